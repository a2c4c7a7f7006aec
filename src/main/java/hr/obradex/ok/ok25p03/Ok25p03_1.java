/*
 * Swing window for entering the items of one invoice and storing them as rows of tizdap_ok, over a
 * JDBC connection it opens itself from IniXml settings. The constructor builds the header fields,
 * an item entry row and a 999-row read-only table, then loads the document when a number is passed
 * in. Saving runs ctrl_all and then ins_data in one transaction: a new document first takes its
 * numbers from tbroj, then the item is inserted or updated and copied into table row w_broj_stavke
 * - 1. The fields w_broj_stavke and w_ispravak carry the target item and the insert-or-update mode
 * between the table, the buttons and the SQL methods.
 */
package hr.obradex.ok.ok25p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TipOkrac_Combo;
import hr.obradex.util.Tjelo_Combo;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The class's own actionPerformed is empty. Every button and field reacts through its own
 * anonymous listener, set up in the constructor.
 */
public class Ok25p03_1 extends MyJFrame implements  ActionListener {

    private NumberFormat cijeli_brojevi;

    
    /**
     * Used only to build the help file path helpDirectory + "/" + w_prghelp + ".pdf" in the help
     * button's listener.
     */
    public String  w_prghelp = "Ok25p03_1" ;
	/**
	 * These settings start empty and are filled from IniXml.opcije in the constructor. Any missing
	 * key falls back to "N/A", except dateFormat, which falls back to "dd/MM/yyyy".
	 */
	public String  helpDirectory = "" ;
	public String  databaseDirectory = "" ;
	public String  sNameOfPdf = "";
	public String  acrobatpath = "" ;
	public String  pdfDirectory = "" ;
    public String  dbDriver = "" ;
    public String  dbUrl    = "" ;
    public String  dbUser     = "" ;
    public String  dbPassword = "" ;
    String dateFormat  = "";
    
	// Veza na bazu
	public Connection con ;

	// Osnovni-ulazni parametri
	public String  p_poduzece  = "0" ;
	public String  p_nivo      = "0" ;
	public String  p_skladiste = "0" ;
	public String  p_trgovina	    = "0" ;
	public String  p_godina   = "0" ;  
	public String  p_status	  = "0" ;
	public String  p_operater    = "";
	/**
	 * Set from args[9]. It chooses the window title (0 gives the plain invoice title, any other
	 * value the export title) and is written unchanged into column izvoz of every inserted item.
	 */
	int    w_izvoz = 0;
	
	// Inicijalizacija ulaznih podataka 
	public int     p_brodok = 0 ;
	public int     p_veza  = 0 ;
	
	public int     w_stavka    = 0 ;
	public int     wmjezad     = 0 ;
	public String  p_datumk 	= "" ;
	
	String stdateFormat  = "dd.MM.yyyy"; 

	public static JComponent p_artikal;

 	JLabel poruka;
 	JLabel linija;
 	JLabel linija1;
 	
 	// Poruke error-a
	public String   werrmsg  = "";
	
	// Inicijalizacija ulaznih podataka 
	public JFormattedTextField  w_brodok;
	/**
	 * Second document number. For a new document it is taken from the tbroj row with sifdok 806,
	 * and it is stored in column brodok_fis.
	 */
	public JFormattedTextField  w_brodok_fis;
	public JFormattedTextField  w_datdok;
	public JFormattedTextField  w_datusl; 
	public JFormattedTextField  w_veza; 
	public JFormattedTextField  w_sifpart;
	public JFormattedTextField  w_sifkis;
	public JFormattedTextField  w_redbr ;
	public JFormattedTextField  w_sifart; 
	public JFormattedTextField  w_kolicina; 
	public JFormattedTextField  w_cijena; 
	public JFormattedTextField  w_prenos;
	public JFormattedTextField  w_dokument;
	/**
	 * Filled through the Ctip combo. ctrl_all refuses to save while it holds 0, and upd_stavka
	 * lets it change on an existing item.
	 */
	public final  JFormattedTextField  w_tip;
	public JFormattedTextField  w_izjava;
	public JFormattedTextField  w_dvo;
	public JFormattedTextField  w_virman;
	public JFormattedTextField  w_jm;
	/**
	 * Its text is stored as column komentar. It starts as a single space so that an untouched area
	 * still inserts a non-empty string.
	 */
	public final   JTextArea    w_komentar;
 	
 	public JFrame frame;
 	public final JButton wkomentar;
    
    public Tpartner_Combo   Csifpart ;
    public Tjelo_Combo      Tsifart  ;
    public Tkis_Combo       Csifkis ;
    public Tvrplac_Combo    Cvrplac;
    public TipOkrac_Combo   Ctip;
    
    Ok25p03   parent;
    Ok25p03_1 f1;
    
	/**
	 * Fixed 999-row table whose row index is always the item number minus 1, so item redbr n is
	 * shown in row n - 1. Cells change only through setValueAt calls in this class.
	 */
	private JTable jt;
	/**
	 * Row count of the table. It bounds the row loops in getFileStats, citaj_broj_stavke and
	 * clear_table.
	 */
	public  int    wbrojac      = 999;
	public  String w_nazart     = "";
	/**
	 * Item number (redbr) that the next save or delete targets. In insert mode it is the next free
	 * number; after Ispravak it is the selected item's number. Table writes use it minus 1 as the
	 * row index, so it must stay between 1 and wbrojac.
	 */
	public  int    w_broj_stavke     =  0 ;
	public  int    insert_brojobr    =  0 ;
	/**
	 * 0 means OK inserts a new item, and 1 means OK updates item w_broj_stavke. citaj_stavku sets
	 * it to 1; ins_data, brisi_stavku and clear_table set it back to 0.
	 */
	public  int    w_ispravak   = 0 ;
	/**
	 * Filled by read_chk from the fifth column of the first matching tchk row.
	 */
	public  int    w_dali_konsum     =  0 ;

    final JButton wok; 
 
    String  [] titles = new String   [] {
            "Red.br","Šifra", "Naziv artikla", "Količina", "Cijena"
        };


