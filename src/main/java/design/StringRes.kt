package design

/** Strings of the login activity. */
object StringRes {
    val passwordPopupTitle: Int get() = ru.sylalio.lanmenix.R.string.passwordPopupTitle
    val passwordPopupMessage: Int get() = ru.sylalio.lanmenix.R.string.passwordPopupMessage
    val greenDayTitle: Int get() = ru.sylalio.lanmenix.R.string.greenDayTitle
}
