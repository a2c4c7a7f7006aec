package hr.obradex.fu.fu05p01;

import hr.obradex.fu.fu06p01.Fu06p015;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfartikli_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the header fields, the item grid and all the SQL. The field values, the stats
 * array and w_y/w_editor are shared between the constructor's listeners, the inner cell editors
 * and the save methods, so they must stay consistent with the row being edited.
 */
public class Fu05p03_1 extends MyJFrame implements ActionListener {

	//--------------------------------------------------------------------------
	// Varijable koje se ucitavaju iz konfiguracije
	//--------------------------------------------------------------------------
	public String w_prghelp = "Fu05p03_1";
	/**
	 * Configuration values filled from IniXml in the constructor; each one loaded there falls back
	 * to "N/A" when its key is missing.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Driver class, URL and credentials used in the constructor to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
    /**
     * Pattern for the date field and for DateRenderer; defaults to dd/MM/yyyy when the key is not
     * configured.
     */
    public String dateFormat = "";

	//--------------------------------------------------------------------------
	// JDBC Varijable
	//--------------------------------------------------------------------------
	public Connection con;

	//--------------------------------------------------------------------------
	// Ostale varijable
	//--------------------------------------------------------------------------
	public int wbrojac = 0;
	/**
	 * Status line under the description: red text for refusals and errors, green for success; the
	 * editors, checks and save methods all write to it.
	 */
	protected JLabel poruka;
	/**
	 * Message from the last article check; Cell_1_Editor refuses to stop editing while it holds
	 * non-blank text after ctrl_art, and isCellEditable copies it to poruka when an edit is
	 * allowed.
	 */
	public String werrmsg = "     ";
	public String sql_where = "";
	/**
	 * Context values copied from args in the constructor; company, unit and year are spliced
	 * unquoted into the SQL text, so they must hold numeric text.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tip = "";
	/**
	 * Invoice number handed in by the caller as text; parsed into i_brodok_param, where 0 means a
	 * new invoice.
	 */
	public String w_brodok_param = "";
    /**
     * Item grid; its anonymous subclass overrides isCellEditable, which is where finished rows get
     * saved.
     */
    private JTable jt;
    /**
     * Parsed w_tip; the value 2 writes 1 into the najam column on insert and on header update, any
     * other value writes 0.
     */
    public int i_tip = 0;
    /**
     * Number of the invoice this window works on, or 0 before the first save; header and item
     * updates filter on it, and insert_glava sets it from insert_brodok right after creating the
     * invoice.
     */
    public int i_brodok_param = 0;
	/**
	 * Number used when inserting rows: read from tbroj by citaj_broj for a new invoice, or copied
	 * from i_brodok_param when an existing one is loaded.
	 */
	public int insert_brodok = 0;
    /**
     * Set by insert_glava right after it inserted a new invoice together with the current row;
     * insert_all then skips writing that same row a second time and clears the flag.
     */
    public boolean dodao_glavu = false;
    /**
     * Index of the row being edited or saved; set by isCellEditable and Cell_1_Editor, reset to 0
     * on load and clear, and set to -1 when committing an article entry fails, which makes the
     * next row change skip saving.
     */
    public int w_y = 0;
    /**
     * 1 while a row has an edit in progress; isCellEditable resets it and saves row w_y when
     * editing is requested in a different row.
     */
    public int w_editor = 0;
    public int w_editor1 = 0;
	/**
	 * Tax values of the current article: ctrl_art and GetArtPorez always set w_porez1 to 0 and
	 * w_porez2 from the porez column of tfartikli, and the inserts and updates write both.
	 */
	double w_porez1 = 0; 
	double w_porez2 = 0; 
	/**
	 * Scratch values shared by the quantity and price editors and ctrl_art to compute the amount
	 * of row w_y.
	 */
	double new_kolicina = 0; 
	double new_cijena = 0; 
	/**
	 * autom column of the header last loaded by citaj_fakturu_glavu; a nonzero value makes the
	 * number field's focus listener close the window instead of opening the invoice for editing.
	 */
	int w_autom = 0;
	/**
	 * Backing data for the grid, 100 rows by 14 columns: 0 holds the row number, 1 the current
	 * article code, and 8 to 13 the code, name, unit, quantity, price and amount as last loaded or
	 * saved, which insert_all compares against and isCellEditable restores after a failed save.
	 */
	Object[][] stats;
	
	//--------------------------------------------------------------------------
	// JFormattedTextField
	//--------------------------------------------------------------------------
	public JFormattedTextField w_brodok;
	/**
	 * Date field parsed and shown with the configured dateFormat pattern; its value is a
	 * java.util.Date that the inserts and updates convert to java.sql.Date.
	 */
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifpart;
	/**
	 * Partner search combo bound to w_sifpart; protect_glava enables and disables its first child
	 * together with the header fields.
	 */
	public Tpartner_Combo Csifpart;
	public JFormattedTextField  w_nazorgj;
	public JFormattedTextField w_dvo;
	public JTextArea  w_komentar;
    /**
     * Calling window, possibly null; after saves its pomrefresh is called, and its poruka receives
     * the message when an already posted invoice is refused.
     */
    Fu05p03 parent;
    Fu05p03_1 f1;
	public String ddd,dday,dmonth,dyear, novi_datum; 
	/**
	 * Flag loaded by read_chk from tchk; when it is 1, saves also post the invoice to tira through
	 * FaktIra.
	 */
	public int w_dali_ira = 0;

	//--------------------------------------------------------------------------
	// Tablica - naslovi kolona
	//--------------------------------------------------------------------------
	String[] titles = {
		"Rbr",
		"Naziv proizvoda ili usluge",
		"JM",
		Fun.Convert("Koli~ina"),
		"Cijena",
		"Iznos"
	};

