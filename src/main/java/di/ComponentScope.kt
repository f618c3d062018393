package di

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/** The Koin scope an activity or fragment resolves its dependencies in. */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.componentScope(): Scope = getKoinScope()
