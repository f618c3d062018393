/*
 * List items for subscription details: a parameterless button marker, or an info row with an
 * optional styled subtitle.
 */
package subscription.ui

import androidx.compose.ui.text.AnnotatedString

/**
 * Элементы списка с информацией о подписке
 */

sealed interface DetailsItem {
    data object DetailsButton : DetailsItem
    data class Info(
        val icon: String,
        val title: String,
        val subtitle: AnnotatedString?
    ) : DetailsItem
}
