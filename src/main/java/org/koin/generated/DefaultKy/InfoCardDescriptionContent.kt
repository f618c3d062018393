package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts the description text composable with the captured arguments
class InfoCardDescriptionContent(
	private val description: String,
	private val textModifier: Modifier,
	private val textColor: Long,
	private val enabled: Boolean,
	private val onOpenLink: (Any?) -> Unit,
	private val changed: Int,
	private val defaults: Int
) : (Composer, Int) -> Unit 
{
	
	// The changedFlags from the caller are ignored; the stored flags are passed with bit 0 set to
	// force recomposition.
	override fun invoke(composer: Composer, changedFlags: Int) {
		TextCollection.infoCardDescriptionText(
			description,
			textModifier,
			textColor,
			enabled,
			onOpenLink,
			composer,
			updateChangedFlags(changed or 1),
			defaults
		)
	}
}
