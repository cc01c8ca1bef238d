/*
 * Reports failed assertions through one shared checker, tagging each report with an owner key and
 * a severity. Six owner keys, "dev1" to "dev6", each get three method families (MAJOR, TRIVIAL and
 * CRITICAL), and every family has the same seven overloads. The plain boolean overloads return
 * true at once when the condition holds and call the checker only on failure. The BooleanSupplier
 * overloads and the message-only overloads hand every call to the checker. Apart from the two
 * handles looked up when the class loads, no state is kept.
 */
package com.drarovan.projects;

import com.drarovan.base.debug.AssertionChecker;
import com.drarovan.base.debug.AssertionSeverity;
import com.drarovan.base.log.Log;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Has only static members. Every method returns either true from the boolean fast path or whatever
 * the checker yields, so callers can test the result directly in an if statement.
 */
public final class JnotifyProject
{
    /**
     * A compile-time constant used to look up both the log and the checker. Because it is a
     * constant, it already holds its value when the static fields that read it are initialised.
     * Changing it changes which log and checker instances are fetched.
     */
    public static final String PROJECT_NAME = "jnotify";

    /**
     * Private and empty so the class cannot be instantiated; all use goes through the static
     * members.
     */
    private JnotifyProject()
    {

    }

    /**
     * Public log handle, looked up once during class initialisation by the project name so that
     * other code can share it.
     */
    public static final Log LOG = Log.get(PROJECT_NAME);
    /**
     * The single checker behind every assertion method here, looked up once by the project name.
     * All owner keys and severities go through it and are told apart only by the arguments passed
     * to check.
     */
    private static final AssertionChecker CHECKER = AssertionChecker.get(PROJECT_NAME);


    /**
     * MAJOR Assertion exceptional Should never happen only bad
     */

