/*
 * Holds one app permission read from a JSON response, with each field kept as a function that runs
 * only when its property is read. Jackson builds instances through the nested Builder. Each JSON
 * key found calls its with-method, which swaps the throwing default for the parsed value, and
 * build() hands all six functions to the constructor. Fields absent from the JSON keep their
 * defaults, so the object is still built, but reading such a property throws
 * IllegalStateException.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.`annotation`.JsonIgnoreProperties
import com.fasterxml.jackson.`annotation`.JsonProperty
import com.fasterxml.jackson.`annotation`.JsonTypeInfo
import com.fasterxml.jackson.databind.`annotation`.JsonDeserialize
import com.fasterxml.jackson.databind.`annotation`.JsonPOJOBuilder
import de.braretix.admin.domain.appsettings.model.CoreApp
import de.braretix.admin.id.TenantId

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = AppPermission.Builder::class)
public class AppPermission(
    id: () -> String = idDefault,
    tenantId: () -> TenantId = tenantIdDefault,
    app: () -> CoreApp = appDefault,
    granteeId: () -> String = granteeIdDefault,
    grantee: () -> Grantee = granteeDefault,
    role: () -> AppRole = roleDefault,
) {
    /**
     * Constructor arguments are stored unevaluated and each public property below invokes its
     * function on every read, so a missing field fails on access, not at construction.
     */
    private val __id: () -> String = id

    private val __tenantId: () -> TenantId = tenantId

    private val __app: () -> CoreApp = app

    private val __granteeId: () -> String = granteeId

    private val __grantee: () -> Grantee = grantee

    private val __role: () -> AppRole = role

    @get:JvmName("getId")
    public val id: String
        get() = __id.invoke()

    @get:JvmName("getTenantId")
    public val tenantId: TenantId
        get() = __tenantId.invoke()

    @get:JvmName("getApp")
    public val app: CoreApp
        get() = __app.invoke()

    @get:JvmName("getGranteeId")
    public val granteeId: String
        get() = __granteeId.invoke()

    @get:JvmName("getGrantee")
    public val grantee: Grantee
        get() = __grantee.invoke()

    @get:JvmName("getRole")
    public val role: AppRole
        get() = __role.invoke()

    // Defaults for fields that were not part of the response; reading them fails.
    public companion object {
        // A lambda whose body is a throw has type () -> Nothing, which fits () -> String or any
        // other field type, so one shape serves every default.
        private val idDefault: () -> String =
            { throw IllegalStateException("Field `id` was not requested") }

        private val tenantIdDefault: () -> TenantId =
            { throw IllegalStateException("Field `tenantId` was not requested") }

        private val appDefault: () -> CoreApp =
            { throw IllegalStateException("Field `app` was not requested") }

        private val granteeIdDefault: () -> String =
            { throw IllegalStateException("Field `granteeId` was not requested") }

        private val granteeDefault: () -> Grantee =
            { throw IllegalStateException("Field `grantee` was not requested") }

        private val roleDefault: () -> AppRole =
            { throw IllegalStateException("Field `role` was not requested") }
    }

    /**
     * With no arguments, JsonPOJOBuilder makes Jackson look for methods prefixed with "with" and
     * finish with build(). JsonProperty binds each method to its exact JSON key.
     */
    @JsonPOJOBuilder
    @JsonIgnoreProperties("__typename")
    public class Builder {
        private var id: () -> String = idDefault

        private var tenantId: () -> TenantId = tenantIdDefault

        private var app: () -> CoreApp = appDefault

        private var granteeId: () -> String = granteeIdDefault

        private var grantee: () -> Grantee = granteeDefault

        private var role: () -> AppRole = roleDefault

        @JsonProperty("id")
        public fun withId(id: String): Builder {
            // Wraps the parsed value in a constant lambda. If this is called twice, the last value
            // wins, and each later read returns that captured value.
            this.id = { id }
            return this
        }

        @JsonProperty("tenantId")
        public fun withTenantId(tenantId: TenantId): Builder {
            this.tenantId = { tenantId }
            return this
        }

        @JsonProperty("app")
        public fun withApp(app: CoreApp): Builder {
            this.app = { app }
            return this
        }

        @JsonProperty("granteeId")
        public fun withGranteeId(granteeId: String): Builder {
            this.granteeId = { granteeId }
            return this
        }

        @JsonProperty("grantee")
        public fun withGrantee(grantee: Grantee): Builder {
            this.grantee = { grantee }
            return this
        }

        @JsonProperty("role")
        public fun withRole(role: AppRole): Builder {
            this.role = { role }
            return this
        }

        /**
         * Succeeds even if nothing was set: an empty JSON object yields an instance whose every
         * property throws when read. Reassigning a field on this Builder after build() leaves
         * instances already built unchanged.
         */
        public fun build(): AppPermission = AppPermission(
            id = id,
            tenantId = tenantId,
            app = app,
            granteeId = granteeId,
            grantee = grantee,
            role = role,
        )
    }
}
