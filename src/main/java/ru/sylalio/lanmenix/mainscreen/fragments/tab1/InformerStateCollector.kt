/*
 * Turns each informer event into the look and click behaviour of the fragment's main-screen
 * informer view. Each emission is unwrapped through getContent, and the resulting state picks one
 * of five branches. A branch either hides the view or shows it with a title and id through
 * showInformer. When it shows the view, it attaches the click listener that matches the state
 * type.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.core.view.isVisible
import event.Event
import informer.InformerState.InformerStateView
import kotlinx.coroutines.flow.FlowCollector

internal class InformerStateCollector(
	private val fragment: MainFragment,
) : FlowCollector<Event<InformerStateView?>?> {
	/**
	 * Handling runs synchronously and never suspends, so each event is applied before the next is
	 * collected.
	 */
	override suspend fun emit(value: Event<InformerStateView?>?) = handleState(value)

	@Suppress("LabeledExpression")
	private fun handleState(event: Event<InformerStateView?>?) {
		// A null event, or a null result from getContent, is dropped with no change to the view.
		val state = event?.getContent() ?: return
		when (state) {
			is InformerStateView.Hidden -> {
				fragment.binding.informerMainScreen.isVisible = false
			}

			is InformerStateView.Dialog -> {
				// Unlike the WebView and Browser branches, this branch does not set isVisible
				// itself.
				fragment.showInformer(state.info.title, state.info.id)

				// setOnClickListener keeps only one listener, so this replaces whatever a previous
				// state attached.
				fragment.binding.informerMainScreen.setOnClickListener(
					InformerDialogClickListener(fragment, state),
				)
			}

			is InformerStateView.WebView -> {
				// A blank URL, for example "" or "  ", hides the informer. Otherwise the view is
				// made visible before showInformer runs and gets the web view listener.
				if (state.url.isBlank()) {
					fragment.binding.informerMainScreen.isVisible = false
				} else {
					fragment.binding.informerMainScreen.isVisible = true
					fragment.showInformer(state.info.title, state.info.id)
					fragment.binding.informerMainScreen.setOnClickListener(
						InformerWebViewClickListener(fragment, state),
					)
				}
			}

			is InformerStateView.Deeplink -> {
				fragment.showInformer(state.info.title, state.info.id)

				// A blank deeplink still shows the informer, but with no arrow and no click
				// listener.
				if (state.deeplink.isBlank()) {
					fragment.binding.informerMainScreen.setArrowVisible(false)
					fragment.binding.informerMainScreen.setOnClickListener(null)
				} else {
					fragment.binding.informerMainScreen.setArrowVisible(true)
					fragment.binding.informerMainScreen.setOnClickListener(
						InformerDeeplinkClickListener(fragment, state),
					)
				}
			}

			is InformerStateView.Browser -> {
				// Like WebView, a blank URL hides the view; a non-blank one shows it with a
				// BrowserLinkClickListener.
				if (state.url.isBlank()) {
					fragment.binding.informerMainScreen.isVisible = false
				} else {
					fragment.binding.informerMainScreen.isVisible = true
					fragment.showInformer(state.info.title, state.info.id)
					fragment.binding.informerMainScreen.setOnClickListener(
						BrowserLinkClickListener(fragment, state),
					)
				}
			}
		}
	}
}