    public static boolean alex(boolean expression, String message) {
        // On a true condition this returns true without touching the checker, so a passing
        // assertion costs only the branch. The caller still builds the message String before the
        // call. On false, the checker receives false, owner key "dev1", MAJOR severity and the
        // message, and its result is returned unchanged.
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.MAJOR, expression, message);
    }

    /**
     * The message supplier is never invoked here. When the condition holds, it is not even passed
     * on, so text that is costly to build is only handed over on the failure path.
     */
    public static boolean alex(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.MAJOR, expression, message);
    }

    /**
     * Reports a failure with an empty string as the message, so only the owner key and severity
     * tell this report apart.
     */
    public static boolean alex(boolean expression) {
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * Unlike the boolean form, there is no fast path here: success or failure is decided inside
     * the checker, so the cost of the call is paid even when the condition holds.
     */
    public static boolean alex(BooleanSupplier expression, String message) {
        // The checker is always called in the BooleanSupplier forms, and it evaluates the supplier
        // on every call.
        return CHECKER.check("dev1", AssertionSeverity.MAJOR, expression, message);
    }

    /**
     * Both the condition and the message stay deferred. A lambda such as () -> list.isEmpty()
     * selects this overload, whereas a plain boolean argument is already evaluated at the call
     * site before any overload runs.
     */
    public static boolean alex(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev1", AssertionSeverity.MAJOR, expression, message);
    }

    /**
     * The deferred condition with an empty message; it always reaches the checker, like the other
     * supplier forms.
     */
    public static boolean alex(BooleanSupplier expression) {
        return CHECKER.check("dev1", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * An unconditional failure: the literal false is always passed, so a report happens whenever
     * this line is reached. For example, the message "queue closed" arrives as "Illegal state:
     * queue closed", and a null message becomes "Illegal state: null" through string
     * concatenation. A bare null argument does not compile, because it fits both this String
     * overload and the BooleanSupplier one.
     */
    public static boolean alex(String message) {
        return CHECKER.check("dev1", AssertionSeverity.MAJOR, false, "Illegal state: " + message);
    }

    /**
     * TRIVIAL Assertion no big impact
     */

    public static boolean alexTrivial(boolean expression, String message) {
        // The same fast path as the MAJOR family, but tagged TRIVIAL. The three families of one
        // owner key differ only in the severity argument, so keeping them aligned means an edit to
        // one overload is repeated across all 126 methods.
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.TRIVIAL, expression, message);
    }

    /**
     * Passes the supplier on, uninvoked, only when the condition is false; on true it returns
     * before the checker sees anything.
     */
    public static boolean alexTrivial(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.TRIVIAL, expression, message);
    }

    /**
     * An empty message is passed on failure; a true condition returns true directly.
     */
    public static boolean alexTrivial(boolean expression) {
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Always reaches the checker, even when the condition would hold. TRIVIAL is the only
     * difference from the matching MAJOR overload.
     */
    public static boolean alexTrivial(BooleanSupplier expression, String message) {
        return CHECKER.check("dev1", AssertionSeverity.TRIVIAL, expression, message);
    }

    /**
     * A fully deferred condition and message, both handed to the checker with TRIVIAL severity.
     */
    public static boolean alexTrivial(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev1", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean alexTrivial(BooleanSupplier expression) {
        return CHECKER.check("dev1", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Reports an unconditional TRIVIAL failure with the same "Illegal state: " prefix used by the
     * MAJOR form.
     */
    public static boolean alexTrivial(String message) {
        return CHECKER.check("dev1", AssertionSeverity.TRIVIAL, false, "Illegal state: " + message);
    }

    /**
     * CRITICAL Assertion
     */

    public static boolean alexCritical(boolean expression, String message) {
        // Adds no handling of its own for CRITICAL. Any difference in reaction between this
        // severity and the other two is decided entirely by the checker, because the wrapper code
        // is the same.
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.CRITICAL, expression, message);
    }

    /**
     * On true, returns without invoking or passing the supplier; on false, passes the supplier
     * with CRITICAL severity.
     */
    public static boolean alexCritical(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.CRITICAL, expression, message);
    }

    /**
     * A CRITICAL failure with an empty message; the ternary keeps the checker out of the passing
     * case.
     */
    public static boolean alexCritical(boolean expression) {
        return expression ? true :
            CHECKER.check("dev1", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * The checker is called on every invocation, whatever the condition turns out to be.
     */
    public static boolean alexCritical(BooleanSupplier expression, String message) {
        return CHECKER.check("dev1", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean alexCritical(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev1", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean alexCritical(BooleanSupplier expression) {
        return CHECKER.check("dev1", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * Always reports: for example, "bad index" becomes "Illegal state: bad index" at CRITICAL
     * severity for "dev1".
     */
    public static boolean alexCritical(String message) {
        return CHECKER.check("dev1", AssertionSeverity.CRITICAL, false, "Illegal state: " + message);
    }

    /**
     * MAJOR Assertion exceptional Should never happen only bad
     */

    public static boolean claes(boolean expression, String message) {
        // The first method of the "dev2" group. The key literal is repeated in each of its 21
        // methods rather than held in a constant, so renaming the key means editing every one of
        // them. Otherwise each overload matches its "dev1" counterpart line for line.
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean claes(boolean expression, Supplier<String> message) {
        // The message supplier reaches the checker only on failure and is never invoked here.
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean claes(boolean expression) {
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * No fast path: the supplier condition and message go straight to the checker with "dev2" and
     * MAJOR.
     */
    public static boolean claes(BooleanSupplier expression, String message) {
        return CHECKER.check("dev2", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean claes(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev2", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean claes(BooleanSupplier expression) {
        return CHECKER.check("dev2", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * An unconditional "dev2" MAJOR report; the prefix is added here before the checker sees the
     * text.
     */
    public static boolean claes(String message) {
        return CHECKER.check("dev2", AssertionSeverity.MAJOR, false, "Illegal state: " + message);
    }

    /**
     * TRIVIAL Assertion no big impact
     */

    public static boolean claesTrivial(boolean expression, String message) {
        // With (count > 0, "no items"), a count of 3 returns true directly, while a count of 0
        // reaches the checker with false, "dev2", TRIVIAL and "no items".
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean claesTrivial(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean claesTrivial(boolean expression) {
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Always delegates, so the cost of a checker call is paid even when the condition holds.
     */
    public static boolean claesTrivial(BooleanSupplier expression, String message) {
        return CHECKER.check("dev2", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean claesTrivial(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev2", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean claesTrivial(BooleanSupplier expression) {
        return CHECKER.check("dev2", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Reports a TRIVIAL failure unconditionally, prefixed with "Illegal state: ".
     */
    public static boolean claesTrivial(String message) {
        return CHECKER.check("dev2", AssertionSeverity.TRIVIAL, false, "Illegal state: " + message);
    }

    /**
     * CRITICAL Assertion
     */

    public static boolean claesCritical(boolean expression, String message) {
        // The CRITICAL family for "dev2": the same shape as the other severities, with only the
        // severity constant changed.
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean claesCritical(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean claesCritical(boolean expression) {
        return expression ? true :
            CHECKER.check("dev2", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * Every call reaches the checker, with CRITICAL severity and owner key "dev2".
     */
    public static boolean claesCritical(BooleanSupplier expression, String message) {
        return CHECKER.check("dev2", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean claesCritical(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev2", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean claesCritical(BooleanSupplier expression) {
        return CHECKER.check("dev2", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * An unconditional CRITICAL report for "dev2"; the literal false guarantees the checker is
     * reached.
     */
    public static boolean claesCritical(String message) {
        return CHECKER.check("dev2", AssertionSeverity.CRITICAL, false, "Illegal state: " + message);
    }

    /**
     * MAJOR Assertion exceptional Should never happen only bad
     */

    public static boolean nick(boolean expression, String message) {
        // The "dev3" group begins here. Its 21 methods follow the same pattern and pass "dev3" as
        // the owner key.
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.MAJOR, expression, message);
    }

    /**
     * The message supplier is deferred; on true the method returns before the supplier is passed
     * anywhere.
     */
    public static boolean nick(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean nick(boolean expression) {
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * Delegates every call, so the condition supplier is judged inside the checker, not here.
     */
    public static boolean nick(BooleanSupplier expression, String message) {
        return CHECKER.check("dev3", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean nick(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev3", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean nick(BooleanSupplier expression) {
        return CHECKER.check("dev3", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * Builds "Illegal state: " plus the message and always reports it with MAJOR severity.
     */
    public static boolean nick(String message) {
        return CHECKER.check("dev3", AssertionSeverity.MAJOR, false, "Illegal state: " + message);
    }

    /**
     * TRIVIAL Assertion no big impact
     */

    public static boolean nickTrivial(boolean expression, String message) {
        // TRIVIAL severity for "dev3"; the checker is consulted only when the condition is false.
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean nickTrivial(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean nickTrivial(boolean expression) {
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * The supplier form always reaches the checker, unlike the boolean overload just above.
     */
    public static boolean nickTrivial(BooleanSupplier expression, String message) {
        return CHECKER.check("dev3", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean nickTrivial(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev3", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean nickTrivial(BooleanSupplier expression) {
        return CHECKER.check("dev3", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * An unconditional TRIVIAL report for "dev3" with the usual prefix.
     */
    public static boolean nickTrivial(String message) {
        return CHECKER.check("dev3", AssertionSeverity.TRIVIAL, false, "Illegal state: " + message);
    }

    /**
     * CRITICAL Assertion
     */

    public static boolean nickCritical(boolean expression, String message) {
        // CRITICAL severity for "dev3"; a passing condition returns true without calling the
        // checker.
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean nickCritical(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean nickCritical(boolean expression) {
        return expression ? true :
            CHECKER.check("dev3", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * The checker is called on every invocation, with CRITICAL severity and owner key "dev3".
     */
    public static boolean nickCritical(BooleanSupplier expression, String message) {
        return CHECKER.check("dev3", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean nickCritical(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev3", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean nickCritical(BooleanSupplier expression) {
        return CHECKER.check("dev3", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * Always reports a CRITICAL "dev3" failure; a null message reads "Illegal state: null".
     */
    public static boolean nickCritical(String message) {
        return CHECKER.check("dev3", AssertionSeverity.CRITICAL, false, "Illegal state: " + message);
    }

    /**
     * MAJOR Assertion exceptional Should never happen only bad
     */

    public static boolean volker(boolean expression, String message) {
        // The "dev4" group begins here and mirrors the earlier groups, with owner key "dev4".
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.MAJOR, expression, message);
    }

    /**
     * The message supplier is passed to the checker only on failure and is never invoked in this
     * method.
     */
    public static boolean volker(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean volker(boolean expression) {
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * No early return: both the deferred condition and the message go to the checker on every
     * call.
     */
    public static boolean volker(BooleanSupplier expression, String message) {
        return CHECKER.check("dev4", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean volker(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev4", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean volker(BooleanSupplier expression) {
        return CHECKER.check("dev4", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * An unconditional MAJOR report for "dev4", prefixed with "Illegal state: ".
     */
    public static boolean volker(String message) {
        return CHECKER.check("dev4", AssertionSeverity.MAJOR, false, "Illegal state: " + message);
    }

    /**
     * TRIVIAL Assertion no big impact
     */

    public static boolean volkerTrivial(boolean expression, String message) {
        // TRIVIAL severity for "dev4"; a true condition returns true without a checker call.
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean volkerTrivial(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean volkerTrivial(boolean expression) {
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Always delegates to the checker with TRIVIAL severity, even when the condition holds.
     */
    public static boolean volkerTrivial(BooleanSupplier expression, String message) {
        return CHECKER.check("dev4", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean volkerTrivial(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev4", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean volkerTrivial(BooleanSupplier expression) {
        return CHECKER.check("dev4", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Reports a TRIVIAL failure for "dev4" every time it is called.
     */
    public static boolean volkerTrivial(String message) {
        return CHECKER.check("dev4", AssertionSeverity.TRIVIAL, false, "Illegal state: " + message);
    }

    /**
     * CRITICAL Assertion
     */

    public static boolean volkerCritical(boolean expression, String message) {
        // CRITICAL severity for "dev4"; only a false condition reaches the checker.
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean volkerCritical(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean volkerCritical(boolean expression) {
        return expression ? true :
            CHECKER.check("dev4", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * Every call reaches the checker, with CRITICAL severity and owner key "dev4".
     */
    public static boolean volkerCritical(BooleanSupplier expression, String message) {
        return CHECKER.check("dev4", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean volkerCritical(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev4", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean volkerCritical(BooleanSupplier expression) {
        return CHECKER.check("dev4", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * An unconditional CRITICAL report for "dev4", built by prefixing the message with "Illegal
     * state: ".
     */
    public static boolean volkerCritical(String message) {
        return CHECKER.check("dev4", AssertionSeverity.CRITICAL, false, "Illegal state: " + message);
    }

    /**
     * MAJOR Assertion exceptional Should never happen only bad
     */

    public static boolean rade(boolean expression, String message) {
        // The "dev5" group begins here; only the owner key literal differs from the groups above.
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.MAJOR, expression, message);
    }

    /**
     * A deferred message: on true, the supplier is neither invoked nor passed on.
     */
    public static boolean rade(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean rade(boolean expression) {
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * Always calls the checker, so the deferred condition is judged there rather than here.
     */
    public static boolean rade(BooleanSupplier expression, String message) {
        return CHECKER.check("dev5", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean rade(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev5", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean rade(BooleanSupplier expression) {
        return CHECKER.check("dev5", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * An unconditional MAJOR report for "dev5"; "timeout" would arrive as "Illegal state:
     * timeout".
     */
    public static boolean rade(String message) {
        return CHECKER.check("dev5", AssertionSeverity.MAJOR, false, "Illegal state: " + message);
    }

    /**
     * TRIVIAL Assertion no big impact
     */

    public static boolean radeTrivial(boolean expression, String message) {
        // TRIVIAL severity for "dev5", with the same boolean fast path as every boolean overload.
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean radeTrivial(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean radeTrivial(boolean expression) {
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Delegates every call, whatever the condition will evaluate to.
     */
    public static boolean radeTrivial(BooleanSupplier expression, String message) {
        return CHECKER.check("dev5", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean radeTrivial(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev5", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean radeTrivial(BooleanSupplier expression) {
        return CHECKER.check("dev5", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Reports a TRIVIAL failure for "dev5" whenever it is reached.
     */
    public static boolean radeTrivial(String message) {
        return CHECKER.check("dev5", AssertionSeverity.TRIVIAL, false, "Illegal state: " + message);
    }

    /**
     * CRITICAL Assertion
     */

    public static boolean radeCritical(boolean expression, String message) {
        // CRITICAL severity for "dev5"; the checker is skipped when the condition holds.
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean radeCritical(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean radeCritical(boolean expression) {
        return expression ? true :
            CHECKER.check("dev5", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * Every invocation reaches the checker, with CRITICAL severity and owner key "dev5".
     */
    public static boolean radeCritical(BooleanSupplier expression, String message) {
        return CHECKER.check("dev5", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean radeCritical(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev5", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean radeCritical(BooleanSupplier expression) {
        return CHECKER.check("dev5", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * An unconditional CRITICAL report for "dev5" with the usual prefix.
     */
    public static boolean radeCritical(String message) {
        return CHECKER.check("dev5", AssertionSeverity.CRITICAL, false, "Illegal state: " + message);
    }

    /**
     * MAJOR Assertion exceptional Should never happen only bad
     */

    public static boolean niklas(boolean expression, String message) {
        // The "dev6" group, the last of the six, begins here and mirrors the others, with owner
        // key "dev6".
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.MAJOR, expression, message);
    }

    /**
     * The message supplier reaches the checker only on failure; a passing call returns true first.
     */
    public static boolean niklas(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean niklas(boolean expression) {
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * No fast path: the deferred condition and message are both handed to the checker.
     */
    public static boolean niklas(BooleanSupplier expression, String message) {
        return CHECKER.check("dev6", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean niklas(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev6", AssertionSeverity.MAJOR, expression, message);
    }

    public static boolean niklas(BooleanSupplier expression) {
        return CHECKER.check("dev6", AssertionSeverity.MAJOR, expression, "");
    }

    /**
     * An unconditional MAJOR report for "dev6", prefixed with "Illegal state: ".
     */
    public static boolean niklas(String message) {
        return CHECKER.check("dev6", AssertionSeverity.MAJOR, false, "Illegal state: " + message);
    }

    /**
     * TRIVIAL Assertion no big impact
     */

    public static boolean niklasTrivial(boolean expression, String message) {
        // TRIVIAL severity for "dev6"; a true condition returns true without a checker call.
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean niklasTrivial(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean niklasTrivial(boolean expression) {
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Always delegates to the checker with TRIVIAL severity, even when the condition holds.
     */
    public static boolean niklasTrivial(BooleanSupplier expression, String message) {
        return CHECKER.check("dev6", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean niklasTrivial(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev6", AssertionSeverity.TRIVIAL, expression, message);
    }

    public static boolean niklasTrivial(BooleanSupplier expression) {
        return CHECKER.check("dev6", AssertionSeverity.TRIVIAL, expression, "");
    }

    /**
     * Reports a TRIVIAL failure for "dev6" every time it is called.
     */
    public static boolean niklasTrivial(String message) {
        return CHECKER.check("dev6", AssertionSeverity.TRIVIAL, false, "Illegal state: " + message);
    }

    /**
     * CRITICAL Assertion
     */

    public static boolean niklasCritical(boolean expression, String message) {
        // CRITICAL severity for "dev6"; only a false condition reaches the checker, and its result
        // is returned as is.
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean niklasCritical(boolean expression, Supplier<String> message) {
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean niklasCritical(boolean expression) {
        return expression ? true :
            CHECKER.check("dev6", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * Every call reaches the checker, with CRITICAL severity and owner key "dev6".
     */
    public static boolean niklasCritical(BooleanSupplier expression, String message) {
        return CHECKER.check("dev6", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean niklasCritical(BooleanSupplier expression, Supplier<String> message) {
        return CHECKER.check("dev6", AssertionSeverity.CRITICAL, expression, message);
    }

    public static boolean niklasCritical(BooleanSupplier expression) {
        return CHECKER.check("dev6", AssertionSeverity.CRITICAL, expression, "");
    }

    /**
     * The last overload: an unconditional CRITICAL report for "dev6". Like every message-only
     * form, it passes the literal false, so the checker is always reached.
     */
    public static boolean niklasCritical(String message) {
        return CHECKER.check("dev6", AssertionSeverity.CRITICAL, false, "Illegal state: " + message);
    }
}
