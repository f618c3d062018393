// Stand-in for Google Play services Status (gms is not served): the result code a Play services broadcast carries.
package com.google.android.gms.common.api

class Status(val statusCode: Int)
