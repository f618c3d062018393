package pushmodel

import app.obmedor.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/** The last push registration: when it was made, whether it went through, for a signed-in user, and whether the token was marked expired. */
@Serializable
data class PushState(
    @Serializable(with = DateSerializer::class) val date: Date = Date(0),
    val isSuccess: Boolean = false,
    val isAuthorized: Boolean = false,
    val isExpired: Boolean = false,
)
