/*
 * Swing form that records a wholesale price change for one warehouse. The header holds the
 * warehouse, record number, date, transaction type and comment, and a 9999-row table holds the
 * article, its name, the old price, the new price and the quantity. Typing an article code or
 * barcode fills the name, the converted old price and the stock quantity. OK runs ctrl_all and
 * then insert_all in one JDBC transaction on the shared static connection. On a new record this
 * draws a record number and two consecutive document numbers and writes two document headers, then
 * writes both document lines, the price, the stock value and the record line for each filled row.
 * A nonzero record number passed as the eighth argument reloads that record and locks the header,
 * so later saves update the same rows instead of inserting new ones.
 */
package hr.obradex.mpvp.vp31p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * main must fill the static configuration and open con before constructing the window, because the
 * constructor already queries the warehouse table and, for a reopened record, loads all of its
 * rows.
 */
public class Vp31p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Pomo button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Vp31p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * Single connection shared by every method and opened in main. The OK and Prom. gl. handlers
	 * switch auto-commit off around a save, so every insert and update of one save commits or
	 * rolls back together.
	 */
	public static Connection con;
	/**
	 * Row bound set to 9999 by getFileStats and again by insert_all and citaj_zapisnik; it sizes
	 * the table and limits the save and load loops. getPorezi also reads it for its first
	 * allocation before the real tax-code count replaces it.
	 */
	public static int wbrojac = 0;
	/**
	 * Number of tax codes found by getPorezi; the line methods loop over porezi up to this bound.
	 */
	public int wbrojac_por = 0;
	/**
	 * Status label shared by every check and save step; errors are shown in red and success in
	 * darker green.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";
	public static String sql_where = "";

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Copy of args[7]; the constructor separately parses args[7] into insert_brpromc, and that
	 * parsed value decides whether a record is reloaded.
	 */
	public static String w_bropri_param = "";
	/**
	 * One row per tax code: [code, name, sum of new prices, sum of c_pom, sum of value
	 * differences]. getPorezi rebuilds it at the start of every save, and the first-document line
	 * methods add to the row whose code equals tartikli_sifpor.
	 */
	public Object porezi[][];

	private static JTable jt;
	/**
	 * Set to 1 when an existing record is opened; isCellEditable then refuses column 1, so the
	 * articles of a loaded record stay fixed and only prices and quantities can be changed.
	 */
	public int w_mijenjanje = 0;
	/**
	 * Last row touched by the user; isCellEditable, Cell_1_Editor and Cell_3_Editor set it. The
	 * save methods take a parameter of the same name that hides this field.
	 */
	public static int w_y = 0;
	/**
	 * Progress of the article editor: isCellEditable resets it to 0 for a new article edit,
	 * opening the editor moves 0 to 1, and a committed article moves 1 to 2.
	 */
	public static int w_editor = 0;
	public static int w_editor1 = 0;

	// POCETAK-------------------------GLAVA----------------------------

	public JFormattedTextField w_siftrg, w_naztrg, w_brpromc, w_datum,
			w_sifprom, w_nazprom, w_sysdat, w_sifpart;
	JTextArea w_komentar;
	public static JFrame tf, f1;
	public TvrpromVp_Combo Csifprom;

	public static JComponent p_artikal = null;

	// KRAJ----------------------GLAVA--------------------------
	// POCETAK---------------------------------------------------------------
	// POCETAK--------------------STAVKE IZ ODREDJENIH TABELA-------------
	public int tvrprom_oznaka;
	/**
	 * Flag read by ctrl_all from column 5 of the tvrprom row; when it is 1, dodaj_cijenu leaves
	 * the price table untouched.
	 */
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	/**
	 * Tax rates set by read_art_za_insert for the article being saved. Only stopa1 is written to
	 * the document lines and used for w_pstp.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * old_mpcije holds the value difference already booked on the current row's second document
	 * line. dodaj_stavku_prim1 sets it, upd_zalihe subtracts it from the stock value, and
	 * insert_all sets it back to zero after each row.
	 */
	public static double old_kolicina = 0.0, old_mpcije = 0.0;
	public double old_tk = 0.0;

	/**
	 * Snapshot of the article's tzalihe_mp row taken by dodaj_zalihe for upd_zalihe; it is zeroed
	 * before each read, so a missing row never carries values from the previous article.
	 */
	public static double tzalihe_kolzal = 0.0, tzalihe_vrizal = 0.0,
			tzalihe_kolula = 0.0, tzalihe_vriula = 0.0,
			tzalihe_razlcije = 0.0;

	// KRAJ-----------------STAVKE IZ ODREDJENIH TABELA-------------
	// POCETAK--------------LOKALNE VARIJABLE NEPOTREBNO-------------
	public double w_kolicna = 0.0, w_stcije = 0.0, w_mpcije = 0.0,
			 w_pstp = 0.0,
			c_pom = 0.0, c_pom1 = 0.0, w_ukupno = 0.0, w_ukupno_por = 0.0;
	// KRAJ-----------------LOKALNE VARIJABLE NEPOTREBNO-------------
	// KRAJ------------------------------------------------------------------
	// POCETAK---------------------------STAVKE U TVRPRIMKE1-------------------
	public static int insert_bropri = 0, insert_brpromc = 0, insert_brojtk = 0;
	// u podacima za stavke
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	/**
	 * Quantity last typed into column 5, stored by Cell_3_Editor.stopCellEditing.
	 */
	public double tartikli_kolicina;

	/**
	 * Date fragments shared by every date conversion in the class. Each conversion overwrites
	 * them, so when a substring fails the fragments of the previous conversion remain.
	 */
	public static String ddd, dday, dmonth, dyear, novi_datum;
	/**
	 * Set from tvrdokum.oj by citaj_dalioj. When it is 1, citaj_broj and update_broj select the
	 * tbroj row for document 200 by oj equal to the warehouse; otherwise the read has no oj filter
	 * and the update targets oj = 0.
	 */
	public int w_dali_200 = 1;
	/**
	 * Article code found by read_art_2 for a barcode, or empty when the last entry was not a
	 * barcode; temp_art_red is the row it belongs to. isCellEditable copies it back into column 1
	 * of that row.
	 */
	public static String temp_art = "";
	public static int temp_art_red = -1;
	public int temp_calc = 0;

	public static int win_calc = 0;

	/**
	 * Enabled only while the article editor is open, so the picker it starts always receives the
	 * article field of the row being edited, through p_artikal.
	 */
	public final JButton wartikli;
	/**
	 * Column captions; the embedded newlines are meant for the MultiLineHeaderRenderer that the
	 * constructor sets on every column.
	 */
	String[] titles = { "Red.\nbr", "Artikal", " Naziv artikla ",
			"Stara \ncije.", "Nova  \ncije.", Fun.Convert("Koli~ina") };

	protected JLabel poruka1, poruka2;

	// ----------------------------------------------------------------------------------------------------

	public Vp31p01_1(String[] args) throws ParseException	 {
		// Expects at least eight arguments in the order main stores them. args[7] is the record
		// number to reopen; 0 or non-numeric text starts a new record.
		super.setTitle("Zapisnik o promijeni cijena VP");
		setLocation(110, 100);
		setSize(800, 560);
		Fun.center(this);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];

		// Amount format with two fixed decimals and grouping; the separator symbols come from the
		// default locale.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// A mask of 30 '*' characters lets the name fields accept any 30 characters.
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		

		w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));  
        w_naztrg = new JFormattedTextField(f_naztrg);
        w_naztrg.setValue(new String(""));  
        w_brpromc = new JFormattedTextField(f_bropri);
        w_brpromc.setValue(new Integer(0));  
        // Both date fields parse and show text in dateFormat. The save methods later cut their
        // text at fixed positions, so the format must put a two-digit day and month, each followed
        // by one separator, before the year.
        w_datum = new JFormattedTextField(new SimpleDateFormat(
                    Vp31p01_1.dateFormat) );
	    w_datum.setValue(new Date()  );  
        w_sifpart = new JFormattedTextField(f_bropri);
        w_sifpart.setValue(new Integer(0));  
		w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(0));  
		w_nazprom = new JFormattedTextField(f_naztrg);
        w_nazprom.setValue(new String(""));  
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(
                    Vp31p01_1.dateFormat) );
	    w_sysdat.setValue(new Date()  );  
	    
		// Combo box tied to w_sifprom, the transaction-type code field.
		Csifprom = new TvrpromVp_Combo(w_sifprom, 15,w_poduzece);

		// naziv trgovine dole

		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_brpromc = new JLabel(Fun.Convert("Broj zapisnika"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum zapisnika"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra promete"));

		l_siftrg.setLabelFor(w_siftrg);
		l_brpromc.setLabelFor(w_brpromc);
		l_datum.setLabelFor(w_datum);
		l_sifprom.setLabelFor(w_sifprom);

		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promijeni cijena"));
		w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promijeni cijena"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
		l_datum.setDisplayedMnemonic('D');

		// Only the date and transaction code are editable. protect_glava later locks the date, and
		// from then on w_datum.isEditable() tells the rest of the class that the record already
		// exists.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(true);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);

		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_brpromc.setColumns(8);
		w_datum.setColumns(6);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(20);
		// Shows the warehouse code from args[2] in the header.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste))	);
		// ----------------------------------
		try {
			// Looks up the warehouse name. A found row also copies the warehouse code into
			// w_sifpart, which every document line and header stores as its partner; a missing row
			// leaves w_sifpart at 0 and puts a notice into the name field.
			String sql = "select t1.poduzece,        t1.sifskla  ,        t1.nazskla    from tskladis t1 "
					+ " where t1.poduzece = "
					+ w_poduzece.trim()
					+ " and   t1.sifskla  = "
					+ w_skladiste.trim() + " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_sifpart.setValue(new Integer(Integer.parseInt(w_skladiste.trim()))	);
				w_naztrg.setValue(rs.getString(3));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladi\u0161te misteriozno nestalo !! "));
				w_naztrg.setValue("Skladi\u0161te misteriozno nestalo !! ");

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// -----------------------------------
		// zapamti vrijednosti  pri unosu primke
       try{
        // Record number to reopen. NumberFormatException or any other failure gives 0, which the
        // end of the constructor treats as a new record.
        insert_brpromc = Integer.parseInt(args[7]);
         }catch (Exception e) {
         insert_brpromc =0;
      }
		 
    	w_komentar = new JTextArea(2,30);	
    	w_komentar.setLineWrap(true);
    	w_komentar.setText(" ");
		JScrollPane komentar_pane  = new JScrollPane(w_komentar);
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));

		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka = new JLabel("  ");
		
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// ----------------------------------------------

		JPanel textControlsPane = new JPanel();
		// Header grid: row 0 holds the warehouse code and name, row 1 the record number and date,
		// row 2 the transaction code, name and combo box, and rows 3 to 5 the comment pane. The
		// message labels sit at rows 4, 5 and 10 and span the full width.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;

		textControlsPane.setLayout(gridbag);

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

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 5;
		c.gridheight = 3;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);


		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 7;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 7;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		textControlsPane.add(poruka2);


		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "), BorderFactory
						.createEmptyBorder(1, 1, 1, 1)));

		// --------------------------------------------------------------------------------

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		 
        wartikli = new JButton ("Artikli");  
     
		JButton wok = new JButton("OK");
		JButton wglava = new JButton("Prom. gl.");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		
		JB_help.setMnemonic('H');  
		wartikli.setMnemonic('A');  
		wok.setMnemonic('O');  
		wcancel.setMnemonic('C');  
		wexit.setMnemonic('X');  
		wstampa.setMnemonic('P');  
		wglava.setMnemonic('G');  
		// Disabled until the article editor opens (Cell_1_Editor enables it).
		wartikli.setEnabled(false);
 
		// Opens the help PDF through Fun.run; any failure is only printed.
		JB_help.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent A) {
				String ppp[] = {helpDirectory + "/"+w_prghelp+".pdf" };
				try {
				Fun.run(ppp);
				}catch (Exception e) {
					e.printStackTrace();
				}
				} });

		// Print needs a saved record: w_brpromc still shows 0 until insert_all sets the new number
		// or a record is reopened. The record number goes to Vp31p01_20.main as par[7], with the
		// same first seven values that this window received.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    	String par[] = {"","","","","","","","",""};
		    	par[0] = w_poduzece; 
		    	par[1] = w_nivo; 
		    	par[2] = w_skladiste; 
		    	par[3] = w_trgovina; 
		    	par[4] = w_godina; 
		    	par[5] = w_status; 
				if(w_brpromc.getText().trim().compareTo("0") == 0) {poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
				
				}                
				else{
					try {
		    	     
		   	     par[6] = w_operater;
			    	 par[7] = w_brpromc.getText().trim();
			    	 Vp31p01_20 myprg = new Vp31p01_20(); 
			    	 myprg.main(par);
		    	     poruka.setForeground(Color.red);
		   			 poruka.setText(Fun.Convert(" "));
		             } catch (Exception ep)   {ep.printStackTrace();}
		    	 
                }		   
			}});
	
		 
    	// Starts the article picker with par[7] and par[8] set to "0". p_artikal is the text field
    	// of the open article editor, handed over so the picker can work with that cell. par[6] is
    	// assigned twice, and the operator value is the one that is kept.
    	wartikli.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {

		    	String par[] = {"","","","","","","","",""};
		    	par[0] = w_poduzece; 
		    	par[1] = w_nivo; 
		    	par[2] = w_skladiste; 
		    	par[3] = w_trgovina; 
		    	par[4] = w_godina; 
		    	par[5] = w_status; 
		    	par[6] = "Vp31p01_1"; 
    			try {
		    	     
		   	     par[6] = w_operater;
		    	    
			    	 par[7] = "0";
			    	 par[8] = "0";
		    	     new Mp25p01_art(par,p_artikal);
		    	     Mp25p01_art.main(par,p_artikal);
		    	     
		    	     poruka.setForeground(Color.red);
		   			 poruka.setText(Fun.Convert("  "));
		             } catch (Exception ep)   {ep.printStackTrace();}
		    	 
                }});

		// Save: ctrl_all must pass first. If insert_all returns false, an exception is raised on
		// purpose so the catch rolls back and shows the message in the Greska dialog. Auto-commit
		// is switched back on in both paths, and Vp31p01.pomrefresh is called whether or not the
		// save succeeded.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    	 
			 if(ctrl_all())  {
		 
    			try {
				con.setAutoCommit(false);
  		    	 if(!insert_all())  throw new Exception(" Greska - kod dodavanja zapisnika");
				 con.commit();
		             } catch (Exception sqle)  {
		              try{
		            	  con.rollback() ;
		            	  con.setAutoCommit(true);
		            	  System.out.println("rollback" ) ;
		            	  Greska(sqle.getLocalizedMessage() );
		              }catch(Exception e1){}
		            }
		            try{
		            	con.setAutoCommit(true);
		            }catch(Exception e1){}
		            Vp31p01.pomrefresh(); 
			 }
		} });
 
	 
		// Changes the header of an already saved record inside the same commit or rollback wrapper
		// as OK. promijeni_glave relies on insert_bropri and insert_brpromc, which only a save or
		// a reopened record sets.
		wglava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    	 
			 if(ctrl_all())  {
		 
    			try {
				con.setAutoCommit(false);
  		    	 if(!promijeni_glave())  throw new Exception(" Greska - kod dodavanja zapisnika -  mijenjanje glave");
				 con.commit();
		             } catch (Exception sqle)  {
		              try{
		            	  con.rollback() ;
		            	  con.setAutoCommit(true);
		            	  System.out.println("rollback" ) ;
		            	  Greska(sqle.getLocalizedMessage() );
		              }catch(Exception e1){}
		            }
		            try{
		            	con.setAutoCommit(true);
		            }catch(Exception e1){}
		            Vp31p01.pomrefresh(); 
			 }
		 
		} }); 
		
		// Clear runs clear_all, which resets the warehouse code and name in the header; the table
		// rows are left as they are.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();
			 

				}});
		 
	 
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					}});

		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wglava);
		p.add(wexit);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// konstruiranje i ostalih tipova kolona
		// definiranje tipova kolona

		Object[][] stats = getFileStats();
		// Create a model of the data.
		jt = new JTable(stats, titles) {
			// JTable calls this before every edit, so it also works as the entry gate. It disables
			// the picker button, checks the header and row order, and shows a reason in poruka
			// when it refuses.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				wartikli.setEnabled(false);
				// While the header is still editable (a new record), every edit attempt reruns
				// ctrl_all, including its tvrprom query. Rows therefore can't be entered until the
				// year and transaction type are valid, and the tvrprom flags are fresh.
				if(w_datum.isEditable()) {
				
				if(!ctrl_all()) {
		            	  return false;
						}

				}	

				// Remembers the row only when it already holds an article.
				if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0)
					w_y = rowIndex;

				if (mColIndex == 0)
					return false;
				// Articles can't be changed in a reopened record; for a new record the article
				// editor's progress restarts at 0.
				if (mColIndex == 1) {
					if (w_mijenjanje != 0)
						return false;
					else
						w_editor = 0;
					

				}
				if (mColIndex == 2)
					return false;
				// After a barcode entry, JTable stores the editor's text, which is the barcode,
				// over the code that ctrl_art wrote. Starting to edit the quantity writes the
				// resolved code from temp_art back into column 1 for that row, then requires that
				// column 1 is filled.
				if (mColIndex == 5) {
					if(temp_art.compareTo("")!=0 && rowIndex == temp_art_red) {
					jt.setValueAt(temp_art, rowIndex, 1);
					}
				if (jt.getValueAt(rowIndex, 1).toString().trim().compareTo("") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"+temp_art));
					return false;
				}
				}

				// prethodni red mora imati artikl
				int pppp1 = 0;
				// Rows must be filled without gaps: the row above must hold a numeric article. For
				// row 0, getValueAt(-1, 1) throws and pppp1 becomes 0, but the rowIndex > 0 test
				// lets row 0 through. insert_all stops at the first empty article, so a gap would
				// drop every later row.
				try {

					pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 1)
							.toString());
				} catch (Exception ep) {
					pppp1 = 0;
				}
				if (rowIndex > 0 && pppp1 == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
					return false;
				}
				werrmsg = "   ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());

				return true;
			}
		};
		// Enter is bound to move to the next cell in all three input maps, so it works whether the
		// table, an editor or another component of the window has focus.
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
				"selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// Selection is switched off and columns keep their fixed widths; the horizontal scroll
		// pane takes up any overflow.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1
				.hasMoreElements();) {
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(340);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80); 
		jt.getColumnModel().getColumn(4).setPreferredWidth(80); 
		jt.getColumnModel().getColumn(5).setPreferredWidth(80); 

		// --------------------------------------

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		// Row numbers and article codes are right-aligned; the two price columns and the quantity
		// column are formatted with two decimals by DecimalRenderer.
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);
		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);
		TableColumn st_cije = jt.getColumnModel().getColumn(3);
		st_cije.setCellRenderer(new DecimalRenderer(kune));
		TableColumn nova_cije = jt.getColumnModel().getColumn(4);
		nova_cije.setCellRenderer(new DecimalRenderer(kune));
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		
		// The old-price and new-price columns get separate instances of the same editor class; the
		// quantity editor also moves w_y to the next row.
		art.setCellEditor(new Cell_1_Editor());
		st_cije.setCellEditor(new Cell_2_Editor());
		nova_cije.setCellEditor(new Cell_2_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());

		// Reopening an existing record: it loads the rows and header from tpromc and locks the
		// header, so insert_all skips numbering and updates the existing rows instead of inserting
		// new ones.
		if(insert_brpromc != 0) {
			w_mijenjanje = 1;
			System.out.println("citam zapisnikkkkk-"+insert_brpromc);
			citaj_zapisnik();
			citaj_brojtk();
		    protect_glava();
			
		}

		
		
		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp, BorderLayout.SOUTH);
		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface; every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	    ;
	}

	// konstruiranje nekih svojih editora
	public class Cell_1_Editor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * Text field used as the editor for column 1. It is also published as p_artikal so the
		 * article picker can reach the cell being edited.
		 */
		JComponent component = new JTextField();

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			// Registered again each time the editor opens, on the same text field instance.
			Fun.registerEnter(component);

			((JTextField) component).setText((String) value);
		    wartikli.setEnabled(true);
   		    System.out.println("Wartikliiiii" ) ;  

			if (w_editor == 0)
				w_editor = 1;
			w_editor1 = 0;
			// The static reference is replaced on every open, so it always points to this editor's
			// field.
			p_artikal = component;
			return component;
		}

		public Object getCellEditorValue() { 
			return ((JTextField) component).getText();
		}

		/**
		 * Refuses an empty article and any code that ctrl_art can't resolve; returning false keeps
		 * the editor open. On success, super.stopCellEditing lets JTable store the typed text into
		 * column 1, which for a barcode overwrites the code ctrl_art wrote there.
		 */
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();
			
			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			} else {
				werrmsg = "          ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
			}
			if (!ctrl_art(s, jt.getEditingRow()))
				return false;
			
          wartikli.setEnabled(false);
			
			// getEditingRow is still valid here because super.stopCellEditing, which ends editing,
			// runs last.
			w_y = jt.getEditingRow();
			if (w_editor == 1)
				w_editor = 2;
			return super.stopCellEditing();
		}
	}

	public class Cell_2_Editor extends AbstractCellEditor implements
			TableCellEditor {

		// ----------------------------------------------------

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		/**
		 * Editor for the old-price and new-price columns, both of which hold Double values.
		 */
		DecimalFormat posto = new DecimalFormat("##0.00");

		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			
			// A zero value is shown as an empty field, so the user types a price without first
			// deleting 0.00.
			if(((Double)value).doubleValue() == 0.0){
				((JFormattedTextField) component).setValue(null);
	        }else{
	        	((JFormattedTextField) component).setValue( value);
	        }
			return component;
		}

		public Object getCellEditorValue() {
			// The raw text is converted by MyDouble.parseDouble rather than by the field's
			// DecimalFormat, and the result is returned as a Double for the cell.
			String ppp = ((JTextField) component).getText();
		 
				Double ppd = new Double((MyDouble.parseDouble(ppp)));
				return ppd;
			 
		}

		public boolean stopCellEditing() {
			return super.stopCellEditing();
		}
	}

	public class Cell_3_Editor extends AbstractCellEditor implements
			TableCellEditor {

		// ----------------------------------------------------

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		/**
		 * Quantity editor; it works like Cell_2_Editor, and in addition its stop step records the
		 * value and advances w_y.
		 */
		DecimalFormat posto = new DecimalFormat("##0.00");

		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			
			if(((Double)value).doubleValue() == 0.0){
				((JFormattedTextField) component).setValue(null);
	        }else{
	        	((JFormattedTextField) component).setValue( value);
	        }
			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
		 
				Double ppd = new Double((MyDouble.parseDouble(ppp)));
				 
				return ppd;
			 
		}

		public boolean stopCellEditing() {
			
			// Stores the typed quantity in tartikli_kolicina and moves w_y one row down before
			// JTable stores the value.
			String s = ((JTextField) component).getText();
			

			tartikli_kolicina = MyDouble.parseDouble(s);
			 // pomjeranje na drugi
			
			w_y = w_y + 1;
		 
			
			return super.stopCellEditing();
		}
	}

	// --------- PRIVATNE FUNKCIJE -----

	private boolean ctrl_all() {
		// Header check run before every save and, for a new record, before every cell edit. In
		// order it checks that the year in the date equals w_godina, that the transaction code is
		// nonzero and at most four characters long, and that the code exists in tvrprom, whose row
		// also fills the name and the four tvrprom flags.
		int pom = 0;
		 try{
	    	 // Cuts the date text at fixed positions: characters 0-1 are the day, 3-4 the month
	    	 // and 6 onward the year. On failure only the exception is printed, and the static
	    	 // fragments keep the values of an earlier conversion; the year comparison below is
	    	 // outside the try, so an unparsable year throws out of the method.
	    	 ddd = w_datum.getText();
			 dday = ddd.substring(0,2);
			 dmonth = ddd.substring(3,5);
			 dyear = ddd.substring(6);
	      }catch(Exception sqlf){System.out.println(sqlf);}
		
			 
        	// ne smije ic u novu godinu         
			 if(Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			    w_datum.requestFocus();
     	        poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			 
	            return false;
			 }
			     
			 // parseInt runs outside any try, so non-numeric text in the transaction code throws
			 // out of ctrl_all instead of returning false.
			 pom = Integer.parseInt(w_sifprom.getText());
			 if(pom == 0) {
			    w_sifprom.requestFocus();
     	        poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
		        return false;
			 }
		  
				if(w_sifprom.getText().trim().length() > 4){
		  		    w_sifprom.requestFocus();
	     	        poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			        return false;
						 
				}
		
		try {
			 // When the query itself fails, the exception is only printed and the method still
			 // continues to return true with the previous tvrprom flags.
			 String sql = "select * from tvrprom where      poduzece = "+w_poduzece+" and  sifprom  = "+w_sifprom.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				w_nazprom.setValue(rs.getString(3));
 				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
 				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
 				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
 				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
 				
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
		        rs.close();
				stmt_read.close();
                return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		// ---------------------------------------------------
		return true;
	}
 
	
	/**
	 * Resolves an article entry for a table row. The text is first tried as a barcode; on a hit,
	 * the code found in temp_art is read and the row is remembered in temp_art_red. Otherwise the
	 * text is read directly as an article code. On success the message line is cleared.
	 */
	private boolean ctrl_art(String s,int red) {

	 	System.out.println("S----"+s);
	 	System.out.println(red);
		// -------------------------------------------------------
		if(!read_art_2(s)) { 
		if(!read_art_1(s,red))return false;
		} else	{
			temp_art_red = red;
			if(!read_art_1(temp_art,red))return false;
		}
		

		// -------------------------------------------------------
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;

	}
/**
 * Fills one table row for an article code: the name in column 2, the converted old price in column
 * 3 and, when a stock row exists, the stock quantity in column 5. It returns false when the code
 * is non-numeric or has no price for this warehouse.
 */
private boolean read_art_1(String s,int red) {		
	
            System.out.println("Artikal artikal" ) ;  
			String sql;
			try {
			
			  // Joins the article with its price row for this company and warehouse; the article
			  // code is bound to both placeholders, and only the first row returned is used.
			  sql = "select t1.sifart ,    t1.nazart ,    t2.cijena1,     t2.bropri   ,    t2.brstapri ,    t2.datpri   ,    t2.cijena2     from tartikli t1 , tcijene t2   where          t1.sifart    = ?";
		      sql += " and     t2.sifart    = ?";
		      sql += " and     t2.poduzece  = "+w_poduzece;
		      sql += " and     t1.poduzece  = "+w_poduzece;
		      sql += " and     t2.siftrg    = "+ w_skladiste;
		      
		      System.out.println( sql);
			    int sifart = Integer.parseInt(s.trim());
			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setInt(1, sifart);
			    stmt_read.setInt(2, sifart);
			    ResultSet rs = stmt_read.executeQuery();
			    if(!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji ili nema cijene !! "));
				stmt_read.close();
			        return false;
		    }
       
              // ------------------------------
			   String d_dat="";
			    // Rebuilds datpri, read as year-month-day text, into day-month-year order for
			    // Fun.myTo_Date. If the text is too short, d_dat stays empty.
			    try {
				    String ddd = Fun.myGetString(rs,"datpri");
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5,7);
						String dyear = ddd.substring(0,4);
						String novi_datum = dday +"-"+dmonth+"-"+dyear ;
					 d_dat = novi_datum;
			      }catch(Exception e){;}
				    
			    // The old price shown in column 3 is cijena2 passed through Iznosi_old together
			    // with the price date and the working year; cijena1 is selected but not used here.
			    double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				//--------------------------------------------				    
		    
                System.out.println("Artikallllllllll" ) ;  
				jt.setValueAt(rs.getString("sifart"), red, 1);
			    	jt.setValueAt(rs.getString("nazart"),red, 2);
			    	jt.setValueAt( new Double(x_euro),red,3);
			    	stmt_read.close();
			    	// ---------------------------------------------------------------------
                    // dodaj stanje u stock
			    	
					sql = "select kolzal         from tzalihe_mp     where poduzece  = "+w_poduzece;
					sql += "   and siftrg    = "+w_skladiste;
					sql += "   and godzal    = "+w_godina;
					sql += "   and sifart    = ?";
					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, sifart);
					rs = stmt_read.executeQuery();
					if (rs.next()) 
						 
						{ 
						
				    	jt.setValueAt( new Double(rs.getDouble("kolzal")),red,5);

				    }
					stmt_read.close();
					rs.close();
                
				//-----------------------------------------------------------------------------

				return true;
 
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		return false;
	}
