/*
 * Only holds the SidUriCreator it is built with, as a read-only property.
 */
package org.koin.generated.DefaultKy

class SidUriHolder(val sidUriCreator: SidUriCreator)
