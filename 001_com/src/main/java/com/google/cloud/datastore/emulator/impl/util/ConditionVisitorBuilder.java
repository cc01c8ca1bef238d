/*
 * Collects handlers in a builder and turns them into one ConditionVisitor. Its visit passes each
 * condition to every handler in registration order, and a handler acts only on conditions of its
 * class.
 */
package com.google.cloud.datastore.emulator.impl.util;

import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.ConditionVisitor;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.function.Consumer;

/**
 * Builds a {@link ConditionVisitor} from handlers, each for the conditions of one class (and
 * optionally only some operators). Every matching handler sees a condition; the visit never stops
 * early.
 */
public final class ConditionVisitorBuilder {
  private final ImmutableList.Builder<Consumer<Condition>> handlers = ImmutableList.builder();

  public <T extends Condition> ConditionVisitorBuilder match(Class<T> type, Consumer<T> handler) {
    // A condition of another class is skipped by this handler alone; the other handlers still see
    // it.
    handlers.add(c -> {
      if (type.isInstance(c)) {
        handler.accept(type.cast(c));
      }
    });
    return this;
  }

  public <T extends Condition> ConditionVisitorBuilder match(
      Class<T> type, Collection<Condition.Op> ops, Consumer<T> handler) {
    return match(type, c -> {
      // The op filter runs inside the class check, so a handler registered with ops needs both to
      // match.
      if (ops.contains(c.op())) {
        handler.accept(c);
      }
    });
  }

  public ConditionVisitor build() {
    // The handlers are fixed here: match calls made after build do not reach this visitor.
    ImmutableList<Consumer<Condition>> all = handlers.build();
    return new ConditionVisitor() {
      @Override
      protected boolean visit(Condition condition) {
        all.forEach(h -> h.accept(condition));
        return false;
      }
    };
  }
}
