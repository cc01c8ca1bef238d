/*
 * Reads and writes protocol buffer message fields by name through reflection on the generated
 * accessor methods of one message class. It handles both ProtocolMessage (proto1) and MessageLite
 * (proto2) classes. Most operations build a FieldKey from the requested value type and field name
 * and ask a Guava LoadingCache for an accessor. On first use, the cache loader derives a method
 * name such as getFooBar, hasFooBar or setFooBar, looks it up with getMethod and wraps it, or
 * returns a shared absent sentinel that answers with null, false or -1 instead of throwing. Weakly
 * typed message fields, keyed by MessageLite itself, scan for overloaded setters and adders and
 * convert message values through MessageReflector before invoking; builder creation and the
 * descriptor are each resolved once and memoized.
 */
package com.google.protobuf.contrib;

import com.google.auto.value.AutoValue;
import com.google.common.base.CaseFormat;
import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.base.Throwables;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.primitives.Primitives;
import com.google.io.protocol.ProtocolMessage;
import com.google.protobuf.Descriptors;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Provides access to protocol buffer message fields by using Java's reflection on the generated
 * accessor methods.
 *
 * <p>The field name must be the name you would use in a {@code .proto} definition. Accessor
 * methods will be found by converting it to UpperCamel.
 *
 * <p>Repeated fields use the following naming conventions. Getters are expected to be
 * {@code get[UpperCamelName]List()}, setters {@code set[UpperCamelName](int, value)} and adders
 * {@code add[UpperCamelName]()}.
 *
 * <p>Singular fields use {@code get[UpperCamelName]()} as getters (or {@code is[UpperCamelName]()}
 * for proto1 booleans) and {@code set[UpperCamelName]()} as setters.
 *
 * <p>{@code MessageType} can be either a proto1 (subclass of {@link ProtocolMessage}) or a proto2
 * (subclass of {@link MessageLite}) message.
 */
final class MessageTypeReflector<M extends MessageLiteOrBuilder> {
  /**
   * The generated message or builder class whose public methods are searched; the loaders read it
   * only when a key is first loaded, not at construction.
   */
  private final Class<M> messageType;
  /**
   * None of these caches evicts, so a successful reflective lookup happens once per key for this
   * reflector, and a miss is stored as the matching absent sentinel so later calls skip reflection
   * too.
   */
  private final LoadingCache<FieldKey, Getter> getters;
  private final LoadingCache<FieldKey, Getter> repeatedGetters;
  /**
   * These two caches resolve get[Name]Builder and get[Name]BuilderList, the generated proto2
   * builder accessors for nested and repeated message fields.
   */
  private final LoadingCache<FieldKey, Getter> proto2BuilderGetters;
  private final LoadingCache<FieldKey, Getter> proto2RepeatedBuilderGetters;
  private final LoadingCache<FieldKey, HasChecker> hasCheckers;
  private final LoadingCache<FieldKey, Setter> setters;
  private final LoadingCache<FieldKey, RepeatedSetter> repeatedSetters;
  private final LoadingCache<FieldKey, Adder> adders;
  private final LoadingCache<FieldKey, Counter> counters;
  /**
   * Two levels: the outer memoized supplier finds the static factory method once, and the inner
   * supplier it yields invokes that method on every call, so each newBuilder() gets a fresh
   * object.
   */
  private final Supplier<Supplier<MessageLiteOrBuilder>> builderFactory;
  private final Supplier<Descriptors.Descriptor> descriptor;

  MessageTypeReflector(Class<M> messageType) {
    this.messageType = messageType;
    // The absent sentinels that the loaders return are instance field initializers, which Java
    // runs before this constructor body even though they are declared further down.
    this.getters = createGetters();
    this.repeatedGetters = createRepeatedGetters();
    this.proto2BuilderGetters = createProto2BuilderGetters();
    this.proto2RepeatedBuilderGetters = createProto2RepeatedBuilderGetters();
    this.hasCheckers = createHasCheckers();
    this.setters = createSetters();
    this.repeatedSetters = createRepeatedSetters();
    this.adders = createAdders();
    this.counters = createCounters();
    this.builderFactory = Suppliers.memoize(this::createBuilderFactory);
    this.descriptor = Suppliers.memoize(() -> computeDescriptor());
  }

