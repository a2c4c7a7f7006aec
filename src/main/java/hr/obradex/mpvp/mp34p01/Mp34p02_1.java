/*
 * Builds a Swing window that gathers price-change records from every cash register of one store
 * and books them as a price-change report. The constructor fills a 999-row table through
 * citaj_zapisnik and prepis, with article, old price, new price and quantity per row, and the cell
 * editors let the user correct rows. Pressing OK runs insert_all inside one JDBC transaction on
 * the shared connection con, which main must open before the frame is built. insert_all claims
 * document numbers, writes two receipt headers, then for each row writes receipt items, prices,
 * stock, report lines and one ledger entry, in an order where later steps reuse fields set by
 * earlier ones.
 */
package hr.obradex.mpvp.mp34p01;

import hr.obradex.mpvp.mp31p01.Mp31p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame keeps almost all working state in fields, many of them static: the run parameters
 * copied from main's args, the document numbers claimed in insert_all, and per-row scratch values
 * (w_kolicna, w_stcije, w_mpcije, c_pom, c_pom1, old_mpcije) that each booking step overwrites and
 * the next step reads. The frame's own actionPerformed is empty; every button gets its own
 * listener in the constructor.
 */
public class Mp34p02_1   extends MyJFrame implements
				         ActionListener {

	//	*************************************************************************************
	//	* Definicije modula 												*
	//	*************************************************************************************
	
	public static String   w_prghelp      	= "Mp34p02_1"; // help 
	/**
	 * Filled by main from the IniXml options; the help button opens helpDirectory/Mp34p02_1.pdf
	 * through Fun.run.
	 */
	public static String   helpDirectory     = ""; // help directory name
	public static String   databaseDirectory = ""; // input/output directory name
  	public static String   sNameOfPdf        = ""; // ime pdf file-ova
  	public static String   acrobatpath      = "";
  	public static String   pdfDirectory     = "";
  	/**
  	 * Connection settings read by main from IniXml; a missing key yields the text N/A, so
  	 * Class.forName fails, the error is only printed and con stays null.
  	 */
  	public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  	/**
  	 * Used by both date fields, and every date step below also slices the text at fixed positions
  	 * (day 0-1, month 3-4, year from 6), so the pattern must keep that dd/MM/yyyy shape; main
  	 * replaces it from IniXml with the same default.
  	 */
  	public static String   dateFormat       = "dd/MM/yyyy";
	/**
	 * The one connection used by every read and write; main opens it before constructing the frame
	 * because the constructor already queries through it, and the OK handler turns its auto-commit
	 * off around insert_all.
	 */
	public static Connection con = null;

	/**
	 * Row capacity of the item table: getFileStats and citaj_zapisnik set it to 999, insert_all
	 * sets it again as its loop bound, and getPorezi uses it to size the array it returns if its
	 * queries fail.
	 */
	public static 	int		 wbrojac          = 0;
	/**
	 * Number of tporez rows for the company, set by getPorezi; it bounds the loops that add into
	 * porezi.
	 */
	public 		int		 wbrojac_por      = 0;
	/**
	 * Status line under the header, created in the constructor; red text reports a rejection or
	 * clears the line, dark green reports an accepted step or a finished save.
	 */
	protected static  JLabel   poruka;
	public 		String werrmsg = "     ";

	public static	String sql_where = "";

	//	*************************************************************************************
	//	* Definicije input parametara	  												*
	//	*************************************************************************************

	public static String w_poduzece = "0";   // sifra poduzeca
	/**
	 * w_nivo, w_skladiste and w_status are only copied into the parameter arrays handed to other
	 * programs; w_trgovina is the store code that every query filters on.
	 */
	public static String w_nivo = "0";       // skladiste-nivo      
	public static String w_skladiste = "0";  // sifra organizacijske jedinice
	public static String w_trgovina = "0";   // sifra organizacijske jedinice
	/**
	 * Year key for the tbroj counters, receipts, stock rows, report lines and ledger rows.
	 */
	public static String w_godina = "0";     // godina obrade  
	public static String w_status = "0";
	public static String w_operater = "";    // sifra operatera
	/**
	 * Holds args[7]; the constructor also parses args[7] into insert_brpromc and falls back to 0
	 * when it is not numeric.
	 */
	public static String w_bropri_param = "";
	
	/**
	 * Per-tax-code totals created by getPorezi: column 0 sifpor, 1 name, 2 sum of net new prices,
	 * 3 sum of tax parts, 4 sum of (new minus old price) times quantity; only update_stavka_primke
	 * and dodaj_stavka_primke add to it.
	 */
	public Object porezi[][];  // zbrojevi po siframa poreza
    
	/**
	 * Item table with columns 0 row number, 1 article code, 2 name, 3 old price, 4 new price, 5
	 * quantity; an empty column 1 marks where the entered rows end for both isCellEditable and
	 * insert_all.
	 */
	private static JTable jt; 
	
	/**
	 * While non-zero, isCellEditable refuses edits of the article column; nothing in this class
	 * changes it from 0.
	 */
	public int 		w_mijenjanje= 0;    
	/**
	 * Row last touched: isCellEditable sets it to a row that has an article, Cell_1_Editor to the
	 * edited row, and Cell_3_Editor moves it one row on after a quantity. The booking methods take
	 * a parameter with the same name that shadows this field.
	 */
	public static int 		w_y = 0;    
	/**
	 * Article editing stage: isCellEditable resets it to 0 when column 1 is about to be edited,
	 * Cell_1_Editor raises it to 1 when editing starts and to 2 once a valid article is accepted.
	 */
	public static int 		w_editor = 0;    
	public static int 		w_editor1 = 0;    
 
	/**
	 * Header fields; siftrg, naztrg, brpromc and nazprom are read-only from the start, while datum
	 * and sifprom stay editable until protect_glava locks them after the first successful save.
	 */
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_brpromc;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_sysdat;
	/**
	 * Partner code of the store, loaded from ttrgovin; written as sifpart into both receipt
	 * headers, every receipt item and the ledger row.
	 */
	public JFormattedTextField w_sifpart;
	
	/**
	 * Default transaction type read from tcheck (program Mp34p02_1, id SIFPROM) and shown in
	 * w_sifprom when the window opens.
	 */
	int		  d_sifprom	       = 0;         // default -ni prometi

	/**
	 * f1 is the owner passed to the modal dialog in Greska; main builds its frame in its own local
	 * variable tf rather than this field.
	 */
	public static JFrame tf,f1;
	/**
	 * Chooser bound to w_sifprom for picking the transaction type; protect_glava disables it
	 * together with the header fields.
	 */
	public Tvrprom_Combo Csifprom;

	/**
	 * The article editor's text field, published by Cell_1_Editor so the Artikli button can pass
	 * it to Mp25p01_art.
	 */
	public static JComponent	 p_artikal;
	
	/**
	 * Columns 4 to 7 of the chosen tvrprom row, loaded by ctrl_all; dodaj_cijenu skips every
	 * tcijene write when tvrprom_dalicije is 1.
	 */
	public int tvrprom_oznaka,tvrprom_dalicije,tvrprom_zalumin,tvrprom_vpcije;
	/**
	 * Rates and marks of the active (status 0) tporstop row for the current article's tax code,
	 * loaded by read_art_za_insert; only stopa1 enters the calculations.
	 */
	public double tporstop_stopa1;public String tporstop_oznaka1;
	public double tporstop_stopa2;public String tporstop_oznaka2;
	public double tporstop_stopa3;public String tporstop_oznaka3;
	public double tporstop_stopa4;public String tporstop_oznaka4;
	/**
	 * old_mpcije carries the jmpvrije already stored for the row's item on receipt
	 * insert_bropri+1; dodaj_stavka_prim1 sets it and upd_zalihe and update_tk subtract it, so a
	 * repeated save replaces the row's earlier amount instead of adding it twice. insert_all
	 * zeroes both after each row.
	 */
	public static double old_kolicina = 0d;
	public static double old_mpcije = 0d;
	/**
	 * mpvrije of the ledger row as read by dodaj_u_tk just before update_tk adds the current row
	 * to it.
	 */
	public  double old_tk = 0d;

	/**
	 * Stock row values cached by dodaj_zalihe for upd_zalihe; they are zeroed before each read, so
	 * an article without a stock row leaves them at 0.
	 */
	public static double tzalihe_kolzal = 0;	   
	public static double tzalihe_vrizal = 0;	   
	public static double tzalihe_kolula = 0;	   
	public static double tzalihe_vriula = 0;	   
	public static double tzalihe_razlcije = 0;	   

	/**
	 * Scratch values for the current row: quantity, old price, new price, the tax share of a gross
	 * amount in percent, the tax part and the net part. Every booking method reloads the first
	 * three from the table, but c_pom and c_pom1 carry over between methods, which is why the call
	 * order in insert_all matters.
	 */
	public double w_kolicna = 0d;
	public double w_stcije  = 0d;
	public double w_mpcije  = 0d;
    public double w_pstp    = 0d;
	public double c_pom     = 0d;
	public double c_pom1    = 0d;
	/**
	 * Running totals of the price-difference value and its tax, added by update_stavka_primke1 and
	 * dodaj_stavka_primke1; nothing in this class resets them between saves.
	 */
	public double w_ukupno  = 0d;
	public double w_ukupno_por  = 0d;

	/**
	 * Document numbers of the current save, read from tbroj: insert_bropri from sifdok 500,
	 * insert_brpromc from 501, insert_brojtk from 550. They stay in these static fields after a
	 * save, so a later save with a locked header reuses them and updates the same rows.
	 */
	public static int insert_bropri = 0;
	public static int insert_brpromc = 0;
	public static int insert_brojtk = 0;
	/**
	 * Tax code of the current article, set by read_art_za_insert and written into receipt items
	 * and report lines.
	 */
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public String tartikli_ambalaza;
	/**
	 * Last quantity confirmed in Cell_3_Editor.
	 */
	public double tartikli_kolicina;

	/**
	 * Shared scratch for date conversions; each date step rebuilds novi_datum as yyyy-MM-dd from
	 * the text of w_datum or w_sysdat.
	 */
	public static String ddd,dday,dmonth,dyear,novi_datum;
	/**
	 * Article code found through a barcode by read_art_2 and read back by ctrl_art.
	 */
	public static	String temp_art="";
	public int temp_calc = 0;
   
   	public static int  win_calc = 0;	 
	   
	   /**
	    * Artikli button; enabled only while an article cell is being edited, and disabled again by
	    * every isCellEditable call and by an accepted article.
	    */
	   public final JButton wartikli;

	/**
	 * Column headers; the \n breaks are turned into two header lines by MultiLineHeaderRenderer.
	 */
	String titles[] = { "Red.\nbr", "Artikal",  " Naziv artikla " ,  "Stara \ncije." ,  "Nova  \ncije." ,  Fun.Convert("Koli~ina")};

	//	*************************************************************************************
	//	* Konstruktor modula 												*
	//	*************************************************************************************

	public Mp34p02_1(String[]args) throws ParseException {
		// Needs at least eight args in the order main copies them and a connection already open in
		// con; args[7] is taken as the report number.
		super.setTitle("Zapisnik o promijeni cijena - sa kasa");
		this.setLocation(110, 100);
		this.setSize(800, 560);
		Fun.center(this);
	             
		w_poduzece= args[0];
		w_nivo= args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina= args[4];
		w_status= args[5];
		w_operater= args[6];
		w_bropri_param = args[7];
		// Integer.parseInt requires the tcheck row to exist with a numeric sifra; an empty result
		// from GetCheck throws NumberFormatException and the frame is never built.
		d_sifprom = Integer.parseInt(GetCheck(w_poduzece,"Mp34p02_1","SIFPROM").trim());
		// Two decimals with digit grouping for amounts, whole numbers for codes and the report
		// number; the 30-asterisk mask lets the name fields show any 30 characters.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00" );
		DecimalFormat f_sifra = new DecimalFormat("###0" );
		MaskFormatter f_naztrg = null; 
         // MaskFormatter can throw ParseException, which is why the constructor declares it.
         f_naztrg = new MaskFormatter("******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0" );
		
		// siftrg
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		// naztrg
		w_naztrg = new JFormattedTextField((MaskFormatter)f_naztrg);
		w_naztrg.setValue(new String(""));
		// broj zapisnika  
		w_brpromc = new JFormattedTextField(f_bropri);
		w_brpromc.setValue(new Integer(0));  
		// datum 
    	w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Both date fields start at today; w_sysdat is never added to the window and only supplies
		// the booking date written into the receipt headers.
		w_datum.setValue(new Date());
		// sifpart 
		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));  
		// nasa sifra - promet
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(d_sifprom));
		// nazsif - promet
		w_nazprom = new JFormattedTextField((MaskFormatter)f_naztrg);
		w_nazprom.setValue(new String(""));
		// sistemski datum
    	w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		
		// The chooser writes its selection into w_sifprom, the field ctrl_all validates.
		Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece);
        // labele
		JLabel l_siftrg= new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_brpromc= new JLabel(Fun.Convert("Broj zapisnika"));   
		JLabel l_datum= new JLabel(Fun.Convert("Datum zapisnika"));
		JLabel l_sifprom= new JLabel(Fun.Convert("[ifra promete"));

		l_siftrg.setLabelFor(w_siftrg);
		l_brpromc.setLabelFor(w_brpromc);
		l_datum.setLabelFor(w_datum);
		l_sifprom.setLabelFor(w_sifprom);
		// tool tip
		w_siftrg.setToolTipText(Fun.Convert( "[ifra trgovine"));      
		w_brpromc.setToolTipText(Fun.Convert( "Broj zapisnika o promijeni cijena"));      
		w_datum.setToolTipText(Fun.Convert( "Datum zapisnika o promijeni cijena"));      
		w_sifprom.setToolTipText(Fun.Convert( "[ifra vrste prometa (primka, povratnica...)"));      
		Csifprom.setToolTipText(Fun.Convert( "Izaberi vrstu prometa."));      
		// mnemonics
		l_datum.setDisplayedMnemonic('D');
		// editiranje polja
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(true);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		// columns
		w_siftrg.setColumns(6);   
		w_naztrg.setColumns(20);   
		w_brpromc.setColumns(8);  
		w_datum.setColumns(6);  
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(20);
		
		// The store code comes from the run parameters and cannot be changed in the window.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));			   
		// napunim naztrg
		try {
				// Loads the store's partner code and name; because of the join on sifpart, a store
				// without a matching tpartner row returns nothing. Query errors are only printed,
				// leaving w_sifpart at 0 and the name empty.
				String   sql = "select t1.poduzece,        "
							 + "       t1.siftrg  ,        "
							 + "       t1.sifpart ,        "
							 + "       t2.nazpart1    "
							 + "from ttrgovin t1 ,tpartner t2 "
							 + "where t1.poduzece = "+w_poduzece.trim()
							 + " and   t2.poduzece = "+w_poduzece.trim()
							 + " and   t1.siftrg   = "+w_trgovina.trim()
							 + " and   t1.sifpart = t2.sifpart "
							 + " order by 1,2"; 
				Statement stmt_read = con.createStatement ();
				ResultSet rs = stmt_read.executeQuery( sql );
				if ( rs.next() ) {
					w_sifpart.setValue(new Integer(rs.getInt(3)));
					w_naztrg.setValue(rs.getString(4));
				}
				else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));				
					w_naztrg.setValue("Trgovina misteriozno nestala !! ");
				}
				rs.close();
				stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}		

		try {
			// A non-numeric args[7] leaves the report number at 0; insert_all replaces it from
			// tbroj on the first save anyway.
			insert_brpromc = Integer.parseInt(args[7]);
		}
		catch(Exception e) {
			insert_brpromc=0;
		}


		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	
		// The store code is read-only, so any focus that lands on it moves on to the transaction
		// type.
		w_siftrg.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifprom.requestFocus();
			}
		});
	
		// slozim panel s row1
		JPanel textControlsPane = new JPanel();
		// Three header rows laid out left-aligned with a 20-pixel left inset: store code and name;
		// report number and date; transaction type, its name and the chooser. Row 10 puts the
		// status line centred across six columns.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new
		GridBagConstraints();
		c.insets.left=20;
		textControlsPane.setLayout(gridbag);
		//row 0
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);
		//row 1
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brpromc, c);
		textControlsPane.add(l_brpromc);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brpromc, c);
		textControlsPane.add(w_brpromc);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum, c);
		textControlsPane.add(l_datum);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
		//row 2
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);
		//row 10
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
	
		textControlsPane.setBorder(
			   BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(" "),
						BorderFactory.createEmptyBorder(1
			   , 1, 1, 1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

	    // slozim panel s row 2 - buttoni
		JPanel p = new JPanel();
		// Alt mnemonics: A Artikli, O OK, C Clear, X Exit, P print, H help.
		wartikli = new JButton("Artikli");  
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_help = new JButton(Fun.Convert( "Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		wartikli.setEnabled(false);
		          

//		wstampa
        wstampa.addActionListener(new ActionListener() {
	               // Printing is refused until the report has a number, which only a successful
	               // save puts into w_brpromc; otherwise Mp31p01_20 receives company, level,
	               // warehouse, store, year, status, operator, report number, date text and
	               // transaction type.
	               public void actionPerformed(ActionEvent e) {
	            	   String[] par = {"","","","","","","","","","","","",""};
	            	   par[0]= w_poduzece;
	            	   par[1]= w_nivo;
	            	   par[2]= w_skladiste;
	            	   par[3]= w_trgovina;
	            	   par[4]= w_godina;
	            	   par[5]= w_status;
	            	   if ((w_brpromc.getText().trim().compareTo("0")==0)) {
	            		   poruka.setForeground(Color.red);
	            		   poruka.setText(Fun.Convert( "A da prvo napravimo zapisnik ??? "));				      
	            	   }
	            	   else {
		               try {
			              par[6]= w_operater ;
			              par[7]= w_brpromc.getText().trim() ;
			              par[8]= w_datum.getText().trim();
			              par[9]= w_sifprom.getText().trim();  
			              Mp31p01_20 myprg= new Mp31p01_20();    
			              myprg.main(par);    
		                  poruka.setForeground(Color.red);
		                  poruka.setText(Fun.Convert( " "));				      
				       }
			           catch (Exception ep) {
			        	   ep.printStackTrace();   		  
				       }
	            	   }
	              }
	      });		          



		wartikli.addActionListener(new ActionListener() {
	               // Opens the article lookup Mp25p01_art together with the shared editor field
	               // p_artikal, so a chosen article can reach the cell being edited. par[6] is
	               // first set to the program name and then overwritten with the operator before
	               // the call.
	               public void actionPerformed(ActionEvent e) {
	            	   String[] par = {"","","","","","","","",""};
		               par[0]= w_poduzece;
					   par[1]= w_nivo;
					   par[2]= w_skladiste;
					   par[3]= w_trgovina;
					   par[4]= w_godina;
					   par[5]= w_status;
					   par[6]="Mp34p02_1";
		               try {
			              par[6]= w_operater ;
			              par[7]="0" ;
			              par[8]="0" ;
						  new Mp25p01_art(par,p_artikal);
		  		          Mp25p01_art.main(par,p_artikal);
		                  poruka.setForeground(Color.red);
		                  poruka.setText(Fun.Convert( "  "));				      
				       }
			           catch (Exception ep) {
			        	   ep.printStackTrace();   		  
				       }
	              }
	      });		          
		
		wok.addActionListener(new ActionListener() {
	               // Validates the header, then runs insert_all with auto-commit off; a false
	               // return is turned into an exception so a single rollback undoes every counter,
	               // receipt, price, stock, report and ledger write of this press, and Greska
	               // shows the reason.
	               public void actionPerformed(ActionEvent e) {
					  if (ctrl_all()) {
						  try {
							  con.setAutoCommit(false);
				              if (!insert_all()) throw new Exception(" Greska - kod dodavanja zapisnika");
  				              // Commit happens only when every step of insert_all returned true.
  				              con.commit();
           	              } 	
				          catch ( Exception sqle ) {
							  // Return to original state of auto-commit.
					          try {   
					              // Rollback discards the counter increments too, so the same
					              // document numbers are offered again on the next try.
					              con.rollback();
					              con.setAutoCommit(true);
					              System.out.println("rollback");
					              Greska(sqle.getLocalizedMessage());
					          } catch (Exception ex) {}
					          
				          }				      
				      try {
				          // Auto-commit is restored on both paths before the follow-up program
				          // starts.
				          con.setAutoCommit(true);
				      } catch (Exception ex) {}
        
                      // After the save attempt, whether it succeeded or not, Mp34p01_1b is started
                      // with the run parameters and Mp34p01_3b in par[7].
                      String[] par = {"","","","","","","","","","",""};
		              par[0]= w_poduzece;
		              par[1]= w_nivo;
		              par[2]= w_skladiste;
		              par[3]= w_trgovina;
		              par[4]= w_godina;
		              par[5]= w_status;
		              par[6]= w_operater ;
		              par[7]="Mp34p01_3b" ;
		              par[8]= " " ;
		              
   					  try {
  				       	  Mp34p01_1b.main(par);   
	                 }
				      catch (Exception ep) {
				    	  ep.printStackTrace();		  
				      }
	                }
					}
	          });		          

		         wcancel.addActionListener(new ActionListener() {
	               public void actionPerformed(ActionEvent e) {
   		                // Reloads the store name only; see clear_all.
   		                clear_all();	
	                }
	             }
	          );		          
            
		   wexit.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				  }
	         }
	         );
            // help
           JB_help.addActionListener(
			 new ActionListener() {
				  public void actionPerformed(ActionEvent A) {
					   // Help is a PDF named after w_prghelp in helpDirectory, opened through
					   // Fun.run.
					   String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
  				       try {
					       Fun.run(ppp);
				         }
				       catch (Exception e) {
				           e.printStackTrace();		  
				       }
	              			
				  }
			 }
	       );

		   p.add(wartikli); 
		   p.add(wok); 
		   p.add(wcancel); 
		   p.add(wstampa); 
		   p.add(JB_help); 
		   p.add(wexit); 
		
   		   // Buttons sit in one horizontal row below the header.
   		   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		   p.setLayout(leftBox1);

		//_______________________________________________________________________________________
		
		// contentPane
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		// dodam contentPane ostale panele
		contentPane.add(leftPane); 
		contentPane.add(p); 
 
		// prazni redovi za stavke zapisnika
		Object stats[][] = getFileStats();
		
		// isCellEditable doubles as a validator with side effects: each call disables Artikli,
		// re-runs ctrl_all while the header is still editable, and writes the status line. Column
		// 0 and 2 are never editable, column 1 only while w_mijenjanje is 0, column 5 only once
		// the row has a numeric article code, and any row after the first only when the row above
		// has one.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
		        wartikli.setEnabled(false);
    		    if (w_datum.isEditable()) {
			        if  ( !ctrl_all()) return false ;
    		    }
				// Only rows that already hold an article move w_y, so clicking a blank row keeps
				// the last filled one.
				if (jt.getValueAt(rowIndex, 1).toString().compareTo("")!=0) w_y = rowIndex;
				if (mColIndex==0 ) return false ;
				if (mColIndex==1 ) {
					if (w_mijenjanje!=0)  return false ;
				    w_editor = 0;
				}
				if (mColIndex==2 )
					return false ;
				// A blank or non-numeric article code counts as 0 for the checks below.
				int pppp=0;
				try {
				       pppp= Integer.parseInt(jt.getValueAt(rowIndex, 1).toString());
				} catch (Exception ep) {  
						pppp=0; 
				}
				if (mColIndex==5 && pppp==0){
			         poruka.setForeground(Color.red);
		        	 poruka.setText(Fun.Convert( "Unesi {ifru artikla za po~etak"));
					 return false ;
				}
				// For row 0 the lookup of row -1 throws and is caught as 0, but the rowIndex>0
				// test below keeps the first row open.
				int pppp1=0;
				try {
				       pppp1= Integer.parseInt(jt.getValueAt(rowIndex-1,1).toString());
				} catch (Exception ep) {  
						pppp1=0; 
				}
				// Example: clicking row index 3 while index 2 has no article is refused with the
				// message naming item 3, the 1-based number of the missing row.
				if (rowIndex>0 && pppp1==0){
			         poruka.setForeground(Color.red);
		        	 poruka.setText(Fun.Convert( "Unesi prije stavku broj "+ rowIndex ));
					 return false ;
				}
	              	werrmsg = "   ";
                   poruka.setText(werrmsg);
  					poruka.setForeground(Color.green.darker());
				return true ;
				
			}

	    };

	

	    // Enter is bound in all three input maps to move to the next cell on the right, so entry
	    // flows across a row instead of down a column.
	    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"selectNextColumnCell");
	    jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"selectNextColumnCell");
	    jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"selectNextColumnCell");
		// With auto-resize off the preferred widths below apply as given and the table scrolls
		// sideways when wider than the window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);


		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// One shared multi-line renderer for every header so the \n in titles splits lines.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1=jt.getColumnModel().getColumns();
		while(enum1.hasMoreElements()) {
			 ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}		

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);			
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);			
		jt.getColumnModel().getColumn(2).setPreferredWidth(340);			
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);			
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);			
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);			

		// set renderers

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);

		TableColumn st_cije = jt.getColumnModel().getColumn(3);
        // Prices and quantity are shown with two decimals and grouping through DecimalRenderer.
        st_cije.setCellRenderer(new DecimalRenderer(kune));

		TableColumn nova_cije = jt.getColumnModel().getColumn(4);
        nova_cije.setCellRenderer(new DecimalRenderer(kune));

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
        kolicina.setCellRenderer(new DecimalRenderer(kune));
        
		// Article cells use a text editor that looks up barcodes and codes; each price column gets
		// its own Cell_2_Editor instance and quantity uses Cell_3_Editor.
		art.setCellEditor( new Cell_1_Editor());		                             
		st_cije.setCellEditor( new Cell_2_Editor());		                             
		nova_cije.setCellEditor( new Cell_2_Editor());		                             
		kolicina.setCellEditor( new Cell_3_Editor());		      
		
		// Register records are loaded into rows 0 upward before the table is placed in the window.
		citaj_zapisnik();
		
		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp,BorderLayout.SOUTH);

		setContentPane(contentPane);

	}
	//	*************************************************************************************
	//	* actionPerformed												*
	//	*************************************************************************************

	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Plain text editor for the article column. Starting an edit enables Artikli and publishes the
	 * field as p_artikal; stopping accepts a barcode or an article code, writes name and old price
	 * into the row, and refuses empty or unknown input so the cell stays in edit mode.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		
		// This is the component that will handle the editing of the cell value
		
		JComponent component = new JTextField();
		
		// This method is called when a cell value is edited by the user.
		public Component getTableCellEditorComponent(JTable table, Object value,
		    boolean isSelected, int rowIndex, int vColIndex) {
		    // 'value' is value contained in the cell located at (rowIndex, vColIndex)
		    
			Fun.registerEnter(component);  
			((JTextField) component).setText((value == null) ? null : value.toString());
			// The lookup button is usable only while this editor is active.
			wartikli.setEnabled(true);
    	    if (w_editor==0) w_editor = 1;
    	    w_editor1 = 0 ;
    	    // Shares this editor's field with the lookup window opened by Artikli.
    	    p_artikal=  component;
		    return component;
		    
		}
		
		// This method is called when editing is completed.
		// It must return the new value to be stored in the cell.
		public Object getCellEditorValue() {
			  // Returns the typed text as a String; the table stores it into column 1 when editing
			  // stops.
			  return ((JTextField) component).getText();
		}
		/**
		 * Returning false keeps the editor open with the red message shown.
		 */
		public boolean stopCellEditing() {
            String s = (String)getCellEditorValue();
  		    if (s.compareTo("") == 0) {
	  		  	  werrmsg = Fun.Convert( "Unos artikla je obavezan !");
				  poruka.setForeground(Color.red);
		  		  poruka.setText(werrmsg); 
				      return false;
			    }
				werrmsg = "          ";
   		  		poruka.setText(werrmsg); 
      			poruka.setForeground(Color.green.darker());

			  
    		  // ctrl_art writes code, name and old price into the row before the table stores this
    		  // editor's own text into column 1 through super.stopCellEditing.
    		  if (!ctrl_art(s,jt.getEditingRow())) return false;
    		  wartikli.setEnabled(false);
    		  w_y=jt.getEditingRow();    	  

    		  if (w_editor==1) w_editor = 2;
    		  
              return super.stopCellEditing();
    		   
		 }


	}
	/**
	 * Numeric editor for both price columns: a zero shows as an empty field and the text is turned
	 * back into a Double by MyDouble.parseDouble. The cast of the incoming value relies on these
	 * cells holding Doubles, which getFileStats, read_art_1, prepis and this editor all store.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		 // This is the component that will handle the editing of the cell value
		 
		    DecimalFormat kune = new DecimalFormat("##,###,##0.00" );
		    DecimalFormat posto = new DecimalFormat("##0.00" );

			JComponent component = new JFormattedTextField(kune);
			
			// This method is called when a cell value is edited by the user.
			public Component getTableCellEditorComponent(JTable table, Object value,
			    boolean isSelected, int rowIndex, int vColIndex) {
			    // 'value' is value contained in the cell located at (rowIndex, vColIndex)
			    
			    Fun.registerEnter(component);
				// A zero cell opens empty so a new price can be typed without deleting 0.00 first.
				if (((Double) value).doubleValue() == 0d) { 
			        	((JFormattedTextField) component).setValue(null);
			    }
			    else {
			    	((JFormattedTextField) component).setValue(value);
			    }
			    
			    return component;
			}
			
			// This method is called when editing is completed.
			// It must return the new value to be stored in the cell.
			public Object getCellEditorValue() {
	
				String ppp=((JTextField) component).getText();   
				Double ppd=new Double(MyDouble.parseDouble(ppp));  
				return ppd;   
			}
			public boolean stopCellEditing() {
	  		  return super.stopCellEditing();
			    
			}
		  
	}
	
	/**
	 * Same numeric editor for the quantity column; on stop it also keeps the value in
	 * tartikli_kolicina and moves w_y to the next row.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements
	TableCellEditor {
		 // This is the component that will handle the editing of the cell value
		 
		    DecimalFormat kune = new DecimalFormat("##,###,##0.00" );
		    DecimalFormat posto = new DecimalFormat("##0.00" );

			JComponent component = new JFormattedTextField(kune);
			
			// This method is called when a cell value is edited by the user.
			public Component getTableCellEditorComponent(JTable table, Object value,
			    boolean isSelected, int rowIndex, int vColIndex) {
			    // 'value' is value contained in the cell located at (rowIndex, vColIndex)
			    
			    Fun.registerEnter(component);

				if (((Double) value).doubleValue() == 0d) { 
			        	((JFormattedTextField) component).setValue(null);
			    }
			    else {
			    	((JFormattedTextField) component).setValue(value);
			    }
			    

			    return component;
			}
			
			// This method is called when editing is completed.
			// It must return the new value to be stored in the cell.
			public Object getCellEditorValue() {
	
				String ppp=((JTextField) component).getText();   
				Double ppd=new Double(MyDouble.parseDouble(ppp));  
				return ppd;   
			}
			public boolean stopCellEditing() {
			
			 	 String s=((JTextField) component).getText();   
		    	 tartikli_kolicina =  MyDouble.parseDouble(s); 
				 w_y++;
                 return super.stopCellEditing();
		    
			}
		  
	}
	
		
    /**
     * Validates the transaction type: it must be non-zero, at most four characters and present in
     * tvrprom for the company. A found row fills w_nazprom and the tvrprom_* flags that
     * dodaj_cijenu reads; a rejection focuses the field, shows a red message and returns false.
     * isCellEditable and the OK button both call it.
     */
    private boolean ctrl_all() {
    	  int pom=0;
		  pom= Integer.parseInt(w_sifprom.getText());
		  if (pom ==0) {
			  w_sifprom.requestFocus();
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert( "Unos {ifre prometa je obavezan !!"));				      
			  return false;
		  }
		  // Length is measured on the trimmed text, so 12345 is rejected while 1234 passes.
		  if (w_sifprom.getText().trim().length()>4) {
			  w_sifprom.requestFocus();
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert( "[ifra prometa smije imati najvi{e 4 znamenke !!"));				      
			  return false;
		  }
		  
		  try {
				String   sql = "select * from tvrprom where "
        					+   "     poduzece = " + w_poduzece 
        					+   " and  sifprom  = " + w_sifprom.getText() ;      
	 			Statement stmt_read = con.createStatement ();
			    ResultSet rs = stmt_read.executeQuery( sql );
				// Columns are read by position: 3 is the name, 4 to 7 are parsed as integers into
				// the flags.
				if (rs.next()) {
			           w_nazprom.setValue(rs.getString(3));
			           tvrprom_oznaka  = Integer.parseInt(rs.getString(4));
			           tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
			           tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
			           tvrprom_vpcije  = Integer.parseInt(rs.getString(7));
				}
				else {
					 poruka.setForeground(Color.red);
  			         poruka.setText(Fun.Convert( "Vrsta prometa ne postoji !)) "));				      
   				         rs.close();
		                 stmt_read.close();
					return false;
				}
		        rs.close();
			    stmt_read.close();
  		  } catch (Exception sqle) {
		    	   sqle.printStackTrace();
		    	   System.out.println( sqle.getMessage() );
		  }
		  
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert( "  "));				      
		  return true;
    } 	


  /**
   * Tries the input as a barcode first; when tbarcod maps it, the article code left in temp_art is
   * looked up, otherwise the input itself is taken as the article code. read_art_1 then fills the
   * row and decides the result.
   */
  private boolean ctrl_art(String s,int red) {
  	  if (!read_art_2(s)) {
  		  if (!read_art_1(s,red)) return false;
  	  }
  	  else {
  		 if (!read_art_1(temp_art,red)) return false;
  	  }
	  poruka.setForeground(Color.red);
	  poruka.setText(Fun.Convert( "  "));				      
	  return true;
  }

  /**
   * Joins tartikli with the store's tcijene row for the article and writes code, name and cijena1
   * into columns 1, 2 and 3 of row red. A non-numeric code makes parseInt throw, which is caught
   * as false, and an article without a price row for the store is also rejected.
   */
  private boolean read_art_1(String s,int red) {
	  try {
		  	String   sql =  "select t1.sifart ,    "
		        	    + "        t1.nazart ,    "
			      		+ "        t2.cijena1  "
			      		+ "from tartikli t1 , tcijene t2   "
			      		+ "where          t1.sifart    = ?"
			      		+ " and     t2.sifart    = ?"
			      		+ " and     t2.poduzece  = " + w_poduzece 
			      		+ " and     t1.poduzece  = " + w_poduzece 
			      		+ " and     t2.siftrg    = " + w_trgovina ;  
			PreparedStatement stmt_read = con.prepareStatement( sql );
			// The same code is bound to both placeholders, one per table in the join.
			int sifart = Integer.parseInt(s.trim());
			stmt_read.setInt(1, sifart);
			stmt_read.setInt(2, sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				jt.setValueAt(rs.getString("sifart"),red,1 );
				jt.setValueAt(rs.getString("nazart"),red,2 );
				jt.setValueAt(new Double(rs.getDouble("cijena1")),red,3);
	            stmt_read.close();
		  		return true;
			}
			else {
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert( "[ifra artikla ne postoji !! "));				      
				 stmt_read.close();
		  		 return false;
			}
			
	  	} catch (Exception sqle) {
	  	   sqle.printStackTrace();
	  	   System.out.println( sqle.getMessage() );
	  	   return false;
		}
  
  }
  /**
   * Looks the text up as a barcode of the company; on a match the mapped sifart goes to temp_art
   * and the result is true, otherwise false without any message.
   */
  private boolean read_art_2(String s) {
	  try {
		   String   sql = " select * from tbarcod  "
			        	+ "  where barcode  = ?"	
		        		+ "   and poduzece = "+w_poduzece ;
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				temp_art=rs.getString("sifart");
	            stmt_read.close();
		  		return true;
			}
			else {
					stmt_read.close();
	  	  			return false;
			}
			
	  	} catch (Exception sqle) {
	  	   sqle.printStackTrace();
	  	   System.out.println( sqle.getMessage() );
	  	   return false;
		}
  
  }
  /**
   * Two lookups done before booking a row: the article's tax code into tartikli_sifpor, then the
   * active tporstop row for that code into the four rate and mark fields. Callers use the fields
   * rather than the return value, so on a failed lookup the fields keep what they held before.
   */
  private boolean read_art_za_insert(String s) {
	  try {
  		   String   sql =  "select t1.sifart ,    "
	        	           + "        t1.nazart ,    "
		        		   + "        t1.sifpor ,    "
		        		   + "        t2.cijena1  "
		        		   + "from tartikli t1 , tcijene t2   "
		        		   + "where          t1.sifart    = ?"
		        		   + " and     t2.sifart    = ?"
		        		   + " and     t2.poduzece  = " + w_poduzece 
		        		   + " and     t1.poduzece  = " + w_poduzece 
		        		   + " and     t2.siftrg    = " + w_trgovina ;  
			PreparedStatement stmt_read = con.prepareStatement( sql );
			int sifart = Integer.parseInt(s.trim());
			stmt_read.setInt(1, sifart);
			stmt_read.setInt(2, sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// sifpor is read as text and parsed, so it must be a whole number.
				tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert( "[ifra artikla ne postoji !! "));				      
				stmt_read.close();
				return false;
			}
	  	} catch (Exception sqle) {
	  	   sqle.printStackTrace();
	  	   System.out.println( sqle.getMessage() );
	  	   return false;
		}
		
		try {
	  		   // status 0 selects the rate row in force for that tax code.
	  		   String   sql = "select * from tporstop where "
	  		                + " sifpor = "+tartikli_sifpor 
	  		                + " and "
	  		                + " status =  0 "
	  		                + " and  poduzece  = " +w_poduzece ;
			   Statement stmt_read = con.createStatement ();
			   ResultSet rs = stmt_read.executeQuery( sql );
			   if (rs.next()) {
				   tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				   tporstop_oznaka1 = rs.getString("oznaka1").trim();
				   tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				   tporstop_oznaka2 = rs.getString("oznaka2").trim();
				   tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				   tporstop_oznaka3 = rs.getString("oznaka3").trim();
				   tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				   tporstop_oznaka4 = rs.getString("oznaka4").trim();
				   stmt_read.close();
				   return true;
			   }	
			   else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert( "Za {ifru poreza " + tartikli_sifpor +" ne  postoje prijavljene stope !"));				      
					stmt_read.close();
			  		return false;
			   }
		} catch (Exception sqle) {
	  	   sqle.printStackTrace();
	  	   System.out.println( sqle.getMessage() );
	  	   return false;
		}
  }
  /**
   * Performs the whole save inside the caller's transaction and returns false at the first failing
   * step so the caller rolls everything back.
   */
  private boolean insert_all() {
	  int i=0;
 	  // An empty first article means nothing to save; it returns true, so the caller commits
 	  // nothing and the header stays editable.
 	  if (jt.getValueAt(0,1).toString().compareTo("")==0) {
    			poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert( " Nema stavaka za zapisnik !"));				      
	  		    return true;
 	  }
	  
	  // Only the first save claims document numbers: while the date is still editable, the report,
	  // receipt and ledger counters are read and advanced in tbroj and both receipt headers are
	  // written. protect_glava locks the date at the end, so later saves reuse the static numbers
	  // and update the rows written before.
	  if (w_datum.isEditable()) {
          if (!citaj_broj_zapisnika()) return false;
          if (!update_broj_zapisnika()) return false;
          if (!citaj_broj()) return false; 
          if (!update_broj()) return false; 
          if (!citaj_broj_tk()) return false; 
          if (!update_broj_tk()) return false; 
  	      if (!dodaj_glavu_primke()) return false;
	  }
      // Totals per tax code start from zero on every save.
      porezi = getPorezi();
      wbrojac= 999;
	  // Stops at the first row without an article or after 999 rows.
	  for (i=0;i<wbrojac && jt.getValueAt(i,1).toString().compareTo("")!=0;i++) {
	     // Order matters: dodaj_stavka_prim leaves c_pom1 as the net new price that dodaj_cijenu
	     // stores as cijena2, dodaj_stavka_prim1 sets old_mpcije which dodaj_zalihe and dodaj_u_tk
	     // subtract, and dodaj_u_tk reads the ledger number from the bropri+1 header written
	     // earlier.
	     if (! dodaj_stavka_prim(i)) return false ;
		 if (! dodaj_cijenu(i)) return false ;
	  	 if (! dodaj_stavka_prim1(i)) return false ;
		 if (! dodaj_zalihe(i)) return false ;
		 if (! dodaj_zapisnik(i)) return false ;
		 if (! dodaj_u_tk(i)) return false ;
		 // Clears the per-row carry-over so the next row starts without the previous row's stored
		 // amount.
		 old_kolicina = 0d;
		 old_mpcije = 0d;
	  }
	  w_brpromc.setValue(new Integer(insert_brpromc));
	  protect_glava();	  
	  poruka.setForeground(Color.green.darker());
	  // Example: with insert_bropri 120 the message names receipts 120 and 121.
	  poruka.setText(Fun.Convert( "Kreirane su primke br. "+insert_bropri+" i "+ (insert_bropri+1)));				      
	  return true;
  
  } 
  /**
   * Reads the next report number from the tbroj row with sifdok 501 for company, year and store
   * into insert_brpromc. A missing row also opens a modal warning through Greska, and false makes
   * the caller roll back.
   */
  private boolean citaj_broj_zapisnika() {
	  try { 
			String   sql = "select broj          "
				         + "from tbroj        "
				         + "where poduzece  = " + w_poduzece 
				         + "   and godina    = " + w_godina 
			        	 + "   and oj        = " + w_trgovina   
			        	 + "   and sifdok    =  501 " ;      

			Statement stmt_read = con.createStatement ();
	 	    ResultSet rs = stmt_read.executeQuery( sql );
			if ( rs.next() ) {
			     insert_brpromc = Integer.parseInt(rs.getString(1));
		         rs.close();
  		         stmt_read.close();
  		         return true;
			}
			poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert( "Broj 501 misteriozno nestao :)) "));				      
		    Greska("Fale brojevi dokumenta 501 !!!! - fatal error !");
			rs.close();
		    stmt_read.close();
		      
	   } catch (Exception sqle) {
	      	   sqle.printStackTrace();
	      	   System.out.println( sqle.getMessage() );
     	       	return false;
	       }

	   return false;
  }
   private boolean update_broj_zapisnika() {
 	  try { 
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
	                    + "   set broj = ?      "
	                    + " where poduzece  = " + w_poduzece 
				        + "   and godina    = " + w_godina 
			        	+ "   and oj        = " + w_trgovina   
			        	+ "   and sifdok    =  501 ");

			// Stores the read number plus one, so reading 57 uses 57 for this report and leaves 58
			// for the next.
			stmt.setInt(1,insert_brpromc+1);
			stmt.executeUpdate();
			return true;
	   } catch (Exception sqle) {
	      	   sqle.printStackTrace();
	      	   System.out.println( sqle.getMessage() );
     	       	return false;
	       }
  }
  /**
   * Same read for sifdok 500, giving the first of the two receipt numbers.
   */
  private boolean citaj_broj() {
	  try { 
			String   sql = "select broj          "
				         + "from tbroj        "
				         + "where poduzece  = " + w_poduzece 
				         + "   and godina    = " + w_godina 
			        	 + "   and oj        = " + w_trgovina   
			        	 + "   and sifdok    =  500 " ;      

			Statement stmt_read = con.createStatement ();
	 	    ResultSet rs = stmt_read.executeQuery( sql );
			if ( rs.next() ) {
			     insert_bropri = Integer.parseInt(rs.getString(1));
			     rs.close();
		         stmt_read.close();
		         return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert( "Broj 500 misteriozno nestao :)) "));				      
			rs.close();
		    stmt_read.close();
		      
	   } catch (Exception sqle) {
	      	   sqle.printStackTrace();
	      	   System.out.println( sqle.getMessage() );
     	       	return false;
	       }

	  return false;
}
   private boolean update_broj() {
 	  try { 
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
	                    + "   set broj = ?      "
	                    + " where poduzece  = " + w_poduzece 
				        + "   and godina    = " + w_godina 
			        	+ "   and oj        = " + w_trgovina   
			        	+ "   and sifdok    =  500 ");

			// Advances by two because this save uses insert_bropri and insert_bropri+1: reading
			// 120 uses 120 and 121 and leaves 122.
			stmt.setInt(1,insert_bropri+2);
			stmt.executeUpdate();return true;
	   } catch (Exception sqle) {
	      	   sqle.printStackTrace();
	      	   System.out.println( sqle.getMessage() );
     	       	return false;
	       }

  }
  /**
   * Same read for sifdok 550, giving the ledger entry number.
   */
  private boolean citaj_broj_tk() {
	  try { 
			String   sql = "select broj          "
				         + "from tbroj        "
				         + "where poduzece  = " + w_poduzece 
				         + "   and godina    = " + w_godina 
			        	 + "   and oj        = " + w_trgovina   
			        	 + "   and sifdok    =  550 " ;      

			Statement stmt_read = con.createStatement ();
	 	    ResultSet rs = stmt_read.executeQuery( sql );
			if ( rs.next() ) {
			     insert_brojtk = Integer.parseInt(rs.getString(1));
			     rs.close();
		         stmt_read.close();
		         return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert( "Broj 550 misteriozno nestao :)) "));				      
			rs.close();
		    stmt_read.close();
		      
	   } catch (Exception sqle) {
	      	   sqle.printStackTrace();
	      	   System.out.println( sqle.getMessage() );
     	       	return false;
	       }

	  return false;
}
  private boolean update_broj_tk() {
 	  try { 
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
	                    + "   set broj = ?      "
	                    + " where poduzece  = " + w_poduzece 
				        + "   and godina    = " + w_godina 
			        	+ "   and oj        = " + w_trgovina   
			        	+ "   and sifdok    =  550 ");

			// One ledger entry per report, so the counter moves on by one.
			stmt.setInt(1,insert_brojtk+1);
			stmt.executeUpdate();return true;
	   } catch (Exception sqle) {
	      	   sqle.printStackTrace();
	      	   System.out.println( sqle.getMessage() );
     	       	return false;
	       }

  }
  /**
   * Writes two tprigla_mp headers with consecutive numbers: insert_bropri, with ledger number 0,
   * and insert_bropri+1, linked to ledger entry insert_brojtk, which citaj_brojtk later reads
   * back. Both carry the report date, the store's partner code, the transaction type and the
   * system date.
   */
  private boolean dodaj_glavu_primke() { 
	  try {
	               
			// intert u glavu primke
			PreparedStatement stmt =  con.prepareStatement("insert into tprigla_mp values ( ?,"  //1  - poduzece
											  + "?," //2  - skladiste
  			                                  + "?," //3  - godina
			                                  + "?," //4  - bropri
			                                  + "?," //5  - novi ili promijena(0/1)
			                                  + "?," //6  - tk-redbr
			                                  + "?," //7  - datprim
			                                  + "?," //8  - sifpart
			                                  + "?," //9  - dobavljac
			                                  + "?," //10 - brfak
			                                  + "?," //11 - datfak_old
			                                  + "null," //12 - datfak
			                                  + "?," //13 - oznval_old
			                                  + "null," //14 - oznval
			                                  + "?," //15 - vnpart
			                                  + "null," //16 - dospijece
			                                  + "?,"
			                                  + "?,"
			                                  + "?,"
				                              + "?" //20 - sifoper 
				                              + ")");
			
			// Columns 12, 14 and 16 are literal nulls, so the 17 placeholders map as 1-11 to
			// columns 1-11, 12 to column 13, 13 to column 15 and 14-17 to columns 17-20; the
			// operator in placeholder 17 lands in column 20.
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,insert_bropri);
			stmt.setInt(5,0);
			stmt.setInt(6,0);
			try 				              
			{
				// Cuts the dd/MM/yyyy text into yyyy-MM-dd for java.sql.Date.valueOf; text of any
				// other shape throws here, the error is only printed and placeholder 7 stays
				// unset.
				ddd=w_datum.getText();
				dday=ddd.substring(0, 2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum)); 				              
		    }
			catch(Exception sqlf)
		    {
			    System.out.println(sqlf);
		    }
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9,"Zapisnik o promijeni cijena - nove cijene");
			stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11,"  ");
			stmt.setString(12,"  ");
			stmt.setString(13,"  ");
			stmt.setString(14,"  ");
			try 				              
			{
				// The system date field supplies placeholder 15 with the same conversion.
				ddd=w_sysdat.getText();
				dday=ddd.substring(0, 2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(15,java.sql.Date.valueOf(novi_datum)); 				              
		    }
			catch(Exception sqlf)
		    {
			    System.out.println(sqlf);
		    }
			stmt.setInt(16,1);
			stmt.setString(17,w_operater);
			stmt.executeUpdate();
			stmt.close();

			// intert u glavu primke
			stmt =  con.prepareStatement("insert into tprigla_mp values ( ?,"  //1  - poduzece
											  + "?," //2  - skladiste
  			                                  + "?," //3  - godina
			                                  + "?," //4  - bropri
			                                  + "?," //5  - novi ili promijena(0/1)
			                                  + "?," //6  - tk-redbr
			                                  + "?," //7  - datprim
			                                  + "?," //8  - sifpart
			                                  + "?," //9  - dobavljac
			                                  + "?," //10 - brfak
			                                  + "?," //11 - datfak_old
			                                  + "null," //12 - datfak
			                                  + "?," //13 - oznval_old
			                                  + "null," //14 - oznval
			                                  + "?," //15 - vnpart
			                                  + "null," //16 - dospijece
			                                  + "?,"
			                                  + "?,"
			                                  + "?,"
				                              + "?" //20 - sifoper 
				                              + ")");
			
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			// Second header: the next receipt number, with the ledger link that dodaj_u_tk
			// follows.
			stmt.setInt(4,insert_bropri+1);
			stmt.setInt(5,0);
			stmt.setInt(6,insert_brojtk);
			try 				              
			{
				ddd=w_datum.getText();
				dday=ddd.substring(0, 2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum)); 				              
		    }
			catch(Exception sqlf)
		    {
			    System.out.println(sqlf);
		    }
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9,"Zapisnik o promijeni cijena - knjizenje");
			stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11,"  ");
			stmt.setString(12,"  ");
			stmt.setString(13,"  ");
			stmt.setString(14,"  ");
			try 				              
			{
				ddd=w_sysdat.getText();
				dday=ddd.substring(0, 2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(15,java.sql.Date.valueOf(novi_datum)); 				              
		    }
			catch(Exception sqlf)
		    {
			    System.out.println(sqlf);
		    }
			stmt.setInt(16,1);
			stmt.setString(17,w_operater);
			stmt.executeUpdate();
			stmt.close();
	  
		    return true;
	
     } catch (Exception sqle) {
  	      	sqle.printStackTrace();
  	      	System.out.println( sqle.getMessage() );
  	       	return false;
   }
   
  }
  /**
   * Item of receipt insert_bropri for table row w_y, keyed by the row number in column 0 as
   * brstapri; an existing item is updated, otherwise one is inserted, so a repeated save
   * overwrites instead of duplicating.
   */
  private boolean dodaj_stavka_prim(int w_y) { 
		   
		   // popunim novi red
		   String   sql;
		   try 				              
		   {
			   ddd=w_datum.getText();
			   dday=ddd.substring(0, 2);
			   dmonth=ddd.substring(3,5);
			   dyear=ddd.substring(6);
		   }
		   catch(Exception sqlf)
		   {
			   System.out.println(sqlf);
		   }

           // ako stavka vec postoji - update ....
   		   try {
			   sql = "select kolicina,mpcije    "
		          + "from tprista_mp   "
		          + "where poduzece  = " + w_poduzece 
		          + "   and siftrg    = " + w_trgovina 
		          + "   and godpri    = " + w_godina 
		          + "   and bropri    = " + insert_bropri
		          + "   and brstapri  = " + jt.getValueAt(w_y,0).toString() ;
			       
			   Statement stmt_read = con.createStatement ();
			   ResultSet rs = stmt_read.executeQuery( sql );
			   if (rs.next()) {
				   if (!update_stavka_primke(w_y)) return false;
		   	   }
			   else {
				   if (!dodaj_stavka_primke(w_y)) return false;
			   }
			   rs.close();
	  		   stmt_read.close();
           } catch (Exception sqle) {
	      	      sqle.printStackTrace();
	      	      System.out.println( sqle.getMessage() );
	      	      return false;
	       }
           return true;
   }
  /**
   * Rewrites the receipt item with the new price split into net and tax at stopa1. Example with
   * stopa1 25 and new price 12.50: w_pstp is 100*25/125 = 20, tax part c_pom is 2.50 and net
   * c_pom1 is 10.00; each is rounded half up to two decimals before it is stored. Quantity is
   * written as 0 and formula as 1.
   */
  private boolean update_stavka_primke(int w_y) { 

		   try { 
				PreparedStatement stmt = con.prepareStatement("update tprista_mp         "
		                + "set kolicina  = ? , "
		                + "        formula   = ? , "
		                + "        fakcije   = ? , "
		                + "        fakrab    = ? , "
		                + "        ozrab     = ? , "
		                + "        zavtro1   = ? , "
		                + "        oztros1   = ? , "
		                + "        zavtro2   = ? , "
		                + "        oztros2   = ? , "
		                + "        zavtro3   = ? , "
		                + "        oztros3   = ? , "
		                + "        mpmarza   = ? , "
		                + "        ozmpmar   = ? , "
		                + "        sifpor    = ? , "
		                + "        jporez    = ? , "
		                + "        vporez    = ? , "
		                + "        mpcije    = ? , "
		                + "        sifoper   = ? , "
		                + "        jfakvrije = ? , "
		                + "        jnabvrije = ? , "
		                + "        jrabat    = ? , "
		                + "        jtros1    = ? , "
		                + "        jtros2    = ? , "
		                + "        jtros3    = ? , "
		                + "        jmpmarza  = ? , "
		                + "        stopapor  = ? , "
		                + "        jmpvrije  = ? "   
		                + " where poduzece  = " + w_poduzece 
                        + "   and siftrg    = " + w_trgovina 
                        + "   and godpri    = " + w_godina 
                        + "   and bropri    = " + insert_bropri 
                        + "   and brstapri  = " + jt.getValueAt(w_y,0).toString() ) ;

    	      	        // Must run first: it sets tartikli_sifpor and tporstop_stopa1 used in the
    	      	        // split below.
    	      	        read_art_za_insert(jt.getValueAt(w_y,1).toString()); // tartikli_sifpor
					    w_kolicna=  Double.parseDouble(jt.getValueAt(w_y,5).toString());
					    w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
					    w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
		         	    w_pstp   =  100d*tporstop_stopa1/(100d+tporstop_stopa1);
				        c_pom = (w_mpcije)*w_pstp/100d;
				        c_pom1= w_mpcije-c_pom;
                        BigDecimal amount =new BigDecimal(0);
                        BigDecimal rounded =new BigDecimal(0);
     
						stmt.setDouble(1,0);
						stmt.setInt(2,1);
						amount = new BigDecimal(c_pom1);
						rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
						stmt.setDouble(3,rounded.doubleValue());
						stmt.setDouble(4,0);
						stmt.setString(5," ");
						stmt.setDouble(6,0);
						stmt.setString(7," ");
						stmt.setDouble(8,0);
						stmt.setString(9," ");
						stmt.setDouble(10,0);
						stmt.setString(11," ");
						stmt.setDouble(12,0);
						stmt.setString(13," ");
						stmt.setInt(14,tartikli_sifpor);
						stmt.setDouble(15,0);
						amount = new BigDecimal(c_pom);
						rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
						stmt.setDouble(16,rounded.doubleValue());
						amount = new BigDecimal(w_mpcije);
						rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
						stmt.setDouble(17,rounded.doubleValue());
						stmt.setString(18,w_operater);
						stmt.setDouble(19,0);
						stmt.setDouble(20,0);
						stmt.setDouble(21,0);
						stmt.setDouble(22,0);
						stmt.setDouble(23,0);
						stmt.setDouble(24,0);
						stmt.setDouble(25,0);
						stmt.setDouble(26,tporstop_stopa1);
						stmt.setDouble(27,0);									
						poruka.setForeground(Color.green.darker());
						poruka.setText("Podaci promijenjeni");				      
    					int i=0;
    					 double pom_calc =0d;
   					// Adds this row to the porezi totals of its tax code: net price, tax part and
   					// (new minus old) times quantity. Example: old 10.00, new 12.50, quantity 4
   					// adds 10.00, 2.50 and 10.00.
   					for (i=0;i<wbrojac_por ;i++) {
   					   if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
   						   amount = new BigDecimal(c_pom1);
   						   rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
   					       pom_calc = ((Double) porezi[i][2]).doubleValue() +rounded.doubleValue();
   					       porezi[i][2]= new Double(pom_calc);
   						   amount = new BigDecimal(c_pom);
   						   rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
   					       pom_calc = ((Double) porezi[i][3]).doubleValue() + rounded.doubleValue();
   					       porezi[i][3]= new Double(pom_calc);
   						   amount = new BigDecimal((w_mpcije-w_stcije)*w_kolicna);
   						   rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
   					       pom_calc = ((Double) porezi[i][4]).doubleValue() + rounded.doubleValue();
   					       porezi[i][4]= new Double(pom_calc);
   					   }
   					}
    						   		   
						stmt.executeUpdate();
			   		    stmt.close();
   					
			       } catch (Exception sqle) {
		      	       sqle.printStackTrace();
		      	       System.out.println( sqle.getMessage() );
		      	       return false;
			       }
	        
	       return true;

      }  

   /**
    * Inserts the same values as update_stavka_primke plus the key columns: report date, receipt
    * insert_bropri, brstapri from column 0, article from column 1 and the store's partner code.
    */
   private boolean dodaj_stavka_primke(int w_y) { 
	   try {
		       PreparedStatement stmt = 
		       con.prepareStatement("insert into tprista_mp values ( ?," //1  - poduzece
									+"?," //2  - siftrg
									+"?," //3  - godpri
									+"?," //4  - datum
									+"?," //5  - bropri
									+"?," //6  - brstapri
									+"?," //7  - sifart
									+"?," //8  - sifpart
									+"?," //9  - kolicina
									+"?," //10 - formula	
									+"?," //11 - fakcije
									+"?," //12 - fakrab
									+"?," //13 - ozrab
									+"?," //14 - zavtro1
									+"?," //15 - oztros1
									+"?," //16 - zavtro2
									+"?," //17 - oztros2
									+"?," //18 - zavtro3
									+"?," //19 - oztros3
									+"?," //20 - mpmarza
									+"?," //21 - ozmpmar
									+"?," //22 - sifpor
									+"?," //23 - jporez
									+"?," //24 - vporez
									+"?," //25 - mpcije
									+"?," //26 - sifoper
									+"?," //27 - jfakvrije
									+"?," //28 - jnabvrije
									+"?," //29 - jrabat
									+"?," //30 - jtros1
									+"?," //31 - jtros2
									+"?," //32 - jtros3
									+"?," //33 - jmpmarza
 									+"?," //34 - stopapor
									+"?" //35 - jmpvrije
									+")");
		  
		          stmt.setInt(1,Integer.parseInt(w_poduzece));
				  stmt.setInt(2,Integer.parseInt(w_trgovina));
				  stmt.setInt(3,Integer.parseInt(w_godina));
				  try 				              
				  {
					  ddd=w_datum.getText();
					  dday=ddd.substring(0, 2);
					  dmonth=ddd.substring(3,5);
					  dyear=ddd.substring(6);
					  novi_datum=dyear+"-"+dmonth+"-"+dday;
					  stmt.setDate(4,java.sql.Date.valueOf(novi_datum)); 				              
			       }
				  catch(Exception sqlf)
			      {
				      System.out.println(sqlf);
			      }
                  read_art_za_insert(jt.getValueAt(w_y,1).toString()); // tartikli_sifpor
			      w_kolicna=  Double.parseDouble(jt.getValueAt(w_y,5).toString());
			      w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
			      w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
		          w_pstp   =  100d*tporstop_stopa1/(100d+tporstop_stopa1);
		          c_pom = (w_mpcije)*w_pstp/100d;
     		      c_pom1= w_mpcije-c_pom;
                  BigDecimal amount =new BigDecimal(0);
                  BigDecimal rounded =new BigDecimal(0);
     
				  stmt.setInt(5,insert_bropri);
				  stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
				  stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,1).toString()));
				  stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
				  stmt.setDouble(9,0);
				  stmt.setInt(10,1);
				  amount = new BigDecimal(c_pom1);
				  rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
				  stmt.setDouble(11,rounded.doubleValue());
			  	  stmt.setDouble(12,0);
			  	  stmt.setString(13," ");
				  stmt.setDouble(14,0);
				  stmt.setString(15," ");
				  stmt.setDouble(16,0);
				  stmt.setString(17," ");
				  stmt.setDouble(18,0);
				  stmt.setString(19," ");
				  stmt.setDouble(20,0);
				  stmt.setString(21," ");
				  stmt.setInt(22,tartikli_sifpor);
				  stmt.setDouble(23,0);
				  amount = new BigDecimal(c_pom);
				  rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
				  stmt.setDouble(24,rounded.doubleValue());
				  amount = new BigDecimal(w_mpcije);
				  rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
				  stmt.setDouble(25,rounded.doubleValue());
				  stmt.setString(26,w_operater);
			  	  stmt.setDouble(27,0);
			  	  stmt.setDouble(28,0);
			  	  stmt.setDouble(29,0);
			  	  stmt.setDouble(30,0);
			  	  stmt.setDouble(31,0);
			  	  stmt.setDouble(32,0);
			  	  stmt.setDouble(33,0);
				  stmt.setDouble(34,tporstop_stopa1);
				  stmt.setDouble(35,0);
				  
			      int i=0;
				  double pom_calc =0d;
				  // Same per-tax-code accumulation as in update_stavka_primke.
				  for (i=0;i<wbrojac_por ;i++) {
				     if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
				         amount = new BigDecimal(c_pom1);
  						 rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
				         pom_calc = ((Double) porezi[i][2]).doubleValue() + rounded.doubleValue();
				         porezi[i][2]= new Double(pom_calc);
						 amount = new BigDecimal(c_pom);
						 rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
				         pom_calc = ((Double) porezi[i][3]).doubleValue() + rounded.doubleValue();
				         porezi[i][3]= new Double(pom_calc);
						 amount = new BigDecimal((w_mpcije-w_stcije)*w_kolicna);
						 rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
				         pom_calc = ((Double) porezi[i][4]).doubleValue() + rounded.doubleValue();
				         porezi[i][4]= new Double(pom_calc);
				     }
				  }
				   stmt.executeUpdate();
			       stmt.close();			
	   } catch (Exception sqle) {
	         	sqle.printStackTrace();
	         	System.out.println( sqle.getMessage() );
	         	return false;
	   } 
	   return true;
  }

  /**
   * Same upsert for receipt insert_bropri+1, which books the price difference. Before choosing, it
   * keeps the stored jmpvrije in old_mpcije (0 for a new item) so the later stock and ledger steps
   * can take out this row's earlier amount.
   */
  private boolean dodaj_stavka_prim1(int w_y) { 
	   // popunim novi red
	   String   sql;
	   try 				              
	   {
		   ddd=w_datum.getText();
		   dday=ddd.substring(0, 2);
		   dmonth=ddd.substring(3,5);
		   dyear=ddd.substring(6);
	   }
	   catch(Exception sqlf)
	   {
		   System.out.println(sqlf);
	   }

       // ako stavka vec postoji - update ....
   	   try {
		   sql = "select kolicina,jmpvrije    "
	          + "from tprista_mp   "
	          + "where poduzece  = " + w_poduzece 
	          + "   and siftrg    = " + w_trgovina 
	          + "   and godpri    = " + w_godina 
	          + "   and bropri    = " + (insert_bropri+1)
		      + "   and brstapri  = " + jt.getValueAt(w_y,0).toString() ;

	       
		   Statement stmt_read = con.createStatement ();
		   ResultSet rs = stmt_read.executeQuery( sql );
		   if (rs.next()) {
		       old_mpcije  = rs.getDouble("jmpvrije");
			   if (!update_stavka_primke1(w_y)) return false;
   		   }
		   else {
			   old_mpcije =0d;
			   if (!dodaj_stavka_primke1(w_y)) return false;
		   }
		   rs.close();
  		   stmt_read.close();
       } catch (Exception sqle) {
      	      sqle.printStackTrace();
      	      System.out.println( sqle.getMessage() );
      	      
      	      return false;
       }
       
       return true;
  }

  /**
   * Splits the difference between new and old price rather than the new price. Example: old 10.00,
   * new 12.50, stopa1 25, quantity 4: c_pom = 2.50*20/100 = 0.50 and c_pom1 = 2.00; vporez becomes
   * 0.50*4 = 2.00 and jmpvrije 2.50*4 = 10.00. Formula is 8 and the unit price fields stay 0.
   */
  private boolean update_stavka_primke1(int w_y) { 

	   try { 
			PreparedStatement stmt = con.prepareStatement("update tprista_mp         "
	                + "set kolicina  = ? , "
	                + "        formula   = ? , "
	                + "        fakcije   = ? , "
	                + "        fakrab    = ? , "
	                + "        ozrab     = ? , "
	                + "        zavtro1   = ? , "
	                + "        oztros1   = ? , "
	                + "        zavtro2   = ? , "
	                + "        oztros2   = ? , "
	                + "        zavtro3   = ? , "
	                + "        oztros3   = ? , "
	                + "        mpmarza   = ? , "
	                + "        ozmpmar   = ? , "
	                + "        sifpor    = ? , "
	                + "        jporez    = ? , "
	                + "        vporez    = ? , "
	                + "        mpcije    = ? , "
	                + "        sifoper   = ? , "
	                + "        jfakvrije = ? , "
	                + "        jnabvrije = ? , "
	                + "        jrabat    = ? , "
	                + "        jtros1    = ? , "
	                + "        jtros2    = ? , "
	                + "        jtros3    = ? , "
	                + "        jmpmarza  = ? , "
	                + "        stopapor  = ? , "
	                + "        jmpvrije  = ? "   
	                + " where poduzece  = " + w_poduzece 
                    + "   and siftrg    = " + w_trgovina 
                    + "   and godpri    = " + w_godina 
                    + "   and bropri    = " + (insert_bropri+1)
                    + "   and brstapri  = " + jt.getValueAt(w_y,0).toString() ) ;

  	      	        read_art_za_insert(jt.getValueAt(w_y,1).toString()); // tartikli_sifpor
				    w_kolicna=  Double.parseDouble(jt.getValueAt(w_y,5).toString());
				    w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
				    w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
		         	w_pstp   =  100d*tporstop_stopa1/(100d+tporstop_stopa1);
				    c_pom = (w_mpcije-w_stcije)*w_pstp/100d;
				    c_pom1= w_mpcije-w_stcije-c_pom;
  
					stmt.setDouble(1,0);
					stmt.setInt(2,8);
					stmt.setDouble(3,0);
					stmt.setDouble(4,0);
					stmt.setString(5," ");
					stmt.setDouble(6,0);
					stmt.setString(7," ");
					stmt.setDouble(8,0);
					stmt.setString(9," ");
					stmt.setDouble(10,0);
					stmt.setString(11," ");
					stmt.setDouble(12,0);
					stmt.setString(13," ");
					stmt.setInt(14,tartikli_sifpor);
					stmt.setDouble(15,0);
					// Amounts pass through Fun.round with two digits, and the same rounded values
					// go into w_ukupno_por and w_ukupno.
					stmt.setDouble(16,Fun.round(c_pom*w_kolicna,2));
					w_ukupno_por += Fun.round(c_pom*w_kolicna,2);
					stmt.setDouble(17,0);
					stmt.setString(18,w_operater);
					stmt.setDouble(19,0);
					stmt.setDouble(20,0);
					stmt.setDouble(21,0);
					stmt.setDouble(22,0);
					stmt.setDouble(23,0);
					stmt.setDouble(24,0);
					stmt.setDouble(25,0);
					stmt.setDouble(26,tporstop_stopa1);
					stmt.setDouble(27,Fun.round((w_mpcije-w_stcije)*w_kolicna,2));
					w_ukupno += Fun.round((w_mpcije-w_stcije)*w_kolicna,2);
		   
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci promijenjeni");				      
						   		   
					stmt.executeUpdate();
		   		    stmt.close();
			           
		       } catch (Exception sqle) {
	      	       sqle.printStackTrace();
	      	       System.out.println( sqle.getMessage() );
	      	       return false;
		       }
        
       return true;

  }  

  /**
   * Insert counterpart of update_stavka_primke1 with the key columns of receipt insert_bropri+1;
   * the unit price column mpcije is 0 here as well.
   */
  private boolean dodaj_stavka_primke1(int w_y) { 
	   try {
		       PreparedStatement stmt = 
		       con.prepareStatement("insert into tprista_mp values ( ?," //1  - poduzece
									+"?," //2  - siftrg
									+"?," //3  - godpri
									+"?," //4  - datum
									+"?," //5  - bropri
									+"?," //6  - brstapri
									+"?," //7  - sifart
									+"?," //8  - sifpart
									+"?," //9  - kolicina
									+"?," //10 - formula	
									+"?," //11 - fakcije
									+"?," //12 - fakrab
									+"?," //13 - ozrab
									+"?," //14 - zavtro1
									+"?," //15 - oztros1
									+"?," //16 - zavtro2
									+"?," //17 - oztros2
									+"?," //18 - zavtro3
									+"?," //19 - oztros3
									+"?," //20 - mpmarza
									+"?," //21 - ozmpmar
									+"?," //22 - sifpor
									+"?," //23 - jporez
									+"?," //24 - vporez
									+"?," //25 - mpcije
									+"?," //26 - sifoper
									+"?," //27 - jfakvrije
									+"?," //28 - jnabvrije
									+"?," //29 - jrabat
									+"?," //30 - jtros1
									+"?," //31 - jtros2
									+"?," //32 - jtros3
									+"?," //33 - jmpmarza
									+"?," //34 - stopapor
									+"?" //35 - jmpvrije
									+")");
		  
		          stmt.setInt(1,Integer.parseInt(w_poduzece));
				  stmt.setInt(2,Integer.parseInt(w_trgovina));
				  stmt.setInt(3,Integer.parseInt(w_godina));
				  try 				              
				  {
					  ddd=w_datum.getText();
					  dday=ddd.substring(0, 2);
					  dmonth=ddd.substring(3,5);
					  dyear=ddd.substring(6);
					  novi_datum=dyear+"-"+dmonth+"-"+dday;
					  stmt.setDate(4,java.sql.Date.valueOf(novi_datum)); 				              
			       }
				  catch(Exception sqlf)
			      {
				      System.out.println(sqlf);
			      }
                  read_art_za_insert(jt.getValueAt(w_y,1).toString()); // tartikli_sifpor
			      w_kolicna=  Double.parseDouble(jt.getValueAt(w_y,5).toString());
			      w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
			      w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
		          w_pstp   =  100d*tporstop_stopa1/(100d+tporstop_stopa1);
		          c_pom = (w_mpcije-w_stcije)*w_pstp/100d;
     		      c_pom1= w_mpcije-w_stcije-c_pom;
				  stmt.setInt(5,insert_bropri+1);
				  stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
				  stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,1).toString()));
				  stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
				  stmt.setDouble(9,0);
				  stmt.setInt(10,8);
				  stmt.setDouble(11,0);
			  	  stmt.setDouble(12,0);
			  	  stmt.setString(13," ");
				  stmt.setDouble(14,0);
				  stmt.setString(15," ");
				  stmt.setDouble(16,0);
				  stmt.setString(17," ");
				  stmt.setDouble(18,0);
				  stmt.setString(19," ");
				  stmt.setDouble(20,0);
				  stmt.setString(21," ");
				  stmt.setInt(22,tartikli_sifpor);
				  stmt.setDouble(23,0);
				  stmt.setDouble(24,Fun.round(c_pom*w_kolicna,2));
				  w_ukupno_por += Fun.round(c_pom*w_kolicna,2);
				  stmt.setDouble(25,0);
				  stmt.setString(26,w_operater);
			  	  stmt.setDouble(27,0);
			  	  stmt.setDouble(28,0);
			  	  stmt.setDouble(29,0);
			  	  stmt.setDouble(30,0);
			  	  stmt.setDouble(31,0);
			  	  stmt.setDouble(32,0);
			  	  stmt.setDouble(33,0);
				  stmt.setDouble(34,tporstop_stopa1);
				  stmt.setDouble(35,Fun.round((w_mpcije-w_stcije)*w_kolicna,2));
				  w_ukupno += Fun.round((w_mpcije-w_stcije)*w_kolicna,2);
				  
				  stmt.executeUpdate();
			      stmt.close();			
	   } catch (Exception sqle) {
	        	sqle.printStackTrace();
	        	System.out.println( sqle.getMessage() );
	        	return false;
	   } 
	   return true;
  }
  /**
   * Ledger step: reads the ledger number from the bropri+1 header, then updates the trgok row with
   * that redbr or inserts it. All rows of a report share one entry, so on the first save the first
   * row inserts it and every later row updates it with its own difference.
   */
  private boolean dodaj_u_tk(int w_y) { 
	   try {

		   	   // After the header is locked the tbroj counter is not read again, so the ledger
		   	   // number must come from the stored header.
		   	   if (!citaj_brojtk()) return false;
	   		   old_tk = 0d;
	   		   String   sql =   "select mpvrije                "
	   		                  + "from trgok                 "
	   		                  + "where poduzece  = " + w_poduzece 
				              + "               and siftrg    = " + w_trgovina 
				              + "               and godina    = " + w_godina 
				              + "               and redbr     = " + insert_brojtk ;  
			   Statement stmt_read = con.createStatement ();
			   ResultSet rs = stmt_read.executeQuery( sql );
			   if (rs.next()) {
			       old_tk  = rs.getDouble("mpvrije");
				   if (!update_tk(w_y,old_tk)) return false;
	   		   }
			   else {
				   if (!dodaj_tk(w_y)) return false;
				   old_tk =0d;
			   }
			   rs.close();
	  		   stmt_read.close();
 
       } catch (Exception sqle) {
      	      sqle.printStackTrace();
      	      System.out.println( sqle.getMessage() );
      	      return false;
       }
       
       return true;
  }
 /**
  * Inserts the ledger entry with mpvrije set to this row's (new minus old) times quantity rounded
  * half up; for 10.00 to 12.50 at quantity 4 that is 10.00. Base value and tax stay 0, and the
  * document column links to receipt insert_bropri+1.
  */
 private boolean dodaj_tk(int w_y) { 
	BigDecimal amount =new BigDecimal(0);
	BigDecimal rounded =new BigDecimal(0);

	   try {
		       PreparedStatement stmt = 
            	   con.prepareStatement("insert into trgok values ( ?," //1  - poduzece
			                            + "?," //2  - godina
									    + "?," //3  - skladiste
									    + "?," //4  - redbr
									    + "?," //5  - datum
		                                + "?," //6  - sifpart
								        + "?," //7  - skl dokument
								        + "?," //8  - opis
								        + "?," //9  - mpvribez	
								        + "?," //10 - vpor
								        + "?," //11 - mpvrije
								        + "?," //12 - datum knjizenja
								        + "?," //13 - sifoper 
								        + "?," //14 - nivo 
								        + "?" //15 - status 
									    +")");
            		   
            		      stmt.setInt(1,Integer.parseInt(w_poduzece));
            		      stmt.setInt(2,Integer.parseInt(w_godina));
					   	  stmt.setInt(3,Integer.parseInt(w_trgovina));
					   	  stmt.setInt(4,insert_brojtk);
						  try 				              
						  {
							  ddd=w_datum.getText();
							  dday=ddd.substring(0, 2);
							  dmonth=ddd.substring(3,5);
							  dyear=ddd.substring(6);
							  novi_datum=dyear+"-"+dmonth+"-"+dday;
							  stmt.setDate(5,java.sql.Date.valueOf(novi_datum)); 				              
					       }
						  catch(Exception sqlf)
					      {
						      System.out.println(sqlf);
						  }
						  stmt.setInt(6,Integer.parseInt(w_sifpart.getText())); 				              
						  // skl dokument - broj primke
						  stmt.setInt(7,insert_bropri+1);
						  try 				              
				    	  {
	                      	 stmt.setString(8,"Zapisnik broj "+Integer.toString(insert_brpromc));
				    	  }
						  catch(Exception sqlf)
					      {
			                  stmt.setString(8,"Nesto nije uredu s brojem zapisnika");				      
					      }
                          
                          w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                          w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
                          w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
                          
                          	
						  stmt.setDouble(9,0d);
						  stmt.setDouble(10,0d);
						  amount = new BigDecimal((w_mpcije-w_stcije)*w_kolicna);
						  rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
						  stmt.setDouble(11,rounded.doubleValue());
						  stmt.setDouble(12,0d);
						  stmt.setInt(13,1);
						  stmt.setInt(14,0);
						  stmt.setInt(15,0);

				   	 stmt.executeUpdate();
				     stmt.close();			
	   } catch (Exception sqle) {
	         	sqle.printStackTrace();
	         	System.out.println( sqle.getMessage() );
	         	return false;
	   } 
	   return true;
  }

 /**
  * Replaces this row's earlier share of the ledger value with its current one: mpvrije = old_tk -
  * old_mpcije + (new - old) * quantity. Example: ledger 30.00, the row stored 10.00 before and now
  * gives 12.00: 30 - 10 + 12 = 32.00. On a first save old_mpcije is 0 and the row's amount simply
  * adds.
  */
 private boolean update_tk(int w_y,double old_tk) { 
		BigDecimal amount =new BigDecimal(0);
		BigDecimal rounded =new BigDecimal(0);

	   try { 
			PreparedStatement stmt = con.prepareStatement("update trgok          "
	                + "set  mpvribez	= ? ,"
					+ "         vpor	    = ? ,"
					+ "         mpvrije	= ?" 
					+ "     where poduzece  = " + w_poduzece 
				    + "               and siftrg    = " + w_trgovina 
				    + "               and godina    = " + w_godina 
	                + "               and redbr     = " + insert_brojtk) ;
  
				      w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                      w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
                      w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
					  
					  stmt.setDouble(1,0d);
					  stmt.setDouble(2,0d);
 					  amount = new BigDecimal(old_tk-old_mpcije+((w_mpcije-w_stcije)*w_kolicna) );
					  rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
					  stmt.setDouble(3,rounded.doubleValue());
					 					   		   
					stmt.executeUpdate();
	   		        stmt.close();
			
       } catch (Exception sqle) {
      	       sqle.printStackTrace();
      	       System.out.println( sqle.getMessage() );
      	       return false;
       }
        
       return true;
 }

  
  /**
   * Keeps the store's price list in tcijene current unless tvrprom_dalicije is 1. With an existing
   * row the new price is written only when the stored datpri is not later than the report date;
   * both dates are compared as integers built as year*10000 + month*100 + day. Without a row, one
   * is inserted.
   */
  private boolean dodaj_cijenu(int w_y) { 
	  
      // Returning true lets the save continue without any price change.
      if (tvrprom_dalicije==1) return true;      

	  try {

  		   String   sql = "select datpri       "
  		                + "from tcijene       "
			            + "where poduzece  = " + w_poduzece 
				        + "   and siftrg    = " + w_trgovina 
			         	+ "   and sifart    = ?" ;

		   PreparedStatement stmt_read = con.prepareStatement( sql );
		   stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
		   ResultSet rs = stmt_read.executeQuery();
		   // pretvorim datum zapisnika u int (yyyymmdd)
			try 
			{
				ddd=w_datum.getText();
				dday=ddd.substring(0, 2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
			}
			catch(Exception sqlf)
			{
				System.out.println(sqlf);
			}
			int entryDateKey = 0;
			int priceDateKey = 0;
			entryDateKey = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
		   if (rs.next()) {
			   try {   
			          // datpri is read as text and cut at fixed positions 0-3, 5-6 and 8 onward;
			          // if that parse fails the key stays 0 and the price is updated.
			          novi_datum  = rs.getString(1);
					  dyear=novi_datum.substring(0, 4);
					  dmonth=novi_datum.substring(5,7);
					  dday=novi_datum.substring(8);
					  priceDateKey = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
					  
			   } catch (Exception ex) {
			   }
			   
			   if (priceDateKey <= entryDateKey) {
                   if (!upd_cije(w_y)) return false; 
			   }
		   }
		   else {
			  if (!ins_cije(w_y)) return false;  
		   }
		   rs.close();
  		   stmt_read.close();

  	   } catch (Exception sqle) {
      	       sqle.printStackTrace();
	      	   System.out.println( sqle.getMessage() );
	      	   return false;
	   }
	   return true;
	}
  
 /**
  * cijena1 is the new gross price and cijena2 is c_pom1, the net part dodaj_stavka_prim left for
  * this row; receipt number and row number record where the price came from.
  */
 private boolean ins_cije(int w_y) { 

    	   try {

			   // Eleventh column is a literal null, so 11 placeholders cover 12 columns and
			   // placeholder 11 fills the last one.
			   PreparedStatement stmt1 = 
	    	   	   con.prepareStatement("insert into tcijene values ( ?," //1  - poduzece
									     + "?," //2  - siftrg
									     + "?," //3  - sifart
									     + "?," //4  - bropri
									     + "?," //5  - brstapri
					 					 + "?," //6  - datpri
									     + "?," //7  - cijena1
									     + "?," //8  - cijena2
									     + "?," //9  - cijena3
							             + "?," //10 - sifoper
							             + "null,"
									     + "?"
									     + ")");
			          stmt1.setInt(1,Integer.parseInt(w_poduzece));
					  stmt1.setInt(2,Integer.parseInt(w_trgovina));
					  stmt1.setInt(3,Integer.parseInt(jt.getValueAt(w_y,1).toString()));
					  stmt1.setInt(4,insert_bropri);
					  stmt1.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
					  try 				              
					  {
						  ddd=w_datum.getText();
						  dday=ddd.substring(0, 2);
						  dmonth=ddd.substring(3,5);
						  dyear=ddd.substring(6);
						  novi_datum=dyear+"-"+dmonth+"-"+dday;
						  stmt1.setDate(6,java.sql.Date.valueOf(novi_datum)); 				              
				       }
					  catch(Exception sqlf)
				      {
					      System.out.println(sqlf);
				      }
				      stmt1.setDouble(7,w_mpcije);
				      stmt1.setDouble(8,c_pom1);
				      stmt1.setDouble(9,0d);
				      stmt1.setInt(10,0);
				      stmt1.setInt(11,0);
				      stmt1.executeUpdate();
    				  stmt1.close();

  	   } catch (Exception sqle) {
  		       sqle.printStackTrace();
          	   System.out.println( sqle.getMessage() );
          	   return false;
      }

      return true;
  }
 
 /**
  * Same values as ins_cije written over the existing price row; placeholder 7 is the article code
  * in the WHERE clause, set before the others, which JDBC allows.
  */
 private boolean upd_cije(int w_y) { 
	   try { 
			PreparedStatement stmt = con.prepareStatement("update tcijene         "
	                + "set bropri   = ?  , "
		            + "     brstapri = ?  , "
			        + "     datpri   = ?  , "
				    + "     cijena1  = ?  , "
					+ "     cijena2  = ?  , "
					+ "     cijena3  = ?  "   
					+ " where poduzece  = " + w_poduzece 
	                + "   and siftrg    = " + w_trgovina 
	                + "   and sifart    = ?" ) ;
     			 
					  stmt.setInt(1,insert_bropri);
					  stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
					  stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
					  try 				              
					  {
						  ddd=w_datum.getText();
						  dday=ddd.substring(0, 2);
						  dmonth=ddd.substring(3,5);
						  dyear=ddd.substring(6);
						  novi_datum=dyear+"-"+dmonth+"-"+dday;
						  stmt.setDate(3,java.sql.Date.valueOf(novi_datum)); 				              
				       }
					  catch(Exception sqlf)
				      {
					      System.out.println(sqlf);
				      }
					  stmt.setDouble(4,w_mpcije);
					  stmt.setDouble(5, c_pom1);
					  stmt.setDouble(6,0d);
					 					   		   
					stmt.executeUpdate();
       } catch (Exception sqle) {
      	       sqle.printStackTrace();
      	       System.out.println( sqle.getMessage() );
      	       return false;
       }
        
       return true;
 }


  /**
   * Reads the article's stock row for the store and year into the tzalihe_* fields, then updates
   * it or inserts a new one.
   */
  private boolean dodaj_zalihe(int w_y) { 
	  
      try {
		   String   sql =  "select kolzal ,             "
        		         + "       vrizal ,             "
			         	 + "       kolula ,             "
				         + "       vriula ,             "
				         + "       razlcije        "
				         + "from tzalihe_mp     "
				         + "where poduzece  = " + w_poduzece 
  		                 + "   and siftrg    = " + w_trgovina 
			             + "   and godzal    = " + w_godina 
			             + "   and sifart    = ?";
		   PreparedStatement stmt_read = con.prepareStatement( sql );
		   stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
		   ResultSet rs = stmt_read.executeQuery();
		   tzalihe_kolzal = 0;	   
		   tzalihe_vrizal = 0;	   
		   tzalihe_kolula = 0;	   
		   tzalihe_vriula = 0;   
		   tzalihe_razlcije = 0;	   
		   if (rs.next()) {
			   tzalihe_kolzal= Double.parseDouble(rs.getString(1));	   
			   tzalihe_vrizal= Double.parseDouble(rs.getString(2));	   
			   tzalihe_kolula= Double.parseDouble(rs.getString(3));	   
			   tzalihe_vriula= Double.parseDouble(rs.getString(4));	   
			   tzalihe_razlcije= Double.parseDouble(rs.getString(5));	   
			   if (!upd_zalihe(w_y)) return false;   
		   }
		   else {
			   if (!ins_zalihe(w_y)) return false;   
		   }
		   rs.close();
  		   stmt_read.close();

	   } catch (Exception sqle) {
  		   sqle.printStackTrace();
  		   System.out.println( sqle.getMessage() );
  		   return false;
       }
       return true;
 }


/**
 * A new stock row has zero quantities; both vrizal and razlcije start at (new minus old) times
 * quantity without rounding, zadulaz is the report date, and datzal and zadizlaz are null.
 */
private boolean ins_zalihe(int w_y) { 

  try {
 
	  PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,"  // 1  - poduzece
 			                                    + "?," // 2  - sifart
                                                + "?," // 3  - siftrg
                                                + "?," // 4  - godzal
                                                + "?," // 5  - datzal
                                                + "?," // 6  - kol_min
                                                + "?," // 7  - kol_max
                                                + "?," // 8  - kolzal
  			                                    + "?," // 9  - vriz al
  			                                    + "?," // 10 - kolula 
  			                                    + "?," // 11 - vri ula
  			                                    + "?," // 12 - postmzar
  			                                    + "?," // 13 - kolrazl
  			                                    + "?," // 14 - razlcije
  			                                    + "?," // 15 - zadulaz
  			                                    + "?" // 16 - zadizlaz
  			                                    + ")");
	   w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
       w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
       w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
 
	   stmt.setInt(1,Integer.parseInt(w_poduzece));
	   stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y,1).toString()));
	   stmt.setInt(3,Integer.parseInt(w_trgovina));
	   stmt.setInt(4,Integer.parseInt(w_godina));
		  try 				              
		  {
			  ddd=w_datum.getText();
			  dday=ddd.substring(0, 2);
			  dmonth=ddd.substring(3,5);
			  dyear=ddd.substring(6);
			  novi_datum=dyear+"-"+dmonth+"-"+dday;
			  stmt.setDate(5,null); 				              
		  }
		  catch(Exception sqlf)
	      {
	      }
		  stmt.setInt(6,0);
		  stmt.setInt(7,0);
		  stmt.setDouble(8,0d);
		  stmt.setDouble(9,(w_mpcije-w_stcije)*w_kolicna);
		  stmt.setDouble(10,0d);
		  stmt.setDouble(11,0);
		  stmt.setInt(12,0);
		  stmt.setInt(13,0);
		  stmt.setDouble(14,(w_mpcije-w_stcije)*w_kolicna);
		  try 				              
		  {
			  ddd=w_datum.getText();
			  dday=ddd.substring(0, 2);
			  dmonth=ddd.substring(3,5);
			  dyear=ddd.substring(6);
			  novi_datum=dyear+"-"+dmonth+"-"+dday;
			  stmt.setDate(15,java.sql.Date.valueOf(novi_datum)); 				              
		  }
		  catch(Exception sqlf)
	      {
		      System.out.println(sqlf);
	      }
		  try 				              
		  {
			  ddd=w_datum.getText();
			  dday=ddd.substring(0, 2);
			  dmonth=ddd.substring(3,5);
			  dyear=ddd.substring(6);
			  novi_datum=dyear+"-"+dmonth+"-"+dday;
			  stmt.setDate(16,null); 				              
		  }
		  catch(Exception sqlf)
	      {
		      System.out.println(sqlf);
	      }
		  stmt.executeUpdate();
		  stmt.close();

	   } catch (Exception sqle) {
  	       sqle.printStackTrace();
      	   System.out.println( sqle.getMessage() );
       	   return false;
    }

    return true;
} 

