package ru.sylalio.lanmenix.selectsityscreen

/** The city rows' listener. */
object CityAdapter {
    fun interface CityAdapterListener {
        fun onRegionSelected(regionId: Int)
    }
}
