package firebase

/** The remote config's region: refetched for a newly chosen region. */
interface FirebaseRepository {
    fun updateRegion(regionId: Int, cityId: Int?, force: Boolean, cityName: String?)
}
