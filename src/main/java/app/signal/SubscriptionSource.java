/*
 * Supplies a subscription id; SimSlotSource returns -1 when its source is not ready.
 */
package app.signal;

public interface SubscriptionSource {
    int getSubscriptionId();
}
