package de.braretix.admin.domain.deletedtenant.model

import de.braretix.admin.id.ProfileId
import de.braretix.admin.id.TenantId

/**
 * Record of a deleted tenant: its former id and name, and who deleted it.
 */
data class DeletedTenant(
    val tenantId: TenantId,
    val name: String,
    val profileId: ProfileId,
)
