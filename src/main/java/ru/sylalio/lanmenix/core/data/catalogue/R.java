package ru.sylalio.lanmenix.core.data.catalogue;

public final class R {
    private R() {
    }
}
