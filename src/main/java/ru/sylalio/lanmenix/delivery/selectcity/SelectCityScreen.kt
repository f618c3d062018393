/*
 * Shows the delivery flow's city selection screen and turns its screen model's state and one-shot
 * events into permission requests, notifications, a loader and navigation. RenderState passes user
 * input to the model through onAction, copies each state change into the shared delivery container
 * model, and collects events while the lifecycle is at least STARTED. Leaving the screen goes
 * through navigateNext, which pops back to a caller that opened it for a result, resumes a pending
 * SELECT_CITY deep-link step, or shows the main screen. An address picked on the map comes back
 * through the activity router's "address" result flow. Only the two constructor flags are written
 * to the Parcel.
 */
package ru.sylalio.lanmenix.delivery.selectcity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.HapticFeedbackConstants
import android.view.View
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.container.DeliveryContainerAction
import app.navigation.router.RouterState
import delivery.screens.DeliveryScreenFactory
import events.ScreenEvent
import loading.LoadingIndicator
import logging.Logger
import navigation.BooleanCallback as ShowMainScreenAction
import app.command.AuthorizationFlowType as DeepLinkStep
import app.router.CommandRouter as DeepLinkFlow
import navigation.WebLauncher
import app.selectcity.SelectCityAction
import app.selectcity.SelectCityError
import app.selectcity.SelectCityEvent
import app.selectcity.SelectCityScreenState
import app.selectcity.SelectCityStatus
import app.selectcity.content.SelectCityContent
import inappnotification2.InAppNotificationConfig
import inappnotification2.InAppNotificationController
import inappnotification2.localController as LocalInAppNotificationController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import routing.compose.findActivityRouter
import routing.getLocalRouter
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.OptSingleStateScreen
import ru.sylalio.lanmenix.delivery.container.DeliveryContainerScreenModel
import ru.sylalio.lanmenix.delivery.map.chooseaddress.UserAddressMapScreen
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel

