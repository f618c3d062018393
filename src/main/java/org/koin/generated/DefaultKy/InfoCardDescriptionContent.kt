/*
 * Stores the description text, modifier, colour, single-line flag and layout callback for
 * InfoCardDescriptionText, and replays them when called with a Composer.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.Modifier

// Restarts the description text composable with the captured arguments
class InfoCardDescriptionContent(
	private val description: String,
	private val textModifier: Modifier,
	private val textColor: Color,
	private val singleLine: Boolean,
	private val onTextLayout: (TextLayoutResult) -> Unit,
	private val changed: Int,
	private val defaults: Int
) : (Composer, Int) -> Unit 
{
	
	override fun invoke(composer: Composer, changedFlags: Int) {
		val content: @Composable () -> Unit = {
			InfoCardDescriptionText(description, textModifier, textColor, singleLine, onTextLayout)
		}
		// Wraps the content in a non-tracking composable lambda with key 0 and calls it with the
		// stored changed value OR 1, so bit 0 is always set.
		composableLambdaInstance(0, false, content).invoke(composer, changed or 1)
	}
}
