/*
 * Wraps one WorkGenerationalId in the holder object that the stores hand out.
 */
package app.work.runtime

import androidx.work.impl.model.WorkGenerationalId

class GenerationalIdHolder(val generationalId: WorkGenerationalId)
