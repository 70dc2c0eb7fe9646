/*
 * Calls an internal HTTP service at a configured base URL to delete a tenant's home-screen app
 * positions and to read, create and delete SCIM tokens and field mappings per tenant. Some methods
 * use the injected RestTemplate, while others build a new WebClient on each call and block until
 * the response arrives. Either way, every method is synchronous for its caller.
 */
package de.braretix.admin.connector.toro

import de.braretix.admin.graphql.generated.types.ApiToken
import de.braretix.admin.id.ProfileId
import de.braretix.admin.id.TenantId
import org.springframework.beans.factory.annotation.Value
import org.springframework.http.MediaType
import org.springframework.stereotype.Service
import org.springframework.web.client.RestTemplate
import org.springframework.web.reactive.function.client.WebClient

@Service
class ToroConnector(
    @Value("\${just.toro.internal.host.url}")
    private val toroInternalUrl: String,
    private val restTemplate: RestTemplate
) {

  fun deleteAppHomeScreenPositionsOfUsers(tenantId: TenantId) {
    // The tenant id goes into the path through its string form. With its default error handling,
    // RestTemplate throws on a 4xx or 5xx response.
    restTemplate.delete("$toroInternalUrl/home-screen-app-positions/$tenantId");
  }

    /**
     * block() yields null for an empty body, so unlike generateScimToken this result is nullable.
     */
    fun getScimToken(tenantId: TenantId) = WebClient.create()
        .get()
        .uri("$toroInternalUrl/scim/token?tenantId=$tenantId")
        .retrieve()
        .bodyToMono(ApiToken::class.java)
        .block()

    /**
     * getForObject returns null when the response has no body.
     */
    fun getFieldMapping(tenantId: TenantId) = restTemplate.getForObject(
        "$toroInternalUrl/profile/scim/fieldmapping?tenantId=$tenantId",
        ScimFieldMapping::class.java
    )

    /**
     * The mapping map is sent as the JSON body, and the creator profile id goes in the query
     * string.
     */
    fun createFieldMapping(
        mapping: Map<String, Set<String>>,
        tenantId: TenantId,
        profileId: ProfileId
    ) = WebClient.create()
        .post()
        .uri("$toroInternalUrl/profile/scim/fieldmapping?tenantId=$tenantId&createdBy=$profileId")
        .contentType(MediaType.APPLICATION_JSON)
        .bodyValue(mapping)
        .retrieve()
        .bodyToMono(ScimFieldMapping::class.java)
        .block()

    /**
     * The !! turns an empty response body into a NullPointerException, so callers always receive a
     * non-null ApiToken.
     */
    fun generateScimToken(tenantId: TenantId) = WebClient.create()
        .post()
        .uri("$toroInternalUrl/scim/token?tenantId=$tenantId")
        .retrieve()
        .bodyToMono(ApiToken::class.java)
        .block()!!

    /**
     * The response carries no body, and any completed call maps to true. An error status makes
     * retrieve() raise an exception instead of returning false.
     */
    fun deleteScimToken(tenantId: TenantId) = WebClient.create()
        .delete()
        .uri("$toroInternalUrl/scim/token?tenantId=$tenantId")
        .retrieve()
        .toEntity(Void::class.java)
        .block()
        .let { true }
}
