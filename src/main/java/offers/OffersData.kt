package offers

/** The aid kit's offers screen's argument: the id of the screen whose offers it lists. */
data class OffersData(val screenId: Int)
