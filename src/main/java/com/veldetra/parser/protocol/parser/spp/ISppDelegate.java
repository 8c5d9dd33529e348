/*
 * Contract for a raw-byte serial link: connect, read and write bytes, then release.
 */
package com.veldetra.parser.protocol.parser.spp;


public interface ISppDelegate {

    boolean connect();

    void disconnect();

    void startReadThread();

    void writeByte(byte[] data);

    byte[] readByte();

    boolean isConnected();

    void release();
}
