/*
 * Decompresses one complete GZIP member held in a byte array. inflate skips the header fields
 * named by the flag byte and sizes the output from the uncompressed length in the last four bytes.
 * It then decodes DEFLATE blocks until one carries the final bit. readBits and decodeSymbol share
 * a bit cursor (inPos, bitBuffer, bitCount) and take bits least-significant first.
 * buildHuffmanTable turns code lengths into an array tree that decodeSymbol walks one bit at a
 * time. The cursor lives in fields, so one instance must not inflate on two threads at once.
 */
package com.dorsarix.album.util;

import java.io.IOException;

/**
 * Decodes GZIP data held in memory.
 */
public class GzipDecoder {

	/** Bit is set if this is ASCII text. */
	private static final int FTEXT = 1;
	/** Bit is set if CRC16 for the header is present. */
	private static final int FHCRC = 2;
	/** Bit is set if extra fields are present. */
	private static final int FEXTRA = 4;
	/** Bit is set if the file name is present. */
	private static final int FNAME = 8;
	/** Bit is set if a comment is present. */
	private static final int FCOMMENT = 16;

	/**
	 * This type of inflate block is not compressed at all. The block contents
	 * are stored after this header.
	 */
	private static final int BLOCK_STORED = 0;
	/**
	 * This type of inflate block uses a fixed code for the literals
	 * (characters), length codes and distance codes.
	 */
	private static final int BLOCK_FIXED = 1;
	/**
	 * This type of inflate block uses dynamic Huffman codes for the literals,
	 * length codes and distance codes. The code tables are encoded first
	 * followed by the data.
	 */
	private static final int BLOCK_DYNAMIC = 2;
	/** This type of inflate block is reserved and should not be used. */
	private static final int BLOCK_RESERVED = 3;

	/**
	 * In the code-length alphabet, symbol 16 repeats the previous length, while 17 and 18, matched
	 * by value in readCodeLengths, repeat zero.
	 */
	private static final int CODE_REPEAT_LITERAL = 16;

	/**
	 * This is the highest fixed literal/length symbol, so arrays are sized one larger to hold
	 * symbols 0..287.
	 */
	private static final int LITERAL_CODE_COUNT = 287;

	/**
	 * This is the highest fixed distance symbol, so the fixed distance table has 32 five-bit
	 * codes.
	 */
	private static final int DISTANCE_CODE_COUNT = 31;

	/**
	 * Passed as maxSymbol, so the code-length tree covers symbols 0..18.
	 */
	private static final int CODE_LENGTH_CODE_COUNT = 18;

	/**
	 * This literal/length symbol ends the current block; symbols above it encode match lengths.
	 */
	private static final int END_OF_BLOCK = 256;

	// 额外比特偏移量
	private static final int[] LENGTH_EXTRA_BITS = new int[31];
	static {
		// The table is indexed by length symbol minus 257. Indices 0–7 and 28 stay zero, so those
		// symbols read no extra bits.
		LENGTH_EXTRA_BITS[8] = 1;
		LENGTH_EXTRA_BITS[9] = 1;
		LENGTH_EXTRA_BITS[10] = 1;
		LENGTH_EXTRA_BITS[11] = 1;
		LENGTH_EXTRA_BITS[12] = 2;
		LENGTH_EXTRA_BITS[13] = 2;
		LENGTH_EXTRA_BITS[14] = 2;
		LENGTH_EXTRA_BITS[15] = 2;
		LENGTH_EXTRA_BITS[16] = 3;
		LENGTH_EXTRA_BITS[17] = 3;
		LENGTH_EXTRA_BITS[18] = 3;
		LENGTH_EXTRA_BITS[19] = 3;
		LENGTH_EXTRA_BITS[20] = 4;
		LENGTH_EXTRA_BITS[21] = 4;
		LENGTH_EXTRA_BITS[22] = 4;
		LENGTH_EXTRA_BITS[23] = 4;
		LENGTH_EXTRA_BITS[24] = 5;
		LENGTH_EXTRA_BITS[25] = 5;
		LENGTH_EXTRA_BITS[26] = 5;
		LENGTH_EXTRA_BITS[27] = 5;
		LENGTH_EXTRA_BITS[29] = 99;
		LENGTH_EXTRA_BITS[30] = 99;
	}

