package app.format

import ru.sylalio.lanmenix.R

/** The layouts of the app's plain dialogs (BaseDialogFragment). */
object DialogLayouts {
    @JvmField val defaultDialog: Int = R.layout.dialog_alert
}
