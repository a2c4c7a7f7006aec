/*
 * Shows and saves the header of one existing goods receipt, stored as the tprimka rows sharing
 * poduzece, godina, brodok and veza. The constructor takes the session values and the document
 * keys from args, loads settings through IniXml, opens the one JDBC connection held in con, and
 * reads the tchk flag into w_dali_konsum. It then builds the form and a read-only item table and,
 * when a document number was passed, fills both through citaj_podatke. Pressing OK, or leaving the
 * price field, runs the checks in ctrl_all and then ins_data and upd_stavka inside a single
 * transaction, unless p_prenos marks the document as locked. Closing the window compares the
 * control sum with the item total in the database and closes con.
 */
package hr.obradex.ok.ok25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Pretpor_Combo;
import hr.obradex.util.TartikliNOK_Combo;
import hr.obradex.util.Tkis_Combo;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * All the real event handling is done by anonymous listeners created in the constructor; the
 * frame's own actionPerformed from ActionListener is empty.
 */
public class Ok25p01_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String w_prghelp = "Ok25p01_2";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";

	public String pdfDirectory = "";
	
	/**
	 * JDBC settings read from IniXml.opcije in the constructor; any key that is absent comes back
	 * as "N/A".
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for w_datdok and w_datupl. It is overwritten from the INI key dateFormat with
	 * dd/MM/yyyy as the default, and upd_stavka reads the day, month and year back by fixed
	 * character positions.
	 */
	String  dateFormat = "";
	/**
	 * The single connection used by every query, by the OK transaction and by the close check;
	 * windowClosing closes it and nothing in this class reopens it.
	 */
	public  Connection    con;

	/**
	 * Session values copied from args[0..6]; the numeric ones are parsed with Integer.parseInt
	 * each time they are bound into a query.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	/**
	 * Keys of the document being edited, taken from args[7] and args[8]; 0 means no document is
	 * loaded and citaj_podatke is not called.
	 */
	public int p_brodok      = 0 ;
	public int p_veza        = 0 ;
	public int w_stavka      = 0 ;
	public int wmjezad       = 0 ;
	public String p_datumk   = "";
	String stdateFormat  =  "dd.MM.yyyy" ;
	
	public static JComponent p_artikal;
	
	/**
	 * poruka is the status line, dark green after a successful save and red for refusals; linija
	 * and linija1 are the horizontal rules used as layout anchors.
	 */
	JLabel poruka,linija,linija1;
	
	public String  werrmsg = ""  ;
	
	public JFormattedTextField w_brodok,w_datdok,w_veza,w_sifpart,w_sifkis;
	public JFormattedTextField w_redbr,w_sifart,w_kolicina,w_cijena,w_prenos;
	public JFormattedTextField w_dokument,w_datupl,w_tipupl;
	public JFormattedTextField w_iznospdv,w_odbipdv,w_vrprom,w_konsum,w_jm;
	JTextArea w_komentar;

	public JFrame frame ;

/**
 * Set by citaj_podatke to the prenos value of the last row read. Any value above 0 makes the
 * header fields read-only, and ins_data then refuses to save.
 */
public int p_prenos = 0;
	public Tpartner_Combo Csifpart ;
	public TartikliNOK_Combo Tsifart ;
public Tkis_Combo        Csifkis ;
	public Pretpor_Combo     Cpretpor ;
	
/**
 * The calling frame; the delete handler checks it against null, while the refresh itself goes
 * through the static Ok25p01.pomrefresh.
 */
Ok25p01       parent = null;
Ok25p01_2     f1 = null;    

private JTable  jt;

/**
 * Number of table rows that getFileStats preallocates, and the upper bound scanned by
 * citaj_broj_stavke; a redbr above 999 would fall outside the table.
 */
public int      wbrojac          = 999;
public String   w_nazart = "";
/**
 * During loading this holds the redbr of the current row; after citaj_podatke it is the last redbr
 * plus one.
 */
public int      w_broj_stavke    = 0 ;
public int      insert_brojobr   = 0 ;
public int      w_ispravak       = 0 ;
/**
 * Copied from the fifth column of the matching tchk row by read_chk; the value 1 turns on the
 * control-sum check when the window closes.
 */
public int      w_dali_konsum    = 0 ;
   /**
    * Final field assigned once in the constructor so that the focus listener on w_cijena can call
    * wok.doClick().
    */
   final JButton wok ; 

// naslovi kolona u listi stavaka
 String[] titles  = {"Red.br","Šifra","Naziv artikla","Količina","Cijena" };


