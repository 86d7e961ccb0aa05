/*
 * Builds a MessageBean from one element of a messages array, copying content, push type and push
 * content only when each key is present.
 */
package com.dorsarix.album.dataparser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.MessageBean;

public class MessageBeanParser extends DataParser {
	public static final String CONTENT="content";
	public static final String PUSHTYPE="push_type";
	public static final String PUSH_CONTENT="push_content";
	@Override
	public MessageBean parser(JSONObject jsonObject) {
		MessageBean message = new MessageBean();
		if(jsonObject.containsKey(CONTENT)){
			message.setContent(jsonObject.getString(CONTENT));
		}
		if(jsonObject.containsKey(PUSHTYPE)){
			// getIntValue yields 0 when the key exists but holds null, so a null push type still
			// overwrites the field.
			message.setPushType(jsonObject.getIntValue(PUSHTYPE));
		}
		if(jsonObject.containsKey(PUSH_CONTENT)){
			message.setPushContent(jsonObject.getString(PUSH_CONTENT));
		}
		return message;
	}
}
