package app.work.runtime

import app.work3.GenerationalId

/**
 * InMemoryGenerationalIdStore hands back this same instance for every equal id.
 */
class GenerationalIdHolder(val generationalId: GenerationalId)