  <T> boolean hasFieldDeclared(Class<T> fieldType, String fieldName) {
    // Get the getter instead of the setter. Setters are overloaded in Protocol Buffers.
    return getters.getUnchecked(FieldKey.create(fieldType, fieldName)) != absentGetter;
  }


  <T> boolean hasRepeatedFieldDeclared(Class<T> fieldType, String fieldName) {
    // Get the getter instead of the setter. Setters are overloaded in Protocol Buffers.
    return repeatedGetters.getUnchecked(FieldKey.create(fieldType, fieldName)) != absentGetter;
  }

  <T> T get(final Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    // Fails with NullPointerException before the cache is consulted.
    Preconditions.checkNotNull(messageOrBuilder);
    // Primitives.wrap is needed because Method.invoke returns boxed values and int.class.cast
    // rejects every non-null object; with wrapping, get(int.class, ...) returns an Integer. An
    // absent getter yields null, which cast lets through, so an unknown field or a mismatched type
    // reads as null.
    return Primitives.wrap(fieldType).cast(
        getters.getUnchecked(FieldKey.create(fieldType, fieldName)).get(messageOrBuilder));
  }

  <T> Collection<T> getRepeated(final Class<T> fieldType, String fieldName,
      MessageLiteOrBuilder messageOrBuilder) {
    Preconditions.checkNotNull(messageOrBuilder);
    // The cast is unchecked: the elements are whatever get[Name]List returns, since only the
    // get[Name](int) return type was checked against fieldType. For a proto1 messageType the
    // loader throws UnsupportedOperationException, which escapes through getUnchecked as an
    // unchecked exception.
    return (Collection<T>) repeatedGetters.getUnchecked(FieldKey.create(fieldType, fieldName))
        .get(messageOrBuilder);
  }

  <T> boolean has(Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    // The has[Name] method is found by name alone, so fieldType only separates cache entries; an
    // unknown field answers false.
    return hasCheckers.getUnchecked(FieldKey.create(fieldType, fieldName))
        .has(messageOrBuilder);
  }

  MessageLiteOrBuilder newBuilder() {
    // The first get() resolves the static method once; the second invokes it, returning a clone of
    // the default instance for proto1 or a new Builder for proto2.
    return builderFactory.get().get();
  }

  /** Returns the field's message for proto1 messages, or the field's builder for proto2 builders. */
  MessageLiteOrBuilder getFieldBuilder(MessageLiteOrBuilder builder, String fieldName) {
    // A proto1 message acts as its own builder, so the nested field is read with the plain getter
    // cache, asking for a MessageLite-compatible value.
    if (builder instanceof ProtocolMessage) {
      return (MessageLiteOrBuilder) get(
          MessageLite.class, fieldName, (ProtocolMessage<?>) builder);
    }
    // Proto2 path: invokes get[Name]Builder, whose return type the loader does not check; an
    // unknown field yields null from the absent getter.
    return (MessageLite.Builder)
        proto2BuilderGetters.getUnchecked(FieldKey.create(MessageLite.Builder.class, fieldName))
            .get(builder);
  }

  List<MessageLiteOrBuilder> getRepeatedFieldBuilders(
      MessageLiteOrBuilder builder, String fieldName) {
    // Calls get[Name]BuilderList on the builder; throws for proto1 message types and returns null
    // when the method is missing or its result is not a Collection.
    return (List<MessageLiteOrBuilder>)
        proto2RepeatedBuilderGetters
            .getUnchecked(FieldKey.create(MessageLite.Builder.class, fieldName))
            .get(builder);
  }

