/*
 * A tenant's user group; isAllTenantUsersGroup is filled from the all_tenant_users column.
 */
package de.braretix.admin.domain.user.model

import de.braretix.admin.id.TenantId
import de.braretix.admin.id.UserGroupId

data class UserGroup(
    val id: UserGroupId,
    val tenantId: TenantId,
    val name: String,
    val isAllTenantUsersGroup: Boolean,
)
