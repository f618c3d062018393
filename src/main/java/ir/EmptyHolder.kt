package ir

/** What the legacy Koin lambda EmptyFactoryDefinition defines (an [yv.EmptyHelper] stands for it; no caller reads a member). */
interface EmptyHolder
