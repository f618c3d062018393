package design

/** The design module's drawables the legacy hosts name (they ship in the app's own resources). */
object DrawableRes {
    val alert_icon: Int get() = ru.sylalio.lanmenix.R.drawable.alert_icon
    val bonus_label_background: Int get() = uikit.R.drawable.img_bonus_bg
}
