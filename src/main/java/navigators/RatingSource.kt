package navigators

/** Where an order rating was started. */
enum class RatingSource(val value: String) {
    PUSH("push"),
    ORDER("order"),
    ;

    companion object {
        /** Unknown values count as PUSH. */
        fun fromValue(value: String): RatingSource = entries.firstOrNull { it.value == value } ?: PUSH
    }
}
