package app.cart.delivery

/** The promo label an offer card shows: none (Idle), a discount, a VMT offer or a context offer. */
enum class OfferKind {
    Idle,
    Discount,
    Vmt,
    Context,
}
