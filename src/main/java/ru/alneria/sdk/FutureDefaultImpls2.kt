/*
 * Another no-op callback object that takes any value and discards it.
 */
package ru.alneria.sdk

internal object FutureDefaultImpls2 : (Any?) -> Unit {
    override fun invoke(it: Any?) {}
}
