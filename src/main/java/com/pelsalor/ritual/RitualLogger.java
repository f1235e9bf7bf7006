/*
 * Static warn and info calls pass their message unchanged to one shared SLF4J logger named by
 * PelsaLor.MOD_NAME.
 */
package com.pelsalor.ritual;

import com.pelsalor.PelsaLor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logging for ritual data loading, under the mod's name.
 */
public final class RitualLogger {
    private static final Logger LOGGER = LoggerFactory.getLogger(PelsaLor.MOD_NAME);

    private RitualLogger() {
    }

    public static void warn(String message) {
        LOGGER.warn(message);
    }

    public static void info(String message) {
        LOGGER.info(message);
    }
}