    /**
     * The order of steps matters here. Arguments are copied before anything reads them, the
     * connection is opened before read_chk and before any button can run SQL, and the table exists
     * before citaj_broj_stavke scans it. The loaded document is read last, after w_brodok and
     * w_veza hold its numbers.
     */
    public Ok25p03_1(String[] args, Ok25p03 prnt )   throws ParseException {

       	// args needs at least ten elements. args[9] is parsed outside any try block, both here and
       	// below, so a missing or non-numeric value throws from the constructor.
       	p_poduzece   = args[0];
       	p_nivo       = args[1];
       	p_skladiste  = args[2];
       	p_trgovina   = args[3];
       	p_godina     = args[4];
       	p_status     = args[5];
       	p_operater   = args[6];

       	super.setTitle((Integer.parseInt( args[9] ) == 0 ? Fun.Convert("R a č u n") : Fun.Convert("IZVOZNI Račun")));

		dateFormat  = "dd/MM/yyyy" ;
       	f1 = this;
       	parent = prnt;
		try {
				// Both numbers are parsed in one try block, so one bad value resets both. A
				// document then cannot be opened with only half of its key.
				p_brodok  = Integer.parseInt(args[7])  ; 
				p_veza    = Integer.parseInt(args[8])  ; 
		}
		catch (Exception ep)   {
			p_brodok  = 0 ; 
			p_veza    = 0 ; 
		}
		w_izvoz  = Integer.parseInt( args[9]  );
		
		try {
			// A failure here is only printed, and the settings below are still read from whatever
			// IniXml.opcije holds.
			IniXml.IniXml();
		}
		catch (Exception ep) {
      		ep.printStackTrace();
		}
  	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");  
  	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  	    acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl    = IniXml.opcije.get("dbUrl"   , "N/A");
		dbUser   = IniXml.opcije.get("dbUser"  , "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

          try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings before asking DriverManager for a
			// connection. On failure the error is printed and con stays null, so every later
			// database method ends in its own catch block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }

       	// Runs after the connection attempt because it queries tchk through con.
       	read_chk();
		setSize(800, 600);
		Fun.center(this);
		
		
		// Definiranje toga što će program raditi u slučaju diskretnog zatvaranja prozora
		addWindowListener(new WindowAdapter()	{
			// On a normal close, the parent's list is refreshed first and then the connection is
			// closed. No other method in this frame can use the database after that.
			public void windowClosing(WindowEvent e) {
					// Osvježavamo ekran glavnog programa
					Ok25p03.pomrefresh() ;
					try {			
					 con.close();
					 } 
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					 }	

			}
			});

           
        // Formatiranje ulaznih polja----------------
        cijeli_brojevi  = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        
        // Integer patterns without grouping keep codes and numbers as plain digits, so
        // Integer.parseInt can read the field text back. The quantity and price patterns group
        // thousands and are read back through MyDouble.parseDouble instead.
        DecimalFormat     f_brdok       = new DecimalFormat("#####0");
        DecimalFormat     f_veza        = new DecimalFormat("#######0");
        DecimalFormat     f_sifpart     = new DecimalFormat("#####0");
        DecimalFormat     f_sifkis      = new DecimalFormat("###0");
        DecimalFormat     f_redbr       = new DecimalFormat("##0");
        DecimalFormat     f_sifart      = new DecimalFormat("#####0");
		DecimalFormat     f_kolicina    = new DecimalFormat(",###,###,##0.00");
		DecimalFormat     f_cijena      = new DecimalFormat(",###,###,##0.00");
        // In a MaskFormatter mask, '*' accepts any character, so w_dokument takes exactly ten
        // characters of any kind. The constructor throws ParseException if the mask is invalid,
        // which is why the constructor declares ParseException.
        MaskFormatter     f_dokument    = new MaskFormatter( "**********");
		DecimalFormat     f_tip         = new DecimalFormat("0");
        MaskFormatter     f_jm          = new MaskFormatter( "***");
        	
		w_brodok     = new JFormattedTextField(f_brdok);
		w_brodok_fis = new JFormattedTextField(f_brdok);
		// Both date fields format with the configured dateFormat. Later code cuts their text by
		// position (day from characters 0-2, month from 3-5, year from 6 onward), so the
		// configured pattern has to keep the dd?MM?yyyy layout.
		w_datdok     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datusl     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_veza       = new JFormattedTextField(f_veza);
		w_sifpart    = new JFormattedTextField(f_sifpart);
		w_sifkis     = new JFormattedTextField(f_sifkis);
		w_redbr      = new JFormattedTextField(f_redbr) ;
		w_sifart     = new JFormattedTextField(f_sifart);
		w_kolicina   = new JFormattedTextField(f_kolicina);
		w_cijena     = new JFormattedTextField(f_cijena);
		w_dokument   = new  JFormattedTextField(f_dokument);
		w_tip        = new  JFormattedTextField(f_tip);
		w_izjava     = new  JFormattedTextField(w_izjava);
		w_dvo        = new  JFormattedTextField(w_dokument);
		w_virman     = new  JFormattedTextField(w_virman);
		w_jm         = new  JFormattedTextField(f_jm);
		

		// Every numeric field starts at 0. The later parseInt calls on their text therefore see
		// "0" rather than an empty string.
		w_brodok.setValue(new Integer(0));
		w_datdok.setValue(new Date());
		w_datusl.setValue(new Date());
		w_veza.setValue  (new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_sifkis.setValue(new Integer(0));
		w_redbr.setValue  (new Integer(0));
		w_sifart.setValue(new Integer(0));
		w_kolicina.setValue(new Double(0));
		w_cijena.setValue(new Double(0));
		w_dokument.setValue(new String(""));	
		w_tip.setValue(new Integer(0));
		w_izjava.setValue(new String(""));
		w_dvo.setValue(new Integer(0));
		w_virman.setValue(new String("99"));	
		w_jm.setValue(new String(""));
		
		w_komentar = new JTextArea(2,50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

        // Combo izbornici za partnera, artikal, ispravu, vrstu plaćanja i tip
        Csifpart   = new Tpartner_Combo (w_sifpart   , 15        , p_poduzece );
        Tsifart    = new Tjelo_Combo    (w_sifart    , 25        , p_poduzece , p_godina );
        Csifkis    = new Tkis_Combo     (w_sifkis    , 15        , Integer.parseInt(p_poduzece) );
 		Cvrplac    = new Tvrplac_Combo  (w_virman    , 15        , args[0] );
 		Ctip       = new TipOkrac_Combo (w_tip       , 15        );
       
        // Labele ulaznih polja
        JLabel  l_brodok       = new JLabel(Fun.Convert("Redni broj"));
        JLabel  l_datdok       = new JLabel(Fun.Convert("Datum dokumenta"));
        JLabel  l_datusl       = new JLabel(Fun.Convert("Datum usluge"));
        JLabel  l_veza         = new JLabel(Fun.Convert("Veza"));
        JLabel  l_sifpart      = new JLabel(Fun.Convert("Kupac"));
        JLabel  l_sifkis       = new JLabel(Fun.Convert("K. isprava"));
        JLabel  l_redbr        = new JLabel(Fun.Convert("Red.br."));
        JLabel  l_sifart       = new JLabel(Fun.Convert("Artikal"));
        JLabel  l_kolicina     = new JLabel(Fun.Convert("Količina"));
        JLabel  l_cijena       = new JLabel(Fun.Convert("Cijena"));
        JLabel  l_dokument     = new JLabel(Fun.Convert("Broj dokumenta"));
        JLabel  l_tip          = new JLabel(Fun.Convert("Tip"));
        JLabel  l_izjava       = new JLabel(Fun.Convert("Izjava"));
        JLabel  l_dvo          = new JLabel(Fun.Convert("DVO"));
        JLabel  l_virman       = new JLabel(Fun.Convert("Način plaćanja"));
        
        l_brodok.setLabelFor(w_brodok)          ;       
        l_datdok.setLabelFor(w_datdok)          ;       
        l_datusl.setLabelFor(w_datusl)          ;       
        l_veza.setLabelFor(w_veza)              ;            
        l_sifpart.setLabelFor(w_sifpart)        ;            
        l_sifkis.setLabelFor(w_sifkis)          ;        
        l_redbr.setLabelFor(w_redbr)            ;           
        l_sifart.setLabelFor(w_sifart)          ;          
        l_kolicina.setLabelFor(w_kolicina)      ;              
        l_cijena.setLabelFor(w_cijena)          ;          
        l_dokument.setLabelFor(w_dokument)      ;              
        l_tip.setLabelFor(w_tip)                ;        
        l_izjava.setLabelFor(w_dokument)        ;              
        l_dvo.setLabelFor(w_dokument)           ;             
        l_virman.setLabelFor(w_dokument)        ;              
 
        
        w_brodok.setToolTipText(Fun.Convert("Redni broj"));
        w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
        w_datusl.setToolTipText(Fun.Convert("Datum usluge"));
        w_veza.setToolTipText(Fun.Convert("Veza"));
        w_sifpart.setToolTipText(Fun.Convert("Kupac"));
        w_sifkis.setToolTipText(Fun.Convert("K. isprava"));
        w_redbr.setToolTipText(Fun.Convert("Red.br."));
        w_sifart.setToolTipText(Fun.Convert("Artikal"));
        w_kolicina.setToolTipText(Fun.Convert("Količina"));
        w_cijena.setToolTipText(Fun.Convert("Cijena"));
        w_dokument.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_tip.setToolTipText(Fun.Convert("Tip"));
        w_izjava.setToolTipText(Fun.Convert("Izjava"));
        w_dvo.setToolTipText(Fun.Convert("Rok plaćanja"));
        w_virman.setToolTipText(Fun.Convert("Način plaćanja"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));  
        
 		// w_jm is filled only by read_art. It stays reachable by focus so that tabbing out of the
 		// article field runs the check in its focus listener.
 		w_jm.setEditable(false);
        // The document and link numbers come from args or from tbroj, never from typing.
        w_brodok.setEditable(false);
        w_veza.setEditable(false);
        
		w_brodok.setColumns(5);   
		w_datdok.setColumns(6);   
		w_datusl.setColumns(6);   
		w_veza.setColumns(6);
		w_sifpart.setColumns(5);
		w_sifkis.setColumns(3);
		w_redbr.setColumns(3);
		w_sifart.setColumns(5);
		w_kolicina.setColumns(5);
		w_cijena.setColumns(7);
		w_dokument.setColumns(8);
		w_tip.setColumns(1);
		w_izjava.setColumns(42);
		w_dvo.setColumns(3);
		w_virman.setColumns(8);
		w_jm.setColumns(3);

		
		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
 		linija  = new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
 		linija1  = new JLabel("_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// ins_data copies the invoice number into w_dokument, and w_virman receives the
		// payment-type name from read_sifplac. Neither is typed directly.
		w_dokument.setEditable(false);
		w_virman.setEditable(false);
		
		// Kada dode u prethodno polje skoci odmah na prvo polje iz podataka  
		w_brodok.addFocusListener(new FocusAdapter()  {
                    public void focusGained(FocusEvent e) {
						// Postojeci dokument - odmah na unos stavke
						if (p_brodok > 0) {
                             w_sifart.requestFocus();
						}
						else {
                            w_datdok.requestFocus();
						}
                      }
                });


		// The read-only link field passes focus on to the document date.
		w_veza.addFocusListener(new FocusAdapter()  {
                    public void focusGained(FocusEvent e) {
                             w_datdok.requestFocus();
                      }
                });

        
		// Tabbing from the article into the unit field validates the article. read_art also fills
		// w_nazart and w_jm, and it may fill the price. On success focus moves to the tip combo's
		// first component; on failure it goes back to the article code.
		w_jm.addFocusListener(new FocusAdapter()  {
                    public void focusGained(FocusEvent e) {
						if (read_art()) {
                             Ctip.getComponent(0).requestFocus();
						}
						else {
                             w_sifart.requestFocus();
						}
                      }
                });

	// Formatiranje polja za prikaz tablice stavki
   	Object[][] stats = getFileStats() ; 
    // The table takes its five columns from titles. Cells are read-only, so rows change only
    // through ins_data, citaj_podatke and clear_table.
    jt = new JTable(stats , titles) { 	
         					public boolean isCellEditable(int rowIndex, int mColIndex) {
         					       return false; //do not allow editing of table 
         					} 
            };
            
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    
        jt.setSelectionBackground(new Color(221, 255, 242 ));
        // With cell selection on, getSelectedRow still returns the row of the clicked cell, and
        // the Ispravak button uses that row.
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);
        Font pomfont = new Font("Dialog",Font.BOLD, 15);
        
		// Multi line zaglavlje
        jt.getTableHeader().setFont(pomfont); 
        // One shared renderer instance is set as the header renderer of every column.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

    jt.getColumnModel().getColumn(0).setPreferredWidth(100);  
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);
    jt.getColumnModel().getColumn(2).setPreferredWidth(370);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);   

		// Used by DecimalRenderer for the quantity and price columns. For example, a Double of
		// 1234.5 is shown as 1,234.50, with the actual separators depending on the default locale.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00" ); 


	
	DefaultTableCellRenderer right    = new DefaultTableCellRenderer();
	right.setHorizontalAlignment(SwingConstants.RIGHT);
	DefaultTableCellRenderer left     = new DefaultTableCellRenderer();
	left.setHorizontalAlignment(SwingConstants.LEFT);
	DefaultTableCellRenderer centar     = new DefaultTableCellRenderer();
	centar.setHorizontalAlignment(SwingConstants.CENTER);
	
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(right);
    TableColumn c2 = jt.getColumnModel().getColumn(2);
    c2.setCellRenderer(left);
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(new DecimalRenderer(kune));
    TableColumn c4 = jt.getColumnModel().getColumn(4);     
    c4.setCellRenderer(new DecimalRenderer(kune));
    
    JScrollPane jsp = new JScrollPane(jt);

        // Glavni panel
        JPanel textControlsPane = new JPanel();

          // Definicija dugmadi prozora-----------------------------
          wok     = new JButton("OK");
          JButton wispravak = new JButton("Ispravak");
          JButton wbrisanje = new JButton("Brisanje");
          JButton wstampa = new JButton("Štampa Memor.");
          JButton  wcancel = new JButton(Fun.Convert("Clear"));
          JButton  whelp = new JButton(Fun.Convert("Pomo}"));
          wkomentar = new JButton(Fun.Convert("Unos komentara"));
          
          // Hot Key-evi
          wok.setMnemonic(KeyEvent.VK_O);
          wispravak.setMnemonic(KeyEvent.VK_I);
          wbrisanje.setMnemonic(KeyEvent.VK_B);
          wstampa.setMnemonic(KeyEvent.VK_P);
          wcancel.setMnemonic(KeyEvent.VK_C);
          whelp.setMnemonic(KeyEvent.VK_H);
          wkomentar.setMnemonic(KeyEvent.VK_K);

 
        // Definicija akcija za dugmad-----------------------------
 	  wok.addActionListener(new ActionListener()  {
  			public  void actionPerformed(ActionEvent e)         {
  				poruka.setText(" ") ;
                
                if (ctrl_all()) {
		    	  	poruka.setText(" ");
		    	  	// A new document takes its numbers again if this save is rolled back.
		    	  	boolean novi_dok = (Integer.parseInt(w_brodok.getText().trim()) == 0);
                  	try {
                  		// With auto-commit off, the tbroj counter updates and the item insert or
                  		// update are committed or rolled back as one unit.
                  		con.setAutoCommit(false);
	                  		 
 	  	    			// ins_data reports most failures by returning false rather than throwing.
 	  	    			// Turning false into an exception sends those cases to the rollback below
 	  	    			// as well.
 	  	    			if (!ins_data())    throw new Exception (" Greska kod dodavanja  !!");
 	                  	
 	                  	con.commit();
                	}
                	catch (Exception sqle) {
							// Resetting to 0 makes the next OK draw numbers from tbroj again,
							// because the counter increments just made have been rolled back.
							if (novi_dok) {
								w_brodok.setValue(new Integer(0));
								w_veza.setValue(new Integer(0));
								w_brodok_fis.setValue(new Integer(0));
							}
							try {
    	                  		con.rollback();
	                       		con.setAutoCommit(true);
                              	System.out.println("rollback");
                              	Fun.ErrDialog(null,sqle.getLocalizedMessage());
                            }
							catch(Exception e1)	{
						}
					}
					// Auto-commit is switched back on in both the success and failure paths, so
					// validation queries outside a save run in auto-commit mode.
					try {
                  		con.setAutoCommit(true);
					}
					catch(Exception e1)	{
					}
                }

			}
	});



 	  // Ispravak loads the selected table row into the entry fields and switches the next OK into
 	  // update mode.
 	  wispravak.addActionListener(new ActionListener()  {
  			public  void actionPerformed(ActionEvent e)         {
				poruka.setText(" ") ;
  			    int yk = jt.getSelectedRow(); 
  				try {
  					// getSelectedRow gives -1 when nothing is selected. A selected blank row fails
  					// later, when citaj_stavku parses the empty item number; the error is printed
  					// and nothing is loaded.
  					if (yk > -1) {
  			  	    				citaj_stavku (yk);
                	}
                	else {
		    	  	    poruka.setForeground(Color.red);
    	  	            poruka.setText( Fun.Convert("Selektiraj stavku za ispravak"));                		
                	}	
  			    }
                catch (Exception ep) {
                        ep.printStackTrace();
  				}
                 	

			}
	});

	// Brisanje konkretne stavke ------------------------------------------

 	  wbrisanje.addActionListener(new ActionListener()  {
  			// Brisanje deletes item number w_broj_stavke, normally the one Ispravak just loaded.
  			// An article code of 0 in the entry row is taken to mean that no item was chosen.
  			public  void actionPerformed(ActionEvent e)         {
					poruka.setText(" ") ;
  				try {
 
 		    	    // Ako nije izabrana stavka
		    	  	if (( Integer.parseInt(w_sifart.getText().trim()) == 0 )) {
		    	  	    poruka.setForeground(Color.red);
	  	  	            poruka.setText( Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
                	}
                	else {                		
		    	    	if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))) {
		                  	try {
		                  	    // The delete and the renumbering in brisi_stavku are committed
		                  	    // together or rolled back together.
		                  	    con.setAutoCommit(false);
		                  	    if (!brisi_stavku())    throw new Exception (" Greska kod brisanje  !!");
		 		            	con.commit();
		 		    	    // Osvježi tabelu
						        if (parent != null ) {
	 								Ok25p03.pomrefresh() ;
						        }
					        }
                			catch (Exception sqle) {
                				try {
                					con.rollback();
                					con.setAutoCommit(true);
			                        System.out.println("rollback");
			                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
                            	}
			            		catch(Exception e1)	{
			    				}
			    			}
			    			try {
         	         				con.setAutoCommit(true);
               					}
                			catch(Exception e1)	{
                			}
		    	    	}
                	}
               	}
                catch (Exception ep) {
                        ep.printStackTrace();
  				}
                 	

			}
	});

 	  // Builds the 14-element argument array passed to Ok25p03_31.main. Index 6 ends up holding
 	  // the operator, indexes 8 and 10 both hold the document number, and index 9 holds "1".
 	  wstampa.addActionListener(new ActionListener()  {
  			public  void actionPerformed(ActionEvent e)         {
			String par[] = {"","","","","","","","","","","","","",""};
 			par[0] = p_poduzece;
 			par[1] = p_nivo;    
            par[2] = p_skladiste;
            par[3] = p_trgovina;	   
            par[4] = p_godina;	  
            par[5] = p_status; 
 			par[6] = "Ok25p03_31";	    
  				try {
 			    par[6] = p_operater;
				par[7] = "0";
				par[8] = w_brodok.getText().trim() ;	
				par[9] = "1";	
				par[10] = w_brodok.getText().trim() ;	
                	// Printing needs a saved document. While w_brodok is 0, only a message is
                	// shown.
                	if (Integer.parseInt(w_brodok.getText().trim()) ==0 ) {
		    	  	    poruka.setForeground(Color.red);
	  	  	            poruka.setText( Fun.Convert("A da prvo napravimo dokument??"));
                	}
                	else {
				Ok25p03_31.main(par);
		    	  	poruka.setForeground(Color.red);
	  	  	        poruka.setText( Fun.Convert(""));
				}
               	}
                catch (Exception ep) {
                        ep.printStackTrace();
  				}
                 	

			}
	});



      wcancel.addActionListener(new ActionListener() {
 			public  void actionPerformed(ActionEvent e)         {
			}
		});

       
      // Otvaranje help datoteke ----------------------------------
		whelp.addActionListener(new ActionListener(){
			// Opens the file named after w_prghelp inside helpDirectory through Fun.run. A failure
			// is only printed.
			public void actionPerformed(ActionEvent event) {
		           String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
		           try {
		                   Fun.run(ppp);
		           } catch (Exception e) {
		                   
		                   e.printStackTrace();
		           }
					
			}
		});



 	  // Passes the company parameters and the w_komentar area itself to Ok25p03_komentar.main.
 	  // ins_stavka stores whatever text that area holds when an item is saved.
 	  wkomentar.addActionListener(new ActionListener()  {
  			public  void actionPerformed(ActionEvent e)         {
			String par[] = {"","","","","","","","",""};
 			par[0] = p_poduzece;
 			par[1] = p_nivo;    
            par[2] = p_skladiste;
            par[3] = p_trgovina;	   
            par[4] = p_godina;	  
            par[5] = p_status; 
 			par[6] = "Vp04p01_komentar";	    
			try {
				par[6]  = p_operater;	
				par[7] = "0";
				par[8] = "0";    

		        Ok25p03_komentar.main(par,w_komentar);
		    	  	poruka.setForeground(Color.red);
	  	  	        poruka.setText( Fun.Convert("  "));
               	}
                catch (Exception ep) {
                        ep.printStackTrace();
  				}
                 	

			}

		});

		

	// Leaving the price field by any means, including clicking another control, clicks OK. The
	// usual entry chain is therefore article, unit (which validates), tip, quantity, price, and
	// the save runs when focus leaves the price.
	w_cijena.addFocusListener(new FocusAdapter()  {
                    public void focusLost(FocusEvent e) {
                                    wok.doClick();
                             }
                });
        
        // The message label sits in its own panel of fixed preferred size, and the layout places
        // that panel just above the button row.
        JPanel por	     = new JPanel();
        por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590,20));
	    
		// Definicija LayoutManager objekta i povezivanje sa panelom-----
		String  constraints[] = {
			"l_brodok.top=form.top+15"   ,
			"l_brodok.left=linija.left"  ,

			"w_brodok.top=l_brodok.top"  ,
			"w_brodok.left=w_dokument.left"  ,


			"l_veza.top=l_brodok.top"  ,
			"l_veza.left=l_datdok.left"  ,

			"w_veza.top=l_veza.top"  ,
			"w_veza.left=w_datdok.left"  ,
 
			"linija1.top=l_brodok.bottom"   ,
			"linija1.hcenter=form.hcenter"  ,


			"l_dokument.top=linija1.bottom+10"   ,
			"l_dokument.left=linija1.left"  ,

			"w_dokument.top=l_dokument.top"  ,
			"w_dokument.left=l_dokument.right+20"  ,


			"l_datdok.top=l_dokument.top"   ,
			"l_datdok.left=w_dokument.right+20"  ,

			"w_datdok.top=l_dokument.top"  ,
			"w_datdok.left=l_datdok.right+20"  ,
  
			"l_datusl.top=l_dokument.top"   ,
			"l_datusl.left=w_datdok.right+140"  ,

			"w_datusl.top=l_dokument.top"  ,
			"w_datusl.left=l_datusl.right+20"  ,

			"l_sifpart.top=l_datdok.bottom+10"   ,
			"l_sifpart.left=linija1.left"  ,
		
			"w_sifpart.top=l_sifpart.top"    ,
			"w_sifpart.left=w_dokument.left"  ,


			"Csifpart.top=l_sifpart.top"  ,
			"Csifpart.right=w_datdok.right"     ,

			"l_sifkis.top=l_sifpart.bottom+10"   ,
			"l_sifkis.left=linija1.left"  ,

			"w_sifkis.top=l_sifkis.top"    ,
			"w_sifkis.left=w_dokument.left"  ,


			"Csifkis.top=l_sifkis.top"  ,
			"Csifkis.right=w_datdok.right"     ,

 			"l_virman.top=l_sifkis.bottom+10" ,
 			"l_virman.left=linija1.left"      ,
 
			"w_virman.top=l_virman.top"    ,
			"w_virman.left=w_dokument.left"  ,
  
 			"Cvrplac.top=l_virman.top"  ,
			"Cvrplac.left=w_virman.right+20"     ,

  			"l_dvo.top=l_sifkis.bottom+10" ,
 			"l_dvo.left=Cvrplac.right+20" ,
 
			"w_dvo.top=l_virman.top" ,
			"w_dvo.left=l_dvo.right+20" ,

  			"l_izjava.top=l_virman.bottom+10" ,
 			"l_izjava.left=linija1.left" ,
  
			"w_izjava.top=l_izjava.top" ,
			"w_izjava.left=w_dokument.left" ,
 
			"wkomentar.top=l_izjava.top" ,
			"wkomentar.right=linija.right" ,

  			"linija.top=l_izjava.bottom" ,
 			"linija.hcenter=form.hcenter" ,
 
 			"l_sifart.top=linija.top+30"   ,
 			"l_sifart.left=linija.left"    ,


 			"w_sifart.top=l_sifart.bottom+10"   ,
 			"w_sifart.left=linija.left"   ,

 			"Tsifart.top=w_sifart.top"   ,
 			"Tsifart.left=w_sifart.right+5"   ,

  			"w_jm.top=w_sifart.top"   ,
 			"w_jm.left=Tsifart.right+5"   ,


 			"l_tip.top=l_sifart.top"   ,
 			"l_tip.left=Ctip.left"   ,
 
  			"Ctip.top=w_sifart.top"   ,
 			"Ctip.left=w_jm.right+10"   ,


 			"l_kolicina.top=l_sifart.top"   ,
 			"l_kolicina.left=w_kolicina.left"   ,

  			"w_kolicina.top=w_sifart.top"   ,
 			"w_kolicina.left=Ctip.right+10"   ,

	
 			"l_cijena.top=l_sifart.top"   ,
 			"l_cijena.left=w_kolicina.right+10"   ,
 
 			"w_cijena.top=w_sifart.top"   ,
 			"w_cijena.left=l_cijena.left"   ,
 


			"jsp.top=w_sifart.bottom+20" ,
			"jsp.left=form.left"         ,
			"jsp.right=form.right"       ,
			"jsp.bottom=por.top-10"      ,
			"por.bottom=wcancel.top-4"      ,
			"por.hcenter=form.hcenter"      ,

			
			"wok.bottom=form.bottom-8"      ,			
			"wok.left=form.left+100"        ,			

			"wispravak.bottom=form.bottom-8"      ,			
			"wispravak.top=wok.top"        ,			
			"wispravak.left=wok.right+4"        ,			

			"wbrisanje.bottom=form.bottom-8"      ,			
			"wbrisanje.top=wok.top"        ,			
			"wbrisanje.left=wispravak.right+4"        ,			

			"wstampa.bottom=form.bottom-8"      ,			
			"wstampa.top=wbrisanje.top"        ,			
			"wstampa.left=wbrisanje.right+4"        ,			

			"wcancel.bottom=wok.bottom"      ,			
			"wcancel.top=wok.top"          ,		
			"wcancel.left=wstampa.right+4"          ,		

			"whelp.bottom=wcancel.bottom"      ,			
			"whelp.top=wcancel.top"          ,		
			"whelp.left=wcancel.right+4"          ,		

			
        } ;
			
 		// Each constraint names components by the string passed to add below, so renaming a
 		// component means changing both its constraint entries and its add call.
 		XmFormLayout mfm = new XmFormLayout(constraints);
  		
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

        //Set up the content pane.
        textControlsPane.setPreferredSize(new Dimension(300, 300));  
        textControlsPane.add("l_brodok"  , l_brodok);
        textControlsPane.add("w_brodok"  , w_brodok);
        textControlsPane.add("l_veza"    , l_veza);
        textControlsPane.add("w_veza"    , w_veza);
        textControlsPane.add("l_dokument", l_dokument);   
        textControlsPane.add("w_dokument", w_dokument);   

        textControlsPane.add("l_datdok", l_datdok);   
        textControlsPane.add("w_datdok", w_datdok) ;
      
        textControlsPane.add("l_sifpart", l_sifpart);   
        textControlsPane.add("w_sifpart", w_sifpart) ;
        textControlsPane.add("Csifpart", Csifpart) ;

        textControlsPane.add("l_sifkis", l_sifkis);   
        textControlsPane.add("w_sifkis", w_sifkis) ;
        textControlsPane.add("Csifkis", Csifkis) ;

        textControlsPane.add("l_virman", l_virman);   
        textControlsPane.add("w_virman", w_virman) ;
        textControlsPane.add("Cvrplac", Cvrplac) ;

        textControlsPane.add("l_dvo", l_dvo);   
        textControlsPane.add("w_dvo", w_dvo) ;

        textControlsPane.add("l_izjava", l_izjava);   
        textControlsPane.add("w_izjava", w_izjava) ;
        
        textControlsPane.add("l_tip", l_tip) ;
        textControlsPane.add("Ctip", Ctip) ;

        textControlsPane.add("wkomentar", wkomentar) ;
 
        textControlsPane.add("l_datusl", l_datusl);   
        textControlsPane.add("w_datusl", w_datusl) ;

        textControlsPane.add("linija", linija);   
        textControlsPane.add("linija1", linija1);   

        textControlsPane.add("l_sifart", l_sifart);   
        textControlsPane.add("w_sifart", w_sifart);   
        textControlsPane.add("Tsifart", Tsifart) ;
        textControlsPane.add("w_jm", w_jm);   

        textControlsPane.add("l_kolicina", l_kolicina);
        textControlsPane.add("w_kolicina", w_kolicina);
        textControlsPane.add("l_cijena", l_cijena);   
        textControlsPane.add("w_cijena", w_cijena);   



  	  	textControlsPane.add("jsp", jsp);   
  	  	textControlsPane.add("por", por);   
		textControlsPane.add("wcancel", wcancel);   
		textControlsPane.add("whelp", whelp);   
  		textControlsPane.add("wok"   , wok);   
  		textControlsPane.add("wstampa"   , wstampa);   
  		textControlsPane.add("wispravak"   , wispravak);   
   		textControlsPane.add("wbrisanje"   , wbrisanje);   
 
		setContentPane(textControlsPane);

       	// On a new document the table is empty, so this sets w_broj_stavke to 1.
       	citaj_broj_stavke () ;
        
       	// w_brodok and w_veza are set before citaj_podatke because it reads its key from their
       	// text. citaj_podatke then sets w_broj_stavke to the last stored item number plus 1.
       	if (p_brodok > 0) {
				w_brodok.setValue(new Integer(p_brodok));
				w_veza.setValue(new Integer(p_veza));
       		  citaj_podatke();
       	}
   }


