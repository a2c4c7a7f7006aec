/*
 * Shows one invoice header from table tufa (read-only) and lets the user enter, edit and delete
 * its line rows in table tufapri, all keyed by company, year, org unit and the invoice number
 * redbru. The constructor reads settings through IniXml and opens the JDBC connection that every
 * query method shares. It then loads the header with ctrl_oj, citaj_fakturu_glavu and
 * ctrl_sifpart, builds the form and a fixed 100-row table, and fills that table with FetchPrimke.
 * Save runs ctrl_all and then ins_data inside a transaction, which inserts or updates by line
 * number. Delete runs del_data, which renumbers the later lines, and both actions refetch the
 * table. Closing the window asks the parent to refresh and closes the connection.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TMT_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame that owns one connection, con, for its whole lifetime; each query method uses it, and the
 * window-closing handler closes it.
 */
public class Li02p01_9 extends MyJFrame implements ActionListener{
	String		 w_prghelp 			= "Li02p01_9";
	String       helpDirectory	= "";
	String       databaseDirectory= "";
	String		 sNameOfPdf  	= "";
	String 		 acrobatpath 	= "";
	String       pdfDirectory	= "";
	String 		 dbDriver 		= "";
	String 		 dbUrl    		= "";
	String 		 dbUser   		= "";
	String 		 dbPassword		= "";
	String       dateFormat		= "dd/MM/yyyy";
	Connection   con;
	String       w_poduzece     = "0";
	String       w_nivo         = "0";
	String		 w_skladiste    = "0";
	String       w_trgovina     = "0";
	String		 w_godina       = "0";
	String		 w_status       = "0";
	String		 w_operater     = "";
	/**
	 * Row count of the table model, set to 100 by getFileStats; FetchPrimke zeroes every row from
	 * the fetched count up to this value.
	 */
	int          wbrojac		= 0;

