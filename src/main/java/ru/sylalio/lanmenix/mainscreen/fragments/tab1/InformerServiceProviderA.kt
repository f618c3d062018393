/*
 * Fetches an InformerService from the Koin container reached through the component, passing the
 * optional qualifier and parameter supplier; Koin throws when no definition matches.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import services.InformerService

internal fun InformerServiceProviderA(
	component: ComponentCallbacks,
	qualifier: Qualifier?,
	param: (() -> ParametersHolder)?,
): InformerService {
	val koin: Koin = component.getKoin()
	return koin.get(InformerService::class, qualifier, param)
}
