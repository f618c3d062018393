/*
 * Appends "clickstream" to the receiver and passes the result through sha256Hex; for example, "ab"
 * is hashed as "abclickstream".
 */
package org.koin.generated.DefaultKy

fun String.clickstreamName() = (this + "clickstream").sha256Hex()