	/**
	 * Base match length per length symbol minus 257. For example, symbol 266 gives index 9, base
	 * 13 and 1 extra bit, so the length is 13 or 14.
	 */
	private static final int[] LENGTH_BASE = new int[31];
	static {
		LENGTH_BASE[0] = 3;
		LENGTH_BASE[1] = 4;
		LENGTH_BASE[2] = 5;
		LENGTH_BASE[3] = 6;
		LENGTH_BASE[4] = 7;
		LENGTH_BASE[5] = 8;
		LENGTH_BASE[6] = 9;
		LENGTH_BASE[7] = 10;
		LENGTH_BASE[8] = 11;
		LENGTH_BASE[9] = 13;
		LENGTH_BASE[10] = 15;
		LENGTH_BASE[11] = 17;
		LENGTH_BASE[12] = 19;
		LENGTH_BASE[13] = 23;
		LENGTH_BASE[14] = 27;
		LENGTH_BASE[15] = 31;
		LENGTH_BASE[16] = 35;
		LENGTH_BASE[17] = 43;
		LENGTH_BASE[18] = 51;
		LENGTH_BASE[19] = 59;
		LENGTH_BASE[20] = 67;
		LENGTH_BASE[21] = 83;
		LENGTH_BASE[22] = 99;
		LENGTH_BASE[23] = 115;
		LENGTH_BASE[24] = 131;
		LENGTH_BASE[25] = 163;
		LENGTH_BASE[26] = 195;
		LENGTH_BASE[27] = 227;
		LENGTH_BASE[28] = 258;
	}

	/**
	 * Extra bits read after each distance symbol; symbols 0–3 read none.
	 */
	private static final int[] DISTANCE_EXTRA_BITS = new int[30];
	static {
		DISTANCE_EXTRA_BITS[4] = 1;
		DISTANCE_EXTRA_BITS[5] = 1;
		DISTANCE_EXTRA_BITS[6] = 2;
		DISTANCE_EXTRA_BITS[7] = 2;
		DISTANCE_EXTRA_BITS[8] = 3;
		DISTANCE_EXTRA_BITS[9] = 3;
		DISTANCE_EXTRA_BITS[10] = 4;
		DISTANCE_EXTRA_BITS[11] = 4;
		DISTANCE_EXTRA_BITS[12] = 5;
		DISTANCE_EXTRA_BITS[13] = 5;
		DISTANCE_EXTRA_BITS[14] = 6;
		DISTANCE_EXTRA_BITS[15] = 6;
		DISTANCE_EXTRA_BITS[16] = 7;
		DISTANCE_EXTRA_BITS[17] = 7;
		DISTANCE_EXTRA_BITS[18] = 8;
		DISTANCE_EXTRA_BITS[19] = 8;
		DISTANCE_EXTRA_BITS[20] = 9;
		DISTANCE_EXTRA_BITS[21] = 9;
		DISTANCE_EXTRA_BITS[22] = 10;
		DISTANCE_EXTRA_BITS[23] = 10;
		DISTANCE_EXTRA_BITS[24] = 11;
		DISTANCE_EXTRA_BITS[25] = 11;
		DISTANCE_EXTRA_BITS[26] = 12;
		DISTANCE_EXTRA_BITS[27] = 12;
		DISTANCE_EXTRA_BITS[28] = 13;
		DISTANCE_EXTRA_BITS[29] = 13;
	}

	/**
	 * Base distance per distance symbol. For example, symbol 6 gives base 9 plus 2 extra bits, so
	 * the distance is 9..12.
	 */
	private static final int[] DISTANCE_BASE = { 1, 2, 3, 4, 5, 7, 9, 13, 17,
			25, 33, 49, 65, 97, 129, 193, 257, 385, 513, 769, 1025, 1537, 2049,
			3073, 4097, 6145, 8193, 12289, 16385, 24577 };

