package strings

import ru.sylalio.lanmenix.R

/** String ids shared by the catalogue's sheets (the child meta choice). */
object CommonString {
    val child_meta_title = R.string.child_meta_title
    val action_choose = R.string.action_choose
}
