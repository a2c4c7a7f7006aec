/*
 * Shows a company's articles from the database one page at a time in a Swing table, with stock,
 * prices and product-group data, and opens other screens for the selected article. main copies the
 * startup arguments into static context fields, loads settings through IniXml, opens the shared
 * JDBC connection and only then builds the frame, because the constructor queries the database at
 * once. The constructor reads per-company settings with Fun.GetCheck, loads the first page through
 * getFileStats, and wires the table, its header and the buttons. Sort order, paging offset and the
 * where and filter fragments are static fields that getFileStats folds into its query. pomrefresh
 * reruns that query and reapplies column widths and renderers, which replacing the table data
 * throws away.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.button2.buttonBlue;
import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.mp21p03.Mp21p03_1;
import hr.obradex.mpvp.mp21p03.Mp21p03_3;
import hr.obradex.mpvp.mp21p03.Mp21p03_4;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp80p01.Mp80p01_StaZal;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp21p01e extends MyJFrame {


	/**
	 * Base name of the help PDF: JB_help opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp	= "Mp21p01e";

	/**
	 * Filled in main from IniXml options, each falling back to "N/A" when the option is absent;
	 * only helpDirectory is read again in this class, by the help button.
	 */
	public static String         helpDirectory		="";
	public static String         databaseDirectory	="";
	public static String  sNameOfPdf="";  
	public static String  acrobatpath ="";
	public static String  pdfDirectory="";

	/**
	 * Connection settings read in main from IniXml and used once there, to load the driver class
	 * and open con; an absent option becomes "N/A", so the connection attempt then fails and is
	 * only logged.
	 */
	public static String      dbDriver ="";
	public static String      dbUrl    ="";  
	public static String      dbUser    ="";  
	public static String      dbPassword ="";  


	/**
	 * The one connection shared by the constructor, getFileStats, read_chk, the listeners and the
	 * dialogs they open. main must open it before constructing the frame. The frame's closing
	 * listeners close it.
	 */
	public static Connection con     ;







	/**
	 * Row cap for the read loop in getFileStats, reset to w_BROJ_STAVAKA on every call.
	 */
	public static int     wbrojac = 0;

	// panels
	protected static JLabel poruka;
	/**
	 * SQL fragments appended right after "t1.poduzece = <company>" in getFileStats, so a non-blank
	 * value must begin with a connective such as " and ". Together with w_sort they form the
	 * paging key, so changing either sends the next load back to the first page.
	 */
	public static String       sql_where="";
	public static String       sql_filter="";
	
	/**
	 * Context values copied from args[0] to args[5] in main. Every launched screen gets them as
	 * par[0] to par[5] in this order, except the archive button, which passes p_trgovina and
	 * p_skladiste in the opposite slots.
	 */
	public static String       p_poduzece = "0";
	public static String       p_nivo = "0";
	public static String       p_skladiste = "0";
	public static String       p_trgovina = "0";
	public static String       p_godina = "0";
	public static String       p_status = "0";
	/**
	 * args[6]; after an authorization check passes it replaces the program name in par[6] before
	 * the other screen is opened.
	 */
	public static String       p_operater = "";
	/**
	 * Set by getFileStats to the sifart of the first row and of the last row of the page it read.
	 */
	public static String  w_prvi = "";
	public static String  w_zadnji = "";
	/**
	 * f1 is what Fun.Greska receives when authorization is refused; parent goes to the
	 * group-change and active-flag screens along with the selection.
	 */
	JFrame f1;
	Mp21p01 parent;

	/**
	 * jt is the single table the listeners read selections from. vnames holds the 19 header labels
	 * shared by the constructor, the header-click sorter and pomrefresh. _model is reused by every
	 * refresh.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();;
	public static DecimalFormat  kune;
	public static DecimalFormat  kolicina;
	/**
	 * 0 makes the search button open Mp21p01_6; any other value opens Mp21p01_61 and passes this
	 * frame to it.
	 */
	public static int  w_prosireni_trazi   =0;

	/**
	 * Page size: the LIMIT of the article query and the step of the next-page button. It defaults
	 * to 200 unless the BROJ_STAVAKA setting parses as an int, so with 200 the second page starts
	 * at offset 200.
	 */
	public static int    w_BROJ_STAVAKA    = 200 ;
	/**
	 * 0 fills column 6 with the product-group name; any other value fills it with the last
	 * receipt's number, date and item instead.
	 */
	public static int    w_BROJ_PRIMKE     = 0 ;

	/**
	 * w_sort_check is the raw SORT setting; w_sort is the ORDER BY clause actually appended to the
	 * query and rewritten by header clicks.
	 */
	public static String w_sort_check    =   "";
	public static String w_sort          =  "";
	/**
	 * Paging state. getFileStats compares sql_where+sql_filter+w_sort with w_offset_kljuc and
	 * resets w_offset to 0 whenever they differ, so a new filter or sort always starts at the
	 * first page.
	 */
	private static int    w_offset        = 0;
	private static String w_offset_kljuc  = "";
	/**
	 * 0 hides the JB_dodavanje button; an unreadable setting leaves 1, which keeps it shown.
	 */
	public static int    w_UNOS_ISPRAVAK =1;
	/**
	 * 2 makes getFileStats use the query that joins stock and prices by p_skladiste; every other
	 * value joins them by p_trgovina.
	 */
	public static int    w_vpmp =1;
	
	/**
	 * Kept so the anonymous listeners can hand this frame to Mp21p01_61.
	 */
	public Mp21p01e w_this;


	/**
	 * Needs con and the p_ fields set beforehand, which main does. It reads the settings first,
	 * because the sort clause is part of the first query. Then it loads the first page, builds the
	 * table with its header and cell renderers, creates the buttons, attaches the listeners and
	 * lays out the panels.
	 */
	public Mp21p01e() {
		super.setTitle(Fun.Convert("Odr`avanje Artikala"));

		setSize(1400, 900);
		Fun.center(this);
		w_this = this;
		// Closes the shared connection when the user closes the window; nothing reopens it
		// afterwards.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
			}
		});



		   // Each setting is read in its own try, so a missing or non-numeric value only leaves
		   // that field at its default.
		   w_prosireni_trazi = Fun.GetChk(con,p_poduzece,"Mp21p01",15);
		   // The value is trimmed before parsing, so " 50 " gives a page size of 50; "abc" or a
		   // missing entry keeps 200.
		   try {w_BROJ_STAVAKA= Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","BROJ_STAVAKA").trim());
		   }catch(Exception e1) {}

		   // Unlike the other settings, this one is looked up under the program key "Mp21p01e".
		   try {w_BROJ_PRIMKE= Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01e","BROJ_PRIMKE").trim());
		   }catch(Exception e1) {}
		   
		   try {w_UNOS_ISPRAVAK = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","UNOS_ISPRAVAK").trim());
		   }catch(Exception ep) { w_UNOS_ISPRAVAK=1;}

		   // Read as the "Mp21p01e" entry of program "Mp21p01"; a failed parse sets 1 explicitly.
		   try {w_vpmp = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","Mp21p01e").trim());
		   }catch(Exception ep) { w_vpmp=1;}
		   
		   
		   // An empty SORT sorts by t1.sifart; any other text is appended verbatim after "order
		   // by", so a setting of "t1.nazart desc" gives " order by t1.nazart desc". If the lookup
		   // throws, w_sort keeps its empty start value and the first query has no ORDER BY.
		   try{w_sort_check       = Fun.GetCheck(con,p_poduzece,"Mp21p01","SORT").trim();
		     if (w_sort_check.trim().compareTo("")==0) { w_sort=" order by t1.sifart asc " ;} else {w_sort =" order by " + w_sort_check ;}
		       } catch (Exception e1) {};


		    // First load, made after the sort clause is known. Its rows must have the same 19
		    // values in the same order as the header labels built below.
		    Vector stats = getFileStats();
		    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		    DecimalFormat kolicina = new DecimalFormat("####,##0.000");
		    ////////  header
		    vnames = new Vector();
		    vnames.add(Fun.Convert("[ifra \nArtikla*"));
		    vnames.add(Fun.Convert("[ifra Artikla \nalfanumerik*"));
		    vnames.add(Fun.Convert("Naziv artikla*"));
		    vnames.add(Fun.Convert("Jedinica \nmjere"));
		    vnames.add(Fun.Convert("Ambala`a\nRoba"));
		    vnames.add(Fun.Convert("Robna \ngrupa*"));
		    vnames.add(Fun.Convert("Naziv \ngrupa"));
		    vnames.add(Fun.Convert("[ifra \nporeza"));
		    vnames.add(Fun.Convert("Stanje \nzalihe*"));
		    vnames.add(Fun.Convert("MP \ncijena"));
		    vnames.add(Fun.Convert("VP \ncijena"));
		    vnames.add(Fun.Convert("Sadr`aj \nJM"));
		    vnames.add(Fun.Convert("Pakovanje"));
		    vnames.add(Fun.Convert("Minimalne \nzalihe"));
		    vnames.add(Fun.Convert("Maximalne \nzalihe"));
		    vnames.add(Fun.Convert("Lokacija"));
		    vnames.add(Fun.Convert("P E T"));
		    vnames.add(Fun.Convert("P E T\n Grupa"));
		    vnames.add(Fun.Convert("Neakt."));

		    // Puts the sort marker on column 0 for the default order. Any configured SORT value
		    // puts it on column 1, whatever column that setting actually orders by.
		    if (w_sort_check.trim().compareTo("")==0) { 
		        vnames.set(0,Fun.Convert("==>[ifra \nArtikla*")); 
		        vnames.set(1,Fun.Convert("[ifra Artikla \nalfanumerik*")); 
		        vnames.set(2,Fun.Convert("Naziv artikla*"));
		        vnames.set(5,Fun.Convert("Robna \ngrupa*")); 
		        vnames.set(8,Fun.Convert("Stanje \nzalihe*")); 
		    } else {
		        vnames.set(0,Fun.Convert("[ifra \nArtikla*")); 
		        vnames.set(1,Fun.Convert("==>[ifra Artikla \nalfanumerik*")); 
		        vnames.set(2,Fun.Convert("Naziv artikla*"));
		        vnames.set(5,Fun.Convert("Robna \ngrupa*")); 
		        vnames.set(8,Fun.Convert("Stanje \nzalihe*")); 
		    }
		    ////////  model



		    jt = new JTable(stats, vnames) {
			      // All cells are read-only; changes go through the screens opened by the buttons.
			      public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			      }
			    };
		    // With auto-resize off, each column keeps the preferred width set below and the table
		    // scrolls sideways instead of squeezing to fit.
		    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		    jt.setColumnSelectionAllowed(false);

		    JScrollPane jsp = new JScrollPane(jt);

		    getContentPane().add(jsp, BorderLayout.CENTER);

		    Font pomfont = new Font("Dialog", Font.BOLD, 15);
		    jt.getTableHeader().setFont(pomfont);

		    jt.setOpaque(true);

		    //// header renderer

		    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		    // Every column gets the multi-line header renderer so the "\n" in the labels is shown
		    // as line breaks.
		    Enumeration enum1 = jt.getColumnModel().getColumns();
		    while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		    }


		    //// column resize

		    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		    // Preferred widths per model column; pomrefresh sets the same list again and must be
		    // kept in step with this one.
		    jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		    jt.getColumnModel().getColumn(2).setPreferredWidth(250);
		    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		    jt.getColumnModel().getColumn(6).setPreferredWidth(250);
		    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		    jt.getColumnModel().getColumn(8).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(9).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(10).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(11).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(12).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(13).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(14).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(15).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(16).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(17).setPreferredWidth(100);
		    jt.getColumnModel().getColumn(18).setPreferredWidth(100);



		    //// table column renderers

		    ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		    // Formats Double cells with the "##,###,##0.00" pattern, so 1234.5 becomes "1,234.50"
		    // under a locale using comma grouping and a dot decimal. Non-Double values fall back
		    // to toString.
		    decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

		    // All renderers are ColorCellRenderer or subclass it, so every cell of a row shares
		    // the background chosen from that row's stock.
		    ColorCellRenderer renderer_right = new ColorCellRenderer();
		    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		    ColorCellRenderer renderer_center = new ColorCellRenderer();
		    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		    ColorCellRenderer renderer_left = new ColorCellRenderer();
		    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		    // Renderers are bound by column position: 0 sifart, 1 sifartc, 2 name, 3 unit, 4
		    // packaging, 5 group, 6 group name or receipt, 7 tax code, 8 stock, 9 and 10 prices,
		    // 11 to 14 quantities, 15 location, 16 and 17 pet, 18 inactive. Reordering the columns
		    // means changing getFileStats, vnames, this block and pomrefresh together.
		    TableColumn c_sifart = jt.getColumnModel().getColumn(0);
		    c_sifart.setCellRenderer(renderer_right);

		    TableColumn c_sifartc = jt.getColumnModel().getColumn(1);
		    c_sifartc.setCellRenderer(renderer_left);

		    TableColumn c_nazart = jt.getColumnModel().getColumn(2);
		    c_nazart.setCellRenderer(renderer_left);

		    TableColumn c_jmjere = jt.getColumnModel().getColumn(3);
		    c_jmjere.setCellRenderer(renderer_left);

		    TableColumn c_ambalaza = jt.getColumnModel().getColumn(4);
		    c_ambalaza.setCellRenderer(renderer_center);

		    TableColumn c_sifrogr = jt.getColumnModel().getColumn(5);
		    c_sifrogr.setCellRenderer(renderer_right);

		    TableColumn c_nazrogr = jt.getColumnModel().getColumn(6);
		    c_nazrogr.setCellRenderer(renderer_left);

		    TableColumn c_sifpor = jt.getColumnModel().getColumn(7);
		    c_sifpor.setCellRenderer(renderer_right);

		    TableColumn c_kolzal = jt.getColumnModel().getColumn(8);
		    // Stock quantity uses the same two-decimal money pattern as the prices, so 3.125 is
		    // shown as "3.13".
		    c_kolzal.setCellRenderer(decimal_right);

		    TableColumn c_mpcije = jt.getColumnModel().getColumn(9);
		    c_mpcije.setCellRenderer(decimal_right);

		    TableColumn c_vpcije = jt.getColumnModel().getColumn(10);
		    c_vpcije.setCellRenderer(decimal_right);

		    TableColumn c_sadrjm = jt.getColumnModel().getColumn(11);
		    c_sadrjm.setCellRenderer(decimal_right);

		    TableColumn c_pakoart = jt.getColumnModel().getColumn(12);
		    c_pakoart.setCellRenderer(decimal_right);

		    TableColumn c_minzal = jt.getColumnModel().getColumn(13);
		    c_minzal.setCellRenderer(decimal_right);

		    TableColumn c_maxzal = jt.getColumnModel().getColumn(14);
		    c_maxzal.setCellRenderer(decimal_right);

		    TableColumn c_lokacija = jt.getColumnModel().getColumn(15);
		    // getFileStats stores the location as a Double, but this plain renderer shows it
		    // through toString, so a location of 12 is shown as "12.0".
		    c_lokacija.setCellRenderer(renderer_right);

		    TableColumn c_pet = jt.getColumnModel().getColumn(16);
		    c_pet.setCellRenderer(decimal_right);

		    TableColumn c_petgru = jt.getColumnModel().getColumn(17);
		    c_petgru.setCellRenderer(renderer_right);

		    TableColumn c_neaktivan = jt.getColumnModel().getColumn(18);
		    c_neaktivan.setCellRenderer(renderer_right);
		    ///////////////////////////////////////////////////////////////////////////////////////

		    jt.addMouseListener(new MouseAdapter() {
			// Reacts to any double-click. The right button (3) opens the receipt price calculation
			// for the clicked article and the left button (1) opens its stock overview. With no
			// row selected, yk is -1, the warning is shown but the code carries on; the failing
			// getValueAt is caught and the article becomes 0, so nothing opens.
			public void mouseClicked(MouseEvent e) {
			    if ( (e.getClickCount() > 1)) {
				  // 11 slots: 0 to 5 context, 6 operator, 7 article, 8 receipt number, 9 receipt
				  // item, 10 receipt date.
				  String[] par = {"", "", "", "", "", "", "", "","","",""};
				 par[0] = p_poduzece;
				 par[1] = p_nivo;
				 par[2] = p_skladiste;
				 par[3] = p_trgovina;
				 par[4] = p_godina;
				 par[5] = p_status;
				 int yk = jt.getSelectedRow();
				 if (yk < 0) {
				   poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Odaberi artikal za koji želiš prikaz zaliha ! "));
				 }
				 try {
				     // right button: price calculation of the last receipt
				     if (e.getButton() == 3) {

					par[6] = p_operater; 
					
					// The article number comes from model column 0 of the selected row; a
					// non-numeric code or a missing selection yields 0, and the right-click path
					// then does nothing.
					int pom_art=0;
					try {
					    pom_art=Integer.parseInt(jt.getValueAt(yk,0).toString());
					    } catch (Exception ep) {pom_art=0;}

					if (pom_art > 0 )
					{

					    try {

						//   bropri     Broj primke                               
						//   brstapri   Broj stavke primke                        
						//   sifart     Sifra robe/usluge                       
						//   cijena1    Cijena u domicilnoj valuti nakon svih rabata
						//   datpri     Datum primke   

						  String sql  =
						  "select bropri   ,       "+//pic=999,999,999        2    
							 "brstapri ,       "+//pic=                   3    
							 "cijena1  ,       "+//pic=999,999,999.99     4    
							 "datpri           "+//pic=99.99.9999         5         
							 "from tcijene   " +
							 "where          " +
							 "sifart    = "+pom_art+" "+ 
							 "and     poduzece  = "+p_poduzece+" "+
							 "and     siftrg    = "+p_trgovina+" ";
							 
						  
						  // Reads the article's price rows in tcijene for this company and
						  // p_trgovina; only the first row returned is used, and with no row
						  // nothing opens.
						  Statement stmt_read = con.createStatement();
						  ResultSet rs = stmt_read.executeQuery(sql);

						  if (rs.next())		{    

						      // datpri is expected as year-month-day text: characters 0 to 3 are
						      // the year, 5 and 6 the month, and 8 to the end the day. They are
						      // rearranged into the dd-MM-yyyy form passed on. Text that is too
						      // short or null leaves the date empty.
						      String d_dat= "";
						      String ddd = "";
						      String novi_datum = "";
						      try{
							  ddd= Fun.myGetString(rs,"datpri");
							  String dday  = ddd.substring(8);
							  String dmonth= ddd.substring(5,7);
							  String dyear = ddd.substring(0,4);
							  novi_datum = dday+"-"+dmonth+"-"+dyear;
							  d_dat=novi_datum;
						      } catch (Exception e1){}
						      double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));

						      // The receipt identifiers go to Mp25p01_KalkVPI_scr only when a
						      // price row exists.
						      par[7]=""+pom_art; 
						      par[8]=Fun.myGetString(rs,"bropri"); 
						      par[9]=Fun.myGetString(rs,"brstapri"); 
						      par[10]=novi_datum; 

						      Mp25p01_KalkVPI_scr.main(par);
						  };
						  stmt_read.close();
					    }
					    catch (Exception sqle)
						    {
							  sqle.printStackTrace();
							  System.out.println(sqle.getMessage());
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert(sqle.getMessage()));
							}

					}
				     }
				     // left button: stock overview
				     if (e.getButton() == 1) {
					// Same launch as JB_zalihe: the stock overview opens only for a positive
					// article number, and par[8] to par[10] stay empty.
					par[6] = p_operater; 
					int pom_art=0;
					try {
					    pom_art=Integer.parseInt(jt.getValueAt(yk,0).toString());
					    } catch (Exception ep) {pom_art=0;}

					par[7]=""+pom_art; 
					par[8]=""; 
					par[9]=""; 
					par[10]=""; 

					if (pom_art > 0) 
					  {
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(" "));
					    Mp80p01_StaZal.main(par);
					  } else {   
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
					}
				     }
				 } catch (Exception ep){ep.printStackTrace();}
			     
			    }
			}
		    });

		    //////////////  kliks za sort
		    jt.getTableHeader().addMouseListener(new MouseAdapter() {
			// Clicking a header picks the ORDER BY for columns 0, 1, 2, 5 and 8 and moves the
			// "==>" marker to that label. Stock (8) sorts descending, the others ascending. A
			// click on any other column leaves the sort as it was but still reloads. A changed
			// sort changes the paging key, so the reload starts at offset 0.
			public void mouseClicked(MouseEvent e) {
			   int col = jt.columnAtPoint(e.getPoint());
			   String name = jt.getColumnName(col);
			   System.out.println("Column index selected " + col + " " + name);
			   if (col == 0 ) { w_sort =" order by t1.sifart asc   " ;
				 vnames.set(0,Fun.Convert("==>[ifra \nArtikla*")); 
				 vnames.set(1,Fun.Convert("[ifra Artikla \nalfanumerik*")); 
				 vnames.set(2,Fun.Convert("Naziv artikla*"));
				 vnames.set(5,Fun.Convert("Robna \ngrupa*")); 
				 vnames.set(8,Fun.Convert("Stanje \nzalihe*")); 

			   }
			   if (col == 1 ) { w_sort =" order by  t1.sifartc asc   " ;
				 vnames.set(0,Fun.Convert("[ifra \nArtikla*")); 
				 vnames.set(1,Fun.Convert("==>[ifra Artikla \nalfanumerik*")); 
				 vnames.set(2,Fun.Convert("Naziv artikla*"));
				 vnames.set(5,Fun.Convert("Robna \ngrupa*")); 
				 vnames.set(8,Fun.Convert("Stanje \nzalihe*")); 
			    }
			   if (col == 2 ) { w_sort =" order by  t1.nazart asc   " ;
				 vnames.set(0,Fun.Convert("[ifra \nArtikla*")); 
				 vnames.set(1,Fun.Convert("[ifra Artikla \nalfanumerik*")); 
				 vnames.set(2,Fun.Convert("==>Naziv artikla*"));
				 vnames.set(5,Fun.Convert("Robna \ngrupa*")); 
				 vnames.set(8,Fun.Convert("Stanje \nzalihe*")); 
			    }
			   if (col == 5 ) { w_sort =" order by  t1.sifrogr asc   " ;
				 vnames.set(0,Fun.Convert("[ifra \nArtikla*")); 
				 vnames.set(1,Fun.Convert("[ifra Artikla \nalfanumerik*")); 
				 vnames.set(2,Fun.Convert("Naziv artikla*"));
				 vnames.set(5,Fun.Convert("==>Robna \ngrupa*")); 
				 vnames.set(8,Fun.Convert("Stanje \nzalihe*")); 
			    }
			   if (col == 8 ) { w_sort =" order by  kolzal  desc   " ;
				 vnames.set(0,Fun.Convert("[ifra \nArtikla*")); 
				 vnames.set(1,Fun.Convert("[ifra Artikla \nalfanumerik*")); 
				 vnames.set(2,Fun.Convert("Naziv artikla*"));
				 vnames.set(5,Fun.Convert("Robna \ngrupa*")); 
				 vnames.set(8,Fun.Convert("==>Stanje \nzalihe*")); 
			    }
			   System.out.println("sql_order=" + w_sort);
			   // pomrefresh reapplies vnames, so the moved marker shows up with the new rows.
			   pomrefresh();
			}
		    });

		    /// buttons
		    buttonBlue JB_dodavanje1= new buttonBlue("dodaj",    "Dodavanje",      "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_b_2.getRed(),FunColor.C_desk_b_2.getGreen(),FunColor.C_desk_b_2.getBlue(),
			                                        12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/add.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/add_over.gif")),20,10);
		    JB_dodavanje1.setMnemonic(KeyEvent.VK_D);


		    // Hidden later when the UNOS_ISPRAVAK setting is 0.
		    buttonBlue JB_dodavanje= new buttonBlue("dodavanje",        "Dodavanje",      "Ispravak",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/unosDokumenta.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/unosDokumenta_over.gif")),20,10);
		    JB_dodavanje.setMnemonic(KeyEvent.VK_A);
		    

		    buttonBlue JB_ispravak= new buttonBlue("ispravak",          "Ispravak",       "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_b_4.getRed(),FunColor.C_desk_b_4.getGreen(),FunColor.C_desk_b_4.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/changeOrg.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/changeOrg_over.gif")),20,10);
		    JB_ispravak.setMnemonic(KeyEvent.VK_I);



		    buttonBlue JB_brisi= new buttonBlue("brisanje",             "Brisanje",       "",         "",         "",    1,100,100, -10,3,
			FunColor.C_desk_a_1.getRed(),FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/ponisti.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/ponisti_over.gif")),20,10);
		    JB_brisi.setMnemonic(KeyEvent.VK_B);


		    buttonBlue JB_stampa= new buttonBlue("stampa",              "Štampa",         "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")),20,10);
		    JB_stampa.setMnemonic(KeyEvent.VK_P);





		    buttonBlue JB_barcod= new buttonBlue("barcod",              "Barcod",         "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_a_3.getRed(),FunColor.C_desk_a_3.getGreen(),FunColor.C_desk_a_3.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/barcode.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/barcode_over.gif")),20,10);
		    JB_barcod.setMnemonic(KeyEvent.VK_K);


		    buttonBlue JB_trazi= new buttonBlue("trazi",                "Traži",          "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_e_3.getRed(),FunColor.C_desk_e_3.getGreen(),FunColor.C_desk_e_3.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
		    JB_trazi.setMnemonic(KeyEvent.VK_T);


		    buttonBlue JB_refres= new buttonBlue("osvjezi",             "Osvježi",        "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_f_2.getRed(),FunColor.C_desk_f_2.getGreen(),FunColor.C_desk_f_2.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
		    JB_refres.setMnemonic(KeyEvent.VK_O);


		    // Goes back to the first page and clears sql_where.
		    buttonBlue JB_pocetak= new buttonBlue("pocetak",            "Početak",        "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_d_2.getRed(),FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/up.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/up_over.gif")),20,10);

		    // Despite its field name, this button moves to the next page.
		    buttonBlue JB_nazad= new buttonBlue("naprijed" ,            "Naprijed",       "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_d_1.getRed(),FunColor.C_desk_d_1.getGreen(),FunColor.C_desk_d_1.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/down.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/down_over.gif")),20,10);


		    JButton JB_help = new buttonBlue("whelp"  ,             "Pomoć",          "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10);
		    JB_help.setMnemonic(KeyEvent.VK_H);


		    buttonBlue JB_dod_inf= new buttonBlue("dodatak",            "Dodatne",        "Informacije", "",         "",    1,100,100,-10,3,
			FunColor.C_desk_f_2.getRed(),FunColor.C_desk_f_2.getGreen(),FunColor.C_desk_f_2.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
		    JB_dod_inf.setMnemonic(KeyEvent.VK_I);



		    buttonBlue JB_dod_inf3= new buttonBlue("dodatak",           "Dodatne",        "Informacije 3", "",         "",    1,100,100,-10,3,
			FunColor.C_desk_f_2.getRed(),FunColor.C_desk_f_2.getGreen(),FunColor.C_desk_f_2.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);

		    buttonBlue JB_arhiva= new buttonBlue("arhiva",              "Arhiva",         "dokumenata", "",         "",    1,100,100,-10,3,
			FunColor.C_desk_f_1.getRed(),FunColor.C_desk_f_1.getGreen(),FunColor.C_desk_f_1.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/arhiva.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/arhiva_over.gif")),20,10);
		    JB_arhiva.setMnemonic(KeyEvent.VK_A);
		    
		    
		    buttonBlue JB_robgr= new buttonBlue("robgr",              "Promjena",         "robne gr.", "",         "",    1,100,100,-10,3,
			FunColor.C_desk_a_2.getRed(),FunColor.C_desk_a_2.getGreen(),FunColor.C_desk_a_2.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);


		    buttonBlue JB_neaktivan = new buttonBlue("neaktivan",              "Promjena",       "Akt/Neakt.", "",         "",    1,100,100,-10,3,
			FunColor.C_desk_f_3.getRed(),FunColor.C_desk_f_3.getGreen(),FunColor.C_desk_f_3.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
		    
		    // Starts hidden; its listener below still runs if the button is ever shown.
		    JB_neaktivan.setVisible(false);

		    JButton JB_zalihe = new buttonBlue("zalihe"  ,              "Zalihe",         "",         "",         "",    1,100,100,-10,3,
			FunColor.C_desk_c_3.getRed(),FunColor.C_desk_c_3.getGreen(),FunColor.C_desk_c_3.getBlue(),12,
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/mapa.gif")),
		       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/mapa_over.gif")),20,10);
		    JB_help.setMnemonic(KeyEvent.VK_H);

		/// listeners
		JB_zalihe.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		       String[] par = {"", "", "", "", "", "", "", "","","",""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		     int yk = jt.getSelectedRow();
		     if (yk < 0) {
		       poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert("Odaberi artikal za koji želiš prikaz zaliha ! "));
		     }
		     try {
			par[6] = p_operater; 
			int pom_art=0;
			try {
			    pom_art=Integer.parseInt(jt.getValueAt(yk,0).toString());
			    } catch (Exception ep) {pom_art=0;}

			par[7]=""+pom_art; 
			par[8]=""; 
			par[9]=""; 
			par[10]=""; 

			if (pom_art > 0) 
			  {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			    Mp80p01_StaZal.main(par);
			  } else {   
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
			}
		     } catch (Exception ep){ep.printStackTrace();}
		    
		    }
		});
		
		// No authorization check here. All selected view row indices, the table and parent go to
		// Mp21p01_23, which reads the rows from the table itself. The 17-slot par carries context
		// in slots 0 to 5 and the operator in slot 6.
		JB_neaktivan.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();
		    String[] par = {"", "", "", "", "", "", "", "","","","","","","","","",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Mp25p01";
		    try {
			 int[] p_selektirani = jt.getSelectedRows();
			 par[6] = p_operater;
			Mp21p01_23.main(
			par , 
			p_selektirani , 
			jt , 
			parent);
		    } catch (Exception ep){ep.printStackTrace();}
		    
		    }
		});
		// Same hand-over as the active-flag button, but to Mp21p01_22, for the selected rows.
		JB_robgr.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();
		    String[] par = {"", "", "", "", "", "", "", "","","","","","","","","",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Mp25p01";
		    try {
			 int[] p_selektirani = jt.getSelectedRows();
			 par[6] = p_operater;
			Mp21p01_22.main(
			par , 
			p_selektirani , 
			jt , 
			parent);
		    } catch (Exception ep){ep.printStackTrace();}
		    
		    }
		});


		// Usual launch pattern: par[6] first holds the program name that Autorizacija checks. A
		// refusal goes to Fun.Greska; on success par[6] is replaced by the operator before the
		// screen opens and the status line is cleared.
		JB_dodavanje.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		      String[] par = {"", "", "", "", "", "", ""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Mp21p01_100";
		      if (!Autorizacija.Autorizacija(par))
		       {Fun.Greska(f1);}
		      else {
		       try {
			par[6] = p_operater;
			Mp21p01_100.main(par);
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(""));
		       } catch (Exception ep){ep.printStackTrace();}
		     }

		    }
		});

		// Same pattern, authorized and opened as Mp21p01_1; no row selection is needed.
		JB_dodavanje1.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		      String[] par = {"", "", "", "", "", "", ""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Mp21p01_1";
		      if (!Autorizacija.Autorizacija(par))
		       {Fun.Greska(f1);}
		      else {
		       try {
			par[6] = p_operater;
			Mp21p01_1.main(par);
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(""));
		       } catch (Exception ep){ep.printStackTrace();}
		     }

		    }
		});

		// Needs a selected row: par[7] carries that row's column 0 article code as text. Without a
		// selection only a message is shown.
		JB_ispravak.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();
		    String[] par = {"", "", "", "", "", "", "", "",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Mp21p01_2";
		      if (!Autorizacija.Autorizacija(par))
		       {Fun.Greska(f1);}
		      else {
		       try {
			if (yk > -1) {
			  par[6] = p_operater;
			  par[7] = jt.getValueAt(yk, 0).toString();
			Mp21p01_2.main(par);
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(""));
		       }
		       else
		       {
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
			 }
		       } catch (Exception ep){ep.printStackTrace();}
		     } 
		    
		    }
		});

		   // Does not delete. After authorization as Mp21p01_3 it shows a yes/no dialog with a
		   // fixed text through FunDialog, passing con and par. par[6] here is Mp21p01.p_operater,
		   // from the other class, not this class's field.
		   JB_brisi.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
		       int yk = jt.getSelectedRow();
		       String[] par = {"", "", "", "", "", "", "", "","",""};
		       par[0] = p_poduzece;
		       par[1] = p_nivo;
		       par[2] = p_skladiste;
		       par[3] = p_trgovina;
		       par[4] = p_godina;
		       par[5] = p_status;
		       par[6] = "Mp21p01_3";
		      if (!Autorizacija.Autorizacija(par))
		       {Fun.Greska(f1);}
		      else {
		       try {
			if (yk > -1) {
			  par[6] = Mp21p01.p_operater;
			  par[7] = jt.getValueAt(yk, 0).toString();
			  String w_tekst="Nije dozvoljeno brisanje artikala - stavi ga da je neaktivan !!!"; 
			   FunDialog.DaNe_Poruka_Dialog(frame,w_tekst,con,par);
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert(""));
       
		       }
		       else
		       {
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Selektiraj artikal za brisanje"));
			 }
		       } catch (Exception ep){ep.printStackTrace();}
		     } 
		       }
		       });

		    // Printing needs no selected row; only context and operator are passed to Mp21p01_4.
		    JB_stampa.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
		      String[] par = {"", "", "", "", "", "", "", "","",""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Mp21p01_4";
		      if (!Autorizacija.Autorizacija(par))
		       {Fun.Greska(f1);}
		      else {
		       try {
			par[6] = p_operater;
			Mp21p01_4.main(par);
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(""));
		       } catch (Exception ep){ep.printStackTrace();}
		     }
		       }
		       });





		    // Authorized under the key "Mp22p01_5" but opens Mp22p01 with the selected article in
		    // par[7].
		    JB_barcod.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
		       int yk = jt.getSelectedRow();
		       String[] par = {"", "", "", "", "", "", "", "","",""};
		       par[0] = p_poduzece;
		       par[1] = p_nivo;
		       par[2] = p_skladiste;
		       par[3] = p_trgovina;
		       par[4] = p_godina;
		       par[5] = p_status;
		       par[6] = "Mp22p01_5";
		       if (!Autorizacija.Autorizacija(par))
			{Fun.Greska(f1);}
		       else {
		      try {
			if (yk > -1) {
			  par[6] = p_operater;
			  par[7] = jt.getValueAt(yk, 0).toString();
			Mp22p01.main(par);
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(""));
		       }
		       else
		       {
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Selektiraj artikal za prikaz barcodova"));
			 }
		       } catch (Exception ep){ep.printStackTrace();}
		     }  
		       }
		       });

		    // par[6] is not replaced by the operator here, so the search screen receives the
		    // program name "Mp21p01_6" in that slot. w_prosireni_trazi picks which search screen
		    // opens.
		    JB_trazi.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
		       String[] par = {"", "", "", "", "", "", ""};
		       par[0] = p_poduzece;
		       par[1] = p_nivo;
		       par[2] = p_skladiste;
		       par[3] = p_trgovina;
		       par[4] = p_godina;
		       par[5] = p_status;
		       par[6] = "Mp21p01_6";
		       if (!Autorizacija.Autorizacija(par))
			{Fun.Greska(f1);}
		       else {
			try {
			  if (w_prosireni_trazi == 0 ){
			    Mp21p01_6.main(par);} else
			    {Mp21p01_61.main(par,w_this);}
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(""));
		       } catch (Exception ep){ep.printStackTrace();}
		     }
		       }
		       });

		    // Reloads with the current sort and filters; the offset is kept while the paging key
		    // is unchanged, so the same page comes back.
		    JB_refres.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
			 pomrefresh();
		    }
		       });



		    // Moves forward only when the current page is full: with a page size of 200, 200 rows
		    // shown moves the offset to 200, while 150 rows means this is the last page and
		    // nothing happens. When the total is an exact multiple of the page size, the next page
		    // loads empty.
		    JB_nazad.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
			  try{
			    if (jt.getRowCount() >= w_BROJ_STAVAKA) {
			      w_offset = w_offset + w_BROJ_STAVAKA;
			      pomrefresh();
			    }
			  } catch(Exception e) {e.printStackTrace();}
			}
		    });


		      // Clearing sql_where also changes the paging key whenever it was non-blank, so
		      // getFileStats would reset the offset even without the explicit 0.
		      JB_pocetak.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
			 try{
			     sql_where="  ";
			     w_offset = 0;
			    pomrefresh();
			  } catch(Exception e) {e.printStackTrace();}
			   
			     
		    }
		       });


		    // Fun.run receives the PDF path as a one-element array.
		    JB_help.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
			     String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			     try {
		                    Fun.run(ppp);
			     } catch (Exception e1) { e1.printStackTrace();}
		    }
			 });

		    // Opens the document archive for the selected article. par[7] "100" matches the sifdok
		    // = 100 that getFileStats counts into brdoc. par[8] is read at the view position of
		    // model column 0. A refusal shows a message in the status line instead of calling
		    // Fun.Greska.
		    JB_arhiva.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent event) {
		       int yk = jt.getSelectedRow();
		      String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_trgovina;
		      par[3] = p_skladiste;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Mp21p01";
		      if (!Autorizacija.Autorizacija(par))
		       {poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
		   } else {
		       try {
			if (yk > -1) {
			  par[6] = p_operater;
			  par[7] = "100";
			  par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
			  par[9] = ""+p_poduzece;
			  Do02p01.main(par);
		       poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert("pregledo dokumenttt "));
		       }
		       else
		       {
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
			 }
		       } catch (Exception ep){ep.printStackTrace();} 
		   }
		 }
		});



		// Reads the Kljuc_001/ART_DODACI setting on every click. 0 authorizes and opens Mp21p03_1;
		// any other value authorizes and opens Mp21p03_3. Without a selected row the article is
		// passed as "0", which still opens the screen.
		JB_dod_inf.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();
		    String[] par = {"", "", "", "", "", "", "", "",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Mp21p03_1";

		    int w_kljuc001_art_dodaci=0;
		    w_kljuc001_art_dodaci= Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","ART_DODACI").trim());

		    if (w_kljuc001_art_dodaci == 0){
			par[6] = "Mp21p03_1";
			 if (!Autorizacija.Autorizacija(par))
			    {Fun.Greska(f1);}
			   else {
			    try {
			    if (yk > -1) {
			      par[6] = p_operater;
			      par[7] = jt.getValueAt(yk, 0).toString();
			      Mp21p03_1.main(par);
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert(""));
			   }
			    else {
			      par[6] = p_operater;
			      par[7] = "0";
			      Mp21p03_1.main(par);
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert(""));
			    }
			   } catch (Exception ep){ep.printStackTrace();}
			 }
		    } else {
			par[6] = "Mp21p03_3";
			if (!Autorizacija.Autorizacija(par))
			   {Fun.Greska(f1);}
			  else {
			   try {
			   if (yk > -1) {
			     par[6] = p_operater;
			     par[7] = jt.getValueAt(yk, 0).toString();
			     Mp21p03_3.main(par);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(""));
			  }
			   else {
			     par[6] = p_operater;
			     par[7] = "0";
			     Mp21p03_3.main(par);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(""));
			   }
			  } catch (Exception ep){ep.printStackTrace();}
			}
		    }  
		   }
		});


		// Uses K_Autorizacija and always opens Mp21p03_4. Only the authorization key changes with
		// the ART_DODACI setting.
		JB_dod_inf3.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();
		    String[] par = {"", "", "", "", "", "", "", "",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Mp21p03_4";

		    int w_kljuc001_art_dodaci=0;
		    w_kljuc001_art_dodaci= Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","ART_DODACI").trim());

		    if (w_kljuc001_art_dodaci == 0){
			par[6] = "Mp21p03_1";
			 if (!Autorizacija.K_Autorizacija(par))
			    {Fun.Greska(f1);}
			   else {
			    try {
			    if (yk > -1) {
			      par[6] = p_operater;
			      par[7] = jt.getValueAt(yk, 0).toString();
			      Mp21p03_4.main(par);
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert(""));
			   }
			    else {
			      par[6] = p_operater;
			      par[7] = "0";
			      Mp21p03_4.main(par);
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert(""));
			    }
			   } catch (Exception ep){ep.printStackTrace();}
			 }
		    } else {  
			par[6] = "Mp21p03_3";
			if (!Autorizacija.K_Autorizacija(par))
			   {Fun.Greska(f1);}
			  else {
			   try {
			   if (yk > -1) {
			     par[6] = p_operater;
			     par[7] = jt.getValueAt(yk, 0).toString();
			     Mp21p03_4.main(par);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(""));
			  }
			   else {
			     par[6] = p_operater;
			     par[7] = "0";
			     Mp21p03_4.main(par);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(""));
			   }
			  } catch (Exception ep){ep.printStackTrace();}
			}
		     }  
		   }
		});





		// Status line shared by all listeners. It is created after they are registered, which
		// works because they only reach it when triggered.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		////////// panels


		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);


		// p is the main action row and p2 the row of extra-information buttons; p3 stacks p above
		// p2.
		JPanel p = new JPanel();
		p.add(JB_dodavanje1, BorderLayout.CENTER );
		p.add(JB_dodavanje, BorderLayout.CENTER );
		p.add(JB_ispravak, BorderLayout.CENTER );
		p.add(JB_brisi, BorderLayout.CENTER );
		p.add(JB_stampa, BorderLayout.CENTER );
		p.add(JB_barcod, BorderLayout.CENTER );
		p.add(JB_trazi, BorderLayout.CENTER );
		p.add(JB_pocetak, BorderLayout.CENTER );
		p.add(JB_nazad, BorderLayout.CENTER );
		p.add(JB_help, BorderLayout.CENTER );

		// With UNOS_ISPRAVAK 0 the combined add/edit button is hidden, but the plain add button
		// stays.
		if (w_UNOS_ISPRAVAK == 0) {
		    JB_dodavanje.setVisible(false);
		}
		
		JPanel p2= new JPanel();
		p2.add(JB_zalihe, BorderLayout.CENTER );
		p2.add(JB_dod_inf, BorderLayout.CENTER );
		p2.add(JB_dod_inf3, BorderLayout.CENTER );
		p2.add(JB_robgr, BorderLayout.CENTER );
		p2.add(JB_arhiva, BorderLayout.CENTER );
		p2.add(JB_neaktivan, BorderLayout.CENTER );

		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p,BorderLayout.NORTH);
		p3.add(p2,BorderLayout.SOUTH);


		//end of panels

		JPanel textControlsPane = new JPanel();


		// Form constraints: the table fills the top down to 250 pixels above the form's bottom.
		// The status panel sits 3 pixels below the table and the button row 3 pixels below that,
		// then p3.
		String[] constraints = { "jsp.left=form.left","jsp.right=form.right",
		"jsp.top=form.top","jsp.bottom=form.bottom-250",
		"p1.left=form.left","p1.right=form.right","p1.top=jsp.bottom+3",
		"p.left=form.left","p.right=form.right","p.top=p1.bottom+3",
		"p3.left=form.left","p3.right=form.right","p3.top=p.bottom"
		      };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		textControlsPane.add("p3", p3);
		setContentPane(textControlsPane);

		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		    }
		});

	    }

	    /**
	     * Builds and runs the article query and returns one Vector per row, with the 19 values in
	     * header order, or null when anything throws. It left-joins this year's stock for the
	     * store, the store's prices and the product group onto tartikli. A subquery counts
	     * archived documents of type 100 for the article in p_skladiste. LIMIT and OFFSET select
	     * the current page.
	     */
	    public static Vector getFileStats() {
	      try
		   {
		     // For example, after a header click changes w_sort from " order by t1.sifart asc " to
		     // " order by  t1.nazart asc   ", the key no longer matches, so the offset returns to
		     // 0 and the new key is remembered.
		     String kljuc = sql_where+sql_filter+w_sort;
		     if (!kljuc.equals(w_offset_kljuc)) {
		       w_offset       = 0;
		       w_offset_kljuc = kljuc;
		     }
		     // The alias t4 is used twice. Inside the subquery it names tdocarh, and the outer
		     // t4.nazrogr comes from trobgrup. The values are concatenated straight into the SQL
		     // text, so every p_ field must hold a number.
		     String sql= "select "								+
				 "     t1.sifart    ," 							+
				 "     t1.sifartc   ," 							+
				 "     t1.nazart    ," 							+   	
				 "     t1.nazart1   ," 							+ 
				 "     t1.jmjere    ," 							+ 
				 "     t1.ambalaza  ," 							+
				 "     t1.sadrjm    ," 							+	
				 "     t1.pakoart   ," 							+	
				 "     t1.sifrogr   ," 							+  
				 "     t1.sifpor    ," 							+	
				 "     t1.minzal    ," 							+   
				 "     t1.maxzal    ," 							+   
				 "     t1.lokacija  ," 							+ 
				 "     t1.pet       ," 							+
				 "     t1.petgru    ," 							+
				 "     t1.neaktivan ," 							+ 
	             " ( select count(*) from tdocarh t4 " 				+  
		  	     "   where t4.poduzece=t1.poduzece "  				+ 
			     "    and t4.oj = "+p_skladiste+" "	+
			     "    and t4.sifdok = 100 "				+   
			     "    and t4.brdok = t1.sifart "  		+ 	
			     " ) as brdoc , "    								+  
			     "       coalesce(t2.kolzal,0) as kolzal   , "	+
			     "       coalesce(t3.cijena1,0) as cijena1 , "	+ 			
			     "       coalesce(t3.cijena2,0) as cijena2 ,  "	+
			     "       t3.bropri , "                              + 
			     "       t3.brstapri , "                            +
			     "       t3.datpri ,   "                   		+
			     "       t4.nazrogr   " 							+
			     " from tartikli t1 " 						    	+
			     "   left join tzalihe_mp   t2 on  t1.poduzece = t2.poduzece and   t1.sifart  = t2.sifart and t2.godzal = " +
				    p_godina+" " 	+  
 		             "and  t2.siftrg = "+p_trgovina+""   					+
			     "   left join tcijene   t3 on  t1.poduzece = t3.poduzece and   t1.sifart  = t3.sifart " 		+
				" and  t3.siftrg = "+p_trgovina+""					        +
			     "   left join trobgrup  t4 on  t1.poduzece = t4.poduzece and   t1.sifrogr  = t4.sifrogr " +
			     " where "														+
			     " t1.poduzece = "+p_poduzece+""+
			     sql_where+" "+
			     sql_filter+" "+
                    w_sort +" "+
                    " limit "+w_BROJ_STAVAKA+" offset "+w_offset	 ;	
				           
		     // same query, but stock and prices taken by the warehouse code
		     String sql1= "select "								+
		     " t1.sifart    ,"			+
		     " t1.sifartc   ," 			+
		     " t1.nazart    ," 			+
		     " t1.nazart1   ," 			+
		     " t1.jmjere    ," 			+
		     " t1.ambalaza  ," 			+
		     " t1.sadrjm    ," 			+
		     " t1.pakoart   ," 			+
		     " t1.sifrogr   ," 			+
		     " t1.sifpor    ," 			+
		     " t1.minzal    ," 			+
		     " t1.maxzal    ," 			+
		     " t1.lokacija  ," 			+   
		     " t1.pet       ," 			+
		     " t1.petgru    ," 			+
		     " t1.neaktivan ," 			+
		     " ( select count(*) from tdocarh t4 " +
		     "   where t4.poduzece=t1.poduzece "   +
		     "    and t4.oj = "+p_skladiste+" "	+
		     "    and t4.sifdok = 100 "				+
		     "    and t4.brdok = t1.sifart "  		+
		     " ) as brdoc , "    											+
		     "       coalesce(t2.kolzal,0) as kolzal   , "                	+
		     "       coalesce(t3.cijena1,0) as cijena1 , " 			        + 
		     "       coalesce(t3.cijena2,0) as cijena2 ,  "                 +
		     "       t3.bropri , "                                           + 
		     "       t3.brstapri , "                                         +
		     "       t3.datpri ,   "                               			+
		     "       t4.nazrogr   " 											+
		     " from tartikli t1 " 											+
		     "   left join tzalihe_mp   t2 on  t1.poduzece = t2.poduzece and   t1.sifart  = t2.sifart and t2.godzal = " +
			    p_godina+" " 	+  
 		             "and  t2.siftrg = "+p_skladiste+""   					+
		     "   left join tcijene   t3 on  t1.poduzece = t3.poduzece and   t1.sifart  = t3.sifart " +
			" and  t3.siftrg = "+p_skladiste+""					+
		     "   left join trobgrup  t4 on  t1.poduzece = t4.poduzece and   t1.sifrogr  = t4.sifrogr " +
		     " where "																+
		     " t1.poduzece = "+p_poduzece+""+
			 sql_where+" "+
			 sql_filter+" "+
	               w_sort+" "+
	               " limit "+w_BROJ_STAVAKA+" offset "+w_offset; 	
		           
	        // Only the value 2 switches to the query keyed by the warehouse code.
	        if (w_vpmp==2)
		    {sql=sql1;}
		     
			 Fun.MyDebug(""+sql+"");		   
	          Statement stmt_read = con.createStatement();
	          ResultSet rs = stmt_read.executeQuery(sql);
		// The loop reads at most one page; the LIMIT already caps the rows, and this count guards
		// the loop as well.
		wbrojac=w_BROJ_STAVAKA;
		int i    = 0;

		Vector results = new Vector();
		Vector red = null;

		for (i = 0; i < wbrojac; i++)
			{
			   // Stops early when the page has fewer rows than the page size, which is how the
			   // next-page button detects the last page.
			   if ( !rs.next()) break;
			  if (i==0) {w_prvi=Fun.myGetString(rs,"sifart");}

			  // Column 1 of the select list is t1.sifart, so this is the article code of the last
			  // row read.
			  w_zadnji=rs.getString(1);
			  red = new Vector();
			  	// sifart;
					red.add(rs.getString("sifart").trim());
					// sifartc
					try{red.add(rs.getString("sifartc").trim());}
					catch (Exception ex){red.add(" ");}
					
					// nazart, marked when archived documents exist
					 int ppp=Fun.myGetInt(rs,"brdoc");
					// An article with archived documents has its name prefixed with "#-". With
					// brdoc 2 and name ABC the cell reads "#-ABC", and screens that read column 2
					// get the prefix too.
					if(ppp > 0) 
					{red.add("#-"+rs.getString("nazart").trim());} else
					{red.add(rs.getString("nazart").trim());}
					 				    							 											
					//jmjere;
					red.add(Fun.myGetString(rs,"jmjere").trim());
					// ambalaza;
					red.add(Fun.myGetString(rs,"ambalaza"));
					// sifrogr 
					red.add(Fun.myGetInt(rs,"sifrogr"));
					// nazrogr;
					//ovdje idu primke
					if (w_BROJ_PRIMKE == 0) { 
					    // In receipt mode column 6 keeps its header but holds text built from
					    // bropri, the day.month.year date and brstapri, such as "Primka br. 512  /
					    // <day>.<month>.<year>    st: 3". A missing receipt date throws, and a
					    // blank filler is stored instead.
					    red.add(Fun.myGetString(rs,"nazrogr").trim());
					} else {
						try {
						    String  ddd= rs.getString("datpri");
						    String dday  = ddd.substring(8);
						    String dmonth= ddd.substring(5,7);
						    String dyear = ddd.substring(0,4);
						    String novi_datum = dday+"."+dmonth+"."+dyear;
						    String red_pri="Primka br. "+Fun.myGetInt(rs,"bropri")+"  /  "+novi_datum+"    st: "+Fun.myGetInt(rs,"brstapri")+""	;
						    red.add(red_pri);
						} catch (Exception sqlf) { 
						red.add("               ");}
					
					}
					//sifpor
					red.add(Fun.myGetInt(rs,"sifpor"));
					// kolzal
					red.add(Fun.myGetDouble(rs,"kolzal"));
					
					// cijena1 goes to column 9 and cijena2 to column 10. Both are converted by
					// Iznosi_old using the receipt date and p_godina. If the date is missing or
					// too short, or p_godina is not numeric, both columns get the Integer 0
					// instead of a Double, which the decimal renderer shows as "0".
					String  d_dat= "";
					String ddd = "";
					String dday = "";
					String dmonth = "";
					String dyear = "";
					String novi_datum = "";
					try{
						    ddd= rs.getString("datpri");
						    dday  = ddd.substring(8);
						    dmonth= ddd.substring(5,7);
						    dyear = ddd.substring(0,4);
						    novi_datum = dday+"-"+dmonth+"-"+dyear;
						    d_dat=novi_datum;
						    double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
						    red.add(x_euro);
						    x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
						    red.add(x_euro);
						    
					} catch (Exception sqlf) { 
						red.add(0);
						red.add(0);
					}
										
					//sadrzaj jm
					double pom; 
					// Each of the four quantity fields falls back to 0.0 on its own when it cannot
					// be read, so one bad value does not drop the row.
					try{
					      pom = Fun.myGetDouble(rs,"sadrjm");
					}catch (Exception ex){ pom= 0.0;}
					red.add(new Double(pom));
					//pakovanje
					try{
					      pom = Fun.myGetDouble(rs,"pakoart");
					}catch (Exception ex){ pom= 0.0;}
					red.add(new Double(pom));					
					//minzal
					
					try{
					      pom = Fun.myGetDouble(rs,"minzal");
					}catch (Exception ex){ pom= 0.0;}
					red.add(new Double(pom));
					//maxzal
					try{
					      pom = Fun.myGetDouble(rs,"maxzal");
					}catch (Exception ex){ pom= 0.0;}
					red.add(new Double(pom));
					//lokacija
					red.add(Fun.myGetDouble(rs,"lokacija"));
					//pet
					try{
					      	// pet is read as text and parsed; null or non-numeric text becomes
					      	// 0.0.
					      	pom = Double.parseDouble(rs.getString("pet"));
					}catch (Exception ex){ pom= 0.0;}
					red.add(new Double(pom));
					//petgru
					red.add(rs.getString("petgru"));
					//neaktivan
					red.add(rs.getString("neaktivan"));

					// The row is complete here with 19 values. Adding or removing one shifts every
					// later column out of line with vnames and the renderers.
					results.add(red);

				} 	// eof for


		rs.close();
		stmt_read.close();

		return results;

	}
	 	    catch (Exception sqle)
		    {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			}			
			// Reached only after an exception; pomrefresh passes the null on to setDataVector.
			return null;	
	    }

	    	

	    /////////////////////////////  osvjeziiiiiii
	    public void pomrefresh(){
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kolicina = new DecimalFormat("####,##0.000");
		String[] par = {"", "", "", "", "", "", ""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		// Reloads the table with the current sort, filters and offset. Replacing the model's data
		// rebuilds the table columns, which drops their widths and renderers, so both are set
		// again below.
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		    ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}




		// Must match the widths set in the constructor.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);   
		jt.getColumnModel().getColumn(2).setPreferredWidth(250);   
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(6).setPreferredWidth(250);	 
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);   
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);   
		jt.getColumnModel().getColumn(9).setPreferredWidth(100);   
		jt.getColumnModel().getColumn(10).setPreferredWidth(100);   
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(12).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(13).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(14).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(15).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(16).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(17).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(18).setPreferredWidth(100);    



		// New renderer instances are made on every refresh; they behave like the constructor's
		// ones.
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


		TableColumn c_sifart = jt.getColumnModel().getColumn(0);
		c_sifart.setCellRenderer(renderer_right);   

		TableColumn c_sifartc = jt.getColumnModel().getColumn(1);
		c_sifartc.setCellRenderer(renderer_left);   

		TableColumn c_nazart = jt.getColumnModel().getColumn(2);
		c_nazart.setCellRenderer(renderer_left);  

		TableColumn c_jmjere = jt.getColumnModel().getColumn(3);
		c_jmjere.setCellRenderer(renderer_left);

		TableColumn c_ambalaza = jt.getColumnModel().getColumn(4);
		c_ambalaza.setCellRenderer(renderer_center);

		TableColumn c_sifrogr = jt.getColumnModel().getColumn(5);
		c_sifrogr.setCellRenderer(renderer_right);

		TableColumn c_nazrogr = jt.getColumnModel().getColumn(6);
		c_nazrogr.setCellRenderer(renderer_left);

		TableColumn c_sifpor = jt.getColumnModel().getColumn(7);
		c_sifpor.setCellRenderer(renderer_right);

		TableColumn c_kolzal = jt.getColumnModel().getColumn(8);
		c_kolzal.setCellRenderer(decimal_right);

		TableColumn c_mpcije = jt.getColumnModel().getColumn(9);
		c_mpcije.setCellRenderer(decimal_right);

		TableColumn c_vpcije = jt.getColumnModel().getColumn(10);
		c_vpcije.setCellRenderer(decimal_right);

		TableColumn c_sadrjm = jt.getColumnModel().getColumn(11);
		c_sadrjm.setCellRenderer(decimal_right);

		TableColumn c_pakoart = jt.getColumnModel().getColumn(12);
		c_pakoart.setCellRenderer(decimal_right);

		TableColumn c_minzal = jt.getColumnModel().getColumn(13);
		c_minzal.setCellRenderer(decimal_right);

		TableColumn c_maxzal = jt.getColumnModel().getColumn(14);
		c_maxzal.setCellRenderer(decimal_right);

		TableColumn c_lokacija = jt.getColumnModel().getColumn(15);
		c_lokacija.setCellRenderer(renderer_right);

		TableColumn c_pet = jt.getColumnModel().getColumn(16);
		c_pet.setCellRenderer(decimal_right);

		TableColumn c_petgru = jt.getColumnModel().getColumn(17);
		c_petgru.setCellRenderer(renderer_right);

		TableColumn c_neaktivan = jt.getColumnModel().getColumn(18);
		c_neaktivan.setCellRenderer(renderer_right);

		// A refresh always clears the status line.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	    }

	    //******************************************************************************

	    ///////////////////////////////  provjeri da li treba prostireni
	    private boolean read_chk() {
		  Fun.MyDebug(" trazimmmmm-------"); 
		  try
		  {

			  // Reads all tchk rows for Mp21p01.p_poduzece and program Mp21p01, sorted by their
			  // first three columns, so row position depends on that order.
			  String sql = "select * from tchk "   +
			  		           "where  poduzece     = "+Mp21p01.p_poduzece+" "  	  +
			  			"and program  = 'Mp21p01' " +
			  	        "order by 1,2,3 ";
			    Statement stmt_read = con.createStatement();
			    ResultSet rs = stmt_read.executeQuery(sql);
			    // the wanted setting is in the 15th row
			    	 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 rs.next();
				 // Column 5 of the 15th row becomes w_prosireni_trazi. With fewer than 15 rows the
				 // field keeps its value, and a non-numeric entry throws and is only logged.
				 if (rs.next()) {
				     w_prosireni_trazi   = Integer.parseInt(rs.getString(5));
				 }
				 Fun.MyDebug(" trazimmmmm------33-"+w_prosireni_trazi);
					 rs.close();
			  stmt_read.close();
		    }
		  catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }

		    // Returns true whether or not the read succeeded.
		    return true;
	    }

	    ////////////////////////////////////   renderer
	    class DateRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;
		/**
		 * Shows dates as dd.MM.yyyy, right-aligned.
		 */
		DateFormat formatter =  new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		    super();
		}

		/**
		 * null gives an empty cell. Any other value must be a Date or a Number, because
		 * DateFormat.format rejects other types with an IllegalArgumentException.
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

       /**
        * Base cell renderer that tints a whole row by that row's stock: the background of every
        * cell in the row comes from model column 8. The row selection color wins over the stock
        * color.
        */
       class ColorCellRenderer extends DefaultTableCellRenderer       {
		private static final long serialVersionUID = 1L;

	public ColorCellRenderer()       {         }

         /**
          * The default renderer fills in the text first, then the background is chosen from the
          * row's stock value read from the table.
          */
         public Component getTableCellRendererComponent(JTable table,                  Object value, boolean isSelected,
	                                        boolean hasFocus, int row, int column)
		                                        {
			Component pt = super.getTableCellRendererComponent(table, value,
			                                                           isSelected, hasFocus, row, column);

			// rows with stock on hand get a green background
	                double zal = 0;
			// Model column 8 is found through its view position and must hold a Double. A stock of
			// 3.5 gives pale green; 0 or a negative stock gives white.
			zal = ((Double) table.getValueAt(row, table.convertColumnIndexToView(8))).doubleValue();
			if (zal > 0) {
			super.setBackground(new Color(224, 240, 224));
			// #E0F0E0
			}
	        	else {
				super.setBackground(new Color(255, 255, 255));
	        	}

	        	// Applied last, so a selected row always shows the selection color whatever its
	        	// stock.
	        	if (isSelected) {
        		    super.setBackground(new Color(221, 255, 242));
			} 

			return pt;
        	}

       }

    /**
     * Formats numbers in a cell while keeping the parent's stock-based row coloring.
     */
    class ColorDecimalRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;

    /**
     * Builds the DecimalFormat from a pattern text, such as "##,###,##0.00".
     */
    ColorDecimalRenderer(String pattern) {
        this(new DecimalFormat(pattern));
    }

    ColorDecimalRenderer(DecimalFormat formatter) {
        super();
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);

    }

    /**
     * Only Double values are formatted, so 2.5 becomes "2.50" with the money pattern. Integers,
     * text and the Integer 0 price fallback are shown through toString, and null shows an empty
     * cell.
     */
    public void setValue(Object value) {
        if (value == null) {
            setText("");
        } else {
	    if (value instanceof java.lang.Double) {
		    				setText(formatter.format(((Double)value).doubleValue())); }
            else setText(value.toString());
        }
    }
    } 


	    /**
	     * Needs at least seven arguments, in this order: company, level, warehouse, store, year,
	     * status, operator. Fewer throws before the try is reached.
	     */
	    public static void main(String[] args) {

		p_poduzece = args[0];
		p_nivo   = args[1];
		p_skladiste    = args[2];
		p_trgovina    = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater    = args[6];
		try {
		    try
		    {	IniXml.IniXml();
		    }
		    catch(Exception ep) {ep.printStackTrace();}
		    helpDirectory = 
			    (String) IniXml.opcije.get("helpDirectory", "N/A");
		    databaseDirectory = 
			    (String) IniXml.opcije.get("databaseDirectory", "N/A");

		    pdfDirectory = 
			    (String) IniXml.opcije.get("pdfDirectory", "N/A");
		    acrobatpath = 
			    (String) IniXml.opcije.get("acrobatpath", "N/A");

		    dbDriver = 
			    (String) IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl = 
			    (String) IniXml.opcije.get("dbUrl", "N/A");
		    dbUser = 
			    (String) IniXml.opcije.get("dbUser", "N/A");
		    dbPassword = 
			    (String) IniXml.opcije.get("dbPassword", "N/A");

		    try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name before DriverManager is asked for a
			// connection; a failure here is only logged and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con    = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		    catch (Exception sqle)
		    {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		    }


		    // Built only after the connection attempt, because the constructor reads settings and
		    // the first page through con.
		    Mp21p01e tf = new Mp21p01e();
		    // A second closing listener that also closes the shared connection.
		    tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			    try {
				con.close();
			    }
			    catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
			}
		    });

		    // The frame is shown only after the constructor has loaded the data and laid out all
		    // panels.
		    tf.setVisible(true);
		} catch (Exception e) {
		    e.printStackTrace();
		    System.out.println("Error in main");
		}
	    }   // eof main
} // eof
