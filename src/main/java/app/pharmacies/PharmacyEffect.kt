package app.pharmacies

/** One-off effects of the pickup points list: Refresh once a pharmacy is chosen and saved for the cart. */
sealed interface PharmacyEffect {
    data object Refresh : PharmacyEffect
}
