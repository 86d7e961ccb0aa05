/*
 * Encodes and decodes the body of packet type 25, sent with header flags 52. The fields are a
 * two-byte message id, a flag byte whose top two bits give the payload kind (0xc0 for raw bytes,
 * otherwise a string) and whose other bits hold the charset, and an eight-byte timestamp. After
 * them come a topic with a one-byte length, a payload and extra bytes each behind a base-128
 * length, and a detail string with a one-byte length. encode writes the fields in the order decode
 * reads them, and large bodies set bit 0x80 in headerFlags.
 */
package sdk.net.packet;

import sdk.core.protocol.message.packet.BasePacket;
import sdk.core.transport.connection.ByteUtils;

/**
 * 数据包(0x19)
 */
public class PublishPacket extends BasePacket {
    public int messageId;	    //消息id
    public int flags;	        //标志
    public String encoding="UTF-8"; //编码格式
    public long timestamp;	    //时间
    public String topic;	    //主题
    public Object payload;	    //主体
    public Object extra;
    public String detail = "";

    public PublishPacket() {
        packetType = 25;
        headerFlags = 52;
    }

    @Override
    public void decode(byte[] inLine) {
        int offset = 0;
        messageId = ByteUtils.readShort(inLine, offset);
        offset += 2;
        // Only the payload-kind bits are kept in flags; the charset is read from the same byte.
        flags = ((int)inLine[offset]&0xc0);
        encoding = decodeCharset(inLine[offset]);
        ++offset;
        timestamp = ByteUtils.readLong(inLine, offset);
        offset += 8;
        // The topic length is one unsigned byte, and if conversion fails topic keeps its previous
        // value.
        int topicLenth = inLine[offset]&0xff;
        try {
            topic = new String(inLine, offset+1,topicLenth,encoding);
        } catch (Exception e) {
        }
        offset += 1+topicLenth;
        int payloadLength = 0;
        do {
            // Seven bits are taken per byte, most significant group first. Example: bytes 0x82
            // 0x01 give 2 and then 2 << 7 | 1 = 257.
            payloadLength = payloadLength << 7 | inLine[offset] & 0x7f;
        } while((inLine[offset++] & 0x80) != 0);
        // The check runs before the payload is copied or converted.
        checkLength(inLine, offset, payloadLength);
        //payload
        if(payloadLength > 0) {
            if(flags==0xc0){
                //原始字节
                payload=new byte[payloadLength];
                System.arraycopy(inLine, offset, (byte[])payload, 0, payloadLength);
            }else{
                try {
                    payload=new String(inLine,offset,payloadLength,encoding);
                } catch (Exception e) {
                }
            }
        }
        offset += payloadLength;
        int extraLength=0;
        do {
            extraLength = extraLength << 7 | inLine[offset] & 0x7f;
        } while((inLine[offset++] & 0x80) != 0);
        checkLength(inLine, offset, extraLength);

        // Extra is assigned only for a nonzero length, so a zero length leaves any earlier extra
        // in place.
        if(extraLength>0) {
            extra=new byte[extraLength];
            System.arraycopy(inLine, offset, (byte[])extra, 0, extraLength);
            offset += extraLength;
        }

        // Detail is optional trailing data, and a fresh packet without it keeps its initial "".
        if(inLine.length>offset) {
            int lengthx = inLine[offset++]&0xff;
            try {
                detail = new String(inLine,offset,lengthx,encoding);
            } catch (Exception e) {
            }
            offset += lengthx;
        }

    }

    /**
     * Replaces all of flags with 0x80, so a raw-bytes 0xc0 marking is dropped and encode then
     * treats payload as a String.
     */
    public final void markCompressed() {
        flags = 0x80;
    }

    /**
     * Throws when length is negative or more than the bytes left after offset.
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
                    extraB=null,
                    detailB=detail.getBytes(encoding),
                    payloadB=null;
            // An empty-string payload is sent with zero length. If detail has been set to null,
            // getBytes throws and the catch makes encode return null.
            if(!"".equals(payload)) {
                if(flags==0xc0) {
                    payloadB=(byte[])payload;
                } else {
                    payloadB=((String)payload).getBytes(encoding);
                }
            }

            if(extra!=null){
                extraB =(byte[])extra;
            }

            /**计算各项长度**/
            int countIndex = 0,                                        //总计数
                payloadLength = payloadB==null?0:payloadB.length,     //有效数据长度
                extraLength= extraB==null?0:extraB.length;            //扩展数据长度

            byte[]  payloadLengthB=ByteUtils.encodeVarLength(payloadLength),      //有效数据长度
                    extraLengthB = ByteUtils.encodeVarLength(extraLength);         //扩展数据长度

            // Example: a 5-byte topic with an empty payload, no extra and an empty detail gives
            // 2+1+8+1+5 bytes, plus both length fields, plus 1 for the detail length.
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
            countIndex += ByteUtils.writeShort(messageId, data, countIndex);
            countIndex += ByteUtils.writeByte(flags|charsetFlag(encoding), data, countIndex);
            countIndex += ByteUtils.writeLong(timestamp, data, countIndex);
            countIndex += ByteUtils.writeByte(topicB.length, data, countIndex);
            countIndex += ByteUtils.writeBytes(topicB, 0, data, countIndex, topicB.length);
            //payload
            countIndex += ByteUtils.writeBytes(payloadLengthB, 0, data, countIndex, payloadLengthB.length);//有效数据长度
            if(payloadLength>0){
                countIndex += ByteUtils.writeBytes(payloadB, 0, data, countIndex, payloadB.length);//有效数据
            }

            countIndex += ByteUtils.writeBytes(extraLengthB, 0, data, countIndex, extraLengthB.length);//扩展数据长度
            //extra
            if(extraLength>0){
                countIndex += ByteUtils.writeBytes(extraB, 0, data, countIndex, extraB.length);//扩展数据
            }
            //detail
            countIndex += ByteUtils.writeByte(detailB.length, data, countIndex);
            countIndex += ByteUtils.writeBytes(detailB, 0, data, countIndex, detailB.length);
        } catch (Exception e) { }
        // Bodies of 512 bytes or more set bit 0x80 in headerFlags. encode never clears this bit,
        // and a failed encode leaves headerFlags untouched.
        if(data!=null && data.length >=512){
            headerFlags |= 0x80;
        }
        return data;
    }

}
