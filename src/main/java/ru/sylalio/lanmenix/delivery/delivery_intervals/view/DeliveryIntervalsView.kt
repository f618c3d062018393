package ru.sylalio.lanmenix.delivery.delivery_intervals.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ht.DeliveryIntervalsBinding
import `j$`.time.LocalDateTime
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kt.DateAdapter
import kt.DeliveryIntervalsViewModel
import kt.IntervalAdapter
import ru.sylalio.lanmenix.core.data.model.delivery.Interval
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import w50.FlowExtensions
import w50.ViewLifecycleUtils
import wt.IntervalsResult

class DeliveryIntervalsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = DeliveryIntervalsBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var intervalAdapter: IntervalAdapter
    private lateinit var dateAdapter: DateAdapter
    private var listener: IntervalsResultListener? = null

    fun setListener(listener: IntervalsResultListener) {
        this.listener = listener
    }

    fun setViewModel(viewModel: DeliveryIntervalsViewModel) {
        val lifecycleOwner = ViewLifecycleUtils.findLifecycleOwner(this)
        binding.lifecycleOwner = lifecycleOwner
        if (lifecycleOwner != null) {
            setupViews(viewModel)
            initObservers(viewModel, lifecycleOwner)
        }
    }

    private fun initObservers(viewModel: DeliveryIntervalsViewModel, lifecycleOwner: LifecycleOwner) {
        FlowExtensions.onEachEvent(viewModel.intervalsChanged()) {
            listener?.onIntervalsChanged(it)
        }.launchIn(lifecycleOwner.lifecycleScope)

        FlowExtensions.onEachEvent(viewModel.intervalsSelected()) {
            listener?.onIntervalsSelected(it)
        }.launchIn(lifecycleOwner.lifecycleScope)

        viewModel.intervalSelection().onEach { (interval, selected) ->
            intervalAdapter.select(interval, selected)
            binding.chooseDeliveryInterval.isEnabled = selected != null
        }.launchIn(lifecycleOwner.lifecycleScope)

        viewModel.chooseButtonVisible().onEach { showMore ->
            binding.chooseDeliveryInterval.visibility = if (showMore) {
                VISIBLE
            } else {
                GONE
            }
        }.launchIn(lifecycleOwner.lifecycleScope)

        viewModel.emptyStateVisible().onEach { visible ->
            binding.emptyState.visibility = if (visible) VISIBLE else GONE
        }.launchIn(lifecycleOwner.lifecycleScope)

        viewModel.dates().onEach {
            dateAdapter.submitList(it)
        }.launchIn(lifecycleOwner.lifecycleScope)

        viewModel.loading().onEach { loading ->
            if (loading) {
                binding.progressBar.show()
            } else {
                binding.progressBar.hide()
            }
        }.launchIn(lifecycleOwner.lifecycleScope)
    }

    private fun setupViews(viewModel: DeliveryIntervalsViewModel) {
        binding.chooseDeliveryInterval.setOnClickListener {
            onChooseClicked(viewModel, it)
        }

        if (!::dateAdapter.isInitialized) {
            dateAdapter = DateAdapter(object : DateAdapter.DateChangeListener {
                override fun onDateChanged(date: LocalDateTime) {
                    viewModel.onDateSelected(date)
                }
            })
        }
        if (!::intervalAdapter.isInitialized) {
            intervalAdapter = IntervalAdapter(
                viewModel.intervalSettings(),
                object : IntervalAdapter.IntervalSelectListener {
                    override fun onIntervalSelected(interval: Interval) {
                        viewModel.onIntervalSelected(interval)
                    }
                })
        }
        binding.deliveryDates.apply {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = dateAdapter
            itemAnimator = null
        }
        binding.deliveryIntervals.apply {
            adapter = intervalAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun onChooseClicked(viewModel: DeliveryIntervalsViewModel, view: View) {
        viewModel.onChooseIntervalClicked()
    }

    interface IntervalsResultListener {
        fun onIntervalsChanged(intervalsResult: IntervalsResult)
        fun onIntervalsSelected(intervalsResult: IntervalsResult)
    }
}
