package h60

/** A result sent once through a router's result channel. */
class ResultEvent<T>(val payload: T)
