package ru.sylalio.lanmenix.talvirio.ui.list.subscription

import android.widget.TextView
import app.binding.TalviRioSummaryBinding
import ru.sylalio.lanmenix.talvirio.ui.view.row.TalviRioDataRowView

// TalviRioViewHolder's names for the summary's rows (first: price, second: count and date, third: next order,
// fourth: regularity) and for a row's texts (the caption's title and subtitle).
internal val TalviRioSummaryBinding.recurItemTalviRioDataRowView: TalviRioDataRowView get() = thirdRowView
internal val TalviRioSummaryBinding.regularityItemTalviRioDataRowView: TalviRioDataRowView get() = fourthRowView

internal var TalviRioDataRowView.name: String?
    get() = (getChildAt(0) as? TextView)?.text?.toString()
    set(value) = setName(value)

internal var TalviRioDataRowView.value: String?
    get() = (getChildAt(1) as? TextView)?.text?.toString()
    set(value) = setValue(value)
