/*
 * Finishes order cancellation by letting the user rate the service and add a service comment, then
 * hands the full result back through the result buffer and closes the sheet. The reason title and
 * cancel comment arrive through the constructor from the previous step and are the only data
 * parceled. The first click on the rating bar enables the submit cell. Submit builds a
 * CancelOrderRepo from the rating, the reason and both comments, emits it under the
 * CancelOrderRepo class name and the tag_cancel_order tag, then pops the bottom sheet.
 */
package ru.sylalio.lanmenix.profile.compose.bottomsheets.cancelorder

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import analytics4.AnalyticsManager
import bottomsheet.EaptekaBottomSheetContent
import app.order.repo.ReasonsRepo
import app.ui.input.InputSize
import app.ui.input.textAreaWithCounter
import app.ui2.CellInfoBase
import event.EventWrapper
import app.order.repo.CancelOrderRepo
import org.koin.compose.koinInject
import app.order.ui.OrderRatingBar
import resources.R
import navigation.resultbuffer.ResultBuffer
import routing.getLocalBottomSheetState
import routing.compose.localResultBuffer
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.Typography

/**
 * reason is one title that may be empty when nothing was chosen; it becomes the only entry of the
 * result's reasons list.
 */
public class CancelOrderServiceEvaluateBottomSheetScreen(
    private val reason: String,
    private val comment: String
) : ParcelableScreen {
    @Composable
    override fun Content() {
        val analyticsManager: AnalyticsManager = koinInject()

        val bottomSheetState = getLocalBottomSheetState()
        // The buffer is taken from the composition and is a key of the submit lambda, so a new
        // buffer yields a lambda that emits into it.
        val resultBuffer: ResultBuffer = localResultBuffer

        // Separate from the constructor's comment: this is the remark about the service and goes
        // into serviceComment.
        val userInputComment = remember {
            mutableStateOf("")
        }

        // Zero stands for no rating; submit stays disabled until the bar reports a value, so the
        // emitted mark is the last rating clicked.
        val mark = remember {
            mutableIntStateOf(0)
        }

        // Turns true on the first rating click and is never reset here, so changing the rating
        // later keeps submit enabled.
        val availableSubmit = remember {
            mutableStateOf(false)
        }
        EaptekaBottomSheetContent(
            title = stringResource(R.string.evaluateTitle),
            content = {
                OrderRatingBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 24.dp),
                    onClick = remember(analyticsManager) {
                        { rating: Int ->
                            analyticsManager.trackCategoryEvent("order_cancel_csi_rating_clicked")
                            availableSubmit.value = true
                            mark.intValue = rating
                        }
                    },
                )

                Text(
                    text = stringResource(R.string.commentTitle),
                    modifier = Modifier.padding(top = 24.dp),
                    style = Typography.bodyMedium
                )

                textAreaWithCounter(
                    state = userInputComment.value,
                    onValueChange = remember {
                        { value: String ->
                            userInputComment.value = value
                        }
                    },
                    modifier = Modifier.padding(top = 16.dp),
                    hint = stringResource(R.string.commentHint),
                    size = InputSize.S
                )

                CellInfoBase(
                    text = stringResource(R.string.submit),
                    modifier = Modifier.padding(vertical = 16.dp),
                    enabled = availableSubmit.value,
                    onClick = remember(resultBuffer, this@CancelOrderServiceEvaluateBottomSheetScreen, bottomSheetState) {
                        {
                            // Hands the cancellation result to the listener registered under this key and tag
                            resultBuffer.getResultFlow<CancelOrderRepo>(
                                CancelOrderRepo::class.java.name,
                                "tag_cancel_order"
                            ).tryEmit(
                                EventWrapper(
                                    CancelOrderRepo(
                                        mark = mark.intValue,
                                        reasons = listOf(ReasonsRepo(title = reason)),
                                        comment = comment,
                                        serviceComment = userInputComment.value
                                    )
                                )
                            )
                            // Runs right after tryEmit, whose return value is not used, so the
                            // sheet closes whether or not the buffer took the result.
                            bottomSheetState.pop()
                        }
                    }
                )
            }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes reason and then comment; createFromParcel reads the two strings in the same order, so
     * reordering either side swaps the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reason)
        dest.writeString(comment)
    }

    public companion object CREATOR : Parcelable.Creator<CancelOrderServiceEvaluateBottomSheetScreen> {
        override fun createFromParcel(parcel: Parcel): CancelOrderServiceEvaluateBottomSheetScreen {
            return CancelOrderServiceEvaluateBottomSheetScreen(parcel.readString() as String, parcel.readString() as String)
        }

        override fun newArray(size: Int): Array<CancelOrderServiceEvaluateBottomSheetScreen?> {
            return arrayOfNulls(size)
        }

    }
}
