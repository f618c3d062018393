/*
 * Collects a given number of entropy bytes by joining successive blocks from an entropy source.
 */
package app.crypto.drbg;

public abstract class EntropyUtil {
    public static byte[] fillEntropy(EntropySource entropySource, int bytes) {
        byte[] rv = new byte[bytes];

        // A request that fits in one block copies just its start: 16 bytes from a 256-bit block.
        if (bytes * 8 <= entropySource.getBlockBits()) {
            System.arraycopy(entropySource.generateBytes(), 0, rv, 0, bytes);
            return rv;
        }

        // Requesting 80 bytes from 256-bit blocks copies 32, then 32, then 16 bytes.
        int bytesPerBlock = entropySource.getBlockBits() / 8;
        int pos = 0;
        while (pos < bytes) {
            byte[] b = entropySource.generateBytes();
            if (b.length <= bytes - pos) {
                System.arraycopy(b, 0, rv, pos, b.length);
            } else {
                System.arraycopy(b, 0, rv, pos, bytes - pos);
            }
            pos += bytesPerBlock;
        }
        return rv;
    }
}
