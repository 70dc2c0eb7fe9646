/*
 * Wraps a UUID; fromStringValue parses text and throws on malformed input.
 */
package de.braretix.admin.id

import java.util.UUID

data class DocumentId(val value: UUID) {
    override fun toString() = value.toString()

    companion object {
        fun fromStringValue(value: String) = DocumentId(UUID.fromString(value))
    }
}
