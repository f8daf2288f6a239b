// Stand-in for Play Services' com.google.android.gms.tasks.Task (Google's Maven repository is out of reach): completes once with a result.
package com.google.android.gms.tasks;

public class Task<T> {
    private boolean complete;
    private T result;

    public void setResult(T result) {
        this.result = result;
        complete = true;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * This gives null before completion, whereas Play Services' Task throws.
     */
    public T getResult() {
        return result;
    }
}
