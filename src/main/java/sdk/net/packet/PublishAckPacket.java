/*
 * Encodes and decodes the body of packet type 26, laid out like the type-25 publish packet. The
 * fields are a two-byte message id, a flag byte, an eight-byte timestamp, a topic with a one-byte
 * length, a payload and extra bytes each behind a base-128 length, and a detail string with a
 * one-byte length. The top two flag bits decide the payload kind: 0xc0 means raw bytes and
 * anything else means a string in encoding. The remaining bits carry the charset through
 * BasePacket's charsetFlag and decodeCharset, and encode and decode walk the fields in the same
 * order.
 */
package sdk.net.packet;

import sdk.core.protocol.message.packet.BasePacket;
import sdk.core.transport.connection.ByteUtils;

/**
 * 数据包(0x1a)
 */
public class PublishAckPacket extends BasePacket {
    public int messageId;	    //消息id
    public int flags;	        //标志
    public String encoding="UTF-8"; //编码格式
    public long timestamp;	    //时间
    public String topic;	    //主题
    public Object payload;	    //主体
    public Object extra;
    public String detail;

    public PublishAckPacket() {
        packetType = 26;
    }

    /**
     * 解析数据
     *
     * @param inB 收到的数据字节
     */
    @Override
    public void decode(byte[] inB) {
        /**解析内容**/
        int countIndex = 0;
        messageId = ByteUtils.readShort(inB, countIndex);
        countIndex += 2;
        // Masking with 0xc0 keeps only the payload-kind bits; the charset is decoded from the same
        // byte on the next line.
        flags = ((int)inB[countIndex]&0xc0);
        encoding = decodeCharset(inB[countIndex]);
        ++countIndex;
        timestamp = ByteUtils.readLong(inB, countIndex);
        countIndex += 8;
        // The topic length is one unsigned byte, 0 to 255, and a conversion failure sets topic to
        // "".
        int topicLength = inB[countIndex]&0xff;
        try {
            topic = new String(inB, countIndex+1,topicLength,encoding);
        } catch (Exception e) {
            topic="";
        }
        countIndex += 1+topicLength;
        int payloadLength = 0;
        do
        {
            // The length is big-endian base-128, where a set high bit means another byte follows.
            // Example: bytes 0x81 0x00 give 0 << 7 | 1 = 1 and then 1 << 7 | 0 = 128.
            payloadLength = payloadLength << 7 | inB[countIndex] & 0x7f;
        } while ((inB[countIndex++] & 0x80) != 0);
        // The length is rejected before any bytes are copied, so a corrupt length throws here
        // instead of reading past the end.
        checkLength(inB, countIndex, payloadLength);
        if(payloadLength > 0) {
            // If the string conversion fails, payload keeps whatever value it held before.
            if(flags==0xc0){
                //原始字节
                payload=new byte[payloadLength];
                System.arraycopy(inB, countIndex, (byte[])payload, 0, payloadLength);
            }else{
                try {
                    payload=new String(inB,countIndex,payloadLength,encoding);
                } catch (Exception e) {
                }
            }
        }
        countIndex += payloadLength;
        int extraLength=0;
        do {
            extraLength = extraLength << 7 | inB[countIndex] & 0x7f;
        } while((inB[countIndex++] & 0x80) != 0);
        // Extra is always copied as raw bytes, whatever the flags say.
        checkLength(inB, countIndex, extraLength);

        if(extraLength > 0){
            extra=new byte[extraLength];
            System.arraycopy(inB, countIndex, (byte[])extra, 0, extraLength);
            countIndex += extraLength;
        }

        // The detail string is optional: it is read only when bytes remain, behind a one-byte
        // unsigned length.
        if(inB.length>countIndex) {
            int extraLengthx = inB[countIndex++]&0xff;
            try {
                detail = new String(inB,countIndex,extraLengthx,encoding);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only when the kind bits are exactly 0x80; 0xc0, meaning raw bytes, does not count as
     * compressed.
     */
    public final boolean isCompressed() {
        return flags==0x80;
    }

    /**
     * Example: with 20 bytes, offset 15 and length 6, only 5 bytes remain, so it throws.
     */
    private static void checkLength(byte[] data, int offset, int length) {
        if (length < 0 || length > data.length - offset) {
            throw new IndexOutOfBoundsException("length " + length + " at offset " + offset + " exceeds " + data.length);
        }
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            /**获取包内容**/
            byte[]  topicB=topic.getBytes(encoding),
                    detailB=detail==null?new byte[0]:detail.getBytes(encoding),
                    extraB =null,
                    payloadB=null;
            // An empty-string payload writes a zero length. With flags 0xc0 payload must be a
            // byte[], and otherwise it must be a String.
            if(!"".equals(payload)) {
                if(flags==0xc0) {
                    payloadB=(byte[])payload;
                } else {
                    payloadB=((String)payload).getBytes(encoding);
                }
            }

            if(extra!=null) extraB =(byte[])extra;

            /**计算各项长度**/
            int countIndex = 0,                                        //总计数
                    payloadLength = payloadB==null?0:payloadB.length,     //有效数据长度
                    extraLength= extraB==null?0:extraB.length;            //扩展数据长度

            byte[]  payloadLengthB=ByteUtils.encodeVarLength(payloadLength),      //有效数据长度
                    extraLengthB = ByteUtils.encodeVarLength(extraLength);         //扩展数据长度

            // Example: a 3-byte topic, a 10-byte payload whose length field takes one byte, no
            // extra with a one-byte length field and a null detail give 2+1+8+1+3+1+10+1+0+1+0 =
            // 28 bytes.
            countIndex = 2                              //messageId
                    +1                                  //flags
                    +8                                  //timestamp
                    +1                                  //topicLength
                    +topicB.length                      //topic
                    +payloadLengthB.length+payloadLength//payload
                    +extraLengthB.length+extraLength    //extra
                    +1                                  //detailLength
                    +detailB.length;                    //detail

            data = new byte[countIndex];

            countIndex = 0;
            countIndex += ByteUtils.writeShort(messageId, data, countIndex);                 //2
            // The payload-kind bits and charset bits are merged into one byte, which decode splits
            // apart again.
            countIndex += ByteUtils.writeByte(flags|charsetFlag(encoding), data, countIndex);//1
            countIndex += ByteUtils.writeLong(timestamp, data, countIndex);                 //8
            countIndex += ByteUtils.writeByte(topicB.length, data, countIndex);             //1
            countIndex += ByteUtils.writeBytes(topicB, 0, data, countIndex, topicB.length);//topic
            //payload
            countIndex += ByteUtils.writeBytes(payloadLengthB, 0, data, countIndex, payloadLengthB.length);//有效数据长度
            if(payloadLength>0){
                countIndex += ByteUtils.writeBytes(payloadB, 0, data, countIndex, payloadB.length);//有效数据
            }

            countIndex += ByteUtils.writeBytes(extraLengthB, 0, data, countIndex, extraLengthB.length);//扩展数据长度
            //extra
            if(extraLength>0) {
                countIndex += ByteUtils.writeBytes(extraB, 0, data, countIndex, extraB.length);//扩展数据
            }
            //detail
            countIndex += ByteUtils.writeByte(detailB.length, data, countIndex);//detailLength
            countIndex += ByteUtils.writeBytes(detailB, 0, data, countIndex, detailB.length); //detail
        } catch (Exception e) { }
        return data;
    }

}
