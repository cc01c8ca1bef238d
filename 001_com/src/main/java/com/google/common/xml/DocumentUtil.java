package com.google.common.xml;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.AbstractList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.EntityResolver2;

/** XML DocumentBuilder utility class. */
@GoogleInternal
@GwtIncompatible
public final class DocumentUtil {
  /**
   * Logged at WARNING by every entry point that does not go through a Resolver constant.
   */
  private static final String UNSAFE_METHOD_WARNING =
      "Unsafe method call. See javadoc for details.";
  private static final Logger logger = Logger.getLogger(DocumentUtil.class.getName());

  /**
   * One factory per thread, since TransformerFactory instances are not safe for concurrent use.
   * Transformers are created from it fresh on every transform call.
   */
  private static final ThreadLocal<TransformerFactory> transformerFactory =
    new ThreadLocal<TransformerFactory>() {
      @Override
      protected TransformerFactory initialValue() {
        return TransformerFactory.newInstance();
      }
    };

  /**
   * Safe EntityResolvers for {@link DocumentUtil}.
   */
  public enum Resolver implements EntityResolver2 {
    /**
     * Supplies empty content for every external subset and entity, so documents that refer to them
     * still parse, just without that content.
     */
    NOOP {
      @Override
      public InputSource getExternalSubset(String name, String baseURI) {
        return new InputSource(new StringReader(""));
      }

      @Override
      public InputSource resolveEntity(
          String name, String publicId, String baseURI, String systemId) {
        return new InputSource(new StringReader(""));
      }

      @Override
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    },

    /**
     * Refuses every external subset and entity. The IOException stops the parse and reaches
     * callers of fromInputSource as a ProcessingException.
     */
    EXCEPTION {
      @Override
      public InputSource getExternalSubset(String name, String baseURI)
          throws IOException {
        throw new IOException(
            String.format("Denied access to name '%s' with baseURI '%s'", name, baseURI));
      }

      @Override
      public InputSource resolveEntity(
          String name, String publicId, String baseURI, String systemId)
          throws IOException {
        throw new IOException(String.format("Denied access to entity '%s'", systemId));
      }

      @Override
      public InputSource resolveEntity(String publicId, String systemId)
          throws IOException {
        throw new IOException(String.format("Denied access to entity '%s'", systemId));
      }
    };

    private final DocumentUtil instance;

    /** Private constructor. */
    private Resolver() {
      // Each constant builds its one DocumentUtil here, so getInstance(Resolver) returns the same
      // shared instance on every call.
      this.instance = new DocumentUtil(this);
    }
  }

  private final EntityResolver resolver;

  /** Private constructor. */
  private DocumentUtil(EntityResolver resolver) {
    // A resolver is required because fromInputSource always installs it on the builder.
    this.resolver = Preconditions.checkNotNull(resolver);
  }

  /**
   * Returns a safe DocumentUtil.
   */
  public static DocumentUtil getInstance(Resolver safeResolver) {
    return safeResolver.instance;
  }

  /**
   * Uses the given resolver as is and builds a new instance on each call. A null resolver fails in
   * the constructor with NullPointerException. Every call is logged at WARNING.
   */
  public static DocumentUtil getInstance(EntityResolver resolver) {
    logger.logp(Level.WARNING, DocumentUtil.class.getName(),
        "getInstance", UNSAFE_METHOD_WARNING);
    return new DocumentUtil(resolver);
  }

  /**
   * @return a document
   * @throws ProcessingException if the document cannot be created
   */
  public static Document createDocument()
      throws ProcessingException {
    try {
      // No parsing happens here, so no entity resolver is involved and the method can stay static.
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      return builder.newDocument();
    } catch (ParserConfigurationException e) {
      String err = "Could not create new Document";
      logger.logp(Level.SEVERE, DocumentUtil.class.getName(),
          "createDocument", err);
      throw new ProcessingException(err, e);
    }
  }

  /**
   * Builds a Document object from the contents of the given file.
   * @param file the XML input file
   * @return Document Text contained in {@code file} parsed into a Document
   * @throws ProcessingException if a problem occurs while reading or parsing
   *         {@code file}
   */
  public Document fromFile(File file)
      throws FileNotFoundException, ProcessingException {
    // FileNotFoundException from opening the file is thrown as is, before parsing. Only later read
    // and parse failures become ProcessingException.
    return fromStream(new FileInputStream(file));
  }

