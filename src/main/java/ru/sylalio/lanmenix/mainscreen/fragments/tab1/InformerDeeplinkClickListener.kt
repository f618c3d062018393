/*
 * Handles a tap on a deeplink informer by recording a click event with the DEEPLINK strategy value
 * and informer id, then opening the deeplink with an ACTION_VIEW intent.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import analytics.InformerClickEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import informer.InformerState.InformerStateView
import ru.sylalio.lanmenix.core.model.nativeclasses.MainInformerStrategy

internal class InformerDeeplinkClickListener(
	private val fragment: MainFragment,
	private val state: InformerStateView.Deeplink,
) : View.OnClickListener {
	override fun onClick(view: View?) {
		// Tracking comes first, so the click is recorded even when no activity can open the link.
		fragment.tracker.track(InformerClickEvent(MainInformerStrategy.DEEPLINK.value, state.info.id))
		val action = Intent(Intent.ACTION_VIEW, Uri.parse(state.deeplink))
		// startActivity throws ActivityNotFoundException when no activity handles the URI; the tap is then ignored.
		try {
			fragment.startActivity(action)
		} catch (e: ActivityNotFoundException) {
		}
	}
}
