/*
 * Path of a certificate bundled as an asset; the data class gives it value equality by path.
 */
package ru.alneria.sdk.platform

data class CertificateFromAsset(
    val path: String
) {
    companion object
}
