/*
 * Wraps a content callback as a composable that passes it to BackHandlerView as onBack.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable

class ContentWrapperLambda3(val content: () -> Unit) : @Composable () -> Unit {
	@Composable
	override operator fun invoke() {
		BackHandlerView(onBack = content)
	}
}
