/*
 * The security-rules language. Generates FirebaseRulesParser and FirebaseRulesLexer; the visitor
 * classes are checked in. FirebaseRulesProtoAstGenerator keys operators by token type, so the
 * order of the first lexer rules fixes their numbers: && = 1, == = 9, > = 10, >= = 11, < = 16,
 * <= = 17, - = 18, % = 19, != = 20, ! = 21, || = 22, + = 23, / = 28, * = 29, ? = 31, is = 38.
 */
grammar FirebaseRules;

@lexer::members {
  // A slash followed by segment text starts a path segment, except right after an operand, where
  // it divides: "x/2" and "f(x)/2" divide, while "$(db)/documents" and "== /a/b" are paths.
  private int lastTokenType;
  // For each open parenthesis, whether it opened a "$(" path expression.
  private final java.util.ArrayDeque<Boolean> openParentheses = new java.util.ArrayDeque<>();
  private boolean closedPathExpression;

  @Override
  public Token nextToken() {
    Token token = super.nextToken();
    closedPathExpression = false;
    if (token.getType() == LPAREN) {
      openParentheses.push(lastTokenType == DOLLAR);
    } else if (token.getType() == RPAREN) {
      closedPathExpression = !openParentheses.isEmpty() && openParentheses.pop();
    }
    lastTokenType = token.getType();
    return token;
  }

  // The AST generator turns an unpaired quote into an empty literal; the author learns of it here.
  private void reportUnpairedQuote() {
    getErrorListenerDispatch()
        .syntaxError(
            this, null, _tokenStartLine, _tokenStartCharPositionInLine,
            "Unterminated string: " + getText(), null);
  }

  private boolean pathSegmentAllowed() {
    switch (lastTokenType) {
      case ID: case NUM_INT: case NUM_FLOAT: case STRING: case BYTES: case RBRACKET:
      case TRUE: case FALSE: case NULL:
        return false;
      case RPAREN:
        return closedPathExpression;
      default:
        return true;
    }
  }
}

ruleset
    : versionStatement? importStatement* rulesetStatement* EOF
    ;

versionStatement
    : RULES_VERSION ASSIGN STRING SEMI?
    ;

importStatement
    : IMPORT STRING (as id)? SEMI?
    ;

rulesetStatement
    : functionDeclaration
    | serviceDeclaration
    ;

serviceDeclaration
    : SERVICE serviceId LBRACE serviceStatement* RBRACE
    ;

serviceStatement
    : functionDeclaration
    | matchRuleDeclaration
    ;

functionDeclaration
    : FUNCTION localFunctionId functionSignature functionBody
    ;

bindingDeclaration
    : LET localVariableId ASSIGN expression SEMI?
    ;

functionSignature
    : LPAREN paramList? RPAREN
    ;

paramList
    : localVariableId (COMMA localVariableId)*
    ;

functionBody
    : LBRACE bindingDeclaration* returnStatement RBRACE
    ;

returnStatement
    : RETURN expression SEMI?
    ;

matchRuleDeclaration
    : MATCH pathDecl LBRACE matchStatement* RBRACE
    ;

matchStatement
    : functionDeclaration
    | permissionDeclaration
    | matchRuleDeclaration
    ;

permissionDeclaration
    : ALLOW operationId (COLON permissionBody)? SEMI?
    ;

permissionBody
    : IF expression
    ;

expression
    : simpleExpression                                          # primaryExpression
    | simpleExpression op=(INCREMENT | DECREMENT)               # unsupportedAdditivePostfix
    | op=(INCREMENT | DECREMENT) simpleExpression               # unsupportedAdditivePrefix
    | op=MINUS simpleExpression                                 # unaryAdditiveExpression
    | op=NOT expression                                         # notExpression
    | expression op=(MULT | DIV | MOD) expression               # multiplicativeExpression
    | expression op=(PLUS | MINUS) expression                   # additiveExpression
    | expression op=(LT | LTE | GT | GTE) expression            # relationalExpression
    | expression op=IS isOperatorId                             # exprIsTypeIdExpression
    | expression op=IN expression                               # exprInExpression
    | expression op=(EQ | NEQ) expression                       # equalityExpression
    | expression op=AND expression                              # logicalAndExpression
    | expression op=OR expression                               # logicalOrExpression
    | <assoc=right> expression op=QUESTION expression COLON expression # ternaryExpression
    ;

simpleExpression
    : simpleExpression DOT memberId LPAREN expressionList? RPAREN   # memberFunctionCallSimpleExpression
    | simpleExpression DOT keywordId                                 # memberLookupSimpleExpression
    | simpleExpression LBRACKET listIndex RBRACKET                   # listLookupSimpleExpression
    | id DOT memberId LPAREN expressionList? RPAREN                  # idMemberFunctionCallSimpleExpression
    | localFunctionId LPAREN expressionList? RPAREN                  # functionCallSimpleExpression
    | LPAREN expression RPAREN                                       # parenSimpleExpression
    | LBRACKET expressionList? RBRACKET                              # listSimpleExpression
    | mapExpression                                                  # mapSimpleExpression
    | pathExpression                                                 # pathSimpleExpression
    | literal                                                        # literalExpression
    | localVariableId                                                # variableSimpleExpression
    ;

