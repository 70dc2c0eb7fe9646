/*
 * Reads and changes the Drive settings of the caller's own tenant through DriveApiConnector. Both
 * resolvers first require a tenant manager, then take the tenant id from the authorization
 * context. The mutation answers with that tenant via TenantApplicationService, so the client can
 * read driveSettings again.
 */
package de.braretix.admin.graphql.dataFetchers

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsData
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment
import com.netflix.graphql.dgs.DgsMutation
import com.netflix.graphql.dgs.InputArgument
import com.netflix.graphql.dgs.context.DgsContext
import de.braretix.admin.application.web.TenantApplicationService
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.connector.drive.DriveApiConnector
import de.braretix.admin.graphql.dataFetchers.util.toGql
import de.braretix.admin.graphql.generated.types.DriveSettings
import de.braretix.admin.graphql.generated.types.DriveSettingsInput
import de.braretix.admin.graphql.generated.types.Tenant

/**
 * DGS DriveFetcher serves the Drive settings of the caller's own tenant through [DriveApiConnector].
 */
@DgsComponent
class DriveFetcher(
    private val driveApiConnector: DriveApiConnector,
    private val tenantApplicationService: TenantApplicationService,
) {
    @DgsData(parentType = "Tenant", field = "driveSettings")
    fun driveSettings(dfe: DgsDataFetchingEnvironment): DriveSettings {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        authContext.checkTenantManager()
        // Does not use the parent Tenant's id; it returns the caller's tenant settings, mapped by
        // toGql.
        return driveApiConnector.getDriveSettings(authContext.nonNullTenantId).toGql()
    }

    /**
     * A null publicLinksEnabled leaves the setting as it is.
     */
    @DgsMutation(field = "updateDriveSettings")
    fun updateDriveSettings(@InputArgument input: DriveSettingsInput, dfe: DgsDataFetchingEnvironment): Tenant {
        val authContext = DgsContext.getCustomContext<AuthorizationContext>(dfe)
        authContext.checkTenantManager()
        // Only a non-null value reaches the connector; with null, no call is made at all.
        input.publicLinksEnabled?.let { driveApiConnector.setDrivePublicLinksEnabled(authContext.nonNullTenantId, it) }
        // The returned Tenant has only id and name; its driveSettings field is resolved again by
        // the method above.
        return tenantApplicationService.getOne(authContext).toGql()
    }
}
