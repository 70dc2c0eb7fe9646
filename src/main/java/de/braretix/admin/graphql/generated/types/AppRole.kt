package de.braretix.admin.graphql.generated.types

/**
 * Not served by this program.
 */
enum class AppRole
