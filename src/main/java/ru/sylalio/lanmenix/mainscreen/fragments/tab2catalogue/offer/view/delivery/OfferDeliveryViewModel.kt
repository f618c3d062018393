package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.delivery

import androidx.lifecycle.ViewModel
import fv.ImageLoader
import os.RemoteConfig
import qx.FeatureFlags
import rm.Analytics
import rr.CartRepository
import rr.CommonRepository
import rr.FastDeliveryRepository

/** The legacy product card's delivery model, as its Koin lambda (DeliveryOfferViewModelDefinition) builds it (no caller reads a member). */
class OfferDeliveryViewModel(
    private val commonRepo: CommonRepository,
    private val fastDeliveryRepo: FastDeliveryRepository,
    private val cartRepo: CartRepository,
    private val remoteConfig: RemoteConfig,
    private val featureFlags: FeatureFlags,
    private val analytics: Analytics,
    private val imageLoader: ImageLoader,
) : ViewModel()
