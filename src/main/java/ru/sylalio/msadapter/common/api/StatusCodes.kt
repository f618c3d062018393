package ru.sylalio.msadapter.common.api

import app.hms.HmsCapability
import app.remoteconfig.core.RemoteConfigBase

abstract class StatusCodes protected constructor() : RemoteConfigBase(null) {
    companion object {
        val success: Int get() = getSuccessCode()

        // The SMS retriever's wait ended without a message (TIMEOUT, 15 for HMS and GMS).
        val timeout: Int get() = 15

        // Same value for HMS and GMS.
        fun getSuccessCode(): Int = when {
            HmsCapability.isAvailable() -> 0
            else -> 0
        }

        // Same value for HMS and GMS.
        fun getFailureCode(): Int = when {
            HmsCapability.isAvailable() -> 15
            else -> 15
        }
    }
}
