/*
 * Helper event carrying the ResultModel of a clicked helper banner.
 */
package app.payment

data class OnHelperBannerClickedEvent(val bannerData: ResultModel) : HelperEvent()
