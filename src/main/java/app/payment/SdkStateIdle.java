/*
 * Stateless singleton SDK state; every user shares the single INSTANCE.
 */
package app.payment;

public final class SdkStateIdle extends BaseSdkState {
    public static final SdkStateIdle INSTANCE = new SdkStateIdle();
}
