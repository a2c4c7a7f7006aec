/*
 * Builds a window that loads prepared lines from tpromc_prep into a fixed 99999-row JTable for one
 * company (w_poduzece), year (w_godina) and trgovina (w_trgovina). The user can check or correct
 * each line's article, old price, new price and quantity. OK runs ctrl_all on the header fields,
 * then insert_all inside one transaction. insert_all takes numbers from tbroj, inserts two
 * tprigla_mp rows, and for each filled line writes a tprista_mp line to both primke, adjusts
 * tzalihe_mp, writes a tpromc line and updates one trgok row. The per-line methods pass values
 * through shared fields (w_kolicna, w_stcije, w_mpcije, tporstop_stopa1, tartikli_sifpor,
 * old_mpcije and the insert_* numbers), so their order inside insert_all matters, and many of
 * those fields are static and shared by every open window. A false result from any step makes the
 * OK handler roll back; success marks the prepared rows with the zapisnik number and locks the
 * header fields.
 */
package hr.obradex.mpvp.mp46p02;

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
 * 
 * AUTOMATSKI ZAPISNIK BEZ PROMJENE CIJENE NA KASI
 * 
 * Iz pripremljenih stavaka (tpromc_prep) kreira zapisnik o promjeni cijena
 * i dvije primke (nove cijene i knjizenje razlike).
 * 
 */

