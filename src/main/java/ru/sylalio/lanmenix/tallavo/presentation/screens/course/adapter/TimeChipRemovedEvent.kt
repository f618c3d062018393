package ru.sylalio.lanmenix.tallavo.presentation.screens.course.adapter

import listevents.ListEvent

/** The remove icon of an intake time's chip was tapped. */
data class TimeChipRemovedEvent(val item: TallaVoTimeChipItem) : ListEvent
