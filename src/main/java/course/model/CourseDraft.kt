package course.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A product chosen for a new course before the course exists: its id, name and picture. */
@Parcelize
data class CourseDraft(
    val id: Int,
    val name: String,
    val picture: String?,
) : Parcelable
