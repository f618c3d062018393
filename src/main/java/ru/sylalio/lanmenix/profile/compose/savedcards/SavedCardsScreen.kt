/*
 * Renders the saved-cards screen and turns the screen model's one-shot effects into navigation,
 * popups, bottom sheets and in-app notifications. RenderState sends an initial-state intent on
 * create and a resume intent on resume. It then runs three lifecycle-bound collectors: two read
 * bottom-sheet results from the shared result buffer under the companion keys, and one reads
 * uiEffect. Sheet results come back to the screen model as intents through onAction, so adding and
 * deleting a card each form a loop: an effect pushes a sheet, the sheet's result is collected, and
 * an intent follows. A selected card is emitted into the result buffer under a fixed key for
 * another screen to read.
 */
package ru.sylalio.lanmenix.profile.compose.savedcards

import app.profile.screens.ProfileScreenFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import maincontainer.dialog.BottomSheetResult
import app.ui.compose.observeLifecycle
import ru.sylalio.lanmenix.maincontainer.dialog.BottomSheetAlertDialogScreen
import cartcontract.Action as MainContainerAction
import savedcards.SavedCardsEffect
import savedcards.SavedCardsIntent
import savedcards.SavedCardsState
import app.version.InformerMessage
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.parcelize.Parcelize
import app.cart3.CartViewModel as MainContainerScreenModel
import androidx.compose.ui.platform.LocalContext
import app.resources2.StringRes
import navigation.currentResultBuffer
import routing.compose.containerRouter
import routing.compose.getActivityRouter
import routing.compose.getTabRouter
import routing.getLocalBottomSheetState
import inappnotification2.InAppNotificationConfig
import inappnotification2.InAppNotificationController
import inappnotification2.localController
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import profile.savedcards.ScreenContent as SavedActiveCardsScreenContent
import profile.savedcards.SavedCardsViewModel as SavedCardsScreenModel
import app.user.model.SavedCardRepo
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel

/**
 * isFromSubscription is parcelled with the screen, so it survives state restore, and it is used
 * only in the PrepareInitialState intent sent on create.
 */
