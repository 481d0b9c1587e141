/*
 * Collects permission recovery effects. Done pops the top entry off the back stack, so the user
 * returns to the previous entry.
 */
package com.almefen.flow.ui.features.permission

import androidx.navigation.NavHostController

import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryEffect

import kotlinx.coroutines.flow.FlowCollector

internal class PermissionRecoveryScreenPermissionRecoveryScreenEffectClosure(
    private val navController: NavHostController,
) : FlowCollector<PermissionRecoveryEffect> {

    override suspend fun emit(value: PermissionRecoveryEffect) {
        when (value) {

            PermissionRecoveryEffect.Done ->

                navController.popBackStack()
        }
    }
}
