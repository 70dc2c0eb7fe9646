/*
 * Holds only a tenant's id and name; its settings live in separate types keyed by TenantId.
 */
package de.braretix.admin.domain.tenant.model

import de.braretix.admin.id.TenantId

data class Tenant(
    val id: TenantId,
    val name: String,
)
