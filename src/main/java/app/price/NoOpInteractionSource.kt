/*
 * Discards every interaction: collectors receive nothing, so components using it see no press,
 * hover or focus changes, and tryEmit reports failure.
 */
package app.price

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoOpInteractionSource : MutableInteractionSource {

    override val interactions: Flow<Interaction>
        get() = emptyFlow()

    override fun tryEmit(interaction: Interaction): Boolean = false

    override suspend fun emit(interaction: Interaction) {
        // Ничего не делаем
    }
}
