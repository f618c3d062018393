package app.promo4

import ru.sylalio.lanmenix.R

/** The update dialog's message (UpdateAppDialogSingletons reads it as a static field). */
object PromoStringIds {
    @JvmField val updateAppText = R.string.update_app_text
}
