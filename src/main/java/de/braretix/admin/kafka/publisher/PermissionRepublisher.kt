package de.braretix.admin.kafka.publisher

import de.braretix.admin.domain.appsettings.model.AppPermission
import de.braretix.admin.domain.tenant.model.TenantPermission
import de.braretix.admin.kafka.publisher.model.KafkaPublishOperation

/**
 * Sends the permissions of one republish; the Publisher waits for all of them when the republish
 * ends.
 */
class PermissionRepublisher internal constructor(
    private val publisher: Publisher,
) {
    /**
     * Collected rather than awaited per send, so Publisher can wait for all of them at once after
     * the block returns.
     */
    internal val operations = mutableListOf<KafkaPublishOperation>()

    fun publish(permission: TenantPermission) {
        operations += publisher.sendTenantPermission(permission)
    }

    fun publish(permission: AppPermission) {
        operations += publisher.sendAppPermission(permission)
    }
}
