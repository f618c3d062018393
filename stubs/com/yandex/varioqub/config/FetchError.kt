// Stand-in for the Yandex Varioqub SDK fetch errors (not served here).
package com.yandex.varioqub.config

enum class FetchError { NETWORK_ERROR }