	/**
	 * Gives the order in which a dynamic header lists the code-length code lengths. Index 3 is
	 * left 0, so symbol 0 is the fourth entry.
	 */
	private static final int[] CODE_LENGTH_ORDER = new int[19];
	static {
		CODE_LENGTH_ORDER[0] = 16;
		CODE_LENGTH_ORDER[1] = 17;
		CODE_LENGTH_ORDER[2] = 18;
		CODE_LENGTH_ORDER[4] = 8;
		CODE_LENGTH_ORDER[5] = 7;
		CODE_LENGTH_ORDER[6] = 9;
		CODE_LENGTH_ORDER[7] = 6;
		CODE_LENGTH_ORDER[8] = 10;
		CODE_LENGTH_ORDER[9] = 5;
		CODE_LENGTH_ORDER[10] = 11;
		CODE_LENGTH_ORDER[11] = 4;
		CODE_LENGTH_ORDER[12] = 12;
		CODE_LENGTH_ORDER[13] = 3;
		CODE_LENGTH_ORDER[14] = 13;
		CODE_LENGTH_ORDER[15] = 2;
		CODE_LENGTH_ORDER[16] = 14;
		CODE_LENGTH_ORDER[17] = 1;
		CODE_LENGTH_ORDER[18] = 15;
	}

	/**
	 * Holds the index of the next unread input byte.
	 */
	private int inPos;
	/**
	 * Holds the byte currently being consumed bit by bit.
	 */
	private int bitBuffer;
	/**
	 * Counts how many low bits of bitBuffer are used (0–7); zero means the next read loads a fresh
	 * byte.
	 */
	private int bitCount;

	/**
	 * Returns the next bits, least-significant first, taking them from the current byte and then
	 * whole new bytes. For example, with bitCount 3 and bits 10: the shift yields 5 bits, one byte
	 * is added shifted left by 5, bitCount becomes (3+10)&7 = 5, and the mask keeps 10 bits.
	 * Multi-byte header fields therefore read little-endian.
	 */
	private int readBits(byte[] in, int bits) {
		int res;
		if (bitCount == 0) {
			res = in[inPos++] & 0xFF;
			bitBuffer = res;
		} else {
			res = bitBuffer >> bitCount;
		}

		for (int off = 8 - bitCount; off < bits; off += 8) {
			bitBuffer = in[inPos++] & 0xFF;
			res |= bitBuffer << off;
		}

		bitCount = (bitCount + bits) & 7;
		// return (1<<bits)-1 bit와 & 하는 이유는 buffer에 잔여값이 남아 있을수도 있음...
		return res & ((1 << bits) - 1);
	}

	/**
	 * Each tree entry packs the child for a 0 bit in its high 16 bits and the child for a 1 bit in
	 * its low 16 bits. Leaves have the sign bit set, so the loop ends on a negative value and the
	 * low 16 bits give the symbol.
	 */
	private int decodeSymbol(byte[] in, int[] codeTable) {
		// decode by looking up the bits in the table.
		int tablePos = codeTable[0];
		while (tablePos >= 0) {
			if (bitCount == 0) {
				bitBuffer = in[inPos++] & 0xFF;
			}

			int idx = bitBuffer & (1 << bitCount);
			if (idx == 0) {
				tablePos = codeTable[tablePos >> 16];
			} else {
				tablePos = codeTable[tablePos & 0xFFFF];
			}
			bitCount = (bitCount + 1) & 7;
		}
		return tablePos & 0xFFFF;
	}

	/**
	 * Expands count code lengths. Symbols 0–15 are literal lengths, and 16 repeats the last one
	 * 3–6 times. Symbol 17 writes 3–10 zeros, and 18 writes 11–138 zeros. For example, 18 with
	 * extra bits 5 writes 16 zeros.
	 */
	private byte[] readCodeLengths(byte[] in, int[] codeCodeTable, int count) {
		// read symbol decode table
		int digit = 0;
		byte[] codeLengths = new byte[count];

		for (int i = 0; i < count;) {
			int symbol = decodeSymbol(in, codeCodeTable);
			if (symbol >= CODE_REPEAT_LITERAL) {
				int copyCount = 0;
				if (symbol == CODE_REPEAT_LITERAL) {
					copyCount = 3 + readBits(in, 2);
				} else if (symbol == 17) {
					copyCount = 3 + readBits(in, 3);
					// digit is reset so that a later symbol 16 repeats zero after a zero run.
					digit = 0;
				} else {
					copyCount = 11 + readBits(in, 7);
					digit = 0;
				}

				while (copyCount-- > 0) {
					codeLengths[i++] = (byte) digit;
				}
			} else {
				digit = symbol;
				codeLengths[i++] = (byte) symbol;
			}
		}
		return codeLengths;
	}

