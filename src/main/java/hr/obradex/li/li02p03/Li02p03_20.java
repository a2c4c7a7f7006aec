/*
 * Swing form for entering and correcting the lines of one tshema_9999 scheme, keyed by company,
 * year, p_trgovina as oj and the scheme number in w_sifras, with ozkni fixed at 1. The constructor
 * reads launch parameters and XML settings, opens a JDBC connection, builds the fields, a 999-row
 * read-only table and the layout, then fills the table from the database and works out the next
 * line number. Focus handlers check the scheme number and account and switch the rj and izvor
 * inputs on or off, and OK runs ctrl_all and then ins_data inside a manual transaction. Ispravak
 * loads a selected table row into the fields and sets w_ispravak, so the next OK updates that row
 * instead of inserting one; Brisanje deletes the loaded row and renumbers the rows after it. The
 * handlers share instance fields: con, the edit flag, the next line number and the three running
 * totals.
 */
package hr.obradex.li.li02p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.LiShema_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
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

public class Li02p03_20 extends MyJFrame implements ActionListener  {

    private NumberFormat cijeli_brojevi;
    public  String w_prghelp = "Li02p03_20";       // za help iz PDF-a
    public  String helpDirectory = "";       // za help iz PDF-a
    public  String databaseDirectory = "";
    public  String sNameOfPdf = "";       // za help iz PDF-a
    public  String acrobatpath = "";       // za help iz PDF-a
    public  String pdfDirectory = "";       // za help iz PDF-a
    public  String dbDriver = "";       // dbDriver
    public  String dbUrl = "";       // dbUrl
    public  String dbUser = "";       // dbUSer
    public  String dbPassword = "";       // dbPassword
    /**
     * Opened once in the constructor and used by every query here; the OK and Brisanje handlers
     * switch it to manual commit around a single save or delete and back to auto-commit
     * afterwards.
     */
    public  Connection con ;         // database Connection
    /* varijable ulazne linije pozivnog programa  */
    public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina = "0";
	public  String p_godina = "0";
	public  String p_status = "0";
	public  String p_operater = "";
	/**
	 * Taken from p_par[7]; a value above 0 fixes the scheme number, locks the scheme number and
	 * name fields, and makes citaj_broj_sheme skip its lookup.
	 */
	public  int p_shema = 0;
	/**
	 * Taken from p_par[8]; any nonzero value turns the form into a view: the entry fields are
	 * locked and the layout without buttons is used.
	 */
	public  int autogk = 0;
	public  int w_stavka = 0;
	public  int wmjezad = 0;
	public  String p_datumk = ""; 
    public  String  dateFormat = "dd/MM/yyyy";  
    String  stdateFormat = "dd.MM.yyyy";  
	/**
	 * Set by read_chk_konto; 0 means accounts are typed with 6 characters and stored with "00"
	 * appended, any other value means 8 characters stored as typed.
	 */
	public  int w_konto8 = 0 ;
	public  String w_konto_naziv = "";
    JLabel poruka,linija,linija1;
    public  String werrmsg = "";
    public  JFormattedTextField w_poduzece, w_nazpod, w_sifras , w_nazivs, w_redbr, w_konto, w_dali_rj , w_oznaka,w_formula ,w_sifizvor ;
    public  JFormattedTextField w_shema,w_iznos , w_dug , w_pot , w_saldo  ;
    /**
     * Running sums of the amounts whose oznaka is 1 (ws_dug) and of all other amounts (ws_pot),
     * with ws_saldo = ws_dug - ws_pot; citaj_podatke rebuilds them from the database and ins_data
     * and brisi_stavku adjust them in place.
     */
    public  double ws_dug = 0 , ws_pot = 0 , ws_saldo = 0 ;
    /**
     * Oznaka and amount of the stored row before an update, read by ins_data so the old amount can
     * be taken back out of the totals; both stay 0 for a new row.
     */
    public  int oznaka_old = 0 ;
    public  double iznos_old = 0 ;
    public  JFrame frame;
    public  LiShema_Combo Cshema;
    public  Tkontpl_Combo Ckontpl;
    Tizvor_Combo Cizvor;
    Torgjed_Combo Corgjed ;
	Li02p03_20 f1;
    private JTable jt;
    /**
     * Fixed number of table rows; getFileStats, citaj_broj_stavke and clear_table all loop over
     * this many rows.
     */
    public  int wbrojac = 999;
    /**
     * One-based line number of the table row that the next save writes to, computed by
     * citaj_broj_stavke.
     */
    public  int w_broj_stavke = 0;
    public  int i_ozv = 0;
    public  int insert_brojobr = 0;
    /**
     * 1 after Ispravak has loaded a table row into the fields, so the next save updates instead of
     * inserting; upd_sat and clear_table put it back to 0.
     */
    public  int w_ispravak = 0;
    /**
     * Flags from the current account's tkontpl row (dali_rj and dali_izvor); 1 means the account
     * needs an rj code or an izvor code.
     */
    public  int w_rj = 0, w_daliizv = 0 ;

