/*
 * Each call makes a new CoroutineScope on the main dispatcher, with a fresh SupervisorJob and the
 * handler in isRunning.exceptionHandler.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class DispatcherContextFactory(
  val isRunning: CoroutineScopes
) : () -> CoroutineScope {
  override
  operator fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()).plus(isRunning.exceptionHandler.value))
}
