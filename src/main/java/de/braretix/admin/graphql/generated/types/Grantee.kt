package de.braretix.admin.graphql.generated.types

/**
 * A profile or a user group that a permission is granted to.
 */
interface Grantee
