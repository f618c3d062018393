package app.tallavo.search

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult

object OfferScanResultHandler {
    fun handleScanResult(
        result: ActivityResult,
        searchBarcodeResult: (offerId: Int) -> Unit,
        showErrorBarcodeMessage: () -> Unit
    ) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data: Intent ->
                val offerId = data.getIntExtra("extra_offer_id", 0)
                // An offer id of 0 is treated as missing, so a zero id never reaches
                // searchBarcodeResult; it is reported through the error callback instead.
                if (offerId != 0) {
                    searchBarcodeResult(offerId)
                } else {
                    showErrorBarcodeMessage()
                }
            } ?: showErrorBarcodeMessage()
        }
    }
}
