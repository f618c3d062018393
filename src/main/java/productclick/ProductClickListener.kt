package productclick

import app.navigation.router.RouterState

/** Opens what a tap on a product block's banner asks for. */
interface ProductClickListener {
    /** Shows the banner's advertiser details over the given router. */
    fun openBannerInfo(router: RouterState, screen: BannerInfoScreen)
}
