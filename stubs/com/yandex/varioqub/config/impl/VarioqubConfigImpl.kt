// Stand-in for the Varioqub SDK's config core (not served here): it keeps the request parameters, tells its
// listeners (the SDK's ParamsChangedHandler) when they change, and then holds the fetched config as stale.
package com.yandex.varioqub.config.impl

import java.util.concurrent.CopyOnWriteArrayList

class VarioqubConfigImpl {
    private val listeners = CopyOnWriteArrayList<(Params) -> Unit>(listOf(ParamsChangedHandler(this)))

    var params = Params()
        private set

    /** True once the parameters changed: the config fetched before no longer answers for them. */
    var isStale = false
        private set

    fun updateParams(params: Params) {
        if (params == this.params) return
        this.params = params
        listeners.forEach { it(params) }
    }

    fun onParamsChanged() {
        isStale = true
    }
}
