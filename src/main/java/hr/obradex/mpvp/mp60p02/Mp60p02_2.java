/*
 * Lists the header rows of lists from terminals (t_tliste_gla, joined to document and list-type
 * names) for one company and shop, and lets the operator edit, print, soft-delete, reopen, close,
 * clone or convert the selected list. main copies args[0..6] into static context fields, and the
 * constructor reads the filter args[7..11], opens the shared connection and builds the window.
 * getFileStats turns the static filters into a parameterised query that fills the table, and
 * pomrefresh reruns it after each change. Each button checks Autorizacija with a program key,
 * reads the selected row's list number (column 1) and type (column 7), and then calls another
 * screen's main or a local update helper.
 */
package hr.obradex.mpvp.mp60p02;

import hr.obradex.button.delete.brisi_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.glava.glava_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.kloniraj.kloniraj_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.button2.buttonBlue;
import hr.obradex.mpvp.mp60p03.Mp60p03_1;
import hr.obradex.mpvp.mp60p04.Mp60p04;
import hr.obradex.mpvp.mp60p04.Mp60p04_eMP;
import hr.obradex.mpvp.mp60p04.Mp60p04_eVP;
import hr.obradex.mpvp.mp60p06.Mp60p06;
import hr.obradex.mpvp.mp60p07.Mp60p07;
import hr.obradex.mpvp.mp60p07.Mp60p08;
import hr.obradex.mpvp.mp60p08.Mp60p08_1;
import hr.obradex.mpvp.mp60p09.Mp60p09;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp60p02_2 extends MyJFrame
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public static String w_prghelp = "Mp60p02_2";
    /**
     * The directories, the viewer path and the connection settings below are all filled from
     * IniXml.opcije in the constructor; a key that is absent there becomes "N/A".
     */
    public static String helpDirectory="";
    public static String databaseDirectory="";
    public static String sNameOfPdf="";
    public static String acrobatpath="";
    public static String pdfDirectory="";
    public static String dbDriver="";
    public static String dbUrl="";
    public static String dbUser="";
    public static String dbPassword="";
    /**
     * Pattern for the w_datum field. kloniraj_listu cuts that field's text by character position
     * (day 0-2, month 3-5, year from 6), so the slicing depends on this pattern keeping two-digit
     * day and month and single-character separators.
     */
    public static String dateFormat = "dd/MM/yyyy";

    /**
     * Single static connection shared by every method and handler. The status, clone and partner
     * helpers reassign it from IniXml.getConnection() before each statement. The window-closing
     * listener closes it.
     */
    public static Connection con;
    public static int wbrojac = 0;
    /**
     * Status line for user messages. It is created near the end of the constructor, after all
     * listeners are registered; the handlers only run once the window is shown, so by then it is
     * set.
     */
    protected static JLabel poruka;
    public static String sql_where = "", sql_filter = "", w_limit = " limit 200";

    /**
     * Context of the current session. main sets the first seven from args[0..6] before the
     * constructor runs. Every handler copies company, level, warehouse, shop, year and status into
     * par[0..5] for Autorizacija and the called screen. The filter fields w_tipliste..w_sifpart
     * come from args[7..11] and are read by getFileStats each time it runs.
     */
    public static String w_poduzece = "0",w_nivo = "0",w_skladiste = "0"
    ,w_trgovina = "0",w_godina = "0"
    ,w_status = "0"
    ,w_operater = ""
    ,w_tipliste  
    ,w_datod  
    ,w_datdo  
    ,w_statusl
    ,w_sifpart;
    
    public static int w_prvi_prolaz = 0;
    /**
     * The most recently constructed window. pomrefresh_s goes through it, and it is the parent
     * passed to dialogs and to the screens that are opened, so those screens can trigger a
     * refresh.
     */
    public static Mp60p02_2 frame;
    /**
     * Type codes that choose the print layout in the print handler (for example type 5, 3 or 6
     * with these defaults goes to Mp60p02_41). The constructor replaces each one with the
     * company's setting when that setting parses as an integer.
     */
    int tip_narudzba = 5, tip_povratnica = 3, tip_izdatnica = 6;

    JFrame      f1;
    /**
     * Table, column names and model are static so that the static getFileStats/pomrefresh_s path
     * and the instance handlers work on the same table. After the first pomrefresh the table shows
     * _model in place of the model it was created with.
     */
    static  JTable    jt;
    static  Vector vnames;
    static DefaultTableModel _model = new DefaultTableModel();
    JLabel l_tipliste, l_datum, l_status;
    /**
     * Date that a cloned list receives. It starts at today and its text is parsed in
     * kloniraj_listu.
     */
    public JFormattedTextField w_datum;

    /**
     * Expects args with at least 12 entries, and expects main to have filled the static context
     * already, because naziv_trgovine, GetCheck and getFileStats below read w_poduzece and
     * w_trgovina.
     */
    public Mp60p02_2(String[] args)
    {
	super.setTitle("Liste sa TERMINALA");
        
	// Filter inputs: list type ("0" means all types), date from, date to (both passed to SQL as
	// yyyy-MM-dd text, as citaj_datume assumes), list status (99 means all) and partner code (0
	// means all).
	w_tipliste = args[7];
	w_datod = args[8];
	w_datdo = args[9];
	w_statusl = args[10];
	w_sifpart = args[11];

	setSize(1124, 860);
	Fun.center(this);
	// Set before any listener is created, because the handlers pass frame as the parent to other
	// screens and dialogs.
	frame = this;

	//==================================
	//otvara konekciju
	//==================================
        try{  IniXml.IniXml();} 
        catch(Exception ep){ep.printStackTrace();}
	// The options are read only after IniXml.IniXml() has loaded them. If loading fails, only a
	// stack trace is printed and every option falls back to "N/A".
	helpDirectory =   IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory =   IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory =   IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath =    IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver =       IniXml.opcije.get("dbDriver", "N/A");
	dbUrl =          IniXml.opcije.get("dbUrl", "N/A");
	dbUser =         IniXml.opcije.get("dbUser", "N/A");
	dbPassword =     IniXml.opcije.get("dbPassword", "N/A");
	try
	{
	    //---------------------------------------------------
	    String databaseDriverName = dbDriver;
	    // Loading the driver class by name makes it available to DriverManager; the created
	    // instance is discarded.
	    Class.forName(databaseDriverName).newInstance(); // object not needed
	    con             = DriverManager.getConnection
		(dbUrl,dbUser,dbPassword);
	}
	catch (Exception sqle)
	{
	    // A failed connection is only printed, so con keeps its previous value (null on the first
	    // open) and the queries further down run against that.
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	// Closes the shared connection when the window is closed; the gc call follows only after a
	// successful close.
	addWindowListener(new WindowAdapter() {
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
	    }
	    );

	// Adds the shop's name, looked up for the current company and shop, to the window title.
	setTitle(getTitle() + " - "   + Fun.naziv_trgovine(con,w_poduzece, w_trgovina));

	try
	{
	    // Replaces the default with the configured value. Example: a setting of " 12 " is trimmed
	    // and parsed to 12, while a setting that is empty or not numeric throws, and the empty
	    // catch keeps the default 5.
	    tip_narudzba = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Mp60p02", "NARUDZBA").trim());
	}
	catch (Exception sqle){}
	try
	{
	    tip_povratnica = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Mp60p02", "POVRATNICA").trim());
	}
	catch (Exception sqle){}
	try
	{
	    tip_izdatnica = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Mp60p02", "IZDATNICA").trim());
	}
	catch (Exception sqle){}
	// Three green labels that describe the active filters, built from the same static values
	// getFileStats uses.
	l_tipliste = new JLabel( citaj_tipliste( w_tipliste)); 
	l_tipliste.setForeground(Color.green.darker());
	l_datum = new JLabel( citaj_datume()); 
	l_datum.setForeground(Color.green.darker());
	l_status = new JLabel( citaj_status()); 
	l_status.setForeground(Color.green.darker());
	w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datum.setValue(new Date());

	//=============================================
	// Tablica listi sa terminala
	//=============================================
	Vector stats = getFileStats();
	// The order of the names must match the order in which getFileStats adds cells to a row: 0
	// date, 1 list number, 2 description, 3 operator, 4 status label, 5 processing label, 6
	// document number, 7 list-type code, 8 type name. The handlers and renderers read cells by
	// these indices.
	vnames = new Vector();
	vnames.add(Fun.Convert("Datum"));
	vnames.add(Fun.Convert("Br.liste"));
	vnames.add(Fun.Convert("Opis"));
	vnames.add(Fun.Convert("Operater"));
	vnames.add(Fun.Convert("Status"));
	vnames.add(Fun.Convert("Obrada"));
	vnames.add(Fun.Convert("Br.dok."));
	vnames.add(Fun.Convert("Tip"));
	vnames.add(Fun.Convert("Naziv"));
	
	// Every cell is read-only; changes are made only through the buttons and the screens they
	// open.
	jt = new JTable(stats,vnames) {
		public boolean isCellEditable(int rowIndex, int mColIndex) {
		    return false;
		}
	    };
	// On a double click, checks access for the key "prg". If access is granted, the handler writes
	// the operator, date and list number of the row into par[6..8]; no other screen is opened from
	// here.
	jt.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    if (e.getClickCount() > 1) {
			int yk = jt.getSelectedRow();
			String[] par = { "", "", "", "","", "","", "","" };
			par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste
			;par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
			;par[6] = "prg";
			try{
			    if (yk > -1)
			    {

				if (Autorizacija.Autorizacija(par) == true)
				{

				    par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();par[8] = jt.getValueAt(yk,1).toString();

				}
				else
				{
				    // Shown when the user lacks access to "prg"; when no row is selected,
				    // Fun.Greska is called instead.
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));

				}
			    }
			    else
			    {
				Fun.Greska(f1);

			    }
			}
			catch (Exception ep){ep.printStackTrace();}                
		    }
		}
	    }
	);

	
	// Automatic resizing is off so that the preferred widths set below are kept and a wide table
	// scrolls horizontally.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	int visina_celice = 15;
	jt.setRowHeight(visina_celice);



	// This scroll pane is later added to textControlsPane under the name "jsp", which moves it out
	// of the current content pane; setContentPane then replaces that pane entirely.
	JScrollPane jsp = new JScrollPane(jt);
	jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75,90,800,800);

	Font pomfont = new Font("Dialog" ,Font.BOLD, 15);
	jt.getTableHeader().setFont( pomfont );



	// A single header renderer instance is shared by all columns.
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	// Get the list of table columns from the column model.
	Enumeration enum1 = jt.getColumnModel().getColumns();
	// Iterate through the columns in the model.
	while (enum1.hasMoreElements())
	{
	    // Get the next table column.
	    TableColumn col1 = (TableColumn)(enum1.nextElement());

	    // Set the header renderer for each column.
	    col1.setHeaderRenderer(h_renderer);
	}

	// Preferred widths in pixels, one per column in vnames order. pomrefresh sets them again,
	// because assigning a new model rebuilds the columns.
	jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	jt.getColumnModel().getColumn(1).setPreferredWidth(70);
	jt.getColumnModel().getColumn(2).setPreferredWidth(180);
	jt.getColumnModel().getColumn(3).setPreferredWidth(90);
	jt.getColumnModel().getColumn(4).setPreferredWidth(70);
	jt.getColumnModel().getColumn(5).setPreferredWidth(100);
	jt.getColumnModel().getColumn(6).setPreferredWidth(70);
	jt.getColumnModel().getColumn(7).setPreferredWidth(70);
	jt.getColumnModel().getColumn(8).setPreferredWidth(180);


	// Renderers are built per alignment. Each one extends ColorCellRenderer, so every column
	// colours its rows in the same way.
	DecimalFormat   kune = new DecimalFormat   ("##,###,##0.00");
	ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
	decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

	ColorCellRenderer renderer_right = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	ColorCellRenderer renderer_left = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


	// Column 0 holds java.util.Date values and uses DateRenderer; columns 1, 6 and 7 are aligned
	// right and the text columns left. pomrefresh repeats this mapping exactly.
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(new DateRenderer());
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_left);
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_left);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_left);

	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_right);
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_right);
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_left);


	//=============================================
	// Kreiranje gumba
	//=============================================
	JButton JB_nova =	new dodaj_button();	
	// Opens the editor for a new list.
	JB_nova.setToolTipText("Dodaj novu listu");
	JB_nova.setBorderPainted(false);
	JB_nova.setMnemonic('O');
	// ispravak liste
	JButton JB_ispravak =		new ispravak_button();
	JB_ispravak.setToolTipText("Ispravi listu");
	JB_ispravak.setBorderPainted(false);
	JB_ispravak.setMnemonic('I');

	// ispravak glave
	JButton JB_ispravak_gl =new glava_button();
	JB_ispravak_gl.setToolTipText("Ispravi glavu");
	JB_ispravak_gl.setBorderPainted(false);
	JB_ispravak_gl.setMnemonic('G');

	JButton JB_help = new help_button();
	JB_help.setBorderPainted(false);
	JB_help.setMnemonic('H');
	JButton JB_trazi =new trazi1_button();
	JB_trazi.setBorderPainted(false);
	JB_trazi.setMnemonic('T');	
	JButton JB_stampa =new stampa3_button();
	JB_stampa.setBorderPainted(false);
	JB_stampa.setMnemonic('P');	

	JButton JB_kloniraj = new kloniraj_button();
	JB_kloniraj.setBorderPainted(false);
	JButton wbrisanje =new brisi_button();
	wbrisanje.setBorderPainted(false);
	JButton JB_otvori = new lokot1_button();
	JB_otvori.setBorderPainted(false);
	JB_otvori.setToolTipText("Otvori -  status = 0");
	JButton JB_zatvori = new lokot_button();
	JB_zatvori.setBorderPainted(false);
	JB_zatvori.setToolTipText("Zatvori -  status = 2");

	JButton JB_e_racun = new e_rac_button();
	JB_e_racun.setBorderPainted(false);
	JB_e_racun.setMnemonic('E');	
	JB_e_racun.setToolTipText("Import E-ra\u010dun");
        
        // Web-shop button labelled WEB / SHOP, with its colour taken from FunColor.C_desk_e_3 and
        // two icons loaded from class-path resources; its handler near the end opens Mp60p02_Web1.
        buttonBlue JB_xls = new buttonBlue("JB_xls","WEB","SHOP","","",1,100,100,-10,3,FunColor.C_desk_e_3.getRed(),FunColor.C_desk_e_3.getGreen(),FunColor.C_desk_e_3.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
        
        
        


	// Large conversion buttons built by B_akcija; the three numbers are the red, green and blue
	// components of the label panel's background.
	JButton JB_inventura = B_akcija("PRETVORI U INVENTURU",	166,	246, 104);
	JB_inventura.setToolTipText("Pretvori listu u inventuru");
	JButton JB_primka = B_akcija("PRETVORI U PRIMKU MP",		195,	246, 154);	
	JB_primka.setToolTipText("Pretvori listu u maloprodajnu primku ");	
	JButton JB_primkavp = B_akcija("PRETVORI U PRIMKU VP",		195,	246, 154);	
	JB_primkavp.setToolTipText("Pretvori listu u veleprodajnu primku ");	
	JButton JB_racun_mp = B_akcija("PRETVORI U RAČUN MP",		217,	249, 190);	
	JB_racun_mp.setToolTipText("Pretvori u maloprodajni račun ");
	JButton JB_nar_mp = B_akcija("PRETVORI U NARUDŽBE",		230,	249, 190);	
	JB_nar_mp.setToolTipText("Pretvori u naru\u0111be po dobavljačima ");
	JButton JB_prelaz = B_akcija("PRETVORI U PRELAZNICU",		231,	252, 230);	
	JB_prelaz.setToolTipText("Pretvori listu u prelaznicu ");
	JButton JB_otpis = B_akcija("PRETVORI U OTPIS",		231,	252, 230);	
	JB_otpis.setToolTipText("Pretvori listu u primku otpisa ");
	JButton JB_ponuda = B_akcija("PONUDA VP",		231,	252, 230);	
	JB_ponuda.setToolTipText("Pretvori listu u ponudu ");


	// Per-company switches 1 to 8 under the key "Mp60p02_2": when a switch reads 0, the matching
	// conversion button is hidden. Hidden buttons keep their listeners and their place in the
	// layout.
	if(Fun.GetChk(con,w_poduzece, "Mp60p02_2", 1) == 0) JB_inventura.setVisible(false);
	if(Fun.GetChk(con,w_poduzece, "Mp60p02_2", 2) == 0) JB_primka.setVisible(false);
	if(Fun.GetChk(con,w_poduzece, "Mp60p02_2", 3) == 0) JB_primkavp.setVisible(false);
	if(Fun.GetChk(con,w_poduzece, "Mp60p02_2", 4) == 0) JB_racun_mp.setVisible(false);
	if(Fun.GetChk(con,w_poduzece, "Mp60p02_2", 5) == 0) JB_nar_mp.setVisible(false);
	if(Fun.GetChk(con,w_poduzece, "Mp60p02_2", 6) == 0) JB_prelaz.setVisible(false);
	if(Fun.GetChk(con,w_poduzece, "Mp60p02_2", 7) == 0) JB_otpis.setVisible(false);
	if(Fun.GetChk(con,w_poduzece, "Mp60p02_2", 8) == 0) JB_ponuda.setVisible(false);

	//----------------------------------------
	//dodaj novu listu
	//----------------------------------------
	JB_nova.addActionListener(new java.awt.event.ActionListener()
	{        
		// New list: access is checked for the editor key "Mp60p02_3". Then par[6] is reused for
		// the operator, empty par[7] and par[8] (date and list number) tell the editor there is no
		// existing list, and par[9] passes the list-type filter.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    //  za IF statement controla
		    String[] par = { "", "", "", "","", "","", "","", "","", "","", "","", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste
		    ;par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p02_3";
		    // testira da li ima prava na tajvi dio
		    
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    par[6] = w_operater;par[7] = ""; 
                            par[8] = ""; par[9] = w_tipliste; 				
			    Mp60p02_3.main(par,frame);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			    
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    });		

	//----------------------------------------
	//ispravak liste
	//----------------------------------------
	JB_ispravak.addActionListener(new java.awt.event.ActionListener()
	{        
		// Edit the list body. The list type in column 7 decides which editor opens.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = { "", "", "", "","", "","", "","", "","", "","", "","", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste
		    ;par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p02_3";
		    // testira da li ima prava na tajvi dio
		    

		    if (Autorizacija.Autorizacija(par) == true)
		    {
			
			
			try{
			    if (yk > -1)
			    {
				                        
				// Column indices are model indices converted to view indices, so this lookup still
				// finds the right cells if the user reorders the columns.
				if (jt.getValueAt(yk,jt.convertColumnIndexToView(7)).toString().trim().compareTo("7") == 0)
				{
                                    // Lists of type "7" open Mp60p02_e3 with the original type
                                    // filter (args[7]) and partner filter (args[11]), the list
                                    // number and the mode word "ispravak". In this branch par[6]
                                    // still holds "Mp60p02_3", not the operator.
                                    par[7] = args[7];
                                    par[8] = args[11];
				    par[9] = jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString();
				    par[10] = "ispravak";				    
				    Mp60p02_e3.main(par,frame);
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(" "));
				    
				} else {                    
				    // Every other type opens the standard editor with the operator, the row's date
				    // and list number, and the type filter, the same layout the new-list handler
				    // uses but with par[7] and par[8] filled.
				    par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				    par[8] = jt.getValueAt(yk,1).toString();				
				    par[9] = w_tipliste; 				
				    Mp60p02_3.main(par,frame);
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(" "));
				}				    					
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za ispravak"));
				
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    });		

	//ispravak glave
	JB_ispravak_gl.addActionListener(new java.awt.event.ActionListener()
	{        
		// Edit the list header: access is checked for "Mp60p02_31", and the same date, list number
		// and type values are passed to that header editor.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = { "", "", "", "","", "","", "","", "","", "","", "","", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste
		    ;par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p02_31";
		    // testira da li ima prava na tajvi dio
		    

		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString(); 
                                par[8] = jt.getValueAt(yk,1).toString(); 
                                par[9] = w_tipliste;
				Mp60p02_31.main(par,frame);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
				
				
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za ispravak"));
				
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    });		


	//traži
	JB_trazi.addActionListener(new java.awt.event.ActionListener()
	{        
		// Search simply reloads the table with pomrefresh from the static filters; the local par
		// array is not passed anywhere.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    //  za IF statement controla
		    String[] par = { "", "", "", "","","", "",  "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "program";
		    try{

			par[6] = w_operater;
			pomrefresh();

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
			
		    }
		    catch (Exception ep){ep.printStackTrace();}
		}
	    });		

	//štampa
	JB_stampa.addActionListener(new java.awt.event.ActionListener()
	{        
		// Print: the report is chosen from the list-type code in column 7.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = { "", "", "", "","","", "",  "", "", "", "","", "",  "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "program";
		    // testira da li ima prava na tajvi dio
		    Autorizacija.Autorizacija(par);
		    try{
                        if (yk > -1)
			{
			    par[6] = w_operater;par[7] = jt.getValueAt(yk,1).toString();
			    par[8] = "";par[9] = "0";	
			    
			    // A non-numeric type here throws NumberFormatException, which the outer catch only
			    // prints, so nothing is printed and the message is not changed.
			    int pom = Integer.parseInt(jt.getValueAt(yk,7).toString().trim());

			    // Example with the default codes: type 5, 3 or 6 uses Mp60p02_41, type 1 uses
			    // Mp60p02_42, and any other type, such as 4, uses Mp60p02_4. par[7] is the list
			    // number and par[9] is fixed at "0".
			    if (pom == tip_narudzba || pom == tip_povratnica || pom == tip_izdatnica ) {                    
				Mp60p02_41 myprg = new Mp60p02_41();
				myprg.main(par);
			    }
			    else if(pom == 1)
			    {
				Mp60p02_42 myprg = new Mp60p02_42();
				myprg.main(par);                       
				
			    }   
			    else 
			    {
				Mp60p02_4 myprg = new Mp60p02_4();
				myprg.main(par);                       
				
			    }

			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			}
			else
			{
			    poruka.setForeground(Color.red);
			    // The braces character in this message is passed unchanged through Fun.Convert.
			    poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));	
			}
		    }	
		    catch (Exception ep){ep.printStackTrace();}		    
		}
	    });		

	//----------------------------------------------
	// help
	//----------------------------------------------
	JB_help.addActionListener(new java.awt.event.ActionListener() 
	    {
		public void actionPerformed(java.awt.event.ActionEvent evt) 
		{
		    // Single-element argument array with the PDF path built from the configured help
		    // directory and w_prghelp.
		    String[] ppp = { helpDirectory+"/"  +w_prghelp+ ".pdf"};
		    try {
			Fun.run(ppp);
		    } catch (Exception e) { e.printStackTrace();}
		}
	    }); 
	wbrisanje.addActionListener(new java.awt.event.ActionListener()
	{        
		// Soft delete: sets status 1 on the header and the items through brisi_listu, then reloads
		// the table.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {  "", "", "", "","","", "", "",""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p02_3B";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				// The update runs only when Fun.DaNeDialog returns true; after a confirmed or
				// cancelled dialog the status line is cleared.
				if(Fun.DaNeDialog(frame, "\u017delite stvarno brisati listu ? (Samo mjenjam status na 1)"))
				{
				    brisi_listu(jt.getValueAt(yk,1).toString());
				    
				    pomrefresh();
				}
				
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
				
			    }
			    else
			    {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za brisanje"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else if(yk > -1 && jt.getValueAt(yk,7).toString().trim().compareTo("98") == 0)
		    {
			// A user without access to "Mp60p02_3B" can still delete a list whose type is "98",
			// with no confirmation. The yk > -1 test is checked first, so getValueAt is never
			// called with row -1.
			brisi_listu(jt.getValueAt(yk,1).toString());
			
			pomrefresh();
		    }
		    
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    });
	
	JB_otvori.addActionListener(new java.awt.event.ActionListener()
	{        
		// Reopen: after confirmation, sets status 0 and clears the document number, so the row
		// loses its yellow highlight once the table is reloaded.
		public void actionPerformed(java.awt.event.ActionEvent evt) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "","","", "", "",""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p02_3";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				if(Fun.DaNeDialog(frame, "\u017delite stvarno otvoriti listu  ? (Stavljam status na 0-aktivna)"))
				{
				    otvori_listu(jt.getValueAt(yk,1).toString());

				    pomrefresh();
				}
				
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
				
			    }
			    else
			    {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za otvaranje"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 

	JB_zatvori.addActionListener(new java.awt.event.ActionListener()
	{        
		// Close: after confirmation, sets status 2 on the header and the items; the document
		// number is left unchanged.
		public void actionPerformed(java.awt.event.ActionEvent evt) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = { "", "", "", "","", "", "","",""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p02_3";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				if(Fun.DaNeDialog(frame, "\u017delite stvarno ZATVORITI listu  ? (Stavljam status na 2-obra\u0111eno)"))
				{
				    zatvori_listu(jt.getValueAt(yk,1).toString());

				    pomrefresh();
				}
				
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
				
			    }
			    else
			    {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za zatvaranje"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 

	//--------------------------------------------
	//kloniraj listu
	//--------------------------------------------
	JB_kloniraj.addActionListener(new java.awt.event.ActionListener()
	{        
		// Clone: copies the selected list's header and items under a new number taken from the
		// counter, dated from w_datum, inside one manual transaction.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "","","", "", "",""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p02_3";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				if(Fun.DaNeDialog(frame, "\u017delite stvarno klonirati listu  ? (Nova kopija sa statusom 0-aktivna)"))
				{
				    
				    try {
					// Autocommit is switched off so that the counter increment, the header insert
					// and the item inserts are committed or rolled back together. kloniraj_listu
					// itself reassigns con, so the commit and rollback below act on whatever
					// connection con holds when it returns.
					con = IniXml.getConnection();
					con.setAutoCommit(false);   
					
					// A false result is turned into an exception carrying the status-line text,
					// which kloniraj_listu has already filled, so the failure path goes through
					// the rollback and the error dialog.
					if(kloniraj_listu(jt.getValueAt(yk,1).toString()) == false)
					{                                        
					    throw new Exception(" Greska  !!" + poruka.getText().trim());
					}
					else
					{
					    poruka.setForeground(Color.green.darker());
					    poruka.setText(Fun.Convert("Kloniranje uspje\u0161no obavljeno "));
					    pomrefresh();
					}
					// The commit comes after pomrefresh. The reload reads through the same
					// connection, so it can already see the uncommitted rows.
					con.commit();
				    }
				    catch (Exception sqle)
				    {
					try
					{
					    // Rollback and the error dialog are in one try block; if the rollback
					    // throws, the dialog is skipped without any message.
					    con.rollback();
					    con.setAutoCommit(true);   
					    System.out.println("rollback");
					    Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e) {
					}
				    }
				    try
				    {
					// Autocommit is turned back on after both success and failure, because the
					// other helpers rely on each update committing by itself.
					con.setAutoCommit(true);   
				    } catch (Exception sqle){}                                
			
				}
				
				
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za kloniranje"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    });		
	
	//--------------------------------------------
	//pretvori listu u inventuru 
	//--------------------------------------------
	JB_inventura.addActionListener(new java.awt.event.ActionListener()
	{        
		// Convert to an inventory count: access is checked for "Mp60p03_1" and only list type "1"
		// is accepted.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "","","", "", "",  "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p03_1";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				par[9] = w_tipliste;	
				String pom = jt.getValueAt(yk,7).toString();
				if (pom.trim().compareTo("1") == 0)	
				{
				    // A global block, switch 1 under "BLOKADA", stops this conversion when it is
				    // non-zero; the inventory, receipt, order, offer, transfer and write-off
				    // conversions all share this check.
				    if(Fun.GetChk(con,w_poduzece, "BLOKADA", 1) == 0)
				    {
					Mp60p03_1.main(par,frame);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				    }
				    else
				    {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("BLOKADA AKTIVIRANA !!!!"));
				    }
				}    
				else
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Samo tip liste 1-Inventura mo\u017ee biti pretvoren u inventuru !! "));
				    
				}
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za pretvorbu"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 
	
	//--------------------------------------------
	//pretvori listu u primku 
	//--------------------------------------------
	JB_primka.addActionListener(new java.awt.event.ActionListener()
	{        
		// Convert to a retail receipt. Access is checked for "Mp60p04", then the block switch, and
		// list type decides which receipt screen opens.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "","","", "", "",  "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p04";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				par[9] = w_tipliste;	
				if(Fun.GetChk(con,w_poduzece, "BLOKADA", 1) == 0)
				{

				    // Type "80" goes to the Mp60p04_eMP receipt screen, which takes no parent
				    // frame; every other type goes to the standard Mp60p04 screen.
				    if (jt.getValueAt(yk,7).toString().trim().compareTo("80") == 0)	
					Mp60p04_eMP.main(par);
				    else                        
					Mp60p04.main(par,frame);                        
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(" "));
				}
				else
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("BLOKADA AKTIVIRANA !!!!"));
				}
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za pretvorbu"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 

	//--------------------------------------------
	//pretvori listu u veleprodajnu primku 
	//--------------------------------------------
	JB_primkavp.addActionListener(new java.awt.event.ActionListener()
	{        
		// Convert to a wholesale receipt. This uses the same access key and block check as the
		// retail receipt.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "", "","", "",  "", "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p04";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				par[9] = w_tipliste;	
				if(Fun.GetChk(con,w_poduzece, "BLOKADA", 1) == 0)
				{

				    // Only type "80" starts a conversion here, through Mp60p04_eVP.
				    if (jt.getValueAt(yk,7).toString().trim().compareTo("80") == 0)	
					Mp60p04_eVP.main(par);
				    else{
					poruka.setText(Fun.Convert("Za sada pretvara samo e-ra\u010dune u primku!!"));                        
				    }
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(" "));
				}
				else
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("BLOKADA AKTIVIRANA !!!!"));
				}
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za pretvorbu"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 

	//--------------------------------------------
	//pretvori listu u narudzbe po dobavljačima
	//--------------------------------------------
	JB_nar_mp.addActionListener(new java.awt.event.ActionListener()
	{        
		// Convert into orders per supplier. Only list types "4", "5" and "10" are accepted, and
		// then the block switch is checked before Mp60p06 opens.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "","","", "", "",  "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p05_1";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				par[9] = w_tipliste;	
				
				String pom = jt.getValueAt(yk,7).toString();
				if (pom.trim().compareTo("4") == 0 || pom.trim().compareTo("5") == 0 || pom.trim().compareTo("10") == 0)	
				{
				    if(Fun.GetChk(con,w_poduzece, "BLOKADA", 1) == 0)
				    {
					Mp60p06.main(par,frame);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				    }
				    else
				    {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("BLOKADA AKTIVIRANA !!!!"));
				    }
				}
				else
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Samo tip liste 4-Naru\u0111ba ili 5 mo\u017eemo pretvoriti u tip liste 5 -naru\u0111ba za dobavlja\u010da !!!!"));
				    
				}    
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za pretvorbu"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 
	
	//--------------------------------------------
	//pretvori listu u ponudu
	//--------------------------------------------
	JB_ponuda.addActionListener(new java.awt.event.ActionListener()
	{        
		// Convert to a wholesale offer. This is checked against the key "Mp60p05_1" and the block
		// switch but not against the list type; the list's partner must exist first.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "", "","", "",  "", "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p05_1";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				par[9] = w_tipliste;	
				
				
				if(Fun.GetChk(con,w_poduzece, "BLOKADA", 1) == 0)
				{
				    // ctrl_lista shows its own dialog when the partner is missing, so a false
				    // result simply leaves the status line unchanged.
				    if(ctrl_lista(jt.getValueAt(yk,1).toString()) == true){
					Mp60p08_1.main(par,frame);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
					
				    }
				}
				else
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("BLOKADA AKTIVIRANA !!!!"));
				}
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za pretvorbu"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 
	
	//--------------------------------------------
	//pretvori listu u racun MP
	//--------------------------------------------
	JB_racun_mp.addActionListener(new java.awt.event.ActionListener()
	{        
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "", "","", "",  "", "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p05_1";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				par[9] = w_tipliste;	
                                
				
				
				if(Fun.GetChk(con,w_poduzece, "BLOKADA", 1) == 0)
				{

				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(" "));
				}
				else
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("BLOKADA AKTIVIRANA !!!!"));
				}
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ne radi za fiskalne ra\u010Dune "));
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za pretvorbu"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 

	//--------------------------------------------
	//pretvori listu u prelaznicu
	//--------------------------------------------
	JB_prelaz.addActionListener(new java.awt.event.ActionListener()
	{        
		// Convert to a transfer note: type 35 opens Mp60p07 and type 36 opens Mp60p08, the
		// outgoing and incoming variants named in getFileStats.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "","","", "", "",  "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p04";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				par[9] = w_tipliste;	
				if(Fun.GetChk(con,w_poduzece, "BLOKADA", 1) == 0)
				{

				    // The type is parsed inside the block branch; a non-numeric type throws and
				    // the outer catch only prints the stack trace.
				    int pom = Integer.parseInt(jt.getValueAt(yk,7).toString().trim());
				    if(pom == 35)
				    {                        
					Mp60p07.main(par,frame);
				    } 
				    else if(pom == 36)
				    {    
					Mp60p08.main(par,frame);
				    } 
				    else 
				    {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("TIP LISTE MORA BITI 35 ILI 36 - PRELAZNICA !!"));                        
				    }
				    
				} 
				else
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("BLOKADA AKTIVIRANA !!!!"));
				}
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za pretvorbu"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 

	//--------------------------------------------
	//pretvori listu u otpis
	//--------------------------------------------
	JB_otpis.addActionListener(new java.awt.event.ActionListener()
	{        
		// Convert to a write-off: only type 7 opens Mp60p09, after the access and block checks.
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "","","", "", "",  "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp60p04";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    if (yk > -1)
			    {                    
				par[6] = w_operater;par[7] = jt.getValueAt(yk,0).toString();
				par[8] = jt.getValueAt(yk,1).toString();	
				par[9] = w_tipliste;	
				if(Fun.GetChk(con,w_poduzece, "BLOKADA", 1) == 0)
				{

				    int pom = Integer.parseInt(jt.getValueAt(yk,7).toString().trim());
				    if(pom == 7)
				    {                        
					Mp60p09.main(par,frame);
				    } 
				    else 
				    {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("TIP LISTE MORA BITI 7 - OTPIS !!"));                        
				    }
				} 
				else
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("BLOKADA AKTIVIRANA !!!!"));
				}
			    }
			    else
			    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj listu za pretvorbu"));
			    }
			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			Fun.Greska(f1);                    
		    }
		}
	    }); 

	//--------------------------------------------
	//import e-računa
	//--------------------------------------------
	JB_e_racun.addActionListener(new java.awt.event.ActionListener()
	{        
		// Import an e-invoice. No row is needed: after checking the key "Mp25p01", it passes the
		// operator plus the original type filter (args[7]) and partner filter (args[11]).
		public void actionPerformed(java.awt.event.ActionEvent evt ) 
		{
		    int yk = jt.getSelectedRow();
		    //  za IF statement controla
		    String[] par = {   "", "", "", "","","", "", "",  "", "", "","", "",  "", "", "", ""};
		    par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
		    par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
		    ;par[6] = "Mp25p01";
		    // testira da li ima prava na tajvi dio
		    if (Autorizacija.Autorizacija(par) == true)
		    {
			try{
			    par[6] = w_operater;
                            // args is the constructor parameter that this listener captures, so
                            // the filters passed on are the values the window opened with, even
                            // after later refreshes.
                            par[7] = args[7];
                            par[8] = args[11];

			    Mp60p02_e1.main(par);

			}
			catch (Exception ep){ep.printStackTrace();}
		    }
		    else
		    {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
		    }
		}
	    }); 
        
        
        
        //web shop
        JB_xls.addActionListener(new java.awt.event.ActionListener() 
        {
        // Web shop: uses the same "Mp25p01" check and the same par layout as the e-invoice import,
        // but passes frame so the opened screen has a parent window.
        public void actionPerformed(java.awt.event.ActionEvent evt) 
        {
            int yk = jt.getSelectedRow();
            String[] par = {        "",   "",   "",   "",   "",   "",   "", "", "", "", "", "", "", "", "", "", ""};
            par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;par[6] = "Mp25p01";
            if (Autorizacija.Autorizacija(par) == true) 
            {
                try
                {                        
                    par[6] = w_operater;
                    par[7] = args[7];
                    par[8] = args[11];

                    Mp60p02_Web1.main(par,frame);

                } catch (Exception ep) {ep.printStackTrace(); }
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));         
            }
            
        }
        }); 
        
        
	// Created here, after the listeners that write to it, but before the window is shown, so no
	// handler can reach it while it is still null.
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
	JPanel p1 = new JPanel();
	p1.add(poruka, BorderLayout.CENTER);


	// Kreiranje Panela
	JPanel p =  new JPanel();
	// JPanel's default FlowLayout ignores the BorderLayout.CENTER constraint, so the toolbar
	// buttons are laid out in one row in the order they are added.
	p.add(JB_nova, BorderLayout.CENTER);
	p.add(JB_ispravak, BorderLayout.CENTER);
	p.add(JB_ispravak_gl, BorderLayout.CENTER);
	p.add(wbrisanje, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);
	p.add(JB_trazi, BorderLayout.CENTER);	
	p.add(JB_stampa, BorderLayout.CENTER);
	p.add(JB_kloniraj, BorderLayout.CENTER);
	p.add(JB_otvori, BorderLayout.CENTER);
	p.add(JB_zatvori, BorderLayout.CENTER);
	p.add(JB_e_racun, BorderLayout.CENTER);
	p.add(JB_xls, BorderLayout.CENTER);

	JPanel p3 =  new JPanel();
	BorderLayout border = new BorderLayout();
	p3.setLayout(border);
	p3.add(p,  BorderLayout.NORTH);

	JPanel textControlsPane = new JPanel();
	// Form attachments read as "component.edge=other.edge+offset". The table is 700 px wide and
	// stops 200 px above the bottom. The filter labels and the 285 px conversion buttons stack on
	// its right with 20 px gaps. The status panel sits just under the table, and the toolbar is at
	// the bottom. JB_ponuda's right edge is tied to JB_otpis.left, which equals its own left
	// because both are jsp.right+10.
	String constraints[] = {
	     "jsp.left=form.left"
	    ,"jsp.right=jsp.left+700"
	    ,"jsp.top=form.top"
	    ,"jsp.bottom=form.bottom-200"
	    ,"JB_inventura.top=l_status.bottom+30"
	    ,"JB_inventura.left=jsp.right+10"
	    ,"JB_inventura.right=JB_inventura.left+285"    
	    ,"JB_primka.top=JB_inventura.bottom+20"
	    ,"JB_primka.left=jsp.right+10"	    
	    ,"JB_primka.right=JB_primka.left+285"
	    ,"JB_primkavp.top=JB_primka.bottom+20"
	    ,"JB_primkavp.left=jsp.right+10"	    
	    ,"JB_primkavp.right=JB_primkavp.left+285"

	    ,"JB_racun_mp.top=JB_primkavp.bottom+20"
	    ,"JB_racun_mp.left=jsp.right+10"
	    ,"JB_racun_mp.right=JB_racun_mp.left+285"
	    ,"JB_nar_mp.top=JB_racun_mp.bottom+20"
	    ,"JB_nar_mp.left=jsp.right+10"
	    ,"JB_nar_mp.right=JB_nar_mp.left+285"
	    ,"JB_prelaz.top=JB_nar_mp.bottom+20"
	    ,"JB_prelaz.left=jsp.right+10"
	    ,"JB_prelaz.right=JB_prelaz.left+285"
	    ,"JB_otpis.top=JB_prelaz.bottom+20"
	    ,"JB_otpis.left=jsp.right+10"
	    ,"JB_otpis.right=JB_otpis.left+285"
	    ,"JB_ponuda.top=JB_otpis.bottom+20"
	    ,"JB_ponuda.left=jsp.right+10"
	    ,"JB_ponuda.right=JB_otpis.left+285"
	    
	    ,"l_tipliste.top=form.top+30"
	    ,"l_tipliste.left=jsp.right+30"
	    ,"l_datum.top=l_tipliste.bottom+20"
	    ,"l_datum.left=jsp.right+30"
	    ,"l_status.top=l_datum.bottom+20"
	    ,"l_status.left=jsp.right+30"

	    ,"p1.left=form.left"
	    ,"p1.right=form.right"
	    ,"p1.top=jsp.bottom+3"
	    ,"p.left=form.left"
	    ,"p.right=form.right"
	    ,"p.bottom=form.bottom"
	};
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
	// The string keys must match the names used in the constraints above. Hidden buttons are still
	// added and still hold their slots in the chain of tops.
	textControlsPane.add("jsp",        jsp);
	textControlsPane.add("JB_inventura",       JB_inventura);
	textControlsPane.add("JB_primka",       JB_primka);
	textControlsPane.add("JB_primkavp",       JB_primkavp);
	textControlsPane.add("JB_racun_mp",       JB_racun_mp);	
	textControlsPane.add("JB_nar_mp",       JB_nar_mp);	
	textControlsPane.add("JB_prelaz",       JB_prelaz);
	textControlsPane.add("JB_otpis",       JB_otpis);
	textControlsPane.add("JB_ponuda",       JB_ponuda);

	textControlsPane.add("l_tipliste",       l_tipliste);
	textControlsPane.add("l_datum",       l_datum);	
	textControlsPane.add("l_status",       l_status);
	textControlsPane.add("p1",       p1);

        textControlsPane.add("p",         p);
	
	// Replaces the earlier content pane, so only components added to textControlsPane are shown.
	setContentPane(textControlsPane);

	//===========================================
	//	 X button
	//===========================================
	addWindowListener(new WindowAdapter()
	{
		// This listener does nothing; the connection is closed by the listener registered earlier
		// in the constructor.
		public void windowClosing(WindowEvent e)
		{
		}
	    }
	    );
    }

    //================================================
    //=           klasa datuma                       =
    //================================================
    class DateRenderer  extends ColorCellRenderer {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shows the table's Date values in day.month.year form; getFileStats supplies java.util.Date
	 * objects for column 0.
	 */
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	public DateRenderer() {
	    super();
	}

	/**
	 * The null check only matters if the field is cleared, since it is set on construction; a null
	 * cell shows as empty text, and the alignment is applied again on each call.
	 */
	public void setValue(Object value) {
	    if (formatter==null) {
		formatter = DateFormat.getDateInstance();
		setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment(SwingConstants.RIGHT);	    
	}

    }

    //===========================================================================================
    //=                                                                                         =
    //=     boji redak ako lista ima broj dokumenta (kolona Br.dok. veca od 0)                  =     
    //=                                                                                         =
    //===========================================================================================
    class ColorCellRenderer extends DefaultTableCellRenderer { 
        
	private static final long serialVersionUID = 1L;
	
	public ColorCellRenderer() {
	    super();
	}
	
	/**
	 * Colours the whole row by column 6 (document number): any positive integer gives a yellow
	 * background, and zero, empty or non-numeric values give white. The selection colour overrides
	 * both.
	 */
	public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Component pt =  super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row, column); 
            
	    double dug=0;
	    int  ne_renderer = 0;
	    try
	    {
                
                // Column 6 is a model index converted to a view index, so reordering the columns
                // does not change which cell decides. The cast expects a String; a null value, an
                // Integer or text such as "12a" all land in the catch and give white.
                dug = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(6)));
		ne_renderer = 0;            
	    }
	    catch (Exception sqle)
	    {
		dug = 0;
		ne_renderer = 1;       
	    }                    
            // The background is set on every call because the renderer is reused for each cell;
            // otherwise a yellow row's colour would carry over to the next one painted.
            if( dug > 0 )
                super.setBackground( new Color(246, 238, 12));
            else
		super.setBackground( new Color(255, 255, 255));
	    if ( isSelected )
		super.setBackground( new Color(221, 255, 242));
                
            
	    return pt;
        }
    }

    /**
     * Formats Double cells with the supplied DecimalFormat, shows other values through toString
     * and null as empty, and keeps ColorCellRenderer's row colouring. Example: 1234567.5 with
     * "##,###,##0.00" gives 1,234,567.50 in a locale with comma grouping and a dot decimal
     * separator.
     */
    class ColorDecimalRenderer extends ColorCellRenderer {
	private static final long serialVersionUID = 1L;
	DecimalFormat   formatter;
	ColorDecimalRenderer(String pattern) {
	    this(new DecimalFormat   (pattern));
	}
	ColorDecimalRenderer(DecimalFormat   formatter) {
	    super();
	    this.formatter = formatter;
	    setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public void setValue(Object value) {
	    if (value == null) setText("");
	    else if (value instanceof Double )
		setText(formatter.format(((Double )value).doubleValue()));
	    else
		setText(value.toString());
	}
    }   

    //==========================================================
    //=     selektira listu sa terminala od datuma do        =
    //= datuma                                                 =
    //=                                                        =
    //==========================================================

    public static Vector getFileStats(){
	try{

            // Each element of results is a Vector with one row's cells in vnames order; JTable and
            // setDataVector use this as the row data.
            Vector results = new Vector();
            Vector red = null;
            String w_where = "";
            // Optional filters are added as placeholders in a fixed order (status, list type,
            // partner), and the binding code below must test the same conditions in the same order
            // so each value lands on its own placeholder.
            if (Integer.parseInt(w_statusl) != 99)
                w_where = "   and   t1.status = ? ";

            if(w_tipliste.trim().compareTo("0") != 0)
                w_where += "   and   t1.sifra  = ? ";

            if(Integer.parseInt(w_sifpart) != 0)
                w_where += "   and   t1.sifpart  = ? ";


            // The left joins keep lists that have no matching document name or list-type name; a
            // missing naziv then gives a null cell in column 8. Rows come newest first, and within
            // one date by list number descending.
            String sql = " select "
            + "         t1.datum         "
            + ",       t1.broj_liste       "
            + ",       t1.opis             "
            + ",       t1.status           "
            + ",       t1.operater         "
            + ",       t1.tip_obrade       "    
            + ",       t1.brdok            "
            + ",       t1.sifra            "
            + ",       t3.naziv            "
            + ",       t2.nazdok           "

            + "   from t_tliste_gla t1  "
            + "   left join tvrdokum t2 on t1.poduzece = t2.poduzece  and  t1.tip_obrade = t2.sifdok  "
            + "   left join t_tip_liste t3 on t1.sifra = t3.sifra "
            + " where t1.poduzece   = ? "
            + "   and   t1.siftrg   = ? "
            + "   and   t1.datum between "
            + " ? and ? "
            + w_where
            + " order by datum desc, broj_liste desc ";


            Fun.MyDebug ("" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // n tracks the next placeholder. Example: status 0, type "3", partner "0" binds
            // company 1, shop 2, date from 3, date to 4, status 5 and type 6, with no partner
            // value.
            int n = 1;
            stmt_read.setInt(n++, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(n++, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setString(n++, w_datod);
            stmt_read.setString(n++, w_datdo);
            if (Integer.parseInt(w_statusl) != 99)
                stmt_read.setInt(n++, Integer.parseInt(w_statusl));
            if(w_tipliste.trim().compareTo("0") != 0)
                stmt_read.setInt(n++, Integer.parseInt(w_tipliste.trim()));
            if(Integer.parseInt(w_sifpart) != 0)
                stmt_read.setInt(n++, Integer.parseInt(w_sifpart));
            ResultSet rs = stmt_read.executeQuery();
            int i =0;
            // Dates arrive as yyyy-MM-dd text; a value that cannot be parsed is shown as the
            // current date, not dropped.
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            while (rs.next())
            {

               red = new Vector(); 

		try
		    {
			red.add(datpom.parse(rs.getString("datum")));
		    }catch (Exception sqlf)
		    {
			red.add(new Date());
		    }
		red.add(rs.getString("broj_liste"));		
		red.add(rs.getString("opis"));	
		red.add(rs.getString("operater"));
		// Each of the status values 0, 1 and 2 adds one labelled cell, such as "2 - Obrađeni"; any
		// other value adds no cell.
		int pom = Fun.myGetInt(rs,"status");
		if(pom == 0)
		    red.add("" + pom + " - Aktivan");
		if(pom == 1)
		    red.add("" + pom + " - Brisani");
		if(pom == 2)
		    red.add("" + pom + " - Obra\u0111eni");
		// Processing type is shown as "code - name" for the listed codes, and code 0 is shown with
		// a blank name; other codes add no cell.
		pom = Fun.myGetInt(rs,"tip_obrade");
		if(pom == 0)
		    red.add("" + pom + " ");
		if(pom == 7)
		    red.add("" + pom + " - Otpis");
		if(pom == 10)
		    red.add("" + pom + " - Inventura");
		if(pom == 15)
		    red.add("" + pom + " - Primka");
		if(pom == 20)
		    red.add("" + pom + " - Ra\u010dun MP");
		if(pom == 25)
		    red.add("" + pom + " - Ponuda VP ");
		if(pom == 30)
		    red.add("" + pom + " - Narud\u017eba dob");
		if(pom == 35)
		    red.add("" + pom + " - Prelaznica izlaz");
		if(pom == 36)
		    red.add("" + pom + " - Prelaznica uzlaz");
		
		// Column 6 document number is the value ColorCellRenderer tests, and column 7 is the raw
		// list-type code that the handlers compare with "1", "7", "80" and others.
		red.add(rs.getString("brdok"));
		red.add(rs.getString("sifra"));		
		red.add(rs.getString("naziv"));		

		
		results.add(red);	            
            }
            rs.close();
            stmt_read.close();
            return results;        
	}
	catch(Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}  
	// Returned after any SQL or parse error, for example when w_statusl or w_sifpart is not
	// numeric, which Integer.parseInt rejects.
	return null;
    }

    //===========================================================
    //=           update table                                  =
    //===========================================================
    public void pomrefresh()
    {
	String[] par = { "", "", "", "","","", ""};
	par[0] = w_poduzece; par[1] = w_nivo;par[2] = w_skladiste;
	par[3] = w_trgovina; par[4] = w_godina;par[5] = w_status
	;par[6] = w_operater;
	
	// Loads fresh rows into the shared _model and attaches it to the table. Attaching a model
	// rebuilds the columns, which removes the header renderer, widths and cell renderers, so all
	// of them are set again below.
	Vector pom = getFileStats();
	_model.setDataVector(pom, vnames);
	jt.setModel(_model);

	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	// Get the list of table columns from the column model.
	Enumeration enum1 = jt.getColumnModel().getColumns();
	// Iterate through the columns in the model.
	while (enum1.hasMoreElements())
	{
	    // Get the next table column.
	    TableColumn col1 = (TableColumn)(enum1.nextElement());

	    // Set the header renderer for each column.
	    col1.setHeaderRenderer(h_renderer);
	}
	// The widths must stay the same as those set in the constructor, or the table's look changes
	// after the first refresh.
	jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	jt.getColumnModel().getColumn(1).setPreferredWidth(70);
	jt.getColumnModel().getColumn(2).setPreferredWidth(180);
	jt.getColumnModel().getColumn(3).setPreferredWidth(90);
	jt.getColumnModel().getColumn(4).setPreferredWidth(70);
	jt.getColumnModel().getColumn(5).setPreferredWidth(100);
	jt.getColumnModel().getColumn(6).setPreferredWidth(70);
	jt.getColumnModel().getColumn(7).setPreferredWidth(70);
	jt.getColumnModel().getColumn(8).setPreferredWidth(180);


	DecimalFormat   kune = new DecimalFormat   ("##,###,##0.00");
	ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
	decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

	ColorCellRenderer renderer_right = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	ColorCellRenderer renderer_left = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(new DateRenderer());
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_left);
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_left);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_left);

	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_right);
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_right);
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_left);



    }

    /**
     * Static entry point that lets other screens reload this table after they save; it calls the
     * instance method on the most recently created window, frame.
     */
    public static void pomrefresh_s(){
	frame.pomrefresh();
    }
    
    /**
     * Builds the list-type label. "0" means all types and needs no query; any other code is looked
     * up in t_tliste tip table t_tip_liste, and the label reports an unknown code or a read error,
     * not throwing.
     */
    private String citaj_tipliste(String w_tipliste){
	String result = ""; 
	if(w_tipliste.trim().compareTo("0") == 0) {
	    result = "Svi tipovi listi  ";
	    return result;
	}
	try{
	    String sql = "select "
		+ "naziv "
		+ " from t_tip_liste     where "
		+ " sifra      = ?";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(w_tipliste.trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next())
	    {                                                            
		result = "Tip liste : " + w_tipliste + " - " + Fun.myGetString(rs,"naziv");
	    }
	    else
	    {
		result = "Tip liste : " + w_tipliste + " -  ne postoji !!!";
	    } 
	    rs.close();
	    stmt_read.close();
	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    result = "Tip liste : " + w_tipliste + " -  greška kod čitanja !!!" ; 
	}  
	return result;
    }

    /**
     * Rewrites both filter dates from yyyy-MM-dd into dd.MM.yyyy. form for the label by slicing
     * fixed positions: year 0-4, month 5-7, day from 8. A shorter string throws, and the label
     * then shows an error text.
     */
    private String citaj_datume(){

	String result = ""; 
        
	try{
            
	String ddd = w_datod;
	String dyear  = ddd.substring(0,4); 
	String dmonth = ddd.substring(5,7);
	String dday   = ddd.substring(8); 
	result = "Od datuma "+ dday + "." + dmonth  + "." + dyear + ". do " ; 
        
	ddd = w_datdo;
	dyear  = ddd.substring(0,4); 
	dmonth = ddd.substring(5,7);
	dday   = ddd.substring(8); 
	result = result + dday + "." + dmonth  + "." + dyear + "." ; 
	    
	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    result = "Od datuma " + ":  -  greška kod čitanja !!!" ; 
	}  
        return result;
    }

    /**
     * Maps the status filter to a label for 99, 0, 1 and 2; any other number leaves the label
     * empty, and non-numeric text gives the error text.
     */
    private String citaj_status(){

	String result = ""; 
	try{

	    int i_status = Integer.parseInt(w_statusl);
	    if(i_status == 99) result = "Status :  99 - svi statusi";
	    if(i_status == 0) result = "Status :  0 - Aktivni";
	    if(i_status == 1) result = "Status :  1 - Brisani";
	    if(i_status == 2) result = "Status :  2 - Obra\u0111eni";
                                         
	    
	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    result = "Od datuma " + ":  -  greška kod čitanja !!!" ; 
	}  
        return result;
    }


    /**
     * Binds the first three placeholders as company, shop and list number, each trimmed and
     * parsed. Every statement passed here must start its WHERE clause with poduzece, siftrg and
     * broj_liste in that order.
     */
    private static void postavi_listu(PreparedStatement stmt, String w_broj_liste) throws java.sql.SQLException {
        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
        stmt.setInt(3, Integer.parseInt(w_broj_liste.trim()));
    }

    //----------------------------------------------------
    //postavlja status na 1
    //----------------------------------------------------
    private boolean brisi_listu(String w_broj_liste){
        // Soft delete: the header and then the items get status 1. Each update is separate, so if
        // the second one fails the header is already marked, and the method returns false.
        try
        {
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement("update t_tliste_gla   set "         
                                  + " status =  1 "
                                  + " where            poduzece    = ?"
				  + " and   siftrg      = ?"
				  + " and   broj_liste  = ?");
            postavi_listu(stmt, w_broj_liste);
                     
            stmt.executeUpdate();
            stmt.close();
	    
            // The items in t_tliste_sta are matched by the same three keys as the header.
            con = IniXml.getConnection();
            stmt = con.prepareStatement("update t_tliste_sta   set "         
                                  + " status =  1 "
                                  + " where            poduzece    = ?"
				  + " and   siftrg      = ?"
				  + " and   broj_liste  = ?");
            postavi_listu(stmt, w_broj_liste);
                     
            stmt.executeUpdate();
            stmt.close();                  
            return true;        
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
	
    }

    //----------------------------------------------------
    //postavlja status na 0
    //----------------------------------------------------
    private boolean otvori_listu(String w_broj_liste){
        // Reopen: sets status 0 and brdok 0 on both the header and the items, which removes the
        // link to a generated document and so the yellow row highlight.
        try
        {
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement("update t_tliste_gla   set "         
                                  + " status =  0, "
                                  + "     brdok  =  0 "
                                  + " where            poduzece    = ?"
				  + " and   siftrg      = ?"
				  + " and   broj_liste  = ?");
            postavi_listu(stmt, w_broj_liste);
                     
            stmt.executeUpdate();
            stmt.close();
            con = IniXml.getConnection();
            stmt = con.prepareStatement("update t_tliste_sta   set "         
                                  + " status =  0 ,"
                                  + "     brdok  =  0 "
                                  + "  where            poduzece    = ?"
				  + " and   siftrg      = ?"
				  + " and   broj_liste  = ?");
            postavi_listu(stmt, w_broj_liste);
                     
            stmt.executeUpdate();
            stmt.close();                  
            return true;        
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
	
    }


    //----------------------------------------------------
    //zatvara listu       status na 2
    //----------------------------------------------------
    private boolean zatvori_listu(String w_broj_liste){
        // Close: sets status 2 on the header and the items; brdok is kept.
        try
        {
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement("update t_tliste_gla   set "         
                                  + " status =  2 "
                                  + " where            poduzece    = ?"
				  + " and   siftrg      = ?"
				  + " and   broj_liste  = ?");
            postavi_listu(stmt, w_broj_liste);
                     
            stmt.executeUpdate();
            stmt.close();
            con = IniXml.getConnection();
            stmt = con.prepareStatement("update t_tliste_sta   set "         
                                  + " status =  2 "
                                  + "  where            poduzece    = ?"
				  + " and   siftrg      = ?"
				  + " and   broj_liste  = ?");
            postavi_listu(stmt, w_broj_liste);
                     
            stmt.executeUpdate();
            stmt.close();                  
            return true;        
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
	
    }

    //===============================================
    //=        kloniraj Listu                      =
    //===============================================
    private boolean kloniraj_listu(String w_broj_liste)
    {
        
	// Holds the new list's number, read from the counter row of tbroj for document code 110 of the
	// current company, year and shop.
	int w_broj_liste2  = 0;

        //provjeri da li broj postoji
	try
	{
	    con = IniXml.getConnection();
	    // The document code 110 is written into the SQL text, not bound as a parameter, here and
	    // in the update below.
	    String sql = "select broj "
		+ "        from tbroj    "
		+ "       where poduzece  = ?"
		+ "   and godina    = ?"
		+ "   and oj        = ?"
		+ "   and sifdok    = " + 110;


	    Fun.MyDebug(sql);
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	    stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    // A missing counter row stops the clone before anything is written, and a message is shown
	    // on the status line.
	    if (rs.next())
	    {
		//postoji broj

	    }
	    else 
	    {    
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Broj 110 misteriozno nestao :)) ")   );
		rs.close();
		stmt_read.close();
		return false;      
	    }                        
            // The current counter value becomes the new list number and the stored counter becomes
            // one higher. Example: broj 41 gives a clone numbered 41 and leaves 42 in tbroj.
            w_broj_liste2 = rs.getInt("broj"); 
	    rs.close();
	    stmt_read.close();            


	    //dodaj 1 na brojac
            con = IniXml.getConnection();
	    PreparedStatement stmt = con.prepareStatement("update tbroj         set "
	    + "broj = ?       "
	    + "where poduzece  = ?"
	    + "   and godina    = ?"
	    + "  and oj        = ?"
	    + "   and sifdok    =  110 ");              

	    // Placeholders: 1 is the new counter value, 2 to 4 are company, year and shop.
	    stmt.setInt(1, w_broj_liste2 + 1  );                        
	    stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
	    stmt.setInt(3, Integer.parseInt(w_godina.trim()));
	    stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
	    Fun.MyDebug(stmt.toString());
	    stmt.executeUpdate();
	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    poruka.setForeground(Color.red);
	    poruka.setText("Greška kod dodavanja broja");
	    return false;      
	}


        //dodaj glavu liste
	try{
            con = IniXml.getConnection();                                       
	    // Reads the source header; its company, shop, list type, description and partner are
	    // copied, and the date, number, status, operator, processing type and document number are
	    // replaced.
	    String sqlg = " select "
		+ "  poduzece  "
		+ ", siftrg    "
		+ ", sifra     "
		+ ", datum     "
		+ ", broj_liste "
		+ ", opis       "
		+ ", status     "
		+ ", operater   "
		+ ", tip_obrade "
		+ ", brdok      "
		+ ", sifpart    "
		
		+ " from t_tliste_gla   where          poduzece    = ?"
		+ " and   siftrg      = ?"
		+ " and   broj_liste  = ?";
	    
	    PreparedStatement stmt_readg = con.prepareStatement(sqlg);
	    postavi_listu(stmt_readg, w_broj_liste);
	    ResultSet rsg = stmt_readg.executeQuery();
	    // Returning false here leaves the counter already incremented; the calling handler's
	    // rollback undoes that.
	    if (!rsg.next()){ 
		poruka.setForeground(Color.red);
		poruka.setText("Nema glave liste");
		return false;
	    }
	    
            con = IniXml.getConnection();
	    PreparedStatement stmt = con.prepareStatement("insert into t_tliste_gla ( "
	    + " poduzece  "
	    + " , siftrg    "
	    + " , sifra    "
	    + " , datum     "
	    + " , broj_liste"
	    + " , opis      "
	    + " , status    "
	    + " , operater  "
	    + " , tip_obrade"
	    + " , brdok     "
	    + " , sifpart   "
	    + " ) values (?,?,?,?,?, ?,?,?,?,?, ? )" );

            stmt.setInt(  1,  Fun.myGetInt(rsg,"poduzece") );               
            stmt.setInt(  2,  Fun.myGetInt(rsg,"siftrg") );   
            stmt.setInt(  3,  Fun.myGetInt(rsg,"sifra") );                
            try
            {
		  // Converts w_datum text from dd/MM/yyyy to yyyy-MM-dd for java.sql.Date.valueOf. Any
		  // slicing or format error aborts the clone with false.
		  String ddd = w_datum.getText();
		  String dday   = ddd.substring(0,2); 
		  String dmonth = ddd.substring(3,5);
		  String dyear  = ddd.substring(6); 
		  String novi_datum = dyear + "-" + dmonth  + "-" + dday; 

		  stmt.setDate (4,  java.sql.Date.valueOf(novi_datum)); 
	    }
	    catch (Exception sqlf)
	    {
		System.out.println("datummmEX" + sqlf);
		return false;
	    }                 
            // The clone is a fresh active list: new number, status 0, the current operator,
            // processing type 0 and document number 0, so it shows as unprocessed and not
            // highlighted.
            stmt.setInt(  5, w_broj_liste2 );   
            stmt.setString( 6, Fun.myGetString(rsg,"opis") );   
            stmt.setInt( 7,   0 );
            stmt.setString( 8, w_operater );
            stmt.setInt( 9,   0 );
            stmt.setInt( 10,  0 );
            stmt.setInt( 11,  Fun.myGetInt(rsg,"sifpart") );
                                      
            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();                       
            stmt.close();
            
	    stmt_readg.close();
	    rsg.close();

	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    poruka.setForeground(Color.red);
	    poruka.setText("Greška kod dodavanja glave - exeption !");
	    return false;
	} 

	Fun.MyDebug("3-------");
	    
        //dodaj stavke liste
	try{
            // Copies every item of the source list in redbr order, keeping its line number,
            // article, barcode, quantities, price and comment under the new list number.
            con = IniXml.getConnection();                        
	    String sqlg = " select "
		+ "  t1.poduzece   "       
		+ ", t1.siftrg     "       
		+ ", t1.sifra      "       
		+ ", t1.broj_liste "       
		+ ", t1.redbr      "       
		+ ", t1.sifart     "       
		+ ", t1.barcode    "          
		+ ", t1.kolicina   "          
		+ ", t1.cijena     "          
		+ ", t1.komentar   "          
		+ ", t1.status     "          
		+ ", t1.operater   "          
		+ ", t1.novacij    "          
		+ ", t1.brdok      "          
		+ ", t1.kolicina_doc   "          
		
		+ " from t_tliste_sta t1 "        
		
		+ " where          t1.poduzece    = ?"
		+ " and   t1.siftrg      = ?"
		+ " and   t1.broj_liste  = ?"
		+ " order by redbr  " ;


	    Fun.MyDebug("sqlg----clone--" + sqlg);
	    
	    PreparedStatement stmt_readg = con.prepareStatement(sqlg);
	    postavi_listu(stmt_readg, w_broj_liste);
	    ResultSet rsg = stmt_readg.executeQuery();
	    // One insert is prepared and executed per source item; an error on any item returns false,
	    // and the caller rolls back the header and the earlier items.
	    while (rsg.next())
	    {

                con = IniXml.getConnection();
		PreparedStatement stmt = con.prepareStatement("insert into t_tliste_sta ( "
		+ " poduzece  "
		+ " , siftrg    "
		+ " , sifra    "
		+ " , broj_liste"
		+ " , redbr    "
		+ " , sifart    "
		+ " , barcode   "
		+ " , kolicina  "
		+ " , cijena    "
		+ " , komentar  "
		+ " , status    "
		+ " , operater  "
		+ " , novacij   "
		+ " , brdok     "
		+ " , kolicina_doc "
		
		+ " ) values (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,? )" );
		
		stmt.setInt(      1,  Fun.myGetInt(rsg, "poduzece") );               
		stmt.setInt(      2,  Fun.myGetInt(rsg, "siftrg") );   
		stmt.setInt(      3,  Fun.myGetInt(rsg, "sifra") );                
		stmt.setInt(      4, w_broj_liste2 );  
		stmt.setInt(      5,  Fun.myGetInt(rsg, "redbr") );            
		stmt.setInt(      6,  Fun.myGetInt(rsg, "sifart") );            
		stmt.setString(   7,  Fun.myGetString(rsg, "barcode") );            
		stmt.setDouble(   8,  Fun.myGetDouble(rsg,"kolicina"));         
		stmt.setDouble(   9,  Fun.myGetDouble(rsg, "cijena")) ;         
		stmt.setString(   10, Fun.myGetString(rsg, "komentar")) ;         
		// Copied items are reset to status 0 and stamped with the current operator; novacij and
		// brdok are copied as they are.
		stmt.setInt(      11,  0 );            
		stmt.setString(   12, w_operater);        
		stmt.setInt(      13,  Fun.myGetInt(rsg, "novacij") );            
		stmt.setInt(      14,  Fun.myGetInt(rsg, "brdok") );              
		stmt.setDouble(   15,  Fun.myGetDouble(rsg, "kolicina_doc")) ;         
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();                       
		stmt.close();
	    }
	    stmt_readg.close();
	    rsg.close();
	    
	    return true;
	}
	catch (Exception sqle)
	    {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText("Greška kod dodavanja stavaka - exeption !");
		return false;
	    } 
		
    }

    /**
     * Builds a green button with one bold 20-point title label at the top and mnemonic 'I'.
     */
    public static JButton B_akcija1(String w_title)
    {
	JButton tipka = new JButton();

	int w_font_size = 20;
	Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
	int w_stol_full_RGB_R = 141;
	int w_stol_full_RGB_G = 197;
	int w_stol_full_RGB_B = 94;
	tipka.setLayout(new BorderLayout());
	JLabel label1 = new JLabel(w_title);
	label1.setFont(labelFont);
	label1.setHorizontalAlignment(SwingConstants.CENTER);

	JLabel label2 = new JLabel("");
	label2.setFont(labelFont);
	label2.setHorizontalAlignment(SwingConstants.CENTER);

	JLabel label3 = new JLabel("");
	label3.setFont(labelFont);
	label3.setHorizontalAlignment(SwingConstants.CENTER);

	tipka.add(BorderLayout.NORTH, label1);
	tipka.setMnemonic('I');
	tipka.setBackground(new Color(w_stol_full_RGB_R,
				      w_stol_full_RGB_G,
				      w_stol_full_RGB_B));

	return tipka;
    }
    //------------------------------------------
    //------------------------------------------
    public static JButton B_akcija(String w_title,int c_r,int c_g, int c_b)
    {
	// Builds a 440x40 action button whose face is a coloured panel holding a centred bold 20-point
	// title; c_r, c_g and c_b set the panel's background.
	JButton tipka = new JButton();
	int w_font_size = 20;
	Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
	JLabel label1 = new JLabel(w_title);
	label1.setFont(labelFont);
	label1.setHorizontalAlignment(SwingConstants.CENTER);
	JPanel p_panel = new JPanel();
	// The label fills the whole inner panel.
	String[] constraints = {  
	     "label1.left=form.left"
	    ,"label1.top=form.top"
	    ,"label1.bottom=form.bottom"
	    ,"label1.right=form.right"
	};
	XmFormLayout mfm = new XmFormLayout(constraints);
	p_panel.setLayout(mfm);
	
	p_panel.add("label1",         label1);
	p_panel.setBackground(new Color(c_r,c_g,c_b));

	// The panel is attached 14 px beyond the button's left and right and 2 px beyond its top and
	// bottom, so it extends past the button's own edges.
	String[] constraints1 = {  
	     "p_panel.left=form.left-14"
	    ,"p_panel.top=form.top-2"
	    ,"p_panel.bottom=form.bottom+2"
	    ,"p_panel.right=form.right+14"
	};

	XmFormLayout mfm1 = new XmFormLayout(constraints1);
	tipka.setLayout(mfm1);
	// This preferred size is a request; the form layout in the constructor sets the actual right
	// edge 285 px from the left.
	tipka.setPreferredSize(new Dimension(440, 40)); 
	tipka.add("p_panel",         p_panel);

                       

	return tipka;
    }

    //----------------------------------------------------
    private boolean ctrl_lista(String broj_liste){
	// Checks that the list's partner exists in tpartner for the current company before an offer is
	// made. Returns true only when the partner row is found; it returns false after showing a
	// dialog, or on any exception.
	try{
            con = IniXml.getConnection();                                       
	    String sqlg = " select "
		+ "  poduzece  "
		+ ", siftrg    "
		+ ", sifra     "
		+ ", datum     "
		+ ", broj_liste"
		+ ", opis      "
		+ ", status    "
		+ ", operater  "
		+ ", tip_obrade"
		+ ", brdok     "
		+ ", sifpart   "
		+ ", narudzba   "
		+ " from t_tliste_gla   where          poduzece    = ?"
		+ " and   siftrg      = ?"
		+ " and   broj_liste  = ?";
            
	    Fun.MyDebug(sqlg);
            
	    PreparedStatement stmt_readg = con.prepareStatement(sqlg);
	    postavi_listu(stmt_readg, broj_liste);
	    ResultSet rsg = stmt_readg.executeQuery();

            // If the header is not found, partner 0 is looked up, so the result depends on whether
            // partner 0 exists for the company.
            int pom_partner = 0;
            if (rsg.next())
                pom_partner =  Fun.myGetInt(rsg, "sifpart");
            
            rsg.close();
            stmt_readg.close();

	    String sql = " select * from tpartner  where sifpart  = ?"
            + "  and  poduzece = ?";
	    PreparedStatement stmt_read =con.prepareStatement(sql);
	    stmt_read.setInt(1, pom_partner);
	    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
	    ResultSet rs= stmt_read.executeQuery();
	    if(!rs.next())
	    {                                                            
		// The dialog names the missing partner code and asks for it to be fixed before the
		// conversion.
		FunDialog.DaNe_Poruka_Dialog(frame, " Partner " + pom_partner  + " ne postoji !! -  Ispravi prije pretvorbe !!",con, null);
		rs.close();
		stmt_read.close();
		return false;
	    }
            rs.close();
            stmt_read.close();
            return true;
	}
	catch (Exception sqle)
	    {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
                return false;
	    }
    }    
    
    /**
     * Entry point used by the calling menu: args[0..6] are company, level, warehouse, shop, year,
     * status and operator; the constructor then reads args[7..11].
     */
    public static void main(String[] args) {
	// The static context is set before the constructor, because the constructor and getFileStats
	// read it right away.
	w_poduzece = args[0]; w_nivo = args[1];w_skladiste = args[2];
	w_trgovina = args[3]; w_godina = args[4];
	w_status = args[5];w_operater = args[6];
	try {
            // Any exception from building the window is only printed, so no window appears.
            Mp60p02_2 tf = new Mp60p02_2(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
	    System.out.println("Error in main");
        }	
    }
}
