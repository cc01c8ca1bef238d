package com.google.cloud.datastore.core.rep.converter;

/** Converts between {@link BackupRef} and {@link BackupRef}. */
public final class BackupRefConverter extends AutoConverter_BackupRefConverter {}
