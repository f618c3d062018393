package ru.sylalio.msadapter.common.api

import mobileservices.RemoteConfigBase
import mobileservices.RemoteConfigHandle

/**
 * Base for status wrappers; the handle may be null.
 */
abstract class StatusBase(
    handle: RemoteConfigHandle?,
) : RemoteConfigBase(handle) {

    companion object {
    }
}
