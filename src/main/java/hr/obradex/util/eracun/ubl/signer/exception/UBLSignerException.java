package hr.obradex.util.eracun.ubl.signer.exception;

/**
 * Checked exception thrown by the UBL signer; each constructor only passes its arguments to
 * Exception.
 */
public class UBLSignerException extends Exception {

	/**
	 * Fixed so serialized instances stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 4587469790698343320L;

	/**
	 * Custom implementation for UBL Exception, based on passed Throwable.
	 */
	public UBLSignerException(Throwable pThrowable) {
		// The cause's toString becomes the message, as Exception does for this constructor.
		super(pThrowable);
	}

	/**
	 * Custom implementation for UBL Exception, based on passed message.
	 */
	public UBLSignerException(String pMessage) {
		super(pMessage);
	}

	/**
	 * Custom implementation for UBL Exception, based on passed message and
	 * Throwable.
	 */
	public UBLSignerException(String pMessage, Throwable pThrowable) {
		super(pMessage, pThrowable);
	}

}
