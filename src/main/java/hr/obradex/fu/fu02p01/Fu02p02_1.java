/*
 * Builds a Swing entry form for adding one new object (a premises record) for a partner, then
 * writes it as a row of TOBJEKT. The constructor reads eight startup arguments, loads settings
 * through IniXml and opens the JDBC connection `con` that every query in the class shares. It then
 * fills the partner details and proposes the next object number, builds the fields and combos,
 * wires the listeners and lays everything out. Pressing OK runs `ctrl_unos`; if that passes,
 * `ins_data` inserts the row, records the entered name, street and place through MyNeuron and
 * writes a program log entry, all inside one transaction that the listener commits or rolls back.
 * After a successful insert the inputs are locked, the parent form is refreshed, and closing the
 * window closes `con`.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.MyNeuron;
import hr.obradex.util.Tfmjesto_Combo;
import hr.obradex.util.Tnazobj_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.Tulica_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Frame for entering one object; it holds one database connection for its whole lifetime and keeps
 * every input widget as a field, so the listeners, the checks and the insert can read the same
 * widgets.
 */
public class Fu02p02_1 extends MyJFrame implements ActionListener            //Unos objekata
{
   //deklariraj varijable
   private NumberFormat     cijeli_brojevi;
   
   /**
    * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
    * e.g. "<helpDirectory>/Fu02p02_1.pdf".
    */
   String  w_prghelp             = "Fu02p02_1";
   /**
    * Settings read from IniXml.opcije in the constructor; any key that is missing falls back to
    * "N/A", except dateFormat, which falls back to its own default.
    */
   String  helpDirectory         = "";
   String  databaseDirectory     = "";
   String  sNameOfPdf            = "";
   String  acrobatpath           = "";
   String  pdfDirectory          = "";
   String  dbDriver              = "";
   String  dbUrl                 = "";
   String  dbUser                = "";
   String  dbPassword            = "";
   /**
    * The one connection used by every query, the insert and the log call; it is opened in the
    * constructor, switched out of autocommit only around the insert, and closed when the window
    * closes.
    */
   Connection con;
   /**
    * Pattern for the od/do date fields; it stays "dd/MM/yyyy" unless the settings supply another
    * one.
    */
   String  dateFormat            = "";
    
   //Podaci prenešeni iz osnovnog izbornika
   String p_poduzece    = "0";
   String p_nivo        = "0";
   String p_skladiste   = "0";
   String p_trgovina    = "0";
   String p_godina      = "0";
   String p_status      = "0";
   String p_operater    = "";
   /**
    * Partner code from args[7]; it selects the partner shown in the header and the partner whose
    * highest object number is looked up.
    */
   int    p_sifpart     = 0;
   
   //Ostale varijable (UI)
   JLabel   poruka;
   String   werrmsg = "";
   
   //Podaci o partneru i objektu
   JFormattedTextField w_sifpart;
   JFormattedTextField w_nazpart1;
   JFormattedTextField w_ulpart;
   JFormattedTextField w_mjepart;
   JFormattedTextField w_brojobj;
   JFormattedTextField w_nazobj;
   JFormattedTextField w_ulica;
   JFormattedTextField w_mjesto;
   JFormattedTextField w_opcina;
   JFormattedTextField w_m2;
   JFormattedTextField w_od;
   JFormattedTextField w_do;
   JFormattedTextField w_tipcije;
   /**
    * Free-text description; ctrl_unos rejects it when it is longer than 4096 characters after
    * trimming.
    */
   JTextArea           w_opis;
   JTextArea           w_opiszatv;
   /**
    * Object type choice; ins_data turns the selection into the sezobj code 0 to 3.
    */
   JRadioButton        button_stalni;
   JRadioButton        button_sezonski;
   JRadioButton        button_pravna;
   JRadioButton        button_vikend;
   /**
    * Combos built over the text fields below; their getText() is what ctrl_unos checks and what
    * ins_data inserts.
    */
   Tnazobj_Combo       Cnazobj;
   Tulica_Combo        Culica;
   Tfmjesto_Combo      Cmjesto;
   Topcine_Combo       Copcine;
   Ttipcije_Combo      Ctipcije;
   /**
    * Total household members, kept read-only and recomputed by zbroji_clanove from the seven
    * member fields that follow.
    */
   JFormattedTextField w_brocladom;
   JFormattedTextField w_redovni;
   JFormattedTextField w_rstan;
   JFormattedTextField w_rkuca;
   JFormattedTextField w_ustan;
   JFormattedTextField w_ukuca;
   JFormattedTextField w_uobitelj;
   JFormattedTextField w_student;
   JFormattedTextField w_brkreveta;
   /**
    * Container counts, one field per container size; each is stored in the kanta column of the
    * same size.
    */
   JFormattedTextField w_kanta120;
   JFormattedTextField w_kanta180;
   JFormattedTextField w_kanta240;
   JFormattedTextField w_kanta550;
   JFormattedTextField w_kanta770;
   JFormattedTextField w_kanta1100;
   JFormattedTextField w_kanta60;
   JFormattedTextField w_kanta360;
   /**
    * When ticked, ctrl_unos requires w_iracun_oib to pass Fun.KontrolaOIB, and ins_data stores 1
    * instead of 0.
    */
   JCheckBox           iracun;
   JCheckBox           wkompost;
   JFormattedTextField w_iracun_oib;
   /**
    * OK button; protect_all_input_fields disables it after a successful insert, so the same form
    * cannot insert a second time.
    */
   JButton             wok;

   /**
    * Holds this same frame, so the anonymous window listener added in the constructor can be
    * attached through it.
    */
   Fu02p02_1 f1;
   /**
    * Form that opened this one; OK calls its pomrefresh after each attempt that passes validation.
    */
   Fu02p02   parent = null;
   
   /**
    * The argument array must have at least eight entries, and args[7] must be an integer. The
    * order of the steps below matters: settings come before the connection, the connection comes
    * before the combos and the prefill queries, and the widgets exist before the listeners and the
    * layout refer to them.
    */
   public Fu02p02_1(String[] args, Fu02p02 prnt) throws ParseException
   {  
       
      // Window title plus a fixed size of 850 by 610, centred by Fun.center.
      super.setTitle("Unos objekata");
      parent = prnt;
      f1 = this;
      setSize(850,610);
      Fun.center(this);
      
      //Nacitaj parametre
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];
      // Integer.parseInt throws NumberFormatException for non-numeric text, which ends
      // construction before any window is shown.
      p_sifpart   = Integer.parseInt(args[7]);  //sifra partnera
      
      
	  try
	  {
	  	// Loads the settings; a failure is only printed, and the lookups below then return their
	  	// defaults.
	  	IniXml.IniXml();
	  }
	  catch( Exception ep)
	  {
	  	ep.printStackTrace();
	  }
	  
