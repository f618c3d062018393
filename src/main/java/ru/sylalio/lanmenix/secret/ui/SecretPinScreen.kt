/*
 * Shows a centered PIN entry screen that opens a follow-up screen once the typed number passes
 * PinChecker. The screen is parcelable, and its only state is the optional action string. On first
 * composition it focuses the input and raises the soft keyboard. Each edit is stored as a nullable
 * Int. A second effect, keyed on that value, pushes either the action screen or the default screen
 * onto the local router.
 */
package ru.sylalio.lanmenix.secret.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import destinations.SuggestionSource
import app.ui.input.LanmenixTextField
import kotlinx.coroutines.android.awaitFrame
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.ui.compose.withTestId
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.ColorTokens
import app.price.TextStyleHelper
import validation.PinChecker

/**
 * Only whether action is blank affects behaviour; its text is never passed to the next screen.
 */
class SecretPinScreen(val action: String?) : ParcelableScreen {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretPinScreen> = object : Parcelable.Creator<SecretPinScreen> {
            // Reads back the single string that writeToParcel writes, so a null action survives
            // the round trip.
            override fun createFromParcel(parcel: Parcel) = SecretPinScreen(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<SecretPinScreen>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
    }

    @Composable
    override fun Content() {
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current
        LaunchedEffect(Unit) {
            // Wait for the first frame so the field is attached before requesting focus.
            awaitFrame()
            focusRequester.requestFocus()
            // When no keyboard controller is available, the field still gets focus but no keyboard
            // is shown.
            keyboardController?.show()
        }

        Scaffold(
            backgroundColor = ColorTokens.getColorWhite()
        ) { insets ->
            val pin = remember { mutableStateOf<Int?>(null) }
            val router = getLocalRouter()
            Column(
                modifier = Modifier.fillMaxSize().padding(insets),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Введите Pin:",
                    modifier = Modifier.padding(bottom = 24.dp),
                    style = TextStyleHelper.titleStyle(Typography2.typography).copy(fontSize = 24.sp)
                )
                // The text is parsed with toIntOrNull. Non-numeric or out-of-range input such as
                // "12a" becomes null, and the field then shows empty. Leading zeros are lost, so
                // typing "007" stores 7 and the field shows "7".
                LanmenixTextField(
                    pin.value?.toString().orEmpty(),
                    { pin.value = it.toIntOrNull() },
                    Modifier.padding(horizontal = 24.dp)
                        .focusRequester(focusRequester)
                        .fillMaxWidth()
                        .withTestId("fragment_pin_et"),
                    "12345",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
            // Keyed on the parsed number, this reruns only when that number changes. Null is
            // passed to PinChecker as well, and retyping the same valid value does not push a
            // second screen.
            LaunchedEffect(pin.value) {
                if (PinChecker.isValid(pin.value)) {
                    router.state.push(
                        if (!action.isNullOrBlank()) {
                            // Null, empty or whitespace-only action strings all choose
                            // defaultScreen instead.
                            SuggestionSource.actionScreen()
                        } else SuggestionSource.defaultScreen()
                    )
                }
            }
        }
    }
}
