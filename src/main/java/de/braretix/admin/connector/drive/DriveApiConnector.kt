/*
 * Talks to the Drive service over HTTP. File calls go through the RestTemplate with full URLs
 * built from the configured internal base URL. Settings calls use a RestClient created on that
 * same base URL with relative paths. replaceFile chains deleteFile, then addFile. Failed deletes
 * with a client error status are only logged, addFile throws unless the move returns 200, and
 * settings calls let errors from retrieve() propagate.
 */
package de.braretix.admin.connector.drive

import de.braretix.admin.connector.drive.exceptions.DriveApiException
import de.braretix.admin.id.DocumentId
import de.braretix.admin.id.ProfileId
import de.braretix.admin.id.TenantId
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.http.HttpStatus
import org.springframework.stereotype.Service
import org.springframework.web.client.HttpClientErrorException
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestTemplate

/**
 * Uses REST API of Drive service.
 */
@Service
class DriveApiConnector(
    @Value("\${just.drive.internal}")
    private val driveInternalUrl: String,
    private val restTemplate: RestTemplate,
) {
    /**
     * Created once at construction from the base URL, so the paths passed to uri() below are
     * relative to it.
     */
    private val restClient: RestClient = RestClient.create(driveInternalUrl)

    /**
     * The old file is deleted before the new one is added; if adding fails, the old file is
     * already gone. Returns the id the service assigns to the new file.
     */
    fun replaceFile(oldFile: DocumentId?, newFile: DocumentId, tenantId: TenantId, profileId: ProfileId): DocumentId {
        this.deleteFile(oldFile, profileId)
        return this.addFile(newFile, tenantId, profileId)
    }

    /**
     * Deletes given file from storage if set.
     */
    fun deleteFile(documentId: DocumentId?, user: ProfileId) {
        // A null id means there is nothing to delete, so replaceFile with no old file only adds.
        if (documentId == null) return

        try {
            restTemplate.delete("$driveInternalUrl/file/${documentId.value}/delete?deletingUser=${user.value}")
        } catch (ex: HttpClientErrorException) {
            log.warn("deleteFile failed: '${ex.responseBodyAsString}'!")
        }
    }


    /**
     * Moves a temporary upload into the tenant's target item, owned by the given user, and returns
     * the id reported in the response rather than the input id.
     */
    fun addFile(documentId: DocumentId, tenantId: TenantId, userId: ProfileId): DocumentId {
        val response = restTemplate.postForEntity(
            "$driveInternalUrl/tmp/move",
            mapOf(
                "targetItemId" to tenantId.toTypedString(),
                "tempFileIds" to setOf(documentId.value),
                "ownerId" to userId.value,
            ),
            Map::class.java,
        )

        // Only exactly 200 counts as success, so any other 2xx status also throws
        // DriveApiException.
        if (response.statusCode != HttpStatus.OK) {
            throw DriveApiException(documentId, response.statusCode)
        }

        // the first entry of the response body describes the moved file
        val responseId = (
            response.body
                ?.values
                ?.iterator()
                ?.next() as LinkedHashMap<*, *>
            )
            .get("id")
            .toString()

        return DocumentId.fromStringValue(responseId)
    }

    fun getDriveSettings(tenantId: TenantId): DriveSettings {
        // Used when the settings response has no body, so such a tenant reads as having public
        // links disabled.
        val defaultDriveSettings = DriveSettings(tenantId, publicLinksEnabled = false)
        return restClient.get()
            .uri("/settings/$tenantId")
            .retrieve()
            .body(DriveSettings::class.java)
            ?: defaultDriveSettings
    }

    /**
     * The flag travels in the path as true or false rather than in a body, and the response body
     * is ignored.
     */
    fun setDrivePublicLinksEnabled(tenantId: TenantId, enabled: Boolean) {
        restClient.patch()
            .uri("/settings/$tenantId/publicLinks/$enabled")
            .retrieve()
            .toBodilessEntity()
    }

    companion object {
        private val log = LoggerFactory.getLogger(DriveApiConnector::class.java)
    }
}
