/*
 * Returns the getDbmValue result from the registry's signal info once the source reports ready,
 * and -1 before that.
 */
package app.signal;

public final class SimSlotSource implements SubscriptionSource {
    @Override
    public int getSubscriptionId() {
    	final SignalSource source = (SignalSource) SignalRegistry.getInstance();
        int defaultValue;
        if (source.isReady()) {
            defaultValue = source.getSignalInfo().getDbmValue();
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }
}
