package parcelers

import android.os.Parcel
import app.router.DeepLink

/** Writes and reads a deep link that is always present, as its text. */
object OfferDao {
    fun write(deepLink: DeepLink, parcel: Parcel, flags: Int) {
        parcel.writeString(deepLink.text)
    }

    fun create(parcel: Parcel): DeepLink = DeepLink(parcel.readString().orEmpty())
}
