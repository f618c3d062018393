package ru.sylalio.lanmenix.profile.compose.bottomsheets.cancelorder

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics4.AnalyticsManager
import cancelorder.CancelOrderReasonDialogScreenContent
import cancelorder.CancelOrderScreenModel
import analytics3.ParamPair
import navigation.LocalScreenKey
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.emptyParametersHolder
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.ScreenModel
import screenmodel.ScreenModelStore
import screenmodel.currentParameters
import app.profile.screens.ProfileScreenFactory

public class CancelOrderReasonDialogScreen() : ParcelableScreen {

    @Composable
    override fun Content() {
        // The screen model is created through Koin once per screen key and kept in the shared store
        val koinScope = currentKoinScope()
        // No parameters are supplied, so the factory falls back to an empty parameters holder.
        val parameters = rememberUpdatedState<ParametersDefinition?>(null)
        // Both tag parts are null, so the tag is always the literal text of two nulls and never
        // falls back to "default".
        val tag: String? = remember(null, koinScope, null) { "${null}${null}" }
        val screenKey = LocalScreenKey.current
        // Key example: "<screen key>:<qualified class name>:<tag>"; every instance on the same
        // screen shares one model.
        val storeKey = (screenKey ?: "rememberScreenModel called outside of a screen scope") + ":" +
            CancelOrderScreenModel::class.qualifiedName + ":" + (tag ?: "default")
        val viewModel: CancelOrderScreenModel = remember(storeKey) {
            // Recorded before lookup so the store knows which key was touched last, whether the
            // model is new or reused.
            ScreenModelStore.lastKey.value = storeKey
            // getOrPut creates the model only on the first lookup for this key; later compositions
            // reuse the stored one.
            ScreenModelStore.screenModels.getOrPut(storeKey) {
                koinScope.get<ScreenModel>(CancelOrderScreenModel::class, null) {
                    currentParameters(parameters)?.invoke() ?: emptyParametersHolder()
                }
            } as CancelOrderScreenModel
        }
        val analyticsManager: AnalyticsManager = koinInject()
        val router = getLocalBottomSheetState()

        val state = viewModel.reasons.collectAsStateWithLifecycle().value

        // Only the first three reasons are shown; an empty list shows none.
        val information = state.toList().take(3)

        val userComment = remember {
            mutableStateOf("")
        }

        val selectedReason = remember {
            mutableStateOf("")
        }

        CancelOrderReasonDialogScreenContent(
            reasons = information,
            reasonValue = selectedReason.value,
            commentValue = userComment.value,
            onReasonClick = remember(analyticsManager) {
                {
                    // Clicking the already selected reason clears the selection
                    selectedReason.value = (if (it.title == selectedReason.value) null else it)?.title ?: ""
                    // Logged after the toggle, so a deselect sends an empty reason.
                    analyticsManager.logEvent(
                        "order_cancel_reason_selected",
                        ParamPair("reason_selected", selectedReason.value)
                    )
                }
            },
            onCommentChanged = remember {
                {
                    userComment.value = it
                }
            },
            onNextClick = remember(analyticsManager, router) {
                {
                    analyticsManager.logEvent("order_cancel_next_button_clicked")
                    // Passes raw strings; an empty reason is forwarded unchanged if nothing is
                    // selected.
                    router.push(
                        ProfileScreenFactory.createCancelOrderServiceEvaluateBottomSheetScreen(
                            selectedReason.value,
                            userComment.value
                        )
                    )
                }
            }
        )
    }

    /**
     * Nothing in this screen holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    // The screen has no state, only a marker value is written
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    public companion object CREATOR : Parcelable.Creator<CancelOrderReasonDialogScreen> {
        override fun createFromParcel(parcel: Parcel): CancelOrderReasonDialogScreen {
            // The marker must be read to keep the parcel position in step with writeToParcel.
            parcel.readInt()
            return CancelOrderReasonDialogScreen()
        }

        override fun newArray(size: Int): Array<CancelOrderReasonDialogScreen?> {
            return arrayOfNulls(size)
        }

    }
}
