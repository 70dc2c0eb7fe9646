package de.braretix.admin.application.web.wiki

/**
 * Type of Tenant.wikiSettings; the wiki settings are not served by this program.
 */
class WikiSettings