  <T> boolean set(Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder,
      T value) {
    Preconditions.checkNotNull(messageOrBuilder);
    // Returns false when no set[Name] method takes the unwrapped fieldType; for example,
    // set(Integer.class, "foo_bar", b, 5) on a proto1 class looks for setFooBar(int).
    return setters.getUnchecked(FieldKey.create(fieldType, fieldName)).set(
        messageOrBuilder, value);
  }

  <T> boolean set(Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder,
      int index, T value) {
    Preconditions.checkNotNull(messageOrBuilder);
    // Indexed form for repeated fields, using set[Name](int, type); a MessageLite fieldType always
    // gets the absent setter, so weakly typed fields return false here.
    return repeatedSetters.getUnchecked(FieldKey.create(fieldType, fieldName)).set(
        messageOrBuilder, index, value);
  }

  boolean set(String fieldName, MessageLiteOrBuilder messageOrBuilder, Object value) {
    // Uncached: scans the runtime class's methods on every call for a one-argument setter whose
    // wrapped parameter type is the value's class or a subclass; for an Integer value, setFoo(int)
    // matches because int wraps to Integer.
    Method setter = findSetterMethod(messageOrBuilder.getClass(), fieldName, value.getClass());
    if (setter == null) {
      return false;
    }
    set(messageOrBuilder, value, setter);
    return true;
  }

  <T> boolean add(Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder,
      T value) {
    Preconditions.checkNotNull(messageOrBuilder);
    // Typed fields use add[Name] with the unwrapped type; a MessageLite key takes the weak adder
    // path, which accepts overloads for specific message classes.
    return adders.getUnchecked(FieldKey.create(fieldType, fieldName)).add(
        messageOrBuilder, value);
  }

  int count(String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    // The MessageLite key type only indexes the cache; the counter loader ignores it. Returns -1
    // rather than 0 when no count method exists, which separates a missing method from an empty
    // field.
    return counters.getUnchecked(FieldKey.create(MessageLite.class, fieldName))
        .count(messageOrBuilder);
  }

  Descriptors.Descriptor getDescriptor() {
    // getDescriptor is looked up and invoked once; a class without that static method raises
    // RuntimeException here.
    return descriptor.get();
  }

  /**
   * One small interface per cache; each implementation wraps a single reflected Method or is one
   * of the absent sentinels below.
   */
  private interface Counter {
    int count(MessageLiteOrBuilder message);
  }

  private interface RepeatedSetter {
    /**
     * The index comes first to match generated set[Name](int, value) methods.
     */
    boolean set(MessageLiteOrBuilder message, int index, Object value);
  }

  private interface Adder {
    boolean add(MessageLiteOrBuilder message, Object value);
  }

  private interface Setter {
    boolean set(MessageLiteOrBuilder message, Object value);
  }

  private interface HasChecker {
    boolean has(MessageLiteOrBuilder messageOrBuilder);
  }

  private interface Getter {
    Object get(MessageLiteOrBuilder messageOrBuilder);
  }

  /**
   * AutoValue supplies value-based equals and hashCode, so keys built from the same wrapped type
   * and name share one cache entry.
   */
  @AutoValue
  abstract static class FieldKey {
    static FieldKey create(Class<?> fieldType, String fieldName) {
      // Wrap primitives so that a primitive type and its wrapper map to the same key.
      return new AutoValue_MessageTypeReflector_FieldKey(Primitives.wrap(fieldType), fieldName);
    }

    abstract Class<?> fieldType();
    abstract String fieldName();
  }

  /**
   * Sentinels returned for missing or mismatched methods; the declared-field checks compare
   * against absentGetter by identity, so that sentinel must stay one shared instance.
   */
  private final Setter absentSetter = new Setter() {
      @Override
      public boolean set(MessageLiteOrBuilder message, Object value) {
        return false;
      }
    };

  private final RepeatedSetter absentRepeatedSetter = new RepeatedSetter() {
    @Override
    public boolean set(MessageLiteOrBuilder message, int index, Object value) {
      return false;
    }
  };

  private final Adder absentAdder = new Adder() {
    @Override
    public boolean add(MessageLiteOrBuilder message, Object value) {
      return false;
    }
  };

