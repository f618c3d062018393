package ru.sylalio.lanmenix.maincontainer.container

/** What the main container shows besides its tabs: the cart badge count. */
data class MainContainerState(val cartCount: Int = 0)
