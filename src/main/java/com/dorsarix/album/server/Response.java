/*
 * Builds an HTTP reply for the embedded album server and writes it to an output stream. The path
 * constructor picks the body from the request path: an empty path yields a page stitched from two
 * asset files with the current user's display name between them. A photos/... path yields a
 * rotated JPEG thumbnail of a file under PathConfig.rootPath, and service/api runs a file
 * deletion. Any other path is served from the app assets. send then writes a status line, headers
 * and body, and closes both streams. A failure while building the body is printed and leaves data
 * null, so only headers go out.
 */
package com.dorsarix.album.server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.image.ImageParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class Response
{
  /**
   * Extra headers, filled through addHeader, that send writes after Content-Type and Date.
   */
  public Map header = new HashMap();
  public InputStream data;
  public String mimeType;
  Map params = new HashMap();
  public Status2 status;
  
  public Response(Status2 paramStatus, String paramString, InputStream paramInputStream, Map paramMap)
  {
    this.status = paramStatus;
    this.mimeType = paramString;
    this.data = paramInputStream;
    this.params = paramMap;
  }
  
  public Response(Status2 paramStatus, String paramString1, String paramString2, Map paramMap)
  {
	  this.status = paramStatus;
	  this.mimeType = paramString1;
	  try
	  {
		  // A path without a leading slash leaves data null, so the reply has no body.
		  if(paramString2.startsWith("/")){
			  String name = paramString2.substring(1);
			  if(TextUtils.isEmpty(name)){
				// 拼接 index.html、称呼与 index1.html 作为首页
				  this.mimeType = "text/html";
				  InputStream openIndex = WuliActivity.currentActivity.getAssets().open("index.html");
				  byte buff[] = new byte[openIndex.available()];
				  openIndex.read(buff);
				  ByteArrayOutputStream bis = new ByteArrayOutputStream();
				  bis.write(buff);
				  
				  
				  Album album = WuliApplication.getInstance().getCurrentUser();
				  MediaItem currentPage = album.getCurrentBaby();
				  try {
					// The owner sees the current item's name followed by 妈 or 爸, depending on
					// whether its mother id matches the user id. Others see their role name, and
					// any failure falls back to the name followed by 的家人.
					if(currentPage.isOwner()) {
						bis.write(new StringBuilder(String.valueOf(currentPage.getName())).append(album.getUserId()==currentPage.getMotherId()?"妈":"爸").toString().getBytes("UTF-8"));
					}
					else {
						bis.write(album.getRoleName().getBytes("UTF-8"));
					}
				} catch (Throwable e) {
					bis.write(new StringBuilder(String.valueOf(currentPage.getName())).append("的家人").toString().getBytes("UTF-8"));
				} 

				  InputStream openIndex1 = WuliActivity.currentActivity.getAssets().open("index1.html");
				  byte buff1[] = new byte[openIndex1.available()];
				  openIndex1.read(buff1);
				  bis.write(buff1);
				  
				  this.data = new ByteArrayInputStream(bis.toByteArray());
			  }
			  else if(name.startsWith("photos")){
				  // Only the last path segment is kept, with its leading slash, so photos/a/b.jpg
				  // reads PathConfig.rootPath + "/b.jpg" and the directory parts of the request
				  // are ignored.
				  name = name.substring(name.lastIndexOf("/"));
				  
				  String rfn =  PathConfig.rootPath + name;
				  int ro = ImageUtil.readOrientation(rfn);
				  ImageParams size = ImageParams.createPreset("", 1);
				  size.setWidth(154);
				  size.setHeight(114);
				  Bitmap bitmap = ImageUtil.decodeSampledBitmap(rfn, size, null);

				  int w = bitmap.getWidth();
				  int h = bitmap.getHeight();
				  int nw = w;
				  int nh = h;
				  // For a 154 × 114 bitmap with ro 90, the new size is 114 × 154, dx = 57 − 77 =
				  // −20 and dy = 77 − 57 = 20. The translate centres the image on the new canvas
				  // and the rotation about (57, 77) turns it into place. For 180 the size is
				  // unchanged and dx = dy = 0.
				  if(ro == 90 || ro == 180 || ro == 270) {
					  if (ro == 90 || ro == 270) {
						  nw = h;
						  nh = w;
					  }
						float cx = nw/2f;
		    	        float cy = nh/2f;
		    	        float dx = nw/2f-w/2f;
		    	        float dy = nh/2f-h/2f;

		    	        Matrix matrix = new Matrix();
		    	        matrix.setTranslate(dx, dy);
		    	        matrix.postRotate(ro, cx, cy);
		    	        // If the rotated copy cannot be made, the unrotated bitmap is sent
		    	        // instead.
		    	        try {
							Bitmap ret = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
					        Canvas canvas=new Canvas(ret);
					        canvas.drawBitmap(bitmap, matrix, null);
					        bitmap.recycle();
					        bitmap = ret;
						} catch (Throwable e) {
						}
				  }
				  
		    	  ByteArrayOutputStream bis = new ByteArrayOutputStream();
                  // Encodes at JPEG quality 80, and the bitmap is recycled only after its bytes
                  // have been copied into data.
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bis);
                  this.data = new ByteArrayInputStream(bis.toByteArray());
 				  bitmap.recycle();
			  }
			  else if(name.equals("service/api")){
				  // deleteThePhotoFile is the only method handled here, and the reply body stays
				  // empty in every case.
				  String method = (String) paramMap.get("method");
				  if(method.equals("deleteThePhotoFile")){
					  String filename = (String) paramMap.get("name");
					  File file = new File(PathConfig.rootPath+"/"+filename);
					  // isInsideRoot rejects names that resolve outside the root after
					  // canonicalization, such as ones built with .. segments.
					  if(isInsideRoot(file) && file.exists()) {
						  file.delete();
					  }
				  }
			  }
			  else {
				  this.data = WuliActivity.currentActivity.getAssets().open(name);
			  }  
		  }
	
	  }
	  catch (Throwable e)
	  {
	    e.printStackTrace();
	  }
  }
  
  private static boolean isInsideRoot(File file) throws IOException
  {
    // Appending a separator to the canonical base means a sibling such as root2 does not count as
    // inside root, and neither does the root directory itself.
    String base = new File(PathConfig.rootPath + "/").getCanonicalPath();
    String target = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.startsWith(prefix);
  }
  
  public Response(String paramString1, String paramString2, Map paramMap)
  {
    this(Status2.OK, paramString1, paramString2, paramMap);
  }
  
  public Response(String paramString, Map paramMap)
  {
    // Treats its string as the request path and always replies as text/html.
    this(Status2.OK, "text/html", paramString, paramMap);
  }
  
  final void send(OutputStream paramOutputStream)
  {
    String str = this.mimeType;
    // Formats the Date header in English day and month names with GMT time, independent of the
    // device locale and zone.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    if (this.status == null) {
      throw new Error("sendResponse(): Status can't be null.");
    }
    
    try
    {     
      PrintWriter localPrintWriter = new PrintWriter(paramOutputStream);
      
      localPrintWriter.print("HTTP/1.0 " + status.getDescription() + " " + "\r\n");
      if (str != null) {
        localPrintWriter.print("Content-Type: " + str + "\r\n");
      }
      // Date is added only when the caller's headers do not already carry one.
      if ((this.header == null) || (this.header.get("Date") == null)) {
        localPrintWriter.print("Date: " + localSimpleDateFormat.format(new Date()) + "\r\n");
      }
      if (this.header != null) {
        for (String str1 : (Set<String>) this.header.keySet()) {
          String str2 = (String)this.header.get(str1);
          localPrintWriter.print(str1 + ": " + str2 + "\r\n");
        }
      }
      localPrintWriter.print("\r\n");
      localPrintWriter.flush();
      
      if (this.data != null)
      {
        // Body length is taken from available(), which for the byte-array streams built here is
        // the full remaining size. It is copied in chunks of at most 16384 bytes, so 40000 bytes
        // go out as 16384, 16384 and 7232.
        int i1 = this.data.available();
        int i = 16384;
        byte[] arrayOfByte = new byte[i];
        while (i1 > 0)
        {
          int m = i1 > i ? i : i1;
          int k = this.data.read(arrayOfByte, 0, m);
          if (k <= 0) {
            break;
          }
          paramOutputStream.write(arrayOfByte, 0, k);
          i1 -= k;
        }
      }
      paramOutputStream.flush();
      // The output stream is closed after every send, so nothing further can be written to it.
      paramOutputStream.close();
      if (this.data != null) {
        this.data.close();
      }
    }
    catch (IOException localIOException) {}
  }
  
  public static void sendText(OutputStream paramOutputStream, Status2 paramStatus, String paramString)
  {
    // Uses the stream constructor, so none of the path-based body logic runs, and the text is
    // encoded as UTF-8.
    new Response(paramStatus, "text/plain", new ByteArrayInputStream(paramString.getBytes(Charset.forName("UTF-8"))), null).send(paramOutputStream);
  }
  
  public void addHeader(String paramString1, String paramString2)
  {
    this.header.put(paramString1, paramString2);
  }
}
