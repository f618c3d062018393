package resources2

import ru.sylalio.lanmenix.R

/** Drawable resource ids the code names by their purpose. */
object Drawables {
    val ChatPlaceholderIcon: Int get() = R.drawable.chat_placeholder_icon
}
