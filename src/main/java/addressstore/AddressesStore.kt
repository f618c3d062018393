package addressstore

/**
 * The per-consumer store of the addresses module (SavedAddressesStartupModule binds a new one for
 * each injection). No caller reads from it yet, so it has no members.
 */
interface AddressesStore

class AddressesStoreImpl : AddressesStore