class SelectCityScreen(
    private val isOpenForResultArg: Boolean,
    private val isFirstOpenArg: Boolean,
) : OptSingleStateScreen<SelectCityScreenState, SelectCityAction, SelectCityEvent, SelectCityScreenModel>() {
    /**
     * Starts as isFirstOpenArg and is cleared by navigateToAddressMap once the map screen has
     * received it. It is a plain field, not Compose state, so clearing it does not trigger
     * recomposition.
     */
    private var firstOpenPending: Boolean = isFirstOpenArg

    val isFirstOpenPending: Boolean
        get() = firstOpenPending

    @Composable
    override fun rememberScreenModel(): SelectCityScreenModel =
        rememberKoinScreenModel(parameters = { parametersOf(isOpenForResultArg) })

    @Composable
    override fun RenderState(
        state: State<SelectCityScreenState>,
        onAction: (SelectCityAction) -> Unit,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            val context = LocalContext.current
            val view = LocalView.current
            val router = getLocalRouter()
            // Held only in remembered composition state and driven by ShowLoader events, so it
            // starts hidden again whenever the composition is created anew.
            var isLoaderVisible by remember { mutableStateOf(false) }
            val linkOpener = koinInject<WebLauncher>()
            val showMainScreenAction = koinInject<ShowMainScreenAction>()
            val deepLinkFlow = koinInject<DeepLinkFlow>()
            val logger = koinInject<Logger>()
            val notificationsController = LocalInAppNotificationController.current
            val scope = rememberCoroutineScope()
            // Holds the address-result collector so the next subscription can cancel it. Because
            // it is remembered, the job reference survives recompositions.
            val addressResultJob = remember { mutableStateOf<Job?>(null) }
            val screenModel = rememberScreenModel()
            val containerModel = router.koinNavigatorScreenModel<DeliveryContainerScreenModel>()
            // A granted permission defines the location at once.
            val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // Both permissions are requested together, so one granted permission is enough. If
                // every entry is denied, nothing is dispatched.
                if (it.values.any { granted -> granted }) onAction(SelectCityAction.DefineLocation)
            }
            val requestLocation = {
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            }

            LaunchedEffect(Unit) {
                logger.log(ScreenEvent("SelectCityScreen"))
            }

            // On the first opening the location is defined automatically when it is already allowed
            LaunchedEffect(state.value.isLocationAvailable) {
                // Only the fine permission is checked here. A user who granted only the coarse one
                // therefore gets no automatic definition.
                val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
                // The effect is keyed on isLocationAvailable, so it runs on first composition and
                // again each time that flag flips. Once navigateToAddressMap clears
                // firstOpenPending, later runs dispatch nothing.
                if (isFirstOpenPending && hasPermission && state.value.isLocationAvailable) {
                    onAction(SelectCityAction.AutoDefineLocation)
                }
            }

            // Keeps the delivery container in sync with this screen's state
            SideEffect {
                // SideEffect runs after every successful recomposition, so the container always
                // sees the latest state. The arguments are positional: loading flag,
                // region-changed flag, open-for-result flag, initial flag, selected region.
                val value = state.value
                containerModel.dispatch(
                    DeliveryContainerAction.UpdateSelectCity(
                        value.status == SelectCityStatus.Loading,
                        screenModel.isRegionChanged,
                        isOpenForResultArg,
                        value.status == SelectCityStatus.Initial,
                        value.selectedRegion,
                    ),
                )
            }

            SelectCityContent(
                {
                    // Clearing the replay cache first keeps the new collector from receiving an
                    // address result left over from an earlier map visit.
                    findActivityRouter().callbacks.getResultFlow<String>(String::class.java.name, "address").resetReplayCache()
                    // Each invocation of this callback replaces the previous collector with a new one
                    // in the composition scope. Only a result whose consume() returns non-null moves the flow on.
                    addressResultJob.value?.cancel()
                    // The job runs in the composition's coroutine scope, so it is cancelled when
                    // this screen leaves the composition.
                    addressResultJob.value = scope.launch {
                        findActivityRouter().callbacks.getResultFlow<String>(String::class.java.name, "address").collect { event ->
                            event.consume()?.let {
                                // A picked address ends this screen the same way the Proceed event
                                // does.
                                navigateNext(screenModel.isRegionChanged, deepLinkFlow, showMainScreenAction)
                            }
                        }
                    }
                    logger.log(ScreenEvent("SelectCityScreen"))
                },
                { onAction(SelectCityAction.DefineLocation) },
                onRetryClick = { onAction(SelectCityAction.Retry) },
                onSelectManuallyClick = { onAction(SelectCityAction.SelectManually) },
                onCloseClick = {
                    containerModel.dispatch(DeliveryContainerAction.Close)
                },
            )

            val events = screenModel.events
            val lifecycleOwner = LocalLifecycleOwner.current
            // The effect is keyed on the events flow, so collection restarts only if the model
            // exposes a different flow. repeatOnLifecycle stops collecting below STARTED and
            // starts again on return.
            LaunchedEffect(events) {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    events.collect { event ->
                        val content = event?.consume() ?: return@collect
                        when (content) {
                            is SelectCityEvent.ShowMessage ->
                                showMessage(content.message, view, notificationsController)
                            is SelectCityEvent.RequestLocation -> requestLocation()
                            // A retry reuses the same launcher, so the result is handled by the
                            // same callback as a first request.
                            SelectCityEvent.RetryLocationRequest -> requestLocation()
                            SelectCityEvent.Proceed ->
                                navigateNext(screenModel.isRegionChanged, deepLinkFlow, showMainScreenAction)
                            // Unlike Proceed, this skips the open-for-result and deep-link checks
                            // in navigateNext.
                            SelectCityEvent.OpenMainScreen -> showMainScreenAction.onResult(true)
                            is SelectCityEvent.OpenAddressMap ->
                                navigateToAddressMap(router, screenModel.isRegionChanged)
                            is SelectCityEvent.OpenLink -> linkOpener.openPage(router, content.link, null, "")
                            is SelectCityEvent.ShowError ->
                                showError(content.error, context, notificationsController)
                            is SelectCityEvent.ShowLoader ->
                                isLoaderVisible = content.isVisible
                            // The city list's events (NavigateBack, MigrationFail, ...) are not sent here.
                            else -> Unit
                        }
                    }
                }
            }

            // Dialogs are placed after the content inside the Box, so they draw above it; the
            // loader, added last, draws above both.
            SelectCityDialogs(state, isOpenForResultArg, onAction)
            if (isLoaderVisible) LoadingIndicator()
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match CREATOR's reads, isOpenForResultArg first and then
     * isFirstOpenArg, or the two flags would swap on restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isOpenForResultArg) 1 else 0)
        dest.writeInt(if (isFirstOpenArg) 1 else 0)
    }

    /**
     * For example, when the screen was opened for a result and the region is unchanged, it only
     * pops the activity router's top state. When the region changed, it runs a pending SELECT_CITY
     * step if there is one, and otherwise calls onResult(true) to show the main screen.
     */
    private fun navigateNext(
        isRegionChanged: Boolean,
        deepLinkFlow: DeepLinkFlow,
        showMainScreenAction: ShowMainScreenAction,
    ) {
        if (isOpenForResultArg && !isRegionChanged) {
            findActivityRouter().popTopState()
            return
        }
        val step = DeepLinkStep.SELECT_CITY
        if (deepLinkFlow.hasPending(step)) {
            deepLinkFlow.runPending(step)
            return
        }
        showMainScreenAction.onResult(true)
    }

    private fun showError(
        error: SelectCityError,
        context: Context,
        notificationsController: InAppNotificationController,
    ) {
        // The when covers both SelectCityError cases, so every error maps to a title and message
        // pair taken from string resources.
        val (title, message) = when (error) {
            SelectCityError.DefineLocationError ->
                context.getString(R.string.select_city_location_error_title) to
                    context.getString(R.string.select_city_location_error_message)
            SelectCityError.TechnicalError ->
                context.getString(R.string.errorTitle) to
                    context.getString(R.string.select_city_technical_error_message)
        }
        notificationsController.show(title, message, R.drawable.ic_error)
    }

    private fun navigateToAddressMap(router: RouterState, isRegionChanged: Boolean) {
        // The map screen receives the current firstOpenPending before it is cleared, so only the
        // first map opening is marked as a first open.
        val screen: UserAddressMapScreen = DeliveryScreenFactory.createUserAddressMapScreen("", isRegionChanged, firstOpenPending)
        firstOpenPending = false
        // The map leaves by the activity's router (back and its result pop the activity's top): it goes on top there.
        findActivityRouter().state.push(screen)
    }

    private fun showMessage(
        message: String,
        view: View,
        notificationsController: InAppNotificationController,
    ) {
        // A blank message produces neither haptic feedback nor a notification.
        message.takeIf { it.isNotBlank() }?.let {
            view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            // The notification is queued with the largest possible Long duration.
            notificationsController.enqueue(
                InAppNotificationConfig(
                    message = it,
                    duration = Long.MAX_VALUE,
                ),
            )
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SelectCityScreen> {
            override fun createFromParcel(parcel: Parcel): SelectCityScreen = SelectCityScreen(
                isOpenForResultArg = parcel.readInt() != 0,
                isFirstOpenArg = parcel.readInt() != 0,
            )
            // The array comes back filled with nulls, as Parcelable.Creator.newArray expects.
            override fun newArray(size: Int): Array<SelectCityScreen?> = arrayOfNulls(size)
        }
    }
}