	/**
	 * Builds a canonical Huffman tree: it counts codes per length, derives the first code of each
	 * length, then assigns codes in symbol order. Node 0 is the root, and nextFree[0] is the next
	 * unused node, starting at 1.
	 */
	private static int[] buildHuffmanTable(byte[] codeLens, int maxSymbol) {
		int[] elemCounts = new int[17];
		for (int i = 0; i < codeLens.length; i++) {
			elemCounts[codeLens[i]]++;
		}
		// Length zero marks an unused symbol and must not shift the first codes.
		elemCounts[0] = 0;

		int[] nextFree = new int[17];
		int[] nextVal = new int[17];
		int counter = 0;

		// Example: lengths {2,1,3,3} give nextVal[1]=0, nextVal[2]=(0+1)<<1=2 and
		// nextVal[3]=(2+1)<<1=6. So symbol 1 is 0, symbol 0 is 10, and symbols 2 and 3 are 110 and
		// 111.
		for (int i = 1; i <= 16; i++) {
			nextVal[i] = counter = (counter + elemCounts[i - 1]) << 1;
		}

		int[] table = new int[maxSymbol * 2 + 16];
		nextFree[0] = counter = 1;

		for (int i = 0; i <= maxSymbol; i++) {
			if ((counter = codeLens[i]) == 0) {
				continue;
			}

			int huff = nextVal[counter]++;

			int code = 0;
			int free = 0;
			// Walks the code from its top bit down, creating a node wherever a link is zero. The
			// root, node 0, is never a child, so zero always means absent.
			while (--counter >= 0) {
				code = table[free];
				int bit = 1 << counter & huff;
				if (bit == 0) {
					if ((bit = code >> 16) == 0) {
						table[free] |= nextFree[0] << 16;
						free = nextFree[0]++;
					} else {
						free = bit;
					}
				} else {
					if ((bit = code & 0xFFFF) == 0) {
						table[free] |= nextFree[0];
						free = nextFree[0]++;
					} else {
						free = bit;
					}
				}
			}
			// The leaf stores the symbol with the sign bit set, which is what stops decodeSymbol.
			table[free] = 0x80000000 | i;
		}
		return table;
	}

