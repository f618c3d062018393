package ru.sylalio.lanmenix.core.network.offer.dto.bundle

import ru.sylalio.lanmenix.core.network.dto.offer.BundleApi as OfferBundleApi

/** The bundle DTO is one class; offers read it under this name. */
typealias BundleApi = OfferBundleApi
