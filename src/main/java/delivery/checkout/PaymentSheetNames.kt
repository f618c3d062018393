package delivery.checkout

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BottomSheetBinding
import app.databinding.CheckBoxItemBinding
import app.decor.ChipsAdapter
import events.ScreenEvent
import listevents.BindListener
import logging.Logger

// The payment sheet's names for the views of its bindings (the bindings name them by kind).
internal val BottomSheetBinding.paymentsRv get() = listView
internal val CheckBoxItemBinding.acceptCheckbox get() = checkBox
internal val CheckBoxItemBinding.infoButton get() = icon

// The payment sheet's names for its list adapter's members.
internal fun ChipsAdapter.setAnimationsEnabled(enabled: Boolean) = setDiffEnabled(enabled)
internal fun ChipsAdapter.addDelegates(vararg delegates: BindListener) = addEventListeners(*delegates)
internal fun ChipsAdapter.events() = events
internal fun ChipsAdapter.attachToRecyclerView(recyclerView: RecyclerView) = attachRecyclerView(recyclerView)

internal fun Logger.logEvent(event: ScreenEvent) = log(event)

/** The sheet's name for the radio row's chosen type. */
internal val payment.PaymentMethodItem.selectedType get() = selectedPaymentType
