/*
 * Feature handler that keeps a card list and a last-seen version string. apply updates both from
 * card events, and isEnabled reads them back, choosing its answer by the ordinal of the
 * VersionFeature key.
 */
package app.payment;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import npi.spay.UnknownFeatureException;

public final class SelectedCardsHandler implements FeatureHandler {
    public final ArrayList cards = new ArrayList();
    /**
     * Starts empty rather than null, so the second feature yields an empty string until a version
     * event arrives.
     */
    public String lastVersion = "";

    @Override
    public Object isEnabled(FeatureKey key) {
        VersionFeature feature = (VersionFeature) (key instanceof VersionFeature ? key : null);
        if (feature != null) {
            Object result;
            // Ordinal 0 yields a Boolean, ordinal 1 the stored version string, and any other
            // ordinal throws NoWhenBranchMatchedException.
            switch (feature.ordinal()) {
                case 0:
                    // Off only when the list is non-empty and contains "3.0.8"
                    result = this.cards.isEmpty()
                            ? Boolean.TRUE
                            : this.cards.contains("3.0.8") ? Boolean.FALSE : Boolean.TRUE;
                    break;
                case 1:
                    result = this.lastVersion;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Only the version branch can produce null, which happens when a VersionChanged event
            // carried a null version.
            if (result != null) {
                return result;
            }
        }
        // Reached for a key that is not a VersionFeature, or for a null version; either way the
        // exception message is the key's text.
        throw new UnknownFeatureException(String.valueOf(key));
    }

    @Override
    public void apply(FeatureEvent event) {
        // Events that are not CardsEvent are ignored silently, while a CardsEvent of an unhandled
        // subtype throws.
        CardsEvent cardsEvent = (CardsEvent) (event instanceof CardsEvent ? event : null);
        if (cardsEvent != null) {
            if (cardsEvent instanceof VersionChanged) {
                String version = ((VersionChanged) event).version;
                this.lastVersion = version;
            } else {
                if (!(cardsEvent instanceof CardsChanged)) {
                    throw new NoWhenBranchMatchedException();
                }
                // Clearing before addAll replaces the list instead of merging, so earlier cards
                // are dropped and duplicates within the event are kept.
                this.cards.clear();
                this.cards.addAll(((CardsChanged) event).cards);
            }
        }
    }
}
