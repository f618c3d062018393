package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import m3.TextLayoutResult

class TextOverflowListener(private val hasOverflowState: MutableState<Boolean>) : (TextLayoutResult) -> Unit 
{
	override fun invoke(textLayoutResult: TextLayoutResult) {
		// Only flips false to true, so after the first multi-line layout no further state writes
		// happen.
		if(textLayoutResult.lineCount > 1 && !hasOverflowState.value) {
			hasOverflowState.value = true
		}
	}
}
