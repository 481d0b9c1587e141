/*
 * Makes a random version 4 UUID as its standard hyphenated string.
 */
package com.almefen.flow.core.domain.values

import java.util.UUID

fun generateUUID(): String = UUID.randomUUID().toString()
