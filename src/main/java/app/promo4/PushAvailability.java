/*
 * Reports whether push is available for a Context, and fetches the device id and token as
 * suspending calls.
 */
package app.promo4;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface PushAvailability {
    Object getDeviceId(Continuation<? super String> continuation);

    Object getToken(Continuation<? super String> continuation);

    boolean isAvailable(Context context);
}
