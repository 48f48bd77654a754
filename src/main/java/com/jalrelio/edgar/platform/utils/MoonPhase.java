/*
 * Enum of the two moon phases the code names: full and half.
 */
package com.jalrelio.edgar.platform.utils;

/**
 * Phases of the moon.
 */

public enum MoonPhase {
    FULL,           //LUNA LLENA
    HALF;           //LUNA MEDIA
}
