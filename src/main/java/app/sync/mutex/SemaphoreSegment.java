/*
 * Holds a fixed-size array of atomic slots for one segment, sized by SemaphoreKt.h(), the same
 * value r() returns.
 */
package app.sync.mutex;

import fq.a0_2;
import fq.d0_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

final class SemaphoreSegment extends a0_2 {
    private final AtomicReferenceArray slots;

    @Override
    public int r() {
        return SemaphoreKt.h();
    }

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
        this.slots = new AtomicReferenceArray(SemaphoreKt.h());
    }

    public final AtomicReferenceArray getSlots() {
        return this.slots;
    }

    @Override
    public void s(int i, Throwable th, CoroutineContext coroutineContext) {
        // th and coroutineContext are ignored: slot i is overwritten with the SemaphoreKt.e()
        // marker, and then t() is called.
        d0_2 marker = SemaphoreKt.e();
        getSlots().set(i, marker);
        t();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.c + ", hashCode=" + hashCode() + ']';
    }
}
