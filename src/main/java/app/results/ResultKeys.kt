package app.results

import offers.TalviRioCancelDialogFragment

/** Fragment-result keys the subscription screens listen under: SUBSCRIPTION, the cancel dialog's answer. */
enum class ResultKeys(private val request: String, private val result: String) {
    SUBSCRIPTION(TalviRioCancelDialogFragment.RequestKey, TalviRioCancelDialogFragment.ResultKey);

    fun requestKey(): String = request

    fun resultKey(): String = result
}
