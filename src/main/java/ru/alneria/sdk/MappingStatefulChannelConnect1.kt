/*
 * Callback adapter that runs each incoming value through the stateful mapping channel's transform
 * before calling callback.
 */
package ru.alneria.sdk

internal class MappingStatefulChannelConnect1<T1, R>(
    private val callback: (R) -> Unit,
    private val channel: MappingStatefulChannel<T1, R>
) : (T1) -> Unit {
    override fun invoke(value: T1) {
        callback(channel.transform(value))
    }
}
