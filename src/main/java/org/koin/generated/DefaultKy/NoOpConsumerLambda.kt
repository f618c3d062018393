/*
 * A shared callback that takes a nullable CardItem and does nothing, for callers that must pass a
 * consumer.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class NoOpConsumerLambda : Lambda<Unit>(1), Function1<CardItem?, Unit> {
    // the item is ignored
    override fun invoke(item: CardItem?) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpConsumerLambda()
    }
}
