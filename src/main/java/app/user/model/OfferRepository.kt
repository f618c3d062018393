package app.user.model

/** A bonus preview for a cart (CellInfoBase.loadBonusPreview): none, failed, or what the user may spend. */
sealed class OfferRepository {
    object Empty : OfferRepository()

    object Failed : OfferRepository()

    data class Loaded(
        val error: Boolean,
        val points: Int,
        val maxPoints: Int,
        val status: UserState,
        val text: String,
        val title: String,
    ) : OfferRepository()
}
