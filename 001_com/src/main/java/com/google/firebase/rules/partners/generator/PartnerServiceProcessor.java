/*
 * Turns partner-service annotations into generated code and service descriptor resources during
 * compilation. Each round, process gathers listener, field and function methods, attaches them to
 * the permission types that contain them, groups those permissions by service name and reports any
 * structural problems through the compiler's Messager. Each permission then becomes one generated
 * converter source produced from a template. Descriptors built from the groupings pile up in
 * allDescriptors across rounds and are written as resources only in the final round. init must run
 * before process, because env and typeUtil are set there.
 */
package com.google.firebase.rules.partners.generator;

import com.google.common.base.Pair;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.escapevelocity.Template;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.lang.type.PermissionDescriptor;
import com.google.firebase.rules.lang.type.ServiceDescriptor;
import com.google.firebase.rules.lang.type.ServiceDescriptorFileHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;
import javax.tools.StandardLocation;

/** An annotation processor that generates context converters and service descriptors for partner services. */
public final class PartnerServiceProcessor extends AbstractProcessor {

  /** All services that have been discovered in the application. */
  private final Set<ServiceDescriptor> allDescriptors = new HashSet<>();

  /**
   * Parsed once when the processor is constructed. A missing or unreadable template surfaces as a
   * RuntimeException from the constructor rather than as a compiler diagnostic.
   */
  private final Template converterTemplate = parseTemplateForResource("ContextConverter.java.vm");

  /** Error message/annotation field names. */
  private static final String LISTENER_ANNOTATION_NAME =
      PartnerService.Permission.Listener.class.getSimpleName();

  /**
   * Simple annotation names, used only to build readable error messages.
   */
  private static final String FIELD_ANNOTATION_NAME =
      PartnerService.Permission.Field.class.getSimpleName();
  private static final String FUNCTION_ANNOTATION_NAME =
      PartnerService.Permission.Function.class.getSimpleName();
  private static final String PERMISSION_ANNOTATION_NAME =
      PartnerService.Permission.class.getSimpleName();
  private static final String SERVICE_ANNOTATION_NAME = PartnerService.class.getSimpleName();

  /**
   * Both stay null until init is called by the processing tool.
   */
  private ProcessingEnvironment env;
  private CustomTypeUtil typeUtil;

  @Override
  public SourceVersion getSupportedSourceVersion() {
    return SourceVersion.latest();
  }

  @Override
  public ImmutableSet<String> getSupportedAnnotationTypes() {
    return ImmutableSet.of(
        PartnerService.class.getCanonicalName(),
        PartnerService.Permission.class.getCanonicalName(),
        PartnerService.Permission.Field.class.getCanonicalName(),
        PartnerService.Permission.Function.class.getCanonicalName());
  }

  @Override
  public synchronized void init(ProcessingEnvironment processingEnvironment) {
    this.env = processingEnvironment;
    this.typeUtil = new CustomTypeUtil(processingEnvironment);
  }

  @Override
  public synchronized boolean process(
      Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
    // Validation happens inside processRoundElements. Its errors do not stop generation, so
    // converters are still written for whatever data was built.
    ImmutableMap<String, ImmutableSet<TemplateData>> permissionsByService =
        processRoundElements(roundEnvironment);
    for (Map.Entry<String, ImmutableSet<TemplateData>> entry : permissionsByService.entrySet()) {
      for (TemplateData templateData : entry.getValue()) {
        // One converter source per permission. The service name is passed through so the template
        // can embed it.
        writeToConverterTemplate(templateData, entry.getKey());
      }
    }

    // Accumulated across rounds. The set removes duplicates only where descriptors compare equal.
    allDescriptors.addAll(
        permissionsByService.entrySet().stream()
            .map(PartnerServiceProcessor::buildServiceDescriptor)
            .collect(ImmutableSet.toImmutableSet()));

    // write out the list of descriptors.
    if (roundEnvironment.processingOver()) {
      // Deferred to the last round so that services found in every earlier round go into the
      // written output.
      writeServices(ImmutableSet.copyOf(allDescriptors));
    }

    // Returning false leaves the annotations unclaimed, so other processors may still handle them.
    return false;
  }

