/*
 * Builds a fixed catalog of message references from the com.google.i18n package and publishes each
 * one twice: as a typed public constant and as an entry in a map keyed by its upper-case name. All
 * the work happens during class initialization. The class loader, the shared bundle reference and
 * the empty map are assigned first. The static block then makes the nested MessageDefinitions
 * holder construct every reference and register it in the map. After that, getMessage looks an
 * entry up by its exact name, and getMap hands out the map itself.
 */
package com.google.firebase.rules.validations;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.i18n.MessageBundleReference;
import com.google.i18n.MessageReference;
import com.google.i18n.MessageReference0;
import com.google.i18n.MessageReference1;
import com.google.i18n.MessageReference2;
import com.google.i18n.MessageReference3;
import com.google.i18n.MessageReference4;

import java.util.Map;

/**
 * Final, with a private constructor and no instance members, so it exists only for its statics.
 * Static initialization follows the file's textual order: classLoader, mbr and map are assigned
 * first, then the static block fills map through MessageDefinitions, then the public constants
 * copy the references that were built. If anything in that chain throws, the first user of the
 * class gets ExceptionInInitializerError. Later attempts to use the class get
 * NoClassDefFoundError.
 */
public final class FirebaseRulesMessages {
  /**
   * Bundle name passed, with classLoader, to the single MessageBundleReference. It is a static
   * final String initialized from a literal, so it is a compile-time constant. It therefore
   * already holds its value when the later static initializers read it, wherever it is declared.
   */
  private static final String PKG =
      "com.google.firebase.rules.validations.JValidationMessages_messages";

  /**
   * Prevents instantiation. Because the class is also final, no subclass can call this constructor
   * either.
   */
  private FirebaseRulesMessages() { }

  /**
   * The loader that defined this class, read once during static initialization and passed to the
   * bundle reference together with PKG. Class.getClassLoader returns null for a class defined by
   * the bootstrap loader, and in that case null is what gets passed.
   */
  private static final ClassLoader classLoader =
      FirebaseRulesMessages.class.getClassLoader();

  /**
   * The one bundle reference that every definition in MessageDefinitions is built against. It must
   * be assigned before MessageDefinitions initializes, because those field initializers read mbr.
   * The static block that triggers that initialization comes later in the file, so mbr is already
   * set by then. Moving the static block above this declaration would hand every definition a null
   * bundle reference.
   */
  private static final MessageBundleReference mbr =
      new MessageBundleReference(PKG, classLoader);

  /**
   * Name-to-reference index, filled once by MessageDefinitions.init during class initialization.
   * Keys are the exact strings written in init, so lookups are case-sensitive and a name not
   * listed there maps to nothing. The map has to be assigned before the static block runs. If it
   * were declared after that block, init's first put would hit a null map and class initialization
   * would fail.
   */
  private static final Map<String, MessageReference> map = Maps.newHashMap();

