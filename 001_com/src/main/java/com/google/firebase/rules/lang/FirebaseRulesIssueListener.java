package com.google.firebase.rules.lang;

import com.google.firebase.rules.v1.Issue;

/** Interface for callbacks to report AST building issues. */
public interface FirebaseRulesIssueListener {

  /** Callback to report issues with the AST construction */
  void onIssue(Issue issue);
}
