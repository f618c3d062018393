/*
 * Turns a SecureRandom into entropy sources for the DRBG code. Each source's block size is exactly
 * the requested bit count, rounded up to whole bytes when filled. Its prediction-resistance flag
 * is the one given to this factory.
 */
package app.crypto.drbg;

import java.security.SecureRandom;

public class SecureRandomSourceFactory implements EntropySourceProvider {
    private final SecureRandom random;
    private final boolean predictionResistant;

    public SecureRandomSourceFactory(SecureRandom random, boolean predictionResistant) {
        this.random = random;
        this.predictionResistant = predictionResistant;
    }

    @Override
    public EntropySource get(final int minimumBitsRequired) {
        return new EntropySource() {

            @Override
            public boolean isPredictionResistant() {
                return predictionResistant;
            }

            @Override
            public int getBlockBits() {
                // Block size equals the requested bits, so one block always satisfies one seed
                // request.
                return minimumBitsRequired;
            }

            @Override
            public byte[] generateBytes() {
                // A DrbgSecureRandom supplies blocks through nextBytes, its DRBG output. Any other
                // SecureRandom supplies them through generateSeed.
                if (random instanceof DrbgSecureRandom) {
                    // Rounds bits up to bytes: 255 or 256 bits give 32 bytes, 257 give 33.
                    byte[] bytes = new byte[(minimumBitsRequired + 7) / 8];
                    random.nextBytes(bytes);
                    return bytes;
                }

                return random.generateSeed((minimumBitsRequired + 7) / 8);
            }
        };
    }
}
