/*
 * Defines an exception that carries no message or cause of its own.
 */
package ru.sylalio.lanmenix.datastore

class EStoreReadException: Exception()
