/*
 * Supplies the screen for an id and BDUI URL by building a new BduiScreen from both values on
 * every call.
 */
package torvoza

import app.screen2.ScreenProvider
import navigation.compose.Screen
import ru.sylalio.lanmenix.bdui.impl.presentation.BduiScreen

class BduiScreenProvider : ScreenProvider {

    override fun getScreen(
        screenId: Int,
        bduiUrl: String
    ): Screen {
        return BduiScreen(
            screenId,
            bduiUrl
        )
    }
}
