/*
 * Runs identity provider configuration operations for a tenant. Every public method first rejects
 * the call when superopertyConnector reports IDP configuration as disabled, then requires the
 * caller to be tenant manager. It delegates storage to IdpConfigService and publishes each changed
 * or deleted configuration through Publisher, so a write is only announced after the service
 * returns. Add and update build a complete IdentityProviderConfig with trimmed string fields
 * before upserting it.
 */
package de.braretix.admin.application.web

import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.authorization.exceptions.NotAllowedException
import de.braretix.admin.connector.superoperty.SuperopertyConnector
import de.braretix.admin.domain.tenant.IdpConfigService
import de.braretix.admin.domain.tenant.model.AddIdentityProviderConfigInput
import de.braretix.admin.domain.tenant.model.IdentityProviderConfig
import de.braretix.admin.domain.tenant.model.UpdateIdentityProviderConfigInput
import de.braretix.admin.id.ClientRegistrationId
import de.braretix.admin.id.TenantId
import de.braretix.admin.kafka.publisher.Publisher
import org.springframework.security.oauth2.core.AuthorizationGrantType
import org.springframework.stereotype.Service

@Service
class IdpApplicationService(
    private val idpConfigService: IdpConfigService,
    private val superopertyConnector: SuperopertyConnector,
    private val publisher: Publisher
) {
    /**
     * The tenant comes from the argument, not from authContext, and the manager check is made
     * against that tenant.
     */
    fun getIdps(tenantId: TenantId, authContext: AuthorizationContext): Set<IdentityProviderConfig> {
        checkIdpConfigEnabled()
        authContext.checkTenantManager(tenantId)
        return idpConfigService.getIdpConfigurationsForTenant(tenantId)
    }

    fun addIdp(input: AddIdentityProviderConfigInput, authContext: AuthorizationContext): IdentityProviderConfig {
        checkIdpConfigEnabled()
        // A new config always belongs to the caller's own tenant from nonNullTenantId, whatever
        // the input holds.
        val tenantId = authContext.nonNullTenantId
        authContext.checkTenantManager(tenantId)

        // The id is generated here and never taken from the input.
        val id = ClientRegistrationId.random()
        // String fields are trimmed and nulls stay null, while type is fixed to AUTHORIZATION_CODE
        // regardless of input.
        val configuration = IdentityProviderConfig(
            id = id,
            tenantId = tenantId,
            clientId = input.clientId?.trim(),
            clientSecret = input.clientSecret?.trim(),
            idpName = input.idpName.trim(),
            userNameAttribute = input.userNameAttribute?.trim(),
            type = AuthorizationGrantType.AUTHORIZATION_CODE,
            scope = input.scope?.trim(),
            issuerUri = input.issuerUri?.trim(),
            authorizationUri = input.authorizationUri?.trim(),
            tokenUri = input.tokenUri?.trim(),
            userInfoUri = input.userInfoUri?.trim(),
            jwkSetUri = input.jwkSetUri?.trim(),
            targets = input.targets,
            automaticMode = input.automaticMode,
            defaultProvider = input.defaultProvider,
            enabled = input.enabled,
        )

        val addedConfig = idpConfigService.upsertIdpConfiguration(configuration)
        // Publishes the value returned by upsert, not the locally built object.
        publisher.publishOAuthClientChange(addedConfig)

        return addedConfig
    }

    fun updateIdp(input: UpdateIdentityProviderConfigInput, authContext: AuthorizationContext): IdentityProviderConfig {
        checkIdpConfigEnabled()
        // An unknown id fails with a bare IllegalArgumentException, whereas removeIdp returns
        // silently in the same case.
        val origin = idpConfigService.findIdpConfiguration(input.id) ?: throw IllegalArgumentException()
        // The check uses the stored tenant, and id and tenantId are copied from origin, so an
        // update cannot move a config to another tenant.
        authContext.checkTenantManager(origin.tenantId)

        // Fields merge differently: clientSecret, targets, automaticMode, defaultProvider and
        // enabled keep the stored value when the input is null. idpName keeps it when null or
        // empty, so "" keeps origin and " x " becomes "x". Other strings such as clientId or
        // issuerUri are replaced outright, so a null input clears them.
        val configuration = IdentityProviderConfig(
            id = origin.id,
            tenantId = origin.tenantId,
            clientId = input.clientId?.trim(),
            clientSecret = input.clientSecret?.trim() ?: origin.clientSecret,
            idpName = if (input.idpName.isNullOrEmpty()) origin.idpName else input.idpName.trim(),
            userNameAttribute = input.userNameAttribute?.trim(),
            type = AuthorizationGrantType.AUTHORIZATION_CODE,
            scope = input.scope?.trim(),
            issuerUri = input.issuerUri?.trim(),
            authorizationUri = input.authorizationUri?.trim(),
            tokenUri = input.tokenUri?.trim(),
            userInfoUri = input.userInfoUri?.trim(),
            jwkSetUri = input.jwkSetUri?.trim(),
            targets = input.targets ?: origin.targets,
            automaticMode = input.automaticMode ?: origin.automaticMode,
            defaultProvider = input.defaultProvider ?: origin.defaultProvider,
            enabled = input.enabled ?: origin.enabled,
        )

        val updatedConfig = idpConfigService.upsertIdpConfiguration(configuration)
        publisher.publishOAuthClientChange(updatedConfig)

        return updatedConfig
    }

    fun removeIdp(id: ClientRegistrationId, authContext: AuthorizationContext) {
        checkIdpConfigEnabled()
        // A missing id is a no-op with no manager check and no publish.
        val toDelete = idpConfigService.findIdpConfiguration(id) ?: return
        authContext.checkTenantManager(toDelete.tenantId)

        idpConfigService.removeIdpConfiguration(id)
        // The deletion event carries only the id.
        publisher.publishOAuthClientDeletion(id)
    }

    fun setAsDefaultIdp(id: ClientRegistrationId, authContext: AuthorizationContext): Set<IdentityProviderConfig> {
        checkIdpConfigEnabled()
        val tenantId = authContext.nonNullTenantId
        authContext.checkTenantManager(tenantId)

        // The service returns the tenant's IDP set, and every entry is republished, not only the
        // chosen one.
        val allTenantIdps = idpConfigService.setAsDefaultIdpForTenant(id, tenantId)
        allTenantIdps.forEach { idp ->
            publisher.publishOAuthClientChange(idp)
        }

        return allTenantIdps
    }

    fun removeDefaultProviderForTenant(authContext: AuthorizationContext): Set<IdentityProviderConfig> {
        checkIdpConfigEnabled()
        val tenantId = authContext.nonNullTenantId
        authContext.checkTenantManager(tenantId)

        // As in setAsDefaultIdp, every returned config is republished.
        val allTenantIdps = idpConfigService.removeDefaultIdpForTenant(tenantId)
        allTenantIdps.forEach { idp ->
            publisher.publishOAuthClientChange(idp)
        }

        return allTenantIdps
    }

    /**
     * Throws NotAllowedException before any lookup or authorization check when the feature flag is
     * off.
     */
    private fun checkIdpConfigEnabled() {
        if (!superopertyConnector.isIdpConfigurationEnabled) {
            throw NotAllowedException("Identity provider configuration is not enabled.")
        }
    }
}
