package sync

import ru.sylalio.lanmenix.auth.model.IncomingAuth

/** What the auth container model (app.auth4.AuthViewModel) is asked to do. */
sealed interface SyncAction {
    /** An incoming login request (direct, deep link, confirmation or OAuth redirect). */
    data class AuthReceived(val auth: IncomingAuth) : SyncAction

    data object ClearReferral : SyncAction

    /** Login and sync are done: the container closes. */
    data object Finished : SyncAction

    data object SubscribeEvents : SyncAction

    data object Unsubscribe : SyncAction
}
