/*
 * Value holding whether public links are enabled for one tenant.
 */
package de.braretix.admin.connector.drive

import de.braretix.admin.id.TenantId

data class DriveSettings(
    val tenantId: TenantId,
    val publicLinksEnabled: Boolean,
)
