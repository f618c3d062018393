package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * Shared no-op callback for callers that must supply one but ignore the result.
 */
internal val ignoreResultCallback: (x3_2) -> Unit = {}
