/*
 * Turns admin-side changes into Kafka records and blocks until they are sent. Each public method
 * starts every send through the private helpers, which wrap kafkaTemplate.send results as
 * KafkaPublishOperation values, then waits once, either on a single operation or through
 * publishAll. Tenant ids, core app ids, user groups and both permission kinds share
 * PERMISSION_TOPIC, told apart by a type field and by keys built from their ids, so a tombstone
 * with the same key matches the record it removes. The republish methods give a caller's block a
 * PermissionRepublisher, which calls back into the internal send methods and gathers their
 * operations for one shared wait.
 */
package de.braretix.admin.kafka.publisher

import com.google.protobuf.DynamicMessage
import de.braretix.admin.domain.appsettings.AppSettingsService
import de.braretix.admin.domain.appsettings.model.AppPermission
import de.braretix.admin.domain.appsettings.model.AppSettings
import de.braretix.admin.domain.tenant.model.IdentityProviderConfig
import de.braretix.admin.domain.tenant.model.Tenant
import de.braretix.admin.domain.tenant.model.TenantInvitation
import de.braretix.admin.domain.tenant.model.TenantPermission
import de.braretix.admin.domain.tenant.model.TenantSettings
import de.braretix.admin.domain.tenant.model.TrackingSettings
import de.braretix.admin.domain.user.model.UserGroup
import de.braretix.admin.id.ClientRegistrationId
import de.braretix.admin.id.TenantId
import de.braretix.admin.kafka.publisher.model.KafkaPublishOperation
import de.braretix.admin.kafka.publisher.producer.TenantProducer
import de.braretix.generated.proto.JustAdminOauthClientRegistration
import net.minidev.json.JSONObject
import org.springframework.kafka.core.KafkaTemplate
import org.springframework.stereotype.Component

/**
 * Publishes the admin service's changes to Kafka: tenants through TenantProducer, everything else
 * to the topics named below. Every publish waits until Kafka has taken all of its records; a
 * removal is published as a tombstone (null value) for the record's key.
 */
