/*
 * Loads generated protobuf classes from their descriptors and calls methods reflectively.
 * getDefaultInstance builds the class's binary name with javaClassName, which asks outerClassName
 * for the wrapper class unless the file uses multiple files; it then loads that class and calls
 * its static getDefaultInstance. invoke wraps Method.invoke so that callers get typed results and
 * unwrapped exceptions.
 */
package io.gapi.gax.protobuf;

import com.google.common.base.CaseFormat;
import com.google.common.base.Throwables;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.ServiceDescriptor;
import com.google.protobuf.DescriptorProtos.FileOptions;
import com.google.protobuf.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reflection over generated protobuf and gRPC classes. */
public final class ProtoReflectionUtil {
  private ProtoReflectionUtil() {}

  /**
   * Returns the default instance of the generated class of {@code descriptor}, found by the class
   * naming rules of protoc's Java generator.
   *
   * @throws IllegalArgumentException if no such generated class can be loaded
   */
  public static Message getDefaultInstance(Descriptor descriptor) {
    String className = javaClassName(descriptor);
    try {
      // The class is loaded and initialized through this class's own loader, so generated classes
      // must be visible to it.
      Class<?> messageClass =
          Class.forName(className, true, ProtoReflectionUtil.class.getClassLoader());
      // The static method is called with a null target; a class whose result is not a Message
      // fails the cast and is reported the same way as a missing class.
      return (Message) messageClass.getMethod("getDefaultInstance").invoke(null);
    } catch (ReflectiveOperationException | ClassCastException e) {
      throw new IllegalArgumentException(
          "No generated class " + className + " for " + descriptor.getFullName(), e);
    }
  }

  /**
   * Calls {@code method} on {@code target} and returns its result as {@code returnType}. An
   * exception thrown by the method itself is rethrown as it is when unchecked, and wrapped in a
   * RuntimeException otherwise.
   */
  public static <T> T invoke(Class<T> returnType, Method method, Object target, Object... args) {
    try {
      // Wrong argument counts or types come out of Method.invoke as IllegalArgumentException,
      // which is not caught here.
      Object result = method.invoke(target, args);
      @SuppressWarnings("unchecked") // void.class cannot cast; a void method returns null.
      T typed = returnType.isPrimitive() ? (T) result : returnType.cast(result);
      return typed;
    } catch (InvocationTargetException e) {
      // An unchecked cause, such as an IllegalStateException thrown by the method, leaves here
      // unchanged.
      Throwables.throwIfUnchecked(e.getCause());
      throw new RuntimeException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException("Cannot call " + method, e);
    }
  }

  /**
   * Returns the binary name of the generated class: the java_package (else the proto package),
   * then, unless java_multiple_files is set, the outer class, then the nesting of the message.
   */
  private static String javaClassName(Descriptor descriptor) {
    FileDescriptor file = descriptor.getFile();
    FileOptions options = file.getOptions();
    String javaPackage = options.hasJavaPackage() ? options.getJavaPackage() : file.getPackage();
    String protoPackage = file.getPackage();
    String nested = descriptor.getFullName();
    // Example: with package "google.example", the full name "google.example.Shelf.Book" loses the
    // package and its dot, leaving "Shelf.Book", which becomes "Shelf$Book". With java_package
    // "com.example" and outer class "Library", the result is "com.example.Library$Shelf$Book".
    if (!protoPackage.isEmpty()) {
      nested = nested.substring(protoPackage.length() + 1);
    }
    nested = nested.replace('.', '$');
    StringBuilder name = new StringBuilder();
    // A file with neither java_package nor a proto package puts the class in the default package,
    // so no leading dot is added.
    if (!javaPackage.isEmpty()) {
      name.append(javaPackage).append('.');
    }
    if (!options.getJavaMultipleFiles()) {
      name.append(outerClassName(file)).append('$');
    }
    return name.append(nested).toString();
  }

  /**
   * Returns java_outer_classname, else the file's base name in UpperCamel case, with "OuterClass"
   * appended when a top-level type has the same name.
   */
  private static String outerClassName(FileDescriptor file) {
    if (file.getOptions().hasJavaOuterClassname()) {
      return file.getOptions().getJavaOuterClassname();
    }
    String base = file.getName();
    // Directories are dropped: "google/example/library_v2.proto" gives "library_v2", which the
    // conversion below turns into "LibraryV2".
    base = base.substring(base.lastIndexOf('/') + 1);
    if (base.endsWith(".proto")) {
      base = base.substring(0, base.length() - ".proto".length());
    }
    String outer =
        CaseFormat.LOWER_UNDERSCORE.to(
            CaseFormat.UPPER_CAMEL, base.replace('-', '_').replace('.', '_'));
    // Only top-level messages, enums and services are checked for a name clash; nested types are
    // not.
    for (Descriptor type : file.getMessageTypes()) {
      if (type.getName().equals(outer)) {
        return outer + "OuterClass";
      }
    }
    for (EnumDescriptor type : file.getEnumTypes()) {
      if (type.getName().equals(outer)) {
        return outer + "OuterClass";
      }
    }
    for (ServiceDescriptor type : file.getServices()) {
      if (type.getName().equals(outer)) {
        return outer + "OuterClass";
      }
    }
    return outer;
  }
}
