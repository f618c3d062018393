/*
 * Shows a bottom sheet where the user writes an abuse report for one offer and sends it. Each text
 * edit is passed to the screen model, whose state decides the placeholder hint and whether the
 * send button is enabled; pressing send hands the model the offer id and the current text. When
 * the model emits a Close effect, the screen posts a Unit result to the shared result buffer and
 * pops itself off the bottom-sheet stack. The screen is Parcelable, and the offer id is the only
 * value it saves.
 */
package ru.sylalio.lanmenix.offer.review

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import bottomsheet.EaptekaBottomSheetContent
import androidx.compose.material3.Button
import cafe.adriel.voyager.koin.koinScreenModel
import events.EventWrapper
import app.ui.input.textArea
import navigation.currentResultBuffer
import routing.getLocalBottomSheetState
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreenModel as AbuseBottomSheetScreenModel
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreenModel.Action
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreenModel.Effect
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreenModel.TextHint as Hint
import androidx.compose.ui.platform.testTag
import app.chat.pharmacist.ColorTokens

/**
 * offerId is the only state that survives parcelling and is the id sent with the abuse report.
 */
data class AbuseBottomSheetScreen(private val offerId: Int) : ParcelableScreen {

    @Composable
    override fun Content() {
        val uiState = koinScreenModel<AbuseBottomSheetScreenModel>()
        val router = getLocalBottomSheetState()
        // The full TextFieldValue, including cursor and selection, is kept only in composition;
        // the model receives just the plain string.
        var text by remember { mutableStateOf(value = TextFieldValue("")) }
        val state by uiState.state.collectAsState()

        val resultBuffer = currentResultBuffer()
        val effects = uiState.effects
        val lifecycleOwner = LocalLifecycleOwner.current
        // Effects are collected only while the screen is at least STARTED
        LaunchedEffect(effects) {
            // repeatOnLifecycle cancels collection below STARTED and restarts it on return, so a
            // Close effect is handled only while the sheet is visible.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            Effect.Close -> {
                                // The result is keyed by the pair ("AbuseBottomSheetScreen",
                                // "kotlin.Unit"); a listener must request the same className and
                                // tag to receive it.
                                resultBuffer.getResultFlow<Unit>(
                                    className = AbuseBottomSheetScreen::class.java.simpleName,
                                    tag = Unit::class.java.name,
                                ).tryEmit(EventWrapper(Unit))
                                // Popping comes after the emit so the result is already in the
                                // buffer when the sheet closes.
                                router.pop()
                            }
                        }
                    }
                }
            }
        }

        val hint = state.hint
        // EMPTY and OK share the same placeholder; only TOO_SHORT shows a different hint.
        val hintText = when (hint) {
            Hint.EMPTY -> stringResource(StringRes.abuse_hint)
            Hint.TOO_SHORT -> stringResource(StringRes.abuse_hint_too_short)
            Hint.OK -> stringResource(StringRes.abuse_hint)
        }

        EaptekaBottomSheetContent(
            title = stringResource(StringRes.abuse_title),
            showDragHandle = true,
            showCloseButton = false,
            roundedTopCorners = true,
            paddings = PaddingValues(vertical = 16.dp),
            modifier = Modifier
                .testTag("abuseBsd")
                .background(color = ColorTokens.colorWhite, shape = RoundedCornerShape(topStart = 64.dp, topEnd = 64.dp))
        ) {
            Column {
                textArea(
                    modifier = Modifier.testTag("abuseTextArea"),
                    value = text,
                    onValueChange = {
                        text = it
                        uiState.handleAction(Action.ChangeText(it.text))
                    },
                    placeholder = hintText,
                )
                Button(
                    modifier = Modifier
                        .testTag("abuseSendButton")
                        .padding(top = 16.dp),
                    enabled = state.isButtonEnabled,
                    onClick = { uiState.handleAction(action = Action.SendAbuse(offerId, text.text)) },
                ) {
                    Text(text = AnnotatedString(stringResource(StringRes.abuse_send)))
                }
                Spacer(modifier = Modifier.size(size = 16.dp))
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only offerId is written; createFromParcel must read it back with the same single
        // readInt.
        dest.writeInt(offerId)
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel holds just an int and no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AbuseBottomSheetScreen> {
            override fun createFromParcel(parcel: Parcel): AbuseBottomSheetScreen {
                return AbuseBottomSheetScreen(offerId = parcel.readInt())
            }

            override fun newArray(size: Int): Array<AbuseBottomSheetScreen?> {
                return arrayOfNulls(size = size)
            }
        }
    }
}
