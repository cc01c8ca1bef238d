/*
 * Builds and exposes the protobuf file descriptor for a semantic annotations schema that depends
 * on two other descriptor files. The static initializer hands the embedded serialized descriptor
 * to the protobuf library. The library parses it and links it against the descriptors of the
 * dependency classes named in the call. Those dependencies are read through each class's static
 * descriptor field, which initializes that class. So the retention descriptor class is initialized
 * before this descriptor is built.
 */
package com.google.protos.datapol;

/**
 * Passed to the library as the owning class. Its class loader is the one used to load the
 * dependency class names given to the build call, so those classes must be visible from it.
 */
public final class SemanticAnnotationsInternalDescriptors {
  /**
   * Assigned once, by the static block below. Code outside the class sees it only after that block
   * has finished, because the JVM runs class initialization once and makes other threads wait for
   * it. The library finds a dependency's descriptor by reading a field with exactly this name, as
   * it does for the retention class below. Keeping this name and its public static form is what
   * lets another descriptor list this class as a dependency.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor in escaped string form, spread over many adjacent literals that
    // the compiler folds into a single array element. The library concatenates all elements before
    // parsing. The protobuf encoding records the lengths of its nested parts, so changing any text
    // by hand shifts bytes those lengths count. Parsing then fails with an exception, and that
    // surfaces as a failure to initialize this class.
    java.lang.String[] descriptorData = {
      "\n<storage/datapol/annotations/proto/semantic_annot"
          + "ations.proto\022\007datapol\032=storage/datapol/anno"
          + "tations/proto/retention_annotations.proto\032"
          + "!net/proto2/proto/descriptor.proto\"\303\003\n\tQu"
          + "alifier\022\030\n\tis_public\030\001 \001(\010:\005false\022\030\n\tis_"
          + "google\030\002 \001(\010:\005false\022\031\n\nother_user\030\003 \001(\010:"
          + "\005false\022\031\n\nis_partner\030\004 \001(\010:\005false\022\033\n\014is_p"
          + "ublisher\030\005 \001(\010:\005false\022#\n\024has_explicit_con"
          + "sent\030\006 \001(\010:\005false\022\033\n\014is_encrypted\030\007 \001(\010:"
          + "\005false\022\025\n\rrelated_field\030\010 \001(\005\022 \n\021non_use"
          + "r_location\030\t \001(\010:\005false\022\035\n\016limited_access"
          + "\030\n \001(\010:\005false\022\035\n\016auto_tombstone\030\016 \001(\010:\005f"
          + "alse\022)\n\032auto_delete_within_wipeout\030\013 \001(\010"
          + ":\005false\022*\n\033auto_delete_within_180_days\030\r "
          + "\001(\010:\005false\022\037\n\020is_access_target\030\014 \001(\010:\005fa"
          + "lse\"V\n\021LocationQualifier\022 \n\021non_user_loca"
          + "tion\030\001 \001(\010:\005false\022\037\n\020precise_location\030\002 "
          + "\001(\010:\005false\"<\n\014FieldDetails\022,\n\rsemantic_ty"
          + "pe\030\001 \003(\0162\025.datapol.SemanticType\">\n\016Messag"
          + "eDetails\022,\n\rsemantic_type\030\001 \003(\0162\025.datapo"
          + "l.SemanticType*\367\017\n\014SemanticType\022\024\n\020ST_NO"
          + "T_SPECIFIED\020\000\022\024\n\017ST_NOT_REQUIRED\020\347\007\022\027\n\022S"
          + "T_PSEUDONYMOUS_ID\020\350\007\022\023\n\016ST_ZWIEBACK_ID\020\351"
          + "\007\022\017\n\nST_PREF_ID\020\352\007\022\023\n\016ST_BISCOTTI_ID\020\353\007\022"
          + "\024\n\017ST_ANALYTICS_ID\020\354\007\022\026\n\021ST_MANDELBREAD_"
          + "ID\020\355\007\022\033\n\026ST_ANDROID_LOGGING_ID2\020\356\007\022\017\n\nST"
          + "_ACSA_ID\020\357\007\022\023\n\016ST_HERREVAD_ID\020\360\007\022\032\n\025ST_Y"
          + "OUTUBE_VISITOR_ID\020\361\007\022\026\n\021ST_IDENTIFYING_I"
          + "D\020\314\010\022\020\n\013ST_EMAIL_ID\020\316\010\022\014\n\007ST_NAME\020\317\010\022\024\n\017"
          + "ST_PHONE_NUMBER\020\320\010\022\017\n\nST_GAIA_ID\020\321\010\022\020\n\013ST"
          + "_USERNAME\020\322\010\022\034\n\027ST_GSERVICES_ANDROID_ID\020\323"
          + "\010\022\017\n\nST_ARES_ID\020\324\010\022\035\n\030ST_MEDICAL_RECORD_N"
          + "UMBER\020\325\010\022\032\n\025ST_PAYMENTS_RISK_DATA\020\326\010\022\030\n\023S"
          + "T_CLOUD_PROJECT_ID\020\327\010\022\032\n\025ST_CLOUD_PRINCIP"
          + "AL_ID\020\330\010\022\017\n\nST_SPII_ID\020\260\t\022\034\n\027ST_GOVERNMEN"
          + "T_ID_NUMBER\020\261\t\022\027\n\022ST_HEALTHCARE_INFO\020\263\t\022!"
          + "\n\034ST_SENSITIVE_BACKGROUND_INFO\020\264\t\022\026\n\021ST_R"
          + "ACE_ETHNICITY\020\265\t\022\031\n\024ST_POLITICAL_BELIEFS\020"
          + "\266\t\022\031\n\024ST_RELIGIOUS_BELIEFS\020\267\t\022\027\n\022ST_GEND"
          + "ER_IDENTITY\020\270\t\022\027\n\022ST_CARDHOLDER_DATA\020\262\t\022"
          + "\017\n\nST_CHD_PAN\020\273\t\022\020\n\013ST_CHD_INFO\020\274\t\022\025\n\020ST_"
          + "PAYMENTS_INFO\020\304\t\022\035\n\030ST_CRITICAL_PAYMENT_I"
          + "NFO\020\305\t\022\022\n\rST_PAYMENT_ID\020\306\t\022!\n\034ST_LIMITED_"
          + "USE_PAYMENTS_INFO\020\307\t\022\'\n\"ST_PAYMENTS_INFER"
          + "RED_REAL_IDENTITY\020\310\t\022!\n\034ST_PAYMENTS_TRANS"
          + "ACTION_INFO\020\330\t\022\030\n\023ST_NETWORK_ENDPOINT\020\224\n"
          + "\022\022\n\rST_IP_ADDRESS\020\225\n\022\023\n\016ST_HARDWARE_ID\020\370\n"
          + "\022\032\n\025ST_ANDROID_LOGGING_ID\020\371\n\022\023\n\016ST_SOFTW"
          + "ARE_ID\020\334\013\022\022\n\rST_USER_AGENT\020\335\013\022\026\n\021ST_ANON"
          + "YMOUS_DATA\020\300\014\022\030\n\023ST_DEMOGRAPHIC_INFO\020\301\014\022\020"
          + "\n\013ST_LOCATION\020\244\r\022\030\n\023ST_PRECISE_LOCATION\020\245"
          + "\r\022\027\n\022ST_COARSE_LOCATION\020\246\r\022\036\n\031ST_GOOGLE_R"
          + "ELATIONSHIP_ID\020\210\016\022\023\n\016ST_CUSTOMER_ID\020\211\016\022\022\n"
          + "\rST_PARTNER_ID\020\212\016\022\024\n\017ST_PUBLISHER_ID\020\213\016\022\031"
          + "\n\024ST_RTB_CUSTOMER_DATA\020\214\016\022\034\n\027ST_CLOUD_PRO"
          + "JECT_NUMBER\020\215\016\022\024\n\017ST_USER_CONTENT\020\354\016\022\022\n\rS"
          + "T_USER_QUERY\020\355\016\022\r\n\010ST_AUDIO\020\356\016\022\r\n\010ST_MUSIC"
          + "\020\357\016\022\030\n\023ST_THIRD_PARTY_DATA\020\320\017\022\021\n\014ST_TIME"
          + "STAMP\020\264\020\022\033\n\026ST_SENSITIVE_TIMESTAMP\020\265\020\022\022\n"
          + "\rST_SESSION_ID\020\374\021\022\025\n\020ST_EXPERIMENT_ID\020\375\021\022"
          + "\025\n\020ST_PERSONAL_DATA\020\340\022\022\023\n\016ST_CREDIT_INFO\020"
          + "\341\022\022\025\n\020ST_EMAIL_CONTENT\020\342\022\022\030\n\023ST_CALENDAR_"
          + "CONTENT\020\343\022\022\027\n\022ST_CONTACT_CONTENT\020\344\022\022\024\n\017ST"
          + "_USER_MESSAGE\020\345\022\022\030\n\023ST_BODY_SENSOR_DATA\020\346"
          + "\022\022\r\n\010ST_VOICE\020\347\022\022\022\n\rST_AVOCADO_ID\020\304\023\022\031\n"
          + "\024ST_SECURITY_MATERIAL\020\250\024\022\024\n\017ST_SECURITY_KE"
          + "Y\020\251\024\022\032\n\025ST_ACCOUNT_CREDENTIAL\020\252\024\022\030\n\023ST_PA"
          + "YMENTS_PCI_SAD\020\253\024\022\031\n\024ST_CONTENT_DEPENDENT\020"
          + "\254M\022\022\n\rST_DEBUG_INFO\020\255M\022\026\n\021ST_KEY_VALUE_PA"
          + "IR\020\256M\022\013\n\006ST_KEY\020\257M\022\r\n\010ST_VALUE\020\260M\022\023\n\016ST"
          + "_REFERER_URL\020\261M\"\006\010\370U\020\337]*\240\001\n\nDataFormat\022"
          + "\013\n\007DF_NONE\020\000\022\021\n\rDF_HTTPHEADER\020\001\022\r\n\tDF_COO"
          + "KIE\020\002\022\n\n\006DF_URL\020\003\022\017\n\013DF_CGI_ARGS\020\004\022\021\n\rD"
          + "F_HOST_ORDER\020\005\022\023\n\017DF_BYTE_SWAPPED\020\006\022\036\n\032D"
          + "F_LOGGING_ELEMENT_TYPE_ID\020\007:W\n\rsemantic_"
          + "type\022\024.proto2.FieldOptions\030\204\204\216\023 \001(\0162\025.da"
          + "tapol.SemanticType:\020ST_NOT_SPECIFIED:>\n\t"
          + "qualifier\022\024.proto2.FieldOptions\030\220\371\231\023 \001(\013"
          + "2\022.datapol.Qualifier:O\n\022location_qualifie"
          + "r\022\024.proto2.FieldOptions\030\361\364\232! \001(\0132\032.datap"
          + "ol.LocationQualifier:E\n\rfield_details\022\024."
          + "proto2.FieldOptions\030\204\217\217\023 \001(\0132\025.datapol.Fi"
          + "eldDetails:J\n\013data_format\022\024.proto2.FieldO"
          + "ptions\030\373\366\226\023 \001(\0162\023.datapol.DataFormat:\007DF_"
          + "NONE:B\n\tretention\022\024.proto2.FieldOptions\030\204"
          + "\211\227\023 \003(\0132\026.datapol.RetentionSpec:]\n\021msg_s"
          + "emantic_type\022\026.proto2.MessageOptions\030\312\307\317"
          + "\023 \001(\0162\025.datapol.SemanticType:\020ST_NOT_SPEC"
          + "IFIED:D\n\rmsg_qualifier\022\026.proto2.MessageOp"
          + "tions\030\337\212\350\023 \001(\0132\022.datapol.Qualifier:U\n\026ms"
          + "g_location_qualifier\022\026.proto2.MessageOpti"
          + "ons\030\361\364\232! \001(\0132\032.datapol.LocationQualifier:"
          + "G\n\013msg_details\022\026.proto2.MessageOptions\030\377\357"
          + "\363\023 \001(\0132\027.datapol.MessageDetails:H\n\rmsg_re"
          + "tention\022\026.proto2.MessageOptions\030\343\375\375\023 \003(\0132"
          + "\026.datapol.RetentionSpec:J\n#file_vetted_fo"
          + "r_datapol_annotations\022\023.proto2.FileOption"
          + "s\030\210\232\345\024 \001(\010:\005false:3\n\023file_vetting_status\022"
          + "\023.proto2.FileOptions\030\372\215\200\" \001(\tBC\n\031com.googl"
          + "e.protos.datapol\020\002(\002B\023SemanticAnnotations"
          + "p\002\320\001\001\370\001\001\242\002\004GCDP"
    };
    // The two string arrays are matched by position and must keep the same length and order. Entry
    // i of the first names the class whose static descriptor field supplies a dependency, and
    // entry i of the second gives that dependency's file name. For example, index 0 pairs the
    // retention descriptor class with the retention annotations file path. Index 1 pairs the
    // protobuf library's descriptor class with the descriptor schema path. Adding a dependency
    // means appending to both arrays together, at the same position.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor
          .internalBuildGeneratedFileFrom(descriptorData,
            SemanticAnnotationsInternalDescriptors.class,
            /* dependencies= */
            new java.lang.String[] {
              "com.google.protos.datapol.RetentionAnnotationsInternalDescriptors",
              "com.google.protobuf.DescriptorProtosInternalDescriptors",
            },
            new java.lang.String[] {
              "storage/datapol/annotations/proto/retention_annotations.proto",
              "net/proto2/proto/descriptor.proto",
            });
  }
}
