/*
 * Shows a read-only Swing table that pairs each article with one receipt line, chosen from the
 * receipts whose numbers are listed in the filter passed to main. main copies eight arguments into
 * static fields, loads settings, opens a JDBC connection and builds the frame. The constructor
 * reads flags from tchk, runs getFileStats and fills the table. Buttons open Mp25p18_5, export to
 * CSV through Mp25p18_CSV, or open a help PDF. The connection, filter strings, table, model and
 * message label are all static and shared, so the frame must exist before pomrefresh_s is called.
 */
package hr.obradex.mpvp.mp25p18;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame plus static helpers; because state is static, only one live instance is meaningful.
 */
public class Mp25p18_30 extends MyJFrame {
	
	private static final long serialVersionUID = 1L;

    /**
     * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public static String w_prghelp="Mp25p18_30";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	
	
	// Baza podataka

	public static String dbDriver = "";
	/**
	 * Connection settings are loaded from IniXml.opcije in both main and the constructor.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The single connection used by every query here; window-closing listeners close it.
	 */
	public static Connection con;

	/**
	 * Row cap for getFileStats, set to 2000 there to match w_limit.
	 */
	public static int    wbrojac=0;
	/**
	 * Status line under the table, created near the end of the constructor; listeners reach it
	 * only on user events, which come after construction.
	 */
	protected static JLabel poruka;
	
	/**
	 * Appended verbatim after the subquery alias, so it must be empty or start with a keyword such
	 * as "where"; it is also handed to the CSV export.
	 */
	public static String sql_where = "";
	public static String sql_filter = "";
	/**
	 * Appended last to the outer query; the leading space keeps it apart from the order-by text.
	 */
	public static String w_limit    = " limit 2000";

	/**
	 * main fills these from args[0] to args[6]; they are interpolated into SQL and forwarded in
	 * every par array.
	 */
	public static String w_poduzece="0";
	public static String w_nivo="0";
	public static String w_skladiste="0";
	public static String w_trgovina="0";
	public static String w_godina="0";
	public static String w_status="0";
	public static String w_operater="";
	/**
	 * args[7], placed inside "bropri in ( ... )", so it is a comma-separated list of receipt
	 * numbers; an empty value makes the query fail, and getFileStats then returns null.
	 */
	public static String w_filter="";
	/**
	 * First and last sifart read by the latest getFileStats call.
	 */
	public static String w_prvi="";
	public static String w_zadnji="";
	/**
	 * Filled in order from the first five tchk rows by read_chk; they stay 0 when rows are
	 * missing.
	 */
	public static int w_dali_dobart=0;
	public static int w_dali_barcode=0;
	public static int w_lindi=0;
	public static int w_skracena=0;
	public static int w_dalipitati=0;
	public static int w_prvi_prolaz=0;
	
	/**
	 * Last constructed frame, used by pomrefresh_s.
	 */
	public static Mp25p18_30 frame;
	JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Shared model that pomrefresh installs; until the first refresh the table uses its own model
	 * built from the vectors.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * Set in the constructor from Fun.GetChk; if either is 1, ColorCellRenderer tints cell
	 * backgrounds.
	 */
	public static int w_dali_ctrl_sume=0;	
	public static int w_dali_blokada_ispravka_ctrl=0;	
	/**
	 * Set by DaNe_Kontrola_Dialog from its checkbox, whatever the user answers.
	 */
	public static int w_dali_kontrolirana=0;	

	/**
	 * Set by select_CSV: bcsv is true only after a file was chosen, and outFile holds that path.
	 */
	boolean bcsv=false;
	String outFile="";	
	
