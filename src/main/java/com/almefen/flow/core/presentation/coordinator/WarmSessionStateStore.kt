/*
 * Combines reading and writing of warm-session state in one interface.
 */
package com.almefen.flow.core.presentation.coordinator

interface WarmSessionStateStore : WarmSessionStateReader, WarmSessionStateWriter
