/*
 * Forwards each params change to receiver.onParamsChanged, discarding the Params value passed in.
 */
package com.yandex.varioqub.config.impl

public class ParamsChangedHandler(
    private val receiver: VarioqubConfigImpl
) : Function1<Params, Unit> {

    override fun invoke(params: Params) {
        receiver.onParamsChanged()
    }
}
