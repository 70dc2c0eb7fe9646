/*
 * Holds drive settings keyed by a TenantId, and each field is read through a provider function.
 * Jackson deserializes it only through the nested Builder. The Builder replaces each throwing
 * default provider with a lambda that returns the parsed value, and build() passes those providers
 * to the constructor. Reading a property that never got a value throws IllegalStateException
 * instead of returning null.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

import de.braretix.admin.id.TenantId

@JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = DriveSettings.Builder::class)
class DriveSettings(
	id: (() -> TenantId) = idDefault,
	publicLinksEnabled: (() -> Boolean) = publicLinksEnabledDefault
) {
	/**
	 * The provider runs on every read of id, so the getter never stores a value of its own.
	 */
	private val idProvider: () -> TenantId = id

	private val publicLinksEnabledProvider: () -> Boolean = publicLinksEnabled

	@get:JvmName("getId")
	val id: TenantId
		get() = idProvider()

	@get:JvmName("getPublicLinksEnabled")
	val publicLinksEnabled: Boolean
		get() = publicLinksEnabledProvider()

	/**
	 * A builder of [DriveSettings].
	 */
	@JsonPOJOBuilder
	@JsonIgnoreProperties("__typename")
	class Builder {
		private var id: (() -> TenantId) = idDefault
		private var publicLinksEnabled: (() -> Boolean) = publicLinksEnabledDefault

		@JsonProperty("id")
		fun withId(id: TenantId) = apply {
			this.id = { id }
		}

		@JsonProperty("publicLinksEnabled")
		fun withPublicLinksEnabled(publicLinksEnabled: Boolean) = apply {
			this.publicLinksEnabled = { publicLinksEnabled }
		}

		fun build() =
			DriveSettings(
				id = id,
				publicLinksEnabled = publicLinksEnabled
			)
	}

	companion object {
		/**
		 * Example: Builder().withId(t).build().id returns t, but reading publicLinksEnabled on
		 * that object throws "Field `publicLinksEnabled` was not requested".
		 */
		private val idDefault: () -> TenantId = {
			throw IllegalStateException("Field `id` was not requested")
		}
		private val publicLinksEnabledDefault: () -> Boolean = {
			throw IllegalStateException("Field `publicLinksEnabled` was not requested")
		}
	}
}
