package app.user.model

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every field has a default, so a payload missing any key still deserializes; expire defaults to
 * the moment of construction.
 */
@Serializable
data class SberPrime(
    val active: Boolean = false,
    @Contextual
    val expire: Date = Date(),
    val image: String = "",
    val imageShort: String = "",
    val privilege: String = "",
    val manageLink: String = "",
    val freeFrom: Double? = null,
    val freeDisabled: Boolean = false,
    val cashback: String = ""
) : RepoModel {
    // The order summary's names: the delivery block shows the subscription while it is active, has
    // a manage link and has not expired.
    val isActive: Boolean get() = active
    val sberPrimeId: String get() = manageLink
    val isBlocked: Boolean get() = expire.before(Date())
}