//-----------------------------------------------------------------
public Ok25p01_2(String[] args, Ok25p01 prnt) throws ParseException {
	

	          
    // args must hold at least seven entries, because indexes 0 to 6 are read outside any try block
    // and a shorter array throws out of the constructor.
    super.setTitle("Mijenjanje glave primke");

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    dateFormat = "dd/MM/yyyy";
    f1 = this;
    parent = prnt; 

    try {
    // If entry 7 or 8 is missing or not numeric, both keys fall back to 0, so the form opens empty
    // and no rows are read.
    p_brodok   = Integer.parseInt(args[7]);
    p_veza     = Integer.parseInt(args[8]);
    } catch (Exception ep) 
    	{
     p_brodok = 0 ;
     p_veza   = 0 ;
    	}   
    
    // A failure to load the INI file is only printed, and construction continues with whatever
    // IniXml.opcije then returns.
    try { IniXml.IniXml(); } catch (Exception ep) {
    	ep.printStackTrace();
    } 
    
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    try { 
          String databaseDriverName = dbDriver ;
          // When the driver cannot be loaded or the connection fails, con stays null; the later
          // queries then fail inside their own catch blocks, which print the exception.
          Class.forName(databaseDriverName).newInstance();
          con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         } 

     // Runs before any UI is built, so w_dali_konsum is already known by the time the window can
     // be closed.
     read_chk(); 


    // set size of main frame
    setSize(800, 600);
    
    Fun.center(this); 

    // close connection on close
    addWindowListener(new WindowAdapter() {
	// izlazak iz frejma
   // ********************************************************************
   public void windowClosing(WindowEvent e) {
	   // a1 is the control sum typed into or loaded into w_konsum, and a2 is the item total
	   // recomputed from the database.
	   double a1 = 0 , a2 = 0 ;
	// iznos stavki . . .	    		 
	 try {
	       // Sums kolicina * cijena over all rows of the current document; the keys come from the
	       // read-only w_brodok and w_veza fields rather than from p_brodok and p_veza.
	       String sql = 
			" select    sum(t1.kolicina * t1.cijena) as iznos " +
			" from tprimka t1 " +
		    " where         t1.poduzece =  ? " +
		    "  and   t1.godina   =  ? " +
		    "  and   t1.brodok   =  ? " +
		    "  and   t1.veza     =  ? ";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		    stmt_read.setInt(2, Integer.parseInt(p_godina));
		    stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
		    stmt_read.setInt(4, Integer.parseInt(w_veza.getText().trim()));
	       ResultSet rs = stmt_read.executeQuery();
	         // Over zero matching rows SUM still returns one row holding NULL, and getDouble turns
	         // that into 0, so a2 is 0.
	         if (rs.next()) { a2 =  rs.getDouble("iznos");	}
	         rs.close();    stmt_read.close();

		   } catch (Exception sqle) {
	   	   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	       }

	   // Called on every close, before the comparison below and before con is closed.
	   Ok25p01.pomrefresh();  

	 // The dialog appears only when w_dali_konsum is 1, and it compares the two doubles exactly;
	 // closing the window proceeds whatever the result.
	 a1 = MyDouble.parseDouble( w_konsum.getText());
// usporedba kontrolne sume i iznosa artikala  . . .
  
  if (a1 != a2 && w_dali_konsum == 1 )
      Fun.ErrDialog(null,
      Fun.Convert( "Kontrolna suma ne odgovara sumi unešenih stavaka !!") );
	       // Closing the connection here ends every later database use by this frame.
	       try {
	           con.close();
	            } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	       }
	     }
	});
    // ********************************************************************


    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Grouping is switched off, so integers format without separators, for example 12345 gives
    // "12345".
    cijeli_brojevi.setGroupingUsed(false);
    
    	DecimalFormat f_brdok     = new DecimalFormat("#####0");
    	DecimalFormat f_veza      = new DecimalFormat("#######0");
    	DecimalFormat f_sifpart   = new DecimalFormat("#####0");
    	DecimalFormat f_sifkis    = new DecimalFormat("###0");
    	DecimalFormat f_redbr     = new DecimalFormat("##0");
    	DecimalFormat f_sifart    = new DecimalFormat("#####0");
    	// Amount patterns group digits by three and always show two decimals; with '.' and ',' as
    	// the symbols, 1234.5 displays as 1,234.50. The actual symbols depend on the default
    	// locale.
    	DecimalFormat f_kolicina  = new DecimalFormat(",###,###,##0.00");
    	DecimalFormat f_cijena    = new DecimalFormat(",###,###,##0.00");
    	DecimalFormat f_prenos    = new DecimalFormat("0");
    	// Each '*' accepts any single character, giving ten positions. An empty value shows as
    	// placeholders, which is why ctrl_all trims the text before its required check.
    	MaskFormatter f_dokument  = new MaskFormatter("**********");
    	DecimalFormat f_tipupl    = new DecimalFormat("0");
    	DecimalFormat f_iznospdv  = new DecimalFormat(",###,###,##0.00");
    	DecimalFormat f_odbipdv   = new DecimalFormat(",###,###,##0.00");
    	DecimalFormat f_vrprom    = new DecimalFormat("#0");
    	DecimalFormat f_konsum    = new DecimalFormat(",###,###,##0.00");
    	// Three-character unit-of-measure field, which is made read-only further down.
    	MaskFormatter f_jm        = new MaskFormatter("***");
    	
    	w_brodok    = new JFormattedTextField(f_brdok);
    	// Both date fields use the pattern loaded from the INI file, so the text that upd_stavka
    	// slices must follow that pattern.
    	w_datdok    = new JFormattedTextField (new SimpleDateFormat(dateFormat));
    	w_veza      = new JFormattedTextField(f_veza);
    	w_sifpart   = new JFormattedTextField(f_sifpart);
    	w_sifkis    = new JFormattedTextField(f_sifkis);
    	w_redbr     = new JFormattedTextField(f_redbr);
    	w_sifart    = new JFormattedTextField(f_sifart);
    	w_kolicina  = new JFormattedTextField(f_kolicina);
    	w_cijena    = new JFormattedTextField(f_cijena);
    	w_prenos    = new JFormattedTextField(f_prenos);
    	w_dokument  = new JFormattedTextField(f_dokument);
    	w_datupl    = new JFormattedTextField (new SimpleDateFormat(dateFormat));
    	w_tipupl    = new JFormattedTextField(f_tipupl);
    	w_iznospdv  = new JFormattedTextField(f_iznospdv);
    	w_odbipdv   = new JFormattedTextField(f_odbipdv);
     	w_vrprom    = new JFormattedTextField(f_vrprom);
    	w_konsum    = new JFormattedTextField(f_konsum);
    	w_jm        = new JFormattedTextField(f_jm);
    	

        // Defaults before any load: zeros, empty strings and the current date. Every field has a
        // value so that its getText returns parseable text.
        w_brodok.setValue(new Integer(0));
        w_datdok.setValue(new Date());
        w_veza.setValue(new Integer(0));
        w_sifpart.setValue(new Integer(0));
        w_sifkis.setValue(new Integer(0));
        w_redbr.setValue(new Integer(0));
        w_sifart.setValue(new Integer(0));
        w_kolicina.setValue(new Double(0));
        w_cijena.setValue(new Double(0));
        w_prenos.setValue(new Integer(0));
        w_dokument.setValue(new String(""));
        w_datupl.setValue(new Date());
        w_tipupl.setValue(new Integer(0));
        w_iznospdv.setValue(new Double(0));
        w_odbipdv.setValue(new Double(0));
        w_vrprom.setValue(new Integer(0));
        w_konsum.setValue(new Double(0));
        w_jm.setValue(new String(""));
        


    // The combos are bound to their code fields and take the company (and year, for articles) as
    // filters.
    Csifpart    = new Tpartner_Combo(w_sifpart,15,p_poduzece);  
    Tsifart     = new TartikliNOK_Combo(w_sifart,25,p_poduzece,p_godina);
    Csifkis     = new Tkis_Combo(w_sifkis,15,Integer.parseInt(p_poduzece));
    // The tip predporeza combo is tied to w_vrprom; ctrl_all later accepts only the codes 1 to 4
    // in that field.
    Pretpor_Combo Cpretpor = new Pretpor_Combo(w_vrprom,25,Integer.parseInt(p_poduzece));    

    // Object to show as labels
    JLabel l_brodok     = new JLabel(Fun.Convert( "Redni broj"));
    JLabel l_datdok     = new JLabel(Fun.Convert( "Datum dokumenta"));
    JLabel l_veza       = new JLabel(Fun.Convert( "Veza"));
    JLabel l_sifpart    = new JLabel(Fun.Convert( "Dobavljač"));
    JLabel l_sifkis     = new JLabel(Fun.Convert( "K. isprava"));
    JLabel l_redbr      = new JLabel(Fun.Convert( "Red.br."));
    JLabel l_sifart     = new JLabel(Fun.Convert( "Artikal"));
    JLabel l_kolicina   = new JLabel(Fun.Convert( "Količina"));
    JLabel l_cijena     = new JLabel(Fun.Convert( "Cijena"));
    JLabel l_dokument   = new JLabel(Fun.Convert( "Broj dokumenta"));
    JLabel l_iznospdv   = new JLabel(Fun.Convert( "PDV bez odbitka"));
    JLabel l_odbipdv    = new JLabel(Fun.Convert( "PDV za odbiti"));
    JLabel l_vrprom     = new JLabel(Fun.Convert( "Tip predporeza"));
    JLabel l_konsum     = new JLabel(Fun.Convert( "Kontrolna suma"));
    

    l_brodok.setLabelFor(w_brodok);
    l_datdok.setLabelFor(w_datdok);
    l_veza.setLabelFor(w_veza);
    l_sifpart.setLabelFor(w_sifpart);
    l_sifkis.setLabelFor(w_sifkis);
    l_redbr.setLabelFor(w_redbr);
    l_sifart.setLabelFor(w_sifart);
    l_kolicina.setLabelFor(w_kolicina);
    l_cijena.setLabelFor(w_cijena);
    l_dokument.setLabelFor(w_dokument);
    l_iznospdv.setLabelFor(w_iznospdv);
    l_odbipdv.setLabelFor(w_odbipdv);
    l_vrprom.setLabelFor(w_vrprom);
    l_konsum.setLabelFor(w_konsum);
    
    w_brodok.setToolTipText(Fun.Convert("Redni broj"));
    w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
    w_veza.setToolTipText(Fun.Convert("Veza"));
    w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
    w_sifkis.setToolTipText(Fun.Convert("K. isprava"));
    w_redbr.setToolTipText(Fun.Convert("Red.br."));
    w_sifart.setToolTipText(Fun.Convert("Artikal"));
    w_kolicina.setToolTipText(Fun.Convert("Količina"));
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
    w_dokument.setToolTipText(Fun.Convert("Broj dokumenta"));
    w_iznospdv.setToolTipText(Fun.Convert("PDV bez odbitka"));
    w_odbipdv.setToolTipText(Fun.Convert("PDV za odbiti"));
    w_vrprom.setToolTipText(Fun.Convert("Tip predporeza"));
    w_konsum.setToolTipText(Fun.Convert("Kontrolna suma"));
    w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

    // Document number and veza identify the rows that the update targets, so they cannot be
    // edited; the focus listeners below also move focus away from them.
    w_jm.setEditable(false);
    w_brodok.setEditable(false);
    w_veza.setEditable(false);
    
    w_brodok.setColumns(5);
    w_datdok.setColumns(6);
    w_veza.setColumns(6);
    w_sifpart.setColumns(5);
    w_sifkis.setColumns(3);
    w_redbr.setColumns(3);
    w_sifart.setColumns(5);
    w_kolicina.setColumns(7);
    w_cijena.setColumns(7);
    w_dokument.setColumns(8);
    w_iznospdv.setColumns(8);
    w_odbipdv.setColumns(8);
    w_vrprom.setColumns(1);
    w_konsum.setColumns(10);
    w_jm.setColumns(3);

    poruka  = new JLabel(" ");

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    
    linija  = new JLabel("_______________________________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());

    linija1  = new JLabel("_______________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());

    
	// Any focus reaching the read-only w_brodok or w_veza is passed on to w_dokument, so tabbing
	// never stops on the key fields.
	w_brodok.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
        w_dokument.requestFocus();
	               
            }
      });
    
	w_veza.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
           w_dokument.requestFocus();
	               
            }
      });

    // getFileStats gives 999 blank rows. JTable takes its column count from titles, so only the
    // first five of the eight slots per row are shown.
    Object[][] stats = getFileStats();
    jt = new JTable(stats, titles) {
        // Cells are display only; citaj_podatke writes them through setValueAt.
        public boolean isCellEditable(int rowIndex, int mColIndex) {
            return false;
        }
    }; 
    
    	// With auto-resize off, the preferred widths set below hold exactly and a horizontal
    	// scroll bar appears when the columns are wider than the pane.
    	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    	jt.setSelectionBackground(new Color(221,255,242));
    	jt.setRowSelectionAllowed(false);
    	jt.setColumnSelectionAllowed(false);
    	jt.setCellSelectionEnabled(true);
    	
    	Font pomfont = new Font ("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
    	
    	// One multi-line renderer instance is shared by every column header.
    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    	
    	Enumeration enum1 = jt.getColumnModel().getColumns();
    	while (enum1.hasMoreElements()) {
    	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    	}
    	
        // Set column widths
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(100);
        jt.getColumnModel().getColumn(2).setPreferredWidth(370);
        jt.getColumnModel().getColumn(3).setPreferredWidth(100);
        jt.getColumnModel().getColumn(4).setPreferredWidth(100);
        
      // formati za prikaz u listi
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        
       	DefaultTableCellRenderer right = new DefaultTableCellRenderer();
       	right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
       	DefaultTableCellRenderer left = new DefaultTableCellRenderer();
       	left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
       	DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
       	centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

        	TableColumn c0 = (TableColumn) jt.getColumnModel().getColumn(0); 
        	c0.setCellRenderer(right); // rb 
        	TableColumn c1 = (TableColumn) jt.getColumnModel().getColumn(1); 
        	c1.setCellRenderer(right); // sifra
        	TableColumn c2 = (TableColumn) jt.getColumnModel().getColumn(2); 
        	c2.setCellRenderer(left); // naziv artikla
        	TableColumn c3 = (TableColumn) jt.getColumnModel().getColumn(3); 
        	// DecimalRenderer casts each cell to Double, which holds because getFileStats and
        	// citaj_podatke put only Double values into columns 3 and 4.
        	c3.setCellRenderer(new DecimalRenderer(kune)); // kolicina
        	TableColumn c4 = (TableColumn) jt.getColumnModel().getColumn(4); 
        	c4.setCellRenderer(new DecimalRenderer(kune)); // cijena

        	JScrollPane jsp    = new JScrollPane(jt);
      	
      	
        // Gumbi
        JPanel     textControlsPane = new JPanel();
      	 // Buttons are final locals so the anonymous listeners can reference them.
      	 wok                    = new JButton("OK");
        final JButton wispravak   = new JButton("Ispravak");
        final JButton wbrisanje   = new JButton("Brisanje");
        final JButton wstavka     = new JButton("Stavka");
        final JButton wstampa     = new JButton("Štampa");
        JButton wcancel           = new JButton(Fun.Convert("Clear"));
        JButton whelp             = new JButton(Fun.Convert("Pomo}"));
     
 		wok.setMnemonic(KeyEvent.VK_O);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wbrisanje.setMnemonic(KeyEvent.VK_B);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
               
// listeneri
        wok.addActionListener(new ActionListener()  
         {
           public void actionPerformed(ActionEvent e) 
           {
        	   // OK runs ctrl_all first and touches the database only when every check passes,
        	   // wrapping the save in a manual transaction.
        	   poruka.setText(" ");  
           	if(  ctrl_all())
              {
            	 poruka.setText(" ");  
           		try {
           		     con.setAutoCommit(false);
           		     // A false result from ins_data is turned into an exception so that the
           		     // rollback branch shows the error dialog; ins_data has already set its own
           		     // status text.
           		     if (! ins_data() )
           		      throw  
           		           new Exception(" Greska kod dodavanja  !!");
         		         con.commit();
           		     } catch (Exception sqle) 
                    {
                        try {
                   	     con.rollback();
                   	     con.setAutoCommit(true);
                   	    System.out.println("rollback");
                   	    Fun.ErrDialog(null, 
                   	    sqle.getLocalizedMessage() );
                   	       } catch (Exception e1) {  }
                     }
                  // Auto-commit is restored after both success and failure, so other queries on
                  // con run unwrapped again.
                  try { con.setAutoCommit(true);	 }
                  catch (Exception e1) { }
           		
           		}
                       
           }
         }); 
        
//---------------
        wispravak.addActionListener(new ActionListener()  
        {
          public void actionPerformed(ActionEvent e) 
          {
        	  // The Ispravak button only clears the status line.
        	  poruka.setText(" ");  
           }
        }); 
        
        wbrisanje.addActionListener(new ActionListener() {
     	  public void actionPerformed(ActionEvent e) 
           {
        	  poruka.setText(" ");  
        	try {  
        	  // A zero article code shows the red hint. Non-numeric text in w_sifart throws here
        	  // and lands in the outer catch, which prints it.
        	  if (Integer.parseInt( w_sifart.getText().trim()) == 0 )
      		{
      		 poruka.setForeground(Color.red);
      		 poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! ")); 
      		}
      		else
      		 if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?")))
      		  {
            		try {
            		     con.setAutoCommit(false);
          		      con.commit();
          		      // The refresh runs only when an owning Ok25p01 frame was passed in.
          		      if (parent != null)   Ok25p01.pomrefresh();  
          		     } catch (Exception sqle) 
                  {
                      try {
                 	     con.rollback();
                 	     con.setAutoCommit(true);
                 	    System.out.println("rollback");
                 	    Fun.ErrDialog(null, 
                 	    sqle.getLocalizedMessage() );
                 	       } catch (Exception e1) {  }
                   }
                try { con.setAutoCommit(true);	 }
                catch (Exception e1) { }
      		  }  // brisanje
        	  
        	} catch (Exception ep ) 
        	{ 
        		ep.printStackTrace();
        	}
           }
         }); 
        
        wstavka.addActionListener(new ActionListener() {
       	  public void actionPerformed(ActionEvent e) 
         {
        	  poruka.setText(" ");  
        	  // Which branch runs depends on w_veza being editable, and the constructor makes it
        	  // read-only.
        	  if (! w_veza.isEditable() )
                  {
        		  // par follows the same order as this frame's own args: company, level,
        		  // warehouse, shop, year, status, operator, then two more values.
        		  String par[] = {"","","","","","","","","" } ;
        		 	par[0] = p_poduzece ;
        		 	par[1] = p_nivo ;
        		 	par[2] = p_skladiste ;
        		 	par[3] = p_trgovina ;
        		 	par[4] = p_godina ; 
        		 	par[5] = p_status ;
        		 	par[6] = "Ok25p01_3";
   	       	try {
   	  		 	par[6] = p_operater ;
   	   		 	par[7] = "0" ;
   	   		 	par[8] = "" ;    	   		 	
        		             
   	  	        poruka.setForeground(Color.red);
              	poruka.setText(Fun.Convert(" ")); 
              	
        	       } catch (Exception ep)  { ep.printStackTrace();
        	        } 
        		 poruka.setText(" ");  
        		                  }
              else
         poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
         }
        }); 
        
        wstampa.addActionListener(new ActionListener() {
     	  public void actionPerformed(ActionEvent A) 
           {
     		// Print arguments: the first six session values, the operator at index 6 (which
     		// replaces the program name stored there first), the document number at both 7 and 8,
     		// and "0" at 9.
     		String par[] = {"","","","","","","","","","","","","" } ;
     	 	par[0] = p_poduzece ;
     	 	par[1] = p_nivo ;
     	 	par[2] = p_skladiste ;
     	 	par[3] = p_trgovina ;
     	 	par[4] = p_godina ; 
     	 	par[5] = p_status ;
     	 	par[6] = "Ok25p01_2";
        try {
     	 	par[6] = p_operater ;
     	 	par[7] = w_brodok.getText().trim() ;
     	 	par[8] = w_brodok.getText().trim() ;
     	 	par[9] = "0" ;
            // A zero document number only shows a hint; an empty field makes parseInt throw, and
            // the catch prints the exception.
            if (Integer.parseInt(w_brodok.getText().trim())==0)
            {
               poruka.setForeground(Color.red);
              	poruka.setText(Fun.Convert("A da prvo napravimo dokument??")); 
            }  
            else
            {
            	// Opens the print program with the arguments built above, while this frame stays
            	// open.
            	Ok25p01_100.main(par);
               poruka.setForeground(Color.red);
              	poruka.setText(Fun.Convert("")); 
            }
          } catch (Exception ep)  { ep.printStackTrace();
			 } 
           }
         }); 
     
         wcancel.addActionListener(new ActionListener() {
        	  public void actionPerformed(ActionEvent e)
             {  
             }
            });     
        
        whelp.addActionListener(new ActionListener() {
       	  public void actionPerformed(ActionEvent A) 
          {
         // Builds the help path from helpDirectory and w_prghelp, for example
         // helpDirectory/Ok25p01_2.pdf, and passes it to Fun.run.
         String  ppp[] = {
         		    helpDirectory+"/"+w_prghelp+".pdf"
              } ;
          try {          
  		            Fun.run(ppp);       
               } catch (Exception e)    {
                 e.printStackTrace();
               }                   
            }
           });     
        
        w_cijena.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
			     // Leaving the price field fires the same path as OK, so the checks and the save
			     // can run on a plain focus change.
			     wok.doClick();
					}
			    });
        
   // poruka sits in its own 590x20 panel so it keeps one line of space even when its text is
   // blank.
   JPanel por = new JPanel();
   por.setLayout(new GridLayout()); 		
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));
   
    			     // Each entry ties one edge of a named component to an edge of another
    			     // component or of the form, plus an offset. The names must match those given
    			     // to add() below, or the constraint has nothing to attach to.
    			     String[] constraints = {
                     /*labele i tekstualna polja*/
                     "l_brodok.top=form.top+15" , "l_brodok.left=linija.left"
                   , "w_brodok.top=l_brodok.top", "w_brodok.left=w_dokument.left"
                   , "l_veza.top=l_brodok.top" ,  "l_veza.left=l_datdok.left"
                   , "w_veza.top=l_veza.top", "w_veza.left=w_datdok.left"
                   
                   , "linija1.top=l_brodok.bottom", "linija1.hcenter=form.hcenter"	 
                   
                   , "l_dokument.top=linija1.bottom+10"    , "l_dokument.left=linija1.left"
                   , "w_dokument.top=l_dokument.top" , "w_dokument.left=l_dokument.right+20"
                   
                   , "l_datdok.top=l_dokument.top"    , "l_datdok.left=w_dokument.right+20"
                   , "w_datdok.top=l_dokument.top" , "w_datdok.left=l_datdok.right+20"
  
                   , "l_sifpart.top=l_datdok.bottom+10", "l_sifpart.left=linija1.left"
                   , "w_sifpart.top=l_sifpart.top", "w_sifpart.left=w_dokument.left"
                   , "Csifpart.top=l_sifpart.top" , "Csifpart.right=w_datdok.right"
                   
                   , "l_sifkis.top=l_sifpart.bottom+10", "l_sifkis.left=linija1.left"
                   , "w_sifkis.top=l_sifkis.top", "w_sifkis.left=w_dokument.left"
                   , "Csifkis.top=l_sifkis.top" , "Csifkis.right=w_datdok.right"

                   , "l_vrprom.top=l_sifkis.bottom+10", "l_vrprom.left=linija1.left"
                   , "w_vrprom.top=l_vrprom.top", "w_vrprom.left=w_dokument.left"
                   , "Cpretpor.top=l_vrprom.top" , "Cpretpor.right=w_datdok.right"
                   
                   , "l_konsum.top=l_vrprom.top", "l_konsum.right=w_konsum.left-20"
                   , "w_konsum.top=l_konsum.top", "w_konsum.right=linija1.right"
                   
                   , "l_odbipdv.top=l_konsum.bottom+10" , "l_odbipdv.left=linija1.left"
                   , "w_odbipdv.top=l_odbipdv.top", "w_odbipdv.left=w_dokument.left"
                   , "l_iznospdv.top=l_odbipdv.top" , "l_iznospdv.left=w_odbipdv.right+15"
                   , "w_iznospdv.top=l_iznospdv.top", "w_iznospdv.right=w_datdok.right"
                  
                   , "linija.top=l_odbipdv.bottom", "linija.hcenter=form.hcenter"	 
                                    
                   , "l_sifart.top=linija.top+30" ,  "l_sifart.left=linija.left"
                   , "w_sifart.top=l_sifart.top", "w_sifart.left=l_sifart.right+10"
                   , "Tsifart.top=l_sifart.top"  , "Tsifart.left=w_sifart.right+10"
                   
                   , "w_jm.top=l_sifart.top" , "w_jm.left=Tsifart.right+10"
                  
                   , "l_kolicina.top=l_sifart.top" ,  "l_kolicina.left=w_jm.right+33"
                   , "w_kolicina.top=l_sifart.top", "w_kolicina.left=l_kolicina.right+10"

                   , "l_cijena.top=l_sifart.top" ,  "l_cijena.left=w_kolicina.right+33"
                   , "w_cijena.top=l_sifart.top", "w_cijena.left=l_cijena.right+10"

                   , "jsp.top=l_kolicina.bottom+20" , "jsp.left=form.left"
                   , "jsp.right=form.right" , "jsp.bottom=por.top-10"
                   , "por.bottom=wcancel.top-4",  "por.hcenter=form.hcenter"
                   
                   , "wok.bottom=form.bottom-8", "wok.left=form.left+200"
                  
                   , "wispravak.bottom=form.bottom-8", "wispravak.top=wok.top"
                   , "wispravak.left=wok.right+4"
                   
                   , "wbrisanje.bottom=form.bottom-8", "wbrisanje.top=wok.top"
                   , "wbrisanje.left=wispravak.right+4"
                   
                   , "wstampa.bottom=form.bottom-8", "wstampa.top=wbrisanje.top"
                   , "wstampa.left=wbrisanje.right+4"

                   , "wcancel.bottom=wok.bottom" , "wcancel.top=wok.top"
                   , "wcancel.left=wstampa.right+4"
                   
                   , "whelp.bottom=wcancel.bottom" , "whelp.top=wcancel.top"
                   , "whelp.left=wcancel.right+4"

               };
               
               // Apply layout and add components . . .
               XmFormLayout mfm = new XmFormLayout(constraints); 
               // Debug output of the form layout stays off.
               mfm.setDebug(false);
               textControlsPane.setLayout(mfm);
               textControlsPane.setPreferredSize(new Dimension(300,300));
               
               // These string keys are the names that the constraint array refers to.
               textControlsPane.add("l_brodok",l_brodok);
               textControlsPane.add("w_brodok",w_brodok);
               textControlsPane.add("l_veza",l_veza);
               textControlsPane.add("w_veza",w_veza);            
               textControlsPane.add("l_dokument",l_dokument);
               textControlsPane.add("w_dokument",w_dokument);
               textControlsPane.add("l_datdok",l_datdok);
               textControlsPane.add("w_datdok",w_datdok);
               textControlsPane.add("l_sifpart",l_sifpart);
               textControlsPane.add("w_sifpart",w_sifpart);
               textControlsPane.add("Csifpart",Csifpart);
               textControlsPane.add("l_sifkis",l_sifkis);
               textControlsPane.add("w_sifkis",w_sifkis);
               textControlsPane.add("Csifkis",Csifkis);
               textControlsPane.add("l_konsum",l_konsum);
               textControlsPane.add("w_konsum",w_konsum);  
               textControlsPane.add("l_odbipdv",l_odbipdv);
               textControlsPane.add("w_odbipdv",w_odbipdv);
               textControlsPane.add("l_iznospdv",l_iznospdv);
               textControlsPane.add("w_iznospdv",w_iznospdv);             
               textControlsPane.add("l_vrprom",l_vrprom);
               textControlsPane.add("w_vrprom",w_vrprom);
               textControlsPane.add("Cpretpor",Cpretpor);
               textControlsPane.add("linija",linija);
               textControlsPane.add("linija1",linija1);

               textControlsPane.add("l_sifart",l_sifart);
               textControlsPane.add("w_sifart",w_sifart);
               textControlsPane.add("Tsifart",Tsifart);
               textControlsPane.add("w_jm",w_jm);
                                 
               textControlsPane.add("l_kolicina",l_kolicina);
               textControlsPane.add("w_kolicina",w_kolicina);
               textControlsPane.add("l_cijena",l_cijena);
               textControlsPane.add("w_cijena",w_cijena);               
          
               textControlsPane.add("jsp",jsp);
               textControlsPane.add("por",por);
               textControlsPane.add("wcancel",wcancel);
               textControlsPane.add("whelp",whelp);
               textControlsPane.add("wok",wok);
               textControlsPane.add("wstampa",wstampa);
               textControlsPane.add("wispravak",wispravak);
               textControlsPane.add("wbrisanje",wbrisanje);
               
               setContentPane(textControlsPane);

               
    // The table is still blank at this point, so row 0 fails the scan and w_broj_stavke becomes 1.
    citaj_broj_stavke();           
