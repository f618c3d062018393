package app.belverix

/** The view tag a view tree's back-dispatcher owner is kept under (androidx.activity's own). */
internal object BackDispatcherTagKey {
    val key: Int get() = androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner
}
