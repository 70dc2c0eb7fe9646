/*
 * Holds the single nullable tenantInvitationCode from a JSON response. It is kept as a function
 * that the getter calls on each read, and Jackson sets it through the nested Builder's one
 * with-method before calling build().
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = TenantInvitation.Builder::class)
class TenantInvitation(private val __tenantInvitationCode: () -> String? = tenantInvitationCodeDefault) {
    @get:JvmName("getTenantInvitationCode")
    val tenantInvitationCode: String?
        get() = __tenantInvitationCode()

    companion object {
        // Default fails when the field is read without having been part of the response
        private val tenantInvitationCodeDefault: () -> String? =
            { throw IllegalStateException("Field `tenantInvitationCode` was not requested") }
    }

    @JsonPOJOBuilder
    @JsonIgnoreProperties("__typename")
    class Builder() {
        private var tenantInvitationCode: () -> String? = TenantInvitation.tenantInvitationCodeDefault

        @JsonProperty("tenantInvitationCode")
        fun withTenantInvitationCode(tenantInvitationCode: String?): Builder {
            // A JSON null stores a function returning null, so the getter then yields null instead
            // of throwing; only a missing key keeps the throwing default.
            this.tenantInvitationCode = { tenantInvitationCode }
            return this
        }

        fun build(): TenantInvitation = TenantInvitation(tenantInvitationCode)
    }
}
