package common

import ru.sylalio.lanmenix.R

/** Drawable ids shared by several screens. */
object CommonIcons {
    val ic_bonus = R.drawable.bonus_icon
}
