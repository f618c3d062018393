package ru.sylalio.lanmenix.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The advertiser details of a banner (organization, erid marker, INN, site link) that the banner
 * info sheet shows; callers pass the four strings by position.
 */
@Parcelize
data class BannerInfoState(
    val organization: String,
    val erid: String,
    val inn: String,
    val siteLink: String,
) : Parcelable
