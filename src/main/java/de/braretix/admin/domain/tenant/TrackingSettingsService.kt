/*
 * Stores at most one tracking settings row per tenant in tracking_settings. It provides a read
 * that gives null when no row exists, an upsert keyed on tenant_id, and a delete that switches
 * tracking off.
 */
package de.braretix.admin.domain.tenant

import de.braretix.admin.domain.tenant.model.TrackingSettings
import de.braretix.admin.id.TenantId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service

@Service
class TrackingSettingsService(
    private val jdbcClient: JdbcClient,
) {
    /**
     * Returns null when the tenant has no row. A NULL cookie_banner_enabled reads as false through
     * getBoolean.
     */
    fun findTrackingByTenantId(tenantId: TenantId): TrackingSettings? =
        jdbcClient.sql(
            "SELECT matomo_url, matomo_site_id, matomo_auth_token, cookie_banner_enabled FROM tracking_settings WHERE tenant_id = :tenantId",
        )
            .param("tenantId", tenantId.value)
            .query { rs, _ ->
                TrackingSettings(
                    tenantId,
                    rs.getString("matomo_url"),
                    rs.getString("matomo_site_id"),
                    rs.getString("matomo_auth_token"),
                    rs.getBoolean("cookie_banner_enabled"),
                )
            }
            .optional()
            .orElse(null)

    fun saveTracking(settings: TrackingSettings) {
        // The first save inserts. Later saves overwrite all four settings columns of the existing
        // row, so a null in the given settings clears that column.
        jdbcClient.sql(
            """
            INSERT INTO tracking_settings (tenant_id, matomo_url, matomo_site_id, matomo_auth_token, cookie_banner_enabled)
            VALUES (:tenantId, :matomoUrl, :matomoSiteId, :matomoAuthToken, :cookieBannerEnabled)
            ON CONFLICT (tenant_id) DO UPDATE SET matomo_url = EXCLUDED.matomo_url, matomo_site_id = EXCLUDED.matomo_site_id,
                matomo_auth_token = EXCLUDED.matomo_auth_token, cookie_banner_enabled = EXCLUDED.cookie_banner_enabled
            """,
        )
            .param("tenantId", settings.tenantId.value)
            .param("matomoUrl", settings.matomoUrl)
            .param("matomoSiteId", settings.matomoSiteId)
            .param("matomoAuthToken", settings.matomoAuthToken)
            .param("cookieBannerEnabled", settings.cookieBannerEnabled)
            .update()
    }

    /**
     * Removes the tenant's tracking settings, so that none are found or published afterwards.
     */
    fun deactivateTracking(tenantId: TenantId) {
        // Deleting when no row exists changes nothing and raises no error.
        jdbcClient.sql("DELETE FROM tracking_settings WHERE tenant_id = :tenantId").param("tenantId", tenantId.value).update()
    }
}
