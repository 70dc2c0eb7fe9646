/*
 * Holds a tenant's people settings; the secondary constructor turns a missing birthday-list flag
 * into false.
 */
package de.braretix.admin.application.web.people

import de.braretix.admin.id.TenantId

data class PeopleSettings(
    val id: TenantId,
    val birthdayListEnabled: Boolean,
) {
    constructor(id: TenantId, birthdayListEnabled: Boolean?) : this(
        id,
        birthdayListEnabled ?: false,
    )
}
