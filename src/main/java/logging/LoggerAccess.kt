package logging

import org.koin.core.context.GlobalContext

/** The app's Logger from Koin. */
fun logger(): Logger = GlobalContext.get().get()
