package org.koin.generated.DefaultKy

import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * Hands out the application context the host app registered in Koin (androidContext).
 */
object AppContextProvider : () -> Context {
    override fun invoke(): Context = GlobalContext.get().get<Context>()
}
