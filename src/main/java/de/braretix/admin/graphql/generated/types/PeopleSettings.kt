/*
 * Holds a tenant's people settings read from a GraphQL response: the TenantId and whether the
 * birthday list is enabled. Jackson fills the Builder from JSON keys and calls build(). Both
 * getters call stored functions, and a field missing from the JSON throws IllegalStateException
 * only when it is read.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder
import de.braretix.admin.id.TenantId

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NONE
)
@JsonDeserialize(
    builder = PeopleSettings.Builder::class
)
class PeopleSettings(
  private val __id: () -> TenantId = idDefault,
  private val __birthdayListEnabled: () -> Boolean = birthdayListEnabledDefault,
) {
  val id: TenantId
    get() = this.__id()

  val birthdayListEnabled: Boolean
    get() = this.__birthdayListEnabled()

  /**
   * Only the "__typename" key is ignored; other unknown keys still go through Jackson's normal
   * handling.
   */
  @JsonPOJOBuilder
  @JsonIgnoreProperties("__typename")
  class Builder {
    private var id: () -> TenantId = idDefault

    private var birthdayListEnabled: () -> Boolean = birthdayListEnabledDefault

    @JsonProperty("id")
    fun withId(id: TenantId) = apply {
      this.id = { id }
    }

    @JsonProperty("birthdayListEnabled")
    fun withBirthdayListEnabled(birthdayListEnabled: Boolean) = apply {
      this.birthdayListEnabled = { birthdayListEnabled }
    }

    // If "birthdayListEnabled" was absent, this still returns an object, and reading
    // birthdayListEnabled throws.
    fun build() = PeopleSettings(id, birthdayListEnabled)
  }

  companion object {
    private val idDefault: () -> TenantId = { throw IllegalStateException("Field `id` was not requested") }

    private val birthdayListEnabledDefault: () -> Boolean = { throw IllegalStateException("Field `birthdayListEnabled` was not requested") }
  }
}
