/*
 * Maps the names the login and chat screens use to string ids in the app's own R; each getter
 * reads the id on access and holds no state.
 */
package design

/** Strings of the login activity. */
object StringRes {
    val passwordPopupTitle: Int get() = ru.sylalio.lanmenix.R.string.passwordPopupTitle
    val passwordPopupMessage: Int get() = ru.sylalio.lanmenix.R.string.passwordPopupMessage
    val greenDayTitle: Int get() = ru.sylalio.lanmenix.R.string.greenDayTitle
    /**
     * The five rating strings are separate fields, one to five stars, so a caller with a numeric
     * rating must pick the matching field itself.
     */
    val rating_1_star: Int get() = ru.sylalio.lanmenix.R.string.rating_1_star
    val rating_2_stars: Int get() = ru.sylalio.lanmenix.R.string.rating_2_stars
    val rating_3_stars: Int get() = ru.sylalio.lanmenix.R.string.rating_3_stars
    val rating_4_stars: Int get() = ru.sylalio.lanmenix.R.string.rating_4_stars
    val rating_5_stars: Int get() = ru.sylalio.lanmenix.R.string.rating_5_stars
    val pharmacist_chat_layout_online: Int get() = ru.sylalio.lanmenix.R.string.pharmacist_chat_layout_online
    val pharmacist_chat_need_help: Int get() = ru.sylalio.lanmenix.R.string.pharmacist_chat_need_help
}
