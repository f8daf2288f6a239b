// Stand-in for Play Services' com.google.android.gms.common.internal.Preconditions (Google's Maven repository is out of reach): the null check only.
package com.google.android.gms.common.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
