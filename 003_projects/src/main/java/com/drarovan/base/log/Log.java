/*
 * Wraps a java.util.logging Logger looked up by name. get builds a fresh wrapper on each call, and
 * log forwards the level and message unchanged.
 */
package com.drarovan.base.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named log over java.util.logging: Log.get(name) writes to the Logger of that name.
 */
public final class Log
{
    private final Logger logger;

    private Log(Logger logger)
    {
        this.logger = logger;
    }

    public static Log get(String name)
    {
        // Logger.getLogger returns the same Logger for the same name, so separate Log objects for
        // one name share its handlers and level.
        return new Log(Logger.getLogger(name));
    }

    public void log(Level level, String message)
    {
        logger.log(level, message);
    }
}
