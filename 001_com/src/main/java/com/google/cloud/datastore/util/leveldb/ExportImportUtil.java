package com.google.cloud.datastore.util.leveldb;

import static com.google.common.time.Instants.toEpochMicros;

import com.google.apphosting.client.adminjobsv3.EntitySetSpec;
import com.google.apphosting.client.adminjobsv3.OverallExportMetadata;
import com.google.apphosting.client.adminjobsv3.SingleExportMetadataPointer;
import com.google.apphosting.datastore.DatastoreV3Pb.Error.ErrorCode;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Lists;
import com.google.common.time.TimeSource;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protos.apphosting.ext.datastore_admin.BackupProtos.Backup;
import com.google.protos.apphosting.ext.datastore_admin.BackupProtos.BackupInfo;
import com.google.protos.apphosting.ext.datastore_admin.BackupProtos.KindBackupInfo;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity.Property;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity.Property.Meaning;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity.PropertyValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;

/**
 * Contains methods to export and import entities using {@link LevelDBLogReaderChannel} and {@link
 * LevelDBLogWriterChannel}.
 */
public class ExportImportUtil {

  /**
   * Minimum number of entities to be exported into a single file. This is used primary used to limit
   * the number of files we generate.
   */
  public static final int MINIMUM_EXPORT_ENTITIES_SHARD_SIZE = 5000;

  /**
   * Maximum number of files we generate for a given kind/namespace export.
   */
  public static final int MAX_NUM_SHARDS_EXPORT_ENTITIES = 250;

  /**
   * Size of the batch we use when importing entities.
   */
  public static final int IMPORT_ENTITIES_BATCH_SIZE = 5000;

  /**
   * Written as the first record of every overall metadata file; parseOverallMetadataFile rejects
   * any file whose first string differs.
   */
  public static final String OVERALL_EXPORT_METADATA_VERSION = "3";

  private static final String OVERALL_EXPORT_METADATA_SUFFIX = "overall_export_metadata";
  private static final String EXPORT_METADATA_SUFFIX = "export_metadata";

  private static final TimeSource timeSource = TimeSource.system();

  private ExportImportUtil() {}

  /**
   * Returns all the entities present in the metadata file and matching the {@link EntitySetSpec}s
   * filter. The returned entities are not filtered on a per kind basis.
   */
  public static ImmutableList<EntityProto> fetchEntities(
      File overallMetadataFile, ImmutableList<EntitySetSpec> specs) throws DatastoreException {
    // Entities from every matching pointer and file are concatenated in pointer, kind and file
    // order.
    ImmutableList.Builder<EntityProto> entitiesBuilder = ImmutableList.builder();

    OverallExportMetadata overallMetadata = parseOverallMetadataFile(overallMetadataFile);
    ImmutableList<SingleExportMetadataPointer> filteredPointers =
        filterExportPointers(ImmutableList.copyOf(overallMetadata.getExportPointersList()), specs);

    for (SingleExportMetadataPointer exportPointer : filteredPointers) {
      // Pointer paths come from the file being read, so each resolved file must stay under the
      // metadata file's directory before it is opened.
      File backupFile =
          requireWithinDir(
              overallMetadataFile.getParentFile(),
              resolveRelativePath(
                  overallMetadataFile.getParentFile(), exportPointer.getExportMetadataFile()));
      Backup backup = parseBackupFile(backupFile);

      for (KindBackupInfo kindBackupInfo : backup.getKindInfoList()) {
        for (String entityFileStr : kindBackupInfo.getFileList()) {
          // Entity file names are checked against the backup file's own directory, not the overall
          // export directory.
          File entityFile =
              requireWithinDir(
                  backupFile.getParentFile(),
                  resolveRelativePath(backupFile.getParentFile(), entityFileStr));
          entitiesBuilder.addAll(parseEntityProtoFile(entityFile));
        }
      }
    }

    return entitiesBuilder.build();
  }

