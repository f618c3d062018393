/*
 * Forwards the string and boolean to the saving callback only when both are non-null; otherwise it
 * does nothing.
 */
package org.koin.generated.DefaultKy

class NullSafeStringBoolLambda(
    callback: SaveWebViewStateLambda
) : ((String?, Boolean?) -> Unit) {
    private val callback: ((String, Boolean) -> Unit) = callback

    override fun invoke(s: String?, b: Boolean?) {
        if (s != null && b != null) {
            callback(s, b)
        }
    }
}
