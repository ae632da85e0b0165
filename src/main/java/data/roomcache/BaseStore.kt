package data.roomcache

/**
 * A store of the app's data, built with the state it works from (the backend's API).
 */
abstract class BaseStore<S>(private val state: S)
