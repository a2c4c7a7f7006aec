/*
 * Shows a confirmation window that switches the paid status of one company's EU VAT record (table
 * tpdv_eu) for a date range between paid and not paid. The constructor reads its settings from the
 * argument array and from IniXml, opens its own JDBC connection and builds the form. The OK button
 * checks that the typed number equals a random number shown in the text area, then calls brisi(),
 * which runs the update in one transaction and tells the parent to refresh. main builds one
 * instance and calls main_1 on it, and main_1 then builds and shows a second instance.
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Pd42p01_6 extends MyJFrame implements ActionListener {


	public     String w_prghelp        = "Pd42p01_6";
    public     String  helpDirectory="";
    public     String  databaseDirectory="";
    public     String  sNameOfPdf="";
    public     String  acrobatpath="";
    public     String  pdfDirectory="";
    public     String  dbDriver="";
    public     String  dbUrl="";
    public     String  dbUser="";
    public     String  dbPassword="";
    public Connection con;
	public String  naziv_cjenika=" ";
	public static String dateFormat  = "dd/MM/yyyy";
	public JFrame frame;
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
    
    protected JLabel poruka;
    protected JLabel poruka1;
    public String werrmsg           = "";
    public JFormattedTextField w_potvrda;
    JTextArea w_komentar;
    int w_rnd_broj=0;
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    public String ddd1;
    public String dday1;
    public String dmonth1;
    public String dyear1;
    public String novi_datum1;

    public int status;
    public Pd42p01_6 f1;
    public Pd42p01 parent;

    /**
     * Indexes 0 to 6 are read outside any try, so an array with fewer than seven elements makes
     * the constructor throw; indexes 7 to 9 are read inside the try below.
     */
    public Pd42p01_6(String[] args, Pd42p01 prnt)  throws ParseException{
        super.setTitle("EU - Promjena statusa prijave PDV-a");
        f1=this;
        parent = prnt;
        p_poduzece =args[0];
        p_nivo =args[1];
        p_skladiste      =args[2];
        p_trgovina   =args[3];
        p_godina =args[4];
        p_status=args[5];
        p_operater =args[6];
         
        try {
	         // Each date is split by position: characters 0-1 are the day, 3-4 the month and 6
	         // onward the year, and the characters at 2 and 5 are skipped whatever they are.
	         ddd=args[7];
	         dday=ddd.substring(0,2);
	         dmonth=ddd.substring(3,5);
	         dyear=ddd.substring(6);
	         ddd1=args[8];
	         dday1=ddd1.substring(0,2);
	         dmonth1=ddd1.substring(3,5);
	         dyear1=ddd1.substring(6);
	         // args[9] is the current status; a failure at any earlier step in this block skips
	         // it, so status stays 0 and the window offers to mark the VAT as paid.
	         status=Integer.parseInt(args[9].trim());

       } catch (Exception sqlf) {   System.out.println( sqlf); }

  	    // Rebuilds both dates as year-month-day strings for the SQL; if parsing failed above, the
  	    // parts are null and the strings contain "null".
  	    novi_datum=dyear+"-"+dmonth+"-"+dday;	
  	    novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;	
	


	     
        try {
        	IniXml.IniXml();
        } catch (Exception ep) 
        {
        ep.printStackTrace();
        }
        
        helpDirectory  =      IniXml.opcije.get("helpDirectory",      "nema");
        databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "N/A");
        pdfDirectory =        IniXml.opcije.get("pdfDirectory",        "N/A");
        acrobatpath =         IniXml.opcije.get("acrobatpath",         "N/A");
        dbDriver =            IniXml.opcije.get("dbDriver",            "N/A");
        dbUrl =               IniXml.opcije.get("dbUrl",               "N/A");
        dbUser =              IniXml.opcije.get("dbUser",              "N/A");
        dbPassword =          IniXml.opcije.get("dbPassword",          "N/A");
        // args[7] is read again here outside the try, so an array with only eight elements reaches
        // this line, but a seven-element one fails here.
        sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

	    try {
			String databaseDriverName = dbDriver;
			// On any failure con stays null, yet the form is still built; brisi() then fails, its
			// catch swallows the error from rollback, and it returns false.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	    } catch (Exception  sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());
	    }


	    // Closing the window closes this instance's connection; errors, including a null con, are
	    // ignored.
	    this.addWindowListener(new WindowAdapter() {
			  public void windowClosing(WindowEvent e) { 
		    	  try {
		 				con.close();
		 			} catch (Exception e1) {
		 			}
		      }
		  });
	    
	    // Ten '*' positions accept any characters; the mask pads with spaces, which is why the OK
	    // handler trims the text before parsing it.
	    MaskFormatter f_potvrda  =  new MaskFormatter("**********"); 
    	w_potvrda   =  new JFormattedTextField(f_potvrda); 
    	w_potvrda  .setValue(new String(""));
        JLabel l_potvrda   =  new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
        w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu")  );
        w_potvrda  .setColumns(8);
        
        // confirmation code the user has to retype before the status is changed
        w_rnd_broj=(int)(Math.random()*10000.0);

        
        w_komentar = new JTextArea(6, 50);
        w_komentar.setLineWrap(true);
        
        String tekst="ŽELITE OZNAČITI DA JE PDV PLAĆEN ?? !!!\n\n";
        // A positive status means the record is currently paid, so the text asks to reopen the
        // payment; this matches brisi(), which turns 0 into 1 and anything else into 0.
        if (status>0 )tekst="ŽELITE OZNAČITI DA PDV >>>>>NIJE<<<<<< PLAĆEN (otvoriti uplatu) ?? !!!\n\n";
        tekst=tekst+"OVO JE AGRESIVNA OPERACIJA !!!\n";
        tekst=tekst+"PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
        tekst=tekst+"\n";
        // The random number from 0 to 9999 is printed here so the user can copy it into w_potvrda.
        tekst=tekst+"LOZINKA ="+w_rnd_broj+" \n";
        tekst=tekst+"\n";
        
        w_komentar.setText(tekst);
        
        JScrollPane komentar_pane  =  new JScrollPane(w_komentar);  
        w_komentar.setEditable(false);  

   	
    	
        poruka1    = new JLabel("  ");
        poruka1.setHorizontalAlignment(SwingConstants.CENTER);
        poruka1.setForeground(Color.red);
        
        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);

        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
          
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));  
      	
        // The text area is read-only, so any focus it gets is passed on to the confirmation field.
        w_komentar.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
            	w_potvrda.requestFocus();       
            }
        });   

        JButton wok      = new ok_button();
        wok. setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        JButton whelp      = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);



        ////////
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {	
            	
            	String[] par={"","","","","","","","","","","","","","","","","",""};
            	par[0]    = p_poduzece;
            	par[1]    = p_nivo;
            	par[2]    = p_skladiste;
            	par[3]    = p_trgovina;
            	par[4]    = p_godina;
            	par[5]    = p_status;
            	par[6]    = "Pd42p01_5";

	       		 try {
            	
            			par[6]    = p_operater;

	            	   int pom=0;
	            	   try {
	            	     // Empty or non-numeric input leaves pom at 0, which matches only when the
	            	     // random number is itself 0.
	            	     pom=Integer.parseInt(w_potvrda.getText().trim());
	            	   } catch (Exception ee) {
	            	   }
	
	            	   // A wrong number leaves the OK button enabled so the user can retry.
	            	   if (pom != w_rnd_broj)
		            	   {
		                    poruka.setForeground(Color.red);
		            		poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
		            		w_potvrda.requestFocus();
		            	   }
	            	   else if (brisi()  )
		                {
			            // After one attempt has reached the database, successful or not, the
			            // button is disabled, because the status field is not updated and a second
			            // click would write the same value again.
			            if (parent != null) parent.pomrefresh();
	            	    poruka.setForeground(Color.green.darker());
	            		poruka.setText(Fun.Convert("Status promjenjen !! "));
            	    	wok.setEnabled(false);
	                }
	            	else
		                {
	                    poruka.setForeground(Color.red);
	            		poruka.setText(Fun.Convert("Greška kod mjenjanja !! "));

            	    	wok.setEnabled(false);

		                }
            	
 		  
  		 } catch (Exception ep) {
  			 ep.printStackTrace();
  		 }	
  		 
  		 
            	
            	
             }});   

        ///////

        ///////
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {	
            	// Builds a single-element array holding the PDF path helpDirectory/Pd42p01_6.pdf
            	// and hands it to Fun.run.
            	String[] ppp={helpDirectory +"/" +w_prghelp+".pdf"};
               try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
             }});   
        
        ///////






        JPanel textControlsPane = new JPanel();




        int w_x_koord = 30;
        int w_x_koord1 =150;



        // Each constraint names components by the keys passed to add below, so a key renamed in
        // one place must be renamed in the other.
        String[] constraints = {

                "komentar_pane.top=form.top+50", 
                "komentar_pane.left=form.left+50", 
                "komentar_pane.right=form.right-50", 
                "komentar_pane.bottom=komentar_pane.top+150", 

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
       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);

        textControlsPane.setPreferredSize(new Dimension(800, 570));
	     	
        textControlsPane.add("komentar_pane", komentar_pane);
        textControlsPane.add("l_potvrda", l_potvrda);
        textControlsPane.add("w_potvrda", w_potvrda);
        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("whelp", whelp);
        
	    setContentPane(textControlsPane);
    	
        
    }
 

    /**
     * Does nothing; both buttons use their own anonymous listeners.
     */
    public void actionPerformed(ActionEvent e) {
        
     }
 



     
 // Toggles the paid status of the EU VAT record for the selected period.
 private boolean brisi() {
	 try {
		 	// Example: status 0 gives novi_status 1, while status 1 or any other value gives 0.
		 	int novi_status=0;
		 	if (status==0) novi_status=1;
		 else novi_status=0;
	         // Auto-commit is turned off so that the update is either committed or rolled back in
	         // the catch as one transaction.
	         con.setAutoCommit(false); 
	         PreparedStatement stmt = con.prepareStatement(
	         		"    update tpdv_eu " +
	         		" set status = ?" +
	         		" where poduzece  = ?" +
	         				 		 
	         		"   and datumod   = ?" +
	         		"   and datumdo   = ?" 

	          	 );
	         stmt.setInt(1, novi_status);
	         stmt.setString(2, p_poduzece);
	         // Rows are matched on the company and on exact datumod and datumdo strings; the
	         // updated row count is not checked, so a call that matches no rows still returns
	         // true.
	         stmt.setString(3, novi_datum);
	         stmt.setString(4, novi_datum1);
         stmt.executeUpdate();
         con.commit();
         // After a successful commit, auto-commit stays off on this connection.
         con.setAutoCommit(false); 
         return true;
    } catch (Exception sqle) {
        try {  
        	con.rollback();
            con.setAutoCommit(true); 
    	    System.out.println("rollback");
       	    // Shows the database error to the user, and the method then returns false, which makes
       	    // the OK handler report a failed change.
       	    Fun.ErrDialog(null, sqle.getLocalizedMessage());
          }
        catch(Exception e) {}
        try { con.setAutoCommit(true);} catch(Exception e) {}
       	 return false;}

	}


 /**
  * Refreshes the fields and settings of this instance, including the static dateFormat, and
  * replaces its connection with IniXml.getConnection(); the window it then shows is a new instance
  * with its own constructor-made connection and its own random number.
  */
 public void main_1(String[] args , Pd42p01 prnt) {

	 	try {

	         p_poduzece =args[0];
	         p_nivo =args[1];
	         p_skladiste      =args[2];
	         p_trgovina   =args[3];
	         p_godina =args[4];
	         p_status  =args[5];

	         p_operater =args[6];
	   
	 
	         try {
	         	IniXml.IniXml();
	         } catch (Exception ep) 
	         {
	         ep.printStackTrace();
	         }
	 
	         
	         helpDirectory  =      IniXml.opcije.get("helpDirectory",      "nema");
	         databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema");
	         pdfDirectory =        IniXml.opcije.get("pdfDirectory",        "nema");
	         acrobatpath =         IniXml.opcije.get("acrobatpath",         "nema");
	         dateFormat =          IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	 
	         sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	
		     try { if (con != null) con.close(); } catch (Exception e1) {}
		     con = IniXml.getConnection();

		     
	    frame = new Pd42p01_6(args, prnt);
			
	frame. addWindowListener(new WindowAdapter() {
			  public void windowClosing(WindowEvent e) { 
		      }
		  });
	 // The window size of 600x350 is set after construction and is smaller than the 800x570
	 // preferred size of the panel.
	 frame.setSize(600,350);
	       
	Fun.center(frame);
	         frame.setVisible(true);    
	     } catch (Exception ep) 
	     {
	     ep.printStackTrace();
	     }
	}
 
 /**
  * This is not the JVM entry point because it takes a second parameter; the constructor runs twice
  * here, once for m, which is never shown, and once inside main_1 for the visible frame.
  */
 public static void main(String[] args,  Pd42p01 prnt ) {
	 try {
		 
		 Pd42p01_6 m = new Pd42p01_6(args,prnt);
		 m.main_1(args,prnt);
	 } catch (Exception ep) 
	 {
	  ep.printStackTrace();
	 }
	 }
 
 
	
	
}
