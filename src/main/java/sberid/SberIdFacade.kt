package sberid

import sberresult.SberResult

/** The sign-in SDK as the registration form uses it: it reads a link the SDK sent back to the app. */
interface SberIdFacade {
    suspend fun handleDeepLink(link: String): SberResult
}