    /**
     * The seven titles set the column count of the table model, so only seven columns of the data
     * array are shown.
     */
    String[] titles = { "Red.br", "Konto", "Naziv konta", "Rj" , "Izvor" , "Strana" , "Iznos" };
    /**
     * Final so the amount field's focus handler can call doClick on it.
     */
    final JButton wok;
    /**
     * p_par must have at least seven entries and p_par[0] must parse as an integer, because it is
     * passed to new Integer and Integer.parseInt below; entries 7 and 8 are optional.
     */
    public Li02p03_20(String p_par[]) throws ParseException{

		super.setTitle("Direktan unos za automatsko knjiženje u GK");
		// parametri 
		this.p_poduzece = p_par[0];
		this.p_nivo = p_par[1];
		this.p_skladiste = p_par[2];
		this.p_trgovina = p_par[3];
		this.p_godina = p_par[4];
		this.p_status = p_par[5];
		this.p_operater = p_par[6];
		f1 = this;

		// A missing or non-numeric entry throws, and the catch falls back to 0, so the scheme
		// number is looked up instead of fixed.
		try {
		    this.p_shema = Integer.parseInt(p_par[7]);
		} catch (Exception ep) {
 			p_shema=0;
		} 
 
		try {
		    this.autogk = Integer.parseInt(p_par[8]);
		} catch (Exception ep) {
 			autogk=0;
		} 

		
		
	    // A failure to load the settings is only printed; the lookups below then fall back to
	    // their defaults.
	    try {
	    	IniXml.IniXml();
	    } catch (Exception ep) {
	    	ep.printStackTrace();
	    }
	
	    // Uzimanje varijalbli iz XML
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 

        // Database 
	    try {
	        String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
	        // Could not connect to the database
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

		// Has to run before the formatters are built, because w_konto8 decides whether the account
		// mask gets 8 or 6 characters.
		read_chk_konto();

        setSize(800, 650 );             
		Fun.center(this );

        /*  Formating  */
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        DecimalFormat f_poduzece = new DecimalFormat ( "###0" ) ;           
        MaskFormatter f_nazpod = new MaskFormatter("****************************************");  
        DecimalFormat f_sifras = new DecimalFormat ( "###0" ) ;           
        MaskFormatter f_nazivs = new MaskFormatter("****************************************");  
        DecimalFormat f_redbr = new DecimalFormat ( "##0" ) ;           
        DecimalFormat f_dali_rj = new DecimalFormat ( "###0" ) ;           
        DecimalFormat f_oznaka = new DecimalFormat ( "0" ) ;           
        MaskFormatter f_formula = new MaskFormatter("********************************************************************************");  
		// In MaskFormatter each "*" accepts any character, so the mask length is the account
		// length: 8, or 6 when w_konto8 is 0.
		MaskFormatter f_konto=new MaskFormatter("********");
		if ( w_konto8 == 0) {
			f_konto=new MaskFormatter("******");
		}
        MaskFormatter f_shema = new MaskFormatter("****************************************");  
        // One formatter shared by the amount field and the three read-only total fields, so all
        // four show the same grouping and two decimals.
        DecimalFormat f_iznos = new DecimalFormat ( "###,###,##0.00" ) ;           
        w_poduzece = new JFormattedTextField( f_poduzece );  
        w_nazpod = new JFormattedTextField( f_nazpod );  
        DecimalFormat f_sifizvor = new DecimalFormat ( "####0" ) ;           
        w_sifizvor = new JFormattedTextField( f_sifizvor );
        w_sifras = new JFormattedTextField( f_sifras );  
        w_nazivs = new JFormattedTextField( f_nazivs );  
        w_redbr = new JFormattedTextField( f_redbr );  
        w_konto = new JFormattedTextField( f_konto );  
        w_dali_rj = new JFormattedTextField( f_dali_rj );  
        w_oznaka = new JFormattedTextField( f_oznaka );  
        w_formula = new JFormattedTextField( f_formula );  
        w_iznos = new JFormattedTextField( f_iznos );  
		w_shema = new JFormattedTextField( f_shema );
		w_dug = new JFormattedTextField( f_iznos );
 		w_pot = new JFormattedTextField( f_iznos );
 		w_saldo = new JFormattedTextField( f_iznos );
        // new Integer(p_poduzece) throws NumberFormatException for non-numeric text, which leaves
        // the constructor.
        w_poduzece.setValue( new Integer( p_poduzece ));
        w_nazpod.setValue( new String("")); 
        w_sifras.setValue( new Integer( 0 ));
        w_nazivs.setValue( new String("")); 
        w_redbr.setValue( new Integer( 0 ));
        w_konto.setValue( new String("")); 
        w_dali_rj.setValue( new Integer( 0 ));
        w_oznaka.setValue( new Integer( 0 ));
        w_formula.setValue( new String("")); 
        w_shema.setValue( new String("")); 
        w_sifizvor.setValue( new Integer( 99999 ));
        w_iznos.setValue( new Double( 0 ));
        w_dug.setValue( new Double( 0 ));
        w_pot.setValue( new Double( 0 ));
        w_saldo.setValue( new Double( 0 ));
		Ckontpl = new Tkontpl_Combo( w_konto , p_poduzece ,  p_godina , "2" );
         Cshema = new LiShema_Combo( w_formula , 15 , Integer.parseInt(p_poduzece) );
         Corgjed = new Torgjed_Combo( w_dali_rj , 15 , p_poduzece , 50 );
         Cizvor = new Tizvor_Combo( w_sifizvor , 25 , p_poduzece );

        /* labels  */
        JLabel l_poduzece  = new JLabel(Fun.Convert("Poduzeće"));
        JLabel l_nazpod  = new JLabel(Fun.Convert(""));
        JLabel l_sifras  = new JLabel(Fun.Convert("Redni broj UFA"));
        JLabel l_nazivs  = new JLabel(Fun.Convert("Naziv sheme"));
        JLabel l_redbr  = new JLabel(Fun.Convert("Red.br"));
        JLabel l_konto  = new JLabel(Fun.Convert("Konto"));
        JLabel l_dali_rj  = new JLabel(Fun.Convert("Rj"));
        JLabel l_oznaka  = new JLabel(Fun.Convert("Dug/Pot"));
        JLabel l_formula  = new JLabel(Fun.Convert("Formula"));
        JLabel l_iznos  = new JLabel(Fun.Convert("Iznos"));
        JLabel l_izvor  = new JLabel(Fun.Convert("Izvor"));
        JLabel l_dug  = new JLabel(Fun.Convert("Dug"));
        JLabel l_pot  = new JLabel(Fun.Convert("Pot"));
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
        l_izvor.setLabelFor(w_sifizvor);
        w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
        w_nazpod.setToolTipText(Fun.Convert(""));
        w_sifras.setToolTipText(Fun.Convert("redni broj ulazne fakture koji knjizimo"));
        w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
        w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
        w_konto.setToolTipText(Fun.Convert("Konto"));
        w_dali_rj.setToolTipText(Fun.Convert("RJ za konto (ovisi o kontnom planu)"));
        w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potražno"));
        w_formula.setToolTipText(Fun.Convert("Formula"));
        w_iznos.setToolTipText(Fun.Convert("Iznos za knjiženja"));
        w_sifizvor.setToolTipText(Fun.Convert("Vrste izvora"));
		// Default vrijednosti
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_sifras.setValue(new Integer(p_shema));
		// With a fixed scheme its number and name cannot be changed, and ctrl_sifras then accepts
		// a scheme that already exists.
		if ( p_shema > 0 ) {
			w_sifras.setEditable(false);
			w_nazivs.setEditable(false);
		}
		// non editable 
		w_poduzece.setEditable(false);
		w_nazpod.setEditable(false);
		w_redbr.setEditable(false);
		w_dali_rj.setEnabled(false);
		Corgjed.getComponent(0).setEnabled(false);
		w_sifizvor.setEnabled(false);
		Cizvor.getComponent(0).setEnabled(false);
		w_dug.setEditable(false);
		w_pot.setEditable(false);
		w_saldo.setEditable(false);
        w_poduzece.setColumns(2);
        w_nazpod.setColumns(20);
        w_sifras.setColumns(3);
        w_nazivs.setColumns(40);
        w_redbr.setColumns(2);
        w_konto.setColumns(5);
        w_dali_rj.setColumns(4);
        w_oznaka.setColumns(1);
        w_formula.setColumns(20);
        w_iznos.setColumns(10);
        w_sifizvor.setColumns(3);
        w_dug.setColumns(10);
        w_pot.setColumns(10);
        w_saldo.setColumns(10);
        poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
        linija = new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
        linija1 = new JLabel("_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());
        /* handling  enter - tab */
        w_poduzece.addFocusListener( new FocusAdapter() { 
        	public void focusGained(FocusEvent e) { 
        		if ( p_shema > 0 ) {
        			w_konto.requestFocus();
				} else {
        			w_sifras.requestFocus();
				}
    		}; 
        }); 
        // Leaving the scheme number with a zero or an existing scheme (while the name is still
        // editable) pulls focus back to it.
        w_sifras.addFocusListener( new FocusAdapter() { 
        	public void focusLost(FocusEvent e) { 
    			if (  ctrl_sifras() == false ) { 
        			w_sifras.requestFocus();
				};
        	}; 
        }); 
        // Entering the name field checks the scheme number again, so it cannot be skipped by
        // clicking.
        w_nazivs.addFocusListener( new FocusAdapter() { 
        	public void focusGained(FocusEvent e) { 
    			if (  ctrl_sifras() == false ) { 
        			w_sifras.requestFocus();
				};
        	}; 
        }); 
        // Checks the scheme number first and the name only if the number passes, so focus goes
        // back to the first field that fails.
        w_nazivs.addFocusListener( new FocusAdapter() { 
        	public void focusLost(FocusEvent e) { 
    			if (  ctrl_sifras() == false ) { 
        			w_sifras.requestFocus();
				} else
    			if (  ctrl_nazivs() == false ) { 
        			w_nazivs.requestFocus();
				};
        	}; 
        }); 

        // The line number is set by the code, so focus passes straight on to the account.
        w_redbr.addFocusListener( new FocusAdapter() { 
        	public void focusGained(FocusEvent e) { 
				w_konto.requestFocus();
        	}; 
        }); 
        // Entering the rj field validates the account; ctrl_konto sets w_rj, and an account that
        // needs no rj sends focus on to the oznaka field.
        w_dali_rj.addFocusListener( new FocusAdapter() { 
        	public void focusGained(FocusEvent e) { 
				if ( ctrl_konto() == true) {
					if ( w_rj == 1) {
						w_dali_rj.requestFocus();
					} else {
						w_oznaka.requestFocus();
					}
				}
        	}; 
        }); 
        // Rereads the account flags on every exit from the account field and enables rj and izvor
        // input to match; the same happens when leaving the account combo below.
        w_konto.addFocusListener( new FocusAdapter() { 
        	public void focusLost(FocusEvent e) { 
    			citaj_konto();
    	        if ( w_rj == 1 ) {
    	    		w_dali_rj.setEnabled(true);
    	    		Corgjed.getComponent(0).setEnabled(true);
    	        } else { 
    	    		w_dali_rj.setEnabled(false);
    	    		Corgjed.getComponent(0).setEnabled(false);
    	        }; 
    	        if ( w_daliizv == 1 ) {
    	    		w_sifizvor.setEnabled(true);
    	    		Cizvor.getComponent(0).setEnabled(true);
    	        } else { 
    	    		w_sifizvor.setEnabled(false);
    	    		Cizvor.getComponent(0).setEnabled(false);
    	        }; 
        	}; 
        }); 
        Ckontpl.getComponent(0).addFocusListener( new FocusAdapter() { 
        	public void focusLost(FocusEvent e) { 
    			citaj_konto();
    	        if ( w_rj == 1 ) {
    	    		w_dali_rj.setEnabled(true);
    	    		Corgjed.getComponent(0).setEnabled(true);
    	        } else { 
    	    		w_dali_rj.setEnabled(false);
    	    		Corgjed.getComponent(0).setEnabled(false);
    	        }; 
    	        if ( w_daliizv == 1 ) {
    	    		w_sifizvor.setEnabled(true);
    	    		Cizvor.getComponent(0).setEnabled(true);
    	        } else { 
    	    		w_sifizvor.setEnabled(false);
    	    		Cizvor.getComponent(0).setEnabled(false);
    	        }; 
        	}; 
        }); 



 
        // Starts with wbrojac rows of empty strings; rows are later filled in place with
        // setValueAt, never added.
        Object[][] stats = getFileStats();

        // Cells cannot be edited in the table; changes go through the fields and Ispravak.
        jt = new JTable( stats, titles ) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
		// Fixed column widths with a horizontal scroll bar, and single-cell selection, whose row
		// getSelectedRow reports to Ispravak.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(0xdd,0xff,0xf2));
	    jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// One shared header renderer is given to each column.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		//Set headers renderer
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		//Set columns sizes
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(220);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(150);

		// Line number and account are right-aligned; rj, izvor and oznaka are centred; name and
		// amount keep the default renderer.
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);

		final TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		final TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		final TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(centar);
		final TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(centar);
		final TableColumn c5 = jt.getColumnModel().getColumn(5);
		c5.setCellRenderer(centar);

		JScrollPane jsp = new JScrollPane(jt);

        /*  text controls  */
        JPanel textControlsPane = new JPanel();

        // OK, Ispravak, Brisanje, Štampa, Clear and help are placed on the form only when autogk
        // is 0; Stavka is created but never added.
        wok = new JButton("OK");
        JButton wispravak = new JButton("Ispravak");
        JButton wbrisanje = new JButton("Brisanje");
        JButton wstavka = new JButton("Stavka");
        JButton wstampa = new JButton("Štampa");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
	    wispravak.setMnemonic(KeyEvent.VK_I);
	    wbrisanje.setMnemonic(KeyEvent.VK_B);
	    wstampa.setMnemonic(KeyEvent.VK_P);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
        
        
		// Saves the fields as one table line: ctrl_all must pass, then ins_data runs in its own
		// transaction.
		wok.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			  	poruka.setText(" ");
			  	if ( ctrl_all() == true) {
				  	poruka.setText(" ");
			  		 try {
			  		        // ins_data returning false is turned into an exception, so the catch
			  		        // rolls back and the exception's message goes to the error dialog.
			  		        con.setAutoCommit (false);
							if (  ins_data() == false ) throw new Exception(" Greska kod dodavanja  !!") ; 
			  		        con.commit();
			  		 } catch (Exception sqle) {
			  			   try {
			  			        con.rollback( );
			  			        con.setAutoCommit(true);
			  			        System.out.println("rollback");
				  				Fun.ErrDialog( null , sqle.getLocalizedMessage() ) ;
			  			   } catch (Exception e1)  {};
			  		 }
			  		 // Runs after both success and failure, so con is back in auto-commit mode for
			  		 // the lookups that the focus handlers run.
			  		 try {
			  		        con.setAutoCommit (true);
			  		    } catch (Exception e1)   {} ;
			  	}
		  }
		});        
		// Loads the selected row into the fields and enters edit mode; with no selection only a
		// red message is shown.
		wispravak.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			  	poruka.setText(" ");
	            int yk = jt.getSelectedRow();
	            try {
	                if (yk > -1) {
	    			  	citaj_stavku( yk );
	                } else {
		  	    		poruka.setForeground(Color.red);
		  	    		poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	                }
	            } catch (Exception ep) {
	    	    	ep.printStackTrace();
	            }
		  }
		});        
		// Deletes the row that Ispravak loaded: an empty account field is taken to mean no row is
		// loaded.
		wbrisanje.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			  	poruka.setText(" ");
	            try {
	                if ( w_konto.getText().trim().compareTo("") == 0) {
		  	    		poruka.setForeground(Color.red);
		  	    		poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
			    	} else {
			            // Only a confirmed delete runs, inside a transaction handled the same way
			            // as in the OK handler.
			            if ( Fun.DaNeDialog( null , Fun.Convert("@elite li stvarno brisati stavku  !!! ") ) == true ) {
					  		 try {
					  		        con.setAutoCommit (false);
									if (  brisi_stavku() == false ) throw new Exception(" Greska kod brisanje  !!") ; 
					  		        con.commit();
					  		 } catch (Exception sqle) {
					  			   try {
					  			        con.rollback( );
					  			        con.setAutoCommit(true);
					  			        System.out.println("rollback");
						  				Fun.ErrDialog( null , sqle.getLocalizedMessage() ) ;
					  			   } catch (Exception e1)  {};
					  		 }
					  		 try {
					  		        con.setAutoCommit (true);
					  		    } catch (Exception e1)   {} ;
			            } 
	                }
	            } catch (Exception ep) {
	    	    	ep.printStackTrace();
	            }
		  }
		});        
		// w_poduzece is made non-editable in the constructor, so the first branch is the one
		// taken.
		wstavka.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			  	poruka.setText(" ");
			  	if ( w_poduzece.isEditable() == false ) {
					String par[]={ "","","","","","" ,"","","" }; 
					par[0] = p_poduzece; // poduzece
					par[1] = p_nivo; // nivo
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina; // godina
					par[5] = p_status;
					par[6] = "Li08p01_3";
					try {
						par[6] = p_operater;
						par[7] = "0";
						par[8] = "";
		    			poruka.setForeground(Color.red);
		    			poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();		
					}  
					poruka.setText(" ");
			    } else {
			    	poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
			    }

		  }
		});        
		wstampa.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
				String par[]={ "","","","","","" ,"","","" ,"","","","" };
				par[0] = p_poduzece; // poduzece
				par[1] = p_nivo; // nivo
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina; // godina
				par[5] = p_status;
				par[6] = "Li08p01_2";
				try {
					par[6] = p_operater;
					par[7] = "4";
					par[8] = "1";
	    			poruka.setForeground(Color.green.darker());
	    			poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();		
				}  

		  }
		});        
		wcancel.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		  }
		});        

        // The help file path is helpDirectory, a slash, w_prghelp and ".pdf", handed to Fun.run as
        // a one-element array.
        whelp.addActionListener(new ActionListener(){  // Help
                    public void actionPerformed(ActionEvent evt) {
                        String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf"  };   
                        try {
							Fun.run(ppp);
						} catch (Exception e) {
		                  	e.printStackTrace();
						}
                    }

        });
		// Leaving the amount field saves the line: commitEdit first turns the typed text into the
		// field's value, then the OK button is clicked; a ParseException is printed and OK is
		// still clicked.
		w_iznos.addFocusListener( new FocusAdapter() { 
        	public void focusLost(FocusEvent e) { 
         		try {
         			w_iznos.commitEdit();
         		} catch (ParseException e1) {
         		e1.printStackTrace();
         		} 
         		wok.doClick();
        	}; 
        }); 

		// Holds the message label poruka; its 20-pixel height is what the layout constraints
		// position.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add( poruka );
		por.setPreferredSize(new Dimension(590, 20));

		/* citaj naziv poduzeća */
		try {
			w_nazpod.setValue( new String( GetNazpod( p_poduzece , p_godina ) ));
		} catch (Exception sqle) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
		} 

		/* citaj sljedeći broj sheme i stavke */
        citaj_broj_sheme();
        citaj_broj_stavke();
		w_redbr.setValue(new Integer( w_broj_stavke ));

		// View mode: nothing that changes a line can be typed or picked.
		if (autogk != 0) {
			w_konto.setEditable(false);
			Ckontpl.getComponent(0).setEnabled(false);
			w_dali_rj.setEnabled(false);
			Corgjed.getComponent(0).setEnabled(false);
			w_sifizvor.setEnabled(false);
			Cizvor.getComponent(0).setEnabled(false);
			w_oznaka.setEditable(false);
			w_iznos.setEditable(false);
		}

		String[] constraints;
		// Each name in these constraints has to match a name passed to textControlsPane.add below.
		if ( autogk == 0 ) {
			constraints = new String[] {
								"l_poduzece.top=form.top+15",
				   	 			"l_poduzece.left=linija.left",
				   	 			"w_poduzece.top=l_poduzece.top",
				   	 			"w_poduzece.left=w_sifras.left",
				   	 			"w_nazpod.top=l_poduzece.top",
				   	 			"w_nazpod.left=w_poduzece.right+50",
								"l_sifras.top=l_poduzece.bottom+10",
				   	 			"l_sifras.left=linija.left",
				   	 			"w_sifras.top=l_sifras.top",
				   	 			"w_sifras.left=l_sifras.right+20",
								"linija.top=l_sifras.bottom+10",
								"linija.hcenter=form.hcenter",
								"l_redbr.top=linija.bottom+10",
				   	 			"l_redbr.left=linija.left",
								"l_konto.top=linija.bottom+10",
				   	 			"l_konto.left=l_redbr.right+20",
				   	 			"w_redbr.top=l_redbr.bottom+10",
				   	 			"w_redbr.left=linija.left",
				   	 			"w_konto.top=l_redbr.bottom+10",
				   	 			"w_konto.left=w_redbr.right+10",
				   	 			"Ckontpl.top=l_redbr.bottom+10",
				   	 			"Ckontpl.left=w_konto.right+10",
				   	 			"Ckontpl.right=Ckontpl.left+300",
								"l_dali_rj.top=w_konto.bottom+10",
				   	 			"l_dali_rj.left=linija.left",
				   	 			"w_dali_rj.top=l_dali_rj.top",
				   	 			"w_dali_rj.left=l_dali_rj.right+15",
				   	 			"Corgjed.top=w_dali_rj.top",
				   	 			"Corgjed.left=w_dali_rj.right+10",
								"l_izvor.top=l_dali_rj.top",
				   	 			"l_izvor.left=Corgjed.right+30",
				   	 			"w_sifizvor.top=l_dali_rj.top",
				   	 			"w_sifizvor.left=l_izvor.right+15",
				   	 			"Cizvor.top=w_dali_rj.top",
				   	 			"Cizvor.left=w_sifizvor.right+10",
								"l_oznaka.top=w_dali_rj.bottom+20",
				   	 			"l_oznaka.left=linija.left",
				   	 			"w_oznaka.top=l_oznaka.top",
				   	 			"w_oznaka.left=l_oznaka.right+35",
								"l_iznos.top=l_oznaka.top",
				   	 			"l_iznos.right=w_iznos.left-20",
				   	 			"w_iznos.top=l_iznos.top",
				   	 			"w_iznos.right=Ckontpl.right",
				   	 			"jsp.top=linija.bottom+140",
				   	 			"jsp.left=form.left",
				   	 			"jsp.right=form.right",
				   	 			"jsp.bottom=por.top-50",
				   	 			"l_dug.top=jsp.bottom+10",
				   	 			"l_dug.left=linija.left+130",
				   	 			"w_dug.top=l_dug.top",
				   	 			"w_dug.left=l_dug.right+20",
				   	 			"l_pot.top=l_dug.top",
				   	 			"l_pot.left=w_dug.right+50",
				   	 			"w_pot.top=l_dug.top",
				   	 			"w_pot.left=l_pot.right+20",
				   	 			"l_saldo.top=l_dug.top",
				   	 			"l_saldo.left=w_pot.right+50",
				   	 			"w_saldo.top=l_dug.top",
				   	 			"w_saldo.left=l_saldo.right+20",
								"por.bottom=wcancel.top-4",
								"por.hcenter=form.hcenter",
				   	 			"wok.bottom=form.bottom-8",
				   	 			"wok.left=form.left+150",
				   	 			"wispravak.bottom=form.bottom-8",
				   	 			"wispravak.top=wok.top",
				   	 			"wispravak.left=wok.right+4",
				   	 			"wbrisanje.bottom=form.bottom-8",
				   	 			"wbrisanje.top=wok.top",
				   	 			"wbrisanje.left=wispravak.right+4",
				   	 			"wstampa.bottom=form.bottom-8",
				   	 			"wstampa.top=wbrisanje.top",
				   	 			"wstampa.left=wbrisanje.right+4",
				   	 			"wcancel.bottom=wok.bottom",
				   	 			"wcancel.top=wok.top",
				   	 			"wcancel.left=wstampa.right+4",
				   	 			"whelp.bottom=wcancel.bottom",
				   	 			"whelp.top=wcancel.top",
				   	 			"whelp.left=wcancel.right+4"
				   	 };
		} else {
			// Same form without the six button constraints; the message panel sits at the bottom
			// instead of above the buttons.
			constraints = new String[] {
					"l_poduzece.top=form.top+15",
	   	 			"l_poduzece.left=linija.left",
	   	 			"w_poduzece.top=l_poduzece.top",
	   	 			"w_poduzece.left=w_sifras.left",
	   	 			"w_nazpod.top=l_poduzece.top",
	   	 			"w_nazpod.left=w_poduzece.right+50",
					"l_sifras.top=l_poduzece.bottom+10",
	   	 			"l_sifras.left=linija.left",
	   	 			"w_sifras.top=l_sifras.top",
	   	 			"w_sifras.left=l_sifras.right+20",
					"linija.top=l_sifras.bottom+10",
					"linija.hcenter=form.hcenter",
					"l_redbr.top=linija.bottom+10",
	   	 			"l_redbr.left=linija.left",
					"l_konto.top=linija.bottom+10",
	   	 			"l_konto.left=l_redbr.right+20",
	   	 			"w_redbr.top=l_redbr.bottom+10",
	   	 			"w_redbr.left=linija.left",
	   	 			"w_konto.top=l_redbr.bottom+10",
	   	 			"w_konto.left=w_redbr.right+10",
	   	 			"Ckontpl.top=l_redbr.bottom+10",
	   	 			"Ckontpl.left=w_konto.right+10",
	   	 			"Ckontpl.right=Ckontpl.left+300",
					"l_dali_rj.top=w_konto.bottom+10",
	   	 			"l_dali_rj.left=linija.left",
	   	 			"w_dali_rj.top=l_dali_rj.top",
	   	 			"w_dali_rj.left=l_dali_rj.right+15",
	   	 			"Corgjed.top=w_dali_rj.top",
	   	 			"Corgjed.left=w_dali_rj.right+10",
					"l_izvor.top=l_dali_rj.top",
	   	 			"l_izvor.left=Corgjed.right+30",
	   	 			"w_sifizvor.top=l_dali_rj.top",
	   	 			"w_sifizvor.left=l_izvor.right+15",
	   	 			"Cizvor.top=w_dali_rj.top",
	   	 			"Cizvor.left=w_sifizvor.right+10",
					"l_oznaka.top=w_dali_rj.bottom+20",
	   	 			"l_oznaka.left=linija.left",
	   	 			"w_oznaka.top=l_oznaka.top",
	   	 			"w_oznaka.left=l_oznaka.right+35",
					"l_iznos.top=l_oznaka.top",
	   	 			"l_iznos.right=w_iznos.left-20",
	   	 			"w_iznos.top=l_iznos.top",
	   	 			"w_iznos.right=Ckontpl.right",
	   	 			"jsp.top=linija.bottom+140",
	   	 			"jsp.left=form.left",
	   	 			"jsp.right=form.right",
	   	 			"jsp.bottom=por.top-50",
	   	 			"l_dug.top=jsp.bottom+10",
	   	 			"l_dug.left=linija.left+130",
	   	 			"w_dug.top=l_dug.top",
	   	 			"w_dug.left=l_dug.right+20",
	   	 			"l_pot.top=l_dug.top",
	   	 			"l_pot.left=w_dug.right+50",
	   	 			"w_pot.top=l_dug.top",
	   	 			"w_pot.left=l_pot.right+20",
	   	 			"l_saldo.top=l_dug.top",
	   	 			"l_saldo.left=w_pot.right+50",
	   	 			"w_saldo.top=l_dug.top",
	   	 			"w_saldo.left=l_saldo.right+20",
					"por.bottom=form.bottom-8",
					"por.hcenter=form.hcenter"
	   	 		};
		}
 
		// Built from the constraint set chosen above; components are positioned by name, not by
		// the order in which they are added.
		XmFormLayout mfm = new XmFormLayout( constraints );
		mfm.setDebug(false) ;
		textControlsPane.setLayout( mfm );
        textControlsPane.setPreferredSize(new Dimension( 300, 300));

		textControlsPane .add("l_poduzece", l_poduzece);
		textControlsPane .add("w_poduzece", w_poduzece);
		textControlsPane .add("w_nazpod", w_nazpod);
		textControlsPane .add("l_sifras", l_sifras);
		textControlsPane .add("w_sifras", w_sifras);
		textControlsPane .add("linija", linija);
		textControlsPane .add("l_redbr", l_redbr);
		textControlsPane .add("l_konto", l_konto);
		textControlsPane .add("l_oznaka", l_oznaka);
		textControlsPane .add("w_redbr", w_redbr);
		textControlsPane .add("w_konto", w_konto);
		textControlsPane .add("Ckontpl", Ckontpl);
		textControlsPane .add("l_dali_rj", l_dali_rj);
		textControlsPane .add("w_dali_rj", w_dali_rj);
		textControlsPane .add("Corgjed", Corgjed);
		textControlsPane .add("l_izvor", l_izvor);
		textControlsPane .add("w_sifizvor", w_sifizvor);
		textControlsPane .add("Cizvor", Cizvor);
		textControlsPane .add("w_oznaka", w_oznaka);
		textControlsPane .add("l_iznos", l_iznos);
		textControlsPane .add("w_iznos", w_iznos);
		textControlsPane .add("jsp", jsp);
		textControlsPane .add("l_dug", l_dug);
		textControlsPane .add("w_dug", w_dug);
		textControlsPane .add("l_pot", l_pot);
		textControlsPane .add("w_pot", w_pot);
		textControlsPane .add("l_saldo", l_saldo);
		textControlsPane .add("w_saldo", w_saldo);
		textControlsPane .add("por", por);
		// Matches the constraint choice above, which has positions for the buttons only when
		// autogk is 0.
		if ( autogk == 0 ) {
			textControlsPane .add("wcancel", wcancel);
			textControlsPane .add("whelp", whelp);
			textControlsPane .add("wok", wok);
			textControlsPane .add("wstampa", wstampa);
			textControlsPane .add("wispravak", wispravak);
			textControlsPane .add("wbrisanje", wbrisanje);
		}

		setContentPane( textControlsPane );

        /* citaj stavke */
    	citaj_podatke();
        citaj_broj_stavke();
		w_redbr.setValue(new Integer( w_broj_stavke ));

			     
    }

	/**
	 * Does nothing; every button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e)    {
	}

    /**
     * Runs the checks in order and stops at the first failure: account, then rj when the account
     * requires it, then oznaka, which must be 1 or 2.
     */
    private boolean ctrl_all() {
	    	if (  ctrl_konto() == false ) return false;
	    	if ( w_rj == 1 ) {
		    	if (  ctrl_oj() == false ) return false;
	    	}
	    	// Integer.parseInt of a blank oznaka field throws NumberFormatException, which is not
	    	// caught here.
	    	if ( Integer.parseInt(w_oznaka.getText().trim()) != 1 && Integer.parseInt(w_oznaka.getText().trim()) != 2 ) {
	    			w_oznaka.requestFocus();
	    			poruka.setForeground(Color.red);
	    			poruka.setText(Fun.Convert("Oznaka knjiženja može biti samo 1 ili 2 (dugovno/potražno) ! "));
	    			return false;
	    	}
	    	return true;
    }

    /**
     * Passes when the account needs no rj; otherwise the rj code must not be "0" and must exist in
     * torgjed for the company at nivoorg 50.
     */
    private boolean ctrl_oj() {
    	if ( w_rj == 0 ) return true;
    	if ( w_dali_rj.getText().trim().compareTo("0") == 0 ) {
    			w_dali_rj.requestFocus();
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
    			return false;
    	}

	    String sql = "";
	    try {
	            sql = "select * from torgjed where      poduzece = ? " ;
		    		sql += " and  siforgj  = ? " ;
		    		sql += " and  nivoorg  = " + "50" ;

	            PreparedStatement stmt_read=con.prepareStatement (sql);
	            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(w_dali_rj.getText().trim()));
	            ResultSet rs = stmt_read.executeQuery () ;         

	            // Any SQL or number-format failure below also returns false, so a bad rj code
	            // blocks the save the same way a missing one does.
	            if ( rs.next() == false ) {
		    			poruka.setForeground(Color.red);
		    			poruka.setText(Fun.Convert("Oj ne postoji !! "));
		    			stmt_read.close();
		    			return false;
	          } else {
			    stmt_read.close();
	            return true;
	          }
	    }
	    catch (Exception sqle)  {
	    	sqle.printStackTrace();
	        System.out.println( sqle.getMessage() );
	        return false;
	    }
    }

    /**
     * Refreshes w_konto_naziv, w_rj and w_daliizv from tkontpl for the typed account without any
     * messages; when no row matches, the three keep their previous values.
     */
    private void citaj_konto() {
		int lenght_konto = 8; 
		String w_sufiks = ""; 
		// kontni plan sa 6 mjesta se u bazi dopunjava s "00"
		if ( w_konto8 == 0 ) { 
			lenght_konto = 6; 
			w_sufiks = "00"; 
		} 

	    	String sql = "";
	    	try {
	    		sql =   "select * from tkontpl where       poduzece = ? " ; 
	    		sql +=  " and  godina   = ? " ; 
	    		sql +=  " and  konto    = ? " ;  
	    		sql +=  " and  oznaka   =  2 " ; 
				PreparedStatement stmt_read=con.prepareStatement (sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
				// The typed text is used untrimmed; with w_konto8 at 0, "120000" is looked up as
				// "12000000".
				stmt_read.setString(3, w_konto.getText() + w_sufiks);
				ResultSet rs = stmt_read.executeQuery () ;         
				if ( rs.next()  ) {
					w_konto_naziv = rs.getString("nazkon");
					w_rj = rs.getInt("dali_rj");
					w_daliizv = rs.getInt("dali_izvor");
			    } 
			    stmt_read.close();
			}  catch (Exception sqle)  {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
    }

    /**
     * Checks the trimmed account length, then looks the account up in tkontpl with oznaka 2; on
     * success it sets the name and flags, makes rj editable only when dali_rj is 1 and moves focus
     * on.
     */
    private boolean ctrl_konto() {
		int lenght_konto = 8; 
		String w_sufiks = ""; 
		if ( w_konto8 == 0 ) { 
			lenght_konto = 6; 
			w_sufiks = "00"; 
		} 

		// Unfilled mask positions are spaces, so a 6-character mask holding "1200" trims to length
		// 4 and fails.
		if ( w_konto.getText().trim().length() != lenght_konto ) {
    			w_konto.requestFocus();
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Konto ima " + lenght_konto + " mjesta."));
    			return false;
    	}
	
	    String sql = "";
	    try {
	    		sql = "select * from tkontpl where       poduzece = ? " ; 
	    		sql += " and  godina   = ? " ; 
	    		sql += " and  konto    = ? " ;
	    		sql += " and  oznaka   =  2 " ;

	            PreparedStatement stmt_read=con.prepareStatement (sql);
	            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
	            stmt_read.setString(3, w_konto.getText() + w_sufiks);
	            ResultSet rs = stmt_read.executeQuery () ;         

	            if ( rs.next() == false ) {
						w_konto_naziv = "";
		    			poruka.setForeground(Color.red);
		    			poruka.setText(Fun.Convert("Konto ne postoji !! "));
		    			w_konto.requestFocus();
		    			stmt_read.close();
		    			return false;
	          } else {
					w_konto_naziv = rs.getString("nazkon");
					// Reset first so that w_rj is 0 if reading the column throws before the new
					// value is assigned.
					w_rj = 0;
					w_rj = rs.getInt("dali_rj");
					w_daliizv = rs.getInt("dali_izvor");
					// An account that needs an rj code gets focus in the rj field, any other goes
					// straight to oznaka.
					if ( w_rj == 1 ) {
						w_dali_rj.setEditable(true);
						w_dali_rj.requestFocus();
					} else {
						w_dali_rj.setEditable(false);
						w_oznaka.requestFocus();
					}; 
	    			// Only ever turns izvor editing on; enabling and disabling the field happens
	    			// in the account focus handlers.
	    			if ( w_daliizv == 1 ) {
				    	w_sifizvor.setEditable(true);
		    		}
			        stmt_read.close();
	               return true;
	          }
	    }
	    catch (Exception sqle) {
	    	sqle.printStackTrace();
	        System.out.println( sqle.getMessage() );
	        return false;
	    }
    }

    /**
     * Rejects 0, then looks the scheme up in tshema_gk by company and sifras with ozkni 1; a found
     * scheme fills in its name and is refused only while the name field is still editable, which
     * marks a new scheme being entered.
     */
    private boolean ctrl_sifras( ) {

    	// Integer.parseInt of blank text throws here and is not caught by this method.
    	if ( Integer.parseInt(w_sifras.getText().trim()) == 0 ) {
    			w_sifras.requestFocus();
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Unos šifre sheme knjiženja je obavezan ! "));
    			return false;
    	}
	
	    	String sql = "";
	    	try{
	         sql = "select * from tshema_gk where       poduzece = ? " ; 
	         sql += " and ozkni = 1  " ; 
	         sql += " and  sifras   = ? " ;

	         PreparedStatement stmt_read=con.prepareStatement (sql);
	         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	         stmt_read.setInt(2, Integer.parseInt(w_sifras.getText().trim()));
	         ResultSet rs = stmt_read.executeQuery () ;         

	         // When no scheme matches, the method still returns true: a new scheme number is
	         // accepted.
	         if ( rs.next() == true ) {
	        	 	w_nazivs.setValue( new String(rs.getString("nazivs")) );
    		      	if ( w_nazivs.isEditable() == true)  {
    		                poruka.setForeground(Color.red);
    		                poruka.setText(Fun.Convert("Shema već postoji idi kroz mijenjanje !! "));
    		                w_sifras.requestFocus();
			    			stmt_read.close();
    		                return false;
        		   }
	          }
		       stmt_read.close();
	          return true;
	    }catch (Exception sqle)  {
	    	sqle.printStackTrace();
	        System.out.println( sqle.getMessage() );
	        return false;
	    }
    }

    /**
     * The name only has to be non-blank after trimming.
     */
    private boolean ctrl_nazivs( ) {
    	if ( w_nazivs.getText().trim().compareTo("") == 0 ) {
    			w_nazivs.requestFocus();
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Unos naziva sheme knjiženja je obavezan ! "));
    			return false;
    	}
    	return true;
    }

    /**
     * Saves the fields as one line: the stored row keyed by company, year, oj, redbru and redbr
     * decides between insert and update, then the table row, the totals and the fields are brought
     * up to date.
     */
    private boolean ins_data() {
	    	String sql = "";

			try {
				// Cleared so a new row leaves nothing of the previous update to subtract from the
				// totals.
				oznaka_old = 0; iznos_old = 0;w_broj_stavke = 0;  
				// Picks the table row for this save: in edit mode the row whose number equals
				// w_redbr, otherwise the first empty row.
				citaj_broj_stavke();

		 		sql = "select * from tshema_9999 where         poduzece =  ? " ;
		 		sql += "  AND   godina   =  ? " ; 
		 		sql += "  AND   oj       =  ? " ; 
		 		sql += "  AND   ozkni = 1 " ; 
		 		sql += "  AND   redbru   =  ? " ; 
		 		sql += "  AND   redbr    =  ? " ; 

	            PreparedStatement stmt_read = con.prepareStatement (sql);
	            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
	            stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
	            stmt_read.setInt(4, Integer.parseInt(w_sifras.getText().trim()));
	            stmt_read.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
				ResultSet rs = stmt_read.executeQuery () ;         

		 		// Four cases: no row and not editing inserts; no row while editing only sets a
		 		// message; a row while editing updates; a row while not editing is refused with a
		 		// message and false.
		 		if ( rs.next() == false ) {
 					if ( w_ispravak == 0 ) {
 						if ( ins_sat() == false ) return false;
 					} else {
		    			poruka.setForeground(Color.red);
		    			poruka.setText(Fun.Convert("Stavka misteriozno nestala !"));
 					}
				} else {
 			    	oznaka_old = rs.getInt("oznaka");
 			    	iznos_old = rs.getDouble("iznos");
 					if ( w_ispravak == 1 ) {
 						if ( upd_sat() == false ) return false;
				        w_ispravak = 0;
 					} else {
		    			poruka.setForeground(Color.red);
		    			poruka.setText(Fun.Convert("Stavka je već unesena idi kroz mijenjanje !"));
		    			stmt_read.close();
		    			return false;
 					}
			    } ;
			    stmt_read.close();

				jt.setValueAt( w_redbr.getText(), w_broj_stavke-1, 0);
				jt.setValueAt( w_konto.getText(), w_broj_stavke-1, 1);
				jt.setValueAt( w_konto_naziv, w_broj_stavke-1, 2);
				jt.setValueAt( w_dali_rj.getText(), w_broj_stavke-1, 3);
				jt.setValueAt( w_sifizvor.getText(), w_broj_stavke-1, 4);
				jt.setValueAt( w_oznaka.getText(), w_broj_stavke-1, 5);
				jt.setValueAt( w_iznos.getText().trim(), w_broj_stavke-1, 6);
 				// The new amount is added to ws_dug for oznaka 1 and to ws_pot otherwise; the old
 				// amount is taken out further down.
 				if ( Integer.parseInt( w_oznaka.getText()) == 1 ) { 
	 					ws_dug = ws_dug + MyDouble.parseDouble(w_iznos.getText());
	 			} else
 	 				 	ws_pot = ws_pot + MyDouble.parseDouble(w_iznos.getText());
 		 
				// After the first saved line the scheme number and name are locked, since all
				// further lines belong to that scheme.
				w_sifras.setEditable(false);
				w_nazivs.setEditable(false);
	            // Runs again after the row is written, so the field shows the next free line
	            // number.
	            citaj_broj_stavke();
				w_redbr.setValue(new Integer( w_broj_stavke ));
				w_konto.setValue( new String("")); 
				w_dali_rj.setValue( new Integer( 0 ));
				w_oznaka.setValue( new Integer( 0 ));
				w_formula.setValue( new String("")); 
				w_shema.setValue( new String("")); 
        		w_sifizvor.setValue( new Integer( 0 ));
				w_iznos.setValue( new Double( 0 ));
				w_konto.requestFocus();
	    		w_dali_rj.setEnabled(false);
	    		Corgjed.getComponent(0).setEnabled(false);
        		w_sifizvor.setEnabled(false);
	    		Cizvor.getComponent(0).setEnabled(false);
 				// Takes back the amount as stored before an update: debit 100 changed to credit
 				// 150 with totals 500/300 gives 500-100=400 and 300+150=450, saldo -50. For a new
 				// row the old amount is 0 and nothing changes.
 				if ( oznaka_old == 1 ) { 
	 					ws_dug = ws_dug - iznos_old;
	 			} else
 	 				 	ws_pot = ws_pot - iznos_old;
 		 		ws_saldo = ws_dug - ws_pot;
				w_dug.setValue( new Double( ws_dug ));
				w_pot.setValue( new Double( ws_pot ));
				w_saldo.setValue( new Double( ws_saldo ));

			    return true;
		      } catch (Exception sqle){
		         sqle.printStackTrace();
	  			 System.out.println( sqle.getMessage() );
		         return false;
		      }
    }

    /**
     * Inserts one line from the fields; numbers are parsed from the field text, and any failure
     * returns false so the caller rolls back.
     */
    private boolean ins_sat() {
			try {
                PreparedStatement stmt = con.prepareStatement ("insert into tshema_9999 ( poduzece , godina   , oj       , redbru   , redbr    , konto    , dali_rj  , oznaka   , iznos    ,  ozkni    ,  sifizvor   ) " +
				 					"values (?,?,?,?,?,?,?,?,?,?,?)");
			    stmt.setInt(1, Integer.parseInt(p_poduzece));
			    stmt.setInt(2, Integer.parseInt(p_godina));
			    stmt.setInt(3, Integer.parseInt(p_trgovina));
			    stmt.setInt(4, Integer.parseInt(w_sifras.getText().trim()));
			    stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
			    // Six-character accounts are stored with "00" appended, the same form citaj_konto
			    // and ctrl_konto look up.
			    if ( w_konto8 == 0 ) {
			    	stmt.setString(6, w_konto.getText().trim() + "00" );
			    } else {
			    	stmt.setString(6, w_konto.getText() );
			    }
			    stmt.setInt(7, Integer.parseInt(w_dali_rj.getText().trim()));
			    stmt.setInt(8, Integer.parseInt(w_oznaka.getText().trim()));
			    stmt.setDouble(9, MyDouble.parseDouble(w_iznos.getText().trim()));
			    // ozkni is written as 1, the value every query here filters on, so the row is
			    // visible to this form.
			    stmt.setInt(10, 1);
			    stmt.setInt(11, Integer.parseInt( w_sifizvor.getText().trim()));
			    stmt.executeUpdate();
			    stmt.close();
    			poruka.setForeground(Color.green.darker());
    			poruka.setText("Podaci dodani");
			    return true;
		      } catch (Exception sqle){
		         sqle.printStackTrace();
	  			 System.out.println( sqle.getMessage() );
		         return false;
		      }
    }

    /**
     * Changes the account, rj, oznaka, amount and izvor of the row with the key shown in the
     * fields; the key columns themselves are never updated.
     */
    private boolean upd_sat() {
			try {
                PreparedStatement stmt = con.prepareStatement ("update  tshema_9999 set  konto    = ? , dali_rj  = ? , oznaka   = ? , iznos    = ? , sifizvor = ? " +
						  "  where             poduzece =  ? " +
			              "  AND   godina   =  ? " +
			              "  AND   oj       =  ? " +
			              "  and   ozkni = 1 " +
   			              "  AND   redbru   =  ? " +
    			          "  AND   redbr    =  ? " );
			    if ( w_konto8 == 0 ) {
			    	stmt.setString(1, w_konto.getText().trim() + "00" );
			    } else {
			    	stmt.setString(1, w_konto.getText() );
			    }
			    stmt.setInt(2, Integer.parseInt(w_dali_rj.getText().trim()));
			    stmt.setInt(3, Integer.parseInt(w_oznaka.getText().trim()));
			    stmt.setDouble(4, MyDouble.parseDouble(w_iznos.getText().trim()));
			    stmt.setInt(5, Integer.parseInt( w_sifizvor.getText().trim()));
			    stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));
			    stmt.setInt(7, Integer.parseInt(p_godina.trim()));
			    stmt.setInt(8, Integer.parseInt(p_trgovina.trim()));
			    stmt.setInt(9, Integer.parseInt(w_sifras.getText().trim()));
			    stmt.setInt(10, Integer.parseInt(w_redbr.getText().trim()));
			    stmt.executeUpdate();
			    stmt.close();
    			poruka.setForeground(Color.green.darker());
    			poruka.setText("Podaci promijenjeni");
				w_ispravak = 0;
			    return true;
		      } catch (Exception sqle){
		         sqle.printStackTrace();
	  			 System.out.println( sqle.getMessage() );
		         return false;
		      }
    }

    /**
     * Deletes the line with the key shown in the fields, renumbers the lines after it, then
     * reloads the table and totals.
     */
    private boolean brisi_stavku() {
			try {
                PreparedStatement stmt = con.prepareStatement ( "delete from tshema_9999  " +
                                                                "  where             poduzece =  ? " +
							      								"  AND   godina   =  ? " +
							      								"  AND   oj       =  ? " +
							      								"  and   ozkni = 1 " +
							      								"  AND   redbru   =  ? " +
							      								"  AND   redbr    =  ? " );
				 stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
				 stmt.setInt(2, Integer.parseInt(p_godina.trim()));
				 stmt.setInt(3, Integer.parseInt(p_trgovina.trim()));
				 stmt.setInt(4, Integer.parseInt(w_sifras.getText().trim()));
				 stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
				 stmt.executeUpdate();
				 stmt.close();

                 stmt = con.prepareStatement ( 	"update  tshema_9999 set  redbr = redbr-1  " +
						  						"  where             poduzece =  ? " +
						  						"  AND   godina   =  ? " +
						  						"  AND   oj       =  ? " +
						  						"  and   ozkni = 1 " +
						  						"  AND   redbru   =  ? " +
						  						"  AND   redbr    >  ? " );
				 stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
				 stmt.setInt(2, Integer.parseInt(p_godina.trim()));
				 stmt.setInt(3, Integer.parseInt(p_trgovina.trim()));
				 stmt.setInt(4, Integer.parseInt(w_sifras.getText().trim()));
				 stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
				 stmt.executeUpdate();
				 stmt.close();

    			 poruka.setForeground(Color.green.darker());
    			 poruka.setText("Podaci brisani");

 				 // Adjusts the totals by the deleted amount; citaj_podatke below recomputes them
 				 // from the database anyway.
 				 if ( Integer.parseInt( w_oznaka.getText()) == 1 ) { 
 					 	ws_dug = ws_dug - MyDouble.parseDouble(w_iznos.getText());
 				 } else
 					 	ws_pot = ws_pot - MyDouble.parseDouble(w_iznos.getText());
 				 ws_saldo = ws_dug - ws_pot;
				 w_dug.setValue( new Double( ws_dug ));
				 w_pot.setValue( new Double( ws_pot ));
				 w_saldo.setValue( new Double( ws_saldo ));
				 w_redbr.setValue( new Integer( w_broj_stavke ));
				 w_konto.setValue( new String("")); 
				 w_dali_rj.setValue( new Integer( 0 ));
				 w_oznaka.setValue( new Integer( 0 ));
				 w_formula.setValue( new String("")); 
				 w_shema.setValue( new String("")); 
				 w_iznos.setValue( new Double( 0 ));
        		 w_sifizvor.setValue( new Integer( 0 ));
	             // The table is blanked first because citaj_podatke only writes as many rows as it
	             // reads, and after a delete there is one row fewer than before.
	             clear_table();
	             citaj_podatke();
  	             citaj_broj_stavke();
			 	 w_redbr.setValue( new Integer( w_broj_stavke ));
				 w_konto.requestFocus();

			     return true;
		      } catch (Exception sqle)    {
		         sqle.printStackTrace();
	  			 System.out.println( sqle.getMessage() );
		         return false;
		      }
    }

    /**
     * Writes the lines of the current scheme into the table from row 0 in redbr order and sums
     * their amounts into the totals; rows already in the table beyond those read are left
     * untouched.
     */
    private boolean citaj_podatke() {
				try {
					int lenght_konto = 8; 
					if ( w_konto8 == 0 ) { 
						lenght_konto = 6; 
					} 

					ws_dug = 0; ws_pot = 0;ws_saldo = 0;  

					// Inner join on company, year and account with tkontpl oznaka 2, so a line
					// whose account has no matching tkontpl row does not appear.
					String sql = "select   t1.poduzece ,  t1.godina   ,  t1.oj       ,  t1.redbru   ,  t1.redbr    ,  t1.konto    ,  t1.dali_rj  ,  t1.oznaka   ,  t1.iznos    ,  t1.sifizvor ,  t2.nazkon " +
					             "     from tshema_9999 t1, tkontpl t2 where         t1.poduzece =  ? " +
		        		         "  AND   t1.godina   =  ? " +
		        		         "  AND   t1.oj       =  ? " +
		        		         "  and   t1.ozkni    = 1 " +
		        		         "  AND   t1. redbru   =  ? " +
		        		         "  and t1.poduzece = t2.poduzece " +
		        		         "  and t1.godina   = t2.godina  " +
		        		         "  and t2.oznaka  = 2 " + 
		        		         "  and t2.konto = t1.konto " + 
		        		         " order by redbr" ;

			        PreparedStatement stmt_read = con.prepareStatement (sql);
			        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			        stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			        stmt_read.setInt(4, Integer.parseInt(w_sifras.getText().trim()));
			         ResultSet rs = stmt_read.executeQuery () ;         

			         int i=0;
			         while (rs.next())  {
						 jt.setValueAt( rs.getString("redbr"), i, 0);
						 // Cuts the stored account back to 6 or 8 characters, so "12000000" is
						 // shown as "120000" for a 6-character plan.
						 jt.setValueAt( rs.getString("konto").substring(0,lenght_konto), i, 1);
						 jt.setValueAt( rs.getString("nazkon"), i, 2);
						 jt.setValueAt( rs.getString("dali_rj"), i, 3);
						 jt.setValueAt( rs.getString("sifizvor"), i, 4);
						 jt.setValueAt( rs.getString("oznaka"), i, 5);
						 jt.setValueAt( rs.getString("iznos"), i, 6);
		 				 // Same rule as in ins_data: oznaka 1 goes to ws_dug, every other value to
		 				 // ws_pot.
		 				 if ( Integer.parseInt( rs.getString("oznaka")) == 1 ) { 
		 					 	ws_dug = ws_dug + rs.getDouble("iznos");
		 				 } else
		 					 	ws_pot = ws_pot + rs.getDouble("iznos");
						 i++;
			        }
			        stmt_read.close();
	 				 ws_saldo = ws_dug - ws_pot;
					 w_dug.setValue( new Double( ws_dug ));
					 w_pot.setValue( new Double( ws_pot ));
					 w_saldo.setValue( new Double( ws_saldo ));
					 return true;
			      } catch (Exception sqle)    {
				 			sqle.printStackTrace();
			  			   System.out.println( sqle.getMessage() );
		                return false;
			      }
    }

    /**
     * Copies table row p_bst into the fields and sets edit mode; a row with blank or non-numeric
     * cells throws inside the try and returns false without entering edit mode.
     */
    private boolean citaj_stavku(int p_bst ) {
				try {
					int i=0;

					 i = Integer.parseInt( jt.getValueAt( p_bst, 0).toString());
 					 w_redbr.setValue(new Integer( i ));

					 w_konto.setValue(new String( jt.getValueAt( p_bst, 1).toString()));
			         w_dali_rj.setValue(new Integer( Integer.parseInt(jt.getValueAt( p_bst, 3).toString())));
			         w_sifizvor.setValue(new Integer( Integer.parseInt(jt.getValueAt( p_bst, 4).toString())));
			         w_oznaka.setValue(new Integer( Integer.parseInt(jt.getValueAt( p_bst, 5).toString())));
			         // Loaded rows hold the database text and rows saved in this session the formatted field
			         // text; MyDouble reads both.
			         w_iznos.setValue(new Double( MyDouble.parseDouble(jt.getValueAt( p_bst, 6).toString())));
				 	 
				 	w_ispravak = 1;

					 return true;
			      } catch (Exception sqle)    {
				 			sqle.printStackTrace();
			  			   System.out.println( sqle.getMessage() );
		                return false;
			      }
    }

    /**
     * Builds the empty initial table content: wbrojac rows of empty strings.
     */
    private Object[][] getFileStats() {
        // Eight slots per row, of which the first seven are filled and shown; the model takes its
        // column count from titles.
        Object[][] results = new Object[ wbrojac][8];
		int i = 0;

		// puni sa praznim stringovima 
		for ( i=0 ; i<wbrojac; i++) {
				results[i][0] = "" ; 
				results[i][1] = ""  ; 
				results[i][2] = ""  ; 
				results[i][3] = "" ; 
				results[i][4] = "" ; 
				results[i][5] = ""  ; 
				results[i][6] = ""  ; 
		}; 
		
        return results;
    }

      /**
       * Returns the trimmed company name for the year from tpoduzece; a missing row and any SQL or
       * number error both come out as BMException.
       */
      private String   GetNazpod(String poduzece , String godina) throws BMException  {
    	  	String naziv = "";
    	    String w_sql  = "";
			try {
				w_sql = "select naziv   from tpoduzece  where        poduzece = ? " ;
                w_sql += "   and godina   = ? " ;
				PreparedStatement stmt_read=con.prepareStatement (w_sql);
				stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(godina.trim()));
				ResultSet rs = stmt_read.executeQuery();

				if( rs.next() == false) {
					naziv = "";
					 throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
				} else {
					naziv = Fun.myGetString( rs,  "naziv").trim();
				}	
				rs.close();
				stmt_read.close();
				return naziv ;
	        }
	        catch (Exception sqle)  {
	        	sqle.printStackTrace();
		        System.out.println( sqle.getMessage() );
			   	// Also wraps the exception thrown for a missing row, so callers see one exception
			   	// type.
			   	throw new BMException( sqle.getMessage() );
		    }
	    }

	/**
	 * Sets w_sifras to one more than the highest sifras with ozkni 1 for the company and year; a
	 * fixed p_shema leaves it alone.
	 */
	private boolean citaj_broj_sheme( ) {
		if ( p_shema > 0 ) return true;
		
		String sql  = "";
		try{
            sql = "select  max(sifras)   from tshema_gk        where poduzece  = ? " ;
		    sql += " and   godina    = ? " ;
			sql += " and ozkni = 1  " ;

            PreparedStatement stmt_read=con.prepareStatement( sql );
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            ResultSet rs = stmt_read.executeQuery() ;
			// An aggregate query returns one row even when nothing matches; MAX is then NULL,
			// getInt reads it as 0 and the new number is 1, while a highest number of 41 gives 42.
			if ( rs.next() == true ) {
		           	w_sifras.setValue( new Integer( rs.getInt(1) + 1 ));
		    } else {
		           w_sifras.setValue( new Integer( 1 ));
	        }
			rs.close();
		    stmt_read.close();
		    return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
		   	System.out.println( sqle.getMessage() );
		   	return false;
		}
	}

    /**
     * Scans the table from the top and stops at the first row whose line number is missing or 0,
     * or, in edit mode, at the row whose number equals w_redbr; the answer is that row's index
     * plus one.
     */
    private boolean citaj_broj_stavke( ) {
		int i = 0;
		int ipart = 0;
		w_broj_stavke = 0;
		// Blank cells fail to parse and count as 0, so rows 1, 2 and 3 filled and row index 3
		// empty give w_broj_stavke 4.
		for ( i=0 ; i<wbrojac; i++) {
				try {
					ipart = Integer.parseInt( jt.getValueAt( i, 0).toString());
				} catch (Exception sqle) {
					ipart = 0;
				} 
				if ( ipart == 0 ) { 
					w_broj_stavke = i;
					break;
				}
				if ( ipart == Integer.parseInt( w_redbr.getText()) && w_ispravak == 1 ) { 
					w_broj_stavke = i;
					break;
				}
		}; 
		// With no stop in the loop, as when every row is filled and none matches, w_broj_stavke is
		// still 0 here and becomes 1.
		w_broj_stavke = w_broj_stavke + 1;
		poruka.setText(Fun.Convert(" "));
		return true;
    }

    /**
     * Blanks every cell and leaves edit mode, so citaj_podatke can refill the table from row 0.
     */
    private boolean clear_table() {
		int i = 0;
		w_broj_stavke = 0;
		w_ispravak = 0;
		for ( i=0 ; i<wbrojac; i++) {
				jt.setValueAt( "", i, 0);
				jt.setValueAt( "", i, 1);
				jt.setValueAt( "", i, 2);
				jt.setValueAt( "", i, 3);
				jt.setValueAt( "", i, 4);
				jt.setValueAt( "", i, 5);
				jt.setValueAt( "", i, 6);
		}; 
		return true;
    }

    /**
     * Reads the account-length setting from the first tchk row for the company and program
     * Gk01p01; with no row, or on any error, w_konto8 stays 0 and 6-character accounts are used.
     */
    private boolean read_chk_konto() {
			try {
		        String sql = "select * from tchk where  poduzece     = ? ";
		        sql += " and program  = 'Gk01p01' " ;
		        sql += " order by 1,2,3 " ;
	
		        PreparedStatement stmt_read=con.prepareStatement (sql);
		        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		         ResultSet rs = stmt_read.executeQuery ();
	
		         if( rs.next()  ) {
		        	 // The setting comes from the fifth column of the first row in column 1, 2, 3
		        	 // order.
		        	 w_konto8 =  Integer.parseInt( rs.getString(5) );
		         }
				 rs.close();
			     stmt_read.close();
		    }
		    catch (Exception sqle)  {
		    	sqle.printStackTrace();
		        System.out.println( sqle.getMessage() );
		    }
		    return true; 
	}

	/**
	 * Clears the line fields, reloads the current scheme's lines and totals, moves focus to the
	 * account and locks the scheme name; errors are only printed and true is returned either way.
	 */
	public boolean refresh() { 

		try {
			w_redbr.setValue(new Integer( w_broj_stavke ));
			w_konto.setValue( new String("")); 
			w_dali_rj.setValue( new Integer( 0 ));
			w_oznaka.setValue( new Integer( 0 ));
			w_formula.setValue( new String("")); 
			w_shema.setValue( new String("")); 
    		w_sifizvor.setValue( new Integer( 0 ));
			clear_table();
			citaj_podatke();
   	        citaj_broj_stavke();
		 	w_redbr.setValue( new Integer( w_broj_stavke ));
			w_konto.requestFocus();
			w_nazivs.setEditable(false);
	    } catch (Exception sqle) {
	         sqle.printStackTrace();
	 		 System.out.println( sqle.getMessage() );
	    }
	    return true; 
		 
	}

	/**
	 * Renders a cell as a Double formatted with the given pattern and right-aligned; null shows as
	 * empty text.
	 */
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
	     * The cast needs a Double value; any other non-null type throws ClassCastException.
	     */
	    public void setValue(Object value) {
	      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	    }
	  }

  /**
   * Builds and shows a new form from args; the window-closing listener closes the con field of the
   * instance this method is called on.
   */
  public  void main_1(String[] args) throws ParseException        {

    	frame = new Li02p03_20(args);
    
		frame.addWindowListener(new WindowAdapter() {
		     public void windowClosing(WindowEvent e) {
			        try {
			            con.close ();
					} catch (Exception sqle) {
				         sqle.printStackTrace();
				         System.out.println( sqle.getMessage() );
					}
		     }
		});
	
	    frame.setVisible(true);
        
  }

  /**
   * Builds one instance and calls main_1 on it, which builds and shows a second instance.
   */
  public static void main(String[] args) throws ParseException   {
	  Li02p03_20 m = new Li02p03_20( args);
	  m.main_1(args);
  }

}
