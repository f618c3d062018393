package ru.alneria.sdk

import java.util.concurrent.Executor

/** A stateful channel whose value is the [source]'s value passed through [transform]. */
internal class MappingStatefulChannel<T1, R>(
    val source: StatefulChannel<T1>,
    val transform: (T1) -> R,
) : StatefulChannel<R> {
    override val value: R
        get() = transform(source.value)

    override fun connect(executor: Executor, callback: (R) -> Unit): AutoCloseable =
        source.connect(executor, MappingStatefulChannelConnect1(callback, this))
}
