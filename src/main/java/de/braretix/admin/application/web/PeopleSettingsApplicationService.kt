/*
 * Reads and writes a tenant's birthday list flag through PeopleConnector. Both methods act only on
 * the caller's own tenant from nonNullTenantId and only after the tenant manager check.
 */
package de.braretix.admin.application.web

import de.braretix.admin.application.web.people.PeopleSettings
import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.connector.people.PeopleConnector
import de.braretix.admin.graphql.generated.types.PeopleSettingsInput
import org.springframework.stereotype.Service

@Service
class PeopleSettingsApplicationService(
    private val peopleConnector: PeopleConnector
) {
    fun getBirthdayListEnabled(authContext: AuthorizationContext): PeopleSettings {
        val tenantId = authContext.nonNullTenantId
        authContext.checkTenantManager(tenantId)
        // Pairs the connector's flag with the tenant id in a PeopleSettings value.
        return PeopleSettings(tenantId, peopleConnector.getBirthdayListEnabled(tenantId))
    }

    fun setBirthdayListEnabled(
        authContext: AuthorizationContext,
        peopleSettingsInput: PeopleSettingsInput
    ) {
        val tenantId = authContext.nonNullTenantId
        authContext.checkTenantManager(tenantId)
        // The input flag is passed on unchanged, and nothing is returned to the caller.
        peopleConnector.setBirthdayListEnabled(tenantId, peopleSettingsInput.birthdayListEnabled)
    }
}