@Component
class Publisher(
    private val kafkaTemplate: KafkaTemplate<String, Any>,
    private val tenantProducer: TenantProducer,
    private val appSettingsService: AppSettingsService,
) {
    /**
     * Every send starts before the single wait: the tenant record, the tenant id, each app's
     * app-topic record, each app's core app id, then each app permission. Two apps and three
     * permissions give 1+1+2+2+3 = 9 operations. The invitation code is passed only when the
     * invitation is active.
     */
    fun publishNewTenant(
        tenant: Tenant,
        settings: TenantSettings,
        apps: List<AppSettings>,
        appPermissions: List<AppPermission>,
        invitation: TenantInvitation?,
    ) = publishAll(
        listOf(tenantProducer.publish(tenant, settings, invitation.activeCode()), sendTenantId(tenant.id)) +
            apps.map(::sendApp) + apps.map(::sendCoreAppId) + appPermissions.map { sendAppPermission(it) },
    )

    /**
     * Sends only the tenant record, now with tracking settings. A null settings throws
     * IllegalArgumentException before anything is sent.
     */
    fun publishExistingTenant(
        tenant: Tenant,
        settings: TenantSettings?,
        invitationToken: TenantInvitation?,
        tracking: TrackingSettings?,
    ) = tenantProducer.publish(
        tenant,
        requireNotNull(settings) { "Tenant ${tenant.id} has no settings." },
        invitationToken.activeCode(),
        tracking,
    ).waitForCompletion()

    /**
     * Publishes the tenant's deletion together with the removal of its permissions.
     */
    fun publishDeletedTenant(
        tenantId: TenantId,
        tenantPermissions: List<TenantPermission>,
        appPermissions: List<AppPermission>,
    ) = publishAll(
        listOf(tenantProducer.publishDeletedTenant(tenantId), sendTenantId(tenantId, deleted = true)) +
            tenantPermissions.map { sendTenantPermission(it, deleted = true) } +
            appPermissions.map { sendAppPermission(it, deleted = true) },
    )

    /**
     * Tombstones the tenant and its TENANT id record but no permissions.
     */
    fun publishDeletedTenant(tenantId: TenantId) = publishDeletedTenant(tenantId, emptyList(), emptyList())

    /**
     * Adds are sent as values and removes as tombstones, adds first. A permission present in both
     * sets gets a value record and then a tombstone under the same key.
     */
    fun publishUpdatedTenantPermissions(adds: Set<TenantPermission>, removes: Set<TenantPermission>) = publishAll(
        adds.map { sendTenantPermission(it) } + removes.map { sendTenantPermission(it, deleted = true) },
    )

    /**
     * Sends the configuration as a ClientRegistration protobuf message, keyed by its registration id.
     */
    fun publishOAuthClientChange(config: IdentityProviderConfig) {
        // Fields are looked up by name in the descriptor, so every name passed to set below must
        // match the schema as written, mixing snake_case and camelCase.
        val descriptor = JustAdminOauthClientRegistration.getDescriptor().findMessageTypeByName("ClientRegistration")
        val message = DynamicMessage.newBuilder(descriptor)
        // Null values are skipped because protobuf rejects null field values. The field stays
        // unset, and a reader sees hasField false, as IdpTest checks for issuer_uri.
        fun set(field: String, value: Any?) {
            if (value != null) message.setField(descriptor.findFieldByName(field), value)
        }
        set("registration_id", config.id.toString())
        set("client_name", config.idpName)
        set("client_id", config.clientId)
        set("client_secret", config.clientSecret)
        set("tenant_id", config.tenantId.toString())
        set("authorization_grant_type", config.type.value)
        set("scope", config.scope)
        set("issuer_uri", config.issuerUri)
        set("authorization_uri", config.authorizationUri)
        set("tokenUri", config.tokenUri)
        set("userInfoUri", config.userInfoUri)
        set("userNameAttribute", config.userNameAttribute)
        set("jwkSetUri", config.jwkSetUri)
        val targets = descriptor.findFieldByName("targets")
        // Each target is mapped to the schema enum value with the same name, so the Kotlin enum
        // names must match the schema.
        config.targets.forEach { message.addRepeatedField(targets, targets.enumType.findValueByName(it.name)) }
        set("automaticMode", config.automaticMode)
        set("defaultProvider", config.defaultProvider)
        // The registration id is both the record key and the registration_id field, so the
        // deletion tombstone below removes it by key.
        send(OAUTH_CLIENT_TOPIC, config.id.toString(), message.build().toByteArray()).waitForCompletion()
    }

    /**
     * Sends a null value for the key without checking that the id was ever published.
     */
    fun publishOAuthClientDeletion(id: ClientRegistrationId) =
        send(OAUTH_CLIENT_TOPIC, id.toString(), null).waitForCompletion()

    /**
     * The block publishes every OAuth client again.
     */
    fun republishOAuthClients(republish: () -> Unit) = republish()

    /**
     * Re-sends each app's app-topic record under its coreApp:<id> key, the same key that its
     * CORE_APP record uses on PERMISSION_TOPIC.
     */
    fun republishApps(tenantId: TenantId, apps: List<AppSettings>) = publishAll(apps.map(::sendApp))

    /**
     * Re-sends each tenant's TENANT record, keyed by toTypedString.
     */
    fun republishTenantIdsToPermission(tenantIds: List<TenantId>) = publishAll(tenantIds.map { sendTenantId(it) })

    /**
     * Makes one getAppsWithPlacements lookup per tenant, and all lookups finish before the first
     * send starts.
     */
    fun republishCoreAppIdsToPermission(tenantIds: List<TenantId>) =
        publishAll(tenantIds.flatMap { appSettingsService.getAppsWithPlacements(it) }.map(::sendCoreAppId))

    /**
     * Publishes the user groups of the given tenants, then the tenant permissions that the block
     * hands to its PermissionRepublisher, and waits for all of them at once.
     */
    fun republishTenantPermissions(
        tenantIds: List<TenantId>,
        userGroups: List<UserGroup>,
        republish: PermissionRepublisher.() -> Unit,
    ) {
        // The group sends start before the block runs, so group records go out ahead of the
        // block's permissions. Only groups whose tenantId is in the list are sent.
        val republisher = PermissionRepublisher(this)
        userGroups.filter { it.tenantId in tenantIds }.forEach { republisher.operations += sendUserGroup(it) }
        republisher.republish()
        // One wait covers the groups and the block's permissions together.
        publishAll(republisher.operations)
    }

    /**
     * Publishes the app permissions that the block hands to its PermissionRepublisher.
     */
    fun republishAppPermissions(republish: PermissionRepublisher.() -> Unit) {
        // The block's sends accumulate in republisher.operations and are waited on only after the
        // block returns.
        val republisher = PermissionRepublisher(this)
        republisher.republish()
        publishAll(republisher.operations)
    }

    /**
     * Internal so that PermissionRepublisher can call it. The key
     * tenantPermission:<tenant>:<grantee>, for example tenantPermission:<uuid>:reader-1 as
     * ConnectedServicesTest expects, lets a tombstone match the grant it revokes.
     */
    internal fun sendTenantPermission(permission: TenantPermission, deleted: Boolean = false) = sendPermission(
        "tenantPermission:${permission.tenantId}:${permission.granteeId}",
        mapOf("type" to "TENANT_PERMISSION", "tenantId" to permission.tenantId.toString(), "granteeId" to permission.granteeId),
        deleted,
    )

    /**
     * The app's enum name sits in the key between tenant and grantee, so one grantee's permissions
     * on different apps of a tenant stay separate records.
     */
    internal fun sendAppPermission(permission: AppPermission, deleted: Boolean = false) = sendPermission(
        "appPermission:${permission.tenantId}:${permission.app}:${permission.granteeId}",
        mapOf(
            "type" to "APP_PERMISSION",
            "tenantId" to permission.tenantId.toString(),
            "app" to permission.app.name,
            "granteeId" to permission.granteeId,
        ),
        deleted,
    )

    /**
     * Keyed tenant:<uuid> through toTypedString; deleted turns the record into a tombstone for
     * that key.
     */
    private fun sendTenantId(tenantId: TenantId, deleted: Boolean = false) =
        sendPermission(tenantId.toTypedString(), mapOf("type" to "TENANT", "tenantId" to tenantId.toString()), deleted)

    /**
     * Uses the same coreApp:<id> key as sendApp but goes to PERMISSION_TOPIC, and it is never sent
     * as a tombstone.
     */
    private fun sendCoreAppId(app: AppSettings) = sendPermission(
        "coreApp:${app.id}",
        mapOf("type" to "CORE_APP", "coreAppId" to app.id.toString(), "tenantId" to app.tenantId.toString(), "app" to app.app.name),
    )

    /**
     * Called only from republishTenantPermissions; the record also carries the group name and the
     * isAllTenantUsersGroup flag.
     */
    private fun sendUserGroup(group: UserGroup) = sendPermission(
        "userGroup:${group.id}",
        mapOf(
            "type" to "USER_GROUP",
            "userGroupId" to group.id.toString(),
            "tenantId" to group.tenantId.toString(),
            "name" to group.name,
            "isAllTenantUsersGroup" to group.isAllTenantUsersGroup,
        ),
    )

    /**
     * Each placement becomes a nested JSON object with userId and the type name, so an app without
     * placements sends an empty array.
     */
    private fun sendApp(app: AppSettings) = send(
        APP_TOPIC,
        "coreApp:${app.id}",
        JSONObject(
            mapOf(
                "id" to app.id.toString(),
                "tenantId" to app.tenantId.toString(),
                "app" to app.app.name,
                "active" to app.active,
                "position" to app.position,
                "placements" to app.placements.map { JSONObject(mapOf("userId" to it.userId, "type" to it.type.name)) },
            ),
        ).toString(),
    )

    /**
     * When deleted is true, the caller's map is never serialized and the record is a tombstone.
     */
    private fun sendPermission(key: String, value: Map<String, Any>, deleted: Boolean = false) =
        send(PERMISSION_TOPIC, key, if (deleted) null else JSONObject(value).toString())

    /**
     * kafkaTemplate.send returns without waiting for the broker; the wrapper keeps the pending
     * result until a caller waits on it.
     */
    private fun send(topic: String, key: String, value: Any?) = KafkaPublishOperation(kafkaTemplate.send(topic, key, value))

    /**
     * Blocks on the whole list through one combined KafkaPublishOperation. An empty list, as from
     * two empty sets in publishUpdatedTenantPermissions, is passed through unchanged.
     */
    private fun publishAll(operations: List<KafkaPublishOperation>) = KafkaPublishOperation(operations).waitForCompletion()

    /**
     * Only an active invitation's code is published.
     */
    private fun TenantInvitation?.activeCode() = this?.takeIf { it.active }?.code

    /**
     * GraphQlTest's embedded broker creates these three topics, plus just.tenants for
     * TenantProducer.
     */
    companion object {
        const val PERMISSION_TOPIC = "just.permissions"
        const val APP_TOPIC = "just.apps"
        const val OAUTH_CLIENT_TOPIC = "just.oauth-clients"
    }
}
