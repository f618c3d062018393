package app.crypto.drbg;

/**
 * Gives entropy in blocks of getBlockBits bits.
 */
public interface EntropySource {
    int getBlockBits();
    byte[] generateBytes();
}
