package hr.obradex.util.eracun.ubl.signer.constants;

/**
 * Common constants for UBL files.
 */
public interface InvoiceConstants {

	/**
	 * Tag used for invoicing.
	 */
	String RACUN_TAG = "Invoice";
	
	/**
	 * Tag used for discounting.
	 */
	String ODOBRENJE_TAG = "CreditNote";

	/**
	 * Tag used for reminders.
	 */
	String OPOMENA_TAG = "Reminder";

	/**
	 * ID of Signatures tag used in a document.
	 */
	String SIGN_TAG_ID = "datasignature_1";

	/**
	 * Element name for Invoice/CreditNote/Reminder
	 */
	String INVOICE_SIGNATURE_HOLDER_ELEMENT = "sac:SignatureInformation";

	/**
	 * Right tag.
	 */
	String RIGHT = ">";

	/**
	 * Left tag.
	 */
	String LEFT = "<";

	/**
	 * Left end tag.
	 */
	String LEFT_END = "</";

	/**
	 * Tags that are base64 encoded(Logo and attachment).
	 */
	String[] B64_TAGS = { "logo", "privitak" };

	/**
	 * Constant names the XML declaration's encoding attribute; ENC_DEF is the value to use when
	 * none is given.
	 */
	String ENCODING = "encoding";
	String ENC_DEF = "utf-8";
	/**
	 * Namespace URI bound to the xsi prefix in UBL documents.
	 */
	String XSI_URI_DEF = "http://www.w3.org/2001/XMLSchema-instance";
	
	
}
