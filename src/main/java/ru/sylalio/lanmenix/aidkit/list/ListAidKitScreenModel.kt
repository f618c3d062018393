package ru.sylalio.lanmenix.aidkit.list

/** The list of aid kits' model: the kits page by page, their clicks and impressions (aidkit2.AidKitViewModel). */
typealias ListAidKitScreenModel = aidkit2.AidKitViewModel
