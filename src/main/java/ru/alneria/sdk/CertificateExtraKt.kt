/*
 * Adds Certificate.Companion.default, which builds a new list on every access: a SystemCertificate
 * followed by a CertificateFromAsset for a bundled PEM path.
 */
@file:JvmName("CertificateExtraKt")

package ru.alneria.sdk

import ru.alneria.sdk.platform.Certificate
import ru.alneria.sdk.platform.CertificateFromAsset
import ru.alneria.sdk.SystemCertificate

public val Certificate.Companion.default: List<Certificate>
    get() = listOf(
        Certificate(SystemCertificate()),
        Certificate(CertificateFromAsset("ru.alneria.sdk/cert-ru.pem"))
    )
