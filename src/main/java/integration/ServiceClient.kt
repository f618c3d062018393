package integration

/** A client of the app's in-app messaging service, made by provider.ClientProvider. */
interface ServiceClient
