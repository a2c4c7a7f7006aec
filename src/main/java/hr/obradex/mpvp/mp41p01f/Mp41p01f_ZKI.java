/*
 * A Swing window that recomputes the ZKI code for one retail invoice and checks it against what
 * the database stored for that invoice. The constructor reads launch arguments and IniXml
 * settings. It fills the read-only issuer OIB, shop and cash register fields from tpartner and
 * tkase, then wires every button. The calculate button joins OIB, date, time, invoice number,
 * shop, register and amount into one string and sends it to FisRacun.donesi_zki. The ZKI and JIR
 * searches look up an invoice number in tizdgla_mp, and citaj_racun then loads that invoice.
 * citaj_racun marks each form field red where it differs from the stored value and caches the
 * stored request and response XML for the display and save buttons. Shared state is kept in the
 * static form fields, the cached strings, and the outFile/bcsv pair, which select_CSV must set
 * before toFile is called.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.file.file_button;
import hr.obradex.button.folder.folder_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.kalkulator.kalkulator_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.button.xml.xml_button;
import hr.obradex.fi.FisRacun;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;
import hr.obradex.xml.racun.RacunOdgovor;
import hr.obradex.xml.racun.RacunZahtjev;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class Mp41p01f_ZKI extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public        String w_prghelp                   = w_prghelp = "Mp41p01f_ZKI";
    /**
     * The directory, driver, URL and credential fields below are filled in the constructor from
     * IniXml.opcije, with "nema" as the value when a key is absent.
     */
    public        String helpDirectory           = "";
    public        String databaseDirectory       = "";
    public        String sNameOfPdf              = "";
	public        String acrobatpath             = "";
	public        String pdfDirectory            = "";
	public        String dbDriver                = "";
	public        String dbUrl = "";
	public        String dbUser = "";
	public        String dbPassword = "";
	public Connection  con;
	/**
	 * Used only to build sNameOfPdf as pdfDirectory + this name + ".pdf".
	 */
	public String naziv_cjenika = "Porezne_stope";
	/**
	 * Replaced in the constructor by the configured pattern. The date handling elsewhere takes
	 * characters 0-1 as day, 3-4 as month and 6 onward as year, so any configured pattern must
	 * keep that layout.
	 */
	String dateFormat = "dd.MM.yyyy";
	public int instalirana_tastatura = 0;
