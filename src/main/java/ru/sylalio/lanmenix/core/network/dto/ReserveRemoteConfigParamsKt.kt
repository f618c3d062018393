/*
 * Defines the default platform string used by ReserveRemoteConfigParams.
 */
@file:JvmName("ReserveRemoteConfigParamsKt")

package ru.sylalio.lanmenix.core.network.dto

const val PLATFORM = "android"
