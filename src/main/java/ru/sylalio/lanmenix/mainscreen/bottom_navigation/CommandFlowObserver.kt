package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import events.FlowBuilder

/**
 * Collects the command view model's events and hands the commands to [ToolbarStateCollector].
 * Each collect uses a [CommandFlow] wrapper to filter command events.
 */

class CommandFlowObserver(
    private val bar: MainActivityWithBottomBar,
) {
    /**
     * Unwrapping happens after filtering, so only command payloads reach the collector; suspends
     * for as long as the commands flow runs.
     */
    suspend operator fun invoke() {
        FlowBuilder.unwrap(
            CommandFlow(bar.commandViewModel.commands),
        )
            .collect(
                collector = ToolbarStateCollector(
                    bar = bar,
                ),
            )
    }
}
