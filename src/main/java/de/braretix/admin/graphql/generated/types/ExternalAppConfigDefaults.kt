/*
 * Holds an external app's configuration defaults as a read-only value that Jackson builds through
 * the nested Builder. Each of the nine fields is stored as a zero-argument function, not as a
 * plain value. A with-method replaces one field's function with one that returns the given value,
 * and build() passes all nine functions to the constructor. A field that is never set keeps a
 * companion default that throws IllegalStateException. That failure shows up only when the field's
 * getter is read, not during deserialization or construction.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

import de.braretix.admin.domain.appsettings.model.ExternalAppSettings.Client
import de.braretix.admin.domain.appsettings.model.ExternalAppSettings.OpenUrlIn

/**
 * With Id.NONE, Jackson neither writes nor expects a type id property for this class.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NONE
)
@JsonDeserialize(
  builder = ExternalAppConfigDefaults.Builder::class
)
/**
 * Any constructor argument left out gets the throwing default. So ExternalAppConfigDefaults(name =
 * { "x" }) constructs fine, but reading its url throws.
 */
public class ExternalAppConfigDefaults(
  active: () -> Boolean = activeDefault,
  clients: () -> List<Client> = clientsDefault,
  homeScreenAppColor: () -> Color = homeScreenAppColorDefault,
  icon: () -> AppConfigIcon = iconDefault,
  name: () -> String = nameDefault,
  openUrlIn: () -> OpenUrlIn = openUrlInDefault,
  placements: () -> List<AppPlacement> = placementsDefault,
  url: () -> String = urlDefault,
  urlAllowList: () -> List<String> = urlAllowListDefault,
) {
  /**
   * Fields are kept as functions so that an absent field can hold a deferred failure instead of a
   * placeholder value.
   */
  private val __active: () -> Boolean = active

  private val __clients: () -> List<Client> = clients

  private val __homeScreenAppColor: () -> Color = homeScreenAppColor

  private val __icon: () -> AppConfigIcon = icon

  private val __name: () -> String = name

  private val __openUrlIn: () -> OpenUrlIn = openUrlIn

  private val __placements: () -> List<AppPlacement> = placements

  private val __url: () -> String = url

  private val __urlAllowList: () -> List<String> = urlAllowList

  /**
   * Each getter invokes the stored function on every read. If clients was never set, every read of
   * clients throws "Field `clients` was not requested", while the fields that were set still read
   * normally.
   */
  @get:JvmName("getActive")
  public val active: Boolean
    get() = __active.invoke()

  @get:JvmName("getClients")
  public val clients: List<Client>
    get() = __clients.invoke()

  @get:JvmName("getHomeScreenAppColor")
  public val homeScreenAppColor: Color
    get() = __homeScreenAppColor.invoke()

  @get:JvmName("getIcon")
  public val icon: AppConfigIcon
    get() = __icon.invoke()

  @get:JvmName("getName")
  public val name: String
    get() = __name.invoke()

  @get:JvmName("getOpenUrlIn")
  public val openUrlIn: OpenUrlIn
    get() = __openUrlIn.invoke()

  @get:JvmName("getPlacements")
  public val placements: List<AppPlacement>
    get() = __placements.invoke()

  @get:JvmName("getUrl")
  public val url: String
    get() = __url.invoke()

  @get:JvmName("getUrlAllowList")
  public val urlAllowList: List<String>
    get() = __urlAllowList.invoke()

  /**
   * The "__typename" property in incoming JSON is ignored, because no with-method handles it.
   */
  @JsonPOJOBuilder
  @JsonIgnoreProperties(
    value = ["__typename"]
  )
  /**
   * Builder is mutable and each with-method returns the same instance for chaining. Calling the
   * same with-method twice keeps only the last value.
   */
  public class Builder() {
    private var active: () -> Boolean = activeDefault

    private var clients: () -> List<Client> = clientsDefault

    private var homeScreenAppColor: () -> Color = homeScreenAppColorDefault

    private var icon: () -> AppConfigIcon = iconDefault

    private var name: () -> String = nameDefault

    private var openUrlIn: () -> OpenUrlIn = openUrlInDefault

    private var placements: () -> List<AppPlacement> = placementsDefault

    private var url: () -> String = urlDefault

    private var urlAllowList: () -> List<String> = urlAllowListDefault

    @JsonProperty(
      value = "active"
    )
    public fun withActive(active: Boolean): Builder = apply {
      // The lambda captures the argument at call time, so every later read of the built object's
      // active returns that same value.
      this.active = { active }
    }

    @JsonProperty(
      value = "clients"
    )
    public fun withClients(clients: List<Client>): Builder = apply {
      this.clients = { clients }
    }

    @JsonProperty(
      value = "homeScreenAppColor"
    )
    public fun withHomeScreenAppColor(homeScreenAppColor: Color): Builder = apply {
      this.homeScreenAppColor = { homeScreenAppColor }
    }

    @JsonProperty(
      value = "icon"
    )
    public fun withIcon(icon: AppConfigIcon): Builder = apply {
      this.icon = { icon }
    }

    @JsonProperty(
      value = "name"
    )
    public fun withName(name: String): Builder = apply {
      this.name = { name }
    }

    @JsonProperty(
      value = "openUrlIn"
    )
    public fun withOpenUrlIn(openUrlIn: OpenUrlIn): Builder = apply {
      this.openUrlIn = { openUrlIn }
    }

    @JsonProperty(
      value = "placements"
    )
    public fun withPlacements(placements: List<AppPlacement>): Builder = apply {
      this.placements = { placements }
    }

    @JsonProperty(
      value = "url"
    )
    public fun withUrl(url: String): Builder = apply {
      this.url = { url }
    }

    @JsonProperty(
      value = "urlAllowList"
    )
    public fun withUrlAllowList(urlAllowList: List<String>): Builder = apply {
      this.urlAllowList = { urlAllowList }
    }

    // build() copies the builder's current functions into the new object's vals. A with-call made
    // on this builder afterwards therefore does not change an object that was already built.
    public fun build(): ExternalAppConfigDefaults = ExternalAppConfigDefaults(
      active = active,
      clients = clients,
      homeScreenAppColor = homeScreenAppColor,
      icon = icon,
      name = name,
      openUrlIn = openUrlIn,
      placements = placements,
      url = url,
      urlAllowList = urlAllowList,
    )
  }

  /**
   * These defaults are private and shared by every constructor call and every Builder. They are
   * the only source of the "was not requested" exceptions.
   */
  public companion object {
    // Defaults for fields that were never set; reading such a field fails.
    private val activeDefault: () -> Boolean =
        { throw IllegalStateException("Field `active` was not requested") }

    /**
     * Like the others, this lambda throws only when invoked, that is, when clients is read on an
     * object where it was never set.
     */
    private val clientsDefault: () -> List<Client> =
        { throw IllegalStateException("Field `clients` was not requested") }

    private val homeScreenAppColorDefault: () -> Color =
        { throw IllegalStateException("Field `homeScreenAppColor` was not requested") }

    private val iconDefault: () -> AppConfigIcon =
        { throw IllegalStateException("Field `icon` was not requested") }

    private val nameDefault: () -> String =
        { throw IllegalStateException("Field `name` was not requested") }

    private val openUrlInDefault: () -> OpenUrlIn =
        { throw IllegalStateException("Field `openUrlIn` was not requested") }

    private val placementsDefault: () -> List<AppPlacement> =
        { throw IllegalStateException("Field `placements` was not requested") }

    private val urlDefault: () -> String =
        { throw IllegalStateException("Field `url` was not requested") }

    /**
     * urlAllowList follows the same rule: an unset allow list fails on read rather than reading as
     * an empty list.
     */
    private val urlAllowListDefault: () -> List<String> =
        { throw IllegalStateException("Field `urlAllowList` was not requested") }
  }
}
