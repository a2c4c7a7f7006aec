/*
 * Reads a fixed-width 80-character payment file chosen by the user, checks it, previews it, and
 * then writes one row per payment into the tfinau table in a single transaction. The constructor
 * loads settings through IniXml, opens the JDBC connection, builds the form and loops on a file
 * dialog until Provjeri accepts a file; only then is the process button enabled. Provjeri and
 * Prihvati share the same record parsing: Provjeri fills the preview, total and date fields, while
 * Prihvati binds the insert parameters. ctrl_prenos must run before any insert: it sets the shared
 * filesha1 hash, which is stored in each row and lets a repeated import of the same file content
 * be detected. CheckPart and ProvjeriSK pass partner data back through the w_nazpart and w_sifdrz
 * fields and through the shared statement.
 */
package hr.obradex.sk.sk10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.TmatvirZ_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * A window that is also the whole program: its constructor is called from main with the
 * command-line arguments and blocks in the file dialog loop before returning.
 */
public class Sk10p01 extends MyJFrame{
	
	// parametri XML file-a
	String w_prghelp		= "Sk10p01";
	/**
	 * Filled from the IniXml options in the constructor; every entry falls back to "N/A" when the
	 * key is absent.
	 */
	String helpDirectory    = "";
	String databaseDirectory= "";
	String sNameOfPdf		= "";
	String acrobatpath		= "";
	String pdfDirectory		= "";

	/**
	 * JDBC settings read from IniXml; dbDriver is the class name loaded reflectively before
	 * DriverManager.getConnection.
	 */
	String dbDriver         = "";
	String dbUrl            = "";
	String dbUser           = "";
	String dbPassword       = "";
	String dateFormat       = "";

	// database access
	Connection con;
	
	/**
	 * Overwritten from arg[0]..arg[6] in the constructor, so the program needs at least seven
	 * arguments or it fails with an index error; p_poduzece and p_godina must parse as ints during
	 * import.
	 */
	String p_poduzece	= "0";    	
	String p_nivo		= "0";
	String p_skladiste	= "0";
	String p_trgovina	= "0";
	String p_godina		= "0";
	String p_status		= "0";
	String p_operater	= "";    
	/**
	 * Set by the file dialog loop: infilepath is the chosen directory (stored back as a user
	 * property after import) and infilename is directory plus file name.
	 */
	String infilename	= null;
	String infilepath	= null;

	JLabel poruka;
	JTextArea w_opis;
	/**
	 * Side-effect outputs of CheckPart: the partner's joined name (or an "unknown partner" text)
	 * and its sifdrz value, read right after each CheckPart call.
	 */
	String w_nazpart  = "";
	int w_sifdrz	= 0;
	
	static final Logger logger = Logger.getLogger( "hr.obradex.sk.sk10p01" );

	// const:
	public static int HP_RECLEN = 80;
	/**
	 * Property key used with Fun.getUserProp / Fun.setUserProp to remember, per OS user and
	 * program, the last directory an import succeeded from.
	 */
	public static String ID_PATH = "PrihvatHPPath";
	
	JFormattedTextField w_banka;
	JFormattedTextField w_rn;
	JFormattedTextField w_broizv;
	JFormattedTextField w_datizv;
	JFormattedTextField w_iznos;
	
	/**
	 * Combo built over w_banka and w_rn, so choosing an entry can fill both fields; it is laid out
	 * by the "Cmatvir" constraints.
	 */
	TmatvirZ_Combo Cmatvir; 

	String username		= "";
	/**
	 * SHA1 digest created once in the constructor and reset in ctrl_prenos before each use; if
	 * getInstance fails it stays null.
	 */
	MessageDigest md 	= null;
	/**
	 * Text "SHA1:" plus the uppercase hex digest of the current file, set by ctrl_prenos and
	 * written into the fime column of every inserted row.
	 */
	String   filesha1	= "";
	
