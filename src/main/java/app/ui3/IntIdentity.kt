/*
 * Typed Int wrapper; its empty companion can host extension members.
 */
package app.ui3

@JvmInline
value class IntIdentity(val value: Int)
{
    companion object
}
