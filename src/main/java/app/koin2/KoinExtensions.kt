/*
 * Resolves the Koin container for an Android component, preferring the component's own container
 * over the global one.
 */
package app.koin2

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

val ComponentCallbacks.koin: Koin
    get() = when(this) {
        is KoinComponent -> getKoin()

        else -> GlobalContext.get()
    }
