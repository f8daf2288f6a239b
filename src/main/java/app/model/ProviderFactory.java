/*
 * Supplies a ResultSource for a given Android Context through one static factory method.
 */
package app.model;

import android.content.Context;

import m2.r_2;

public final class ProviderFactory {
    public ProviderFactory() {
    }

    public static ResultSource create(Context context) {
        return new r_2(context);
    }
}
