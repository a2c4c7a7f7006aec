/*
 * Shows a confirmation window that deletes the tpdv_2014 rows for one poduzece and one
 * datumod/datumdo pair, but only after the user types back a random number printed in the window.
 * The constructor copies seven parameter strings and two day/month/year dates from args, rewrites
 * the dates as year-month-day text, loads settings through IniXml and opens its own JDBC
 * connection. The OK handler checks the typed number, runs brisi as one transaction and, on
 * success, asks the parent Pd62p01 to refresh. Closing the window closes that connection.
 */
package hr.obradex.mpvp.pd61p01;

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
 * The frame is its own ActionListener, but its buttons use anonymous listeners, so the inherited
 * method below is never the one that reacts to them.
 */
public class Pd62p01_5 extends MyJFrame implements ActionListener  {
	  public String w_prghelp = "Pd62p01_5";
	  public String helpDirectory = "";
	  public String databaseDirectory = "";
	  public String sNameOfPdf = "";
	  public String acrobatpath = "";
	  public String pdfDirectory = "";
	  public String dbDriver = "";
	  public String dbUrl = "";
	  public String dbUser = "";
	  public String dbPassword = "";
	  public Connection con;
	  public String naziv_cjenika = " ";
	  /**
	   * Static, so the value read in main_1 is shared by every instance of this class.
	   */
	  public static String dateFormat = "dd/MM/yyyy";
	  public JFrame frame;
	  public String p_poduzece = "0";
	  public String p_nivo = "0";
	  public String p_skladiste = "0";
	  public String p_trgovina = "0";
	  public String p_godina = "0";
	  public String p_status = "0"; 
	  public String p_operater = "";
	  protected JLabel poruka;
	  protected JLabel poruka1;
	  public String werrmsg = "";
	  public JFormattedTextField w_potvrda;
	  JTextArea w_komentar;

	  /**
	   * The confirmation number, drawn once in the constructor and shown in the read-only text;
	   * the OK handler compares the typed value against it.
	   */
	  int w_rnd_broj  = 0;

	  public String ddd;
	  public String dday;
	  public String dmonth;
	  public String dyear;
	  /**
	   * Built from args[7] as year-month-day text and bound as datumod in brisi.
	   */
	  public String novi_datum;
	  
	  public String ddd1;
	  public String dday1;
	  public String dmonth1;
	  /**
	   * Built from args[8] as year-month-day text and bound as datumdo in brisi.
	   */
	  public String dyear1;
	  public String novi_datum1;
	  
	  public Pd62p01_5 f1;
	  /**
	   * May be null; the OK handler only calls pomrefresh when it is set.
	   */
	  public Pd62p01 parent; 

	  // *************************************************************************************
	  public Pd62p01_5(String[] args,Pd62p01 prnt  ) throws ParseException {
	    
	    super.setTitle("2014 - Brisanje stavke prijave PDV-a"  );

	    
	    f1 = this;
	    parent = prnt;
	    
	    // citanje parametara 
	    p_poduzece  = args[0];
	    p_nivo      = args[1];
	    p_skladiste = args[2];
	    p_trgovina  = args[3];
	    p_godina    = args[4];
	    p_status    = args[5];
	    p_operater  = args[6];
	    	    
	    // Both dates are cut by fixed positions (day 0-2, month 3-5, year from 6), so any
	    // one-character separator works: "31/12/2014" gives dday "31", dmonth "12", dyear "2014".
	    // A short or missing date is only printed, and the parts left unset stay null.
	    try {
	          ddd =  args[7];

	          dday = ddd.substring(0,2);
	          dmonth = ddd.substring(3,5);
	          dyear = ddd.substring(6);

	          ddd1 =  args[8];

	          dday1 = ddd1.substring(0,2);
	          dmonth1 = ddd1.substring(3,5);
	          dyear1 = ddd1.substring(6);
	          
	       }   catch (Exception sqlf)  {
	            System.out.println(sqlf);
	    }
	
	    
	    // Reorders the parts, so "31/12/2014" becomes "2014-12-31"; parts left null after a failed
	    // parse are concatenated as the text "null".
	    novi_datum = dyear + "-" + dmonth + "-" + dday;
	    novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

	    
	    	   
	    try {
	        IniXml.IniXml();
	    } catch (Exception ep) {
	        ep.printStackTrace();
	    }

	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser            = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	    
	    // args[7] is read here outside the try, so fewer than eight arguments makes the
	    // constructor throw.
	    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
	    
	    try {
	       String databaseDriverName = dbDriver;
	       // Loading the driver class lets DriverManager find it; any failure is only printed and
	       // con stays null, which later makes brisi fail and return false.
	       Class.forName(databaseDriverName).newInstance();
	       con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);

	    } catch (Exception sqle) {

	       sqle.printStackTrace(); 
	       System.out.println(sqle.getMessage()); 
	    }
	                
