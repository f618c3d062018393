package net.retry.impl

import net.retry.RetryPolicy

/**
 * The retry policy ClientConfig starts with.
 */
class DefaultRetryPolicy : RetryPolicy
