/*
 * Shows a bottom sheet that asks the user to enter an email for notifications and reports the
 * user's choice back to whoever opened it. On entry it logs a "shown" analytics event. It renders
 * a title, a description, an image and one button cell. A tap logs a "clicked" event, closes the
 * sheet and emits a Unit result keyed by this screen's tag. The tag is the only state, and it
 * survives parceling.
 */
package ru.sylalio.lanmenix.profile.compose.notificationsubscription

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.bottomsheet.BottomSheetTextContent
import navigation.compose.Screen
import resources.R
import events.EventWrapper
import org.koin.compose.koinInject
import app.analytics4.AppMetricaReporter
import app.resources2.StringRes
import navigation.resultbuffer.ResultBuffer
import routing.getLocalBottomSheetState
import routing.compose.localResultBuffer
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import zenvaza.Router
import app.ui2.CellInfoBase

/**
 * The tag is the key for the result, so a caller must listen on the same tag to receive the click.
 */
class EnterMailBottomSheetScreen(
    private val tag: String
) : ParcelableScreen {
    @Composable
    override fun Content() {
        val analyticsManager = koinInject<AnalyticsManager>()
        val bottomSheetState = getLocalBottomSheetState()
        // These are captured during composition so the non-composable click handler can use them
        // later.
        val resultBuffer = localResultBuffer

        // The effect is keyed on Unit, so it runs once each time the sheet enters composition and
        // not on every recomposition.
        LaunchedEffect(key1 = Unit, block = {
            analyticsManager.trackCategoryEvent(
                category = "notifications",
                args = arrayOf(
                    ParamPair(
                        paramName = "notifications_screen",
                        paramValue = "notifications_banner_input_email_shown"
                    )
                ),
                includeOnlyTrackers = listOf(AppMetricaReporter::class)
            )
        })

        // The trailing lambda supplies the body below the title and description.
        BottomSheetTextContent(
            stringResource(id = StringRes.enter_mail_title),
            stringResource(id = StringRes.enter_mail_description),
            false
        ) {
            bottomSheetContent(analyticsManager, bottomSheetState, resultBuffer)
        }
    }

    @Composable
    private fun ColumnScope.bottomSheetContent(
        analyticsManager: AnalyticsManager,
        bottomSheetState: Router<Screen>,
        resultBuffer: ResultBuffer
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription leaves the image without a spoken label.
            Image(
                painter = painterResource(id = R.drawable.enter_mail_image),
                contentDescription = null,
                modifier = Modifier.size(151.dp)
            )
            CellInfoBase(
                stringResource(id = StringRes.enter_mail_button),
                Modifier.padding(
                    top = 20.dp,
                    bottom = 8.dp
                )
            ) {
                onEmailInputClick(analyticsManager, bottomSheetState, resultBuffer)
            }
        }
    }

    private fun onEmailInputClick(
        analyticsManager: AnalyticsManager,
        bottomSheetState: Router<Screen>,
        navigationBuffer: ResultBuffer
    ) {
        // This uses the same category and parameter name as the shown event but a "_clicked"
        // value, and it is also limited to AppMetricaReporter.
        analyticsManager.trackCategoryEvent(
            category = "notifications",
            args = arrayOf(
                ParamPair(
                    paramName = "notifications_screen",
                    paramValue = "notifications_banner_input_email_shown_clicked"
                )
            ),
            includeOnlyTrackers = listOf(AppMetricaReporter::class)
        )
        // The sheet is dismissed before the result is emitted into the flow.
        bottomSheetState.pop()
        // Notify whoever waits for a result under this screen's tag
        navigationBuffer.getResultFlow<Unit>(Unit::class.java.name, tag).tryEmit(EventWrapper(Unit))
    }

    /**
     * Only the tag is written, and createFromParcel reads back exactly this one string, so the two
     * must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterMailBottomSheetScreen> = ScreenCreator()
    }

    class ScreenCreator : Parcelable.Creator<EnterMailBottomSheetScreen> {
        override fun createFromParcel(source: Parcel): EnterMailBottomSheetScreen {
            // The !! throws if the string read back is null; writeToParcel writes the non-null
            // tag.
            return EnterMailBottomSheetScreen(source.readString()!!)
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<out EnterMailBottomSheetScreen?> {
            return arrayOfNulls(size)
        }
    }
}