  private final Counter absentCounter = new Counter() {
    @Override
    public int count(MessageLiteOrBuilder message) {
      return -1;
    }
  };

  private final Getter absentGetter = new Getter() {
    @Override
    public Object get(MessageLiteOrBuilder messageOrBuilder) {
      return null;
    }
  };

  private final HasChecker absentHasChecker = new HasChecker() {
    @Override
    public boolean has(MessageLiteOrBuilder messageOrBuilder) {
      return false;
    }
  };

  private final CacheLoader<FieldKey, Getter> createGettersCacheLoader() {
    return new CacheLoader<FieldKey, Getter>() {
      @Override
      public Getter load(FieldKey key) throws Exception {
        String fieldName;
        // Proto1 booleans are read with is[Name]; every other proto1 type uses get[Name].
        if (isProto1(messageType)) {
          if (key.fieldType().equals(Boolean.class)) {
            fieldName = "is" + proto1UnderscoresToUpperCamel(key.fieldName());
          } else {
            fieldName = "get" + proto1UnderscoresToUpperCamel(key.fieldName());
          }
        } else {
          // Asking for Map.class selects the generated get[Name]Map accessor instead of get[Name].
          if (key.fieldType().equals(Map.class)) {
            fieldName = "get" + proto2UnderscoresToUpperCamel(key.fieldName()) + "Map";
          } else {
            fieldName = "get" + proto2UnderscoresToUpperCamel(key.fieldName());
          }
        }
        try {
          // getMethod finds only public methods, inherited ones included, and here only the
          // no-argument form.
          final Method getter = messageType.getMethod(fieldName);
          Class<?> returnType = Primitives.wrap(getter.getReturnType());
          // fieldType must be a supertype of the wrapped return type: Object.class accepts any
          // getter, while Long.class against an int getter fails because Integer is not assignable
          // to Long, giving the absent getter.
          if (!key.fieldType().isAssignableFrom(returnType)) {
            return absentGetter;
          } else {
            return new Getter() {
              @Override
              public Object get(MessageLiteOrBuilder message) {
                try {
                  // Method.invoke wraps exceptions from the target in the checked
                  // InvocationTargetException, which is rethrown inside a RuntimeException;
                  // unchecked ones such as IllegalArgumentException pass through unchanged.
                  return getter.invoke(message);
                } catch (Exception e) {
                  Throwables.throwIfUnchecked(e);
                  throw new RuntimeException(e);
                }
              }
            };
          }
        } catch (NoSuchMethodException e) {
          return absentGetter;
        }
      }
    };
  }

  private final LoadingCache<FieldKey, Getter> createRepeatedGetters() {
    return CacheBuilder.newBuilder().build(createRepeatedGettersCacheLoader());
  }

  private final CacheLoader<FieldKey, Getter> createRepeatedGettersCacheLoader() {
    return new CacheLoader<FieldKey, Getter>() {
      @Override
      public Getter load(FieldKey key) throws Exception {
        // Throws instead of returning absent; Guava does not cache a failed load, so every later
        // call for this key throws again.
        if (isProto1(messageType)) {
          throw new UnsupportedOperationException("Repeated fields getter is not implemented for "
              + "proto1 messages");
        }
        final String baseFieldName = "get" + proto2UnderscoresToUpperCamel(key.fieldName());
        try {
          // The element getter get[Name](int) is used for the type check because the List method's
          // generic element type is erased at runtime.
          Method getter = messageType.getMethod(baseFieldName, int.class);
          Class<?> returnType = Primitives.wrap(getter.getReturnType());
          if (!key.fieldType().isAssignableFrom(returnType)) {
            return absentGetter;
          }
        } catch (NoSuchMethodException e) {
          return absentGetter;
        }

        // get[Name]List is resolved only after the element check has passed; its result is
        // returned as the field's collection.
        final String fieldName = baseFieldName + "List";
        try {
          final Method getter = messageType.getMethod(fieldName);
          Class<?> returnType = Primitives.wrap(getter.getReturnType());
          if (!Collection.class.isAssignableFrom(returnType)) {
            return absentGetter;
          } else {
            return new Getter() {
              @Override
              public Object get(MessageLiteOrBuilder message) {
                try {
                  return getter.invoke(message);
                } catch (Exception e) {
                  Throwables.throwIfUnchecked(e);
                  throw new RuntimeException(e);
                }
              }
            };
          }
        } catch (NoSuchMethodException e) {
          return absentGetter;
        }
      }
    };
  }

