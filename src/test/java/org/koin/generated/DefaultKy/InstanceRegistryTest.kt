/*
 * Fixes the two lookups of InstanceRegistry. get builds from a factory without keeping the result,
 * but returns a kept instance when there is one. getOrCreate keeps what it builds in instances.
 * Base and Child show that factories are keyed by the exact class, while kept instances answer a
 * lookup by any supertype.
 */
package org.koin.generated.DefaultKy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class InstanceRegistryTest {
    open class Base
    class Child : Base()

    @Test
    fun addingLookupBuildsOnceAndPlainLookupBuildsEachTime() {
        val registry = InstanceRegistry()
        var built = 0
        registry.factories[Base::class] = { built++; Base() }

        val plain1 = registry.get(Base::class)
        val plain2 = registry.get(Base::class)
        /**
         * Two plain gets give different objects and leave instances empty.
         */
        assertNotSame(plain1, plain2)
        assertTrue(registry.instances.isEmpty())

        val single = registry.getOrCreate(Base::class)
        assertSame(single, registry.getOrCreate(Base::class))
        assertSame(single, registry.get(Base::class))
        /**
         * Three builds in all: two from the plain gets and one from the first getOrCreate. The
         * second getOrCreate and the last get both reuse the kept object.
         */
        assertEquals(3, built)
    }

    @Test
    fun factoriesMatchTheExactClassAndInstancesMatchByType() {
        val registry = InstanceRegistry()
        registry.factories[Child::class] = { Child() }
        // With only a Child factory, get for Base returns null, while getOrCreate throws
        // DependencyNotFoundException with the class name in its message.
        assertNull(registry.get(Base::class))
        val error = runCatching { registry.getOrCreate(Base::class) }.exceptionOrNull()
        assertTrue(error is DependencyNotFoundException && error.message!!.contains("Base"))

        val child = registry.getOrCreate(Child::class)
        // Once a Child is kept, a lookup for Base finds it by type instead of failing.
        assertSame(child, registry.getOrCreate(Base::class))
    }
}
