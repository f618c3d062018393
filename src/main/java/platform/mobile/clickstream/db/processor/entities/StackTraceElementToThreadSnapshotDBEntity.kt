/*
 * Stores one stack frame per row in the Room table StackTraceElementToThreadSnapshot, linked to
 * its parent ThreadSnapshot row through threadSnapshotId.
 */
package platform.mobile.clickstream.db.processor.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a ThreadSnapshot row cascades to its frames, and the index on threadSnapshotId serves
 * lookups by snapshot and the cascade check.
 */
@Entity(
    tableName = "StackTraceElementToThreadSnapshot",
    foreignKeys = [
        ForeignKey(
            entity = ThreadSnapshotDBEntity::class,
            parentColumns = ["ownId"],
            childColumns = ["threadSnapshotId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["threadSnapshotId"])],
)
data class StackTraceElementToThreadSnapshotDBEntity(
    @PrimaryKey(autoGenerate = true) var ownId: Long = 0,
    var threadSnapshotId: Long = 0,
    var declaringClass: String = "",
    var methodName: String = "",
    var fileName: String? = null,
    var lineNumber: Int = 0,
    var order: Int = 0,
)
