/*
 * Shows a confirmation window that deletes the tpdv_eu rows of one p_poduzece and one date range,
 * but only after the user retypes a random code shown in a read-only text area. The constructor
 * reads the parameters and two dd/MM/yyyy dates from args and turns the dates into yyyy-MM-dd. It
 * also loads configuration through IniXml, opens a JDBC connection and lays out the form. Pressing
 * OK compares the typed code with w_rnd_broj, and only on a match calls brisi, which deletes in
 * one transaction and asks the parent Pd42p01 to refresh. main and main_1 load configuration and
 * show the window centred on screen.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Window that holds its own connection in con, closed when the window is closed; parent may be
 * null, in which case no refresh follows a deletion.
 */
public class Pd42p01_5 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Pd42p01_5";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor from dbDriver, dbUrl, dbUser and dbPassword; brisi uses it and
	 * switches its auto-commit mode.
	 */
	public Connection con ;		

	public String naziv_cjenika = " ";
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame ;
	
	public String p_poduzece="0" ;
	public String p_nivo="0" ;
	public String p_skladiste="0" ;
	public String p_trgovina="0" ;
	public String p_godina="0" ;
	public String p_status="0" ;
	public String p_operater="" ;

	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg ="" ;
	public JFormattedTextField w_potvrda;
	JTextArea w_komentar ;
	/**
	 * Confirmation code the user must retype, drawn once per window in the range 0 to 9999.
	 */
	int w_rnd_broj=0 ;
      public  String ddd;
      public  String dday;
      public  String dmonth;
      public  String dyear;
      /**
       * Range start in yyyy-MM-dd form, bound as the second parameter of the delete in brisi;
       * novi_datum1 below is the range end, bound third.
       */
      public  String novi_datum;
      
      public  String ddd1;
      public  String dday1;
      public  String dmonth1;
      public  String dyear1;
      public  String novi_datum1;
	
   public Pd42p01_5 f1 ;
   public Pd42p01 parent  ;  
   
   
   
  /**
   * args must hold at least nine entries: indexes 0 to 6 are the p_ fields and 7 and 8 are the
   * range dates in dd/MM/yyyy form, and args[7] is used again for sNameOfPdf.
   */
  public Pd42p01_5(String args[],Pd42p01 prnt) throws ParseException {
		super.setTitle("EU - Brisanje stavke prijave PDV-a "); 
		f1=this ;
		parent =prnt 	;	

    p_poduzece=args[0] ;
    p_nivo=args[1] ;
    p_skladiste=args[2] ;
    p_trgovina=args[3] ;
    p_godina=args[4] ;
    p_status=args[5] ;
    p_operater=args[6] ;
	
try	{
		
		 ddd=args[7] ;
		// Characters 0-1 are the day, 3-4 the month and 6 onward the year, so a dd/MM/yyyy value
		// becomes yyyy-MM-dd below; a value too short for these substrings is printed and leaves
		// the later parts null.
		dday=ddd.substring(0,2) ;
		dmonth=ddd.substring(3,5) ;
		dyear=ddd.substring(6) ;
		
		 ddd1=args[8] ;
		dday1=ddd1.substring(0,2) ;
		dmonth1=ddd1.substring(3,5) ;
		dyear1=ddd1.substring(6) ;
}
catch (Exception sqlf){
System.out.println(sqlf);
}
 
 
     // String concatenation turns any part left null above into the text "null", so the delete
     // would then match no real date.
     novi_datum =dyear+"-"+dmonth+"-"+dday ;
	 novi_datum1=dyear1+"-"+dmonth1+"-"+dday1 ;
		

    try {
        IniXml.IniXml() ;
    } catch (Exception ep) { ep.printStackTrace();  }

    helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory" , "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
       try  {    
           String databaseDriverName = dbDriver;
           // Loads the driver class by name so DriverManager can resolve dbUrl; any failure is
           // only printed and leaves con null.
           Class.forName (databaseDriverName).newInstance();           
           String databaseURL = dbUrl;
           con = DriverManager.getConnection (databaseURL, dbUser, dbPassword);
       }

       catch (Exception sqle) 	{         
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }


                                  addWindowListener(new WindowAdapter(){
                                    public void windowClosing(WindowEvent e) {
               try{
				// Closing the window releases the connection; errors on close are ignored.
				Pd42p01_5.this.con.close() ;
} catch (Exception e1){}
                                    }
                                  });

// Ten-character mask accepting any character; unfilled positions hold the mask placeholder, which
// trim removes before parsing.
MaskFormatter f_potvrda = new MaskFormatter("**********");
w_potvrda = new JFormattedTextField(f_potvrda);
w_potvrda.setValue(new String (""));
JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
w_potvrda.setColumns(8);

// Math.random() is below 1, so multiplying by 10000 and truncating gives 0 to 9999; this number is
// printed in the text area as the code to retype.
w_rnd_broj=(int) (Math.random() *10000) ;

     w_komentar = new JTextArea(6, 50);
     w_komentar.setLineWrap(true);
String tekst="" ;

    tekst=tekst+"OVO JE AGRESIVNA OPERACIJA !!!\n" ;
    tekst=tekst+"PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n" ;
    tekst=tekst+"\n" ;
    tekst=tekst+"LOZINKA ="+w_rnd_broj+" \n" ;
    tekst=tekst+"\n" ;
    w_komentar.setText(tekst);
     JScrollPane komentar_pane = new JScrollPane(w_komentar);
     // Read-only so the warning and code cannot be edited; the focus listener below sends focus
     // straight on to w_potvrda.
     w_komentar.setEditable(false);


		poruka1  = new JLabel("  ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);

		  poruka  = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
                poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    		JPanel por = new JPanel();
        	por.setLayout(new GridLayout());
	        por.add(poruka);
    		por.setPreferredSize(new Dimension(590,20));
//pozovi za fokus na odredjeno polje
          w_komentar.addFocusListener(new FocusAdapter() {
               public void focusGained(FocusEvent e) {
                       w_potvrda.requestFocus();
               }
           });

     JButton wok = new ok_button();
     wok.setBorderPainted(false);
     wok.setMnemonic(KeyEvent.VK_O);

     JButton whelp = new help_button();
     whelp.setBorderPainted(false);
     whelp.setMnemonic(KeyEvent.VK_H);


        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // Only the first seven slots are filled; slot 6 receives p_operater inside the try
              // below.
              String par[]={"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[0] = p_poduzece  ;
		par[1] = p_nivo  ;
		par[2] = p_skladiste  ;
		par[3] = p_trgovina  ;
		par[4] = p_godina  ;
		par[5] = p_status  ;
		par[6] = "Pd42p01_5" ;


     		try {
            par[6] = p_operater  ;  
			int pom =0 ;
			try {
			// Text that is not an integer, such as letters, leaves pom at 0; for example typing
			// 4821 when the code is 4821 parses to 4821 and passes the check.
			pom =  Integer.parseInt(w_potvrda.getText().trim()) ;
			} catch (Exception e1) {}

			// On a mismatch nothing is deleted and the button stays enabled so the user can try
			// again.
			if ( pom != w_rnd_broj) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
			    w_potvrda.requestFocus();
			}  else  {

// brisi returns true after the commit, even when no row matched.
if ( brisi()) {	
  // Lets the calling window reload its data so it no longer shows the deleted rows.
  if (parent !=null) parent.pomrefresh() ;
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("PODACI OBRISANI !! "));
			    wok.setEnabled(false);
} else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Greška kod brisanja !! "));

				 // OK is disabled after either outcome, so each window attempts the delete at most
				 // once.
				 wok.setEnabled(false);
}   


    	
			}	

            } catch (Exception ep) { ep.printStackTrace();  }

            }
        });

