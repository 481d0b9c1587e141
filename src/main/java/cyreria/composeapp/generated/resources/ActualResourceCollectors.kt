/*
 * Gives the actual definitions of five Res properties, which map string keys to drawable, string,
 * string-array, plural-string and font resources. Each property reads a private map that is
 * created lazily and starts empty. Only this file can reach the mutable maps.
 */
package cyreria.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * lazy builds the map on the first read of the matching property and returns that same instance on
 * every later read.
 */
private val allDrawableResourcesDelegate: Lazy<MutableMap<String, DrawableResource>> = lazy { mutableMapOf() }

/**
 * The getter hands back the mutable map itself without copying it, but its declared type is
 * read-only Map, so callers cannot add entries through it.
 */
public actual val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesDelegate.value

private val allStringResourcesDelegate: Lazy<MutableMap<String, StringResource>> = lazy { mutableMapOf() }

public actual val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesDelegate.value

private val allStringArrayResourcesDelegate: Lazy<MutableMap<String, StringArrayResource>> = lazy { mutableMapOf() }

public actual val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesDelegate.value

private val allPluralStringResourcesDelegate: Lazy<MutableMap<String, PluralStringResource>> = lazy { mutableMapOf() }

public actual val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesDelegate.value

private val allFontResourcesDelegate: Lazy<MutableMap<String, FontResource>> = lazy { mutableMapOf() }

public actual val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesDelegate.value
