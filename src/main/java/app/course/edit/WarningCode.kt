/*
 * Maps the numeric edit-course codes 401 to 407 to the string resources for their messages, with
 * DEFAULT (code 0) as the fallback.
 */
package app.course.edit

import app.resources2.StringRes

enum class WarningCode(val code: Int, val messageRes: Int) {
    EDIT_COURSE_ERROR_401(401, StringRes.editCourseError401),
    EDIT_COURSE_ERROR_402(402, StringRes.editCourseError402),
    EDIT_COURSE_ERROR_403(403, StringRes.editCourseError403),
    EDIT_COURSE_ERROR_404(404, StringRes.editCourseError404),
    EDIT_COURSE_ERROR_405(405, StringRes.editCourseError405),
    EDIT_COURSE_ERROR_406(406, StringRes.editCourseError406),
    EDIT_COURSE_WARNING_407(407, StringRes.editCourseWarning407),

    DEFAULT(0, StringRes.editCourseDefault);

    companion object CodeLookup {
        /**
         * Scans the entries in declaration order. An unknown code such as 500 returns DEFAULT, and
         * so does 0.
         */
        fun fromCode(code: Int): WarningCode {
            val result: WarningCode? =
                enumValues<WarningCode>()
                    .firstOrNull { it.code == code }

            return result ?: DEFAULT
        }
    }
}
