/*
 * Defines the app's navigation targets as a sealed, kotlinx-serializable hierarchy: top-level
 * screens under Root, screens hosted inside the main screen under Main, and a standalone Unknown.
 * Arguments that stand for enum values are stored as the constant's name string. Each such class
 * pairs a typed accessor that parses the name back with companion factories that write it from the
 * enum. Because the interfaces are sealed, a when over Destination, Root or Main can be
 * exhaustive.
 */
package com.almefen.flow.core.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface Destination {

    // Root level destinations
    @Serializable
    sealed interface Root : Destination {
        @Serializable
        data object Splash : Root

        @Serializable
        data object Onboarding : Root

        @Serializable
        data object Login : Root

        @Serializable
        data object Referral : Root

        @Serializable
        data object Main : Root
    }

    // Destinations shown inside the main screen
    @Serializable
    sealed interface Main : Destination {
        @Serializable
        data object WarmSession : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data object Home : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data object Dictionary : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data object Shortcuts : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data class Notes(
            val initialTab: String = NotesTab.QUICK.name
        ) : com.almefen.flow.core.presentation.navigation.Destination.Main {
            /**
             * valueOf is case-sensitive and throws on a name it does not know, and runCatching
             * turns that into QUICK. For example, "meeting" yields QUICK while "MEETING" yields
             * MEETING.
             */
            fun tabType(): NotesTab =
                runCatching { NotesTab.valueOf(initialTab) }.getOrDefault(NotesTab.QUICK)

            companion object {
                fun quick(): Notes = Notes(NotesTab.QUICK.name)
                fun meeting(): Notes = Notes(NotesTab.MEETING.name)
            }
        }

        @Serializable
        data class QuickNote(
            val noteId: String? = null
        ) : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data class MeetingRecorder(val title: String) : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data class Settings(
            val initialCategory: String = SettingsCategory.Defaults.name
        ) : com.almefen.flow.core.presentation.navigation.Destination.Main {
            /**
             * This uses the same fallback as tabType: any initialCategory that is not an exact
             * SettingsCategory constant name resolves to Defaults.
             */
            fun categoryType(): SettingsCategory =
                runCatching { SettingsCategory.valueOf(initialCategory) }
                    .getOrDefault(SettingsCategory.Defaults)

            companion object {
                fun defaults(): Settings = Settings(SettingsCategory.Defaults.name)
            }
        }

        @Serializable
        data object PlansAndBilling : com.almefen.flow.core.presentation.navigation.Destination.Main

        /**
         * This is a distinct type from Root.Referral despite the shared simple name, so the two
         * are never equal and a when must match each by its qualified type.
         */
        @Serializable
        data object Referral : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data object Help : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data class Subscription(
            val paymentSessionId: String? = null,
            val view: String = SubscriptionView.Plans.name,
            val providerId: String? = null,
            val reason: String? = null,
            val source: String = SubscriptionSource.Unknown.name
        ) : com.almefen.flow.core.presentation.navigation.Destination.Main {

            fun viewType(): SubscriptionView =
                runCatching {
                    SubscriptionView.valueOf(view)
                }.getOrDefault(SubscriptionView.Plans)

            /**
             * Unlike the other accessors this has no default: both a null reason and an unmatched
             * name give null.
             */
            fun entryReasonType(): SubscriptionEntryReason? =
                reason?.let {
                    runCatching { SubscriptionEntryReason.valueOf(it) }.getOrNull()
                }

            fun sourceType(): SubscriptionSource =
                runCatching {
                    SubscriptionSource.valueOf(source)
                }.getOrDefault(SubscriptionSource.Unknown)

            /**
             * Each factory sets only view and source, leaving paymentSessionId, providerId and
             * reason null. Construct Subscription directly to pass those.
             */
            companion object {
                fun plans(source: SubscriptionSource = SubscriptionSource.Unknown): Subscription =
                    Subscription(
                        view = SubscriptionView.Plans.name,
                        source = source.name
                    )

                fun cancel(source: SubscriptionSource = SubscriptionSource.Unknown): Subscription =
                    Subscription(
                        view = SubscriptionView.Cancel.name,
                        source = source.name
                    )

                fun reactivate(source: SubscriptionSource = SubscriptionSource.Unknown): Subscription =
                    Subscription(
                        view = SubscriptionView.Reactivate.name,
                        source = source.name
                    )
            }
        }

        @Serializable
        data object Style : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data class MeetingNote(val meetingNoteId: String) : com.almefen.flow.core.presentation.navigation.Destination.Main

        @Serializable
        data object PermissionRecovery : com.almefen.flow.core.presentation.navigation.Destination.Main

        /**
         * Because autoShow defaults to false, ReleaseNotes() and ReleaseNotes(false) are equal
         * data class instances.
         */
        @Serializable
        data class ReleaseNotes(val autoShow: Boolean = false) : com.almefen.flow.core.presentation.navigation.Destination.Main
    }

    /**
     * Unknown implements Destination directly, so it belongs to neither Root nor Main.
     */
    @Serializable
    data object Unknown : Destination
}