public void actionPerformed(ActionEvent e) {
}

/**
 * Checks run in this order: partner, booking document (sifkis), payment type, article, tip, year.
 * The first failing check stops the sequence and leaves its message. ctrl_godina runs last and
 * only warns, since its result is ignored.
 */
private boolean ctrl_all() {
	    if (!ctrl_partner()) return false ;
	    if (!ctrl_kis()) return false ;
	    
	    // Only a payment code that parses to a number above 0 is looked up. read_sifplac then
	    // replaces the code with the payment-type name, so on a second OK the name fails parseInt,
	    // ppp1 stays 0 and the lookup is skipped.
	    int ppp = w_virman.getText().trim().length() ;
	    if (ppp > 0) {
	    	int ppp1 = 0 ;
	    	try {
		    	ppp1  = Integer.parseInt(w_virman.getText().trim()) ;
	    	}
	    	catch (Exception ex) {}
	    	if (ppp1 > 0 && !read_sifplac()) return false ;
	    }
	    // read_art is run again here even though the unit field's focus listener already ran it. A
	    // save triggered from the price field therefore rechecks the current article.
	    if (!read_art()) return false ;
	    if (Integer.parseInt(w_tip.getText().trim()) == 0 )   {
			poruka.setForeground(Color.red);
			poruka.setText("Nije unesen tip");                	
	       return false ;
	    }
	    
	    ctrl_godina() ;
	    return true ;
}

