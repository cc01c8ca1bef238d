package com.google.cloud.datastore.core.rep;

import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.Arrays;
import java.util.Iterator;

/** Collection of methods related to keys construction. */
public class V3Paths {
  /**
   * Gets the kind of a reference or path.
   */
  public static String kind(OnestoreEntity.Reference key) {
    // Like name() and id(), this reads the last path element, so an empty path throws
    // IllegalArgumentException.
    return lastElement(key).getType();
  }

  public static String kind(OnestoreEntity.Path path) {
    return lastElement(path).getType();
  }

  /**
   * Gets the name of a reference.
   */
  public static String name(OnestoreEntity.Reference key) {
    return lastElement(key).getName();
  }

  /**
   * Gets the id of a reference.
   */
  public static long id(OnestoreEntity.Reference key) {
    return lastElement(key).getId();
  }

  /**
   * Retrieves the last (ie. most significant) element of the key's path.
   */
  public static OnestoreEntity.Path.Element lastElement(OnestoreEntity.Reference key) {
    return lastElement(key.getPath());
  }

  /**
   * Retrieves the last (ie. most significant) element of a paths.
   */
  public static OnestoreEntity.Path.Element lastElement(OnestoreEntity.Path path) {
    // The last element names the entity itself; the earlier ones are its ancestors.
    Preconditions.checkArgument(path.elementSize() >= 1, "empty path");
    return path.getElement(path.elementSize() - 1);
  }

  /**
   * Returns true if the key has an id or name.
   */
  public static boolean hasIdOrName(OnestoreEntity.Reference key) {
    return hasIdOrName(key.getPath());
  }

  /**
   * Returns true if the path's last element has an id or name.
   */
  public static boolean hasIdOrName(OnestoreEntity.Path path) {
    return hasIdOrName(lastElement(path));
  }

  /**
   * Returns true if the element has a non-zero id or a non-empty name.
   */
  public static boolean hasIdOrName(OnestoreEntity.Path.Element element) {
    // An id of 0 or an empty name counts as absent, so such an element is incomplete.
    return
        (element.hasId() && element.getId() != 0)
            || (element.hasName() && !element.getName().isEmpty());
  }

  /** Returns true if the key has an incomplete last element. */
  public static boolean hasIncompleteLastElement(OnestoreEntity.Reference key) {
    // An empty path gives false here, where hasIdOrName() would throw.
    if (key.getPath().elementSize() == 0) {
      return false;
    } else {
      return !hasIdOrName(key);
    }
  }

  /**
   * Pops off the last element.
   */
  public static OnestoreEntity.Path.Element pop(OnestoreEntity.Path path) {
    // Modifies the given path in place and returns the removed element.
    return path.removeElement(path.elementSize() - 1);
  }

  /**
   * Returns a new path truncated at the given {@code newLength} if it is shorter than the passed
   * path.
   */
  @CheckReturnValue
  public static OnestoreEntity.Path truncatePath(OnestoreEntity.Path path, int newLength) {
    // Returns the same instance, not a copy, when nothing is cut, so a caller must not modify the
    // result expecting the input to stay untouched. Example: a path of 3 elements with newLength 1
    // yields a clone holding only the first.
    if (newLength >= path.elementSize()) {
      return path;
    }
    OnestoreEntity.Path truncated = path.clone();
    truncated.mutableElements().subList(newLength, path.elementSize()).clear();
    return truncated;
  }

  /**
   * Creates an OnestoreEntity.Path
   */
  public static OnestoreEntity.Path createPath(Object... elms) {
    // elms should be like type1, name1, type2, name2, type3, name3 ....

    Preconditions.checkArgument(
        elms.length > 0 && elms.length % 2 == 0,
        "Bad path: wrong number of elements %s",
        Arrays.toString(elms));
    // Example: createPath("A", 1L, "B", "x") gives [A: 1, B: x]. An odd or zero count throws
    // IllegalArgumentException.
    OnestoreEntity.Path p = new OnestoreEntity.Path();
    for (int i = 0; i < elms.length; i += 2) {
      Preconditions.checkArgument(
          elms[i] instanceof String, "Bad path: type should be String: %s", elms[i]);
      String type = (String) elms[i];
      // Integer ids are widened to long. Any other number type, such as Short, falls to the name
      // branch and is rejected there.
      if (elms[i + 1] instanceof Long || elms[i + 1] instanceof Integer) {
        long id = ((Number) elms[i + 1]).longValue();
        // An id of 0 marks an incomplete key, and only the last element may be incomplete.
        Preconditions.checkArgument(
            id != 0 || i + 2 == elms.length, "Bad path: id can be 0 only for the last element");

        p.addElement().setType(type).setId(id);
      } else {
        Preconditions.checkArgument(
            elms[i + 1] instanceof String,
            "Bad path: type should be String, int or long: %s",
            elms[i + 1]);
        String name = (String) elms[i + 1];
        p.addElement().setType(type).setName(name);
      }
    }
    return p;
  }

