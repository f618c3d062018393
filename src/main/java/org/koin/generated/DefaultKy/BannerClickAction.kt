package org.koin.generated.DefaultKy

class BannerClickAction(
    val onBannerClick: ((ELKOfferMedium, String?) -> Unit)?,
    val bannerData: ELKOfferMedium
) : () -> Unit {

    override fun invoke() {
        val onClick = onBannerClick
        // Without a handler the click is ignored.
        if (onClick != null) {
            // The tag, action and visibility changes go on the copy, not on bannerData.
            val clickedBanner = bannerData.copy(
                tag = "front",
                action = "banner"
            )
            clickedBanner.visibility = ClickType.CLICK
            onClick.invoke(clickedBanner, bannerData.offerId)
        }
    }
}
