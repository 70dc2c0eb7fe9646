package de.braretix.admin.domain.tenant.model

import de.braretix.admin.id.TenantId

/**
 * The code with which people join a tenant; it is only valid while active.
 */
data class TenantInvitation(
    val tenantId: TenantId,
    val code: String,
    val active: Boolean,
)
