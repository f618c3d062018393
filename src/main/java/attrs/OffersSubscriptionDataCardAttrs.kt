/*
 * Collects the R.styleable arrays and attribute indices of four custom views (the one-line and
 * two-line data cards, the banner and the total amount footer). A view passes one array to
 * obtainStyledAttributes and then reads values at that array's indices, so each index is only
 * meaningful with its own array.
 */
package attrs

import ru.sylalio.lanmenix.R

/** The subscriptions' data cards' XML attributes (res/values/health_services_attrs.xml). */
object OffersSubscriptionDataCardAttrs {
    /**
     * This is a getter, not a const, because an IntArray can't be a compile-time constant.
     */
    val oneLineStyleable: IntArray get() = R.styleable.TalviRioOneLineDataCardView
    /**
     * This is an index into oneLineStyleable, valid only on a TypedArray obtained with that array.
     */
    const val label = R.styleable.TalviRioOneLineDataCardView_talvirioLabel
    const val description = R.styleable.TalviRioOneLineDataCardView_talvirioDescription
    const val leftIcon = R.styleable.TalviRioOneLineDataCardView_talvirioLeftIcon
    const val rightIcon = R.styleable.TalviRioOneLineDataCardView_talvirioRightIcon
    const val iconTint = R.styleable.TalviRioOneLineDataCardView_talvirioIconTint
    // TalviRioBannerView's attributes.
    val ATTRS: IntArray get() = R.styleable.TalviRioBannerView
    /**
     * These are indices into ATTRS, the banner's array.
     */
    const val TITLE = R.styleable.TalviRioBannerView_talvirioBannerTitle
    const val DESCRIPTION = R.styleable.TalviRioBannerView_talvirioBannerDescription
    const val MORE_DETAILED = R.styleable.TalviRioBannerView_talvirioBannerMoreDetailed
    /**
     * LEFT_ICON and RIGHT_ICON share attribute names with the one-line card's leftIcon and
     * rightIcon. They are still positions in a different array, so their values can differ and
     * they must not be swapped.
     */
    const val LEFT_ICON = R.styleable.TalviRioBannerView_talvirioLeftIcon
    const val RIGHT_ICON = R.styleable.TalviRioBannerView_talvirioRightIcon
    const val IS_CARD = R.styleable.TalviRioBannerView_talvirioBannerIsCard

    // TalviRioTwoLineDataCardView's attributes.
    val twoLineStyleable: IntArray get() = R.styleable.TalviRioTwoLineDataCardView
    /**
     * These are indices into twoLineStyleable, to be read from a TypedArray obtained with it.
     */
    const val primaryLabel = R.styleable.TalviRioTwoLineDataCardView_talvirioPrimaryLabel
    const val primaryDescription = R.styleable.TalviRioTwoLineDataCardView_talvirioPrimaryDescription
    const val secondaryLabel = R.styleable.TalviRioTwoLineDataCardView_talvirioSecondaryLabel
    const val secondaryDescription = R.styleable.TalviRioTwoLineDataCardView_talvirioSecondaryDescription
    const val primaryIcon = R.styleable.TalviRioTwoLineDataCardView_talvirioPrimaryIcon
    const val secondaryIcon = R.styleable.TalviRioTwoLineDataCardView_talvirioSecondaryIcon
    const val actionIcon = R.styleable.TalviRioTwoLineDataCardView_talvirioActionIcon
    const val primaryIconTint = R.styleable.TalviRioTwoLineDataCardView_talvirioPrimaryIconTint
    const val actionIconTint = R.styleable.TalviRioTwoLineDataCardView_talvirioActionIconTint

    // TalviRioTotalAmountFooterView's attributes.
    val totalAmountFooter: IntArray get() = R.styleable.TalviRioTotalAmountFooterView
}