// ako se pravi ispravka    
  if (p_brodok > 0)
           {
  	// Only a positive document number loads data; the key fields are filled first because
  	// upd_stavka and windowClosing read the keys from them.
  	w_brodok.setValue(new Integer(p_brodok));  
  	w_veza.setValue (new Integer(p_veza)); 
  	// citaj_podatke overwrites w_broj_stavke and sets p_prenos, which controls whether the fields
  	// stay editable.
  	citaj_podatke();          
           }
 
  }
  //*************************************************************************************************************************

public void actionPerformed(ActionEvent e) {

}
 

// provjeravam podatke -------------------------

  private boolean ctrl_all()    {
              
	    // Text that is empty after trimming, including a mask showing only placeholders, counts as
	    // missing.
	    if(w_dokument.getText().trim().compareTo("") == 0)
	     {   w_dokument.requestFocus();
	         // The colour is not changed here, so this message keeps whatever colour poruka had
	         // last.
	         poruka.setText(Fun.Convert("Unos  je obavezan ! "));
	       return false;
	     }
	    
 // The checks run in a fixed order: document number, partner, accounting document, tip predporeza.
 // The first one that fails moves focus to its field and stops the rest.
 if(! ctrl_partner() ) { return false;}
 if(! ctrl_kis() ) { return false;}
              
 	    // Only 1, 2, 3 and 4 pass; for example 5 or 0 moves focus back to w_vrprom with the range
 	    // message.
 	    int ppp = Integer.parseInt(w_vrprom.getText().trim());          
 	    if(ppp < 1 || ppp > 4)
 	    {   w_vrprom.requestFocus();
 	        poruka.setText(Fun.Convert("Može samo 1,2,3 ili 4 ! "));
 	      return false;
 	    }
 	    else
              
              return true;
        
  }
  