// Ulazni parametri
	public Mp41p01f_ZKI frame;
	/**
	 * Launch parameters taken from args[0] to args[6] in the constructor. p_poduzece and
	 * p_trgovina are later parsed as int, so they must be numeric.
	 */
	public	String p_poduzece = "0";
	public	String p_nivo     = "0";
	public	String p_skladiste= "0";
	public	String p_trgovina = "0";
	public	String p_godina   = "0";
	public	String p_status   = "0";
	public	String p_operater = "";
	/**
	 * Invoice number from the optional args[7]. It is 0 when that argument is missing or not
	 * numeric, and any value above 0 triggers an automatic lookup at the end of the constructor.
	 */
	public int p_racun = 0;
	public	String w_filter  = "";

	/**
	 * RGB components of the message panel background.
	 */
	public        static int     w_poruka_RGB_R           = 221 ;
	public        static int     w_poruka_RGB_G           = 255 ;
	public        static int     w_poruka_RGB_B           = 242 ;
	public        static int     w_poruka1_RGB_R           = 255 ;
	public        static int     w_poruka1_RGB_G           = 89 ;
	public        static int     w_poruka1_RGB_B           = 8 ;
	/**
	 * Status line under the info area. It is normally red text; the print button switches it to
	 * dark green.
	 */
	protected JLabel           poruka;
	protected JLabel           poruka1;
	public String werrmsg = "";

   public static Font tekstFont;
 
    /**
     * These form fields are static, so they are shared by every instance of this class, and each
     * new window replaces them.
     */
    public static JFormattedTextField w_poduzece_oib;
	public static JFormattedTextField w_datum             ;
	public static JFormattedTextField w_vrijeme             ;
	public static JFormattedTextField w_broj_racuna;
	public static JFormattedTextField w_ozn_pp;
	public static JFormattedTextField w_napl_ur;
	public static JFormattedTextField w_iznos;
	public static JFormattedTextField w_zki;
	public static JFormattedTextField w_jir;
	JTextArea w_info;
    JButton B_izlaz,wok,whelp,w_trazi,w_trazi1,w_trazi2,w_izracun,w_save1,w_save2,w_save3,w_xml1,w_xml2,w_xml3;
	JLabel l_xml1,l_xml2,l_xml3,l_okvir1,l_okvir2;


	/**
	 * zahtjev_string and odgovor_string hold the pretty-printed XML shown by the display buttons.
	 * zahtjev_strings and odgovor_strings hold the raw stored text written by the save buttons.
	 * Their initial value of " " is what the buttons show before any invoice has been loaded.
	 */
	String zahtjev_string        = " ";
	String odgovor_string        = " ";
	String zahtjev_strings        = " ";
	String odgovor_strings        = " ";
	/**
	 * Summary text built by citaj_racun, redisplayed by the "Račun" button.
	 */
	String racun_string        = " ";
	
	/**
	 * First z value read from k_tz2 by citaj_min_danas. It is set only while it is still 0 and
	 * reset to 0 when k_tpluret has matching rows.
	 */
	int w_z = 0;
	/**
	 * select_CSV sets outFile and sets bcsv to true when the user picks a file; the save handlers
	 * write only when bcsv is true and then clear it.
	 */
	boolean bcsv = false;
	String    outFile                         = "";
	DataOutputStream  outstream;
	 
	/**
	 * Builds the whole form. args must have at least seven entries because args[0] to args[6] are
	 * indexed directly; fewer throws ArrayIndexOutOfBoundsException, which main catches and
	 * prints.
	 */
	public Mp41p01f_ZKI(String[] args) 
	{
		super.setTitle("Izračun ZKI");
	    this.setSize(750,800);
        Fun.center(this);

		frame = this;

		p_poduzece    = args[0]; 
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];
		
		try {  
			// A missing args[7] also lands in this catch, as ArrayIndexOutOfBoundsException,
			// giving 0.
			p_racun    = Integer.parseInt(args[7]);
		}
		catch (Exception ep) {    
			p_racun    = 0; 
		} 
		try { 
			// A failure to load settings is only printed. Construction goes on with whatever
			// IniXml.opcije yields, so each get below may return its default value.
			IniXml.IniXml();
		} catch (Exception ep) { 
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		dbDriver = IniXml.opcije.get("dbDriver", "nema");
		dbUrl = IniXml.opcije.get("dbUrl", "nema");
		dbUser = IniXml.opcije.get("dbUser", "nema");
		dbPassword = IniXml.opcije.get("dbPassword", "nema");
		sNameOfPdf = pdfDirectory + naziv_cjenika+ ".pdf";
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    
		// This connection field is used directly by citaj_kasu and citaj_min_danas; the lookup
		// methods fetch the connection again from IniXml each time they run.
		con = IniXml.getConnection(); 
			addWindowListener(
           new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
               }
           }
       );
		MaskFormatter f_poduzece_oib;
		MaskFormatter f_sat;
		MaskFormatter f_ozn_pp;
		MaskFormatter f_napl_ur;
		MaskFormatter f_zki;
		MaskFormatter f_jir;
		// Each * in a MaskFormatter accepts any character, so these masks fix only length and
		// literal separators. For example, the time mask keeps the two colons and the JIR mask
		// keeps the 8-4-4-4-12 dashed layout.
		try {
			f_poduzece_oib            = new MaskFormatter("***********");
			f_sat            = new MaskFormatter("**:**:**");
			f_ozn_pp           = new MaskFormatter("***********");
			f_napl_ur           = new MaskFormatter("***********");
			f_zki           = new MaskFormatter("**************************************************");
			f_jir           = new MaskFormatter("********-****-****-****-************");
		}
		catch (Exception sqle) { 
			f_poduzece_oib            = null;
			f_sat         = null;
			f_ozn_pp         = null;
			f_napl_ur         = null;
			f_zki         = null;
			f_jir         = null;
			}

			

		// The invoice number is shown with no decimals and the amount with exactly two decimals.
		DecimalFormat   f_brrac   = new DecimalFormat("#####0");
		DecimalFormat   f_iznos   = new DecimalFormat("#####0.00");


		//  Info field
		int w_tekst_size =     16;
        tekstFont = new Font("Monospaced", Font.BOLD, w_tekst_size);


	   	// The company code is used both as partner code and as company to find its own OIB. The
	   	// field shows "Nema poduzeca" when no partner row exists, and an empty string when the
	   	// query fails.
	   	String p_poduzece_oib = get_poduzece_oib(Integer.parseInt(p_poduzece.trim()));
 
		w_poduzece_oib          = new JFormattedTextField(f_poduzece_oib);
		w_poduzece_oib.setValue(new String(p_poduzece_oib));
		JLabel     l_poduzece_oib     = new JLabel(Fun.Convert("OIB izdavatelja"));    
		w_poduzece_oib.setToolTipText(Fun.Convert("Vaš OIB"));
		w_poduzece_oib.setColumns(9);
		w_poduzece_oib.setEditable(false);
		w_poduzece_oib.setHorizontalAlignment(JTextField.LEFT);		

		// The date uses the configured pattern and starts at today. The time starts at 00:00:00,
		// so the real issue time must be typed in before calculating or comparing.
		w_datum          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		JLabel l_datum  = new JLabel(Fun.Convert("Datum i sat"));
		w_datum.setColumns(7);
		
		w_vrijeme          = new JFormattedTextField(f_sat);
		w_vrijeme.setValue(new String("00:00:00"));
		w_vrijeme.setColumns(6);



		w_broj_racuna         = new JFormattedTextField(f_brrac);
		w_broj_racuna.setValue(new Integer(0));
		JLabel     l_broj_racuna      = new JLabel(Fun.Convert("Broj računa"));
		w_broj_racuna.setToolTipText(Fun.Convert("Broj računa"));
		w_broj_racuna.setColumns(5);
		w_broj_racuna.setHorizontalAlignment(JTextField.RIGHT);				

		// The shop code is the launch parameter p_trgovina itself, shown read-only because it is
		// part of the ZKI input.
		String p_ozn_pp =  p_trgovina ;
		w_ozn_pp          = new JFormattedTextField(f_ozn_pp);
		w_ozn_pp.setValue(new String(p_ozn_pp));
		w_ozn_pp.setColumns(5);
		JLabel     l_ozn_pp      = new JLabel(Fun.Convert("/"));
		w_ozn_pp.setEditable(false);

		// The register code comes from citaj_kasu, which gives 0 when no register matches and -1
		// when several do; either value goes into the ZKI string as text.
		int pom_napl_ur = citaj_kasu( Integer.parseInt(p_poduzece) , Integer.parseInt(p_trgovina) );
		String p_napl_ur = pom_napl_ur + "";
		w_napl_ur          = new JFormattedTextField(f_napl_ur);
		w_napl_ur.setValue(new String(p_napl_ur));
		w_napl_ur.setColumns(5);
		JLabel     l_napl_ur      = new JLabel(Fun.Convert("/"));
		w_napl_ur.setEditable(false);

		
		
		w_iznos         = new JFormattedTextField(f_iznos);
		w_iznos.setValue(new Double(0));
		JLabel     l_iznos      = new JLabel(Fun.Convert("Iznos računa"));
		w_iznos.setToolTipText(Fun.Convert("Iznos računa"));
		w_iznos.setColumns(7);
		w_iznos.setHorizontalAlignment(JTextField.RIGHT);				

		w_zki         = new JFormattedTextField(f_zki);
		w_zki.setValue(new String(""));
		w_zki.setColumns(25);
		JLabel     l_zki      = new JLabel(Fun.Convert("ZKI"));
		w_zki.setToolTipText(Fun.Convert("Zaštitni Kod Izdavatelja"));

		w_jir         = new JFormattedTextField(f_jir);
		w_jir.setValue(new String(""));
		w_jir.setColumns(25);
		JLabel     l_jir      = new JLabel(Fun.Convert("JIR"));
		w_jir.setToolTipText(Fun.Convert("Jedinstveni Identifikator Računa"));

		//  Info field
		
		
		w_info          =  new JTextArea(10,100);
		// No wrapping, so the indentation of the formatted XML and the separator lines stay
		// intact; the scroll pane handles the width.
		w_info.setLineWrap(false);

		w_info.setFont(tekstFont);
		w_info.setText("");
		w_info.select(0, 0);
		w_info.setEditable(false);
		JScrollPane info_pane = new JScrollPane(w_info);
		
	//  Poruka
		poruka  = new JLabel("                                   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setBackground(new Color(w_poruka_RGB_R,w_poruka_RGB_G,w_poruka_RGB_B));
		

//  Rubni okvir
		l_okvir1 = new JLabel(" ");
		l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
		l_okvir2 = new JLabel(" ");
		l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());

