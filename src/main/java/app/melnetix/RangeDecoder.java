/*
 * Decodes bits from a range-coded stream using adaptive 11-bit probabilities. Subclasses supply
 * normalize, which shifts in an input byte whenever range drops below 2^24, and every step calls
 * it first. The tree methods chain decodeBit over a probability array indexed by the bits read so
 * far.
 */
package app.melnetix;

import java.io.IOException;

public abstract class RangeDecoder extends MelneTixUtils {
    public abstract void normalize() throws IOException;

    int range = 0;
    int code = 0;

    public int decodeBit(short[] probs, int index) throws IOException {
        normalize();
        int prob = probs[index];
        // Example: range 0x80000000 and prob 1024 give bound 0x40000000. A code below the bound is
        // bit 0 and raises prob to 1056; otherwise the bit is 1 and prob falls to 992. The
        // unsigned compare keeps codes with the top bit set in order.
        int bound = (this.range >>> 11) * prob;
        if (Integer.compareUnsigned(this.code, bound) < 0) {
            this.range = bound;
            probs[index] = (short) (prob + ((2048 - prob) >>> 5));
            return 0;
        }
        this.range -= bound;
        this.code -= bound;
        probs[index] = (short) (prob - (prob >>> 5));
        return 1;
    }

    public int decodeBitTree(short[] probs) throws IOException {
        int symbol = 1;
        do {
            symbol = (symbol << 1) | decodeBit(probs, symbol);
        } while (symbol < probs.length);
        // With an 8-entry array, three bits leave symbol in 8..15, so the result is 0..7 with the
        // first bit highest; decodeReverseBitTree puts the first bit lowest instead.
        return symbol - probs.length;
    }

    public int decodeDirectBits(int count) throws IOException {
        int result = 0;
        do {
            normalize();
            this.range >>>= 1;
            // t is 1 when code < range, else 0; subtracts range from code without branching
            int t = (this.code - this.range) >>> 31;
            this.code -= this.range & (t - 1);
            result = (result << 1) | (1 - t);
            count--;
        } while (count != 0);
        return result;
    }

    public int decodeReverseBitTree(short[] probs) throws IOException {
        int result = 0;
        int symbol = 1;
        int i = 0;
        do {
            int bit = decodeBit(probs, symbol);
            symbol = (symbol << 1) | bit;
            result |= bit << i;
            i++;
        } while (symbol < probs.length);
        return result;
    }
}
