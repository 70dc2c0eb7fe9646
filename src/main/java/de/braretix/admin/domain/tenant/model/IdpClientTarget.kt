package de.braretix.admin.domain.tenant.model

/**
 * The clients an identity provider signs in to, as the ClientRegistration message's Target enum
 * names them.
 */
enum class IdpClientTarget {
    /**
     * The constant names follow that Target enum, so a renamed constant no longer matches its
     * Target name.
     */
    DESKTOP,
    MOBILE_SOCIAL,
}
