/*
 * Tells apart the case of a single card from the case of several cards.
 */
package app.payment;

public enum CardsCount {
    ONE_CARD,
    SEVERAL_CARDS
}
