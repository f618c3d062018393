package services

// The informer's collaborators that the legacy home tab resolves by type; it calls no member of them.

interface InformerService

interface InformerTracker

interface InformerLinkHandler