/**
 * Adds this row's price difference to the stock value and the difference total, after taking out
 * old_mpcije so a repeated save replaces the earlier amount. Example: vrizal 500.00, old_mpcije
 * 10.00, new difference 12.00 gives 502.00. zadulaz becomes the report date.
 */
private boolean upd_zalihe(int w_y) { 
	   try { 
  		   PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    "
	                + "set                   "
					+ "vrizal = ?,"
					+ "razlcije = ?,"
					+ "zadulaz = ? "  
					+ " where poduzece  = " + w_poduzece 
					 + "   and siftrg    = " + w_trgovina 
					+ "   and godzal    = " + w_godina 
					+ "   and sifart    = ?" ) ;
   		 	stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
   		 	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
            w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
            w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
			stmt.setDouble(1,tzalihe_vrizal - old_mpcije + ((w_mpcije-w_stcije)*w_kolicna));
			stmt.setDouble(2,tzalihe_razlcije - old_mpcije  + ((w_mpcije-w_stcije)*w_kolicna));
			try 				              
			{
				ddd=w_datum.getText();
				dday=ddd.substring(0, 2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(3,java.sql.Date.valueOf(novi_datum)); 				              
			}
			catch(Exception sqlf)
			{
				System.out.println(sqlf);
			}
		    stmt.executeUpdate();
   	        stmt.close();
	   	
	   } catch (Exception sqle) {
	       sqle.printStackTrace();
       	   System.out.println( sqle.getMessage() );
      	   return false;
      }
 
      return true;
}

  /**
   * Report line in tpromc keyed by report number and row number; read_art_za_insert runs before
   * the branch because both paths store tartikli_sifpor and tporstop_stopa1.
   */
  private boolean dodaj_zapisnik(int w_y) { 
  try {

	   // ako stavka vec postoji - update ....
		 String   sql = "select *             "
				    + "from tpromc       "
		  		    + "where poduzece  = " + w_poduzece 
	                + "   and siftrg    = " + w_trgovina 
                    + "   and godina    = " + w_godina 
                    + "   and brpromc   = " + insert_brpromc 
		  		    + "   and redbr     = " + jt.getValueAt(w_y,0).toString() ;
			       
		  Statement stmt_read = con.createStatement ();
		  ResultSet rs = stmt_read.executeQuery( sql );
		  read_art_za_insert(jt.getValueAt(w_y,1).toString()); // tartikli_sifpor
		  if (rs.next()) {
		      if (!upd_zapisnik(w_y)) return false;
		  }
		  else {
		      if (!ins_zapisnik(w_y)) return false;
		  }
		  rs.close();
		  stmt_read.close();
	} catch (Exception sqle) {
  	      sqle.printStackTrace();
  	      System.out.println( sqle.getMessage() );
  	      return false;
     }	    
     return true;
   }

      /**
       * Stores old and new price with their values at the row's quantity and the tax part of the
       * value difference. Example: old 10.00, new 12.50, quantity 4, stopa1 25: stvrije 40.00,
       * novvrije 50.00, vporez (50 - 40) * 20 / 100 = 2.00. It also links back to receipt
       * insert_bropri and the same row number.
       */
      private boolean ins_zapisnik(int w_y) { 
		   try {
			       PreparedStatement stmt = 
			       con.prepareStatement("insert into tpromc  values ( ?," //1 - poduzece
		                                + "?," //2 - siftrg
									    + "?," //3 - god
									    + "?," //4 - sifprom
									    + "?," //5 - brpromc
									    + "?," //6 - redbr
									    + "?," //7 - sifart
									    + "?," //8 - datum
									    + "?," //9 - sifpor
									    + "?," //10 - kolrez
									    + "?," //11 - vrirez
									    + "?," //12 - brstapriv
									    + "?," //13 - redbrv
									    + "?," //14 - kolinv
									    + "?," //15 - stcije
									    + "?," //16 - stvrije 
									    + "?," //17 - novcije
									    + "?," //18 - novvrije
									    + "?," //19 - vstopapor
									    + "?)" //20 - vporez
									   );
				          stmt.setInt(1,Integer.parseInt(w_poduzece));
						  stmt.setInt(2,Integer.parseInt(w_trgovina));
						  stmt.setInt(3,Integer.parseInt(w_godina));
						  stmt.setInt(4,Integer.parseInt(w_sifprom.getText()));
						  stmt.setInt(5,insert_brpromc);
						  stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
						  stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,1).toString()));
						  try 				              
						  {
							  ddd=w_datum.getText();
							  dday=ddd.substring(0, 2);
							  dmonth=ddd.substring(3,5);
							  dyear=ddd.substring(6);
							  novi_datum=dyear+"-"+dmonth+"-"+dday;
							  stmt.setDate(8,java.sql.Date.valueOf(novi_datum)); 				              
					       }
						  catch(Exception sqlf)
					      {
						      System.out.println(sqlf);
					      }
					      stmt.setInt(9,tartikli_sifpor);
					      stmt.setInt(10,0);
					      stmt.setInt(11,0);
					      stmt.setInt(12,insert_bropri);
					      stmt.setInt(13,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
							
						  w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	                      w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
	                      w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
					      stmt.setDouble(14,w_kolicna);
					      stmt.setDouble(15,w_stcije);
					      stmt.setDouble(16,w_stcije*w_kolicna);
					      stmt.setDouble(17,w_mpcije);
					      stmt.setDouble(18,w_mpcije*w_kolicna);
					      w_pstp   =  100d*tporstop_stopa1/(100d+tporstop_stopa1);
					      c_pom = (w_mpcije*w_kolicna-w_stcije*w_kolicna)*w_pstp/100d;
					      c_pom1= w_mpcije*w_kolicna-w_stcije*w_kolicna-c_pom;
					      stmt.setDouble(19,tporstop_stopa1);
					      stmt.setDouble(20,c_pom);
					      stmt.executeUpdate();
					      stmt.close();
				      } catch (Exception sqle) {
				           sqle.printStackTrace();
				           System.out.println( sqle.getMessage() );
				           return false;
				      }       
				       return true;
   }
     

