/*
 * A no-op callback that accepts a text layout result and discards it.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

internal val ignoreResultCallback: (TextLayoutResult) -> Unit = {}