  /**
   * Private holder for the definitions. Its static fields initialize the first time the class is
   * touched, and that happens when the outer static block calls init(). Each field initializer
   * calls a constructor with mbr, a long literal, an empty ImmutableList and a string literal. The
   * enclosing class can read these private fields and call the private init because nested and
   * enclosing classes share private access.
   */
  private static final class MessageDefinitions {
    /**
     * Every definition below follows this pattern. Its declared type, from MessageReference0 to
     * MessageReference4, fixes the type of the matching public constant. Neither the long literal
     * nor the map key in init is derived from the field name, so renaming only the field changes
     * neither of them. Changing a field's declared type also means changing the public constant's
     * type, or the copy near the end of the file stops compiling.
     */
    private static final MessageReference0 ACCESS_DENIED =
        new MessageReference0(mbr, 1423803241945749300L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 ACTION_NAME_MISSING =
        new MessageReference0(mbr, 8740096348990244432L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 ATTEMPTING_TO_IMPORT_SELF =
        new MessageReference1(mbr, 5216298494650611930L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 BAD_RULESET =
        new MessageReference0(mbr, 3296504409653327516L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 BAD_SOURCE_LANGUAGE =
        new MessageReference1(mbr, 8863881807227007609L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 BIND_REDEFINITION =
        new MessageReference1(mbr, 7487271895396664992L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 CONSTANT_COMPARISON_RESULT =
        new MessageReference1(mbr, 4994589212722491877L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 DIVIDE_BY_ZERO_ERROR =
        new MessageReference0(mbr, 3817950733367332837L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            DUPLICATE_SERVICE_NAME_DECLARATION =
        new MessageReference0(mbr, 3945550182847469644L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 EMPTY_BIND =
        new MessageReference1(mbr, 1494798380639084694L,
        ImmutableList.<String>of(), "");

    /**
     * EMPTY_BIND just above is a MessageReference1, while this definition is a MessageReference0.
     * Neighbouring definitions with similar names do not share a type, so a new definition copied
     * from a neighbour needs its type set on purpose.
     */
    private static final MessageReference0 EMPTY_RULES_CONTENT =
        new MessageReference0(mbr, 43406228536858760L,
        ImmutableList.<String>of(), "");

    /**
     * The ERROR_ prefixed definitions mix types. ERROR_REACHED_MAX_ALLOWED_FUNCTION_ARGUMENTS,
     * ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH and ERROR_UNSUPPORTED_TYPE_ID are
     * MessageReference2. ERROR_RECURSIVE_CALL_NOT_ALLOWED is MessageReference0. The other ERROR_
     * definitions in this run are MessageReference1.
     */
    private static final MessageReference1 ERROR_CALL_CYCLE_DETECTED =
        new MessageReference1(mbr, 890196505700344062L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 ERROR_DUPLICATE_LET_BINDING =
        new MessageReference1(mbr, 823247523286571920L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 ERROR_FUNCTION_IS_ALREADY_DEFINED =
        new MessageReference1(mbr, 1176399984847018826L,
        ImmutableList.<String>of(), "");

    /**
     * One of the two ERROR_REACHED_MAX_ALLOWED_ definitions typed MessageReference2; the
     * match-field-variables, nested-resources, path-length and variables ones are
     * MessageReference1. The shared prefix says nothing about which type a given entry has.
     */
    private static final MessageReference2
            ERROR_REACHED_MAX_ALLOWED_FUNCTION_ARGUMENTS =
        new MessageReference2(mbr, 8229734844572090463L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2
            ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH =
        new MessageReference2(mbr, 659085252276079672L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            ERROR_REACHED_MAX_ALLOWED_MATCH_FIELD_VARIABLES =
        new MessageReference1(mbr, 3259976276055393070L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES =
        new MessageReference1(mbr, 1932617249635806160L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            ERROR_REACHED_MAX_ALLOWED_PATH_LENGTH =
        new MessageReference1(mbr, 122358330291964872L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 ERROR_REACHED_MAX_ALLOWED_VARIABLES =
        new MessageReference1(mbr, 3830828366999791941L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            ERROR_RECURSIVE_CALL_NOT_ALLOWED =
        new MessageReference0(mbr, 1089509317258312290L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 ERROR_UNSUPPORTED_TYPE_ID =
        new MessageReference2(mbr, 3891911767085677474L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 ERROR_VARIABLE_IS_ALREADY_DEFINED =
        new MessageReference1(mbr, 2189068299687362967L,
        ImmutableList.<String>of(), "");

    /**
     * The only MessageReference4 in the file, and it also appears as the only MessageReference4
     * public constant further down. Both declarations must keep that type together.
     */
    private static final MessageReference4 EVALUATION_ERROR_MESSAGE =
        new MessageReference4(mbr, 7644429101534247475L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 EXPRESSION_TOO_COMPLEX =
        new MessageReference0(mbr, 6515691417870989570L,
        ImmutableList.<String>of(), "");

    /**
     * Both FIELD_SHADOWS_ definitions are MessageReference1. The FUNCTION_SHADOWS_ pair below
     * differs: the built-in variant is MessageReference1 but the user-function variant is
     * MessageReference3.
     */
    private static final MessageReference1 FIELD_SHADOWS_BUILTIN_FIELD =
        new MessageReference1(mbr, 6048009739078404716L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 FIELD_SHADOWS_USER_FIELD =
        new MessageReference1(mbr, 8577325884826008702L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 FILE_NAME_IS_INVALID =
        new MessageReference1(mbr, 2648048893577199368L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 FORBIDDEN_BYTE_LITERAL =
        new MessageReference1(mbr, 17346410399404621L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 FORBIDDEN_IMPORT_STATEMENT =
        new MessageReference0(mbr, 8073461832851876337L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 FORBIDDEN_LET_BINDING =
        new MessageReference0(mbr, 8536889638553436966L,
        ImmutableList.<String>of(), "");

    /**
     * Separate from FORBIDDEN_LET_BINDING just above, with its own long literal and its own key in
     * init. A lookup of either name returns only its own reference and never falls back to the
     * other.
     */
    private static final MessageReference0 FORBIDDEN_LET_BINDING_V1 =
        new MessageReference0(mbr, 7309577158560779300L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 FORBIDDEN_TERNARY_OPERATOR =
        new MessageReference0(mbr, 4185842821081038568L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 FUNCTION_ESCAPES_SCOPE =
        new MessageReference1(mbr, 1803387501732939402L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 FUNCTION_NOT_FOUND_ERROR =
        new MessageReference1(mbr, 2435657981293883502L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 FUNCTION_SHADOWS_BUILTIN_FUNCTION =
        new MessageReference1(mbr, 3524336448717230880L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference3, while FUNCTION_SHADOWS_BUILTIN_FUNCTION just above is a
     * MessageReference1. The two are independent entries despite their parallel names.
     */
    private static final MessageReference3 FUNCTION_SHADOWS_USER_FUNCTION =
        new MessageReference3(mbr, 6459688384015422363L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 GLOB_MATCH_IN_MIDDLE_OF_PATH =
        new MessageReference0(mbr, 8441512315664658384L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES =
        new MessageReference0(mbr, 6287137318239592797L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 ILLEGAL_RANGE_ERROR =
        new MessageReference2(mbr, 278535185041857691L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            IMPORTING_FILE_WITH_SERVICE_DEFINITION =
        new MessageReference0(mbr, 6839856642067620437L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            IMPORT_STATEMENT_EXPLICIT_ALIAS_USED =
        new MessageReference1(mbr, 3937378515460353208L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            IMPORT_STATEMENT_IMPLICIT_ALIAS_USED =
        new MessageReference1(mbr, 4144956101849005773L,
        ImmutableList.<String>of(), "");

    /**
     * ILLEGAL_RANGE_ERROR and INDEX_OUT_OF_BOUND_ERROR nearby are also MessageReference2.
     * DIVIDE_BY_ZERO_ERROR and NULL_VALUE_ERROR are MessageReference0, and
     * FUNCTION_NOT_FOUND_ERROR is MessageReference1. The _ERROR suffix therefore does not predict
     * the type.
     */
    private static final MessageReference2 INCORRECT_ARGUMENT_COUNT_ERROR =
        new MessageReference2(mbr, 2337004514758045985L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 INDEX_OUT_OF_BOUND_ERROR =
        new MessageReference2(mbr, 3196146068299006720L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 INTEGER_OVERFLOW =
        new MessageReference0(mbr, 4701518745120201937L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_BYTES_LITERAL =
        new MessageReference1(mbr, 7185453389404017715L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference3. INVALID_DURATION and INVALID_TIMESTAMP, which sit nearby, are
     * MessageReference0.
     */
    private static final MessageReference3 INVALID_DATE =
        new MessageReference3(mbr, 5284520018524357546L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_DOTTED_EVENT_TYPE_FORMAT =
        new MessageReference1(mbr, 6510684619724765493L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 INVALID_DURATION =
        new MessageReference0(mbr, 5995466480253250735L,
        ImmutableList.<String>of(), "");

    /**
     * Among the INVALID_EVENT_FLOW_ definitions, only the name-format one is MessageReference1;
     * the change-state, event-type-format, resource-format and transport-format ones are
     * MessageReference0. INVALID_DOTTED_EVENT_TYPE_FORMAT above is a separate entry typed
     * MessageReference1.
     */
    private static final MessageReference0 INVALID_EVENT_FLOW_CHANGE_STATE =
        new MessageReference0(mbr, 3566775610606221822L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT =
        new MessageReference0(mbr, 3689653688787184127L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_EVENT_FLOW_NAME_FORMAT =
        new MessageReference1(mbr, 5458065968826169596L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            INVALID_EVENT_FLOW_RESOURCE_FORMAT =
        new MessageReference0(mbr, 1511277573085717039L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            INVALID_EVENT_FLOW_TRANSPORT_FORMAT =
        new MessageReference0(mbr, 6679928847515260827L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_FLOW_ID =
        new MessageReference1(mbr, 4101042513524839575L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            INVALID_FLOW_RELEASE_NAME_FORMAT =
        new MessageReference1(mbr, 371674877041788667L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_FUNCTION =
        new MessageReference1(mbr, 7849856233892350200L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            INVALID_FUNCTION_ARGUMENT_ARITY =
        new MessageReference1(mbr, 8471716403865271801L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            INVALID_IAM_RELEASE_NAME_FORMAT =
        new MessageReference1(mbr, 984635758317050830L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            INVALID_IMPLICIT_ALIAS_FOR_MODULE =
        new MessageReference1(mbr, 4319799625306386882L,
        ImmutableList.<String>of(), "");

    /**
     * One of the few INVALID_ definitions typed MessageReference2. Most of its INVALID_ neighbours
     * are MessageReference1 or MessageReference0.
     */
    private static final MessageReference2 INVALID_LAT_LNG =
        new MessageReference2(mbr, 1887054371473081679L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 INVALID_LIST_FILTER =
        new MessageReference0(mbr, 7346319492600340647L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_METHOD =
        new MessageReference1(mbr, 4401254636768088900L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_NUMBER_LITERAL =
        new MessageReference1(mbr, 3607154539960459040L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 INVALID_PAGE_TOKEN =
        new MessageReference0(mbr, 7792290293553333118L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_PROJECT_ID =
        new MessageReference1(mbr, 8192856852984250220L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_PROJECT_NAME_FORMAT =
        new MessageReference1(mbr, 6974780602976081519L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_REGEX_PATTERN =
        new MessageReference1(mbr, 6450097034921511171L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference0 between INVALID_REGEX_PATTERN and INVALID_RELEASE_NAME, which are both
     * MessageReference1.
     */
    private static final MessageReference0 INVALID_RELEASE_FIELD_MASK =
        new MessageReference0(mbr, 8535922625550451190L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_RELEASE_NAME =
        new MessageReference1(mbr, 6744970083328521285L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_RELEASE_NAME_FORMAT =
        new MessageReference1(mbr, 8043958064121232680L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_RULESET_NAME =
        new MessageReference1(mbr, 2840415930460693766L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_RULESET_NAME_FORMAT =
        new MessageReference1(mbr, 3949568525255007353L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_SERVICE =
        new MessageReference1(mbr, 7956980147781329630L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 INVALID_TEST_RULESET_REQUEST =
        new MessageReference0(mbr, 3607668233525340962L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 INVALID_TIMESTAMP =
        new MessageReference0(mbr, 4651138520244960794L,
        ImmutableList.<String>of(), "");

    /**
     * Of the INVALID_TYPE_ definitions, INVALID_TYPE_PARAMETER is MessageReference2. The
     * function-argument-combination, permission and variable-combination ones are
     * MessageReference1.
     */
    private static final MessageReference1
            INVALID_TYPE_FUNCTION_ARGUMENT_COMBINATION =
        new MessageReference1(mbr, 2841202018507371849L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 INVALID_TYPE_PARAMETER =
        new MessageReference2(mbr, 291022269643152200L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_TYPE_PERMISSION =
        new MessageReference1(mbr, 1279967216994639062L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            INVALID_TYPE_VARIABLE_COMBINATION =
        new MessageReference1(mbr, 29335811344757289L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 INVALID_VARIABLE =
        new MessageReference1(mbr, 8777981221633630922L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 MATCH_STATEMENT_OVERLAP =
        new MessageReference0(mbr, 1922217202791804893L,
        ImmutableList.<String>of(), "");

    /**
     * The MAX_ definitions mix three types. The evaluation-time one is MessageReference0 and
     * MAX_EXPRESSION_COUNT_EXCEEDED is MessageReference2. The evaluation-count, release-limit,
     * ruleset-limit, stack-size and variables-size ones are MessageReference1.
     */
    private static final MessageReference1 MAX_EVALUATION_COUNT_REACHED =
        new MessageReference1(mbr, 4755665136593040047L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 MAX_EVALUATION_TIME_REACHED =
        new MessageReference0(mbr, 3518204757047564386L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2
            MAX_EXPRESSION_COUNT_EXCEEDED =
        new MessageReference2(mbr, 1982239719206693570L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 MAX_RELEASE_LIMIT_REACHED =
        new MessageReference1(mbr, 7487701468768176646L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 MAX_RULESET_LIMIT_REACHED =
        new MessageReference1(mbr, 8147360563431635820L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 MAX_STACK_SIZE_REACHED =
        new MessageReference1(mbr, 5436126874507262303L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 MAX_VARIABLES_SIZE_REACHED =
        new MessageReference1(mbr, 2542865389032895006L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 MODULE_ALREADY_IMPORTED =
        new MessageReference1(mbr, 703439019183463467L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            MULTIPLE_SERVICE_DEFINITIONS_FOUND =
        new MessageReference0(mbr, 7764243001120631480L,
        ImmutableList.<String>of(), "");

    /**
     * Of the MUST_ definitions, MUST_NOT_BE_BIGGER is MessageReference3 and MUST_NOT_BE_LONGER is
     * MessageReference2. The positive, valid-key, contain-element and not-blank ones are
     * MessageReference1.
     */
    private static final MessageReference1 MUST_BE_POSITIVE =
        new MessageReference1(mbr, 8943120675502784376L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 MUST_BE_VALID_KEY =
        new MessageReference1(mbr, 1000702922700527214L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 MUST_CONTAIN_ELEMENT =
        new MessageReference1(mbr, 7784926344220300169L,
        ImmutableList.<String>of(), "");

    private static final MessageReference3 MUST_NOT_BE_BIGGER =
        new MessageReference3(mbr, 8326952982115006937L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 MUST_NOT_BE_BLANK =
        new MessageReference1(mbr, 7764779866238900068L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 MUST_NOT_BE_LONGER =
        new MessageReference2(mbr, 661937284442883362L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference1, whereas NON_LATEST_VERSION directly below is a MessageReference2.
     */
    private static final MessageReference1 NON_FIRST_PARTY_MODULE =
        new MessageReference1(mbr, 4389932822033710367L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 NON_LATEST_VERSION =
        new MessageReference2(mbr, 8613857447394663211L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 NOT_FOUND =
        new MessageReference1(mbr, 7957250204871085802L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 NO_SERVICE_DEFINITION_FOUND =
        new MessageReference0(mbr, 4732624720321359441L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 NULL_VALUE_ERROR =
        new MessageReference0(mbr, 2475487021721462950L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 ONLY_ONE_GLOB_PERMITTED =
        new MessageReference0(mbr, 2653306532283314219L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 ONLY_ONE_SOURCE_FILE =
        new MessageReference0(mbr, 4894216579572357042L,
        ImmutableList.<String>of(), "");

    /**
     * The PATH_TEMPLATE_ definitions span three types. EMPTY_PATH is MessageReference0,
     * EMPTY_SEGMENT and UNCLOSED_CAPTURE are MessageReference1, and INVALID_IDENTIFIER is
     * MessageReference2.
     */
    private static final MessageReference0 PATH_TEMPLATE_EMPTY_PATH =
        new MessageReference0(mbr, 6383221324821209344L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 PATH_TEMPLATE_EMPTY_SEGMENT =
        new MessageReference1(mbr, 8226381647362162857L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2
            PATH_TEMPLATE_INVALID_IDENTIFIER =
        new MessageReference2(mbr, 7946863800367236877L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            PATH_TEMPLATE_UNCLOSED_CAPTURE =
        new MessageReference1(mbr, 4723119545021347756L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference2, while INVALID_PROJECT_ID above is a MessageReference1. They are
     * separate entries with separate keys.
     */
    private static final MessageReference2 PROJECT_ID_MISMATCH =
        new MessageReference2(mbr, 1315571391132549632L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 REBIND_BIND =
        new MessageReference1(mbr, 6057308898849658498L,
        ImmutableList.<String>of(), "");

    /**
     * All three REGEX_ definitions (too deep, too long, too many grouping) are MessageReference2,
     * as is REGEX_TOO_DEEP here.
     */
    private static final MessageReference2 REGEX_TOO_DEEP =
        new MessageReference2(mbr, 8514592762875889115L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 REGEX_TOO_LONG =
        new MessageReference2(mbr, 4008658547215756198L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 REGEX_TOO_MANY_GROUPING =
        new MessageReference2(mbr, 1408713272514866087L,
        ImmutableList.<String>of(), "");

    /**
     * The RELEASE_ definitions alternate types. The project-default, id-default and key-missing
     * ones are MessageReference0. The invalid-ruleset, image-size, already-exists and
     * does-not-exist ones are MessageReference1.
     */
    private static final MessageReference0
            RELEASE_CANNOT_BE_PROJECT_DEFAULT =
        new MessageReference0(mbr, 1958629662548393112L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            RELEASE_HAS_INVALID_RULESET =
        new MessageReference1(mbr, 1419184330175600896L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 RELEASE_ID_CANNOT_BE_DEFAULT =
        new MessageReference0(mbr, 96276190963269968L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            RELEASE_IMAGE_SIZE_EXCEED_LIMIT =
        new MessageReference1(mbr, 4066828965195028880L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 RELEASE_KEY_MISSING =
        new MessageReference0(mbr, 3212416313747965662L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 RELEASE_NAME_ALREADY_EXISTS =
        new MessageReference1(mbr, 7271918891298970120L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 RELEASE_NAME_DOES_NOT_EXIST =
        new MessageReference1(mbr, 3404133523448741160L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            RESOURCE_PATH_SHOULD_BE_URL_ENCODED =
        new MessageReference1(mbr, 4983434534051680155L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            RESOURCE_PATH_SHOULD_START_WITH_SLASH =
        new MessageReference1(mbr, 4788420828271398557L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference0, while RULESET_HAS_REFERENCE and RULESET_NAME_DOES_NOT_EXIST just below
     * are MessageReference1.
     */
    private static final MessageReference0
            RULESET_CONTAINS_DUPLICATE_FILE_NAMES =
        new MessageReference0(mbr, 2106882470832273080L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 RULESET_HAS_REFERENCE =
        new MessageReference1(mbr, 5412007709518369778L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 RULESET_NAME_DOES_NOT_EXIST =
        new MessageReference1(mbr, 424904794848681897L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            RULES_FILES_DECLARE_DIFFERENT_VERSIONS =
        new MessageReference0(mbr, 943265649102472494L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            RULE_HIERARCHY_TOO_COMPLEX =
        new MessageReference0(mbr, 1058658212784719955L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 SERVICE_CALL_ERROR =
        new MessageReference2(mbr, 1194942350156870175L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference1, unlike ONLY_ONE_SOURCE_FILE above, which is a MessageReference0.
     */
    private static final MessageReference1 SOURCE_FILE_COUNT_EXCEEDED =
        new MessageReference1(mbr, 3517291029884243877L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 SOURCE_SIZE_EXCEED_LIMIT =
        new MessageReference1(mbr, 2782330198027852588L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TERNARY_DIFFERENT_BRANCH_TYPES =
        new MessageReference0(mbr, 6187132554563452284L,
        ImmutableList.<String>of(), "");

    /**
     * Every TEST_CASE_ definition from here through TEST_CASE_RESOURCE_INVALID is a
     * MessageReference0. TIMESTAMP_OUT_OF_RANGE_BAD_YEAR, which follows them, is a
     * MessageReference1.
     */
    private static final MessageReference0
            TEST_CASE_EXPECTATION_MUST_BE_SET =
        new MessageReference0(mbr, 9144233982103711013L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET =
        new MessageReference0(mbr, 4830464621417605899L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY =
        new MessageReference0(mbr, 1648856695178484001L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT =
        new MessageReference0(mbr, 7207942880999905083L,
        ImmutableList.<String>of(), "");

    /**
     * The longest name in the file. It is spelled as a field here, as a reference and a string key
     * in init, and as a public constant below. The compiler checks the field and constant
     * spellings, but not the key string.
     */
    private static final MessageReference0
            TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS =
        new MessageReference0(mbr, 7474383810499663838L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_FUNCTION_MOCK_RESULT_INVALID =
        new MessageReference0(mbr, 553471525312070182L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK =
        new MessageReference0(mbr, 8178793398984291724L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT =
        new MessageReference0(mbr, 7945155054043080139L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 TEST_CASE_REQUEST_INVALID =
        new MessageReference0(mbr, 4227721368050237917L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING =
        new MessageReference0(mbr, 6379770462959207639L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_REQUEST_PROPERTIES_MISSING =
        new MessageReference0(mbr, 2561238163236124324L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0
            TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP =
        new MessageReference0(mbr, 4623672791127908644L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 TEST_CASE_RESOURCE_INVALID =
        new MessageReference0(mbr, 1377184418702677375L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            TIMESTAMP_OUT_OF_RANGE_BAD_YEAR =
        new MessageReference1(mbr, 3172194252872660740L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 TOO_MANY_TEST_CASES =
        new MessageReference0(mbr, 3039240246234891869L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference3, while TYPE_ERROR just below is a MessageReference2. Their public
     * constants keep those same two types.
     */
    private static final MessageReference3 TYPE_CONVERSION_ERROR =
        new MessageReference3(mbr, 7774302005463568326L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 TYPE_ERROR =
        new MessageReference2(mbr, 604132074726151688L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNBOUND_VARIABLE_IN_PATH =
        new MessageReference1(mbr, 5232884547506982966L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNDEFINED_PROPERTY_ERROR =
        new MessageReference1(mbr, 1831124231071478486L,
        ImmutableList.<String>of(), "");

    /**
     * The UNKNOWN_ definitions are mostly MessageReference1. UNKNOWN_FUNCTION_NAME_IN_MODULE is
     * MessageReference2 and UNKNOWN_WIPEOUT_USER is MessageReference0.
     */
    private static final MessageReference1 UNKNOWN_BIND =
        new MessageReference1(mbr, 1262829924336996505L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNKNOWN_DURATION_UNIT =
        new MessageReference1(mbr, 8274320214242963215L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2
            UNKNOWN_FUNCTION_NAME_IN_MODULE =
        new MessageReference2(mbr, 7135208488785559848L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            UNKNOWN_STANDARD_LIBRARY_IMPORT =
        new MessageReference1(mbr, 1661112366037298151L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNKNOWN_UNIT =
        new MessageReference1(mbr, 275468129266457501L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNKNOWN_USER_MODULE =
        new MessageReference1(mbr, 6935615023682280450L,
        ImmutableList.<String>of(), "");

    private static final MessageReference0 UNKNOWN_WIPEOUT_USER =
        new MessageReference0(mbr, 5806093565803358763L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference0, whereas the EXPRESSION and SEARCH_TERM variants below are
     * MessageReference1. All three are registered under separate keys.
     */
    private static final MessageReference0 UNSUPPORTED_LIST_FILTER =
        new MessageReference0(mbr, 676434450971825827L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            UNSUPPORTED_LIST_FILTER_EXPRESSION =
        new MessageReference1(mbr, 1758652460810675613L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1
            UNSUPPORTED_LIST_FILTER_SEARCH_TERM =
        new MessageReference1(mbr, 8804121091671913635L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2
            UNSUPPORTED_OPERATION_ERROR =
        new MessageReference2(mbr, 4792697879105807238L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNSUPPORTED_RULES_VERSION =
        new MessageReference1(mbr, 1722179078695915227L,
        ImmutableList.<String>of(), "");

    /**
     * A MessageReference0, while UNSUPPORTED_RULES_VERSION just above is a MessageReference1. A
     * lookup of one name does not find the other.
     */
    private static final MessageReference0
            UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE =
        new MessageReference0(mbr, 9014155837600843554L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNSUPPORTED_WIPEOUT_ACTION =
        new MessageReference1(mbr, 2033265393724705938L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNUSED_FUNCTION =
        new MessageReference1(mbr, 4268095345858719561L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 UNUSED_VARIABLE =
        new MessageReference1(mbr, 1133850481324829629L,
        ImmutableList.<String>of(), "");

    private static final MessageReference2 URL_DECODE_ERROR =
        new MessageReference2(mbr, 7889879990569451866L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 USER_MODULE_INVALID_PATH =
        new MessageReference1(mbr, 7547711715774133985L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 USER_MODULE_MUST_END_IN_RULES =
        new MessageReference1(mbr, 7192195418204708719L,
        ImmutableList.<String>of(), "");

    private static final MessageReference1 VARIABLE_NAME_IS_MODULE_ALIAS =
        new MessageReference1(mbr, 2849086285080741365L,
        ImmutableList.<String>of(), "");

    /**
     * The last definition. A new message needs three hand-written parts: a private field here, a
     * put in init using its name as a string, and a public constant below. Leaving out the put
     * still compiles, but getMessage then returns null for that name. Leaving out the constant
     * makes the reference reachable only through getMessage or getMap.
     */
    private static final MessageReference1 VARIABLE_READ_ERROR =
        new MessageReference1(mbr, 2812145988593011439L,
        ImmutableList.<String>of(), "");

    /**
     * Fills map from the definitions above. It is called exactly once, from the outer static
     * block, and that call triggers MessageDefinitions' own initialization first. A second call
     * would only put the same references under the same keys again. Because HashMap.put replaces
     * on a repeated key, a key written twice keeps its later value.
     */
    private static void init() {
      // Keys are string literals. The compiler checks the field reference but not the key's
      // spelling. If "ACCESS_DENIED" were mistyped as "ACCES_DENIED", the code would still
      // compile, but getMessage("ACCESS_DENIED") would return null.
      map.put("ACCESS_DENIED", ACCESS_DENIED);
      map.put("ACTION_NAME_MISSING", ACTION_NAME_MISSING);
      map.put("ATTEMPTING_TO_IMPORT_SELF", ATTEMPTING_TO_IMPORT_SELF);
      map.put("BAD_RULESET", BAD_RULESET);
      map.put("BAD_SOURCE_LANGUAGE", BAD_SOURCE_LANGUAGE);
      map.put("BIND_REDEFINITION", BIND_REDEFINITION);
      map.put("CONSTANT_COMPARISON_RESULT", CONSTANT_COMPARISON_RESULT);
      map.put("DIVIDE_BY_ZERO_ERROR", DIVIDE_BY_ZERO_ERROR);
      map.put("DUPLICATE_SERVICE_NAME_DECLARATION",
              DUPLICATE_SERVICE_NAME_DECLARATION);
      map.put("EMPTY_BIND", EMPTY_BIND);
      map.put("EMPTY_RULES_CONTENT", EMPTY_RULES_CONTENT);
      map.put("ERROR_CALL_CYCLE_DETECTED", ERROR_CALL_CYCLE_DETECTED);
      map.put("ERROR_DUPLICATE_LET_BINDING", ERROR_DUPLICATE_LET_BINDING);
      map.put("ERROR_FUNCTION_IS_ALREADY_DEFINED",
              ERROR_FUNCTION_IS_ALREADY_DEFINED);
      map.put("ERROR_REACHED_MAX_ALLOWED_FUNCTION_ARGUMENTS",
              ERROR_REACHED_MAX_ALLOWED_FUNCTION_ARGUMENTS);
      map.put("ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH",
              ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH);
      map.put("ERROR_REACHED_MAX_ALLOWED_MATCH_FIELD_VARIABLES",
              ERROR_REACHED_MAX_ALLOWED_MATCH_FIELD_VARIABLES);
      map.put("ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES",
              ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES);
      map.put("ERROR_REACHED_MAX_ALLOWED_PATH_LENGTH",
              ERROR_REACHED_MAX_ALLOWED_PATH_LENGTH);
      map.put("ERROR_REACHED_MAX_ALLOWED_VARIABLES",
              ERROR_REACHED_MAX_ALLOWED_VARIABLES);
      map.put("ERROR_RECURSIVE_CALL_NOT_ALLOWED",
              ERROR_RECURSIVE_CALL_NOT_ALLOWED);
      map.put("ERROR_UNSUPPORTED_TYPE_ID", ERROR_UNSUPPORTED_TYPE_ID);
      map.put("ERROR_VARIABLE_IS_ALREADY_DEFINED",
              ERROR_VARIABLE_IS_ALREADY_DEFINED);
      map.put("EVALUATION_ERROR_MESSAGE", EVALUATION_ERROR_MESSAGE);
      map.put("EXPRESSION_TOO_COMPLEX", EXPRESSION_TOO_COMPLEX);
      map.put("FIELD_SHADOWS_BUILTIN_FIELD", FIELD_SHADOWS_BUILTIN_FIELD);
      map.put("FIELD_SHADOWS_USER_FIELD", FIELD_SHADOWS_USER_FIELD);
      map.put("FILE_NAME_IS_INVALID", FILE_NAME_IS_INVALID);
      map.put("FORBIDDEN_BYTE_LITERAL", FORBIDDEN_BYTE_LITERAL);
      map.put("FORBIDDEN_IMPORT_STATEMENT", FORBIDDEN_IMPORT_STATEMENT);
      map.put("FORBIDDEN_LET_BINDING", FORBIDDEN_LET_BINDING);
      map.put("FORBIDDEN_LET_BINDING_V1", FORBIDDEN_LET_BINDING_V1);
      map.put("FORBIDDEN_TERNARY_OPERATOR", FORBIDDEN_TERNARY_OPERATOR);
      map.put("FUNCTION_ESCAPES_SCOPE", FUNCTION_ESCAPES_SCOPE);
      map.put("FUNCTION_NOT_FOUND_ERROR", FUNCTION_NOT_FOUND_ERROR);
      map.put("FUNCTION_SHADOWS_BUILTIN_FUNCTION",
              FUNCTION_SHADOWS_BUILTIN_FUNCTION);
      map.put("FUNCTION_SHADOWS_USER_FUNCTION",
              FUNCTION_SHADOWS_USER_FUNCTION);
      map.put("GLOB_MATCH_IN_MIDDLE_OF_PATH", GLOB_MATCH_IN_MIDDLE_OF_PATH);
      map.put("GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES",
              GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES);
      map.put("ILLEGAL_RANGE_ERROR", ILLEGAL_RANGE_ERROR);
      map.put("IMPORTING_FILE_WITH_SERVICE_DEFINITION",
              IMPORTING_FILE_WITH_SERVICE_DEFINITION);
      map.put("IMPORT_STATEMENT_EXPLICIT_ALIAS_USED",
              IMPORT_STATEMENT_EXPLICIT_ALIAS_USED);
      map.put("IMPORT_STATEMENT_IMPLICIT_ALIAS_USED",
              IMPORT_STATEMENT_IMPLICIT_ALIAS_USED);
      map.put("INCORRECT_ARGUMENT_COUNT_ERROR",
              INCORRECT_ARGUMENT_COUNT_ERROR);
      map.put("INDEX_OUT_OF_BOUND_ERROR", INDEX_OUT_OF_BOUND_ERROR);
      map.put("INTEGER_OVERFLOW", INTEGER_OVERFLOW);
      map.put("INVALID_BYTES_LITERAL", INVALID_BYTES_LITERAL);
      map.put("INVALID_DATE", INVALID_DATE);
      map.put("INVALID_DOTTED_EVENT_TYPE_FORMAT",
              INVALID_DOTTED_EVENT_TYPE_FORMAT);
      map.put("INVALID_DURATION", INVALID_DURATION);
      map.put("INVALID_EVENT_FLOW_CHANGE_STATE",
              INVALID_EVENT_FLOW_CHANGE_STATE);
      map.put("INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT",
              INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT);
      map.put("INVALID_EVENT_FLOW_NAME_FORMAT",
              INVALID_EVENT_FLOW_NAME_FORMAT);
      map.put("INVALID_EVENT_FLOW_RESOURCE_FORMAT",
              INVALID_EVENT_FLOW_RESOURCE_FORMAT);
      map.put("INVALID_EVENT_FLOW_TRANSPORT_FORMAT",
              INVALID_EVENT_FLOW_TRANSPORT_FORMAT);
      map.put("INVALID_FLOW_ID", INVALID_FLOW_ID);
      map.put("INVALID_FLOW_RELEASE_NAME_FORMAT",
              INVALID_FLOW_RELEASE_NAME_FORMAT);
      map.put("INVALID_FUNCTION", INVALID_FUNCTION);
      map.put("INVALID_FUNCTION_ARGUMENT_ARITY",
              INVALID_FUNCTION_ARGUMENT_ARITY);
      map.put("INVALID_IAM_RELEASE_NAME_FORMAT",
              INVALID_IAM_RELEASE_NAME_FORMAT);
      map.put("INVALID_IMPLICIT_ALIAS_FOR_MODULE",
              INVALID_IMPLICIT_ALIAS_FOR_MODULE);
      map.put("INVALID_LAT_LNG", INVALID_LAT_LNG);
      map.put("INVALID_LIST_FILTER", INVALID_LIST_FILTER);
      map.put("INVALID_METHOD", INVALID_METHOD);
      map.put("INVALID_NUMBER_LITERAL", INVALID_NUMBER_LITERAL);
      map.put("INVALID_PAGE_TOKEN", INVALID_PAGE_TOKEN);
      map.put("INVALID_PROJECT_ID", INVALID_PROJECT_ID);
      map.put("INVALID_PROJECT_NAME_FORMAT", INVALID_PROJECT_NAME_FORMAT);
      map.put("INVALID_REGEX_PATTERN", INVALID_REGEX_PATTERN);
      map.put("INVALID_RELEASE_FIELD_MASK", INVALID_RELEASE_FIELD_MASK);
      map.put("INVALID_RELEASE_NAME", INVALID_RELEASE_NAME);
      map.put("INVALID_RELEASE_NAME_FORMAT", INVALID_RELEASE_NAME_FORMAT);
      map.put("INVALID_RULESET_NAME", INVALID_RULESET_NAME);
      map.put("INVALID_RULESET_NAME_FORMAT", INVALID_RULESET_NAME_FORMAT);
      map.put("INVALID_SERVICE", INVALID_SERVICE);
      map.put("INVALID_TEST_RULESET_REQUEST", INVALID_TEST_RULESET_REQUEST);
      map.put("INVALID_TIMESTAMP", INVALID_TIMESTAMP);
      map.put("INVALID_TYPE_FUNCTION_ARGUMENT_COMBINATION",
              INVALID_TYPE_FUNCTION_ARGUMENT_COMBINATION);
      map.put("INVALID_TYPE_PARAMETER", INVALID_TYPE_PARAMETER);
      map.put("INVALID_TYPE_PERMISSION", INVALID_TYPE_PERMISSION);
      map.put("INVALID_TYPE_VARIABLE_COMBINATION",
              INVALID_TYPE_VARIABLE_COMBINATION);
      map.put("INVALID_VARIABLE", INVALID_VARIABLE);
      map.put("MATCH_STATEMENT_OVERLAP", MATCH_STATEMENT_OVERLAP);
      map.put("MAX_EVALUATION_COUNT_REACHED",
              MAX_EVALUATION_COUNT_REACHED);
      map.put("MAX_EVALUATION_TIME_REACHED", MAX_EVALUATION_TIME_REACHED);
      map.put("MAX_EXPRESSION_COUNT_EXCEEDED", MAX_EXPRESSION_COUNT_EXCEEDED);
      map.put("MAX_RELEASE_LIMIT_REACHED", MAX_RELEASE_LIMIT_REACHED);
      map.put("MAX_RULESET_LIMIT_REACHED", MAX_RULESET_LIMIT_REACHED);
      map.put("MAX_STACK_SIZE_REACHED", MAX_STACK_SIZE_REACHED);
      map.put("MAX_VARIABLES_SIZE_REACHED", MAX_VARIABLES_SIZE_REACHED);
      map.put("MODULE_ALREADY_IMPORTED", MODULE_ALREADY_IMPORTED);
      map.put("MULTIPLE_SERVICE_DEFINITIONS_FOUND", MULTIPLE_SERVICE_DEFINITIONS_FOUND);
      map.put("MUST_BE_POSITIVE", MUST_BE_POSITIVE);
      map.put("MUST_BE_VALID_KEY", MUST_BE_VALID_KEY);
      map.put("MUST_CONTAIN_ELEMENT", MUST_CONTAIN_ELEMENT);
      map.put("MUST_NOT_BE_BIGGER", MUST_NOT_BE_BIGGER);
      map.put("MUST_NOT_BE_BLANK", MUST_NOT_BE_BLANK);
      map.put("MUST_NOT_BE_LONGER", MUST_NOT_BE_LONGER);
      map.put("NON_FIRST_PARTY_MODULE", NON_FIRST_PARTY_MODULE);
      map.put("NON_LATEST_VERSION", NON_LATEST_VERSION);
      map.put("NOT_FOUND", NOT_FOUND);
      map.put("NO_SERVICE_DEFINITION_FOUND", NO_SERVICE_DEFINITION_FOUND);
      map.put("NULL_VALUE_ERROR", NULL_VALUE_ERROR);
      map.put("ONLY_ONE_GLOB_PERMITTED", ONLY_ONE_GLOB_PERMITTED);
      map.put("ONLY_ONE_SOURCE_FILE", ONLY_ONE_SOURCE_FILE);
      map.put("PATH_TEMPLATE_EMPTY_PATH", PATH_TEMPLATE_EMPTY_PATH);
      map.put("PATH_TEMPLATE_EMPTY_SEGMENT", PATH_TEMPLATE_EMPTY_SEGMENT);
      map.put("PATH_TEMPLATE_INVALID_IDENTIFIER",
              PATH_TEMPLATE_INVALID_IDENTIFIER);
      map.put("PATH_TEMPLATE_UNCLOSED_CAPTURE",
              PATH_TEMPLATE_UNCLOSED_CAPTURE);
      map.put("PROJECT_ID_MISMATCH", PROJECT_ID_MISMATCH);
      map.put("REBIND_BIND", REBIND_BIND);
      map.put("REGEX_TOO_DEEP", REGEX_TOO_DEEP);
      map.put("REGEX_TOO_LONG", REGEX_TOO_LONG);
      map.put("REGEX_TOO_MANY_GROUPING", REGEX_TOO_MANY_GROUPING);
      map.put("RELEASE_CANNOT_BE_PROJECT_DEFAULT",
              RELEASE_CANNOT_BE_PROJECT_DEFAULT);
      map.put("RELEASE_HAS_INVALID_RULESET", RELEASE_HAS_INVALID_RULESET);
      map.put("RELEASE_ID_CANNOT_BE_DEFAULT", RELEASE_ID_CANNOT_BE_DEFAULT);
      map.put("RELEASE_IMAGE_SIZE_EXCEED_LIMIT", RELEASE_IMAGE_SIZE_EXCEED_LIMIT);
      map.put("RELEASE_KEY_MISSING", RELEASE_KEY_MISSING);
      map.put("RELEASE_NAME_ALREADY_EXISTS", RELEASE_NAME_ALREADY_EXISTS);
      map.put("RELEASE_NAME_DOES_NOT_EXIST", RELEASE_NAME_DOES_NOT_EXIST);
      map.put("RESOURCE_PATH_SHOULD_BE_URL_ENCODED",
              RESOURCE_PATH_SHOULD_BE_URL_ENCODED);
      map.put("RESOURCE_PATH_SHOULD_START_WITH_SLASH",
              RESOURCE_PATH_SHOULD_START_WITH_SLASH);
      map.put("RULESET_CONTAINS_DUPLICATE_FILE_NAMES",
              RULESET_CONTAINS_DUPLICATE_FILE_NAMES);
      map.put("RULESET_HAS_REFERENCE", RULESET_HAS_REFERENCE);
      map.put("RULESET_NAME_DOES_NOT_EXIST", RULESET_NAME_DOES_NOT_EXIST);
      map.put("RULES_FILES_DECLARE_DIFFERENT_VERSIONS",
              RULES_FILES_DECLARE_DIFFERENT_VERSIONS);
      map.put("RULE_HIERARCHY_TOO_COMPLEX", RULE_HIERARCHY_TOO_COMPLEX);
      map.put("SERVICE_CALL_ERROR", SERVICE_CALL_ERROR);
      map.put("SOURCE_FILE_COUNT_EXCEEDED", SOURCE_FILE_COUNT_EXCEEDED);
      map.put("SOURCE_SIZE_EXCEED_LIMIT", SOURCE_SIZE_EXCEED_LIMIT);
      map.put("TERNARY_DIFFERENT_BRANCH_TYPES",
              TERNARY_DIFFERENT_BRANCH_TYPES);
      map.put("TEST_CASE_EXPECTATION_MUST_BE_SET",
              TEST_CASE_EXPECTATION_MUST_BE_SET);
      map.put("TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET",
              TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET);
      map.put("TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY",
              TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY);
      map.put("TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT",
              TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT);
      map.put("TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS",
              TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS);
      map.put("TEST_CASE_FUNCTION_MOCK_RESULT_INVALID",
              TEST_CASE_FUNCTION_MOCK_RESULT_INVALID);
      map.put("TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK",
              TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK);
      map.put("TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT",
              TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT);
      map.put("TEST_CASE_REQUEST_INVALID", TEST_CASE_REQUEST_INVALID);
      map.put("TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING",
              TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING);
      map.put("TEST_CASE_REQUEST_PROPERTIES_MISSING",
              TEST_CASE_REQUEST_PROPERTIES_MISSING);
      map.put("TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP",
              TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP);
      map.put("TEST_CASE_RESOURCE_INVALID", TEST_CASE_RESOURCE_INVALID);
      map.put("TIMESTAMP_OUT_OF_RANGE_BAD_YEAR",
              TIMESTAMP_OUT_OF_RANGE_BAD_YEAR);
      map.put("TOO_MANY_TEST_CASES", TOO_MANY_TEST_CASES);
      map.put("TYPE_CONVERSION_ERROR", TYPE_CONVERSION_ERROR);
      map.put("TYPE_ERROR", TYPE_ERROR);
      map.put("UNBOUND_VARIABLE_IN_PATH", UNBOUND_VARIABLE_IN_PATH);
      map.put("UNDEFINED_PROPERTY_ERROR", UNDEFINED_PROPERTY_ERROR);
      map.put("UNKNOWN_BIND", UNKNOWN_BIND);
      map.put("UNKNOWN_DURATION_UNIT", UNKNOWN_DURATION_UNIT);
      map.put("UNKNOWN_FUNCTION_NAME_IN_MODULE",
              UNKNOWN_FUNCTION_NAME_IN_MODULE);
      map.put("UNKNOWN_STANDARD_LIBRARY_IMPORT",
              UNKNOWN_STANDARD_LIBRARY_IMPORT);
      map.put("UNKNOWN_UNIT", UNKNOWN_UNIT);
      map.put("UNKNOWN_USER_MODULE", UNKNOWN_USER_MODULE);
      map.put("UNKNOWN_WIPEOUT_USER", UNKNOWN_WIPEOUT_USER);
      map.put("UNSUPPORTED_LIST_FILTER", UNSUPPORTED_LIST_FILTER);
      map.put("UNSUPPORTED_LIST_FILTER_EXPRESSION",
              UNSUPPORTED_LIST_FILTER_EXPRESSION);
      map.put("UNSUPPORTED_LIST_FILTER_SEARCH_TERM",
              UNSUPPORTED_LIST_FILTER_SEARCH_TERM);
      map.put("UNSUPPORTED_OPERATION_ERROR", UNSUPPORTED_OPERATION_ERROR);
      map.put("UNSUPPORTED_RULES_VERSION", UNSUPPORTED_RULES_VERSION);
      map.put("UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE",
              UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE);
      map.put("UNSUPPORTED_WIPEOUT_ACTION", UNSUPPORTED_WIPEOUT_ACTION);
      map.put("UNUSED_FUNCTION", UNUSED_FUNCTION);
      map.put("UNUSED_VARIABLE", UNUSED_VARIABLE);
      map.put("URL_DECODE_ERROR", URL_DECODE_ERROR);
      map.put("USER_MODULE_INVALID_PATH", USER_MODULE_INVALID_PATH);
      map.put("USER_MODULE_MUST_END_IN_RULES", USER_MODULE_MUST_END_IN_RULES);
      map.put("VARIABLE_NAME_IS_MODULE_ALIAS", VARIABLE_NAME_IS_MODULE_ALIAS);
      // The order of puts affects neither lookups nor getMap's iteration order, which HashMap
      // leaves unspecified. A new entry can be put anywhere in this method.
      map.put("VARIABLE_READ_ERROR", VARIABLE_READ_ERROR);
    }

  }

  static {
    // Runs after classLoader, mbr and map are assigned, so the definitions see a built bundle
    // reference and init writes into an existing map. The JVM runs class initialization once,
    // under its initialization lock. Any thread that later calls getMessage therefore sees the
    // fully filled map.
    MessageDefinitions.init();
  }

  /**
   * Returns the reference registered under exactly this key. For example, getMessage("TYPE_ERROR")
   * returns the same object as TYPE_ERROR. "type_error", an unlisted name or null returns null, so
   * callers must handle a null result. The return type is the MessageReference supertype, so
   * callers need a cast to use the specific MessageReference0 to MessageReference4 type; the
   * public constants keep that type directly.
   */
  public static MessageReference getMessage(String uppercaseName) {
    return map.get(uppercaseName);
  }

  /**
   * Returns the very HashMap that getMessage reads, not a copy. Any put or remove a caller makes
   * through it changes what later getMessage calls return. Its iteration order is unspecified.
   */
  public static Map<String, MessageReference> getMap() {
    return map;
  }

  /**
   * Each public constant copies the reference held by the matching MessageDefinitions field. For
   * example, ACCESS_DENIED == getMessage("ACCESS_DENIED") holds. These initializers run after the
   * static block, so the definitions already exist. They are not compile-time constants, so
   * callers read them at run time, and the first such read triggers this class's initialization.
   */
  public static final MessageReference0 ACCESS_DENIED = MessageDefinitions.ACCESS_DENIED;

  public static final MessageReference0 ACTION_NAME_MISSING = MessageDefinitions.ACTION_NAME_MISSING;

  public static final MessageReference1 ATTEMPTING_TO_IMPORT_SELF = MessageDefinitions.ATTEMPTING_TO_IMPORT_SELF;

  public static final MessageReference0 BAD_RULESET = MessageDefinitions.BAD_RULESET;

  public static final MessageReference1 BAD_SOURCE_LANGUAGE = MessageDefinitions.BAD_SOURCE_LANGUAGE;

  public static final MessageReference1 BIND_REDEFINITION = MessageDefinitions.BIND_REDEFINITION;

  public static final MessageReference1 CONSTANT_COMPARISON_RESULT = MessageDefinitions.CONSTANT_COMPARISON_RESULT;

  public static final MessageReference0 DIVIDE_BY_ZERO_ERROR = MessageDefinitions.DIVIDE_BY_ZERO_ERROR;

  public static final MessageReference0 DUPLICATE_SERVICE_NAME_DECLARATION = MessageDefinitions.DUPLICATE_SERVICE_NAME_DECLARATION;

  public static final MessageReference1 EMPTY_BIND = MessageDefinitions.EMPTY_BIND;

  public static final MessageReference0 EMPTY_RULES_CONTENT = MessageDefinitions.EMPTY_RULES_CONTENT;

  public static final MessageReference1 ERROR_CALL_CYCLE_DETECTED = MessageDefinitions.ERROR_CALL_CYCLE_DETECTED;

  public static final MessageReference1 ERROR_DUPLICATE_LET_BINDING = MessageDefinitions.ERROR_DUPLICATE_LET_BINDING;

  public static final MessageReference1 ERROR_FUNCTION_IS_ALREADY_DEFINED = MessageDefinitions.ERROR_FUNCTION_IS_ALREADY_DEFINED;

  public static final MessageReference2 ERROR_REACHED_MAX_ALLOWED_FUNCTION_ARGUMENTS = MessageDefinitions.ERROR_REACHED_MAX_ALLOWED_FUNCTION_ARGUMENTS;

  public static final MessageReference2 ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH = MessageDefinitions.ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH;

  public static final MessageReference1 ERROR_REACHED_MAX_ALLOWED_MATCH_FIELD_VARIABLES = MessageDefinitions.ERROR_REACHED_MAX_ALLOWED_MATCH_FIELD_VARIABLES;

  public static final MessageReference1 ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES = MessageDefinitions.ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES;

  public static final MessageReference1 ERROR_REACHED_MAX_ALLOWED_PATH_LENGTH = MessageDefinitions.ERROR_REACHED_MAX_ALLOWED_PATH_LENGTH;

  public static final MessageReference1 ERROR_REACHED_MAX_ALLOWED_VARIABLES = MessageDefinitions.ERROR_REACHED_MAX_ALLOWED_VARIABLES;

  public static final MessageReference0 ERROR_RECURSIVE_CALL_NOT_ALLOWED = MessageDefinitions.ERROR_RECURSIVE_CALL_NOT_ALLOWED;

  public static final MessageReference2 ERROR_UNSUPPORTED_TYPE_ID = MessageDefinitions.ERROR_UNSUPPORTED_TYPE_ID;

  public static final MessageReference1 ERROR_VARIABLE_IS_ALREADY_DEFINED = MessageDefinitions.ERROR_VARIABLE_IS_ALREADY_DEFINED;

  /**
   * Must stay MessageReference4 to match its definition. Declaring it as plain MessageReference
   * would still compile but would hide the specific type from callers.
   */
  public static final MessageReference4 EVALUATION_ERROR_MESSAGE = MessageDefinitions.EVALUATION_ERROR_MESSAGE;

  public static final MessageReference0 EXPRESSION_TOO_COMPLEX = MessageDefinitions.EXPRESSION_TOO_COMPLEX;

  public static final MessageReference1 FIELD_SHADOWS_BUILTIN_FIELD = MessageDefinitions.FIELD_SHADOWS_BUILTIN_FIELD;

  public static final MessageReference1 FIELD_SHADOWS_USER_FIELD = MessageDefinitions.FIELD_SHADOWS_USER_FIELD;

  public static final MessageReference1 FILE_NAME_IS_INVALID = MessageDefinitions.FILE_NAME_IS_INVALID;

  public static final MessageReference1 FORBIDDEN_BYTE_LITERAL = MessageDefinitions.FORBIDDEN_BYTE_LITERAL;

  public static final MessageReference0 FORBIDDEN_IMPORT_STATEMENT = MessageDefinitions.FORBIDDEN_IMPORT_STATEMENT;

  public static final MessageReference0 FORBIDDEN_LET_BINDING = MessageDefinitions.FORBIDDEN_LET_BINDING;

  /**
   * Holds a different object from FORBIDDEN_LET_BINDING above, so comparing the two with == is
   * false.
   */
  public static final MessageReference0 FORBIDDEN_LET_BINDING_V1 = MessageDefinitions.FORBIDDEN_LET_BINDING_V1;

  public static final MessageReference0 FORBIDDEN_TERNARY_OPERATOR = MessageDefinitions.FORBIDDEN_TERNARY_OPERATOR;

  public static final MessageReference1 FUNCTION_ESCAPES_SCOPE = MessageDefinitions.FUNCTION_ESCAPES_SCOPE;

  public static final MessageReference1 FUNCTION_NOT_FOUND_ERROR = MessageDefinitions.FUNCTION_NOT_FOUND_ERROR;

  public static final MessageReference1 FUNCTION_SHADOWS_BUILTIN_FUNCTION = MessageDefinitions.FUNCTION_SHADOWS_BUILTIN_FUNCTION;

  /**
   * Typed MessageReference3 to match its definition, unlike the MessageReference1 constant
   * FUNCTION_SHADOWS_BUILTIN_FUNCTION just above.
   */
  public static final MessageReference3 FUNCTION_SHADOWS_USER_FUNCTION = MessageDefinitions.FUNCTION_SHADOWS_USER_FUNCTION;

  public static final MessageReference0 GLOB_MATCH_IN_MIDDLE_OF_PATH = MessageDefinitions.GLOB_MATCH_IN_MIDDLE_OF_PATH;

  public static final MessageReference0 GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES = MessageDefinitions.GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES;

  public static final MessageReference2 ILLEGAL_RANGE_ERROR = MessageDefinitions.ILLEGAL_RANGE_ERROR;

  public static final MessageReference0 IMPORTING_FILE_WITH_SERVICE_DEFINITION = MessageDefinitions.IMPORTING_FILE_WITH_SERVICE_DEFINITION;

  public static final MessageReference1 IMPORT_STATEMENT_EXPLICIT_ALIAS_USED = MessageDefinitions.IMPORT_STATEMENT_EXPLICIT_ALIAS_USED;

  public static final MessageReference1 IMPORT_STATEMENT_IMPLICIT_ALIAS_USED = MessageDefinitions.IMPORT_STATEMENT_IMPLICIT_ALIAS_USED;

  public static final MessageReference2 INCORRECT_ARGUMENT_COUNT_ERROR = MessageDefinitions.INCORRECT_ARGUMENT_COUNT_ERROR;

  public static final MessageReference2 INDEX_OUT_OF_BOUND_ERROR = MessageDefinitions.INDEX_OUT_OF_BOUND_ERROR;

  public static final MessageReference0 INTEGER_OVERFLOW = MessageDefinitions.INTEGER_OVERFLOW;

  public static final MessageReference1 INVALID_BYTES_LITERAL = MessageDefinitions.INVALID_BYTES_LITERAL;

  /**
   * Typed MessageReference3 to match its definition. The INVALID_DURATION and INVALID_TIMESTAMP
   * constants nearby are MessageReference0.
   */
  public static final MessageReference3 INVALID_DATE = MessageDefinitions.INVALID_DATE;

  public static final MessageReference1 INVALID_DOTTED_EVENT_TYPE_FORMAT = MessageDefinitions.INVALID_DOTTED_EVENT_TYPE_FORMAT;

  public static final MessageReference0 INVALID_DURATION = MessageDefinitions.INVALID_DURATION;

  public static final MessageReference0 INVALID_EVENT_FLOW_CHANGE_STATE = MessageDefinitions.INVALID_EVENT_FLOW_CHANGE_STATE;

  public static final MessageReference0 INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT = MessageDefinitions.INVALID_EVENT_FLOW_EVENT_TYPE_FORMAT;

  public static final MessageReference1 INVALID_EVENT_FLOW_NAME_FORMAT = MessageDefinitions.INVALID_EVENT_FLOW_NAME_FORMAT;

  public static final MessageReference0 INVALID_EVENT_FLOW_RESOURCE_FORMAT = MessageDefinitions.INVALID_EVENT_FLOW_RESOURCE_FORMAT;

  public static final MessageReference0 INVALID_EVENT_FLOW_TRANSPORT_FORMAT = MessageDefinitions.INVALID_EVENT_FLOW_TRANSPORT_FORMAT;

  public static final MessageReference1 INVALID_FLOW_ID = MessageDefinitions.INVALID_FLOW_ID;

  public static final MessageReference1 INVALID_FLOW_RELEASE_NAME_FORMAT = MessageDefinitions.INVALID_FLOW_RELEASE_NAME_FORMAT;

  public static final MessageReference1 INVALID_FUNCTION = MessageDefinitions.INVALID_FUNCTION;

  public static final MessageReference1 INVALID_FUNCTION_ARGUMENT_ARITY = MessageDefinitions.INVALID_FUNCTION_ARGUMENT_ARITY;

  public static final MessageReference1 INVALID_IAM_RELEASE_NAME_FORMAT = MessageDefinitions.INVALID_IAM_RELEASE_NAME_FORMAT;

  public static final MessageReference1 INVALID_IMPLICIT_ALIAS_FOR_MODULE = MessageDefinitions.INVALID_IMPLICIT_ALIAS_FOR_MODULE;

  public static final MessageReference2 INVALID_LAT_LNG = MessageDefinitions.INVALID_LAT_LNG;

  public static final MessageReference0 INVALID_LIST_FILTER = MessageDefinitions.INVALID_LIST_FILTER;

  public static final MessageReference1 INVALID_METHOD = MessageDefinitions.INVALID_METHOD;

  public static final MessageReference1 INVALID_NUMBER_LITERAL = MessageDefinitions.INVALID_NUMBER_LITERAL;

  public static final MessageReference0 INVALID_PAGE_TOKEN = MessageDefinitions.INVALID_PAGE_TOKEN;

  public static final MessageReference1 INVALID_PROJECT_ID = MessageDefinitions.INVALID_PROJECT_ID;

  public static final MessageReference1 INVALID_PROJECT_NAME_FORMAT = MessageDefinitions.INVALID_PROJECT_NAME_FORMAT;

  public static final MessageReference1 INVALID_REGEX_PATTERN = MessageDefinitions.INVALID_REGEX_PATTERN;

  public static final MessageReference0 INVALID_RELEASE_FIELD_MASK = MessageDefinitions.INVALID_RELEASE_FIELD_MASK;

  public static final MessageReference1 INVALID_RELEASE_NAME = MessageDefinitions.INVALID_RELEASE_NAME;

  public static final MessageReference1 INVALID_RELEASE_NAME_FORMAT = MessageDefinitions.INVALID_RELEASE_NAME_FORMAT;

  public static final MessageReference1 INVALID_RULESET_NAME = MessageDefinitions.INVALID_RULESET_NAME;

  public static final MessageReference1 INVALID_RULESET_NAME_FORMAT = MessageDefinitions.INVALID_RULESET_NAME_FORMAT;

  public static final MessageReference1 INVALID_SERVICE = MessageDefinitions.INVALID_SERVICE;

  public static final MessageReference0 INVALID_TEST_RULESET_REQUEST = MessageDefinitions.INVALID_TEST_RULESET_REQUEST;

  public static final MessageReference0 INVALID_TIMESTAMP = MessageDefinitions.INVALID_TIMESTAMP;

  public static final MessageReference1 INVALID_TYPE_FUNCTION_ARGUMENT_COMBINATION = MessageDefinitions.INVALID_TYPE_FUNCTION_ARGUMENT_COMBINATION;

  public static final MessageReference2 INVALID_TYPE_PARAMETER = MessageDefinitions.INVALID_TYPE_PARAMETER;

  public static final MessageReference1 INVALID_TYPE_PERMISSION = MessageDefinitions.INVALID_TYPE_PERMISSION;

  public static final MessageReference1 INVALID_TYPE_VARIABLE_COMBINATION = MessageDefinitions.INVALID_TYPE_VARIABLE_COMBINATION;

  public static final MessageReference1 INVALID_VARIABLE = MessageDefinitions.INVALID_VARIABLE;

  public static final MessageReference0 MATCH_STATEMENT_OVERLAP = MessageDefinitions.MATCH_STATEMENT_OVERLAP;

  public static final MessageReference1 MAX_EVALUATION_COUNT_REACHED = MessageDefinitions.MAX_EVALUATION_COUNT_REACHED;

  public static final MessageReference0 MAX_EVALUATION_TIME_REACHED = MessageDefinitions.MAX_EVALUATION_TIME_REACHED;

  public static final MessageReference2 MAX_EXPRESSION_COUNT_EXCEEDED = MessageDefinitions.MAX_EXPRESSION_COUNT_EXCEEDED;

  public static final MessageReference1 MAX_RELEASE_LIMIT_REACHED = MessageDefinitions.MAX_RELEASE_LIMIT_REACHED;

  public static final MessageReference1 MAX_RULESET_LIMIT_REACHED = MessageDefinitions.MAX_RULESET_LIMIT_REACHED;

  public static final MessageReference1 MAX_STACK_SIZE_REACHED = MessageDefinitions.MAX_STACK_SIZE_REACHED;

  public static final MessageReference1 MAX_VARIABLES_SIZE_REACHED = MessageDefinitions.MAX_VARIABLES_SIZE_REACHED;

  public static final MessageReference1 MODULE_ALREADY_IMPORTED = MessageDefinitions.MODULE_ALREADY_IMPORTED;

  public static final MessageReference0 MULTIPLE_SERVICE_DEFINITIONS_FOUND = MessageDefinitions.MULTIPLE_SERVICE_DEFINITIONS_FOUND;

  public static final MessageReference1 MUST_BE_POSITIVE = MessageDefinitions.MUST_BE_POSITIVE;

  public static final MessageReference1 MUST_BE_VALID_KEY = MessageDefinitions.MUST_BE_VALID_KEY;

  public static final MessageReference1 MUST_CONTAIN_ELEMENT = MessageDefinitions.MUST_CONTAIN_ELEMENT;

  /**
   * One of the MessageReference3 public constants. MUST_NOT_BE_LONGER, two constants below, is a
   * MessageReference2.
   */
  public static final MessageReference3 MUST_NOT_BE_BIGGER = MessageDefinitions.MUST_NOT_BE_BIGGER;

  public static final MessageReference1 MUST_NOT_BE_BLANK = MessageDefinitions.MUST_NOT_BE_BLANK;

  public static final MessageReference2 MUST_NOT_BE_LONGER = MessageDefinitions.MUST_NOT_BE_LONGER;

  public static final MessageReference1 NON_FIRST_PARTY_MODULE = MessageDefinitions.NON_FIRST_PARTY_MODULE;

  public static final MessageReference2 NON_LATEST_VERSION = MessageDefinitions.NON_LATEST_VERSION;

  public static final MessageReference1 NOT_FOUND = MessageDefinitions.NOT_FOUND;

  public static final MessageReference0 NO_SERVICE_DEFINITION_FOUND = MessageDefinitions.NO_SERVICE_DEFINITION_FOUND;

  public static final MessageReference0 NULL_VALUE_ERROR = MessageDefinitions.NULL_VALUE_ERROR;

  public static final MessageReference0 ONLY_ONE_GLOB_PERMITTED = MessageDefinitions.ONLY_ONE_GLOB_PERMITTED;

  public static final MessageReference0 ONLY_ONE_SOURCE_FILE = MessageDefinitions.ONLY_ONE_SOURCE_FILE;

  public static final MessageReference0 PATH_TEMPLATE_EMPTY_PATH = MessageDefinitions.PATH_TEMPLATE_EMPTY_PATH;

  public static final MessageReference1 PATH_TEMPLATE_EMPTY_SEGMENT = MessageDefinitions.PATH_TEMPLATE_EMPTY_SEGMENT;

  public static final MessageReference2 PATH_TEMPLATE_INVALID_IDENTIFIER = MessageDefinitions.PATH_TEMPLATE_INVALID_IDENTIFIER;

  public static final MessageReference1 PATH_TEMPLATE_UNCLOSED_CAPTURE = MessageDefinitions.PATH_TEMPLATE_UNCLOSED_CAPTURE;

  public static final MessageReference2 PROJECT_ID_MISMATCH = MessageDefinitions.PROJECT_ID_MISMATCH;

  public static final MessageReference1 REBIND_BIND = MessageDefinitions.REBIND_BIND;

  public static final MessageReference2 REGEX_TOO_DEEP = MessageDefinitions.REGEX_TOO_DEEP;

  public static final MessageReference2 REGEX_TOO_LONG = MessageDefinitions.REGEX_TOO_LONG;

  public static final MessageReference2 REGEX_TOO_MANY_GROUPING = MessageDefinitions.REGEX_TOO_MANY_GROUPING;

  public static final MessageReference0 RELEASE_CANNOT_BE_PROJECT_DEFAULT = MessageDefinitions.RELEASE_CANNOT_BE_PROJECT_DEFAULT;

  public static final MessageReference1 RELEASE_HAS_INVALID_RULESET = MessageDefinitions.RELEASE_HAS_INVALID_RULESET;

  public static final MessageReference0 RELEASE_ID_CANNOT_BE_DEFAULT = MessageDefinitions.RELEASE_ID_CANNOT_BE_DEFAULT;

  public static final MessageReference1 RELEASE_IMAGE_SIZE_EXCEED_LIMIT = MessageDefinitions.RELEASE_IMAGE_SIZE_EXCEED_LIMIT;

  public static final MessageReference0 RELEASE_KEY_MISSING = MessageDefinitions.RELEASE_KEY_MISSING;

  public static final MessageReference1 RELEASE_NAME_ALREADY_EXISTS = MessageDefinitions.RELEASE_NAME_ALREADY_EXISTS;

  public static final MessageReference1 RELEASE_NAME_DOES_NOT_EXIST = MessageDefinitions.RELEASE_NAME_DOES_NOT_EXIST;

  public static final MessageReference1 RESOURCE_PATH_SHOULD_BE_URL_ENCODED = MessageDefinitions.RESOURCE_PATH_SHOULD_BE_URL_ENCODED;

  public static final MessageReference1 RESOURCE_PATH_SHOULD_START_WITH_SLASH = MessageDefinitions.RESOURCE_PATH_SHOULD_START_WITH_SLASH;

  public static final MessageReference0 RULESET_CONTAINS_DUPLICATE_FILE_NAMES = MessageDefinitions.RULESET_CONTAINS_DUPLICATE_FILE_NAMES;

  public static final MessageReference1 RULESET_HAS_REFERENCE = MessageDefinitions.RULESET_HAS_REFERENCE;

  public static final MessageReference1 RULESET_NAME_DOES_NOT_EXIST = MessageDefinitions.RULESET_NAME_DOES_NOT_EXIST;

  public static final MessageReference0 RULES_FILES_DECLARE_DIFFERENT_VERSIONS = MessageDefinitions.RULES_FILES_DECLARE_DIFFERENT_VERSIONS;

  public static final MessageReference0 RULE_HIERARCHY_TOO_COMPLEX = MessageDefinitions.RULE_HIERARCHY_TOO_COMPLEX;

  public static final MessageReference2 SERVICE_CALL_ERROR = MessageDefinitions.SERVICE_CALL_ERROR;

  public static final MessageReference1 SOURCE_FILE_COUNT_EXCEEDED = MessageDefinitions.SOURCE_FILE_COUNT_EXCEEDED;

  public static final MessageReference1 SOURCE_SIZE_EXCEED_LIMIT = MessageDefinitions.SOURCE_SIZE_EXCEED_LIMIT;

  public static final MessageReference0 TERNARY_DIFFERENT_BRANCH_TYPES = MessageDefinitions.TERNARY_DIFFERENT_BRANCH_TYPES;

  public static final MessageReference0 TEST_CASE_EXPECTATION_MUST_BE_SET = MessageDefinitions.TEST_CASE_EXPECTATION_MUST_BE_SET;

  public static final MessageReference0 TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET = MessageDefinitions.TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET;

  public static final MessageReference0 TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY = MessageDefinitions.TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY;

  public static final MessageReference0 TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT = MessageDefinitions.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT;

  public static final MessageReference0 TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS = MessageDefinitions.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS;

  public static final MessageReference0 TEST_CASE_FUNCTION_MOCK_RESULT_INVALID = MessageDefinitions.TEST_CASE_FUNCTION_MOCK_RESULT_INVALID;

  public static final MessageReference0 TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK = MessageDefinitions.TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK;

  public static final MessageReference0 TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT = MessageDefinitions.TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT;

  public static final MessageReference0 TEST_CASE_REQUEST_INVALID = MessageDefinitions.TEST_CASE_REQUEST_INVALID;

  public static final MessageReference0 TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING = MessageDefinitions.TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING;

  public static final MessageReference0 TEST_CASE_REQUEST_PROPERTIES_MISSING = MessageDefinitions.TEST_CASE_REQUEST_PROPERTIES_MISSING;

  public static final MessageReference0 TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP = MessageDefinitions.TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP;

  public static final MessageReference0 TEST_CASE_RESOURCE_INVALID = MessageDefinitions.TEST_CASE_RESOURCE_INVALID;

  public static final MessageReference1 TIMESTAMP_OUT_OF_RANGE_BAD_YEAR = MessageDefinitions.TIMESTAMP_OUT_OF_RANGE_BAD_YEAR;

  public static final MessageReference0 TOO_MANY_TEST_CASES = MessageDefinitions.TOO_MANY_TEST_CASES;

  /**
   * Typed MessageReference3 to match its definition, while TYPE_ERROR below is a
   * MessageReference2.
   */
  public static final MessageReference3 TYPE_CONVERSION_ERROR = MessageDefinitions.TYPE_CONVERSION_ERROR;

  public static final MessageReference2 TYPE_ERROR = MessageDefinitions.TYPE_ERROR;

  public static final MessageReference1 UNBOUND_VARIABLE_IN_PATH = MessageDefinitions.UNBOUND_VARIABLE_IN_PATH;

  public static final MessageReference1 UNDEFINED_PROPERTY_ERROR = MessageDefinitions.UNDEFINED_PROPERTY_ERROR;

  public static final MessageReference1 UNKNOWN_BIND = MessageDefinitions.UNKNOWN_BIND;

  public static final MessageReference1 UNKNOWN_DURATION_UNIT = MessageDefinitions.UNKNOWN_DURATION_UNIT;

  public static final MessageReference2 UNKNOWN_FUNCTION_NAME_IN_MODULE = MessageDefinitions.UNKNOWN_FUNCTION_NAME_IN_MODULE;

  public static final MessageReference1 UNKNOWN_STANDARD_LIBRARY_IMPORT = MessageDefinitions.UNKNOWN_STANDARD_LIBRARY_IMPORT;

  public static final MessageReference1 UNKNOWN_UNIT = MessageDefinitions.UNKNOWN_UNIT;

  public static final MessageReference1 UNKNOWN_USER_MODULE = MessageDefinitions.UNKNOWN_USER_MODULE;

  public static final MessageReference0 UNKNOWN_WIPEOUT_USER = MessageDefinitions.UNKNOWN_WIPEOUT_USER;

  public static final MessageReference0 UNSUPPORTED_LIST_FILTER = MessageDefinitions.UNSUPPORTED_LIST_FILTER;

  public static final MessageReference1 UNSUPPORTED_LIST_FILTER_EXPRESSION = MessageDefinitions.UNSUPPORTED_LIST_FILTER_EXPRESSION;

  public static final MessageReference1 UNSUPPORTED_LIST_FILTER_SEARCH_TERM = MessageDefinitions.UNSUPPORTED_LIST_FILTER_SEARCH_TERM;

  public static final MessageReference2 UNSUPPORTED_OPERATION_ERROR = MessageDefinitions.UNSUPPORTED_OPERATION_ERROR;

  public static final MessageReference1 UNSUPPORTED_RULES_VERSION = MessageDefinitions.UNSUPPORTED_RULES_VERSION;

  public static final MessageReference0 UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE = MessageDefinitions.UNSUPPORTED_RULES_VERSION_FOR_FIREBASE_STORAGE;

  public static final MessageReference1 UNSUPPORTED_WIPEOUT_ACTION = MessageDefinitions.UNSUPPORTED_WIPEOUT_ACTION;

  public static final MessageReference1 UNUSED_FUNCTION = MessageDefinitions.UNUSED_FUNCTION;

  public static final MessageReference1 UNUSED_VARIABLE = MessageDefinitions.UNUSED_VARIABLE;

  public static final MessageReference2 URL_DECODE_ERROR = MessageDefinitions.URL_DECODE_ERROR;

  public static final MessageReference1 USER_MODULE_INVALID_PATH = MessageDefinitions.USER_MODULE_INVALID_PATH;

  public static final MessageReference1 USER_MODULE_MUST_END_IN_RULES = MessageDefinitions.USER_MODULE_MUST_END_IN_RULES;

  public static final MessageReference1 VARIABLE_NAME_IS_MODULE_ALIAS = MessageDefinitions.VARIABLE_NAME_IS_MODULE_ALIAS;

  /**
   * The last public constant. A new message added to MessageDefinitions also needs a constant
   * here, or it can only be reached by name through getMessage or getMap.
   */
  public static final MessageReference1 VARIABLE_READ_ERROR = MessageDefinitions.VARIABLE_READ_ERROR;
}
