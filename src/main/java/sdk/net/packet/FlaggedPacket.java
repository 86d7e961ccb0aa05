/*
 * Encodes and decodes the body of packet type 5: a flag byte, an optional length-prefixed topic,
 * then an eight-byte timestamp. In the flag byte, 0x40 marks retained and 0x80 marks a topic
 * present, while BasePacket's charsetFlag and decodeCharset keep the topic's encoding in the same
 * byte.
 */
package sdk.net.packet;

import sdk.core.protocol.message.packet.BasePacket;
import sdk.core.transport.connection.ByteUtils;

/**
 * 数据包(0x05)
 */
public class FlaggedPacket extends BasePacket {
    public boolean retained;//是否持久化
    public boolean hasTopic;//是否带有主题
    public String encoding;
    public String topic;	//主题
    public long timestamp;	//时间

    public FlaggedPacket() {
        packetType = 5;
    }

    @Override
    public void decode(byte[] data) {
        int offset = 0;
        byte flags = data[offset++];
        retained = (flags&0x40)!=0;
        hasTopic = (flags&0x80)!=0;

        if(hasTopic){
            encoding = decodeCharset(flags);
            // The topic length is a two-byte field. If the string conversion fails, topic is left
            // unchanged, but offset still skips the topic's bytes.
            int length = ByteUtils.readShort(data, offset);
            offset+=2;
            try {
                topic = new String(data, offset, length,encoding);
            } catch (Exception e) {
            }
            offset+=length;
        }

        // The timestamp is read only when bytes remain after the topic.
        if(data.length>offset){
            //time
            this.timestamp = ByteUtils.readLong(data, offset);
            offset+=8;
        }
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        byte[] topicB=null;
        int length = 1, countIndex = 0, flags = 0x0;
        if(retained) flags|=0x40;
        if(hasTopic) {
            flags|=0x80;

            try {
                topicB=topic.getBytes(encoding);
            } catch (Exception e) {
            }
            // Example: the UTF-8 topic "ab" gives 1 + 2 + 2 + 8 = 13 bytes. If getBytes throws, a
            // zero topic length is written.
            length+=2+(topicB==null?0:topicB.length);//topic
            flags|=charsetFlag(encoding);
        }
        length+=8;

        data = new byte[length];
        countIndex += ByteUtils.writeByte((byte) flags, data, countIndex);
        if(hasTopic){
            // Added, like the other writes, since writeShort returns the number of bytes written.
            countIndex += ByteUtils.writeShort(topicB==null?0:topicB.length, data, countIndex);
            if(topicB!=null)   countIndex += ByteUtils.writeBytes(topicB, 0, data, countIndex, topicB.length);
        }
        countIndex += ByteUtils.writeLong(timestamp, data, countIndex);
        return data;
    }

}
