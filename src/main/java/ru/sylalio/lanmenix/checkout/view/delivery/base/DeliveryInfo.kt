package ru.sylalio.lanmenix.checkout.view.delivery.base

/** The delivery group's name for what a block reports ([ActionInfo]). */
typealias DeliveryInfo = ActionInfo
