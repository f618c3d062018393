package app.delivery3

/** Why the delivery intervals are shut: the address lies outside the delivery zone, or the cart only ships in Moscow. */
enum class DisableReason {
    ADDRESS_OUT_OF_ZONE,
    ER_MO_WRONG_REGION,
    ER_ONLY_IN_MOSCOW,
}
