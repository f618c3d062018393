package checks;

/**
 * Throws for a broken precondition or state, with the given message.
 */
public abstract class Checks {

    public static final void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static final void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
