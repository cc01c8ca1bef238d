/*
 * Index definition made from query semantics, a kind, an ancestor setting and an ordered list of
 * property definitions, all passed to the superclass. Each derived property and the string form
 * are cached after their first computation. Object-valued results use double-checked locking with
 * null meaning "not yet computed", and a null from the superclass throws. Boolean results have no
 * spare value to mark "not computed", so each is paired with a $Memoized flag written after the
 * value. All caches are transient and volatile, so they start empty after deserialization and
 * reads after the first call take no lock.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_IndexDef extends $AutoValue_IndexDef {

  @LazyInit
  private transient volatile IndexDef.Form form;

  /**
   * Value and flag form a pair: only the flag says whether the value is valid, since false is both
   * the default and a legitimate result.
   */
  @LazyInit
  private transient volatile boolean containsNamespace;

  @LazyInit
  private transient volatile boolean containsNamespace$Memoized;

  @LazyInit
  private transient volatile boolean containsOnlyScatterProperty;

  @LazyInit
  private transient volatile boolean containsOnlyScatterProperty$Memoized;

  @LazyInit
  private transient volatile boolean containsKey;

  @LazyInit
  private transient volatile boolean containsKey$Memoized;

  @LazyInit
  private transient volatile boolean containsKind;

  @LazyInit
  private transient volatile boolean containsKind$Memoized;

  @LazyInit
  private transient volatile boolean containsParent;

  @LazyInit
  private transient volatile boolean containsParent$Memoized;

  @LazyInit
  private transient volatile boolean containsOnlyAscScatterPropertyPath;

  @LazyInit
  private transient volatile boolean containsOnlyAscScatterPropertyPath$Memoized;

  @LazyInit
  private transient volatile ImmutableSet<PropertyPath> equalityPropertyPaths;

  @LazyInit
  private transient volatile ImmutableSet<PropertyPath> geospatialPropertyPaths;

  @LazyInit
  private transient volatile String toString;

  /**
   * Package-private; the arguments go straight to the superclass, and no cached value is computed
   * yet.
   */
  AutoValue_IndexDef(
      Query.Semantics semantics,
      String kind,
      IndexDef.IndexAncestor indexAncestor,
      ImmutableList<IndexDef.PropertyDef> propertyDefs) {
    super(semantics, kind, indexAncestor, propertyDefs);
  }

  @Override
  public IndexDef.Form form() {
    if (form == null) {
      synchronized (this) {
        if (form == null) {
          // Computed once under the instance lock; later calls return the stored form without
          // entering the monitor.
          form = super.form();
          if (form == null) {
            throw new NullPointerException("form() cannot return null");
          }
        }
      }
    }
    return form;
  }

  @Override
  public boolean containsNamespace() {
    if (!containsNamespace$Memoized) {
      synchronized (this) {
        if (!containsNamespace$Memoized) {
          // The value is written before the flag, so a reader that sees the flag as true through
          // its volatile read also sees the computed boolean. The same order is used by each
          // boolean getter below.
          containsNamespace = super.containsNamespace();
          containsNamespace$Memoized = true;
        }
      }
    }
    return containsNamespace;
  }

  @Override
  public boolean containsOnlyScatterProperty() {
    if (!containsOnlyScatterProperty$Memoized) {
      synchronized (this) {
        if (!containsOnlyScatterProperty$Memoized) {
          containsOnlyScatterProperty = super.containsOnlyScatterProperty();
          containsOnlyScatterProperty$Memoized = true;
        }
      }
    }
    return containsOnlyScatterProperty;
  }

  @Override
  public boolean containsKey() {
    if (!containsKey$Memoized) {
      synchronized (this) {
        if (!containsKey$Memoized) {
          containsKey = super.containsKey();
          containsKey$Memoized = true;
        }
      }
    }
    return containsKey;
  }

  @Override
  public boolean containsKind() {
    if (!containsKind$Memoized) {
      synchronized (this) {
        if (!containsKind$Memoized) {
          containsKind = super.containsKind();
          containsKind$Memoized = true;
        }
      }
    }
    return containsKind;
  }

  @Override
  public boolean containsParent() {
    if (!containsParent$Memoized) {
      synchronized (this) {
        if (!containsParent$Memoized) {
          containsParent = super.containsParent();
          containsParent$Memoized = true;
        }
      }
    }
    return containsParent;
  }

  @Override
  public boolean containsOnlyAscScatterPropertyPath() {
    if (!containsOnlyAscScatterPropertyPath$Memoized) {
      synchronized (this) {
        if (!containsOnlyAscScatterPropertyPath$Memoized) {
          containsOnlyAscScatterPropertyPath = super.containsOnlyAscScatterPropertyPath();
          containsOnlyAscScatterPropertyPath$Memoized = true;
        }
      }
    }
    return containsOnlyAscScatterPropertyPath;
  }

  @Override
  public ImmutableSet<PropertyPath> equalityPropertyPaths() {
    if (equalityPropertyPaths == null) {
      synchronized (this) {
        if (equalityPropertyPaths == null) {
          // A null from the superclass throws and leaves the field null, so the superclass method
          // runs again on the next call.
          equalityPropertyPaths = super.equalityPropertyPaths();
          if (equalityPropertyPaths == null) {
            throw new NullPointerException("equalityPropertyPaths() cannot return null");
          }
        }
      }
    }
    return equalityPropertyPaths;
  }

  @Override
  public ImmutableSet<PropertyPath> geospatialPropertyPaths() {
    if (geospatialPropertyPaths == null) {
      synchronized (this) {
        if (geospatialPropertyPaths == null) {
          geospatialPropertyPaths = super.geospatialPropertyPaths();
          if (geospatialPropertyPaths == null) {
            throw new NullPointerException("geospatialPropertyPaths() cannot return null");
          }
        }
      }
    }
    return geospatialPropertyPaths;
  }

  @Override
  public String toString() {
    if (toString == null) {
      synchronized (this) {
        if (toString == null) {
          // The first call stores the superclass's string, and later calls return that same String
          // object without building it again.
          toString = super.toString();
          if (toString == null) {
            throw new NullPointerException("toString() cannot return null");
          }
        }
      }
    }
    return toString;
  }

}
