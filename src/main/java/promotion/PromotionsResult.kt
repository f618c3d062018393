package promotion

/** The v4 promotions of one list with the server's total count; empty when the request failed. */
data class PromotionsResult(
    val promotions: List<PromotionRepo> = emptyList(),
    val totalCount: Int = 0,
)