/**
 * Overwrites the same values as ins_zapisnik on an existing line, leaving the key, date and
 * receipt link as first written.
 */
private boolean upd_zapisnik(int w_y) { 

   try { 
		PreparedStatement stmt = con.prepareStatement("update tpromc    "
			                + "set                  "
							+ "sifpor    = ?,"
							+ "kolinv    = ?,"
							+ "stcije    = ?,"
							+ "stvrije   = ?,"
							+ "novcije   = ?,"
							+ "novvrije  = ?,"
							+ "vstopapor = ?,"
							+ "vporez    = ? " 
							+  " where poduzece  = " + w_poduzece 
			                +   "   and siftrg    = " + w_trgovina 
			                +   "   and godina    = " + w_godina 
				       	    +   "   and brpromc   = " + insert_brpromc 
				            +   "   and redbr     = " + jt.getValueAt(w_y,0).toString());

	      stmt.setInt(1,tartikli_sifpor);
		  w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
          w_stcije =  Double.parseDouble(jt.getValueAt(w_y,3).toString());
          w_mpcije =  Double.parseDouble(jt.getValueAt(w_y,4).toString());
	      stmt.setDouble(2,w_kolicna);
	      stmt.setDouble(3,w_stcije);
	      stmt.setDouble(4,w_stcije*w_kolicna);
	      stmt.setDouble(5,w_mpcije);
	      stmt.setDouble(6,w_mpcije*w_kolicna);
	      w_pstp   =  100d*tporstop_stopa1/(100d+tporstop_stopa1);
	      c_pom = (w_mpcije*w_kolicna-w_stcije*w_kolicna)*w_pstp/100d;
	      c_pom1= w_mpcije*w_kolicna-w_stcije*w_kolicna-c_pom;
	      stmt.setDouble(7,tporstop_stopa1);
	      stmt.setDouble(8,c_pom);
		    					   		   
		  stmt.executeUpdate();
   		  stmt.close();
   		  return  true;
	   
	   } catch (Exception sqle) {
	          sqle.printStackTrace();
	      	  System.out.println( sqle.getMessage() );
	    	  return false;
	   }
      
}
   /**
    * Locks the header after a save; insert_all checks w_datum's editable flag to decide whether
    * new document numbers are needed, so this lock is what turns later saves into updates.
    */
   private boolean protect_glava() {
		  
           w_siftrg.setEditable(false);
		   w_naztrg.setEditable(false);
		   w_brpromc.setEditable(false);
		   w_datum.setEditable(false);
		   w_sifprom.setEditable(false);
		   w_nazprom.setEditable(false);
		   Csifprom.setEnabled(false);
                 
		   return true;
	   
   }   
   /**
    * Resets the store code and reloads its name; the table, the report number and the header locks
    * stay as they are.
    */
   private boolean clear_all() {
	   w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));			   
			// napunim naztrg
			try {
					String   sql = "select t1.poduzece,        "
								 + "       t1.siftrg  ,        "
								 + "       t1.sifpart ,        "
								 + "       t2.nazpart1    "
								 + "from ttrgovin t1 ,tpartner t2 "
								 + "where t1.poduzece = "+w_poduzece.trim()
								 + " and   t2.poduzece = "+w_poduzece.trim()
								 + " and   t1.siftrg   = "+w_trgovina.trim()
								 + " and   t1.sifpart = t2.sifpart "
								 + " order by 1,2"; 
					Statement stmt_read = con.createStatement ();
					ResultSet rs = stmt_read.executeQuery( sql );
					if ( rs.next() ) {
						w_naztrg.setValue(rs.getString(4));
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));				
						w_naztrg.setValue("Trgovina misteriozno nestala !! ");
					}
					rs.close();
					stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}		
			
			return true;
   }
   
   /**
    * Walks the store's cash registers in tkase order and appends each one's records through
    * prepis, passing on the next free row. Example: a register with 3 records fills rows 0-2 and
    * the next register starts at row 3.
    */
   private boolean citaj_zapisnik() {
	   String   w_path;
       try {
           int i=0;
           wbrojac = 999;
  		   String   sql = "select t1.poduzece   ,        "
	                    + "       t1.siftrg     ,        "
	                    + "       t1.sifkasa    ,        "
	                    + "       t1.naziv_kase ,        "
	                    + "       t1.path          "
	                    + " from tkase t1  where t1.poduzece = "+w_poduzece+"   and t1.siftrg   = "+w_trgovina
	                    + " order by 1,2,3"; 

		    Statement stmt_read = con.createStatement ();
		    ResultSet rs = stmt_read.executeQuery( sql );
		    while (rs.next()) {
			       w_path=rs.getString("path");
			       i = prepis(w_path,i);
			       System.out.println("Pokupio zapisnike za kasu -"+rs.getString("sifkasa"));
		    }
			rs.close();
      	    stmt_read.close();

		} catch (Exception sqle) {
  	       sqle.printStackTrace();
  	       System.out.println( sqle.getMessage() );
  	       return false;
		}
 
	   return true;
   }
   /**
    * Opens the register's DBF files at w_path on a separate connection and reads tz2 rows with a
    * non-zero cijena1 or cijena2. Each record's first column is tried as a barcode: a match takes
    * the article code from the first tbarcod column, otherwise the value itself is used. The row
    * is then filled through ctrl_art and overwritten with the record's quantity, old price cijena1
    * and new price cijena2; the next free row is returned.
    */
   private int prepis(String w_path,int brojac)  {
		 String   sql; 
		 String   url_dbf="";
		 String   sql_plu="";
		 String   databaseDriverName_dbf = "";
		 ResultSet rs2=null;
		 ResultSet rs1=null;
         Connection con1;

		 
	     try {
				databaseDriverName_dbf="com.hxtt.sql.dbf.DBFDriver";
				Class.forName(databaseDriverName_dbf).newInstance();
				// The register path is appended to the DBF URL prefix, so it must name the folder
				// holding tz2.
				url_dbf ="jdbc:DBF:/"+w_path.trim();
				con1 = DriverManager.getConnection(url_dbf.trim(),"","");
		 } catch (Exception sqle) {
		       sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
		       // A register that cannot be opened adds nothing and leaves the row counter
		       // unchanged.
		       return brojac;
		 }

	     // procitam zapise za promjenu cijena
  		 try {
		             sql_plu= "select *  from tz2 "
		                    + "where ( cijena1 <> 0 and cijena1 is not null ) "
		                    + "    or ( cijena2 <> 0 and cijena2 is not null ) ";
		            
		             Statement stmt_read_plu = con1.createStatement ();
	  				 rs2 = stmt_read_plu.executeQuery( sql_plu );
					 while (rs2.next() )  {
						    // procitaj sifru artikla iz tbarcod
						    sql= "select  *    "
						        +"from tbarcod      "
				   	   			+" where  barcode = ?"
						   	   	+"   and  poduzece = "+w_poduzece;
					 	    PreparedStatement stmt_read = con.prepareStatement( sql );
					 	    stmt_read.setString(1, rs2.getString(1));
				  	 		rs1 = stmt_read.executeQuery();
				  	 		int w_sifart = 0;
				  	 		if (rs1.next()) 
				  	 			w_sifart = rs1.getInt(1);
				  	 		else 
				  	 			w_sifart = rs2.getInt(1);
				  	 		stmt_read.close();
							jt.setValueAt(new Integer(w_sifart),brojac,1);
	    			        // The result of ctrl_art is not checked, so an unknown article still
	    			        // gets its row with quantity and prices below.
	    			        ctrl_art(jt.getValueAt(brojac,1).toString(),brojac);
   		    			    jt.setValueAt(new Double(rs2.getDouble("kolicina")),brojac,5);
      	    			    // Set after ctrl_art, so the register's cijena1 replaces the
      	    			    // price-list value ctrl_art put in column 3.
      	    			    jt.setValueAt(new Double(rs2.getDouble("cijena1")),brojac,3);
   			    			jt.setValueAt(new Double(rs2.getDouble("cijena2")),brojac,4);
	                        brojac++;
                     }
					 rs1.close();
					 rs2.close();
	     			 stmt_read_plu.close();
	    } catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println( sqle.getMessage() );
	    }
	    // The DBF connection is closed on every path that opened it, errors ignored.
	    try { con1.close(); } catch (Exception e) { }

	  return brojac;
      
   }
   
  /**
   * Reads brtrgok from the bropri+1 receipt header into insert_brojtk; a missing header shows its
   * number and returns false, which rolls the save back.
   */
  private boolean citaj_brojtk() {
	  try { 
			String   sql = "select brtrgok     "
				         + "from tprigla_mp   "
			    	     + "where poduzece  = " + w_poduzece 
				         + "   and siftrg    = " + w_trgovina 
				         + "   and godpri    = " + w_godina 
			        	 + "   and bropri    = " + (insert_bropri+1) ;      

			Statement stmt_read = con.createStatement ();
	 	    ResultSet rs = stmt_read.executeQuery( sql );
			if ( rs.next() ) {
			     insert_brojtk = rs.getInt("brtrgok");
			     rs.close();
		         stmt_read.close();
		         return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert( "Nestala je glava primke "+insert_bropri));				      
			rs.close();
		    stmt_read.close();
		      
	   } catch (Exception sqle) {
        	  sqle.printStackTrace();
       	      System.out.println( sqle.getMessage() );
       	      return false;
	   }

	  return false;
  }
      /**
       * Builds zeroed totals, one row per tporez entry of the company in sifpor order. A count
       * query sizes the array first, and the fill loop stops at that count or at the end of the
       * result set. Names longer than 30 characters are cut to 30; shorter ones make substring
       * throw and are stored whole.
       */
      private Object[][] getPorezi() {
  	  Object	 results[][] = new Object[wbrojac][5];  
 	  try {

  		   String   sql = "select sifpor,       "
					        + "nazpor   "
  		                + "from tporez             "
			            + "where poduzece = " + w_poduzece.trim()
	                    + " order by sifpor  ";     
  		   String   sql_count = "select count(*) from tporez  "
			            + "where poduzece = " + w_poduzece.trim();
  		  
		  Statement stmt_read = con.createStatement ();
		  ResultSet rs = stmt_read.executeQuery( sql );
		  Statement stmt_count = con.createStatement ();
		  ResultSet rs1 = stmt_count.executeQuery( sql_count );
		  rs1.next();
		  wbrojac_por = rs1.getInt(1);
		  rs1.close();
  		  stmt_count.close();

          results = new Object[wbrojac_por][5];  
		  int i=0;double zero =0d;
   		  for (i=0;i<wbrojac_por && rs.next(); i++)
		  {
		      results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
		      try {
		           results[i][1] = rs.getString(2).substring(0,30);
		      }
		      catch(Exception sqle) { 
		    	  results[i][1] = rs.getString(2); }
		      results[i][2] = new Double(zero);   
		      results[i][3] = new Double(zero);  
		      results[i][4] = new Double(zero); 
		  }
		  rs.close();
  		  stmt_read.close();
		  return results;
	   } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	   }
	   return results; 


  }


      /**
       * Shows errmsg in a modal warning dialog; the listener hides it once the option pane
       * receives a value from its button, and closing the window frame does nothing.
       */
      private static void Greska(String errmsg) {
      JOptionPane optionPane = new JOptionPane(errmsg,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION );
      JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
      optionPane.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
           String prop = e.getPropertyName();
           if (dialog.isVisible() 
            && (e.getSource() == optionPane)
            && (JOptionPane.VALUE_PROPERTY.equals(prop))) 
           {
              dialog.setVisible(false);
           }
        }
      });
      dialog.setContentPane(optionPane);
      dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      dialog.pack();
      dialog.setLocationRelativeTo(f1);
      dialog.setVisible(true);      
   }
   
   /**
    * Reads the sifra column of the tcheck row matching company, program and id; returns an empty
    * string when no row exists or the query fails.
    */
   private String GetCheck(String pod,String prog,String id) {
	   String   sql;
	   String   val = "";
	   try {
		      sql =" select * from tcheck  "
		         + " where poduzece = " + pod.trim()
    	    	 + "   and program  = '" + prog.trim()+"'"
	        	 + "   and id  = '" + id.trim()+"'" ;

	          Statement stmt_read1 = con.createStatement ();
		      ResultSet rs1 = stmt_read1.executeQuery( sql );
		      if (rs1.next()) {
		    	  val = rs1.getString("sifra");
		      }
 		      rs1.close();
		      stmt_read1.close();
	   
      } catch (Exception sqle) {
    	      sqle.printStackTrace();
    	      System.out.println( sqle.getMessage() );
	  }
	  return val;


   }
   
  
  /**
   * Creates 999 blank rows: column 0 holds the 1-based row number as text, later used as brstapri
   * and redbr, columns 1 and 2 empty strings, and columns 3 to 5 zero Doubles that the editors and
   * renderers cast.
   */
  private Object[][] getFileStats()
  { 
	  wbrojac = 999;
  	  Object	 results[][] = new Object[wbrojac][6];  
	  int i=0;double zero =0d;String pom=""; 
	  
   	  for (i=0;i<wbrojac; i++)
	  {
 	  	  results[i][0] =String.valueOf(i+1);   
 	      results[i][1] ="";   
 	      results[i][2] ="";   
 	      results[i][3] = new Double(zero);  
 	      results[i][4] = new Double(zero); 
 	      results[i][5] = new Double(zero); 
	  }
	  return results; 
   	
}

 /**
  * Right-aligned renderer that formats Double cells with the given DecimalFormat.
  */
 class DecimalRenderer extends DefaultTableCellRenderer {
     DecimalFormat formatter;
     DecimalRenderer(String pattern) {
         this(new DecimalFormat(pattern));
     }
     
     DecimalRenderer(DecimalFormat formatter) {
         super();
         this.formatter = formatter;
         setHorizontalAlignment(SwingConstants.RIGHT);
     }

     public void setValue(Object value) {
         // A null cell shows empty; any other value must be a Double or the cast throws.
         setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
     }
 }
      // --------------------------  main ---------------------------------------------

   public static void main(String[] args) {
   // Copies the eight run parameters into the statics first; fewer than eight args throw before
   // any window exists.
   w_poduzece = args[0];
   w_nivo = args[1];
   w_skladiste = args[2];
   w_trgovina = args[3];
   w_godina = args[4];
   w_status = args[5];
   w_operater = args[6];
   w_bropri_param = args[7];
    
   try {
		// Loads the option store that the settings below are read from; a failure there is printed
		// and the defaults apply.
		new IniXml();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {   
	  	   ep.printStackTrace();   		  
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory", 			"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", 			"N/A");
		pdfDirectory 	  = IniXml.opcije.get("pdfDirectory", 			"N/A");
		acrobatpath 	  = IniXml.opcije.get("acrobatpath", 			"N/A");
		dbDriver      	= IniXml.opcije.get("dbDriver", 		"N/A");
		dbUrl       	  = IniXml.opcije.get("dbUrl", 		"N/A");
		dbUser       	  = IniXml.opcije.get("dbUser", 		"N/A");
		dbPassword   	  = IniXml.opcije.get("dbPassword", 	"N/A");
		dateFormat   	  = IniXml.opcije.get("dateFormat", 	"dd/MM/yyyy");
		
		try {
    		String databaseDriverName = dbDriver;
    		// Loads the configured driver class and opens con; a failure is only printed, leaving
    		// con null for the constructor.
    		Class.forName(databaseDriverName).newInstance(); 
    		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          
		  }
        catch ( Exception sqle ) {
   	       sqle.printStackTrace();
   	       System.out.println( sqle.getMessage() );
        }

    
        // Built only after con is set, since the constructor queries tcheck, ttrgovin and tkase
        // through it.
        Mp34p02_1 tf = new Mp34p02_1(args);
   		tf.addWindowListener(new
   		WindowAdapter() {
              // Closing the window closes the shared connection.
              public void windowClosing(WindowEvent e) {
			     try {
			        con.close(); 
				      
			      } 
   	          catch (Exception sqle) {
   	            sqle.printStackTrace();
   	            System.out.println( sqle.getMessage() );
   	          }
   		    }
   	     }
        );	  	    
  		tf.setVisible(true);
         
	} catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
	}
    
   }


     
 }
