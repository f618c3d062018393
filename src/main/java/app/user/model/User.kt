package app.user.model

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex

/** The signed-in user's profile as the server last returned it; [timestamp] is when it was taken. */
@Serializable
data class User(
    val userId: String = "",
    val firstName: String = "",
    val phone: String = "",
    val email: String = "",
    val userToken: String = "",
    val branoNex: BranoNex = BranoNex(),
    @Contextual val register: Date = Date(0),
    @Contextual val birthday: Date = Date(0),
    val sberPrime: SberPrime = SberPrime(),
    val callbackRoute: String = "",
    val referralCode: String = "",
    @Contextual val removingDate: Date = Date(0),
    val userDeleteTimeout: Long = 0L,
    @Contextual val timestamp: Date = Date(0),
    val sberIdEnabled: Boolean = false,
    val sbUuid: String = "",
    val acceptedCheckErRecipe: Boolean = false,
    /** When the user was last seen before this fetch (the kept user's fetch time), Date(0) if never. */
    @Contextual val lastVisitDate: Date = Date(0),
) : RepoModel {
    val id: String get() = userId
    val name: String get() = firstName
    /** The user signs in by phone: the phone is the login (the bonus card's too). */
    val login: String get() = phone
    val hasLastVisit: Boolean get() = lastVisitDate.time > 0
    /** Signed in: the session holds the user's token (as the repository's isAuthorized). */
    val isAuthorized: Boolean get() = userToken.isNotEmpty()
}