	public Mp25p18_30(String[] args) {

		super.setTitle("NAJBOLJE CIJENE");
		setLocation(110, 100);
		setSize(800, 560);
		Fun.center(this); // Da bude na sredini ekrana
		// Assigned first so pomrefresh_s can reach this frame.
		frame = this;
		
		// INICIJALIZACIJA BAZE PODATAKA
		
		try{
			// Settings and connection are loaded again here so the frame also works when created
			// without main; after main this replaces con with a new connection.
			IniXml.IniXml();
		} catch(Exception ep){ep.printStackTrace();}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {

			String databaseDriverName = dbDriver;
			// Loads the driver class by name so DriverManager can find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// To osigurava da se kod izlaska iz programa "baca" konekcija sa
		// dabazom
		addWindowListener(new WindowAdapter() {
			// Releases the shared connection when the window closes; failures are only printed.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
					System.gc();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Needs con, so it must follow the connection setup.
		read_chk();		

		// Both flags are read for program Mp25p01 and decide the cell tint in ColorCellRenderer.
		w_dali_ctrl_sume=Fun.GetChk(con,w_poduzece,"Mp25p01",10);
		
		w_dali_blokada_ispravka_ctrl=Fun.GetChk(con,w_poduzece,"Mp25p01",11);
		
		
		// JTABLE
		

		Vector stats = getFileStats();

		// Define your column names
		vnames = new Vector();
		// Header order must match the order getFileStats adds values to each row: sifart, nazart,
		// bropri, sifpart, nazpart1, price, sifrogr.
		vnames.add(Fun.Convert("Artikal"));
		vnames.add(Fun.Convert("Naziv artikla"));
		vnames.add(Fun.Convert("Cjenik"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		// The "\n" is split into two header lines by MultiLineHeaderRenderer.
		vnames.add(Fun.Convert("Nabavna \ncijena")); // Multi Header
		vnames.add(Fun.Convert("Rob.Gr"));


		jt = new JTable(stats, vnames) {
			
			private static final long serialVersionUID = 1L;

			// Every cell is read-only; rows are only selected.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		}; // Ovime se onemogucuje edit
	// Na dupli klik provjerava se autorizacija za odabrani red

	jt.addMouseListener(new MouseAdapter()
	{
	public void mouseClicked(MouseEvent e)
	{
	// Reacts only to double clicks.
	if (e.getClickCount()>1)
	{
	// -1 when no row is selected, which goes to Fun.Greska.
	int yk=jt.getSelectedRow();
	
	// Context slots 0-5, then the program name that Autorizacija checks in slot 6.
	String[] par = {"","","","","","","","",""};
	par[0]=w_poduzece;
	par[1]=w_nivo;
	par[2]=w_skladiste;
	par[3]=w_trgovina;
	par[4]=w_godina;
	par[5]=w_status;
	par[6]="Mp25p18";
	
	try {
		
	if (yk > -1) {
					// On success, slots 6-8 are overwritten with the operator, the article code
					// and the article name from the selected row; on refusal the status line shows
					// a message.
					if ( Autorizacija.Autorizacija(par) )
					{
						par[6]=w_operater;
						par[7]=jt.getValueAt(yk, 0).toString();                                                
						par[8]=jt.getValueAt(yk, 1).toString();                                                

						} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj cjenik za ispravak"));
						}
					} else {	
						Fun.Greska(f1);
					}
				
				} catch (Exception ep) {
				ep.printStackTrace();
			}		
		}
		}
		});		
		
		// Keeps the preferred widths below and lets the scroll pane scroll sideways instead of
		// squeezing columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		// Uljepsavamo header tablice

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Multiple Header Lines !
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Every column gets the same header renderer so the two-line price header is drawn.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Velicine kolona
		
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);

		// Napravi format numbers - DecimalFormat
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		// na osnovu kojeg stvaramo custom renderer - objekt
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// Napravi renderer za string kolone ali sa horizontalnim poravnanjem
		// RIGHT - desno

		ColorCellRenderer renderer_right = new ColorCellRenderer();

		// Namjesti horizontalno poravnanje u rendereru RIGHt - desno

		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// Napravi renderer za string kolone ali sa horizontalnim poravnanjem
		// CENTER - centrirano

		ColorCellRenderer renderer_center = new ColorCellRenderer();

		// Namjesti horizontalno poravnanje u rendereru CENTER - centrirano

		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Napravi renderer za string kola ali sa horizontalnim poravnanjem LEFt

		ColorCellRenderer renderer_left = new ColorCellRenderer();

		// Namjesti horizontalno poravnanje u rendereru LEFT - lijevo

		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Pazi na indekse kolona u tabeli u JTable, posebno ako se one
		// uklanjaju iz tabele !!!, oprez !!

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// Codes are right-aligned and names left-aligned; the price arrives as preformatted text,
		// so it uses a plain string renderer.
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa =new JButton(Fun.Convert("CSV"));
		
		
		// Opens Mp25p18_5 with the current context; slot 6 is replaced by the operator before the
		// call, then the status line is cleared.
		JB_trazi.addActionListener(new ActionListener() {
	
			public void actionPerformed(java.awt.event.ActionEvent e) {
			
			String[] par = {"","","","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp25p18_5";
			
			try {

						par[6]=w_operater;
						Mp25p18_5.main(par);
				
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
	
			} catch (Exception ep) {
					ep.printStackTrace();
				}
	
			}
		});
		
		// Export u CSV
		
		JB_stampa.addActionListener(new ActionListener() // Handler anonimne klase
       {
	   public void actionPerformed (ActionEvent e)
	  	{
				// Twenty slots: context in 0-5, operator in 6, sql_where in 7, w_filter in 8,
				// output path in 16.
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Mp06p03_25";

				try {

					par[6]=w_operater;
					par[7]=sql_where;
					par[8]=w_filter;

					// select_CSV wraps this as "CSV-" + name + ".csv", so the suggested file is
					// "CSV-usporedba_cije_dobb-.csv.csv".
					String ppp="usporedba_cije_dobb-.csv";
					
					 // Cancelling the dialog leaves both false, so nothing is exported.
					 if( select_CSV(ppp) && bcsv )
					 {

					 par[16]=outFile;
					 Fun.MyDebug("-csv file ="+outFile);
					 Mp25p18_CSV myprg=new Mp25p18_CSV();
					 myprg.main(par);
					 }
					
					// Cleared after each attempt so the next export starts from a fresh dialog
					// result.
					bcsv=false;
					poruka.setForeground(Color.red);

				} catch (Exception ep) {
	
				ep.printStackTrace();
	
			}		
		
		}});		

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {

					Fun.run(ppp);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		});
		
		// Created after the listeners that use it; they run only on user events, which come later.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// JPanel's default FlowLayout ignores the BorderLayout constants, so the buttons are
		// placed left to right in add order: CSV, search, help.
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		JPanel p2 = new JPanel();

		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);
		p3.add(p2, BorderLayout.SOUTH);

		JPanel textControlsPane = new JPanel();

		// Read by XmFormLayout; the names jsp, p1, p and p3 must match the names passed to add
		// below, and they stack the table, message row, buttons and p3 top to bottom.
		String[] constraints = { "jsp.left=form.left", "jsp.right=form.right",
				"jsp.top=form.top", "jsp.bottom=form.bottom-100",
				"p1.left=form.left", "p1.right=form.right",
				"p1.top=jsp.bottom+3", "p.left=form.left", "p.right=form.right",
				"p.top=p1.bottom+3", "p3.left=form.left", "p3.right=form.right","p3.top=p.bottom" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		textControlsPane.add("p3", p3);

		// Adding jsp to textControlsPane removes it from the old content pane, because a Swing
		// component has only one parent.
		setContentPane(textControlsPane);
	
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		}
	});

	}

	// ************** ZA DateRenderer ********************************

	class DateRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;

		/**
		 * dd.MM.yyyy, e.g. 2024-03-05 is shown as 05.03.2024.
		 */
		DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		/**
		 * null becomes empty text; if the formatter is null, the locale default date format is
		 * used instead.
		 */
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	// ***************************************************************************
	// ********* Color String renderer ***************************************
	class ColorCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L; 

		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The same component draws every cell, so clearing the background first keeps one
			// cell's colour from carrying over to the next.
			setBackground(null);
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			
			double dug=0;
			if( w_dali_ctrl_sume==1 || w_dali_blokada_ispravka_ctrl==1  )
				{
				
				if( dug==0 ) 
					pt.setBackground(new Color(224, 240, 224));
				else 
					pt.setBackground(new Color(240, 224, 224));
				}

			// The selection colour is applied last, so it overrides the tint.
			if (isSelected) {
				pt.setBackground(new Color(221, 255, 242));
			}

			return pt;
		}
	}

	// **************************************************************************
	// ********* Color Decimal renderer *******************************************
	class ColorDecimalRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;

		DecimalFormat formatter;

		ColorDecimalRenderer(String pattern) {

			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * Double values go through the pattern, e.g. 1234567.5 with "##,###,##0.00" gives
		 * 1,234,567.50 in an English locale; other values use toString and null shows empty.
		 */
		public void setValue(Object value) {

			if (value == null) {
				setText("");
			} else if (value instanceof Double) {
				setText(formatter.format(((Double) value).doubleValue()));
			} else {
				setText(value.toString());
			}
		}
	}

	// ***************************************************************************


	public static Vector getFileStats() {

		try {
			Vector results = new Vector();
			Vector red = null;

				// For each sifart, "distinct on" keeps the first row in the order-by, which is the
				// lowest jnabvrije with ties going to the highest bropri; e.g. receipts 5 at 10.00
				// and 7 at 9.50 keep receipt 7. Only siftrg 0, year w_godina and receipts in
				// w_filter are considered, and the left joins keep rows whose article or partner
				// is missing.
				String sql1 = "select "
							+" distinct on ( t1.sifart ) "
							+" t1.sifart    , "
							+" t1.bropri    , "
							+" t1.datpri    , "
							+" t1.jnabvrije , "
							+" t1.sifpart   , "
							+" t2.nazart    , "
							+" t2.sifrogr   , "
							+" t3.nazpart1 "
							+" from cc_tprista_mp t1"
							+" left join "

							+" tartikli t2"
							+" on t1.poduzece=t2.poduzece and t1.sifart=t2.sifart"
							
							+" left join "
							
							+" tpartner t3"
							+" on t3.poduzece=t1.poduzece and t3.sifpart=t1.sifpart"

							+" where t1.poduzece   = "+w_poduzece
							+"   and   t1.siftrg   = 0"
							+"   and   t1.godpri   = "+w_godina
							+" and t1.bropri in ("+w_filter+"  ) "
							+" order by  t1.sifart, t1.jnabvrije asc ,bropri desc"
							;

				// sql_where filters the rows already chosen per article, not the receipts before
				// the choice.
				String sql =  "select "
							+" t9.sifart    , "
							+" t9.bropri    , "
							+" t9.jnabvrije , "
							+" t9.sifpart   , "
							+" t9.nazart    , "
							+" t9.sifrogr   , "
							+" t9.nazpart1 "
							+" from ( "+sql1+" ) t9 "
							+ sql_where
							+" order by  sifart, jnabvrije asc ,bropri desc "	
							+ w_limit	
							;
							
			Fun.MyDebug(sql);				
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Ogranicenje broja procitanih redova

			wbrojac = 2000;
			int i = 0;

			SimpleDateFormat f6 = new SimpleDateFormat("yyyy-MM-dd");
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					
					if( i==0 )	w_prvi = rs.getString("sifart");
					
					w_zadnji = rs.getString("sifart");
					
					red = new Vector();
					red.add(rs.getString("sifart"));
					red.add(Fun.myGetString(rs, "nazart").trim());
					red.add(rs.getString("bropri"));
					red.add(rs.getString("sifpart"));
					red.add(Fun.myGetString(rs, "nazpart1").trim());
					// The price is turned into text here with "###,##0.00", so the table column
					// holds strings, not numbers.
					red.add(f_cijena.format(Fun.myGetDouble(rs, "jnabvrije")));
					red.add(rs.getString("sifrogr"));
					results.add(red);
					
				} else

					break;

			}

			rs.close();
			stmt_read.close();
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;

	}


	// Za Refresh
	public void pomrefresh() {
		
		String[] par = {"","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]=w_operater;

		// Reruns the query with the current static filters, so changed sql_where or w_filter
		// values show here.
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		
		// Multiple Header Lines !
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Velicine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);

		// Napravi format numbers - DecimalFormat
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		// na osnovu kojeg stvaramo custom renderer - objekt
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// Napravi renderer za string kolone ali sa horizontalnim poravnanjem
		// RIGHT - desno

		ColorCellRenderer renderer_right = new ColorCellRenderer();

		// Namjesti horizontalno poravnanje u rendereru RIGHt - desno

		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// Napravi renderer za string kolone ali sa horizontalnim poravnanjem
		// CENTER - centrirano

		ColorCellRenderer renderer_center = new ColorCellRenderer();

		// Namjesti horizontalno poravnanje u rendereru CENTER - centrirano

		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Napravi renderer za string kola ali sa horizontalnim poravnanjem LEFt

		ColorCellRenderer renderer_left = new ColorCellRenderer();

		// Namjesti horizontalno poravnanje u rendereru LEFT - lijevo

		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Pazi na indekse kolona u tabeli u JTable, posebno ako se one
		// uklanjaju iz tabele !!!, oprez !!

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);
	}

	/**
	 * Static entry for other screens; frame must be set by the constructor first, or this throws
	 * NullPointerException.
	 */
	public static void pomrefresh_s() {

			frame.pomrefresh();
	}

	private boolean citaj_primku_glavu(String[] args) {

	poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("  "));
	return true;
	
	}

	//******************************************************************************
	private boolean read_chk() {
		try {
			
			// The rows for Mp25p01 come back in order of the first three columns, and that order
			// decides which flag each row fills.
			String sql = "select * from tchk where "
				+ " poduzece     = " + w_poduzece
				+ " and program  = 'Mp25p01' "
				+ " order by 1,2,3 ";
					
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
	
			// Column 5 of the first five rows goes into the five flags in turn; a non-numeric
			// value throws, is printed, and leaves the later flags unchanged.
			if (rs.next()) 
				w_dali_dobart=Integer.parseInt(rs.getString(5));
	
			if (rs.next()) 
				w_dali_barcode=Integer.parseInt(rs.getString(5));
	
			if (rs.next()) 
				w_lindi=Integer.parseInt(rs.getString(5));
	
			if (rs.next()) 
				w_skracena=Integer.parseInt(rs.getString(5));
	
			if (rs.next()) 
				w_dalipitati=Integer.parseInt(rs.getString(5));
			
			rs.close();
			stmt_read.close();
	
			} catch (Exception sqle) {
			sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
		return true;
	
	}

	//******************************************************************************
	/**
	* Pita korisnika da potvrdi i da li cjenik oznaciti kao kontroliran;
	* vraca true ako je potvrdio.
	*/
	public static boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka)
	{
		JCheckBox b_kontrola = new JCheckBox();
		b_kontrola.setSelected(false);	
	
		int w_dali_kontrola_selected=0;
		
		// Presets the checkbox when flag 5 of Mp25p01_4 is 1.
		w_dali_kontrola_selected=Fun.GetChk(con,w_poduzece,"Mp25p01_4",5);

		b_kontrola.setSelected(false);

		if( w_dali_kontrola_selected==1 )
			b_kontrola.setSelected(true);

		Object[] array =
			{
				new JLabel("Označiti cjenik kao kontroliran "), b_kontrola
			};
		// Closing the dialog yields neither YES nor NO, so the method returns false.
		int n=JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION);

		w_dali_kontrolirana=0;
		
		if( b_kontrola.isSelected() )
			w_dali_kontrolirana=1;

		if (n==JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}	
	
	//******************************************************************************
	private boolean update_status_1(String w_bropri)
	{
	return true;
	}
	//******************************************************************************
	private boolean update_status_array()
	{
	
	try {

		// Uses view row indexes; each selected row's article code from column 0 goes to
		// update_status_1, and an empty selection returns true at once.
		int[] p_selektirani = jt.getSelectedRows();
		int i_end = p_selektirani.length;
		int yk=0;
		int i=0;
		
		if( i_end == 0 )
			return true;
		
		for( i=0; i<i_end; i++)	{
									yk=p_selektirani[i];
									
									update_status_1(jt.getValueAt(yk, 0).toString());
						}
		
	return true;
	
	} catch (Exception sqle) {
		
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());

		poruka.setForeground(Color.red);
		// Any exception in the loop shows this message and returns false.
		poruka.setText(Fun.Convert("Greška kod otvaranja cjenika !"));
				
		return false;
	}		
	
	}
	//******************************************************************************
	private boolean select_CSV(String par)
	{
	try {

		bcsv=false;

	        // Save dialog starting in c:\ with the suggested name built from par.
	        FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
	        saveFile.setDirectory("c:\\");
	        saveFile.setFile("CSV-"+par.trim()+".csv");
		saveFile.setVisible(true);
		
		// getFile is null on cancel, so the method returns false and bcsv stays false.
		if (saveFile.getFile() == null) {
		
		return false;
		
		}
		
		// outFile joins the chosen directory and file name as the dialog returns them.
		outFile = saveFile.getDirectory()+saveFile.getFile();

		bcsv = true;
		
		return true;

		} catch (Exception sqle) {
		
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());

		return false;
	}

	}
	//******************************************************************************
		
// THE MAIN FUNCTION

	public static void main(String[] args) {

	// Needs at least eight arguments in this order; fewer throws before the try block, so nothing
	// is shown.
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];	
	w_trgovina = args[3];			
	w_godina = args[4];			
	w_status = args[5];
	w_operater = args[6];
	w_filter=args[7];

	try{
	
			try{
				IniXml.IniXml();
			} catch(Exception ep){ep.printStackTrace();}
			
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			
			// INICIJALIZACIJA BAZE PODATAKA
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// CREATE MAINFRAME WITH APPOINTED value

	        Mp25p18_30 tf = new Mp25p18_30(args);

			// Adds one more closing handler that closes con alongside the constructor's handler.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						
						con.close();
						
						System.gc(); 

					} 
					catch (Exception sqle)
					{
					sqle.printStackTrace(); 
						System.out.println(sqle.getMessage());
					}
				}
			});			
			
	        // The frame is shown only after the table has been filled.
	        tf.setVisible(true);

	} catch (Exception e) 
	{
	e.printStackTrace();
	System.out.println("Error in main");

	} 	
	
	}
}
