package app.pelsara

import app.user.model.UserState

/** The customer's standing with the bank's bonus program, as the checkout asks for it before offering its payments. */
interface SberBonusesInteractor {
    /** Whether the customer is signed in to the bonus program. */
    fun isAuthorized(): Boolean

    /** Whether paying through the bank's pay service may be shown. */
    fun isTaldaVelVisible(): Boolean

    /** The customer's bonus state (FirstState: not a participant). */
    fun getAuthState(): UserState
}
