package deeplink

import android.net.Uri

/** How far the launch intent's link has got. */
sealed interface DeeplinkState {
    /** The launch intent was handed to the app; [uri] is its link, if any. */
    data class Handled(val uri: Uri?) : DeeplinkState
}
