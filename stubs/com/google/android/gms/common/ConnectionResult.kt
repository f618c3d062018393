// Stand-in for Google Play services' ConnectionResult (gms is not served): the two results the SDK's Play-services check compares.
package com.google.android.gms.common

object ConnectionResult {
    const val SUCCESS = 0
    const val SERVICE_MISSING = 1
}
