/*
 * Circular byte window for an LZ decoder. pos is the next write slot, start marks bytes not yet
 * flushed, full is how much valid history exists, and limit caps one round of output. Callers set
 * a limit, write until hasSpace fails, flush, then resume with repeatPending.
 */
package lzma.window;

import java.io.DataInputStream;
import java.io.IOException;

import org.tukaani.xz.CorruptedInputException;

import org.tukaani.xz.ArrayCache;

public final class LzWindow {
    private int start = 0;
    private int pos = 0;
    private int full = 0;
    private int limit = 0;
    private int pendingLen = 0;
    private int pendingDist = 0;

    private final int size;
    private final byte[] buffer;


    public LzWindow(int size, byte[] presetDict, ArrayCache allocator) {
        this.size = size;
        this.buffer = allocator.getByteArray(size, false);

        // A longer dictionary keeps only its last size bytes. For example, 10 bytes with size 8
        // copies bytes 2..9, and start equals pos so the dictionary is never flushed.
        if (presetDict != null) {
            this.pos = Math.min(presetDict.length, size);
            this.full = this.pos;
            this.start = this.pos;

            System.arraycopy(presetDict, presetDict.length - this.pos, buffer, 0, this.pos);
        }
    }

    public void readFrom(DataInputStream in, int len) throws IOException {
        int copySize = Math.min(size - pos, len);
        in.readFully(buffer, pos, copySize);
        pos += copySize;

        if (full < pos)
            full = pos;
    }

    public int flushTo(byte[] dst, int dstOffset) {
        int copySize = pos - start;

        // copySize is taken before the wrap to 0, so the tail still gets flushed.
        if (pos == size)
            pos = 0;

        System.arraycopy(buffer, start, dst, dstOffset, copySize);
        start = pos;

        return copySize;
    }

    public int getByte(int dist) {
        int offset = pos - dist - 1;
        // For example, size 8, pos 2 and dist 3 give offset -2, which wraps to 6.
        if (dist >= pos)
            offset += size;

        return buffer[offset] & 0xFF;
    }

    public int getPos() {
        return pos;
    }

    public boolean hasPending() {
        return pendingLen > 0;
    }

    public boolean hasSpace() {
        return pos < limit;
    }

    public void writeTo(ArrayCache allocator) {
        allocator.putArray(buffer);
    }

    public void putByte(byte b) {
        buffer[pos++] = b;

        if (full < pos)
            full = pos;
    }

    public void repeat(int dist, int len)
            throws CorruptedInputException {
        if (dist < 0 || dist >= full)
            throw new CorruptedInputException();

        // Bytes beyond limit are kept as pendingLen for repeatPending.
        int left = Math.min(limit - pos, len);
        pendingLen = len - left;
        pendingDist = dist;

        int back = pos - dist - 1;
        if (back < 0) {
            back += size;

            int copySize = Math.min(size - back, left);

            System.arraycopy(buffer, back, buffer, pos, copySize);
            pos += copySize;
            back = 0;
            left -= copySize;

            if (left == 0)
                return;
        }

        // Each chunk copies at most pos - back bytes that already exist, so short distances repeat
        // their pattern. For example, dist 0 and len 4 copy 1, then 2, then 1 byte.
        do {
            int copySize = Math.min(left, pos - back);

            System.arraycopy(buffer, back, buffer, pos, copySize);
            pos += copySize;
            left -= copySize;
        } while (left > 0);

        if (full < pos)
            full = pos;
    }

    public void repeatPending() throws CorruptedInputException {
        if (pendingLen > 0)
            repeat(pendingDist, pendingLen);
    }

    public void reset() {
        start = 0;
        pos = 0;
        full = 0;
        limit = 0;

        // With pos at 0, getByte(0) reads this slot, so it yields 0.
        buffer[size - 1] = 0x00;
    }

    public void setLimit(int outMax) {
        // limit is min(size, pos + outMax).
        if (size - pos <= outMax)
            limit = size;
        else
            limit = pos + outMax;
    }
}
