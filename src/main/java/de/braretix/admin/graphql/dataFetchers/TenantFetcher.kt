/*
 * Resolves the tenant queries, the Tenant type's settings fields and the tenant mutations. Each
 * resolver reads the AuthorizationContext from the DGS custom context and passes it, with the
 * arguments, to TenantApplicationService; no resolver here checks rights itself. Queries and
 * mutations return a Tenant holding only id and name. The @DgsData methods then resolve the
 * remaining fields from that Tenant's id, except trackingSettings, which uses the caller's tenant.
 */
package de.braretix.admin.graphql.dataFetchers

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsData
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment
import com.netflix.graphql.dgs.DgsMutation
import com.netflix.graphql.dgs.DgsQuery
import com.netflix.graphql.dgs.InputArgument
import com.netflix.graphql.dgs.context.DgsContext
import de.braretix.admin.application.web.TenantApplicationService
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.domain.tenant.model.TenantPermission as DomainTenantPermission
import de.braretix.admin.graphql.dataFetchers.util.toGql
import de.braretix.admin.graphql.dataFetchers.util.toGqlColor
import de.braretix.admin.graphql.generated.types.Color
import de.braretix.admin.graphql.generated.types.Tenant
import de.braretix.admin.graphql.generated.types.TenantInvitation
import de.braretix.admin.graphql.generated.types.TenantPermission
import de.braretix.admin.graphql.generated.types.TrackingSettings
import de.braretix.admin.graphql.generated.types.TrackingSettingsInput
import de.braretix.admin.id.DocumentId
import de.braretix.admin.id.TenantId
import de.braretix.admin.model.HexColor

/**
 * DGS TenantFetcher serves the tenants and their settings, handing each request to
 * [TenantApplicationService].
 */
