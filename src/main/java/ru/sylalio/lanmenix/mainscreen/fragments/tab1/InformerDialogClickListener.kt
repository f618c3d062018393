/*
 * Handles a tap on a dialog informer by recording a click event with the DIALOG strategy value and
 * informer id, then showing an informer dialog built from the strategy's fields.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import analytics.InformerClickEvent
import android.view.View
import informer.InformerState.InformerStateView
import navigation.InformerDialogs
import ru.sylalio.lanmenix.core.model.nativeclasses.MainInformerStrategy

internal class InformerDialogClickListener(
	private val fragment: MainFragment,
	private val state: InformerStateView.Dialog,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		fragment.tracker.track(InformerClickEvent(MainInformerStrategy.DIALOG.value, state.info.id))
		// With a null strategy, only the click is tracked and no dialog appears.
		state.strategy?.let {
			fragment.navigator.show(
				InformerDialogs.informerDialog(
					"MainFragment:main_informer",
					it.dialogTitle,
					it.dialogMessage,
					it.dialogButton,
					it.dialogWebViewUrl,
					it.dialogDeeplink,
					it.dialogBrowserUrl,
				),
			)
		}
	}
}
