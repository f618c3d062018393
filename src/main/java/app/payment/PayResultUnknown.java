/*
 * Stateless singleton pay result; every user shares the single INSTANCE.
 */
package app.payment;

public final class PayResultUnknown extends PayResultBase {
    public static final PayResultUnknown INSTANCE = new PayResultUnknown();
}