//  Search button
		w_trazi2  =      new trazi2_button();
		w_trazi2.setBorderPainted(false);
		w_trazi2.setToolTipText("Traži po JIR-u");
		w_trazi2.setFocusPainted(true);

		w_trazi1  =      new trazi2_button();
		w_trazi1.setBorderPainted(false);
		w_trazi1.setToolTipText("Traži po broju računa");
		w_trazi1.setFocusPainted(true);
		 
		w_trazi  =      new trazi2_button();
		w_trazi.setBorderPainted(false);
		w_trazi.setToolTipText("Traži ZKI ");
		w_trazi.setFocusPainted(true);
	
		w_izracun  =      new kalkulator_button();
		w_izracun.setBorderPainted(false);
		w_izracun.setToolTipText("Izračunaj ZKI za unesene podatke !!");
		w_izracun.setFocusPainted(true);

	    wok        = new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        wok.setToolTipText("Ok - izračunaj ZKI ");
        // Hidden but still added to the panel, because the layout anchors the message panel, help
        // and print buttons to wok's edges.
        wok.setVisible(false);

	    whelp        = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);
        whelp.setToolTipText("Pomoć");

		w_xml1  =      new xml_button();
		w_xml1.setBorderPainted(false);
		w_xml1.setToolTipText("Prikaži XML zahtijev računa");
		w_xml1.setFocusPainted(true);	
		w_xml2  =      new xml_button();
		w_xml2.setBorderPainted(false);
		w_xml2.setToolTipText("Prikaži XML odgovor");
		w_xml2.setFocusPainted(true);	
		w_xml3  =      new file_button();
		w_xml3.setBorderPainted(false);
		w_xml3.setToolTipText("Prikaži Račun");
		w_xml3.setFocusPainted(true);	

		l_xml1  =      new JLabel("Zahtjev ");
		l_xml2  =      new JLabel("Odgovor ");
		l_xml3  =      new JLabel("Račun ");

		w_save1  =      new folder_button();
		w_save1.setBorderPainted(false);
		w_save1.setToolTipText("Snimi zahtijev");
		w_save1.setFocusPainted(true);	
		
		w_save2  =      new folder_button();
		w_save2.setBorderPainted(false);
		w_save2.setToolTipText("Snimi odgovor");
		w_save2.setFocusPainted(true);	

		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");

