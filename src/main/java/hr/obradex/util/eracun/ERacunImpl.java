/*
 * Holds the result state that concrete e-invoice types share: a currency code, an error code and
 * text, and a response id and timestamp. It also supplies a JAXB namespace prefix mapper so
 * marshalled XML uses fixed prefixes. The class is abstract and leaves every IERacun member to
 * subclasses. Its string fields start non-null, so each getter returns "" until its setter runs.
 */
package hr.obradex.util.eracun;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ERacunImpl implements IERacun {

	/**
	 * Currency code defaults to HRK until setKratval replaces it.
	 */
	private  String kratval = "HRK";
	private String kodGreske = "";
	private String sGreska = "";
	private String sOdgovorId = "";
	private String sOdgovorTimestamp = "";

	public String getKratval() {
		return kratval;
	}

	public void setKratval(String krat) {
		kratval = krat;
	}

	public String getKodGreske() {
		return kodGreske;
	}

	public void setKodGreske(String err) {
		kodGreske = err;
	}

	public String getOdgovorId() {
		return sOdgovorId;
	}

	public void setOdgovorId(String id) {
		sOdgovorId = id;
	}

	public String getOdgovorTimestamp() {
		return sOdgovorTimestamp;
	}

	public void setOdgovorTimestamp(String tm) {
		sOdgovorTimestamp = tm;
	}

	public String getGreska() {
		return sGreska;
	}

	public void setGreska(String err) {
		sGreska = err;
	}
	
	
	/**
	 * Scans the stack from the innermost frame and returns the source file name of the first frame
	 * whose method name exactly equals what. With no match it returns "".
	 */
	String GetCause(Throwable ex, String what)
	{
		String res = "";
		StackTraceElement[] stk = ex.getStackTrace();
		for (int i=0;i<stk.length;i++)
		{
			if (stk[i].getMethodName().compareTo(what)==0)
			{
				res = stk[i].getFileName();
				break;
			}				
		}
		return res;
	}		

	/**
	 * This is a non-static inner class, so creating it needs an enclosing ERacunImpl instance, for
	 * example this.new ERacunNamespacePrefixMapper() inside a subclass.
	 */
	public class ERacunNamespacePrefixMapper extends NamespacePrefixMapper
	{
	    private Map<String, String> namespaceMap = new HashMap<>();

	    public ERacunNamespacePrefixMapper()
	    {
			namespaceMap.put("http://www.w3.org/2001/XMLSchema", "xsd");
			namespaceMap.put("http://www.w3.org/2001/XMLSchema-instance", "xsi");
			namespaceMap.put("http://fina.hr/eracun/erp/OutgoingInvoicesData/v3.2", "env");
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", "cbc");
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", "cac");
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonSignatureComponents-2", "sig");
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:SignatureAggregateComponents-2", "sac");
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:SignatureBasicComponents-2", "sbc");
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2", "ext");
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:QualifiedDataTypes-2", "qdt");
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", "udt");
	        namespaceMap.put("urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2", "ccts-cct");
	        namespaceMap.put("http://www.w3.org/2000/09/xmldsig#", "ds");
	        namespaceMap.put("http://uri.etsi.org/01903/v1.3.2#", "xades");
	        // The empty prefix makes the invoice namespace the default namespace, so its elements
	        // are written without a prefix.
	        namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:Invoice-2", "");
	    }

	    @Override
	    public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix)
	    {
	        // A mapped URI always gets its fixed prefix, and any other URI keeps the marshaller's
	        // suggestion.
	        return namespaceMap.getOrDefault(namespaceUri, suggestion);
	    }

	    @Override
	    public String[] getPreDeclaredNamespaceUris()
	    {
	        Set<String> keys = namespaceMap.keySet();
	        // The marshaller declares these URIs up front on the root element. Their order follows
	        // HashMap iteration, not the put order above.
	        return keys.toArray(new String[keys.size()]);
	    }
	}	

	
}
