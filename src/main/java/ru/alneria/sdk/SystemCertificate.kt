/*
 * Stateless marker: all instances compare equal and share the class object's hash code.
 */
package ru.alneria.sdk

/**
 * Use system certificate
 */
class SystemCertificate {
    override fun equals(other: Any?): Boolean = other is SystemCertificate

    override fun hashCode(): Int = SystemCertificate::class.java.hashCode()

    override fun toString(): String = "SystemCertificate()"

    companion object
}
