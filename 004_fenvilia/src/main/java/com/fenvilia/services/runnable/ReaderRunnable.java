/*
 * Runs a reader loop that takes raw byte chunks from the read queue, strips and handles 4-byte
 * automatic status blocks, and appends the rest to a single 1024-byte accumulation buffer. After
 * each append, the whole buffer is offered in turn to a pending direct-IO command, the
 * print-completion check, the MSR parser and the smart card parser. A handler clears the buffer
 * only when it recognizes a complete frame, so partial frames stay and grow across later reads.
 * Status changes, print results and card data leave as JPOS events on the event queue, and MSR and
 * smart card responses go to a shared response queue. The cash drawer, MSR and smart card services
 * are optional until their setters are called, and each handler skips its device while it is null.
 */
package com.fenvilia.services.runnable;

import android.util.Log;

import com.fenvilia.printer.MobileCommand;
import com.fenvilia.printer.PrinterCommand;
import com.fenvilia.printer.builder.TripleDes;
import com.fenvilia.services.PrintJob;
import com.fenvilia.services.cashdrawer.CashDrawerBaseService;
import com.fenvilia.services.cashdrawer.CashDrawerProperties;
import com.fenvilia.services.msr.MSRBaseService;
import com.fenvilia.services.msr.MSRProperties;
import com.fenvilia.services.posprinter.POSPrinterBaseService;
import com.fenvilia.services.posprinter.POSPrinterProperties;
import com.fenvilia.services.smartcardrw.SmartCardRWBaseService;
import com.fenvilia.util.BXLUtility;
import com.fenvilia.util.LogService;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;

import jpos.JposConst;
import jpos.MSRConst;
import jpos.POSPrinterConst;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

/**
 * Consumes device input on its own thread and translates it into printer, drawer, MSR and smart
 * card state plus queued events.
 */
public class ReaderRunnable implements Runnable {
	private static final String TAG = ReaderRunnable.class.getSimpleName();
	
	/*----------------------------------------------------------------------
	 * Instance Variables
	 *----------------------------------------------------------------------*/
	private final POSPrinterBaseService posPrinterService;
	/**
	 * Null until setCashDrawerService is called; while null, drawer bits in status blocks are
	 * ignored.
	 */
	private CashDrawerBaseService cashDrawerService;
	/**
	 * Null until setMSRService is called; dispatchForMSR does nothing while it is null.
	 */
	private MSRBaseService msrService;
	/**
	 * Null until setSmartCardRWService is called; dispatchForSmartCardRW does nothing while it is
	 * null.
	 */
	private SmartCardRWBaseService smartCardRWService;
	/**
	 * Source of raw chunks; run blocks on take until one arrives.
	 */
	private final BlockingQueue<byte[]> readQueue;
	/**
	 * Shared by the MSR and smart card paths; whichever of the two setters ran last decides which
	 * queue receives both kinds of response.
	 */
	private BlockingQueue<byte[]> responseQueue;
	/**
	 * Every StatusUpdateEvent, ErrorEvent, DirectIOEvent, OutputCompleteEvent and DataEvent built
	 * here is put on this queue.
	 */
	private final BlockingQueue<JposEvent> eventQueue;
	/**
	 * One ID is taken each time a print-completion marker is seen, so IDs pair with completions in
	 * arrival order.
	 */
	private final BlockingQueue<Integer> outputIDQueue;
	/**
	 * Only checked for emptiness, to tell whether a status error struck while a job was still
	 * pending.
	 */
	private final BlockingQueue<PrintJob> printQueue;
	private static final int BUFFER_CAPACITY = 1024;
	/**
	 * Sequence number for DirectIOEvents, incremented after each use, so numbers start at 0 and
	 * never repeat within this instance.
	 */
	private int directIOEventNumber;
	/**
	 * Keeps an ErrorEvent from being raised more than once; set when one is queued and cleared
	 * only when a status block equals the initial-value pattern.
	 */
	private boolean occuredErrorEvent = false;
	/**
	 * Set when cover, paper or near-end trouble arrives with jobs still queued; the next
	 * completion marker then yields no OutputCompleteEvent and resets it.
	 */
	private boolean occuredErrorPrinting = false;

