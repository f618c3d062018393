package app.navigation.router

import androidx.compose.runtime.ProvidableCompositionLocal

/** The router whose stacks the current screen belongs to (the one the container provides). */
val LocalRouter: ProvidableCompositionLocal<RouterState?> get() = routing.LocalRouter
