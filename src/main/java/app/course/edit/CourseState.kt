package app.course.edit

/** What the course editor shows: a new course (typed in or from a product), an editable one, or a finished one. */
enum class CourseState {
    NEW_CUSTOM_COURSE,
    NEW_OFFER_COURSE,
    EDIT_CUSTOM_COURSE,
    EDIT_OFFER_COURSE,
    FINISHED_CUSTOM_COURSE,
    FINISHED_OFFER_COURSE,
}
