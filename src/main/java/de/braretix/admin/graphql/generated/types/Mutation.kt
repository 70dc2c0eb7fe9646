/*
 * Holds a GraphQL mutation response as a set of fields, one per mutation, each backed by a
 * no-argument function instead of a stored value. Jackson builds instances through the nested
 * Builder. It calls the matching with-method for each JSON key present, each method wraps the
 * decoded value in a lambda, and build passes every lambda, set or default, to the constructor.
 * The constructor keeps each function in a private provider, and each public property calls its
 * provider on every read. A field that was never set keeps a shared companion default that throws
 * IllegalStateException naming the field, so reading an absent field fails at once instead of
 * returning null.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder
import de.braretix.admin.id.ProfileId

/**
 * Jackson writes no type discriminator for this class and deserializes it through Builder, not
 * through this constructor. Each parameter defaults to the matching companion lambda that throws,
 * so a Kotlin caller may pass only the fields it has. For example, Mutation(deleteTenant = { true
 * }) reads true for deleteTenant, and every other property throws when read.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = Mutation.Builder::class)
public class Mutation(
  createProfile: Function0<ProfileId> = createProfileDefault,
  createTenant: Function0<Tenant> = createTenantDefault,
  updateTenant: Function0<Tenant> = updateTenantDefault,
  setTenantInvitationActive: Function0<Tenant> = setTenantInvitationActiveDefault,
  setTenantLogo: Function0<Tenant> = setTenantLogoDefault,
  updateDeeplKey: Function0<Tenant> = updateDeeplKeyDefault,
  deleteTenant: Function0<Boolean> = deleteTenantDefault,
  updateTenantPermissions: Function0<Tenant> = updateTenantPermissionsDefault,
  updateCoreApp: Function0<Tenant> = updateCoreAppDefault,
  createExternalApp: Function0<Tenant> = createExternalAppDefault,
  updateExternalApp: Function0<Tenant> = updateExternalAppDefault,
  deleteExternalApp: Function0<Tenant> = deleteExternalAppDefault,
  updateAppHomeScreenPositions: Function0<Tenant> = updateAppHomeScreenPositionsDefault,
  deleteAppHomeScreenPositionsOfUsers: Function0<Boolean> =
      deleteAppHomeScreenPositionsOfUsersDefault,
  updateAppPermissions: Function0<Tenant> = updateAppPermissionsDefault,
  republishAllAppConfigs: Function0<Boolean> = republishAllAppConfigsDefault,
  republishAllIdpConfigs: Function0<Boolean> = republishAllIdpConfigsDefault,
  republishAllTenants: Function0<Boolean> = republishAllTenantsDefault,
  editNewsAppSettings: Function0<NewsAppSettings> = editNewsAppSettingsDefault,
  editNewsCover: Function0<NewsCover> = editNewsCoverDefault,
  updateWikiSettings: Function0<Tenant> = updateWikiSettingsDefault,
  updatePeopleSettings: Function0<Tenant> = updatePeopleSettingsDefault,
  updateDriveSettings: Function0<Tenant> = updateDriveSettingsDefault,
  addIdentityProviderConfig: Function0<IdentityProviderConfig> =
      addIdentityProviderConfigDefault,
  updateIdentityProviderConfig: Function0<IdentityProviderConfig> =
      updateIdentityProviderConfigDefault,
  removeIdentityProviderConfig: Function0<Boolean> = removeIdentityProviderConfigDefault,
  setAsDefaultProvider: Function0<List<IdentityProviderConfig?>> = setAsDefaultProviderDefault,
  removeDefaultProviderForTenant: Function0<List<IdentityProviderConfig?>> =
      removeDefaultProviderForTenantDefault,
  generateScimToken: Function0<Tenant> = generateScimTokenDefault,
  deleteScimToken: Function0<Tenant> = deleteScimTokenDefault,
  resetScimMonitoring: Function0<Boolean> = resetScimMonitoringDefault,
  replaceAvailableScimFields: Function0<Tenant> = replaceAvailableScimFieldsDefault,
  setAvailableScimFieldsToDefault: Function0<Tenant> = setAvailableScimFieldsToDefaultDefault,
  replaceScimFieldMapping: Function0<Tenant> = replaceScimFieldMappingDefault,
  upsertTracking: Function0<Tenant> = upsertTrackingDefault,
  deleteTracking: Function0<Tenant> = deleteTrackingDefault,
) {
  // The constructor parameters are plain arguments, not properties, so each is kept here in a
  // private provider, and the public property of the same name is a computed getter over it. The
  // providers are val, so a built instance never changes which function backs a field. A function
  // supplied directly by a caller may still return a different value on each call.
  private val createProfileProvider: Function0<ProfileId> = createProfile

  private val createTenantProvider: Function0<Tenant> = createTenant

  private val updateTenantProvider: Function0<Tenant> = updateTenant

  private val setTenantInvitationActiveProvider: Function0<Tenant> = setTenantInvitationActive

  private val setTenantLogoProvider: Function0<Tenant> = setTenantLogo

  private val updateDeeplKeyProvider: Function0<Tenant> = updateDeeplKey

  private val deleteTenantProvider: Function0<Boolean> = deleteTenant

  private val updateTenantPermissionsProvider: Function0<Tenant> = updateTenantPermissions

  private val updateCoreAppProvider: Function0<Tenant> = updateCoreApp

  private val createExternalAppProvider: Function0<Tenant> = createExternalApp

  private val updateExternalAppProvider: Function0<Tenant> = updateExternalApp

  private val deleteExternalAppProvider: Function0<Tenant> = deleteExternalApp

  private val updateAppHomeScreenPositionsProvider: Function0<Tenant> = updateAppHomeScreenPositions

  private val deleteAppHomeScreenPositionsOfUsersProvider: Function0<Boolean> =
      deleteAppHomeScreenPositionsOfUsers

  private val updateAppPermissionsProvider: Function0<Tenant> = updateAppPermissions

  private val republishAllAppConfigsProvider: Function0<Boolean> = republishAllAppConfigs

  private val republishAllIdpConfigsProvider: Function0<Boolean> = republishAllIdpConfigs

  private val republishAllTenantsProvider: Function0<Boolean> = republishAllTenants

  private val editNewsAppSettingsProvider: Function0<NewsAppSettings> = editNewsAppSettings

  private val editNewsCoverProvider: Function0<NewsCover> = editNewsCover

  private val updateWikiSettingsProvider: Function0<Tenant> = updateWikiSettings

  private val updatePeopleSettingsProvider: Function0<Tenant> = updatePeopleSettings

  private val updateDriveSettingsProvider: Function0<Tenant> = updateDriveSettings

  private val addIdentityProviderConfigProvider: Function0<IdentityProviderConfig> =
      addIdentityProviderConfig

  private val updateIdentityProviderConfigProvider: Function0<IdentityProviderConfig> =
      updateIdentityProviderConfig

  private val removeIdentityProviderConfigProvider: Function0<Boolean> =
      removeIdentityProviderConfig

  // The list type allows null elements but not a null list. On the Builder path this provider
  // returns the very list instance Jackson decoded on each call, not a copy.
  private val setAsDefaultProviderProvider: Function0<List<IdentityProviderConfig?>> =
      setAsDefaultProvider

  private val removeDefaultProviderForTenantProvider: Function0<List<IdentityProviderConfig?>> =
      removeDefaultProviderForTenant

  private val generateScimTokenProvider: Function0<Tenant> = generateScimToken

  private val deleteScimTokenProvider: Function0<Tenant> = deleteScimToken

  private val resetScimMonitoringProvider: Function0<Boolean> = resetScimMonitoring

  private val replaceAvailableScimFieldsProvider: Function0<Tenant> = replaceAvailableScimFields

  private val setAvailableScimFieldsToDefaultProvider: Function0<Tenant> =
      setAvailableScimFieldsToDefault

  private val replaceScimFieldMappingProvider: Function0<Tenant> = replaceScimFieldMapping

  private val upsertTrackingProvider: Function0<Tenant> = upsertTracking

  private val deleteTrackingProvider: Function0<Tenant> = deleteTracking

  // No property getter has a backing field. Each one runs its provider on every access, so nothing
  // is cached. On the Builder path, createProfile returns the decoded ProfileId. If the response
  // had no createProfile key, each read throws IllegalStateException with the message Field
  // `createProfile` was not requested. The JvmName fixes the Java getter name as getCreateProfile.
  @get:JvmName("getCreateProfile")
  public val createProfile: ProfileId
    get() = createProfileProvider()

  @get:JvmName("getCreateTenant")
  public val createTenant: Tenant
    get() = createTenantProvider()

  @get:JvmName("getUpdateTenant")
  public val updateTenant: Tenant
    get() = updateTenantProvider()

  // The property name starts with set, but it is read-only: Java callers see only the getter
  // getSetTenantInvitationActive.
  @get:JvmName("getSetTenantInvitationActive")
  public val setTenantInvitationActive: Tenant
    get() = setTenantInvitationActiveProvider()

  @get:JvmName("getSetTenantLogo")
  public val setTenantLogo: Tenant
    get() = setTenantLogoProvider()

  @get:JvmName("getUpdateDeeplKey")
  public val updateDeeplKey: Tenant
    get() = updateDeeplKeyProvider()

  // A Boolean property can still throw. When deleteTenant was absent from the response, reading it
  // raises the default's error instead of returning false, so callers should read only the fields
  // their query asked for.
  @get:JvmName("getDeleteTenant")
  public val deleteTenant: Boolean
    get() = deleteTenantProvider()

  @get:JvmName("getUpdateTenantPermissions")
  public val updateTenantPermissions: Tenant
    get() = updateTenantPermissionsProvider()

  @get:JvmName("getUpdateCoreApp")
  public val updateCoreApp: Tenant
    get() = updateCoreAppProvider()

  @get:JvmName("getCreateExternalApp")
  public val createExternalApp: Tenant
    get() = createExternalAppProvider()

  @get:JvmName("getUpdateExternalApp")
  public val updateExternalApp: Tenant
    get() = updateExternalAppProvider()

  @get:JvmName("getDeleteExternalApp")
  public val deleteExternalApp: Tenant
    get() = deleteExternalAppProvider()

  @get:JvmName("getUpdateAppHomeScreenPositions")
  public val updateAppHomeScreenPositions: Tenant
    get() = updateAppHomeScreenPositionsProvider()

  @get:JvmName("getDeleteAppHomeScreenPositionsOfUsers")
  public val deleteAppHomeScreenPositionsOfUsers: Boolean
    get() = deleteAppHomeScreenPositionsOfUsersProvider()

  @get:JvmName("getUpdateAppPermissions")
  public val updateAppPermissions: Tenant
    get() = updateAppPermissionsProvider()

  @get:JvmName("getRepublishAllAppConfigs")
  public val republishAllAppConfigs: Boolean
    get() = republishAllAppConfigsProvider()

  @get:JvmName("getRepublishAllIdpConfigs")
  public val republishAllIdpConfigs: Boolean
    get() = republishAllIdpConfigsProvider()

  @get:JvmName("getRepublishAllTenants")
  public val republishAllTenants: Boolean
    get() = republishAllTenantsProvider()

  // Most mutations here return a Tenant, but this one and editNewsCover return their own types.
  // The provider, Builder slot and companion default for each must carry the same type parameter,
  // or the constructor call in build no longer matches.
  @get:JvmName("getEditNewsAppSettings")
  public val editNewsAppSettings: NewsAppSettings
    get() = editNewsAppSettingsProvider()

  @get:JvmName("getEditNewsCover")
  public val editNewsCover: NewsCover
    get() = editNewsCoverProvider()

  @get:JvmName("getUpdateWikiSettings")
  public val updateWikiSettings: Tenant
    get() = updateWikiSettingsProvider()

  @get:JvmName("getUpdatePeopleSettings")
  public val updatePeopleSettings: Tenant
    get() = updatePeopleSettingsProvider()

  @get:JvmName("getUpdateDriveSettings")
  public val updateDriveSettings: Tenant
    get() = updateDriveSettingsProvider()

  @get:JvmName("getAddIdentityProviderConfig")
  public val addIdentityProviderConfig: IdentityProviderConfig
    get() = addIdentityProviderConfigProvider()

  @get:JvmName("getUpdateIdentityProviderConfig")
  public val updateIdentityProviderConfig: IdentityProviderConfig
    get() = updateIdentityProviderConfigProvider()

  @get:JvmName("getRemoveIdentityProviderConfig")
  public val removeIdentityProviderConfig: Boolean
    get() = removeIdentityProviderConfigProvider()

  // An absent setAsDefaultProvider key throws on read rather than yielding an empty list. A
  // present key yields the decoded list, whose entries may be null.
  @get:JvmName("getSetAsDefaultProvider")
  public val setAsDefaultProvider: List<IdentityProviderConfig?>
    get() = setAsDefaultProviderProvider()

  @get:JvmName("getRemoveDefaultProviderForTenant")
  public val removeDefaultProviderForTenant: List<IdentityProviderConfig?>
    get() = removeDefaultProviderForTenantProvider()

  @get:JvmName("getGenerateScimToken")
  public val generateScimToken: Tenant
    get() = generateScimTokenProvider()

  @get:JvmName("getDeleteScimToken")
  public val deleteScimToken: Tenant
    get() = deleteScimTokenProvider()

  @get:JvmName("getResetScimMonitoring")
  public val resetScimMonitoring: Boolean
    get() = resetScimMonitoringProvider()

  @get:JvmName("getReplaceAvailableScimFields")
  public val replaceAvailableScimFields: Tenant
    get() = replaceAvailableScimFieldsProvider()

  // The field name already ends in Default, so its companion default is
  // setAvailableScimFieldsToDefaultDefault, following the pattern of field name plus Default.
  @get:JvmName("getSetAvailableScimFieldsToDefault")
  public val setAvailableScimFieldsToDefault: Tenant
    get() = setAvailableScimFieldsToDefaultProvider()

  @get:JvmName("getReplaceScimFieldMapping")
  public val replaceScimFieldMapping: Tenant
    get() = replaceScimFieldMappingProvider()

  @get:JvmName("getUpsertTracking")
  public val upsertTracking: Tenant
    get() = upsertTrackingProvider()

  // As with every other getter, a Mutation built from JSON that contains only deleteTracking reads
  // this field successfully, while upsertTracking, for example, still throws.
  @get:JvmName("getDeleteTracking")
  public val deleteTracking: Tenant
    get() = deleteTrackingProvider()

  // Jackson creates one Builder per JSON object and calls the with-method whose JsonProperty
  // matches each key. It then calls build, which is the build-method name JsonPOJOBuilder expects
  // by default, just as with is its default method prefix. The __typename key is skipped
  // explicitly. Any other key without a matching method is handled by the mapper's
  // unknown-property setting. Example: {"__typename":"Mutation","createTenant":{...}} leads to one
  // call, withCreateTenant(decodedTenant), then build.
  @JsonPOJOBuilder
  @JsonIgnoreProperties("__typename")
  public class Builder {
    // Each Builder slot starts at the same shared companion default the constructor uses, so a
    // field whose key never appears reaches the Mutation as the throwing lambda. The slots are var
    // because each with-method replaces the lambda. If the same key is passed twice, the later
    // call overwrites the earlier one and the last value wins.
    private var createProfile: Function0<ProfileId> = createProfileDefault

    private var createTenant: Function0<Tenant> = createTenantDefault

    private var updateTenant: Function0<Tenant> = updateTenantDefault

    private var setTenantInvitationActive: Function0<Tenant> = setTenantInvitationActiveDefault

    private var setTenantLogo: Function0<Tenant> = setTenantLogoDefault

    private var updateDeeplKey: Function0<Tenant> = updateDeeplKeyDefault

    private var deleteTenant: Function0<Boolean> = deleteTenantDefault

    private var updateTenantPermissions: Function0<Tenant> = updateTenantPermissionsDefault

    private var updateCoreApp: Function0<Tenant> = updateCoreAppDefault

    private var createExternalApp: Function0<Tenant> = createExternalAppDefault

    private var updateExternalApp: Function0<Tenant> = updateExternalAppDefault

    private var deleteExternalApp: Function0<Tenant> = deleteExternalAppDefault

    private var updateAppHomeScreenPositions: Function0<Tenant> = updateAppHomeScreenPositionsDefault

    private var deleteAppHomeScreenPositionsOfUsers: Function0<Boolean> =
        deleteAppHomeScreenPositionsOfUsersDefault

    private var updateAppPermissions: Function0<Tenant> = updateAppPermissionsDefault

    private var republishAllAppConfigs: Function0<Boolean> = republishAllAppConfigsDefault

    private var republishAllIdpConfigs: Function0<Boolean> = republishAllIdpConfigsDefault

    private var republishAllTenants: Function0<Boolean> = republishAllTenantsDefault

    private var editNewsAppSettings: Function0<NewsAppSettings> = editNewsAppSettingsDefault

    private var editNewsCover: Function0<NewsCover> = editNewsCoverDefault

    private var updateWikiSettings: Function0<Tenant> = updateWikiSettingsDefault

    private var updatePeopleSettings: Function0<Tenant> = updatePeopleSettingsDefault

    private var updateDriveSettings: Function0<Tenant> = updateDriveSettingsDefault

    private var addIdentityProviderConfig: Function0<IdentityProviderConfig> =
        addIdentityProviderConfigDefault

    private var updateIdentityProviderConfig: Function0<IdentityProviderConfig> =
        updateIdentityProviderConfigDefault

    private var removeIdentityProviderConfig: Function0<Boolean> = removeIdentityProviderConfigDefault

    private var setAsDefaultProvider: Function0<List<IdentityProviderConfig?>> = setAsDefaultProviderDefault

    private var removeDefaultProviderForTenant: Function0<List<IdentityProviderConfig?>> =
        removeDefaultProviderForTenantDefault

    private var generateScimToken: Function0<Tenant> = generateScimTokenDefault

    private var deleteScimToken: Function0<Tenant> = deleteScimTokenDefault

    private var resetScimMonitoring: Function0<Boolean> = resetScimMonitoringDefault

    private var replaceAvailableScimFields: Function0<Tenant> = replaceAvailableScimFieldsDefault

    private var setAvailableScimFieldsToDefault: Function0<Tenant> =
        setAvailableScimFieldsToDefaultDefault

    private var replaceScimFieldMapping: Function0<Tenant> = replaceScimFieldMappingDefault

    private var upsertTracking: Function0<Tenant> = upsertTrackingDefault

    // Reassigning these slots after build does not affect a Mutation already made. build passes
    // the current function references, and the Mutation keeps them in its own val providers.
    private var deleteTracking: Function0<Tenant> = deleteTrackingDefault

    // Kotlin checks the non-null parameters of public functions, so a JSON null for createProfile
    // makes this call fail instead of storing null. The lambda captures the argument and returns
    // it unchanged on every later call. Returning this allows chaining, as in
    // Builder().withCreateProfile(id).build().
    @JsonProperty("createProfile")
    public fun withCreateProfile(createProfile: ProfileId): Builder {
      this.createProfile = {
        createProfile
      }
      return this
    }

    @JsonProperty("createTenant")
    public fun withCreateTenant(createTenant: Tenant): Builder {
      this.createTenant = {
        createTenant
      }
      return this
    }

    @JsonProperty("updateTenant")
    public fun withUpdateTenant(updateTenant: Tenant): Builder {
      this.updateTenant = {
        updateTenant
      }
      return this
    }

    @JsonProperty("setTenantInvitationActive")
    public fun withSetTenantInvitationActive(setTenantInvitationActive: Tenant): Builder {
      this.setTenantInvitationActive = {
        setTenantInvitationActive
      }
      return this
    }

    @JsonProperty("setTenantLogo")
    public fun withSetTenantLogo(setTenantLogo: Tenant): Builder {
      this.setTenantLogo = {
        setTenantLogo
      }
      return this
    }

    @JsonProperty("updateDeeplKey")
    public fun withUpdateDeeplKey(updateDeeplKey: Tenant): Builder {
      this.updateDeeplKey = {
        updateDeeplKey
      }
      return this
    }

    // The Boolean is captured by value. So withDeleteTenant(false) yields a Mutation whose
    // deleteTenant reads false, which differs from leaving the key out, where reading throws.
    @JsonProperty("deleteTenant")
    public fun withDeleteTenant(deleteTenant: Boolean): Builder {
      this.deleteTenant = {
        deleteTenant
      }
      return this
    }

    @JsonProperty("updateTenantPermissions")
    public fun withUpdateTenantPermissions(updateTenantPermissions: Tenant): Builder {
      this.updateTenantPermissions = {
        updateTenantPermissions
      }
      return this
    }

    @JsonProperty("updateCoreApp")
    public fun withUpdateCoreApp(updateCoreApp: Tenant): Builder {
      this.updateCoreApp = {
        updateCoreApp
      }
      return this
    }

    @JsonProperty("createExternalApp")
    public fun withCreateExternalApp(createExternalApp: Tenant): Builder {
      this.createExternalApp = {
        createExternalApp
      }
      return this
    }

    @JsonProperty("updateExternalApp")
    public fun withUpdateExternalApp(updateExternalApp: Tenant): Builder {
      this.updateExternalApp = {
        updateExternalApp
      }
      return this
    }

    @JsonProperty("deleteExternalApp")
    public fun withDeleteExternalApp(deleteExternalApp: Tenant): Builder {
      this.deleteExternalApp = {
        deleteExternalApp
      }
      return this
    }

    @JsonProperty("updateAppHomeScreenPositions")
    public fun withUpdateAppHomeScreenPositions(updateAppHomeScreenPositions: Tenant): Builder {
      this.updateAppHomeScreenPositions = {
        updateAppHomeScreenPositions
      }
      return this
    }

    @JsonProperty("deleteAppHomeScreenPositionsOfUsers")
    public
        fun withDeleteAppHomeScreenPositionsOfUsers(deleteAppHomeScreenPositionsOfUsers: Boolean):
        Builder {
      this.deleteAppHomeScreenPositionsOfUsers = {
        deleteAppHomeScreenPositionsOfUsers
      }
      return this
    }

    @JsonProperty("updateAppPermissions")
    public fun withUpdateAppPermissions(updateAppPermissions: Tenant): Builder {
      this.updateAppPermissions = {
        updateAppPermissions
      }
      return this
    }

    @JsonProperty("republishAllAppConfigs")
    public fun withRepublishAllAppConfigs(republishAllAppConfigs: Boolean): Builder {
      this.republishAllAppConfigs = {
        republishAllAppConfigs
      }
      return this
    }

    @JsonProperty("republishAllIdpConfigs")
    public fun withRepublishAllIdpConfigs(republishAllIdpConfigs: Boolean): Builder {
      this.republishAllIdpConfigs = {
        republishAllIdpConfigs
      }
      return this
    }

    @JsonProperty("republishAllTenants")
    public fun withRepublishAllTenants(republishAllTenants: Boolean): Builder {
      this.republishAllTenants = {
        republishAllTenants
      }
      return this
    }

    @JsonProperty("editNewsAppSettings")
    public fun withEditNewsAppSettings(editNewsAppSettings: NewsAppSettings): Builder {
      this.editNewsAppSettings = {
        editNewsAppSettings
      }
      return this
    }

    @JsonProperty("editNewsCover")
    public fun withEditNewsCover(editNewsCover: NewsCover): Builder {
      this.editNewsCover = {
        editNewsCover
      }
      return this
    }

    @JsonProperty("updateWikiSettings")
    public fun withUpdateWikiSettings(updateWikiSettings: Tenant): Builder {
      this.updateWikiSettings = {
        updateWikiSettings
      }
      return this
    }

    @JsonProperty("updatePeopleSettings")
    public fun withUpdatePeopleSettings(updatePeopleSettings: Tenant): Builder {
      this.updatePeopleSettings = {
        updatePeopleSettings
      }
      return this
    }

    @JsonProperty("updateDriveSettings")
    public fun withUpdateDriveSettings(updateDriveSettings: Tenant): Builder {
      this.updateDriveSettings = {
        updateDriveSettings
      }
      return this
    }

    // The lambda returns the same IdentityProviderConfig reference Jackson decoded, not a copy, so
    // every read of addIdentityProviderConfig sees that one instance.
    @JsonProperty("addIdentityProviderConfig")
    public fun withAddIdentityProviderConfig(addIdentityProviderConfig: IdentityProviderConfig):
        Builder {
      this.addIdentityProviderConfig = {
        addIdentityProviderConfig
      }
      return this
    }

    @JsonProperty("updateIdentityProviderConfig")
    public fun withUpdateIdentityProviderConfig(updateIdentityProviderConfig: IdentityProviderConfig):
        Builder {
      this.updateIdentityProviderConfig = {
        updateIdentityProviderConfig
      }
      return this
    }

    @JsonProperty("removeIdentityProviderConfig")
    public fun withRemoveIdentityProviderConfig(removeIdentityProviderConfig: Boolean): Builder {
      this.removeIdentityProviderConfig = {
        removeIdentityProviderConfig
      }
      return this
    }

    // A list with null entries, such as [config, null], is accepted because the element type is
    // nullable. Only a null list is rejected, by the parameter check.
    @JsonProperty("setAsDefaultProvider")
    public fun withSetAsDefaultProvider(setAsDefaultProvider: List<IdentityProviderConfig?>):
        Builder {
      this.setAsDefaultProvider = {
        setAsDefaultProvider
      }
      return this
    }

    @JsonProperty("removeDefaultProviderForTenant")
    public
        fun withRemoveDefaultProviderForTenant(removeDefaultProviderForTenant: List<IdentityProviderConfig?>):
        Builder {
      this.removeDefaultProviderForTenant = {
        removeDefaultProviderForTenant
      }
      return this
    }

    // The Tenant passed here is kept exactly as decoded. Neither this method nor the getter that
    // later returns it inspects any of its fields.
    @JsonProperty("generateScimToken")
    public fun withGenerateScimToken(generateScimToken: Tenant): Builder {
      this.generateScimToken = {
        generateScimToken
      }
      return this
    }

    @JsonProperty("deleteScimToken")
    public fun withDeleteScimToken(deleteScimToken: Tenant): Builder {
      this.deleteScimToken = {
        deleteScimToken
      }
      return this
    }

    @JsonProperty("resetScimMonitoring")
    public fun withResetScimMonitoring(resetScimMonitoring: Boolean): Builder {
      this.resetScimMonitoring = {
        resetScimMonitoring
      }
      return this
    }

    @JsonProperty("replaceAvailableScimFields")
    public fun withReplaceAvailableScimFields(replaceAvailableScimFields: Tenant): Builder {
      this.replaceAvailableScimFields = {
        replaceAvailableScimFields
      }
      return this
    }

    @JsonProperty("setAvailableScimFieldsToDefault")
    public fun withSetAvailableScimFieldsToDefault(setAvailableScimFieldsToDefault: Tenant): Builder {
      this.setAvailableScimFieldsToDefault = {
        setAvailableScimFieldsToDefault
      }
      return this
    }

    @JsonProperty("replaceScimFieldMapping")
    public fun withReplaceScimFieldMapping(replaceScimFieldMapping: Tenant): Builder {
      this.replaceScimFieldMapping = {
        replaceScimFieldMapping
      }
      return this
    }

    @JsonProperty("upsertTracking")
    public fun withUpsertTracking(upsertTracking: Tenant): Builder {
      this.upsertTracking = {
        upsertTracking
      }
      return this
    }

    // Like every with-method, this may be called at any time before build. Calling it after build
    // changes only later builds, not Mutations already returned.
    @JsonProperty("deleteTracking")
    public fun withDeleteTracking(deleteTracking: Tenant): Builder {
      this.deleteTracking = {
        deleteTracking
      }
      return this
    }

    // Every slot is passed by name, so argument order cannot mix fields up, and each Mutation
    // field gets either the decoded value or the throwing default. The Builder is not reset, so
    // calling build twice yields two Mutations that share the same lambdas.
    public fun build(): Mutation = Mutation(
        createProfile = createProfile,
        createTenant = createTenant,
        updateTenant = updateTenant,
        setTenantInvitationActive = setTenantInvitationActive,
        setTenantLogo = setTenantLogo,
        updateDeeplKey = updateDeeplKey,
        deleteTenant = deleteTenant,
        updateTenantPermissions = updateTenantPermissions,
        updateCoreApp = updateCoreApp,
        createExternalApp = createExternalApp,
        updateExternalApp = updateExternalApp,
        deleteExternalApp = deleteExternalApp,
        updateAppHomeScreenPositions = updateAppHomeScreenPositions,
        deleteAppHomeScreenPositionsOfUsers = deleteAppHomeScreenPositionsOfUsers,
        updateAppPermissions = updateAppPermissions,
        republishAllAppConfigs = republishAllAppConfigs,
        republishAllIdpConfigs = republishAllIdpConfigs,
        republishAllTenants = republishAllTenants,
        editNewsAppSettings = editNewsAppSettings,
        editNewsCover = editNewsCover,
        updateWikiSettings = updateWikiSettings,
        updatePeopleSettings = updatePeopleSettings,
        updateDriveSettings = updateDriveSettings,
        addIdentityProviderConfig = addIdentityProviderConfig,
        updateIdentityProviderConfig = updateIdentityProviderConfig,
        removeIdentityProviderConfig = removeIdentityProviderConfig,
        setAsDefaultProvider = setAsDefaultProvider,
        removeDefaultProviderForTenant = removeDefaultProviderForTenant,
        generateScimToken = generateScimToken,
        deleteScimToken = deleteScimToken,
        resetScimMonitoring = resetScimMonitoring,
        replaceAvailableScimFields = replaceAvailableScimFields,
        setAvailableScimFieldsToDefault = setAvailableScimFieldsToDefault,
        replaceScimFieldMapping = replaceScimFieldMapping,
        upsertTracking = upsertTracking,
        deleteTracking = deleteTracking
    )
  }

  // The defaults live in the companion so that one lambda per field is shared by every constructor
  // call and every Builder. They capture nothing and hold no state. Each calls Kotlin's error,
  // which throws IllegalStateException with a message naming the field, so the message from
  // reading an unrequested field shows its name.
  public companion object {
    /**
     * This lambda is both the constructor default and the Builder's initial slot, so it throws
     * only when createProfile is read, never while a Mutation is built. As a result, deserializing
     * an empty JSON object {} succeeds and every read then throws.
     */
    private val createProfileDefault: Function0<ProfileId> = {
      error("Field `createProfile` was not requested")
    }

    private val createTenantDefault: Function0<Tenant> = {
      error("Field `createTenant` was not requested")
    }

    private val updateTenantDefault: Function0<Tenant> = {
      error("Field `updateTenant` was not requested")
    }

    private val setTenantInvitationActiveDefault: Function0<Tenant> = {
      error("Field `setTenantInvitationActive` was not requested")
    }

    private val setTenantLogoDefault: Function0<Tenant> = {
      error("Field `setTenantLogo` was not requested")
    }

    private val updateDeeplKeyDefault: Function0<Tenant> = {
      error("Field `updateDeeplKey` was not requested")
    }

    private val deleteTenantDefault: Function0<Boolean> = {
      error("Field `deleteTenant` was not requested")
    }

    private val updateTenantPermissionsDefault: Function0<Tenant> = {
      error("Field `updateTenantPermissions` was not requested")
    }

    private val updateCoreAppDefault: Function0<Tenant> = {
      error("Field `updateCoreApp` was not requested")
    }

    private val createExternalAppDefault: Function0<Tenant> = {
      error("Field `createExternalApp` was not requested")
    }

    private val updateExternalAppDefault: Function0<Tenant> = {
      error("Field `updateExternalApp` was not requested")
    }

    private val deleteExternalAppDefault: Function0<Tenant> = {
      error("Field `deleteExternalApp` was not requested")
    }

    private val updateAppHomeScreenPositionsDefault: Function0<Tenant> = {
      error("Field `updateAppHomeScreenPositions` was not requested")
    }

    private val deleteAppHomeScreenPositionsOfUsersDefault: Function0<Boolean> = {
      error("Field `deleteAppHomeScreenPositionsOfUsers` was not requested")
    }

    private val updateAppPermissionsDefault: Function0<Tenant> = {
      error("Field `updateAppPermissions` was not requested")
    }

    private val republishAllAppConfigsDefault: Function0<Boolean> = {
      error("Field `republishAllAppConfigs` was not requested")
    }

    private val republishAllIdpConfigsDefault: Function0<Boolean> = {
      error("Field `republishAllIdpConfigs` was not requested")
    }

    private val republishAllTenantsDefault: Function0<Boolean> = {
      error("Field `republishAllTenants` was not requested")
    }

    private val editNewsAppSettingsDefault: Function0<NewsAppSettings> = {
      error("Field `editNewsAppSettings` was not requested")
    }

    private val editNewsCoverDefault: Function0<NewsCover> = {
      error("Field `editNewsCover` was not requested")
    }

    private val updateWikiSettingsDefault: Function0<Tenant> = {
      error("Field `updateWikiSettings` was not requested")
    }

    private val updatePeopleSettingsDefault: Function0<Tenant> = {
      error("Field `updatePeopleSettings` was not requested")
    }

    private val updateDriveSettingsDefault: Function0<Tenant> = {
      error("Field `updateDriveSettings` was not requested")
    }

    private val addIdentityProviderConfigDefault: Function0<IdentityProviderConfig> = {
      error("Field `addIdentityProviderConfig` was not requested")
    }

    private val updateIdentityProviderConfigDefault: Function0<IdentityProviderConfig> = {
      error("Field `updateIdentityProviderConfig` was not requested")
    }

    private val removeIdentityProviderConfigDefault: Function0<Boolean> = {
      error("Field `removeIdentityProviderConfig` was not requested")
    }

    private val setAsDefaultProviderDefault: Function0<List<IdentityProviderConfig?>> = {
      error("Field `setAsDefaultProvider` was not requested")
    }

    /**
     * The field name inside the message is a plain string, so it must be kept in step with the
     * property name by hand. Nothing ties the text to the field, and a renamed field would still
     * report its old name.
     */
    private val removeDefaultProviderForTenantDefault: Function0<List<IdentityProviderConfig?>> =
        {
      error("Field `removeDefaultProviderForTenant` was not requested")
    }

    private val generateScimTokenDefault: Function0<Tenant> = {
      error("Field `generateScimToken` was not requested")
    }

    private val deleteScimTokenDefault: Function0<Tenant> = {
      error("Field `deleteScimToken` was not requested")
    }

    private val resetScimMonitoringDefault: Function0<Boolean> = {
      error("Field `resetScimMonitoring` was not requested")
    }

    private val replaceAvailableScimFieldsDefault: Function0<Tenant> = {
      error("Field `replaceAvailableScimFields` was not requested")
    }

    private val setAvailableScimFieldsToDefaultDefault: Function0<Tenant> = {
      error("Field `setAvailableScimFieldsToDefault` was not requested")
    }

    private val replaceScimFieldMappingDefault: Function0<Tenant> = {
      error("Field `replaceScimFieldMapping` was not requested")
    }

    private val upsertTrackingDefault: Function0<Tenant> = {
      error("Field `upsertTracking` was not requested")
    }

    /**
     * When a mutation field is added, it needs its own default here as well as a constructor
     * parameter, a provider, a getter, a Builder slot, a with-method and a build argument. If any
     * of these is left out, the new field either fails to compile or never reaches the Mutation.
     */
    private val deleteTrackingDefault: Function0<Tenant> = {
      error("Field `deleteTracking` was not requested")
    }
  }
}
