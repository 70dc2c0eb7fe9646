/*
 * Response type for a tenant permission whose fields are functions, called on every read. A field
 * never given keeps a default that throws IllegalStateException naming it. Jackson builds
 * instances through Builder.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder
import de.braretix.admin.id.TenantId

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = TenantPermission.Builder::class)
class TenantPermission(
  private val __tenantId: () -> TenantId = tenantIdDefault,
  private val __granteeId: () -> String = granteeIdDefault,
) {
  /**
   * Calls the stored function on each read; with the default, it throws instead of returning a
   * value.
   */
  val tenantId: TenantId
    get() = __tenantId()

  val granteeId: String
    get() = __granteeId()

  companion object {
    private val tenantIdDefault: () -> TenantId =
        { throw IllegalStateException("Field `tenantId` was not requested") }

    private val granteeIdDefault: () -> String =
        { throw IllegalStateException("Field `granteeId` was not requested") }
  }

  @JsonPOJOBuilder
  @JsonIgnoreProperties("__typename")
  class Builder {
    private var tenantId: () -> TenantId = tenantIdDefault

    private var granteeId: () -> String = granteeIdDefault

    /**
     * Wraps the value in a function so that build can pass it to the constructor.
     */
    @JsonProperty("tenantId")
    fun withTenantId(tenantId: TenantId): Builder = this.apply { this.tenantId = { tenantId } }

    @JsonProperty("granteeId")
    fun withGranteeId(granteeId: String): Builder = this.apply { this.granteeId = { granteeId } }

    /**
     * A setter that is never called leaves that field's throwing default in place.
     */
    fun build(): TenantPermission = TenantPermission(tenantId, granteeId)
  }
}
