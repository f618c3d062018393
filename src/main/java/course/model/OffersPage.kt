package course.model

/** One page of catalogue search results for a new course: the drafts and the server's paging numbers. */
data class OffersPage(
    val list: List<CourseDraft>,
    val serverOffersCount: Int,
    val offersListOffset: Int,
)
