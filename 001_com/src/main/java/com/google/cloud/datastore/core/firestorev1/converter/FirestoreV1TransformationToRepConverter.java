/*
 * Turns the field transforms of a Firestore v1 write into an EntityTransformation. Each
 * transform's field path becomes a PropertyPath, and its transform type becomes a function from
 * the current value to a PropertyTransformationResult, built by TransformationFunctions. Operands
 * are converted to rep values by the injected entity converter, number operands are checked to be
 * numeric, and the order-sensitive transforms share the injected ValueOrder. Conversion is eager,
 * so one bad transform fails the whole call before any function runs.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.EntityTransformation;
import com.google.cloud.datastore.core.rep.EntityTransformation.PropertyTransformation;
import com.google.cloud.datastore.core.rep.EntityTransformation.PropertyTransformationResult;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.TransformationFunctions;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.ValueOrder;
import com.google.cloud.datastore.internal.InternalHeader;
import com.google.common.collect.ImmutableList;
import com.google.firestore.v1.DocumentTransform;
import com.google.protobuf.Timestamp;
import java.util.List;
import java.util.function.Function;
import javax.annotation.Nullable;

/** Converts the field transforms of a Firestore v1 write to an {@link EntityTransformation}. */
public class FirestoreV1TransformationToRepConverter {

  /**
   * Order used by maximum, minimum and the two array transforms to compare values.
   */
  private final ValueOrder valueOrder;
  private final FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter;
  private final FirestoreV1EntityToRepConverter entityToRepConverter;

  public FirestoreV1TransformationToRepConverter(
      ValueOrder valueOrder,
      FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter,
      FirestoreV1EntityToRepConverter entityToRepConverter) {
    this.valueOrder = valueOrder;
    this.propertyPathToRepConverter = propertyPathToRepConverter;
    this.entityToRepConverter = entityToRepConverter;
  }

  /** requestTime is the value of REQUEST_TIME transforms. */
  public EntityTransformation convertTransformation(
      ProjectIdAppIdResolver resolver,
      InternalHeader.ApiVersion apiVersion,
      List<DocumentTransform.FieldTransform> fieldTransforms,
      @Nullable Timestamp requestTime)
      throws InvalidConversionException {
    ImmutableList.Builder<PropertyTransformation> transformations = ImmutableList.builder();
    // Transforms keep their request order, and a path named by several transforms yields several
    // entries; nothing here rejects repeats.
    for (DocumentTransform.FieldTransform fieldTransform : fieldTransforms) {
      // The api version goes only to the path converter; operand conversion does not use it.
      PropertyPath path =
          propertyPathToRepConverter.convertFieldPathToPropertyPath(
              apiVersion, fieldTransform.getFieldPath());
      transformations.add(
          PropertyTransformation.create(path, function(resolver, fieldTransform, requestTime)));
    }
    return EntityTransformation.create(transformations.build());
  }

  private Function<Value, PropertyTransformationResult> function(
      ProjectIdAppIdResolver resolver,
      DocumentTransform.FieldTransform fieldTransform,
      @Nullable Timestamp requestTime)
      throws InvalidConversionException {
    switch (fieldTransform.getTransformTypeCase()) {
      case SET_TO_SERVER_VALUE:
        // REQUEST_TIME is the only server value accepted, so any other value, unrecognized ones
        // included, fails the conversion.
        checkConversion(
            fieldTransform.getSetToServerValue()
                == DocumentTransform.FieldTransform.ServerValue.REQUEST_TIME,
            "Unknown server value: %s.",
            fieldTransform.getSetToServerValue());
        // The timestamp is fixed when the function is built, so every REQUEST_TIME transform in
        // one call writes the same value.
        checkConversion(requestTime != null, "The request has no request time.");
        return TransformationFunctions.setToConstant(Value.createTimestamp(requestTime));
      case INCREMENT:
        // INCREMENT, MAXIMUM and MINIMUM operands pass through number, which rejects anything but
        // an integer, a double or NaN before a function is built.
        return TransformationFunctions.increment(number(resolver, fieldTransform.getIncrement()));
      case MAXIMUM:
        return TransformationFunctions.maximum(
            valueOrder, number(resolver, fieldTransform.getMaximum()));
      case MINIMUM:
        return TransformationFunctions.minimum(
            valueOrder, number(resolver, fieldTransform.getMinimum()));
      case APPEND_MISSING_ELEMENTS:
        // Array operands are not number-checked; their elements are compared through valueOrder
        // when the function runs.
        return TransformationFunctions.appendMissingElements(
            valueOrder, array(resolver, fieldTransform.getAppendMissingElements()));
      case REMOVE_ALL_FROM_ARRAY:
        return TransformationFunctions.removeAllFromArray(
            valueOrder, array(resolver, fieldTransform.getRemoveAllFromArray()));
      default:
        // Reached when the transform has no transform type set.
        throw new InvalidConversionException("Field transform has no transformation.");
    }
  }

  private Value number(ProjectIdAppIdResolver resolver, com.google.firestore.v1.Value apiValue)
      throws InvalidConversionException {
    // The operand goes through storage conversion first, so the check sees its rep type, not its
    // api form.
    Value value = entityToRepConverter.convertValueForStorage(resolver, apiValue);
    checkConversion(
        TransformationFunctions.isValueNumberOrNaN(value),
        "Field transform operand must be an integer or a double.");
    return value;
  }

  private Value array(ProjectIdAppIdResolver resolver, com.google.firestore.v1.ArrayValue apiArray)
      throws InvalidConversionException {
    // The bare array is wrapped in a full v1 value so it takes the same storage conversion path as
    // a document value.
    return entityToRepConverter.convertValueForStorage(
        resolver, com.google.firestore.v1.Value.newBuilder().setArrayValue(apiArray).build());
  }
}
