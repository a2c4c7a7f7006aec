/*
 * Collects fixed printer control sequences as static byte arrays, grouped by purpose: line and
 * image control, hardware, text style, character code table, bar code style and type, and print
 * density. Most arrays are three bytes long: an escape prefix (0x1b or 0x1d), a command byte and a
 * one-byte parameter. CTL_LF is a single byte, HW_INIT is two and BEEPER is four.
 * QR_Printer.printImage writes LINE_SPACE_24, SELECT_BIT_IMAGE_MODE and CTL_LF around its raster
 * data, and the other arrays are meant to be written to a stream the same way.
 */
package hr.obradex.kasatrg.qr_test;

/**
 * CMD bytearrays can be wrote directly to 
 * an opened OutputStream (serial or usb).
 *
 */
public class Commands {
	
	// Line feed, beeper, line spacing, bit image mode
	public static final byte[] CTL_LF 				= new byte[]{(byte)0x0A};
	/**
	 * Unlike the three-byte entries, this sequence carries two parameter bytes after the command
	 * byte.
	 */
	public static final byte[] BEEPER 				= new byte[]{(byte)0x1B, (byte)0x42, (byte)0x05, (byte)0x09}; 
	/**
	 * The spacing parameter is written in decimal, not hex; printImage sends this before each of
	 * its 24-row bands of image data.
	 */
	public static final byte[] LINE_SPACE_24 		= new byte[]{(byte)0x1B, (byte)0x33, (byte)24}; 
	public static final byte[] LINE_SPACE_30 		= new byte[]{(byte)0x1B, (byte)0x33, (byte)30}; 
	/**
	 * The third byte is decimal 33, not hex. The stream must next carry a two-byte width, low byte
	 * first, and then three bytes per column, which is exactly how printImage follows it.
	 */
	public static final byte[] SELECT_BIT_IMAGE_MODE= new byte[]{(byte)0x1B, (byte)0x2A, (byte)33};
	
	
	// Hardware
	public static final byte[] HW_INIT 					= new byte[]{ 0x1b, 0x40 };
	public static final byte[] CD_KICK_2 				= new byte[]{ 0x1b, 0x70, 0x00 };  // Sends a pulse to pin 2
	public static final byte[] CD_KICK_5 				= new byte[]{ 0x1b, 0x70, 0x01 }; // Sends a pulse to pin 5
	/**
	 * Both cut sequences share their prefix and command byte and differ only in the last byte,
	 * 0x00 or 0x01.
	 */
	public static final byte[] PAPER_FULL_CUT 			= new byte[]{ 0x1d, 0x56, 0x00 }; 
	public static final byte[] PAPER_PART_CUT 			= new byte[]{ 0x1d, 0x56, 0x01 }; 
	
	
	// Text formatting
	public static final byte[] TXT_NORMAL 				= new byte[]{ 0x1b, 0x21, 0x00 }; 
	public static final byte[] TXT_2HEIGHT 				= new byte[]{ 0x1b, 0x21, 0x10 }; 
	public static final byte[] TXT_2WIDTH 				= new byte[]{ 0x1b, 0x21, 0x20 };
	public static final byte[] TXT_4SQUARE 				= new byte[]{ 0x1b, 0x21, 0x30 }; 
	
	
	/**
	 * Each group below shares its first two bytes and switches state with the last byte;
	 * TXT_UNDERL2_ON uses parameter 0x02.
	 */
	public static final byte[] TXT_UNDERL_OFF 			= new byte[]{ 0x1b, 0x2d, 0x00 }; 
	public static final byte[] TXT_UNDERL_ON 			= new byte[]{ 0x1b, 0x2d, 0x01 }; 
	public static final byte[] TXT_UNDERL2_ON 			= new byte[]{ 0x1b, 0x2d, 0x02 }; 
	public static final byte[] TXT_BOLD_OFF 			= new byte[]{ 0x1b, 0x45, 0x00 }; 
	public static final byte[] TXT_BOLD_ON 				= new byte[]{ 0x1b, 0x45, 0x01 }; 
	public static final byte[] TXT_FONT_A 				= new byte[]{ 0x1b, 0x4d, 0x00 }; 
	public static final byte[] TXT_FONT_B 				= new byte[]{ 0x1b, 0x4d, 0x01 }; 
	public static final byte[] TXT_ALIGN_LT 			= new byte[]{ 0x1b, 0x61, 0x00 }; 
	public static final byte[] TXT_ALIGN_CT 			= new byte[]{ 0x1b, 0x61, 0x01 }; 
	public static final byte[] TXT_ALIGN_RT 			= new byte[]{ 0x1b, 0x61, 0x02 }; 
	
	
	// Charcode
	public static final byte[] CHARCODE_PC437 			= new byte[]{ 0x1b, 0x74, 0x00 };
	public static final byte[] CHARCODE_JIS 			= new byte[]{ 0x1b, 0x74, 0x01 }; 
	public static final byte[] CHARCODE_PC850 			= new byte[]{ 0x1b, 0x74, 0x02 }; 
	public static final byte[] CHARCODE_PC860 			= new byte[]{ 0x1b, 0x74, 0x03 }; 
	public static final byte[] CHARCODE_PC863 			= new byte[]{ 0x1b, 0x74, 0x04 }; 
	public static final byte[] CHARCODE_PC865 			= new byte[]{ 0x1b, 0x74, 0x05 }; 
	public static final byte[] CHARCODE_WEU 			= new byte[]{ 0x1b, 0x74, 0x06 }; 
	public static final byte[] CHARCODE_GREEK 			= new byte[]{ 0x1b, 0x74, 0x07 }; 
	public static final byte[] CHARCODE_HEBREW 			= new byte[]{ 0x1b, 0x74, 0x08 }; 
	public static final byte[] CHARCODE_PC1252 			= new byte[]{ 0x1b, 0x74, 0x10 }; 
	public static final byte[] CHARCODE_PC866 			= new byte[]{ 0x1b, 0x74, 0x12 }; 
	public static final byte[] CHARCODE_PC852 			= new byte[]{ 0x1b, 0x74, 0x13 }; 
	public static final byte[] CHARCODE_PC858 			= new byte[]{ 0x1b, 0x74, 0x14 }; 
	/**
	 * The (byte) cast on 0x74 gives the same value as the uncast literal in the neighbouring
	 * entries, since 0x74 fits in a signed byte.
	 */
	public static final byte[] CHARCODE_THAI42 			= new byte[]{ 0x1b, (byte)0x74, 0x15 }; 
	public static final byte[] CHARCODE_THAI11 			= new byte[]{ 0x1b, 0x74, 0x16 }; 
	public static final byte[] CHARCODE_THAI13 			= new byte[]{ 0x1b, 0x74, 0x17 }; 
	public static final byte[] CHARCODE_THAI14 			= new byte[]{ 0x1b, 0x74, 0x18 }; 
	public static final byte[] CHARCODE_THAI16 			= new byte[]{ 0x1b, 0x74, 0x19 }; 
	public static final byte[] CHARCODE_THAI17 			= new byte[]{ 0x1b, 0x74, 0x1a }; 
	public static final byte[] CHARCODE_THAI18 			= new byte[]{ 0x1b, 0x74, 0x1b }; 
	
	
	// Printing Style
	public static final byte[] BARCODE_TXT_OFF 			= new byte[]{ 0x1d, 0x48, 0x00 };
	public static final byte[] BARCODE_TXT_ABV 			= new byte[]{ 0x1d, 0x48, 0x01 }; 
	public static final byte[] BARCODE_TXT_BLW 			= new byte[]{ 0x1d, 0x48, 0x02 };
	public static final byte[] BARCODE_TXT_BTH 			= new byte[]{ 0x1d, 0x48, 0x03 };
	public static final byte[] BARCODE_FONT_A 			= new byte[]{ 0x1d, 0x66, 0x00 }; 
	public static final byte[] BARCODE_FONT_B 			= new byte[]{ 0x1d, 0x66, 0x01 }; 
	/**
	 * Height and width carry fixed decimal parameters, 100 and 3, so a different size needs a
	 * different array.
	 */
	public static final byte[] BARCODE_HEIGHT 			= new byte[]{ 0x1d, 0x68, 100 }; 
	public static final byte[] BARCODE_WIDTH 			= new byte[]{ 0x1d, 0x77, 3 }; 
	
