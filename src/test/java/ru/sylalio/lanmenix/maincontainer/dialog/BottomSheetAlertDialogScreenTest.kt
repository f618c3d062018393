/*
 * Launches a bare ComponentActivity whose content is the router's current content, with a
 * RouterState that holds a screen showing "cards" in one stack and the alert sheet in another,
 * then taps the sheet's positive label. The activity must be registered with Robolectric's package
 * manager before ActivityScenario.launch. The router must be provided through LocalRouter so that
 * the sheet acts on the same state the assertions read. The test passes only if the bottom-sheet
 * stack is empty and exactly one BottomSheetResult(true, "card-7") sits under the "delete_card"
 * key.
 */
package ru.sylalio.lanmenix.maincontainer.dialog

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Parcel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import maincontainer.dialog.BottomSheetResult
import navigation.compose.Screen
import navigation.currentRouterContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.LocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack

/** The yes/no sheet (the saved cards' delete question): a tap closes it and hands the answer, with the opener's key, to the opener's result buffer. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetAlertDialogScreenTest {

    /**
     * An empty rule launches nothing; it only finds nodes and waits, so the activity comes from
     * ActivityScenario below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Minimal parcelable screen that holds no state, so writing it to a parcel writes nothing.
     */
    private object Opener : ParcelableScreen {
        @Composable
        override fun Content() = Text("cards")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /**
     * Nullable so that close() does nothing when the launch never assigned it.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    @Test
    fun positiveAnswerClosesTheSheetAndReachesTheOpener() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // The second resource id, ok, is the label tapped below; "delete_card" is the key the
        // result is read under, and "card-7" is the value expected back in it.
        val sheet = BottomSheetAlertDialogScreen(android.R.string.dialog_alert_title, android.R.string.ok, android.R.string.cancel, "delete_card", "card-7")
        val router = RouterState(
            SnapshotStateStack(listOf<Screen>(Opener), 1), "activity", null,
            MutableOrderedSet.from(emptySet()), SnapshotStateStack(listOf<Screen>(sheet), 0), MutableOrderedSet.from(emptySet()),
        )
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { CompositionLocalProvider(LocalRouter provides router) { currentRouterContent(router) } }
        }

        compose.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        compose.waitForIdle()
        // A null peek means the tap removed the sheet from its stack.
        assertEquals(null, router.bottomSheetState.peek())
        // single() fails unless exactly one result was emitted for this class name and key.
        val answer = router.callbacks.getResultFlow<BottomSheetResult>(BottomSheetResult::class.java.name, "delete_card").replayCache.single()
        assertEquals(BottomSheetResult(true, "card-7"), answer.peekContent())
    }
}
