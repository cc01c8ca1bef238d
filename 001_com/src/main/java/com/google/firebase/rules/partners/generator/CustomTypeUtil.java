package com.google.firebase.rules.partners.generator;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.NullValue;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;

import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.SimpleTypeVisitor7;
import javax.tools.Diagnostic;

/** Generic Helper toolkit that is used by Annotation Processors. */
class CustomTypeUtil {
  private static final String PATH_METHOD = "path";
  final ProcessingEnvironment env;

  /** Directive on where the return type of a method is to be found. */
  public enum NestingTypes {
    /** Wildcard inside of the ListenableFuture. */
    FUTURE_WILDCARD,

    /** Any type, captured as a bare wildcard. */
    WILDCARD
  }

  /**
   * Bare unbounded wildcard; as an expected type it matches any found type, so the WILDCARD
   * directive accepts every return type.
   */
  private final WildcardType wildcardType;
  /**
   * ListenableFuture with a wildcard argument; the wildcard marks the position whose found type is
   * captured as the inner return type.
   */
  private final DeclaredType futureType;

  CustomTypeUtil(ProcessingEnvironment env) {
    // Built once here because every directive lookup and assignability check reuses these mirrors.
    this.wildcardType = env.getTypeUtils().getWildcardType(null, null);
    this.futureType =
        env.getTypeUtils()
            .getDeclaredType(
                env.getElementUtils()
                    .getTypeElement((ListenableFuture.class.getName())),
                wildcardType);

    this.env = env;
  }

  /**
   * Given a mirror, determine what nesting type directive is needed to process it later according
   * to the accepted types of @{PartnerService}. This indicates where to look for the return type.
   *
   * @param found The mirror for the type being tested.
   * @param methodName Name of the method being processed, for logging.
   * @param annotationName Name of the annotation being processed, for logging.
   */
  @Nullable
  NestingTypes getNestingType(TypeMirror found, String methodName, String annotationName) {
    // Future is tried first because any type would also match the bare wildcard, which would hide
    // the future's inner type.
    if (isAssignable(found, NestingTypes.FUTURE_WILDCARD, methodName, annotationName)) {
      return NestingTypes.FUTURE_WILDCARD;
    }

    if (isAssignable(found, NestingTypes.WILDCARD, methodName, annotationName)) {
      return NestingTypes.WILDCARD;
    }

    env.getMessager()
        .printMessage(
            Diagnostic.Kind.ERROR,
            getMessage(
                methodName, annotationName, "No suitable type found for " + found));

    // Callers must treat null as failure; an error has already been reported to the messager.
    return null;
  }

  private TypeMirror getTypeForDirective(NestingTypes type) {
    switch (type) {
      case FUTURE_WILDCARD:
        return futureType;
      case WILDCARD:
        return wildcardType;
      default:
        throw new RuntimeException("unreachable");
    }
  }

  /**
   * Given a nesting type directive, determine what nested type is required to process it further according
   * to the accepted types of @{PartnerService}. This indicates where to look for the return type.
   *
   * @param found The mirror for the type being tested.
   * @param nestingType A directive on where to look for the type being tested.
   * @param methodName Name of the method being processed, for logging.
   * @param annotationName Name of the annotation being processed, for logging.
   */
  ExpectedExpressionKind getNestedType(
      TypeMirror found, NestingTypes nestingType, String methodName, String annotationName) {
    TypeMirror expectedMirror = getTypeForDirective(nestingType);
    Optional<TypeMirror> output =
        captureWildcard(found, expectedMirror, methodName, annotationName);
    // Reporting an error does not stop execution, so an empty result still reaches get() below and
    // throws NoSuchElementException.
    if (!output.isPresent()) {
      env.getMessager().printMessage(
              Diagnostic.Kind.ERROR,
              getMessage(
                  methodName,
                  annotationName,
                  "Type " + found + " cannot be converted into " + expectedMirror));
    }

    // An unrecognised inner type still maps to ANY after an error is printed, so this never
    // returns null for a present capture.
    return kindFromMirror(output.get(), methodName, annotationName);
  }

  /**
   * Determines whether the type in question has a path method
   * with the following signature:
   * (no-argument) ExpressionPathValue
   * (no-argument) String
   */
    boolean elementHasPathMethod(TypeElement typeElement) {
      TypeMirror expressionPathType =
              env.getElementUtils().getTypeElement(ExpressionPathValue.class.getName()).asType();
      TypeMirror stringType =
              env.getElementUtils().getTypeElement(String.class.getName()).asType();
      // Either return type is accepted; the method must also take no arguments.
      return elementHasMethod(typeElement, PATH_METHOD, ImmutableSet.of(expressionPathType, stringType));
    }

