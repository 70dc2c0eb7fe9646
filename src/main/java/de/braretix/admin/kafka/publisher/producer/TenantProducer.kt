/*
 * Publishes tenant data to the just.tenants Kafka topic, keyed by the tenant's typed id. publish
 * turns a tenant, its settings, an optional invitation code and optional tracking settings into a
 * map, serialises it as a JSON string and sends it. publishDeletedTenant sends a null value under
 * the same key. Both methods return the send future wrapped in a KafkaPublishOperation, so callers
 * can wait for delivery.
 */
package de.braretix.admin.kafka.publisher.producer

import de.braretix.admin.domain.tenant.model.Tenant
import de.braretix.admin.domain.tenant.model.TenantSettings
import de.braretix.admin.domain.tenant.model.TrackingSettings
import de.braretix.admin.id.TenantId
import de.braretix.admin.kafka.publisher.model.KafkaPublishOperation
import net.minidev.json.JSONObject
import org.apache.kafka.clients.producer.ProducerRecord
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.kafka.core.KafkaTemplate
import org.springframework.stereotype.Component

@Component
class TenantProducer(
    private val kafkaTemplate: KafkaTemplate<String, Any>,
    private val log: Logger = LoggerFactory.getLogger(TenantProducer::class.java),
) {
    /**
     * Sends a null message for the tenant's key to Kafka, marking the tenant as deleted.
     */
    fun publishDeletedTenant(tenantId: TenantId): KafkaPublishOperation {
        log.debug("Sending key '{}' to kafka topic {} with null message.", tenantId, TENANT_TOPIC)

        // Uses the same typed-string key as publish, so consumers can match this null record to
        // the tenant it removes.
        return KafkaPublishOperation(kafkaTemplate.send(TENANT_TOPIC, tenantId.toTypedString(), null))
    }

    /**
     * Generates the tenant information and sends it to the kafka topic just.tenants.
     */
    internal fun publish(
        tenant: Tenant,
        tenantSettings: TenantSettings,
        tenantInvitationCode: String?,
        trackingSettings: TrackingSettings? = null,
    ): KafkaPublishOperation {
        val tenantItemId = tenant.id.toTypedString()
        log.debug("Sending tenant to Kafka topic $TENANT_TOPIC with the message : $tenantItemId)")

        val tenantInformation = getTenantInformation(tenantSettings, tenant, tenantInvitationCode, trackingSettings)
        return KafkaPublishOperation(
            kafkaTemplate.send(
                ProducerRecord(
                    TENANT_TOPIC, tenantItemId, JSONObject(tenantInformation).toString()
                )
            )
        )
    }

    /**
     * Entries whose source is null stay null in the list and are dropped by filterNotNull, so
     * absent optional values leave out their keys instead of writing JSON nulls. For example, with
     * no invitation code, no deeplKey and no tracking settings, the map holds only id, name and
     * theme.
     */
    private fun getTenantInformation(
        tenantSettings: TenantSettings,
        tenant: Tenant,
        tenantInvitationCode: String?,
        trackingSettings: TrackingSettings?,
    ): Map<String, Any?> {
        val trackingSettingsString = generateTrackingSettings(trackingSettings)

        val tenantInfoPairs = listOf(
            tenantInvitationCode?.let {
                "invitationCode" to tenantInvitationCode
            },
            tenantSettings.deeplKey?.let {
                "deeplKey" to tenantSettings.deeplKey
            },
            "id" to tenant.id.toTypedString(),
            "name" to tenant.name,
            "theme" to JSONObject(
                mapOf(
                    "GLOBAL_HIGHLIGHT_COLOR" to tenantSettings.globalHighlightColor.toString(),
                    "TENANT_LOGO_ID" to (tenantSettings.logoId?.value?.toString() ?: "")
                )
            ),
            trackingSettingsString?.let {
                "trackingSettings" to it
            }
        )
        return tenantInfoPairs.filterNotNull().toMap()
    }

    /**
     * Returns null when no settings are given, and the caller then leaves out trackingSettings.
     * Otherwise, the Matomo fields appear only when they are set, while cookieBannerEnabled is
     * always present.
     */
    private fun generateTrackingSettings(settings: TrackingSettings?): Map<String, Any?>? {
        if (settings == null) {
            return null
        }
        return listOf(
            settings.matomoUrl?.let { "matomoUrl" to it },
            settings.matomoSiteId?.let { "matomoSiteId" to it },
            settings.matomoAuthToken?.let { "matomoAuthToken" to it },
            "cookieBannerEnabled" to settings.cookieBannerEnabled
        ).filterNotNull().toMap()
    }

    companion object {
        private const val TENANT_TOPIC = "just.tenants"
    }
}