/**
 * Barcode lookup for the company. A hit stores the article code in temp_art and returns true; a
 * miss clears temp_art and returns false, and so does any SQL failure.
 */
private boolean read_art_2(String s) {		
 
            System.out.println("Artikal barcod" ) ;  
			String sql;
			try {
 
		  sql = " select * from tbarcod  where barcode  = ?";
		      sql += "   and poduzece = "+w_poduzece;
			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setString(1, s.trim());
			    ResultSet rs = stmt_read.executeQuery();
			    if(!rs.next()) {

			        temp_art = "";
		 	stmt_read.close();
			   return false;
		    }
			 
				temp_art = rs.getString("sifart");				    
                System.out.println("Artikal barcod"+temp_art ) ;  
			    	stmt_read.close();
				return true;
 
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		return false;
	}
/**
 * Loads what the save needs for one article: its tax code into tartikli_sifpor, then the four
 * rates and labels of that code's row with status 0. The callers ignore its result, so on failure
 * the fields keep the previous article's values.
 */
private boolean read_art_za_insert(String s) {		
		String sql;
        System.out.println("Artikal artikal" );   
			    try {
			    	 sql = "select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t2.cijena1  from tartikli t1 , tcijene t2   where          t1.sifart    = ?";
		       sql += " and     t2.sifart    = ?";
		      sql += " and     t2.poduzece  = "+w_poduzece;
		      sql += " and     t1.poduzece  = "+w_poduzece; 
			  sql += " and     t2.siftrg    = "+w_skladiste; 
		     System.out.println("read art za insert--"+sql );  
			    int sifart = Integer.parseInt(s.trim());
			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setInt(1, sifart);
			    stmt_read.setInt(2, sifart);
			    ResultSet rs = stmt_read.executeQuery();
			    if(!rs.next()) {
                 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
			        return false;
		    }

                System.out.println("Artikallllllllll" ) ;  
			    tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			   stmt_read.close();
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			     return false;
			}
			// -----------------------------------
			// ucitaj stope poreza
			
			try {
				   // Takes the first tporstop row for the tax code with status 0; the rates are
				   // parsed from trimmed text.
				   sql = "select * from tporstop where  sifpor = "+tartikli_sifpor;
				   sql += " and " ;
				   sql += " status =  0 " ;
				   sql +=" and  poduzece  = "+w_poduzece;
				      System.out.println("read art za insert-porez--"+sql );  
					  Statement stmt_read1 = con.createStatement();
					    ResultSet rs1 = stmt_read1.executeQuery(sql);
					    if(!rs1.next()) {
		                 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
						stmt_read1.close();
					        return false;
				    }

 		              System.out.println("Naso porezzzz" ) ;  
				      // nasao porez za stavku
      				   tporstop_stopa1 = Double.parseDouble(rs1.getString("stopa1").trim());
	      				   tporstop_oznaka1 = rs1.getString("oznaka1").trim();
      				   tporstop_stopa2 = Double.parseDouble(rs1.getString("stopa2").trim());
      				   tporstop_oznaka2 = rs1.getString("oznaka2").trim();
    				   tporstop_stopa3 = Double.parseDouble(rs1.getString("stopa3").trim());
    				   tporstop_oznaka3 = rs1.getString("oznaka3").trim();
	      				   tporstop_stopa4 = Double.parseDouble(rs1.getString("stopa4").trim());
    				   tporstop_oznaka4 = rs1.getString("oznaka4").trim();
    				   stmt_read1.close();
            } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			     return false;
			}
	return true; 
	}


