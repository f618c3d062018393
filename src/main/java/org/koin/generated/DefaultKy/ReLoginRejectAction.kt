/*
 * On rejection, emits ReLoginStatusReject on the lazily resolved session first, then runs the
 * callback.
 */
package org.koin.generated.DefaultKy

import sid.sdk.auth.utils.events.AuthEvents

class ReLoginRejectAction(
    private val onRejected: () -> Unit,
    private val viewModelLazy: Lazy<AuthSession>
) : ()-> Unit {

    override fun invoke() {
        viewModelLazy.value.emitEvent(AuthEvents.ReLoginStatusReject)
        onRejected()
    }
}
