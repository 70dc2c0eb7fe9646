/*
 * Wraps a UUID; toString prints it bare and random() makes a fresh one.
 */
package de.braretix.admin.id

import java.util.UUID

data class ClientRegistrationId(val value: UUID) {
    override fun toString() = value.toString()

    companion object {
        fun random() = ClientRegistrationId(UUID.randomUUID())
    }
}
