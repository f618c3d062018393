package course.model

/** A dosage unit the server knows for a medicine, with the amount one package holds. */
data class CourseUnitOption(
    val unitName: String,
    val rate: Double,
)
