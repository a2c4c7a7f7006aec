/*
 * Swing entry form that checks one document's dates, partner, codes and amounts, split by VAT
 * rate, and inserts them as a single row into table tufa. The constructor reads settings through
 * IniXml and opens one JDBC connection, kept in con until the window closes. It then calls
 * read_chk, whose w_dali_gk value decides the window size and whether the scheme and Rj fields and
 * the Gk button appear, and builds the grid of fields. Focus listeners cross-check amounts and
 * look up the partner as the user tabs through. They share the d_ amount fields and the poruka
 * status label with ctrl_all. The OK and Gk buttons run ctrl_all, then ins_ufa, which reads and
 * advances the tbroj counter and inserts in one transaction, then clear the form and ask the
 * parent to refresh.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TshemaGk_Combo;
import hr.obradex.util.Tvrdokli_Combo;
import hr.obradex.util.TvrpromLi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but the buttons each get their own anonymous listener, so the
 * class-level actionPerformed does nothing.
 */
public class Li02p01_1 extends MyJFrame implements ActionListener{
	 /**
	  * Integer format with grouping turned off; the constructor creates it and no field is bound
	  * to it.
	  */
	 private NumberFormat cijeli_brojevi;
     /**
      * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
      */
     String w_prghelp = "Li02p01_1";
     /**
      * Settings read from IniXml.opcije in the constructor; a missing key yields "N/A", except
      * dateFormat, which falls back to dd/MM/yyyy.
      */
     String helpDirectory = "";
     String databaseDirectory = "";
     String sNameOfPdf = "";
     String acrobatpath = "";
     String pdfDirectory = "";
     String dbDriver = "";
     String dbUrl = "";
     String dbUser = "";
     String dbPassword = "";
     /**
      * Pattern for the three date fields. ins_ufa cuts the shown text by position (day 0-1, month
      * 3-4, year from 6), so any pattern set here must keep that layout.
      */
     String dateFormat = "";
    /**
     * The one connection shared by every query in the class. ins_ufa switches its auto-commit off
     * for the insert, and the window-closing listener closes it.
     */
    Connection con; 
    /**
     * Context values copied from args[0]..args[6] in the constructor. They are joined straight
     * into SQL text, and ins_ufa parses w_poduzece and w_godina with Integer.parseInt, so they
     * must hold digits.
     */
    String w_poduzece = "0";
           String w_nivo       = "0";
           String w_skladiste  = "0";
           String w_trgovina   = "0"; 
           String w_godina     = "0";
           String w_status     = "0";
           /**
            * Stored as column oper of each inserted row and passed on to Li02p01_20.
            */
           String w_operater ="";

	 public  static final boolean DEBUG = false;

	 /**
	  * Single status line for the whole form. Red marks errors, dark green marks the akont notice
	  * and the success message, and each check overwrites whatever message was there before.
	  */
	 protected JLabel     poruka;
	 /**
	  * Separator placed above the scheme and Rj rows only when w_dali_gk is 1.
	  */
	 protected JLabel     linija;
	 /**
	  * Set by ctrl_brofak when a matching invoice already exists. ctrl_all shows it in a yes/no
	  * dialog and, if the user declines, on poruka.
	  */
	 public    String     werrmsg = "";
	 /**
	  * Armed when focus leaves w_iznosd. The OK button's focus listener consumes it, so tabbing
	  * out of the last field onto OK submits once.
	  */
	 boolean fireOK = false;  

  /**
   * Entry fields. The constructor binds each one it creates to a formatter, and their text is read
   * back by the focus listeners, ctrl_all and ins_ufa.
   */
  public JFormattedTextField w_oj  
		                   , w_nazoj
						   , w_redbru
						   , w_datknj
						   , w_datfak 
						   , w_sifpart
						   , w_nazpart                                               
						   , w_datdvo
						   , w_iznos
						   , w_rabpos
						   , w_rabizn
						   , w_rjeseno
						   , w_iznospl
						   , w_dev
						   , w_iznosd
						   , w_veza
						   , w_statvir
						   , w_indik
						   , w_statsd
						   , w_vrsta
						   , w_pozivo1						   
						   , w_pozivo2
						   , w_narudzba
						   , w_oper
						   , w_pdvodbi
						   , w_neodbi
						   , w_broobr
						   , w_vrprom
						   , w_osnov
						   , w_marza
						   , w_naiznos
						   , w_veiznos
						   , w_primka
						   , w_osnov0
						   , w_konto
						   , w_osnov10
						   , w_pdv10
						   , w_nepdv10
						   , w_neoporez
						   , w_osnov5
						   , w_pdv5
						   , w_nepdv5
						   , w_sifras
						   , w_rj
						   , w_akont
						   , w_stopap
						   , w_sifnam;

  /**
   * Free-text description. Its first space-delimited word is what ctrl_brofak searches for among
   * existing rows. Gaining focus here runs ctrl_sifpart.
   */
  JBTextArea w_opis;   

  /**
   * Partner picker bound to w_sifpart; clear_data blanks its first child component.
   */
  Tpartner_Combo  Csifpart;

  /**
   * Pickers bound to w_vrprom, w_vrsta and w_sifnam respectively; each is reset or left by
   * clear_data through its first child component.
   */
  TvrpromLi_Combo Cvrnap;
  Tvrdokli_Combo  Cvrdokli; 
  Tnamplac_Combo   Cnamplac;

  int wbrojac=0;
  /**
   * Holds the oib column of the partner last found by ctrl_sifpart. An empty value makes the pdv
   * focus listeners show the missing VAT-number notice.
   */
  String w_pdv ="";

  /**
   * Counter value read from tbroj by citaj_broj. ins_ufa writes it as redbru and veza, and
   * update_broj stores it plus one.
   */
  public int insert_ura =0;
  
   /**
    * Parsed amounts shared by all focus listeners and ctrl_all. Each listener re-parses only the
    * fields it checks, then sums all eleven, so a total can mix fresh values with ones from an
    * earlier parse. For example, after editing w_osnov0 the w_neoporez listener still uses the old
    * d_osnov0 until another listener re-reads it.
    */
   public double d_osnov = 0.00
   ,d_pdvodbi =0.00
   ,d_neodbi  =0.00
   ,d_osnov0  =0.00
   ,d_iznospl =0.00
   ,d_osnov10 =0.00
   ,d_pdv10   =0.00
   ,d_nepdv10 =0.00
   ,d_osnov5  =0.00
   ,d_pdv5    =0.00
   ,d_nepdv5  =0.00
   ,d_neoporez=0.00;
   /**
    * VAT rate in percent. Checks replace 0 with 23 before use, and ins_ufa switches on its integer
    * part, using the value ctrl_all left here.
    */
   double d_stopap = 0.00;
   public int p_nivoorg=0;
   public String[] porezi;
   public String[] sporezi;  
   		   
   /**
    * Calling list window; after a successful insert its pomrefresh runs later on the event thread.
    * A null parent skips that step.
    */
   Li02p01 parent;
   /**
    * Reference to this frame, used as the dialog owner from code where this would mean the inner
    * object.
    */
   Li02p01_1 f1;
   
    /**
     * Scratch strings ins_ufa uses when converting each date field's text to yyyy-MM-dd.
     */
    String ddd 
     ,dday
     ,dmonth
     ,dyear
     ,novi_datum;

    DefaultTableModel _model = new DefaultTableModel () ; 
    /**
     * Redbru text passed to Call_Li02p01_20; ins_ufa overwrites it with the number actually
     * inserted.
     */
    String pom_redbru = "";
    /**
     * Read by read_chk from column 5 of tchk. 1 adds the scheme and Rj fields and the Gk button
     * and keeps the taller window; any other value hides them.
     */
    int w_dali_gk = 0;
  