  /**
   * Method that returns a copy of the key with the last path element removed.
   */
  public static OnestoreEntity.Reference toParentReference(OnestoreEntity.Reference key) {
    // Works on a clone so the caller's key keeps its full path.
    OnestoreEntity.Reference parentKey = key.clone();
    pop(parentKey.getPath());
    return parentKey;
  }

  /**
   * Extracts the entity group part of the path.
   */
  public static OnestoreEntity.Path entityGroup(OnestoreEntity.Reference key) {
    return entityGroup(key.getPath());
  }

  /**
   * Extracts the entity group part of the path.
   */
  public static OnestoreEntity.Path entityGroup(OnestoreEntity.Path path) {
    Preconditions.checkArgument(path.elementSize() >= 1, "empty path");
    OnestoreEntity.Path group = new OnestoreEntity.Path();
    group.addElement(path.getElement(0));
    return group;
  }

  /**
   * Creates a Reference which is the Entity group part of the argument.
   * E.g. if we pass a reference like:
   *    [Element { type: "Order" id: 3 }, Element { type: "HasID" id: 24 }]
   * it creates a new Reference like:
   *    [Element { type: "Order" id: 3 }]
   */
  public static OnestoreEntity.Reference entityGroupReference(OnestoreEntity.Reference key) {
    // Cloning keeps every field of the key other than the path, such as the app.
    OnestoreEntity.Reference egKey = key.clone();
    return egKey.setPath(entityGroup(key));
  }

  /**
   * Method to check if the given key comes under the given ancestor.
   */
  public static boolean descendsFrom(OnestoreEntity.Reference key, OnestoreEntity.Reference ancestor) {
    // Keys of different apps never descend from one another.
    if (!ancestor.getApp().equals(key.getApp())) {
      return false;
    }
    return descendsFrom(key.getPath(), ancestor.getPath());
  }

  /**
   * Method to check if the given key comes under the given ancestor.
   */
  public static boolean descendsFrom(OnestoreEntity.Path path, OnestoreEntity.Path ancestor) {
    // This is a prefix match: a path descends from itself, and an empty ancestor matches every
    // path. The element lists are only read here, not modified.
    Iterator<OnestoreEntity.Path.Element> ai = ancestor.mutableElements().iterator();
    Iterator<OnestoreEntity.Path.Element> ki = path.mutableElements().iterator();
    while (ai.hasNext()) {
      if (!ki.hasNext() || !ai.next().equals(ki.next())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a string representation of the Key path.
   */
  public static String toPathString(OnestoreEntity.Reference key) {
    // Besides printing "[]", this early return keeps the trailing-separator removal below from
    // cutting into the opening bracket.
    if (key.getPath().elementSize() == 0) {
      return "[]";
    }
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("[");
    for (OnestoreEntity.Path.Element element : key.getPath().elements()) {
      String kind = element.getType();
      stringBuilder.append(kind);
      stringBuilder.append(": ");
      if (element.hasId()) {
        stringBuilder.append(element.getId());
      } else if (element.hasName()) {
        stringBuilder.append(element.getName());
      }
      stringBuilder.append(", ");
    }
    // Drops the trailing ", ", giving e.g. [Order: 3, Item: x]. An element with neither id nor
    // name prints as "Order: ".
    int stringBuilderLength = stringBuilder.length();
    stringBuilder.delete(stringBuilderLength - 2, stringBuilderLength);
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns a string representation of the Key path.
   */
  public static String toPathString(OnestoreEntity.PropertyValue.ReferenceValue key) {
    // Same format as the Reference overload, for a reference held as a property value.
    if (key.pathElementSize() == 0) {
      return "[]";
    }
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("[");
    for (OnestoreEntity.PropertyValue.ReferenceValuePathElement element : key.pathElements()) {
      String kind = element.getType();
      stringBuilder.append(kind);
      stringBuilder.append(": ");
      if (element.hasId()) {
        stringBuilder.append(element.getId());
      } else if (element.hasName()) {
        stringBuilder.append(element.getName());
      }
      stringBuilder.append(", ");
    }
    int stringBuilderLength = stringBuilder.length();
    stringBuilder.delete(stringBuilderLength - 2, stringBuilderLength);
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  protected V3Paths() {
  }
}
