package geosearch

import app.region.GeocodeAddress
import kotlinx.serialization.Serializable

/** A chosen address search result, as the search sheet hands it back (JSON): the address and its city. */
@Serializable
class GeocodeResult(private val address: GeocodeAddress, private val name: Name) {
    fun address(): GeocodeAddress = address

    fun name(): Name = name

    @Serializable
    class Name(val city: String)
}
