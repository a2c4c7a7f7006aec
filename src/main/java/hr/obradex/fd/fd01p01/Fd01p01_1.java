/*
 * A Swing window for entering, correcting and deleting numbered line items for one partner. Each
 * item holds an article code, name, unit, quantity, price, VAT rate and a date range, and is
 * stored in tstdevent when w_tip is "STD" and in tspeevent otherwise. The constructor reads
 * settings, opens one JDBC connection and builds the form around a read-only JTable. That table
 * also serves as the in-memory item list: citaj_podatke fills it from the database, and the first
 * empty row gives the next item number. The OK button runs ctrl_all, then ins_data inside a
 * transaction, which inserts or updates depending on w_ispravak. The Ispravak button loads the
 * selected row into the fields, and the Brisanje button deletes the item, renumbers the later ones
 * and reloads the table.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfartikli_Search;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fd01p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp        = "Fd01p01_1";
	String helpDirectory   = "";
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";

	/**
	 * Single connection shared by every query and update in this window; the OK and delete
	 * handlers switch it to manual commit for their transaction and back to auto-commit
	 * afterwards.
	 */
	Connection con;

	/**
	 * Context values copied from args[0]..args[6]; they stay strings and are parsed with
	 * Integer.parseInt where a query needs them, so a non-numeric company or warehouse value makes
	 * that query fail into its catch block.
	 */
	String p_poduzece   = "0";
	String p_nivo       = "0";
	String p_skladiste  = "0";
	String p_trgovina   = "0";
	String p_godina     = "0";
	String p_status     = "0";
	String p_operater   = "";
	/**
	 * Partner code passed in args[8]; when positive, the constructor fills w_sifpart with it and
	 * loads that partner's items at once.
	 */
	int    p_sifpart    = 0;

	int    w_stavka     = 0;
	int    wmjezad      = 0;
	String p_datumk     = "";
	/**
	 * Default pattern for the two date fields, replaced by the configured value in the
	 * constructor; table cells and citaj_stavku use the fixed dd/MM/yyyy pattern regardless.
	 */
	String dateFormat   = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";

	JComponent p_Usluga;

	JLabel      poruka;
	JLabel      linija;
	JLabel      linija1;
	String      werrmsg      = "";
	JFormattedTextField w_sifpart;
	JFormattedTextField w_nazpart1;
	JFormattedTextField w_jm;
	JFormattedTextField w_sifpor;
	JFormattedTextField w_sifart;
	JFormattedTextField w_kolicina;
	JFormattedTextField w_cijena;
	JFormattedTextField w_pdv;
	JFormattedTextField w_od;
	JFormattedTextField w_do;
	JTextArea w_komentar;
	
	JFrame frame;
	Tpartner_Combo     Cpartner;
	Tfartikli_Search           Tsifart;
	Fd01p01      parent;
	Fd01p01_1    f1;

	/**
	 * Selects the table: "STD" means tstdevent, and any other value means tspeevent, through the
	 * replaceAll calls and the branch in citaj_podatke.
	 */
	String w_tip    = "";

	private JTable           jt;
	/**
	 * Row capacity of the JTable; getFileStats, clear_table and citaj_broj_stavke all loop up to
	 * this bound.
	 */
	int                      wbrojac      = 999;
    String                   w_nazart     = "";
    /**
     * Number (redbr) of the item being inserted or edited; row index w_broj_stavke-1 in jt holds
     * that item.
     */
    int                      w_broj_stavke= 0;
    int                      insert_brojobr= 0;
    /**
     * Mode flag: 0 makes ins_data insert a new item, 1 makes it update the item loaded by
     * citaj_stavku.
     */
    int                      w_ispravak    = 0;
    /**
     * Declared final, so it must be assigned exactly once in the constructor.
     */
    final JButton            wok;
	
	// Names of the columns
	String[] titles = {  "Red.br"
			           , "Šifra"
			           , "Naziv artikla"
			           , "JM"
			           , "Količina"
			           , "Cijena"
			           , "PDV %"
			           , "Od"
			           , "Do"         };

	/**
	 * Field initializers run in declaration order, so wbrojac is already 999 here; if it were
	 * declared after this line, getFileStats would see 0 and build an empty array.
	 */
	Object[][] stats = this.getFileStats();
	
	/**
	 * Two-choice print option kept in one ButtonGroup; azuriraj_nacin_stampe stores it as 0 or 1
	 * and citaj_podatke restores it.
	 */
	JRadioButton button_obican_papir;     
	JRadioButton button_virman;

	/**
	 * Expects at least eight entries in args: company, level, warehouse, shop, year, status,
	 * operator and type, plus an optional partner code at index 8.
	 */
	public Fd01p01_1(String[] args, Fd01p01 prnt) throws ParseException {
		super();
		// The title depends only on whether args[7] equals "STD", the same test that later chooses
		// tstdevent or tspeevent.
		super.setTitle(args[7].compareTo("STD") == 0 ? "Redovne usluge" : "Povremene usluge");
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		w_tip        = args[7];
		f1           = this;
		parent       = prnt;
		// A missing or non-numeric args[8] leaves p_sifpart at 0, so no partner is preloaded.
		try{
		   p_sifpart    = Integer.parseInt(args[8]);
		}catch(Exception ep){
			p_sifpart = 0;
		}
		
		try{
		   IniXml.IniXml();                   // Read in the entries
		}catch(Exception ep){
		   ep.printStackTrace();
		}
		// Each lookup passes a fallback as its second argument, "N/A" for paths and database
		// settings and dd/MM/yyyy for dateFormat.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");		
		// The driver class is loaded by name before connecting; on any failure the error is
		// printed and con stays null, so later database calls end in their own catch blocks.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con   = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		this.setSize(800, 600);
		Fun.center(this);
		// Creation of Numberformat (for one integer):	
        cijeli_brojevi = NumberFormat.getIntegerInstance();           // creation
        cijeli_brojevi.setGroupingUsed(false);                        // do not use separator 

		// Number patterns for the editable fields; f_kolicina (two decimals) is also reused for
		// w_pdv below.
		DecimalFormat f_sifart    = new DecimalFormat("########0");
		DecimalFormat f_kolicina  = new DecimalFormat("##0.00");
		DecimalFormat f_cijena    = new DecimalFormat("####0.00");
        // A mask of one hundred '*' characters, each accepting any character, which bounds the
        // length of w_nazpart1.
        MaskFormatter f_nazjel    = new MaskFormatter  ("****************************************************************************************************");
        MaskFormatter f_jm        = new MaskFormatter  ("***");  // mask: max 3 characters
		DecimalFormat f_sifpart   = new DecimalFormat("####0");
		DecimalFormat f_sifpor    = new DecimalFormat("##0");

		// Creation of an edit windows
		w_sifpart   = new JFormattedTextField(f_sifpart);
		w_nazpart1  = new JFormattedTextField(f_nazjel);
		w_jm        = new JFormattedTextField(f_jm);
		w_sifpor    = new JFormattedTextField(f_sifpor);
		w_sifart    = new JFormattedTextField(f_sifart);
		w_kolicina  = new JFormattedTextField(f_kolicina);
		w_cijena    = new JFormattedTextField(f_cijena);
		w_pdv       = new JFormattedTextField(f_kolicina);
		// Each date field gets its own SimpleDateFormat built from the configured pattern.
		w_od        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do        = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// Numeric fields start at zero and date fields at null; ctrl_all and the focus listeners
		// treat zero or empty text as not yet entered.
		w_sifpart.setValue( new Integer(0) );
		w_nazpart1.setValue( new String("") );
		w_jm.setValue( new String("") );
		w_sifpor.setValue( new Integer(0) );
		w_sifart.setValue( new Integer(0) );
		w_kolicina.setValue( new Double(0.) );
		w_cijena.setValue( new Double(0.) );
		w_pdv.setValue( new Double(0.) );
		w_od.setValue( null );
		w_do.setValue( null );

		// The partner combo is bound to w_sifpart and the article search to w_sifart, both scoped
		// to the current company.
		Cpartner  = new Tpartner_Combo (w_sifpart, 25, p_poduzece);
		Tsifart   = new Tfartikli_Search (w_sifart, p_poduzece, "1");
		
		JLabel l_sifpart     = new JLabel( Fun.Convert("Korisnik"));
		JLabel l_jm          = new JLabel( Fun.Convert("JM"));
		JLabel l_sifpor      = new JLabel( Fun.Convert("Porez"));
		JLabel l_sifart      = new JLabel( Fun.Convert("Usluga       "));
		JLabel l_kolicina    = new JLabel( Fun.Convert("Količina"));
		JLabel l_cijena      = new JLabel( Fun.Convert("Cijena"));
		JLabel l_pdv         = new JLabel( Fun.Convert("PDV"));
		JLabel l_od          = new JLabel( Fun.Convert("Od"));
		JLabel l_do          = new JLabel( Fun.Convert("Do"));
		JLabel l_nacin       = new JLabel( Fun.Convert("Način ispisa računa"));
		

		l_sifpart.setLabelFor(w_sifpart);
		l_jm.setLabelFor(w_jm);
		l_sifpor.setLabelFor(w_sifpor);
		l_sifart.setLabelFor(w_sifart);
		l_kolicina.setLabelFor(w_kolicina);
		l_cijena.setLabelFor(w_cijena);
		l_pdv.setLabelFor(w_pdv);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);

		w_sifpart.setToolTipText( Fun.Convert("Korisnik")  );
		w_nazpart1.setToolTipText( Fun.Convert("")      );
		w_jm.setToolTipText( Fun.Convert("Jedinica mjere (kom,l,kg....) ") );
		w_sifpor.setToolTipText( Fun.Convert("Šifra poreza") );
		w_sifart.setToolTipText( "Usluga");
		w_kolicina.setToolTipText( "Količina");
		w_cijena.setToolTipText( "Cijena");
		w_pdv.setToolTipText( "PDV");
		w_od.setToolTipText( "Početni datum");
		w_do.setToolTipText( "Krajnji datum");

		w_sifpart.setColumns(5);
		w_nazpart1.setColumns(30);
		w_jm.setColumns(3);
		w_sifpor.setColumns(3);
		w_sifart.setColumns(5);
		w_kolicina.setColumns(5);
		w_cijena.setColumns(5);
		w_pdv.setColumns(4);
		w_od.setColumns(7);
		w_do.setColumns(7);
		
		// Only the first button starts selected; adding both to one ButtonGroup keeps the two
		// choices exclusive.
		button_obican_papir = sredi_dugmice("Običan papir","resources/images/buttons/rb.gif",true);
		button_virman       = sredi_dugmice("Papir sa virmanom","resources/images/buttons/rb.gif",false);

		ButtonGroup group_objekti = new ButtonGroup();

		group_objekti.add(button_obican_papir);
		group_objekti.add(button_virman);
		
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		w_pdv.setHorizontalAlignment(SwingConstants.RIGHT);
		// Creation of the info field:
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground( Color.green.darker() );
		
		linija = new JLabel("_____________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground( Color.black.darker() );
	
		linija1 = new JLabel("_____________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground( Color.black.darker() );

		// When a partner was passed in args, focus entering the partner code field is moved on to
		// w_nazpart1.
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
		        	  if(p_sifpart > 0) {
		        		  w_nazpart1.requestFocus();
		        	  }
			}
			// Leaving the partner field with a non-zero code loads that partner's items; the text
			// is parsed with Integer.parseInt, so any text that is not an integer throws here.
			public void focusLost(FocusEvent e) {
		        	  if( Integer.parseInt(w_sifpart.getText().trim()) != 0) {
			        	  citaj_podatke();
		        	  }
			}

		});
		
		// When the unit, VAT or price field gains focus while still empty or zero, read_art fills
		// the blank values from the article master, and values already typed are kept.
		w_jm.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
		        	  if(w_jm.getText().trim().compareTo("") == 0) {
		        		  // get data from master table
		        		  read_art();
		        	  }
			}

		});
		
		w_pdv.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
		        	  if( MyDouble.parseDouble(w_pdv.getText().trim()) == 0.) {
		        		  // get data from master table
		        		  read_art();
		        	  }
			}

		});
		
		w_cijena.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
		        	  if( MyDouble.parseDouble(w_cijena.getText().trim()) == 0.) {
		        		  // get data from master table
		        		  read_art();
		        	  }
			}

		});
		
		// Creates a new table with the
		// stats and headers
		stats = getFileStats();
		// Cells are never editable in place; all changes go through the input fields and the
		// buttons.
		jt = new JTable(stats, titles) {
			// Locking the table 
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jt.setSelectionBackground(new Color(221,255,242));
		// Row and column selection are switched off in favour of single-cell selection, while
		// getSelectedRow still reports the row of the selected cell for the edit and delete
		// buttons.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// One shared header renderer is installed on every column.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		   ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);              // redbr
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);              // Sifra
		jt.getColumnModel().getColumn(2).setPreferredWidth(250);             // Naziv
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);              // JM
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);              // Kolicina
		jt.getColumnModel().getColumn(5).setPreferredWidth(70);              // Cijena     
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);              // PDV
		jt.getColumnModel().getColumn(7).setPreferredWidth(70);              // Datum od
		jt.getColumnModel().getColumn(8).setPreferredWidth(70);              // Datum do
		                                                        

		DefaultTableCellRenderer right  = new DefaultTableCellRenderer();
		DefaultTableCellRenderer left   = new DefaultTableCellRenderer();
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		
		right.setHorizontalAlignment( JLabel.RIGHT );
		left.setHorizontalAlignment( JLabel.LEFT );
		centar.setHorizontalAlignment( JLabel.CENTER );

		// Codes mean 1 left, 2 centered, 3 right; with eight codes for the first eight columns,
		// the name column is left-aligned and the others are centered, while the ninth column
		// keeps the default renderer.
		int [] alignment = { 2, 2, 1, 2, 2, 2, 2, 2 }; 
		
		for(int i=0; i<8; i++){
		switch ( alignment[i] ) {
			case 1              : jt.getColumnModel().getColumn(i).setCellRenderer( left ); break;
			case 2              : jt.getColumnModel().getColumn(i).setCellRenderer( centar ); break;
			case 3              : jt.getColumnModel().getColumn(i).setCellRenderer( right ); break;
			default             : break; 
		}	}
		
		
		// Add the table to the scrollpane
		JScrollPane jsp = new JScrollPane(jt);

		// Creates a panel for buttons and label
		JPanel textControlsPane = new JPanel();

		// Creation of the GUI:
		wok = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstampa = new JButton("Štampa");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK handler: validate, then insert or update inside one transaction; ins_data returning
		// false becomes an exception so that the catch block rolls back.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                if(ctrl_all()) {
                	poruka.setText(" ");
        			try { 
        				// Manual commit groups the item write and the print-option update made by
        				// azuriraj_nacin_stampe into one unit.
        				con.setAutoCommit(false);
        				if(ins_data()) {
        				} else {
        					throw new Exception(" Greska kod dodavanja  !!");
        				}
        				con.commit();
        				Fd01p01.pomrefresh();
        			} catch (Exception sqle) {
    					try{
    						// Rollback undoes the database writes only; the dialog shows the
    						// exception message.
    						con.rollback();
    					    con.setAutoCommit(true);
    					    System.out.println("rollback");
        					Fun.ErrDialog(null,sqle.getLocalizedMessage());
    					}catch(Exception e2){}
        			}
    				// Runs whether the transaction succeeded or not, so the shared connection goes
    				// back to auto-commit.
    				try {con.setAutoCommit(true);}catch(Exception e3){}
                }
			}
		});
		
		// Edit handler: getSelectedRow returns -1 when nothing is selected, and in that case only
		// a red hint is shown.
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
				int       yk           = jt.getSelectedRow();
		        	  try {
		        		  if(yk > -1) {
		        			  citaj_stavku(yk);
		        		  } else {
							  poruka.setForeground(Color.red);
							  poruka.setText( Fun.Convert("Selektiraj stavku za ispravak") );
		        		  }
		        	  } catch (Exception ep){
		        		  ep.printStackTrace();
		        	  }
			}
		});
		
		// Delete handler: the selected row is first loaded into the fields so that w_sifart holds
		// the article code that brisi_stavku uses in its WHERE clause.
		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
				int       yk           = jt.getSelectedRow();
		        	  try {
		        		  if(yk > -1) {
		        			  citaj_stavku(yk);
		        			  // If the user declines, nothing is deleted, but citaj_stavku has
		        			  // already set w_ispravak to 1, so the next OK updates that item.
		        			  if(Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))){
		        				  try{
		        					  con.setAutoCommit(false);
		        					  // A failed delete is turned into an exception so the catch
		        					  // block rolls back the delete and the renumbering together.
		        					  if(brisi_stavku(yk)) {
		        					  } else {
		        						  throw new Exception(" Greska kod brisanja  !!");
		        					  }
		        					  con.commit();
		        					  Fd01p01.pomrefresh();
		        				  } catch(Exception sqle) {
		        					try{
		        						con.rollback();
				    					con.setAutoCommit(true);
		        					    System.out.println("rollback");
		            					Fun.ErrDialog(null,sqle.getLocalizedMessage());
		        					}catch(Exception e2){}
				        		  }
				    			  try {con.setAutoCommit(true);}catch(Exception e3){}
		        			  }
		        		  } else {
							  poruka.setForeground(Color.red);
							  poruka.setText( Fun.Convert("Selektiraj stavku za ispravak") );
		        		  }
		        	  } catch (Exception ep){
		        		  ep.printStackTrace();
		        	  }
			}
		});
		
		wstampa.addActionListener(new ActionListener() { 
			public void actionPerformed( ActionEvent event ) {
			    // A thirteen-slot parameter array; slots 0 to 5 repeat the context values received
			    // in args.
			    String[]  par        = {"","","","","","","","","","","","",""};
			    par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
			    par[6] = "Fd01p01_2";
			    
        		 try { 
        			// Slot 6 is overwritten with the operator, and the current partner code goes
        			// into both slot 7 and slot 8.
        			par[6] = p_operater;
        			par[7] = w_sifpart.getText().trim();
        			par[8] = w_sifpart.getText().trim();
        			Fd01p01_2    m = new Fd01p01_2(par);
			        try{m.wait(100);} catch(Exception e){};
		        	poruka.setForeground( Color.green.darker() );
		        	poruka.setText( Fun.Convert(" "));
		       	} catch (Exception ep){
      		   	   ep.printStackTrace();
        		} }});
		
		// Opens the help document through Fun.run with the single built path.
		whelp.addActionListener(new ActionListener() { 
			  public void actionPerformed( ActionEvent event ) {
				String[]  ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                	Fun.run(ppp);
                } catch (Exception e) {
        			e.printStackTrace();
                }}});
		
		JPanel por = new JPanel();
		por.setLayout( new GridLayout() );
		por.add(poruka);
		por.setPreferredSize( new Dimension (590, 20) );
		
		// Each constraint attaches a named component's edge to another component's edge or to the
		// form; the names must match the strings passed to textControlsPane.add below.
		String[] constraints = {
				  "l_sifpart.top=form.top+15"
				, "l_sifpart.left=linija.left"
                , "w_sifpart.top=l_sifpart.top"
                , "w_sifpart.left=l_sifpart.right+20"

                , "Cpartner.top=l_sifpart.top"
                , "Cpartner.left=w_sifpart.right+20"
                , "Cpartner.right=linija.right"

                , "button_obican_papir.vcenter=linija.top-20"
                , "button_obican_papir.left=form.hcenter-150"
                , "button_virman.vcenter=button_obican_papir.vcenter"
                , "button_virman.left=form.hcenter+150"
                
                , "l_nacin.vcenter=button_obican_papir.vcenter"
                , "l_nacin.left=linija.left"

                , "linija.top=l_sifpart.bottom+50"
                , "linija.hcenter=form.hcenter"

                , "l_sifart.top=linija.top+30"
                , "l_sifart.left=linija.left"
                , "w_sifart.top=l_sifart.top"
                , "w_sifart.left=w_sifpart.left"

                , "Tsifart.top=l_sifart.top"
                , "Tsifart.left=w_sifart.right+20"

                , "l_jm.top=l_sifart.top"
                , "l_jm.left=Tsifart.right+20"
                , "w_jm.top=l_sifart.top"
                , "w_jm.left=l_jm.right+20"

                , "l_kolicina.top=l_sifart.top+30"
                , "l_kolicina.left=l_sifart.left"
                , "w_kolicina.top=l_kolicina.top"
                , "w_kolicina.left=w_sifart.left"

                , "l_cijena.top=l_kolicina.top"
                , "l_cijena.left=w_kolicina.right+20"
                , "w_cijena.top=l_kolicina.top"
                , "w_cijena.left=l_cijena.right+20"

                , "l_pdv.top=l_kolicina.top"
                , "l_pdv.left=w_cijena.right+20"
                , "w_pdv.top=l_kolicina.top"
                , "w_pdv.left=l_pdv.right+20"

                , "l_od.top=l_kolicina.top"
                , "l_od.left=w_pdv.right+20"
                , "w_od.top=l_kolicina.top"
                , "w_od.left=l_od.right+20"

                , "l_do.top=l_kolicina.top"
                , "l_do.left=w_od.right+20"
                , "w_do.top=l_kolicina.top"
                , "w_do.left=l_do.right+20"

                , "jsp.top=l_kolicina.bottom+20"
                , "jsp.left=form.left"
                , "jsp.right=form.right"
                , "jsp.bottom=por.top-10"
                , "por.bottom=wok.top-4"
                , "por.hcenter=form.hcenter"

                , "wok.bottom=form.bottom-8"
                , "wok.left=form.left+170"
                , "wispravak.bottom=form.bottom-8"
                , "wispravak.top=wok.top"
                , "wispravak.left=wok.right+4"
                , "wbrisanje.bottom=form.bottom-8"
                , "wbrisanje.top=wok.top"
                , "wbrisanje.left=wispravak.right+4"
                , "wstampa.bottom=form.bottom-8"
                , "wstampa.top=wbrisanje.top"
                , "wstampa.left=wbrisanje.right+4"
                , "whelp.bottom=wstampa.bottom"
                , "whelp.top=wstampa.top"
                , "whelp.left=wstampa.right+4"
		};
		
		// Debug drawing is turned off; the layout places every component from the constraint list.
		XmFormLayout mfm = new XmFormLayout( constraints );
		mfm.setDebug( false );
		textControlsPane.setLayout( mfm );
		textControlsPane.setPreferredSize( new Dimension (300, 300) );
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("Tsifart", Tsifart);
		textControlsPane.add("l_jm", l_jm);
		textControlsPane.add("w_jm", w_jm);
		textControlsPane.add("l_kolicina", l_kolicina);
		textControlsPane.add("w_kolicina", w_kolicina);
		textControlsPane.add("l_cijena", l_cijena);
		textControlsPane.add("w_cijena", w_cijena);
		textControlsPane.add("l_pdv", l_pdv);
		textControlsPane.add("w_pdv", w_pdv);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("l_nacin", l_nacin);
		textControlsPane.add("button_obican_papir", button_obican_papir);
		textControlsPane.add("button_virman", button_virman);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);

		setContentPane(textControlsPane);

        // This runs after the table and fields exist, because citaj_podatke writes into jt and the
        // radio buttons.
        if(p_sifpart > 0) {
      	  w_sifpart.setValue(new Integer(p_sifpart));
      	  citaj_podatke();
        }
	}

	public void actionPerformed(ActionEvent e) {
		}
	
	
	/**
	 * Checks the fields in a fixed order and stops at the first failure, putting focus on that
	 * field and a red message in poruka; the order is partner code, partner existence, unit,
	 * article code, price, quantity, VAT text and start date, and the end date is not checked.
	 */
	private boolean ctrl_all(){
		poruka.setForeground( Color.red );
		// control partner code
		if (Integer.parseInt(w_sifpart.getText().trim()) == 0) {
			w_sifpart.requestFocus();
			poruka.setText( Fun.Convert("Unos šifre korisnika obavezan") );
			return false;
		}
        // ctrl_part queries tpartner, so this step needs the connection and a non-zero code.
        if(!ctrl_part()) {
			return false;
		}
		// control jm 
		if (w_jm.getText().trim().length() == 0) {
			w_jm.requestFocus();
			poruka.setText(Fun.Convert("Unos jedinice mjere obavezan"));
			return false;
		}
		// control article
		if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre usluge obavezan"));
			return false;
		}
		// control cijena  
		if (MyDouble.parseDouble(w_cijena.getText().trim()) == 0.) {
			w_cijena.requestFocus();
			poruka.setText(Fun.Convert("Unos cijene obavezan"));
			return false;
		}
		// control kolicina  
		if (MyDouble.parseDouble(w_kolicina.getText().trim()) == 0.) {
			w_kolicina.requestFocus();
			poruka.setText(Fun.Convert("Unos koli~ine obavezan"));
			return false;
		}
		// control pdv  
		if (w_pdv.getText().trim().length() == 0) {
			w_pdv.requestFocus();
			poruka.setText(Fun.Convert("Unos poreza obavezan"));
			return false;
		}
		// control datum od  
		if (w_od.getText().trim().length() == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos početnog datuma obavezan"));
			return false;
		}
		// The colour is reset to green so the next informational message shows as success.
		poruka.setForeground( Color.green.darker() );
		return true;
	}
	
	/**
	 * Looks up the current article in tfartikli for this company and warehouse (oj = p_skladiste)
	 * and fills unit, VAT and price only where the field is still empty or zero; it returns false,
	 * with a red message, when no article matches.
	 */
	private boolean read_art(){
		try {
			String        sql = " select     sifart "
				+"    ,    jm     "
				+"    ,    cijena "
				+"    ,    porez    "
				+" from tfartikli  "
			    +" where  sifart    = ? "
			    +" and  poduzece  = ? "
			    +" and  oj        = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// An empty or non-numeric article code makes parseInt throw, which lands in the catch
			// block and returns false without a message.
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
			   // Each field is overwritten only when blank or zero; for example, a typed price of
			   // 12.50 survives, while a price of 0 is replaced by the master price.
			   if(w_jm.getText().trim().compareTo("") == 0) {
			      w_jm.setValue(new String(Fun.myGetString(rs, "JM")));
			   }
			   if(MyDouble.parseDouble(w_pdv.getText().trim()) == 0.) {
			      w_pdv.setValue(new Double(Fun.myGetDouble(rs, "porez")));
			   }
			   if(MyDouble.parseDouble(w_cijena.getText().trim()) == 0.) {
			      w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
			   }
			} else {
				poruka.setForeground( Color.red );
				poruka.setText( Fun.Convert("[ifra usluge ne postoji !! "));
				w_sifart.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	

	/**
	 * Writes the current fields to the database, mirrors them into jt at row w_broj_stavke-1 and
	 * clears the inputs; the partner fields are locked afterwards so that every following item
	 * goes to the same partner.
	 */
	private boolean ins_data(){
		try {

	        // In insert mode the item number is recomputed from the first empty table row just
	        // before the INSERT, so the redbr in the database matches the row used for display.
	        if (w_ispravak == 0){
                citaj_broj_stavke();
                if (!ins_stavka()) {
                	return false;
                }
			} else {
				if(!upd_stavka()){
					return false;
				}
			}

			// add data to table
			jt.setValueAt(new Integer(w_broj_stavke)                   , w_broj_stavke-1,  0);
			jt.setValueAt(w_sifart.getText()                           , w_broj_stavke-1,  1);
			jt.setValueAt(Tsifart.getValue()                           , w_broj_stavke-1,  2);
			jt.setValueAt(w_jm.getText()                               , w_broj_stavke-1,  3);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText()))    , w_broj_stavke-1,  4);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText()))      , w_broj_stavke-1,  5);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_pdv.getText()))         , w_broj_stavke-1,  6);
			jt.setValueAt(w_od.getText()     , w_broj_stavke-1,  7);
			jt.setValueAt(w_do.getText()       , w_broj_stavke-1,  8);
			// Locking the partner code keeps later items and deletes bound to the partner whose
			// rows are on screen.
			w_sifpart.setEditable(false);
            w_nazpart1.setEditable(false);
			w_sifart.setValue(new Integer(0));
			w_kolicina.setValue(new Double(0.));
			w_cijena.setValue(new Double(0.));
			w_pdv.setValue(new Double(0.));
			w_od.setValue(null);
			w_do.setValue(null);
			w_jm.setValue(new String(""));
			Tsifart.setValue(new String(""));
			w_sifart.requestFocus();
	        // After an insert the counter moves to the next number; after an edit it is recomputed
	        // from the table, the article field is unlocked again and the mode returns to insert.
	        if (w_ispravak == 0){
                w_broj_stavke ++;
	        }else {
                citaj_broj_stavke();
                w_sifart.setEditable(true);
                w_sifart.requestFocus();
                w_ispravak = 0;
	        }
			
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Inserts one row with redbr = w_broj_stavke and the operator as user_name, then stores the
	 * chosen print option for that partner and article.
	 */
	private boolean ins_stavka(){
		try {
			String sqlstr = "insert into tstdevent   "
                          + " ( poduzece "
                          + " ,    sifpart  "
                          + " ,    redbr    "
                          + " ,    sifart   "
                          + " ,    nazart   "
                          + " ,    jm       "
                          + " ,    kolicina "
                          + " ,    cijena   "
                          + " ,    pdv      "
                          + " ,    datum_od "
                          + " ,    datum_do "
                          + " ,    user_name)"
                          + " values ( ?,?,?,?,?,?,?,?,?,?,?,?)";
			
			// Only the table name changes between the two types, so the column list and bind order
			// must be identical in tstdevent and tspeevent.
			if(w_tip.compareTo("STD") != 0){
				sqlstr = sqlstr.replaceAll("tstdevent", "tspeevent");
			}
			PreparedStatement stmt = con.prepareStatement(sqlstr);
			stmt.setInt (1, Integer.parseInt(p_poduzece));
			stmt.setInt (2, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt (3, w_broj_stavke);
			stmt.setInt (4, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setString (5, Tsifart.getValue().toString().trim());
			stmt.setString (6, w_jm.getText().trim());
			stmt.setDouble (7, MyDouble.parseDouble(w_kolicina.getText().trim()));
			stmt.setDouble (8, MyDouble.parseDouble(w_cijena.getText().trim()));
			stmt.setDouble (9, MyDouble.parseDouble(w_pdv.getText().trim()));
			// Both dates are converted from the field text through Fun.myTo_Date in the configured
			// format.
			stmt.setDate(10, Fun.myTo_Date(w_od.getText()));
			stmt.setDate(11, Fun.myTo_Date(w_do.getText()));
			stmt.setString(12, p_operater.trim()); 
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			
            // azuriranje podatka o načinu ispisa računa
			azuriraj_nacin_stampe();
			
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Stores the print option on every row of this partner and article in the selected table, not
	 * only on the current item.
	 */
	private boolean azuriraj_nacin_stampe(){
		try {
			String sqlstr = "update tstdevent  "
                          + " set nacin_stampe = ? "
                          + " where poduzece =  ? "
	                      + " and sifpart  =  ? "
	                      + " and sifart   =  ? ";
			if(w_tip.compareTo("STD") != 0){
				sqlstr = sqlstr.replaceAll("tstdevent", "tspeevent");
			}
			PreparedStatement stmt = con.prepareStatement(sqlstr);
			// The first radio button stores 0 and the second stores 1; citaj_podatke maps them
			// back the same way.
			stmt.setInt (1, button_obican_papir.isSelected()?0:1);
			stmt.setInt (2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt (3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt (4, Integer.parseInt(w_sifart.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Deletes the item shown in table row red, closes the gap in numbering, then clears and
	 * reloads the table from the database on the same connection, which sees the uncommitted
	 * changes.
	 */
	private boolean brisi_stavku(int red){
		try {
			// The item number is read from column 0 of the selected row; an empty cell makes
			// parseInt throw and the method returns false.
			int  redbr = Integer.parseInt(jt.getValueAt(red, 0).toString());
			String sqlstr = "delete from tstdevent   "
                          + " where poduzece =  ? "
	                      + " and sifpart  =  ? "
	                      + " and sifart   =  ? "
	                      + " and redbr    =  ? ";
			
			if(w_tip.compareTo("STD") != 0){
				sqlstr = sqlstr.replaceAll("tstdevent", "tspeevent");
			}
			PreparedStatement stmt = con.prepareStatement(sqlstr);
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(4, redbr);
			stmt.executeUpdate();
			stmt.close();

			// The later items of the partner shift down by one: with items 1, 2 and 3, deleting 2
			// leaves 1 and 2, the old 3 now numbered 2.
			sqlstr = "update tstdevent      " 
				   + " set redbr = redbr - 1  "  
				   + " where poduzece =  ? "
				   + " and sifpart  =  ? "
				   + " and redbr    >  ? ";
			
			if(w_tip.compareTo("STD") != 0){
				sqlstr = sqlstr.replaceAll("tstdevent", "tspeevent");
			}
			stmt = con.prepareStatement(sqlstr);
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(3, redbr);
			stmt.executeUpdate();
			
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			// clear_table resets w_broj_stavke and w_ispravak, then the inputs are re-enabled so
			// the reload starts in insert mode.
			clear_table();
			w_sifpart.setEditable(false);
			w_jm.setEditable(true);
			w_pdv.setEditable(true);
			w_od.setEditable(true);
			w_do.setEditable(true);
			w_kolicina.setEditable(true);
			w_cijena.setEditable(true);
			w_sifart.setEditable(true);
			Tsifart.setEditable(true);
			citaj_podatke();
			w_sifart.requestFocus();
			
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	
	/**
	 * Loads all items of the current partner, ordered by redbr, into jt starting at row 0; rows
	 * beyond the number read keep whatever they held before.
	 */
	private boolean citaj_podatke(){
		try {
			String        sql = " select redbr    "
				+"    ,        sifpart  "
				+"    ,        sifart   "
				+"    ,        nazart   "
				+"    ,        jm       "
				+"    ,        kolicina "
				+"    ,        cijena   "
				+"    ,        pdv      "
				+"    ,        datum_od "
				+"    ,        datum_do "
				+"    ,        nacin_stampe";
			
			// The FROM clause is chosen by branch here, while the other methods use replaceAll on
			// a tstdevent statement; both follow the same "STD" test.
			if(w_tip.compareTo("STD") == 0){
				sql += "   from tstdevent ";
			} else {
				sql += "   from tspeevent ";
			}
			sql +=  "  where poduzece =  ? "
			      + "    and sifpart  =  ? "
	              + "  order by redbr";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			int  rb=0;
			while(rs.next()) {
			       	jt.setValueAt(new Integer(Fun.myGetInt(rs, "redbr"))                   , rb,  0);
			       	jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifart"))                  , rb,  1);
			       	jt.setValueAt(Fun.myGetString(rs, "nazart")                            , rb,  2);
			       	jt.setValueAt(Fun.myGetString(rs, "jm")                                , rb,  3);
			       	jt.setValueAt(new Double(Fun.myGetDouble(rs, "kolicina"))              , rb,  4);
			       	jt.setValueAt(new Double(Fun.myGetDouble(rs, "cijena"))                , rb,  5);
			       	jt.setValueAt(new Double(Fun.myGetDouble(rs, "pdv"))                   , rb,  6);
			       	// Dates come back as yyyy-MM-dd text; replacing '-' with '/' keeps the
			       	// character positions, and okreni_datum turns the result into dd/MM/yyyy.
			       	jt.setValueAt(okreni_datum((Fun.myGetString(rs, "datum_od")).replace('-','/')), rb,  7);
			       	jt.setValueAt(okreni_datum((Fun.myGetString(rs, "datum_do")).replace('-','/')), rb,  8);
					w_sifpart.setEditable(false);
					w_sifart.requestFocus();
					
					// The radio buttons are set from each row in turn, so the last row read
					// decides; when there are no rows they stay as they were.
					if( Fun.myGetInt(rs,"Nacin_stampe") == 0){
						button_obican_papir.setSelected(true);
						button_virman.setSelected(false);
					} else {
						button_obican_papir.setSelected(false);
						button_virman.setSelected(true);
					}
				rb ++;
	        }
            rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}	

	/**
	 * Copies table row p_bst into the input fields, locks the article so the key of the row being
	 * edited cannot change, and switches ins_data to update mode.
	 */
	private boolean citaj_stavku(int p_bst){
		try {
			int       number       = 0;
			double    amount       = 0.;
            
            // Column 0 becomes the item number that upd_stavka later uses in its WHERE clause.
            number = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
			w_broj_stavke = number;
            number = Integer.parseInt(jt.getValueAt(p_bst, 1).toString());
			w_sifart.setValue(new Integer(number))         ;
			w_jm.setValue(new String(jt.getValueAt(p_bst, 3).toString()));
            amount = Double.parseDouble(jt.getValueAt(p_bst, 4).toString());
			w_kolicina.setValue(new Double(amount));
            amount = Double.parseDouble(jt.getValueAt(p_bst, 5).toString());
			w_cijena.setValue(new Double(amount));
            amount = Double.parseDouble(jt.getValueAt(p_bst, 6).toString());
			w_pdv.setValue(new Double(amount));
			// Table dates are parsed with the fixed dd/MM/yyyy pattern, matching what okreni_datum
			// writes.
			w_od.setValue(Fun.Str2Date(jt.getValueAt(p_bst, 7).toString(), "dd/MM/yyyy"));
			w_do.setValue(Fun.Str2Date(jt.getValueAt(p_bst, 8).toString(), "dd/MM/yyyy"));
			w_sifart.setEditable(false);
			Tsifart.setEditable(false);
			w_kolicina.requestFocus();
			w_ispravak = 1;
			
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}	
	
	 // The data is placed into a two dimensional array
	 private Object[][] getFileStats() {
		 // Builds wbrojac rows of nine empty strings; an empty column 0 is what citaj_broj_stavke
		 // treats as a free row.
		 Object[][] results = new Object[wbrojac][9];

		 int i = 0;
		 for (i = 0; i < wbrojac; i++) {
			 results[i][0] = "";
			 results[i][1] = "";
			 results[i][2] = "";
			 results[i][3] = "";
			 results[i][4] = "";
			 results[i][5] = "";
			 results[i][6] = "";
			 results[i][7] = "";
			 results[i][8] = "";
		 }
		 return results;
	 }
	 
		// Sets w_broj_stavke to the number of the first free line
		private boolean citaj_broj_stavke() {
             // Scans column 0 for the first row that does not parse to a non-zero integer and sets
             // the item number to that row index plus one; with items 1 to 3 in rows 0 to 2, row 3
             // holds "" and the result is 4, and if every row is filled the value stays 0.
             int  i     = 0;
			 int  ipart = 0;
			 w_broj_stavke = 0;
			 for(i = 0; i < wbrojac; i++) {
    		   try {
				   ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());  // just first column
    		   } catch (Exception sqle) { ipart = 0;    }
    		   if (ipart == 0) {
    			   w_broj_stavke = i+1;
    			   break;
    		   }
			 }
			 return true;
		}
	 
		/**
		 * Blanks every cell of all wbrojac rows and returns to insert mode with no current item.
		 */
		private boolean clear_table(){
			w_broj_stavke = 0;
			w_ispravak    = 0;
			for(int i=0; i<wbrojac; i++){
				for(int j=0; j<9; j++){
					jt.setValueAt("", i,  j);
				}
			}
			return true;
		}

		/**
		 * A right-aligned renderer that formats Double cell values with a DecimalFormat pattern
		 * and shows null as empty; any other value type would fail the cast.
		 */
		class DecimalRenderer extends DefaultTableCellRenderer {
		   DecimalFormat formatter;
		   DecimalRenderer(String pattern) {
		      this(new DecimalFormat(pattern));
		   }
		   DecimalRenderer(DecimalFormat formatter) {
		      this.formatter = formatter;
		      setHorizontalAlignment(RIGHT);
		   }
		   public void setValue(Object value) {
		      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		   }

		}
		
    /**
     * Builds a new frame from the same arguments, shows it, and on window closing closes the con
     * field of the instance on which main_1 runs; close errors are only printed.
     */
    private void main_1(String[] args, Fd01p01 prnt) throws ParseException {
      frame     = new Fd01p01_1 (args, prnt);
      frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              try{
            	  con.close();
              }catch(Exception sqle){
            	  sqle.printStackTrace();
            	  System.out.println(sqle.getMessage());
              }
          }
      });                                                                                                        
      frame.setVisible(true);
    }
    
    /**
     * Constructs one instance and calls main_1 on it with the same arguments.
     */
    public static void main(String[] args, Fd01p01 prnt) throws ParseException {
    	Fd01p01_1 m = new Fd01p01_1(args, prnt);
      m.main_1(args, prnt);
    }
	
	/**
	 * Returns true only when tpartner has a row for this company and partner code; on no match it
	 * focuses the field and sets a message, and on any exception it returns false.
	 */
	private boolean ctrl_part(){
        boolean result = true;
        try {
        	String        sql = " select sifpart "
				+"    from tpartner "
				+"   where poduzece = ? "
				+"    and sifpart  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if(!rs.next()) {
					 w_sifpart.requestFocus();
			         poruka.setText(Fun.Convert("Korisnik sa tom {ifrom ne postoji"));
			         result = false;
			}
		rs.close();
		stmt_read.close();
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}
		return result;
	}

   
    /**
     * Rearranges year-first text into dd/MM/yyyy by position: characters 0–3 are the year, 5–6 the
     * month and everything from 8 on the day; text too short for these substrings leaves the
     * result "".
     */
    public static String okreni_datum(String wdate){
    	String result = "";
    	String dd     = "";
    	String mm     = "";
    	String yy     = "";
    	
    	try{
        	dd     = wdate.substring(8);
        	mm     = wdate.substring(5,7);
        	yy     = wdate.substring(0,4);
        	result = dd+"/"+mm+"/"+yy;
    	}catch(Exception ex){
    		System.out.println(ex);
    	}
    	return result;
    }
    
    /**
     * Builds an icon-only radio button with separate images for the pressed, rollover,
     * rollover-selected and selected states, and with no focus ring, border or filled background.
     */
    private JRadioButton sredi_dugmice(String tekst, String ikonica, boolean selected ){
    	JRadioButton button = new JRadioButton(tekst,new ImageIcon(ikonica),selected);
		button.setPressedIcon( new ImageIcon("resources/images/buttons/rbp.gif") );
		button.setRolloverIcon( new ImageIcon("resources/images/buttons/rbr.gif") );
		button.setRolloverSelectedIcon( new ImageIcon("resources/images/buttons/rbrs.gif") );
		button.setSelectedIcon( new ImageIcon("resources/images/buttons/rbs.gif") );
		button.setFocusPainted(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
    	return button;
    }

	/**
	 * Updates the editable columns of one item, matched on company, partner, article and redbr =
	 * w_broj_stavke, then stores the print option as ins_stavka does.
	 */
	private boolean upd_stavka(){
		try {
			String sqlstr = "update tstdevent   "
                          + " set jm        = ? "
                          + "    ,kolicina  = ? "
                          + "    ,cijena    = ? "
                          + "    ,pdv       = ? " 
                          + "    ,datum_od  = ? "
                          + "    ,datum_do  = ? "
                          + "    ,user_name = ? "
                          + " where poduzece =  ? "
			              + " and sifpart  =  ? "
			              + " and sifart   =  ? "
			              + " and redbr    =  ? ";

			if(w_tip.compareTo("STD") != 0){
				sqlstr = sqlstr.replaceAll("tstdevent", "tspeevent");
			}
			PreparedStatement stmt = con.prepareStatement(sqlstr);
			stmt.setString(1, w_jm.getText().trim());
			stmt.setDouble(2, MyDouble.parseDouble(w_kolicina.getText().trim()));
			stmt.setDouble(3, MyDouble.parseDouble(w_cijena.getText().trim()));
			stmt.setDouble(4, MyDouble.parseDouble(w_pdv.getText().trim()));
			stmt.setDate(5, Fun.myTo_Date(w_od.getText()));
			stmt.setDate(6, Fun.myTo_Date(w_do.getText()));
			stmt.setString(7, p_operater.trim()); 
			stmt.setInt(8, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(9, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(10, Integer.parseInt(w_sifart.getText().trim()));
			// w_broj_stavke must still hold the number set by citaj_stavku; otherwise the WHERE
			// clause matches a different item or none.
			stmt.setInt(11, w_broj_stavke);
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			
            // azuriranje podatka o načinu ispisa računa
			azuriraj_nacin_stampe();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

}
