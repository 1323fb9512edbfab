/*
 * Holds the character tables and the per-glyph width tables for two bitmap fonts: a menu font and
 * a text font. loadFonts loads /font_menu.png through Resources.createImage, reads its height and
 * uses that height as the key. Each recognized height (24, 35, 47, 56, 75, 84, 113) installs a
 * matching pair of byte arrays into the shared static fields iaFontCharWidth and
 * iaFontTextCharWidth. These two fields stay null until loadFonts has run with one of those
 * heights, so any code reading them depends on loadFonts having been called first. The character
 * arrays caFontChar and caFontTextsChar are fixed when the class loads, and loadFonts does not
 * change them.
 */
package sk.minotra.tt;

import simple.video.Image;

/**
 * every member is static and no state is kept per instance, so the width tables set by loadFonts
 * are one copy for the whole program. A later call to loadFonts replaces that copy for every
 * reader at once.
 */
public class FontDef
{
	/**
	 * public and not final, so any class may reassign this value at run time; it starts at 0,
	 * while iCharGapSmall starts at 1.
	 */
	public static int iCharGap = 0;
	public static int iCharGapSmall = 1;
	
	/**
	 * fixed table of 121 short values for the menu font, indexed by glyph slot; the height 24 menu
	 * width table also holds 121 entries, so the same index is valid in both. The value 58 occurs
	 * at two positions, 98 and 119, so a scan from the front reaches position 98 first; 32 is the
	 * final entry, at position 120.
	 */
	public static short[] caFontChar = {65, 198, 66, 67, 68, 208, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 216, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 193, 192, 196, 197, 194, 195, 199, 268, 270, 282, 201, 200, 203, 202, 205, 204, 207, 206, 317, 327, 209, 211, 210, 214, 212, 213, 218, 217, 220, 219, 366, 221, 340, 344, 346, 352, 356, 381, 223, 36, 163, 165, 35, 38, 42, 64, 92, 8364, 174, 169, 8482, 91, 40, 123, 125, 41, 93, 124, 37, 176, 60, 62, 43, 61, 247, 126, 94, 46, 44, 58, 59, 39, 96, 8220, 33, 63, 161, 191, 95, 45, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 32};

	/**
	 * fixed table of 208 short values for the text font; the 208-slot arrays built in loadFonts
	 * for heights 75 and 84 have exactly this length, so every index here is also valid in them.
	 * The value 73 occurs twice, at positions 10 and 204, so a front-to-back scan meets position
	 * 10 first.
	 */
	public static short[] caFontTextsChar = {65, 198, 66, 67, 68, 272, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 216, 80, 222, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 193, 192, 196, 197, 194, 195, 199, 268, 270, 201, 200, 203, 202, 205, 204, 207, 206, 317, 209, 327, 211, 210, 214, 212, 213, 344, 352, 356, 366, 218, 217, 220, 221, 376, 381, 97, 230, 98, 99, 100, 273, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 248, 112, 254, 113, 114, 115, 223, 116, 117, 118, 119, 120, 121, 122, 225, 224, 228, 229, 226, 227, 231, 269, 271, 233, 232, 235, 234, 237, 236, 239, 238, 318, 241, 328, 243, 242, 246, 244, 245, 345, 353, 357, 367, 250, 249, 252, 253, 255, 382, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 36, 162, 163, 165, 164, 35, 38, 167, 42, 8224, 8225, 182, 64, 92, 8226, 171, 8249, 8250, 187, 8364, 174, 169, 8482, 91, 40, 123, 125, 41, 93, 124, 188, 189, 190, 37, 8240, 185, 178, 179, 176, 186, 181, 60, 62, 43, 177, 61, 126, 247, 45, 44, 46, 58, 59, 33, 63, 161, 191, 95, 8211, 39, 305, 351, 287, 73, 350, 286, 32};
	public static int[] arr = {10,13,9,10,10,11,9,9,10,10,6,9,10,8,11,10,10,10,10,10,10,9,10,10,10,13,10,10,10,10,10,10,10,10,10,9,9,10,9,9,9,9,9,7,7,7,7,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,9,9,10,9,9,7,10,9,8,9,7,10,9,9,9,11,12,6,6,7,7,6,6,5,12,6,8,8,8,8,8,8,7,6,6,6,5,6,6,10,6,8,6,8,9,7,10,7,8,9,9,8,9,9,9,9,9};

	/**
	 * both fields are null until loadFonts assigns them, and reading an element before then throws
	 * NullPointerException. The widths are stored as byte, so each one must stay at or below 127;
	 * the largest width assigned in loadFonts is 96, in the height 113 menu table.
	 */
	public static byte[] iaFontCharWidth, iaFontTextCharWidth;
	
