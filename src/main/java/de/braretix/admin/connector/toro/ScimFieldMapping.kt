package de.braretix.admin.connector.toro

/**
 * A tenant's SCIM field mapping: each source attribute with the attributes it maps to.
 */
data class ScimFieldMapping(
    val mapping: Map<String, Set<String>>?,
)
