/*
 * Opens a window for changing the header of one list that came from a terminal: its date, comment
 * and partner. The constructor reads the startup arguments and settings, then builds the fields,
 * the read-only item table of 999 rows and the buttons. When args[8] holds a list number, it loads
 * that list's header and items through citaj_podatke; that call clears and disables the item
 * fields, and it locks the header when the items carry a positive status. A typed article code
 * goes through ctrl_art, which tries the character code, the barcode and the supplier code in turn
 * before read_art_1 fills in the name and a price picked by the list type's price type. OK checks
 * the partner and writes the header in one transaction through ins_data and upd_glava. Most
 * methods fetch the connection from IniXml again into the shared con field and report results
 * through the poruka label.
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
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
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
 * Ispravak glave liste iz terminala
 */
public class Mp60p02_31 extends MyJFrame
	implements ActionListener{
        private NumberFormat cijeli_brojevi;
        /**
         * Base name of the help PDF. For example, with helpDirectory "H" the help button opens
         * "H/Mp60p02_3.pdf".
         */
        public  String w_prghelp =  "Mp60p02_3";
        /**
         * These settings are read from IniXml in the constructor, and each one falls back to "N/A"
         * when the option is absent.
         */
        public  String helpDirectory   = "";
        public  String  databaseDirectory = "";
        public  String sNameOfPdf          = "";
        public  String acrobatpath         = "";
        public  String pdfDirectory        = "";
        public  String dbDriver            = "";
        public  String dbUrl               = "";
        public  String dbUser              = "";
        public  String dbPassword          = "";
        String   dateFormat    ="";         
        /**
         * Shared by every method. Each database method reassigns it from IniXml.getConnection(),
         * and the OK handler switches auto-commit on it around the header update.
         */
        public  Connection con;
        /**
         * Filled from args[0] to args[6]. poduzece and trgovina are pasted unquoted into SQL text,
         * so they must hold plain numeric text.
         */
        public  String p_poduzece = "0";
        public  String p_nivo = "0";
        public  String p_skladiste = "0";
        public  String p_trgovina = "0";
        public  String p_godina = "0";
        public  String p_status = "0";
        public  String  p_operater ="";
        /**
         * A flag that Fun.GetChk reads for option 6 of Mp25p01_art. Its only use here is as an
         * argument to the article combo.
         */
        public int w_dali_sa_zalihama0 = 0;
        // TTABLE ARTIKLI  
        public String temp_art = "";
        /**
         * Details of the last article read_art_1 found. The four price fields are reset to 0
         * before each price lookup, so any price not found stays 0.
         */
        public int tartikli_sifart         = 0;
        public String tartikli_nazart      = "";
        public String tartikli_ambalaza    = "";
        public int  tartikli_sifrogr       = 0;
        public int  tartikli_sifpor        = 0;
        public double tartikli_kolicina    = 0;
        public double tartikli_mpcije      = 0;
        public double tartikli_vpcije      = 0;
        public double tartikli_nabcije     = 0;
        public double tartikli_fakcije     = 0;
        /**
         * List number taken from args[8]. It becomes 0 when the argument is not a number, and only
         * a value above 0 makes the constructor load a list.
         */
        public int  p_brodok             = 0;
        /**
         * List type taken from args[9], defaulting to 0. citaj_tip_liste uses it to find the price
         * type.
         */
        public int  p_tip_liste          = 0;
        /**
         * Set by citaj_tip_liste. read_art_1 uses it to choose the price: 0 gives tcijene.cijena1,
         * 1 gives the receipt's mpcije minus pet and vporez, 2 gives jnabvrije and 3 gives
         * fakcije.
         */
        public int  p_tip_cijene         = 0;
 
        public int     w_stavka    = 0;     
        public int wmjezad = 0;
        public String  p_datumk            = "";
        String           stdateFormat ="dd.MM.yyyy";
        /**
         * Static handle on w_sifart that the article search button passes to Mp25p01_art.
         */
        public static    JComponent  p_artikal;
        /**
         * Shows the code of the article read_art_1 last found; l1_nazart beside it shows the name.
         */
        JLabel l1_sifart ;        
	JLabel l1_nazart ;
        /**
         * Status line for every check and save. Errors are written in red and a successful save in
         * dark green.
         */
        JLabel poruka ;
        JLabel linija ;
        JLabel linija1 ;
        public String werrmsg =  "";
// ulazna glava	
	public JFormattedTextField w_tipliste;
	/**
	 * Final, so it is assigned exactly once in the constructor.
	 */
	final JDateChooser  w_datum;
	/**
	 * Holds the list number that citaj_podatke and upd_glava parse as the key of the header row.
	 */
	public JFormattedTextField w_broj_liste;
	JTextArea  w_komentar_gla;    	  
	public JFormattedTextField w_status;
	public JFormattedTextField w_sifpart;
        /**
         * Each combo is bound to the text field passed to its constructor (w_tipliste, w_sifpart,
         * w_sifart).
         */
        public T_tipliste_Combo Ctipliste;
        public Tpartner_Combo Csifpart;
	public TartikliCIJE_ZAL_Combo Csifart;
	
        /**
         * Entry fields for one item. Once a list has been loaded, citaj_podatke clears them and
         * disables them.
         */
        public JFormattedTextField w_redbr;
        public JFormattedTextField w_sifart;
        public JFormattedTextField w_kolicina;
        public JFormattedTextField w_cijena;
        public JFormattedTextField w_iznos;
        public JFormattedTextField w_total;

//  hvatater za artikle dodatni komentar
        JTextArea  w_komentar_art; 

// ostali potrebni podaci
	public JFrame frame ;
	public Tpartner_Combo Tsifart;
        /**
         * Screen that opened this window. Its pomrefresh() is called when this window is closing.
         */
        Mp60p02_2 parent;
        Mp60p02_31 f1;
	/**
	 * Item table. Its cells are not editable, so rows change only through setValueAt in
	 * citaj_podatke and clear_table.
	 */
	private JTable jt; 
	/**
	 * Fixed number of table rows. getFileStats, citaj_broj_stavke, clear_table and dali_ima_duplih
	 * all loop over exactly this many rows.
	 */
	public int wbrojac = 999;
	public String w_nazart = "";
	/**
	 * One-based number of the first free table row, set by citaj_broj_stavke. It stays 0 when all
	 * 999 rows are taken.
	 */
	public int w_broj_stavke = 0;
	public int insert_primka = 0;

	/**
	 * Reset to 0 by citaj_podatke and clear_table.
	 */
	public int w_ispravak = 0;
	public double w_old_vrije = 0;
	/**
	 * Final, so it is assigned exactly once, where the buttons are built.
	 */
	final JButton wok;
	/**
	 * Six headers. The JTable takes its column count from this array, so only six of the eight
	 * columns that getFileStats fills are shown.
	 */
	String[] titles = {"Red.br","Šifra","Naziv artikla","Količina","Cijena","Ukupno"};
	
    /**
     * Expects at least ten arguments: args[0] to args[6] are the context values, args[7] is only
     * logged, args[8] is the list number and args[9] is the list type. The three debug lines read
     * args[7] to args[9] outside any try block, so a shorter array throws before anything is
     * built.
     */
    public  Mp60p02_31(String[] args,Mp60p02_2 prnt)
		throws ParseException {
	  	       super.setTitle ( "Liste sa TERMINALA-ispravak glave" );

               p_poduzece  = args[0];                          
               p_nivo      = args[1];                     
               p_skladiste = args[2];                    
               p_trgovina  = args[3];                   
               p_godina    = args[4];                           
               p_status    = args[5];                       	                                              
               p_operater  = args[6] ;                     
               dateFormat     = "dd/MM/yyyy";
               Font pomfont = new Font("Dialog", Font.BOLD, 15);
               f1   =  this;
               parent = prnt;
               
              Fun.MyDebug("----------"+args[7]);
              Fun.MyDebug("----------"+args[8]);
              Fun.MyDebug("----------"+args[9]);
             // A missing or non-numeric list number becomes 0, and then the constructor loads no
             // list.
             try { p_brodok =     Integer.parseInt(args[8].trim());   }
             catch (Exception ep)    
             {  p_brodok =  0; }
             // Same fallback for the list type: 0 when the argument cannot be parsed.
             try { p_tip_liste =     Integer.parseInt(args[9].trim());   }
             catch (Exception ep) 
             {  p_tip_liste = 0 ;  }
              // A failure to load the settings is only printed. The get calls below then return
              // their "N/A" defaults.
              try{    IniXml.IniXml();}
              catch (Exception ep){ep.printStackTrace();}
              helpDirectory   =IniXml.opcije.get("helpDirectory","N/A");
              databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
              pdfDirectory        =IniXml.opcije.get("pdfDirectory","N/A");
              acrobatpath         =IniXml.opcije.get("acrobatpath","N/A");
              dbDriver            =IniXml.opcije.get("dbDriver","N/A");
              dbUrl               =IniXml.opcije.get("dbUrl","N/A");
              dbUser              =IniXml.opcije.get("dbUser","N/A");
              dbPassword          =IniXml.opcije.get("dbPassword","N/A");
        try {
            String databaseDriverName = dbDriver;
            // The driver class named in dbDriver is loaded before DriverManager opens a connection
            // with dbUrl, dbUser and dbPassword.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
        catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
          }
            // The connection opened just above is closed here. From this line on, every method
            // works with the connection from IniXml.getConnection().
            try { if (con != null) con.close(); } catch (Exception e) {}
            con = (Connection) IniXml.getConnection();
            // Fun.GetChk must run after con is set on the line above, because it takes the
            // connection as its first argument.
            w_dali_sa_zalihama0 = Fun.GetChk(con,p_poduzece,"Mp25p01_art",6);
	    setSize(800,700);
            Fun.center(this);
            // Adds the store name for company p_poduzece and store p_trgovina to the title, so a
            // database connection is needed at this point.
            setTitle(getTitle()+ " - "+ Fun.naziv_trgovine(con,p_poduzece,p_trgovina));

           // Calls parent.pomrefresh() when the window is closing, which ties the window's closing
           // to the Mp60p02_2 screen that opened it.
           addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                   parent.pomrefresh();
                }
         });                                                                             
    
           // Runs before any field is built, so p_tip_cijene is already set when the first article
           // lookup prices an item.
           citaj_tip_liste(); 
      // tip liste
	    DecimalFormat f_tipliste = new DecimalFormat("###0");
	    // Display only. The field shows the list type from args[9], and citaj_podatke later
	    // replaces that value with the sifra stored in the header. Neither the field nor its combo
	    // can be edited.
	    w_tipliste = new JFormattedTextField(f_tipliste);                     
	    JLabel l_tipliste = new JLabel(Fun.Convert("Tip liste"));
	    w_tipliste.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_tipliste.setColumns(3);
            Ctipliste  = new T_tipliste_Combo(w_tipliste, 15);
            w_tipliste.setValue(new Integer(p_tip_liste));
            w_tipliste.setEnabled(false);
            Ctipliste.getComponent(0).setEnabled(false);
       // datum
            w_datum  = new JDateChooser(dateFormat, "##/##/####", '_'); 
            w_datum.setDate(new Date()); 
	    JLabel l_datum = new JLabel("Datuma");
            l_datum.setLabelFor(w_datum);
	    w_datum.setToolTipText("Od datuma");	    
       // broj liste
	    DecimalFormat f_broj_liste = new DecimalFormat("#####0");
	    // The pattern has no grouping, so getText() gives plain digits that Integer.parseInt
	    // accepts in citaj_podatke and upd_glava.
	    w_broj_liste = new JFormattedTextField(f_broj_liste);                     		
	    w_broj_liste.setValue(new Integer(0));
	    JLabel l_broj_liste = new JLabel(Fun.Convert("Broj liste"));
	    w_broj_liste.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_broj_liste.setColumns(5);
        //  komentar primke  
            w_komentar_gla      = new JTextArea (3, 50);
            w_komentar_gla.setLineWrap(true);      
            // Starts as a single space. upd_glava writes this text unchanged as the header's opis.
            w_komentar_gla.setText(" ");
            JScrollPane komentar_gla_pane = new JScrollPane(w_komentar_gla);
            JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar"));
            komentar_gla_pane.setToolTipText(Fun.Convert("Komentar primke"));            
       // partner
             DecimalFormat f_sifpart = new DecimalFormat("#####0");
             // Partner code. ctrl_partner checks it and read_art_3 uses it, and like w_broj_liste
             // its pattern yields plain digits for parseInt.
             w_sifpart = new JFormattedTextField(f_sifpart);                     
             w_sifpart.setValue(new Integer(0));
             JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
             w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
             w_sifpart.setColumns(5);                                        	                   
             w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
             Csifpart  = new Tpartner_Combo(w_sifpart, 15,p_poduzece);	    
       // artikli    
             DecimalFormat f_redbr = new DecimalFormat("##0");
	     w_redbr = new JFormattedTextField(f_redbr);                     
	     w_redbr.setValue(new Integer(0));
             w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
             JLabel l_redbr  = new JLabel(Fun.Convert("Red.br."));
	     w_redbr.setToolTipText(Fun.Convert("Red.br."));
             w_redbr.setColumns(3);
       // sifart    
	     MaskFormatter f_sifart = new MaskFormatter("******************************"); 	
	     w_sifart = new JFormattedTextField(f_sifart);                     		
	     w_sifart.setValue(new String(""));
             w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
             JLabel l_sifart    = new JLabel(Fun.Convert("Artikal"));
	     w_sifart.setToolTipText(Fun.Convert("Artikal"));
             w_sifart.setColumns(10);
             // The article combo filters by company, store and year, and also gets the stock flag
             // read in the constructor.
             Csifart  = new TartikliCIJE_ZAL_Combo (w_sifart, 25,p_poduzece,p_trgovina,p_godina,w_dali_sa_zalihama0); 
             // Strings of spaces give the two labels a starting width until read_art_1 writes the
             // found code and name into them.
             l1_sifart    = new JLabel(Fun.Convert("        "));
             l1_nazart    = new JLabel(Fun.Convert("                              "));
       
       // kolicina
	     DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000"); 
	     w_kolicina = new JFormattedTextField(f_kolicina);                     
	     w_kolicina.setValue(new Double(0));
             w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
             JLabel l_kolicina  = new JLabel(Fun.Convert("Količina"));
	     w_kolicina.setToolTipText(Fun.Convert("Količina"));
             w_kolicina.setColumns(7);	    
        // cijena
        
	      DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00"); 
	      w_cijena = new JFormattedTextField(f_cijena);                     
	      w_cijena.setValue(new Double(0));
              w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
              JLabel l_cijena  = new JLabel(Fun.Convert("Cijena"));
	      w_cijena.setToolTipText(Fun.Convert("Cijena"));
              w_cijena.setColumns(7);	 
       // iznos
              
	      DecimalFormat f_iznos = new DecimalFormat(",###,###,##0.00"); 
	      w_iznos = new JFormattedTextField(f_iznos);                     
	      w_iznos.setValue(new Double(0));
              w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);
              JLabel l_iznos  = new JLabel(Fun.Convert("Iznos"));
	      w_iznos.setToolTipText(Fun.Convert("Iznos"));
              w_iznos.setColumns(7);	
              // Disabled because the focus listeners on quantity and price compute its value.
              w_iznos.setEnabled(false);
      //  komentar     
              JLabel l_komentar2 = new JLabel(Fun.Convert("komentar"));
              w_komentar_art      = new JTextArea (3, 50);
              w_komentar_art.setLineWrap(true);      
              w_komentar_art.setText(" ");
              JScrollPane komentar_art_pane = new JScrollPane(w_komentar_art);
	      komentar_art_pane.setToolTipText(Fun.Convert("Komentar artikla (proizvo?a? i drugi podaci o artikli "));              
        // ukupno
              DecimalFormat ff_iznos = new DecimalFormat(",###,###,##0.00"); 
	      // Uses the same two-decimal format as w_iznos. citaj_podatke sets it to the sum of the
	      // line totals.
	      w_total = new JFormattedTextField(f_iznos);                     
	      w_total.setValue(new Double(0));
              w_total.setHorizontalAlignment(SwingConstants.RIGHT);
              JLabel l_total  = new JLabel(Fun.Convert("Ukupno"));
	      w_total.setToolTipText(Fun.Convert("Ukupno"));
              w_total.setColumns(7);	
              w_total.setEnabled(false);
       // error message
              poruka = new JLabel (" "); 
              poruka.setHorizontalAlignment(SwingConstants.CENTER);
              poruka.setForeground ( Color.green.darker());
              linija = new JLabel (  "_______________________________________________________________________________________________________");
              linija.setHorizontalAlignment(SwingConstants.CENTER);
              linija.setForeground (Color.black.darker());
              linija1 = new JLabel ( "_______________________________________________________________________________________________________");
              linija1.setHorizontalAlignment(SwingConstants.CENTER);
              linija1.setForeground (Color.black.darker());
   	    // The partner is checked before an article code is entered, because read_art_3 looks up
   	    // supplier codes by that partner.
   	    w_sifart.addFocusListener(new FocusAdapter(){                              
              public void focusGained(FocusEvent e) {  
               ctrl_gla();
              }});