  private final LoadingCache<FieldKey, Getter> createGetters() {
    return CacheBuilder.newBuilder().build(createGettersCacheLoader());
  }

  private final CacheLoader<FieldKey, Getter> createProto2BuilderGettersCacheLoader() {
    return new CacheLoader<FieldKey, Getter>() {
      @Override
      public Getter load(FieldKey key) throws Exception {
        // Any get[Name]Builder method found is used, without a return type check.
        String fieldName = "get" + proto2UnderscoresToUpperCamel(key.fieldName()) + "Builder";
        try {
          final Method getter = messageType.getMethod(fieldName);
          return new Getter() {
            @Override
            public Object get(MessageLiteOrBuilder builder) {
              try {
                return getter.invoke(builder);
              } catch (Exception e) {
                Throwables.throwIfUnchecked(e);
                throw new RuntimeException(e);
              }
            }
          };
        } catch (NoSuchMethodException e) {
          return absentGetter;
        }
      }
    };
  }

  private final LoadingCache<FieldKey, Getter> createProto2BuilderGetters() {
    return CacheBuilder.newBuilder().build(createProto2BuilderGettersCacheLoader());
  }

  private final CacheLoader<FieldKey, Getter> createProto2RepeatedBuilderGettersCacheLoader() {
    return new CacheLoader<FieldKey, Getter>() {
      @Override
      public Getter load(FieldKey key) throws Exception {
        // Proto1 has no builder lists, so this exception escapes getRepeatedFieldBuilders.
        if (isProto1(messageType)) {
          throw new UnsupportedOperationException("Repeated fields builder getter is not "
              + "implemented for proto1 messages");
        }
        String fieldName = "get" + proto2UnderscoresToUpperCamel(key.fieldName()) + "BuilderList";
        try {
          final Method getter = messageType.getMethod(fieldName);
          Class<?> returnType = Primitives.wrap(getter.getReturnType());
          if (!Collection.class.isAssignableFrom(returnType)) {
            return absentGetter;
          } else {
            return new Getter() {
              @Override
              public Object get(MessageLiteOrBuilder builder) {
                try {
                  return getter.invoke(builder);
                } catch (Exception e) {
                  Throwables.throwIfUnchecked(e);
                  throw new RuntimeException(e);
                }
              }
            };
          }
        } catch (NoSuchMethodException e) {
          return absentGetter;
        }
      }
    };
  }

  private final LoadingCache<FieldKey, Getter> createProto2RepeatedBuilderGetters() {
    return CacheBuilder.newBuilder().build(createProto2RepeatedBuilderGettersCacheLoader());
  }

  private final CacheLoader<FieldKey, HasChecker> createHasCheckersLoadingCache() {
    return new CacheLoader<FieldKey, HasChecker>() {
      @Override
      public HasChecker load(FieldKey key) throws Exception {
        // The field type plays no part: the name has[Name] alone selects the method.
        String name = "has" + underscoresToUpperCamel(key.fieldName(), messageType);
        try {
          final Method method = messageType.getMethod(name);
          return new HasChecker() {
            @Override
            public boolean has(MessageLiteOrBuilder messageOrBuilder) {
              try {
                return ((Boolean) method.invoke(messageOrBuilder)).booleanValue();
              } catch (Exception e) {
                Throwables.throwIfUnchecked(e);
                throw new RuntimeException(e);
              }
            }
          };
        } catch (NoSuchMethodException e) {
          return absentHasChecker;
        }
      }
    };
  }

