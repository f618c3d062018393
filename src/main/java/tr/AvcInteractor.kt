package tr

/** The cart's items as the city list keeps them to compare after the sync: one interface with avc.AvcInteractor. */
typealias AvcInteractor = avc.AvcInteractor
