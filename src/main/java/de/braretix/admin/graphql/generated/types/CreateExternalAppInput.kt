/*
 * Carries the data for creating an external app, which Jackson builds through the annotated
 * constructor. name, url, clients, active and placementAdds have no default. iconId,
 * homeScreenAppColor and openUrlIn fall back to null through default(...). fields() exposes the
 * same values by name to the GraphQLInput base class.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.netflix.graphql.dgs.codegen.GraphQLInput
import com.netflix.graphql.dgs.codegen.GraphQLInput.Companion.default

import de.braretix.admin.domain.appsettings.model.ExternalAppSettings
import de.braretix.admin.id.DocumentId
import de.braretix.admin.model.HexColor

class CreateExternalAppInput @JsonCreator constructor(
	@JsonProperty("name")
	val name: String,
	@JsonProperty("url")
	val url: String,
	@JsonProperty("clients")
	val clients: List<ExternalAppSettings.Client>,
	@JsonProperty("iconId")
	val iconId: DocumentId? = default<CreateExternalAppInput, DocumentId?>("iconId", null),
	@JsonProperty("active")
	val active: Boolean,
	@JsonProperty("homeScreenAppColor")
	val homeScreenAppColor: HexColor? = default<CreateExternalAppInput, HexColor?>("homeScreenAppColor", null),
	@JsonProperty("openUrlIn")
	val openUrlIn: ExternalAppSettings.OpenUrlIn? = default<CreateExternalAppInput, ExternalAppSettings.OpenUrlIn?>("openUrlIn", null),
	@JsonProperty("placementAdds")
	val placementAdds: List<AppPlacementInput>
) : GraphQLInput() {
	override fun fields(): List<Pair<String, Any?>> = listOf(
				"name" to name,
				"url" to url,
				"clients" to clients,
				"iconId" to iconId,
				"active" to active,
				"homeScreenAppColor" to homeScreenAppColor,
				"openUrlIn" to openUrlIn,
				"placementAdds" to placementAdds
	)
}
