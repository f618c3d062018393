package ru.sylalio.lanmenix.checkout

/** Koin's parameters holder, under the name the recipient factory provider uses. */
typealias KoinBlueprint = org.koin.core.parameter.ParametersHolder
