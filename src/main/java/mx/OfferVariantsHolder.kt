package mx

import fv.ImageLoader
import hr.App
import os.RemoteConfig
import rm.Analytics
import rr.CommonRepository
import y00.AnalyticsTracker

/** The legacy product card's variants holder, as its Koin lambda (OfferVariantsDefinition) builds it (no caller reads a member). */
class OfferVariantsHolder(
    private val commonRepository: CommonRepository,
    private val app: App,
    private val analytics: Analytics,
    private val remoteConfig: RemoteConfig,
    private val imageLoader: ImageLoader,
    private val analyticsTracker: AnalyticsTracker,
)
