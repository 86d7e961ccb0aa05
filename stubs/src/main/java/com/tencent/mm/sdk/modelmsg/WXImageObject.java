// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg.WXImageObject): a picture to share.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;
	public String imageUrl;

	public WXImageObject() {
	}
}
