/*
 * Writes and lists records of deleted tenants in deleted_tenant. Each record stores the former
 * tenant id, its name and the profile that deleted it.
 */
package de.braretix.admin.domain.deletedtenant

import de.braretix.admin.domain.deletedtenant.model.DeletedTenant
import de.braretix.admin.id.ProfileId
import de.braretix.admin.id.TenantId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service
import java.util.UUID

@Service
class DeletedTenantService(
    private val jdbcClient: JdbcClient,
) {
    fun create(deletedTenant: DeletedTenant) {
        jdbcClient.sql("INSERT INTO deleted_tenant (tenant_id, name, profile_id) VALUES (:tenantId, :name, :profileId)")
            .param("tenantId", deletedTenant.tenantId.value)
            .param("name", deletedTenant.name)
            .param("profileId", deletedTenant.profileId.value)
            .update()
    }

    /**
     * Earliest deleted_at comes first, with the tenant id breaking ties. deleted_at is used only
     * for sorting and is not returned.
     */
    fun getAll(): List<DeletedTenant> =
        jdbcClient.sql("SELECT tenant_id, name, profile_id FROM deleted_tenant ORDER BY deleted_at, tenant_id")
            .query { rs, _ ->
                DeletedTenant(
                    TenantId(rs.getObject("tenant_id", UUID::class.java)),
                    rs.getString("name"),
                    ProfileId(rs.getObject("profile_id", UUID::class.java)),
                )
            }
            .list()
}