  /**
   * @param rootDir The root directory where the export will be done.
   * @param exportName Sub-directory of `rootDir` with all the export files.
   * @param entities Contains an entry for each requested space of namespace and kind, there can be
   *     more than one per entry.
   * @return The path to the overall metadata file for the export.
   */
  public static String exportEntities(
      File rootDir, String exportName, ImmutableMultimap<EntitySetSpec, EntityProto> entities)
      throws IOException, DatastoreException {
    // Export files go under rootDir/exportName; mkdirs result is ignored, so a failure surfaces
    // later when a file is opened for writing.
    File exportDir = new File(rootDir, exportName);
    exportDir.mkdirs();

    OverallExportMetadata.Builder overallMetadataBuilder = OverallExportMetadata.newBuilder();

    // One pointer, and one backup metadata file, is written per distinct spec in the multimap.
    for (EntitySetSpec spec : entities.keySet()) {
      SingleExportMetadataPointer pointer =
          exportEntitiesForSpec(rootDir, exportName, spec, entities.get(spec).asList());
      overallMetadataBuilder.addExportPointers(pointer);
    }

    File metadataFile = new File(exportDir, overallExportMetadataFileName(exportName));
    return writeOverallExportMetadata(metadataFile, overallMetadataBuilder.build());
  }

  /**
   * Updates the appId in the entity key and in every required place within the property values. The
   * properties not requiring appId swap doesn't get updated or modified.
   *
   * @return EntityProto with updated appIds. The key's appId is only replaced if it was not empty.
   */
  public static EntityProto updateAppId(EntityProto input, String appId) {
    // Works on a copy; the input proto is left unchanged.
    EntityProto.Builder entity = input.toBuilder();

    // A key with an empty app is kept empty rather than given the new appId.
    if (entity.hasKey() && !entity.getKey().getApp().isEmpty()) {
      entity.getKeyBuilder().setApp(appId);
    }

    for (Property.Builder property : entity.getPropertyBuilderList()) {
      PropertyValue.Builder value = property.getValueBuilder();

      // Embedded entities are stored as serialized bytes, so they are parsed, updated recursively
      // and re-serialized.
      if (property.hasMeaning() && property.getMeaning().equals(Meaning.ENTITY_PROTO)) {
        try {
          EntityProto embeddedValue =
              OnestoreEntity.EntityProto.parseFrom(
                  value.getStringValueBytes(), ExtensionRegistryLite.getEmptyRegistry());

          value.setStringValueBytes(updateAppId(embeddedValue, appId).toByteString());
        } catch (InvalidProtocolBufferException e) {
          // Bytes marked as an embedded entity that do not parse abort the whole update.
          throw new IllegalArgumentException("Could not parse EntityProto value", e);
        }
      }

      // Reference values always get the new appId, even if their app was empty.
      if (value.hasReferenceValue()) {
        value.getReferenceValueBuilder().setApp(appId);
      }
    }

    return entity.build();
  }