/**
 * Looks up the payment type by company and code. On a match it writes the name (nazplac) into
 * w_virman; on a miss it moves focus to w_virman and shows an error.
 */
private boolean read_sifplac() {
	 try {
		  // Citanje sifre plac
      	 String sql = " select nazplac from tvrplac "  +
		              " where         poduzece = ? " +
		              "   and  sifplac  = ? " ;
 	 				  

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece));
         stmt_read.setInt(2, Integer.parseInt(w_virman.getText().trim()));
         ResultSet rs = stmt_read.executeQuery();
         if (!rs.next())    {
	     w_virman.requestFocus();
		 poruka.setForeground(Color.red);
		 poruka.setText( Fun.Convert("Vrsta plaćanja ne postoji ! "));                		
		 rs.close();
	     stmt_read.close();
	     return false;
	      }
	      else {
		  	  w_virman.setValue(rs.getString("nazplac")) ;
		  }
		rs.close();
	    stmt_read.close();
	    return true ;
	 }
	 catch (Exception sqle) {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return false;
	 }
}

/**
 * Returns true only if tpartner has a row for the entered partner code within this company. On a
 * miss it moves focus to the partner field and shows an error.
 */
private boolean ctrl_partner() {
	 try {
		  // Citanje partnera
      	 String sql = " select poduzece from tpartner "  +
		              " where sifpart  = ? " +
		              "  and  poduzece = ? " ;
		              
	     PreparedStatement stmt_read = con.prepareStatement(sql);
	     stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
	     stmt_read.setInt(2, Integer.parseInt(p_poduzece));
	     ResultSet rs = stmt_read.executeQuery();
		     if (!rs.next())    {
			     w_sifpart.requestFocus();
				 poruka.setForeground(Color.red);
				 poruka.setText( Fun.Convert("Partner ne postoji ! "));
				 rs.close();
			     stmt_read.close();
			     return false;
		     }
		     rs.close();
		
	     stmt_read.close();
	     return true ;
	 	}
	 	catch (Exception sqle) {
	 	   sqle.printStackTrace();
	 	   System.out.println(sqle.getMessage());
	 	   return false;
	 	}
	 	       
}

