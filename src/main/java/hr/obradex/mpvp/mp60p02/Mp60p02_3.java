/*
 * Edits one list document for a company, store and year taken from the constructor arguments: a
 * header row in t_tliste_gla and numbered item rows in t_tliste_sta. The constructor loads
 * settings, opens the database, reads check flags and builds the header fields, the item fields
 * and a 999-row table; when a document number is passed, citaj_podatke loads that list. Typing an
 * article code runs ctrl_art, which resolves the code as an article number, character code,
 * barcode or supplier code and then fills name, stock, sales and price. The OK button checks
 * everything with ctrl_all; then, between one commit and rollback, ins_data takes a list number
 * and writes a header when the list is new, and inserts or updates the item. Table row index and
 * item number redbr are kept in step as row = redbr - 1, and w_broj_stavke with w_ispravak decide
 * whether the next save inserts or updates; ins_asortiman, ins_asortiman_skla and ins_izdatnica
 * add many items at once.
 */
package hr.obradex.mpvp.mp60p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.artikli.artikli_button;
import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp21p01.Mp21p01_101;
import hr.obradex.mpvp.mp60p10.Mp60p10;
import hr.obradex.mpvp.mp60p11.Mp60p11;
import hr.obradex.mpvp.mp60p12.Mp60p12;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.TartikliCIJE_ZAL_ComboC;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose fields hold the whole state of one open document; the shared item fields and
 * tartikli_* cache are written by the lookups and read by the save methods, so those must run in
 * lookup-then-save order.
 */
