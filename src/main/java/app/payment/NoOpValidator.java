/*
 * Stateless Validator singleton; every user shares the single INSTANCE.
 */
package app.payment;

public final class NoOpValidator implements Validator {
    public static final NoOpValidator INSTANCE = new NoOpValidator();
}
