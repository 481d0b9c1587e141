/*
 * Decides whether a floating bubble overlay should be shown and drives BubbleOverlayCoordinator
 * toward that decision through a single actor. Caller requests, the five input collectors and
 * attach completions all become Command values queued on one unlimited channel. One coroutine
 * reduces them in arrival order, so the preference, eligibility inputs and attach bookkeeping are
 * touched only inside reduce. Three counters keep out stale work: a generation per initialize, an
 * intent revision bumped on each change of intent or eligibility input, and an ingress barrier
 * bumped on each caller request; commands and attach tokens carry snapshots of them and are
 * dropped or undone when they no longer match. Overlay calls run on the main context, and an
 * attach runs as its own job whose result comes back as another command.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.AuthSessionState
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.annotation.Single

/**
 * Registered as a Koin singleton bound to both consumer interfaces, so resolving either one yields
 * this same instance and the same actor.
 */
@Single(
    binds = [
        BubbleVisibilityConsumer::class,
        BubbleTransientVisibilityConsumer::class,
    ],
)
class BubbleVisibilityController(
    internal val overlayCoordinator: BubbleOverlayCoordinator,
    private val getLocalConfig: GetLocalConfigUseCase,
    private val updateLocalConfig: UpdateLocalConfigUseCase,
    internal val eventDispatcher: EventDispatcher,
    internal val authCoordinator: AuthCoordinator,
    internal val checkpointStore: OnboardingCheckpointStore,
    internal val permissionOrchestrator: PermissionOrchestrator,
    private val contextProvider: CoroutineContextProvider,
) : BubbleVisibilityConsumer, BubbleTransientVisibilityConsumer, Loggeable {

    /**
     * Work runs on the io context; the SupervisorJob keeps a failing child, such as a collector or
     * an attach job, from cancelling the actor loop and its siblings.
     */
    private val scope = CoroutineScope(contextProvider.io + SupervisorJob())
    /**
     * Unbounded, so enqueue's trySend is not refused for lack of room; commands are reduced in the
     * order they were sent.
     */
    private val commands = Channel<Command>(Channel.UNLIMITED)
    /**
     * Guards initialize and cleanup with compare-and-set, so each call takes effect once per
     * cycle; reducers also read it to ignore work once cleanup has been requested.
     */
    private val initialized = atomic(false)
    /**
     * Incremented once per initialize; an Initialize carrying an older value is ignored, and
     * transient and dismiss requests are stamped with it.
     */
    private val requestedGeneration = atomic(0L)
    /**
     * Bumped by every caller request and retry, so any SurfaceObserved or in-flight attach stamped
     * earlier no longer matches; a failed config write tries to move it back by compare-and-set.
     */
    internal val ingressBarrier = atomic(0L)
    /**
     * Mirrors activeGeneration for readers outside the actor: it is set ahead of the Initialize
     * command and reset to 0 on cleanup.
     */
    private val observedGeneration = atomic(0L)
    /**
     * A copy of intentRevision that can be read outside the actor, used to stamp transient,
     * dismiss and surface commands. cleanup bumps it past intentRevision: with intentRevision at 5
     * it becomes 6, so commands stamped afterwards fail the revision checks until a later
     * publishRevision brings the two back in step.
     */
    internal val observedRevision = atomic(0L)

    /** Lifecycle and revision bookkeeping. */
    private var inputsJob: Job? = null
    /**
     * The generation the actor currently serves; 0 means none, so input commands from an earlier
     * initialize fail accepts.
     */
    private var activeGeneration = 0L
    /**
     * Bumped on every change of intent or eligibility input; attach tokens and surface
     * observations must match it exactly, while transient requests only must not be newer.
     */
    private var intentRevision = 0L

    /** Durable user intent and input facts, owned by the reducer. */
    private var preference: BubblePreferenceState = BubblePreferenceState.Unknown
    /**
     * The keyboard session holding a transient show. It is cleared whenever a config, auth or
     * checkpoint change leaves the bubble ineligible, so a later return to eligibility does not
     * revive it.
     */
    private var transientDemand: TransientDemand = TransientDemand.Inactive
    /**
     * Starts as Initializing, which eligibility reports as Evaluating, so nothing is desired until
     * a real auth state is known.
     */
    private var auth: AuthSessionState = AuthSessionState.Initializing
    /**
     * Together with onboarded, decides eligibility for an authenticated user: either onboarded is
     * true or the checkpoint is FIRST_TEST or QUICK_ACTIONS_TEST.
     */
    private var checkpoint: OnboardingCheckpoint = OnboardingCheckpoint.NONE
    /**
     * Unlike preference, auth and transient demand, checkpoint and onboarded keep their values
     * through cleanup.
     */
    private var onboarded = false

    /** Single in-flight MainDispatcher overlay lifecycle operation. */
    private var activeAttach: ActiveAttach? = null
    /**
     * While true, input commands, retries and reconciles are ignored and an arriving Initialize is
     * parked in deferredInitialize.
     */
    private var cleanupPending = false
    /**
     * Holds at most one parked Initialize; a later one overwrites it, and it is replayed once
     * after the overlay cleanup.
     */
    private var deferredInitialize: Command.Initialize? = null
    /**
     * Limits automatic reattachment after an UnexpectedDetach to one per intent revision; every
     * revision bump clears it.
     */
    private var recoveryAttempted = false
    /**
     * One counter serves both attach and detach operation ids, so the Attaching and Detaching
     * states of this instance do not share an id.
     */
    private var nextOperationId = 0L

    /**
     * Starts from the default state and is written only through publish.
     */
    private val _state = MutableStateFlow(BubbleVisibilityState())
    override val state: StateFlow<BubbleVisibilityState> = _state.asStateFlow()

    init {
        // The actor loop starts at construction. Because reduce suspends, the next command is
        // taken only after the current one, including any main-context overlay call, has finished.
        scope.launch {
            for (command in commands) {
                reduce(command)
            }
        }
    }

    /** Starts the singleton controller at its application-level ingress boundary. */
    fun initialize() {
        // Repeated calls do nothing until cleanup has reset the flag.
        if (!initialized.compareAndSet(expect = false, update = true)) return
        // The generation is taken before the collectors start, so every command they send carries
        // it.
        val generation = requestedGeneration.incrementAndGet()
        observedGeneration.value = generation
        // The collectors start undispatched, so any value they receive on subscription is queued
        // ahead of Initialize. accepts drops those values because activeGeneration has not moved
        // yet, which is why initializeReducer reads auth and checkpoint directly.
        startInputCollectors(generation)
        enqueue(Command.Initialize(generation))
    }

    /** Cancels all actor input and serializes final overlay cleanup. */
    fun cleanup() {
        // Only a started controller is torn down, and only once per initialize.
        if (!initialized.compareAndSet(expect = true, update = false)) return

        // Cancelling the parent job stops all five collectors. Commands already queued are still
        // reduced, but accepts refuses them because initialized is now false.
        inputsJob?.cancel()
        inputsJob = null
        // Makes requests stamped from here on newer than the actor's revision, so acceptsTransient
        // refuses them.
        observedRevision.incrementAndGet()
        // Cleanup goes through the queue, so the overlay teardown is serialized with any reduction
        // already running.
        enqueue(Command.Cleanup(requestedGeneration.value))
    }

    override suspend fun setPreferenceEnabled(enabled: Boolean): Result<Unit> {
        val reply = CompletableDeferred<Result<Unit>>()
        // Kept so that a failed write can restore the barrier. With the barrier at 7, this request
        // raises it to 8; on failure the reducer sets it back to 7 only if it still reads 8, which
        // leaves any later request's bump in place.
        val previousBarrier = ingressBarrier.value
        val barrier = ingressBarrier.incrementAndGet()
        enqueue(Command.SetPreference(enabled, previousBarrier, barrier, reply))
        // Suspends until the actor completes the reply, after the config write and any reconcile.
        return reply.await()
    }

    override suspend fun requestVisible(): Result<Unit> {
        val reply = CompletableDeferred<Result<Unit>>()
        // Like every caller request, bumps the barrier, so surface observations and attaches
        // stamped before it are treated as stale.
        val barrier = ingressBarrier.incrementAndGet()
        enqueue(Command.RequestVisible(barrier, reply))
        return reply.await()
    }

    override suspend fun requestTransientVisible(owner: KeyboardSession): Result<Unit> {
        val reply = CompletableDeferred<Result<Unit>>()
        val barrier = ingressBarrier.incrementAndGet()
        // Stamped with the caller's view of generation and revision; the actor refuses it, with a
        // success reply, if that view is newer than its own.
        enqueue(Command.RequestTransientVisible(requestedGeneration.value, observedRevision.value, barrier, owner, reply))
        return reply.await()
    }

    override suspend fun releaseTransientVisible(owner: KeyboardSession): Result<Unit> {
        val reply = CompletableDeferred<Result<Unit>>()
        val barrier = ingressBarrier.incrementAndGet()
        // Only the session that made the current transient request can release it.
        enqueue(Command.ReleaseTransientVisible(requestedGeneration.value, observedRevision.value, barrier, owner, reply))
        return reply.await()
    }

    override suspend fun dismissVisibleBubble(): Result<Unit> {
        val reply = CompletableDeferred<Result<Unit>>()
        // As in setPreferenceEnabled, the previous barrier lets a failed config write undo this
        // request's bump.
        val previousBarrier = ingressBarrier.value
        val barrier = ingressBarrier.incrementAndGet()
        enqueue(
            Command.DismissVisibleBubble(
                requestedGeneration.value,
                observedRevision.value,
                previousBarrier,
                barrier,
                reply,
            )
        )
        return reply.await()
    }

    override fun retryAttachment() {
        // Fire-and-forget: there is no reply, and the actor ignores it unless the controller is
        // started.
        enqueue(Command.ExplicitRetry(ingressBarrier.incrementAndGet(), BubbleVisibilityTrigger.ExplicitRetry))
    }

    private fun startInputCollectors(generation: Long) {
        // All collectors are children of one job, so cleanup can cancel them together; each one
        // captures this call's generation.
        inputsJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            launch(start = CoroutineStart.UNDISPATCHED) {
                eventDispatcher.events.collect {
                    // Any dispatched event, whatever its kind, triggers a full reload of the local
                    // config.
                    enqueue(Command.RefreshConfig(generation))
                }
            }
            launch(start = CoroutineStart.UNDISPATCHED) {
                authCoordinator.sessionState.collect { enqueue(Command.AuthChanged(generation, it)) }
            }
            launch(start = CoroutineStart.UNDISPATCHED) {
                checkpointStore.checkpoint.collect { enqueue(Command.CheckpointChanged(generation, it)) }
            }
            launch(start = CoroutineStart.UNDISPATCHED) {
                // Surface changes are stamped with the revision and barrier at emission time, so
                // an observation overtaken by a later request or intent change is discarded.
                overlayCoordinator.surfaceState.collect {
                    enqueue(Command.SurfaceObserved(generation, observedRevision.value, ingressBarrier.value, it))
                }
            }
            launch(start = CoroutineStart.UNDISPATCHED) {
                permissionOrchestrator.permissionChanges.collect {
                    // A permission change counts as an explicit retry, which forces a fresh attach
                    // attempt.
                    retryAttachment()
                }
            }
        }
    }

    internal fun enqueue(command: Command) {
        // The result of trySend is not checked.
        commands.trySend(command)
    }

    private suspend fun reduce(command: Command) {
        when (command) {
            is Command.Initialize -> initializeReducer(command)

            is Command.Cleanup -> cleanupReducer(command)

            is Command.SetPreference -> setPreferenceReducer(command)

            is Command.RequestVisible -> requestVisibleReducer(command)

            is Command.RequestTransientVisible -> requestTransientVisibleReducer(command)

            is Command.ReleaseTransientVisible -> releaseTransientVisibleReducer(command)

            is Command.DismissVisibleBubble -> dismissVisibleBubbleReducer(command)

            is Command.RefreshConfig -> {
                // Input commands from a stale generation, or that arrive before Initialize or
                // after cleanup, are dropped by accepts.
                if (accepts(command.generation)) refreshConfig(BubbleVisibilityTrigger.Config)
            }

            is Command.AuthChanged -> {
                if (accepts(command.generation)) updateAuth(command.state, BubbleVisibilityTrigger.Auth)
            }

            is Command.CheckpointChanged -> {
                if (accepts(command.generation)) updateCheckpoint(command.checkpoint, BubbleVisibilityTrigger.Checkpoint)
            }

            is Command.SurfaceObserved -> surfaceObservedReducer(command)

            is Command.ExplicitRetry -> {
                // An explicit retry bumps the revision, so any in-flight attach becomes stale. It
                // also resets the recovery allowance and forces a new attach even when the overlay
                // already reports Attached.
                if (initialized.value && !cleanupPending) {
                    intentRevision += 1
                    publishRevision()
                    recoveryAttempted = false
                    reconcile(explicitRetry = true, command.trigger)
                }
            }

            is Command.AttachCompleted -> attachCompletedReducer(command)
        }
    }

    private suspend fun initializeReducer(command: Command.Initialize) {
        // Dropped when cleanup has run since, or when a newer initialize has raised
        // requestedGeneration.
        if (!initialized.value || command.generation != requestedGeneration.value) return
        if (cleanupPending) {
            // Replayed by performCleanupThenDeferredInitialize once the overlay cleanup finishes.
            deferredInitialize = command
            return
        }
        activeGeneration = command.generation
        observedGeneration.value = activeGeneration
        // The overlay is initialized on the main context before any input is read or any attach
        // can start.
        withContext(contextProvider.main) { overlayCoordinator.initialize() }
        // Read directly because collector values queued before this command were refused by
        // accepts.
        auth = authCoordinator.sessionState.value
        checkpoint = checkpointStore.checkpoint.value
        // applyConfig reconciles only if the loaded values differ from the current ones; after
        // cleanup preference is Unknown, so any successful load counts as a change. A failed load
        // leaves everything as it was.
        refreshConfig(BubbleVisibilityTrigger.ServiceStart)
    }

    private suspend fun cleanupReducer(command: Command.Cleanup) {
        // The generation in the command is not consulted. Teardown resets intent and auth but
        // keeps checkpoint, onboarded and the revision counter, so revisions keep rising across
        // restarts.
        activeGeneration = 0L
        observedGeneration.value = 0L
        preference = BubblePreferenceState.Unknown
        transientDemand = TransientDemand.Inactive
        auth = AuthSessionState.Initializing
        recoveryAttempted = false
        // Any in-flight attach is cancelled and the overlay stopped before the detached state is
        // published.
        cancelActiveAttach()
        // Published with auth already reset, so the state reports eligibility as Evaluating.
        publish(BubbleSurfaceState.Detached(BubbleSurfaceDetachedReason.Cleanup))
        performCleanupThenDeferredInitialize()
    }

    /** Cleans up the overlay, then replays an initialize that arrived while cleanup was pending. */
    private suspend fun performCleanupThenDeferredInitialize() {
        // Overlay teardown runs before the parked initialize, so the new generation starts on a
        // cleaned overlay.
        withContext(contextProvider.main) { overlayCoordinator.cleanup() }
        cleanupPending = false
        val next = deferredInitialize
        // Cleared before replay so a parked Initialize runs at most once; initializeReducer still
        // checks its generation.
        deferredInitialize = null
        if (next == null) return
        initializeReducer(next)
    }

    private suspend fun setPreferenceReducer(command: Command.SetPreference) {
        // The config is written first; the in-memory preference changes only after the write
        // succeeds.
        val result = updateLocalConfig { it.copy(bubbleEnabled = command.enabled) }
        if (result is Result.Success) {
            val next = if (command.enabled) BubblePreferenceState.Enabled else BubblePreferenceState.Disabled
            // Setting the value it already has bumps nothing and still replies with the write's
            // success.
            if (preference != next) {
                preference = next
                intentRevision += 1
                publishRevision()
                recoveryAttempted = false
                // Before initialize the preference is still recorded, but the overlay is not
                // touched.
                if (initialized.value && !cleanupPending) reconcile(explicitRetry = false, BubbleVisibilityTrigger.Config)
            }
        } else {
            // Undoes this request's barrier bump only if no later request has moved the barrier
            // since.
            ingressBarrier.compareAndSet(command.barrier, command.previousBarrier)
        }
        command.reply.complete(result)
    }

    private suspend fun requestVisibleReducer(command: Command.RequestVisible) {
        // A caller may ask before any config was loaded, so the config is read first; a read
        // failure is returned to the caller unchanged.
        if (preference == BubblePreferenceState.Unknown) {
            val config = getLocalConfig()
            if (config is Result.Failure) {
                command.reply.complete(config)
                return
            }
            val configData = (config as Result.Success<LocalConfig>).data
            // applyConfig leaves preference Enabled or Disabled here, since Unknown differs from
            // both, and it may already reconcile on its own.
            applyConfig(
                enabled = configData.bubbleEnabled,
                isOnboarded = configData.onboarded,
                trigger = BubbleVisibilityTrigger.ExplicitRetry,
            )
        }
        if (preference == BubblePreferenceState.Disabled) {
            // A disabled bubble is turned on by persisting enabled = true through the same path as
            // setPreferenceEnabled, with the reply handed on; with barrier 12, the rollback target
            // is 11. That path reconciles without forcing a reattach.
            setPreferenceReducer(Command.SetPreference(true, command.barrier - 1L, command.barrier, command.reply))
            return
        }
        // Preference is Enabled here; the revision bump and the explicit retry restart the attach
        // even if the overlay already reports Attached.
        intentRevision += 1
        publishRevision()
        recoveryAttempted = false
        if (initialized.value && !cleanupPending) {
            reconcile(explicitRetry = true, BubbleVisibilityTrigger.ExplicitRetry)
        }
        // Replies with success whether or not the controller was started.
        command.reply.complete(Result.Success(Unit))
    }

    private suspend fun requestTransientVisibleReducer(command: Command.RequestTransientVisible) {
        // Refused requests still reply with success, so callers cannot tell a dropped request from
        // an applied one.
        if (!acceptsTransient(command.generation, command.revision, command.barrier)) {
            command.reply.complete(Result.Success(Unit))
            return
        }
        val current = transientDemand
        // A repeat from the current owner is a no-op: no revision bump and no reconcile.
        if (current is TransientDemand.Active && current.owner == command.owner) {
            command.reply.complete(Result.Success(Unit))
            return
        }
        // A different session replaces the current owner. The demand is recorded even when the
        // bubble is ineligible, and desired stays false until eligibility returns.
        transientDemand = TransientDemand.Active(command.owner)
        intentRevision += 1
        publishRevision()
        recoveryAttempted = false
        reconcile(explicitRetry = false, BubbleVisibilityTrigger.KeyboardVisible)
        command.reply.complete(Result.Success(Unit))
    }

    private suspend fun releaseTransientVisibleReducer(command: Command.ReleaseTransientVisible) {
        if (!acceptsTransient(command.generation, command.revision, command.barrier)) {
            command.reply.complete(Result.Success(Unit))
            return
        }
        val current = transientDemand as? TransientDemand.Active
        // A release from any other session, or when no demand is active, is ignored with a success
        // reply; with session A active, a release from B leaves A's demand in place.
        if (current?.owner != command.owner) {
            command.reply.complete(Result.Success(Unit))
            return
        }
        transientDemand = TransientDemand.Inactive
        intentRevision += 1
        publishRevision()
        recoveryAttempted = false
        reconcile(explicitRetry = false, BubbleVisibilityTrigger.KeyboardHidden)
        command.reply.complete(Result.Success(Unit))
    }

    private suspend fun dismissVisibleBubbleReducer(command: Command.DismissVisibleBubble) {
        // Refused like the transient requests, with a success reply.
        if (!acceptsTransient(command.generation, command.revision, command.barrier)) {
            command.reply.complete(Result.Success(Unit))
            return
        }
        // Dismissing an enabled bubble persists bubbleEnabled = false first. If that write fails,
        // the barrier bump is undone, the failure is returned and nothing else changes.
        if (preference == BubblePreferenceState.Enabled) {
            val result = updateLocalConfig { it.copy(bubbleEnabled = false) }
            if (result is Result.Failure) {
                ingressBarrier.compareAndSet(command.barrier, command.previousBarrier)
                command.reply.complete(result)
                return
            }
            preference = BubblePreferenceState.Disabled
        }
        // Transient demand is dropped too, so the reconcile finds nothing desired, cancels any
        // in-flight attach and detaches an attached overlay. With preference still Unknown,
        // neither branch runs and the call only replies success.
        if (preference == BubblePreferenceState.Disabled) {
            intentRevision += 1
            publishRevision()
            recoveryAttempted = false
            transientDemand = TransientDemand.Inactive
            reconcile(explicitRetry = false, BubbleVisibilityTrigger.KeyboardDismiss)
        }
        command.reply.complete(Result.Success(Unit))
    }

    private suspend fun refreshConfig(trigger: BubbleVisibilityTrigger) {
        // A failed config read is ignored; the previous preference and onboarding values stay in
        // effect.
        val config = getLocalConfig().getOrNull() ?: return
        applyConfig(config.bubbleEnabled, config.onboarded, trigger)
    }

    internal suspend fun applyConfig(
        enabled: Boolean,
        isOnboarded: Boolean,
        trigger: BubbleVisibilityTrigger,
    ) {
        val nextPreference = if (enabled) BubblePreferenceState.Enabled else BubblePreferenceState.Disabled
        // Nothing is bumped or reconciled when both values are unchanged.
        if (nextPreference == preference && isOnboarded == onboarded) return
        preference = nextPreference
        onboarded = isOnboarded
        // Eligibility is computed after onboarded is updated, so losing onboarding drops transient
        // demand in the same step.
        if (eligibility() != BubbleEligibility.Eligible) transientDemand = TransientDemand.Inactive
        intentRevision += 1
        publishRevision()
        recoveryAttempted = false
        reconcile(explicitRetry = false, trigger)
    }

    internal suspend fun updateAuth(next: AuthSessionState, trigger: BubbleVisibilityTrigger) {
        // Once a real auth state is known, a return to Initializing is ignored, and only cleanup
        // puts auth back to Initializing; Authenticated followed by Initializing keeps
        // Authenticated.
        if (next == AuthSessionState.Initializing && auth != AuthSessionState.Initializing) return
        if (auth == next) return
        auth = next
        if (eligibility() != BubbleEligibility.Eligible) transientDemand = TransientDemand.Inactive
        intentRevision += 1
        publishRevision()
        recoveryAttempted = false
        reconcile(explicitRetry = false, trigger)
    }

    internal suspend fun updateCheckpoint(next: OnboardingCheckpoint, trigger: BubbleVisibilityTrigger) {
        // Same handling as updateAuth: an equal value is a no-op; otherwise ineligible transient
        // demand is cleared, the revision is bumped and the overlay is reconciled.
        if (checkpoint == next) return
        checkpoint = next
        if (eligibility() != BubbleEligibility.Eligible) transientDemand = TransientDemand.Inactive
        intentRevision += 1
        publishRevision()
        recoveryAttempted = false
        reconcile(explicitRetry = false, trigger)
    }

    internal suspend fun surfaceObservedReducer(command: Command.SurfaceObserved) {
        // All three stamps must match exactly, so any request, intent change or restart after the
        // observation was emitted discards it.
        if (!initialized.value ||
            cleanupPending ||
            command.generation != activeGeneration ||
            command.revision != intentRevision ||
            command.barrier != ingressBarrier.value
        ) return
        // Repeats of the surface already published are ignored.
        if (command.surface == _state.value.surface) return

        when (command.surface) {
            is BubbleSurfaceState.Attached -> {
                // An Attached report is not published while the bubble is unwanted, or while an
                // in-flight attach belongs to an older generation or revision.
                if (!desired()) return
                activeAttach?.token?.let {
                    if (it.generation != activeGeneration || it.revision != intentRevision) return
                }
            }

            else -> Unit
        }
        publish(command.surface)
        // When the bubble is unwanted, the controller reconciles again, which detaches an overlay
        // still Attached or Detaching. When it is wanted and the overlay went away unexpectedly,
        // one reattach is tried; a second unexpected detach in the same revision is only
        // published.
        if (!desired()) {
            reconcile(explicitRetry = false, BubbleVisibilityTrigger.DetachCallback)
        } else if (command.surface is BubbleSurfaceState.Detached &&
            command.surface.reason == BubbleSurfaceDetachedReason.UnexpectedDetach &&
            !recoveryAttempted
        ) {
            recoveryAttempted = true
            reconcile(explicitRetry = false, BubbleVisibilityTrigger.DetachCallback)
        }
    }

    /** Drives the overlay toward the desired state: attaches, detaches or leaves it as it is. */
    private suspend fun reconcile(explicitRetry: Boolean, trigger: BubbleVisibilityTrigger) {
        // A stopped controller, or one whose cleanup is pending, leaves the overlay alone.
        if (!initialized.value || cleanupPending) return
        if (activeAttach != null) {
            // A wanted, non-forced reconcile keeps the in-flight attach and only republishes to
            // refresh eligibility; otherwise the attach is cancelled and the overlay stopped.
            if (desired() && !explicitRetry) {
                publish(_state.value.surface)
                return
            }
            cancelActiveAttach()
        }
        // Decisions use the overlay's own current surface, not the last published one.
        val surface = overlayCoordinator.surfaceState.value
        publish(surface)
        if (desired()) {
            // If the bubble is desired and already Attached, there is nothing to do unless the
            // retry is explicit, in which case start is called again.
            if (surface is BubbleSurfaceState.Attached && !explicitRetry) return
            startAttach(trigger)
            return
        }
        // Only an Attached or Detaching overlay is stopped; any other surface is left as it is.
        if (surface is BubbleSurfaceState.Attached || surface is BubbleSurfaceState.Detaching) {
            detach(trigger)
        }
    }

    private fun startAttach(trigger: BubbleVisibilityTrigger) {
        val generation = activeGeneration
        val revision = intentRevision
        val barrier = ingressBarrier.value
        nextOperationId += 1
        // The token snapshots generation, revision and barrier at launch; attachCompletedReducer
        // compares them with the values current when the result comes back.
        val token = AttachToken(generation, revision, barrier, nextOperationId, trigger)
        // Created lazily and started only after activeAttach and Attaching are recorded, so the
        // job cannot run before its token is registered.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            val result = withContext(contextProvider.main) { overlayCoordinator.start() }
            // The result returns through the queue, so it is handled inside the actor; if the job
            // is cancelled while waiting on the main context, nothing is enqueued.
            enqueue(Command.AttachCompleted(token, result))
        }
        activeAttach = ActiveAttach(token, job)
        publish(BubbleSurfaceState.Attaching(token.operationId))
        job.start()
    }

    private suspend fun attachCompletedReducer(command: Command.AttachCompleted) {
        // Completions from cancelled or replaced attaches no longer match activeAttach and are
        // ignored.
        val active = activeAttach ?: return
        if (active.token != command.token) return
        activeAttach = null
        // The result is stale when the controller has stopped or any stamp has moved. For example,
        // an auth change while the bubble stays wanted leaves the attach running at revision 4 but
        // moves intentRevision to 5, so the result is discarded, the overlay stopped and the
        // reconcile below decides again.
        val stale = !initialized.value ||
            cleanupPending ||
            command.token.generation != activeGeneration ||
            command.token.revision != intentRevision ||
            command.token.barrier != ingressBarrier.value
        if (stale) {
            val previous = _state.value
            withContext(contextProvider.main) { overlayCoordinator.stop() }
            logTransition(
                token = command.token,
                previous = previous,
                next = _state.value,
                command = BubbleSurfaceCommand.Attach,
                result = BubbleSurfaceCommandResult.Detached,
                discardedAsStale = true,
            )
            // A pending cleanup is finished here; otherwise the overlay's current surface is
            // republished and reconciled with the original trigger.
            if (cleanupPending) {
                performCleanupThenDeferredInitialize()
            } else if (initialized.value) {
                publish(overlayCoordinator.surfaceState.value)
                reconcile(explicitRetry = false, command.token.trigger)
            }
            return
        }
        val surface = when (val result = command.result) {
            // On success, the overlay's current surface is used rather than assuming Attached,
            // since it may have changed while the start was running.
            BubbleOverlayStartResult.Attached -> overlayCoordinator.surfaceState.value
            is BubbleOverlayStartResult.Unavailable -> BubbleSurfaceState.Unavailable(result.reason)
            is BubbleOverlayStartResult.Failed -> BubbleSurfaceState.Failed(BubbleSurfaceOperation.Attach, result.reason)
        }
        publish(surface)
        // _state already holds the new surface, so the previous state is rebuilt as Attaching for
        // the log.
        logTransition(
            token = command.token,
            previous = _state.value.copy(surface = BubbleSurfaceState.Attaching(command.token.operationId)),
            next = _state.value,
            command = BubbleSurfaceCommand.Attach,
            result = when (command.result) {
                BubbleOverlayStartResult.Attached -> BubbleSurfaceCommandResult.Attached
                is BubbleOverlayStartResult.Unavailable -> BubbleSurfaceCommandResult.Unavailable
                is BubbleOverlayStartResult.Failed -> BubbleSurfaceCommandResult.Failed
            },
            discardedAsStale = false,
        )
        // A successful attach restores the recovery allowance.
        if (surface is BubbleSurfaceState.Attached) recoveryAttempted = false
        // The helper was lost between its start and this completion: the detach seen meanwhile found
        // this attach still in flight and restarted nothing, so the one recovery is made here.
        if (command.result == BubbleOverlayStartResult.Attached && desired() &&
            surface == BubbleSurfaceState.Detached(BubbleSurfaceDetachedReason.UnexpectedDetach)
        ) {
            recoveryAttempted = true
            reconcile(explicitRetry = false, BubbleVisibilityTrigger.DetachCallback)
        }
    }

    private suspend fun detach(trigger: BubbleVisibilityTrigger) {
        // Each detach gets a fresh operation id from the shared counter and publishes Detaching
        // before the stop.
        val previous = _state.value
        nextOperationId += 1
        val operation = nextOperationId
        publish(BubbleSurfaceState.Detaching(operation))
        withContext(contextProvider.main) { overlayCoordinator.stop() }
        // After the stop, the overlay's own reported surface is published, whatever it is.
        publish(overlayCoordinator.surfaceState.value)
        // The log uses a token built from the current stamps, since a detach has no attach token.
        logTransition(
            token = AttachToken(activeGeneration, intentRevision, ingressBarrier.value, operation, trigger),
            previous = previous,
            next = _state.value,
            command = BubbleSurfaceCommand.Detach,
            result = BubbleSurfaceCommandResult.Detached,
            discardedAsStale = false,
        )
    }

    internal suspend fun cancelActiveAttach() {
        val attachment = activeAttach ?: return
        // Cleared before the job is cancelled, so a completion that still reaches the queue fails
        // the token match.
        activeAttach = null
        attachment.job.cancel()
        // The overlay is stopped because the start may already have run partway on the main
        // context.
        withContext(contextProvider.main) { overlayCoordinator.stop() }
    }

    /** Accepts input commands only while they are still current for this startup. */
    private fun accepts(generation: Long): Boolean {
        // Unlike acceptsTransient, this checks no revision or barrier, only the startup
        // generation.
        return initialized.value && !cleanupPending && generation == activeGeneration
    }

    /** Computes durable product intent; transient visibility is shown only when eligible. */
    private fun desired(): Boolean {
        // Either a durable Enabled preference or an active keyboard demand asks for the bubble.
        // For example, Disabled with an active session and Eligible gives true, while Enabled with
        // auth still Evaluating gives false.
        val effectiveInput = preference == BubblePreferenceState.Enabled ||
            transientDemand is TransientDemand.Active
        return effectiveInput && eligibility() == BubbleEligibility.Eligible
    }

    /** Accepts transient requests that are not newer than the current revision and barrier. */
    private fun acceptsTransient(generation: Long, revision: Long, barrier: Long): Boolean {
        // Revision and barrier may lag but not lead: a request stamped at revision 3 is still
        // accepted at 5, while one stamped 6 after cleanup's bump is refused at 5.
        return initialized.value &&
            !cleanupPending &&
            generation == activeGeneration &&
            revision <= intentRevision &&
            barrier <= ingressBarrier.value
    }

    /** Exposes why attachment is not yet eligible without conflating it with intent. */
    private fun eligibility(): BubbleEligibility {
        val surface = overlayCoordinator.surfaceState.value
        // An overlay reporting UnsupportedPlatform makes the bubble ineligible before auth is even
        // considered.
        if (surface is BubbleSurfaceState.Unavailable &&
            surface.reason ==
                BubbleSurfaceUnavailableReason.UnsupportedPlatform
        ) {
            return BubbleEligibility.Ineligible(BubbleIneligibilityReason.UnsupportedPlatform)
        }
        return when (auth) {
            AuthSessionState.Initializing -> BubbleEligibility.Evaluating
            AuthSessionState.Unauthenticated -> BubbleEligibility.Ineligible(BubbleIneligibilityReason.SignedOut)
            is AuthSessionState.Unavailable -> BubbleEligibility.Ineligible(BubbleIneligibilityReason.AuthUnavailable)
            AuthSessionState.Authenticated -> {
                // An authenticated user who has not finished onboarding is still eligible at the
                // FIRST_TEST and QUICK_ACTIONS_TEST checkpoints.
                if (onboarded || checkpoint == OnboardingCheckpoint.FIRST_TEST ||
                    checkpoint == OnboardingCheckpoint.QUICK_ACTIONS_TEST
                ) {
                    BubbleEligibility.Eligible
                } else {
                    BubbleEligibility.Ineligible(BubbleIneligibilityReason.OnboardingIncomplete)
                }
            }
        }
    }

    /** Exposes the current intent revision to callers outside the actor. */
    private fun publishRevision() {
        observedRevision.value = intentRevision
    }

    /** Publishes one view of controller and driver state. */
    private fun publish(surface: BubbleSurfaceState = overlayCoordinator.surfaceState.value) {
        // Eligibility is recomputed on every publish, so each emitted state reflects the current
        // inputs and overlay surface.
        _state.value = BubbleVisibilityState(
            preference = preference,
            eligibility = eligibility(),
            surface = surface,
            transientDemand = transientDemand,
        )
    }

    /** Logs one transition diagnostic; the message is only built when the logger asks for it. */
    private fun logTransition(
        token: AttachToken,
        previous: BubbleVisibilityState,
        next: BubbleVisibilityState,
        command: BubbleSurfaceCommand,
        result: BubbleSurfaceCommandResult,
        discardedAsStale: Boolean,
    ) {
        info {
            BubbleVisibilityDiagnostics.format(
                BubbleVisibilityTransitionDiagnostic(
                    token.revision,
                    token.operationId,
                    token.trigger,
                    previous,
                    next,
                    command,
                    result,
                    next.surface is BubbleSurfaceState.Attached,
                    discardedAsStale,
                )
            )
        }
    }

    /** Commands processed one at a time by the actor. */
    internal sealed interface Command {
        /**
         * Collector commands carry the generation they were started with; caller and surface
         * commands add the revision and barrier their reducers compare.
         */
        data class Initialize(val generation: Long) : Command
        data class Cleanup(val generation: Long) : Command
        data class SetPreference(
            val enabled: Boolean,
            val previousBarrier: Long,
            val barrier: Long,
            val reply: CompletableDeferred<Result<Unit>>,
        ) : Command
        data class RequestVisible(val barrier: Long, val reply: CompletableDeferred<Result<Unit>>) : Command
        data class RequestTransientVisible(
            val generation: Long,
            val revision: Long,
            val barrier: Long,
            val owner: KeyboardSession,
            val reply: CompletableDeferred<Result<Unit>>,
        ) : Command
        data class ReleaseTransientVisible(
            val generation: Long,
            val revision: Long,
            val barrier: Long,
            val owner: KeyboardSession,
            val reply: CompletableDeferred<Result<Unit>>,
        ) : Command
        data class DismissVisibleBubble(
            val generation: Long,
            val revision: Long,
            val previousBarrier: Long,
            val barrier: Long,
            val reply: CompletableDeferred<Result<Unit>>,
        ) : Command
        data class RefreshConfig(val generation: Long) : Command
        data class AuthChanged(val generation: Long, val state: AuthSessionState) : Command
        data class CheckpointChanged(val generation: Long, val checkpoint: OnboardingCheckpoint) : Command
        data class SurfaceObserved(
            val generation: Long,
            val revision: Long,
            val barrier: Long,
            val surface: BubbleSurfaceState,
        ) : Command
        data class ExplicitRetry(val barrier: Long, val trigger: BubbleVisibilityTrigger) : Command
        /**
         * The token is compared whole with activeAttach's, so the operation id alone tells one
         * attach from another even when the other stamps are equal.
         */
        data class AttachCompleted(val token: AttachToken, val result: BubbleOverlayStartResult) : Command
    }

    /** Remembers which reconciliation produced the one in-flight MainDispatcher operation. */
    internal data class AttachToken(
        val generation: Long,
        val revision: Long,
        val barrier: Long,
        val operationId: Long,
        val trigger: BubbleVisibilityTrigger,
    )

    /** Owns the only in-flight attach and can cancel its Main-dispatched driver wait. */
    private data class ActiveAttach(val token: AttachToken, val job: Job)
}
