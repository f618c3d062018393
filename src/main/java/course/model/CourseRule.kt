package course.model

/** When a dose is taken relative to a meal; [value] is the code the server keeps. */
enum class CourseRule(val value: Int) {
    ANY_TIME(0),
    BEFORE_EATING(1),
    WHILE_EATING(2),
    AFTER_EATING(3);

    fun code(): Int = value

    companion object {
        /** Unknown codes read as ANY_TIME. */
        fun fromCode(code: Int): CourseRule = entries.firstOrNull { it.value == code } ?: ANY_TIME
    }
}
