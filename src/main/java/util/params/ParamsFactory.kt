/*
 * Wraps call arguments into Koin parameter holders, either empty or holding the given values in
 * order. The object lets callers write ParamsFactory.of.
 */
package util.params

import org.koin.core.parameter.ParametersHolder

fun empty() = ParametersHolder()

fun of(vararg parameters: Any?): ParametersHolder {
    return ParametersHolder(parameters.toMutableList())
}

/** The qualified form a caller writes: ParamsFactory.of(..). */
object ParamsFactory {
    fun of(vararg parameters: Any?): ParametersHolder = util.params.of(*parameters)
}
