/*
 * A row for one throwable, linked to a crash through crashId, with nestedOrder ordering rows that
 * share that crashId.
 */
package platform.mobile.clickstream.db.processor.entities

internal data class ClickstreamThrowableDBEntity(
    val ownId: Long = 0,

    val crashId: Long = 0,

    val crashAction: String = "",

    val message: String? = null,

    val nestedOrder: Int = 0
)
