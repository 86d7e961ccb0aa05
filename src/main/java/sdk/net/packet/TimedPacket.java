/*
 * Builds the 12-byte body of packet type 4 with header flags 52: an eight-byte sequence followed
 * by a four-byte int whose top byte is code and whose low 24 bits are size.
 */
package sdk.net.packet;

import sdk.core.protocol.message.packet.BasePacket;
import sdk.core.transport.connection.ByteUtils;

/**
 * 数据包(0x04)
 */
public class TimedPacket extends BasePacket {
    public long sequence;
    public byte code;	//高 8 位
    public int size;	//低 24 位

    public TimedPacket() {
        packetType = 4;
        headerFlags = 52;
    }

    @Override
    public void decode(byte[] data) {
        sequence = ByteUtils.readLong(data, 0);
        code = data[8];
        // code and size both come from bytes 8 onward: code is byte 8, and size is the int at
        // offset 8 masked to its low 24 bits.
        size = ByteUtils.readInt(data, 8)&0xffffff;
    }

    @Override
    public byte[] encode() {
        byte[] data = new byte[12];
        int countIndex = 0;
        countIndex += ByteUtils.writeLong(sequence, data, countIndex);
        // size must fit in 24 bits, or its upper bits merge into code. Example: code 2 and size
        // 256 give 0x02000100.
        int m=((code & 0xff)<<24)|size;
        countIndex += ByteUtils.writeInt(m, data, countIndex);
        return data;
    }
}
