/*
 * Collects dependencies, holding the first in one field and moving to a set once a second arrives;
 * the returned Boolean comes from observedScatterSet if present, else from an identity check
 * against currentObserver.
 */
package tracking

import androidx.collection.d1_2
import androidx.collection.r0_2
import k2.DebugLog

internal class DependencyTracker {
    private var dependencySet: Dependency? = null
    private var currentObserver: Dependency? = null
    private var observedSet: r0_2<Dependency>? = null
    private var observedScatterSet: r0_2<Dependency>? = null
    private var isTracking = false

    /**
     * Add a new observed dependency
     *
     * @return false if the dependency was already observed before, true otherwise
     */
    fun addDependency(dependency: Dependency): Boolean {
        if (!isTracking) {
            // Only logs; the dependency is still recorded outside tracking.
            DebugLog.log("Only add dependencies during a tracking")
        }
        val set = observedSet
        val single = dependencySet
        if (set != null) {
            set.h(dependency)
        } else if (single != null) {
            val newSet: r0_2<Dependency> = d1_2.b()
            newSet.h(single)
            newSet.h(dependency)
            observedSet = newSet
            // Keeps the single field and the set from both holding dependencies.
            dependencySet = null
        } else {
            dependencySet = dependency
        }
        val sSet = observedScatterSet
        return if (sSet != null) {
            !sSet.y(dependency)
        } else if (currentObserver !== dependency) {
            true
        } else {
            // Cleared after one match, so repeating this dependency then returns true.
            currentObserver = null
            false
        }
    }
}
