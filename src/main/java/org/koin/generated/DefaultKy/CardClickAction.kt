/*
 * Click handler that passes the card and a copy of the item holding the current tint flag to the
 * optional callback.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class CardClickAction(
	private val onClick: ((ELKInfoCardLong, CardItem?) -> Unit)?,
	private val elkInfoCard: ELKInfoCardLong,
	private val item: CardItem?,
	private val isIconTint: MutableState<Boolean>
) : () -> Unit
{
	override fun invoke() {
		onClick?.invoke(
			elkInfoCard,
			item?.copy(isIconTint = isIconTint.value)
		)
	}
}