pathExpression
    : pathExpressionSegment+
    ;

pathExpressionSegment
    : DIV DOLLAR LPAREN expression RPAREN
    | pathDeclSegment
    ;

listIndex
    : expr1=expression? COLON expr2=expression?                     # rangeLookup
    | expression                                                     # indexLookup
    ;

mapExpression
    : LBRACE mapEntries? RBRACE
    ;

mapEntries
    : mapEntry (COMMA mapEntry)* COMMA?
    ;

mapEntry
    : expression COLON expression
    ;

expressionList
    : expression (COMMA expression)* COMMA?
    ;

literal
    : NULL
    | TRUE
    | FALSE
    | NUM_INT
    | NUM_FLOAT
    | STRING
    | BYTES
    | UNPAIRED_DOUBLE_QUOTE
    | UNPAIRED_SINGLE_QUOTE
    ;

keywordId
    : id
    | keyword
    ;

keyword
    : SERVICE | MATCH | ALLOW | IF | FUNCTION | RETURN | IS | IN | LET | IMPORT | AS
    | RULES_VERSION | TRUE | FALSE | NULL
    ;

pathDecl
    : pathDeclSegment+
    ;

pathDeclSegment
    : PATH_SEGMENT                                                   # simpleSegmemnt
    | DIV capture                                                    # captureSegment
    | DIV globCapture                                                # globSegment
    | DIV                                                            # emptySegment
    ;

globCapture
    : LBRACE localVariableId ASSIGN GLOB RBRACE
    ;

capture
    : LBRACE localVariableId RBRACE
    ;

id
    : ID
    ;

serviceId
    : id (DOT id)*
    ;

isOperatorId
    : id
    ;

operationId
    : id (COMMA id)*
    ;

packageId
    : id (DOT id)*
    ;

memberId
    : keywordId
    ;

as
    : AS
    ;

localVariableId
    : id
    ;

localFunctionId
    : id
    ;

// Token types 1 to 38 are fixed by the AST generator's operator table: keep this order.
AND : '&&';
ASSIGN : '=';
COLON : ':';
COMMA : ',';
DOT : '.';
DOLLAR : '$';
LBRACE : '{';
RBRACE : '}';
EQ : '==';
GT : '>';
GTE : '>=';
LBRACKET : '[';
RBRACKET : ']';
LPAREN : '(';
RPAREN : ')';
LT : '<';
LTE : '<=';
MINUS : '-';
MOD : '%';
NEQ : '!=';
NOT : '!';
OR : '||';
PLUS : '+';
INCREMENT : '++';
DECREMENT : '--';
SEMI : ';';
GLOB : '**';
DIV : '/';
MULT : '*';
RULES_VERSION : 'rules_version';
QUESTION : '?';
SERVICE : 'service';
MATCH : 'match';
ALLOW : 'allow';
IF : 'if';
FUNCTION : 'function';
RETURN : 'return';
IS : 'is';
IN : 'in';
LET : 'let';
IMPORT : 'import';
AS : 'as';
TRUE : 'true';
FALSE : 'false';
NULL : 'null';

NUM_FLOAT
    : DIGIT+ '.' DIGIT+ EXPONENT?
    | DIGIT+ EXPONENT
    ;

NUM_INT
    : DIGIT+
    ;

BYTES
    : [bB] STRING
    ;

STRING
    : '"""' (ESCAPE | ~'\\')*? '"""'
    | '\'\'\'' (ESCAPE | ~'\\')*? '\'\'\''
    | '"' (ESCAPE | ~["\\\r\n])* '"'
    | '\'' (ESCAPE | ~['\\\r\n])* '\''
    | [rR] '"""' .*? '"""'
    | [rR] '\'\'\'' .*? '\'\'\''
    | [rR] '"' ~["\r\n]* '"'
    | [rR] '\'' ~['\r\n]* '\''
    ;

// A quote that is not closed on its line.
UNPAIRED_DOUBLE_QUOTE
    : '"' (ESCAPE | ~["\\\r\n])* {reportUnpairedQuote();}
    ;

UNPAIRED_SINGLE_QUOTE
    : '\'' (ESCAPE | ~['\\\r\n])* {reportUnpairedQuote();}
    ;

// A literal path segment: a slash and the segment's (URL-encoded) text.
PATH_SEGMENT
    : '/' {pathSegmentAllowed()}? [a-zA-Z0-9_\-.~%+@]+
    ;

ID
    : [a-zA-Z_] [a-zA-Z0-9_]*
    ;

WS
    : [ \t\r\n\f]+ -> skip
    ;

LINE_COMMENT
    : '//' ~[\r\n]* -> skip
    ;

BLOCK_COMMENT
    : '/*' .*? '*/' -> skip
    ;

fragment DIGIT
    : [0-9]
    ;

fragment EXPONENT
    : [eE] [+-]? DIGIT+
    ;

fragment ESCAPE
    : '\\' ([abfnrtv"'\\?`] | [xX] HEX HEX | 'u' HEX HEX HEX HEX
        | 'U' HEX HEX HEX HEX HEX HEX HEX HEX | [0-3] [0-7] [0-7])
    ;

fragment HEX
    : [0-9a-fA-F]
    ;
