/*
 * Abstract base that passes a handle, possibly null, to RemoteConfigBase and adds no members.
 */
package ru.sylalio.msadapter.common.api

import app.remoteconfig.core.RemoteConfigBase
import app.remoteconfig.core.RemoteConfigHandle

abstract class StatusBase(
    handle: RemoteConfigHandle?,
) : RemoteConfigBase(handle) {

    companion object {
    }
}
