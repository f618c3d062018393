/*
 * Range decoder that reads one compressed chunk from a byte array taken from an ArrayCache. init
 * validates the five-byte header, then copies the chunk's remaining bytes to the end of buf.
 * Decoding therefore stops exactly at buf.length, which isFinished checks. copyTo hands the array
 * back to the cache for reuse.
 */
package app.melnetix;

import java.io.DataInputStream;
import java.io.IOException;

import org.tukaani.xz.CorruptedInputException;

import org.tukaani.xz.ArrayCache;

public final class RangeDecoderFromBuffer extends RangeDecoder {
    private final byte[] buf;
    private int pos;

    public RangeDecoderFromBuffer(int inputSizeMax, ArrayCache cache) {
        super();
        // init reads five bytes of each chunk, one zero byte and the four-byte initial code,
        // without storing them, so inputSizeMax - 5 bytes suffice. pos starts at the end, meaning
        // nothing is buffered yet.
        this.buf = cache.getByteArray(inputSizeMax - 5, false);
        this.pos = this.buf.length;
    }

    @Override // app.melnetix.RangeDecoder
    public void normalize() throws CorruptedInputException {
        // Shift in the next input byte once the top byte of range is zero
        if ((this.range & ~0xffffff) == 0) {
            try {
                this.code = (this.code << 8) | (this.buf[this.pos++] & 0xff);
                this.range <<= 8;
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new CorruptedInputException();
            }
        }
    }

    public boolean isFinished() {
        return this.pos == this.buf.length && this.code == 0;
    }

    public void init(DataInputStream inData, int inputSize) throws IOException {
        if (inputSize < 5) {
            throw new CorruptedInputException();
        }
        if (inData.readUnsignedByte() != 0) {
            throw new CorruptedInputException();
        }
        this.code = inData.readInt();
        this.range = -1;
        int remainingSize = inputSize - 5;
        // Example: inputSize 105 leaves 100 bytes, which are stored in the last 100 slots of buf.
        this.pos = this.buf.length - remainingSize;
        inData.readFully(this.buf, this.pos, remainingSize);
    }

    public void copyTo(ArrayCache cache) {
        cache.putArray(this.buf);
    }
}
