package com.google.net.webchannel.server.common;

/**
 * The channel runtime class for processing webchannel events.
 *
 * <p>The HttpServerHandler will have the full access to it.
 */
public abstract class ChannelInternal {

  // all shared supports
  private final ChannelInternalSupport support;

  // channel states
  private final ChannelInternalState channelState;

  // channel processor, the one real do the work
  private final ChannelProcessor processor;

  /**
   * Creates the channel with its own state and processor.
   *
   * @param support the shared support instance
   */
  public ChannelInternal(ChannelInternalSupport support) {
    this.support = support;
    this.channelState = new ChannelInternalState();
    // The processor reads support and state from this object in its constructor, so both fields
    // must be assigned before this line.
    this.processor = new ChannelProcessor(this);
  }

  /** It exposes the support instance to be shared by the channel subclass instance. */
  public ChannelInternalSupport getSupport() {
    return support;
  }

  /** It exposes the processor to be shared by the channel and the subclass instance. */
  public ChannelProcessor getProcessor() {
    return processor;
  }

  /** It exposes the {@link ChannelInternalState} to be shared by the channel subclass instance. */
  public ChannelInternalState getChannelState() {
    return channelState;
  }

  public abstract void consume(Event event);

  public void shutdown() {
    processor.shutdown();
  }
}
