package com.google.firebase.rules.utils;

import com.google.api.pathtemplate.PathTemplate;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.firebase.rules.validations.ValidationException;
import com.google.firebase.rules.validations.Validator;

import java.util.List;

/**
 * Helpers for parsing Rules related resource names.
 */
public class ResourceNameUtils {
  /**
   * A single asterisk matches one path segment; the double asterisk in the release and flow
   * templates lets those ids contain slashes.
   */
  private static final PathTemplate PROJECT_TEMPLATE =
      PathTemplate.create("projects/*");
  private static final PathTemplate RULESET_TEMPLATE =
      PathTemplate.create("projects/*/rulesets/*");
  private static final PathTemplate RELEASE_TEMPLATE =
      PathTemplate.create("projects/*/releases/**");
  private static final PathTemplate FLOW_TEMPLATE =
      PathTemplate.create("projects/*/flows/**");

  /** Utilities helpers. */
  private ResourceNameUtils() {}

  /** Abstract resource reference interface. */
  public interface ResourceReference {
    String projectId();

    String name();
  }

  /** Wrapper for a project resource name, ie `projects/:projectId`. */
  @AutoValue
  public abstract static class ProjectReference implements ResourceReference {
    @Override
    public abstract String projectId();

    @Override
    public final String toString() {
      // toString and name both produce the canonical resource name, so changing toString changes
      // the name as well.
      return formatName(projectId());
    }

    @Override
    public final String name() {
      return toString();
    }

    /** Returns a resource name object of a release `projects/:projectId/releases/:releaseId`. */
    public ReleaseReference release(String releaseId) {
      return ReleaseReference.of(projectId(), releaseId);
    }

    /**
     * Returns a resource name object of a ruleset `projects/:projectId/rulesets/:rulesetId`.
     */
    public RulesetReference ruleset(String rulesetId) {
      return RulesetReference.of(projectId(), rulesetId);
    }

    /**
     * Parses the project resource name.
     *
     * @throws ValidationException If parsing fails.
     */
    public static ProjectReference parse(String resourceName, Validator validator)
        throws ValidationException {
      try {
        // Inner parser may throw an IllegalArgumentException
        return parse(resourceName);
      } catch (IllegalArgumentException ex) {
        throw validator.fail(FirebaseRulesMessages.INVALID_PROJECT_NAME_FORMAT, resourceName);
      }
    }

    /**
     * Version of {@link #parse(String, Validator)} that does not require validation.
     * @throws IllegalArgumentException if the resource name is bad.
     */
    public static ProjectReference parse(String resourceName) {
      List<String> resourceIds = PROJECT_TEMPLATE.decode(resourceName);
      Preconditions.checkArgument(
          resourceIds.size() == 1, "Invalid project id [%s].", resourceName);
      // The only captured segment is the project id.
      return new AutoValue_ResourceNameUtils_ProjectReference(resourceIds.get(0));
    }

    /** Returns a resource name string, given a Firebase project id. */
    public static String formatName(String projectId) {
      return String.format("projects/%s", projectId);
    }

    /** Create a `ProjectReference` from project id. */
    public static ProjectReference of(String projectId) {
      // Unlike parse, the id is not checked against the template, so any string, including one
      // with slashes, is accepted.
      return new AutoValue_ResourceNameUtils_ProjectReference(projectId);
    }

    /** Returns the rulesets collection name of this project. */
    public String rulesetCollectionName() {
      // Example: project "p" gives "projects/p/rulesets".
      return name() + "/rulesets";
    }

    /** Returns the releases collection name of this project. */
    public String releaseCollectionName() {
      return name() + "/releases";
    }
  }

  /** Wrapper for a ruleset resource, ie `projects/:projectId/rulesets/:rulesetId`. */
  @AutoValue
  public abstract static class RulesetReference implements ResourceReference {
    @Override
    public abstract String projectId();

    public abstract String rulesetId();

    @Override
    public final String toString() {
      // Example: project "p" and ruleset "r" give "projects/p/rulesets/r".
      return formatName(projectId(), rulesetId());
    }

