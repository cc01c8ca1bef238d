/*
 * Maps proto descriptors to the binary names of the Java classes that protoc generates, then loads
 * those classes by reflection. javaClassName strips the proto package and joins nested names with
 * '$'. It then prefixes the Java package and, unless java_multiple_files is set, the outer class.
 * outerClassName derives that outer class from the file name when no option gives it.
 * extensionLoadPath reuses the same pieces to name the static field that holds an extension.
 */
package com.google.protobuf.contrib;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DescriptorProtos.FileOptions;
import com.google.protobuf.Message;

import java.lang.reflect.InvocationTargetException;

import javax.annotation.Nullable;

/** Finds the generated Java classes of proto types, by protoc's naming rules. */
public final class MessageUtils {
  private MessageUtils() {}

  /** The default instance of a generated message class. */
  public static <M extends Message> M getDefaultInstance(Class<M> clazz) {
    try {
      // invoke(null) works because getDefaultInstance is static; cast throws ClassCastException if
      // the method returns some other type.
      return clazz.cast(clazz.getMethod("getDefaultInstance").invoke(null));
    } catch (NoSuchMethodException | IllegalAccessException e) {
      throw new IllegalArgumentException(clazz + " is not a generated message class", e);
    } catch (InvocationTargetException e) {
      // An exception thrown inside getDefaultInstance itself is rethrown unchecked, carrying its
      // cause.
      throw new IllegalStateException(e.getCause());
    }
  }

  /** The default instance of the generated class of {@code type}, or null if there is none. */
  @Nullable
  public static Message getDefaultInstance(Descriptor type) {
    try {
      return getDefaultInstance(Class.forName(javaClassName(type)).asSubclass(Message.class));
    } catch (ClassNotFoundException | ClassCastException e) {
      return null;
    }
  }

  /** The binary name of the class protoc generates for a message type (nested ones with '$'). */
  public static String javaClassName(Descriptor type) {
    return javaClassName(type.getFile(), type.getFullName());
  }

  public static String javaClassName(EnumDescriptor type) {
    return javaClassName(type.getFile(), type.getFullName());
  }

  /** "Class:field" of the static field that holds a generated extension. */
  public static String extensionLoadPath(FieldDescriptor extension) {
    Descriptor scope = extension.getExtensionScope();
    String holder =
        scope != null ? javaClassName(scope) : javaPackagePrefix(extension.getFile())
            + outerClassName(extension.getFile());
    return holder + ":" + JavaQualifiedNames.underscoresToCamelCase(extension.getName(), false);
  }

  private static String javaClassName(FileDescriptor file, String fullName) {
    // For example, package "a.b" and full name "a.b.Outer.Inner" give "Outer.Inner", which becomes
    // "Outer$Inner" below.
    String relative =
        file.getPackage().isEmpty() ? fullName : fullName.substring(file.getPackage().length() + 1);
    String nested = relative.replace('.', '$');
    return file.getOptions().getJavaMultipleFiles()
        ? javaPackagePrefix(file) + nested
        : javaPackagePrefix(file) + outerClassName(file) + "$" + nested;
  }

  private static String javaPackagePrefix(FileDescriptor file) {
    FileOptions options = file.getOptions();
    String javaPackage = options.hasJavaPackage() ? options.getJavaPackage() : file.getPackage();
    // With neither java_package nor a proto package, the prefix is empty and the class lands in
    // the default Java package.
    return javaPackage.isEmpty() ? "" : javaPackage + ".";
  }

  /** The outer class: java_outer_classname, else the file's base name in camel case. */
  private static String outerClassName(FileDescriptor file) {
    if (file.getOptions().hasJavaOuterClassname()) {
      return file.getOptions().getJavaOuterClassname();
    }
    // For example, "dir/foo_bar.proto" gives the base "foo_bar" and the name "FooBar"; if the file
    // also declares a message, enum or service named FooBar, the outer class becomes
    // "FooBarOuterClass".
    String base = file.getName().substring(file.getName().lastIndexOf('/') + 1);
    base = base.endsWith(".proto") ? base.substring(0, base.length() - ".proto".length()) : base;
    String name = JavaQualifiedNames.underscoresToCamelCase(base, true);
    boolean taken =
        file.getMessageTypes().stream().anyMatch(t -> t.getName().equals(name))
            || file.getEnumTypes().stream().anyMatch(t -> t.getName().equals(name))
            || file.getServices().stream().anyMatch(t -> t.getName().equals(name));
    return taken ? name + "OuterClass" : name;
  }
}
