/*
 * Resets every probability counter to 1024, the midpoint of RangeDecoder's 11-bit scale.
 */
package app.melnetix;

import java.util.Arrays;

public abstract class MelneTixUtils {
    public static final void initProbs(short[] probs) {
        Arrays.fill(probs, (short) 1024);
    }
}
