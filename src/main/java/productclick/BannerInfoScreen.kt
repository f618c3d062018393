package productclick

import ru.sylalio.lanmenix.main.BannerInfoState

/** The advertiser's details that a banner's info sheet shows. */
data class BannerInfoScreen(val state: BannerInfoState)
