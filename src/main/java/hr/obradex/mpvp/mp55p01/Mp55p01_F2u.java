/*
 * Collects numeric group codes in a 10x10 editable grid and, for each ticked store checkbox, runs
 * an order-creation job restricted to those codes. The constructor reads settings through IniXml,
 * opens a JDBC connection, and builds the checkboxes, table and buttons. It places them with
 * XmFormLayout constraint strings keyed by the names passed to add. On OK, citaj_robne_grupe turns
 * every positive cell into a " and sifrogr in ( ... ) " fragment, which goes with the caller's
 * parameters to Mp55p01_F2ou.pretvorba once per ticked store code. main and main_1 build, size,
 * center and show the window and close its connections when it closes.
 */
package hr.obradex.mpvp.mp55p01;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Mp55p01_F2u extends MyJFrame implements ActionListener {

	// parametri za help - 1
	public String w_prghelp = "Mp55p01_F2";
	/**
	 * Folder that the help button prefixes to w_prghelp plus ".pdf" before handing the path to
	 * Fun.run.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	// parametri za connect na bazu - 2
	public String dbDriver = "";
	/**
	 * Connection settings, filled from IniXml in the constructor and again in main_1, with "N/A"
	 * passed as the default for each key.
	 */
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor; if loading the driver or connecting throws, the exception is only
	 * printed and con stays null while the window is still built.
	 */
	public Connection con;

	// object za frame - 3
	public Mp55p01_F2u frame;

	// parametri sa pozivnog programa - 5
	public String p_poduzece = "0";
	/**
	 * These caller values come from args[0] to args[6] in field order; the OK handler copies the
	 * first six into par[0] to par[5] and p_operater into par[6].
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// parametri - 8
	public String w_filter = "";
	public String werrmsg = "";
	/**
	 * The constructor replaces this label with a wider red, centered one inside panel por, and
	 * that is the label the OK handler writes to.
	 */
	protected JLabel poruka = new JLabel(" ");
	public String username = "";
	public String robgrup_filter = "";

	// moji elementi - 10
	static JTable jtz;
	/**
	 * Static, so all instances share one reference: citaj_robne_grupe and brisi_grupe work on
	 * whichever table the most recent constructor call created.
	 */
	String titlesz[] = new String[10];

	/**
	 * One checkbox per store code; the OK handler tests b_501, b_503, b_505, b_506 and b_507 in
	 * that order.
	 */
	public JCheckBox b_500;
	public JCheckBox b_501;
	public JCheckBox b_503;
	public JCheckBox b_505;
	public JCheckBox b_506;
	public JCheckBox b_507;

	// konstruktor
	public Mp55p01_F2u(String[] args, final Mp55p01 w_this)	 {

		super.setTitle("Kreiranje naruđba po trgovinama ( F2 ULJE )!!! ");
		// main_1 later replaces frame with a second instance that it creates and shows.
		frame = this;

		// varijable SA PARAMETRA !!!
		p_poduzece = args[0];
		// args must hold at least seven entries, otherwise an ArrayIndexOutOfBoundsException stops
		// construction here.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		username = System.getProperty("user.name");

		// za konfiguraciju
		try {
			// A failure to load the configuration is only printed; the lookups below still run and
			// return their "N/A" default for keys that are absent.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// priprema za datbase
		try {

			String databaseDriverName = dbDriver;
			// Loads the driver class by name so DriverManager can find it when getConnection is
			// called with dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

				new DecimalFormat("##");
		DecimalFormat kune = new DecimalFormat("###0.00");

		// trenutni datum uvećan za -5
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -5);

		b_500 = new JCheckBox();
		b_500.setSelected(false);
		JLabel l_500 = new JLabel(Fun.Convert("500 - AUTOCENTAR I POREČ "));

		b_500.setToolTipText(Fun.Convert("Da li da štampati barkod na naljepnicu"));
		// The other rows' constraint strings anchor to l_500 and b_500, so these two are still
		// added to the panel even though they are hidden.
		b_500.setVisible(false);
		l_500.setVisible(false);

		b_501 = new JCheckBox();
		b_501.setSelected(false);
		JLabel l_501 = new JLabel(Fun.Convert("501 - AUTOCENTAR I ZAGREB"));

		b_501.setToolTipText(Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));

		b_503 = new JCheckBox();
		b_503.setSelected(false);
		JLabel l_503 = new JLabel(Fun.Convert("503 - AUTOCENTAR III PULA"));

		b_503.setToolTipText(Fun.Convert("Da li da štampati dobavljača na naljepnicu"));

		b_505 = new JCheckBox();
		b_505.setSelected(false);
		JLabel l_505 = new JLabel(Fun.Convert("505 - AUTOCENTAR V VIŠKOVO "));

		b_505.setToolTipText(Fun.Convert("Da li da štampati naljepnicu za sniženje"));

		b_506 = new JCheckBox();
		b_506.setSelected(false);
		JLabel l_506 = new JLabel(Fun.Convert("506 - AUTOCENTAR VI UMAG"));

		b_506.setToolTipText(Fun.Convert("Da li da štampati naljepnicu za sniženje"));

		b_507 = new JCheckBox();
		b_507.setSelected(false);
		JLabel l_507 = new JLabel(Fun.Convert("507 - AUTOCENTAR VII LABIN"));

		b_507.setToolTipText(Fun.Convert("Da li da štampati naljepnicu za sniženje"));

		// CREATE PANEL

		JPanel textControlsPane = new JPanel();

		// All four buttons share the same size, offset and font numbers; only the color and the
		// normal and hover icons differ.
		buttonBlue wok = new buttonBlue("ok",
				"OK",
				"",
				"",
				"",
				 1,
				  100, 100, -10,3,FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,
				  new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),
				  new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),
				  20,10);
		wok.setMnemonic(KeyEvent.VK_P);

		JButton whelp = new buttonBlue("whelp",
				"Pomoć",
				"",
				"",
				"",
				 1,
				  100, 100, -10,3,FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,
					  new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
					  new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),
					  20,10);
		whelp.setMnemonic(KeyEvent.VK_H);

		JButton wizlaz = new buttonBlue("wizlaz",
				"izlaz",
				"",
				"",
				"",
				 1,
				  100, 100, -10,3,FunColor.C_desk_a_1.getRed(),FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,
			new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),
			new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),
					 20,10);
		whelp.setMnemonic(KeyEvent.VK_I);

		
		// The layout finds this button by the key "wbrisi" given to add below, not by the first
		// constructor argument.
		JButton wbrisi = new buttonBlue("wizlaz",
				"Briši",
				"grupe",
				"",
				"",
				 1,
				  100, 100, -10,3,FunColor.C_desk_a_1.getRed(),FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,
			new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/delete.gif")),
			new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/delete_over.gif")),
					 20,10);
		whelp.setMnemonic(KeyEvent.VK_I);

		titlesz[0] = "Artikal";
		titlesz[1] = "Naziv artikla";
		titlesz[2] = "Zaliha";
		titlesz[3] = "AC1";
		titlesz[4] = "AC3";
		titlesz[5] = "AC5";
		titlesz[6] = "AC6";
		titlesz[7] = "AC7";
		titlesz[8] = "AC7";
		titlesz[9] = "AC7";

		// initial table data
		Object statsz[][] = getFileStatsz();

		// Finally, lets initalise the table with the header row 'titles', and
		// the double array of data 'stats'
		jtz = new JTable(statsz, titlesz) {
			// all cells editable
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// Every cell, including those under the Artikal headers, is editable because every
				// cell is one group-code slot read by citaj_robne_grupe.
				return true;
			}
		};

		// Enter is bound to selectNextColumnCell in all three input maps, so it moves to the next
		// cell to the right whether focus is on the table, inside a cell editor, or elsewhere in
		// the window.
		jtz.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jtz.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		jtz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// With auto-resize off the 70-pixel preferred widths hold, giving 700 pixels of columns;
		// the 400-pixel-wide area from the constraints therefore scrolls horizontally.
		jtz.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtz.setColumnSelectionAllowed(false);
		jtz.setRowSelectionAllowed(false);

		// Finally, lets add the JTable to a JScrollPane
		JScrollPane jspz = new JScrollPane(jtz);

		// change header font size
		Font pomfontz = new Font("Dialog", Font.BOLD, 15);

		jtz.getTableHeader().setFont(pomfontz);
		jtz.setFont(pomfontz);
		// FORMATVOANJE HEADERA ZA vise redova u zaglavlju
		MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();
		// One shared MultiLineHeaderRenderer is set on every column so all headers use the same
		// multi-line header rendering.
		Enumeration enum1z = jtz.getColumnModel().getColumns();
		while (enum1z.hasMoreElements()) {
			((TableColumn) enum1z.nextElement()).setHeaderRenderer(h_rendererz);
		}

		// FORMATIRANJE POLJA U TABELI
		// desno poravnanje
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// srerdina
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// lijevo poravnanje
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Set column widths
		int sirina_stupaca = 70;

		// Ten columns at 70 pixels each; adding a column means adding a width, an editor and a
		// title here.
		jtz.getColumnModel().getColumn(0).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(1).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(8).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(9).setPreferredWidth(sirina_stupaca);

		TableColumn k0 = jtz.getColumnModel().getColumn(0);
		TableColumn k1 = jtz.getColumnModel().getColumn(1);
		TableColumn k2 = jtz.getColumnModel().getColumn(2);

		TableColumn k3 = jtz.getColumnModel().getColumn(3);
		TableColumn k4 = jtz.getColumnModel().getColumn(4);
		TableColumn k5 = jtz.getColumnModel().getColumn(5);

		TableColumn k6 = jtz.getColumnModel().getColumn(6);
		TableColumn k7 = jtz.getColumnModel().getColumn(7);
		TableColumn k8 = jtz.getColumnModel().getColumn(8);
		TableColumn k9 = jtz.getColumnModel().getColumn(9);

		// every column gets our numeric cell editor
		k0.setCellEditor(new Cell_2_Editor());
		// Each column gets a separate editor instance and therefore its own JFormattedTextField.
		k1.setCellEditor(new Cell_2_Editor());
		k2.setCellEditor(new Cell_2_Editor());

		k3.setCellEditor(new Cell_2_Editor());
		k4.setCellEditor(new Cell_2_Editor());
		k5.setCellEditor(new Cell_2_Editor());

		k6.setCellEditor(new Cell_2_Editor());
		k7.setCellEditor(new Cell_2_Editor());
		k8.setCellEditor(new Cell_2_Editor());
		k9.setCellEditor(new Cell_2_Editor());

		// podloga za zalihe
		JPanel p_zal = new JPanel();

		// The scroll pane is the only child of p_zal; the layout positions jspz directly under the
		// key "jtz".
		BoxLayout leftBox2 = new BoxLayout(p_zal, BoxLayout.X_AXIS);
		p_zal.setLayout(leftBox2);

		p_zal.add(jspz);

		// PORUKA

		poruka = new JLabel("                                                                                          ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixed 590 by 20 so the message line keeps its height when its text is cleared.
		por.setPreferredSize(new Dimension(590, 20));

		// ENDING of GUI

		// SETTING CONSTRAINTS
		String[] constraints = { "l_500.top=form.top+30",
				"l_500.left=form.left+40",
				"b_500.vcenter=l_500.vcenter",
				"b_500.left=l_500.right+28",

				"l_501.top=l_500.bottom+12",
				"l_501.left=l_500.left",
				"b_501.vcenter=l_501.vcenter",
				"b_501.left=b_500.left",

				"l_503.top=l_501.bottom+12",
				"l_503.left=l_500.left",
				"b_503.vcenter=l_503.vcenter",
				"b_503.left=b_500.left",

				"l_505.top=l_503.bottom+12",
				"l_505.left=l_500.left",
				"b_505.vcenter=l_505.vcenter",
				"b_505.left=b_500.left",

				"l_506.top=l_505.bottom+12",
				"l_506.left=l_500.left",
				"b_506.vcenter=l_506.vcenter",
				"b_506.left=b_500.left",

				"l_507.top=l_506.bottom+12",
				"l_507.left=l_500.left",
				"b_507.vcenter=l_507.vcenter",
				"b_507.left=b_500.left",

				"jtz.top=form.top+30",
				"jtz.left=b_500.right+40",
				"jtz.bottom=jtz.top+160",
				"jtz.right=jtz.left+400",

				"por.bottom=wizlaz.top-20",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wizlaz.left-4",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=form.hcenter-50",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",

				"wbrisi.bottom=whelp.bottom",
				"wbrisi.top=whelp.top",
				"wbrisi.left=whelp.right+4"
				 };

		// set layout manager
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		// Every constraint names a component by the key later passed to add, so a renamed key must
		// change in both places. The table sits 40 pixels right of the checkbox column, 160 high
		// and 400 wide. The buttons run left to right wok, wizlaz, whelp, wbrisi along the bottom,
		// with wizlaz starting 50 pixels left of the form's center.
		textControlsPane.setLayout(mfm);

		// Only a preferred size; main_1 sets the actual window to 770 by 400.
		textControlsPane.setPreferredSize(new Dimension(400, 300));

		// end of setting constraints !!!

		// elements - 100
		textControlsPane.add("l_500", l_500);
		textControlsPane.add("b_500", b_500);

		textControlsPane.add("l_501", l_501);
		textControlsPane.add("b_501", b_501);

		textControlsPane.add("l_503", l_503);
		textControlsPane.add("b_503", b_503);

		textControlsPane.add("l_505", l_505);
		textControlsPane.add("b_505", b_505);

		textControlsPane.add("l_506", l_506);
		textControlsPane.add("b_506", b_506);

		textControlsPane.add("l_507", l_507);
		textControlsPane.add("b_507", b_507);

		// The scroll pane, not the table, is registered as "jtz", so the jtz constraints size the
		// scrolling area.
		textControlsPane.add("jtz", jspz);

		textControlsPane.add("por", por);

		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);
		textControlsPane.add("wbrisi", wbrisi);

		getContentPane().add(textControlsPane);

		// akcijski listeneri - 102
		wok.addActionListener(new ActionListener() {
			// Runs all ticked store jobs one after another on the event thread, so the window does
			// not repaint until every pretvorba call returns.
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "",
								 "", "", "", "", "", "",
								 "", "", "", "", "", "",
								 "", "", "", "", "", "" };



				// par has 25 slots but only indexes 0 to 8 are filled: caller values in 0 to 6,
				// the store code in 7, the group filter in 8.
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Mp42p06_4_1";

				try {
					par[6] = p_operater;
					
					// Example: cells holding 117 and 118 with all others 0 give " and sifrogr in (
					// 117 , 118 ) ".
					par[8] = citaj_robne_grupe();
					
					// An empty filter means no cell holds a positive number; the message is shown
					// and the handler returns before any job runs, leaving OK enabled.
					if(par[8].trim().compareTo("") == 0){
						
						poruka.setForeground(Color.red);
						poruka.setText("Moraš unesti bar jednu grupu !!");	
			         	
						return;
						
					}
					
					
					// par[7] starts at "0" and each ticked store overwrites it just before its own
					// run, so one shared array carries exactly one store code per pretvorba call.
					par[7] = "0";

					if(b_501.isSelected()){
						
						par[7] = "501";
					
				         // OK is disabled after the first ticked store and no code in this class
				         // enables it again, so another run needs a new window.
				         wok.setEnabled(false);
				         
				         // A fresh Mp55p01_F2ou is built for every store; the boolean from
				         // pretvorba is only written through Fun.MyDebug and does not stop the
				         // remaining stores.
				         Mp55p01_F2ou work = new Mp55p01_F2ou(par, w_this);
						boolean result1 = work.pretvorba(par, w_this);
		
				        if (result1 == true) {
				        	Fun.MyDebug("Sve ok 501");
				        } else {
				        	Fun.MyDebug("501 GREŠKAAAAA");
				        }		
					
					}

					if(b_503.isSelected()){
						
						// Same sequence as for 501, with store code 503 in par[7].
						par[7] = "503";
					
				         wok.setEnabled(false);
				         
				         Mp55p01_F2ou work = new Mp55p01_F2ou(par, w_this);
						boolean result1 = work.pretvorba(par, w_this);
		
				        if (result1 == true) {
				        	Fun.MyDebug("Sve ok 503");
				        } else {
				        	Fun.MyDebug("501 GREŠKAAAAA");
				        }		
					
					}

					if(b_505.isSelected()){
						
						// Same sequence, with store code 505.
						par[7] = "505";
					
				         wok.setEnabled(false);
				         
				         Mp55p01_F2ou work = new Mp55p01_F2ou(par, w_this);
						boolean result1 = work.pretvorba(par, w_this);
		
				        if (result1 == true) {
				        	Fun.MyDebug("Sve ok 505");
				        } else {
				        	Fun.MyDebug("501 GREŠKAAAAA");
				        }		
					
					}

					if(b_506.isSelected()){
						
						// Same sequence, with store code 506.
						par[7] = "506";
					
				         wok.setEnabled(false);
				         
				         Mp55p01_F2ou work = new Mp55p01_F2ou(par, w_this);
						boolean result1 = work.pretvorba(par, w_this);
		
				        if (result1 == true) {
				        	Fun.MyDebug("Sve ok 506");
				        } else {
				        	Fun.MyDebug("501 GREŠKAAAAA");
				        }		
					
					}

					if(b_507.isSelected()){
						
						// Same sequence, with store code 507.
						par[7] = "507";
					
				         wok.setEnabled(false);
				         
				         Mp55p01_F2ou work = new Mp55p01_F2ou(par, w_this);
						boolean result1 = work.pretvorba(par, w_this);
		
				        if (result1 == true) {
				        	Fun.MyDebug("Sve ok 507");
				        } else {
				        	Fun.MyDebug("501 GREŠKAAAAA");
				        }		
					
					}

					
					
					poruka.setForeground(Color.red);
					// Clears the message once every ticked store has run, including the case where
					// no checkbox was ticked.
					poruka.setText("");
					
					
				} catch (Exception ep){
					// Any exception from a job is only printed; stores later in the order are then
					// skipped and OK stays in whatever state it reached.
					ep.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Disposing the window fires windowClosed, which closes the database connections
				// when main_1 registered that listener on this instance.
				Mp55p01_F2u.this.setVisible(false);
				Mp55p01_F2u.this.dispose();

			}
		});

		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Resets every grid cell to 0; after this OK reports the missing-group message
				// until a code is entered again.
				brisi_grupe();

			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String[] ppp = new String[1];
				// Help file path, for example helpDirectory + "/Mp55p01_F2.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Empty; every button has its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Integer-only cell editor: it loads the cell as an int, edits it in a formatted field and
	 * hands back an Integer, with 0 for anything unparsable.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * "###0" formats without grouping separators or decimals, so the field text can be fed
		 * straight to Integer.parseInt.
		 */
		DecimalFormat kune = new DecimalFormat("###0");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			// Called every time editing starts, so Enter handling is registered on the same field
			// once per edit.
			Fun.registerEnter(component);

			// 'value' is value contained in the cell located at
			// (rowIndex, vColIndex)
			try {
				Font pomfontz = new Font("Dialog", Font.BOLD, 15);
				((JFormattedTextField) component).setFont(pomfontz);
				((JFormattedTextField) component).setValue(new Integer(value
						.toString().trim()).intValue());
				((JFormattedTextField) component).selectAll();

			} catch(Exception sqle) {

				// Fallback for unparsable cell content: the editor opens showing 0, fully selected
				// so typing replaces it.
				Font pomfontz = new Font("Dialog", Font.BOLD, 15);
				((JFormattedTextField) component).setFont(pomfontz);
				((JFormattedTextField) component).setValue(0);
				((JFormattedTextField) component).selectAll();

			}

			return component;

		}

		public Object getCellEditorValue() {

			// Parses the raw text, so "12a" or an empty field is stored as 0. After editing, cells
			// hold Integer objects instead of the initial Strings, which citaj_robne_grupe handles
			// through toString.
			String ppp = ((JTextField) component).getText();
			Integer ppd;
			try {
				ppd = new Integer(Integer.parseInt(ppp));
			} catch(Exception sqle) {

				ppd = new Integer(0);
			}

			return ppd;

		}

		public boolean stopCellEditing() {

			((JTextField) component).getText();

			// The superclass notifies the table, which then calls getCellEditorValue and stores
			// the result in the cell.
			return super.stopCellEditing();
		}
	}

	/**
	 * Builds 10 rows by 10 columns of "0", then prefills row 0 with 117 to 126 and row 1 with 127
	 * to 136. Pressing OK without edits therefore sends 20 group codes.
	 */
	private Object[][] getFileStatsz() {

		try {

			int wbrojac = 10;
			Object results[][] = new Object[wbrojac][wbrojac];

			int i = 0;
			int j = 0;
			
			for(i = 0; i < wbrojac; i++) {
			for(j = 0; j < wbrojac; j++) {

				// Logs each cell index as it is initialised, 100 lines per call.
				Fun.MyDebug( i + " / " + j);
				
				results[i][j] = "0";

			}
			}

			
			results[0][0] = "117";
			results[0][1] = "118";
			results[0][2] = "119";
			results[0][3] = "120";
			results[0][4] = "121";
			results[0][5] = "122";
			results[0][6] = "123";
			results[0][7] = "124";
			results[0][8] = "125";
			results[0][9] = "126";

			results[1][0] = "127";
			results[1][1] = "128";
			results[1][2] = "129";
			results[1][3] = "130";
			results[1][4] = "131";
			results[1][5] = "132";
			results[1][6] = "133";
			results[1][7] = "134";
			results[1][8] = "135";
			results[1][9] = "136";
			
			
			return results;

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;

		}

	}

	
	/**
	 * Reads the grid row by row, left to right, and collects every cell value that parses to a
	 * positive int. Duplicates are kept and appear in the list more than once. Zero, negative and
	 * non-numeric cells are skipped.
	 */
	private String citaj_robne_grupe() {

		String result = "";
		
		
		try {

			int wbrojac = 10;
			Object results[][] = new Object[wbrojac][wbrojac];

			int i = 0;
			int j = 0;

			int pom_art = 0;
			
			for(i = 0; i < wbrojac; i++) {
			for(j = 0; j < wbrojac; j++) {

				Fun.MyDebug( i + " / " + j);
				
				try {				
					
					// toString lets both the initial String cells and the Integer values written
					// by the editor or brisi_grupe parse the same way.
					pom_art = Integer.parseInt(jtz.getValueAt(i, j).toString());
					
				} catch (Exception ep){					
					
					pom_art = 0;
					
				}
				
				if(pom_art > 0){
					
					// The first positive value opens the clause; later ones are appended after " ,
					// ".
					if(result.trim().compareTo("") == 0){
						
						result = " and sifrogr in ( " + pom_art;
						
					} else {
						
						result = result + " , " + pom_art;
						
					}
					
				}

			}
			} // petlja
			
			// The closing parenthesis is added only when at least one code was found, so an empty
			// grid yields "".
			if(result.trim().compareTo("") != 0){
				
				result = result + " ) ";
				
			}

			return result;

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "";

		}

	}
	
	
	

	/**
	 * Writes Integer 0 into all 100 cells, the same type the cell editor produces.
	 */
	private void brisi_grupe() {

		String result = "";
		
		
		try {

			int wbrojac = 10;
			int i = 0;
			int j = 0;

			int pom_art = 0;
			
			for(i = 0; i < wbrojac; i++) {
			for(j = 0; j < wbrojac; j++) {

				try {				
					
					// Each setValueAt failure is swallowed so the loop continues with the next
					// cell.
					jtz.setValueAt(0, i, j);
					
				} catch (Exception ep){					
					
					pom_art = 0;
					
				}

			}
			} // petlja
	
			return;

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;

		}

	}
	
	
	
	
	/**
	 * Re-reads args and configuration, closes any connection already held by this instance and
	 * opens a new one. It then builds and shows a second window, stored in frame, which opens its
	 * own connection in its constructor.
	 */
	public void main_1(String args[], Mp55p01 w_this) {

		// varijable 1
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// za konfiguraciju
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// priprema za datbase
		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closing first means this instance holds only one open connection after the
			// reconnect.
			if (con != null) {
				con.close();
			}
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Mp55p01_F2u(args, w_this);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					// Closes this instance's connection, then the window's; if the first close
					// throws (for example because con is null), the second is skipped and the
					// exception is printed.
					con.close();
					frame.con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// CENTRIRANJE NA SCREENU
		frame.setSize(770, 400);

		// Fun.center runs after setSize so the 770 by 400 window is centered on screen before it
		// is shown.
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Not a JVM entry point because of the extra Mp55p01 parameter. Constructing m builds a full
	 * window and connection before main_1 creates and shows another.
	 */
	public static void main(String args[], Mp55p01 w_this) {

		Mp55p01_F2u m = new Mp55p01_F2u(args, w_this);
		m.main_1(args, w_this);

	}

}
