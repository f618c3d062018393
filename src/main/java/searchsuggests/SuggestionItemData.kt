package searchsuggests

import app.calvoza.ui.SuggestionItem
import listevents.ListEvent

/** One text suggestion for the typed query, the matching part highlighted. */
data class SuggestionItemData(val text: CharSequence)

/** A tap on a suggestion row: search for its text. */
internal class SuggestionClick(val item: SuggestionItem) : ListEvent
