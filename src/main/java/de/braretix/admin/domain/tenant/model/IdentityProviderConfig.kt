package de.braretix.admin.domain.tenant.model

import de.braretix.admin.id.ClientRegistrationId
import de.braretix.admin.id.TenantId
import org.springframework.security.oauth2.core.AuthorizationGrantType

/**
 * An OAuth client registration with which a tenant's people sign in through an identity provider.
 */
data class IdentityProviderConfig(
    val id: ClientRegistrationId,
    val tenantId: TenantId,
    val clientId: String?,
    val clientSecret: String?,
    val idpName: String,
    val userNameAttribute: String?,
    val type: AuthorizationGrantType,
    val scope: String?,
    val issuerUri: String?,
    val authorizationUri: String?,
    val tokenUri: String?,
    val userInfoUri: String?,
    val jwkSetUri: String?,
    val targets: List<IdpClientTarget>,
    val automaticMode: Boolean,
    val defaultProvider: Boolean,
    val enabled: Boolean,
)
