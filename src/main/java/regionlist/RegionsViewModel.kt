package regionlist

/** The developer menu's region list: the region picker's model. */
typealias RegionsViewModel = secret.ui.factory.RegionPickerViewModel
