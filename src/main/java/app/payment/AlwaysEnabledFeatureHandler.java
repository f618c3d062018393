/*
 * Feature handler that reports every key as enabled and ignores every event it receives.
 */
package app.payment;

public final class AlwaysEnabledFeatureHandler implements FeatureHandler {
    @Override
    public Object isEnabled(FeatureKey key) {
        return Boolean.TRUE;
    }

    @Override
    public void apply(FeatureEvent event) {
    }
}