  /**
   * args must hold at least seven entries, in the order poduzece, nivo, skladiste, trgovina,
   * godina, status, operater. prnt may be null.
   */
  public Li02p01_1(String[] args,Li02p01 prnt)throws java.text.ParseException {
    super.setTitle ("Unos dokumenata u knjigu ulaznih faktura ");
    // The default height; it is lowered to 600 once read_chk shows the scheme and Rj section is
    // off.
    setSize(900,700);
    f1 = this;
    parent=prnt;
           w_poduzece =args[0].trim(); 
           w_nivo      =args[1].trim();
           w_skladiste =args[2].trim();
           w_trgovina  =args[3].trim(); 
           w_godina    =args[4].trim();
           w_status    =args[5].trim();
           w_operater  =args[6].trim();

           // A failure to load the settings is only printed, and the reads below run anyway.
           try {
      			IniXml.IniXml();
      		} catch (Exception ep) {
      			ep.printStackTrace();
      		}
      		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      		dbDriver = IniXml.opcije.get("dbDriver","N/A");
      		dbUrl = IniXml.opcije.get("dbUrl","N/A");
      		dbUser = IniXml.opcije.get("dbUser","N/A");
      		dbPassword = IniXml.opcije.get("dbPassword","N/A");
      		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      		// Loads the configured driver class by name and opens the connection. On failure the
      		// error is printed and con keeps its previous value.
      		try{
      			String databaseDriverName =dbDriver;
      			Class.forName(databaseDriverName).newInstance();
      			con=DriverManager.getConnection(dbUrl ,dbUser,dbPassword);
      		} catch (Exception sqle) {
      			sqle.printStackTrace();
      			System.out.println(sqle.getMessage());
      		}
      		// Closing the window closes the connection; the Izlaz button calls this same listener
      		// by hand before disposing.
      		addWindowListener(new WindowAdapter(){
      		    public void windowClosing(WindowEvent e){
      				try {
      					con.close();
      				} catch (Exception sqle) {
      					sqle.printStackTrace();
      					System.out.println(sqle.getMessage());
      				}
      		    }
      		});

    		// Must run after the connection is open and before the layout is built, because
    		// w_dali_gk decides the window height, the scheme and Rj rows and the Gk button.
    		read_chk(); //1 =imamo gk
             if(w_dali_gk ==0)setSize(900,600);
           
      // prvo definiramo formate
           cijeli_brojevi = NumberFormat.getIntegerInstance();
           cijeli_brojevi.setGroupingUsed(false);
          
           // In MaskFormatter, * accepts any character and U accepts a letter and upper-cases it.
           // The masks fix the length at 2, 4, 15, 30 and 22 characters.
           MaskFormatter	f_naziv2    = new MaskFormatter("**");
           MaskFormatter	f_naziv3    = new MaskFormatter("UUUU");           

           MaskFormatter	f_naziv15   = new MaskFormatter("***************");
           MaskFormatter	f_naziv30   = new MaskFormatter("******************************");
           MaskFormatter	f_naziv22   = new MaskFormatter("**********************");
       	   
           // Integer patterns for code fields; none of them shows a decimal part.
           DecimalFormat  f_sifra1    = new DecimalFormat("0");
     	   DecimalFormat  f_sifra2    = new DecimalFormat("#0");
     	   DecimalFormat  f_sifra3    = new DecimalFormat("##0");
     	   DecimalFormat  f_sifra4    = new DecimalFormat("###0");
     	   DecimalFormat  f_sifra6    = new DecimalFormat("#####0");
     	   
     	   // Money format with grouping and two decimals in the default locale's symbols; for
     	   // example, 1234.5 shows as 1,234.50 in an English locale.
     	   DecimalFormat	kune       = new DecimalFormat("###,###,##0.00"); 
     	     	   
    // onda primjerke
     	   w_oj    = new
     			                             JFormattedTextField(f_sifra4);
     	   w_nazoj = new
     			                             JFormattedTextField(f_naziv30);
     	   w_redbru= new
                                             JFormattedTextField(f_sifra6);
     	   // Each date field gets its own SimpleDateFormat built from dateFormat, so the shown
     	   // text follows the configured pattern.
     	   w_datknj= new
                                             JFormattedTextField(new SimpleDateFormat(dateFormat));
     	   w_datfak= new
                                             JFormattedTextField(new SimpleDateFormat(dateFormat));
     	   w_datdvo= new
                                             JFormattedTextField(new SimpleDateFormat(dateFormat));
     	   w_sifpart= new
                                             JFormattedTextField(f_sifra6); 
     	   w_nazpart= new
                                             JFormattedTextField(f_naziv30);
     	   // Two rows, 50 columns, no line wrap, and wrapped in a scroll pane so a long
     	   // description scrolls sideways.
     	   w_opis= new
     			                             JBTextArea(2,50);
     	   w_opis.setLineWrap(false);    
           w_opis.setText("");   	  
     	   JScrollPane opis_pane = new JScrollPane(w_opis);
     	   w_vrsta= new
                                             JFormattedTextField(f_sifra1);
     	   w_pozivo1= new
        	                                 JFormattedTextField(f_naziv2);  
     	   w_pozivo2= new
     	                                     JFormattedTextField(f_naziv22); 
     	   // w_narudzba takes the 15-character mask; w_indik, created on the same line, takes the
     	   // two-digit integer pattern.
     	   w_narudzba= new
 	                                         JFormattedTextField(f_naziv15);     	   w_indik= new
                                             JFormattedTextField(f_sifra2);
     	   w_osnov= new
                                             JFormattedTextField(kune);
     	   w_pdvodbi= new
                                             JFormattedTextField(kune);
     	   w_neodbi= new
                                             JFormattedTextField(kune);
     	   w_iznospl= new
                                             JFormattedTextField(kune);
     	   w_osnov0= new
                                             JFormattedTextField(kune);
     	   w_dev= new
                                             JFormattedTextField(f_sifra3);
     	   w_iznosd= new
                                             JFormattedTextField(kune);
     	   w_vrprom= new
                                             JFormattedTextField(f_sifra3);
     	   w_osnov10= new
                                             JFormattedTextField(kune);
     	   w_pdv10= new
                                             JFormattedTextField(kune);
     	   w_nepdv10= new
                                             JFormattedTextField(kune);
     	   w_osnov5= new
                                             JFormattedTextField(kune);
     	   w_pdv5= new
                                             JFormattedTextField(kune);
     	   w_nepdv5= new
                                             JFormattedTextField(kune);
     	   w_neoporez= new
                                             JFormattedTextField(kune);
     	   w_akont= new
                                             JFormattedTextField(f_sifra4);  
     	   w_sifras= new
                                             JFormattedTextField(f_sifra4);
     	   w_rj    = new
                                             JFormattedTextField(f_sifra4);
     	   w_stopap= new
                                             JFormattedTextField(kune);   
     	   w_sifnam= new
                                             JFormattedTextField(f_naziv3);  
    
     	   // This label is replaced further down; the later instance is the one styled red and
     	   // placed in the grid.
     	   poruka = new
     		     JLabel(" ");
     	   linija = new
           JLabel("__________________________________________________________________________________________________");
        
     	  // combo
     	   Csifpart   = new Tpartner_Combo( w_sifpart,15,w_poduzece); 
     	   Cvrnap     = new TvrpromLi_Combo(w_vrprom,15,w_poduzece); 
           Cvrdokli   = new Tvrdokli_Combo(w_vrsta,15);
           Cnamplac   = new Tnamplac_Combo(w_sifnam,35);
           // The scheme picker is the only one also given w_godina.
           TshemaGk_Combo Cshema = new TshemaGk_Combo(w_sifras,25,w_poduzece,w_godina);
           Torgjed_Combo  Corgjed= new Torgjed_Combo(w_rj,15,w_poduzece,50); 
           
     //inicijaliziramo
      w_nazoj.setValue(new String(""));		   
   	  // Starting values must match each formatter's type: Integer for the integer patterns, Date
   	  // for the date fields, Double for money and String for masks. clear_data repeats this list.
   	  w_redbru.setValue(new Integer(0));	     
   	  w_datknj.setValue(new java.util.Date());       
   	  w_datfak.setValue(new java.util.Date());	      
   	  w_datdvo.setValue(new java.util.Date());
   	  w_sifpart.setValue(new Integer(0));
	  w_nazpart.setValue(new String(""));
	  w_vrsta.setValue(new Integer(0));
	  w_pozivo1.setValue(new String(""));
	  w_pozivo2.setValue(new String(""));
	  w_narudzba.setValue(new String(""));
	  w_indik.setValue(new Integer(0));
	  w_osnov.setValue(new Double(0.0));
	  w_pdvodbi.setValue(new Double(0.0));
	  w_neodbi.setValue(new Double(0.0));
	  w_iznospl.setValue(new Double(0.0));
	  w_osnov0.setValue(new Double(0.0));
	  w_dev.setValue(new Integer(0));
	  w_iznosd.setValue(new Double(0.0));
	  w_vrprom.setValue(new Integer(0));
	  w_akont.setValue(new Integer(0));
	  w_osnov10.setValue(new Double(0.0));
	  w_pdv10.setValue(new Double(0.0));
	  w_nepdv10.setValue(new Double(0.0));
	  w_osnov5.setValue(new Double(0.0));
	  w_pdv5.setValue(new Double(0.0));
	  w_nepdv5.setValue(new Double(0.0));
	  w_neoporez.setValue(new Double(0.0));
	  w_sifras.setValue(new Integer(0));
	  w_rj.setValue(new Integer(0));
	  // The form starts at 25; the checks replace only 0 with 23.
	  w_stopap.setValue(new Double(25.00));
	  // "OTHR" is accepted by ctrl_sifnam without a table lookup.
	  w_sifnam.setValue(new String("OTHR"));
	  
	  
    // labele    
     JLabel l_oj= new JLabel(Fun.Convert("Org. jedinica"));
     JLabel l_redbru= new JLabel(Fun.Convert("Redni broj"));
     JLabel l_datknj= new JLabel(Fun.Convert("Datum knji\u017eenja"));
     JLabel l_datfak= new JLabel(Fun.Convert("Datum fakture "));
     JLabel l_datdvo= new JLabel(Fun.Convert("Datum dospije\u0107a"));
     JLabel l_sifpart= new JLabel(Fun.Convert("\u0160ifra partnera"));
     JLabel l_opis= new JLabel(Fun.Convert("Opis"));
     JLabel l_vrsta= new JLabel(Fun.Convert("Vrsta dokumenta"));
     JLabel l_pozivo1= new JLabel(Fun.Convert("Poziv"));  
     JLabel l_pozivo2= new JLabel(Fun.Convert("")); 
     JLabel l_narudzba= new JLabel(Fun.Convert("")); 
     JLabel l_indik= new JLabel(Fun.Convert("Indikator"));
     JLabel l_osnov= new JLabel(Fun.Convert("Osnovica"));
     JLabel l_pdvodbi= new JLabel(Fun.Convert("PDV-da"));
     JLabel l_neodbi= new JLabel(Fun.Convert("PDV-ne"));
     JLabel l_osnov0= new JLabel(Fun.Convert("Osnovica 0%"));
     JLabel l_iznospl= new JLabel(Fun.Convert("Ukupno"));
     JLabel l_dev= new JLabel(Fun.Convert("Deviza"));
     JLabel l_iznosd= new JLabel(Fun.Convert("Devizni iznos"));
     JLabel l_vrprom= new JLabel(Fun.Convert("Vrsta prometa"));
     JLabel l_akont= new JLabel(Fun.Convert("PDV obr. u ak. "));
     JLabel l_osnov10= new JLabel(Fun.Convert("Osnovica 10%"));
     JLabel l_pdv10= new JLabel(Fun.Convert("PDV 10%"));
     JLabel l_nepdv10= new JLabel(Fun.Convert("PDV-ne 10%"));
     JLabel l_osnov5= new JLabel(Fun.Convert("Osnovica 5%"));
     JLabel l_pdv5= new JLabel(Fun.Convert("PDV 5%"));
     JLabel l_nepdv5= new JLabel(Fun.Convert("PDV-ne 5%"));
     JLabel l_neoporez= new JLabel(Fun.Convert("Neoporezivi dio"));
     JLabel l_sifras= new JLabel(Fun.Convert("Shema knji\u017eenja GK"));
     JLabel l_rj    = new JLabel(Fun.Convert("Rj"));
     JLabel l_stopap= new JLabel(Fun.Convert("Stopa PDV-a"));
     JLabel l_sifnam= new JLabel(Fun.Convert("\u0160ifra namjere"));
     
     // Links each label to its field for accessibility and mnemonics.
     l_oj.setLabelFor(w_oj);
     l_redbru.setLabelFor(w_redbru);
     l_datknj.setLabelFor(w_datknj);
     l_datfak.setLabelFor(w_datfak);
     l_datdvo.setLabelFor(w_datdvo);
     l_sifpart.setLabelFor(w_sifpart);
     l_opis.setLabelFor(w_opis);
     l_vrsta.setLabelFor(w_vrsta);
     l_pozivo1.setLabelFor(w_pozivo1);
     l_pozivo2.setLabelFor(w_pozivo2);
     l_narudzba.setLabelFor(w_narudzba);
     l_indik.setLabelFor(w_indik);
     l_osnov.setLabelFor(w_osnov);
     l_pdvodbi.setLabelFor(w_pdvodbi);
     l_neodbi.setLabelFor(w_neodbi);
     l_iznospl.setLabelFor(w_iznospl);
     l_osnov0.setLabelFor(w_osnov0);
     l_dev.setLabelFor(l_dev);
     l_iznosd.setLabelFor(w_iznosd);
     l_vrprom.setLabelFor(w_vrprom);
     l_akont.setLabelFor(w_akont);
     l_osnov10.setLabelFor(w_osnov10);
     l_pdv10.setLabelFor(w_pdv10);
     l_nepdv10.setLabelFor(w_nepdv10);
     l_osnov5.setLabelFor(w_osnov5);
     l_pdv5.setLabelFor(w_pdv5);
     l_nepdv5.setLabelFor(w_nepdv5);
     l_neoporez.setLabelFor(w_neoporez);
     l_stopap.setLabelFor(w_stopap);
     l_sifnam.setLabelFor(w_sifnam);

    //tool tips
    w_oj.setToolTipText(Fun.Convert("Org. jedinica")); 
    w_redbru.setToolTipText(Fun.Convert("Redni broj")); 
    w_datknj.setToolTipText(Fun.Convert("Datum knji\u017eenja")); 
    w_datfak.setToolTipText(Fun.Convert("Datum fakture ")); 
    w_datdvo.setToolTipText(Fun.Convert("Datum dospije\u0107a")); 
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera")); 
    w_opis.setToolTipText(Fun.Convert("Opis - najprije broj ra~una")); 
    w_vrsta.setToolTipText(Fun.Convert("Vrsta dokumenta")); 
    w_pozivo1.setToolTipText(Fun.Convert("Poziv")); 
    w_pozivo2.setToolTipText(Fun.Convert("")); 
    w_narudzba.setToolTipText(Fun.Convert("Narud\u017eba")); 
    w_indik.setToolTipText(Fun.Convert("Indikator")); 
    w_osnov.setToolTipText(Fun.Convert("Osnovica")); 
    w_pdvodbi.setToolTipText(Fun.Convert("PDV-da")); 
    w_neodbi.setToolTipText(Fun.Convert("PDV-ne")); 
    w_osnov0.setToolTipText(Fun.Convert("Osnovica 0%")); 
    w_iznospl.setToolTipText(Fun.Convert("Ukupno")); 
    w_dev.setToolTipText(Fun.Convert("Deviza")); 
    w_iznosd.setToolTipText(Fun.Convert("Devizni iznos")); 
    w_vrprom.setToolTipText(Fun.Convert("Vrsta prometa")); 
    w_akont.setToolTipText(Fun.Convert("Ako je za ra\u010dun  pla\u0107ena akontacija i odbijen pretporez otkucati 99(false)")); 
    w_osnov10.setToolTipText(Fun.Convert("Osnovica 10%")); 
    w_pdv10.setToolTipText(Fun.Convert("PDV 10%")); 
    w_nepdv10.setToolTipText(Fun.Convert("PDV-ne 10%")); 
    w_osnov5.setToolTipText(Fun.Convert("Osnovica 5%")); 
    w_pdv5.setToolTipText(Fun.Convert("PDV 5%")); 
    w_nepdv5.setToolTipText(Fun.Convert("PDV-ne 5%")); 
    w_neoporez.setToolTipText(Fun.Convert("Neoporezivi dio")); 
    w_sifras.setToolTipText(Fun.Convert("Shema knji\u017eenja GK")); 
    w_rj.setToolTipText(Fun.Convert("Rj")); 
    w_stopap.setToolTipText(Fun.Convert("Stopa PDV-a ")); 
    w_sifnam.setToolTipText(Fun.Convert("\u0160ifra namjere")); 
    
   // popunjavamo i ctrlam nepromjenljiva polja
	  w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
	  // Its boolean result is not used; a missing unit only leaves w_nazoj at its empty start
	  // value.
	  ctrl_oj();
	  w_oj.setEditable(false);
	  w_nazoj.setEditable(false);
	  w_redbru.setEditable(false);
	  w_oj.setEnabled(false);
	  w_nazoj.setEnabled(false);
      w_redbru.setEnabled(false);      	         
  
   // sredjujemo okvir za unos
      w_oj.setColumns(3);
	  w_nazoj.setColumns(20);	  
      w_redbru.setColumns(5);     
   	  w_datknj.setColumns(6);  
   	  w_datfak.setColumns(6);
   	  w_datdvo.setColumns(6); 
   	  w_sifpart.setColumns(5);
	  w_nazpart.setColumns(20);
	  w_vrsta.setColumns(3);
	  w_pozivo1.setColumns(3);
	  w_pozivo2.setColumns(25);
	  w_narudzba.setColumns(15);
	  w_indik.setColumns(3);
	  w_osnov.setColumns(15);
	  w_pdvodbi.setColumns(15);
	  w_neodbi.setColumns(15);
	  w_iznospl.setColumns(15);
	  w_osnov0.setColumns(15);
	  w_dev.setColumns(3);
	  w_iznosd.setColumns(15);
	  w_vrprom.setColumns(3);
	  w_akont.setColumns(5);
	  w_osnov10.setColumns(15);
	  w_pdv10.setColumns(15);
	  w_nepdv10.setColumns(15);
	  w_osnov5.setColumns(15);
	  w_pdv5.setColumns(15);
	  w_nepdv5.setColumns(15);
	  w_neoporez.setColumns(15);
	  w_sifras.setColumns(5);
	  w_rj.setColumns(5);
	  w_stopap.setColumns(5);
	  w_sifnam.setColumns(4);
	  
	 // This instance replaces the one made earlier, and it is the one added to the grid below.
	 poruka  = new JLabel(" "); 
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

     // Every field and label goes into this one GridBagLayout panel.
     JPanel textControlsPane = new JPanel();
  
     GridBagLayout      gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();

     textControlsPane.setLayout(gridbag);

       // These insets stay on the shared constraints object, so every cell gets 10 pixels on the
       // left and 2 on top.
       c.insets.left=10;
       c.insets.top =2;

     // prva kolona
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;      //reset to default
       c.weightx = 0.0;                       //reset to default
       c.weighty = 0.0;                       //reset to default
       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_oj, c);
       textControlsPane.add(l_oj);
       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_oj, c);
       textControlsPane.add(w_oj);
       c.gridx = 2;
       c.gridy = 0;
       c.gridwidth = 2;
       c.gridheight= 1;
       gridbag.setConstraints(w_nazoj, c);
       textControlsPane.add(w_nazoj);
       c.gridx = 0;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_redbru, c);
       textControlsPane.add(l_redbru);
       c.gridx = 1;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_redbru, c);
       textControlsPane.add(w_redbru);
       c.gridx = 0;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_datknj, c);
       textControlsPane.add(l_datknj);
       c.gridx = 1;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_datknj, c);
       textControlsPane.add(w_datknj);      
       c.gridx = 0;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_datfak, c);
       textControlsPane.add(l_datfak);
       c.gridx = 1;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_datfak, c);
       textControlsPane.add(w_datfak);  
       // l_datdvo and w_datdvo share column 2 of row 3: the label is pinned WEST and the field
       // EAST.
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_datdvo, c);
       textControlsPane.add(l_datdvo);        
       // Switching to EAST affects every later cell until anchor is set back to WEST.
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_datdvo, c);
       textControlsPane.add(w_datdvo);     
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_sifpart, c);
       textControlsPane.add(l_sifpart);
       c.gridx = 1;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_sifpart, c);
       textControlsPane.add(w_sifpart);
       c.gridx = 2;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(Csifpart, c);
       textControlsPane.add(Csifpart);  
       c.gridx = 0;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_opis, c);
       textControlsPane.add(l_opis); 
       c.gridx = 1;
       c.gridy = 5;
       // The description spans four grid columns, so it sits across the partner code and picker
       // columns of the rows above.
       c.gridwidth = 4; //sir 4 kolone u gridu
       c.gridheight= 1;
       gridbag.setConstraints(opis_pane, c);
       textControlsPane.add(opis_pane);       
       
       c.gridx = 0;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_pozivo1, c);
       textControlsPane.add(l_pozivo1);
       c.gridx = 1;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_pozivo1, c);
       textControlsPane.add(w_pozivo1);  
       c.gridx = 2;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_pozivo2, c);
       textControlsPane.add(w_pozivo2); 
       c.gridx = 3;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_narudzba, c);
       textControlsPane.add(w_narudzba);
       
       c.gridx = 0;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_stopap, c);
       textControlsPane.add(l_stopap);       
       c.gridx = 1;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_stopap, c);
       textControlsPane.add(w_stopap);  
       
       c.gridx = 0;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_osnov, c);
       textControlsPane.add(l_osnov);
       c.gridx = 1;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_osnov, c);
       textControlsPane.add(w_osnov);  
       c.gridx = 2;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_pdvodbi, c);
       textControlsPane.add(l_pdvodbi);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_pdvodbi, c);
       textControlsPane.add(w_pdvodbi);
       
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_neodbi, c);
       textControlsPane.add(l_neodbi);
       c.gridx = 1;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_neodbi, c);
       textControlsPane.add(w_neodbi);    
       
       c.gridx = 2;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_osnov0, c);
       textControlsPane.add(l_osnov0);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_osnov0, c);
       textControlsPane.add(w_osnov0);
       
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 10;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_osnov10, c);
       textControlsPane.add(l_osnov10);
       c.gridx = 1;
       c.gridy = 10;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_osnov10, c);
       textControlsPane.add(w_osnov10);    
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 2;
       c.gridy = 10;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_pdv10, c);
       textControlsPane.add(l_pdv10);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 10;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_pdv10, c);
       textControlsPane.add(w_pdv10);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 11;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_nepdv10, c);
       textControlsPane.add(l_nepdv10);
       c.gridx = 1;
       c.gridy = 11;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_nepdv10, c);
       textControlsPane.add(w_nepdv10);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 2;
       c.gridy = 11;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_neoporez, c);
       textControlsPane.add(l_neoporez);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 11;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_neoporez, c);
       textControlsPane.add(w_neoporez);
       
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 12;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_osnov5, c);
       textControlsPane.add(l_osnov5);
       c.gridx = 1;
       c.gridy = 12;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_osnov5, c);
       textControlsPane.add(w_osnov5);    
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 2;
       c.gridy = 12;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_pdv5, c);
       textControlsPane.add(l_pdv5);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 12;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_pdv5, c);
       textControlsPane.add(w_pdv5);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 13;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_nepdv5, c);
       textControlsPane.add(l_nepdv5);
       c.gridx = 1;
       c.gridy = 13;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_nepdv5, c);
       textControlsPane.add(w_nepdv5);
   
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 14;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_iznospl, c);
       textControlsPane.add(l_iznospl);
       c.gridx = 1;
       c.gridy = 14;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_iznospl, c); 
       textControlsPane.add(w_iznospl);
   
       c.gridx = 0;
       c.gridy = 15;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_sifnam, c);
       textControlsPane.add(l_sifnam);
       c.gridx = 1;
       c.gridy = 15;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_sifnam, c); 
       textControlsPane.add(w_sifnam);
       c.gridx = 2;
       c.gridy = 15;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(Cnamplac, c); 
       textControlsPane.add(Cnamplac);
   
       c.gridx = 0;
       c.gridy = 16;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_vrsta, c);
       textControlsPane.add(l_vrsta);
       c.gridx = 1;
       c.gridy = 16;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_vrsta, c); 
       textControlsPane.add(w_vrsta);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 2;
       c.gridy = 16;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(Cvrdokli, c); 
       textControlsPane.add(Cvrdokli);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 16;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_vrprom, c);
       textControlsPane.add(l_vrprom);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 3;
       c.gridy = 16;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_vrprom, c);
       textControlsPane.add(w_vrprom);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 3;
       c.gridy = 16;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(Cvrnap, c);
       textControlsPane.add(Cvrnap);
       
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 17;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_indik, c);
       textControlsPane.add(l_indik);
       c.gridx = 1;
       c.gridy = 17;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_indik, c);
       textControlsPane.add(w_indik);
       c.gridx = 2;
       c.gridy = 17;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_akont, c);
       textControlsPane.add(l_akont);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 17;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_akont, c);
       textControlsPane.add(w_akont);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 18;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_dev, c);
       textControlsPane.add(l_dev);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 1;
       c.gridy = 18;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_dev, c);
       textControlsPane.add(w_dev);
       c.gridx = 2;
       c.gridy = 18;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(l_iznosd, c);
       textControlsPane.add(l_iznosd);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 18;
       c.gridwidth = 1;
       c.gridheight= 1;
       gridbag.setConstraints(w_iznosd, c);
       textControlsPane.add(w_iznosd);
       
       c.anchor = GridBagConstraints.WEST;
       
       
       // Rows 19 to 21 exist only in this mode. The separator spans seven columns so it stretches
       // across the whole grid.
       if(w_dali_gk == 1)
       {
    	   //gk
           c.gridx = 0;
           c.gridy = 19;
           c.gridwidth = 7;
           c.gridheight= 1;
           gridbag.setConstraints(linija, c);
           textControlsPane.add(linija);
         
       	   c.gridx = 0;
           c.gridy = 20;
           c.gridwidth = 1;
           c.gridheight= 1;
           gridbag.setConstraints(l_sifras, c);
           textControlsPane.add(l_sifras);
           
           c.gridx = 1;
           c.gridy = 20;
           c.gridwidth = 1;
           c.gridheight= 1;
           gridbag.setConstraints(w_sifras, c);   
           textControlsPane.add(w_sifras);
         
           c.gridx = 2;
           c.gridy = 20;
           c.gridwidth = 2;
           c.gridheight= 1;
           gridbag.setConstraints(Cshema, c);   
           textControlsPane.add(Cshema);
           
           c.gridx = 0;
           c.gridy = 21;
           c.gridwidth = 1;
           c.gridheight= 1;
           gridbag.setConstraints(l_rj, c);
           textControlsPane.add(l_rj);
           
           c.gridx = 1;
           c.gridy = 21;
           c.gridwidth = 1;
           c.gridheight= 1;
           gridbag.setConstraints(w_rj, c);
           textControlsPane.add(w_rj);
           
           c.gridx = 2;
           c.gridy = 21;
           c.gridwidth = 2;
           c.gridheight= 1;
           gridbag.setConstraints(Corgjed, c);   
           textControlsPane.add(Corgjed);
           
        }      
       
  
       // REMAINDER and row 22 keep the status line centred below every other row, whether or not
       // the scheme and Rj section was added.
       c.gridwidth   = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 22;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
       
       // On leaving the booking date, the typed text is committed and its year is compared with
       // w_godina. A parse error is swallowed, so getValue still returns the last valid Date.
       w_datknj.addFocusListener
       (new FocusAdapter ()
       {
   	    public void focusLost (FocusEvent e)
   	    {
   	    	
         try
         { 
                 	 
   	    	   w_datknj.commitEdit();
   	    	   
         } catch (ParseException e1){}
   	    	
     	    Date dk = (Date)w_datknj.getValue();
            // A year difference above 1 is flagged: with godina g, a booking year of g+2 warns,
            // while g-1 and g+1 pass. Unlike the other two date checks, a passing year leaves any
            // earlier message in place.
            int godp = Integer.parseInt(w_godina);
            
            GregorianCalendar gcdk = new GregorianCalendar();            
            gcdk.setTime(dk);
            
            int godk = gcdk.get(java.util.Calendar.YEAR);
              
            // test sumnjive godine       
            if (java.lang.Math.abs(godp - godk) > 1)
            {   
          	    poruka.setText(Fun.Convert("Datum knji\u017eenja mi je sumnjiv - Provjeri!")); 
          	    Fun.MsgSound();
            }
   	 
        }
      });  
      
      // The invoice date allows more room. The year may be up to five away from w_godina before a
      // warning; otherwise the status line is cleared.
      w_datfak.addFocusListener
      (new FocusAdapter ()
      {
  	    public void focusLost (FocusEvent e)
  	    {
  	    	    	
        try
        {                	 
  	    	   w_datfak.commitEdit();  	    	   
        } catch (ParseException e1){}
  	    	
    	    Date dk = (Date)w_datfak.getValue();
            int godp = Integer.parseInt(w_godina); 
            
            GregorianCalendar gcdk = new GregorianCalendar();            
            gcdk.setTime(dk);
            
            int godk = gcdk.get(java.util.Calendar.YEAR);
              
            // test sumnjive godine       
            if (java.lang.Math.abs(godp - godk) > 5)
            {   
         	    poruka.setText(Fun.Convert("Datum fakture mi je sumnjiv - Provjeri!")); 
         	    Fun.MsgSound();
            }else
            {
            	poruka.setText(" ");
            }
  	 
       }
     });    
      
   // The due date uses the same one-year tolerance as the booking date, and clears the status line
   // when it passes.
   w_datdvo.addFocusListener
   (new FocusAdapter ()
   {
   	    public void focusLost (FocusEvent e)
   	    {
   	    	
         try
         {                	 
   	    	   w_datdvo.commitEdit();
   	    	   
         } catch (ParseException e1){}
   	    	
     	    Date dk = (Date)w_datdvo.getValue();
            int godp = Integer.parseInt(w_godina);
            
            GregorianCalendar gcdk = new GregorianCalendar();            
            gcdk.setTime(dk);
            
            int godk = gcdk.get(java.util.Calendar.YEAR);
              
            // test sumnjive godine       
            if (java.lang.Math.abs(godp - godk) > 1)
            {   
          	    poruka.setText(Fun.Convert("Datum DVO mi je sumnjiv - Provjeri!")); 
          	    Fun.MsgSound();
            }else
            {
            	poruka.setText(" ");
            }
  	 
         }
     });  
      
  // On leaving the total, every amount field is re-parsed. A total within 0.01 of zero is treated
  // as not entered and filled with the sum of the eleven parts; otherwise it is compared with that
  // sum.
  w_iznospl.addFocusListener
  (new FocusAdapter ()
  {
	    public void focusLost (FocusEvent e)
	    {
	    	              	 

	    	d_stopap=MyDouble.parseDouble(w_stopap.getText().trim());
	    	
	        d_osnov   = MyDouble.parseDouble(w_osnov.getText().trim());
	        d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
	        d_neodbi  = MyDouble.parseDouble(w_neodbi.getText().trim());
	        d_osnov0  = MyDouble.parseDouble(w_osnov0.getText().trim());
	        d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
	        //10%
	        d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
	        d_pdv10   = MyDouble.parseDouble(w_pdv10.getText().trim());
	        d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
	        d_neoporez= MyDouble.parseDouble(w_neoporez.getText().trim());
            //5%
	        d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
	        d_pdv5   = MyDouble.parseDouble(w_pdv5.getText().trim());
	        d_nepdv5 = MyDouble.parseDouble(w_nepdv5.getText().trim());
                       
            double d_op = 0.00;
            
	        if(java.lang.Math.abs(d_iznospl) < 0.01)
            {
	        	d_iznospl   = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
        
	        	w_iznospl.setValue(new Double(d_iznospl));        	
            } 	    
        
        d_op = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
            
	        // Totals within 0.99 of the parts pass. With w_osnov 100 and w_pdvodbi 25 and nothing
	        // else, a total of 125.50 passes and 126.00 fails, and the message shows the computed
	        // 125.
	        if(Math.abs(d_iznospl - d_op) > 0.99) 
            {         	             	 
       // ne va iznos za isplatu
	    	  poruka.setText(Fun.Convert("Osnovica i porez ( "+  RFormat.RFormat(d_op,1,25).trim() + " ) ne daju taj iznos ra\u010duna")); 
	    	 
	    	  UIManager.getLookAndFeel().provideErrorFeedback(w_iznospl); 
	    	  Fun.ErrSound();
	    	  
            }else
            {
            	poruka.setText(Fun.Convert(" "));
            }	 
	    }
	}); 
     
  
  // On entering the VAT field, a non-blank, non-zero partner code is looked up first. The user is
  // warned when that partner has no oib on record.
  w_pdvodbi.addFocusListener
  (new FocusAdapter ()
  {
	    public void focusGained(FocusEvent e)
	    {
	    	
	    	if(w_sifpart.getText().trim().compareTo("")!=0 && w_sifpart.getText().trim().compareTo("0")!=0  )
	    	{
	    	if(ctrl_sifpart()) //return false-ako je pogrijesio sifru dobavljaca
	    	  {
   	          if(w_pdv.trim().compareTo("")==0)
   	        	poruka.setText(Fun.Convert("Dobavljac nema prijavljen broj PDV-a")) ;
   	        	else
   	        	poruka.setText(Fun.Convert(" "));	
	    	  }
	    	}
	    }
	    
	    // On leaving the VAT field, only rate, base and VAT are re-parsed; the total is then
	    // rebuilt from the shared d_ fields.
	    public void focusLost (FocusEvent e)
	    {	    	
	           	 
	         d_stopap  = MyDouble.parseDouble(w_stopap.getText().trim());
	    	
	         d_osnov   = MyDouble.parseDouble(w_osnov.getText().trim());
	         d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim() );
	         
	         // A rate of 0 is treated as 23. With base 200 at 25 percent the expected VAT is 50:
	         // an entry of 50.80 passes (off by 0.80) and 51.00 fails (off by 1.00).
	         if(d_stopap==0.00)  d_stopap = 23.00;
	    	  
	    	   double stopapos = 0.00;
	    	   
	    	   stopapos =d_stopap;
	    	   stopapos/=100;	    	  
	    	    	   
            // When the VAT is off, the total is left as it was; only a passing value rebuilds
            // w_iznospl.
            if(Math.abs(d_osnov * stopapos - d_pdvodbi) > 0.99) 
            {         	             	 
	    	  poruka.setText(Fun.Convert("PDV ne odgovara osnovici !" )); 
	    	  UIManager.getLookAndFeel().provideErrorFeedback(w_pdvodbi); 
	    	  Fun.ErrSound();	    	  
            }else
            {
         // iznos za isplatu    
         	    d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
                               
            	w_iznospl.setValue(new Double(d_iznospl));
            	poruka.setText(Fun.Convert(" "));
            }
	    	 
	    }
	});   
  
  // On leaving the non-deductible VAT field, rate, base, VAT and non-deductible VAT are re-parsed.
  w_neodbi.addFocusListener
  (new FocusAdapter ()
  {
	    public void focusLost (FocusEvent e)
	    {	    	
	           	 
	         d_stopap  = MyDouble.parseDouble(w_stopap.getText().trim());
	    	
	         d_osnov   = MyDouble.parseDouble(w_osnov.getText().trim());
	         d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
	         d_neodbi  = MyDouble.parseDouble(w_neodbi.getText().trim() );         
	        
	         if(d_stopap==0.00)  d_stopap = 23.00;
	    	  
	    	   double stopapos = 0.00;
	    	   
	    	   stopapos =d_stopap;  stopapos/=100;	    	  
	    	    	   
            // The non-deductible amount is only checked against base times rate when the
            // deductible VAT is exactly 0. If both are filled, any value passes and is added to
            // the total.
            if(d_pdvodbi == 0.00 && Math.abs(d_osnov * stopapos - d_neodbi) > 0.99) 
            {         	             	 
	    	  poruka.setText(Fun.Convert("PDV-NE ne odgovara osnovici !" )); 
	    	  UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi); 
	    	  Fun.ErrSound();	    	  
            }else
            {
         // iznos za isplatu    
         	    d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
                               
            	w_iznospl.setValue(new Double(d_iznospl));
            	poruka.setText(Fun.Convert(" "));
            }
	    	 
	    }
	});   
  
  // On leaving the zero-rate base, both branches rebuild the total from the eleven parts. The only
  // difference is that the non-zero branch also clears the status line.
  w_osnov0.addFocusListener
  (new FocusAdapter ()
  {
	    public void focusLost (FocusEvent e)
	    {	    	
	           	 
	         d_stopap  = MyDouble.parseDouble(w_stopap.getText().trim());
	    	
	         d_osnov   = MyDouble.parseDouble(w_osnov.getText().trim());
	         d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
	         d_neodbi  = MyDouble.parseDouble(w_neodbi.getText().trim() );         
  	         d_osnov0  = MyDouble.parseDouble(w_osnov0.getText().trim());
  	         d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
	    	  
	    	   	    	  
            if(Math.abs(d_iznospl) <= 0.01) 
            {         	             	 
         // iznos za isplatu    
         	    d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
                               
            	w_iznospl.setValue(new Double(d_iznospl));
            	   
            }else
            {
            	d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
                
            	w_iznospl.setValue(new Double(d_iznospl));
            	poruka.setText(Fun.Convert(" "));
            }	    	 
	    }
	});
  //ako samo popunjava osnova10 
  w_pdv10.addFocusListener
  (new FocusAdapter ()
  {
	    // Unlike the VAT field above, this runs the partner lookup even when the code is blank or
	    // 0. A blank code is then looked up as partner 0.
	    public void focusGained(FocusEvent e)
	    {
	    	if(ctrl_sifpart()) //return false-ako je pogrijesio sifru dobavljaca
	    	{
	        if(w_pdv.trim().compareTo("")==0)
	        	poruka.setText(Fun.Convert("Dobavljac nema prijavljen broj PDV-a")) ;
	        	else
	        	poruka.setText(Fun.Convert(" "));	
	    	}
	    }
	    
	    // The 10 percent check uses a fixed rate, not w_stopap. Base 80 expects 8.00: 8.90 passes
	    // and 9.00 fails.
	    public void focusLost (FocusEvent e)
	    {	    	           	 
	    	
	       d_osnov10  = MyDouble.parseDouble(w_osnov10.getText().trim());
	       d_pdv10    = MyDouble.parseDouble(w_pdv10.getText().trim());
	       
	       if(Math.abs(d_osnov10 * 0.10 - d_pdv10) > 0.99) 
           {         	             	 
       // ne va iznos za isplatu 
	    	  poruka.setText(Fun.Convert("PDV 10% ne odgovara osnovici !" )); 
	    	  UIManager.getLookAndFeel().provideErrorFeedback(w_pdv10); 
	    	  Fun.ErrSound();	    	  
           }else
           {
        // iznos za isplatu    
        	    d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
                               
           	w_iznospl.setValue(new Double(d_iznospl));
           	poruka.setText(Fun.Convert(" "));
           }
	    	 
	    }
	});
  
