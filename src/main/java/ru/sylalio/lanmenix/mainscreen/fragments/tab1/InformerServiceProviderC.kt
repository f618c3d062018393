/*
 * Fetches an InformerLinkHandler from the Koin container reached through the component, passing
 * the optional qualifier and parameter supplier; Koin throws when no definition matches.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import services.InformerLinkHandler

internal fun InformerServiceProviderC(
	component: ComponentCallbacks,
	qualifier: Qualifier?,
	param: (() -> ParametersHolder)?,
): InformerLinkHandler {
	val koin: Koin = component.getKoin()
	return koin.get(InformerLinkHandler::class, qualifier, param)
}
