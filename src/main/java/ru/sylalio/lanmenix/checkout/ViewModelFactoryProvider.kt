package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.KoinViewModelFactory
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel

/**
 * Each invoke calls ownerProducer again, so the factory is built for whichever owner the producer
 * returns at that moment.
 */
class ViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier,
    private val parametersProducer: ParametersDefinition,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    // Builds the factory for DeliveryViewModel bound to the produced owner.
    override fun invoke(): ViewModelProvider.Factory =
        // Koin's factory needs no owner: the owner is only produced, as before.
        ownerProducer().let {
            KoinViewModelFactory(
                DeliveryViewModel::class,
                scope,
                qualifier,
                parametersProducer
            )
        }
}