	//--------------------------------------------------------------------------
	// ekranski poredak elemenata
	//--------------------------------------------------------------------------
	public Fu05p03_1(String[] args,Fu05p03 prnt) {
		super.setTitle(Fun.Convert("Fakture po `elji"));
		setSize(800, 560);
		f1=this;
		parent = prnt;
		// args needs at least nine entries in the order company, nivo, skladiste, unit, year,
		// status, operator, tip and invoice number; fewer entries throw
		// ArrayIndexOutOfBoundsException before the window is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3].trim();
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tip = args[7];
		w_brodok_param = args[8];

        //----------------------------------------------------------------------
        // Ucitavanje konfiguracijskih parametara
        //----------------------------------------------------------------------
        try {
            // Loads the configuration into IniXml.opcije; a failure is only printed, after which
            // the get calls below return their defaults.
            IniXml.IniXml();
        } catch (Exception ep){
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//----------------------------------------------------------------------
		// Open Database Connection 
		//----------------------------------------------------------------------
		try{
			String databaseDriverName = dbDriver;
		    // Loads and instantiates the driver class by name before asking DriverManager for the
		    // connection; any failure is printed and con stays null.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle. getMessage());
		}

		//----------------------------------------------------------------------
		// CHECK FLAGS
		//----------------------------------------------------------------------
		read_chk();

		//----------------------------------------------------------------------
		// Registriraj WindowListener
		//----------------------------------------------------------------------
		addWindowListener(new WindowAdapter() {
            // The connection is closed on windowClosed, which dispose from the exit button
            // triggers, and also on windowClosing; close errors are only printed.
            public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle){
					sqle.printStackTrace();
				}
            }
            public void windowClosing(WindowEvent e) {
				try {
					con.close();			        
				} catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle. getMessage());
				}
            }
        });

		//----------------------------------------------------------------------
		// Definiranje formata
		//----------------------------------------------------------------------
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kune4 = new DecimalFormat("##,###,##0.0000");
		DecimalFormat f_sifra = new DecimalFormat("#####0"); 
		DecimalFormat f_dvo = new DecimalFormat("##0"); 

		//----------------------------------------------------------------------
		// Definiranje komponenti ekrana
		//----------------------------------------------------------------------
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setPreferredSize( new Dimension(790, 16));

		// Invoice number field; leaving it with a nonzero number loads that invoice, as handled by
		// its focus listener below.
		w_brodok = new JFormattedTextField(f_sifra); 
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart  = new JFormattedTextField(f_sifra); 
		// Partner search combo that writes the chosen partner code into w_sifpart.
		Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
		w_nazorgj    = new JFormattedTextField(); 
		// Payment term in days; clear_all defaults it to 15, and FaktIra adds it to the invoice
		// date to get the due date.
		w_dvo = new JFormattedTextField(f_dvo); 
		w_komentar = new JTextArea(3,50);
		w_komentar.setLineWrap(false);

		//----------------------------------------------------------------------
		// Definiranje labela komponenti ekrana
		//----------------------------------------------------------------------
		JLabel l_brodok 	= new JLabel(Fun.Convert("Broj fakture"));
		JLabel l_datum    = new JLabel(Fun.Convert("Datum fakture"));
		JLabel l_sifpart    = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_dvo   = new JLabel(Fun.Convert("DVO"));
		JLabel l_komentar  = new JLabel(Fun.Convert("Opis"));

		//----------------------------------------------------------------------
		// postavljanje labela ispred odgovarajucih komponenti
		//----------------------------------------------------------------------
		l_brodok.setLabelFor(w_brodok);
		l_datum.setLabelFor(w_datum);
		l_sifpart.setLabelFor(w_sifpart);
		l_dvo.setLabelFor(w_dvo);
		l_komentar.setLabelFor(w_komentar);

		//----------------------------------------------------------------------
		// postavljanje toolTiptext
		//----------------------------------------------------------------------
		w_brodok.setToolTipText(Fun.Convert("Broj fakture"));
		w_datum.setToolTipText(Fun.Convert("Datum fakture"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		Csifpart.setToolTipText(Fun.Convert("Tra`enje - utipkaj dio naziva i pritisni F9"));
		w_nazorgj.setToolTipText(Fun.Convert("Radna jedinica"));
		w_dvo.setToolTipText(Fun.Convert("Rok pla}anja (u danima)"));
		w_komentar.setToolTipText(Fun.Convert("Opis fakture"));
	    
		//----------------------------------------------------------------------
		// postavljanje broja kolona
		//----------------------------------------------------------------------
		w_brodok.setColumns(6);
		w_datum.setColumns(8);
		w_sifpart.setColumns(6);
		w_dvo.setColumns(4);

		//----------------------------------------------------------------------
		// boja ispisa i pozadine labele poruka
		//----------------------------------------------------------------------
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Non-numeric tip or invoice number text falls back to 0, which for the number means a
		// blank new invoice.
		try {
			i_tip = Integer.parseInt(w_tip);
		} catch (Exception e ) {
			i_tip = 0;
		}
		
		try {
			i_brodok_param = Integer.parseInt(w_brodok_param);
		} catch (Exception e ) {
			i_brodok_param = 0;
		}
		
		//--------------------------------------------------------------------------
		// ako je broj fakture najavljen, UCITAJ FAKTURU
		//--------------------------------------------------------------------------
		if (i_brodok_param != 0) {
			// Only the header is read here because jt does not exist yet; the items are loaded
			// later, once the grid has been built.
			citaj_fakturu_glavu(i_brodok_param);
			// A preset invoice keeps its number, so the number field is locked.
			w_brodok.setEditable(false);
			w_brodok.setEnabled(false);
			// Keeps the preset number for row inserts made while editing this invoice.
			insert_brodok = i_brodok_param; 
		}
		
		//----------------------------------------------------------------------
		// listeneri komponenti ekrana
		//----------------------------------------------------------------------
		w_brodok.addFocusListener(new FocusAdapter() {
			// Opens an invoice typed into the number field: 0 or non-numeric text does nothing, an
			// unknown number clears the field and shows a message, an invoice with autom set
			// closes the window, and otherwise number and date are locked and the items loaded.
			public void focusLost(FocusEvent e) {
				int ibroj = 0;
				try {
					ibroj = Integer.parseInt(w_brodok.getText().trim());
				} catch (Exception e1) {
					ibroj = 0;
				}
				if (ibroj != 0) {
					// citaj_fakturu_glavu returns false only when no tracun row matches the
					// number; a read error still counts as found.
					if (citaj_fakturu_glavu(ibroj)) {
						// autom is set on every row of an invoice once FaktIra has posted it, so
						// such an invoice is refused here and the message goes to the parent
						// window before this one closes.
						if (w_autom != 0){
							if (parent != null) {
								parent.poruka.setForeground(Color.red);
								parent.poruka.setText(Fun.Convert("Dokument broj "+ibroj+" se nakon prijenosa u IR-a/SK ne mo\u017ee mijenjati."));
							}
							setVisible(false);
							dispose();
						} else {
							w_brodok.setEditable(false);
							w_brodok.setEnabled(false);
							w_datum.setEditable(false);
							w_datum.setEnabled(false);
							// From here on header and item updates target this number and row
							// inserts use it through insert_brodok; w_y goes back to the first row
							// before the items replace the grid contents.
							i_brodok_param = ibroj;
							w_y = 0;
							insert_brodok = i_brodok_param; 
							citaj_fakturu_stavke(ibroj);
						}
					}
				}
			}
		});

		//----------------------------------------------------------------------
		// Pozicioniranje komponenti na panelu (XmFormLayout)
		//----------------------------------------------------------------------
        String [] constraints =
		{
			"l_brodok.top=form.top+10",
			"l_brodok.left=form.left+20",
			"w_brodok.vcenter=l_brodok.vcenter",
			"w_brodok.left=l_brodok.right+8",
			
			"l_datum.vcenter=l_brodok.vcenter",
			"l_datum.right=w_datum.left-8",
			"w_datum.vcenter=l_datum.vcenter",
			"w_datum.right=form.right-20",
			
			"l_sifpart.top=l_brodok.bottom+12",
			"l_sifpart.left=l_brodok.left",
			"w_sifpart.vcenter=l_sifpart.vcenter",
			"w_sifpart.left=w_brodok.left",
			"w_sifpart.right=w_brodok.right",

			"Csifpart.vcenter=l_sifpart.vcenter",
			"Csifpart.left=w_sifpart.right+8",
			"Csifpart.right=l_datum.left-16",

			"l_dvo.vcenter=l_sifpart.vcenter",
			"l_dvo.left=l_datum.left",
			"w_dvo.vcenter=l_dvo.vcenter",
			"w_dvo.left=w_datum.left",
			"w_dvo.right=w_datum.right",

			"l_komentar.top=l_sifpart.bottom+12",
			"l_komentar.left=l_sifpart.left",
			"w_komentar.top=l_komentar.top",
			"w_komentar.left=w_brodok.left",
			"w_komentar.right=w_datum.right",
			"w_komentar.bottom=l_komentar.bottom+50",
			
			"porpane.top=w_komentar.bottom+8",
			"porpane.left=form.left",
			"porpane.right=form.right",
			
			"butpane.top=porpane.bottom+4",
			"butpane.hcenter=form.hcenter",
			
			"jsp.top=butpane.bottom+4",
			"jsp.left=form.left",
			"jsp.right=form.right",
			"jsp.bottom=form.bottom"
		};
		
		//----------------------------------------------------------------------
		// definiranje glavnog panela
		//----------------------------------------------------------------------
        JPanel textControlsPane = new JPanel();
        BoxLayout box = new BoxLayout(textControlsPane, BoxLayout.Y_AXIS);
        textControlsPane.setLayout(box);
        // XmFormLayout places each component by the name given to add, following the constraint
        // strings above, so every name used in a constraint must be added under that same name
        // below.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize( new Dimension(790, 400));

		//----------------------------------------------------------------------
		// panel s porukom
		//----------------------------------------------------------------------
        JPanel porpane = new JPanel();
        BoxLayout porBox1 = new BoxLayout(porpane,BoxLayout.X_AXIS);
		porpane.setLayout(porBox1);
		porpane.add(poruka);
		porpane.setPreferredSize( new Dimension(780, 20));

		//----------------------------------------------------------------------
		// panel s tipkama
		//----------------------------------------------------------------------
        JPanel butpane = new JPanel();
        BoxLayout leftBox1 = new BoxLayout(butpane,BoxLayout.X_AXIS);
		butpane.setLayout(leftBox1);
  		JButton wok = new JButton("OK");
		// Both print buttons call Fu06p015.main with the same arguments except the last, 0 for
		// this one and 1 for wstampa1.
		JButton wstampa = new JButton(Fun.Convert("[tampa 2340009"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa 2402006"));
		// Clears the screen to start a new invoice; nothing is deleted in the database.
		JButton wcancel = new JButton(Fun.Convert("Obri{i"));
		JButton wexit = new JButton("Izlaz");
		
		wok.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_B);
		wexit.setMnemonic(KeyEvent.VK_I);

		butpane.add(wok);
		butpane.add(wstampa);
		butpane.add(wstampa1);
		butpane.add(wcancel);
		butpane.add(wexit);

		wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
			// The partner must pass ctrl_all before the header can be saved; a refused partner
			// leaves the message set by ctrl_all.
			if (ctrl_all()){
                // w_y is -1 here when no row is selected for saving, and a new invoice needs a named
                // item in row w_y, so the header cannot be saved without an item.
                if (w_y < 0 || (i_brodok_param == 0 && jt.getValueAt(w_y,jt.convertColumnIndexToView(1)).toString().trim().length() == 0)) { // ako nema stavki
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Najprije unesi stavku"));	
				} else { // radi glavu (i eventualno prvu stavku)
					// insert_glava saves and commits; on success the header is locked against
					// further edits and the caller's list is refreshed.
					if (insert_glava()) {
						protect_glava(false);
						if (parent != null) {
							parent.pomrefresh();
                        }
					}
                }
			}
         }
       });

		wstampa.addActionListener(new ActionListener() {
           public void actionPerformed( ActionEvent A ) {
				// Eleven arguments for Fu06p015.main: the context values, the operator, the
				// current invoice number twice, then 2 and a flag that differs between the two
				// print buttons.
				String [] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu06p012";
				
				try { 
					par[6] = w_operater;
					// The same trimmed text of the number field fills both slots 7 and 8.
					par[7] = w_brodok.getText().trim();
					par[8] = w_brodok.getText().trim();
					par[9] = "2";
					par[10] = "0";
					// Any exception from the print program is printed and the status line keeps
					// its previous text; on success it is blanked.
					Fu06p015.main(par);
					poruka.setForeground(Color.green.darker());
 					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep){
					ep.printStackTrace();
				}
			}
        });

		wstampa1.addActionListener(new ActionListener() {
           public void actionPerformed( ActionEvent A ) {
				String [] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fu06p012";
				
				try { 
					par[6] = w_operater;
					par[7] = w_brodok.getText().trim();
					par[8] = w_brodok.getText().trim();
					par[9] = "2";
					par[10] = "1";
					Fu06p015.main(par);
					poruka.setForeground(Color.green.darker());
 					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep){
					ep.printStackTrace();
				}
			}
        });

		wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
				clear_all();
			}
        });

		wexit.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
				// dispose fires windowClosed, which closes the connection.
				setVisible(false);
				dispose();
			}
        });

		//----------------------------------------------------------------------
        // Tabela
		//----------------------------------------------------------------------

		stats = getFileStats();

		// The HcTableModel defined in a separate file
		Object[][] stats = this.stats;
		String[] titles = this.titles;
		// Fourteen flags, one per stats column, with 0 and 2 through 7 set, passed to HcTableModel
		// along with the data and the six titles.
		boolean[] zs = new boolean[14];
		zs[0] = true;
		zs[2] = true;
		zs[3] = true;
		zs[4] = true;
		zs[5] = true;
		zs[6] = true;
		zs[7] = true;
		HcTableModel htm = new HcTableModel(stats, titles, zs);

		// Create a JTable from the TableModel
		jt = new JTable(htm){
			// Besides deciding editability, this is the hook that saves a row: JTable asks it
			// before every edit, and a request for a different row while w_editor is set saves row
			// w_y first. The checks that follow enforce the column order name, unit, quantity,
			// price, and that rows are filled from the top.
			public boolean isCellEditable(int rowIndex, int mColIndex) {

 				// While the header is still editable, no cell can be edited until ctrl_all accepts
 				// the partner.
 				if (w_datum.isEditable()) {
					if (!ctrl_all()) return false;
 				}
				
				// odvoji tvrdo staju (w_y)

				if (w_y != rowIndex && w_editor != 0) { // dok se ne stisne ENTER
					w_editor = 0;
					// ako nije f9
					if (w_y != -1){
                        if (insert_all()){
						}else{
							// Save refused: the row's code and visible cells go back to the copy
							// in columns 8 to 13 and the new edit is denied.
							stats[w_y][1] = stats[w_y][8];
							jt.setValueAt(stats[w_y][9],w_y,jt.convertColumnIndexToView(1));
							jt.setValueAt(stats[w_y][10],w_y,jt.convertColumnIndexToView(2));
							jt.setValueAt(stats[w_y][11],w_y,jt.convertColumnIndexToView(3));
							jt.setValueAt(stats[w_y][12],w_y,jt.convertColumnIndexToView(4));
							jt.setValueAt(stats[w_y][13],w_y,jt.convertColumnIndexToView(5));
							return false;
						}
					}
				}

 				// Row numbers in column 0 cannot be edited.
 				if (mColIndex == 0) return false;

				// prva kolona mora biti odabrana inace se vraca false
				String art = jt.getValueAt(rowIndex,jt.convertColumnIndexToView(1)).toString().trim();
				int artp = 0;
				try { 
					artp = Integer.parseInt(art);
				} catch (Exception e) {
					artp = 0;
				}
				
				if (mColIndex > 1 && artp == 0 && art.length() == 0) { // ako nema sifre 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Najprije unesi artikal ({ifru ili naziv)"));	
					return false;
				}

				// jedinica mjere mora biti odabrana inace se vraca false
				int pl = jt.getValueAt(rowIndex,jt.convertColumnIndexToView(2)).toString().length();
				if (mColIndex > 2 && pl == 0) { // ako nema jm 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi jedinicu mjere (npr. KOM, M3 ...)"));	
					return false;
				}

				// kolicina mora biti odabrana inace se vraca false
				pl = jt.getValueAt(rowIndex,jt.convertColumnIndexToView(3)).toString().length();
				if (mColIndex > 3 && pl == 0) { // ako nema kolicine
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi koli~inu"));	
					return false;
				}
				
				// cijena mora biti odabrana inace se vraca false
				pl = jt.getValueAt(rowIndex,jt.convertColumnIndexToView(4)).toString().length();
				if (mColIndex > 4 && pl == 0) { // ako nema cijene
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi cijenu"));	
					return false;
				}
				
				// The amount is computed by the quantity and price editors and by ctrl_art, never
				// typed.
				if (mColIndex == 5) return false; // ako je iznos

				// Rows are filled in order: row n can be edited only when row n-1 has a nonzero
				// article code, so row 0 is always open.
				if (rowIndex > 0 && ((int) stats[rowIndex-1][1]) == 0) { // ako nema prive sifre 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));	
					return false;
				}

				// Editing is allowed: remember the row so the next row change saves it.
				w_editor = 1;
				w_y = rowIndex; // postavge tvrdu stajalu
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;

			}
		};
		
		// ENTER moves to the next cell in all three focus conditions instead of the default move
		// down.
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// Column widths set below stay fixed; the scroll pane scrolls horizontally when they
		// exceed the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		// A keystroke on a cell starts editing with focus in the editor component.
		jt.setSurrendersFocusOnKeystroke(true);
		
		Font pomfont = new Font("Dialog",Font.BOLD,12);
		jt.getTableHeader().setFont(pomfont);
		
		//----------------------------------------------------------------------
		// MultiLineHeaderRenderer will allow for \n characters in column
		// titles to create multi-line header titles
		//----------------------------------------------------------------------
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enumx = jt.getColumnModel().getColumns();
		while (enumx.hasMoreElements()) {
			((TableColumn)enumx.nextElement()).setHeaderRenderer(h_renderer);
        }

		//----------------------------------------------------------------------
		// Set column widths
		//----------------------------------------------------------------------
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(40);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		
		//----------------------------------------------------------------------
		// definiranje i postavljanje orijentacije teksta u celijama
		//----------------------------------------------------------------------
		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer levis = new DefaultTableCellRenderer();
		levis.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(desnoba);
        TableColumn naziv = jt.getColumnModel().getColumn(1);
        naziv.setCellRenderer(levis);
        TableColumn jedmj = jt.getColumnModel().getColumn(2);
        jedmj.setCellRenderer(levis);
        TableColumn kolicina = jt.getColumnModel().getColumn(3);
        // Quantity and amount show two decimals, price four, matching the patterns used by their
        // editors.
        kolicina.setCellRenderer(new DecimalRenderer(kune));
        TableColumn cijena = jt.getColumnModel().getColumn(4);
        cijena.setCellRenderer(new DecimalRenderer(kune4));
        TableColumn iznos = jt.getColumnModel().getColumn(5);
        iznos.setCellRenderer(new DecimalRenderer(kune));

		// A preset invoice loads its items now that jt exists; otherwise clear_all resets header
		// and rows, which also needs jt to fire its table event.
		if (i_brodok_param != 0) {
			w_y = 0;
			citaj_fakturu_stavke(i_brodok_param);
		} else {
	        clear_all();
		}

        // Editors for name, unit, quantity and price; row number and amount keep the default
        // editor, but isCellEditable never lets them edit.
        naziv.setCellEditor(new Cell_1_Editor());
        jedmj.setCellEditor(new Cell_2_Editor());
        kolicina.setCellEditor(new Cell_3_Editor());
        cijena.setCellEditor(new Cell_4_Editor());

		JPanel jsp = new JPanel();
		
		GridLayout splay = new GridLayout(1,1);
		jsp.setLayout(splay);
		jsp.setPreferredSize( new Dimension(790, 200));
		// The grid sits in a scroll pane inside a one-cell GridLayout panel so it fills the jsp
		// area stretched to the form bottom.
		JScrollPane js = new JScrollPane(jt);
		jsp.add(js);

		// Names must match the constraint strings given to XmFormLayout.
		textControlsPane.add("l_brodok",l_brodok);
		textControlsPane.add("w_brodok",w_brodok);
		textControlsPane.add("l_datum",l_datum);
		textControlsPane.add("w_datum",w_datum);

		textControlsPane.add("l_sifpart",l_sifpart);
		textControlsPane.add("w_sifpart",w_sifpart);
		textControlsPane.add("Csifpart",Csifpart);

		textControlsPane.add("l_dvo",l_dvo);
		textControlsPane.add("w_dvo",w_dvo);

		textControlsPane.add("l_komentar",l_komentar);
		textControlsPane.add("w_komentar",w_komentar);

		textControlsPane.add("porpane",porpane);
		textControlsPane.add("butpane",butpane);

		textControlsPane.add("jsp",jsp);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(" "),
						BorderFactory.createEmptyBorder(1,1,1,1)));

		setContentPane(textControlsPane);
		
		// Centres the frame on screen through Fun.center.
		Fun.center(this);

	}
    
	@Override
	public void actionPerformed(ActionEvent e) {
	      
	}

    //--------------------------------------------------------------------------
    // Editor kolone naziva (ili sifre) artikla
    //--------------------------------------------------------------------------
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
        DecimalFormat f_sifra = new DecimalFormat("#####0"); 
    	/**
    	 * Holds the article code paired with the name being edited; Tfartikli_Search gets this
    	 * field, and after a successful lookup its text becomes stats[w_y][1].
    	 */
    	JFormattedTextField compsifra = new JFormattedTextField(f_sifra);
        JComponent component;
        /**
         * Row of the current edit, used only to seed compsifra from stats.
         */
        int rowindex;
      
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
          	rowindex = rowIndex;
      		// A new search component is built for every edit, wrapping the one shared compsifra.
      		component = new Tfartikli_Search(compsifra,w_poduzece,"1");
      		Fun.registerEnter(component);
      		// Seeds the code with the row's current code before the name text is placed in the
      		// visible field.
      		compsifra.setValue(stats[rowindex][1]);
            if (value != null) 
			{
               ((JFormattedTextField)component).setValue(new String(value.toString()));
            } else {
               ((JFormattedTextField)component).setValue(new String());
            }
    		component.putClientProperty("noautofocus", "true");
            return component;
        }
        /**
         * Returns the trimmed visible text, which may be a code or a name.
         */
        public Object getCellEditorValue() {
            return new String(((JFormattedTextField)component).getText().trim());
        }
        public boolean shouldSelectCell(EventObject event) { return true; }

        /**
         * Accepts a non-empty entry and resolves it to an article: ctrl_art looks it up by code
         * when the text is a nonzero number and by exact name otherwise, filling unit, price and
         * amount. A known article stores its code in stats column 1, an unknown name stores 0 so a
         * code is allocated on save, and an unknown number is refused.
         */
        public boolean stopCellEditing() {
            String s = (String)getCellEditorValue();
            if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos sifre/naziva artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);	
				
                return false;
            }

            // Adopt the editing row as the row that later saves and the lookup write into.
            w_y = jt.getEditingRow(); // postavi na cijeli red koji uredivas
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());

			try {
				int ppp = 0;
				((JFormattedTextField)component).commitEdit();
				// Example: typing 12 where article 12 exists replaces the text with its name and
				// sets compsifra to 12; typing a name absent from tfartikli leaves compsifra at 0
				// and werrmsg blank.
				if (ctrl_art(compsifra,(JFormattedTextField)component)) {
					try { 
						ppp = Integer.parseInt(compsifra.getText().trim());
        			} catch (Exception e) {
	        			ppp = 0;
		        	}
	    		}
	    		// ctrl_art only sets werrmsg for an unknown numeric code, so that is the case
	    		// refused here.
	    		if (werrmsg.trim().compareTo("") != 0) {
					return false;
				}
	        	stats[w_y][1] = new Integer(ppp); // postavi novu vrijednost u stats[x][1]
	        } catch (Exception e ) {
				// A failed commit marks no row as current, so the next row change does not try to
				// save.
				w_y = -1;
				return false;
			}
            // Reaching here means the code is stored; the superclass ends editing and the grid
            // takes the trimmed name.
            return super.stopCellEditing();
        }
    }
    
    //--------------------------------------------------------------------------
    // Editor kolone jedinice mjere
    //--------------------------------------------------------------------------
    public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
    	MaskFormatter f_jm;
        JComponent component;
        Cell_2_Editor(){
       	  	try { 
				// The mask *** has three character positions that take any character, and the save
				// methods pass 3 as the length limit for jm.
				f_jm = new MaskFormatter("***");
			} catch (Exception e){}
       	  	// If the mask could not be built, f_jm stays null and the field is created without
       	  	// that formatter.
       	  	component = new JFormattedTextField(f_jm);
      	}
        
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
        	Fun.registerEnter(component);
        	if (value != null) 
				{
                ((JFormattedTextField)component).setValue(new String(value.toString()));
            }
    		component.putClientProperty("noautofocus", "true");
            return component;
        }
        public Object getCellEditorValue() {
            return new String(((JFormattedTextField)component).getText().trim());
        }
        public boolean shouldSelectCell(EventObject event) { return true; }
        /**
         * An empty unit is refused with a message; anything else clears the message and ends
         * editing.
         */
        public boolean stopCellEditing() {
            String s = (String)getCellEditorValue();
            if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Ukucajte jedinicu mjere !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);	
				
                return false;
            }
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
            return super.stopCellEditing();
        }
    }
    
    //--------------------------------------------------------------------------
    // Editor kolone kolicine
    //--------------------------------------------------------------------------
    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
    	DecimalFormat f_kol = new DecimalFormat("##,###,##0.00"); 
        JComponent component = new JFormattedTextField(f_kol);
        Cell_3_Editor(){
      	}
      
        /**
         * A zero quantity opens as an empty field so typing starts blank; the cell value is cast
         * to Double, the type stats and the save methods keep.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
          Fun.registerEnter(component);
          if (((Double)value).doubleValue() == 0) {
			((JFormattedTextField)component).setValue(null);
          } else {
			((JFormattedTextField)component).setValue(value);
          }
    		component.putClientProperty("noautofocus", "true");
          return component;
        }
        public boolean shouldSelectCell(EventObject event) { return true; }
        public Object getCellEditorValue() {
			String ppp = ((JTextField)component).getText();
			// Parses the field's text with MyDouble.parseDouble and boxes the result for the grid.
			Double ppd = new Double(MyDouble.parseDouble(ppp));
            return ppd;
        }
        /**
         * Writes the quantity to row w_y, reads the price there and stores the amount rounded to 2
         * decimals; example: 3 at 12.5 gives 37.50, and 3 at 0.3333 gives 0.9999, stored as 1.00.
         * It uses w_y rather than the editing row, so it relies on isCellEditable having set w_y
         * for this row.
         */
        public boolean stopCellEditing() {
			// postavi novu kolicinu i izracunaj iznos
		    new_kolicina = (Double)getCellEditorValue(); 
            jt.setValueAt(new Double(new_kolicina),w_y,jt.convertColumnIndexToView(3));
		    new_cijena = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4)); 
            double iznos = new_kolicina*new_cijena;
            jt.setValueAt(new Double(Fun.round(iznos,2)),w_y,jt.convertColumnIndexToView(5));
            return super.stopCellEditing();
        }
    }
    
    //--------------------------------------------------------------------------
    // Editor kolone cijene
    //--------------------------------------------------------------------------
    public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor {
	    DecimalFormat f_cij = new DecimalFormat("##,###,##0.0000");
        JComponent component = new JFormattedTextField(f_cij);
        Cell_4_Editor(){
      	}
        
        /**
         * Like the quantity editor, a zero price opens as an empty field.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
          Fun.registerEnter(component);
          if (((Double)value).doubleValue() == 0) {
            ((JFormattedTextField)component).setValue(null);
          } else {
            ((JFormattedTextField)component).setValue(value);
          }
    		component.putClientProperty("noautofocus", "true");
          return component;
        }
        public boolean shouldSelectCell(EventObject event) { return true; }
        public Object getCellEditorValue() {
			String ppp = ((JTextField)component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
            return ppd;
        }
        /**
         * Mirrors the quantity editor with roles swapped: stores the price, reads the quantity of
         * row w_y and recomputes the amount; example: price 0.125 with quantity 8 gives 1.00.
         */
        public boolean stopCellEditing() {
			// postavi novu cijenu i izracunaj iznos
		    new_cijena = (Double)getCellEditorValue(); 
            jt.setValueAt(new Double(new_cijena),w_y,jt.convertColumnIndexToView(4));

		    new_kolicina = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3)); 
            double iznos = new_kolicina*new_cijena;
            jt.setValueAt(new Double(Fun.round(iznos,2)),w_y,jt.convertColumnIndexToView(5));
            return super.stopCellEditing();
        }
    }
    
    //--------------------------------------------------------------------------
    // Ucitavanje glave fakture
    //--------------------------------------------------------------------------
	private boolean citaj_fakturu_glavu(int broj) {
		// Reads the header from the invoice's tracun rows, since every item row repeats it, and
		// takes the first row returned. Returns false only when no row matches; SQL errors are
		// printed and still return true.
		try {
			String sql =
			"select * "+
			" from tracun "+
			" where poduzece    = "+w_poduzece.trim()+
			" and   oj          = "+w_trgovina.trim()+
			" and   godina      = "+w_godina+
			" and   brodok      = "+broj;
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			// Loads the header fields from the first matching row. A missing date falls back to
			// today. A missing invoice clears the number and returns false with the message.
			if (rs.next()) {
				w_brodok.setValue(new Integer(Fun.myGetInt(rs,"brodok")));
                try {
                    w_datum.setValue(Fun.myGetDate(rs,"datum"));
                } catch (Exception sqlf){    
					w_datum.setValue(new Date());
				}
                
                w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
				w_dvo.setValue(new Integer(Fun.myGetInt(rs,"dvo")));
				w_komentar.setText(new String(Fun.myGetString(rs,"komentar").trim()));
				// autom decides in the number field's focus listener whether the invoice may still
				// be opened for editing.
				w_autom =  Fun.myGetInt(rs,"autom");
			} else {
				// Unknown number: the field goes back to 0 so leaving it again does nothing.
				w_brodok.setValue(new Integer(0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Faktura broj "+broj+" ne postoji !"));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle. getMessage());
		}
            
		// Blanks the status line after a successful read.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

    //--------------------------------------------------------------------------
    // Ucitavanje stavki fakture u tablicu
    //--------------------------------------------------------------------------
	private boolean citaj_fakturu_stavke(int broj) {
		// Fills the grid from the invoice's tracun rows in redbr order, at most 100 of them, and
		// always returns true.
		int i = 0;
		try {
			String sql =
			"select * "+
			" from tracun "+
			" where poduzece    = "+w_poduzece.trim()+
			" and   oj          = "+w_trgovina.trim()+
			" and   godina      = "+w_godina+
			" and   brodok      = "+broj+
			" order by  redbr "; 
						
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
            int wbrojac = 100;
            double wkolicina = 0;
            double wcijena = 0;
            double wiznos = 0;

            // postavi redne brojeve svih redaka
            for (i=0; i < wbrojac; i++){
                // Row numbers 1 to 100 are rewritten in column 0 through the table.
                jt.setValueAt(new Integer(i+1),i,jt.convertColumnIndexToView(0));
            }

			// ucitaj nove staje i prikazi ih
			i = 0;

			// Each loaded row gets its current code plus a copy in columns 8 to 13 equal to what
			// is shown, and since that saved code is nonzero, dodaj_stavku later updates the row
			// by redbr rather than inserting a new one.
			while (i < wbrojac && rs.next()){
                stats[i][1] = new Integer(Fun.myGetInt(rs,"sifart"));
                stats[i][8] = new Integer(Fun.myGetInt(rs,"sifart"));
                jt.setValueAt(new String(Fun.myGetString(rs,"nazart")),i,jt.convertColumnIndexToView(1));
                stats[i][9] = new String(Fun.myGetString(rs,"nazart"));
				jt.setValueAt(new String(Fun.myGetString(rs,"jm")),i,jt.convertColumnIndexToView(2));
                stats[i][10] = new String(Fun.myGetString(rs,"jm"));
                wkolicina = Fun.myGetDouble(rs,"kolicina");
                wcijena = Fun.myGetDouble(rs,"cijena");
                // The amount is recomputed as quantity times price rounded to 2 decimals; it is
                // not read from a column.
                wiznos = Fun.round(wkolicina*wcijena,2);
                jt.setValueAt(new Double(wkolicina),i,jt.convertColumnIndexToView(3));
                stats[i][11] = new Double(wkolicina);
                jt.setValueAt(new Double(wcijena),i,jt.convertColumnIndexToView(4));
                stats[i][12] = new Double(wcijena);
                jt.setValueAt(new Double(wiznos),i,jt.convertColumnIndexToView(5));
                stats[i][13] = new Double(wiznos);

				i++;
			}
			rs.close();
			stmt_read.close();
			
			try {
				// After the grid updates, focus goes to the table and selection to the first row
				// whose code is 0; example: three loaded items select index 3, the fourth row.
				SwingUtilities.invokeLater(new Runnable() {
					  public void run() {
						int nrec = 0;
						for (int i=0; i < 100; i++) {
							if (((int)stats[i][1]) == 0){
								break;
							} else {
								nrec++;
							}
						}
						jt.requestFocus();
						jt.getSelectionModel().setSelectionInterval(nrec,nrec);
					  }
				});
			} catch (Exception e1){
			}
			
			return true;
        
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle. getMessage());
		}
		
		return true;
	}

    //--------------------------------------------------------------------------
    // Sifra artikla po nazivu; ako artikl ne postoji, dodaje se novi
    //--------------------------------------------------------------------------
	private int GetAllocSifart(String naziv) throws BMException {
		// Returns the article code for an exact name match in tfartikli, lowest redbr first, or
		// creates the article under a new code and returns that.
		int newart = 0;
		int newredbr = 0;
		
		try {
			String sql =
				"select        sifart "+
				" from tfartikli "+ 
				" where        poduzece =  "+w_poduzece+
				"   and oj       =  "+w_trgovina.trim()+
				"   and nazart   = ?"+
				" order by redbr asc";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1,naziv);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				newart = Fun.myGetInt(rs,"sifart");
			} else { // ranije nije postojao artikl pa je potrebno alocirati sifru
				String sqlb =
				"select broj "+
				" from tfbroj "+
				" where poduzece  = "+w_poduzece+
				"   and oj        = "+w_trgovina+
				"   and godina    = "+w_godina+ 
				"   and tip       = 2"; 
				// New code is one more than the highest code for this company and unit, or 1 when
				// there is none; example: highest 41 gives 42.
				sqlb =
				"select        (coalesce(max(sifart),0)+1) as broj "+ 
				" from tfartikli "+ 
				" where        poduzece =  "+w_poduzece+
				"   and oj       =  "+w_trgovina.trim(); 
				Statement stmtbr = con.createStatement();
				ResultSet rsbr = stmtbr.executeQuery(sqlb);
				if (rsbr.next()) {
					newart = Fun.myGetInt(rsbr,"broj");
					// The tfbroj row for tip 2 is then set to the code after the new one, 43 in
					// that example.
					String sqlu =
						"update tfbroj "+ 
						" set broj = "+(newart+1)+
						" where poduzece  = "+w_poduzece+
						"   and oj        = "+w_trgovina+
						"   and godina    = "+w_godina+
						"   and tip       = 2";
					Statement stmtu = con.createStatement();
					stmtu.executeUpdate(sqlu);
					stmtu.close();
				} else {
					newart = 1;
					String sqli =
						"insert into tfbroj "+ 
						" (poduzece,"+
						"    oj      ,"+
						"    godina  ,"+
						"    tip     ,"+
						"    broj    ,"+
						"    siftipk) "+
						" values "+
						" ("+w_poduzece+", "+
						"   "+w_trgovina+", "+
						"   "+w_godina+", "+
						"   2 , "+
						"   2 , "+
						"   0)"; 
					Statement stmti = con.createStatement();
					stmti.executeUpdate(sqli);
                    stmti.close();
				}
				// alociraj i redni broj
				Statement stmtr = con.createStatement();
				// The new article is appended after the highest redbr for this company and unit.
				String sqlr =
					"select        max(redbr) as redbr "+
					" from tfartikli "+ 
					" where        poduzece =  "+w_poduzece+
					"   and oj       =  "+w_trgovina.trim();
				ResultSet rsr = stmtr.executeQuery(sqlr);
				if (rsr.next()) {
					newredbr = 1+Fun.myGetInt(rsr,"redbr");
				} else {
					newredbr = 1;	
				}
				rsr.close();
				stmtr.close();
				rsbr.close();
				stmtbr.close();

				// Unit and price come from row w_y, and the tax from w_porez2, which ctrl_art
				// leaves at 0 for a name it did not find.
				String sqlai =	"insert into tfartikli "+ 
								" (poduzece,"+
								"    oj      ,"+ 
								"    sifart  ,"+ 
								"    redbr   ,"+ 
								"    nazart  ,"+ 
								"    jm      ,"+ 
								"    cijena  ,"+ 
								"    porez) "+ 
								" values "+ 
								" (?,?,?,?,?,?,?,?)"; 
				PreparedStatement stmtai = con.prepareStatement(sqlai);
				stmtai.setInt(1,Integer.parseInt(w_poduzece));
				// The unit column of the new article is bound to the current unit.
				stmtai.setInt(2,Integer.parseInt(w_trgovina.trim()));
				stmtai.setInt(3,newart);
				stmtai.setInt(4,newredbr);
				Fun.safeSetString(stmtai, 5, naziv, 250);
				Fun.safeSetString(stmtai, 6, jt.getValueAt(w_y,jt.convertColumnIndexToView(2)).toString().trim(), 3);
					
				double cijena = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
				stmtai.setDouble(7,cijena);
				stmtai.setDouble(8,w_porez2);
				stmtai.executeUpdate();	
				stmtai.close();
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle. getMessage());
		    // Any failure becomes code 0 and is reported as a BMException; this runs inside the
		    // caller's save transaction, so the caller's rollback also drops a half-created
		    // article.
		    newart = 0;
		}
			
		if (newart == 0) {
			throw new BMException(Fun.Convert("Neuspje{no dodavanje nove {ifre artikla!"));
		}
		
		return newart;
	}
	
    //--------------------------------------------------------------------------
    // Ucitavanje poreza artikla
    //--------------------------------------------------------------------------
	private void GetArtPorez(int sifart,String nazart) {
		// Both tax values start at 0 and stay 0 when no article matches both code and name.
		w_porez1 = 0; 
		w_porez2 = 0; 
		try {
			String sql =
				"select  porez "+
				" from tfartikli "+ 
				" where        poduzece =  "+w_poduzece+
				"   and oj       =  "+w_trgovina.trim()+
				"   and sifart   =  "+sifart+
				"   and nazart   =  ?"+
				" order by redbr asc";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1,nazart);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				w_porez1 = 0;
				w_porez2 = Fun.myGetDouble(rs,"porez");
			} 
			rs.close();
			stmt.close();
		} catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle. getMessage());
		}
	}
	
    //--------------------------------------------------------------------------
    // Kontrola partnera
    //--------------------------------------------------------------------------
	private boolean ctrl_all(){
		// The partner code must be nonzero and at most 6 characters; example: 0 is refused as
		// missing and 1234567 as too long.
		int pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0){
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}
		if (w_sifpart.getText().trim().length() > 6){
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}
		// Accepted: the status line is blanked and editing may continue.
		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert("  ")); 
		return true;
	}
	
    //--------------------------------------------------------------------------
    // Dodavanje ili azuriranje glave fakture
    //--------------------------------------------------------------------------
	private boolean insert_glava() {

		// Everything until commit is one transaction, so reading the number, inserting the header
		// and advancing the counter succeed or fail together.
		try {
			// iskljuci autocommit
			con.setAutoCommit(false);
			
            // New invoice: take the number from tbroj, insert the header with row w_y as its first
            // item, then advance the counter.
            if (i_brodok_param == 0){
				citaj_broj();
				dodaj_glavu_fakture();
				update_broj();
				// Later saves now update this invoice instead of creating another.
				i_brodok_param = insert_brodok;
                dodao_glavu = true;
				poruka.setForeground(Color.green.darker());
        		poruka.setText("Podaci dodani");
            } else if (w_sifpart.isEditable()) {
				update_glavu_fakture();
				protect_glava(false);
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci a`urirani")); 
			}	
			// Posting to tira happens only when tchk enabled it and the number is below 50000.
			if (w_dali_ira == 1 && i_brodok_param < 50000){
				FaktIra(i_brodok_param);
			}

			con.commit();
		} catch (Exception sqle){
			try {
                try {
                    // Rollback and the autocommit restore are each wrapped so a failure in one
                    // does not skip the other or the error dialog.
                    con.rollback();
                } catch (Exception e1){}    
                try {
                    con.setAutoCommit(true);
                } catch (Exception e1){}    
				System.err.println("rollback");
				System.err.println(sqle.getLocalizedMessage());
				Fun.ErrDialog(this,sqle.getLocalizedMessage());
			} catch (Exception e1){		
			}
			return false;
		}
        
		// postavi autocommit
        try {
            con.setAutoCommit(true);       
        } catch (Exception e1){}
        
		// The parent's refresh is queued on the event thread so it runs after this save returns.
		if (parent != null){
        	try {
				SwingUtilities.invokeLater(new Runnable(){
    		    	public void run(){
        				parent.pomrefresh();
					
					}
    			});
			} catch (Exception e1) {}
        }						
        return true;
	}    
    
    //--------------------------------------------------------------------------
    // Spremanje glave i tekuce stavke
    //--------------------------------------------------------------------------
	private boolean insert_all() {
        
		// Saves the header through insert_glava and then row w_y, and on success records the row
		// in columns 8 to 13 as its saved copy.
		try {
	
			if (insert_glava()) {
	
				String nazart,jm;
				Double kolicina;
				Double cijena;
				Integer sifart1;
				Integer sifart2;
				// Each cell is cast to the type the save methods need; a wrong type shows a
				// message and stops before the row is written.
				try {
					nazart = (String)jt.getValueAt(w_y,jt.convertColumnIndexToView(1));
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte naziv ili {ifru artikla!"));	
					return false;
				}
				
				try {
					jm = (String)jt.getValueAt(w_y,jt.convertColumnIndexToView(2));
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));	
					return false;
				}
				
				try {
					kolicina = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte koli~inu!"));	
					return false;
				}
				
				try {
					cijena = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte cijenu!"));	
					return false;
				}
				
				try {
					sifart1 = (Integer)stats[w_y][1];
				} catch (Exception e1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ne postoji {ifra artikla ???"));	
					return false;
				}
				
				try {
					sifart2 = (Integer)stats[w_y][8];
				} catch (Exception e1) {
					sifart2 = new Integer(0);
				}
				
				
                if (jm.trim().compareTo("") == 0 ){
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));	
					return false;			
                }
				
				// The row is written unless the header insert just wrote it: an unchanged row, or
				// any row while dodao_glavu is false, goes to dodaj_stavku. Example: on a new
				// invoice the first row differs from its empty copy and dodao_glavu is true, so it
				// is not inserted twice.
				if (sifart1.equals(sifart2) && 
					nazart.equals(stats[w_y][9]) &&
					jm.equals(stats[w_y][10]) &&
					kolicina.equals(stats[w_y][11]) &&
					cijena.equals(stats[w_y][12])){
					dodaj_stavku();
				} else if (!dodao_glavu){
					dodaj_stavku();
                }
            } else {
                return false;
            }
            
            // The saved copy is refreshed even when the row was skipped, so it matches what the
            // header insert wrote, including any newly allocated code.
            dodao_glavu = false;
            stats[w_y][8] = stats[w_y][1]; 
            stats[w_y][9] = jt.getValueAt(w_y,jt.convertColumnIndexToView(1));
            stats[w_y][10] = jt.getValueAt(w_y,jt.convertColumnIndexToView(2));
            stats[w_y][11] = jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
            stats[w_y][12] = jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
            stats[w_y][13] = jt.getValueAt(w_y,jt.convertColumnIndexToView(5));
			return true;
			
		} catch (Exception sqle){
			try {
				// Errors from dodaj_stavku are shown in a dialog and the save reports false, which
				// makes isCellEditable restore the row.
				Fun.ErrDialog(this,sqle.getLocalizedMessage());
			} catch (Exception e1){
			}
		}
		return false;
	}

    //--------------------------------------------------------------------------
    // Ucitavanje broja dokumenta
    //--------------------------------------------------------------------------
	private boolean citaj_broj() throws Exception {
		// Reads the next invoice number into insert_brodok; when the counter row is missing it is
		// created with 1 and 1 is used.
		try {
			String sql =
			"select broj "+
			" from tbroj "+
			" where poduzece  = "+w_poduzece+
			"   and oj        = "+w_trgovina+
			"   and godina    = "+w_godina+ 
			"   and sifdok    = 810"; 
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_brodok = Fun.myGetInt(rs,"broj");
			} else {
				insert_brodok = 1;
				String sqli =
				"insert into tbroj "+ 
				" (poduzece,"+
				"    godina  ,"+
				"    sifdok  ,"+
				"    oj      ,"+
				"    broj       ) "+
				" values "+
				" ("+w_poduzece+", "+
				"   "+w_godina+", "+
				"   810               , "+
				"   "+w_trgovina+", "+
				"   1 )";
				Statement stmt = con.createStatement();
				stmt.executeUpdate(sqli);
			}
            
			rs.close();
			stmt_read.close();
			
			// provjeri da faktura s tim brojem jos ne postoji
			sql =
			"select * "+
			" from tracun "+
			" where poduzece    = "+w_poduzece.trim()+
			" and   oj          = "+w_trgovina.trim()+
			" and   godina      = "+w_godina+
			" and   brodok      = "+insert_brodok;
			
			// A tracun row already carrying that number aborts the save with a message.
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
				throw new BMException(Fun.Convert("Ne{to nije u redu sa tabelom brojeva!\nFaktura br. "+insert_brodok+" ve} postoji."));
			}
			rs.close();
			stmt_read.close();
			
			return true;
			
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Every failure, including that check, is rethrown as a plain Exception with the
			// original message appended.
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tfbroj!\n"+sqle.getMessage()));
		}
	}

    //--------------------------------------------------------------------------
    // Uvecavanje broja dokumenta 
    //--------------------------------------------------------------------------
	private boolean update_broj() throws Exception {
		try {
			PreparedStatement stmt = con.prepareStatement(
                    "update tbroj "+ 
						" set broj = ? "+
						" where poduzece  = "+w_poduzece+
						"   and oj        = "+w_trgovina+
						"   and godina    = "+w_godina+ 
						"   and sifdok    = 810"); 
            // Example: counter 57 gave invoice 57, so the counter becomes 58.
            stmt.setInt(1,this.insert_brodok + 1);
            stmt.executeUpdate();
			return true;
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj!\n"+sqle.getMessage()));
		}
	}

    //--------------------------------------------------------------------------
    // Dodavanje podataka glave u tracun 
    //--------------------------------------------------------------------------
	private boolean dodaj_glavu_fakture() throws Exception {
		// Inserts row w_y as a full tracun row carrying the header fields, the item and its tax
		// values; used for a new invoice's first item and for every item not yet written.
		try {
			
			// sysdat takes CURRENT_DATE from the database, so the statement has 29 placeholders
			// for 30 columns.
			PreparedStatement stmt = con.prepareStatement(
				"insert into tracun ("+
				"  poduzece   , "+
				"  oj         , "+
				"  godina     , "+
				"  brodok     , "+
				"  datum      , "+
				"  rj         , "+
				"  sifpart    , "+
				"  dvo        , "+
				"  redbr      , "+
				"  sifart     , "+
				"  nazart     , "+
				"  jm         , "+
				"  kolicina   , "+
				"  cijena     , "+
				"  broobr     , "+
				"  veza       , "+
				"  poziv      , "+
				"  komentar   , "+
				"  prevoznice , "+
				"  narudzbe   , "+
				"  porez1     , "+
				"  porez2     , "+
				"  sysdat     , "+
				"  brojobj    , "+
				"  autom      , "+
				"  brojink    , "+
				"  najam      , "+
				"  mjeseci    , "+
				"  mjeseci1   , "+
				"  tippart        "+
				") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,?,?,?,?)");
	        
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
		
			// The number field holds 0 for a new invoice, in which case insert_brodok from tbroj
			// is used.
			int brf = Integer.parseInt(w_brodok.getText());
			if (brf == 0){
				brf=insert_brodok;
			}
			stmt.setInt(4,brf);
			stmt.setDate(5,new java.sql.Date(((Date)w_datum.getValue()).getTime()));
	
			// rj is always 1.
			stmt.setInt(6,1); // rj
			stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8,Integer.parseInt(w_dvo.getText()));
		
			// Code 0 means the name matched no article, so a new article is created and its code
			// kept in stats column 1.
			int insert_sifart = (Integer)stats[w_y][1]; // sifra proizvoda				
			int insert_redbr = (Integer)stats[w_y][0]; // redni broj				

			String nazart = jt.getValueAt(w_y,jt.convertColumnIndexToView(1)).toString().trim();
			
			// A row number of 0 falls back to the row index plus 1.
			if (insert_redbr == 0) insert_redbr = w_y+1; // redni broj				
			if (insert_sifart == 0) {
				insert_sifart = GetAllocSifart(nazart);
				stats[w_y][1] = new Integer(insert_sifart);
			}

			stmt.setInt(9,insert_redbr);
			stmt.setInt(10,insert_sifart);
			Fun.safeSetString(stmt, 11, nazart, 250);

			Fun.safeSetString(stmt, 12, jt.getValueAt(w_y,jt.convertColumnIndexToView(2)).toString().trim(), 3);
			
			double kolicina = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
			stmt.setDouble(13,kolicina);
			
			double cijena = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
			stmt.setDouble(14,cijena);
			
			stmt.setInt(15,0);
			stmt.setInt(16,0);
			stmt.setString(17,"");

			Fun.safeSetString(stmt, 18, w_komentar.getText().trim(), 2048);
			stmt.setString(19,"");
			stmt.setString(20,"");
		
			// Tax is read again by code and name, after any new article has been created.
			GetArtPorez(insert_sifart,nazart);
			stmt.setDouble(21,w_porez1);
			stmt.setDouble(22,w_porez2);

			stmt.setInt(23,0);
			stmt.setInt(24,0);
			stmt.setInt(25,0);
			if (i_tip == 2) {
				stmt.setInt(26,1); // najam
			} else {
				stmt.setInt(26,0); // najam
			}
			stmt.setInt(27,0);
			stmt.setInt(28,0);
			stmt.setString(29,"2");
			stmt.executeUpdate();
			stmt.close();
			// Shows the number the invoice was stored under.
			w_brodok.setValue(new Integer(this.insert_brodok));
			
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle. getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja fakture !\n\n"+sqle.getLocalizedMessage()));
		}
	}

    //--------------------------------------------------------------------------
    // a`uriranje podataka u tabeli tracun  
    //--------------------------------------------------------------------------
	private boolean update_glavu_fakture() throws Exception {
		// Rewrites header columns on every row of the invoice, with no redbr filter, so all item
		// rows keep the same header.
		try {
			PreparedStatement stmt = con.prepareStatement(
			"update tracun set  dvo        = ?,  "+   
			"komentar   = ?,  "+    
			"prevoznice = ?,  "+    
			"narudzbe   = ?,  "+    
			"najam      = ?,  "+
			"sifpart    = ?,  "+    
			"datum      = ? "+    
			" where poduzece  = "+w_poduzece+
			"   and oj        = "+w_trgovina+
			"   and godina    = "+w_godina+ 
			"   and brodok    = "+this.i_brodok_param);
	                
			stmt.setInt(1,Integer.parseInt(w_dvo.getText()));
			Fun.safeSetString(stmt, 2, w_komentar.getText().trim(), 2048);
            stmt.setString(3,"");
            stmt.setString(4,"");
            if (i_tip == 2) {
				stmt.setInt(5,1); // najam
			} else {
				stmt.setInt(5,0); // najam
			}
	        stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));
	    	stmt.setDate(7,new java.sql.Date(((Date)w_datum.getValue()).getTime()));
	                                
            stmt.executeUpdate();
			stmt.close();
	        
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja fakture !"));
		}
        					
        if (parent != null){
			try {
        		SwingUtilities.invokeLater(new Runnable(){
    		    	public void run(){
        				parent.pomrefresh();
    				}
    			});
			} catch (Exception e1) {
			}
        }
                        	
		return true;
	}
 
    //--------------------------------------------------------------------------
    // Dodavanje stavke u tabeli tracun
    //--------------------------------------------------------------------------
	private boolean dodaj_stavku() throws Exception {

        // Writes row w_y in its own transaction, separate from the one insert_glava has already
        // committed.
        try {
			// iskljuci autocommit
			con.setAutoCommit(false);
            
    		// A saved code of 0 means the row was never written, so it is inserted; otherwise the
    		// existing row with the same redbr is updated.
    		if ((Integer)stats[w_y][8] == 0) { // ako je novi proizvod tj. nije bilo unesenog proizvoda na toj poziciji
			    dodaj_glavu_fakture();
			    poruka.setText("Podaci dodani");
        	} else {
       			update_stavka_fakture();
		       	poruka.setText(Fun.Convert("Podaci a`urirani"));
        	}
			if (w_dali_ira == 1  && i_brodok_param < 50000) {
				FaktIra(i_brodok_param);
			}
		        
			con.commit();

		} catch (Exception sqle){
			try {
                con.rollback();
			} catch (Exception e1){}    
            try {
                con.setAutoCommit(true);
            } catch (Exception e1){}    
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Rolls back, restores autocommit and rethrows for insert_all to report.
			throw new Exception(sqle.getMessage());
		}
        
 		// postavi autocommit
        try {
            con.setAutoCommit(true);       
        } catch (Exception e1){}

        if (parent != null){
        	try {
				SwingUtilities.invokeLater(new Runnable(){
    		    	public void run(){
        				parent.pomrefresh();
					
					}
    			});
			} catch (Exception e1) {}
        }						
				
        return true;
	}
 
    //--------------------------------------------------------------------------
    // Azuriranje stavke u tabeli tracun
    //--------------------------------------------------------------------------
	private boolean update_stavka_fakture() throws Exception {
		// Updates the item columns of the row with the same redbr; a code of 0 first allocates the
		// article.
		try {
			PreparedStatement stmt = con.prepareStatement(
			"update tracun set  rj         = ?,  "+   
			"sifart     = ?,  "+
			"nazart     = ?,  "+    
			"jm         = ?,  "+    
			"kolicina   = ?,  "+
			"cijena     = ?,  "+    
			"porez1     = ?,  "+    
			"porez2     = ?  "+    
			" where poduzece  = "+w_poduzece+
			"   and oj        = "+w_trgovina+
			"   and godina    = "+w_godina+ 
			"   and brodok    = "+this.i_brodok_param+ 
			"   and redbr     = ?");
				
	    	stmt.setInt(1,1);
			int insert_sifart = (Integer)stats[w_y][1]; // sifra proizvoda				
			int insert_redbr = (Integer)stats[w_y][0]; // redni broj				

			String nazart = jt.getValueAt(w_y,jt.convertColumnIndexToView(1)).toString().trim();
			if (insert_redbr == 0) insert_redbr = w_y+1; // redni broj				
			if (insert_sifart == 0) {
				insert_sifart = GetAllocSifart(nazart);
				stats[w_y][1] = new Integer(insert_sifart);
			}
			stmt.setInt(2,insert_sifart);
				
			Fun.safeSetString(stmt, 3, nazart, 250);
					
			Fun.safeSetString(stmt, 4, jt.getValueAt(w_y,jt.convertColumnIndexToView(2)).toString().trim(), 3);
			
			double kolicina = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
			stmt.setDouble(5,kolicina);

			double cijena = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
			stmt.setDouble(6,cijena);
		
			GetArtPorez(insert_sifart,nazart);
			stmt.setDouble(7,w_porez1);
			stmt.setDouble(8,w_porez2);

			stmt.setInt(9,insert_redbr);
	                                
            stmt.executeUpdate();
			stmt.close();
        	        
        	poruka.setForeground(Color.green.darker());
        	poruka.setText("Podaci promjenjeni");
			
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja stavke !\n"+sqle.getMessage()));
		}
			
		return true;
	}

    //--------------------------------------------------------------------------
    // Prenosenje podataka o racunu iz tabele tracun u IRA tabelu tira  
    //--------------------------------------------------------------------------
	private void FaktIra(int brofak) throws BMException {
		//----------------------------------------------------------------------
		// Brojac ucitanih zapisa iz baze
		//----------------------------------------------------------------------
		int recnum = 0;

		//----------------------------------------------------------------------
		// Ako je uslov zadovoljen, idemo sa azuriranjem
		//----------------------------------------------------------------------
		boolean idesh = false;

		int i_poduzece = Integer.parseInt(w_poduzece); // sifra poslovne jedinice
		int i_trgovina = Integer.parseInt(w_trgovina); // sifra trgovine
		int i_godina = Integer.parseInt(w_godina);
		
		//----------------------------------------------------------------------------------
		// Podaci o dokumentu iz fakturiranja
		//----------------------------------------------------------------------------------
		int wd_redbri = 0;
		int wd_brofak = 0;
		java.util.Date wd_datfak = null;
		java.util.Date wd_datdvo = null;
		int wd_sifpart = 0;
		String wd_maticni = "";
		int wd_sifpor = 0;
		double wd_iznos = 0.0d;
		double wd_neoporez = 0.0d;
		double wd_neizvoz = 0.0d;
		double wd_neostalo = 0.0d;
		double wd_cl15osnov = 0.0d;
		double wd_cl15porez = 0.0d;
		double wd_kposnov = 0.0d;
		double wd_kpporez = 0.0d;
		int wd_rjeseno = 0;
		int wd_autom = 0;
		int wd_broobr = 0;
		String wd_opisfak = "";
		int wd_automsk = 0;
		double wd_nulaosn = 0.0d;
		int wd_autosk = 0;
		int wd_autook = 0;
		double wd_t10osnov = 0.0d;
		double wd_t10porez = 0.0d;
		double wd_t23osnov = 0.0d;
		double wd_t23porez = 0.0d;

		//----------------------------------------------------------------------------------
		// Ira podaci o dokumentu
		//----------------------------------------------------------------------------------
		int wi_redbri = 0;
		int wi_brofak = 0;
		java.util.Date wi_datfak = null;
		java.util.Date wi_datdvo = null;
		int wi_sifpart = 0;
		String wi_maticni = "";
		int wi_sifpor = 0;
		double wi_iznos = 0.0d;
		double wi_neoporez = 0.0d;
		double wi_neizvoz = 0.0d;
		double wi_neostalo = 0.0d;
		double wi_cl15osnov = 0.0d;
		double wi_cl15porez = 0.0d;
		double wi_kposnov = 0.0d;
		double wi_kpporez = 0.0d;
		int wi_rjeseno = 0;
		int wi_autom = 0;
		int wi_broobr = 0;
		String wi_opisfak = "";
		int wi_automsk = 0;
		double wi_nulaosn = 0.0d;
		int wi_autosk = 0;
		int wi_autook = 0;
		double wi_t10osnov = 0.0d;
		double wi_t10porez = 0.0d;
		double wi_t23osnov = 0.0d;
		double wi_t23porez = 0.0d;
		
		ResultSet rsfu;
		
		try {
			// Totals the invoice grouped by number and partner: rows with porez2 of at least 0.01
			// add to osn22, the rest to osn0, each line rounded to 2 decimals first. Example: 2 at
			// 10.50 and 1 at 5.00 with tax plus 3 at 4.00 without give osn22 26.00 and osn0 12.00.
			String sqlfu =
				"select    t1.brodok,  "+
				"    t1.sifpart,  "+
				"    t2.nazpart1,  "+
				"    max(t1.komentar) as komentar,  "+
				"    max(t1.datum) as datum,  "+
				"    max(t1.dvo) as dvo,    "+
				"    sum(case when t1.porez2 >= 0.01  "+     
				"                 then round(t1.kolicina*t1.cijena,2)  "+
				"            else 0  "+           
				"           end) as osn22,  "+
				"    sum(case when t1.porez2 < 0.01  "+     
				"                 then round(t1.kolicina*t1.cijena,2)  "+
				"            else 0 "+         
				"          end) as osn0 "+
				"   from tracun t1 left join tpartner t2 "+
				"               on (t1.poduzece=t2.poduzece and "+
				"                   t1.sifpart=t2.sifpart) "+  
				"       where  "+ 
				"        t1.poduzece = "+i_poduzece+" and "+
				"    t1.godina   = "+i_godina+" and "+
				"    t1.oj       = "+i_trgovina+" and "+
				"    t1.brodok   = "+brofak+
				" group by t1.brodok,  "+
				"    t1.sifpart,  "+
				"    t2.nazpart1 ";
			
			Statement stmtfu = con.createStatement();
			rsfu = stmtfu.executeQuery(sqlfu);
				
			String sqlins = 
						"insert into tira (  "+
							"brofak   , "+
							"datfak   , "+
							"datdvo   , "+
							"sifpart  , "+
							"maticni  , "+
							"sifpor   , "+
							"iznos    , "+
							"neoporez , "+
							"neizvoz  , "+
							"neostalo , "+
							"cl15osnov, "+
							"cl15porez, "+
							"kposnov  , "+
							"kpporez  , "+
							"rjeseno  , "+
							"autom    , "+
							"broobr   , "+
							"opisfak  , "+
							"automsk  , "+
							"nulaosn  , "+
							"autosk   , "+
							"autook   , "+
							"t10osnov , "+
							"t10porez , "+
							"t23osnov , "+
							"t23porez , "+
							"poduzece , "+
							"godina   , "+
							"oj       , "+
							"redbri      "+
						")  "+  
						"values "+ 
						"( ?,?,?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?,?,?)";	 

			String sqlupd = 
				"update tira set  "+
				"brofak   = ?, "+
				"datfak   = ?, "+
				"datdvo   = ?, "+
				"sifpart  = ?, "+ 
				"maticni  = ?, "+
				"sifpor   = ?, "+
				"iznos    = ?, "+
				"neoporez = ?, "+
				"neizvoz  = ?, "+
				"neostalo = ?, "+
				"cl15osnov= ?, "+
				"cl15porez= ?, "+
				"kposnov  = ?, "+
				"kpporez  = ?, "+
				"rjeseno  = ?, "+
				"autom    = ?, "+
				"broobr   = ?, "+
				"opisfak  = ?, "+
				"automsk  = ?, "+
				"nulaosn  = ?, "+
				"autosk   = ?, "+
				"autook   = ?, "+
				"t10osnov = ?, "+
				"t10porez = ?, "+
				"t23osnov = ?, "+
				"t23porez = ?  "+
				" where        poduzece = ? "+
				"   and godina   = ? "+
				"   and oj       = ? "+
				"   and redbri   = ? ";
			
		    PreparedStatement stmti = con.prepareStatement(sqlins);
		    PreparedStatement stmtu = con.prepareStatement(sqlupd);
	    	
	    	int updated = 0;
	    	int inserted = 0;
	    	
	    	recnum = 0;
	    	
	    	Statement stmt_read = null;
	    	ResultSet rs = null;
	    	Statement stmtbr = null;
	    	ResultSet rsbr = null;
	    	PreparedStatement stmtbru = null;
	    	PreparedStatement stmtiu = null;
	    	
	    	String sqlb = "";
	    	String sql  = "";
	    	
			while (rsfu.next()) {
					recnum++;
					idesh = false;
					wd_brofak = Fun.myGetInt(rsfu,"brodok");
					// The tira row is keyed by redbri equal to the invoice number.
					wd_redbri = wd_brofak;
					wd_datfak = Fun.myGetDate(rsfu,"datum");
					
					// Due date is the invoice date plus dvo days.
					wd_datdvo = new java.util.Date();
					GregorianCalendar dod = new GregorianCalendar();
					dod.setTime(wd_datfak);
					dod.add(GregorianCalendar.DATE,Fun.myGetInt(rsfu,"dvo"));
					wd_datdvo.setTime(dod.getTimeInMillis());
						
					wd_sifpart = Fun.myGetInt(rsfu,"sifpart");
					wd_maticni = "";
					wd_sifpor = 1;
					
					double osn22 = Fun.myGetDouble(rsfu,"osn22");
					double osn0 = Fun.myGetDouble(rsfu,"osn0");
					double por22 = 0.00;
					double iznos = 0.00;
					GregorianCalendar gc = new GregorianCalendar(2009,7,1);
					java.util.Date date_harac = new java.util.Date();
					// pdv za fakture od 01.08.2009 je 23%, prije 22%
					date_harac.setTime(gc.getTimeInMillis());
					// pdv za fakture od 01.03.2012 je 25%
					gc = new GregorianCalendar(2012,2,1);
					java.util.Date date_red_harac = new java.util.Date();
					date_red_harac.setTime(gc.getTimeInMillis());
					// The rate follows the invoice date against two fixed cut-offs: on or after
					// the later one 0.25, between them 0.23, both booked in the t23 columns;
					// before the first 0.22, booked in cl15. Example at 0.25: osn22 100.00 and
					// osn0 20.00 give tax 25.00 and iznos 145.00.
					if (wd_datfak.compareTo(date_harac) >= 0) {
						if (wd_datfak.compareTo(date_red_harac) >= 0) {
							por22 = Fun.round(osn22*0.25,2);
							iznos = Fun.round(osn22*1.25,2)+osn0;
							wd_cl15osnov = 0;
							wd_cl15porez = 0;
							wd_t23osnov = osn22;
							wd_t23porez = por22;
						} else {
							por22 = Fun.round(osn22*0.23,2);
							iznos = Fun.round(osn22*1.23,2)+osn0;
							wd_cl15osnov = 0;
							wd_cl15porez = 0;
							wd_t23osnov = osn22;
							wd_t23porez = por22;
						}
					} else {
						por22 = Fun.round(osn22*0.22,2);
						iznos = Fun.round(osn22*1.22,2)+osn0;
						wd_cl15osnov = osn22;
						wd_cl15porez = por22;
						wd_t23osnov = 0;
						wd_t23porez = 0;
					}
					wd_iznos = iznos;
					wd_neoporez = 0;
					wd_neizvoz = 0;
					wd_neostalo = 0;
					wd_kposnov = 0;
					wd_kpporez = 0;
					wd_rjeseno = 0;
					wd_autom = 0;
					wd_broobr = 0;	
					wd_opisfak = Fun.myGetString(rsfu,"komentar").trim();
					wd_automsk = 0;
					wd_nulaosn = osn0;
					wd_autosk = 0;
					wd_autook = 0;
					wd_t10osnov = 0;
					wd_t10porez = 0;
					
					sql =
					"select * "+
					" from tira  "+
					" where poduzece  = "+w_poduzece+
					"   and oj        = "+w_trgovina+
					"   and godina    = "+w_godina+ 
					"   and redbri    = "+wd_redbri;
					  
					stmt_read = con.createStatement();
					rs = stmt_read.executeQuery(sql);
					
					// Existing tira row: refused once broobr is nonzero; otherwise rewritten only
					// when a compared field differs, amounts by at least 0.01.
					if (rs.next()) {
						wi_broobr = Fun.myGetInt(rs,"broobr");	
						if (wi_broobr != 0 ){
							throw new BMException(Fun.Convert("Faktura broj "+wd_brofak+" je pro{la obradu poreza\ni ne mo`e se vi{e mijenjati!"));
						}

						wi_redbri = Fun.myGetInt(rs,"redbri");	
						wi_brofak = Fun.myGetInt(rs,"brofak");
						wi_datfak = Fun.myGetDate(rs,"datfak");
						wi_datdvo = Fun.myGetDate(rs,"datdvo");
						wi_sifpart = Fun.myGetInt(rs,"sifpart");
						wi_maticni = Fun.myGetString(rs,"maticni").trim();
						wi_sifpor = Fun.myGetInt(rs,"sifpor");
						wi_iznos = Fun.myGetDouble(rs,"iznos");
						wi_neoporez = Fun.myGetDouble(rs,"neoporez");
						wi_neizvoz = Fun.myGetDouble(rs,"neizvoz");
						wi_neostalo = Fun.myGetDouble(rs,"neostalo");
						wi_cl15osnov = Fun.myGetDouble(rs,"cl15osnov");
						wi_cl15porez = Fun.myGetDouble(rs,"cl15porez");
						wi_kposnov = Fun.myGetDouble(rs,"kposnov");
						wi_kpporez = Fun.myGetDouble(rs,"kpporez");
						wi_rjeseno = Fun.myGetInt(rs,"rjeseno");
						wi_autom = Fun.myGetInt(rs,"autom");
						wi_opisfak = Fun.myGetString(rs,"opisfak".trim());
						wi_automsk = Fun.myGetInt(rs,"automsk");
						wi_nulaosn = Fun.myGetDouble(rs,"nulaosn");
						wi_autosk = Fun.myGetInt(rs,"autosk");
						wi_autook = Fun.myGetInt(rs,"autook");
						wi_t10osnov = Fun.myGetDouble(rs,"t10osnov");
						wi_t10porez = Fun.myGetDouble(rs,"t10porez");
						wi_t23osnov = Fun.myGetDouble(rs,"t23osnov");
						wi_t23porez = Fun.myGetDouble(rs,"t23porez");
							
						if (wd_brofak != wi_brofak ||
							Fun.dateCompare(wd_datfak,wi_datfak) != 0 ||
							Fun.dateCompare(wd_datdvo,wi_datdvo) != 0 ||
							wd_sifpart != wi_sifpart ||
							wd_maticni.compareTo(wi_maticni) != 0 ||
							wd_sifpor != wi_sifpor ||
							Math.abs( wd_iznos - wi_iznos ) >= 0.01 ||
							Math.abs( wd_neoporez - wi_neoporez ) >= 0.01 ||
							Math.abs( wd_neizvoz - wi_neizvoz) >= 0.01 ||
							Math.abs( wd_neostalo - wi_neostalo) >= 0.01 ||
							Math.abs( wd_cl15osnov - wi_cl15osnov ) >= 0.01 ||
							Math.abs( wd_cl15porez - wi_cl15porez) >= 0.01 ||
							Math.abs( wd_kposnov - wi_kposnov ) >= 0.01 ||
							Math.abs( wd_kpporez - wi_kpporez ) >= 0.01 ||
							wd_opisfak.compareTo(wi_opisfak) != 0 ||
							Math.abs( wd_nulaosn - wi_nulaosn ) >= 0.01 ||
							Math.abs( wd_t10osnov - wi_t10osnov ) >= 0.01 ||
							Math.abs( wd_t10porez - wi_t10porez ) >= 0.01 ||
							Math.abs( wd_t23osnov - wi_t23osnov ) >= 0.01 ||
							Math.abs( wd_t23porez - wi_t23porez ) >= 0.01){
								
								
								// rjeseno, autom, broobr, automsk, autosk and autook keep the
								// values read from the existing row.
								wi_brofak = wd_brofak;
								wi_datfak = wd_datfak;
								wi_datdvo = wd_datdvo;
								wi_sifpart = wd_sifpart;
								wi_maticni = wd_maticni;
								wi_sifpor = wd_sifpor;
								wi_iznos = wd_iznos;
								wi_neoporez = wd_neoporez;
								wi_neizvoz = wd_neizvoz;
								wi_neostalo = wd_neostalo;
								wi_cl15osnov = wd_cl15osnov;
								wi_cl15porez = wd_cl15porez;
								wi_kposnov = wd_kposnov;
								wi_kpporez = wd_kpporez;
								wi_opisfak = wd_opisfak;
								wi_nulaosn = wd_nulaosn;
								wi_t10osnov = wd_t10osnov;
								wi_t10porez = wd_t10porez;
								wi_t23osnov = wd_t23osnov;
								wi_t23porez = wd_t23porez;
								
								
								stmtiu = stmtu;
								idesh = true;
							
								updated ++;
							}
					} else {
							// New tira row: the tbroj counter under sifdok 600 must equal the
							// invoice number and is then advanced by one; a mismatch or a missing
							// counter aborts.
							sqlb =
							"select broj "+
							" from tbroj "+
							" where poduzece  = "+w_poduzece+
							"   and oj        = "+w_trgovina+
							"   and godina    = "+w_godina+ 
							"   and sifdok    =  600 "; 
						
							stmtbr = con.createStatement();
							rsbr = stmtbr.executeQuery(sqlb);
							if (rsbr.next()) {
								wi_redbri = rsbr.getInt(1);
								if (wi_redbri != wd_redbri) {
									throw new BMException(Fun.Convert("Faktura broj "+wi_redbri+" nije\npreba~ena iz fakturiranja?!"));
								}
								rsbr.close();
								stmtbr.close();
						        stmtbru = con.prepareStatement("update tbroj "+
													" set broj = broj+1 "+
							                        " where poduzece  = "+w_poduzece+
			                                        "   and oj        = "+w_trgovina+
			                                        "   and godina    = "+w_godina+ 
			                                        "   and sifdok    =  600 ");
								stmtbru.executeUpdate();
								stmtbru.close();
							} else {
								throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
							}
							
							wi_redbri = wd_redbri;	
							wi_brofak = wd_brofak;
							wi_datfak = wd_datfak;
							wi_datdvo = wd_datdvo;
							wi_sifpart = wd_sifpart;
							wi_maticni = wd_maticni;
							wi_sifpor = wd_sifpor;
							wi_iznos = wd_iznos;
							wi_neoporez = wd_neoporez;
							wi_neizvoz = wd_neizvoz;
							wi_neostalo = wd_neostalo;
							wi_cl15osnov = wd_cl15osnov;
							wi_cl15porez = wd_cl15porez;
							wi_kposnov = wd_kposnov;
							wi_kpporez = wd_kpporez;
							wi_rjeseno = wd_rjeseno;
							wi_autom = wd_autom;
							wi_broobr = wd_broobr;
							wi_opisfak = wd_opisfak;
							wi_automsk = wd_automsk;
							wi_nulaosn = wd_nulaosn;
							wi_autosk = wd_autosk;
							wi_autook = wd_autook;
							wi_t10osnov = wd_t10osnov;
							wi_t10porez = wd_t10porez;
							wi_t23osnov = wd_t23osnov;
							wi_t23porez = wd_t23porez;
								
								
							stmtiu = stmti;
							idesh = true;
							
							inserted ++;
					}
					
					// Insert and update share one parameter order with the key columns last, so
					// one block fills whichever statement was chosen.
					if (idesh) {
						stmtiu.setInt(1,wi_brofak);
			    		stmtiu.setDate(2,new java.sql.Date(wi_datfak.getTime()));
			    		stmtiu.setDate(3,new java.sql.Date(wi_datdvo.getTime()));
						stmtiu.setInt(4,wi_sifpart);
						stmtiu.setString(5,wi_maticni);
						stmtiu.setInt(6,wi_sifpor);
						stmtiu.setDouble(7,wi_iznos);
						stmtiu.setDouble(8,wi_neoporez);
						stmtiu.setDouble(9,wi_neizvoz);
						stmtiu.setDouble(10,wi_neostalo);
						stmtiu.setDouble(11,wi_cl15osnov);
						stmtiu.setDouble(12,wi_cl15porez);
						stmtiu.setDouble(13,wi_kposnov);
						stmtiu.setDouble(14,wi_kpporez);
						stmtiu.setInt(15,wi_rjeseno);
						stmtiu.setInt(16,wi_autom);
						stmtiu.setInt(17,wi_broobr);
						stmtiu.setString(18,wi_opisfak);
						stmtiu.setInt(19,wi_automsk);
						stmtiu.setDouble(20,wi_nulaosn);
						stmtiu.setInt(21,wi_autosk);
						stmtiu.setInt(22,wi_autook);
						stmtiu.setDouble(23,wi_t10osnov);
						stmtiu.setDouble(24,wi_t10porez);
						stmtiu.setDouble(25,wi_t23osnov);
						stmtiu.setDouble(26,wi_t23porez);
						stmtiu.setInt(27,i_poduzece);
						stmtiu.setInt(28,i_godina);
						stmtiu.setInt(29,i_trgovina);
						stmtiu.setInt(30,wi_redbri);
						stmtiu.executeUpdate();
					}
			}
			
			
            
            // autom = 1 on every row of the invoice makes later loading through the number field
            // refuse it.
            String sqluf = 
                "update tracun set autom = 1 "+
                " where poduzece = "+w_poduzece+   
                "   and godina   = "+w_godina+ 
                "   and oj       = "+w_trgovina+ 
                "   and brodok   = "+brofak; 
            
			PreparedStatement stmtuf = con.prepareStatement(sqluf);
            stmtuf.executeUpdate();
			
            // Each close is wrapped on its own so one failure does not stop the rest.
            try { stmtuf.close(); } catch (Exception e) {}
            try {rsfu.close();} catch (Exception e) {}
            try {stmtfu.close();} catch (Exception e) {}
		    try {stmti.close();} catch (Exception e) {}
            try {stmtu.close();} catch (Exception e) {}
            try {rs.close();} catch (Exception e) {}
            try {stmt_read.close();} catch (Exception e) {}
            try {rsbr.close();} catch (Exception e) {}
            try {stmtbr.close();} catch (Exception e) {}
            try {stmtbru.close();} catch (Exception e) {}

	   	} catch (BMException e) {
	   		throw new BMException(e.getMessage());
		} catch (Exception e){
			// BMException messages pass through unchanged; other errors are prefixed with the
			// invoice number.
			throw new BMException("Faktura "+wd_redbri+" "+e.getMessage());
		}
	}
     
    //--------------------------------------------------------------------------
    // Protectiranje polja ekrana  
    //--------------------------------------------------------------------------
	private boolean protect_glava(boolean state) {
		// Locks with false or opens with true the header fields and the partner combo's first
		// child, setting both editable and enabled state.
		w_brodok.setEditable(state);
		w_datum.setEditable(state);
		w_sifpart.setEditable(state);
		w_dvo.setEditable(state);
		w_komentar.setEditable(state);
			
		w_brodok.setEnabled(state);
		w_datum.setEnabled(state);
		w_sifpart.setEnabled(state);
		w_dvo.setEnabled(state);
		w_komentar.setEnabled(state);
		Csifpart.getComponent(0).setEnabled(state);

		return true;
	}
 
    //--------------------------------------------------------------------------
    // ciscenje ekrana i fokus prvog polja
    //--------------------------------------------------------------------------
	private boolean clear_all() {
		// Resets header defaults: number 0, today's date, partner 0, 15 days, single-space
		// description.
		w_brodok.setValue(new Integer(0));
		w_datum.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_dvo.setValue(new Integer(15));
		w_komentar.setText(" ");

		protect_glava(true);
		w_brodok.requestFocus();

		// Back to new-invoice state, so the next save allocates a number.
		i_brodok_param = 0;
		
		insert_brodok = 0;
		w_y = 0;
		w_editor = 0;

        wbrojac = 100;
		int i = 0;
		// Refills the existing stats array in place with the same values as getFileStats, then
		// fires a table-changed event so the grid redraws.
		for (i=0; i < wbrojac; i++){
            stats[i][0] = new Integer(i+1); // redni broj
            stats[i][1] = new Integer(0); // sifra proizvoda
            stats[i][2] = new String();
            stats[i][3] = new String();
            stats[i][4] = new Double(0);
            stats[i][5] = new Double(0);
            stats[i][6] = new Double(0);
            stats[i][7] = new Integer(0);
            stats[i][8]  = new Integer(0); // stara sifra
            stats[i][9]  = new String(); // stari naziv
            stats[i][10] = new String(); // stara jm
            stats[i][11] = new Double(0); // stara koli~ina
            stats[i][12] = new Double(0); // stara cijena
            stats[i][13] = new Double(0); // stari iznos
		}

		((HcTableModel) jt.getModel()).fireTableChanged(
			new TableModelEvent(jt.getModel())
        );
		
		return true;
	}
    
    //--------------------------------------------------------------------------
    // Ucitavanje opcija jednog programa 
    //--------------------------------------------------------------------------
	private void read_chk() {
		// Reads status of the first tchk entry for this program name and company into w_dali_ira;
		// with no row it stays 0.
		try {
			String sql =
			"select status from tchk where  "+
			" poduzece     = "+w_poduzece+
			" and program  = '"+w_prghelp+"'"+
			" and redni    = 1"; 
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_ira = Fun.myGetInt(rs,1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
     
    //--------------------------------------------------------------------------
    // kontrola artikla 
    //--------------------------------------------------------------------------
	private boolean ctrl_art(JFormattedTextField sifra, JFormattedTextField naziv) {
		// Resolves the name editor's text to an article and fills row w_y with unit, price, tax
		// and amount. Text that parses as a nonzero number is treated as a code, anything else as
		// an exact name.
		boolean artok = false;
		try {
			
			String sql = "";
			
			Statement stmt = con.createStatement();
			
			ResultSet rs = null;
			String nazart = naziv.getValue().toString().trim();
		
			int ppp = 0;
			
			try { 
				ppp = Integer.parseInt(nazart);
			} catch (Exception e) {
				ppp = 0;
			}
			
			if (ppp != 0) {
				sql =
					"select  nazart, "+ 
					" jm    , "+ 
					" cijena, "+
					" porez "+
					" from tfartikli "+ 
					" where        poduzece =   "+w_poduzece+
					"   and oj       =   "+w_trgovina+
					"   and sifart   =   "+ppp+
					" order by redbr asc ";
				rs = stmt.executeQuery(sql);
				
				if (rs.next()) {
					sifra.setValue(new Integer(ppp));
					naziv.setValue(new String(Fun.myGetString(rs,"nazart").trim()));
					jt.setValueAt(new String(Fun.myGetString(rs,"jm")),w_y,jt.convertColumnIndexToView(2));
					new_cijena = Fun.myGetDouble(rs,"cijena");
					jt.setValueAt(new Double(new_cijena),w_y,jt.convertColumnIndexToView(4));
					w_porez1 = 0;
					w_porez2 = Fun.myGetDouble(rs,"porez");
					artok = true;
				} else {
					// Only an unknown code sets werrmsg, which makes Cell_1_Editor refuse the
					// entry.
					werrmsg = Fun.Convert("[ifra "+ppp+" ne postoji!");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);	
				}
				rs.close();
			} else {
				sql =
					"select  sifart, "+ 
					" jm    , "+ 
					" cijena, "+
					" porez "+
					" from tfartikli "+ 
					" where        poduzece =   "+w_poduzece+
					"   and oj       =   "+w_trgovina+
					"   and nazart   =  ?"+
					" order by redbr asc";
				PreparedStatement pstmt = con.prepareStatement(sql);
				pstmt.setString(1,nazart);
				rs = pstmt.executeQuery();
				
				if (rs.next()) {
					sifra.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
					jt.setValueAt(new String(Fun.myGetString(rs,"jm")),w_y,jt.convertColumnIndexToView(2));
					new_cijena = Fun.myGetDouble(rs,"cijena");
					jt.setValueAt(new Double(new_cijena),w_y,jt.convertColumnIndexToView(4));
					w_porez1 = 0;
					w_porez2 = Fun.myGetDouble(rs,"porez");
					artok = true;
				} else {
					// Unknown name: code 0 and no tax, with werrmsg untouched, so the name is
					// accepted and a new article is made on save.
					sifra.setValue(new Integer(0));
					w_porez1 = 0;
					w_porez2 = 0;
				}
				rs.close();
				pstmt.close();
			}
			stmt.close();
		
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle. getMessage());
		}
		
		// Example: quantity 4 and a looked-up price of 2.5 give an amount of 10.00.
		if (artok) {
            new_kolicina = (Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3)); // kolicina
            double iznos = new_kolicina*new_cijena;
            jt.setValueAt(new Double(Fun.round(iznos,2)),w_y,jt.convertColumnIndexToView(5));
				
		}
		
		return artok;
	}
 
    //--------------------------------------------------------------------------
    // Pocetni podaci tablice stavki
    //--------------------------------------------------------------------------
	public Object[][] getFileStats(){
        // Builds the initial 100 by 14 grid data; column 0 holds 1 to 100 and every other cell
        // zero or empty.
        wbrojac = 100;
		Object[][] rstats = new Object[wbrojac][14];
        
        int i = 0;
        
        for (i=0; i < wbrojac; i++){
            rstats[i][0] = new Integer(i+1); // redni broj
            rstats[i][1] = new Integer(0); // sifra proizvoda
            rstats[i][2] = new String();
            rstats[i][3] = new String();
            rstats[i][4] = new Double(0);
            rstats[i][5] = new Double(0);
            rstats[i][6] = new Double(0);
            rstats[i][7] = new Integer(0);
            rstats[i][8]  = new Integer(0); // stara sifra
            rstats[i][9]  = new String(); // stari naziv
            rstats[i][10] = new String(); // stara jm
            rstats[i][11] = new Double(0); // stara koli~ina
            rstats[i][12] = new Double(0); // stara cijena
            rstats[i][13] = new Double(0); // stari iznos
        }
        return rstats;
    }

    //--------------------------------------------------------------------------
    // Definiranje poravka desnog poravnanja se koristi za iznose
    //--------------------------------------------------------------------------
    class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }
        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        /**
         * null shows empty, Double and Integer go through the formatter, and a formatting
         * exception shows 00.
         */
        public void setValue(Object value) {
            try {
				if (value == null) {
					setText("");
				} else {
					if (value instanceof Double) {
						setText((formatter.format(((Double)value).doubleValue())));
					}
					if (value instanceof Integer) {
						setText((formatter.format(((Integer)value).intValue())));
					}
				}
			} catch (Exception e) {
				setText("00");
			}
        }
    }
    
    //--------------------------------------------------------------------------
    // Definiranje poravka desnog poravnanja of kolona sa datumima
    //--------------------------------------------------------------------------
    class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter;
        /**
         * Formats with the configured dateFormat pattern, falling back to the default date
         * instance if formatter is null.
         */
        public DateRenderer() {
            this.formatter = new SimpleDateFormat(dateFormat);
        }
     
        /**
         * Date values are formatted, String values shown as they are, and null shows empty, always
         * right-aligned.
         */
        public void setValue(Object value) {
            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
            }
			setHorizontalAlignment(SwingConstants.RIGHT);
			if (value == null){
				setText("");
			}
			if (value instanceof Date) {
    	        setText((value == null) ? "" : formatter.format(value));
	        }
			if (value instanceof String) {
    	        setText(value.toString());
			}
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
    }


    //--------------------------------------------------------------------------
    // main method
    //--------------------------------------------------------------------------

    public static void main(String[] args, Fu05p03 prnt) throws Exception {
        // Builds and shows the window for the given args and parent; construction errors are
        // printed, not rethrown.
        try {
            Fu05p03_1 tf = new Fu05p03_1(args,prnt);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }        
    }
    
    
}