  /**
   * Builds a building Document object from the contents contained in the
   * given {@link String} object.
   *
   * @param data the XML document to be built
   * @return Document an instance of the newly built Document
   * @throws ProcessingException if a parsing or IO error occurs
   */
  public Document fromString(String data) throws ProcessingException {
    // The string is handed to the parser as characters, so no decoding step is involved.
    return fromInputSource(new InputSource(new StringReader(data)));
  }

  /**
   * Builds a building Document object from the contents contained in the
   * given {@link String} object.
   *
   * @param xml the XML document to be built
   * @param validating the flag for DTD validating of {@code xml}
   * @return Document an instance of the newly built Document
   * @throws ProcessingException if a parsing or IO error occurs
   */
  @Deprecated
  public static Document fromString(String xml, boolean validating)
      throws ProcessingException {
    logger.logp(Level.WARNING, DocumentUtil.class.getName(),
        "fromString", UNSAFE_METHOD_WARNING);
    return new DocumentParser().validating(validating)
        .parse(new InputSource(new StringReader(xml)));
  }

  /**
   * Builds a Document object from the contents of the given
   * {@link InputStream}.
   * @param in the XML input stream
   * @return Document Data read from {@code in} parsed into a Document
   * @throws ProcessingException if a problem occurs while reading or parsing
   *         {@code in}
   */
  public Document fromStream(InputStream in) throws ProcessingException {
    return fromInputSource(new InputSource(in));
  }

  /**
   * Builds a Document object from the contents of the given
   * {@link InputStream}.
   * @param in the XML input stream
   * @param validate true if dtd validation should occur
   * @return Document Data read from {@code in} parsed into a Document
   * @throws ProcessingException if a problem occurs while reading or parsing
   *         {@code in}
   */
  @Deprecated
  public static Document fromStream(InputStream in, boolean validate)
      throws ProcessingException {
    logger.logp(Level.WARNING, DocumentUtil.class.getName(),
        "fromStream", UNSAFE_METHOD_WARNING);
    // This path has no entity resolver, so parse disables external entities and XInclude, and also
    // the external DTD unless validating.
    return new DocumentParser().validating(validate).parse(new InputSource(in));
  }