// partner postoji ?    
  private boolean ctrl_partner(){
           // Passes when at least one tpartner row matches the code and the company; a database
           // error also returns false, but with no status message.
           try {
                   String sql =
 			 " select * from tpartner "  +
		         " where sifpart  = ? " +
		         "  and  poduzece = ? ";
			 // The code is parsed from the raw field text, so an empty field throws into the catch
			 // below and yields false.
			 PreparedStatement stmt_read = con.prepareStatement(sql) ;
			 stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			 stmt_read.setInt(2, Integer.parseInt(p_poduzece));
                      ResultSet rs = stmt_read.executeQuery();
  		        if (rs.next())
  		         {}
  		        else
                    {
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
               } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
	        	}
  	 }
  	 
  // knjigovodstvena isprava postoji ?    
  private boolean ctrl_kis(){
           // Same existence check as ctrl_partner, made against tkis for the accounting document
           // code.
           try {
                   String sql =
 			 " select * from tkis "  +
		         " where sifkis = ? " +
		         "  and  poduzece = ? "  ;

			 PreparedStatement stmt_read = con.prepareStatement(sql) ;
			 stmt_read.setInt(1, Integer.parseInt(w_sifkis.getText().trim()));
			 stmt_read.setInt(2, Integer.parseInt(p_poduzece));
                      ResultSet rs = stmt_read.executeQuery();
  		        if (rs.next())
  		         {}
  		        else
                    {
  		           w_sifkis.requestFocus();
  		        poruka.setForeground(Color.red);
  		        poruka.setText(Fun.Convert("Knjigovodstvena isprava ne postoji ! ")); 
                            rs.close();
                            stmt_read.close();
                        return false;
                    } 
                   rs.close();
                   stmt_read.close();
                   return true; 
               } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
	        	}
  	 }
  	 