  private static ServiceDescriptor buildServiceDescriptor(
      Map.Entry<String, ImmutableSet<TemplateData>> entry) {
    // Each permission contributes only its PermissionDescriptor. The template-only details in
    // TemplateData are dropped here.
    return ServiceDescriptor.builder()
        .service(entry.getKey())
        .permissions(
            entry.getValue().stream()
                .map(TemplateData::permissionDescriptor)
                .collect(ImmutableSet.toImmutableSet()))
        .build();
  }

  /**
   * Iterates over all elements in a roundEnvironment, returning a mapping of service information
   * from each annotation present.
   */
  private ImmutableMap<String, ImmutableSet<TemplateData>> processRoundElements(
      RoundEnvironment roundEnvironment) {
    // Member maps are built before permissions, because processPermissionElements looks up each
    // permission type's members in these maps.
    ImmutableMap<Element, String> listenerElements = processListenerElements(roundEnvironment);

    ImmutableMap<Element, Pair<FieldDescriptor, TemplateData.FieldData>> fieldElements =
        processFieldElements(roundEnvironment);

    ImmutableMap<Element, Pair<FunctionDescriptor, TemplateData.FunctionData>> functionElements =
        processFunctionElements(roundEnvironment);

    ImmutableMap<Element, TemplateData> permissionElements =
        processPermissionElements(
            roundEnvironment, listenerElements, fieldElements, functionElements);

    // A member that no permission type contains is reported once per annotation kind, not once per
    // element.
    checkElementsInPermission(
        listenerElements.keySet(), permissionElements.keySet(), LISTENER_ANNOTATION_NAME);
    checkElementsInPermission(
        fieldElements.keySet(), permissionElements.keySet(), FIELD_ANNOTATION_NAME);
    checkElementsInPermission(
        functionElements.keySet(), permissionElements.keySet(), FUNCTION_ANNOTATION_NAME);

    ImmutableMap<String, ImmutableSet<TemplateData>> permissionsByService =
        processServiceElements(roundEnvironment, permissionElements);

    // Both checks run on the final grouping, after service membership has been resolved.
    checkPermissionsUnique(permissionsByService);
    checkPermissionsInService(permissionElements, permissionsByService);
    return permissionsByService;
  }

  private ImmutableMap<Element, String> processListenerElements(RoundEnvironment roundEnvironment) {
    return roundEnvironment.getElementsAnnotatedWith(PartnerService.Permission.Listener.class).stream()
        .collect(
            ImmutableMap.toImmutableMap(
                Function.identity(),
                element -> {
                  // The cast relies on the annotation being placed on methods. The map value is
                  // just the method's simple name.
                  ExecutableElement listenerElement = (ExecutableElement) element;
                  typeUtil.checkListenerMethodFormat(listenerElement, LISTENER_ANNOTATION_NAME);
                  return listenerElement.getSimpleName().toString();
                }));
  }

  private ImmutableMap<Element, Pair<FieldDescriptor, TemplateData.FieldData>> processFieldElements(
      RoundEnvironment roundEnvironment) {
    return roundEnvironment.getElementsAnnotatedWith(PartnerService.Permission.Field.class).stream()
        .collect(
            ImmutableMap.toImmutableMap(
                Function.identity(),
                element -> {
                  ExecutableElement fieldElement = (ExecutableElement) element;

                  // checkState only reports an error. A field method with parameters still yields
                  // a descriptor, so later steps keep running.
                  checkState(
                      fieldElement.getParameters().isEmpty(),
                      "Method named "
                          + fieldElement.getSimpleName()
                          + " annotated with @"
                          + FIELD_ANNOTATION_NAME
                          + " does not have valid signature. It must have no input arguments.");

                  TypeMirror outputType = fieldElement.getReturnType();
                  // The nesting type classifies the wrapper around the return type. The nested
                  // type then resolves the expression kind inside that wrapper, and both feed
                  // separate outputs.
                  CustomTypeUtil.NestingTypes nestingType =
                      typeUtil.getNestingType(
                          outputType,
                          fieldElement.getSimpleName().toString(),
                          FIELD_ANNOTATION_NAME);
                  ExpectedExpressionKind nestedType =
                      typeUtil.getNestedType(
                          outputType,
                          nestingType,
                          fieldElement.getSimpleName().toString(),
                          FIELD_ANNOTATION_NAME);
                  return Pair.of(
                      FieldDescriptor.builder()
                          .name(fieldElement.getSimpleName().toString())
                          .type(nestedType)
                          .build(),
                      TemplateData.FieldData.builder().typeTemplateDirective(nestingType).build());
                }));
  }

