package updatebanner

/** The "new version" banner; hidden by default. */
data class UpdateBannerState(val isVisible: Boolean = false)
