/*
 * Shows a small form for a date range, an oj number and a comment, then passes these with the
 * parameters received from the caller to Pd71p01_1.main and closes itself. The constructor reads
 * settings through IniXml, opens a JDBC connection into con and builds every field, button and
 * listener. The connection is closed when the frame is disposed. The OK listener packs the seven
 * received parameters and the field texts into an 18-slot string array, and launches only when the
 * oj text parses to a nonzero integer. The help button hands a PDF path to Fun.run. Placement
 * comes from named XmFormLayout constraints, whose names must match those used when adding
 * components.
 */
package hr.obradex.mpvp.pd71p01;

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

public class Pd71p01_2 extends MyJFrame implements ActionListener
{

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + "Pd71p01_2" + ".pdf".
	 */
	public String      w_prghelp   = "Pd71p01_2";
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
	/**
	 * Points at this frame so the anonymous OK listener can hide and dispose it.
	 */
	public Pd71p01_2   f1;
	/**
	 * Never used here except to be passed on unchanged to Pd71p01_1.main.
	 */
	public Pd71p01     parent;

	/**
	 * The p_ fields hold args[0] to args[6] from the caller, in this order, and are copied back
	 * into the same slots when launching.
	 */
	public String      p_poduzece   = "0";  //--- primljeni parametri - 1
	public String      p_nivo	    = "0";
	public String      p_skladiste  = "0";
	public String      p_trgovina   = "0";
	public String      p_godina     = "0";
	public String      p_status	    = "0";

	public String      p_operater   = "";   //--- primljeni parametri - zadnji:7
	public String      w_filter = "";           

	protected JLabel   poruka;
	public String      werrmsg      = " ";  

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_oj;
	public JTextArea   w_komentar;
	public Tpartner_Combo Csifpart;

	
	/**
	 * args must have at least 7 entries, otherwise an ArrayIndexOutOfBoundsException ends
	 * construction, which main catches and prints.
	 */
	public Pd71p01_2(final String args[], final Pd71p01 prnt) 
	{	

		//--- Nadredena forma, te to settiranje naslova na formi
		
		super.setTitle( "2023 - Stavke prijave PDV-a za razdoblje" );
		f1 = this; 
		parent = prnt;

		//--- Odredjivanje dimenzije forme u pixelima, te pozicija na ekranu na formi 
		
		setSize(  550,350);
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
			   // Must run before IniXml.opcije is read; if it throws, the error is only printed
			   // and the reads below still go ahead.
			   IniXml.IniXml();
	    } 
	    catch (Exception ep) {
		       ep.printStackTrace();
	    }
	    
	      // Each setting is read with a default as the second argument; all but dateFormat default
	      // to "N/A".
	      helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
	      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	      dbDriver = IniXml.opcije.get("dbDriver","N/A");
	      dbUrl = IniXml.opcije.get("dbUrl","N/A");
	      dbUser = IniXml.opcije.get("dbUser","N/A");
	      dbPassword  = IniXml.opcije.get("dbPassword","N/A");
	      dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	      // No separator is inserted: pdfDirectory "/tmp/pdf/" gives "/tmp/pdf/Rekapitulacija
	      // primki.pdf", while a missing setting gives "N/ARekapitulacija primki.pdf".
	      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	      
	    try 
	    {
	          String databaseDriverName = dbDriver;
	          // Loads the driver class named in the settings. A failure here or in getConnection
	          // is printed and leaves con null, and the form still opens.
	          Class.forName(databaseDriverName).newInstance(); 
	          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
	    } 
	    catch (Exception sqle) {
	              sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
	    }

        //--- Kad se pritisne gumb "X"

