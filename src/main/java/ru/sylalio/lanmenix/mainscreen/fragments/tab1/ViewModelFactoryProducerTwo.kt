/*
 * Each invocation resolves the store owner and passes it, with the stored qualifier, parameters
 * and KoinScope, to gl.a_2.a to obtain the factory.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import bl.KoinScope
import viewmodels.InformerRepo

// Builds the Koin view model factory for InformerRepo
class ViewModelFactoryProducerTwo(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: KoinScope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // The fifth argument is always null here, matching the OfferRepository producer's call.
        return gl.a_2.a(owner, InformerRepo::class, qualifier, parameters, null, scope)
    }
}
