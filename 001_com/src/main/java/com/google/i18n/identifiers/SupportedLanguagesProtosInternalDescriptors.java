package com.google.i18n.identifiers;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class SupportedLanguagesProtosInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
      "\n/i18n/identifiers/data/supported_languages.proto\u0012\u0010i18n_identifiers\"M\n\rTierLanguages\u0012%\n\u0003key\u0018\u0001 \u0002(\u000e2\u0018.i18n_identifiers.TierId\u0012\u0015\n\rlanguage_code\u0018\u0002 \u0003(\t\">\n\rAllTiersProto\u0012-\n\u0004tier\u0018\u0001 \u0003(\u000b2\u001f.i18n_identifiers.TierLanguages*\u009a\u0001\n\u0006TierId\u0012\n\n\u0006TIER_0\u0010\0\u0012\n\n\u0006TIER_1\u0010\u0001\u0012\n\n\u0006TIER_2\u0010\u0002\u0012\n\n\u0006TIER_3\u0010\u0003\u0012\n\n\u0006TIER_4\u0010\u0004\u0012\n\n\u0006TIER_5\u0010\u0006\u0012\n\n\u0006TIER_6\u0010\t\u0012\u0010\n\fTIER_SPECIAL\u0010\b\u0012\u001e\n\u001aTIER_TOP_REGIONAL_VARIANTS\u0010\n\u0012\n\n\u0006OTHERS\u0010\u0005B@\n\u001bcom.google.i18n.identifiers\u0010\u0002(\u0002B\u0018SupportedLanguagesProtosp\u0002\u0080\u0003\0"
    };
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData, SupportedLanguagesProtosInternalDescriptors.class,
            new String[0], new String[0]);
  }
}
