/*
 * Resolves a tenant's identity providers and the mutations that add, change, remove and pick a
 * default one. Every resolver takes the AuthorizationContext from the DGS custom context and
 * passes it, with the arguments, to IdpApplicationService; no access check runs here. Results are
 * mapped by toGql, which leaves out the client secret.
 */
package de.braretix.admin.graphql.dataFetchers

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsData
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment
import com.netflix.graphql.dgs.DgsMutation
import com.netflix.graphql.dgs.InputArgument
import com.netflix.graphql.dgs.context.DgsContext
import de.braretix.admin.application.web.IdpApplicationService
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.domain.tenant.model.AddIdentityProviderConfigInput
import de.braretix.admin.domain.tenant.model.UpdateIdentityProviderConfigInput
import de.braretix.admin.graphql.dataFetchers.util.toGql
import de.braretix.admin.graphql.generated.types.IdentityProviderConfig
import de.braretix.admin.graphql.generated.types.Tenant
import de.braretix.admin.id.ClientRegistrationId

/**
 * DGS IdpFetcher serves a tenant's identity providers, handing each request to [IdpApplicationService].
 */
@DgsComponent
class IdpFetcher(
    private val idpApplicationService: IdpApplicationService,
) {
    @DgsData(parentType = "Tenant", field = "identityProviders")
    fun identityProviders(dfe: DgsDataFetchingEnvironment): List<IdentityProviderConfig> {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // The tenant id comes from the parent Tenant object; getSourceOrThrow fails when the field
        // is resolved without one.
        return idpApplicationService.getIdps(dfe.getSourceOrThrow<Tenant>().id, authContext).map { it.toGql() }
    }

    @DgsMutation(field = "addIdentityProviderConfig")
    fun addIdentityProviderConfig(
        @InputArgument input: AddIdentityProviderConfigInput,
        dfe: DgsDataFetchingEnvironment,
    ): IdentityProviderConfig {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // DGS binds the GraphQL input straight onto the domain AddIdentityProviderConfigInput, so
        // its field names must match the schema's input type.
        return idpApplicationService.addIdp(input, authContext).toGql()
    }

    @DgsMutation(field = "updateIdentityProviderConfig")
    fun updateIdentityProviderConfig(
        @InputArgument input: UpdateIdentityProviderConfigInput,
        dfe: DgsDataFetchingEnvironment,
    ): IdentityProviderConfig {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Null fields in the input are handed on as null; which of them keep the stored value is
        // stated on UpdateIdentityProviderConfigInput.
        return idpApplicationService.updateIdp(input, authContext).toGql()
    }

    @DgsMutation(field = "removeIdentityProviderConfig")
    fun removeIdentityProviderConfig(@InputArgument id: ClientRegistrationId, dfe: DgsDataFetchingEnvironment): Boolean {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        idpApplicationService.removeIdp(id, authContext)
        // Answers true once removeIdp returns; nothing is returned about the removed config.
        return true
    }

    @DgsMutation(field = "setAsDefaultProvider")
    fun setAsDefaultProvider(@InputArgument id: ClientRegistrationId, dfe: DgsDataFetchingEnvironment): List<IdentityProviderConfig> {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Answers with the list the service returns rather than a single config, each entry mapped
        // by toGql.
        return idpApplicationService.setAsDefaultIdp(id, authContext).map { it.toGql() }
    }

    @DgsMutation(field = "removeDefaultProviderForTenant")
    fun removeDefaultProviderForTenant(dfe: DgsDataFetchingEnvironment): List<IdentityProviderConfig> {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Takes no argument; the tenant is only known through authContext.
        return idpApplicationService.removeDefaultProviderForTenant(authContext).map { it.toGql() }
    }
}
