package de.braretix.admin.graphql.generated.types

/**
 * Not served by this program.
 */
class NewsCover
