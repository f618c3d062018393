/*
 * Wraps the pager's current page by the divisor state; with page 7 and divisor 3 it gives 1, and a
 * zero divisor throws.
 */
package org.koin.generated.DefaultKy

class RemainderProvider(
    private val value: androidx.compose.foundation.pager.PagerState,
    private val divisor: androidx.compose.runtime.IntState
) : () -> Int {
    override fun invoke(): Int {
        return value.currentPage % divisor.intValue
    }
}
