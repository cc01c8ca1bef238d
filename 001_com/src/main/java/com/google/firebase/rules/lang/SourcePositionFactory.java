/*
 * Builds source positions tagged with one fixed file index, taken from a parsed token, from a
 * syntax error raised by the lexer or parser, or with no location at all.
 */
package com.google.firebase.rules.lang;

import com.google.firebase.rules.v1.SourcePosition;

import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;

/** An auxiliary class to create {@link SourcePosition} from Antlr tokens. */
public class SourcePositionFactory {

  private final int sourceFileIndex;

  public SourcePositionFactory(int sourceFileIndex) {
    this.sourceFileIndex = sourceFileIndex;
  }

  /**
   * Columns become 1-based from ANTLR's 0-based position, so a token at the start of a line gets
   * column 1; the offsets are the token's start index and its inclusive stop index.
   */
  public SourcePosition.Builder fromToken(Token token) {
    return SourcePosition.newBuilder()
        .setFileIndex(sourceFileIndex)
        .setLine(token.getLine())
        .setColumn(token.getCharPositionInLine() + 1)
        .setCurrentOffset(token.getStartIndex())
        .setEndOffset(token.getStopIndex());
  }

  /** Constructs the source position from an error reported by recognizer. */
  public SourcePosition.Builder fromSyntaxError(Object offendingSymbol, Recognizer<?, ?> recognizer) {
    if (offendingSymbol instanceof Token) {
      Token offendingToken = (Token) offendingSymbol;
      return fromToken(offendingToken);
    } else if (recognizer instanceof Lexer) {
      Lexer lexer = (Lexer) recognizer;
      SourcePosition.Builder builder =
          SourcePosition.newBuilder()
              .setFileIndex(sourceFileIndex)
              .setLine(lexer.getLine())
              .setColumn(lexer.getCharPositionInLine() + 1);
      // A lexer error has no token, so the lexer's current character index marks a zero-width
      // span.
      int currentIndex = lexer.getCharIndex();
      builder.setCurrentOffset(currentIndex);
      builder.setEndOffset(currentIndex);
      return builder;
    } else {
      throw new RuntimeException("SyntaxError missing information.");
    }
  }

  public SourcePosition.Builder getEmptyPosition() {
    return SourcePosition.newBuilder().setFileIndex(sourceFileIndex);
  }
}