  /**
   * Builds a Document object from the contents of the given
   * {@link InputSource}.
   * @param in the XML input source
   * @return Document Data read from {@code in} parsed into a Document
   * @throws ProcessingException if a problem occurs while reading or parsing
   *         {@code in}
   */
  public Document fromInputSource(InputSource in) throws ProcessingException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // A new namespace-aware, non-validating builder is made for each call. Recoverable errors
      // are only logged by SimpleErrorHandler; fatal ones abort the parse.
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setEntityResolver(resolver);
      builder.setErrorHandler(SimpleErrorHandler.INSTANCE);
      return builder.parse(in);
    } catch (SAXException e) {
      String err = "Caught SAXException: " + e.toString();
      logger.logp(Level.SEVERE, DocumentUtil.class.getName(),
          "fromInputSource", err);
      throw new ProcessingException(err, e);
    } catch (ParserConfigurationException e) {
      String err = "Caught ParserConfigurationException: " + e.toString();
      logger.logp(Level.SEVERE, DocumentUtil.class.getName(),
          "fromInputSource", err);
      throw new ProcessingException(err, e);
    } catch (IOException e) {
      String err = "Caught IOException: " + e.toString();
      logger.logp(Level.SEVERE, DocumentUtil.class.getName(),
          "fromInputSource", err);
      throw new ProcessingException(err, e);
    }
  }

  /**
   * Internal class that is used to configure a DocumentBuilder.
   */
  @Deprecated
  private static class DocumentParser {
    private EntityResolver er;
    /**
     * This handler reads the enclosing validating field on each call, so a later validating(...)
     * still changes its behaviour. When validating, recoverable errors such as DTD violations
     * abort the parse. Otherwise they are logged at WARNING and parsing continues.
     */
    private ErrorHandler eh = new SimpleErrorHandler() {
      @Override
      public void error(SAXParseException e) throws SAXException {
        if (validating) {
          logger.logp(Level.SEVERE, getClass().getName(), "error",
              "rethrowing\n" + Throwables.getStackTraceAsString(e));
          throw e;
        } else {
          logger.logp(Level.WARNING, getClass().getName(), "error",
              "ignoring\n" + Throwables.getStackTraceAsString(e));
        }
      }
    };

    private boolean validating;

    /**
     * Sets the {@link EntityResolver} the DocumentBuilder should use.
     */
    @Deprecated
    public DocumentParser usingEntityResolver(EntityResolver newResolver) {
      logger.logp(Level.WARNING, DocumentParser.class.getName(),
          "usingEntityResolver", UNSAFE_METHOD_WARNING);
      er = newResolver;
      return this;
    }

    /**
     * Sets whether the DocumentBuilder should be configured to validate the
     * source it is parsing.
     */
    @Deprecated
    public DocumentParser validating(boolean newValidating) {
      logger.logp(Level.WARNING, DocumentParser.class.getName(),
          "validating", UNSAFE_METHOD_WARNING);
      validating = newValidating;
      return this;
    }

    /**
     * Parses a Document object from the given {@link InputSource}.
     *
     * @param in the stream to parse data from
     * @return the newly built Document object
     * @throws ProcessingException if a parsing or IO error occurs
     */
    @Deprecated
    public Document parse(InputSource in) throws ProcessingException {
      logger.logp(Level.WARNING, DocumentParser.class.getName(),
          "parse", UNSAFE_METHOD_WARNING);
      try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(validating);
        // With no resolver, external general and parameter entities and XInclude are switched off
        // at the factory, so nothing outside the input is read. When a resolver is supplied, these
        // stay at their defaults and the resolver decides instead. An unsupported feature name
        // makes setFeature throw ParserConfigurationException, which surfaces as
        // ProcessingException.
        if (null == er) {
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          // The external DTD is still loaded when validating, because DTD validation needs it.
          if (!validating) {
            factory.setFeature(
                "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          }
          factory.setXIncludeAware(false);
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        if (null != er) {
          builder.setEntityResolver(er);
        }
        builder.setErrorHandler(eh);
        return builder.parse(in);
      } catch (SAXException e) {
        String err = "Caught SAXException: " + e.toString();
        logger.logp(Level.SEVERE, DocumentParser.class.getName(),
            "parse", err);
        throw new ProcessingException(err, e);
      } catch (ParserConfigurationException e) {
        String err = "Caught ParserConfigurationException: " + e.toString();
        logger.logp(Level.SEVERE, DocumentParser.class.getName(),
            "parse", err);
        throw new ProcessingException(err, e);
      } catch (IOException e) {
        String err = "Caught IOException: " + e.toString();
        logger.logp(Level.SEVERE, DocumentParser.class.getName(),
            "parse", err);
        throw new ProcessingException(err, e);
      }
    }
  }

  /**
   * Convenience method to view the {@code NodeList} as a {@code List<Node>}
   *
   * @param nodeList A nodelist returned by one of the find methods.
   * @return A view over the {@code nodeList}
   */
  public static List<Node> asList(final NodeList nodeList) {
    // Live view: size and items are read from nodeList on every call, so later changes to the
    // underlying list show through.
    return new AbstractList<Node>() {
      @Override public Node get(int index) {
        Node node = nodeList.item(index);
        // NodeList.item returns null for indexes outside 0..size-1, including negative ones. The
        // List contract needs an IndexOutOfBoundsException instead.
        if (node == null) {
          throw new IndexOutOfBoundsException("Node index out of bounds: Requested "
              + index + "; size: " + nodeList.getLength());
        }
        return node;
      }
      @Override public int size() {
        return nodeList.getLength();
      }
    };
  }

  /**
   * Serializes all top-level nodes in a NodeList into a String, without any
   * indenting. The serialized nodes do not contain any XML prologs or {@code
   * DOCTYPE} elements.
   *
   * @param nodes the nodes to print
   * @return A string containing the serialized nodes.
   * @throws ProcessingException if any error occurs while serializing the
   *     Element
   */
  public static String asString(NodeList nodes) throws ProcessingException {
    return asString(nodes, false);
  }

  /**
   * Serializes all top-level nodes in a NodeList into a String. The serialized
   * nodes do not contain any XML prologs or {@code DOCTYPE} elements.
   *
   * @param nodes the nodes to print
   * @param pretty true for pretty printing (using indenting where appropriate)
   * @return A string containing the serialized nodes.
   * @throws ProcessingException if any error occurs while serializing the
   *     Element
   */
  private static String asString(NodeList nodes, boolean pretty)
      throws ProcessingException {
    // One Result is shared by all nodes, so each node is appended to the same writer in list
    // order. An empty list yields "".
    StringWriter writer = new StringWriter();
    Result result = getFragmentResult(writer, pretty);
    for (int i = 0; i < nodes.getLength(); i++) {
      transform(nodes.item(i), result, pretty);
    }
    return writer.toString();
  }

  /**
   * Serializes the given {@link Node} into a String, without any indenting.
   * The serialized nodes do not contain any XML prologs or {@code DOCTYPE}
   * elements.
   *
   * @param node the node to print
   * @return A string containing the serialized node.
   * @throws ProcessingException if any error occurs while serializing the
   *     Element
   */
  public static String asString(Node node) throws ProcessingException {
    return asString(node, false);
  }

  /**
   * Serializes the given {@link Node} into a String. The serialized node does
   * not contain any XML prologs or {@code DOCTYPE} elements.
   *
   * @param node the node to print
   * @param pretty true for pretty printing (using indenting where appropriate)
   * @return A string containing the serialized node.
   * @throws ProcessingException if any error occurs while serializing the
   *     Element
   */
  private static String asString(Node node, boolean pretty)
      throws ProcessingException {
    StringWriter writer = new StringWriter();
    transform(node, getFragmentResult(writer, pretty), pretty);
    return writer.toString();
  }

  /**
   * Serializes the given document's root element into a String, without any
   * indenting. The serialized document does not contain a {@code DOCTYPE}
   * element.
   *
   * @param dom the document to print
   * @return A string containing the serialized document.
   * @throws ProcessingException if any error occurs while serializing the
   *     Document
   */
  public static String asString(Document dom) throws ProcessingException {
    return asString(dom, false);
  }

  /**
   * Serializes the given document's root element into a String. The serialized
   * document does not contain a {@code DOCTYPE} element.
   *
   * @param dom the document to print
   * @param pretty true for pretty printing (using indenting where appropriate)
   * @return A string containing the serialized document.
   * @throws ProcessingException if any error occurs while serializing the
   *     Document
   */
  private static String asString(Document dom, boolean pretty)
      throws ProcessingException {
    StringWriter writer = new StringWriter();
    // Only the root element is serialized, so a DOCTYPE and any comments or processing
    // instructions outside the root are dropped. StreamResult uses the transformer's default
    // output settings, unlike the fragment result.
    transform(dom.getDocumentElement(), getResult(writer), pretty);
    return writer.toString();
  }

  /**
   * Serializes all top-level nodes in a NodeList into a String using pretty
   * print. The serialized nodes do not contain any XML prologs or {@code
   * DOCTYPE} elements.
   *
   * @param nodes the nodes to print
   * @return A string containing the serialized nodes.
   * @throws ProcessingException if any error occurs while serializing the
   *     Element
   */
  public static String asPrettyString(NodeList nodes)
      throws ProcessingException {
    return asString(nodes, true);
  }

  /**
   * Serializes the given {@link Node} into a String using pretty print. The
   * serialized node does not contain any XML prologs or {@code DOCTYPE}
   * elements.
   *
   * @param node the node to print
   * @return A string containing the serialized node.
   * @throws ProcessingException if any error occurs while serializing the
   *     Element
   */
  public static String asPrettyString(Node node) throws ProcessingException {
    return asString(node, true);
  }

  /**
   * Serializes the given document's root element into a String using pretty
   * print with an indent of two spaces. The serialized document does not
   * contain a {@code DOCTYPE} element.
   *
   * @param dom the document to print
   * @return A string containing the serialized document.
   * @throws ProcessingException if any error occurs while serializing the
   *     Document
   */
  public static String asPrettyString(Document dom) throws ProcessingException {
    return asString(dom, true);
  }

  /**
   * Returns a Result that writes the result without any XML prologs or {@code
   * DOCTYPE} elements.
   */
  private static Result getFragmentResult(Writer w, boolean pretty)
      throws ProcessingException {
    try {
      // An identity handler serializes the SAX events to the writer; it omits the XML declaration
      // and indents only when pretty. Its output properties must be set before setResult, which
      // builds the serializer. (The JDK's internal XMLSerializer did this before Java 9.)
      TransformerHandler handler =
          ((SAXTransformerFactory) transformerFactory.get()).newTransformerHandler();
      handler.getTransformer().setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      handler.getTransformer().setOutputProperty(OutputKeys.INDENT, pretty ? "yes" : "no");
      handler.getTransformer().setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      handler.setResult(new StreamResult(w));
      return new SAXResult(handler);
    } catch (TransformerConfigurationException e) {
      String err = "Caught TransformerConfigurationException: " + e.toString();
      logger.logp(Level.SEVERE, DocumentUtil.class.getName(),
          "getFragmentResult", err);
      throw new ProcessingException(err, e);
    }
  }

  /** Returns a Result that writes the result to a Writer. */
  private static Result getResult(Writer w) {
    return new StreamResult(w);
  }

  /**
   * Transforms the node into the result.
   *
   * @throws ProcessingException if any error occurs while serializing the
   *     Element
   */
  private static void transform(Node node, Result result, boolean pretty)
      throws ProcessingException {
    try {
      // A new Transformer per call keeps the indent properties below from carrying over to later
      // non-pretty calls.
      Transformer transformer = transformerFactory.get().newTransformer();
      if (pretty) {
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // The indent amount is set through the Xalan-specific property key; "2" gives two spaces
        // per nesting level.
        transformer.setOutputProperty(
            "{http://xml.apache.org/xslt}indent-amount", "2");
      }
      transformer.transform(new DOMSource(node), result);
    } catch (TransformerConfigurationException e) {
      String err = "Caught TransformerConfigurationException: " + e.toString();
      logger.logp(Level.SEVERE, DocumentUtil.class.getName(),
          "transform", err);
      throw new ProcessingException(err, e);
    } catch (TransformerException e) {
      String err = "Caught TransformerException: " + e.toString();
      logger.logp(Level.SEVERE, DocumentUtil.class.getName(),
          "transform", err);
      throw new ProcessingException(err, e);
    }
  }

  /** Exception thrown if any error occurs during document processing. */
  public static final class ProcessingException extends Exception {

    /**
     * Fixed so the serialized form stays compatible across builds of this class.
     */
    private static final long serialVersionUID = -6037987398917742165L;

    /** Creates a new ProcessingException with {@code message}. */
    public ProcessingException(String message) {
      super(message);
    }

    /** Creates a new ProcessingException with {@code message} and {@code cause}. */
    public ProcessingException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  /** A simple ErrorHandler that logs warnings and errors, and throws fatal errors. */
  private static class SimpleErrorHandler implements ErrorHandler {

    private static final ErrorHandler INSTANCE = new SimpleErrorHandler();

    @Override
    public void warning(SAXParseException e) throws SAXException {
      logger.logp(Level.WARNING, SimpleErrorHandler.class.getName(), "warning",
          "Encountered a warning while parsing error:\n" + Throwables.getStackTraceAsString(e));
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
      // Recoverable errors are only logged at FINE and do not stop parsing.
      logger.logp(Level.FINE, SimpleErrorHandler.class.getName(), "error",
          "Encountered a recoverable parsing error:\n" + Throwables.getStackTraceAsString(e));
    }

    @Override
    public void fatalError(SAXParseException e) throws SAXException {
      logger.logp(Level.SEVERE, SimpleErrorHandler.class.getName(), "fatalError",
          "Encountered a fatal parsing error:\n" + Throwables.getStackTraceAsString(e));
      // Rethrowing makes builder.parse fail, which callers see as ProcessingException.
      throw e;
    }
  }
}