//help
           whelp.addActionListener( new ActionListener(){
                     public void actionPerformed(ActionEvent A ) {
                     // helpDirectory is set both in this constructor and in main_1, so every
                     // instance builds this path from the configuration.
                     String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                     try {
                       Fun.run(ppp);
                     } catch (Exception e) { e.printStackTrace();       }
               }
          });



    	JPanel textControlsPane = new JPanel();
	int w_x_koord = 30 ;
  	int w_x_koord1 = 150 ;
       String[] constraints = {
                                   "komentar_pane.top=form.top+50",
                                   "komentar_pane.left=form.left+50",
                                   "komentar_pane.right=form.right-50",
                                   "komentar_pane.bottom=komentar_pane.top+100",

                                   "l_potvrda.top=komentar_pane.bottom+20",
                                   "l_potvrda.left=komentar_pane.left",
                                   "w_potvrda.top=l_potvrda.top",
                                   "w_potvrda.left=l_potvrda.right+30",



                                   "por.bottom=wok.top-10",
    			           "por.hcenter=form.hcenter",


                                   "wok.bottom=form.bottom-8",
                                   "wok.right=whelp.left-10",

                                   "whelp.bottom=form.bottom-8",
                                   "whelp.left=form.hcenter+5"

                              };
        // The names in these constraints are the same keys passed to add below, with form meaning
        // the panel itself, so a component's add name and its constraint entries change together.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(800,570));
        textControlsPane.add("komentar_pane",komentar_pane) ;
        textControlsPane.add("l_potvrda",l_potvrda) ;

        textControlsPane.add("w_potvrda",w_potvrda) ;

        textControlsPane.add("por",por);
        textControlsPane.add("wok",wok);

        textControlsPane.add("whelp",whelp);
      //Put everything together.

        setContentPane(textControlsPane);

    }

	public void actionPerformed(ActionEvent e) {
	}

