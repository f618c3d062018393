/*
 * Function that accepts any value and does nothing with it.
 */
package org.koin.generated.DefaultKy

internal object NoOpLambda : (Any) -> Unit {
    override fun invoke(it: Any) {}
}