/**
 * Writes the whole record inside the caller's transaction, and any false return makes the caller
 * roll back. An empty first row only shows a message and returns true, so nothing is written and
 * the commit has no changes.
 */
private boolean insert_all() {
	if(jt.getValueAt(0, 1).toString().compareTo("") == 0 ){
		poruka.setForeground(Color.red);  	
		 poruka.setText(Fun.Convert(" Nema stavaka za zapisnik !"));
		  
		return true;
			}
	
	    System.out.println("INSERTISEM");
      // Numbers and headers are created only for a new record, that is while the date is still
      // editable. A reopened record reuses insert_brpromc from the arguments and insert_bropri
      // from citaj_zapisnik.
      if(w_datum.isEditable()) {
         System.out.println("u ifuuuuu");
    	 if(!citaj_broj_zapisnika()) return false; 
    	 if(!update_broj_zapisnika()) return false; 
    	 if(!citaj_broj()) return false; 
    	 if(!update_broj()) return false; 
    	 if(!dodaj_glavu_primke()) return false; 
      }
     
// -----------------------------------     
 	  porezi = getPorezi();
	  wbrojac = 9999;
	  int i = 0;
	  // Stops at the first row whose article is empty; isCellEditable keeps rows gap-free, so this
	  // covers every entered row.
	  for (i = 0; (i < wbrojac) && 
		     (jt.getValueAt(i, 1).toString().compareTo("") != 0);  i++)   {  
		      
    	      // Order per row matters: dodaj_stavku_prim1 sets old_mpcije from the existing
    	      // second-document line before dodaj_zalihe uses it, and dodaj_zapisnik runs last so
    	      // that read_art_za_insert has refreshed the tax code it stores.
    	      if(!dodaj_stavku_prim(i)) return false;
    	      if(!dodaj_cijenu(i)) return false;
    	        
        	     if(!dodaj_stavku_prim1(i)) return false;	   
        	    if(!dodaj_zalihe(i)) return false;	   
            
      	      if(!dodaj_zapisnik(i)) return false;	 
      	  
      	      // Cleared so the next row never subtracts this row's earlier booked difference.
      	      old_kolicina = 0.0;
      	      old_mpcije = 0.0;
      	  }
   // ---azuriraj broj zapisnika
      
	   w_brpromc.setValue(new Integer(insert_brpromc)); 
       protect_glava();
       poruka.setForeground(Color.green.darker());
 	   poruka.setText(Fun.Convert("Kreirane su primke br. "+insert_bropri+" i " +(insert_bropri+1) ));
  return true;

}
/**
 * Reads the current counter of document 210 for this company, year and warehouse into
 * insert_brpromc; that value becomes the record number. A missing row shows the Greska dialog and
 * returns false.
 */
private boolean citaj_broj_zapisnika(){
    String sql;
	    try {
	    	 	sql = "select broj          from tbroj        where poduzece  = "+w_poduzece;
			    sql += "   and godina    = "+w_godina;
			    sql += "   and oj        = "+w_skladiste;
			    sql += "   and sifdok    =  210 ";
			    
			    Statement stmt_read = con.createStatement();
			    ResultSet rs = stmt_read.executeQuery(sql);
			    System.out.println( sql);
			    if(rs.next()) {
                	
			    	insert_brpromc = Integer.parseInt(rs.getString(1));
			    	System.out.println("broj promc = "+insert_brpromc);
			   	    rs.close();
			   	stmt_read.close();
			   	    return true;
			    	
			    } else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Broj 210 misteriozno nestao :)) "));
					Greska("Fale brojevi dokumenta 210 !!!! - fatal error !");
			        rs.close();
					stmt_read.close();
			    }
				
			    return false;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
		return false;
}
/**
 * Advances the counter past the number just taken: a stored 15 becomes record 15 and leaves 16 for
 * the next record.
 */
private boolean update_broj_zapisnika(){
    PreparedStatement stmt;
      String sql;
      
         try {
     	    sql = "update tbroj         set broj = ?      where poduzece  = "+w_poduzece;
 		    sql += "   and godina    = "+w_godina;
 		    sql += "   and oj        = "+w_skladiste;
 		    sql += "   and sifdok    =  210 ";
      	     stmt = con.prepareStatement(sql);
    		 stmt.setInt(1, (insert_brpromc + 1));
   			 stmt.executeUpdate();
   			 return true;
   			} catch (Exception sqle) {
   				sqle.printStackTrace();
   				System.out.println(sqle.getMessage());
          }
         return false; 
}
/**
 * Reads the counter of document 200 into insert_bropri after citaj_dalioj has decided whether the
 * warehouse is part of the key. The result of citaj_dalioj is ignored, so when it fails,
 * w_dali_200 keeps its previous value.
 */
private boolean citaj_broj(){
    String sql;
	    try {
	    	 citaj_dalioj();
	    	 sql = "select broj          from tbroj        where poduzece  = "+w_poduzece;
			    sql += "   and godina    = "+w_godina;
			    sql += "   and sifdok    =  200 ";
			if(w_dali_200 == 1)    sql += "   and oj        = "+w_skladiste;
			    Statement stmt_read = con.createStatement();
			    ResultSet rs = stmt_read.executeQuery(sql);
			    if(rs.next()) {
			    
			    	insert_bropri = Integer.parseInt(rs.getString(1));
			    	System.out.println("broj = "+insert_bropri);
			   	    rs.close();
			   	stmt_read.close();
			   	    return true;
			    	
			    } else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
			        rs.close();
					stmt_read.close();
			    }
				
			    return false;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
		return false;
}
/**
 * Reads the oj setting of document 200 for the company into w_dali_200.
 */
