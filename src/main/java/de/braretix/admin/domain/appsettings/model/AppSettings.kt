package de.braretix.admin.domain.appsettings.model

import de.braretix.admin.id.CoreAppId
import de.braretix.admin.id.TenantId

/**
 * A tenant's configuration of one core app, with the users it is placed for.
 */
data class AppSettings(
    val id: CoreAppId,
    val tenantId: TenantId,
    val app: CoreApp,
    val active: Boolean,
    val position: Int,
    val placements: List<AppPlacement> = emptyList(),
)
