package handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to the looper it is given.
 */
public class BaseHandler extends Handler {

    protected BaseHandler(Looper looper) {
        // Messages are handled on the thread of the given looper.
        super(looper);
    }
}