@Parcelize
class SavedCardsScreen(
    private val isFromSubscription: Boolean
) : SingleStateScreen<SavedCardsState, SavedCardsIntent, SavedCardsEffect, SavedCardsScreenModel>() {

    @Composable
    override fun RenderState(
        state: SavedCardsState,
        uiEffect: SharedFlow<EventWrapper<SavedCardsEffect>?>,
        onAction: (SavedCardsIntent) -> Unit
    ) {
        val router = containerRouter
        // The main container's model is resolved through the container router, so the
        // loading-error popup is shown by the container and not drawn by this screen.
        val mainContainerScreenModel: MainContainerScreenModel = router.koinNavigatorScreenModel<MainContainerScreenModel>()
        // NavigateBack pops this tab router and not the bottom-sheet router, so it leaves the
        // whole screen rather than closing a sheet.
        val tabRouter = getTabRouter()
        // The sheets open over this screen, in its router, so their results reach this screen's
        // result buffer.
        val currentRouter = getLocalBottomSheetState()
        val resultBuffer = currentResultBuffer()
        val notificationController = localController.current
        val context = LocalContext.current
        // Declared as a local function so it can be passed as ::appString into showAddCardResult,
        // which has no Context of its own.
        fun appString(id: Int): String = context.getString(id)

        observeLifecycle(
            onCreate = { onAction(SavedCardsIntent.PrepareInitialState(isFromSubscription)) },
            onResume = { onAction(SavedCardsIntent.OnResume) }
        )

        // The flow is looked up by result class name plus key, so it pairs with
        // TEXT_FLOW_BOTTOM_SHEET_RESULT_KEY. Its content is Unit, so any unhandled event counts as
        // a request to add a card.
        val addCardResult = resultBuffer.getResultFlow<Unit>(Unit::class.java.name, TEXT_FLOW_BOTTOM_SHEET_RESULT_KEY)
        val addCardLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(addCardResult) {
            // Collection stops below STARTED and restarts on return. getContentIfNotHandled makes
            // sure an event seen again after a restart triggers its intent only once.
            addCardLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                addCardResult.collect { result ->
                    result?.getContentIfNotHandled()?.let { onAction(SavedCardsIntent.OnAddCardClick) }
                }
            }
        }

        // Read under KEY_DELETE_CARD, the same key given to BottomSheetAlertDialogScreen below
        // together with effect.card.bindingId. The extraContent received here is therefore that
        // bindingId.
        val deleteCardResult = resultBuffer.getResultFlow<BottomSheetResult>(
            BottomSheetResult::class.java.name,
            KEY_DELETE_CARD
        )
        val deleteCardLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(deleteCardResult) {
            deleteCardLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deleteCardResult.collect { result ->
                    result?.getContentIfNotHandled()?.let {
                        // A dismissed or declined sheet still emits a result. Only a confirmed one
                        // deactivates the card, and it.extraContent carries the card id passed to
                        // the sheet.
                        if (it.agreed) {
                            onAction(SavedCardsIntent.SavedCardsConfirmDeactivateCard(it.extraContent))
                        }
                    }
                }
            }
        }

        val effectLifecycleOwner = LocalLifecycleOwner.current
        // Keyed on uiEffect: a new flow instance cancels this collector and starts a fresh one.
        LaunchedEffect(uiEffect) {
            effectLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            // The title and message are resolved to strings here and wrapped in an
                            // InformerMessage for the container's Show action.
                            SavedCardsEffect.ShowLoadingErrorPopup -> mainContainerScreenModel.onAction(
                                MainContainerAction.Show(
                                    InformerMessage(
                                        appString(R.string.saved_cards_dialog_title),
                                        appString(R.string.saved_cards_dialog_message)
                                    )
                                )
                            )

                            SavedCardsEffect.NavigateBack -> tabRouter.pop()
                            SavedCardsEffect.ShowAddCardBottomSheet -> currentRouter.push(ProfileScreenFactory.createAddCardInfoBottomSheetScreen())
                            is SavedCardsEffect.ShowNotificationCardDeleted ->
                                showAddCardResult(effect.success, notificationController, ::appString)

                            is SavedCardsEffect.ShowNotificationCardAdded -> {
                                // The card binding page reports its outcome in the returned URL
                                val url = effect.result
                                // Example: a URL containing "result=success" shows the success
                                // notification and sends LoadData to reload the list. One
                                // containing "result=fail" shows the error notification and does
                                // not reload. A null URL, or one matching neither, shows nothing.
                                // The success check runs first, so a URL containing both strings
                                // counts as success.
                                if (url != null && url.contains("result=success")) {
                                    showNotification(
                                        title = appString(R.string.account_success_card_add),
                                        image = R.drawable.ic_notification_success,
                                        notificationsController = notificationController
                                    )
                                    onAction(SavedCardsIntent.LoadData)
                                } else if (url != null && url.contains("result=fail")) {
                                    showNotification(
                                        title = appString(R.string.account_error_card_add),
                                        description = appString(R.string.account_error_card_bind_sub),
                                        image = R.drawable.ic_notification_error,
                                        notificationsController = notificationController
                                    )
                                }
                            }

                            is SavedCardsEffect.ShowDeleteCardDialog -> currentRouter.push(
                                BottomSheetAlertDialogScreen(
                                    R.string.delete_card_title,
                                    R.string.delete_card_confirm,
                                    StringRes.cancel,
                                    KEY_DELETE_CARD,
                                    effect.card.bindingId
                                )
                            )

                            is SavedCardsEffect.SendResultCardSelected -> resultBuffer.getResultFlow<SavedCardRepo>(
                                SavedCardRepo::class.java.name,
                                "offers_subscription_settings_fragment : card_selected"
                            ).tryEmit(EventWrapper(effect.card))
                        }
                    }
                }
            }
        }

        // Drawn on every recomposition from the current state; all effect handling above runs
        // beside it in the launched collectors.
        SavedActiveCardsScreenContent(state, onAction)
    }

    /**
     * Called for ShowNotificationCardDeleted. true selects the bind-success title with no
     * description; false selects the bind-error title with the bind-error subtitle.
     */
    private fun showAddCardResult(success: Boolean, notificationsController: InAppNotificationController, appString: (Int) -> String) {
        if (success) showNotification(
            title = appString(R.string.account_success_card_bind),
            description = "",
            image = R.drawable.ic_notification_success,
            notificationsController = notificationsController
        )
        else showNotification(
            title = appString(R.string.account_error_card_bind),
            description = appString(R.string.account_error_card_bind_sub),
            image = R.drawable.ic_notification_error,
            notificationsController = notificationsController
        )
    }

    /**
     * Each call adds one config to the controller. The notification's cancel callback does
     * nothing, so closing it has no effect on this screen.
     */
    private fun showNotification(
        title: String,
        description: String = "",
        image: Int,
        notificationsController: InAppNotificationController
    ) {
        notificationsController.enqueue(
            InAppNotificationConfig(
                title = title,
                message = description,
                onCancel = {},
                imageId = image
            )
        )
    }

    /**
     * The base SingleStateScreen gets its model through this override; here the model is resolved
     * from Koin.
     */
    @Composable
    override fun rememberScreenModel(): SavedCardsScreenModel {
        return rememberKoinScreenModel<SavedCardsScreenModel>()
    }

    companion object {
        /**
         * Add-card results are matched by this string together with the Unit class name, so any
         * writer of that result must use the same key.
         */
        internal const val TEXT_FLOW_BOTTOM_SHEET_RESULT_KEY = "AddCardInfoBottomSheet:callback"
        /**
         * Used both when pushing the delete dialog and when reading its result. Changing it in
         * only one place would stop deletions from being confirmed.
         */
        internal const val KEY_DELETE_CARD = "SavedCards:delete_card"
    }
}
