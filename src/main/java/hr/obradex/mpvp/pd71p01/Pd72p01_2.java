/*
 * Shows a small form for a date range and passes it, with the parameters received from the caller,
 * to Pd72p01_1.main before closing itself. The constructor reads settings through IniXml, opens a
 * JDBC connection into con, builds both date fields and the buttons, and closes con when the frame
 * is disposed. The OK listener fills an 18-slot string array with the seven received parameters,
 * the two date texts and fixed placeholders. Unlike an oj check, nothing stops the launch. The
 * help button hands a PDF path to Fun.run, and XmFormLayout places components by the names used
 * when adding them.
 */
package hr.obradex.mpvp.pd71p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pd72p01_2 extends MyJFrame implements ActionListener
{

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + "Pd72p01_2" + ".pdf".
	 */
	public String      w_prghelp   = "Pd72p01_2";
	public String      helpDirectory = "";
	public String      databaseDirectory = "";
	public String      sNameOfPdf  = "";
	public String      acrobatpath = "";
	public String      pdfDirectory = "";     //--- U koji direktorij spremati izlazne PDF filove
	public String      dbDriver = "";       //--- Prikljucka na bazu
	public String      dbUrl = "";          //--- Prikljucka na bazu
	public String      dbUser = "";         //--- Prikljucka na bazu
	public String      dbPassword  = "";    //--- Prikljucka na bazu 
	public String      dateFormat  = "";    //--- Format datuma
	/**
	 * Opened in the constructor and left null if loading the driver or connecting fails; closed by
	 * the windowClosed listener.
	 */
	public Connection  con;     //--- Connection
	 
	public String      naziv_cjenika = "Rekapitulacija primki";
	public Pd72p01_2   f1;
	/**
	 * Only passed on unchanged to Pd72p01_1.main.
	 */
	public Pd72p01     parent;

	public String      p_poduzece   = "0";  //--- primljeni parametri - 1
	public String      p_nivo     = "0";
	public String      p_skladiste  = "0";
	public String      p_trgovina   = "0";
	public String      p_godina     = "0";
	public String      p_status   = "0";

	public String      p_operater   = "";   //--- primljeni parametri - zadnji:7
	public String      w_filter = "";           

	protected JLabel   poruka;
	public String      werrmsg      = " ";  

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	
	/**
	 * args must have at least 7 entries, otherwise construction fails with an
	 * ArrayIndexOutOfBoundsException that main catches and prints.
	 */
	public Pd72p01_2(final String args[], final Pd72p01 prnt) 
	{	

		//--- Nadredena forma, te to settiranje naslova na formi
		
		super.setTitle( "2023 - Prijava PDV-a za razdoblje" );
		f1 = this; 
		parent = prnt;

		//--- Odredjivanje dimenzije forme u pixelima, te pozicija na ekranu na formi 
		
		setSize(  550,250);
		Fun.center(this);
		
		//--- Parametri trebaju biti lokalno globalni, primljeni u pozivu programa
		
		p_poduzece   = args[0];
		p_nivo	     = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

		//--- Sad u konstruktoru napraviti sve deklaracije varijabli
		//--- Dohvat iniFile section
		
	    try {
			   // Must run before IniXml.opcije is read; a failure is only printed and the reads
			   // continue.
			   IniXml.IniXml();
	    } 
	    catch (Exception ep) {
		       ep.printStackTrace();
	    }
	    
	      helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
	      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	      dbDriver = IniXml.opcije.get("dbDriver","N/A");
	      dbUrl = IniXml.opcije.get("dbUrl","N/A");
	      dbUser = IniXml.opcije.get("dbUser","N/A");
	      dbPassword  = IniXml.opcije.get("dbPassword","N/A");
	      dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	      // No separator is inserted, so a missing pdfDirectory setting gives "N/ARekapitulacija
	      // primki.pdf".
	      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	      
	    try 
	    {
	          String databaseDriverName = dbDriver;
	          // Loads the driver class named in the settings. A failure here or in getConnection
	          // is printed, con stays null and the form still opens.
	          Class.forName(databaseDriverName).newInstance(); 
	          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
	    } 
	    catch (Exception sqle) {
	              sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
	    }

        //--- Kad se pritisne gumb "X"

        addWindowListener(new WindowAdapter() {
            // Runs once the frame is disposed, as the OK listener does. A null con throws here and
            // the empty catch absorbs it.
            public void windowClosed(WindowEvent e) {
            	try {
            		con.close();
            	} catch (Exception e1) {
        	    }
            }
        });
	    
	
		// *****************************************************
		//                          7.korak                        
		//         deklaracija formata i rekorda u txt formi
		// *****************************************************

	
        w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat));


		// Both dates start at today in the dateFormat pattern, default "dd/MM/yyyy"; getText later
		// returns that formatted text.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());


		javax.swing.JLabel w_datumodLabel = new javax.swing.JLabel(Fun.Convert("Od datuma"));
        javax.swing.JLabel w_datumdoLabel = new javax.swing.JLabel(Fun.Convert(" do ")); 

        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);


        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));


        w_datumod.setColumns(7); 
        w_datumdo.setColumns(7); 


		// *****************************************************
		//                          8.korak ok gumb                              
		//  
		//  
		//  *****************************************************
	              
	    poruka = new JLabel("      ");
        // Red message line; here it is only ever reset to blank after a launch.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  
        
       JPanel por = new JPanel();
       por.setLayout(new GridLayout());
       por.add(poruka);
       por.setPreferredSize(new Dimension(590,20));

		final JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O); 
		
		    	
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
               
            	       w_filter = "order by barcode";
            		    
          	           //--- Prepucavanje argumenata za subrutine
         	
            	       String args[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

                       // Slots 0 to 5 return the received parameters in their original order. Of
                       // the 18 slots, 14 to 17 stay "".
                       args[0] = p_poduzece;
            		   args[1] = p_nivo;
            		   args[2] = p_skladiste;
            		   args[3] = p_trgovina;
            		   args[4] = p_godina;       //--- godina
            		   args[5] = p_status;
            		   args[6] = "Pd71p01_1";
            		   
            		  try {
                		       // Slot 6 ends up as the operator code and slots 7 and 8 are the
                		       // date texts. Slot 9 is "0" and slot 10 a single space where the
                		       // other form passes oj and comment, slot 11 is "0", and 12 and 13
                		       // stay empty.
                		       args[6] = p_operater;    //--- operater
                		       args[7] = w_datumod.getText();
                		       args[8] = w_datumdo.getText();
                		       args[9] = "0";
                		       args[10] =  " ";
                		       args[11] = "0";
                		       args[12] = "";
                		       args[13] = "";
                		       
                		     
                		     
                		      // Called on every OK press without any check. Afterwards the frame
                		      // is hidden and disposed, which fires windowClosed and closes con.
                		      Pd72p01_1.main(args, parent);
                		 	     poruka.setForeground(Color.red);
                		 	     poruka.setText(Fun.Convert("   "));
                		 	     f1.setVisible(false);
                		 	     f1.dispose();
                	           
            		 	     
            		    } catch ( Exception ep )  {
        			            // Also catches exceptions from Pd72p01_1.main; in that case the
        			            // frame stays open.
        			            ep.printStackTrace();
        		    }
            	      
                }
        });

 
		

		// *****************************************************
		// Pritisak na what's this
		// *****************************************************

          whelp.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                 // With the default setting this yields "N/A/Pd72p01_2.pdf", passed to Fun.run as
                 // a one-element array.
                 String ppp[] = { helpDirectory + "/" + w_prghelp +".pdf" };
                 try {
                       Fun.run(ppp);
                 } catch ( Exception ex ) {
                        ex.printStackTrace();
                 }
            }
          });


		JPanel textControlsPane = new JPanel();
		
		 // 30-pixel gap between the date label, field and second label.
		 int w_x_koord  = 30; 
         int w_x_koord1 = 150;
         
         //  *****************************************************
 		//               grafika na ekranu forme
 		//  pozicioniranje objekata na formi
 		// *****************************************************

         final String constraints[] = {

         "w_datumodLabel.top=form.top+50",
         "w_datumodLabel.left=form.left+"+100,
         
         
         "w_datumod.top=w_datumodLabel.top",
        
         "w_datumod.left=w_datumodLabel.right+"+w_x_koord,

         "w_datumdoLabel.top=w_datumodLabel.top",
         "w_datumdoLabel.left=w_datumod.right+"+w_x_koord,
         
         
         "w_datumdo.top=w_datumdoLabel.top",
         "w_datumdo.left=w_datumdoLabel.left+"+w_x_koord,
            
         "por.bottom=wok.top-10",
		 "por.hcenter=form.hcenter",
		
         "wok.bottom=form.bottom-8",
		 "wok.right=whelp.left-10",

  		 "whelp.bottom=form.bottom-8",
		 "whelp.left=form.hcenter+5"
         };

            // Traced: the single date row sits at form.top+50 with its label at form.left+100.
            // w_datumod sits 30 pixels past that label's right edge, and w_datumdo sits 30 pixels
            // from the left edge of its own label. The buttons sit 8 pixels above the bottom, on
            // either side of the form's horizontal centre.
            XmFormLayout mfm = new XmFormLayout(constraints);
            mfm.setDebug(false);
		    textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(800, 570));
            textControlsPane.add("w_datumodLabel", w_datumodLabel);
            textControlsPane.add("w_datumod", w_datumod);
            textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
            textControlsPane.add("w_datumdo", w_datumdo);
            
            textControlsPane.add("por", por);
            textControlsPane.add("wok", wok);
		    textControlsPane.add("whelp",whelp);
		        
		    // Replaces the frame's contents; the frame keeps the 550x250 size set at the start.
		    setContentPane(textControlsPane);
  
	}
	
	
	 /**
	  * Required by the ActionListener interface; the buttons use their own anonymous listeners
	  * instead.
	  */
	 public void actionPerformed(ActionEvent e){
	 
	 }


	
    //*****************************************************************
    //                       main()
    //*****************************************************************
	
	
     public static void main(String args[], final Pd72p01 prnt) {

     try {
             // The frame is shown only if construction finished; exceptions are printed along with
             // "Error in main".
             Pd72p01_2 m = new Pd72p01_2(args, prnt);
             m.setVisible(true);
         } 
         catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error in main");
         }
	   }
	   
  }