  /**
   * Writes the entities of one {@link EntitySetSpec} into sharded files plus a backup metadata file
   * and returns the pointer to that metadata file.
   */
  static SingleExportMetadataPointer exportEntitiesForSpec(
      File rootDir,
      String exportName,
      EntitySetSpec spec,
      ImmutableList<EntityProto> entityProtos)
      throws IOException, DatastoreException {
    File exportDir = new File(rootDir, exportName);

    String namespaceDescription = createNamespaceDescription(spec);
    String kindDescription = createKindDescription(spec);

    // Create subfolder 'export_dir/namespace_namespace/kind_kind'
    File kindNamespaceDir =
        new File(new File(exportDir, namespaceDescription), kindDescription);
    kindNamespaceDir.mkdirs();

    SingleExportMetadataPointer.Builder pointerBuilder =
        SingleExportMetadataPointer.newBuilder()
            .setEntitySetSpec(spec)
            .setNumEntities(entityProtos.size());

    KindBackupInfo.Builder kindBackupInfoBuilder = KindBackupInfo.newBuilder().setKind(spec.getKind());
    BackupInfo.Builder backupInfoBuilder =
        BackupInfo.newBuilder()
            .setBackupName(exportName)
            .setStartTimestamp(toEpochMicros(timeSource.now()));

    // Spreads entities over at most MAX_NUM_SHARDS_EXPORT_ENTITIES files, e.g. 2,000,000 entities
    // give ceil(2,000,000/250) = 8000 per file.
    int partitionSize = (int) Math.ceil(entityProtos.size() / (double) MAX_NUM_SHARDS_EXPORT_ENTITIES);
    // Small exports are not split finely: e.g. 12,000 entities give ceil(48) raised to 5000, so
    // three files of 5000, 5000 and 2000.
    partitionSize = Math.max(partitionSize, MINIMUM_EXPORT_ENTITIES_SHARD_SIZE);

    int batchNumber = 0;
    // With no entities Lists.partition yields nothing, so no entity files are written but the
    // metadata file still is.
    for (List<EntityProto> batch : Lists.partition(entityProtos, partitionSize)) {
      String entityFileName = entityFileName(batchNumber);
      kindBackupInfoBuilder.addFile(entityFileName);

      File outputFile = new File(kindNamespaceDir, entityFileName);
      long numBytes = writeEntitiesToFile(ImmutableList.copyOf(batch), outputFile);
      // NumBytes accumulates the byte counts returned by the writer across all shard files of this
      // spec.
      pointerBuilder.setNumBytes(pointerBuilder.getNumBytes() + numBytes);
      batchNumber++;
    }

    // End timestamp is taken after all shard files are written, so the interval covers the whole
    // write.
    backupInfoBuilder.setEndTimestamp(toEpochMicros(timeSource.now()));

    Backup backup =
        Backup.newBuilder()
            .setBackupInfo(backupInfoBuilder.build())
            .addKindInfo(kindBackupInfoBuilder.build())
            .build();

    File exportMetadataFile =
        new File(kindNamespaceDir, exportMetadataFileName(namespaceDescription, kindDescription));
    try (FileOutputStream fos = new FileOutputStream(exportMetadataFile)) {
      backup.writeTo(fos);
    }

    // Stored relative to the export directory so the export can be read from another location;
    // fetchEntities resolves it against the overall metadata file's directory.
    pointerBuilder.setExportMetadataFile(relativePath(exportDir, exportMetadataFile));

    return pointerBuilder.build();
  }

  /** Returns the exact number of bytes written to 'outputFile'. */
  static long writeEntitiesToFile(
      ImmutableList<EntityProto> entityProtos, File outputFile) throws IOException {
    long numBytes = 0;
    // Closing the channel in try-with-resources also ends the file output the channel was created
    // from.
    try (LevelDBLogWriterChannel writerChannel =
        new LevelDBLogWriterChannel(new FileOutputStream(outputFile).getChannel())) {
      for (EntityProto entity : entityProtos) {
        numBytes += writerChannel.write(entity);
      }
      return numBytes;
    }
  }

  /** @param entityFile File on the disk with entities writen by writeEntitiesToFile. */
  static ImmutableList<EntityProto> parseEntityProtoFile(File entityFile)
      throws DatastoreException {
    ImmutableList.Builder<EntityProto> builder = ImmutableList.builder();

    try (LevelDBLogReaderChannel channel =
        new LevelDBLogReaderChannel(new FileInputStream(entityFile).getChannel())) {
      // A null from readProtoMessage marks the end of the file; every record before it must parse
      // as an EntityProto.
      while (true) {
        EntityProto entity = channel.readProtoMessage(EntityProto.parser());
        if (entity == null) {
          break;
        }

        builder.add(entity);
      }
    } catch (IOException e) {
      throw new DatastoreException(
          "Failed parse entity file:" + entityFile, ErrorCode.BAD_REQUEST, e);
    }

    return builder.build();
  }

  /** @param metadataFile file we want to write to. */
  static String writeOverallExportMetadata(File metadataFile, OverallExportMetadata metadata)
      throws IOException {
    try (LevelDBLogWriterChannel writerChannel =
        new LevelDBLogWriterChannel(new FileOutputStream(metadataFile).getChannel())) {
      // Order matters: the version string must be the first record, since the reader reads it
      // before the metadata proto.
      writerChannel.write(OVERALL_EXPORT_METADATA_VERSION);
      writerChannel.write(metadata);
    }

    return metadataFile.getAbsolutePath();
  }

