/*
 * Supplies entropy sources whose blocks carry at least the requested bits.
 */
package app.crypto.drbg;

public interface EntropySourceProvider {
    EntropySource get(int requiredBitsPerSeed);
}