public class Mp60p02_3 extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;
    
    /**
     * Base name of the help PDF; the help button opens helpDirectory/Mp60p02_3.pdf.
     */
    public String w_prghelp = "Mp60p02_3";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    /**
     * Connection settings read from the IniXml options in the constructor, each with N/A passed as
     * the fallback when the key is missing.
     */
    public String dbDriver = ""; 
    public String dbUrl = "";
    public String dbUser = ""; 
    public String dbPassword = "";

    String dateFormat = "";
    
    /**
     * Shared connection; the constructor opens it through DriverManager, and most methods later
     * replace it with IniXml.getConnection() right before they query.
     */
    public Connection con;

    /**
     * Session values from args[0] to args[6]: company, level, warehouse, store, year, status and
     * operator. The numeric ones are spliced into SQL text and passed to Integer.parseInt, so they
     * must hold digits.
     */
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";  

    /**
     * Flag from the Mp25p01_art check set, handed to the article combo together with company,
     * store and year.
     */
    public int w_dali_sa_zalihama0 = 0;
    
    /**
     * When 1, read_art_1 and read_art_1_1 reject an article that ctrl_dobavljac refuses, for every
     * list type except 1.
     */
    public int w_dali_cije_dob = 0;
    /**
     * When 0 the document-quantity field starts disabled and out of the tab order.
     */
    public int w_dali_kol_doc = 0;
	   /**
	    * Article number found by the alternate lookups read_art_2, read_art_3 and read_art_4, and
	    * also set by the full lookups; ctrl_art and ctrl_all pass it on to the full lookup.
	    */
	   public String       temp_art = "";
	   /**
	    * Cache of the article last resolved by read_art_1 or read_art_1_1; ins_stavka and
	    * upd_stavka store tartikli_sifart, and ins_data and the bulk methods clear these after a
	    * save.
	    */
	   public int          tartikli_sifart = 0;
	   public String       tartikli_nazart = "";
	   public String       tartikli_ambalaza = "";
	   public int          tartikli_sifrogr = 0;
	   public int          tartikli_sifpor = 0;
	   public double       tartikli_kolicina = 0;
	   public double       tartikli_sadrjm = 0;
	   public double       tartikli_pakoart = 0;
	   public double       tartikli_izlaz7 = 0;
	   public double       tartikli_izlaz15 = 0;
	   public double       tartikli_stazal = 0;
	   /**
	    * Candidate prices filled by read_art_1: the tcijene price in tartikli_mpcije and the
	    * receipt-derived values in the other three; p_tip_cijene picks the one copied into
	    * w_cijena.
	    */
	   public double          tartikli_mpcije = 0;
	   public double          tartikli_vpcije = 0;
	   public double          tartikli_nabcije = 0;
	   public double          tartikli_fakcije = 0;
	   /**
	    * Document number from args[8]; above 0 the constructor opens that list, 0 starts a new
	    * one.
	    */
	   public int p_brodok=0;
	   /**
	    * List type from args[9]; a nonzero value is preset and the type field and combo are
	    * locked.
	    */
	   public int p_tip_liste=0;
	   /**
	    * Price type read from t_tip_liste by citaj_tip_liste: 0 selects tartikli_mpcije, 1
	    * tartikli_vpcije, 2 tartikli_nabcije and 3 tartikli_fakcije in read_art_1.
	    */
	   public int p_tip_cijene=0;
	   
	   public int w_stavka=0;  
	   public int wmjezad = 0;
	   public String p_datumk="";
	   String stdateFormat = "dd.MM.yyyy";
	   /**
	    * Static target field for Mp25p01_art; the search button sets it to w_sifart just before
	    * the call.
	    */
	   public static JComponent p_artikal;

           JLabel l1_sifart;
           JLabel l1_nazart;
           JLabel poruka;
           JLabel linija;
           JLabel linija1;

	   public String werrmsg = "";

           public JFormattedTextField w_tipliste;
           /**
            * Document date; ins_glava stores it, and read_art_1 uses it as the cut-off of the
            * list-type 35 receipt search.
            */
           final     JDateChooser w_datum;  
           public JFormattedTextField w_broj_liste;
           JTextArea w_komentar_gla;
           public JFormattedTextField w_status;
           public JFormattedTextField w_sifpart;
	   /**
	    * Combos bound to their code fields; their first child component is enabled and disabled in
	    * step with the field, for example when a saved list locks its header.
	    */
	   public T_tipliste_Combo Ctipliste;
	   public Tpartner_Combo  Csifpart;
	   public TartikliCIJE_ZAL_ComboC Csifart;


           public JFormattedTextField w_redbr;
           public JFormattedTextField w_sifart;
           public JFormattedTextField w_kolicina;
           public JFormattedTextField w_cijena;
           public JFormattedTextField w_novacij;
           public JFormattedTextField w_iznos;
           public JFormattedTextField w_total;
           public JFormattedTextField w_kolicina_doc;
           JTextArea w_komentar_art;
           public JFormattedTextField w_izlaz7;
           public JFormattedTextField w_izlaz15;
           public JFormattedTextField w_stazal;
           public JFormattedTextField w_sadrjm;
           public JFormattedTextField w_pakoart;
           public JFrame frame;
	   public Tpartner_Combo   Tsifart;
	   /**
	    * Calling window; pomrefresh is called on it when this frame closes and after a successful
	    * delete.
	    */
	   Mp60p02_2 parent ;
	   /**
	    * Self reference used inside anonymous listeners, where this would mean the listener, to
	    * pass this frame to other windows.
	    */
	   Mp60p02_3 f1;
           private JTable jt;
           /**
            * Number of preallocated table rows; items numbered 1 to 999 can be shown, at rows 0 to
            * 998.
            */
           public int wbrojac = 999;
           public String w_nazart = "";
           /**
            * Item number in play: after citaj_broj_stavke the first free number for an insert,
            * after citaj_stavku the item loaded for correction. ins_stavka, upd_stavka,
            * brisi_stavku and the table writes in ins_data all use it as the redbr key.
            */
           public int w_broj_stavke = 0;
           public int insert_primka = 0;
           /**
            * 0 makes the next OK insert a new item, 1 makes it update item w_broj_stavke;
            * citaj_stavku sets 1, and ins_data, citaj_podatke, clear_table and brisi_stavku put it
            * back to 0.
            */
           public int w_ispravak = 0;
           /**
            * Amount of the item loaded for correction; ins_data subtracts it from the total so the
            * corrected amount replaces the old one instead of being added on top.
            */
           public double w_old_vrije = 0;
           /**
            * Value of the header column narudzba; when nonzero, ctrl_dobavljac only accepts
            * articles that appear on list number w_narudzba in this store.
            */
           public int w_narudzba=0;
           /**
            * Set by ctrl_partner when the partner code is also a warehouse or store code; ctrl_gla
            * reads them to decide which bulk-add button to show.
            */
           public boolean w_parner_je_skladiste = false;
           public boolean w_parner_je_trgovina = false;
           final public JButton wok;
           /**
            * Column headings; code addresses columns by position: 0 item number, 1 article, 2
            * name, 3 quantity, 4 price, 5 amount, 6 brdok and 7 document quantity.
            */
           String [] titles = {"Red.br","Šifra","Naziv artikla","Količina","Cijena","Ukupno","Primka","Kol.Doc."};
	   /**
	    * Code of the placeholder unknown article, read from the PDAInv NEP_ART check; for it a
	    * price has to be typed and the supplier checks let it through.
	    */
	   public int nep_art = 0;
      /**
       * Day counts from the XDANA and XDANA2 checks; here they appear only in the labels of the
       * two sales fields.
       */
      public int w_dali_sredi_kumulativ = 0;
      public int w_dali_sredi_kumulativ2 = 0;
       /**
        * From the Kljuc_001 PRIMKA_VETURA check; nonzero makes printing use Mp60p02_4i instead of
        * Mp60p02_4 for list types other than 1.
        */
       public int w_primka_vetura = 0;
           /**
            * Bulk-add buttons, created hidden; ctrl_gla shows the one that fits the list type and
            * partner while the list has no number yet.
            */
           JButton JB_asortiman;
           JButton JB_asortiman_skla;
           JButton JB_izdatnica;
	   public int w_izdatnica = 0;

    // Konstruktor
    
    public Mp60p02_3(String[] args, Mp60p02_2 prnt ) throws ParseException {
        // Builds and wires the whole frame; args must have at least ten entries, args[8] and
        // args[9] fall back to 0 when they are not numbers, and a ParseException can come from the
        // article-code MaskFormatter.
        super.setTitle("Liste sa TERMINALA");

            p_poduzece     = args[0];
            p_nivo          = args[1];
            p_skladiste = args[2];
            p_trgovina      = args[3];
            p_godina        = args[4];       
            p_status   = args[5];
            p_operater = args[6];	    
            
 // Display pattern of the date chooser; the edit mask passed with it must have the same length.
 dateFormat="dd/MM/yyyy";    
            
        Font pomfont;           
            pomfont = new Font("Dialog", Font.BOLD, 15); 

    
    f1=this;
    parent=prnt;
    
            Fun.MyDebug("----------"+args[7]);
            Fun.MyDebug("----------"+args[8]);
            Fun.MyDebug("----------"+args[9]);
            // A missing or non-numeric document number gives 0, so the frame opens as a new,
            // unnumbered list.
            try{ p_brodok=Integer.parseInt(args[8].trim()) ; }catch(Exception ep) { p_brodok = 0; }
            try{ p_tip_liste=Integer.parseInt(args[9].trim()) ; }catch(Exception ep) { p_tip_liste = 0; }
       
	    try {
		// A settings load failure is only printed; the lookups below then fall back to N/A.
		IniXml.IniXml();
		
	    } catch (Exception ep) {
		ep.printStackTrace();
	    }
	    
	    helpDirectory    = (IniXml.opcije.get("helpDirectory", "N/A"));
            databaseDirectory= (IniXml.opcije.get("databaseDirectory", "N/A"));
            pdfDirectory     = (IniXml.opcije.get("pdfDirectory", "N/A"));
            acrobatpath      = (IniXml.opcije.get("acrobatpath", "N/A"));
           
	//odredivanje konekcije
	dbDriver      = (IniXml.opcije.get("dbDriver", "N/A"));
        dbUrl         = (IniXml.opcije.get("dbUrl", "N/A"));
        dbUser        = (IniXml.opcije.get("dbUser", "N/A"));
        dbPassword    = (IniXml.opcije.get("dbPassword", "N/A"));           
           
        // A failed connect is only printed and con stays null; the methods that run later fetch a
        // connection from IniXml themselves.
        try{
            String databaseDriverName = dbDriver; 
            Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }catch( Exception sqle ){
              sqle.printStackTrace();System.out.println( sqle.getMessage() );
        } 

               // Each check is parsed in its own try, so one missing or non-numeric value leaves
               // only its own field at 0 and the others are still read.
               try{
		   Fun.MyDebug( Fun.GetCheck(  con, p_poduzece ,"PDAInv","NEP_ART") );
                nep_art = Integer.parseInt(Fun.GetCheck(  con, p_poduzece, "PDAInv","NEP_ART").trim()) ;
               }catch( Exception ep ){ }             
            
        
              try{
               w_dali_sredi_kumulativ = Integer.parseInt(Fun.GetCheck(  con, p_poduzece, "PDAInv","XDANA").trim()) ; 
                }catch( Exception ep ){ }     
	      
                      try{
               w_dali_sredi_kumulativ2 = Integer.parseInt(Fun.GetCheck(  con, p_poduzece, "PDAInv","XDANA2").trim()) ; 
                }catch( Exception ep ){ }  
                      
              try{
               w_primka_vetura = Integer.parseInt(Fun.GetCheck(  con, p_poduzece, "Kljuc_001","PRIMKA_VETURA").trim()) ; 
                }catch( Exception ep ){ w_primka_vetura = 0 ; }       

		    // Flags read by position from the checks of three programs; the field comments say
		    // where each one is used.
		    w_dali_sa_zalihama0 = Fun.GetChk(  con, p_poduzece, "Mp25p01_art" ,6);
		    w_dali_cije_dob = Fun.GetChk(  con, p_poduzece, "Mp25p01" ,18);
		    w_dali_kol_doc = Fun.GetChk(  con, p_poduzece, "Mp60p02" ,1);


    
          setSize( 800  , 700);

          Fun.center(  (Component) this);
          
          // Appends the store name to the title so the window shows which store the lists belong
          // to.
          this.setTitle(getTitle() + " - " +   Fun.naziv_trgovine( con, p_poduzece, p_trgovina));
          
        // kod zatvaranja osvjezi roditeljski prozor
        this.addWindowListener( new WindowAdapter() {
          // Refreshing the parent on close lets its view pick up changes made here; a failing
          // refresh is ignored so the window can still close.
          public void windowClosing(WindowEvent e) {
	      try{
		  parent.pomrefresh();
	      }catch( Exception e1 ){ }
          }
        });
      
	    
              DecimalFormat f_tipliste =  new DecimalFormat ("###0"               );
	      w_tipliste       = new JFormattedTextField (f_tipliste);
	      JLabel l_tipliste          = new JLabel (Fun.Convert(  "Tip liste" ));
	      w_tipliste.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      w_tipliste.setColumns (3);  
              Ctipliste = new T_tipliste_Combo( w_tipliste, 15 );
              // Presets the type from args[9]; with 0 the user must pick a type before ctrl_gla
              // lets items be entered.
              w_tipliste.setValue(new Integer ( p_tip_liste   ) );

		      if ( 0 != p_tip_liste   ) {
			       w_tipliste.setEnabled( false) ;
                               Ctipliste.getComponent(0).setEnabled( false) ;
		           }      



               // Runs after the type is set so p_tip_cijene fits a preset list type; when no
               // t_tip_liste row matches, p_tip_cijene keeps its value.
               citaj_tip_liste();
               
	      w_datum              = new JDateChooser( dateFormat, "####/##/##",'_');
	      // A new list defaults to the current day; citaj_podatke replaces it with the stored date
	      // when a list is loaded.
	      w_datum.setDate(new Date() );
	      JLabel l_datum      = new JLabel ("Datuma");
              l_datum.setLabelFor(w_datum);
	      w_datum.setToolTipText (   "Od datuma" );

              DecimalFormat f_broj_liste =  new DecimalFormat ("#####0"               );
	      w_broj_liste       = new JFormattedTextField (f_broj_liste);
	      // 0 means not yet numbered; on the first save ins_data takes the number from the tbroj
	      // counter.
	      w_broj_liste.setValue(new Integer ( 0) );
	      JLabel l_broj_liste          = new JLabel (Fun.Convert(  "Broj liste" ));
	      w_broj_liste.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      w_broj_liste.setColumns (5);  
	       
	      w_komentar_gla               = new JTextArea(3, 50);
	      w_komentar_gla.setLineWrap(true);
	      w_komentar_gla.setText(" ");
              JScrollPane komentar_gla_pane = new JScrollPane(w_komentar_gla);
	      JLabel l_komentar1          = new JLabel (Fun.Convert( "Komentar"));
	      komentar_gla_pane.setToolTipText (Fun.Convert( "Komentar primke" ));
	      
              DecimalFormat f_sifpart =  new DecimalFormat ("#####0"               );
	      w_sifpart       = new JFormattedTextField (f_sifpart);
	      w_sifpart.setValue(new Integer ( 0) );
	      JLabel l_sifpart          = new JLabel (Fun.Convert(  "Partner" ));
	      w_sifpart.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      w_sifpart.setColumns (5); 
	      w_sifpart.setToolTipText (Fun.Convert( "Dobavljač" ));
              Csifpart = new Tpartner_Combo( w_sifpart, 15, p_poduzece);

              DecimalFormat f_redbr =  new DecimalFormat ("##0"               );
	      w_redbr       = new JFormattedTextField (f_redbr);
	      w_redbr.setValue(new Integer ( 0) );
              w_redbr.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      JLabel l_redbr = new JLabel (Fun.Convert(  "Red.br." ));
	      w_redbr.setToolTipText (Fun.Convert( "Red.br." ));
	      w_redbr.setColumns (3);
              
	      // Thirty-position mask that accepts any character, so article numbers, character codes
	      // and barcodes can all be typed; every lookup trims the text first.
	      MaskFormatter f_sifart    =  new MaskFormatter ("******************************"               );
	      w_sifart       = new JFormattedTextField (f_sifart);
	      w_sifart.setValue(new String  ("") );
	      w_sifart.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      JLabel l_sifart          = new JLabel (Fun.Convert(  "Artikal" ));
	      w_sifart.setToolTipText (Fun.Convert( "Artikal" ));
	      w_sifart.setColumns (10); 
              // Article picker bound to w_sifart and filtered by company, store, year and the
              // stock flag.
              Csifart = new TartikliCIJE_ZAL_ComboC( w_sifart, 25, p_poduzece, p_trgovina, p_godina, w_dali_sa_zalihama0  );
	                
	      // These two labels show the resolved article number and the first 17 characters of its
	      // name next to the combo.
	      l1_sifart           = new JLabel (Fun.Convert(
                                    "        "
                                                         )
                                        );
	      l1_sifart.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      l1_nazart          = new JLabel (Fun.Convert( "                              "
                                                         )
                                        );
	      DecimalFormat f_kolicina =  new DecimalFormat ("##,###,##0.000"               );
	      w_kolicina       = new JFormattedTextField (f_kolicina);
	      w_kolicina.setValue(new Double ( 0.0) );
	      w_kolicina.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      JLabel l_kolicina          = new JLabel (Fun.Convert(  "Količina" ));
	      w_kolicina.setToolTipText (Fun.Convert( "Količina" ));
	      w_kolicina.setColumns (7); 

	      DecimalFormat f_kolicina_doc =  new DecimalFormat ("##,###,##0.000"               );
	      // Uses the same format as the quantity; the focus listeners copy the quantity here while
	      // this field still holds 0.
	      w_kolicina_doc       = new JFormattedTextField (f_kolicina);
	      w_kolicina_doc.setValue(new Double ( 0.0) );
	      w_kolicina_doc.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      JLabel l_kolicina_doc          = new JLabel (Fun.Convert(  "Kol. na dokumentu" )   );
	      w_kolicina_doc.setToolTipText (Fun.Convert( "Količina na orginalnom dokumentu " ));
	      w_kolicina_doc.setColumns (7);
              
              // With the document-quantity check off, the field is kept out of the tab order and
              // disabled.
              if( w_dali_kol_doc == 0 ){ w_kolicina_doc.setFocusable( false );  w_kolicina_doc.setEnabled(false); }

              
	      DecimalFormat f_cijena =  new DecimalFormat (",###,###,##0.00"               );
	      w_cijena       = new JFormattedTextField (f_cijena);
	      w_cijena.setValue(new Double ( 0.0) );
	      w_cijena.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      JLabel l_cijena          = new JLabel (Fun.Convert(  "Cijena"
                                      )
                               );
	      w_cijena.setToolTipText (Fun.Convert(  "Cijena"
                                                )
                                       );
	      w_cijena.setColumns (7); 

	      DecimalFormat f_iznos =  new DecimalFormat (",###,###,##0.00"               );
	      w_iznos       = new JFormattedTextField (f_iznos);
	      w_iznos.setValue(new Double ( 0.0) );
	      w_iznos.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      JLabel l_iznos          = new JLabel (Fun.Convert(   "Iznos"
                                      )
                               );
	      w_iznos.setToolTipText (Fun.Convert(   "Iznos"
                                                )
                                       );
	      w_iznos.setColumns (7);
	      // Disabled because the amount is only computed, from quantity and price, by the focus
	      // listeners.
	      w_iznos.setEnabled(false);  

	      JLabel l_komentar= new JLabel (Fun.Convert( "komentar")  );

	      w_komentar_art  = new JTextArea(3, 50);
	      w_komentar_art.setLineWrap(true);
	      w_komentar_art.setText(" ");
              JScrollPane komentar_art_pane = new JScrollPane(w_komentar_art);
	      komentar_art_pane.setToolTipText (Fun.Convert(  "Komentar artikla (proizvo?a? i drugi podaci o artikli " ));
	      
	      DecimalFormat f_total =  new DecimalFormat (",###,###,##0.00"               );
	      // Running total of all item amounts; citaj_podatke sets it from the stored items and
	      // ins_data adjusts it after each save.
	      w_total       = new JFormattedTextField (f_iznos);
	      w_total.setValue(new Double ( 0.0) );
	      w_total.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      JLabel l_total          = new JLabel (Fun.Convert(   "Ukupno"
                                      )
                               );
	      w_total.setToolTipText (Fun.Convert(   "Ukupno"
                                                )
                                       );
	      w_total.setColumns (7);
	      w_total.setEnabled(false);  
	      

	      // Marker stored in the item's novacij column; a nonzero value makes citaj_podatke put @
	      // before the article name in the table.
	      DecimalFormat f_novacij =  new DecimalFormat ("0"               );
	      w_novacij       = new JFormattedTextField (f_novacij);
	      w_novacij.setValue(new Integer ( 0) );
              w_novacij.setHorizontalAlignment (  JTextField.RIGHT  ); 
	      JLabel l_novacij = new JLabel (  "Status @"  );
	      w_novacij.setToolTipText (Fun.Convert( "Oznaka sumnjive cijene" ));
	      w_novacij.setColumns (2);
	      

	      // Read-only info fields filled by read_art_1 and read_art_1_1: sales over the two day
	      // counts, stock, unit content and package size.
	      DecimalFormat f_izn =  new DecimalFormat ("####,###,##0.00"               );
		w_izlaz7    = new JFormattedTextField  (f_izn);
		w_izlaz7.setValue( new  Integer(0));
		JLabel l_izlaz7       = new JLabel(Fun.Convert(  "Prodaja "+w_dali_sredi_kumulativ+" dana " ));

	      w_izlaz7.setColumns (6); 
	      w_izlaz7.setFocusable (false);
	      w_izlaz7.setHorizontalAlignment (  JTextField.RIGHT  ); 

	      w_izlaz15    = new JFormattedTextField  (  f_izn);
	      w_izlaz15.setValue( new  Integer(0));
	      JLabel l_izlaz15       = new JLabel(Fun.Convert(   "Prodaja "+w_dali_sredi_kumulativ2+" dana " ));
	      w_izlaz15.setColumns (6); 
	      w_izlaz15.setFocusable (false);
	      w_izlaz15.setHorizontalAlignment (  JTextField.RIGHT  ); 

	      w_stazal    = new JFormattedTextField  (  f_izn);
	      w_stazal.setValue( new  Integer(0));
	      JLabel l_stazal       = new JLabel(  Fun.Convert( "Na zalihi"));
	      w_stazal.setColumns (6);
	      w_stazal.setFocusable (false);
	      w_stazal.setHorizontalAlignment (  JTextField.RIGHT  );     

	      DecimalFormat f_kol=  new DecimalFormat ("###,##0.000");
	      w_sadrjm    = new JFormattedTextField  (f_kol);
	      w_sadrjm.setValue( new  Double(0.0D));
	      JLabel l_sadrjm       = new JLabel(Fun.Convert( "Sadr`aj jedinice mjere "));
	      w_sadrjm.setColumns (6); 
	      w_sadrjm.setFocusable (false);
	      w_sadrjm.setHorizontalAlignment (  JTextField.RIGHT  ); 

	      w_pakoart    = new JFormattedTextField  (f_kol);
	      JLabel l_pakoart       = new JLabel(Fun.Convert( "Pakovanje artikla      "));
	      w_pakoart.setValue( new  Double(0.0D));
	      w_pakoart.setColumns (6); 
	      w_pakoart.setFocusable (false);
	      w_pakoart.setHorizontalAlignment (  JTextField.RIGHT  ); 
              
              // Status line shared by every check and save; successes set green text, errors red.
              poruka = new JLabel (" ");
	      poruka.setHorizontalAlignment  (SwingConstants.CENTER);
	      poruka.setForeground(Color.green.darker());

              linija = new JLabel ("_______________________________________________________________________________________________________");
	      linija.setHorizontalAlignment  (SwingConstants.CENTER);
	      linija.setForeground(Color.black.darker());
              
              linija1 = new JLabel ("_______________________________________________________________________________________________________");
	      linija1.setHorizontalAlignment  (SwingConstants.CENTER);
	      linija1.setForeground(Color.black.darker());



	      // Entering the article field checks the header first, so a missing list type or unknown
	      // partner is reported before an item is typed, and the bulk-add buttons are shown or
	      // hidden.
	      w_sifart .addFocusListener( new FocusAdapter() {
		  public void focusGained( FocusEvent e )  {
                      ctrl_gla();
		  }
              }  );	      


	      // Leaving the field with a code resolves it and fills name, stock and price; an empty
	      // field skips the lookup.
	      w_sifart .addFocusListener( new FocusAdapter() {
		  public void focusLost( FocusEvent e )  {
		      if(  ((String )w_sifart.getText()).trim().length() > 0) { 
			  ctrl_art(  ((String )w_sifart.getText() ).trim()  );
		      }
		  }
              }  );	      
	      
	      // Runs the same lookup when focus leaves the combo's first child component.
	      Csifart.getComponent(0).addFocusListener( new FocusAdapter() {
		  public void focusLost( FocusEvent e )  {
		      if(  ((String )w_sifart.getText()).trim().length() > 0) {
			  ctrl_art(  ((String )w_sifart.getText() ).trim()  );
		      }
                  }
              }  );	      
	      
	    // Amount = quantity rounded to 3 places times price rounded to 2, rounded to 2; for
	    // example 1.5 and 2.20 give 3.30. If either text fails to parse, the amount is left as it
	    // was.
	    w_kolicina .addFocusListener( new FocusAdapter() {
	    public void focusLost( FocusEvent e )  {

		  try{  
		      MyDouble.parseDouble(  w_kolicina.getText()  );
		      MyDouble.parseDouble(  w_cijena.getText()  );
		      double pom_calc =  Fun.round(
						   Fun.round(  MyDouble.parseDouble(   w_kolicina.getText() ) , 3) 
						   * 
						   Fun.round(  MyDouble.parseDouble(   w_cijena.getText() ) , 2) ,2);
						   
		       w_iznos.setValue( new Double(pom_calc) ); 
		   }catch( Exception ep ){  }		
		  
	      }
	    }  );
	
	    // Example: quantity 12 with document quantity 0 sets the document quantity to 12; a
	    // nonzero document quantity is kept.
	    w_kolicina .addFocusListener( new FocusAdapter() {
	    public void focusLost( FocusEvent e )  {
            // popuni količinu na dokumentu ako je prazna
		double d_kolicina = 0.0D;
		double d_kolicina_doc = 0.0D; 
		  try{  
		      d_kolicina =  MyDouble.parseDouble(  w_kolicina.getText()  );
		      d_kolicina_doc =  MyDouble.parseDouble(  w_kolicina_doc.getText()  );
		      if( d_kolicina_doc ==0){ w_kolicina_doc.setValue(new Double ( d_kolicina  ) );  } 
		   }catch( Exception ep ){  }		

		   // Resolves the article again after the quantity is typed, which also reloads w_cijena
		   // from the price tables; if the code no longer resolves, focus goes back to it.
		   if (!ctrl_art(  ((String )w_sifart.getText() ).trim()  )) {
		       w_sifart.requestFocus();poruka.setForeground(Color.red);
		   }  
	      }
	    }  );
	    
	    // Same fill as when the quantity loses focus, for the case where the user moves straight
	    // into the document quantity.
	    w_kolicina_doc .addFocusListener( new FocusAdapter() {
	    public void focusGained( FocusEvent e )  {
            // popuni količinu na dokumentu ako je prazna
		double d_kolicina = 0.0D;
		double d_kolicina_doc = 0.0D; 
		  try{  
		      d_kolicina =  MyDouble.parseDouble(  w_kolicina.getText()  );
		      d_kolicina_doc =  MyDouble.parseDouble(  w_kolicina_doc.getText()  );
		      if( d_kolicina_doc ==0){ w_kolicina_doc.setValue(new Double ( d_kolicina  ) );  } 
		   }catch( Exception ep ){  }		
	      }
	    }  );	    
	    
	    // The article is resolved again when the price gains focus, which reloads w_cijena from
	    // the price tables before the amount is recomputed.
	    w_cijena .addFocusListener( new FocusAdapter() {
	    public void focusGained( FocusEvent e )  {
		if (!ctrl_art(  ((String )w_sifart.getText() ).trim()  )) {
		    w_sifart.requestFocus();poruka.setForeground(Color.red);
		}

		  try{  
		      MyDouble.parseDouble(  w_kolicina.getText()  );		      
		      MyDouble.parseDouble(  w_cijena.getText()  );
		      
		      double pom_calc =  Fun.round(
						   Fun.round(  MyDouble.parseDouble(   w_kolicina.getText() ) , 3) 
						   * 
						   Fun.round(  MyDouble.parseDouble(   w_cijena.getText() ) , 2) 
                                                   ,2);
		       w_iznos.setValue( new Double(pom_calc) ); 
		   }catch( Exception ep ){  }		
		  
	      }
	    }  );

	     // Recomputes the amount from the typed price, with the same rounding as the quantity
	     // listener.
	     w_cijena .addFocusListener( new FocusAdapter() {
	    public void focusLost( FocusEvent e )  {
                
		  try{  
		      MyDouble.parseDouble(  w_kolicina.getText()  );		      
		      MyDouble.parseDouble(  w_cijena.getText()  );
		      
		      double pom_calc =  Fun.round(
						   Fun.round(  MyDouble.parseDouble(   w_kolicina.getText() ) , 3) 
						   * 
						   Fun.round(  MyDouble.parseDouble(   w_cijena.getText() ) , 2) 
                                                   ,2);
		       w_iznos.setValue( new Double(pom_calc) ); 
		   }catch( Exception ep ){  }	
               }
	      }  );
	
	     

	  // Table over 999 preallocated rows; only the quantity column can be edited, and
	  // Cell_3_Editor writes each quantity edit to the database.
	  Object data[][] = getFileStats();
	  jt = new JTable(data,titles ) {
            // Column 3 is the quantity; every other column is filled only by code.
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                if( mColIndex == 3) {
		    Fun.MyDebug("uuuuuuu");
		    return true;
		}else{
		    return false;
		}
            }
            };

	    jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF); 
	    jt.setSelectionBackground( new Color(221,255,242));
	    // Single-cell selection; jt.getSelectedRow still gives the row used by the correction
	    // button and by update_kolicina.
	    jt.setRowSelectionAllowed(false);
	    jt.setColumnSelectionAllowed(false);
	    jt.setCellSelectionEnabled(true); 
	    jt.getTableHeader().setFont(pomfont);

	    // Set a special header renderer
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration enumjm = jt.getColumnModel().getColumns();
	    while (enumjm.hasMoreElements()) {
	      ((TableColumn)enumjm.nextElement()).setHeaderRenderer(h_renderer);
	    }

	    // Set various column widths
	    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(300);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
            jt.getColumnModel().getColumn(6).setPreferredWidth(100);
            jt.getColumnModel().getColumn(7).setPreferredWidth(100);
            

	    // The two-decimal pattern renders quantity, price, amount and document quantity alike, so
	    // quantities show with two places in the table.
	    DecimalFormat kune     = new DecimalFormat ( "##,###,##0.00"          );
	    DecimalFormat kolicine = new DecimalFormat ( "#,###,##0.000"   ); 
	    
	    // Every column renderer is a ColorCellRenderer or a subclass, so whole rows are tinted by
	    // the value in column 6.
	    ColorCellRenderer   right   = new ColorCellRenderer();
            
	    right.setHorizontalAlignment(ColorCellRenderer.RIGHT   ); 
	    ColorCellRenderer  center  = new ColorCellRenderer();
	    center.setHorizontalAlignment(ColorCellRenderer.CENTER );
	    ColorCellRenderer  left    = new ColorCellRenderer();
	    left.setHorizontalAlignment(ColorCellRenderer.LEFT     ); 
	    
	    ColorDecimalRenderer  decimal_right    = new ColorDecimalRenderer  ( kune);
	    decimal_right.setHorizontalAlignment(ColorCellRenderer.RIGHT   ); 
	     
	      TableColumn c0 = jt.getColumnModel().getColumn(0);
	      c0.setCellRenderer(right); 
              TableColumn c1 = jt.getColumnModel().getColumn(1);
	      c1.setCellRenderer(right);
              TableColumn c2 = jt.getColumnModel().getColumn(2);
	      c2.setCellRenderer(left);
              TableColumn c3 = jt.getColumnModel().getColumn(3);
	      c3.setCellRenderer(decimal_right);


              TableColumn c4 = jt.getColumnModel().getColumn(4);
	      c4.setCellRenderer(decimal_right);
              TableColumn c5 = jt.getColumnModel().getColumn(5);
	      c5.setCellRenderer(decimal_right);
	      
              TableColumn c6 = jt.getColumnModel().getColumn(6);
	      c6.setCellRenderer(left);
              TableColumn c7 = jt.getColumnModel().getColumn(7);
	      c7.setCellRenderer(decimal_right);

	      
           TableColumn column    = jt.getColumnModel().getColumn(3);      
           // Quantity edits are saved straight to t_tliste_sta by this editor.
           column.setCellEditor(new Cell_3_Editor()); 
	    
	      
	      JScrollPane jsp = 
	      new JScrollPane(jt);
	      
           JPanel textControlsPane = new JPanel( );

           // OK saves the current item; the correction button loads the selected item into the
           // fields; the delete button removes item w_broj_stavke.
           wok = new ok_button();
	    wok.setBorderPainted(false);	
	    wok.setMnemonic ( KeyEvent.VK_O);
            wok.setToolTipText ("Dodaj stavku");
            
	    JButton whelp = new help_button();
	    whelp.setBorderPainted(false);
	    whelp.setMnemonic ( KeyEvent.VK_H);

	    JButton wispravak = new ispravak1_button();
	    wispravak.setBorderPainted(false);
	    wispravak.setMnemonic ( KeyEvent.VK_I);
       wispravak.setToolTipText ("Ispravi stavku");            
            
	    JButton wbrisanje = new brisi2_button();
	    wbrisanje.setBorderPainted(false);
       wbrisanje.setToolTipText ("Briši stavku");

	    JButton wstampa = new stampa1_button();
	    wstampa.setBorderPainted(false);
	    wstampa.setMnemonic ( KeyEvent.VK_P);
            
	    JButton wnoviart = new artikli_button();
	    wnoviart.setBorderPainted(false);
	    wnoviart.setMnemonic ( KeyEvent.VK_N);
            wnoviart.setToolTipText ("Dodaj novi artikal u artikle");            
            
	    JButton wartikli = new trazi2_button();
	    wartikli.setMnemonic ( KeyEvent.VK_A);
	    wartikli.setBorderPainted(false);
            wartikli.setToolTipText ("Traži artikal !");            
	    wartikli.setFocusPainted(true);

            // Each bulk-add button is built by B_akcija with the same three colour components and
            // stays hidden until ctrl_gla picks one.
            JB_asortiman = B_akcija(
            "Prihvati asortiman dobavljača",Integer.parseInt("a6",16),Integer.parseInt("f6",16),Integer.parseInt("68",16));
            JB_asortiman.setToolTipText("Prihvati asortiman dobavljača u stavke");
            JB_asortiman.setVisible( false);

            JB_asortiman_skla = B_akcija(
            "Prihvati asortiman skladišta",Integer.parseInt("a6",16),Integer.parseInt("f6",16),Integer.parseInt("68",16));
            JB_asortiman_skla.setToolTipText("Prihvati asortiman vlastitog skladišta");
            JB_asortiman_skla.setVisible( false);        

            JB_izdatnica = B_akcija(
            "Prihvati izdatnicu iz skladišta",Integer.parseInt("a6",16),Integer.parseInt("f6",16),Integer.parseInt("68",16));
            JB_izdatnica.setToolTipText("Prihvati izdatnicu vlastitog skladišta");
            JB_izdatnica.setVisible( false);
            
            
            // Opens Mp60p12 with the session values, the partner code in par[7] and this frame;
            // par[6] first gets the program name and is then overwritten with the operator.
            // Exceptions are ignored.
            JB_izdatnica.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {  
            poruka.setText (" ");
		    String[]  par = {"","","","","","","","",""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Mp60p02_3";
		      par[6] = p_operater;
                      par[7] = w_sifpart.getText().trim();
		      par[8] = "0";
                    try {
		      Mp60p12.main(par, f1);
			   
		    }catch( Exception ep ) { }                 

            }} );            
            
            
      // Same parameters, passed to Mp60p11; this handler has no try around the call.
      JB_asortiman_skla.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {  
              poruka.setText (" ");
		    String[]  par = {"","","","","","","","",""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Mp60p02_3";
		      par[6] = p_operater;
                      par[7] = w_sifpart.getText().trim();
		      par[8] = "0";
		      Mp60p11.main(par, f1);
            }} );            
            
            
            
	    // Same parameters, passed to Mp60p10.
	    JB_asortiman.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {  
                  poruka.setText (" ");
		    String[]  par = {"","","","","","","","",""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Mp60p02_3";
		      par[6] = p_operater;
                      par[7] = w_sifpart.getText().trim();
		      par[8] = "0";
		      Mp60p10.main(par, f1);
            }} );            
            



	    // Opens the article search with w_sifart as its target through the static p_artikal.
	    wartikli.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
		    String[]  par = {"","","","","","","","",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Mp60p02_3";
		try {
		    par[6] = p_operater;
		    par[7]="0";
		    par[8]="0";
		    p_artikal = w_sifart;
		    Mp25p01_art mybrend = new Mp25p01_art( par,p_artikal);
		    Mp25p01_art.main( par ,p_artikal );

                      poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
                                                                     " "
                                                                    ));

		}catch (Exception ep) { ep.printStackTrace(); }
		

            }} );            

  
	      
	      
	      // Saves only after ctrl_all passes. Auto-commit on the connection from IniXml is
	      // switched off before ins_data and commit runs only when it succeeds; a false result is
	      // turned into an exception so the rollback path runs, shows the message and restores
	      // auto-commit.
	      wok .addActionListener( new ActionListener() {
		  public void actionPerformed(ActionEvent e) {   
		      poruka.setText (" ");
		      if(ctrl_all()) {
			  poruka.setText (" ");  

			  try{					
                          con = IniXml.getConnection();
			    con.setAutoCommit( false );
			    
			    if(!ins_data()) {
				throw new Exception( " Greska kod dodavanja  !!"  );
			    }
			    
			    
			    con.commit();
                          }catch( Exception sqle ){
			      try{
				  con.rollback();
				  con .setAutoCommit( true );
				  System.out.println( "rollback" );     
				  Fun.ErrDialog(null,sqle.getLocalizedMessage());
			      }catch( Exception  ep ){}
			  } 
			  
			  try{
                               // Auto-commit is switched back on after either outcome so later
                               // single statements are not left pending.
                               con.setAutoCommit( true );
		      
			  }catch( Exception ep ) {}
		      }
		  }
	      } );   
              
              
	      // Loads the selected row into the item fields for correction; with no row selected only
	      // a message is shown.
	      wispravak .addActionListener( new ActionListener() {
		  public void actionPerformed(ActionEvent e) {  
		      poruka.setText (" ");
 		      int yk = jt.getSelectedRow();
                      try{
		      if( yk>(-1) ){
			  citaj_stavku(  yk  );
		      }else{
			  poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
                                                                         "Selektiraj stavku za ispravak"
                                                                        )
                                                         ); 
		      } 
                      }catch (Exception ep) { ep.printStackTrace(); }
		  }  
	      } );

	      // Deletes item w_broj_stavke after a yes/no confirmation, with the same commit or
	      // rollback as the save; the zero check only shows a message and deletes nothing.
	      wbrisanje .addActionListener( new ActionListener() {
		  public void actionPerformed(ActionEvent e) {  
		      poruka.setText (" ");
		  
                      try{
		      if( w_broj_stavke == 0){
			 
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert( 
                                                      "Selektiraj za ispravak stavku koju treba brisati !! "
                                                     )
                                          );
			  
		      }else{
			  
			  // A no in the dialog leaves the list unchanged.
			  if (Fun.DaNeDialog(null,Fun.Convert(   "@elite li stvarno brisati stavku ?")) ) {
                          try{					
                          con.setAutoCommit( false );
			  if(!brisi_stavku()) {
                          	throw new Exception( " Greska kod brisanje  !!"  );
			  }
			  con.commit();
			  // The parent is refreshed only after the commit has gone through.
			  if (parent!=null){
			      parent.pomrefresh();
			      
			  } 
                          }catch( Exception sqle ){
			      try{
				  con .rollback();
				  con .setAutoCommit( true );
				  System.out.println( "rollback" );     
				  Fun.ErrDialog(null,sqle.getLocalizedMessage());
			      }catch( Exception  ep ){}
			  } 
			  
			  try{
                               con.setAutoCommit( true );
			  }catch( Exception ep ) {}
                      }
		      }
		  }catch (Exception ep) { ep.printStackTrace(); }
		  }
	      } );   
	      

	      // Prints the current list with its number in par[7]: list type 1 uses Mp60p02_42, other
	      // types use Mp60p02_4, or Mp60p02_4i when PRIMKA_VETURA is set.
	      wstampa .addActionListener( new ActionListener() {
		  public void actionPerformed(ActionEvent A) {   
		      String[]  par = {"","","","","","","","","","","","",""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Mp60p02_3";
                    try {
		      par[6] = p_operater;       
		      par[7] = w_broj_liste.getText().trim();
		      par[8] = "";
		      par[9] = "0";
		      if (Integer.parseInt(w_tipliste.getText().trim())==1)
		      {
                          Mp60p02_42 myprg = new Mp60p02_42();               
                          myprg.main(par);                
		      }else 
                      {
		          if (w_primka_vetura == 0 )
		          {
                              Mp60p02_4 myprg = new Mp60p02_4();               
                              myprg.main(par);                                  
		          }else{
                              Mp60p02_4i myprg = new Mp60p02_4i();               
                              myprg.main(par);                                             
		          }
		      }
		    }catch( Exception ep ) { ep.printStackTrace(); }                 
		  }
	      }  );       
	      
	      
	      // Opens the new-article form, passing w_sifart with the session values.
	      wnoviart .addActionListener( new ActionListener() {
		  public void actionPerformed(ActionEvent e) { 
		      String[]  par = {"","","","","","","","",""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
                    try {
		      par[6] = p_operater;
		      par[7] = "0";
		      Mp21p01_101.main(par,w_sifart);
                      poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
                                                                     ""
                                                                    ));
                    }catch (Exception ep) { ep.printStackTrace(); }
              
		  }
	      }  );     
     
      
	      // Opens helpDirectory/Mp60p02_3.pdf through Fun.run.
	      whelp .addActionListener( new ActionListener() {
		  public void actionPerformed(ActionEvent A) {   
		      String pdf_file=helpDirectory+"/"+w_prghelp+".pdf";
		      String[] ppp = { pdf_file   };
		      try{
			  Fun.run( ppp ); 
		      }catch(Exception  e )  { e.printStackTrace(); }
		  }		
	      } );
	 
	     w_cijena .addFocusListener( new FocusAdapter() {
		    public void focusLost( FocusEvent e )  {
		    }
	      }  );




	    JPanel  por = new JPanel ();
	    por.setLayout (new GridLayout ());
	    por. add  (poruka);
            por.setPreferredSize  (new Dimension(590,20));

	    JPanel info = new JPanel();
	    Border raisedbevel, loweredbevel, compound;
	    raisedbevel = BorderFactory.createRaisedBevelBorder();
	    loweredbevel = BorderFactory.createLoweredBevelBorder();
	    compound = BorderFactory.createCompoundBorder(
							  raisedbevel, loweredbevel);
	    info.setBorder(compound);
	    // XmFormLayout constraints for the info panel; every name must match the name used in
	    // info.add, and w_sadrjm's left edge lines up the other value fields.
	    String[] constraints1 = { 
		"l_izlaz7.top=form.top+10"            
		,"l_izlaz7.left=form.left+15"                       
		,"w_izlaz7.top=l_izlaz7.top"                       
		,"w_izlaz7.left=w_sadrjm.left"                       
		,"l_izlaz15.top=l_izlaz7.bottom+10"                                     
		,"l_izlaz15.left=form.left+15"                       
		,"w_izlaz15.top=l_izlaz15.top"                       
		,"w_izlaz15.left=w_sadrjm.left"                       
		,"l_stazal.top=l_izlaz15.bottom+10"                                     
		,"l_stazal.left=form.left+15"                       
		,"w_stazal.top=l_stazal.top"                       
		,"w_stazal.left=w_sadrjm.left"                       
		,"l_sadrjm.top=l_stazal.bottom+10"                                     
		,"l_sadrjm.left=form.left+15"                       
		,"w_sadrjm.top=l_sadrjm.top"                       
		,"w_sadrjm.left=l_sadrjm.right+15"                       
		,"l_pakoart.top=l_sadrjm.bottom+10"                                     
		,"l_pakoart.left=form.left+15"                       
		,"w_pakoart.top=l_pakoart.top"                       
		,"w_pakoart.left=w_sadrjm.left"
	    };
	    XmFormLayout mfm1 = new XmFormLayout ( constraints1   );
	    mfm1.setDebug(false);
	    info.setLayout( mfm1   );

	    info.add(  "l_izlaz7",l_izlaz7 );                  
	    info.add(  "w_izlaz7",w_izlaz7 );                  
	    info.add(  "l_izlaz15",l_izlaz15 );                  
	    info.add(  "w_izlaz15",w_izlaz15 );                  
	    info.add(  "l_stazal",l_stazal );                  
	    info.add(  "w_stazal",w_stazal );                  
	    info.add(  "l_sadrjm",l_sadrjm );                  
	    info.add(  "w_sadrjm",w_sadrjm );                  
	    info.add(  "l_pakoart",l_pakoart );                  
	    info.add(  "w_pakoart",w_pakoart );
	    
	    // Main form constraints; every name here must be added to textControlsPane under the same
	    // string. Positions chain from linija and Ctipliste, so moving one anchor moves every
	    // field tied to it.
	    String[] constraints = { 
		"l_tipliste.top=form.top+15"            
		,"l_tipliste.left=linija.left"                       
		,"w_tipliste.top=l_tipliste.top"                       
		,"w_tipliste.left=l_tipliste.right+60"                       
		,"Ctipliste.top=l_tipliste.top"                       
		,"Ctipliste.left=w_tipliste.right+40"                    
		,"Ctipliste.right=w_tipliste.left+350"  
		                    
		,"l_broj_liste.top=l_tipliste.bottom+15"                                     
		,"l_broj_liste.left=linija.left"                       
		,"w_broj_liste.top=l_broj_liste.top"                       
		,"w_broj_liste.left=w_tipliste.left"
             
		,"l_datum.top=l_broj_liste.top"                       
		,"l_datum.right=w_datum.left-20"                       
		,"w_datum.top=l_datum.top"                       
		,"w_datum.right=Ctipliste.right"                 

		,"w_datum.left=w_datum.right-100" 

		,"l_komentar1.top=l_datum.bottom+15"                  
		,"l_komentar1.left=l_broj_liste.left"                             
		,"komentar_gla_pane.top=l_datum.bottom+15"                                     
		,"komentar_gla_pane.left=w_broj_liste.left"                       
		,"komentar_gla_pane.right=Ctipliste.right"
		
		,"l_sifpart.top=komentar_gla_pane.bottom+15"                  
		,"l_sifpart.left=l_broj_liste.left"                             
		,"w_sifpart.top=l_sifpart.top"                       
		,"w_sifpart.left=w_tipliste.left"                       
		,"Csifpart.top=l_sifpart.top"                       
		,"Csifpart.left=Ctipliste.left"                    
		,"Csifpart.right=Ctipliste.right"     
		
		,"linija.top=w_sifpart.bottom"
                ,"linija.hcenter=form.hcenter"
		
		,"l_sifart.top=linija.top+30"                  
		,"l_sifart.left=linija.left"                             
		,"w_sifart.top=l_sifart.top"                       
		,"w_sifart.left=w_kolicina.left"                       
		,"Csifart.top=l_sifart.top"                       
		,"Csifart.left=w_sifart.right+20"
                
		,"l1_sifart.top=l_sifart.top"                       
		,"l1_sifart.left=Csifart.right+20"                       
		,"l1_sifart.right=l1_sifart.left+50"                       
		,"l1_nazart.top=l_sifart.top"                       
		,"l1_nazart.left=l1_sifart.right+10"                       
		,"l1_nazart.right=linija.right"    		
	    	,"l_novacij.top=l_sifart.top"                  
		,"l_novacij.right=w_novacij.left-20"                       
		,"w_novacij.top=l_sifart.top"                       
		,"w_novacij.right=linija.right"

		,"Csifart.top=l_sifart.top"                       
		,"Csifart.left=w_sifart.right+20"

		,"l_kolicina.top=l_sifart.bottom+15"                  
		,"l_kolicina.left=linija.left"                             
		,"w_kolicina.top=l_kolicina.top"                       
		,"w_kolicina.left=l_kolicina.right+10"		
		
		,"l_cijena.top=l_kolicina.top"                  
		,"l_cijena.left=Csifart.left"                             
		,"w_cijena.top=l_cijena.top"                       
		,"w_cijena.left=l_cijena.right+10"
	    	,"l_iznos.top=l_cijena.top"                  
		,"l_iznos.left=w_cijena.right+40"                             
		,"w_iznos.top=l_iznos.top"                       
		,"w_iznos.left=l_iznos.right+20"
                
                ,"l_kolicina_doc.top=l_sifart.bottom+15"                  
		,"l_kolicina_doc.left=w_iznos.right+40"                             
		,"w_kolicina_doc.top=l_kolicina_doc.top"                       
		,"w_kolicina_doc.right=w_novacij.right"
		
         
		,"info.top=form.top+15"       
		,"info.left=Ctipliste.right+20"     
		,"info.right=form.right-15"     
		,"info.bottom=linija.top"
                 
                ,"JB_asortiman.top=l_kolicina.bottom+15"                  
                ,"JB_asortiman.left=linija.left"
                ,"JB_asortiman.right=JB_asortiman.left+240"                       
                ,"JB_asortiman.bottom=jsp.top-5"
                
                ,"JB_asortiman_skla.top=l_kolicina.bottom+15"                  
                ,"JB_asortiman_skla.left=JB_asortiman.right"
                ,"JB_asortiman_skla.right=JB_asortiman_skla.left+240"                       
                ,"JB_asortiman_skla.bottom=jsp.top-5"   
                
                ,"JB_izdatnica.top=l_kolicina.bottom+15"                  
                ,"JB_izdatnica.left=JB_asortiman_skla.right"
                ,"JB_izdatnica.right=JB_izdatnica.left+240"                       
                ,"JB_izdatnica.bottom=jsp.top-5"      
		
		,"jsp.top=w_kolicina.bottom+50" 
                ,"jsp.left=form.left"
                ,"jsp.right=form.right"
		,"jsp.bottom=por.top-30"
		
		,"l_total.top=jsp.bottom+10"
		,"l_total.right=w_total.left-30"	
		,"w_total.top=jsp.bottom+10" 		
		,"w_total.right=jsp.right-20"	
		
		,"por.bottom=wok.top-4"                       
                ,"por.hcenter=form.hcenter"
		,"wok.bottom=form.bottom-8"    
                ,"wok.left=form.left+100"
		,"wispravak.bottom=form.bottom-8"
		,"wispravak.top=wok.top"    
		,"wispravak.left=wok.right+4"    
		,"wbrisanje.bottom=form.bottom-8"
		,"wbrisanje.top=wok.top"    
		,"wbrisanje.left=wispravak.right+4" 
		 
		
		,"wstampa.bottom=form.bottom-8"
		,"wstampa.top=wbrisanje.top"                       
		,"wstampa.left=wbrisanje.right+4" 

		,"wnoviart.bottom=form.bottom-8"
		,"wnoviart.top=wbrisanje.top"                       
		,"wnoviart.left=wstampa.right+4"

		,"wartikli.bottom=form.bottom-8"
		,"wartikli.top=wbrisanje.top"                       
		,"wartikli.left=wnoviart.right+4"    
                
                ,"whelp.bottom=wstampa.bottom" 
		,"whelp.top=wstampa.top"
		,"whelp.left=wartikli.right+4"    
		                       
	    };

	    XmFormLayout mfm = new XmFormLayout ( constraints   );
	    mfm.setDebug(false);

	    textControlsPane.setLayout( mfm   );
	    textControlsPane.setPreferredSize( new Dimension (300,300) );
           
	    textControlsPane.add(  "l_tipliste",l_tipliste );                  
	    textControlsPane.add(  "w_tipliste",w_tipliste );                  
	    textControlsPane.add( "Ctipliste", Ctipliste );
            
	    textControlsPane.add(  "l_broj_liste",l_broj_liste );                          
	    textControlsPane.add(  "w_broj_liste",w_broj_liste );                  

	    textControlsPane.add(  "l_datum",l_datum );                          
	    textControlsPane.add(  "w_datum",w_datum );

	    textControlsPane.add(  "l_komentar1",l_komentar1 );         
	    textControlsPane.add(  "komentar_gla_pane",komentar_gla_pane );

	    textControlsPane.add(  "l_sifpart",l_sifpart );         
	    textControlsPane.add(  "w_sifpart",w_sifpart );        
	    textControlsPane.add( "Csifpart", Csifpart );
	    textControlsPane.add(  "linija",linija );      

	    textControlsPane.add(  "l_sifart",l_sifart );        
	    textControlsPane.add(  "w_sifart",w_sifart );
            textControlsPane.add( "Csifart", Csifart );

	    textControlsPane.add(  "l1_sifart",l1_sifart );
	    textControlsPane.add(  "l1_nazart",l1_nazart );
	    
	    textControlsPane.add(  "l_kolicina",l_kolicina );        
	    textControlsPane.add(  "w_kolicina",w_kolicina );

	    textControlsPane.add(  "l_cijena",l_cijena );        
	    textControlsPane.add(  "w_cijena",w_cijena );        
	    
	    textControlsPane.add(  "l_iznos",l_iznos );        
	    textControlsPane.add(  "w_iznos",w_iznos );
	            
            textControlsPane.add(  "l_kolicina_doc",l_kolicina_doc );        
	    textControlsPane.add(  "w_kolicina_doc",w_kolicina_doc );  
	    
	    
	    textControlsPane.add(  "l_novacij",l_novacij );        
	    textControlsPane.add(  "w_novacij",w_novacij );
	    textControlsPane.add(  "info",info );
            
            textControlsPane.add(  "JB_asortiman",JB_asortiman );
            textControlsPane.add(  "JB_asortiman_skla",JB_asortiman_skla );
            // izdatnica
            textControlsPane.add(  "JB_izdatnica",JB_izdatnica );
	    
	    textControlsPane.add(  "jsp",jsp );  

	    textControlsPane.add(  "l_total",l_total );        
	    textControlsPane.add(  "w_total",w_total );         
	    
	    textControlsPane.add(  "por",por );            
	    
	    textControlsPane.add(  "whelp",whelp );
	    textControlsPane.add(  "wok",wok );	
	    textControlsPane.add(  "wstampa",wstampa );  
	    textControlsPane.add(  "wispravak",wispravak );  
	    textControlsPane.add(  "wbrisanje",wbrisanje );
	    textControlsPane.add(  "wnoviart",wnoviart ); 
	    textControlsPane.add(  "wartikli",wartikli );         
	    setContentPane(   textControlsPane  ); 

               // Sets the first free item number, and for a given document number puts it in the
               // field and loads the list's header and items.
               citaj_broj_stavke();
               if (p_brodok>0){
                   w_broj_liste.setValue(new Integer ( p_brodok    ) );
                     citaj_podatke();
                }
          }  
    
   /**
    * Required by the ActionListener interface the class declares; each button has its own
    * anonymous listener instead.
    */
   public void actionPerformed(ActionEvent e) {} 
   
    // editor kolicine u tablici, promjena se odmah upisuje u bazu
    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
            /**
             * Editor for the quantity column: a zero cell opens empty, a nonzero one opens with
             * its text selected, and ending the edit writes the value to the database before the
             * table takes it.
             */
            DecimalFormat kune     = new DecimalFormat ( "##,###,##0.000"          );

            JComponent component = new JFormattedTextField(kune);
            public Cell_3_Editor() {
            }

            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
               Fun.registerEnter(component);
               // The cell value is cast to Double; column 3 holds Doubles from getFileStats,
               // ins_data and citaj_podatke.
               if ( 0. == ((Double)value).doubleValue() ) ((JFormattedTextField)component).setValue( null  );
              	 else {   
                   ((JFormattedTextField)component).setValue(value);
                   ((JFormattedTextField)component).selectAll();}
                
                return component;
            }
           /**
            * Returns the typed text parsed by MyDouble; this becomes the new cell value once
            * stopCellEditing allows it.
            */
           public Object getCellEditorValue() {  	   
         	    String ppp=((JTextField)component).getText();
         	    Double ppd =new Double(  MyDouble.parseDouble(ppp)  );
         	    return ppd;
           }
           
           public boolean stopCellEditing() {

               String s = ((JTextField)component).getText();
               
               // When the database update fails, returning false keeps the editor open, so the
               // table keeps its old value.
               if( update_kolicina(s)) {
		} else return false;
               return super.stopCellEditing(); 
              
           }
       }    
    
    // kontrola podataka glave liste
    private boolean ctrl_gla()
    {

	 // Checks the header and adjusts controls. While the list number is editable, list type 0 and
	 // the reserved type 5 are refused and the partner must pass ctrl_partner. A blank or
	 // non-numeric type counts as 0 and is refused too.
	 int ppp_tip_liste = 0;
	  try{  ppp_tip_liste = Integer.parseInt(
                                w_tipliste.getText().trim()
                                );
	  }catch( Exception e ){ }
	if( w_broj_liste.isEditable() ) {
	    if (ppp_tip_liste == 0) {
		w_tipliste.requestFocus();
		poruka.setText( Fun.Convert(    "Unos tipa liste je obavezan ! " ) );
		return false;															  
	    }
	    if (ppp_tip_liste == 5) {
		w_tipliste.requestFocus();
		poruka.setText( Fun.Convert(     "Tip liste ne može biti 5 on se generira automatski ! " ) );
		return false;
	    }
            if (!ctrl_partner() ) {  return false;}

            
	}

        // Takes the document-quantity field out of the tab order for every type except 2; it is
        // not put back here for type 2.
        if( ppp_tip_liste != 2 ) { w_kolicina_doc.setFocusable( false ); }    
        
        // Parsed without trim; the list number's integer format has no grouping, so the text is
        // plain digits.
        int pom_dok = Integer.parseInt( w_broj_liste.getText()   );
        if ( ( ppp_tip_liste == 4 )       && (pom_dok==0)){
            
            // For an unnumbered type 4 list: a warehouse partner shows the warehouse assortment
            // button, a store partner shows neither button, and any other partner shows the
            // supplier assortment button; the early returns skip the type 2 block.
            if( w_parner_je_skladiste ) { 
              JB_asortiman.setVisible( false ); 
              JB_asortiman_skla.setVisible( true );
                return true;
            }    
            if( w_parner_je_trgovina ) { 
              JB_asortiman.setVisible( false ); 
              JB_asortiman_skla.setVisible( false );
                return true;
            }              
            
            JB_asortiman.setVisible( true );           
            
        }                
        
        // For an unnumbered type 2 list the issue-note button appears only for a warehouse
        // partner.
        if ( ( ppp_tip_liste == 2 )       && (pom_dok==0)){
            if( w_parner_je_skladiste ) { JB_izdatnica.setVisible( true ); return true;}
            JB_izdatnica.setVisible( false ); 
        }        
        
        return true;
    }
    
    // kontrola glave i stavke prije upisa
    private boolean ctrl_all()
    {
       // Full check before a save: header, non-empty article code, article resolution that leaves
       // the price as it is, and a nonzero price for the unknown article.
       if( !ctrl_gla() ) { return false;}
										

	if( w_sifart.getText().trim().compareTo("") ==0 ) {
	    w_sifart.requestFocus();

	    poruka.setText( Fun.Convert(       "Unos artikla je obavezan ! " ) );
	    return false;															  
	}
     
        String s_art = w_sifart.getText().trim();
        // Tries the code as an article number first, otherwise character code, barcode and
        // supplier code in that order; the number found must then pass read_art_1_1. That method
        // reloads no prices, so the price on screen is what gets saved.
        if( !read_art_1_1( s_art ) &&
            !( ( read_art_4( s_art ) || read_art_2( s_art ) || read_art_3( s_art ) ) && read_art_1_1( temp_art ) ) ) {return false; } 
        int int_art = tartikli_sifart;
        
        // tartikli_sifart holds the resolved article at this point, so the unknown article is
        // caught even when it was entered by barcode.
        if( int_art == nep_art ){
            try{
                      // A zero or unparsable price stops the save for the unknown article and puts
                      // focus on the price.
                      double pom =  MyDouble.parseDouble( w_cijena.getText().trim() );
                      if(    ( pom  ) == 0 ){
                          w_cijena.requestFocus();poruka.setForeground(Color.red);
                          poruka.setText( Fun.Convert(   "Unos cijene je obavezan za nepoznat artikal !!!  " ) ); 
                          return false; 
                      }
            }catch( Exception ep ){
                w_cijena.requestFocus();poruka.setForeground(Color.red);
                poruka.setText( Fun.Convert(   "Unos cijene je obavezan za nepoznat artikal !!!  " ) ); 
                return false;    
            }
        }
        
        poruka.setForeground(Color.red);  
        poruka.setText( Fun.Convert(  "  "   ) );       
        
        return true;  
    }   
    
    
    /**
     * Confirms the partner in tpartner, then classifies it. Codes of up to four characters are
     * looked up as a warehouse in tskladis and, if they are not one, as a store in ttrgovin. Any
     * database or parse error returns false.
     */
    private boolean ctrl_partner()  {
        try{			     
		  con = IniXml.getConnection();			      
		  String sql = " select * from tpartner  where sifpart  = ?  and  poduzece = " + p_poduzece ;
		      
		  PreparedStatement stmt_read = con.prepareStatement( sql );
                  stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
                  ResultSet  rs = stmt_read.executeQuery();
		  if (!rs.next()) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert( 
			    "Partner ne postoji ! "
			) ); 
			rs.close();
			stmt_read.close();
			
			return false;
		  }
               rs.close();
	       stmt_read.close();

	     }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println( sqle.getMessage() );  
		 return false;             
	     } 
        
        // Example: partner 12345 has five characters and returns here, leaving both partner flags
        // as they were; partner 12 goes on to the warehouse and store lookups.
        if( w_sifpart.getText().length() > 4 ) { return true; }
        
	    try{					
                con = IniXml.getConnection();
                String sql = " select * from tskladis  where sifskla  = ?  and  poduzece = " + p_poduzece ;
		PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
                ResultSet  rs = stmt_read.executeQuery();
		if (!rs.next()) {
                    w_parner_je_skladiste = false;
                }else{
                    w_parner_je_skladiste = true;
                }
                rs.close();
                stmt_read.close();
	    }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println( sqle.getMessage() );  
		 return false;             
	    }       
            
            // A warehouse code is not checked as a store, so in that case w_parner_je_trgovina
            // keeps its earlier value.
            if( w_parner_je_skladiste ) { return true; }
            
            // ctrl za trgovinu
	    try{					
                con = IniXml.getConnection();
                String sql = " select * from ttrgovin  where siftrg  = ?  and  poduzece = " + p_poduzece ;
		PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
                ResultSet  rs = stmt_read.executeQuery();
		if (!rs.next()) {
                    w_parner_je_trgovina = false;
                }else{
                    w_parner_je_trgovina = true;
                }
                rs.close();
                stmt_read.close();

	    }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println( sqle.getMessage() );  
		 return false;             
	    }       
            
            return true;  
    }       

    /**
     * Loads the price type of the list type in w_tipliste into p_tip_cijene; with no matching row
     * the value is kept, and errors return false.
     */
    private boolean citaj_tip_liste() {
        try{			     
		  con = IniXml.getConnection();
                  String sql = " select tipcije from t_tip_liste  where sifra  = ? ";
		  PreparedStatement stmt_read = con.prepareStatement( sql );
                  stmt_read.setInt( 1, Integer.parseInt( w_tipliste.getText().trim() ) );
                  ResultSet  rs = stmt_read.executeQuery();
		  if (rs.next()) {
                      p_tip_cijene = Fun.myGetInt( rs, "tipcije");
                  }
		  rs.close();
		  stmt_read.close();
		  return true;
		
		  
	    }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println( sqle.getMessage() );  
		 return false;             
	   } 
        
    }
    
    
    
    // traži artikal po šifri, znakovnoj šifri, barkodu pa šifri dobavljača
    private boolean ctrl_art(String s)  {
        
	// Resolves a typed code and fills the item fields. read_art_1 is tried on the code itself;
	// failing that, read_art_4, read_art_2 and read_art_3 are tried in turn, and the first that
	// finds an article number in temp_art passes it to read_art_1. A non-numeric code fails
	// read_art_1 at once and shows its message before the other lookups run.
	if( !read_art_1(   s   ) ) {  
	    if( !read_art_4(   s   ) ) {
		if (!read_art_2(  s   )  ) {
		    if (!read_art_3(  s   )  ) { 
			// Repeats the direct lookup when every other lookup has failed, so the message left on
			// screen comes from read_art_1.
			if (!read_art_1(  s   )  ) { 
			    return false;
                        }
		    }else{
			if ( !read_art_1(  temp_art    )  ) { 
			    return false;	    
                        }
		    }                                     
		}else{
		    if (!read_art_1(  temp_art    )  ) { 
			return false;
                    }
		} 
	    }else{
		if ( !read_art_1(  temp_art   )  ) { 
		    return false;
                }
	    }
	}
        
        
        // The unknown-article test uses the typed text, not the resolved number; text that does
        // not parse as an int counts as 0, which also matches when nep_art was left at 0.
        int int_art = 0; 
        try{ int_art=Integer.parseInt( s.trim().trim());      }
        catch( Exception ep_int ){ int_art=0;  }
        // For the unknown article the price is opened for typing and set to 0, which ctrl_all then
        // requires to be replaced.
        if( int_art == nep_art ){ 
                w_kolicina_doc.setFocusable( false );
                w_cijena.setFocusable( true ); 
                w_cijena.setEnabled( true );
                w_cijena.setValue(new Integer ( 0 ) );
            }
        
        poruka.setForeground(Color.red);  
        poruka.setText( Fun.Convert(  "  "   ) );

		    return true;  
    }
    
    
    /**
     * Full article lookup used while typing: reads the article with its stock and sales for this
     * store and year, fills the info fields, runs the supplier check when enabled, then sets
     * w_cijena. The price starts from cijena1 in tcijene; when that row points to a receipt,
     * tprista_mp supplies the other three prices and p_tip_cijene chooses. It returns false on
     * non-numeric input, an unknown article, a supplier rejection or a price-query error.
     */
    private boolean read_art_1(  String s )  {                                    
              String c_datpri = "";  int c_bropri = 0; int c_brstapri = 0;
	     long n_uneseno = 0;
	   
	           try{ 
	               // Parsing as a long only screens the text: the parsed value is not used, and s
	               // itself goes into the SQL.
	               n_uneseno = Long.parseLong(  s  ) ;   
                   }catch( Exception e ){
		       poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
							 "Ovo baš i ne liči na artikal! "
								)
						 ); 
		       return false;
		       

	   }

	    con = IniXml.getConnection();
	    try{					
              // The left join keeps the article when it has no stock row for this store and year;
              // the stock columns then come back null.
              String sql = "select " +
	      "       t1.sifart ,   "+
	      "    t1.nazart ,   "+
	      "    t1.ambalaza,   "+
	      "    t1.jmjere  ,   "+
	      "    t1.pet     ,   "+
	      "    t1.sifpor  ,   "+
	      "    t1.sadrjm  ,   "+
	      "    t1.pakoart ,   "+
	      "    t2.kolzal       ,   "+
	      "    t2.izlazxdana   ,   "+
                "    t2.izlazxdana2  ,   "+
	      "    t1.sifrogr   "+
	      "from tartikli t1 left join tzalihe_mp t2 on "+
	      "t1.poduzece=t2.poduzece and "+
	      "t2.siftrg="+p_trgovina+" and  "+
	      "t1.sifart=t2.sifart and t2.godzal="+p_godina+
	      " where t1.sifart   = "+(s.trim())+"   and "+
	      "t1.poduzece = "+p_poduzece.trim() ;
	      
	      Fun.MyDebug( "ARTIKAL_1===="  +  sql   );
	      Statement stmt_read = con.createStatement();
              ResultSet  rs = stmt_read.executeQuery( sql );
	      // No article row ends the lookup with a message; the cached tartikli_* values stay from
	      // the previous article.
	      if (!rs.next()) {
		  poruka.setForeground(Color.red);poruka.setText(Fun.Convert(  "[ifra artikla ne postoji !! "   ) );  
		  stmt_read.close();
		  return false;
	      }
	      temp_art = rs.getString("sifart");
	      tartikli_sifart = rs.getInt("sifart");
	      tartikli_nazart = rs.getString("nazart").trim();
	      tartikli_ambalaza = rs.getString("ambalaza").trim();
	      tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
	      tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
	      tartikli_sadrjm = Fun.myGetDouble( rs, "sadrjm");
              tartikli_pakoart = Fun.myGetDouble( rs, "pakoart");
              
               w_sadrjm.setValue(tartikli_sadrjm);
               w_pakoart.setValue(tartikli_pakoart); 
              
            l1_sifart.setText( (tartikli_sifart)+"");    
            // Padding with 20 spaces keeps substring(0,17) valid for short names: a 5-character
            // name becomes those 5 characters and 12 spaces.
            l1_nazart.setText( (tartikli_nazart+"                    ").substring(0,17));
              
              // Stock and sales are read inside their own try; if reading them throws, the fields
              // keep the previous article's values.
              try{
                 tartikli_stazal    = Fun.myGetDouble( rs,"kolzal"        );                    
                 tartikli_izlaz7    = Fun.myGetDouble( rs,"izlazxdana"        );
                 tartikli_izlaz15    = Fun.myGetDouble( rs, "izlazxdana2"        );
               }catch( Exception ep ){  }
              w_izlaz7.setValue(tartikli_izlaz7);
              w_izlaz15.setValue(tartikli_izlaz15);
              w_stazal.setValue(tartikli_stazal);

              // For list type 4 an empty quantity is prefilled with the sales over the first day
              // count.
              if(( Integer.parseInt(w_tipliste.getText().trim())==4 )&&
                 ( MyDouble.parseDouble( w_kolicina.getText().trim() )==0  ))
                    {w_kolicina.setValue(tartikli_izlaz7);}  ;                

	      stmt_read.close();

	      // List type 1 skips the supplier check.
	      if(Integer.parseInt(w_tipliste.getText().trim())!=1){
	      if ((w_dali_cije_dob == 1 ) &&
	          ( !ctrl_dobavljac( tartikli_sifart ) )) { w_sifart.requestFocus();return false;  }    
              }

	      // punjenje cijene iz tcijene
                 tartikli_mpcije = 0.0d; tartikli_vpcije=0.0d; tartikli_nabcije=0.0d;
                 // Prices are reset first so that a price lookup which finds nothing leaves them
                 // at 0 rather than at the previous article's values.
                 tartikli_fakcije = 0.0d;
            try{
		 con = IniXml.getConnection();

                 sql =
	     "select "+ 
	     "cijena1  ,  "+
	     "    bropri   ,  "+
	     "    datpri   ,   "+
	     "     brstapri   "+
	     " from tcijene    where "+
	     "      " +
	     "   sifart    = "+(s.trim())+
	     " and    poduzece  = "+p_poduzece+
	     " and    siftrg    = "+p_trgovina;

		 Fun.MyDebug("--1--"+sql);

		 stmt_read = con.createStatement();
                 rs = stmt_read.executeQuery( sql );
		 // Without a tcijene row only a warning is shown; the price becomes 0 and the receipt
		 // lookup below is skipped because c_datpri stays empty.
		 if (!rs.next()) {
			poruka.setForeground(Color.red);
			poruka.setText(
			   Fun.Convert( 
				       "ARTIKAL NEMA CIJENU !!!! !! " 
				)
			);
		 }else{
                     tartikli_mpcije    = rs.getDouble( "cijena1"    );
                     // The text is split at fixed positions 0-4, 5-7 and 8 onward and rejoined in
                     // reverse order with dashes; for text of the form yyyy-MM-dd this gives
                     // dd-MM-yyyy, whose characters from index 6 give the year used as godpri.
                     String ddd = Fun.myGetString( rs,"datpri");
                     String dday=ddd.substring(0,4);
                     String dmonth=ddd.substring(5,7);
                     String dyear=ddd.substring(8);
                     c_datpri=dyear+"-"+dmonth+"-"+dday;
		     c_bropri = Fun.myGetInt(  rs, "bropri" );
		     c_brstapri = Fun.myGetInt(  rs, "brstapri" );
		 }
	      stmt_read.close();


                 }catch( Exception sqle ){
		     sqle.printStackTrace();  
		     System.out.println( sqle.getMessage() );  
		     return false;             
		  }

                  w_cijena.setValue(new Double(tartikli_mpcije));
                  
                  // All three receipt keys (date, receipt number and item number) must be present
                  // before tprista_mp is read.
                  if (c_datpri.trim().compareTo("") != 0 &&
                          c_bropri           > 0 &&
                          c_brstapri         > 0) {
			      con = IniXml.getConnection();
                              sql    = " select *             from tprista_mp   where poduzece  = "+p_poduzece+
			   "   and siftrg    = "+p_trgovina+
			   "   and godpri    = "+c_datpri.substring(6)+
			   "   and bropri    = "+c_bropri+
			   "   and brstapri  = "+c_brstapri;     

				  Fun.MyDebug("--2--"+sql);			      
			      stmt_read = con.createStatement();
			      rs = stmt_read.executeQuery( sql );
                                  if (rs.next()) {
                                      // The value put in tartikli_vpcije is the receipt's mpcije
                                      // minus pet minus vporez; for example 12.50 - 0.00 - 2.50
                                      // gives 10.00.
                                      tartikli_vpcije  = 
				  Fun.myGetDouble(  rs, "mpcije")
				  - Fun.myGetDouble(  rs, "pet")
				  - Fun.myGetDouble(  rs, "vporez");
                                      
                                      tartikli_nabcije = Fun.myGetDouble(  rs,  "jnabvrije");                   
					  tartikli_fakcije = Fun.myGetDouble(  rs, "fakcije");			  
                                  }
                                  // Read again here so the choice below follows the list type that
                                  // is in the field now.
                                  citaj_tip_liste(); 
					  double pom_cije = 0.0d;
                                  if( p_tip_cijene ==0 ) { w_cijena.setValue(new Double(tartikli_mpcije) ); pom_cije = tartikli_mpcije; }   
                                  if( p_tip_cijene ==1 ) { w_cijena.setValue(new Double(tartikli_vpcije) );pom_cije = tartikli_vpcije; }
                                  if( p_tip_cijene ==2 ) { w_cijena.setValue(new Double(tartikli_nabcije) );pom_cije = tartikli_nabcije; }   
                                  if( p_tip_cijene ==3 ) { w_cijena.setValue(new Double(tartikli_fakcije) );pom_cije = tartikli_fakcije; }   
	      
				  // For list type 35 a zero chosen price starts a second search: the newest
				  // receipt of this article in this store dated on or before the document date,
				  // ordered by date and then receipt number.
				  if(( Integer.parseInt(w_tipliste.getText().trim())==35 )
				  && (pom_cije == 0.0d)) {

				      // The date is formatted as dd-MM-yyyy and rearranged into yyyy-MM-dd for the
				      // SQL literal.
				      String ddd = Fun.FormatDate( w_datum.getDate(),"dd-MM-yyyy" );
				      String dday=ddd.substring(0,2);
				      String dmonth=ddd.substring(3,5);
				      String dyear=ddd.substring(6);
				      String novi_datum=dyear+"-"+dmonth+"-"+dday;                          
                          con = IniXml.getConnection();
				     sql =  "select t1.*             from v_tprista_mp t1 ,  c_tprigla_mp t4  where t1.poduzece  = "+p_poduzece+
                       "   and t1.siftrg    = "+p_trgovina+
			       "   and t1.sifart    = " + (s.trim()) +
                       "   and   t1.poduzece = t4.poduzece "+                               
                       "   and   t1.siftrg   = t4.siftrg     "+                               
                       "   and   t1.godpri   = t4.godpri     "+                               
			       "   and   t1.bropri   = t4.bropri     "+
			       "   and   t4.datpri <=  '"+novi_datum+"'"+                
                       " order by datpri desc, bropri desc "; 


						    
				     Fun.MyDebug("====read_calc_dob()====>"+sql);
						    
                          stmt_read = con.createStatement();
                          rs = stmt_read.executeQuery( sql );                  
                          if (rs.next()  ) {
				     tartikli_vpcije  = Fun.myGetDouble(  rs, "mpcije")
				     - Fun.myGetDouble(  rs, "pet")
				     - Fun.myGetDouble(  rs, "vporez");                                                     
				     tartikli_nabcije = Fun.myGetDouble(  rs, "jnabvrije");
					 tartikli_fakcije = Fun.myGetDouble(  rs, "fakcije");
                                      // Price type 0 keeps the tcijene price, because only the
                                      // receipt-derived prices change in this branch.
                                      if( p_tip_cijene ==0 ) { w_cijena.setValue(new Double(tartikli_mpcije) ); }   
                                      if( p_tip_cijene ==1 ) { w_cijena.setValue(new Double(tartikli_vpcije) ); }
                                      if( p_tip_cijene ==2 ) { w_cijena.setValue(new Double(tartikli_nabcije) ); }  
                                      if( p_tip_cijene ==3 ) { w_cijena.setValue(new Double(tartikli_fakcije) ); }
                                 }

                              }
                  }

           return true;  
	    }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println("EXEPTIONNNNNN"+ sqle.getMessage() );  
		 return false;             
	      }
           }

       /**
        * Same article and stock lookup as read_art_1 but without loading prices; ctrl_all uses it
        * at save time so the price on screen is kept. List type 1 returns before the supplier
        * check.
        */
       private boolean read_art_1_1(  String s )  {                                    
              String c_datpri = "";  int c_bropri = 0; int c_brstapri = 0;
	     long n_uneseno = 0;
	   
	           try{ 
	               n_uneseno = Long.parseLong(  s  ) ;   
                   }catch( Exception e ){
		       poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
							 "Ovo baš i ne liči na artikal! "
								)
						 ); 
		       return false;
		       

	   }

	    con = IniXml.getConnection();
	    try{					
              String sql = "select " +
	      "       t1.sifart ,   "+
	      "    t1.nazart ,   "+
	      "    t1.ambalaza,   "+
	      "    t1.jmjere  ,   "+
	      "    t1.pet     ,   "+
	      "    t1.sifpor  ,   "+
	      "    t1.sadrjm  ,   "+
	      "    t1.pakoart ,   "+
	      "    t2.kolzal       ,   "+
	      "    t2.izlazxdana   ,   "+
                "    t2.izlazxdana2  ,   "+
	      "    t1.sifrogr   "+
	      "from tartikli t1 left join tzalihe_mp t2 on "+
	      "t1.poduzece=t2.poduzece and "+
	      "t2.siftrg="+p_trgovina+" and  "+
	      "t1.sifart=t2.sifart and t2.godzal="+p_godina+
	      " where t1.sifart   = "+(s.trim())+"   and "+
	      "t1.poduzece = "+p_poduzece.trim() ;
	      
	      
	      Statement stmt_read = con.createStatement();
              ResultSet  rs = stmt_read.executeQuery( sql );
	      if (!rs.next()) {
		  poruka.setForeground(Color.red);poruka.setText(Fun.Convert(  "[ifra artikla ne postoji !! "   ) );  
		  stmt_read.close();
		  return false;
	      }
	      temp_art = rs.getString("sifart");
	      tartikli_sifart = rs.getInt("sifart");
	      tartikli_nazart = rs.getString("nazart").trim();
	      tartikli_ambalaza = rs.getString("ambalaza").trim();
	      tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
	      tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
	      tartikli_sadrjm = Fun.myGetDouble( rs, "sadrjm");
              tartikli_pakoart = Fun.myGetDouble( rs, "pakoart");
              
               w_sadrjm.setValue(tartikli_sadrjm);
               w_pakoart.setValue(tartikli_pakoart); 
              
            l1_sifart.setText( (tartikli_sifart)+"");    
            l1_nazart.setText( (tartikli_nazart+"                    ").substring(0,17));
              
              try{
                 tartikli_stazal    = Fun.myGetDouble( rs,"kolzal"        );                    
                 tartikli_izlaz7    = Fun.myGetDouble( rs,"izlazxdana"        );
                 tartikli_izlaz15    = Fun.myGetDouble( rs, "izlazxdana2"        );
               }catch( Exception ep ){  }
              w_izlaz7.setValue(tartikli_izlaz7);
              w_izlaz15.setValue(tartikli_izlaz15);
              w_stazal.setValue(tartikli_stazal);

              if(( Integer.parseInt(w_tipliste.getText().trim())==4 )&&
                 ( MyDouble.parseDouble( w_kolicina.getText().trim() )==0  ))
                    {w_kolicina.setValue(tartikli_izlaz7);}  ;                

	      stmt_read.close();

	      if(Integer.parseInt(w_tipliste.getText().trim())==1){ return true;}
	      if ((w_dali_cije_dob == 1 ) &&
	          ( !ctrl_dobavljac( tartikli_sifart ) )) { w_sifart.requestFocus();return false;  }    
               return true;

	    }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println("EXEPTIONNNNNN"+ sqle.getMessage() );  
		 return false;             
	      }
      }  

    /**
     * Maps a barcode to an article number in temp_art; false when no tbarcod row matches or the
     * query fails.
     */
    private boolean read_art_2 ( String s )
    {
        try{
	    con = IniXml.getConnection();	
	    String sql = " select sifart from tbarcod  where barcode = ? and poduzece = "+p_poduzece.trim() ;

               PreparedStatement stmt_read = con.prepareStatement( sql );
               stmt_read.setString( 1, s.trim() );
	       ResultSet  rs = stmt_read.executeQuery();
	       if (!rs.next()) {
		   stmt_read.close();    
		   return false;
	       }
               temp_art = rs.getString("sifart");
               stmt_read.close();
	}catch( Exception sqle ){
	    sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );  
	    return false;             
	}           

	return true;  
    }

    /**
     * Maps the supplier's own article code, compared trimmed, to an article number for the current
     * partner; if w_sifpart does not parse as an int, the method returns false.
     */
    private boolean read_art_3 ( String s )
    {
        try{
	    con = IniXml.getConnection();

	    String sql = " select sifart from tdobart_mp where              trim(dobart) = ?" +
	    "           and sifpart = ?" +
	                "           and poduzece = "+p_poduzece.trim() ;


	    PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, s.trim() );
            stmt_read.setInt( 2, Integer.parseInt( w_sifpart.getText().trim() ) );
            ResultSet  rs = stmt_read.executeQuery();
	    if (!rs.next()) {
		stmt_read.close();    
		return false;
	    }

               temp_art = rs.getString("sifart");
               stmt_read.close();

	}catch( Exception sqle ){
	    sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );  
	    return false;             
	}           

	return true;  
    }

     /**
      * Maps a character article code, compared trimmed, to an article number in temp_art.
      */
     private boolean read_art_4 ( String s )
    {
        try{
	    con = IniXml.getConnection();

	    String sql = " select sifart from tartikli where            trim(sifartc) = ?" +
	                "           and poduzece = "+p_poduzece.trim() ;
                        
	    Fun.MyDebug( "charart="  +  sql   );

	    PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, s.trim() );
            ResultSet  rs = stmt_read.executeQuery();
	    if (!rs.next()) {
		stmt_read.close();    
		return false;
	    }
               temp_art = rs.getString("sifart");
               stmt_read.close();

	}catch( Exception sqle ){
	    sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );  
	    return false;             
	}           

	return true;  
    }

    /**
     * Database part of OK, followed by the screen update. An unnumbered list gets its number from
     * tbroj, the counter is advanced and the header is inserted; then the item is inserted, or
     * updated when w_ispravak is 1. Its table row is rewritten, the total adjusted, the header
     * locked and the item fields cleared. A failure returns false so the caller rolls back.
     */
    private boolean ins_data ()
    { 
       try{
           int pom_dok = Integer.parseInt( w_broj_liste.getText()   );
           if ( pom_dok==0){
	    if ( !citaj_broj_pri() ) {                                     
		throw new Exception( " Greska kod citanja broja liste !!"  );
	    }
             if ( !update_broj_pri() ) {                                     
		throw new Exception( " Greska kod update broj liste !!"  );
	    }
             
             if ( !ins_glava() ) {                                     
		throw new Exception( " Greska kod dodavanja glave liste !!"  );
	    }
	    
	 }else {
	     // Saves and loads disable this field, so a nonzero list number is accepted only in that
	     // state.
	     if ( w_broj_liste.isEnabled() ) {
		 poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
								"Broj liste mora biti prazan kod dodavanja !! "
							       ));    
		 throw new Exception( " Greska kod dodavanja !!"  );
	     }
	 }
           int i_tipliste = Integer.parseInt( w_tipliste.getText().trim()   );
           // List types 7, 35 and 3 store quantities as negatives: a typed 5 is saved as -5, and
           // an entry that is already negative stays as it is.
           if(( i_tipliste ==  7 )       ||
              ( i_tipliste == 35 )       ||
              ( i_tipliste ==  3 )         ) {
               double pom_kolicina         = MyDouble.parseDouble( w_kolicina.getText().trim()   );
               if (pom_kolicina>0) { pom_kolicina*= (-1); w_kolicina.setValue( new Double( pom_kolicina ) ); }
               double pom_kolicina_doc         = MyDouble.parseDouble( w_kolicina_doc.getText().trim()   );  
               if (pom_kolicina_doc>0) { pom_kolicina_doc*= (-1); w_kolicina_doc.setValue( new Double( pom_kolicina_doc ) ); }
           }
           // For type 3 the document quantity is forced to equal the quantity, which is already
           // negative at this point.
           if(( i_tipliste ==  3 ) ) {
               double pom_kolicina         = MyDouble.parseDouble( w_kolicina.getText().trim()   );
               w_kolicina_doc.setValue( new Double( pom_kolicina ) ); 
           }           
           
           double d_mpcij         = MyDouble.parseDouble( w_kolicina.getText()  );
           double d_vpcij         = MyDouble.parseDouble( w_cijena.getText()  );

      double d_koeficijent      = 0; 
      
           if (w_ispravak==0){
	    if (!ins_stavka()) {                                     
		return false;           
	    }
	 }else {
	    if (!upd_stavka()) {                                     
		return false;           
	    }
	 }
	 
           // Row index is w_broj_stavke - 1, the same mapping citaj_podatke and citaj_broj_stavke
           // use.
           jt.setValueAt(  new Integer ( w_broj_stavke),                w_broj_stavke-1 , 0 );
           jt.setValueAt(  new Integer(tartikli_sifart),  w_broj_stavke-1 , 1 );  
           jt.setValueAt(  new String(tartikli_nazart),    w_broj_stavke-1 , 2 );        
           jt.setValueAt(  new Double( Fun.round(  MyDouble.parseDouble( w_kolicina.getText()  ) , 3 )
						   ),   w_broj_stavke-1 , 3 );       
           
           
           jt.setValueAt(  new Double( Fun.round(  MyDouble.parseDouble( w_cijena.getText()  ) , 2 )
                                         ), w_broj_stavke-1,  4 );     	   	   
                                         double pom_calc =  Fun.round(
						   Fun.round(  MyDouble.parseDouble(   w_kolicina.getText() ) , 3) 
						   * 
						   Fun.round(  MyDouble.parseDouble(   w_cijena.getText() ) , 2) 
                                                   ,2);

           jt.setValueAt(  new Double(pom_calc), w_broj_stavke-1, 5 );

	   // Example: total 100.00, corrected item old amount 20.00 and new amount 30.00 give 110.00;
	   // for a new item w_old_vrije is 0, so the amount is simply added.
	   double pom_total = MyDouble.parseDouble( w_total.getText() );
           pom_total = pom_total+pom_calc-w_old_vrije;
           w_total.setValue( new Double(pom_total ));
	   
           jt.setValueAt(  MyDouble.parseDouble( w_kolicina_doc.getText() ),  w_broj_stavke-1, 7 );            
	   
           // After the first save the header fields are locked, so every later item goes to the
           // same list.
           w_datum.setEnabled(false); 
           w_broj_liste.setEnabled(false); 
           w_komentar_gla.setEnabled(false); 
           w_sifpart.setEnabled(false); 
           Csifpart.getComponent(0).setEnabled(false);
           Ctipliste.getComponent(0).setEnabled(false);
           w_tipliste.setEnabled(false);
           l1_sifart.setText("");
           l1_nazart.setText( "");
           temp_art = "";
           tartikli_sifart = 0;
           tartikli_nazart = "";
           tartikli_ambalaza = "";
           tartikli_sifrogr = 0;
           tartikli_sifpor = 0;
           tartikli_kolicina = 0;
           w_sifart.setEnabled(true);
           Csifart.getComponent(0).setEnabled(true);
           w_sifart.setValue(new String (""      ));
           w_kolicina.setValue(new Double( 0.0) ); 
           w_cijena.setValue(new Double( 0.0) );
           w_iznos.setValue(new Double( 0.0) );
           w_novacij.setValue(new Integer( 0) );
           
           w_komentar_art.setText( new String(""));
           w_kolicina_doc.setValue(new Double( 0.0) );
           
           int ppp_tip_liste = 0;
	  try{  ppp_tip_liste = Integer.parseInt(
                                w_tipliste.getText().trim()
                                );
	  }catch( Exception e ){ }
              // Types 2 and 3 put the document-quantity field back into the tab order, from which
              // ctrl_gla may have taken it.
              if( ( ppp_tip_liste == 2 ) ||
                  ( ppp_tip_liste == 3 ) ){	   
                w_kolicina_doc.setFocusable( true ); }

           w_sifart.requestFocus();
           w_old_vrije = 0;
           // A new item moves on to the next number; after a correction the first free row is
           // searched again, because the corrected item need not be the last one.
           if (w_ispravak==0){
               w_broj_stavke++;
           }else{
	       citaj_broj_stavke();
		w_sifart.requestFocus();
		w_ispravak=0;	        
           } 
           
           return true;
            
       }catch( Exception sqle ){
	    sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );  
	    return false;             
	}   	
    }


    /**
     * Reads the counter for document code 110 in tbroj for this company, year and store into the
     * list number field; a missing counter row shows a message and returns false.
     */
    private boolean citaj_broj_pri() {
        try{			     
                                 con = IniXml.getConnection();
                                 String sql = "select broj          from tbroj        where poduzece  = "+p_poduzece+
	"   and godina    = "+p_godina+
	"   and oj        = "+p_trgovina+
	"   and sifdok    = 110 ";

		Fun.MyDebug(sql);                                                    
		Statement stmt_read = con.createStatement();
                ResultSet  rs = stmt_read.executeQuery( sql );
		if (rs.next()) {
                    w_broj_liste.setValue(new Integer ( rs.getInt("broj")   ) );
		   rs.close();
		   stmt_read.close();
		   return true;
		} 
		poruka.setForeground(Color.red);poruka.setText(Fun.Convert( "Broj 110 misteriozno nestao :)) "
								)
						 ); 
	      rs.close();
	      stmt_read.close();
	      
	      return false;
	      
                  }catch( Exception sqle ){
		  sqle.printStackTrace();  
		  System.out.println( sqle.getMessage() );  
		  return false; 
		  
                   }              
	  }			


    /**
     * Writes list number + 1 back to the counter; for example list 57 leaves tbroj at 58. It has
     * to run after citaj_broj_pri has filled the field.
     */
    private boolean update_broj_pri() {
	try{
	    con = IniXml.getConnection();
	    PreparedStatement  stmt = con.prepareStatement(   "update tbroj         set broj = ?      where poduzece  = "+p_poduzece+
	    "   and godina    = "+p_godina+
	    "  and oj        = "+p_trgovina+
	    "   and sifdok    =  110 "
							  );
            stmt.setInt(      1  ,  Integer.parseInt( w_broj_liste.getText()   )+1  );

	    Fun.MyDebug( stmt.toString() );

	    stmt.executeUpdate();		
	    return true;

	}catch( Exception sqle ){
	    sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );  
	    return false; 

	}	
    }

    /**
     * Inserts the header with list type, document date, list number, comment, operator and
     * partner; status, tip_obrade and brdok start at 0. A date that cannot be converted returns
     * false.
     */
    private boolean ins_glava() {
	try{			     
	    con = IniXml.getConnection();

	    PreparedStatement 	      stmt = con.prepareStatement(
		"insert into t_tliste_gla ( " +
		"poduzece  , "	 +
		"siftrg    , "	 +
		"sifra     , "	 +
		"datum     , "	 +
		"broj_liste , "	 +
		"opis       , "	 +
		"status     , "	 +
		"operater   , "	 +
		"tip_obrade , "	 +
		"brdok      , "	 +
		"sifpart     "	 +
		") values "      +
		"(?,?,?,?,?, ?,?,?,?,?, ? )"
														    );
            // inicijalizuj varijable

	    stmt.setInt      ( 1           ,Integer.parseInt( p_poduzece  ) );
	    stmt.setInt      ( 2           ,Integer.parseInt( p_trgovina  ) );
	    stmt.setInt      ( 3           ,Integer.parseInt( w_tipliste.getText().trim()   ) );
            try{ 
		// java.sql.Date.valueOf needs yyyy-MM-dd, so the dd-MM-yyyy text is cut at positions 0-2,
		// 3-5 and 6 onward and rejoined in reverse.
		String ddd = Fun.FormatDate( w_datum.getDate(),"dd-MM-yyyy" );
		String dday=ddd.substring(0,2);
		String dmonth=ddd.substring(3,5);
		String dyear=ddd.substring(6);
		String novi_datum=dyear+"-"+dmonth+"-"+dday;
		stmt.setDate     ( 4           ,  java.sql.Date.valueOf(novi_datum)  );
	    }catch( Exception sqlf ){
		System.out.println( sqlf );
		return false;
	    }

	    stmt.setInt      ( 5           ,Integer.parseInt( w_broj_liste.getText().trim()   ) );   
	    stmt.setString   ( 6           , w_komentar_gla.getText() );  
	    stmt.setInt      ( 7           , 0  ); // status
	    stmt.setString   ( 8           , p_operater);
	    stmt.setInt      ( 9           , 0  );
	    stmt.setInt      ( 10           , 0  );
	    stmt.setInt      ( 11           , Integer.parseInt( w_sifpart.getText().trim()   ) );

	    Fun.MyDebug( stmt.toString() );
                
					  
	    stmt.executeUpdate();
	    stmt.close();
                
	     poruka.setForeground(Color.green.darker());
	    poruka.setText( "Podaci dodani" );

	    return true;
	    
	    
	  }catch( Exception sqle ){
	      sqle.printStackTrace();  
	      System.out.println( sqle.getMessage() );  
	      return false; 

	  }	
    }
    

     /**
      * Inserts the current item as number w_broj_stavke. sifart gets the resolved article number
      * while barcode keeps the text as typed, so a scanned barcode or character code is stored
      * next to the number; status and brdok start at 0.
      */
     private boolean ins_stavka() {
	try{			     
	    con = IniXml.getConnection();

	    PreparedStatement 	      stmt = con.prepareStatement(
		"insert into t_tliste_sta ( " +
		"poduzece   , "	 +
		"siftrg     , "	 +
		"sifra      , "	 +
		"broj_liste , "	 +
		"redbr      , "	 +
		"sifart     , "	 +
		"barcode    , "	 +
		"kolicina   , "	 +
		"cijena     , "	 +
		"komentar   , "	 +
		"status     , "	 +
		"operater   , "	 +
	    	"novacij    , "  +
                "brdok      , "  +
                "kolicina_doc   "  +
		") values "      +
		"(  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,? )"
														    );
            // inicijalizuj varijable

	    stmt.setInt      (  1          ,Integer.parseInt( p_poduzece  ) );
	    stmt.setInt      (  2          ,Integer.parseInt( p_trgovina  ) );
	    stmt.setInt      (  3          ,Integer.parseInt( w_tipliste.getText().trim()   ) );  
	    stmt.setInt      (  4           ,Integer.parseInt( w_broj_liste.getText().trim()   ) );
	    stmt.setInt      (  5           ,w_broj_stavke );
            stmt.setInt      (  6           ,tartikli_sifart   );  
	    stmt.setString   ( 7           , w_sifart.getText().trim() );
	    stmt.setDouble   ( 8           , MyDouble.parseDouble( w_kolicina.getText().trim()   )   ); 
	    stmt.setDouble   ( 9           , MyDouble.parseDouble( w_cijena.getText().trim()   )   );  
	    stmt.setString   (  10           , w_komentar_art.getText().trim() );  
	    stmt.setInt      ( 11           , 0  ); // status
	    stmt.setString   ( 12           , p_operater);
            stmt.setInt      ( 13       , Integer.parseInt( w_novacij.getText().trim()   )   );
	    stmt.setInt      ( 14           , 0  );
	    stmt.setDouble    ( 15        , MyDouble.parseDouble( w_kolicina_doc.getText().trim()   )   ); 
	    Fun.MyDebug(  stmt.toString() );
                
	    stmt.executeUpdate();
	    stmt.close();
                
	     poruka.setForeground(Color.green.darker());
	    poruka.setText( "Podaci dodani" );

	    return true;
	    
	    
	  }catch( Exception sqle ){
	      sqle.printStackTrace();  
	      System.out.println( sqle.getMessage() );  
	      return false; 

	  }	
    }
     
     /**
      * Rewrites item w_broj_stavke of the current list with the field values and the resolved
      * article; the barcode column keeps the value stored at insert.
      */
     private boolean upd_stavka() {
	try{			     
	    con = IniXml.getConnection();

	    PreparedStatement 	      stmt = con.prepareStatement( 
		    
		    "update t_tliste_sta set  "+
		    "sifart    = ?  , "+
		    "kolicina  = ?  , "+
		    "cijena    = ?  , "+
		    "komentar  = ?  , "+
		    "operater  = ?  , "+
		    "novacij   = ?  , "+
                    "kolicina_doc = ?   "+
		    
		    "where          poduzece    = "+p_poduzece+
		    " and   siftrg      = "+p_trgovina+
		    " and   broj_liste  = ?"+
		    " and   redbr       = "+w_broj_stavke
		    
										     );
           
	    stmt.setInt      (  1        ,tartikli_sifart   );  
	    stmt.setDouble   ( 2           , MyDouble.parseDouble( w_kolicina.getText().trim()   )   ); 
	    stmt.setDouble   ( 3           , MyDouble.parseDouble( w_cijena.getText().trim()   )   );  
	    stmt.setString   (  4           , w_komentar_art.getText().trim() );  
	    stmt.setString   ( 5           , p_operater);
            stmt.setInt      ( 6       , Integer.parseInt( w_novacij.getText().trim()   )   );          
            stmt.setDouble    ( 7        , MyDouble.parseDouble( w_kolicina_doc.getText().trim()   )   ); 
            stmt.setInt      ( 8           , Integer.parseInt( w_broj_liste.getText().trim() ) );
	    Fun.MyDebug(  stmt.toString() );
                
	    stmt.executeUpdate();
	    stmt.close();
                
	     poruka.setForeground(Color.green.darker());
	    poruka.setText( "Podaci promjenjeni" );

	    return true;
	    
	    
	  }catch( Exception sqle ){
	      sqle.printStackTrace();  
	      System.out.println( sqle.getMessage() );  
	      return false; 

	  }	
    }
     
     /**
      * Writes only the quantity of the item whose number is the selected row + 1; the amount and
      * total on screen are not recomputed.
      */
     private boolean update_kolicina( String s ) {
	try{			
	    int yk = jt.getSelectedRow()+1;
		
	    con = IniXml.getConnection();

	    PreparedStatement 	      stmt = con.prepareStatement( 
		    
		    "update t_tliste_sta set  "+
		    "kolicina  = ?   "+		    
		    "where          poduzece    = "+p_poduzece+
		    " and   siftrg      = "+p_trgovina+
		    " and   broj_liste  = ?"+
		    " and   redbr       = "+yk
	    
										     );
           
	    stmt.setDouble   (  1           ,  MyDouble.parseDouble(s) ); 
	    stmt.setInt      (  2           ,  Integer.parseInt( w_broj_liste.getText().trim() ) );
	    Fun.MyDebug(  stmt.toString() );
                
	    stmt.executeUpdate();
	    stmt.close();
                
	     poruka.setForeground(Color.green.darker());
	    poruka.setText( "Količina promjenjena" );

	    return true;
	    
	    
	  }catch( Exception sqle ){
	      sqle.printStackTrace();  
	      System.out.println( sqle.getMessage() );  
	      return false; 

	  }	
    }     
     
     /**
      * Deletes item w_broj_stavke, closes the gap in the numbering, then clears the table and
      * reloads the list.
      */
     private boolean brisi_stavku() {             
        try{			     
	    con = IniXml.getConnection();

	    PreparedStatement 	      stmt = con.prepareStatement(
		    "delete from t_tliste_sta   where          poduzece    = "+p_poduzece+
		    " and   siftrg      = "+p_trgovina+
		    " and   broj_liste  = ?"+
		    " and   redbr       = "+w_broj_stavke
                     );
             stmt.setInt( 1, Integer.parseInt( w_broj_liste.getText().trim() ) );
             stmt.executeUpdate();
	     stmt.close();
             
           // prenumeriranje stavaka iza obrisane
           con = IniXml.getConnection();
              // Numbering is closed in two steps: later items first move up by 10000, then down by
              // 10001, a net shift of one. With items 1 to 5 and item 3 deleted, 4 and 5 become
              // 10004 and 10005 and then 3 and 4, so no update gives a row a number another row
              // still holds.
              stmt = con.prepareStatement(  "update  t_tliste_sta   set redbr = redbr + 10000  where            poduzece    = "+p_poduzece+
		    " and   siftrg      = "+p_trgovina+
		    " and   broj_liste  = ?"+
		    " and   redbr       >   "+w_broj_stavke
                    );       
              stmt.setInt( 1, Integer.parseInt( w_broj_liste.getText().trim() ) );
          stmt.executeUpdate();
	     stmt.close();
           
           con = IniXml.getConnection();
            stmt = con.prepareStatement("update t_tliste_sta  set redbr = redbr - 10001  where            poduzece    = "+p_poduzece+
	       
		    " and   siftrg      = "+p_trgovina+
		    " and   broj_liste  = ?"+
		       " and   redbr       >   "+w_broj_stavke
				       );
             stmt.setInt( 1, Integer.parseInt( w_broj_liste.getText().trim() ) );
             stmt.executeUpdate();
             
	     stmt.close();               
	     poruka.setForeground(Color.green.darker());
	     poruka.setText( "Podaci brisani" );

            // Every later row index has changed, so the table is cleared and rebuilt from the
            // database.
            clear_table();
            w_ispravak = 0;
            citaj_podatke();  

	    
	  }catch( Exception sqle ){
	      sqle.printStackTrace();  
	      System.out.println( sqle.getMessage() );  
	      return false; 

	  }	
          return true;         
        }
     
    /**
     * Loads the list whose number is in w_broj_liste: header values into the header fields, then
     * every item in redbr order into table row redbr - 1, with amounts summed into the total. It
     * locks the header and clears the item fields. If the last item read has a nonzero status,
     * article, quantity and price become read-only and it returns false.
     */
    private boolean citaj_podatke (){
	w_narudzba=0;
        try{			     
	    con = IniXml.getConnection();
           String sqlg = " select "  + 
	   " poduzece  , "	 +
	   "siftrg    , "	 +
	   "sifra     , "	 +
	   "datum     , "	 +
	   "broj_liste , "	 +
	   "opis       , "	 +
	   "status     , "	 +
	   "operater   , "	 +
	   "tip_obrade , "	 +
	   "brdok      , "	 +
	   "sifpart    , "	 +
	"narudzba     "	 +
		" from t_tliste_gla "  + 
	  "  where          poduzece    = "+p_poduzece+
		    " and   siftrg      = "+p_trgovina+
		    " and   broj_liste  = ?";
                Fun.MyDebug(sqlg); 
		PreparedStatement stmt_readg = con.prepareStatement( sqlg );
                stmt_readg.setInt( 1, Integer.parseInt( w_broj_liste.getText().trim() ) );
                ResultSet  rsg = stmt_readg.executeQuery();
		// Without a header row the header fields stay unchanged, but the items are still read.
		if (rsg.next()) {
               
                    try{
                    w_datum.setDate( Fun.myGetDate( rsg,"datum")     );
                    }catch( Exception ep ) { }
                    
                    // The list type of a loaded list is locked.
                    w_tipliste.setValue(new Integer ( Fun.myGetInt( rsg,"sifra")     ) );
                    w_tipliste.setEnabled( false );
                    Ctipliste.getComponent(0).setEnabled( false);
                    w_sifpart.setValue(new Integer (  Fun.myGetInt( rsg,"sifpart")     ) );
                    w_komentar_gla.setText( new String(Fun.myGetString( rsg,"opis") ) );
                    // narudzba ties this list to another list, whose articles ctrl_dobavljac will
                    // then require.
                    w_narudzba =  Fun.myGetInt( rsg,"narudzba");
		} 
	      rsg.close();
	      stmt_readg.close();                
	    
	    con = IniXml.getConnection();
           String sql = " select  "  + 
	   "t1.poduzece   , "	 +
	   "t1.siftrg     , "	 +
	   "t1.sifra      , "	 +
	   "t1.broj_liste , "	 +
	   "t1.redbr      , "	 +
	   "t1.sifart     , "	 +
	   "t1.barcode    , "	 +
	   "t1.kolicina   , "	 +
	   "t1.cijena     , "	 +
	   "t1.komentar   , "	 +
	   "t1.status     , "	 +
	   "t1.operater   ,  "	 +
           "t1.novacij    ,  "	+
           "t1.brdok      ,  "+
           "t1.kolicina_doc,  "+
           "t2.nazart      "+
	   " from t_tliste_sta t1 " +  
	   " left join tartikli t2 on " +
           " t1.poduzece = t2.poduzece and "+
           "t1.sifart = t2.sifart "+
	   "  where          t1.poduzece    = "+p_poduzece+
		    " and   t1.siftrg      = "+p_trgovina+
		    " and   t1.broj_liste  = ?" +
		" order by redbr   "; 
		 Fun.MyDebug(sql); 
		PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setInt( 1, Integer.parseInt( w_broj_liste.getText().trim() ) );
                ResultSet  rs = stmt_read.executeQuery();
                int p_prenos = 0; 
	        double pom_sum = 0; 
		while (rs.next()) {
                // Rows are placed by item number, so items numbered from 1 without gaps fill the
                // table from the top; brisi_stavku renumbers to keep it so.
                w_broj_stavke = Fun.myGetInt( rs,"redbr");
                jt.setValueAt(  new Integer(w_broj_stavke),  w_broj_stavke -1  , 0 );
                
                jt.setValueAt(  new Integer( rs.getInt("sifart")  ),  w_broj_stavke -1  , 1 );
                if(  Fun.myGetInt( rs,"novacij") ==0 ){
                    jt.setValueAt(  new String(Fun.myGetString( rs,"nazart") ),w_broj_stavke -1 , 2 );
                }else{
                    jt.setValueAt(  new String("@ "+Fun.myGetString( rs,"nazart") ),w_broj_stavke -1 , 2 );   
                }

		jt.setValueAt(  new Double(  rs.getDouble("kolicina")),   w_broj_stavke-1 , 3 );
		jt.setValueAt(  new Double(  rs.getDouble("cijena")),    w_broj_stavke-1, 4 );
                
                // Each amount is rounded to 2 places before it is summed, so the total matches the
                // amounts shown in the rows.
                pom_sum += Fun.round(  rs.getDouble("cijena")* 
                                    rs.getDouble("kolicina"),2);                
                jt.setValueAt(  new Double(
                                        Fun.round(  rs.getDouble("cijena")* 
                                    rs.getDouble("kolicina"),2) 
                                        ),   w_broj_stavke-1, 5 );
                                    
                // Column 6 gets brdok as text, which ColorCellRenderer parses to pick the row
                // tint.
                jt.setValueAt(   Fun.myGetString( rs, "brdok"),  w_broj_stavke-1, 6);
                // Stored as text, so ColorDecimalRenderer shows it unformatted, unlike the Double
                // that ins_data writes here.
                jt.setValueAt(   Fun.myGetString( rs, "kolicina_doc"),  w_broj_stavke-1, 7);                
                
                // Overwritten for every row, so only the last item's status decides the lock
                // below.
                p_prenos = rs.getInt("status");
                
                }  
                w_total.setValue( new Double(pom_sum ));                
                
                w_datum.setEnabled(false); 
		w_broj_liste.setEnabled(false); 
		w_komentar_gla.setEnabled(false); 
		w_sifpart.setEnabled(false); 
                Csifpart.getComponent(0).setEnabled( false);
                  
                temp_art = "";
                tartikli_sifart = 0;
                tartikli_nazart = "";
                tartikli_ambalaza = "";
                tartikli_sifrogr = 0;
                tartikli_sifpor = 0;
                tartikli_kolicina = 0;
                w_sifart.setEnabled(true);
                Csifart.getComponent(0).setEnabled(true);
                w_sifart.setValue(new String (""));
                w_kolicina.setValue(new Double( 0.0) ); 
                w_cijena.setValue(new Double( 0.0) );  
                w_iznos.setValue(new Double( 0.0) );
		w_komentar_art.setText( new String(""));
                w_sifart.requestFocus();
                w_old_vrije = 0;
                 citaj_broj_stavke();
                 w_ispravak = 0;
                 
		// A document with a processed status gets read-only item fields and a message explaining
		// why.
		if( 0 != p_prenos   ) { 
			w_sifart.setEditable( false );
			w_kolicina.setEditable( false );
			w_cijena.setEditable( false );
			

			poruka.setForeground(Color.red);
			poruka.setText( "Dokument je prošao obradu i ne može se mijenjati !!!" ); 
			return false;                 
		}	

	      
	      rs.close();
	      stmt_read.close();
	      return true;
	      
                  }catch( Exception sqle ){
		  sqle.printStackTrace();  
		  System.out.println( sqle.getMessage() );  
		  return false; 
		  
                   }              
	  }  	 
	  
    /**
     * Loads the item in table row p_bst for correction: column 0 gives its number, the stored
     * values are read, w_old_vrije keeps the old amount and w_ispravak becomes 1 so the next OK
     * updates. An empty row fails the parse and returns false.
     */
    private boolean citaj_stavku( int p_bst  ) {             
        try{
            int i = 0;
            double i1 = 0;
	    i= Integer.parseInt(   jt.getValueAt(p_bst,   0      ).toString()  );
            w_broj_stavke = i;
	  
	    con = IniXml.getConnection();
	    
           String sql = " select  "  + 
	   "poduzece   , "	 +
	   "siftrg     , "	 +
	   "sifra      , "	 +
	   "broj_liste , "	 +
	   "redbr      , "	 +
	   "sifart     , "	 +
	   "barcode    , "	 +
	   "kolicina   , "	 +
	   "cijena     , "	 +
	   "komentar   , "	 +
	   "status     , "	 +
           "novacij    , "	+
           "kolicina_doc , "+
	   "operater    "	 +
	  " from t_tliste_sta "  + 
	   "  where          poduzece    = "+p_poduzece+
	   " and   siftrg      = "+p_trgovina+
	   " and   broj_liste  = ?" +
	   " and   redbr       = "+w_broj_stavke; 
		 Fun.MyDebug(sql); 
	  
		PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setInt( 1, Integer.parseInt( w_broj_liste.getText().trim() ) );
                ResultSet  rs = stmt_read.executeQuery();
		if (!rs.next()) {
		    poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
							 "Stavka  misteriozno nestala :)) "
									 )
						   ); 
		    rs.close();
		    stmt_read.close();
		    w_old_vrije = 0; 	 
	      return false;
		} 
              w_sifart.setValue(new String ( Fun.myGetString( rs,"sifart") ));
              w_kolicina.setValue(new Double( Fun.myGetDouble( rs,"kolicina")));
              w_cijena.setValue(new Double( Fun.myGetDouble( rs,"cijena") ));
	      w_komentar_art.setText( new String(Fun.myGetString( rs,"komentar") ));
                // Old amount computed the same way as a row amount, cijena times kolicina rounded
                // to 2 places; ins_data subtracts it from the total.
                w_old_vrije = Fun.round( Fun.myGetDouble( rs,"kolicina")*
                                    Fun.myGetDouble( rs,"cijena"),2);
	      w_iznos.setValue(new Double(w_old_vrije));
              w_novacij.setValue(new Integer(Fun.myGetInt( rs,"novacij")));
              w_kolicina_doc.setValue(new Double(Fun.myGetDouble( rs,"kolicina_doc")));
	      rs.close();
	      stmt_read.close();
              w_kolicina.requestFocus();
              // ctrl_art refills the article info and also reloads w_cijena from the price tables,
              // replacing the stored price that was just shown.
              ctrl_art(w_sifart.getText().trim());
                Fun.MyDebug("-------->>>>"+w_broj_stavke);
                w_ispravak = 1;
                
	      
	      return true;
	      
                  }catch( Exception sqle ){
		  sqle.printStackTrace();  
		  System.out.println( sqle.getMessage() );  
		  return false; 
		  
                   }              
	  }  	 
    
    
   
    /**
     * Builds the initial 999 x 8 table data: empty text in columns 0-2, 0.0 in columns 3-6, and
     * column 7 left null.
     */
    private Object[][] getFileStats() {
         Object[][] results = new Object[wbrojac][8];
	
         int i = 0;
         double a=0.0D;
         for (i = 0; i < wbrojac; i++) {
             results[i][0] ="";
             results[i][1] ="";
             results[i][2] ="";
             results[i][3] =new Double(a);
             results[i][4] =new Double(a);
             results[i][5] =new Double(a);
	     results[i][6] = new Double(a);
	         
         }
         return results;
     }  
	  
    
    
     /**
      * Queries tchk for program Po26p01_1 and closes the result without reading any column; it
      * returns true whether or not the query succeeds.
      */
     private boolean read_chk()  {
             try{					
                 con = IniXml.getConnection();
                 String sql = "select * from tchk where  poduzece     = "+p_poduzece+
	  " and program  = 'Po26p01_1' " +
	  " order by 1,2,3 ";
                  
		  Statement stmt_read = con.createStatement();
                  ResultSet  rs = stmt_read.executeQuery( sql );   	      
		  rs.next();
		      
		  rs.close();
		  stmt_read.close();

	    }catch( Exception sqle ){
		sqle.printStackTrace();  
		System.out.println( sqle.getMessage() );  
	    }            
               
	    return true;           
     } 
    
    
    // prvi slobodni redak tablice postaje broj sljedece stavke
    private boolean citaj_broj_stavke() {
        // Finds the first row whose column 0 is empty, zero or not a number, and sets
        // w_broj_stavke to its index + 1; items in rows 0-2 give 4. With all 999 rows filled it
        // stays 0. The status line is cleared as well.
        int i = 0;
	int ipart=0;
        w_broj_stavke = 0 ;
        for (i = 0; i < wbrojac; i++) {
            try{
                ipart = Integer.parseInt(  jt.getValueAt(i, 0).toString() );  
            }catch( Exception sqle ){  ipart=0; }            
	    if( ipart == 0) {
                w_broj_stavke = i+1; break;
                }                                 
	   } 
        poruka.setText(Fun.Convert( 
	    " "
	) );
	return true;    
       }    
    
    
    /**
     * Empties columns 0-5 of every row and resets the item number and correction mode; columns 6
     * and 7 keep their values.
     */
    private boolean clear_table() {
        int i = 0;        
        w_broj_stavke = 0 ;
        w_ispravak = 0;
        for (i = 0; i < wbrojac; i++) {
              jt.setValueAt(  "", i, 0 );  
              jt.setValueAt(  "", i, 1 );  
              jt.setValueAt(  "", i, 2 );        
              jt.setValueAt(  new Double(0.0), i, 3 );
              jt.setValueAt(  new Double(0.0), i, 4 );
              jt.setValueAt(  new Double(0.0), i, 5 );
	   } 
	return true;    
       }    
    

    // Renderer za datume u formatu dd.MM.yyyy
    class DateRenderer extends ColorCellRenderer {
     /**
      * Renders dates as dd.MM.yyyy, right-aligned; null gives an empty cell.
      */
     private static final long serialVersionUID=1L;
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	public DateRenderer() { super(); }

	public void setValue(Object value) {
	    // Reached only if the formatter field was set to null; it then falls back to the default
	    // date format.
	    if (formatter==null) {
        	formatter = DateFormat.getDateInstance();
         	this.setHorizontalAlignment(RIGHT);	   
      	    }
	    setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment(RIGHT); 
	    }
   }
    
    
    //Fills a cell with color 
    class ColorCellRenderer extends DefaultTableCellRenderer 
    
    {
     /**
      * Tints every cell by column 6 of its row: a String holding an integer above 0 gives a green
      * tint, 0 or less a red tint, anything else white.
      */
     private static final long serialVersionUID=1L;
    public ColorCellRenderer() 
    
    {
        
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    
    {
        
        Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	 double dug=0;
	    int  ne_renderer=0;
            
	     try{  
		 // The cast to String fails for the initial Double 0.0 in column 6, so rows not yet loaded
		 // stay white; convertColumnIndexToView finds model column 6 even if columns were moved.
		 dug = Integer.parseInt( (String) table.getValueAt(row,  table.convertColumnIndexToView(6)   )      );  
		 ne_renderer = 0;

		       }catch( Exception sqle ){  dug=0; ne_renderer = 1; }
	   
		  if( ne_renderer == 0 ) {
		     if (dug > 0) { 
                      super.setBackground( new Color(224,240,224   )     );
                     
                     }  
		     else {
                         super.setBackground( new Color( 240, 224, 224 ));	
                         
                     }
		  } 
		  else 
		  {
                      super.setBackground(  new Color( 255, 255, 255 )  );
		  }
        return pt;
    }
    
    }
    
    
    //Fills a cell with color and decimal fix
    class ColorDecimalRenderer extends ColorCellRenderer 
    
    {
     /**
      * Adds number formatting to the row tint: Doubles use the given pattern, null prints blank,
      * any other value prints through toString.
      */
     private static final long serialVersionUID=1L;
    DecimalFormat formatter;
    
    ColorDecimalRenderer(String pattern) 
    
    { this(new DecimalFormat(pattern)); }
    
    ColorDecimalRenderer(DecimalFormat formatter) 
    
    { 
       super(); 
       this.formatter= formatter; 
       setHorizontalAlignment( ColorCellRenderer.RIGHT );
    }
    
    public void setValue(Object value) 
    
    {
        if (value == null) setText("");
        else if (value instanceof Double) 
	{
            // With the ##,###,##0.00 pattern, 1234.5 prints as 1,234.50 where comma grouping and a
            // dot decimal separator are in use.
            setText(formatter.format(((Double)value).doubleValue()));
	}
	else setText(value.toString());
    }
    
    }  
    
      /**
       * Puts the price of the newest tprimka row for the typed article in this year into w_cijena,
       * newest by date, then document number, then item; with no row the price is left and true is
       * returned. filter is empty, so no condition is added.
       */
      private boolean donesi_zadnju_cijenu () {
         String filter="";
        
        try{			     
	    con = IniXml.getConnection();
           String sql = " select "  + 
           "    datdok   "     +
           ", brodok    "     +
           ", redbr    "      +
           ", sifpart  "      +
	   ", cijena     "	     +	  
           "from tprimka  ";
           sql = sql + " where          poduzece    = "+p_poduzece+
	   " and   godina      = "+p_godina+
	   " and   sifart      = ?";

           sql = sql +  filter +
	   " order by datdok desc,brodok desc, redbr desc ";    

	    Fun.MyDebug(sql); 
	    PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt( 1, Integer.parseInt( w_sifart.getText().trim() ) );
            ResultSet  rs = stmt_read.executeQuery();
            if (!rs.next()) { return true; }                           
            double pomcije = Fun.myGetDouble(rs,"cijena");
            w_cijena.setValue( new Double( pomcije ) );      
         w_kolicina.requestFocus();
	 return true;
                  }catch( Exception sqle ){
		      sqle.printStackTrace();  
		      System.out.println( sqle.getMessage() );  
		      return false;           
                  }         
    
      }

      /**
       * True if the article number is already in column 1; the scan stops at the first empty or
       * zero row, so it only sees the block of items from the top.
       */
      private boolean dali_ima_duplih( int sifart)  {
        int i = 0;
	int ipart=0;
        for (i = 0; i < wbrojac; i++) {
           try{
              ipart = Integer.parseInt(  jt.getValueAt(i, 1).toString() );  
              if ( ipart == sifart) { return true; }    
                                       
	    }catch( Exception sqle ){  ipart=0; } 
            if( ipart == 0) {
              break;
              }                                 
	} 
        poruka.setText(Fun.Convert( 
	    " "
	) );
	return false;	 
          }

      /**
       * Checks the article against its newest supplier receipt up to today among receipts with
       * ctrl_status 0. Without one, only the unknown article passes. With a linked order list, the
       * article must be on that list. On list type 2, a non-A ambalaza article whose last supplier
       * is neither the current partner nor of its partner type is refused. Price entry is opened
       * only for the unknown article; swallowed query errors end in acceptance.
       */
      private boolean ctrl_dobavljac( int sifart)  {
          
	    try{					
                
	      // Runs on the shared con as it stands, without fetching a connection from IniXml first.
	      String sql = 
	      "select t1.* , t3.tippart     from v_tprista_mp t1 ,  c_tprigla_mp t4 , tpartner t3 where t1.poduzece  = "+p_poduzece+
	      "   and t1.siftrg    = "+p_trgovina+
	      "   and t1.sifart    = "+sifart+                     
              "   and   t1.poduzece = t4.poduzece "+                               
            "   and   t1.siftrg   = t4.siftrg     "+                               
            "   and   t1.godpri   = t4.godpri     "+                               
            "   and   t1.bropri   = t4.bropri     "+
            "   and   t1.poduzece = t3.poduzece "+                               
            "   and   t1.sifpart  = t3.sifpart     "+                               
            "   and   t1.datpri   <= CURRENT_DATE "+                  
              "   and   t4.ctrl_status = 0 "+                                         
            " order by datpri desc, bropri desc "; 

		      Fun.MyDebug("====read_dobart()====>"+sql); 
		      Statement stmt_read = con.createStatement();
                      ResultSet  rs = stmt_read.executeQuery( sql );   
                      if (!rs.next()) { 
                          poruka.setText(Fun.Convert(    "NEMA CIJENE DOBAVLJAČA !! "   ) );
                          rs.close();
                          stmt_read.close();
                          // No supplier receipt: only the unknown article gets an open price field
                          // and passes.
                          if( sifart == nep_art ){
                              w_cijena.setFocusable(  true );
                              return true; 
                          }else{
                          w_cijena.setFocusable(  false );
                          return false;
                          }     
                      }                          
			// An order link decides alone: being on the order list accepts the article whatever
			// its supplier, and being absent refuses it.
			if (w_narudzba != 0) {
			    if( ctrl_nar_art( w_narudzba, sifart )) {
				if(sifart != nep_art) {
				    w_cijena.setFocusable(  false );  
				}
				return true;
			    }else {
				poruka.setText(Fun.Convert( 
			              "ARTIKAL NE POSTOJI U NARUĐBI "+(w_narudzba+"")
			          ));  
			    return false;
			    }
			}

                     
                     // All four conditions must hold to refuse: an article not marked A, a last
                     // supplier differing in both partner type and code, not the unknown article,
                     // and list type 2.
                     if( 
	             ( ( tartikli_ambalaza.compareTo("A")!=0 ) //artikli bez ambalaže
	            && ( Fun.myGetString( rs,"tippart").trim().compareTo(
                         get_tippart(w_sifpart.getText().trim())
                      ) !=0 ) ) 
		&& ( Fun.myGetInt( rs,"sifpart") != Integer.parseInt( w_sifpart.getText().trim() )) 
                && ( sifart != nep_art )&&( Integer.parseInt(w_tipliste.getText().trim()) == 2 ) ) {
			
			poruka.setText(Fun.Convert( 
			    "POGREŠAN DOBAVLJAČ ZADNJA CIJENA JE OD DOBAVLJAČA "+
			    Fun.myGetInt( rs,"sifpart")
			) ); 
			rs.close();
			stmt_read.close(); 
			return false;          
                  }
		      
		      rs.close();
		      stmt_read.close();
		      
	    } catch( Exception sqle ){
	   } 

	   poruka.setText( Fun.Convert( " "   ) ); 
           // Only the unknown article leaves the price field in the tab order; for others the
           // looked-up price is used.
           if( sifart != nep_art ){
              w_cijena.setFocusable(  false );
          }else{
              w_cijena.setFocusable(  true );
          }
	   
	   return true;	 
          }
      
      
      /**
       * Returns the trimmed partner type of the given code, or an empty string when the partner is
       * missing or the lookup fails.
       */
      private String get_tippart( String sifpart)  {
          String result = "";
	    try{	                                     

	      con = IniXml.getConnection();

		  String sql = " select tippart from tpartner  where sifpart  = ?  and  poduzece = " + p_poduzece ;

		      PreparedStatement stmt_read = con.prepareStatement( sql );
                      stmt_read.setInt( 1, Integer.parseInt( sifpart.trim() ) );
                      ResultSet  rs = stmt_read.executeQuery();
                      if (rs.next()) { result = Fun.myGetString(rs,"tippart").trim(); } 
		      rs.close();
		      stmt_read.close();
		      
		      return result;
		      
                  }catch( Exception sqle ){
		      sqle.printStackTrace();  
		      System.out.println( sqle.getMessage() );  
                      return result;
                  }         
	  }       
      
      /**
       * True when list number narudzba in this store has an item with this article; errors return
       * false.
       */
      private boolean ctrl_nar_art( int narudzba , int sifart )  {
           try{
     		  con = IniXml.getConnection();
		  String sql = " select  sifart "  + 
		  "     from t_tliste_sta  where          poduzece    = "+p_poduzece+
		" and   siftrg      = "+p_trgovina+
		" and   broj_liste  = "+narudzba   +
		" and   sifart      = "+sifart ;
		 Fun.MyDebug(sql); 

		Statement stmt_read = con.createStatement();
                ResultSet  rs = stmt_read.executeQuery( sql );

		if (!rs.next()) {
		    rs.close();
		    stmt_read.close(); 

			return false;   
		} 
		rs.close();
		stmt_read.close(); 
		return true; 
                  }catch( Exception sqle ){
		      sqle.printStackTrace();  
		      System.out.println( sqle.getMessage() );  
		      return false;           
                  }   
	  }
      
    
  // w_title - naslov tipke
  // c_r, c_g, c_b - boja pozadine
  public static JButton B_akcija(  String w_title, int c_r, int c_g, int c_b  ) 
  {          
      // Builds a button whose face is a coloured panel with a centred bold 15-point label; the
      // three int arguments are the red, green and blue components.
      JButton tipka = new JButton(); 
      
      int w_font_size=15;
      
      Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size); 
     
      JLabel label1 = new JLabel(w_title  );
      label1.setFont(labelFont);
      label1.setHorizontalAlignment( SwingConstants.CENTER );
 
      JPanel p_panel = new JPanel(); 
      String[] constraints = { 
      "label1.left=form.left"             
      ,"label1.top=form.top"
      ,"label1.bottom=form.bottom"         
      ,"label1.right=form.right"
      }; 
      XmFormLayout mfm = new XmFormLayout (   constraints    ); 
      p_panel.setLayout(  mfm   ); 
      p_panel.add(  "label1", label1   ); 
      p_panel.setBackground (  new Color( c_r, c_g, c_b )   );
      
       
      // The panel reaches 14 pixels past the left and right edges and 2 past the top and bottom so
      // the colour also covers the button's inner margins.
      String[] constraints1 = { 
        "p_panel.left=form.left-14" 
	,"p_panel.top=form.top-2" 
        ,"p_panel.bottom=form.bottom+2" 
        ,"p_panel.right=form.right+14"
      }; 
      XmFormLayout mfm1 = new XmFormLayout (  
      constraints1    
); 
      tipka.setLayout(  mfm1   ); 
      tipka.setPreferredSize(  new Dimension(  440,40  )   ); 
      tipka.add(  "p_panel", p_panel   );
      return tipka;
  }   
  
    /**
     * Adds every row of jj through ins_as, between one commit and rollback, once ctrl_gla passes.
     * The field reset and the citaj_podatke reload run whether or not ctrl_gla passed or the
     * insert worked.
     */
    public boolean ins_asortiman( JTable jj ) {
      try{

         if( ctrl_gla() ) {
        poruka.setText (" ");
        try{					
		      con = IniXml.getConnection();
		      con.setAutoCommit( false );

		      if(!ins_as( jj )) {
			throw new Exception( " Greska kod dodavanja asortimana !!"  );
		      }

	      con.commit();
                }catch( Exception sqle ){
		  try{
		      con .rollback();
		      con .setAutoCommit( true );
		      System.out.println( "rollback" );     
		      Fun.ErrDialog(null,sqle.getLocalizedMessage());
		  }catch( Exception  ep ){}
                } 
		 
		 try{
		     con .setAutoCommit( true );
		 }catch( Exception ep ) {}
		      
      
     }       
                  w_datum.setEnabled(false); 
		      w_broj_liste.setEnabled(false); 
		      w_komentar_gla.setEnabled(false); 
		      w_sifpart.setEnabled(false); 
                      Csifpart.getComponent(0).setEnabled( false);
		      Ctipliste.getComponent(0).setEnabled(false);
		      w_tipliste.setEnabled(false);
                  l1_sifart.setText("");
                  l1_nazart.setText( "");
                  temp_art = "";
                  tartikli_sifart = 0;
                  tartikli_nazart = "";
                  tartikli_ambalaza = "";
                  tartikli_sifrogr = 0;
                  tartikli_sifpor = 0;
                  tartikli_kolicina = 0;
                  w_sifart.setEnabled(true);
                  Csifart.getComponent(0).setEnabled(true);
                  w_sifart.setValue(new String (""      ));
                  w_kolicina.setValue(new Double( 0.0) ); 
                  w_cijena.setValue(new Double( 0.0) );  
                  w_iznos.setValue(new Double( 0.0) );
                  w_novacij.setValue(new Integer( 0) );
                  
                  w_komentar_art.setText( new String(""));
                  w_kolicina_doc.setValue(new Double( 0.0) );
                  
                  int ppp_tip_liste = 0;
                    try{  ppp_tip_liste = Integer.parseInt(
                                  w_tipliste.getText().trim()
                                  );
		      }catch( Exception e ){ }
                                  if( ( ppp_tip_liste == 2 ) ||
                                  ( ppp_tip_liste == 3 ) ){	   
                                  w_kolicina_doc.setFocusable( true ); }
                  
                  w_sifart.requestFocus();
                  w_old_vrije = 0;
                      
                      // Reloads from the database so the table shows what was committed, then
                      // finds the next free item number.
                      citaj_podatke(); 
                      citaj_broj_stavke();
                    w_sifart.requestFocus();
                    w_ispravak = 0;                                     

	    }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println( sqle.getMessage() );  
		 return false;             
	      }
      return true;
        
    }

     
    
    /**
     * Needs list type 4; creates list number and header as ins_data does, then inserts one item
     * per row of jj. Any failure returns false so the caller rolls back. Example: a list already
     * holding 3 items numbers three new rows 4, 5 and 6.
     */
    public boolean ins_as( JTable jj ) {
       try{
           int i_tipliste = Integer.parseInt( w_tipliste.getText().trim()   );
           if( i_tipliste !=  4  ) {
               throw new Exception( " TIP LISTE MORA BITI 4 - NARUĐBA !!"  );
           }           

           int pom_dok = Integer.parseInt( w_broj_liste.getText()   );
           if ( pom_dok==0){
	    if ( !citaj_broj_pri() ) {                                     
		throw new Exception( " Greska kod citanja broja liste !!"  );
	    }
             if ( !update_broj_pri() ) {                                     
		throw new Exception( " Greska kod update broj liste !!"  );
	    }
             
             if ( !ins_glava() ) {                                     
		throw new Exception( " Greska kod dodavanja glave liste !!"  );
	    }
	    
	 }else {
	     if ( w_broj_liste.isEnabled() ) {
		 poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
								"Broj liste mora biti prazan kod dodavanja !! "
							       ));    
		 throw new Exception( " Greska kod dodavanja !!"  );
	     }
	 }  
           
          int i = 0;
          // The passed table must hold the article number in column 0, the quantity in column 3
          // and the price in column 7. Items are numbered on from the first free item number, in
          // table order.
          citaj_broj_stavke();
          // Local count of jj's rows, hiding the wbrojac field inside this method.
          int wbrojac = jj.getRowCount();
          double a=0.0D; 
	  for (i = 0; i < wbrojac; i++) {
		    int p_sifart=Integer.parseInt(jj.getValueAt(i,  0       ).toString()  );
                    double p_kolicina  = Double.parseDouble ( jj.getValueAt(i, 3).toString() );
                    double p_cijena    = Double.parseDouble ( jj.getValueAt(i, 7).toString() );
		    if (!ins_stavka_asortiman(  p_sifart,p_kolicina,p_cijena, w_broj_stavke+i ) ) {                                     
			throw new Exception( " Greska kod dodavanja stavke !!"  );       
		    }     
	  }           
         
         
       }catch( Exception sqle ){
	    sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );  
	    return false;             
	      }      
      return true;
    }
    
    
    /**
     * Inserts one bulk item: barcode holds the article number as text, the comment is asortiman,
     * novacij and brdok are 0, and the document quantity equals the quantity.
     */
    private boolean ins_stavka_asortiman( int p_sifart,double p_kolicina,double p_cijena, int redbr) {
	try{			     
	    con = IniXml.getConnection();

	    PreparedStatement 	      stmt = con.prepareStatement(
		"insert into t_tliste_sta ( " +
		"poduzece   , "	 +
		"siftrg     , "	 +
		"sifra      , "	 +
		"broj_liste , "	 +
		"redbr      , "	 +
		"sifart     , "	 +
		"barcode    , "	 +
		"kolicina   , "	 +
		"cijena     , "	 +
		"komentar   , "	 +
		"status     , "	 +
		"operater   , "	 +
	    	"novacij    , "  +
                "brdok      , "  +
                "kolicina_doc   "  +
		") values "      +
		"(  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,? )"
														    );
            // inicijalizuj varijable

	    stmt.setInt      (  1          ,Integer.parseInt( p_poduzece  ) );
	    stmt.setInt      (  2          ,Integer.parseInt( p_trgovina  ) );
	    stmt.setInt      (  3          ,Integer.parseInt( w_tipliste.getText().trim()   ) );  
	    stmt.setInt      (  4           ,Integer.parseInt( w_broj_liste.getText().trim()   ) );
	    stmt.setInt      (  5           ,redbr );
            stmt.setInt      (  6           ,p_sifart   );  
	    stmt.setString   ( 7           , p_sifart+"" );
	    stmt.setDouble   ( 8           ,   p_kolicina ); 
	    stmt.setDouble   ( 9           , p_cijena   );  
	    stmt.setString   (  10           , "asortiman" );  
	    stmt.setInt      ( 11           , 0  ); // status
	    stmt.setString   ( 12           , p_operater);
            stmt.setInt      ( 13       ,  0  );
	    stmt.setInt      ( 14           , 0  );
	    stmt.setDouble    ( 15        , p_kolicina    ); 
	    Fun.MyDebug(  stmt.toString() );
                
	    stmt.executeUpdate();
	    stmt.close();
                
	     poruka.setForeground(Color.green.darker());
	    poruka.setText( "Podaci dodani" );

	    return true;
	    
	    
	  }catch( Exception sqle ){
	      sqle.printStackTrace();  
	      System.out.println( sqle.getMessage() );  
	      return false; 

	  }	
    }
    
    /**
     * Same flow as ins_asortiman, with ins_as_skla doing the inserts.
     */
    public boolean ins_asortiman_skla(JTable jj ) {
	        try{

         if( ctrl_gla() ) {
        poruka.setText (" ");
        try{					
		      con = IniXml.getConnection();
		      con.setAutoCommit( false );

		      if(!ins_as_skla(jj)) {
			throw new Exception( " Greska kod dodavanja asortimana !!"  );
		      }

	      con.commit();
                }catch( Exception sqle ){
		  try{
		      con .rollback();
		      con .setAutoCommit( true );
		      System.out.println( "rollback" );     
		      Fun.ErrDialog(null,sqle.getLocalizedMessage());
		  }catch( Exception  ep ){}
                } 
		 
		 try{
		     con .setAutoCommit( true );
		 }catch( Exception ep ) {}
		      
      
     }       
                      w_datum.setEnabled(false); 
		      w_broj_liste.setEnabled(false); 
		      w_komentar_gla.setEnabled(false); 
		      w_sifpart.setEnabled(false); 
                      Csifpart.getComponent(0).setEnabled( false);
		      Ctipliste.getComponent(0).setEnabled(false);
		      w_tipliste.setEnabled(false);
                 l1_sifart.setText("");
                 l1_nazart.setText( "");
                 temp_art = "";
                 tartikli_sifart = 0;
                 tartikli_nazart = "";
                 tartikli_ambalaza = "";
                 tartikli_sifrogr = 0;
                 tartikli_sifpor = 0;
                 tartikli_kolicina = 0;
                 w_sifart.setEnabled(true);
                 Csifart.getComponent(0).setEnabled(true);
                 w_sifart.setValue(new String (""      ));
                 w_kolicina.setValue(new Double( 0.0) ); 
                 w_cijena.setValue(new Double( 0.0) );  
                 w_iznos.setValue(new Double( 0.0) );
                 w_novacij.setValue(new Integer( 0) );
                  
                 w_komentar_art.setText( new String(""));
                 w_kolicina_doc.setValue(new Double( 0.0) );
                  
                 int ppp_tip_liste = 0;
                 try{  ppp_tip_liste = Integer.parseInt(
                                  w_tipliste.getText().trim()
                                  );
		      }catch( Exception e ){ }
                                  if( ( ppp_tip_liste == 2 ) ||
                                  ( ppp_tip_liste == 3 ) ){	   
                                  w_kolicina_doc.setFocusable( true ); }
                  
                 w_sifart.requestFocus();
                 w_old_vrije = 0;
                      
                 citaj_podatke(); 
                 citaj_broj_stavke();
                 w_sifart.requestFocus();
                 w_ispravak = 0;                                     

	    }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println( sqle.getMessage() );  
		 return false;             
	      }
      return true;	    
    }
    
    /**
     * Like ins_as (list type 4, columns 0, 3 and 7 of jj), but items are numbered 1 to n by row
     * position, whatever items the list already has.
     */
    public boolean ins_as_skla( JTable jj ) {
       try{
           int i_tipliste = Integer.parseInt( w_tipliste.getText().trim()   );
           if( i_tipliste !=  4  ) {
               throw new Exception( " TIP LISTE MORA BITI 4 - NARUĐBA !!"  );
           }           

           int pom_dok = Integer.parseInt( w_broj_liste.getText()   );
           if ( pom_dok==0){
	    if ( !citaj_broj_pri() ) {                                     
		throw new Exception( " Greska kod citanja broja liste !!"  );
	    }
             if ( !update_broj_pri() ) {                                     
		throw new Exception( " Greska kod update broj liste !!"  );
	    }
             
             if ( !ins_glava() ) {                                     
		throw new Exception( " Greska kod dodavanja glave liste !!"  );
	    }
	    
	 }else {
	     if ( w_broj_liste.isEnabled() ) {
		 poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
								"Broj liste mora biti prazan kod dodavanja !! "
							       ));    
		 throw new Exception( " Greska kod dodavanja !!"  );
	     }
	 }  
           
          int i = 0;
          int wbrojac = jj.getRowCount(); 
          double a=0.0D; 
	  for (i = 0; i < wbrojac; i++) {
		    int p_sifart=Integer.parseInt(jj.getValueAt(i,  0       ).toString()  );
                    double p_kolicina  = Double.parseDouble ( jj.getValueAt(i, 3).toString() );
                    double p_cijena    = Double.parseDouble ( jj.getValueAt(i, 7).toString() );
		    // Item number comes from the row position alone: the first row of jj becomes item 1.
		    if (!ins_stavka_asortiman(  p_sifart,p_kolicina,p_cijena, i+1 ) ) {                                     
			throw new Exception( " Greska kod dodavanja stavke !!"  );       
		    }     
	  }           
         
         
       }catch( Exception sqle ){
	    sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );  
	    return false;             
	      }      
      return true;
    }    

    /**
     * Variant that takes its values from a result set: article from sifart, quantity and document
     * quantity from izlazxdana, price from mpcije.
     */
    private boolean ins_stavka_asortiman_skla( ResultSet rs, int redbr ) {
	try{			     
	    con = IniXml.getConnection();

	    PreparedStatement 	      stmt = con.prepareStatement(
		"insert into t_tliste_sta ( " +
		"poduzece   , "	 +
		"siftrg     , "	 +
		"sifra      , "	 +
		"broj_liste , "	 +
		"redbr      , "	 +
		"sifart     , "	 +
		"barcode    , "	 +
		"kolicina   , "	 +
		"cijena     , "	 +
		"komentar   , "	 +
		"status     , "	 +
		"operater   , "	 +
	    	"novacij    , "  +
                "brdok      , "  +
                "kolicina_doc   "  +
		") values "      +
		"(  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,? )"
														    );
            // inicijalizuj varijable

	    stmt.setInt      (  1          ,Integer.parseInt( p_poduzece  ) );
	    stmt.setInt      (  2          ,Integer.parseInt( p_trgovina  ) );
	    stmt.setInt      (  3          ,Integer.parseInt( w_tipliste.getText().trim()   ) );  
	    stmt.setInt      (  4           ,Integer.parseInt( w_broj_liste.getText().trim()   ) );
	    stmt.setInt      (  5           ,redbr );
            stmt.setInt      (  6           ,Fun.myGetInt( rs, "sifart" ) );  
	    stmt.setString   ( 7           , Fun.myGetInt( rs, "sifart" ) +"" );
	    stmt.setDouble   ( 8           ,   Fun.myGetDouble( rs, "izlazxdana"  ) ); 
	    stmt.setDouble   ( 9           , Fun.myGetDouble( rs, "mpcije" )   );  
	    stmt.setString   (  10           , "asortiman" );  
	    stmt.setInt      ( 11           , 0  ); // status
	    stmt.setString   ( 12           , p_operater);
            stmt.setInt      ( 13       ,  0  );
	    stmt.setInt      ( 14           , 0  );
	    stmt.setDouble    ( 15        , Fun.myGetDouble( rs, "izlazxdana"  )   ); 
	    Fun.MyDebug(  stmt.toString() );
                
	    stmt.executeUpdate();
	    stmt.close();
                
	     poruka.setForeground(Color.green.darker());
	    poruka.setText( "Podaci dodani" );

	    return true;
	    
	    
	  }catch( Exception sqle ){
	      sqle.printStackTrace();  
	      System.out.println( sqle.getMessage() );  
	      return false; 

	  }	
    }    
    
    /**
     * Copies the items of a warehouse issue note into the list through ins_izd, between one commit
     * and rollback; it then resets the fields and reloads the list as ins_asortiman does.
     */
    public boolean ins_izdatnica( String broj_izdatnice) {

        try{

         if( ctrl_gla() ) {
	    poruka.setText (" ");
        try{					
		      con = IniXml.getConnection();
		      con.setAutoCommit( false );

		      if(!ins_izd(broj_izdatnice)) {
			throw new Exception( " Greska kod dodavanja izdatnicce !!"  );
		      }

	      con.commit();
                }catch( Exception sqle ){
		  try{
		      con .rollback();
		      con .setAutoCommit( true );
		      System.out.println( "rollback" );     
		      Fun.ErrDialog(null,sqle.getLocalizedMessage());
		  }catch( Exception  ep ){}
                } 
		 
		 try{
		     con .setAutoCommit( true );
		 }catch( Exception ep ) {}
		      
      
     }       
                w_datum.setEnabled(false); 
		w_broj_liste.setEnabled(false); 
		w_komentar_gla.setEnabled(false); 
		w_sifpart.setEnabled(false); 
                Csifpart.getComponent(0).setEnabled( false);
		Ctipliste.getComponent(0).setEnabled(false);
		w_tipliste.setEnabled(false);
                l1_sifart.setText("");
                l1_nazart.setText( "");
                temp_art = "";
                tartikli_sifart = 0;
                tartikli_nazart = "";
                tartikli_ambalaza = "";
                tartikli_sifrogr = 0;
                tartikli_sifpor = 0;
                tartikli_kolicina = 0;
                w_sifart.setEnabled(true);
                Csifart.getComponent(0).setEnabled(true);
                w_sifart.setValue(new String (""      ));
                w_kolicina.setValue(new Double( 0.0) ); 
                w_cijena.setValue(new Double( 0.0) );  
                w_iznos.setValue(new Double( 0.0) );
                w_novacij.setValue(new Integer( 0) );
                  
                w_komentar_art.setText( new String(""));
                w_kolicina_doc.setValue(new Double( 0.0) );
                  
                int ppp_tip_liste = 0;
                   try{  ppp_tip_liste = Integer.parseInt(
                                  w_tipliste.getText().trim()
                                  );
		      }catch( Exception e ){ }
                                  if( ( ppp_tip_liste == 2 ) ||
                                  ( ppp_tip_liste == 3 ) ){	   
                                  w_kolicina_doc.setFocusable( true ); }
                  
                  w_sifart.requestFocus();
                  w_old_vrije = 0;
                      
                  citaj_podatke(); 
                  citaj_broj_stavke();
                  w_sifart.requestFocus();
                  w_ispravak = 0;                                     

	    }catch( Exception sqle ){
		 sqle.printStackTrace();  
		 System.out.println( sqle.getMessage() );  
		 return false;             
	      }
      return true;	    
    }
    
    /**
     * Needs list type 2. Reads the issue note broj_izdatnice for this year from the warehouse
     * whose code is the current partner, in item order. Each item is inserted as item 1, 2, 3 and
     * so on, with the issued quantity and the vpcije price.
     */
    public boolean ins_izd( String broj_izdatnice) {
       try{
           int i_tipliste = Integer.parseInt( w_tipliste.getText().trim()   );
           if( i_tipliste !=  2  ) {
               throw new Exception( " TIP LISTE MORA BITI 2 - Primka !!"  );
           }           

           int pom_dok = Integer.parseInt( w_broj_liste.getText()   );
           if ( pom_dok==0){
	    if ( !citaj_broj_pri() ) {                                     
		throw new Exception( " Greska kod citanja broja liste !!"  );
	    }
             if ( !update_broj_pri() ) {                                     
		throw new Exception( " Greska kod update broj liste !!"  );
	    }
             
             if ( !ins_glava() ) {                                     
		throw new Exception( " Greska kod dodavanja glave liste !!"  );
	    }
	    
	 }else {
	     if ( w_broj_liste.isEnabled() ) {
		 poruka.setForeground(Color.red);poruka.setText(Fun.Convert( 
								"Broj liste mora biti prazan kod dodavanja !! "
							       ));    
		 throw new Exception( " Greska kod dodavanja !!"  );
	     }
	 }  

	  // stavke izdatnice skladista postaju stavke liste
	  con = IniXml.getConnection();
	  String sql = " select  "+ 
	  " poduzece  "+
	  " ,  brojizd   "+
	  " ,  godizd    "+
	  " ,  brstaiz   "+
	  " ,  sifart    "+
	  " ,  datizl    "+
	  " ,  sifpart   "+
	  " ,  sifprom   "+
	  " ,  sifskla   "+
	  " ,  kolizl    "+
	  " ,  vpmarz    "+
	  " ,  vpcije    "+
	  " ,  vtroizvo  "+
	  " ,  vporez1   "+
	  " ,  vporez2   "+
	  " ,  vporez3   "+
	  " ,  stopapos  "+
	  " ,  stopafix  "+
	  " ,  sifpor    "+
	  " ,  vrabat    "+
	  " ,  rabsta    "+
	  " ,  nazart    "+
	  " ,  jm        "+
	  " ,  broobr    "+
	  " ,  tip       "+
	  " ,  pet       "+
	  " ,  voucher    "+
	  " from tizdsta_vp  where       poduzece  = "+p_poduzece+
	               " and  godizd    = "+p_godina +
	               " and  sifskla   = ?" +
	               " and  brojizd   = ?" +
	               " order by brstaiz asc ";
          Fun.MyDebug( "----->" +sql );
          PreparedStatement stmt_read = con.prepareStatement( sql );
          // The partner code of a type 2 list serves as the warehouse code sifskla; ctrl_gla shows
          // the issue-note button only when ctrl_partner found that code in tskladis.
          stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
          stmt_read.setInt( 2, Integer.parseInt( broj_izdatnice.trim() ) );
          ResultSet  rs = stmt_read.executeQuery();

          int i = 0;
          // Numbering counts the rows read, so the items follow the issue note's item order.
          while (rs.next()) {
          i++;
          int p_sifart=Fun.myGetInt( rs, "sifart"     );
          double p_kolicina  = Fun.myGetDouble( rs, "kolizl" );
          double p_cijena  = Fun.myGetDouble( rs, "vpcije" );
	  if (!ins_stavka_asortiman(  p_sifart      , p_kolicina ,p_cijena, i  ) ) {
	      throw new Exception( " Greska kod dodavanja stavke !!"  );       
          }   
          }

          return true;
       }catch( Exception sqle ){
	    sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );  
	    return false;             
	      }      
    }     
    /**
     * Builds a new frame from the same arguments and shows it.
     */
    public void main_1( String[] args, Mp60p02_2 prnt ) throws ParseException {         
        frame = new Mp60p02_3( args,prnt );
        frame.setVisible(true);   	     	
    }
    
         /**
          * Entry point called with the parent window: it builds an instance and calls main_1 on
          * it, and the frame that main_1 builds is the one made visible.
          */
         public static void main( String[] args , Mp60p02_2 prnt     ) throws ParseException {                  
         
          Mp60p02_3 m = new Mp60p02_3( args , prnt  );
	  m.main_1( args ,prnt );   
        
    }
	
}
