/*
 * Holds the finish screen's state, seeded with the current user's e-mail when the model is built,
 * and turns the open-mail click into an OpenMailClient effect for the screen to act on.
 */
package e00

import app.mvi.StateViewModel
import app.pelsara.UserRepository
import f00.BonusesFinishAction
import f00.BonusesFinishEffect
import f00.BonusesFinishState

/** Model of the bonus registration's finish screen (BonusesFinishScreen). */
class BonusesFinishScreenModel(
    repoUser: UserRepository,
) : StateViewModel<BonusesFinishState, BonusesFinishAction, BonusesFinishEffect>(
    BonusesFinishState(email = repoUser.getUser().email)
) {
    override fun handleAction(action: BonusesFinishAction) {
        when (action) {
            BonusesFinishAction.OpenMailClick -> emitValue(BonusesFinishEffect.OpenMailClient)
        }
    }
}
