/*
 * Drop-down of four goods kinds (goods, packaging, services, refund) tied to a formatted field
 * that holds the letter code. Citaj_naziv sets the count, and Puni_naziv fills the letter codes
 * and labels at matching indexes. Choosing an item writes its letter into the field, and a new
 * field value is mapped from its letter back to an item. The configuration, including the database
 * login settings, and the connection go into static fields that every instance shares.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RobAmb_Combo extends JPanel {
	
	public static String w_prghelp = "RobAmb_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Replaced by every constructor call, so all instances hold the latest connection.
	 */
	public static Connection con;  //java.sql.Connection
	public static int wbrojac = 0;
	
	// definiranje labele za prikaz pomocne poruke
	protected JLabel poruka;
	
    RobAmb_Combo self;

    JFormattedTextField fld;
    
    /**
     * w_sifdok is captured by the combo's listener, so it must not be reassigned in the
     * constructor.
     */
    public RobAmb_Combo(JFormattedTextField w_sifdok, int p_brojst,int p_poduzece) {

		String naziv[]=new String[Citaj_naziv(p_poduzece)];

		final String sifra[]=new String[wbrojac];

		new IniXml();
		// Initialise the configuration properties
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		// The driver, URL, user and password settings are copied as well, each defaulting to
		// "N/A", while the connection itself comes from IniXml.getConnection().
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		con = IniXml.getConnection();
		
		// The index order fixes the codes: index 0 is R, 1 is A, 2 is U and 3 is N.
		Puni_naziv(naziv,sifra,p_poduzece);

		
		
		setLayout(new BorderLayout());
        final JComboBox nazivCombo = new JComboBox(naziv) ;
        nazivCombo.setEditable(false);
        nazivCombo.setMaximumRowCount(p_brojst);
        
        nazivCombo.addActionListener(
                                        new ActionListener() {
                                         public void actionPerformed(ActionEvent e) {
                                          int pp1 =((JComboBox)e.getSource()).getSelectedIndex();
                                          // Writes the letter itself into the field: index 3
                                          // stores "N".
                                          w_sifdok.setValue(sifra[pp1]);
                                         }});

		nazivCombo.setActionCommand("Izaberi Robu/Ambalažu");
		add(nazivCombo,BorderLayout.CENTER);
		fld = w_sifdok;
		
		self = this;
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				
				Object tf = e.getSource();
				
				// Commits typed text first. A parse failure is ignored, and the earlier value is
				// read.
				try { ((JFormattedTextField) tf).commitEdit(); } catch ( ParseException e1 ) { }
					
				try {
					// The value is upper-cased before mapping, so "r" selects the same item as
					// "R".
					String tv = ((JFormattedTextField)tf).getValue().toString().toUpperCase();
					
            		// R maps to item 1, A to 2 and N to 4. Any other text, U included, maps to 3
            		// (Usluge), so an unknown code still selects Usluge instead of clearing the
            		// list. A null value throws and is ignored.
            		if (tv.trim().compareTo("R")==0 ) tv="1";
					else if (tv.trim().compareTo("A")==0 ) tv="2";
					else if (tv.trim().compareTo("N")==0 ) tv="4";
					else tv="3";
					// The position is the mapped number minus one: "N" gives 4 and index 3.
					nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
				}
				catch (Exception e1) { }
			}
		});

    }

    
	/**
	 * Fixed at 4 items, stored in wbrojac before it is returned; the constructor sizes sifra from
	 * that static field.
	 */
	public static int Citaj_naziv(int p_poduzece) {
		
		int ppp1 = 0;
	              
	    // u ppp1 vratiti broj stavaka
	    ppp1 = 4;	

	    wbrojac=ppp1;
	    return ppp1;
	}
	

	public static  void Puni_naziv(String naziv[],String sifra[],int p_poduzece) {
		
		int k=0;
		
		// The arrays must hold 4 elements, and each label begins with its letter code.
		k=0; sifra[k]="R"; naziv[k]="R - Roba         " ;
		k=1; sifra[k]="A" ; naziv[k]="A - Ambalaža";
		k=2; sifra[k]="U";  naziv[k]="U - Usluge";
		k=3; sifra[k]="N";  naziv[k]="N - Povratna naknada";
		

		return;
	}
	
	
}
