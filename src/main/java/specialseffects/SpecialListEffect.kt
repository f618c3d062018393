package specialseffects

/** One-shot effects of a specials block. */
sealed interface SpecialListEffect {
    /** A product of the block was chosen: open its card. */
    data class OpenOffer(val offerId: Int) : SpecialListEffect

    /** The block's header was tapped: open the whole recommendation list at [position]. */
    data class OpenRecommendations(val position: Int) : SpecialListEffect
}
