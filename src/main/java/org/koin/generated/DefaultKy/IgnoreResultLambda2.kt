/*
 * A TextLayoutResult callback that discards its argument, for callers that require one.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

public object IgnoreResultLambda2 : (TextLayoutResult) -> Unit {
    override operator fun invoke(result: TextLayoutResult) {
        // Intentionally does nothing
    }
}
