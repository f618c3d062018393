/*
 * Wraps whichever analytics SDK is active behind one API. create() checks HmsCapability once and
 * puts either a HiAnalytics or a FirebaseAnalytics instance into a RemoteConfigHandle. Each call
 * checks HmsCapability again and forwards to HMS when it reports available, or else to Firebase
 * when firebaseConfig is set. If neither applies, the call does nothing.
 */
package app.analytics.events

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import app.hms.HmsCapability
import app.remoteconfig.core.RemoteConfigBase
import app.remoteconfig.core.RemoteConfigHandle

class ExtensionAnalytics(
    xBox: RemoteConfigHandle
) : RemoteConfigBase(xBox) {

    /**
     * On the HMS path, a null or differently typed huaweiConfig makes the safe cast yield null, so
     * the event is skipped without error. On the Firebase path, a null eventName throws
     * NullPointerException at the !!.
     */
    fun logEvent(eventName: String?, params: Bundle?) {
        if (HmsCapability.isAvailable()) {
            (huaweiConfig as? HiAnalyticsInstance)?.onEvent(eventName, params)
        } else if (firebaseConfig != null) {
            (firebaseConfig as FirebaseAnalytics).logEvent(eventName!!, params)
        }
    }

    fun setUserId(userId: String?) {
        if (HmsCapability.isAvailable()) {
            (huaweiConfig as? HiAnalyticsInstance)?.setUserId(userId)
        } else if (firebaseConfig != null) {
            (firebaseConfig as FirebaseAnalytics).setUserId(userId)
        }
    }

    /**
     * HMS calls this a user profile rather than a user property. On the Firebase path a null name
     * throws at the !!, while a null value is passed through.
     */
    fun setUserProperty(name: String?, value: String?) {
        if (HmsCapability.isAvailable()) {
            (huaweiConfig as? HiAnalyticsInstance)?.setUserProfile(name, value)
        } else if (firebaseConfig != null) {
            (firebaseConfig as FirebaseAnalytics).setUserProperty(name!!, value)
        }
    }


    companion object Factory {
        fun create(context: Context): ExtensionAnalytics {
            return if (HmsCapability.isAvailable()) {
                val hms = HiAnalytics.getInstance(context)
                ExtensionAnalytics(RemoteConfigHandle(null, hms))
            } else {
                val google = FirebaseAnalytics.getInstance(context)
                ExtensionAnalytics(RemoteConfigHandle(google, null))
            }
        }
    }
}
