/*
 * Shows a company's partners in a read-only table and launches other screens for the selected one.
 * main stores the context arguments in static fields, reads settings through IniXml and opens the
 * shared connection con before building the frame, because the constructor already calls
 * getFileStats. getFileStats builds one SELECT from the static sql_where, sql_filter, sql_order
 * and phone-search fields. The result is capped at 200 rows unless a phone number is searched, in
 * which case rows are filtered in Java by telefon_postoji. Buttons pass a par array of context
 * values and a program code to Autorizacija.Autorizacija before calling another screen's main.
 * ColorCellRenderer tints rows by the status text that Status_partnera produces.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.telefon.telefon_button;
import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.mp08p04.Mp08p04;
import hr.obradex.mpvp.vp03p01.Vp03p01_OtvSta;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.util.Vector;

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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

//===========================================================================================
//                           MP08P01 - Partneri
//===========================================================================================
public class Mp08p01 extends MyJFrame {

	// -----------------------------------------------------naziv help datoteke
	public static String w_prghelp = "Mp08p01";

	/**
	 * Filled in by main from IniXml.opcije. helpDirectory is the folder from which the help button
	 * opens w_prghelp + ".pdf".
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Connection settings read by main from IniXml.opcije. Only main uses them, to load the driver
	 * class and open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The single shared connection, opened in main. getFileStats, provjeri_imenik and
	 * provjeri_imenik_ostalo all create statements on it, so it must be open before the frame is
	 * built. If opening fails it stays null, and each load then ends in its catch block.
	 */
	public static Connection con;

	// -----------------------------------------------------GLOBALNE
	public static int wbrojac = 0;

	/**
	 * Status line under the table. It is created near the end of the constructor, after the
	 * listeners that write to it are registered. This works because listeners only run once the
	 * frame is shown.
	 */
	protected static JLabel poruka; // -----poruka statusne linije na dnu
	/**
	 * Extra AND condition appended right after the company filter in getFileStats. The paging
	 * buttons set it: blank for the first page, or a lower bound on code or name for the next
	 * page.
	 */
	public static String  sql_where     = "";
	/**
	 * Condition fragment appended as raw SQL to the tpartner_tel query in provjeri_imenik_ostalo.
	 * getFileStats only consults it when sql_where_telefon is blank, and the next-page button
	 * clears it.
	 */
	public static String  sql_where_tel = "";
	/**
	 * Digit string searched for in partner and directory phone data. When it is non-blank,
	 * getFileStats drops the 200-row limit, collects matching directory codes through
	 * provjeri_imenik and keeps only the rows that telefon_postoji accepts.
	 */
	public static String  sql_where_telefon = "";
	/**
	 * ORDER BY clause that sorts by select-list position: 1 sorts by sifpart, 2 by nazpart1. The
	 * next-page button checks for the exact text " order by 2" to choose name-based paging.
	 */
	public static String  sql_order     = "order by 1";
	/**
	 * Further condition appended after sql_where in the partner query.
	 */
	public static String  sql_filter    = "";

	// -----------------------------------------------------
	public static int w_direkatan_pristup = 0;
	/**
	 * Context values taken from main's args[0] to args[5]. Every button copies them into
	 * par[0]..par[5]. w_poduzece, w_trgovina and w_godina are also spliced unquoted into the SQL
	 * as numbers.
	 */
	public static String   w_poduzece = "0";
	public static String   w_nivo = "0";
	public static String   w_skladiste = "0";
	public static String   w_trgovina = "0";
	public static String   w_godina = "0";
	public static String   w_status = "0";
	/**
	 * Operator name from args[6]. Once authorization succeeds, it replaces the program code in
	 * par[6] before the target screen is called.
	 */
	public static String   w_operater = "";
	/**
	 * First and last sifpart and nazpart1 of the rows most recently loaded by getFileStats.
	 * w_c_zadnji is the lower bound for the next page when the list is sorted by name.
	 */
	public static String   w_prvi     = "";
	public static String   w_zadnji   = "";
	public static String   w_c_prvi   = "";
	public static String   w_c_zadnji = "";

	ColorDecimalRenderer  decimal_right;
	static ColorCellRenderer   renderer_right;
	ColorCellRenderer   renderer_center;
	static ColorCellRenderer   renderer_left;

	JFrame f1;

	/**
	 * The table, header names and model are static so that the static pomrefresh and getFileStats
	 * can reach them without an instance.
	 */
	static JTable jt;
	/**
	 * Sixteen headers. Their order must match the order of the red.add calls in getFileStats,
	 * because setDataVector pairs headers and values by position.
	 */
	static Vector vnames;
	/**
	 * Shared model that replaces the table's initial model on the first refresh. setDataVector
	 * swaps its rows and columns in place.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Kept as a field so that main can call doClick on it when the window is opened with direct
	 * access 99.
	 */
	JButton JB_trazi;

	/**
	 * Last constructed frame. pomrefresh needs it to create the inner renderer classes from a
	 * static context.
	 */
	public static Mp08p01 frame;

	/**
	 * Directory hits wrapped as ",,," + list + ",". For example, codes 12,34 give ",,,12,34,", so
	 * indexOf(",12,") returns 2, a positive position even for the first code. It is reset on every
	 * getFileStats call.
	 */
	public static  String partneri_u_imeniku = "";
	/**
	 * Per-row marker. It is "T" when the partner has directory entries (brtel > 0 in the normal
	 * path, or a directory match in telefon_postoji), otherwise empty. getFileStats reads it to
	 * prefix the displayed name.
	 */
	public static  String Imenik_oznaka = "";

	/**
	 * Builds the whole window: loads the first page, sets up the table, renderers and buttons,
	 * then lays them out. The static connection and context must already be set, because
	 * getFileStats runs first.
	 */
	public Mp08p01() {

		super.setTitle(Fun.Convert("Odr`avanje partnera"));
		setSize(800, 600);
		Fun.center(this);

		// Assigned before any listener can fire, so pomrefresh can use frame.new for the
		// renderers.
		frame = this;

		// Only a frame opened with direct access 99 ends the JVM when closed. Otherwise closing
		// the window leaves the process running for whoever launched it.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (w_direkatan_pristup == 99 ) System.exit(0);
			}
		});

		// load partner rows into a vector
		Vector stats = getFileStats();
		// table column names
		vnames = new Vector();
		// Column 1 shows nazpart1 with its marker prefix. Column 15 holds the status text from
		// Status_partnera, which ColorCellRenderer reads.
		vnames.add(Fun.Convert("Šifra partnera")); vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Naziv partnera")); vnames.add(Fun.Convert("Ulica"));
		vnames.add(Fun.Convert("Mjesto"));         vnames.add(Fun.Convert("Naziv mjesta"));
		vnames.add(Fun.Convert("Žiro račun"));     vnames.add(Fun.Convert("Kontakt"));
		vnames.add(Fun.Convert("Telefon"));        vnames.add(Fun.Convert("Fax"));
		vnames.add(Fun.Convert("Napomena"));       vnames.add(Fun.Convert("e-mail"));
		vnames.add(Fun.Convert("URL"));            vnames.add(Fun.Convert("O I B"));
		vnames.add(Fun.Convert("Tip IRA"));        vnames.add(Fun.Convert("Status"));

		// display partners in a JTable
		jt = new JTable(stats, vnames) {

			// no edit if (isCellEditable)
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// Every cell is read-only. Changes go through the screens opened by the buttons
				// and by double click.
				return false;
			}
		};

	// mouse listener
	jt.addMouseListener(new MouseAdapter() {

	           // A double click opens Mp08p01_8 for the selected partner. Authorization is checked
	           // under the code "Mp08p01_2" first; then par[6] is overwritten with the operator
	           // and par[7] gets the partner code from view column 0.
	           public void mouseClicked(MouseEvent e) {
	                if (e.getClickCount() > 1 ) {
	                	// getSelectedRow returns -1 when nothing is selected, which leads to the
	                	// prompt in the else branch.
	                	int yk = jt.getSelectedRow();
	                    String par[] = {"","","","","","","","",};
		                par[0] = w_poduzece;
		                par[1] = w_nivo;
		                par[2] = w_skladiste;
		                par[3] = w_trgovina;
		                par[4] = w_godina;
		                par[5] = w_status;
		                par[6] = "Mp08p01_2";
					// par[6] carries the program code that Autorizacija checks. On refusal,
					// Fun.Greska reports it against f1.
					if (Autorizacija.Autorizacija(par)) {
		               try {
	                    if (yk > -1 ) {
	                        par[6] = w_operater;
	                        par[7] = jt.getValueAt(yk, 0).toString();
		               	    Mp08p01_8.main(par);
		                    poruka.setForeground(Color.red);
		                    poruka.setText(Fun.Convert(""));
	                    } else {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));}
		               } catch (Exception ep) {ep.printStackTrace();}
					} else	{ Fun.Greska(f1); }
	                }}});

	      jt.setToolTipText(Fun.Convert("Double klik mišem za info!"));
	      // Turns off auto-resize so the preferred widths below hold and a wide table scrolls
	      // horizontally.
	      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	      jt.setColumnSelectionAllowed(false);

	      //Create a scrollpane
	      JScrollPane jsp = new JScrollPane( jt );
	      //Add the scrollpane to the center of the content pane
	      getContentPane().add( jsp, BorderLayout.CENTER);
	      getContentPane().setBounds(75, 90, 800, 800);

	      Font pomfont = new Font("Dialog", Font.BOLD, 15);
	      jt.getTableHeader().setFont(pomfont);

		  // Preferred width for each column. Column 4 is set twice and the second call wins,
		  // leaving it at 250.
		  jt.getColumnModel().getColumn(  0).setPreferredWidth(60);       //sifra
		  jt.getColumnModel().getColumn(  1).setPreferredWidth(250);      //naziv partnera1
		  jt.getColumnModel().getColumn(  2).setPreferredWidth(250);      //naziv partnera2
		  jt.getColumnModel().getColumn(  3).setPreferredWidth(250);      //ulica
		  jt.getColumnModel().getColumn(  4).setPreferredWidth(60);       //mjesto
		  jt.getColumnModel().getColumn(  4).setPreferredWidth(250);      //mjesto
		  jt.getColumnModel().getColumn(  5).setPreferredWidth(250);      //naziv mjesta
		  jt.getColumnModel().getColumn(  6).setPreferredWidth(250);      //ziro racun
		  jt.getColumnModel().getColumn(  7).setPreferredWidth(250);      //kontakt
		  jt.getColumnModel().getColumn(  8).setPreferredWidth(250);      //telefon
		  jt.getColumnModel().getColumn(  9).setPreferredWidth(250);      //fax
		  jt.getColumnModel().getColumn( 10).setPreferredWidth(250);      //napomena
		  jt.getColumnModel().getColumn( 11).setPreferredWidth(250);      //e-mail
		  jt.getColumnModel().getColumn( 12).setPreferredWidth(100);      //URL
		  jt.getColumnModel().getColumn( 13).setPreferredWidth(60);       //oib
		  jt.getColumnModel().getColumn( 14).setPreferredWidth(60);       //tip ira
		  jt.getColumnModel().getColumn( 15).setPreferredWidth(250);      //status

		// Two decimals with thousands grouping in the default locale. For example, 1234567.5
		// becomes 1,234,567.50 in an English locale.
		DecimalFormat kune = new DecimalFormat ( "##,###,##0.00" );

		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

		// The code column is right-aligned and every other column is left-aligned. All columns use
		// ColorCellRenderer, so whole rows get the status tint.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn( 1);
		namecol1.setCellRenderer(renderer_left);

		TableColumn namecol2 = jt.getColumnModel().getColumn( 2);
		namecol2.setCellRenderer(renderer_left);

		TableColumn namecol3 = jt.getColumnModel().getColumn( 3);
		namecol3.setCellRenderer(renderer_left);

		TableColumn namecol4 = jt.getColumnModel().getColumn( 4);
		namecol4.setCellRenderer(renderer_left);

		TableColumn namecol5 = jt.getColumnModel().getColumn( 5);
		namecol5.setCellRenderer(renderer_left);

		TableColumn namecol6 = jt.getColumnModel().getColumn( 6);
		namecol6.setCellRenderer(renderer_left);

		TableColumn namecol7 = jt.getColumnModel().getColumn( 7);
		namecol7.setCellRenderer(renderer_left);

		TableColumn namecol8 = jt.getColumnModel().getColumn( 8);
		namecol8.setCellRenderer(renderer_left);

		TableColumn namecol9 = jt.getColumnModel().getColumn( 9);
		namecol9.setCellRenderer(renderer_left);

		TableColumn namecol10 = jt.getColumnModel().getColumn( 10);
		namecol10.setCellRenderer(renderer_left);

		TableColumn namecol11 = jt.getColumnModel().getColumn( 11);
		namecol11.setCellRenderer(renderer_left);

		TableColumn namecol12 = jt.getColumnModel().getColumn( 12);
		namecol12.setCellRenderer(renderer_left);

		TableColumn namecol13 = jt.getColumnModel().getColumn( 13);
		namecol13.setCellRenderer(renderer_left);

		TableColumn namecol14 = jt.getColumnModel().getColumn( 14);
		namecol14.setCellRenderer(renderer_left);

		TableColumn namecol15 = jt.getColumnModel().getColumn( 15);
		namecol15.setCellRenderer(renderer_left);

		// ---------------------------------------------BUTTONS------------------------------------------------
		final JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		final JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		final JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		final JButton JB_stampaFilter = new JButton(Fun.Convert("[tampa sa filterom"));
		JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		// Reloads the list sorted by code; the next button reloads it sorted by name.
		final JButton JB_refres = new JButton(Fun.Convert("Srt-[if."));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		final JButton JB_refres1 = new JButton(Fun.Convert("Srt-Naz."));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		// These two buttons return to the first page and move on to the next page of 200 rows.
		final JButton JB_pocetak = new JButton(Fun.Convert("Po~."));
		final JButton JB_nazad = new JButton(Fun.Convert("Nap."));
		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		final JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));
		wOtvSta.setMnemonic(KeyEvent.VK_S);

		final JButton JB_arhiva = new JButton(Fun.Convert("Arhiva dokumenata"));
		JB_arhiva.setMnemonic(KeyEvent.VK_A);
		final JButton JB_arhiva_mail = new JButton(Fun.Convert("Arhiva pošte"));
		JB_arhiva_mail.setMnemonic(KeyEvent.VK_M);
		
		// Buttons of the telefon_button and e_rac_button classes, drawn without a border. They
		// open the phone directory and the e-invoice document view for the selected partner.
		final JButton JB_telefon = new telefon_button();
		JB_telefon.setBorderPainted(false);
		JB_telefon.setMnemonic(KeyEvent.VK_F);
		JB_telefon.setToolTipText("Telefon ( Alt+F)");
		
		final JButton JB_e_racun = new e_rac_button();
		JB_e_racun.setBorderPainted(false);
		JB_e_racun.setMnemonic(KeyEvent.VK_E);
		JB_e_racun.setToolTipText("E-račun");
		//-----------------------------lisener za dodavanje novog ----------------------
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Only the first eight entries are filled; the rest stay empty strings.
				String  par[] = {"", "", "", "", "", "", "", "","", "", "", "", "",};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp08p01_1";
				par[7] = "";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Mp08p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {ep.printStackTrace();}
				} else	{ Fun.Greska(f1); }
			}
		});
		//-----------------------------------------------------------------------------
		//-----------------------------lisener za ispravak ----------------------
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
            	int yk = jt.getSelectedRow();
                String par[] = {"","","","","","","","",};
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
                par[6] = "Mp08p01_2";
					if (Autorizacija.Autorizacija(par)) {
	               try {
                    if (yk > -1 ) {
		                   par[6] = w_operater;
		                   par[7] = jt.getValueAt(yk, 0).toString();
		               	Mp08p01_1.main(par);
		                poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert(""));
	                    } else {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));}
	               } catch (Exception ep) {ep.printStackTrace();}
				} else
					{ Fun.Greska(f1); }
			}
		});
		//-----------------------------------------------------------------------------
		//-----------------------------lisener za prikaz imenika ----------------------
		JB_telefon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String  par[] = {"", "", "", "", "", "", "", "","", "", "", "", "", "", "",};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp08p04";
				if (Autorizacija.Autorizacija(par)) {
					try {
		                    if (yk > -1 ) {
				                 par[6] = w_operater;
				                 par[7] = jt.getValueAt(yk, 0).toString();
		                         par[8] = jt.getValueAt(yk, 0).toString();
				               	 Mp08p04.main(par);
		                         poruka.setForeground(Color.red);
		                         poruka.setText(Fun.Convert(""));
		                    } else {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj partnera za prikaz imenika"));}
					} catch (Exception ep) {ep.printStackTrace();}
				} else
					{ Fun.Greska(f1); }
			}
		});
		//-----------------------------------------------------------------------------
		//-----------------------------lisener za brisanje ----------------------
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
            	int yk = jt.getSelectedRow();
                String par[] = {"","","","","","","","","",""};
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
                par[6] = "Mp08p01_3";
				if (Autorizacija.Autorizacija(par)) {
	               try {
                    if (yk > -1 ) {
			            par[6] = w_operater;
			            par[7] = jt.getValueAt(yk, 0).toString();
			            poruka.setText(Fun.Convert("Nije dozvoljeno brisanje poslovnih partnera!"));
		                poruka.setForeground(Color.red);
	                    } else {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj partnera za brisanje"));}
	               } catch (Exception ep) {ep.printStackTrace();}
	                } else
	        	{ Fun.Greska(f1); }
			}
		});
		//-----------------------------------------------------------------------------
		//-----------------------------lisener za stampu ----------------------
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
                String par[] = {"","","","","","","",};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp08p01_4";
				if (Autorizacija.Autorizacija(par)) {
	               try {
		               	Mp08p01_4.main(par);
		                poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert(" "));
	               } catch (Exception ep) {ep.printStackTrace();}
				} else
					{ Fun.Greska(f1); }
			}
		});
		//-----------------------------------------------------------------------
		//-----------------------------lisener za stampu sa filterom-------------
		JB_stampaFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
                String par[] = {"","","","","","","",};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp08p01_41";
				if (Autorizacija.Autorizacija(par)) {
	               try {
		               	par[6] = w_operater;
		               	Mp08p01_41.main(par);
		                poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert(" "));
	               } catch (Exception ep) {ep.printStackTrace();}
				} else
					{ Fun.Greska(f1); }
			}
		});
		//-----------------------------------------------------------------------
		//-----------------------------lisener za traziti--------------------
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
                String par[] = {"","","","","","","",};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp08p01_6";
				if (Autorizacija.Autorizacija(par)) {
		               try {
				               	Mp08p01_6.main(par);
				                poruka.setForeground(Color.red);
				                poruka.setText(Fun.Convert(" "));
		               } catch (Exception ep) {ep.printStackTrace();}
				} else
					{ Fun.Greska(f1); }
			}
		});
		//-----------------------------------------------------------------------
		//-----------------------------listener za osvjezavanje liste--------------
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				sql_order = " order by 1";
				String par[] = {"","","","","","","",};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = w_operater;

				Vector pom = getFileStats();
				_model.setDataVector(pom, vnames);
				jt.setModel(_model);

				  // Columns 14 and 15 are not resized here and keep their default widths.
				  jt.getColumnModel().getColumn(  0).setPreferredWidth(60);       //sifra
				  jt.getColumnModel().getColumn(  1).setPreferredWidth(250);      //naziv partnera1
				  jt.getColumnModel().getColumn(  2).setPreferredWidth(250);      //naziv partnera2
				  jt.getColumnModel().getColumn(  3).setPreferredWidth(250);      //ulica
				  jt.getColumnModel().getColumn(  4).setPreferredWidth(60);       //mjesto
				  jt.getColumnModel().getColumn(  4).setPreferredWidth(250);      //mjesto
				  jt.getColumnModel().getColumn(  5).setPreferredWidth(250);      //naziv mjesta
				  jt.getColumnModel().getColumn(  6).setPreferredWidth(250);      //ziro racun
				  jt.getColumnModel().getColumn(  7).setPreferredWidth(250);      //kontakt
				  jt.getColumnModel().getColumn(  8).setPreferredWidth(250);      //telefon
				  jt.getColumnModel().getColumn(  9).setPreferredWidth(250);      //fax
				  jt.getColumnModel().getColumn( 10).setPreferredWidth(250);      //napomena
				  jt.getColumnModel().getColumn( 11).setPreferredWidth(250);      //e-mail
				  jt.getColumnModel().getColumn( 12).setPreferredWidth(100);      //URL
				  jt.getColumnModel().getColumn( 13).setPreferredWidth(60);       //oib

          DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
          renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

					TableColumn namecol = jt.getColumnModel().getColumn(0);
		            namecol.setCellRenderer(renderer_right);

				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(""));
			}});
		//-----------------------------------------------------------------------
		//-----------------------------listener za osvjezavanje liste--------------
		JB_refres1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				// Same reload as the sort-by-code button, except that it orders by nazpart1.
				sql_order = " order by 2";
				String par[] = {"","","","","","","",};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = w_operater;

				Vector pom = getFileStats();
				_model.setDataVector(pom, vnames);
				jt.setModel(_model);

				  jt.getColumnModel().getColumn(  0).setPreferredWidth(60);       //sifra
				  jt.getColumnModel().getColumn(  1).setPreferredWidth(250);      //naziv partnera1
				  jt.getColumnModel().getColumn(  2).setPreferredWidth(250);      //naziv partnera2
				  jt.getColumnModel().getColumn(  3).setPreferredWidth(250);      //ulica
				  jt.getColumnModel().getColumn(  4).setPreferredWidth(60);       //mjesto
				  jt.getColumnModel().getColumn(  4).setPreferredWidth(250);      //mjesto
				  jt.getColumnModel().getColumn(  5).setPreferredWidth(250);      //naziv mjesta
				  jt.getColumnModel().getColumn(  6).setPreferredWidth(250);      //ziro racun
				  jt.getColumnModel().getColumn(  7).setPreferredWidth(250);      //kontakt
				  jt.getColumnModel().getColumn(  8).setPreferredWidth(250);      //telefon
				  jt.getColumnModel().getColumn(  9).setPreferredWidth(250);      //fax
				  jt.getColumnModel().getColumn( 10).setPreferredWidth(250);      //napomena
				  jt.getColumnModel().getColumn( 11).setPreferredWidth(250);      //e-mail
				  jt.getColumnModel().getColumn( 12).setPreferredWidth(100);      //URL
				  jt.getColumnModel().getColumn( 13).setPreferredWidth(60);       //oib

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

					TableColumn namecol = jt.getColumnModel().getColumn(0);
		            namecol.setCellRenderer(renderer_right);

				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(""));
			}});
		//-----------------------------------------------------------------------

		//-----------------------------listener za sljedecu stranicu--------------------
		JB_nazad.addActionListener(new ActionListener() {
			// Moves to the next page, using the last row shown as a >= lower bound, so that row
			// reappears at the top of the new page. Name order uses w_c_zadnji; code order uses
			// the code in row 199, the 200th row.
			public void actionPerformed(ActionEvent evt) {
               try {
		            if (sql_order.compareTo(" order by 2") == 0)
		            {
					// Single quotes are doubled to keep the SQL literal intact; for example,
					// O'Neil becomes 'O''Neil'.
					sql_where = " and t1.nazpart1 >= '"+w_c_zadnji.trim().replace("'", "''") + "' ";
		            }else{
		               // When fewer than 200 rows are shown, getValueAt(199, 0) throws. The catch
		               // prints the exception and the list stays as it is.
		               sql_where = " and t1.sifpart >= "+jt.getValueAt(199,0).toString().trim() + " ";
		            };
		            // Clearing sql_where_tel drops the directory condition from the next load.
		            sql_where_tel = "";
		            pomrefresh();

               } catch (Exception e) {e.printStackTrace();}
					}});
		//-----------------------------------------------------------------------
		//-----------------------------listener za redak na pocetak--------------------
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
               try {
					// A blank sql_where returns to the start of the current sort order. sql_order
					// and sql_filter are kept.
					sql_where = "  ";
		            pomrefresh();

               } catch (Exception e) {e.printStackTrace();}
					}});
		//-----------------------------------------------------------------------
		//-----------------------------listener za help
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Opens the PDF named after w_prghelp in helpDirectory through Fun.run.
				String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {Fun.run(ppp);
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		
		// listener za otvorene stavke
		wOtvSta.addActionListener(new ActionListener() {
			// Opens Vp03p01_OtvSta for the selected partner, reusing the "Mp08p01_2" authorization
			// code of the edit button.
			public void actionPerformed(ActionEvent e) {

				int yk = jt.getSelectedRow();
				String par[] = {"", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp08p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Vp03p01_OtvSta.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		//-----------------------------lisener za e-racun----------------------
		JB_e_racun.addActionListener(new ActionListener() {
			// Opens Do02p01 with the authorization code "Mp25p01", "900" in par[7] and the partner
			// code in both par[8] and par[9]. The two archive buttons below are identical apart
			// from the value in par[7]. Failed authorization shows a status message instead of
			// calling Fun.Greska.
			public void actionPerformed(ActionEvent evt) {
            	int yk = jt.getSelectedRow();
                String par[] = {"","","","","","","","","","","","","","","","","",};
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
                par[6] = "Mp25p01";
					if (Autorizacija.Autorizacija(par)) {
	               try {
                       if (yk > -1 ) {
		                   	par[6] = w_operater;
		                   	par[7] = "900";
				        	// convertColumnIndexToView(0) finds where model column 0 now sits, so
				        	// the code is still read correctly if the user has dragged columns
				        	// around.
				        	par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
				        	par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
		               	  	Do02p01.main(par);
		                    poruka.setForeground(Color.red); poruka.setText(Fun.Convert("pregledo dokumenttt "));
	                    } else
	                     {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));}
	               } catch (Exception ep) {ep.printStackTrace();}
				} else	
	                    { poruka.setForeground(Color.red);
		                  poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));}
			}}
		);

		//-----------------------------------------------------------------------------
		//-----------------------------lisener za arhivu----------------------
		JB_arhiva.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
            	int yk = jt.getSelectedRow();
                String par[] = {"","","","","","","","","","","","","","","","","",};
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
                par[6] = "Mp25p01";
					if (Autorizacija.Autorizacija(par)) {
	               try {
                       if (yk > -1 ) {
		                   	par[6] = w_operater;
		                   	// Same flow as the e-invoice button, differing only in the value put
		                   	// in par[7].
		                   	par[7] = "101";
				        	par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
				        	par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
		               	  	Do02p01.main(par);
		                    poruka.setForeground(Color.red); poruka.setText(Fun.Convert("pregledo dokumenttt "));
	                    } else
	                     {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));}
	               } catch (Exception ep) {ep.printStackTrace();}
				} else	
	                    { poruka.setForeground(Color.red);
		                  poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));}
			}}
		);
		//-----------------------------------------------------------------------------
		//-----------------------------lisener za arhivu poste----------------------
		JB_arhiva_mail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
            	int yk = jt.getSelectedRow();
                String par[] = {"","","","","","","","","","","","","","","","","",};
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
                par[6] = "Mp25p01";
					if (Autorizacija.Autorizacija(par)) {
	               try {
                       if (yk > -1 ) {
		                   	par[6] = w_operater;
		                   	// Same flow again, with "105" in par[7].
		                   	par[7] = "105";
				        	par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
				        	par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
		               	  	Do02p01.main(par);
		                    poruka.setForeground(Color.red); poruka.setText(Fun.Convert("pregledo dokumenttt "));
	                    } else
	                     {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));}
	               } catch (Exception ep) {ep.printStackTrace();}
				} else	
	                    { poruka.setForeground(Color.red);
		                  poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));}
			}}
		);
		//-----------------------------------------------------------------------------

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, which ignores the BorderLayout.CENTER constraint.
		// Components here and in p and p2 therefore simply line up from left to right.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_refres1, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);

		JPanel p2 = new JPanel();
		p2.add(JB_stampaFilter, BorderLayout.CENTER);
		p2.add(wOtvSta, BorderLayout.CENTER);
		p2.add(JB_arhiva, BorderLayout.CENTER);
		p2.add(JB_arhiva_mail, BorderLayout.CENTER);
		p2.add(JB_help, BorderLayout.CENTER);
		p2.add(JB_telefon, BorderLayout.CENTER);
		p2.add(JB_e_racun, BorderLayout.CENTER);
		
		// Stacks the two button rows, with p above p2.
		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);
		p3.add(p2, BorderLayout.SOUTH);

		Container contentPane = getContentPane();
		// jsp was already added at CENTER. Adding it again moves it to NORTH and leaves CENTER to
		// the status panel p1.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p3, BorderLayout.SOUTH);

	}

	// cell editor for table cell
	public class Cell_1_Editor extends AbstractCellEditor implements
	TableCellEditor {

		/**
		 * Two formats are declared; only kune backs the editor field.
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");

		/**
		 * One editor component reused for every edited cell.
		 */
		JComponent component = new JFormattedTextField(kune);

	    /**
	     * Returns the shared field without loading value into it, so an edit starts from whatever
	     * text the field last held.
	     */
	    public Component getTableCellEditorComponent(
			JTable table,
			Object value,
			boolean isSelected,
			int rowIndex,
			int vColIndex)
	    {
			return component;
		}

		// this is called when cell is finished editing...
		public Object getCellEditorValue()
		{

			// Reads the typed text and parses it with MyDouble.parseDouble into the value handed
			// back to the table.
			String ppp = ((JTextField)component).getText();
			Double ppd = new Double( MyDouble.parseDouble(ppp));

        	// Finishing an edit also opens Mp08p01_7 for the selected partner, under the same
        	// authorization code as the edit button.
        	int yk = jt.getSelectedRow();
		    String par[] = {"","","","","","","","",};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp08p01_2";
			if (Autorizacija.Autorizacija(par)) {
	           try {
                if (yk > -1 ) {
	                par[6] = w_operater;
	                par[7] = jt.getValueAt(yk, 0).toString();
	               	Mp08p01_7.main(par);
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert(""));
                } else {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));}
	           } catch (Exception ep) {ep.printStackTrace();}
			} else	{ Fun.Greska(f1); }


			 // The parsed number is returned whether or not authorization succeeded.
			 return ppd;
		}


		public boolean stopCellEditing() {
			return super.stopCellEditing();
		}
	}
	// date cell render
	class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;

		DateFormat formatter;

		public DateRenderer()
		{
	    	// Day, month and four-digit year joined by dots, with no time part.
	    	formatter = new SimpleDateFormat ( "dd.MM.yyyy" );    // bez minuta i sekundi
		}

		public void setValue(Object value)
		{
			// Falls back to the locale's default date format if no formatter is set.
			if (formatter==null) {

				formatter = DateFormat.getDateInstance();

				this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);                 // desno

			}

			// null prints as an empty cell. Any other value goes to formatter.format, which
			// accepts a Date or a Number.
			setText( ( value == null ) ? "" : formatter.format(value));


			this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);                 // desno
		}
	}

 // color cell render
	class ColorCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public ColorCellRenderer()
		{
		super();
		}

		/**
		 * Colors every cell of a row from that row's status column, so one renderer per column
		 * still produces whole-row tints.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{

			Component pt = super.getTableCellRendererComponent(table, value,
			isSelected, hasFocus, row, column);

			// Reads model column 15 through its current view position. Values from Status_partnera
			// are at least 8 characters long, so substring(0, 3) has enough text to read.
			String status = (String)table.getValueAt(row, table.convertColumnIndexToView(15));

			status = status.trim();

			int koja_boja = 0;

			// The codes 001 (blocked) and 099 (inactive) from Status_partnera get the pink
			// background; "000 - ok" stays white.
			if (status.substring(0, 3).compareTo("001") == 0) koja_boja = 1;
			if (status.substring(0, 3).compareTo("099") == 0) koja_boja = 1;

			// Resets the background to white on each call, because the same component paints many
			// cells and would otherwise keep the previous cell's color.
			super.setBackground(new Color(255,255,255));

			if( koja_boja == 1 )
				{
					super.setBackground(new Color(240,224,224));
				}

			// Selection overrides the status tint with light green.
			if(isSelected) {
				super.setBackground(new Color( 221, 255, 242 ));
			}

			return pt;

			}
		}

	// color decimal render
	class ColorDecimalRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;

		/**
		 * Convenience constructor that builds the DecimalFormat from a pattern string.
		 */
		ColorDecimalRenderer( String pattern ) {

			this( new DecimalFormat( pattern ));
		}

		ColorDecimalRenderer( DecimalFormat formatter ) {

			super();
			this.formatter = formatter;
			this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);               // desno
		}

		/**
		 * Double values go through the format. null prints as empty, and anything else, including
		 * String cells, prints through toString.
		 */
		public void setValue( Object value ) {

			if( value == null ) {
				setText( "" );
			} else if ( value instanceof Double ) {

				setText(formatter.format (((Double)value).doubleValue() ));
			} else {

				setText( value.toString());
			}
		}

	}

     //-------------------------------------------------------------ucitavanje partnera
     public static  Vector getFileStats() {
       // Comma list of partner codes found in tpartner_tel. It is turned into an OR clause so
       // those partners are added to the result.
       String where_imenik = "";
       // Reset on each load so that stale directory hits cannot mark rows.
       partneri_u_imeniku = "";
       try
       {

			// Phone search: provjeri_imenik returns the codes whose directory entries contain the
			// searched digits.
			if (sql_where_telefon.trim().compareTo("") != 0)
       	    {
       	      //broj se nalazi u imeniku
       	      where_imenik = provjeri_imenik();

       	      if (where_imenik.trim().compareTo("") != 0) {
       	    	  partneri_u_imeniku = ",,," + where_imenik.trim() + ",";
       	    	  // AND binds tighter than OR, so this clause adds the directory partners on top
       	    	  // of whatever sql_where and sql_filter allow. For example: " or ( t1.poduzece =
       	    	  // 1 AND sifpart in ( 12,34) )".
       	    	  where_imenik = " or  (   t1.poduzece = " + w_poduzece + " AND  sifpart in ( " + where_imenik + ")  )";
       	    	  }
       	    }
			else {
				// Without a phone search, a sql_where_tel condition selects directory partners
				// through provjeri_imenik_ostalo instead. Both paths then build the same OR clause
				// and marker list.
				if (sql_where_tel.trim().compareTo("") != 0) where_imenik = provjeri_imenik_ostalo();

				if (where_imenik.trim().compareTo("") != 0) {
					partneri_u_imeniku = ",,," + where_imenik.trim() + ",";
					where_imenik = " or  (   t1.poduzece = " + w_poduzece + " AND  sifpart in ( " + where_imenik + ")  )";
				}

			}
			
           // tel_filter joins phone, fax, note, URL, e-mail and contact with '00' between them,
           // for the digit search. brdoc counts archived documents with sifdok 101 for the current
           // unit and year. brtel counts the partner's directory rows.
           String sql  = "select t1.sifpart  "+
                             ",t1.nazpart1 "+
                             ",t1.nazpart2 "+
                             ",t1.ulpart   "+
                             ",t1.sifmje   "+
                             ",t2.nazmje   "+
                             ",t1.zirorac  "+
                             ",t1.kontakt  "+
                             ",t1.telefon  "+
                             ",t1.fax      "+
                             ",t1.napomena "+
                             ",t1.email    "+
                             ",t1.url      "+
                             ",t1.pdvbroj  "+
                             ",t1.tipira   "+
                             ",t1.tippart  "+
                             ",t1.oib  "+
                             ", trim(t1.telefon) ||'00' || trim(t1.fax)||'00' || trim(t1.napomena)||'00'|| trim(t1.url)||'00' || trim(t1.email)||'00' || (trim(t1.kontakt) ) as tel_filter "+
							 ",  ( select count(*) from tdocarh t4 "+
							 "   where t4.poduzece=t1.poduzece " +
							 "    and t4.oj =  " + w_trgovina+ "    and t4.godina = " + w_godina+ "    and t4.sifdok = 101 "+
							 "    and t4.brdok = t1.sifpart  ) as brdoc ,"+
							 "  ( select count(*) from tpartner_tel t5  "+
							 "    where t5.poduzece=t1.poduzece "+
							 "    and t5.sifpart = t1.sifpart  ) as brtel, "+
							 "  t2.nazmje "+
                             " from tpartner t1 "+
									"     left join tmjesto t2 on t1.sifmje   = t2.sifmje  "+
                             "where t1.poduzece = "+w_poduzece+" "+
                             sql_where+
                             sql_filter+
                              where_imenik +
                             sql_order;
           // The 200-row cap applies only without a phone search, because that search filters in
           // Java and must see every row.
           if (sql_where_telefon.trim().compareTo("") == 0 ) {
        	   sql = sql + " limit 200 ";
           }
            Fun.MyDebug(sql);
           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           // -------------------------------------------
           wbrojac = 200;
           Vector results = new Vector();
           Vector red = null;
           // -------------------------------------------
           int i = 0;
           
   		   if (sql_where_telefon.trim().compareTo("") == 0 ) {

           for(i=0; i<wbrojac && rs.next();i++) {
        	// brtel > 0 marks partners that have directory entries.
        	int pozicija = Fun.myGetInt(rs, "brtel");
        	Imenik_oznaka = "";
        	if (pozicija > 0) {
        		Imenik_oznaka = "T";
            	Fun.MyDebug("aaaaaaaa" + partneri_u_imeniku + "--" +rs.getString("sifpart"));
        	}

           // Records the first and last code and name of the page. nazpart1 is stored undecorated
           // so that name paging compares against the real value.
           if (i == 0) { w_prvi  = rs.getString("sifpart"); w_c_prvi  = rs.getString("nazpart1");}
           w_zadnji    = rs.getString("sifpart");
           w_c_zadnji  = rs.getString("nazpart1");
           red = new Vector();
           red.add(rs.getString("sifpart"));
           
           // Name prefix: documents plus directory entries give "T#-Alfa", documents only give "#-
           // Alfa", directory only gives "T- Alfa", and neither gives just "Alfa".
           int ppp = Fun.myGetInt(rs, "brdoc");
           if(ppp> 0)
           {
        	   if (Imenik_oznaka.trim().length() > 0 )
        	   {
        		   red.add(Imenik_oznaka.trim()+ "#-" + rs.getString("nazpart1"));
        	   }
        	   else
        	   {
        		   red.add("#- " + rs.getString("nazpart1"));
        	   }
           }
           else
           {
        	   if (Imenik_oznaka.trim().length() > 0 )
        	   {
              		red.add(Imenik_oznaka.trim()+ "- "+ rs.getString("nazpart1"));
              	}
              	else
              	{
           	        red.add(rs.getString("nazpart1"));
              	}
          }
        	   // Remaining columns follow the header order. pdvbroj is selected but not shown.
        	   red.add(rs.getString("nazpart2"));
        	   red.add(rs.getString("ulpart"));
        	   red.add(rs.getString("sifmje"));
		       red.add(rs.getString("nazmje"));
        	   red.add(rs.getString("zirorac"));
        	   red.add(rs.getString("kontakt"));
        	   red.add(rs.getString("telefon"));
        	   red.add(rs.getString("fax"));
        	   red.add(rs.getString("napomena"));
        	   red.add(rs.getString("email"));
        	   red.add(rs.getString("url"));
        	   red.add(rs.getString("oib"));
        	   red.add(rs.getString("tipira"));
			   // The status text goes into column 15, where ColorCellRenderer reads it.
			   red.add(Status_partnera(rs));
			   results.add(red);
           }
   		   } else {
   			   
               // Phone-search path: every row is fetched and kept only if telefon_postoji accepts
               // it. telefon_postoji also sets Imenik_oznaka for directory matches.
               while(rs.next()) {

                  if (telefon_postoji(Fun.myGetString(rs, "tel_filter"), rs.getString("sifpart"))) {

                   if (i == 0) { w_prvi  = rs.getString("sifpart"); w_c_prvi  = rs.getString("nazpart1");}
                   w_zadnji    = rs.getString("sifpart");
                   w_c_zadnji  = rs.getString("nazpart1");
                   red = new Vector();
                   red.add(rs.getString("sifpart"));
                   int ppp = Fun.myGetInt(rs, "brdoc");
                   if(ppp> 0)
                   {
                	   // Here a directory match shows "*  " whether or not documents exist; "#  "
                	   // marks rows with documents only.
                	   if (Imenik_oznaka.trim().length() > 0 )
                	      {
                		      red.add("*  " + rs.getString("nazpart1"));
                	      }
                	      else
                	      {
                	       red.add("#  " + rs.getString("nazpart1"));
                	      }
                   }
                   else
                   {
                	   if (Imenik_oznaka.trim().length() > 0 )
                	      {
                		      red.add("*  " + rs.getString("nazpart1"));
                	      }
                	      else
                	      {
                        red.add(rs.getString("nazpart1"));
                	      }
                  }
                	   red.add(rs.getString("nazpart2"));
                	   red.add(rs.getString("ulpart"));
                	   red.add(rs.getString("sifmje"));
            		   red.add(rs.getString("nazmje"));
                	   red.add(rs.getString("zirorac"));
                	   red.add(rs.getString("kontakt"));
                	   red.add(rs.getString("telefon"));
                	   red.add(rs.getString("fax"));
                	   red.add(rs.getString("napomena"));
                	   red.add(rs.getString("email"));
                	   red.add(rs.getString("url"));
                	   red.add(rs.getString("oib"));
                	   red.add(rs.getString("tipira"));
        			   red.add(Status_partnera(rs));
                	   results.add(red);
                  }

               }}
   		   
           // Statement and result set are closed only on success. Any exception jumps to the
           // catch, which prints it and returns null.
           rs.close();
           stmt_read.close();
           return results;
       } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return null;
       }
   }

     /**
      * Builds the status text from a row. A napomena starting with "BL" gives "001 - BLOKIRAN";
      * tippart 99 gives "099 - NEAKTIVAN" and is checked second, so it wins when both hold;
      * otherwise the text is "000 - ok". Any exception, such as a null tippart, leaves the value
      * reached so far.
      */
     public static String  Status_partnera(ResultSet rs)
     {
      String s_status = "000 - ok";
      try {
           if (Fun.myGetString(rs, "napomena").startsWith("BL"))
           {
        	   s_status = "001 - BLOKIRAN";
           }
           if (rs.getString("tippart").trim().compareTo("99") == 0)
           {
        	   s_status = "099 - NEAKTIVAN";
           }
      } catch (Exception e) {}
      return s_status;
     }

     // -------------------------------------------------------------
     public static void pomrefresh() {

          String par[] = {"","","","","","","",};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = w_operater;

	 		// Reloads with the current sql_where, sql_filter and sql_order, then sets column
	 		// widths and renderers again, because setModel recreates the columns.
	 		Vector pom = getFileStats();
	 		_model.setDataVector(pom, vnames);
	 		jt.setModel(_model);

			  jt.getColumnModel().getColumn(  0).setPreferredWidth(60);       //sifra
			  jt.getColumnModel().getColumn(  1).setPreferredWidth(250);      //naziv partnera1
			  jt.getColumnModel().getColumn(  2).setPreferredWidth(250);      //naziv partnera2
			  jt.getColumnModel().getColumn(  3).setPreferredWidth(250);      //ulica
			  jt.getColumnModel().getColumn(  4).setPreferredWidth(60);       //mjesto
			  jt.getColumnModel().getColumn(  4).setPreferredWidth(250);      //mjesto
			  jt.getColumnModel().getColumn(  5).setPreferredWidth(250);      //naziv mjesta
			  jt.getColumnModel().getColumn(  6).setPreferredWidth(250);      //ziro racun
			  jt.getColumnModel().getColumn(  7).setPreferredWidth(250);      //kontakt
			  jt.getColumnModel().getColumn(  8).setPreferredWidth(250);      //telefon
			  jt.getColumnModel().getColumn(  9).setPreferredWidth(250);      //fax
			  jt.getColumnModel().getColumn( 10).setPreferredWidth(250);      //napomena
			  jt.getColumnModel().getColumn( 11).setPreferredWidth(250);      //e-mail
			  jt.getColumnModel().getColumn( 12).setPreferredWidth(100);      //URL
			  jt.getColumnModel().getColumn( 13).setPreferredWidth(60);       //oib
			  jt.getColumnModel().getColumn( 14).setPreferredWidth(60);       //tip ira
			  jt.getColumnModel().getColumn( 15).setPreferredWidth(250);      //status

DecimalFormat kune = new DecimalFormat ( "##,###,##0.00" );

// The renderers are inner classes and this method is static, so they are created through frame,
// which the constructor set.
ColorDecimalRenderer decimal_right = frame.new ColorDecimalRenderer(kune);
decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

ColorCellRenderer renderer_right = frame.new ColorCellRenderer();
renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

ColorCellRenderer renderer_center = frame.new ColorCellRenderer();
renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

ColorCellRenderer renderer_left = frame.new ColorCellRenderer();
renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

// Same renderer layout as the constructor, which restores the row tint that the sort buttons leave
// out.
TableColumn namecol0 = jt.getColumnModel().getColumn(0);
namecol0.setCellRenderer(renderer_right);

TableColumn namecol1 = jt.getColumnModel().getColumn( 1);
namecol1.setCellRenderer(renderer_left);

TableColumn namecol2 = jt.getColumnModel().getColumn( 2);
namecol2.setCellRenderer(renderer_left);

TableColumn namecol3 = jt.getColumnModel().getColumn( 3);
namecol3.setCellRenderer(renderer_left);

TableColumn namecol4 = jt.getColumnModel().getColumn( 4);
namecol4.setCellRenderer(renderer_left);

TableColumn namecol5 = jt.getColumnModel().getColumn( 5);
namecol5.setCellRenderer(renderer_left);

TableColumn namecol6 = jt.getColumnModel().getColumn( 6);
namecol6.setCellRenderer(renderer_left);

TableColumn namecol7 = jt.getColumnModel().getColumn( 7);
namecol7.setCellRenderer(renderer_left);

TableColumn namecol8 = jt.getColumnModel().getColumn( 8);
namecol8.setCellRenderer(renderer_left);

TableColumn namecol9 = jt.getColumnModel().getColumn( 9);
namecol9.setCellRenderer(renderer_left);

TableColumn namecol10 = jt.getColumnModel().getColumn( 10);
namecol10.setCellRenderer(renderer_left);

TableColumn namecol11 = jt.getColumnModel().getColumn( 11);
namecol11.setCellRenderer(renderer_left);

TableColumn namecol12 = jt.getColumnModel().getColumn( 12);
namecol12.setCellRenderer(renderer_left);

TableColumn namecol13 = jt.getColumnModel().getColumn( 13);
namecol13.setCellRenderer(renderer_left);

TableColumn namecol14 = jt.getColumnModel().getColumn( 14);
namecol14.setCellRenderer(renderer_left);

TableColumn namecol15 = jt.getColumnModel().getColumn( 15);
namecol15.setCellRenderer(renderer_left);

		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(""));
     }
     //--------------------------------------------------------------


     public static boolean  telefon_postoji(String s_telefon, String partner)
     {
    	 // Decides whether a partner row passes the phone search. It keeps only the digits of
    	 // tel_filter, prefixes "00" and requires the searched digits at a position above 0.
    	 // Otherwise the row still passes if its code is in partneri_u_imeniku, in which case
    	 // Imenik_oznaka is set to "T".
    	 String telefon_brojevi = "";
    	 Imenik_oznaka = "";
    	 int i = 0;
    	 // Each character is tried with Integer.parseInt; non-digits throw and are skipped. For
    	 // example, "01/234-567" becomes "01234567".
    	 for (i=0; i<s_telefon.length(); i++)
    	 {
    		 String  temp_slovo = s_telefon.substring(i, i + 1);
    		 try {
                   telefon_brojevi = telefon_brojevi + Integer.parseInt(temp_slovo);
    		     } catch (Exception e) { }
    	 }

    	 telefon_brojevi = "00" + telefon_brojevi;

    	 // An empty search string is found at position 0 and never passes here. Example: searching
    	 // "234567" in "0001234567" gives 4, so the row matches.
    	 int pozicija = telefon_brojevi.indexOf(sql_where_telefon);
    	 if (pozicija > 0 )
    	 {
    		return true;
    	 }
    	 else
    	 {
    		if (partner.trim().compareTo("99020") == 0) Fun.MyDebug("uuuuuuuuuuuu");
    		// The leading ",,," keeps even the first listed code at a position above 0; for
    		// example, ",12," is found at 2 in ",,,12,34,".
    		pozicija = partneri_u_imeniku.indexOf("," + partner.trim() + ",");
    		if (pozicija > 0 )
            {
       		Imenik_oznaka = "T";
       		Fun.MyDebug("aaaaaaaa" + partneri_u_imeniku + "--" + partner);
       		return true;
    		 }
    	 }
    	 return false;
     }

     /**
      * Same digit test as telefon_postoji, without the directory fallback or the marker. It is
      * used for directory rows.
      */
     public static boolean  telefon_postoji_1(String s_telefon)
     {
    	 String telefon_brojevi = "";
    	 int i = 0;
    	 for (i=0; i<s_telefon.length(); i++)
    	 {
    		 String  temp_slovo = s_telefon.substring(i, i + 1);
    		 try {
                   telefon_brojevi = telefon_brojevi + Integer.parseInt(temp_slovo);
    		     } catch (Exception e) { }
    	 }

    	 telefon_brojevi = "00" + telefon_brojevi;

    	 int pozicija = telefon_brojevi.indexOf(sql_where_telefon);
    	 if (pozicija > 0 )
    	 {
    		return true;
    	 }
    	 return false;
     }


     /**
      * Scans every directory row of the company and joins contact, phone, note and e-mail into
      * tel_filter. It returns a comma list of the sifpart values whose digits contain the search,
      * such as "12,34". A partner with several matching rows appears more than once, which IN
      * tolerates. Errors are printed and the list built so far is returned.
      */
     private static String provjeri_imenik() {
    	 String result = "";
         try
         {
        	 String sql = "select t1.poduzece " +
        	 	 	 	             ",t1.sifpart  " +
        			            ",t1.redbr    " +
	                        ",t1.kontakt  " +
                            ",t1.telefon  " +
                            ",t1.napomena " +
                            ", (trim(t1.kontakt)||'00' || trim(t1.telefon)||'00' || trim(t1.napomena)||'00' || trim(t1.email) ) as tel_filter " +
        	                ",t1.email      from tpartner_tel t1  where  t1.poduzece = " +  w_poduzece;
        	 Fun.MyDebug(">>>>" + sql);
        	 Statement stmt_read = con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);
             while(rs.next()) {
            	 if (telefon_postoji_1( Fun.myGetString(rs, "tel_filter")) )
                 {

            		 // A comma goes only between entries, so the list never starts with one.
            		 if (result.trim().compareTo("") == 0)
            		 {result = result + Fun.myGetString(rs, "sifpart");}
            		 else
            		 {result = result + "," + Fun.myGetString(rs, "sifpart");}
                 }
             }
             rs.close();
             stmt_read.close();
          } catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
         }
         Fun.MyDebug("==" + result);
         return result;
     }
  
     /**
      * Returns, as a comma list, the distinct sifpart values from directory rows that match
      * sql_where_tel, which is appended as raw SQL. The list is empty when nothing matches or the
      * query fails.
      */
     private static String provjeri_imenik_ostalo() {
    	 String result = "";
         try
         {
        	 String sql = "select distinct t1.sifpart  " +
         			        " from tpartner_tel t1  where  t1.poduzece = " +  w_poduzece  + sql_where_tel;
        	 Fun.MyDebug(">>ooo>>" + sql);
        	 Statement stmt_read = con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);
             while(rs.next()) {
            	 
            		 if (result.trim().compareTo("") == 0)
            		 {result = result + Fun.myGetString(rs, "sifpart");}
            		 else
            		 {result = result + "," + Fun.myGetString(rs, "sifpart");}
                 
             }
             rs.close();
             stmt_read.close();
          } catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
         }
         Fun.MyDebug("=o=" + result);
         return result;
     }
    // ======================================================================================

	public static void main(String args[]) {
        
		// args[0]..args[6] are required. args[7] is optional and falls back to 0 when it is
		// missing or not a number.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status =   args[5];
		w_operater = args[6];
		w_direkatan_pristup = 0;

		try { w_direkatan_pristup = Integer.parseInt(args[7]); } catch (Exception ep) { w_direkatan_pristup = 0; }
        
        try
        {
            // A failed IniXml load is printed and startup continues; each get below is given "N/A"
            // as its fallback.
            try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

            helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

            dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl             = IniXml.opcije.get("dbUrl","N/A");
            dbUser            = IniXml.opcije.get("dbUser","N/A");
            dbPassword        = IniXml.opcije.get("dbPassword","N/A");


            try {
                String databaseDriverName = dbDriver;
                // Loads the driver class by name, then connects. On failure con stays null and the
                // frame still opens, so getFileStats returns null.
                Class.forName (databaseDriverName).newInstance ();
                con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
                } catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
            }

            Mp08p01 tf = new Mp08p01();
            // Empty listener; closing behavior comes from the listener the constructor registers.
            tf.addWindowListener(new WindowAdapter() {
                                      public void windowClosing(WindowEvent e) {
                                      }});
			Fun.MyDebug("direktan pristup="+w_direkatan_pristup);
            tf.setVisible(true);

			// In direct-access mode 99, the search screen opens right after the frame appears.
			if (w_direkatan_pristup == 99)
			{
				Fun.MyDebug("do klik");
				tf.JB_trazi.doClick();
			}
           } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main");}

	}

}
