/*
 * Singleton Token marker, told apart from other tokens only by identity.
 */
package albelor;

public final class NullToken implements Token {
    public static final NullToken INSTANCE = new NullToken();

    private NullToken() {
    }
}
