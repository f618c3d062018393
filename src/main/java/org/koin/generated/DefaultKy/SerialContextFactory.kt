/*
 * Each call makes a new CoroutineScope on IO with parallelism 1, so its coroutines never run
 * concurrently, with a fresh SupervisorJob and a shared exception handler.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SerialContextFactory(
  val coroutineScopes: CoroutineScopes
) : () -> CoroutineScope {
  override
  operator fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1).plus(SupervisorJob()).plus(coroutineScopes.exceptionHandler.value))
}
