/*
 * Pairs a completion listener with the executor it should run on.
 */
package app.task

import java.util.concurrent.Executor

internal class CompletionListenerHandler(
    val onCompletionListener: CartItem,
    val executor: Executor?
)
