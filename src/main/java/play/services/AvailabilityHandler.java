/*
 * Handles message code 1 on a looper by asking the AvailabilityNotifier for an availability error
 * code. When that code is one the user can recover from, it has the notifier post an error
 * notification; every other message code is only logged as a warning. Both calls use the stored
 * application context.
 */
package play.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handlers.BaseHandler;

/**
 * По сообщению 1 проверяет доступность сервисов Google Play и
 * сообщает пользователю об исправимой ошибке.
 */
@SuppressLint("HandlerLeak")
final class AvailabilityHandler extends BaseHandler {

    final AvailabilityNotifier availability;

    public AvailabilityHandler(AvailabilityNotifier availability, Context context) {
        // Uses the calling thread's looper when it has one and falls back to the main looper, so
        // construction also works on a thread without a looper.
        super(Looper.myLooper() == null
                ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        availabilityAppContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int errorCode = availability
                        .isGooglePlayServicesAvailable(availabilityAppContext);
                if (availability.isUserRecoverableError(errorCode)) {
                    availability.showErrorNotification(availabilityAppContext,
                            errorCode);
                    return;
                }
                return;
            default:
                Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + msg.what);
        }
    }

    private final Context availabilityAppContext;
}
