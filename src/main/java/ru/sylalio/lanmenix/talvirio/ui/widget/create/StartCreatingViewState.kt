/*
 * Models the widget's three states. Only Enabled is visible, and only Enabled can hold a true
 * switch value, which withChecked changes by copying.
 */
package ru.sylalio.lanmenix.talvirio.ui.widget.create

sealed class StartCreatingViewState(
    val isVisible: Boolean,
    open val checked: Boolean,
) {
    data object Hidden : StartCreatingViewState(false, false)
    data object Disabled : StartCreatingViewState(false, false)
    data class Enabled(override val checked: Boolean) : StartCreatingViewState(true, checked) {
        fun withChecked(isChecked: Boolean): Enabled {
            return copy(checked = isChecked)
        }
    }
}
