/*
 * Holds one int layout constant, assigned once in a static initializer.
 */
package play.services;

public final class DialogLayoutIds {

    public static final int DIALOG_LAYOUT;

    static {
        DIALOG_LAYOUT = 2131492928;
    }
}
