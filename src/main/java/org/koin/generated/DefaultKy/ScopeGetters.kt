package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

/**
 * The I/O scope under the getter name the SDK's decompiled callers use (Kotlin sees
 * [CoroutineScopes.getIoScope] only as the property `ioScope`).
 */
fun CoroutineScopes.getIoScope(): CoroutineScope = ioScope
