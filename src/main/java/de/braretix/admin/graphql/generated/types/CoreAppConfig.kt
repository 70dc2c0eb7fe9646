/*
 * Holds one app configuration as a GraphQL result object implementing AppConfig, with every
 * property stored as a zero-argument function that runs on each read. Jackson deserializes it
 * through the nested Builder, where each JSON property calls a with... method that wraps the value
 * in a constant lambda, and build() passes all ten functions to the constructor. A property left
 * unset keeps a companion default that throws IllegalStateException naming the field. A partially
 * requested object can therefore be built, but reading an unrequested field fails when it is
 * accessed rather than when the object is constructed.
 */
@file:Suppress("INAPPLICABLE_JVM_NAME")

package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

import de.braretix.admin.domain.appsettings.model.CoreApp
import de.braretix.admin.id.CoreAppId

/**
 * With Id.NONE no type id property is written or expected, so the concrete class comes from the
 * builder named below rather than from a discriminator in the JSON.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NONE
)
@JsonDeserialize(
  builder = CoreAppConfig.Builder::class
)
/**
 * Callers may pass any lambda, including one that computes its value lazily. Nothing is cached, so
 * the lambda runs again on every read of the matching property.
 */
public class CoreAppConfig(
  id: () -> CoreAppId = idDefault,
  active: () -> Boolean = activeDefault,
  icon: () -> AppConfigIcon = iconDefault,
  appType: () -> AppConfigType = appTypeDefault,
  appColor: () -> Color = appColorDefault,
  homeScreenAppColor: () -> Color = homeScreenAppColorDefault,
  name: () -> String = nameDefault,
  position: () -> Int = positionDefault,
  placements: () -> List<AppPlacement> = placementsDefault,
  app: () -> CoreApp = appDefault
) : AppConfig {
  /**
   * The getter invokes this function on each access, so a throwing default only surfaces when id
   * is actually read.
   */
  private val __id: () -> CoreAppId = id

  private val __active: () -> Boolean = active

  private val __icon: () -> AppConfigIcon = icon

  private val __appType: () -> AppConfigType = appType

  private val __appColor: () -> Color = appColor

  private val __homeScreenAppColor: () -> Color = homeScreenAppColor

  private val __name: () -> String = name

  private val __position: () -> Int = position

  private val __placements: () -> List<AppPlacement> = placements

  private val __app: () -> CoreApp = app

  /**
   * Unique Identifier.
   */
  @get:JvmName("getId")
  public override val id: CoreAppId
    get() = __id.invoke()

  /**
   * If true, then the app config is active.
   */
  @get:JvmName("getActive")
  public override val active: Boolean
    get() = __active.invoke()

  /**
   * Each getter like this one evaluates its stored function. With the default, reading icon throws
   * IllegalStateException("Field `icon` was not requested") instead of returning a placeholder.
   */
  @get:JvmName("getIcon")
  public override val icon: AppConfigIcon
    get() = __icon.invoke()

  @get:JvmName("getAppType")
  public override val appType: AppConfigType
    get() = __appType.invoke()

  @get:JvmName("getAppColor")
  public override val appColor: Color
    get() = __appColor.invoke()

  @get:JvmName("getHomeScreenAppColor")
  public override val homeScreenAppColor: Color
    get() = __homeScreenAppColor.invoke()

  @get:JvmName("getName")
  public override val name: String
    get() = __name.invoke()

  /**
   * Because position is a non-null Int, an unset position throws on read rather than reading as 0.
   */
  @get:JvmName("getPosition")
  public override val position: Int
    get() = __position.invoke()

  /**
   * The list returned is the same instance that was passed to withPlacements, since the lambda
   * captures the reference rather than a copy.
   */
  @get:JvmName("getPlacements")
  public override val placements: List<AppPlacement>
    get() = __placements.invoke()

  @get:JvmName("getApp")
  public override val app: CoreApp
    get() = __app.invoke()

  /**
   * Ignoring __typename means Jackson skips the GraphQL type name key instead of looking for a
   * with... method for it.
   */
  @JsonPOJOBuilder
  @JsonIgnoreProperties("__typename")
  public class Builder {
    // Every builder field starts at the same throwing default as the constructor, so keys missing
    // from the JSON leave those properties unreadable on the built object.
    private var id: () -> CoreAppId = idDefault

    private var active: () -> Boolean = activeDefault

    private var icon: () -> AppConfigIcon = iconDefault

    private var appType: () -> AppConfigType = appTypeDefault

    private var appColor: () -> Color = appColorDefault

    private var homeScreenAppColor: () -> Color = homeScreenAppColorDefault

    private var name: () -> String = nameDefault

    private var position: () -> Int = positionDefault

    private var placements: () -> List<AppPlacement> = placementsDefault

    private var app: () -> CoreApp = appDefault

    @JsonProperty("id")
    public fun withId(id: CoreAppId) : Builder {
      // The value is captured in a constant lambda. Calling withId twice keeps only the last
      // value.
      this.id = { id }
      return this
    }

    @JsonProperty("active")
    public fun withActive(active: Boolean) : Builder {
      this.active = { active }
      return this
    }

    @JsonProperty("icon")
    public fun withIcon(icon: AppConfigIcon) : Builder {
      this.icon = { icon }
      return this
    }

    @JsonProperty("appType")
    public fun withAppType(appType: AppConfigType) : Builder {
      this.appType = { appType }
      return this
    }

    @JsonProperty("appColor")
    public fun withAppColor(appColor: Color) : Builder {
      this.appColor = { appColor }
      return this
    }

    @JsonProperty("homeScreenAppColor")
    public fun withHomeScreenAppColor(homeScreenAppColor: Color) : Builder {
      this.homeScreenAppColor = { homeScreenAppColor }
      return this
    }

    @JsonProperty("name")
    public fun withName(name: String) : Builder {
      this.name = { name }
      return this
    }

    @JsonProperty("position")
    public fun withPosition(position: Int) : Builder {
      this.position = { position }
      return this
    }

    @JsonProperty("placements")
    public fun withPlacements(placements: List<AppPlacement>) : Builder {
      this.placements = { placements }
      return this
    }

    @JsonProperty("app")
    public fun withApp(app: CoreApp) : Builder {
      this.app = { app }
      return this
    }

    // build() can be called more than once, and each call creates a new CoreAppConfig holding the
    // current lambdas. Later with... calls reassign the builder fields rather than mutating
    // anything shared, so objects already built do not change.
    public fun build(): CoreAppConfig = CoreAppConfig(
        id = id,
        active = active,
        icon = icon,
        appType = appType,
        appColor = appColor,
        homeScreenAppColor = homeScreenAppColor,
        name = name,
        position = position,
        placements = placements,
        app = app
    )
  }

  /**
   * Each default is a single shared lambda that delegates to a function returning Nothing, which
   * lets one throw stand in for any property type.
   */
  public companion object {
    private val idDefault: () -> CoreAppId = { IdDefault() }

    private val activeDefault: () -> Boolean = { ActiveDefault() }

    private val iconDefault: () -> AppConfigIcon = { IconDefault() }

    private val appTypeDefault: () -> AppConfigType = { AppTypeDefault() }

    private val appColorDefault: () -> Color = { AppColorDefault() }

    private val homeScreenAppColorDefault: () -> Color = { HomeScreenAppColorDefault() }

    private val nameDefault: () -> String = { NameDefault() }

    private val positionDefault: () -> Int = { PositionDefault() }

    private val placementsDefault: () -> List<AppPlacement> = { PlacementsDefault() }

    private val appDefault: () -> CoreApp = { AppDefault() }

    /**
     * Example: CoreAppConfig(name = { "Chat" }).name returns "Chat", while .id on the same object
     * throws IllegalStateException with the message Field `id` was not requested.
     */
    private fun IdDefault(): Nothing = throw IllegalStateException("Field `id` was not requested")

    private fun ActiveDefault(): Nothing = throw IllegalStateException("Field `active` was not requested")

    private fun IconDefault(): Nothing = throw IllegalStateException("Field `icon` was not requested")

    private fun AppTypeDefault(): Nothing = throw IllegalStateException("Field `appType` was not requested")

    private fun AppColorDefault(): Nothing = throw IllegalStateException("Field `appColor` was not requested")

    private fun HomeScreenAppColorDefault(): Nothing = throw IllegalStateException("Field `homeScreenAppColor` was not requested")

    private fun NameDefault(): Nothing = throw IllegalStateException("Field `name` was not requested")

    private fun PositionDefault(): Nothing = throw IllegalStateException("Field `position` was not requested")

    private fun PlacementsDefault(): Nothing = throw IllegalStateException("Field `placements` was not requested")

    private fun AppDefault(): Nothing = throw IllegalStateException("Field `app` was not requested")
  }
}
