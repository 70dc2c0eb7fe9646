/*
 * Holds one tenant record read from JSON, where each property may or may not have been requested
 * by the query. Every property is backed by a zero-argument provider function, and the getter
 * calls that provider on every read. Jackson fills the Builder by calling one with-method per JSON
 * key, then calls build, which hands the collected providers to the constructor. Any provider left
 * at its companion default throws an IllegalStateException when read, so a missing field shows up
 * at the point of use rather than as null.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

import de.braretix.admin.application.web.wiki.WikiSettings
import de.braretix.admin.id.DocumentId
import de.braretix.admin.id.TenantId

/**
 * JsonTypeInfo with Id.NONE means no type-id property is written or expected. JsonDeserialize
 * routes all JSON reading through Builder instead of this constructor. Every constructor parameter
 * defaults to the matching throwing provider, so a Tenant built directly with only some arguments
 * still fails loudly on the rest.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = Tenant.Builder::class)
class Tenant(
    id: () -> TenantId = idDefault,
    allTenantUsersGroup: () -> UserGroup = allTenantUsersGroupDefault,
    deeplKey: () -> String? = deeplKeyDefault,
    name: () -> String = nameDefault,
    color: () -> Color = colorDefault,
    logoId: () -> DocumentId? = logoIdDefault,
    tenantInvitation: () -> TenantInvitation? = tenantInvitationDefault,
    tenantPermissions: () -> List<TenantPermission> = tenantPermissionsDefault,
    appPermissions: () -> List<AppPermission> = appPermissionsDefault,
    newsAppChannels: () -> List<NewsChannel> = newsAppChannelsDefault,
    newsAppSettings: () -> NewsAppSettings = newsAppSettingsDefault,
    newsCover: () -> NewsCover = newsCoverDefault,
    wikiSettings: () -> WikiSettings = wikiSettingsDefault,
    peopleSettings: () -> PeopleSettings = peopleSettingsDefault,
    driveSettings: () -> DriveSettings = driveSettingsDefault,
    appConfigs: () -> List<AppConfig> = appConfigsDefault,
    coreAppConfig: () -> CoreAppConfig = coreAppConfigDefault,
    externalAppConfig: () -> ExternalAppConfig = externalAppConfigDefault,
    externalAppConfigDefaults: () -> ExternalAppConfigDefaults = externalAppConfigDefaultsDefault,
    identityProviders: () -> List<IdentityProviderConfig> = identityProvidersDefault,
    scimToken: () -> ApiToken? = scimTokenDefault,
    scimAvailableConfigFields: () -> List<String> = scimAvailableConfigFieldsDefault,
    scimFieldMapping: () -> List<ScimFieldMappingEntry> = scimFieldMappingDefault,
    trackingSettings: () -> TrackingSettings? = trackingSettingsDefault,
) {
    // The getter does not cache anything; it calls the provider on each access. A lambda that
    // computes a value would therefore run again on every read, while the builder's lambdas just
    // return one captured value.
    val id: TenantId
        get() = idProvider.invoke()

    // The provider is stored in a private field initialised from the constructor parameter of the
    // same name. The getter above can refer to it even though it is declared later, because the
    // getter only runs after construction has finished.
    private val idProvider = id

    val allTenantUsersGroup: UserGroup
        get() = allTenantUsersGroupProvider.invoke()

    private val allTenantUsersGroupProvider = allTenantUsersGroup

    // Both null and a thrown exception can come out of this getter. Null means the field was
    // supplied as null. The exception means no provider was ever set.
    val deeplKey: String?
        get() = deeplKeyProvider.invoke()

    private val deeplKeyProvider = deeplKey

    val name: String
        get() = nameProvider.invoke()

    private val nameProvider = name

    val color: Color
        get() = colorProvider.invoke()

    private val colorProvider = color

    // Like deeplKey, a null result here is a real value. Only a missing field makes the read
    // throw.
    val logoId: DocumentId?
        get() = logoIdProvider.invoke()

    private val logoIdProvider = logoId

    val tenantInvitation: TenantInvitation?
        get() = tenantInvitationProvider.invoke()

    private val tenantInvitationProvider = tenantInvitation

    // The list returned is whatever list the provider gives back. Through the builder this is the
    // same instance passed to withTenantPermissions, and it is not copied.
    val tenantPermissions: List<TenantPermission>
        get() = tenantPermissionsProvider.invoke()

    private val tenantPermissionsProvider = tenantPermissions

    val appPermissions: List<AppPermission>
        get() = appPermissionsProvider.invoke()

    private val appPermissionsProvider = appPermissions

    val newsAppChannels: List<NewsChannel>
        get() = newsAppChannelsProvider.invoke()

    private val newsAppChannelsProvider = newsAppChannels

    val newsAppSettings: NewsAppSettings
        get() = newsAppSettingsProvider.invoke()

    private val newsAppSettingsProvider = newsAppSettings

    val newsCover: NewsCover
        get() = newsCoverProvider.invoke()

    private val newsCoverProvider = newsCover

    val wikiSettings: WikiSettings
        get() = wikiSettingsProvider.invoke()

    private val wikiSettingsProvider = wikiSettings

    val peopleSettings: PeopleSettings
        get() = peopleSettingsProvider.invoke()

    private val peopleSettingsProvider = peopleSettings

    val driveSettings: DriveSettings
        get() = driveSettingsProvider.invoke()

    private val driveSettingsProvider = driveSettings

    // Like the other list properties, this reads the list the provider captured. An empty list is
    // a valid supplied value and does not throw.
    val appConfigs: List<AppConfig>
        get() = appConfigsProvider.invoke()

    private val appConfigsProvider = appConfigs

    val coreAppConfig: CoreAppConfig
        get() = coreAppConfigProvider.invoke()

    private val coreAppConfigProvider = coreAppConfig

    val externalAppConfig: ExternalAppConfig
        get() = externalAppConfigProvider.invoke()

    private val externalAppConfigProvider = externalAppConfig

    val externalAppConfigDefaults: ExternalAppConfigDefaults
        get() = externalAppConfigDefaultsProvider.invoke()

    private val externalAppConfigDefaultsProvider = externalAppConfigDefaults

    /**
     * Liste der konfigurierten Identity Provider.
     */
    val identityProviders: List<IdentityProviderConfig>
        get() = identityProvidersProvider.invoke()

    // The provider backing the documented identityProviders getter is set by the constructor or
    // the builder like every other one.
    private val identityProvidersProvider = identityProviders

    /**
     * SCIM-Token des Mandanten.
     */
    val scimToken: ApiToken?
        get() = scimTokenProvider.invoke()

    // A tenant whose token was requested but is absent reads as null. A tenant whose token was
    // never requested throws here instead.
    private val scimTokenProvider = scimToken

    /**
     * SCIM-Provider-Config-Felder.
     */
    val scimAvailableConfigFields: List<String>
        get() = scimAvailableConfigFieldsProvider.invoke()

    private val scimAvailableConfigFieldsProvider = scimAvailableConfigFields

    /**
     * Field-Mapping-Liste für SCIM.
     */
    val scimFieldMapping: List<ScimFieldMappingEntry>
        get() = scimFieldMappingProvider.invoke()

    private val scimFieldMappingProvider = scimFieldMapping

    // Reading this when the field was never supplied throws. A supplied null returns null.
    val trackingSettings: TrackingSettings?
        get() = trackingSettingsProvider.invoke()

    private val trackingSettingsProvider = trackingSettings

    // JsonPOJOBuilder with no arguments uses the "with" prefix and a method named build, which is
    // how the with-methods below are matched to JSON keys. JsonIgnoreProperties skips the GraphQL
    // "__typename" meta field so that it does not cause an unknown-property failure. Other unknown
    // keys are not listed here.
    @JsonIgnoreProperties("__typename")
    @JsonPOJOBuilder
    class Builder {
        /**
         * Each builder field starts as the companion's throwing provider. If the JSON never
         * mentions a key, that throwing provider passes unchanged through build into the Tenant.
         */
        private var id: () -> TenantId = Tenant.idDefault

        private var allTenantUsersGroup: () -> UserGroup = Tenant.allTenantUsersGroupDefault

        private var deeplKey: () -> String? = Tenant.deeplKeyDefault

        private var name: () -> String = Tenant.nameDefault

        private var color: () -> Color = Tenant.colorDefault

        private var logoId: () -> DocumentId? = Tenant.logoIdDefault

        private var tenantInvitation: () -> TenantInvitation? = Tenant.tenantInvitationDefault

        private var tenantPermissions: () -> List<TenantPermission> = Tenant.tenantPermissionsDefault

        private var appPermissions: () -> List<AppPermission> = Tenant.appPermissionsDefault

        private var newsAppChannels: () -> List<NewsChannel> = Tenant.newsAppChannelsDefault

        private var newsAppSettings: () -> NewsAppSettings = Tenant.newsAppSettingsDefault

        private var newsCover: () -> NewsCover = Tenant.newsCoverDefault

        private var wikiSettings: () -> WikiSettings = Tenant.wikiSettingsDefault

        private var peopleSettings: () -> PeopleSettings = Tenant.peopleSettingsDefault

        private var driveSettings: () -> DriveSettings = Tenant.driveSettingsDefault

        private var appConfigs: () -> List<AppConfig> = Tenant.appConfigsDefault

        private var coreAppConfig: () -> CoreAppConfig = Tenant.coreAppConfigDefault

        private var externalAppConfig: () -> ExternalAppConfig = Tenant.externalAppConfigDefault

        private var externalAppConfigDefaults: () -> ExternalAppConfigDefaults = Tenant.externalAppConfigDefaultsDefault

        private var identityProviders: () -> List<IdentityProviderConfig> = Tenant.identityProvidersDefault

        private var scimToken: () -> ApiToken? = Tenant.scimTokenDefault

        private var scimAvailableConfigFields: () -> List<String> = Tenant.scimAvailableConfigFieldsDefault

        private var scimFieldMapping: () -> List<ScimFieldMappingEntry> = Tenant.scimFieldMappingDefault

        private var trackingSettings: () -> TrackingSettings? = Tenant.trackingSettingsDefault

        @JsonProperty("id")
        fun withId(id: TenantId): Builder {
            // The argument is wrapped in a lambda that captures it, so every later read of
            // Tenant.id returns this same object. Example: JSON {"id": X, "name": "A"} leads to
            // calls of withId(X) and withName("A"). After build, reading id gives X, reading name
            // gives "A", and reading color throws "Field `color` was not requested".
            this.id = { id }
            // Returning the builder lets calls be chained and matches what JsonPOJOBuilder expects
            // from a with-method.
            return this
        }

        @JsonProperty("allTenantUsersGroup")
        fun withAllTenantUsersGroup(allTenantUsersGroup: UserGroup): Builder {
            this.allTenantUsersGroup = { allTenantUsersGroup }
            return this
        }

        @JsonProperty("deeplKey")
        fun withDeeplKey(deeplKey: String?): Builder {
            // A JSON null arrives here as null and is captured as such. Calling this method is
            // what separates a known null from the throwing default.
            this.deeplKey = { deeplKey }
            return this
        }

        @JsonProperty("name")
        fun withName(name: String): Builder {
            // If the same key is set twice, only the last call counts, because the field is simply
            // reassigned.
            this.name = { name }
            return this
        }

        @JsonProperty("color")
        fun withColor(color: Color): Builder {
            this.color = { color }
            return this
        }

        @JsonProperty("logoId")
        fun withLogoId(logoId: DocumentId?): Builder {
            // Nullable like deeplKey, so a present-but-null logoId becomes a provider that returns
            // null.
            this.logoId = { logoId }
            return this
        }

        @JsonProperty("tenantInvitation")
        fun withTenantInvitation(tenantInvitation: TenantInvitation?): Builder {
            this.tenantInvitation = { tenantInvitation }
            return this
        }

        @JsonProperty("tenantPermissions")
        fun withTenantPermissions(tenantPermissions: List<TenantPermission>): Builder {
            // The list is captured by reference. Later changes to that list object, if it is
            // mutable, are visible through the built Tenant.
            this.tenantPermissions = { tenantPermissions }
            return this
        }

        @JsonProperty("appPermissions")
        fun withAppPermissions(appPermissions: List<AppPermission>): Builder {
            this.appPermissions = { appPermissions }
            return this
        }

        @JsonProperty("newsAppChannels")
        fun withNewsAppChannels(newsAppChannels: List<NewsChannel>): Builder {
            this.newsAppChannels = { newsAppChannels }
            return this
        }

        @JsonProperty("newsAppSettings")
        fun withNewsAppSettings(newsAppSettings: NewsAppSettings): Builder {
            this.newsAppSettings = { newsAppSettings }
            return this
        }

        @JsonProperty("newsCover")
        fun withNewsCover(newsCover: NewsCover): Builder {
            this.newsCover = { newsCover }
            return this
        }

        @JsonProperty("wikiSettings")
        fun withWikiSettings(wikiSettings: WikiSettings): Builder {
            // WikiSettings comes from another package, but it is captured and returned exactly
            // like the types in this package.
            this.wikiSettings = { wikiSettings }
            return this
        }

        @JsonProperty("peopleSettings")
        fun withPeopleSettings(peopleSettings: PeopleSettings): Builder {
            this.peopleSettings = { peopleSettings }
            return this
        }

        @JsonProperty("driveSettings")
        fun withDriveSettings(driveSettings: DriveSettings): Builder {
            this.driveSettings = { driveSettings }
            return this
        }

        @JsonProperty("appConfigs")
        fun withAppConfigs(appConfigs: List<AppConfig>): Builder {
            this.appConfigs = { appConfigs }
            return this
        }

        @JsonProperty("coreAppConfig")
        fun withCoreAppConfig(coreAppConfig: CoreAppConfig): Builder {
            this.coreAppConfig = { coreAppConfig }
            return this
        }

        @JsonProperty("externalAppConfig")
        fun withExternalAppConfig(externalAppConfig: ExternalAppConfig): Builder {
            this.externalAppConfig = { externalAppConfig }
            return this
        }

        @JsonProperty("externalAppConfigDefaults")
        fun withExternalAppConfigDefaults(externalAppConfigDefaults: ExternalAppConfigDefaults): Builder {
            this.externalAppConfigDefaults = { externalAppConfigDefaults }
            return this
        }

        @JsonProperty("identityProviders")
        fun withIdentityProviders(identityProviders: List<IdentityProviderConfig>): Builder {
            this.identityProviders = { identityProviders }
            return this
        }

        @JsonProperty("scimToken")
        fun withScimToken(scimToken: ApiToken?): Builder {
            // Passing null records the token as absent rather than unrequested, so
            // Tenant.scimToken will then return null instead of throwing.
            this.scimToken = { scimToken }
            return this
        }

        @JsonProperty("scimAvailableConfigFields")
        fun withScimAvailableConfigFields(scimAvailableConfigFields: List<String>): Builder {
            this.scimAvailableConfigFields = { scimAvailableConfigFields }
            return this
        }

        @JsonProperty("scimFieldMapping")
        fun withScimFieldMapping(scimFieldMapping: List<ScimFieldMappingEntry>): Builder {
            this.scimFieldMapping = { scimFieldMapping }
            return this
        }

        @JsonProperty("trackingSettings")
        fun withTrackingSettings(trackingSettings: TrackingSettings?): Builder {
            // This is the last with-method. Like the rest, it only replaces the provider and does
            // nothing else.
            this.trackingSettings = { trackingSettings }
            return this
        }

        /**
         * Arguments are passed by position in constructor order, so adding or reordering a
         * property needs matching edits in the constructor, the builder fields, this call and the
         * companion defaults. Each built Tenant keeps the provider references it received, so
         * later with-calls on the same builder do not change an already built Tenant.
         */
        fun build(): Tenant = Tenant(id,
            allTenantUsersGroup,
            deeplKey,
            name,
            color,
            logoId,
            tenantInvitation,
            tenantPermissions,
            appPermissions,
            newsAppChannels,
            newsAppSettings,
            newsCover,
            wikiSettings,
            peopleSettings,
            driveSettings,
            appConfigs,
            coreAppConfig,
            externalAppConfig,
            externalAppConfigDefaults,
            identityProviders,
            scimToken,
            scimAvailableConfigFields,
            scimFieldMapping,
            trackingSettings)
    }

    // The defaults are private to Tenant, but Builder can still read them because it is nested
    // inside Tenant.
    companion object {
        // Defaults for fields missing from the query; reading such a field throws.
        private val idDefault: () -> TenantId =
            { throw IllegalStateException("Field `id` was not requested") }

        private val allTenantUsersGroupDefault: () -> UserGroup =
            { throw IllegalStateException("Field `allTenantUsersGroup` was not requested") }

        /**
         * The type is nullable, yet the default throws instead of returning null. This keeps "not
         * requested" distinct from "requested and null".
         */
        private val deeplKeyDefault: () -> String? =
            { throw IllegalStateException("Field `deeplKey` was not requested") }

        private val nameDefault: () -> String =
            { throw IllegalStateException("Field `name` was not requested") }

        private val colorDefault: () -> Color =
            { throw IllegalStateException("Field `color` was not requested") }

        /**
         * This follows the same rule as deeplKey: a nullable type with a throwing default. Reading
         * logoId without supplying it throws and never yields null.
         */
        private val logoIdDefault: () -> DocumentId? =
            { throw IllegalStateException("Field `logoId` was not requested") }

        private val tenantInvitationDefault: () -> TenantInvitation? =
            { throw IllegalStateException("Field `tenantInvitation` was not requested") }

        /**
         * List defaults throw rather than return an empty list. An empty list therefore always
         * means the field was supplied empty.
         */
        private val tenantPermissionsDefault: () -> List<TenantPermission> =
            { throw IllegalStateException("Field `tenantPermissions` was not requested") }

        private val appPermissionsDefault: () -> List<AppPermission> =
            { throw IllegalStateException("Field `appPermissions` was not requested") }

        private val newsAppChannelsDefault: () -> List<NewsChannel> =
            { throw IllegalStateException("Field `newsAppChannels` was not requested") }

        private val newsAppSettingsDefault: () -> NewsAppSettings =
            { throw IllegalStateException("Field `newsAppSettings` was not requested") }

        private val newsCoverDefault: () -> NewsCover =
            { throw IllegalStateException("Field `newsCover` was not requested") }

        private val wikiSettingsDefault: () -> WikiSettings =
            { throw IllegalStateException("Field `wikiSettings` was not requested") }

        private val peopleSettingsDefault: () -> PeopleSettings =
            { throw IllegalStateException("Field `peopleSettings` was not requested") }

        private val driveSettingsDefault: () -> DriveSettings =
            { throw IllegalStateException("Field `driveSettings` was not requested") }

        private val appConfigsDefault: () -> List<AppConfig> =
            { throw IllegalStateException("Field `appConfigs` was not requested") }

        private val coreAppConfigDefault: () -> CoreAppConfig =
            { throw IllegalStateException("Field `coreAppConfig` was not requested") }

        private val externalAppConfigDefault: () -> ExternalAppConfig =
            { throw IllegalStateException("Field `externalAppConfig` was not requested") }

        private val externalAppConfigDefaultsDefault: () -> ExternalAppConfigDefaults =
            { throw IllegalStateException("Field `externalAppConfigDefaults` was not requested") }

        private val identityProvidersDefault: () -> List<IdentityProviderConfig> =
            { throw IllegalStateException("Field `identityProviders` was not requested") }

        /**
         * A nullable token still throws by default, so callers cannot mistake a missing field for
         * a tenant without a token.
         */
        private val scimTokenDefault: () -> ApiToken? =
            { throw IllegalStateException("Field `scimToken` was not requested") }

        private val scimAvailableConfigFieldsDefault: () -> List<String> =
            { throw IllegalStateException("Field `scimAvailableConfigFields` was not requested") }

        private val scimFieldMappingDefault: () -> List<ScimFieldMappingEntry> =
            { throw IllegalStateException("Field `scimFieldMapping` was not requested") }

        /**
         * This is the last default. Each message names its field in backticks, and that is the
         * only way to tell from the exception which property was read without being supplied.
         */
        private val trackingSettingsDefault: () -> TrackingSettings? =
            { throw IllegalStateException("Field `trackingSettings` was not requested") }
    }
}