/**
 * Deletes every tpdv_eu row whose poduzece, datumod and datumdo equal p_poduzece, novi_datum and
 * novi_datum1, and reports whether the statement and commit succeeded.
 */
private boolean brisi() {
	
try	{
    // Turns off auto-commit so the delete is applied only by the explicit commit and can be rolled
    // back on failure.
    con.setAutoCommit(false);

	PreparedStatement stmt  = con.prepareStatement("    delete from tpdv_eu "+
            " where poduzece  = ? " +  	                    
    	    "   and datumod   = ? "	+	
    		"   and datumdo   = ? ");	
	stmt.setString(1, p_poduzece);
	stmt.setString(2, novi_datum);
	stmt.setString(3, novi_datum1);
    
	stmt.executeUpdate(); 
	con.commit();	
    con.setAutoCommit(false);
   return true ;
} catch (Exception sqle) {
try	{  
      // Undoes any partial work, restores auto-commit and shows the driver's message in an error
      // dialog; errors during this cleanup are swallowed.
      con.rollback();
      con.setAutoCommit(true);
     System.out.println("rollback") ;
    Fun.ErrDialog(null,sqle.getLocalizedMessage());
 
  } catch (Exception e){}
		 
	try {           
		// Repeats the auto-commit reset on its own, so it is still attempted if the rollback or
		// dialog above threw.
		con.setAutoCommit(true);
	} catch (Exception e){}
    return false;
}  


}
/**
 * Reloads configuration, replaces con with a connection from IniXml.getConnection, then builds and
 * shows a new window sized 600 by 350, whose constructor opens its own connection; exceptions are
 * printed.
 */
public   void main_1(String args[],Pd42p01 prnt)  {
try {
 p_poduzece=args[0] ;
    p_nivo=args[1] ;
    p_skladiste=args[2] ;
    p_trgovina=args[3] ;
    p_godina=args[4] ;
    p_status=args[5] ;
    p_operater=args[6] ;
	
    try {
        IniXml.IniXml() ;
    } catch (Exception ep) { ep.printStackTrace();  }

   helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory", "nema"); 
    acrobatpath  = IniXml.opcije.get("acrobatpath", "nema"); 
    // Updates the static dateFormat, so the value is shared by every instance of this class.
    dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
    
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";    
    try { if (con != null) con.close(); } catch (Exception e1) {}
    con = IniXml.getConnection() ;

	// The shown window is this new instance, not the object on which main_1 runs.
	frame = new Pd42p01_5(args,prnt);
    frame.addWindowListener(new WindowAdapter(){
     public void windowClosing(WindowEvent e) {
    }
    });

    frame.setSize(600, 350);
    Fun.center(frame);

    frame.setVisible(true);

       } catch (Exception ep) { ep.printStackTrace();  }

}
/**
 * The instance built here calls main_1, which constructs and displays a second instance; m itself
 * is never made visible.
 */
public static void main(String args[],Pd42p01 prnt)   {


try {
	Pd42p01_5 m=new Pd42p01_5(args,prnt);
	m.main_1(args,prnt);
} catch (Exception ep) { ep.printStackTrace();  }

}
}
