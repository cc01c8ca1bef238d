/*
 * Read-only accessors shared by a ServiceRule message and its builder. They cover an optional
 * service name with a presence check, and two repeated fields, functions and match rules. Each
 * repeated field is offered as a list, an element by index, a count and OrBuilder views.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.Internal;

import java.util.List;

public interface ServiceRuleOrBuilder extends
    com.google.protobuf.MessageOrBuilder {


  boolean hasServiceName();

  Identifier getServiceName();

  IdentifierOrBuilder getServiceNameOrBuilder();


  List<Function>
      getFunctionsList();

  Function getFunctions(int index);

  int getFunctionsCount();

  List<? extends FunctionOrBuilder>
      getFunctionsOrBuilderList();

  FunctionOrBuilder getFunctionsOrBuilder(
      int index);


  List<MatchRule>
      getMatchRulesList();

  MatchRule getMatchRules(int index);

  int getMatchRulesCount();

  List<? extends MatchRuleOrBuilder>
      getMatchRulesOrBuilderList();

  MatchRuleOrBuilder getMatchRulesOrBuilder(
      int index);


}
