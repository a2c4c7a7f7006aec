/*
 * Shows a frame where the user enters a date range, an Oj number with a Tpartner_Combo tied to
 * that field, and a comment, then passes them with the seven context values from args to
 * Pd51p01_1.main. The constructor loads settings through IniXml, opens one JDBC connection held in
 * con, builds the inputs and places them by named XmFormLayout constraints. Pressing OK fills the
 * array par, runs Pd51p01_1.main with the same parent, and then hides and disposes the frame;
 * disposal fires the window listener that closes con. The help button builds a PDF path from
 * w_prghelp and passes it to Fun.run. The static main(args, parent) builds and shows the frame.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Pd51p01_2 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Pd51p01_2";
	public String helpDirectory = ""; 
	public String databaseDirectory = ""; 
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = "";
	public String dbUrl ="";  
	public String dbUser ="";
	public String dbPassword ="";
	public String dateFormat = "";
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Points at this frame so that the anonymous button listeners, where this means the listener
	 * itself, can hide and dispose it.
	 */
	public Pd51p01_2 f1;
	public Pd51p01 parent; 
	
	/**
	 * Overwritten from args[0] through args[6] in the constructor and copied unchanged into par[0]
	 * through par[6] on OK; p_poduzece also goes to the Tpartner_Combo.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	

  public String w_filter = "";
	/**
	 * Red message line shown inside panel por; OK sets it to blanks before the frame goes away.
	 */
	protected JLabel poruka;
	public String werrmsg = " "; 

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_oj;
	
	public JTextArea w_komentar;

  public Tpartner_Combo Csifpart;
	 
	

	 
	/**
	 * args must hold at least seven entries; with fewer, args[n] throws
	 * ArrayIndexOutOfBoundsException, which main catches and prints as "Error in main" without
	 * showing a frame.
	 */
	public Pd51p01_2(String[] args, Pd51p01 prnt) {

		super.setTitle("2014 - Stavke prijave PDV-a za razdoblje");
	    f1 = this;
		parent = prnt; 
	    this.setSize(550, 350);
	    Fun.center(this); 
    
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    // Settings are loaded before any key is read; a load failure is only printed, and each get
	    // below passes its own fallback, "N/A" for most keys and the dd/MM/yyyy pattern for
	    // dateFormat.
	    try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; 
	    
	    // Loading the driver class by name lets DriverManager find it; if the load or the connect
	    // fails, the exception is printed and con stays null, which only matters to the close in
	    // the window listener, where the error is swallowed.
	    try {String databaseDriverName = dbDriver; Class.forName(databaseDriverName).newInstance(); con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);}
	    catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	    
	    // The connection is closed when the window is disposed, by the user or by the OK path.
	    addWindowListener(new WindowAdapter() { public void windowClosed(WindowEvent e) {try { con.close();} catch (Exception ep) { }  } }); 
	   
	    // The ###0 pattern prints integers without grouping, so 1234 shows as "1234" and the
	    // initial 0 as "0".
	    DecimalFormat f_oj = new DecimalFormat("###0");
	    // Each date field shows and parses text with the configured pattern; OK sends the field
	    // text, not a Date value.
	    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_oj = new JFormattedTextField(f_oj);
	 
	    w_komentar = new JTextArea(2, 40);
	    w_komentar.setLineWrap(false);
	    // A single space is the starting text, so an untouched comment is passed on as " " in
	    // par[10].
	    w_komentar.setText(" ");
	    
	    JScrollPane komentar_pane = new JScrollPane(w_komentar);  
	    
	    // Both ends of the range start at the current date, giving a one-day range until the user
	    // edits them.
	    w_datumod.setValue(new Date());
			w_datumdo.setValue(new Date());
	    
	    w_oj.setValue(new Integer(0));
	 
	    /*----labelice------*/
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
	    JLabel w_ojLabel = new JLabel(Fun.Convert("Oj"));
	    JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));
 
	 
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    w_ojLabel.setLabelFor(w_oj);
	    w_komentarLabel.setLabelFor(w_komentar);
	    
	    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	    w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obračuna"));
	    w_komentar.setToolTipText(Fun.Convert("Komentar"));
	    
	    w_datumod.setColumns(7);
	    w_datumdo.setColumns(7);
	    w_oj.setColumns(4);
	    
	    // Built from the Oj field, 15 and the company code; the layout places it to the right of
	    // w_oj and stretches it to 30 pixels from the right edge.
	    Csifpart = new Tpartner_Combo(w_oj, 15, p_poduzece);
	    

 	    poruka = new JLabel("       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));
 
	    JButton wok  = new ok_button(); 
	    wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_O);
	    JButton whelp  = new help_button(); 
	    whelp.setBorderPainted(false);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	w_filter = "order by barcode";
        	// Eighteen slots; indexes 0 to 13 are filled below and 14 to 17 stay empty strings.
        	String[] par= new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    	    par[0] = p_poduzece;
    	    par[1] = p_nivo;
    	    par[2] = p_skladiste;
    	    par[3] = p_trgovina;
    	    par[4] = p_godina;
    	    par[5] = p_status;
    	    par[6] = "Pd51p01_2";
    		try {    
    			par[6] = p_operater;
    			// getText returns what is shown, so an edit that was never committed as a value is
    			// still passed as typed.
    			par[7] = w_datumod.getText();
    			par[8] = w_datumdo.getText();
    			par[9] = w_oj.getText();
    			par[10] = w_komentar.getText();
    			par[11] = "0";
    			par[12] = "";
    			par[13] = "";
    			// The frame is cleared, hidden and disposed only if this call returns without
    			// throwing; otherwise the exception is printed and the frame stays open with con
    			// still open.
    			Pd51p01_1.main(par, parent);  
    		    poruka.setForeground(Color.red);
    		    poruka.setText(Fun.Convert("   "));
    			f1.setVisible(false);
    			f1.dispose();
    			} catch(Exception ep) { ep.printStackTrace(); }
        	 
        }
      });
	    
	    whelp.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(java.awt.event.ActionEvent A) { 
	    	String[] ppp= new String[] {" "}; 
	    	// With helpDirectory "help" the path is "help/Pd51p01_2.pdf"; the "N/A" fallback gives
	    	// "N/A/Pd51p01_2.pdf".
	    	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf"; try {Fun.run(ppp);  } catch (Exception e) { e.printStackTrace(); } }  });
	    
	    JPanel textControlsPane = new JPanel();
	    int w_x_koord = 30;
	    int w_x_koord1 = 150;
		// Each entry ties one edge of a named component to an edge of form or of another component
		// plus an offset, and the names must match the strings given to add below. The result is
		// the dates on the top row, Oj and Csifpart under them, the comment pane stretched down to
		// 20 above por, and OK and help either side of the horizontal centre.
		String[] constraints = {
				"w_datumodLabel.top=form.top+10",
   				"w_datumodLabel.left=form.left+30",
				"w_datumod.top=w_datumodLabel.top",
   				"w_datumod.left=w_datumodLabel.right+30" ,
				
				"w_datumdoLabel.top=form.top+10",
   				"w_datumdoLabel.left=w_datumod.right+30",
				"w_datumdo.top=w_datumdoLabel.top",
   				"w_datumdo.left=w_datumdoLabel.left+30" ,
   				
				"w_ojLabel.top=w_datumodLabel.bottom+10",
   				"w_ojLabel.left=form.left+30",
				"w_oj.top=w_ojLabel.top",
   				"w_oj.left=w_datumod.left" ,
   				
				"Csifpart.top=w_oj.top",
				"Csifpart.left=w_oj.right+30",
				"Csifpart.right=form.right-30" ,
   				  				
				"w_komentarLabel.top=Csifpart.bottom+10",
   				"w_komentarLabel.left=w_ojLabel.left" ,
				
				"komentar_pane.top=w_komentarLabel.bottom+10",
   				"komentar_pane.left=w_ojLabel.left" ,
   				"komentar_pane.right=form.right-30" ,
   				
   				"komentar_pane.bottom=por.top-20" ,
   				
				"por.bottom=wok.top-10",
   				"por.hcenter=form.hcenter" ,
   				
   				"wok.bottom=form.bottom-8",
				"wok.right=whelp.left-10",
				
				"whelp.bottom=form.bottom-8",
				"whelp.left=form.hcenter+5"  };
		
		XmFormLayout mfm = new XmFormLayout(constraints); mfm.setDebug(false);
		    textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(800, 570));	    
      
			textControlsPane.add("w_datumodLabel",   w_datumodLabel);
		    textControlsPane.add("w_datumod",        w_datumod);
		    textControlsPane.add("w_datumdoLabel",   w_datumdoLabel);
		    textControlsPane.add("w_datumdo",        w_datumdo);
		    
		    textControlsPane.add("w_ojLabel",        w_ojLabel);
		    textControlsPane.add("w_oj",             w_oj);
		    textControlsPane.add("Csifpart",         Csifpart);
		    
		    textControlsPane.add("w_komentarLabel",  w_komentarLabel);
		    textControlsPane.add("komentar_pane",    komentar_pane);
		    
		   
			textControlsPane.add("por",              por); 
			textControlsPane.add("wok",              wok); 
			textControlsPane.add("whelp",            whelp ); 
		    
			this.setContentPane(textControlsPane);
	  
	  }
	   
	/**
	 * No component built here registers the frame itself as a listener; both buttons use their own
	 * anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
		
	  }
	 
	/**
	 * Takes the parent as a second argument, so it is called from code rather than used as a
	 * program entry point; the parent is later handed to Pd51p01_1.main on OK.
	 */
	public static void main(String[] args, Pd51p01 prnt) {
	    try {
	      Pd51p01_2 m = new Pd51p01_2(args, prnt);
	      m.setVisible(true);
	    } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
	  }
}
