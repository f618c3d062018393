package org.koin.generated.DefaultKy

/** A value the SDK's container builds anew on each request; it holds nothing yet. */
class DualStateHolder
