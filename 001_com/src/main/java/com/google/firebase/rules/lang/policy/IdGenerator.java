package com.google.firebase.rules.lang.policy;

import com.google.api.expr.SourceInfo;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.Metadata;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A generator of ids for source positions.
 */
public interface IdGenerator {
  long getId(SourcePosition sourcePosition);

  /**
   * A generator that returns sequential ids and records the offset of each
   * SourcePosition it has seen, to provide metadata for them later.
   */
  class MetadataGatheringIdGenerator implements IdGenerator {
    private final ImmutableList<File> files;
    /**
     * Ids are handed out in call order and never reused in one generator.
     */
    private long id = 1; // Ids start at 1.

    /** Map of File -> ID -> Offset */
    private final Map<String, Map<Long, Integer>> offsets = new HashMap<>();
    private final Map<String, String> fileSources = new HashMap<>();

    public MetadataGatheringIdGenerator(ImmutableList<File> files) {
      this.files = files;
      for (File file : files) {
        fileSources.put(file.getName(), file.getContent());
      }
    }

    @Override
    public long getId(SourcePosition sourcePosition) {
      long assignedId = id++;
      // Throws if fileIndex is outside the file list; the default position points at file 0, so
      // the list must not be empty.
      String fileName = files.get(sourcePosition.getFileIndex()).getName();
      Map<Long, Integer> fileOffsets = offsets.computeIfAbsent(fileName, s -> new HashMap<>());
      fileOffsets.put(assignedId, sourcePosition.getCurrentOffset());
      return assignedId;
    }

    public Metadata toMetadata() {
      Metadata.Builder metadata = Metadata.newBuilder();
      offsets.forEach((fileName, idPositions) -> {
        // Line offsets are recomputed per file on every call.
        List<Integer> fileOffsets = FileLineUtils.calculateLineOffsets(fileSources.get(fileName));
        metadata.putSourceInfoMap(fileName, SourceInfo.newBuilder()
            .setSyntaxVersion("rules2")
            .addAllLineOffsets(fileOffsets)
            .putAllPositions(idPositions).build());
      });
      return metadata.build();
    }

  }
}
