/*
 * Composable function object that shows LoadingSsoGraph with the stored timeout and passes the
 * stored content as its onFinished callback.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable

class ComposableContentLambda3(
    private val time: Long,
    private val content: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LoadingSsoGraph(
            timeoutMillis = time,
            onFinished = content,
        )
    }
}
