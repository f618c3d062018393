/*
 * Stores a received host string and enabled flag into two separate compose states on every call,
 * with the host written first and the flag second.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class HostStateSetter(
    private val hostState: MutableState<String>,
    private val enabledState: MutableState<Boolean>,
) : (String, Boolean) -> Unit {
    override fun invoke(
        host: String,
        enabled: Boolean,
    ) {
        hostState.value = host
        enabledState.value = enabled
    }
}
