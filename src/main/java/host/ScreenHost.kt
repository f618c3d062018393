package host

/** The home model (its one-time actions, runOnce), under the name the home's collectors use. */
typealias ScreenHost = main.screen.MainScreen
