package de.braretix.admin.domain.appsettings.model

/**
 * Types of the external app GraphQL types; external apps are not served by this program.
 */
class ExternalAppSettings {
    /**
     * Both enums have no constants, so no value of them can exist.
     */
    enum class Client

    enum class OpenUrlIn
}
