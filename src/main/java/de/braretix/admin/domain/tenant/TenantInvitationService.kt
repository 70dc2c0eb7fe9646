/*
 * Manages a tenant's invitation codes in tenant_invitation. It lists the codes in code order and
 * switches them on or off, creating a random UUID code only when none exists.
 */
package de.braretix.admin.domain.tenant

import de.braretix.admin.domain.tenant.model.TenantInvitation
import de.braretix.admin.id.TenantId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service
import java.util.UUID

@Service
class TenantInvitationService(
    private val jdbcClient: JdbcClient,
) {
    fun getTenantInvitations(tenantId: TenantId): List<TenantInvitation> =
        jdbcClient.sql("SELECT code, active FROM tenant_invitation WHERE tenant_id = :tenantId ORDER BY code")
            .param("tenantId", tenantId.value)
            .query { rs, _ -> TenantInvitation(tenantId, rs.getString("code"), rs.getBoolean("active")) }
            .list()

    /**
     * Activating a tenant without an invitation gives it one with a new code; deactivating keeps
     * the code for a later activation.
     */
    fun setTenantInvitationActive(tenantId: TenantId, active: Boolean) {
        // Switches all of the tenant's invitation rows at once. The returned row count tells
        // whether any existed.
        val updated = jdbcClient.sql("UPDATE tenant_invitation SET active = :active WHERE tenant_id = :tenantId")
            .param("active", active)
            .param("tenantId", tenantId.value)
            .update()
        // Only an activation with no existing rows inserts. Deactivating a tenant that has no
        // invitation does nothing.
        if (updated == 0 && active) {
            jdbcClient.sql("INSERT INTO tenant_invitation (tenant_id, code, active) VALUES (:tenantId, :code, TRUE)")
                .param("tenantId", tenantId.value)
                .param("code", UUID.randomUUID().toString())
                .update()
        }
    }
}
