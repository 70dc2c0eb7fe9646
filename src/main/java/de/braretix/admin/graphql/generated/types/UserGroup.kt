/*
 * Models a user group read from a response, implementing Grantee. Jackson builds it through the
 * nested Builder rather than the constructor. Each field is stored as a function. The builder
 * swaps a throwing fallback for a value-returning lambda only when the key appears in the JSON, so
 * reading an absent field throws IllegalStateException instead of yielding a made-up value.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

import de.braretix.admin.id.UserGroupId

/**
 * Type id NONE means no type discriminator is read, even though the class implements Grantee.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = UserGroup.Builder::class)
class UserGroup(
  id: () -> UserGroupId = idDefault,
  name: () -> String = nameDefault,
  isAllTenantUsersGroup: () -> Boolean = isAllTenantUsersGroupDefault,
) : Grantee {
  /**
   * Invoked on every read of id, so a missing field throws at access time, not at construction.
   */
  private val __id: () -> UserGroupId = id

  private val __name: () -> String = name

  private val __isAllTenantUsersGroup: () -> Boolean = isAllTenantUsersGroup

  val id: UserGroupId
    @JvmName("getId")
    get() = __id()

  val name: String
    @JvmName("getName")
    get() = __name()

  /**
   * The explicit JVM name forces getIsAllTenantUsersGroup, where Kotlin would otherwise name this
   * getter isAllTenantUsersGroup.
   */
  val isAllTenantUsersGroup: Boolean
    @JvmName("getIsAllTenantUsersGroup")
    get() = __isAllTenantUsersGroup()

  /**
   * These fallbacks are shared by the constructor defaults and the Builder's initial state.
   */
  companion object {
    // Fallbacks for fields that were not part of the response.
    private val idDefault: () -> UserGroupId =
        { throw IllegalStateException("Field `id` was not requested") }

    private val nameDefault: () -> String =
        { throw IllegalStateException("Field `name` was not requested") }

    private val isAllTenantUsersGroupDefault: () -> Boolean =
        { throw IllegalStateException("Field `isAllTenantUsersGroup` was not requested") }
  }

  /**
   * Jackson's default builder conventions apply here: the "with" prefix and build(). A __typename
   * key is skipped instead of being matched to a setter.
   */
  @JsonPOJOBuilder
  @JsonIgnoreProperties(value = ["__typename"])
  class Builder() {
    private var id: () -> UserGroupId = idDefault

    private var name: () -> String = nameDefault

    private var isAllTenantUsersGroup: () -> Boolean = isAllTenantUsersGroupDefault

    @JsonProperty("id")
    fun withId(id: UserGroupId): Builder = this.apply {
      // Captures the parsed value in a lambda, so the matching getter returns it rather than
      // throwing.
      this.id = { id }
    }

    @JsonProperty("name")
    fun withName(name: String): Builder = this.apply {
      this.name = { name }
    }

    @JsonProperty("isAllTenantUsersGroup")
    fun withIsAllTenantUsersGroup(isAllTenantUsersGroup: Boolean): Builder = this.apply {
      this.isAllTenantUsersGroup = { isAllTenantUsersGroup }
    }

    /**
     * Passes the functions themselves, so any field never set keeps its throwing fallback.
     */
    fun build(): UserGroup = UserGroup(
      id,
      name,
      isAllTenantUsersGroup,
    )
  }
}
