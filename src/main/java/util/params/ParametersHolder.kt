package util.params

typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
