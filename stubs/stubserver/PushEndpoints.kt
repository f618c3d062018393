// Stand-in for the app server's push registry (api/v3/push): the device's registrations and the delivery receipts.
package stubserver

/** POST `api/v3/push` registers the device, PUT/DELETE `api/v3/push/<id>` report a uuid and a received push: each kept as "METHOD id app-token". */
class PushEndpoints : StubEndpoints {
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    override fun routes() = listOf("POST", "PUT", "DELETE").map { method ->
        StubRoute(method, Regex("api/v3/push/?(.*)")) { request, match ->
            calls += "$method ${match.groupValues[1]} ${request.headers["app-token"].orEmpty()}"
            StubResponse(200, "")
        }
    }
}
