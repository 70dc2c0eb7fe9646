/*
 * Manages tenants in the tenant table and their settings in tenant_settings, and calls Drive
 * through DriveApiConnector for the logo file. Creation writes the tenant, its settings row and
 * its all-users group in one transaction. Later updates change single settings columns through
 * updateSettings. Lookups by id either return null or throw NoSuchElementException, depending on
 * the method.
 */
package de.braretix.admin.domain.tenant

import de.braretix.admin.connector.drive.DriveApiConnector
import de.braretix.admin.domain.tenant.model.Tenant
import de.braretix.admin.domain.tenant.model.TenantSettings
import de.braretix.admin.id.DocumentId
import de.braretix.admin.id.ProfileId
import de.braretix.admin.id.TenantId
import de.braretix.admin.model.HexColor
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional
import java.sql.ResultSet
import java.util.UUID

@Service
class TenantService(
    private val jdbcClient: JdbcClient,
    private val driveApiConnector: DriveApiConnector,
) {
    fun getTenants(): List<Tenant> =
        jdbcClient.sql("SELECT id, name FROM tenant ORDER BY name, id")
            .query { rs, _ -> rs.toTenant() }
            .list()

    /**
     * Loads the full tenants and keeps only their ids, in name order.
     */
    fun getTenantIds(): List<TenantId> = getTenants().map { it.id }

    /**
     * Creates the tenant with its settings, which start with the default highlight color, and its
     * all-tenant-users group.
     */
    @Transactional
    fun createTenant(name: String): Tenant {
        // The id is generated here as a random UUID and reused for the settings row and the group
        // row.
        val tenant = Tenant(TenantId(UUID.randomUUID()), name)
        jdbcClient.sql("INSERT INTO tenant (id, name) VALUES (:id, :name)")
            .param("id", tenant.id.value)
            .param("name", name)
            .update()
        jdbcClient.sql("INSERT INTO tenant_settings (tenant_id, global_highlight_color) VALUES (:tenantId, :color)")
            .param("tenantId", tenant.id.value)
            .param("color", TenantSettings.DEFAULT_HIGHLIGHT_COLOR.value)
            .update()
        // The group gets its own random id, the fixed name "All users" and all_tenant_users set to
        // TRUE.
        jdbcClient.sql("INSERT INTO user_group (id, tenant_id, name, all_tenant_users) VALUES (:id, :tenantId, :name, TRUE)")
            .param("id", UUID.randomUUID())
            .param("tenantId", tenant.id.value)
            .param("name", "All users")
            .update()
        return tenant
    }

    /**
     * Throws NoSuchElementException when the tenant has no settings row. A null logo_id column
     * gives a null logoId.
     */
    fun getSettings(id: TenantId): TenantSettings =
        jdbcClient.sql("SELECT deepl_key, global_highlight_color, logo_id FROM tenant_settings WHERE tenant_id = :tenantId")
            .param("tenantId", id.value)
            .query { rs, _ ->
                TenantSettings(
                    id,
                    rs.getString("deepl_key"),
                    HexColor(rs.getString("global_highlight_color")),
                    rs.getObject("logo_id", UUID::class.java)?.let(::DocumentId),
                )
            }
            .optional()
            .orElseThrow { NoSuchElementException("Tenant $id does not exist.") }

    /**
     * Throws in the case where findTenant would return null.
     */
    fun getBy(id: TenantId): Tenant = findTenant(id) ?: throw NoSuchElementException("Tenant $id does not exist.")

    fun findTenant(id: TenantId): Tenant? =
        jdbcClient.sql("SELECT id, name FROM tenant WHERE id = :id")
            .param("id", id.value)
            .query { rs, _ -> rs.toTenant() }
            .optional()
            .orElse(null)

    /**
     * The tenant's other rows are removed with it (ON DELETE CASCADE).
     */
    fun deleteTenant(id: TenantId) {
        jdbcClient.sql("DELETE FROM tenant WHERE id = :id").param("id", id.value).update()
    }

    fun updateDeeplKey(id: TenantId, deeplKey: String?) = updateSettings(id, "deepl_key", deeplKey)

    /**
     * An unknown id updates no row and raises no error.
     */
    fun updateName(id: TenantId, name: String) {
        jdbcClient.sql("UPDATE tenant SET name = :name WHERE id = :id")
            .param("name", name)
            .param("id", id.value)
            .update()
    }

    fun updateHighlightColor(id: TenantId, color: HexColor) = updateSettings(id, "global_highlight_color", color.value)

    /**
     * Drive deletes the old logo and moves the new temporary upload into the tenant's storage; the
     * id Drive gives the moved file is stored. A null logo id only removes the old logo.
     */
    fun setLogo(id: TenantId, logoId: DocumentId?, profileId: ProfileId): TenantSettings {
        val oldLogoId = getSettings(id).logoId
        // Both branches pass the old logo id, which may be null, to Drive. The column is written
        // only after the Drive call returns, so if that call throws, the stored logo id stays
        // unchanged.
        val storedLogoId = if (logoId == null) {
            driveApiConnector.deleteFile(oldLogoId, profileId)
            null
        } else {
            driveApiConnector.replaceFile(oldLogoId, logoId, id, profileId)
        }
        updateSettings(id, "logo_id", storedLogoId?.value)
        // Reads the settings back so the caller sees the logo id now stored.
        return getSettings(id)
    }

    private fun updateSettings(id: TenantId, column: String, value: Any?) {
        // The column name is placed into the SQL text itself, so only the fixed column names used
        // in this class may be passed. The value is still bound as a parameter.
        jdbcClient.sql("UPDATE tenant_settings SET $column = :value WHERE tenant_id = :tenantId")
            .param("value", value)
            .param("tenantId", id.value)
            .update()
    }

    private fun ResultSet.toTenant() = Tenant(TenantId(getObject("id", UUID::class.java)), getString("name"))
}
