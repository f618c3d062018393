package parameters

/** Koin's definition parameters, under the name the decompiled definition lambdas take. */
typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