public class Mp46p02_1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF: the help button runs Fun.run on helpDirectory + "/" + w_prghelp +
	 * ".pdf", so with helpDirectory "help" the path is "help/Mp46p02_1.pdf".
	 */
	public static String w_prghelp = "Mp46p02_1";
	public static String helpDirectory = "";
	//
	// DATABASE
	//
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	//
	// DATABASE
	//
	public static String dbDriver = ""; //INI
	/**
	 * Connection settings read from IniXml.opcije with "N/A" as the fallback; main uses them to
	 * load the driver class and open con through DriverManager.
	 */
	public static String dbUrl = "";    //INI
	public static String dbUser = "";   //INI
	public static String dbPassword = "";//INI
	/**
	 * Pattern for both date fields; the fixed substring cuts in ctrl_all and the insert methods
	 * assume two-digit day, two-digit month and then the year at positions 0, 3 and 6, as in this
	 * default.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * One static connection shared by every instance and all database methods; the OK handler
	 * switches it to manual commit for the whole write and back afterwards, and main's window
	 * listener closes it.
	 */
	public static Connection con; //INI
	/**
	 * Row count of the entry grid and upper bound of the insert loop; getFileStats builds exactly
	 * this many rows, and insert_all stops earlier at the first row whose article cell is empty.
	 */
	public static int wbrojac = 99999;
	/**
	 * Number of tporez rows for the company, set by getPorezi and used as the length of porezi in
	 * the per-sifpor accumulation loops.
	 */
	public int wbrojac_por = 0;
	/**
	 * Status line shared by all handlers: red text for refusals and errors, dark green for
	 * accepted input and success.
	 */
	protected static JLabel poruka; //glavna poruka
	public String werrmsg = "     ";     
	public static String sql_where = ""; 
	//
	//TABLE VARIABLES
	//
	public static String  w_poduzece = "0"; 
	public static String  w_nivo = "0"; 
	public static String  w_skladiste = "0"; 
	public static String  w_trgovina = "0";
	public static String  w_godina = "0";
	public static String  w_status = "0";
	public static String  w_operater ="";
	public static String  w_bropri_param= "";
	/**
	 * Text from args[10]; ins_zapisnik and upd_zapisnik write it only on the tpromc line whose row
	 * number is 1 and store an empty string on all others.
	 */
	public String p_komentar = "";
	/**
	 * Per-sifpor accumulator rebuilt by getPorezi at the start of each insert_all: column 0 holds
	 * sifpor, 1 the name, and 2 to 4 running sums of net part, tax part and price-difference
	 * value.
	 */
	public Object[][] porezi;
	private static JTable jt;
	/**
	 * When nonzero, isCellEditable keeps the article column read-only; nothing in this class
	 * assigns it after the initializer.
	 */
	public int w_mijenjanje = 0;
	/**
	 * Row cursor shared by the table and the editors: isCellEditable stores the edited row when it
	 * already has an article, Cell_1_Editor sets it on accept and Cell_3_Editor moves it one row
	 * down; the int parameters named w_y in the insert methods shadow it.
	 */
	public static int w_y = 0;
	/**
	 * Article editor state: isCellEditable resets it to 0 for column 1, Cell_1_Editor moves it
	 * from 0 to 1 when it opens and from 1 to 2 when an article is accepted.
	 */
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_brpromc;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_sifpart;
	/**
	 * Default sifprom obtained through Fun.GetCheck and shown in w_sifprom when the window opens.
	 */
	int d_sifprom = 0;
	public static JFrame tf;
	public Tvrprom_Combo Csifprom; 
	public static JComponent p_artikal;
	//
	// TVRPROM
	// 
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	//	
	// TPORSTOP
	// 
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	//
	// stare vrijednosti
	//
	public static double old_kolicina = 0.0;
	public static double old_mpcije = 0.0;
	public double old_tk = 0.0;
	/**
	 * tzalihe_mp values read by dodaj_zalihe just before upd_zalihe; they are zeroed first so a
	 * missing row carries nothing over from the previous article.
	 */
	public static double tzalihe_kolzal  = 0.0;
	public static double tzalihe_vrizal  = 0.0;
	public static double tzalihe_kolula  = 0.0;
	public static double tzalihe_vriula  = 0.0;
	public static double tzalihe_razlcije = 0.0;
	//
	// numericke pomocne
	//
	public double w_kolicna = 0.0;
	public double w_stcije = 0.0;
	public double w_mpcije = 0.0;	
	public double w_pstp = 0.0;	
	public double c_pom = 0.0;
	public double c_pom1 = 0.0;
	/**
	 * Running totals of the difference value and its tax part, added to by the second-primka line
	 * methods; nothing in this class resets them between OK presses.
	 */
	public double w_ukupno = 0.0;	
	public double w_ukupno_por = 0.0;	
	//	
	// brojevi dokumenata
	// 
	public static int insert_bropri = 0;
	/**
	 * Number read from the sifdok 501 counter; it keys the tpromc lines, is written as the status
	 * of consumed tpromc_prep rows and is shown in w_brpromc after success.
	 */
	public static int insert_brpromc = 0;
	/**
	 * trgok number from the sifdok 550 counter, stored in the second tprigla_mp row and later read
	 * back from it by citaj_brojtk.
	 */
	public static int insert_brojtk = 0;
	//
	// TARTIKLI
	//
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	/**
	 * sifpor of the article last read by read_art_za_insert; it selects the tporstop row, is
	 * written to every line and picks the porezi row to add to.
	 */
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	/**
	 * pet column of the article, read through Fun.myGetDouble and written twice into each
	 * tprista_mp insert.
	 */
	public double tartikli_pet = 0.0;
	//
	// DATUMSKO
	//
	public static String ddd;       
	public static String dday;           
	public static String dmonth;         
	public static String dyear;        
	public static String novi_datum;
	/**
	 * sifart found by read_art_2 for a barcode, which ctrl_art then looks up in place of the typed
	 * text.
	 */
	public static String temp_art = "";
	public int temp_calc = 0;
	public static int win_calc =0;
	
	// 
	// TIPKE
	// 
	public final JButton wartikli;
	   // **************************************************
	   // main table 
	   // **************************************************
	   String[] titles = {"Red.\nbr","Artikal"," Naziv artikla ","Stara \ncije.","Nova  \ncije.",
		 	 	   Fun.Convert("Koli~ina") }; 

	   //static parent frame
	   public static Mp46p02 parent;
	   //static parent frame
	   public static Mp46p02_1 f1;
	   
    /**
     * Replaced by a new button in the constructor before any listener is attached, so only the
     * constructor's instance is wired and placed in the window.
     */
    public JButton wok = new JButton("OK");
	/**
	 * =================================================================
	 * 
	 * C O N S T R U C T O R
	 * 
	 * =================================================================
	 * 
	 * @throws ParseException
	 */
	public Mp46p02_1(String[] args, Mp46p02 prnt) throws ParseException {
		// Sequence: copy the arguments into shared fields, reload settings and the connection,
		// find the trgovina's partner, build header fields, buttons and the 99999-row table with
		// editors, and finally load the prepared lines into the table.
		super();
		super.setTitle("Automatski zapisnik bez promjene cijene na kasi");
		setSize(800, 560);
        Fun.center(this);
		f1=this;
		parent=prnt;
		// Argument positions used here: 0 w_poduzece, 1 w_nivo, 2 w_skladiste, 3 w_trgovina, 4
		// w_godina, 5 w_status, 6 w_operater, 7 extra load filter, 10 comment; index 8 is read
		// later by update_status_tpromc_prep, so args needs at least eleven entries.
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_bropri_param=args[7];
		p_komentar=args[10];
		
		/*
		 * =================================================================
		 * 
		 * INICIJALIZACIJA VARIJABLI - INI parametara
		 * 
		 * =================================================================
		 */
		try {
			// Loads the option store the following get calls read; a failure is only printed.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		/*
		 ***************************************
		 *  ini paths
		 */
		helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath          = IniXml.opcije.get("acrobatpath","N/A");
		
		/*
		**************************************
		*  ini dbs
		**************************************
		*/			
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
		try {
			// Replaces con with the connection from IniXml; an exception is printed and con keeps
			// its previous value.
			con = IniXml.getConnection();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The value Fun.GetCheck returns for this company under "Mp34p02_1" and "SIFPROM" is
		// trimmed and parsed, so non-numeric text throws NumberFormatException out of the
		// constructor.
		d_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Mp34p02_1","SIFPROM").trim());

		/*
		 * =================================================================
		 * 
		 * P R I P R E M A glavnih STRINGOVA
		 * 
		 * =================================================================
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");		
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));	
		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));  
		w_brpromc = new JFormattedTextField(f_bropri);
		w_brpromc.setValue(new Integer(0));	
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));	
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(d_sifprom));	
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));  
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		// Combo tied to w_sifprom; protect_glava disables it together with the header fields.
		Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece);

		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_brpromc = new JLabel(Fun.Convert("Broj zapisnika"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum zapisnika"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra promete"));

		l_siftrg.setLabelFor(w_siftrg);
		l_brpromc.setLabelFor(w_brpromc);
		l_datum.setLabelFor(w_datum);
		l_sifprom.setLabelFor(w_sifprom);

        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promjeni cijena"));
        w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promjeni cijena"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
        l_datum.setDisplayedMnemonic('D');


		// Only the date and sifprom are editable; w_datum's editable state later doubles as the
		// flag that the tprigla_mp rows are not yet written.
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

		/*
		 * =================================================================
		 *
		 * ACTION LISTENERS & KAKO TO SVE IZGLEDA
		 *
		 *
		 * =================================================================
		 */
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));	

		// Finds the trgovina's partner so w_sifpart can go into every tprigla_mp, tprista_mp and
		// trgok row; company and trgovina come from the arguments as text.
		try {
			//
			// Trgovina - Partner
			//
			String sql = new StringBuilder()
			.append("select t1.poduzece,")
			.append("        t1.siftrg  ,")
			.append("        t1.sifpart ,")
			.append("        t2.nazpart1  ")
			.append("  from ttrgovin t1 ,tpartner t2 ")
			.append(" where t1.poduzece = " + w_poduzece.trim())
			.append(" and   t2.poduzece = " + w_poduzece.trim())
			.append(" and   t1.siftrg   = " +  w_trgovina.trim())
			.append(" and   t1.sifpart = t2.sifpart ")
			.append(" order by 1,2")
			.toString();
	        Statement stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
	        // Only the first row is used; order by 1,2 fixes which one if the join returns
	        // several.
	        if (rs.next()) {
	        	w_sifpart.setValue(new Integer(rs.getInt(3)));
	        	w_naztrg.setValue(rs.getString(4)); 
	        } else {
		        poruka.setForeground(java.awt.Color.red);
		        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
	        	w_naztrg.setValue("Trgovina misteriozno nestala !! ");
	        }
	        rs.close();
	        stmt_read.close();

	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	
		// Resets the shared zapisnik number, since static fields keep values from a previous
		// window.
		insert_brpromc = 0;
        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(java.awt.Color.red);
        
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // w_siftrg is read-only, so focus arriving on it is passed straight to w_sifprom.
        w_siftrg.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifprom.requestFocus(); 
			}
		});
		JPanel textControlsPane = new JPanel();

		// Grid rows: 0 holds trgovina code and name, 1 zapisnik number and date, 2 sifprom, its
		// name and the combo, and 10 the status line across six columns.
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
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1, 1, 1, 1)));
		JPanel leftPane = new JPanel();
		   BoxLayout leftBox = new BoxLayout(
				   leftPane, BoxLayout.Y_AXIS);
				   leftPane.setLayout(leftBox);

		   leftPane.add(textControlsPane);
		   
		/*
		 * =================================================================
		 * B U T T O N I
		 * =================================================================
		 */
		JPanel p = new JPanel();
		// Button strip; Artikli starts disabled and is enabled only while the article editor is
		// open.
		wartikli = new JButton("Artikli");
		wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
       	wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
       	wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
   
		wartikli.setEnabled(false);

	    // Printing hands the header values to Mp31p01_20.main; while w_brpromc still shows 0,
	    // nothing was written yet and only a message appears.
	    wstampa.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
        		String[] par = {"","","","","","","","","","","","",""};
        		par[0]=w_poduzece;
        		par[1]=w_nivo;
        		par[2]=w_skladiste;
        		par[3]=w_trgovina;
        		par[4]=w_godina;
        		par[5]=w_status;
		        // w_brpromc starts at 0 and is set to insert_brpromc only at the end of a
		        // successful insert_all.
		        if(w_brpromc.getText().trim().compareTo("0") == 0) {
					    poruka.setForeground(java.awt.Color.red);
					    poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
		            } else {
		            	try {
	        	    	// par[6] to par[9] carry w_operater, zapisnik number, date text and
	        	    	// sifprom; the remaining slots of the thirteen stay empty.
	        	    	par[6]=w_operater;
	        	    	par[7]=w_brpromc.getText().trim(); 
	        	    	par[8]=w_datum.getText().trim(); 
	        	    	par[9]=w_sifprom.getText().trim();
	        			Mp31p01_20 myprg = new Mp31p01_20();
	        			myprg.main(par);
	        		    poruka.setForeground(java.awt.Color.red);
	        		    poruka.setText(Fun.Convert(" "));
	        	        } catch(Exception ep) {
	        	        	ep.printStackTrace();
	        	        }
		            }
       	         }
	        });
		/*
		 * ================================================================= 
		 * button za izbor artikla (Mp25p01_art)
		 * =================================================================
		 */
	    wartikli.addActionListener(new ActionListener() {
	        // Opens Mp25p01_art with p_artikal, the article editor's text field that Cell_1_Editor
	        // publishes each time it opens; par[6] ends as w_operater, and par[7] and par[8] are
	        // fixed to "0".
	        public void actionPerformed(ActionEvent e) {
        		String[] par = {"","","","","","","","",""};
        		par[0]=w_poduzece;
        		par[1]=w_nivo;
        		par[2]=w_skladiste;
        		par[3]=w_trgovina;
        		par[4]=w_godina;
        		par[5]=w_status;
        		par[6]="Mp46p02_1";
	        	try {
	        	par[6]=w_operater;
	        	par[7]="0";
	        	par[8]="0";
	        	Mp25p01_art c1 = new Mp25p01_art(par,p_artikal);
	        	c1.main(par,p_artikal);
			    poruka.setForeground(java.awt.Color.red);
			    poruka.setText(Fun.Convert("  "));
	        } catch(Exception ep) {
	        	ep.printStackTrace();
	        	}
       	         }
	        });								

		// Main action: validate the header with ctrl_all, then run insert_all as one transaction.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//
				// GLAVNA AKCIJA
				//
				if (ctrl_all()) {
					try {
						// With auto-commit off, every insert and update made by insert_all is one
						// unit, so a failing line also undoes the counter updates and tprigla_mp
						// rows made before it.
						con.setAutoCommit(false);
				        // A false result is turned into an exception so the same catch path does
				        // the rollback and shows the error dialog.
				        if (!insert_all(args)) {
			                throw new Exception(" Greska - kod dodavanja zapisnika");
		                }
						con.commit();
						try {
							  // Asks the parent window to refresh after commit; a failure there is
							  // ignored because the data is already committed.
							  parent.pomrefresh();
					    } catch (Exception e1) { 
					    }
					} catch (Exception sqle) {
						try {
							// Rollback also restores the tbroj counters, so the numbers read in
							// this attempt are offered again on the next one.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						}
						catch (Exception e1) { 
						 }
					}
					// Restores auto-commit on both the success and the failure path.
					try { 
						   con.setAutoCommit(true); 
					   } catch (Exception e1) { 
					   }
				  }
		}
		});

		// clear_all only re-reads the trgovina name; it neither empties the table nor unlocks the
		// header.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();
			}
		});
        // Passes the single PDF path to Fun.run.
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            	try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
			    }
                }
        });
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Buttons laid out in a horizontal box under the header panel.
		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(
				   p, BoxLayout.X_AXIS);
				   p.setLayout(leftBox1);                   

		/*
		 * =================================================================
		 * 
		 * K O N T E N T P A N E
		 * 
		 * =================================================================
		 */
		JPanel contentPane = new JPanel();
		// Vertical stack: header panel, button strip, then the table's scroll pane, which is added
		// last.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

        /*
         * =================================================================
         * 
         * N U M E R I C K O P O L J E
         * 
         * =================================================================
         */
         Object[][] stats = getFileStats();

         // Grid of 99999 rows from getFileStats; the isCellEditable override enforces entry order
         // and, as side effects, disables Artikli, updates w_y and w_editor and writes the status
         // line.
         jt = new JTable(stats,titles) {
             /* Definicija scrollane table za unos stavaka zapisnika */
             public boolean isCellEditable(int rowIndex, int mColIndex) {
                 // Every edit check first disables Artikli; Cell_1_Editor enables it again when
                 // the article editor actually opens.
                 wartikli.setEnabled(false);
                 /* ne daj dok zaglavlje nije ispravno */
                 if (w_datum.isEditable() && (!ctrl_all())) {
                     return false;
                 }
                 /*
				  * pamti red u kojem je vec unesen artikl
				  */
                 if (jt.getValueAt(rowIndex,1).toString().compareTo("") != 0) {
                     // Remembers this row as current only if it already holds an article.
                     w_y = rowIndex;
                 }
                 
                 // Column 0 holds the fixed 1-based row number from getFileStats.
                 if (mColIndex == 0) {
                    return false;
                 }

                 if (mColIndex == 1) {
             	      // Column 1 is locked while w_mijenjanje is nonzero.
             	      if (w_mijenjanje != 0) { 
					    return false;
				      }
                    	w_editor = 0;
                 }                 
                 // Column 2 is filled only from the database, by read_art_1 or citaj_zapisnik.
                 if (mColIndex == 2) {
                     return false;
                 }
                 /*
				 ************************
				 * obavezno je unijeti prvo artikl 
				 ************************
				 */
                 int pppp = 0;
                 // A missing or non-numeric article parses to 0, which keeps the quantity column
                 // closed until an article is entered.
                 try {
                 	pppp = Integer.parseInt(jt.getValueAt(rowIndex,1).toString());
                 } catch(Exception ep) { pppp = 0; }
                 if (mColIndex == 5 && pppp == 0) {
				    poruka.setForeground(java.awt.Color.red);
				    poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
					 return false;
				 }
                 /*
				 ************************
				 *  prethodna stavka mora biti unesena
				 ************************
				 */
                 int pppp1 = 0;
                 // For row 0 the lookup of row -1 throws and counts as 0, but the rowIndex > 0
                 // test lets row 0 through; a later row opens only if the row above holds a
                 // numeric article. Example: editing index 3 with index 2 empty shows the message
                 // with 3, which is the displayed number of the row above because column 0 shows
                 // index + 1.
                 try {
                 	pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1,1).toString());
                 } catch(Exception ep) { pppp1 = 0; }
                 if (rowIndex > 0   && pppp1 == 0) {
				    poruka.setForeground(java.awt.Color.red);
				    poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
					 return false;
				 }
                 // Reaching here clears the message and sets green for the next success text.
                 werrmsg = "   ";
                 poruka.setText(werrmsg);
                 poruka.setForeground(java.awt.Color.green.darker());
                 return true;
             }
         };
         // Enter moves to the next cell in all three input maps, so it works with focus on the
         // table, inside an editor or elsewhere in the window.
         jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put( KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell" );
         jt.getInputMap(JComponent.WHEN_FOCUSED).put( KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell" );
         jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell" );
         // Fixed widths with horizontal scrolling; all selection is off, so only editing marks a
         // cell.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jt.setRowSelectionAllowed(false);
         jt.setColumnSelectionAllowed(false);
         jt.setCellSelectionEnabled(false);
         // **************************************************
         Font pomfont = new Font("Dialog", Font.BOLD, 15);
         jt.getTableHeader().setFont(pomfont);
         // Bold header font and MultiLineHeaderRenderer on every column; the titles contain line
         // breaks.
         MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();                 
          Enumeration columns = jt.getColumnModel().getColumns();
          while (columns.hasMoreElements()) {
             ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
         }
         // Preferred widths in pixels for row number, article, name, old price, new price and
         // quantity.
         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         jt.getColumnModel().getColumn(1).setPreferredWidth(132);
         jt.getColumnModel().getColumn(2).setPreferredWidth(340);
         jt.getColumnModel().getColumn(3).setPreferredWidth(80);
         jt.getColumnModel().getColumn(4).setPreferredWidth(80);
         jt.getColumnModel().getColumn(5).setPreferredWidth(80);
         //
         //  desno poravnanje brojeva
         //
         DefaultTableCellRenderer renderer =
                                  new DefaultTableCellRenderer();
                                  renderer.setHorizontalAlignment(SwingConstants.RIGHT);
         DefaultTableCellRenderer centar =
                                  new DefaultTableCellRenderer();
                                  centar.setHorizontalAlignment(SwingConstants.CENTER);
         // Row number and article are right-aligned as text; the three numeric columns use
         // DecimalRenderer with the two-decimal kune pattern.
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
                                  // Each editable column gets its own editor: article lookup, two
                                  // price columns sharing Cell_2_Editor, and the quantity editor.
                                  art.setCellEditor(new Cell_1_Editor());
                                  st_cije.setCellEditor(new Cell_2_Editor());
                                  nova_cije.setCellEditor(new Cell_2_Editor());
                                  kolicina.setCellEditor(new Cell_3_Editor());
         // **************************************************
         //
         //  ucitava pripremljene stavke zapisnika
         //
         citaj_zapisnik(args);
         // citaj_zapisnik has by now filled the first rows from tpromc_prep; the table then goes
         // into a scroll pane at the bottom of the content pane.
         JScrollPane jsp = new JScrollPane(jt);         
         contentPane.add(jsp, BorderLayout.SOUTH);
         setContentPane(contentPane);
	     }
	
	   public void actionPerformed(ActionEvent e) {}
		/*
		* =================================================================
		* 
		* EDITORI CELIJA TABLE
		* 
		* =================================================================
		*/
		// **************************************************
	   public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
	         //**************************************************
	         JComponent component = new JTextField();
	         //**************************************************
	         public Component getTableCellEditorComponent(JTable table,
	                     Object value, boolean isSelected, int rowIndex, int vColIndex) {
	              // Fun.registerEnter is applied to the same text field every time this editor
	              // opens.
	              Fun.registerEnter(component);
             ((JTextField)component).setText(value == null ? "" : value.toString());
             // Opening the article editor enables Artikli and publishes the field in p_artikal for
             // the picker.
             wartikli.setEnabled(true);
             // w_editor only advances from 0 here; w_editor1 is reset on every open.
             if (w_editor == 0) {w_editor = 1;}
             w_editor1 = 0;
             p_artikal=component;
             return component;
	         }
	         //**************************************************
	         public Object getCellEditorValue() {
	             // Returns the raw text; stopCellEditing resolves it before the table stores it.
	             return ((JTextField)component).getText();
	         }
	         //**************************************************
	         public boolean stopCellEditing() {
	 			// Empty input keeps the editor open and shows a message.
	 			String s = (String)getCellEditorValue();
                        if (s.compareTo("") == 0) {
	 			werrmsg = Fun.Convert("Unos artikla je obavezan !");
	 			poruka.setForeground(java.awt.Color.red);
	 			poruka.setText(werrmsg);
	 			return false;
	 		} 
	 		werrmsg = "          ";
	 		poruka.setText(werrmsg);
	 		poruka.setForeground(java.awt.Color.green.darker());

	 		// ctrl_art resolves the text as barcode or article and, on success, has already
	 		// written article, name and old price into the editing row.
	 		if (!ctrl_art(s,jt.getEditingRow())) {
	 			return false;
	 		}  else {
                 	// The field text is replaced by the article just written into column 1, so a
                 	// scanned barcode is stored as the sifart it resolved to, not as the barcode.
                 	wartikli.setEnabled(false);
	 			w_y = jt.getEditingRow();
	 			((JTextField)component).setText(jt.getValueAt(w_y,1).toString());
	 			if (w_editor == 1) {w_editor =2;}
	 			return super.stopCellEditing();
	 		}
	         }
	     }
		/*
		 * =================================================================
		 * 
		 * UNOS CIJENA
		 * 
		 * =================================================================
		 */
	   public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
	         //**************************************************
	         DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	         DecimalFormat posto = new DecimalFormat("##0.00");
	         /**
	          * Formatted field using the same two-decimal grouping pattern as the renderer.
	          */
	         JComponent component = new JFormattedTextField(kune);
	         //**************************************************
	         public Component getTableCellEditorComponent(JTable table,
	                                   Object value, boolean isSelected, int rowIndex, int vColIndex) {
	 	         	Fun.registerEnter(component); 
	 	         	// A stored 0.0 opens as an empty field so the user need not delete a zero; the
	 	         	// cell value must be a Double, which getFileStats and citaj_zapisnik supply
	 	         	// for these columns.
	 	         	if (((Double)value).doubleValue() == 0.00) {
		             ((JFormattedTextField)component).setValue(null); 
	 	         	} else {
		             ((JFormattedTextField)component).setValue(value); 
	 	         	}
	         return component;
	         }
	         //**************************************************
	         public Object getCellEditorValue() {
	     		String ppp = ((JTextField)component).getText();
	     		
	     		// Text is parsed by MyDouble.parseDouble and boxed as Double, keeping the column
	     		// type DecimalRenderer and the later Double.parseDouble calls expect.
	     		Double ppd = new Double(MyDouble.parseDouble(ppp));
	             return ppd;
	         }
	         //**************************************************
	         public boolean stopCellEditing() {
	             	
	           // Any text the parse accepts is stored without further checks.
	           return super.stopCellEditing();
	         }
	     }
		/*
		 * =================================================================
		 * 
		 * UNOS KOLICINE
		 * 
		 * =================================================================
		 */
	   public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
	         //**************************************************
	         DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	         DecimalFormat posto = new DecimalFormat("##0.00");
	         JComponent component = new JFormattedTextField(kune);
	         //**************************************************
	         public Component getTableCellEditorComponent(JTable table,
	                                   Object value, boolean isSelected, int rowIndex, int vColIndex) {
	 	         	Fun.registerEnter(component);
	 	         	// Same zero-to-empty rule as the price editor.
	 	         	if (((Double)value).doubleValue() == 0.00) {
		             ((JFormattedTextField)component).setValue(null); 
	 	         	} else {
		             ((JFormattedTextField)component).setValue(value); 
	 	         	}
	         return component;
	         }
	         //**************************************************
	         public Object getCellEditorValue() {
	     		String ppp = ((JTextField)component).getText();
	    		
	    		Double ppd = new Double(
	    				MyDouble.parseDouble(ppp));
	             return ppd;
	         }
	         //**************************************************
	         public boolean stopCellEditing() {
	           String s = ((JTextField)component).getText();
	           // Also keeps the parsed quantity in tartikli_kolicina.
	           tartikli_kolicina = MyDouble.parseDouble(s);
	 		      	 			// Moves the shared row cursor one row down after each accepted
	 		      	 			// quantity.
	 		      	 			w_y = w_y + 1;
	           return super.stopCellEditing();
	         }
	     }
		/*
		 * =================================================================
		 * 
		 *  KONTROLE
		 *  
		 * =================================================================
		 */
	   private boolean ctrl_all() {
	     	// Header check called by the OK handler and, while the header is editable, by every
	     	// cell edit.
	     	int pom = 0;

	 		try {
	     // Cuts the date text at fixed positions; if it is too short the exception is only
	     // printed.
	     ddd = w_datum.getText();
	     dday = ddd.substring(0,2);
	     dmonth = ddd.substring(3,5);
	     dyear = ddd.substring(6);
	 			    } catch (Exception sqlf) {
	 			      System.out.println(sqlf);
	 			    }
	 		// The year in the date must equal w_godina; otherwise focus goes to the date field and
	 		// the check fails.
	 		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
	 			w_datum.requestFocus();
	 	        poruka.setForeground(java.awt.Color.red);
	 	        poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
	 			return false;
	 		}
		
			// sifprom 0 counts as missing.
			pom = Integer.parseInt(w_sifprom.getText());
			if (pom == 0) {
		        w_sifprom.requestFocus();
	 	        poruka.setForeground(java.awt.Color.red);
	 	        poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
	 			return false;
			}
			// More than four characters is refused.
			if (w_sifprom.getText().trim().length() > 4) {
		        w_sifprom.requestFocus();
	 	        poruka.setForeground(java.awt.Color.red);
	 	        poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
	 			return false;
			}

			try {
			// Reads the tvrprom row: column 3 fills w_nazprom and columns 4 to 7 fill the tvrprom
			// fields, each parsed from text.
			String sql = new StringBuilder()
			  .append("select * from tvrprom ")
			  .append("where      poduzece = " + w_poduzece )
			  .append(" and  sifprom  = " + w_sifprom.getText())
			  .toString();
	        Statement stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
	        if (rs.next()) {
	        	w_nazprom.setValue(rs.getString(3)); 
	        	tvrprom_oznaka = Integer.parseInt(rs.getString(4));
	        	tvrprom_dalicije = Integer.parseInt(rs.getString(5));
	        	tvrprom_zalumin = Integer.parseInt(rs.getString(6));
	        	tvrprom_vpcije = Integer.parseInt(rs.getString(7));
	        	// A tvrprom row with dalicije 0 is refused for this automatic zapisnik.
	        	if (tvrprom_dalicije == 0) {
	        		poruka.setForeground(java.awt.Color.red);
	        		poruka.setText(Fun.Convert("VRSTA PROMETA NE SMIJE MIJENJATI CIJENU NA KASI KOD AUTOMATSKIH ZAPISNIKA !!!)) "));
	        		rs.close();
	        		stmt_read.close();
	        		return false; 
        		}
	        } else {
                 // An unknown sifprom also fails the check.
                 poruka.setForeground(java.awt.Color.red);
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
	 		// Success clears the status line.
	 		poruka.setForeground(java.awt.Color.red);
	 		poruka.setText(Fun.Convert("  "));
	 	    return true;
	     }
	     private boolean ctrl_art(String s,int red) {
	               // Barcode first through read_art_2; if found, temp_art is looked up as sifart,
	               // otherwise the typed text is. Example: text matching a tbarcod row with sifart
	               // 1234 loads article 1234, and text 1234 with no barcode row also loads article
	               // 1234.
	               if (!read_art_2(s)) { 
	            	   if (!read_art_1(s,red)) { 
				    	   return false; 
	            	   }
	               } else {
	            	   if (!read_art_1(temp_art,red)) { 
				    	   return false; 
	            	   }
	               }
	 		poruka.setForeground(java.awt.Color.red);
	 		poruka.setText(Fun.Convert("  "));
	 	    return true;
	 	}
	     private boolean read_art_1(String s,int red) {
	         	// Joins the article with its tcijene row for this trgovina; both placeholders get
	         	// the same parsed code, so non-numeric text throws, is printed and returns false.
	         	try { 
	     		String sql = new StringBuilder()
	   		  	  .append("select t1.sifart ,") 
	   		  	  .append("    t1.nazart ,") 
	   		  	  .append("    t2.cijena1 ") 
		   		  .append(" from tartikli t1 , tcijene t2 ")  
		   		  .append("  where          t1.sifart    = ?") 
		   		  .append(" and     t2.sifart    = ?") 
		   		  .append(" and     t2.poduzece  = " + w_poduzece ) 
		   		  .append(" and     t1.poduzece  = " + w_poduzece ) 
		   		  .append(" and     t2.siftrg    = " + w_trgovina) 
	   	        .toString();  
	             PreparedStatement stmt_read = con.prepareStatement(sql);
	             stmt_read.setInt(1, Integer.parseInt(s.trim()));
	             stmt_read.setInt(2, Integer.parseInt(s.trim()));
	             ResultSet rs = stmt_read.executeQuery();
	             if (rs.next()) {
	             	// Writes sifart, nazart and cijena1 into columns 1 to 3 of the given row;
	             	// column 3 is the old price every later calculation uses.
	             	jt.setValueAt(rs.getString("sifart"), red, 1); 
	             	jt.setValueAt(rs.getString("nazart"), red, 2); 
	             	jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 3); 
	             	stmt_read.close();
	             	return true;
	             } else {
	     		    // No row means either the article or its tcijene row for this trgovina is
	     		    // missing.
	     		    poruka.setForeground(java.awt.Color.red);
	     		    poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
	     		    stmt_read.close();
	     	        return false; 
	             }
	         } catch (Exception sqle) {
	             sqle.printStackTrace();
	             System.out.println(sqle.getMessage());
		    	 return false; 
	         
	         }
	 	}
	     private boolean read_art_2(String s) {
	     	// Looks the text up in tbarcod for the company; it is bound as a string, so leading
	     	// zeros are kept.
	     	try { 
	 		String sql = new StringBuilder()
	 				.append(" select *" )
	 				.append(" from tbarcod " )
					.append(" where barcode  = ?" )    
					.append("   and poduzece = " + w_poduzece )
			        .toString();  
	         PreparedStatement stmt_read = con.prepareStatement(sql);
	         stmt_read.setString(1, s.trim());
	         ResultSet rs = stmt_read.executeQuery();
	         if (rs.next()) {
 	         	// The result travels through temp_art; ctrl_art reads it right after a true
 	         	// return.
 	         	temp_art = rs.getString("sifart"); 
	         	stmt_read.close();
	         	return true;
	         } 
	         stmt_read.close();
     	    return false; 
	     } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
   	        return false; 
	     }
		}
	     private boolean read_art_za_insert(String s) {
         	
             // Loads the article's sifpor and pet, then its tporstop rates; both steps must
             // succeed for true. The left join finds the article even without a tcijene row.
             try { 
         		String sql = new StringBuilder()
           		  	  .append("select t1.sifart ,")  
           		  	  .append("    t1.nazart ,")  
           		  	  .append("    t1.sifpor ,")  
           		  	  .append("    t1.pet ,")  
           		  	  .append("    t2.cijena1 ")  
           		  	  .append(" from tartikli t1 ")  
           		  	  .append("     left join tcijene t2 on t1.poduzece = t2.poduzece and ")  
           		  	  .append("   t1.sifart=t2.sifart ")  
   		   		      .append("  and    t2.siftrg    = " + w_trgovina) 
           		  	  .append(" where ")  
           		  	  .append("         t1.sifart    = " + s.trim())  
           		  	  .append(" and     t1.poduzece  = " + w_poduzece )  
           	        .toString();  
       	        Statement stmt_read = con.createStatement();
       	        ResultSet rs = stmt_read.executeQuery(sql);
       	        if (rs.next()) {
       	        	// sifpor is read as text and parsed, so a null column throws here and the
       	        	// method returns false.
       	        	tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));  
       	        	tartikli_pet = (double)  Fun.myGetDouble(rs,"pet");
       	        } else {
           		    poruka.setForeground(java.awt.Color.red);
           		    poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
           		    stmt_read.close();
           	        return false; 
               }
       	        stmt_read.close();
	         } catch (Exception sqle) {
	             sqle.printStackTrace();
	             System.out.println(sqle.getMessage());
		    	 return false; 
       	     
	         }
