package ru.sylalio.lanmenix.delivery.container

/** The delivery container's screen model is the city block presenter. */
typealias DeliveryContainerScreenModel = feature.city.CityBlockPresenter
