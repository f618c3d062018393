// Stand-in for the pill-box (medication course) API of the app's server: courses kept in memory, their intakes computed from them.
package stubserver

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * `POST v1.1/course` creates a course, `PUT v1.1/course/{id}` replaces it, `GET course/{id}` reads it,
 * `POST course/{id}/finish` ends it, `PUT course/take` marks an intake, `GET course/schedule?from&to`
 * lists the intakes by day, `GET parser/drug?name=` reads the dosages written in a medicine's name
 * ("Aspirin 500 mg, 20 tabs": 500 mg and 20 tabs). A course's intakes fall on every `interval`-th day
 * of its `duration` days from `start_date`, at each of its `takes` times (seconds of the day in UTC,
 * as the app sends them).
 */
class MedsCourseEndpoints : StubEndpoints {
    private val courses = linkedMapOf<Long, JsonObject>()
    private val finished = mutableSetOf<Long>()
    private val states = mutableMapOf<Long, Int>()
    private var nextId = 1L

    private fun answer(data: JsonElement) =
        StubResponse(200, buildJsonObject { put("data", data); put("error", JsonNull) }.toString())

    private fun notFound() = StubResponse(404, """{"data":null,"error":{"code":404,"message":"no course"}}""")

    /** The intakes of course [id], each with an id made of the course id and its number. */
    private fun intakes(id: Long, course: JsonObject): List<JsonObject> {
        val start = LocalDateTime.parse(course.getValue("start_date").jsonPrimitive.content).toLocalDate()
        val duration = course["duration"]?.jsonPrimitive?.intOrNull ?: 0
        val interval = (course["interval"]?.jsonPrimitive?.intOrNull ?: 1).coerceAtLeast(1)
        val offset = ZoneId.systemDefault().rules.getOffset(Instant.now()).totalSeconds
        val times = course["takes"]?.jsonArray.orEmpty()
            .map { LocalTime.ofSecondOfDay(Math.floorMod(it.jsonPrimitive.int + offset, 86_400).toLong()) }
            .sorted()
        return (0 until duration step interval).flatMap { day ->
            times.map { time -> LocalDateTime.of(start.plusDays(day.toLong()), time) }
        }.mapIndexed { index, at ->
            val takeId = id * 10_000 + index + 1
            buildJsonObject {
                put("id", JsonPrimitive(takeId))
                put("course_id", JsonPrimitive(id))
                put("drug_name", course["name"] ?: JsonNull)
                put("drug_image", course["image"] ?: JsonNull)
                put("taking_time", JsonPrimitive(at.toString()))
                put("state", JsonPrimitive(states[takeId] ?: 0))
                put("is_course_completed", JsonPrimitive(id in finished))
                put("product_id", course["product_id"] ?: JsonNull)
                put("unit", course["unit"] ?: JsonNull)
                put("units_by_take", course["units_by_take"] ?: JsonNull)
            }
        }
    }

    private fun courseAnswer(id: Long): StubResponse {
        val course = courses[id] ?: return notFound()
        return answer(JsonObject(course + mapOf(
            "id" to JsonPrimitive(id),
            "is_completed" to JsonPrimitive(id in finished),
            "takes" to JsonArray(intakes(id, course)),
        )))
    }

    private fun store(id: Long, body: String): StubResponse {
        val request = Json.parseToJsonElement(body).jsonObject
        courses[id] = JsonObject(request - "id" + ("updated_at" to JsonPrimitive(LocalDateTime.now().withNano(0).toString())))
        return courseAnswer(id)
    }

    private fun millisToDate(millis: String?) =
        millis?.toLongOrNull()?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }

    override fun routes() = listOf(
        StubRoute("POST", Regex("api/v3/prinetia/v1.1/course")) { request, _ ->
            synchronized(courses) { store(nextId++, request.body) }
        },
        StubRoute("PUT", Regex("api/v3/prinetia/v1.1/course/(\\d+)")) { request, match ->
            val id = match.groupValues[1].toLong()
            synchronized(courses) { if (id in courses) store(id, request.body) else notFound() }
        },
        StubRoute("GET", Regex("api/v3/prinetia/course/(\\d+)")) { _, match ->
            synchronized(courses) { courseAnswer(match.groupValues[1].toLong()) }
        },
        StubRoute("POST", Regex("api/v3/prinetia/course/(\\d+)/finish")) { _, match ->
            val id = match.groupValues[1].toLong()
            synchronized(courses) { if (id in courses) { finished += id; courseAnswer(id) } else notFound() }
        },
        StubRoute("PUT", Regex("api/v3/prinetia/course/take")) { request, _ ->
            val take = Json.parseToJsonElement(request.body).jsonObject
            val takeId = take.getValue("id").jsonPrimitive.long
            synchronized(courses) {
                val course = courses[takeId / 10_000] ?: return@synchronized notFound()
                states[takeId] = take.getValue("state").jsonPrimitive.int
                intakes(takeId / 10_000, course).firstOrNull { it.getValue("id").jsonPrimitive.long == takeId }
                    ?.let(::answer) ?: notFound()
            }
        },
        StubRoute("GET", Regex("api/v3/prinetia/parser/drug")) { request, _ ->
            val name = request.query["name"]?.firstOrNull().orEmpty()
            val units = Regex("(\\d+(?:[.,]\\d+)?)\\s*([^\\d\\s,;()]+)").findAll(name).map {
                buildJsonObject {
                    put("unit", JsonPrimitive(it.groupValues[2].trimEnd('.')))
                    put("volume", JsonPrimitive(it.groupValues[1].replace(',', '.').toDouble()))
                }
            }.toList()
            answer(JsonArray(units))
        },
        StubRoute("GET", Regex("api/v3/prinetia/course/schedule")) { request, _ ->
            val from = millisToDate(request.query["from"]?.firstOrNull()) ?: LocalDate.MIN
            val to = millisToDate(request.query["to"]?.firstOrNull()) ?: LocalDate.MAX
            val days = synchronized(courses) {
                courses.entries.filter { it.key !in finished }
                    .flatMap { (id, course) -> intakes(id, course) }
                    .groupBy { LocalDateTime.parse(it.getValue("taking_time").jsonPrimitive.content).toLocalDate() }
                    .filterKeys { it in from..to }
                    .toSortedMap()
                    .map { (date, takes) -> buildJsonObject { put("date", JsonPrimitive(date.toString())); put("takes", JsonArray(takes)) } }
            }
            answer(JsonArray(days))
        },
    )
}
