/*
 * Loads saved resources and initial values from ConfigStorage once, parsing JSON text stored under
 * the "resources" preference into VarioqubResource entries keyed by name. Both maps stay empty
 * until loadResources runs, and later calls change nothing.
 */
package com.yandex.varioqub.config.impl

import com.yandex.varioqub.config.model.VarioqubResource
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class ResourceStore(private val settings: ConfigStorage) {
    /**
     * Set before loading, so a second caller returns at once, possibly before the first caller has
     * filled the maps.
     */
    private val loaded = AtomicBoolean(false)

    var resources: Map<String, VarioqubResource> = emptyMap()
        private set

    var initialValues: Map<String, String> = emptyMap()
        private set

    @JvmField
    var defaults: MutableMap<String, Any?> = HashMap()

    fun loadResources() {
        if (loaded.compareAndSet(false, true)) {
            initialValues = settings.loadInitialValues()
            // A missing or empty "resources" string gives an empty map without parsing.
            resources = settings.getPreferences()
                    .getString("resources", "")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { ser ->
                        val map = HashMap<String, VarioqubResource>()
                        val jsonObject = JSONObject(ser)

                        // Each entry holds a serialized JSON object with the resource type and value.
                        jsonObject.keys().asSequence()
                                .forEach { resKey ->
                                    val resource = jsonObject.getString(resKey)
                                            ?.takeIf { it.isNotEmpty() }
                                            ?.let {
                                                // Each value is JSON text itself, such as
                                                // {"resourceType":"string","resourceValue":"x"}; a
                                                // missing key makes getString throw.
                                                val resourceObject = JSONObject(it)
                                                VarioqubResource(
                                                        resourceObject.getString("resourceType"),
                                                        resourceObject.getString("resourceValue")
                                                )
                                            }
                                    // A stored empty string makes resource null, and that entry
                                    // is skipped.
                                    if (resource != null) map[resKey] = resource
                                }
                        map
                    } ?: emptyMap()

        }
    }
}
