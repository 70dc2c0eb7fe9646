/*
 * Copies the feature flags of SuperopertyConnector into an immutable data class. The secondary
 * constructor reads each flag once, at construction, so later connector changes are not seen here.
 */
package de.braretix.admin.application.web.model

import de.braretix.admin.connector.superoperty.SuperopertyConnector

/**
 * The feature flags the web app reads, as SuperopertyConnector holds them.
 */
data class WebAppConfig(
    val importPersonsEnabled: Boolean,
    val connectAppEnabled: Boolean,
    val tasksAppEnabled: Boolean,
    val idpConfigurationEnabled: Boolean,
    val scimEnabled: Boolean,
) {
    constructor(connector: SuperopertyConnector) : this(
        connector.isImportPersonsEnabled,
        connector.isConnectAppEnabled,
        connector.isTasksAppEnabled,
        connector.isIdpConfigurationEnabled,
        connector.isScimEnabled,
    )
}
