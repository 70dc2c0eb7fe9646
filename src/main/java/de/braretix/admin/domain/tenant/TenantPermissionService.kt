/*
 * Keeps which grantees hold a permission on each tenant in tenant_permission. It offers reads for
 * one tenant, a full ordered scan through a callback, and an update that applies additions before
 * removals.
 */
package de.braretix.admin.domain.tenant

import de.braretix.admin.domain.tenant.model.TenantPermission
import de.braretix.admin.id.TenantId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service
import java.sql.ResultSet
import java.util.UUID

@Service
class TenantPermissionService(
    private val jdbcClient: JdbcClient,
) {
    fun getBy(tenantId: TenantId): List<TenantPermission> =
        jdbcClient.sql("SELECT tenant_id, grantee_id FROM tenant_permission WHERE tenant_id = :tenantId ORDER BY grantee_id")
            .param("tenantId", tenantId.value)
            .query { rs, _ -> rs.toTenantPermission() }
            .list()

    /**
     * Adds and removes the grantees' permissions on the given tenant; adding one that exists
     * changes nothing.
     */
    fun update(tenantId: TenantId, adds: Set<TenantPermission>, removes: Set<TenantPermission>) {
        // The tenantId inside each permission is not used. The tenantId argument is written, and
        // only granteeId is taken from the object.
        adds.forEach {
            jdbcClient.sql("INSERT INTO tenant_permission (tenant_id, grantee_id) VALUES (:tenantId, :granteeId) ON CONFLICT DO NOTHING")
                .param("tenantId", tenantId.value)
                .param("granteeId", it.granteeId)
                .update()
        }
        // Removals run after additions, so a grantee that is in both sets ends up without the
        // permission. Nothing here is @Transactional, so grouping these statements depends on the
        // caller's transaction.
        removes.forEach {
            jdbcClient.sql("DELETE FROM tenant_permission WHERE tenant_id = :tenantId AND grantee_id = :granteeId")
                .param("tenantId", tenantId.value)
                .param("granteeId", it.granteeId)
                .update()
        }
    }

    /**
     * Streams every tenant's permissions row by row, ordered by tenant and then grantee, without
     * building a list.
     */
    fun forEachPermission(handler: (TenantPermission) -> Unit) {
        jdbcClient.sql("SELECT tenant_id, grantee_id FROM tenant_permission ORDER BY tenant_id, grantee_id")
            .query { rs -> handler(rs.toTenantPermission()) }
    }

    private fun ResultSet.toTenantPermission() =
        TenantPermission(TenantId(getObject("tenant_id", UUID::class.java)), getString("grantee_id"))
}
