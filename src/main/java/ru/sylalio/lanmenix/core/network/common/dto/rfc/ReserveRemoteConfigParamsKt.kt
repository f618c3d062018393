/*
 * Supplies the value that ReserveRemoteConfigParams uses as its default device.os.
 */
@file:JvmName("ReserveRemoteConfigParamsKt")

package ru.sylalio.lanmenix.core.network.common.dto.rfc

const val PLATFORM = "android"
