package de.braretix.admin.graphql.dataFetchers

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsQuery
import de.braretix.admin.application.web.model.WebAppConfig
import de.braretix.admin.connector.superoperty.SuperopertyConnector

/**
 * DGS ConfigFetcher serves the web app's configuration from the feature flags.
 */
@DgsComponent
class ConfigFetcher(
    private val superopertyConnector: SuperopertyConnector,
) {
    /**
     * A new WebAppConfig is built on every request from the connector.
     */
    @DgsQuery(field = "config")
    fun config(): WebAppConfig = WebAppConfig(superopertyConnector)
}
