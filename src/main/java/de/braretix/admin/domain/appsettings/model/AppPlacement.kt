/*
 * Pairs a user id with where an app is placed for that user.
 */
package de.braretix.admin.domain.appsettings.model

data class AppPlacement(
    val userId: String,
    val type: AppPlacementType,
)
