package k20

import androidx.recyclerview.widget.DefaultItemAnimator

/** The item animator of the pickup filter chips (its durations are set by the screen). */
class FiltersItemAnimator : DefaultItemAnimator()
