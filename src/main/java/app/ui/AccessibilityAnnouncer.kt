/*
 * Sends spoken announcements through the system accessibility service, but only when a context is
 * given and the screen reader checks pass. announceResource resolves a string resource and hands
 * it to announce.
 */
package app.ui

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

object AccessibilityAnnouncer {
    fun announce(context: Context?, announcement: String) {
        // A null context or an inactive screen reader returns early, so callers need no checks of
        // their own.
        if (context == null || !context.isTalkBackEnabled()) return
        val accessibilityManager = context.getSystemService(
            Context.ACCESSIBILITY_SERVICE,
        ) as AccessibilityManager
        val event = AccessibilityEvent.obtain().apply {
            // TYPE_ANNOUNCEMENT carries the text as a standalone announcement rather than as a
            // view event.
            this.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        }.apply {
            this.className = context.javaClass.name
            this.packageName = context.packageName
            this.text.add(announcement)
        }
        accessibilityManager.sendAccessibilityEvent(event)
    }

    fun announceResource(context: Context?, resId: Int) {
        context?.let { announce(it, it.getString(resId)) }
    }
}
