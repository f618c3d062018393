/*
 * Tells whether outgoing content is of the NoContent kind.
 */
package common

public val OutgoingContent.isNoContent: Boolean
    get() = this is OutgoingContent.NoContent
