/*
 * Builds a Swing form that collects a date range, an izdatnica number range and a sifprom code,
 * checks the code against the tvrprom table, and hands the collected values to Pr07p01_100 for
 * printing. The constructor copies seven caller parameters into the p_ fields, loads configuration
 * through IniXml, opens one JDBC connection held in con, and then lays out the fields and buttons
 * with XmFormLayout. The print button reads the field texts and calls ctrl_sifprom, which queries
 * through con, and only on success starts Pr07p01_100. main_1 shows a second instance; when that
 * window closes, it refreshes the parent Pr07p01 and closes the connections of both instances.
 */
package hr.obradex.mpvp.pr07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pr07p01_1 extends MyJFrame implements ActionListener  {
	/**
	 * Integer formatter set up in the constructor with grouping turned off, so 1234 formats as
	 * 1234 rather than with a thousands separator.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp="Pr07p01_1";; // naziv modula za help;
	// direktoriji aplikacije
	public String helpDirectory="";
	public String databaseDirectory="";
 // direktorij za PDF ispis
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	// work sa bazom
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * The single connection opened in the constructor and used by ctrl_sifprom; it stays null when
     * loading the driver or connecting fails, and only the window listener in main_1 closes it.
     */
    public Connection con;
    // parametri
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	/**
	 * Replaced by the dateFormat option in the constructor; both date fields parse and display
	 * with it, so the date strings forwarded to printing follow this pattern.
	 */
	public String dateFormat = "dd/MM/yyyy"; // format za datum
	String stdateFormat= "dd.MM.yyyy"; // odvajanje na tocke
	public static JComponent p_artikal;
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";
	/**
	 * The print handler reads these fields as trimmed text, so what gets forwarded is the text as
	 * displayed, not the parsed Date or Integer value.
	 */
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_izdod;
	public JFormattedTextField w_izddo;
	JFormattedTextField w_sifprom;
	TvrpromVpi_Combo Csifprom;	
	/**
	 * The window created by main_1; the closing listener casts it back to Pr07p01_1 to reach that
	 * window's own connection.
	 */
	public JFrame frame;
	/**
	 * Screen whose pomrefresh is called when the window opened by main_1 is closed.
	 */
	Pr07p01 parent;
	Pr07p01_1 f1;
	public  int insert_brojobr = 0;
	final JButton wok;
	/**
	 * Creates a new instance of Pr07p01_1
	 */
    public Pr07p01_1(String[] args,Pr07p01 prnt) {
        super.setTitle("Probni proizvodni nalog 1 na 1");
        p_poduzece=args[0];     
        p_nivo=args[1];         
        p_skladiste=args[2];    
        p_trgovina=args[3];     
        p_godina=args[4];       
        p_status=args[5];       
        p_operater=args[6];     
    	f1=this;
    	parent=prnt;
        // A failure while loading the configuration is only printed, so construction continues and
        // the option reads below still run.
        try {IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");  
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");		
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");	
        dbDriver=IniXml.opcije.get("dbDriver","N/A");	
        dbUrl=IniXml.opcije.get("dbUrl","N/A");	
        dbUser=IniXml.opcije.get("dbUser","N/A");	
        dbPassword=IniXml.opcije.get("dbPassword","N/A");	
        dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");	
        // Loads the driver class by name and opens the connection; any failure is only printed and
        // leaves con null, after which ctrl_sifprom throws inside its own try and returns false.
        try {
     	   String databaseDriverName = dbDriver;  
     	   Class.forName(databaseDriverName).newInstance();
     	   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     	} 
        catch (Exception sqle) {	sqle.printStackTrace();System.out.println( sqle.getMessage()); }
        this.setSize(520, 230);
        Fun.center(this);
        // cijelibrojevi 
        cijeli_brojevi = NumberFormat.getIntegerInstance(); 
        cijeli_brojevi.setGroupingUsed(false);
       // Neither pattern contains a grouping comma, so a code such as 1500 shows as 1500 and its
       // text can go straight to Long.parseLong in ctrl_sifprom.
       DecimalFormat f_sifprom = new DecimalFormat("###0");    
       DecimalFormat f_izd = new DecimalFormat("#####0");      
       w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_datumod.setValue(new Date()); 
       w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_datumdo.setValue(new Date()); 
       // The default izdatnica range of 0 to 999999 fits within the six-digit #####0 pattern.
       w_izdod = new JFormattedTextField(f_izd);
       w_izdod.setValue(new Integer(  0));
       w_izddo = new JFormattedTextField(f_izd);
       w_izddo.setValue(new Integer(999999));
       // The code starts at 0 and must match a tvrprom row for the company before printing
       // proceeds.
       w_sifprom = new JFormattedTextField(f_sifprom);
       w_sifprom.setValue(new Integer(  0));
       Csifprom = new TvrpromVpi_Combo(w_sifprom,15 ,p_poduzece);
        JLabel l_datumod = new JLabel(Fun.Convert("Od  "));
        JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
        JLabel l_izdod = new JLabel(Fun.Convert("Od izdatnice "));
        JLabel l_izddo = new JLabel(Fun.Convert(" do izdatnice "));
        JLabel l_sifprom = new JLabel(Fun.Convert("Za vrstu prometa"));               
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_izdod.setLabelFor(w_izdod);
        l_izddo.setLabelFor(w_izddo);
        l_sifprom.setLabelFor(w_sifprom);
        // tooltips     
        l_datumod.setToolTipText(Fun.Convert("Od datuma  "));
        l_datumdo.setToolTipText(Fun.Convert("Do datuma  "));
        l_izdod.setToolTipText(Fun.Convert("Od izdatnice  "));
        l_izddo.setToolTipText(Fun.Convert("Do izdatnice  "));
        l_sifprom.setToolTipText(Fun.Convert("Vrsta prometa koja se obradjuje"));
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_izdod.setColumns(6);
        w_izddo.setColumns(6);
        w_sifprom.setColumns(4);
    	// Status line shown in green for success and in red for the error set by ctrl_sifprom; the
    	// handlers reset it to a single space.
    	poruka = new JLabel(" ");
    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	poruka.setForeground(Color.green.darker());
    	linija = new JLabel("_____________________________________________________________________________________________");
    	linija.setHorizontalAlignment(SwingConstants.CENTER);
    	linija.setForeground(Color.black.darker());
    	linija1 = new JLabel("_____________________________________________________________________________________________");
    	linija1.setHorizontalAlignment(SwingConstants.CENTER);
    	linija1.setForeground(Color.black.darker());

        JPanel textControlsPane = new JPanel();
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
        		
        wok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
        	poruka.setText(" ");
        }});
        wispravak.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
        	poruka.setText(" ");
         }});
        wbrisanje.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
        	poruka.setText(" ");
        }});
        wstavka.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
        	poruka.setText(" ");
        	if (!w_datumod.isEditable()) {
        		String [] par = new String [] {"","","", "", "","","","", ""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]="Pr06p01_3";
                try {
                	par[6]=p_operater;
                	par[7]="0";
                	par[8]="";

                	poruka.setForeground(Color.red);
               	    poruka.setText(Fun.Convert(" "));
                }  catch (Exception ep){ep.printStackTrace(); }
            	poruka.setText(" ");                				
        	}    
        	else { poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");}
        }});
        
        // Builds a 13-entry array. Entries 0 to 5 are the p_ parameters and entry 6 ends up as the
        // operator. Entries 7 to 11 are the trimmed texts of the two dates, the two izdatnica
        // numbers and the code, and entry 12 stays empty. With the default values, entries 9 and
        // 10 are 0 and 999999.
        wstampa.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
         	// printanje
      		String [] par = new String [] {"","","", "", "","","", "", "","","","",""};
          	par[0]=p_poduzece;
          	par[1]=p_nivo;
          	par[2]=p_skladiste;
          	par[3]=p_trgovina;
          	par[4]=p_godina;
          	par[5]=p_status;
          	par[6]="Pr06p01_2";
          	try {
            	par[6]=p_operater;
            	par[7]=w_datumod.getText().trim();
            	par[8]=w_datumdo.getText().trim();
            	par[9]=w_izdod.getText().trim();
            	par[10]=w_izddo.getText().trim();
            	par[11]=w_sifprom.getText().trim();
              	// Printing starts only when the code exists in tvrprom for this company; otherwise
              	// ctrl_sifprom has already shown the red message and moved focus back to the code
              	// field.
              	if (ctrl_sifprom()) {
                   	// Hands the array to Pr07p01_100.main; any exception it throws is caught below
                   	// and only printed, and the status line keeps whatever colour and text it had.
                   	Pr07p01_100 myprg=new Pr07p01_100(); 
              	    myprg.main(par);
            	    poruka.setForeground(Color.green.darker());
               	    poruka.setText(Fun.Convert(" "));                	  
             	}
           	}  catch (Exception ep){ep.printStackTrace(); }

         }   });
        
        wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
        }});
        whelp.addActionListener(new ActionListener() {     public void actionPerformed(ActionEvent e) {         
        	       //create an object with the name of the file to be retrieved   
             String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
             try{ Fun.run(ppp);}
             catch (Exception e1){e1.printStackTrace();}
        	   } 
        	}   
        	);
        // panel za poruke
      	 JPanel por = new JPanel();
      	 // Wraps poruka in its own panel so the layout can place it under the name por, just above
      	 // the buttons.
      	 por.setLayout(new GridLayout());
      	 por.add(poruka);
      	 por.setPreferredSize(new Dimension(590, 20));
        // Each entry ties an edge of a named component to an edge of the form or of another
        // component, plus an offset. For example, w_datumod.left=w_sifprom.left lines the start
        // date up with the code field, and the por and button lines anchor the message and buttons
        // to the bottom of the form.
        String [] constraints= new String[] {
        		"l_datumod.top=form.top+15",
        		"l_datumod.left=form.left+70",
        		"w_datumod.top=l_datumod.top",
        		"w_datumod.left=w_sifprom.left",
        		"l_datumdo.top=form.top+15",
        		"l_datumdo.left=w_datumod.right+20",
        		"w_datumdo.top=l_datumdo.top",
            	"w_datumdo.left=w_izddo.left",
            	"l_izdod.top=l_datumod.bottom+15",
        		"l_izdod.left=form.left+70",        		
        		"w_izdod.top=l_izdod.top",
        		"w_izdod.left=w_sifprom.left",
        		"l_izddo.top=l_izdod.top",
        		"l_izddo.left=w_izdod.right+20",
        		"w_izddo.top=l_izddo.top",
            	"w_izddo.left=l_izddo.right+20",
        		"l_sifprom.top=l_izddo.bottom+15",
            	"l_sifprom.left=form.left+70",
            	"w_sifprom.top=l_sifprom.top",
            	"w_sifprom.left=l_sifprom.right+20",
            	"Csifprom.top=l_sifprom.top",
            	"Csifprom.left=w_sifprom.right+20",
            	"Csifprom.right=w_izddo.right",
            	"por.bottom=wcancel.top-4",        
        		"por.hcenter=form.hcenter",
             	"wstampa.bottom=form.bottom-8",  
            	"wstampa.left=form.left+150",    
            	"wcancel.bottom=wstampa.bottom",
            	"wcancel.top=wstampa.top",        	
            	"wcancel.left=wstampa.right+4",   	       
            	"whelp.bottom=wstampa.bottom", 
            	"whelp.top=wstampa.top",        	
            	"whelp.left=wcancel.right+4" 
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        // Put the components in a panel with a form layout.
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // The string passed with each component is its name in the constraint strings, so it must
        // be spelled exactly as it appears there for the layout to link the two.
        textControlsPane.add("l_datumod", l_datumod );
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);          
        textControlsPane.add("l_izdod", l_izdod );
        textControlsPane.add("w_izdod", w_izdod );        
        textControlsPane.add("l_izddo", l_izddo );
        textControlsPane.add("w_izddo", w_izddo );
        textControlsPane.add("l_sifprom", l_sifprom );
        textControlsPane.add("w_sifprom",w_sifprom );
        textControlsPane.add("Csifprom",Csifprom );
        
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
        //Make textControlsPane get the CONTENT_PANE of the
        //container.
        this.setContentPane(textControlsPane);
    }

    /**
     * Required by ActionListener; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    }
    /**
     * Returns true only when tvrprom has a row for p_poduzece and the code typed in w_sifprom. Any
     * exception, such as parseLong failing on empty or non-numeric text or con being null, is
     * printed and returns false without putting a message on screen.
     */
    public boolean ctrl_sifprom() {
    	// vraca false ako sifra vrste prometa ne postoji
        try {
        	String sql = "select nazprom   from tvrprom  where        poduzece = ?   and "+
        		                                "sifprom  = ?";
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
        	stmt_read.setLong(2, Long.parseLong(w_sifprom.getText().trim()));
        	ResultSet rs = stmt_read.executeQuery();
        	// No matching row: shows the red message and moves focus back to the code field so it
        	// can be corrected before printing again.
        	if (!rs.next()){  // nije nadjen
            	poruka.setForeground(Color.red);
           	    poruka.setText(Fun.Convert("Šifra vrste prometa ne postoji !! "));
                w_sifprom.requestFocus();
        		return false;
        	}
        	rs.close();
            stmt_read.close();
            return true;    
        } 
        catch (Exception sqle ) {	sqle.printStackTrace();System.out.println( sqle.getMessage()); return false;}
    }
    
    
    /**
     * Opens a fresh window. When that window closes, the parent screen is refreshed first, and
     * then the connections held by the new window and by the instance on which main_1 was called
     * are closed.
     */
    public void main_1(String[] args,Pr07p01 prnt) {
	   //Create and set up the window.
         frame = new Pr07p01_1 (args,prnt);
         frame.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {
            	 // The refresh runs before the connections are closed; each close has its own try,
            	 // so a failure on the first close still lets the second one run.
            	 parent.pomrefresh(); // refresh screen
        	     try {((Pr07p01_1)frame).con.close();}catch (Exception sqle ){ sqle.printStackTrace();System.out.println( sqle.getMessage());}
        	     try {con.close();}catch (Exception sqle ){ sqle.printStackTrace();System.out.println( sqle.getMessage());}
                }
          });
        frame.setVisible(true);
    }//main
    /**
     * Constructs one instance only in order to call main_1 on it; that instance is never shown,
     * but its constructor still opens a connection, which the closing listener closes together
     * with the visible window's connection.
     */
    public static void main(String[] args,Pr07p01 prnt) {
	   //Create and set up the window.
       Pr07p01_1 m = new Pr07p01_1(args,prnt);
       m.main_1(args,prnt);
       
   }//main
}
// End of class
