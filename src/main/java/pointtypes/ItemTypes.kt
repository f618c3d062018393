package pointtypes

import ru.sylalio.lanmenix.R

/** View types of the pickup point lists. */
object ItemTypes {
    val pointItem = R.layout.point_item
}
