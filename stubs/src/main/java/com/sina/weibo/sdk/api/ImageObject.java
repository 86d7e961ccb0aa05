// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.ImageObject).
package com.sina.weibo.sdk.api;

public class ImageObject {
	public String imagePath;
}
