package platform.mobile.clickstream.db.processor.entities

/**
 * Database entity holding [Thread] information linked to a crash.
 *
 * @param ownId Row Id.
 * @param crashId Link to Parent crash.
 * @param name The information from the [Thread] class.
 * @param priority The priority from the [Thread] class.
 * @param group The thread group from the [Thread] class.
 * @param state The current thread state.
 * @param id The thread id.
 * @param isMainThread Is this the main thread of the process.
 * @param isAffected This tells us which thread crashes.
 */
public data class ThreadSnapshotDBEntity(
    var ownId: Long = 0,
    var crashId: Long = 0,
    val name: String,
    val priority: Int,
    val group: String,
    val state: Int,
    val id: String,
    val isMainThread: Boolean = false,
    val isAffected: Boolean = false,
)
