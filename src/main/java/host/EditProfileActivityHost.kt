package host

/**
 * Marks the activities and fragments that get their dependencies injected (app/di/AppInitializer).
 */
interface EditProfileActivityHost
