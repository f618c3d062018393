package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

/**
 * A single shared callback that accepts an TextLayoutResult and discards it.
 */
object IgnoreResultLambda : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) = Unit
}
