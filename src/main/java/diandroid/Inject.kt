package diandroid

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.inject as koinInject

/** Koin's lazy injection into an Android component, under the name these callers import. */
inline fun <reified T : Any> ComponentCallbacks.inject(qualifier: Qualifier? = null): Lazy<T> = koinInject(qualifier)
