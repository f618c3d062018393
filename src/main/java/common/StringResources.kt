package common

import ru.sylalio.lanmenix.R

/** The common module's strings the legacy views name (they ship in the app's own resources). */
object StringResources {
    val multiselect_delete: Int get() = R.string.multiselect_delete
    val multiselect_delete_count: Int get() = R.string.multiselect_delete_count
    val multiselect_all_selected: Int get() = R.string.multiselect_all_selected
    val multiselect_select_all: Int get() = R.string.multiselect_select_all
}
