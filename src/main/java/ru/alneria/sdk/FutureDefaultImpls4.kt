/*
 * Another no-op callback object that takes an Exception and discards it.
 */
package ru.alneria.sdk

internal object FutureDefaultImpls4 : (Exception) -> Unit {
    override fun invoke(it: Exception) {}
}
