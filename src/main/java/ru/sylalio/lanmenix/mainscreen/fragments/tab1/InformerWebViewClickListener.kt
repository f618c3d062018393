/*
 * Handles a tap on a web view informer by recording a click event with the WEBVIEW strategy value
 * and informer id, then showing the URL in a web view dialog.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import analytics.InformerClickEvent
import android.view.View
import informer.InformerState.InformerStateView
import navigation.InformerDialogs
import ru.sylalio.lanmenix.core.model.nativeclasses.MainInformerStrategy

internal class InformerWebViewClickListener(
	private val fragment: MainFragment,
	private val state: InformerStateView.WebView,
) : View.OnClickListener {
	override fun onClick(view: View?) {
		fragment.tracker.track(InformerClickEvent(MainInformerStrategy.WEBVIEW.value, state.info.id))
		// The URL is non-blank here because the collector attaches this listener only in that
		// case.
		fragment.navigator.show(InformerDialogs.webView(state.url, width = -2, height = -3))
	}
}
