// Stand-in for the Varioqub SDK's request parameters (not served here): the client features the app puts.
package com.yandex.varioqub.config.impl

data class Params(val clientFeatures: Map<String, String> = emptyMap())