  private final LoadingCache<FieldKey, HasChecker> createHasCheckers() {
    return CacheBuilder.newBuilder().build(createHasCheckersLoadingCache());
  }

  private final CacheLoader<FieldKey, Setter> createSettersCacheLoader() {
    return new CacheLoader<FieldKey, Setter>() {
      @Override
      public Setter load(FieldKey key) throws Exception {
        String fieldName = underscoresToUpperCamel(key.fieldName(), messageType);
        // MessageLite marks a weakly typed message field; any other type must match a set[Name]
        // parameter exactly after unwrapping, for example Integer.class becomes int.class.
        if (!key.fieldType().equals(MessageLite.class)) {
          try {
            final Method setter = messageType.getMethod(
                "set" + fieldName, Primitives.unwrap(key.fieldType()));
            return new Setter() {
              @Override
              public boolean set(MessageLiteOrBuilder builder, Object value) {
                try {
                  setter.invoke(builder, value);
                  return true;
                } catch (Exception e) {
                  Throwables.throwIfUnchecked(e);
                  throw new RuntimeException(e);
                }
              }
            };
          } catch (NoSuchMethodException e) {
            return absentSetter;
          }
        } else {
          // Weakly typed fields can set specific types as well as MessageLite.
          return weakSetter(key.fieldName());
        }
      }

      private Setter weakSetter(String fieldName) {
        // Takes the first set[Name] overload whose parameter is MessageLite or a subtype, in the
        // order getMethods reports them, which Java does not specify.
        final Method setter = findSetterMethod(messageType, fieldName, MessageLite.class);
        if (setter == null) {
          return absentSetter;
        }
        return new Setter() {
          @Override
          public boolean set(MessageLiteOrBuilder builder, Object value) {
            if (value != null) {
              // Rejects a non-message value with IllegalStateException; null passes straight to
              // the setter.
              Preconditions.checkState(value instanceof MessageLite);
            }
            // The outer private set converts a message of another class to the setter's parameter
            // type before invoking.
            MessageTypeReflector.this.set(builder, value, setter);
            return true;
          }
        };
      }
    };
  }

  private final CacheLoader<FieldKey, Adder> createAddersCacheLoader() {
    return new CacheLoader<FieldKey, Adder>() {
      @Override
      public Adder load(FieldKey key) throws Exception {
        String fieldName = underscoresToUpperCamel(key.fieldName(), messageType);
        // Same split as for setters: exact add[Name] overload for typed fields, scan for message
        // overloads when the key type is MessageLite.
        if (!key.fieldType().equals(MessageLite.class)) {
          try {
            final Method adder = messageType.getMethod(
                "add" + fieldName, Primitives.unwrap(key.fieldType()));
            return new Adder() {
              @Override
              public boolean add(MessageLiteOrBuilder builder, Object value) {
                try {
                  adder.invoke(builder, value);
                  return true;
                } catch (Exception e) {
                  Throwables.throwIfUnchecked(e);
                  throw new RuntimeException(e);
                }
              }
            };
          } catch (NoSuchMethodException e) {
            return absentAdder;
          }
        } else {
          // Weakly typed fields can set specific types as well as MessageLite.
          return weakAdder(key.fieldName());
        }
      }

      private Adder weakAdder(String fieldName) {
        // Uses the same MessageLite-subtype scan as the weak setter, but over add[Name] methods.
        final Method adder = findAdderMethod(messageType, fieldName, MessageLite.class);
        if (adder == null) {
          return absentAdder;
        }
        return new Adder() {
          @Override
          public boolean add(MessageLiteOrBuilder builder, Object value) {
            if (value != null) {
              Preconditions.checkState(value instanceof MessageLite);
            }
            // The private set only converts the value and invokes the method it is given, so it
            // serves adders as well as setters.
            MessageTypeReflector.this.set(builder, value, adder);
            return true;
          }
        };
      }
    };
  }

