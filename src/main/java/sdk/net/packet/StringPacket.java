/*
 * Packs four strings, key, title, content and extra, as packet type 6 with header flags 52. Each
 * string is stored as one length byte followed by its UTF-8 bytes, and decode reads the strings
 * back in the order encode writes them.
 */
package sdk.net.packet;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import sdk.core.protocol.message.packet.BasePacket;
import sdk.core.transport.connection.ByteUtils;

public class StringPacket extends BasePacket {
    String key = "";
    String title = "";
    String content = "";
    String extra = "";

    public StringPacket() {
        packetType = 6;
        headerFlags = 52;
    }

    /**
     * Null arguments become empty strings, so encode can call getBytes on every field.
     */
    public StringPacket(String key, String title, String content, String extra) {
        packetType = 6;
        headerFlags = 52;
        this.key = key==null?"":key;
        this.title = title==null?"":title;
        this.content = content==null?"":content;
        this.extra = extra==null?"":extra;
    }

    @Override
    public void decode(byte[] data) {
        // Only UnsupportedEncodingException is caught. A length running past the end throws out of
        // decode, and the fields read before that point stay updated.
        try {
            int offset = 0,
                    length = 0;
            length = ByteUtils.readByte(data, offset++);
            key = new String(data, offset, length, "utf-8");
            offset+=length;
            length = ByteUtils.readByte(data, offset++);
            title = new String(data, offset, length, "utf-8");
            offset+=length;

            length = ByteUtils.readByte(data, offset++);
            content = new String(data, offset, length, "utf-8");
            offset+=length;
            length = ByteUtils.readByte(data, offset++);
            extra = new String(data, offset, length, "utf-8");
            offset+=length;
        } catch (UnsupportedEncodingException e) { }
    }

    public String getContent()  {
        return content;
    }

    @Override
    public byte[] encode() {
        // encode writes key, title, content, extra in the same order as decode, encoding as UTF-8.
        Charset utf8 = Charset.forName("UTF-8");
        byte[]  titleB = title.getBytes(utf8),
                keyB = key.getBytes(utf8),
                contentB = content.getBytes(utf8),
                extraB = extra.getBytes(utf8);
        // The body is four length bytes plus the text. Example: key "ab", an empty title, content
        // "x" and an empty extra give 4 + 2 + 0 + 1 + 0 = 7 bytes, laid out as 2, 'a', 'b', 0, 1,
        // 'x', 0.
        int length = 2* 2+titleB.length+keyB.length+contentB.length+extraB.length,
                offset = 0;
        byte[] data = new byte[length];
        ByteUtils.writeByte(keyB.length, data, offset);
        offset += 1;
        System.arraycopy(keyB, 0, data, offset, keyB.length);
        offset += keyB.length;

        ByteUtils.writeByte(titleB.length, data, offset);
        offset += 1;
        System.arraycopy(titleB, 0, data, offset, titleB.length);
        offset += titleB.length;

        ByteUtils.writeByte(contentB.length, data, offset);
        offset += 1;
        System.arraycopy(contentB, 0, data, offset, contentB.length);
        offset += contentB.length;

        ByteUtils.writeByte(extraB.length, data, offset);
        offset += 1;
        System.arraycopy(extraB, 0, data, offset, extraB.length);
        offset += extraB.length;
        return data;
    }


}
