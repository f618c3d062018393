/*
 * Singleton Token marker; the private constructor prevents any other instance.
 */
package albelor;

public final class EmptyToken implements Token {
    public static final EmptyToken INSTANCE = new EmptyToken();

    private EmptyToken() {
    }
}
