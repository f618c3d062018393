/*
 * Path of a certificate file; the data class gives it value equality by path.
 */
package ru.alneria.sdk.platform

data class CertificateFromFile(
    val path: String
) {
    companion object
}
