package edna.chatcenter.core.models

import java.io.File

/** A message the host app sends on the client's behalf through ChatCenterCore.send. */
sealed class ChatMessage {
    data class TextMessage(val text: String) : ChatMessage()
    data class FileMessage(val file: File) : ChatMessage()
    data class LocationMessage(val point: Point) : ChatMessage()

    data class Point(val latitude: Double, val longitude: Double)
}
