package org.koin.generated.DefaultKy

class BannerClickAction(
    val onBannerClick: ((ELKOfferMedium, CardItem?) -> Unit)?,
    val bannerData: ELKOfferMedium
) : () -> Unit {

    override fun invoke() {
        val onClick = onBannerClick
        // Without a handler the click is ignored.
        if (onClick != null) {
            // The side and value changes go on the copy, not on bannerData.
            val clickedBanner = bannerData.copy(
                side = "front",
                value = "banner"
            )
            onClick.invoke(clickedBanner, bannerData.click)
        }
    }
}
