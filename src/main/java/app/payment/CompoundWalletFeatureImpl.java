/*
 * Feature handler that answers true for every key and ignores events; its toString always reports
 * the config flag as true.
 */
package app.payment;

public final class CompoundWalletFeatureImpl implements FeatureHandler {
    @Override
    public Object isEnabled(FeatureKey key) {
        return Boolean.TRUE;
    }

    @Override
    public void apply(FeatureEvent event) {
    }

    public String toString() {
        return "CompoundWalletFeatureImpl(isCompoundWalletEnabledByConfig=" +
                true + ")";
    }
}
