/*
 * Runs tenant administration for callers described by an AuthorizationContext. Each public method
 * first checks the caller's role, then delegates reads and writes to the tenant, permission,
 * invitation, app settings and tracking services. Writes end by sending tenant state to the
 * publisher. The @Transactional methods defer publishing through transactionSupport.afterCommit,
 * while the DeepL key and tracking methods publish right after their write. The private
 * fetchAndPublishUpdatedTenant reloads any tenant state that its caller does not pass in.
 */
package de.braretix.admin.application.web

import de.braretix.admin.application.util.TransactionSupport
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.authorization.exceptions.NotAllowedException
import de.braretix.admin.config.ServerConfigService
import de.braretix.admin.domain.appsettings.AppSettingsPermissionService
import de.braretix.admin.domain.appsettings.AppSettingsService
import de.braretix.admin.domain.deletedtenant.DeletedTenantService
import de.braretix.admin.domain.deletedtenant.model.DeletedTenant
import de.braretix.admin.domain.tenant.TenantInvitationService
import de.braretix.admin.domain.tenant.TenantPermissionService
import de.braretix.admin.domain.tenant.TenantService
import de.braretix.admin.domain.tenant.TrackingSettingsService
import de.braretix.admin.domain.tenant.model.Tenant
import de.braretix.admin.domain.tenant.model.TenantInvitation
import de.braretix.admin.domain.tenant.model.TenantPermission
import de.braretix.admin.domain.tenant.model.TenantSettings
import de.braretix.admin.domain.tenant.model.TrackingSettings
import de.braretix.admin.graphql.dataFetchers.util.toDomain
import de.braretix.admin.graphql.generated.types.TrackingSettingsInput
import de.braretix.admin.id.DocumentId
import de.braretix.admin.id.TenantId
import de.braretix.admin.kafka.publisher.Publisher
import de.braretix.admin.model.HexColor
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional

