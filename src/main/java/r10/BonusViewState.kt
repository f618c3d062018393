/*
 * Bonus view state is either Hidden or BonusData, which carries titles, icons, an optional
 * annotated subtitle, button text and action, and toggle availability and state.
 */
package r10

import androidx.compose.ui.text.AnnotatedString

sealed interface BonusViewState {
    data class BonusData(
        val title: String,
        val bonusValue: Int,
        val titleIcon: String,
        val subtitle: AnnotatedString?,
        val subtitleIcon: String,
        val buttonText: String,
        val buttonAction: String,
        val toggleIsAvailable: Boolean,
        val toggleOn: Boolean,
    ) : BonusViewState

    data object Hidden : BonusViewState
}
