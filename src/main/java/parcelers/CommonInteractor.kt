package parcelers

import android.os.Parcel
import app.router.DeepLink

/** Writes and reads a deep link that may be absent: a 0/1 presence flag, then the link's text. */
object CommonInteractor {
    fun write(deepLink: DeepLink?, parcel: Parcel, flags: Int) {
        if (deepLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(deepLink.text)
        }
    }

    fun create(parcel: Parcel): DeepLink? =
        if (parcel.readInt() == 0) null else DeepLink(parcel.readString().orEmpty())
}