  private ImmutableMap<Element, Pair<FunctionDescriptor, TemplateData.FunctionData>> processFunctionElements(
      RoundEnvironment roundEnvironment) {
    return roundEnvironment.getElementsAnnotatedWith(PartnerService.Permission.Function.class).stream()
        .collect(
            ImmutableMap.toImmutableMap(
                java.util.function.Function.identity(),
                element -> {
                  ExecutableElement functionElement = (ExecutableElement) element;
                  // A non-empty modularName replaces the method's own name in the descriptor and
                  // in all error messages.
                  String functionNameWithPackage =
                      functionElement.getAnnotation(PartnerService.Permission.Function.class).modularName();
                  String functionName =
                      Strings.isNullOrEmpty(functionNameWithPackage)
                          ? functionElement.getSimpleName().toString()
                          : functionNameWithPackage;
                  // When a source-position parameter is present, limit drops the last parameter.
                  // For example, three parameters with a source position give two declared
                  // arguments. Each argument is resolved with WILDCARD nesting.
                  boolean hasSourcePositionParameter =
                      typeUtil.elementHasSourcePositionParameter(functionElement);
                  int argumentCount = functionElement.getParameters().size();
                  ImmutableList<ExpectedExpressionKind> arguments =
                      functionElement.getParameters().stream()
                          .limit(hasSourcePositionParameter ? argumentCount - 1 : argumentCount)
                          .map(
                              argument ->
                                  typeUtil.getNestedType(
                                      argument.asType(),
                                      CustomTypeUtil.NestingTypes.WILDCARD,
                                      functionName,
                                      FUNCTION_ANNOTATION_NAME))
                          .collect(ImmutableList.toImmutableList());
                  TypeMirror outputType = functionElement.getReturnType();
                  CustomTypeUtil.NestingTypes nestingType =
                      typeUtil.getNestingType(outputType, functionName, FIELD_ANNOTATION_NAME);
                  ExpectedExpressionKind nestedType =
                      typeUtil.getNestedType(
                          outputType, nestingType, functionName, FUNCTION_ANNOTATION_NAME);
                  // The descriptor is returned alongside template-only data that records how the
                  // converter should handle the source-position argument and the wrapped output.
                  return Pair.of(
                      FunctionDescriptor.builder()
                          .name(functionName)
                          .arguments(arguments)
                          .output(nestedType)
                          .build(),
                      TemplateData.FunctionData.builder()
                          .hasSourcePositionArgument(hasSourcePositionParameter)
                          .outputTemplateDirective(nestingType)
                          .build());
                }));
  }

