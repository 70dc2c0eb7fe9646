/*
 * Converts domain values into the schema's response types, plus one input into the domain. The
 * response types take a function per field and call it when that field is read; each function here
 * returns a value captured from the domain object. Fields not passed to a type are left to other
 * resolvers or are not exposed at all.
 */
package de.braretix.admin.graphql.dataFetchers.util

import de.braretix.admin.connector.drive.DriveSettings
import de.braretix.admin.domain.tenant.model.IdentityProviderConfig
import de.braretix.admin.domain.tenant.model.Tenant
import de.braretix.admin.domain.tenant.model.TenantInvitation
import de.braretix.admin.domain.tenant.model.TenantPermission
import de.braretix.admin.domain.tenant.model.TenantSettings
import de.braretix.admin.domain.tenant.model.TrackingSettings
import de.braretix.admin.graphql.generated.types.Color
import de.braretix.admin.graphql.generated.types.TrackingSettingsInput
import de.braretix.admin.id.TenantId
import de.braretix.admin.graphql.generated.types.DriveSettings as GqlDriveSettings
import de.braretix.admin.graphql.generated.types.IdentityProviderConfig as GqlIdentityProviderConfig
import de.braretix.admin.graphql.generated.types.Tenant as GqlTenant
import de.braretix.admin.graphql.generated.types.TenantInvitation as GqlTenantInvitation
import de.braretix.admin.graphql.generated.types.TenantPermission as GqlTenantPermission
import de.braretix.admin.graphql.generated.types.TrackingSettings as GqlTrackingSettings

/**
 * Only id and name; the other fields of a tenant have their own data fetchers.
 */
fun Tenant.toGql() = GqlTenant(id = { id }, name = { name })

/**
 * The stored color goes out as custom, and the fixed DEFAULT_HIGHLIGHT_COLOR goes out as default.
 */
fun TenantSettings.toGqlColor() = Color(
    custom = { globalHighlightColor },
    default = { TenantSettings.DEFAULT_HIGHLIGHT_COLOR },
)

/**
 * The code is only shown while the invitation is active.
 */
fun TenantInvitation.toGql() = GqlTenantInvitation { code.takeIf { active } }

/**
 * Arguments are positional and must stay in the constructor's order: tenantId, then granteeId.
 */
fun TenantPermission.toGql() = GqlTenantPermission({ tenantId }, { granteeId })

/**
 * Also positional, in the order matomoUrl, matomoSiteId, matomoAuthToken, cookieBannerEnabled;
 * swapping any of the three String functions would still compile.
 */
fun TrackingSettings.toGql() = GqlTrackingSettings({ matomoUrl }, { matomoSiteId }, { matomoAuthToken }, { cookieBannerEnabled })

/**
 * The input carries no tenant, so the caller supplies the tenant the settings belong to.
 */
fun TrackingSettingsInput.toDomain(tenantId: TenantId) =
    TrackingSettings(tenantId, matomoUrl, matomoSiteId, matomoAuthToken, cookieBannerEnabled)

fun DriveSettings.toGql() = GqlDriveSettings({ tenantId }, { publicLinksEnabled })

/**
 * Everything but the client secret, which is not shown.
 */
fun IdentityProviderConfig.toGql() = GqlIdentityProviderConfig(
    id = { id },
    idpName = { idpName },
    clientId = { clientId },
    userNameAttribute = { userNameAttribute },
    scope = { scope },
    authorizationUri = { authorizationUri },
    tokenUri = { tokenUri },
    userInfoUri = { userInfoUri },
    issuerUri = { issuerUri },
    jwkSetUri = { jwkSetUri },
    targets = { targets },
    automaticMode = { automaticMode },
    defaultProvider = { defaultProvider },
    enabled = { enabled },
)
