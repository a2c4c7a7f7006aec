/*
 * Command-line entry point that writes one outgoing-invoices message to disk. It loads settings,
 * opens a database connection into a shared static field, asks eRacunUtils.kreiraj_eracun for a
 * populated OutgoingInvoicesData and marshals it as indented XML to a fixed file. The static
 * fields hold settings and working values shared through static access; main sets only the four
 * directory options and the connection.
 */
package hr.obradex.xml.eracun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.eRacunUtils;
import hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3.OutgoingInvoicesData;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;

public class test_eracun {

	/**
	 * Zavisne varijable
	 */
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "TestPL";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	public static String dateFormat = "dd/MM/yyyy";
	
	public static Connection con;
	public static String radno_mjesto;
	public static String w_greska;
	public static String w_poduzece_oib;
	public static boolean w_poduzece_pdv;
	public static Vector w_porez;
	public static Vector w_opc_porez;
	public static double w_IznosOslobPdv;
	public static double w_IznosNePodlOpor;

	public static int w_broj_izdatnice;

	public static int pw_siftrg;
	public static int pw_brrac;

	public static void main(String[] args) throws  ParseException, JAXBException, DatatypeConfigurationException, FileNotFoundException {
		
		try {
			// A failure to load the settings is only printed, and execution continues to the
			// option lookups regardless.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath=IniXml.opcije.get("acrobatpath", "nema");

		con = IniXml.getConnection();

		// The context is built from the package name, so JAXB discovers the classes through that
		// package's ObjectFactory and applies its package-level namespace settings.
		JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3" );
		OutgoingInvoicesData plist = eRacunUtils.kreiraj_eracun();
		
		Marshaller m=jc.createMarshaller();
		// Formatted output only adds line breaks and indentation; the element content is
		// unchanged.
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

		// The target path is fixed; FileOutputStream throws FileNotFoundException when the file
		// cannot be created, for example when the directory does not exist, and that exception
		// propagates out of main.
		m.marshal(plist, new FileOutputStream("c:\\racun\\DodajeRacun.xml"));

		Fun.MyDebug("---gotovo ---");
		
	}

}
