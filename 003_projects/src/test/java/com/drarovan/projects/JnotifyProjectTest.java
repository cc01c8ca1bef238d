/*
 * Checks the jnotify assertion helpers through the java.util.logging Logger named by
 * JnotifyProject.PROJECT_NAME. A handler attached before each test collects every record into
 * reports, and each test then inspects what was logged. The tests cover three cases: a holding
 * condition logs nothing and never evaluates its message, a failing one logs one formatted record,
 * and, by reflection, every public helper takes its tag, severity and level from its name.
 */
package com.drarovan.projects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JnotifyProjectTest
{
    private final List<LogRecord> reports = new ArrayList<>();
    private final Handler capture = new Handler() {
        @Override public void publish(LogRecord record) { reports.add(record); }
        @Override public void flush() { }
        @Override public void close() { }
    };
    private final Logger logger = Logger.getLogger(JnotifyProject.PROJECT_NAME);

    @BeforeEach
    void capture() {
        logger.addHandler(capture);
        // Turning off parent handlers keeps captured records from also reaching the console;
        // release turns them back on so later tests see normal output.
        logger.setUseParentHandlers(false);
    }

    @AfterEach
    void release() {
        logger.removeHandler(capture);
        logger.setUseParentHandlers(true);
    }

    @Test
    void holdingConditionReportsNothingAndNeverBuildsTheMessage() {
        // fail throws when called, so the test breaks if either helper evaluates the message for a
        // true condition.
        Supplier<String> message = () -> fail("message built for a holding condition");
        assertTrue(JnotifyProject.alex(true, message));
        assertTrue(JnotifyProject.alexCritical(() -> true, message));
        assertTrue(reports.isEmpty());
    }

    @Test
    void failingConditionReportsProjectOwnerTagSeverityAndMessage() {
        assertFalse(JnotifyProject.claesCritical(() -> false, () -> "disk full"));
        assertEquals(1, reports.size());
        assertEquals(Level.SEVERE, reports.get(0).getLevel());
        assertEquals("jnotify [dev2] CRITICAL assertion failed: disk full", reports.get(0).getMessage());
    }

    @Test
    void everyHelperReportsTheTagAndSeverityOfItsName() throws Exception {
        Map<String, String> tags = Map.of("alex", "dev1", "claes", "dev2", "nick", "dev3",
            "volker", "dev4", "rade", "dev5", "niklas", "dev6");
        int helpers = 0;
        for (Method method : JnotifyProject.class.getDeclaredMethods()) {
            if (!Modifier.isPublic(method.getModifiers())) {
                continue;
            }
            String name = method.getName();
            // The name suffix decides the severity: claesCritical gives CRITICAL, and plain alex
            // gives MAJOR because it has no suffix.
            String severity = name.endsWith("Trivial") ? "TRIVIAL" : name.endsWith("Critical") ? "CRITICAL" : "MAJOR";
            // Stripping the suffix leaves the group key into tags, so claesCritical becomes claes
            // and then dev2.
            String group = name.replaceFirst("(Trivial|Critical)$", "");
            Class<?>[] types = method.getParameterTypes();
            Object[] failing = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Builds an argument per parameter type that makes the helper fail: false, a
                // supplier yielding false, or "m" for a message supplier or a plain String.
                failing[i] = types[i] == boolean.class ? Boolean.FALSE
                    : types[i] == BooleanSupplier.class ? (BooleanSupplier) () -> false
                    : types[i] == Supplier.class ? (Supplier<String>) () -> "m" : "m";
            }
            reports.clear();
            // invoke with a null target works only because the helpers are static.
            assertEquals(false, method.invoke(null, failing), method.toString());
            assertEquals(1, reports.size(), method.toString());
            String expected = "jnotify [" + tags.get(group) + "] " + severity + " assertion failed: "
                + (types.length == 1 && types[0] == String.class ? "Illegal state: m" : types.length == 2 ? "m" : "");
            assertEquals(expected, reports.get(0).getMessage(), method.toString());
            assertEquals(Map.of("TRIVIAL", Level.INFO, "MAJOR", Level.WARNING, "CRITICAL", Level.SEVERE).get(severity),
                reports.get(0).getLevel(), method.toString());
            helpers++;
        }
        // Pins the total of public helpers, so adding or removing one means updating this count.
        assertEquals(126, helpers);
    }
}