private boolean citaj_dalioj(){
    String sql;
    
	    try {
	    	 	 sql = " select oj from tvrdokum where       poduzece = "+w_poduzece;
		         sql += " and    sifdok =  200 ";
		     System.out.println(sql);
			    Statement stmt_read = con.createStatement();
			    ResultSet rs = stmt_read.executeQuery(sql);
			    if(rs.next()) {
			    
			    	w_dali_200 = Integer.parseInt(rs.getString("oj"));
			   	    rs.close();
			   	stmt_read.close();
			   	    return true;
			    	
			    } else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
			        rs.close();
					stmt_read.close();
			    }
				
			    return false;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
		return false;
}
/**
 * Advances the counter by two, because each record uses two document numbers: a stored 40 gives
 * documents 40 and 41 and leaves 42. The row updated follows w_dali_200, either the warehouse's
 * own row or the row with oj 0.
 */
private boolean update_broj(){
    PreparedStatement stmt;
      String sql;
      
        try {
     	  	if(w_dali_200 == 1) {    	  
      	       sql = "update tbroj         set broj = ?      where poduzece  = "+w_poduzece;
      	       sql += "   and godina    = "+w_godina;
      	       sql += "   and oj        = "+w_skladiste;
      	       sql += "   and sifdok    =  200 ";
        		stmt = con.prepareStatement(sql);
      	    	
      	  	}else{	    
      	         
      	       sql = "update tbroj         set broj = ?      where poduzece  = "+w_poduzece;
      	       sql += "   and godina    = "+w_godina;
      	       sql += "   and oj        =  0";
      	       sql += "   and sifdok    =  200 ";
        	    stmt = con.prepareStatement(sql);
      	  	}
    		 stmt.setInt(1, (insert_bropri + 2)  );
   			 stmt.executeUpdate();
   			 return true;
   			} catch (Exception sqle) {
   				sqle.printStackTrace();
   				System.out.println(sqle.getMessage());
          }
          
         return false; 
}
/**
 * Inserts the two headers of a new record into tprigla_vp: insert_bropri with the new-price text
 * and insert_bropri + 1 with the booking text and insert_brojtk. Both use the warehouse partner
 * from w_sifpart, the transaction code, the record date, the system date, status 1 and the
 * operator. Each insert has 17 placeholders and three fixed nulls.
 */
private boolean dodaj_glavu_primke() {
    PreparedStatement stmt;
       try {   // dodaj glavu
	 	 		stmt = con.prepareStatement ("insert into tprigla_vp values ( "
	    	    		+"?,?,?,?,?,?,?,?,?,?,"
	    	    	    +"?,null,?,null,?,null,?,?,?,?)");
	 			
	 	 			stmt.setInt    (  1, Integer.parseInt(w_poduzece));
	 	 			stmt.setInt    (  2, Integer.parseInt(w_skladiste));
	 	 			stmt.setInt    (  3, Integer.parseInt(w_godina));
	 	 			stmt.setInt    (  4, insert_bropri);
	 	 			stmt.setInt    (  5, 0);   // ?? ne znam sta je
	 	 			stmt.setInt    (  6, 0);   // ?? ne znam sta je
	 	 			
	 	   try{ 
	 	     	    // Turns the date text into the year-month-day form that java.sql.Date.valueOf
	 	     	    // requires, using the same fixed positions as ctrl_all. If this fails,
	 	     	    // parameter 7 is left unset and only the exception is printed.
	 	     	    ddd = w_datum.getText();
	 				 dday = ddd.substring(0,2);
	 				 dmonth = ddd.substring(3,5);
	 				 dyear = ddd.substring(6);
	 				  novi_datum = dyear +"-"+dmonth+"-"+dday ;
	 				   stmt.setDate (7,java.sql.Date.valueOf(novi_datum));
	 				   
	 			      }catch(Exception sqlf){System.out.println(sqlf);}
	 	 			
	 	 			stmt.setInt    (  8, Integer.parseInt(w_sifpart.getText()));
	 	 			stmt.setString (  9,"Zapisnik o promijeni cijena - nove cijene");
	 	 			stmt.setInt    ( 10, Integer.parseInt(w_sifprom.getText()));
	 	 			stmt.setString ( 11,"  ");
	 	 			stmt.setString ( 12,"  "); // ?? ne znam sta je
	 	 			stmt.setString ( 13,"  "); 
	 	 			stmt.setString ( 14,"  "); 
	 	 			
	 	 			 // The entry date comes from w_sysdat, which the constructor set to the date
	 	 			 // the window was opened.
	 	 			 try{ 
	 	     	    ddd = w_sysdat.getText();
	 				 dday = ddd.substring(0,2);
	 				 dmonth = ddd.substring(3,5);
	 				 dyear = ddd.substring(6);
	 				  novi_datum = dyear +"-"+dmonth+"-"+dday ;
	 				   stmt.setDate (15,java.sql.Date.valueOf(novi_datum));
	 				   
	 			      }catch(Exception sqlf){System.out.println(sqlf);}
	 	 			stmt.setInt ( 16,1);
	 		        stmt.setString ( 17, w_operater);
	 	 			     stmt.executeUpdate();
	 	 			 stmt.close();
	 	 			
	            // dodaj glavu 1
	                   
	 	 			
	 	 			 stmt = con.prepareStatement ("insert into tprigla_vp values ( "
		    	    		+"?,?,?,?,?,?,?,?,?,?,"
		    	    	    +"?,null,?,null,?,null,?,?,?,?)");
		 			
	                 	stmt.setInt    (  1, Integer.parseInt(w_poduzece));
		 	 			stmt.setInt    (  2, Integer.parseInt(w_skladiste));
		 	 			stmt.setInt    (  3, Integer.parseInt(w_godina));
		 	 			stmt.setInt    (  4, insert_bropri + 1);
		 	 			stmt.setInt    (  5, 0);   // ?? ne znam sta je
		 	 			stmt.setInt    (  6, insert_brojtk);   //  ??? za vp
		 	 			
		 	 			   try{ 
		 	     	    ddd = w_datum.getText();
		 				 dday = ddd.substring(0,2);
		 				 dmonth = ddd.substring(3,5);
		 				 dyear = ddd.substring(6);
		 				  novi_datum = dyear +"-"+dmonth+"-"+dday ;
		 				   stmt.setDate (7,java.sql.Date.valueOf(novi_datum));
		 				   
		 			      }catch(Exception sqlf){System.out.println(sqlf);}
		 	 			
		 	 			stmt.setInt    (  8, Integer.parseInt(w_sifpart.getText()));
		 	 			stmt.setString (  9,"Zapisnik o promijeni cijena - knjizenje");
		 	 			stmt.setInt    ( 10, Integer.parseInt(w_sifprom.getText()));
		 	 			stmt.setString ( 11,"  ");
		 	 			stmt.setString ( 12,"  "); // ?? ne znam sta je
		 	 			stmt.setString ( 13,"  "); 
		 	 			stmt.setString ( 14,"  "); 
		 	 			
					 try{ 
	 	     	    ddd = w_sysdat.getText();
	 				 dday = ddd.substring(0,2);
	 				 dmonth = ddd.substring(3,5);
	 				 dyear = ddd.substring(6);
	 				  novi_datum = dyear +"-"+dmonth+"-"+dday ;
	 				   stmt.setDate (15,java.sql.Date.valueOf(novi_datum));
	 				   
	 			      }catch(Exception sqlf){System.out.println(sqlf);}
	 			      
		 	 			stmt.setInt ( 16,1);
		 		        stmt.setString ( 17, w_operater);
		 	 			     stmt.executeUpdate();

		 	 			stmt.close();
 	            return true; 
     	} catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
     return false;
}
/**
 * Saves the first-document line for one table row: it updates the line when tprista_vp already
 * holds insert_bropri with this row number, otherwise it inserts it. Re-saving a reopened record
 * therefore changes its lines in place.
 */
private boolean dodaj_stavku_prim(int w_y){
    	  String sql;
    	  try{ 
        	    ddd = w_datum.getText();
   			 dday = ddd.substring(0,2);
   			 dmonth = ddd.substring(3,5);
   			 dyear = ddd.substring(6);
   			 
   		      }catch(Exception sqlf){System.out.println(sqlf);}
    	try {
   		 
   		  // ----------------------------------
  	       // ako postoji stavka samo je promijeni
     	   sql = "select kolicina,mpcije    from tprista_vp   where poduzece  = "+w_poduzece;
  		   sql += "   and sifskla   = "+w_skladiste;
  		   sql += "   and godpri    = "+w_godina;
  		   sql += "   and bropri    = "+insert_bropri; 
  		   sql += "   and brstapri  = "+jt.getValueAt(w_y, 0).toString();
  		 
  		 Statement stmt_read = con.createStatement();
  		      ResultSet rs = stmt_read.executeQuery(sql);
  		      if(rs.next())
   			   {
   			       if(!update_stavka_primke( w_y)) return false;
  		      }
  		      else
  		      {
  		    	 System.out.println("dodavam" );
  		    	 if(!dodaj_stavku_primke(w_y)) return false;
  		      }
  		      rs.close();
      	      stmt_read.close();
   			} catch (Exception sqle)
   			{
 			   sqle.printStackTrace();
 			   System.out.println(sqle.getMessage());
 			   return false;
 			 }
          return true;
   	  }
/**
 * Updates an existing first-document line with formula 1, the new price as invoice and retail
 * price, and the tax code and rate. It also adds the row to the tax totals. read_art_za_insert
 * runs first so tartikli_sifpor and tporstop_stopa1 belong to this article.
 */
private boolean update_stavka_primke(int w_y){
    PreparedStatement stmt;
    
        try {
		stmt = con.prepareStatement (" update tprista_vp "
		+"         set kolicina  = ? ," 
		+"         formula   = ? ," 
		+"         fakcije   = ? ," 
		+"         fakrab    = ? ," 
		+"         ozrab     = ? ," 
		+"         zavtro1   = ? ," 
		+"         oztros1   = ? ," 
		+"         zavtro2   = ? ," 
		+"         oztros2   = ? ," 
		+"         zavtro3   = ? ," 
		+"         oztros3   = ? ," 
		+"         mpmarza   = ? ," 
		+"         ozmpmar   = ? ," 
		+"         sifpor    = ? ," 
		+"         jporez    = ? ," 
		+"         vporez    = ? ," 
		+"         mpcije    = ? ," 
		+"         sifoper   = ? ," 
		+"         jfakvrije = ? ," 
		+"         jnabvrije = ? ," 
		+"         jrabat    = ? ," 
		+"         jtros1    = ? ," 
		+"         jtros2    = ? ," 
		+"         jtros3    = ? ," 
		+"         jmpmarza  = ? ," 
		+"         stopapor  = ? ," 
		+"         jmpvrije  = ? ," 
		+"         troizvo   = ? ," 
		+"         oztroizvo = ? ," 
		+"         jtroizvo  = ? ," 
		+"         vpcije    = ? ," 
		+"         pet       = ? ," 
		+"         vpet      = ? " 
		+"     where poduzece  = "+w_poduzece  
		+"   and sifskla   = "+w_skladiste
		+"   and godpri    = "+w_godina
		+"   and bropri    = "+insert_bropri
		+"   and brstapri  = "+jt.getValueAt(w_y, 0).toString()
		);
           read_art_za_insert(jt.getValueAt(w_y, 1).toString());
           
           System.out.println("Racunam novu marzuuuu " ) ;  
           // The row values are read back from the table cells as text; columns 3 to 5 hold
           // Doubles, so toString gives parseable numbers.
           w_kolicna =Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
           w_stcije  =Double.parseDouble(jt.getValueAt(w_y,3).toString()); 
           w_mpcije  =Double.parseDouble(jt.getValueAt(w_y,4).toString()); 
		  
           // Tax share contained in a gross amount: a rate of 25 gives 100 * 25 / 125 = 20.00.
           w_pstp = 100.00 * (tporstop_stopa1) / (100.00 + tporstop_stopa1 );  
			
   		   // With c_pom at zero, c_pom1 equals the new price.
   		   c_pom =  0.00; // da bzm znao gdje je ulazna marza
			c_pom1 = w_mpcije - c_pom ;

			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);
		
            stmt.setDouble( 1, 0.00);
      		stmt.setInt(2,1);    
  		
      		// Rounded half-up to two decimals from the exact binary value: 7.125 becomes 7.13.
      		a = new BigDecimal(c_pom1);
		b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
 			stmt.setDouble(3, b.doubleValue());
 			stmt.setDouble(4, 0.00);
 			stmt.setString(5, " ");
 			stmt.setDouble(6, 0.00);
 			stmt.setString(7, " ");
 			stmt.setDouble(8, 0.00);
 			stmt.setString(9, " ");
 			stmt.setDouble(10, 0.00);
 			stmt.setString(11, " ");
 			stmt.setDouble(12, 0.00);
 			stmt.setString(13, " ");
 			
 			stmt.setInt( 14,tartikli_sifpor);
     	    stmt.setDouble(15, 0.00);
			
     	  
	    	a = new BigDecimal(c_pom);
			b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
	    	stmt.setDouble( 16,b.doubleValue());
	    	a = new BigDecimal(w_mpcije);
			b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
			stmt.setDouble( 17,b.doubleValue());
			stmt.setString( 18,w_operater);
			// ------------------------------
			stmt.setDouble( 19,0.00);
			stmt.setDouble( 20,0.00);
        		stmt.setDouble( 21,0.00);
        		stmt.setDouble( 22,0.00);
        		stmt.setDouble( 23,0.00);
        		stmt.setDouble( 24,0.00);
        		stmt.setDouble( 25,0.00);

           		stmt.setDouble( 26,tporstop_stopa1);
               	stmt.setDouble( 27,0.00);
                stmt.setDouble( 28,0.00);
                stmt.setString( 29,"");
                
                stmt.setDouble( 30,0.00);
               	// b still holds the rounded new price from parameter 17, so the new price also
               	// goes into vpcije.
               	stmt.setDouble( 31,b.doubleValue());
                stmt.setDouble( 32,0.00);
                stmt.setDouble( 33,0.00);
                
			// ------------------------------
  		    poruka.setForeground(Color.green.darker());
  		  poruka.setText("Podaci promijenjeni");
  		  
  		// --------------------------------------------
			        int i = 0;
        				double pom_calc = 0;

        				// Adds this row to its tax code's totals: the new price, c_pom, and the
        				// rounded value difference. Example: old price 10, new price 12.5 and
        				// quantity 4 add 12.50 to column 2 and 10.00 to column 4. A tax code
        				// missing from porezi adds nothing.
        				for(i=0;i<wbrojac_por; i++) {
        					if( ((Integer)porezi[i][0]).intValue() == tartikli_sifpor )
        					{
        						a = new BigDecimal(c_pom1);
        						b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
        				

        						pom_calc = ((Double) porezi[i][2]).doubleValue() + b.doubleValue();
        						porezi[i][2] = new Double(pom_calc);

        						
        						a = new BigDecimal(c_pom);
        						b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
        			
        						pom_calc = ((Double) porezi[i][3]).doubleValue() + b.doubleValue();
        						porezi[i][3] = new Double(pom_calc);
        			
	        					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
	        					b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
	        					pom_calc = ((Double) porezi[i][4]).doubleValue() + b.doubleValue();
	        					porezi[i][4] = new Double(pom_calc);
        					}
        				}
        				// --------------------------------------------
  		      stmt.executeUpdate();
  		      stmt.close();
  		   return true;  
            }    catch (Exception sqle)
 	       {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	         }
 	     return false; 
 	      }  
