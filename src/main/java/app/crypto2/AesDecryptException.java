/*
 * Checked exception type whose only constructor supplies one fixed message string.
 */
package app.crypto2;

public class AesDecryptException extends Exception {

	private static final long serialVersionUID = 1L;

	public AesDecryptException() {
		super("decrypt AES error");
	}
}
