package app.catalog.state

/** The promo label on a product image; every value but Idle names an OfferKind of the same name. */
enum class PromoLabelStatus {
    Idle,
    Context,
    Vmt,
    Discount,
}
