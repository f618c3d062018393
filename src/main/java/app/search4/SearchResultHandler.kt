/*
 * Sends a finished activity result to one of three callbacks: a scanned product, a voice query or
 * a scan error.
 */
package app.search4

import android.app.Activity
import androidx.activity.result.ActivityResult
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs

object SearchResultHandler {
    fun handleResult(
        result: ActivityResult,
        searchQrCodeResult: (TelleraProductArgs) -> Unit,
        searchVoiceResult: (String) -> Unit,
        showErrorQrCodeMessage: () -> Unit,
    ) {
        // A non-OK result, or an OK result without data, triggers no callback.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.apply {
                val isBarcodeRequest = getBooleanExtra("barcode_request", false)
                val isVoiceRequest = getBooleanExtra("voice_request", false)
                // The barcode flag is checked first, so if both flags are set only the barcode
                // branch runs.
                if (isBarcodeRequest) {
                    val extraArgs = result.data?.getParcelableExtra<TelleraProductArgs>("extra_args")
                    val id = extraArgs?.catalogueProductId
                    // The product args need a non-null, non-zero catalogue id; in any other case,
                    // including a missing extra, the error callback runs.
                    if (extraArgs != null && id != null && id != 0) {
                        searchQrCodeResult.invoke(extraArgs)
                        return
                    }
                    showErrorQrCodeMessage.invoke()
                } else if (isVoiceRequest) {
                    val query = result.data?.getStringExtra("extra_query")
                    // A missing query invokes no callback, not even the error one.
                    query?.let {
                        searchVoiceResult.invoke(query)
                    }
                }
            }
        }
    }
}