//ako samo popunjava osnova10 
  w_nepdv10.addFocusListener
  (new FocusAdapter ()
  {	    
	    // As with the standard rate, the non-deductible 10 percent amount is checked only when
	    // d_pdv10 is exactly 0.
	    public void focusLost (FocusEvent e)
	    {	    	           	 
	    	
	       d_osnov10  = MyDouble.parseDouble(w_osnov10.getText().trim());
	       d_pdv10    = MyDouble.parseDouble(w_pdv10.getText().trim());
	       d_nepdv10  = MyDouble.parseDouble(w_nepdv10.getText().trim());
	       
	       if(d_pdv10 == 0.00 && Math.abs(d_osnov10 * 0.10 - d_nepdv10) > 0.99) 
           {         	             	 
       // ne va iznos za isplatu 
	    	  poruka.setText(Fun.Convert("PDV-NE 10% ne odgovara osnovici !" )); 
	    	  UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi); 
	    	  Fun.ErrSound();	    	  
           }else
           {
        // iznos za isplatu    
        	    d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
                               
           	w_iznospl.setValue(new Double(d_iznospl));
           	poruka.setText(Fun.Convert(" "));
           }
	    	 
	    }
	});
  //5%
  w_pdv5.addFocusListener
  (new FocusAdapter ()
  {
	    // Same partner lookup and oib notice as for the 10 percent VAT field, again without a
	    // blank-code guard.
	    public void focusGained(FocusEvent e)
	    {
	    	if(ctrl_sifpart()) //return false-ako je pogrijesio sifru dobavljaca
	    	{
	        if(w_pdv.trim().compareTo("")==0)
	        	poruka.setText(Fun.Convert("Dobavljac nema prijavljen broj PDV-a")) ;
	        	else
	        	poruka.setText(Fun.Convert(" "));	
	    	}
	    }
	    
	    // The 5 percent check also uses a fixed rate. Base 40 expects 2.00, and anything more than
	    // 0.99 away is flagged.
	    public void focusLost (FocusEvent e)
	    {	    	           	 
	    	
	      d_osnov5  = MyDouble.parseDouble(w_osnov5.getText().trim());
	      d_pdv5    = MyDouble.parseDouble(w_pdv5.getText().trim()); 
	       if(Math.abs(d_osnov5 * 0.05 - d_pdv5) > 0.99) 
           {         	             	 
       // ne va iznos za isplatu 
	    	  poruka.setText(Fun.Convert("PDV 5% ne odgovara osnovici !" )); 
	    	  UIManager.getLookAndFeel().provideErrorFeedback(w_pdv5); 
	    	  Fun.ErrSound();	    	  
           }else
           {
        // iznos za isplatu    
        	    d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
                               
           	w_iznospl.setValue(new Double(d_iznospl));
           	poruka.setText(Fun.Convert(" "));
           }
	    	 
	    }
	});
  
  w_nepdv5.addFocusListener
  (new FocusAdapter ()
  {	    
	    public void focusLost (FocusEvent e)
	    {	    	           	 
	    	
	       d_osnov5  = MyDouble.parseDouble(w_osnov5.getText().trim());
	       d_pdv5    = MyDouble.parseDouble(w_pdv5.getText().trim());
	       d_nepdv5  = MyDouble.parseDouble(w_nepdv5.getText().trim());
	       
	       // Non-deductible 5 percent is checked against the base only when d_pdv5 is exactly 0.
	       if(d_pdv5 == 0.00 && Math.abs(d_osnov5 * 0.05 - d_nepdv5) > 0.99) 
           {         	             	 
       // ne va iznos za isplatu 
	    	  poruka.setText(Fun.Convert("PDV-NE 5% ne odgovara osnovici !" )); 
	    	  UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi); 
	    	  Fun.ErrSound();	    	  
           }else
           {
        // iznos za isplatu    
        	    d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;
                               
           	w_iznospl.setValue(new Double(d_iznospl));
           	poruka.setText(Fun.Convert(" "));
           }
	    	 
	    }
	});
  
  w_neoporez.addFocusListener
  (new FocusAdapter ()
  {
	    public void focusLost (FocusEvent e)
	    {	    	              	 	   
	    	 	   
	    	 // Only this field is re-parsed here; the other ten parts of the total come from the
	    	 // last parse made by some other listener or by ctrl_all.
	    	 d_neoporez  = MyDouble.parseDouble(w_neoporez.getText().trim());
        // iznos za isplatu    
         d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 +d_osnov10+d_pdv10+d_nepdv10+d_neoporez+d_osnov5+d_pdv5+d_nepdv5;               
         w_iznospl.setValue(new Double(d_iznospl));
         poruka.setText(Fun.Convert(" "));
	    	 
	    }
	});
   
   // Leaving the partner code runs the lookup only for a non-blank, non-zero code, so tabbing past
   // an empty code shows no error.
   w_sifpart.addFocusListener
   (new FocusAdapter ()
   {
	    public void focusLost (FocusEvent e)
	    {
	       String sp = w_sifpart.getText().trim(); 
           if(sp.compareTo("0")!=0 &&  sp.compareTo("")!=0 )
           {
        	ctrl_sifpart();
           }
     	
      }
      
    });  
   w_opis.addFocusListener
   (new FocusAdapter ()
   {
	   // Entering the description always validates the partner, which can also show the akont
	   // notice from ctrl_akon.
	   public void focusGained(FocusEvent e)
	    {
	    	ctrl_sifpart();    	
	    }
   	});
   
   
   // A titled border with an empty title plus 5 pixels of padding around the grid.
   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                                     BorderFactory.createEmptyBorder(5,5,5,5))); 

   JPanel leftPane = new JPanel(); 
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);   
   
  //button panel  
   JPanel p = new JPanel(); 
   
    // OK and Clear are final because anonymous listeners below refer to them. The mnemonics give
    // Alt+O, Alt+C, Alt+I, Alt+P and Alt+G.
    final JButton wok    = new JButton("OK");
	final JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton wexit  = new JButton("Izlaz");  
	JButton	whelp  = new JButton(Fun.Convert("Pomo}"));
	
	// Gk is created in every mode, but it is only added to the panel when w_dali_gk is 1.
	final JButton wgk = new JButton(Fun.Convert("Gk"));
	 
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	wexit.setMnemonic(KeyEvent.VK_I);
	whelp.setMnemonic(KeyEvent.VK_P);
	wgk.setMnemonic(KeyEvent.VK_G);
	
 
	// Leaving the foreign-amount field arms fireOK for the OK button's focus listener.
	w_iznosd.addFocusListener(
                  new FocusAdapter()
                  {
                    public void focusLost( FocusEvent e )
                    {
                    	fireOK = true;
                    }
                  }
                       );   
	  
   	// When OK gains focus right after w_iznosd, it clicks itself once. The flag is cleared first,
   	// so focus coming back later does not submit again.
   	wok.addFocusListener( 
   	      new FocusAdapter()
   	      {
   	        public void focusGained(FocusEvent e)
   	        { 
   	          if (fireOK) 
   	          {
   	            fireOK = false;
   	            // The click is deferred until the focus change has finished processing.
   	            SwingUtilities.invokeLater(new Runnable(){
   	            public void run(){
   	            wok.doClick();
   	            }
   	            });
   	          }
   	        }
   	      }
            );   
   	
   	// The OK path is ctrl_all, then ins_ufa, then the optional Li02p01_20 call, then clear_data
   	// and the parent refresh. Nothing runs past a failing step.
   	wok.addActionListener(new ActionListener() 
   	{
   		public void actionPerformed(ActionEvent e)
   		{ 
   		  poruka.setText(" ");
   		  if(ctrl_all())
   		  { 
   			// Overwritten inside ins_ufa with the number actually inserted, which is what
   			// Call_Li02p01_20 receives.
   			pom_redbru  = w_redbru.getText().trim();
   			
   			// The scheme code is read before ins_ufa because ins_ufa ends with clear_data, which
   			// resets w_sifras to 0.
   			String pom1 = w_sifras.getText();
   			if(!ins_ufa()) return;
   				// The nested if without braces: Li02p01_20 is opened only in the scheme and Rj
   				// mode and only for scheme code 9999.
   				if(w_dali_gk == 1)
   			    if(Integer.parseInt(pom1)==9999)
   			    {
   			      Call_Li02p01_20(pom_redbru); 
   			    }
   			    
   			    // The form is cleared only after ins_ufa succeeded.
   			    clear_data();   		      
   			      
   			      // The refresh is queued on the event thread so it runs after this handler
   			      // returns. A null parent skips it.
   			      if (parent != null)
    		      {                
    			     SwingUtilities.invokeLater(new Runnable()
    					{
    			         public void run()
    			         {
    			          parent.pomrefresh();
    			         }
    				    });
    		      }
   		  }   		
   	    }
   	});
   	
   	// Gk runs exactly the same steps as OK, including the 9999 check; it only exists when
   	// w_dali_gk is 1.
   	wgk.addActionListener(new ActionListener() 
   	{
   		public void actionPerformed(ActionEvent e)
   		{ 
   		  poruka.setText(" ");
   		  if(ctrl_all())
   		  { 
  			pom_redbru  = w_redbru.getText().trim();
  			
  			String pom1 = w_sifras.getText();
  			if(!ins_ufa()) return;
  				if(w_dali_gk == 1)
  			    if(Integer.parseInt(pom1)==9999)
  			    {
  			      Call_Li02p01_20(pom_redbru); 
  			    }
  			    
  			    clear_data();   		      
  			      
  			      if (parent != null)
   		      {                
   			     SwingUtilities.invokeLater(new Runnable()
   					{
   			         public void run()
   			         {
   			          parent.pomrefresh();
   			         }
   				    });
   		      }
  		  }
           	   		}
   	   	  });
   	// Clear resets the form without touching the database or the status line.
   	wcancel.addActionListener(new ActionListener() 
   	{
   		public void actionPerformed(ActionEvent e)
   		{   		
   		clear_data();   		  		
   	    }
   	});
   	wexit.addActionListener(new ActionListener() 
   	{
   		public void actionPerformed(ActionEvent e)
   		{  
   			// Every registered window listener gets windowClosing with a null event; the listener
   			// added in the constructor closes the connection this way.
   			WindowListener[] notif = getWindowListeners();
   	 		for (int i = 0;  i < notif.length;  i++)
   	 		{
   	 			notif[i].windowClosing(null);
   	 		}
           // The frame is hidden and disposed only after the connection has been closed.
           setVisible(false);
           dispose(); 	    	
   	    }
   	});
   	whelp.addActionListener(new ActionListener()
    	{
    	  public void actionPerformed( ActionEvent A )
    	  {
    		// Fun.run receives a one-element array holding the help PDF path built from
    		// helpDirectory and w_prghelp.
    		String[] ppp =
    			new String[]
    			{
    			helpDirectory
    			+"/"+ 
    			w_prghelp
    			+ ".pdf"
    			};
    			
    			try
    			{
    				Fun.run(ppp);
    			}
    			catch (Exception e)
    			{
    			e.printStackTrace();
    			}
    	   }
    	 });
   	
   	p.add(wok);
   	p.add(wcancel);
   	p.add(wexit);
   	p.add(whelp);
   	// Without the scheme and Rj section, Gk is disabled and never placed, so only four buttons
   	// show.
   	if (w_dali_gk == 1) {
            p.add(wgk);
        } else {
            wgk.setEnabled(false);
        }
   // The horizontal BoxLayout is set after the buttons are added; the layout applies to them
   // either way.
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);
   
   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);
   contentPane.add(leftPane);
   contentPane.add(p);
   setContentPane(contentPane);
   // The frame is centred by Fun.center and then focus is put on the booking date, where
   // clear_data also returns it.
   Fun.center(this);
   w_datknj.requestFocusInWindow(); 
  }

  /**
   * Empty; the shown buttons report to their own listeners, not to this one.
   */
  public void actionPerformed(ActionEvent e) {
	  	
}
    /**
     * Looks up the fixed unit w_trgovina at nivoorg 50 for the company and copies nazorgj into
     * w_nazoj. Returns false only when no row is found; a database error is printed and still
     * returns true with the message cleared.
     */
    private boolean ctrl_oj()
      {
		 try
	      {
		  
		   String sql= " select * from torgjed "
             +" where poduzece = " + w_poduzece
      		 +"   and siforgj  = " + w_trgovina.trim()
      		 +"   and nivoorg  = 50 ";
       
            		
		   Statement stmt_read = con.createStatement();
		   ResultSet rs  = stmt_read.executeQuery(sql);
		        
           // No row: sets the not-found message and returns false after closing the result set and
           // statement.
           if(!rs.next())
           {		            
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Org. jed ne postoji ! " ))  ;  
	        rs.close();
	        stmt_read.close();
	        return false;
           } 
        w_nazoj.setValue(rs.getString("nazorgj"));
        rs.close();
	    stmt_read.close();
       }
	    catch (Exception sqle)
	      {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	      }
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("  "));  
	    return true;
      }	
    
  /**
   * Puts every field back to its start value, resets the three pickers and zeroes the d_ amounts,
   * then returns focus to the booking date. w_oj, w_nazoj, d_stopap and poruka are left alone, so
   * a success message set just before survives. It always returns true.
   */
  private boolean clear_data() 
  {
	  w_redbru.setValue(new Integer(0));
	   w_datknj.setValue(new java.util.Date());
	   w_datfak.setValue(new java.util.Date());	      
	   w_datdvo.setValue(new java.util.Date());
	   w_sifpart.setValue(new Integer(0));
	   w_nazpart.setValue(new String(""));
	   w_vrsta.setValue(new Integer(0));
	   w_pozivo1.setValue(new String(""));
	   w_pozivo2.setValue(new String(""));
	   w_narudzba.setValue(new String(""));
	   w_indik.setValue(new Integer(0));
	   w_osnov.setValue(new Double(0.0));
	   w_pdvodbi.setValue(new Double(0.0));
	   w_neodbi.setValue(new Double(0.0));
	   w_iznospl.setValue(new Double(0.0));
	   w_osnov0.setValue(new Double(0.0));
	   w_dev.setValue(new Integer(0));
	   w_iznosd.setValue(new Double(0.0));
	   w_vrprom.setValue(new Integer(0));
	   w_akont.setValue(new Integer(0));
	   w_osnov10.setValue(new Double(0.0));
	   w_pdv10.setValue(new Double(0.0));
	   w_nepdv10.setValue(new Double(0.0));
	   w_osnov5.setValue(new Double(0.0));
	   w_pdv5.setValue(new Double(0.0));
	   w_nepdv5.setValue(new Double(0.0));
	   w_neoporez.setValue(new Double(0.0));
	   w_sifras.setValue(new Integer(0));
	   w_rj.setValue(new Integer(0));
	   w_stopap.setValue(new Double(25.00));
	   w_sifnam.setValue(new String("OTHR"));   
	   
	   // The casts below rely on the first child of each picker being a JFormattedTextField, a
	   // DBSN_Combo and a JComboBox in turn; setSelectedIndex(0) needs at least one item.
	   w_opis.setText(new String(""));    
	   ((JFormattedTextField)Csifpart.getComponent(0)).setText("");
	   ((DBSN_Combo)Cvrnap.getComponent(0)).setSelectedItem(null);
	   ((JComboBox)Cvrdokli.getComponent(0)).setSelectedIndex(0);
	   
	   // The shared amounts are zeroed so the next listener sums do not carry values from the
	   // previous document.
	   d_osnov   = 0.00;
       d_pdvodbi =0.00;
       d_neodbi  =0.00;
       d_osnov0  =0.00;
       d_iznospl =0.00; 
       
       d_osnov10 =0.00;
       d_pdv10   =0.00;
       d_nepdv10 =0.00;
       
       d_osnov5  =0.00;
       d_pdv5    =0.00;
       d_nepdv5  =0.00;
       
       d_neoporez=0.00;
       
       w_datknj.requestFocusInWindow(); 	 		
  
  	return true;
  }
  
  /**
   * Checks run in a fixed order: document kind, Vrsta prometa, intent code, partner, duplicate
   * invoice, the amount checks, the akont value, then scheme and Rj. Each blocking failure returns
   * false with focus on the field and a message in poruka.
   */
  private boolean ctrl_all()
  {  
   // An empty kind is caught here, before the parseInt below could fail on it.
   if(w_vrsta.getText().trim().length() == 0)
   {
	 w_vrsta.requestFocusInWindow();
	 poruka.setText(Fun.Convert("Unos vrste dokumenta obavezan"));
	 return false;
   }
   int pommm = Integer.parseInt(w_vrsta.getText().trim());
   
   // The document kind must be 1 to 9 inclusive: 0 and 10 are rejected, 1 and 9 accepted.
   if(pommm>9)
   {
	 w_vrsta.requestFocusInWindow();
	 poruka.setText(Fun.Convert("Vrsta dokumenta ne mo`e biti ve\u0107a od 9 !"));
	 return false;   	   
   }	   
   
   if(pommm<1)
   {
	 w_vrsta.requestFocusInWindow();
	 poruka.setText(Fun.Convert("Vrsta dokumenta ne mo`e biti manja od 1 !"));
	 return false;   	   
   }   
   
   if(!ctrl_sifplac())
   {   
	 return false;
   }  
   
    if(!ctrl_sifnam())
   {
   	return false;
   }
         
  	  // A found partner also runs ctrl_akon, which may show the open advance payment in green.
  	  if(!ctrl_sifpart())
   {
   	return false;
   }
  	  
  	// A duplicate invoice number is not fatal: the user sees werrmsg with "Nastaviti?" and can go
  	// on. Declining stops here and shows the same text.
  	if(!ctrl_brofak())
  	{
  		if(!Fun.DaNeDialog(null,werrmsg + "\n" + "Nastaviti?"))
  		{
  			poruka.setText(werrmsg);
            return false;	
  		}	
  	}
  	
  	  	  
  	 // All amounts are parsed again here, so ins_ufa's rate switch sees the d_stopap value set in
  	 // this method.
  	 d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
   	
     d_osnov   = MyDouble.parseDouble(w_osnov.getText().trim());
     d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
     d_neodbi  = MyDouble.parseDouble(w_neodbi.getText().trim());
     d_osnov0  = MyDouble.parseDouble(w_osnov0.getText().trim());
     d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
     //10%
     d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
     d_pdv10   = MyDouble.parseDouble(w_pdv10.getText().trim());
     d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
     d_osnov10 =MyDouble.parseDouble(w_osnov10.getText().trim());
     d_pdv10   =MyDouble.parseDouble(w_pdv10.getText().trim());
     d_nepdv10 =MyDouble.parseDouble(w_nepdv10.getText().trim());
     //5%
     d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
     d_pdv5   = MyDouble.parseDouble(w_pdv5.getText().trim());
     d_nepdv5 = MyDouble.parseDouble(w_nepdv5.getText().trim());
     d_neoporez=MyDouble.parseDouble(w_neoporez.getText().trim());
    double stopapos = 0.00;
     // As in the listeners, a rate of 0 becomes 23; this changes d_stopap itself, which ins_ufa
     // then uses.
     if(d_stopap==0.00)  d_stopap = 23.00;
 	 stopapos =d_stopap;	 
 	 stopapos/=100;
 
    // The five amount checks below only set focus, message and sound; none returns false. When
    // several fail, the last one's message and focus are what remain, and the method goes on to
    // the akont check.
    if(d_osnov*stopapos-d_pdvodbi < -0.99 || d_osnov*stopapos-d_pdvodbi > 0.99)
    {
    	w_pdvodbi.requestFocusInWindow();
        poruka.setText(Fun.Convert("PDV ne odgovara osnovici !")); 
      
        Fun.ErrSound(); 
    }
   
    
    // The non-deductible amount is checked only when the deductible VAT is exactly 0.
    if(d_pdvodbi == 0.00 && (d_osnov*stopapos-d_neodbi < -0.99 || d_osnov*stopapos-d_neodbi > 0.99))
    {
        w_neodbi.requestFocusInWindow();
    	poruka.setText(Fun.Convert("PDV-NE ne odgovara osnovici !")); 
           
    	Fun.ErrSound();    	
    }
    
    if(d_osnov10*0.10-d_pdv10 < -0.99 || d_osnov10*0.10-d_pdv10 > 0.99)
    {
        w_pdv10.requestFocusInWindow();
    	poruka.setText(Fun.Convert("PDV 10% ne odgovara osnovici !")); 
        
        Fun.ErrSound(); 
    }
    
    if(d_osnov5*0.05-d_pdv5 < -0.99 || d_osnov5*0.05-d_pdv5 > 0.99)
    {
        w_pdv5.requestFocusInWindow();
    	poruka.setText(Fun.Convert("PDV 5% ne odgovara osnovici !")); 
        
        Fun.ErrSound(); 
    }
      
    // The total must be within 0.99 of the eleven parts, for example parts 100 + 25 with total
    // 125.99 still pass.
    if(d_iznospl -  d_osnov - d_pdvodbi - d_neodbi - d_osnov0 - d_osnov10-d_pdv10-d_nepdv10 -d_neoporez - d_osnov5-d_pdv5-d_nepdv5 > 0.99 ||
      d_iznospl -  d_osnov - d_pdvodbi - d_neodbi - d_osnov0 - d_osnov10-d_pdv10-d_nepdv10 -d_neoporez - d_osnov5-d_pdv5-d_nepdv5 < -0.99  )
    {
        w_iznospl.requestFocusInWindow();
    	poruka.setText(Fun.Convert("Osnovica i porez ne daju taj iznos ra\u010duna")); 
           
        Fun.ErrSound(); 
    }
    
    // w_akont must be 0 or at least 999: 0, 999 and 1000 pass, 1 to 998 are rejected. Negative
    // values pass the range test.
    int pom1 = Integer.parseInt(w_akont.getText().trim());
    if (pom1 > 0 && pom1 < 999)
    {
        w_akont.requestFocusInWindow();
        poruka.setText(Fun.Convert("PDV u akontacija mo\u017ee samo 0 ili 999 !!"));
        return false;
    }
    
    //gk dio
    if(w_dali_gk == 1)
        {
    	  
    //shema
    	if(!ctrl_shema())return false;
    	// In the scheme and Rj mode, the scheme is checked before the Rj, since ctrl_rj reads the
    	// scheme's dali_rj flag.
    	if(!ctrl_rj())return false;
        }
    
    return true;
  }
    /**
     * Scheme 9999 needs no Rj. Otherwise the scheme's highest dali_rj value decides whether an Rj
     * is required. If it is, w_rj must be non-zero and must exist in torgjed at nivoorg 50.
     */
    private boolean ctrl_rj() 
     {    
  	   if( Integer.parseInt(w_sifras.getText())==9999)return true;

  	   int pom_dalirj = 0;
  	   try
       {
  	   String sql= "select max(dali_rj) from tshema_gk " 
  	             + " where         poduzece =  "+w_poduzece
                 + "  AND   godina   =  "+w_godina 
                 + "  AND   ozkni = 1 "
                 + "  AND   sifras   =  ?";
		   
		   			   
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
	       
	       ResultSet rs  = stmt_read.executeQuery();
	       
	       // max() over no rows yields SQL NULL, which getInt reads as 0, so an unknown scheme
	       // means no Rj is required. A query error also leaves 0.
	       if(rs.next())
           {
	    	   pom_dalirj = rs.getInt(1);
           } 
           
	       rs.close();
	       stmt_read.close();  	         
        }
	    catch (Exception sqle)
	      {
 	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      }
		
	    if (pom_dalirj ==0) return true;
  	   
    // "0" is the text of the Integer start value, so an untouched Rj field is rejected here.
    if(w_rj.getText().trim().compareTo("0")==0)
    {
      w_rj.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos rj je obavezan ! ")) ;
      return false;
     }     
     
    
    
    try
    {
      String sql=  "select * from torgjed"
      + " where      poduzece = "  + w_poduzece 
      + " and  siforgj  = ?"
      + " and  nivoorg  = " +"50";
               
               

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_rj.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
   
      // Unlike the lookup above, any error in this second query returns false.
      if(!rs.next())
      {    		       
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Oj ne postoji !! "));
        stmt_read.close();
        return false;
      }    		
      stmt_read.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
   
     /**
      * Scheme 0 and 9999 pass without a lookup. Any other code needs a row with redbr 1 for this
      * company, year and ozkni 1. A query error is printed and passes.
      */
     private boolean ctrl_shema() 
     {   
  	   if( Integer.parseInt(w_sifras.getText())==9999)return true;
  	   if( Integer.parseInt(w_sifras.getText())==0)return true;
  	   try
       {
  	   String sql= "select nazivs from tshema_gk " 
  	             + " where         poduzece =  "+w_poduzece
                 + "  AND   godina   =  "+w_godina 
                 + "  AND   ozkni = 1 "
                 + "  AND   sifras   =  ?"
                 + "  AND   redbr    =  1 ";
		   
		   			   
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
	       
	       ResultSet rs  = stmt_read.executeQuery();
           
	       if(!rs.next())
           {
	    	    w_sifras.requestFocus();
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Shema ne postoji - nemam \u0161ta dodati !! "));
			    rs.close();
			    stmt_read.close();
			    return false;
           } 
	       rs.close();
	       stmt_read.close();  	         
        }
	    catch (Exception sqle)
	      {
 	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      }
		
	  return true;
     }
     
    /**
     * Takes the description up to its first space (character 32) as the invoice number and looks
     * for an existing row of the same company, year, unit and partner whose trimmed opis starts
     * with it. A blank number or a query error passes.
     */
    private boolean ctrl_brofak()
    {   
  	   
           try
            {String opis= w_opis.getText().trim(); 
             int ichu = opis.indexOf(32) ;
             // For example, "R-123 material" gives "R-123", and a description with no space is
             // used whole.
             if(ichu!= -1)  opis = opis.substring(0,ichu) ; 
             if(opis.compareTo("")==0)   return true;	
   	   	   
	       String sql= " select redbru,opis from tufa "
	        	     +" where poduzece = " + w_poduzece.trim()
	        	     +"   and godina   = " + w_godina.trim()
	        	     +"   and oj       = " + w_trgovina.trim()
	        	     +"   and sifpart  = ?"
		             +"   and trim(' ' from opis) like ?" ;
		  		   
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
	       // The pattern is a prefix match: "R-12" also finds a stored "R-123 …".
	       stmt_read.setString(2, opis + "%");
	       ResultSet rs = stmt_read.executeQuery();
	           
	       if(rs.next())
           {
		      // The message names the first match's redbru and opis for the confirmation dialog in
		      // ctrl_all.
		      werrmsg = Fun.Convert("Broj fakture ve} postoji pod UFA="
		    		             + Fun.myGetLong(rs,"redbru")
		    		             +"\n"+"Opis=" 
		    		             + Fun.myGetString(rs,"opis").trim() );

		       rs.close();
		       stmt_read.close();
		       return false;
           } 
	       rs.close();
	       stmt_read.close();  
           return true;
        }
  	   catch (Exception sqle)
  	   {
  	       sqle.printStackTrace();
  	       System.out.println(sqle.getMessage());
  	       return true;
  	   }
		
   
    } 
    
    
      /**
       * Looks the partner up by code, where a blank code is searched as 0. On a match it stores
       * oib in w_pdv and runs ctrl_akon, then returns true. Otherwise it reports the partner as
       * missing, moves focus to w_sifpart and returns false; a query error also returns false.
       */
      private boolean ctrl_sifpart()
     {
        try
        {
  	   	   
	       String sql= " select * from tpartner "
    	             + " where sifpart  = ?"
    	             + "   and poduzece = 0" + w_poduzece.trim();
		   
		   			   
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       String sp = w_sifpart.getText().trim();
	       stmt_read.setInt(1, sp.length() == 0 ? 0 : Integer.parseInt(sp));
	       
	       ResultSet rs  = stmt_read.executeQuery();
	           
	       if(rs.next())
           {
           // w_pdv is only set on a match, so after a failed lookup it still holds the previous
           // partner's value.
           w_pdv=rs.getString("oib");
	       rs.close();
	       stmt_read.close();
	       ctrl_akon();
	       return true;
		    
           } 
	    
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert("Partner ne postoji ! ")  );  
	       w_sifpart.requestFocusInWindow();
	       rs.close();
	       stmt_read.close();
	       return false;
        }
	    catch (Exception sqle)
	      {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	      }
     }
    
      /**
       * Sums the open ostatak of all advance payments for the partner. A non-zero sum sounds an
       * alert and shows the amount in dark green. It returns false only on a query error;
       * ctrl_sifpart ignores the result.
       */
      private boolean ctrl_akon()
      {
         try
         {
   	   	   
 	       String sql= "select sum(ostatak) from takonl "
   	   	             + " where      poduzece = "+w_poduzece
	    	         + " and   sifpart = ?";
   		   			   
 	       PreparedStatement stmt_read = con.prepareStatement(sql);
 	       stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
 	       
 	       ResultSet rs  = stmt_read.executeQuery();
 	           
 	       // With no rows the sum is SQL NULL, read by getDouble as 0, so no notice appears.
 	       if(rs.next())
            {
 	    	   double  w_ostatak = rs.getDouble(1);
 	    	  
 	    	  if(w_ostatak !=0.00)
 	    	  {
 	    		Fun.ErrSound();
 	    	    poruka.setForeground(Color.green.darker());
 	    	    poruka.setText(Fun.Convert("Partner ima pla}enu akontaciju u visini od ")+w_ostatak);  
 	    	  }
            } 
 	       stmt_read.close(); 
	       return true;
         }
 	    catch (Exception sqle)
 	      {
 		    sqle.printStackTrace();
 		    System.out.println(sqle.getMessage());
 		    return false;
 	      }
      }

     /**
      * Checks the code in w_vrprom, not a payment code, against tvrprom_li for this company. A
      * missing row moves focus there and reports it; a query error returns false.
      */
     private boolean ctrl_sifplac()
     {
        try
        {
	       String sql = "select * from tvrprom_li where  sifprom = ?" + " and " + "poduzece = " +w_poduzece;
      
	
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setInt(1, Integer.parseInt(w_vrprom.getText().trim()));
	       
	       ResultSet rs  = stmt_read.executeQuery();
           
	       if(rs.next())
           {     
	        stmt_read.close();
	        return true;
           } 
           w_vrprom.requestFocusInWindow();
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! ")) ;
	       stmt_read.close();
	       return false;
        }
 	   catch (Exception sqle)
 	      {
 		    sqle.printStackTrace();
 		    System.out.println(sqle.getMessage());
 		    return false;
 	      }
        
     }

     /**
      * "OTHR" passes without a lookup. Any other intent code must exist in tnamplac, and a query
      * error rejects it.
      */
     private boolean ctrl_sifnam()
     { 
   	 if(w_sifnam.getText().trim().compareTo("OTHR")==0)return true;
     try
       {
	       String sql = "select * from tnamplac where  sifnam = ?";
			  	 	 
           PreparedStatement stmt_read = con.prepareStatement(sql);
           // The untrimmed text is bound here, but the four-letter mask keeps it at exactly four
           // characters.
           stmt_read.setString(1, w_sifnam.getText());
	       ResultSet rs = stmt_read.executeQuery();
	           
	       if(rs.next())
           {   
	       stmt_read.close();
	       return true;
           } 
           
           w_sifnam.requestFocusInWindow();
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert("\u0160ifra namjene ne postoji !! "));
	       stmt_read.close();
	       return false;
        }
 	   catch (Exception sqle)
 	   {
 		    sqle.printStackTrace();
 		    System.out.println(sqle.getMessage());
 		    return false;
 	   }
       
     }
      
     /**
      * Inserts the current form as one tufa row. Auto-commit is off while the tbroj number is read
      * and advanced, the number is checked against existing rows and the row is inserted, so the
      * counter change and the insert commit or roll back together. Returns true after commit; on
      * any exception it rolls back, restores auto-commit, shows the error and returns false.
      */
     private boolean ins_ufa()
     {
    	 try {
    			
    			con.setAutoCommit(false);
    			// citaj_broj must run before update_broj, because update_broj writes insert_ura +
    			// 1.
    			if(!citaj_broj()) return false;
    			update_broj();
    			// 55 columns and 55 placeholders, five groups of ten plus five. The setX calls
    			// below are numbered in this column order, so adding a column means renumbering
    			// every later index.
    			PreparedStatement stmt = con.prepareStatement("insert into tufa ("
    	                                                   
    			                                    + " poduzece "
					                                + " , godina "
					                                + " , oj "
					                                + " , redbru "
					                                + " , datknj "
					                                + " , datfak "
					                                + " , sifpart "
					                                + " , opis "
					                                + " , datdvo "
					                                + " , iznos "
					                                + " , rabpos "
					                                + " , rabizn "
					                                + " , rjeseno "
					                                + " , iznospl "
					                                + " , dev "
					                                + " , iznosd "
					                                + " , veza "
					                                + " , statvir "
					                                + " , indik "
					                                + " , statsd "
					                                + " , vrsta "
					                                + " , pozivo1 "
					                                + " , pozivo2 "
					                                + " , oper "
					                                + " , pdvodbi "
					                                + " , neodbi "
					                                + " , broobr "
					                                + " , vrprom "
					                                + " , osnov "
					                                + " , marza "
					                                + " , naiznos "
					                                + " , veiznos "
					                                + " , primka "
					                                + " , osnov0 "
					                                + " , konto "
					                                + " , autosd "
					                                + " , autook "
					                                + " , osnov10 "
					                                + " , pdv10 "
					                                + " , sifras "
					                                + " , rj "
					                                + " , nepdv10 "
					                                + " , neoporez "
					                                + " , narudzba "
					                                + " , osnov23 "
					                                + " , pdv23 "
					                                + " , nepdv23 "
					                                + "  , stopap "
					                                + " , osnov25 "
					                                + " , pdv25 "
					                                + " , nepdv25 "
					                                + "  , sifnam "
					                                + "  , osnov5 "
					                                + "  , pdv5 "
					                                + "  , nepdv5 "
					                                +")"
			          					                       
					                                
			          +"values ("+"?,?,?,?,?,?,?,?,?,?"
			            	 +",?,?,?,?,?,?,?,?,?,?"
			            	 +",?,?,?,?,?,?,?,?,?,?"			            	 			  			  			           	 			     				  			
			                 +",?,?,?,?,?,?,?,?,?,?"
			                 +",?,?,?,?,?,?,?,?,?,?"	           			             
			                 +",?,?,?,?,?"
			           +")");
			        			

    			// The duplicate check runs inside the same transaction, just before the insert.
    			// When it finds a row it rolls back and returns false.
    			String sql = " select  * " 
	                   + " from  tufa "	      		     	  
	                   + " where poduzece =   " + w_poduzece
	      		       + "   and oj       =   ?"
	      		       + "   and godina   =   " + w_godina
	      		       + "   and redbru   =   " + insert_ura ;
			     		    		   		   						     
				     PreparedStatement stmt_read = con.prepareStatement(sql);
				     stmt_read.setInt(1, Integer.parseInt(w_oj.getText().trim()));
				     ResultSet rs = stmt_read.executeQuery();
				                 
				     // When a row already has this redbru, the counter update is rolled back and
				     // auto-commit switched back on.
				     if(rs.next())
				     {
			            poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert("Ve\u0107 postoji ufa pod tim rednim brojem !!! "))  ;
				        stmt_read.close();
				        con.rollback();
				        con.setAutoCommit(true);
				        return false;
				     }
				     // Indexes 1-4 are poduzece, godina, oj and redbru, with redbru taken from the
				     // counter.
				     stmt.setInt(1,Integer.parseInt(w_poduzece));			     
				     stmt.setInt(2,Integer.parseInt(w_godina));
				     stmt.setInt(3,Integer.parseInt(w_oj.getText()));
				     stmt.setInt(4,insert_ura);
				     
				     
				     // Updates the number the OK handler passes on to Call_Li02p01_20.
				     pom_redbru=""+insert_ura;
				     
				     //datknj
				     try {
				    	 // The shown date is rebuilt as year-month-day for java.sql.Date.valueOf,
				    	 // taking day from positions 0-1, month from 3-4 and year from 6 on; the
				    	 // separators are skipped.
				    	 ddd = w_datknj.getText();
				     	 dday = ddd.substring(0,2);
				     	 dmonth = ddd.substring(3,5);
				 		 dyear = ddd.substring(6);
				  		 novi_datum=dyear+"-"+dmonth+"-"+dday;
				  		 
				 		 stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
				 		 } catch (Exception sqlf) {
				 		 // The fallback text does not fit valueOf's year-month-day form, so the
				 		 // second setDate throws. The outer catch then rolls the whole insert
				 		 // back.
				 		 novi_datum="    -  -  ";
				 		 stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
				 		 }//datknj
				     
				     //datfak
				     try {
				    	 ddd = w_datfak.getText();
				     	 dday = ddd.substring(0,2);
				     	 dmonth = ddd.substring(3,5);
				 		 dyear = ddd.substring(6);
				  		 novi_datum=dyear+"-"+dmonth+"-"+dday;
				 		 stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
				 		 } catch (Exception sqlf) {
				 		 novi_datum="    -  -  ";
				 		 stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
				 		 }//datfak
				     
				     stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
				     stmt.setString(8,w_opis.getText());
				     //datdvo
				     try {
				    	 ddd = w_datdvo.getText();
				     	 dday = ddd.substring(0,2);
				     	 dmonth = ddd.substring(3,5);
				 		 dyear = ddd.substring(6);
				  		 novi_datum=dyear+"-"+dmonth+"-"+dday;
				 		 stmt.setDate(9,java.sql.Date.valueOf(novi_datum));
				 		 } catch (Exception sqlf) {
				 		 novi_datum="    -  -  ";
				 		 stmt.setDate(9,java.sql.Date.valueOf(novi_datum));
				 		 }//datdvo
				      
				     	  // The standard-rate base, VAT and non-deductible VAT go into one of
				     	  // three column triples chosen by the integer part of d_stopap. 22 uses
				     	  // osnov, pdvodbi and neodbi; 25 uses osnov25, pdv25 and nepdv25; 23 and
				     	  // every other rate use the 23 triple.
				     	  double osnov22 = MyDouble.parseDouble(w_osnov.getText().trim());
				       	  double pdv22   = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				          double nepdv22 = MyDouble.parseDouble(w_neodbi.getText().trim());
				     	  double  osnov23 = 0.00;
				          double  pdv23   = 0.00;
				          double  nepdv23 = 0.00;
				     	  double  osnov25 = 0.00;
				          double  pdv25   = 0.00;
				          double  nepdv25 = 0.00;
				     
				     // For example, rate 25 with base 100 and VAT 25 stores 100 and 25 in osnov25
				     // and pdv25 and zeros in the other two triples. A rate of 13.5 truncates to
				     // 13 and lands in the 23 triple.
				     switch ((int)d_stopap)
				     {
		  				     case 22:
		  				    	 
		  				    	    osnov22  = MyDouble.parseDouble(w_osnov.getText().trim());
					     	        pdv22    = MyDouble.parseDouble(w_pdvodbi.getText().trim());
					                nepdv22  = MyDouble.parseDouble(w_neodbi.getText().trim());
				     	            osnov23  = 0.00;
			   				        pdv23    = 0.00;
			   				        nepdv23  = 0.00;
				     	            osnov25  = 0.00;
			   				        pdv25    = 0.00;
			   				        nepdv25  = 0.00;
		  				    	   
		  				    	   break;
		  				     case 23:
		  				    	 	osnov22  = 0.00;
		   				            pdv22    = 0.00;
		   				            nepdv22  = 0.00;	
		   				            osnov23  = MyDouble.parseDouble(w_osnov.getText().trim());
			     	                pdv23    = MyDouble.parseDouble(w_pdvodbi.getText().trim());
			                        nepdv23  = MyDouble.parseDouble(w_neodbi.getText().trim());
		   				            osnov25  = 0.00;
		   				            pdv25    = 0.00;
		   				            nepdv25  = 0.00;
		  				    	   break;
		  				      case 25:
		  				    	 	osnov22  = 0.00;
		   				            pdv22    = 0.00;
		   				            nepdv22  = 0.00;	
		   				            osnov23  = 0.00;
			   				        pdv23    = 0.00;
			   				        nepdv23  = 0.00;
		   				            osnov25  = MyDouble.parseDouble(w_osnov.getText().trim());
	     	                        pdv25    = MyDouble.parseDouble(w_pdvodbi.getText().trim());
	                                nepdv25  = MyDouble.parseDouble(w_neodbi.getText().trim());
		  				    	   
		  				    	   break;
		  				     default:    
		  				    	 	osnov22  = 0.00;
		   				            pdv22    = 0.00;
		   				            nepdv22  = 0.00;	
		   				            osnov23  = MyDouble.parseDouble(w_osnov.getText().trim());
			     	                pdv23    = MyDouble.parseDouble(w_pdvodbi.getText().trim());
			                        nepdv23  = MyDouble.parseDouble(w_neodbi.getText().trim());
		   				            osnov25  = 0.00;
		   				            pdv25    = 0.00;
		   				            nepdv25  = 0.00;
				     }
				     
					     // iznos always gets the standard base, whatever the rate. rabpos, rabizn
					     // and rjeseno are fixed at 0.
					     stmt.setDouble(10,MyDouble.parseDouble(w_osnov.getText().trim()));
					     stmt.setInt(11,0);
					     stmt.setInt(12,0);
					     stmt.setInt(13,0);
					     stmt.setDouble(14,MyDouble.parseDouble(w_iznospl.getText().trim())); 
					     stmt.setInt(15,Integer.parseInt(w_dev.getText().trim()));
					     stmt.setDouble(16,MyDouble.parseDouble(w_iznosd.getText().trim())); 
					     // veza gets the same counter value as redbru.
					     stmt.setInt(17,insert_ura);
					     stmt.setInt(18,0);
					     stmt.setInt(19,Integer.parseInt(w_indik.getText().trim()));
					     stmt.setInt(20,0);
					     stmt.setInt(21,Integer.parseInt(w_vrsta.getText().trim()));
					     stmt.setString(22,w_pozivo1.getText());
					     stmt.setString(23,w_pozivo2.getText());
					     // oper records the operator passed in as args[6].
					     stmt.setString(24,w_operater);           
					     stmt.setDouble(25,pdv22);            
					     stmt.setDouble(26,nepdv22);
					     // Both branches store the akont value; 0 and non-zero end up the same.
					     if(Integer.parseInt(w_akont.getText()) !=0 )
					     stmt.setInt(27,Integer.parseInt(w_akont.getText()));
					     else
						 stmt.setInt(27,0);  
					     stmt.setInt(28,Integer.parseInt(w_vrprom.getText().trim()));  
					     stmt.setDouble(29,osnov22);
					     // marza, naiznos, veiznos, primka, konto, autosd and autook are always
					     // written as 0.
					     stmt.setDouble(30,0.00);
					     stmt.setDouble(31,0.00); 
					     stmt.setDouble(32,0.00);
					     stmt.setInt(33,0);
					     stmt.setDouble(34,MyDouble.parseDouble(w_osnov0.getText().trim()));
					     stmt.setInt(35,0);
					     stmt.setInt(36,0);
					     stmt.setInt(37,0);
					     stmt.setDouble(38,MyDouble.parseDouble(w_osnov10.getText().trim()));
					     stmt.setDouble(39,MyDouble.parseDouble(w_pdv10.getText().trim())); 
					     // Scheme and Rj are stored in every mode; without the scheme and Rj
					     // section they hold their start value 0.
					     stmt.setInt(40,Integer.parseInt(w_sifras.getText().trim())); //shema  
					     stmt.setInt(41,Integer.parseInt(w_rj.getText().trim())); //rj
					     stmt.setDouble(42,MyDouble.parseDouble(w_nepdv10.getText().trim()));
					     stmt.setDouble(43,MyDouble.parseDouble(w_neoporez.getText().trim()));
					     stmt.setString(44,w_narudzba.getText().trim());
					     stmt.setDouble(45,osnov23); 
					     stmt.setDouble(46,pdv23); 
					     stmt.setDouble(47,nepdv23); 
					     // stopap is taken from the field text, so a field left at 0 stores 0 even
					     // though the rate switch above treated it as 23.
					     stmt.setDouble(48,MyDouble.parseDouble(w_stopap.getText().trim()));
					     stmt.setDouble(49,osnov25); 
					     stmt.setDouble(50,pdv25); 
					     stmt.setDouble(51,nepdv25); 
					     //sifnam
					     stmt.setString(52,w_sifnam.getText().trim()); 
					     
					     // The 5 percent triple is written in the last three positions, matching
					     // the end of the column list.
					     stmt.setDouble(53,MyDouble.parseDouble(w_osnov5.getText().trim()));
					     stmt.setDouble(54,MyDouble.parseDouble(w_pdv5.getText().trim()));
					     stmt.setDouble(55,MyDouble.parseDouble(w_nepdv5.getText().trim()));
					     
					     stmt.executeUpdate();
					     // The number shown here is reset to 0 by clear_data below. The message
					     // text keeps the inserted number.
					     w_redbru.setValue(new Integer(insert_ura));
					     poruka.setForeground(Color.green.darker());
					     poruka.setText("Podaci dodani pod rednim brojem "+insert_ura)  ;
					     
					    	      
				     // Only the lookup statement is closed; the insert statement is left to the
				     // connection.
				     stmt_read.close();
				     // Clearing happens before the commit, so a commit failure falls to the catch
				     // with the form already empty.
				     clear_data();
				     
				     // Commits the counter update and the new row together.
				     con.commit();
				     
    			}
    		catch (Exception sqle) {
    				     	        	 		
    	// Rollback undoes both update_broj and any partial work, and auto-commit is restored for
    	// the plain queries elsewhere. Errors during this recovery are ignored.
    	try {
    		    con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				System.out.println(sqle);
				Fun.ErrDialog(f1,sqle.getLocalizedMessage());
			    } catch (Exception e){}
			    return false;
			    
    	} 
    	// The success path also returns the connection to auto-commit.
    	try {
				con.setAutoCommit(true);
			} catch (Exception e){}
    	return true;
        
     }
      /**
       * Reads the counter for this company, year, unit w_trgovina and sifdok 450 into insert_ura.
       * A missing row reports it and returns false. A query error returns true and leaves
       * insert_ura at its previous value.
       */
      private boolean citaj_broj() 
      {
    	 try
    	    {
    		   String sql= "select broj "
        		     + "          from tbroj "    
        		     + "        where poduzece  = " + w_poduzece
        		     + "   and godina    = " + w_godina
        		     + "   and oj        = " + w_trgovina
        		     + "   and sifdok    =  450 ";


    		    Statement stmt_read = con.createStatement();
    		    ResultSet rs = stmt_read.executeQuery(sql);

    		    if(rs.next())
    		    {   		   
    		    	// broj is read as text and parsed, so a non-numeric value raises an exception
    		    	// that ends in the catch.
    		    	insert_ura=Integer.parseInt(rs.getString("broj"));
    		    	
    		    	
    			    rs.close();
    			    stmt_read.close();    			     			    
    			    return true;
    		    }  	         
    		           		
    		    poruka.setForeground(Color.red);
    		    poruka.setText(Fun.Convert("Broj 450 misteriozno nestao :)) "));
    		    rs.close();
    		    stmt_read.close();
    	          	   		   
    		    return false;
    	    }
    		
    		catch (Exception sqle)
    		{
    		    sqle.printStackTrace();
    	  	    System.out.println(sqle.getMessage());
    	  	    return true;
    		}
      			
      }        //citaj broj
      
      /**
       * Writes insert_ura + 1 back to the same counter row. Reading 41 inserts row 41 and leaves
       * 42 for the next document. Errors are only printed and it always returns true; ins_ufa's
       * rollback undoes the change.
       */
      private boolean update_broj() 
      {
  	     try
  	     {
  	        PreparedStatement stmt = con.prepareStatement("update tbroj "     
    		                                                + "        set broj = ?    "   
    		                                                +"   where poduzece  = " + w_poduzece
    		                                                +"   and godina    = " + w_godina
    		                                                +"   and oj        = " + w_trgovina
    		                                                +"   and sifdok    =  450 "
 ); 
   
  	 	    stmt.setInt(1,insert_ura+1);
   
           
  	 	    stmt.executeUpdate();
  	     }

  	     catch (Exception sqle)
  	     {
  		      sqle.printStackTrace();
  	   	      System.out.println(sqle.getMessage());
  	     }
		
		  return true;	
      }                //update broj

      /**
       * Takes the first tchk row for this company and program 'Li02p01', ordered by the first
       * three columns, and parses column 5 into w_dali_gk. No row leaves it 0. It always returns
       * true, even on error.
       */
      private boolean read_chk()
      {
        try
        {
  	
      		   		   
   		   String sql= "select * from tchk "       		           		     
       		     + " where  poduzece     = " + w_poduzece
              + " and program  = 'Li02p01' "                
              + " order by 1,2,3 "; 
       
       
   		   Statement stmt_read = con.createStatement();
   		   ResultSet rs = stmt_read.executeQuery(sql);
   			   		   
   		   if(rs.next())
              {   		 
                w_dali_gk = Integer.parseInt(rs.getString(5));                
              }
   		   
   		   
   		   
   		   rs.close();
   		   stmt_read.close();   			     			    return true;
           }
           
   		   catch (Exception sqle)
   		   {
   	  	    sqle.printStackTrace();
   	  	    System.out.println(sqle.getMessage());
   	  	    return true;
   		   }
   		 		      	 
   	} //read_chk
      
      /**
       * Passes the shared context to Li02p01_20 for one redbru, if Autorizacija approves. par[6]
       * first names the program for the check and is then replaced by the operator before the
       * call. It always returns true.
       */
      private boolean Call_Li02p01_20(String redbru)
      {
        	try
  		    {
                // Ten slots; 0-5 are the context, 6 carries the program name or operator and 7 the
                // redbru. The last two stay empty.
                String[] par = {"", "", "", "", "", "", "", "", "", ""};

                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Li02p01_20";

                if (Autorizacija.Autorizacija(par))
                {
                    try
                    {
                    	par[6] = w_operater;
                        par[7] = redbru;
            			Li02p01_20.main(par);
                        poruka.setForeground(Color.red);
   	                    poruka.setText(Fun.Convert("")) ;
                   } catch (Exception ep)
                    {
            	         ep.printStackTrace();
                    }
                 } else 
                    {
                    	// Refused authorisation goes to Fun.Greska with this frame as owner, and
                    	// Li02p01_20 is not opened.
                    	Fun.Greska(f1);
                    }     
  		   }
  		   
        
  		   catch (Exception sqle)
  		   {
  	  	    sqle.printStackTrace();
  	  	    System.out.println(sqle.getMessage());
  	  	   
  		   }	

  		   return true;
	
       }
     
      /**
       * Takes the parent as a second parameter, so the JVM cannot use it as a launch entry point;
       * callers invoke it directly with the same seven-value args array as the constructor.
       */
      public static void main(String[] args,Li02p01 prnt) throws java.text.ParseException
      {    	
       Li02p01_1  frame = new Li02p01_1(args,prnt);   
       frame.setVisible(true);
      }    
}
