/*
 * Runs the step of order cancellation where the user picks a reason and writes a comment, then
 * pushes the service evaluation screen with both as strings. Reasons come from the view model's
 * reasons flow, collected with lifecycle awareness, and at most three are offered. The selection
 * and comment live in remembered Compose state that the click lambdas read when called, and each
 * click also sends an analytics event. The screen holds no data, so its parcel form is one marker
 * int.
 */
package ru.sylalio.lanmenix.profile.compose.bottomsheets.cancelorder

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics4.AnalyticsManager
import profile.cancelorder.reason.CancelOrderReasonDialogScreenContent
import profile.cancelorder.reason.CancelReasonsViewModel
import analytics3.ParamPair
import app.order.repo.ReasonsRepo
import org.koin.compose.koinInject
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.rememberKoinScreenModel
import app.profile.screens.ProfileScreenFactory

public class CancelOrderReasonDialogScreen() : ParcelableScreen {

    @Composable
    override fun Content() {
        // The screen model is created through Koin once per screen key and kept in the app's scope registry
        val viewModel: CancelReasonsViewModel = rememberKoinScreenModel()
        val analyticsManager: AnalyticsManager = koinInject()
        val router = getLocalBottomSheetState()

        val state = viewModel.reasons.collectAsStateWithLifecycle().value

        // Keeps at most the first three reasons in their list order; a shorter list passes through
        // whole, and an empty one offers no choices.
        val information = state.toList().take(3)

        val userComment = remember {
            mutableStateOf("")
        }

        // Holds the selected reason's title, with an empty string meaning none, so reasons that
        // share a title count as one choice.
        val selectedReason = remember {
            mutableStateOf("")
        }

        CancelOrderReasonDialogScreenContent(
            reasons = information,
            selectedReason = selectedReason.value,
            comment = userComment.value,
            onReasonSelected = remember(analyticsManager) {
                { it: ReasonsRepo ->
                    // Clicking the already selected reason clears the selection
                    selectedReason.value = (if (it.title == selectedReason.value) null else it)?.title ?: ""
                    // Sent after the update, so it logs the new value: clicking the selected
                    // reason again logs an empty string.
                    analyticsManager.trackCategoryEvent(
                        "order_cancel_reason_selected",
                        arrayOf(ParamPair("reason_selected", selectedReason.value))
                    )
                }
            },
            onCommentChanged = remember {
                { it: String ->
                    userComment.value = it
                }
            },
            onNext = remember(analyticsManager, router) {
                {
                    // Both states are read at click time, so this lambda, remembered only on
                    // analyticsManager and router, still sends the latest values; nothing here
                    // stops an empty reason from going forward.
                    analyticsManager.trackCategoryEvent("order_cancel_next_button_clicked")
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

    override fun describeContents(): Int {
        return 0
    }

    // The screen has no state, only a marker value is written
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    public companion object CREATOR : Parcelable.Creator<CancelOrderReasonDialogScreen> {
        override fun createFromParcel(parcel: Parcel): CancelOrderReasonDialogScreen {
            // Reads back the marker so the read matches the single write; the value is ignored and
            // a fresh screen is returned.
            parcel.readInt()
            return CancelOrderReasonDialogScreen()
        }

        override fun newArray(size: Int): Array<CancelOrderReasonDialogScreen?> {
            return arrayOfNulls(size)
        }

    }
}