	/*----------------------------------------------------------------------
	 * Constructor
	 *----------------------------------------------------------------------*/
	public ReaderRunnable(
			POSPrinterBaseService posPrinterService, 
			BlockingQueue<byte[]> readQueue,
			BlockingQueue<JposEvent> eventQueue, 
			BlockingQueue<Integer> outputIDQueue,
			BlockingQueue<PrintJob> printQueue) {
		// The cash drawer, MSR and smart card services are not passed here and stay null until
		// their setters run.
		this.posPrinterService = posPrinterService;
		this.readQueue = readQueue;
		this.eventQueue = eventQueue;
		this.outputIDQueue = outputIDQueue;
		this.printQueue = printQueue;
	}
	
	/*----------------------------------------------------------------------
	 * Instance Accessing Methods
	 *----------------------------------------------------------------------*/
	public synchronized void setCashDrawerService(
			CashDrawerBaseService cashDrawerService) {
		this.cashDrawerService = cashDrawerService;
	}
	
	/**
	 * Replaces the shared response queue too, so a later setSmartCardRWService call redirects MSR
	 * responses to that queue.
	 */
	public synchronized void setMSRService(
			MSRBaseService msrService,
			BlockingQueue<byte[]> responseQueue) {
		this.msrService = msrService;
		this.responseQueue = responseQueue;
	}

	/**
	 * Like setMSRService, this overwrites the one responseQueue field used by both device paths.
	 */
	public synchronized void setSmartCardRWService(
			SmartCardRWBaseService smartCardRWService,
			BlockingQueue<byte[]> responseQueue) {
		this.smartCardRWService = smartCardRWService;
		this.responseQueue = responseQueue;
	}
	
