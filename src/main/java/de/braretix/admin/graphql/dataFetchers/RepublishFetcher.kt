/*
 * Three super-admin mutations. Each runs checkSuperAdmin on the caller's AuthorizationContext,
 * then calls the matching RepublishService method and answers true.
 */
package de.braretix.admin.graphql.dataFetchers

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment
import com.netflix.graphql.dgs.DgsMutation
import com.netflix.graphql.dgs.context.DgsContext
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.domain.republish.RepublishService

/**
 * DGS RepublishFetcher lets a super admin publish the stored state to Kafka again through
 * [RepublishService].
 */
@DgsComponent
class RepublishFetcher(
    private val republishService: RepublishService,
) {
    @DgsMutation(field = "republishAllAppConfigs")
    fun republishAllAppConfigs(dfe: DgsDataFetchingEnvironment): Boolean {
        // The check comes first, so the republish call is only reached after it returns.
        DgsContext.getCustomContext<AuthorizationContext>(dfe).checkSuperAdmin()
        republishService.republishAllAppConfigs()
        // The answer is always true when the call returns; the mutation reports no count.
        return true
    }

    /**
     * Same order as above: check first, then republish the identity provider configs.
     */
    @DgsMutation(field = "republishAllIdpConfigs")
    fun republishAllIdpConfigs(dfe: DgsDataFetchingEnvironment): Boolean {
        DgsContext.getCustomContext<AuthorizationContext>(dfe).checkSuperAdmin()
        republishService.republishAllIdpConfigs()
        return true
    }

    @DgsMutation(field = "republishAllTenants")
    fun republishAllTenants(dfe: DgsDataFetchingEnvironment): Boolean {
        DgsContext.getCustomContext<AuthorizationContext>(dfe).checkSuperAdmin()
        republishService.republishAllTenants()
        return true
    }
}
