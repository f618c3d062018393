/*
 * Fetches an InformerTracker from the Koin container reached through the component, passing the
 * optional qualifier and parameter supplier; Koin throws when no definition matches.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import services.InformerTracker

internal fun InformerServiceProviderB(
	component: ComponentCallbacks,
	qualifier: Qualifier?,
	param: (() -> ParametersHolder)?,
): InformerTracker {
	val koin: Koin = component.getKoin()
	return koin.get(InformerTracker::class, qualifier, param)
}
