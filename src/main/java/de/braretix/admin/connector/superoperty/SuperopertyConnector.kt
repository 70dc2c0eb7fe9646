/*
 * Holds feature flags read from configuration properties, and @RefreshScope makes Spring recreate
 * the bean after a configuration refresh so that readers see updated values.
 */
package de.braretix.admin.connector.superoperty

import org.springframework.beans.factory.annotation.Value
import org.springframework.cloud.context.config.annotation.RefreshScope
import org.springframework.stereotype.Service

/**
 * Several field names differ from their property keys, such as isConnectAppEnabled reading
 * just.ada.pageAppEnabled, so look flags up by the key.
 */
@RefreshScope
@Service
class SuperopertyConnector(
    @Value("\${just.common.importPersonsEnabled}")
    val isImportPersonsEnabled: Boolean,
    @Value("\${just.ada.pageAppEnabled}")
    val isConnectAppEnabled: Boolean,
    @Value("\${just.ada.listAppEnabled}")
    val isTasksAppEnabled: Boolean,
    @Value("\${just.ada.ssoConfigEnabled}")
    val isIdpConfigurationEnabled: Boolean,
    @Value("\${just.common.scimEnabled}")
    val isScimEnabled: Boolean,
)
