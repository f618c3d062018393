package toolbar

import ru.sylalio.lanmenix.R

/** View ids of the legacy hosts' toolbar. */
object ToolbarIds {
    val toolbar: Int get() = R.id.toolbar
    val toolbar_title: Int get() = R.id.toolbar_title
}