// snimam podatke  -----------------------------

private boolean  ins_data()
{
            try {
          	 // A document already marked through prenos is refused before any SQL runs, and the
          	 // false result makes the OK handler roll back.
          	 if (p_prenos > 0)
       	   {
	            poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
	            return false;
         	   }

                  // The header update is the only write performed here.
                  if(! upd_stavka() )
                   { return false;}
                   
                    // On success, focus goes back to the first editable header field.
                    w_dokument.requestFocus();
               return true;
                } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
             }
    }

// UPDate glave -------------------------------------------------------------------------------- 
private boolean upd_stavka(){
           try {
          	 // Writes the same header values onto every tprimka row that matches the four keys;
          	 // citaj_podatke reads them back only from the row with redbr 1.
          	 String sql = 
   			 " update  tprimka set " +

          	 " datdok    = ? , " +       	           
   	         " sifpart   = ? , " +
   	         " sifkis    = ?  , " +
   	         " dokument  = ? , " +
         	 " iznospdv  = ?  , " +
   	         " odbipdv   = ?  , " +
   	         " vrprom    = ?   " +
     		 
   		 " where             poduzece =  ? " +
   	     "  and   godina   =  ? " +
   	     "  AND   brodok   =  ? " +
	     "  AND   veza     =  ? " ;
   	 
 	// Postavljanje parametara . . .
 	        PreparedStatement stmt = 
 	          con.prepareStatement(sql);
 	        
 	      try {
         // Takes characters 0-1 as the day, 3-4 as the month and 6 onward as the year, and joins
         // them as yyyy-mm-dd for java.sql.Date.valueOf. Text in any other layout makes valueOf
         // throw, and the method returns false.
         String ddd = w_datdok.getText();
    	 String dday =   ddd.substring(0, 2);
    	 String dmonth = ddd.substring(3, 5);
    	 String dyear =  ddd.substring(6);
    	 String novi_datum = dyear+"-"+dmonth+"-"+dday;
	 stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
     } catch (Exception sqlf)  {
   	   System.out.println(sqlf);  
    return false;
     }

   	        stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
   	        stmt.setInt(3, Integer.parseInt(w_sifkis.getText().trim()));
   	        // The document number is stored as the raw field text, so it is not trimmed.
   	        stmt.setString(4, w_dokument.getText());
   	        // Amount fields go through MyDouble.parseDouble, while the code fields go through
   	        // Integer.parseInt.
   	        stmt.setDouble(5, MyDouble.parseDouble(w_iznospdv.getText().trim()));
   	        stmt.setDouble(6, MyDouble.parseDouble(w_odbipdv.getText().trim()));
   	        stmt.setInt(7, Integer.parseInt(w_vrprom.getText().trim()));
   	        stmt.setInt(8, Integer.parseInt(p_poduzece));
   	        stmt.setInt(9, Integer.parseInt(p_godina));
   	        // The keys come from the read-only fields that the constructor filled from p_brodok
   	        // and p_veza.
   	        stmt.setInt(10, Integer.parseInt(w_brodok.getText().trim()));
   	        stmt.setInt(11, Integer.parseInt(w_veza.getText().trim()));

   	    // na kraju zavrsava update . . .
   	  stmt.executeUpdate();
	  stmt.close();

      // The green status reports the save; the caller commits afterwards.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
        
   return true;  
           } catch (Exception sqle) 
           {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		 return false;
	        }  
    	}
  

