package de.braretix.admin.graphql.dataFetchers

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsData
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment
import com.netflix.graphql.dgs.DgsMutation
import com.netflix.graphql.dgs.InputArgument
import com.netflix.graphql.dgs.context.DgsContext
import de.braretix.admin.application.web.PeopleSettingsApplicationService
import de.braretix.admin.application.web.TenantApplicationService
import de.braretix.admin.application.web.people.PeopleSettings
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.graphql.dataFetchers.util.toGql
import de.braretix.admin.graphql.generated.types.PeopleSettingsInput
import de.braretix.admin.graphql.generated.types.Tenant

/**
 * DGS PeopleFetcher is responsible for providing values to the DGS for the People section.
 */
@DgsComponent
class PeopleFetcher(
    private val tenantApplicationService: TenantApplicationService,
    private val peopleSettingsApplicationService: PeopleSettingsApplicationService,
) {
    /**
     * Resolves the `peopleSettings` field on a tenant.
     * Delegates to [PeopleSettingsApplicationService.getBirthdayListEnabled] to retrieve the stored feature flag.
     */
    @DgsData(parentType = "Tenant", field = "peopleSettings")
    fun peopleSettings(dfe: DgsDataFetchingEnvironment): PeopleSettings {
        // The authorization context is the custom context attached to the request, and every
        // downstream service call takes it rather than a raw tenant id.
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Despite the method name, the result is returned directly as the PeopleSettings object
        // resolved for the tenant field.
        return peopleSettingsApplicationService.getBirthdayListEnabled(authContext)
    }

    /**
     * Handles updates to the People settings. Persists the birthday list flag and returns the refreshed tenant.
     */
    @DgsMutation(field = "updatePeopleSettings")
    fun updatePeopleSettings(
        @InputArgument input: PeopleSettingsInput,
        dfe: DgsDataFetchingEnvironment,
    ): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)

        // The write must finish before the tenant is reloaded below, so the returned tenant
        // reflects the new flag.
        peopleSettingsApplicationService.setBirthdayListEnabled(authContext, input)

        // The mutation answers with the whole tenant, not the settings alone, so clients can
        // refresh every tenant field from one response.
        return tenantApplicationService.getOne(authContext).toGql()
    }
}
