/*
 * Range decoder that pulls bytes straight from an InputStream. The constructor consumes the
 * header, a zero byte and then a big-endian four-byte code, and sets range to all ones. normalize
 * then reads one byte per refill, and an early end of stream surfaces as the EOFException of
 * DataInputStream. isFinished can only test that code is zero.
 */
package app.melnetix;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.tukaani.xz.CorruptedInputException;

public final class RangeDecoderFromStream extends RangeDecoder {
    private final DataInputStream inData;

    public RangeDecoderFromStream(InputStream in) throws IOException {
        super();
        this.inData = new DataInputStream(in);
        if (this.inData.readUnsignedByte() != 0) {
            throw new CorruptedInputException();
        }
        this.code = this.inData.readInt();
        this.range = -1;
    }

    @Override // app.melnetix.RangeDecoder
    public void normalize() throws IOException {
        // Shift in the next input byte once the top byte of range is zero
        if ((this.range & ~0xffffff) == 0) {
            this.code = (this.code << 8) | this.inData.readUnsignedByte();
            this.range <<= 8;
        }
    }

    public boolean isFinished() {
        return this.code == 0;
    }
}
