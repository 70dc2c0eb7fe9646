package de.braretix.admin.id

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import java.util.UUID

/**
 * Id of a tenant. toString gives the bare UUID, as used in URLs; toTypedString prefixes the type,
 * as used in Kafka keys and in Drive's item ids.
 */
data class TenantId @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(@JsonValue val value: UUID) {
    /**
     * Key of the tenant's record on the permission topic. toString stays bare because URLs and
     * other keys embed it.
     */
    fun toTypedString() = "tenant:$value"

    override fun toString() = value.toString()
}
