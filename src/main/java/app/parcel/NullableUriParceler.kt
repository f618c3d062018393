/*
 * Parcels an optional DeepLink2 as a nullable string; read returns null for a null string and
 * passes any other string through URI.create.
 */
package app.parcel

import android.os.Parcel
import app.router.DeepLink2
import java.net.URI

object NullableUriParceler {

    fun read(parcel: Parcel): DeepLink2? = parcel.readString()?.let { DeepLink2(URI.create(it).toString()) }

    fun write(value: DeepLink2?, parcel: Parcel, flags: Int) {
        parcel.writeString(value?.toString())
    }
}
