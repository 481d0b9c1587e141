/*
 * Provides the actual values for five Res extension properties, one per resource kind: drawables,
 * strings, string arrays, plurals and fonts. Each property reads from its own private lazy holder,
 * so its map is built on first access and the same instance is returned after that. Nothing here
 * adds entries, so every lookup by name returns null.
 */
package cyreria.ui.features.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The default lazy mode is synchronized, so concurrent first reads still create only one map,
 * which is exposed only as a read-only Map.
 */
private val allDrawableResourcesDelegate: Lazy<Map<String, DrawableResource>> = lazy {
    mutableMapOf<String, DrawableResource>()
}

public actual val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesDelegate

private val allStringResourcesDelegate: Lazy<Map<String, StringResource>> = lazy {
    mutableMapOf<String, StringResource>()
}

public actual val Res.allStringResources: Map<String, StringResource> by allStringResourcesDelegate

private val allStringArrayResourcesDelegate: Lazy<Map<String, StringArrayResource>> = lazy {
    mutableMapOf<String, StringArrayResource>()
}

public actual val Res.allStringArrayResources: Map<String, StringArrayResource> by
        allStringArrayResourcesDelegate

private val allPluralStringResourcesDelegate: Lazy<Map<String, PluralStringResource>> = lazy {
    mutableMapOf<String, PluralStringResource>()
}

public actual val Res.allPluralStringResources: Map<String, PluralStringResource> by
        allPluralStringResourcesDelegate

private val allFontResourcesDelegate: Lazy<Map<String, FontResource>> = lazy {
    mutableMapOf<String, FontResource>()
}

public actual val Res.allFontResources: Map<String, FontResource> by allFontResourcesDelegate
