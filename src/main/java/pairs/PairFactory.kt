package pairs

/** Builds the pair that a caller destructures (TalviRioBannerView's paddings). */
object PairFactory {
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)

    /** The Java form (TypographyTokens' token map). */
    @JvmStatic fun <A, B> of(first: A, second: B): Pair<A, B> = Pair(first, second)
}