// citam artikle -------------------------------------------------------------------------------- 
private boolean citaj_podatke(){
    
 try {

	    // The left join keeps tprimka rows that have no matching article, and ordering by redbr
	    // makes the last row read also the one that sets p_prenos.
	    String sql = 
	    " select    t1.datdok   ,   t1.sifpart  ,   t1.sifkis   ," +
		" t1.redbr    ,   t1.sifart   ,   t1.kolicina ," +
        " t1.cijena   ,   t1.prenos   ,   t1.dokument ," +
        " t1.datupl   ,   t1.tipupl   ,   t1.iznospdv ," +
        " t1.odbipdv  ,   t1.vrprom   ,   t2.nazart   ," +
	    " t2.jmjere   " +
	    " from tprimka t1 " + 
	    " left join tartikli_ok t2 on " +
	    "              t1.poduzece =  t2.poduzece " +
	    "         and  t1.godina   =  t2.godina  " +
	    "         and  t1.sifart   =  t2.sifart  " +
	    " where         t1.poduzece =  ? " +
	    "  and   t1.godina   =  ? " +
	    "  and   t1.brodok   =  ? " +
	    "  and   t1.veza     =  ? " +
	    " order by t1.redbr asc";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	    stmt_read.setInt(2, Integer.parseInt(p_godina));
	    // Uses the constructor's keys, not the field texts, so it reads the document that was
	    // passed in.
	    stmt_read.setInt(3, p_brodok);
	    stmt_read.setInt(4, p_veza);
	    ResultSet rs = stmt_read.executeQuery();
	    double pom_sum = 0;
	    // Reset before the loop, so when no rows match p_prenos stays 0 and the fields remain
	    // editable.
	    p_prenos = 0;
          while (rs.next())
          {
        	// redbr selects the table row, so redbr 1 goes to row 0 and gaps in the numbering
        	// leave blank rows. A redbr of 0 or above 999 throws, and the method returns false.
        	w_broj_stavke = rs.getInt("redbr");  	  
        	// Header fields are taken only from the row with redbr 1; without such a row they keep
        	// their defaults.
        	if (w_broj_stavke == 1)
        	 {  
          	   w_dokument.setValue(new String( rs.getString("dokument")));
 	         	    try {
         	    SimpleDateFormat datpom =
           	    new SimpleDateFormat("yyyy-MM-dd");
           	    // The date column is read as text and parsed as yyyy-MM-dd.
           	    w_datdok.setValue( datpom.parse(rs.getString("datdok")));
           	      } catch (Exception sqlf) 
           	  { 
           		// On a date that cannot be parsed w_datdok falls back to today's date.
           		w_datdok.setValue(new Date());
           	  }  
         	w_sifpart.setValue(new Integer(rs.getInt("sifpart")) );	
        	w_sifkis.setValue(new Integer(rs.getInt("sifkis")) );
         	w_odbipdv.setValue(new Double(rs.getDouble("odbipdv")) );
        	w_iznospdv.setValue(new Double(rs.getDouble("iznospdv")) );
          	w_vrprom.setValue(new Integer(rs.getInt("vrprom")) );       	
        	 }
        
        jt.setValueAt(new Integer(w_broj_stavke) , w_broj_stavke-1,0 ); 
        // When nazart is null because the left join found no article, an empty name is written
        // instead.
        jt.setValueAt(new Integer(rs.getInt("sifart")) , w_broj_stavke-1,1 ); 
        // A missing article in tartikli_ok gives a null nazart from the left join, shown as an
        // empty name.
        jt.setValueAt(rs.getString("nazart") == null ? "" : rs.getString("nazart"), w_broj_stavke-1,2); 
        jt.setValueAt(new Double(rs.getDouble("kolicina")), w_broj_stavke-1,3 );
        jt.setValueAt(new Double(rs.getDouble("cijena")), w_broj_stavke-1,4 ); 
        // Each row total is rounded to two decimals before it is added, for example 2.5 × 1.333 =
        // 3.3325 adds 3.33.
        pom_sum += Fun.round(rs.getDouble("cijena") * rs.getDouble("kolicina"),2);
        
        p_prenos = rs.getInt("prenos");
        
          }
          // The loaded control sum equals the rounded item total, and windowClosing compares it
          // with the database sum.
          w_konsum.setValue(new Double(pom_sum));
       // Everything is enabled first so that a document that is not locked is fully editable; the
       // block below then locks it again when p_prenos is above 0.
       w_dokument.setEditable(true);
       w_datdok.setEditable(true);
       w_sifpart.setEditable(true);
       w_sifkis.setEditable(true);
       w_odbipdv.setEditable(true);
       w_iznospdv.setEditable(true);
       w_vrprom.setEditable(true);
       w_konsum.setEditable(true);
       Csifpart.getComponent(0).setEnabled(true);
       Csifkis.getComponent(0).setEnabled(true);
       
//    brodok je zakljucan
       if (p_prenos > 0)
        { w_dokument.setEditable(false);
          w_datdok.setEditable(false);
          w_sifpart.setEditable(false);
          w_sifkis.setEditable(false);
          w_odbipdv.setEditable(false);
          w_iznospdv.setEditable(false);
          w_vrprom.setEditable(false);
          w_konsum.setEditable(false);
          
          poruka.setForeground(Color.red);
          poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
        }
       
      // Item fields stay read-only because this frame edits only the header.
      w_sifart.setEditable(false);
      w_kolicina.setEditable(false);
      w_cijena.setEditable(false);
      Tsifart.getComponent(0).setEnabled(true);
      w_nazart = "" ;
      // Gives the next redbr after the last row read, for example rows 1 to 4 give 5.
      w_broj_stavke++ ;
      
      w_dokument.requestFocus();
	    // The close calls are reached only on success; on an exception the catch prints the error
	    // and returns false.
	    rs.close();
	    stmt_read.close();
	    return true;
	  } catch (Exception sqle) 
          {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	   }
    }  