/**
 * Inserts a new first-document line with 42 values: document insert_bropri, row number, article,
 * warehouse partner, formula 1, the new price as invoice and retail price, the tax code and rate,
 * and the record number in the last column. It also adds the same tax totals as
 * update_stavka_primke.
 */
private boolean dodaj_stavku_primke(int w_y){
        PreparedStatement stmt;
        try {
		stmt = con.prepareStatement ("insert into tprista_vp values ( "
    	    		+"?,?,?,?,?,?,?,?,?,?,"
    	    	    +"?,?,?,?,?,?,?,?,?,?,"
    	    	    +"?,?,?,?,?,?,?,?,?,?,"
    	    	    +"?,?,?,?,?,?,?,?,?,?,"
    	    	    +"?,? )");
			
		 stmt.setInt    ( 1,  Integer.parseInt(w_poduzece));
 		 stmt.setInt    ( 2,  Integer.parseInt(w_skladiste));
 		 stmt.setInt    ( 3,  Integer.parseInt(w_godina));
 		   try{ 
     	    ddd = w_datum.getText();
			 dday = ddd.substring(0,2);
			 dmonth = ddd.substring(3,5);
			 dyear = ddd.substring(6);
			  novi_datum = dyear +"-"+dmonth+"-"+dday ;
			   stmt.setDate (4,java.sql.Date.valueOf(novi_datum));
			   
		      }catch(Exception sqlf){System.out.println(sqlf);} 
		   read_art_za_insert(jt.getValueAt(w_y, 1).toString());
           System.out.println("Racunam novu marzuuuu " ) ;  
           w_kolicna =Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
           w_stcije  =Double.parseDouble(jt.getValueAt(w_y,3).toString()); 
           w_mpcije  =Double.parseDouble(jt.getValueAt(w_y,4).toString()); 
		    w_pstp = 100.00 * (tporstop_stopa1) / (100.00 + tporstop_stopa1 );
		
  		c_pom =  0.00;   // nemam ulazna marza
		c_pom1 = w_mpcije - c_pom ;

		BigDecimal a = new BigDecimal(0);
		BigDecimal b = new BigDecimal(0);
		
		// bropri jednako neki prosti brojac 
		stmt.setInt( 5,insert_bropri);
 		stmt.setInt( 6,(Integer.parseInt(jt.getValueAt(w_y, 0).toString()) ));
 		stmt.setInt( 7,( Integer.parseInt(jt.getValueAt(w_y, 1).toString())));
		stmt.setInt( 8, Integer.parseInt(w_sifpart.getText()));  //primatelj za promijenu cije je uvijek sam sebi
		
        stmt.setDouble( 9, 0.00);
  		stmt.setInt(10,1);    
  		
  		a = new BigDecimal(c_pom1);
	    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, b.doubleValue());
			stmt.setDouble(12, 0.00);
			stmt.setString(13, " ");
			stmt.setDouble(14, 0.00);
			stmt.setString(15, " ");
			stmt.setDouble(16, 0.00);
			stmt.setString(17, " ");
			stmt.setDouble(18, 0.00);
			stmt.setString(19, " ");
			stmt.setDouble(20, 0.00);
			stmt.setString(21, " ");
			
			stmt.setInt( 22,tartikli_sifpor);
 	    	stmt.setDouble(23, 0.00);
  
             
	    
	    	a = new BigDecimal(c_pom);
			b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
			stmt.setDouble( 24, 0.00);
	    	// b is set to the rounded new price here and reused below for parameter 39.
	    	a = new BigDecimal(w_mpcije);
			b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
	    	stmt.setDouble( 25,b.doubleValue());
			stmt.setString( 26,w_operater);
			// ------------------------------
			stmt.setDouble( 27,0.00);
			stmt.setDouble( 28,0.00);
        		stmt.setDouble( 29,0.00);
        		stmt.setDouble( 30,0.00);
  		    	stmt.setDouble( 31,0.00);
        		stmt.setDouble( 32,0.00);
        		stmt.setDouble( 33,0.00);

				stmt.setDouble( 34,tporstop_stopa1);
               	stmt.setDouble( 35,0.00);
                  stmt.setDouble( 36,0.00);
                  stmt.setString( 37,"");       
                
               	stmt.setDouble( 38,0.00);
               	stmt.setDouble( 39,b.doubleValue());
                stmt.setDouble( 40,0.00);
               	stmt.setDouble( 41,0.00);
               	stmt.setDouble( 42,insert_brpromc);
				// -------------------------------------
				int i = 0;
				double pom_calc = 0;
				for(i=0;i<wbrojac_por; i++) {
					if( ((Integer)porezi[i][0]).intValue() == tartikli_sifpor  )
					{
						  a = new BigDecimal(c_pom1);
						  b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
				
						pom_calc = ((Double) porezi[i][2]).doubleValue() + b.doubleValue();
						porezi[i][2] = new Double(pom_calc);
						  
						  a = new BigDecimal(c_pom);
						  b = a.setScale(2,BigDecimal.ROUND_HALF_UP);

						pom_calc = ((Double) porezi[i][3]).doubleValue() + b.doubleValue();
						porezi[i][3] = new Double(pom_calc);

						  a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
						b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
						pom_calc = ((Double) porezi[i][4]).doubleValue() + b.doubleValue();
						    porezi[i][4] = new Double(pom_calc);
					}
				}
				  // -------------------------------------
						stmt.executeUpdate();
 	             stmt.close();
 	                    
  	       return true;
 	             } catch (Exception sqle)
 	        {
 	           sqle.printStackTrace();
 	           System.out.println(sqle.getMessage());
 	        }
 	     return false;
 	  }
/**
 * Saves the second-document line (insert_bropri + 1) for one row. When the line exists, its stored
 * jmpvrije is kept in old_mpcije so that upd_zalihe can take the previously booked difference out
 * of the stock value before adding the new one; a new line sets old_mpcije to 0.
 */
private boolean dodaj_stavku_prim1(int w_y){
    	  String sql;
    	  try{ 
        	    ddd = w_datum.getText();
   			 dday = ddd.substring(0,2);
   			 dmonth = ddd.substring(3,5);
   			 dyear = ddd.substring(6);
   		      }catch(Exception sqlf){System.out.println(sqlf);}
    	try {
   		  // ----------------------------------
  	       // ako postoji stavka samo je promijeni
     	   sql = "select kolicina,jmpvrije    from tprista_vp   where poduzece  = "+w_poduzece;
  		   sql += "   and sifskla   = "+w_skladiste;
  		   sql += "   and godpri    = "+w_godina;
  		   sql += "   and bropri    = "+(insert_bropri + 1); 
  		   sql += "   and brstapri  = "+jt.getValueAt(w_y, 0).toString();
  		  
  
  		 Statement stmt_read = con.createStatement();
  		      ResultSet rs = stmt_read.executeQuery(sql);
  		      if(rs.next())
   			   {
   			       old_mpcije = rs.getDouble("jmpvrije");
   			       if(!update_stavka_primke1( w_y)) return false;
  		      }
  		      else
  		      {
  		    	 old_mpcije = 0.00;
  		    	 if(!dodaj_stavku_primke1( w_y)) return false;
  		      }
  		      rs.close();
      	      stmt_read.close();
   			} catch (Exception sqle)
   			{
 			   sqle.printStackTrace();
 			   System.out.println(sqle.getMessage());
 			   return false;
 			 }
          
    	// -------------------------------
   	   return true;
    	    
   	  }
/**
 * Updates the second-document line with formula 8. Price fields are zero, and jmpvrije carries the
 * rounded value difference: old price 10, new price 12.5 and quantity 4 give (12.5 - 10) * 4 =
 * 10.00. The same amount is added to w_ukupno.
 */
private boolean update_stavka_primke1(int w_y){
    PreparedStatement stmt;
    try {
			
		stmt = con.prepareStatement (" update tprista_vp "
		+"         set kolicina  = ? ," 
		+"         formula   = ? ," 
		+"         fakcije   = ? ," 
		+"         fakrab    = ? ," 
		+"         ozrab     = ? ," 
		+"         zavtro1   = ? ," 
		+"         oztros1   = ? ," 
		+"         zavtro2   = ? ," 
		+"         oztros2   = ? ," 
		+"         zavtro3   = ? ," 
		+"         oztros3   = ? ," 
		+"         mpmarza   = ? ," 
		+"         ozmpmar   = ? ," 
		+"         sifpor    = ? ," 
		+"         jporez    = ? ," 
		+"         vporez    = ? ," 
		+"         mpcije    = ? ," 
		+"         sifoper   = ? ," 
		+"         jfakvrije = ? ," 
		+"         jnabvrije = ? ," 
		+"         jrabat    = ? ," 
		+"         jtros1    = ? ," 
		+"         jtros2    = ? ," 
		+"         jtros3    = ? ," 
		+"         jmpmarza  = ? ," 
		+"         stopapor  = ? ," 
		+"         jmpvrije  = ? ," 
		+"          troizvo   = ? ," 
		+"         oztroizvo = ? ," 
		+"         jtroizvo  = ? ," 
		+"         vpcije    = ? ," 
		+"         pet       = ? ," 
		+"         vpet      = ? " 
		+"     where poduzece  = "+w_poduzece  
		+"   and sifskla   = "+w_skladiste
		+"   and godpri    = "+w_godina
		+"   and bropri    = "+(insert_bropri + 1)
		+"   and brstapri  = "+jt.getValueAt(w_y, 0).toString()
		);
	    
		 read_art_za_insert(jt.getValueAt(w_y, 1).toString());
          w_kolicna =Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
          w_stcije  =Double.parseDouble(jt.getValueAt(w_y,3).toString()); 
          w_mpcije  =Double.parseDouble(jt.getValueAt(w_y,4).toString()); 
		  
           w_pstp = 100.00 * (tporstop_stopa1) / (100.00 + tporstop_stopa1 );  
			
  		   c_pom =  0.00;
			c_pom1 = w_mpcije - w_stcije - c_pom ;
            stmt.setDouble( 1, 0.00);
      		stmt.setInt( 2,8);    
 			stmt.setDouble(3, 0.00);
 			stmt.setDouble(4, 0.00);
 			stmt.setString(5, " ");
 			stmt.setDouble(6, 0.00);
 			stmt.setString(7, " ");
 			stmt.setDouble(8, 0.00);
 			stmt.setString(9, " ");
 			stmt.setDouble(10, 0.00);
 			stmt.setString(11, " ");
 			stmt.setDouble(12, 0.00);
 			stmt.setString(13, " ");
 			
 			stmt.setInt( 14,tartikli_sifpor);
     	    stmt.setDouble(15, 0.00);
			
     	    	stmt.setDouble( 16,0.00);
	    	w_ukupno_por = 0.00;
	    	stmt.setDouble( 17, w_ukupno_por);
	    	stmt.setString( 18,w_operater);
			// ------------------------------
			stmt.setDouble( 19,0.00);
			stmt.setDouble( 20,0.00);
        		stmt.setDouble( 21,0.00);
        		stmt.setDouble( 22,0.00);
        		stmt.setDouble( 23,0.00);
        		stmt.setDouble( 24,0.00);
        		stmt.setDouble( 25,0.00);

           		stmt.setDouble( 26,tporstop_stopa1);
           		
           		
               	stmt.setDouble( 27,Fun.round((w_mpcije - w_stcije) * w_kolicna,2));
                stmt.setDouble( 28,0.00);
                stmt.setString( 29,"");
                stmt.setDouble( 30,0.00);
                
               	stmt.setDouble( 31,0.00);
                stmt.setDouble( 32,0.00);
                stmt.setDouble( 33,0.00);
                
			// ------------------------------
			w_ukupno += Fun.round((w_mpcije - w_stcije) * w_kolicna,2);
		//	-----------------------------------------------
  		    poruka.setForeground(Color.green.darker());
  		  poruka.setText("Podaci promijenjeni");
  		  
  		// --------------------------------------------
  		      stmt.executeUpdate();
  		      stmt.close();
  		  
  		   return true;  
            }    catch (Exception sqle)
 	       {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	         }
 	     return false; 
 	    }  
