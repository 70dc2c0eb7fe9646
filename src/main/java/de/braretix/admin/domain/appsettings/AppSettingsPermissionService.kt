/*
 * Reads app permissions from the app_permission table. One tenant's permissions come back as a
 * list, while every tenant's are streamed row by row to a callback.
 */
package de.braretix.admin.domain.appsettings

import de.braretix.admin.domain.appsettings.model.AppPermission
import de.braretix.admin.domain.appsettings.model.CoreApp
import de.braretix.admin.id.TenantId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service
import java.sql.ResultSet
import java.util.UUID

@Service
class AppSettingsPermissionService(
    private val jdbcClient: JdbcClient,
) {
    fun getBy(tenantId: TenantId): List<AppPermission> =
        jdbcClient.sql("SELECT tenant_id, app, grantee_id FROM app_permission WHERE tenant_id = :tenantId ORDER BY app, grantee_id")
            .param("tenantId", tenantId.value)
            .query { rs, _ -> rs.toAppPermission() }
            .list()

    /**
     * Hands rows to the handler as they are read, without building a list, ordered by tenant, app
     * and grantee. A throwing handler stops the scan.
     */
    fun forEachPermission(handler: (AppPermission) -> Unit) {
        jdbcClient.sql("SELECT tenant_id, app, grantee_id FROM app_permission ORDER BY tenant_id, app, grantee_id")
            .query { rs -> handler(rs.toAppPermission()) }
    }

    /**
     * An app value that is not a CoreApp name makes valueOf throw IllegalArgumentException.
     */
    private fun ResultSet.toAppPermission() =
        AppPermission(TenantId(getObject("tenant_id", UUID::class.java)), CoreApp.valueOf(getString("app")), getString("grantee_id"))
}
