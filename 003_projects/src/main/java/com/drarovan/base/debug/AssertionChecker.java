/*
 * Builds one checker per project, holding that project's Log. Every check overload short-circuits:
 * a true condition returns true at once. A false one calls fail, which maps the severity to a
 * logging Level, writes one formatted line and returns false.
 */
package com.drarovan.base.debug;

import com.drarovan.base.log.Log;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.logging.Level;

/**
 * Checks assertions of one project. A failed assertion is reported to the project's Log with its
 * project, owner tag, severity and message; a holding one reports nothing. Each check returns its
 * verdict. Condition and message suppliers are evaluated only when needed.
 */
public final class AssertionChecker
{
    private final String project;
    private final Log log;

    private AssertionChecker(String project)
    {
        this.project = project;
        // The Log is fetched once here and reused for every failure this checker reports. get()
        // makes a new checker on each call.
        this.log = Log.get(project);
    }

    public static AssertionChecker get(String project)
    {
        return new AssertionChecker(project);
    }

    public boolean check(String owner, AssertionSeverity severity, boolean condition, String message) {
        // fail always returns false, so the result equals the condition, and fail runs only when
        // the condition is false.
        return condition || fail(owner, severity, message);
    }

    public boolean check(String owner, AssertionSeverity severity, boolean condition, Supplier<String> message) {
        // Building the message is deferred until failure, so a costly message costs nothing when
        // the assertion holds.
        return condition || fail(owner, severity, message.get());
    }

    public boolean check(String owner, AssertionSeverity severity, BooleanSupplier condition, String message) {
        return condition.getAsBoolean() || fail(owner, severity, message);
    }

    public boolean check(String owner, AssertionSeverity severity, BooleanSupplier condition, Supplier<String> message) {
        return condition.getAsBoolean() || fail(owner, severity, message.get());
    }

    private boolean fail(String owner, AssertionSeverity severity, String message) {
        // The switch covers every severity and needs no default. A null severity throws, but only
        // once a check has failed.
        Level level = switch (severity) {
            case TRIVIAL -> Level.INFO;
            case MAJOR -> Level.WARNING;
            case CRITICAL -> Level.SEVERE;
        };
        // For example, project "p", owner "x", MAJOR and message "m" log "p [x] MAJOR assertion
        // failed: m" at WARNING.
        log.log(level, project + " [" + owner + "] " + severity + " assertion failed: " + message);
        return false;
    }
}
