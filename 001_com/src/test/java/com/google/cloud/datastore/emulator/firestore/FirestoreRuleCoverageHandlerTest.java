package com.google.cloud.datastore.emulator.firestore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Source;
import com.google.firestore.emulator.v1.RuleCoverageReport;

import io.grpc.Status;

import org.junit.jupiter.api.Test;

/** The coverage and error pages are filled from the HTML templates shipped as resources. */
class FirestoreRuleCoverageHandlerTest {

  @Test
  void reportJsonIsEmbeddedWithHtmlEscaped() throws Exception {
    String page =
        FirestoreRuleCoverageHandler.RuleCoverageReportPage.create()
            .build(
                RuleCoverageReport.newBuilder()
                    .setRules(
                        Source.newBuilder()
                            .addFiles(File.newBuilder().setName("</script><b>").setContent("x")))
                    .build());
    // The placeholder must be replaced by data. The file name "</script><b>" would end an
    // enclosing script block if copied raw, so it may appear only in its escaped form.
    assertFalse(page.contains("$JSON_DATA$"));
    assertTrue(page.contains("\\u003c/script\\u003e\\u003cb\\u003e"));
    assertFalse(page.contains("</script><b>"));
  }

  @Test
  void errorPageShowsCodeNameAndEscapedMessage() throws Exception {
    String page =
        FirestoreRuleCoverageHandler.ErrorPage.create()
            .build(Status.NOT_FOUND.withDescription("no <rules> yet"));
    // NOT_FOUND appears as 404, the HTTP status for that code, and by its name. The message's
    // angle brackets become &lt; and &gt;, and no $ERROR_ placeholder may be left.
    assertTrue(page.contains("404"));
    assertTrue(page.contains("NOT_FOUND"));
    assertTrue(page.contains("no &lt;rules&gt; yet"));
    assertFalse(page.contains("$ERROR_"));
  }
}
