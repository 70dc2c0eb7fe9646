package de.braretix.admin.graphql.generated.types

import de.braretix.admin.domain.appsettings.model.CoreApp
import de.braretix.admin.domain.appsettings.model.ExternalAppSettings

/**
 * A core or an external app's configuration; the members only one kind has are null for the other.
 * Not served by this program.
 */
interface AppConfig {
  val id: Any

  val active: Boolean

  val icon: AppConfigIcon

  val appType: AppConfigType

  val homeScreenAppColor: Color

  val name: String

  val position: Int

  val placements: List<AppPlacement>

  /**
   * Members with a null default belong to one kind of app only. Every implementation must give the
   * others.
   */
  val appColor: Color?
    get() = null

  val app: CoreApp?
    get() = null

  val clients: List<ExternalAppSettings.Client>?
    get() = null

  val isMeetApp: Boolean?
    get() = null
}
