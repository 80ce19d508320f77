/*
 * Exception subtype that also holds the int constant NO_ERROR, set to zero in a static
 * initializer.
 */
package app.crypto2;

public final class DecryptErrorCode extends AesDecryptException {

	public static final int NO_ERROR;

	static {
		NO_ERROR = 0;
	}
}
