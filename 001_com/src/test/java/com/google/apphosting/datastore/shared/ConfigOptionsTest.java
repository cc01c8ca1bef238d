/*
 * Checks that descriptor field options keep their custom extensions: the doc text on a Config
 * field and on a customizable config field, and the validator rule on the latter.
 */
package com.google.apphosting.datastore.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.apphosting.datastore.DocExtension;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfig;
import com.google.protos.validator.Annotations;

import org.junit.jupiter.api.Test;

class ConfigOptionsTest {

  /** Config re-reads its embedded descriptor with DocExtension.doc, so each limit has its doc. */
  @Test
  void limitsCarryTheirDocsAndRules() {
    String doc =
        Config.DatastoreConfig.getDescriptor()
            .findFieldByName("max_entity_size_bytes")
            .getOptions()
            .getExtension(DocExtension.doc);
    // An unset string extension reads as "", so a non-empty value shows the option was kept; the
    // doc itself serves as the failure message.
    assertTrue(!doc.isEmpty(), doc);

    var keySize =
        DatastoreCustomizableConfig.getDescriptor()
            .findFieldByName("max_entity_key_size_bytes")
            .getOptions();
    assertTrue(keySize.getExtension(DocExtension.doc).contains("entity keys"));
    assertEquals("$ >= 0", keySize.getExtension(Annotations.rule).getCondition());
  }
}
