/*
 * Wraps a platform status object so callers can use one type whether HMS or GMS is present. Every
 * member calls HmsCapability.isAvailable() each time it runs, then casts the handle's instance to
 * the HMS or GMS Status class. The handle is built with the GMS status first and the HMS status
 * second. Instances come from wrap, fromValue, getStatus or the parcel CREATOR. Parceling goes
 * through the platform status, so the same branch has to be taken when writing and when reading.
 */
package ru.sylalio.msadapter.common.api

import android.os.Parcel
import android.os.Parcelable
import app.hms.HmsCapability
import app.remoteconfig.core.RemoteConfigBase
import app.remoteconfig.core.RemoteConfigHandle
import ru.sylalio.msadapter.utils.XRuntimeException

class Status(
    handle: RemoteConfigHandle,
) : RemoteConfigBase(handle), HasStatus, Parcelable {
    /**
     * Re-wraps the platform status's own status property. On HMS a null property gives null, while
     * the GMS branch always returns a new wrapper.
     */
    override fun getStatus(): Status? = when {
        HmsCapability.isAvailable() -> {
            val s = hmsInstance() as com.huawei.hms.support.api.client.Status
            val status = s.status
            if (status != null) Status(RemoteConfigHandle(null, status)) else null
        }
        else -> {
            val s = gmsInstance() as com.google.android.gms.common.api.Status
            val status: com.google.android.gms.common.api.Status = s.status
            Status(RemoteConfigHandle(status, null))
        }
    }

    override fun describeContents(): Int {
        throw XRuntimeException("Not Supported")
    }

    /**
     * Writes the platform status's own fields, so CREATOR can read them back only through the same
     * platform class.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when {
            HmsCapability.isAvailable() -> {
                val s = hmsInstance() as com.huawei.hms.support.api.client.Status
                s.writeToParcel(dest, flags)
            }
            else -> {
                val s = gmsInstance() as com.google.android.gms.common.api.Status
                s.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Compares the platform instance against the platform instance of other when other is a
     * wrapper, and against other directly otherwise.
     */
    override fun equals(other: Any?): Boolean = when {
        HmsCapability.isAvailable() -> {
            val s = hmsInstance() as com.huawei.hms.support.api.client.Status
            s == (if (other is Status) other.hmsInstance() else other)
        }
        else -> {
            val s = gmsInstance() as com.google.android.gms.common.api.Status
            s == (if (other is Status) other.gmsInstance() else other)
        }
    }

    /**
     * Hashes only the platform status, which matches the way equals compares platform instances.
     */
    override fun hashCode(): Int = when {
        HmsCapability.isAvailable() -> {
            val s = hmsInstance() as com.huawei.hms.support.api.client.Status
            s.hashCode()
        }
        else -> {
            val s = gmsInstance() as com.google.android.gms.common.api.Status
            s.hashCode()
        }
    }

    override fun toString(): String = when {
        HmsCapability.isAvailable() -> {
            val s = hmsInstance() as com.huawei.hms.support.api.client.Status
            s.toString()
        }
        else -> {
            val s = gmsInstance() as com.google.android.gms.common.api.Status
            s.toString()
        }
    }

    /**
     * Reads statusCode from whichever platform status is active; compare it with StatusCodes
     * values such as success, which is 0.
     */
    fun platformStatusCode(): Int = when {
        HmsCapability.isAvailable() -> {
            val s = hmsInstance() as com.huawei.hms.support.api.client.Status
            s.statusCode
        }
        else -> {
            val s = gmsInstance() as com.google.android.gms.common.api.Status
            s.statusCode
        }
    }

    val statusCode: Int get() = platformStatusCode()

    companion object {
        /** Wraps a status read from an intent's extras. */
        fun fromValue(value: Any?): Status? = wrap(value)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Status> {
            // Reads a platform status from the parcel and wraps it in the handle slot that matches
            // the platform.
            override fun createFromParcel(source: Parcel): Status = when {
                HmsCapability.isAvailable() -> {
                    val s = com.huawei.hms.support.api.client.Status.CREATOR.createFromParcel(source)
                    Status(RemoteConfigHandle(null, s))
                }
                else -> {
                    val s = com.google.android.gms.common.api.Status.CREATOR.createFromParcel(source)
                    Status(RemoteConfigHandle(s, null))
                }
            }

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
        }

        // Accepts the raw platform status as Any?. A null value returns null, and a non-null value
        // of the other platform's class throws ClassCastException at the cast.
        fun wrap(
            status: Any?,
        ): Status? =
            when {
                HmsCapability.isAvailable() -> {
                    val s = status as com.huawei.hms.support.api.client.Status? ?: return null
                    Status(RemoteConfigHandle(null, s))
                }
                else -> {
                    val s = status as com.google.android.gms.common.api.Status? ?: return null
                    Status(RemoteConfigHandle(s, null))
                }
            }
    }
}
