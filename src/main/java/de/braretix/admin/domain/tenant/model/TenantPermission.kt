package de.braretix.admin.domain.tenant.model

import de.braretix.admin.id.TenantId

/**
 * Grants a profile or user group (the grantee) the management of a tenant.
 */
data class TenantPermission(
    val tenantId: TenantId,
    val granteeId: String,
)
