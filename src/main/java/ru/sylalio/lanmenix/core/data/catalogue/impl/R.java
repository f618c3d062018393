package ru.sylalio.lanmenix.core.data.catalogue.impl;

public final class R {
    private R() {
    }
}
