/*
 * Gives the detail screen's code fixed names for views of the content binding and for the cancel
 * dialog's companion keys. Each name is a getter that forwards to the underlying member, and a
 * small wrapper sets the segment listener.
 */
package talvirio.detail

import androidx.recyclerview.widget.RecyclerView
import app.binding.TalviRioContentBinding
import offers.TalviRioCancelDialogFragment
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView
import ru.sylalio.lanmenix.designsystem.segment.SegmentedControlView
import ru.sylalio.lanmenix.talvirio.ui.view.footer.TalviRioTotalAmountFooterView

// TalviRioDetailFragment's names for its layout's views (the positions and the past orders under a two-segment
// switch) and for the cancel dialog's result keys.
internal val TalviRioContentBinding.tableHeaderTalviRioDetailSegmentedControlView: SegmentedControlView get() = segmentedControl
internal val TalviRioContentBinding.positionsTalviRioDetailRecyclerView: RecyclerView get() = itemsList
/**
 * The history list is the binding's optionsList, while the positions list is itemsList.
 */
internal val TalviRioContentBinding.historyTalviRioDetailRecyclerView: RecyclerView get() = optionsList
internal val TalviRioContentBinding.detailTotalAmountFooterView: TalviRioTotalAmountFooterView get() = totalAmountFooter
internal val TalviRioContentBinding.talviRioDetailProgressBar: ProgressBarWithBlockingView get() = progressBar

/**
 * Assigning the property replaces any listener set earlier; the listener receives the Int the
 * control reports.
 */
internal fun SegmentedControlView.setOnSegmentChanged(listener: (Int) -> Unit) {
    onSegmentChanged = listener
}

/**
 * These are computed getters over the companion's constants, so fragment code can match the
 * dialog's result by these names.
 */
internal val TalviRioCancelDialogFragment.Companion.requestKey: String get() = RequestKey
internal val TalviRioCancelDialogFragment.Companion.deactivatedResultKey: String get() = ResultKey
