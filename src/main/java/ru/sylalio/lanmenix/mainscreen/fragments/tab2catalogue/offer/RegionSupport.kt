package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer

import app.region.Region
import repository.CommonRepository

/** The region the user is in (the older card's name for [CommonRepository.getCurrentRegion]). */
internal fun CommonRepository.currentRegion(): Region? = getCurrentRegion()
