/*
 * Builds a ViewModelProvider.Factory for AnotherRecipientViewModel each time it is invoked,
 * handing createFactory the optional Koin qualifier, parameters supplier and scope given at
 * construction.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import gl.createFactory

import org.koin.core.qualifier.Qualifier

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel

class AnotherRecipientFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope?,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // ownerProducer runs on every invoke and never at construction, so each factory gets
        // whatever owner the producer yields at that moment.
        val owner = ownerProducer()
        return createFactory(owner, AnotherRecipientViewModel::class, qualifier, parameters, null, scope)
    }
}