/**
 * Returns true only if tkis has a row for the entered code within this company. On a miss it
 * focuses that field and shows an error.
 */
private boolean ctrl_kis() {
	 try {
		  // Citanje knjigovodstvene isprave
      	 String sql = " select poduzece from tkis "  +
		              " where sifkis = ? " +
		              "  and  poduzece = ? " ;
		              
	     PreparedStatement stmt_read = con.prepareStatement(sql);
	     stmt_read.setInt(1, Integer.parseInt(w_sifkis.getText().trim()));
	     stmt_read.setInt(2, Integer.parseInt(p_poduzece));
	     ResultSet rs = stmt_read.executeQuery();
		     if (!rs.next())    {
			     w_sifkis.requestFocus();
				 poruka.setForeground(Color.red);
				 poruka.setText( Fun.Convert("Knjigovodstvena isprava ne postoji ! "));                		
				 rs.close();
			     stmt_read.close();
			     return false;
		     }

            rs.close();
     		stmt_read.close();
	     return true ;
     }
	 catch (Exception sqle) {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return false;
	 }
}

/**
 * Takes the year as the text of w_datdok from character 6 onward. With dd/MM/yyyy that is the
 * four-digit year, which is compared with p_godina. A mismatch only shows a dialog and still
 * returns true; only a failure to read the year returns false.
 */
private boolean ctrl_godina() {
	 try {
		  
		 int godina = Integer.parseInt(w_datdok.getText().trim().substring(6)) ;
		 if (godina != Integer.parseInt( p_godina)) {
			   Fun.MsgDialog(f1,"Godina dokumenta nije jednaka godini unosa");
		 }
	     return true ;
     }
	 catch (Exception sqle) {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return false;
	 }
}


/**
 * Returns true if at least one tnormati_ok row exists for the article in this company and year.
 * "limit 1" stops at the first match, since only existence is needed.
 */
private boolean ctrl_normativ() {
	 try {
	 	// Citanje normativa
      	 String sql = "select sifart "  +
  		 		" from tnormati_ok  " +
  		 		" where          sifjel    = ? " +
  		 		" and     poduzece  = ? " +
      			" and     godina    = ? " +
  		 		" limit 1";

      	 PreparedStatement stmt_read = con.prepareStatement(sql);
      	 stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
      	 stmt_read.setInt(2, Integer.parseInt(p_poduzece));
      	 stmt_read.setInt(3, Integer.parseInt(p_godina));
      	 ResultSet rs = stmt_read.executeQuery();
    	 if (!rs.next())    {
			rs.close();
			stmt_read.close();
    		return false ;
    	 }
         rs.close();
	    stmt_read.close();
	    return true ;
   	 }
   	 catch (Exception sqle) {
   	   sqle.printStackTrace();
   	   System.out.println(sqle.getMessage());
   	   return false;
   	 }

}

/**
 * Reads the tchk row for program 'Ok25p03' with redni 1. It returns true only if that row exists
 * and its status is not 1; a missing row, status 1 or an error all give false.
 */
private boolean ctrl_strogoca () {
	boolean result =  false ;
   	try {
   	// Citanje parametra strogoca
  	String sql = "select t1.poduzece   , " + 
  	       "       t1.program    , " + 
  	       "       t1.redni      , " + 
  	       "       t1.opis       , " + 
  	       "       t1.status " + 
  	       "       from tchk t1 " +
  	       " where               poduzece =  ? " +
  	       " and   program  =    'Ok25p03'  " +
  	       " and   redni = 1 " ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next())    {
           if (Fun.myGetInt(rs,"status") == 1 ) {
	           result =  false ;
           }
           else {
	           result =  true ;
           }
        }
        else  {
	        result =  false ;
        }
		rs.close();
	    stmt_read.close();
    	return result;
   	 }
   	 catch (Exception sqle) {
   	   sqle.printStackTrace();
   	   System.out.println(sqle.getMessage());
   	   return false;
   	 }
}


/**
 * Checks that the entered code exists in tjelo for this company and year. On a match it fills
 * w_nazart for the table and w_jm for display.
 */
private boolean read_art() {
	 try {
      	 String sql = "select t1.sifjel , " + 
	               "       t1.nazjel , " + 
	               "       t1.jm    "+
 	 				" from tjelo t1 " +  
  	 				" where          t1.sifjel    = ? " +
  	 				" and     t1.poduzece  = ? " +
  	 				" and     t1.godina    = ? " ;

       		PreparedStatement stmt_read = con.prepareStatement(sql);
       		stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
       		stmt_read.setInt(2, Integer.parseInt(p_poduzece));
       		stmt_read.setInt(3, Integer.parseInt(p_godina));
       		ResultSet rs = stmt_read.executeQuery();
		 	if (!rs.next())    {
		 		poruka.setForeground(Color.red);
		 		poruka.setText( Fun.Convert("[ifra proizvoda ne postoji !! "));               		
     		 	w_sifart.requestFocus();
		 		stmt_read.close();
		 		return false ;
    	 	}
		 	w_nazart = rs.getString("nazjel") ;
		 	w_jm.setValue(new String(rs.getString("jm"))) ;
		 	
		 	// Ako je iz nekog razloga cijena = 0
		 	if (MyDouble.parseDouble(w_cijena.getText())  == 0) {
		 		 citaj_cijenu(w_sifart.getText().trim(), w_datdok.getText().trim() ) ;
		 	}
		
		 // Upozorenje i ako nema normativ
    	if (!ctrl_normativ()) {
     		poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert("Ne postoji normativ!"));
		 	// Ako je strogoca onda ne daje ulaz
    		if (!ctrl_strogoca()) {         			                	
            	return false;
    		}
    	}

	    stmt_read.close();
	     return true ;
	 }
	 catch (Exception sqle) {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return false;
	 }
        
}

    

/**
 * Saves the current entry row as item w_broj_stavke and mirrors it into the table. It then locks
 * the header and clears the item fields for the next entry. Any failed step returns false or
 * throws, so the caller rolls back everything done so far.
 */
private boolean ins_data() {
	 try {
		 
 		// A document number of 0 means the document is new. Numbering runs in a fixed order: read
 		// the 802 and 806 counters, write both back increased by one, then do the same for the 803
 		// counter.
 		int pom_dok = Integer.parseInt(w_brodok.getText()) ;
		// Novi dokument - dohvati brojeve dokumenta i veze
		if (pom_dok == 0) {
			// Citanje broja dokumenta
			 if (!citaj_broj_rac()) throw new Exception (" Greska kod citanja broja dokumenta !!");
			 // Update broj dokumenta
			 if (!update_broj_rac()) throw new Exception (" Greska kod update broja dokumenta !!");
             // Citanje broja veze
			 if (!citaj_broj_veze()) throw new Exception (" Greska kod citanja veze !!");
			 // Update broj Veze
			 if (!update_broj_veze()) throw new Exception (" Greska kod update broj veze !!");
		}
		// The document number written to the database is the invoice number.
		w_dokument.setValue(w_brodok.getText().trim()) ;
		// Dodavanje nove ili ispravak postojece stavke   
		if (w_ispravak == 0 ) {
			 if (!ins_stavka())  return false ;
		}
		else  {
			 if (!upd_stavka())  return false ;
		}
		 
		 // The row index is the item number minus 1, so item 3 goes into row 2. Quantity and price
		 // are rounded to two decimals for display only; the database keeps the parsed values.
		 jt.setValueAt(new Integer(w_broj_stavke),w_broj_stavke - 1,0);
		 jt.setValueAt(w_sifart.getText(),         w_broj_stavke - 1,1);
		 jt.setValueAt(w_nazart,                   w_broj_stavke - 1,2);
		 jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_kolicina.getText()),2)),   w_broj_stavke - 1,3);
		 jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_cijena.getText()),2)),     w_broj_stavke - 1,4);
 		// Sve onemogu}ujemo 
 		w_dokument.setEditable(false);
		w_datdok.setEditable(false);
		w_datusl.setEditable(false);
	    w_sifpart.setEditable(false);
	    w_sifkis.setEditable(false);
 	    w_virman.setEditable(false);
  	    w_dvo.setEditable(false);
  	    w_izjava.setEditable(false);
        Cvrplac.getComponent(0).setEnabled(false);
	    Csifpart.getComponent(0).setEnabled(false);
 	    Csifkis.getComponent(0).setEnabled(false);

	    
 	    
 	    
		// Idi na unos nove stavke----------------------
	    w_sifart.setValue(new Integer(0));
		w_kolicina.setValue(new Double(0));
		w_cijena.setValue(new Double(0));
		w_nazart = "" ;
        w_sifart.requestFocus();
        
	    // In insert mode the next item simply takes the following number. After an update, the
	    // first blank table row is found again, the article field locked by citaj_stavku is
	    // reopened, and the mode returns to insert.
	    if (w_ispravak == 0 ) {
	        w_broj_stavke++;
	    }
	    else {
           citaj_broj_stavke () ;
        w_sifart.setEditable(true);
        Tsifart.getComponent(0).setEnabled(true);
        w_sifart.requestFocus();
        w_ispravak = 0  ;
	    }
	    
	    
		  return true ;
	  }
	  catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	  }
}

