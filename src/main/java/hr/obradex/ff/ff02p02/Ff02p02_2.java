/*
 * Small window that asks for part of a business partner name and hands the resulting SQL condition
 * to its Ff02p02 parent. The constructor copies seven program parameters, reads INI options, opens
 * its own JDBC connection and lays out one text field, a message line and two buttons with
 * XmFormLayout. On OK the entry is upper-cased, single quotes are doubled and the text is wrapped
 * in a LIKE on t2.nazpart1. The connection is closed either by OK or by the window-closing
 * listener.
 */
package hr.obradex.ff.ff02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Search dialog for quotations: the typed part of a partner name becomes a filter stored in the
 * parent's sql_where, and the parent list is refreshed through its pomrefresh().
 */
public class Ff02p02_2 extends MyJFrame implements ActionListener {
	
	// INI podatci:
	public String						    w_prghelp  = "Ff02p02_2";	
	/**
	 * Filled from IniXml options in the constructor; helpDirectory feeds the help button and the
	 * db fields feed the connection below.
	 */
	public String							helpDirectory = "";
	public String							databaseDirectory = "";
	public String							sNameOfPdf = "";
	public String							acrobatpath = "";
	public String							pdfDirectory = "";
	public String							dbDriver = "";
	public String							dbUrl = "";
	public String							dbUser = "";
	public String							dbPassword = "";
	
	/**
	 * Opened in the constructor and closed by OK or by the window-closing listener; it stays null
	 * when connecting fails.
	 */
	public Connection   					con;                      // otvorena baza
	/**
	 * The p_ fields are copied from args[0] to args[6] in this order and kept as strings.
	 */
	public String							p_poduzece = "0";	// parametar 1
	public String 							p_nivo = "0";
	public String 							p_skladiste = "0";
	public String 							p_trgovina = "0";
	public String 							p_godina = "0";
	public String 							p_status = "0";
	public String							p_operater = "";
	JLabel 									poruka; 
	public String 							werrmsg="" ;
	
	// definicija forme:
	public JFormattedTextField w_opis; 	// za unos uvjeta pretrage: dio naziva poslovnog partnera
	/**
	 * Holds this window so the anonymous listeners can hide and dispose it.
	 */
	Ff02p02_2 frame;
	/**
	 * Receives the filter in sql_where and is refreshed through pomrefresh.
	 */
	Ff02p02 parent;
	
	/**
	 * args must hold at least seven entries (indices 0 to 6) or an ArrayIndexOutOfBoundsException
	 * is thrown before the window is built.
	 */
	public Ff02p02_2(String[] args, Ff02p02 prnt) throws ParseException  {
  	    super.setTitle(Fun.Convert("Odaberi ponudu"));
  	    setSize(450,150);
  	    frame = this; 
  	    parent = prnt;
		Fun.center(this);

		
		// parametri iz glavnog programa:
		p_poduzece   = args[0]; 
		// Copied from args like the other parameters, but nothing else in this class reads these
		// values.
		p_nivo   = args[1]; 
		p_skladiste   = args[2]; 
		p_trgovina   = args[3]; 
		p_godina   = args[4]; 
		p_status   = args[5]; 
		p_operater   = args[6]; 
	    
	    // deklaracija INI parametara i poziv prociduree za gradjenje
	    // objekta koji ima ucitane sve INI parametre:
	    
        try { IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace(); }
	    
	    // dohvat INI varijabli i smjestavanje u varijable u programu 
	    // (shodno imenu varijable iz objekta):
	   	helpDirectory = IniXml.opcije.get("helpDirectory","undef");
	   	databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
	   	pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
	   	acrobatpath = IniXml.opcije.get("acrobatpath","undef");
	    dbDriver = IniXml.opcije.get("dbDriver","undef");
	    dbUrl = IniXml.opcije.get("dbUrl","undef");
	    dbUser = IniXml.opcije.get("dbUser","undef");
	    dbPassword = IniXml.opcije.get("dbPassword","undef");
	    
//	    otvaranje baze podataka:
		
		try {
			// inicijalizacija konekcije na bazu iz paramatera:
		    String databaseDriverName = dbDriver;
			   
		    // If loading the driver or connecting fails, the exception is only printed and con
		    // stays null, so the dialog still opens without a connection.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
		    }
		catch (Exception sqle) {
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage());
		}
		
	    // deklaracije objekta za zatvaranje baze:

