/*
 * Picture id and user id of one entry parsed by PicsResponseHandler.
 */
package com.dorsarix.album.activity;

class LabelPic{
  String picId;
  long userId;
  final LabelPicsActivity activity;
  
  LabelPic(LabelPicsActivity activity){
	  this.activity = activity;
  }
}
