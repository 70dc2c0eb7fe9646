/*
 * Holds a tenant's optional deeplKey, its highlight color and its optional logo document.
 * GqlMapping sends the stored color as custom and DEFAULT_HIGHLIGHT_COLOR as default.
 */
package de.braretix.admin.domain.tenant.model

import de.braretix.admin.id.DocumentId
import de.braretix.admin.id.TenantId
import de.braretix.admin.model.HexColor

data class TenantSettings(
    val tenantId: TenantId,
    val deeplKey: String?,
    val globalHighlightColor: HexColor,
    val logoId: DocumentId?,
) {
    companion object {
        /**
         * The highlight color of a new tenant.
         */
        val DEFAULT_HIGHLIGHT_COLOR = HexColor("#0a5fd7")
    }
}
