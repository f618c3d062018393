/*
 * Checks LanmenixBottomButtonsBlock.setMode: Split puts the first state's text on the primary
 * button and wires the second state's action to the secondary button. Switching to Single removes
 * the secondary view altogether and wires the single state's action to the primary button. One
 * shared variable records which action ran last.
 */
package ru.sylalio.lanmenix.designsystem.bottombuttonsblock

import android.view.View
import androidx.test.core.app.ApplicationProvider
import ee0.ButtonState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.buttonmain.LanmenixButtonMain

@RunWith(RobolectricTestRunner::class)
class LanmenixBottomButtonsBlockTest {

    @Test
    fun modeInflatesItsButtonsWithTextsAndActions() {
        // Built in code with a null attribute set, so it holds no buttons until a mode is set.
        val block = LanmenixBottomButtonsBlock(ApplicationProvider.getApplicationContext(), null)
        var clicked = ""
        block.setMode(BottomButtonsMode.Split(ButtonState("Купить") { clicked = "buy" }, ButtonState("Позже") { clicked = "later" }))
        assertEquals("Купить", block.findViewById<LanmenixButtonMain>(R.id.primary)!!.text)
        block.findViewById<View>(R.id.secondary)!!.performClick()
        assertEquals("later", clicked)

        block.setMode(BottomButtonsMode.Single(ButtonState("Ок") { clicked = "ok" }))
        // findViewById returning null shows the secondary button was removed, not just hidden.
        assertNull(block.findViewById<View>(R.id.secondary))
        block.findViewById<View>(R.id.primary)!!.performClick()
        assertEquals("ok", clicked)
    }
}
