/*
 * Wraps an ObjectStreamField with a per-type strategy that reads a named value from an
 * ObjectInputStream.GetField and writes it to a PutField. newInstance picks the strategy once: one
 * shared strategy for every reference type, or a boxing adapter from a table for each of the eight
 * primitive types. get and put pass the field's own name to that strategy, so the name given at
 * creation is the key in both directions. The put overload that takes an ObjectOutputStream only
 * fills in the stream's PutField and does not call writeFields.
 */
package com.google.io.base;

import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.io.ObjectInputStream.GetField;
import java.io.ObjectOutputStream;
import java.io.ObjectOutputStream.PutField;
import java.io.ObjectStreamField;

/**
 * An {@link ObjectStreamField} with typed accessors for reading its value from a
 * {@code GetField} and writing it to a {@code PutField}. Such fields can be listed in a class's
 * {@code serialPersistentFields} and used from its {@code readObject} and {@code writeObject}
 * methods.
 */
public class GenericStreamField<T> extends ObjectStreamField {

  /**
   * Chosen by newInstance and set only in the constructor; it decides which GetField and PutField
   * overloads are used.
   */
  private FieldStrategy<T> fieldStrategy;

  private GenericStreamField(String name, Class<?> type, FieldStrategy<T> fieldStrategy) {
    super(name, type);
    this.fieldStrategy = fieldStrategy;
  }

  /**
   * Determines whether the stream supplied a value for this field rather than a default.
   */
  public boolean isPresent(GetField getField) throws IOException {
    // defaulted is true when the stream held no value for this name, so the negation means the
    // sender wrote it.
    return !getField.defaulted(getName());
  }

  /**
   * Gets the value of the field as specified.
   */
  public T get(GetField getField) throws IOException, ClassNotFoundException {
    return fieldStrategy.get(getName(), getField);
  }

  /**
   * Sets the value of the field.
   */
  public void put(ObjectOutputStream out, T t) throws IOException {
    // putFields hands back the stream's PutField for the object currently being written.
    put(out.putFields(), t);
  }

  /**
   * Sets the value of the field.
   */
  public void put(ObjectOutputStream.PutField putField, T t) {
    // For primitive fields the strategy unboxes t, so a null t throws NullPointerException.
    fieldStrategy.put(getName(), putField, t);
  }

  public static <R, T extends R> GenericStreamField<T> newInstance(
      String name, Class<R> rawType) {
    // void.class also reports isPrimitive but has no entry in the table, so it is refused here
    // rather than getting a null strategy.
    if (rawType == void.class) {
      throw new IllegalArgumentException();
    }

    FieldStrategy<T> fieldStrategy;
    if (rawType.isPrimitive()) {
      // The cast is unchecked; it holds because a primitive Class object is typed by its wrapper,
      // e.g. int.class is a Class<Integer>, so T is Integer and the int entry matches.
      fieldStrategy = (FieldStrategy<T>) PRIMITIVE_FIELD_STRATEGIES.get(rawType);
    } else {
      // Arrays, interfaces and all other reference types share this one stateless strategy.
      fieldStrategy = OBJECT_FIELD_STRATEGY;
    }
    return new GenericStreamField<T>(name, rawType, fieldStrategy);
  }

  private interface FieldStrategy<T> {
    T get(String name, GetField getField) throws IOException, ClassNotFoundException;
    void put(String name, PutField putField, T t);
  }

  /**
   * Declared with a raw type so it can be assigned to FieldStrategy<T> for any T.
   */
  private static final FieldStrategy OBJECT_FIELD_STRATEGY = 
      new FieldStrategy<Object>() {
        @Override
        public Object get(String name, GetField getField) throws IOException, ClassNotFoundException {
          // Returns null when the stream has no value for the name.
          return getField.get(name, null);
        }
        @Override
        public void put(String name, PutField putField, Object t) {
          putField.put(name, t);
        }
      };

  /**
   * Each default argument picks the matching typed overload of GetField.get and is also the value
   * returned when the field is absent.
   */
  private static final ImmutableMap<Class<?>, FieldStrategy<?>> PRIMITIVE_FIELD_STRATEGIES =
      new ImmutableMap.Builder<Class<?>, FieldStrategy<?>>()
          .put(boolean.class, new FieldStrategy<Boolean>() {
            @Override
            public Boolean get(String name, GetField getField) throws IOException {
              return getField.get(name, false);
            }
            @Override
            public void put(String name, PutField putField, Boolean t) {
              putField.put(name, t.booleanValue());
            }
          })
          .put(byte.class, new FieldStrategy<Byte>() {
            @Override
            public Byte get(String name, GetField getField) throws IOException {
              // The (byte) cast is needed; a bare 0 would select the int overload instead.
              return getField.get(name, (byte) 0);
            }
            @Override
            public void put(String name, PutField putField, Byte t) {
              putField.put(name, t.byteValue());
            }
          })
          .put(char.class, new FieldStrategy<Character>() {
            @Override
            public Character get(String name, GetField getField) throws IOException {
              return getField.get(name, '\0');
            }
            @Override
            public void put(String name, PutField putField, Character t) {
              putField.put(name, t.charValue());
            }
          })
          .put(double.class, new FieldStrategy<Double>() {
            @Override
            public Double get(String name, GetField getField) throws IOException {
              return getField.get(name, 0.0D);
            }
            @Override
            public void put(String name, PutField putField, Double t) {
              putField.put(name, t.doubleValue());
            }
          })
          .put(float.class, new FieldStrategy<Float>() {
            @Override
            public Float get(String name, GetField getField) throws IOException {
              // The F suffix selects the float overload rather than the double one.
              return getField.get(name, 0.0F);
            }
            @Override
            public void put(String name, PutField putField, Float t) {
              putField.put(name, t.floatValue());
            }
          })
          .put(int.class, new FieldStrategy<Integer>() {
            @Override
            public Integer get(String name, GetField getField) throws IOException {
              return getField.get(name, 0);
            }
            @Override
            public void put(String name, PutField putField, Integer t) {
              putField.put(name, t.intValue());
            }
          })
          .put(long.class, new FieldStrategy<Long>() {
            @Override
            public Long get(String name, GetField getField) throws IOException {
              return getField.get(name, 0L);
            }
            @Override
            public void put(String name, PutField putField, Long t) {
              putField.put(name, t.longValue());
            }
          })
          .put(short.class, new FieldStrategy<Short>() {
            @Override
            public Short get(String name, GetField getField) throws IOException {
              // As with byte, the (short) cast keeps Java from choosing the int overload.
              return getField.get(name, (short) 0);
            }
            @Override
            public void put(String name, PutField putField, Short t) {
              putField.put(name, t.shortValue());
            }
          })
          .buildOrThrow();
}
