package address

/** The legacy bus's event that an address was chosen (home's FilteredFlow passes on only these). */
class AddressSelected
