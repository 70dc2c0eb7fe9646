/*
 * Models an external app configuration in which every property is backed by a supplier function
 * rather than a stored value. The constructor takes one function per field, and each getter calls
 * that function on every read. A field left at its default throws IllegalStateException naming
 * that field, so reading a field the query never asked for fails loudly instead of yielding a
 * placeholder. Jackson builds instances through the nested Builder, whose with-methods wrap each
 * JSON value in a constant lambda and whose build hands all twelve suppliers to the constructor.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder
import de.braretix.admin.domain.appsettings.model.ExternalAppSettings
import de.braretix.admin.id.ExternalAppId

@Suppress("INAPPLICABLE_JVM_NAME")
@JsonDeserialize(builder = ExternalAppConfig.Builder::class)
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
class ExternalAppConfig(
    id: () -> ExternalAppId = idDefault,
    active: () -> Boolean = activeDefault,
    icon: () -> AppConfigIcon = iconDefault,
    appType: () -> AppConfigType = appTypeDefault,
    homeScreenAppColor: () -> Color = homeScreenAppColorDefault,
    name: () -> String = nameDefault,
    position: () -> Int = positionDefault,
    placements: () -> List<AppPlacement> = placementsDefault,
    clients: () -> List<ExternalAppSettings.Client> = clientsDefault,
    openUrlIn: () -> ExternalAppSettings.OpenUrlIn = openUrlInDefault,
    url: () -> String = urlDefault,
    isMeetApp: () -> Boolean = isMeetAppDefault
) : AppConfig {
  /**
   * Backing fields hold the supplier, not its result, so a throwing default fires only when the
   * property is read, never at construction.
   */
  private val __id: () -> ExternalAppId = id

  private val __active: () -> Boolean = active

  private val __icon: () -> AppConfigIcon = icon

  private val __appType: () -> AppConfigType = appType

  private val __homeScreenAppColor: () -> Color = homeScreenAppColor

  private val __name: () -> String = name

  private val __position: () -> Int = position

  private val __placements: () -> List<AppPlacement> = placements

  private val __clients: () -> List<ExternalAppSettings.Client> = clients

  private val __openUrlIn: () -> ExternalAppSettings.OpenUrlIn = openUrlIn

  private val __url: () -> String = url

  private val __isMeetApp: () -> Boolean = isMeetApp

  /**
   * Each read invokes the supplier anew; with no id supplied, this throws "Field `id` was not
   * requested".
   */
  @get:JvmName("getId")
  override val id: ExternalAppId
    get() = __id.invoke()

  @get:JvmName("getActive")
  override val active: Boolean
    get() = __active.invoke()

  @get:JvmName("getIcon")
  override val icon: AppConfigIcon
    get() = __icon.invoke()

  @get:JvmName("getAppType")
  override val appType: AppConfigType
    get() = __appType.invoke()

  @get:JvmName("getHomeScreenAppColor")
  override val homeScreenAppColor: Color
    get() = __homeScreenAppColor.invoke()

  @get:JvmName("getName")
  override val name: String
    get() = __name.invoke()

  @get:JvmName("getPosition")
  override val position: Int
    get() = __position.invoke()

  @get:JvmName("getPlacements")
  override val placements: List<AppPlacement>
    get() = __placements.invoke()

  @get:JvmName("getClients")
  override val clients: List<ExternalAppSettings.Client>
    get() = __clients.invoke()

  /**
   * Unlike most properties here, openUrlIn and url are not overrides, so they are reachable only
   * through an ExternalAppConfig reference, not through AppConfig.
   */
  @get:JvmName("getOpenUrlIn")
  val openUrlIn: ExternalAppSettings.OpenUrlIn
    get() = __openUrlIn.invoke()

  @get:JvmName("getUrl")
  val url: String
    get() = __url.invoke()

  /**
   * A Kotlin property named isMeetApp would get a JVM getter called isMeetApp(); this JvmName
   * forces getIsMeetApp() instead.
   */
  @get:JvmName("getIsMeetApp")
  override val isMeetApp: Boolean
    get() = __isMeetApp.invoke()

  /**
   * The defaults live here so that the constructor and Builder start from the same throwing
   * suppliers.
   */
  companion object {
    // Defaults fail on access to a field that was not part of the query
    private val idDefault: () -> ExternalAppId =
        { throw IllegalStateException("Field `id` was not requested") }

    private val activeDefault: () -> Boolean =
        { throw IllegalStateException("Field `active` was not requested") }

    private val iconDefault: () -> AppConfigIcon =
        { throw IllegalStateException("Field `icon` was not requested") }

    private val appTypeDefault: () -> AppConfigType =
        { throw IllegalStateException("Field `appType` was not requested") }

    private val homeScreenAppColorDefault: () -> Color =
        { throw IllegalStateException("Field `homeScreenAppColor` was not requested") }

    private val nameDefault: () -> String =
        { throw IllegalStateException("Field `name` was not requested") }

    private val positionDefault: () -> Int =
        { throw IllegalStateException("Field `position` was not requested") }

    private val placementsDefault: () -> List<AppPlacement> =
        { throw IllegalStateException("Field `placements` was not requested") }

    private val clientsDefault: () -> List<ExternalAppSettings.Client> =
        { throw IllegalStateException("Field `clients` was not requested") }

    private val openUrlInDefault: () -> ExternalAppSettings.OpenUrlIn =
        { throw IllegalStateException("Field `openUrlIn` was not requested") }

    private val urlDefault: () -> String =
        { throw IllegalStateException("Field `url` was not requested") }

    private val isMeetAppDefault: () -> Boolean =
        { throw IllegalStateException("Field `isMeetApp` was not requested") }
  }

  /**
   * Jackson finds the with-prefixed setters and build() by the JsonPOJOBuilder defaults, and it
   * skips the GraphQL __typename field rather than treating it as an unknown property.
   */
  @JsonPOJOBuilder
  @JsonIgnoreProperties("__typename")
  class Builder {
    /**
     * Every builder field starts at its throwing default, so a JSON object without "url" still
     * builds, but reading url on the result throws.
     */
    private var id: () -> ExternalAppId = idDefault

    private var active: () -> Boolean = activeDefault

    private var icon: () -> AppConfigIcon = iconDefault

    private var appType: () -> AppConfigType = appTypeDefault

    private var homeScreenAppColor: () -> Color = homeScreenAppColorDefault

    private var name: () -> String = nameDefault

    private var position: () -> Int = positionDefault

    private var placements: () -> List<AppPlacement> = placementsDefault

    private var clients: () -> List<ExternalAppSettings.Client> = clientsDefault

    private var openUrlIn: () -> ExternalAppSettings.OpenUrlIn = openUrlInDefault

    private var url: () -> String = urlDefault

    private var isMeetApp: () -> Boolean = isMeetAppDefault

    @JsonProperty("id")
    fun withId(id: ExternalAppId): Builder {
      // The lambda captures the argument, so the supplier returns the same instance on every read;
      // calling withId twice keeps the last value.
      this.id = { id }
      // Returning the builder allows chained calls.
      return this
    }

    @JsonProperty("active")
    fun withActive(active: Boolean): Builder {
      this.active = { active }
      return this
    }

    @JsonProperty("icon")
    fun withIcon(icon: AppConfigIcon): Builder {
      this.icon = { icon }
      return this
    }

    @JsonProperty("appType")
    fun withAppType(appType: AppConfigType): Builder {
      this.appType = { appType }
      return this
    }

    @JsonProperty("homeScreenAppColor")
    fun withHomeScreenAppColor(homeScreenAppColor: Color): Builder {
      this.homeScreenAppColor = { homeScreenAppColor }
      return this
    }

    @JsonProperty("name")
    fun withName(name: String): Builder {
      this.name = { name }
      return this
    }

    @JsonProperty("position")
    fun withPosition(position: Int): Builder {
      this.position = { position }
      return this
    }

    @JsonProperty("placements")
    fun withPlacements(placements: List<AppPlacement>): Builder {
      // The list is captured as passed, with no copy made here.
      this.placements = { placements }
      return this
    }

    @JsonProperty("clients")
    fun withClients(clients: List<ExternalAppSettings.Client>): Builder {
      this.clients = { clients }
      return this
    }

    @JsonProperty("openUrlIn")
    fun withOpenUrlIn(openUrlIn: ExternalAppSettings.OpenUrlIn): Builder {
      this.openUrlIn = { openUrlIn }
      return this
    }

    @JsonProperty("url")
    fun withUrl(url: String): Builder {
      this.url = { url }
      return this
    }

    @JsonProperty("isMeetApp")
    fun withIsMeetApp(isMeetApp: Boolean): Builder {
      this.isMeetApp = { isMeetApp }
      return this
    }

    /**
     * Only suppliers are passed and none is invoked, so build never throws for missing fields; the
     * failure waits until the matching getter is called.
     */
    fun build(): ExternalAppConfig = ExternalAppConfig(
        id = id,
        active = active,
        icon = icon,
        appType = appType,
        homeScreenAppColor = homeScreenAppColor,
        name = name,
        position = position,
        placements = placements,
        clients = clients,
        openUrlIn = openUrlIn,
        url = url,
        isMeetApp = isMeetApp
    )
  }
}
