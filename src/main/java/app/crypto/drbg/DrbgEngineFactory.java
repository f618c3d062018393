/*
 * Builds an SP 800-90 DRBG engine over an entropy source and reports the DRBG's algorithm name.
 */
package app.crypto.drbg;

import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

interface DrbgEngineFactory {
    SP80090DRBG createEngine(EntropySource entropySource);

    String getAlgorithm();
}
