/*
 * Stands for packet type 0 with no body: decode ignores its input and encode returns null.
 */
package sdk.net.packet;

import sdk.core.protocol.message.packet.BasePacket;

public class EmptyPacket extends BasePacket {
    public EmptyPacket() {
        packetType = 0;
    }

    @Override
    public void decode(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return null;
    }
}
