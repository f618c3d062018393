package search

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/**
 * One launcher for the voice and barcode search activities. A barcode result (barcode_request) with an offer id
 * (extra_offer_id) hands the id to [onOpenSearchScreen], one without an id calls [onBarcodeVoiceSearchResult];
 * a voice result (voice_request) hands its recognised text (extra_query) to [onVoiceSearchResult]. A cancelled
 * activity calls nothing.
 */
@Composable
fun rememberSearchLauncher(
    onOpenSearchScreen: (Int) -> Unit,
    onVoiceSearchResult: (String) -> Unit,
    onBarcodeVoiceSearchResult: () -> Unit,
): ManagedActivityResultLauncher<Intent, ActivityResult> =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return@rememberLauncherForActivityResult
        when {
            data.getBooleanExtra("barcode_request", false) -> {
                val offerId = data.getIntExtra("extra_offer_id", 0)
                if (offerId != 0) onOpenSearchScreen(offerId) else onBarcodeVoiceSearchResult()
            }
            data.getBooleanExtra("voice_request", false) -> data.getStringExtra("extra_query")?.let(onVoiceSearchResult)
        }
    }