/**
 * Reads the current counter from the tbroj row with sifdok 803 for this company and year, with oj
 * 0, into w_veza. A missing row returns false with a message.
 */
private boolean citaj_broj_veze() {
	 try {
    	 String sql = "select broj " +
    				  "          from tbroj        where poduzece  = ? " +
    				  "   and godina    = ? " +
    				  "   and oj        = 0 "      +
    				  "   and sifdok    = 803 " ;

     	 PreparedStatement stmt_read = con.prepareStatement(sql);
     	 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
     	 stmt_read.setInt(2, Integer.parseInt(p_godina));
     	 ResultSet rs = stmt_read.executeQuery();
    	 if (rs.next())    {
    	 	w_veza.setValue(new Integer(rs.getInt("broj")));
			rs.close();
        	stmt_read.close();
        	return true;
    	 }
 		 poruka.setForeground(Color.red);
		 poruka.setText( Fun.Convert("Broj 803 misteriozno nestao :)) "));                		
		 rs.close();
    	 stmt_read.close();
     	 return false ;
  	 }
  	 catch (Exception sqle) {
  	   sqle.printStackTrace();
  	   System.out.println(sqle.getMessage());
  	   return false;
  	 }
}

/**
 * Writes w_veza + 1 back to the same tbroj row. For example, a read value of 41 leaves 42 stored,
 * ready for the next new document.
 */
private boolean update_broj_veze() {
	 try {
         PreparedStatement stmt =   con.prepareStatement(
 		 	        		"update tbroj "       +
 		 		    		" set broj = ?     " +  // 1 
  		 		     		" where poduzece  = ? " +  // 2
  		 		     		" and godina    = ? " +  // 3
 		 		     		"  and oj        = 0 "      +
  		 		     		"   and sifdok    =  803 ");
 
			stmt.setInt(1, Integer.parseInt(w_veza.getText()) + 1  );
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.executeUpdate();
 
	     return true ;	
 	 }
	 catch (Exception sqle) {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return false;
	 }
}

/**
 * Reads two counters, sifdok 802 into w_brodok and then sifdok 806 into w_brodok_fis. If either
 * row is missing, it returns false, and w_brodok may already hold the first value.
 */
private boolean citaj_broj_rac() {
	 try {
    	 String sql = "select broj " +
    				  "          from tbroj        where poduzece  = ? " +
    				  "   and godina    = ? " +
    				  "   and oj        = 0 "      +
    				  "   and sifdok    = 802 " ;

     	 PreparedStatement stmt_read = con.prepareStatement(sql);
     	 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
     	 stmt_read.setInt(2, Integer.parseInt(p_godina));
     	 ResultSet rs = stmt_read.executeQuery();
    	 if (!rs.next())    {
    	 	 poruka.setForeground(Color.red);
		 	 poruka.setText( Fun.Convert("Broj 802 misteriozno nestao :)) "));                		
			 rs.close();
     	 	 stmt_read.close();
     	 	 return false ;
    	 }
    	 w_brodok.setValue(new Integer(rs.getInt("broj")));
    	 rs.close();
     	 stmt_read.close();
    	 
    	 sql = "select broj " +
   				  "          from tbroj        where poduzece  = ? " +
   				  "   and godina    = ? " +
   				  "   and oj        = 0 "      +
   				  "   and sifdok    = 806 " ;

    	 stmt_read = con.prepareStatement(sql);
    	 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    	 stmt_read.setInt(2, Integer.parseInt(p_godina));
    	 rs = stmt_read.executeQuery();
    	 if (rs.next())    {
    	 	w_brodok_fis.setValue(new Integer(rs.getInt("broj")));
			rs.close();
        	stmt_read.close();
        	return true;
    	 }
 		 poruka.setForeground(Color.red);
		 poruka.setText( Fun.Convert("Broj 806 misteriozno nestao :)) "));                		
		 rs.close();
    	 stmt_read.close();
     	 return false ;
  	 }
  	 catch (Exception sqle) {
  	   sqle.printStackTrace();
  	   System.out.println(sqle.getMessage());
  	   return false;
  	 }
}



// Ocitavanje cijene ako nije definirana
private void  citaj_cijenu(String w_sifart, String w_datum) {
    // Picks the newest price dated on or before the document date. Rows are sorted by datcij
    // descending, so the first row is the latest one that qualifies; with no row, the price field
    // is left unchanged.
    try {
	   	 String sql = "select cijena " +
    				" from tcijena_ok    " +
    				" where poduzece  = ? " +
    	            "   and sifjel    = ? " +
    	            "   and datcij   <= ? " +
					" order by datcij desc" ;

     	 PreparedStatement stmt_read = con.prepareStatement(sql);
     	 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
     	 stmt_read.setInt(2, Integer.parseInt(w_sifart));
     	 // Rearranges the field text into yyyyMMdd by taking the year from character 6 onward,
     	 // then the month and day. For example, text in dd/MM/yyyy form becomes the year digits
     	 // followed by the month and day.
     	 stmt_read.setString(3, w_datum.substring(6) + w_datum.substring(3,5) + w_datum.substring(0,2));
     	 ResultSet rs = stmt_read.executeQuery();
    	 if (rs.next())    {
	    	w_cijena.setValue(new Double(Fun.myGetDouble(rs,"cijena"))) ;
    	 }
    	 rs.close();
     	 stmt_read.close();
	}
	catch (Exception sqle) {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	}
}



/**
 * Writes w_brodok + 1 to the 802 counter and w_brodok_fis + 1 to the 806 counter. Each counter
 * then holds the next free value.
 */
private boolean update_broj_rac() {
		try {
	     	    PreparedStatement stmt =   con.prepareStatement(
		 	        		"update tbroj "       +
		 		    		" set broj = ?     " +  // 1 
		 		     		" where poduzece  = ? " +  // 2
		 		     		" and godina    = ? " +  // 3
		 		     		"  and oj        = 0 "      +
		 		     		"   and sifdok    =  802 ");
	
				stmt.setInt(1, Integer.parseInt(w_brodok.getText()) + 1  );
				stmt.setInt(2, Integer.parseInt(p_poduzece));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.executeUpdate();

	     	    stmt =   con.prepareStatement(
		 	        		"update tbroj "       +
		 		    		" set broj = ?     " +  // 1 
		 		     		" where poduzece  = ? " +  // 2
		 		     		" and godina    = ? " +  // 3
		 		     		"  and oj        = 0 "      +
		 		     		"   and sifdok    =  806 ");
	
				stmt.setInt(1, Integer.parseInt(w_brodok_fis.getText()) + 1  );
				stmt.setInt(2, Integer.parseInt(p_poduzece));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.executeUpdate();
 
		     return true ;	
	     }
 		 catch (Exception sqle) {
 		   sqle.printStackTrace();
 		   System.out.println(sqle.getMessage());
 		   return false;
 		 }
}


/**
 * Inserts one tizdap_ok row from the header fields and the entry row, using w_broj_stavke as
 * redbr. prenos is written as 0, and the remaining bookkeeping columns are filled with empty
 * strings, a null date and zeros.
 */
