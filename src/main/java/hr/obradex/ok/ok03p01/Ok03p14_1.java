/*
 * Opens a report-parameter window for listing turnover by date range. The constructor takes the
 * login parameters from the command-line arguments, reads settings through IniXml, opens one JDBC
 * connection and builds the form. The print button packs the login values, the typed dates, the
 * year flag and a partner name read over that connection into a 13-element array, then hands it to
 * Ok03p14_2.main. The connection stays open while the window lives and is closed in windowClosed.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ActionListener is implemented, but every button gets its own anonymous listener below, so the
 * class method does nothing.
 */
public class Ok03p14_1 extends MyJFrame implements ActionListener { 
	String w_prghelp = "Ok03p14_1";													// Ime help dokumenta prog
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Set only by the constructor and closed when the window is closed; it stays null if the
	 * driver or connection fails.
	 */
	Connection con;																	   // pointer spajanja
	JFrame frame;																	  // pointer koji koristimo kod pozivanja i zatvaranja dijaloga
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0";        // login parametri Program
	String p_godina = "0", p_status = "0";
	String p_operater = "";
	String w_filter = "";
    WindowEvent windowClosingEvent; 	
	protected JLabel poruka;
	JFormattedTextField w_datumod;								                     // kontrola za datum od
	JFormattedTextField w_datumdo;								                      // kontrola za datum do     
	private JCheckBox b_godina;
	
	/**
	 * args needs at least seven entries, in this order: company, level, warehouse, shop, year,
	 * status, operator; fewer throws ArrayIndexOutOfBoundsException before the window is built.
	 */
	public  Ok03p14_1(String args[]) {
		super.setTitle("Popis prometa iz knjige UR-a");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];                                                  //login parameti
		p_status = args[5];
		p_operater = args[6];
        try {
		    IniXml.IniXml();                                                            // procitaj ini file
        } catch( Exception ep ) {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");                // help file path
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");                   // pdf directory
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");                      // path za acrobat
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); // format datuma
	    addWindowListener(new WindowAdapter() {                        // zatvaranje dijaloga x na ekranu
            public void windowClosing(WindowEvent e){frame.dispose();}
            // windowClosed also runs after dispose() from the exit button, so both ways out close
            // the connection.
            public void windowClosed(WindowEvent e){try {if (con != null) con.close();} catch (Exception ex) {ex.printStackTrace();}}});

