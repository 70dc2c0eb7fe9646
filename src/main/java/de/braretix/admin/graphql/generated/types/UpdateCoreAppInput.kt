/*
 * Carries the arguments for updating a core app: a required id plus optional changes to active
 * state, both colors, the icon, and placement additions and removals. Jackson fills each property
 * from the JSON key named in its @JsonProperty. The nullable defaults let a caller send only the
 * values that should change.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.netflix.graphql.dgs.codegen.GraphQLInput

import de.braretix.admin.id.CoreAppId
import de.braretix.admin.id.DocumentId
import de.braretix.admin.model.HexColor

// Omitted arguments are registered with the DefaultTracker through default() and end up null.
class UpdateCoreAppInput @JsonCreator constructor(
  @JsonProperty("id")
  val id: CoreAppId,
  @JsonProperty("active")
  val active: Boolean? = default<UpdateCoreAppInput, Boolean?>("active", null),
  @JsonProperty("appColor")
  val appColor: HexColor? = default<UpdateCoreAppInput, HexColor?>("appColor", null),
  @JsonProperty("homeScreenAppColor")
  val homeScreenAppColor: HexColor? = default<UpdateCoreAppInput, HexColor?>("homeScreenAppColor", null),
  @JsonProperty("iconId")
  val iconId: DocumentId? = default<UpdateCoreAppInput, DocumentId?>("iconId", null),
  @JsonProperty("removeIcon")
  val removeIcon: Boolean? = default<UpdateCoreAppInput, Boolean?>("removeIcon", null),
  @JsonProperty("placementAdds")
  val placementAdds: List<AppPlacementInput>? = default<UpdateCoreAppInput, List<AppPlacementInput>?>("placementAdds", null),
  @JsonProperty("placementRemoves")
  val placementRemoves: List<AppPlacementInput>? = default<UpdateCoreAppInput, List<AppPlacementInput>?>("placementRemoves", null),
) : GraphQLInput() {
  /**
   * Pairs every property with its JSON key in declaration order and keeps null values, so the list
   * always has eight entries whatever arguments were sent.
   */
  override fun fields(): List<Pair<String, Any?>> = listOf("id" to id,"active" to active,"appColor" to appColor,"homeScreenAppColor" to homeScreenAppColor,"iconId" to iconId,"removeIcon" to removeIcon,"placementAdds" to placementAdds,"placementRemoves" to placementRemoves,)
}
