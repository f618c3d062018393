package layout

import ru.sylalio.lanmenix.R

/** View ids of the legacy checkout host's layout (res/layout/checkout_order.xml). */
object LayoutIds {
    val fragment_container: Int get() = R.id.fragment_container
    val root_view: Int get() = R.id.root_view
}
