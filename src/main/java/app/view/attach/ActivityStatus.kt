package app.view.attach

import ru.sylalio.lanmenix.R

/**
 * The view tag keys under which a view keeps its attach listeners and its attached flag.
 */
internal object ActivityStatus {
    val listenersTagId: Int = R.id.tag_attach_listeners
    val attachedTagId: Int = R.id.tag_attached
}
