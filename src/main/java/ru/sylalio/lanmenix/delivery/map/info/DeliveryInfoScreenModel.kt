package ru.sylalio.lanmenix.delivery.map.info

/** The delivery-info sheet's model. */
typealias DeliveryInfoScreenModel = DeliveryMapInfoViewModel
