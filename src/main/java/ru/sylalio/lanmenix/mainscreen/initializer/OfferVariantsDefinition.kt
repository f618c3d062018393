/*
 * Assembles an OfferVariantsHolder from six dependencies resolved out of the Koin scope: a common
 * repository, the app, analytics, remote config, an image loader and an analytics tracker.
 * Parameters are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import fv.ImageLoader
import hr.App
import kotlin.jvm.internal.Lambda
import mx.OfferVariantsHolder
import os.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.CommonRepository
import org.koin.core.scope.Scope
import y00.AnalyticsTracker

object OfferVariantsDefinition : Lambda<OfferVariantsHolder>(2), Function2<Scope, ParametersHolder, OfferVariantsHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): OfferVariantsHolder {
        val commonRepository = scope.get<CommonRepository>()
        val app = scope.get<App>()
        val analytics = scope.get<Analytics>()
        val remoteConfig = scope.get<RemoteConfig>()
        val imageLoader = scope.get<ImageLoader>()
        val analyticsTracker = scope.get<AnalyticsTracker>()

        // This constructor order differs from the resolution order above, with the repository
        // first and the tracker last. Reordering the get calls changes nothing, but reordering
        // these arguments would.
        return OfferVariantsHolder(commonRepository, app, analytics, remoteConfig, imageLoader, analyticsTracker)
    }
}