  /**
   * Determines whether the following listener method has the following signature:
   * (no-argument) Listener
   */
  void checkListenerMethodFormat(ExecutableElement functionElement, String annotationName) {
    TypeMirror listenerType =
            env.getElementUtils().getTypeElement(EvaluationListener.class.getName()).asType();
    // Argument count is checked before the return type, so only one error is reported per method.
    if (!functionElement.getParameters().isEmpty()) {
      env.getMessager().printMessage(
              Diagnostic.Kind.ERROR,
              getMessage(
                      functionElement.getSimpleName().toString(),
                      annotationName,
                      "It must have no input arguments."));
    } else if (!isAssignable(functionElement.getReturnType(), listenerType)) {
      env.getMessager().printMessage(
              Diagnostic.Kind.ERROR,
              getMessage(
                      functionElement.getSimpleName().toString(),
                      annotationName,
                      "It must have a return type of " + listenerType));
    }
  }

  /**
   * Determines whether a method with one of several acceptable return types exists
   * within a given type.
   */
  boolean elementHasMethod(
      TypeElement typeElement, String methodName, ImmutableSet<TypeMirror> supportedReturnTypes) {
    // Find all methods with matching method names.
    ImmutableList<Element> childElements =
        getAllMembers(typeElement)
            .stream()
                .filter(childElement -> childElement.getSimpleName().contentEquals(methodName))
            .collect(ImmutableList.toImmutableList());
    // Check that only one of these fields is found
    if (childElements.size() > 1) {
      env.getMessager().printMessage(
              Diagnostic.Kind.ERROR,
              "Unsupported signature for method named " + methodName + ": Only one method"
                      + " with this name allowed.");
      return false;
    }
    // A field or nested type sharing the name is rejected, which makes the cast to
    // ExecutableElement below sound.
    if (childElements.stream().anyMatch(element -> !element.getKind().equals(ElementKind.METHOD))) {
      env.getMessager().printMessage(
              Diagnostic.Kind.ERROR,
              "Unsupported type for element named " + methodName + ": Element must be a method.");
      return false;
    }
    // Check that we have one method that accepts no arguments and returns any of the accepted types.
    if (childElements
        .stream()
            .map(element -> (ExecutableElement) element)
            .anyMatch(
                    element ->(supportedReturnTypes.stream().noneMatch(returnType -> isAssignable(element.getReturnType(), returnType)))
                            || !element.getParameters().isEmpty())) {
      env.getMessager().printMessage(
              Diagnostic.Kind.ERROR,
              "Unsupported signature for method named " + methodName + ": Must have no arguments"
                      + " and a return type of "
                      + supportedReturnTypes.stream()
                          .map(TypeMirror::toString)
                          .collect(Collectors.joining(" or "))
                      + ".");
      return false;
    }

    // Zero matches yields false without any error, so a missing method is allowed but a malformed
    // one is reported.
    return !childElements.isEmpty();
  }

  /**
   * Returns whether a method includes as a special final parameter a {@link SourcePosition}.
   *
   * @param functionElement The element to be processed.
   */
  boolean elementHasSourcePositionParameter(ExecutableElement functionElement) {
    TypeMirror sourcePositionType =
        env.getElementUtils().getTypeElement(SourcePosition.class.getName()).asType();
    if (functionElement.getParameters().isEmpty()) {
      // No parameters present, so no SourcePosition present.
      return false;
    }
    // SourcePosition must always be the final parameter.
    return isAssignable(
        Iterables.getLast(functionElement.getParameters()).asType(), sourcePositionType);
  }

  ImmutableList<Element> getAllMembers(TypeElement element) {
    // Copied into an immutable list; this includes inherited members, so a same-named superclass
    // method counts toward the one-method limit.
    return ImmutableList.copyOf(env.getElementUtils().getAllMembers(element));
  }

  private boolean isAssignable(
      TypeMirror found, NestingTypes expected, String methodName, String annotationName) {
    return captureWildcard(found, getTypeForDirective(expected), methodName, annotationName)
        .isPresent();
  }

  private boolean isAssignable(TypeMirror found, TypeMirror expected) {
    return env.getTypeUtils().isAssignable(found, expected);
  }

  @Nullable
  private ExpectedExpressionKind kindFromMirror(
      TypeMirror found, String methodName, String annotationName) {
    // The order matters: ExpressionValue is checked first, so any of its subtypes maps to ANY
    // before the more specific checks further down are reached.
    if (isAssignable(
        found, env.getElementUtils().getTypeElement(ExpressionValue.class.getName()).asType())) {
      return ExpectedExpressionKind.ANY;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(NullValue.class.getName()).asType())) {
      return ExpectedExpressionKind.NULL;
    }

