package org.koin.generated.DefaultKy

import androidx.compose.runtime.h2_2

internal fun ListSizeProvider(
    listState: h2_2<List<*>>
): () -> Int = { listState.value.size }