	public byte[] inflate(byte[] in) throws IOException {
		int outputSize = 0;
		// Resetting the cursor lets one instance be reused for another input.
		bitCount = 0;
		bitBuffer = 0;
		inPos = 0;
		// 解析GZIP header
		if ((readBits(in, 16) != 0x8b1f) || (readBits(in, 8) != 8)) {
			throw new IOException("Invalid GZIP format");
		}

		int flags = readBits(in, 8);
		inPos += 6; // 忽略时间戳，额外标记和操作系统ID

		if ((flags & FEXTRA) != 0) /* 读取GZIP extra */{
			// XLEN is read as a little-endian 16-bit count of bytes to skip.
			inPos += readBits(in, 16);
		}

		if ((flags & FNAME) != 0) /* 读取文件名 */{
			// The file name and comment are zero-terminated, so bytes are skipped through the
			// terminating zero.
			while ((in[inPos++] & 0xFF) != 0) {
				/* nothing */;
			}
		}

		if ((flags & FCOMMENT) != 0) /* 读取注释 */{
			while ((in[inPos++] & 0xFF) != 0) {
				/* nothing */;
			}
		}

		if ((flags & FHCRC) != 0) /* 读取Header CRC */{
			inPos += 2;
		}

		int bound = in.length;
		int start = inPos;
		// The last four bytes hold the uncompressed length, read as two little-endian 16-bit
		// halves.
		inPos = bound - 4;

		outputSize = (readBits(in, 16) | (readBits(in, 16) << 16));

		// Jumps back to the first deflate byte. bitCount is 0 here because every read so far
		// covered whole bytes.
		inPos = start;
		byte[] output = new byte[outputSize];
		int outPos = 0;

		do {
			// Each block header is one final-block bit followed by two type bits.
			int isFinished = readBits(in, 1);
			int idx = readBits(in, 2);

			if (idx == BLOCK_STORED) {
				// A stored block starts on a byte boundary, so the rest of the current byte is
				// dropped. LEN is read, then NLEN is read into idx only to move past it.
				bitCount = 0;
				int len = readBits(in, 16);
				idx = readBits(in, 16);
				System.arraycopy(in, inPos, output, outPos, len);
				inPos += len;
				outPos += len;
				if (isFinished != 0) {
					break;
				}
				continue;
			}

			int[] literalDecodeTable;
			int[] distanceDecodeTable;

			if (idx == BLOCK_DYNAMIC) // 解析动态哈弗曼树的限长编码
			{
				// read literal / length code
				int numLiterals = 257 + readBits(in, 5);
				// read distance code.
				int numDistances = 1 + readBits(in, 5);
				// HCLEN gives 4–19 three-bit lengths, stored through CODE_LENGTH_ORDER; unlisted
				// symbols keep length 0.
				int numCodelen = 4 + readBits(in, 4);

				// reading ssymbol decode table
				byte[] codelenCodes = new byte[19];
				for (idx = 0; idx < numCodelen; idx++) {
					codelenCodes[CODE_LENGTH_ORDER[idx]] = (byte) readBits(in, 3);
				}
				// The code-length tree decodes two separate runs: the literal/length lengths
				// first, then the distance lengths.
				int[] codeCodeTable = buildHuffmanTable(codelenCodes, CODE_LENGTH_CODE_COUNT);

				byte[] loadBits = readCodeLengths(in, codeCodeTable, numLiterals);
				literalDecodeTable = buildHuffmanTable(loadBits, numLiterals - 1);
				loadBits = readCodeLengths(in, codeCodeTable, numDistances);
				distanceDecodeTable = buildHuffmanTable(loadBits,
						numDistances - 1);
			} else {
				// build fixed huffmantable
				byte[] codeLens = new byte[LITERAL_CODE_COUNT + 1];
				// Fixed lengths are 8 bits for 0–143, 9 for 144–255, 7 for 256–279 and 8 for
				// 280–287.
				for (idx = 0; idx < 144; idx++) {
					codeLens[idx] = 8;
				}
				for (; idx < 256; idx++) {
					codeLens[idx] = 9;
				}
				for (; idx < 280; idx++) {
					codeLens[idx] = 7;
				}
				for (; idx < LITERAL_CODE_COUNT + 1; idx++) {
					codeLens[idx] = 8;
				}

				literalDecodeTable = buildHuffmanTable(codeLens, LITERAL_CODE_COUNT);
				codeLens = new byte[DISTANCE_CODE_COUNT + 1];
				for (idx = 0; idx < DISTANCE_CODE_COUNT + 1; idx++) {
					codeLens[idx] = 5;
				}

				distanceDecodeTable = buildHuffmanTable(codeLens, DISTANCE_CODE_COUNT);
			}// 完成动态哈弗曼树限长编码的读取及重建

			for (;;) {
				// A symbol below 256 is a byte, 256 ends the block, and 257 and above start a
				// match.
				int symbol = decodeSymbol(in, literalDecodeTable);

				// if this is a lookup table literal ...
				if (symbol <= 256) {
					if (symbol != END_OF_BLOCK) {
						output[outPos++] = (byte) symbol;
						continue;
					} else {
						break;
					}
				} else {
					symbol -= 257;
					int len = LENGTH_BASE[symbol];
					int bit = LENGTH_EXTRA_BITS[symbol];

					if (bit > 0) {
						len += readBits(in, bit);
					}

					symbol = decodeSymbol(in, distanceDecodeTable);
					int dist = DISTANCE_BASE[symbol];
					bit = DISTANCE_EXTRA_BITS[symbol];

					if (bit > 0) {
						dist += readBits(in, bit);
					}

					// When dist < len the source overlaps the output, so copying grows in chunks
					// that double while the repeating pattern lengthens. For example, with dist 2
					// and len 7: copy 2 bytes, then 4, leaving len 1, and the final copy adds 1.
					int src = outPos - dist;
					for (int level = dist; level < len;) {
						System.arraycopy(output, src, output, outPos, level);
						outPos += level;
						len -= level;
						level <<= 1;
					}
					System.arraycopy(output, src, output, outPos, len);
					outPos += len;
				}
			}

			// Decoding stops only after the block that carried the final bit.
			if (isFinished != 0) {
				break;
			}

		} while (true);

		return output;
	}

}
