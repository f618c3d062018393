/*
 * Switches the SDK to the given stand. The new auth flow stores the stand and its OIDC config in
 * RAM storage. The other flow stores the stand in general RAM storage and creates the login
 * manager through SID.runIfInitialized.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.toStandConfig
import sid.sdk.global.models.StandName

class CreateLoginManagerAction(
    private val standName: StandName
) : () -> Unit {
    override fun invoke() {
        if (SID.Login.isNewAuth) {
            with(SID.Login.authInitializer) {
                interactor.setStandUseCase.ramStorage.setCurrentStand(standName)
                interactor.setStandUseCase.ramStorage.setOidcStand(standName.toStandConfig())
            }
        } else {
            if (SID.Login.loginManager == null && standName == SID.Login.manager.standName)
                return
            SID.Login.generalRamStorage.setCurrentStand(standName)
            SID.runIfInitialized(CreateLoginManagerInsideAction(standName))
        }
    }
}
