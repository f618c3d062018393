/*
 * Exposes an SP 800-90 DRBG as a SecureRandom. Random output comes from an engine that the factory
 * builds from entropySource on the first nextBytes call. Seed requests are served straight from
 * entropySource. Explicit seeds go to the wrapped SecureRandom.
 */
package app.crypto.drbg;

import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

public class DrbgSecureRandom extends SecureRandom {
    private final SecureRandom random;
    private final EntropySource entropySource;
    private final DrbgEngineFactory engineFactory;
    private final boolean predictionResistant;
    /**
     * Created on first use under the object's lock and reused after that.
     */
    private SP80090DRBG engine;

    DrbgSecureRandom(SecureRandom random, EntropySource entropySource, DrbgEngineFactory engineFactory, boolean predictionResistant) {
        this.random = random;
        this.entropySource = entropySource;
        this.engineFactory = engineFactory;
        this.predictionResistant = predictionResistant;
    }

    @Override
    public byte[] generateSeed(int numBytes) {
        // Seeds come from raw entropy blocks, not from the DRBG engine.
        return EntropyUtil.fillEntropy(entropySource, numBytes);
    }

    @Override
    public String getAlgorithm() {
        return engineFactory.getAlgorithm();
    }

    @Override
    public synchronized void nextBytes(byte[] bytes) {
        if (engine == null) {
            engine = engineFactory.createEngine(entropySource);
        }

        // A negative result means the engine needs reseeding. It reseeds once from its entropy
        // source and then generates again into the same array.
        if (engine.generate(bytes, null, predictionResistant) < 0) {
            engine.reseed(null);

            engine.generate(bytes, null, predictionResistant);
        }
    }

    // The SecureRandom constructor may call setSeed before the delegate is assigned.
    @Override
    synchronized public void setSeed(byte[] seed) {
        if (random != null) {
            // Seeds go to the wrapped SecureRandom, never to the DRBG engine.
            random.setSeed(seed);
        }
    }

    @Override
    synchronized public void setSeed(long seed) {
        if (random != null) {
            random.setSeed(seed);
        }
    }
}
