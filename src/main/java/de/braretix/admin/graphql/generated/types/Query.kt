/*
 * Holds the top-level query result, keeping config, tenant and tenants as functions that each
 * getter calls on every read. Jackson fills them through the nested Builder, and any field the
 * response left out throws IllegalStateException when read.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder
import de.braretix.admin.application.web.model.WebAppConfig

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = Query.Builder::class)
class Query(
    private val __config: () -> WebAppConfig = configDefault,
    private val __tenant: () -> Tenant = tenantDefault,
    private val __tenants: () -> List<Tenant> = tenantsDefault
) {
    @get:JvmName("getConfig")
    val config: WebAppConfig
        get() = __config()

    /**
     * tenant and tenants are separate keys, so a response carrying only tenants still throws when
     * tenant is read.
     */
    @get:JvmName("getTenant")
    val tenant: Tenant
        get() = __tenant()

    @get:JvmName("getTenants")
    val tenants: List<Tenant>
        get() = __tenants()

    companion object {
        // Defaults fail when a field is read that was not part of the response
        private val configDefault: () -> WebAppConfig =
            { throw IllegalStateException("Field `config` was not requested") }

        private val tenantDefault: () -> Tenant =
            { throw IllegalStateException("Field `tenant` was not requested") }

        private val tenantsDefault: () -> List<Tenant> =
            { throw IllegalStateException("Field `tenants` was not requested") }
    }

    @JsonPOJOBuilder
    @JsonIgnoreProperties("__typename")
    class Builder() {
        private var config: () -> WebAppConfig = Query.configDefault

        private var tenant: () -> Tenant = Query.tenantDefault

        private var tenants: () -> List<Tenant> = Query.tenantsDefault

        @JsonProperty("config")
        fun withConfig(config: WebAppConfig): Builder {
            this.config = { config }
            return this
        }

        @JsonProperty("tenant")
        fun withTenant(tenant: Tenant): Builder {
            this.tenant = { tenant }
            return this
        }

        @JsonProperty("tenants")
        fun withTenants(tenants: List<Tenant>): Builder {
            // The stored function returns the list object Jackson passed in, so every read of
            // tenants yields that same instance.
            this.tenants = { tenants }
            return this
        }

        /**
         * Any key absent from the JSON keeps its throwing default; for example, {"config":{...}}
         * alone gives a Query whose config reads fine but whose tenant and tenants throw.
         */
        fun build(): Query = Query(config, tenant, tenants)
    }
}
