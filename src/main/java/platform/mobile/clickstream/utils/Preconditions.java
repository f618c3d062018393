/*
 * Null checks that return their argument so they can be used inline; a null throws
 * NullPointerException, with String.valueOf(message) as its text in the two-argument form.
 */
package platform.mobile.clickstream.utils;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Helper class for preconditions
 */
public final class Preconditions {

    private Preconditions() {
        throw new UnsupportedOperationException();
    }

    @NonNull
    public static <T> T checkNotNull(T object) {
        return Objects.requireNonNull(object);
    }

    @NonNull
    public static <T> T checkNotNull(T object, @NonNull Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }
}
