package cartrequest

/**
 * The kind of cart request that CartInternalException reports; its callers read no member of it.
 */
interface RequestType
