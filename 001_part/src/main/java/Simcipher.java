/*
 * Generates a new 2048-bit RSA key pair. A runtime without RSA raises an unchecked
 * RuntimeException.
 */
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/*
 *  Simcipher
 *    暗号鍵の生成
 */
public class Simcipher {

	// RSA鍵ペアを生成
	public static KeyPair generate_keypair() {
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(2048);
			return kpg.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
