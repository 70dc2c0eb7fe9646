/*
 * Mutation input that carries one required boolean and exposes it as a name/value pair for
 * serialization.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.netflix.graphql.dgs.codegen.GraphQLInput

class PeopleSettingsInput @JsonCreator constructor(
  @JsonProperty("birthdayListEnabled") val birthdayListEnabled: Boolean,
) : GraphQLInput() {
  /**
   * The key string must match the GraphQL input field name.
   */
  public override fun fields(): List<Pair<String, Any?>> = listOf(Pair("birthdayListEnabled",
      birthdayListEnabled))
}
