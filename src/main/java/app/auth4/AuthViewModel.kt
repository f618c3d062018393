/*
 * Drives the authorization container: requests arriving as SyncAction.AuthReceived through
 * onAction set private flags (cartFlow, referral, the cart snapshot) and switch AuthContainerState
 * between user authorization and phone confirmation. After SyncAction.SubscribeEvents, a Login
 * event from the event bus loads fast delivery, aid kits and the cart, then dispatches
 * SyncAction.Finished, which onAction turns into an OnSyncFinished event. Flags set while handling
 * auth decide how that post-login step behaves, so they must be set before the Login event for the
 * cart comparison to run.
 */
package app.auth4

import androidx.lifecycle.SavedStateHandle
import app.cart.model.CartItem
import app.cart.CartRepository
import app.cart.availability.Loader
import cart.offers.AvcInteractor
import app.command.AuthorizationFlowType
import app.command.DeepLinkRouter
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.flow2.PopupController
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.mvi.SavedStateViewModel
import app.pickuppoints.cache.FastDeliveryRepo
import app.core.App
import app.resources2.StringRes
import app.router.CommandRouter
import app.screen3.DeepLinkAction
import app.pelsara.UserRepository
import app.version.InformerMessage
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.auth.model.AuthContainerState
import ru.sylalio.lanmenix.auth.model.AuthState
import ru.sylalio.lanmenix.auth.model.IncomingAuth
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import sync.SyncAction
import sync.SyncEvent

