package voicesearch

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/**
 * A launcher for VoiceSearchActivity: a voice result (voice_request = true) hands its recognised
 * text (extra_query) to [onResult]; a cancelled or empty result calls nothing.
 */
@Composable
fun rememberVoiceSearchLauncher(onResult: (String) -> Unit): ManagedActivityResultLauncher<Intent, ActivityResult> =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@rememberLauncherForActivityResult
        if (result.resultCode == android.app.Activity.RESULT_OK && data.getBooleanExtra("voice_request", false)) {
            data.getStringExtra("extra_query")?.let(onResult)
        }
    }
