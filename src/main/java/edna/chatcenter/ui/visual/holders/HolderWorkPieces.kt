package edna.chatcenter.ui.visual.holders

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

/** A view with the style ("theme") the holder applies to it, as the holders name it. */
internal fun ViewWorkPiece(view: Any, theme: ComponentStyle?): ViewWorkPiece = ViewWorkPiece(view = view, componentStyle = theme)
