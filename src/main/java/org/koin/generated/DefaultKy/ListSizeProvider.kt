/*
 * Returns a lambda that reads listState's current size on every call rather than once.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal fun ListSizeProvider(
    listState: MutableState<List<*>>
): () -> Int = { listState.value.size }
