/*
 * Stores each tenant's core app settings in app_settings and reads them back together with the
 * per-user placements from app_placement. Creation writes one active row per CoreApp entry.
 * Reading runs two queries, groups the placements by app id in memory and attaches each group to
 * its app row.
 */
package de.braretix.admin.domain.appsettings

import de.braretix.admin.domain.appsettings.model.AppPlacement
import de.braretix.admin.domain.appsettings.model.AppPlacementType
import de.braretix.admin.domain.appsettings.model.AppSettings
import de.braretix.admin.domain.appsettings.model.CoreApp
import de.braretix.admin.id.CoreAppId
import de.braretix.admin.id.TenantId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service
import java.util.UUID

@Service
class AppSettingsService(
    private val jdbcClient: JdbcClient,
) {
    /**
     * Gives a new tenant every core app, active, in the order of CoreApp.
     */
    fun createInitialApps(tenantId: TenantId): List<AppSettings> =
        CoreApp.entries.mapIndexed { position, app ->
            val settings = AppSettings(CoreAppId(UUID.randomUUID()), tenantId, app, true, position)
            // The position is the index in CoreApp.entries, so with seven entries the positions
            // run 0 to 6. The returned objects carry no placements.
            jdbcClient.sql("INSERT INTO app_settings (id, tenant_id, app, active, position) VALUES (:id, :tenantId, :app, :active, :position)")
                .param("id", settings.id.value)
                .param("tenantId", tenantId.value)
                .param("app", app.name)
                .param("active", settings.active)
                .param("position", position)
                .update()
            settings
        }

    fun getAppsWithPlacements(tenantId: TenantId): List<AppSettings> {
        // Placements are loaded first in a single join query ordered by user id, then grouped by
        // app id, so each app's list keeps that user order.
        val placements = jdbcClient.sql(
            "SELECT p.app_id, p.user_id, p.type FROM app_placement p JOIN app_settings a ON a.id = p.app_id WHERE a.tenant_id = :tenantId ORDER BY p.user_id",
        )
            .param("tenantId", tenantId.value)
            .query { rs, _ ->
                rs.getObject("app_id", UUID::class.java) to AppPlacement(rs.getString("user_id"), AppPlacementType.valueOf(rs.getString("type")))
            }
            .list()
            .groupBy({ it.first }, { it.second })
        return jdbcClient.sql("SELECT id, app, active, position FROM app_settings WHERE tenant_id = :tenantId ORDER BY position")
            .param("tenantId", tenantId.value)
            .query { rs, _ ->
                val id = rs.getObject("id", UUID::class.java)
                // An app without placement rows gets an empty list through orEmpty instead of
                // null.
                AppSettings(
                    CoreAppId(id),
                    tenantId,
                    CoreApp.valueOf(rs.getString("app")),
                    rs.getBoolean("active"),
                    rs.getInt("position"),
                    placements[id].orEmpty(),
                )
            }
            .list()
    }
}
