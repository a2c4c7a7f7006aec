/*
 * Builds a Swing window where the user enters product-group codes into a 10 x 10 table, ticks
 * target stores, and on OK starts one Mp55p01_F2o conversion per ticked store. The constructor
 * reads the caller's arguments and the ini settings, opens a JDBC connection, and prefills the
 * grid through getFileStatsz. The OK handler turns the grid into an SQL fragment with
 * citaj_robne_grupe, puts it in par[8], then for each ticked box among 501, 503, 505, 506 and 507
 * sets par[7] and calls pretvorba. The static jtz is the table that both helpers read and write.
 * main constructs one instance, and main_1 then builds and shows a second frame.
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
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Mp55p01_F2 extends MyJFrame implements ActionListener {

	/**
	 * Used by the help button to build the path helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Mp55p01_F2";

	/**
	 * These settings are filled from IniXml.opcije, and each one becomes "N/A" when its key is
	 * absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and reopened in main_1. It is closed when the frame built by
	 * main_1 fires windowClosed.
	 */
	public Connection con;

	/**
	 * Set to this in the constructor. main_1 replaces it with the new frame it shows.
	 */
	public Mp55p01_F2 frame;
	/**
	 * The defaults are overwritten from args[0] to args[6], so args must have at least seven
	 * entries or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	public String werrmsg = "";
	/**
	 * Replaced in the constructor by a wide blank label. It shows validation text in red.
	 */
	protected JLabel poruka = new JLabel(" ");
	public String username = "";
	public String robgrup_filter = "";

	
	/**
	 * Because this is static, each construction replaces the single table that getFileStatsz,
	 * citaj_robne_grupe and brisi_grupe use. After main runs, it holds the table of the frame that
	 * main_1 shows.
	 */
	static JTable jtz;
	/**
	 * Ten headers, so the grid has ten columns, which matches the 10 x 10 array from
	 * getFileStatsz.
	 */
	String[] titlesz = new String[10];
	/**
	 * One checkbox per store code. b_500 and its label are hidden, and the OK handler never reads
	 * b_500.
	 */
	public JCheckBox b_500;
	public JCheckBox b_501;
	public JCheckBox b_503;
	public JCheckBox b_505;
	public JCheckBox b_506;
	public JCheckBox b_507;


	/**
	 * w_this is not used by the frame itself. It is handed on to every Mp55p01_F2o created by the
	 * OK handler.
	 */
	public Mp55p01_F2(String[] args, final Mp55p01 w_this) {
		super.setTitle("Kreiranje naruđba po trgovinama ( F2 )!!! ");
		this.frame = this;

		/**
		 * args - predani parametri pozivnog programa [0] = poduzece, [1] = nivo, [2] = skladiste,
		 * [3] = trgovina, [4] = godina, [5] = status, [6] = operater
		 * 
		 */
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina  = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		username = System.getProperty("user.name");
		
		/**
		 * ini datoteka
		 */
		try {
			// A load failure is only printed, and the lookups below still run.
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


		/**
		 * Konekcija na bazu
		 */
		try {
			// 1. Loading drivers
			String databaseDriverName = dbDriver;
			// The driver class named in the ini is loaded by reflection. On any failure con keeps
			// its old value, which is null on a first construction, and the query in getFileStatsz
			// then fails.
			Class.forName(databaseDriverName).newInstance();

			// 2. Creating Connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		DecimalFormat intFormat = new DecimalFormat("##");
		DecimalFormat doubleFormat = new DecimalFormat("###0.00");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);


		

		b_500 = new JCheckBox();
		b_500.setSelected(false);
		JLabel l_500 = new JLabel(Fun.Convert("500 - AUTOCENTAR I POREČ ")); 
		b_500.setToolTipText(Fun
				.Convert("Da li da štampati barkod na naljepnicu"));
		// The hidden label and checkbox still take part in the layout, because the other rows and
		// jtz are anchored to them.
		b_500.setVisible(false);
		l_500.setVisible(false);
		
		
		b_501 = new JCheckBox();
		b_501.setSelected(false);
		JLabel l_501 = new JLabel(Fun.Convert("501 - AUTOCENTAR I ZAGREB")); 
		b_501.setToolTipText(Fun
				.Convert("Da li da štampati horizontalne crte na naljepnicu"));

		b_503 = new JCheckBox();
		b_503.setSelected(false);
		JLabel l_503 = new JLabel(Fun.Convert("503 - AUTOCENTAR III PULA")); 
		b_503.setToolTipText(Fun
				.Convert("Da li da štampati dobavljača na naljepnicu"));

		b_505 = new JCheckBox();
		b_505.setSelected(false);
		JLabel l_505 = new JLabel(Fun.Convert("505 - AUTOCENTAR V VIŠKOVO ")); 
		b_505.setToolTipText(Fun
				.Convert("Da li da štampati naljepnicu za sniženje"));

		b_506 = new JCheckBox();
		b_506.setSelected(false);
		JLabel l_506 = new JLabel(Fun.Convert("506 - AUTOCENTAR VI UMAG")); 
		b_506.setToolTipText(Fun
				.Convert("Da li da štampati naljepnicu za sniženje"));

		b_507 = new JCheckBox();
		b_507.setSelected(false);
		JLabel l_507 = new JLabel(Fun.Convert("507 - AUTOCENTAR VII LABIN")); 
		b_507.setToolTipText(Fun
				.Convert("Da li da štampati naljepnicu za sniženje"));

	

		// XmFormLayout places each child by the key passed to add. Every key must match a name
		// used in the constraints array below.
		JPanel textControlsPane = new JPanel();
		buttonBlue wok = new buttonBlue("ok", "OK", "", "", "", 1, 100, 100,
				-10, 3, FunColor.C_desk_e_2.getRed(), FunColor.C_desk_e_2
						.getGreen(), FunColor.C_desk_e_2.getBlue(), 12,
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/ok_over.gif")), 20, 10);
		// Alt+P activates OK.
		wok.setMnemonic(KeyEvent.VK_P);

		JButton whelp = new buttonBlue("whelp", "Pomoć", "", "", "", 1, 100,
				100, -10, 3, FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3
						.getGreen(), FunColor.C_desk_b_3.getBlue(), 12,
				new ImageIcon(
						getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/help_over.gif")), 20, 10);
		whelp.setMnemonic(KeyEvent.VK_H);

		JButton wizlaz = new buttonBlue("wizlaz", "izlaz", "", "", "", 1, 100,
				100, -10, 3, FunColor.C_desk_a_1.getRed(), FunColor.C_desk_a_1
						.getGreen(), FunColor.C_desk_a_1.getBlue(), 12,
				new ImageIcon(getClass()
						.getResource("/hr/obradex/resources/ikone/izlaz.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/izlaz_over.gif")), 20, 10);
		whelp.setMnemonic(KeyEvent.VK_I);
		
		JButton wbrisi = new buttonBlue("wizlaz", "Briši", "grupe", "", "", 1, 100,
				100, -10, 3, FunColor.C_desk_a_1.getRed(), FunColor.C_desk_a_1
						.getGreen(), FunColor.C_desk_a_1.getBlue(), 12,
				new ImageIcon(getClass()
						.getResource("/hr/obradex/resources/ikone/delete.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/delete_over.gif")), 20, 10);
		whelp.setMnemonic(KeyEvent.VK_I);		

		/**
		 * tabela sa vrijednostima
		 */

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

		// This must run after titlesz is filled and con is opened, because the JTable is built
		// from this array and those headers.
		Object[][] statsz = getFileStatsz();

		// isCellEditable returns true for every cell, so all 100 cells open a Cell_2_Editor.
		jtz = new JTable(statsz, titlesz) {
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return true;
			}
		};
		// Enter is bound to selectNextColumnCell in all three input maps. This makes Enter move
		// one cell to the right instead of one row down.
		jtz.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jtz.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jtz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// With auto-resize off, the 70-pixel widths hold: 10 x 70 = 700 pixels, wider than the 400
		// pixels given by the constraints, so the scroll pane scrolls horizontally.
		jtz.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtz.setColumnSelectionAllowed(false);
		jtz.setRowSelectionAllowed(false);

		JScrollPane jspz = new JScrollPane(jtz);
		Font pomfontz = new Font("Dialog", Font.BOLD, 15);
		jtz.getTableHeader().setFont(pomfontz);
		jtz.setFont(pomfontz);

		// Multi-Line Header
		MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();
		// A single MultiLineHeaderRenderer is shared by all ten header cells.
		Enumeration enum1z = jtz.getColumnModel().getColumns();
		while (enum1z.hasMoreElements()) {
			((TableColumn) enum1z.nextElement())
					.setHeaderRenderer(h_rendererz);
		}
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		// Every column gets the same preferred width.
		int sirina_stupaca = 70;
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

		// Each column gets its own editor instance, so every cell is edited as a whole number.
		k0.setCellEditor(new Cell_2_Editor());
		k1.setCellEditor(new Cell_2_Editor());
		k2.setCellEditor(new Cell_2_Editor());
		k3.setCellEditor(new Cell_2_Editor());
		k4.setCellEditor(new Cell_2_Editor());
		k5.setCellEditor(new Cell_2_Editor());
		k6.setCellEditor(new Cell_2_Editor());
		k7.setCellEditor(new Cell_2_Editor());
		k8.setCellEditor(new Cell_2_Editor());
		k9.setCellEditor(new Cell_2_Editor());
		
		// jspz ends up inside textControlsPane, because Swing gives a component only one parent
		// and the later add under "jtz" moves it. p_zal itself is never added to the window.
		JPanel p_zal = new JPanel();
		BoxLayout leftBox2 = new BoxLayout(p_zal, BoxLayout.X_AXIS);
		p_zal.setLayout(leftBox2);
		p_zal.add(jspz);

		
		/**
		 * poruka
		 */
		this.poruka = new JLabel(
				"                                                                                          ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		/**
		 * textControlsPane
		 */

		String[] constraints = { 
				"l_500.top=form.top+30",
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
 
				// jtz table size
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
				"wbrisi.left=whelp.right+4",
				
	};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		// This is only the preferred size. main_1 sets the shown frame to 770 x 400.
		textControlsPane.setPreferredSize(new Dimension(400, 300));

		// Each key here must equal a component name in the constraints.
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

		
		textControlsPane.add("jtz", jspz);
		textControlsPane.add("por", por);

		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		
		textControlsPane.add("wbrisi", wbrisi);

		setContentPane(textControlsPane);
		
		
		//pretvorba
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// 25 slots start empty, and only slots 0 to 8 are filled below.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp42p06_4_1";
				
				try {
					// par[6] ends up as p_operater. par[7] starts at "0" and becomes the store
					// code on each pass. par[8] carries the group filter.
					par[6] = p_operater;
					par[7] = "0";
					par[8] = citaj_robne_grupe();
					// An empty filter means no cell held a positive code. The user is told, and no
					// conversion runs.
					if (par[8].trim().compareTo("") == 0) {
						poruka.setForeground(Color.red);
						poruka.setText("Moraš unesti bar jednu grupu !!");
						return;
					}
					
					/**
					 * 501
					 */
					if(b_501.isSelected()){
						
						// The same par array is reused, so each Mp55p01_F2o receives it with the
						// current store code in par[7].
						par[7] = "501";
						// OK is disabled once any store is processed, and nothing in this class
						// enables it again.
						wok.setEnabled(false);
						Mp55p01_F2o work = new Mp55p01_F2o(par,w_this);
						// The boolean from pretvorba is only logged. A failure for one store does
						// not stop the stores after it.
						if (work.pretvorba(par, w_this) ){
							Fun.MyDebug("Sve ok 501");
						}else {
							Fun.MyDebug("501 GREŠKAAAAA");
						}
						
					}
					
					/**
					 * 503
					 */

					if(b_503.isSelected()){
						
						par[7] = "503";   
						wok.setEnabled(false);
						Mp55p01_F2o work = new Mp55p01_F2o(par,w_this);
						if (work.pretvorba(par, w_this) ){
							Fun.MyDebug("Sve ok 503");
						}else {
							Fun.MyDebug("501 GREŠKAAAAA");
						}
						
					}
					
					/**
					 * 505
					 */

					if(b_505.isSelected()){
						
						par[7] = "505";   
						wok.setEnabled(false);
						Mp55p01_F2o work = new Mp55p01_F2o(par,w_this);
						if (work.pretvorba(par, w_this) ){
							Fun.MyDebug("Sve ok 505");
						}else {
							Fun.MyDebug("501 GREŠKAAAAA");
						}
						
					}

					/**
					 * 506
					 */

					if(b_506.isSelected()){
						
						par[7] = "506";   
						wok.setEnabled(false);
						Mp55p01_F2o work = new Mp55p01_F2o(par,w_this);
						if (work.pretvorba(par, w_this) ){
							Fun.MyDebug("Sve ok 506");
						}else {
							Fun.MyDebug("501 GREŠKAAAAA");
						}
						
					}
					
					/**
					 * 507
					 */

					if(b_507.isSelected()){
						
						par[7] = "507";   
						wok.setEnabled(false);
						Mp55p01_F2o work = new Mp55p01_F2o(par,w_this);
						if (work.pretvorba(par, w_this) ){
							Fun.MyDebug("Sve ok 507");
						}else {
							Fun.MyDebug("501 GREŠKAAAAA");
						}
						
					}
					
					
					// The message is cleared only after every ticked store has run. Any exception
					// is just printed.
					poruka.setForeground(Color.red);
					poruka.setText("");			        			

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});		

		

		// Sets all 100 cells to 0, which citaj_robne_grupe then skips.
		wbrisi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				/**
				 * <b>Briši</b> - izbrisati sve podatke u tabeli
				 * 
				 */
				brisi_grupe();
			}
		});

		// dispose fires windowClosed. For the frame built by main_1, that event closes both
		// connections.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp55p01_F2.this.setVisible(false);
				Mp55p01_F2.this.dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// If the ini lacks helpDirectory, this path becomes "N/A/Mp55p01_F2.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Required by ActionListener. Every button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Integer cell editor. A cell value that does not parse as an int is shown as 0, and whatever
	 * the user types is stored back as an Integer.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * No grouping separator, so 1234 shows as "1234".
		 */
		DecimalFormat kune = new DecimalFormat("###0");

		/**
		 * One text field per editor, reused for every cell in its column.
		 */
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);
			// value is trimmed before parsing, so " 12 " edits as 12. A null value or text like
			// "12a" throws, and the catch shows 0 instead.
			try {
				Font pomfontz = new Font("Dialog", Font.BOLD, 15);
				((JFormattedTextField) component).setFont(pomfontz);
				((JFormattedTextField) component).setValue(Integer
						.parseInt(value.toString().trim()));
				((JFormattedTextField) component).selectAll();

			} catch (Exception sqle) {
				Font pomfontz = new Font("Dialog", Font.BOLD, 15);
				((JFormattedTextField) component).setFont(pomfontz);
				((JFormattedTextField) component).setValue(0);
				((JFormattedTextField) component).selectAll();

			}
			return component;
		}

		/**
		 * The raw text is parsed. Empty text, "abc" or an out-of-range number such as "2147483648"
		 * all yield Integer 0, so a committed cell always holds an Integer.
		 */
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Integer ppd;
			try {
				ppd = new Integer(Integer.parseInt(ppp));
			} catch (Exception sqle) {
				ppd = new Integer(0);
			}
			return ppd;
		}

		public boolean stopCellEditing() {
			String ppp = ((JTextField) component).getText();
			// AbstractCellEditor notifies the table, which then stores getCellEditorValue into the
			// model.
			return super.stopCellEditing();
		}
	}


	/**
	 * Reads the sifrogr codes below 100 for company p_poduzece, in ascending order, into a 10 x 10
	 * grid row by row. For example, 23 codes fill rows 0 and 1 and columns 0 to 2 of row 2, and
	 * every other cell gets "0". Codes after the hundredth are never read. On any failure it
	 * returns null.
	 */
	private Object[][] getFileStatsz() {
		try {
			// p_poduzece is inserted into the SQL as is, so it must be a valid literal for that
			// column.
			String sql = " select t1.sifrogr       from trobgrup t1  where   t1.poduzece = "
					+ this.p_poduzece + 
					" AND  t1.sifrogr < 100 " +  
					"order by t1.sifrogr";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			/**
			 * Create the table data
			 */
			int wbrojac = 10;
			Object[][] results = new Object[10][10];
			/**
			 * Put data into the table
			 */
			int i = 0;
			int j = 0;
			for (i = 0; i < wbrojac; i++) {
				for (j = 0; j < wbrojac; j++) {
					// Once the result set is exhausted, next() keeps returning false, so every
					// remaining cell gets "0".
					if (rs.next()) {
						results[i][j] = rs.getString("sifrogr");		
					} else {
						results[i][j] = "0";
					}
				}
			}
			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	} // end getFileStatsz()
	
	
	
	
	/**
	 * Scans the table row by row and builds a filter from every cell that parses to a positive
	 * int. For example, cells 5, 0 and 12 give " and sifrogr in ( 5 , 12 ) ", and a grid with no
	 * such cell gives "". Duplicate codes are kept, and a cell still being edited counts with its
	 * last committed value.
	 */
	private String citaj_robne_grupe() {
		String result = "";
		try {
			/**
			 * Create the table data
			 */
			int wbrojac = 10;
			Object[][] results = new Object[10][10];
			/**
			 * Read data from the table
			 */
			int i = 0;
			int j = 0;
			int pom_art = 0;
			for (i = 0; i < wbrojac; i++) {
				for (j = 0; j < wbrojac; j++) {
					// Logs each of the 100 coordinates.
					Fun.MyDebug(String.valueOf(i) + " / " + String.valueOf(j));
					try {
						// Handles both String cells from the query and Integer cells from the
						// editor through toString. A null cell throws and counts as 0.
						pom_art = Integer.parseInt(jtz.getValueAt(i, j).toString());
					}catch (Exception ep) {
						pom_art = 0;
					}
					if (pom_art > 0 ) {
						
						if (result.trim().compareTo("") == 0) {
							result = " and sifrogr in ( " + pom_art;
						}else {
							result = result + " , " +  pom_art;
						}
					}
				}
			}
			// The closing parenthesis is added only when at least one code opened the list.
			if (result.trim().compareTo("") != 0) {
				result = result + " ) ";
			}

			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "";
		}
	} // end citaj_robne_grupe()



	/**
	 * Writes Integer 0 into each of the 100 cells. A failure on one cell is ignored and the loop
	 * goes on.
	 */
	private void brisi_grupe() {
		String result = "";
		try {
			int wbrojac = 10;
			/**
			 * Clear data in the table
			 */
			int i = 0;
			int j = 0;
			int pom_art = 0;
			for (i = 0; i < wbrojac; i++) {
				for (j = 0; j < wbrojac; j++) {
					try {
						jtz.setValueAt(0, i, j);
					}catch (Exception ep) {
						pom_art = 0;
					}
				}
			}
			return ;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return ;
		}
	} // end brisi_grupe






	
	/**
	 * Reloads the parameters and settings and opens a connection of its own. It then builds and
	 * shows a new frame, 770 x 400, centered on screen. Closing that frame's window closes the
	 * frame's connection and the connection held by this object.
	 */
	public void main_1(String[] args, final Mp55p01 w_this) {

		/**
		 * args - predani parametri pozivnog programa [0] = poduzece, [1] = nivo, [2] = skladiste,
		 * [3] = trgovina, [4] = godina, [5] = status, [6] = operater
		 * 
		 */
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina  = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		
		/**
		 * ini datoteka
		 */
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


		/**
		 * Konekcija na bazu
		 */
		try {
			// 1. Loading drivers
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			// 2. Creating Connection
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame opens its own connection in its constructor. The listener below closes
		// that connection and this object's connection.
		frame = new Mp55p01_F2(args, w_this);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {

				try {
					frame.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		// Finish setting up the frame, and then display it
		frame.setSize(770, 400);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * This takes two parameters, so it is not a JVM entry point and must be called directly. The
	 * first instance is never made visible here; main_1 on it builds and shows the second frame.
	 */
	public static void main(String[] args, final Mp55p01 w_this) {

		final Mp55p01_F2 m = new Mp55p01_F2(args, w_this);
		m.main_1(args, w_this);
		
	}

}