@DgsComponent
class TenantFetcher(
    private val tenantApplicationService: TenantApplicationService,
) {
    /**
     * The tenant with the given id, or the caller's own tenant.
     */
    @DgsQuery(field = "tenant")
    fun tenant(@InputArgument id: TenantId?, dfe: DgsDataFetchingEnvironment): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // A null id selects the caller's own tenant through the one-argument getOne; any given id
        // goes to the overload that takes it, which also receives the authContext.
        val tenant = if (id == null) {
            tenantApplicationService.getOne(authContext)
        } else {
            tenantApplicationService.getOne(id, authContext)
        }
        // toGql keeps only id and name; color, logoId and the other Tenant fields are filled by
        // the @DgsData methods below, and only when the query asks for them.
        return tenant.toGql()
    }

    @DgsQuery(field = "tenants")
    fun tenants(dfe: DgsDataFetchingEnvironment): List<Tenant> {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // The service decides from authContext which tenants appear; each is mapped to id and
        // name.
        return tenantApplicationService.getAllTenants(authContext).map { it.toGql() }
    }

    @DgsData(parentType = "Tenant", field = "color")
    fun color(dfe: DgsDataFetchingEnvironment): Color {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Uses the parent Tenant's id, not the caller's. color, logoId and deeplKey each call
        // getTenantSettings on their own.
        return tenantApplicationService.getTenantSettings(dfe.getSourceOrThrow<Tenant>().id, authContext).toGqlColor()
    }

    @DgsData(parentType = "Tenant", field = "logoId")
    fun logoId(dfe: DgsDataFetchingEnvironment): DocumentId? {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Null when the tenant has no logo; sent out through the DocumentId scalar.
        return tenantApplicationService.getTenantSettings(dfe.getSourceOrThrow<Tenant>().id, authContext).logoId
    }

    @DgsData(parentType = "Tenant", field = "deeplKey")
    fun deeplKey(dfe: DgsDataFetchingEnvironment): String? {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Returned as stored, and null when none is set.
        return tenantApplicationService.getTenantSettings(dfe.getSourceOrThrow<Tenant>().id, authContext).deeplKey
    }

    @DgsData(parentType = "Tenant", field = "tenantInvitation")
    fun tenantInvitation(dfe: DgsDataFetchingEnvironment): TenantInvitation? {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Null when the service finds no invitation; otherwise toGql hides the code while the
        // invitation is inactive.
        return tenantApplicationService.getTenantInvitation(dfe.getSourceOrThrow<Tenant>().id, authContext)?.toGql()
    }

    /**
     * The tracking settings of the caller's own tenant.
     */
    @DgsData(parentType = "Tenant", field = "trackingSettings")
    fun trackingSettings(dfe: DgsDataFetchingEnvironment): TrackingSettings? {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Unlike the fields above, this ignores the parent Tenant and reads the caller's tenant;
        // it is null when the service finds no settings.
        return tenantApplicationService.findTrackingSettings(authContext)?.toGql()
    }

    @DgsMutation(field = "createTenant")
    fun createTenant(@InputArgument name: String, dfe: DgsDataFetchingEnvironment): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Whether the caller may create tenants is left to the service; the answer has only id and
        // name.
        return tenantApplicationService.createTenant(name, authContext).toGql()
    }

    @DgsMutation(field = "updateTenant")
    fun updateTenant(
        @InputArgument id: TenantId,
        @InputArgument name: String?,
        @InputArgument color: HexColor?,
        dfe: DgsDataFetchingEnvironment,
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // A null name or color is passed on as null; color arrives already converted by the
        // HexColor scalar from ScalarWiring.
        return tenantApplicationService.updateTenant(id, name, color, authContext).toGql()
    }

    @DgsMutation(field = "updateDeeplKey")
    fun updateDeeplKey(
        @InputArgument tenantId: TenantId,
        @InputArgument deeplKey: String?,
        dfe: DgsDataFetchingEnvironment,
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // A null deeplKey is passed on unchanged to the service.
        return tenantApplicationService.updateDeeplKey(tenantId, deeplKey, authContext).toGql()
    }

    @DgsMutation(field = "setTenantInvitationActive")
    fun setTenantInvitationActive(
        @InputArgument tenantId: TenantId,
        @InputArgument isInvitationActive: Boolean,
        dfe: DgsDataFetchingEnvironment,
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Answers with the tenant the service returns after the change.
        return tenantApplicationService.setTenantInvitationActive(tenantId, isInvitationActive, authContext).toGql()
    }

    @DgsData(parentType = "Tenant", field = "tenantPermissions")
    fun tenantPermissions(dfe: DgsDataFetchingEnvironment): List<TenantPermission> {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Reads the permissions of the parent Tenant; each carries its grantee id as a plain
        // string.
        return tenantApplicationService.findPermissionsBy(dfe.getSourceOrThrow<Tenant>().id, authContext).map { it.toGql() }
    }

    /**
     * Grants and revokes the tenant permissions of the given grantee ids.
     */
    @DgsMutation(field = "updateTenantPermissions")
    fun updateTenantPermissions(
        @InputArgument tenantId: TenantId,
        @InputArgument adds: List<String>,
        @InputArgument removes: List<String>,
        dfe: DgsDataFetchingEnvironment,
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Both lists become sets of permissions for the given tenantId, so repeats collapse: adds
        // ["g1", "g1"] turns into one permission. An id in both lists ends up in both sets, and
        // the outcome is left to the service.
        return tenantApplicationService.updatePermissions(
            tenantId,
            adds.map { DomainTenantPermission(tenantId, it) }.toSet(),
            removes.map { DomainTenantPermission(tenantId, it) }.toSet(),
            authContext,
        ).toGql()
    }

    /**
     * Stores the temporary upload as the tenant's logo; without a logo id the logo is removed.
     */
    @DgsMutation(field = "setTenantLogo")
    fun setTenantLogo(
        @InputArgument tenantId: TenantId,
        @InputArgument logoId: DocumentId?,
        dfe: DgsDataFetchingEnvironment,
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // A null logoId is passed on as null.
        return tenantApplicationService.setLogo(tenantId, logoId, authContext).toGql()
    }

    @DgsMutation(field = "deleteTenant")
    fun deleteTenant(@InputArgument tenantId: TenantId, dfe: DgsDataFetchingEnvironment): Boolean {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Answers true once deleteTenant returns.
        tenantApplicationService.deleteTenant(tenantId, authContext)
        return true
    }

    /**
     * Saves the tracking settings of the caller's own tenant and answers with that tenant.
     */
    @DgsMutation(field = "upsertTracking")
    fun upsertTracking(@InputArgument input: TrackingSettingsInput, dfe: DgsDataFetchingEnvironment): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // The settings are saved first. The answer's trackingSettings field is resolved after this
        // method returns, so it reads them after the upsert.
        tenantApplicationService.upsertTrackingSettings(input, authContext)
        return tenantApplicationService.getOne(authContext).toGql()
    }

    @DgsMutation(field = "deleteTracking")
    fun deleteTracking(dfe: DgsDataFetchingEnvironment): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Tracking of the caller's own tenant is deactivated, then that tenant is read back with
        // getOne for the answer.
        tenantApplicationService.deactivateTracking(authContext)
        return tenantApplicationService.getOne(authContext).toGql()
    }
}
