package offer.analogs

/** ReplaceOfferViewModel's state: the analogues of its offer, null until a map has it. */
data class OfferDao(
    val analogs: List<OfferAnalogDo>? = null,
)