  private ImmutableMap<Element, TemplateData> processPermissionElements(
      RoundEnvironment roundEnvironment,
      ImmutableMap<Element, String> listenerElements,
      ImmutableMap<Element, Pair<FieldDescriptor, TemplateData.FieldData>> fieldElements,
      ImmutableMap<Element, Pair<FunctionDescriptor, TemplateData.FunctionData>> functionElements) {
    return roundEnvironment.getElementsAnnotatedWith(PartnerService.Permission.class).stream()
        .collect(
            ImmutableMap.toImmutableMap(
                Function.identity(),
                element -> {
                  TypeElement typeElement = (TypeElement) element;
                  // Reported but not enforced: a type without path() still produces TemplateData.
                  checkState(
                      typeUtil.elementHasPathMethod(typeElement),
                      "@"
                          + PERMISSION_ANNOTATION_NAME
                          + " definition named "
                          + typeElement.getSimpleName()
                          + " does not include required method \"path()\".");
                  // Members are matched by identity against the keys of the earlier maps. Members
                  // without a matching annotation are skipped by the filter.
                  ImmutableSet<String> childListenerDescriptors =
                      typeUtil.getAllMembers(typeElement).stream()
                          .filter(listenerElements::containsKey)
                          .map(listenerElements::get)
                          .collect(ImmutableSet.toImmutableSet());
                  // Keyed by descriptor. toImmutableMap throws if two members produce equal
                  // descriptors.
                  ImmutableMap<FieldDescriptor, TemplateData.FieldData> childFieldDescriptors =
                      typeUtil.getAllMembers(typeElement).stream()
                          .filter(fieldElements::containsKey)
                          .collect(
                              ImmutableMap.toImmutableMap(
                                  e -> fieldElements.get(e).first,
                                  e -> fieldElements.get(e).second));
                  ImmutableMap<FunctionDescriptor, TemplateData.FunctionData> childFunctionDescriptors =
                      typeUtil.getAllMembers(typeElement).stream()
                          .filter(functionElements::containsKey)
                          .collect(
                              ImmutableMap.toImmutableMap(
                                  e -> functionElements.get(e).first,
                                  e -> functionElements.get(e).second));

                  Method.StandardMethods method =
                      typeElement.getAnnotation(PartnerService.Permission.class).method();
                  // READ and WRITE are rejected for permission types. Every other StandardMethods
                  // value passes.
                  checkState(
                      !method.equals(Method.StandardMethods.READ)
                          && !method.equals(Method.StandardMethods.WRITE),
                      "Element annotated with @"
                          + PERMISSION_ANNOTATION_NAME
                          + " uses invalid synthetic method (READ, WRITE).");
                  
                  // Field and function descriptor sets come from the key sets of the maps also
                  // handed to the template, so the template and the descriptor see the same
                  // members.
                  return TemplateData.builder()
                      .permissionDescriptor(
                          PermissionDescriptor.builder()
                              .permissionType(method)
                              .fields(childFieldDescriptors.keySet())
                              .functions(childFunctionDescriptors.keySet())
                              .build())
                      .fieldData(childFieldDescriptors)
                      .functionData(childFunctionDescriptors)
                      .qualifiedContextName(typeElement.getQualifiedName().toString())
                      .simpleContextName(typeElement.getSimpleName().toString())
                      .qualifiedContextPackage(packageName(element))
                      .listeners(childListenerDescriptors)
                      .build();
                }));
  }

  private ImmutableMap<String, ImmutableSet<TemplateData>> processServiceElements(
      RoundEnvironment roundEnvironment, ImmutableMap<Element, TemplateData> permissionElements) {
    // Keyed by the service() string. The merge function unions the permission sets when several
    // types declare the same service name.
    return roundEnvironment.getElementsAnnotatedWith(PartnerService.class).stream()
        .collect(
            ImmutableMap.toImmutableMap(
                element -> element.getAnnotation(PartnerService.class).service(),
                element -> {
                  TypeElement typeElement = (TypeElement) element;
                  // The service type itself is included, so a type annotated as both service and
                  // permission counts as its own permission.
                  return Streams.concat(
                          typeUtil.getAllMembers(typeElement).stream(), Stream.of(element))
                      .filter(permissionElements::containsKey)
                      .map(permissionElements::get)
                      .collect(ImmutableSet.toImmutableSet());
                },
                (list1, list2) ->
                    ImmutableSet.<TemplateData>builder().addAll(list1).addAll(list2).build()));
  }

  private void checkElementsInPermission(
      ImmutableSet<Element> elements, ImmutableSet<Element> permissions, String annotationName) {
    // All members of every permission type are pooled. The check therefore passes whenever some
    // permission contains the element, whichever permission that is.
    checkState(
        permissions.stream()
            .flatMap(element -> typeUtil.getAllMembers((TypeElement) element).stream())
            .collect(ImmutableSet.toImmutableSet())
            .containsAll(elements),
        "Element annotated with @"
            + annotationName
            + " found outside of a directly enclosing @"
            + PERMISSION_ANNOTATION_NAME
            + " element.");
  }

