package splashcontrol

import navigation.compose.Screen
import ru.sylalio.lanmenix.splashscreen.SplashContainerScreen

/** The launcher activity's root router starts on the splash container. */
class SplashController {
    val config: Screen = SplashContainerScreen()
}