  static OverallExportMetadata parseOverallMetadataFile(File overallMetadataFile)
      throws DatastoreException {
    try (LevelDBLogReaderChannel channel =
        new LevelDBLogReaderChannel(new FileInputStream(overallMetadataFile).getChannel())) {
      String version = channel.readString();
      // Any other version, including a missing or unreadable first record, is rejected as
      // BAD_REQUEST.
      if (!OVERALL_EXPORT_METADATA_VERSION.equals(version)) {
        throw new DatastoreException(
            "Overall export metadata file verion not supported", ErrorCode.BAD_REQUEST, null);
      }

      OverallExportMetadata metadata = channel.readProtoMessage(OverallExportMetadata.parser());
      return metadata;
    } catch (IOException e) {
      throw new DatastoreException(
          "Failed to parse overall export metadata file", ErrorCode.BAD_REQUEST, e);
    }
  }

  /**
   * If `requestedEntitySetSpecs` is empty, this returns all the export pointers in the metadata. If
   * `requestedEntitySetSpecs` is not empty, this returns all the export pointers matching any of
   * the entries.
   *
   * <p>In addition, each requestedEntitySetSpec has to match at least one export pointer. For
   * example, if there's one EntitySetSpec for {ns1,kind1} and other for {ns2,kind2} and one of them
   * doesn't have a export pointer, we throw.
   *
   * <p>If one EntitySetSpec is for all namespaces and kinds, all the export pointers will be added
   * to the result.
   */
  static ImmutableList<SingleExportMetadataPointer> filterExportPointers(
      ImmutableList<SingleExportMetadataPointer> exportPointers,
      ImmutableList<EntitySetSpec> requestedEntitySetSpecs)
      throws ValidationException {
    if (requestedEntitySetSpecs.isEmpty()) {
      return exportPointers;
    }

    // A single all-namespaces, all-kinds spec selects everything without matching, so it never
    // fails validation.
    if (requestedEntitySetSpecs.size() == 1) {
      EntitySetSpec spec = requestedEntitySetSpecs.get(0);
      if (spec.getKindType().equals(EntitySetSpec.KindType.ALL_KINDS)
          && spec.getNamespaceType().equals(EntitySetSpec.NamespaceType.ALL_NAMESPACES)) {
        return exportPointers;
      }
    }

    ImmutableList.Builder<SingleExportMetadataPointer> filteredExportMetadataPointers =
        ImmutableList.builder();
    HashSet<EntitySetSpec> appliedFilter = new HashSet<>();

    for (SingleExportMetadataPointer pointer : exportPointers) {
      for (EntitySetSpec filterSpec : requestedEntitySetSpecs) {
        // Each pointer is added once, credited to the first filter that accepts it; a filter
        // matching only already-claimed pointers is not counted.
        if (canBeFiltered(pointer.getEntitySetSpec(), filterSpec)) {
          appliedFilter.add(filterSpec);
          filteredExportMetadataPointers.add(pointer);
          break;
        }
      }
    }

    // Every requested spec has to have been credited with at least one pointer, otherwise the
    // whole import fails.
    if (appliedFilter.size() != requestedEntitySetSpecs.size()) {
      // Fails the import when any of the filters were not applied to any of the pointers.
      throw new ValidationException("The requested kinds/namespaces are not available");
    }

    return filteredExportMetadataPointers.build();
  }

  public static String exportMetadataFileName(
      String namespaceDescription, String kindDescription) {
    return String.format("%s_%s.%s", namespaceDescription, kindDescription, EXPORT_METADATA_SUFFIX);
  }

  public static String overallExportMetadataFileName(String exportName) {
    return String.format("%s.%s", exportName, OVERALL_EXPORT_METADATA_SUFFIX);
  }

  public static String entityFileName(long batchNumber) {
    return "output-" + batchNumber;
  }

  // Returns true if `entitySetSpec` can be filtered by `filter`.
  private static boolean canBeFiltered(EntitySetSpec entitySetSpec, EntitySetSpec filter) {
    // An all-namespaces export only satisfies an all-namespaces filter; a specific namespace
    // satisfies either its equal or an all-namespaces filter.
    if (entitySetSpec.getNamespaceType() == EntitySetSpec.NamespaceType.ALL_NAMESPACES) {
      if (filter.getNamespaceType() != EntitySetSpec.NamespaceType.ALL_NAMESPACES) {
        return false;
      }
    } else {
      if (!sameNamespace(entitySetSpec, filter)
          && (filter.getNamespaceType() != EntitySetSpec.NamespaceType.ALL_NAMESPACES)) {
        return false;
      }
    }

    // Kind follows the same rule: an all-kinds export only satisfies an all-kinds filter.
    if (entitySetSpec.getKindType() == EntitySetSpec.KindType.ALL_KINDS) {
      if (filter.getKindType() != EntitySetSpec.KindType.ALL_KINDS) {
        return false;
      }
    } else {
      if (!sameKind(entitySetSpec, filter)
          && (filter.getKindType() != EntitySetSpec.KindType.ALL_KINDS)) {
        return false;
      }
    }

    return true;
  }

