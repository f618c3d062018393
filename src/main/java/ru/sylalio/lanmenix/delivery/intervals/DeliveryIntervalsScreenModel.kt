package ru.sylalio.lanmenix.delivery.intervals

/** The delivery-interval screen's model is the interval view model. */
typealias DeliveryIntervalsScreenModel = app.delivery2.DeliveryIntervalsViewModel
