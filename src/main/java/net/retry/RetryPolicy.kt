package net.retry

/**
 * How a client repeats a failed send; ClientConfig holds one and reads no member of it.
 */
interface RetryPolicy
