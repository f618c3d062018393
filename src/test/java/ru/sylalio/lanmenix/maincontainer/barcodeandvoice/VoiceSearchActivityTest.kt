/*
 * Checks how the voice search screen turns the speech recogniser's answer into its own result.
 * recognise launches the activity, answers the recogniser request it starts, and hands back the
 * shadow for the result checks.
 */
package ru.sylalio.lanmenix.maincontainer.barcodeandvoice

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.speech.RecognizerIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceSearchActivityTest {

    /** Opens the activity, answers its recogniser request with [matches] and returns the activity's shadow. */
    private fun recognise(resultCode: Int, matches: List<String>?) = Robolectric.buildActivity(VoiceSearchActivity::class.java).setup().get().let { activity ->
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // A null matches list sends no data Intent at all, while an empty one sends an Intent with
        // an empty result list.
        val data = matches?.let { Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, ArrayList(it)) }
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
        // Whatever the answer, the screen finishes right after it.
        assertTrue(activity.isFinishing)
        shadowOf(activity)
    }

    @Test
    fun firstNonBlankMatchIsHandedBackAsAVoiceQuery() {
        // The blank first match is skipped, so aspirin wins over the later aspirin cardio.
        val shadow = recognise(Activity.RESULT_OK, listOf(" ", "aspirin", "aspirin cardio"))
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertTrue(shadow.resultIntent.getBooleanExtra("voice_request", false))
        assertEquals("aspirin", shadow.resultIntent.getStringExtra("extra_query"))
    }

    @Test
    fun cancelledOrEmptyRecognitionGivesNoResult() {
        // Both a cancelled recogniser and an OK answer with no matches end as RESULT_CANCELED with
        // no data.
        for ((code, matches) in listOf(Activity.RESULT_CANCELED to listOf("aspirin"), Activity.RESULT_OK to emptyList())) {
            val shadow = recognise(code, matches)
            assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
            assertNull(shadow.resultIntent)
        }
    }
}
