/*
 * Reads and toggles a tenant's birthday-list flag on the people service through a RestClient,
 * building absolute URLs from the configured base url and the tenant id's string form.
 */
package de.braretix.admin.connector.people

import de.braretix.admin.id.TenantId
import org.springframework.beans.factory.annotation.Value
import org.springframework.http.MediaType
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient
import org.springframework.web.client.body

@Service
class PeopleConnector(
    @Value("\${just.people.internal}")
    private val url: String,
) {
    val restClient: RestClient = RestClient.create()

    fun setBirthdayListEnabled(tenantId: TenantId, isEnabled: Boolean) {
        // Enabling and disabling use separate endpoints, so the POST carries no payload despite
        // its JSON content type.
        val uri = if (isEnabled) {
            "$url/$tenantId/birthdayList/enable"
        } else {
            "$url/$tenantId/birthdayList/disable"
        }
        restClient.post()
            .uri(uri)
            .contentType(MediaType.APPLICATION_JSON)
            .retrieve()
            .toBodilessEntity()
    }

    /**
     * Returns null when the response has no body; PeopleSettings turns that null into false.
     */
    fun getBirthdayListEnabled(tenantId: TenantId): Boolean? =
        restClient.get()
            .uri("$url/$tenantId/birthdayList")
            .accept(MediaType.APPLICATION_JSON)
            .retrieve()
            .body<BirthdayListEnabledDto>()
            ?.enabled

    private data class BirthdayListEnabledDto(
        val enabled: Boolean,
    )
}
