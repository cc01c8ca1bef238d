package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.firebase.rules.runtime.v1.Expression;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * {@link FieldAccessListener} listens for any field accesses that occur during program execution.
 */
public class FieldAccessListener implements EvaluationListener {

  /**
   * This is the root of a tree keyed by field-name segments. A positive accessCount marks a
   * recorded access that ends at that node.
   */
  private final Node pathRoot = new Node();

  /**
   * Retrieves a full set of field accesses which were observed during this request.
   *
   * @return a Set of paths which represent all the field accesses using this Listener
   */
  public Set<List<String>> fieldAccesses() {
    return fieldAccesses(new ArrayList<>(), pathRoot);
  }

  /**
   * Recursion stops at the first node with a positive count, so its children are not reported. For
   * example, recording ["a","b"] and then ["a"] yields only ["a"]. Children come from a TreeMap,
   * so the results come out in sorted order.
   */
  private Set<List<String>> fieldAccesses(List<String> qualifiedField, Node node) {
    if (node.accessCount > 0) {
      return ImmutableSet.of(qualifiedField);
    } else {
      ImmutableSet.Builder<List<String>> fields = ImmutableSet.builder();
      for (Map.Entry<String, Node> child : node.children.entrySet()) {
        // Each child gets its own copy of the prefix, so sibling branches never share a list.
        List<String> childField = Lists.newCopyOnWriteArrayList(qualifiedField);
        childField.add(child.getKey());
        fields.addAll(fieldAccesses(childField, child.getValue()));
      }
      return fields.build();
    }
  }

  @Override
  public void beforeExpression(
      Expression expression,
      ParentPointer<ExecutionContext> context) {
    // An empty list means the expression is not a field access, so nothing is recorded.
    List<String> fieldAccess = FieldAccessVisitor.resolveFieldAccess(expression);
    if (!fieldAccess.isEmpty()) {
      Node path = pathRoot;
      for (String segment : fieldAccess) {
        // A deeper access supersedes an access recorded on its prefix.
        if (path.accessCount > 0) {
          // Each deeper access removes only one recorded access from the prefix.
          path.accessCount--;
        }
        path.children.putIfAbsent(segment, new Node());
        path = path.children.get(segment);
      }
      path.accessCount++;
    }
  }

  private static final class Node {

    private final SortedMap<String, Node> children = new TreeMap<>();

    private int accessCount;

    @Override
    public String toString() {
      return String.format(
          "accessCount=%d, childCount=%d",
          accessCount, children.size()
      );
    }
  }
}
