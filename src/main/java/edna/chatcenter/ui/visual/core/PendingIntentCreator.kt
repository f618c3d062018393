/*
 * Declares a hook that builds a PendingIntent from a context and optional marker.
 */
package edna.chatcenter.ui.visual.core

import android.app.PendingIntent
import android.content.Context

interface PendingIntentCreator {
    fun create(context: Context, appMarker: String?): PendingIntent?
}
