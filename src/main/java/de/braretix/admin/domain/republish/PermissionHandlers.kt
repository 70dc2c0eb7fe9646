package de.braretix.admin.domain.republish

import de.braretix.admin.domain.appsettings.model.AppPermission
import de.braretix.admin.domain.tenant.model.TenantPermission
import de.braretix.admin.kafka.publisher.PermissionRepublisher

/**
 * Hands each tenant permission read during a republish to the republisher.
 */
fun tenantPermissionHandler(republisher: PermissionRepublisher): (TenantPermission) -> Unit = republisher::publish

/**
 * Hands each app permission read during a republish to the republisher.
 */
fun appPermissionHandler(republisher: PermissionRepublisher): (AppPermission) -> Unit = republisher::publish
