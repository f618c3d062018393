/*
 * Adapts a nullable string and boolean pair to a handler that takes only non-null values. Any call
 * where either value is null is dropped without notice.
 */
package org.koin.generated.DefaultKy

internal class NullCheckedPairCallback(
    private val onResult: (String, Boolean) -> Unit,
) : (String?, Boolean?) -> Unit {
    override fun invoke(
        first: String?,
        second: Boolean?,
    ) {
        if (first != null &&
            second != null
        ) {
            onResult(first, second)
        }
    }
}
