package ru.sollatro.tkoonline.tiltscan;

public final class R {
    
    private R() {}
}
