package design

import ru.sylalio.lanmenix.R as AppR

/** The design module's colours, as the legacy finish host looks them up (they ship in the app's own resources). */
object R {
    object color {
        val status_bar: Int get() = AppR.color.status_bar
        val toolbar_title: Int get() = AppR.color.toolbar_title
    }
}
