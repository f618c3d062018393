/*
 * Configures and builds DrbgSecureRandom instances backed by a CTR-mode DRBG over a
 * caller-supplied block cipher. The builder wraps the given SecureRandom in a
 * SecureRandomSourceFactory, so each build draws DRBG entropy from that random, sized by
 * entropyBits. The returned DrbgSecureRandom gets a CtrEngineFactory and creates its engine only
 * when it first needs output.
 */
package app.crypto.drbg;

import java.security.SecureRandom;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.prng.drbg.CTRSP800DRBG;
import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

public class DrbgRandomBuilder {
    private final SecureRandom random;
    private final EntropySourceProvider engineProvider;
    /**
     * Passed to the engine as its security strength in bits, not as a key size.
     */
    private int maxBits = 256;
    /**
     * Bits per entropy block; the default 256 gives 32-byte blocks.
     */
    private int entropyBits = 256;
    private byte[] personalizationString = null;

    public DrbgRandomBuilder(SecureRandom random, boolean predictionResistant) {
        this.random = random;
        engineProvider = new SecureRandomSourceFactory(random, predictionResistant);
    }

    /**
     * Each call makes a new entropy source and engine factory, so built instances share no DRBG
     * state. Here predictionResistant controls the engine's generate calls; the constructor's flag
     * controls the entropy source.
     */
    public DrbgSecureRandom build(BlockCipher cipher, int keySizeInBits, byte[] nonce, boolean predictionResistant) {
        return new DrbgSecureRandom(random, engineProvider.get(entropyBits), new CtrEngineFactory(cipher, keySizeInBits, nonce, personalizationString, maxBits), predictionResistant);
    }

    public DrbgRandomBuilder setEntropyBits(int entropyBits) {
        this.entropyBits = entropyBits;
        return this;
    }

    private static class CtrEngineFactory implements DrbgEngineFactory {
        private final BlockCipher cipher;
        private final int keySizeInBits;
        private final byte[] nonce;
        private final byte[] personalization;
        private final int securityBits;

        public CtrEngineFactory(BlockCipher cipher, int keySizeInBits, byte[] nonce, byte[] personalization, int securityBits) {
            this.cipher = cipher;
            this.keySizeInBits = keySizeInBits;
            this.nonce = nonce;
            this.personalization = personalization;
            this.securityBits = securityBits;
        }

        @Override
        public SP80090DRBG createEngine(EntropySource entropySource) {
            // A null personalization string means the engine runs without one.
            return new CTRSP800DRBG(cipher, keySizeInBits, securityBits, entropySource, personalization, nonce);
        }

        @Override
        public String getAlgorithm() {
            // For a cipher named "AES" with a 256-bit key this yields "CTR-DRBG-AES256".
            return "CTR-DRBG-" + cipher.getAlgorithmName() + keySizeInBits;
        }
    }
}