// -----------------------------------------------------------------------
// INIcijalizacija modela - punjenje tabele
private Object[][] getFileStats(){
	// Each row gets empty strings in the first three columns and Double zeros in the next two,
	// matching the renderers set on the table columns.
	Object[][] results = new Object[wbrojac][8];
    int i=0;
    double a = 0;
    for(i=0;i<wbrojac;i++){ 
        results[i][0] = "";
        results[i][1] = "";
        results[i][2] = "";
        results[i][3] = new Double(a); 
        results[i][4] = new Double(a);
        }
  return results;
		} 
   
/**
 * Right-aligned renderer that formats Double cells through the given DecimalFormat.
 */
class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
        this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
        this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }
      public void setValue(Object value) {
          // A null value shows as empty text; any other type fails the Double cast with
          // ClassCastException.
          setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }
//-----------------------------------------------------------------

private boolean read_chk(){
    try {
            // Reads the tchk settings row for this company and this program; when several match,
            // the first by columns 1, 2 and 3 wins.
            String sql = 
              "select * from tchk where "
              + " poduzece     = ? "
              + " and program  = 'Ok25p01_2' "
              + " order by 1,2,3 " ;

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece));
                ResultSet rs = stmt_read.executeQuery();

                if(rs.next()){
                // A NULL or non-numeric fifth column makes parseInt throw; the catch prints it and
                // w_dali_konsum stays 0, which disables the close check.
                w_dali_konsum = Integer.parseInt( rs.getString(5) );
                }
               // peta kolona: 1 -> provjera kontrolne sume pri izlasku
                rs.close();
                stmt_read.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                }
            // Always returns true, even after an error.
            return true;   
        }     


