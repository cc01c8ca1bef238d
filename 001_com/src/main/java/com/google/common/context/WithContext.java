package com.google.common.context;

import com.google.common.base.Function;
import com.google.common.flogger.GoogleLogger;
import com.google.tracing.CurrentContext;
import com.google.tracing.GenericContext;

import java.util.concurrent.Callable;

/**
 * A scoped entry mechanism for running functions in an context. A closeable version of
 * {@link Context#runInContext(Context, Runnable)} that allows for executing code within a
 * try-with-resources statement.
 *
 * <p>Here is a typical example:<pre><code>
 *
 *   try (WithContext with = WithContext.enter(context)) {
 *     something();
 *   }</code></pre>
 *
 */
public final class WithContext implements NonThrowingAutoCloseable {
  /**
   * Enter a context within the current thread. Close the resource to exit the context. Inner
   * scopes should be closed before outer scopes.
   */
  public static WithContext enter(final Context c) {
    return new WithContext(c);
  }

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final GenericContext prevContext;
  /**
   * The generic form is stored so detach sees the same object attach did, because the checks
   * compare identity.
   */
  private final GenericContext attached;
  /**
   * The context attachContext returned, passed back at close so the earlier state can be brought
   * back.
   */
  private final GenericContext toRestore;

  @Override
  public void close() {
    // Closing out of order leaves another context current; this is only logged below, never
    // thrown.
    CurrentContext.detachContext(attached, toRestore);
    verifyCurrentContext(prevContext);
  }

  /**
   * Enter a context within the current thread and use it with a runnable,
   * {@link java.util.concurrent.Callable}, or {@link Function}.
   */
  public static ContextApplier with(final Context c) {
    return new ContextApplier(c);
  }

  /**
   * A utility class for applying to a context.
   */
  public static final class ContextApplier {
    private final Context context;

    private ContextApplier(final Context ctx) {
      this.context = ctx;
    }

    public void run(final Runnable runnable) {
      CurrentContext.runInContext(context.asGenericContext(), runnable);
    }

    public <T> T call(final Callable<T> callable) throws Exception {
      return CurrentContext.callInContext(context.asGenericContext(), callable);
    }

    public <InputT, OutputT> OutputT apply(
        final Function<InputT, OutputT> function, final InputT input) {
      return CurrentContext.applyInContext(context.asGenericContext(), function, input);
    }
  }

  WithContext(Context c) {
    // Any methods defined on this context should be passed a GenericContext, as opposed to the
    // concrete Context implementation.  Having two versions of the same context messes up identity
    // based checking in several places
    attached = c.asGenericContext();
    // Read before attaching, so close can check that the thread is back in the exact context it
    // was in before.
    prevContext = CurrentContext.currentContext();
    toRestore = CurrentContext.attachContext(attached);
  }

  private static void verifyCurrentContext(GenericContext prevContext) {
    GenericContext currentContext = CurrentContext.currentContext();
    // Reference comparison, matching the identity rule in the constructor note.
    if (currentContext != prevContext) {
      logger.atWarning().log("Unbalanced trace contexts for LocalTraceSpan. Expected: %s"
              + " Found: %s", prevContext, currentContext);
    }
  }
}