/**
 * Inserts a second-document line with formula 8 and zero prices. Column 35 holds the rounded value
 * difference, computed as in update_stavka_primke1, and column 42 the record number.
 */
private boolean dodaj_stavku_primke1(int w_y){
        PreparedStatement stmt;
        try {
		stmt = con.prepareStatement ("insert into tprista_vp values ( "
    	    		+"?,?,?,?,?,?,?,?,?,?,"
    	    	    +"?,?,?,?,?,?,?,?,?,?,"
    	    	    +"?,?,?,?,?,?,?,?,?,?,"
    	    	    +"?,?,?,?,?,?,?,?,?,?,"
    	    	    +"?,? )");
			
		 stmt.setInt    ( 1,  Integer.parseInt(w_poduzece));
 		 stmt.setInt    ( 2,  Integer.parseInt(w_skladiste));
 		 stmt.setInt    ( 3,  Integer.parseInt(w_godina));
 		   try{ 
     	    ddd = w_datum.getText();
			 dday = ddd.substring(0,2);
			 dmonth = ddd.substring(3,5);
			 dyear = ddd.substring(6);
			  novi_datum = dyear +"-"+dmonth+"-"+dday ;
			   stmt.setDate (4,java.sql.Date.valueOf(novi_datum));
			   
		      }catch(Exception sqlf){System.out.println(sqlf);} 
		     
		   read_art_za_insert(jt.getValueAt(w_y, 1).toString());
          
          w_kolicna =Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
          w_stcije  =Double.parseDouble(jt.getValueAt(w_y,3).toString()); 
          w_mpcije  =Double.parseDouble(jt.getValueAt(w_y,4).toString()); 
		    w_pstp = 100.00 * (tporstop_stopa1) / (100.00 + tporstop_stopa1);
		
  		c_pom =  0.00;
		c_pom1 = w_mpcije - w_stcije - c_pom;
		
		//  formula knjige 
  		// --------------------------------------------------
		stmt.setInt( 5,(insert_bropri + 1));
 		stmt.setInt( 6,(Integer.parseInt(jt.getValueAt(w_y, 0).toString()) ));
 		stmt.setInt( 7,( Integer.parseInt(jt.getValueAt(w_y, 1).toString())));
		stmt.setInt( 8, Integer.parseInt(w_sifpart.getText()));  //primatelj za promijenu cije je uvijek sam sebi
        stmt.setDouble( 9, 0.00);
  		stmt.setInt(10,8);    
  		stmt.setDouble(11, 0.00);
  		stmt.setDouble(12, 0.00);
    	stmt.setString(13, " ");                       
    	stmt.setDouble(14, 0.00);
    	stmt.setString(15, " ");                       
    	stmt.setDouble(16, 0.00);
    	stmt.setString(17, " ");                     
    	stmt.setDouble(18, 0.00);
    	stmt.setString(19, " ");                      
    	stmt.setDouble(20, 0.00);
    	stmt.setString(21, " ");                       
		stmt.setInt( 22,tartikli_sifpor);
     	stmt.setDouble(23, 0.00);
  		stmt.setDouble(24, 0.00);  // BAR ZASAD 0
  		w_ukupno_por = 0.00;
	    	stmt.setDouble( 25,0.00);
    	stmt.setString( 26,w_operater);
			// ------------------------------
		stmt.setDouble( 27,0.00);
		stmt.setDouble( 28,0.00);
        stmt.setDouble( 29,0.00);
        stmt.setDouble( 30,0.00);
  		stmt.setDouble( 31,0.00);
        stmt.setDouble( 32,0.00);
        stmt.setDouble( 33,0.00);
		stmt.setDouble( 34,tporstop_stopa1);
        stmt.setDouble( 35,Fun.round((w_mpcije - w_stcije) * w_kolicna,2));
        stmt.setDouble( 36,0.00);
        stmt.setString( 37,"");                
        stmt.setDouble( 38, 0.00); 
        stmt.setDouble( 39, 0.00);
        stmt.setDouble( 40,0.00);
      	stmt.setDouble( 41,0.00);
      	stmt.setDouble( 42,insert_brpromc);
      	w_ukupno += Fun.round((w_mpcije - w_stcije) * w_kolicna,2);
		//	---------------------------------------------

						stmt.executeUpdate();
 	             stmt.close();
 	                    
  	       return true;
 	             } catch (Exception sqle)
 	        {
 	           sqle.printStackTrace();
 	           System.out.println(sqle.getMessage());
 	        }
 	     return false;
 	  }
/**
 * Writes the new price to tcijene unless the transaction type has dalicije 1. An existing price is
 * replaced only when its date is not later than the record date, and a missing price row is
 * inserted.
 */
private boolean dodaj_cijenu(int w_y){
	  if(tvrprom_dalicije == 1) return true;
      w_mpcije =Double.parseDouble(jt.getValueAt(w_y,4).toString());
      
      try{
  		 	String  sql = "select datpri       from tcijene       where poduzece  = "+w_poduzece;
 			sql += "   and siftrg    = "+w_skladiste;
 			sql += "   and sifart    = ?";
 		
 		PreparedStatement stmt_read = con.prepareStatement(sql);
 			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));
 			ResultSet rs = stmt_read.executeQuery();
 			   
 			 try{ 
 			 ddd = w_datum.getText();
 				dday = ddd.substring(0,2);
 				dmonth = ddd.substring(3,5);
 				dyear = ddd.substring(6);
   	      }catch(Exception sqlf){System.out.println(sqlf);}
 			  int i1 = 0;
 			  int i2 = 0;
 			  // Dates compared as year*10000 + month*100 + day: day 10 of month 3 in year Y gives
 			  // Y*10000 + 310. A price dated that day is replaced by a record dated day 15 of the
 			  // same month (Y*10000 + 315), but not by a record dated earlier.
 			  i1 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);
 
    	     if(rs.next())    // cijena se mijenja samo ako nije novija od datuma zapisnika
 			   {
    	    	 try 
     			 {
     				
     				 novi_datum = rs.getString(1);
     				dyear = novi_datum.substring(0,4);
     				dmonth = novi_datum.substring(5,7);
     				dday = novi_datum.substring(8);
     				// If the stored date can't be parsed, i2 stays 0 and the price is replaced.
     				i2 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);
     			 } catch(Exception sqlf){System.out.println("a2");}
   			        if(i2 <= i1)   if(!upd_cije( w_y)) return false;  // promijeni cijene
     			     
 		            } else
 		      {
 		  	 System.out.println("Unosim novu cijenu" );

 		  	if(!ins_cije(w_y)) return false;            // unesi novu cijenu
 		      }
 	      rs.close();
     	  stmt_read.close();
          return true;
      } catch (Exception sqle)
			{
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			 }
 		return false;
  	  }
/**
 * Inserts a price row for the article: document insert_bropri, row number, record date, the new
 * price as both cijena1 and cijena2, and zeros, with one fixed null column.
 */
