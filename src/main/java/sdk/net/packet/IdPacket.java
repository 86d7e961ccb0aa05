/*
 * Carries one eight-byte id as the whole body of packet type 36, with header flags 52; decode
 * reads bytes 0 to 7 and ignores anything after them.
 */
package sdk.net.packet;

import sdk.core.protocol.message.packet.BasePacket;
import sdk.core.transport.connection.ByteUtils;

/**
 * 数据包(0x24)
 */
public class IdPacket extends BasePacket {
    public long id;
    public IdPacket() {
        packetType = 36;
        headerFlags = 52;
    }

    @Override
    public void decode(byte[] data) {
        id = ByteUtils.readLong(data, 0);
    }

    @Override
    public byte[] encode() {
        byte[] data = new byte[8];
        ByteUtils.writeLong(id, data, 0);
        return data;
    }

}
