// Stand-in for Play Services' Task (obfuscated v2.h_2; Google's Maven repository is out of reach): completes once with a result.
package v2;

public class h_2<T> {
    private boolean complete;
    private T result;

    public void setResult(T result) {
        this.result = result;
        complete = true;
    }

    public boolean isComplete() {
        return complete;
    }

    public T getResult() {
        return result;
    }
}
