/*
 * Tests mutations whose effects reach beyond the database. Each test makes a fresh tenant with
 * createTenant, which skips what creation published, then sends GraphQL as that tenant's manager.
 * It checks the answer, the standIns maps, the stored settings or the Kafka records. The standIns
 * object lives in GraphQlTest's companion and is shared by every test, so tests key its maps by
 * the fresh tenant id.
 */
package de.braretix.admin

import com.jayway.jsonpath.JsonPath
import org.assertj.core.api.Assertions.assertThat
import org.junit.jupiter.api.Test
import java.util.UUID

/**
 * The jobs that go through the People, Drive, Toro and permission services (their stand-ins).
 */
class ConnectedServicesTest : GraphQlTest() {
    @Test
    fun `setTenantLogo stores the id Drive gives the moved upload, deletes the old logo and publishes the tenant`() {
        val id = createTenant()
        // Sends one setTenantLogo mutation for a random upload UUID and returns the logoId from
        // the answer.
        val setLogo = { upload: UUID -> asManager(id, """mutation { setTenantLogo(tenantId: "$id", logoId: "$upload") { logoId } }""").read<String>("$.data.setTenantLogo.logoId") }

        val first = setLogo(UUID.randomUUID())
        val second = setLogo(UUID.randomUUID())

        // After the second call, the first logo is gone from driveFiles and the second is filed
        // under the tenant's typed id, tenant:<uuid>.
        assertThat(standIns.driveFiles).doesNotContainKey(first).containsEntry(second, id.toTypedString())
        // Two tenant records are awaited, one per logo change, and the second record's theme
        // carries the latest logo id.
        assertThat(JsonPath.parse(tenantRecords(2)[1].second).read<String>("$.theme.TENANT_LOGO_ID")).isEqualTo(second)
    }

    @Test
    fun `setTenantLogo still stores the new logo when the old one is unknown to Drive`() {
        val id = createTenant()
        // Points the stored logo at a random UUID that driveFiles doesn't hold. The UPDATE has no
        // WHERE, but after the per-test truncation the fresh tenant is the only row.
        jdbcClient.sql("UPDATE tenant_settings SET logo_id = :logoId").param("logoId", UUID.randomUUID()).update()

        val logoId = asManager(id, """mutation { setTenantLogo(tenantId: "$id", logoId: "${UUID.randomUUID()}") { logoId } }""")
            .read<String>("$.data.setTenantLogo.logoId")

        assertThat(standIns.driveFiles).containsKey(logoId)
        // The stored settings hold the new id even though deleting the old logo met an unknown id.
        assertThat(tenantService.getSettings(id).logoId.toString()).isEqualTo(logoId)
    }

