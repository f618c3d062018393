/*
 * Supplies the CheckoutDependency from the Koin scope of the given component callbacks, passing
 * the optional qualifier and parameters through; every invoke resolves it again, so whether
 * instances are shared depends on the Koin definition.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import dependency.CheckoutDependency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ComponentGetProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : () -> Any? {
  override fun invoke(): Any? {
    return callbacks.getKoinScope().get(CheckoutDependency::class, qualifier, parameters)
  }
}
