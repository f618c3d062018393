/*
 * Shows a bottom sheet where the user types free-text feedback, sends it through the user
 * repository, and tells the screen that opened it when sending succeeds. Content keeps the typed
 * text and an enabled flag in remembered Compose state, and the send button is active only while
 * the text is non-empty and the flag is true. A click clears the flag, then onSendClicked sends
 * the feedback in a coroutine. On success it emits a Unit event into the result buffer and pops
 * the sheet; on failure it shows a toast and sets the flag back. eventCategory chooses which
 * analytics events fire and is the only value written to the Parcel.
 */
package ru.sylalio.lanmenix.apprate

import analytics3.ParamPair
import analytics4.AnalyticsManager
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.format.ToastHelper
import app.pelsara.UserRepository
import app.resources2.StringRes
import navigation.resultbuffer.ResultBuffer
import app.ui.compose.observeLifecycle
import app.ui.compose.spToDp
import androidx.compose.material.Text
import app.ui2.AppButton
import app.ui2.ButtonColors
import app.ui.input.LanmenixTextField
import app.user.model.FeedbackModel
import app.bottomsheet.BottomSheetTextContent
import events.EventWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import navigation.compose.Screen
import navigation.currentResultBuffer
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import zenvaza.Router

/**
 * eventCategory picks the analytics parameter; "profile" and "thankpage" are the only values that
 * produce events, so any other or blank value tracks nothing.
 */
class FeedbackBottomSheetScreen(
    private val eventCategory: String
) : ParcelableScreen {
    @Composable
    override fun Content() {
        val router = getLocalBottomSheetState()
        val resultBuffer = currentResultBuffer()
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val analyticsManager: AnalyticsManager = koinInject()
        val userRepository: UserRepository = koinInject()
        val toastHelper = remember { ToastHelper(context) }
        val inputText = remember { mutableStateOf("") }
        // The flag stops double sends: it is cleared on click before the request starts and set
        // back only when the request fails.
        val reviewEnabled = remember { mutableStateOf(true) }

        // The shown event is passed as a callback, so when it fires and how often depends on
        // observeLifecycle.
        observeLifecycle({ trackReviewShown(analyticsManager) })

        BottomSheetTextContent(
            title = stringResource(StringRes.feedbackTitle),
            showIcon = false,
        ) {
                val textValue = inputText.getInputText()
                LanmenixTextField(
                    value = textValue,
                    onValueChange = { value: String -> inputText.setInputText(value) },
                    modifier = Modifier.width(width = spToDp(128)),
                    label = stringResource(StringRes.feedbackInputLabel)
                )

                // Example: with text "ok" and the flag true the button is enabled; after a click
                // the flag is false, so the button stays disabled while the request runs, even if
                // the text changes.
                val isEnabled = inputText.getInputText().isNotEmpty() &&
                        reviewEnabled.isReviewEnabled()
                AppButton(
                    colors = ButtonColors.Primary(),
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    enabled = isEnabled,
                    onClick = {
                        reviewEnabled.updateFlag(enabled = false)
                        onSendClicked(
                            userRepository = userRepository,
                            context = context,
                            coroutineScope = coroutineScope,
                            reviewEnabled = reviewEnabled,
                            inputText = inputText,
                            resultBuffer = resultBuffer,
                            router = router,
                            toastHelper = toastHelper,
                            analyticsManager = analyticsManager
                        )
                    }
                ) {
                    Text(text = stringResource(StringRes.feedbackSendButton))
                }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Exactly one string is written, and createFromParcel reads exactly one back, so the two must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventCategory)
    }

    private fun onSendClicked(
        userRepository: UserRepository,
        context: Context,
        coroutineScope: CoroutineScope,
        reviewEnabled: MutableState<Boolean>,
        inputText: MutableState<String>,
        resultBuffer: ResultBuffer,
        router: Router<Screen>,
        toastHelper: ToastHelper,
        analyticsManager: AnalyticsManager
    ) {
        // The sent event is tracked before the request, so it is recorded even when sending fails.
        trackReviewSent(analyticsManager)
        // The user's email and name are read once, at click time, and copied into the model with
        // the current text.
        val user = userRepository.getUser()
        val feedbackModel = FeedbackModel(
            userEmail = user.email,
            userText = inputText.getInputText(),
            userName = user.name,
            platform = context.getString(StringRes.feedbackPlatform)
        )
        // The coroutine uses the composition's scope, which is cancelled when Content leaves
        // composition, so an unfinished send is dropped with it.
        coroutineScope.launch {
            val result = userRepository.sendFeedback(feedbackModel)
            if (result.isSuccess) {
                userRepository.onFeedbackSent()

                // Tell the opening screen that the feedback was sent
                val key = Unit::class.java.name
                // A listener receives the EventWrapper only if it asks for the flow with the same
                // pair: the Unit class name as the key and the tag "feedback_bottom_sheet".
                resultBuffer.getResultFlow<Unit>(
                    className = key,
                    tag = "feedback_bottom_sheet"
                ).emit(EventWrapper(Unit))

                // pop runs only after emit returns, so the event is already in the buffer when the
                // sheet closes.
                router.pop()
            } else {
                val message = context.getString(StringRes.feedbackSendError)
                toastHelper.show(message)
                // The typed text is kept, so setting the flag back re-enables the button for a
                // retry.
                reviewEnabled.updateFlag(enabled = true)
            }
        }
    }

    private fun MutableState<String>.getInputText(): String {
        return value
    }

    private fun MutableState<String>.setInputText(value: String) {
        this.value = value
    }

    private fun MutableState<Boolean>.isReviewEnabled(): Boolean {
        return value
    }

    private fun MutableState<Boolean>.updateFlag(enabled: Boolean) {
        value = enabled
    }

    private fun trackReviewSent(analyticsManager: AnalyticsManager) {
        // Each known category maps to a prefixed parameter under the "rate_app" category; for
        // example, "profile" sends "profile_send_review".
        if (!eventCategory.isBlank()) {
            when (eventCategory) {
                "profile" -> {
                    analyticsManager.trackCategoryEvent(
                        category = "rate_app",
                        args = arrayOf(ParamPair("profile_send_review")),
                        isImmediate = true
                    )
                }

                "thankpage" -> {
                    analyticsManager.trackCategoryEvent(
                        category = "rate_app",
                        args = arrayOf(ParamPair("thankpage_send_review")),
                        isImmediate = true
                    )
                }
            }
        }
    }

    /**
     * This mirrors trackReviewSent but with the shown suffix, so "thankpage" sends
     * "thankpage_review_shown".
     */
    private fun trackReviewShown(analyticsManager: AnalyticsManager) {
        if (!eventCategory.isBlank()) {
            when (eventCategory) {
                "profile" -> {
                    analyticsManager.trackCategoryEvent(
                        category = "rate_app",
                        args = arrayOf(ParamPair("profile_review_shown")),
                        isImmediate = true
                    )
                }

                "thankpage" -> {
                    analyticsManager.trackCategoryEvent(
                        category = "rate_app",
                        args = arrayOf(ParamPair("thankpage_review_shown")),
                        isImmediate = true
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackBottomSheetScreen> =
            object : Parcelable.Creator<FeedbackBottomSheetScreen> {
                override fun createFromParcel(parcel: Parcel): FeedbackBottomSheetScreen {
                    // The !! throws if the parcel has a null string at this position;
                    // writeToParcel always writes the non-null eventCategory here.
                    return FeedbackBottomSheetScreen(parcel.readString()!!)
                }
                override fun newArray(size: Int): Array<FeedbackBottomSheetScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
