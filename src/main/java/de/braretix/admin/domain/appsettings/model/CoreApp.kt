package de.braretix.admin.domain.appsettings.model

/**
 * The apps every tenant has from its creation on.
 */
enum class CoreApp {
    /**
     * The order sets the initial positions in createInitialApps, and the names are stored in the
     * database.
     */
    CHAT,
    CONNECT,
    DRIVE,
    NEWS,
    PEOPLE,
    TASKS,
    WIKI,
}
