/*
 * Builds a bottom-sheet form for rating a product and writing a review. The rating, the text and
 * an anonymity flag are kept in remembered Compose state local to ScreenContent. The rating bar,
 * text area and switcher write into that state through small setter helpers. A derived state
 * recomputes whether the send button is enabled whenever the rating or text changes. On click, the
 * current values are packed into a ButtonClicked event and handed to the screen model, which does
 * the sending.
 */
package sendreview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import bottomsheet.EaptekaBottomSheetContent
import app.ui2.AppButton as LanmenixButton
import app.order.ui.OrderRatingBar
import app.resources2.StringRes
import app.review.ReviewEvent
import screenmodel.rememberKoinScreenModel
import ui.switcher.LanmenixSwitcher
import app.ui.compose.withTestId
import app.ui.input.textArea
import ru.sylalio.lanmenix.R
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

@Composable
fun SendReviewScreen(ean: String?) {
    ScreenContent(ean)
}

@Composable
private fun ScreenContent(ean: String?) {
    // The screen model is resolved through Koin and only receives the click event; this composable
    // reads no state back from it.
    val vm = rememberKoinScreenModel<SendReviewBottomScreenModel>()
    // Each piece of form state is remembered, so it survives recomposition but starts over when
    // the composable leaves the composition.
    val isAnonymousState = remember { mutableStateOf(false) }
    // Zero means no rating has been chosen yet, and isFormValid counts only values above zero as
    // rated.
    val ratingState = remember { mutableIntStateOf(0) }
    val reviewTextState = remember { mutableStateOf(TextFieldValue("")) }
    // derivedStateOf reads both states, so readers of isButtonEnabled recompose only when validity
    // flips. For example, rating 4 with text "  ab  " trims to two characters and stays disabled,
    // while "abc" enables the button.
    val isButtonEnabled = remember {
        derivedStateOf { isFormValid(ratingState, reviewTextState) }
    }
    EaptekaBottomSheetContent(
        title = stringResource(R.string.reviewTitle),
        isFullscreen = false,
    ) {
        Column(
            Modifier.background(
                ColorTokens.colorWhite,
                RoundedCornerShape(topStart = 64.dp, topEnd = 64.dp)
            )
        ) {
            // The rating bar gets only a callback and no current value, so the chosen rating lives
            // solely in ratingState.
            OrderRatingBar(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                onClick = { setRating(ratingState, it) },
            )

            // The whole TextFieldValue is stored, not just the string, so cursor position and
            // selection are kept across edits.
            textArea(
                value = getReviewText(reviewTextState),
                onValueChange = { setReviewText(reviewTextState, it) },
                label = stringResource(StringRes.reviewHint),
                modifier = Modifier.withTestId("reviewEt").padding(top = 16.dp)
            )

            Row(modifier = Modifier.padding(top = 16.dp)) {
                LanmenixSwitcher(
                    checked = isAnonymousState.value,
                    onCheckedChange = { setAnonymous(isAnonymousState, it) }
                )

                Spacer(modifier = Modifier.width(16.dp))

                Text(
                    text = stringResource(StringRes.hideName),
                    style = Typography.bodyMedium.copy(color = ColorTokens.colorTextPrimary)
                )
            }

            // The comment is trimmed before sending, matching the trimmed length check behind
            // isButtonEnabled. A null ean is sent as an empty string.
            LanmenixButton(
                enabled = isButtonEnabled.value,
                modifier = Modifier.withTestId("sendReviewButton").padding(top = 20.dp),
                onClick = {
                    vm.onAction(
                        ReviewEvent.ButtonClicked(
                            ean = ean.orEmpty(),
                            comment = reviewTextState.value.text.trim(),
                            isAnonymous = isAnonymousState.value,
                            rating = ratingState.intValue
                        )
                    )
                }
            ) {
                Text(text = stringResource(StringRes.sendReview))
            }
        }
    }
}

private fun getReviewText(reviewTextState: MutableState<TextFieldValue>) = reviewTextState.value

private fun setReviewText(reviewTextState: MutableState<TextFieldValue>, it: TextFieldValue) {
    reviewTextState.value = it
}

private fun setAnonymous(isAnonymousState: MutableState<Boolean>, it: Boolean) {
    isAnonymousState.value = it
}

private fun setRating(ratingState: MutableIntState, it: Int) {
    ratingState.intValue = it
}

// A review needs a rating and at least three characters of text after trimming.
private fun isFormValid(
    ratingState: MutableIntState,
    reviewTextState: MutableState<TextFieldValue>
) =
    ratingState.intValue > 0 &&
            reviewTextState.value.text.trim().length >= 3