private boolean ins_stavka() {
	try {
    PreparedStatement stmt =   con.prepareStatement(
		 		    "insert into tizdap_ok ( " +
		 		    "   poduzece " +
		 		    " , godina   " +
		 		    " , brodok   " +
		 		    " , datdok   " +
		 		    " , veza     " +
		 		    " , sifpart  " +
		 		    " , sifkis   " +
		 		    " , redbr    " +
		 		    " , sifart   " +
		 		    " , kolicina " +
		 		    " , cijena   " +
		 		    " , prenos   " +
		 		    " , dokument " +
		 		    " , tip      " +
		 		    " , izjava   " +
		 		    " , dvo      " +
		 		    " , virman   " +
		 		    " , red1     " +
		 		    " , red2     " +
		 		    " , red3     " +
		 		    " , red4     " +
		 		    " , datupl   " +
		 		    " , got      " +
		 		    " , zir      " +
		 		    " , nar      " +
		 		    " , komentar " +
		 		    " , datusl   " +
		 		    " , brodok_fis  " +
		 		    " , izvoz     " +
		 		    " ) values " +
		 		    "(?,?,?,?,?, " +
		 		     "?,?,?,?,?, " +
		 		     "?,?,?,?,?, " +
		 		     "?,?,?,?,?, " +
		 		     "?,?,?,?,?, " +
		 		     "?,?,?,?   " +
		 		     ")"         
  			  ) ;

  
/* 1  */   stmt.setInt   (1,  Integer.parseInt(p_poduzece));           
/* 2  */   stmt.setInt   (2,  Integer.parseInt(p_godina));           
/* 3  */   stmt.setInt   (3,  Integer.parseInt(w_brodok.getText().trim()));           
		   // java.sql.Date.valueOf needs yyyy-MM-dd, so the day, month and year are cut out of the
		   // field text by position and reassembled. Text that does not give a valid date makes
		   // this method return false before anything is executed.
		   try {
				// datum dokumenta
	 		    String ddd = w_datdok.getText()   ;
				String dday = ddd.substring(0,2)  ;
				String dmonth = ddd.substring(3,5)  ;
				String dyear = ddd.substring(6)  ;
	    	    String novi_datum = dyear + "-" + dmonth + "-" + dday  ; 
	  	        stmt.setDate(4, java.sql.Date.valueOf(novi_datum));      
				}
			 catch(Exception sqlf) {
				System.out.println(sqlf);
				return false ;
			}
	/* 5  */   stmt.setInt   (5,  Integer.parseInt(w_veza.getText().trim()));           
	/* 6  */   stmt.setInt   (6,  Integer.parseInt(w_sifpart.getText().trim()));           
	/* 7  */   stmt.setInt   (7,  Integer.parseInt(w_sifkis.getText().trim()));           
	/* 8  */   stmt.setInt   (8,  w_broj_stavke);           
	/* 9  */   stmt.setInt   (9,  Integer.parseInt(w_sifart.getText().trim()));           
	/* 10 */   stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));                              
	/* 11 */   stmt.setDouble(11, MyDouble.parseDouble(w_cijena.getText().trim()));                              
	/* 12 */   stmt.setInt   (12, 0);           
	/* 13 */   stmt.setString(13, w_dokument.getText().trim());
	/* 14 */   stmt.setInt   (14, Integer.parseInt(w_tip.getText().trim()));           
    /* 15 */   stmt.setString(15, w_izjava.getText());           
	/* 16 */   stmt.setInt   (16, Integer.parseInt(w_dvo.getText().trim()));           
    /* 17 */   stmt.setString(17, w_virman.getText());           
    /* 18 */   stmt.setString(18, "");           
    /* 19 */   stmt.setString(19, "");           
    /* 20 */   stmt.setString(20, "");           
    /* 21 */   stmt.setString(21, "");           
	/* 22 */   stmt.setDate  (22, null);           
	/* 23 */   stmt.setDouble(23, 0);           
	/* 24 */   stmt.setDouble(24, 0);           
	/* 25 */   stmt.setDouble(25, 0);           
	/* 26 */   stmt.setString(26, w_komentar.getText()); 
	
	/* 27 */   try {
				// Datum usluge dokumenta
	 		    String ddd = w_datusl.getText()   ;
				String dday = ddd.substring(0,2)  ;
				String dmonth = ddd.substring(3,5)  ;
				String dyear = ddd.substring(6)  ;
	    	    String novi_datum = dyear + "-" + dmonth + "-" + dday  ; 
	  	        stmt.setDate(27, java.sql.Date.valueOf(novi_datum));      
				}
			 catch(Exception sqlf) {
				System.out.println(sqlf);
				return false ;
			}
	/* 28 */   stmt.setInt   (28, Integer.parseInt(w_brodok_fis.getText())) ;
	/* 29 */   stmt.setInt   (29, w_izvoz);           
	
		stmt.executeUpdate();
		
		stmt.close();

 		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
        
		return true ;
	}
	catch (Exception sqle) {
    	sqle.printStackTrace();
	   	System.out.println(sqle.getMessage());
		return false ;
	}
}

/**
 * Changes only quantity, price and tip of the item identified by company, year, document number,
 * link number and item number. The article and header are left as stored, which matches
 * citaj_stavku locking the article field.
 */
private boolean upd_stavka() {
 
	  try {
	  
	  PreparedStatement stmt =   con.prepareStatement(
		 	        "update  tizdap_ok set " +
		 		    " kolicina = ?  " +     //  1
		 		    " , cijena   = ?  " +     //  2
		 		    " , tip      = ?    " +     //  3
		 		    " where             " +
	  		 		" poduzece =  ? " +     //  4
	  		 		"  and   godina   =  ? " +     //  5
	  		 		"  AND   brodok   =  ? " +     //  6
	  		 		"  AND   veza     =  ? " +     //  7
	  		 		"  AND   redbr    =  ? ");     //  8

			stmt.setDouble(1, MyDouble.parseDouble(w_kolicina.getText().trim()));   
			stmt.setDouble(2, MyDouble.parseDouble(w_cijena.getText().trim()));   
			stmt.setInt(3, Integer.parseInt(w_tip.getText().trim()));   
			stmt.setInt(4, Integer.parseInt(p_poduzece));
			stmt.setInt(5, Integer.parseInt(p_godina));
			stmt.setInt(6, Integer.parseInt(w_brodok.getText().trim()));
			stmt.setInt(7, Integer.parseInt(w_veza.getText().trim()));
			stmt.setInt(8, w_broj_stavke);

 		  	stmt.executeUpdate();
		    
 		    stmt.close();
		
			
	 		poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

		    
		  return true ;
	  }
	  catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	  }
   	
}


/**
 * Deletes item w_broj_stavke and then moves every later item of the document down by one, keeping
 * item numbers contiguous. For example, deleting item 2 of 4 turns items 3 and 4 into 2 and 3.
 */
private boolean brisi_stavku() {
	  try {
	  
	  PreparedStatement stmt =   con.prepareStatement(
		 	        "delete from tizdap_ok   " +
		 		    " where             " +
	  		 		" poduzece =  ? " +
	  		 		"  and   godina   =  ? " +
	  		 		"  AND   brodok   =  ? " +
	  		 		"  AND   veza     =  ? " +
	  		 		"  AND   redbr    =  ? ");
	  		stmt.setInt(1, Integer.parseInt(p_poduzece));
	  		stmt.setInt(2, Integer.parseInt(p_godina));
	  		stmt.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
	  		stmt.setInt(4, Integer.parseInt(w_veza.getText().trim()));
	  		stmt.setInt(5, w_broj_stavke);
 		  	stmt.executeUpdate();
 		    stmt.close();
		    
	  		stmt =   con.prepareStatement(
		 	        "update tizdap_ok   " +
		 		    " set redbr = redbr - 1 where             " +
	  		 		" poduzece =  ? " +
	  		 		"  and   godina   =  ? " +
	  		 		"  AND   brodok   =  ? " +
	  		 		"  AND   veza     =  ? " +
	  		 		"  AND   redbr    >  ? ");
	  		stmt.setInt(1, Integer.parseInt(p_poduzece));
	  		stmt.setInt(2, Integer.parseInt(p_godina));
	  		stmt.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
	  		stmt.setInt(4, Integer.parseInt(w_veza.getText().trim()));
	  		stmt.setInt(5, w_broj_stavke);
 		  	stmt.executeUpdate();
 		    stmt.close();
		
	 		poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			// The table is cleared and then rebuilt by citaj_podatke. citaj_podatke uses the same
			// connection, so inside the open transaction it already sees the delete and the
			// renumbering.
			clear_table() ;

	
			// Zaglavlje onemogu}ujem, unos stavke omogu}ujem
	 		w_dokument.setEditable(false);
			w_datdok.setEditable(false);
			w_datusl.setEditable(false);
		    w_sifpart.setEditable(false);
		    w_sifkis.setEditable(false);
	 
	 		Csifpart.getComponent(0).setEnabled(false);
	 	    Csifkis.getComponent(0).setEnabled(false);
	 	    
	 	 		w_sifart.setValue(new Integer(0));
		w_kolicina.setValue(new Double(0));
		w_cijena.setValue(new Double(0));
		w_nazart = "" ;
		
        w_sifart.setEditable(true);
        Tsifart.getComponent(0).setEnabled(true);
        
		w_ispravak = 0 ;
 		// citaj_podatke also sets w_broj_stavke to the new last number plus 1. For example, after
 		// deleting the only item, clear_table sets it to 0, no rows are read, and it becomes 1.
 		citaj_podatke() ;
	    w_sifart.requestFocus();

		  return true ;
	  }
	  catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	  }
   	
}


/**
 * Reloads the whole document ordered by item number. Header fields come from item 1, and every
 * item is written into table row redbr - 1. The left join keeps items whose article is missing
 * from tjelo.
 */
