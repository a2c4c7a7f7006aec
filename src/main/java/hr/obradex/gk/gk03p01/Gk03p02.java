/*
 * A Swing form that collects the parameters for an account card report and hands them to
 * Gk03p02_1.main as a 22-element string array. The constructor loads settings through IniXml and
 * opens one JDBC connection. It reads the account length setting, builds and lays out the
 * controls, and wires every button. The connection is shared by the lookups that turn typed
 * account and unit codes into "code - name" list entries. The export button only picks a file
 * name, sets bcsv and outFile, and then clicks the print button. The print handler copies that
 * file name into the parameters and clears the flag again.
 */
package hr.obradex.gk.gk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * All state lives in instance fields that the constructor fills. The anonymous listeners read
 * those fields when they run, not when they are registered.
 */
public class Gk03p02 extends MyJFrame {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Gk03p02";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";		// Prvo citaj XML
	String dbUrl = "";			// Prvo citaj XML
	String dbUser = "";			// Prvo citaj XML
	String dbPassword = "";		// Prvo citaj XML
	/**
	 * The same pattern drives both date fields and the formatting of par[7] and par[8], so the
	 * dates passed on use exactly what the fields display.
	 */
	String dateFormat = ""; 	// Prvo citaj XML

	/**
	 * The one connection used by GetNazRJ, NapuniInterval, GetNazkon and read_chk. It is closed in
	 * windowClosing. If opening it failed it stays null, and each lookup's catch then only prints
	 * the exception.
	 */
	Connection con;
	/**
	 * Lets the anonymous listeners pass this window as the file dialog owner and to
	 * Gk03p02_1.main.
	 */
	Gk03p02 frame;
	
    /**
     * p_poduzece through p_operater are args[0] to args[6] in that order. They are copied
     * unchanged into par[0] to par[6].
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    /**
     * Only 0 selects six-character codes in the mask, NapuniInterval and GetNazkon. The print
     * handler, however, treats only 1 as eight-character and anything else as six.
     */
    int w_konto8 = 0;

    JLabel poruka;
    JComboBox sortCombo;
    Tkontpl_Combo Ckontpl;
    Tkontpl_Combo Ckontpldo;
    Torgjed_Combo Corgjed;
    Torgjed_Combo Corgjeddo;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
    JCheckBox b_novastr;
    JCheckBox b_donos;
    JCheckBox b_opis;
    JCheckBox b_sumrj;
    JCheckBox b_nazpart;
	JFormattedTextField w_kontpl;
	JFormattedTextField w_kontpldo;
	JFormattedTextField w_orgjed;
	JFormattedTextField w_orgjeddo;

	/**
	 * Each list holds display strings of the form "code - name". The print handler recovers the
	 * codes by taking leading characters of each entry.
	 */
	DefaultListModel klistModel;
	DefaultListModel olistModel;
	JList klist;
	JList olist;
	JScrollPane kpane;   
	JScrollPane opane;   
    JButton wkplus; 
    JButton wkminus;
    JButton woplus; 
    JButton wominus;
    /**
     * Set by the export handler just before it clicks print. The print handler copies outFile into
     * par[21] only while this is true and then resets it, so a plain print always passes an empty
     * file name.
     */
    boolean bcsv = false; 
    String outFile = "";