@Service
class TenantApplicationService(
    private val appSettingsPermissionService: AppSettingsPermissionService,
    private val deletedTenantService: DeletedTenantService,
    private val tenantService: TenantService,
    private val tenantPermissionService: TenantPermissionService,
    private val tenantInvitationService: TenantInvitationService,
    private val appSettingsService: AppSettingsService,
    private val publisher: Publisher,
    private val serverConfigService: ServerConfigService,
    private val transactionSupport: TransactionSupport,
    private val trackingSettingsService: TrackingSettingsService,
) {
    @Transactional
    fun createTenant(
        name: String,
        authContext: AuthorizationContext,
    ): Tenant {
        // Only a super admin may create tenants. The first tenant is always allowed: with zero
        // existing tenants, tenantExists is false and the server config is never consulted.
        authContext.checkSuperAdmin()
        val tenantExists = tenantService.getTenants().isNotEmpty()
        if (tenantExists && !serverConfigService.isMultiTenantCreationEnabled()) {
            throw NotAllowedException("Tenant creation is disabled.")
        }
        val tenant = tenantService.createTenant(name)
        val allDefaultAppSettings = appSettingsService.createInitialApps(tenant.id)
        // Settings and the first invitation are read inside the callback, so they reflect the
        // state when the callback runs, not when it was registered.
        transactionSupport.afterCommit {
            publisher.publishNewTenant(
                tenant,
                tenantService.getSettings(tenant.id),
                allDefaultAppSettings,
                emptyList(),
                tenantInvitationService.getTenantInvitations(tenant.id).firstOrNull(),
            )
        }
        return tenant
    }

    @Transactional
    fun deleteTenant(
        tenantId: TenantId,
        authContext: AuthorizationContext,
    ) {
        authContext.checkTenantManager(tenantId)
        // Snapshot the tenant and its permissions before deletion, for publishing after commit.
        val tenant = tenantService.getBy(tenantId)
        val tenantPermissions = tenantPermissionService.getBy(tenantId)
        val appPermissions = appSettingsPermissionService.getBy(tenantId)

        tenantService.deleteTenant(tenantId)
        // Keeps a record of the deletion with the tenant's name and the deleting profile, taken
        // from the snapshot above since the tenant row is already removed.
        deletedTenantService.create(
            DeletedTenant(tenantId, tenant.name, authContext.profileId),
        )

        transactionSupport.afterCommit {
            // Uses the permission lists captured before deletion, because they can no longer be
            // loaded after this point.
            publisher.publishDeletedTenant(tenantId, tenantPermissions, appPermissions)
        }
    }

    fun updateDeeplKey(
        tenantId: TenantId,
        deeplKey: String?,
        authContext: AuthorizationContext,
    ): Tenant {
        authContext.checkTenantManager(tenantId)
        // This method is not @Transactional, so the publish below runs immediately after the
        // update instead of waiting for a commit.
        tenantService.updateDeeplKey(tenantId, deeplKey)
        val tenant = tenantService.getBy(tenantId)
        fetchAndPublishUpdatedTenant(tenantId, tenant)
        return tenant
    }

    fun getAllTenants(authorizationContext: AuthorizationContext): List<Tenant> {
        authorizationContext.checkSuperAdmin()
        return tenantService.getTenants()
    }

    @Transactional
    fun updateTenant(
        id: TenantId,
        name: String? = null,
        color: HexColor? = null,
        authContext: AuthorizationContext,
    ): Tenant {
        authContext.checkTenantManager(id)
        // A null argument leaves that field unchanged. If both are null, nothing is written, but
        // the tenant is still republished.
        if (name != null) {
            tenantService.updateName(id, name)
        }
        if (color != null) {
            tenantService.updateHighlightColor(id, color)
        }

        val tenant = tenantService.getBy(id)
        // The tenant is captured now, while settings, invitation and tracking come from the
        // helper's defaults when the callback runs.
        transactionSupport.afterCommit { fetchAndPublishUpdatedTenant(id, tenant) }
        return tenant
    }

    fun findOne(
        id: TenantId,
        authorizationContext: AuthorizationContext,
    ): Tenant? {
        authorizationContext.checkTenantManager(id)
        return tenantService.findTenant(id)
    }

    /**
     * Takes the tenant from the caller's context and delegates to the id-based overload, so the
     * same manager check applies.
     */
    fun getOne(authorizationContext: AuthorizationContext): Tenant {
        val tenantId = authorizationContext.nonNullTenantId
        return getOne(tenantId, authorizationContext)
    }

    fun getOne(
        id: TenantId,
        authorizationContext: AuthorizationContext,
    ): Tenant {
        authorizationContext.checkTenantManager(id)
        return tenantService.getBy(id)
    }

    fun findPermissionsBy(
        tenantId: TenantId,
        authContext: AuthorizationContext,
    ): List<TenantPermission> {
        authContext.checkTenantManager(tenantId)
        return tenantPermissionService.getBy(tenantId)
    }

    @Transactional
    fun updatePermissions(
        tenantId: TenantId,
        adds: Set<TenantPermission>,
        removes: Set<TenantPermission>,
        authContext: AuthorizationContext,
    ): Tenant {
        authContext.checkTenantManager(tenantId)
        // The caller must be allowed to read every grantee touched by the change, in both adds and
        // removes. The concatenated list keeps duplicates, so a grantee present in both sets is
        // checked twice.
        val addGranteeIds = adds.map { it.granteeId }
        val removeGranteeIds = removes.map { it.granteeId }
        val affectedGranteeIds = addGranteeIds + removeGranteeIds
        authContext.checkAllTenantReader(affectedGranteeIds, tenantId)

        tenantPermissionService.update(tenantId, adds, removes)
        // Publishes the requested adds and removes as given, not the resulting permission list.
        transactionSupport.afterCommit { publisher.publishUpdatedTenantPermissions(adds, removes) }
        // Returns the tenant rather than its permissions, reloaded after the update.
        return tenantService.getBy(tenantId)
    }

    fun getTenantSettings(
        tenantId: TenantId,
        authorizationContext: AuthorizationContext,
    ): TenantSettings {
        authorizationContext.checkTenantManager(tenantId)
        return tenantService.getSettings(tenantId)
    }

    @Transactional
    fun setLogo(
        tenantId: TenantId,
        logoId: DocumentId?,
        authorizationContext: AuthorizationContext,
    ): Tenant {
        authorizationContext.checkTenantManager(tenantId)
        // The settings returned by setLogo are passed on below, so the helper does not reload
        // them.
        val tenantSettings = tenantService.setLogo(tenantId, logoId, authorizationContext.profileId)
        val tenant = tenantService.getBy(tenantId)
        transactionSupport.afterCommit { fetchAndPublishUpdatedTenant(tenantId, tenant, tenantSettings) }
        return tenant
    }

    fun getTenantInvitation(
        tenantId: TenantId,
        authorizationContext: AuthorizationContext,
    ): TenantInvitation? {
        authorizationContext.checkTenantManager(tenantId)
        // Only the first invitation is exposed. With none, this returns null.
        return tenantInvitationService.getTenantInvitations(tenantId).firstOrNull()
    }

    @Transactional
    fun setTenantInvitationActive(
        tenantId: TenantId,
        isInvitationActive: Boolean,
        authorizationContext: AuthorizationContext,
    ): Tenant {
        authorizationContext.checkTenantManager(tenantId)
        tenantInvitationService.setTenantInvitationActive(tenantId, isInvitationActive)
        val tenant = tenantService.getBy(tenantId)
        transactionSupport.afterCommit { fetchAndPublishUpdatedTenant(tenantId, tenant) }
        return tenant
    }

    fun findTrackingSettings(authContext: AuthorizationContext): TrackingSettings? {
        // Unlike the id-based methods, the tenant here comes from the context, not from a
        // parameter.
        authContext.checkTenantManager()
        val tenantId = authContext.nonNullTenantId
        return trackingSettingsService.findTrackingByTenantId(tenantId)
    }

    fun upsertTrackingSettings(
        input: TrackingSettingsInput,
        authContext: AuthorizationContext,
    ) {
        authContext.checkTenantManager()
        val tenantId = authContext.nonNullTenantId

        // The input is bound to the caller's tenant, so a caller cannot save tracking settings for
        // another tenant. Publishing follows directly, without waiting for a commit.
        trackingSettingsService.saveTracking(input.toDomain(tenantId))
        fetchAndPublishUpdatedTenant(tenantId)
    }

    fun deactivateTracking(authContext: AuthorizationContext) {
        authContext.checkTenantManager()
        val tenantId = authContext.nonNullTenantId

        // Publishing happens directly after the deactivation, using freshly loaded tracking
        // settings.
        trackingSettingsService.deactivateTracking(tenantId)
        fetchAndPublishUpdatedTenant(tenantId)
    }

    /**
     * Each omitted argument is filled by a service read at call time, in parameter order. An
     * argument the caller passes skips that read. For example, setLogo passes tenant and
     * tenantSettings, so only the invitation and tracking are loaded here.
     */
    private fun fetchAndPublishUpdatedTenant(
        tenantId: TenantId,
        tenant: Tenant = tenantService.getBy(tenantId),
        tenantSettings: TenantSettings? = tenantService.getSettings(tenantId),
        tenantInvitation: TenantInvitation? = tenantInvitationService.getTenantInvitations(tenantId).firstOrNull(),
        trackingSettings: TrackingSettings? = trackingSettingsService.findTrackingByTenantId(tenantId),
    ): Unit = publisher.publishExistingTenant(tenant, tenantSettings, tenantInvitation, trackingSettings)
}
