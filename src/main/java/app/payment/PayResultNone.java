/*
 * Stateless singleton pay result; every user shares the single INSTANCE.
 */
package app.payment;

public final class PayResultNone extends PayResultBase {
    public static final PayResultNone INSTANCE = new PayResultNone();
}
