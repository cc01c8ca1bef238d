package com.google.firebase.rules.lang.type;

import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Arrays;

/** Provides an interface to obtain information about each Expected Expression kind. */
public enum ExpectedExpressionKind {
  /**
   * ANY accepts every kind with a value set, but never an unset or undefined kind.
   */
  ANY {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase != ExpressionValue.KindCase.KIND_NOT_SET
          && kindCase != ExpressionValue.KindCase.UNDEFINED;
    }
  },
  BOOL(TypeName.BOOL) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.BOOL_VALUE;
    }
  },
  FLOAT(TypeName.FLOAT) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.FLOAT_VALUE;
    }

    // Only FLOAT coerces: an int argument may stand where a float is expected.
    @Override
    public boolean isCoercibleFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.INT_VALUE;
    }

    @Override
    public ExpressionValue coerce(ExpressionValue argument) {
      // Callers must check isCoercibleFrom first; any non-int input fails here with
      // IllegalArgumentException.
      Preconditions.checkArgument(argument.getKindCase() == ExpressionValue.KindCase.INT_VALUE);
      // The int becomes the float of the same value, e.g. 3 becomes 3.0.
      return ExpressionValue.newBuilder().setFloatValue(argument.getIntValue()).build();
    }
  },
  LIST(TypeName.LIST) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.LIST_VALUE;
    }
  },
  SET(TypeName.SET) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.SET_VALUE;
    }
  },
  INT(TypeName.INT) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.INT_VALUE;
    }
  },
  /**
   * NULL and ANY have no TypeName, so their printed name is the constant name in lower case, e.g.
   * "null".
   */
  NULL {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.NULL_VALUE;
    }
  },
  DURATION(TypeName.DURATION) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.DURATION_VALUE;
    }
  },
  TIMESTAMP(TypeName.TIMESTAMP) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.TIMESTAMP_VALUE;
    }
  },
  LATLNG(TypeName.LATLNG) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.LATLNG_VALUE;
    }
  },
  MAP(TypeName.MAP) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.MAP_VALUE;
    }
  },
  MAP_DIFF(TypeName.MAP_DIFF) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.MAP_DIFF_VALUE;
    }
  },
  CONSTRAINT(TypeName.CONSTRAINT) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.CONSTRAINT_VALUE;
    }
  },
  STRING(TypeName.STRING) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.STRING_VALUE;
    }
  },
  BYTES(TypeName.BYTES) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.BYTES_VALUE;
    }
  },
  PATH_TEMPLATE(TypeName.PATH_TEMPLATE) {
    @Override
    public boolean isAssignableFrom(ExpressionValue.KindCase kindCase) {
      return kindCase == ExpressionValue.KindCase.PATH_VALUE;
    }
  };

  private final String friendlyName;

  ExpectedExpressionKind() {
    friendlyName = Ascii.toLowerCase(name());
  }

  ExpectedExpressionKind(TypeName typeName) {
    friendlyName = typeName.getFriendlyName();
  }

  /** Helper method used to compute {@link #assignableKinds()} for each enum constant. */
  public abstract boolean isAssignableFrom(ExpressionValue.KindCase kindCase);

  /**
   * These sets are built when each constant is created by testing every KindCase, so
   * isAssignableFrom and isCoercibleFrom must not rely on state set up later.
   */
  private final ImmutableSet<ExpressionValue.KindCase> assignableKinds =
      Arrays.stream(ExpressionValue.KindCase.values())
          .filter(this::isAssignableFrom)
          .collect(ImmutableSet.toImmutableSet());

  private final ImmutableSet<ExpressionValue.KindCase> coercibleKinds =
      Arrays.stream(ExpressionValue.KindCase.values())
          .filter(this::isCoercibleFrom)
          .collect(ImmutableSet.toImmutableSet());

  /**
   * For FLOAT this is {FLOAT_VALUE, INT_VALUE}; for kinds with no coercion it equals
   * assignableKinds.
   */
  private final ImmutableSet<ExpressionValue.KindCase> coercibleAndAssignableKinds =
      Sets.union(assignableKinds, coercibleKinds).immutableCopy();

  /**
   * Returns a set of all {@link ExpressionValue.KindCase}s for which an {@link
   * ExpectedExpressionKind} is assignable.
   *
   * <p>For example, for {@link ExpectedExpressionKind#FLOAT}, the set is expected to contain
   * {@link ExpressionValue.KindCase#FLOAT_VALUE}.
   */
  public ImmutableSet<ExpressionValue.KindCase> assignableKinds() {
    return assignableKinds;
  }

  /**
   * Returns a set of all {@link ExpressionValue.KindCase}s that currently can be cast into this
   * {@link ExpectedExpressionKind}.
   *
   * <p>For example, for {@link ExpectedExpressionKind#FLOAT}, the set contains {@link
   * ExpressionValue.KindCase#INT_VALUE}, since {@link ExpressionValue.KindCase#INT_VALUE} is
   * coercible to {@link ExpressionValue.KindCase#FLOAT_VALUE}.
   */
  public ImmutableSet<ExpressionValue.KindCase> coercibleKinds() {
    return coercibleKinds;
  }

  /** Returns union of assignables and coercible Kinds. */
  public ImmutableSet<ExpressionValue.KindCase> coercibleAndAssignableKinds() {
    return coercibleAndAssignableKinds;
  }

  /**
   * Prints the friendly name rather than the constant name, while protos store name(), so the two
   * strings are not interchangeable.
   */
  @Override
  public String toString() {
    return friendlyName;
  }

  /**
   * Returns whether the passed in {@link ExpressionValue.KindCase KindCase} is coercible to this
   * {@link ExpectedExpressionKind}.
   *
   * @return true iff the passed in kind is coercible to this {@link ExpectedExpressionKind}.
   */
  public boolean isCoercibleFrom(ExpressionValue.KindCase kindCase) {
    // Default: nothing coerces, and coerce throws.
    return false;
  }

  /**
   * Coerces the passed in argument to {@link ExpectedExpressionKind}.
   *
   * <p>The user of this method is responsible for calling {@link #isCoercibleFrom} to make sure the
   * passed in argument is coercible to this type.
   *
   * @param argument The argument which is coerced.
   * @return coerced argument.
   */
  public ExpressionValue coerce(ExpressionValue argument) {
    throw new IllegalArgumentException();
  }
}
