/*
 * Immutable outcome of a parse: the path nodes in input order together with every error reported
 * while parsing. A result can contain both nodes and errors, since the parser keeps producing
 * nodes after an error. Callers such as Path.parse reject the result when errors() is non-empty.
 */
package com.google.firebase.rules.eventflow.client.path;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_PathParser_ParseResult extends PathParser.ParseResult {

  private final ImmutableList<PathParser.PathNode> pathNodes;
  private final ImmutableList<PathParser.ParseError> errors;

  AutoValue_PathParser_ParseResult(
      ImmutableList<PathParser.PathNode> pathNodes,
      ImmutableList<PathParser.ParseError> errors) {
    // Both lists are required but may be empty; a clean parse has an empty error list, not a null
    // one.
    if (pathNodes == null) {
      throw new NullPointerException("Null pathNodes");
    }
    this.pathNodes = pathNodes;
    if (errors == null) {
      throw new NullPointerException("Null errors");
    }
    this.errors = errors;
  }

  @Override
  public ImmutableList<PathParser.PathNode> pathNodes() {
    return pathNodes;
  }

  @Override
  public ImmutableList<PathParser.ParseError> errors() {
    return errors;
  }

  @Override
  public String toString() {
    return "ParseResult{"
        + "pathNodes=" + pathNodes + ", "
        + "errors=" + errors
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathParser.ParseResult) {
      PathParser.ParseResult that = (PathParser.ParseResult) o;
      // Both lists compare by order, so the same nodes or errors in a different sequence make a
      // different result.
      return this.pathNodes.equals(that.pathNodes())
          && this.errors.equals(that.errors());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Nodes are mixed in before errors, so swapping the two lists generally changes the hash.
    h ^= pathNodes.hashCode();
    h *= 1000003;
    h ^= errors.hashCode();
    return h;
  }

}