		this.setSize(500, 200);
		Fun.center(this); 
		try {														// ucitaj driver i spoji se na bazu
	           String databaseDriverName = dbDriver;
	           Class.forName(databaseDriverName).newInstance();
	           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  	} catch(Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	  	}		
	    // Both fields parse and show dates with the configured pattern, for example dd/MM/yyyy
	    // when none is set.
	    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    b_godina  = new JCheckBox();		
        PostaviDatume(w_datumod, w_datumdo);                            // datumske vrijednosti
	    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma")); 
	    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma")); 
	    JLabel l_godina = new JLabel("Podaci samo iz godine prijave"); 
	    l_datumod.setLabelFor(w_datumod);
	    l_datumdo.setLabelFor(w_datumdo);
        l_godina.setLabelFor(b_godina);
	    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
        // Ticked by default, so the report is limited to the login year unless the user clears it.
        b_godina.setSelected(true);
		poruka = new JLabel("                                       ");		// poruka o nastalim promjenama
		poruka.setHorizontalAlignment( JLabel.CENTER );
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel(); por.setLayout(new GridLayout()); por.add(poruka); por.setPreferredSize(new Dimension(360, 20));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));      // definiraj dugmad
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz")); 
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));   
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		JPanel textControlsPane = new JPanel();						
		// Each constraint names components by the keys passed to add() below, so renaming a key
		// means changing it here as well.
		String[] constraints = new String[]					// ograniči formu
		{"l_datumod.top=form.top+40","l_datumod.left=form.left+40","w_datumod.vcenter=l_datumod.vcenter","w_datumod.left=l_datumod.right+8","l_datumdo.vcenter=l_datumod.vcenter","l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter","w_datumdo.left=l_datumdo.right+8","por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
		     "wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter","wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top",
		     "wstampa.right=wizlaz.left-4","whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4",
		     "b_godina.top=l_datumod.bottom+8","b_godina.left=l_datumod.left","l_godina.vcenter=b_godina.vcenter","l_godina.left=b_godina.right+4"};
        XmFormLayout mfm = new XmFormLayout(constraints);  
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod); textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);  textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_godina", l_godina);  textControlsPane.add("b_godina", b_godina);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa); textControlsPane.add("wizlaz", wizlaz);textControlsPane.add("whelp", whelp);  
		wstampa.addActionListener(new java.awt.event.ActionListener() {          // pokretanje izvjestaja
			public void actionPerformed(ActionEvent e) 
			   {java.lang.String[] par = {"", "", "", "", "", "", "","","","","","",""}; 
			    par[0] = p_poduzece; par[1] = p_nivo;	par[2] = p_skladiste; par[3] = p_trgovina; 
			    par[4] = p_godina;   par[5] = p_status; par[6] = "Ok03p14_1";
		 		try
				 {par[7] = p_operater;
				  // getText passes the text exactly as shown, in the configured pattern, not a
				  // parsed Date.
				  par[8] = w_datumod.getText();
				  par[9] = w_datumdo.getText();
                  if( b_godina.isSelected() ) par[11] = "1";
                  else                          par[11] = "0";
                  // Only the first row of this join is used, so the name sent is that of the first
                  // partner found for the company.
                  String sql = "SELECT NAZPART1 " + 
  			               "    FROM TPARTNER T1, TRADNJA T2 WHERE T2.PODUZECE = ?" +
                           "   AND T1.PODUZECE = T2.PODUZECE " +
                           "   AND T1.SIFPART  = T2.SIFPART"; 
  				  PreparedStatement stmt = con.prepareStatement(sql);
  				  stmt.setString(1, p_poduzece);
  				  ResultSet rs = stmt.executeQuery();
   				  // Set before the query so the callee still gets a name when no row matches.
   				  par[12] = "Nema naziva partnera";
   				  if (rs.next() ) par[12] = Fun.myGetString(rs, "NAZPART1"); 
   				  rs.close();
   				  stmt.close();
				  // main is static, so calling it through this new instance just runs
				  // Ok03p14_2.main with the array.
				  Ok03p14_2 myprg = new Ok03p14_2();
				  myprg.main(par);
				  poruka.setForeground(Color.red);
				  // Clears the message line after a successful hand-off.
				  poruka.setText(Fun.Convert("          "));
				 }
		 		catch (BMException ep)
				 {Fun.ErrDialog(frame, ep.getMessage()); 
				 }
		 		catch (Exception ex)
				 {ex.printStackTrace(); Fun.ErrDialog(frame, ex.toString());
				 }
			   }
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                  setVisible(false);
                  dispose();
			}
		});	
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  // The help file is the program name plus .pdf inside the configured help directory;
			  // if Fun.run fails, it is only printed.
			  java.lang.String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
			    try
		           {
			         Fun.run(ppp);
		           }
			    catch (Exception e)
		           {
		             e.printStackTrace();
		           }
			}
		});
		setContentPane( textControlsPane );
		// This second size replaces the earlier 500x200, and centring again fits the window to it.
		this.setSize(450, 220);
		Fun.center(this);
	    // The window is already shown here, so the setVisible(true) in main has no further effect.
	    this.setVisible(true);
	}
	@Override
	public void actionPerformed(ActionEvent e) { 
	
	}
    /**
     * <b>PostaviDatume - postavi pocetni i krajnji datum </b><br>
     */
    private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo)
    {Date o_od = new Date(); Date o_do = new Date();
     // From gets day 1 and month 0 of the current year and keeps the current time of day. For a
     // run in mid-March, from becomes the first of January of that year and to is the moment of
     // the call.
     GregorianCalendar gc = new GregorianCalendar();
     try
     {gc.setTime(o_od); gc.set(gc.DAY_OF_MONTH, 1); gc.set(gc.MONTH, 0);
      o_od.setTime(gc.getTimeInMillis());
      // Fresh Date copies go into the fields, so later changes to o_od or o_do do not affect the
      // shown values.
      dod.setValue(new Date(o_od.getTime())); ddo.setValue(new Date(o_do.getTime())); }
     catch(Exception sqle)
     {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
    }	
	/**
	 * Forwards the command-line arguments to the constructor, which builds and shows the window;
	 * errors there are only printed.
	 */
	public static void main(String[] args)
	{
		try {
			Ok03p14_1 tf = new Ok03p14_1(args);
            tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING); 
			tf.setVisible(true);

		} catch(Exception e) {e.printStackTrace();
		System.out.println("Error in main");}
	}

}