// -----------------Actions------------------
        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				String       par[]           = { "","","","","","","","","","","" };
                 try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
                    String   ppp[]  = { FunPDF.string_to_pdf(w_info.getText(),0) }; 
                    Fun.run(ppp);                      
                }

                  catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
		

	
		// The three display handlers only swap cached text into the info area. They show whatever
		// the last citaj_racun stored, or " " before any lookup.
		w_xml1.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 try {
					w_info.setText(zahtjev_string);
										
			 }			
			 catch (Exception sqle) {        
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			 }
		 }
		});	
			
		w_xml2.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 try {
					w_info.setText(odgovor_string);

										
			 }			
			 catch (Exception sqle) {        
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			 }
		 }
		});	
						
		w_xml3.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 try {
					w_info.setText(racun_string);
								
			 }			
			 catch (Exception sqle) {        
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			 }
		 }
		});	
														
	// Loads the invoice typed in the number field. Text that is not a number throws
	// NumberFormatException, which is caught and printed; a value of 0 or less shows a message and
	// returns focus to the field.
	w_trazi1.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 try {
				int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
					if (pom_brrac >0) {
	    				citaj_racun(args);
					}
					else  {
						w_broj_racuna.requestFocus();
      					poruka.setText("Broj računa ne može biti 0 !!! ");
					}			
			 }			
			 catch (Exception sqle) {        
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			 }
		 }
	 });			
	
	// trazi_zki writes the matched invoice number into w_broj_racuna. The number is read back
	// after that call so the load uses the match; without a match the previous number stays and is
	// loaded if it is above 0.
	w_trazi.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 try {
				if (w_zki.getText().trim().length() >0) {
					trazi_zki();
					int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
					if (pom_brrac >0) {
	    				citaj_racun(args);
					}
				}
					else  {
						w_zki.requestFocus();
      					poruka.setText("Unsi ZKI ako misliš tažiti po njemu !!! ");
					}			
			 }			
			 catch (Exception sqle) {        
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			 }
		 }
	 });			
	
	// Same flow as the ZKI search but matching on JIR. The boolean from trazi_jir is not checked,
	// so a number set from the first match is still loaded.
	w_trazi2.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 try {
				if (w_jir.getText().trim().length() >0) {
					trazi_jir();
					int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
					if (pom_brrac >0) {
	    				citaj_racun(args);
					}
				}
					else  {
						w_jir.requestFocus();
      					poruka.setText("Unsi JIR ako misliš tažiti po njemu !!! ");
					}			
			 }			
			 catch (Exception sqle) {        
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			 }
		 }
	 });			

	// Builds the ZKI input by plain concatenation with no separators, in this order: OIB, date
	// with dots, "T", time, invoice number, shop, register, amount. For example, invoice 15, shop
	// 2, register 1 and amount 100.5 end the string with "1521100.50".
	w_izracun.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 try {
				String zki_parametar = w_poduzece_oib.getText() ;
				String ddd = w_datum.getText();
				        // Rebuilds the date from fixed positions, so a field shown as dd/MM/yyyy
				        // still produces dd.MM.yyyy. A shorter text would make substring throw,
				        // and that is caught below.
				        String dday  = ddd.substring(0,2);
				        String dmonth= ddd.substring(3,5);
				        String dyear = ddd.substring(6);
				String novi_datum = dday+"."+dmonth+"."+dyear;
				zki_parametar = zki_parametar + novi_datum + "T" +  w_vrijeme.getText() ;
				zki_parametar = zki_parametar + w_broj_racuna.getText().trim() ;
				zki_parametar = zki_parametar + w_ozn_pp.getText().trim() ;
				zki_parametar = zki_parametar + w_napl_ur.getText().trim() ;
				// new BigDecimal(double) keeps the exact binary value before rounding to two
				// places half-down. So 100.5 gives 100.50, while 0.125, which is exact in binary,
				// gives 0.12.
				zki_parametar = zki_parametar + (new BigDecimal(MyDouble.parseDouble(w_iznos.getText())) ).setScale(2, BigDecimal.ROUND_HALF_DOWN) ;
Fun.MyDebug("--->"+zki_parametar);
				// The computed code replaces w_zki. citaj_racun then compares it with the stored
				// ZKI and marks w_zki red when they differ.
				String izracunati_zki = FisRacun.donesi_zki(zki_parametar);
				w_zki.setValue(new String(izracunati_zki));
				citaj_racun(args);
			                                 
			 }			
			 catch (Exception sqle) {        
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			 }
		 }
	 });			
	
    // Opens the program's help PDF from helpDirectory through Fun.run.
    whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                String       ppp[]           = { helpDirectory+"/" + w_prghelp+".pdf" };
                try { 
                    Fun.run(ppp);                      
                }  
                  catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

	// Suggests "zahtijev<number>.csv". select_CSV appends ".xml", so the dialog offers, for
	// example, "zahtijev15.csv.xml". The file gets the raw stored request text, not the formatted
	// version.
	w_save1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) { 
            try {
					String          ppp        = "zahtijev"+w_broj_racuna.getText().trim()+".csv" ;
                    if( select_CSV( ppp ) ) {
						if (bcsv)  { 
							toFile( outFile , zahtjev_strings);
						} 
						bcsv = false;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
				}; 
			}
			 catch (Exception sqle) { 
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			}
		}
	 });			

	// Same as the request save, but writes the raw stored response under an "odgovor" file name.
	w_save2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) { 
            try {
					String          ppp        = "odgovor"+w_broj_racuna.getText().trim()+".csv" ;
                    if( select_CSV( ppp ) ) {
						if (bcsv)  { 
							toFile( outFile , odgovor_strings);
						} 
						bcsv = false;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
				}; 
			}
			 catch (Exception sqle) { 
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
			}
		}
	 });			
	 
	// Exit only hides and disposes this frame; it does not close the connection or stop the JVM
	// itself.
	B_izlaz = new izlaz_button();
	B_izlaz.setBorderPainted(false);
	B_izlaz.setMnemonic(KeyEvent.VK_P);
	B_izlaz.setToolTipText("Izlaz");
	B_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                poruka.setText(" "); 

			try {
					frame.setVisible(false);
                    frame.dispose();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				
				

			}
		});
	 
  // -----------------Actions------------------

	
	 
	    JPanel textControlsPane = new JPanel(); 
	    	
		// Each entry ties one edge or centre of a named component to the form or to another
		// component, with a pixel offset. Every name used here must match a key given to
		// textControlsPane.add below, or that component gets no position.
		String[] constraints = {
						"l_okvir1.top=form.top+10",
						"l_okvir1.left=form.left+10",
						"l_okvir1.right=w_napl_ur.right+10",
						"l_okvir1.bottom=w_iznos.bottom+10",
						"w_trazi1.top=form.top+10",
						"w_trazi1.left=l_okvir1.right+20",
						"w_izracun.top=w_trazi1.bottom+15",
						"w_izracun.left=l_okvir1.right+20",

						"w_save1.top=form.top+10",
						"w_save1.right=form.right-5",
						"w_xml1.top=form.top+10",
						"w_xml1.right=w_save1.left",
						"l_xml1.vcenter=w_xml1.vcenter",
						"l_xml1.left=w_xml1.left-60",
						"w_save2.top=w_xml1.bottom+10",
						"w_save2.right=form.right-5",
						"w_xml2.top=w_xml1.bottom+10",
						"w_xml2.right=w_save2.left",
						"l_xml2.vcenter=w_xml2.vcenter",
						"l_xml2.left=w_xml2.left-60",
						"w_xml3.top=w_xml2.bottom+10",
						"w_xml3.right=w_xml2.right",
						"l_xml3.vcenter=w_xml3.vcenter",
						"l_xml3.left=w_xml3.left-60",
						
						
						"l_poduzece_oib.top=form.top+20",
						"l_poduzece_oib.left=form.left+20",
						"w_poduzece_oib.top=l_poduzece_oib.top",
						"w_poduzece_oib.left=l_poduzece_oib.right+30",
						"l_datum.top=l_poduzece_oib.bottom+15",
						"l_datum.left=form.left+20",
						"w_datum.top=l_datum.top",
						"w_datum.left=w_poduzece_oib.left",
						 "w_vrijeme.top=l_datum.top",
						 "w_vrijeme.left=w_datum.right+30",
						"l_broj_racuna.top=l_datum.bottom+15",
						"l_broj_racuna.left=form.left+20",
						 "w_broj_racuna.top=l_broj_racuna.top",
						 "w_broj_racuna.left=w_poduzece_oib.left",
						"l_ozn_pp.top=l_broj_racuna.top",
						"l_ozn_pp.left=w_broj_racuna.right+20",
						 "w_ozn_pp.top=l_broj_racuna.top",
						 "w_ozn_pp.left=l_ozn_pp.right+20",
						"l_napl_ur.top=l_broj_racuna.top",
						"l_napl_ur.left=w_ozn_pp.right+20",
						 "w_napl_ur.top=l_broj_racuna.top",
						 "w_napl_ur.left=l_napl_ur.right+20",
						"l_iznos.top=l_broj_racuna.bottom+15",
						"l_iznos.left=form.left+20",
						 "w_iznos.top=l_iznos.top",
						 "w_iznos.left=w_poduzece_oib.left",
						"l_zki.top=l_iznos.bottom+30",
						"l_zki.left=form.left+20",
						 "w_zki.top=l_zki.top",
						 "w_zki.left=w_poduzece_oib.left",
						 "w_trazi.vcenter=l_zki.vcenter",
  						"w_trazi.left=w_zki.right+20",

						"l_jir.top=l_zki.bottom+20",
						"l_jir.left=form.left+20",
						 "w_jir.top=l_jir.top",
						 "w_jir.left=w_poduzece_oib.left",
						 "w_trazi2.vcenter=l_jir.vcenter",
  						"w_trazi2.left=w_jir.right+20",
						 
						"l_okvir2.top=w_jir.bottom+20",
						"l_okvir2.left=form.left+10",
						"l_okvir2.right=form.right-10",
						"l_okvir2.bottom=por.top-10",
						"info_pane.top=l_okvir2.top",
						"info_pane.left=l_okvir2.left",
						"info_pane.right=l_okvir2.right",
						"info_pane.bottom=l_okvir2.bottom",
						
						"por.bottom=wok.top-8",
						"por.left=form.left+20",
						"por.right=B_izlaz.left-20",

						"wok.bottom=form.bottom-8",
						"wok.right=form.hcenter-20",
						"whelp.bottom=wok.bottom",
						"whelp.top=wok.top",
						"whelp.left=wok.right+4",
						"wstampa.bottom=wok.bottom",
						"wstampa.top=wok.top",
						"wstampa.left=form.left+20",

					    "B_izlaz.bottom=form.bottom-8",
					    "B_izlaz.right=form.right-10"
		};
		// Debug output of the layout is switched off.
		XmFormLayout mfm = new XmFormLayout(constraints); 
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
		textControlsPane.add("l_okvir1",l_okvir1);
		textControlsPane.add("w_izracun",w_izracun);
		textControlsPane.add("w_trazi1",w_trazi1);
		textControlsPane.add("w_save1",w_save1);
		textControlsPane.add("w_xml1",w_xml1);
		textControlsPane.add("l_xml1",l_xml1);
		textControlsPane.add("w_save2",w_save2);
		textControlsPane.add("w_xml2",w_xml2);
		textControlsPane.add("l_xml2",l_xml2);
		textControlsPane.add("w_xml3",w_xml3);
		textControlsPane.add("l_xml3",l_xml3);
		textControlsPane.add("l_poduzece_oib",l_poduzece_oib);
		textControlsPane.add("w_poduzece_oib",w_poduzece_oib);
		textControlsPane.add("l_datum",l_datum);
		textControlsPane.add("w_datum",w_datum);
		 textControlsPane.add("w_vrijeme",w_vrijeme);
		textControlsPane.add("l_broj_racuna",l_broj_racuna);
		textControlsPane.add("w_broj_racuna",w_broj_racuna);
		
		textControlsPane.add("l_ozn_pp",l_ozn_pp);
		textControlsPane.add("w_ozn_pp",w_ozn_pp);

		textControlsPane.add("l_napl_ur",l_napl_ur);
		textControlsPane.add("w_napl_ur",w_napl_ur);

		textControlsPane.add("l_iznos",l_iznos);
		textControlsPane.add("w_iznos",w_iznos);
		textControlsPane.add("l_zki",l_zki);
		textControlsPane.add("w_zki",w_zki);
		textControlsPane.add("w_trazi",w_trazi);
		textControlsPane.add("l_jir",l_jir);
		textControlsPane.add("w_jir",w_jir);
		textControlsPane.add("w_trazi2",w_trazi2);
		textControlsPane.add("l_okvir2",l_okvir2);
		textControlsPane.add("info_pane",info_pane);
		textControlsPane.add("por",por);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wstampa",wstampa);
		
		textControlsPane.add("wok",wok);
	   	textControlsPane.add("B_izlaz",B_izlaz);
		setContentPane(textControlsPane);

		// When launched with an invoice number, it is placed in the field and the invoice-number
		// search is run through doClick, which calls the same handler as a real click.
		if (p_racun >0) { 
			w_broj_racuna.setValue(new Integer(p_racun));
			w_trazi1.doClick();
		}
	}

	public void actionPerformed(ActionEvent e) {
	} 
	/**
	 * Finds an invoice by ZKI and writes its number into w_broj_racuna. Returns true as soon as
	 * the first matching row is read. With no match it leaves the number unchanged and shows a
	 * message only if that number is 0. Returns false when any step throws.
	 */
	private boolean trazi_zki() {
		try {
			con = IniXml.getConnection();
	        int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
			
			con = IniXml.getConnection();
			
			// Company, year and shop are joined into the SQL text, while the ZKI pattern is bound
			// as the only parameter.
			String sql = "select                    "
				       + "  t1.brojfak as brojizd  "
	    			   + "  from tizdgla_mp t1  " 
	    			   + "  where   t1.poduzece = " + p_poduzece
					   + "   and   t1.godizd   = " + p_godina 
					   + "   and   t1.sifskla  = " + p_trgovina 
					   + "   and upper(t1.zki) like ?";

        				PreparedStatement      stmt_read       = con.prepareStatement(sql);
        				// Wraps the upper-cased input in % wildcards, so any part of a stored ZKI
        				// matches case-insensitively.
        				stmt_read.setString(1, "%" + w_zki.getText().trim().toUpperCase() + "%");
						ResultSet      rs              = stmt_read.executeQuery();
						
						// Only the first row from the driver's result order is used, because the
						// query has no ORDER BY.
						if (rs.next()) {
							 w_broj_racuna.setValue(new Integer(Fun.myGetInt(rs , "brojizd")));
							 return true;
						}
						if (rs.next()) {
					 		String err = "Postoji više računa s tim ZKI u k_tpluret - FATAL ERROR !!! (" +  w_broj_racuna.getText().trim() + " , " + Fun.myGetInt(rs , "brrac") + ")";
	    					poruka.setText(err);
							stmt_read.close();
							rs.close();
							return false;
						}	
						stmt_read.close();
						rs.close();
		}			
		 catch (Exception sqle) { 
		   sqle.printStackTrace();      
		   System.out.println(sqle.getMessage());
		   return false;    
		}	
		int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
		if (pom_brrac == 0) {
			Fun.MyDebug("ZKI ne postoji !!! FATALL ERROR ");
  			poruka.setText("ZKI ne postoji !!! FATALL ERROR ");
		}
		return true;
	}
	/**
	 * Finds an invoice by JIR with the same contains-style match as trazi_zki. The first row's
	 * number is written to w_broj_racuna. The code then tries to read a second row; if one exists,
	 * the duplicate branch returns false, with the first number already set.
	 */
	private boolean trazi_jir() {
		try {
			con = IniXml.getConnection();
			
			String sql = "select                   "
				       + "  t1.brojfak as brojizd   "
	    			   + "  from tizdgla_mp t1  " 
	    			   + "  where   t1.poduzece = " + p_poduzece
					   + "   and   t1.godizd   = " + p_godina 
					   + "   and   t1.sifskla  = " + p_trgovina 
					   + "   and upper(t1.jir) like ?";

        				PreparedStatement      stmt_read       = con.prepareStatement(sql);
        				// The JIR text is upper-cased and wrapped in % wildcards, so a partial JIR
        				// can match.
        				stmt_read.setString(1, "%" + w_jir.getText().trim().toUpperCase() + "%");
						ResultSet      rs              = stmt_read.executeQuery();

Fun.MyDebug(sql);						
						if (rs.next()) {
							 w_broj_racuna.setValue(new Integer(Fun.myGetInt(rs , "brojizd")));
						} 
						if (rs.next()) {
					 		String err = "Postoji više računa s tim JIR-om u tizdgla_mp - FATAL ERROR !!! (" +  w_broj_racuna.getText().trim() + " , " + Fun.myGetInt(rs , "brrac") + ")";
	    					poruka.setText(err);
							stmt_read.close();
							rs.close();
							return false;
						}	
						stmt_read.close();
						rs.close();
		}			
		 catch (Exception sqle) { 
		   sqle.printStackTrace();      
		   System.out.println(sqle.getMessage());
		   return false;    
		}	
		// Reached when at most one row matched. A number of 0 at this point means nothing was
		// found and nothing had been entered before.
		int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
		if (pom_brrac == 0) {
			Fun.MyDebug("JIR ne postoji !!! FATALL ERROR ");
  			poruka.setText("JIR ne postoji !!! FATALL ERROR ");
		}
		return true;
	} 

	/**
	 * Loads the invoice in w_broj_racuna for the launch company, year and shop. It fills the info
	 * area, colours the date, time, amount, ZKI and JIR fields red or white by comparison, and
	 * caches the XML strings. Always returns true; a missing invoice only sets a message, and
	 * errors are printed.
	 */
	private boolean citaj_racun(String[] args) {
  			String  s_racun        = "";
		try {
	        int pom_broj_racuna = Integer.parseInt(w_broj_racuna.getText().trim());
			String w_tekst = s_racun;
			con = IniXml.getConnection();
			
			// The header is joined with its item rows, and the total is summed as quantity times
			// price minus discount. Grouping by every selected header column yields one row per
			// header. An invoice with no item rows returns no row and is reported as missing.
			String sql = "select "
				       + "       t1.sat as vrijeme "
				       + "     , t1.datizd as sysdat "
				       + "     , t1.zki "
				       + "     , t1.jir "
				       + "     , t1.retry_num "
				       + "     , t1.greska "
				       + "     , t1.paragon "
				       + "     , t1.zahtjev "
				       + "     , t1.odgovor "
				       + "     , t1.fistime "
				       + "     , sum((t3.kolizl * t3.vpcije)- t3.vrabat)as vrijednost "
	    			   + "  from tizdgla_mp t1 , tizdsta_mp t3 " 
	    			   + "  where   t1.poduzece = " + p_poduzece
					   + "   and   t1.godizd   = " + p_godina 
					   + "   and   t1.sifskla  = " + p_trgovina 
					   + "   and   t1.brojfak  = " + pom_broj_racuna 
					   + "   and   t3.poduzece = t1.poduzece " 
					   + "   and   t3.godizd   = t1.godizd" 
					   + "   and   t3.sifskla  = t1.sifskla  "  
					   + "   and   t3.brojizd  = t1.brojizd" 

    					   + " group by t1.datizd  " 
					   + ",t1.sat" 
					   + ",t1.zki" 
					   + " , t1.jir" 
					   + ", t1.retry_num" 
					   + ",t1.greska" 
					   + ", "
					   + "  t1.paragon   " 
					   + ",t1.zahtjev   " 
					   + ",t1.odgovor   " 
	    			   + ",t1.fistime   " ;

Fun.MyDebug(sql);
        				Statement      stmt_read       = con.createStatement();
						ResultSet      rs              = stmt_read.executeQuery(sql);

						// The empty branch only moves to the first row. Only that row is read; on
						// no row the message is set and the method returns before anything is
						// changed.
						if (rs.next()) {
							}   else {
								poruka.setText("Račun "+pom_broj_racuna+" ne postoji !!");
								stmt_read.close();
								rs.close();
								return true;
							}
						w_tekst += "======================================================================\n";
						
						w_tekst += "ZKI: " + Fun.myGetString(rs , "zki") + "\n";
						w_tekst += "JIR: " + Fun.myGetString(rs , "jir") + "\n";
						
						w_tekst += "======================================================================\n";
						w_tekst += "    \n";
						
						w_tekst += "======================================================================\n";
						w_tekst += "    \n";
						w_tekst += "Broj pokušaja slanja : " + Fun.myGetInt(rs , "retry_num")   +" \n";
						w_tekst += "    \n";
						w_tekst += "Zadnja greška : " + Fun.myGetString(rs , "greska")   +" \n";
						w_tekst += "    \n";
						w_tekst += "Paragon blok  : " + Fun.myGetString(rs , "paragon")   +" \n";
						 w_tekst += "    \n";
						// fistime divided by 1000 is displayed as seconds, so a stored 2500 prints
						// as 2.5.
						w_tekst += "Trajanje prijenosa (s) : " +  (Fun.myGetDouble(rs , "fistime")/1000)+" \n";
						 w_tekst += "    \n";
							String ddd = w_datum.getText();
							String dday  = ddd.substring(0,2);
							String dmonth= ddd.substring(3,5);
							String dyear = ddd.substring(6);
							String novi_datum = dday+"."+dmonth+"."+dyear;
							// The stored date is read as text with year at 0-3, month at 5-6 and
							// day from 8 onward. It is rebuilt as dd.MM.yyyy and compared as a
							// string with the form date.
							String pom_datum = rs.getString("sysdat");
					        String pom_dyear  = pom_datum.substring(0,4);
				            String pom_dmonth= pom_datum.substring(5,7);
				            String pom_dday  = pom_datum.substring(8);
						    String p_datum = pom_dday+"."+pom_dmonth+"."+pom_dyear;
							if (p_datum.compareTo(novi_datum) != 0) {
								w_datum.setBackground(Color.RED);
							} else {
								w_datum.setBackground(Color.WHITE);
							}
							// The stored time comes as digits without leading zeros and is
							// left-padded to six. For example, "93000" becomes "093000" and then
							// "09:30:00" before being compared with the time field.
							String p_time = rs.getString("vrijeme");
							if (p_time.length() ==1)   p_time = "00000" + p_time;
							if (p_time.length() ==2)   p_time = "0000" + p_time;
							if (p_time.length() ==3)   p_time = "000" + p_time;
							if (p_time.length() ==4)   p_time = "00" + p_time;
							if (p_time.length() ==5)   p_time = "0" + p_time;
							p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4)+ ":" + p_time.substring(4);
							
							if (p_time.compareTo(w_vrijeme.getText().trim()) != 0) {
								w_vrijeme.setBackground(Color.RED);
							} else {
								w_vrijeme.setBackground(Color.WHITE);
							}
						// The database total and the parsed form amount are compared with exact
						// double equality.
						double izn1 = Fun.myGetDouble(rs , "vrijednost");
						double izn2 = MyDouble.parseDouble(w_iznos.getText().trim());
							if (izn1 != izn2) {
								w_iznos.setBackground(Color.RED);
							} else {
								w_iznos.setBackground(Color.WHITE);
							}
						// Both ZKI values are trimmed before comparing, so padding from the mask
						// does not mark the field red.
						if (w_zki.getText().trim().compareTo(Fun.myGetString(rs , "zki").trim()) != 0) {
							w_zki.setBackground(Color.RED);
						} else {
							w_zki.setBackground(Color.WHITE);
						} 
						if (w_jir.getText().trim().compareTo(Fun.myGetString(rs , "jir").trim()) != 0) {
							w_jir.setBackground(Color.RED);
						} else {
							w_jir.setBackground(Color.WHITE);
						}
						// The summary and the raw XML are cached only when the invoice is found;
						// after a not-found result, the display and save buttons still use the
						// previous invoice's data.
						racun_string = w_tekst;
						zahtjev_string = citaj_xml(Fun.myGetString(rs , "zahtjev"));
						zahtjev_strings = Fun.myGetString(rs , "zahtjev");
						odgovor_string = citaj_xml_odgovor(Fun.myGetString(rs , "odgovor"));
						odgovor_strings = Fun.myGetString(rs , "odgovor");
		
						stmt_read.close();
						rs.close();
						w_info.setText(w_tekst);
		}			
		 catch (Exception sqle) { 
		   sqle.printStackTrace();      
		   System.out.println(sqle.getMessage());
		}	
		return true;
	}

	/**
	 * Returns 1 when k_tpluret already has function 28 rows for this invoice, and resets w_z in
	 * that case. Otherwise it searches k_tz2 for the same invoice number within the calendar year
	 * of the form date. A row found there gives 0 and fills w_z if it is still 0; a second row
	 * sets a warning. It returns -1 when neither query finds a row.
	 */
	private int citaj_min_danas() {
			int result     = -1; 
		try {
	        int pom_broj_racuna = Integer.parseInt(w_broj_racuna.getText().trim());
			String sql = "select count(*) as ukupno "
	    			   + "  from k_tpluret  " 
					   + "  where poduzece  = " + p_poduzece.trim()
					   + " and  funkcija = 28  "
					   + " and  brrac  = " + pom_broj_racuna;
        				Statement      stmt_read       = con.createStatement();
						ResultSet      rs              = stmt_read.executeQuery(sql);
                        Fun.MyDebug("---opx1-citaj min--"+sql);
						if (rs.next()) { 
                            if (Fun.myGetInt(rs , "ukupno") >0)  {
 							   result = 1;
							   w_z = 0;
                               rs.close();
						       stmt_read.close();
							   return result;
							 }
						}   
						rs.close();
						stmt_read.close();
		}			
		 catch (Exception sqle) { 
		   sqle.printStackTrace();      
		   System.out.println(sqle.getMessage());
		}	
		try {
	        int pom_broj_racuna = Integer.parseInt(w_broj_racuna.getText().trim());
			String ddd = w_datum.getText();
	        String dday  = ddd.substring(0,2);
	        String dmonth= ddd.substring(3,5);
	        String dyear = ddd.substring(6);
			String novi_datum = dday+"."+dmonth+"."+dyear;
			// The year is cut from the form date, giving a range from yyyy/01/01 to yyyy/12/31.
			String sql = "select  z "
	    			   + "  from k_tz2  " 
					   + "  where poduzece  = " + p_poduzece.trim()
					   + " and  brrac  = " + pom_broj_racuna
					   + " and  funkcija = 28 "
					   + " and  sysdat between '"+dyear+"/01/01' and '"+dyear+"/12/31' ";
                    Fun.MyDebug("------"+sql);
        				Statement      stmt_read       = con.createStatement();
						ResultSet      rs              = stmt_read.executeQuery(sql);
						if (rs.next()) {
							if (w_z == 0)  w_z = Fun.myGetInt(rs , "z");
							result = 0;
							Fun.MyDebug("--w_z----"+w_z);
						}
						if (rs.next()) {
							if (w_z == 0)  w_z = Fun.myGetInt(rs , "z");
							poruka.setText("POSTOJI VIŠE RAČUNA S OVIM BROJEM U OVOJ GODINI!!!!");
							Fun.MyDebug("--w_z----"+w_z);
						}	
						rs.close();
						stmt_read.close();
		}			
		 catch (Exception sqle) { 
		   sqle.printStackTrace();      
		   System.out.println(sqle.getMessage());
		}	
		return result;
	}
	 
	/**
	 * Returns the trimmed OIB of the partner whose partner code and company both equal w_poduzece.
	 * Returns "Nema poduzeca" when no row exists and "" when the query throws.
	 */
	String get_poduzece_oib(int w_poduzece) {
		       String     result      = "";

		try {
			con = IniXml.getConnection();
			
			String sql = "select   "
				       + " t1.oib   "
				       + " ,    t1.tipira"
	    			   + "  from tpartner t1  " 
	    			   + "  where   t1.sifpart  = " + w_poduzece
					   + "  and t1.poduzece = " + w_poduzece;
Fun.MyDebug("oib"+sql);
        				Statement      stmt_read       = con.createStatement();
						ResultSet      rs              = stmt_read.executeQuery(sql);
                        if (rs.next()) {
							result        =  ( Fun.myGetString(rs , "oib")  ).trim();
						} else {
							result         = "Nema poduzeca";
						}				
						rs.close();
						stmt_read.close();
						return result;

		}			
		 catch (Exception sqle) { 
		   sqle.printStackTrace();      
		   System.out.println(sqle.getMessage());
		   return result;    
		}	
	}
