package app.checkout.thanks2.summary

import app.chat.pharmacist.SummarySeparatorState
import app.flow2.SummarySeparatorRepo

/** The cheque rows of the post-checkout page as the summary component draws them. */
fun toSummaryValue(rows: List<SummarySeparatorRepo>): List<SummarySeparatorState> = rows.map {
    SummarySeparatorState(it.text, it.tooltipText, it.tooltipIcon, it.preposition, it.value, it.unit)
}
