/*
 * Holds the caller's identity and roles for one request. Each authorization question either
 * returns normally or throws NotAllowedException. Role checks look only at the roles set, while
 * the reader check asks PermissionConnector on every call.
 */
package de.braretix.admin.authorization

import de.braretix.admin.authorization.exceptions.NotAllowedException
import de.braretix.admin.connector.permission.PermissionConnector
import de.braretix.admin.id.ProfileId
import de.braretix.admin.id.TenantId

/**
 * The signed-in caller of one request: profile, own tenant (if any) and roles. Every failed check
 * throws NotAllowedException.
 */
class AuthorizationContext(
    val profileId: ProfileId,
    val tenantId: TenantId?,
    private val roles: Set<Role>,
    private val permissionConnector: PermissionConnector,
) {
    enum class Role { SUPER_ADMIN, TENANT_MANAGER }

    val nonNullTenantId: TenantId
        get() = tenantId ?: throw NotAllowedException("The caller belongs to no tenant.")

    fun checkSuperAdmin() {
        if (Role.SUPER_ADMIN !in roles) {
            throw NotAllowedException("Only a super admin may do this.")
        }
    }

    /**
     * Checks the caller's own tenant.
     */
    fun checkTenantManager() = checkTenantManager(nonNullTenantId)

    fun checkTenantManager(tenantId: TenantId) {
        // A super admin passes for any tenant. A tenant manager passes only for the tenant in
        // their own context, so a manager whose tenantId is null never passes.
        val isManager = Role.SUPER_ADMIN in roles || (Role.TENANT_MANAGER in roles && tenantId == this.tenantId)
        if (!isManager) {
            throw NotAllowedException("Only a manager of tenant $tenantId may do this.")
        }
    }

    fun checkAllTenantReader(granteeIds: List<String>, tenantId: TenantId) {
        if (!permissionConnector.areAllTenantReaders(granteeIds, tenantId)) {
            throw NotAllowedException("Not every grantee is a reader of tenant $tenantId.")
        }
    }
}