	    addWindowListener(new WindowAdapter () {
	      public void windowClosing(WindowEvent e) {
	        try {
	          // Exceptions are swallowed, so closing also works when no connection was opened.
	          con.close();
	        } catch (Exception e1) {}
	      }
	    });;

	     // Ten '*' positions accept any ten characters; unfilled positions show the formatter's
	     // placeholder, a space by default, which the OK handler trims away.
	     MaskFormatter f_potvrda = new MaskFormatter("**********");
	     w_potvrda = new JFormattedTextField(f_potvrda);
	     w_potvrda.setValue(new String(""));

	    JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!")) ;
	    w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
	    w_potvrda.setColumns(8);

	    // Math.random is below 1, so the number is between 0 and 9999.
	    w_rnd_broj  =   (int)(Math.random()*10000);
	    
	    w_komentar = new JTextArea(6,50);
	    w_komentar.setLineWrap(true);

	    String tekst = "OVO JE AGRESIVNA OPERACIJA !!!\n"; 
	    tekst = tekst + "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n"; 
	    tekst = tekst + "\n"; 

	    tekst = tekst + "LOZINKA ="+w_rnd_broj + " \n"; 
	    
	   	    
	    tekst = tekst + "\n"; 
	    w_komentar.setText(tekst);
	    
        JScrollPane komentar_pane = new JScrollPane(w_komentar);

	    w_komentar.setEditable(false);

	    poruka1 = new JLabel("  ");
	    poruka1.setHorizontalAlignment(JLabel.CENTER);
	    poruka1.setForeground(Color.red);

