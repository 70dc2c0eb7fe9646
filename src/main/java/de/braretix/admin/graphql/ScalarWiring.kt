/*
 * Registers the custom scalars with the DGS runtime wiring, each built by stringScalar from a
 * parse function. Results go out as their toString. Input from variables or query literals goes
 * through that function, and an IllegalArgumentException it throws becomes a GraphQL coercion
 * error naming the scalar.
 */
package de.braretix.admin.graphql

import com.netflix.graphql.dgs.DgsComponent
import com.netflix.graphql.dgs.DgsRuntimeWiring
import de.braretix.admin.id.ClientRegistrationId
import de.braretix.admin.id.DocumentId
import de.braretix.admin.id.TenantId
import de.braretix.admin.model.HexColor
import graphql.GraphQLContext
import graphql.execution.CoercedVariables
import graphql.language.StringValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.CoercingParseLiteralException
import graphql.schema.CoercingParseValueException
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import java.util.Locale
import java.util.UUID

/**
 * The schema's custom scalars: ids and colors, each written as the string its toString gives.
 */
@DgsComponent
class ScalarWiring {
    /**
     * Both id types parse a UUID, so a malformed id string fails in UUID.fromString with
     * IllegalArgumentException.
     */
    @DgsRuntimeWiring
    fun addScalars(builder: RuntimeWiring.Builder): RuntimeWiring.Builder = builder
        .scalar(stringScalar("TenantId") { TenantId(UUID.fromString(it)) })
        .scalar(stringScalar("DocumentId", DocumentId::fromStringValue))
        .scalar(stringScalar("ClientRegistrationId") { ClientRegistrationId(UUID.fromString(it)) })
        .scalar(stringScalar("HexColor", ::HexColor))

    private fun stringScalar(name: String, parse: (String) -> Any): GraphQLScalarType =
        GraphQLScalarType.newScalar().name(name).coercing(object : Coercing<Any, String> {
            override fun serialize(dataFetcherResult: Any, graphQLContext: GraphQLContext, locale: Locale) =
                dataFetcherResult.toString()

            // Variable values may be of any type, hence toString: a number 5 turns into "5" and
            // then fails like any bad string would.
            override fun parseValue(input: Any, graphQLContext: GraphQLContext, locale: Locale) =
                parseOrNull(input.toString()) ?: throw CoercingParseValueException("Not a $name: '$input'")

            override fun parseLiteral(
                input: Value<*>,
                variables: CoercedVariables,
                graphQLContext: GraphQLContext,
                locale: Locale,
            ): Any {
                // Only string literals are accepted. An int or enum literal gives null here, and
                // the error message then shows 'null'.
                val value = (input as? StringValue)?.value
                return value?.let(::parseOrNull) ?: throw CoercingParseLiteralException("Not a $name: '$value'")
            }

            // Only IllegalArgumentException is turned into null and thus into a coercion error;
            // any other exception from parse propagates as is.
            private fun parseOrNull(value: String) = try {
                parse(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        }).build()
}
