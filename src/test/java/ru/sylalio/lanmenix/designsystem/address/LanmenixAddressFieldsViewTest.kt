/*
 * Builds LanmenixAddressFieldsView in a Robolectric AppCompatActivity and binds it to
 * AddressFieldsSources made of MutableStateFlows, checking that values travel both ways. A flow's
 * value shows up in the flat field, and typing in the field writes straight back to the flow.
 * Setting the private-home flow hides the flat and code layouts. The main looper is idled after
 * each flow change because the view picks up flow values only once it runs. Koin is started inside
 * the test and stopped in @After.
 */
package ru.sylalio.lanmenix.designsystem.address

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import feature.address.AddressFieldsSources
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputEditText

@RunWith(RobolectricTestRunner::class)
class LanmenixAddressFieldsViewTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun privateHomeHidesFlatFieldsAndEditsFlowBothWays() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        // The flat field's hint is read through the app context that Koin hands out.
        startKoin { androidContext(activity.application) }
        // The theme is set before the view is created, since Material text fields need a
        // MaterialComponents theme on the context that inflates them.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val view = LanmenixAddressFieldsView(activity)
        val apartment = MutableStateFlow("12")
        val privateHome = MutableStateFlow(false)
        // The apartment flow is the first source and the private-home flow the last; the other
        // flows are empty and one source is null.
        val sources = AddressFieldsSources(activity, apartment, MutableStateFlow(""), MutableStateFlow(""),
            MutableStateFlow(""), MutableStateFlow(""), null, privateHome)
        view.setSources(sources)
        shadowOf(Looper.getMainLooper()).idle()
        val flat = view.findViewById<LanmenixTextInputEditText>(R.id.nameInput)!!
        assertEquals("12", flat.text.toString())
        // The comment layout starts hidden while private home is false.
        assertEquals(View.GONE, view.findViewById<View>(R.id.commentLayout)!!.visibility)

        flat.setText("7")
        // Typing reaches the flow without idling the looper, so that direction is synchronous.
        assertEquals("7", apartment.value)
        privateHome.value = true
        shadowOf(Looper.getMainLooper()).idle()
        // Turning private home on hides both the flat layout and the code layout.
        assertEquals(View.GONE, view.findViewById<View>(R.id.nameLayout)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.codeLayout)!!.visibility)
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
