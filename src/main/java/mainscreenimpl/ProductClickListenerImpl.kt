package mainscreenimpl

import app.navigation.router.RouterState
import productclick.BannerInfoScreen
import productclick.ProductClickListener
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import ru.sylalio.lanmenix.main.bottomsheet.BannerInfoBottomSheetScreen

/** A banner's advertiser details open in the banner info sheet, as the home screen's promo details do. */
class ProductClickListenerImpl : ProductClickListener {
    override fun openBannerInfo(router: RouterState, screen: BannerInfoScreen) = with(screen.state) {
        router.bottomSheetState.push(BannerInfoBottomSheetScreen(OrganizationInfo(organization, erid, inn, siteLink)))
    }
}
