package ru.sylalio.msadapter.common.api

import mobileservices.HmsCapability
import mobileservices.RemoteConfigBase

abstract class StatusCodes protected constructor() : RemoteConfigBase(null) {
    companion object {
        // Same value for HMS and GMS.
        fun getSuccessCode(): Int = when {
            HmsCapability.isHmsAvailable() -> 0
            else -> 0
        }

        // Same value for HMS and GMS.
        fun getFailureCode(): Int = when {
            HmsCapability.isHmsAvailable() -> 15
            else -> 15
        }
    }
}
