package com.google.cloud.datastore.core.extractor;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.MessageLite;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * An extractor base class that when extended extracts from request protos of return-type T.
 */
public abstract class Extractor<T> {
  private final Class<T> returnType;
  private final ImmutableMap<Class<? extends MessageLite>, MethodHandle> extractors;

  @SuppressWarnings("unchecked")
  protected Extractor() {
    // Find the direct subclass of Extractor
    Class<?> subclass = getClass();
    // Walks up to the class whose direct superclass is Extractor, so the type argument is read
    // from there even for deeper subclasses. A subclass that extends Extractor without a concrete
    // type argument fails the ParameterizedType cast below.
    while (!subclass.getSuperclass().equals(Extractor.class)) {
      subclass = subclass.getSuperclass();
    }
    
    // Find return type the class is defined for from the type parameter to Extractor.
    Type superclass = subclass.getGenericSuperclass();
    Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    // The type argument must be a plain class; a parameterized or wildcard argument fails this
    // cast at construction.
    this.returnType = (Class<T>) type;
    
    // Find all methods with the name "extract"
    ImmutableMap.Builder<Class<? extends MessageLite>, MethodHandle> mapBuilder =
        ImmutableMap.builder();
    MethodHandles.Lookup lookup = MethodHandles.lookup();
    // Define a generic MethodType that can accept any of the actual extract methods
    MethodType adaptedType =
        MethodType.methodType(Object.class, Extractor.class, MessageLite.class);
    // getMethods returns only public methods, including inherited ones, so each extract overload
    // must be public to be registered.
    for (Method method : getClass().getMethods()) {
      // Skip methods that are not target extractors
      if (!method.getReturnType().equals(returnType)) {
        continue;
      }
      if (!method.getName().equals("extract")) {
        continue;
      }
      if (method.getParameterTypes().length != 1) {
        continue;
      }
      if (!MessageLite.class.isAssignableFrom(method.getParameterTypes()[0])) {
        continue;
      }
      
      // Instance methods only, since each handle is invoked with this as its first argument.
      Preconditions.checkArgument(!Modifier.isStatic(method.getModifiers()));
      
      // Convert the method instance to MethodHandle.
      // The returned MethodHandle has the first param of type Extractor.
      MethodHandle handle;
      try {
        // Adapting to (Extractor, MessageLite)Object lets every overload be called through the one
        // exact signature used in extract.
        handle = lookup.unreflect(method).asType(adaptedType);
      } catch (IllegalAccessException exception) {
        throw new RuntimeException(exception);
      }
      
      // Associate the MethodHandle to the parameter MessageLite class of the method
      mapBuilder.put(method.getParameterTypes()[0].asSubclass(MessageLite.class), handle);
    }
    // Two overloads taking the same message class make construction fail here rather than silently
    // keeping one.
    this.extractors = mapBuilder.buildOrThrow();
  }

  /**
   * Extract from request using the appropriate extract Extractor method of this class
   * for the runtime type of the {@link MessageLite}.
   */
  @Nullable
  public T extract(MessageLite request) throws DatastoreException {
    // Lookup uses the exact runtime class, so a request whose class is only a subclass of a
    // registered parameter type finds no handle and yields null.
    MethodHandle method = extractors.get(request.getClass());
    if (method == null) {
      return null;
    }
    
    // Invoke the MethodHandle, with "this" as the first argument to simulate a call on the
    // original Extractor instance.
    try {
      // The casts make the call site match the adapted type exactly, which invokeExact requires.
      return returnType.cast((Object) method.invokeExact((Extractor<?>) this, request));
    } catch (Throwable throwable) {
      // DatastoreExceptions are rethrown unchanged.
      Throwables.propagateIfPossible(throwable, DatastoreException.class);

      // All other exceptions are 'unexpected' in this context, and are repackaged.
      throw DatastoreExceptionHelper.internalError("Extractor invoke error", throwable);
    }
  }
  
  /**
   * Same as {@link #extract} but rethrows any exceptions as {@link RuntimeException}
   */
  @Nullable
  public T extractValidated(MessageLite request) {
    try {
      return extract(request);
    } catch (DatastoreException exp) {
      // Only DatastoreException is wrapped here; extract already turns every other failure into a
      // DatastoreException.
      throw new RuntimeException(exp);
    }
  }
}
