/*
 * Parcels a non-null DeepLink2 as a string, passing it through URI.create again on read.
 */
package app.parcel

import android.os.Parcel
import app.router.DeepLink2
import java.net.URI

object UriParceler {

    fun read(parcel: Parcel): DeepLink2 = DeepLink2(URI.create(parcel.readString()).toString())

    fun DeepLink2.write(parcel: Parcel, flags: Int) {
        parcel.writeString(toString())
    }
}
