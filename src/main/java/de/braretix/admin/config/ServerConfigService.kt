/*
 * Exposes the just.admin.multiTenantCreationEnabled property, injected once at startup. Without
 * that property the application context fails to start.
 */
package de.braretix.admin.config

import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service

@Service
class ServerConfigService(
    @Value("\${just.admin.multiTenantCreationEnabled}")
    private val multiTenantCreationEnabled: Boolean,
) {
    fun isMultiTenantCreationEnabled() = multiTenantCreationEnabled
}
