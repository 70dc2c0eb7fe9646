/*
 * Mutation that deletes the users' app home-screen positions of the caller's tenant through
 * ToroConnector, after the caller passes the tenant-manager check.
 */
package de.braretix.admin.graphql.dataFetchers

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment
import com.netflix.graphql.dgs.DgsMutation
import com.netflix.graphql.dgs.context.DgsContext
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.connector.toro.ToroConnector

/**
 * DGS AppHomeScreenFetcher resets the home-screen app positions of the caller's own tenant.
 */
@DgsComponent
class AppHomeScreenFetcher(
    private val toroConnector: ToroConnector,
) {
    @DgsMutation(field = "deleteAppHomeScreenPositionsOfUsers")
    fun deleteAppHomeScreenPositionsOfUsers(dfe: DgsDataFetchingEnvironment): Boolean {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        // Runs before the connector call, so the delete is only reached once the check returns.
        authContext.checkTenantManager()
        // The tenant comes from the authorization context; the mutation takes no tenant argument.
        toroConnector.deleteAppHomeScreenPositionsOfUsers(authContext.nonNullTenantId)
        return true
    }
}
