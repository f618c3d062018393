package chat

/** Brings the chat SDK up; resolving it from Koin starts the chat before a restored chat screen attaches. */
interface ChatInitializer
