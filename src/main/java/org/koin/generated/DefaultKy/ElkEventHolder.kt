/*
 * Holds one ElkEventObserver and exposes it read-only.
 */
package org.koin.generated.DefaultKy

class ElkEventHolder(val elkEventObserver: ElkEventObserver)