    @Override
    public final String name() {
      return toString();
    }

    /**
     * Version of {@link #parse(String, Validator)} that does not require validation.
     *
     * @throws IllegalArgumentException if the resource name is bad.
     */
    public static RulesetReference parse(String resourceName) {
      List<String> resourceIds = RULESET_TEMPLATE.decode(resourceName);
      // Segment 0 is the project id and segment 1 the ruleset id.
      Preconditions.checkArgument(
          resourceIds.size() == 2, "Invalid ruleset resource [%s].", resourceName);
      return new AutoValue_ResourceNameUtils_RulesetReference(
          resourceIds.get(0),
          resourceIds.get(1));
    }

    /**
     * Parses the ruleset resource name.
     *
     * @throws ValidationException If parsing fails.
     */
    public static RulesetReference parse(String resourceName, Validator validator)
        throws ValidationException {
      try {
        // Inner parser may throw an IllegalArgumentException
        return parse(resourceName);
      } catch (IllegalArgumentException eex) {
        throw validator.fail(FirebaseRulesMessages.INVALID_RULESET_NAME_FORMAT, resourceName);
      }
    }

    /** Create a `RulesetReference` from project id and ruleset id. */
    public static RulesetReference of(String projectId, String rulesetId) {
      return new AutoValue_ResourceNameUtils_RulesetReference(
          Preconditions.checkNotNull(projectId),
          Preconditions.checkNotNull(rulesetId));
    }

    /**
     * Lets callers test the shape without catching an exception, as TestRulesetReference.parse
     * does.
     */
    public static boolean matches(String resourceName) {
      return RULESET_TEMPLATE.matches(resourceName);
    }

    /** Returns a ruleset resource name string, given a Firebase project id and ruleset id. */
    public static String formatName(String projectId, String rulesetId) {
      return String.format("%s/rulesets/%s", ProjectReference.formatName(projectId), rulesetId);
    }
  }

  /** Wrapper for a release resource, ie `projects/:projectId/releases/:releaseId`. */
  @AutoValue
  public abstract static class ReleaseReference implements ResourceReference {
    @Override
    public abstract String projectId();

    public abstract String releaseId();

    @Override
    public final String toString() {
      return formatName(projectId(), releaseId());
    }

    @Override
    public final String name() {
      return toString();
    }

    /**
     * Parses the release resource name.
     *
     * @throws IllegalArgumentException if the resource name is bad.
     */
    public static ReleaseReference parse(String resourceName) {
      List<String> resourceIds = RELEASE_TEMPLATE.decode(resourceName);
      // Segment 1 may span several path parts because of the double asterisk in the release
      // template.
      Preconditions.checkArgument(
          resourceIds.size() == 2, "Invalid release resource [%s].", resourceName);
      return new AutoValue_ResourceNameUtils_ReleaseReference(
          resourceIds.get(0),
          resourceIds.get(1));
    }

    /**
     * Parses the release resource name.
     * @throws ValidationException If parsing fails.
     */
    public static ReleaseReference parse(String resourceName, Validator validator)
        throws ValidationException {
      try {
        // Inner parser may throw an IllegalArgumentException
        return parse(resourceName);
      } catch (IllegalArgumentException eex) {
        throw validator.fail(FirebaseRulesMessages.INVALID_RELEASE_NAME_FORMAT, resourceName);
      }
    }

    /** Create a `ReleaseReference` from project id and release id. */
    public static ReleaseReference of(String projectId, String releaseId) {
      return new AutoValue_ResourceNameUtils_ReleaseReference(
          Preconditions.checkNotNull(projectId),
          Preconditions.checkNotNull(releaseId));
    }

    /** Returns a release resource name string, given a Firebase project id and release id. */
    public static String formatName(String projectId, String releaseId) {
      // Example: project "p" and release "a/b" give "projects/p/releases/a/b".
      return String.format("%s/releases/%s", ProjectReference.formatName(projectId), releaseId);
    }
  }

