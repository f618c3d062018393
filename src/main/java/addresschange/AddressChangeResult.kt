package addresschange

/** What the address map changed: the region, and the chosen address as JSON (null when it was kept). */
data class AddressChangeResult(
    val regionChanged: Boolean,
    val addressJson: String?,
)
