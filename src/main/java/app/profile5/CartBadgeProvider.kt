package app.profile5

import contact.ContactAction
import contact.ContactState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow

/** The cart's contact block as its screen sees it: a state to draw and the user's actions. */
interface CartBadgeProvider {
    val scope: CoroutineScope get() = MainScope()

    val stateFlow: StateFlow<ContactState>

    fun onAction(action: ContactAction)
}
