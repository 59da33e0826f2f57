/*
 * Encodes bytes as standard Base64 text, with padding and no line breaks.
 */
import java.util.Base64;

/*
 *  Transdata
 *    データの変換
 */
public class Transdata {

	// バイナリをBase64テキストに
	public static String bin_to_base64(byte[] bin) {
		return Base64.getEncoder().encodeToString(bin);
	}
}
