/*
 * Shows an informational bottom sheet with a title, a description and one action button. The
 * button's behaviour depends on which of the three link fields are non-blank. Content builds a
 * local click handler that may open a link with an ACTION_VIEW intent before it calls the callback
 * from rememberInformerCallback. Dismissing the sheet calls that same callback. All six fields are
 * strings that are written to and read from the parcel in one fixed order, so writeToParcel and
 * InformerScreenCreator must change together.
 */
package ru.sylalio.lanmenix.maincontainer.compose.informer

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import bottomsheet.EaptekaBottomSheetContent

import informer.rememberInformerCallback

import button.ActionButton

import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class InformerBottomSheetScreen(
    private val title: String,
    private val description: String,
    private val button: String,
    private val webViewUrl: String,
    private val deeplink: String,
    private val browserUrl: String
) : ParcelableScreen {

    @Composable
    override fun Content() {
        // The context comes from the current composition and is used only to start link intents
        // from the click handler.
        val context = LocalContext.current
        val onSuccessCallback = rememberInformerCallback()

        // Действие зависит от того, какие из ссылок заданы
        fun onButtonClick() {
            // Branches are checked in order, and an intent starts only when webViewUrl is blank.
            // If browserUrl is set, it is opened even when deeplink is also set. Otherwise
            // deeplink is opened. Every other combination only calls the callback.
            when {
                webViewUrl.isBlank()
                        && deeplink.isBlank()
                        && browserUrl.isNotBlank() -> {
                    // The callback runs only after startActivity returns, so if startActivity
                    // throws, the callback is not called.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl))
                    context.startActivity(intent)
                    onSuccessCallback()
                }

                // A webViewUrl on its own starts no intent here; only the callback runs.
                webViewUrl.isNotBlank()
                        && deeplink.isBlank()
                        && browserUrl.isBlank() -> {
                    onSuccessCallback()
                }

                webViewUrl.isBlank()
                        && deeplink.isNotBlank()
                        && browserUrl.isBlank() -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                    context.startActivity(intent)
                    onSuccessCallback()
                }

                // With both deeplink and browserUrl set, browserUrl wins and deeplink is ignored.
                webViewUrl.isBlank()
                        && deeplink.isNotBlank()
                        && browserUrl.isNotBlank() -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl))
                    context.startActivity(intent)
                    onSuccessCallback()
                }

                // When webViewUrl is set, this branch and the next two only call the callback,
                // whatever the other two links hold.
                webViewUrl.isNotBlank()
                        && deeplink.isBlank()
                        && browserUrl.isNotBlank() -> {
                    onSuccessCallback()
                }

                webViewUrl.isNotBlank()
                        && deeplink.isNotBlank()
                        && browserUrl.isBlank() -> {
                    onSuccessCallback()
                }

                webViewUrl.isNotBlank()
                        && deeplink.isNotBlank()
                        && browserUrl.isNotBlank() -> {
                    onSuccessCallback()
                }
                else -> {
                    // Reached only when all three links are blank, because the seven branches
                    // above cover every other combination.
                    onSuccessCallback()
                }
            }
        }
        // onDismiss receives the same callback, so closing the sheet gives the same result as a
        // button press in the branches that start no intent.
        EaptekaBottomSheetContent(
            title = title,
            description = description,
            onDismiss = onSuccessCallback,
            bottomSheetContent = {
                ActionButton(
                    buttonText = button,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp,
                            bottom = 8.dp
                        ),
                    onButtonClick = ::onButtonClick
                )
            },
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(button)
        dest.writeString(webViewUrl)
        dest.writeString(deeplink)
        dest.writeString(browserUrl)
    }

    class InformerScreenCreator : Parcelable.Creator<InformerBottomSheetScreen> {
        /**
         * Reads the six strings in the order writeToParcel wrote them, and the !! throws if any
         * slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) = InformerBottomSheetScreen(
            title = parcel.readString()!!,
            description = parcel.readString()!!,
            button = parcel.readString()!!,
            webViewUrl = parcel.readString()!!,
            deeplink = parcel.readString()!!,
            browserUrl = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<InformerBottomSheetScreen>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InformerBottomSheetScreen> = InformerScreenCreator()
    }
}
