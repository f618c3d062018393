/*
 * Singleton () -> Unit whose invoke does nothing, for callers that need a callback.
 */
package org.koin.generated.DefaultKy

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
