/*
 * Sends a FirstShowEvent carrying the session info to the view model.
 */
package org.koin.generated.DefaultKy

private class EmitStateCoroutine(
    private val store: ElkViewModel,
    private val sessionInfo: ELKOfferMedium,
) {
    fun invokeSuspend() {
        store.onIntent(FirstShowEvent(sessionInfo))
    }
}
