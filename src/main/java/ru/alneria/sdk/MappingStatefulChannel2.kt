/*
 * Combines two stateful channels into one whose value is transform applied to both current values.
 * Connecting subscribes to both sources, and an update from either one is recombined with the
 * other source's current value and forwarded. Closing the returned handle closes both
 * subscriptions.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MappingStatefulChannel2<T1, T2, R>(
    val source1: StatefulChannel<T1>,
    val source2: StatefulChannel<T2>,
    val transform: (T1, T2) -> R
) : StatefulChannel<R> {
    override val value: R
        get() = transform(source1.value, source2.value)

    override fun connect(executor: Executor, callback: (R) -> Unit): AutoCloseable {
        val stateConnection1 = source1.connect(executor) { value1: T1 ->
            callback(transform(value1, source2.value))
        }
        val stateConnection2 = source2.connect(executor) { value2: T2 ->
            callback(transform(source1.value, value2))
        }
        return AutoCloseable {
            stateConnection1.close()
            stateConnection2.close()
        }
    }
}
