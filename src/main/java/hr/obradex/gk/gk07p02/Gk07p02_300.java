/*
 * Collects parameters for a general-ledger turnover listing in a Swing frame and turns them into
 * SQL filter fragments over t1.rj and the leading characters of t1.konto, then passes them to
 * Gk07p02_301. The constructor loads settings through IniXml and opens one JDBC connection that
 * every lookup method shares. It then calls read_chk to learn the account length, and only after
 * that builds the masked fields, default dates, pick lists and form layout. Each "+" button checks
 * the typed code with a lookup or formatting method and inserts the resulting "code - name" string
 * into its list. The print button packs context, check-box flags, dates and the output of the five
 * *_where methods into a 30-slot string array. Both the exit button and the window-closing handler
 * close the connection.
 */
package hr.obradex.gk.gk07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The constructor, the anonymous listeners and the *_where methods share state only through the
 * fields below. The list models are the only store for multi-value filters, and the *_where
 * methods read them back when printing.
 */
public class Gk07p02_300 extends MyJFrame implements ActionListener{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public 	String w_prghelp  = "Gk07p02_300";
	public 	String helpDirectory ="";
	public 	String databaseDirectory = "";
	public 	String sNameOfPdf="";    	
	public 	String acrobatpath ="";
	public 	String pdfDirectory ="";
	/**
	 * JDBC settings read from IniXml options in the constructor, each defaulting to "N/A" when the
	 * option is absent.
	 */
	public 	String dbDriver ="";
	public 	String dbUrl ="";
	public 	String dbUser="";
	public 	String dbPassword ="";
	/**
	 * Pattern for both date fields, defaulting to "dd/MM/yyyy"; par[12] and par[13] carry the
	 * field text in this pattern, not Date objects.
	 */
	public 	String dateFormat ="";

	/**
	 * Opened once in the constructor and used by read_chk, GetNazrj, GetNazkonto and GetNazkontos;
	 * stays null if opening failed, so every later query throws inside its own try block and the
	 * lookup returns "".
	 */
	public Connection con;
	/**
	 * Combined with pdfDirectory into sNameOfPdf.
	 */
	public String naziv_liste = "Promet_analit_konta_5";
	public JFrame frame; 

	/**
	 * Context values copied from args[0] to args[6] and forwarded unchanged as par[0] to par[6].
	 * p_poduzece and p_godina are also concatenated into the lookup SQL, and p_godina must parse
	 * as an int for the date defaults.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";

	/**
	 * Status line under the form; the print handler resets it to a single space after a run.
	 */
	protected  JLabel poruka;

	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	/**
	 * From/to range fields. Each "+" handler reads its "od" field, so that field doubles as the
	 * input for adding a single code to the matching list.
	 */
	public JFormattedTextField w_rjod;
	public JFormattedTextField w_rjdo;
	public JFormattedTextField w_kontood;
	public JFormattedTextField w_kontodo;
	public JFormattedTextField w_sintod;
	public JFormattedTextField w_sintdo;
	public JFormattedTextField w_grupaod;
	public JFormattedTextField w_grupado;
	public JFormattedTextField w_klasaod;
	public JFormattedTextField w_klasado;


	/**
	 * Flags sent as "1"/"0" in par[7] to par[11], in the order Rj, Analitika, Sintetika, Grupa,
	 * Klasa.
	 */
	private JCheckBox button0;
	private JCheckBox button1; 
	private JCheckBox button2; 
	private JCheckBox button3; 
	private JCheckBox button4; 

	/**
	 * Each combo is built around the text field passed to it; after a "+" click the rj, konto and
	 * sint handlers move focus back to the matching "od" combo.
	 */
	public Torgjed_Combo Corgjedod;
	public Torgjed_Combo Corgjeddo;
	public Tkontpl_Combo Ckontood;
	public Tkontpl_Combo Ckontodo;
	public Tkontpl_Combo Csintod;
	public Tkontpl_Combo Csintdo;

	/**
	 * Holds display strings such as "code - name". rj_where reads the first four characters of
	 * each entry, so that format is part of the contract.
	 */
	DefaultListModel rjlistModel;
	JList rjlist;
	JScrollPane rjpane;
	JButton wrjplus;
	JButton wrjminus;

	DefaultListModel kontolistModel;
	JList kontolist;
	JScrollPane kontopane;
	JButton wkontoplus;
	JButton wkontominus;

	DefaultListModel sintlistModel;
	JList sintlist;
	JScrollPane sintpane;
	JButton wsintplus;
	JButton wsintminus;

	DefaultListModel grupalistModel;
	JList grupalist;
	JScrollPane grupapane;
	JButton wgrupaplus;
	JButton wgrupaminus;

	DefaultListModel klasalistModel;
	JList klasalist;
	JScrollPane klasapane;
	JButton wklasaplus;
	JButton wklasaminus;

	/**
	 * Copied from args[8]; when it equals "1" the print handler builds par but constructs no
	 * Gk07p02_301.
	 */
	String w_tip ="";
	/**
	 * Set by read_chk from the first matching tchk row. When 0, account fields use a 5-character
	 * mask and GetNazkonto pads input with "00"; otherwise they use an 8-character mask and no
	 * padding.
	 */
	public int w_konto8         =    0;