	/**
	 * Order matters: configuration, then connection, then UI, then the blocking file selection,
	 * because the file dialog reads the saved directory through con and Provjeri needs the UI
	 * fields it fills.
	 */
	public Sk10p01(String[] arg){
		super();

		super.setTitle(Fun.Convert("Prihvat podataka iz Po{te"));

		p_poduzece	= arg[0];
		p_nivo		= arg[1];    
		p_skladiste	= arg[2];    
		p_trgovina	= arg[3];    
		p_godina	= arg[4];    
		p_status	= arg[5];    
		p_operater	= arg[6];    

		// **************************************************** 
		// [provjeri i ucitaj parametre iz konfiguracijksog file-a]:
		// ****************************************************
		try{
			// Both calls share one try, so a failure in getInstance skips IniXml.IniXml() and the
			// options below return their defaults.
			username= System.getProperty("user.name").trim();
			md=MessageDigest.getInstance("SHA1");
			
			IniXml.IniXml();
			
		} catch (Exception ep){
			logger.throwing("Sk10p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		// Read after the try, so these run even if IniXml failed, giving "N/A" values that make
		// the later connection attempt fail.
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath		= IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver        = IniXml.opcije.get("dbDriver","N/A"); 
    	dbUrl           = IniXml.opcije.get("dbUrl","N/A"); 
    	dbUser          = IniXml.opcije.get("dbUser","N/A"); 
    	dbPassword      = IniXml.opcije.get("dbPassword", "N/A"); 
    	dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 

		// **************************************************** 
		// [otvori bazu ]:
		// ****************************************************
        try {
            // load database driver
        	String databaseDriverName = dbDriver;
        	// A connection failure is only logged and printed; con then stays null and later
        	// database calls throw.
        	Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception  sqle) {
        	logger.throwing("Sk10p01", "getConnection()", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closing the window releases the connection; the cancel button does the same explicitly
        // before disposing.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (SQLException sqle) {}
            }
        });
        // Formats restrict input: statement number as an integer, bank code as an integer, amount
        // with grouping and two decimals.
        DecimalFormat fizvod 	= new DecimalFormat("####0" );
        DecimalFormat fbanka 	= new DecimalFormat("######0");
        DecimalFormat fiznos 	= new DecimalFormat("###,###,##0.00" );
        
        w_banka	= new JFormattedTextField(fbanka);
        w_rn	= new JFormattedTextField();
        w_broizv= new JFormattedTextField(fizvod);
        // The statement date uses the configured dateFormat (default dd/MM/yyyy); it and the total
        // are read-only because Provjeri fills them from the file.
        w_datizv= new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_iznos	= new JFormattedTextField(fiznos);
        w_iznos.setHorizontalAlignment(SwingConstants.RIGHT); 
        // Width 15 and the company code are passed to the combo, which is tied to the bank and
        // account fields.
        Cmatvir	= new TmatvirZ_Combo(w_banka, w_rn, 15, p_poduzece);
        
        JLabel l_banka  = new JLabel(Fun.Convert("Banka"));
        JLabel l_rn  	= new JLabel(Fun.Convert("Rn."));
        JLabel l_broizv = new JLabel(Fun.Convert("Izvod"));
        JLabel l_datizv = new JLabel(Fun.Convert("Datum izvoda"));
        JLabel l_iznos  = new JLabel(Fun.Convert("Ukupni iznos"));
        
        l_banka.setLabelFor(w_banka);
        l_rn.setLabelFor(w_rn);
        l_broizv.setLabelFor(w_broizv);
        l_datizv.setLabelFor(w_datizv);
        l_iznos.setLabelFor(w_iznos);
        
        w_banka.setToolTipText(Fun.Convert("[ifra banke"));
        w_rn.setToolTipText(Fun.Convert("Broj ra~una"));
        w_broizv.setToolTipText(Fun.Convert("Broj izvoda"));
        w_datizv.setToolTipText(Fun.Convert("Datum izvoda"));
        w_iznos.setToolTipText(Fun.Convert("Ukupni iznos uplata"));
        
        w_banka.setColumns(7);
        w_rn.setColumns(12);
        w_broizv.setColumns(5);
        w_datizv.setColumns(8);
        w_iznos.setColumns(12);
        
        // Date and total are display-only; the import takes the date from the file header, not
        // from this field.
        w_datizv.setEditable(false);
        w_iznos.setEditable(false);
        
        poruka 	= new JLabel(" "); 
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        JLabel l_opis  	= new JLabel(Fun.Convert("Pro~itani podaci:"));
        
        JPanel textControlsPane = new JPanel();
        
        w_opis = new JTextArea(6, 50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
        w_opis.setText(" ");
        JScrollPane opis_pane  = new JScrollPane(w_opis);
        
        final JButton wobrada  		= new JButton(Fun.Convert("Obradi"));
        JButton wcancel 	= new JButton(Fun.Convert("Izlaz"));
        JButton whelp  		= new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic ('P');
        wcancel.setMnemonic ('I');
        wobrada.setMnemonic ('O');
        
        // Stays disabled until a file passes Provjeri, and is disabled again after a processing
        // run so the same run isn't repeated from this window.
        wobrada.setEnabled(false);
        wobrada.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		try {
        			poruka.setText("");
        			try {
            			// Validation keeps only the first problem: each later check writes its
            			// message only while poruka is still empty, and focus moves to the field
            			// that failed first.
            			long lb=Long.parseLong(w_banka.getText().trim());
            			if (lb>9999999){
            				poruka.setText(Fun.Convert("[ifra banke je ve}a od 9999999!"));
                			w_banka.requestFocus();
            			}
        			} catch (Exception ep){
            			// A non-numeric or empty bank code lands here; the emptiness test keeps an
            			// earlier over-limit message for the same field.
            			if (poruka.getText().length()==0) {
                			poruka.setText(Fun.Convert("Unesi {ifru banke ili odaberi iz combo box-a"));
                    		w_banka.requestFocus();
            			}
        			}
        			try {
            			long rn=Long.parseLong(w_rn.getText().trim());
            			if (poruka.getText().length()==0 && rn>99999999999L){
            				poruka.setText(Fun.Convert("Broj ra~una je ve}i od 99999999999!"));
                			w_rn.requestFocus();
            			}
        			} catch (Exception ep){
            			if (poruka.getText().length()==0) {
                			poruka.setText(Fun.Convert("Unesi broj ra~una ili odaberi iz combo box-a"));
                    		w_rn.requestFocus();
            			}
        			}
        			try {
            			int bi=Integer.parseInt(w_broizv.getText().trim());
            			if (poruka.getText().length()==0 && bi>99998){
                			poruka.setText(Fun.Convert("Broj izvoda je ve}i od 99998!"));
                			w_broizv.requestFocus();
            			}
        			} catch (Exception ep){
            			if (poruka.getText().length()==0) {
                			poruka.setText(Fun.Convert("Unesi broj izvoda"));
                			w_broizv.requestFocus();
            			}
        			}
            		// Empty message means all three fields parsed and are within range; otherwise
            		// the message is shown in red and nothing is imported.
            		if (poruka.getText().length()==0) {

                		// Guard for the case where no file was accepted at startup.
                		if (infilename==null) throw new BMException(Fun.Convert("Datoteka nije odabrana na po~etku ?!"));
            	    	Prihvati(infilename);

            	    	// Disabled even if Prihvati reported an error, because Prihvati handles
            	    	// its own exceptions and returns normally.
            	    	wobrada.setEnabled(false);
                		Fun.setUserProp(con, username, w_prghelp, ID_PATH, infilepath); 

            		} else {
        				poruka.setForeground(Color.red);
        			}
        		} catch (BMException ep) {
        			Fun.ErrDialog(null, ep.getMessage());    		
        		} catch (Exception ex) {
        			ex.printStackTrace();
                    Fun.ErrDialog(null, ex.getMessage());
        		}
        	}
        	
        });
        // Closes the connection before disposing; a close failure is ignored so the window still
        // goes away.
        wcancel.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
            	try {
                    con.close();
                } catch (SQLException sqle) {}
				setVisible(false);
				dispose();
						    
        	}
        	
        });
        whelp.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent evt){
        		// Help is a PDF named after w_prghelp inside helpDirectory, opened through
        		// Fun.run.
        		String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
        		try{
        			Fun.run(ppp);    			
        		} catch (Exception  e){
        			e.printStackTrace();
        		}
        	}
        	
        });
    	JPanel por  	= new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        // Each name here must match the string passed to textControlsPane.add below; positions are
        // relative to other components or to the form edges, e.g. l_broizv sits 12 pixels below
        // l_banka.
        String[] constraints =
        	{"l_banka.top=form.top+20",								"l_banka.left=form.left+20",
        			"w_banka.vcenter=l_banka.vcenter",              "w_banka.left=w_iznos.left",
	        "l_rn.vcenter=l_banka.vcenter", 						"l_rn.left=w_banka.right+40",
	        "w_rn.vcenter=l_banka.vcenter",							"w_rn.left=l_rn.right+8",
	        
	        "Cmatvir.vcenter=l_banka.vcenter",            			"Cmatvir.left=w_rn.right+8",
	        "Cmatvir.right=form.right-20",
	        
	        "l_broizv.top=l_banka.bottom+12",  						"l_broizv.left=l_banka.left",
        			"w_broizv.vcenter=l_broizv.vcenter",            "w_broizv.left=w_iznos.left",
            "w_datizv.vcenter=l_broizv.vcenter", 					"w_datizv.left=Cmatvir.left",
          			"l_datizv.vcenter=l_broizv.vcenter",            "l_datizv.right=w_datizv.left-8",
          			
          	"l_iznos.top=l_broizv.bottom+12",  						"l_iznos.left=l_banka.left",
          			"w_iznos.vcenter=l_iznos.vcenter",  			"w_iznos.left=l_iznos.right+8",

        	"l_opis.top=l_iznos.bottom+12",  						"l_opis.left=l_banka.left",
       		"opis_pane.top=l_opis.bottom+4", 						"opis_pane.left=l_opis.left",
       		"opis_pane.right=form.right-20", 						"opis_pane.bottom=por.top-10",

       		"por.bottom=wcancel.top-4", 							"por.hcenter=form.hcenter",
       		
       		"wcancel.bottom=form.bottom-8",							"wcancel.hcenter=form.hcenter",
       		
       		"wobrada.bottom=wcancel.bottom", 						"wobrada.top=wcancel.top",         			
       		"wobrada.right=wcancel.left-8",
       		
       		"whelp.bottom=wcancel.bottom", 							"whelp.top=wcancel.top",
       		"whelp.left=wcancel.right+8",       		
       		};
        // The constraint layout is set before components are added so each add can be matched to
        // its named constraints.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane .setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590,300));
        
        // These names must stay in sync with the constraint strings above.
        textControlsPane.add("l_banka",l_banka);
        textControlsPane.add("w_banka",w_banka);
        textControlsPane.add("l_rn",l_rn);
        textControlsPane.add("w_rn",w_rn);
        textControlsPane.add("Cmatvir",Cmatvir);
        
        textControlsPane.add("l_broizv",l_broizv);
        textControlsPane.add("w_broizv",w_broizv);
        textControlsPane.add("l_datizv",l_datizv);
        textControlsPane.add("w_datizv",w_datizv);
        textControlsPane.add("l_iznos",l_iznos);
        textControlsPane.add("w_iznos",w_iznos);
        
        textControlsPane.add("l_opis",l_opis);
        textControlsPane.add("opis_pane",opis_pane);
        textControlsPane.add("por",por);
        
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("wobrada",wobrada);
        textControlsPane.add("whelp",whelp);
        
        setContentPane(textControlsPane);
        setSize(640,450); 
        Fun.center(this);
        setVisible(true);
        
        // **************************************************** 
        // Upit za datoteku !!
        // **************************************************** 
        Object fr = this; 
    	// Walks up the parent chain from this window until a Frame is found, to use it as the
    	// dialog owner.
    	while (fr != null && !(fr instanceof Frame)) {
    		fr = ((Component)fr).getParent(); 
    	} 

        FileDialog saveFile = new FileDialog((Frame)fr, Fun.Convert("Prihvat podataka iz Po{te"), FileDialog.LOAD);
        // The last directory used for this user and program is preselected; an empty stored value
        // falls back to the A: drive root.
        String sp = Fun.getUserProp(con, username, w_prghelp, ID_PATH);
        // Fun.getUserProp's result is compared with compareTo, so it must not be null here.
        if (sp.compareTo("")==0) sp="A:\\";
        saveFile.setDirectory(sp); 
        saveFile.setFile("*.dat");

    	// Loops until the user cancels or picks a file that Provjeri accepts; a rejected file
    	// reopens the dialog after Provjeri's error dialog.
    	do {
        	saveFile.show();
        	saveFile.hide();
        	// Cancel returns from the constructor with the process button still disabled, leaving
        	// the window open but unusable except for exit and help.
        	if (saveFile.getFile()==null) {
            	saveFile.dispose();
            	return;
        	} else {
            	infilepath     = saveFile.getDirectory();
            	infilename=infilepath + saveFile.getFile();
        	}
        	// Provjeri also recomputes filesha1 and refuses a file already imported for this
        	// company.
        	if (Provjeri(infilename)) break;
        	
    	} while(true);
    		
		// Reached only through the break above, i.e. after a file passed validation.
		wobrada.setEnabled(true);
        saveFile.dispose();

	}

	/**
	 * Re-reads the file, binds and executes one insert per type-2 record, checks the group and
	 * file trailers exactly like Provjeri, and commits everything only when the whole file is
	 * consistent. Any exception, including a BMException for a bad record, rolls back all rows and
	 * shows w_polje (the field being parsed) with the error. After a successful commit the input
	 * file is deleted.
	 */
	private void Prihvati(String inf) {
		String w_polje		= "";
		String w_slog_1 	= "";
		String pom=""; 
		String w_tip		= "";
		String slog			= "";
		String w_posta		= "";
		Date   w_datizv		= null;
		double w_iznosp     = 0.0;
		int	   w_uplpp		= 0; 
		int	   w_pureda		= 0;
		
		try {
			
			// *****************************************
			// [ define parameter SQL WRITE statement ]:
		 	String strsql="";
		 	// Twenty "?" parameters: sysdat is CURRENT_DATE and daliprt is a literal 0, so the
		 	// parameter numbers after iznos (14) skip them: banka 15, nazivb 16, fime 17, konto
		 	// 18, usernm 19, dev 20.
		 	strsql = "insert into tfinau (  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,  daliprt ,  konto   ,  usernm  ,  dev        )  values "+
			                "(  ?       ,?       ,?       ,?       ,?        ,?         ,?        ,?        ,?        ,?         ,?        ,?        ,?        ,?        ,CURRENT_DATE,?        ,?        ,?        ,0        ,?        ,?        ,?        )";
		 	
			// Autocommit is turned off so the whole file is one transaction; both the commit and
			// the rollback branch turn it back on.
			con.setAutoCommit(false);
			PreparedStatement	stmt 	= con.prepareStatement(strsql);

			// prekini obradu ako je datoteka vec prenesena 
			if (ctrl_prenos(inf)) throw new BMException("["+inf+"]"+Fun.Convert("\nPodaci iz ove datoteke su ve} prihva}eni!"));

			// Opened after the duplicate check, which also refreshes filesha1 used for parameter
			// 17.
			BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(inf)));        	
			int inserted =0;
			int linenum	=0;
			
        	// Loop state: w_iznosp sums amounts since the last type-1 header, w_uplpp counts
        	// type-2 records since the last type-3 trailer, w_pureda counts trailers since the
        	// last type-4 record.
        	while (slog != null) {
        		slog=rdr.readLine();
        		if (slog==null) break;
        		linenum++;
        		
        			// Length is checked first so all the fixed substring positions below are
        			// within the line.
        			if (slog.length() != HP_RECLEN) 
        				throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\ndu`ina <> 80\n"+
        											slog));
        			
        			// The record type is the single character at index 59; only "1" to "4" are
        			// accepted, anything else ends the import with an error.
        			w_tip = slog.substring(59,60);

        			// Header: the first five characters are the group code used in messages and in
        			// the partziro text; the header restarts the group amount total.
        			if (w_tip.compareTo("1")==0) { // zaglavlje poste
        				w_slog_1	= slog;
        				w_posta 	= slog.substring(0,5);
        				w_polje  	= "datum prijenosa:";
        				// The local Date w_datizv shadows the form field of the same name; it is
        				// taken from positions 7..15 as ddMMyyyy, e.g. "05032010" gives 5 March
        				// 2010.
        				w_datizv 	= Fun.Str2Date(w_slog_1.substring(7,15), "ddMMyyyy");
        				w_iznosp   	= 0.0;
        				continue;        				
        			}
        			
        			// Group trailer: its count and total must equal what was accumulated from the
        			// preceding type-2 records.
        			if (w_tip.compareTo("3")==0) { // zavrsni slog poste
        				w_polje  	= "broj uplata za po\u0161tu "+w_posta+":";
        				// Count at positions 40..45, parsed with Integer.parseInt, so a blank
        				// field throws and aborts the import.
        				int w_kuplata = Integer.parseInt(slog.substring(40,45));
        				
        				w_polje  	= "iznos uplata za po\u0161tu "+w_posta+":";
        				// Total at positions 15..30 in hundredths, e.g. "000000000012345" gives
        				// 123.45.
        				double w_iznosupl = MyDouble.parseDouble(slog.substring(15,30).trim())/100.d;
        				
        				// An exact count mismatch aborts; e.g. three payments read against a
        				// trailer count of 4.
        				if (w_kuplata != w_uplpp) 
        	        		throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\nbroj uplata ("+w_uplpp+") ne odgovara\n"+
        	        											"zavr{nom slogu ("+w_kuplata+")\n"+
        	        											slog));

        	        		// Amounts are compared with a 0.01 tolerance so double rounding in the
        	        		// running sum doesn't cause false mismatches.
        	        		if (Math.abs(w_iznosupl-w_iznosp) >= .01) 
        	            		throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\niznos uplata ("+w_iznosp+") ne odgovara\n"+
        	            											"zavr{nom slogu ("+w_iznosupl+")\n"+
        	            											slog));
        				// One more group closed; the payment counter restarts for the next group,
        				// while w_iznosp is only reset by the next header.
        				w_pureda++;
        				w_uplpp		= 0;
        				continue;
        			}
        			      	
        			// File trailer: the group count at positions 0..4 must equal the number of
        			// group trailers seen since the previous type-4 record.
        			if (w_tip.compareTo("4")==0) {
        				w_polje  	= "broj po\u0161tanskih ureda :";
        				int w_pu = Integer.parseInt(slog.substring(0,4));
        				// After a match the counter resets so the end-of-file check below sees
        				// zero.
        				if (w_pureda != w_pu) 
        	        		throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\nbroj po{tanskih ureda ("+w_pureda+") ne odgovara\n"+
        	        											"zavr{nom slogu ("+w_pu+")\n"+
        	        											slog));
        				w_pureda	= 0;
        				continue;
        			};
        			
        			// Payment record: the first 22 characters hold partner code and veza, either
        			// hyphen-separated or in fixed positions.
        			if (w_tip.compareTo("2")==0) {
            			long sifpart=0;
            			long veza=0;
        				pom		= slog.substring(0,22);
        				w_polje  	= "poduze\u0107e:";
        				// Parameters keep their values between executions, so every parameter is
        				// bound again for each record.
        				stmt.setInt(1,	Integer.parseInt(p_poduzece));
        				w_polje  	= "godina:";
        				stmt.setInt(2,	Integer.parseInt(p_godina));
                			
        				// Hyphen form: text before the first hyphen is the partner code, text
        				// after it up to an optional second hyphen is veza, e.g. "123-4567-9"
        				// gives 123 and 4567.
        				if (pom.indexOf("-")>=0) {
        					w_polje  	= "sifpart:";
                			// The leading "0" keeps the parsed text non-empty when the part is
                			// blank.
                			sifpart = Fun.Str2Long("0"+pom.substring(0,pom.indexOf("-")).trim());
            				// An unknown partner doesn't stop the import: the row is written with
            				// partner 0 and dev 0, and the problem is only logged.
            				if (CheckPart(p_poduzece,sifpart)){
                        		stmt.setLong(11, sifpart);
                        		stmt.setInt(20, w_sifdrz);
            				} else {
        	        			logger.severe("line: "+linenum+", partner ne postoji! ["+sifpart+"]");
        	        			sifpart = 0;
        						stmt.setLong(11, sifpart);
        	            		stmt.setInt(20, 0);
        	        		}
        					w_polje  	= "veza:";
        					veza = 0;
        					// Checks whether a second hyphen follows the first; if so veza stops
        					// there, otherwise it runs to the end of the 22 characters.
        					if (pom.substring(pom.indexOf("-")+1).indexOf("-")>=0) 
        						veza = Fun.Str2Long("0"+pom.substring(pom.indexOf("-")+1,pom.indexOf("-")+1+pom.substring(pom.indexOf("-")+1).indexOf("-")).trim());
        					else
        						veza = Fun.Str2Long("0"+pom.substring(pom.indexOf("-")+1).trim());
    	        			// Values above 999999 are logged and stored as 0 rather than rejected.
    	        			if (veza>999999) {
    	        				logger.severe("line: "+linenum+", veza > 999999! ["+veza+"]");
    	        				stmt.setLong(4, 0);
	        				} else {
    	        				stmt.setLong(4, veza);
	        				}
        				} else {
        					w_polje  	= "sifpart:";
        					// Fixed form: the first six characters are the partner code and the
        					// remaining 16 are veza.
        					sifpart = Fun.Str2Long("0"+pom.substring(0,6).trim());
            				if (CheckPart(p_poduzece,sifpart)){
                        		stmt.setLong(11, sifpart);
                        		stmt.setInt(20, w_sifdrz);
            				} else {
        	        			logger.severe("line: "+linenum+", partner ne postoji! ["+sifpart+"]");
        	        			sifpart = 0;
        						stmt.setLong(11, sifpart);
        	            		stmt.setInt(20, 0);
        	        		}
        					// Same 999999 limit applies to veza in this form.
        					veza = Fun.Str2Long("0"+pom.substring(6).trim());
    	        			if (veza>999999) {
    	        				logger.severe("line: "+linenum+", veza > 999999! ["+veza+"]");
    	        				stmt.setLong(4, 0);
	        				} else {
    	        				stmt.setLong(4, veza);
	        				}
        				}
        				w_polje  	= "oj:";
        				// Looks up oj and konto for this partner and veza and binds parameters 3
        				// and 18; it must follow the veza parsing above.
        				ProvjeriSK(p_poduzece,p_godina,sifpart,veza,stmt); 
        					
        				w_polje  	= "broizv:";
        				// Statement number from the form; the button handler already checked it
        				// parses and is at most 99998.
        				stmt.setInt(5,  Fun.Str2Int(w_broizv.getText().trim()));
            			stmt.setInt(6, 0);
            			// Characters 49..59 of the record, trimmed and limited to 32 characters
            			// through Fun.safeSetString.
            			Fun.safeSetString(stmt, 7, slog.substring(49,59).trim(), 32);
              			Fun.safeSetString(stmt, 8, 
            					w_banka.getText().trim()+w_rn.getText().trim(), 18);
        				w_polje  	= "datizv:";
            			// All rows get the date from the most recent header; a payment before any
            			// header would hit a null here and abort.
            			stmt.setDate(9,new java.sql.Date(w_datizv.getTime())); 
        				    	
        				w_polje  	= "oznakadp:";
          				// Every row gets the fixed oznakadp value 20.
          				stmt.setInt(10, 20);
            			Fun.safeSetString(stmt, 12, w_nazpart.trim(), 35);
            			// Group code followed by three space-separated pieces of positions 49..59
            			// (1, 4 and 5 characters), limited to 18.
            			Fun.safeSetString(stmt, 13, 
				             		w_posta+" "+slog.substring(49,50).trim()+" "+slog.substring(50,54).trim()+" "+slog.substring(54,59).trim(), 18);

        				w_polje  	= "iznos:";
        				// Amount at positions 26..41 in hundredths; the same value feeds the
        				// running group total checked at the trailer.
        				double iznos=MyDouble.parseDouble(slog.substring(26,41).trim())/100.d;

        				// Summed before the insert so the trailer comparison includes every bound
        				// payment.
        				w_iznosp   	+= iznos;
                		stmt.setDouble(14, iznos); 
        				w_polje  	= "banka:";
                		stmt.setLong(15,   Long.parseLong(w_banka.getText().trim())); 
        				w_polje  	= "all:";
       					Fun.safeSetString(stmt, 16,
				        		w_banka.getText().trim()+"-"+w_rn.getText().trim(), 35);
                		// The file hash goes into fime, which ctrl_prenos searches to refuse a
                		// second import of identical content.
                		Fun.safeSetString(stmt, 17, filesha1, 255);

            			Fun.safeSetString(stmt, 19, username, 20);
            			// Executed inside the open transaction; nothing is visible to other
            			// connections until the commit below.
            			stmt.executeUpdate();
            			inserted++;
        				w_uplpp++; 
        				continue;
           			}
        			throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\ntip sloga nije '2'\n"+
        											slog));
        			

        	}
        	// Non-zero counters at end of file mean payments without a group trailer or trailers
        	// without a closing type-4 record.
        	if (w_uplpp != 0 || w_pureda != 0)
        		throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\nnedostaje zavr{ni slog"));
        	poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez(inserted)));
			// The success message is set before the commit; a commit failure still goes to the
			// catch, which rolls back and shows the error.
			con.commit();
			con.setAutoCommit(true);
			// zatvori i obrisi prihvacenu datoteku
			try {
				rdr.close();
				// The input file is deleted only after a successful commit; a failure to close or
				// delete is only logged.
				File del = new File(inf);
				del.delete();
			} catch (Exception e){
				logger.throwing("Sk10p01", "Delete '"+inf+"'", e);
			}
		} catch (Exception  e) {
			// Rolls back every insert of this run; failures while rolling back are ignored so the
			// error dialog is still shown.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception eee) {}
			
			logger.throwing("Sk10p01", "Prihvati "+w_polje+"\n"+
					"slog: ["+ slog+"]\n"+
					"v/p: ["+ pom+"]\n",e);
			// w_polje names the last field reached, which tells the user where in the record
			// parsing stopped.
			Fun.ErrDialog(null, w_polje+" "+e.getMessage());
		}
		return;

	}
	/**
	 * Performs the same record checks as Prihvati without writing anything, and returns true only
	 * when the whole file is valid and not yet imported. On success it fills the preview area, the
	 * total of all amounts and the date of the last header. Errors are shown in a dialog and give
	 * false, which makes the caller reopen the file dialog.
	 */
	private boolean Provjeri(String inf) {
		boolean  sveok  	=false;
		String w_polje		= "";
		String area			= "";
		String w_slog_1 	= "";
		String pom=""; 
		String w_tip		= "";
		String slog			= "";
		String w_posta		= "";
		Date   l_datizv		= null;
		double w_iznosp     = 0.0;
		double wuk_iznos    = 0.0;
		int	   w_uplpp		= 0; 
		int	   w_pureda		= 0;
		try {
			// prekini obradu ako je datoteka vec prenesena 
			if (ctrl_prenos(inf)) throw new BMException("["+inf+"]"+Fun.Convert("\nPodaci iz ove datoteke su ve} prihva}eni!"));

			// Opened after the duplicate check, which sets filesha1 for the later import.
			BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(inf)));        	
			int inserted =0;
			int linenum	=0;
			
        	while (slog != null) {
        		slog=rdr.readLine();
        		if (slog==null) break;
        		linenum++;
        		
        			// proveri duzina stringa
        			if (slog.length() != HP_RECLEN) 
        				throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\ndu`ina <> 80\n"+
        											slog));
        			
        			w_tip = slog.substring(59,60);

        			if (w_tip.compareTo("1")==0) { // zaglavlje poste
        				w_slog_1	= slog;
        				w_posta 	= slog.substring(0,5);
        				w_polje  	= "datum prijenosa:";
        				l_datizv 	= Fun.Str2Date(w_slog_1.substring(7,15), "ddMMyyyy");
        				w_iznosp   	= 0.0;
        				continue;        				
        			}
        			
        			if (w_tip.compareTo("3")==0) { // zavrsni slog poste
        				w_polje  	= "broj uplata za po\u0161tu "+w_posta+":";
        				int w_kuplata = Integer.parseInt(slog.substring(40,45));
        				
        				w_polje  	= "iznos uplata za po\u0161tu "+w_posta+":";
        				double w_iznosupl = MyDouble.parseDouble(slog.substring(15,30).trim())/100.d;
        				
        				if (w_kuplata != w_uplpp) 
        	        		throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\nbroj uplata ("+w_uplpp+") ne odgovara\n"+
        	        											"zavr{nom slogu ("+w_kuplata+")\n"+
        	        											slog));

        	        		if (Math.abs(w_iznosupl-w_iznosp) >= .01) 
        	            		throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\niznos uplata ("+w_iznosp+") ne odgovara\n"+
        	            											"zavr{nom slogu ("+w_iznosupl+")\n"+
        	            											slog));
        				w_pureda++;
        				w_uplpp		= 0;
        				continue;
        			}
        			      	
        			if (w_tip.compareTo("4")==0) {
        				w_polje  	= "broj po\u0161tanskih ureda :";
        				int w_pu = Integer.parseInt(slog.substring(0,4));
        				if (w_pureda != w_pu) 
        	        		throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\nbroj po{tanskih ureda ("+w_pureda+") ne odgovara\n"+
        	        											"zavr{nom slogu ("+w_pu+")\n"+
        	        											slog));
        				w_pureda	= 0;
        				continue;
        			};
        			
        			if (w_tip.compareTo("2")==0) {
            			long sifpart=0;
            			long veza=0;
        				pom		= slog.substring(0,22);
        				w_polje  	= "poduze\u0107e:";
        				// The argument values are parsed only so that a non-numeric company, year
        				// or oj argument is reported here, before any import.
        				Integer.parseInt(p_poduzece);
        				w_polje  	= "godina:";
        				Integer.parseInt(p_godina);
        				w_polje  	= "oj:";
        				Integer.parseInt(p_trgovina);
                			
        				if (pom.indexOf("-")>=0) {
        					w_polje  	= "sifpart:";
                			sifpart = Fun.Str2Long("0"+pom.substring(0,pom.indexOf("-")).trim());
            				if (!CheckPart(p_poduzece,sifpart)){
        	        			logger.severe("line: "+linenum+", partner ne postoji! ["+sifpart+"]");
        	        		} 
        					w_polje  	= "veza:";
        					veza = 0;
        					if (pom.substring(pom.indexOf("-")+1).indexOf("-")>=0) 
        						veza = Fun.Str2Long("0"+pom.substring(pom.indexOf("-")+1,pom.indexOf("-")+1+pom.substring(pom.indexOf("-")+1).indexOf("-")).trim());
        					else
        						veza = Fun.Str2Long("0"+pom.substring(pom.indexOf("-")+1).trim());
        				} else {
        					w_polje  	= "sifpart:";
        					sifpart = Fun.Str2Long("0"+pom.substring(0,6).trim());
            				if (!CheckPart(p_poduzece,sifpart)){
        	        			logger.severe("line: "+linenum+", partner ne postoji! ["+sifpart+"]");
        	        		} 
        					veza = Fun.Str2Long("0"+pom.substring(6).trim());
        				}
        				w_polje  	= "broizv:";
        				Fun.Str2Int(w_broizv.getText().trim());
        				w_polje  	= "datizv:";
        				// Fails with a null pointer when a payment precedes every header, catching
        				// the same case Prihvati would hit.
        				l_datizv.getTime();
        				w_polje  	= "oznakadp:";
        				w_polje  	= "iznos:";
        				double iznos=MyDouble.parseDouble(slog.substring(26,41).trim())/100.d;
        				w_iznosp   	+= iznos;
        				// wuk_iznos sums the whole file for the total field, while w_iznosp is per
        				// group and reset by each header.
        				wuk_iznos	+= iznos; 
        				w_polje  	= "all:";
        				inserted++;
        				w_uplpp++; 
       					// Preview line: the 22-character partner/veza text, the name from
       					// CheckPart padded or cut to 35 characters, then the amount formatted by
       					// RFormat.RFormat.
       					area = area + pom+"  ";
           				area = area + (w_nazpart + RFormat.Repeat(" ",35)).substring(0,35)+"  ";
           				area = area + RFormat.RFormat(iznos, 0,18)+"\n";
        				continue;
           			}
        			throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\ntip sloga nije '2'\n"+
        											slog));
        	}
        	// Same end-of-file consistency rule as in Prihvati.
        	if (w_uplpp != 0 || w_pureda != 0)
        		throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\nnedostaje zavr{ni slog"));
        	// The form is updated only after the whole file has passed, so a rejected file leaves
        	// the previous preview in place.
        	w_opis.setText(area);
        	w_iznos.setValue(new Double(wuk_iznos));
        	w_datizv.setValue(l_datizv);
			try {
				rdr.close();
			} catch (Exception ep) {}
			
			// The reader is closed only on this path; errors above skip it.
			sveok   	=true;
	        return sveok;
		} catch (Exception  e) {
			// Any exception, including CheckPart's RuntimeException, ends in this dialog and a
			// false result.
			Fun.ErrDialog(null, w_polje+" "+e.getMessage());
		}
		return sveok;
	}
	/**
	 * Looks up the partner for the company and returns whether it exists, leaving its name in
	 * w_nazpart and its sifdrz in w_sifdrz for the caller. Database errors are rethrown as
	 * RuntimeException so the calling import or check stops.
	 */
	private boolean CheckPart(String poduzece, long sifpart) {
		// Cleared first so a missing partner or an error never leaves the previous partner's
		// value.
		w_sifdrz = 0;
		try {
            String sql =
                "select sifpart, nazpart1, nazpart2, sifdrz from tpartner where " +
                "     sifpart  = ?"+
                " and poduzece = ?" ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, sifpart);
            stmt_read.setInt(2, Integer.parseInt(poduzece));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
            	// Name parts are trimmed and joined with one space, e.g. "ABC" and "d.o.o." give
            	// "ABC d.o.o.".
            	w_nazpart = Fun.myGetString(rs, "nazpart1").trim()+" "+Fun.myGetString(rs, "nazpart2").trim();
            	w_sifdrz  = Fun.myGetInt(rs, "sifdrz");
            	stmt_read.close();
            	// A sifdrz of 191 is stored as 0.
            	if (w_sifdrz == 191) w_sifdrz=0;
            	return true;        		
            } else {
            	// Only the name is set for an unknown partner; w_sifdrz stays 0 from the start.
            	w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
            }
            stmt_read.close();
        } catch (Exception sqle) {
        	logger.throwing("Sk10p01", "CheckPart", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Rethrown so a database failure aborts the caller's loop instead of looking like an
            // unknown partner.
            throw new RuntimeException(sqle.getMessage(), sqle);
        }
		return false;
	}
	/**
	 * Hashes the file and reports whether a tfinau row for this company already carries that hash
	 * in fime; the hash is left in filesha1. Any failure is logged and reported as false.
	 */
	private boolean ctrl_prenos(String fin) {

		try {
    		BufferedReader  in  		= new BufferedReader(new FileReader(fin));
	        String buf="";
	        // Reset so data from an earlier file never enters this digest.
	        md.reset();
	        // racunaj SHA1 sumu
	        buf=in.readLine();
        	while (buf != null) {
        		// readLine strips line endings, so the hash covers only line contents in the
        		// platform default charset: the same records with different line endings give the
        		// same hash.
        		md.update(buf.getBytes());
        		buf=in.readLine();
        	}
        	in.close();
    		StringBuffer strBuffer = new StringBuffer();
    		byte[] hash = md.digest();
 
    	    // Each digest byte is turned into hex with "00" in front and passed to
    	    // RFormat.StrRight with width 2 to build the hash text.
    	    for (int i=0;i < hash.length ;i++){
    	    	strBuffer.append(RFormat.StrRight("00"
    	                  +Integer.toHexString(hash[i]).toUpperCase(),2));
    	    }
    	    // The "SHA1:" prefix is part of the stored and compared value.
    	    filesha1="SHA1:"+strBuffer.toString().trim();
			// fime is trimmed on the database side so padded stored values still match.
			String sql =
				"select veza from tfinau where "+
			        "  trim(' ' from fime) = ?"+ 
			        " and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, filesha1);
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			
			ResultSet rs = stmt_read.executeQuery();
			// Any existing row means the file was already imported for this company.
			if (rs.next()) {
				stmt_read.close();
				return true;
			}

			stmt_read.close();
		} catch (Exception  sqle) {
			logger.throwing("Sk10p01", "ctrl_prenos", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Looks up oj and konto for an open receivable of this partner and veza (oznaka 1, os 0) in
	 * the given company and year, and binds them as insert parameters 3 and 18. When no row
	 * matches, both are bound as 0; errors are wrapped in an Exception.
	 */
	private void ProvjeriSK(String poduzece, String godina, long sifpart, long veza, PreparedStatement stmt) throws Exception {
		int oj	  = 0;
		long konto  = 0;
	    try {
	    	
	    	// Only the first matching row is used if several exist.
	    	String sqlrs =  
				"select    oj,       konto   from tkupci  where        "+
			        "     poduzece = ?"+
			        " and godina   = ?"+		        
			       	" and sifpart  = ?"+
			       	" and veza     = ?"+
	    			" and oznaka   = 1  "+
	    			" and os       = 0  ";
            PreparedStatement stmt_read = con.prepareStatement(sqlrs);
            stmt_read.setInt(1, Integer.parseInt(poduzece));
            stmt_read.setInt(2, Integer.parseInt(godina));
            stmt_read.setLong(3, sifpart);
            stmt_read.setLong(4, veza);
            ResultSet rs = stmt_read.executeQuery();
            // Without a match the defaults 0 are kept, so the payment is still inserted.
            if (rs.next()) {
            	oj  	= Fun.myGetInt(rs, "oj");
            	konto  	= Fun.myGetLong(rs, "konto");
            }
            rs.close();
            stmt_read.close();
        	// Bound here rather than by the caller, so this call must come before executeUpdate
        	// for each record.
        	stmt.setInt(3,oj);
        	stmt.setLong(18, konto);
	    } catch (Exception  e) {
	    	e.printStackTrace();
	    	throw new Exception(e);
	    }

	}
	/**
	 * Builds the result message for the count of processed records, choosing one of three wordings
	 * from the last digit and the 11..14 exceptions.
	 */
	public String Padez(int sta){
		String res="";
		// Last digit chooses the form, e.g. 23 gives 3, 11 gives 1.
		int mod = sta%10;
		// Examples: 2, 3, 4, 22 take the first form; 12 to 14 fall through to the third; 1 and 21
		// take the second; 11, 0, 5 and 15 take the third.
		if ((mod==2 || mod==3 || mod==4)&&(sta<12||sta>14))	res="Obra|ene "+sta+" uplate."; 
		else if (mod==1 && sta!=11) 										res="Obra|ena "+sta+" stavka.";
		else																res="Obra|eno "+sta+" stavaka.";
			
		return res;
	}

	/**
	 * Builds the window, which blocks in the file dialog inside the constructor, then shows it;
	 * startup errors are logged and shown in a dialog.
	 */
	public static void main(String[] args) {

		try{
			Sk10p01 ppf=new Sk10p01(args);
			ppf.show();
		} catch (Exception ex) {
			logger.throwing("Sk10p01", "main", ex);
            Fun.ErrDialog(null, ex.getMessage());
		}
		
	}


}