        addWindowListener(new WindowAdapter() {
            // Runs once the frame is disposed, as the OK listener does after launching. A null con
            // throws here and the empty catch absorbs it.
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

		DecimalFormat f_oj  = new DecimalFormat("###0");
		
		//--- Vrsta editabilnog polja: w_komentar
	
        w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        // The "###0" pattern shows oj without grouping, so 1234 displays as "1234".
        w_oj = new JFormattedTextField(f_oj);
	    w_komentar = new JTextArea(2, 40);
		w_komentar.setLineWrap(false);
		w_komentar.setText(  " "  );
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		// Both dates start at today, shown in the dateFormat pattern; getText later returns this
		// formatted text, not a Date.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// The default oj of 10 passes the OK check unless the user enters 0.
		w_oj.setValue(new Integer(10));

		javax.swing.JLabel w_datumodLabel = new javax.swing.JLabel(Fun.Convert("Od datuma"));
        javax.swing.JLabel w_datumdoLabel = new javax.swing.JLabel(Fun.Convert(" do ")); 
        javax.swing.JLabel w_ojLabel      = new javax.swing.JLabel(Fun.Convert("Oj"));
        javax.swing.JLabel w_komentarLabel = new javax.swing.JLabel(Fun.Convert("Komentar"));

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

       // Gets the w_oj field itself, a width of 15 and the company code; the layout places it
       // right of w_oj, stretched to 30 pixels from the form's right edge.
       Csifpart  = new Tpartner_Combo( w_oj, 15, p_poduzece );  

		// *****************************************************
		//                          8.korak ok gumb                              
		//  
		//  
		//  *****************************************************
	 
	    poruka = new JLabel("       ");
        // Red message line, blank until the OK check rejects a zero oj.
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

                       // Slots 0 to 5 return the received parameters in the order they arrived. Of
                       // the 18 slots, 14 to 17 stay "".
                       args[0] = p_poduzece;
            		   args[1] = p_nivo;
            		   args[2] = p_skladiste;
            		   args[3] = p_trgovina;
            		   args[4] = p_godina;       //--- godina
            		   args[5] = p_status;
            		   args[6] = "Pd71p01_2";    //--- program koji poziva 
            		   
            		  try {
                		       // Slot 6 ends up as the operator code. Slots 7 and 8 are the date
                		       // texts, 9 the oj text, 10 the comment and 11 is "0", while 12 and
                		       // 13 stay empty.
                		       args[6] = p_operater;    //--- operater
                		       args[7] = w_datumod.getText();
                		       args[8] = w_datumdo.getText();
                		       args[9] = w_oj.getText();
                		       args[10] = w_komentar.getText();
                		       args[11] = "0";
                		       args[12] = "";
                		       args[13] = "";
                		       
                		       
                		     // "10" launches, and "0" shows the prompt and keeps the form open.
                		     // Blank or non-numeric text throws NumberFormatException, caught
                		     // below with only a stack trace and no message.
                		     if ( Integer.parseInt( w_oj.getText().trim() ) != 0 ) {
                		    	 
                		         // The next form gets the same parent. Then this frame is hidden
                		         // and disposed, which fires windowClosed and closes con.
                		         Pd71p01_1.main(args, parent);
                		 	     poruka.setForeground(Color.red);
                		 	     poruka.setText(Fun.Convert("   "));
                		 	     f1.setVisible(false);
                		 	     f1.dispose();
                	           } else {
                	        	   
                	        	   // The prompt stays in poruka and the form remains open for a
                	        	   // corrected oj.
                	        	   poruka.setForeground(Color.red);
                    	           poruka.setText(Fun.Convert("Za početak unesi oj za koji radiš !! "));
                    	           
                	           }
            		 	     
            		    } catch ( Exception ep )  {
        			            // Also catches exceptions thrown by Pd71p01_1.main; then the frame
        			            // stays open and poruka is unchanged.
        			            ep.printStackTrace();
        		    }
            	      
                }
        });

 
		

		// *****************************************************
		// Pritisak na what's this
		// *****************************************************

          whelp.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                 // With the default setting this yields "N/A/Pd71p01_2.pdf". The path is passed to
                 // Fun.run as a one-element array.
                 String ppp[] = { helpDirectory + "/" + w_prghelp +".pdf" };
                 try {
                       Fun.run(ppp);
                 } catch ( Exception ex ) {
                        ex.printStackTrace();
                 }
            }
          });


		JPanel textControlsPane = new JPanel();
		
		 // 30-pixel gap used throughout the constraints, e.g. "form.left+30" for the left column
		 // of labels.
		 int w_x_koord  = 30; 
         int w_x_koord1 = 150;
         
         //  *****************************************************
 		//               grafika na ekranu forme
 		//  pozicioniranje objekata na formi
 		// *****************************************************

         final String constraints[] = {

         "w_datumodLabel.top=form.top+10",
         "w_datumodLabel.left=form.left+"+w_x_koord,
         
         
         "w_datumod.top=w_datumodLabel.top",
        
         "w_datumod.left=w_datumodLabel.right+"+w_x_koord,

         "w_datumdoLabel.top=form.top+10",
         "w_datumdoLabel.left=w_datumod.right+"+w_x_koord,
         
         
         "w_datumdo.top=w_datumdoLabel.top",
         "w_datumdo.left=w_datumdoLabel.left+"+w_x_koord,

         "w_ojLabel.top=w_datumodLabel.bottom+10",         
         "w_ojLabel.left=form.left+"+w_x_koord,
      
         "w_oj.top=w_ojLabel.top",
         "w_oj.left=w_datumod.left",
 
         "Csifpart.top=w_oj.top",
         "Csifpart.left=w_oj.right+"+w_x_koord,
         "Csifpart.right=form.right-"+w_x_koord,

         "w_komentarLabel.top=Csifpart.bottom+10",         
         "w_komentarLabel.left=w_ojLabel.left",

         "komentar_pane.top=w_komentarLabel.bottom+10",         
         "komentar_pane.left=w_ojLabel.left",
         "komentar_pane.right=form.right-"+w_x_koord,
         "komentar_pane.bottom=por.top-20",
   
         "por.bottom=wok.top-10",
		 "por.hcenter=form.hcenter",
		
         "wok.bottom=form.bottom-8",
		 "wok.right=whelp.left-10",

  		 "whelp.bottom=form.bottom-8",
		 "whelp.left=form.hcenter+5"
         };

            // Traced: w_datumodLabel sits at form.left+30 and w_datumod 30 pixels right of that
            // label's right edge. w_datumdoLabel follows 30 pixels after w_datumod, and w_datumdo
            // is 30 pixels from the left edge of its label.
            XmFormLayout mfm = new XmFormLayout(constraints);
            mfm.setDebug(false);
		    textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(800, 570));
            textControlsPane.add("w_datumodLabel", w_datumodLabel);
            textControlsPane.add("w_datumod", w_datumod);
            textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
            textControlsPane.add("w_datumdo", w_datumdo);
            textControlsPane.add("w_ojLabel", w_ojLabel);
            textControlsPane.add("w_oj", w_oj);
            textControlsPane.add("Csifpart", Csifpart);
            textControlsPane.add("w_komentarLabel", w_komentarLabel);
            textControlsPane.add("komentar_pane", komentar_pane);
            
            textControlsPane.add("por", por);
            textControlsPane.add("wok", wok);
		    textControlsPane.add("whelp",whelp);
		        
		    // Replaces the frame's contents with this panel; the frame keeps the 550x350 size set
		    // at the start.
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
	
	
     public static void main(String args[], final Pd71p01 prnt) {

     try {
             // The frame is shown only if construction finished; exceptions such as too few args
             // are printed along with "Error in main".
             Pd71p01_2 m = new Pd71p01_2(args, prnt);
             m.setVisible(true);
         } 
         catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error in main");
         }
	   }
	   
  }
