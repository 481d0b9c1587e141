/*
 * Tags PlatformPresentationModule with id s16j96, which its definitions cite in moduleTagId.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaModule

@MetaModule(
    value = "com.almefen.flow.core.presentation.di.PlatformPresentationModule",
    id = "s16j96"
)
class _KSP_ComCyreRiaCorePresentationDiPlatformPresentationModule
