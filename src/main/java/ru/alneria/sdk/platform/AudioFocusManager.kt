/*
 * Requests and releases transient audio focus for navigation speech, choosing the kind of focus
 * from a policy value. requestFocus and abandonFocus must alternate, and the playing flag turns
 * repeated calls into warnings. The focus hint is worked out once per request and kept, so
 * abandonFocus releases exactly what was requested even if the policy changed in between. From
 * Android O it uses AudioFocusRequest; older versions use the stream-based calls with the same
 * listener object.
 */
package ru.alneria.sdk.platform

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import ru.alneria.sdk.Logger

class AudioFocusManager(applicationContext: Context) {
    companion object {
        private const val audioFocusStreamType = AudioManager.STREAM_MUSIC

        // Maintain playback whenever possible, there are no interruptions
        const val AUDIO_FOCUS_POLICY_IGNORE = 0

        // Mute (zero-volume) any media when notifications sounds
        const val AUDIO_FOCUS_POLICY_MUTE = 1

        // Reduce any media volume when notifications sound play back
        const val AUDIO_FOCUS_POLICY_DUCK = 2

        // Does this platform support AudioFocusRequest API
        private val hasAudioFocusRequestAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun abandonFocus() {
        // Abandoning without a matching request only logs a warning.
        if (!playing) {
            Logger.w("Redundant AudioFocusManager.abandonFocus")
            return
        }
        // playing is cleared even when no focus was held, so the next requestFocus goes ahead.
        playing = false

        // We have nothing to request, so there is nothing to abandon
        if (audioFocusDurationHint == null) {
            return
        }

        // On O and later the stored request object is what the system matches against, so it is
        // released and dropped.
        if (hasAudioFocusRequestAPI) {
            audioFocusRequest?.let {
                checkError(
                    "abandonAudioFocusRequest",
                    audioManager.abandonAudioFocusRequest(it)
                )
                audioFocusRequest = null
            }
        } else {
            // Before O the system identifies the focus holder by the listener instance, which is
            // why the same listener is used in requestFocus.
            @Suppress("DEPRECATION")
            checkError(
                "abandonAudioFocus",
                audioManager.abandonAudioFocus(audioFocusChangeListener)
            )
        }
    }

    fun requestFocus() {
        if (playing) {
            Logger.w("Redundant AudioFocusManager.requestFocus")
            return
        }
        playing = true
        // The hint is stored so abandonFocus can tell whether anything was requested under the
        // policy in force at request time.
        audioFocusDurationHint = makeAudioFocusDurationHint()

        // We have nothing to request
        if (audioFocusDurationHint == null) {
            // With the IGNORE policy or an unknown value the hint is null, and no focus is
            // requested at all.
            return
        }
        val durationHint = audioFocusDurationHint!!

        if (hasAudioFocusRequestAPI) {
            val request = AudioFocusRequest.Builder(durationHint).let {
                val attributes = AudioAttributes.Builder()
                // Set focus behavior and content types for it.
                attributes.setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                attributes.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                it.setAudioAttributes(attributes.build())

                it.setOnAudioFocusChangeListener(audioFocusChangeListener)
                it.build()
            }

            checkError(
                "requestAudioFocus",
                audioManager.requestAudioFocus(request)
            )
            // checkError only logs, so the request is stored and playing stays true whatever
            // status came back.
            audioFocusRequest = request
        } else {
            @Suppress("DEPRECATION")
            checkError(
                "requestAudioFocus",
                audioManager.requestAudioFocus(
                    audioFocusChangeListener,
                    audioFocusStreamType,
                    durationHint
                )
            )
        }
    }

    /**
     * Takes effect from the next requestFocus; focus already held keeps its hint.
     */
    fun setAudioFocusPolicy(policy: Int) {
        systemAudioPolicy = policy
    }

    private val audioManager: AudioManager =
        applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // Marks that we're "playing".
    private var playing: Boolean = false
    // Marks that we're "requesting audio focus"/"not requesting audio focus" and what kind of focus.
    private var audioFocusDurationHint: Int? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    // One of the AUDIO_FOCUS_POLICY_* values.
    private var systemAudioPolicy: Int = AUDIO_FOCUS_POLICY_DUCK

    /**
     * Focus changes from the system are received but not acted on.
     */
    private val audioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
        }
    }

    /**
     * Maps the policy to a hint: MUTE gives AUDIOFOCUS_GAIN_TRANSIENT, and the default DUCK gives
     * AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, so other apps may lower their volume rather than pause.
     */
    private fun makeAudioFocusDurationHint(): Int? {
        return when (systemAudioPolicy) {
            AUDIO_FOCUS_POLICY_IGNORE -> null
            AUDIO_FOCUS_POLICY_MUTE -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            AUDIO_FOCUS_POLICY_DUCK -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            else -> {
                Logger.e("Unknown system sound policy value: $systemAudioPolicy")
                null
            }
        }
    }

    /**
     * GRANTED returns quietly; FAILED, DELAYED and any other status are logged as errors with the
     * calling operation's name.
     */
    private fun checkError(prefix: String, status: Int) {
        val s = when (status) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> return
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> "AUDIOFOCUS_REQUEST_FAILED"
            AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> "AUDIOFOCUS_REQUEST_DELAYED"
            else -> "<unknown>"
        }
        Logger.e("AudioFocusManager error: $prefix - $s")
    }
}
