/*
 * Tests the automatic general-ledger posting formulas of one scheme by evaluating them against one
 * real URA row. The scheme is the set of tshema_gk rows with ozkni 2. The constructor reads the
 * launch arguments and options, opens the JDBC connection and reads the account-length flag from
 * tchk. It then builds the fields, the fixed-size table and the form layout, and loads the scheme
 * rows with the next item number. On OK, ctrl_all loads the amounts of the chosen tira row into
 * the Ir_ fields, and racunaj_formulu then evaluates every row's formula with JEP using those
 * fields as variables. It shows each result in the table and the debit, credit and balance totals
 * below it. All methods share the connection con, the table jt, the message label poruka and the
 * w_konto8 flag, so validation must run before calculation.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.InShema_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

import org.nfunk.jep.JEP;

/**
 * Keeps all state in instance fields. ctrl_all writes the twelve Ir_ amounts and racunaj_formulu
 * only reads them, so a calculation is only meaningful after a successful ctrl_all in the same
 * click.
 */
public class Vp80p01_5 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	
	public String w_prghelp = "Vp80p01_5";
	/**
	 * These paths and connection settings come from IniXml.opcije in the constructor, each falling
	 * back to "N/A" when the option is absent.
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
	public Connection con;
	/**
	 * Launch parameters are kept as strings because they are concatenated directly into SQL text;
	 * the constructor replaces the "0" defaults with args[0] to args[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Parsed from args[7]; a missing or non-numeric argument leaves 0, which means no preset
	 * scheme, so a new code is proposed and the code and name fields stay editable.
	 */
	public int    p_shema = 0;
	public int    w_stavka = 0;
	public int    wmjezad = 0;
	public String p_datumk = "";
	public String dateFormat  = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Taken from column 5 of the first tchk row; 0 means account codes are six characters on
	 * screen and stored as eight by appending "00", any other value means eight characters on both
	 * sides.
	 */
	public int  w_konto8 = 0;
	public String w_konto_naziv = "";
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	
	/**
	 * One tira row's amounts, filled by ctrl_all and passed to JEP under exactly these names.
	 * Ir_Osnovica_22_23 is cl15osnov plus t23osnov, and Ir_neporostalo is neostalo plus netuzem,
	 * so formulas see those columns only as sums.
	 */
	public double  Ir_ukupno      = 0.00;
	public double  Ir_Osnovica_25 = 0.00;
	public double  Ir_Osnovica_22_23 = 0.00;
	public double  Ir_Osnovica_10 = 0.00;
	public double  Ir_Osnovica_0 = 0.00;
	public double  Ir_Pdv_25      = 0.00;
	public double  Ir_Pdv_23      = 0.00;
	public double  Ir_Pdv_22      = 0.00;
	public double  Ir_Pdv_10      = 0.00;
	public double  Ir_neporizvoz  = 0.00;
	public double  Ir_neporostalo = 0.00;
	public double  Ir_neoporez    = 0.00;

	public String werrmsg = "";	
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_nazpod;
	public JFormattedTextField w_sifras;
	public JFormattedTextField w_nazivs;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_dali_rj;
	public JFormattedTextField w_oznaka;
	public JFormattedTextField w_formula;
	public JFormattedTextField w_dug;
	public JFormattedTextField w_pot;
	public JFormattedTextField w_saldo;
	/**
	 * Running totals of one calculation, reset at its start; for example debit 125.00 and credit
	 * 100.00 give a balance of 25.00.
	 */
	public double  ws_dug    = 0.00;
	public double  ws_pot    = 0.00;
	public double  ws_saldo  = 0.00;
	
	public JFormattedTextField w_ura;
	public JFormattedTextField w_shema;
	public JFrame frame;
	
	public InShema_Combo Cshema;
	public Tkontpl_Combo Ckontpl;
	
	Vp80p01_5 f1;
	private JTable jt;
	
	/**
	 * Fixed row count of the table model: getFileStats allocates exactly this many rows and every
	 * loop over the table stops here.
	 */
	public int wbrojac = 999 ;
	/**
	 * Next item number, the index of the first empty table row plus one, computed by
	 * citaj_broj_stavke.
	 */
	public int w_broj_stavke = 0;
	public int i_ozv = 0;
	public int insert_brojobr = 0;
	/**
	 * When 1, citaj_broj_stavke stops at the row whose number equals w_redbr instead of at the
	 * first empty row; clear_table puts it back to 0.
	 */
	public int w_ispravak = 0;
	final JButton wok;
    
	/**
	 * Eight columns; column 5 receives the computed formula result after OK, and columns 6 and 7
	 * hold rj and sifizvor.
	 */
	String[] titles = {"Red.br", "Konto", "Naziv konta", "Da li rj", "Strana", "Formula", "RJ" , "Izvor"} ;
    
	HashMap sume;
	
	/**
	 * Order matters here: the connection must be open before read_chk_konto, read_chk_konto must
	 * run before the konto mask is chosen, and the table must exist before any method writes to
	 * it.
	 */
	public Vp80p01_5(String[] args) throws ParseException {
		
		super.setTitle("Test formula za automatsko knjiženje u GK");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		f1 = this;
		try {
			p_shema = Integer.parseInt(args[7]);
		} catch (Exception ep) {
			p_shema = 0;
		}

		try {
			// A failure to load the options is only printed; the get calls below then return their
			// defaults.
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

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// If the driver class or connection fails, con stays null; every later query then throws
		// inside its own try and is reported on the console.
		try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Must precede the MaskFormatter for konto, because it sets w_konto8 which picks the six-
		// or eight-character mask.
		read_chk_konto();

		setSize(800, 600);
		Fun.center(this);
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		DecimalFormat f_poduzece = new DecimalFormat("###0");
		// In a MaskFormatter "*" accepts any character, so these masks only fix the text length:
		// 40 for names, 80 for the formula, and 8 or 6 for the account.
		MaskFormatter f_nazpod = new MaskFormatter("****************************************");
		
		DecimalFormat f_ura = new DecimalFormat("#####0");
		DecimalFormat f_sifras = new DecimalFormat("###0");
		MaskFormatter f_nazivs = new MaskFormatter("****************************************");
		DecimalFormat f_redbr = new DecimalFormat("##0");
		DecimalFormat f_dali_rj = new DecimalFormat("0");
		DecimalFormat f_oznaka = new DecimalFormat("0");
		
		MaskFormatter f_formula = new MaskFormatter("********************************************************************************");
		MaskFormatter f_konto = new MaskFormatter("********");
		if (w_konto8 == 0) {
			f_konto = new MaskFormatter("******");		
		}
		MaskFormatter f_shema = new MaskFormatter("****************************************");
		
		// Amounts are shown grouped with two decimals, for example 1234567.5 shows as 1,234,567.50
		// in a locale using those separators.
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		
		w_poduzece = new JFormattedTextField(f_poduzece);
		w_nazpod   = new JFormattedTextField(f_nazpod);
		w_sifras   = new JFormattedTextField(f_sifras);
		w_nazivs   = new JFormattedTextField(f_nazivs);
		w_redbr    = new JFormattedTextField(f_redbr);
		w_konto    = new JFormattedTextField(f_konto);
		w_dali_rj  = new JFormattedTextField(f_dali_rj);
		w_oznaka   = new JFormattedTextField(f_oznaka);
		w_formula  = new JFormattedTextField(f_formula);
		w_dug      = new JFormattedTextField(f_iznos);
		w_pot      = new JFormattedTextField(f_iznos);
		w_saldo    = new JFormattedTextField(f_iznos);
		
		w_ura   = new JFormattedTextField(f_ura);
		w_shema = new JFormattedTextField(f_shema);
		
		// new Integer on a non-numeric company argument throws NumberFormatException, which aborts
		// construction of the frame.
		w_poduzece.setValue(new Integer(p_poduzece));
		w_nazpod.setValue(new String(""));
		
		w_sifras.setValue(new Integer(0));
		w_nazivs.setValue(new String(""));
		w_redbr.setValue(new Integer(0));
		w_konto.setValue(new String(""));
		w_dali_rj.setValue(new Integer(0));
		w_oznaka.setValue(new Integer(0));
		w_formula.setValue(new String(""));
		w_shema.setValue(new String(""));
		
		w_dug.setValue(new Double(0.00));
		w_pot.setValue(new Double(0.00));
		w_saldo.setValue(new Double(0.00));
		
		w_ura.setValue(new Integer(0));
	
		Ckontpl   = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
		Cshema    = new InShema_Combo(w_formula, 15, Integer.parseInt(p_poduzece));
		
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduzeće"));
		JLabel l_nazpod   = new JLabel(Fun.Convert(""));
		
		JLabel l_sifras   = new JLabel(Fun.Convert("Šifra sheme "));
		JLabel l_nazivs   = new JLabel(Fun.Convert("Naziv sheme"));
		
		JLabel l_redbr    = new JLabel(Fun.Convert("Red.br"));
		JLabel l_konto    = new JLabel(Fun.Convert("Konto"));
		JLabel l_dali_rj  = new JLabel(Fun.Convert("Da li RJ"));
		JLabel l_oznaka   = new JLabel(Fun.Convert("Dug/Pot"));
		JLabel l_formula  = new JLabel(Fun.Convert("Formula"));
		
		JLabel l_ura      = new JLabel(Fun.Convert("Redni broj u knjizi URA"));;
		
		JLabel l_dug    = new JLabel(Fun.Convert("Dug"));
		JLabel l_pot    = new JLabel(Fun.Convert("Pot"));
		JLabel l_saldo  = new JLabel(Fun.Convert("Saldo"));
		
		l_poduzece.setLabelFor(w_poduzece);
		l_nazpod.setLabelFor(w_poduzece);
		l_sifras.setLabelFor(w_sifras);
		l_nazivs.setLabelFor(w_nazivs);
		
		l_redbr.setLabelFor(w_redbr);
		l_konto.setLabelFor(w_konto);
		l_dali_rj.setLabelFor(w_dali_rj);
		l_oznaka.setLabelFor(w_oznaka);
		l_formula.setLabelFor(w_formula);
		
		l_ura.setLabelFor(w_ura);
		
		w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
		w_nazpod.setToolTipText(Fun.Convert(""));
		w_sifras.setToolTipText(Fun.Convert("Šifra sheme knjiženja"));
		w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
		
		w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
		w_konto.setToolTipText(Fun.Convert("Konto"));
		w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ za shemu (ovisi o kontnom planu)"));
		w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potražno"));
		w_formula.setToolTipText(Fun.Convert("Formula"));
		
		w_ura.setToolTipText(Fun.Convert("Redni broj u knjizi ura koji cemo uzeti za primjer"));

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		
		w_sifras.setValue(new Integer(p_shema));
		// With a preset scheme the code and name are locked; because ctrl_sifras rejects an
		// existing scheme only while the name field is editable, this is also what lets an
		// existing scheme be opened.
		if (p_shema > 0) {
			w_sifras.setEditable(false);
			w_nazivs.setEditable(false);
		}
		// Fields filled by the program are read-only; their focus listeners below pass focus on so
		// the cursor never rests in them.
		w_poduzece.setEditable(false);
		w_nazpod.setEditable(false);
		w_redbr.setEditable(false);
		w_dali_rj.setEditable(false);		
		w_dug.setEditable(false);
		w_pot.setEditable(false);
		w_saldo.setEditable(false);

		w_poduzece.setColumns(2);
		w_nazpod.setColumns(20);
		w_sifras.setColumns(3);
		w_nazivs.setColumns(40);
		w_redbr.setColumns(2);
		w_konto.setColumns(5);
		w_dali_rj.setColumns(1);
		w_oznaka.setColumns(1);
		w_formula.setColumns(20);
		
		w_ura.setColumns(6);
		
		w_dug.setColumns(10);
		w_pot.setColumns(10);
		w_saldo.setColumns(10);
	    
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.green.darker());
	    
        linija = new JLabel("_______________________________________________________________________________________________________");        
        linija.setHorizontalAlignment(JLabel.CENTER);
        linija.setForeground(Color.black.darker());
            
        linija1 = new JLabel("_______________________________________________________________________________________________________");        
        linija1.setHorizontalAlignment(JLabel.CENTER);
        linija1.setForeground(Color.black.darker());
		
		// Focus entering the read-only company field jumps to the URA number, the only input the
		// test actually needs.
		w_poduzece.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_ura.requestFocus();
			}
		});
		
		// Leaving the scheme code runs ctrl_sifras, and a failure pulls focus back, so the user
		// cannot move on with code 0 or, in new-scheme mode, with a code that already exists.
		w_sifras.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!ctrl_sifras()) {
					w_sifras.requestFocus();
				}
			}
		});
		
		w_nazivs.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_ura.requestFocus();
			}
		});
		// Checks the code before the name so the message shown is for the first invalid field.
		w_nazivs.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!ctrl_sifras()) {
					w_sifras.requestFocus();
				} else if (!ctrl_nazivs()) {
					w_nazivs.requestFocus();
				}
			}
		});
		
		w_redbr.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_konto.requestFocus();
			}
		});
		
		// Reaching the RJ flag validates the account; on success ctrl_konto has already filled the
		// flag from tkontpl, so focus skips on to the debit/credit mark.
		w_dali_rj.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (!ctrl_konto()) {
					w_konto.requestFocus();
				} else {
					w_oznaka.requestFocus();
				}
			}
		});
		
		// The model starts as 999 rows of empty strings, and the overridden isCellEditable keeps
		// every cell read-only because the table is only a display.
		Object[][] stats = getFileStats();
        jt = new JTable(stats, titles) {
        	public boolean isCellEditable(int rowIndex, int mColIndex) {
	            return false;
	        }
        };
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221,255,242));
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);    

        Font pomfont = new Font("Dialog", Font.BOLD, 15);    
        jt.getTableHeader().setFont(pomfont); 

        //set new column headers
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Every column gets the same multi-line header renderer so the bold 15-point titles can
        // wrap.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      
      //set column widths
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
        jt.getColumnModel().getColumn(2).setPreferredWidth(200);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(100);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);

        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
                
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
                
        // Item number and account are right-aligned, and the RJ flag and side columns are centred;
        // other columns use the default renderer.
        TableColumn c0 = jt.getColumnModel().getColumn( 0 );
        c0.setCellRenderer( right );
        TableColumn c1 = jt.getColumnModel().getColumn( 1 );
        c1.setCellRenderer( right );
        TableColumn c3 = jt.getColumnModel().getColumn( 3 );
        c3.setCellRenderer( centar );
        TableColumn c4 = jt.getColumnModel().getColumn( 4 );
        c4.setCellRenderer( centar );

        JScrollPane jsp = new JScrollPane(jt);
		
		JPanel textControlsPane = new JPanel();
		
		JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        wok     = new JButton("OK");
        JButton wispravak  = new JButton("Ispravak");
        JButton wbrisanje  = new JButton("Brisanje");
        JButton wstampa    = new JButton("Štampa");
        JButton wtest      = new JButton(Fun.Convert("Test"));
        JButton wkopiraj   = new JButton(Fun.Convert("Kopiraj iz"));
        
	    wok.setMnemonic(KeyEvent.VK_O);
	    wispravak.setMnemonic(KeyEvent.VK_I);
	    wbrisanje.setMnemonic(KeyEvent.VK_B);
	    wstampa.setMnemonic(KeyEvent.VK_P);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wtest.setMnemonic(KeyEvent.VK_T);
        wkopiraj.setMnemonic(KeyEvent.VK_K);
        
        // OK first runs ctrl_all, which validates the URA number and loads its amounts; only on
        // success does the calculation run with auto-commit off, then commit. racunaj_formulu
        // catches its own exceptions and returns false, so the rollback path here handles failures
        // of the transaction calls themselves. Auto-commit is switched back on in both paths.
        wok.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			poruka.setText(" ");
    	    	if (ctrl_all()) {
    	    		poruka.setText(" ");
    	    		try {
    	    	    	con.setAutoCommit(false);
						racunaj_formulu();
    	    	    	con.commit();
    				} catch (Exception sqle) {
    					try {
    						con.rollback();
        					con.setAutoCommit(true);
	    	    	    	System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {

						}
    	    		}
    				try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}							
				}
    		}
        });
        
        // Collects the launch parameters into par in the same order as the constructor's args,
        // then resets the message line to green.
        wstampa.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent event) {
    			String[]   par = {"","","","","","","","","","","","",""};
    			
    			par[0] = p_poduzece;
    			par[1] = p_nivo;
    			par[2] = p_skladiste;
    			par[3] = p_trgovina;
    			par[4] = p_godina;
    			par[5] = p_status;
    			par[6] = "Vp80p01_2";
    			try {
    				par[6] = p_operater;
    				par[7] = "4";
    				par[8] = "1";

    				poruka.setForeground(Color.green.darker());
    				poruka.setText( Fun.Convert(" "));
    			} catch (Exception ep) {
    				ep.printStackTrace();
    			}
    		}
        });  
        
        wcancel.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    		}
        });
        
        // Passes a one-element array holding the help PDF path, helpDirectory plus the w_prghelp
        // name, to Fun.run; any failure is only printed.
        whelp.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent event) {
    			String[]  ppp;

    			ppp = new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};
                        
                        try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
    		}
        });
        
        
        // Single-cell panel holding the message line, sized so messages of any length stay centred
        // above the buttons.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

    	// A company missing from tpoduzece only shows a red message; construction continues with
    	// an empty company name.
    	try {
	    	w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));
		} catch (Exception sqle) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
		} 
    	// At this point the table is still empty, so citaj_broj_stavke yields item 1; it is
    	// recomputed after the rows are loaded.
    	citaj_broj_sheme();
    	citaj_broj_stavke();
		w_redbr.setValue(new Integer(w_broj_stavke));

		// Each constraint places one edge or centre of a component relative to another; the names
		// on both sides must match the keys passed to add below, or the layout cannot resolve
		// them.
		String[] constraints = new String[]{
		          "l_poduzece.top=form.top+15"
		        , "l_poduzece.left=linija.left"
		        , "w_poduzece.top=l_poduzece.top"
		        , "w_poduzece.left=w_sifras.left"
		        , "w_nazpod.top=l_poduzece.top"
		        , "w_nazpod.left=w_poduzece.right+50"
		        , "l_sifras.top=l_poduzece.bottom+10"
		        , "l_sifras.left=linija.left"
		        , "w_sifras.top=l_sifras.top"
		        , "w_sifras.left=l_sifras.right+20"
		        , "w_nazivs.top=l_sifras.top"
		        , "w_nazivs.left=w_nazpod.left"
		        , "linija.top=l_sifras.bottom+10"
		        , "linija.hcenter=form.hcenter"
		        , "l_ura.top=linija.bottom+10"
		        , "l_ura.left=linija.left"
		        , "w_ura.top=l_ura.top"
		        , "w_ura.left=w_nazivs.left"
		        , "jsp.top=linija.bottom+50"
		        , "jsp.left=form.left"
		        , "jsp.right=form.right"
		        , "jsp.bottom=por.top-50"

		        , "l_dug.top=jsp.bottom+10"
		        , "l_dug.left=linija.left+130"
		        , "w_dug.top=l_dug.top"
		        , "w_dug.left=l_dug.right+20"
		        , "l_pot.top=l_dug.top"
		        , "l_pot.left=w_dug.right+50"
		        , "w_pot.top=l_dug.top"
		        , "w_pot.left=l_pot.right+20"
		        , "l_saldo.top=l_dug.top"
		        , "l_saldo.left=w_pot.right+50"
		        , "w_saldo.top=l_dug.top"
		        , "w_saldo.left=l_saldo.right+20"
		        
		        , "por.bottom=wcancel.top-4"
		        , "por.hcenter=form.hcenter"
		        , "wok.bottom=form.bottom-8"
		        , "wok.left=form.left+250"
		        , "wstampa.bottom=form.bottom-8"
		        , "wstampa.top=wok.top"
		        , "wstampa.left=wok.right+4"
		        , "wcancel.bottom=wok.bottom"
		        , "wcancel.top=wok.top"
		        , "wcancel.left=wstampa.right+4"
		        , "whelp.bottom=wcancel.bottom"
		        , "whelp.top=wcancel.top"
		        , "whelp.left=wcancel.right+4"
		};
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("w_nazpod", w_nazpod);
		
		textControlsPane.add("l_sifras", l_sifras);
		textControlsPane.add("w_sifras", w_sifras);
		textControlsPane.add("w_nazivs", w_nazivs);
		textControlsPane.add("linija", linija);

		textControlsPane.add("l_ura", l_ura);
		textControlsPane.add("w_ura", w_ura);
		
		textControlsPane.add("jsp", jsp);
		
		textControlsPane.add("l_dug", l_dug);
		textControlsPane.add("w_dug", w_dug);
		textControlsPane.add("l_pot", l_pot);
		textControlsPane.add("w_pot", w_pot);
		textControlsPane.add("l_saldo", l_saldo);
		textControlsPane.add("w_saldo", w_saldo);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wstampa", wstampa);
		setContentPane(textControlsPane);
		
		// Loads the scheme rows, then recounts: with rows numbered 1, 2 and 3 the first empty
		// index is 3, so the next item becomes 4.
		citaj_podatke();
		citaj_broj_stavke();
		w_redbr.setValue(new Integer(w_broj_stavke));
	    
	}
	
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Requires a non-zero URA number, then reads tira for this company, year and shop with redbri
	 * equal to it. Only the first matching row is used, and its amounts are copied into the Ir_
	 * fields. A missing row or any SQL error returns false, and the fields keep their previous
	 * values.
	 */
	private boolean ctrl_all() {
		
		if (Integer.parseInt(w_ura.getText().trim()) == 0 ) {
			w_ura.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos broja URA je obavezan ! "));
			return false;
		}

		try {
			String sql = "select * from tira where " +
						 "       poduzece = " + p_poduzece + 
						 " and  godina   = " + p_godina   +
						 " and  oj       = " + p_trgovina + 
						 " and  redbri   = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_ura.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				Ir_ukupno        = rs.getDouble("iznos");
				Ir_Osnovica_25   = rs.getDouble("t25osnov");
				Ir_Osnovica_22_23   = rs.getDouble("cl15osnov") + rs.getDouble("t23osnov");
				Ir_Osnovica_10   = rs.getDouble("t10osnov");
				Ir_Osnovica_0    = rs.getDouble("nulaosn");
				Ir_Pdv_25        = rs.getDouble("t25porez");
				Ir_Pdv_23        = rs.getDouble("t23porez");
				Ir_Pdv_22        = rs.getDouble("cl15porez");
				Ir_Pdv_10        = rs.getDouble("t10porez");
				Ir_neporizvoz    = rs.getDouble("neizvoz");
				Ir_neporostalo   = rs.getDouble("neostalo") +  rs.getDouble("netuzem");
				Ir_neoporez      = rs.getDouble("neoporez");
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Redni broj URA ne postoji !! "));
				w_ura.requestFocus();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Requires exactly 6 or 8 characters according to w_konto8. It looks the account up in tkontpl
	 * for this company and year with oznaka 2, and on success stores its name and copies its
	 * dali_rj into the RJ field.
	 */
	private boolean ctrl_konto() {
		
		int lenght_konto = 8;
		String w_sufiks = "";
		if (w_konto8 == 0) {
			lenght_konto = 6;
			w_sufiks = "00";
		}
		if (w_konto.getText().trim().length() != lenght_konto) {
			w_konto.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Konto ima " + lenght_konto +  " mjesta." ));
			return false;
		}

		try {
			String sql = "select * from tkontpl where " +
						 "       poduzece = " + p_poduzece + 
						 " and  godina   = " + p_godina    +
						 " and  konto    = ? " +
						 " and  oznaka   =  2 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// In six-character mode the typed code is padded to the stored form, for example
			// 401000 is looked up as 40100000.
			stmt_read.setString(1, w_konto.getText() + w_sufiks);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_konto_naziv = rs.getString("nazkon");
				w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));
				stmt_read.close();
				return true;
			} else {
				w_konto_naziv = "";
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto ne postoji !! "));
				w_konto.requestFocus();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Rejects code 0, then looks the code up in tshema_gk for this company with ozkni 2, without a
	 * year filter. An unknown code is accepted as a new scheme. A known code fills the name, and
	 * it is refused only while the name field is still editable, which is new-scheme mode.
	 */
	private boolean ctrl_sifras( ) {
		if ( Integer.parseInt(w_sifras.getText().trim()) == 0 ) {
			w_sifras.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Unos šifre sheme knjiženja je obavezan ! "));
			return false;
		}
		try {
			String sql = "select * from tshema_gk where " +
						 "       poduzece = " + p_poduzece +
						 " and  ozkni = 2 "  +
						 " and  sifras   = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazivs.setValue(new String(rs.getString("nazivs")));
				if (w_nazivs.isEditable()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Shema već postoji idi kroz mijenjanje !! "));
					w_sifras.requestFocus();
					stmt_read.close();
					return false;
				}	
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
		
	/**
	 * Only blank or all-space names are rejected; the length limit comes from the mask.
	 */
	private boolean ctrl_nazivs( ) {
		if (w_nazivs.getText().trim().compareTo("") == 0) {
			w_nazivs.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva sheme knjiženja je obavezan ! "));
			return false;
		}
		return true;
	}

	
	/**
	 * Joins the scheme rows with the account plan to get each account's name. The rows are limited
	 * to this company, year and scheme with ozkni 2, and only accounts with oznaka 2 match. Rows
	 * arrive without an ORDER BY and are written to table rows 0, 1, 2 and onwards in the order
	 * returned.
	 */
	private boolean citaj_podatke( ) {
		try {
			int lenght_konto = 8;
			if (w_konto8 == 0) {
				lenght_konto = 6;
			}
			String sql = "select   t1.poduzece ," +
								  " t1.godina   ," + 
								  " t1.sifras   ," +	
								  " t1.nazivs   ," + 
								  " t1.redbr    ," + 
								  " t1.konto    ," + 
								  " t1.dali_rj  ," +
								  " t1.oznaka   ," +
								  " t1.formula  ," +
								  " t1.rj       ," +
								  " t1.sifizvor ," +		
								  " t2.nazkon     " +		
						 " from tshema_gk t1, tkontpl t2 where     " + 
						 "    t1.poduzece =  " + p_poduzece +
						 " AND   t1.godina   =  " + p_godina   +
						 " and   t1.ozkni = 2 "                +
						 " AND   t1.sifras   =  ? " +
						 " and t1.poduzece = t2.poduzece " +
						 " and t1.godina   = t2.godina  " +
						 " and t2.oznaka  = 2 " +
						 " and t2.konto = t1.konto ";
						 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			while (rs.next()) {
				if (i == 1) {
					w_nazivs.setValue(new String(rs.getString("nazivs")));
				}
				jt.setValueAt(rs.getString("redbr"), i, 0);
				// The stored account is cut to the displayed length; a stored value shorter than
				// that throws, which ends the loop in the catch with false.
				jt.setValueAt(rs.getString("konto").substring(0, lenght_konto), i, 1);
				jt.setValueAt(rs.getString("nazkon"), i, 2);
				jt.setValueAt(rs.getString("dali_rj"), i, 3);
				jt.setValueAt(rs.getString("oznaka"), i, 4);
				jt.setValueAt(rs.getString("formula"), i, 5);
				jt.setValueAt(rs.getString("rj"), i, 6);
				jt.setValueAt(rs.getString("sifizvor"), i, 7);
				i++;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}        	

	/**
	 * Builds the initial 999 by 8 model; columns 0 to 5 start as empty strings, so
	 * citaj_broj_stavke reads them as empty, while columns 6 and 7 start as null.
	 */
	private Object[][] getFileStats(){
        Object[][] results = new Object[wbrojac][8];
        int i = 0;
        for ( i=0; i< wbrojac; i++){
        	results[i][0] = "";
            	results[i][1] = "";
            	results[i][2] = "";
            	results[i][3] = "";
            	results[i][4] = "";
            	results[i][5] = "";
        }
        return results;
    }

	/**
	 * Returns the trimmed company name for the given company and year. A missing row raises
	 * BMException, and the catch rewraps any exception, including that one, into a new BMException
	 * with the same message.
	 */
	private String GetNazpod(String poduzece, String godina) throws BMException  {
		String naziv = "";
		try {
			String sql = "select naziv   " +
						" from tpoduzece  " +
						" where        poduzece = " + poduzece +
						"   and godina   = " + godina  ;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "naziv").trim();
			} else {
				naziv = "";
				throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
			}
			rs.close();
	    	stmt_read.close();
    		return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		} 
	}

			
	/**
	 * With a preset scheme nothing is proposed. Otherwise it proposes max(sifras)+1 for this
	 * company, year and ozkni 2. The aggregate always returns one row, and when no scheme exists
	 * max is SQL NULL, which getInt reads as 0, so the proposal is 1.
	 */
	private boolean citaj_broj_sheme() {

		if (p_shema > 0) {
			return true;
		}
		
		try {
			String sql = "select  max(sifras)   " +	
						 "   from tshema_gk        " +
						 "  where poduzece  = " + p_poduzece +
						 " and   ozkni = 2 "  + 
						 " and   godina    = " + p_godina ;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_sifras.setValue(new Integer(rs.getInt(1) + 1));
			} else {
				w_sifras.setValue(new Integer(1));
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
	
	/**
	 * Scans column 0 and stops at the first row whose number is zero or unparsable, which includes
	 * empty cells. In edit mode it also stops at the row whose number equals w_redbr. The stop
	 * index plus one becomes the next item number, and a scan that never stops leaves 0 and so
	 * yields 1.
	 */
	private boolean citaj_broj_stavke() {
		int i = 0;
		int ipart = 0;
		w_broj_stavke = 0;

		for ( i=0; i< wbrojac; i++){
			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
			} catch (Exception sqle) {
				ipart = 0;
			}
			if ( ipart == 0) {
				w_broj_stavke = i;
				break;
			} else {
				// w_redbr is parsed only for non-empty rows, so its text must be numeric whenever
				// the table holds data.
				if ( ipart == Integer.parseInt(w_redbr.getText())  &&  w_ispravak == 1) {
					w_broj_stavke = i;
					break;
				}
			}
		}

        w_broj_stavke++;
        poruka.setText( Fun.Convert(" "));
		return true;
	}    
	
	/**
	 * Blanks all 999 rows in every column and leaves the next item at 0 and edit mode off; callers
	 * recompute the item number afterwards.
	 */
	private boolean clear_table() {
		int i = 0;
		w_broj_stavke = 0;
		w_ispravak = 0;

		for ( i=0; i< wbrojac; i++){
			jt.setValueAt("", i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt("", i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt("", i, 5);
			jt.setValueAt("", i, 6);
			jt.setValueAt("", i, 7);
		}
		
		return true;
	}    
	
	/**
	 * Reads the tchk settings row for program Gk01p01, taking the first of the rows sorted by
	 * their first three columns. Any error or absent row leaves w_konto8 at 0, so six-character
	 * accounts are the default. The method always returns true.
	 */
	private boolean read_chk_konto( ) {
		try {
			String sql = "select * from tchk where " +
						 "  poduzece     = " + p_poduzece +
						 " and program  = 'Gk01p01' " +
						 " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}         

	/**
	 * Resets the entry fields, then clears and reloads the table and recounts the next item
	 * number. Finally it puts focus on the account field and locks the scheme name, since the
	 * scheme now exists.
	 */
	public boolean refresh() {
		try {
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_konto.setValue(new String(""));
			w_dali_rj.setValue(new Integer(0));
			w_oznaka.setValue(new Integer(0));
			w_formula.setValue(new String(""));
			w_shema.setValue(new String(""));
		
			clear_table();
			citaj_podatke();
	    	citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));
	    	
			w_konto.requestFocus();
			w_nazivs.setEditable(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}         

	/**
	 * Reads the scheme rows with the same join as citaj_podatke and evaluates each row's formula
	 * against the Ir_ amounts. Each result is written to column 5 and added to the debit or credit
	 * total. A parse error or SQL failure shows a dialog, zeroes the totals on screen and returns
	 * false.
	 */
	private boolean racunaj_formulu( ) {
		
		int lenght_konto = 8;
		if (w_konto8 == 0) {
			lenght_konto = 6;
		}
		
		ws_dug    = 0.00;
		ws_pot    = 0.00;
		ws_saldo  = 0.00;
		
		try {
			String sql = "select   t1.poduzece ," +
			  " t1.godina   ," + 
			  " t1.sifras   ," +	
			  " t1.nazivs   ," + 
			  " t1.redbr    ," + 
			  " t1.konto    ," + 
			  " t1.dali_rj  ," +
              " t1.rj       ," + 
              " t1.sifizvor ," +
			  " t1.oznaka   ," +
			  " t1.formula  ," +
			  " t2.nazkon     " +		
					 " from tshema_gk t1, tkontpl t2 where     " + 
					 "    t1.poduzece =  " + p_poduzece +
					 " AND   t1.godina   =  " + p_godina   +
					 " and   t1.ozkni = 2 "                +
					 " AND   t1.sifras   =  ? " +
					 " and t1.poduzece = t2.poduzece " +
					 " and t1.godina   = t2.godina  " +
					 " and t2.oznaka  = 2 " +
					 " and t2.konto = t1.konto ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs_formule = stmt_read.executeQuery();
			

			sume = new HashMap ();
			
			String formula    = "";
			Object res        = null;
	    	int    i = 0;
			while (rs_formule.next()) {
				// A new parser per row means a variable assigned inside one formula does not carry
				// over to the next row's formula.
				JEP parser = new JEP();
  	    		parser.addStandardFunctions();
	    		parser.addStandardConstants();

	    		parser.addVariable("Ir_ukupno",      Ir_ukupno);
	  			parser.addVariable("Ir_Osnovica_25", Ir_Osnovica_25);
	  			parser.addVariable("Ir_Osnovica_22_23", Ir_Osnovica_22_23);
	  			parser.addVariable("Ir_Osnovica_10", Ir_Osnovica_10);
	  			parser.addVariable("Ir_Osnovica_0",  Ir_Osnovica_0);
	  			parser.addVariable("Ir_Pdv_25",      Ir_Pdv_25);
	  			parser.addVariable("Ir_Pdv_23",      Ir_Pdv_23);
	  			parser.addVariable("Ir_Pdv_22",      Ir_Pdv_22);
	  			parser.addVariable("Ir_Pdv_10",      Ir_Pdv_10);
	  			parser.addVariable("Ir_neporizvoz",  Ir_neporizvoz);
	  			parser.addVariable("Ir_neporostalo", Ir_neporostalo);
	  			parser.addVariable("Ir_neoporez",    Ir_neoporez);
	  			
	  			// Assignment lets a formula set names, and undeclared names are accepted instead
	  			// of being reported as parse errors.
	  			parser.setAllowAssignment(true);
	  			parser.setAllowUndeclared(true);

	  			formula    = Fun.myGetString(rs_formule, "formula");
	  			
				jt.setValueAt(rs_formule.getString("redbr"), i, 0 );
				jt.setValueAt(rs_formule.getString("konto").substring(0, lenght_konto), i, 1);
				jt.setValueAt(rs_formule.getString("nazkon"), i, 2);
				jt.setValueAt(rs_formule.getString("dali_rj"), i, 3);
				jt.setValueAt(rs_formule.getString("oznaka"), i, 4);
//				upisujemo istovremeno izvornu i konačnu (RJ)
				jt.setValueAt(rs_formule.getString("rj"), i, 6);
				jt.setValueAt(rs_formule.getString("sifizvor"), i, 7);

				// A row with a blank formula still shows its account data but adds nothing to the
				// totals.
				if (formula.trim().length() > 0) {
					parser.parseExpression(formula);		// primjer 2*x + 1
					// A syntax error aborts the whole calculation, including rows not yet
					// processed, and its message includes the formula and the parser's error text.
					if (parser.hasError()) throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n" +
						"formula       = "  + formula              + "\n" +
						"opis gre{ke = " + parser.getErrorInfo() ));
					
					res = parser.getValueAsObject();   	
					jt.setValueAt(res, i, 5);
				
					// The result's text is parsed as a double; oznaka 1 adds it to debit, any
					// other value to credit. For example, with Ir_Osnovica_25 = 100 and Ir_Pdv_25
					// = 25, the debit formula Ir_Osnovica_25 + Ir_Pdv_25 gives 125. A credit
					// formula Ir_ukupno, equal to 125, then makes the balance 0.
					if (rs_formule.getInt("oznaka") == 1) {
						ws_dug += Double.parseDouble(res.toString());
					} else {
						ws_pot += Double.parseDouble(res.toString());
					}
				}
				i++;
			}
			rs_formule.close();
	    	stmt_read.close();
	    	
	    	ws_saldo = ws_dug - ws_pot;

	    	w_dug.setValue(new Double(ws_dug));
	    	w_pot.setValue(new Double(ws_pot));
	    	w_saldo.setValue(new Double(ws_saldo));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// After any failure the on-screen totals are zeroed so no partial sums stay visible.
			System.out.println(Fun.Convert("Greška kod izra?una formula!!!)) "));
	    	w_dug.setValue(new Double(0.00));
	    	w_pot.setValue(new Double(0.00));
	    	w_saldo.setValue(new Double(0.00));
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}        
		return true;
	}

	/**
	 * Right-aligned renderer that formats values with the given DecimalFormat pattern and shows
	 * null as empty text; a non-null value must be a Double or the cast throws ClassCastException.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer  {
		DecimalFormat formatter;
		
		DecimalRenderer(String pattern) {
		   this(new DecimalFormat(pattern));
		}
		
		
		DecimalRenderer(DecimalFormat formatter) {
		   this.formatter = formatter;
		   setHorizontalAlignment(SwingConstants.RIGHT);
		}
		
		public void setValue(Object value) {
		   setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	}


	/**
	 * Creates a fresh frame from the same arguments and shows it. On closing, its listener calls
	 * the static Vp80p01.pomrefresh and then closes the connections of both the new frame and the
	 * instance this method ran on.
	 */
	public void  main_1(String[] args) throws ParseException {
		frame = new Vp80p01_5(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Vp80p01.pomrefresh();
				try {
					((Vp80p01_5) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	}

	/**
	 * Builds one instance and calls main_1 on it, and that call creates and shows the visible
	 * window.
	 */
	public static void  main(String[] args) throws ParseException {
		Vp80p01_5 m = new Vp80p01_5(args);
		m.main_1(args);
	}
}
