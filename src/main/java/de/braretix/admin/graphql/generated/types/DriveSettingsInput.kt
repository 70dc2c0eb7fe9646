/*
 * Carries the optional publicLinksEnabled flag for changing drive settings. When the JSON omits
 * it, default(...) sets it to null, and fields() exposes it by name to the GraphQLInput base
 * class.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.netflix.graphql.dgs.codegen.GraphQLInput
import com.netflix.graphql.dgs.codegen.GraphQLInput.Companion.default

class DriveSettingsInput @JsonCreator constructor(
	@JsonProperty("publicLinksEnabled")
	val publicLinksEnabled: Boolean? = default<DriveSettingsInput, Boolean?>("publicLinksEnabled", null)
) : GraphQLInput() {
	override fun fields(): List<Pair<String, Any?>> = listOf(
				"publicLinksEnabled" to publicLinksEnabled
	)
}
