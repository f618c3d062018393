package core

import ru.sylalio.lanmenix.R as AppR

/** The core module's resources, as the legacy finish host looks them up (they ship in the app's own resources). */
object R {
    object id {
        val toolbar: Int get() = AppR.id.toolbar
        val background_toolbar: Int get() = AppR.id.background_toolbar
        val toolbar_title: Int get() = AppR.id.toolbar_title
    }

    object drawable {
        val toolbar_gradient: Int get() = AppR.drawable.toolbar_gradient
    }
}
