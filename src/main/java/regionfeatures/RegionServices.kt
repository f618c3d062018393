package regionfeatures

/** The services of a region, stored flattened into the columns of the `region` table. */
data class RegionServices(
    val isPickup: Boolean = false,
    val isDelivery: Boolean = false,
    val isBonusesProgram: Boolean = false,
    val allHours: Boolean = false,
    val isUserCardsAvailable: Boolean = false,
    val isInstallmentAvailableInRegion: Boolean = false,
    val isNewGate: Boolean = false,
)
