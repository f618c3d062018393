package design

/** The design module's plurals the legacy views name (they ship in the ui kit's resources). */
object PluralRes {
    val bonuses: Int get() = uikit.R.plurals.bonus_count
    val messages: Int get() = ru.sylalio.lanmenix.R.plurals.messages
}
