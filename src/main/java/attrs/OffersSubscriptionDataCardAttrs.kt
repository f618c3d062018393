package attrs

import ru.sylalio.lanmenix.R

/** The subscriptions' data cards' XML attributes (res/values/health_services_attrs.xml). */
object OffersSubscriptionDataCardAttrs {
    val oneLineStyleable: IntArray get() = R.styleable.TalviRioOneLineDataCardView
    const val label = R.styleable.TalviRioOneLineDataCardView_talvirioLabel
    const val description = R.styleable.TalviRioOneLineDataCardView_talvirioDescription
    const val leftIcon = R.styleable.TalviRioOneLineDataCardView_talvirioLeftIcon
    const val rightIcon = R.styleable.TalviRioOneLineDataCardView_talvirioRightIcon
    const val iconTint = R.styleable.TalviRioOneLineDataCardView_talvirioIconTint
}