  private final LoadingCache<FieldKey, Setter> createSetters() {
    return CacheBuilder.newBuilder().build(createSettersCacheLoader());
  }

  private final CacheLoader<FieldKey, RepeatedSetter> createRepeatedSettersCacheLoader() {
    return new CacheLoader<FieldKey, RepeatedSetter>() {
      @Override
      public RepeatedSetter load(FieldKey key) throws Exception {
        String fieldName = underscoresToUpperCamel(key.fieldName(), messageType);
        if (key.fieldType().equals(MessageLite.class)) {
          // Weakly typed fields are not supported by repeated setters.
          return absentRepeatedSetter;
        }
        try {
          // Looks up set[Name](int, type) with the element type unwrapped, matching the generated
          // indexed setters.
          final Method setter = messageType.getMethod("set" + fieldName, int.class,
              Primitives.unwrap(key.fieldType()));
          return new RepeatedSetter() {
            @Override
            public boolean set(MessageLiteOrBuilder builder, int index, Object value) {
              try {
                setter.invoke(builder, index, value);
                return true;
              } catch (Exception e) {
                Throwables.throwIfUnchecked(e);
                throw new RuntimeException(e);
              }
            }
          };
        } catch (NoSuchMethodException e) {
          return absentRepeatedSetter;
        }
      }
    };
  }

  private final LoadingCache<FieldKey, RepeatedSetter> createRepeatedSetters() {
    return CacheBuilder.newBuilder().build(createRepeatedSettersCacheLoader());
  }

  private final LoadingCache<FieldKey, Adder> createAdders() {
    return CacheBuilder.newBuilder().build(createAddersCacheLoader());
  }

  private final CacheLoader<FieldKey, Counter> createCountersCacheLoader() {
    return new CacheLoader<FieldKey, Counter>() {
      @Override
      public Counter load(FieldKey key) throws Exception {
        final String fieldName;
        if (isProto1(messageType)) {
          // Proto1 counts use lowerCamel plus Size, so foo_bar becomes fooBarSize; proto2 uses
          // get[Name]Count.
          fieldName = proto1UnderscoresToLowerCamel(key.fieldName()) + "Size";
        } else {
          fieldName = "get" + proto2UnderscoresToUpperCamel(key.fieldName()) + "Count";
        }
        try {
          final Method counter = messageType.getMethod(fieldName);
          Class<?> returnType = Primitives.wrap(counter.getReturnType());
          // Only an int or Integer return type qualifies, after wrapping.
          if (!Integer.class.isAssignableFrom(returnType)) {
            return absentCounter;
          } else {
            return new Counter() {
              @Override
              public int count(MessageLiteOrBuilder message) {
                try {
                  return (Integer) counter.invoke(message);
                } catch (Exception e) {
                  Throwables.throwIfUnchecked(e);
                  throw new RuntimeException(e);
                }
              }
            };
          }
        } catch (NoSuchMethodException e) {
          return absentCounter;
        }
      }
    };
  }

  private final LoadingCache<FieldKey, Counter> createCounters() {
    return CacheBuilder.newBuilder().build(createCountersCacheLoader());
  }

  /**
   * Gets the setter method for the given fieldName and expected type.
   *
   * Setters may be overloaded, so this performs a linear search over the class's methods for a
   * single-argument setter whose parameter type is assignable to the expected type.
   */
  @Nullable
  private static Method findSetterMethod(Class<?> clazz, String fieldName, Class<?> expectedType) {
    String setterName = "set" + underscoresToUpperCamel(fieldName, clazz);

    // getMethods lists public methods, inherited ones included; the first match is returned.
    for (Method m : clazz.getMethods()) {
      if (m.getName().equals(setterName)
          && m.getParameterTypes().length == 1
          && expectedType.isAssignableFrom(Primitives.wrap(m.getParameterTypes()[0]))) {
        return m;
      }
    }
    return null;
  }

