package ql

/** Koin's definition parameters, under the shrunk name the decompiled definition lambdas take. */
typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