	  // Each lookup returns the stored value or its default; with dbDriver left at "N/A",
	  // Class.forName fails below and the catch there leaves con unset.
	  helpDirectory                = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory            = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory                 = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath                  = IniXml.opcije.get("acrobatpath","N/A");
	  dbDriver                     = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl                        = IniXml.opcije.get("dbUrl","N/A");
	  dbUser                       = IniXml.opcije.get("dbUser","N/A");
	  dbPassword                   = IniXml.opcije.get("dbPassword","N/A");
	  dateFormat                   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	  
	   try
	   {
	      String databaseDriverName = dbDriver;
	      // Loads the driver class by its configured name before DriverManager is asked for a
	      // connection.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	   }
	   catch (Exception  sqle)
	   {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	   }
	   
      //Postavke za brojeve
      cijeli_brojevi = NumberFormat.getIntegerInstance(); 
      cijeli_brojevi.setGroupingUsed(false);            //brisi tisucicu  
      
      //deklariraj masku za prikaz podataka iz baze na ekranu - za slova
      MaskFormatter naziv30 = new MaskFormatter("****************************************"); //40 znakova
      MaskFormatter broj  = new MaskFormatter("######");      //brojobj
	  // "#0" and "###0" show whole numbers with at least one digit; "###0.00" always shows two
	  // decimals, e.g. 12.5 becomes "12.50".
	  DecimalFormat fbrocla = new DecimalFormat("#0");
	  DecimalFormat fn4     = new DecimalFormat("###0");
	  DecimalFormat fm2     = new DecimalFormat("###0.00");
      // Price type mask: free characters, one per position; ctrl_tipcije compares its trimmed text
      // against TTIPCIJE.
      MaskFormatter tipcije = new MaskFormatter("***");       //tipcije
      MaskFormatter oib      = new MaskFormatter("***********");

      // Each widget is bound to the formatter that controls what it accepts and how its value is
      // shown; the member counts, bed count and container counts use the DecimalFormat instances.
      w_sifpart     = new JFormattedTextField(broj);          //sifpart 
      w_nazpart1    = new JFormattedTextField(naziv30);       //nazpart1
      w_ulpart      = new JFormattedTextField(naziv30);       //ulpart
      w_mjepart     = new JFormattedTextField(naziv30);       //mjepart (sif nazmje)
      w_brojobj     = new JFormattedTextField(broj);          //brojobj
      w_nazobj      = new JFormattedTextField(naziv30);       //nazobj
      w_ulica       = new JFormattedTextField(naziv30);       //ulica
      w_mjesto      = new JFormattedTextField(naziv30);       //mjesto
      w_opcina      = new JFormattedTextField(fn4);           //opcina
      w_m2          = new JFormattedTextField(fm2);           //m2
      // Both date fields parse and format with the configured pattern; ins_data converts w_od's
      // text through Fun.myTo_Date, while ddo is always inserted as null.
      w_od          = new JFormattedTextField(new SimpleDateFormat(dateFormat));    //od
      w_do          = new JFormattedTextField(new SimpleDateFormat(dateFormat));    //do
      w_tipcije     = new JFormattedTextField(tipcije);       //tipcije p.k.
      // Four rows by forty columns with word wrapping; the layout positions the scroll pane
      // f_1_pane, not the text area itself.
      w_opis        = new JTextArea("",4,40);                 //opis
      w_opis.setLineWrap(true);
      w_opis.setWrapStyleWord(true);
      JScrollPane f_1_pane = new JScrollPane(w_opis);         //opis
      // Closing comment area; it stays read-only on this form and is not part of the insert.
      w_opiszatv    = new JTextArea("",1,40);                 //opis zatvaranje objekta
      w_iracun_oib  = new JFormattedTextField(oib);           //oib platitelja iRacuna
      
      w_brocladom   = new JFormattedTextField(fbrocla);       //brocladom  
      w_redovni     = new JFormattedTextField(fbrocla);       //pop1 = redovni clan
      w_rstan       = new JFormattedTextField(fbrocla);       //pop6 = samac u stanu
      w_rkuca       = new JFormattedTextField(fbrocla);       //pop7 = samac u kuci
      w_ustan       = new JFormattedTextField(fbrocla);       //pop2 = umirovljenik samac u stanu   
      w_ukuca       = new JFormattedTextField(fbrocla);       //pop3 = umirovljenik samac u kuci
      w_uobitelj    = new JFormattedTextField(fbrocla);       //pop4 = umirovljenik u obitelji
      w_student     = new JFormattedTextField(fbrocla);       //pop5 = student
      w_brkreveta   = new JFormattedTextField(fn4);           //brkreveta
      w_kanta120    = new JFormattedTextField(fn4);           //kanta120
      w_kanta180    = new JFormattedTextField(fn4);           //kanta180
      w_kanta240    = new JFormattedTextField(fn4);           //kanta240
      w_kanta550    = new JFormattedTextField(fn4);           //kanta550
      w_kanta770    = new JFormattedTextField(fn4);           //kanta770
      w_kanta1100   = new JFormattedTextField(fn4);           //kanta1100
      w_kanta60     = new JFormattedTextField(fn4);           //kanta60
      w_kanta360    = new JFormattedTextField(fn4);           //kanta360

      //inicijalno popuni objekte odgovarajucim tipovima; u zavisnosti od toga sto se popunjava ovise duljine polja
      w_sifpart.setValue(new Integer(0));
      w_nazpart1.setValue(new String(""));
      w_ulpart.setValue(new String(""));
      w_mjepart.setValue(new String(""));
      w_brojobj.setValue(new Integer(0));                     //brojobj
      w_nazobj.setValue(new String(""));                      //nazobj
      w_ulica.setValue(new String(""));                       //ulica
      w_mjesto.setValue(new String(""));                      //mjesto
      w_opcina.setValue(new Integer(0));                      //opcina
      w_m2.setValue(new Double(0));
      // The start date defaults to the current day; w_do gets no value and stays read-only.
      w_od.setValue(new Date());                              //od = danas
      w_tipcije.setValue(new String(""));                     //tipcije
      w_iracun_oib.setValue(new String(""));                  //oib platitelja
      w_brocladom.setValue(new Integer(0));                   //broj clanova
      w_redovni.setValue(new Integer(0));
      w_rstan.setValue(new Integer(0));
      w_rkuca.setValue(new Integer(0));
      w_ustan.setValue(new Integer(0));
      w_ukuca.setValue(new Integer(0));
      w_uobitelj.setValue(new Integer(0));
      w_student.setValue(new Integer(0));
      w_brkreveta.setValue(new Integer(0));                   //brkreveta
      w_kanta120.setValue(new Integer(0));                    //kanta120
      w_kanta180.setValue(new Integer(0));                    //kanta180
      w_kanta240.setValue(new Integer(0));                    //kanta240
      w_kanta550.setValue(new Integer(0));                    //kanta550
      w_kanta770.setValue(new Integer(0));                    //kanta770
      w_kanta60.setValue(new Integer(0));                     //kanta60
      w_kanta360.setValue(new Integer(0));                    //kanta360
      w_kanta1100.setValue(new Integer(0));                   //kanta1100
          
      //napuni sa mogucim vrijednostima naziv objekta
      Cnazobj = new Tnazobj_Combo(w_nazobj,p_poduzece);
      //ucitaj sifre i nazive ulica
      Culica = new Tulica_Combo(w_ulica,p_poduzece,p_trgovina);
      //ucitaj sifre i nazive mjesta
      Cmjesto = new Tfmjesto_Combo(w_mjesto,p_poduzece);
      //ucitaj sifre i nazive opcina
      Copcine = new Topcine_Combo(w_opcina,15);
      Ctipcije = new Ttipcije_Combo(w_tipcije,15);
      
      //deklariraj labelu za svako polje
      JLabel l_sifpart  = new JLabel("Partner");
      JLabel l_brojobj  = new JLabel("Broj objekta");
      JLabel l_nazobj   = new JLabel("Naziv objekta");
      JLabel l_ulica    = new JLabel("Ulica");
      JLabel l_mjesto   = new JLabel("Mjesto");
      JLabel l_opcina   = new JLabel("Općina");
      JLabel l_m2       = new JLabel("m²");
      JLabel l_od       = new JLabel("Početak važenja");
      JLabel l_do       = new JLabel("Kraj važenja");
      JLabel l_tipcije  = new JLabel("Tip cijene");
      JLabel l_opis     = new JLabel("Opis");
      JLabel l_opiszatv = new JLabel("Komentar uz zatvaranje");
      JLabel l_vrstaobj = new JLabel("Vrsta objekta");
      JLabel l_iracun   = new JLabel("iRačun");
      JLabel l_kompost  = new JLabel("Komposter");
      JLabel l_brocladom = new JLabel("Broj članova domaćinstva");
      JLabel l_redovni   = new JLabel("Redovnih članova");
      JLabel l_rstan     = new JLabel("Samac u stanu - redovni");
      JLabel l_rkuca     = new JLabel("Samac u kući - redovni");
      JLabel l_ustan     = new JLabel("Samac u stanu - umirovljenik");
      JLabel l_ukuca     = new JLabel("Samac u kući - umirovljenik");
      JLabel l_uobitelj  = new JLabel("Umirovljenik u obitelji");
      JLabel l_student   = new JLabel("Student");
      JLabel l_brkreveta = new JLabel("Broj kreveta");
      JLabel l_kanta120  = new JLabel("Broj spremnika    120 L");
      JLabel l_kanta180  = new JLabel("180 L");
      JLabel l_kanta240  = new JLabel("240 L");
      JLabel l_kanta550  = new JLabel("550 L");
      JLabel l_kanta770  = new JLabel("770 L");
      JLabel l_kanta1100 = new JLabel("1100 L");
      JLabel l_kanta60   = new JLabel("60 L");
      JLabel l_kanta360  = new JLabel("360 L");

      //okači labele na objekte
      l_sifpart.setLabelFor(w_sifpart);
      l_brojobj.setLabelFor(w_brojobj);
      l_nazobj.setLabelFor(w_nazobj);
      l_ulica.setLabelFor(w_ulica);
      l_mjesto.setLabelFor(w_mjesto);
      l_opcina.setLabelFor(w_opcina);
      l_m2.setLabelFor(w_m2);
      l_od.setLabelFor(w_od);
      l_do.setLabelFor(w_do);
      l_tipcije.setLabelFor(w_tipcije);
      l_opis.setLabelFor(w_opis);
      l_opiszatv.setLabelFor(w_opiszatv);
      l_brocladom.setLabelFor(w_brocladom);
      l_redovni.setLabelFor(w_redovni);
      l_rstan.setLabelFor(w_rstan);
      l_rkuca.setLabelFor(w_rkuca);
      l_ustan.setLabelFor(w_ustan);
      l_ukuca.setLabelFor(w_ukuca);
      l_uobitelj.setLabelFor(w_uobitelj);
      l_student.setLabelFor(w_student);
      l_brkreveta.setLabelFor(w_brkreveta);
      l_kanta120.setLabelFor(w_kanta120);
      l_kanta180.setLabelFor(w_kanta180);
      l_kanta240.setLabelFor(w_kanta240);
      l_kanta550.setLabelFor(w_kanta550);
      l_kanta770.setLabelFor(w_kanta770);
      l_kanta1100.setLabelFor(w_kanta1100);
      l_kanta60.setLabelFor(w_kanta60);
      l_kanta360.setLabelFor(w_kanta360);


      //dodaj komentar objekta
      w_sifpart.setToolTipText("Podaci o vlasniku objekta");
      w_brojobj.setToolTipText("Broj objekta");
      w_nazobj.setToolTipText("Naziv objekta");
      w_ulica.setToolTipText("Ulica objekta");
      w_mjesto.setToolTipText("Mjesto objekta");
      w_opcina.setToolTipText("Općina objekta");
      w_m2.setToolTipText("Površina objekta");
      w_od.setToolTipText("Početak važenja objekta");
      w_do.setToolTipText("Kraj važenja objekta");
      w_tipcije.setToolTipText("Tip cijene");
      w_opis.setToolTipText("Opis");
      w_opiszatv.setToolTipText("Komentar prilkom zatvaranja objekta");
      w_iracun_oib.setToolTipText("Podaci o patitelju iračuna");
      w_brocladom.setToolTipText("Ukupni broj članova domaćinstva");
      w_redovni.setToolTipText("Broj redovnih članova domaćinstva");
      w_rstan.setToolTipText("Samac u stanu - redovni bez popusta (60L)");
      w_rkuca.setToolTipText("Samac u kući - redovni bez popusta (120L)");
      w_ustan.setToolTipText("Umirovljenik samac u stanu (60L, 20%)");
      w_ukuca.setToolTipText("Umirovljenik samac u kući (120L, 20%)");
      w_uobitelj.setToolTipText("Umirovljenik u obitelji (10%)");
      w_student.setToolTipText("Student koji ima prijavljen boravak (20%)");
      w_brkreveta.setToolTipText("Broj kreveta (iznajmljivači)");
      w_kanta120.setToolTipText("Broj spremnika od 120 L");
      w_kanta180.setToolTipText("Broj spremnika od 180 L");
      w_kanta240.setToolTipText("Broj spremnika od 240 L");
      w_kanta550.setToolTipText("Broj spremnika od 550 L");
      w_kanta770.setToolTipText("Broj spremnika od 770 L");
      w_kanta1100.setToolTipText("Broj spremnika od 1100 L");
      w_kanta60.setToolTipText("Broj spremnika od 60 L");
      w_kanta360.setToolTipText("Broj spremnika od 360 L");
      
      //postavkas stanja za pojedina polja, RW ili R0 = Not-enabled
      w_sifpart.setEditable(false);    //sifpart - postavlja polje u datogeg stanje
      w_nazpart1.setEditable(false);   //nazpart1
      w_ulpart.setEditable(false);     //ulpart
      w_mjepart.setEditable(false);    //mjepart
      w_brojobj.setEditable(false);    //brojobj
      w_do.setEditable(false);         //do
      w_opiszatv.setEditable(false);   //opis zatvaranja objekta nemre se popunit pri otvaranju
      w_brocladom.setEditable(false);  //broj clanova se racuna na "zbroji_clanove"
            
      //postavke za velicinu polja
      w_sifpart.setColumns(4);
      w_nazpart1.setColumns(30);
      w_ulpart.setColumns(30);
      w_mjepart.setColumns(30);
      w_brojobj.setColumns(4);
      w_nazobj.setColumns(30);
      w_ulica.setColumns(30);
      w_mjesto.setColumns(30);
      w_opcina.setColumns(4);
      w_m2.setColumns(4);
      w_od.setColumns(6);
      w_do.setColumns(6);
      w_tipcije.setColumns(3);
      w_iracun_oib.setColumns(11);
      w_brocladom.setColumns(2);
      w_redovni.setColumns(2);
      w_rstan.setColumns(2);
      w_rkuca.setColumns(2);
      w_ustan.setColumns(2);
      w_ukuca.setColumns(2);
      w_uobitelj.setColumns(2);
      w_student.setColumns(2);
      w_brkreveta.setColumns(4);
      w_kanta120.setColumns(2);
      w_kanta180.setColumns(2);
      w_kanta240.setColumns(2);
      w_kanta1100.setColumns(2);
      w_kanta550.setColumns(2);
      w_kanta770.setColumns(2);
      w_kanta60.setColumns(2);
      w_kanta360.setColumns(2);
      
      //tip objekta - stalni, sezonski, pravna osoba ili vikendas
      button_stalni   = Fun.sredi_dugmice("Stalni",      "resources/images/buttons/rb.gif", true);
      button_sezonski = Fun.sredi_dugmice("Sezonski",    "resources/images/buttons/rb.gif", false);
      button_pravna   = Fun.sredi_dugmice("Pravna osoba",  "resources/images/buttons/rb.gif", false);
      button_vikend   = Fun.sredi_dugmice("Vikendaš",    "resources/images/buttons/rb.gif", false);
    
      // The group keeps at most one type selected; ins_data tests vikend, pravna and sezonski in
      // that order and uses 0 when none of them is selected.
      ButtonGroup group_vrstaobj = new ButtonGroup();
      group_vrstaobj.add(button_stalni);
      group_vrstaobj.add(button_sezonski);
      group_vrstaobj.add(button_pravna);
      group_vrstaobj.add(button_vikend);
      
      //postavka iRacuna - inicijalno false
      iracun = new JCheckBox();
      iracun.setSelected(false);
      
      //postavka iKompost - inicijalno false
      wkompost = new JCheckBox();
      wkompost.setSelected(false);
 
      // A single space keeps the label's height while no message is shown.
      poruka = new JLabel(" ");   //prazno polje
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
  
      // deklariraj panel
      JPanel textControlsPane = new JPanel();
      
      //definiraj dugmad
      wok  = new JButton("OK");
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      
      //postavi mnemonic keys
      wok.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      
      //napuni polja sa pocetnim vrijednostima
  	  napuni_partnera  (p_sifpart);
  	  napuni_broj_objekta(p_sifpart);
  	  
  	  //ako je korisnik kliknuo na OK pokreni proveru da li je slucajno ostao neki podatak prazan
  	  //ako nije pokreni funckiju za upis podataka u bazu
      wok.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // Clears any message left from the previous click before the checks set a new one.
               poruka.setText(" ");        //isprazni poruka
               if (ctrl_unos())
               {
                	try
                	{
                	   // Autocommit is turned off so that the TOBJEKT insert, the MyNeuron updates
                	   // and the progLog entry, which all go through con, are committed or rolled
                	   // back together.
                	   con.setAutoCommit(false);
					   if (ins_data())
						  con.commit();
					   else
						  con.rollback();
					}
					catch (Exception  sqle)
					{
					   // Errors during the rollback itself are swallowed so that the autocommit
					   // reset below still runs.
					   try 
					   {
						  con.rollback();
						  con.setAutoCommit(true);
						  System.out.println("rollback u prg fu02p02_1 zbog ");
                      Fun.ErrDialog(null, sqle.getLocalizedMessage());
					   } catch(Exception w1)
					   {
					   }
					}
					// Turns autocommit back on after commit or rollback, so the lookup queries
					// that run later are committed one by one again.
					try 
					{
					   con.setAutoCommit(true);
					} catch(Exception w1)
					{
					}
					// The parent form reloads after every attempt that passed ctrl_unos, whether
					// the insert succeeded or not.
					parent.pomrefresh();        // osvjezi roditeljsku formu
                    parent.pomrefresh();
               }
            }
         });
      
      //ako je korisnik kliknuo na HELP
  	  whelp.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {
	    		// Opens the help PDF through Fun.run; a failure is only printed.
	    		String [] ppp = { helpDirectory + "/" +  w_prghelp + ".pdf" };
	    		try
	    		{
	            	Fun.run(ppp);
	            }
	            catch(Exception e)
	            {
	            	e.printStackTrace();
	            }
	    	}
         });
  	  
  	  //kod ulaska u polje sifre partnera prebaci fokus na unos naziva objekta
  	  w_sifpart.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){
           Cnazobj.requestFocus();
    }});
      
  	  //nakon napustanja unosa naziva objekta inicijaliziraj polje za unos naziva ulice - treba tim redom
  	  Cnazobj.getComponent(0).addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
           Culica.requestFocus();
    }});
      
  	  //nakon napustanja broja redovnih clanova napravi zbroj ukucanih polja
  	  w_redovni.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
           zbroji_clanove();
    }});

	  //nakon napustanja broja samaca u stanu
  	  w_rstan.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
           zbroji_clanove();
    }});

	  //nakon napustanja broja samaca u kuci
  	  w_rkuca.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
           zbroji_clanove();
    }});

	  //nakon napustanja broja umirovljenih samaca u stanu
  	  w_ustan.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
           zbroji_clanove();
    }});

	  //nakon napustanja broja umirovljenih samaca u kuci
  	  w_ukuca.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
           zbroji_clanove();
    }});

	  //nakon napustanja broja umirovljenika u obitelji
  	  w_uobitelj.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
           zbroji_clanove();
    }});

	  //nakon napustanja broja studenata
  	  w_student.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e){
           zbroji_clanove();
    }});

      //   Listener za Window closing
	  f1.addWindowListener(new WindowAdapter()
	  {
		 public void windowClosing(WindowEvent e)
		 {
			try
			{
			   con.close();
			}
			catch (Exception  sqle)
			{
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			}
		 }
	  });
  	    	  
  	  
      // One-cell panel for the status label with a fixed height of 20, placed just above the OK
      // button.
      JPanel  por            = new JPanel();        //poruka        
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

	  //deffiniraj uvjete za elemente forme
      String[] constraints =
      {
        //naslovi polja i polja za unos u nivou sif partnera
        "l_sifpart.top=form.top+20",                      //O - partner
        "l_sifpart.left=form.left+40",
        "w_sifpart.vcenter=l_sifpart.vcenter",
        "w_sifpart.left=l_od.right+8",                    //poravnaj sa startom datuma

        "w_nazpart1.left=w_sifpart.left",
        "w_nazpart1.top=w_sifpart.bottom+2",
        "w_ulpart.left=w_sifpart.left",
        "w_ulpart.top=w_nazpart1.bottom+2",
        "w_mjepart.left=w_sifpart.left",
        "w_mjepart.top=w_ulpart.bottom+2",     
      
        //naslovi polja i polja za unos u nivou broja objekta
        "l_brojobj.left=l_sifpart.left",                  //O - broj objekta
        "l_brojobj.top=w_mjepart.bottom+12",
        "w_brojobj.left=w_sifpart.left",
        "w_brojobj.vcenter=l_brojobj.vcenter",
        
        "l_iracun.left=w_ulpart.right+30",                //iRacun uz partnera, red 2,3
        "l_iracun.vcenter=w_ulpart.vcenter",
        "iracun.left=l_iracun.right+16",
        "iracun.vcenter=w_ulpart.vcenter",
        "w_iracun_oib.left=l_iracun.left",
        "w_iracun_oib.vcenter=w_mjepart.vcenter",
        
        "l_vrstaobj.left=w_brojobj.right+40",             //O - tip objekta
        "l_vrstaobj.vcenter=l_brojobj.vcenter",
        
        "button_stalni.left=l_vrstaobj.right+20",         //O - s
        "button_stalni.vcenter=l_brojobj.vcenter",
        
        "button_sezonski.left=button_stalni.right+20",  //O - d
        "button_sezonski.vcenter=l_brojobj.vcenter",

        "button_pravna.left=button_sezonski.right+20",  //O - d
        "button_pravna.vcenter=l_brojobj.vcenter",

        "l_nazobj.left=l_sifpart.left",                   //O - naziv objekta
        "l_nazobj.top=w_brojobj.bottom+12",
        "Cnazobj.left=w_sifpart.left",
        "Cnazobj.top=w_brojobj.bottom+12",

        "button_vikend.left=button_pravna.left",        //O - v
        "button_vikend.vcenter=l_nazobj.vcenter",
        
        "l_ulica.left=l_sifpart.left",                    //O - ulica
        "l_ulica.top=l_nazobj.bottom+12",
        "Culica.left=w_sifpart.left",
        "Culica.vcenter=l_ulica.vcenter",
        
        "l_mjesto.left=l_sifpart.left",                   //O - mjesto
        "l_mjesto.top=l_ulica.bottom+12",
        "Cmjesto.left=Culica.left",
        "Cmjesto.vcenter=l_mjesto.vcenter",
        
        "l_opcina.left=l_sifpart.left",                   //O - opcina + opcina iz mjesta
        "l_opcina.top=l_mjesto.bottom+12",
        "w_opcina.left=Cmjesto.left",
        "w_opcina.vcenter=l_opcina.vcenter",
        "Copcine.left=Cmjesto.left+55",
        "Copcine.vcenter=l_opcina.vcenter",
      
        "l_m2.left=l_sifpart.left",                       //O - m2
        "l_m2.top=l_opcina.bottom+12",
        "w_m2.left=w_opcina.left",
        "w_m2.vcenter=l_m2.vcenter",
        
        "l_tipcije.left=Copcine.right+12",                // O - tip cijene
        "l_tipcije.vcenter=l_m2.vcenter",
        "w_tipcije.left=l_tipcije.right+8",
        "w_tipcije.vcenter=l_tipcije.vcenter",
        "Ctipcije.left=w_tipcije.right+8",
        "Ctipcije.vcenter=l_tipcije.vcenter",
      
        "Ctipcije.right=button_pravna.right",
        
        "l_brkreveta.left=l_do.left",                     //O - brkreveta
        "l_brkreveta.vcenter=l_m2.vcenter",
        "w_brkreveta.vcenter=l_brkreveta.vcenter",
        "w_brkreveta.right=Copcine.right",

        "l_od.left=l_sifpart.left",                       //O - datum od-do
        "l_od.top=l_m2.bottom+12",
        "w_od.left=w_m2.left",
        "w_od.vcenter=l_od.vcenter",
        "l_do.left=w_od.right+10",
        "l_do.vcenter=l_od.vcenter",
        "w_do.right=Copcine.right",
        "w_do.vcenter=l_do.vcenter",
    
        "l_opis.left=l_sifpart.left",                     //O - opis
        "l_opis.top=l_do.bottom+12",
        "f_1_pane.left=w_sifpart.left",
        "f_1_pane.top=l_opis.top-5",
        "f_1_pane.right=button_pravna.right",
        
        "l_opiszatv.left=l_sifpart.left",                 //O - opiszatv
        "l_opiszatv.top=f_1_pane.bottom+12",
        "w_opiszatv.left=w_brocladom.left",
        "w_opiszatv.vcenter=l_opiszatv.vcenter",
        "w_opiszatv.right=button_pravna.right",
        
        "l_brocladom.top=w_opiszatv.bottom+10",           //O -  Broj članova domaćinstva
        "l_brocladom.left=l_sifpart.left",
        "w_brocladom.vcenter=l_brocladom.vcenter",
        "w_brocladom.left=l_brocladom.right+8",
      
        "l_redovni.left=w_brocladom.right+20",            //O1 red 1 Redovnih članova
        "l_redovni.vcenter=l_brocladom.vcenter",
        "w_redovni.vcenter=l_brocladom.vcenter",
        "w_redovni.left=l_redovni.right+8",

        "l_uobitelj.left=form.right/2+40",                //O1 Umirovljenik u obitelji
        "l_uobitelj.vcenter=l_brocladom.vcenter",
        "w_uobitelj.vcenter=l_brocladom.vcenter",
        "w_uobitelj.left=l_uobitelj.right+8",
      
        "l_student.left=form.right*3/4+40",               //O1 Student
        "l_student.vcenter=l_brocladom.vcenter",
        "w_student.vcenter=l_brocladom.vcenter",
        "w_student.left=l_student.right+8",
      
        "l_rstan.top=l_brocladom.bottom+10",              //O1 red-2  Samac u stanu - redovni
        "l_rstan.left=l_sifpart.left",
        "w_rstan.vcenter=l_rstan.vcenter",
        "w_rstan.left=w_brocladom.left",
        "l_ustan.vcenter=l_rstan.vcenter",                //Samac u stanu - umirovljenik
        "l_ustan.left=w_rstan.right+20",
        "w_ustan.vcenter=l_ustan.vcenter",
        "w_ustan.left=l_ustan.right+8",
      
        "l_rkuca.top=l_rstan.bottom+10",                  //O1 red-3  Samac u kuci - redovni
        "l_rkuca.left=l_sifpart.left",
        "w_rkuca.vcenter=l_rkuca.vcenter",
        "w_rkuca.left=w_brocladom.left",
        "l_ukuca.left=l_ustan.left",                        //Samac u kući - umirovljenk
        "l_ukuca.vcenter=l_rkuca.vcenter",
        "w_ukuca.vcenter=l_rkuca.vcenter",
        "w_ukuca.left=w_ustan.left",
      
        "l_kanta120.top=l_rkuca.bottom+10",               //O1 red-4  Broj spremnika  120 L
        "l_kanta120.left=l_sifpart.left",
        "w_kanta120.vcenter=l_kanta120.vcenter",
        "w_kanta120.left=w_rkuca.left",
        
        "l_kanta180.left=w_kanta120.right+20",            //O1 kanta180
        "l_kanta180.vcenter=l_kanta120.vcenter",
        "w_kanta180.vcenter=l_kanta120.vcenter",
        "w_kanta180.left=l_kanta180.right+8",

        "l_kanta240.left=w_kanta180.right+10",            //O1 kanta240
        "l_kanta240.vcenter=l_kanta180.vcenter",
        "w_kanta240.vcenter=l_kanta180.vcenter",
        "w_kanta240.left=l_kanta240.right+8",
      
        "l_kanta1100.left=w_kanta240.right+10",           //O1 kanta1100
        "l_kanta1100.vcenter=l_kanta240.vcenter",
        "w_kanta1100.vcenter=l_kanta240.vcenter",
        "w_kanta1100.left=l_kanta1100.right+8",

        "l_kanta550.left=w_kanta1100.right+10",           //O1 kanta550
        "l_kanta550.vcenter=l_kanta1100.vcenter",
        "w_kanta550.vcenter=l_kanta1100.vcenter",
        "w_kanta550.left=l_kanta550.right+8",
        
        "l_kanta770.left=w_kanta550.right+10",            //O1 kanta770
        "l_kanta770.vcenter=l_kanta550.vcenter",
        "w_kanta770.vcenter=l_kanta550.vcenter",
        "w_kanta770.left=l_kanta770.right+8",
        
        "l_kanta60.left=w_kanta770.right+10",             //O1 kanta60
        "l_kanta60.vcenter=l_kanta770.vcenter",
        "w_kanta60.vcenter=l_kanta770.vcenter",
        "w_kanta60.left=l_kanta60.right+8",
        
        "l_kanta360.left=w_kanta60.right+10",             //O1 kanta360
        "l_kanta360.vcenter=l_kanta60.vcenter",
        "w_kanta360.vcenter=l_kanta60.vcenter",
        "w_kanta360.left=l_kanta360.right+28",
        
        "l_kompost.left=l_uobitelj.left",                     //O1 Komposter
        "l_kompost.vcenter=w_ukuca.vcenter",                  //u redu samaca u kuci
        "wkompost.vcenter=l_kompost.vcenter",
        "wkompost.left=l_kompost.right+8",                     
        
        "por.bottom=wok.top-4",                               //tekst poruka blizu iznad pokreatnja
        "por.hcenter=form.hcenter",
        
        "wok.bottom=form.bottom-8",
        "wok.right=form.hcenter-20",
        "whelp.bottom=wok.bottom",                                      //dugme na dnu forme
        "whelp.top=wok.top",
        "whelp.left=wok.right+10"
      
      }; // end of constraints array
    
    //postavi layout forme
    XmFormLayout mfm = new XmFormLayout(constraints);
    // Builds the layout from the constraint strings above with debugging off; each string places
    // one edge or centre of a named component relative to another named component or to the form.
    mfm.setDebug(false);
      
    // The panel's preferred size is set to 300 by 400, while the frame itself was sized to 850 by
    // 610 earlier.
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize (new Dimension(300, 400));
    // The string key given to each add call must match the name used in the constraints, e.g.
    // "f_1_pane" adds the scroll pane around w_opis rather than the text area.
    textControlsPane.add("l_sifpart",  l_sifpart);
    textControlsPane.add("w_sifpart",   w_sifpart);
    textControlsPane.add("w_nazpart1",  w_nazpart1);
    textControlsPane.add("w_ulpart",    w_ulpart);
    textControlsPane.add("w_mjepart",   w_mjepart);
    
    textControlsPane.add("l_brojobj",  l_brojobj);
    textControlsPane.add("w_brojobj",   w_brojobj);
    
    textControlsPane.add("l_nazobj",    l_nazobj);
    textControlsPane.add("Cnazobj",     Cnazobj);
    
    textControlsPane.add("l_ulica",    l_ulica);
    textControlsPane.add("Culica",     Culica);

    textControlsPane.add("l_mjesto",    l_mjesto);
    textControlsPane.add("Cmjesto",     Cmjesto);

    textControlsPane.add("l_opcina",    l_opcina);
    textControlsPane.add("w_opcina",    w_opcina);
    textControlsPane.add("Copcine",     Copcine);

    textControlsPane.add("l_m2",        l_m2);
    textControlsPane.add("w_m2",        w_m2);
        
    textControlsPane.add("l_od",        l_od);
    textControlsPane.add("w_od",        w_od);

    textControlsPane.add("l_do",        l_do);
    textControlsPane.add("w_do",        w_do);
    
    textControlsPane.add("l_tipcije",  l_tipcije);
    textControlsPane.add("w_tipcije",   w_tipcije);
    textControlsPane.add("Ctipcije",    Ctipcije);
    
    textControlsPane.add("l_opis",      l_opis);
    textControlsPane.add("f_1_pane",    f_1_pane);
    
    textControlsPane.add("l_opiszatv",  l_opiszatv);
    textControlsPane.add("w_opiszatv",  w_opiszatv);
    
    textControlsPane.add("l_vrstaobj", l_vrstaobj);
    textControlsPane.add("button_stalni",   button_stalni);
    textControlsPane.add("button_sezonski", button_sezonski);
    textControlsPane.add("button_pravna",   button_pravna);
    textControlsPane.add("button_vikend",   button_vikend);
    
    textControlsPane.add("l_brocladom",   l_brocladom);
    textControlsPane.add("l_redovni",     l_redovni);
    textControlsPane.add("l_rstan",       l_rstan);
    textControlsPane.add("l_rkuca",       l_rkuca);
    textControlsPane.add("l_ustan",       l_ustan);
    textControlsPane.add("l_ukuca",       l_ukuca);
    textControlsPane.add("l_uobitelj",    l_uobitelj);
    textControlsPane.add("l_student",     l_student);
    textControlsPane.add("l_brkreveta",   l_brkreveta);
    textControlsPane.add("l_kanta120",    l_kanta120);
    textControlsPane.add("l_kanta180",    l_kanta180);
    textControlsPane.add("l_kanta240",    l_kanta240);
    textControlsPane.add("l_kanta1100",   l_kanta1100);
    textControlsPane.add("l_kanta550",    l_kanta550);
    textControlsPane.add("l_kanta770",    l_kanta770);
    textControlsPane.add("w_brocladom",   w_brocladom);
    textControlsPane.add("w_redovni",     w_redovni);
    textControlsPane.add("w_rstan",       w_rstan);
    textControlsPane.add("w_rkuca",       w_rkuca);
    textControlsPane.add("w_ustan",       w_ustan);
    textControlsPane.add("w_ukuca",       w_ukuca);
    textControlsPane.add("w_uobitelj",    w_uobitelj);
    textControlsPane.add("w_student",     w_student);
    textControlsPane.add("w_brkreveta",   w_brkreveta);
    textControlsPane.add("w_kanta120",    w_kanta120);
    textControlsPane.add("w_kanta180",    w_kanta180);
    textControlsPane.add("w_kanta240",    w_kanta240);
    textControlsPane.add("w_kanta550",    w_kanta550);
    textControlsPane.add("w_kanta770",    w_kanta770);
    textControlsPane.add("w_kanta1100",   w_kanta1100);
    
    textControlsPane.add("l_iracun",      l_iracun);
    textControlsPane.add("iracun",        iracun);
    textControlsPane.add("w_iracun_oib",  w_iracun_oib);

    textControlsPane.add("l_kanta60",     l_kanta60);
    textControlsPane.add("l_kanta360",     l_kanta360);
    textControlsPane.add("w_kanta60",     w_kanta60);
    textControlsPane.add("w_kanta360",    w_kanta360);

    textControlsPane.add("l_kompost",     l_kompost);
    textControlsPane.add("wkompost",        wkompost);

    textControlsPane.add("por",       por);
    textControlsPane.add("whelp",     whelp);
    textControlsPane.add("wok",       wok);
    
    // The laid-out panel becomes the whole content of the frame.
    setContentPane (textControlsPane);
}   // END CONSTRUCTOR  
   
   /**
    * Required by the ActionListener interface the class implements; the OK and help buttons are
    * wired to their own anonymous listeners instead.
    */
   public void actionPerformed(ActionEvent e)
   {
   }
  
   /**
    * Called after a successful insert. It makes the text fields read-only and disables the combos,
    * the counters, the OIB field and OK, so the saved values can no longer be changed here. The
    * radio buttons and check boxes are left as they are. It always returns true.
    */
   private boolean protect_all_input_fields()
   {
      w_sifpart.setEditable(false);
      w_brojobj.setEditable(false);
      w_nazobj.setEditable(false);
      w_ulica.setEditable(false);
      w_mjesto.setEditable(false);
      w_opcina.setEditable(false);
      w_m2.setEditable(false);
      w_od.setEditable(false);
      w_do.setEditable(false);
      w_tipcije.setEditable(false);
      w_opis.setEditable(false);
      w_opiszatv.setEditable(false);
      Cnazobj.setEnabled(false);
      Culica.setEnabled(false);
      Cmjesto.setEnabled(false);
      wok.setEnabled(false);
      w_brocladom.setEnabled(false);
      w_redovni.setEnabled(false);
      w_rstan.setEnabled(false);
      w_rkuca.setEnabled(false);
      w_ustan.setEnabled(false);
      w_ukuca.setEnabled(false);
      w_uobitelj.setEnabled(false);
      w_student.setEnabled(false);
      w_brkreveta.setEnabled(false);
      w_kanta120.setEnabled(false);
      w_kanta180.setEnabled(false);
      w_kanta240.setEnabled(false);
      w_kanta1100.setEnabled(false);
      w_kanta550.setEnabled(false);
      w_kanta770.setEnabled(false);
      w_iracun_oib.setEnabled(false);
	  w_kanta60.setEnabled(false);
	  w_kanta360.setEnabled(false);

      return true;
   }
   
   
   /**
    * Checks the inputs in a fixed order and stops at the first failure, moving focus to the field
    * and putting its message in poruka. It returns true only when all checks pass: name, street,
    * place, non-zero opcina, existing opcina, non-zero m2, price type present, price type
    * existing, description length, and the OIB when iRacun is ticked.
    */
   private boolean ctrl_unos()
   {
	  // provjeri da li je upisan naziv objekta
      if (Cnazobj.empty())
      {  
         Cnazobj.requestFocus();                                               
         poruka.setText(Fun.Convert("Unos naziva objekata je obavezan"));
         return false;
      }
      
	  // provjeri da li je upisan naziv ulice
      if (Culica.empty())
      {  
         Culica.requestFocus();                                               
         poruka.setText(Fun.Convert("Unos ulice je obavezan"));
         return false;
      }
      
	  // provjeri da li je upisan naziv mjesta
      if (Cmjesto.empty())
      {  
         Cmjesto.requestFocus();                                               
         poruka.setText(Fun.Convert("Unos mjesta je obavezan"));
         return false;
      }

      // provjeri da li je upisana sifra opcine u min 1 znamenka treba unijeti
      if (w_opcina.getText().trim().compareTo("0") == 0)
      { 
         w_opcina.requestFocus();
         poruka.setText(Fun.Convert("Unos op}ine objekta je obavezan"));
         return false;
      }
      
	  // provjeri da li upisana sifra opcine postoji
      if (ctrl_opcina(w_opcina))  // boolean
      { 
         w_opcina.requestFocus();
         poruka.setText(Fun.Convert("Pogre{na {ifra op}ine"));
         return false;
      }

      //provjeri da li je uneseno m2
      if (MyDouble.parseDouble(w_m2.getText().trim()) == 0)
      { 
         w_m2.requestFocus();
         poruka.setText("Unos površine objekta je obavezan");
         return false;
      }
      
      // provjeri da li je upisan tip cijene
      if (w_tipcije.getText().trim().compareTo("") == 0)
      { 
         w_tipcije.requestFocus();
         poruka.setText(Fun.Convert("Unos tipa cijene je obavezan"));
         return false;
      }

      // provjeri da li je upisan postojece tip cijene
      if (ctrl_tipcije(w_tipcije))  // boolean
      { 
         w_tipcije.requestFocus();
         poruka.setText(Fun.Convert("Pogre{an tip cijene"));
         return false;
      }
     
	  // provjeri da li je opis previse dugacak
      if (w_opis.getText().trim().length() > 4096)
      {  
         w_opis.requestFocus();                                               
         poruka.setText("Opis smije imati najviše 4096 znakova");
         return false;
      }
	  
	  // kod iRacuna, kontrola OIB-a
	  if (iracun.isSelected() && !Fun.KontrolaOIB(w_iracun_oib.getText().trim()))
	  {
	  	 poruka.setForeground(Color.red);
         poruka.setText("OIB platitelja ne prolazi kontrolu!?");
		 w_iracun_oib.requestFocus();
         return false;
      }

      return true;
   }
   
   /**
    * Adds the seven member-count fields and writes the sum into the read-only total. For example,
    * 2 regular, 1 pensioner in a family and 1 student with the rest 0 gives 2+0+0+0+0+1+1 = 4.
    */
   private void zbroji_clanove()
   {
	  int redovni = Fun.Str2Int(w_redovni.getText());
	  int rstan   = Fun.Str2Int(w_rstan.getText());
	  int rkuca   = Fun.Str2Int(w_rkuca.getText());
	  int ustan   = Fun.Str2Int(w_ustan.getText());
	  int ukuca   = Fun.Str2Int(w_ukuca.getText());
	  int uobitelj= Fun.Str2Int(w_uobitelj.getText());
	  int student = Fun.Str2Int(w_student.getText());
	  
	  int brocladom = redovni + rstan + rkuca + ustan + ukuca + uobitelj + student;
	  
	  w_brocladom.setValue(new Integer(brocladom));
   }
   
   
    //provjeri da li u tablici TOPCINE postoji upisna sifra opcine
   private boolean ctrl_opcina(JFormattedTextField sifopc)
   {
      boolean result = false;   //ako je opcina postojeca f-ja vraca false
      Statement st;
      ResultSet rs;
      
      String sqlstr=
        " SELECT SIFOPC  " +
        "   FROM TOPCINE " +
        "  WHERE  SIFOPC = " + Integer.parseInt(sifopc.getText());
      try
      {
          st = con.createStatement();                                      //otvori manipulator
          rs = st.executeQuery(sqlstr);                                    //dohvati red
          // Any matching row is enough; the selected column is never read.
          if (rs.next())
          { 
            result = false;                                                //opcina postoji
          }
          else
          { 
            result = true;                                                 //nema sifra nema kajfa
          }
          rs.close();
          st.close();
      }
      catch (SQLException e) 
      {
         e.printStackTrace();                                             //debug
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());                            
         System.out.println(e.getSQLState());                             
         System.out.println(sqlstr);                                      
      }
      return result;
   }
   
   
    //provjeri da li u tablici TTIPCIJE postoji upisni tip cijene
   private boolean ctrl_tipcije(JFormattedTextField tipcije)
   {
      boolean result = false;   //ako je tip cij. postojeci f-ja vraca false
      PreparedStatement st;
      ResultSet rs;
      
      // Both sides are trimmed, so padding does not matter: the input "AB " trimmed to "AB"
      // matches a stored "AB " because the query compares trim(TIPCIJE).
      String sqlstr=
      " SELECT TIPCIJE " +
        "   FROM TTIPCIJE " +
        "  WHERE trim(TIPCIJE) = ?";

      try
      {
          st = con.prepareStatement(sqlstr);                               //otvori manipulator
          // The trimmed text is bound as a parameter rather than joined into the SQL string.
          st.setString(1, tipcije.getText().trim());
          rs = st.executeQuery();                                          //dohvati red
          if (rs.next())
          { 
            result = false;                                                //tip cijene postoji
          }
          else
          { 
            result = true;                                                 //nema sifra nema kajfa
          }
          rs.close();
          st.close();

      }
      catch (SQLException e) 
      {
         e.printStackTrace();                                             //debug
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());                            
         System.out.println(e.getSQLState());                             
         System.out.println(sqlstr);                                      
      }
      return result;
   }

   /**
    * Joins TPARTNER with TMJESTO on SIFMJE for the given company and partner and shows the first
    * row in the read-only header. The name is NAZPART1 + " " + NAZPART2, and the place is SIFMJE +
    * " " + NAZMJE, e.g. code 10 and name X give "10 X".
    */
   private void napuni_partnera(int sifpart)
   {
      Statement st;
      ResultSet rs;

      String sqlstr=
       " SELECT T1.NAZPART1,         T1.NAZPART2,         T1.ULPART  ,         T1.SIFMJE  ,         T2.NAZMJE       " +
       "   FROM TPARTNER T1,         TMJESTO  T2    " +
       "  WHERE T1.PODUZECE = " + p_poduzece +
       "    AND T1.SIFPART  = " + sifpart +
       "    AND T2.SIFMJE   = T1.SIFMJE ";

      try
      {
          st = con.createStatement();                                       //otvori manipulator
	  	  rs = st.executeQuery(sqlstr);                                     //dohvati red
          rs.next();

          // The partner code field is set before the row values are read, so it shows the code
          // passed in.
          w_sifpart.setValue(new Integer(sifpart));
          w_nazpart1.setValue(new String(Fun.myGetString(rs, "nazpart1") + " " + Fun.myGetString(rs, "nazpart2")));
          w_ulpart.setValue(new String(Fun.myGetString(rs, "ulpart")));
          w_mjepart.setValue(new String(Fun.myGetString(rs, "sifmje") + " " + Fun.myGetString(rs, "nazmje")));

          rs.close();
          st.close();
      }
      catch (SQLException e) 
      {
          e.printStackTrace();                                              //debug
          System.out.println(sqlstr);
          System.out.println(e.getErrorCode());                            
          System.out.println(e.getSQLState());                             
          System.out.println(sqlstr);                                      
      }
   }
 
   
   /**
    * Proposes the next object number as the highest BROJOBJ of this partner in this company plus
    * one; for example, with existing objects 1, 2 and 5 the MAX is 5, so the field shows 6.
    */
   private void napuni_broj_objekta(int sifpart)
   {
      Statement st;
      ResultSet rs;

      String sqlstr=
       " SELECT MAX(BROJOBJ)    " +
       "   FROM TOBJEKT        " +
       "  WHERE PODUZECE = " + p_poduzece +
       "    AND SIFPART  = " + sifpart ;

      try
      {
          st = con.createStatement();                                       //otvori manipulator
	  	  rs = st.executeQuery(sqlstr);                                     //dohvati red
          rs.next();

          // Reads the single aggregate column by position, because MAX(BROJOBJ) has no column name
          // to look up.
          int maxbroj = Fun.myGetInt(rs,1);
          maxbroj++;
          w_brojobj.setValue(new Integer(maxbroj));

          rs.close();
          st.close();
      }
      catch (SQLException e) 
      {
          e.printStackTrace();                                              //debug
          System.out.println(sqlstr);
          System.out.println(e.getErrorCode());                            
          System.out.println(e.getSQLState());                             
          System.out.println(sqlstr);                                      
      }
   }

   
   
   /**
    * Inserts the object row, then updates the name, street and place lists and writes a log entry,
    * all through con; the OK listener commits or rolls back based on the return value. Any
    * exception is printed, shown in a dialog, and turned into false, so the listener rolls back.
    */
   private boolean ins_data()
   {
      try
      { 
         // The list names 34 columns, but ddo is given as the literal null, so there are 33
         // placeholders; from tipcije onward each parameter index is one less than the column's
         // position, e.g. tipcije is column 12 but parameter 11.
         PreparedStatement stmt = con.prepareStatement(   
        "INSERT INTO tobjekt " + 
        "   (poduzece            " +
        "   ,oj                  " +
        "   ,sifpart             " +
        "   ,brojobj             " +
        "   ,naziv               " +
        "   ,ulica               " +
        "   ,mjesto              " +
        "   ,sifopc              " +
        "   ,m2                  " +
        "   ,od                  " +
        "   ,ddo                 " +
        "   ,tipcije             " +
        "   ,opis                " +
        "   ,sezobj              " +
        "   ,brocladom           " +
        "   ,pop1                " +
        "   ,pop2                " +
        "   ,pop3                " +
        "   ,pop4                " +
        "   ,pop5                " +
        "   ,brkreveta           " +
        "   ,pop6                " +
        "   ,pop7                " +
        "   ,kanta120            " +
        "   ,kanta180            " +
        "   ,kanta240            " +
        "   ,kanta1100           " +
        "   ,kanta550            " +
        "   ,kanta770            " +
        "   ,iracun     " +
        "   ,iracun_oib   " +
        "   ,kanta60            " +
        "   ,kanta360           " +
        "   ,kompost              " +
        "   )  VALUES (" +
        "?,?,?,?,?,?,?,?,?,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
         // Company and trgovina come from the startup arguments, and trgovina fills the oj column.
         stmt.setInt(1,    Integer.parseInt(p_poduzece));
         stmt.setInt(2,    Integer.parseInt(p_trgovina));
         stmt.setInt(3,    Integer.parseInt(w_sifpart.getText().trim()));
         stmt.setInt(4,    Integer.parseInt(w_brojobj.getText().trim()));
         // Name, street and place go in exactly as the combos return them, without trimming, while
         // the log text below trims them.
         stmt.setString(5, Cnazobj.getText());
         stmt.setString(6, Culica.getText());
         stmt.setString(7, Cmjesto.getText());
         stmt.setInt(8,    Integer.parseInt(w_opcina.getText().trim()));
         stmt.setDouble(9, MyDouble.parseDouble(w_m2.getText().trim()));
         // Only the start date is bound; its text is converted with Fun.myTo_Date.
         stmt.setDate(10,  Fun.myTo_Date(w_od.getText()));
         stmt.setString(11, w_tipcije.getText().trim());
         stmt.setString(12, w_opis.getText());
         // Maps the selected type to sezobj: Vikendaš gives 3, Pravna osoba 2, Sezonski 1, and
         // Stalni or no selection 0.
         stmt.setInt(13, (button_vikend.isSelected() ? 3 : button_pravna.isSelected() ? 2 : button_sezonski.isSelected() ? 1 : 0));
         stmt.setInt(14,   Fun.Str2Int(w_brocladom.getText().trim()));
         // Member counts follow the column order pop1 to pop5, not the order on screen: pop1
         // regular, pop2 and pop3 pensioners living alone, pop4 pensioner in a family, pop5
         // student; pop6 and pop7 come after brkreveta.
         stmt.setInt(15,   Fun.Str2Int(w_redovni.getText().trim()));
         stmt.setInt(16,   Fun.Str2Int(w_ustan.getText().trim()));
         stmt.setInt(17,   Fun.Str2Int(w_ukuca.getText().trim()));
         stmt.setInt(18,   Fun.Str2Int(w_uobitelj.getText().trim()));
         stmt.setInt(19,   Fun.Str2Int(w_student.getText().trim()));
         stmt.setInt(20,   Fun.Str2Int(w_brkreveta.getText().trim()));
         stmt.setInt(21,   Fun.Str2Int(w_rstan.getText().trim()));
         stmt.setInt(22,   Fun.Str2Int(w_rkuca.getText().trim()));
         // Container counts are bound in the column order 120, 180, 240, 1100, 550, 770, and 60
         // and 360 follow after the iRacun columns.
         stmt.setInt(23,   Fun.Str2Int(w_kanta120.getText().trim()));
         stmt.setInt(24,   Fun.Str2Int(w_kanta180.getText().trim()));
         stmt.setInt(25,   Fun.Str2Int(w_kanta240.getText().trim()));
         stmt.setInt(26,   Fun.Str2Int(w_kanta1100.getText().trim()));
         stmt.setInt(27,   Fun.Str2Int(w_kanta550.getText().trim()));
         stmt.setInt(28,   Fun.Str2Int(w_kanta770.getText().trim()));
		 // The iRacun check box is stored as the integer 1 or 0.
		 if (iracun.isSelected())
		 {
		 	stmt.setInt(29,   1);			//1 = da iracun
		 }
		 else
		 {
		 	stmt.setInt(29,   0);			//0 = ne iracun
		 }
		 // The OIB text is stored even when iRacun is not ticked, in which case it may be empty.
		 stmt.setString(30,	  w_iracun_oib.getText().trim());
         stmt.setInt(31,   Fun.Str2Int(w_kanta60.getText().trim()));
         stmt.setInt(32,   Fun.Str2Int(w_kanta360.getText().trim()));

		 if (wkompost.isSelected())
		 {
		 	stmt.setInt(33,   1);		//0 = ne kompost, 1 = da kompost
		 }
		 else
			stmt.setInt(33,	  0);		//0 = ne kompost, 1 = da kompost

		 // Runs inside the transaction the OK listener opened, so nothing is permanent until the
		 // listener commits.
		 stmt.executeUpdate();
         stmt.close();
         
         //Pamti nove vrijednosti naziva objekta, ulice i mjesta
         MyNeuron.Tnazobj(con, Cnazobj.getText(),  Integer.parseInt(p_poduzece));
         MyNeuron.Tulica(con,  Culica.getText(),   Integer.parseInt(p_poduzece), Integer.parseInt(p_trgovina));                          
         MyNeuron.Tfmjesto(con, Cmjesto.getText(), Integer.parseInt(p_poduzece));

         
         // Writes an audit entry built from the operating-system user name, Fun.getIP and the key
         // field values.
         Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,  
         			"FU: InsertObjekt", 
         							    System.getProperty("user.name") + "@" + Fun.getIP()+ "  je dodao novi objekt: " + 
                                        "  partner = " + w_sifpart.getText().trim() + 
                                        "  brojobj = " + w_brojobj.getText().trim() +
                                        "  nazobj = " + Cnazobj.getText().trim() +
                                        "  ulica = " + Culica.getText().trim() +
                                        "  mjesto = " + Cmjesto.getText().trim() +
                                        "  datum = " + w_od.getText().trim() +
                                        "  clanova = " + w_brocladom.getText().trim() +
                                        "  kreveta = " + w_brkreveta.getText().trim() +
                                        "  kvadratura = " + w_m2.getText().trim() +
                                        "  iracun = " + iracun.isSelected() +
                                        "  kompost = " + wkompost.isSelected() +
                                        "  iracu_oib = " + w_iracun_oib.getText().trim());
         // Success resets the status colour to green, possibly undoing an earlier red OIB message,
         // and then locks the inputs.
         poruka.setForeground(Color.green.darker());              
         poruka.setText("Podaci dodani");
         protect_all_input_fields(); 
         return true;
      }
      catch (Exception  sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         Fun.ErrDialog(null, sqle.getLocalizedMessage());
         return false;
      }
   }
   
   
   /**
    * The signature takes a parent form besides args, so it is not the standard JVM entry point and
    * must be called from code, which builds the frame and makes it visible.
    */
   public static void main(String[] args, Fu02p02 prnt) throws ParseException
   {
      JFrame frame = new Fu02p02_1(args, prnt);
      frame.setVisible(true);
   }

} // END CLASS
