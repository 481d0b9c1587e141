package com.almefen.flow.core.presentation.platform.permission

/**
 * Required permissions must be granted to go on; Recommended ones count as handled even when
 * denied; Optional ones are skipped when denied.
 */
enum class PermissionType {
    /**
     * Only Required permissions block dictation, per missingRequiredPermissions.
     */
    Required,
    Recommended,
    Optional,
}