   	/**
   	 * args must hold at least seven entries, or the array reads below throw before the window
   	 * exists.
   	 */
   	public Gk03p02(String[] args) {
   		// Naslov
        super.setTitle("KK za poduzece u ST");
        frame = this;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
		try {
			// A failure here is only printed. Every later get then falls back to its default,
			// "N/A" or the date pattern.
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
	
   		// Databases
   		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the settings so DriverManager can
			// find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}   		
   		
        // Closes the shared connection when the user closes the window.
        addWindowListener(
   				new WindowAdapter() {
   					public void windowClosing(WindowEvent e) {
   						try {
   							con.close();
   						}
   						catch(Exception sqle) {
   							sqle.printStackTrace();
   							System.out.println(sqle.getMessage());
   						}
   					}
   				}
        ); 
        
        // Duljina konta (1 = 8 znakova, inace 6)
        w_konto8 = read_chk();

        // Formati
        DecimalFormat orgjed = new DecimalFormat("###0");
        // A '*' in a mask accepts any character. The eight-character mask is replaced by a
        // six-character one when w_konto8 is 0.
        MaskFormatter kontpl = null;
        MaskFormatter kontpldo = null;
	    try {
	    	kontpl = new MaskFormatter("********"); 
	    	if (w_konto8==0) {
	    		kontpl = new MaskFormatter("******"); 
		    	
	    	}
	    	// Builds a second formatter from the same mask so each of the two account fields gets
	    	// its own formatter instance.
	    	kontpldo = new MaskFormatter(kontpl.getMask());
	    } catch (ParseException e2) {
			e2.printStackTrace();
		}
        	    
        // Stvaranje varijabli
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_novastr = new JCheckBox();
        b_donos = new JCheckBox();
        b_opis = new JCheckBox();
        b_sumrj = new JCheckBox();
        b_nazpart = new JCheckBox();
        w_orgjed = new JFormattedTextField(orgjed);
        w_orgjeddo = new JFormattedTextField(orgjed);
        w_kontpl = new JFormattedTextField(kontpl);
        w_kontpldo = new JFormattedTextField(kontpldo);
        // The print handler compares the selected text against these same converted strings to
        // choose the ORDER BY columns. A label changed here must be changed there too, or that
        // choice falls back to the default order.
        sortCombo = new JComboBox<Object>();
        	sortCombo.addItem(Fun.Convert("Datum knji`enja, Simbol"));
        	sortCombo.addItem(Fun.Convert("Simbol, Datum knji`enja"));
         	sortCombo.addItem(Fun.Convert("Opis"));
         	sortCombo.addItem(Fun.Convert("Datum knji\u017eenja, Opis"));
        Ckontpl = new Tkontpl_Combo(w_kontpl, p_poduzece, p_godina, "2");
        Ckontpldo = new Tkontpl_Combo(w_kontpldo, p_poduzece, p_godina, "2"); 
        // The 50 here matches the nivoorg = 50 filter in GetNazRJ.
        Corgjed = new Torgjed_Combo(w_orgjed, 15, p_poduzece, 50);
        Corgjeddo = new Torgjed_Combo(w_orgjeddo, 15, p_poduzece, 50);

       
        // Defaulti
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// p_godina must be numeric; otherwise parseInt throws out of the constructor. For the
		// current year the end date is today. For any other year it is 31 December of that year
		// (MONTH 11), keeping the current time of day.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		}
		else {
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start date is always 1 January of p_godina, whatever the end date is.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
        b_novastr.setSelected(false);
        b_donos.setSelected(false);
        b_opis.setSelected(true);
        b_sumrj.setSelected(false);
        b_nazpart.setSelected(false);
        // An empty code and a zero unit mean no bound; the print handler leaves par[12] to par[15]
        // empty for "" or "0".
        w_kontpl.setValue(new String());
        w_kontpldo.setValue(new String());
        w_orgjed.setValue(new Integer(0));
        w_orgjeddo.setValue(new Integer(0));
        wkplus = new JButton("+"); 
        wkminus = new JButton("-"); 
        woplus = new JButton("+"); 
        wominus = new JButton("-"); 
        klistModel = new DefaultListModel<Object>();
        olistModel = new DefaultListModel<Object>();
        klist = new JList<Object>(klistModel);
        olist = new JList<Object>(olistModel);
        kpane = new JScrollPane(klist); 
        opane = new JScrollPane(olist);
	
        // Labele
        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma")); 
        JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma")); 
        JLabel l_sort = new JLabel(Fun.Convert("Sort")); 
        JLabel l_kontpl = new JLabel(Fun.Convert("Od Konta")); 
        JLabel l_kontpldo = new JLabel(Fun.Convert("Do Konta"));
        JLabel l_orgjed = new JLabel(Fun.Convert("Od RJ")); 
        JLabel l_orgjeddo = new JLabel(Fun.Convert("Do RJ"));
        JLabel l_novastr = new JLabel(Fun.Convert("Konto na novu stranu")); 
        JLabel l_donos = new JLabel(Fun.Convert("Sa donosom")); 
        JLabel l_opis = new JLabel(Fun.Convert("Sa opisom")); 
        JLabel l_sumrj = new JLabel(Fun.Convert("Podsuma po RJ")); 
        JLabel l_nazpart = new JLabel(Fun.Convert("Naziv u opisu")); 
	
        // Labela uz kontrolu
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
	    l_sort.setLabelFor(sortCombo);
        l_kontpl.setLabelFor(w_kontpl);
        l_kontpldo.setLabelFor(w_kontpldo);
        l_orgjed.setLabelFor(w_orgjed);
        l_orgjeddo.setLabelFor(w_orgjeddo);
        l_novastr.setLabelFor(b_novastr);
        l_donos.setLabelFor(b_donos);
        l_opis.setLabelFor(b_opis);
        l_sumrj.setLabelFor(b_sumrj);
        l_nazpart.setLabelFor(b_nazpart);
		
        // Tool tip Infos
        w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
        sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
        b_novastr.setToolTipText(Fun.Convert(""));
        w_kontpl.setToolTipText(Fun.Convert("Od {ifre konta"));
        w_kontpldo.setToolTipText(Fun.Convert("Do {ifre konta"));
        w_orgjed.setToolTipText(Fun.Convert("Od {ifre radne jedinice"));
        w_orgjeddo.setToolTipText(Fun.Convert("Do {ifre radne jedinice"));
        wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
        wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
        woplus.setToolTipText(Fun.Convert("Dodaj radnu jedinicu"));
        wominus.setToolTipText(Fun.Convert("Obri{i radnu jedinicu"));
        b_nazpart.setToolTipText(Fun.Convert("Da li da ispisuje naziv partnera u opisu"));
        
        // Ostalo
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_kontpl.setColumns(6);
        w_kontpldo.setColumns(6);
        w_orgjed.setColumns(4);
        w_orgjeddo.setColumns(4);
        // Status line for messages. The export handler writes into it, and the print handler
        // blanks it after the report call returns.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
            por.setLayout( new GridLayout() );
            por.add( poruka ); 
            por.setPreferredSize( new Dimension(490,20));
 
        // Button
        JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
        JButton wexport = new JButton(Fun.Convert("Export u CSV"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        
        //Mnemonics
        whelp.setMnemonic(KeyEvent.VK_P);
        wexport.setMnemonic(KeyEvent.VK_E);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
	
		// Panel form Layout
        JPanel textControlsPane = new JPanel();
        // Each constraint places an edge or centre of a component relative to another component or
        // to the form. It refers to components by the names passed to add() below, so a component
        // renamed in one place must be renamed in both.
        String constraints[] = {"l_datumod.top=form.top+20",
        						"l_datumod.left=form.left+20",
        						"w_datumod.vcenter=l_datumod.vcenter",
        						"w_datumod.left=l_datumod.right+8",
        						"l_datumdo.vcenter=l_datumod.vcenter",
        						"l_datumdo.left=form.hcenter+20",
        						"w_datumdo.vcenter=l_datumdo.vcenter",
        						"w_datumdo.left=l_datumdo.right+8",

        						"l_sort.top=l_datumod.bottom+12",
        						"l_sort.left=l_datumod.left",
        						"sortCombo.vcenter=l_sort.vcenter",
        						"sortCombo.left=w_datumod.left",

        						"l_nazpart.vcenter=l_sort.vcenter",
        						"l_nazpart.left=l_opis.left",
        						"b_nazpart.vcenter=l_nazpart.vcenter",
        						"b_nazpart.right=Ckontpl.right",
        						
        						"l_novastr.top=l_sort.bottom+12",
								"l_novastr.left=l_sort.left",
                				"b_novastr.vcenter=l_novastr.vcenter",
								"b_novastr.left=Ckontpl.left",

        						"l_donos.top=l_novastr.bottom+12",
								"l_donos.left=l_sort.left",
                				"b_donos.vcenter=l_donos.vcenter",
								"b_donos.left=Ckontpl.left",
								
								"l_opis.vcenter=l_novastr.vcenter",
        						"l_opis.left=l_datumdo.left",
								"b_opis.vcenter=l_opis.vcenter",
								"b_opis.right=Ckontpl.right",

								"l_sumrj.top=l_opis.bottom+12",
        						"l_sumrj.left=l_opis.left",
								"b_sumrj.vcenter=l_sumrj.vcenter",
								"b_sumrj.right=Ckontpl.right",

        						"l_kontpl.top=l_donos.bottom+12",
        						"l_kontpl.left=l_sort.left", 
                				"w_kontpl.vcenter=l_kontpl.vcenter",
								"w_kontpl.left=w_datumod.left",
                				"Ckontpl.vcenter=l_kontpl.vcenter",
                				"Ckontpl.left=w_kontpl.right+8",
                				"Ckontpl.right=wkplus.left-16",
								
        						"l_kontpldo.top=l_kontpl.bottom+12",
        						"l_kontpldo.left=l_kontpl.left", 
                				"w_kontpldo.vcenter=l_kontpldo.vcenter",
								"w_kontpldo.left=w_datumod.left",
                				"Ckontpldo.vcenter=l_kontpldo.vcenter",
                				"Ckontpldo.left=w_kontpldo.right+8",
                				"Ckontpldo.right=Ckontpl.right",

                				"wkminus.right=form.right-20",
                				"wkminus.vcenter=Ckontpl.vcenter",
                				"wkplus.right=wkminus.left-4",
                				"wkplus.vcenter=Ckontpl.vcenter",

        						"l_orgjed.top=form.vcenter+40",
        						"l_orgjed.left=l_kontpl.left",
        						"w_orgjed.vcenter=l_orgjed.vcenter",
								"w_orgjed.left=w_kontpl.left",
        						"Corgjed.vcenter=l_orgjed.vcenter",
        						"Corgjed.left=w_orgjed.right+8",
        						"Corgjed.right=woplus.left-16",

                				"l_orgjeddo.top=l_orgjed.bottom+12",
                				"l_orgjeddo.left=l_orgjed.left",
                				"w_orgjeddo.vcenter=l_orgjeddo.vcenter",
								"w_orgjeddo.left=w_kontpl.left",
                				"Corgjeddo.vcenter=l_orgjeddo.vcenter",
                				"Corgjeddo.left=w_orgjeddo.right+8",
                				"Corgjeddo.right=Corgjed.right",

								"wominus.right=form.right-20",
								"wominus.vcenter=Corgjed.vcenter",
								"woplus.right=wominus.left-4",
								"woplus.vcenter=Corgjed.vcenter",

								"kpane.top=l_kontpldo.bottom+12",
								"kpane.left=l_kontpldo.left",
								"kpane.right=Ckontpl.right",
        						"kpane.bottom=l_orgjed.top-12",
								
								"opane.top=l_orgjeddo.bottom+12",
								"opane.left=l_orgjed.left",
								"opane.right=Corgjed.right",
        						"opane.bottom=por.top-12",

        						"por.bottom=wizlaz.top-4",
        						"por.hcenter=form.hcenter",

        						"wizlaz.bottom=form.bottom-8",
        						"wizlaz.left=form.hcenter+2",
        						"wexport.bottom=wizlaz.bottom",
        						"wexport.top=wizlaz.top",
        						"wexport.right=form.hcenter-2",
        						"wstampa.bottom=wizlaz.bottom",
        						"wstampa.top=wizlaz.top",
        						"wstampa.right=wexport.left-4",
        						"whelp.bottom=wizlaz.bottom",
        						"whelp.top=wizlaz.top",
        						"whelp.left=wizlaz.right+4"
						 };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        // Add list to form
        textControlsPane.add("l_datumod",l_datumod); 
        textControlsPane.add("w_datumod",w_datumod); 
        textControlsPane.add("l_datumdo",l_datumdo); 
        textControlsPane.add("w_datumdo",w_datumdo); 
        textControlsPane.add("l_sort",l_sort); 
        textControlsPane.add("sortCombo",sortCombo); 
        textControlsPane.add("l_novastr",l_novastr); 
        textControlsPane.add("b_novastr",b_novastr); 
        textControlsPane.add("l_donos",l_donos); 
        textControlsPane.add("b_donos",b_donos); 
        textControlsPane.add("l_opis",l_opis); 
        textControlsPane.add("b_opis",b_opis);
        textControlsPane.add("l_sumrj",l_sumrj); 
        textControlsPane.add("b_sumrj",b_sumrj);
        textControlsPane.add("l_nazpart",l_nazpart); 
        textControlsPane.add("b_nazpart",b_nazpart);
        textControlsPane.add("l_kontpl",l_kontpl); 
        textControlsPane.add("w_kontpl",w_kontpl);
        textControlsPane.add("Ckontpl",Ckontpl);
        textControlsPane.add("wkplus",wkplus);
        textControlsPane.add("wkminus",wkminus);
        textControlsPane.add("l_kontpldo",l_kontpldo); 
        textControlsPane.add("w_kontpldo",w_kontpldo);
        textControlsPane.add("Ckontpldo",Ckontpldo);
        textControlsPane.add("l_orgjed",l_orgjed); 
        textControlsPane.add("w_orgjed",w_orgjed); 
        textControlsPane.add("Corgjed",Corgjed);
        textControlsPane.add("woplus",woplus);
        textControlsPane.add("wominus",wominus);
        textControlsPane.add("l_orgjeddo",l_orgjeddo); 
        textControlsPane.add("w_orgjeddo",w_orgjeddo); 
        textControlsPane.add("Corgjeddo",Corgjeddo);
        textControlsPane.add("kpane",kpane);
        textControlsPane.add("opane",opane);
        textControlsPane.add("por",por);
        textControlsPane.add("wstampa",wstampa);
        textControlsPane.add("wexport",wexport);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);
       
	    
        // keyTyped events carry key code 0 (VK_UNDEFINED), so the test matches typed characters. A
        // typed '-' or '+' acts as the remove or add button, and consume() keeps the character out
        // of the field.
        w_kontpl.addKeyListener( 
        		new KeyListener() {
        			public void keyTyped(KeyEvent e) {
        				if(e.getKeyCode() == 0 && e.getKeyChar() == '-') {
        					wkminus.doClick();
        			        // doClick moves focus to other controls. Focus and the caret are put
        			        // back at the end of the text so typing can continue.
        			        w_kontpl.requestFocus();
        			        w_kontpl.setCaretPosition(w_kontpl.getText().length());
        			        e.consume();
        				}
        				else if(e.getKeyCode() == 0 && e.getKeyChar() == '+') {
        					wkplus.doClick();
        			        w_kontpl.requestFocus();
        			        w_kontpl.setCaretPosition(w_kontpl.getText().length());
        			        e.consume();
        				}

        			}
        			public void keyPressed(KeyEvent e) { ; }
        			public void keyReleased(KeyEvent e) { ; }
        		}
        );		
	    
        // Same shortcut for the unit field, driving woplus and wominus.
        w_orgjed.addKeyListener( 
        		new KeyListener() {
        			public void keyTyped(KeyEvent e) {
        				if(e.getKeyCode() == 0 && e.getKeyChar() == '-') {
        					wominus.doClick();
        			        w_orgjed.requestFocus();
        			        w_orgjed.setCaretPosition(w_orgjed.getText().length());
        			        e.consume();
        				}
        				else if(e.getKeyCode() == 0 && e.getKeyChar() == '+') {
        					woplus.doClick();
        			        w_orgjed.requestFocus();
        			        w_orgjed.setCaretPosition(w_orgjed.getText().length());
        			        e.consume();
        				}
        			}
        			public void keyPressed(KeyEvent e) { ; }
        			public void keyReleased(KeyEvent e) { ; }
        		}
        );		
        
        // Adds accounts to klistModel from the "from" field, optionally preceded by a whole range.
        wkplus.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        				String kontpl = w_kontpl.getText();
        				String kontpldo = w_kontpldo.getText().trim();
        				// When both bounds are filled, NapuniInterval first inserts every matching
        				// account. In that case the "from" account, if it exists, is already
        				// listed, so the single add below finds a duplicate and beeps.
        				if(!kontpl.equals("") && !kontpldo.equals("")) {
        					NapuniInterval(p_poduzece, p_godina, kontpl, kontpldo);
        				}
        				// GetNazkon returns "" when the code has the wrong length, is not found,
        				// or the query fails. An empty result goes to the beep branch.
        				kontpl = GetNazkon(p_poduzece, p_godina, kontpl);
        				if(!kontpl.equals("") && !kontpl.equals("0") && !alreadyInList(klistModel, kontpl)) {
        					// New entries go right after the selected row, or at the top when
        					// nothing is selected. The new row is then selected, so repeated adds
        					// keep their order.
        					int index = klist.getSelectedIndex(); 
        			        if (index == -1) {            //If no selection
        			            index = 0;                //Add at the beginning
        			        } else {                      //Add after the selected item
        			            index++;
        			        }
        			        klistModel.insertElementAt(kontpl, index);
        			        wkminus.setEnabled(true);
        			        Ckontpl.requestFocusInWindow();
        			        klist.setSelectedIndex(index);
        			        klist.ensureIndexIsVisible(index);
        			    } else {
        			        	Toolkit.getDefaultToolkit().beep();
        			        	Ckontpl.requestFocusInWindow();
        			    }
        			}
        		}
        );

        // Removes the selected account and keeps a selection on the row that moved into its place.
        wkminus.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        			    int index = klist.getSelectedIndex();
        			    if (index == -1) {            // if nothing is selected
        			            return;
        			    }
        			    klistModel.remove(index);
        			    int size = klistModel.getSize(); 
        			    if (size == 0) {              // nothing left, disable remove
        			        wkminus.setEnabled(false);
        			    } else {                      // select item at same index
        			        // When the last row was removed the index is past the end and steps
        			        // back. For example, removing index 2 from three rows leaves two rows,
        			        // so index 1 is selected.
        			        if (index == klistModel.getSize()) {
        			            index--;
        			        }
        			        klist.setSelectedIndex(index);
        			        klist.ensureIndexIsVisible(index);
        			    }
        			}
        		}
        );

        // Same add logic for units. The text is looked up with GetNazRJ and inserted after the
        // selection unless it is empty, "0" or already listed.
        woplus.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        				String orgjed = w_orgjed.getText();
        				// Text that does not parse as an integer makes GetNazRJ return "", which
        				// leads to the beep.
        				orgjed = GetNazRJ(p_poduzece, orgjed);
        				if(!orgjed.equals("") && !orgjed.equals("0") && !alreadyInList(olistModel, orgjed)) {
        					int index = olist.getSelectedIndex(); 
        			        if (index == -1) {            //If no selection
        			            index = 0;                //Add at the beginning
        			        } else {                      //Add after the selected item
        			            index++;
        			        }
        			        olistModel.insertElementAt(orgjed, index);
        			        wominus.setEnabled(true);
        			        Corgjed.requestFocusInWindow();
        			        olist.setSelectedIndex(index);
        			        olist.ensureIndexIsVisible(index);
        			    } else {
        			        	Toolkit.getDefaultToolkit().beep();
        			        	Corgjed.requestFocusInWindow();
        			    }
        			}
        		}
        );

        // Removal for the unit list, reselecting as wkminus does.
        wominus.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        			    int index = olist.getSelectedIndex();
        			    if (index == -1) {            // if nothing is selected
        			            return;
        			    }
        			    olistModel.remove(index);
        			    int size = olistModel.getSize(); 
        			    if (size == 0) {              // nothing left, disable remove
        			        wominus.setEnabled(false);
        			    } else {                      // select item at same index
        			        if (index == olistModel.getSize()) {
        			            index--;
        			        }
        			        olist.setSelectedIndex(index);
        			        olist.ensureIndexIsVisible(index);
        			    }
        			}
        		}
        );
        
        // Export gumb
        wexport.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
	  	    			// The save dialog is modal, so setVisible(true) returns only after the
	  	    			// user closes it. The suggested name is "kk" plus today's date as ddMMyy
	  	    			// plus ".csv".
	  	    			FileDialog saveFile = new FileDialog(frame, Fun.Convert("Konto kartica na disketu"), FileDialog.SAVE);
	  	    		    saveFile.setDirectory("c:\\");
	  	    		    saveFile.setFile("kk"+Fun.FormatDate(new Date(), "ddMMyy")+".csv");
	  	    		    saveFile.setVisible(true);
	  	    		    saveFile.setVisible(false);
	  	    		    // getFile() is null when the dialog was cancelled; nothing is exported
	  	    		    // then.
	  	    		    if(saveFile.getFile() == null) {
	  	    		    	return; 
	  	    		    }
	  	    		    outFile = saveFile.getDirectory()+saveFile.getFile();
	  	    		    // doClick runs the print listener synchronously. That listener reads bcsv
	  	    		    // and outFile, so they must be set before the click.
	  	    		    bcsv = true;
	  	    		    // Stampa pise CSV kad je bcsv postavljen
	  	    		    wstampa.doClick();
	  					// Runs after the print handler has returned.
	  					poruka.setForeground(Color.green.darker());
	  					poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        			}
        		}
        );
        	    
        // Stampa gumb
        wstampa.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        				// Parameter layout: 0-6 are the arguments, 7-8 the dates, 9 the ORDER BY
        				// list, 10-11 the chosen accounts and units, and 12-15 the account and
        				// unit bounds. 16-20 are the five flags as "1" or "0", and 21 is the CSV
        				// file name.
        				String par[] = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        				par[0] = p_poduzece;
        				par[1] = p_nivo;
        				par[2] = p_skladiste;
        				par[3] = p_trgovina;	
        				par[4] = p_godina;
        				par[5] = p_status;
        				try {
        					par[6] = p_operater;
        					// The date fields hold Date values. An exception here skips the report
        					// call and is only printed by the outer catch.
        					par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
        					par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
        					
        					// Sort
        					par[9] = "t1.dknjiz, t1.simbol, t1.nalog, t1.redni";
        					String ssort = "";
        					try {
        						ssort = sortCombo.getModel().getSelectedItem().toString();
        					}
	    					catch(RuntimeException x) {;}
        					if(ssort.compareTo(Fun.Convert("Datum knji`enja, Simbol")) == 0) {
        						par[9] = "t1.dknjiz, t1.simbol, t1.nalog, t1.redni";
        					}
        					if(ssort.compareTo(Fun.Convert("Simbol, Datum knji`enja")) == 0) {
        						par[9] = "t1.simbol, t1.dknjiz, t1.nalog, t1.redni";
        					}
        					if(ssort.compareTo(Fun.Convert("Opis")) == 0) {
        						par[9] = "t1.opis, t1.redni";
        					}
        					if(ssort.compareTo(Fun.Convert("Datum knji\u017eenja, Opis")) == 0) {
        						par[9] = "t1.dknjiz, t1.opis, t1.redni";
        					}
	    					// Lista kontiju
	    					String kontpls = "";
	    					for(int i = 0;i<klistModel.getSize(); i++) {
	    						if(i > 0) {
	    							kontpls = kontpls + "','";
	    						}
	    						if(w_konto8 == 1) {
	    							kontpls = kontpls + klistModel.get(i).toString().substring(0, 8);
	    						}
	    						else {
	    							// In six-character mode the first six characters get "00"
	    							// appended, so an entry starting "123456" yields "12345600",
	    							// matching the suffix the lookups use. An entry shorter than
	    							// the substring length throws and skips the report.
	    							kontpls = kontpls + klistModel.get(i).toString().substring(0, 6) + "00";
	    						}
	    					}
	    					par[10] = kontpls; 
	    					// Lista radnih jedinica
	    					String rjs = "";
	    					for(int i = 0;i<olistModel.getSize(); i++) {
	    						if(i > 0) {
	    							rjs = rjs + ", ";
	    						}
								// The first four characters of each entry, the part GetNazRJ
								// builds from the unit code, joined with ", ".
								rjs = rjs + olistModel.get(i).toString().substring(0, 4);
	    					}
	    					par[11] = rjs; 
	    					// Od konta
	    					try {
	    						String kontpl = w_kontpl.getText().trim();
	    						// A blank or "0" bound leaves par[12] empty. In six-character mode
	    						// "123456" becomes "12345600", the same form used for the account
	    						// queries.
	    						if(!kontpl.equals("") && !kontpl.equals("0")) {
	    							if(w_konto8 == 1) {
	    								par[12] = kontpl;
	    							}
	    							else {
	    								par[12] = kontpl + "00";
	    							}
	    						}
	    					}
	    					catch(Exception x) {;}
	    					// Do konta
	    					try {
	    						String kontpl = w_kontpldo.getText().trim();
	    						if(!kontpl.equals("") && !kontpl.equals("0")) {
	    							if(w_konto8 == 1) {
	    								par[13] = kontpl;
	    							}
	    							else {
	    								par[13] = kontpl + "00";
	    							}
	    						}
	    					}
	    					catch(Exception x) {;}
	    					// Od radne jedinice
	    					try {
	    						// Unit bounds are passed as the trimmed field text, with no
	    						// padding.
	    						String orgjed = w_orgjed.getText().trim();
	    						if(!orgjed.equals("") && !orgjed.equals("0")) {
	    							par[14] = orgjed;
	    						}
	    					}
	    					catch(Exception x) {;}
	    					// Do radne jedinice
	    					try {
	    						String orgjed = w_orgjeddo.getText().trim();
	    						if(!orgjed.equals("") && !orgjed.equals("0")) {
	    							par[15] = orgjed;
	    						}
	    					}
	    					catch(Exception x) {;}
	    					// Konto na novu stranu
	    					if(b_novastr.isSelected()) {
	    						par[16] = "1";
	    					}
	    					else {
	    						par[16] = "0";
	    					}
	    					// Sa donosom
	    					if(b_donos.isSelected()) {
	    						par[17] = "1";
	    					}
	    					else {
	    						par[17] = "0";
	    					}
	    					// Sa opisom
	    					if(b_opis.isSelected()) {
	    						par[18] = "1";
	    					}
	    					else {
	    						par[18] = "0";
	    					}
	    					// Podsuma po RJ
	    					if(b_sumrj.isSelected()) {
	    						par[19] = "1";
	    					}
	    					else {
	    						par[19] = "0";
	    					}
	    					// Naziv u opisu
	    					if(b_nazpart.isSelected()) {
	    						par[20] = "1";
	    					}
	    					else {
	    						par[20] = "0";
	    					}
	    					// Output file name
	    					if(bcsv) {
	    						par[21] = outFile;
	    					}
	    					else {
	    						par[21] = ""; 
	    					}
	    					// Reset export
	    					bcsv = false;
	    					// Called program
	    					Gk03p02_1.main(par, frame);
	    					poruka.setText(Fun.Convert(" "));
        				}
	    				catch(Exception ex) {ex.printStackTrace();} 
        			}
        		}
        );

        // Exit
        wizlaz.addActionListener(
				new ActionListener() { 
					public void actionPerformed(ActionEvent e) { 
						setVisible(false);
						dispose();
					}
				}
		);   

        // Help za program
		whelp.addActionListener
		( new ActionListener( )
		  {public void actionPerformed(ActionEvent A)
		   { 
			  // The help path is built from the configured directory, so with a missing setting it
			  // starts with "N/A".
			  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};	            
			  try { Fun.run(ppp); } catch ( Exception e ) { e.printStackTrace(); }
		   } } );

        // Postavi na placu
        setContentPane(textControlsPane);
        setSize(630, 520);
        Fun.center(this);
        setVisible(true);
	}
   
    /**
     * Compares whole display strings, so the same code with different name text would count as a
     * different entry.
     */
    protected boolean alreadyInList(DefaultListModel listModel, String name) {
    	return listModel.contains(name);
    }
    /**
     * Returns "code - name" for a unit at level 50 of the given company, or "" when not found or
     * on any error.
     */
    public String GetNazRJ(String poduzece, String oj) {
    	String res = "";
  	 	try {		
  	 		// The company is concatenated into the SQL, while the unit code is a bound parameter.
  	 		String sql =  "select siforgj, "           
					+ "       nazorgj "   
					+ "   from torgjed "  
					+ "  where poduzece = "   + poduzece      
					+ "   and nivoorg  = 50 " 
					+ "   and siforgj  = ?";

  	 		PreparedStatement stmt_read = con.prepareStatement(sql);
  	 		// Empty or non-numeric text makes parseInt throw. The catch prints it and the method
  	 		// returns "".
  	 		stmt_read.setInt(1, Integer.parseInt(oj.trim()));
  	 		ResultSet rs = stmt_read.executeQuery();
  	 		if (rs.next()) 
  	 			{   
  	 				int sifra = Fun.myGetInt(rs, "siforgj"); 
  	 				String naz = Fun.myGetString(rs, "nazorgj").trim();
  	 				res = RFormat.RFormat(sifra, 0, 4) + " - " + naz;				
  	 			}
  	 		rs.close();
  	 		stmt_read.close();
  	 	} 
  	 	catch(Exception sqle) {
  	 		sqle.printStackTrace();
  	 		System.out.println(sqle.getMessage());   
  	 	}
  	 	return(res);
  	 }

    /**
     * Inserts every account between the two codes (inclusive, with oznaka 2) into klistModel, in
     * code order, after the current selection. Both codes must have exactly the configured length;
     * otherwise nothing is queried.
     */
    public void NapuniInterval(String poduzece, String godina, String kontpl, String kontpldo) {
  	 	String res = "";
  	 	try {		
  	 		int lenght_konto = 8;
  	  		String w_sufiks = "";
  	 		// In six-character mode both bounds get "00". So "100000" to "109999" query konto
  	 		// between "10000000" and "10999900", compared as strings.
  	 		if (w_konto8==0) {
  	 			lenght_konto = 6;
  	 			w_sufiks = "00";
  	 		}
  	 		if(kontpl.trim().length() == lenght_konto && kontpldo.trim().length() == lenght_konto) {
  	 			String sql =  "select konto, " 
						+ "       nazkon " 
						+ "  from tkontpl " 
						+ " where poduzece = "   + poduzece 
						+ "   and godina   = "   + godina 
						+ "   and konto    >= ? " 
						+ "   and konto    <= ? " 
						+ "   and oznaka   = 2" 
						+ " order by 1"; 
  	 			
  	 			PreparedStatement stmt_read = con.prepareStatement(sql);
  	 			stmt_read.setString(1, kontpl + w_sufiks);
  	 			stmt_read.setString(2, kontpldo + w_sufiks);
  	 			ResultSet rs = stmt_read.executeQuery();
  	 			String sifra = ""; 
  	 			String naz1 = "";
  	 			// The starting position follows the same after-selection rule as the add button.
  	 			int index = klist.getSelectedIndex(); 
  				if (index == -1) {            //If no selection
  					index = 0;                //Add at the beginning
  				} 
  				else {                      //Add after the selected item
  					index++;
  				}
  	 			while (rs.next()) 
  	 			{   
  	 				sifra = Fun.myGetString(rs, "konto"); 
  	 				naz1 = Fun.myGetString(rs, "nazkon").trim();
  	 				res = RFormat.RFormat(sifra, 1, lenght_konto) + " - " + naz1;
  					// The index is advanced after each insert, so the rows stay in query order as
  					// one block.
  					klistModel.insertElementAt(res, index);
  					index++;
  	 			}
  	 			// index is above zero whenever a row was inserted or a row was selected
  	 			// beforehand. In that case the remove button is enabled and the "to" field is
  	 			// cleared for the next range.
  	 			if(index > 0) {
  	 		        wkminus.setEnabled(true);
  	 		        w_kontpldo.setText("");
  	 			}
  	 			rs.close();
  	 			stmt_read.close();
  	 		}
  	 	} 
  	 	catch(Exception sqle) {
  	 		sqle.printStackTrace();
  	 		System.out.println(sqle.getMessage());   
  	 	}
  	 	return;
  	 }

    /**
     * Returns "code - name" for one account with oznaka 2 in the given company and year. It
     * returns "" for a wrong length, no match or an error.
     */
    public  String GetNazkon(String poduzece, String godina, String kontpl) {
  	 	String res = "";
  	 	try {		
  	 		int lenght_konto = 8;
  	  		String w_sufiks = "";
  	 		if (w_konto8==0) {
  	 			lenght_konto = 6;
  	 			w_sufiks = "00";
  	 		}
  	 		// The trimmed length must match six or eight characters as configured; anything else
  	 		// returns "" without querying.
  	 		if(kontpl.trim().length() == lenght_konto) {
  	 			String sql =  "select konto, "      
						+ "       nazkon "   
						+ "  from tkontpl "  
						+ " where poduzece = "   + poduzece      
						+ "   and godina   = "   + godina     
						+ "   and konto    = ? " 
						+ "   and oznaka   = 2" ;

  	 			PreparedStatement stmt_read = con.prepareStatement(sql);
  	 			// The code is sent untrimmed with the suffix, so in six-character mode "123456" is
  	 			// looked up as "12345600".
  	 			stmt_read.setString(1, kontpl + w_sufiks);
  	 			ResultSet rs = stmt_read.executeQuery();
  	 			if (rs.next()) 
  	 			{   
  	 				String sifra = Fun.myGetString(rs, "konto"); 
  	 				String naz1 = Fun.myGetString(rs, "nazkon").trim();
  	 				res = RFormat.RFormat(sifra, 1, lenght_konto) + " - " + naz1;				
  	 			}
  	 			rs.close();
  	 			stmt_read.close();
  	 		} 
  	 	}
  	 	catch(Exception sqle) {
  	 		sqle.printStackTrace();
  	 		System.out.println(sqle.getMessage());   
  	 	}
  	 	return(res);
  	 }

    
    // Citanje postavke duljine konta
    private  int read_chk() {
    	// Stays 0 (six-character codes) when no tchk row exists or the query fails, including when
    	// the connection is null.
    	int w8 = 0;
    	try {
    		String sql =  "select status "            
    				+ "from tchk "
					+ "where  poduzece     = "   + p_poduzece      
					+ " and program  = 'Gk01p01' "    
					+ " and redni    = 1";                      

    		Statement stmt_read = con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
    		if (rs.next()) 
    		{   
    			w8 = Fun.myGetInt(rs, "status");				
    		}
    		rs.close();
    		stmt_read.close();
    	} 
    	catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());   
    	}   
    	return(w8);
    }    	 
    
    // Main metoda
	 public static void main(String[] args) {
		    // args are the seven positional values described at the fields. The constructor
		    // already shows the window, so this setVisible has no further effect.
		    Gk03p02 m = new Gk03p02(args);
		    m.setVisible( true );
	}
}