  /** Wrapper for a project or ruleset resource name, with an empty ruleset id for a project. */
  @AutoValue
  public abstract static class TestRulesetReference implements ResourceReference {
    @Override
    public abstract String projectId();

    public abstract String rulesetId();

    @Override
    public final String toString() {
      // An empty rulesetId marks a project-only reference and formats as "projects/p".
      if (!rulesetId().isEmpty()) {
        return RulesetReference.formatName(projectId(), rulesetId());
      } else {
        return ProjectReference.formatName(projectId());
      }
    }

    @Override
    public final String name() {
      return toString();
    }

    /**
     * Parses the project or ruleset resource name.
     *
     * @throws ValidationException If parsing fails.
     */
    public static TestRulesetReference parse(String resourceName, Validator validator)
        throws ValidationException {
      try {
        // Inner parser may throw an IllegalArgumentException
        return parse(resourceName);
      } catch (IllegalArgumentException ex) {
        // Failure reports the ruleset message even when the input was meant as a project name.
        throw validator.fail(FirebaseRulesMessages.INVALID_RULESET_NAME_FORMAT, resourceName);
      }
    }


    /**
     * Version of {@link #parse(String, Validator)} that does not require validation.
     *
     * @throws IllegalArgumentException if the resource name is bad.
     */
    public static TestRulesetReference parse(String resourceName) {
      // Stays empty on the project branch, which toString relies on to choose the project format.
      String rulesetId = "";
      String projectId;
      // The ruleset shape is tried first; anything else must parse as a bare project or an
      // IllegalArgumentException is thrown.
      if (RulesetReference.matches(resourceName)) {
        RulesetReference rulesetReference = RulesetReference.parse(resourceName);
        projectId = rulesetReference.projectId();
        rulesetId = rulesetReference.rulesetId();
      } else {
        ProjectReference project = ProjectReference.parse(resourceName);
        projectId = project.projectId();
      }
      return new AutoValue_ResourceNameUtils_TestRulesetReference(projectId, rulesetId);
    }
  }

  /** Wrapper for a flow resource, ie `projects/:projectId/flows/:flowId` */
  @AutoValue
  public abstract static class FlowReference implements ResourceReference {

    @Override
    public abstract String projectId();

    public abstract String flowId();

    @Override
    public final String toString() {
      return formatName(projectId(), flowId());
    }

    @Override
    public final String name() {
      return toString();
    }

    /** Create a `FlowReference` from project id and flow id. */
    public static FlowReference of(String projectId, String flowId) {
      // Ids are not validated against the template; only nulls are rejected.
      return new AutoValue_ResourceNameUtils_FlowReference(Preconditions.checkNotNull(projectId),
          Preconditions.checkNotNull(flowId));
    }

    /**
     * Version of {@link #parse(String, Validator)} that does not require validation.
     *
     * @throws IllegalArgumentException if the resource name is bad.
     */
    public static FlowReference parse(String flowName) {
      List<String> resourceIds = FLOW_TEMPLATE.decode(flowName);
      // Segment 1 may contain slashes because the flow template uses a double asterisk.
      Preconditions.checkArgument(
          resourceIds.size() == 2, "Invalid flow resource [%s].", flowName);
      return new AutoValue_ResourceNameUtils_FlowReference(resourceIds.get(0), resourceIds.get(1));
    }

    /**
     * Parses the flow name, throwing {@link ValidationException} if the flow name is not valid.
     */
    public static FlowReference parse(String flowName, Validator validator)
        throws ValidationException {
      try {
        // Inner parser may throw an IllegalArgumentException
        return parse(flowName);
      } catch (IllegalArgumentException eex) {
        throw validator.fail(FirebaseRulesMessages.INVALID_EVENT_FLOW_NAME_FORMAT, flowName);
      }
    }

    /**
     * Returns a flow resource name string, given a Firebase project id and flow id.
     */
    public static String formatName(String projectId, String flowId) {
      return String.format("%s/flows/%s", ProjectReference.formatName(projectId), flowId);
    }
  }
}