class AuthViewModel(
    savedStateHandle: SavedStateHandle,
    private val repoUser: UserRepository,
    private val repoCart: CartRepository,
    private val repoCatalogue: RepoCatalogue,
    private val avcInteractor: AvcInteractor,
    private val eventBusSubscription: EventBusSubscription,
    private val repoFastDelivery: FastDeliveryRepo,
    private val app: App,
    private val repoMessages: PopupController,
    private val cartSameAfterSyncUseCase: Loader,
    private val deepLinkFlow: CommandRouter,
    private val frc: RemoteConfig,
) : SavedStateViewModel<AuthContainerState, SyncAction, SyncEvent>(
    savedStateHandle = savedStateHandle,
    initialState = AuthContainerState()
) {

    /**
     * True when login started from checkout or a cart referral; it makes the Login handler compare
     * the cart against cartItems instead of only refreshing it.
     */
    private var cartFlow = false
    private var referral = LoginReferral.DEFAULT
    /**
     * Snapshot of selectable cart items, taken only when cartFlow is set; otherwise it stays null
     * and is still passed to the comparison after login.
     */
    private var cartItems: List<CartItem>? = null
    private var chatWithOperator = true
    private var sbidInfoVisible = true

    val isEventBusSubscribed get() = eventBusSubscription.isConnected()

    /**
     * Also true whenever cartFlow is set; a stored CART_BONUSES referral counts only while the
     * current referral is DEFAULT, so an explicit referral overrides the stored one.
     */
    val isCartReferral: Boolean
        get() = cartFlow || referral == LoginReferral.CART_BONUSES || (referral == LoginReferral.DEFAULT && repoUser.getReferral() == LoginReferral.CART_BONUSES)

    val isChatWithOperator: Boolean
        get() = chatWithOperator

    val isSbidInfoVisible: Boolean
        get() = sbidInfoVisible

    /**
     * Stores the referral flags of a deep-link auth request, forwards its deep link
     * and shows the user authorization screen.
     */
    private fun handleDeepLinkAuth(auth: IncomingAuth.DeepLinkAuth) {
        referral = auth.loginReferral
        val deepLink = auth.deferredDeepLink
        // Example: a CHECKOUT deep link, an explicit CART referral, or a DEFAULT referral with a
        // stored CART referral each enable the cart flow.
        cartFlow = deepLink?.info?.action == DeepLinkAction.CHECKOUT || (auth.loginReferral == LoginReferral.CART || (auth.loginReferral == LoginReferral.DEFAULT && repoUser.getReferral() == LoginReferral.CART))
        chatWithOperator = deepLink?.info?.action == DeepLinkAction.CHAT_WITH_OPERATOR
        // A missing notification flag counts as not opened from a notification, so the SBID info
        // is hidden.
        sbidInfoVisible = auth.isOpenFromNotify ?: false
        // Only explicit referrals are persisted, so a DEFAULT request keeps whatever referral the
        // repository already holds.
        if (auth.loginReferral != LoginReferral.DEFAULT) {
            repoUser.setReferral(auth.loginReferral)
        }
        if (cartFlow) {
            // Taken before login so the post-login comparison has the earlier cart contents to
            // check against.
            cartItems = avcInteractor.getSelectableItems()
        }
        if (deepLink != null) {
            // The deep link is handed to the command router as pending under the AUTHORIZATION
            // flow type instead of being opened here.
            deepLinkFlow.setPending(DeepLinkRouter.fromDeepLink(deepLink), AuthorizationFlowType.AUTHORIZATION)
        }

        updateState { copy(
            authState = AuthState.UserAuthorization(
                loginReferral = auth.loginReferral,
                authDeepLink = auth.authDeepLink,
                isOpenFromNotify = auth.isOpenFromNotify,
            ),
        )}
    }

    /**
     * Applies an incoming auth request to [AuthContainerState]; a confirmation auth shows the phone confirmation screen.
     */
    private fun handleAuth(auth: IncomingAuth) {
        val isConfirmationAuth = (auth is IncomingAuth.ConfirmationAuth)
        if (isConfirmationAuth) {
            updateState { copy(
                authPhoneConfirmationMode = auth.mode
            )}
        }

        if (auth is IncomingAuth.DeepLinkAuth) {
            handleDeepLinkAuth(auth)
            return
        }

        if (auth is IncomingAuth.OAuthRedirect) {
            // A redirect only adds its deep link to an authorization screen already shown; in any
            // other state it is dropped.
            when (val userAuth = state.value.authState) {
                is AuthState.UserAuthorization -> {
                    updateState { copy(
                        authState = userAuth.copy(
                            oauthDeepLink = auth.deepLink,
                        )
                    )}
                }
                else -> Unit
            }
            return
        }

        if (isConfirmationAuth) {
            // Confirmation resets the in-memory referral to DEFAULT without touching the stored
            // one, and hides SBID info and operator chat.
            referral = LoginReferral.DEFAULT
            sbidInfoVisible = false
            chatWithOperator = false

            updateState { copy(
                authState = AuthState.PhoneConfirmation(
                    phone = auth.phone,
                    mode = auth.mode,
                )
            )}

        } else {
            // Any auth that is not a deep-link, OAuth redirect or confirmation request must be
            // DirectAuth; any other subtype throws.
            if (auth !is IncomingAuth.DirectAuth) throw NoWhenBranchMatchedException()
            if (auth.loginReferral != LoginReferral.DEFAULT) {
                repoUser.setReferral(auth.loginReferral)
            }
            referral = auth.loginReferral
            sbidInfoVisible = false
            chatWithOperator = false

            updateState { copy(
                authState = AuthState.UserAuthorization(
                    loginReferral = auth.loginReferral
                ),
            )}
        }
    }

    private fun onEvent(event: EventBusResult) {
        when(event) {
            EventBusResult.Login -> {
                // Login events are ignored unless the repository already reports a logged-in user.
                if (!repoUser.isLoggedIn()) return

                scope.launch {
                    repoFastDelivery.loadFastDelivery()
                    // Aid kits are requested from offset 0 with a limit of 20, and the last
                    // argument comes from remote config.
                    val params = HashMap<String, Int>().apply {
                        put("offset", 0)
                        put("limit", 20)
                    }
                    repoCatalogue.getAidKits(0, params, true, frc.getBoolean(RemoteConfigKey.RC_IS_AID_KIT_ENABLED))
                    if (!cartFlow) {
                        // The cart refresh runs as a child coroutine, so Finished is dispatched
                        // without waiting for it to complete.
                        launch { repoCart.refreshCart() }
                        dispatch(SyncAction.Finished)
                    } else {
                        // A null comparison result counts as changed, so the user then also sees
                        // the cart-changed popup.
                        val cartSame = cartSameAfterSyncUseCase.load(cartItems) == true
                        if (!cartSame) {
                            repoMessages.setPopupMessage(InformerMessage(app.getApplicationContext().getString(StringRes.cart_changed_after_login)))
                        }
                        dispatch(SyncAction.Finished)
                    }
                }
            }
            else -> {}
        }
    }

    private fun subscribeToEvents() {
        // Skipping when already connected avoids registering a second handler for the same events.
        if (!eventBusSubscription.isConnected()) {
            eventBusSubscription.subscribe { onEvent(it) }
        }
    }

    override fun onAction(action: SyncAction) {
        when (action) {
            is SyncAction.AuthReceived -> handleAuth(action.auth)
            is SyncAction.ClearReferral -> repoUser.setReferral(LoginReferral.DEFAULT)
            SyncAction.Finished -> emitValue(SyncEvent.OnSyncFinished.INSTANCE)
            SyncAction.SubscribeEvents -> subscribeToEvents()
            SyncAction.Unsubscribe -> eventBusSubscription.unsubscribe()
        }
    }

    private companion object

}