	/**
	 * Expects at least nine arguments, indices 0 to 6 and 8; args[7] is not read. A non-numeric
	 * args[4] makes Integer.parseInt throw out of the constructor while the default dates are
	 * being set.
	 */
	public Gk07p02_300(String[] args) throws ParseException {

		super.setTitle(args[8].compareTo("1") == 0  ? "Listanje prometa po prvih 5 znamenka" : "Listanje prometa po prvih 5 znamenka");
		frame = this;
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		w_tip=args[8];
		// A failure here is only printed, and the option reads below still run.
		try{
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory      =  IniXml.opcije.get("helpDirectory","N/A")  ;
		databaseDirectory      =  IniXml.opcije.get("databaseDirectory","N/A")  ;
		pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A")  ;
		acrobatpath        =  IniXml.opcije.get("acrobatpath","N/A")  ;	
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A")  ;
		dbUser=IniXml.opcije.get("dbUser","N/A")  ;
		dbPassword=IniXml.opcije.get("dbPassword","N/A")  ;
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// No separator is inserted, so pdfDirectory must end with one: "/pdf/" gives
		// "/pdf/Promet_analit_konta_5.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";    	
		
		
        // The driver class is loaded by name before DriverManager is asked for a connection. Any
        // failure is printed and leaves con null.
        try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    	// Closing the window closes the shared connection. Any exception, including one from a
    	// null con, is only printed.
    	this.addWindowListener( new WindowAdapter() {
    	    public void windowClosing(WindowEvent e){ 
    	    	try {
    	    		con.close();
    	    	} catch (Exception sqle) {
    	    		sqle.printStackTrace();
    	    		System.out.println(sqle.getMessage());
    	    	}
            }
          });


    	// Must run after the connection is opened and before the masks are built, because w_konto8
    	// chooses the account mask width just below.
    	this.read_chk();

		// "*" accepts any character. The widths 8 or 5, 3, 2 and 1 match the prefixes that
		// konto_where, sint_where, grupa_where and klasa_where compare against t1.konto.
		MaskFormatter f_konto = new MaskFormatter("********");  
		if ( w_konto8 == 0)
			f_konto = new MaskFormatter("*****");  
		MaskFormatter f_sint = new MaskFormatter("***");  
		MaskFormatter f_grupa = new MaskFormatter("**");  
		MaskFormatter f_klasa = new MaskFormatter("*");  

 	    // A plain integer pattern for the rj fields, so a value like 1234 displays without
 	    // grouping separators.
 	    DecimalFormat f_rj = new DecimalFormat("###0");


	    w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
	    w_rjod =new  JFormattedTextField(f_rj);
	    w_rjdo =new  JFormattedTextField(f_rj);
	    w_kontood = new  JFormattedTextField(f_konto);
	    w_kontodo = new  JFormattedTextField(f_konto);
	    w_sintod = new  JFormattedTextField(f_sint);
	    w_sintdo = new  JFormattedTextField(f_sint);
	    w_grupaod = new  JFormattedTextField(f_grupa);
	    w_grupado = new  JFormattedTextField(f_grupa);
	    w_klasaod = new  JFormattedTextField(f_klasa);
	    w_klasado = new  JFormattedTextField(f_klasa);

	  	// With these defaults left untouched and no rj list entries, rj_where produces " and t1.rj
	  	// >= 1 and t1.rj <= 9999 ".
	  	w_rjod.setValue( new Integer(1));
	  	w_rjdo.setValue( new Integer(9999));
	  	w_kontood.setValue( new String(""));
	  	w_kontodo.setValue( new String(""));
	  	w_sintod.setValue( new String(""));
	  	w_sintdo.setValue( new String(""));
	  	w_grupaod.setValue( new String(""));
	  	w_grupado.setValue( new String(""));
	  	w_klasaod.setValue( new String(""));
	  	w_klasado.setValue( new String(""));

        // The to-date is today when the current year equals p_godina; otherwise it is 31 December
        // of p_godina. In both cases the time of day comes from the moment the calendar was
        // created.
        GregorianCalendar danas = new GregorianCalendar(); 
        GregorianCalendar ddo = new GregorianCalendar(); 
	    if ( danas.get(Calendar.YEAR) == Integer.parseInt(this.p_godina) ) { 
	   	   w_datumdo.setValue( new Date());
	    } else {
	    	   ddo.set(Calendar.DAY_OF_MONTH, 31 );  
	    	   ddo.set(Calendar.MONTH, 11 );  
	    	   ddo.set(Calendar.YEAR, Integer.parseInt(this.p_godina) );  
	    	   Date doset = new Date();
	    	   doset.setTime(ddo.getTimeInMillis() );
		   	   w_datumdo.setValue( doset);
	    }
       GregorianCalendar dod = new GregorianCalendar(); 

	   // The from-date is always 1 January of p_godina, keeping the current time of day.
	   dod.set(Calendar.DAY_OF_MONTH, 1 );  
	   dod.set(Calendar.MONTH, 0 );  
	   dod.set(Calendar.YEAR, Integer.parseInt(this.p_godina) );  
  	   Date odset = new Date();
  	   odset.setTime(dod.getTimeInMillis() );
	   w_datumod.setValue( odset);


	   // Only "Analitika" starts checked, so an untouched form sends par[7..11] as
	   // "0","1","0","0","0".
	   button0 = new JCheckBox(Fun.Convert("Rj"), false  );
	   button1 = new JCheckBox(Fun.Convert("Analitika"), true );
       button2 = new JCheckBox(Fun.Convert("Sintetika"), false );
       button3 = new JCheckBox(Fun.Convert("Grupa"), false    );
       button4 = new JCheckBox(Fun.Convert("Klasa"), false    );

	   Corgjedod = new Torgjed_Combo(w_rjod,15,p_poduzece,50);
	   Corgjeddo = new Torgjed_Combo(w_rjdo,15,p_poduzece,50);
	   Ckontood =   new Tkontpl_Combo(w_kontood,p_poduzece,p_godina,"2");
	   Ckontodo =   new Tkontpl_Combo(w_kontodo,p_poduzece,p_godina,"2");
	   Csintod  =   new Tkontpl_Combo(w_sintod,p_poduzece,p_godina,"1");
	   Csintdo  =   new Tkontpl_Combo(w_sintdo,p_poduzece,p_godina,"1");

	   // Each of the five filters gets the same set: a "+" and "-" button, a DefaultListModel, a
	   // JList over it and a scroll pane.
	   wrjplus         =  new JButton("+");
	   wrjminus        =  new JButton("-");    
	   rjlistModel = new DefaultListModel<>();
	   rjlist = new JList<>(rjlistModel);
	   rjpane = new JScrollPane(rjlist);

	   wkontoplus      =  new JButton("+");
	   wkontominus     =  new JButton("-");    
	   kontolistModel = new DefaultListModel<>();
	   kontolist = new JList<>(kontolistModel);
	   kontopane = new JScrollPane(kontolist);

	   wsintplus      =  new JButton("+");
	   wsintminus     =  new JButton("-");    
	   sintlistModel = new DefaultListModel<>();
	   sintlist = new JList<>(sintlistModel);
	   sintpane = new JScrollPane(sintlist);

	   wgrupaplus      =  new JButton("+");
	   wgrupaminus     =  new JButton("-");    
	   grupalistModel = new DefaultListModel<>();
	   grupalist = new JList<>(grupalistModel);
	   grupapane = new JScrollPane(grupalist);

	   wklasaplus      =  new JButton("+");
	   wklasaminus     =  new JButton("-");    
	   klasalistModel = new DefaultListModel<>();
	   klasalist = new JList<>(klasalistModel);
	   klasapane = new JScrollPane(klasalist);

       JLabel l_datumod      = new JLabel(Fun.Convert("Datum od"));
       JLabel l_datumdo      = new JLabel(Fun.Convert(" do "));
       JLabel l_rjod      = new JLabel(Fun.Convert("Od Rj"));
       JLabel l_rjdo      = new JLabel(Fun.Convert("Do Rj"));
       JLabel l_kontood   = new JLabel(Fun.Convert("Od konta"));
       JLabel l_kontodo   = new JLabel(Fun.Convert("Do konta"));
       JLabel l_sintod   = new JLabel(Fun.Convert("Od sint."));
       JLabel l_sintdo   = new JLabel(Fun.Convert("Do sint."));
       JLabel l_grupaod   = new JLabel(Fun.Convert("Od grupe"));
       JLabel l_grupado   = new JLabel(Fun.Convert("Do grupe"));
       JLabel l_klasaod   = new JLabel(Fun.Convert("Od klase"));
       JLabel l_klasado   = new JLabel(Fun.Convert("Do klase"));


       l_datumod.setLabelFor(w_datumod);
       l_datumdo.setLabelFor(w_datumdo);
       l_rjod.setLabelFor(w_rjod); 
       l_rjdo.setLabelFor(w_rjdo); 
       l_kontood.setLabelFor(w_kontood); 
       l_kontodo.setLabelFor(w_kontodo); 
       l_sintod.setLabelFor(w_sintod); 
       l_sintdo.setLabelFor(w_sintdo); 
       l_grupaod.setLabelFor(w_grupaod); 
       l_grupado.setLabelFor(w_grupado); 
       l_klasaod.setLabelFor(w_klasaod); 
       l_klasado.setLabelFor(w_klasado); 

       w_datumod.setToolTipText(Fun.Convert("Početni datum"));
       w_datumdo.setToolTipText(Fun.Convert("Završni datum"));
       w_rjod.setToolTipText(Fun.Convert("Od radne jedinice"));
       w_rjdo.setToolTipText(Fun.Convert("Do radne jedinice"));
       w_kontood.setToolTipText(Fun.Convert("Od konta"));
       w_kontodo.setToolTipText(Fun.Convert("Do konta"));
       w_sintod.setToolTipText(Fun.Convert("Od sintetike"));
       w_sintdo.setToolTipText(Fun.Convert("Do sintetike"));
       w_grupaod.setToolTipText(Fun.Convert("Od grupe"));
       w_grupado.setToolTipText(Fun.Convert("Do grupe"));
       w_klasaod.setToolTipText(Fun.Convert("Od klasa"));
       w_klasado.setToolTipText(Fun.Convert("Do klasa"));

       wrjplus.setToolTipText(Fun.Convert("Dodaj RJ"));
   	   wrjminus.setToolTipText(Fun.Convert("Obri{i rj"));
       wkontoplus.setToolTipText(Fun.Convert("Dodaj konto"));
   	   wkontominus.setToolTipText(Fun.Convert("Obri{i konto"));
       wsintplus.setToolTipText(Fun.Convert("Dodaj konto"));
   	   wsintminus.setToolTipText(Fun.Convert("Obri{i konto"));
       wgrupaplus.setToolTipText(Fun.Convert("Dodaj grupu"));
   	   wgrupaminus.setToolTipText(Fun.Convert("Obri{i grupu"));
       wklasaplus.setToolTipText(Fun.Convert("Dodaj klasu"));
   	   wklasaminus.setToolTipText(Fun.Convert("Obri{i klasu"));

       w_datumod.setColumns(6);       
       w_datumdo.setColumns(6);
       w_rjod.setColumns(3);       
       w_rjdo.setColumns(3);    
       w_kontood.setColumns(6);       
       w_kontodo.setColumns(6);
       w_sintod.setColumns(3);       
       w_sintdo.setColumns(3);
       w_grupaod.setColumns(2);       
       w_grupado.setColumns(2);
       w_klasaod.setColumns(1);       
       w_klasado.setColumns(1);

       // The run of spaces gives the label a width before any message is set; the panel is fixed
       // at 490 by 20.
       poruka= new JLabel("                                       ");
  	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
  	   poruka.setForeground(Color.green.darker());
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       JPanel por = new JPanel();
       por.setLayout(new GridLayout());
       por.add(poruka);
       por.setPreferredSize(new Dimension(490,20));


	   JButton wstampa    = new JButton( Fun.Convert("Štampa"));
	   JButton wizlaz    = new JButton( Fun.Convert("Izlaz"));
	   JButton whelp    = new JButton( Fun.Convert("Pomoć"));
	   JButton wclear    = new JButton( Fun.Convert("Obriši"));

	   // Alt key shortcuts for the four bottom buttons.
	   whelp.setMnemonic(KeyEvent.VK_P);
	   wizlaz.setMnemonic(KeyEvent.VK_I);
	   wstampa.setMnemonic(KeyEvent.VK_T);
	   wclear.setMnemonic(KeyEvent.VK_O);


       JPanel textControlsPane = new JPanel();

       // XmFormLayout resolves each "name.edge=other.edge+offset" rule against the names given in
       // textControlsPane.add(name, component). A component is positioned only if it is added
       // under exactly the name its rules use, and a rule may refer only to components that are
       // added.
       String[] constraints =
             {
        	 "l_datumod.top=form.top+20",
        	 "l_datumod.left=form.left+240",
        	 "w_datumod.top=l_datumod.top",
        	 "w_datumod.left=l_datumod.right+20",


        	 "l_datumdo.top=form.top+20",
        	 "l_datumdo.left=w_datumod.right+20",
        	 "w_datumdo.top=l_datumdo.top",
        	 "w_datumdo.left=l_datumdo.right+20",
        	 
        	 "l_kontood.top=l_datumdo.bottom+40",
        	 "l_kontood.left=form.left+20",
        	 "w_kontood.top=l_kontood.top",
        	 "w_kontood.left=l_kontood.right+20",
        	 "Ckontood.top=l_kontood.top",
        	 "Ckontood.left=w_kontood.right+20",
        	 "Ckontood.right=Ckontood.left+230",
        	 "wkontoplus.top=l_kontood.top",
        	 "wkontoplus.left=Ckontood.right+20",
        	 "wkontominus.top=l_kontood.top",
        	 "wkontominus.left=wkontoplus.right+20",

        	 "l_kontodo.top=l_kontood.bottom+10",
        	 "l_kontodo.left=form.left+20",
        	 "w_kontodo.top=l_kontodo.top",
        	 "w_kontodo.left=l_kontodo.right+20",
        	 "Ckontodo.top=l_kontodo.top",
        	 "Ckontodo.left=w_kontodo.right+20",
        	 "Ckontodo.right=Ckontodo.left+230",

          	 "kontopane.top=l_kontood.top",
        	 "kontopane.left=wkontominus.right+20",
       	     "kontopane.right=kontopane.left+230",
        	 "kontopane.bottom=l_kontodo.bottom+25",

        	 "por.bottom=wizlaz.top-4",
        	 "por.hcenter=form.hcenter",

        	 "wizlaz.bottom=form.bottom-8",
        	 "wizlaz.right=form.hcenter",

             "wstampa.bottom=wizlaz.bottom",
             "wstampa.top=wizlaz.top",
             "wstampa.right=wizlaz.left-4",

             "whelp.bottom=wizlaz.bottom",
             "whelp.top=wizlaz.top",
             "whelp.left=wizlaz.right+4",

             "wclear.bottom=wizlaz.bottom",
             "wclear.top=wizlaz.top",
             "wclear.left=whelp.right+4"

           };
       XmFormLayout mfm = new XmFormLayout (constraints);
       textControlsPane.setLayout (mfm);

       textControlsPane.add ("l_datumod",l_datumod );
       textControlsPane.add ("w_datumod",w_datumod );
       textControlsPane.add ("l_datumdo",l_datumdo );
       textControlsPane.add ("w_datumdo",w_datumdo );
       
       textControlsPane.add ("l_kontood",l_kontood );
       textControlsPane.add ("w_kontood",w_kontood );
       textControlsPane.add ("Ckontood",Ckontood );
       textControlsPane.add ("l_kontodo",l_kontodo );
       textControlsPane.add ("w_kontodo",w_kontodo );
       textControlsPane.add ("Ckontodo",Ckontodo );
       textControlsPane.add ("wkontoplus",wkontoplus );
       textControlsPane.add ("wkontominus",wkontominus );
       textControlsPane.add ("kontopane",kontopane );


       textControlsPane.add ("por",por );

       textControlsPane.add ("wstampa",wstampa);
       textControlsPane.add ("wizlaz",wizlaz);
       textControlsPane.add ("whelp", whelp);
       textControlsPane.add ("wclear", wclear);
       
       // Looks up the rj typed in the "od" field. It rejects empty or "0" results and duplicates
       // with a beep, and otherwise inserts the formatted entry just after the current selection.
       wrjplus.addActionListener(new ActionListener() {
   	       public void actionPerformed(ActionEvent e) {

   	    	   String konto=w_rjod.getText();
  	    	   konto=GetNazrj(p_poduzece,konto);
  	    	   // GetNazrj returns "" both when no row matches and when the query or number parse
  	    	   // fails, so all of these cases land in the beep branch.
  	    	   if ( konto.equals("") ||   konto.equals("0") ||  alreadyInList(rjlistModel,konto) ) {
  	    		   Toolkit.getDefaultToolkit().beep();
  	    		   Corgjedod.requestFocusInWindow();
  	    		   return;
  	    	   }
               // With no selection the entry goes to the top; with index 2 selected it goes to
               // index 3. The new entry is then selected, so repeated adds stack downward.
               int index = rjlist.getSelectedIndex();
               if (index == -1) {
                       index = 0;
               } else {
                       index++;
               }
               rjlistModel.insertElementAt(konto, index);
               wrjminus.setEnabled(true);
               Corgjedod.requestFocusInWindow();
               rjlist.setSelectedIndex(index);
               rjlist.ensureIndexIsVisible(index); 
   	       }
         });

   	   // Removes the selected entry and selects its neighbour so that repeated clicks keep
   	   // deleting. Once the list is empty the button is disabled.
   	   wrjminus.addActionListener(new ActionListener() {
    	       public void actionPerformed(ActionEvent e) {
    	    	   int index = rjlist.getSelectedIndex();
    	    	   if (index == -1)
    	    		   return;
    	    	   rjlistModel.remove(index); 
    	    	   int size = rjlistModel.getSize();
    	    	   if (size == 0) { 
    	    		   wrjminus.setEnabled(false);
    	    	   } else {
    	    		   // Removing the last of three entries (index 2) leaves a size of 2, so the
    	    		   // index drops to 1 and the new last entry is selected.
    	    		   if (index == rjlistModel.getSize())
    	    			   index--;
    	    		   rjlist.setSelectedIndex(index);
    	    		   rjlist.ensureIndexIsVisible(index);
    	    	   }
    	       }
         });
  
	   // Same flow as the rj list, but validated through GetNazkonto against account-plan rows
	   // with oznaka 2.
	   wkontoplus.addActionListener(new ActionListener() {
  	       public void actionPerformed(ActionEvent e) {
    	    	   String konto=w_kontood.getText();
    	    	   konto=GetNazkonto(konto);
    	    	   if ( konto.equals("") ||   konto.equals("0") || alreadyInList(kontolistModel,konto) ) {
    	    		   Toolkit.getDefaultToolkit().beep();
    	    		   Ckontood.requestFocusInWindow();
    	    		   return;
    	    	   }
  	    	   int index = kontolist.getSelectedIndex();
  	    	   if (index == -1) {
  	    		   index = 0;
  	    	   } else {
  	    		   index++;
  	    	   }
  	    	   kontolistModel.insertElementAt(konto, index);
  	    	   wkontominus.setEnabled(true);
    	    	   Ckontood.requestFocusInWindow();
  	    	   kontolist.setSelectedIndex(index);
  	    	   kontolist.ensureIndexIsVisible(index); 
  	       }
  	   });

  	   wkontominus.addActionListener(new ActionListener() {
   	       public void actionPerformed(ActionEvent e) {
    	    	   int index = kontolist.getSelectedIndex();
    	    	   if (index == -1)
    	    		   return;
    	    	   kontolistModel.remove(index); 
    	    	   int size = kontolistModel.getSize();
    	    	   if (size == 0) { 
    	    		   wkontominus.setEnabled(false);
    	    	   } else {
    	    		   if (index == kontolistModel.getSize())
    	    			   index--;
    	    		   kontolist.setSelectedIndex(index);
    	    		   kontolist.ensureIndexIsVisible(index);
    	    	   }
    	       }
    	   });
  
 	   // Same flow, validated through GetNazkontos against rows with oznaka 1; the entry starts
 	   // with the three-character sintetika code.
 	   wsintplus.addActionListener(new ActionListener() {
 	       public void actionPerformed(ActionEvent e) {
 	    	   String konto=w_sintod.getText();
   	    	   konto=GetNazkontos(konto);
   	    	   if ( konto.equals("") ||   konto.equals("0") || alreadyInList(sintlistModel,konto) ) {
   	    		   Toolkit.getDefaultToolkit().beep();
   	    		   Csintod.requestFocusInWindow();
   	    		   return;
   	    	   }
 	    	   int index = sintlist.getSelectedIndex();
 	    	   if (index == -1) {
 	    		   index = 0;
 	    	   } else {
 	    		   index++;
 	    	   }
 	    	   sintlistModel.insertElementAt(konto, index);
 	    	   wsintminus.setEnabled(true);
 	    	   Csintod.requestFocusInWindow();
 	    	   sintlist.setSelectedIndex(index);
 	    	   sintlist.ensureIndexIsVisible(index); 
 	       }
 	   });

 	   wsintminus.addActionListener(new ActionListener() {
  	       public void actionPerformed(ActionEvent e) {
   	    	   int index = sintlist.getSelectedIndex();
   	    	   if (index == -1)
   	    		   return;
   	    	   sintlistModel.remove(index); 
   	    	   int size = sintlistModel.getSize();
   	    	   if (size == 0) { 
   	    		   wsintminus.setEnabled(false);
   	    	   } else {
   	    		   if (index == sintlistModel.getSize())
   	    			   index--;
   	    		   sintlist.setSelectedIndex(index);
   	    		   sintlist.ensureIndexIsVisible(index);
   	    	   }
   	       }
   	   });
		
  	   // No database lookup: GetNazgrupe accepts any two non-blank characters. Unlike the rj,
  	   // konto and sint handlers, a rejected value beeps without moving focus.
  	   wgrupaplus.addActionListener(new ActionListener() {
  	       public void actionPerformed(ActionEvent e) {
    	    	   String konto=w_grupaod.getText().trim();
     	    	   konto=GetNazgrupe(konto);
  	    	   if ( konto.equals("") ||   konto.equals("0") ||  alreadyInList(grupalistModel,konto) ) {
  	    		   Toolkit.getDefaultToolkit().beep();
  	    		   return;
  	    	   }
  	    	   int index = grupalist.getSelectedIndex();
  	    	   if (index == -1) {
  	    		   index = 0;
  	    	   } else {
  	    		   index++;
  	    	   }
  	    	   grupalistModel.insertElementAt(konto, index);
  	    	   wgrupaminus.setEnabled(true);
    	    	   w_grupaod.requestFocusInWindow();
  	    	   grupalist.setSelectedIndex(index);
  	    	   grupalist.ensureIndexIsVisible(index); 
  	       }
  	   });

  	   wgrupaminus.addActionListener(new ActionListener() {
     	       public void actionPerformed(ActionEvent e) {
      	    	   int index = grupalist.getSelectedIndex();
      	    	   if (index == -1)
      	    		   return;
      	    	   grupalistModel.remove(index); 
      	    	   int size = grupalistModel.getSize();
      	    	   if (size == 0) { 
      	    		   wgrupaminus.setEnabled(false);
      	    	   } else {
      	    		   if (index == grupalistModel.getSize())
      	    			   index--;
      	    		   grupalist.setSelectedIndex(index);
      	    		   grupalist.ensureIndexIsVisible(index);
      	    	   }
      	       }
      	   });

  	 	   // No lookup. A non-blank value becomes, for example, "3 - KLASA"; blank text stays ""
  	 	   // and is rejected with a beep.
  	 	   wklasaplus.addActionListener(new ActionListener() {
  	 	       public void actionPerformed(ActionEvent e) {
   	    	   String konto=w_klasaod.getText().trim();
   	    	   if (konto.trim().compareTo("") != 0 )
   	       		   konto=konto+" - KLASA"; 
   	    	   if ( konto.equals("") ||   konto.equals("0") ||  alreadyInList(klasalistModel,konto) ) {
   	    		   Toolkit.getDefaultToolkit().beep();
   	    		   return;
   	    	   }
 	    	   int index = klasalist.getSelectedIndex();
 	    	   if (index == -1) {
 	    		   index = 0;
 	    	   } else {
 	    		   index++;
 	    	   }
 	    	   klasalistModel.insertElementAt(konto, index);
 	    	   wklasaminus.setEnabled(true);
   	    	   w_klasaod.requestFocusInWindow();
 	    	   klasalist.setSelectedIndex(index);
 	    	   klasalist.ensureIndexIsVisible(index); 
 	       }
 	   });

 	 	   wklasaminus.addActionListener(new ActionListener() {
 	 	       public void actionPerformed(ActionEvent e) {
  	    	   int index = klasalist.getSelectedIndex();
  	    	   if (index == -1)
  	    		   return;
  	    	   klasalistModel.remove(index); 
  	    	   int size = klasalistModel.getSize();
  	    	   if (size == 0) { 
  	    		   wklasaminus.setEnabled(false);
  	    	   } else {
  	    		   if (index == klasalistModel.getSize())
  	    			   index--;
  	    		   klasalist.setSelectedIndex(index);
  	    		   klasalist.ensureIndexIsVisible(index);
  	    	   }
  	       }
  	   });


       // Builds the parameter array in a fixed slot order and, unless w_tip is "1", constructs
       // Gk07p02_301 with it.
       wstampa.addActionListener(
               new ActionListener() {
                       public void actionPerformed(ActionEvent e) {
                		   // Thirty slots all start as "", so the += style concatenations in the
                		   // *_where methods effectively set each filter slot the first time.
                		   String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
                		   par[0]=Gk07p02_300.this.p_poduzece;
                		   par[1]=Gk07p02_300.this.p_nivo;
                		   par[2]=Gk07p02_300.this.p_skladiste;
                		   par[3]=Gk07p02_300.this.p_trgovina;
                		   par[4]=Gk07p02_300.this.p_godina;
                		   par[5]=Gk07p02_300.this.p_status;
                		   par[6]=Gk07p02_300.this.p_operater;
                		   try {
                			   
                			   if( Gk07p02_300.this.button0.isSelected() )	par[7]="1";
                			   else par[7]="0";
                			   if( Gk07p02_300.this.button1.isSelected() )	par[8]="1";
                			   else par[8]="0";
                			   if( Gk07p02_300.this.button2.isSelected() )	par[9]="1";
                			   else par[9]="0";
                			   if( Gk07p02_300.this.button3.isSelected() )	par[10]="1";
                			   else par[10]="0";
                			   if( Gk07p02_300.this.button4.isSelected() )	par[11]="1";
                			   else par[11]="0";
                  		  
                			   // Sends the displayed text of the date fields, in the dateFormat
                			   // pattern, not their Date values.
                			   par[12]=Gk07p02_300.this.w_datumod.getText();
                			   par[13]=Gk07p02_300.this.w_datumdo.getText();
                			    
                			   // Slot map: rj_where writes par[14], the konto range par[15],
                			   // sint_where par[16], the konto list and grupa_where par[17],
                			   // klasa_where par[18]. A NumberFormatException from grupa_where or
                			   // klasa_where lands in the generic catch below and no report is
                			   // built.
                			   Gk07p02_300.this.rj_where(par);
                			   Gk07p02_300.this.konto_where(par);
                			   Gk07p02_300.this.sint_where(par);
                			   Gk07p02_300.this.grupa_where(par);
                			   Gk07p02_300.this.klasa_where(par);
                			   
                			   if (w_tip.compareTo("1") != 0) {
                				   Gk07p02_301 myprg= new Gk07p02_301(par);
                   				   try {
                   					   myprg.wait(100);
                   				   } catch (Exception e1) {
                   				   }
                			   }			   

                			   // Clears the status line; this line is reached only if nothing
                			   // above threw.
                			   Gk07p02_300.this.poruka.setText(Fun.Convert(" "));
                   			} catch (BMException ep) {
                   				// BMException messages are shown to the user in a dialog; every
                   				// other exception is only printed.
                   				Fun.ErrDialog(Gk07p02_300.this.frame,ep.getMessage());
                   			} catch (Exception ex) {
                   				ex.printStackTrace();
                   			}
                	    }
              });

       // Hides the frame, closes the shared connection and disposes the frame. Closing is repeated
       // here because hiding and disposing alone would leave the connection open.
       wizlaz.addActionListener(
                       new ActionListener() {
                               public void actionPerformed(ActionEvent e) {
                           	    	Gk07p02_300.this.setVisible(false);
                           	    	try {
                           	    		con.close();
                           	    	} catch (Exception sqle) {
                           	    		sqle.printStackTrace();
                           	    		System.out.println(sqle.getMessage());
                           	    	}
                           	    	Gk07p02_300.this.dispose();
                               }
                       });

       // Passes a one-element array holding the help PDF path to Fun.run; failures are only
       // printed.
       whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		String[] ppp = {""};
     			ppp[0] = helpDirectory +"/"+w_prghelp + ".pdf";
                  		try {
         				Fun.run(ppp);
         			} catch (Exception e) {
         				e.printStackTrace();
         			}
        	}
        });  

       // Delegates to clear_all, which resets fields, dates and all five lists.
       wclear.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
       		   Gk07p02_300.this.clear_all();
        	}
        });  





	   // The form panel becomes the whole content pane; the frame is sized to 800 by 300, centred
	   // and shown.
	   setContentPane(textControlsPane);

	   this.setSize(800,300);
	   Fun.center(this);
	   this.setVisible(true);

	}

     /**
      * Duplicate detection compares the full display string with equals, so an entry counts as
      * present only if both code and name text match exactly.
      */
     protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	 }


     /**
      * Resets every field to the constructor's defaults except the dates. Here both dates derive
      * from today's year rather than from p_godina: the to-date is today and the from-date is 1
      * January of today's year.
      */
     public void clear_all() {

     	  w_datumdo.setValue(new Date()); 
          w_rjod.setValue( new Integer(1));
          w_rjdo.setValue( new Integer(9999));
          w_kontood.setValue( new String(""));
          w_kontodo.setValue( new String(""));
          w_sintod.setValue( new String(""));
          w_sintdo.setValue( new String(""));
          w_grupaod.setValue( new String(""));
          w_grupado.setValue( new String(""));
          w_klasaod.setValue( new String(""));
          w_klasado.setValue( new String(""));

    	  w_datumdo.setValue( new Date());
    	  GregorianCalendar dod = new GregorianCalendar(); 
    	  // The from-date is derived from the to-date just set, so it takes that value's year and
    	  // time of day.
    	  dod.setTime((Date) w_datumdo.getValue());
    	  dod.set(Calendar.DAY_OF_MONTH, 1 );  
    	  dod.set(Calendar.MONTH, 0 );  
      	  Date odset = new Date();
      	  odset.setTime(dod.getTimeInMillis() );
    	  w_datumod.setValue( odset);

     	  // Each list loop starts from the selected entry and repeats the "-" logic until the
     	  // model is empty. If nothing is selected, the loop never runs and that list keeps its
     	  // entries.
     	  int index = rjlist.getSelectedIndex();
     	  while (index > -1) {
      	    	   rjlistModel.remove(index); 
      	    	   int size = rjlistModel.getSize();
      	    	   if (size == 0) { 
      	    		   wrjminus.setEnabled(false);
      	    		   index=-1;
      	    	   } else {
      	    		   if (index == rjlistModel.getSize())
      	    			   index--;
      	    		   rjlist.setSelectedIndex(index);
      	    		   rjlist.ensureIndexIsVisible(index);
      	    		   index= rjlist.getSelectedIndex();
      	    	   }
     	 }
     	 index = kontolist.getSelectedIndex();
      	 while (index > -1) {
      	    	   kontolistModel.remove(index); 
      	    	   int size = kontolistModel.getSize();
      	    	   if (size == 0) { 
      	    		   wkontominus.setEnabled(false);
      	    		   index=-1;
      	    	   } else {
      	    		   if (index == kontolistModel.getSize())
      	    			   index--;
      	    		   kontolist.setSelectedIndex(index);
      	    		   kontolist.ensureIndexIsVisible(index);
      	    		   index= kontolist.getSelectedIndex();
      	    	   }
      	 }
     	 index = sintlist.getSelectedIndex();
     	 while (index > -1) {
     	    	   sintlistModel.remove(index); 
     	    	   int size = sintlistModel.getSize();
     	    	   if (size == 0) { 
     	    		   wsintminus.setEnabled(false);
     	    		   index=-1;
     	    	   } else {
     	    		   if (index == sintlistModel.getSize())
     	    			   index--;
     	    		   sintlist.setSelectedIndex(index);
     	    		   sintlist.ensureIndexIsVisible(index);
     	    		   index= sintlist.getSelectedIndex();
     	    	   }
     	 }
     	 index = grupalist.getSelectedIndex();
     	 while (index > -1) {
     	    	   grupalistModel.remove(index); 
     	    	   int size = grupalistModel.getSize();
     	    	   if (size == 0) { 
     	    		   wgrupaminus.setEnabled(false);
     	    		   index=-1;
     	    	   } else {
     	    		   if (index == grupalistModel.getSize())
     	    			   index--;
     	    		   grupalist.setSelectedIndex(index);
     	    		   grupalist.ensureIndexIsVisible(index);
     	    		   index= grupalist.getSelectedIndex();
     	    	   }
     	 }
     	 index = klasalist.getSelectedIndex();
     	 while (index > -1) {
     	    	   klasalistModel.remove(index); 
     	    	   int size = klasalistModel.getSize();
     	    	   if (size == 0) { 
     	    		   wklasaminus.setEnabled(false);
     	    		   index=-1;
     	    	   } else {
     	    		   if (index == klasalistModel.getSize())
     	    			   index--;
     	    		   klasalist.setSelectedIndex(index);
     	    		   klasalist.ensureIndexIsVisible(index);
     	    		   index= klasalist.getSelectedIndex();
     	    	   }
     	 }

      }

 
     /**
      * Chooses one of three filter forms in priority order: an IN list from rjlistModel, a from/to
      * range when both bounds parse to positive ints, or equality on the "od" value. It appends at
      * most one fragment to par[14].
      */
     public void rj_where(String[] par) {

       String krjs ="";
    	 for (int i = 0; i < rjlistModel.getSize(); i++) {
   			if (i > 0)
   				krjs=krjs + ", ";
   			// Takes the first four characters of each entry; entries starting "1234" and "5678"
   			// give " and t1.rj in (1234, 5678 ) ". An entry shorter than four characters would
   			// throw here.
   			krjs = krjs + rjlistModel.get(i).toString().substring(0,4);
      	 }
       // A non-empty list always wins and skips the range fields entirely.
       if (krjs.trim().compareTo("") != 0 ) {
    	   par[14] = par[14] + " and t1.rj in ("+krjs+" ) " ;
    	   return;
       }
       
  		try {
  			int rjod = Integer.parseInt(w_rjod.getText().trim());
  			int rjdo = Integer.parseInt(w_rjdo.getText().trim());
  			if (rjod > 0 && rjdo > 0 ) {
  				// Bounds are put in order, so rjod 30 and rjdo 10 give " and t1.rj >= 10 and t1.rj
  				// <= 30 ". Equal bounds take the else branch and produce the same pair.
  				if ( rjod < rjdo ) 
  					par[14] = par[14] + " and t1.rj >= "+ rjod+" and t1.rj <= "+rjdo+" " ;
  				else
  					par[14] = par[14] + " and t1.rj >= "+ rjdo+" and t1.rj <= "+rjod+" " ;
  				return;
  			}
  		} catch (Exception e) {}


  		// Reached when either bound fails to parse or is not positive. For example, rjod "15" with
  		// rjdo "" gives " and t1.rj = 15 ". A non-numeric rjod makes Long.parseLong throw, which
  		// is swallowed, and nothing is appended.
  		try {
  			String rjod = w_rjod.getText().trim();
  			if (! (rjod.equals("") || rjod.equals("0"))) {
  				par[14] = par[14] + " and t1.rj = "+ Long.parseLong(rjod)+"  " ;
  				return;
  			}
  		} catch (Exception e) {}

    	return;
    }
    /**
     * Filters on the first five characters of t1.konto. The list case appends to par[17], while
     * the range and single-value cases append to par[15].
     */
    public void konto_where(String[] par) {

      String kkontos ="";
    	 for (int i = 0; i < kontolistModel.getSize(); i++) {
  			if (i > 0)
  				kkontos=kkontos + "', '";
  			// Each entry is trimmed, cut to five characters and quote-doubled, then joined with
  			// "', '". Entries "12000 - A" and "22000 - B" yield "in ('12000', '22000' )" once the
  			// outer quotes are added.
  			kkontos = kkontos + sqlText(kontolistModel.get(i).toString().trim().substring(0,5));
     	 }
      if (kkontos.trim().compareTo("") != 0 ) {
   	   par[17] = par[17] + " and substring(t1.konto from 1 for 5) in ('"+kkontos+"' ) " ;
   	   return;
      }
    	
		try {
			String kontood =  w_kontood.getText().trim();
			String kontodo =  w_kontodo.getText().trim();
			// Both bounds must parse as longs. If either is blank or non-numeric, the range branch
			// is skipped and only the single-value branch below can apply.
			long w_od      =  Long.parseLong(w_kontood.getText().trim());
			long w_do      =  Long.parseLong(w_kontodo.getText().trim());
			if (! (kontood.equals("") || kontood.equals("0")) && !(kontodo.equals("") || kontodo.equals("0") ) ) {
				// The order is decided numerically, but the SQL compares strings: kontood "22000"
				// and kontodo "12000" become ">= '12000' and <= '22000'".
				if ( w_od < w_do ) {
					par[15] = par[15] + " and substring(t1.konto from 1 for 5) >= '"+ kontood+"' and substring(t1.konto from 1 for 5) <= '"+kontodo+"' " ;
				} else {
					par[15] = par[15] + " and substring(t1.konto from 1 for 5) >= '"+ kontodo+"' and substring(t1.konto from 1 for 5) <= '"+kontood+"' " ;
				}
				return;
			}
		} catch (Exception e1) {
		} 
		
		// With only kontood filled, for example "12000", this gives " and substring(t1.konto from
		// 1 for 5) = '12000'  ".
		try {
			String kontood =  w_kontood.getText().trim();
			if (! (kontood.equals("") || kontood.equals("0")))  {
				par[15] = par[15] + " and substring(t1.konto from 1 for 5) = '"+ sqlText(kontood)+"'  " ;
				return;
			}
		} catch (Exception e) {}
	return;
	}

    /**
     * Works like konto_where on three-character prefixes, all in par[16]. List values are joined
     * without quotes, so entries "120 - X" and "221 - Y" give "in (120, 221 )", while the range
     * and single-value cases quote their values.
     */
    public void sint_where(String[] par) {

        String ksints ="";
      	 for (int i = 0; i < sintlistModel.getSize(); i++) {
    			if (i > 0)
    				ksints=ksints + ", ";
    			ksints = ksints + sintlistModel.get(i).toString().substring(0,3);
       	 }
        if (ksints.trim().compareTo("") != 0 ) {
     	   par[16] = par[16] + " and substring(t1.konto from 1 for 3) in ("+ksints+" ) " ;
     	   return;
        }

  		try {
			String sintod =  w_sintod.getText().trim();
			String sintdo =  w_sintdo.getText().trim();
			// As in konto_where, a blank or non-numeric bound skips the range branch and leaves
			// the single-value branch.
			long w_od      =  Long.parseLong(w_sintod.getText().trim());
			long w_do      =  Long.parseLong(w_sintdo.getText().trim());
			if (! (sintod.equals("") || sintod.equals("0")) && !(sintdo.equals("") || sintdo.equals("0") ) ) {
				if ( w_od < w_do ) {
					par[16] = par[16] + " and substring(t1.konto from 1 for 3) >= '"+ sintod+"' and substring(t1.konto from 1 for 3) <= '"+sintdo+"' " ;
				} else {
					par[16] = par[16] + " and substring(t1.konto from 1 for 3) >= '"+ sintdo+"' and substring(t1.konto from 1 for 3) <= '"+sintod+"' " ;
				}
				return;
			}
		} catch (Exception e1) {
		} 
		
		try {
			String sintod =  w_sintod.getText().trim();
			if (! (sintod.equals("") || sintod.equals("0")))  {
				par[16] = par[16] + " and substring(t1.konto from 1 for 3) = '"+ sqlText(sintod)+"'  " ;
				return;
			}
		} catch (Exception e) {}
  
      return;
      }

      /**
       * Same three-way choice on two-character prefixes, written to par[17], the slot konto_where
       * also uses for its list case.
       */
      public void grupa_where(String[] par) {

          String kgrupas ="";
        	 for (int i = 0; i < grupalistModel.getSize(); i++) {
      			if (i > 0)
      				kgrupas=kgrupas + ", ";
      			// Each entry's first two characters are trimmed and parsed, so "05 - GRUPA"
      			// contributes 5. An entry with non-digit characters throws NumberFormatException
      			// out of this method.
      			kgrupas = kgrupas + Long.parseLong(grupalistModel.get(i).toString().substring(0,2).trim());
         	 }
          if (kgrupas.trim().compareTo("") != 0 ) {
       	   par[17] = par[17] + " and substring(t1.konto from 1 for 2) in ("+kgrupas+" ) " ;
       	   return;
          }
      	  
    		try {
    			String grupaod =  w_grupaod.getText().trim();
    			String grupado =  w_grupado.getText().trim();
    			long w_od      =  Long.parseLong(w_grupaod.getText().trim());
    			long w_do      =  Long.parseLong(w_grupado.getText().trim());
    			if (! (grupaod.equals("") || grupaod.equals("0")) && !(grupado.equals("") || grupado.equals("0") ) ) {
    				if ( w_od < w_do ) {
    					par[17] = par[17] + " and substring(t1.konto from 1 for 2) >= '"+ grupaod+"' and substring(t1.konto from 1 for 2) <= '"+grupado+"' " ;
    				} else {
    					par[17] = par[17] + " and substring(t1.konto from 1 for 2) >= '"+ grupado+"' and substring(t1.konto from 1 for 2) <= '"+grupaod+"' " ;
    				}
    				return;
    			}
    		} catch (Exception e1) {
    		} 
    			
    			try {
    				String grupaod =  w_grupaod.getText().trim();
    				if (! (grupaod.equals("") || grupaod.equals("0")))  {
    					par[17] = par[17] + " and substring(t1.konto from 1 for 2) = '"+ sqlText(grupaod)+"'  " ;
    					return;
    				}
    			} catch (Exception e) {}
        
        return;
        }

      /**
       * Same three-way choice on the first character of t1.konto, written to par[18].
       */
      public void klasa_where(String[] par) {

          String kklasas ="";
        	 for (int i = 0; i < klasalistModel.getSize(); i++) {
      			if (i > 0)
      				kklasas=kklasas + ", ";
      			// "3 - KLASA" contributes 3. A non-digit class typed through the "+" button throws
      			// NumberFormatException here.
      			kklasas = kklasas + Long.parseLong(klasalistModel.get(i).toString().substring(0,1).trim());
         	 }
          if (kklasas.trim().compareTo("") != 0 ) {
       	   par[18] = par[18] + " and substring(t1.konto from 1 for 1) in ("+kklasas+" ) " ;
       	   return;
          }
      	  
  		try {
			String klasaod =  w_klasaod.getText().trim();
			String klasado =  w_klasado.getText().trim();
			long w_od      =  Long.parseLong(w_klasaod.getText().trim());
			long w_do      =  Long.parseLong(w_klasado.getText().trim());
			if (! (klasaod.equals("") || klasaod.equals("0")) && !(klasado.equals("") || klasado.equals("0") ) ) {
				if ( w_od < w_do ) {
					par[18] = par[18] + " and substring(t1.konto from 1 for 1) >= '"+ klasaod+"' and substring(t1.konto from 1 for 1) <= '"+klasado+"' " ;
				} else {
					par[18] = par[18] + " and substring(t1.konto from 1 for 1) >= '"+ klasado+"' and substring(t1.konto from 1 for 1) <= '"+klasaod+"' " ;
				}
				return;
			}
		} catch (Exception e1) {
		} 
			
			try {
				String klasaod =  w_klasaod.getText().trim();
				if (! (klasaod.equals("") || klasaod.equals("0")))  {
					par[18] = par[18] + " and substring(t1.konto from 1 for 1) = '"+ sqlText(klasaod)+"'  " ;
					return;
				}
			} catch (Exception e) {}
        
        return;
        }

      /**
       * Doubles single quotes so that a value stays inside its SQL string literal: O'B becomes
       * O''B.
       */
      private static String sqlText(String s) {
          return s.replace("'", "''");
      }

    	/**
    	 * Looks up an org unit at nivoorg 50 for the company and returns RFormat of its code, " -
    	 * " and its trimmed name. It returns "" when there is no row or on any exception.
    	 */
    	public String GetNazrj(String poduzece, String oj) {
 			String res ="";
 			try {

 				// The company value is concatenated into the SQL, while the unit code is bound as
 				// a parameter.
 				String sql =
 					"select siforgj, " +
 					"       nazorgj " +
 					"  from torgjed " +
 					" where        poduzece = "+ poduzece+
 					"   and nivoorg  = 50"+
 					"   and siforgj  = ?"; 
 				PreparedStatement stmt_read = con.prepareStatement(sql);
 				// The typed text must parse as a long; otherwise the exception is printed and ""
 				// is returned, which the "+" handler treats as invalid.
 				stmt_read.setLong(1, Long.parseLong(oj.trim()));
 				ResultSet rs = stmt_read.executeQuery();

 				if (rs.next())  {
 					long sifra = Fun.myGetLong(rs,"siforgj");
 					String naz1 = Fun.myGetString(rs,"nazorgj").trim() ;
 					res = RFormat.RFormat(sifra, 0,4) + " - " + naz1;
 				} 
 				rs.close();
 				stmt_read.close();

 			}catch (Exception sqle) {
 				sqle.printStackTrace();
 				System.out.println(sqle.getMessage());
 			}    		
 			return res;
 		}

     	/**
     	 * Finds an analytic account (oznaka 2) for the company and year and returns "konto -
     	 * nazkon", using the konto as stored in the table.
     	 */
     	String GetNazkonto(String konto) {
			String res ="";
			String w_sufiks="";
			// With the 5-character mask, input "12000" is looked up as "1200000"; with w_konto8
			// nonzero the 8-character input is used as is.
			if (w_konto8 == 0)
				w_sufiks = "00"; 
			try {

				String sql =
					"select * " +
					"  from tkontpl " +
					" where       poduzece = "+ p_poduzece+
					" and  godina   = "+ p_godina +
					" and  konto    = ? "+ 
					" and  oznaka   =  2 " ;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, konto+w_sufiks);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next())  {
					String sifra = Fun.myGetString(rs,"konto").trim();
					String naz1 = Fun.myGetString(rs,"nazkon").trim() ;
					res = sifra.trim() + " - " + naz1;
				} 
				rs.close();
				stmt_read.close();

			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}    		
			return res;
		}
     	
   	 /**
   	  * Finds a synthetic account (oznaka 1) by padding the three typed characters with "00000", so
   	  * "120" is looked up as "12000000". The result keeps only the first three characters of the
   	  * stored konto.
   	  */
   	 public String GetNazkontos(String konto) {
			String res ="";
			String w_sufiks="00000"; 
			try {

				String sql =
					"select * " +
					"  from tkontpl " +
					" where       poduzece = "+ p_poduzece+
					" and  godina   = "+ p_godina +
					" and  konto    = ? "+ 
					" and  oznaka   =  1 " ;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, konto+w_sufiks);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next())  {
					// Cutting to three characters makes the entry start with the code that
					// sint_where later reads back with substring(0,3).
					String sifra = Fun.myGetString(rs,"konto").trim().substring(0,3) ;
					String naz1 = Fun.myGetString(rs,"nazkon").trim() ;
					res = sifra + " - " + naz1;
				} 
				rs.close();
				stmt_read.close();

			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}   		
			return res;
		}
   	 
   	 /**
   	  * Accepts any input whose trimmed length is at least 2 and tags it, so "05" becomes "05 -
   	  * GRUPA". Shorter input returns "", which the caller rejects.
   	  */
   	 public String GetNazgrupe(String konto) {
 			String res ="";
 			if (konto.trim().length() < 2)
 				return res;
 			res = konto + " - GRUPA";   // grupe su po 2 znaka
 			return res;
 		}



	
	/**
	 * Required by the ActionListener interface. Every button in this class has its own anonymous
	 * listener, so this body is empty.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Reads the first tchk row for this company and program 'Gk01p01', ordered by the first three
	 * columns, and takes its fifth column as w_konto8. It must run before the masks are built.
	 */
	private boolean read_chk() {

		try {

			String sql =
				"select * " +
				"  from tchk " +
				" where  poduzece     = "+ p_poduzece+
				" and program  = 'Gk01p01' " +
				" order by 1,2,3 " ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next())  {
				// A missing row leaves w_konto8 at 0. A non-numeric fifth column throws, the
				// exception is printed, and w_konto8 also stays 0.
				w_konto8 = Integer.parseInt(rs.getString(5));

			}
			rs.close();
			stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Returns true in every case, including after a caught exception, so the result carries no
		// status.
		return true;

	}

    /**
     * The constructor already makes the frame visible; the call here only repeats it.
     */
    public static void main(String[] args) throws ParseException {
        Gk07p02_300 m = new Gk07p02_300(args); 
        m.setVisible(true);
    }
 
}
