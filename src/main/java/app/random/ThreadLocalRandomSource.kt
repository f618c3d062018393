/*
 * Routes Kotlin Random calls to the calling thread's ThreadLocalRandom, so threads share no
 * generator state.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

public class ThreadLocalRandomSource : Random() {
    // Takes the upper bitCount bits of a random int; yields 0 when bitCount is 0.
    override fun nextBits(bitCount: Int): Int {
        // The mask -bitCount shr 31 is all ones for bitCount 1..32 and zero for 0, because a shift
        // by 32 would leave the int unchanged.
        return (asJavaRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    fun asJavaRandom(): java.util.Random {
        return ThreadLocalRandom.current()
    }
}
