/*
 * Input for adding an identity provider: idpName, targets and the three flags are required, and
 * the rest default to null. Unlike IdentityProviderConfig, it has no id, tenant or grant type.
 */
package de.braretix.admin.domain.tenant.model

data class AddIdentityProviderConfigInput(
    val idpName: String,
    val clientId: String? = null,
    val clientSecret: String? = null,
    val userNameAttribute: String? = null,
    val scope: String? = null,
    val issuerUri: String? = null,
    val authorizationUri: String? = null,
    val tokenUri: String? = null,
    val userInfoUri: String? = null,
    val jwkSetUri: String? = null,
    val targets: List<IdpClientTarget>,
    val automaticMode: Boolean,
    val defaultProvider: Boolean,
    val enabled: Boolean,
)
