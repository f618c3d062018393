/*
 * Bundles a view-like object with the style to apply, an override flag, an optional root and a
 * state number.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle

data class ViewWorkPiece(
    val view: Any,
    val componentStyle: ComponentStyle?,
    val overrideValue: Boolean = true,
    val viewRoot: Any?=null,
){
    /**
     * Declared outside the primary constructor, so equals, hashCode and copy ignore it, and a copy
     * resets it to 0.
     */
    var stateNum: Int = 0

    constructor(
        view: Any,
        componentStyle: ComponentStyle?,
        stateNum: Int = 0,
        overrideValue: Boolean = true,
        viewRoot: Any? = null
    ):this(view,componentStyle,overrideValue,viewRoot) {
        this.stateNum = stateNum
    }
}
