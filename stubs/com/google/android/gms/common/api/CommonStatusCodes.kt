// Stand-in for Google Play services CommonStatusCodes (gms is not served): the codes the SMS consent receiver tells apart.
package com.google.android.gms.common.api

object CommonStatusCodes {
    const val SUCCESS = 0
    const val TIMEOUT = 15
}
