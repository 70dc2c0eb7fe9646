/*
 * GraphQL input pairing a source attribute with a justAttribute; Jackson reads it through the
 * @JsonCreator constructor.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.netflix.graphql.dgs.codegen.GraphQLInput

class ScimFieldMappingEntryInput @JsonCreator constructor(
  @JsonProperty("sourceAttribute") val sourceAttribute: String,
  @JsonProperty("justAttribute") val justAttribute: String,
) : GraphQLInput() {
  /**
   * Gives the names and values of both fields, in declaration order, to GraphQLInput.
   */
  override fun fields(): List<Pair<String, Any?>> = listOf("sourceAttribute" to sourceAttribute,
      "justAttribute" to justAttribute)
}
