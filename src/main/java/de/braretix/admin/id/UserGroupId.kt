/*
 * Wraps a UUID so that toString prints only the bare UUID.
 */
package de.braretix.admin.id

import java.util.UUID

data class UserGroupId(val value: UUID) {
    override fun toString() = value.toString()
}