	// picks the character width tables matching the height of the loaded menu font
	public static void loadFonts()
	{
		// only the height of this image is used here, and the reference is held only in this
		// local. That height is the sole input deciding which pair of tables gets installed.
		Image pImgFont = Resources.createImage("/font_menu.png");
		// the branches below test exact heights, not ranges. A height not listed, for example 30,
		// matches no branch, so both fields keep their old values: null on a first call, or the
		// tables from an earlier successful call.
		int iFontHeight = pImgFont.getHeight();
		
		// each branch assigns both fields, so the menu and text tables always come from the same
		// height. Each array initializer creates a new array every time it runs, so earlier tables
		// are replaced, not edited in place.
		if (iFontHeight == 24)
		{
			// at this height most menu widths are 6, with narrow slots such as index 10 at 2 and
			// index 120 at 1. The first slot widens as the font grows: 6 here, then 16, 22, 26,
			// 34, 38 and 50 for heights 35, 47, 56, 75, 84 and 113.
			iaFontCharWidth = new byte[]{6,8,6,6,6,7,6,6,6,6,2,6,6,5,7,6,6,6,6,6,6,6,6,6,6,8,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,3,3,4,4,5,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,7,6,6,7,7,5,9,5,7,7,7,6,3,4,4,4,4,3,2,7,5,4,4,6,5,4,6,6,2,3,2,3,2,3,5,2,6,2,6,5,4,6,3,6,6,6,6,6,6,6,6,2,1};
			// text widths for the smallest font; its first entry is 7, while the menu table's
			// first entry at the same height is 6. The two fonts have separate width scales.
			iaFontTextCharWidth = new byte[]{7,11,6,7,7,8,6,5,7,7,1,5,7,6,7,7,7,7,6,6,7,7,6,7,7,7,11,7,7,7,7,7,7,7,7,7,7,7,7,6,6,6,6,2,2,3,3,5,7,7,7,7,7,7,7,7,6,7,7,7,7,7,7,7,7,5,9,5,4,5,6,5,4,5,5,1,2,5,1,9,5,5,5,5,5,5,3,5,6,3,5,5,9,5,5,5,5,5,5,5,5,5,4,4,7,5,5,5,5,2,2,3,3,3,5,5,5,5,5,5,5,3,5,5,5,5,5,5,5,5,5,5,3,5,5,5,5,5,5,5,5,5,5,6,7,5,7,7,6,5,5,5,6,11,3,3,5,3,3,5,7,9,9,11,2,3,3,3,3,2,1,9,9,10,9,11,2,4,4,3,4,5,5,5,5,5,6,6,5,4,1,1,1,1,1,5,1,5,7,6,1,1,5,5,1,6,7,3};
		}
		else if (iFontHeight == 35)
		{
			// height 35 menu table; its widest entries are 30, well inside the byte limit of 127.
			iaFontCharWidth = new byte[]{16,27,17,16,17,20,16,15,16,17,9,16,18,11,23,18,15,16,17,15,17,16,17,16,17,24,18,16,15,18,17,19,17,17,18,16,16,17,16,15,15,15,15,13,11,12,12,16,19,19,16,16,16,16,18,17,17,17,16,17,17,17,17,17,16,16,15,18,12,14,17,17,17,15,20,10,19,30,30,23,11,9,13,12,9,12,9,19,10,11,12,15,14,15,19,13,6,7,8,7,8,11,13,10,16,10,14,17,12,16,9,16,16,17,15,14,15,17,15,7,7};
			// the first text width is 11 here. It is 7 at height 24, and 15 at every larger height
			// handled below.
			iaFontTextCharWidth = new byte[]{11,17,10,11,11,12,10,10,12,11,2,7,10,8,13,11,12,12,10,10,12,12,10,10,11,11,17,11,11,10,11,11,11,11,11,11,11,11,11,10,10,10,10,3,3,6,6,8,11,11,12,12,12,12,12,12,10,10,11,11,11,11,12,12,11,8,15,8,7,8,10,8,6,8,8,2,5,8,2,12,8,8,8,8,8,8,5,7,9,4,8,9,13,8,9,8,8,8,8,8,8,8,7,7,11,8,8,8,8,3,3,6,6,5,8,8,8,8,8,8,8,6,7,6,8,8,8,8,9,9,8,8,5,8,8,9,8,8,8,8,8,9,8,9,10,7,11,11,7,5,10,10,10,17,7,5,9,6,5,9,9,13,13,13,4,6,6,6,6,4,2,13,14,15,14,17,2,5,5,5,7,8,9,9,10,10,9,11,9,5,2,2,2,2,2,8,2,9,10,10,2,2,7,8,2,10,12,8};
		}
		else if (iFontHeight == 47)
		{
			// height 47 menu table; its two widest entries are 41.
			iaFontCharWidth = new byte[]{22,36,22,21,22,27,20,20,21,23,11,21,23,16,31,24,21,22,22,21,22,22,22,22,23,32,24,22,21,23,22,24,23,23,25,21,21,22,20,20,20,20,19,17,15,16,15,21,24,24,21,21,21,21,24,22,22,23,22,22,22,22,22,22,21,22,21,25,16,19,22,23,22,21,27,13,25,41,41,32,15,11,18,16,12,15,12,24,13,14,16,21,18,21,25,17,7,9,10,8,10,15,18,13,20,14,19,23,17,21,12,21,21,22,21,17,21,22,19,9,8};
			// from this height up, each text table begins with the same widths, 15, 23, 13, 15.
			// The branches for 56, 75, 84 and 113 start the same way, so the first text glyph
			// stays 15 wide while the first menu glyph grows from 22 to 50.
			iaFontTextCharWidth = new byte[]{15,23,13,15,14,16,13,12,16,13,2,9,14,10,15,13,17,17,13,13,17,14,14,14,13,15,23,15,16,14,15,15,15,15,15,15,15,15,14,12,13,13,13,4,4,6,6,10,13,13,17,17,18,17,17,14,14,14,13,13,13,13,16,16,14,11,20,11,10,11,12,12,7,12,10,2,5,10,2,16,10,11,11,11,11,10,6,10,12,7,10,11,17,11,10,10,11,11,11,11,11,11,10,10,14,11,11,11,11,4,4,6,6,5,10,10,11,11,11,11,11,6,10,9,10,10,10,10,10,9,10,11,6,11,11,11,11,11,11,11,11,11,10,12,13,12,13,14,11,7,12,12,13,21,8,6,9,5,5,9,13,18,18,20,4,6,6,6,6,4,2,19,18,19,19,24,5,7,7,7,7,10,11,11,12,12,11,13,11,7,2,2,2,2,2,11,2,11,14,13,2,2,10,11,2,14,16,8};
		}
		else if (iFontHeight == 56)
		{
			// height 56 menu table; its widest entries are 48, against 41 at height 47.
			iaFontCharWidth = new byte[]{26,42,26,25,26,32,23,23,25,27,13,24,27,18,36,28,24,26,26,24,27,26,26,26,27,38,28,26,24,28,26,28,28,27,29,25,25,27,23,23,23,24,23,19,17,19,17,24,28,28,25,25,24,25,28,26,26,27,26,26,26,26,26,25,25,26,24,29,18,21,26,27,26,24,31,17,29,48,48,37,18,13,21,17,14,17,14,28,14,16,17,25,22,24,30,20,8,10,11,10,12,18,20,16,23,16,22,28,19,24,13,25,25,26,23,21,24,24,22,11,10};
			// its own new array, written as a literal that starts with the same widths as the
			// height 47 text table.
			iaFontTextCharWidth = new byte[]{15,23,13,15,14,16,13,12,16,13,2,9,14,10,15,13,17,17,13,13,17,14,14,14,13,15,23,15,16,14,15,15,15,15,15,15,15,15,14,12,13,13,13,4,4,6,6,10,13,13,17,17,18,17,17,14,14,14,13,13,13,13,16,16,14,11,20,11,10,11,12,12,7,12,10,2,5,10,2,16,10,11,11,11,11,10,6,10,12,7,10,11,17,11,10,10,11,11,11,11,11,11,10,10,14,11,11,11,11,4,4,6,6,5,10,10,11,11,11,11,11,6,10,9,10,10,10,10,10,9,10,11,6,11,11,11,11,11,11,11,11,11,10,12,13,12,13,14,11,7,12,12,13,21,8,6,9,5,5,9,13,18,18,20,4,6,6,6,6,4,2,19,18,19,19,24,5,7,7,7,7,10,11,11,12,12,11,13,11,7,2,2,2,2,2,11,2,11,14,13,2,2,10,11,2,14,16,8};
		}
		else if (iFontHeight == 75)
		{
			// height 75 menu table; its widest entries are 64 and 63, still below the byte limit
			// of 127.
			iaFontCharWidth = new byte[]{34, 56, 35, 33, 34, 42, 31, 31, 33, 35, 18, 33, 36, 24, 49, 37, 33, 34, 35, 32, 35, 34, 34, 34, 35, 50, 37, 34, 33, 37, 35, 37, 37, 35, 39, 32, 33, 34, 31, 31, 31, 31, 31, 26, 23, 24, 22, 33, 37, 38, 33, 33, 33, 32, 37, 34, 34, 34, 34, 34, 34, 35, 35, 34, 34, 34, 32, 39, 25, 29, 34, 36, 34, 32, 42, 22, 39, 64, 63, 49, 24, 17, 27, 24, 19, 24, 18, 38, 19, 22, 24, 32, 29, 32, 39, 26, 11, 14, 15, 13, 15, 23, 27, 20, 31, 20, 29, 37, 26, 32, 17, 33, 33, 34, 32, 28, 31, 32, 30, 14, 13};

			// the text widths for this height are built in a local array of exactly 208 slots, the
			// length of caFontTextsChar. Each index from 0 to 207 is assigned once below, so no
			// slot keeps the default value 0 that new byte arrays start with.
			byte[] iaFontTextCharWidth800 = new byte[208];
			
			// the entries are written one index at a time in ascending order. Each index is
			// written exactly once, so the order has no effect on the finished array. The first
			// ten values, 15, 23, 13, 15, 14, 16, 13, 12, 16, 13, match the opening of the height
			// 47 text table.
			iaFontTextCharWidth800[0] = 15;
			iaFontTextCharWidth800[1] = 23;
			iaFontTextCharWidth800[2] = 13;
			iaFontTextCharWidth800[3] = 15;
			iaFontTextCharWidth800[4] = 14;
			iaFontTextCharWidth800[5] = 16;
			iaFontTextCharWidth800[6] = 13;
			iaFontTextCharWidth800[7] = 12;
			iaFontTextCharWidth800[8] = 16;
			iaFontTextCharWidth800[9] = 13;
			iaFontTextCharWidth800[10] = 2;
			iaFontTextCharWidth800[11] = 9;
			iaFontTextCharWidth800[12] = 14;
			iaFontTextCharWidth800[13] = 10;
			iaFontTextCharWidth800[14] = 15;
			iaFontTextCharWidth800[15] = 13;
			iaFontTextCharWidth800[16] = 17;
			iaFontTextCharWidth800[17] = 17;
			iaFontTextCharWidth800[18] = 13;
			iaFontTextCharWidth800[19] = 13;
			iaFontTextCharWidth800[20] = 17;
			iaFontTextCharWidth800[21] = 14;
			iaFontTextCharWidth800[22] = 14;
			iaFontTextCharWidth800[23] = 14;
			iaFontTextCharWidth800[24] = 13;
			iaFontTextCharWidth800[25] = 15;
			iaFontTextCharWidth800[26] = 23;
			iaFontTextCharWidth800[27] = 15;
			iaFontTextCharWidth800[28] = 16;
			iaFontTextCharWidth800[29] = 14;
			iaFontTextCharWidth800[30] = 15;
			iaFontTextCharWidth800[31] = 15;
			iaFontTextCharWidth800[32] = 15;
			iaFontTextCharWidth800[33] = 15;
			iaFontTextCharWidth800[34] = 15;
			iaFontTextCharWidth800[35] = 15;
			iaFontTextCharWidth800[36] = 15;
			iaFontTextCharWidth800[37] = 15;
			iaFontTextCharWidth800[38] = 14;
			iaFontTextCharWidth800[39] = 12;
			iaFontTextCharWidth800[40] = 13;
			iaFontTextCharWidth800[41] = 13;
			iaFontTextCharWidth800[42] = 13;
			iaFontTextCharWidth800[43] = 4;
			iaFontTextCharWidth800[44] = 4;
			iaFontTextCharWidth800[45] = 6;
			iaFontTextCharWidth800[46] = 6;
			iaFontTextCharWidth800[47] = 10;
			iaFontTextCharWidth800[48] = 13;
			iaFontTextCharWidth800[49] = 13;
			iaFontTextCharWidth800[50] = 17;
			iaFontTextCharWidth800[51] = 17;
			iaFontTextCharWidth800[52] = 18;
			iaFontTextCharWidth800[53] = 17;
			iaFontTextCharWidth800[54] = 17;
			iaFontTextCharWidth800[55] = 14;
			iaFontTextCharWidth800[56] = 14;
			iaFontTextCharWidth800[57] = 14;
			iaFontTextCharWidth800[58] = 13;
			iaFontTextCharWidth800[59] = 13;
			iaFontTextCharWidth800[60] = 13;
			iaFontTextCharWidth800[61] = 13;
			iaFontTextCharWidth800[62] = 16;
			iaFontTextCharWidth800[63] = 16;
			iaFontTextCharWidth800[64] = 14;
			iaFontTextCharWidth800[65] = 11;
			iaFontTextCharWidth800[66] = 20;
			iaFontTextCharWidth800[67] = 11;
			iaFontTextCharWidth800[68] = 10;
			iaFontTextCharWidth800[69] = 11;
			iaFontTextCharWidth800[70] = 12;
			iaFontTextCharWidth800[71] = 12;
			iaFontTextCharWidth800[72] = 7;
			iaFontTextCharWidth800[73] = 12;
			iaFontTextCharWidth800[74] = 10;
			iaFontTextCharWidth800[75] = 2;
			iaFontTextCharWidth800[76] = 5;
			iaFontTextCharWidth800[77] = 10;
			iaFontTextCharWidth800[78] = 2;
			iaFontTextCharWidth800[79] = 16;
			iaFontTextCharWidth800[80] = 10;
			iaFontTextCharWidth800[81] = 11;
			iaFontTextCharWidth800[82] = 11;
			iaFontTextCharWidth800[83] = 11;
			iaFontTextCharWidth800[84] = 11;
			iaFontTextCharWidth800[85] = 10;
			iaFontTextCharWidth800[86] = 6;
			iaFontTextCharWidth800[87] = 10;
			iaFontTextCharWidth800[88] = 12;
			iaFontTextCharWidth800[89] = 7;
			iaFontTextCharWidth800[90] = 10;
			iaFontTextCharWidth800[91] = 11;
			iaFontTextCharWidth800[92] = 17;
			iaFontTextCharWidth800[93] = 11;
			iaFontTextCharWidth800[94] = 10;
			iaFontTextCharWidth800[95] = 10;
			iaFontTextCharWidth800[96] = 11;
			iaFontTextCharWidth800[97] = 11;
			iaFontTextCharWidth800[98] = 11;
			iaFontTextCharWidth800[99] = 11;
			iaFontTextCharWidth800[100] = 11;
			iaFontTextCharWidth800[101] = 11;
			iaFontTextCharWidth800[102] = 10;
			iaFontTextCharWidth800[103] = 10;
			iaFontTextCharWidth800[104] = 14;
			iaFontTextCharWidth800[105] = 11;
			iaFontTextCharWidth800[106] = 11;
			iaFontTextCharWidth800[107] = 11;
			iaFontTextCharWidth800[108] = 11;
			iaFontTextCharWidth800[109] = 4;
			iaFontTextCharWidth800[110] = 4;
			iaFontTextCharWidth800[111] = 6;
			iaFontTextCharWidth800[112] = 6;
			iaFontTextCharWidth800[113] = 5;
			iaFontTextCharWidth800[114] = 10;
			iaFontTextCharWidth800[115] = 10;
			iaFontTextCharWidth800[116] = 11;
			iaFontTextCharWidth800[117] = 11;
			iaFontTextCharWidth800[118] = 11;
			iaFontTextCharWidth800[119] = 11;
			iaFontTextCharWidth800[120] = 11;
			iaFontTextCharWidth800[121] = 6;
			iaFontTextCharWidth800[122] = 10;
			iaFontTextCharWidth800[123] = 9;
			iaFontTextCharWidth800[124] = 10;
			iaFontTextCharWidth800[125] = 10;
			iaFontTextCharWidth800[126] = 10;
			iaFontTextCharWidth800[127] = 10;
			iaFontTextCharWidth800[128] = 10;
			iaFontTextCharWidth800[129] = 9;
			iaFontTextCharWidth800[130] = 10;
			iaFontTextCharWidth800[131] = 11;
			iaFontTextCharWidth800[132] = 6;
			iaFontTextCharWidth800[133] = 11;
			iaFontTextCharWidth800[134] = 11;
			iaFontTextCharWidth800[135] = 11;
			iaFontTextCharWidth800[136] = 11;
			iaFontTextCharWidth800[137] = 11;
			iaFontTextCharWidth800[138] = 11;
			iaFontTextCharWidth800[139] = 11;
			iaFontTextCharWidth800[140] = 11;
			iaFontTextCharWidth800[141] = 11;
			iaFontTextCharWidth800[142] = 10;
			iaFontTextCharWidth800[143] = 12;
			iaFontTextCharWidth800[144] = 13;
			iaFontTextCharWidth800[145] = 12;
			iaFontTextCharWidth800[146] = 13;
			iaFontTextCharWidth800[147] = 14;
			iaFontTextCharWidth800[148] = 11;
			iaFontTextCharWidth800[149] = 7;
			iaFontTextCharWidth800[150] = 12;
			iaFontTextCharWidth800[151] = 12;
			iaFontTextCharWidth800[152] = 13;
			iaFontTextCharWidth800[153] = 21;
			iaFontTextCharWidth800[154] = 8;
			iaFontTextCharWidth800[155] = 6;
			iaFontTextCharWidth800[156] = 9;
			iaFontTextCharWidth800[157] = 5;
			iaFontTextCharWidth800[158] = 5;
			iaFontTextCharWidth800[159] = 9;
			iaFontTextCharWidth800[160] = 13;
			iaFontTextCharWidth800[161] = 18;
			iaFontTextCharWidth800[162] = 18;
			iaFontTextCharWidth800[163] = 20;
			iaFontTextCharWidth800[164] = 4;
			iaFontTextCharWidth800[165] = 6;
			iaFontTextCharWidth800[166] = 6;
			iaFontTextCharWidth800[167] = 6;
			iaFontTextCharWidth800[168] = 6;
			iaFontTextCharWidth800[169] = 4;
			iaFontTextCharWidth800[170] = 2;
			iaFontTextCharWidth800[171] = 19;
			iaFontTextCharWidth800[172] = 18;
			iaFontTextCharWidth800[173] = 19;
			iaFontTextCharWidth800[174] = 19;
			iaFontTextCharWidth800[175] = 24;
			iaFontTextCharWidth800[176] = 5;
			iaFontTextCharWidth800[177] = 7;
			iaFontTextCharWidth800[178] = 7;
			iaFontTextCharWidth800[179] = 7;
			iaFontTextCharWidth800[180] = 7;
			iaFontTextCharWidth800[181] = 10;
			iaFontTextCharWidth800[182] = 11;
			iaFontTextCharWidth800[183] = 11;
			iaFontTextCharWidth800[184] = 12;
			iaFontTextCharWidth800[185] = 12;
			iaFontTextCharWidth800[186] = 11;
			iaFontTextCharWidth800[187] = 13;
			iaFontTextCharWidth800[188] = 11;
			iaFontTextCharWidth800[189] = 7;
			iaFontTextCharWidth800[190] = 2;
			iaFontTextCharWidth800[191] = 2;
			iaFontTextCharWidth800[192] = 2;
			iaFontTextCharWidth800[193] = 2;
			iaFontTextCharWidth800[194] = 2;
			iaFontTextCharWidth800[195] = 11;
			iaFontTextCharWidth800[196] = 2;
			iaFontTextCharWidth800[197] = 11;
			iaFontTextCharWidth800[198] = 14;
			iaFontTextCharWidth800[199] = 13;
			iaFontTextCharWidth800[200] = 2;
			iaFontTextCharWidth800[201] = 2;
			iaFontTextCharWidth800[202] = 10;
			iaFontTextCharWidth800[203] = 11;
			iaFontTextCharWidth800[204] = 2;
			iaFontTextCharWidth800[205] = 14;
			iaFontTextCharWidth800[206] = 16;
			iaFontTextCharWidth800[207] = 8;
			
			// the local array goes into the shared field only after all 208 entries are filled.
			// Within this thread, no read of the field sees a partly filled table.
			iaFontTextCharWidth = iaFontTextCharWidth800;

			
		}
		else if (iFontHeight == 84)
		{
			// height 84 menu table; its widest entries are 72 and 71. The first slot is 38 here,
			// against 34 at height 75.
			iaFontCharWidth = new byte[]{38, 62, 39, 36, 39, 47, 34, 34, 36, 40, 19, 36, 40, 26, 55, 42, 36, 38, 39, 36, 39, 38, 38, 39, 39, 56, 41, 38, 36, 42, 40, 42, 41, 39, 44, 36, 37, 38, 35, 35, 35, 35, 35, 29, 26, 27, 25, 37, 42, 43, 36, 36, 37, 37, 42, 39, 38, 38, 39, 39, 38, 39, 39, 38, 37, 39, 36, 43, 28, 33, 37, 40, 39, 35, 46, 24, 43, 72, 71, 56, 26, 19, 30, 27, 21, 26, 20, 42, 21, 24, 27, 37, 32, 35, 44, 29, 12, 15, 16, 14, 17, 25, 30, 22, 35, 23, 32, 40, 29, 36, 19, 37, 37, 39, 36, 31, 35, 37, 33, 16, 15 };
			
			// built the same way as the height 75 text table: a 208-slot local filled by index,
			// then stored in the field. Its first values, 15, 23, 13, 15, match those of the other
			// tables from height 47 up.
			byte[] iaFontTextCharWidth900 = new byte[208];
			
			iaFontTextCharWidth900[0] = 15;
			iaFontTextCharWidth900[1] = 23;
			iaFontTextCharWidth900[2] = 13;
			iaFontTextCharWidth900[3] = 15;
			iaFontTextCharWidth900[4] = 14;
			iaFontTextCharWidth900[5] = 16;
			iaFontTextCharWidth900[6] = 13;
			iaFontTextCharWidth900[7] = 12;
			iaFontTextCharWidth900[8] = 16;
			iaFontTextCharWidth900[9] = 13;
			iaFontTextCharWidth900[10] = 2;
			iaFontTextCharWidth900[11] = 9;
			iaFontTextCharWidth900[12] = 14;
			iaFontTextCharWidth900[13] = 10;
			iaFontTextCharWidth900[14] = 15;
			iaFontTextCharWidth900[15] = 13;
			iaFontTextCharWidth900[16] = 17;
			iaFontTextCharWidth900[17] = 17;
			iaFontTextCharWidth900[18] = 13;
			iaFontTextCharWidth900[19] = 13;
			iaFontTextCharWidth900[20] = 17;
			iaFontTextCharWidth900[21] = 14;
			iaFontTextCharWidth900[22] = 14;
			iaFontTextCharWidth900[23] = 14;
			iaFontTextCharWidth900[24] = 13;
			iaFontTextCharWidth900[25] = 15;
			iaFontTextCharWidth900[26] = 23;
			iaFontTextCharWidth900[27] = 15;
			iaFontTextCharWidth900[28] = 16;
			iaFontTextCharWidth900[29] = 14;
			iaFontTextCharWidth900[30] = 15;
			iaFontTextCharWidth900[31] = 15;
			iaFontTextCharWidth900[32] = 15;
			iaFontTextCharWidth900[33] = 15;
			iaFontTextCharWidth900[34] = 15;
			iaFontTextCharWidth900[35] = 15;
			iaFontTextCharWidth900[36] = 15;
			iaFontTextCharWidth900[37] = 15;
			iaFontTextCharWidth900[38] = 14;
			iaFontTextCharWidth900[39] = 12;
			iaFontTextCharWidth900[40] = 13;
			iaFontTextCharWidth900[41] = 13;
			iaFontTextCharWidth900[42] = 13;
			iaFontTextCharWidth900[43] = 4;
			iaFontTextCharWidth900[44] = 4;
			iaFontTextCharWidth900[45] = 6;
			iaFontTextCharWidth900[46] = 6;
			iaFontTextCharWidth900[47] = 10;
			iaFontTextCharWidth900[48] = 13;
			iaFontTextCharWidth900[49] = 13;
			iaFontTextCharWidth900[50] = 17;
			iaFontTextCharWidth900[51] = 17;
			iaFontTextCharWidth900[52] = 18;
			iaFontTextCharWidth900[53] = 17;
			iaFontTextCharWidth900[54] = 17;
			iaFontTextCharWidth900[55] = 14;
			iaFontTextCharWidth900[56] = 14;
			iaFontTextCharWidth900[57] = 14;
			iaFontTextCharWidth900[58] = 13;
			iaFontTextCharWidth900[59] = 13;
			iaFontTextCharWidth900[60] = 13;
			iaFontTextCharWidth900[61] = 13;
			iaFontTextCharWidth900[62] = 16;
			iaFontTextCharWidth900[63] = 16;
			iaFontTextCharWidth900[64] = 14;
			iaFontTextCharWidth900[65] = 11;
			iaFontTextCharWidth900[66] = 20;
			iaFontTextCharWidth900[67] = 11;
			iaFontTextCharWidth900[68] = 10;
			iaFontTextCharWidth900[69] = 11;
			iaFontTextCharWidth900[70] = 12;
			iaFontTextCharWidth900[71] = 12;
			iaFontTextCharWidth900[72] = 7;
			iaFontTextCharWidth900[73] = 12;
			iaFontTextCharWidth900[74] = 10;
			iaFontTextCharWidth900[75] = 2;
			iaFontTextCharWidth900[76] = 5;
			iaFontTextCharWidth900[77] = 10;
			iaFontTextCharWidth900[78] = 2;
			iaFontTextCharWidth900[79] = 16;
			iaFontTextCharWidth900[80] = 10;
			iaFontTextCharWidth900[81] = 11;
			iaFontTextCharWidth900[82] = 11;
			iaFontTextCharWidth900[83] = 11;
			iaFontTextCharWidth900[84] = 11;
			iaFontTextCharWidth900[85] = 10;
			iaFontTextCharWidth900[86] = 6;
			iaFontTextCharWidth900[87] = 10;
			iaFontTextCharWidth900[88] = 12;
			iaFontTextCharWidth900[89] = 7;
			iaFontTextCharWidth900[90] = 10;
			iaFontTextCharWidth900[91] = 11;
			iaFontTextCharWidth900[92] = 17;
			iaFontTextCharWidth900[93] = 11;
			iaFontTextCharWidth900[94] = 10;
			iaFontTextCharWidth900[95] = 10;
			iaFontTextCharWidth900[96] = 11;
			iaFontTextCharWidth900[97] = 11;
			iaFontTextCharWidth900[98] = 11;
			iaFontTextCharWidth900[99] = 11;
			iaFontTextCharWidth900[100] = 11;
			iaFontTextCharWidth900[101] = 11;
			iaFontTextCharWidth900[102] = 10;
			iaFontTextCharWidth900[103] = 10;
			iaFontTextCharWidth900[104] = 14;
			iaFontTextCharWidth900[105] = 11;
			iaFontTextCharWidth900[106] = 11;
			iaFontTextCharWidth900[107] = 11;
			iaFontTextCharWidth900[108] = 11;
			iaFontTextCharWidth900[109] = 4;
			iaFontTextCharWidth900[110] = 4;
			iaFontTextCharWidth900[111] = 6;
			iaFontTextCharWidth900[112] = 6;
			iaFontTextCharWidth900[113] = 5;
			iaFontTextCharWidth900[114] = 10;
			iaFontTextCharWidth900[115] = 10;
			iaFontTextCharWidth900[116] = 11;
			iaFontTextCharWidth900[117] = 11;
			iaFontTextCharWidth900[118] = 11;
			iaFontTextCharWidth900[119] = 11;
			iaFontTextCharWidth900[120] = 11;
			iaFontTextCharWidth900[121] = 6;
			iaFontTextCharWidth900[122] = 10;
			iaFontTextCharWidth900[123] = 9;
			iaFontTextCharWidth900[124] = 10;
			iaFontTextCharWidth900[125] = 10;
			iaFontTextCharWidth900[126] = 10;
			iaFontTextCharWidth900[127] = 10;
			iaFontTextCharWidth900[128] = 10;
			iaFontTextCharWidth900[129] = 9;
			iaFontTextCharWidth900[130] = 10;
			iaFontTextCharWidth900[131] = 11;
			iaFontTextCharWidth900[132] = 6;
			iaFontTextCharWidth900[133] = 11;
			iaFontTextCharWidth900[134] = 11;
			iaFontTextCharWidth900[135] = 11;
			iaFontTextCharWidth900[136] = 11;
			iaFontTextCharWidth900[137] = 11;
			iaFontTextCharWidth900[138] = 11;
			iaFontTextCharWidth900[139] = 11;
			iaFontTextCharWidth900[140] = 11;
			iaFontTextCharWidth900[141] = 11;
			iaFontTextCharWidth900[142] = 10;
			iaFontTextCharWidth900[143] = 12;
			iaFontTextCharWidth900[144] = 13;
			iaFontTextCharWidth900[145] = 12;
			iaFontTextCharWidth900[146] = 13;
			iaFontTextCharWidth900[147] = 14;
			iaFontTextCharWidth900[148] = 11;
			iaFontTextCharWidth900[149] = 7;
			iaFontTextCharWidth900[150] = 12;
			iaFontTextCharWidth900[151] = 12;
			iaFontTextCharWidth900[152] = 13;
			iaFontTextCharWidth900[153] = 21;
			iaFontTextCharWidth900[154] = 8;
			iaFontTextCharWidth900[155] = 6;
			iaFontTextCharWidth900[156] = 9;
			iaFontTextCharWidth900[157] = 5;
			iaFontTextCharWidth900[158] = 5;
			iaFontTextCharWidth900[159] = 9;
			iaFontTextCharWidth900[160] = 13;
			iaFontTextCharWidth900[161] = 18;
			iaFontTextCharWidth900[162] = 18;
			iaFontTextCharWidth900[163] = 20;
			iaFontTextCharWidth900[164] = 4;
			iaFontTextCharWidth900[165] = 6;
			iaFontTextCharWidth900[166] = 6;
			iaFontTextCharWidth900[167] = 6;
			iaFontTextCharWidth900[168] = 6;
			iaFontTextCharWidth900[169] = 4;
			iaFontTextCharWidth900[170] = 2;
			iaFontTextCharWidth900[171] = 19;
			iaFontTextCharWidth900[172] = 18;
			iaFontTextCharWidth900[173] = 19;
			iaFontTextCharWidth900[174] = 19;
			iaFontTextCharWidth900[175] = 24;
			iaFontTextCharWidth900[176] = 5;
			iaFontTextCharWidth900[177] = 7;
			iaFontTextCharWidth900[178] = 7;
			iaFontTextCharWidth900[179] = 7;
			iaFontTextCharWidth900[180] = 7;
			iaFontTextCharWidth900[181] = 10;
			iaFontTextCharWidth900[182] = 11;
			iaFontTextCharWidth900[183] = 11;
			iaFontTextCharWidth900[184] = 12;
			iaFontTextCharWidth900[185] = 12;
			iaFontTextCharWidth900[186] = 11;
			iaFontTextCharWidth900[187] = 13;
			iaFontTextCharWidth900[188] = 11;
			iaFontTextCharWidth900[189] = 7;
			iaFontTextCharWidth900[190] = 2;
			iaFontTextCharWidth900[191] = 2;
			iaFontTextCharWidth900[192] = 2;
			iaFontTextCharWidth900[193] = 2;
			iaFontTextCharWidth900[194] = 2;
			iaFontTextCharWidth900[195] = 11;
			iaFontTextCharWidth900[196] = 2;
			iaFontTextCharWidth900[197] = 11;
			iaFontTextCharWidth900[198] = 14;
			iaFontTextCharWidth900[199] = 13;
			iaFontTextCharWidth900[200] = 2;
			iaFontTextCharWidth900[201] = 2;
			iaFontTextCharWidth900[202] = 10;
			iaFontTextCharWidth900[203] = 11;
			iaFontTextCharWidth900[204] = 2;
			iaFontTextCharWidth900[205] = 14;
			iaFontTextCharWidth900[206] = 16;
			iaFontTextCharWidth900[207] = 8;
			
			// from here on both fields hold the height 84 tables until loadFonts runs again and
			// matches a different height.
			iaFontTextCharWidth = iaFontTextCharWidth900;
			
		}
		else if (iFontHeight == 113)
		{
			// largest menu table handled; its entries of 96 are the widest values in the class and
			// still fit a signed byte, whose maximum is 127. The first slot is 50, against 6 at
			// height 24.
			iaFontCharWidth = new byte[]{50, 83, 52, 49, 51, 64, 46, 45, 49, 53, 26, 48, 54, 34, 74, 56, 49, 50, 52, 48, 51, 50, 52, 51, 52, 74, 55, 50, 48, 55, 53, 56, 55, 52, 59, 48, 48, 52, 46, 46, 46, 46, 46, 38, 35, 36, 34, 49, 56, 57, 48, 48, 48, 49, 56, 51, 52, 51, 51, 51, 50, 52, 52, 51, 50, 51, 48, 57, 37, 44, 50, 53, 51, 47, 62, 33, 57, 96, 96, 74, 35, 25, 40, 36, 28, 34, 28, 56, 28, 33, 35, 49, 42, 47, 58, 38, 17, 20, 21, 18, 22, 34, 40, 30, 45, 30, 42, 53, 38, 47, 25, 49, 49, 50, 47, 42, 46, 49, 44, 21, 20 };
			// text table for the tallest font, written as one literal like the 47 and 56 branches
			// instead of index by index; it begins 15, 23, 13, 15 like the other tables from
			// height 47 up.
			iaFontTextCharWidth = new byte[]{15,23,13,15,14,16,13,12,16,13,2,9,14,10,15,13,17,17,13,13,17,14,14,14,13,15,23,15,16,14,15,15,15,15,15,15,15,15,14,12,13,13,13,4,4,6,6,10,13,13,17,17,18,17,17,14,14,14,13,13,13,13,16,16,14,11,20,11,10,11,12,12,7,12,10,2,5,10,2,16,10,11,11,11,11,10,6,10,12,7,10,11,17,11,10,10,11,11,11,11,11,11,10,10,14,11,11,11,11,4,4,6,6,5,10,10,11,11,11,11,11,6,10,9,10,10,10,10,10,9,10,11,6,11,11,11,11,11,11,11,11,11,10,12,13,12,13,14,11,7,12,12,13,21,8,6,9,5,5,9,13,18,18,20,4,6,6,6,6,4,2,19,18,19,19,24,5,7,7,7,7,10,11,11,12,12,11,13,11,7,2,2,2,2,2,11,2,11,14,13,2,2,10,11,2,14,16,8};
		}
		else if (iFontHeight == 113)
		{
			iaFontCharWidth = new byte[]{50, 83, 52, 49, 51, 64, 46, 45, 49, 53, 26, 48, 54, 34, 74, 56, 49, 50, 52, 48, 51, 50, 52, 51, 52, 74, 55, 50, 48, 55, 53, 56, 55, 52, 59, 48, 48, 52, 46, 46, 46, 46, 46, 38, 35, 36, 34, 49, 56, 57, 48, 48, 48, 49, 56, 51, 52, 51, 51, 51, 50, 52, 52, 51, 50, 51, 48, 57, 37, 44, 50, 53, 51, 47, 62, 33, 57, 96, 96, 74, 35, 25, 40, 36, 28, 34, 28, 56, 28, 33, 35, 49, 42, 47, 58, 38, 17, 20, 21, 18, 22, 34, 40, 30, 45, 30, 42, 53, 38, 47, 25, 49, 49, 50, 47, 42, 46, 49, 44, 21, 20 };	
			iaFontTextCharWidth = new byte[]{15,23,13,15,14,16,13,12,16,13,2,9,14,10,15,13,17,17,13,13,17,14,14,14,13,15,23,15,16,14,15,15,15,15,15,15,15,15,14,12,13,13,13,4,4,6,6,10,13,13,17,17,18,17,17,14,14,14,13,13,13,13,16,16,14,11,20,11,10,11,12,12,7,12,10,2,5,10,2,16,10,11,11,11,11,10,6,10,12,7,10,11,17,11,10,10,11,11,11,11,11,11,10,10,14,11,11,11,11,4,4,6,6,5,10,10,11,11,11,11,11,6,10,9,10,10,10,10,10,9,10,11,6,11,11,11,11,11,11,11,11,11,10,12,13,12,13,14,11,7,12,12,13,21,8,6,9,5,5,9,13,18,18,20,4,6,6,6,6,4,2,19,18,19,19,24,5,7,7,7,7,10,11,11,12,12,11,13,11,7,2,2,2,2,2,11,2,11,14,13,2,2,10,11,2,14,16,8};
		}
	}
}
