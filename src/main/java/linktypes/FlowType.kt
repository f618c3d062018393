package linktypes

/** The screen a link opens, under the name these callers import. */
typealias FlowType = app.screen3.DeepLinkAction
