/*
 * Reads user groups straight from the user_group table through Spring's JdbcClient, turning each
 * row's UUID columns into TenantId and UserGroupId.
 */
package de.braretix.admin.domain.user

import de.braretix.admin.domain.user.model.UserGroup
import de.braretix.admin.id.TenantId
import de.braretix.admin.id.UserGroupId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service
import java.util.UUID

@Service
class UserService(
    private val jdbcClient: JdbcClient,
) {
    /**
     * Returns every group of every tenant, with no filter. The trailing id in ORDER BY keeps
     * groups of equal name in a stable order, and an empty table gives an empty list.
     */
    fun getAllUserGroups(): List<UserGroup> =
        jdbcClient.sql("SELECT id, tenant_id, name, all_tenant_users FROM user_group ORDER BY tenant_id, name, id")
            .query { rs, _ ->
                UserGroup(
                    UserGroupId(rs.getObject("id", UUID::class.java)),
                    TenantId(rs.getObject("tenant_id", UUID::class.java)),
                    rs.getString("name"),
                    rs.getBoolean("all_tenant_users"),
                )
            }
            .list()
}
