package splashcontrol

import navigation.compose.Screen

/** The launcher activity's root router starts on [config]: the splash container (SplashStartupModule binds it). */
class SplashController(val config: Screen)
