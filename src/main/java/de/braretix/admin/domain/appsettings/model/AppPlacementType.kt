package de.braretix.admin.domain.appsettings.model

/**
 * Where an app is placed for a user.
 */
enum class AppPlacementType {
    /**
     * Stored by name, so renaming a constant breaks reading existing rows.
     */
    HOME_SCREEN,
}
