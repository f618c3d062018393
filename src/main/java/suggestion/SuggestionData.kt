package suggestion

/** One address suggestion row: its title and the subtitle under it. */
class SuggestionData(val title: String, val subtitle: String)
