package navigation.compose

import common.generateId

/**
 * Gets a readable name for the screen that uses the class's qualified name.
 */
public fun Screen.screenName(): String {
    // Local and anonymous classes have no qualified name, so they throw here.
    return this::class.qualifiedName ?: throw IllegalStateException("Attempted to get the name of a local or anonymous screen")
}

/**
 * Builds a screen name from a generated id.
 */
public fun generateScreenId(): String {
    // Each call yields a fresh id, so the name is not stable across calls.
    return "Screen#${generateId()}"
}
