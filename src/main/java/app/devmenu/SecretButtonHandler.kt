/*
 * Watches developer-menu keys for two secret patterns and, when one completes, pushes the secret
 * screen through the activity router. Each key is matched against one of two fixed sequences,
 * chosen by its isVersionKey flag, at the index given by that sequence's progress. A match extends
 * the progress and a miss empties it. Closing the menu pushes the same screen with a
 * "test_notification" argument.
 */
package app.devmenu

import java.util.ArrayList
import app.support.LogSink
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.secret.ui.compose.SecretContainerScreen

class SecretButtonHandler : DevMenuListener {

    private companion object {
        private val versionSequence: Array<DevMenuKey> = arrayOf(
            DevMenuKey.VERSION_CLICK,
            DevMenuKey.VERSION_CLICK,
            DevMenuKey.VERSION_CLICK,
            DevMenuKey.VERSION_CLICK,
            DevMenuKey.VERSION_CLICK,
            DevMenuKey.VERSION_LONG_CLICK
        )
        private val volumeSequence: Array<DevMenuKey> = arrayOf(
            DevMenuKey.VOLUME_PLUS,
            DevMenuKey.VOLUME_PLUS,
            DevMenuKey.VOLUME_MINUS,
            DevMenuKey.VOLUME_PLUS,
            DevMenuKey.VOLUME_MINUS,
            DevMenuKey.VOLUME_MINUS
        )
    }

    /**
     * Progress only reaches the sequence length for a moment before it is cleared, so it can
     * always index the sequence.
     */
    private val versionProgress = ArrayList<DevMenuKey>()
    private val volumeProgress = ArrayList<DevMenuKey>()

    private fun selectSequence(isVersion: Boolean) =
        if (isVersion) versionProgress to versionSequence else volumeProgress to volumeSequence

    override fun onKey(secretButtonType: DevMenuKey) {
        // With logging off, one long press opens the screen at once; the long press then fails the
        // match at index zero, so the screen is pushed once.
        if (!LogSink.isEnabled() && secretButtonType == DevMenuKey.VERSION_LONG_CLICK) {
            versionProgress.clear()
            findActivityRouter().state.push(SecretContainerScreen())
        }

        selectSequence(secretButtonType.isVersionKey).let { (currentProgress, currentSequence) ->
            if (currentSequence[currentProgress.size] == secretButtonType) {
                currentProgress += secretButtonType
                if (currentProgress.size == currentSequence.size) {
                    currentProgress.clear()

                    findActivityRouter().state.push(SecretContainerScreen())
                }
            } else {
                // A miss is not retried from the start, so volume +,+,+ leaves progress empty
                // rather than holding one +.
                currentProgress.clear()
            }
        }
    }

    override fun onClose() {
        findActivityRouter().state.push(SecretContainerScreen("test_notification"))
    }
}
