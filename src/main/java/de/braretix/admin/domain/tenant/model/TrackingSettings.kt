/*
 * Holds a tenant's tracking settings: three optional matomo values and the cookie banner switch.
 */
package de.braretix.admin.domain.tenant.model

import de.braretix.admin.id.TenantId

data class TrackingSettings(
    val tenantId: TenantId,
    val matomoUrl: String?,
    val matomoSiteId: String?,
    val matomoAuthToken: String?,
    val cookieBannerEnabled: Boolean,
)
