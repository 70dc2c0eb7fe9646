/*
 * Carries an optional color value per named key as a GraphQL input object. Jackson builds it
 * through the JsonCreator constructor, matching each JSON key to the parameter with the same
 * JsonProperty name. A key absent from the JSON takes the result of default<ColorThemeInput,
 * String?>(name, null), called with that same key.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.netflix.graphql.dgs.codegen.GraphQLInput

public class ColorThemeInput @JsonCreator constructor(
  @JsonProperty("highlight") public val highlight: String? = default<ColorThemeInput, String?>("highlight", null),
  @JsonProperty("admin") public val admin: String? = default<ColorThemeInput, String?>("admin", null),
  @JsonProperty("chat") public val chat: String? = default<ColorThemeInput, String?>("chat", null),
  @JsonProperty("connect") public val connect: String? = default<ColorThemeInput, String?>("connect", null),
  @JsonProperty("drive") public val drive: String? = default<ColorThemeInput, String?>("drive", null),
  @JsonProperty("news") public val news: String? = default<ColorThemeInput, String?>("news", null),
  @JsonProperty("people") public val people: String? = default<ColorThemeInput, String?>("people", null),
  @JsonProperty("tasks") public val tasks: String? = default<ColorThemeInput, String?>("tasks", null),
  @JsonProperty("wiki") public val wiki: String? = default<ColorThemeInput, String?>("wiki", null)
) : GraphQLInput() {
  /**
   * The pairs follow constructor order and use the JSON key names. A property that is null still
   * yields a pair such as "chat" to null rather than being dropped.
   */
  override fun fields(): List<Pair<String, Any?>> = listOf(
      "highlight" to highlight,
      "admin" to admin,
      "chat" to chat,
      "connect" to connect,
      "drive" to drive,
      "news" to news,
      "people" to people,
      "tasks" to tasks,
      "wiki" to wiki
  )
}
