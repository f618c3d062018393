/*
 * Builds the app's main container screen: a scaffold that hosts a navigator starting at
 * MainScreen, plus overlays for app updates, the download sheet and in-app notifications. Its
 * one-shot effects register the tab router in the module system, check the device id and push
 * token, and request an informer message. Two lifecycle-bound collectors turn informer and update
 * view-model events into notifications, a toast, snackbars and the download sheet. They do this by
 * writing to remembered state holders that the layout below reads.
 */
package ru.sylalio.lanmenix.maincontainer.container

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.format.ToastHelper
import app.informer.InformerViewModel
import app.navigation.tab.TabRouter
import app.navigation.tab.TabRouterImpl
import app.promo4.PushAvailability
import app.resources2.MR
import app.updater.UpdateAppDialogProps
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.SlideTransition
import inappnotification2.InAppNotificationConfig
import inappnotification2.rememberInAppNotificationController
import informer.InformerState
import navigation.compose.Disposable
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.di.ModuleManager
import updater.CriticalUpdaterBottomSheetProps

/**
 * Voyager screen whose Content wires the view models and injected helpers to the UI state
 * described in the file overview.
 */
class MainContainerScreen : Screen {

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("FunctionName")
    @Composable
    override fun Content() {
        // Remembered so the same host is shared by the Scaffold's SnackbarHost and the status-2
        // branch that shows snackbars.
        val snackbarHostState = remember { SnackbarHostState() }
        val toastHelper = koinInject<ToastHelper>()
        val informerViewModel: InformerViewModel = koinScreenModel()
        val updateGetAppViewModel: UpdateGetAppViewModel = koinScreenModel()
        val pushAvailability: PushAvailability = koinInject()
        // Controls whether the download bottom sheet is shown; status 1 sets it, and statuses 2, 5
        // and 6 clear it.
        val isDownloading =
            remember { mutableStateOf(UpdateGetAppDialogProps.default.show) }
        // Holds progress as a fraction, derived from a percentage, for example 45 becomes 0.45.
        val downloadProgress =
            remember { mutableFloatStateOf(UpdateGetAppDialogProps.default.downloadProgress) }
        val updateAppDialogProps =
            remember { mutableStateOf(UpdateAppDialogProps.default) }
        val criticalUpdaterBottomSheetProps =
            remember { mutableStateOf(CriticalUpdaterBottomSheetProps.default) }
        // Collected on every recomposition, so versionMessage and versionActionLabel hold the
        // latest props. The status-2 snackbar reads the values current when it is shown.
        val updateGetAppDialogProps = updateGetAppViewModel.dialogProps.collectAsState().value
        val updateGetAppDialogAction: (UpdateGetAppDialogAction) -> Unit =
            updateGetAppViewModel::accept
        val versionMessage by rememberUpdatedState(updateGetAppDialogProps.message)
        val versionActionLabel by rememberUpdatedState(updateGetAppDialogProps.action)
        val lifecycleOwner = LocalLifecycleOwner.current
        val lifecycleState = Lifecycle.State.STARTED

        // Remembered so one router instance survives recomposition, and that same instance is
        // registered for injection below.
        val router = remember { TabRouterImpl("main") }
        val defaultNotificationController = rememberInAppNotificationController(
            messageMaxLines = 3, animationSpec = AnimationSpecs.default(tween(
                durationMillis = 250, easing = FastOutSlowInEasing
            ))
        )

        // Runs once when Content enters composition and registers the remembered router as a
        // single TabRouter, so code resolving TabRouter gets this instance.
        LaunchedEffect(Unit) {
            ModuleManager.instance.defineModule {
                single<TabRouter> {
                    router
                }
            }
        }

        val disposable = object : Disposable {
            override fun dispose() {}
        }

        // Runs once: a device id that is not actual goes into the critical sheet props, which
        // makes the sheet appear; otherwise the token result becomes the update dialog's show
        // flag.
        LaunchedEffect(Unit) {
            val deviceIdProps = pushAvailability.getDeviceId()
            if (!deviceIdProps.isActual()) {
                criticalUpdaterBottomSheetProps.value = deviceIdProps
            } else {
                val token = pushAvailability.getToken()

                // copy keeps every other dialog prop and changes only show.
                updateAppDialogProps.value = updateAppDialogProps.value.copy(show = token)
            }
        }

        SylaLioTheme {
            defaultNotificationController.Render()
            // Only starts the request; the result arrives through the message flow collected
            // below.
            LaunchedEffect(Unit) {
                informerViewModel.getInformer()
            }
            // repeatOnLifecycle runs the collection only while the owner is at least STARTED,
            // cancels it on stop and restarts it on the next start.
            LaunchedEffect(lifecycleOwner) {
                lifecycleOwner.repeatOnLifecycle(lifecycleState) {
                    // Events whose content comes back null from getContentIfNotHandled are
                    // skipped; only Loaded states become notifications.
                    informerViewModel.message.collect { event ->
                        event?.getContentIfNotHandled()?.let { state ->
                            when (state) {
                                is InformerState.Loaded -> {
                                    val message = state.message
                                    // A message without a duration is shown for 5000 ms.
                                    defaultNotificationController.enqueue(
                                        InAppNotificationConfig(
                                            title = message.getTitle(),
                                            body = message.getMessage(),
                                            imageUrl = message.getImageUrl(),
                                            duration = message.getDuration() ?: 5000L,
                                            titleColor = message.getTitleColor(),
                                            withCountrySymbol = true,
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            LaunchedEffect(lifecycleOwner) {
                lifecycleOwner.repeatOnLifecycle(lifecycleState) {
                    // Same lifecycle rule as the informer collector; state.status picks the
                    // branch, and statuses other than 1, 2, 5 and 6 change nothing.
                    updateGetAppViewModel.state.collect { event ->
                        val state = event?.getContentIfNotHandled()
                        if (state != null) {
                            when (state.status) {
                                1 -> {
                                    //показ интерфейса скачивания
                                    if (!isDownloading.value) {
                                        // The toast appears only on the change from not
                                        // downloading to downloading, not on each progress update.
                                        toastHelper.showStringRes(MR.strings.getapp_goto_downloadingapp)
                                    }
                                    isDownloading.value = true

                                    // обновление значения прогресса
                                    downloadProgress.value = state.progress / 100f
                                }

                                // Closes the sheet and shows an indefinite snackbar with the
                                // latest message and action label. showSnackbar suspends until the
                                // snackbar is dismissed or its action is taken, so this collector
                                // handles no further states until then.
                                2 -> {
                                    //вывод сообщения в снакбар
                                    isDownloading.value = false
                                    snackbarHostState.showSnackbar(
                                        message = versionMessage,
                                        actionLabel = versionActionLabel,
                                        duration = SnackbarDuration.Indefinite,
                                    )
                                }

                                5, 6 -> {
                                    isDownloading.value = false
                                }
                            }
                        }
                    }
                }
            }

            // Only the bottom inset from the Scaffold is applied, and only to the column around
            // the slide transition.
            Scaffold(
                snackbarHost = {
                    SnackbarHost(
                        modifier = Modifier.wrapContentSize(Alignment.Center),
                        hostState = snackbarHostState
                    )
                }, content = { paddings ->
                    Navigator(screen = MainScreen()) { navigator ->
                        Column(Modifier.padding(paddings.calculateBottomPadding())) {
                            SlideTransition(navigator)
                        }
                        // The dismiss callback hides the dialog by copying the props with show set
                        // to false, so the rest of the props are kept.
                        if (updateAppDialogProps.value.show) {
                            UpdateAppDialog(
                                props = updateAppDialogProps.value,
                            ) {
                                updateAppDialogProps.value = updateAppDialogProps.value.copy(show = false)
                            }
                        }
                        // Shown while the props are not actual; nothing in this screen writes new
                        // props after the startup check.
                        if (!criticalUpdaterBottomSheetProps.value.isActual()) {
                            CriticalUpdaterBottomSheet(
                                props = criticalUpdaterBottomSheetProps.value,
                            )
                        }
                    }
                })

            // The sheet lives outside the Scaffold and depends only on isDownloading. Its dismiss
            // request changes no state, so it stays until a status 2, 5 or 6 event clears the
            // flag.
            if (isDownloading.value) {
                ModalBottomSheet(
                    sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                    onDismissRequest = { }) {
                    GetAppDownloaderView(
                        ModalBottomSheetLayout = true, progress = downloadProgress.value
                    ) {
                        // Cancel is only sent to the view model; the sheet closes once that leads
                        // to a status that clears isDownloading.
                        updateGetAppDialogAction.invoke(UpdateGetAppDialogAction.CANCEL)
                    }
                }
            }
        }
    }
}