	// Barcode Type
	public static final byte[] BARCODE_UPC_A 			= new byte[]{ 0x1d, 0x6b, 0x00 };
	public static final byte[] BARCODE_UPC_E 			= new byte[]{ 0x1d, 0x6b, 0x01 };
	public static final byte[] BARCODE_EAN13 			= new byte[]{ 0x1d, 0x6b, 0x02 };
	public static final byte[] BARCODE_EAN8 			= new byte[]{ 0x1d, 0x6b, 0x03 };
	public static final byte[] BARCODE_CODE39 			= new byte[]{ 0x1d, 0x6b, 0x04 };
	public static final byte[] BARCODE_ITF 				= new byte[]{ 0x1d, 0x6b, 0x05 };
	public static final byte[] BARCODE_NW7 				= new byte[]{ 0x1d, 0x6b, 0x06 };
	
	// Printing Density
	public static final byte[] PD_N50 					= new byte[]{ 0x1d, 0x7c, 0x00 };
	public static final byte[] PD_N37 					= new byte[]{ 0x1d, 0x7c, 0x01 }; 
	public static final byte[] PD_N25 					= new byte[]{ 0x1d, 0x7c, 0x02 }; 
	public static final byte[] PD_N12 					= new byte[]{ 0x1d, 0x7c, 0x03 }; 
	public static final byte[] PD_0 					= new byte[]{ 0x1d, 0x7c, 0x04 };
	public static final byte[] PD_P50 					= new byte[]{ 0x1d, 0x7c, 0x08 };
	public static final byte[] PD_P37 					= new byte[]{ 0x1d, 0x7c, 0x07 };
	public static final byte[] PD_P25 					= new byte[]{ 0x1d, 0x7c, 0x06 };
	public static final byte[] PD_P12 					= new byte[]{ 0x1d, 0x7c, 0x05 };
	
	
	/**
	 * The private constructor keeps the class from being instantiated, so only its static arrays
	 * are used.
	 */
	private Commands() { }
	
}
