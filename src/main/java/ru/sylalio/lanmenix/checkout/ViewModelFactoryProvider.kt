package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel

/**
 * Each invoke calls ownerProducer again, so the factory is built for whichever owner the producer
 * returns at that moment.
 */
class ViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: rl.a_2,
    private val parametersProducer: () -> Any?,
    private val scope: tl.a_2
) : () -> ViewModelProvider.Factory {

    // Builds the factory for DeliveryViewModel bound to the produced owner.
    override fun invoke(): ViewModelProvider.Factory =
        gl.a_2.a(
            ownerProducer(),
            DeliveryViewModel::class,
            qualifier,
            parametersProducer,
            null,
            scope
        )
}
