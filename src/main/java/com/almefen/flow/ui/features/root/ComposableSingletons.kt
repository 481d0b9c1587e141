/*
 * Holds five navigation-destination content lambdas, each built once and kept in a field so the
 * same instance is reused on every recomposition. Each takes an animated content scope, a back
 * stack entry, a Composer and change flags, ignores the scope and entry, and renders a single
 * screen.
 */
package com.almefen.flow.ui.features.root

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.almefen.flow.ui.features.login.LoginScreen
import com.almefen.flow.ui.features.main.MainScreen
import com.almefen.flow.ui.features.onboarding.OnboardingScreen
import com.almefen.flow.ui.features.referral.ReferralScreen
import com.almefen.flow.ui.features.splash.SplashScreen
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import org.jetbrains.compose.resources.painterResource

internal object ComposableSingletons {
  /**
   * The painter is resolved inside the lambda body during composition, so the drawable lookup runs
   * each time the splash content composes.
   */
  internal val splashContent: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int,
      Unit> =
    composableLambdaInstance(1534074242, false) { _: AnimatedContentScope, it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int ->
      SplashScreen(
        painterResource(Res.drawable.fiber_smart_record)
      )
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>


  /**
   * Takes no arguments from the back stack entry, so any route arguments are not passed to the
   * screen.
   */
  internal val onboardingContent: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int,
      Unit> =
    composableLambdaInstance(-780826695, false) { _: AnimatedContentScope, it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int ->
      OnboardingScreen()
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>


  /**
   * Same pattern as the onboarding content.
   */
  internal val loginContent: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int,
      Unit> =
    composableLambdaInstance(-2012119238, false) { _: AnimatedContentScope, it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int ->
      LoginScreen()
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>


  internal val referralContent: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int,
      Unit> =
    composableLambdaInstance(1051555515, false) { _: AnimatedContentScope, it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int ->
      ReferralScreen()
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>


  /**
   * The main screen is the last of the five destinations, and its content follows the same
   * pattern.
   */
  internal val mainContent: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int,
      Unit> =
    composableLambdaInstance(-179737028, false) { _: AnimatedContentScope, it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int ->
      MainScreen()
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
}
