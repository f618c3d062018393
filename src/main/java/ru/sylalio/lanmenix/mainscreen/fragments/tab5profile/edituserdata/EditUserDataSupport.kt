package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.edituserdata

import app.region.Region
import app.user.model.User
import regions.data.RegionRepository

/** The account removal is under way once the server set its date. */
internal val User.isRemovingAccountActivated: Boolean get() = removingDate.time > 0

internal fun RegionRepository.currentRegion(): Region? = getCurrentRegion()
