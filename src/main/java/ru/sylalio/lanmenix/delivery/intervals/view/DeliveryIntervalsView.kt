/*
 * Shows delivery dates and time intervals in two RecyclerViews driven by a
 * DeliveryIntervalsViewModel. setViewModel finds the lifecycle owner, collects the view model's
 * state and events while RESUMED, and wires up the lists and the confirm button. Taps on dates,
 * intervals and the button go back to the view model as events. IntervalSelected and
 * IntervalConfirmed events are passed on to the registered IntervalsListener.
 */
package ru.sylalio.lanmenix.delivery.intervals.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import fd0.DeliveryIntervalsBinding
import hd0.DeliveryIntervalsViewModel
import id0.DateAdapter
import id0.IntervalAdapter
import it0.findLifecycleOwner
import java.time.LocalDateTime
import kd0.DeliveryIntervalEvent
import kotlinx.coroutines.launch
import o60.DeliveryInterval
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import wd0.IntervalsResult

class DeliveryIntervalsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives results forwarded from the view model's events flow; only the listener most
     * recently passed to setListener is called, and none is called before one is set.
     */
    interface IntervalsListener {
        fun onIntervalSelected(intervalsResult: IntervalsResult)

        fun onIntervalConfirmed(intervalsResult: IntervalsResult)
    }

    private val binding = DeliveryIntervalsBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var intervalAdapter: IntervalAdapter? = null
    private var dateAdapter: DateAdapter? = null
    /**
     * Holds the intervals bound to intervalAdapter. Each state's intervals are compared with it by
     * equality, so the adapter is rebuilt only when the list changes.
     */
    private var shownIntervals: Any? = null
    private var listener: DeliveryIntervalsView.IntervalsListener?= null

    fun setListener(listener: IntervalsListener) {
        this.listener = listener
    }

    fun setViewModel(viewModel: DeliveryIntervalsViewModel) {
        // When no lifecycle owner is found, neither observation nor setup happens, and the view
        // stays without adapters or click handling.
        this.findLifecycleOwner()?.let {
            observeViewModel(viewModel, it)
            setupViews(viewModel)
        }
    }

    private fun observeViewModel(viewModel: DeliveryIntervalsViewModel, lifecycleOwner: LifecycleOwner) {

        val events = viewModel.events
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is RESUMED and restarts each time it returns to
            // RESUMED; other event types fall to the empty else branch.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                events.collect { event ->
                    when(event){
                        is DeliveryIntervalEvent.IntervalSelected -> listener?.onIntervalSelected(event.result)
                        is DeliveryIntervalEvent.IntervalConfirmed -> listener?.onIntervalConfirmed(event.result)
                        else -> {}
                    }
                }
            }
        }

        val stateFlow = viewModel.state
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stateFlow.collect { state ->
                    val intervals = state.intervals
                    // For example, if a new state carries an equal intervals value, the existing
                    // adapter is kept and only its selection is updated below.
                    if (intervals != shownIntervals) {
                        shownIntervals = intervals
                        intervalAdapter = IntervalAdapter(intervals, IntervalSelectionListener(viewModel))
                        binding.intervalList.adapter = intervalAdapter
                    }
                    intervalAdapter?.setSelection(state.selection.date, state.selection.interval)
                    // The confirm button is enabled only while the selection holds a non-null
                    // interval.
                    binding.chooseDeliveryInterval.isEnabled = state.selection.interval != null
                    // Skipped while dateAdapter is still null, that is, before setupViews has
                    // created it.
                    dateAdapter?.submitList(state.dates)
                    binding.emptyState.visibility = if (state.isEmpty) View.VISIBLE else View.GONE
                    // isChooseVisible controls visibility apart from the enabled flag above, so
                    // the button can be visible yet disabled.
                    binding.chooseDeliveryInterval.visibility = if (!state.isChooseVisible) View.GONE
                    else View.VISIBLE
                    if (state.isLoading) {
                        binding.progressBar.show()
                    } else {
                        binding.progressBar.hide()
                    }
                }
            }
        }
    }

    private fun setupViews(viewModel: DeliveryIntervalsViewModel) {
        binding.chooseDeliveryInterval.setOnClickListener { sendConfirmClick(viewModel, it) }
        // Adapters are created here once, so calling setViewModel again keeps the first date adapter
        // and its listener bound to the first view model.
        if (dateAdapter == null) dateAdapter = DateAdapter(DateSelectionListener(viewModel))
        // The interval adapter starts with the intervals from the state value at setup time; the
        // state observer replaces it when the intervals change.
        if (intervalAdapter == null) {
            shownIntervals = viewModel.state.value.intervals
            intervalAdapter = IntervalAdapter(viewModel.state.value.intervals, IntervalSelectionListener(viewModel))
        }
        with(binding.dateList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = dateAdapter
            // With no item animator, submitList changes to the date list appear without change
            // animations.
            itemAnimator = null
        }
        with(binding.intervalList) {
            adapter = intervalAdapter
            // Declares that intervalList's size does not depend on its adapter's contents.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun sendConfirmClick(viewModel: DeliveryIntervalsViewModel, it: View) {
        viewModel.sendEvent(DeliveryIntervalEvent.ConfirmClick)
    }

    /**
     * Turns adapter callbacks into view model events, using the view model passed in when the
     * adapter was created.
     */
    private class IntervalSelectionListener(
        private val viewModel: DeliveryIntervalsViewModel
    ) : IntervalAdapter.OnIntervalChosenListener{
        override fun onIntervalChosen(interval: DeliveryInterval) {
            viewModel.sendEvent(DeliveryIntervalEvent.IntervalChosen(interval))
        }
    }

    private class DateSelectionListener(
        private val viewModel: DeliveryIntervalsViewModel
    ) : DateAdapter.OnDateSelectedListener{
        override fun onDateSelected(date: LocalDateTime) {
            viewModel.sendEvent(DeliveryIntervalEvent.DateSelected(date))
        }
    }
}
