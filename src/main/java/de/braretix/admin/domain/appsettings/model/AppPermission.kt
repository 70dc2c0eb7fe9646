package de.braretix.admin.domain.appsettings.model

import de.braretix.admin.id.TenantId

/**
 * Grants a profile or user group (the grantee) the use of a tenant's core app.
 */
data class AppPermission(
    val tenantId: TenantId,
    val app: CoreApp,
    val granteeId: String,
)
