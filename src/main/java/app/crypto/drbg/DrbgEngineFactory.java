package app.crypto.drbg;

import app.crypto.drbg.engine.DrbgEngine;

/**
 * Builds a generator engine and names its algorithm.
 */
interface DrbgEngineFactory {
    DrbgEngine createEngine(EntropySource entropySource);

    String getAlgorithm();
}
