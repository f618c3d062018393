/*
 * Stateless singleton pay result; every user shares the single INSTANCE.
 */
package app.payment;

public final class PayResultEmpty extends PayResultBase {
    public static final PayResultEmpty INSTANCE = new PayResultEmpty();
}
