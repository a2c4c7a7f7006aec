/*
 * Acts as the progress bean behind the iRačun request window: the constructor copies seven
 * positional arguments and reads the same IniXml settings with "N/A" defaults, and Ir01p02 calls
 * start, cancel and getStatus on it through a Spin proxy. The methods in this class only set or
 * read fields.
 */
package hr.obradex.ir;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeListener;
import java.security.MessageDigest;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Ir01p02_1 implements ProgressBean {
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and cleared by start; start, unlike the other methods, asserts no thread.
	 */
	private boolean cancelled;
	private double status;
	String w_prghelp = "Ir01p02_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	Connection con;
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",p_operater="";
	JLabel poruka;
	String w_stand = "",w_file = "";
	int i_stand = 0;
	long w_nogoodsifpart = 0;
	long w_sifpart = 0;
	long w_veza = 0;
	double w_iznosp = 0;
	public static int FINA_RECLEN = 250;
	public static int NOVI_RECLEN = 1000;
	MessageDigest md = null;
	String filesha1 = "";
	static final Logger logger = Logger.getLogger("hr.obradex.li.Ir01p02_1");
	
	public Ir01p02_1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only logged; the lookups then return their "N/A" defaults.
		try {IniXml.IniXml();} catch (Exception ep) { logger.throwing("Ir01p02","IniXml()", ep); ep.printStackTrace(); }
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"   ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser"  ,"N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		// Only one listener is kept, so each call replaces the earlier one.
		this.listener = listener;
	}

	public void start(String[] params) {
		cancelled = false;
	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

}