  private static boolean sameKind(EntitySetSpec spec1, EntitySetSpec spec2) {
    // Both the kind type and the kind string must match.
    return (spec1.getKindType() == spec2.getKindType() && spec1.getKind().equals(spec2.getKind()));
  }

  private static boolean sameNamespace(EntitySetSpec spec1, EntitySetSpec spec2) {
    return (spec1.getNamespaceType() == spec2.getNamespaceType()
        && spec1.getNamespace().equals(spec2.getNamespace()));
  }

  private static Backup parseBackupFile(File backupFile) throws DatastoreException {
    Backup backup;
    try (FileInputStream input = new FileInputStream(backupFile)) {
      // The backup file is read as a single raw proto, not through the log reader used for entity
      // and overall metadata files.
      CodedInputStream codedInput = CodedInputStream.newInstance(input);
      backup = Backup.parser().parseFrom(codedInput);
    } catch (IOException e) {
      throw new DatastoreException(e.getMessage(), ErrorCode.BAD_REQUEST, e);
    }
    return backup;
  }

  private static String createNamespaceDescription(EntitySetSpec spec) throws DatastoreException {
    switch (spec.getNamespaceType()) {
      case ALL_NAMESPACES:
        return "all_namespaces";
      case DEFAULT_NAMESPACE:
        return "default_namespace";
      case ONE_NAMESPACE:
        // The namespace goes into a directory name as given, so its characters end up in the path.
        return String.format("namespace_%s", spec.getNamespace());
      default:
        throw DatastoreExceptionHelper.internalError(
            String.format("Unrecognized namespace type: %s", spec.getNamespaceType()), null);
    }
  }

  private static String createKindDescription(EntitySetSpec spec) throws DatastoreException {
    switch (spec.getKindType()) {
      case ALL_KINDS:
        return "all_kinds";
      case ONE_KIND:
        return String.format("kind_%s", spec.getKind());
      default:
        throw DatastoreExceptionHelper.internalError(
            String.format("Unrecognized kind type: %s", spec.getKindType()), null);
    }
  }

  private static String relativePath(File baseDir, File dir) {
    // Assumes dir lies under baseDir; the extra 1 drops the separator, e.g. "/r/e" and
    // "/r/e/ns/k/m" give "ns/k/m".
    return dir.getAbsolutePath().substring(baseDir.getAbsolutePath().length() + 1);
  }

  private static File requireWithinDir(File baseDir, File file) throws DatastoreException {
    try {
      // A null parent means a relative path, so the current directory is used as the base.
      Path base = (baseDir == null ? new File("") : baseDir).getCanonicalFile().toPath();
      Path target = file.getCanonicalFile().toPath();
      // Both paths are canonical, so ".." segments and symbolic links are resolved before the
      // prefix comparison.
      if (!target.startsWith(base)) {
        throw new DatastoreException(
            "Export file path is outside of the export directory: " + file,
            ErrorCode.BAD_REQUEST,
            null);
      }
    } catch (IOException e) {
      throw new DatastoreException(
          "Failed to resolve export file path: " + file, ErrorCode.BAD_REQUEST, e);
    }
    return file;
  }

  private static File resolveRelativePath(File baseDir, String relPath) {
    File result = new File(baseDir, relPath);
    if (!result.exists()) {
      // Retries with the other separator so paths written with backslashes or forward slashes
      // resolve on either platform; the original path is returned if neither exists.
      final char altSeparator = (File.separatorChar == '/' ? '\\' : '/');
      File altResult = new File(baseDir, relPath.replace(altSeparator, File.separatorChar));
      if (altResult.exists()) {
        return altResult;
      }
    }
    return result;
  }
}