private boolean ins_cije(int w_y){
         PreparedStatement stmt;
      try {
 			
 			stmt = con.prepareStatement ("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,null,?)");
		 		stmt.setInt( 1,Integer.parseInt(w_poduzece));
		 		stmt.setInt( 2,Integer.parseInt(w_skladiste));
		 		stmt.setInt( 3,Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
		 		stmt.setInt( 4,insert_bropri);
		 		stmt.setInt( 5,Integer.parseInt(jt.getValueAt(w_y, 0).toString()) );
				
				   try{ 
				 	     	    ddd = w_datum.getText();
				 				 dday = ddd.substring(0,2);
				 				 dmonth = ddd.substring(3,5);
				 				 dyear = ddd.substring(6);
				 				  novi_datum = dyear +"-"+dmonth+"-"+dday ;
				 				   stmt.setDate (6,java.sql.Date.valueOf(novi_datum));
				 				   
				 			      }catch(Exception sqlf){System.out.println(sqlf);} 
				 				    
		 		
		 		 stmt.setDouble( 7,w_mpcije);
		 		 stmt.setDouble( 8,w_mpcije);
		 		 stmt.setDouble( 9, 0.00);
	     		 stmt.setInt ( 10,0);
		 	   	 stmt.setInt ( 11,0);
		 			stmt.executeUpdate();
		 			stmt.close();
		 	   		return true;
		       		} catch (Exception sqle)
			 	    {
			 	       sqle.printStackTrace();
			 	       System.out.println(sqle.getMessage());
			        }
			 	return false;
		}
/**
 * Moves the price row to this record: it points bropri and brstapri at the first document and row,
 * sets the record date, sets cijena1 and cijena2 to the new price and cijena3 to zero. JDBC
 * parameters may be bound in any order, so setting parameter 7 before the others is fine.
 */
private boolean upd_cije(int w_y){
         PreparedStatement stmt;
      try {
 			
 				stmt = con.prepareStatement ("update tcijene "
		 				+"          set bropri   = ?  ,"
		 				+"   		    brstapri = ?  ,"
		 				+"  		  datpri   = ?  ,"
		 				+" 		    cijena1  = ?  ,"
		 				+" 		    cijena2  = ?  ,"
  						+" 		    cijena3  = ?   "
		 				+"  where poduzece  = "+w_poduzece
		 				+"   and siftrg    = "+w_skladiste
		 				+"   and sifart    = ?");
				stmt.setInt    (	1,insert_bropri);  // on nije sa primke ali takodjer broj dokumenta
				stmt.setInt    (	2,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
				stmt.setInt    (	7,Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));
				   
				      try{ 
				 	     	    ddd = w_datum.getText();
				 				 dday = ddd.substring(0,2);
				 				 dmonth = ddd.substring(3,5);
				 				 dyear = ddd.substring(6);
				 				  novi_datum = dyear +"-"+dmonth+"-"+dday ;
				 				   stmt.setDate (3,java.sql.Date.valueOf(novi_datum));
				 				   
				 			      }catch(Exception sqlf){System.out.println(sqlf);} 
				 				    
				stmt.setDouble(	4, w_mpcije);
		 		stmt.setDouble(	5, w_mpcije);
		 		stmt.setDouble(	6, 0.00);
		 			stmt.executeUpdate();
		 	   		return true;
		       		} catch (Exception sqle)
			 	    {
			 	       sqle.printStackTrace();
			 	       System.out.println(sqle.getMessage());
			        }
			 	return false;
		}
/**
 * Reads the article's stock row for this warehouse and year into the tzalihe_* fields, then
 * updates the row or, when none exists, inserts one. The fields are zeroed first so the insert
 * path never sees the previous article's values.
 */
private boolean dodaj_zalihe(int w_y){
	    
      String sql;
      ResultSet rs;
      PreparedStatement stmt_read;
      try {
     	        sql = "select kolzal ,             vrizal ,             kolula ,             vriula ,             razlcije        from tzalihe_mp     where poduzece  = "+w_poduzece;
      		    sql += "   and siftrg    = "+w_skladiste;
      		    sql += "   and godzal    = "+w_godina;
      		    sql += "   and sifart    = ?";
     	
	            stmt_read = con.prepareStatement(sql);
	            stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));
	            rs = stmt_read.executeQuery();
            
	            tzalihe_kolzal = 0.00;
  				tzalihe_vrizal = 0.00;
  				tzalihe_kolula = 0.00;
  				tzalihe_vriula = 0.00;
  				tzalihe_razlcije = 0.00;
     	
	            if(rs.next())
	         {
	             tzalihe_kolzal = Double.parseDouble(rs.getString(1));
	  				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
	  				tzalihe_kolula = Double.parseDouble(rs.getString(3));
	  				tzalihe_vriula = Double.parseDouble(rs.getString(4));
	  				tzalihe_razlcije = Double.parseDouble(rs.getString(5));
  			        	if(!upd_zalihe(w_y)) return false;
            	 
		        } else  {
			         System.out.println("--------insertiram  zalihe");
			         if(!ins_zalihe(w_y)) return  false;
		          
			   }  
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
/**
 * Creates a stock row with zero quantities and the value difference (new - old) * quantity,
 * unrounded, in columns 9 and 14. For example old 10, new 12.5 and quantity 4 give 10.0. Column 15
 * gets the record date; columns 5 and 16 are explicitly null.
 */
private boolean ins_zalihe(int w_y){
    PreparedStatement stmt;
       try {
    	    
     	   stmt = con.prepareStatement ("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
     		
     	   w_kolicna =Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
           w_stcije  =Double.parseDouble(jt.getValueAt(w_y,3).toString()); 
           w_mpcije  =Double.parseDouble(jt.getValueAt(w_y,4).toString());
     		
  	    // stanje artikla na skladistu
     		 stmt.setInt( 1,Integer.parseInt(w_poduzece));
     		 stmt.setInt( 2,Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
     		 stmt.setInt( 3,Integer.parseInt(w_skladiste));
     		 stmt.setInt( 4,Integer.parseInt(w_godina));
     		  try{ 
		      	    ddd = w_datum.getText();
		 			 dday = ddd.substring(0,2);
		 			 dmonth = ddd.substring(3,5);
		 			 dyear = ddd.substring(6);
		 			  novi_datum = dyear +"-"+dmonth+"-"+dday ;
		 			   stmt.setDate (5,null);
		 			   
		 		      }catch(Exception e){} 
     		 	
     		   stmt.setInt( 6,0);
     		   stmt.setInt( 7,0);
     		// stanje na kraju prosle  godine     		        
     		   stmt.setDouble( 8,0.00);
     		 
     	      stmt.setDouble( 9,( (w_mpcije - w_stcije) * w_kolicna) );
      	      stmt.setDouble(10,0.00) ;
     	      stmt.setDouble(11,0.00) ;
      	      stmt.setInt( 12,0);
     	     stmt.setInt( 13,0);
     	   // stanje na dan unosa pocetnog stanja 
      	      stmt.setDouble(14,((w_mpcije - w_stcije) * w_kolicna));
      
           // datum promc
              try{ 
		      	    ddd = w_datum.getText();
		 			 dday = ddd.substring(0,2);
		 			 dmonth = ddd.substring(3,5);
		 			 dyear = ddd.substring(6);
		 			  novi_datum = dyear +"-"+dmonth+"-"+dday ;
		 			   stmt.setDate (15,java.sql.Date.valueOf(novi_datum));
		 			   
		 		      }catch(Exception sqlf){System.out.println(sqlf);}
			
	            try{ 
			      	    ddd = w_datum.getText();
			 			 dday = ddd.substring(0,2);
			 			 dmonth = ddd.substring(3,5);
			 			 dyear = ddd.substring(6);
			 			  novi_datum = dyear +"-"+dmonth+"-"+dday ;
			 			   stmt.setDate (16,null);
			 			   
			 		      }catch(Exception sqlf){System.out.println(sqlf);}
			 			  
	           System.out.println("Insertiram zaliheeee----"+stmt.toString());
	           stmt.executeUpdate();
	 	   	  stmt.close();
	 	   	  return true;
	 		       		} catch (Exception sqle)
	 	  	      	    {
	 	  	         sqle.printStackTrace();
	 		             System.out.println(sqle.getMessage());
	 		         }
	 		     return false;
}
/**
 * Changes only the value columns and zadulaz. The value booked before for this row (old_mpcije) is
 * taken out and the new difference added: vrizal 100, old_mpcije 10, and a re-save with old 10,
 * new 13 and quantity 4 give 100 - 10 + 12 = 102. razlcije changes by the same amount.
 */
private boolean upd_zalihe(int w_y){
    PreparedStatement stmt;
        try {
	
    	stmt = con.prepareStatement (" update tzalihe_mp "
	        		+"    set "
		    		+"      vrizal = ?,"
		    		+"      razlcije = ?,"
		    		+"     zadulaz = ?  "
		    	    +"   where poduzece  = "+w_poduzece
		    	    +"   and siftrg    = "+w_skladiste
		    	    +"   and godzal    = "+w_godina
		    	    +" and sifart    = ?");
		        
	           w_kolicna =Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
	           w_stcije  =Double.parseDouble(jt.getValueAt(w_y,3).toString()); 
	           w_mpcije  =Double.parseDouble(jt.getValueAt(w_y,4).toString()); 
	              System.out.println("w_kolicna"+w_kolicna);
	              System.out.println("w_stcije"+w_stcije);
	              System.out.println("w_mpcije"+w_mpcije);
	              System.out.println("old_mpcije"+old_mpcije);
	           stmt.setDouble(1,tzalihe_vrizal - old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
	           stmt.setDouble(2,tzalihe_razlcije - old_mpcije + (w_mpcije - w_stcije) * w_kolicna );
	           stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));
	      	   
	        	  // promjeni datum
	           try{ 
		      	    ddd = w_datum.getText();
		 			 dday = ddd.substring(0,2);
		 			 dmonth = ddd.substring(3,5);
		 			 dyear = ddd.substring(6);
		 			  novi_datum = dyear +"-"+dmonth+"-"+dday ;
		 			   stmt.setDate (3,java.sql.Date.valueOf(novi_datum));
		 			   
		 		      }catch(Exception sqlf){System.out.println(sqlf);} 
		 				    
	    			System.out.println("Update tzalihe---"+stmt.toString());
	    			stmt.executeUpdate();
	    	   	    stmt.close();
	    	   	    return true;
	 		       		} catch (Exception sqle)
	 	  	      	    {
	 	  	         sqle.printStackTrace();
	 		             System.out.println(sqle.getMessage());
	 		         }
	 		     return false; 
}
/**
 * Saves the record line in tpromc for one row, keyed by record number and row number: it updates
 * the line when it exists and inserts it otherwise. read_art_za_insert runs first so
 * tartikli_sifpor is this article's tax code.
 */
private boolean dodaj_zapisnik(int w_y){
    	  String sql;
    	  
  	try {
   		 
    	sql = "select *             from tpromc       where poduzece  = "+w_poduzece;
		sql += "   and siftrg    = "+w_skladiste;
		sql += "   and godina    = "+w_godina;
		sql += "   and brpromc   = "+insert_brpromc;
		sql += "   and redbr     = "+jt.getValueAt(w_y, 0).toString() ;
  	     
   	Statement stmt_read = con.createStatement();
	     ResultSet rs = stmt_read.executeQuery(sql);
	     
	       read_art_za_insert(jt.getValueAt(w_y, 1).toString());
 
	     if(rs.next()) 
   		  {   
   			if(!upd_zapisnik( w_y)) return false;
   			
   		  }
   	 else   
   		  {
   		        System.out.println("Dodajem zapisnik" );   
   		     if(!ins_zapisnik( w_y)) return false; 
   		  }
 				
 	 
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
/**
 * Inserts a record line with the transaction code, article, record date and tax code. bropri1 and
 * brstapri1 are zero, and bropri2 and brstapri2 point to the first document, which is how
 * citaj_zapisnik later finds insert_bropri. Old and new values are price times quantity,
 * unrounded, with zero tax.
 */
private boolean ins_zapisnik(int w_y){
    	PreparedStatement stmt;
    	    	 try{
 	        	    		  
  	        					stmt = con.prepareStatement ("insert into tpromc "
  	        							+"( poduzece  , "
  	        							+" siftrg    , "
  	        							+" godina    , "
  	        							+" sifprom   , "
  	        							+" brpromc   , "
  	        							+" redbr     , "
  	        							+" sifart    , "
  	        							+" datum     , "
  	        							+" sifpor    , "
  	        							+" bropri1   , "
  	        							+" brstapri1 , "
  	        							+" bropri2   , "
  	        							+" brstapri2 , "
  	        							+" kolinv    , "
  	        							+" stcije    , "
  	        							+" stvrije   , "
  	        							+" novcije   , "
  	        							+" novvrije  , "
  	        							+" vstopapor , "
  	        							+" vporez    , "
  	        							+" komentar     "
  	        							+ ") values ( "
  	        							+" ?,?,?,?,? ," 
  	        							+" ?,?,?,?,? ,"
  	        							+" ?,?,?,?,? ," 
  	      	        					+" ?,?,?,?,? ,"
  	      	        					+" ?  "
  	      	        					+ ")");
   	       	        					
   	           				  			 	 stmt.setInt (  1,  Integer.parseInt(w_poduzece));
	       	  			   				stmt.setInt (  2, Integer.parseInt(w_skladiste));
	       	  			   				stmt.setInt (  3,  Integer.parseInt(w_godina));
	       	  			   				stmt.setInt (  4,  Integer.parseInt(w_sifprom.getText()));
	       	  			   				stmt.setInt (  5,  insert_brpromc);
	       	    				   	    stmt.setInt (  6,  Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
	       	    					    stmt.setInt (  7,  Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
	       	    				        
	       	    				        try{ 
	       	    				    	    ddd = w_datum.getText();
	       	    				    		 dday = ddd.substring(0,2);
	       	    				    		 dmonth = ddd.substring(3,5);
       	    				    		 dyear = ddd.substring(6);
       	    				    		  novi_datum = dyear +"-"+dmonth+"-"+dday ;
       	    				    		  	   stmt.setDate (8,java.sql.Date.valueOf(novi_datum));
       	    				    		  	   
       	    				    		  }catch(Exception sqlf){System.out.println(sqlf);} 
       	    				    		  
                                         stmt.setInt ( 9,tartikli_sifpor);
       	  			   					stmt.setInt (  10,0);
                                        stmt.setInt (  11,0);
       	    				   	    stmt.setInt (  12,insert_bropri);
       	    					    stmt.setInt (  13,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
       	    					    
    	    					    
  	    					        w_kolicna =Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
  	    					        w_stcije  =Double.parseDouble(jt.getValueAt(w_y,3).toString()); 
  	    					        w_mpcije  =Double.parseDouble(jt.getValueAt(w_y,4).toString()); 
    	    					     stmt.setDouble( 14, w_kolicna);
  	    					     stmt.setDouble( 15,w_stcije);
  	    					     stmt.setDouble( 16, w_stcije * w_kolicna);
  	    					     stmt.setDouble( 17, w_mpcije );
  	    					     stmt.setDouble( 18,w_mpcije * w_kolicna);
  	    					     stmt.setDouble( 19,0.00);
  	    					     stmt.setDouble( 20,0.00);
   	    					
  	    					     // komentar se sprema samo uz prvu stavku
  	    					     int pom_redbr = Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim() );
  	    					     // Only row number 1 carries the header comment; all other rows
  	    					     // store an empty string.
  	    					     if(pom_redbr == 1) {	
  	    					     stmt.setString( 21, w_komentar.getText());
  	    					     	} else {
  		    				     stmt.setString( 21, "");
  	    					     	}
  	    					    
   	    					     stmt.executeUpdate();
                                stmt.close();
   	    					     
   				    		      return true;
   				    		   } catch (Exception sqle)
   				    	 	          {
   				    	 	           sqle.printStackTrace();
   				    	 	           System.out.println(sqle.getMessage());
   				      	            }
   				    	 	  return false;
  	}
/**
 * Updates an existing record line with the current tax code, quantity, old and new prices and
 * their values. The comment follows the same row-1 rule as ins_zapisnik.
 */
private boolean upd_zapisnik(int w_y){
    PreparedStatement stmt;
    
	    try {   
 			stmt = con.prepareStatement ("update tpromc "
 				+"    set                  "
			    +"      sifpor    = ?,"
 				+"      kolinv    = ?,"
 				+"      stcije    = ?,"
 				+"      stvrije   = ?,"
 				+"      novcije   = ?,"
 				+"      novvrije  = ?,"
 				+"      vporez    = ?,"
     		    +"      komentar  = ?   "
			    +"   where poduzece  = "+w_poduzece
			    +"   and siftrg    = "+w_skladiste
			    +"   and godina    = "+w_godina
			    +"   and brpromc   = "+insert_brpromc
			    +"   and redbr     = "+jt.getValueAt(w_y, 0).toString() );
 		  			
 			
 			System.out.println( stmt);
 			stmt.setInt(   1, tartikli_sifpor);
			    	     
		     w_kolicna =Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
  	    	   w_stcije  =Double.parseDouble(jt.getValueAt(w_y,3).toString());                     
  	    	   w_mpcije  =Double.parseDouble(jt.getValueAt(w_y,4).toString());  
  	    	   
		    stmt.setDouble( 2, w_kolicna);
 			stmt.setDouble( 3, w_stcije);
 			stmt.setDouble( 4, w_stcije * w_kolicna);
 			stmt.setDouble( 5, w_mpcije);
 			stmt.setDouble( 6, w_mpcije * w_kolicna);
 			stmt.setDouble( 7, 0.00);
 		    
 		 int pom_redbr = Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim() );
			     if(pom_redbr == 1) {	
			     stmt.setString( 8, w_komentar.getText());
		     	} else {
 			     stmt.setString( 8, "");
			     	}
				    
 			stmt.executeUpdate();
 			stmt.close();
    		      return true;
 	      
    		   } catch (Exception sqle)
 	 	          {
 	 	           sqle.printStackTrace();
 	 	           System.out.println(sqle.getMessage());
 	            }
 	 	  return false;
}
    

/**
 * Locks the header after a save or when reopening a record. The transaction code stays editable so
 * Prom. gl. can change it, while the locked date makes insert_all and isCellEditable treat the
 * record as existing.
 */
private boolean protect_glava() {
    w_siftrg.setEditable(false);
    w_naztrg.setEditable(false);
    w_brpromc.setEditable(false);
	w_datum.setEditable(false);
    w_nazprom.setEditable(false);
     return true;
}	
/**
 * Puts the shop code from w_trgovina into the header and looks up its name through the shop's
 * partner; a missing row puts a notice into the name field instead.
 */
private boolean clear_all() {
    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
    try{ 
		 String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = "+w_poduzece.trim();
		      sql += " and   t2.poduzece = "+w_poduzece.trim();
		      sql += " and   t1.siftrg   = "+w_trgovina.trim();
		      sql += " and   t1.sifpart = t2.sifpart ";
	      sql += " order by 1,2";
		
		 Statement stmt_read = con.createStatement();
		 ResultSet rs = stmt_read.executeQuery(sql);
		 if(rs.next())
		 {
		     w_naztrg.setValue(rs.getString(4));
		 }
	     else {
		       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
       w_naztrg.setValue("Trgovina misteriozno nestala !! ");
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
 * Loads an existing record from tpromc, joined with tvrprom for the transaction name and ordered
 * by row number, into the header and table. The i-th row read fills table row i, whatever its
 * stored row number.
 */
private boolean citaj_zapisnik(){
    String sql;
    try {   
 			
    	sql = "select                t1.poduzece   ,"
			+"      t1.siftrg     ,"
			+"      t1.godina     ,"
			+"      t1.sifprom    ,"
			+"      t1.brpromc    ,"
			+"      t1.redbr      ,"
			+"      t1.sifart     ,"
			+"      t1.datum      ,"
			+"      t1.sifpor     ,"
			+"      t1.bropri1    ,"
			+"      t1.brstapri1  ,"
			+"      t1.bropri2    ,"
			+"      t1.brstapri2  ,"
			+"      t1.kolinv     ,"
			+"      t1.stcije     ,"
			+"      t1.stvrije    ,"
			+"      t1.novcije    ,"
			+"      t1.novvrije   ,"
			+"      t1.vstopapor  ,"
			+"      t1.vporez     ,"
 		    +"      t1.komentar   ,"
			+"      t2.nazprom       "
			+" from tpromc t1,tvrprom t2 "
			+"     where   t1.poduzece = "+w_poduzece
			+"   and   t1.godina   = "+w_godina
			+"   and   t1.siftrg   = "+w_skladiste
			+"   and   t1.sifprom  = t2.sifprom "
			+"   and   t1.poduzece = t2.poduzece "
			+"   and   t1.brpromc  = "+insert_brpromc 
			+" order by 1,2,3,5,6 ";
       	        System.out.println(sql);
	       	       
	       	     Statement stmt_read = con.createStatement();
	       	     ResultSet rs = stmt_read.executeQuery(sql);
	       	 int i = 0;
	       	 wbrojac = 9999;
			SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
	       	     for (i=0;(i<wbrojac && rs.next());i++) {
	       	    System.out.println("rrrrrrrr"+rs.getString("sifprom"));
	       	    	// The comment is taken from row number 1, where ins_zapisnik stores it.
	       	    	if(Fun.myGetInt(rs, "redbr") == 1) w_komentar.setText(rs.getString("komentar"));
				w_datum.setValue(new Date());
				try{
					w_datum.setValue(datpom.parse(rs.getString("datum")));
					}catch(Exception sqlf ){ 
						w_datum = new JFormattedTextField (new SimpleDateFormat ("dd.MM.yyyy"));
					}
					w_brpromc.setValue(new  Integer(insert_brpromc));
	       	  	w_sifprom.setValue(new  Integer(Integer.parseInt(rs.getString("sifprom"))));
					w_nazprom.setValue(rs.getString("nazprom"));
	  	    	    jt.setValueAt(new Integer(Integer.parseInt(rs.getString("sifart"))), i, 1);
		  	    	// ctrl_art fills the name, converted old price and current stock; the three
		  	    	// lines after it then overwrite quantity and prices with the values saved in
		  	    	// the record.
		  	    	ctrl_art(jt.getValueAt(i, 1).toString(),i);
		  	    	jt.setValueAt( new Double( rs.getDouble("kolinv")),i,5);
		  	    	jt.setValueAt( new Double( rs.getDouble("stcije")),i,3);
		  	    	jt.setValueAt( new Double( rs.getDouble("novcije")),i,4);
		  	    	// bropri2 holds the first document number, so a later save updates the lines
		  	    	// of documents insert_bropri and insert_bropri + 1 for this record.
		  	    	insert_bropri = rs.getInt("bropri2");
	       	    }
	       	
   			rs.close();
   			stmt_read.close();
		      return true;
	         } catch (Exception sqle)
	    	    	    {
	    	           sqle.printStackTrace();
	    	           System.out.println(sqle.getMessage());
	    	          }
	    	 return false;
}		 
/**
 * Returns true without reading anything, so insert_brojtk keeps its initial value of 0.
 */
private boolean citaj_brojtk(){
		return true;
	}	 
/**
 * Writes the header's transaction code into both document headers and all lines of the record,
 * then writes the comment into row number 1. Each statement has its own try, and the first failure
 * returns false, which makes the Prom. gl. handler roll back all four updates together.
 */
private boolean promijeni_glave(){
    PreparedStatement stmt;
    String sql;
    
  try {   
	  sql = "update    tprigla_vp   set sifprom = "+w_sifprom.getText().trim();
		sql += " where poduzece  = "+w_poduzece;
		sql += "   and sifskla   = "+w_skladiste;
		sql += "   and godpri    = "+w_godina; 
		sql += "   and bropri    = "+insert_bropri; 
		stmt = con.prepareStatement (sql);
 		  stmt.executeUpdate();
 		  stmt.close();
  		} catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
      	return false;
        }
  try {   
	  sql = "update    tprigla_vp   set sifprom = "+w_sifprom.getText().trim();
		sql += " where poduzece  = "+w_poduzece;
		sql += "   and sifskla   = "+w_skladiste;
		sql += "   and godpri    = "+w_godina; 
		sql += "   and bropri    = "+(insert_bropri + 1); 
		stmt = con.prepareStatement (sql);
	 		  stmt.executeUpdate();
	 		  stmt.close();
 		} catch (Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
     	return false;
       }

			 
  try {   
	  sql = "update    tpromc   set sifprom = "+w_sifprom.getText().trim();
		sql += " where poduzece  = "+w_poduzece;
		sql += "   and siftrg    = "+w_skladiste;
		sql += "   and godina    = "+w_godina;
		sql += "   and brpromc   = "+insert_brpromc; 
		stmt = con.prepareStatement (sql);
		  stmt.executeUpdate();
		  stmt.close();
		} catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    	return false;
      }
  try {    
	  sql = "update    tpromc   set komentar = ?";
		sql += " where poduzece  = "+w_poduzece;
		sql += "   and siftrg    = "+w_skladiste;
		sql += "   and godina    = "+w_godina;                                 
		sql += "   and brpromc   = "+insert_brpromc; 
		sql += "   and redbr     = 1 "; 
		stmt = con.prepareStatement (sql);
		stmt.setString(1, w_komentar.getText().trim());
		  stmt.executeUpdate();
		  stmt.close();
		} catch (Exception sqle)
     {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
   	return false;

     }
   	poruka.setForeground(Color.green.darker());
   	poruka.setText(Fun.Convert("Promijenjena glava zapisnika !"));
   	return true;
}	 
/**
 * Builds a fresh porezi table: it counts the company's tax codes, allocates that many rows, and
 * fills the code, the name cut to 30 characters, and three zero totals. A name shorter than 30
 * makes substring throw, and the full name is stored instead.
 */
private Object[][] getPorezi() {

		Object results[][] = new Object[wbrojac][5];

		try {
			String sql = "select sifpor,       nazpor   from tporez             where poduzece = "+w_poduzece.trim();
			sql += " order by sifpor  ";
			String sql_count = "select count(*) from tporez  where poduzece = "+w_poduzece.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac_por = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac_por][5];
			int i = 0;
			double a = 0.00;
			for (i = 0; ((i < wbrojac_por) && (rs.next())); i++) {
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				;
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	// --- OBAVIJESTI

	private static void Greska(String errmsg) {
		// Modal warning dialog owned by f1. The property listener hides it once the user presses
		// the option button, and DO_NOTHING_ON_CLOSE makes that button the only way out.
		// setVisible(true) blocks until then.
		JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE,
				JOptionPane.DEFAULT_OPTION);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if ((dialog.isVisible())
						&& (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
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

	// --- KRAJNJIH 2

	public Object[][] getFileStats() {

		// Builds the initial 9999 table rows: the row number as text from "1" upward, empty
		// article and name, and Double zeros for both prices and the quantity.
		wbrojac = 9999;
		Object results[][] = new Object[wbrojac][6];
		int i = 0;
		double a = 0.00;
		String pom = "";
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = String.valueOf(i + 1);
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = new Double(a);
			results[i][4] = new Double(a);
			results[i][5] = new Double(a);

		}
		return results;
	}
	
	/**
	 * Renders a Double cell with the given DecimalFormat, aligned right; a null value shows as
	 * empty text.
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
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	// ----------------------------------------------------------------------------------------------------

	public static void main(final String arg[]) {

	    // Stores the eight arguments before anything else, because the constructor and every query
	    // read these static fields.
	    w_poduzece = arg[0];
		w_nivo = arg[1];
		w_skladiste = arg[2];
		w_trgovina = arg[3];
		w_godina = arg[4];
		w_status = arg[5];
		w_operater = arg[6];
		w_bropri_param = arg[7];

try {

	try {
			 // Loads the options; a failure is only printed, and the get calls below then fall
			 // back to their defaults.
			 IniXml.IniXml();
		 } catch (Exception ep) {
			 ep.printStackTrace();
		 }
	    System.out.println("procito parametre"+w_godina);
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		 try {
			 String databaseDriverName = dbDriver;
			 System.out.println(databaseDriverName);
			 // Loads the configured JDBC driver class and opens the shared connection. On failure
			 // the error is printed and con stays unset.
			 Class.forName(databaseDriverName).newInstance();

			 con = DriverManager.getConnection(dbUrl,
					 dbUser, dbPassword);

		 } catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		 }
 			
		// Builds and shows the window. Closing it closes the shared connection.
		Vp31p01_1 tf = new Vp31p01_1(arg);
        tf.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
        System.out.println("prikaz partnera izlazzzz 2");
        
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
        }});
		tf.setVisible(true);

	} catch (Exception ep) {
	  ep.printStackTrace();
	  System.out.println("Error in main");
	}
}
}
