// Stand-in for the Yandex Varioqub SDK fetch callback (not served here).
package com.yandex.varioqub.config

interface OnFetchCompleteListener {

    fun onSuccess()

    fun onError(message: String, error: FetchError)
}