		addWindowListener(new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				// con is null when the connection failed, so close() throws here; the exception is
				// caught and printed.
				try { con.close();}
				catch (Exception sqle) {
						sqle.printStackTrace() ;
						System.out.println(sqle.getMessage());					
				}											
			}
		});
		
		
	    // The mask is 50 asterisks, so the field accepts at most 50 characters of any kind.
	    MaskFormatter f_naziv = new MaskFormatter ("**************************************************") ;
	    // MaskFormatter uses a space as its default placeholder, so positions the user leaves
	    // empty show as spaces; the OK handler trims them.
	    this.w_opis   = new JFormattedTextField(f_naziv) ;  // dio naziva poslovnog partnera 
	    // Starting from an empty value keeps getText() blank until the user types, which the OK
	    // handler reads as "no filter".
	    this.w_opis.setValue(new String ("")) ; 
	    JLabel l_opis = new JLabel (Fun.Convert("Dio naziva poslovnog partnera")) ;
	    l_opis.setLabelFor(w_opis) ;
	    this.w_opis.setToolTipText(Fun.Convert("Dio naziva poslovnog partnera")) ;
	    this.w_opis.setColumns(20);
		 
		// The field is not displayable yet when this runs, so the focus request may have no
		// effect.
		w_opis.requestFocus();
		
	 	      
	    poruka = new JLabel(" ");  
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
        
        //  pane na koji se dodaju elementi ekrana (labele i entry-iji):
	    JPanel textControlsPane = new JPanel();		
		
		
	    // definicija gumbova:
	    JButton wok = new JButton ("OK") ;
	    JButton whelp = new JButton (Fun.Convert("Pomo}")) ;
	    wok.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    // ----------  akcije: -------------------------------------------------------
	    
		wok.addActionListener(
				new ActionListener() { public void actionPerformed( ActionEvent e ) {
					// Clears any earlier message before the entry is checked.
					poruka.setText(" "); 
				   	// An empty or all-blank entry sets the filter to a single space, so the parent
				   	// query gets no name condition.
				   	if (w_opis.getText().trim().compareTo("")== 0) {
				   		parent.sql_where=" ";					   
				   	}
				   	else {
				   		// jednostruki navodnici se udvostrucuju da unos ne prekine SQL literal
				   		parent.sql_where=" and UPPER(t2.nazpart1) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ";				   					   						   		
				   	}
				   	// The filter is stored and the list is refreshed before the dialog is
				   	// disposed, so the refresh sees the new condition.
				   	parent.pomrefresh();
					// dispose does not fire windowClosing, so OK closes the connection itself; the
					// null check skips the case where connecting failed.
					try { if (con != null) con.close(); }
					catch (Exception sqle) {
						sqle.printStackTrace() ;
						System.out.println(sqle.getMessage());
					}
					// The window is hidden and then disposed, releasing its native resources.
					frame.setVisible ( false );
					frame.dispose();
					return;					
				}
				}) ;

	    // The GridLayout makes the message label fill this fixed-height strip, so the centered
	    // text sits in the middle of the form.
	    JPanel por = new JPanel(); 
	    por.setLayout(new GridLayout());   
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));	    

	    // ---  strutura forme ---------------------------
		String[] constraints = new String[] {
			"l_opis.top=form.top+20", "l_opis.left=form.left+60",
			"w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20", "w_opis.right=form.right-20",
				            
		    "por.bottom=wok.top-4", "por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",	"wok.right=form.hcenter-20",
			"whelp.bottom=wok.bottom", "whelp.top=wok.top",	"whelp.left=wok.right+4"
		};
		// --- end of form strutures ------------------------

		XmFormLayout mfm = new XmFormLayout(constraints);
		// Turns off the layout's debug mode.
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		
		// ------ akcije za gumbe u formi:
				// striktno pazi na pravilno navodjenje foglatih zagrada!!!!
				// ----- help: -----------------
				whelp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent A) {
						// The help file name comes from w_prghelp, e.g. helpDirectory +
						// "/Ff02p02_2.pdf".
						String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
						try { Fun.run(ppp); }
						catch (Exception e) { e.printStackTrace(); }
					}
				});
	
		// ---- end of actions for buttons --------			 
	    setContentPane(textControlsPane);
		
} // end of konstruktor 
		

//actionevent	
@Override
public void actionPerformed(ActionEvent e) {
	}

	// main method
	 public static void main(String[] args, Ff02p02 prnt) throws ParseException { 
		// This main takes a second parameter, so the JVM cannot use it as an entry point; it is
		// meant to be called from Ff02p02.
		Ff02p02_2 fr =new Ff02p02_2(args, prnt);
	 	// The constructor only builds the window; it becomes visible here.
	 	fr.setVisible(true);
	}

} // end of Ff02p02_2 class
