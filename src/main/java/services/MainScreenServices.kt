package services

// The main screen's collaborators that the legacy main activity resolves by type; it calls no member of them.

interface MainScreenController

interface MainScreenDelegate

interface MainScreenHandler

interface MainScreenInteractor

interface MainScreenManager

interface MainScreenNavigator

interface MainScreenRouter

interface MainScreenService
