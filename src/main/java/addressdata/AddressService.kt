package addressdata

/** The saved-address list the addresses sheet works on; cleared when the sheet closes. */
interface AddressService {
    suspend fun clearAddresses()
}