// focus on press tab after jcombo      
              w_sifart.addFocusListener(new java.awt.event.FocusAdapter() {
                      public void focusLost(FocusEvent e) {
                          if(w_sifart.getText().trim().length() > 0 &&
                             (! ctrl_art(w_sifart.getText().trim()))) {                                      
                                poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));                                     
                           }
               }});
              // Runs the same check when focus leaves the article combo's first child component,
              // so tabbing out of the combo also validates the code.
              Csifart.getComponent(0).addFocusListener(new java.awt.event.FocusAdapter() {
                       public void focusLost(FocusEvent e) {
                           if(w_sifart.getText().trim().length() > 0 &&
                              (! ctrl_art(w_sifart.getText().trim()))) {                                      
                                 poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
                            }
               }});

              // Recomputes the amount as the quantity rounded to 3 places times the price rounded
              // to 2, rounded again to 2 places; for example 2.500 × 4.00 gives 10.00. The two
              // bare parse calls make a bad number throw first, and the empty catch then leaves
              // the previous amount in place.
              w_kolicina.addFocusListener(new java.awt.event.FocusAdapter() {
                      public void focusLost(FocusEvent e) {
                          {
                            try{
                               double pom_calc ;
                               MyDouble.parseDouble(w_kolicina.getText());
                               MyDouble.parseDouble(w_cijena.getText());
                                pom_calc = Fun.round(Fun.round(MyDouble.parseDouble(w_kolicina.getText()),3) * Fun.round(MyDouble.parseDouble(w_cijena.getText()),2),2);
                                w_iznos.setValue(new Double(pom_calc));
                             }
                            catch (Exception e1) {}   
                           }
                   }});
              // Unlike the code field's own check, this one also fails on an empty code, because
              // read_art_1 rejects text that does not parse as a number. Focus then goes back to
              // the article code.
              w_kolicina.addFocusListener(new java.awt.event.FocusAdapter() {
                      public void focusLost(FocusEvent e) {
                        if(! ctrl_art(w_sifart.getText().trim())) {
                               w_sifart.requestFocus();                
                               poruka.setForeground(Color.red);
                               poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));  
                          }
                   }});
                // ctrl_art ends in read_art_1, which writes the looked-up price into w_cijena. So
                // each time the price field gains focus, the price is reloaded from the database
                // before the amount is recomputed.
                w_cijena.addFocusListener(new java.awt.event.FocusAdapter() {
                 public void focusGained(FocusEvent e) {
                 if(! ctrl_art(w_sifart.getText().trim())) {
                    w_sifart.requestFocus();                
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));  
                  } 
              
                 {
                    try{
                       double pom_calc ;
                       MyDouble.parseDouble(w_kolicina.getText());
                       MyDouble.parseDouble(w_cijena.getText());
                         pom_calc = Fun.round(Fun.round(MyDouble.parseDouble(w_kolicina.getText()),3) * Fun.round(MyDouble.parseDouble(w_cijena.getText()),2),2);
                        w_iznos.setValue(new Double(pom_calc));
                     }
                    catch (Exception e1) {}   
                   }
                } });                   	    
                // Recomputes the amount with the same rounding when the user leaves the price
                // field, so a typed price is reflected in w_iznos.
                w_cijena.addFocusListener(new java.awt.event.FocusAdapter() {
                 public void focusLost(FocusEvent e) {
                    try{
                       double pom_calc ;
                       MyDouble.parseDouble(w_kolicina.getText());
                       MyDouble.parseDouble(w_cijena.getText());
                         pom_calc = Fun.round(Fun.round(MyDouble.parseDouble(w_kolicina.getText()),3) * Fun.round(MyDouble.parseDouble(w_cijena.getText()),2),2);
                        w_iznos.setValue(new Double(pom_calc));
                     }
                    catch (Exception e1) {}   
                } });                   	    
       	// title
           Object[][] stats = getFileStats();
            jt = new JTable(stats,titles) {
               public boolean isCellEditable(int rowIndex, int mColIndex)    {
                      return false;  }
            };       
            // Auto-resize is off, so the preferred widths set below stay as they are (770 pixels
            // in total); a wider table scrolls inside jsp.
            jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            jt.setSelectionBackground(new Color(221, 255, 242));
            jt.setRowSelectionAllowed(false);
            jt.setColumnSelectionAllowed(false);
            jt.setCellSelectionEnabled(true);
            jt.getTableHeader().setFont(pomfont);
            // One multi-line renderer instance is shared by the headers of all six columns.
            MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
            Enumeration enumjm = jt.getColumnModel().getColumns();
            while (enumjm.hasMoreElements()) {
                 ((TableColumn)enumjm.nextElement()).setHeaderRenderer(h_renderer);
               }        
             jt.getColumnModel().getColumn(0).setPreferredWidth(100);
             jt.getColumnModel().getColumn(1).setPreferredWidth(90);
             jt.getColumnModel().getColumn(2).setPreferredWidth(300);
             jt.getColumnModel().getColumn(3).setPreferredWidth(90);
             jt.getColumnModel().getColumn(4).setPreferredWidth(90);
             jt.getColumnModel().getColumn(5).setPreferredWidth(100); 
 	     // Two decimals for price and total, three for quantity, matching the entry fields.
 	     DecimalFormat kune = new DecimalFormat("##,###,##0.00");
 	     DecimalFormat kolicina = new DecimalFormat("#,###,##0.000");
    	     DefaultTableCellRenderer right = new DefaultTableCellRenderer();
             right.setHorizontalAlignment(SwingConstants.RIGHT);
             DefaultTableCellRenderer left = new DefaultTableCellRenderer();
             left.setHorizontalAlignment(SwingConstants.LEFT);
             DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
             centar.setHorizontalAlignment(SwingConstants.CENTER);
             TableColumn c0 = jt.getColumnModel().getColumn(0);
             c0.setCellRenderer(right);
             TableColumn c1 = jt.getColumnModel().getColumn(1);
             c1.setCellRenderer(right);
             TableColumn c2 = jt.getColumnModel().getColumn(2);
             c2.setCellRenderer(left);
             TableColumn c3 = jt.getColumnModel().getColumn(3);
             // DecimalRenderer casts each value to Double, so columns 3 to 5 must always hold a
             // Double or null. getFileStats, citaj_podatke and clear_table all keep to this.
             c3.setCellRenderer(new DecimalRenderer(kolicina));
             TableColumn c4 = jt.getColumnModel().getColumn(4);
             c4.setCellRenderer(new DecimalRenderer(kune));
             TableColumn c5 = jt.getColumnModel().getColumn(5);
             c5.setCellRenderer(new DecimalRenderer(kune));
        // Pane                           
              JScrollPane jsp = new JScrollPane(jt);                  
            JPanel textControlsPane = new JPanel();
 	    wok = new ok_button();
 	    wok.setBorderPainted(false);
 	    wok.setMnemonic(KeyEvent.VK_O);

	    JButton  whelp = new help_button();
	    whelp.setBorderPainted(false);
	    whelp.setMnemonic(KeyEvent.VK_H);    
	    
	    // The correction and delete buttons start disabled. Their handlers only clear the status
	    // line.
	    JButton  wispravak = new ispravak1_button();
	    wispravak.setBorderPainted(false);
	    wispravak.setMnemonic(KeyEvent.VK_I); 
	    wispravak.setToolTipText("Ispravi stavku");
            wispravak.setEnabled(false);
	    JButton  wbrisanje = new brisi2_button();
	    wbrisanje.setBorderPainted(false);
	    wbrisanje.setToolTipText("Briši stavku");
            wbrisanje.setEnabled(false);
	     
	    JButton  wstampa = new stampa1_button();
	    wstampa.setBorderPainted(false);
	    wstampa.setMnemonic(KeyEvent.VK_P);
	                    
	    JButton  wnoviart = new artikli_button();
	    wnoviart.setBorderPainted(false);
	    wnoviart.setMnemonic(KeyEvent.VK_N);
	    wnoviart.setToolTipText("Dodaj novi artikal u artikle");
	     
	    JButton  wartikli = new trazi2_button();
            wartikli.setMnemonic(KeyEvent.VK_A);
	    wartikli.setBorderPainted(false);                                  
	    wartikli.setToolTipText("Traži artikal !");
            wartikli.setFocusPainted(true);
        // trazenje artikla    
            wartikli.addActionListener(  new  ActionListener() {
            public void actionPerformed (ActionEvent e) {          
                        String [] par = { "", "", "", "" , "" ,"",""  ,"" ,"" } ;
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Mp60p02_3";   
                       try {                                                                                               
                          par[6] = p_operater ;
                          par[7] = "0";
                          par[8] = "0";
                          p_artikal = w_sifart;       
                        new Mp25p01_art(par,p_artikal); 
                        Mp25p01_art.main(par,p_artikal); 
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                          }catch (Exception ep)    {ep.printStackTrace();
                          }
                     }
        });                                                                                           

           // When ctrl_all fails, nothing is saved and the partner check has already written its
           // red message. Otherwise the header update runs with auto-commit off and is committed
           // only if ins_data reports success.
           wok.addActionListener(new   ActionListener() {
            public void actionPerformed (ActionEvent e) {
                poruka.setText(" ");
                if(! ctrl_all()) { }
                else{
                       poruka.setText(" ");                                          
	                try{    	          
	                    con = (Connection) IniXml.getConnection();
                            con.setAutoCommit(false);
	              	    // ins_data signals failure by returning false, not by throwing. This line
	              	    // turns that result into an exception so the catch block rolls back.
	              	    if (! ins_data()) 	throw new Exception(" Greska kod dodavanja  !!");
                            con.commit();
                        }
	                catch(Exception sqle) {
                                 // The rollback acts on the connection fetched for this handler.
                                 // It also undoes the header update only if upd_glava received
                                 // that same connection from IniXml.getConnection().
                                 try{con.rollback();
                                     con.setAutoCommit(true);
                                     System.out.println("rollback");
                                     Fun.ErrDialog(null, sqle.getLocalizedMessage());
                                 }catch (Exception e1){};
                          }
	                // Auto-commit is switched back on in both the success and failure paths, so
	                // later calls on the shared connection commit on their own.
	                try{con.setAutoCommit(true);}catch(Exception e1){}
    }}});                                                                                                    
       
        wispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                jt.getSelectedRow();
        }
        }); 
        wbrisanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" "); 
            }
         });       
        // Starts the print program Mp60p02_4 with the context values, the operator in par[6], the
        // current list number in par[7], an empty par[8] and "0" in par[9].
        wstampa.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent A) {  
                        String [] par = { "", "", "", "" , "" ,"",""  ,"" ,"" ,"","","",""  } ;

                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Mp60p02_3";     

                       try {   
                         par[6] = p_operater ;
                         par[7] = w_broj_liste.getText().trim() ;  
                         par[8] = "";  
                         par[9] = "0";       
                         Mp60p02_4 myprg = new  Mp60p02_4();
                         myprg.main(par);
                           
                          }catch (Exception ep)    {ep.printStackTrace(); }
		          }       

        });         
              // Opens Mp21p01_101 with the context values, the operator and "0", and gives it
              // w_sifart as the field to work with.
              wnoviart.addActionListener(  new  ActionListener() {
              public void actionPerformed (ActionEvent e) {          
                        String [] par = { "", "", "", "" , "" ,"","","",""  } ;
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;

                       try {                                                                                               
                          par[6] = p_operater ;
                          par[7] = "0";
                          Mp21p01_101.main(par,w_sifart);     
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert(""));                  
                          }catch (Exception ep)    {ep.printStackTrace();
                          }
              }
              });                                                                    
      
              // Builds the help path from helpDirectory and w_prghelp and passes it to Fun.run.
              // Any failure is only printed.
              whelp.addActionListener(  new  ActionListener() {
              public void actionPerformed (ActionEvent A) {              
                                         String ppp[] =
                                         {helpDirectory+"/"+w_prghelp+".pdf" };
                                 try{
                                    Fun.run(  ppp );
                                 } catch (Exception e)   {
                                              e.printStackTrace();
                      }        }  } );
       w_cijena.addFocusListener(new java.awt.event.FocusAdapter() {
                   public void focusLost(FocusEvent e) {
                    }});
     
    // One-cell panel of fixed size that holds the status label, so the layout can place the label
    // by the name "por".
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
   // constraints
	String[] constraints = { 
          // a1 tip liste  
              "l_tipliste.top=form.top+15" , "l_tipliste.left=linija.left"   
           ,  "w_tipliste.top=l_tipliste.top" , "w_tipliste.left=l_tipliste.right+60"       
           ,  "Ctipliste.top=l_tipliste.top" , "Ctipliste.left=w_tipliste.right+40" , "Ctipliste.right=w_tipliste.left+350"         
          // a1 broj liste   
           ,  "l_broj_liste.top=l_tipliste.bottom+15" , "l_broj_liste.left=linija.left"
           ,  "w_broj_liste.top=l_broj_liste.top" , "w_broj_liste.left=w_tipliste.left" 
           // a1.1 datum   
           ,  "l_datum.top=l_broj_liste.top" , "l_datum.right=w_datum.left-20"    
           ,  "w_datum.top=l_datum.top" , "w_datum.right=Ctipliste.right"  , "w_datum.left=w_datum.right-100"   

           // komentar 1    
           ,  "l_komentar1.top=l_datum.bottom+15" , "l_komentar1.left=l_broj_liste.left"  
           ,  "komentar_gla_pane.top=l_datum.bottom+15" , "komentar_gla_pane.left=w_broj_liste.left"
           ,  "komentar_gla_pane.right=Ctipliste.right"
           // a2 partner 
           ,  "l_sifpart.top=komentar_gla_pane.bottom+15" , "l_sifpart.left=l_broj_liste.left"    
           ,  "w_sifpart.top=l_sifpart.top" , "w_sifpart.left=w_tipliste.left"  
                      
           ,  "Csifpart.top=l_sifpart.top" , "Csifpart.left=Ctipliste.left" 
             , "Csifpart.right=Ctipliste.right"
               // a3 artikel 
            ,  "linija.top=w_sifpart.bottom"
            ,  "linija.hcenter=form.hcenter"
           ,  "l_sifart.top=linija.top+30" , "l_sifart.left=linija.left"  
           ,  "w_sifart.top=l_sifart.top"  , "w_sifart.left=w_kolicina.left" 
           ,  "Csifart.top=l_sifart.top" , "Csifart.left=w_sifart.right+20" 
           // labele imena  artikla             
           ,  "l1_sifart.top=l_sifart.top" , "l1_sifart.left=Csifart.right+20" , "l1_sifart.right=l1_sifart.left+50" 
           ,  "l1_nazart.top=l_sifart.top" , "l1_nazart.left=l1_sifart.right+20" , "l1_nazart.right=linija.right" 
           // a4 kolicina cijena iznos 
           ,  "l_kolicina.top=l_sifart.bottom+15" , "l_kolicina.left=linija.left"  
           ,  "w_kolicina.top=l_kolicina.top" , "w_kolicina.left=l_kolicina.right+10"   
           ,  "l_cijena.top=l_kolicina.top" , "l_cijena.left=Csifart.left"  
           ,  "w_cijena.top=l_cijena.top" , "w_cijena.left=l_cijena.right+10"
           ,  "l_iznos.top=l_cijena.top" , "l_iznos.left=w_cijena.right+40"
           ,  "w_iznos.top=l_iznos.top" , "w_iznos.left=l_iznos.right+20" 
           ,  "l_komentar2.top=l_cijena.bottom+10" , "l_komentar2.left=linija.left" 
           ,  "komentar_art_pane.top=l_komentar2.top" , "komentar_art_pane.left=komentar_gla_pane.left"  
           ,  "komentar_art_pane.right=komentar_gla_pane.right" 
            // jsp
           ,  "jsp.top=komentar_art_pane.bottom+10" , "jsp.left=form.left" , "jsp.right=form.right"     
           ,  "jsp.bottom=por.top-30"  
           // ukupno
           ,  "l_total.top=jsp.bottom+10" ,   "l_total.right=w_total.left-30"
           ,  "w_total.top=jsp.bottom+10" , "w_total.right=jsp.right-20" 
           ,  "por.bottom=wok.top-4"
           ,  "por.hcenter=form.hcenter"
         
           ,  "wok.bottom=form.bottom-8" ,   "wok.left=form.left+100" 
           ,  "wispravak.bottom=form.bottom-8" ,   "wispravak.top=wok.top" , "wispravak.left=wok.right+4" 
           ,  "wbrisanje.bottom=form.bottom-8" ,   "wbrisanje.top=wok.top" , "wbrisanje.left=wispravak.right+4" 
           ,  "wstampa.bottom=form.bottom-8" ,   "wstampa.top=wbrisanje.top" , "wstampa.left=wbrisanje.right+4" 
           ,  "wnoviart.bottom=form.bottom-8" ,   "wnoviart.top=wbrisanje.top" , "wnoviart.left=wstampa.right+4" 
           ,  "wartikli.bottom=form.bottom-8" ,   "wartikli.top=wbrisanje.top" , "wartikli.left=wnoviart.right+4" 
           ,  "whelp.bottom=wstampa.bottom" ,   "whelp.top=wstampa.top" ,"whelp.left=wartikli.right+4"
        }; 
        // Each name used in the constraints is the key under which a component is added below. The
        // constraints refer to one another by these names, for example "wok.top" for the OK button
        // placed at the form's bottom.
        XmFormLayout mfm = new XmFormLayout(constraints); 
        mfm.setDebug(false); 
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add(      "l_tipliste", l_tipliste);
        textControlsPane.add(      "w_tipliste", w_tipliste);
        textControlsPane.add(      "Ctipliste", Ctipliste);
        textControlsPane.add(      "l_broj_liste", l_broj_liste);
        textControlsPane.add(      "w_broj_liste", w_broj_liste); 
        textControlsPane.add(      "l_datum" ,l_datum);
        textControlsPane.add(      "w_datum" ,w_datum);
        
        textControlsPane.add(      "l_komentar1", l_komentar1);
        textControlsPane.add(      "komentar_gla_pane",komentar_gla_pane); 
        textControlsPane.add(      "l_sifpart", l_sifpart);
        textControlsPane.add(      "w_sifpart", w_sifpart);
        textControlsPane.add(      "Csifpart", Csifpart);
        textControlsPane.add(      "linija" ,linija);
        textControlsPane.add(      "l_sifart" ,l_sifart);
        textControlsPane.add(      "w_sifart" ,w_sifart);       
        textControlsPane.add(      "Csifart" ,Csifart);
        textControlsPane.add(      "l1_sifart" ,l1_sifart);       
        textControlsPane.add(      "l1_nazart" ,l1_nazart); 
        textControlsPane.add(      "l_kolicina", l_kolicina);
        textControlsPane.add(      "w_kolicina", w_kolicina);
        textControlsPane.add(      "l_cijena", l_cijena);
        textControlsPane.add(      "w_cijena", w_cijena);
        textControlsPane.add(      "l_iznos", l_iznos);
        textControlsPane.add(      "w_iznos", w_iznos); 
        textControlsPane.add(      "l_komentar2", l_komentar2);
       
        textControlsPane.add(      "komentar_art_pane",komentar_art_pane);  
        // title
         textControlsPane.add(      "jsp", jsp);    
         // skupno

        textControlsPane.add(     "l_total", l_total);
        textControlsPane.add(     "w_total", w_total);
        textControlsPane.add(     "por", por);
   // buttoni
        textControlsPane.add(     "whelp",whelp );
        textControlsPane.add(     "wok",wok );      
	textControlsPane.add(     "wstampa",wstampa ); 
        textControlsPane.add(     "wispravak",wispravak ); 
        textControlsPane.add(     "wbrisanje",wbrisanje );
        textControlsPane.add(     "wnoviart",wnoviart );
        textControlsPane.add(     "wartikli",wartikli );
    // The form panel becomes the whole content of the frame.
    setContentPane(textControlsPane);   
    // On the still-empty table this sets w_broj_stavke to 1.
    citaj_broj_stavke();
    // A list is loaded only when a positive list number was passed. citaj_podatke reads it back
    // from w_broj_liste, so the value must be set first.
    if ( p_brodok > 0) {
     w_broj_liste.setValue(new Integer(p_brodok));
       citaj_podatke(); 
    }
  
   
}
	/**
	 * Required by ActionListener and does nothing. Each button built in the constructor has its
	 * own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	////////////////////////////////////////////////////////////
     // Kontrola GLA-provjera partnera                           //
       ////////////////////////////////////////////////////////////
	private boolean ctrl_gla(){
         // The partner is checked only while the list-number field is editable, and a partner code
         // of 0 skips the lookup. setEnabled(false) in citaj_podatke does not change editability,
         // so the check still runs after a list is loaded.
         if (w_broj_liste.isEditable()) {
              if (Integer.parseInt(w_sifpart.getText().trim()) > 0)
                  if(! ctrl_partner()) 
                     return false;
         }   
            return true;
        }      
     ////////////////////////////////////////////////////////////
     // Kontrola  ALL-provjera partnera                           //
       ////////////////////////////////////////////////////////////
	private boolean ctrl_all(){
             // The partner check is the only validation OK performs before saving.
             if(! ctrl_gla()) return false;
            return true;
        }        
       ////////////////////////////////////////////////////////////
     // Kontrola PArtnera                            //
       ////////////////////////////////////////////////////////////
	private boolean ctrl_partner(){
                 try {
                      con = (Connection) IniXml.getConnection(); 
                      // The partner code is bound as a parameter. The company is concatenated into
                      // the text, so it must be numeric.
                      String  sql = " select * from tpartner "+    
                                     " where sifpart  = ?" +   
                                     "  and  poduzece = " + p_poduzece;
                      PreparedStatement stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
                      ResultSet rs = stmt_read.executeQuery();
                     // When no partner row exists, focus goes back to the partner field with a red
                     // message, and the method returns false.
                     if (! rs.next()) {
                                  w_sifpart.requestFocus();                
                                 poruka.setForeground(Color.red);
                                 poruka.setText(Fun.Convert("Partner ne postoji ! "));
                                     rs.close();
                                     stmt_read.close();
                                     return false;                                 
                                }
                                  rs.close();
                                  stmt_read.close();
                                 return true;
                            }
                        catch(Exception sqle) {
                               sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                                  return false;
                            }
		        }    
     // Citanje tipa cijene za tip liste
     private boolean    citaj_tip_liste(){
                // When t_tip_liste has no row for p_tip_liste, p_tip_cijene keeps its previous
                // value, which is 0 on first use. Any error is printed and returns false, which
                // the constructor ignores.
                try { 
                      con = (Connection) IniXml.getConnection(); 
                      String sql = " select tipcije from t_tip_liste "+
                                      " where sifra  = "+p_tip_liste ;
                      Statement stmt_read = con.createStatement();
                      ResultSet rs = stmt_read.executeQuery(sql);
                      if (rs.next()) { 
                           p_tip_cijene = (int) Fun.myGetInt(rs,"tipcije");
                       } 
                      rs.close();
                      stmt_read.close();
                   return true;
                }
        catch(Exception sqle) {
                sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
                                 return false;
            }      							             							  
	}
        //////////////////////////////////////////////////////////////
     // Kontrola artikla (sifra, barcode, sifra dobavljaca)      // 
     //////////////////////////////////////////////////////////////
	private  boolean ctrl_art(String s){   
		// Tries the input as a character code (read_art_4), then as a barcode (read_art_2), then
		// as a supplier code for the current partner (read_art_3). The first match stores the
		// numeric code in temp_art for read_art_1. When none matches, the raw input goes to
		// read_art_1 as a plain numeric code. For example, a barcode with no sifartc row reaches
		// read_art_2, which sets temp_art, and read_art_1(temp_art) then loads the article. A
		// lookup that throws returns false, so the chain moves on to the next kind of code.
		if (! read_art_4(s))	{   
		    if (! read_art_2(s))       {   
                         if (! read_art_3(s))  {   
                             if (! read_art_1(s))       {   
                               return false;
                                  }              	
                         }              	
                else  {
                        if (! read_art_1(temp_art)) 
                              return false;
                       }
	       }              	
              else  {
                 if (! read_art_1(temp_art)) 
                    return false;
                }
	   }  
	   else{
                 if (! read_art_1(temp_art)) 
                return false;
	   }		  
   // A successful lookup clears the status line. Red stays the current colour for the next
   // message.
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("  ")); 
  return true;
   
	}
        //////////////////////////////////////////////////////////////
     // Citanje artikla i njegove cijene                         // 
     //////////////////////////////////////////////////////////////
	private boolean read_art_1(String s){
       // Receipt date, number and line number from the store's price row. They are used to find
       // the matching tprista_mp receipt line.
       String c_datpri = "";
       int    c_bropri = 0;
       int    c_brstapri = 0;
	long n_uneseno = 0;
        // Input that is not a whole number is rejected before any SQL runs. This also keeps s
        // numeric where it is pasted into the queries below.
        try{n_uneseno = Long.parseLong(s) ;}
        catch (Exception e)
         {poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
          return false; }
         con = (Connection) IniXml.getConnection(); 
   try {
          String sql = "select       "  
                     + "sifart ,"
                     + "    nazart ,"
                     + "    ambalaza,"
                     + "    jmjere  ,"
                     + "    pet     ,"  
                     + "    sifpor  ,"  
                     + "    sifrogr   "   
                     + "from tartikli"
                     + "  where sifart   = " + s.trim()
                     + "   and poduzece = " + p_poduzece.trim();
       Statement stmt_read = con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);     
          // An unknown code writes a red message and returns false, so ctrl_art fails.
          if (!rs.next()){
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
          return false; 
          }
          // From here on, temp_art holds the code that was found, whichever kind of code the
          // lookup started from.
          temp_art = rs.getString("sifart");
          tartikli_sifart        = rs.getInt("sifart");
          tartikli_nazart        = rs.getString("nazart").trim();
          tartikli_ambalaza      = rs.getString("ambalaza").trim();
          // sifrogr and sifpor are read as strings and parsed. A null or non-numeric value throws
          // into the outer catch, and the lookup returns false.
          tartikli_sifrogr       = Integer.parseInt(rs.getString("sifrogr"));
          tartikli_sifpor        = Integer.parseInt(rs.getString("sifpor"));
          l1_sifart.setText(new String(String.valueOf(tartikli_sifart)));
          l1_nazart.setText(new String(String.valueOf(tartikli_nazart)));

          
        stmt_read.close();
	// Prices are cleared before the lookups, so a price with no matching row ends up as 0.
	tartikli_mpcije = 0;
	tartikli_vpcije = 0;
        tartikli_nabcije = 0;
        tartikli_fakcije = 0;
         try {   con = (Connection) IniXml.getConnection(); 
                  sql = "select " 
                  + "cijena1  "
                  + ",       bropri   "  
                  + ",       datpri   " 
                  + ",        brstapri    "   
                  + "from tcijene    "     
                  + "where         sifart    = " + s.trim() 
                  + " and    poduzece  = "        + p_poduzece
                  + " and    siftrg    = "         + p_trgovina;
                  Fun.MyDebug("--1--"+sql);
                  stmt_read = con.createStatement();
                  rs = stmt_read.executeQuery(sql);       
                  // A missing price row gives a red message but the lookup still succeeds. The
                  // price field is then set to 0 and the receipt lookup is skipped, because
                  // c_datpri stays empty.
                  if (! rs.next()) {
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
                      }  
                       else{   
                            tartikli_mpcije = rs.getDouble("cijena1");                            
                            String ddd      =  Fun.myGetString(rs,"datpri");
                            // datpri arrives as year-month-day text and is reversed. For example,
                            // "AAAA-BB-CC" becomes "CC-BB-AAAA", and the godpri condition below
                            // takes the year back with substring(6).
                            String dday  = ddd.substring(0,4);
                            String dmonth= ddd.substring(5,7);
                            String dyear = ddd.substring(8);                          
                            c_datpri = new String(dyear+"-" +dmonth+"-" +dday);
                            c_bropri =      Fun.myGetInt(rs,"bropri");
                            c_brstapri =    Fun.myGetInt(rs,"brstapri");
                  }
                  stmt_read.close();  
               }catch (Exception sqle) {
                               sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                                  return false;
               } 
                 // The tcijene price is shown first. The switch on p_tip_cijene below replaces it
                 // only when receipt data is found.
                 w_cijena.setValue(new Double(tartikli_mpcije));
					// The receipt line is looked up only when a receipt date was read and the
					// receipt number is positive.
					if (c_datpri.trim().compareTo("") != 0
                                         && c_bropri > 0 && c_bropri > 0){
                                          con = (Connection) IniXml.getConnection(); 
					  sql    =  " select                              "                              
                                         + " *                                     "
					 + " from tprista_mp   ";
                                         sql +=  " where  poduzece  = " + p_poduzece
                                         + "   and siftrg    = "   + p_trgovina
					 + "   and godpri    = "   + c_datpri.substring(6)
					 + "   and bropri    = "   + c_bropri
					 + "   and brstapri  = "   + c_brstapri;   
                  Fun.MyDebug("--2--"+sql);
                  stmt_read = con.createStatement();
                  rs = stmt_read.executeQuery(sql);       
					// When the receipt line is found, the three alternative prices are taken from
					// it; otherwise they stay 0.
					if(rs.next()){                

			              // For example, mpcije 12.50, pet 0.50 and vporez 2.40 give 9.60.
			              tartikli_vpcije =  Fun.myGetDouble(rs,"mpcije") 
					                    -  Fun.myGetDouble(rs,"pet")
							    -  Fun.myGetDouble(rs,"vporez");

			                    tartikli_nabcije =  Fun.myGetDouble(rs,"jnabvrije");
                                            tartikli_fakcije =  Fun.myGetDouble(rs,"fakcije");

					}
                 
					// Price types 1 to 3 use the receipt values, so they show 0 when no receipt
					// line was found. A price type outside 0 to 3 keeps the tcijene price set
					// earlier.
					if( p_tip_cijene ==  0) { 
	       					   w_cijena.setValue(new Double(tartikli_mpcije)); 
                                           }
					if( p_tip_cijene ==  1) {
	       					   w_cijena.setValue(new Double(tartikli_vpcije)); 
					}
					if( p_tip_cijene ==  2) {
	       					   w_cijena.setValue(new Double(tartikli_nabcije)); 
					}
					if( p_tip_cijene ==  3) {
	       					   w_cijena.setValue(new Double(tartikli_fakcije)); 
                                        }
		}
		 return true;
	    } 
        catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println("EXEPTIONNNNNN"+sqle.getMessage());
                return false;
            }     
	 }
        ////////////////////////////////////
        // provjera barcode artikla
        ////////////////////////////////////              
	private boolean read_art_2(String s){
	    
	   // Looks up the article code for a barcode. On a match it sets temp_art and returns true; on
	   // no row or any error it returns false.
	   try {
               con = (Connection) IniXml.getConnection();          
            String  sql = " select sifart from tbarcod "  + 
                                   " where barcode = ?"
                                 + " and poduzece = "+p_poduzece.trim();
     	    PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();
 	    if (! rs.next()) {
                      		stmt_read.close();
                         	return false;}
              temp_art = rs.getString("sifart");
	      stmt_read.close();
           
	    } 
         catch(Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                                  return false;
            } 							     
		 return true;
	    }        	    
        ////////////////////////////////////
        // provjera sifre artikla kod dobavljaca
        ////////////////////////////////////              
	private  boolean read_art_3(String s){
	
	   try {
                con = (Connection) IniXml.getConnection();          
            // The supplier's article code is compared after trimming the stored value, and only
            // for the partner in w_sifpart. A partner field that does not parse throws into the
            // catch and returns false.
            String  sql = " select sifart from tdobart_mp "+            
                                  "where              trim(dobart) = ?" +
                                        "           and sifpart = ?" +
                                        "           and poduzece = "+p_poduzece.trim();
              
             
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (! rs.next()) { stmt_read.close();
                         return false;}
              temp_art = rs.getString("sifart");
	      stmt_read.close();
            } 
             catch(Exception sqle) {
                               sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                               return false;
            } 							     
		 return true;
	    }        
         
       ////////////////////////////////////
        // provjera znakovne sifre artikla
        ////////////////////////////////////              
	private  boolean read_art_4(String s){
	
	   try {
                con = (Connection) IniXml.getConnection();          
            // Matches the trimmed character code sifartc against the trimmed input and puts the
            // numeric sifart into temp_art.
            String  sql = " select sifart from tartikli "+            
                                 "where            trim(sifartc) = ?" +
                                        "           and poduzece = "+p_poduzece.trim();
              Fun.MyDebug("charart="+sql);
             
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (! rs.next()) { stmt_read.close();
                               return false;}
              temp_art = rs.getString("sifart");
	      stmt_read.close();
             } 
             catch(Exception sqle) {
                               sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                               return false;
            } 							     
		 return true;
	    }        	    
        
     ////////////////////////////////////////////////////////////
     // Spremanje promjena glave liste                          //
     ////////////////////////////////////////////////////////////
	private boolean ins_data(){
              // Wraps upd_glava. Any failure comes back as false so the OK handler can roll back.
              try {
	           if (   ! upd_glava() ) 	throw new Exception(" Greska kod mjenjanja glave liste !!");
	           
	    return true;
             }
	         catch(Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                                  return false;
                     }
        }	
        
	//////////////////////////////////////////////////////////////////
	///  UPDATE GLAVE LISTE                                         /
	//////////////////////////////////////////////////////////////////
	private boolean upd_glava(){
             try {
           
             con = (Connection) IniXml.getConnection();
             // The header row is keyed by company, store and list number. Only its date, comment
             // and partner are changed.
             PreparedStatement stmt = con.prepareStatement( "update t_tliste_gla "+
                  "set  datum    = ?   , opis     = ?   , sifpart  = ?  "    
                  + "   where "    
                  + "          poduzece    = "+p_poduzece  
                  + " and   siftrg      = " +p_trgovina        
                  + " and   broj_liste  = ?");
                   // JDBC parameters are addressed by index, so the key is bound first even though
                   // it is the fourth placeholder.
                   stmt.setInt(4, Integer.parseInt(w_broj_liste.getText().trim()));
                   try {       
                        // The chosen date is formatted as DD-MM-YYYY and its parts are reordered
                        // into YYYY-MM-DD, the text form java.sql.Date.valueOf accepts. Any
                        // failure here returns false before the update runs.
                        String ddd  =   Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");
                        
                        String dday  = ddd.substring(0,2);
                        String dmonth= ddd.substring(3,5);
                        String dyear = ddd.substring(6);
                        String novi_datum  = new String(dyear+"-" +dmonth+"-" +dday); 
                        stmt.setDate(1, java.sql.Date.valueOf(novi_datum));                        
                    } 
                   catch (Exception sqlf) {
                        System.out.println(sqlf);
                        return false;
                    }
                   
                   stmt.setString(2     ,     w_komentar_gla.getText());                      
                   // The partner code must parse as a whole number. A bad value throws into the
                   // outer catch and returns false.
                   stmt.setInt(3     ,     Integer.parseInt(w_sifpart.getText().trim()));
                  
                   Fun.MyDebug(stmt.toString());
                   // Success is reported whatever row count executeUpdate returns.
                   stmt.executeUpdate(); 
                   stmt.close();
                   poruka.setForeground(Color.green.darker());
                   poruka.setText("Podaci promjenjeni");

        }catch(Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                                return false;
               }    
              return true;
            }
   
	/**
	 * Loads the header and the items of the list in w_broj_liste into the form and the table, then
	 * clears and disables the item entry fields. It returns false when the list is locked or on
	 * any error.
	 */
	private boolean citaj_podatke(){
            try {
                con = (Connection) IniXml.getConnection(); 
                String  sqlg =  
		         " select  "  
                         + "  poduzece  "
                         + ", siftrg    "
                         + ", sifra     "  
                         + ", datum     "  
                         + ", broj_liste "   
                         + ", opis       "  
                         + ", status     "    
                         + ", operater   "  
                         + ", tip_obrade "    
                         + ", brdok      "   
                         + ", sifpart      from t_tliste_gla " 
                         + "  where "    
                         + "          poduzece    = "+p_poduzece  
                         + " and   siftrg      = " +p_trgovina        
                         + " and   broj_liste  = ?";
                         Fun.MyDebug(sqlg);
                        // Parsed once and used as the key for both the header query and the items
                        // query.
                        int broj_liste = Integer.parseInt(w_broj_liste.getText().trim());
                        PreparedStatement stmt_readg = con.prepareStatement(sqlg);
                        stmt_readg.setInt(1, broj_liste);
                        ResultSet rsg = stmt_readg.executeQuery();
                        // When no header row exists, the header fields keep their current values
                        // and the items are still read.
                        if(rsg.next()) {
// glava
                             try{ w_datum.setDate(Fun.myGetDate(rsg,"datum")); }
                             catch (Exception e) {}
                             // Shows the list type stored in the header. p_tip_cijene still comes
                             // from the list type passed in args[9].
                             w_tipliste.setValue(new Integer(Fun.myGetInt(rsg,"sifra")));
                             w_sifpart.setValue(new Integer(Fun.myGetInt(rsg,"sifpart")));
                             w_komentar_gla.setText(new String(Fun.myGetString(rsg,"opis")));
                            }
                        rsg.close();
                        stmt_readg.close();
// stavke    
                  con = (Connection) IniXml.getConnection();          
            // Left join, so an item whose article is missing from tartikli is still listed, with
            // whatever myGetString returns for a missing name.
            String  sql  =     " select  "    
                          +  "t1.poduzece   "      
                          +  ", t1.siftrg     "    
                          +  ", t1.sifra      "    
                          +  ", t1.broj_liste "    
                          +  ", t1.redbr      "    
                          +  ", t1.sifart     "   
                          +  ", t1.barcode    "   
                          +  ", t1.kolicina   "    
                          +  ", t1.cijena     "    
                          +  ", t1.komentar   "    
                          +  ", t1.status     "    
                          +  ", t1.operater   "
                          +  ",  t1.novacij    "                            
                          +  ",  t2.nazart      "
                          +  "from t_tliste_sta t1  "
                          +  "left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   "
                          +  "where "    
                          +  "         t1.poduzece    = "+p_poduzece   
                          +  " and   t1.siftrg      = "  +p_trgovina 
                          +  " and   t1.broj_liste  = ?"                                       
                          +  " order by redbr   " ;                   
                         Fun.MyDebug(sql);	
                        PreparedStatement stmt_read = con.prepareStatement(sql);
                        stmt_read.setInt(1, broj_liste);
                        ResultSet rs = stmt_read.executeQuery();
                         int p_prenos = 0;
                       double pom_sum = 0;
                       while(rs.next()){
                            w_broj_stavke  =  (int) Fun.myGetInt(rs,"redbr");
                             // Each item goes into row redbr − 1. An redbr outside 1 to 999 makes
                             // setValueAt throw, and the catch then returns false with the table
                             // partly filled.
                             jt.setValueAt(new Integer(w_broj_stavke),w_broj_stavke-1,0);
                             jt.setValueAt(new Integer(rs.getInt("sifart")),w_broj_stavke-1,1);
                           // Items with a nonzero novacij get the prefix "@ " before their name.
                           if (Fun.myGetInt(rs,"novacij") == 0)
                             jt.setValueAt(new String(Fun.myGetString(rs,"nazart")),w_broj_stavke-1,2);
                            else
                              jt.setValueAt(new String("@ "+Fun.myGetString(rs,"nazart")),w_broj_stavke-1,2);
                          jt.setValueAt(new Double(rs.getDouble("kolicina")),w_broj_stavke-1,3);
                          jt.setValueAt(new Double(rs.getDouble("cijena")),w_broj_stavke-1,4);
                          // Each line total is rounded to 2 places before it is added. For
                          // example, 2 × 1.50 and 1 × 4.25 give 3.00 + 4.25 = 7.25.
                          pom_sum = pom_sum + Fun.round((rs.getDouble("cijena")*rs.getDouble("kolicina")),2);  
                          jt.setValueAt(new Double(Fun.round((rs.getDouble("cijena")*rs.getDouble("kolicina")),2)),w_broj_stavke-1,5);
                          // Keeps the status of the last item read in redbr order. Only that value
                          // decides the lock below.
                          p_prenos = rs.getInt("status");
                         } 
                       w_total.setValue(new Double(pom_sum));
// ostale komponente                        
                          w_datum.setEnabled(true);                     
                          // The list number can no longer be changed once a list is loaded, so the
                          // save always targets the list that was read.
                          w_broj_liste.setEnabled(false);
                          w_komentar_gla.setEnabled(true);                        
                          w_sifpart.setEnabled(true);
                          Csifpart.getComponent(0).setEnabled(true); 
                             
                       
                          // Clears the remembered article so that no earlier lookup carries over
                          // into the loaded list.
                          temp_art  = "";
                         tartikli_sifart         = 0;
                         tartikli_nazart      = "";
                         tartikli_ambalaza    = "";
                         tartikli_sifrogr       = 0;
                         tartikli_sifpor       = 0;
                         tartikli_kolicina    = 0;
                        w_sifart.setEnabled(true);
                        Csifart.getComponent(0).setEnabled(false);                         
                        w_sifart.setValue(new String("")); 
                        w_kolicina.setValue(new Double(0.0));
                        w_cijena.setValue(new Double(0.0));
                        w_iznos.setValue(new Double(0.0));
                        w_komentar_art.setText(new String(""));
                        Csifart.getComponent(0).setEnabled(false);
                        w_sifart.setEnabled(false);
                        w_kolicina.setEnabled(false);
                        w_cijena.setEnabled(false);
                        w_iznos.setEnabled(false);
                        w_komentar_art.setEnabled(false);
                        w_datum.requestFocus();
                       
                   w_old_vrije = 0;
                   // Recomputes the first free row after loading and clears the status line. This
                   // happens before the lock check, so the lock message written below stays
                   // visible.
                   citaj_broj_stavke();
                   w_ispravak = 0;
                   // A positive item status makes the whole header read-only and returns false.
                   if(p_prenos > 0) {
                       w_sifart.setEditable(false);
                       w_kolicina.setEditable(false);
                       w_cijena.setEditable(false);
                       w_datum.setEnabled(false);
                       w_broj_liste.setEnabled(false);
                       w_komentar_gla.setEnabled(false);
                       w_sifpart.setEnabled(false);
                       Csifpart.getComponent(0).setEnabled(false);
                       poruka.setForeground(Color.red);
                       poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");  
                       return false;                 
                       }                    
                rs.close();
                stmt_read.close();
		 return true;
	          } 
                  catch(Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                               return false;
                    }     							             							  
	}
	   /**
	    * Builds 999 rows of 8 cells. The first three cells are empty strings and the number cells
	    * hold Double 0.0, which DecimalRenderer needs.
	    */
	   private Object[][ ] getFileStats() {
                Object[ ][ ] results = new Object[wbrojac][8];

                int i  = 0;
		double a = 0;
                for (i = 0; i < wbrojac;i++ ) {
                        results[i][0] = "";
                        results[i][1] = "";
	                results[i][2] = "";
                        results[i][3] = new Double(a);
                        results[i][4] = new Double(a);
                        results[i][5] = new Double(a);
                 }
                return results;
      }	


	/**
	 * Runs a query on tchk for company p_poduzece and program 'Po26p01_1' and reads its first row,
	 * but keeps nothing from it. It returns true even when the query fails.
	 */
	private boolean read_chk(){
                try {
                      con = (Connection) IniXml.getConnection();
                      String sql  =      "select * from tchk " +
                                    " where  poduzece     = " + p_poduzece +
                                     " and program  = 'Po26p01_1' " + 
                                      " order by 1,2,3 " ;
                                    Statement stmt_read = con.createStatement();
                                    ResultSet rs = stmt_read.executeQuery(sql);
                                    rs.next();
                         rs.close();
                         stmt_read.close();
	                 }
	            catch(Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                    }                  
	  return true;
	}										
	/**
	 * Scans column 0 for the first row whose value is not a positive number and sets w_broj_stavke
	 * to that row index plus one. For example, rows holding 1, 2 and 3 followed by an empty row
	 * give 4.
	 */
	private boolean citaj_broj_stavke(){	
      	     int i=0;
	     int ipart = 0;
	     w_broj_stavke = 0;

		for (i = 0; i < wbrojac; i++) { 
                         try{    
                        // An empty string fails to parse and is treated as 0, which marks the row
                        // as free.
                        ipart = Integer.parseInt(jt.getValueAt(i,0).toString());
                                }
                        catch (Exception sqle)
                          { ipart = 0; }
	               if (ipart == 0) {
                             w_broj_stavke = i + 1  ; 
			     break;
		       }
                             
	       }
         poruka.setText(Fun.Convert(" "));
         return true;
	}

	/**
	 * Puts every row back to its starting state: empty strings in the first three columns and
	 * Double 0.0 in the others. It also resets the row counter and w_ispravak.
	 */
	private boolean clear_table(){	
      	     int i=0;
             w_broj_stavke = 0;
             w_ispravak = 0;
		for (i = 0; i < wbrojac; i++) { 
	               jt.setValueAt(""       ,i,0);
	               jt.setValueAt(""       ,i,1);
                       jt.setValueAt(""    ,i,2);
                       jt.setValueAt(new Double(0.0),i,3);
                       jt.setValueAt(new Double(0.0),i,4);
                       jt.setValueAt(new Double(0.0),i,5);
	       }
         return true;
	}

   /**
    * Right-aligned renderer that formats numeric cells with a DecimalFormat. The value must be a
    * Double or null, and null shows as empty text.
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
       // The cast throws for any value that is not a Double. This is why the number columns are
       // always filled with Double objects.
       setText((value == null) ? "" : formatter.format(((Double)value).doubleValue() ));
     }
   }
 /**
  * Returns true when column 1 of some row before the first empty row holds sifart. The scan stops
  * at the first row whose code does not parse or is 0.
  */
 private boolean dali_ima_duplih(int sifart) {	
      	     int i=0;
	     int ipart = 0;
		for (i = 0; i < wbrojac; i++) { 
                         try{    
                        ipart = Integer.parseInt(jt.getValueAt(i,1).toString());
                          if (ipart == sifart)
                                        return true;
                                }
                        catch (Exception sqle)
                          { ipart = 0; }
	               // Since the table is filled from the top, the first empty code marks the end of
	               // the items. An empty table returns false at once.
	               if (ipart == 0) break;                            
	       }
            poruka.setText(Fun.Convert(" "));
            return false;
	}

/**
 * Builds a new instance of this window and makes it visible. The instance main_1 is called on is
 * not the one shown.
 */
public void main_1( String[] args,Mp60p02_2 prnt)
	throws ParseException {
	frame = new Mp60p02_31(args,prnt);
	frame.setVisible(true);
     }
/**
 * Creates one instance and calls main_1 on it, which constructs and shows a second one. Each
 * construction runs the constructor's database work.
 */
public static void main(String[] args,Mp60p02_2 prnt)
	throws ParseException {
     Mp60p02_31 m = new  Mp60p02_31(args,prnt);
     m.main_1(args,prnt);
      } 
}
