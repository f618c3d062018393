package app.crypto.drbg;

/**
 * Gives entropy in blocks of getBlockBits bits. It is BouncyCastle's entropy source under this
 * code's names, so BouncyCastle's DRBG engines take it.
 */
public interface EntropySource extends org.bouncycastle.crypto.prng.EntropySource {
    int getBlockBits();
    byte[] generateBytes();

    @Override
    default boolean isPredictionResistant() {
        return false;
    }

    @Override
    default byte[] getEntropy() {
        return generateBytes();
    }

    @Override
    default int entropySize() {
        return getBlockBits();
    }
}