//
// porezne stope
//
	         try { 
	      		// Second step: the tporstop row with status 0 for that sifpor; its four rate and
	      		// label pairs overwrite the shared fields.
	      		String sql = new StringBuilder()
	  		  .append("select * from tporstop ")
	  		  .append("where  sifpor = " + tartikli_sifpor )
	  		  .append(" and ")
	  		  .append(" status =  0 ")
	  		  .append(" and  poduzece  = " + w_poduzece ) 
	  	        .toString();
	          Statement stmt_read = con.createStatement();
	          ResultSet rs = stmt_read.executeQuery(sql);
	          // Only the first matching row is used.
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
	          } else {
		 	      // Without a tporstop row the method returns false, which makes the callers that
		 	      // test it abort the write.
		 	      poruka.setForeground(java.awt.Color.red);
		 	      poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
		 	      stmt_read.close();
		    	  return false; 
	          }
	  	} catch (Exception sqle) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	        return false; 
	    	}
	   }
		/*
		 * =================================================================
		 * 
		 *  INSERTI 
		 *  
		 * =================================================================
		 */
	     private boolean insert_all(String[] args) {
	 		// An empty first article means nothing to write; true is returned, so the OK handler
	 		// commits an empty transaction.
	 		if (jt.getValueAt(0,1).toString().compareTo("") == 0) {
	 				poruka.setForeground(java.awt.Color.red);
	 			    poruka.setText(Fun.Convert(" Nema stavaka za zapisnik !"));
	 		    return true;
	 		}
	 		//
	 		// glava primke samo ako se inicijalizira
	 		//
	        if (w_datum.isEditable()) {
	            // Numbers and tprigla_mp rows are made only while w_datum is editable, i.e. before
	            // the first successful write; protect_glava then locks it, so pressing OK again
	            // reuses the same numbers and every line takes the update branches.
	            if (!citaj_broj_zapisnika()) {
		                return false; 
	            }
	            // Each counter is read and then advanced in the same transaction, so a later
	            // rollback restores it. Order: 501 for the zapisnik, 500 for two primke, 550 for
	            // trgok; dodaj_glavu_primke needs insert_bropri and insert_brojtk and so comes
	            // after them.
	            if (!update_broj_zapisnika()) {
		                return false; 
	            }
	            if (!citaj_broj()) {
		                return false; 
	            }
	            if (!update_broj()) {
		                return false; 
	            }
	            if (!citaj_broj_tk()) {
		                return false; 
	            }
	            if (!update_broj_tk()) {
		                return false; 
	            }
	            /*
	             * 
	             * =====================================================
	             * inseritaj glavu
	             * =====================================================
	             * 
	             */
	            if (!dodaj_glavu_primke()) {
		                return false;
	            }
	        }

	    	// Reached on every OK press, whether or not the tprigla_mp rows were written in this
	    	// run.
	    	int i = 0;
	    	// porezi is rebuilt with zero sums on every run.
	    	porezi = getPorezi();
        	// Lines are processed in table order until the first empty article cell.
        	for (i = 0;i < wbrojac;i++) {
        		if (  jt.getValueAt(i,1).
        				toString().compareTo("") == 0) {
               	   break;
        		}
	            /**********************
	             * 
	             * UNOS TABELE
	             * 
	             **********************
	             */
	        	if (!dodaj_stavku_prim(i)) {
	            	return false;
	            }
	        	// Per line: new-price line, difference line, tzalihe_mp, tpromc, trgok.
	        	// dodaj_stavku_prim1 sets old_mpcije from the existing difference line, which
	        	// dodaj_zalihe and dodaj_u_tk subtract, so it must run before them.
	        	if (!dodaj_stavku_prim1(i)) {
	            	return false;
	            }
	        	if (!dodaj_zalihe(i)) {
	            	return false;
	            }
            	if (!dodaj_zapisnik(i)) {
	               	return false;
	            }
            	if (!dodaj_u_tk(i)) {
	               	return false;
	            }
           	    // Clears the carried-over values so the next line starts from zero.
           	    old_kolicina = 0.0;
           	    old_mpcije = 0.0;
   
           	}
        	// Marks the loaded prepared rows as consumed with the zapisnik number.
        	if (!update_status_tpromc_prep(args)) {
	           	return false;
	        }
    	    // Shows the zapisnik number; a nonzero value also lets printing proceed.
    	    w_brpromc.setValue(new Integer(insert_brpromc));
   	        // Locks the header; from now on isCellEditable skips ctrl_all and insert_all skips
   	        // number allocation.
   	        protect_glava();
  	        poruka.setForeground(java.awt.Color.green.darker());
  	        // Example: insert_bropri 120 shows primke 120 and 121.
  	        poruka.setText(Fun.Convert("Kreirane su primke br. "
  	        		+ insert_bropri + " i "
  	        		+ (insert_bropri + 1)));
         return true;
	     }
		/*
		 * =================================================================
		 * 
		 *  PRIPREMA BROJEVA i insert glave 
		 *  
		 * =================================================================
		 */
	     private boolean citaj_broj_zapisnika() {
	        // Reads the tbroj counter with sifdok 501 for company, year and trgovina into
	        // insert_brpromc; a missing row is reported in the status line and in the modal Greska
	        // dialog.
	        try {
	    		String sql = new StringBuilder()
					  .append("select broj          ")
					  .append("from tbroj        ")
					  .append("where poduzece  = " + w_poduzece)
					  .append("   and godina    = " + w_godina)
					  .append("   and oj        = " + w_trgovina)
					  .append("   and sifdok    =  501 ")
							  .toString();      
	        	
	            Statement stmt_read = con.createStatement();
	 	        ResultSet rs = stmt_read.executeQuery(sql);
	            if (rs.next()) {
	         	   insert_brpromc = Integer.parseInt(rs.getString(1));
	         	   rs.close();
	         	   stmt_read.close(); 
	         	   return true;
	            } else {
	     		    poruka.setForeground(java.awt.Color.red);
	     		    poruka.setText(Fun.Convert("Broj 501 misteriozno nestao :)) "));
	     			Greska("Fale brojevi dokumenta 501 !!!! - fatal error !"); 
		            rs.close();
		            stmt_read.close(); 
	     	        return false; 
	            }

	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return false;
	        }
	     }
	     private boolean update_broj_zapisnika() {
	        try {
	    		PreparedStatement stmt = con.prepareStatement(
	    			      new StringBuilder()
						  .append("update tbroj         ")
						  .append("set broj = ?      ")
						  .append("where poduzece  = " + w_poduzece)
						  .append("   and godina    = " + w_godina)
						  .append("   and oj        = " + w_trgovina)
						  .append("   and sifdok    =  501 ")
						.toString()); 
	        	// Stores the next free value: read 37, this zapisnik uses 37, the counter becomes
	        	// 38.
	        	stmt.setInt(1, insert_brpromc+1);
	        	stmt.executeUpdate();
	         return true;
	        } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          return false;
	        }
	     }
	     private boolean citaj_broj() {
		        // Same lookup for sifdok 500 into insert_bropri.
		        try {
		    		String sql = new StringBuilder()
						  .append("select broj          ")
						  .append("from tbroj        ")
						  .append("where poduzece  = " + w_poduzece)
						  .append("   and godina    = " + w_godina)
						  .append("   and oj        = " + w_trgovina)
						  .append("   and sifdok    =  500 ")
								  .toString();      
		        	
		            Statement stmt_read = con.createStatement();
		 	        ResultSet rs = stmt_read.executeQuery(sql);
		            if (rs.next()) {
		         	   insert_bropri = Integer.parseInt(rs.getString(1));
		         	   rs.close();
		         	   stmt_read.close(); 
		         	   return true;
		            } else {
		     		    poruka.setForeground(java.awt.Color.red);
		     		    poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
			            rs.close();
			            stmt_read.close(); 
		     	        return false; 
		            }
	
		        } catch (Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		            return false;
		        }
		     }
	     private boolean update_broj() {
	        // Example: read 120, primke 120 and 121, counter becomes 122.
	        try {
	    		PreparedStatement stmt = con.prepareStatement(
	    			      new StringBuilder()
						  .append("update tbroj         ")
						  .append("set broj = ?      ")
						  .append("where poduzece  = " + w_poduzece)
						  .append("   and godina    = " + w_godina)
						  .append("   and oj        = " + w_trgovina)
						  .append("   and sifdok    =  500 ")
						.toString()); 
	        	// rezervira dva broja primke (nove cijene i knjizenje)
	        	stmt.setInt(1, insert_bropri+2);
	        	stmt.executeUpdate();
	         return true;
	        } catch (Exception sqle) {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		          return false;
	        }
	     }
	     private boolean citaj_broj_tk() {
		        // Same lookup for sifdok 550 into insert_brojtk.
		        try {
		    		String sql = new StringBuilder()
						  .append("select broj          ")
						  .append("from tbroj        ")
						  .append("where poduzece  = " + w_poduzece)
						  .append("   and godina    = " + w_godina)
						  .append("   and oj        = " + w_trgovina)
						  .append("   and sifdok    =  550 ")
								  .toString();      
		        	
		            Statement stmt_read = con.createStatement();
		 	        ResultSet rs = stmt_read.executeQuery(sql);
		            if (rs.next()) {
		         	   insert_brojtk = Integer.parseInt(rs.getString(1));
		         	   rs.close();
		         	   stmt_read.close(); 
		         	   return true;
		            } else {
		     		    poruka.setForeground(java.awt.Color.red);
		     		    poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
		         	   rs.close();
		         	   stmt_read.close(); 
		     	        return false; 
		            }
	
		        } catch (Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		            return false;
		        }
		     }
	     private boolean update_broj_tk() {
	        try {
		    		
	    		PreparedStatement stmt = con.prepareStatement(
	    			      new StringBuilder()
						  .append("update tbroj         ")
						  .append("set broj = ?      ")
						  .append("where poduzece  = " + w_poduzece)
						  .append("   and godina    = " + w_godina)
						  .append("   and oj        = " + w_trgovina)
						  .append("   and sifdok    =  550 ")
						.toString());      
	        	// Advances the 550 counter by one.
	        	stmt.setInt(1, insert_brojtk+1);
	        	stmt.executeUpdate();
	         return true;
	        } catch (Exception sqle) {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		          return false;
	        }

	     }
		/*
		 * =================================================================
		 * 
		 *  INSERT GLAVE PRIMKE
		 *  
		 * =================================================================
		 */
	     private boolean dodaj_glavu_primke() {

	             // Inserts two tprigla_mp rows by position: insert_bropri for new prices and
	             // insert_bropri + 1 for the difference; they differ in number, position 6 and
	             // description text.
	             try { 
		    		// Values are positional, so they must follow the table's column order; three
		    		// columns are bound as null in the statement text itself.
		    		PreparedStatement stmt = con.prepareStatement("insert into " +
					  "tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,?)");  

		        	stmt.setInt(1, Integer.parseInt(w_poduzece));
		        	stmt.setInt(2, Integer.parseInt(w_trgovina));
		        	stmt.setInt(3, Integer.parseInt(w_godina));
		        	stmt.setInt(4, insert_bropri);
		        	// Position 6 is 0 for the first row; the second row stores insert_brojtk
		        	// there.
		        	stmt.setInt(5, 0);
		        	stmt.setInt(6, 0);
			// datum	**********	
         	    try {
     		      ddd = w_datum.getText();
     		      dday = ddd.substring(0,2);
     		      dmonth = ddd.substring(3,5);
     		      dyear = ddd.substring(6);
     		      novi_datum = dyear + "-" + dmonth + "-" + dday;
     			  // Document date from w_datum converted to yyyy-MM-dd; a parse problem is only
     			  // printed.
     			  stmt.setDate(7, java.sql.Date.valueOf(novi_datum));          				
     			    } catch (Exception sqlf) {
     			      System.out.println(sqlf);
  	  			}		        	
			// **********	
		        	stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
		        	// Description that tells the two rows apart.
		        	stmt.setString(9, "Zapisnik o promjeni cijena - nove cijene");
		        	stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
		        	stmt.setString(11, "  ");
		        	stmt.setString(12, "  ");
		        	stmt.setString(13, "  ");
		        	stmt.setString(14, "  ");
			// sysdate
         	    try {
     		      // Entry date from w_sysdat, which was set to the current date when the window
     		      // opened.
     		      ddd = w_sysdat.getText();
     		      dday = ddd.substring(0,2);
     		      dmonth = ddd.substring(3,5);
     		      dyear = ddd.substring(6);
     		      novi_datum = dyear + "-" + dmonth + "-" + dday;
     			  stmt.setDate(15, java.sql.Date.valueOf(novi_datum));          				
     			    } catch (Exception sqlf) {
     			      System.out.println(sqlf);
     				}        	
			// **********	
		        	stmt.setInt(16, 1);
		        	// w_operater from args[6].
		        	stmt.setString(17, w_operater);
		        	stmt.executeUpdate();
		        	stmt.close();
		        	//    ------drugi dio
		        	//    	
			         stmt = con.prepareStatement("insert into " +
							  "tprigla_mp values " +
							  "( ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,?)");  
		            stmt.setInt(1, Integer.parseInt(w_poduzece));
		            stmt.setInt(2, Integer.parseInt(w_trgovina));
		            stmt.setInt(3, Integer.parseInt(w_godina));
		            // The second primka number, used by every difference line, trgok row and
		            // citaj_brojtk.
		            stmt.setInt(4, insert_bropri+1);
		        	stmt.setInt(5, 0);
		        	// insert_brojtk goes here; citaj_brojtk later reads it back through brtrgok.
		        	stmt.setInt(6,insert_brojtk);
			// datum	**********	
         	    try {
     		      ddd = w_datum.getText();
     		      dday = ddd.substring(0,2);
     		      dmonth = ddd.substring(3,5);
     		      dyear = ddd.substring(6);
     		      novi_datum = dyear + "-" + dmonth + "-" + dday;
     			  stmt.setDate(7, java.sql.Date.valueOf(novi_datum));          				
     			    } catch (Exception sqlf) {
     			      System.out.println(sqlf);
     				}		        			        	
			// **********	
		        	stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
		        	stmt.setString(9, "Zapisnik o promjeni cijena - knjizenje");
		        	stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
		        	stmt.setString(11, "  ");
		        	stmt.setString(12, "  ");
		        	stmt.setString(13, "  ");
		        	stmt.setString(14, "  ");
			// sysdate
         	    try {
     		      ddd = w_sysdat.getText();
     		      dday = ddd.substring(0,2);
     		      dmonth = ddd.substring(3,5);
     		      dyear = ddd.substring(6);
     		      novi_datum = dyear + "-" + dmonth + "-" + dday;
     			  stmt.setDate(15, java.sql.Date.valueOf(novi_datum));          				
     			    } catch (Exception sqlf) {
     			      System.out.println(sqlf);
     				}        	
			// **********	
		        	stmt.setInt(16, 1);
		        	stmt.setString(17, w_operater);

		        	stmt.executeUpdate();
		        	stmt.close();
		    		return true; //all ok

	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return false; 
	        }
	     }
		/*
		 * =================================================================
		 * 
		 *  INSERT STAVKE PRIMKE
		 *  
		 * =================================================================
		 */
	     private boolean dodaj_stavku_prim(int w_y) {

			// datum	**********	
     			
	 			try {
				     // Refreshes the shared date pieces from w_datum.
				     ddd = w_datum.getText();
				     dday = ddd.substring(0,2);
				     dmonth = ddd.substring(3,5);
				     dyear = ddd.substring(6);
				 			    } catch (Exception sqlf) {
				 			      System.out.println(sqlf);
				 		}

	             try { 
		    		// Checks whether primka insert_bropri already has a line with this row number;
		    		// present means update, absent means insert, so repeating OK overwrites
		    		// instead of duplicating.
		    		String sql = new StringBuilder()
					  .append("select kolicina,mpcije ")
					  .append("   from tprista_mp  ")
					  .append(" where poduzece  = " + w_poduzece)
					  .append("   and siftrg    = " + w_trgovina)
					  .append("   and godpri    = " + w_godina)
					  .append("   and bropri    = " + insert_bropri)
					  .append("   and brstapri  = " +  jt.getValueAt(w_y,0).toString())
					  .toString();      
		        	
		            Statement stmt_read = con.createStatement();
		 	        ResultSet rs = stmt_read.executeQuery(sql);
	             	// Only existence matters; the selected columns are not read.
	             	if (rs.next()) {
	                    if (!update_stavka_primke(w_y)) {
		                    return false; 
	                    }
		            } else {
	                    if (!dodaj_stavku_primke(w_y)) {
		                    return false; 
	                    }
		            }
		        	rs.close();
		        	stmt_read.close();

	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return false;
	        }
		       return true;
 
	     }
		/*
		 * =================================================================
		 * 
		 *  UPDATE STAVKE PRIMKE
		 *  
		 * =================================================================
		 */
	     private boolean update_stavka_primke(int w_y) {
	        try {
	    		// Rewrites an existing new-price line with the same values dodaj_stavku_primke
	    		// would insert, keyed by primka and row number.
	    		PreparedStatement stmt = con.prepareStatement(
					 new StringBuilder()
					 .append("update tprista_mp        ")
					 .append("set kolicina  = ? ,        ")
					 .append("        formula   = ? ,        ")
					 .append("        fakcije   = ? ,        ")
					 .append("        fakrab    = ? ,        ")
					 .append("        ozrab     = ? ,        ")
					 .append("        zavtro1   = ? ,        ")
					 .append("        oztros1   = ? ,        ")
					 .append("        zavtro2   = ? ,        ")
					 .append("        oztros2   = ? ,        ")
					 .append("        zavtro3   = ? ,        ")
					 .append("        oztros3   = ? ,        ")
					 .append("        mpmarza   = ? ,        ")
					 .append("        ozmpmar   = ? ,        ")
					 .append("        sifpor    = ? ,        ")
					 .append("        jporez    = ? ,        ")
					 .append("        vporez    = ? ,        ")
					 .append("        mpcije    = ? ,        ")
					 .append("        sifoper   = ? ,        ")
					 .append("        jfakvrije = ? ,        ")
					 .append("        jnabvrije = ? ,        ")
					 .append("        jrabat    = ? ,        ")
					 .append("        jtros1    = ? ,        ")
					 .append("        jtros2    = ? ,        ")
					 .append("        jtros3    = ? ,        ")
					 .append("        jmpmarza  = ? ,        ")
					 .append("        stopapor  = ? ,        ") 
					 .append("        jmpvrije  = ?      ")
					 .append("where poduzece  = " + w_poduzece)
					 .append("   and siftrg    = " + w_trgovina)
					 .append("   and godpri    = " + w_godina)
					 .append("   and bropri    = " + insert_bropri)
					 .append("   and brstapri  = " +  jt.getValueAt(w_y,0).toString())
					.toString());
		        // Refreshes tartikli_sifpor and tporstop_stopa1 for this line's article before any
		        // amount is derived.
		        if(!read_art_za_insert(jt.getValueAt(w_y,1).toString())) {
							poruka.setForeground(java.awt.Color.green.darker());
		                	poruka.setText("Gre\u0161ka kod \u010ditanja artikla !!!");
		                	stmt.close();
		                	return false;
						}
                // Quantity, old price and new price are reparsed from the table's Double cells
                // through toString.
                w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
                w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
                // Share of a rate-inclusive price that is tax: with stopa1 25, w_pstp = 2500 / 125
                // = 20 percent.
                w_pstp = (100 * tporstop_stopa1)/(100 + tporstop_stopa1);
                // Per-unit tax and net part of the new price: at 12.50 with w_pstp 20, c_pom =
                // 2.50 and c_pom1 = 10.00.
                c_pom = (w_mpcije *  w_pstp)/100;
                c_pom1 = w_mpcije - c_pom;
                BigDecimal a = new BigDecimal(0);
                BigDecimal b = new BigDecimal(0);
	        	// kolicina is 0 and formula 1; the amounts are per unit, each rounded half-up to
	        	// two places through BigDecimal.
	        	stmt.setDouble(1, 0);
	        	stmt.setInt(2, 1);
             	a = new BigDecimal(c_pom1);
	        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	        	stmt.setDouble(3, b.doubleValue());
	        	stmt.setDouble(4, 0); //rabat
	        	stmt.setString(5,  " ");
	        	stmt.setDouble(6, 0); 
	        	stmt.setString(7,  " "); 
	        	stmt.setDouble(8, 0); 
	        	stmt.setString(9,  " "); 
	        	stmt.setDouble(10, 0); 
	        	stmt.setString(11,  " "); 
	        	stmt.setDouble(12, 0); 
	        	stmt.setString(13,  " "); 
	        	// sifpor, then the per-unit tax at vporez, the new price at mpcije and stopa1 at
	        	// stopapor.
	        	stmt.setInt(14, tartikli_sifpor); 	        	
	        	stmt.setDouble(15, 0); 
             	a = new BigDecimal(c_pom);
	        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	        	stmt.setDouble(16, b.doubleValue()); 
             	a = new BigDecimal(w_mpcije);
	        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	        	stmt.setDouble(17, b.doubleValue()); 
	        	stmt.setString(18, w_operater);
	        	stmt.setDouble(19, 0); 
	        	stmt.setDouble(20, 0); 
	        	stmt.setDouble(21, 0); 
	        	stmt.setDouble(22, 0); 
	        	stmt.setDouble(23, 0); 
	        	stmt.setDouble(24, 0); 
	        	stmt.setDouble(25, 0); 
	        	stmt.setDouble(26, tporstop_stopa1); 
	        	stmt.setDouble(27, 0); 
            	poruka.setForeground(java.awt.Color.green.darker());
            	poruka.setText("Podaci promjienjeni");
            	// zbrajanje po poreznim stopama
            int i = 0;
            double pom_calc = 0;
            	// Adds this line's rounded per-unit net and tax, and the difference value (new -
            	// old) * quantity, to the porezi row with the article's sifpor. Example: old
            	// 10.00, new 12.50, quantity 4, stopa1 25 adds 10.00, 2.50 and 10.00.
            	for (i=0;i<wbrojac_por;i++) {
					if (((Integer)porezi[i][0]).intValue() == tartikli_sifpor) {
		             	a = new BigDecimal(c_pom1);
			        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		                pom_calc = ((Double)porezi[i][2]).doubleValue() + b.doubleValue();
		                porezi[i][2] = new Double(pom_calc);
		             	a = new BigDecimal(c_pom);
			        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		                pom_calc = ((Double)porezi[i][3]).doubleValue() + b.doubleValue();
		                porezi[i][3] = new Double(pom_calc);
		        		a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
		                b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		                pom_calc = ((Double)porezi[i][4]).doubleValue() + b.doubleValue();
		                porezi[i][4] = new Double(pom_calc);
					}
				}		        			        	  
		        	
	        	// The update runs after the accumulation, so porezi already holds this line's
	        	// amounts if it throws.
	        	stmt.executeUpdate();
	        	stmt.close();
		 	                 		
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
		        return false; 
	        }
		    return true; 
	     }
		/*
		 * =================================================================
		 * 
		 *  INSERT STAVKE PRIMKE
		 *  
		 * =================================================================
		 */
	     private boolean dodaj_stavku_primke(int w_y) {
		             // Inserts a new-price line for primka insert_bropri with 38 positional
		             // values.
		             try { 
				    		PreparedStatement stmt = con.prepareStatement(
							"insert into " +
							  "tprista_mp values " +
							  "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				    		
		             	
		                 // Key part: company, trgovina, year, then the document date.
		                 stmt.setInt(1, Integer.parseInt(w_poduzece));
			        	stmt.setInt(2, Integer.parseInt(w_trgovina));
			        	stmt.setInt(3, Integer.parseInt(w_godina));
			 // datum	**********	
                 	    try {
             		      ddd = w_datum.getText();
             		      dday = ddd.substring(0,2);
             		      dmonth = ddd.substring(3,5);
             		      dyear = ddd.substring(6);
             		      novi_datum = dyear + "-" + dmonth + "-" + dday;
             			  stmt.setDate(4, java.sql.Date.valueOf(novi_datum));          				
             			    } catch (Exception sqlf) {
             			      System.out.println(sqlf);
          				}
			 // **********	
		        if(!read_art_za_insert(jt.getValueAt(w_y,1).toString())) {
							poruka.setForeground(java.awt.Color.green.darker());
		                	poruka.setText("Gre\u0161ka kod \u010ditanja artikla 02 !!!");
		                	stmt.close();
		                	return false;
						}
		                // Same amounts as update_stavka_primke.
		                w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
		                w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
		                w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
		                w_pstp = (100 * tporstop_stopa1)/(100 + tporstop_stopa1);
		                c_pom = (w_mpcije *  w_pstp)/100;
		                c_pom1 = w_mpcije - c_pom;
		                BigDecimal a = new BigDecimal(0);
		                BigDecimal b = new BigDecimal(0);
			        	// Primka number, row number from column 0, article and partner.
			        	stmt.setInt(5, insert_bropri);
			        	stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
			        	stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
			        	stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			        	stmt.setDouble(9, 0);
			        	// Quantity 0 with formula 1, then the rounded per-unit net part.
			        	stmt.setInt(10, 1);
	        	a = new BigDecimal(c_pom1);
		        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			        	stmt.setDouble(11, b.doubleValue());
			        	stmt.setDouble(12, 0); //rabat
			        	stmt.setString(13,  " ");
			        	stmt.setDouble(14, 0); 
			        	stmt.setString(15,  " "); 
			        	stmt.setDouble(16, 0); 
			        	stmt.setString(17,  " "); 
			        	stmt.setDouble(18, 0); 
			        	stmt.setString(19,  " "); 
			        	stmt.setDouble(20, 0); 
			        	stmt.setString(21,  " "); 
			        	stmt.setInt(22, tartikli_sifpor); 	        	
			        	stmt.setDouble(23, 0); 
	        	a = new BigDecimal(c_pom);
		        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

		        	// Rounded per-unit tax, then the rounded new price.
		        	stmt.setDouble(24, b.doubleValue());  
	        	a = new BigDecimal(w_mpcije);
		        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			    	stmt.setDouble(25, b.doubleValue()); 
			    	
			    	stmt.setString(26, w_operater);
			        	stmt.setDouble(27, 0); 
			        	stmt.setDouble(28, 0); 
			        	stmt.setDouble(29, 0); 
			        	stmt.setDouble(30, 0); 
			        	stmt.setDouble(31, 0); 
			        	stmt.setDouble(32, 0); 
			        	stmt.setDouble(33, 0); 
			        	stmt.setDouble(34, tporstop_stopa1); 
			        	stmt.setDouble(35, 0); 
			        	// pet twice and the zapisnik number as a double in the last position,
			        	// linking the line to its tpromc lines.
			        	stmt.setDouble(36, tartikli_pet); 
			        	stmt.setDouble(37, tartikli_pet); 
			        	stmt.setDouble(38, insert_brpromc); 
			        	// zbrajanje po poreznim stopama
            int i = 0;
            double pom_calc = 0;
            	// Same per-sifpor accumulation as in update_stavka_primke.
            	for (i=0;i<wbrojac_por;i++) {
				if (((Integer)porezi[i][0]).intValue() == tartikli_sifpor) {
	             	a = new BigDecimal(c_pom1);
		             	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	                pom_calc = ((Double)porezi[i][2]).doubleValue() + b.doubleValue();
	                   porezi[i][2] = new Double(pom_calc);
	                	a = new BigDecimal(c_pom);
		             	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	                   pom_calc = ((Double)porezi[i][3]).doubleValue() + b.doubleValue();
	                   porezi[i][3] = new Double(pom_calc);
		        		a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
		                b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		                pom_calc = ((Double)porezi[i][4]).doubleValue() + b.doubleValue();
		                   porezi[i][4] = new Double(pom_calc);
				 	  }
								   }		        			        	  
			        	
		                stmt.executeUpdate();
		                stmt.close();
		            } catch (Exception sqle) {
		                sqle.printStackTrace();
		                System.out.println(sqle.getMessage());
		                return false; 
		            }
		        return true; 
  
	     }
		/*
		* =================================================================
		* 
		*  STAVKA DRUGE PRIMKE (razlika u cijeni)
		* 
		* =================================================================
		*/
	    private boolean dodaj_stavku_prim1(int w_y) {
			// Handles primka insert_bropri + 1: saves the existing line's jmpvrije in old_mpcije,
			// then updates or inserts that line.
			try {
		     ddd = w_datum.getText();
		     dday = ddd.substring(0,2);
		     dmonth = ddd.substring(3,5);
		     dyear = ddd.substring(6);
		 			    } catch (Exception sqlf) {
		 			      System.out.println(sqlf);
		 		}
          try { 
	    		String sql = new StringBuilder()
				  .append("select kolicina,jmpvrije ")
				  .append("   from tprista_mp  ")
				  .append(" where poduzece  = " + w_poduzece)
				  .append("   and siftrg    = " + w_trgovina)
				  .append("   and godpri    = " + w_godina)
				  .append("   and bropri    = " + (insert_bropri + 1))
				  .append("   and brstapri  = " +  jt.getValueAt(w_y,0).toString())
				  .toString();      
	        	
	            Statement stmt_read = con.createStatement();
	 	        ResultSet rs = stmt_read.executeQuery(sql);
             	if (rs.next()) {
             		// Saved before update_stavka_primke1 overwrites jmpvrije, so tzalihe_mp and
             		// trgok can remove the earlier amount.
             		old_mpcije = rs.getDouble("jmpvrije"); 
                    if (!update_stavka_primke1(w_y)) {
	                    return false; 
                    }
              } else {
             		// A new line has no earlier amount.
             		old_mpcije = 0.0; 
                    if (!dodaj_stavku_primke1(w_y)) {
	                    return false; 
                    }
	            }
	        	rs.close();
	        	stmt_read.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return false; 
	        }
	        return true; 
	     }
	     private boolean update_stavka_primke1(int w_y) {
	        try {
	    		// Rewrites the difference line; kolicina, fakcije and mpcije are 0 and the amounts
	    		// are line totals, not per unit.
	    		PreparedStatement stmt = con.prepareStatement(
				            new StringBuilder()
							 .append("update tprista_mp        ")
							 .append("set kolicina  = ? ,        ")
							 .append("        formula   = ? ,        ")
							 .append("        fakcije   = ? ,        ")
							 .append("        fakrab    = ? ,        ")
							 .append("        ozrab     = ? ,        ")
							 .append("        zavtro1   = ? ,        ")
							 .append("        oztros1   = ? ,        ")
							 .append("        zavtro2   = ? ,        ")
							 .append("        oztros2   = ? ,        ")
							 .append("        zavtro3   = ? ,        ")
							 .append("        oztros3   = ? ,        ")
							 .append("        mpmarza   = ? ,        ")
							 .append("        ozmpmar   = ? ,        ")
							 .append("        sifpor    = ? ,        ")
							 .append("        jporez    = ? ,        ")
							 .append("        vporez    = ? ,        ")
							 .append("        mpcije    = ? ,        ")
							 .append("        sifoper   = ? ,        ")
							 .append("        jfakvrije = ? ,        ")
							 .append("        jnabvrije = ? ,        ")
							 .append("        jrabat    = ? ,        ")
							 .append("        jtros1    = ? ,        ")
							 .append("        jtros2    = ? ,        ")
							 .append("        jtros3    = ? ,        ")
							 .append("        jmpmarza  = ? ,        ")
							 .append("        stopapor  = ? ,        ") 
							 .append("        jmpvrije  = ?       ")
							 .append("where poduzece  = " + w_poduzece)
							 .append("   and siftrg    = " + w_trgovina)
							 .append("   and godpri    = " + w_godina)
							 .append("   and bropri    = " + (insert_bropri + 1))
							 .append("   and brstapri  = " +  jt.getValueAt(w_y,0).toString())
							.toString());       
	        	if(!read_art_za_insert(jt.getValueAt(w_y,1).toString())) {
					poruka.setForeground(java.awt.Color.green.darker());
	                poruka.setText("Gre\u0161ka kod \u010ditanja artikla 03 !!!");
				}
                w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
                w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
                // Per-unit tax part of the price difference: old 10.00, new 12.50, stopa1 25 give
                // difference 2.50, w_pstp 20, c_pom 0.50.
                w_pstp = (100 * tporstop_stopa1)/(100 + tporstop_stopa1);
                c_pom = ((w_mpcije - w_stcije) *  w_pstp)/100;
                c_pom1 = w_mpcije - w_stcije - c_pom;

	        	stmt.setDouble(1, 0);
	        	// formula 8 marks difference lines, against formula 1 on the new-price lines.
	        	stmt.setInt(2, 8);
	        	stmt.setDouble(3, 0); 	
	        	stmt.setDouble(4, 0); //rabat
	        	stmt.setString(5,  " ");
	        	stmt.setDouble(6, 0); 
	        	stmt.setString(7,  " "); 
	        	stmt.setDouble(8, 0); 
	        	stmt.setString(9,  " "); 
	        	stmt.setDouble(10, 0); 
	        	stmt.setString(11,  " "); 
	        	stmt.setDouble(12, 0); 
	        	stmt.setString(13,  " "); 
	        	stmt.setInt(14, tartikli_sifpor); 	        	
	        	stmt.setDouble(15, 0); 
                // Line tax is Fun.round of c_pom times quantity, e.g. 0.50 * 4 = 2.00, and the
                // same amount is added to w_ukupno_por.
                stmt.setDouble(16, Fun.round(c_pom * w_kolicna,2)); 	
            	w_ukupno_por = w_ukupno_por + Fun.round(c_pom * w_kolicna,2);
	        	stmt.setDouble(17, 0); 	
	        	stmt.setString(18, w_operater);
	        	stmt.setDouble(19, 0); 
	        	stmt.setDouble(20, 0); 
	        	stmt.setDouble(21, 0); 
	        	stmt.setDouble(22, 0); 
	        	stmt.setDouble(23, 0); 
	        	stmt.setDouble(24, 0); 
	        	stmt.setDouble(25, 0); 
	        	stmt.setDouble(26, tporstop_stopa1); 
                // jmpvrije gets the line's difference value, (12.50 - 10.00) * 4 = 10.00, also
                // added to w_ukupno; the next run reads this back as old_mpcije.
                stmt.setDouble(27, Fun.round((w_mpcije - w_stcije)* w_kolicna,2)); 	
            	w_ukupno = w_ukupno + Fun.round((w_mpcije - w_stcije)* w_kolicna,2);
            	poruka.setForeground(java.awt.Color.green.darker());
            	poruka.setText("Podaci promjenjeni");
	        	stmt.executeUpdate();
	        	stmt.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return false; 
	        }
		    return true; 
	     }
	     private boolean dodaj_stavku_primke1(int w_y) {

	        // Inserts the difference line for primka insert_bropri + 1 with the same amounts as
	        // update_stavka_primke1, plus pet and the zapisnik number.
	        try { 
	    		PreparedStatement stmt = con.prepareStatement("insert into " +
		  				"tprista_mp values " +
						  "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");  

	        	stmt.setInt(1, Integer.parseInt(w_poduzece));
	        	stmt.setInt(2, Integer.parseInt(w_trgovina));
	        	stmt.setInt(3, Integer.parseInt(w_godina));
	 // datum	**********	
        	    try {
    		      ddd = w_datum.getText();
    		      dday = ddd.substring(0,2);
    		      dmonth = ddd.substring(3,5);
    		      dyear = ddd.substring(6);
    		      novi_datum = dyear + "-" + dmonth + "-" + dday;
    			  stmt.setDate(4, java.sql.Date.valueOf(novi_datum));          				
    			    } catch (Exception sqlf) {
    			      System.out.println(sqlf);
				}
	 // **********	


		        if(!read_art_za_insert(jt.getValueAt(w_y,1).toString())) {
							poruka.setForeground(java.awt.Color.green.darker());
		                	poruka.setText("Gre\u0161ka kod \u010ditanja artikla !!!");
						}
                 w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                 w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
                 w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
                 w_pstp = (100 * tporstop_stopa1)/(100 + tporstop_stopa1);
                 c_pom = ((w_mpcije - w_stcije) *  w_pstp)/100;
                 c_pom1 = w_mpcije - w_stcije - c_pom;
	        	// Second primka number, row number, article and partner.
	        	stmt.setInt(5, insert_bropri+1);
	        	stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
	        	stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
	        	stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
	        	stmt.setDouble(9, 0);
	        	// formula 8, with zero quantity and zero fakcije.
	        	stmt.setInt(10, 8);
	        	stmt.setDouble(11, 0);
	        	stmt.setDouble(12, 0); //rabat
	        	stmt.setString(13,  " ");
	        	stmt.setDouble(14, 0); 
	        	stmt.setString(15,  " "); 
	        	stmt.setDouble(16, 0); 
	        	stmt.setString(17,  " "); 
	        	stmt.setDouble(18, 0); 
	        	stmt.setString(19,  " "); 
	        	stmt.setDouble(20, 0); 
	        	stmt.setString(21,  " "); 
	        	stmt.setInt(22, tartikli_sifpor); 	        	
	        	stmt.setDouble(23, 0); 
                 // Line tax on the difference, also added to w_ukupno_por.
                 stmt.setDouble(24, Fun.round(c_pom * w_kolicna,2)); 
             	w_ukupno_por = w_ukupno_por + Fun.round(c_pom * w_kolicna,2);
	        	stmt.setDouble(25, 0); 	
	        	stmt.setString(26, w_operater);
	        	stmt.setDouble(27, 0); 
	        	stmt.setDouble(28, 0); 
	        	stmt.setDouble(29, 0); 
	        	stmt.setDouble(30, 0); 
	        	stmt.setDouble(31, 0); 
	        	stmt.setDouble(32, 0); 
	        	stmt.setDouble(33, 0); 
	        	stmt.setDouble(34, tporstop_stopa1);
                 // Line difference value at the jmpvrije position.
                 stmt.setDouble(35, Fun.round((w_mpcije - w_stcije) * w_kolicna,2));
                 stmt.setDouble(36, tartikli_pet); 
                 stmt.setDouble(37, tartikli_pet); 
                 stmt.setDouble(38, insert_brpromc); 
             	w_ukupno = w_ukupno + Fun.round((w_mpcije - w_stcije)* w_kolicna,2);
	        	
		        	stmt.executeUpdate();
		        	stmt.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return false; 
	        }
	        return true; 
	     }	     
		/*
		 * =================================================================
		 * 
		 *  TK
		 *  
		 * =================================================================
		 */
	     private boolean dodaj_u_tk(int w_y) {
	    	
	    	        // Adds this line's difference value to the single trgok row of the second
	    	        // primka: the first line inserts it, later lines update the running total.
	    	        try {
	    		// Re-reads insert_brojtk from the second tprigla_mp row, so it matches what
	    		// dodaj_glavu_primke stored even when that row came from an earlier OK.
	    		if (!citaj_brojtk()) {
		                return false; 
	            }
    			old_tk = 0;
	    		String sql = new StringBuilder()
							.append("select mpvrije ")
							.append("               from trgok ")
							.append("                where poduzece  = " + w_poduzece)
							.append("               and siftrg    = " + w_trgovina)
							.append("               and godina    = " + w_godina)
							.append("               and redbr     = " + insert_brojtk)
							.toString();      

	            Statement stmt_read = con.createStatement();
	 	        ResultSet rs = stmt_read.executeQuery(sql);
	            	// An existing row's mpvrije becomes old_tk for update_tk.
	            	if (rs.next()) {
	            	old_tk = rs.getDouble("mpvrije");
	                    if (!update_tk(w_y,old_tk)) {
		                        return false; 
	                    }
	                } else {
	                    // The first line of a run creates the trgok row.
	                    if (!dodaj_tk(w_y)) {
		                    return false; 
	                    }
	            		old_tk = 0.0;
		            }
		            rs.close();
		            stmt_read.close(); 
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
		                return false; 
	        }
	            return true;
	     } 
	     private boolean dodaj_tk(int w_y) {
             // Inserts the trgok row: company, year, trgovina, trgok number, date, partner and the
             // second primka number, with the zapisnik number in the text; year comes before
             // trgovina in this table's order.
             BigDecimal a = new BigDecimal(0);
             BigDecimal b = new BigDecimal(0);
	        try { 
	    		PreparedStatement stmt = con.prepareStatement("insert into " +
						  "trgok values " +
						  "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	        	stmt.setInt(1, Integer.parseInt(w_poduzece));
	        	stmt.setInt(2, Integer.parseInt(w_godina));
	        	stmt.setInt(3, Integer.parseInt(w_trgovina));
	        	stmt.setInt(4, insert_brojtk);
	 // datum	**********	
        	    try {
    		      ddd = w_datum.getText();
    		      dday = ddd.substring(0,2);
    		      dmonth = ddd.substring(3,5);
    		      dyear = ddd.substring(6);
    		      novi_datum = dyear + "-" + dmonth + "-" + dday;
    			  stmt.setDate(5, java.sql.Date.valueOf(novi_datum));          				
    			    } catch (Exception sqlf) {
    			      System.out.println(sqlf);
				}
	 // **********	
	        	stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
	        	stmt.setInt(7, insert_bropri+1);
                try { 
       	   		stmt.setString(8, "Zapisnik broj " + Integer.toString(insert_brpromc) );
                } catch (Exception sqlf) {
       	   		stmt.setString(8, "Nesto nije uredu s brojem zapisnika");
                }
                w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
                w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
	        	stmt.setDouble(9, 0);
	        	stmt.setDouble(10, 0);
	        	// The row's value position gets this line's difference rounded half-up: 2.50 * 4 =
	        	// 10.00.
	        	a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
	        	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	        	stmt.setDouble(11, b.doubleValue());
	        	stmt.setDouble(12, 0); 	
	        	stmt.setInt(13, 1); 
	        	stmt.setInt(14, 0); 
	        	stmt.setInt(15, 0); 
	        	stmt.executeUpdate();
	        	stmt.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
		        return false; 
	        }
		    return true; 
	     } 
	     private boolean update_tk(int w_y, double old_tk) {
             // Sets mpvrije to old_tk minus this line's earlier amount plus its new amount;
             // mpvribez and vpor are set to 0.
             BigDecimal a = new BigDecimal(0);
             BigDecimal b = new BigDecimal(0);
	        try {
	    		PreparedStatement stmt = con.prepareStatement(
						 new StringBuilder()
						 .append("update trgok         ")
						 .append("set  mpvribez\t= ? ,        ")
						 .append("        vpor\t    = ? ,        ")
						 .append("        mpvrije\t= ?     ")
						 .append("where poduzece  = " + w_poduzece)
						 .append("   and siftrg    = " + w_trgovina)
						 .append("   and godina    = " + w_godina)
						 .append("   and redbr     = " + insert_brojtk)
						.toString());
                       w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                       w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
                       w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
                       stmt.setDouble(1, 0);
                       stmt.setDouble(2, 0);
                       // Example: trgok holds 10.00, a second line with difference 1.50 * 4 = 6.00
                       // and no earlier amount gives 16.00; rewriting that line with old_mpcije
                       // 6.00 keeps 16.00.
                       a = new BigDecimal(old_tk - old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
                       b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
                       stmt.setDouble(3, b.doubleValue());
                 	stmt.executeUpdate();
	        	stmt.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
		        return false; 
	        }
		    return true; 
	     }
		/*
		 * =================================================================
		 * 
		 *  ZALIHE
		 *  
		 * =================================================================
		 */
	     private boolean dodaj_zalihe(int w_y) {
	        // Reads the article's tzalihe_mp row for trgovina and year into the tzalihe fields;
	        // updates it if present, otherwise inserts a row holding only the difference.
	        try {
	    		String sql = new StringBuilder()
	            .append("select kolzal ,")
	            .append("             vrizal ,")
	            .append("             kolula ,")
	            .append("             vriula ,")
	            .append("             razlcije ")
	            .append("       from tzalihe_mp ")
	            .append("    where poduzece  = " + w_poduzece)
	            .append("   and siftrg    = " + w_trgovina)
	            .append("   and godzal    = " + w_godina)
	            .append("   and sifart    = " +  jt.getValueAt(w_y,1).toString())
	            .toString();      
	    		
	            Statement stmt_read = con.createStatement();
	 	        ResultSet rs = stmt_read.executeQuery(sql);
	            // Zeroed before the read so a missing row starts from nothing.
	            tzalihe_kolzal = 0.0;
	            tzalihe_vrizal = 0.0;
	            tzalihe_kolula = 0.0;
	            tzalihe_vriula = 0.0;
	            tzalihe_razlcije = 0.0;
	        	if (rs.next()) {
	                // Values arrive as text and are parsed, so a null column throws and the method
	                // returns false.
	                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
	                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
	                tzalihe_kolula = Double.parseDouble(rs.getString(3));
	                tzalihe_vriula = Double.parseDouble(rs.getString(4));
	                tzalihe_razlcije = Double.parseDouble(rs.getString(5));
	        		if (!upd_zalihe(w_y)) {
	        			return false;
	        		}
	        	} else {
	        		if (!ins_zalihe(w_y)) {
	        			return false;
	        		}
	        		
	        	}
		    	rs.close();
		    	stmt_read.close(); 	    	
	    	} catch (Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    		return false;
	    	}
	    	return true;
	     }
	     private boolean ins_zalihe(int w_y) {
	         	
			      try { 
			    		// New tzalihe_mp row with 16 positional values; quantities are 0 and only
			    		// two value positions get the difference (w_mpcije - w_stcije) *
			    		// w_kolicna.
			    		PreparedStatement stmt = con.prepareStatement("insert into " +
								  "tzalihe_mp values " +
								  "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			              w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
			              w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
			              w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
			        	stmt.setInt(1, Integer.parseInt(w_poduzece));
			        	stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y,1).toString()));				        	
			        	stmt.setInt(3, Integer.parseInt(w_trgovina));
			        	stmt.setInt(4, Integer.parseInt(w_godina));
                   	    try {
               		      ddd = w_datum.getText();
               		      dday = ddd.substring(0,2);
               		      dmonth = ddd.substring(3,5);
               		      dyear = ddd.substring(6);
               		      novi_datum = dyear + "-" + dmonth + "-" + dday;
	               			  // Positions 5 and 16 are bound to null; the date text computed
	               			  // around them is not used for them.
	               			  stmt.setDate(5, null);          				
               			    } catch (Exception e) {
			      }		        	
			        	stmt.setInt(6, 0);
			        	stmt.setInt(7, 0);
			        	stmt.setDouble(8, 0);
			        	// Difference value, unrounded: (12.50 - 10.00) * 4 = 10.00.
			        	stmt.setDouble(9, (w_mpcije - w_stcije) * w_kolicna);
			        	stmt.setDouble(10, 0);
			        	stmt.setDouble(11, 0);
			        	stmt.setInt(12, 0);
			        	stmt.setInt(13, 0);
			        	stmt.setDouble(14, (w_mpcije - w_stcije) * w_kolicna);
	                 	    try {
	             		      ddd = w_datum.getText();
	             		      dday = ddd.substring(0,2);
	             		      dmonth = ddd.substring(3,5);
	             		      dyear = ddd.substring(6);
	             		      novi_datum = dyear + "-" + dmonth + "-" + dday;
	             			  // Position 15 gets the document date.
	             			  stmt.setDate(15, java.sql.Date.valueOf(novi_datum));          				

	             			    } catch (Exception sqlf) {
	             			      System.out.println(sqlf);
			     }		        	
		                 	    try {
		             		      ddd = w_datum.getText();
		             		      dday = ddd.substring(0,2);
		             		      dmonth = ddd.substring(3,5);
		             		      dyear = ddd.substring(6);
		             		      novi_datum = dyear + "-" + dmonth + "-" + dday;
			             		stmt.setDate(16, null);          				
		             			    } catch (Exception sqlf) {
		             			      System.out.println(sqlf);
				     }		        	

		                 	stmt.executeUpdate();        	        	
		                 	stmt.close();        	        	
			      } catch (Exception sqle) {
			          sqle.printStackTrace();
			          System.out.println(sqle.getMessage());
			    	return false;
			      }
			return true;	      

	     }
	     private boolean upd_zalihe(int w_y) {
         	
	      try { 
	    		// Removes old_mpcije and adds the new difference to both vrizal and razlcije, and
	    		// writes the document date to zadulaz.
	    		PreparedStatement stmt = con.prepareStatement("update " +
				  "tzalihe_mp " +
				  "set  " +                  
				  "               vrizal = ?," +                   
				  "     razlcije = ?," +   				 
				  "    zadulaz = ?" +   				 
				  "   where poduzece  = " + w_poduzece +                             
                  "   and siftrg    = " + w_trgovina +  
                  "   and godzal    = " + w_godina +  
                  "   and sifart    = " + jt.getValueAt(w_y,1).toString());  
                  w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                  w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
                  w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
	        	// Example: vrizal 500.00 with earlier and new difference both 10.00 stays 500.00;
	        	// a first write with old_mpcije 0 gives 510.00. Values are not rounded here.
	        	stmt.setDouble(1, tzalihe_vrizal - old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
	        	stmt.setDouble(2, tzalihe_razlcije - old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
             	    try {
         		      ddd = w_datum.getText();
         		      dday = ddd.substring(0,2);
         		      dmonth = ddd.substring(3,5);
         		      dyear = ddd.substring(6);
         		      novi_datum = dyear + "-" + dmonth + "-" + dday;
         			  stmt.setDate(3, java.sql.Date.valueOf(novi_datum));          				

         			    } catch (Exception sqlf) {
         			      System.out.println(sqlf);
                        }		        	
	                	stmt.executeUpdate();        	        	
	                	stmt.close();        	        	
		      } catch (Exception sqle) {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		    	return false;
		      }
		return true;	      
	     }
		/*
		 * =================================================================
		 * 
		 *  STAVKE ZAPISNIKA
		 *  
		 * =================================================================
		 */

	     private boolean dodaj_zapisnik(int w_y) {
	        // Updates or inserts the tpromc line keyed by insert_brpromc and row number;
	        // read_art_za_insert runs first to refresh sifpor and stopa1 for it.
	        try {
	    		String sql = new StringBuilder()
	            .append("select *")
	            .append("             from tpromc ")
	            .append("       where poduzece  = " + w_poduzece)
	            .append("   and siftrg    = " + w_trgovina)
	            .append("   and godina    = " + w_godina)
	            .append("   and brpromc   = " + insert_brpromc)
	            .append("   and redbr     = " + jt.getValueAt(w_y,0).toString())
	            .toString();      
	            Statement stmt_read = con.createStatement();
	 	        ResultSet rs = stmt_read.executeQuery(sql);
		        if(!read_art_za_insert(jt.getValueAt(w_y,1).toString())) {
						poruka.setForeground(java.awt.Color.green.darker());
	                	poruka.setText("Gre\u0161ka kod \u010ditanja artikla !!!");
					}
	        	// Existence of the tpromc line picks update or insert, so a repeated OK rewrites
	        	// the same line.
	        	if (rs.next()) {
	                	if (!upd_zapisnik(w_y)) {
	                		return false;
	                	}
	        	} else {
	                	if (!ins_zapisnik(w_y)) {
	                		return false;
	                	}
	        		
	        	}
		    	rs.close();
		    	stmt_read.close(); 	    	
	    	} catch (Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    		return false;
	    	}
	    	return true;
	     }
	     
	     private boolean ins_zapisnik(int w_y) {
	         	
	      try { 
	    		// Names its columns, so bindings follow the 21 listed names, not the table's
	    		// physical order.
	    		PreparedStatement stmt = con.prepareStatement("insert into " +
				  "tpromc ( " +
				  " poduzece  , " +      
				  " siftrg    , " +   
				  " godina    , " +          
				  " sifprom   , " +           
				  " brpromc   , " +           
				  " redbr     , " +           
				  " sifart    , " +           
				  " datum     , " +           
				  " sifpor    , " +           
				  " bropri1   , " +           
				  " brstapri1 , " +           
				  " bropri2   , " +           
				  " brstapri2 , " +           
				  " kolinv    , " +           
				  " stcije    , " +           
				  " stvrije   , " +           
				  " novcije   , " +           
				  " novvrije  , " +           
				  " vstopapor , " + 
				  " vporez    , " +             
				  " komentar     " +            
				  ") values " +
				  "(" +
				  " ?,?,?,?,?, " +  //  1 - 5   
				  " ?,?,?,?,?, " +  //  6 - 10  
				  " ?,?,?,?,?, " +   //  11 - 15  
				  " ?,?,?,?,?, " +   //  16 - 20 
				  " ? " +          //  21         
				  ")");          
				  
			        	stmt.setInt(1, Integer.parseInt(w_poduzece));
			        	stmt.setInt(2, Integer.parseInt(w_trgovina));
			        	stmt.setInt(3, Integer.parseInt(w_godina));
			                    // sifprom and the zapisnik number.
			                    stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			                    stmt.setInt(5, insert_brpromc);
	                     // redni broj stavke
			                    stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
		                     // artikl
		                    stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
           	                	    try {
             		      ddd = w_datum.getText();
             		      dday = ddd.substring(0,2);
             		      dmonth = ddd.substring(3,5);
             		      dyear = ddd.substring(6);
             		      novi_datum = dyear + "-" + dmonth + "-" + dday;
     			  stmt.setDate(8, java.sql.Date.valueOf(novi_datum));          				
			    } catch (Exception sqlf) {
			      System.out.println(sqlf);
				}        	
	                     			stmt.setInt(9, tartikli_sifpor);
	                     			// bropri1 and brstapri1 are 0; bropri2 and brstapri2 point to
	                     			// the new-price primka and its line.
	                     			stmt.setInt(10, 0);        	        	
	                     			stmt.setInt(11, 0);        	        	
	                     // primka s novim cijenama i njena stavka
	                     stmt.setInt(12, insert_bropri);
	                     stmt.setInt(13, Integer.parseInt(jt.getValueAt(w_y,0).toString()));        	        	
		        		w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
		        		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
		        		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
	                    // Quantity, old price and old value, new price and new value.
	                    stmt.setDouble(14,w_kolicna); 
	                    stmt.setDouble(15, w_stcije); 
	                    stmt.setDouble(16, w_stcije * w_kolicna); 
	                    stmt.setDouble(17, w_mpcije); 
	                    stmt.setDouble(18, w_mpcije * w_kolicna); 
		        		w_pstp = (100 * tporstop_stopa1)/(100 + tporstop_stopa1);
		        		// Tax part of the value difference: quantity 4, old 10.00, new 12.50,
		        		// stopa1 25 give (50.00 - 40.00) * 20 / 100 = 2.00, stored unrounded.
		        		c_pom = ((w_mpcije * w_kolicna - w_stcije * w_kolicna) *  w_pstp)/100;
		        		c_pom1 = w_mpcije * w_kolicna - w_stcije * w_kolicna - c_pom;
                     stmt.setDouble(19, tporstop_stopa1); 
                     stmt.setDouble(20, c_pom); 
                     // Only the line with row number 1 carries p_komentar.
                     int pom_redbr = Integer.parseInt(jt.getValueAt(w_y,0).toString().trim());
                     if (pom_redbr == 1)	{
                         stmt.setString(21, p_komentar.trim());
                     } else {
                         stmt.setString(21, "");
                     }
                 	stmt.executeUpdate();        	 
                 	stmt.close();        	 

			      } catch (Exception sqle) {
			          sqle.printStackTrace();
			          System.out.println(sqle.getMessage());
			    	return false;
			      }
			return true;	      
	     }
	     private boolean upd_zapisnik(int w_y) {
         	
	      try { 
	    		// Updates the same amounts as ins_zapisnik; keys, date and primka links are left
	    		// as they were.
	    		PreparedStatement stmt = con.prepareStatement("update " +
				  "tpromc " +
				  "set  " +                  
				  "               sifpor    = ?," +                   
				  "             kolinv    = ?," +    				 
		          "             stcije    = ?," +    				 
		          "             stvrije   = ?," +    				 
		          "             novcije   = ?," +    				 
		          "             novvrije  = ?," +    				 
		          "       vstopapor = ?," +    				 
		          "       vporez    = ?," +    				 
		          "       komentar  = ?" +    				 
				  " where poduzece  = " + w_poduzece +                             
	                   	                   "   and siftrg    = " + w_trgovina +  
	                   	               	      "   and godina    = " + w_godina +  
		               	             	  "   and brpromc   = " + insert_brpromc +  
				  "   and redbr     = " +  jt.getValueAt(w_y,0).toString());    
                     			stmt.setInt(1, tartikli_sifpor);
        	        	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString());
        	        	w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString());
        	        	w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
                     stmt.setDouble(2,w_kolicna); 
                     stmt.setDouble(3, w_stcije); 
                     stmt.setDouble(4, w_stcije * w_kolicna); 
                     stmt.setDouble(5, w_mpcije); 
                     stmt.setDouble(6, w_mpcije * w_kolicna); 
		        		w_pstp = (100 * tporstop_stopa1)/(100 + tporstop_stopa1);
		        		c_pom = ((w_mpcije * w_kolicna - w_stcije * w_kolicna) *  w_pstp)/100;
		        		c_pom1 = w_mpcije * w_kolicna - w_stcije * w_kolicna - c_pom;
	                    stmt.setDouble(7, tporstop_stopa1); 
	                    stmt.setDouble(8, c_pom); 
	                    // Same comment rule as the insert: only row 1 keeps p_komentar.
	                    int pom_redbr = Integer.parseInt(jt.getValueAt(w_y,0).toString().trim());
	                    if (pom_redbr == 1)	{
	                        stmt.setString(9, p_komentar.trim());
	                    } else {
	                        stmt.setString(9, "");
	                    }
                	stmt.executeUpdate();        	 
                	stmt.close();        	 

		      } catch (Exception sqle) {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		    	return false;
		      }
		return true;	      
	     }
	    private boolean protect_glava() {
	    	// Makes all header fields read-only; w_datum's non-editable state is what insert_all
	    	// and isCellEditable test.
	    	w_siftrg.setEditable(false);
		    w_naztrg.setEditable(false);
		    w_brpromc.setEditable(false);
		    w_datum.setEditable(false);
		    w_sifprom.setEditable(false);
		    w_nazprom.setEditable(false);
		    // Also disables the sifprom combo.
		    Csifprom.setEnabled(false);
		    return true;
	    }
	    private boolean clear_all() {
			// Reloads the trgovina name; unlike the constructor it does not reset w_sifpart.
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));	
				try {
					//
					// Trgovina - Partner
					//
					String sql = new StringBuilder()
					.append("select t1.poduzece,")
					.append("        t1.siftrg  ,")
					.append("        t1.sifpart ,")
					.append("        t2.nazpart1  ")
					.append("  from ttrgovin t1 ,tpartner t2 ")
					.append(" where t1.poduzece = " + w_poduzece.trim())
					.append(" and   t2.poduzece = " + w_poduzece.trim())
					.append(" and   t1.siftrg   = " +  w_trgovina.trim())
					.append(" and   t1.sifpart = t2.sifpart ")
					.append(" order by 1,2")
					.toString();
			        Statement stmt_read = con.createStatement();
			        ResultSet rs = stmt_read.executeQuery(sql);
			        if (rs.next()) {
			        	w_naztrg.setValue(rs.getString(4)); 
			        } else {
				        poruka.setForeground(java.awt.Color.red);
				        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
			        	w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			        }
			        rs.close();
			        stmt_read.close();
			    } catch (Exception sqle) {
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			    }
	      
			    
			return true;	      
	     }
	    private boolean citaj_zapisnik(String[] args) {
	    	// Loads prepared lines with status 0 and nonzero kolinv into table rows 0 upward,
	    	// ordered by redni.
	    	int i = 0;
	    	try {
	    		String sql = new StringBuilder()
				  .append("select         t1.poduzece ,")
				  .append("        t1.siftrg ,")
				  .append("        t1.godina  ,")
				  .append("        t1.redni  ,")
				  .append("        t1.status  ,")
				  .append("        t1.sifart  ,")
				  .append("        t2.nazart  ,")
				  .append("        t1.datum  ,")
				  .append("        t1.sifpor  ,")
				  .append("        t1.bropri1  ,")
				  .append("        t1.brstapri1  ,")
				  .append("        t1.bropri2  ,")
				  .append("        t1.brstapri2  ,")
				  .append("        t1.kolinv  ,")
				  .append("        t1.stcije  ,")
				  .append("        t1.novcije  ")
     			  .append("   from tpromc_prep t1 left join ")
     			  .append("           tartikli t2 on          ")
     			  .append("                        t2.poduzece = t1.poduzece and ")
     			  .append("                 t2.sifart   = t1.sifart      ")
     			  .append("       where t1.poduzece = " + w_poduzece)
     			  .append("   and t1.godina   = " + w_godina)
     			  .append("   and t1.siftrg   = " +  w_trgovina)
     			  .append("   and t1.kolinv <> 0 ")
     			  .append("   and t1.status   = 0 ")
     			  .toString();     
	    				// args[7] is appended right after the status condition and before order
	    				// by, so it must be empty or a condition beginning with "and".
	    				sql = sql + args[7].trim()
	    					+ " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni" ;
		    		// Logs the final statement through Fun.MyDebug.
		    		Fun.MyDebug(sql);
		            Statement stmt_read = con.createStatement();
		 	        ResultSet rs = stmt_read.executeQuery(sql);
			        // Row i gets article, name, quantity, old price and new price; column 0 keeps
			        // its fixed number, so the load order decides each line's row number.
			        while (rs.next()) {
			     	//
			     	// ubacuje red po red
			     	//
				     	jt.setValueAt(new Integer(rs.getInt("sifart")), i, 1); 
                 	     jt.setValueAt(new String(rs.getString("nazart")), i, 2); 
                 	     jt.setValueAt(new Double(rs.getDouble("kolinv")), i, 5); 
                 	     jt.setValueAt(new Double(rs.getDouble("stcije")), i, 3); 
                 	     jt.setValueAt(new Double(rs.getDouble("novcije")), i, 4); 
                 	     i = i + 1;
			        } 

		        	rs.close();
		        	stmt_read.close();
		        } catch (Exception sqle) {
		            sqle.printStackTrace();
		            // A failure shows an error dialog naming the row reached; rows already filled
		            // stay in the table.
		            Fun.ErrDialog(null,
		      	            "gre\u0161ka kod kreiranja zapisnika"
		    	            		+" -broj stavke = " + i + "  " + sqle.getMessage());
		            System.out.println(sqle.getMessage());
 		    		return false; 
		        }
			return true;	    	
	    }
	     private boolean update_status_tpromc_prep(String[] args) {
	        try {
	    		// Sets status to insert_brpromc on company, year and trgovina rows still at 0,
	    		// narrowed by args[8] appended as text, so args[8] must be empty or an "and"
	    		// condition; a nonzero status keeps those rows out of later loads.
	    		PreparedStatement stmt = con.prepareStatement(
					new StringBuilder()		    			
					.append("update tpromc_prep  ")
					.append("set                  ")
					.append("status    = " +insert_brpromc).append(" ")
					.append("where poduzece  = " + w_poduzece)
					.append("   and godina   = " + w_godina)
					.append("   and siftrg   = " + w_trgovina)
					.append("   and status   = " + 0 + " ")
					.append(args[8].trim())
					.toString());
	        	// Runs inside the OK transaction, so a rollback leaves the prepared rows at status
	        	// 0.
	        	stmt.executeUpdate();
	        	stmt.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
 		    	return false; 
	        }
		    return true; 
	     }
	     private boolean citaj_brojtk() {
		        // Reads brtrgok of tprigla_mp row insert_bropri + 1 into insert_brojtk; fails with
		        // a message if that row is missing.
		        try {
		    		String sql = new StringBuilder()
						  .append("select brtrgok     ")
						  .append("from tprigla_mp   ")
						  .append("where poduzece  = " + w_poduzece)
						  .append("   and siftrg    = " + w_trgovina)
						  .append("   and godpri    = " + w_godina)
						  .append("   and bropri    = " + (insert_bropri + 1))
						.toString();
		        	
		            Statement stmt_read = con.createStatement();
		 	        ResultSet rs = stmt_read.executeQuery(sql);
		            if (rs.next()) {
		         	   insert_brojtk = rs.getInt("brtrgok");
		         	   rs.close();
		         	   stmt_read.close(); 
		         	   return true;
		            } else {
		     		    poruka.setForeground(java.awt.Color.red);
		     		    poruka.setText(Fun.Convert("Nestala je glava primke " + insert_bropri));
			            rs.close();
			            stmt_read.close(); 
		     	        return false; 
		            }
	
		        } catch (Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		            return false;
		        }
		     }
	     // vraca niz poreza
	     public Object[][] getPorezi() {
		        String sql;
		        String sql_count;
	     	// Starts sized to wbrojac and is replaced by an array sized from the count query once
	     	// that query runs.
	     	Object[][] results = new Object [wbrojac][5];
	         	try {
		    		      sql = new StringBuilder()
				      .append("select sifpor,")
				      .append("       nazpor   ")
				      .append("   from tporez       ")
				      .append("             where poduzece = " + w_poduzece.trim())
				      .append(" order by sifpor  ")
				      .toString();

	        		  // The count sets wbrojac_por, the length used by the accumulation loops.
	        		  sql_count = new StringBuilder()
			                  .append("select count(*) from tporez ")
			                  .append(" where poduzece = " + w_poduzece.trim())
			                  .toString();
	            Statement stmt_read = con.createStatement();
	 	        ResultSet rs = stmt_read.executeQuery(sql);
	            Statement stmt_count = con.createStatement();
	 	        ResultSet rs1 = stmt_count.executeQuery(sql_count);
	 	        rs1.next();  // count uvijek vraca red
				// The size is taken before the rows are read.
				wbrojac_por = rs1.getInt(1);

				rs1.close();
				stmt_count.close();
			    int i = 0;
				double a = 0;
			    // Each row: sifpor parsed from column 1, the name cut to 30 characters, and three
			    // Double zeros.
			    results = new Object [wbrojac_por][5];
				for (i=0;i<wbrojac_por ;i++ ) 
				 { 
				 	// Stops early if fewer rows come back than counted.
				 	if(!rs.next()) {break;} 
    				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                    try { 
					 // substring(0,30) throws for names shorter than 30 characters, and the catch
					 // then stores the full name.
					 results[i][1] = rs.getString(2).substring(0,30); 
                    } catch (Exception sqle) {
					 results[i][1] = rs.getString(2); 
                    }

                    results[i][2] = new Double(a); 
					results[i][3] = new Double(a); 
					results[i][4] = new Double(a); 
				 } 
		        	rs.close();
		        	stmt_read.close();
		        	return results;
		        } catch (Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		         }
		        	return results;
	     }
	     private static void Greska(String errmsg) {
	         // Modal warning dialog owned by f1 with one default button.
	         JOptionPane optionPane = new JOptionPane(
	        		 errmsg,
	                 JOptionPane.WARNING_MESSAGE,
	                 JOptionPane.DEFAULT_OPTION
	                 );
	         final JDialog dialog = new JDialog(f1,
	        		 Fun.Convert("Gre{ka!!!"),
	                 true);
	         // Hides the dialog when the pane's value property changes, that is when its button is
	         // pressed.
	         optionPane.addPropertyChangeListener(
	             new PropertyChangeListener() {
	                 public void propertyChange(PropertyChangeEvent e) {
	                     String prop = e.getPropertyName();

	                     if (dialog.isVisible() 
	                      && (e.getSource() == optionPane)
	                      && ("value".equals(prop))) {
	                         dialog.setVisible(false);
	                     }
	                 }
	             });
	         dialog.setContentPane(optionPane);
	         dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); //Disable Windows Close Button
	         dialog.pack();
	         dialog.setLocationRelativeTo(f1);
	         // Blocks until hidden because the dialog is modal.
	         dialog.setVisible(true);
	     }
	     public Object[][] getFileStats() {
				// Builds the initial grid: column 0 holds "1" to "99999" as strings, article and
				// name are empty strings, and the three numeric columns are Double zeros.
				int i = 0;
             Object[][] results = new Object [wbrojac][6];
				double a = 0;

             for (i=0;i<wbrojac ;i++ ) 
              { 
	        	   results[i][0] = new StringBuilder().append(i+1).toString();
	        	   // The empty string is the end-of-data marker tested by insert_all and
	        	   // isCellEditable.
	        	   results[i][1] = "";
	        	   results[i][2] = "";
	        	   results[i][3] = new Double(a);
	        	   results[i][4] = new Double(a);
	        	   results[i][5] = new Double(a);
	     	 } 
			 return results; 
	     }
	     class DecimalRenderer extends DefaultTableCellRenderer {
	         /**
	          * Renders Double cells with the given DecimalFormat, right-aligned; null shows as
	          * empty.
	          */
	         DecimalFormat formatter;  
	         /**
	          * Convenience form that builds the format from a pattern string.
	          */
	         DecimalRenderer( String pattern ){this( new DecimalFormat(pattern));}
	         DecimalRenderer( DecimalFormat formatter ) {
	        	 this.formatter=formatter;
	        	 setHorizontalAlignment(SwingConstants.RIGHT);
	         }
	        /**
	         * The cast needs a Double; with the kune pattern in a locale using comma grouping and
	         * dot decimals, 1234.5 shows as 1,234.50.
	         */
	        public void setValue( Object value ) { 
	        	setText((value ==null) ? "" : 
	        		formatter.format(
	        				((Double)value).doubleValue()));
	         }
	     }
	     
	     /*
	      * =================================================================
	      * 
	      * M A I N  G L A V N I
	      * 
	      * =================================================================
	      */
		public static void main(String[] args, Mp46p02 prnt) {
			// Static entry point: fills the shared fields, loads settings, opens con through
			// DriverManager, creates and shows the window, and closes con when the window closes.
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
			w_bropri_param=args[7];
			try {
				/*
				 * =================================================================
				 * 
				 * INICIJALIZACIJA VARIJABLI - INI parametara
				 * 
				 * =================================================================
				 */
				try {
					// Same option loading as the constructor; a failure is only printed.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				/*
				 ***************************************
				 *  ini paths
				 */
				helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath          = IniXml.opcije.get("acrobatpath","N/A");
				
				/*
				**************************************
				*  ini dbs
				**************************************
			    */			
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
				dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
				try {
					String databaseDriverName = dbDriver;
					// Loads the driver class by name before asking DriverManager for the
					// connection.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(
							dbUrl
							,dbUser
							,dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				 
				// The constructor reads settings and the connection again through IniXml.
				Mp46p02_1 tf = new Mp46p02_1(args,prnt);
				// Closing the window closes the shared static connection.
				tf.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							con.close(); 
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}				
					}
				});
				// Any exception thrown while building or showing the window is printed together
				// with "Error in main".
				tf.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
	 }
}