    @Test
    fun `updateTenantPermissions grants and revokes permissions of tenant readers and publishes the changes`() {
        val id = createTenant()
        // Both grantees are registered as readers so that their adds are accepted.
        standIns.readers[id.toString()] = mutableSetOf("reader-1", "reader-2")
        val update = { adds: String, removes: String ->
            asManager(id, """mutation { updateTenantPermissions(tenantId: "$id", adds: [$adds], removes: [$removes]) { tenantPermissions { granteeId } } }""")
        }

        // The triple-quoted string gives the list content "reader-1", "reader-2"; removes stays
        // empty.
        update(""""reader-1", "reader-2"""", "")
        val answer = update("", """"reader-2"""")

        assertThat(answer.read<List<String>>("$.data.updateTenantPermissions.tenantPermissions[*].granteeId")).containsExactly("reader-1")
        // Three records in send order, each compared as key plus whether a value exists: two
        // grants, then a tombstone for reader-2.
        assertThat(records("just.permissions", 3).map { it.key() to (it.value() != null) }).containsExactly(
            "tenantPermission:$id:reader-1" to true,
            "tenantPermission:$id:reader-2" to true,
            "tenantPermission:$id:reader-2" to false,
        )
    }

    @Test
    fun `updateTenantPermissions is refused when a grantee is not a reader of the tenant`() {
        val id = createTenant()
        standIns.readers[id.toString()] = mutableSetOf("reader-1")

        // One non-reader among the adds fails the whole mutation, so the reader-1 grant is not
        // stored either.
        val answer = asManager(id, """mutation { updateTenantPermissions(tenantId: "$id", adds: ["reader-1", "stranger"], removes: []) { id } }""")

        assertThat(answer.error()).contains("Not every grantee is a reader")
        assertThat(asManager(id, "{ tenant { tenantPermissions { granteeId } } }").read<List<Any>>("$.data.tenant.tenantPermissions")).isEmpty()
    }

    @Test
    fun `updatePeopleSettings switches the birthday list that peopleSettings reads`() {
        val id = createTenant()

        val enabled = asManager(id, "mutation { updatePeopleSettings(input: { birthdayListEnabled: true }) { peopleSettings { id birthdayListEnabled } } }")
        val disabled = asManager(id, "mutation { updatePeopleSettings(input: { birthdayListEnabled: false }) { peopleSettings { birthdayListEnabled } } }")

        // The peopleSettings id equals the tenant id.
        assertThat(enabled.read<Map<String, Any>>("$.data.updatePeopleSettings.peopleSettings"))
            .isEqualTo(mapOf("id" to id.toString(), "birthdayListEnabled" to true))
        assertThat(disabled.read<Boolean>("$.data.updatePeopleSettings.peopleSettings.birthdayListEnabled")).isFalse()
    }

    @Test
    fun `updateDriveSettings switches the public links that driveSettings reads`() {
        val id = createTenant()

        val before = asManager(id, "{ tenant { driveSettings { id publicLinksEnabled } } }")
        val after = asManager(id, "mutation { updateDriveSettings(input: { publicLinksEnabled: true }) { driveSettings { publicLinksEnabled } } }")

        // Before any update, publicLinksEnabled reads false.
        assertThat(before.read<Map<String, Any>>("$.data.tenant.driveSettings")).isEqualTo(mapOf("id" to id.toString(), "publicLinksEnabled" to false))
        assertThat(after.read<Boolean>("$.data.updateDriveSettings.driveSettings.publicLinksEnabled")).isTrue()
    }

    @Test
    fun `generateScimToken makes a token with default fields that deleteScimToken removes`() {
        val id = createTenant()

        // Runs in order: generate, read the token back, then delete it.
        val generated = asManager(id, "mutation { generateScimToken { scimToken { token expiresAt } scimAvailableConfigFields } }")
        val read = asManager(id, "{ tenant { scimToken { token } } }")
        val deleted = asManager(id, "mutation { deleteScimToken { scimToken { token } } }")

        val token = generated.read<String>("$.data.generateScimToken.scimToken.token")
        // JsonPath reads expiresAt as an Int, which is widened and compared as epoch seconds
        // against the current time.
        assertThat(generated.read<Int>("$.data.generateScimToken.scimToken.expiresAt").toLong()).isGreaterThan(System.currentTimeMillis() / 1000)
        assertThat(generated.read<List<String>>("$.data.generateScimToken.scimAvailableConfigFields")).contains("userName", "emails")
        assertThat(read.read<String>("$.data.tenant.scimToken.token")).isEqualTo(token)
        assertThat(deleted.read<Any?>("$.data.deleteScimToken.scimToken")).isNull()
    }

    @Test
    fun `replaceScimFieldMapping with (a,x), (a,y), (a,x) reads back as a to x and a to y`() {
        val id = createTenant()
        // joinToString builds three input objects, all with sourceAttribute a and with
        // justAttribute x, y and x.
        val entries = listOf("x", "y", "x").joinToString { """{ sourceAttribute: "a", justAttribute: "$it" }""" }

        val answer = asManager(id, "mutation { replaceScimFieldMapping(input: [$entries]) { scimFieldMapping { sourceAttribute justAttribute } } }")

        // The duplicate (a,x) collapses: the answer lists two pairs, and fieldMappings groups them
        // as a to {x, y}.
        assertThat(answer.read<List<Map<String, String>>>("$.data.replaceScimFieldMapping.scimFieldMapping")).containsExactly(
            mapOf("sourceAttribute" to "a", "justAttribute" to "x"),
            mapOf("sourceAttribute" to "a", "justAttribute" to "y"),
        )
        assertThat(standIns.fieldMappings[id.toString()]).isEqualTo(mapOf("a" to setOf("x", "y")))
    }

    @Test
    fun `the available SCIM fields are replaced, set to default, and kept by a new token`() {
        val id = createTenant()

        val replaced = asManager(id, """mutation { replaceAvailableScimFields(input: ["title", "userName"]) { scimAvailableConfigFields } }""")
        asManager(id, "mutation { generateScimToken { id } }")
        val kept = asManager(id, "{ tenant { scimAvailableConfigFields } }")
        val defaults = asManager(id, "mutation { setAvailableScimFieldsToDefault { scimAvailableConfigFields } }")

        // A token generated after the replacement keeps the replaced list, while the default list
        // has ten entries and starts with userName.
        assertThat(replaced.read<List<String>>("$.data.replaceAvailableScimFields.scimAvailableConfigFields")).containsExactly("title", "userName")
        assertThat(kept.read<List<String>>("$.data.tenant.scimAvailableConfigFields")).containsExactly("title", "userName")
        assertThat(defaults.read<List<String>>("$.data.setAvailableScimFieldsToDefault.scimAvailableConfigFields")).hasSize(10).startsWith("userName")
        // Sent with the tenant id but no roles, the empty replacement is refused with a
        // NotAllowedException message.
        assertThat(graphQl("""mutation { replaceAvailableScimFields(input: []) { id } }""", "", id).error()).contains("NotAllowedException")
    }

    @Test
    fun `deleteAppHomeScreenPositionsOfUsers removes the positions of the tenant's users`() {
        val id = createTenant()
        // Seeds positions for one user under the tenant key; the mutation answers true and drops
        // the tenant's whole entry.
        standIns.homeScreenPositions[id.toString()] = mapOf("user-1" to listOf("CHAT", "DRIVE"))

        val answer = asManager(id, "mutation { deleteAppHomeScreenPositionsOfUsers }")

        assertThat(answer.read<Boolean>("$.data.deleteAppHomeScreenPositionsOfUsers")).isTrue()
        assertThat(standIns.homeScreenPositions).doesNotContainKey(id.toString())
    }
}
