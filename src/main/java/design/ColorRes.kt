package design

/** Colours of the login activity. */
object ColorRes {
    val toolbarTitle: Int get() = ru.sylalio.lanmenix.R.color.toolbar_title
    val statusBar: Int get() = ru.sylalio.lanmenix.R.color.status_bar
}
