package de.braretix.admin.graphql.dataFetchers

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsData
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment
import com.netflix.graphql.dgs.DgsMutation
import com.netflix.graphql.dgs.InputArgument
import com.netflix.graphql.dgs.context.DgsContext
import de.braretix.admin.application.web.ScimConfigApplicationService
import de.braretix.admin.application.web.TenantApplicationService
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.connector.toro.ToroConnector
import de.braretix.admin.graphql.dataFetchers.util.toGql
import de.braretix.admin.graphql.generated.types.ApiToken
import de.braretix.admin.graphql.generated.types.ScimFieldMappingEntry
import de.braretix.admin.graphql.generated.types.ScimFieldMappingEntryInput
import de.braretix.admin.graphql.generated.types.Tenant

/**
 * ScimConfigFetcher is responsible for retrieving SCIM-specific values for the DGS.
 *
 * @property toroConnector Used to fetch and manage SCIM configurations.
 */
@DgsComponent
class ScimConfigFetcher(
    private val toroConnector: ToroConnector,
    private val tenantApplicationService: TenantApplicationService,
    private val scimConfigApplicationService: ScimConfigApplicationService,
) {
    /**
     * GraphQL resolver for the `scimToken` field on the `Tenant` type.
     *
     * @param dfe The data fetching environment that provides the authorization context and user details.
     * @return The SCIM API token for the associated tenant, or null if no token is found.
     */
    @DgsData(parentType = "Tenant", field = "scimToken")
    fun token(dfe: DgsDataFetchingEnvironment): ApiToken? {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Unlike the available fields resolver, the token is only shown to tenant managers; this
        // check runs before any tenant id is read.
        authContext.checkTenantManager()

        val tenantId = authContext.nonNullTenantId
        return toroConnector.getScimToken(tenantId)
    }

    @DgsData(parentType = "Tenant", field = "scimAvailableConfigFields")
    fun availableConfigFields(dfe: DgsDataFetchingEnvironment): List<String> {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)

        // Converted to a List because the GraphQL field is declared as a list.
        return scimConfigApplicationService
            .getAllScimFields(authContext)
            .toList()
    }

    @DgsData(parentType = "Tenant", field = "scimFieldMapping")
    fun scimFieldMapping(dfe: DgsDataFetchingEnvironment): List<ScimFieldMappingEntry> {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Reading the mapping also requires the tenant manager role.
        authContext.checkTenantManager()

        val scimFieldMapping = toroConnector.getFieldMapping(authContext.nonNullTenantId)

        val output = ArrayList<ScimFieldMappingEntry>()

        // A missing mapping at any level yields an empty list, not null. Each source attribute
        // fans out into one entry per target, so source "a" mapped to {"x","y"} gives two entries.
        scimFieldMapping?.mapping?.entries?.forEach { entry ->
            entry.value.forEach {
                output.add(
                    ScimFieldMappingEntry(
                        __sourceAttribute = { entry.key },
                        __justAttribute = { it }
                    )
                )
            }
        }
        // Order follows the iteration order of the returned map and its sets.
        return output
    }

    @DgsMutation(field = "replaceScimFieldMapping")
    fun replaceScimFieldMapping(
        dfe: DgsDataFetchingEnvironment,
        @InputArgument input: List<ScimFieldMappingEntryInput>,
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        authContext.checkTenantManager()

        // Entries are grouped by source attribute, the inverse of the flattening in
        // scimFieldMapping.
        val mapping = mutableMapOf<String, Set<String>>()

        input.forEach {
            val key = it.sourceAttribute
            // Duplicate pairs collapse because the values form a set: inputs (a,x), (a,y), (a,x)
            // become a -> {x, y}.
            val updatedSet = mapping.getOrDefault(key, emptySet()) + it.justAttribute
            mapping[key] = updatedSet
        }

        // The whole mapping is replaced with the grouped input; an empty input list sends an empty
        // map. The profile id records who made the change.
        toroConnector.createFieldMapping(
            mapping,
            authContext.nonNullTenantId,
            authContext.profileId
        )

        val tenant = tenantApplicationService.getOne(authContext)
        return tenant.toGql()
    }

    @DgsMutation(field = "replaceAvailableScimFields")
    fun replaceAvailableScimFields(
        dfe: DgsDataFetchingEnvironment,
        @InputArgument input: List<String>
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // No tenant manager check here; authorization is left to the application service through
        // the context.
        scimConfigApplicationService.replaceAllScimFields(input, authContext)

        val tenant = tenantApplicationService.getOne(authContext)
        return tenant.toGql()
    }

    @DgsMutation(field = "setAvailableScimFieldsToDefault")
    fun setAvailableScimFieldsToDefault(
        dfe: DgsDataFetchingEnvironment,
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        scimConfigApplicationService.setScimFieldsToDefault(authContext)

        val tenant = tenantApplicationService.getOne(authContext)
        return tenant.toGql()
    }

    /**
     * GraphQL resolver for the `generateScimToken` mutation.
     *
     * @param dfe The data fetching environment that provides the authorization context and user details.
     * @return The updated tenant after generating the SCIM API token.
     */
    @DgsMutation(field = "generateScimToken")
    fun generateToken(dfe: DgsDataFetchingEnvironment): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        authContext.checkTenantManager()

        val tenantId = authContext.nonNullTenantId
        // The token is created first so that default fields are only filled in for a tenant that
        // now has a token.
        toroConnector.generateScimToken(tenantId)

        // Existing field configuration is kept; defaults apply only when none are present.
        scimConfigApplicationService.setScimFieldsToDefaultIfNonePresent(authContext)

        val tenant = tenantApplicationService.getOne(authContext)

        // Resolve the data type properly
        return tenant.toGql()
    }

    /**
     * GraphQL resolver for the `deleteScimToken` mutation.
     *
     * @param dfe The data fetching environment that provides the authorization context and user details.
     * @return The updated tenant after deleting the SCIM API token.
     */
    @DgsMutation(field = "deleteScimToken")
    fun deleteToken(dfe: DgsDataFetchingEnvironment): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        authContext.checkTenantManager()

        val tenantId = authContext.nonNullTenantId
        // Only the token is deleted; the field mapping and available fields are left unchanged.
        toroConnector.deleteScimToken(tenantId)

        val tenant = tenantApplicationService.getOne(authContext)

        // Resolve the data type properly
        return tenant.toGql()
    }
}
