// Stand-in for the edna chat SDK's file-list comparison (its core is not in the tree): whether two messages carry the
// same files in the same state, so the row need not be redrawn.
package edna.chatcenter.core.extensions

import edna.chatcenter.core.models.FileDescription

fun List<FileDescription>?.sameFilesContentAs(other: List<FileDescription>?): Boolean {
    val mine = orEmpty()
    val theirs = other.orEmpty()
    return mine.size == theirs.size && mine.zip(theirs).all { (a, b) ->
        a.fileUri == b.fileUri && a.downloadPath == b.downloadPath &&
            a.downloadProgress == b.downloadProgress && a.state.value == b.state.value
    }
}