	    poruka = new JLabel("                                    ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0 ,0 ,0));

	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590,20));
  
	    // The text area is read-only, so focus arriving there is passed straight on to the
	    // confirmation field.
	    w_komentar.addFocusListener(new FocusAdapter() {        
	            public void focusGained(FocusEvent e) {
	              w_potvrda.requestFocus();
	            }
	        });


        JButton wok = new ok_button()   ;
        wok.setBorderPainted(false)     ; 
        wok.setMnemonic(KeyEvent.VK_O)  ;

	    JButton whelp = new help_button();
	    whelp.setBorderPainted(false)   ;
	    whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
  
          public void actionPerformed(ActionEvent e) 
          {
              String[] par = {"", "" ,"" , "" ,"" , "","","","","","","","","","","","",""};
              par[0] = p_poduzece; 
              par[1] = p_nivo; 
              par[2] = p_skladiste; 
              par[3] = p_trgovina; 
              par[4] = p_godina; 
              par[5] = p_status; 
              par[6] = "Pd62p01_5"; 

              try
              {
                  par[6] = p_operater;
          
                  int pom  = 0;
                  
                  try 
                  {
                    // A non-numeric entry leaves pom at 0 and it is compared as 0.
                    pom = Integer.parseInt(w_potvrda.getText().trim());
                  } 
                  catch(Exception e1) 
                  {}   
                   
                  // A wrong number keeps OK enabled for another try; both outcomes of brisi
                  // disable OK, so the delete runs at most once per window.
                  if ( pom != w_rnd_broj ) 
                  {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
                      w_potvrda.requestFocus();
                  }
                  else if (brisi()) 
                  {
                      // The parent is refreshed before the message is set, so its view already
                      // reflects the deletion.
                      if ( parent != null )
                           parent.pomrefresh();  
                      
                      poruka.setForeground(Color.green.darker());
                      poruka.setText(Fun.Convert("PODACI OBRISANI !! "));
                      wok.setEnabled(false);
                  }
                  else 
                  {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Greška kod brisanja !! "));
                      wok.setEnabled(false);  
                  }      
                 
              } catch (Exception ep) {
                  ep.printStackTrace();
                  }                       
          }                              
        }); 

	    whelp.addActionListener(new ActionListener() { 
	        public void actionPerformed( ActionEvent A ) {
	          // helpDirectory is read from the settings in the constructor and again in main_1.
	          final String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	          try {
	             Fun.run(ppp);
	          } catch (Exception e) {
	             e.printStackTrace();
	          }
	        }
	    });

	    JPanel textControlsPane = new JPanel();
	    int w_x_koord    =  30;
	    int w_x_koord1   = 150;
	    
	    //  LEFT TOP   RIGHT BOTTOM offsets 
	    String constraints[] = {
	        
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
	        "whelp.left=form.hcenter+5",
	    };
	    // XmFormLayout places each component by the name it is added under, so each add call below
	    // must use a name that appears in the constraints.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension(800,570));
        
	    textControlsPane.add("komentar_pane"    , komentar_pane);
	    
       
        
        textControlsPane.add("l_potvrda", l_potvrda);
        textControlsPane.add("w_potvrda", w_potvrda);
        
        
	    textControlsPane.add("por"    , por);
        
        textControlsPane.add("wok", wok);
	    textControlsPane.add("whelp", whelp);
	    setContentPane(textControlsPane);
	    
	  }

	  
	  public void actionPerformed(ActionEvent e) {
	   }

	  /**
	   * Deletes in one transaction and reports success as true. The row count from executeUpdate
	   * is not checked, so a range with no matching rows also returns true.
	   */
	  private boolean brisi() {

		  try {
		      con.setAutoCommit(false);
		      PreparedStatement stmt = 
		          con.prepareStatement(
	          "    delete from tpdv_2014  "+
	          " where poduzece  = ?"+
	          "   and datumod   = ?"+
	          "   and datumdo   = ?");
		      
		      // All three values are bound as strings, the dates as the year-month-day text built
		      // in the constructor.
		      stmt.setString(1, p_poduzece);
		      stmt.setString(2, novi_datum);
		      stmt.setString(3, novi_datum1);
		      stmt.executeUpdate();
		      
	    	  con.commit();
		      con.setAutoCommit(false);
		      return true;

		    } catch (Exception sqle) {
	            
		      try {
		       	  // Undoes the partial delete and shows the driver's message in an error dialog;
		       	  // any failure here is ignored.
		       	  con.rollback();
		          con.setAutoCommit(true);
		          System.out.println("rollback");
		          Fun.ErrDialog(null,sqle.getLocalizedMessage());
	        	  
		    	  } catch (Exception e) {}

	        	  // Tried again on its own so auto-commit is restored even when rollback threw
	        	  // before reaching it.
	        	  try{
		            con.setAutoCommit(true);  
	        	  } catch (Exception e) {}
	                    
	        	  
		          return false;
		  }


	  }

	
	  /**
	   * Re-reads the parameters and settings into this instance, with "nema" as the default, then
	   * builds and shows a second, separate instance; that new frame reads args again in its
	   * constructor and opens its own connection.
	   */
	  public void main_1(String[] args,Pd62p01 prnt) {


	    try {

	       p_poduzece  = args[0];
             p_nivo      = args[1];
             p_skladiste = args[2];
             p_trgovina  = args[3];
             p_godina    = args[4];
             p_status    = args[5];
             p_operater  = args[6];
        
	    	  
	        try {
	            IniXml.IniXml();
	        } catch (Exception ep) {
	            ep.printStackTrace();
	        }

	       helpDirectory     = IniXml.opcije.get("helpDirectory", "nema");
	       databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
	       pdfDirectory      = IniXml.opcije.get("pdfDirectory", "nema");
	       acrobatpath       = IniXml.opcije.get("acrobatpath", "nema");
	       // Written to the static field, so it changes the format for all instances.
	       dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	       sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";

	       // Replaces this instance's connection; the frame built next does not use it.
	       con = IniXml.getConnection();

	    
	       frame = new Pd62p01_5(args,prnt);
	    
           frame.addWindowListener(new WindowAdapter () {
              public void windowClosing(WindowEvent e) {
              }
           });

	     // The fixed 600 by 350 size overrides the 800 by 570 preferred size set on the content
	     // pane.
	     frame.setSize(600,350);
	     Fun.center(frame);
	     frame.setVisible(true);

	    } catch (Exception ep) {
	        ep.printStackTrace();
	        }       
	  
	  }
	  
	  /**
	   * Builds one instance and calls main_1 on it, which builds and shows another; the first
	   * instance is never made visible, and the connection its constructor opened is closed here
	   * before main_1 runs.
	   */
	  public static void main( String[] args,Pd62p01 prnt )  {

	      Pd62p01_5 m; 

	    try {
	        // Any exception escaping the constructor skips main_1, so no window is shown.
	        m = new  Pd62p01_5(args,prnt);
	        try {
	          m.con.close();
	        } catch (Exception e1) {}
	        // Runs on the same, never-shown instance, whose fields main_1 overwrites before it
	        // creates the visible frame.
	        m.main_1(args,prnt);

	    } catch (Exception ep) {
	        ep.printStackTrace();
	        }       
	  }
	  
	  
	}
