/*
 * Single-method contract whose only operation is logout.
 */
package auth.session;

public interface SidPaymentActions {
    void logout();
}
