/*
 * Carries the arguments for updating an external app: a required id plus optional changes to
 * active state, clients, icon, name, url, home-screen color, how the url opens, and placement
 * additions and removals. Jackson binds each property to the JSON key named in its @JsonProperty.
 * Every field except id is nullable with a default, so a partial update only needs the keys that
 * change.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.netflix.graphql.dgs.codegen.GraphQLInput

import de.braretix.admin.domain.appsettings.model.ExternalAppSettings
import de.braretix.admin.id.DocumentId
import de.braretix.admin.id.ExternalAppId
import de.braretix.admin.model.HexColor

// Omitted arguments are registered with the DefaultTracker through default() and end up null.
class UpdateExternalAppInput @JsonCreator constructor(
  @JsonProperty("id")
  val id: ExternalAppId,
  @JsonProperty("active")
  val active: Boolean? = default<UpdateExternalAppInput, Boolean?>("active", null),
  @JsonProperty("clients")
  val clients: List<ExternalAppSettings.Client>? = default<UpdateExternalAppInput, List<ExternalAppSettings.Client>?>("clients", null),
  @JsonProperty("iconId")
  val iconId: DocumentId? = default<UpdateExternalAppInput, DocumentId?>("iconId", null),
  @JsonProperty("removeIcon")
  val removeIcon: Boolean? = default<UpdateExternalAppInput, Boolean?>("removeIcon", null),
  @JsonProperty("name")
  val name: String? = default<UpdateExternalAppInput, String?>("name", null),
  @JsonProperty("url")
  val url: String? = default<UpdateExternalAppInput, String?>("url", null),
  @JsonProperty("homeScreenAppColor")
  val homeScreenAppColor: HexColor? = default<UpdateExternalAppInput, HexColor?>("homeScreenAppColor", null),
  @JsonProperty("openUrlIn")
  val openUrlIn: ExternalAppSettings.OpenUrlIn? = default<UpdateExternalAppInput, ExternalAppSettings.OpenUrlIn?>("openUrlIn", null),
  @JsonProperty("placementAdds")
  val placementAdds: List<AppPlacementInput>? = default<UpdateExternalAppInput, List<AppPlacementInput>?>("placementAdds", null),
  @JsonProperty("placementRemoves")
  val placementRemoves: List<AppPlacementInput>? = default<UpdateExternalAppInput, List<AppPlacementInput>?>("placementRemoves", null),
) : GraphQLInput() {
  /**
   * Lists all eleven properties with their JSON keys in declaration order, null values included,
   * so the list always has the same length whichever arguments were supplied.
   */
  override fun fields(): List<Pair<String, Any?>> = listOf("id" to id,"active" to active,"clients" to clients,"iconId" to iconId,"removeIcon" to removeIcon,"name" to name,"url" to url,"homeScreenAppColor" to homeScreenAppColor,"openUrlIn" to openUrlIn,"placementAdds" to placementAdds,"placementRemoves" to placementRemoves,)
}
