/*
 * RC4 stream cipher run inside the constructors. The String constructor encrypts the text's
 * default-charset bytes into cipher, and the byte[] constructor decrypts cipher into data. Each
 * runs initSBox, key scheduling and keystream generation in that order, with length set first
 * because the keystream is sized from it. XOR makes the same key reverse itself, and errors are
 * only logged, leaving fields partly filled.
 */
package com.dorsarix.album.util;

import android.util.Base64;

public class Rc4Cipher {
	private byte[] sBox;
	public byte[] cipher;
	public byte[] data;
	public byte[] keyStream;
	public int length;
	public String text ;
	public String key;
	
	/**
	 * Only fills the identity S-box; no key or data is set.
	 */
	public Rc4Cipher(){
		initSBox();
	}
	
	/**
	 * Round trip: encrypt, Base64-encode without wrapping, decode, decrypt; the log calls discard
	 * their output.
	 */
	public static void runDemo(final String[] args)
	{
		String s0 = "1224r1410那司法安\ufffd?3322";
		LogUtil2.log("s0:" + s0);
		
		String key = "abcde";
		Rc4Cipher s0Rc4 = new Rc4Cipher(s0, key);
		
		String s0Encrypted = Base64.encodeToString(s0Rc4.cipher, Base64.NO_WRAP);
		
		LogUtil2.log("encryptBase64:" + s0Encrypted);
		
		byte[] ss = Base64.decode(s0Encrypted, Base64.NO_WRAP);
		s0Rc4 = new Rc4Cipher(ss, key);
		String rs = s0Rc4.text;
		LogUtil2.log("ssssss:" + rs);
	}

	public Rc4Cipher(String os, String key){
		this.text = os;
		this.key = key;
		initSBox();
		loadData();
		
		try {
			length = this.data.length;
			prepareKeyStream();
			encrypt();

		} catch (Exception e) {
			LogUtil2.log(e.getMessage());
		}
	}
	
	public Rc4Cipher(byte[] data, String key){
		this.cipher = data;
		this.key = key;
		initSBox();
		
		try {
			this.length = this.cipher.length;
			prepareKeyStream();
			decrypt();

		} catch (Exception e) {
			LogUtil2.log(e.getMessage());
		}
	}

	@SuppressWarnings("unused")
	private void initSBox(){
		sBox = new byte[256];
		// sBox[x] holds x as a signed byte, so 200 is stored as -56. Both branches give the same
		// bits.
		for(int x = 0; x < 256; x++){
			if(x < 127){
				sBox[x] = (byte)x;
			}else{
				sBox[x] = (byte)(x - 256);
			}
			
		}
	}
	
	@SuppressWarnings({ "unused"})
	private void loadData(){
		data = this.text.getBytes();
	}
	
	@SuppressWarnings("unused")
	private void prepareKeyStream() {
		int index1 = 0;
		int index2 = 0;

		// 使用key来初使化sBox，使sBox中的元素被打乱
		byte[] keys = this.key.getBytes();
		int tempUInt;
		for (int counter1 = 0; counter1 < 256; counter1++) {
			// This converts a signed byte to 0..255, except that 0 becomes 256, which the later
			// modulo absorbs.
			tempUInt = (sBox[counter1] > 0) ? ((int)sBox[counter1])
					: ((int)sBox[counter1] + 256);
			// Key scheduling sets j = (j + S[i] + key[i mod keylen]) mod 256 and swaps. An empty
			// key makes the modulo throw ArithmeticException, which the constructor logs.
			index2 = (((keys[index1%(keys.length)]>0)?
					(int)keys[index1%keys.length]:(int)keys[index1%keys.length]+256)
					+ tempUInt + index2)% 256;

			SpapValue(counter1, index2);
			index1 = (index1 + 1) % keys.length;
		}

		// 以下开始生成密钥流
		int tempValue = 0;
		// For each output byte: i += 1, j += S[i], swap, then emit S[(S[i]+S[j]) mod 256].
		index1 = 0;
		index2 = 0;
		this.keyStream = new byte[this.length];
		for (int counter2 = 0; counter2 < this.length; counter2++) {
			index1 = (index1 + 1) % 256;
			tempUInt = (sBox[index1] > 0) ? (int)sBox[index1]
					: ((int)sBox[index1] + 256);
			index2 = (index2 + tempUInt) % 256;
			SpapValue(index1, index2);

			tempValue = (((sBox[index1] > 0) ? (int)sBox[index1]
					: ((int)sBox[index1] + 256)) + ((sBox[index2] > 0) ? (int)sBox[index2]
					: ((int)sBox[index2] + 256))) % 256;

			keyStream[counter2] = sBox[tempValue];
		}
	}

	@SuppressWarnings("unused")
	private void SpapValue(int x, int y) {
		byte temp;
		temp = sBox[x];
		sBox[x] = sBox[y];
		sBox[y] = temp;
	}
	
	@SuppressWarnings("unused")
	private void encrypt(){
		this.cipher = new byte[length];
		for(int x = 0; x < this.length; x++){
			// XOR with the keystream; decrypt applies the same step to reverse it.
			this.cipher[x] = (byte)(this.data[x]^this.keyStream[x]);
		}
	}
	
	@SuppressWarnings("unused")
	private void decrypt() {
		this.data = new byte[this.length];
		for (int x = 0; x < this.length; x++) {
			this.data[x] = (byte) (this.cipher[x] ^ this.keyStream[x]);
		}
	}
	
	/**
	 * Decodes data with the default charset. After encryption this is the original text.
	 */
	public String getResultText(){
		return new String(this.data);
	}

}