    // Primitive checks use assignability, so a boxed Boolean found type also matches here through
    // unboxing.
    if (isAssignable(found, env.getTypeUtils().getPrimitiveType(TypeKind.BOOLEAN))) {
      return ExpectedExpressionKind.BOOL;
    }

    // Any type assignable to long, such as int, maps to INT; the order of the checks decides which
    // kind wins.
    if (isAssignable(found, env.getTypeUtils().getPrimitiveType(TypeKind.LONG))) {
      return ExpectedExpressionKind.INT;
    }

    if (isAssignable(found, env.getTypeUtils().getPrimitiveType(TypeKind.DOUBLE))) {
      return ExpectedExpressionKind.FLOAT;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(String.class.getName()).asType())) {
      return ExpectedExpressionKind.STRING;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(ByteString.class.getName()).asType())) {
      return ExpectedExpressionKind.BYTES;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(Duration.class.getName()).asType())) {
      return ExpectedExpressionKind.DURATION;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(Timestamp.class.getName()).asType())) {
      return ExpectedExpressionKind.TIMESTAMP;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(LatLng.class.getName()).asType())) {
      return ExpectedExpressionKind.LATLNG;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(ExpressionListValue.class.getName()).asType())) {
      return ExpectedExpressionKind.LIST;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(ExpressionSetValue.class.getName()).asType())) {
      return ExpectedExpressionKind.SET;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(ExpressionMapValue.class.getName()).asType())) {
      return ExpectedExpressionKind.MAP;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(ExpressionPathValue.class.getName()).asType())) {
      return ExpectedExpressionKind.PATH_TEMPLATE;
    }

    if (isAssignable(
        found, env.getElementUtils().getTypeElement(ConstraintValue.class.getName()).asType())) {
      return ExpectedExpressionKind.CONSTRAINT;
    }

    env.getMessager().printMessage(
            Diagnostic.Kind.ERROR,
            getMessage(
                    methodName,
                    annotationName,
                    "Type " + found + " cannot be converted into "
                            + "firebase.rules.runtime.v1.ExpressionValue."));
    // Falls back to ANY after the error, so callers always get a non-null kind despite the
    // annotation.
    return ExpectedExpressionKind.ANY;
  }

  private static String getMessage(String methodName, String annotationName, String message) {
    return "Unsupported signature for method annotated "
        + "with @"
        + annotationName
        + " named "
        + methodName
        + ". "
        + message;
  }

  /**
   * Walks found and expected in parallel and returns the found type sitting where expected has a
   * wildcard; empty if the structures differ.
   */
  private Optional<TypeMirror> captureWildcard(
      TypeMirror found, TypeMirror expected, String methodName, String annotationName) {
    // Visits the expected type with found as the parameter, so t is the expected side and p the
    // found side.
    return expected.accept(
        new SimpleTypeVisitor7<Optional<TypeMirror>, TypeMirror>() {
          @Override
          protected Optional<TypeMirror> defaultAction(TypeMirror e, TypeMirror typeMirror) {
            // Reached for arrays, primitives and other non-declared, non-wildcard expected types.
            env.getMessager().printMessage(
                    Diagnostic.Kind.ERROR,
                    getMessage(
                            methodName,
                            annotationName,
                            "Expected type "
                                    + expected
                                    + " includes a sub-type that is not declared or a wildcard."));
            return Optional.empty();
          }

          @Override
          public Optional<TypeMirror> visitDeclared(DeclaredType t, TypeMirror p) {
            if (p.getKind().equals(TypeKind.DECLARED)) {
              TypeMirror unparameterizedT = t.asElement().asType();
              DeclaredType declaredP = (DeclaredType) p;
              // Compares raw types so that type arguments are handled by recursion rather than by
              // assignability.
              if (isAssignable(unparameterizedT, declaredP.asElement().asType())) {
                // Mismatched arity, such as a raw found type against a parameterised expected
                // type, cannot be captured.
                if (declaredP.getTypeArguments().size() != t.getTypeArguments().size()) {
                  return Optional.empty();
                } else {
                  // Returns on the first iteration, so only the first type argument is ever
                  // compared; the expected types built here have exactly one.
                  for (int i = 0; i < t.getTypeArguments().size(); i++) {
                    return visit(t.getTypeArguments().get(i), declaredP.getTypeArguments().get(i));
                  }
                }
              }
            }
            return Optional.empty();
          }

          @Override
          public Optional<TypeMirror> visitWildcard(WildcardType t, TypeMirror p) {
            // A wildcard in the expected type captures whatever found type lies at that position;
            // with the bare wildcard this is the whole found type.
            return Optional.of(p);
          }
        },
        found);
  }

}
