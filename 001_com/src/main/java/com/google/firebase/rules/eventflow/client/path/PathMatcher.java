package com.google.firebase.rules.eventflow.client.path;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

public interface PathMatcher {


  /**
   * Returns the match result if the input path matches the PathMatcher, otherwise null.
   */
  @Nullable PathMatch matches(Path path);

  /** Variable matched by the PathMatcher instance. */
  @AutoValue
  abstract class Variable {

    /** Variable name. */
    public abstract String name();
    /** Zero-indexed position of the variable within the containing path. */
    public abstract Integer index();
    /** Value the capture expression had. */
    public abstract Path value();

    /**
     * Returns an instance of the {@link Variable}.
     *
     * @param name Variable name.
     * @param index Offset, in number variable segments from beginning of path of start of variable.
     * @param value {@link Path} representing surface value of variable.
     */
    public static Variable create(CharSequence name, Integer index, Path value) {
      // The name is converted to String here so the stored variable does not depend on a mutable
      // CharSequence.
      return new AutoValue_PathMatcher_Variable(name.toString(), index, value);
    }
  }

  /** Result of testing whether or not a {@link Path} matches a PathMatcher. */
  @AutoValue
  abstract class PathMatch {

    /** Variables within the path matched by the PathMatcher. */
    public abstract ImmutableList<Variable> variables();

    /** Returns an empty {@link Builder} for the {@link PathMatch} type. */
    public static PathMatch.Builder builder() {
      return new AutoValue_PathMatcher_PathMatch.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      /**
       * PathMatch attributes.
       *
       * <p>A {@link Builder} of {@link ImmutableList} is automatically generated for it.
       */
      public abstract ImmutableList.Builder<Variable> variablesBuilder();

      /** Builds an instance of {@link PathMatch}. */
      public abstract PathMatch build();
    }
  }
}