//  Vraca XML string-a
	public String citaj_xml(String data) {
		String result = "";
		if (data.length() == 0) return result;
		 try {
			 ByteArrayInputStream input = new ByteArrayInputStream (data.getBytes());
			
			 JAXBContext jcu = JAXBContext.newInstance( "hr.obradex.xml.racun" );
			 Unmarshaller u = jcu.createUnmarshaller();
			 RacunZahtjev o = ( RacunZahtjev ) u.unmarshal( input );
			 Marshaller m = null;
			 
			 m = jcu.createMarshaller();
			 m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
			  StringWriter st = new StringWriter();
			  m.marshal(o,st);
			  String string_xml = st.toString();
			 result = string_xml;
		 } catch (Exception ep) {
			 ep.printStackTrace();
		 }
		return result;
	}
	
	/**
	 * Same round trip as citaj_xml, but the root must unmarshal to RacunOdgovor; otherwise the
	 * ClassCastException is printed and "" is returned.
	 */
	public String citaj_xml_odgovor(String data) {
		String result = "";
		if (data.length() == 0) return result;
		 try {
			 ByteArrayInputStream input = new ByteArrayInputStream (data.getBytes());
			
			 JAXBContext jcu = JAXBContext.newInstance( "hr.obradex.xml.racun" );
			 Unmarshaller u = jcu.createUnmarshaller();
			 RacunOdgovor o = ( RacunOdgovor ) u.unmarshal( input );
			 Marshaller m = null;
			 
			 m = jcu.createMarshaller();
			 m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
			  StringWriter st = new StringWriter();
			  m.marshal(o,st);
			  String string_xml = st.toString();
			 result = string_xml;
		 } catch (Exception ep) {
			 ep.printStackTrace();
		 }
		return result;
	}
	/**
	 * Shows a modal AWT save dialog starting in c:\ with the suggested name par + ".xml". bcsv is
	 * cleared first, so a cancelled dialog, where getFile is null, returns false and leaves bcsv
	 * false. On a choice, outFile becomes directory plus file name and bcsv is set to true.
	 */
	private boolean select_CSV(String par){
		try
		{  
		  bcsv = false;
		  FileDialog saveFile     = new FileDialog((Frame) null, Fun.Convert("Export u CSV"), FileDialog.SAVE);
		  saveFile.setDirectory("c:\\");
		  saveFile.setFile(par.trim()+".xml");
		  saveFile.setVisible(true);
		  if( saveFile.getFile() == null )
		    return false;

		  outFile = saveFile.getDirectory() + saveFile.getFile();
		  bcsv = true;
		  return true; 
		}

		catch (Exception sqle) { 
		   sqle.printStackTrace();      
		   System.out.println(sqle.getMessage());
		  return false;
		}
	}

	/**
	 * Creates or overwrites file and writes w_tekst as bytes in the platform default charset, with
	 * no added line ending. Returns false when opening or writing throws; the stream is kept in
	 * the outstream field.
	 */
	private boolean toFile(String file , String w_tekst){
		try   {        
		  outstream = new  DataOutputStream(new FileOutputStream(file));
		  String rec = w_tekst;
		  outstream.write(rec.getBytes());
		  outstream.close();
		  return true ; 
		 }
		  
		 catch (Exception sqle) { 
		   sqle.printStackTrace();      
		   System.out.println(sqle.getMessage());
		  return false;
		 }
	}

	/**
	 * Returns the lowest sifkasa in tkase for the company and shop whose master column is 9. It
	 * gives 0 when none exists and -1 when more than one does. On an exception, the value reached
	 * before the failure is returned.
	 */
	private int citaj_kasu ( int poduzece , int siftrg ) {
	       int result = 0;
		try {
	        String sql = "select sifkasa  "
					   + " from tkase where  "
							   + "poduzece     = "+poduzece
							   + " and siftrg  =  "+siftrg
							   + " and master  =  9" 
					   + " order by 1"; 
					   
						Statement      stmt_read       = con.createStatement();
						ResultSet      rs              = stmt_read.executeQuery(sql);
			 			if (rs.next()) {
							result =  Fun.myGetInt(rs , "sifkasa");
						} else {
							result = 0;
				   			Fun.MyDebug("----error---nema kase s oznakom master = 9");
						}	
			 			if (rs.next()) {
							result =  -1;
				   			Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
					   } 
						rs.close();
						stmt_read.close();
		}			
		 catch (Exception sqle) {        
			   sqle.printStackTrace();      
			   System.out.println(sqle.getMessage());
		}	
		 return result;
	}
     
	/**
	 * Stores args[0] as the system property blueiis.poduzece before the frame is built. Any
	 * exception from construction, including too few arguments, is printed and no window is shown.
	 */
	public static void main(String[] args) {
		try {
		   System.setProperty("blueiis.poduzece", args[0]);
		   Mp41p01f_ZKI m = new Mp41p01f_ZKI(args);
		   m.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}	
	


}
