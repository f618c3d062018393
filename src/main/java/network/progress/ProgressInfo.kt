package network.progress

/** How much of a response body has been read; [totalBytes] is -1 when the size is unknown. */
data class ProgressInfo(
    val bytesRead: Long,
    val totalBytes: Long,
    val isDone: Boolean,
)
