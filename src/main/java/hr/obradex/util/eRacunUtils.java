package hr.obradex.util;

import hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3.ObjectFactory;
import hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3.OutgoingInvoicesData;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.attacheddocument_2.AttachedDocumentType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonbasiccomponents_2.IDType;

import javax.xml.datatype.DatatypeConfigurationException;

public class eRacunUtils {
	
	
	public static ObjectFactory objFactory = null;
	public static ObjectFactory objFactory2 = null;

	/**
	 * Builds one OutgoingInvoicesData holding a header and a single outgoing invoice. The supplier
	 * ID, invoice type, invoice number and buyer ID are fixed literals here.
	 */
	public static OutgoingInvoicesData kreiraj_eracun() throws DatatypeConfigurationException {
		
		//jedna ObjectFactory za sve datoteke, moze se stavit i u main
		if (objFactory == null)objFactory = new ObjectFactory();
		
		
		OutgoingInvoicesData p_eracun = objFactory.createOutgoingInvoicesData();
		
		//U eLementima se puni glavna datoteka
		
		//selementima je vezeano i da ih se stavi sortirane kad se stavljaju Å¡to nije napisano, stoga ne mogu biti odredene metode
		p_eracun.setHeader(kreiraj_header(123456, 1));//dodati atribute
		// Items go into the live list returned by the getter, so the invoice is part of the
		// document as soon as it is added.
		p_eracun.getOutgoingInvoice().add(dodaj_glavnidio("98765432", "o.i.b."));//dodati atribute
		
		return p_eracun;		
	}
	
	public static OutgoingInvoicesData.Header kreiraj_header(long p_oibdob, int p_tipr) throws DatatypeConfigurationException {
		
		OutgoingInvoicesData.Header p_header = new OutgoingInvoicesData.Header();
		
		p_header.setSupplierID(p_oibdob);
		p_header.setInvoiceType(p_tipr);
		
		return p_header;
		
	}

	public static  OutgoingInvoicesData.OutgoingInvoice dodaj_glavnidio(String p_brrac, String p_oibkup) throws DatatypeConfigurationException {
		
		OutgoingInvoicesData.OutgoingInvoice invoice = new OutgoingInvoicesData.OutgoingInvoice();

		//nema ogradicenja za maxOCcrs
		
		invoice.setSupplierInvoiceID(p_brrac);//dodati argument f-ije
		invoice.setBuyerID(p_oibkup);
		
		invoice.setAttachedDocumentEnvelope(dodaj_privitak());
		invoice.setInvoiceEnvelope(dodaj_omotnicu());
		// The returned list is discarded. The call only makes the list exist and adds no element.
		invoice.getUtilityStatementEnevelope();
		
		return invoice;
		
	}
	
	public static OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope dodaj_privitak() {
		
		OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope privitak = new OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope();
		
		// The attachment carries only an ID with a literal value, stored through the untyped any
		// list.
		AttachedDocumentType e = new AttachedDocumentType();
		IDType value = new IDType();
		value.setValue("vrijednost");
		e.setID(value);
		
		privitak.getAny().add(e);
		
		return privitak;
		
	}
	
	public static OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope dodaj_omotnicu() {
		

		//ovdje za sadrzaj omotnice se uzima XML datoteka iz UBL-a
		OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope omotnica = new OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope();
		
		return omotnica;
	}
	
	/**
	 * Always returns null, so a caller must check for null before using the result.
	 */
	public static OutgoingInvoicesData.OutgoingInvoice.CreditNoteEnvelope dodaj_odobrenje() {
		
		return null;
		
	}
	
}
