package app.promo4;

import android.content.Context;

import um.b_2;

public interface PushAvailability {
    /**
     * Both lookups suspend and return through the continuation.
     */
    Object getDeviceId(b_2 continuation);

    Object getToken(b_2 continuation);

    /**
     * Needs a context; checked before asking for a token.
     */
    boolean isAvailable(Context context);
}
