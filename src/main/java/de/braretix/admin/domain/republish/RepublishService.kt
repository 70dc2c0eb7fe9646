/*
 * Resends the state held by the tenant, settings, invitation, tracking, permission, app-settings
 * and identity-provider services through the publisher. republishAllTenants does the full run in a
 * fixed order: tenant data, deleted tenants, tenant permissions, core app ids, app permissions,
 * app configs and identity-provider configs. The two config methods can also be called on their
 * own.
 */
package de.braretix.admin.domain.republish

import de.braretix.admin.domain.appsettings.AppSettingsPermissionService
import de.braretix.admin.domain.appsettings.AppSettingsService
import de.braretix.admin.domain.deletedtenant.DeletedTenantService
import de.braretix.admin.domain.tenant.IdpConfigService
import de.braretix.admin.domain.tenant.TenantInvitationService
import de.braretix.admin.domain.tenant.TenantPermissionService
import de.braretix.admin.domain.tenant.TenantService
import de.braretix.admin.domain.tenant.TrackingSettingsService
import de.braretix.admin.domain.tenant.model.Tenant
import de.braretix.admin.domain.user.UserService
import de.braretix.admin.kafka.publisher.Publisher
import org.springframework.stereotype.Service

@Service
class RepublishService(
    private val appSettingsService: AppSettingsService,
    private val appSettingsPermissionService: AppSettingsPermissionService,
    private val publisher: Publisher,
    private val deletedTenantService: DeletedTenantService,
    private val idpConfigService: IdpConfigService,
    private val tenantInvitationService: TenantInvitationService,
    private val tenantPermissionService: TenantPermissionService,
    private val tenantService: TenantService,
    private val userService: UserService,
    private val trackingSettingsService: TrackingSettingsService,
) {

    fun republishAllAppConfigs() {
        tenantService.getTenantIds().forEach {
            // Apps with placements are loaded per tenant and published together with that tenant's
            // id, making one publisher call for each tenant.
            appSettingsService.getAppsWithPlacements(it)
                .also { apps -> publisher.republishApps(it, apps) }
        }
    }

    fun republishAllIdpConfigs() {
        // Every config is loaded before the publisher block starts, and each one is then published
        // individually inside the lambda given to republishOAuthClients.
        val idpConfigs = idpConfigService.getAll()
        publisher.republishOAuthClients {
            idpConfigs.forEach(publisher::publishOAuthClientChange)
        }
    }

    fun republishAllTenants() {
        val tenants = tenantService.getTenants()
        // These ids are computed once and reused for the permission and core-app republishing
        // below.
        val tenantIds = tenants.map { it.id }

        republishTenantData(tenants)
        republishDeletedTenants()
        // Inside the lambda, this is the receiver that the publisher supplies, and it is handed to
        // tenantPermissionHandler for each permission.
        publisher.republishTenantPermissions(
            tenantIds,
            userService.getAllUserGroups(),
        ) {tenantPermissionService.forEachPermission(tenantPermissionHandler(this)) }
        publisher.republishCoreAppIdsToPermission(tenantIds)
        publisher.republishAppPermissions {appSettingsPermissionService.forEachPermission(appPermissionHandler(this)) }
        // App and identity-provider configs are published last, after all permission data.
        republishAllAppConfigs()
        republishAllIdpConfigs()
    }

    private fun republishDeletedTenants() {
        val deletedTenants = deletedTenantService.getAll()
        // Only the tenant id of each deleted tenant is published.
        deletedTenants.forEach {
            publisher.publishDeletedTenant(it.tenantId)
        }
    }

    private fun republishTenantData(allTenants: Collection<Tenant>) {
        // toSet drops tenants that are equal before publishing. The id list at the end is still
        // built from the original collection.
        allTenants.toSet()
            .forEach {
                // only the first invitation of the tenant is published
                publisher.publishExistingTenant(
                    tenant = it,
                    settings = tenantService.getSettings(it.id),
                    invitationToken = tenantInvitationService.getTenantInvitations(it.id).firstOrNull(),
                    tracking = trackingSettingsService.findTrackingByTenantId(it.id)
                )
            }
        publisher.republishTenantIdsToPermission(allTenants.map { it.id })
    }

}
