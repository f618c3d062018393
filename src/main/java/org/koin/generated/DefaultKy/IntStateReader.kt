/*
 * Returns the Compose State's current Int each time it is invoked.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

private class IntStateReader(
	private val state: State<Int>,
) : Function0<Int> { override operator fun invoke(): Int = state.value }
