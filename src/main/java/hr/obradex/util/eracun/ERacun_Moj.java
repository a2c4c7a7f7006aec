/*
 * Builds, reads and serializes an outgoing e-invoice: a UBL Invoice and UBL AttachedDocument
 * elements wrapped in an OutgoingInvoicesData envelope, whose header and outgoing-invoice entry
 * repeat some invoice fields. One constructor assembles an empty tree and writes fixed defaults.
 * The other unmarshals an existing envelope from a file. Both leave envelope, header, invoice and
 * eracun pointing into the same tree. Getters walk that tree and return empty values when a part
 * is missing, setters create missing nodes on demand through the JAXB object factories, and
 * marshall serializes the parts separately and splices them into one XML string.
 */
package hr.obradex.util.eracun;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3.OutgoingInvoicesData;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.attacheddocument_2.AttachedDocumentType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.AddressLineType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.AddressType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.AllowanceChargeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.AttachmentType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ContactType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.CountryType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.CustomerPartyType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.DeliveryType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.DocumentReferenceType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.FinancialAccountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.InvoiceLineType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ItemIdentificationType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ItemPropertyType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ItemType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.MonetaryTotalType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.OrderReferenceType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyIdentificationType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyLegalEntityType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyNameType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PaymentMeansType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PeriodType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PriceType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.SupplierPartyType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.TaxCategoryType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.TaxSchemeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.TaxSubtotalType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.TaxTotalType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ActualDeliveryDateType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ActualDeliveryTimeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.AllowanceChargeReasonType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.AllowanceTotalAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.AmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.BaseAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.BaseQuantityType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.BuildingNumberType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CalculationSequenceNumericType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ChargeIndicatorType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ChargeTotalAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CityNameType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CompanyIDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CopyIndicatorType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CustomizationIDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.DescriptionType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.DocumentCurrencyCodeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ElectronicMailType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.EmbeddedDocumentBinaryObjectType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.EndDateType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IdentificationCodeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.InstructionIDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.InstructionNoteType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.InvoiceTypeCodeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.InvoicedQuantityType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IssueDateType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IssueTimeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.LineExtensionAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.LineType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.MultiplierFactorNumericType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.NameType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.NoteType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ParentDocumentIDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PayableAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PayableRoundingAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PaymentChannelCodeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PaymentDueDateType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PaymentIDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PaymentMeansCodeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PercentType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PostalZoneType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PriceAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ProfileIDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.RegistrationNameType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.StartDateType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.StreetNameType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxExclusiveAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxExemptionReasonType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxInclusiveAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxTypeCodeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxableAmountType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.UBLVersionIDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ValueType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.AccountingDocumentLabelType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionAgencyIDType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionAgencyNameType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionAgencyURIType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionContentType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionReasonCodeType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionReasonType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionURIType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.InvoiceIssuePlaceType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.InvoiceIssuerType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.IssuerLogoType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.UBLExtensionType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.UBLExtensionsType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.invoice_2.InvoiceType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.invoice_2.ObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Getters catch every exception on their path and return a default: empty text, 0, false, null for
 * dates or an empty array. To a caller, a missing node therefore looks the same as an empty value.
 * Setters instead build whatever nodes are absent along the path before writing, so a setter can
 * turn a sparse tree into a fuller one as a side effect.
 */
public class ERacun_Moj extends ERacunImpl implements IERacun {
	/**
	 * One factory per schema package: invoice root, envelope, basic components, extension
	 * components, aggregate components and attached document. Every node the setters create comes
	 * from one of these, which keeps each created element in the namespace its package declares.
	 */
	ObjectFactory objFactory = new ObjectFactory();
	hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3.ObjectFactory objFactEnv = new hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3.ObjectFactory();	
	/**
	 * envelope, header and invoice get fresh objects here, and each constructor then replaces
	 * them. The no-argument constructor creates new ones and links them. The file constructor
	 * points them at the parts of the unmarshalled envelope.
	 */
	OutgoingInvoicesData envelope = objFactEnv.createOutgoingInvoicesData();
	OutgoingInvoicesData.Header header = objFactEnv.createOutgoingInvoicesDataHeader();
	OutgoingInvoicesData.OutgoingInvoice invoice = objFactEnv.createOutgoingInvoicesDataOutgoingInvoice();
	hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ObjectFactory objFactCbc = new hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ObjectFactory();
	hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ObjectFactory objFactExt = new hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ObjectFactory();
	hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ObjectFactory objFactCac = new hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ObjectFactory();
	hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.attacheddocument_2.ObjectFactory objFactAtt = new hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.attacheddocument_2.ObjectFactory();

    /**
     * eracun is the Invoice root held inside the InvoiceEnvelope of invoice. Nearly every getter
     * and setter reads or writes through it, so it must be non-null before any of them run, which
     * both constructors ensure on success.
     */
    InvoiceType eracun;
    /**
     * Raw bytes of the loaded file, filled only by the file constructor and not used elsewhere in
     * this class.
     */
    byte[] data;
    
    /**
     * Creates an empty envelope holding one outgoing invoice with an empty Invoice. Any failure
     * during construction is printed and rethrown as a BMException that carries only the localized
     * message.
     */
    public ERacun_Moj() throws BMException {
    	try {
	    	//create
	    	envelope = objFactEnv.createOutgoingInvoicesData();
	    	header = objFactEnv.createOutgoingInvoicesDataHeader();
	    	invoice = objFactEnv.createOutgoingInvoicesDataOutgoingInvoice();
	    	eracun = objFactory.createInvoiceType();      
		    //connect
	    	envelope.setHeader(header);
	    	OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope invlop = objFactEnv.createOutgoingInvoicesDataOutgoingInvoiceInvoiceEnvelope();
	    	invlop.setAny(eracun);
	    	invoice.setInvoiceEnvelope(invlop);
	    	envelope.getOutgoingInvoice().add(invoice);
	    	//default values
	        dodaj_fiksno();
	        header.setInvoiceType(Integer.parseInt(getProdavacOIB()));
	    	header.setSupplierID(this.getVrstaRacuna());
	    }catch (Exception e) {e.printStackTrace(); throw new BMException(e.getLocalizedMessage());}
    }
    /**
     * Loads an envelope from p_file. The whole file is read into data and unmarshalled with a
     * context for the envelope package. The fields are then pointed at its header, its first
     * OutgoingInvoice and that entry's Invoice. An UnmarshalException becomes a BMException whose
     * message joins GetCause's result for the linked exception with that exception's message. Any
     * other failure, such as an unreadable file, becomes a BMException with the localized message.
     */
    public ERacun_Moj(String p_file) throws BMException {
    	try {
	   		data = Files.readAllBytes(Paths.get(p_file));
	   		ByteArrayInputStream input = new ByteArrayInputStream(data);
			JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3");
		    Unmarshaller u = jcu.createUnmarshaller();
		    envelope=(OutgoingInvoicesData)u.unmarshal(input);
	    	header = envelope.getHeader();
	    	// Only the first OutgoingInvoice is used. Further entries stay in envelope and are
	    	// marshalled, but no getter or setter reaches them. An empty list makes get(0) throw,
	    	// and construction fails with BMException.
	    	invoice = (OutgoingInvoicesData.OutgoingInvoice)envelope.getOutgoingInvoice().get(0);
	    	eracun = invoice.getInvoiceEnvelope().getAny();
		}catch (UnmarshalException ue) {throw new BMException("["+GetCause(ue.getLinkedException(), "serializeBody")+"]\n"+ue.getLinkedException().getMessage());}
		catch (Exception e) {throw new BMException(e.getLocalizedMessage());}
    }
	/**
	 * Compact output. marshall(true) gives indented XML.
	 */
	@Override public String marshall() throws BMException{ 
		return marshall(false);
	}
	/**
	 * Marshals in three passes with one Marshaller whose prefix mapper and schema location change
	 * before each pass, then stitches the texts together. Each part is marshalled on its own so
	 * its root can carry its own default namespace and schemaLocation. At least one attached
	 * document must exist, because the first pass reads get(0) of the AttachedDocumentEnvelope.
	 * Without one, the call fails and the error surfaces as BMException.
	 */
	@Override public String marshall(boolean p_pretty) throws BMException{ 
		String string_xml = "";
		String string_inv = "";
		String string_atd = "";
		try {
			// A single context built from the envelope class serves all three passes.
			JAXBContext jcu = JAXBContext.newInstance(OutgoingInvoicesData.class); 
		    StringWriter st = new StringWriter();
			Marshaller m = null;
			m = jcu.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,(p_pretty)?Boolean.TRUE:Boolean.FALSE);
			st = new StringWriter();
			// Pass one writes the first AttachedDocument with its namespace as default, so its
			// root comes out as an unprefixed AttachedDocument element, which is the text searched
			// for below.
			m.setProperty("com.sun.xml.bind.namespacePrefixMapper",new AttachmentPrefixMapper());
			m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION,"urn:oasis:names:specification:ubl:schema:xsd:AttachedDocument-2 UBL-AttachedDocument-2.1.xsd");
			m.marshal(envelope.getOutgoingInvoice().get(0).getAttachedDocumentEnvelope().getAny().get(0), st);			
			string_atd = st.toString();

