/*
 * Feature keys that select which bonus version applies: the first, the second, both, or one of
 * them.
 */
package app.payment;

public enum BonusesMode implements FeatureKey {
    S_BONUSES_V1,
    S_BONUSES_V2,
    BOTH,
    ONE_OF
}
