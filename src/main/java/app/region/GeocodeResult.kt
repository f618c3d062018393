package app.region

/** A geocoder's answer: an address with its coordinates, the same model as [GeocodeAddress]. */
typealias GeocodeResult = GeocodeAddress
