package com.fenvilia.services.smartcardrw;

/**
 * The smart card reader/writer service as ReaderRunnable knows it: once registered, the card
 * replies it reads go to the service's response queue.
 */
public class SmartCardRWBaseService {
}
