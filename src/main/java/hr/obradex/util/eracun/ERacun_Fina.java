/*
 * Wraps a JAXB-bound UBL 2.1 invoice tree and exposes it through flat getters and setters for
 * header data, seller and buyer parties, payment means, tax summaries, totals, invoice lines,
 * attachments and named UBL extensions. An instance either starts from an empty Invoice or
 * unmarshals one from a file, and marshall turns the current tree back into an XML string. Most
 * getters walk a fixed path from the root and return an empty string, zero, false, null or an
 * empty array when any node on that path is missing. Most setters create the missing nodes on the
 * way down and then write the value, and most repeated elements are handled only through their
 * first entry. Invoice lines and additional document references are addressed by a zero-based
 * index and may only grow one entry at a time, while the seller and buyer OIB setters consult a
 * database through CitajIzvanSuPdv to decide whether company IDs are written.
 */
package hr.obradex.util.eracun;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.AddressLineType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.AddressType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.AllowanceChargeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.AttachmentType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ContactType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.CountryType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.CustomerPartyType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.DeliveryType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.DocumentReferenceType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.FinancialAccountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.InvoiceLineType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ItemIdentificationType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ItemPropertyType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ItemType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.MonetaryTotalType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.OrderReferenceType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyIdentificationType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyLegalEntityType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyNameType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyTaxSchemeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PartyType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PaymentMeansType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PeriodType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.PriceType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.SupplierPartyType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.TaxCategoryType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.TaxSchemeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.TaxSubtotalType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.TaxTotalType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ActualDeliveryDateType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ActualDeliveryTimeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.AllowanceChargeReasonType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.AllowanceTotalAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.AmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.BaseAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.BaseQuantityType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.BuildingNumberType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CalculationSequenceNumericType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ChargeIndicatorType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ChargeTotalAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CityNameType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CompanyIDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CopyIndicatorType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.CustomizationIDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.DescriptionType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.DocumentCurrencyCodeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.DueDateType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ElectronicMailType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.EmbeddedDocumentBinaryObjectType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.EndDateType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.EndpointIDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IdentificationCodeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.InstructionIDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.InstructionNoteType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.InvoiceTypeCodeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.InvoicedQuantityType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IssueDateType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IssueTimeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.LineExtensionAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.LineType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.MultiplierFactorNumericType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.NameType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.NoteType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PayableAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PayableRoundingAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PaymentDueDateType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PaymentIDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PaymentMeansCodeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PercentType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PostalZoneType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.PriceAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ProfileIDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.RegistrationNameType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.StartDateType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.StreetNameType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxExclusiveAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxExemptionReasonType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxInclusiveAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxPointDateType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxTypeCodeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.TaxableAmountType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.UBLVersionIDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ValueType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.AccountingDocumentLabelType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionAgencyIDType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionAgencyNameType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionAgencyURIType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionContentType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionReasonCodeType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionReasonType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ExtensionURIType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.InvoiceIssuePlaceType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.InvoiceIssuerType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.IssuerLogoType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.UBLExtensionType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.UBLExtensionsType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.invoice_2.InvoiceType;
import hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.invoice_2.ObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Implements IERacun on top of ERacunImpl; all invoice state lives in the eracun tree, so every
 * getter reflects whatever earlier setters or the loaded file put there, and nothing is cached
 * separately.
 */
public class ERacun_Fina extends ERacunImpl implements IERacun {

	/**
	 * Factory for the root Invoice type, used only by the no-argument constructor.
	 */
	ObjectFactory objFactory = new ObjectFactory();
	/**
	 * Factory for basic components: leaf values such as IDs, names, amounts, dates, codes and
	 * indicators.
	 */
	hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ObjectFactory objFactCbc = new hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.ObjectFactory();
	/**
	 * Factory for aggregate components: parties, addresses, payment means, deliveries, tax totals,
	 * invoice lines and document references.
	 */
	hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ObjectFactory objFactCac = new hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.ObjectFactory();
	/**
	 * Factory for the UBL extension elements that carry the issue place, issuer, logo and
	 * accounting label.
	 */
	hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ObjectFactory objFactExt = new hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonextensioncomponents_2.ObjectFactory();

	/**
	 * Root of the invoice tree; set by whichever constructor ran and then mutated in place by
	 * every setter and read by marshall.
	 */
	InvoiceType eracun;
	/**
	 * Raw bytes of the loaded file; it stays null for instances built by the no-argument
	 * constructor, and no method in this class reads it after loading.
	 */
	byte[] data;

