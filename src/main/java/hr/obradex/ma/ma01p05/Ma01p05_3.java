/*
 * Shows one business partner's record read-only and lets the operator delete it from the
 * m_tpartner table. main copies the first seven command-line arguments into static fields, reads
 * the program options through IniXml and opens the shared static JDBC connection before it builds
 * the frame. The constructor depends on that order: it reads the partner row at once, using
 * args[7] as the partner code and p_poduzece as the company, and fills and locks the fields. The
 * OK button runs del_partner with the same two keys, shows the result in the poruka label and then
 * calls Ma01p05.pomrefresh. The connection is closed when the window is closing.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Deletion screen for one partner; all state it needs arrives through the static fields set in
 * main plus the args array given to the constructor.
 */
public class Ma01p05_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so a code such as 12345 is shown as "12345" and not
	 * with separators; del_partner depends on this because it parses the field's text with
	 * Long.parseLong.
	 */
	private NumberFormat cijeli_brojevi;

	// Input params
	// args[0] = poduzece
	// args[1] = nivo
	// args[2] = skladiste
	// args[3] = trgovina
	// args[4] = godina
	// args[5] = status
	// args[6] = operater
	// args[7] = sifra partnera
    //
	public static String w_prghelp = "Ma01p05_3"; 
	/**
	 * Filled in main from the IniXml options, with "N/A" passed as the fallback value for each
	 * key; only helpDirectory is read elsewhere in this class, by the help button.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "" ;
	public static String sNameOfPdf ="";
    public static String acrobatpath ="";
	public static String pdfDirectory = "";
	/**
	 * Driver class name and connection settings used once in main to open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by the constructor's read and by del_partner. It stays null if
	 * opening it fails in main; both users then fail inside their try blocks, and the read only
	 * prints the error.
	 */
	public static Connection con;

	/**
	 * Company key used in both the select and the delete; it must hold a number, because both
	 * parse it with Long.parseLong.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater =  "";	
    /**
     * Status line for both the load result and the delete result; the colour is set each time, red
     * for failure and dark green for success.
     */
    protected JLabel poruka;    // Poruka greske  
    public String werrmsg = "";    
	
    // Ekranske vrijednosti
	public JFormattedTextField w_sifpart;
    public JFormattedTextField nazpart1;
	public JFormattedTextField nazpart2;
	public JFormattedTextField ulica;
	public JFormattedTextField sifmje;	
	public JFormattedTextField nazmje;
	public JFormattedTextField tipira;
	public JFormattedTextField porbroj;
	public JFormattedTextField ziroracun;
	public JFormattedTextField kontakt;
	public JFormattedTextField telefon;
	public JFormattedTextField fax;
	public JFormattedTextField napomena;
    public JFormattedTextField email;
	public JFormattedTextField wurl;
	public JFormattedTextField vlapart;
	
															 
	public Ma01p05_3(String[] args) throws ParseException 
	{
		super.setTitle("Brisanje partnera");
        // Create a formatted text field for each attribute.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		//
		MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		// At least one digit and no grouping, so a place code such as 10000 appears as "10000".
		DecimalFormat f_mjesto = new DecimalFormat("####0");
		
		w_sifpart = new JFormattedTextField(cijeli_brojevi);
		nazpart1 = new JFormattedTextField(mf_naziv250);
		nazpart2 = new JFormattedTextField(mf_naziv250);
		ulica = new JFormattedTextField(mf_naziv250);
		sifmje = new JFormattedTextField(f_mjesto);
		nazmje = new JFormattedTextField(mf_naziv);
		// tipira and porbroj get no formatter, so they show whatever string the row holds.
		tipira = new JFormattedTextField();
		porbroj = new JFormattedTextField();
		ziroracun = new JFormattedTextField(mf_naziv);
		kontakt = new JFormattedTextField(mf_naziv250);
		telefon = new JFormattedTextField(mf_naziv);
		fax = new JFormattedTextField(mf_naziv);
		napomena = new JFormattedTextField(mf_naziv250);
		email = new JFormattedTextField(mf_naziv250);
		wurl = new JFormattedTextField(mf_naziv);
		vlapart = new JFormattedTextField(cijeli_brojevi);
		//
		// dohvat naziva mjesta po PU
		//
		Tmjesto_Combo Cmje = new Tmjesto_Combo(sifmje, 25);
		//
		
		JLabel w_sifpartLabel = new JLabel("Šifra partnera : ");
		JLabel nazpart1Label = new JLabel("Naziv partnera : ");
		JLabel nazpart2Label = new JLabel("",4);
		JLabel ulicaLabel = new JLabel("Ulica : ");
		JLabel mjestoLabel = new JLabel("Mjesto : ");
		JLabel tipiraLabel = new JLabel("Tip IRA : ");
		JLabel porbrojLabel = new JLabel("Porezni broj : ");
		JLabel ziroracunLabel = new JLabel("Žiro račun : ");
		JLabel kontaktLabel = new JLabel("Kontakt : ");
		JLabel telefonLabel = new JLabel("Telefon : ");
		JLabel faxLabel = new JLabel("Fax : ");
		JLabel napomenaLabel = new JLabel("Napomena : ");
		JLabel emailLabel = new JLabel("e-mail : ");
		JLabel wurlLabel = new JLabel("URL : ");
		JLabel vlapartLabel = new JLabel("Vlasnik partnera : ");

		//Tell accessibility tools about label/textfield pairs.
        w_sifpartLabel.setLabelFor(w_sifpart);
		nazpart1Label.setLabelFor(nazpart1);
		nazpart2Label.setLabelFor(nazpart2);
		ulicaLabel.setLabelFor(ulica);
		mjestoLabel.setLabelFor(sifmje);
		tipiraLabel.setLabelFor(tipira);
		porbrojLabel.setLabelFor(porbroj);
		ziroracunLabel.setLabelFor(ziroracun);
		kontaktLabel.setLabelFor(kontakt);
		telefonLabel.setLabelFor(telefon);
		faxLabel.setLabelFor(fax);
		napomenaLabel.setLabelFor(napomena);
		emailLabel.setLabelFor(email);
		wurlLabel.setLabelFor(wurl);
		vlapartLabel.setLabelFor(vlapart);
		// Puni tool tips
		w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
 		nazpart1.setToolTipText("Naziv partnera");
 		nazpart2.setToolTipText("Ako je naziv partnera duga\u010dak možete nastaviti ovom redu");
 		ulica.setToolTipText("Ulica");
 		sifmje.setToolTipText("Mjesto");
 		tipira.setToolTipText("1 - poduze\u0107e, 2 -obrtnik, 3 - van sustava PDV-a");
 		porbroj.setToolTipText("Porezni broj");
		ziroracun.setToolTipText("\u017diro ra\u010dun");
		kontakt.setToolTipText("Podaci o kontakt osobama");
		telefon.setToolTipText("Telefonski broj/brojevi");
 		fax.setToolTipText("Telefonski broj fax-a");
 		napomena.setToolTipText("Napomena");
 		email.setToolTipText("e-mail adresa/adrese");
 		wurl.setToolTipText("URL adresa (www...)");
 		vlapart.setToolTipText("Vlasnik partnera, tj sifra partnera na kojeg \u007de biti izdana faktura");
        // Mnemonics
        w_sifpartLabel.setDisplayedMnemonic(KeyEvent.VK_I);
        nazpart1Label.setDisplayedMnemonic(KeyEvent.VK_N);
        tipiraLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        porbrojLabel.setDisplayedMnemonic(KeyEvent.VK_P);
        ziroracunLabel.setDisplayedMnemonic(KeyEvent.VK_R);
	    //
	    w_sifpart.setValue(new Integer(Integer.parseInt(args[7])));

 		/**************************************************************************************************
		/* Labela u koju stavljamo poruke o greškama kod validacije ekrana
	    /**************************************************************************************************/	 		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    	    
        // procitaj podatke s baze
		try {				
			// Because of "select *", the reads below use column positions, so they depend on the
			// table's column order: 3 and 4 are the names, 5 the street, 6 the place code, 7 to 13
			// account through URL, 14 the tax number, 15 the IRA type and 16 the owner.
			String sql = "select * from m_tpartner where sifpart = ?  and poduzece = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(args[7]));
			stmt_read.setLong(2, Long.parseLong(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if ( rs.next() ) {
			     nazpart1.setValue(rs.getString(3));
			     nazpart2.setValue(rs.getString(4));
			     ulica.setValue(rs.getString(5));
			     // Integer.valueOf throws on a null or non-numeric place code; the catch below
			     // then only prints, so every field after this one stays empty.
			     sifmje.setValue(Integer.valueOf(rs.getString(6)));
			     tipira.setValue(rs.getString(15));
			     porbroj.setValue(rs.getString(14));
			     ziroracun.setValue(rs.getString(7));
			     kontakt.setValue(rs.getString(8));
			     telefon.setValue(rs.getString(9));
			     fax.setValue(rs.getString(10));
			     napomena.setValue(rs.getString(11));
			     email.setValue(rs.getString(12));
			     wurl.setValue(rs.getString(13));
			     vlapart.setValue(Integer.valueOf(rs.getString(16)));
			}
			else
			{
				// No row for this code and company leaves every field empty except the code, and
				// the OK button stays enabled.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner misteriozno nestao :)) "));
			}	 
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}		
	    // all fields not editable
	    w_sifpart.setEditable(false);
	    nazpart1.setEditable(false);
	    nazpart2.setEditable(false);
	    ulica.setEditable(false);
	    sifmje.setEditable(false);
	    nazmje.setEditable(false);
	    tipira.setEditable(false);
	    porbroj.setEditable(false);
	    ziroracun.setEditable(false);
	    kontakt.setEditable(false);
	    telefon.setEditable(false);
	    fax.setEditable(false);
	    napomena.setEditable(false);
	    email.setEditable(false);
	    wurl.setEditable(false);
	    vlapart.setEditable(false);
        // set all widths
        w_sifpart.setColumns(5);
       	nazpart1.setColumns(42);
        nazpart2.setColumns(42);
       	ulica.setColumns(42);
       	sifmje.setColumns(5);
       	nazmje.setColumns(35);
       	tipira.setColumns(2);
       	porbroj.setColumns(9);
     	telefon.setColumns(42);
		fax.setColumns(42);
       	ziroracun.setColumns(42);
       	email.setColumns(42);
	    wurl.setColumns(42);
    	kontakt.setColumns(42);
     	napomena.setColumns(42);
     	vlapart.setColumns(5);
		//
	    //Create a panel to hold the text controls.
        JPanel textControlsPane = new JPanel();
        // A single GridBagConstraints object is reused for every component; setConstraints stores
        // a copy, so changing c afterwards does not move components already placed.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        // Labels go in column 0, rows 0 to 14, pushed to the right edge so they sit next to their
        // fields.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;     //reset to default
        c.weightx = 0.0;                      //reset to default
        c.weighty = 0.0;                      //reset to default        
        // dodavanje labela
        c.gridx = 0; c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);
        c.gridx = 0; c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(nazpart1Label, c);
        textControlsPane.add(nazpart1Label);
        c.gridx = 0; c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(nazpart2Label, c);
        textControlsPane.add(nazpart2Label);
        c.gridx = 0; c.gridy = 3;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(ulicaLabel, c);
        textControlsPane.add(ulicaLabel);
        c.gridx = 0; c.gridy = 4;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(mjestoLabel, c);
        textControlsPane.add(mjestoLabel);
        c.gridx = 0; c.gridy = 5;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(tipiraLabel, c);
        textControlsPane.add(tipiraLabel);
        c.gridx = 0; c.gridy = 6;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(porbrojLabel, c);
        textControlsPane.add(porbrojLabel);
        c.gridx = 0; c.gridy = 7;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(ziroracunLabel, c);
        textControlsPane.add(ziroracunLabel);
        c.gridx = 0; c.gridy = 8;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(telefonLabel, c);
        textControlsPane.add(telefonLabel);
        c.gridx = 0; c.gridy = 9;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(faxLabel, c);
        textControlsPane.add(faxLabel);
        c.gridx = 0; c.gridy = 10;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(emailLabel, c);
        textControlsPane.add(emailLabel);
        c.gridx = 0; c.gridy = 11;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(wurlLabel, c);
        textControlsPane.add(wurlLabel);
        c.gridx = 0; c.gridy = 12;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(kontaktLabel, c);
        textControlsPane.add(kontaktLabel);
        c.gridx = 0; c.gridy = 13;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(napomenaLabel, c);
        textControlsPane.add(napomenaLabel);
        c.gridx = 0; c.gridy = 14;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(vlapartLabel, c);
        textControlsPane.add(vlapartLabel);

        
        
        // dodavanje polja
		c.anchor = GridBagConstraints.WEST;
        c.gridx = 1; c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);
        c.gridx = 1; c.gridy = 1;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(nazpart1, c);
        textControlsPane.add(nazpart1);
        c.gridx = 1; c.gridy = 2;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(nazpart2, c);
        textControlsPane.add(nazpart2);
        c.gridx = 1; c.gridy = 3;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(ulica, c);
        textControlsPane.add(ulica);
        c.gridx = 1; c.gridy = 4;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(sifmje, c);
        textControlsPane.add(sifmje);
        // Row 4 holds the place code in column 1 and the place combo from column 2 onward.
        c.gridx = 2; c.gridy = 4;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(Cmje, c);
        textControlsPane.add(Cmje);
        c.gridx = 1; c.gridy = 5;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(tipira, c);
        textControlsPane.add(tipira);
        c.gridx = 1; c.gridy = 6;  c.gridwidth = 1; c.gridheight = 1; 
        gridbag.setConstraints(porbroj, c);
        textControlsPane.add(porbroj);
        c.gridx = 1; c.gridy = 7;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(ziroracun, c);
        textControlsPane.add(ziroracun);
        c.gridx = 1; c.gridy = 8;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(telefon, c);
        textControlsPane.add(telefon);
        c.gridx = 1; c.gridy = 9;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(fax, c);
        textControlsPane.add(fax);
        c.gridx = 1; c.gridy = 10;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(email, c);
        textControlsPane.add(email);
        c.gridx = 1; c.gridy = 11;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(wurl, c);
        textControlsPane.add(wurl);
        c.gridx = 1; c.gridy = 12;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(kontakt, c);
        textControlsPane.add(kontakt);
        c.gridx = 1; c.gridy = 13;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(napomena, c);
        textControlsPane.add(napomena);
        c.gridx = 1; c.gridy = 14;  c.gridwidth = 3; c.gridheight = 1; 
        gridbag.setConstraints(vlapart, c);
        textControlsPane.add(vlapart);
   
        
        // dodavanje labele za poruke
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 14;   
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        //        
        // stavi sve u okvir
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder("")
                                        ,BorderFactory.createEmptyBorder(5,5,5,5)));        
        // Sad napravi lijevi pane
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane); 
        // Sad donji red s komandama
        JPanel p = new JPanel();
        // Button captions and the messages below pass through Fun.Convert before they are
        // displayed.
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Clears the old message first. On success the text turns dark green and OK is disabled so
		// the same code cannot be sent again. Ma01p05.pomrefresh runs after both outcomes.
		wok.addActionListener(new ActionListener()
		{		   
			 public void actionPerformed(ActionEvent e)
			 {
                 poruka.setText(" ");
                 if (del_partner() == true) 
                 {
                	 poruka.setForeground(Color.green.darker());   		               	
	                 poruka.setText(Fun.Convert("Podaci brisani !"));	                	 
	                 wok.setEnabled(false);	                 
                 }	                 
                 else 
                 {
                	 poruka.setForeground(Color.red);
                	 poruka.setText(Fun.Convert("Brisanje neuspje{no => Neka ~udna gre{ka"));	                 
                 }	                 
                 //
                 Ma01p05.pomrefresh();
			 }
		});
		wcancel.addActionListener(new ActionListener()
		{		   
			 public void actionPerformed(ActionEvent e)
			 {
                 clear_data();
			 }
		});
		// Builds the help file path from helpDirectory and w_prghelp: with helpDirectory
		// "/opt/help" it becomes "/opt/help/Ma01p05_3.pdf", which is passed to Fun.run as a
		// one-element array; any exception is only printed.
		whelp.addActionListener(new ActionListener()
		{		   
	         public void actionPerformed(ActionEvent event)
	         {
	        	 String[] ppp = new String[1];
        		 ppp[0] = helpDirectory+ "/"+w_prghelp+".pdf" ;
	        	 try {
	        		 Fun.run(ppp);
		       	 }
		       	 catch(Exception e){
		   	 		           e.printStackTrace();
		       	 }
	         }
		});
		// dodaj na panel
	    p.add(wok);
	    p.add(wcancel);
		p.add(whelp);
        // The horizontal BoxLayout is set after the buttons are added; they are laid out on the
        // next layout pass, so the order does not matter here.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1); 
        // Sad napravi glavni pane s poljima i gumbima
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
        setContentPane(contentPane);		
	}
	
	public void actionPerformed(ActionEvent e)
	{
		
	}	 
    
	/*********************************************************************************************
	/* obrisi sve iz formata          
	/**********************************************************************************************/    
	private boolean clear_data()
	{
		return true;
	}
	
	/*********************************************************************************************
	/* obrisi partnera iz baze         
	/**********************************************************************************************/  	 
    private boolean del_partner()
	{
		try {
			 PreparedStatement stmt = con.prepareStatement("delete from  m_tpartner " +
			 		                                       "  where sifpart = ?  and poduzece = ?");
			 // The field's text is parsed, not its value; the integer format without grouping
			 // keeps it as plain digits such as "1234".
			 stmt.setLong(1, Long.parseLong(w_sifpart.getText()));
			 stmt.setLong(2, Long.parseLong(p_poduzece));
			 stmt.executeUpdate();
			 stmt.close();
			 return true;
		} catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
		}					
	}	
	/*********************************************************************************************
	/* main()         
	/**********************************************************************************************/	
	
	public static void main(String[] args) throws ParseException
	{ 
		// Needs at least seven arguments here plus args[7] for the constructor; with fewer, an
		// ArrayIndexOutOfBoundsException ends the program before any window appears.
		p_poduzece = args[0];
		p_nivo= args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater =  args[6];			
		//
		// procitaj opcije za ovaj program. Help, Acrobat, database directory i parametri baze
		//
		try {
	        // A failure loading the options is only printed; the lookups below still run, and each
	        // key falls back to "N/A".
	        IniXml.IniXml();
	    }
	    catch (Exception ep)
	    {
	    	ep.printStackTrace();
	    }
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");  
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath =  IniXml.opcije.get("acrobatpath","N/A");
	    //
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");


	    // The driver class is loaded by name and instantiated before DriverManager is asked for a
	    // connection; on any failure the error is printed, con stays null and the frame is still
	    // built.
	    try {
	         String databaseDriverName = dbDriver;
	         Class.forName(databaseDriverName).newInstance();
	         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		}
		//Create and set up the window.
 	    JFrame frame = new Ma01p05_3(args);
		// Closes the shared connection when the user closes the window; an exception from close,
		// including on a null con, is only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// pack sizes the frame from the fields' preferred widths before it is handed to Fun.center
		// and shown.
		frame.setLocation(110, 130);
		//Display the window.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
	
	
}