	@SuppressWarnings("unused")
	private NumberFormat cijeli_brojevi;
	protected JLabel poruka;
	/**
	 * Receives pomrefresh when this window closes, so the calling screen can reload its own data.
	 */
	Li02p01          parent;
	Li02p01_9        frame;
	JTable           jt;
	JScrollPane      jsp;
	/**
	 * Backing array passed to the JTable; its row count is fixed when getFileStats builds it.
	 */
	Object[][]    	 stats;
  	public JFormattedTextField  w_oj;
    public JFormattedTextField  w_nazoj;
    public JFormattedTextField  w_redbru;
    public JFormattedTextField  w_datfak;
    public JFormattedTextField  w_sifpart;
    public JFormattedTextField  w_nazpart;
    public JBTextArea 	        w_opis;
    public JFormattedTextField  w_osnov;
    public JFormattedTextField  w_osnov0;
    public JFormattedTextField  w_neoporez;
    public JFormattedTextField  w_osnov10;
    public JFormattedTextField  w_iznospl;
    public JFormattedTextField  w_razlika;
    JSeparator        			linija;
    JSeparator        			linija1;
    JLabel       	 			l_razlika = new JLabel("Kontrola");
    JLabel         		l_redbr       = new JLabel("Red. br."),
                   		l_siforgj     = new JLabel("Mjesto troška"),
                   		l_brprimka    = new JLabel("Broj primke"),
                   		l_mvrijed     = new JLabel("Maloprodajna vrijednost"),
                   		l_mmarza      = new JLabel("Maloprodajna marza"),
                   		l_mporez      = new JLabel("Maloprodajni porez");
    JFormattedTextField w_redbr;
    JFormattedTextField w_siforgj;
    TMT_Combo	        Csiforgj;
    JFormattedTextField w_brprimka;
    JFormattedTextField w_mvrijed;
    JFormattedTextField w_mmarza;
    JFormattedTextField w_mporez;
	/**
	 * Filled from the header columns broobr and rjeseno; each falls back to 0 when reading its
	 * column fails.
	 */
	int w_broobr,w_rjeseno;
    /**
     * Invoice number (redbru) taken from args[7]; it keys the header query and, through w_redbru,
     * every line query.
     */
    int	insert_ura = 0;
	long  redniakon;
	/**
	 * Header amounts loaded by citaj_fakturu_glavu; FetchPrimke subtracts the d_ values from the
	 * line totals to compute the control difference.
	 */
	double d_osnov,pom_osnov,d_osnov0,d_neoporez,d_osnov10,d_iznospl;
	/**
	 * The "\n" in each title splits the header over two lines, which MultiLineHeaderRenderer
	 * draws.
	 */
	String[] titles = new String[] {
		"Redni\nbroj","Mjesto\ntroška","Broj\nprimke","Maloprodajna\nvrijednost","Maloprodajna\nmarža","Maloprodajni\nporez"
	};
	/**
	 * Expects at least eight args: company, level, warehouse, org unit, year, status, operator and
	 * invoice number. A non-numeric args[7] or args[3] throws out of the constructor.
	 */
	public Li02p01_9 (String[] args, Li02p01 prnt) throws ParseException 	{
		super.setTitle("Unos primki u knjigu ulaznih faktura");
		setLocation(110, 130);
	    setSize(800, 500);
	    parent = prnt;
	    frame = this;
	    // Closing by any route (title bar or the Izlaz button) runs this handler. The parent
	    // refresh is posted with invokeLater so it runs after the current event, and every
	    // exception is swallowed so the close always completes.
	    addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)	{
				try {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								parent.pomrefresh();
							} catch (Exception e) {

							}
						}
					});
				} catch (Exception e1) {
				}
				try {
					// Closes the connection shared by all queries; after this the frame cannot
					// read or write data.
					con.close();
				} catch (Exception e1) {
				}
			}
	    });
		w_poduzece  = args[0].trim();
		w_nivo      = args[1].trim();
		w_skladiste = args[2].trim();
		w_trgovina  = args[3].trim();
		w_godina  	= args[4].trim();
		w_status    = args[5].trim();
		w_operater  = args[6].trim();
		insert_ura 	= Integer.parseInt(args[7].trim());

        // A failure to load settings is only printed; the lookups below still run, each with its
        // second argument as the fallback passed to opcije.get.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
          ep.printStackTrace();
        }
		helpDirectory 	 = IniXml.opcije.get("helpDirectory", "N/A" );
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" );
		pdfDirectory 	 = IniXml.opcije.get("pdfDirectory", "N/A" );
		acrobatpath 	 = IniXml.opcije.get("acrobatpath", "N/A" );
	    dbDriver		 = IniXml.opcije.get("dbDriver", "N/A" );
	    dbUrl  			 = IniXml.opcije.get("dbUrl", "N/A" );
	    dbUser   		 = IniXml.opcije.get("dbUser", "N/A" );
	    dbPassword		 = IniXml.opcije.get("dbPassword", "N/A" );
	    dateFormat		 = IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );
		// If the driver or connection fails, con stays null; each query method catches the
		// resulting exception on its own.
		try	{
			String databaseDriverName = dbDriver;
		    Class.forName( databaseDriverName ).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
        // Thirty '*' characters, so the name fields accept any 30 characters.
        MaskFormatter  f_naziv30   = new MaskFormatter("******************************");
        // Integer patterns with no grouping for codes; kune shows two decimals with grouping, e.g.
        // 1234.5 becomes 1,234.50.
        java.text.DecimalFormat f_sifra4 = new java.text.DecimalFormat("###0");
        java.text.DecimalFormat f_sifra6 = new java.text.DecimalFormat("#####0");
        java.text.DecimalFormat kune    = new java.text.DecimalFormat("###,###,##0.00");
		w_oj        = new JFormattedTextField(f_sifra4);
        w_nazoj     = new JFormattedTextField(f_naziv30);
        w_redbru    = new JFormattedTextField(f_sifra6);
        // The date field parses and shows dates in the configured dateFormat.
        w_datfak    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpart   = new JFormattedTextField(f_sifra6);
        w_nazpart   = new JFormattedTextField(f_naziv30);
        w_opis      = new JBTextArea(1, 50);
		w_opis.setLineWrap(false);
		w_opis.setText(" ");
		JScrollPane opis_pane = new JScrollPane(w_opis);
        w_osnov     = new JFormattedTextField(kune);
        w_osnov0    = new JFormattedTextField(kune);
        w_neoporez  = new JFormattedTextField(kune);
        w_osnov10   = new JFormattedTextField(kune);
        w_iznospl   = new JFormattedTextField(kune);
        w_razlika   = new JFormattedTextField(kune);

        w_redbr     = new JFormattedTextField(f_sifra4);
        w_siforgj   = new JFormattedTextField(f_sifra4);
        Csiforgj 	= new TMT_Combo(w_siforgj, 15,w_poduzece);
        w_brprimka  = new JFormattedTextField(f_sifra6);
        w_mvrijed   = new JFormattedTextField(kune);
        w_mmarza    = new JFormattedTextField(kune);
        w_mporez    = new JFormattedTextField(kune);
        linija      = new JSeparator();
        linija1     = new JSeparator();
        poruka      = new JLabel(" ");
        // Typed initial values matter: later code casts w_redbru.getValue() to Integer, and the
        // renderers and parsers expect Integer or Double values.
        w_nazoj.setValue(new String(""));
        w_redbru.setValue(new Integer(0));
        w_datfak.setValue(new Date());
        w_sifpart.setValue(new Integer(0));
        w_nazpart.setValue(new String(""));
        w_osnov.setValue(new Double(0.0));
        w_osnov0.setValue(new Double(0.0));
        w_neoporez.setValue(new Double(0.0));
        w_osnov10.setValue(new Double(0.0));
        w_iznospl.setValue(new Double(0.0));
        w_razlika.setValue(new Double(0.0));

        w_redbr.setValue(new Integer(0));
        w_siforgj.setValue(new Integer(0));
        w_brprimka.setValue(new Integer(0));
        w_mvrijed.setValue(new Double(0.0));
        w_mmarza.setValue(new Double(0.0));
        w_mporez.setValue(new Double(0.0));

        w_osnov.setHorizontalAlignment(SwingConstants.RIGHT);
        w_osnov0.setHorizontalAlignment(SwingConstants.RIGHT);
        w_neoporez.setHorizontalAlignment(SwingConstants.RIGHT);
        w_osnov10.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznospl.setHorizontalAlignment(SwingConstants.RIGHT);
        w_razlika.setHorizontalAlignment(SwingConstants.RIGHT);

        w_mvrijed.setHorizontalAlignment(SwingConstants.RIGHT);
        w_mmarza.setHorizontalAlignment(SwingConstants.RIGHT);
        w_mporez.setHorizontalAlignment(SwingConstants.RIGHT);

        JLabel l_oj        	=  new JLabel    (Fun.Convert("Org. jedinica"));
        JLabel l_redbru 	=  new JLabel    (Fun.Convert("Redni broj"));
        JLabel l_datfak  	=  new JLabel    (Fun.Convert("Datum fakture "));
        JLabel l_sifpart   	=  new JLabel    (Fun.Convert("Šifra partnera"));
        JLabel l_opis       =  new JLabel    (Fun.Convert("Opis"));
        JLabel l_osnov      =  new JLabel    ("Osnovica");
        JLabel l_osnov0     =  new JLabel    ("Osnovica 0%");
        JLabel l_neoporez   =  new JLabel    ("Neoporezivo");
        JLabel l_osnov10    =  new JLabel    ("Osnovica(5+10)%");
        JLabel l_iznospl    =  new JLabel    ("Ukupno");
        l_oj.setLabelFor(w_oj);
        l_redbru.setLabelFor(w_redbru);
        l_datfak.setLabelFor(w_datfak);
        l_sifpart.setLabelFor(w_sifpart);
        l_opis.setLabelFor(w_opis);
        l_osnov.setLabelFor(w_osnov);
        l_osnov0.setLabelFor(w_osnov0);
        l_neoporez.setLabelFor(w_neoporez);
        l_osnov10.setLabelFor(w_osnov10);
        l_iznospl.setLabelFor(w_iznospl);
        l_razlika.setLabelFor(w_razlika);

        l_redbr.setLabelFor(w_redbr);
        l_siforgj.setLabelFor(w_siforgj);
        l_brprimka.setLabelFor(w_brprimka);
        l_mvrijed.setLabelFor(w_mvrijed);
        l_mmarza.setLabelFor(w_mmarza);
        l_mporez.setLabelFor(w_mporez);

        w_oj.setToolTipText       (Fun.Convert("Org. jedinica"));
        w_redbru.setToolTipText   (Fun.Convert("Redni broj"));
        w_datfak.setToolTipText   (Fun.Convert("Datum fakture "));
        w_sifpart.setToolTipText  (Fun.Convert("Šifra partnera"));
        w_opis.setToolTipText     (Fun.Convert("Opis"));
        w_osnov.setToolTipText    (Fun.Convert("Osnovica"));
        w_osnov0.setToolTipText   (Fun.Convert("Osnovica 0%"));
        w_neoporez.setToolTipText (Fun.Convert("Neoporezivi dio"));
        w_osnov10.setToolTipText  (Fun.Convert("Osnovica(5+10)%"));
        w_iznospl.setToolTipText  (Fun.Convert("Ukupno"));
        w_razlika.setToolTipText  (Fun.Convert("Kontrola"));

        w_redbr.setToolTipText("Redni broj");
        w_siforgj.setToolTipText("Mjesto troška");
        w_brprimka.setToolTipText("Broj primke");
        w_mvrijed.setToolTipText("Maloprodajna vrijednost");
        w_mmarza.setToolTipText("Maloprodajna marza");
        w_mporez.setToolTipText("Maloprodajni porez");

        // The org unit comes from w_trgovina, and citaj_fakturu_glavu reads w_oj's text, so this
        // must come before that call. ctrl_sifpart runs last because it needs the partner code
        // that the header load puts into w_sifpart.
        w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
        w_redbru.setValue(new Integer(insert_ura));
		ctrl_oj();
		citaj_fakturu_glavu();
		ctrl_sifpart();
        // Header fields are shown read-only and disabled; only the line fields below the separator
        // accept input.
        w_oj.setEditable(false);
        w_nazoj.setEditable(false);
        w_redbru.setEditable(false);
        w_datfak.setEditable(false);
        w_sifpart.setEditable(false);
        w_nazpart.setEditable(false);
        w_opis.setEditable(false);
        w_osnov.setEditable(false);
        w_osnov0.setEditable(false);
        w_neoporez.setEditable(false);
        w_osnov10.setEditable(false);
        w_iznospl.setEditable(false);
        w_razlika.setEditable(false);
        w_oj.setEnabled(false);
        w_nazoj.setEnabled(false);
        w_redbru.setEnabled(false);
        w_datfak.setEnabled(false);
        w_sifpart.setEnabled(false);
        w_nazpart.setEnabled(false);
        w_opis.setEnabled(false);
        w_osnov.setEnabled(false);
        w_osnov0.setEnabled(false);
        w_neoporez.setEnabled(false);
        w_osnov10.setEnabled(false);
        w_iznospl.setEnabled(false);
        w_razlika.setEnabled(false);
		w_oj.setColumns(3);
		w_nazoj.setColumns(20);
		w_redbru.setColumns(5);
		w_datfak.setColumns(6);
		w_sifpart.setColumns(5);
		w_nazpart.setColumns(20);
		w_osnov.setColumns(10);
		w_osnov0.setColumns(10);
		w_neoporez.setColumns(10);
		w_osnov10.setColumns(10);
		w_iznospl.setColumns(10);
		w_razlika.setColumns(10);

		w_redbr.setColumns(3);
		w_siforgj.setColumns(3);
		w_brprimka.setColumns(5);
		w_mvrijed.setColumns(10);
		w_mmarza.setColumns(10);
		w_mporez.setColumns(10);
		// Replaces the label created earlier; this instance is the one later added to the panel as
		// "poruka" and written by every method.
		poruka      = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
	    // XmFormLayout rules that attach each component's edges to the form or to other
	    // components, using the names given to textControlsPane.add. A renamed component must be
	    // renamed here as well, or its rules no longer apply.
	    String[] constraints={
	     	"l_oj.top=form.top+10",
	        "l_oj.left=form.left+10",
	        "w_oj.vcenter=l_oj.vcenter",
	        "w_oj.left=l_oj.right+8",
	    	"w_nazoj.vcenter=l_oj.vcenter",
	     	"w_nazoj.left=w_redbru.right+8",
	     	"w_nazoj.right=form.right-20",

	    	"l_redbru.top=l_oj.bottom+8",
	     	"l_redbru.right=l_oj.right",
	    	"w_redbru.vcenter=l_redbru.vcenter",
	     	"w_redbru.left=w_oj.left",

	    	"l_datfak.vcenter=l_redbru.vcenter",
	     	"l_datfak.left=w_nazoj.left",
	    	"w_datfak.vcenter=l_datfak.vcenter",
	     	"w_datfak.left=l_datfak.right+8",

	    	"l_sifpart.vcenter=l_datfak.vcenter",
	     	"l_sifpart.left=w_datfak.right+8",
	    	"w_sifpart.vcenter=l_sifpart.vcenter",
	     	"w_sifpart.left=l_sifpart.right+8",

	    	"w_nazpart.vcenter=l_sifpart.vcenter",
	     	"w_nazpart.left=w_sifpart.right+8",
	     	"w_nazpart.right=w_nazoj.right",

	    	"l_opis.top=l_redbru.bottom+8",
	     	"l_opis.right=l_oj.right",
	    	"opis_pane.top=l_opis.top",
	     	"opis_pane.left=w_oj.left",
	     	"opis_pane.right=w_nazoj.right",

            "l_osnov.top=opis_pane.bottom+8",
	     	"l_osnov.right=l_oj.right",
	    	"w_osnov.vcenter=l_osnov.vcenter",
	     	"w_osnov.left=w_oj.left",

	    	"l_osnov10.vcenter=l_osnov.vcenter",
	     	"l_osnov10.right=l_sifpart.right",
	    	"w_osnov10.vcenter=l_osnov10.vcenter",
	     	"w_osnov10.left=w_sifpart.left",

	    	"l_neoporez.vcenter=l_osnov.vcenter",
	     	"l_neoporez.right=l_razlika.right",
	    	"w_neoporez.vcenter=l_neoporez.vcenter",
	     	"w_neoporez.left=w_razlika.left",

            "l_osnov0.top=l_osnov.bottom+8",
	     	"l_osnov0.right=l_oj.right",
	    	"w_osnov0.vcenter=l_osnov0.vcenter",
	     	"w_osnov0.left=w_oj.left",

	    	"l_iznospl.vcenter=l_osnov0.vcenter",
	     	"l_iznospl.right=l_osnov10.right",
	    	"w_iznospl.vcenter=l_osnov0.vcenter",
	     	"w_iznospl.left=w_osnov10.left",

	    	"l_razlika.vcenter=l_osnov0.vcenter",
	     	"l_razlika.right=w_razlika.left-8",
	    	"w_razlika.vcenter=l_osnov0.vcenter",
	     	"w_razlika.right=w_nazoj.right",

	    	"linija.top=l_osnov0.bottom+8",
	     	"linija.left=l_oj.left",
	     	"linija.right=w_nazoj.right",

	     	"l_redbr.top=linija.bottom+6",
	     	"l_redbr.left=w_redbr.left",
	    	"l_siforgj.vcenter=l_redbr.vcenter",
	     	"l_siforgj.left=w_siforgj.left",
	    	"l_brprimka.vcenter=l_redbr.vcenter",
	     	"l_brprimka.left=w_brprimka.left",
	    	"l_mvrijed.vcenter=l_redbr.vcenter",
	     	"l_mvrijed.right=w_mvrijed.right",
	    	"l_mmarza.vcenter=l_redbr.vcenter",
	     	"l_mmarza.right=w_mmarza.right",
	    	"l_mporez.vcenter=l_redbr.vcenter",
	     	"l_mporez.right=w_mporez.right",

	     	"w_redbr.top=l_redbr.bottom+8",
	     	"w_redbr.left=l_oj.left",

	    	"w_siforgj.vcenter=w_redbr.vcenter",
	     	"w_siforgj.left=w_redbr.right+16",

	    	"Csiforgj.vcenter=w_redbr.vcenter",
	     	"Csiforgj.left=w_siforgj.right+8",
	     	"Csiforgj.right=w_brprimka.left-8",

	    	"w_brprimka.vcenter=w_redbr.vcenter",
	     	"w_brprimka.right=w_mvrijed.left-40",

	    	"w_mvrijed.vcenter=w_redbr.vcenter",
	     	"w_mvrijed.right=w_mmarza.left-10",

	    	"w_mmarza.vcenter=w_redbr.vcenter",
	     	"w_mmarza.right=w_mporez.left-10",

	    	"w_mporez.vcenter=w_redbr.vcenter",
	     	"w_mporez.right=w_nazoj.right",


	     	"linija1.top=w_redbr.bottom+8",
	     	"linija1.left=l_oj.left",
	     	"linija1.right=w_nazoj.right",

	     	"jsp.top=linija1.bottom+6",
	     	"jsp.left=form.left",
	     	"jsp.right=form.right",

	     	"jsp.bottom=poruka.top-5",
	     	"poruka.bottom=wispravak.top-5",
	     	"poruka.left=form.left",
	     	"poruka.right=form.right",

	    	"wispravak.bottom=form.bottom-2",
	     	"wispravak.right=form.hcenter-2",
	    	"wspremi.top=wispravak.top",
	     	"wspremi.right=wispravak.left-4",
	    	"wnovi.top=wispravak.top",
	     	"wnovi.right=wspremi.left-4",
	    	"wobrisi.top=wispravak.top",
	     	"wobrisi.left=wispravak.right+4",
	    	"wexit.top=wispravak.top",
	     	"wexit.left=wobrisi.right+4",
	    	"whelp.top=wispravak.top",
	     	"whelp.left=wexit.right+4",
      };
        JButton wnovi     	= new JButton("Novi");
        JButton wspremi     = new JButton("Spremi");
        JButton wispravak 	= new JButton(Fun.Convert("Ispravak"));
        JButton wobrisi     = new JButton(Fun.Convert("Obri{i"));
		JButton wexit     	= new JButton("Izlaz");
		JButton whelp     	= new JButton(Fun.Convert("Pomo}"));
        wnovi.setMnemonic(KeyEvent.VK_N);
        wspremi.setMnemonic(KeyEvent.VK_S);
        wispravak.setMnemonic(KeyEvent.VK_K);
        wobrisi.setMnemonic(KeyEvent.VK_B);
        wexit.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);
        JPanel textControlsPane = new JPanel();
        // The layout takes its rules from the constraints array; components are bound to them by
        // the string key in each add call below.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(790, 480));

		textControlsPane.add ("l_oj"    	,l_oj);
		textControlsPane.add ("w_oj"    	,w_oj);
		textControlsPane.add ("w_nazoj"  	,w_nazoj);
		textControlsPane.add ("l_redbru"    ,l_redbru);
		textControlsPane.add ("w_redbru"    ,w_redbru);
		textControlsPane.add ("l_datfak"  	,l_datfak);
		textControlsPane.add ("w_datfak"  	,w_datfak);
		textControlsPane.add ("l_sifpart"   ,l_sifpart);
		textControlsPane.add ("w_sifpart"   ,w_sifpart);
		textControlsPane.add ("w_nazpart" 	,w_nazpart);
		textControlsPane.add ("l_opis"		,l_opis);
		textControlsPane.add ("opis_pane"	,opis_pane);

		textControlsPane.add ("l_osnov"	    ,l_osnov);
		textControlsPane.add ("l_osnov0"	,l_osnov0);
		textControlsPane.add ("l_osnov10"	,l_osnov10);
		textControlsPane.add ("l_neoporez"	,l_neoporez);
		textControlsPane.add ("l_iznospl"	,l_iznospl);
		textControlsPane.add ("l_razlika"	,l_razlika);
		textControlsPane.add ("w_osnov"    	,w_osnov);
		textControlsPane.add ("w_osnov0"    ,w_osnov0);
		textControlsPane.add ("w_osnov10"   ,w_osnov10);
		textControlsPane.add ("w_neoporez"  ,w_neoporez);
		textControlsPane.add ("w_iznospl"   ,w_iznospl);
		textControlsPane.add ("w_razlika"   ,w_razlika);

		textControlsPane.add ("linija"   	,linija);
		textControlsPane.add ("l_redbr"   	,l_redbr);
		textControlsPane.add ("l_siforgj"   ,l_siforgj);
		textControlsPane.add ("l_brprimka"  ,l_brprimka);
		textControlsPane.add ("l_mvrijed"   ,l_mvrijed);
		textControlsPane.add ("l_mmarza"   ,l_mmarza);
		textControlsPane.add ("l_mporez"   ,l_mporez);
		textControlsPane.add ("w_redbr"     ,w_redbr);
		textControlsPane.add ("w_siforgj"   ,w_siforgj);
		textControlsPane.add ("Csiforgj"    ,Csiforgj);
		textControlsPane.add ("w_brprimka"  ,w_brprimka);
		textControlsPane.add ("w_mvrijed"   ,w_mvrijed);
		textControlsPane.add ("w_mmarza"    ,w_mmarza);
		textControlsPane.add ("w_mporez"    ,w_mporez);

		textControlsPane.add ("linija1"   	,linija1);
		textControlsPane.add ("wnovi"     	,wnovi);
		textControlsPane.add ("wspremi"     ,wspremi);
		textControlsPane.add ("wispravak"   ,wispravak);
		textControlsPane.add ("wobrisi"     ,wobrisi);
		textControlsPane.add ("wexit"     	,wexit);
		textControlsPane.add ("whelp"     	,whelp);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel por = new JPanel();
		BoxLayout porBox1 = new BoxLayout(por, BoxLayout.X_AXIS);
		por.setLayout(porBox1);
		por.add(poruka);
		por.setPreferredSize(new Dimension(790, 20));
	    JPanel p = new JPanel();
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		p.setPreferredSize(new Dimension(790, 24));

        // The line number is never typed: it comes from GetNRedbr for a new line or from
        // FetchStavka when an existing line is loaded.
        w_redbr.setEnabled(false);
        int sr = ((Integer) w_redbru.getValue()).intValue();
        w_redbr.setValue(new Integer(GetNRedbr(w_poduzece,w_godina,w_trgovina,sr)));

        // Clears the line fields, assigns the next free line number and moves focus to the first
        // editable field.
        wnovi.addActionListener(new ActionListener()	{
       		public void actionPerformed(ActionEvent e)	{
        		clear_data();
                int sr = ((Integer) w_redbru.getValue()).intValue();
                w_redbr.setValue(new Integer(GetNRedbr(w_poduzece,w_godina,w_trgovina,sr)));
                w_siforgj.requestFocusInWindow();
			}
	    });
        // Validates, then writes the line in one transaction. On any exception it rolls back,
        // shows the message and restores auto-commit. The auto-commit reset after the try runs on
        // both paths, and only a clean save clicks Novi to prepare the next line.
        wspremi.addActionListener(new ActionListener()	{
       		public void actionPerformed(ActionEvent e)	{
       			boolean nemagreske = true;
       			poruka.setText(" ");


       			if (ctrl_all()) {
			    	try {
			            con.setAutoCommit(false);
						ins_data();
						con.commit();
						// Reloads the table and the control difference from the database after the
						// commit.
						FetchPrimke(w_redbru.getText().trim());
			    	} catch (Exception sqle) {
			    		nemagreske = false;
			    	  	poruka.setText(sqle.getLocalizedMessage());
			    	  	sqle.printStackTrace();
			    	  	try {
							con.rollback();
						} catch (Exception e1) {
						}
			    	  	try {
							con.setAutoCommit(true);
						} catch (Exception e1) {
						}
			    	  	System.out.println("rollback");
	            		Fun.ErrDialog(null,sqle.getLocalizedMessage());
			    	}
			    	try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
            		if (nemagreske) wnovi.doClick();
       			}
			}
	    });

        // Takes the line number from column 0 of the selected cell's row. Padding rows hold 0
        // there, so they are refused, while a real line is loaded into the fields. Saving then
        // updates it, because ins_data finds an existing row with that number.
        wispravak.addActionListener(new ActionListener()	{
       		public void actionPerformed(ActionEvent e)	{
		       	try {
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						String redni = jt.getValueAt(yk, 0).toString().trim();
						if (Fun.Str2Int(redni) == 0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("E ne može :)"));
						} else {
							FetchStavka(w_poduzece,w_godina,w_trgovina,w_redbru.getText().trim(),redni);
						}
        			    jt.clearSelection();
        				w_siforgj.requestFocusInWindow();
        				poruka.setText("");
           			} else {
           				poruka.setForeground(Color.red);
           				poruka.setText("Selektiraj stavku za ispravak");
           			}
	            } catch(Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog (frame,ep.getMessage());
				}
			}
	    });

        // Deletes the selected line and renumbers the following ones in one transaction. Padding
        // rows (line number 0) are refused, and any failure rolls back and restores auto-commit.
        wobrisi.addActionListener(new ActionListener()	{
       		public void actionPerformed(ActionEvent e)	{
		       	try {
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						String redni = jt.getValueAt(yk, 0).toString().trim();
						if (Fun.Str2Int(redni) == 0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("E ne može :)"));
						} else {
		    				con.setAutoCommit(false);
							del_data(w_poduzece,w_godina,w_trgovina,w_redbru.getText().trim(),redni);
							con.commit();
					        con.setAutoCommit(true);
							FetchPrimke(w_redbru.getText().trim());
		            		jt.clearSelection();
						}
           			} else {
           				poruka.setForeground(Color.red);
           				poruka.setText("Selektiraj stavku za brisanje");
           			}
	            } catch(Exception ep) {
					ep.printStackTrace();
					try {
						con.rollback();
					} catch (Exception e1) {
					}
			    	try {
						con.setAutoCommit(true);
						} catch (Exception e1) {
					}
					System.out.println("rollback on delete");
					Fun.ErrDialog (frame,ep.getMessage());
	            }
			}
	    });

        // Hides the frame, then dispatches WINDOW_CLOSING so the same refresh and connection
        // cleanup as a title-bar close runs.
        wexit.addActionListener(new ActionListener()	{
       		public void actionPerformed(ActionEvent e)	{
	    	     setVisible(false);
	    	     dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
 			}
	    });

        // Opens the help PDF named after w_prghelp in the configured help directory through
        // Fun.run.
        whelp.addActionListener(new ActionListener()	{
       		public void actionPerformed(ActionEvent event)	{
    		    String[] ppp={helpDirectory + "/" + w_prghelp
              			+ ".pdf"};
    		    try {
					Fun.run(ppp);
			    } catch (Exception e) {
					e.printStackTrace();
			    }
			}
	    });
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);
		contentPane.add(textControlsPane);
		// Leaving the last line field triggers a save. The click is posted later so the focus
		// change finishes first.
		w_mporez.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						wspremi.doClick();
					}
				});
			}
		});
		// The table is built over a fixed array of wbrojac rows; FetchPrimke writes into these
		// rows rather than adding new ones.
		stats = getFileStats();
    	// Cells are display-only; all edits go through the fields above and the Spremi button.
    	jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
    			return false;
    		}
    	};

        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221,255,242));
        // Only cell selection is on, yet getSelectedRow still reports the row of the selected
        // cell, which the edit and delete handlers use.
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);

        Font pomfont = new Font("Dialog", Font.BOLD, 12);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Installs the multi-line renderer on every column header so the "\n" in the titles takes
        // effect.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

    	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    	jt.getColumnModel().getColumn(1).setPreferredWidth(90);
    	jt.getColumnModel().getColumn(2).setPreferredWidth(90);
    	jt.getColumnModel().getColumn(3).setPreferredWidth(160);
    	jt.getColumnModel().getColumn(4).setPreferredWidth(160);
    	jt.getColumnModel().getColumn(5).setPreferredWidth(160);

        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer left = new DefaultTableCellRenderer();
        left.setHorizontalAlignment(SwingConstants.LEFT);

        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(right);
        TableColumn c2 = jt.getColumnModel().getColumn(2);
        c2.setCellRenderer(right);
        TableColumn c3 = jt.getColumnModel().getColumn(3);
        // Money columns use the same two-decimal kune format as the input fields; the renderer
        // needs a Double in these cells.
        c3.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c4 = jt.getColumnModel().getColumn(4);
        c4.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c5 = jt.getColumnModel().getColumn(5);
        c5.setCellRenderer(new DecimalRenderer(kune));

		jsp = new JScrollPane(jt);
		textControlsPane.add ("jsp",jsp);
		textControlsPane.add ("poruka",poruka);

		setContentPane(contentPane);
	    Fun.center(this);
	    // First fill of the table and of the control difference; it must follow the creation of
	    // jt, because FetchPrimke writes into it.
	    FetchPrimke(w_redbru.getText().trim());
	}
	/**
	 * Required by the ActionListener interface; each button has its own listener instead.
	 */
	public void actionPerformed(ActionEvent e) 	{
	}

	/**
	 * Resets the line fields to typed zero values; Novi then replaces the zero line number with
	 * the next free one.
	 */
	private void clear_data()	{
    	w_redbr.setValue(new Integer(0));
    	w_siforgj.setValue(new Integer(0));
    	w_brprimka.setValue(new Integer(0));
    	w_mvrijed.setValue(new Double(0.0));
    	w_mmarza.setValue(new Double(0.0));
    	w_mporez.setValue(new Double(0.0));
	}

    /**
     * Checks the line fields in screen order and stops at the first one Fun.ctrl_Unos_Ob rejects.
     * An exception also yields false, with its message shown in poruka.
     */
    private boolean ctrl_all() {
      try {
		if (Fun.ctrl_Unos_Ob(poruka,w_redbr,l_redbr)         == false) return false;
		if (Fun.ctrl_Unos_Ob(poruka,w_siforgj,l_siforgj,4,false) == false) return false;
		if (Fun.ctrl_Unos_Ob(poruka,w_brprimka,l_brprimka,6,false) == false) return false;
		if (Fun.ctrl_Unos_Ob(poruka,w_mvrijed,l_mvrijed)     == false) return false;
		if (Fun.ctrl_Unos_Ob(poruka,w_mmarza,l_mmarza)         == false) return false;
		if (Fun.ctrl_Unos_Ob(poruka,w_mporez,l_mporez)       == false) return false;
		return true;
      } catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
        poruka.setText(e.getMessage());
        return false;
      }
    }

	private void del_data(String poduzece,String godina,String oj,String ufa, String redni) throws SQLException	{
    	PreparedStatement stmt = con.prepareStatement("delete from tufapri " +
    			" where poduzece = ?" +
    			"   and godina   = ?" +
    			"   and oj       = ?" +
    			"   and redbru   = ?" +
    			"   and redbr    = ?");
    	stmt.setInt(1, Fun.Str2Int(poduzece));
    	stmt.setInt(2, Fun.Str2Int(godina));
    	stmt.setInt(3, Fun.Str2Int(oj));
    	stmt.setInt(4, Fun.Str2Int(ufa));
    	stmt.setInt(5, Fun.Str2Int(redni));
    	stmt.executeUpdate();
    	stmt.close();
    	stmt = con.prepareStatement("update tufapri set redbr = redbr - 1 " +
    			" where poduzece = ?" +
    			"   and godina   = ?" +
    			"   and oj       = ?" +
    			"   and redbru   = ?" +
    			"   and redbr    > ?");
    	stmt.setInt(1, Fun.Str2Int(poduzece));
    	stmt.setInt(2, Fun.Str2Int(godina));
    	stmt.setInt(3, Fun.Str2Int(oj));
    	stmt.setInt(4, Fun.Str2Int(ufa));
    	stmt.setInt(5, Fun.Str2Int(redni));
    	stmt.executeUpdate();
    	stmt.close();
    	this.poruka.setText("Stavka br: " + redni + " obrisana.");
	}

	/**
	 * Prepares an insert, then looks for a row with the same key and line number. If one exists,
	 * the insert is closed and an update is prepared instead. Both statements list the five data
	 * columns before the five key columns, so a single block of setters fills either one.
	 */
	private void ins_data() throws SQLException	{
	    PreparedStatement stmt = con.prepareStatement("insert into tufapri ("
		 + " siforgj " + ", "
		 + " brprimka" + ", "
		 + " mporez  " + ", "
		 + " mvrijed " + ", "
		 + " mmarza  " + ", "
		 + " poduzece" + ", "
		 + " godina" + ", "
		 + " oj" + ", "
		 + " redbru" + ", "
		 + " redbr "
		 + ") values (?,?,?,?,?,?,?,?,?,?)");

	   String sql = "select * from tufapri"
    	    + " where      poduzece = ?"
    	    + " and godina   = ?"
    	    + " and oj       = ?"
    	    + " and redbru   = ?"
    	    + " and redbr    = ?";
	  PreparedStatement stmt_read=con.prepareStatement(sql);
	  stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
	  stmt_read.setInt(2, Fun.Str2Int(w_godina));
	  stmt_read.setInt(3, Fun.Str2Int(w_trgovina));
	  stmt_read.setInt(4, Fun.Str2Int(w_redbru.getText().trim()));
	  stmt_read.setInt(5, Fun.Str2Int(w_redbr.getText().trim()));
	  ResultSet rs = stmt_read.executeQuery();
	  poruka.setForeground(Color.green.darker());

	  // An existing row means the line was loaded with Ispravak, so the statement is switched to
	  // an update and the message reports an update.
	  if (rs.next()) {
	    stmt.close();
	    stmt= con.prepareStatement("update tufapri set "
	      + " siforgj =    ?"
	      + ", brprimka=   ?"
	      + ", mporez  =     ?"
	      + ", mvrijed =     ?"
	      + ", mmarza  =    ?"
		 + " where      poduzece = ?"
		 + " and godina   = ?"
		 + " and oj       = ?"
		 + " and redbru   = ?"
		 + " and redbr    = ?"
	      );
		poruka.setText("Podaci ažurirani");
	  } else {
	   	poruka.setText("Podaci dodani");
	  }
	  // Parameters 1 to 5 are the data values and 6 to 10 the key; the positions match both the
	  // insert and the update column order.
	  stmt.setInt(1, Fun.Str2Int(w_siforgj.getText().trim()));
	  stmt.setLong(2, Fun.Str2Long(w_brprimka.getText().trim()));
	  stmt.setDouble(3, MyDouble.parseDouble(w_mporez.getText().trim()));
	  stmt.setDouble(4, MyDouble.parseDouble(w_mvrijed.getText().trim()));
	  stmt.setDouble(5, MyDouble.parseDouble(w_mmarza.getText().trim()));
	  stmt.setInt(6, Fun.Str2Int(w_poduzece));
	  stmt.setInt(7, Fun.Str2Int(w_godina));
	  stmt.setInt(8, Fun.Str2Int(w_trgovina));
	  stmt.setInt(9, Fun.Str2Int(w_redbru.getText().trim()));
	  stmt.setInt(10, Fun.Str2Int(w_redbr.getText().trim()));

	  stmt.executeUpdate();
	  stmt.close();
	  stmt_read.close();
	}

	/**
	 * Returns the highest line number for this invoice plus one. coalesce makes an invoice with no
	 * lines start at 1, e.g. existing 1, 2, 3 gives 4. On a query error nr stays 0, so the result
	 * is 1.
	 */
	private int GetNRedbr(String poduzece,String godina,String oj,int redbru) {
		int nr=0;
	    try {
	    	String sql = "select coalesce(max(redbr),0) from tufapri where        poduzece = ?"
	        		 + "   and godina   = ?"
	        		 + "   and oj       = ?"
	        		 + "   and redbru   = ?";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Fun.Str2Int(poduzece));
	    	stmt_read.setInt(2, Fun.Str2Int(godina));
	    	stmt_read.setInt(3, Fun.Str2Int(oj));
	    	stmt_read.setInt(4, redbru);
	    	ResultSet rs = stmt_read.executeQuery();
	    	if (rs.next()) {
	    		nr = Fun.myGetInt(rs,1);
	    	}
	    	rs.close();
	    	stmt_read.close();
	    } catch(Exception sqle)	{
	      System.out.println(sqle.getMessage());
	      sqle.printStackTrace();
	    }
	    return (nr+1);
	}

	/**
	 * Writes the invoice's lines into the table from row 0 in line-number order and sums three of
	 * their amount columns. It then zeroes the remaining rows up to wbrojac, so a deleted last
	 * line disappears. Rows past the end of the table model raise an exception that is caught
	 * below.
	 */
	private void FetchPrimke(String redbru) {
		double u_mvrijed = 0;
		double u_mmarza = 0;
		double u_mporez = 0;
	    try {
	    	String sql = "select * from tufapri where      poduzece = ?" +
	    		 " and godina   = ?" +
	    		 " and oj       = ?" +
	    		 " and redbru   = ?" +
	    		 " order by redbr";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
	    	stmt_read.setInt(2, Fun.Str2Int(w_godina));
	    	stmt_read.setInt(3, Fun.Str2Int(w_trgovina));
	    	stmt_read.setInt(4, Fun.Str2Int(redbru));
	    	ResultSet rs = stmt_read.executeQuery();
	    	int it=0;
	    	while (rs.next()) {
	    		double mvrijed = Fun.myGetDouble(rs,"mvrijed");
	    		double mmarza = Fun.myGetDouble(rs,"mmarza");
	    		double mporez = Fun.myGetDouble(rs,"mporez");
	    		jt.setValueAt(new Integer(Fun.myGetInt(rs,"redbr")),it,0);
	    		jt.setValueAt(new Integer(Fun.myGetInt(rs,"siforgj")),it,1);
	    		jt.setValueAt(new Long(Fun.myGetLong(rs,"brprimka")),it,2);
	    		jt.setValueAt(new Double(mvrijed),it,3);
	    		jt.setValueAt(new Double(mmarza),it,4);
	    		jt.setValueAt(new Double(mporez),it,5);
	    		u_mvrijed += mvrijed;
	    		u_mmarza += mmarza;
	    		u_mporez += mporez;
	    		it++;
	        }
	    	while (it < wbrojac) {
	    		jt.setValueAt(new Integer(0),it,0);
	    		jt.setValueAt(new Integer(0),it,1);
	    		jt.setValueAt(new Long(0),it,2);
	    		jt.setValueAt(new Double(0.0),it,3);
	    		jt.setValueAt(new Double(0.0),it,4);
	    		jt.setValueAt(new Double(0.0),it,5);
	    		it++;
	    	}
	    	rs.close();
	    	stmt_read.close();
	    	// Control difference: line value total minus the header amounts, the margin total and
	    	// the tax total. Example: header base 100 and line value 150 with margin 30 and tax 20
	    	// gives 0 (black); with tax 25 it gives -5 (red).
	    	double razlika = u_mvrijed - (d_osnov+d_neoporez+d_osnov0+d_osnov10+u_mmarza+u_mporez);
	    	w_razlika.setValue(new Double(razlika));
	    	// Anything from 0.01 up, in either direction, turns the label and the field red;
	    	// smaller differences count as balanced.
	    	if (Math.abs(razlika) >= 0.01) {
	    		l_razlika.setForeground(Color.red);
	    		w_razlika.setForeground(Color.red);
	    	} else {
	    		l_razlika.setForeground(Color.black);
	    		w_razlika.setForeground(Color.black);
	    	}
	    } catch(Exception sqle)	{
	      System.out.println(sqle.getMessage());
	      sqle.printStackTrace();
	    }
	}

	/**
	 * Loads one line into the input fields for editing. A missing row throws BMException, which
	 * the Ispravak handler shows in a dialog, while SQL errors are only printed.
	 */
	private void FetchStavka(String poduzece,String godina,String oj, String redbru, String redbr) throws BMException {
	    try {
	    	String sql = "select * from tufapri where      poduzece = ?" +
	    		 " and godina   = ?" +
	    		 " and oj       = ?" +
	    		 " and redbru   = ?" +
	    		 " and redbr    = ?";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Fun.Str2Int(poduzece));
	    	stmt_read.setInt(2, Fun.Str2Int(godina));
	    	stmt_read.setInt(3, Fun.Str2Int(oj));
	    	stmt_read.setInt(4, Fun.Str2Int(redbru));
	    	stmt_read.setInt(5, Fun.Str2Int(redbr));
	    	ResultSet rs = stmt_read.executeQuery();
	    	if (rs.next()) {
	    		w_redbr.setValue(new Integer(Fun.myGetInt(rs,"redbr")));
	    		w_siforgj.setValue(new Integer(Fun.myGetInt(rs,"siforgj")));
	    		w_brprimka.setValue(new Long(Fun.myGetLong(rs,"brprimka")));
	    		w_mvrijed.setValue(new Double(Fun.myGetDouble(rs,"mvrijed")));
	    		w_mmarza.setValue(new Double(Fun.myGetDouble(rs,"mmarza")));
	    		w_mporez.setValue(new Double(Fun.myGetDouble(rs,"mporez")));
			    rs.close();
			    stmt_read.close();
	    	} else {
	    	    rs.close();
			    stmt_read.close();
			    throw new BMException("Stavka br. " + redbr + " ne postoji?!");
	    	}
	    } catch(SQLException sqle)	{
	      System.out.println(sqle.getMessage());
	      sqle.printStackTrace();
	    }
	}

    /**
     * Loads the invoice header using w_oj's text and insert_ura, fills the read-only fields, and
     * keeps the amounts in the d_ fields for FetchPrimke. Any error is shown in a dialog, and the
     * result is true on every path.
     */
    private boolean citaj_fakturu_glavu()
    {
      try {
    	String sql = "select  *"
         + " from  tufa"
         + " where poduzece =   ?"
         + "   and oj       =   ?"
         + "   and godina   =   ?"
         + "   and redbru   =   ?";
        PreparedStatement stmt_read=con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
        stmt_read.setInt(2, Fun.Str2Int(w_oj.getText().trim()));
        stmt_read.setInt(3, Fun.Str2Int(w_godina));
        stmt_read.setInt(4, insert_ura);
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) {
            try {
                // The date column is read as text in yyyy-MM-dd form. If parsing fails, a fresh
                // empty field replaces w_datfak, and because the form is assembled after this
                // call, that fresh field is the one laid out.
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                w_datfak.setValue(datpom.parse(rs.getString("datfak")));
            } catch (Exception sqlf) {
            	w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
			w_opis.setText(rs.getString("opis"));
			w_sifpart.setValue(new Integer(rs.getString("sifpart")));
			pom_osnov       = rs.getDouble("osnov");
			// A zero osnov means the base is split across two columns, so their sum is used.
			// Example: osnov 0, osnov23 80 and osnov25 20 give a base of 100.
			if (pom_osnov == 0) {
				d_osnov = rs.getDouble("osnov23") + Fun.myGetDouble(rs, "osnov25");
			} else {
				d_osnov = rs.getDouble("osnov");
			}
		    d_neoporez  = rs.getDouble("neoporez");
		    d_osnov0    = rs.getDouble("osnov0");
		    // The header's reduced-rate base combines osnov10 and osnov5 into one shown value.
		    d_osnov10   = rs.getDouble("osnov10") + Fun.myGetDouble(rs, "osnov5");
		    d_iznospl   = rs.getDouble("iznospl");
		    pom_osnov       = rs.getDouble("osnov23")+ Fun.myGetDouble(rs, "osnov25");
	        w_osnov.setValue  (new Double(d_osnov));
	        w_neoporez.setValue  (new Double(d_neoporez));
	        w_osnov0.setValue  (new Double(d_osnov0));
	        w_osnov10.setValue  (new Double(d_osnov10));
	        w_iznospl.setValue  (new Double(d_iznospl));
			try {
				// Each column read is guarded separately, so one failing column leaves only its
				// own value at 0.
				w_broobr=rs.getInt("broobr");
			} catch (Exception sqlf) {
				w_broobr=0;
			}
			try {
				w_rjeseno=rs.getInt("rjeseno");
			} catch (Exception sqlf) {
				w_rjeseno=0;
			}

            stmt_read.close();
    	}
	    stmt_read.close();
	  } catch(Exception sqle) {
	  	try {
			Fun.ErrDialog (null,sqle.getLocalizedMessage());
      	} catch (Exception e) {
		}
	  }
      return true;
    }

    /**
     * Looks up the org unit name for w_trgovina at nivoorg 10. When no row is found it shows a red
     * message and returns false. A query exception only prints, then falls through to the blank
     * message and returns true.
     */
    private boolean ctrl_oj()
    {
        try
        {
          String sql = " select * from torgjed "
                    	 + " where poduzece = ?"
                    	 + "   and siforgj  = ?"
                    	 + "   and nivoorg  = 10 ";
          PreparedStatement stmt_read=con.prepareStatement(sql);
          stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
          stmt_read.setInt(2, Fun.Str2Int(w_trgovina.trim()));
    	  ResultSet rs = stmt_read.executeQuery();
    	  if (rs.next())
    	  {
    	  	w_nazoj.setValue(rs.getString("nazorgj"));
    	  	rs.close();
            stmt_read.close();
    	  }
    	  else
    	  {
            poruka.setForeground(Color.red);
    	    poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
    	    w_nazoj.setValue(Fun.Convert("Org. jed ne postoji !"));
    	    rs.close();
            stmt_read.close();
    	  	return false;
    	  }
        }
        catch(Exception sqle)	{
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Fills the partner name for the code loaded from the header. When no row is found or the
     * query fails it returns false, and a missing partner also shows a message and requests focus.
     */
    private boolean ctrl_sifpart()
    {
        try
        {
            String sql  = " select * from tpartner "
            	    	+ " where sifpart  = ?"
            	    	+ "   and poduzece = ?";
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_sifpart.getText().trim()));
            stmt_read.setInt(2, Fun.Str2Int(w_poduzece.trim()));
    	    ResultSet rs = stmt_read.executeQuery();
    	    if (rs.next())
    	    {
    	      w_nazpart.setValue(rs.getString("nazpart1"));
    	      rs.close();
    	      stmt_read.close();
      	      return true;
    	    } else {
    	      poruka.setForeground(Color.red);
    	      poruka.setText(Fun.Convert("Partner ne postoji ! "));
    	      w_sifpart.requestFocus();
    	      rs.close();
    	      stmt_read.close();
      	      return false;
    	    }
      } catch(Exception sqle)	{
		  sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		  return false;
	  }
    }

    /**
     * Builds the fixed table data of wbrojac (100) rows with zero values of the types the
     * renderers and the edit and delete handlers expect. Only the first six entries of each row
     * are filled, matching the six column titles the JTable is given.
     */
    public Object[][] getFileStats() {
    		wbrojac = 100;
			Object[][] results = new Object[wbrojac][10];
		    int i = 0;
		    for (i = 0; i < wbrojac; i++) {
		    	results[i][0] = new Integer(0);
		    	results[i][1] = new Integer(0);
		    	results[i][2] = new Long(0);
		    	results[i][3] = new Double(0.0);
		    	results[i][4] = new Double(0.0);
		    	results[i][5] = new Double(0.0);
		    }
		    return results;
	}

    /**
     * Right-aligned cell renderer that formats Double values with a DecimalFormat. An empty cell
     * shows as blank text, and any other value type fails the cast.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;
        /**
         * Builds the format from a pattern string and delegates to the DecimalFormat constructor.
         */
        DecimalRenderer(String pattern) {
          this(new DecimalFormat(pattern));
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
        DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public void setValue(Object value) {
          setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * Takes the parent frame as a second argument, so the JVM cannot use it as a program entry
     * point; the parent screen calls it. A constructor failure is printed and no window is shown.
     */
    public static void main(String[] args, Li02p01 prnt)
    {
        try
        {
            Li02p01_9 tf = new Li02p01_9(args, prnt);
            tf.setVisible(true);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	System.out.println("Error in main");
        }
    }
}
