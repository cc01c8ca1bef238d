package com.google.common.escape;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.errorprone.annotations.DoNotMock;

import org.jspecify.nullness.NullMarked;

/**
 * An object that converts literal text into a format safe for inclusion in a particular context (such as
 * an XML document). Typically (but not always), the inverse process of "unescaping" the text is
 * performed automatically by the relevant parser.
 *
 * <p>For example, an XML escaper would convert the literal string {@code "Foo<Bar>"} into
 * {@code "Foo&lt;Bar&gt;"} to prevent {@code "<Bar>"} from being confused with an XML tag. When the
 * resulting XML document is parsed, the parser API will return this text as the original literal
 * string {@code "Foo<Bar>"}.
 *
 * <p>A {@code Escaper} instance is required to be stateless, and safe when used concurrently by
 * multiple threads.
 */
@DoNotMock("Use Escapers.nullEscaper() or another methods from the *Escapers classes")
@NullMarked
@GwtCompatible
public abstract class Escaper {

  /** Constructor for use by subclasses. */
  protected Escaper() {}

  /**
   * Returns the escaped form of the given String.
   *
   * @param string the literal string to be escaped
   * @return the escaped form of {@code string}
   */
  public abstract String escape(String string);

  /**
   * Returns a {@code Function} that invokes {@link #escape(String)} on this {@code Escaper}.
   */
  public final Function<String, String> asFunction() {
    // The same Function instance is returned on every call, so callers may compare or cache it by
    // identity.
    return asFunction;
  }

  /**
   * Bound once at construction; escape is abstract, so the function dispatches to the subclass
   * override when applied.
   */
  private final Function<String, String> asFunction =
      this::escape;
}
