/*
 * Holds the card-reader settings and the last card's track data as plain fields. Each accessor
 * reads or writes one field directly, with no checks or copies.
 */
package com.fenvilia.services.msr;

/**
 * Reader settings (tracks to read as the UnifiedPOS bit mask 1, 2, 4; encryption algorithm,
 * 2 for encrypted tracks) and the track data of the last card read.
 */
public class MSRProperties {

    /**
     * A bit mask in which 1 is track 1, 2 is track 2 and 4 is track 3, so 3 asks for tracks 1 and
     * 2 and 7 asks for all three.
     */
    private int tracksToRead;
    private int dataEncryptionAlgorithm;
    private boolean deviceEnabled;
    private boolean dataEventEnabled;
    /**
     * The track arrays start empty rather than null, so the getters return an empty array before
     * any card is read.
     */
    private byte[] track1Data = new byte[0];
    private byte[] track2Data = new byte[0];
    private byte[] track3Data = new byte[0];
    /**
     * Encrypted tracks are held as received, with their lengths kept separately in the fields
     * below; the class declares only setters for them.
     */
    private byte[] track1EncryptedData = new byte[0];
    private byte[] track2EncryptedData = new byte[0];
    private byte[] track3EncryptedData = new byte[0];
    private int track1EncryptedDataLength;
    private int track2EncryptedDataLength;
    private int track3EncryptedDataLength;

    public int getTracksToRead() {
        return tracksToRead;
    }

    public void setTracksToRead(int tracksToRead) {
        this.tracksToRead = tracksToRead;
    }

    public int getDataEncryptionAlgorithm() {
        return dataEncryptionAlgorithm;
    }

    public void setDataEncryptionAlgorithm(int dataEncryptionAlgorithm) {
        this.dataEncryptionAlgorithm = dataEncryptionAlgorithm;
    }

    public boolean isDeviceEnabled() {
        return deviceEnabled;
    }

    public void setDeviceEnabled(boolean deviceEnabled) {
        this.deviceEnabled = deviceEnabled;
    }

    public boolean isDataEventEnabled() {
        return dataEventEnabled;
    }

    public void setDataEventEnabled(boolean dataEventEnabled) {
        this.dataEventEnabled = dataEventEnabled;
    }

    public byte[] getTrack1Data() {
        return track1Data;
    }

    public void setTrack1Data(byte[] track1Data) {
        // Stores the caller's array itself, so later changes to that array show through
        // getTrack1Data; the track 2 and 3 setters behave the same way.
        this.track1Data = track1Data;
    }

    public byte[] getTrack2Data() {
        return track2Data;
    }

    public void setTrack2Data(byte[] track2Data) {
        this.track2Data = track2Data;
    }

    public byte[] getTrack3Data() {
        return track3Data;
    }

    public void setTrack3Data(byte[] track3Data) {
        this.track3Data = track3Data;
    }

    public void setTrack1EncryptedData(byte[] track1EncryptedData) {
        this.track1EncryptedData = track1EncryptedData;
    }

    public void setTrack2EncryptedData(byte[] track2EncryptedData) {
        this.track2EncryptedData = track2EncryptedData;
    }

    public void setTrack3EncryptedData(byte[] track3EncryptedData) {
        this.track3EncryptedData = track3EncryptedData;
    }

    public void setTrack1EncryptedDataLength(int track1EncryptedDataLength) {
        this.track1EncryptedDataLength = track1EncryptedDataLength;
    }

    public void setTrack2EncryptedDataLength(int track2EncryptedDataLength) {
        this.track2EncryptedDataLength = track2EncryptedDataLength;
    }

    public void setTrack3EncryptedDataLength(int track3EncryptedDataLength) {
        this.track3EncryptedDataLength = track3EncryptedDataLength;
    }
}
