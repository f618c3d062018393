/*
 * Builds push styles on demand from a PushesComponent, reading its current values on each call.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.pushes

import edna.chatcenter.ui.R

class PushesViewSelector(private val pushesComponent: PushesComponent) {

    private fun getStyle(): PushesChatStyle {
        // Title comes from the ecc_push_title string resource; colors and icon come from the
        // component.
        return PushesChatStyle(
                    pushesComponent.context.getString(R.string.ecc_push_title),
                    pushesComponent.pushBackgroundColor,
                    pushesComponent.textColor,
                    pushesComponent.icon)
    }

    operator fun get(key: PushesStyleEnum): PushesChatStyle {
        // Both keys produce the same style.
        return when (key) {
            PushesStyleEnum.SMALL -> {
                getStyle()
            }

            PushesStyleEnum.BIG -> {
                getStyle()
            }
        }
    }
}
