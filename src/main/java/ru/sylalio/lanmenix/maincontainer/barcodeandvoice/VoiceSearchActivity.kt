package ru.sylalio.lanmenix.maincontainer.barcodeandvoice

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * Voice search for the catalogue and product lists: runs the platform speech recogniser and hands
 * its first match back as a voice result (voice_request = true, extra_query = the text), the form
 * the search screens read. No match, a cancel or no recogniser on the device finish with no result.
 */
class VoiceSearchActivity : AppCompatActivity() {
    private val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val query = result.data
            ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            ?.firstOrNull { it.isNotBlank() }
        if (result.resultCode == RESULT_OK && query != null) {
            setResult(RESULT_OK, Intent().putExtra("voice_request", true).putExtra("extra_query", query))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started once; after a recreation the recogniser's answer still arrives through the launcher.
        if (savedInstanceState != null) return
        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        try {
            speechLauncher.launch(speechIntent)
        } catch (e: ActivityNotFoundException) {
            finish()
        }
    }
}
