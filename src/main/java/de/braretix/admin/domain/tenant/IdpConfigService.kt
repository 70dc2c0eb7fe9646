/*
 * Persists each tenant's identity provider configurations in idp_config and maps rows to
 * IdentityProviderConfig through toConfig. Writes are an upsert keyed by id that rereads the
 * stored row, a delete by id, and two updates. The two updates set or clear the tenant's
 * default_provider flags and then return the tenant's full set. The targets list is stored as one
 * comma-joined column and split again on read.
 */
package de.braretix.admin.domain.tenant

import de.braretix.admin.domain.tenant.model.IdentityProviderConfig
import de.braretix.admin.domain.tenant.model.IdpClientTarget
import de.braretix.admin.id.ClientRegistrationId
import de.braretix.admin.id.TenantId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.security.oauth2.core.AuthorizationGrantType
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional
import java.sql.ResultSet
import java.util.UUID

@Service
class IdpConfigService(
    private val jdbcClient: JdbcClient,
) {
    /**
     * Returns the results as a Set. A tenant without providers gives an empty set.
     */
    fun getIdpConfigurationsForTenant(tenantId: TenantId): Set<IdentityProviderConfig> =
        jdbcClient.sql("SELECT * FROM idp_config WHERE tenant_id = :tenantId ORDER BY idp_name, id")
            .param("tenantId", tenantId.value)
            .query { rs, _ -> rs.toConfig() }
            .set()

    fun getAll(): List<IdentityProviderConfig> =
        jdbcClient.sql("SELECT * FROM idp_config ORDER BY tenant_id, idp_name, id")
            .query { rs, _ -> rs.toConfig() }
            .list()

    /**
     * Gives null instead of throwing when no row has the id.
     */
    fun findIdpConfiguration(id: ClientRegistrationId): IdentityProviderConfig? =
        jdbcClient.sql("SELECT * FROM idp_config WHERE id = :id")
            .param("id", id.value)
            .query { rs, _ -> rs.toConfig() }
            .optional()
            .orElse(null)

    /**
     * Inserts the configuration or replaces the one with its id, and returns what is stored.
     */
    fun upsertIdpConfiguration(config: IdentityProviderConfig): IdentityProviderConfig {
        // On an existing id every column except tenant_id is overwritten, so an upsert never moves
        // a configuration to another tenant. The targets are joined with commas by joinToString,
        // and an empty list is stored as an empty string.
        jdbcClient.sql(
            """
            INSERT INTO idp_config (id, tenant_id, client_id, client_secret, idp_name, user_name_attribute, type, scope,
                issuer_uri, authorization_uri, token_uri, user_info_uri, jwk_set_uri, targets, automatic_mode,
                default_provider, enabled)
            VALUES (:id, :tenantId, :clientId, :clientSecret, :idpName, :userNameAttribute, :type, :scope,
                :issuerUri, :authorizationUri, :tokenUri, :userInfoUri, :jwkSetUri, :targets, :automaticMode,
                :defaultProvider, :enabled)
            ON CONFLICT (id) DO UPDATE SET client_id = EXCLUDED.client_id, client_secret = EXCLUDED.client_secret,
                idp_name = EXCLUDED.idp_name, user_name_attribute = EXCLUDED.user_name_attribute, type = EXCLUDED.type,
                scope = EXCLUDED.scope, issuer_uri = EXCLUDED.issuer_uri, authorization_uri = EXCLUDED.authorization_uri,
                token_uri = EXCLUDED.token_uri, user_info_uri = EXCLUDED.user_info_uri, jwk_set_uri = EXCLUDED.jwk_set_uri,
                targets = EXCLUDED.targets, automatic_mode = EXCLUDED.automatic_mode,
                default_provider = EXCLUDED.default_provider, enabled = EXCLUDED.enabled
            """,
        )
            .param("id", config.id.value)
            .param("tenantId", config.tenantId.value)
            .param("clientId", config.clientId)
            .param("clientSecret", config.clientSecret)
            .param("idpName", config.idpName)
            .param("userNameAttribute", config.userNameAttribute)
            .param("type", config.type.value)
            .param("scope", config.scope)
            .param("issuerUri", config.issuerUri)
            .param("authorizationUri", config.authorizationUri)
            .param("tokenUri", config.tokenUri)
            .param("userInfoUri", config.userInfoUri)
            .param("jwkSetUri", config.jwkSetUri)
            .param("targets", config.targets.joinToString(","))
            .param("automaticMode", config.automaticMode)
            .param("defaultProvider", config.defaultProvider)
            .param("enabled", config.enabled)
            .update()
        // Rereads the row so the caller gets what the database holds. The !! assumes the row just
        // written is found by its id.
        return findIdpConfiguration(config.id)!!
    }

    fun removeIdpConfiguration(id: ClientRegistrationId) {
        // Deleting an unknown id changes no row and raises no error.
        jdbcClient.sql("DELETE FROM idp_config WHERE id = :id").param("id", id.value).update()
    }

    /**
     * Makes the given provider the tenant's only default and returns all of the tenant's providers.
     */
    @Transactional
    fun setAsDefaultIdpForTenant(id: ClientRegistrationId, tenantId: TenantId): Set<IdentityProviderConfig> {
        // One statement sets each of the tenant's rows to the result of id = :id, so the chosen
        // row becomes TRUE and all others FALSE. An id outside the tenant leaves the tenant with
        // no default at all.
        jdbcClient.sql("UPDATE idp_config SET default_provider = (id = :id) WHERE tenant_id = :tenantId")
            .param("id", id.value)
            .param("tenantId", tenantId.value)
            .update()
        // Reading back inside the same transaction returns the flags just written.
        return getIdpConfigurationsForTenant(tenantId)
    }

    /**
     * Leaves the tenant without a default provider and returns all of its providers.
     */
    @Transactional
    fun removeDefaultIdpForTenant(tenantId: TenantId): Set<IdentityProviderConfig> {
        jdbcClient.sql("UPDATE idp_config SET default_provider = FALSE WHERE tenant_id = :tenantId")
            .param("tenantId", tenantId.value)
            .update()
        return getIdpConfigurationsForTenant(tenantId)
    }

    /**
     * Targets are split on commas and empty pieces dropped, so an empty column gives an empty
     * list. A piece that names no IdpClientTarget makes valueOf throw. The grant type is rebuilt
     * from its stored string value.
     */
    private fun ResultSet.toConfig() = IdentityProviderConfig(
        id = ClientRegistrationId(getObject("id", UUID::class.java)),
        tenantId = TenantId(getObject("tenant_id", UUID::class.java)),
        clientId = getString("client_id"),
        clientSecret = getString("client_secret"),
        idpName = getString("idp_name"),
        userNameAttribute = getString("user_name_attribute"),
        type = AuthorizationGrantType(getString("type")),
        scope = getString("scope"),
        issuerUri = getString("issuer_uri"),
        authorizationUri = getString("authorization_uri"),
        tokenUri = getString("token_uri"),
        userInfoUri = getString("user_info_uri"),
        jwkSetUri = getString("jwk_set_uri"),
        targets = getString("targets").split(",").filter { it.isNotEmpty() }.map(IdpClientTarget::valueOf),
        automaticMode = getBoolean("automatic_mode"),
        defaultProvider = getBoolean("default_provider"),
        enabled = getBoolean("enabled"),
    )
}