private boolean citaj_podatke() {
	 try {
     	 String sql = " select    t1.datdok   , " +
         				  	"   t1.sifpart  , " +
   				  			"   t1.sifkis   , " + 
   				  			"   t1.redbr    , " + 
   				  			"   t1.sifart   , " +
   							"   t1.kolicina , " + 
   							"   t1.cijena   , " + 
   							"   t1.prenos   , " + 
   							"   t1.dokument , " +
   							"   t1.virman   , " + 
   							"   t1.dvo      , " +
		 		     	  	"   t1.izjava   , " + 
                        	"   t1.komentar   , " + 
		 		     	  	"   t1.dokument   , " + 
		 		     	  	"   t1.tip      , " + 
		 		     	  	"   t1.datusl   , " + 
		 		     	  	"   t1.brodok_fis, " + 
		 		     	  	"  t2.nazjel as nazart   , " + 
         				  	"  t2.jm     as jmjere  " +
         				  	"   from tizdap_ok  t1 " +
         				  	" left join tjelo t2  on " + 
         				  	"              t1.poduzece =  t2.poduzece " +
         				  	"         and  t1.sifart   =  t2.sifjel " +
         				  	"         and  t1.godina   =  t2.godina " +
   			  		 		" where         t1.poduzece =  ? " +
   			  		 		"  and   t1.godina   =  ? " +
   			  		 		"  and   t1.brodok   =  ? " +
   			  		 		"  and   t1.veza     =  ? " +
   			  		 		" order by t1.redbr asc" ;

      	 PreparedStatement stmt_read = con.prepareStatement(sql);
      	 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      	 stmt_read.setInt(2, Integer.parseInt(p_godina));
      	 stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
      	 stmt_read.setInt(4, Integer.parseInt(w_veza.getText().trim()));
      	 ResultSet rs = stmt_read.executeQuery();
      	// Holds the prenos value of the last row read. A value above 0 marks the document as
      	// already processed, and this method then locks item entry.
      	int p_prenos = 0;
      	double   pom_sum  = 0 ;

      	 while (rs.next())    {
		 	w_broj_stavke = rs.getInt("redbr");
  		 	if (w_broj_stavke == 1) {
  		 		w_dokument.setValue(new String(rs.getString("dokument")));
  		 		// datum dokumenta
  		 		try {
  		 			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	  		 		w_datdok.setValue(datpom.parse(rs.getString("datdok")));             
  		 		}
  				catch (Exception sqlf) {
		  			w_datdok  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  				}
  		 		try {
  		 			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	  		 		w_datusl.setValue(datpom.parse(rs.getString("datusl")));             
  		 		}
  				catch (Exception sqlf) {
		  			w_datusl  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  				}
  				
  		 		w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
  	 	 		w_sifkis.setValue(new Integer(rs.getInt("sifkis")));
  	 	 		w_dvo.setValue(new Integer(rs.getInt("dvo")));
  		 		w_virman.setValue(new String(rs.getString("virman")));
  		 		w_izjava.setValue(new String(rs.getString("izjava")));
  		 		w_komentar.setText(new String(Fun.myGetString(rs,"komentar")));
  		 		w_brodok_fis.setValue(new Integer(rs.getInt("brodok_fis")));
  		 	}	 	 	
            jt.setValueAt(new Integer(w_broj_stavke),w_broj_stavke - 1,0);
  		 	jt.setValueAt(new Integer(Fun.myGetInt(rs,"sifart")), w_broj_stavke - 1,1);
  		 	jt.setValueAt(new String(Fun.myGetString(rs, "nazart")), w_broj_stavke - 1,2);
  		 	jt.setValueAt(new Double(Fun.myGetDouble(rs,"kolicina"))   , w_broj_stavke - 1,3);
  		 	jt.setValueAt(new Double(Fun.myGetDouble(rs,"cijena"))     , w_broj_stavke - 1,4);
     		pom_sum  = pom_sum + (Fun.round(rs.getDouble("cijena")*rs.getDouble("kolicina"),2) );
  		 	p_prenos = Fun.myGetInt(rs,"prenos") ;
        }
        // Sve onemogu}ujem
  		w_dokument.setEditable(false);
		w_datdok.setEditable(false);
		w_datusl.setEditable(false);
	    w_sifpart.setEditable(false);
	    w_sifkis.setEditable(false);
 	    w_virman.setEditable(false);
  	    w_izjava.setEditable(false);
  	    w_komentar.setEditable(false);
  	    w_dvo.setEditable(false);
        
        w_sifart.setEditable(true);
		w_kolicina.setEditable(true);
		w_cijena.setEditable(true);
 	 	Csifpart.getComponent(0).setEnabled(false);
 	    Csifkis.getComponent(0).setEnabled(false);
	    Cvrplac.getComponent(0).setEnabled(false);
	    wkomentar.setEnabled(false);
	    
	    
	    
		// Idi na unos nove stavke
	    w_sifart.setValue(new Integer(0));
	    w_kolicina.setValue(new Double(0));
		w_cijena.setValue(new Double(0));
		w_nazart = "" ;
 		w_tip.setValue(new Integer(0));

	    // After the loop, w_broj_stavke holds the last item number read. Adding one makes it the
	    // number for the next new item.
	    w_broj_stavke++;
	    w_sifart.requestFocus();
	    
	    
	    // This returns false after locking the item fields. The return value is not checked in the
	    // constructor, and brisi_stavku ignores it too, so the lock and the message are what stop
	    // further edits.
	    if (p_prenos > 0) {
            w_sifart.setEditable(false);
			w_kolicina.setEditable(false);
			w_cijena.setEditable(false);
		 	poruka.setForeground(Color.red);
  			poruka.setText("Dokument je prošao obradu i ne može se mijenjati.");
  			return false ;
	    }
         
		rs.close();
        stmt_read.close();
        return true;
   	 }
   	 catch (Exception sqle) {
   	   sqle.printStackTrace();
   	   System.out.println(sqle.getMessage());
   	   return false;
   	 }
}


/**
 * Loads the item shown in table row p_bst for editing. The item number is taken from column 0 of
 * that row rather than from the row index, and becomes w_broj_stavke.
 */
private boolean citaj_stavku(int p_bst) {
 	 try {
    		int i            = 0 ;  // broj na ekranu
             
              i = Integer.parseInt(jt.getValueAt(p_bst,0).toString()) ;
              w_broj_stavke = i;
              // Citanje stavke
              try {
		     	 String sql = " select    t1.sifart   , " +
         				  	  "   t1.kolicina , " + 
   							  "   t1.cijena   , " + 
   							  "   t1.tip   , " + 
		 		     	  	  "  t2.nazjel as nazart   , " + 
         				  	  "  t2.jm     as  jmjere "  +
         				  	  "   from tizdap_ok t1 " +
         				  	  " left join tjelo t2  on " + 
         				  	  "              t1.poduzece =  t2.poduzece " +
         				  	  "         and  t1.sifart   =  t2.sifjel " +
         				  	  "         and  t1.godina   =  t2.godina " +
         				  	  " where         t1.poduzece =  ? " +
         				  	  "  and   t1.godina   =  ? " +
     	 			  		  "  and   t1.brodok   =  ? " +
   			  		 		  "  and   t1.veza     =  ? " +
         				  	  "  and   t1.redbr    =  ? " ;


	      		PreparedStatement stmt_read = con.prepareStatement(sql);
	      		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	      		stmt_read.setInt(2, Integer.parseInt(p_godina));
	      		stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
	      		stmt_read.setInt(4, Integer.parseInt(w_veza.getText().trim()));
	      		stmt_read.setInt(5, w_broj_stavke);
	      		ResultSet rs = stmt_read.executeQuery();
				if (rs.next())    {
			        i =      Integer.parseInt(jt.getValueAt(p_bst,1).toString())     ;
					w_sifart.setValue(new Integer(rs.getInt("sifart")));   
					w_kolicina.setValue(new Double(rs.getDouble("kolicina")));                    
					w_cijena.setValue(new Double(rs.getDouble("cijena")));                    
					w_tip.setValue(new Integer(rs.getInt("tip")));                    
					
				}
				rs.close();
		        stmt_read.close();
  		 	}
 	  		catch (Exception sqle) {
	            w_sifart.setEditable(false);
				w_kolicina.setEditable(false);
				w_cijena.setEditable(false);
			 	poruka.setForeground(Color.red);
	  			poruka.setText("Greška kod čitanja stavke !!!");
		   	    sqle.printStackTrace();
		   	    System.out.println(sqle.getMessage());
	  		}
            // The article field is locked so that only quantity, price and tip can change, the
            // same columns upd_stavka writes. w_ispravak = 1 turns the next OK into an update.
            w_sifart.setEditable(false);
 			Ctip.getComponent(0).requestFocus();
            w_ispravak = 1  ;
            return true;
   	 }
   	 catch (Exception sqle) {
   	   sqle.printStackTrace();
   	   System.out.println(sqle.getMessage());
   	   return false;
   	 }
}

/**
 * Builds the blank starting data for the table: wbrojac rows of eight slots, of which the table
 * uses the first five. Text columns get "" and the quantity and price columns get Double 0.
 */
private Object[][] getFileStats() {

	Object results[][]  = new Object[wbrojac][8] ;
    // Prazne stavke tablice 
    int i = 0;
    double value = 0 ;
     for(i = 0; i < wbrojac; i++) {
		results[i][0] = "";
		results[i][1] = "";
		results[i][2] = "";
		
		value = 0 ;
		results[i][3] = new Double(value);
		results[i][4] = new Double(value);
		
	}
    return results;
}

/**
 * Reads the first tchk row for program 'Ok25p03_1', ordered by the first three columns, and parses
 * its fifth column into w_dali_konsum. It returns true even when the query fails.
 */
private boolean read_chk() {
	 try { 

         String sql = "select * from tchk where  poduzece     = ? " +
       	 				" and program  = 'Ok25p03_1' "      +
       	 				" order by 1,2,3 ";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece));
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next())    {
         	w_dali_konsum = Integer.parseInt(rs.getString(5));
   	     }
         rs.close();
	     stmt_read.close();
     }
	 catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	 }
	 return true ;
}

/**
 * Finds the first table row whose column 0 does not parse to a number above 0, and sets
 * w_broj_stavke to that row index plus 1. For example, with rows 0 to 2 filled it gives 4. If
 * every row is filled, the value stays 0.
 */
private boolean citaj_broj_stavke() {


		int i = 0;
		int ipart = 0;
        w_broj_stavke = 0;
        for(i = 0; i < wbrojac; i++) {
			try {
	             ipart =  Integer.parseInt(jt.getValueAt(i,0).toString());
			}
			catch (Exception sqle) {
		      ipart = 0;
			}

	 		if (ipart == 0) {
           		w_broj_stavke = i+1;
	     		break;
			}
     	}
 		poruka.setText(Fun.Convert(" "));

     return true;
}

/**
 * Blanks every row the same way getFileStats does, with Double 0 in the numeric columns for
 * DecimalRenderer. It also resets both the item number and the edit mode.
 */
private boolean clear_table() {


int i = 0;
w_broj_stavke = 0;
w_ispravak = 0 ;
for(i = 0; i < wbrojac; i++) {
			jt.setValueAt("",     i,  0);
			jt.setValueAt("",     i,  1);
			jt.setValueAt("",     i,  2);
			jt.setValueAt(new Double(0),  i,  3);
			jt.setValueAt(new Double(0),  i,  4);
     	}

     return true;
     }

   /**
    * Right-aligned renderer that formats a cell value with the given DecimalFormat. A null value
    * shows as empty text, and any other non-Double value fails the cast.
    */
   class DecimalRenderer extends DefaultTableCellRenderer {
      DecimalFormat formatter;
      DecimalRenderer(String pattern) {
         this(new DecimalFormat(pattern));
      }
      DecimalRenderer(DecimalFormat formatter) {
         this.formatter = formatter;
         setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public void setValue(Object value) {
         setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
      }
   }


   
	/**
	 * Builds a second frame from the same arguments and stores it in the frame field before
	 * showing it. The frame this method is called on is not shown.
	 */
	public  void	main_1(String[] args, Ok25p03   prnt ) throws ParseException {
		        frame = new  Ok25p03_1(args, prnt);
                frame.setVisible(true);
    		}

    /**
     * Builds one frame and shows it.
     */
    public static void main (String args[], Ok25p03   prnt )  throws ParseException  {  
           Ok25p03_1 m = new  Ok25p03_1(args, prnt) ;
           m.setVisible(true);
                 }
    
    };
