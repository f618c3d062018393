// Stand-in for the Unleash Android client context (not served here).
package io.calvevia.android.data

class UnleashContext private constructor(val userId: String?, val properties: Map<String, String>) {

    class Builder {
        private var userId: String? = null
        private val properties = LinkedHashMap<String, String>()

        fun userId(userId: String) = apply { this.userId = userId }

        fun addProperty(key: String, value: String) = apply { properties[key] = value }

        fun build() = UnleashContext(userId, properties.toMap())
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
