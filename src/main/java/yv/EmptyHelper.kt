package yv

import ir.EmptyHolder

/** Made by the legacy Koin lambda EmptyFactoryDefinition as its [EmptyHolder] (no caller reads a member). */
class EmptyHelper : EmptyHolder