	/*----------------------------------------------------------------------
	 * Runnable interface
	 *----------------------------------------------------------------------*/
	@Override
	public void run() {
		// The InterruptedException handler sits outside the loop, so an interrupt during take or
		// any event put ends the thread instead of skipping one chunk.
		try {
			// Initialize buffer
			ByteBuffer buffer = ByteBuffer.allocate(BUFFER_CAPACITY);
			
			// Reading stops when the thread is interrupted between chunks; a blocked take is ended
			// by the InterruptedException instead.
			while (!Thread.currentThread().isInterrupted()) {
				// Retrieve readData from readQueue
				byte[] readData = readQueue.take();
				// Status blocks may lead a chunk back to back, so stripping repeats; a 10-byte
				// chunk whose first 4 bytes match loses them and leaves 6 bytes, which are checked
				// again.
				try {
					// strip leading 4-byte automatic status back blocks
					while (isAutomaticStatusBack(readData)) {
						readData = BXLUtility.copyOfRange(
								readData, 
								4, 
								readData.length);
					}
				} catch (IllegalArgumentException e) {
					// If the copy helper throws, readData keeps its last value and the remaining
					// bytes are still buffered.
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				// A chunk made only of status blocks ends up empty and is never appended or
				// dispatched.
				if (readData.length > 0) {
					try {
						// ByteBuffer.put throws before copying when the chunk exceeds the
						// remaining space, so on overflow neither the new chunk nor the
						// accumulated bytes survive the clear below.
						buffer.put(readData);
						dispatch(buffer);
					} catch (BufferOverflowException e) {
						e.printStackTrace();
						buffer.clear();
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the first 4 bytes match the status-block bit pattern, applying their
	 * printer and drawer effects as a side effect; run relies on the 4-byte length to strip the
	 * block.
	 */
	private boolean isAutomaticStatusBack(byte[] readData) throws InterruptedException {
		// Parse Automatic Status Back
		if (readData.length >= 4
				&& (readData[0] & 0x01) == 0
				&& (readData[0] & 0x02) == 0
				&& (readData[0] & 0x10) == 0x10
				&& (readData[0] & 0x80) == 0
				&& (readData[1] & 0x01) == 0
				&& (readData[1] & 0x02) == 0
				&& (readData[1] & 0x80) == 0
				&& (readData[2] & 0x10) == 0
				&& (readData[2] & 0x20) == 0
				&& (readData[2] & 0x40) == 0
				&& (readData[2] & 0x80) == 0
				&& readData[3] == 0x0F
				) {
			// From here on the block is accepted, and each state below is compared with the stored
			// property so events fire only on a change.
			LogService.d(TAG, new StringBuilder("isAutomaticStatusBack(").append(BXLUtility.toHexString(readData)).append(")").toString());
			// Only an exact match with the initial-value constant clears occuredErrorEvent, which
			// lets the next fault raise a fresh ErrorEvent.
			if (
					readData[0] == PrinterCommand.AUTOMATIC_STATUS_BACK_INITIAL_VALUE[0]
					&& readData[1] == PrinterCommand.AUTOMATIC_STATUS_BACK_INITIAL_VALUE[1]
					&& readData[2] == PrinterCommand.AUTOMATIC_STATUS_BACK_INITIAL_VALUE[2]
					&& readData[3] == PrinterCommand.AUTOMATIC_STATUS_BACK_INITIAL_VALUE[3]
					) {
				occuredErrorEvent = false;
				LogService.d(TAG, "status Normal");
			}
			POSPrinterProperties posPrinterProperties = posPrinterService.getProperties();
			// Byte 0 bit 0x20 drives the cover-open state; the cover is checked before paper, so
			// when both faults arrive together the guarded ErrorEvent carries the cover-open code.
			if (
					!posPrinterProperties.isCoverOpen()
					&& (readData[0] & 0x20) == 0x20
					) {
				posPrinterProperties.setCoverOpen(true);
				posPrinterProperties.setState(JposConst.JPOS_S_ERROR);
				eventQueue.put(new StatusUpdateEvent(posPrinterService, POSPrinterConst.PTR_SUE_COVER_OPEN));
				// The StatusUpdateEvent is always sent on the change, but marking the print as
				// failed and raising the retry ErrorEvent need a non-empty print queue.
				if (!printQueue.isEmpty()) {
					occuredErrorPrinting = true;
					LogService.e(TAG, "cover open, printQueue.isEmpty()=false, occuredErrorPrinting=true");
					
					if (!occuredErrorEvent) {
						occuredErrorEvent = true;
						eventQueue.put(new ErrorEvent(posPrinterService, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_COVER_OPEN, 0, JposConst.JPOS_ER_RETRY));
					}
				}
			} else if (
					posPrinterProperties.isCoverOpen()
					&& (readData[0] & 0x20) != 0x20
					) {
				posPrinterProperties.setCoverOpen(false);
				posPrinterProperties.setState(JposConst.JPOS_S_IDLE);
				eventQueue.put(new StatusUpdateEvent(posPrinterService, POSPrinterConst.PTR_SUE_COVER_OK));
			}
			// The mask needs all three bits 0x04, 0x08 and 0x10 of byte 0 to be set for the
			// receipt-empty state.
			if (
					!posPrinterProperties.isRecEmpty()
					&& (readData[0] & 0x1C) == 0x1C
					) {
				posPrinterProperties.setRecEmpty(true);
				posPrinterProperties.setState(JposConst.JPOS_S_ERROR);
				eventQueue.put(new StatusUpdateEvent(posPrinterService, POSPrinterConst.PTR_SUE_REC_EMPTY));
				if (!printQueue.isEmpty()) {
					occuredErrorPrinting = true;
					LogService.e(TAG, "paper empty, printQueue.isEmpty()=false, occuredErrorPrinting=true");
					
					if (!occuredErrorEvent) {
						occuredErrorEvent = true;
						eventQueue.put(new ErrorEvent(posPrinterService, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_REC_EMPTY, 0, JposConst.JPOS_ER_RETRY));
					}
				}
			} else if (
					posPrinterProperties.isRecEmpty()
					&& (readData[0] & 0x1C) != 0x1C
					) {
				posPrinterProperties.setRecEmpty(false);
				posPrinterProperties.setState(JposConst.JPOS_S_IDLE);
				eventQueue.put(new StatusUpdateEvent(posPrinterService, POSPrinterConst.PTR_SUE_REC_PAPEROK));
			}
			// Near-end uses both low bits of byte 2; with the cover open it only updates state and
			// status events, without touching the print error flags.
			if (posPrinterProperties.isCoverOpen()) {
				// track RecNearEnd without raising an error event
				if (
						!posPrinterProperties.isRecNearEnd()
						&& (readData[2] & 0x03) == 0x03
						) {
					posPrinterProperties.setRecNearEnd(true);
					posPrinterProperties.setState(JposConst.JPOS_S_ERROR);
					eventQueue.put(new StatusUpdateEvent(posPrinterService, POSPrinterConst.PTR_SUE_REC_NEAREMPTY));
				} else if (
						posPrinterProperties.isRecNearEnd()
						&& (readData[2] & 0x03) != 0x03
						) {
					posPrinterProperties.setRecNearEnd(false);
					posPrinterProperties.setState(JposConst.JPOS_S_IDLE);
					eventQueue.put(new StatusUpdateEvent(posPrinterService, POSPrinterConst.PTR_SUE_REC_PAPEROK));
				}
			} else if (!posPrinterProperties.isCoverOpen()) {
				// check RecNearEnd
				if (
						!posPrinterProperties.isRecNearEnd()
						&& (readData[2] & 0x03) == 0x03
						) {
					posPrinterProperties.setRecNearEnd(true);
					posPrinterProperties.setState(JposConst.JPOS_S_ERROR);
					eventQueue.put(new StatusUpdateEvent(posPrinterService, POSPrinterConst.PTR_SUE_REC_NEAREMPTY));
					if (!printQueue.isEmpty()) {
						occuredErrorPrinting = true;
						LogService.e(TAG, "RecNearEnd, printQueue.isEmpty()=false, occuredErrorPrinting=true");
						
						if (!occuredErrorEvent) {
							occuredErrorEvent = true;
							eventQueue.put(new ErrorEvent(posPrinterService, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_REC_EMPTY, 0, JposConst.JPOS_ER_RETRY));
						}
					}
				} else if (
						posPrinterProperties.isRecNearEnd()
						&& (readData[2] & 0x03) != 0x03
						) {
					posPrinterProperties.setRecNearEnd(false);
					posPrinterProperties.setState(JposConst.JPOS_S_IDLE);
					eventQueue.put(new StatusUpdateEvent(posPrinterService, POSPrinterConst.PTR_SUE_REC_PAPEROK));
				}
			}
			// Drawer
			if (cashDrawerService != null) {
				CashDrawerProperties cashDrawerProperties = cashDrawerService.getProperties();
				if (
						!cashDrawerProperties.isDrawerOpened()
						&& (readData[0] & 0x04) == 0x04
						) {
					cashDrawerProperties.setDrawerOpened(true);
				} else if (
						cashDrawerProperties.isDrawerOpened()
						&& (readData[0] & 0x04) != 0x04
						) {
					cashDrawerProperties.setDrawerOpened(false);
				}
			}
			// The block is consumed regardless of which states changed, so run strips it either
			// way.
			return true;
		}
		return false;
	}

	/* *********************************************************************
	 * [ 
	 * Processes for any read Buffer
	 * ]
	 ******************************************************************** */
	private void dispatch(ByteBuffer buffer) throws InterruptedException {
		LogService.d(TAG, new StringBuilder("dispatch(")
			.append(BXLUtility.toHexString(BXLUtility.copyOfRange(
					buffer.array(), 0, buffer.position())))
			.append(")")
			.toString());
		// A positive command means the next response answers an earlier direct-IO request, and it
		// takes priority over every other parser.
		int directIOCommand = posPrinterService.getDirectIOCommand();
		LogService.d(TAG, new StringBuilder("directIOCommand: ").append(directIOCommand).toString());
		if (directIOCommand > 0) {
			// The command is reset before matching, so it applies to this dispatch only; if case 2
			// or 3 does not match now, later bytes go through the normal branch and the buffer
			// keeps what it holds.
			posPrinterService.setDirectIOCommand(0);
			switch (directIOCommand) {
			case 1:
				// Case 1 hands over everything accumulated so far as the event payload, whatever
				// its content.
				DirectIOEvent directIOEvent = new DirectIOEvent(posPrinterService, directIOEventNumber++, 0 , BXLUtility.copyOfRange(buffer.array(), 0, buffer.position()));
				LogService.d(TAG, new StringBuilder("DirectIOEvent: ").append(directIOEvent).toString());
				eventQueue.put(directIOEvent);
				buffer.clear();
				break;
			case 2:
				// Needs the battery response header at the start and a 0x00 last byte; byte 2
				// becomes the event's data field, sign-extended from byte to int.
				if (
						BXLUtility.equals(buffer.array(), MobileCommand.BATTERY_STATUS_RESPONSE_HEADER, MobileCommand.BATTERY_STATUS_RESPONSE_HEADER.length)
						&& buffer.get(buffer.position() - 1) == 0x00
						) {
					int data = buffer.get(2); 
					directIOEvent = new DirectIOEvent(posPrinterService, directIOEventNumber++, data, null);
					LogService.d(TAG, new StringBuilder("DirectIOEvent: ").append(directIOEvent).toString());
					eventQueue.put(directIOEvent);
					buffer.clear();
				}
				break;
			case 3:
				// memory switch start-setting response
				if (BXLUtility.equals(
						BXLUtility.copyOfRange(buffer.array(), 0, buffer.position()),
						MobileCommand.MEMORY_SWITCH_START_SETTING_RESPONSE)) {
					buffer.clear();
					LogService.d(TAG, "MEMORY_SWITCH_START_SETTING_RESPONSE");
				}
				break;
			default:
				break;
			}
		} else {
			// Bytes are decoded with the platform default charset and trimmed, then searched for
			// the completion marker anywhere in the text.
			String response = new String(buffer.array(), 0, buffer.position()).trim();
			LogService.d(TAG, new StringBuilder("response: ").append(response).toString());
			if (response.indexOf("_BIXOLON") >= 0) {
				LogService.e(TAG, new StringBuilder("check complete, occuredErrorPrinting = ").append(occuredErrorPrinting).toString());
				// Blocks until an output ID is available, so each marker consumes exactly one ID
				// even when no event is sent for it.
				int outputID = outputIDQueue.take();
				if (!occuredErrorPrinting) {
					eventQueue.put(new OutputCompleteEvent(this.posPrinterService, outputID));
				}
				occuredErrorPrinting = false;
				buffer.clear();
			} else {
				// Both parsers see the same buffer; if the MSR path clears it, the smart card path
				// finds position 0 and fails its length check.
				dispatchForMSR(buffer);
				dispatchForSmartCardRW(buffer);
			}
		}
	}

	/* *********************************************************************
	 * [ 
	 * Processes for SmartCard
	 * ]
	 ******************************************************************** */
	private void dispatchForSmartCardRW(ByteBuffer buffer)
			throws InterruptedException {
		if (smartCardRWService != null) {
			// A frame needs at least 5 bytes, 0x02 then 0x80 at the start and 0xFF as the last
			// byte; it is forwarded whole and the buffer cleared.
			if (buffer.position() >= 5
					&& buffer.get(0) == 0x02
					&& (buffer.get(1) & 0xff) == 0x80
					&& (buffer.get(buffer.position() - 1) & 0xff) == 0xFF
					) {
				responseQueue.put(BXLUtility.copyOfRange(buffer.array(), 0,
						buffer.position()));
				buffer.clear();
			}
		}
	}

	/* *********************************************************************
	 * [ 
	 * Processes for MSR
	 * ]
	 ******************************************************************** */
	private void dispatchForMSR(ByteBuffer buffer) throws InterruptedException {
		if (msrService != null) {
			// A 4-byte response with 0x37, 0x80, a third byte from 0x41 to 0x48 and a trailing
			// 0x00 is forwarded as a command reply.
			if (
					buffer.position() == 4
					&& buffer.get(0) == 0x37
					&& (buffer.get(1) & 0xff) == 0x80
					&& buffer.get(2) >= 0x41 && buffer.get(2) <= 0x48
					&& buffer.get(3) == 0x00
					) {
				responseQueue.put(BXLUtility.copyOfRange(buffer.array(), 0,
						buffer.position()));
				buffer.clear();
			} else {
				Log.d(TAG, new StringBuilder("buffer: ").append(BXLUtility.toHexString(BXLUtility.copyOfRange(buffer.array(), 0, buffer.position()))).toString());
			}
			// Track parsing runs even after a response frame was forwarded, in which case it sees
			// the buffer's current, now empty, contents.
			MSRProperties msrProperties = msrService
					.getProperties();
			byte[][] trackData = null;
			// The DUKPT setting selects the sentinel-based encrypted parser; every other value
			// uses the header-and-end parser.
			if (msrProperties.getDataEncryptionAlgorithm() == MSRConst.MSR_DE_3DEA_DUKPT) {
				trackData = getEncryptedTrackData(msrProperties
						.getTracksToRead(), BXLUtility.copyOfRange(buffer
						.array(), 0, buffer.position()));
				if (trackData != null) {
					buffer.clear();
					// Lengths and raw ciphertext are stored for each of the three tracks,
					// including empty ones, before any decryption.
					msrProperties.setTrack1EncryptedDataLength(trackData[0].length);
					msrProperties.setTrack2EncryptedDataLength(trackData[1].length);
					msrProperties.setTrack3EncryptedDataLength(trackData[2].length);
					msrProperties.setTrack1EncryptedData(trackData[0]);
					msrProperties.setTrack2EncryptedData(trackData[1]);
					msrProperties.setTrack3EncryptedData(trackData[2]);
					// Only non-empty tracks are decrypted; an empty track is stored as the same
					// empty array, so all three data properties are always set.
					if (trackData[0].length > 0) {
						msrProperties.setTrack1Data(TripleDes.decrypt(trackData[0]));
					} else {
						msrProperties.setTrack1Data(trackData[0]);
					}
					if (trackData[1].length > 0) {
						msrProperties.setTrack2Data(TripleDes.decrypt(trackData[1]));
					} else {
						msrProperties.setTrack2Data(trackData[1]);
					}
					if (trackData[2].length > 0) {
						msrProperties.setTrack3Data(TripleDes.decrypt(trackData[2]));
					} else {
						msrProperties.setTrack3Data(trackData[2]);
					}
				}
			} else {
				trackData = getTrackData(
						msrProperties.getTracksToRead(), 
						BXLUtility.copyOfRange(buffer.array(), 0, buffer.position()));
				if (trackData != null) {
					buffer.clear();
					msrProperties.setTrack1Data(trackData[0]);
					msrProperties.setTrack2Data(trackData[1]);
					msrProperties.setTrack3Data(trackData[2]);
				}
			}
			// Lengths are packed one byte each, little-endian, into the DataEvent status; tracks
			// of 10, 20 and 0 bytes give 10 + 20 * 256 = 5130.
			if (msrProperties.isDataEventEnabled() && trackData != null) {
				ByteBuffer dataLengthBuffer = ByteBuffer.allocate(4);
				dataLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
				dataLengthBuffer.put((byte) trackData[0].length);
				dataLengthBuffer.put((byte) trackData[1].length);
				dataLengthBuffer.put((byte) trackData[2].length);
				dataLengthBuffer.put((byte) 0);
				// The event also needs the device enabled; otherwise the parsed tracks stay in the
				// properties with no event.
				if (msrProperties.isDeviceEnabled()
						&& msrProperties.isDataEventEnabled()) {
					eventQueue
							.put(new DataEvent(msrService, dataLengthBuffer.getInt(0)));
				}
			}
		}
	}

	/**
	 * Returns a three-slot array with unread tracks as empty arrays, or null when tracksToRead is
	 * unknown, the header or end does not match, or a separator is missing; a null result leaves
	 * the buffer to collect more bytes.
	 */
	private byte[][] getTrackData(int tracksToRead, byte[] data) {
		switch (tracksToRead) {
		case MSRConst.MSR_TR_1:
			if (
					BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_1_HEADER,
							BXLUtility.copyOfRange(data, 0,
									MobileCommand.MSR_NORMAL_TRACK_1_HEADER.length))
					&& BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
							BXLUtility.copyOfRange(data, data.length
									- MobileCommand.MSR_NORMAL_END.length,
									data.length))
					) {
				byte[][] trackData = new byte[3][];
				// Track length is data length minus header and end; with a 3-byte header, a 2-byte
				// end and 20 bytes of data, track 1 holds 15 bytes.
				trackData[0] = new byte[data.length
										- MobileCommand.MSR_NORMAL_TRACK_1_HEADER.length
										- MobileCommand.MSR_NORMAL_END.length];
				System.arraycopy(data, 
						MobileCommand.MSR_NORMAL_TRACK_1_HEADER.length,
						trackData[0], 0, trackData[0].length);
				trackData[1] = new byte[0];
				trackData[2] = new byte[0];
				return trackData;
			}
			break;
		case MSRConst.MSR_TR_2:
			if (
					BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_2_HEADER,
						BXLUtility.copyOfRange(data, 0,
								MobileCommand.MSR_NORMAL_TRACK_2_HEADER.length))
					&& BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
							BXLUtility.copyOfRange(data, data.length
									- MobileCommand.MSR_NORMAL_END.length,
									data.length))
					) {
				byte[][] trackData = new byte[3][];
				trackData[0] = new byte[0];
				trackData[1] = new byte[data.length
										- MobileCommand.MSR_NORMAL_TRACK_2_HEADER.length
										- MobileCommand.MSR_NORMAL_END.length];
				System.arraycopy(data,
						MobileCommand.MSR_NORMAL_TRACK_1_HEADER.length,
						trackData[1], 0, trackData[1].length);
				trackData[2] = new byte[0];
				return trackData;
			}
			break;
		case MSRConst.MSR_TR_1_2:
			if (
					BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER,
							BXLUtility.copyOfRange(data, 0,
									MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length))
					&& BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
						BXLUtility.copyOfRange(data, data.length
								- MobileCommand.MSR_NORMAL_END.length,
								data.length))
					) {
				// find separator
				int separatorIndex = BXLUtility.linearSearch(data, MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length, data.length - MobileCommand.MSR_NORMAL_END.length, (byte) 28);
				if (separatorIndex < 0) {
					return null;
				}
				byte[][] trackData = new byte[3][0];
				trackData[0] = new byte[separatorIndex - MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length];
				System.arraycopy(data, 
						MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length,
						trackData[0], 0, trackData[0].length);
				// Track 2 starts one past the separator, which belongs to neither track.
				trackData[1] = new byte[data.length - MobileCommand.MSR_NORMAL_END.length - separatorIndex - 1];
				System.arraycopy(data, separatorIndex + 1, trackData[1], 0, trackData[1].length);
				trackData[2] = new byte[0];
				return trackData;
			}
			break;
		case MSRConst.MSR_TR_3:
			if (
					BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_3_HEADER,
							BXLUtility.copyOfRange(data, 0,
									MobileCommand.MSR_NORMAL_TRACK_3_HEADER.length))
					&& BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
							BXLUtility.copyOfRange(data, data.length
									- MobileCommand.MSR_NORMAL_END.length,
									data.length))
					) {
				byte[][] trackData = new byte[3][];
				trackData[0] = new byte[0];
				trackData[1] = new byte[0];
				trackData[2] = new byte[data.length
								- MobileCommand.MSR_NORMAL_TRACK_3_HEADER.length
								- MobileCommand.MSR_NORMAL_END.length];
				System.arraycopy(data,
					MobileCommand.MSR_NORMAL_TRACK_3_HEADER.length,
					trackData[2], 0, trackData[2].length);
				return trackData;
			}
			break;
		case MSRConst.MSR_TR_2_3:
			if (
					BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER,
							BXLUtility.copyOfRange(data, 0,
									MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length))
					&& BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
							BXLUtility.copyOfRange(data, data.length
									- MobileCommand.MSR_NORMAL_END.length,
									data.length))
					) {
				// find separator
				int separatorIndex = BXLUtility.linearSearch(data, MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length, data.length - MobileCommand.MSR_NORMAL_END.length, (byte) 28);
				if (separatorIndex < 0) {
					return null;
				}
				byte[][] trackData = new byte[3][0];
				trackData[0] = new byte[0];
				trackData[1] = new byte[separatorIndex - MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length];
				System.arraycopy(data, 
						MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length,
						trackData[1], 0, trackData[1].length);
				// As in the tracks 1+2 case, track 3 starts one past the separator.
				trackData[2] = new byte[data.length - MobileCommand.MSR_NORMAL_END.length - separatorIndex - 1];
				System.arraycopy(data, separatorIndex + 1, trackData[2], 0, trackData[2].length);
				return trackData;
			}
			break;
		case MSRConst.MSR_TR_1_2_3:
			if (
					BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER,
							BXLUtility.copyOfRange(data, 0,
									MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length))
					&& BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
							BXLUtility.copyOfRange(data, data.length
									- MobileCommand.MSR_NORMAL_END.length,
									data.length))
					) {
				// Three tracks need two separators; the second search starts one past the first,
				// so the bytes between them become track 2.
				int separatorIndex1 = BXLUtility.linearSearch(data, MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length, data.length - MobileCommand.MSR_NORMAL_END.length, (byte) 28);
				if (separatorIndex1 < 0) {
					return null;
				}
				byte[][] trackData = new byte[3][0];
				trackData[0] = new byte[separatorIndex1 - MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length];
				System.arraycopy(data, 
						MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length,
						trackData[0], 0, trackData[0].length);
				
				int separatorIndex2 = BXLUtility.linearSearch(data, separatorIndex1 + 1, data.length - MobileCommand.MSR_NORMAL_END.length, (byte) 28);
				if (separatorIndex2 < 0) {
					return null;
				}
				trackData[1] = new byte[separatorIndex2 - separatorIndex1 - 1];
				System.arraycopy(data, separatorIndex1 + 1, trackData[1], 0, trackData[1].length);
				
				trackData[2] = new byte[data.length - MobileCommand.MSR_NORMAL_END.length - separatorIndex2 - 1];
				System.arraycopy(data, separatorIndex2 + 1, trackData[2], 0, trackData[2].length);
				return trackData;
			}
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Maps tracksToRead to a count and a starting track, then scans for consecutive tracks'
	 * sentinel pairs; for tracks 2 and 3 it scans track 2 and then track 3.
	 */
	private byte[][] getEncryptedTrackData(int tracksToRead, byte[] data) {
		int tracks = 0;
		int currentTrack = 0;
		switch (tracksToRead) {
		case MSRConst.MSR_TR_1:
			tracks = 1;
			currentTrack = 0;
			break;
		case MSRConst.MSR_TR_2:
			tracks = 1;
			currentTrack = 1;
			break;
		case MSRConst.MSR_TR_1_2:
			tracks = 2;
			currentTrack = 0;
			break;
		case MSRConst.MSR_TR_3:
			tracks = 1;
			currentTrack = 2;
			break;
		case MSRConst.MSR_TR_2_3:
			tracks = 2;
			currentTrack = 1;
			break;
		case MSRConst.MSR_TR_1_2_3:
			tracks = 3;
			currentTrack = 0;
			break;
		default:
			// An unknown selection returns null, which leaves the buffer untouched for the caller.
			return null;
		}
		byte[][] trackData = new byte[3][];
		for (int i = 0; i < trackData.length; i++) {
			trackData[i] = new byte[0];
		}
		int startIndex = 0;
		boolean readTrack = false;
		for (int i = 0; i < tracks; i++) {
			byte[] sentinelHeader = null;
			byte[] sentinelFooter = null;
			switch (currentTrack) {
			case 0:
				sentinelHeader = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK1_HEADER;
				sentinelFooter = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK1_FOOTER;
				break;
			case 1:
				sentinelHeader = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK2_HEADER;
				sentinelFooter = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK2_FOOTER;
				break;
			case 2:
				sentinelHeader = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK3_HEADER;
				sentinelFooter = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK3_FOOTER;
				break;
			default:
				break;
			}
			// Incremented before the search, so currentTrack - 1 is the slot being filled below.
			currentTrack++;
			// Each header search starts after the previous track's footer, so tracks must appear
			// in order; a missing header skips that track and keeps the same start.
			int headerIndex = BXLUtility.linearSearch(data, startIndex,
					data.length, sentinelHeader);
			int footerIndex = 0;
			if (headerIndex >= 0) {
				footerIndex = BXLUtility.linearSearch(data, headerIndex
						+ sentinelFooter.length, data.length, sentinelFooter);
				// A header without a footer stops the scan, keeping only the tracks read before
				// it.
				if (footerIndex >= 0) {
					trackData[currentTrack - 1] = BXLUtility.copyOfRange(data, headerIndex
							+ sentinelHeader.length, footerIndex);
					readTrack = true;
					startIndex = footerIndex + sentinelFooter.length;
				} else {
					break;
				}
			}
		}
		// Null unless at least one track was found, so a buffer without any sentinel pair is kept
		// to gather more bytes.
		if (readTrack) {
			return trackData;
		}
		return null;
	}
}
