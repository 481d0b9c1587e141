package org.koin.ksp.generated

import com.almefen.flow.core.data.di.DataModule
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.di.DomainModule
import com.almefen.flow.core.domain.dictionary.usecases.AddDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.DeleteDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryEntriesUseCase
import com.almefen.flow.core.domain.dictionary.usecases.ToggleDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.UpdateDictionaryEntryUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.GetMeetingNotesUseCase
import com.almefen.flow.core.presentation.di.AppModule
import com.almefen.flow.core.presentation.di.PresentationProvidersModule
import com.almefen.flow.core.presentation.errors.DefaultErrorReporter
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.meeting.MeetingNotesViewModel
import com.almefen.flow.core.presentation.features.notes.list.QuickNotesMapper
import com.almefen.flow.core.presentation.features.dictionary.DictionaryViewModel
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The AppModule (moduleTagId 4hbfeo): its includes, then one definition per KoinMeta marker of
 * the module whose class is built, in marker order. The getter builds a new Module on every read.
 */
public val com_almefen_flow_core_presentation_di_AppModule: Module
    get() = module {
        includes(DomainModule().module, DataModule().module, PresentationProvidersModule().module)
        single<DefaultErrorReporter>(createdAtStart = false) {
            DefaultErrorReporter()
        }.binds(arrayOf(ErrorReporter::class, Loggeable::class))
        factory<ErrorHandlingFactory> {
            ErrorHandlingFactory(reporter = get<ErrorReporter>())
        }
        viewModel<MeetingNotesViewModel> {
            MeetingNotesViewModel(
                getMeetingNotesUseCase = get<GetMeetingNotesUseCase>(),
                deleteMeetingNoteUseCase = get<DeleteMeetingNoteUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        viewModel<DictionaryViewModel> {
            DictionaryViewModel(
                getDictionaryEntriesUseCase = get<GetDictionaryEntriesUseCase>(),
                addDictionaryEntryUseCase = get<AddDictionaryEntryUseCase>(),
                deleteDictionaryEntryUseCase = get<DeleteDictionaryEntryUseCase>(),
                toggleDictionaryEntryUseCase = get<ToggleDictionaryEntryUseCase>(),
                updateDictionaryEntryUseCase = get<UpdateDictionaryEntryUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        viewModel<ShortcutsViewModel> {
            ShortcutsViewModel(
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        factory<QuickNotesMapper> { QuickNotesMapper() }
    }

public val AppModule.module: Module
    get() = com_almefen_flow_core_presentation_di_AppModule