  private void checkPermissionsUnique(
      ImmutableMap<String, ImmutableSet<TemplateData>> permissionsByService) {
    for (String service : permissionsByService.keySet()) {
      ImmutableSet<TemplateData> permissionDescriptors =
          permissionsByService.getOrDefault(service, ImmutableSet.of());
      // Compares distinct permission types against the set size. Two permissions with the same
      // method in one service give a distinct count of 1 against a size of 2, which reports an
      // error.
      checkState(
          permissionDescriptors.stream()
                  .map(entry -> entry.permissionDescriptor().permissionType())
                  .distinct()
                  .count()
              == permissionDescriptors.size(),
          "@"
              + SERVICE_ANNOTATION_NAME
              + " '"
              + service
              + "' cannot have multiple permissions of the same type.");
    }
  }

  private void checkPermissionsInService(
      ImmutableMap<Element, TemplateData> permissionElements,
      ImmutableMap<String, ImmutableSet<TemplateData>> permissionsByService) {
    // Counts permissions across all services. If there are three permission types but the service
    // sets have sizes 1 and 1, the sum of 2 differs from 3 and the error is reported.
    checkState(
        permissionElements.size()
            == permissionsByService.values().stream().mapToInt(Set::size).sum(),
        "@"
            + PERMISSION_ANNOTATION_NAME
            + " annotation found without a matching service.");
  }

  private static Template parseTemplateForResource(String resourceName) {
    // Class.getResourceAsStream resolves a relative name against this class's package, so the
    // template must sit beside the processor class.
    Template.ResourceOpener resourceOpener =
        name ->
            new InputStreamReader(
                PartnerServiceProcessor.class.getResourceAsStream(name), StandardCharsets.UTF_8);
    try {
      return Template.parseFrom(resourceName, resourceOpener);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private void writeToConverterTemplate(TemplateData templateData, String service) {

    // The generated class sits beside the permission type. For example, a.b.ReadCtx produces
    // a.b.ReadCtxConverter. Creating the same name twice fails through the IOException branch.
    try (Writer sourceWriter =
        env.getFiler()
            .createSourceFile(templateData.qualifiedContextName() + "Converter")
            .openWriter()) {

      // The template sees three variables: data, service and utils. Any template change must use
      // these names.
      sourceWriter.write(
          converterTemplate.evaluate(
              ImmutableMap.of(
                  "data",
                  templateData,
                  "service",
                  service,
                  "utils",
                  new TemplateUtils())));
    } catch (IOException e) {
      env.getMessager()
          .printMessage(
              Diagnostic.Kind.ERROR,
              "failed to process permission definition for service "
                  + service
                  + " and permission \""
                  + templateData.permissionDescriptor().permissionType().id()
                  + "\"");
    }
  }

  private void writeServices(ImmutableSet<ServiceDescriptor> services) {
    for (ServiceDescriptor service : services) {
      try {
        // One resource per service under the fixed package, with the file name derived from the
        // service name. A failure is reported and the loop moves on to the next service.
        ServiceDescriptorFileHelper.writeDescriptor(
            env.getFiler()
                .createResource(
                    StandardLocation.CLASS_OUTPUT,
                    "com.google.firebase.rules.partners.services",
                    ServiceDescriptorFileHelper.serviceFileName(service.service())),
            service);
      } catch (IOException e) {
        env.getMessager()
            .printMessage(Diagnostic.Kind.ERROR, "failed to write service to file. " + e.getMessage());
      }
    }
  }

  /**
   * Finds the package containing an element by walking up the chain of enclosing elements until
   * the package is reached.
   */
  public static String packageName(Element element) {
    // Climbs enclosing elements. For a nested class this goes class, outer class, package.
    Element temp = element;
    while (temp != null && temp.getKind() != ElementKind.PACKAGE) {
      temp = temp.getEnclosingElement();
    }
    return ((PackageElement) temp).getQualifiedName().toString();
  }

  private void checkState(boolean condition, String message) {
    // Errors are reported, not thrown. Execution continues, and the compiler fails the build after
    // processing.
    if (!condition) {
      env.getMessager().printMessage(Diagnostic.Kind.ERROR, message);
    }
  }
}
