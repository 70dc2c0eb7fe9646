CREATE TABLE IF NOT EXISTS tenant (
    id UUID PRIMARY KEY,
    name TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS tenant_settings (
    tenant_id UUID PRIMARY KEY REFERENCES tenant (id) ON DELETE CASCADE,
    deepl_key TEXT,
    global_highlight_color TEXT NOT NULL,
    logo_id UUID
);

CREATE TABLE IF NOT EXISTS tenant_invitation (
    tenant_id UUID NOT NULL REFERENCES tenant (id) ON DELETE CASCADE,
    code TEXT NOT NULL,
    active BOOLEAN NOT NULL
);

CREATE TABLE IF NOT EXISTS tenant_permission (
    tenant_id UUID NOT NULL REFERENCES tenant (id) ON DELETE CASCADE,
    grantee_id TEXT NOT NULL,
    PRIMARY KEY (tenant_id, grantee_id)
);

CREATE TABLE IF NOT EXISTS tracking_settings (
    tenant_id UUID PRIMARY KEY REFERENCES tenant (id) ON DELETE CASCADE,
    matomo_url TEXT,
    matomo_site_id TEXT,
    matomo_auth_token TEXT,
    cookie_banner_enabled BOOLEAN NOT NULL
);

CREATE TABLE IF NOT EXISTS deleted_tenant (
    tenant_id UUID PRIMARY KEY,
    name TEXT NOT NULL,
    profile_id UUID NOT NULL,
    deleted_at TIMESTAMPTZ NOT NULL DEFAULT now()
);

CREATE TABLE IF NOT EXISTS app_settings (
    id UUID PRIMARY KEY,
    tenant_id UUID NOT NULL REFERENCES tenant (id) ON DELETE CASCADE,
    app TEXT NOT NULL,
    active BOOLEAN NOT NULL,
    position INT NOT NULL
);

CREATE TABLE IF NOT EXISTS app_placement (
    app_id UUID NOT NULL REFERENCES app_settings (id) ON DELETE CASCADE,
    user_id TEXT NOT NULL,
    type TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS app_permission (
    tenant_id UUID NOT NULL REFERENCES tenant (id) ON DELETE CASCADE,
    app TEXT NOT NULL,
    grantee_id TEXT NOT NULL,
    PRIMARY KEY (tenant_id, app, grantee_id)
);

CREATE TABLE IF NOT EXISTS user_group (
    id UUID PRIMARY KEY,
    tenant_id UUID NOT NULL REFERENCES tenant (id) ON DELETE CASCADE,
    name TEXT NOT NULL,
    all_tenant_users BOOLEAN NOT NULL
);

CREATE TABLE IF NOT EXISTS idp_config (
    id UUID PRIMARY KEY,
    tenant_id UUID NOT NULL REFERENCES tenant (id) ON DELETE CASCADE,
    client_id TEXT,
    client_secret TEXT,
    idp_name TEXT NOT NULL,
    user_name_attribute TEXT,
    type TEXT NOT NULL,
    scope TEXT,
    issuer_uri TEXT,
    authorization_uri TEXT,
    token_uri TEXT,
    user_info_uri TEXT,
    jwk_set_uri TEXT,
    targets TEXT NOT NULL,
    automatic_mode BOOLEAN NOT NULL,
    default_provider BOOLEAN NOT NULL,
    enabled BOOLEAN NOT NULL
);

CREATE TABLE IF NOT EXISTS scim_available_field (
    tenant_id UUID NOT NULL REFERENCES tenant (id) ON DELETE CASCADE,
    field TEXT NOT NULL,
    position INT NOT NULL,
    PRIMARY KEY (tenant_id, field)
);
