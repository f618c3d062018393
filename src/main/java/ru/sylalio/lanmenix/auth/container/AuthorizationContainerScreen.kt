/*
 * Authorization container screen: constructing it registers the auth dynamic module, and the first
 * start subscribes the screen model to sync events and then releases that module. While the
 * lifecycle is at least STARTED, ContentBefore collects the model's events. When sync finishes, it
 * unsubscribes, then either removes this screen from the activity stack and runs the pending
 * authorization command, or opens the profile tab. ContentAfter forwards authorization deep links
 * to the model and swallows back presses while it is subscribed. Parceling carries only the
 * incoming auth.
 */
package ru.sylalio.lanmenix.auth.container

import events.ScreenEvent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.command.AuthorizationFlowType
import app.command.Command
import events.EventWrapper
import app.command.OAuthDeepLinkCommand
import app.command.ReferralCommand
import app.command.ScreenId
import app.command.ShowReferralCommand
import app.command.ShowTabOnMainCommand
import kotlinx.coroutines.flow.filterNotNull
import logging.Logger
import app.navigation.router.RouterState
import org.koin.compose.koinInject
import app.navigation8.getCurrentActivity
import app.auth4.AuthViewModel as AuthContainerScreenModel
import app.router.CommandRouter as DeepLinkFlow
import routing.compose.activityRouter
import routing.getLocalRouter
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.auth.model.IncomingAuth
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen
import ru.sylalio.lanmenix.di.ModuleManager
import screenmodel.koinNavigatorScreenModel
import sync.SyncAction
import sync.SyncEvent
import app.ui.compose.observeLifecycle
import viewaction.ViewActionDispatcher

/**
 * Контейнерный экран механизма авторизации.
 */
internal class AuthorizationContainerScreen(
    private val incomingAuth: IncomingAuth
) : BaseContainerScreen, Parcelable {

    /**
     * Runs for every instance, including ones rebuilt through CREATOR, so registration always
     * precedes the release done in openAuthorizationFlow.
     */
    init {
        ModuleManager.register(AuthDynamicModule())
    }

    @Composable
    override fun ContentBefore() {

        val viewActionDispatcher: ViewActionDispatcher = koinInject()
        val router: DeepLinkFlow = koinInject()
        val logger: Logger = koinInject()

        val navigator = getLocalRouter()
        val activityNavigator = activityRouter
        // renderDeepLink and ContentAfter look up the model the same way, through the local
        // router.
        val containerModel = navigator.koinNavigatorScreenModel<AuthContainerScreenModel>()

        val view = LocalView.current

        // SideEffect runs after every successful recomposition, so the view action is dispatched
        // each time this content recomposes, not only once.
        SideEffect {
            viewActionDispatcher.dispatchViewAction(view, getCurrentActivity())
        }

        observeLifecycle(
            onCreate = { logScreenView(logger) },
            onStart = { openAuthorizationFlow(containerModel) }
        )

        val events = containerModel.events
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the flow: repeatOnLifecycle stops collecting below STARTED and restarts it on
        // each return to STARTED.
        LaunchedEffect(events) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    val content = event?.getContentIfNotHandled() ?: return@collect
                    when (content) {
                        is SyncEvent.OnSyncFinished -> {
                            // Unsubscribe is dispatched before either navigation branch.
                            containerModel.dispatch(SyncAction.Unsubscribe)
                            if (router.hasPending(AuthorizationFlowType.AUTHORIZATION)) {
                                // Filters this instance out of the activity stack before the
                                // pending authorization command runs.
                                activityNavigator.state.config { stack -> stack.filter { it != this@AuthorizationContainerScreen } }
                                router.runPending(AuthorizationFlowType.AUTHORIZATION)
                            } else {
                                // With nothing pending, the flow ends on the profile tab of the
                                // main screen.
                                router.execute(ShowTabOnMainCommand(ShowTabOnMainCommand.Tab.PROFILE))
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun renderDeepLink() {
        val containerRouter = getLocalRouter()
        val activityNavigator = activityRouter
        val vm = containerRouter.koinNavigatorScreenModel<AuthContainerScreenModel>()
        val router: DeepLinkFlow = koinInject()
        val deepLink = router.getChannel(ScreenId.AUTHORIZATION)
        val lifecycleOwner = LocalLifecycleOwner.current

        LaunchedEffect(deepLink) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLink
                    .filterNotNull()
                    .collect { event ->
                        val cmd = event as? EventWrapper<*> ?: return@collect
                        // Both checks use peekContent and hasBeenHandled, which leave the content
                        // in place, so an event is skipped untouched when it is already handled or
                        // this screen's key is not on top of the activity stack.
                        if (cmd.hasBeenHandled ||
                            !matchesScreenKey(activityNavigator, this@AuthorizationContainerScreen, cmd.peekContent() as? Command)
                        ) {
                            return@collect
                        }
                        // Content is taken only here. Referral commands are taken and ignored, and
                        // an OAuth deep link becomes an AuthReceived action wrapping an
                        // OAuthRedirect.
                        when (val unwrap = cmd.getContentIfNotHandled() ?: return@collect) {

                            is ShowReferralCommand, is ReferralCommand -> Unit
                            is OAuthDeepLinkCommand -> {
                                vm.dispatch(
                                    SyncAction.AuthReceived(IncomingAuth.OAuthRedirect(unwrap.oauthDeepLink)),
                                )
                            }
                        }
                    }
            }
        }
    }

    /**
     * Compares keys only, and key is a constant, so any AuthorizationContainerScreen on top
     * matches; an empty stack gives a null key and false.
     */
    private fun matchesScreenKey(
        router: RouterState,
        screen: AuthorizationContainerScreen,
        it: Command?,
    ) = router.state.peek()?.key == screen.key

    @Composable
    override fun ContentAfter() {
        val vm = getLocalRouter().koinNavigatorScreenModel<AuthContainerScreenModel>()
        // Called from ContentAfter, so the deep-link collector runs only while this content is
        // composed.
        renderDeepLink()
        // The empty lambda consumes back presses while the model reports an event-bus
        // subscription; otherwise back goes to other handlers.
        BackHandler(enabled = vm.isEventBusSubscribed) {}
    }

    private fun logScreenView(logger: Logger) {
        logger.log(ScreenEvent(screenName = "AuthorizationContainerScreen"))
    }

    private fun openAuthorizationFlow(
        vm: AuthContainerScreenModel
    ) {
        // The start event is dispatched; any pending authorization flow is kept until sync
        // finishes. After that, the dynamic module is released.
        vm.dispatch(SyncAction.SubscribeEvents)
        ModuleManager.release(AuthDynamicModule::class.java.simpleName, false)
    }

    /**
     * Fixed string shared by every instance, which is what matchesScreenKey relies on.
     */
    override val key: String
        get() = "AuthorizationContainerScreen"

    /**
     * Builds a new AuthorizationScreen from incomingAuth on each call.
     */
    override fun getNavigationState() = AuthorizationScreen(incomingAuth)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only incomingAuth is written; createFromParcel reads it back with this class's loader
        // and throws through !! if it comes back null.
        parcel.writeParcelable(incomingAuth, flags)
    }

    companion object CREATOR :
        Parcelable.Creator<AuthorizationContainerScreen> {
        override fun createFromParcel(parcel: Parcel) =
            AuthorizationContainerScreen(
                parcel.readParcelable(
                    AuthorizationContainerScreen::class.java.classLoader
                )!!
            )

        override fun newArray(size: Int) =
            arrayOfNulls<AuthorizationContainerScreen>(size)
    }
}