		    st = new StringWriter();
			// Pass two writes the Invoice, again with its own namespace as default and with its
			// own schemaLocation value. The mapper is replaced before the schema location, but
			// both are set before marshal runs, so the order between them does not matter.
			m.setProperty("com.sun.xml.bind.namespacePrefixMapper",new InvoicePrefixMapper());
			m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION,"urn:oasis:names:specification:ubl:schema:xsd:Invoice-2 HRInvoice.xsd");
			m.marshal(envelope.getOutgoingInvoice().get(0).getInvoiceEnvelope().getAny(), st);			
			string_inv = st.toString();

			st = new StringWriter();
			// Pass three writes the whole envelope with an empty schemaLocation. The envelope
			// mapper gives the Invoice and AttachedDocument elements the inv and atd prefixes, and
			// replace_chunk looks for those prefixes.
			m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION,"");
			m.setProperty("com.sun.xml.bind.namespacePrefixMapper",new EnvelopePrefixMapper());
			m.marshal(envelope, st);
			string_xml = st.toString();
			// Cutting at the root element drops the sub-document's XML declaration. clean_ns then
			// removes namespace declarations the chunk does not use, and the result replaces the
			// atd:AttachedDocument element in the envelope text. replace_chunk swaps only the
			// first such element.
			string_atd = clean_ns(string_atd.substring(string_atd.indexOf("<AttachedDocument")),"AttachedDocument");
			string_xml = replace_chunk(string_xml, "atd:AttachedDocument", string_atd);
			// The Invoice chunk gets the same trimming and cleanup and replaces the inv:Invoice
			// element. This runs after the attachment replacement, and each search starts at the
			// beginning of the current text.
			string_inv = clean_ns(string_inv.substring(string_inv.indexOf("<Invoice")),"Invoice");
			string_xml = replace_chunk(string_xml, "inv:Invoice", string_inv);
			// Finally the envelope root is cleaned, so prefixes pre-declared by the mapper but
			// used by no element in the spliced result disappear from it.
			string_xml = clean_ns(string_xml,"OutgoingInvoicesData");
 			
			return string_xml;
		}catch (MarshalException ue) {
			ue.printStackTrace();
			throw new BMException("["+GetCause(ue.getLinkedException(), "serializeBody")+"]\n"+ue.getLinkedException().getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getLocalizedMessage());
		}
	}
	/**
	 * Rewrites the opening <tag ...> of src so it keeps only needed namespace declarations, and
	 * returns src with that tag replaced. An attribute without a colon, such as a default xmlns,
	 * always stays. A prefixed attribute stays when the part after its colon starts with
	 * schemaLocation, xsi or xsd, or when an element '<part:' appears after the tag. Any exception
	 * is printed and src is returned unchanged.
	 */
	public String clean_ns(String src,String tag){
		String res = src;
    	try{
			// bt finds the tag followed by a space, so a tag with no attributes is not matched. et
			// is the first '>' after it.
			int bt = src.indexOf("<"+tag+" ");
			int et = src.indexOf(">",bt);
			// Skips '<', the tag name and the space. For tag Invoice in '<Invoice xmlns="a">', bt
			// is 0, and 0 + 7 + 2 = 9 is where xmlns begins.
			String str = src.substring(bt+tag.length()+2,et);
		
	    	// Each match is one attribute: a lazy run of characters ending either at whitespace
	    	// followed by an even number of double quotes up to the end of the text, or at the end
	    	// itself. An even count means the whitespace lies outside any quoted value, so
	    	// xsi:schemaLocation="a b" stays one attribute despite its inner space.
	    	Pattern p=Pattern.compile("(.+?)(\\s+(?=(?:(?:[^\"]*\"){2})*[^\"]*$)|$)");
	    	Matcher m=p.matcher(str);
	    	String filtered="";
	    	String line="";
	    	String attr="";
	    	String val="";
	    	String xat="";
	    	String xns="";
	    	int xidx=0;
	    	// For xmlns:cac="..." the attribute name is xmlns:cac, the prefix part is xmlns and
	    	// xns is cac. The declaration survives only if '<cac:' occurs after et. For
	    	// xsi:schemaLocation, xns is schemaLocation, so it is always kept, and xmlns:xsi is
	    	// kept because xns is xsi.
	    	for(int i=0;m.find();i++){
	    		line=m.group(1);
	    		// Each attribute must contain '='. One without it makes indexOf return -1,
	    		// substring throws, and the catch returns the original src.
	    		attr = line.substring(0,line.indexOf("="));
	    		val = line.substring(line.indexOf("=")+1);
	    		xidx = attr.indexOf(":");
	    		if(xidx>0){
	    			xat = attr.substring(0,xidx);
	    			xns = attr.substring(xidx+1);
	    			// The usage search starts at et, so a prefix counts as used only if an element
	    			// after the opening tag carries it. A prefix that appears only in attribute
	    			// names or values later in the text does not count.
	    			if(xns.startsWith("schemaLocation") || xns.startsWith("xsi") ||xns.startsWith("xsd") || src.indexOf("<"+xns+":",et)>=0)
	    			{
		    			filtered=filtered + " " + line ;
	    			}
	    		}else{
	    			// Unprefixed attributes are kept as they are, which includes the default
	    			// namespace declaration and any ordinary attribute on the root.
	    			filtered=filtered + " " + line;
	    		}
	    	}
	    	// Kept attributes are joined with single spaces, so the rebuilt tag loses the original
	    	// spacing and line breaks between attributes. Everything after the tag is left
	    	// untouched.
	    	res = src.substring(0,bt)+"<"+tag+ filtered+">" + src.substring(et+1);
    	}catch(Exception e){
    		System.out.println("clean_ns: "+e.getMessage()); e.printStackTrace();
    	}
		return res; 
	}
	/**
	 * Replaces the first element named tag in src with chunk. The span runs from its opening
	 * '<tag' through the first '</tag' after it, plus the closing '>'. The skip of tag.length()+3
	 * covers '</', the name and '>': inv:Invoice has 11 characters, and '</inv:Invoice>' has 14.
	 * If the tag is absent, substring(0, -1) throws and src comes back unchanged after the error
	 * is printed.
	 */
	public String replace_chunk(String src, String tag, String chunk){
		String res = src;
    	try{
			int bt = src.indexOf("<"+tag);
			int et = src.indexOf("</"+tag,bt);
			res = src.substring(0,bt)+ chunk + src.substring(et+tag.length()+3);
    	}catch(Exception e){
    		System.out.println("replace_chunk: "+e.getMessage()); e.printStackTrace();
    	}
		return res; 
	}

	
   	@Override public int getIzvor(){return 2;}
	
	/**
	 * Reads the header InvoiceType. Returns -1 when it cannot be read.
	 */
	@Override public int getVrstaRacuna(){int r=-1;try{r=header.getInvoiceType();}catch(Exception e){}; return r;}
	/**
	 * Writes only while the header value is still 0, so once a non-zero type is stored, later
	 * calls leave it as it is.
	 */
	@Override public void setVrstaRacuna(int tip){if (header.getInvoiceType()==0) header.setInvoiceType(tip);}
	@Override public String getProfil(){String r="";try{r=eracun.getProfileID().getValue();}catch(Exception e){}; return r;}
	/**
	 * Profile, UBL version, customization and type-code setters share one shape: reuse the
	 * existing node or create and attach a new one, then overwrite its value. Their getters return
	 * empty text when the node is missing.
	 */
	@Override public void setProfil(String profil){ProfileIDType id= eracun.getProfileID(); if(id==null){id = objFactCbc.createProfileIDType(); eracun.setProfileID(id);} id.setValue(profil);}
	@Override public String getVerzijaUBLa(){String r="";try{r=eracun.getUBLVersionID().getValue();}catch(Exception e){}; return r;}
	@Override public void setVerzijaUBLa(String id){UBLVersionIDType ublId = eracun.getUBLVersionID(); if (ublId==null){ublId=objFactCbc.createUBLVersionIDType(); eracun.setUBLVersionID(ublId);} ublId.setValue(id);}
	@Override public String getKastomizacija(){String r="";try{r=eracun.getCustomizationID().getValue();}catch(Exception e){}; return r;}
	@Override public void setKastomizacija(String id){CustomizationIDType custId = eracun.getCustomizationID(); if (custId==null){custId=objFactCbc.createCustomizationIDType(); eracun.setCustomizationID(custId);} custId.setValue(id);}
	@Override public String getTipRacuna(){String r="";try{r=eracun.getInvoiceTypeCode().getValue();}catch(Exception e){}; return r;}
	@Override public void setTipRacuna(String tip){InvoiceTypeCodeType it = eracun.getInvoiceTypeCode(); if(it==null){it=objFactCbc.createInvoiceTypeCodeType(); eracun.setInvoiceTypeCode(it);} it.setValue(tip);}

	/**
	 * Takes the header SupplierID as text and uses the supplier party's EndpointID only when that
	 * text is blank.
	 */
	@Override public String getProdavacOIB(){String r="";try{r=String.valueOf(header.getSupplierID());}catch(Exception e){}; if(r.trim().isEmpty())r=eracun.getAccountingSupplierParty().getParty().getEndpointID().getValue();return r;}
	/**
	 * The identifier is parsed through Double and truncated to a long for the header, while
	 * CompanyID keeps the original string. "01234567890" is stored as 1234567890 in the header but
	 * unchanged in CompanyID. Text that is not a number throws NumberFormatException before the
	 * header or the invoice tree is touched.
	 */
	@Override public void setProdavacOIB(String oib) throws NumberFormatException{Double d = Double.parseDouble(oib);Long l = d.longValue(); header.setSupplierID(l);
        SupplierPartyType asp = eracun.getAccountingSupplierParty(); if (asp == null){ asp = objFactCac.createSupplierPartyType();  eracun.setAccountingSupplierParty(asp); }
        PartyType p = asp.getParty(); if (p == null){ p = objFactCac.createPartyType();  asp.setParty(p); }
        // Only the first PartyLegalEntity is used. One is added when the list is empty, and
        // setProdavacNaziv writes RegistrationName into the same entry.
        PartyLegalEntityType ple = p.getPartyLegalEntity().isEmpty() ? null : p.getPartyLegalEntity().get(0); if (ple == null){ ple = objFactCac.createPartyLegalEntityType();  p.getPartyLegalEntity().add(ple); }
        CompanyIDType cid = ple.getCompanyID(); if (cid == null){ cid = objFactCbc.createCompanyIDType();  ple.setCompanyID(cid); }
        cid.setValue(oib);
	}
	
	/**
	 * Reads the first PartyName, which setProdavacNaziv keeps equal to the first legal entity's
	 * RegistrationName.
	 */
	@Override public String getProdavacNaziv(){String r;
		try {r=eracun.getAccountingSupplierParty().getParty().getPartyName().get(0).getName().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * Writes the same text to the first PartyName and to the first PartyLegalEntity's
	 * RegistrationName, creating each if missing. The two stay equal as long as both are set
	 * through this method.
	 */
	@Override public void setProdavacNaziv(String nazpart){
        SupplierPartyType acp = eracun.getAccountingSupplierParty(); if (acp==null){ acp=objFactCac.createSupplierPartyType();  eracun.setAccountingSupplierParty(acp); }
        PartyType pt = acp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  acp.setParty(pt); }
        List<PartyNameType> partyNameList = pt.getPartyName(); //To modify the list, make modifications directly on the returned list. 
        PartyNameType pn = null; if(partyNameList.size()==0){ pn=objFactCac.createPartyNameType(); partyNameList.add(pn);; }else{pn=partyNameList.get(0);}
        NameType nt = pn.getName(); if (nt==null){ nt=objFactCbc.createNameType();  pn.setName(nt); }
        nt.setValue(nazpart);
        PartyLegalEntityType ple = pt.getPartyLegalEntity().isEmpty() ? null : pt.getPartyLegalEntity().get(0); if (ple == null){ ple = objFactCac.createPartyLegalEntityType();  pt.getPartyLegalEntity().add(ple); }
        RegistrationNameType rn = ple.getRegistrationName(); if (rn == null){ rn = objFactCbc.createRegistrationNameType();  ple.setRegistrationName(rn); }
        rn.setValue(nazpart);
	}

	/**
	 * Rebuilds the supplier's first AddressLine from the four address parts as 'street number,
	 * zone city', trimming each half. Street Main, number 5, zone 10000 and city Town give 'Main
	 * 5, 10000 Town'. Without a number the result is 'Main, 10000 Town'. With nothing set it is ',
	 * '. Each of the four supplier address setters calls this after writing its own part.
	 */
	private void updateProdavacAddressLine(){
		// The parts are read before any node is created below, and a missing part reads as empty
		// text through its getter.
		String adresa = getProdavacAdresa();
		String kbr = getProdavacKbr();
		String posta = getProdavacPosta();
		String mjesto = getProdavacMjesto();
        SupplierPartyType asp = eracun.getAccountingSupplierParty(); if (asp == null){ asp = objFactCac.createSupplierPartyType();  eracun.setAccountingSupplierParty(asp); }
        PartyType p = asp.getParty(); if (p == null){ p = objFactCac.createPartyType();  asp.setParty(p); }
        AddressType pa = p.getPostalAddress(); if (pa == null){ pa = objFactCac.createAddressType();  p.setPostalAddress(pa); }
        List<AddressLineType> alList = pa.getAddressLine(); //To modify the list, make modifications directly on the returned list. 
        AddressLineType al = null; if(alList.size()==0){ al=objFactCac.createAddressLineType(); alList.add(al);; }else{al=alList.get(0);}
        LineType l = al.getLine(); if (l==null){ l=objFactCbc.createLineType();  al.setLine(l); }
		l.setValue(new StringBuilder(adresa + " " + kbr).toString().trim() + ", " + new StringBuilder(posta + " " + mjesto).toString().trim());
	}
	@Override public String getProdavacAdresa(){String r;
		try {r=eracun.getAccountingSupplierParty().getParty().getPostalAddress().getStreetName().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * Street, building number, postal zone and city setters share one shape: ensure the supplier
	 * party, its PostalAddress and the field node exist, write the value, then refresh the address
	 * line so it reflects the new part.
	 */
	@Override public void setProdavacAdresa(String ulpart){
        SupplierPartyType sp = eracun.getAccountingSupplierParty(); if (sp==null){ sp=objFactCac.createSupplierPartyType();  eracun.setAccountingSupplierParty(sp);}
        PartyType pt = sp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  sp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        StreetNameType sn = at.getStreetName(); if (sn==null){ sn=objFactCbc.createStreetNameType();  at.setStreetName(sn); }
        sn.setValue(ulpart);
        updateProdavacAddressLine();
	}
	@Override public String getProdavacKbr(){String r;
		try {r=eracun.getAccountingSupplierParty().getParty().getPostalAddress().getBuildingNumber().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	@Override public void setProdavacKbr(String kbr){
        SupplierPartyType sp = eracun.getAccountingSupplierParty(); if (sp==null){ sp=objFactCac.createSupplierPartyType();  eracun.setAccountingSupplierParty(sp);}
        PartyType pt = sp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  sp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        BuildingNumberType bn = at.getBuildingNumber(); if (bn==null){ bn=objFactCbc.createBuildingNumberType();  at.setBuildingNumber(bn); }
        bn.setValue(kbr);
        updateProdavacAddressLine();
	}
	@Override public String getProdavacPosta(){String r="";
	try {r=eracun.getAccountingSupplierParty().getParty().getPostalAddress().getPostalZone().getValue();}
	catch(Exception e){}
	return r;
	}

	@Override public void setProdavacPosta(String sifmje){
        SupplierPartyType sp = eracun.getAccountingSupplierParty(); if (sp==null){ sp=objFactCac.createSupplierPartyType();  eracun.setAccountingSupplierParty(sp);}
        PartyType pt = sp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  sp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        PostalZoneType pz = at.getPostalZone(); if (pz==null){ pz=objFactCbc.createPostalZoneType();  at.setPostalZone(pz); }
        pz.setValue(sifmje);
        updateProdavacAddressLine();
	}
	@Override public String getProdavacMjesto(){String r="";
	try {r=eracun.getAccountingSupplierParty().getParty().getPostalAddress().getCityName().getValue();}
	catch(Exception e){}
	return r;
	}

	/**
	 * Besides the city, this also writes the invoice issue place extension via setRacunMjesto, and
	 * then rebuilds the address line.
	 */
	@Override public void setProdavacMjesto(String nazmje){
        SupplierPartyType sp = eracun.getAccountingSupplierParty(); if (sp==null){ sp=objFactCac.createSupplierPartyType();  eracun.setAccountingSupplierParty(sp);}
        PartyType pt = sp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  sp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        CityNameType cn = at.getCityName(); if (cn==null){ cn=objFactCbc.createCityNameType();  at.setCityName(cn); }
        cn.setValue(nazmje);
        // Setting the city also finds or creates the InvoiceIssuePlaceData extension and
        // overwrites its content with the same name.
        this.setRacunMjesto(nazmje);
        updateProdavacAddressLine();
	}
	@Override public String getProdavacDrzava(){String r;
	try {r=eracun.getAccountingSupplierParty().getParty().getPostalAddress().getCountry().getIdentificationCode().getValue();}
	catch(Exception e){r="";}
	return r;
	}

	/**
	 * Country is not part of the address line, so this setter leaves the line alone.
	 */
	@Override public void setProdavacDrzava(String drz){
        SupplierPartyType sp = eracun.getAccountingSupplierParty(); if (sp==null){ sp=objFactCac.createSupplierPartyType();  eracun.setAccountingSupplierParty(sp);}
        PartyType pt = sp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  sp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        CountryType c = at.getCountry(); if (c==null){ c=objFactCac.createCountryType();  at.setCountry(c); }
        IdentificationCodeType ic = c.getIdentificationCode(); if (ic==null){ ic=objFactCbc.createIdentificationCodeType();  c.setIdentificationCode(ic); }
	    ic.setValue(drz);		
	}
	
	@Override public String getBrojRacuna(){String r;
		try {r=eracun.getID().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * Writes the number both to the envelope entry's SupplierInvoiceID and to the invoice ID,
	 * keeping them equal. setAttachmentFilename later copies the invoice ID into each attached
	 * document's ID and ParentDocumentID.
	 */
	@Override public void setBrojRacuna(String brrac){
		invoice.setSupplierInvoiceID(brrac);
		IDType id = eracun.getID(); if (id==null){id=objFactCbc.createIDType(); eracun.setID(id);} id.setValue(brrac);
	}

	/**
	 * Scans the UBLExtensions for the first one whose Name is InvoiceIssuePlaceData and returns
	 * its issue place. An extension without a Name throws inside the loop, which ends the search
	 * with empty text even if a matching extension comes later.
	 */
	@Override public String getRacunMjesto(){String izd="";
		List<UBLExtensionType> ublovi;
		String byName="";
		try{
			ublovi = eracun.getUBLExtensions().getUBLExtension();
			for(int i=0;i<ublovi.size();i++){
				byName = ublovi.get(i).getName().getValue();
				if(byName.compareTo("InvoiceIssuePlaceData") == 0){
					izd = ublovi.get(i).getExtensionContent().getInvoiceIssuePlace().getValue();
					break;
				}
			}
		}catch(Exception e){}
		return izd;
	}
	/**
	 * Finds or creates the UBLExtension named InvoiceIssuePlaceData, fills its descriptive fields
	 * only where they are still null, and always overwrites the issue-place content. With an empty
	 * list a new extension is added directly. Otherwise the list is searched, and a new one is
	 * appended when none matches. Existing descriptive fields are kept, so repeated calls change
	 * only the content value.
	 */
	@Override public void setRacunMjesto(String nazmje){
        UBLExtensionsType ublExt = eracun.getUBLExtensions(); if (ublExt==null){ublExt = objFactExt.createUBLExtensionsType(); eracun.setUBLExtensions(ublExt);}
        List<UBLExtensionType> ublList = ublExt.getUBLExtension(); //To modify the list, make modifications directly on the returned list.
        UBLExtensionType ubl = null; 
        String byName="";
        if(ublList.size()==0){ ubl=objFactExt.createUBLExtensionType(); ublList.add(ubl);}
        else{
        	try{
        		for(int i=0;i<ublList.size();i++){
        			byName = ublList.get(i).getName().getValue();
        			if(byName.compareTo("InvoiceIssuePlaceData") == 0){
        				ubl = ublList.get(i);
        				break;
        			}
        		}
        	}catch(Exception e){}
	        // No match, including a search cut short by an extension without a Name, appends a new
	        // extension to the end of the list.
	        if (ubl==null){ubl=objFactExt.createUBLExtensionType();  ublList.add(ubl);}
        }
		// The fixed ID, Name and agency values go only into nodes created here. The Name written
		// here is the value later lookups in getRacunMjesto and this method match on.
		IDType ubl_id = ubl.getID(); if(ubl_id==null){ ubl_id = objFactCbc.createIDType(); ubl_id.setValue("HRINVOICE1"); ubl.setID(ubl_id);}
		NameType ubl_name = ubl.getName(); if(ubl_name==null){ ubl_name = objFactCbc.createNameType(); ubl_name.setValue("InvoiceIssuePlaceData"); ubl.setName(ubl_name);}
		ExtensionAgencyIDType ubl_aId = ubl.getExtensionAgencyID(); if(ubl_aId==null){ ubl_aId = objFactExt.createExtensionAgencyIDType(); ubl_aId.setValue("MINGORP"); ubl.setExtensionAgencyID(ubl_aId);} 
		ExtensionAgencyNameType ubl_aName = ubl.getExtensionAgencyName(); if(ubl_aName==null){ ubl_aName = objFactExt.createExtensionAgencyNameType(); ubl_aName.setValue("MINGORP"); ubl.setExtensionAgencyName(ubl_aName);}
		ExtensionAgencyURIType ubl_aUri = ubl.getExtensionAgencyURI(); if(ubl_aUri==null){ ubl_aUri = objFactExt.createExtensionAgencyURIType(); ubl_aUri.setValue("MINGORP"); ubl.setExtensionAgencyURI(ubl_aUri);}
		ExtensionURIType ubl_uri = ubl.getExtensionURI(); if(ubl_uri==null){ ubl_uri = objFactExt.createExtensionURIType(); ubl_uri.setValue("urn:invoice:hr:issueplace"); ubl.setExtensionURI(ubl_uri);}
		ExtensionReasonCodeType ubl_reasonCode = ubl.getExtensionReasonCode(); if(ubl_reasonCode==null){ ubl_reasonCode = objFactExt.createExtensionReasonCodeType(); ubl_reasonCode.setValue("MandatoryField"); ubl.setExtensionReasonCode(ubl_reasonCode);}
		ExtensionReasonType ubl_reason = ubl.getExtensionReason(); if(ubl_reason==null){ ubl_reason = objFactExt.createExtensionReasonType(); ubl_reason.setValue("Mjesto izdavanja računa prema Pravilniku o PDV-u"); ubl.setExtensionReason(ubl_reason);}
		ExtensionContentType ec = ubl.getExtensionContent(); if(ec == null){ec = objFactExt.createExtensionContentType();ubl.setExtensionContent(ec);}
		// ExtensionContent can hold other kinds of content. Only the issue-place child is created
		// or overwritten here, so other children already present are kept.
		InvoiceIssuePlaceType ii = ec.getInvoiceIssuePlace(); if(ii == null){ii = objFactExt.createInvoiceIssuePlaceType();ec.setInvoiceIssuePlace(ii);}
		ii.setValue(nazmje);
	}
	
	@Override public Date getDatumRacuna(){Date r=null;
		try {XMLGregorianCalendar dr = eracun.getIssueDate().getValue(); r = dr.toGregorianCalendar().getTime();}
		catch(Exception e){}
		return r;
	}
	/**
	 * Converts the Date through a GregorianCalendar in the JVM's default zone, then clears the
	 * timezone so the stored value carries no offset. A null Date makes setTime throw before
	 * anything is written.
	 */
	@Override public void setDatumRacuna(Date datfak) throws DatatypeConfigurationException {IssueDateType id = eracun.getIssueDate();
		if(id==null){id=objFactCbc.createIssueDateType(); eracun.setIssueDate(id);}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(datfak);
		XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		id.setValue(xid);	
	}
	
	@Override public Date getDatumRacunaPDV(){Date r=null;
		try {XMLGregorianCalendar dr = eracun.getIssueDate().getValue(); r = dr.toGregorianCalendar().getTime();}
		catch(Exception e){}
		if (r==null) r = this.getDatumRacuna();
		return r;
	}
	@Override public void setDatumRacunaPDV(Date datfakpdv) throws DatatypeConfigurationException {IssueDateType id = eracun.getIssueDate();
		if(id==null){id=objFactCbc.createIssueDateType(); eracun.setIssueDate(id);}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(datfakpdv);
		XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		id.setValue(xid);		
	}
	
	@Override public Date getVrijemeRacuna(){Date r=null; 
		try {r = eracun.getIssueTime().getValue().toGregorianCalendar().getTime();}
		catch(Exception e){}
		return r;
	}
	/**
	 * Same conversion as setDatumRacuna, stored in IssueTime. A null Date makes setTime throw
	 * after the IssueTime node has been created.
	 */
	@Override public void setVrijemeRacuna(Date sat) throws DatatypeConfigurationException{IssueTimeType it = eracun.getIssueTime(); if(it==null){it=objFactCbc.createIssueTimeType(); eracun.setIssueTime(it);}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(sat);
		XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		it.setValue(xid);
	}
	
	/**
	 * The due date lives in the first PaymentMeans, the same block the payment setters fill.
	 */
	@Override public Date getDatumDVO(){Date r=null;
		try {XMLGregorianCalendar dr = eracun.getPaymentMeans().get(0).getPaymentDueDate().getValue(); r = dr.toGregorianCalendar().getTime();}
		catch(Exception e){}
		return r;
	}
	/**
	 * Creates the first PaymentMeans when the list is empty and otherwise reuses it. A null date
	 * throws at setTime after the nodes exist.
	 */
	@Override public void setDatumDVO(Date datdvo) throws DatatypeConfigurationException{List<PaymentMeansType> pnList = eracun.getPaymentMeans();
		PaymentMeansType pm = null;if(pnList.size()==0){ pm=objFactCac.createPaymentMeansType(); pnList.add(pm);}else{pm=pnList.get(0);}
		PaymentDueDateType pdd =pm.getPaymentDueDate(); if(pdd==null){pdd=objFactCbc.createPaymentDueDateType(); pm.setPaymentDueDate(pdd);}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(datdvo);
		XMLGregorianCalendar xdd = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xdd.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		pdd.setValue(xdd);
	}
	
	@Override public Date getDatumIsporuke(){Date r=null;
		try {XMLGregorianCalendar dr = eracun.getDelivery().get(0).getActualDeliveryDate().getValue(); r = dr.toGregorianCalendar().getTime();}
		catch(Exception e){}
		return r;
	}
	@Override public void setDatumIsporuke(Date datisp) throws DatatypeConfigurationException{List<DeliveryType> dtList = eracun.getDelivery(); 
		DeliveryType dt = null; if(dtList.size()==0){ dt=objFactCac.createDeliveryType(); dtList.add(dt);}else{dt=dtList.get(0);}
		ActualDeliveryDateType dd = dt.getActualDeliveryDate(); if(dd==null){dd=objFactCbc.createActualDeliveryDateType(); dt.setActualDeliveryDate(dd);}
		XMLGregorianCalendar xdd = null;
		// A null date detaches ActualDeliveryDate, including a node created just above, and leaves
		// the first Delivery in place, possibly empty. Any other date is converted with the
		// timezone cleared.
		if (datisp!=null){
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(datisp);
			xdd = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
			xdd.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
			dd.setValue(xdd);
		}else{
			dt.setActualDeliveryDate(null);
		}
	}
	@Override public Date getVrijemeIsporuke(){Date r=null;
		try {r = eracun.getDelivery().get(0).getActualDeliveryTime().getValue().toGregorianCalendar().getTime();}
		catch(Exception e){}
		return r;
	}
	/**
	 * Shares the first Delivery with setDatumIsporuke. A null time makes setTime throw.
	 */
	@Override public void setVrijemeIsporuke(Date sat) throws DatatypeConfigurationException{List<DeliveryType> dtList = eracun.getDelivery(); 
		DeliveryType dt = null; if(dtList.size()==0){ dt=objFactCac.createDeliveryType(); dtList.add(dt);}else{dt=dtList.get(0);}
		ActualDeliveryTimeType ddt = dt.getActualDeliveryTime(); if(ddt==null){ddt=objFactCbc.createActualDeliveryTimeType(); dt.setActualDeliveryTime(ddt);}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(sat);
		XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		ddt.setValue(xid);
	}
	
	@Override public String getKomentar(){String r;
	try {r=eracun.getNote().get(0).getValue();}
	catch(Exception e){r="";}
	return r;
	}
	/**
	 * Only the first Note is read or written. Any further notes are left untouched.
	 */
	@Override public void setKomentar(String koment){NoteType n = eracun.getNote().isEmpty() ? null : eracun.getNote().get(0); if(n==null){n=objFactCbc.createNoteType(); eracun.getNote().add(n);} n.setValue(koment);
	}

	/**
	 * Returns the customer's first PartyLegalEntity CompanyID, or the customer EndpointID when
	 * that text is blank or could not be read.
	 */
	@Override public String getKupacOIB(){String r;
		try {r=eracun.getAccountingCustomerParty().getParty().getPartyLegalEntity().get(0).getCompanyID().getValue();}
		catch(Exception e){r="";}
		if(r.trim().isEmpty()) r=eracun.getAccountingCustomerParty().getParty().getEndpointID().getValue();
		return r;
	}
	/**
	 * Writes the identifier both as the envelope entry's BuyerID and as the customer CompanyID,
	 * creating the customer party, party and first legal entity as needed.
	 */
	@Override public void setKupacOIB(String oib){
		invoice.setBuyerID(oib);
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp == null){ acp = objFactCac.createCustomerPartyType(); eracun.setAccountingCustomerParty(acp); }
        PartyType p = acp.getParty(); if (p == null){ p = objFactCac.createPartyType(); acp.setParty(p); }
        PartyLegalEntityType ple = p.getPartyLegalEntity().isEmpty() ? null : p.getPartyLegalEntity().get(0); if (ple == null){ ple = objFactCac.createPartyLegalEntityType(); p.getPartyLegalEntity().add(ple); }
        CompanyIDType cid = ple.getCompanyID(); if (cid == null){ cid = objFactCbc.createCompanyIDType(); ple.setCompanyID(cid); }
        cid.setValue(oib);
	}
	@Override public String getKupacPoslJedinica(){String r; 
	try {r=eracun.getAccountingCustomerParty().getParty().getPartyIdentification().get(0).getID().getValue();}
	catch(Exception e){r="";}
	return r;
	}
	/**
	 * Stores the unit as the envelope's AdditionalBuyerID and builds the first PartyIdentification
	 * ID from the current customer identifier. With getKupacOIB returning 123 and unit 7, the ID
	 * is 9934:123::HR99:7. The identifier part comes from whatever getKupacOIB finds at this
	 * moment, so setKupacOIB should run first.
	 */
	@Override public void setKupacPoslJedinica(String jedinica){invoice.setAdditionalBuyerID(jedinica);
		CustomerPartyType acp = eracun.getAccountingCustomerParty(); if(acp==null){ acp = objFactCac.createCustomerPartyType(); eracun.setAccountingCustomerParty(acp);}
		PartyType p = acp.getParty(); if(p==null){ p = objFactCac.createPartyType(); acp.setParty(p);}
		List<PartyIdentificationType> piList = p.getPartyIdentification(); //To modify the list, make modifications directly on the returned list.
		PartyIdentificationType pi = null; if(piList.size()==0){ pi = objFactCac.createPartyIdentificationType(); piList.add(pi);}else{pi=piList.get(0);}
		// The value is emptied before the composite is built, so if building it throws, no earlier
		// composite ID is left behind.
		IDType id = pi.getID(); if (id==null) {id = objFactCbc.createIDType(); pi.setID(id);} id.setValue("");
		id.setValue("9934:" + getKupacOIB().trim() + "::HR99:" + jedinica);
	}
	@Override public String getKupacNaziv(){String r;
		try {r=eracun.getAccountingCustomerParty().getParty().getPartyName().get(0).getName().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * Mirrors setProdavacNaziv for the customer party: the first PartyName and the first legal
	 * entity's RegistrationName get the same text.
	 */
	@Override public void setKupacNaziv(String nazpart){
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp==null){ acp=objFactCac.createCustomerPartyType();  eracun.setAccountingCustomerParty(acp); }
        PartyType pt = acp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  acp.setParty(pt); }
        List<PartyNameType> partyNameList = pt.getPartyName(); //To modify the list, make modifications directly on the returned list. 
        PartyNameType pn = null; if(partyNameList.size()==0){ pn=objFactCac.createPartyNameType(); partyNameList.add(pn);; }else{pn=partyNameList.get(0);}
        NameType nt = pn.getName(); if (nt==null){ nt=objFactCbc.createNameType();  pn.setName(nt); }
        nt.setValue(nazpart);
        PartyLegalEntityType ple = pt.getPartyLegalEntity().isEmpty() ? null : pt.getPartyLegalEntity().get(0); if (ple == null){ ple = objFactCac.createPartyLegalEntityType();  pt.getPartyLegalEntity().add(ple); }
        RegistrationNameType rn = ple.getRegistrationName(); if (rn == null){ rn = objFactCbc.createRegistrationNameType();  ple.setRegistrationName(rn); }
        rn.setValue(nazpart);
	}

	/**
	 * Customer counterpart of updateProdavacAddressLine. It uses the same 'street number, zone
	 * city' format with each half trimmed and is called by the four customer address setters.
	 */
	private void updateKupacAddressLine(){
		String adresa = this.getKupacAdresa();
		String kbr = this.getKupacKbr();
		String posta = this.getKupacPosta();
		String mjesto = this.getKupacMjesto();
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp == null){ acp = objFactCac.createCustomerPartyType();  eracun.setAccountingCustomerParty(acp); }
        PartyType p = acp.getParty(); if (p == null){ p = objFactCac.createPartyType();  acp.setParty(p); }
        AddressType pa = p.getPostalAddress(); if (pa == null){ pa = objFactCac.createAddressType();  p.setPostalAddress(pa); }
        List<AddressLineType> alList = pa.getAddressLine(); //To modify the list, make modifications directly on the returned list. 
        AddressLineType al = null; if(alList.size()==0){ al=objFactCac.createAddressLineType(); alList.add(al);; }else{al=alList.get(0);}
        LineType l = al.getLine(); if (l==null){ l=objFactCbc.createLineType();  al.setLine(l); }
		l.setValue(new StringBuilder(adresa + " " + kbr).toString().trim() + ", " + new StringBuilder(posta + " " + mjesto).toString().trim());
	}
	@Override public String getKupacAdresa(){String r;
		try {r=eracun.getAccountingCustomerParty().getParty().getPostalAddress().getStreetName().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	@Override public void setKupacAdresa(String ulpart){
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp==null){ acp=objFactCac.createCustomerPartyType();  eracun.setAccountingCustomerParty(acp);}
        PartyType pt = acp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  acp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        StreetNameType sn = at.getStreetName(); if (sn==null){ sn=objFactCbc.createStreetNameType();  at.setStreetName(sn); }
        sn.setValue(ulpart);
        updateKupacAddressLine();
	}
	@Override public String getKupacKbr(){String r;
		try {r=eracun.getAccountingCustomerParty().getParty().getPostalAddress().getBuildingNumber().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	@Override public void setKupacKbr(String Kbr){
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp==null){ acp=objFactCac.createCustomerPartyType();  eracun.setAccountingCustomerParty(acp);}
        PartyType pt = acp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  acp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        BuildingNumberType bn = at.getBuildingNumber(); if (bn==null){ bn=objFactCbc.createBuildingNumberType();  at.setBuildingNumber(bn); }
        bn.setValue(Kbr);
        updateKupacAddressLine();
	}
	@Override public String getKupacPosta(){String r;
		try {r=eracun.getAccountingCustomerParty().getParty().getPostalAddress().getPostalZone().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	@Override public void setKupacPosta(String sifmje){
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp==null){ acp=objFactCac.createCustomerPartyType();  eracun.setAccountingCustomerParty(acp);}
        PartyType pt = acp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  acp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        PostalZoneType pzt = at.getPostalZone(); if (pzt==null){ pzt=objFactCbc.createPostalZoneType();  at.setPostalZone(pzt); }
        pzt.setValue(sifmje);
        updateKupacAddressLine();
	}
	@Override public String getKupacMjesto(){String r;
		try {r=eracun.getAccountingCustomerParty().getParty().getPostalAddress().getCityName().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	@Override public void setKupacMjesto(String nazmje){
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp==null){ acp=objFactCac.createCustomerPartyType();  eracun.setAccountingCustomerParty(acp);}
        PartyType pt = acp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  acp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        CityNameType cn = at.getCityName(); if (cn==null){ cn=objFactCbc.createCityNameType();  at.setCityName(cn); }
        cn.setValue(nazmje);
        updateKupacAddressLine();
	}
	
	@Override public String getKupacDrzava(){String r;
		try {r=eracun.getAccountingCustomerParty().getParty().getPostalAddress().getCountry().getIdentificationCode().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * Country stays outside the address line, so no refresh is needed here.
	 */
	@Override public void setKupacDrzava(String drz){
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp==null){ acp=objFactCac.createCustomerPartyType();  eracun.setAccountingCustomerParty(acp);}
        PartyType pt = acp.getParty(); if (pt==null){ pt=objFactCac.createPartyType();  acp.setParty(pt); }
        AddressType at = pt.getPostalAddress(); if (at==null){ at=objFactCac.createAddressType();  pt.setPostalAddress(at); }
        CountryType c = at.getCountry(); if (c==null){ c=objFactCac.createCountryType();  at.setCountry(c); }
        IdentificationCodeType ic = c.getIdentificationCode(); if (ic==null){ ic=objFactCbc.createIdentificationCodeType();  c.setIdentificationCode(ic); }
	    ic.setValue(drz);		
	}
	
	@Override public String getKupacEmail(){String r;
		try {r=eracun.getAccountingCustomerParty().getAccountingContact().getElectronicMail().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * The e-mail sits on the customer's AccountingContact, not on the Party, so it does not touch
	 * the party nodes.
	 */
	@Override public void setKupacEmail(String email){
        CustomerPartyType acp = eracun.getAccountingCustomerParty(); if (acp==null){ acp=objFactCac.createCustomerPartyType();  eracun.setAccountingCustomerParty(acp);}
        ContactType ac = acp.getAccountingContact(); if (ac==null){ ac=objFactCac.createContactType();  acp.setAccountingContact(ac); }
        ElectronicMailType em = ac.getElectronicMail(); if (em==null){ em=objFactCbc.createElectronicMailType();  ac.setElectronicMail(em); } 
        em.setValue(email);
	}
	
	
	@Override public String getPlacanjeModel()
	{String r;
	try{r=eracun.getPaymentMeans().get(0).getPaymentID().get(0).getValue();} //shouldn't be just one, but it is a list!
	catch(Exception e){r="";}
	return r;
	}
	/**
	 * All payment setters work on the first PaymentMeans and create it when it is absent, so they
	 * fill one shared payment block. The model goes into its first PaymentID.
	 */
	@Override public void setPlacanjeModel(String model){List<PaymentMeansType> pmList = eracun.getPaymentMeans();
		PaymentMeansType pm = null; if(pmList.size()==0){ pm=objFactCac.createPaymentMeansType(); pmList.add(pm);}else{pm = pmList.get(0);}
		List<PaymentIDType> piList = pm.getPaymentID(); //To modify the list, make modifications directly on the returned list. 
	    PaymentIDType pi = null; if(piList.size()==0){ pi = objFactCbc.createPaymentIDType(); piList.add(pi);}else{ pi=piList.get(0);}
	    pi.setValue(model);
	}
	@Override public String getPlacanjePNB(){String r;
	try {r=eracun.getPaymentMeans().get(0).getInstructionID().getValue();} //shouldn't be just one, but it is a list!
	catch(Exception e){r="";}
	return r;
	}
	/**
	 * The reference goes into InstructionID of the same first PaymentMeans.
	 */
	@Override public void setPlacanjePNB(String pnb){List<PaymentMeansType> pmList = eracun.getPaymentMeans();
	PaymentMeansType pm = null; if(pmList.size()==0){ pm=objFactCac.createPaymentMeansType(); pmList.add(pm);}else{pm = pmList.get(0);}
	InstructionIDType ii = pm.getInstructionID(); if(ii==null){ ii = objFactCbc.createInstructionIDType(); pm.setInstructionID(ii); }
	ii.setValue(pnb);
	}
	@Override public String getPlacanjeOpis(){String r;
		try{r=eracun.getPaymentMeans().get(0).getInstructionNote().get(0).getValue();} //shouldn't be just one, but it is a list!
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * Only the first InstructionNote is written. Others are kept.
	 */
	@Override public void setPlacanjeOpis(String opis){List<PaymentMeansType> pmList = eracun.getPaymentMeans();
	PaymentMeansType pm = null; if(pmList.size()==0){ pm=objFactCac.createPaymentMeansType(); pmList.add(pm);}else{pm = pmList.get(0);}
	List<InstructionNoteType> inList = pm.getInstructionNote();  //To modify the list, make modifications directly on the returned list. 
	InstructionNoteType in = null; if (inList.size()==0){ in = objFactCbc.createInstructionNoteType(); inList.add(in); }else{in=inList.get(0);}
	in.setValue(opis);
	}
	@Override public String getPlacanjeVrsta(){String r;
	try {r=eracun.getPaymentMeans().get(0).getPaymentMeansCode().getValue();} //shouldn't be just one, but it is a list!
	catch(Exception e){r="";}
	return r;
	}
	@Override public void setPlacanjeVrsta(String vp){List<PaymentMeansType> pmList = eracun.getPaymentMeans();
	PaymentMeansType pm = null; if(pmList.size()==0){ pm=objFactCac.createPaymentMeansType(); pmList.add(pm);}else{pm = pmList.get(0);}
	PaymentMeansCodeType pmc = pm.getPaymentMeansCode(); if (pmc==null){ pmc=objFactCbc.createPaymentMeansCodeType(); pm.setPaymentMeansCode(pmc); }
	pmc.setValue(vp);
	}
	@Override public String getPlacanjeIBAN(){String r;
		try {r=eracun.getPaymentMeans().get(0).getPayeeFinancialAccount().getID().getValue();} //shouldn't be just one, but it is a list!
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * Besides the payee account ID, every call replaces PaymentChannelCode with a new node whose
	 * value is IBAN.
	 */
	@Override public void setPlacanjeIBAN(String iban){List<PaymentMeansType> pmList = eracun.getPaymentMeans();
	PaymentMeansType pm = null; if(pmList.size()==0){ pm=objFactCac.createPaymentMeansType(); pmList.add(pm);}else{pm = pmList.get(0);}
	PaymentChannelCodeType pcc = objFactCbc.createPaymentChannelCodeType(); pcc.setValue("IBAN"); pm.setPaymentChannelCode(pcc);
	FinancialAccountType fa = pm.getPayeeFinancialAccount(); if (fa==null){ fa = objFactCac.createFinancialAccountType(); pm.setPayeeFinancialAccount(fa); }
	IDType id = fa.getID(); if(id==null){ id = objFactCbc.createIDType(); fa.setID(id);}
	id.setValue(iban);
	}

	/**
	 * Builds a Porez from the first TaxTotal. That TaxTotal, its TaxAmount, and each subtotal's
	 * TaxAmount, category ID and Percent are read without a guard, so a gap throws to the caller.
	 * Optional parts that are missing take defaults: base 0, sequence 0, name PDV, exemption
	 * reason empty, scheme VAT, type StandardRated.
	 */
	@Override public Porez getRekapitulacijaPDV(){
		Porez pdv = new Porez();
		pdv.stavke = new ArrayList<StavkaPoreza>();
		TaxTotalType tt = eracun.getTaxTotal().get(0);
		pdv.ukpdv = tt.getTaxAmount().getValue().doubleValue();
		for(int i=0;i<tt.getTaxSubtotal().size();i++){
			StavkaPoreza sp = new StavkaPoreza();
			TaxSubtotalType ts=tt.getTaxSubtotal().get(i);
			try{sp.osnovica = ts.getTaxableAmount().getValue().doubleValue();}catch(Exception e){sp.osnovica=0.0;}
			sp.pdv = ts.getTaxAmount().getValue().doubleValue();
			try{sp.redbr = ts.getCalculationSequenceNumeric().getValue().intValue();}catch(Exception e){sp.redbr=0;}
			sp.oznaka = ts.getTaxCategory().getID().getValue();
			try{sp.naziv = ts.getTaxCategory().getName().getValue();}catch(Exception e){sp.naziv="PDV";}
			sp.stopa = ts.getTaxCategory().getPercent().getValue().doubleValue();
			try{sp.razlog = ts.getTaxCategory().getTaxExemptionReason().get(0).getValue();}catch(Exception e){sp.razlog="";}
			try{sp.shema = ts.getTaxCategory().getTaxScheme().getName().getValue();}catch(Exception e){sp.shema="VAT";}
			try{sp.tip = ts.getTaxCategory().getTaxScheme().getTaxTypeCode().getValue();}catch(Exception e){sp.tip="StandardRated";}
			pdv.stavke.add(sp);
		}
		return pdv;
	}
	/**
	 * Builds a new TaxTotal from a Porez without touching the invoice. Amounts and percent are
	 * rounded half-up to two decimals, and each amount gets the currency returned by getKratval.
	 * Optional parts are written only when set: sequence when redbr is not 0, and name, exemption
	 * reason and type code when not empty. Read back, an omitted name returns as PDV and an
	 * omitted type code as StandardRated.
	 */
	private TaxTotalType puniTaxTotal(Porez pdv){
		TaxTotalType tt = objFactCac.createTaxTotalType(); 
		TaxAmountType ttax = objFactCbc.createTaxAmountType(); 
		ttax.setCurrencyID(this.getKratval());
		// BigDecimal.valueOf starts from the double's shortest decimal text, so 12.345 becomes
		// 12.35 under HALF_UP. The binary value, slightly below 12.345, plays no part.
		ttax.setValue(BigDecimal.valueOf(pdv.ukpdv).setScale(2, RoundingMode.HALF_UP));
		tt.setTaxAmount(ttax);
		for(int i=0;i<pdv.stavke.size();i++){
			TaxSubtotalType ts = objFactCac.createTaxSubtotalType(); 
			StavkaPoreza sp = pdv.stavke.get(i);
			TaxableAmountType tat = objFactCbc.createTaxableAmountType(); 
			tat .setCurrencyID(this.getKratval());
			tat.setValue(BigDecimal.valueOf(sp.osnovica).setScale(2, RoundingMode.HALF_UP));
			ts.setTaxableAmount(tat);
			TaxAmountType tax = objFactCbc.createTaxAmountType(); 
			tax .setCurrencyID(this.getKratval());
			tax.setValue(BigDecimal.valueOf(sp.pdv).setScale(2, RoundingMode.HALF_UP));
			ts.setTaxAmount(tax); 
			// A sequence number of 0 means none, and the element is left out.
			if(sp.redbr!=0){
				CalculationSequenceNumericType cs = objFactCbc.createCalculationSequenceNumericType();
				cs.setValue(BigDecimal.valueOf(sp.redbr));
				ts.setCalculationSequenceNumeric(cs);
			}
			TaxCategoryType tc = objFactCac.createTaxCategoryType(); 
			IDType id = objFactCbc.createIDType();
			id.setValue(sp.oznaka);
			// Each category ID gets the same fixed scheme ID, agency and URI attributes, whatever
			// the code value.
			id.setSchemeID("UN/ECE 5305");
			id.setSchemeAgencyID("6");
			id.setSchemeURI("http://www.unece.org/trade/untdid/d07a/tred/tred5305.htm");
			tc.setID(id);
			// naziv, razlog and tip must not be null, because compareTo on a null reference
			// throws.
			if(sp.naziv.compareTo("")!=0){
				NameType nt = objFactCbc.createNameType();
				nt.setValue(sp.naziv);
				tc.setName(nt);
			}
			PercentType pt = objFactCbc.createPercentType();
			pt.setValue(BigDecimal.valueOf(sp.stopa).setScale(2, RoundingMode.HALF_UP));
			tc.setPercent(pt);
			if(sp.razlog.compareTo("")!=0){
				TaxExemptionReasonType rt = objFactCbc.createTaxExemptionReasonType(); 
				rt.setValue(sp.razlog);
				tc.getTaxExemptionReason().add(rt);
			}
			// The scheme Name is always written, even when shema is empty.
			TaxSchemeType sh = objFactCac.createTaxSchemeType();
			NameType nam = objFactCbc.createNameType();
			nam.setValue(sp.shema);
			sh.setName(nam);
			if(sp.tip.compareTo("")!=0){
				TaxTypeCodeType tct = objFactCbc.createTaxTypeCodeType(); 
				tct.setValue(sp.tip);
				sh.setTaxTypeCode(tct);
			}
			tc.setTaxScheme(sh);
			ts.setTaxCategory(tc);
			tt.getTaxSubtotal().add(ts);
		}
		return tt;
	}

	/**
	 * Replaces every document-level TaxTotal with the single one built from pdv.
	 */
	@Override public void setRekapitulacijaPDV(Porez pdv){
		TaxTotalType tt = puniTaxTotal(pdv);
		eracun.getTaxTotal().clear();
		eracun.getTaxTotal().add(tt);
	}
	
	/**
	 * Each monetary-total getter returns 0 when LegalMonetaryTotal or the amount is missing.
	 */
	@Override public double getTotalNeto() {double r=0.0;
		try {r = eracun.getLegalMonetaryTotal().getLineExtensionAmount().getValue().doubleValue();}
		catch(Exception e){}
		return r;
	}
	/**
	 * Each monetary-total setter creates LegalMonetaryTotal on demand, takes the currency from
	 * getKratval at call time, and rounds half-up to two decimals. Amounts set before setValuta
	 * keep whatever getKratval returned then.
	 */
	@Override public void setTotalNeto(double neto){
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal(); if(mt==null){ mt = objFactCac.createMonetaryTotalType(); eracun.setLegalMonetaryTotal(mt);} 
		LineExtensionAmountType le = mt.getLineExtensionAmount(); if(le==null){ le = objFactCbc.createLineExtensionAmountType(); mt.setLineExtensionAmount(le); }
		le.setCurrencyID(this.getKratval()); le.setValue(BigDecimal.valueOf(neto).setScale(2, RoundingMode.HALF_UP));
	}
	@Override public double getTotalBezPDV() {double r=0.0; 
		try {r= eracun.getLegalMonetaryTotal().getTaxExclusiveAmount().getValue().doubleValue();}
		catch(Exception e){}
		return r;
	}
	@Override public void setTotalBezPDV(double bezpdv){
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal(); if(mt==null){ mt = objFactCac.createMonetaryTotalType(); eracun.setLegalMonetaryTotal(mt);}
		TaxExclusiveAmountType te = mt.getTaxExclusiveAmount(); if (te==null){ te = objFactCbc.createTaxExclusiveAmountType(); mt.setTaxExclusiveAmount(te);}
		te.setCurrencyID(this.getKratval()); te.setValue(BigDecimal.valueOf(bezpdv).setScale(2, RoundingMode.HALF_UP));
	}
	@Override public double getTotalSaPDV() {double r=0.0; 
		try {r= eracun.getLegalMonetaryTotal().getTaxInclusiveAmount().getValue().doubleValue();}
		catch(Exception e){}
		return r;
	}
	@Override public void setTotalSaPDV(double sapdv){
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal(); if(mt==null){ mt = objFactCac.createMonetaryTotalType(); eracun.setLegalMonetaryTotal(mt);}
		TaxInclusiveAmountType ti = mt.getTaxInclusiveAmount(); if(ti == null){ ti = objFactCbc.createTaxInclusiveAmountType(); mt.setTaxInclusiveAmount(ti);}
		ti.setCurrencyID(this.getKratval());ti.setValue(BigDecimal.valueOf(sapdv).setScale(2, RoundingMode.HALF_UP));
		}
	@Override public double getTotalPopust() {double r=0.0; 
		try {r= eracun.getLegalMonetaryTotal().getAllowanceTotalAmount().getValue().doubleValue();}
		catch(Exception e){}
		return r;
	}
	@Override public void setTotalPopust(double popust){
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal(); if(mt==null){ mt = objFactCac.createMonetaryTotalType(); eracun.setLegalMonetaryTotal(mt);}
		AllowanceTotalAmountType at = mt.getAllowanceTotalAmount(); if(at==null){ at = objFactCbc.createAllowanceTotalAmountType(); mt.setAllowanceTotalAmount(at);}
		at.setCurrencyID(this.getKratval());at.setValue(BigDecimal.valueOf(popust).setScale(2, RoundingMode.HALF_UP));
	}
	
	@Override public double getTotalZaPlatiti() {double r=0.0; 
		try {r= eracun.getLegalMonetaryTotal().getPayableAmount().getValue().doubleValue();}
		catch(Exception e){}
		return r;
	}
	@Override public void setTotalZaPlatiti(double total){
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal(); if(mt==null){ mt = objFactCac.createMonetaryTotalType(); eracun.setLegalMonetaryTotal(mt);}
		PayableAmountType pa = mt.getPayableAmount(); if(pa==null){ pa = objFactCbc.createPayableAmountType(); mt.setPayableAmount(pa);}
		pa.setCurrencyID(this.getKratval());pa.setValue(BigDecimal.valueOf(total).setScale(2, RoundingMode.HALF_UP));
	}
	@Override public double getTotalZaokruzivanje() {double r=0.0; 
		try {r= eracun.getLegalMonetaryTotal().getPayableRoundingAmount().getValue().doubleValue();}
		catch(Exception e){}
		return r;
	}
	@Override public void setTotalZaokruzivanje(double zao){
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal(); if(mt==null){ mt = objFactCac.createMonetaryTotalType(); eracun.setLegalMonetaryTotal(mt);}
		PayableRoundingAmountType pra = mt.getPayableRoundingAmount(); if(pra==null){ pra = objFactCbc.createPayableRoundingAmountType(); mt.setPayableRoundingAmount(pra);}
		pra.setCurrencyID(this.getKratval());pra.setValue(BigDecimal.valueOf(zao).setScale(2, RoundingMode.HALF_UP));
	}
	
	/**
	 * Counts invoice lines. The line setters grow this count one line at a time.
	 */
	@Override public int getBrojStavaka() {int r=0;
		try{r=eracun.getInvoiceLine().size();}catch(Exception e){}
		return r;
	}
	/**
	 * Counts AttachedDocuments in the envelope entry, not AdditionalDocumentReferences in the
	 * invoice, although the attachment getters also read the latter.
	 */
	@Override public int getBrojDokumenata() {int r=0;
		try{r=invoice.getAttachedDocumentEnvelope().getAny().size();}catch(Exception e){}
		return r;
	}

	/**
	 * The line number is stored as text in the line ID and converted with Fun.Str2Int. A missing
	 * line or ID gives 0.
	 */
	@Override public int getStavkaRb(int index) {int r=0;
		try{r=Fun.Str2Int(eracun.getInvoiceLine().get(index).getID().getValue());}catch(Exception e){}
		return r;
	}
	/**
	 * Line setters take a zero-based index of at most the current line count. An index equal to
	 * the count appends a new line, and a larger one throws BMException. With two lines present,
	 * index 2 adds a third and index 3 fails. Lines must therefore be filled in order.
	 */
	@Override public void setStavkaRb(int index, int rb) throws BMException {List<InvoiceLineType> ilList=eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		// The number is stored as text, so rb 3 becomes "3".
		IDType id = il.getID(); if (id==null){id=objFactCbc.createIDType(); il.setID(id);} id.setValue(rb+"");
	}
	
	@Override public double getStavkaKolicina(int index) {double r=0;
		try{r=eracun.getInvoiceLine().get(index).getInvoicedQuantity().getValue().doubleValue();}catch(Exception e){}
		return r;
	}
	/**
	 * The quantity is rounded half-up to two decimals: 1.005 becomes 1.01.
	 */
	@Override public void setStavkaKolicina(int index, double kolicina) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		InvoicedQuantityType iq = il.getInvoicedQuantity(); if(iq==null){ iq = objFactCbc.createInvoicedQuantityType(); il.setInvoicedQuantity(iq);}
		iq.setValue(BigDecimal.valueOf(kolicina).setScale(2, RoundingMode.HALF_UP));
	}
	
	@Override public String getStavkaJM(int index) {String r="";
		try{r=eracun.getInvoiceLine().get(index).getInvoicedQuantity().getUnitCode();}catch(Exception e){}
		return r;
	}
	/**
	 * The unit code is an attribute of InvoicedQuantity, so setting it first may create an
	 * InvoicedQuantity that has no value yet.
	 */
	@Override public void setStavkaJM(int index, String jm) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		InvoicedQuantityType iq = il.getInvoicedQuantity(); if(iq==null){ iq = objFactCbc.createInvoicedQuantityType(); il.setInvoicedQuantity(iq);}
		iq.setUnitCode(jm);
	}
	@Override public double getStavkaIznosNeto(int index) {double r=0;
		try{r=eracun.getInvoiceLine().get(index).getLineExtensionAmount().getValue().doubleValue();}catch(Exception e){}
		return r;
	}
	/**
	 * Line net amount, with the currency from getKratval at call time and two-decimal rounding.
	 */
	@Override public void setStavkaIznosNeto(int index, double iznos) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		LineExtensionAmountType ea = il.getLineExtensionAmount(); if(ea==null){ ea = objFactCbc.createLineExtensionAmountType(); il.setLineExtensionAmount(ea);}
		ea.setCurrencyID(this.getKratval()); ea.setValue(BigDecimal.valueOf(iznos).setScale(2, RoundingMode.HALF_UP));
	}

	@Override public double getStavkaPopust(int index) {double r = 0.0;
		try {r = eracun.getInvoiceLine().get(index).getAllowanceCharge().get(0).getAmount().getValue().doubleValue();} //za sada samo prvi!
		catch(Exception e){}
		return r;
	}
	/**
	 * All line allowance/charge setters target the first AllowanceCharge of the line and create it
	 * when absent. Amount, base, factor, reason and indicator therefore describe one entry.
	 */
	@Override public void setStavkaPopust(int index, double popust) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		List<AllowanceChargeType> acList = il.getAllowanceCharge(); //To modify the list, make modifications directly on the returned list. 
		AllowanceChargeType ac = null; if(acList.size()==0){ ac = objFactCac.createAllowanceChargeType(); acList.add(ac);}else{ac=acList.get(0);}
		AmountType a = ac.getAmount(); if(a==null){ a = objFactCbc.createAmountType(); ac.setAmount(a); }
		a.setCurrencyID(this.getKratval()); a.setValue(BigDecimal.valueOf(popust).setScale(2, RoundingMode.HALF_UP));
	}
	@Override public double getStavkaPopustOsnovica(int index) {double r = 0.0;
		try {r = eracun.getInvoiceLine().get(index).getAllowanceCharge().get(0).getBaseAmount().getValue().doubleValue();} 
		//Osnovica od koje se obracunava popust ili naknada. BaseAmount!
		catch(Exception e){}
		return r;
	}
	@Override public void setStavkaPopustOsnovica(int index, double osnovica) throws BMException {
		List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		List<AllowanceChargeType> acList = il.getAllowanceCharge(); //To modify the list, make modifications directly on the returned list. 
		AllowanceChargeType ac = null; if(acList.size()==0){ ac = objFactCac.createAllowanceChargeType(); acList.add(ac);}else{ac=acList.get(0);}
		BaseAmountType ba = ac.getBaseAmount(); if(ba==null){ ba = objFactCbc.createBaseAmountType(); ac.setBaseAmount(ba); }
		ba.setCurrencyID(this.getKratval()); ba.setValue(BigDecimal.valueOf(osnovica).setScale(2, RoundingMode.HALF_UP));
	}
	@Override public double getStavkaPopustFaktor(int index) {double r = 0.0;
	try {r = eracun.getInvoiceLine().get(index).getAllowanceCharge().get(0).getMultiplierFactorNumeric().getValue().doubleValue();} 
	//Faktor od kojeg se obracunava popust ili naknada. MultiplierFactorNumeric!
	catch(Exception e){}
	return r;
	}
	/**
	 * The factor is rounded to two decimals as well: 0.125 becomes 0.13.
	 */
	@Override public void setStavkaPopustFaktor(int index, double koef) throws BMException {
		List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		List<AllowanceChargeType> acList = il.getAllowanceCharge(); //To modify the list, make modifications directly on the returned list. 
		AllowanceChargeType ac = null; if(acList.size()==0){ ac = objFactCac.createAllowanceChargeType(); acList.add(ac);}else{ac=acList.get(0);}
		MultiplierFactorNumericType mf = ac.getMultiplierFactorNumeric(); if(mf==null){ mf= objFactCbc.createMultiplierFactorNumericType(); ac.setMultiplierFactorNumeric(mf); }
		mf.setValue(BigDecimal.valueOf(koef).setScale(2, RoundingMode.HALF_UP));
	}
	@Override public String getStavkaPopustOpis(int index) {String r = "";
	try {r = eracun.getInvoiceLine().get(index).getAllowanceCharge().get(0).getAllowanceChargeReason().get(0).getValue();} //za sada samo prvi...
	catch(Exception e){}
	return r;
	}
	@Override public void setStavkaPopustOpis(int index, String opis) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		List<AllowanceChargeType> acList = il.getAllowanceCharge(); //To modify the list, make modifications directly on the returned list. 
		AllowanceChargeType ac = null; if(acList.size()==0){ ac = objFactCac.createAllowanceChargeType(); acList.add(ac);}else{ac=acList.get(0);}
		AllowanceChargeReasonType r = ac.getAllowanceChargeReason().isEmpty() ? null : ac.getAllowanceChargeReason().get(0); if(r==null){r = objFactCbc.createAllowanceChargeReasonType(); ac.getAllowanceChargeReason().add(r); }
		r.setValue(opis);
	}
	
	/**
	 * A missing charge indicator reads as false.
	 */
	@Override public boolean getStavkaPopustOznaka(int index) {boolean r = false;
		try {r = eracun.getInvoiceLine().get(index).getAllowanceCharge().get(0).getChargeIndicator().isValue();} //za sada samo prvi...
		catch(Exception e){}
		return r;
	}
	@Override public void setStavkaPopustOznaka(int index, boolean oznaka) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		List<AllowanceChargeType> acList = il.getAllowanceCharge(); //To modify the list, make modifications directly on the returned list. 
		AllowanceChargeType ac = null; if(acList.size()==0){ ac = objFactCac.createAllowanceChargeType(); acList.add(ac);}else{ac=acList.get(0);}
		ChargeIndicatorType ci = ac.getChargeIndicator(); if(ci ==null){ci = objFactCbc.createChargeIndicatorType(); ac.setChargeIndicator(ci);}
		ci.setValue(oznaka);
	}
	/**
	 * When the line has a TaxTotal, each subtotal becomes a StavkaPoreza with the same defaults as
	 * getRekapitulacijaPDV. The list is created at the first subtotal, so a TaxTotal with no
	 * subtotals leaves stavke null. An index beyond the line count throws BMException.
	 */
	@Override public Porez getStavkaPDV(int index) throws BMException {
		Porez pdv = new Porez();
		TaxTotalType tt = null; if(index > eracun.getInvoiceLine().size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		try{tt = eracun.getInvoiceLine().get(index).getTaxTotal().get(0);}catch(Exception e){}
		if (tt!=null){
			pdv.ukpdv = tt.getTaxAmount().getValue().doubleValue();
			for(int i=0;i<tt.getTaxSubtotal().size();i++){
				StavkaPoreza sp = new StavkaPoreza();
				TaxSubtotalType ts=tt.getTaxSubtotal().get(i);
				try{sp.osnovica = ts.getTaxableAmount().getValue().doubleValue();}catch(Exception e){sp.osnovica=0.0;}
				sp.pdv = ts.getTaxAmount().getValue().doubleValue();
				try{sp.redbr = ts.getCalculationSequenceNumeric().getValue().intValue();}catch(Exception e){sp.redbr=0;}
				sp.oznaka = ts.getTaxCategory().getID().getValue();
				try{sp.naziv = ts.getTaxCategory().getName().getValue();}catch(Exception e){sp.naziv="PDV";}
				sp.stopa = ts.getTaxCategory().getPercent().getValue().doubleValue();
				try{sp.razlog = ts.getTaxCategory().getTaxExemptionReason().get(0).getValue();}catch(Exception e){sp.razlog="";}
				try{sp.shema = ts.getTaxCategory().getTaxScheme().getName().getValue();}catch(Exception e){sp.shema="VAT";}
				try{sp.tip = ts.getTaxCategory().getTaxScheme().getTaxTypeCode().getValue();}catch(Exception e){sp.tip="StandardRated";}
				if (pdv.stavke==null) pdv.stavke = new ArrayList<StavkaPoreza>();
				pdv.stavke.add(sp);
			}
		}else{
			// Without a readable TaxTotal, the result still carries one StavkaPoreza, left as its
			// constructor made it.
			StavkaPoreza sp = new StavkaPoreza();
			try{sp.oznaka = eracun.getInvoiceLine().get(index).getTaxTotal().get(0).getTaxSubtotal().get(0).getTaxCategory().getID().getValue();
				sp.stopa = eracun.getInvoiceLine().get(index).getTaxTotal().get(0).getTaxSubtotal().get(0).getTaxCategory().getPercent().getValue().doubleValue();
				sp.shema=	eracun.getInvoiceLine().get(index).getTaxTotal().get(0).getTaxSubtotal().get(0).getTaxCategory().getTaxScheme().getName().toString();
			} catch(Exception e){}
			if (pdv.stavke==null) pdv.stavke = new ArrayList<StavkaPoreza>();
			pdv.stavke.add(sp);
		}
		return pdv;
	}
	/**
	 * Replaces the line's TaxTotals with one built by puniTaxTotal. This setter does not append
	 * lines, so the line at index must already exist.
	 */
	@Override public void setStavkaPDV(int index, Porez pdv) throws BMException {
		if (index > eracun.getInvoiceLine().size()) 
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		TaxTotalType tt = puniTaxTotal(pdv);
		eracun.getInvoiceLine().get(index).getTaxTotal().clear();
		eracun.getInvoiceLine().get(index).getTaxTotal().add(tt);
	}
	@Override public String getStavkaNaziv(int index){String r;
		try{r=eracun.getInvoiceLine().get(index).getItem().getName().getValue();}
		catch(Exception e){r="";}
		return r;
	}
	/**
	 * The name, description and seller's code setters all create the line's Item on demand and
	 * share it.
	 */
	@Override public void setStavkaNaziv(int index, String nazart) throws BMException{List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if (index > ilList.size()) 
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		ItemType i = il.getItem(); if(i==null){i = objFactCac.createItemType(); il.setItem(i);}
		NameType nt = i.getName(); if(nt== null){nt=objFactCbc.createNameType(); i.setName(nt);}
		nt.setValue(nazart);
	}
	@Override public String getStavkaOpis(int index) {String r = "";
	try {r = eracun.getInvoiceLine().get(index).getItem().getDescription().get(0).getValue();}
	catch(Exception e){}
	return r;
	}
	/**
	 * Only the first Description of the item is written, and it is created when the list is empty.
	 */
	@Override public void setStavkaOpis(int index, String desc) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if (index > ilList.size()) 
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		ItemType i = il.getItem(); if(i==null){i = objFactCac.createItemType(); il.setItem(i);}
		List<DescriptionType> dtList = i.getDescription(); //To modify the list, make modifications directly on the returned list. 
		DescriptionType dt = null; if(dtList.size()==0){ dt=objFactCbc.createDescriptionType(); dtList.add(dt); }else{dt=dtList.get(0);}
		dt.setValue(desc);
	}
	@Override public String getStavkaSifra(int index){String s;
		try {s=eracun.getInvoiceLine().get(index).getItem().getSellersItemIdentification().getID().getValue();}
		catch(Exception e){s="";}
		return s;
	}
	@Override public void setStavkaSifra(int index, String sifart) throws BMException{List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if (index > ilList.size()) 
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		ItemType i = il.getItem(); if(i==null){i = objFactCac.createItemType(); il.setItem(i);}
		ItemIdentificationType ii = i.getSellersItemIdentification(); if(ii==null){ii = objFactCac.createItemIdentificationType(); i.setSellersItemIdentification(ii);}
		IDType id = ii.getID(); if(id==null){ id = objFactCbc.createIDType(); ii.setID(id);}
		id.setValue(sifart);
	}
	
	/**
	 * Returns the first additional identification only when its schemeID is GTIN. Any other scheme
	 * gives empty text, and so does none, because a null scheme makes compareTo throw.
	 */
	@Override public String getStavkaBarcod(int index) {String s = "";
		try {IDType id = eracun.getInvoiceLine().get(index).getItem().getAdditionalItemIdentification().get(0).getID(); 
		// Ukoliko postoji više vrsta šifri/barkodova onda se na položaju 0 mora nalaziti GTIN
			if (id.getSchemeID().compareTo("GTIN")==0)	s=id.getValue();} 
		catch(Exception e){}
		return s;
	}
	/**
	 * Always overwrites the first additional identification and labels it GTIN, which matches what
	 * getStavkaBarcod looks for.
	 */
	@Override public void setStavkaBarcod(int index, String barcod) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
	if (index > ilList.size()) 
		throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		ItemType i = il.getItem(); if(i==null){i = objFactCac.createItemType(); il.setItem(i);}
		List<ItemIdentificationType> aiiList = i.getAdditionalItemIdentification(); //To modify the list, make modifications directly on the returned list. 
		ItemIdentificationType aii = null; if(aiiList.size()==0){ aii = objFactCac.createItemIdentificationType(); aiiList.add(aii);}else{aii=aiiList.get(0);}
		IDType id = aii.getID(); if(id ==null){id = objFactCbc.createIDType(); aii.setID(id);}
		id.setSchemeID("GTIN");
		id.setValue(barcod); 
	}
	/**
	 * The fee name and amount share the item's first AdditionalItemProperty.
	 */
	@Override public String getStavkaNazivNaknade(int index) {String s = "";
	try {ItemPropertyType ipt = eracun.getInvoiceLine().get(index).getItem().getAdditionalItemProperty().get(0); 
	s = ipt.getName().getValue();}
	catch(Exception e){}
	return s;
	}
	@Override public void setStavkaNazivNaknade(int index, String naziv) throws BMException {List<InvoiceLineType> ill = eracun.getInvoiceLine();
	if (index > ill.size()) 
		throw new BMException("Stavke unosi po redu 1,2,3, ... !");
	InvoiceLineType il = null; if(ill.size()==index){ il = objFactCac.createInvoiceLineType(); ill.add(il); }else{il=ill.get(index);}
	ItemType it = il.getItem(); if(it==null){it = objFactCac.createItemType(); il.setItem(it);}
	List<ItemPropertyType> aipl;
	aipl = it.getAdditionalItemProperty(); //To modify the list, make modifications directly on the returned list. 
	ItemPropertyType aip = null; if(aipl.size()==0){ aip = objFactCac.createItemPropertyType(); aipl.add(aip);}else{aip=aipl.get(0);} //pazi AdditionalItemProperty[0]!
	NameType nt = aip.getName(); if(nt==null){nt=objFactCbc.createNameType(); aip.setName(nt);}
	nt.setValue(naziv);
	}

	
	/**
	 * The value is stored as text, so it is parsed back. Text that is not a number gives 0.
	 */
	@Override public double getStavkaIznosNaknade(int index) {double s=0.0;
	try {s=Double.parseDouble(eracun.getInvoiceLine().get(index).getItem().getAdditionalItemProperty().get(0).getValue().getValue());} 
	catch(Exception e){}
	return s;
	}
	@Override public void setStavkaIznosNaknade(int index, double iznos) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) 
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ill.size()==index){ il = objFactCac.createInvoiceLineType(); ill.add(il); }else{il=ill.get(index);}
		ItemType it = il.getItem(); if(it==null){it = objFactCac.createItemType(); il.setItem(it);}
		List<ItemPropertyType> aipl;
		aipl = it.getAdditionalItemProperty(); //To modify the list, make modifications directly on the returned list. 
		ItemPropertyType aip = null; if(aipl.size()==0){ aip = objFactCac.createItemPropertyType(); aipl.add(aip);}else{aip=aipl.get(0);} //pazi AdditionalItemProperty[0]!
		ValueType vt = aip.getValue();
		if(vt==null){ vt = objFactCbc.createValueType(); aip.setValue(vt);}
		// String.valueOf keeps the double's own text without rounding. 2.5 is stored as "2.5", and
		// values of ten million or more appear in exponent form, such as 1.0E7, which parseDouble
		// reads back.
		vt.setValue(String.valueOf(iznos));
	}
	
	@Override public double getStavkaJedinicnaCijena(int index) {double r = 0.0;
		try {r = eracun.getInvoiceLine().get(index).getPrice().getPriceAmount().getValue().doubleValue();}
		catch(Exception e){}
		return r;
	}
	/**
	 * Unit price, rounded half-up to two decimals, with the currency from getKratval.
	 */
	@Override public void setStavkaJedinicnaCijena(int index, double cijena) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		PriceType p = il.getPrice(); if(p==null){p = objFactCac.createPriceType(); il.setPrice(p);}
		PriceAmountType pa = p.getPriceAmount(); if(pa==null){ pa = objFactCbc.createPriceAmountType(); p.setPriceAmount(pa); }
		pa.setCurrencyID(this.getKratval()); pa.setValue(BigDecimal.valueOf(cijena).setScale(2, RoundingMode.HALF_UP));
	}
	@Override public double getStavkaJedinicnaKolicina(int index) {double r = 0.0;
		try {r = eracun.getInvoiceLine().get(index).getPrice().getBaseQuantity().getValue().doubleValue();}
		catch(Exception e){}
		return r;
	}
	/**
	 * BaseQuantity of the line Price, rounded to two decimals and sharing the Price node with the
	 * unit price.
	 */
	@Override public void setStavkaJedinicnaKolicina(int index, double kolicina) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		PriceType p = il.getPrice(); if(p==null){p = objFactCac.createPriceType(); il.setPrice(p);}
		BaseQuantityType bq = p.getBaseQuantity(); if(bq==null){bq = objFactCbc.createBaseQuantityType(); p.setBaseQuantity(bq);}
		bq.setValue(BigDecimal.valueOf(kolicina).setScale(2, RoundingMode.HALF_UP));
	}
	@Override public String getStavkaJedinicnaKolicinaJM(int index) {String r = ""; 
		try {r = eracun.getInvoiceLine().get(index).getPrice().getBaseQuantity().getUnitCode();}
		catch(Exception e){}
		return r;
	}
	/**
	 * The unit code is an attribute of BaseQuantity, so this may create a BaseQuantity without a
	 * value.
	 */
	@Override public void setStavkaJedinicnaKolicinaJM(int index, String jm) throws BMException {List<InvoiceLineType> ilList = eracun.getInvoiceLine();
		if(index > ilList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		InvoiceLineType il = null; if(ilList.size()==index){ il = objFactCac.createInvoiceLineType(); ilList.add(il); }else{il=ilList.get(index);}
		PriceType p = il.getPrice(); if(p==null){p = objFactCac.createPriceType(); il.setPrice(p);}
		BaseQuantityType bq = p.getBaseQuantity(); if(bq==null){bq = objFactCbc.createBaseQuantityType(); p.setBaseQuantity(bq);}
		bq.setUnitCode(jm); 
	}
		
	@Override public double getTotalNaknade(){double r=0.0;
	try {r=eracun.getLegalMonetaryTotal().getChargeTotalAmount().getValue().doubleValue();} catch(Exception e){}
	return r;
	}
	/**
	 * Same pattern as the other totals, written to ChargeTotalAmount.
	 */
	@Override public void setTotalNaknade(double naknada) {
	MonetaryTotalType mt = eracun.getLegalMonetaryTotal(); if (mt ==null){ mt = objFactCac.createMonetaryTotalType(); eracun.setLegalMonetaryTotal(mt);}
	ChargeTotalAmountType ct = mt.getChargeTotalAmount(); if(ct==null){ct=objFactCbc.createChargeTotalAmountType(); mt.setChargeTotalAmount(ct);}
	ct.setCurrencyID(this.getKratval()); ct.setValue(BigDecimal.valueOf(naknada).setScale(2, RoundingMode.HALF_UP));
	}
	
	/**
	 * Looks first at the invoice's AdditionalDocumentReference at index. If that gives no name, it
	 * reads the envelope's AttachedDocument at the same index. Slashes become dashes, so a/b.pdf
	 * is returned as a-b.pdf.
	 */
	@Override public String getAttachmentFilename(int index) {String r = "";
	try{r = eracun.getAdditionalDocumentReference().get(index).getAttachment().getEmbeddedDocumentBinaryObject().getFilename();}catch(Exception e){}
		if(r.length()==0)try{r = invoice.getAttachedDocumentEnvelope().getAny().get(index).getAttachment().getEmbeddedDocumentBinaryObject().getFilename();}catch(Exception e){}
		r = r.replaceAll("/", "-");
		return r;
	}
	/**
	 * Creates or updates the AttachedDocument at index, with the same append rule as the line
	 * setters, and fills its header from the invoice as it stands. ID and ParentDocumentID come
	 * from getBrojRacuna, the dates from getDatumRacuna and getVrijemeRacuna, the sender from the
	 * supplier getters and the receiver from the customer getters. Call it after those values are
	 * set, because a missing issue date or time makes setTime throw.
	 */
	@Override public void setAttachmentFilename(int index, String file) throws DatatypeConfigurationException, BMException {
	OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope ade = invoice.getAttachedDocumentEnvelope(); if(ade==null){ade = new OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope(); invoice.setAttachedDocumentEnvelope(ade); }
	List<AttachedDocumentType> adl = ade.getAny();
	
	if(index > adl.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
	AttachedDocumentType ad = null; if(adl.size()==index){ ad = objFactAtt.createAttachedDocumentType(); adl.add(ad);}else{ad=adl.get(index);}
	
	IDType id = ad.getID(); if (id==null){ id = objFactCbc.createIDType(); ad.setID(id);} id.setValue(this.getBrojRacuna());
	IssueDateType isd = ad.getIssueDate(); if(isd==null){isd = objFactCbc.createIssueDateType(); ad.setIssueDate(isd);}
	// One calendar serves both values. setTime replaces its contents before the time is converted,
	// so the issue time is the full IssueTime Date with the timezone cleared.
	GregorianCalendar c = new GregorianCalendar();
	c.setTime(this.getDatumRacuna());
	XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
	xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
	isd.setValue(xid);
	IssueTimeType it = ad.getIssueTime(); if(it==null){ it= objFactCbc.createIssueTimeType(); ad.setIssueTime(it);}
	c.setTime(this.getVrijemeRacuna());
	XMLGregorianCalendar xit = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
	xit.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
	it.setValue(xit);
	ParentDocumentIDType pdid=ad.getParentDocumentID(); if(pdid==null){ pdid= objFactCbc.createParentDocumentIDType(); ad.setParentDocumentID(pdid);}
	pdid.setValue(this.getBrojRacuna());
	PartyType sp = ad.getSenderParty(); if(sp==null){ sp=objFactCac.createPartyType(); ad.setSenderParty(sp);}
	
	            List<PartyNameType> partyNameList = sp.getPartyName(); //To modify the list, make modifications directly on the returned list. 
	            PartyNameType pn = null; if(partyNameList.size()==0){ pn=objFactCac.createPartyNameType(); partyNameList.add(pn);; }else{pn=partyNameList.get(0);}
	            NameType nt = pn.getName(); if (nt==null){ nt=objFactCbc.createNameType();  pn.setName(nt); }
	            nt.setValue(this.getProdavacNaziv());

	AddressType pa = sp.getPostalAddress(); if(pa==null){pa = objFactCac.createAddressType(); sp.setPostalAddress(pa);}
	List<AddressLineType> alList = pa.getAddressLine(); //To modify the list, make modifications directly on the returned list. 
	AddressLineType al = null; if(alList.size()==0){ al=objFactCac.createAddressLineType(); alList.add(al); }else{al=alList.get(0);}
	LineType l = al.getLine(); if (l==null){ l=objFactCbc.createLineType();  al.setLine(l); }
	// Same address-line format as updateProdavacAddressLine, rebuilt here from the supplier
	// getters into the sender party.
	l.setValue(new StringBuilder(this.getProdavacAdresa() + " " + this.getProdavacKbr()).toString().trim() + ", " + new StringBuilder(this.getProdavacPosta() + " " + this.getProdavacMjesto()).toString().trim());
	CountryType sc = pa.getCountry(); if(sc==null){ sc = objFactCac.createCountryType(); pa.setCountry(sc);}
	IdentificationCodeType ic = sc.getIdentificationCode(); if(ic==null){ic = objFactCbc.createIdentificationCodeType(); sc.setIdentificationCode(ic); }
	ic.setValue(this.getProdavacDrzava());
	// Legal entity			
	PartyLegalEntityType ple = sp.getPartyLegalEntity().isEmpty() ? null : sp.getPartyLegalEntity().get(0); if(ple == null){ple = objFactCac.createPartyLegalEntityType(); sp.getPartyLegalEntity().add(ple);}
	RegistrationNameType rn = ple.getRegistrationName(); if(rn == null){rn = objFactCbc.createRegistrationNameType(); ple.setRegistrationName(rn);}
	rn.setValue(this.getProdavacNaziv());
	CompanyIDType cid = ple.getCompanyID(); if(cid == null){cid = objFactCbc.createCompanyIDType(); ple.setCompanyID(cid);}
	// getProdavacOIB returns the header number as text, so leading zeros dropped by setProdavacOIB
	// stay dropped in this CompanyID.
	cid.setValue(this.getProdavacOIB());
	
	PartyType rsp = ad.getReceiverParty(); if(rsp==null){ rsp=objFactCac.createPartyType(); ad.setReceiverParty(rsp);}

	            List<PartyNameType> rpartyNameList = rsp.getPartyName(); //To modify the list, make modifications directly on the returned list. 
	            PartyNameType rpn = null; if(rpartyNameList.size()==0){ rpn=objFactCac.createPartyNameType(); rpartyNameList.add(rpn);; }else{rpn=rpartyNameList.get(0);}
	            NameType rnt = rpn.getName(); if (rnt==null){ rnt=objFactCbc.createNameType();  rpn.setName(rnt); }
	            rnt.setValue(this.getKupacNaziv());	
	    AddressType rpa = rsp.getPostalAddress(); if(rpa==null){rpa = objFactCac.createAddressType(); rsp.setPostalAddress(rpa);}
	    List<AddressLineType> ralList = rpa.getAddressLine(); //To modify the list, make modifications directly on the returned list. 
	    AddressLineType ral = null; if(ralList.size()==0){ ral=objFactCac.createAddressLineType(); ralList.add(ral); }else{ral=ralList.get(0);}
	    LineType rl = ral.getLine(); if (rl==null){ rl=objFactCbc.createLineType();  ral.setLine(rl); }
	    // The receiver's address line uses the customer getters in the same format as the
	    // sender's.
	    rl.setValue(new StringBuilder(this.getKupacAdresa() + " " + this.getKupacKbr()).toString().trim() + ", " + new StringBuilder(this.getKupacPosta() + " " + this.getKupacMjesto()).toString().trim());
		CountryType rsc = rpa.getCountry(); if(rsc==null){ rsc = objFactCac.createCountryType(); rpa.setCountry(rsc);}
		IdentificationCodeType ric = rsc.getIdentificationCode(); if(ric==null){ric = objFactCbc.createIdentificationCodeType(); rsc.setIdentificationCode(ric); }
		ric.setValue(this.getKupacDrzava());
		// Legal entity			
		PartyLegalEntityType rple = rsp.getPartyLegalEntity().isEmpty() ? null : rsp.getPartyLegalEntity().get(0); if(rple == null){rple = objFactCac.createPartyLegalEntityType(); rsp.getPartyLegalEntity().add(rple);}
		RegistrationNameType rrn = rple.getRegistrationName(); if(rrn == null){rrn = objFactCbc.createRegistrationNameType(); rple.setRegistrationName(rrn);}
		rrn.setValue(this.getKupacNaziv());
		CompanyIDType rcid = rple.getCompanyID(); if(rcid == null){rcid = objFactCbc.createCompanyIDType(); rple.setCompanyID(rcid);}
		rcid.setValue(this.getKupacOIB());
	AttachmentType a = ad.getAttachment(); if(a==null){a = objFactCac.createAttachmentType(); ad.setAttachment(a);}
	EmbeddedDocumentBinaryObjectType ed = a.getEmbeddedDocumentBinaryObject(); if(ed==null){ed = objFactCbc.createEmbeddedDocumentBinaryObjectType(); a.setEmbeddedDocumentBinaryObject(ed);}
	
    // Only the last path element is stored as the file name. For /tmp/Report.PDF it is Report.PDF,
    // and the MIME code becomes application/pdf because the extension is lower-cased. A name
    // without a dot after its first character keeps pdf. The bytes are stored separately by
    // setAttachmentData.
    Path path = Paths.get(file);
    Path fileName = path.getFileName();
	ed.setFilename(fileName.toString());
	String ext = "pdf";
		if (file.lastIndexOf(".")>0) ext = file.substring(file.lastIndexOf(".")+1).toLowerCase();
	ed.setMimeCode("application/" + ext);	
	}
	
	/**
	 * Returns the embedded bytes from the invoice's AdditionalDocumentReference at index. Failing
	 * that, it reads the envelope's AttachedDocument at that index. Failing both, it returns an
	 * empty array.
	 */
	@Override public byte[] getAttachmentData(int index) {byte[] r = new byte[0];
	try{r = eracun.getAdditionalDocumentReference().get(index).getAttachment().getEmbeddedDocumentBinaryObject().getValue();}catch(Exception e){}
	if(r.length==0) try{r = envelope.getOutgoingInvoice().get(0).getAttachedDocumentEnvelope().getAny().get(index).getAttachment().getEmbeddedDocumentBinaryObject().getValue();}catch(Exception e){}
	return r; 
	}
	/**
	 * Stores the bytes in the AttachedDocument at index under the envelope's first
	 * OutgoingInvoice, creating the entry, its envelope and the document as needed with the same
	 * append rule. For envelopes made by either constructor, that first entry is the invoice
	 * field, so this method and setAttachmentFilename fill the same document.
	 */
	@Override public void setAttachmentData(int index, byte[] data) throws BMException {
	List<OutgoingInvoicesData.OutgoingInvoice> oiList = envelope.getOutgoingInvoice(); //To modify the list, make modifications directly on the returned list. 
	OutgoingInvoicesData.OutgoingInvoice oi = null; if(oiList.size()==0){oi = objFactEnv.createOutgoingInvoicesDataOutgoingInvoice(); oiList.add(oi);}else{oi=oiList.get(0);}
	
	OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope ade = oi.getAttachedDocumentEnvelope(); if(ade==null){ade = objFactEnv.createOutgoingInvoicesDataOutgoingInvoiceAttachedDocumentEnvelope(); oi.setAttachedDocumentEnvelope(ade);}
	
	List<AttachedDocumentType> adList = ade.getAny();
	if(index > adList.size()) throw new BMException("Stavke unosi po redu 1,2,3, ... !");
	AttachedDocumentType ad = null; if(adList.size()==index){ ad = objFactAtt.createAttachedDocumentType(); adList.add(ad);}else{ad=adList.get(index);}
	AttachmentType a = ad.getAttachment(); if(a==null){a = objFactCac.createAttachmentType();  ad.setAttachment(a);}
	EmbeddedDocumentBinaryObjectType ed = a.getEmbeddedDocumentBinaryObject(); if(ed==null){ed = objFactCbc.createEmbeddedDocumentBinaryObjectType();  a.setEmbeddedDocumentBinaryObject(ed);}
	ed.setValue(data);
	}
	
	/**
	 * Writes the fixed UBL version, customization ID and profile. Each setter overwrites its
	 * value, so repeating the call only rewrites the same values.
	 */
	public void dodaj_fiksno(){
    	this.setVerzijaUBLa("2.1");
		this.setKastomizacija("urn:invoice.hr:ubl-2.1-customizations:FinaInvoice");
    	this.setProfil("MojEracunInvoice");
	}
	
	/**
	 * Same lookup as getRacunMjesto, for the extension named InvoiceIssuerData and its
	 * InvoiceIssuer content.
	 */
	@Override public String getIzdavateljRacuna()
	{String izd="";
		List<UBLExtensionType> ublovi;
		String byName="";
		try{
			ublovi = eracun.getUBLExtensions().getUBLExtension();
			for(int i=0;i<ublovi.size();i++){
				byName = ublovi.get(i).getName().getValue();
				if(byName.compareTo("InvoiceIssuerData") == 0){
					izd = ublovi.get(i).getExtensionContent().getInvoiceIssuer().getValue();
					break;
				}
			}
		}catch(Exception e){}
	return izd;
	}
	/**
	 * Same find-or-create scheme as setRacunMjesto, with the name InvoiceIssuerData and its own
	 * fixed descriptive values written only into new nodes.
	 */
	@Override public void setIzdavateljRacuna(String izdavatelj){
        UBLExtensionsType ublExt = eracun.getUBLExtensions(); if (ublExt==null){ublExt = objFactExt.createUBLExtensionsType(); eracun.setUBLExtensions(ublExt);}
        List<UBLExtensionType> ublList = ublExt.getUBLExtension(); //To modify the list, make modifications directly on the returned list.
        UBLExtensionType ubl = null; 
        String byName="";
        if(ublList.size()==0){ ubl=objFactExt.createUBLExtensionType(); ublList.add(ubl);}
        else{
        	try{
        		for(int i=0;i<ublList.size();i++){
        			byName = ublList.get(i).getName().getValue();
        			if(byName.compareTo("InvoiceIssuerData") == 0){
        				ubl = ublList.get(i);
        				break;
        			}
        		}
        	}catch(Exception e){}
	        if (ubl==null){ubl=objFactExt.createUBLExtensionType();  ublList.add(ubl);}
        }
		IDType ubl_id = ubl.getID(); if(ubl_id==null){ ubl_id = objFactCbc.createIDType(); ubl_id.setValue("HRINVOICE1"); ubl.setID(ubl_id);}
		NameType ubl_name = ubl.getName(); if(ubl_name==null){ ubl_name = objFactCbc.createNameType(); ubl_name.setValue("InvoiceIssuerData"); ubl.setName(ubl_name);}
		ExtensionAgencyIDType ubl_aId = ubl.getExtensionAgencyID(); if(ubl_aId==null){ ubl_aId = objFactExt.createExtensionAgencyIDType(); ubl_aId.setValue("FINA"); ubl.setExtensionAgencyID(ubl_aId);} 
		ExtensionAgencyNameType ubl_aName = ubl.getExtensionAgencyName(); if(ubl_aName==null){ ubl_aName = objFactExt.createExtensionAgencyNameType(); ubl_aName.setValue("FINA"); ubl.setExtensionAgencyName(ubl_aName);}
		ExtensionAgencyURIType ubl_aUri = ubl.getExtensionAgencyURI(); if(ubl_aUri==null){ ubl_aUri = objFactExt.createExtensionAgencyURIType(); ubl_aUri.setValue("FINA"); ubl.setExtensionAgencyURI(ubl_aUri);}
		ExtensionURIType ubl_uri = ubl.getExtensionURI(); if(ubl_uri==null){ ubl_uri = objFactExt.createExtensionURIType(); ubl_uri.setValue("urn:invoice:hr:issuer"); ubl.setExtensionURI(ubl_uri);}
		ExtensionReasonCodeType ubl_reasonCode = ubl.getExtensionReasonCode(); if(ubl_reasonCode==null){ ubl_reasonCode = objFactExt.createExtensionReasonCodeType(); ubl_reasonCode.setValue("MandatoryField"); ubl.setExtensionReasonCode(ubl_reasonCode);}
		ExtensionReasonType ubl_reason = ubl.getExtensionReason(); if(ubl_reason==null){ ubl_reason = objFactExt.createExtensionReasonType(); ubl_reason.setValue("Podaci o izdavatelju prema Zakonu o trgovačkim društvima"); ubl.setExtensionReason(ubl_reason);}
		ExtensionContentType ec = ubl.getExtensionContent(); if(ec == null){ec = objFactExt.createExtensionContentType();ubl.setExtensionContent(ec);}
		InvoiceIssuerType ii = ec.getInvoiceIssuer(); if(ii == null){ii = objFactExt.createInvoiceIssuerType();ec.setInvoiceIssuer(ii);}
		ii.setValue(izdavatelj);
    }
	/**
	 * Decodes the IssuerLogoData content with the MIME Base64 decoder, which skips line
	 * separators. An absent extension gives an empty array, and invalid Base64 text is caught the
	 * same way.
	 */
	@Override public byte[] getIzdavateljLogo() {byte[] izd=new byte[0];
		List<UBLExtensionType> ublovi;
		String byName="";
		try{
			ublovi = eracun.getUBLExtensions().getUBLExtension();
			for(int i=0;i<ublovi.size();i++){
				byName = ublovi.get(i).getName().getValue();
				if(byName.compareTo("IssuerLogoData") == 0){
					String encl = ublovi.get(i).getExtensionContent().getIssuerLogo().getValue();
					izd = Base64.getMimeDecoder().decode(encl);
					break;
				}
			}
		}catch(Exception e){}
		return izd;
	}
	/**
	 * Same find-or-create scheme under the name IssuerLogoData. logo must not be null, because
	 * encoding it would throw.
	 */
	@Override public void setIzdavateljLogo(byte[] logo){
        UBLExtensionsType ublExt = eracun.getUBLExtensions(); if (ublExt==null){ublExt = objFactExt.createUBLExtensionsType(); eracun.setUBLExtensions(ublExt);}
        List<UBLExtensionType> ublList = ublExt.getUBLExtension(); //To modify the list, make modifications directly on the returned list.
        UBLExtensionType ubl = null; 
        String byName="";
        if(ublList.size()==0){ ubl=objFactExt.createUBLExtensionType(); ublList.add(ubl);}
        else{
        	try{
        		for(int i=0;i<ublList.size();i++){
        			byName = ublList.get(i).getName().getValue();
        			if(byName.compareTo("IssuerLogoData") == 0){
        				ubl = ublList.get(i);
        				break;
        			}
        		}
        	}catch(Exception e){}
	        if (ubl==null){ubl=objFactExt.createUBLExtensionType();  ublList.add(ubl);}
        }
		IDType ubl_id = ubl.getID(); if(ubl_id==null){ ubl_id = objFactCbc.createIDType(); ubl_id.setValue("HRINVOICE1"); ubl.setID(ubl_id);}
		NameType ubl_name = ubl.getName(); if(ubl_name==null){ ubl_name = objFactCbc.createNameType(); ubl_name.setValue("IssuerLogoData"); ubl.setName(ubl_name);}
		ExtensionAgencyIDType ubl_aId = ubl.getExtensionAgencyID(); if(ubl_aId==null){ ubl_aId = objFactExt.createExtensionAgencyIDType(); ubl_aId.setValue("FINA"); ubl.setExtensionAgencyID(ubl_aId);} 
		ExtensionAgencyNameType ubl_aName = ubl.getExtensionAgencyName(); if(ubl_aName==null){ ubl_aName = objFactExt.createExtensionAgencyNameType(); ubl_aName.setValue("FINA"); ubl.setExtensionAgencyName(ubl_aName);}
		ExtensionAgencyURIType ubl_aUri = ubl.getExtensionAgencyURI(); if(ubl_aUri==null){ ubl_aUri = objFactExt.createExtensionAgencyURIType(); ubl_aUri.setValue("FINA"); ubl.setExtensionAgencyURI(ubl_aUri);}
		ExtensionURIType ubl_uri = ubl.getExtensionURI(); if(ubl_uri==null){ ubl_uri = objFactExt.createExtensionURIType(); ubl_uri.setValue("urn:invoice:hr:issuerlogo"); ubl.setExtensionURI(ubl_uri);}
		ExtensionReasonCodeType ubl_reasonCode = ubl.getExtensionReasonCode(); if(ubl_reasonCode==null){ ubl_reasonCode = objFactExt.createExtensionReasonCodeType(); ubl_reasonCode.setValue("MandatoryField"); ubl.setExtensionReasonCode(ubl_reasonCode);}
		ExtensionReasonType ubl_reason = ubl.getExtensionReason(); if(ubl_reason==null){ ubl_reason = objFactExt.createExtensionReasonType(); ubl_reason.setValue("BASE64 logotipa tvrtke"); ubl.setExtensionReason(ubl_reason);}
		ExtensionContentType ec = ubl.getExtensionContent(); if(ec == null){ec = objFactExt.createExtensionContentType();ubl.setExtensionContent(ec);}
		IssuerLogoType ii = ec.getIssuerLogo(); if(ii == null){ii = objFactExt.createIssuerLogoType();ec.setIssuerLogo(ii);}
		// The MIME encoder breaks the text into lines of 76 characters separated by CRLF, and the
		// getter's MIME decoder accepts that form.
		String encl = Base64.getMimeEncoder().encodeToString(logo); 
		ii.setValue(encl);
	}
	
	/**
	 * Same lookup scheme for the extension named AccountingDocumentLabel.
	 */
	@Override public String getIzdavateljOznakaRx(){String izd="";
		List<UBLExtensionType> ublovi;
		String byName="";
		try{
			ublovi = eracun.getUBLExtensions().getUBLExtension();
			for(int i=0;i<ublovi.size();i++){
				byName = ublovi.get(i).getName().getValue();
				if(byName.compareTo("AccountingDocumentLabel") == 0){
					izd = ublovi.get(i).getExtensionContent().getAccountingDocumentLabel().getValue();
					break;
				}
			}
		}catch(Exception e){}
	return izd;
	}
	/**
	 * Same find-or-create scheme under the name AccountingDocumentLabel.
	 */
	@Override public void setIzdavateljOznakaRx(String oznaka){
        UBLExtensionsType ublExt = eracun.getUBLExtensions(); if (ublExt==null){ublExt = objFactExt.createUBLExtensionsType(); eracun.setUBLExtensions(ublExt);}
        List<UBLExtensionType> ublList = ublExt.getUBLExtension(); //To modify the list, make modifications directly on the returned list.
        UBLExtensionType ubl = null; 
        String byName="";
        if(ublList.size()==0){ ubl=objFactExt.createUBLExtensionType(); ublList.add(ubl);}
        else{
        	try{
        		for(int i=0;i<ublList.size();i++){
        			byName = ublList.get(i).getName().getValue();
        			if(byName.compareTo("AccountingDocumentLabel") == 0){
        				ubl = ublList.get(i);
        				break;
        			}
        		}
        	}catch(Exception e){}
	        if (ubl==null){ubl=objFactExt.createUBLExtensionType();  ublList.add(ubl);}
        }

		IDType ubl_id = ubl.getID(); if(ubl_id==null){ ubl_id = objFactCbc.createIDType(); ubl_id.setValue("HRINVOICE1"); ubl.setID(ubl_id);}
		NameType ubl_name = ubl.getName(); if(ubl_name==null){ ubl_name = objFactCbc.createNameType(); ubl_name.setValue("AccountingDocumentLabel"); ubl.setName(ubl_name);}
		ExtensionAgencyIDType ubl_aId = ubl.getExtensionAgencyID(); if(ubl_aId==null){ ubl_aId = objFactExt.createExtensionAgencyIDType(); ubl_aId.setValue("FINA"); ubl.setExtensionAgencyID(ubl_aId);} 
		ExtensionAgencyNameType ubl_aName = ubl.getExtensionAgencyName(); if(ubl_aName==null){ ubl_aName = objFactExt.createExtensionAgencyNameType(); ubl_aName.setValue("FINA"); ubl.setExtensionAgencyName(ubl_aName);}
		ExtensionAgencyURIType ubl_aUri = ubl.getExtensionAgencyURI(); if(ubl_aUri==null){ ubl_aUri = objFactExt.createExtensionAgencyURIType(); ubl_aUri.setValue("FINA"); ubl.setExtensionAgencyURI(ubl_aUri);}
		ExtensionURIType ubl_uri = ubl.getExtensionURI(); if(ubl_uri==null){ ubl_uri = objFactExt.createExtensionURIType(); ubl_uri.setValue("urn:invoice:hr:accountingdocumentlabel"); ubl.setExtensionURI(ubl_uri);}
		ExtensionReasonCodeType ubl_reasonCode = ubl.getExtensionReasonCode(); if(ubl_reasonCode==null){ ubl_reasonCode = objFactExt.createExtensionReasonCodeType(); ubl_reasonCode.setValue("MandatoryField"); ubl.setExtensionReasonCode(ubl_reasonCode);}
		ExtensionReasonType ubl_reason = ubl.getExtensionReason(); if(ubl_reason==null){ ubl_reason = objFactExt.createExtensionReasonType(); ubl_reason.setValue("Oznaka računovodstvene isprave ovisno o obvezniku poreza na dobit ili obvezniku poreza na dohodak"); ubl.setExtensionReason(ubl_reason);}
		ExtensionContentType ec = ubl.getExtensionContent(); if(ec == null){ec = objFactExt.createExtensionContentType();ubl.setExtensionContent(ec);}
		AccountingDocumentLabelType ii = ec.getAccountingDocumentLabel(); if(ii == null){ii = objFactExt.createAccountingDocumentLabelType();ec.setAccountingDocumentLabel(ii);}
		ii.setValue(oznaka);
	}
	
	/**
	 * Only the first ContractDocumentReference is read. The setter writes the same entry and
	 * creates it when the list is empty.
	 */
	@Override public String getBrojUgovora() {String r="";
		try {r=eracun.getContractDocumentReference().get(0).getID().getValue();}catch(Exception e){}
		return r;
	}
	@Override public void setBrojUgovora(String ugovor) {
		DocumentReferenceType ugo = eracun.getContractDocumentReference().isEmpty() ? null : eracun.getContractDocumentReference().get(0); if (ugo ==null){ ugo=objFactCac.createDocumentReferenceType(); eracun.getContractDocumentReference().add(ugo);}
		IDType id = ugo.getID(); if(id==null){id=objFactCbc.createIDType(); ugo.setID(id);} 
		id.setValue(ugovor); 
	}

	@Override public String getBrojNarudzbe() {String r="";
		try {r=eracun.getOrderReference().getID().getValue();}catch(Exception e){}
		return r;
	}
	/**
	 * OrderReference is a single node, shared by the order number and order date setters.
	 */
	@Override public void setBrojNarudzbe(String narudzba) {
		OrderReferenceType or = eracun.getOrderReference(); if(or==null){ or=objFactCac.createOrderReferenceType(); eracun.setOrderReference(or); }
		IDType id = or.getID(); if( id==null){ id=objFactCbc.createIDType();	or.setID(id);} 
		id.setValue(narudzba); 
	}
	
	@Override public Date getDatumNarudzbe(){Date dn=null;
		try{XMLGregorianCalendar dr = eracun.getOrderReference().getIssueDate().getValue(); dn = dr.toGregorianCalendar().getTime();}
		catch(Exception e){}
		return dn;
	}
	/**
	 * A null date removes IssueDate from OrderReference and discards the node created just above,
	 * while OrderReference itself stays.
	 */
	@Override public void setDatumNarudzbe(Date datnar) throws DatatypeConfigurationException{
		OrderReferenceType or = eracun.getOrderReference(); if(or==null){ or=objFactCac.createOrderReferenceType(); eracun.setOrderReference(or); }
		IssueDateType id = or.getIssueDate(); if(id==null){id=objFactCbc.createIssueDateType();	or.setIssueDate(id);}
		if(datnar==null){ 
			or.setIssueDate(null);
		}else{
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(datnar);
			XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
			xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
			id.setValue(xid);
		}
	}
	
	@Override public String getValuta(){String v=""; 
		try{v=eracun.getDocumentCurrencyCode().getValue();}catch(Exception e){}
		return v;
	}
	/**
	 * Sets the currency used by the amount setters through setKratval, as well as the
	 * DocumentCurrencyCode. Amounts take their currency from getKratval when they are written, so
	 * call this before them.
	 */
	@Override public void setValuta(String valuta){this.setKratval(valuta);
		DocumentCurrencyCodeType dcc = eracun.getDocumentCurrencyCode(); if (dcc==null){dcc = objFactCbc.createDocumentCurrencyCodeType(); eracun.setDocumentCurrencyCode(dcc);}
		dcc.setValue(valuta);
	}
	@Override public boolean getKopijaRacuna(){boolean k=false; 
		try{k=eracun.getCopyIndicator().isValue();}catch(Exception e){}
		return k;
	}
	@Override public void setKopijaRacuna(boolean kopija){
		CopyIndicatorType ci = eracun.getCopyIndicator(); if (ci ==null){ci = objFactCbc.createCopyIndicatorType(); eracun.setCopyIndicator(ci);}
		ci.setValue(kopija); 
	}

	@Override public Date getInvoiceStartPeriod(){Date r=null;
		try {XMLGregorianCalendar dr = eracun.getInvoicePeriod().get(0).getStartDate().getValue(); r = dr.toGregorianCalendar().getTime();}
		catch(Exception e){}
		return r;
	}
	/**
	 * Start and end dates share the first InvoicePeriod, which is created when missing. A null
	 * date throws at setTime.
	 */
	@Override public void setInvoiceStartPeriod(Date start) throws DatatypeConfigurationException{
		PeriodType pt = eracun.getInvoicePeriod().isEmpty() ? null : eracun.getInvoicePeriod().get(0); if(pt==null){pt=objFactCac.createPeriodType(); eracun.getInvoicePeriod().add(pt);}
		StartDateType sd =pt.getStartDate(); if(sd==null){ sd=objFactCbc.createStartDateType(); pt.setStartDate(sd);}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(start);
		XMLGregorianCalendar xdd = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xdd.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		sd.setValue(xdd);
	}
	
	/**
	 * Reads the first document-level AllowanceCharge. A missing indicator defaults to true,
	 * meaning a charge. A missing tax category or percent gives percent 0.
	 */
	@Override public SpecNaknadaPorez getSpecNaknada() throws BMException {
	SpecNaknadaPorez pdv = new SpecNaknadaPorez();
	// Each field is read in its own try, so a missing part resets only that field: reason and tax
	// code become empty, factor, amount and base become 0, the name becomes PDV, the scheme VAT,
	// and the type StandardRated.
	try{pdv.indikator = eracun.getAllowanceCharge().get(0).getChargeIndicator().isValue();}catch(Exception e){pdv.indikator=true;}  
	try{pdv.opis = eracun.getAllowanceCharge().get(0).getAllowanceChargeReason().get(0).getValue();}catch(Exception e){pdv.opis="";};
	try{pdv.faktor = eracun.getAllowanceCharge().get(0).getMultiplierFactorNumeric().getValue().doubleValue();}catch(Exception e){pdv.faktor=0.0;};
	try{pdv.iznos = eracun.getAllowanceCharge().get(0).getAmount().getValue().doubleValue();}catch(Exception e){pdv.iznos = 0.0;};
	try{pdv.osnovica = eracun.getAllowanceCharge().get(0).getBaseAmount().getValue().doubleValue();}catch(Exception e){pdv.osnovica = 0.0;};
	try{pdv.oznaka = eracun.getAllowanceCharge().get(0).getTaxCategory().get(0).getID().getValue();}catch(Exception e){pdv.oznaka="";};
	try{pdv.naziv = eracun.getAllowanceCharge().get(0).getTaxCategory().get(0).getName().getValue();}catch(Exception e){pdv.naziv = "PDV"; };
	try{pdv.stopa = eracun.getAllowanceCharge().get(0).getTaxCategory().get(0).getPercent().getValue().doubleValue();}catch(Exception e){pdv.stopa = 0.0;};
	try{pdv.razlog = eracun.getAllowanceCharge().get(0).getTaxCategory().get(0).getTaxExemptionReason().get(0).getValue();}catch(Exception e){pdv.razlog="";};
	try{pdv.shema_id = eracun.getAllowanceCharge().get(0).getTaxCategory().get(0).getTaxScheme().getName().getValue();}catch(Exception e){pdv.shema_id = "VAT";};
	try{pdv.shema_tip = eracun.getAllowanceCharge().get(0).getTaxCategory().get(0).getTaxScheme().getTaxTypeCode().getValue();}catch(Exception e){pdv.shema_tip = "StandardRated";}
	return pdv;
	}
	/**
	 * Writes the document-level AllowanceCharge from pdv into the first entry and its first
	 * TaxCategory. Both are created before the null check, so a null pdv leaves them in the
	 * invoice empty.
	 */
	@Override public void setSpecNaknada(SpecNaknadaPorez pdv) throws BMException {List<AllowanceChargeType> acl = eracun.getAllowanceCharge(); 
		AllowanceChargeType ac = null; if(acl.size()==0){ac=objFactCac.createAllowanceChargeType(); acl.add(ac);}else{ac=acl.get(0);}
		List<TaxCategoryType> ctcl = ac.getTaxCategory(); TaxCategoryType ctc = null; if (ctcl.size()==0){ ctc = objFactCac.createTaxCategoryType(); ctcl.add(ctc);}else{ctc=ctcl.get(0);}
		if (pdv!=null){
			ChargeIndicatorType ci = ac.getChargeIndicator(); if(ci==null){ci = objFactCbc.createChargeIndicatorType(); ac.setChargeIndicator(ci); } ci.setValue(pdv.indikator); 
			AllowanceChargeReasonType acrl = ac.getAllowanceChargeReason().isEmpty() ? null : ac.getAllowanceChargeReason().get(0); if(acrl==null){ acrl= objFactCbc.createAllowanceChargeReasonType(); ac.getAllowanceChargeReason().add(acrl);} acrl.setValue(pdv.opis);
			MultiplierFactorNumericType mf = ac.getMultiplierFactorNumeric(); if(mf==null){mf=objFactCbc.createMultiplierFactorNumericType();ac.setMultiplierFactorNumeric(mf); }
			// Only the factor is rounded to two decimals. Amount and base are stored as
			// BigDecimal.valueOf gives them, so 3.456 stays 3.456.
			mf.setValue(BigDecimal.valueOf(pdv.faktor).setScale(2, RoundingMode.HALF_UP));
			AmountType at = ac.getAmount(); if(at==null){at = objFactCbc.createAmountType();ac.setAmount(at);}
			at.setCurrencyID(this.getKratval());at.setValue(BigDecimal.valueOf(pdv.iznos));
			BaseAmountType ba = ac.getBaseAmount(); if(ba==null){ba = objFactCbc.createBaseAmountType();ac.setBaseAmount(ba);}
			ba.setCurrencyID(this.getKratval());ba.setValue(BigDecimal.valueOf(pdv.osnovica));
			IDType id = ctc.getID(); if(id ==null){id = objFactCbc.createIDType(); ctc.setID(id);}
			id.setValue(pdv.oznaka);
			NameType name = ctc.getName(); if(name==null){ name= objFactCbc.createNameType(); ctc.setName(name);}
			name.setValue(pdv.naziv);
			TaxExemptionReasonType razlog = ctc.getTaxExemptionReason().isEmpty() ? null : ctc.getTaxExemptionReason().get(0); if(razlog==null){razlog= objFactCbc.createTaxExemptionReasonType(); ctc.getTaxExemptionReason().add(razlog);}
			razlog.setValue(pdv.razlog);
			PercentType pt = ctc.getPercent(); if(pt==null){pt=objFactCbc.createPercentType(); pt.setValue(BigDecimal.valueOf(pdv.stopa).setScale(2, RoundingMode.HALF_UP)); }
			ctc.setPercent(pt);
			TaxSchemeType tsh = ctc.getTaxScheme(); if(tsh == null){tsh=objFactCac.createTaxSchemeType(); ctc.setTaxScheme(tsh);}
			NameType ids = tsh.getName(); if(ids== null){ids = objFactCbc.createNameType(); ids.setValue(pdv.shema_id);}
			tsh.setName(ids);
			TaxTypeCodeType ttc = tsh.getTaxTypeCode(); if(ttc== null){ttc = objFactCbc.createTaxTypeCodeType(); ttc.setValue(pdv.shema_tip);}
			tsh.setTaxTypeCode(ttc);
		}
	}

	@Override public Date getInvoiceEndPeriod(){Date r=null;
	try {XMLGregorianCalendar dr = eracun.getInvoicePeriod().get(0).getEndDate().getValue(); r = dr.toGregorianCalendar().getTime();}
	catch(Exception e){}
	return r;
	}
	@Override public void setInvoiceEndPeriod(Date end) throws DatatypeConfigurationException{
		PeriodType pt = eracun.getInvoicePeriod().isEmpty() ? null : eracun.getInvoicePeriod().get(0);if(pt==null){pt=objFactCac.createPeriodType(); eracun.getInvoicePeriod().add(pt);}
		EndDateType ed = pt.getEndDate(); if(ed==null){ed=objFactCbc.createEndDateType(); pt.setEndDate(ed);}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(end);
		XMLGregorianCalendar xdd = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xdd.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		ed.setValue(xdd);
	}

	
	
	/**
	 * Prefix mapper for the envelope pass. The envelope namespace becomes the default, Invoice and
	 * AttachedDocument get the inv and atd prefixes that marshall searches for, and the XML Schema
	 * namespaces get xsd and xsi. Unmapped namespaces keep the marshaller's suggestion.
	 */
	public class EnvelopePrefixMapper extends NamespacePrefixMapper {
		private Map<String,String> namespaceMap = new HashMap<>();
		public EnvelopePrefixMapper() {
			namespaceMap.put("http://www.w3.org/2001/XMLSchema", "xsd");
	        namespaceMap.put("http://www.w3.org/2001/XMLSchema-instance", "xsi");
			namespaceMap.put("http://fina.hr/eracun/erp/OutgoingInvoicesData/v3.2", "");
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:Invoice-2", "inv");
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:AttachedDocument-2", "atd");
		}
		@Override
		public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {return namespaceMap.getOrDefault(namespaceUri,suggestion);}
		/**
		 * Every mapped namespace is declared on the root whether it is used or not, which is why
		 * marshall runs clean_ns on each root afterwards.
		 */
		@Override
		public String[] getPreDeclaredNamespaceUris() { 
			Set<String> keys = namespaceMap.keySet();
		    return keys.toArray(new String[keys.size()]);
		}
	}
	
	/**
	 * Prefix mapper for the Invoice pass. Invoice is the default namespace, and the UBL component
	 * namespaces get cbc, cac, sig, sac and ext.
	 */
	public class InvoicePrefixMapper extends NamespacePrefixMapper {							
		private Map<String,String> namespaceMap = new HashMap<>();
		public InvoicePrefixMapper() {
			namespaceMap.put("http://fina.hr/eracun/erp/OutgoingInvoicesData/v3.2", "env");
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:Invoice-2", "");
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", "cbc");		
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", "cac");
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonSignatureComponents-2", "sig");
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:SignatureAggregateComponents-2", "sac");		
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2","ext");
		}
		@Override
		public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {return namespaceMap.getOrDefault(namespaceUri,suggestion);}
		@Override
		public String[] getPreDeclaredNamespaceUris() { 
			Set<String> keys = namespaceMap.keySet();
		    return keys.toArray(new String[keys.size()]);
		}
	}
	
	/**
	 * Prefix mapper for the AttachedDocument pass. AttachedDocument is the default namespace, with
	 * cbc and cac for the component namespaces.
	 */
	public class AttachmentPrefixMapper extends NamespacePrefixMapper {						
		private Map<String,String> namespaceMap = new HashMap<String, String>();
		public AttachmentPrefixMapper() {
			namespaceMap.put("http://fina.hr/eracun/erp/OutgoingInvoicesData/v3.2", "env");
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:AttachedDocument-2", "");
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", "cbc");		
			namespaceMap.put("urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", "cac");
		}
		@Override
		public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {return namespaceMap.getOrDefault(namespaceUri,suggestion);}
		@Override
		public String[] getPreDeclaredNamespaceUris() { 
			Set<String> keys = namespaceMap.keySet();
		    return keys.toArray(new String[keys.size()]);
		}
	}
}
