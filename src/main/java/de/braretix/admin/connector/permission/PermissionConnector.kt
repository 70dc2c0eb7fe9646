package de.braretix.admin.connector.permission

import de.braretix.admin.id.TenantId
import org.springframework.beans.factory.annotation.Value
import org.springframework.http.MediaType
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient
import org.springframework.web.client.body

/**
 * Asks the permission service about tenant membership.
 */
@Service
class PermissionConnector(
    @Value("\${just.permission.internal}")
    private val url: String,
) {
    /**
     * Created directly rather than from the application's builder, so shared customizations do not
     * apply. An empty response body makes areAllTenantReaders answer false, and error statuses
     * throw.
     */
    private val restClient: RestClient = RestClient.create()

    /**
     * True when every given grantee is a reader (member) of the tenant.
     */
    fun areAllTenantReaders(granteeIds: List<String>, tenantId: TenantId): Boolean =
        restClient.post()
            .uri("$url/tenants/$tenantId/readers/check")
            .contentType(MediaType.APPLICATION_JSON)
            .body(granteeIds)
            .retrieve()
            .body<Boolean>() ?: false
}
