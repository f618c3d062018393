// Stand-in for the chat SDK's websocket server: a small loopback WebSocket server that answers the chat transport's actions (registerDevice, clientInfo, sendMessage, getMessages, clientOffline, userTyping), keeping each client's messages and devices; on the same port, the SDK's file store (a file posted to `files` is kept under its client's token, its path answered).
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs a WebSocket server on a free loopback port. start begins an accept loop, and each
 * connection gets its own thread that reads the HTTP request head. With a Sec-WebSocket-Key it
 * completes the handshake; without one it answers a file-store request instead. Text fragments are
 * joined until the final frame, then answer parses the JSON, records it in received, and replies
 * with the same action and correlationId plus data or an error. The history, devices and id
 * counter shared by all connections are touched only under this object's lock, and close ends the
 * accept loop.
 */
class ChatWebSocketServer : AutoCloseable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val history = mutableMapOf<String, MutableList<JsonObject>>()
    private val devices = mutableMapOf<String, String>()
    private var nextId = 1L
    private var lastSentAt = 0L

    /** Every frame the clients sent, in order. */
    val received: MutableList<JsonObject> = CopyOnWriteArrayList()

    val url: String get() = "ws://${server.inetAddress.hostAddress}:${server.localPort}/socket"

    /** The chat's file store on the same port (the SDK posts to `files` under it). */
    val fileStoreUrl: String get() = "http://${server.inetAddress.hostAddress}:${server.localPort}/"

    /** The files posted to the store: their paths and sizes. */
    val files: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()

    fun start(): ChatWebSocketServer {
        Thread({ while (!server.isClosed) runCatching { server.accept() }.getOrNull()?.let { s -> Thread { serve(s) }.start() } }, "chat-ws").start()
        return this
    }

    private fun serve(socket: Socket) = socket.use {
        val input = DataInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        val lines = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        val headers = lines.drop(1)
            .mapNotNull { line -> line.split(':', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim().lowercase() to it[1].trim() } }.toMap()
        // The handshake is completed on the key alone, whereas RFC 6455 has a server also check
        // the Upgrade, Connection and Sec-WebSocket-Version headers.
        val key = headers["sec-websocket-key"] ?: return store(lines.firstOrNull().orEmpty(), headers, input, output)
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + GUID).toByteArray()))
        output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        output.flush()
        val message = ByteArrayOutputStream()
        while (true) {
            val first = input.read().takeIf { it >= 0 } ?: return
            val second = input.readUnsignedByte()
            var length = (second and 0x7F).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
            val mask = ByteArray(4).also { if (second and 0x80 != 0) input.readFully(it) }
            val payload = ByteArray(length.toInt()).also { input.readFully(it) }
            // Unmasked client frames are accepted here, whereas RFC 6455 requires a server to
            // close the connection when a client frame arrives unmasked.
            if (second and 0x80 != 0) payload.indices.forEach { payload[it] = (payload[it].toInt() xor mask[it % 4].toInt()).toByte() }
            when (first and 0x0F) {
                OP_CLOSE -> { send(output, OP_CLOSE, payload); return }
                OP_PING -> send(output, OP_PONG, payload)
                OP_TEXT, OP_CONTINUATION -> {
                    message.write(payload)
                    if (first and 0x80 != 0) {
                        val answer = answer(message.toString(Charsets.UTF_8.name()))
                        message.reset()
                        send(output, OP_TEXT, answer.toString().toByteArray())
                    }
                }
            }
        }
    }

    @Synchronized
    private fun answer(text: String): JsonObject {
        val frame = JsonParser.parseString(text).asJsonObject.also { received.add(it) }
        val action = frame.get("action")?.asString
        val data = frame.getAsJsonObject("data") ?: JsonObject()
        val clientId = data.get("clientId")?.asString
        val reply = JsonObject().apply {
            addProperty("action", action)
            add("correlationId", frame.get("correlationId"))
        }
        val error = when {
            clientId.isNullOrBlank() -> "clientId is required"
            action == "sendMessage" && data.getAsJsonObject("content") == null -> "content is required"
            action !in ACTIONS -> "unknown action $action"
            else -> null
        }
        if (error != null) return reply.apply { addProperty("error", error) }
        val messages = history.getOrPut(clientId!!) { mutableListOf() }
        if (action == "registerDevice") {
            // A device keeps its address unless it registers anew.
            val known = data.get("deviceAddress")?.takeIf { it.isJsonPrimitive }?.asString
            val address = if (known == null || data.get("isNewDevice")?.asBoolean == true) "device-${nextId++}" else known
            devices[address] = clientId
            reply.add("data", JsonObject().apply { addProperty("deviceAddress", address) })
        } else if (action == "clientInfo" || action == "clientOffline" || action == "userTyping") {
            if (action == "clientOffline") devices.values.removeAll { it == clientId }
            reply.add("data", JsonObject().apply { addProperty("clientId", clientId) })
        } else if (action == "sendMessage") {
            // Send times only grow, so a page boundary never splits two messages of the same time.
            lastSentAt = maxOf(System.currentTimeMillis(), lastSentAt + 1)
            val stored = JsonObject().apply {
                addProperty("messageId", (nextId++).toString())
                addProperty("sentAt", Instant.ofEpochMilli(lastSentAt).toString())
                add("content", data.getAsJsonObject("content"))
            }
            messages.add(stored)
            reply.add("data", JsonObject().apply {
                add("messageId", stored.get("messageId"))
                add("sentAt", stored.get("sentAt"))
            })
        } else {
            val before = data.get("beforeTimestamp")?.asLong ?: 0L
            val count = data.get("count")?.asInt ?: messages.size
            val older = messages.filter { before == 0L || Instant.parse(it.get("sentAt").asString).toEpochMilli() < before }
            reply.add("data", JsonObject().apply { add("messages", JsonArray().apply { older.takeLast(count).forEach(::add) }) })
        }
        return reply
    }

    /** A file posted to the store (`POST /files`, multipart, the client's token in `X-Client-Token`): kept, its path answered; anything else is refused. */
    private fun store(request: String, headers: Map<String, String>, input: DataInputStream, output: OutputStream) {
        val body = ByteArray(headers["content-length"]?.toIntOrNull() ?: 0).also { input.readFully(it) }
        val token = headers["x-client-token"]
        val name = Regex("filename=\"([^\"]+)\"").find(String(body, Charsets.ISO_8859_1))?.groupValues?.get(1)
        val (status, answer) = if (request.startsWith("POST /files ") && !token.isNullOrBlank() && name != null) {
            val path = synchronized(this) { "$token/${nextId++}-$name" }
            files[path] = body.size
            "200 OK" to path
        } else "400 Bad Request" to "a multipart file and X-Client-Token are required"
        val bytes = answer.toByteArray()
        output.write("HTTP/1.1 $status\r\nContent-Type: text/plain\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
        output.write(bytes)
        output.flush()
    }

    private fun send(output: OutputStream, opcode: Int, payload: ByteArray) = synchronized(output) {
        output.write(0x80 or opcode)
        when {
            payload.size < 126 -> output.write(payload.size)
            payload.size < 65536 -> { output.write(126); output.write(payload.size shr 8); output.write(payload.size and 0xFF) }
            else -> { output.write(127); (7 downTo 0).forEach { output.write((payload.size.toLong() shr (8 * it)).toInt() and 0xFF) } }
        }
        output.write(payload)
        output.flush()
    }

    private fun readLine(input: DataInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    override fun close() = server.close()

    private companion object {
        val ACTIONS = setOf("sendMessage", "getMessages", "registerDevice", "clientInfo", "clientOffline", "userTyping")
        const val GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
        const val OP_CONTINUATION = 0
        const val OP_TEXT = 1
        const val OP_CLOSE = 8
        const val OP_PING = 9
        const val OP_PONG = 10
    }
}
