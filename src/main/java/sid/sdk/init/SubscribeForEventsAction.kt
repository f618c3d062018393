/*
 * Starts three collectors in the owner's lifecycleScope, which stop when the owner is destroyed,
 * and reports each emission through function. SSO domain updates pass the emitted value's first
 * component. Dialog click events and app token updates pass null.
 */
package sid.sdk.init

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.DialogModule
import org.koin.generated.DefaultKy.EventsModule

class SubscribeForEventsAction(
    private val owner: LifecycleOwner,
    private val function: (String?) -> Unit
) : () -> Unit {
    /**
     * Every call launches a new set of collectors, so invoking it twice on one owner calls
     * function twice per emission.
     */
    override fun invoke() {
        val eventSubscriber = EventsModule.eventSubscriber
        owner.lifecycleScope.launch {
            eventSubscriber
                .getSsoDomainsFlow().collect { collectedToken ->
                    function(collectedToken.first)
                }
        }

        val dialogManager = DialogModule.getDialogInteractor()
            .useCase
            .dialogManager
        owner.lifecycleScope.launch {
            dialogManager
                .subscribeToClickEventsUseCase()
                .collect { collectedEvent ->
                    function(null)
                }
        }

        val appTokenStorage = SID.Events.authInitializer
            .interactor
            .saveAppToken
            .storage
        owner.lifecycleScope.launch {
            appTokenStorage
                .getAppTokenFlow()
                .collect { flowResult ->
                    function(null)
                }
        }
    }
}
