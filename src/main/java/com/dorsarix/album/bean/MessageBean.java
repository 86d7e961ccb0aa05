/*
 * Serializable holder of three fields with plain getters and setters and no checks. pushType stays
 * 0 and the strings stay null until they are set.
 */
package com.dorsarix.album.bean;

import java.io.Serializable;

/**
 * One push message of the legacy stack, filled by MessageBeanParser.
 */
public class MessageBean implements Serializable {
	String content;
	int pushType;
	String pushContent;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPushType() {
		return pushType;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public String getPushContent() {
		return pushContent;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}
}
