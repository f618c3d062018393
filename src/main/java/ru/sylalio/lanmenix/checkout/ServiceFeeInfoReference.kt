/*
 * Wraps a receiver as a suspend (Boolean) -> Unit that forwards the flag to showServiceFeeInfo.
 */
package ru.sylalio.lanmenix.checkout

/**
 * Ссылка на [CheckoutOrderFragment.showServiceFeeInfo].
 */
internal class ServiceFeeInfoReference(private val receiver: Any) : suspend (Boolean) -> Unit {
    /**
     * The cast fails with ClassCastException unless the receiver is a CheckoutOrderFragment.
     */
    suspend fun invokeWithFlag(flag: Boolean) =
        (receiver as CheckoutOrderFragment).showServiceFeeInfo(flag)

    override suspend fun invoke(flag: Boolean) = invokeWithFlag(flag)
}