  /**
   * Gets the adder method for the given fieldName and expected type.
   *
   * This method is similar to the {@link #findSetterMethod} because of the need to handle
   * methods which accept more specific versions of {@link MessageLite}.
   */
  @Nullable
  private static Method findAdderMethod(Class<?> clazz, String fieldName, Class<?> expectedType) {
    String adderName = "add" + underscoresToUpperCamel(fieldName, clazz);

    // Same scan as findSetterMethod, with the add prefix.
    for (Method m : clazz.getMethods()) {
      if (m.getName().equals(adderName)
          && m.getParameterTypes().length == 1
          && expectedType.isAssignableFrom(Primitives.wrap(m.getParameterTypes()[0]))) {
        return m;
      }
    }
    return null;
  }

  private void set(MessageLiteOrBuilder builder, Object value, Method setter) {
    // The type of the method's sole parameter decides whether a conversion is needed.
    Class<?> actualFieldType = setter.getParameterTypes()[0];
    try {
      // Check to make sure we aren't trying to set a value of the wrong type.
      if (value != null && !actualFieldType.isAssignableFrom(value.getClass())) {

        // Convert a message of another type to the setter's parameter type.
        if (value instanceof MessageLite) {
          @SuppressWarnings("unchecked")
          Class<? extends MessageLite> actualMessageType =
              (Class<? extends MessageLite>) actualFieldType;
          // The value is replaced by MessageReflector.convert's result for the setter's message
          // class before invoking.
          value = MessageReflector.convert(actualMessageType, (MessageLite) value);
        }
      }
      setter.invoke(builder, value);
    } catch (Exception e) {
      Throwables.throwIfUnchecked(e);
      throw new RuntimeException(e);
    }
  }

  private final Supplier<MessageLiteOrBuilder> createBuilderFactory() {
    final Method builder;
    try {
      // Proto1 offers no builders, so the default instance is fetched and cloned on each call;
      // proto2 uses the static newBuilder().
      builder =  isProto1(messageType)
          ? messageType.getMethod("getDefaultInstance")
          : messageType.getMethod("newBuilder");
    } catch (NoSuchMethodException e) {
      // A missing factory method surfaces on the first newBuilder() call, since this runs inside
      // the memoized supplier.
      throw new RuntimeException(e);
    }
    return new Supplier<MessageLiteOrBuilder>() {
      @Override
      public MessageLiteOrBuilder get() {
        try {
          if (isProto1(messageType)) {
            @SuppressWarnings("unchecked")
            ProtocolMessage<?> proto1Builder = (ProtocolMessage<?>) builder.invoke(null);
            // Each call returns a clone, so callers never receive the object that
            // getDefaultInstance returned.
            return proto1Builder.clone();
          } else {
            MessageLite.Builder proto2Builder = (MessageLite.Builder) builder.invoke(null);
            return proto2Builder;
          }
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    };
  }

  private Descriptors.Descriptor computeDescriptor() {
    try {
      Method method = messageType.getMethod("getDescriptor");
      // Static method can be invoked with null.
      return (Descriptors.Descriptor) method.invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  private static boolean isProto1(Class<?> type) {
    // A class counts as proto1 when it is ProtocolMessage or a subclass of it; any other class is
    // treated as proto2.
    return ProtocolMessage.class.isAssignableFrom(type);
  }

  private static String underscoresToUpperCamel(String underscores, Class<?> type) {
    // Has checkers, setters, adders and the method scans choose their naming rule by message kind
    // through this helper.
    if (isProto1(type)) {
      return proto1UnderscoresToUpperCamel(underscores);
    }
    return proto2UnderscoresToUpperCamel(underscores);
  }

  private static String proto2UnderscoresToUpperCamel(String underscores) {
    return JavaQualifiedNames.underscoresToCamelCase(underscores, true);
  }

  private static String proto1UnderscoresToUpperCamel(String underscores) {
    // Guava CaseFormat turns foo_bar into FooBar.
    return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, underscores);
  }

  private static String proto1UnderscoresToLowerCamel(String underscores) {
    // Turns foo_bar into fooBar; used only for the proto1 Size methods.
    return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, underscores);
  }
}