	/**
	 * Starts with an empty Invoice; any failure is printed and rethrown as a BMException carrying
	 * its localized message.
	 */
	public ERacun_Fina() throws BMException {
		try {
			eracun = objFactory.createInvoiceType();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getLocalizedMessage());
		}
	}

	/**
	 * Reads the whole file into memory and unmarshals it against the invoice_2 package. Missing or
	 * unreadable files and non-XML content end in a BMException; schema or parse errors take the
	 * UnmarshalException branch below.
	 */
	public ERacun_Fina(String p_file) throws BMException {
		try {
			data = Files.readAllBytes(Paths.get(p_file));
			ByteArrayInputStream input = new ByteArrayInputStream(data);
			// A new JAXBContext is built on every load; the package name must match the generated
			// invoice_2 classes or the context cannot find the Invoice type.
			JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.invoice_2");
			Unmarshaller u = jcu.createUnmarshaller();
			// The unmarshaller returns a JAXBElement wrapping the root, so the cast relies on the
			// document's root element being an Invoice; any other root fails the cast and is
			// reported through the generic catch.
			eracun = ((JAXBElement<InvoiceType>) u.unmarshal(input)).getValue();
		} catch (UnmarshalException ue) {
			// Parse errors carry a linked exception; the BMException text is the bracketed result
			// of GetCause for serializeBody followed on a new line by the linked exception's
			// message.
			ue.printStackTrace();
			throw new BMException("[" + GetCause(ue.getLinkedException(), "serializeBody") + "]" + "\n" + ue.getLinkedException().getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getLocalizedMessage());
		}
	}

	/**
	 * Produces compact XML without indentation.
	 */
	@Override
	public String marshall() throws BMException {
		return marshall(false);
	}

	/**
	 * Marshals the current tree to a string; flag true switches on indented output. A fresh
	 * context and marshaller are built on each call, so repeated calls pay that setup cost every
	 * time.
	 */
	@Override
	public String marshall(boolean flag) throws BMException {
		String string_xml = "";
		try {
			JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.invoice_2");
			Marshaller m = null;
			m = jcu.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, flag ? Boolean.TRUE : Boolean.FALSE);
			// This property name belongs to the JAXB reference implementation;
			// ERacunNamespacePrefixMapper chooses the namespace prefixes, and a JAXB provider that
			// does not know the property rejects it, which surfaces here as a BMException.
			m.setProperty("com.sun.xml.bind.namespacePrefixMapper", new ERacunNamespacePrefixMapper());
			StringWriter st = new StringWriter();
			m.marshal(eracun, st);
			string_xml = st.toString();
		} catch (MarshalException ue) {
			ue.printStackTrace();
			throw new BMException("[" + GetCause(ue.getLinkedException(), "serializeBody") + "]" + "\n" + ue.getLinkedException().getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getLocalizedMessage());
		}
		return (string_xml);
	}

	/**
	 * Always returns 1, regardless of what the invoice tree holds.
	 */
	@Override
	public int getIzvor() {
		return 1;
	}

	/**
	 * Always 0, and setVrstaRacuna below ignores its argument, so this value cannot be changed on
	 * this class.
	 */
	@Override
	public int getVrstaRacuna() {
		return 0;
	}

	@Override
	public void setVrstaRacuna(int tip) {
	}

	/**
	 * Returns the ProfileID text or an empty string; the catch turns a null anywhere on the path
	 * into that default, which is the pattern every simple string getter here follows.
	 */
	@Override
	public String getProfil() {
		String r = "";
		// Throws NullPointerException when ProfileID is absent, which the empty catch absorbs.
		try {
			r = eracun.getProfileID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates ProfileID on first use and overwrites its value afterwards; the same get-or-create
	 * pattern runs through the simple setters that follow.
	 */
	@Override
	public void setProfil(String profil) {
		ProfileIDType id = eracun.getProfileID();
		if (id == null) {
			id = objFactCbc.createProfileIDType();
			eracun.setProfileID(id);
		}
		id.setValue(profil);
	}

	/**
	 * UBL version text, empty when absent.
	 */
	@Override
	public String getVerzijaUBLa() {
		String r = "";
		try {
			r = eracun.getUBLVersionID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates UBLVersionID when missing; dodaj_fiksno later replaces this element outright if it
	 * is called after this setter.
	 */
	@Override
	public void setVerzijaUBLa(String id) {
		UBLVersionIDType ublId = eracun.getUBLVersionID();
		if (ublId == null) {
			ublId = objFactCbc.createUBLVersionIDType();
			eracun.setUBLVersionID(ublId);
		}
		ublId.setValue(id);
	}

	/**
	 * Customization ID text, empty when absent.
	 */
	@Override
	public String getKastomizacija() {
		String r = "";
		try {
			r = eracun.getCustomizationID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Get-or-create for CustomizationID; dodaj_fiksno overwrites it with a fixed value.
	 */
	@Override
	public void setKastomizacija(String id) {
		CustomizationIDType custId = eracun.getCustomizationID();
		if (custId == null) {
			custId = objFactCbc.createCustomizationIDType();
			eracun.setCustomizationID(custId);
		}
		custId.setValue(id);
	}

	/**
	 * Invoice type code text, empty when absent.
	 */
	@Override
	public String getTipRacuna() {
		String r = "";
		try {
			r = eracun.getInvoiceTypeCode().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates InvoiceTypeCode on first use and stores the code as given, without validation.
	 */
	@Override
	public void setTipRacuna(String tip) {
		InvoiceTypeCodeType it = eracun.getInvoiceTypeCode();
		if (it == null) {
			it = objFactCbc.createInvoiceTypeCodeType();
			eracun.setInvoiceTypeCode(it);
		}
		it.setValue(tip);
	}

	/**
	 * Prefers the company ID of the supplier's first legal entity and falls back to the supplier
	 * endpoint ID when that is missing or blank. The fallback matters because setProdavacOIB skips
	 * the company ID for sellers flagged by CitajIzvanSuPdv but always writes the endpoint, so
	 * their OIB is still found.
	 */
	@Override
	public String getProdavacOIB() {
		String r = "";
		try {
			r = ((PartyLegalEntityType) eracun.getAccountingSupplierParty().getParty().getPartyLegalEntity().get(0)).getCompanyID().getValue();
		} catch (Exception e) {
		}
		// A missing company ID leaves r at the empty initial value, which also triggers the
		// endpoint fallback.
		if (r.trim().isEmpty()) {
			try {
				r = eracun.getAccountingSupplierParty().getParty().getEndpointID().getValue();
			} catch (Exception e) {
			}
		}
		return r;
	}

	/**
	 * Writes the seller identifier into four places: the endpoint ID with scheme 9934, the first
	 * legal entity's company ID, the first party identification as 9934:<oib>, and the first tax
	 * scheme's company ID prefixed with HR. Example: oib 12345678901 gives endpoint 12345678901,
	 * identification 9934:12345678901 and tax company ID HR12345678901.
	 */
	@Override
	public void setProdavacOIB(String oib) {
		SupplierPartyType asp = eracun.getAccountingSupplierParty();
		if (asp == null) {
			asp = objFactCac.createSupplierPartyType();
			eracun.setAccountingSupplierParty(asp);
		}
		PartyType p = asp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			asp.setParty(p);
		}
		// The endpoint is written unconditionally, which is what getProdavacOIB falls back to.
		EndpointIDType eid = p.getEndpointID();
		if (eid == null) {
			eid = objFactCbc.createEndpointIDType();
			p.setEndpointID(eid);
		}
		eid.setSchemeID("9934");
		eid.setValue(oib);
		// Only the first legal entity is touched; further entries loaded from a file stay as they
		// are.
		List<PartyLegalEntityType> plEntityList = p.getPartyLegalEntity();
		PartyLegalEntityType ple = null;
		if (plEntityList.size() == 0) {
			ple = objFactCac.createPartyLegalEntityType();
			plEntityList.add(ple);
		} else {
			ple = plEntityList.get(0);
		}
		// Queries the database for this OIB; when the partner is flagged the company ID is left
		// unset, or keeps any value it already had, since nothing clears it.
		if (!CitajIzvanSuPdv(oib)) {
			CompanyIDType cid = ple.getCompanyID();
			if (cid == null) {
				cid = objFactCbc.createCompanyIDType();
				ple.setCompanyID(cid);
			}
			cid.setValue(oib);
		}
		// Only the first party identification is reused and overwritten with the scheme-prefixed
		// OIB.
		List<PartyIdentificationType> piList = p.getPartyIdentification();
		PartyIdentificationType pi = null;
		if (piList.size() == 0) {
			pi = objFactCac.createPartyIdentificationType();
			piList.add(pi);
		} else {
			pi = piList.get(0);
		}
		IDType id = pi.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			pi.setID(id);
		}
		id.setValue("9934:" + oib);
		List<PartyTaxSchemeType> ptsList = p.getPartyTaxScheme();
		PartyTaxSchemeType pts = null;
		if (ptsList.size() == 0) {
			pts = objFactCac.createPartyTaxSchemeType();
			ptsList.add(pts);
		} else {
			pts = ptsList.get(0);
		}
		// A second database lookup with the same OIB; the HR-prefixed tax company ID follows the
		// same rule as the legal-entity one.
		if (!CitajIzvanSuPdv(oib)) {
			CompanyIDType ptscid = pts.getCompanyID();
			if (ptscid == null) {
				ptscid = objFactCbc.createCompanyIDType();
				pts.setCompanyID(ptscid);
			}
			ptscid.setValue("HR" + oib);
		}
		// The tax scheme ID is set to VAT in every case, whether or not the company ID was
		// written.
		TaxSchemeType ts = pts.getTaxScheme();
		if (ts == null) {
			ts = objFactCac.createTaxSchemeType();
			pts.setTaxScheme(ts);
		}
		IDType tsid = ts.getID();
		if (tsid == null) {
			tsid = objFactCbc.createIDType();
			ts.setID(tsid);
		}
		tsid.setValue("VAT");
	}

	/**
	 * Returns true when the first partner row with this trimmed OIB, in the company named by the
	 * system property blueiis.poduzece, has tipira 3. Rows are ordered by sifpart descending, so
	 * among duplicates the highest sifpart decides. No matching row, or any exception, gives
	 * false; errors are printed, never thrown.
	 */
	public Boolean CitajIzvanSuPdv(String oib) {
		Boolean isIzvanPdv = false;
		try {
			Connection con = IniXml.getConnection();
			// The company number is concatenated from the system property into the SQL text, while
			// the OIB is bound as the single parameter and compared with the trimmed column.
			String sql = " select tipira from tpartner  where poduzece = " + System.getProperty("blueiis.poduzece") + "   and trim(oib)  = ?" + " order by sifpart desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, oib);
			ResultSet rs = stmt_read.executeQuery();

			// The break makes this loop read at most one row, so it behaves as a check on the
			// first row only.
			while (rs.next()) {
				int tipira = Fun.myGetInt(rs, 1);
				// Any tipira other than 3, including a NULL column however Fun.myGetInt maps it,
				// leaves the result false.
				if (tipira == 3) {
					isIzvanPdv = true;
				}
				break;
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return isIzvanPdv;
	}

	/**
	 * Name of the supplier's first PartyName, empty when absent.
	 */
	@Override
	public String getProdavacNaziv() {
		String r = "";
		try {
			r = ((PartyNameType) eracun.getAccountingSupplierParty().getParty().getPartyName().get(0)).getName().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Writes the same name into the first PartyName and into the first legal entity's registration
	 * name, keeping both in step; getProdavacNaziv reads only the PartyName.
	 */
	@Override
	public void setProdavacNaziv(String nazpart) {
		SupplierPartyType asp = eracun.getAccountingSupplierParty();
		if (asp == null) {
			asp = objFactCac.createSupplierPartyType();
			eracun.setAccountingSupplierParty(asp);
		}
		PartyType p = asp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			asp.setParty(p);
		}
		List<PartyNameType> partyNameList = p.getPartyName();
		PartyNameType pn = null;
		if (partyNameList.size() == 0) {
			pn = objFactCac.createPartyNameType();
			partyNameList.add(pn);
		} else {
			pn = partyNameList.get(0);
		}
		NameType nt = pn.getName();
		if (nt == null) {
			nt = objFactCbc.createNameType();
			pn.setName(nt);
		}
		nt.setValue(nazpart);

		// Shares the first legal entity with setProdavacOIB, so both setters fill different fields
		// of one element.
		List<PartyLegalEntityType> plEntityList = p.getPartyLegalEntity();
		PartyLegalEntityType ple = null;
		if (plEntityList.size() == 0) {
			ple = objFactCac.createPartyLegalEntityType();
			plEntityList.add(ple);
		} else {
			ple = plEntityList.get(0);
		}
		RegistrationNameType rn = ple.getRegistrationName();
		if (rn == null) {
			rn = objFactCbc.createRegistrationNameType();
			ple.setRegistrationName(rn);
		}
		rn.setValue(nazpart);
	}

	/**
	 * Rebuilds the first address line from the street, building number, postal zone and city
	 * already in the tree, as "<street> <number>, <zone> <city>" with each half trimmed. Example:
	 * Ilica, 5, 10000, Zagreb gives "Ilica 5, 10000 Zagreb"; with only the street set it gives
	 * "Ilica, ".
	 */
	private void updateProdavacAddressLine() {
		// The four parts are read before any node is created, so an absent part reads back as an
		// empty string.
		String adresa = this.getProdavacAdresa();
		String kbr = this.getProdavacKbr();
		String posta = this.getProdavacPosta();
		String mjesto = this.getProdavacMjesto();
		SupplierPartyType asp = eracun.getAccountingSupplierParty();
		if (asp == null) {
			asp = objFactCac.createSupplierPartyType();
			eracun.setAccountingSupplierParty(asp);
		}
		PartyType p = asp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			asp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		// Only the first AddressLine is maintained; any further lines loaded from a file are left
		// untouched.
		List<AddressLineType> alList = pa.getAddressLine();
		AddressLineType al = null;
		if (alList.size() == 0) {
			al = objFactCac.createAddressLineType();
			alList.add(al);
		} else {
			al = alList.get(0);
		}
		LineType l = al.getLine();
		if (l == null) {
			l = objFactCbc.createLineType();
			al.setLine(l);
		}
		// The comma is placed between the halves even when one of them is empty.
		l.setValue((adresa + " " + kbr).trim() + ", " + (posta + " " + mjesto).trim());
	}

	@Override
	public String getProdavacAdresa() {
		String r = "";
		try {
			r = eracun.getAccountingSupplierParty().getParty().getPostalAddress().getStreetName().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the street name and then refreshes the combined address line; the building number,
	 * postal and city setters do the same, so the line reflects whichever of the four fields are
	 * set so far, in any call order.
	 */
	@Override
	public void setProdavacAdresa(String ulpart) {
		SupplierPartyType asp = eracun.getAccountingSupplierParty();
		if (asp == null) {
			asp = objFactCac.createSupplierPartyType();
			eracun.setAccountingSupplierParty(asp);
		}
		PartyType p = asp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			asp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		StreetNameType sn = pa.getStreetName();
		if (sn == null) {
			sn = objFactCbc.createStreetNameType();
			pa.setStreetName(sn);
		}
		sn.setValue(ulpart);
		// Must follow the setValue above, because the rebuild reads the street back from the tree.
		this.updateProdavacAddressLine();
	}

	/**
	 * Building number text, empty when absent.
	 */
	@Override
	public String getProdavacKbr() {
		String r = "";
		try {
			r = eracun.getAccountingSupplierParty().getParty().getPostalAddress().getBuildingNumber().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the building number and refreshes the combined address line.
	 */
	@Override
	public void setProdavacKbr(String kbr) {
		SupplierPartyType asp = eracun.getAccountingSupplierParty();
		if (asp == null) {
			asp = objFactCac.createSupplierPartyType();
			eracun.setAccountingSupplierParty(asp);
		}
		PartyType p = asp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			asp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		BuildingNumberType bn = pa.getBuildingNumber();
		if (bn == null) {
			bn = objFactCbc.createBuildingNumberType();
			pa.setBuildingNumber(bn);
		}
		bn.setValue(kbr);
		this.updateProdavacAddressLine();
	}

	/**
	 * Postal zone text, empty when absent.
	 */
	@Override
	public String getProdavacPosta() {
		String r = "";
		try {
			r = eracun.getAccountingSupplierParty().getParty().getPostalAddress().getPostalZone().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the postal zone and refreshes the combined address line.
	 */
	@Override
	public void setProdavacPosta(String sifmje) {
		SupplierPartyType asp = eracun.getAccountingSupplierParty();
		if (asp == null) {
			asp = objFactCac.createSupplierPartyType();
			eracun.setAccountingSupplierParty(asp);
		}
		PartyType p = asp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			asp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		PostalZoneType pz = pa.getPostalZone();
		if (pz == null) {
			pz = objFactCbc.createPostalZoneType();
			pa.setPostalZone(pz);
		}
		pz.setValue(sifmje);
		this.updateProdavacAddressLine();
	}

	/**
	 * City name, empty when absent.
	 */
	@Override
	public String getProdavacMjesto() {
		String r = "";
		try {
			r = eracun.getAccountingSupplierParty().getParty().getPostalAddress().getCityName().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the city name and refreshes the combined address line.
	 */
	@Override
	public void setProdavacMjesto(String nazmje) {
		SupplierPartyType asp = eracun.getAccountingSupplierParty();
		if (asp == null) {
			asp = objFactCac.createSupplierPartyType();
			eracun.setAccountingSupplierParty(asp);
		}
		PartyType p = asp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			asp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		CityNameType cn = pa.getCityName();
		if (cn == null) {
			cn = objFactCbc.createCityNameType();
			pa.setCityName(cn);
		}
		cn.setValue(nazmje);
		this.updateProdavacAddressLine();
	}

	/**
	 * Country identification code of the supplier's postal address, empty when absent.
	 */
	@Override
	public String getProdavacDrzava() {
		String r = "";
		try {
			r = eracun.getAccountingSupplierParty().getParty().getPostalAddress().getCountry().getIdentificationCode().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * The country code goes into Country/IdentificationCode and is not part of the combined
	 * address line, so no rebuild is triggered.
	 */
	@Override
	public void setProdavacDrzava(String drz) {
		SupplierPartyType asp = eracun.getAccountingSupplierParty();
		if (asp == null) {
			asp = objFactCac.createSupplierPartyType();
			eracun.setAccountingSupplierParty(asp);
		}
		PartyType p = asp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			asp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		CountryType c = pa.getCountry();
		if (c == null) {
			c = objFactCac.createCountryType();
			pa.setCountry(c);
		}
		IdentificationCodeType ic = c.getIdentificationCode();
		if (ic == null) {
			ic = objFactCbc.createIdentificationCodeType();
			c.setIdentificationCode(ic);
		}
		ic.setValue(drz);
	}

	/**
	 * Invoice number from the root ID, empty when absent.
	 */
	@Override
	public String getBrojRacuna() {
		String r = "";
		try {
			r = eracun.getID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates the root ID on first use; setAttachmentFilename copies this value into each
	 * attachment reference at the time it is called.
	 */
	@Override
	public void setBrojRacuna(String brrac) {
		IDType id = eracun.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			eracun.setID(id);
		}
		id.setValue(brrac);
	}

	/**
	 * Scans the UBL extensions in order for the first one named InvoiceIssuePlaceData and returns
	 * its issue-place content. Absent extensions, no match, or a missing node on the way all give
	 * an empty string.
	 */
	@Override
	public String getRacunMjesto() {
		String izd = "";
		List<UBLExtensionType> ublovi = null;
		String byName = "";

		try {
			ublovi = eracun.getUBLExtensions().getUBLExtension();

			// The break stops at the first matching extension, so a later one with the same name
			// is never read.
			for (int i = 0; i < ublovi.size(); i++) {
				byName = ublovi.get(i).getName().getValue();
				if (byName.compareTo("InvoiceIssuePlaceData") == 0) {
					izd = (String) ublovi.get(i).getExtensionContent().getInvoiceIssuePlace().getValue();
					break;
				}
			}
		} catch (Exception e) {
		}

		return (izd);
	}

	/**
	 * Finds the extension named InvoiceIssuePlaceData or appends a new one, then fills its fixed
	 * metadata, ID HRINVOICE1, agency fields, URI urn:invoice:hr:issueplace, reason code and
	 * reason text, and finally the issue place itself. Metadata is written only where a field is
	 * null, so an extension loaded from a file keeps its own values and only the content changes.
	 */
	@Override
	public void setRacunMjesto(String nazmje) {
		UBLExtensionsType ublExt = eracun.getUBLExtensions();
		if (ublExt == null) {
			ublExt = objFactExt.createUBLExtensionsType();
			eracun.setUBLExtensions(ublExt);
		}
		List<UBLExtensionType> ublList = ublExt.getUBLExtension();
		UBLExtensionType ubl = null;
		String byName = "";
		// With an empty list the new extension is used directly; its name is filled in below, and
		// that name is what later lookups match on.
		if (ublList.size() == 0) {
			ubl = objFactExt.createUBLExtensionType();
			ublList.add(ubl);
		} else {
			// An extension without a name throws inside the loop and ends the search; the null
			// check below then appends a fresh extension.
			try {
				for (int i = 0; i < ublList.size(); i++) {
					byName = ublList.get(i).getName().getValue();
					if (byName.compareTo("InvoiceIssuePlaceData") == 0) {
						ubl = ublList.get(i);
						break;
					}
				}
			} catch (Exception e) {
			}
			if (ubl == null) {
				ubl = objFactExt.createUBLExtensionType();
				ublList.add(ubl);
			}
		}
		// Each metadata field below is set only when it is still null, so repeated calls do not
		// rewrite it.
		IDType ubl_id = ubl.getID();
		if (ubl_id == null) {
			ubl_id = objFactCbc.createIDType();
			ubl_id.setValue("HRINVOICE1");
			ubl.setID(ubl_id);
		}
		NameType ubl_name = ubl.getName();
		if (ubl_name == null) {
			ubl_name = objFactCbc.createNameType();
			ubl_name.setValue("InvoiceIssuePlaceData");
			ubl.setName(ubl_name);
		}
		ExtensionAgencyIDType ubl_aId = ubl.getExtensionAgencyID();
		if (ubl_aId == null) {
			ubl_aId = objFactExt.createExtensionAgencyIDType();
			ubl_aId.setValue("MINGORP");
			ubl.setExtensionAgencyID(ubl_aId);
		}
		ExtensionAgencyNameType ubl_aName = ubl.getExtensionAgencyName();
		if (ubl_aName == null) {
			ubl_aName = objFactExt.createExtensionAgencyNameType();
			ubl_aName.setValue("MINGORP");
			ubl.setExtensionAgencyName(ubl_aName);
		}
		ExtensionAgencyURIType ubl_aUri = ubl.getExtensionAgencyURI();
		if (ubl_aUri == null) {
			ubl_aUri = objFactExt.createExtensionAgencyURIType();
			ubl_aUri.setValue("MINGORP");
			ubl.setExtensionAgencyURI(ubl_aUri);
		}
		ExtensionURIType ubl_uri = ubl.getExtensionURI();
		if (ubl_uri == null) {
			ubl_uri = objFactExt.createExtensionURIType();
			ubl_uri.setValue("urn:invoice:hr:issueplace");
			ubl.setExtensionURI(ubl_uri);
		}
		ExtensionReasonCodeType ubl_reasonCode = ubl.getExtensionReasonCode();
		if (ubl_reasonCode == null) {
			ubl_reasonCode = objFactExt.createExtensionReasonCodeType();
			ubl_reasonCode.setValue("MandatoryField");
			ubl.setExtensionReasonCode(ubl_reasonCode);
		}
		ExtensionReasonType ubl_reason = ubl.getExtensionReason();
		if (ubl_reason == null) {
			ubl_reason = objFactExt.createExtensionReasonType();
			ubl_reason.setValue("Mjesto izdavanja računa prema Pravilniku o PDV-u");
			ubl.setExtensionReason(ubl_reason);
		}
		// ExtensionContent and its InvoiceIssuePlace are created on demand; only the issue-place
		// value is replaced on every call.
		ExtensionContentType ec = ubl.getExtensionContent();
		if (ec == null) {
			ec = objFactExt.createExtensionContentType();
			ubl.setExtensionContent(ec);
		}
		InvoiceIssuePlaceType ii = ec.getInvoiceIssuePlace();
		if (ii == null) {
			ii = objFactExt.createInvoiceIssuePlaceType();
			ec.setInvoiceIssuePlace(ii);
		}
		ii.setValue(nazmje);
	}

	/**
	 * Converts IssueDate to a java.util.Date through GregorianCalendar; null when absent. A value
	 * stored without a time zone is interpreted in the JVM default zone by toGregorianCalendar.
	 */
	@Override
	public Date getDatumRacuna() {
		Date r = null;
		try {
			XMLGregorianCalendar dr = eracun.getIssueDate().getValue();
			r = dr.toGregorianCalendar().getTime();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the date with a cleared time zone; a null date throws NullPointerException from
	 * setTime before anything is written.
	 */
	@Override
	public void setDatumRacuna(Date datfak) throws DatatypeConfigurationException {
		IssueDateType id = eracun.getIssueDate();
		if (id == null) {
			id = objFactCbc.createIssueDateType();
			eracun.setIssueDate(id);
		}
		// The Date is first loaded into a calendar in the default time zone, which fixes the local
		// field values used below.
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(datfak);
		// DatatypeFactory.newInstance runs on every call; its configuration failure is the checked
		// exception this method declares.
		XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		// FIELD_UNDEFINED drops the offset copied from the default time zone, so the value carries
		// local fields only.
		xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		id.setValue(xid);
	}

	// *********** FINA dodatak
	@Override
	public Date getDatumRacunaPDV() {
		// Returns the tax point date, falling back to the issue date when it is absent, so callers
		// get a date whenever either element is set.
		Date r = null;
		try {
			XMLGregorianCalendar dr = eracun.getTaxPointDate().getValue();
			r = dr.toGregorianCalendar().getTime();
		} catch (Exception e) {
		}
		// The fallback reads IssueDate, so an invoice with neither element still returns null.
		if (r == null)
			r = this.getDatumRacuna();
		return r;
	}

	@Override
	public void setDatumRacunaPDV(Date datfakpdv) throws DatatypeConfigurationException {
		// Same conversion as setDatumRacuna, with the time zone cleared, written into
		// TaxPointDate.
		TaxPointDateType id = eracun.getTaxPointDate();
		if (id == null) {
			id = objFactCbc.createTaxPointDateType();
			eracun.setTaxPointDate(id);
		}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(datfakpdv);
		XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		id.setValue(xid);
	}

	/**
	 * IssueTime converted to a Date; null when absent or unreadable.
	 */
	@Override
	public Date getVrijemeRacuna() {
		Date r = null;
		try {
			r = eracun.getIssueTime().getValue().toGregorianCalendar().getTime();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * A null time removes IssueTime altogether, discarding the element just created; otherwise the
	 * full date-time from sat is stored with its time zone cleared.
	 */
	@Override
	public void setVrijemeRacuna(Date sat) throws DatatypeConfigurationException {
		IssueTimeType it = eracun.getIssueTime();
		if (it == null) {
			it = objFactCbc.createIssueTimeType();
			eracun.setIssueTime(it);
		}
		if (sat == null) {
			eracun.setIssueTime(null);
		} else {
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(sat);
			XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
			xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
			it.setValue(xid);
		}
	}

	/**
	 * Returns the root DueDate and, when that is absent, the first payment means' PaymentDueDate.
	 */
	@Override
	public Date getDatumDVO() {
		Date r = null;
		try {
			XMLGregorianCalendar dr = eracun.getDueDate().getValue();
			r = dr.toGregorianCalendar().getTime();
		} catch (Exception e) {
		}
		if (r == null) {
			try {
				// Only the first PaymentMeans is consulted for the fallback.
				XMLGregorianCalendar dr = ((PaymentMeansType) eracun.getPaymentMeans().get(0)).getPaymentDueDate().getValue();
				r = dr.toGregorianCalendar().getTime();
			} catch (Exception e) {
			}
		}
		return r;
	}

	/**
	 * Writes the same calendar object into both the root DueDate and the first payment means'
	 * PaymentDueDate, so both places always agree after this call; being one shared instance, a
	 * later change to it shows in both.
	 */
	@Override
	public void setDatumDVO(Date datdvo) throws DatatypeConfigurationException {
		DueDateType dd = eracun.getDueDate();
		if (dd == null) {
			dd = objFactCbc.createDueDateType();
			eracun.setDueDate(dd);
		}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(datdvo);
		XMLGregorianCalendar xdd = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xdd.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		dd.setValue(xdd);

		// Shares the first PaymentMeans with the payment setters below, so the due date ends up
		// beside the IBAN, reference and model.
		List<PaymentMeansType> pnList = eracun.getPaymentMeans();
		PaymentMeansType pm = null;
		if (pnList.size() == 0) {
			pm = objFactCac.createPaymentMeansType();
			pnList.add(pm);
		} else {
			pm = pnList.get(0);
		}
		PaymentDueDateType pdd = pm.getPaymentDueDate();
		if (pdd == null) {
			pdd = objFactCbc.createPaymentDueDateType();
			pm.setPaymentDueDate(pdd);
		}
		pdd.setValue(xdd);
	}

	/**
	 * Actual delivery date of the first Delivery, null when absent.
	 */
	@Override
	public Date getDatumIsporuke() {
		Date r = null;
		try {
			XMLGregorianCalendar dr = ((DeliveryType) eracun.getDelivery().get(0)).getActualDeliveryDate().getValue();
			r = dr.toGregorianCalendar().getTime();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Works on the first Delivery, created when needed; a null date removes ActualDeliveryDate but
	 * leaves the Delivery element in place.
	 */
	@Override
	public void setDatumIsporuke(Date datisp) throws DatatypeConfigurationException {
		List<DeliveryType> dl = eracun.getDelivery();
		DeliveryType d = null;
		if (dl.size() == 0) {
			d = objFactCac.createDeliveryType();
			dl.add(d);
		} else {
			d = dl.get(0);
		}
		ActualDeliveryDateType dd = d.getActualDeliveryDate();
		if (dd == null) {
			dd = objFactCbc.createActualDeliveryDateType();
			d.setActualDeliveryDate(dd);
		}
		XMLGregorianCalendar xdd = null;
		// Only a non-null date is converted; the element created above is replaced by null in the
		// other branch.
		if (datisp != null) {
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(datisp);
			xdd = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
			xdd.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
			dd.setValue(xdd);
		} else {
			d.setActualDeliveryDate(null);
		}
	}

	/**
	 * Actual delivery time of the first Delivery, null when absent.
	 */
	@Override
	public Date getVrijemeIsporuke() {
		Date r = null;
		try {
			r = ((DeliveryType) eracun.getDelivery().get(0)).getActualDeliveryTime().getValue().toGregorianCalendar().getTime();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the full date-time from sat, with its time zone cleared, as ActualDeliveryTime of the
	 * first Delivery, next to any delivery date already there.
	 */
	@Override
	public void setVrijemeIsporuke(Date sat) throws DatatypeConfigurationException {
		List<DeliveryType> dtList = eracun.getDelivery();
		DeliveryType dt = null;
		if (dtList.size() == 0) {
			dt = objFactCac.createDeliveryType();
			dtList.add(dt);
		} else {
			dt = dtList.get(0);
		}
		ActualDeliveryTimeType ddt = dt.getActualDeliveryTime();
		if (ddt == null) {
			ddt = objFactCbc.createActualDeliveryTimeType();
			dt.setActualDeliveryTime(ddt);
		}

		GregorianCalendar c = new GregorianCalendar();
		c.setTime(sat);
		XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		ddt.setValue(xid);
	}

	/**
	 * Text of the first Note, empty when there is none.
	 */
	@Override
	public String getKomentar() {
		String r = "";
		try {
			r = ((NoteType) eracun.getNote().get(0)).getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Overwrites only the first Note; further notes loaded from a file stay as they are.
	 */
	@Override
	public void setKomentar(String koment) {
		List<NoteType> nl = eracun.getNote();
		NoteType n = null;
		if (nl.size() == 0) {
			n = objFactCbc.createNoteType();
			nl.add(n);
		} else {
			n = nl.get(0);
		}
		n.setValue(koment);
	}

	/**
	 * Same lookup as getProdavacOIB, for the customer party: legal-entity company ID first,
	 * endpoint ID when that is blank or missing.
	 */
	@Override
	public String getKupacOIB() {
		String r = "";
		try {
			r = ((PartyLegalEntityType) eracun.getAccountingCustomerParty().getParty().getPartyLegalEntity().get(0)).getCompanyID().getValue();
		} catch (Exception e) {
		}
		if (r.trim().isEmpty()) {
			try {
				r = eracun.getAccountingCustomerParty().getParty().getEndpointID().getValue();
			} catch (Exception e) {
			}
		}
		return r;
	}

	/**
	 * Mirrors setProdavacOIB for the customer, but both database checks use the seller's OIB read
	 * back from the tree rather than the customer's. setProdavacOIB therefore has to run first;
	 * without a seller the lookup runs with an empty string.
	 */
	@Override
	public void setKupacOIB(String oib) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		EndpointIDType eid = p.getEndpointID();
		if (eid == null) {
			eid = objFactCbc.createEndpointIDType();
			p.setEndpointID(eid);
		}
		// The customer endpoint is always written with scheme 9934, which is what getKupacOIB
		// falls back to.
		eid.setSchemeID("9934");
		eid.setValue(oib);

		List<PartyLegalEntityType> plEntityList = p.getPartyLegalEntity();
		PartyLegalEntityType ple = null;
		if (plEntityList.size() == 0) {
			ple = objFactCac.createPartyLegalEntityType();
			plEntityList.add(ple);
		} else {
			ple = plEntityList.get(0);
		}
		// When the seller is flagged by CitajIzvanSuPdv, the customer's legal-entity company ID is
		// left unset or at its previous value.
		if (!CitajIzvanSuPdv(this.getProdavacOIB().trim())) {
			CompanyIDType cid = ple.getCompanyID();
			if (cid == null) {
				cid = objFactCbc.createCompanyIDType();
				ple.setCompanyID(cid);
			}
			cid.setValue(oib);
		}

		List<PartyIdentificationType> piList = p.getPartyIdentification();
		PartyIdentificationType pi = null;
		if (piList.size() == 0) {
			pi = objFactCac.createPartyIdentificationType();
			piList.add(pi);
		} else {
			pi = piList.get(0);
		}
		IDType id = pi.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			pi.setID(id);
		}
		// Sets the first identification to 9934:<oib>; setKupacPoslJedinica later overwrites this
		// same element with a longer form.
		id.setValue("9934:" + oib);

		List<PartyTaxSchemeType> ptsList = p.getPartyTaxScheme();
		PartyTaxSchemeType pts = null;
		if (ptsList.size() == 0) {
			pts = objFactCac.createPartyTaxSchemeType();
			ptsList.add(pts);
		} else {
			pts = ptsList.get(0);
		}
		// The HR-prefixed tax company ID for the customer follows the same seller-based rule.
		if (!CitajIzvanSuPdv(this.getProdavacOIB().trim())) {
			CompanyIDType ptscid = pts.getCompanyID();
			if (ptscid == null) {
				ptscid = objFactCbc.createCompanyIDType();
				pts.setCompanyID(ptscid);
			}
			ptscid.setValue("HR" + oib);
		}

		TaxSchemeType ts = pts.getTaxScheme();
		if (ts == null) {
			ts = objFactCac.createTaxSchemeType();
			pts.setTaxScheme(ts);
		}
		IDType tsid = ts.getID();
		if (tsid == null) {
			tsid = objFactCbc.createIDType();
			ts.setID(tsid);
		}
		tsid.setValue("VAT");
	}

	/**
	 * Returns the whole first party identification ID without parsing it, so it is either
	 * 9934:<oib> from setKupacOIB or the longer form from setKupacPoslJedinica.
	 */
	@Override
	public String getKupacPoslJedinica() {
		String r = "";
		try {
			r = ((PartyIdentificationType) eracun.getAccountingCustomerParty().getParty().getPartyIdentification().get(0)).getID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Overwrites the first party identification with 9934:<customer OIB>::HR99:<unit>, using the
	 * OIB read back through getKupacOIB, so setKupacOIB must run first. Example: OIB 12345678901
	 * and unit 7 give 9934:12345678901::HR99:7. A later setKupacOIB call puts the short form back.
	 */
	@Override
	public void setKupacPoslJedinica(String jedinica) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		List<PartyIdentificationType> piList = p.getPartyIdentification();
		PartyIdentificationType pi = null;
		if (piList.size() == 0) {
			pi = objFactCac.createPartyIdentificationType();
			piList.add(pi);
		} else {
			pi = piList.get(0);
		}
		IDType id = pi.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			pi.setID(id);
		}
		id.setValue("");
		// The OIB is trimmed; if no customer OIB is set yet the value starts with 9934:: followed
		// by ::HR99:.
		id.setValue("9934:" + this.getKupacOIB().trim() + "::HR99:" + jedinica);
	}

	/**
	 * Name of the customer's first PartyName, empty when absent.
	 */
	@Override
	public String getKupacNaziv() {
		String r = "";
		try {
			r = ((PartyNameType) eracun.getAccountingCustomerParty().getParty().getPartyName().get(0)).getName().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Writes the customer name into both the first PartyName and the first legal entity's
	 * registration name.
	 */
	@Override
	public void setKupacNaziv(String nazpart) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		List<PartyNameType> partyNameList = p.getPartyName();
		PartyNameType pn = null;
		if (partyNameList.size() == 0) {
			pn = objFactCac.createPartyNameType();
			partyNameList.add(pn);
		} else {
			pn = partyNameList.get(0);
		}
		NameType nt = pn.getName();
		if (nt == null) {
			nt = objFactCbc.createNameType();
			pn.setName(nt);
		}
		nt.setValue(nazpart);

		List<PartyLegalEntityType> plEntityList = p.getPartyLegalEntity();
		PartyLegalEntityType ple = null;
		if (plEntityList.size() == 0) {
			ple = objFactCac.createPartyLegalEntityType();
			plEntityList.add(ple);
		} else {
			ple = plEntityList.get(0);
		}
		RegistrationNameType rn = ple.getRegistrationName();
		if (rn == null) {
			rn = objFactCbc.createRegistrationNameType();
			ple.setRegistrationName(rn);
		}
		rn.setValue(nazpart);
	}

	/**
	 * Same rebuild as updateProdavacAddressLine, for the customer's first address line, in the
	 * format "<street> <number>, <zone> <city>".
	 */
	private void updateKupacAddressLine() {
		String adresa = this.getKupacAdresa();
		String kbr = this.getKupacKbr();
		String posta = this.getKupacPosta();
		String mjesto = this.getKupacMjesto();
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		List<AddressLineType> alList = pa.getAddressLine();
		AddressLineType al = null;
		if (alList.size() == 0) {
			al = objFactCac.createAddressLineType();
			alList.add(al);
		} else {
			al = alList.get(0);
		}
		LineType l = al.getLine();
		if (l == null) {
			l = objFactCbc.createLineType();
			al.setLine(l);
		}
		// Each half is trimmed separately, so missing parts leave no stray spaces but the comma
		// stays.
		l.setValue((adresa + " " + kbr).trim() + ", " + (posta + " " + mjesto).trim());
	}

	@Override
	public String getKupacAdresa() {
		String r = "";
		try {
			r = eracun.getAccountingCustomerParty().getParty().getPostalAddress().getStreetName().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the customer street and refreshes the combined address line.
	 */
	@Override
	public void setKupacAdresa(String ulpart) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		StreetNameType sn = pa.getStreetName();
		if (sn == null) {
			sn = objFactCbc.createStreetNameType();
			pa.setStreetName(sn);
		}
		sn.setValue(ulpart);
		this.updateKupacAddressLine();
	}

	@Override
	public String getKupacKbr() {
		String r = "";
		try {
			r = eracun.getAccountingCustomerParty().getParty().getPostalAddress().getBuildingNumber().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the customer building number and refreshes the combined address line.
	 */
	@Override
	public void setKupacKbr(String kbr) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		BuildingNumberType bn = pa.getBuildingNumber();
		if (bn == null) {
			bn = objFactCbc.createBuildingNumberType();
			pa.setBuildingNumber(bn);
		}
		bn.setValue(kbr);
		this.updateKupacAddressLine();
	}

	@Override
	public String getKupacPosta() {
		String r = "";
		try {
			r = eracun.getAccountingCustomerParty().getParty().getPostalAddress().getPostalZone().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the customer postal zone and refreshes the combined address line.
	 */
	@Override
	public void setKupacPosta(String sifmje) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		PostalZoneType pz = pa.getPostalZone();
		if (pz == null) {
			pz = objFactCbc.createPostalZoneType();
			pa.setPostalZone(pz);
		}
		pz.setValue(sifmje);
		this.updateKupacAddressLine();
	}

	@Override
	public String getKupacMjesto() {
		String r = "";
		try {
			r = eracun.getAccountingCustomerParty().getParty().getPostalAddress().getCityName().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the customer city and refreshes the combined address line.
	 */
	@Override
	public void setKupacMjesto(String nazmje) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		CityNameType cn = pa.getCityName();
		if (cn == null) {
			cn = objFactCbc.createCityNameType();
			pa.setCityName(cn);
		}
		cn.setValue(nazmje);
		this.updateKupacAddressLine();
	}

	@Override
	public String getKupacDrzava() {
		String r = "";
		try {
			r = eracun.getAccountingCustomerParty().getParty().getPostalAddress().getCountry().getIdentificationCode().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Customer country code; not part of the combined address line.
	 */
	@Override
	public void setKupacDrzava(String drz) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		PartyType p = acp.getParty();
		if (p == null) {
			p = objFactCac.createPartyType();
			acp.setParty(p);
		}
		AddressType pa = p.getPostalAddress();
		if (pa == null) {
			pa = objFactCac.createAddressType();
			p.setPostalAddress(pa);
		}
		CountryType c = pa.getCountry();
		if (c == null) {
			c = objFactCac.createCountryType();
			pa.setCountry(c);
		}
		IdentificationCodeType ic = c.getIdentificationCode();
		if (ic == null) {
			ic = objFactCbc.createIdentificationCodeType();
			c.setIdentificationCode(ic);
		}
		ic.setValue(drz);
	}

	/**
	 * Reads the e-mail of the customer's accounting contact, not of the party itself.
	 */
	@Override
	public String getKupacEmail() {
		String r = "";
		try {
			r = eracun.getAccountingCustomerParty().getAccountingContact().getElectronicMail().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates the customer party and its accounting contact when missing, then stores the address
	 * as given.
	 */
	@Override
	public void setKupacEmail(String email) {
		CustomerPartyType acp = eracun.getAccountingCustomerParty();
		if (acp == null) {
			acp = objFactCac.createCustomerPartyType();
			eracun.setAccountingCustomerParty(acp);
		}
		ContactType ac = acp.getAccountingContact();
		if (ac == null) {
			ac = objFactCac.createContactType();
			acp.setAccountingContact(ac);
		}
		ElectronicMailType em = ac.getElectronicMail();
		if (em == null) {
			em = objFactCbc.createElectronicMailType();
			ac.setElectronicMail(em);
		}
		em.setValue(email);
	}

	/**
	 * First PaymentID of the first PaymentMeans, empty when absent.
	 */
	@Override
	public String getPlacanjeModel() {
		String r = "";
		try {
			r = ((PaymentIDType) ((PaymentMeansType) eracun.getPaymentMeans().get(0)).getPaymentID().get(0)).getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * All payment setters share the first PaymentMeans, so calling them in any order builds one
	 * element holding model, reference, note, code, IBAN and due date.
	 */
	@Override
	public void setPlacanjeModel(String model) {
		List<PaymentMeansType> pml = eracun.getPaymentMeans();
		PaymentMeansType pm = null;
		if (pml.size() == 0) {
			pm = objFactCac.createPaymentMeansType();
			pml.add(pm);
		} else {
			pm = pml.get(0);
		}
		List<PaymentIDType> pil = pm.getPaymentID();
		PaymentIDType pi = null;
		if (pil.size() == 0) {
			pi = objFactCbc.createPaymentIDType();
			pil.add(pi);
		} else {
			pi = pil.get(0);
		}
		pi.setValue(model);
	}

	/**
	 * InstructionID of the first PaymentMeans, empty when absent.
	 */
	@Override
	public String getPlacanjePNB() {
		String r = "";
		try {
			r = ((PaymentMeansType) eracun.getPaymentMeans().get(0)).getInstructionID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the reference number as InstructionID of the first PaymentMeans.
	 */
	@Override
	public void setPlacanjePNB(String pnb) {
		List<PaymentMeansType> pml = eracun.getPaymentMeans();
		PaymentMeansType pm = null;
		if (pml.size() == 0) {
			pm = objFactCac.createPaymentMeansType();
			pml.add(pm);
		} else {
			pm = pml.get(0);
		}
		InstructionIDType ii = pm.getInstructionID();
		if (ii == null) {
			ii = objFactCbc.createInstructionIDType();
			pm.setInstructionID(ii);
		}
		ii.setValue(pnb);
	}

	/**
	 * First InstructionNote of the first PaymentMeans, empty when absent.
	 */
	@Override
	public String getPlacanjeOpis() {
		String r = "";
		try {
			r = ((InstructionNoteType) ((PaymentMeansType) eracun.getPaymentMeans().get(0)).getInstructionNote().get(0)).getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Overwrites only the first InstructionNote.
	 */
	@Override
	public void setPlacanjeOpis(String opis) {
		List<PaymentMeansType> pml = eracun.getPaymentMeans();
		PaymentMeansType pm = null;
		if (pml.size() == 0) {
			pm = objFactCac.createPaymentMeansType();
			pml.add(pm);
		} else {
			pm = pml.get(0);
		}
		List<InstructionNoteType> inl = pm.getInstructionNote();
		InstructionNoteType in = null;
		if (inl.size() == 0) {
			in = objFactCbc.createInstructionNoteType();
			inl.add(in);
		} else {
			in = inl.get(0);
		}
		in.setValue(opis);
	}

	/**
	 * PaymentMeansCode of the first PaymentMeans, empty when absent.
	 */
	@Override
	public String getPlacanjeVrsta() {
		String r = "";
		try {
			r = ((PaymentMeansType) eracun.getPaymentMeans().get(0)).getPaymentMeansCode().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the payment means code as given, without checking it against any list.
	 */
	@Override
	public void setPlacanjeVrsta(String vp) {
		List<PaymentMeansType> pml = eracun.getPaymentMeans();
		PaymentMeansType pm = null;
		if (pml.size() == 0) {
			pm = objFactCac.createPaymentMeansType();
			pml.add(pm);
		} else {
			pm = pml.get(0);
		}
		PaymentMeansCodeType pmc = pm.getPaymentMeansCode();
		if (pmc == null) {
			pmc = objFactCbc.createPaymentMeansCodeType();
			pm.setPaymentMeansCode(pmc);
		}
		pmc.setValue(vp);
	}

	/**
	 * ID of the payee financial account in the first PaymentMeans.
	 */
	@Override
	public String getPlacanjeIBAN() {
		String r = "";
		try {
			r = ((PaymentMeansType) eracun.getPaymentMeans().get(0)).getPayeeFinancialAccount().getID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the account number as the payee financial account ID, creating the account element
	 * when needed.
	 */
	@Override
	public void setPlacanjeIBAN(String iban) {
		List<PaymentMeansType> pml = eracun.getPaymentMeans();
		PaymentMeansType pm = null;
		if (pml.size() == 0) {
			pm = objFactCac.createPaymentMeansType();
			pml.add(pm);
		} else
			pm = pml.get(0);
		FinancialAccountType pfa = pm.getPayeeFinancialAccount();
		if (pfa == null) {
			pfa = objFactCac.createFinancialAccountType();
			pm.setPayeeFinancialAccount(pfa);
		}
		IDType id = pfa.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			pfa.setID(id);
		}
		id.setValue(iban);
	}

	@Override
	public IERacun.Porez getRekapitulacijaPDV() {
		// stavke starts as an empty list, so a TaxTotal without subtotals yields an empty list
		// rather than null.
		IERacun.Porez pdv = new IERacun.Porez();
		pdv.stavke = new ArrayList<IERacun.StavkaPoreza>();
		IERacun.StavkaPoreza sp;
		// This reads only the first document-level TaxTotal and throws IndexOutOfBoundsException
		// or NullPointerException when there is none. Tax category ID and tax amount are required.
		// The optional fields, percent included, fall back to 0, "PDV", "", "VAT" and
		// "StandardRated".
		TaxTotalType tt = (TaxTotalType) eracun.getTaxTotal().get(0);
		// ukpdv is the TaxTotal's own amount, not a sum of the subtotals.
		pdv.ukpdv = tt.getTaxAmount().getValue().doubleValue();
		// Subtotals are copied in document order, one StavkaPoreza each.
		for (int i = 0; i < tt.getTaxSubtotal().size(); i++) {
			sp = new StavkaPoreza();
			TaxSubtotalType ts = (TaxSubtotalType) tt.getTaxSubtotal().get(i);
			try {
				sp.osnovica = ts.getTaxableAmount().getValue().doubleValue();
			} catch (Exception ex) {
				sp.osnovica = 0;
			}
			sp.pdv = ts.getTaxAmount().getValue().doubleValue();
			try {
				// intValue drops any fraction of the calculation sequence number.
				sp.redbr = ts.getCalculationSequenceNumeric().getValue().intValue();
			} catch (Exception ex) {
				sp.redbr = 0;
			}
			sp.oznaka = ts.getTaxCategory().getID().getValue();
			try {
				sp.naziv = ts.getTaxCategory().getName().getValue();
			} catch (Exception ex) {
				sp.naziv = "PDV";
			}
			try {
				sp.stopa = ts.getTaxCategory().getPercent().getValue().doubleValue();
			} catch (Exception ex) {
				sp.stopa = 0;
			}
			try {
				sp.razlog = ((TaxExemptionReasonType) ts.getTaxCategory().getTaxExemptionReason().get(0)).getValue();
			} catch (Exception ex) {
				sp.razlog = "";
			}
			try {
				sp.shema = ts.getTaxCategory().getTaxScheme().getID().getValue();
			} catch (Exception ex) {
				sp.shema = "VAT";
			}
			try {
				sp.tip = ts.getTaxCategory().getTaxScheme().getTaxTypeCode().getValue();
			} catch (Exception ex) {
				sp.tip = "StandardRated";
			}
			pdv.stavke.add(sp);
		}
		return (pdv);
	}

	/**
	 * Builds a new TaxTotal from a Porez. Every amount is rounded half-up to two decimals and
	 * tagged with the currency from getKratval. CalculationSequenceNumeric is omitted when redbr
	 * is 0, Name, TaxExemptionReason and TaxTypeCode when blank, Percent when the ID is O.
	 * Example: stopa 25, osnovica 100.005 and pdv 25 become Percent 25.00, TaxableAmount 100.01
	 * and TaxAmount 25.00.
	 */
	private TaxTotalType puniTaxTotal(IERacun.Porez pdv) {
		TaxTotalType tt = objFactCac.createTaxTotalType();

		TaxAmountType ttax = objFactCbc.createTaxAmountType();
		ttax.setCurrencyID(this.getKratval());
		// BigDecimal.valueOf uses the double's shortest decimal text, so 100.005 rounds to 100.01
		// rather than being affected by binary representation.
		ttax.setValue(BigDecimal.valueOf(pdv.ukpdv).setScale(2, BigDecimal.ROUND_HALF_UP));
		tt.setTaxAmount(ttax);
		for (int i = 0; i < pdv.stavke.size(); i++) {
			TaxSubtotalType ts = objFactCac.createTaxSubtotalType();
			IERacun.StavkaPoreza sp = (StavkaPoreza) pdv.stavke.get(i);
			TaxableAmountType tat = objFactCbc.createTaxableAmountType();
			tat.setCurrencyID(this.getKratval());
			tat.setValue(BigDecimal.valueOf(sp.osnovica).setScale(2, BigDecimal.ROUND_HALF_UP));
			ts.setTaxableAmount(tat);
			TaxAmountType tax = objFactCbc.createTaxAmountType();
			tax.setCurrencyID(this.getKratval());
			tax.setValue(BigDecimal.valueOf(sp.pdv).setScale(2, BigDecimal.ROUND_HALF_UP));
			ts.setTaxAmount(tax);
			if (sp.redbr != 0) {
				CalculationSequenceNumericType cs = objFactCbc.createCalculationSequenceNumericType();
				cs.setValue(BigDecimal.valueOf(sp.redbr));
				ts.setCalculationSequenceNumeric(cs);
			}
			TaxCategoryType tc = objFactCac.createTaxCategoryType();
			IDType id = objFactCbc.createIDType();
			id.setValue(sp.oznaka);
			// The category ID is labelled with the UN/ECE 5305 code list together with the agency
			// ID and URI given here.
			id.setSchemeID("UN/ECE 5305");
			id.setSchemeAgencyID("6");
			id.setSchemeURI("http://www.unece.org/trade/untdid/d07a/tred/tred5305.htm");
			tc.setID(id);
			// naziv, razlog and tip must not be null, since compareTo is called on each of them.
			if (sp.naziv.compareTo("") != 0) {
				NameType nt = objFactCbc.createNameType();
				nt.setValue(sp.naziv);
				tc.setName(nt);
			}
			// A trimmed category ID of O gets no Percent; any other ID gets stopa rounded to two
			// decimals.
			if (id.getValue().toString().trim().compareTo("O") != 0) {
				PercentType pt = objFactCbc.createPercentType();
				pt.setValue(BigDecimal.valueOf(sp.stopa).setScale(2, BigDecimal.ROUND_HALF_UP));
				tc.setPercent(pt);
			}
			if (sp.razlog.compareTo("") != 0) {
				TaxExemptionReasonType rt = objFactCbc.createTaxExemptionReasonType();
				rt.setValue(sp.razlog);
				tc.getTaxExemptionReason().add(rt);
			}
			// The scheme ID comes from shema as given, so a blank shema produces an empty ID
			// rather than being omitted.
			TaxSchemeType sh = objFactCac.createTaxSchemeType();
			IDType ids = objFactCbc.createIDType();
			ids.setValue(sp.shema);
			sh.setID(ids);
			if (sp.tip.compareTo("") != 0) {
				TaxTypeCodeType tct = objFactCbc.createTaxTypeCodeType();
				tct.setValue(sp.tip);
				sh.setTaxTypeCode(tct);
			}
			tc.setTaxScheme(sh);
			ts.setTaxCategory(tc);
			tt.getTaxSubtotal().add(ts);
		}

		return (tt);
	}

	/**
	 * Replaces all document-level TaxTotals with the single one built from pdv, so repeated calls
	 * do not accumulate totals.
	 */
	@Override
	public void setRekapitulacijaPDV(IERacun.Porez pdv) {
		TaxTotalType tt = puniTaxTotal(pdv);
		eracun.getTaxTotal().clear();
		eracun.getTaxTotal().add(tt);
	}

	/**
	 * LineExtensionAmount of the legal monetary total, 0 when absent; the other total getters
	 * below follow the same pattern for their own amount.
	 */
	@Override
	public double getTotalNeto() {
		double r = 0;
		try {
			r = eracun.getLegalMonetaryTotal().getLineExtensionAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates LegalMonetaryTotal on demand, stamps the currency from getKratval at call time and
	 * stores the amount rounded half-up to two decimals, so 12.345 becomes 12.35.
	 */
	@Override
	public void setTotalNeto(double neto) {
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal();
		if (mt == null) {
			mt = objFactCac.createMonetaryTotalType();
			eracun.setLegalMonetaryTotal(mt);
		}
		LineExtensionAmountType le = mt.getLineExtensionAmount();
		if (le == null) {
			le = objFactCbc.createLineExtensionAmountType();
			mt.setLineExtensionAmount(le);
		}
		le.setCurrencyID(this.getKratval());
		le.setValue(BigDecimal.valueOf(neto).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	@Override
	public double getTotalBezPDV() {
		double r = 0;
		try {
			r = eracun.getLegalMonetaryTotal().getTaxExclusiveAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Tax-exclusive total, two decimals, with the current getKratval currency.
	 */
	@Override
	public void setTotalBezPDV(double bezpdv) {
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal();
		if (mt == null) {
			mt = objFactCac.createMonetaryTotalType();
			eracun.setLegalMonetaryTotal(mt);
		}
		TaxExclusiveAmountType te = mt.getTaxExclusiveAmount();
		if (te == null) {
			te = objFactCbc.createTaxExclusiveAmountType();
			mt.setTaxExclusiveAmount(te);
		}
		te.setCurrencyID(this.getKratval());
		te.setValue(BigDecimal.valueOf(bezpdv).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	@Override
	public double getTotalSaPDV() {
		double r = 0;
		try {
			r = eracun.getLegalMonetaryTotal().getTaxInclusiveAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Tax-inclusive total, two decimals, with the current getKratval currency.
	 */
	@Override
	public void setTotalSaPDV(double sapdv) {
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal();
		if (mt == null) {
			mt = objFactCac.createMonetaryTotalType();
			eracun.setLegalMonetaryTotal(mt);
		}
		TaxInclusiveAmountType ti = mt.getTaxInclusiveAmount();
		if (ti == null) {
			ti = objFactCbc.createTaxInclusiveAmountType();
			mt.setTaxInclusiveAmount(ti);
		}
		ti.setCurrencyID(this.getKratval());
		ti.setValue(BigDecimal.valueOf(sapdv).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	@Override
	public double getTotalNaknade() {
		double r = 0;
		try {
			r = eracun.getLegalMonetaryTotal().getChargeTotalAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Charge total, two decimals, with the current getKratval currency.
	 */
	@Override
	public void setTotalNaknade(double naknada) {
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal();
		if (mt == null) {
			mt = objFactCac.createMonetaryTotalType();
			eracun.setLegalMonetaryTotal(mt);
		}
		ChargeTotalAmountType ct = mt.getChargeTotalAmount();
		if (ct == null) {
			ct = objFactCbc.createChargeTotalAmountType();
			mt.setChargeTotalAmount(ct);
		}
		ct.setCurrencyID(this.getKratval());
		ct.setValue(BigDecimal.valueOf(naknada).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	@Override
	public double getTotalPopust() {
		double r = 0;
		try {
			r = eracun.getLegalMonetaryTotal().getAllowanceTotalAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Allowance total, two decimals, with the current getKratval currency.
	 */
	@Override
	public void setTotalPopust(double popust) {
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal();
		if (mt == null) {
			mt = objFactCac.createMonetaryTotalType();
			eracun.setLegalMonetaryTotal(mt);
		}
		AllowanceTotalAmountType at = mt.getAllowanceTotalAmount();
		if (at == null) {
			at = objFactCbc.createAllowanceTotalAmountType();
			mt.setAllowanceTotalAmount(at);
		}
		at.setCurrencyID(this.getKratval());
		at.setValue(BigDecimal.valueOf(popust).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	@Override
	public double getTotalZaPlatiti() {
		double r = 0;
		try {
			r = eracun.getLegalMonetaryTotal().getPayableAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Payable amount, two decimals, with the current getKratval currency.
	 */
	@Override
	public void setTotalZaPlatiti(double total) {
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal();
		if (mt == null) {
			mt = objFactCac.createMonetaryTotalType();
			eracun.setLegalMonetaryTotal(mt);
		}
		PayableAmountType pa = mt.getPayableAmount();
		if (pa == null) {
			pa = objFactCbc.createPayableAmountType();
			mt.setPayableAmount(pa);
		}
		pa.setCurrencyID(this.getKratval());
		pa.setValue(BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	@Override
	public double getTotalZaokruzivanje() {
		double r = 0;
		try {
			r = eracun.getLegalMonetaryTotal().getPayableRoundingAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Payable rounding amount, two decimals; a negative value is stored as given, for example
	 * -0.004 becomes 0.00 after rounding.
	 */
	@Override
	public void setTotalZaokruzivanje(double zao) {
		MonetaryTotalType mt = eracun.getLegalMonetaryTotal();
		if (mt == null) {
			mt = objFactCac.createMonetaryTotalType();
			eracun.setLegalMonetaryTotal(mt);
		}
		PayableRoundingAmountType pra = mt.getPayableRoundingAmount();
		if (pra == null) {
			pra = objFactCbc.createPayableRoundingAmountType();
			mt.setPayableRoundingAmount(pra);
		}
		pra.setCurrencyID(this.getKratval());
		pra.setValue(BigDecimal.valueOf(zao).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Number of invoice lines; valid indexes for the line getters run from 0 to this count minus
	 * one.
	 */
	@Override
	public int getBrojStavaka() {
		int r = 0;
		try {
			r = eracun.getInvoiceLine().size();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Number of additional document references, which the attachment methods address by index.
	 */
	@Override
	public int getBrojDokumenata() {
		int r = 0;
		try {
			r = eracun.getAdditionalDocumentReference().size();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Parses the line's ID text with Fun.Str2Int; 0 when the line or its ID is missing.
	 */
	@Override
	public int getStavkaRb(int index) {
		int r = 0;
		try {
			r = Fun.Str2Int(((InvoiceLineType) eracun.getInvoiceLine().get(index)).getID().getValue());
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Line indexes are zero-based and may equal the current line count, in which case a new line
	 * is appended; a larger index throws BMException, so lines must be filled in order 0, 1, 2. A
	 * negative index fails in List.get. The other line setters below check the index the same way.
	 */
	@Override
	public void setStavkaRb(int index, int rb) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}

		IDType id = il.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			il.setID(id);
		}
		// The stored ID is rb as text and is independent of the list index.
		id.setValue(rb + "");
	}

	@Override
	public double getStavkaKolicina(int index) {
		double r = 0;
		try {
			r = ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getInvoicedQuantity().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the invoiced quantity rounded half-up to two decimals, so 1.005 becomes 1.01 and
	 * finer quantities lose precision; the unit code on the same element is set by setStavkaJM.
	 */
	@Override
	public void setStavkaKolicina(int index, double kolicina) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		InvoicedQuantityType iq = il.getInvoicedQuantity();
		if (iq == null) {
			iq = objFactCbc.createInvoicedQuantityType();
			il.setInvoicedQuantity(iq);
		}
		iq.setValue(BigDecimal.valueOf(kolicina).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Unit code attribute of the line's InvoicedQuantity, empty when absent.
	 */
	@Override
	public String getStavkaJM(int index) {
		String r = "";
		try {
			r = ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getInvoicedQuantity().getUnitCode();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Sets only the unit code; the quantity value is left as it was.
	 */
	@Override
	public void setStavkaJM(int index, String jm) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		InvoicedQuantityType iq = il.getInvoicedQuantity();
		if (iq == null) {
			iq = objFactCbc.createInvoicedQuantityType();
			il.setInvoicedQuantity(iq);
		}
		iq.setUnitCode(jm);
	}

	/**
	 * Line net amount, 0 when the line or amount is missing.
	 */
	@Override
	public double getStavkaIznosNeto(int index) {
		double r = 0;
		try {
			r = ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getLineExtensionAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Line net amount rounded to two decimals with the current getKratval currency.
	 */
	@Override
	public void setStavkaIznosNeto(int index, double iznos) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		LineExtensionAmountType ea = il.getLineExtensionAmount();
		if (ea == null) {
			ea = objFactCbc.createLineExtensionAmountType();
			il.setLineExtensionAmount(ea);
		}
		ea.setCurrencyID(this.getKratval());
		ea.setValue(BigDecimal.valueOf(iznos).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Amount of the line's first AllowanceCharge; the discount getters and setters all work on
	 * that one entry, each filling a different field of it.
	 */
	@Override
	public double getStavkaPopust(int index) {
		double r = 0;
		try {
			r = ((AllowanceChargeType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getAllowanceCharge().get(0)).getAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates the line and its first AllowanceCharge when needed and writes the amount rounded to
	 * two decimals with the current currency.
	 */
	@Override
	public void setStavkaPopust(int index, double popust) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		List<AllowanceChargeType> acl = il.getAllowanceCharge();
		AllowanceChargeType ac = null;
		;
		if (acl.size() == 0) {
			ac = objFactCac.createAllowanceChargeType();
			acl.add(ac);
		} else {
			ac = acl.get(0);
		}
		AmountType a = ac.getAmount();
		if (a == null) {
			a = objFactCbc.createAmountType();
			ac.setAmount(a);
		}
		a.setCurrencyID(this.getKratval());
		a.setValue(BigDecimal.valueOf(popust).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Base amount of the line's first AllowanceCharge, 0 when absent.
	 */
	@Override
	public double getStavkaPopustOsnovica(int index) {
		double r = 0;
		try {
			r = ((AllowanceChargeType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getAllowanceCharge().get(0)).getBaseAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Base amount rounded to two decimals with the current currency, on the same first
	 * AllowanceCharge.
	 */
	@Override
	public void setStavkaPopustOsnovica(int index, double osnovica) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		List<AllowanceChargeType> acl = il.getAllowanceCharge();
		AllowanceChargeType ac = null;
		;
		if (acl.size() == 0) {
			ac = objFactCac.createAllowanceChargeType();
			acl.add(ac);
		} else {
			ac = acl.get(0);
		}
		BaseAmountType ba = ac.getBaseAmount();
		if (ba == null) {
			ba = objFactCbc.createBaseAmountType();
			ac.setBaseAmount(ba);
		}
		ba.setCurrencyID(this.getKratval());
		ba.setValue(BigDecimal.valueOf(osnovica).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Multiplier factor of the line's first AllowanceCharge, 0 when absent.
	 */
	@Override
	public double getStavkaPopustFaktor(int index) {
		double r = 0;
		try {
			r = ((AllowanceChargeType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getAllowanceCharge().get(0)).getMultiplierFactorNumeric().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * The factor is rounded to two decimals like the amounts, so 0.155 becomes 0.16 and finer
	 * factors lose precision.
	 */
	@Override
	public void setStavkaPopustFaktor(int index, double koef) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		List<AllowanceChargeType> acl = il.getAllowanceCharge();
		AllowanceChargeType ac = null;
		;
		if (acl.size() == 0) {
			ac = objFactCac.createAllowanceChargeType();
			acl.add(ac);
		} else {
			ac = acl.get(0);
		}
		MultiplierFactorNumericType mf = ac.getMultiplierFactorNumeric();
		if (mf == null) {
			mf = objFactCbc.createMultiplierFactorNumericType();
			ac.setMultiplierFactorNumeric(mf);
		}
		mf.setValue(BigDecimal.valueOf(koef).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * First reason text of the line's first AllowanceCharge, empty when absent.
	 */
	@Override
	public String getStavkaPopustOpis(int index) {
		String r = "";
		try {
			r = ((AllowanceChargeReasonType) ((AllowanceChargeType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getAllowanceCharge().get(0)).getAllowanceChargeReason().get(0)).getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Overwrites only the first reason of the first AllowanceCharge.
	 */
	@Override
	public void setStavkaPopustOpis(int index, String opis) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		List<AllowanceChargeType> acl = il.getAllowanceCharge();
		AllowanceChargeType ac = null;
		;
		if (acl.size() == 0) {
			ac = objFactCac.createAllowanceChargeType();
			acl.add(ac);
		} else {
			ac = acl.get(0);
		}
		List<AllowanceChargeReasonType> acrl = ac.getAllowanceChargeReason();
		AllowanceChargeReasonType r = null;
		if (acrl.size() == 0) {
			r = objFactCbc.createAllowanceChargeReasonType();
			acrl.add(r);
		} else {
			r = acrl.get(0);
		}
		r.setValue(opis);
	}

	/**
	 * Charge indicator of the line's first AllowanceCharge; a missing indicator reads as false.
	 */
	@Override
	public boolean getStavkaPopustOznaka(int index) {
		boolean r = false;
		try {
			r = ((AllowanceChargeType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getAllowanceCharge().get(0)).getChargeIndicator().isValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Sets the charge indicator on the same first AllowanceCharge the other discount setters use.
	 */
	@Override
	public void setStavkaPopustOznaka(int index, boolean oznaka) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		List<AllowanceChargeType> acl = il.getAllowanceCharge();
		AllowanceChargeType ac = null;
		;
		if (acl.size() == 0) {
			ac = objFactCac.createAllowanceChargeType();
			acl.add(ac);
		} else {
			ac = acl.get(0);
		}
		ChargeIndicatorType ci = ac.getChargeIndicator();
		if (ci == null) {
			ci = objFactCbc.createChargeIndicatorType();
			ac.setChargeIndicator(ci);
		}
		ci.setValue(oznaka);
	}

	/**
	 * Returns the line's first TaxTotal in the shape of getRekapitulacijaPDV; when the line has
	 * none, it returns one StavkaPoreza built from the item's first ClassifiedTaxCategory. An
	 * index equal to the line count passes the check and yields one StavkaPoreza with nothing read
	 * into it.
	 */
	@Override
	public IERacun.Porez getStavkaPDV(int index) throws BMException {
		IERacun.Porez pdv = new IERacun.Porez();
		IERacun.StavkaPoreza sp;
		TaxTotalType tt = null;
		if (index > eracun.getInvoiceLine().size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		try {
			// A missing line or TaxTotal leaves tt null and selects the fallback branch.
			tt = (TaxTotalType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getTaxTotal().get(0);
		} catch (Exception e) {
		}
		if (tt != null) {
			// As in the document-level reader, the total tax amount and each subtotal's tax amount
			// and category ID have no fallback.
			pdv.ukpdv = tt.getTaxAmount().getValue().doubleValue();
			for (int i = 0; i < tt.getTaxSubtotal().size(); i++) {
				sp = new StavkaPoreza();
				TaxSubtotalType ts = (TaxSubtotalType) tt.getTaxSubtotal().get(i);
				try {
					sp.osnovica = ts.getTaxableAmount().getValue().doubleValue();
				} catch (Exception ex) {
					sp.osnovica = 0;
				}
				sp.pdv = ts.getTaxAmount().getValue().doubleValue();
				try {
					sp.redbr = ts.getCalculationSequenceNumeric().getValue().intValue();
				} catch (Exception ex) {
					sp.redbr = 0;
				}
				sp.oznaka = ts.getTaxCategory().getID().getValue();
				try {
					sp.naziv = ts.getTaxCategory().getName().getValue();
				} catch (Exception ex) {
					sp.naziv = "PDV";
				}
				try {
					sp.stopa = ts.getTaxCategory().getPercent().getValue().doubleValue();
				} catch (Exception ex) {
					sp.stopa = 0;
				}
				try {
					sp.razlog = ((TaxExemptionReasonType) ts.getTaxCategory().getTaxExemptionReason().get(0)).getValue();
				} catch (Exception ex) {
					sp.razlog = "";
				}
				try {
					sp.shema = ts.getTaxCategory().getTaxScheme().getID().getValue();
				} catch (Exception ex) {
					sp.shema = "VAT";
				}
				try {
					sp.tip = ts.getTaxCategory().getTaxScheme().getTaxTypeCode().getValue();
				} catch (Exception ex) {
					sp.tip = "StandardRated";
				}
				// The list is created on the first added entry.
				if (pdv.stavke == null) {
					pdv.stavke = new ArrayList<IERacun.StavkaPoreza>();
				}
				pdv.stavke.add(sp);
			}
		} else {
			sp = new StavkaPoreza();
			try {
				// All three reads share one try, so a missing percent keeps the ID already read
				// but stops before the scheme is read.
				sp.oznaka = ((TaxCategoryType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getClassifiedTaxCategory().get(0)).getID().getValue();
				sp.stopa = ((TaxCategoryType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getClassifiedTaxCategory().get(0)).getPercent().getValue().doubleValue();
				sp.shema = ((TaxCategoryType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getClassifiedTaxCategory().get(0)).getTaxScheme().getID().getValue();
			} catch (Exception ex) {
			}
			if (pdv.stavke == null) {
				pdv.stavke = new ArrayList<IERacun.StavkaPoreza>();
			}
			pdv.stavke.add(sp);
		}
		return (pdv);
	}

	/**
	 * Writes the line's tax data as the item's first ClassifiedTaxCategory, from the first entry
	 * of pdv: ID, Percent unless the ID is O, and scheme ID. Any TaxTotal on the line is removed,
	 * so getStavkaPDV then reads the category. index must name an existing line, as the removal
	 * reads it first.
	 */
	@Override
	public void setStavkaPDV(int index, IERacun.Porez pdv) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		TaxTotalType tt = puniTaxTotal(pdv);
		tt.getTaxSubtotal().clear();

		((InvoiceLineType) eracun.getInvoiceLine().get(index)).getTaxTotal().clear();

		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		ItemType it = il.getItem();
		if (it == null) {
			it = objFactCac.createItemType();
			il.setItem(it);
		}

		// Only the first classified tax category is maintained.
		List<TaxCategoryType> ctcl = it.getClassifiedTaxCategory();
		TaxCategoryType ctc = null;
		if (ctcl.size() == 0) {
			ctc = objFactCac.createTaxCategoryType();
			ctcl.add(ctc);
		} else {
			ctc = ctcl.get(0);
		}
		// With an empty stavke the category is created but left without values.
		if (pdv.stavke.size() > 0) {
			IERacun.StavkaPoreza sp = (StavkaPoreza) pdv.stavke.get(0);
			{
				// A new ID and scheme are created on every call, replacing earlier ones, while a
				// Percent from an earlier call stays when the new ID is O.
				IDType id = objFactCbc.createIDType();
				ctc.setID(id);
				id.setValue(sp.oznaka);
				if (id.getValue().toString().trim().compareTo("O") != 0) {
					PercentType pt = objFactCbc.createPercentType();
					pt.setValue(BigDecimal.valueOf(sp.stopa).setScale(2, BigDecimal.ROUND_HALF_UP));
					ctc.setPercent(pt);
				}
				TaxSchemeType tsh = objFactCac.createTaxSchemeType();
				IDType ids = objFactCbc.createIDType();
				ids.setValue(sp.shema);
				tsh.setID(ids);
				ctc.setTaxScheme(tsh);
			}
		}
	}

	/**
	 * Item name of the line, empty when absent.
	 */
	@Override
	public String getStavkaNaziv(int index) {
		String r = "";
		try {
			r = ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getName().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates the line and its Item when needed and stores the name.
	 */
	@Override
	public void setStavkaNaziv(int index, String nazart) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		ItemType it = il.getItem();
		if (it == null) {
			it = objFactCac.createItemType();
			il.setItem(it);
		}
		NameType nt = it.getName();
		if (nt == null) {
			nt = objFactCbc.createNameType();
			it.setName(nt);
		}
		nt.setValue(nazart);
	}

	/**
	 * First description of the line's item, empty when absent.
	 */
	@Override
	public String getStavkaOpis(int index) {
		String r = "";
		try {
			r = ((DescriptionType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getDescription().get(0)).getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Overwrites only the first item description.
	 */
	@Override
	public void setStavkaOpis(int index, String desc) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		ItemType it = il.getItem();
		if (it == null) {
			it = objFactCac.createItemType();
			il.setItem(it);
		}
		List<DescriptionType> dtl = it.getDescription();
		DescriptionType dt = null;
		if (dtl.size() == 0) {
			dt = objFactCbc.createDescriptionType();
			dtl.add(dt);
		} else {
			dt = dtl.get(0);
		}
		dt.setValue(desc);
	}

	/**
	 * Seller's item identification ID of the line, empty when absent.
	 */
	@Override
	public String getStavkaSifra(int index) {
		String s = "";
		try {
			s = ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getSellersItemIdentification().getID().getValue();
		} catch (Exception e) {
		}
		return (s);
	}

	/**
	 * Stores the item code as the seller's item identification.
	 */
	@Override
	public void setStavkaSifra(int index, String sifart) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		ItemType it = il.getItem();
		if (it == null) {
			it = objFactCac.createItemType();
			il.setItem(it);
		}

		ItemIdentificationType sii = it.getSellersItemIdentification();
		if (sii == null) {
			sii = objFactCac.createItemIdentificationType();
			it.setSellersItemIdentification(sii);
		}
		IDType id = sii.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			sii.setID(id);
		}
		id.setValue(sifart);
	}

	/**
	 * Returns the first additional item identification only when its schemeID is GTIN; a different
	 * or missing scheme gives an empty string.
	 */
	@Override
	public String getStavkaBarcod(int index) {
		String s = "";
		try {
			IDType id = ((ItemIdentificationType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getAdditionalItemIdentification().get(0)).getID();
			if (id.getSchemeID().compareTo("GTIN") == 0) {
				s = id.getValue();
			}
		} catch (Exception e) {
		}
		return (s);
	}

	/**
	 * Forces schemeID GTIN on the first additional identification, replacing whatever scheme it
	 * had.
	 */
	@Override
	public void setStavkaBarcod(int index, String barcod) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		ItemType it = il.getItem();
		if (it == null) {
			it = objFactCac.createItemType();
			il.setItem(it);
		}
		List<ItemIdentificationType> aiil = it.getAdditionalItemIdentification();
		ItemIdentificationType aii = null;
		if (aiil.size() == 0) {
			aii = objFactCac.createItemIdentificationType();
			aiil.add(aii);
		} else {
			aii = aiil.get(0);
		}
		IDType id = aii.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			aii.setID(id);
		}
		id.setSchemeID("GTIN");
		id.setValue(barcod);
	}

	/**
	 * Name of the item's first additional property, empty when absent.
	 */
	@Override
	public String getStavkaNazivNaknade(int index) {
		String s = "";
		try {
			s = ((ItemPropertyType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getAdditionalItemProperty().get(0)).getName().getValue();
		} catch (Exception e) {
		}
		return (s);
	}

	/**
	 * Overwrites only the first additional property's name; the value is set by
	 * setStavkaIznosNaknade on the same property.
	 */
	@Override
	public void setStavkaNazivNaknade(int index, String naziv) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		ItemType it = il.getItem();
		if (it == null) {
			it = objFactCac.createItemType();
			il.setItem(it);
		}
		List<ItemPropertyType> aipl = it.getAdditionalItemProperty();
		ItemPropertyType aip = null;
		if (aipl.size() == 0) {
			aip = objFactCac.createItemPropertyType();
			aipl.add(aip);
		} else {
			aip = aipl.get(0);
		}
		NameType nt = aip.getName();
		if (nt == null) {
			nt = objFactCbc.createNameType();
			aip.setName(nt);
		}
		nt.setValue(naziv);
	}

	/**
	 * Reads the first additional property's value as a double; any failure to read or parse it
	 * gives 0.
	 */
	@Override
	public double getStavkaIznosNaknade(int index) {
		double s = 0;
		try {
			s = Double.parseDouble(((ItemPropertyType) ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getItem().getAdditionalItemProperty().get(0)).getValue().toString());
		} catch (Exception e) {
		}
		return (s);
	}

	/**
	 * Stores the amount as Java's default double text without rounding, so 10.5 becomes "10.5", 10
	 * becomes "10.0" and 10000000 becomes "1.0E7".
	 */
	@Override
	public void setStavkaIznosNaknade(int index, double iznos) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}
		ItemType it = il.getItem();
		if (it == null) {
			it = objFactCac.createItemType();
			il.setItem(it);
		}
		List<ItemPropertyType> aipl = it.getAdditionalItemProperty();
		ItemPropertyType aip = null;
		if (aipl.size() == 0) {
			aip = objFactCac.createItemPropertyType();
			aipl.add(aip);
		} else {
			aip = aipl.get(0);
		}
		ValueType vt = aip.getValue();
		if (vt == null) {
			vt = objFactCbc.createValueType();
			aip.setValue(vt);
		}
		vt.setValue(iznos + "");
	}

	/**
	 * Unit price amount of the line, 0 when absent.
	 */
	@Override
	public double getStavkaJedinicnaCijena(int index) {
		double r = 0;
		try {
			r = ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getPrice().getPriceAmount().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * The unit price is rounded to two decimals like other amounts, so 0.125 is stored as 0.13.
	 */
	@Override
	public void setStavkaJedinicnaCijena(int index, double cijena) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}

		PriceType p = il.getPrice();
		if (p == null) {
			p = objFactCac.createPriceType();
			il.setPrice(p);
		}
		PriceAmountType pa = p.getPriceAmount();
		if (pa == null) {
			pa = objFactCbc.createPriceAmountType();
			p.setPriceAmount(pa);
		}
		pa.setCurrencyID(this.getKratval());
		pa.setValue(BigDecimal.valueOf(cijena).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Base quantity of the line's price, 0 when absent.
	 */
	@Override
	public double getStavkaJedinicnaKolicina(int index) {
		double r = 0;
		try {
			r = ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getPrice().getBaseQuantity().getValue().doubleValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Base quantity rounded to two decimals; its unit code is set separately by
	 * setStavkaJedinicnaKolicinaJM.
	 */
	@Override
	public void setStavkaJedinicnaKolicina(int index, double kolicina) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}

		PriceType p = il.getPrice();
		if (p == null) {
			p = objFactCac.createPriceType();
			il.setPrice(p);
		}
		BaseQuantityType bq = p.getBaseQuantity();
		if (bq == null) {
			bq = objFactCbc.createBaseQuantityType();
			p.setBaseQuantity(bq);
		}
		bq.setValue(BigDecimal.valueOf(kolicina).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Unit code of the price's base quantity, empty when absent.
	 */
	@Override
	public String getStavkaJedinicnaKolicinaJM(int index) {
		String r = "";
		try {
			r = ((InvoiceLineType) eracun.getInvoiceLine().get(index)).getPrice().getBaseQuantity().getUnitCode();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Sets only the unit code on BaseQuantity, leaving the quantity value unchanged.
	 */
	@Override
	public void setStavkaJedinicnaKolicinaJM(int index, String jm) throws BMException {
		List<InvoiceLineType> ill = eracun.getInvoiceLine();
		if (index > ill.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		InvoiceLineType il = null;
		if (ill.size() == index) {
			il = objFactCac.createInvoiceLineType();
			ill.add(il);
		} else {
			il = ill.get(index);
		}

		PriceType p = il.getPrice();
		if (p == null) {
			p = objFactCac.createPriceType();
			il.setPrice(p);
		}
		BaseQuantityType bq = p.getBaseQuantity();
		if (bq == null) {
			bq = objFactCbc.createBaseQuantityType();
			p.setBaseQuantity(bq);
		}
		bq.setUnitCode(jm);
	}

	/**
	 * Filename of the embedded object in the index-th additional document reference, with every
	 * slash replaced by a dash, so "a/b.pdf" becomes "a-b.pdf"; empty when absent.
	 */
	@Override
	public String getAttachmentFilename(int index) {
		String r = "";
		try {
			r = ((DocumentReferenceType) eracun.getAdditionalDocumentReference().get(index)).getAttachment().getEmbeddedDocumentBinaryObject().getFilename();
			r = r.replaceAll("/", "-");

		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Same append-or-reuse index rule as invoice lines, applied to AdditionalDocumentReference.
	 * Stores only the last path component as filename, and the MIME code is application/ plus the
	 * lower-cased text after the last dot of the full path. Example: /tmp/Racun.PDF gives filename
	 * Racun.PDF and MIME application/pdf.
	 */
	@Override
	public void setAttachmentFilename(int index, String file) throws BMException {
		List<DocumentReferenceType> drl = eracun.getAdditionalDocumentReference();
		if (index > drl.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		DocumentReferenceType dr = null;
		if (drl.size() == index) {
			dr = objFactCac.createDocumentReferenceType();
			drl.add(dr);
		} else {
			dr = drl.get(index);
		}
		IDType id = dr.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			dr.setID(id);
		}

		// The invoice number is copied at call time, so setBrojRacuna has to run first for the
		// reference to carry it.
		id.setValue(this.getBrojRacuna());

		AttachmentType a = dr.getAttachment();
		if (a == null) {
			a = objFactCac.createAttachmentType();
			dr.setAttachment(a);
		}
		EmbeddedDocumentBinaryObjectType ed = a.getEmbeddedDocumentBinaryObject();
		if (ed == null) {
			ed = objFactCbc.createEmbeddedDocumentBinaryObjectType();
			a.setEmbeddedDocumentBinaryObject(ed);
		}

		Path path = Paths.get(file);
		// getFileName drops the directories using the platform's path rules.
		Path fileName = path.getFileName();

		ed.setFilename(fileName.toString());
		String ext = "pdf";
		// A path with no dot, or whose only dot is at position 0, keeps the default pdf.
		if (file.lastIndexOf(".") > 0) {
			ext = file.substring(file.lastIndexOf(".") + 1).toLowerCase();
		}
		ed.setMimeCode("application/" + ext);
	}

	/**
	 * Bytes of the embedded object at that index; an empty array when it is missing.
	 */
	@Override
	public byte[] getAttachmentData(int index) {
		byte[] r = {};
		try {
			r = ((DocumentReferenceType) eracun.getAdditionalDocumentReference().get(index)).getAttachment().getEmbeddedDocumentBinaryObject().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the bytes in the embedded object at that index; together with setAttachmentFilename
	 * it can run in either order, as both reuse the reference at the same index.
	 */
	@Override
	public void setAttachmentData(int index, byte[] data) throws BMException {
		List<DocumentReferenceType> drl = eracun.getAdditionalDocumentReference();
		if (index > drl.size()) {
			throw new BMException("Stavke unosi po redu 1,2,3, ... !");
		}
		DocumentReferenceType dr = null;
		if (drl.size() == index) {
			dr = objFactCac.createDocumentReferenceType();
			drl.add(dr);
		} else {
			dr = drl.get(index);
		}
		AttachmentType a = dr.getAttachment();
		if (a == null) {
			a = objFactCac.createAttachmentType();
			dr.setAttachment(a);
		}

		EmbeddedDocumentBinaryObjectType ed = a.getEmbeddedDocumentBinaryObject();
		if (ed == null) {
			ed = objFactCbc.createEmbeddedDocumentBinaryObjectType();
			a.setEmbeddedDocumentBinaryObject(ed);
		}
		ed.setValue(data);
	}

	// fiksni dio računa
	public void dodaj_fiksno() {
		// Replaces UBL version, customization ID and profile ID with fixed values, creating new
		// elements rather than reusing existing ones; values set earlier through setVerzijaUBLa,
		// setKastomizacija or setProfil are lost.
		UBLVersionIDType ublVersion = new UBLVersionIDType();
		ublVersion.setValue("2.1");
		eracun.setUBLVersionID(ublVersion);

		CustomizationIDType custId = new CustomizationIDType();
		custId.setValue("urn:invoice.hr:ubl-2.1-customizations:FinaInvoice");
		eracun.setCustomizationID(custId);

		ProfileIDType profileId = new ProfileIDType();
		profileId.setValue("MojEracunInvoice");
		eracun.setProfileID(profileId);
	}

	// UBL ekstenzije
	@Override
	public String getIzdavateljRacuna() {
		// Same search as getRacunMjesto, for the extension named InvoiceIssuerData; returns its
		// issuer text or an empty string.
		String izd = "";
		List<UBLExtensionType> ublovi = null;
		String byName = "";

		try {
			ublovi = eracun.getUBLExtensions().getUBLExtension();

			for (int i = 0; i < ublovi.size(); i++) {
				byName = ublovi.get(i).getName().getValue();
				if (byName.compareTo("InvoiceIssuerData") == 0) {
					izd = (String) ublovi.get(i).getExtensionContent().getInvoiceIssuer().getValue();
					break;
				}
			}
		} catch (Exception e) {
		}

		return (izd);
	}

	/**
	 * Same find-or-append logic as setRacunMjesto, for the extension named InvoiceIssuerData with
	 * URI urn:invoice:hr:issuer. The issue-place, issuer, logo and label extensions all get ID
	 * HRINVOICE1, so they are told apart only by name.
	 */
	@Override
	public void setIzdavateljRacuna(String izdavatelj) {
		UBLExtensionsType ublExt = eracun.getUBLExtensions();
		if (ublExt == null) {
			ublExt = objFactExt.createUBLExtensionsType();
			eracun.setUBLExtensions(ublExt);
		}
		List<UBLExtensionType> ublList = ublExt.getUBLExtension();
		UBLExtensionType ubl = null;
		String byName = "";
		if (ublList.size() == 0) {
			ubl = objFactExt.createUBLExtensionType();
			ublList.add(ubl);
		} else {
			try {
				for (int i = 0; i < ublList.size(); i++) {
					byName = ublList.get(i).getName().getValue();
					if (byName.compareTo("InvoiceIssuerData") == 0) {
						ubl = ublList.get(i);
						break;
					}
				}
			} catch (Exception e) {
			}
			if (ubl == null) {
				ubl = objFactExt.createUBLExtensionType();
				ublList.add(ubl);
			}
		}
		// As in the other extension setters, the metadata below is written only where a field is
		// still null.
		IDType ubl_id = ubl.getID();
		if (ubl_id == null) {
			ubl_id = objFactCbc.createIDType();
			ubl_id.setValue("HRINVOICE1");
			ubl.setID(ubl_id);
		}
		NameType ubl_name = ubl.getName();
		if (ubl_name == null) {
			ubl_name = objFactCbc.createNameType();
			ubl_name.setValue("InvoiceIssuerData");
			ubl.setName(ubl_name);
		}
		ExtensionAgencyIDType ubl_aId = ubl.getExtensionAgencyID();
		if (ubl_aId == null) {
			ubl_aId = objFactExt.createExtensionAgencyIDType();
			ubl_aId.setValue("FINA");
			ubl.setExtensionAgencyID(ubl_aId);
		}
		ExtensionAgencyNameType ubl_aName = ubl.getExtensionAgencyName();
		if (ubl_aName == null) {
			ubl_aName = objFactExt.createExtensionAgencyNameType();
			ubl_aName.setValue("FINA");
			ubl.setExtensionAgencyName(ubl_aName);
		}
		ExtensionAgencyURIType ubl_aUri = ubl.getExtensionAgencyURI();
		if (ubl_aUri == null) {
			ubl_aUri = objFactExt.createExtensionAgencyURIType();
			ubl_aUri.setValue("FINA");
			ubl.setExtensionAgencyURI(ubl_aUri);
		}
		ExtensionURIType ubl_uri = ubl.getExtensionURI();
		if (ubl_uri == null) {
			ubl_uri = objFactExt.createExtensionURIType();
			ubl_uri.setValue("urn:invoice:hr:issuer");
			ubl.setExtensionURI(ubl_uri);
		}
		ExtensionReasonCodeType ubl_reasonCode = ubl.getExtensionReasonCode();
		if (ubl_reasonCode == null) {
			ubl_reasonCode = objFactExt.createExtensionReasonCodeType();
			ubl_reasonCode.setValue("MandatoryField");
			ubl.setExtensionReasonCode(ubl_reasonCode);
		}
		ExtensionReasonType ubl_reason = ubl.getExtensionReason();
		if (ubl_reason == null) {
			ubl_reason = objFactExt.createExtensionReasonType();
			ubl_reason.setValue("Podaci o izdavatelju prema Zakonu o trgovačkim društvima");
			ubl.setExtensionReason(ubl_reason);
		}
		ExtensionContentType ec = ubl.getExtensionContent();
		if (ec == null) {
			ec = objFactExt.createExtensionContentType();
			ubl.setExtensionContent(ec);
		}
		// Only the issuer content is rewritten on each call.
		InvoiceIssuerType ii = ec.getInvoiceIssuer();
		if (ii == null) {
			ii = objFactExt.createInvoiceIssuerType();
			ec.setInvoiceIssuer(ii);
		}
		ii.setValue(izdavatelj);
	}

	/**
	 * Reads the first document-level AllowanceCharge and its first tax category field by field, so
	 * each missing part falls back on its own: indicator true, numbers 0, naziv PDV, shema_id VAT,
	 * shema_tip StandardRated, other strings empty. With no AllowanceCharge every field takes its
	 * fallback.
	 */
	@Override
	public SpecNaknadaPorez getSpecNaknada() throws BMException {
		SpecNaknadaPorez pdv = new SpecNaknadaPorez();
		try {
			pdv.indikator = ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getChargeIndicator().isValue();
		} catch (Exception e) {
			// A missing indicator defaults to true here, unlike getStavkaPopustOznaka, which
			// defaults to false.
			pdv.indikator = true;
		}
		try {
			pdv.opis = ((AllowanceChargeReasonType) ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getAllowanceChargeReason().get(0)).getValue();
		} catch (Exception e) {
			pdv.opis = "";
		}
		try {
			pdv.faktor = ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getMultiplierFactorNumeric().getValue().doubleValue();
		} catch (Exception e) {
			pdv.faktor = 0;
		}
		try {
			pdv.iznos = ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getAmount().getValue().doubleValue();
		} catch (Exception e) {
			pdv.iznos = 0;
		}
		try {
			pdv.osnovica = ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getBaseAmount().getValue().doubleValue();
		} catch (Exception e) {
			pdv.osnovica = 0;
		}
		try {
			// Only the first tax category of the charge is read.
			pdv.oznaka = ((TaxCategoryType) ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getTaxCategory().get(0)).getID().getValue();
		} catch (Exception e) {
			pdv.oznaka = "";
		}
		try {
			pdv.naziv = ((TaxCategoryType) ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getTaxCategory().get(0)).getName().getValue();
		} catch (Exception e) {
			pdv.naziv = "PDV";
		}
		// Percent falls back to 0 when the charge has no tax category or percent.
		try {
			pdv.stopa = ((TaxCategoryType) ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getTaxCategory().get(0)).getPercent().getValue().doubleValue();
		} catch (Exception e) {
			pdv.stopa = 0;
		}
		try {
			pdv.razlog = ((TaxExemptionReasonType) ((TaxCategoryType) ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getTaxCategory().get(0)).getTaxExemptionReason().get(0)).getValue();
		} catch (Exception e) {
			pdv.razlog = "";
		}
		try {
			pdv.shema_id = ((TaxCategoryType) ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getTaxCategory().get(0)).getTaxScheme().getID().getValue();
		} catch (Exception e) {
			pdv.shema_id = "VAT";
		}
		try {
			pdv.shema_tip = ((TaxCategoryType) ((AllowanceChargeType) this.eracun.getAllowanceCharge().get(0)).getTaxCategory().get(0)).getTaxScheme().getTaxTypeCode().getValue();
		} catch (Exception e) {
			pdv.shema_tip = "StandardRated";
		}
		return (pdv);
	}

	/**
	 * Works on the first document-level AllowanceCharge and its first tax category, both created
	 * even when pdv is null. Percent, scheme ID and type code are filled only when those elements
	 * do not yet exist, so a reused charge keeps its earlier values for them.
	 */
	@Override
	public void setSpecNaknada(SpecNaknadaPorez pdv) throws BMException {
		List<AllowanceChargeType> acl = this.eracun.getAllowanceCharge();
		AllowanceChargeType ac = null;
		;
		if (acl.size() == 0) {
			ac = objFactCac.createAllowanceChargeType();
			acl.add(ac);
		} else {
			ac = acl.get(0);
		}
		List<TaxCategoryType> ctcl = ac.getTaxCategory();
		TaxCategoryType ctc = null;
		if (ctcl.size() == 0) {
			ctc = objFactCac.createTaxCategoryType();
			ctcl.add(ctc);
		} else {
			ctc = ctcl.get(0);
		}

		// A null pdv leaves the newly created charge and category empty.
		if (pdv != null) {
			{
				ChargeIndicatorType ci = ac.getChargeIndicator();
				if (ci == null) {
					ci = objFactCbc.createChargeIndicatorType();
					ac.setChargeIndicator(ci);
				}
				ci.setValue(pdv.indikator);

				List<AllowanceChargeReasonType> acrl = ac.getAllowanceChargeReason();
				AllowanceChargeReasonType r = null;
				if (acrl.size() == 0) {
					r = objFactCbc.createAllowanceChargeReasonType();
					acrl.add(r);
				} else {
					r = acrl.get(0);
				}
				r.setValue(pdv.opis);

				MultiplierFactorNumericType mf = ac.getMultiplierFactorNumeric();
				if (mf == null) {
					mf = objFactCbc.createMultiplierFactorNumericType();
					ac.setMultiplierFactorNumeric(mf);
				}
				// The factor is rounded to two decimals, like the line discount factor.
				mf.setValue(BigDecimal.valueOf(pdv.faktor).setScale(2, BigDecimal.ROUND_HALF_UP));

				AmountType at = ac.getAmount();
				if (at == null) {
					at = objFactCbc.createAmountType();
					ac.setAmount(at);
				}
				at.setCurrencyID(this.getKratval());
				// Amount and base amount are stored unrounded here, so 12.345 stays 12.345.
				at.setValue(BigDecimal.valueOf(pdv.iznos));

				BaseAmountType ba = ac.getBaseAmount();
				if (ba == null) {
					ba = objFactCbc.createBaseAmountType();
					ac.setBaseAmount(ba);
				}
				ba.setCurrencyID(this.getKratval());
				ba.setValue(BigDecimal.valueOf(pdv.osnovica));

				IDType id = ctc.getID();
				if (id == null) {
					id = objFactCbc.createIDType();
					ctc.setID(id);
				}
				id.setValue(pdv.oznaka);

				NameType name = ctc.getName();
				if (name == null) {
					name = objFactCbc.createNameType();
					ctc.setName(name);
				}
				name.setValue(pdv.naziv);

				List<TaxExemptionReasonType> razlogList = ctc.getTaxExemptionReason();
				TaxExemptionReasonType razlog = null;
				if (razlogList.size() == 0) {
					razlog = objFactCbc.createTaxExemptionReasonType();
					razlogList.add(razlog);
				} else {
					razlog = razlogList.get(0);
				}
				// The exemption reason element is written even when razlog is empty.
				razlog.setValue(pdv.razlog);
				// Category O gets no Percent; for other IDs an existing Percent keeps its value
				// and only a new one takes stopa.
				if (id.getValue().toString().trim().compareTo("O") != 0) {
					PercentType pt = ctc.getPercent();
					if (pt == null) {
						pt = objFactCbc.createPercentType();
						pt.setValue(BigDecimal.valueOf(pdv.stopa).setScale(2, BigDecimal.ROUND_HALF_UP));
					}
					ctc.setPercent(pt);
				}

				TaxSchemeType tsh = ctc.getTaxScheme();
				if (tsh == null) {
					tsh = objFactCac.createTaxSchemeType();
					ctc.setTaxScheme(tsh);
				}
				// The scheme ID and type code are set from pdv only when they are newly created.
				IDType ids = tsh.getID();
				if (ids == null) {
					ids = objFactCbc.createIDType();
					ids.setValue(pdv.shema_id);
				}
				tsh.setID(ids);
				TaxTypeCodeType ttc = tsh.getTaxTypeCode();
				if (ttc == null) {
					ttc = objFactCbc.createTaxTypeCodeType();
					ttc.setValue(pdv.shema_tip);
				}
				tsh.setTaxTypeCode(ttc);
			}
		}
	}

	@Override
	public byte[] getIzdavateljLogo() {
		// Finds the IssuerLogoData extension and decodes its content with the MIME Base64 decoder,
		// which ignores line breaks; an empty array when it is missing or cannot be decoded.
		byte[] izd = {};
		List<UBLExtensionType> ublovi = null;
		String byName = "";

		try {
			ublovi = eracun.getUBLExtensions().getUBLExtension();

			for (int i = 0; i < ublovi.size(); i++) {
				byName = ublovi.get(i).getName().getValue();
				if (byName.compareTo("IssuerLogoData") == 0) {
					String encl = ublovi.get(i).getExtensionContent().getIssuerLogo().getValue();
					izd = Base64.getMimeDecoder().decode(encl);
					break;
				}
			}
		} catch (Exception e) {
		}

		return (izd);
	}

	/**
	 * Same find-or-append logic as the other extension setters, for IssuerLogoData with URI
	 * urn:invoice:hr:issuerlogo. A null logo throws from the encoder after the extension has
	 * already been created.
	 */
	@Override
	public void setIzdavateljLogo(byte[] logo) {
		UBLExtensionsType ublExt = eracun.getUBLExtensions();
		if (ublExt == null) {
			ublExt = objFactExt.createUBLExtensionsType();
			eracun.setUBLExtensions(ublExt);
		}
		List<UBLExtensionType> ublList = ublExt.getUBLExtension();
		UBLExtensionType ubl = null;
		String byName = "";
		if (ublList.size() == 0) {
			ubl = objFactExt.createUBLExtensionType();
			ublList.add(ubl);
		} else {
			try {
				for (int i = 0; i < ublList.size(); i++) {
					byName = ublList.get(i).getName().getValue();
					if (byName.compareTo("IssuerLogoData") == 0) {
						ubl = ublList.get(i);
						break;
					}
				}
			} catch (Exception e) {
			}
			if (ubl == null) {
				ubl = objFactExt.createUBLExtensionType();
				ublList.add(ubl);
			}
		}
		IDType ubl_id = ubl.getID();
		if (ubl_id == null) {
			ubl_id = objFactCbc.createIDType();
			ubl_id.setValue("HRINVOICE1");
			ubl.setID(ubl_id);
		}
		NameType ubl_name = ubl.getName();
		if (ubl_name == null) {
			ubl_name = objFactCbc.createNameType();
			ubl_name.setValue("IssuerLogoData");
			ubl.setName(ubl_name);
		}
		ExtensionAgencyIDType ubl_aId = ubl.getExtensionAgencyID();
		if (ubl_aId == null) {
			ubl_aId = objFactExt.createExtensionAgencyIDType();
			ubl_aId.setValue("FINA");
			ubl.setExtensionAgencyID(ubl_aId);
		}
		ExtensionAgencyNameType ubl_aName = ubl.getExtensionAgencyName();
		if (ubl_aName == null) {
			ubl_aName = objFactExt.createExtensionAgencyNameType();
			ubl_aName.setValue("FINA");
			ubl.setExtensionAgencyName(ubl_aName);
		}
		ExtensionAgencyURIType ubl_aUri = ubl.getExtensionAgencyURI();
		if (ubl_aUri == null) {
			ubl_aUri = objFactExt.createExtensionAgencyURIType();
			ubl_aUri.setValue("FINA");
			ubl.setExtensionAgencyURI(ubl_aUri);
		}
		ExtensionURIType ubl_uri = ubl.getExtensionURI();
		if (ubl_uri == null) {
			ubl_uri = objFactExt.createExtensionURIType();
			ubl_uri.setValue("urn:invoice:hr:issuerlogo");
			ubl.setExtensionURI(ubl_uri);
		}
		ExtensionReasonCodeType ubl_reasonCode = ubl.getExtensionReasonCode();
		if (ubl_reasonCode == null) {
			ubl_reasonCode = objFactExt.createExtensionReasonCodeType();
			ubl_reasonCode.setValue("MandatoryField");
			ubl.setExtensionReasonCode(ubl_reasonCode);
		}
		ExtensionReasonType ubl_reason = ubl.getExtensionReason();
		if (ubl_reason == null) {
			ubl_reason = objFactExt.createExtensionReasonType();
			ubl_reason.setValue("BASE64 logotipa tvrtke");
			ubl.setExtensionReason(ubl_reason);
		}
		ExtensionContentType ec = ubl.getExtensionContent();
		if (ec == null) {
			ec = objFactExt.createExtensionContentType();
			ubl.setExtensionContent(ec);
		}
		IssuerLogoType ii = ec.getIssuerLogo();
		if (ii == null) {
			ii = objFactExt.createIssuerLogoType();
			ec.setIssuerLogo(ii);
		}
		// The MIME encoder inserts a line break after every 76 output characters, a form that
		// getIzdavateljLogo's MIME decoder reads back.
		String encl = Base64.getMimeEncoder().encodeToString(logo);
		ii.setValue(encl);
	}

	@Override
	public String getIzdavateljOznakaRx() {
		// Same search as the other extension getters, for the extension named
		// AccountingDocumentLabel.
		String izd = "";
		List<UBLExtensionType> ublovi = null;
		String byName = "";

		try {
			ublovi = eracun.getUBLExtensions().getUBLExtension();

			for (int i = 0; i < ublovi.size(); i++) {
				byName = ublovi.get(i).getName().getValue();
				if (byName.compareTo("AccountingDocumentLabel") == 0) {
					izd = (String) ublovi.get(i).getExtensionContent().getAccountingDocumentLabel().getValue();
					break;
				}
			}
		} catch (Exception e) {
		}

		return (izd);
	}

	/**
	 * Same find-or-append logic for AccountingDocumentLabel with URI
	 * urn:invoice:hr:accountingdocumentlabel; only the label value changes on repeated calls.
	 */
	@Override
	public void setIzdavateljOznakaRx(String oznaka) {
		UBLExtensionsType ublExt = eracun.getUBLExtensions();
		if (ublExt == null) {
			ublExt = objFactExt.createUBLExtensionsType();
			eracun.setUBLExtensions(ublExt);
		}
		List<UBLExtensionType> ublList = ublExt.getUBLExtension();
		UBLExtensionType ubl = null;
		String byName = "";
		if (ublList.size() == 0) {
			ubl = objFactExt.createUBLExtensionType();
			ublList.add(ubl);
		} else {
			try {
				for (int i = 0; i < ublList.size(); i++) {
					byName = ublList.get(i).getName().getValue();
					if (byName.compareTo("AccountingDocumentLabel") == 0) {
						ubl = ublList.get(i);
						break;
					}
				}
			} catch (Exception e) {
			}
			if (ubl == null) {
				ubl = objFactExt.createUBLExtensionType();
				ublList.add(ubl);
			}
		}
		IDType ubl_id = ubl.getID();
		if (ubl_id == null) {
			ubl_id = objFactCbc.createIDType();
			ubl_id.setValue("HRINVOICE1");
			ubl.setID(ubl_id);
		}
		NameType ubl_name = ubl.getName();
		if (ubl_name == null) {
			ubl_name = objFactCbc.createNameType();
			ubl_name.setValue("AccountingDocumentLabel");
			ubl.setName(ubl_name);
		}
		ExtensionAgencyIDType ubl_aId = ubl.getExtensionAgencyID();
		if (ubl_aId == null) {
			ubl_aId = objFactExt.createExtensionAgencyIDType();
			ubl_aId.setValue("FINA");
			ubl.setExtensionAgencyID(ubl_aId);
		}
		ExtensionAgencyNameType ubl_aName = ubl.getExtensionAgencyName();
		if (ubl_aName == null) {
			ubl_aName = objFactExt.createExtensionAgencyNameType();
			ubl_aName.setValue("FINA");
			ubl.setExtensionAgencyName(ubl_aName);
		}
		ExtensionAgencyURIType ubl_aUri = ubl.getExtensionAgencyURI();
		if (ubl_aUri == null) {
			ubl_aUri = objFactExt.createExtensionAgencyURIType();
			ubl_aUri.setValue("FINA");
			ubl.setExtensionAgencyURI(ubl_aUri);
		}
		ExtensionURIType ubl_uri = ubl.getExtensionURI();
		if (ubl_uri == null) {
			ubl_uri = objFactExt.createExtensionURIType();
			ubl_uri.setValue("urn:invoice:hr:accountingdocumentlabel");
			ubl.setExtensionURI(ubl_uri);
		}
		ExtensionReasonCodeType ubl_reasonCode = ubl.getExtensionReasonCode();
		if (ubl_reasonCode == null) {
			ubl_reasonCode = objFactExt.createExtensionReasonCodeType();
			ubl_reasonCode.setValue("MandatoryField");
			ubl.setExtensionReasonCode(ubl_reasonCode);
		}
		ExtensionReasonType ubl_reason = ubl.getExtensionReason();
		if (ubl_reason == null) {
			ubl_reason = objFactExt.createExtensionReasonType();
			ubl_reason.setValue("Oznaka računovodstvene isprave ovisno o obvezniku poreza na dobit ili obvezniku poreza na dohodak");
			ubl.setExtensionReason(ubl_reason);
		}
		ExtensionContentType ec = ubl.getExtensionContent();
		if (ec == null) {
			ec = objFactExt.createExtensionContentType();
			ubl.setExtensionContent(ec);
		}
		AccountingDocumentLabelType ii = ec.getAccountingDocumentLabel();
		if (ii == null) {
			ii = objFactExt.createAccountingDocumentLabelType();
			ec.setAccountingDocumentLabel(ii);
		}
		ii.setValue(oznaka);
	}

	// dodatni TAGOVI
	@Override
	public String getBrojUgovora() {
		// ID of the first contract document reference, empty when absent.
		String r = "";
		try {
			r = ((hr.obradex.xml.eracun21.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.DocumentReferenceType) this.eracun.getContractDocumentReference().get(0)).getID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Reuses or creates the first contract document reference and stores the contract number as
	 * its ID.
	 */
	@Override
	public void setBrojUgovora(String ugovor) {
		List<DocumentReferenceType> ul = this.eracun.getContractDocumentReference();
		DocumentReferenceType ugo = null;
		if ((ul == null) || (ul.size() == 0)) {
			ugo = objFactCac.createDocumentReferenceType();
			ul.add(ugo);
		} else {
			ugo = ul.get(0);
		}
		IDType id = ugo.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			ugo.setID(id);
		}
		id.setValue(ugovor);
	}

	/**
	 * ID of the order reference, empty when absent.
	 */
	@Override
	public String getBrojNarudzbe() {
		String r = "";
		try {
			r = this.eracun.getOrderReference().getID().getValue();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Creates the order reference when missing and stores the order number as its ID.
	 */
	@Override
	public void setBrojNarudzbe(String narudzba) {
		OrderReferenceType or = this.eracun.getOrderReference();
		if (or == null) {
			or = objFactCac.createOrderReferenceType();
			eracun.setOrderReference(or);
		}
		IDType id = or.getID();
		if (id == null) {
			id = objFactCbc.createIDType();
			or.setID(id);
		}
		id.setValue(narudzba);
	}

	/**
	 * Issue date of the order reference, null when absent.
	 */
	@Override
	public Date getDatumNarudzbe() {
		Date dn = null;
		try {
			XMLGregorianCalendar dr = this.eracun.getOrderReference().getIssueDate().getValue();
			dn = dr.toGregorianCalendar().getTime();
		} catch (Exception e) {
		}

		return dn;
	}

	/**
	 * A null date removes the order reference's IssueDate but keeps the reference and its ID;
	 * otherwise the date is stored with its time zone cleared.
	 */
	@Override
	public void setDatumNarudzbe(Date datnar) throws DatatypeConfigurationException {
		OrderReferenceType or = this.eracun.getOrderReference();
		if (or == null) {
			or = objFactCac.createOrderReferenceType();
			eracun.setOrderReference(or);
		}
		IssueDateType id = or.getIssueDate();
		if (id == null) {
			id = objFactCbc.createIssueDateType();
			or.setIssueDate(id);
		}
		if (datnar == null) {
			or.setIssueDate(null);
		} else {
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(datnar);
			XMLGregorianCalendar xid = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
			xid.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
			id.setValue(xid);
		}
	}

	/**
	 * Document currency code, empty when absent.
	 */
	@Override
	public String getValuta() {
		String v = "";
		try {
			v = this.eracun.getDocumentCurrencyCode().getValue();
		} catch (Exception e) {
		}
		return v;
	}

	/**
	 * Passes the code to setKratval, then writes DocumentCurrencyCode; the amount setters take
	 * their currencyID from getKratval, not from this element, so amounts written earlier keep the
	 * currency they got then.
	 */
	@Override
	public void setValuta(String valuta) {
		this.setKratval(valuta);
		DocumentCurrencyCodeType dcc = this.eracun.getDocumentCurrencyCode();
		if (dcc == null) {
			dcc = objFactCbc.createDocumentCurrencyCodeType();
			eracun.setDocumentCurrencyCode(dcc);
		}
		dcc.setValue(valuta);
	}

	/**
	 * Copy indicator, false when absent.
	 */
	@Override
	public boolean getKopijaRacuna() {
		boolean k = false;
		try {
			k = this.eracun.getCopyIndicator().isValue();
		} catch (Exception e) {
		}
		return k;
	}

	/**
	 * Creates CopyIndicator on first use and stores the flag.
	 */
	@Override
	public void setKopijaRacuna(boolean kopija) {
		CopyIndicatorType ci = this.eracun.getCopyIndicator();
		if (ci == null) {
			ci = objFactCbc.createCopyIndicatorType();
			eracun.setCopyIndicator(ci);
		}
		ci.setValue(kopija);

	}

	/**
	 * Start date of the first InvoicePeriod, null when absent.
	 */
	@Override
	public Date getInvoiceStartPeriod() {
		Date r = null;
		try {
			XMLGregorianCalendar dr = ((PeriodType) this.eracun.getInvoicePeriod().get(0)).getStartDate().getValue();
			r = dr.toGregorianCalendar().getTime();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Start and end share the first InvoicePeriod, so they can be set in either order; a null date
	 * fails in setTime.
	 */
	@Override
	public void setInvoiceStartPeriod(Date start) throws DatatypeConfigurationException {
		List<PeriodType> ptList = this.eracun.getInvoicePeriod();
		PeriodType pt = null;
		if (ptList.size() == 0) {
			pt = objFactCac.createPeriodType();
			ptList.add(pt);
		} else {
			pt = ptList.get(0);
		}
		StartDateType sd = pt.getStartDate();
		if (sd == null) {
			sd = objFactCbc.createStartDateType();
			pt.setStartDate(sd);
		}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(start);
		XMLGregorianCalendar xdd = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xdd.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		sd.setValue(xdd);
	}

	/**
	 * End date of the first InvoicePeriod, null when absent.
	 */
	@Override
	public Date getInvoiceEndPeriod() {
		Date r = null;
		try {
			XMLGregorianCalendar dr = ((PeriodType) this.eracun.getInvoicePeriod().get(0)).getEndDate().getValue();
			r = dr.toGregorianCalendar().getTime();
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * Stores the end date, with its time zone cleared, in the same first InvoicePeriod used by the
	 * start date.
	 */
	@Override
	public void setInvoiceEndPeriod(Date end) throws DatatypeConfigurationException {
		List<PeriodType> ptList = this.eracun.getInvoicePeriod();
		PeriodType pt = null;
		if (ptList.size() == 0) {
			pt = objFactCac.createPeriodType();
			ptList.add(pt);
		} else {
			pt = ptList.get(0);
		}
		EndDateType ed = pt.getEndDate();
		if (ed == null) {
			ed = objFactCbc.createEndDateType();
			pt.setEndDate(ed);
		}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(end);
		XMLGregorianCalendar xdd = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		xdd.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		ed.setValue(xdd);
	}
}
