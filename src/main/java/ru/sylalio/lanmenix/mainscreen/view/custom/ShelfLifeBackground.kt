package ru.sylalio.lanmenix.mainscreen.view.custom

/** The shelf-life label's background under the name this package's label calls: the container's drawable. */
typealias ShelfLifeBackground = ru.sylalio.lanmenix.maincontainer.view.custom.ShelfLifeBackgroundDrawable