// Citam broj prve prazne stavke
 private boolean citaj_broj_stavke()
 {
 	// citam koja je zadnja stavka dokumenta
 	 int i  = 0 ;

 	 // ipart holds the redbr read from column 0 of the row being scanned.
 	 int ipart = 0;

 	 w_broj_stavke  = 0 ;
 	 
 	 // Stops at the first row whose column 0 is not a nonzero integer and sets w_broj_stavke to
 	 // that index plus one. For example, rows holding 1, 2 and 3 followed by a blank give 4, and
 	 // 999 filled rows leave it at 0.
 	 for (i=0;i<wbrojac;i++){
 	     try {
 	         ipart = Integer.parseInt(jt.getValueAt(i,0).toString());	
 	         } catch (Exception sqle) {
 	        ipart = 0 ;
            }
 	     if( ipart == 0 )
 	      { w_broj_stavke = i+1;
 	        break ;}
           }
 	    poruka.setText(Fun.Convert(" ")); 
 	  return true;
} 
 
   
// *****************************************************************************
public void main_1(String[] args, Ok25p01 prnt) throws ParseException
    {
	            	
        // Builds a separate frame, keeps it in the frame field of this instance, and shows it.
        frame = new Ok25p01_2(args, prnt);
    	frame.setVisible(true);
    	}
// *****************************************************************************
public static void main(String[] args, Ok25p01 prnt)  throws ParseException  {
	
	// Builds one frame here and shows it.
	Ok25p01_2 m = new Ok25p01_2(args, prnt);
   
	// The extra Ok25p01 parameter means the JVM does not treat this method as a program entry
	// point; callers pass the session arguments and the owning frame.
	m.setVisible(true);
}
//***************************************************************************

}
