/*
 * Names the standard permission methods and decides whether a rule written for one method covers
 * another. `GET` and `LIST` fall under `READ`, and `CREATE`, `UPDATE` and `DELETE` fall under
 * `WRITE`. Name matching is case-insensitive through `NAME_MAP` and upper-cased constant names.
 */
package com.google.firebase.rules.lang.type;

import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.Optional;

import javax.annotation.Nullable;

public interface Method {

  String id();

  boolean appliesTo(String methodName);

  public static enum StandardMethods implements Method {
    READ("read"),
    WRITE("write"),
    GET("get", READ),
    LIST("list", READ),
    CREATE("create", WRITE),
    UPDATE("update", WRITE),
    DELETE("delete", WRITE);

    @Nullable private final Method alias;

    private final String id;

    private StandardMethods(String id) {
      this(id, null);
    }

    private StandardMethods(String id, Method alias) {
      this.alias = alias;
      this.id = id;
    }

    @Override
    public String id() {
      return id;
    }

    @Override
    public boolean appliesTo(String methodName) {
      // Matches either this constant's own name or, through its alias, the broader method. For
      // example, `GET.appliesTo("read")` is true, while `READ.appliesTo("get")` is false because
      // `READ` has no alias.
      return this.name().equals(Ascii.toUpperCase(methodName))
          || (alias != null && alias.appliesTo(methodName));
    }

    /**
     * An exact string match always applies, even for non-standard names. Otherwise the requested
     * method is resolved and asked whether it falls under the rule's method. For example, rule
     * "read" with method "get" resolves to `GET`, which matches through `READ`. An unknown method
     * name yields false.
     */
    public static boolean ruleAppliesToMethod(String ruleMethodName, String methodName) {
      Preconditions.checkNotNull(ruleMethodName);
      Preconditions.checkNotNull(methodName);

      if (ruleMethodName.equals(methodName)) {
        return true;
      }
      return fromName(methodName).map(m -> m.appliesTo(ruleMethodName)).orElse(false);
    }

    public static Optional<StandardMethods> fromName(@Nullable String name) {
      if (Strings.isNullOrEmpty(name)) {
        return Optional.empty();
      }
      return Optional.ofNullable(NAME_MAP.get(Ascii.toLowerCase(name)));
    }
  }

  public final static ImmutableMap<String, StandardMethods> NAME_MAP =
      ImmutableMap.<String, StandardMethods>builder()
          .put("read", StandardMethods.READ)
          .put("write", StandardMethods.WRITE)
          .put("get", StandardMethods.GET)
          .put("list", StandardMethods.LIST)
          .put("create", StandardMethods.CREATE)
          .put("update", StandardMethods.UPDATE)
          .put("delete", StandardMethods.DELETE)
          .buildOrThrow();
}
