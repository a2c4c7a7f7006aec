/*
 * Builds a Swing window that collects settings for a run: a partner code, a date, a traffic-type
 * code, a formula, a CSV file path and three flags. It checks the partner and traffic type against
 * the tpartner and tvrprom tables, packs everything into a string array and passes it to a
 * ProgressBean to run. The bean reports back through property change events, and propertyChange
 * turns these into progress bar moves, log lines and status messages. The constructor opens one
 * JDBC connection that the window uses for its whole life and closes when the window closes. The
 * shared working flag decides whether the exit button cancels a run or closes the window.
 */
package hr.obradex.mpvp.diona.di01p10;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Di01p10 extends MyJFrame implements PropertyChangeListener
{

   /**
    * Used to build the help PDF path as helpDirectory + "/" + w_prghelp + ".pdf".
    */
   String w_prghelp     = "Di01p10";
   String helpDirectory = "";
   String databaseDirectory = "";
   String sNameOfPdf = "";
   String acrobatpath = "";
   String pdfDirectory = "";
      
   /**
    * The constructor fills these from IniXml, defaulting to "N/A". dateFormat defaults to
    * dd/MM/yyyy and is used both to parse the date field and to format par[7].
    */
   String dbDriver   = "";
   String dbUrl      = "";
   String dbUser     = "";
   String dbPassword = "";
   String dateFormat = "";	

   /**
    * Opened in the constructor and used by ctrl_simbol and the error dialog in propertyChange. The
    * windowClosing handler closes it.
    */
   Connection con;
   Connection dbfcon;
	
   /**
    * The constructor overwrites these with args[0] through args[6], so args must hold at least
    * seven elements.
    */
   String p_poduzece = "0";
   String p_nivo     = "0";
   String p_skladiste= "0";
   String p_trgovina = "0";
   String p_godina   = "0";
   String p_status   = "0";
   String p_operater = "";
   
   String infilename = null;
	
   /**
    * Status line: dark green for neutral text, red for validation failures and errors reported by
    * the bean.
    */
   JLabel poruka;
   JLabel linija;
   					
   String w_nazpart = "";
   /**
    * Reference to this window, used as the dialog parent inside anonymous listeners where "this"
    * means the listener.
    */
   Di01p10	    tf;
   
   static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
      		
   /**
    * Read-only log area. It collects text from "list" and "greska-500" events, and the print
    * button turns its contents into a PDF.
    */
   JTextArea w_opis;
        
   public JFormattedTextField w_sifpart;
   public JFormattedTextField w_datpri;
   public JFormattedTextField w_sifprom;
   public JFormattedTextField w_formula;
   public JFormattedTextField w_file;
   public JFormattedTextField tippart;
   
   public Tpartner_Combo     Csifpart;
   public Tvrprom_Combo      Csifprom;
   public Tcheck_Combo       Ctcheck;
        
   private JProgressBar      progressBar;
   private ProgressBean      progressBean;
   /**
    * Set true by prihvati_sve_butige and by "records" and "inserted" events. Cleared by "greska",
    * "cancelled" and "kraj". While true, the exit button cancels the bean instead of closing the
    * window.
    */
   boolean working           = false;
   boolean working_cancel    = false;
   /**
    * Kept as a final field so every listener and propertyChange can enable or disable the same
    * start button.
    */
   final JButton wobrada     = new ok_button();
   
   JRadioButton butt_test;
   JRadioButton butt_posto;
   JRadioButton butt_debug;
   
   /**
    * Filled by Fun.GetChk each time a window is constructed. Because it is static, the value seen
    * is the one from the most recently built window.
    */
   public static int          w_dali_kontrola_plava = 0;
		                                                            	
   /**
    * Order matters here: the arguments are copied and the listener is registered before the
    * options are read and the connection is opened. A connection failure throws RuntimeException
    * and aborts construction, so no window exists without a connection. After that the fields,
    * listeners and form layout are built.
    */
   public Di01p10(ProgressBean progress, String[] args)
   {   			
      super.setTitle(Fun.Convert("Prihvat iventure DIONA "));
      
      tf = this;

      progressBean = progress;
	   
      setSize(800,650);
      Fun.center(this);
              	                       		       
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
   
      // Registered before any run can start, so no progress event is missed.
      progressBean.addPropertyChangeListener(this);
                       
      try
      {
         // A failure here is only logged and printed, not rethrown, so construction goes on to
         // read the options.
         IniXml.IniXml();
      }
      catch (Exception ep)
      {
      	logger.throwing("Gk13p01", "IniXml()", ep);
      	ep.printStackTrace();
      }   
	
      // The second argument of each get is the default used for that key.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  		                         
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      try
      {   				    
         String databaseDriverName = dbDriver;  
         // Loads the driver class by name so DriverManager can find it for dbUrl. Any failure in
         // loading or connecting is wrapped and rethrown.
         Class.forName(databaseDriverName).newInstance(); 
      // ///////////////////////////////////////////////////////////////////////
      // Get a connection
      // ///////////////////////////////////////////////////////////////////////     
         con =DriverManager.getConnection( dbUrl, dbUser,dbPassword );    
                              
      } catch (Exception sqle)  
      {          
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());	                                	                          
         throw new RuntimeException(sqle.getMessage(), sqle);
      }     
                            
      // Uzimamo iz tablice CHECK parametar da li se koristi plava kontrola cijena uopce
      w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece,"Mp25p01", 19);
                      
      // Closing the window from its frame cancels any run in the bean and then closes the
      // connection. A failed close is only printed.
      addWindowListener(new WindowAdapter()
      {
         @Override
		public void windowClosing(WindowEvent e)
         {
            progressBean.cancel();
            try
            {         
               con.close();
                                                       	    
            } catch (Exception sqle)  
            {          
               sqle.printStackTrace();
               System.out.println (sqle.getMessage());	                                	                          
            } 
         }
      });
       
      // /////////////////////////////////////////////////////////////////////////////////
      // petlja za formatiranje polja
      // /////////////////////////////////////////////////////////////////////////////////
       
      DecimalFormat f_sifra4;
      // Integer formats without grouping, so 1234 shows as "1234" and not "1,234".
      f_sifra4 = new DecimalFormat("###0");
                                          
      DecimalFormat f_sifra6;
      f_sifra6 = new DecimalFormat("#####0");
       
      MaskFormatter f_naziv     = null;
      MaskFormatter f_file     = null;
      MaskFormatter f_formula     = null;
       
      // '*' in a MaskFormatter accepts any character. The field text therefore always has the full
      // mask length, padded with the placeholder (a space by default), which is why later checks
      // trim it. The formula mask is 16 characters long.
      try
      {
         f_naziv     = new MaskFormatter("****************************************");            
         f_file     = new MaskFormatter("****************************************************************************************************");            
         f_formula = new MaskFormatter("****************");            
         
      } catch (Exception e1)
      {           
         e1.printStackTrace();       
      }                                                                                     

 
      // Parses and shows dates in the configured pattern and starts at the current date.
      w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datpri.setValue(new Date());
	   JLabel l_datpri  = new JLabel(Fun.Convert("Datum primke"));
      w_datpri.setToolTipText(Fun.Convert("Datum primke"));
	   w_datpri.setColumns(6);
	   
	   w_sifpart = new JFormattedTextField(f_sifra6);
      // The field starts with partner code 11. ctrl_simbol checks the typed value against tpartner
      // before any run.
      w_sifpart.setValue(new Integer(11));
	   JLabel l_sifpart  = new JLabel(Fun.Convert("[ifra partnera"));
      w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
	   w_sifpart.setColumns(6);
	    
      w_sifprom = new JFormattedTextField(f_sifra4);
      w_sifprom.setValue(new Integer(10));
	   JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
      w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
	   w_sifprom.setColumns(4);
	    	    
	   /// Inicijalizacija combo buttona
      Csifprom = new Tvrprom_Combo(w_sifprom,15, p_poduzece);
      Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
	   
      Csifpart = new Tpartner_Combo(w_sifpart,15, p_poduzece);
      Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

	   w_formula = new JFormattedTextField(f_formula);
      w_formula.setValue(new String("PRIMJER"));
      // This second setValue replaces the first, so the field starts with "VELPRO".
      w_formula.setValue(new String("VELPRO"));
	   JLabel l_formula  = new JLabel(Fun.Convert("Formula"));
      w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
	   w_formula.setColumns(12);
      // This combo receives the formula field, a program key and the company.
      Ctcheck = new Tcheck_Combo(w_formula, "Mp25p13", p_poduzece);
	    
      w_file = new JFormattedTextField(f_file);
      // Default path. The file button can replace it, and ctrl_simbol only checks that it is not
      // blank.
      w_file.setValue(new String("C:\\diona_cvs\\artikli.csv"));

	   JLabel        l_file  = new JLabel(Fun.Convert("Cjenik (CVS)"));
      w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
	   w_file.setColumns(30);

      
      // If the mask cannot be built, the field gets a null formatter and takes free text.
      MaskFormatter f_tippart;
		try {
			f_tippart = new MaskFormatter("************************************************************");
		} catch (Exception ep) {
			f_tippart = null;
		}
		tippart = new JFormattedTextField(f_tippart);
		JLabel l_tippart = new JLabel("Tip trgovine "); 
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);
                                                                    
      poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());
                
		
      linija = new JLabel("___________________________________________________________________________________________________________");
      linija.setHorizontalAlignment(SwingConstants.CENTER);
      linija.setForeground(Color.black.darker());
	    	   		
		
      // These radio buttons are not in a ButtonGroup, so each is an independent toggle. They
      // become "1" or "0" in par[12], par[13] and par[14].
      butt_test = new JRadioButton("Test",true);	
      butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!")); 
      
		
      butt_posto = new JRadioButton("Posto",true);	
      butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat ")); 

		
      butt_debug = new JRadioButton("DEBUG",false);	
      butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno ")); 

		
      JPanel textControlsPane = new JPanel();
        
      // Monospaced and wrapping, so logs from the bean line up in columns. The user cannot edit
      // it.
      w_opis = new JTextArea(6,50);      
      w_opis.setLineWrap(true);
      w_opis.setEditable(false);
      w_opis.setAutoscrolls(true);    
      w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
	    
      w_opis.setText("");
      JScrollPane opis_pane = new JScrollPane(w_opis);      
                                                                  
      // Its maximum comes from the "records" event. Its value comes from "value" and "inserted"
      // events.
      progressBar = new JProgressBar();     
      progressBar.setValue(0);	    
      progressBar.setStringPainted(true);
                            
      
            
      wobrada.setBorderPainted(false);
      wobrada.setMnemonic(KeyEvent.VK_O);
        
      JButton whelp   = new help_button();
      whelp.setBorderPainted(false);
      whelp.setMnemonic(KeyEvent.VK_H);
	    
      JButton wcancel  = new izlaz_button();
      wcancel.setBorderPainted(false);
      wcancel.setMnemonic(KeyEvent.VK_X);

      
      JButton wstampa   = new stampa_button();            
	   wstampa.setBorderPainted(false);
	   wstampa.setToolTipText("Štampa ektana s porukama ");

	   	   
	   // Opens a file dialog and writes the chosen path into w_file.
	   JButton wfile   = new file_button();            
	   wfile.setBorderPainted(false);
	   wfile.setToolTipText("Štampa ");
		
      // //////////////////////////////////////////////////////////////////////////////
      // ActionListener 
      // /////////////////////////////////////////////////////////////////////////////
	   
	   wfile.addActionListener(new ActionListener()
	   {
		   public void actionPerformed(ActionEvent e)
		   {		     		    			   		    
		      String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","",""}  ;
		
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = p_operater;
		     	    		                		                                                                                                       	    
		      try
		      {		        							       							   
		         String ppp = "";
		         // An empty pattern gives the filter "*.*". A null result means the dialog was
		         // cancelled and leaves the field as it was. An empty string, returned when the
		         // dialog throws, clears the field, and ctrl_simbol then rejects the cleared
		         // field.
		         String izbor = select_File(ppp);
		         if (izbor != null) w_file.setValue(new String(izbor));
		      } catch (Exception ex)
		      {           
		         ex.printStackTrace();
		         Fun.ErrDialog(tf, ex.getMessage());                 
		      }     		    	
		 
		   }
       });	
                         
      wobrada.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
      	    			   		    

		      // Argument layout for the bean: 0-5 session values, 6 a program key, 7 date, 8
		      // partner, 9 traffic type, 10 formula, 11 file, 12-14 the test, posto and debug
		      // flags. Slots 15-21 stay empty.
		      String[] par = { "","","","",        // 0,1,2,3
		                     "","","","",          // 4,5,6,7
		                     "","","","",          // 8,9,10,11
		                     "","","","",          // 12,13,14,15
		                     "","","","","",""} ;  // 16,17,18,19,20,21
		
		      try
		      {		                                                                                                                                   
		         poruka.setForeground(Color.green.darker());
		         poruka.setText(" ");        		                
		                        
		         // When a check fails, ctrl_simbol has already written the reason to poruka and
		         // the button stays enabled.
		         if (ctrl_simbol())
		         {		                 
		            par[0] =     p_poduzece;
		            par[1] =     p_nivo;
		            par[2] =     p_skladiste;
		            par[3] =     p_trgovina;
		            par[4] =     p_godina;
		            par[5] =     p_status;
		            par[6] =     "Mp25p01_2"; 
		            // The cast relies on the field holding a Date, which its SimpleDateFormat
		            // formatter produces.
		            par[7] =     Fun.FormatDate((Date) w_datpri.getValue(), dateFormat);		            		                                                                        		                       
		            par[8] =     w_sifpart.getText();  
		            par[9] =     w_sifprom.getText();  
		            // Unlike the checks in ctrl_simbol, these take the raw field text, so mask
		            // padding is passed to the bean as it is.
		            par[10] =    w_formula.getText();		 
		            par[11] =    w_file.getText();    	                                         				            
		            
		            if (butt_test.isSelected()) par[12] = "1"; else par[12] = "0";				            
		            if (butt_posto.isSelected()) par[13] = "1"; else par[13] = "0";				            
		            if (butt_debug.isSelected()) par[14] = "1"; else par[14] = "0";

		            // Disabled before the run starts. "kraj" re-enables it only in test mode, and
		            // "greska" re-enables it in any mode.
		            wobrada.setEnabled(false)        ;
		            prihvati_sve_butige(par);
		         }		                
		      } catch (Exception ex)
		      {           
		         // Any failure while building or starting the run re-enables the button so the
		         // user can try again.
		         ex.printStackTrace();
		         Fun.ErrDialog(tf, ex.getMessage());                 
		         wobrada.setEnabled(true);
		      }
		                        		    		   		    
         }
      });
          
	   wstampa.addActionListener(new ActionListener()
      {
      	public void actionPerformed(ActionEvent e)
      	{
      	   String[] par     = {"","","","","","","","","","",""}  ;
      	                
            try
            {        			                    		            
               poruka.setForeground(Color.green.darker());
             	poruka.setText(" ");
             			    		
             	// Converts the log text with FunPDF.string_to_pdf and passes the result to
             	// Fun.run, the same call the help button uses to open a PDF path.
             	String ppp[] = {FunPDF.string_to_pdf(w_opis.getText())};
             	Fun.run(ppp);
             					            			                			               
            } catch (Exception ex)
            {           
               ex.printStackTrace();
               Fun.ErrDialog(tf, ex.getMessage());                 
               wobrada.setEnabled(true);
            }	
          }
       });
          
      wcancel.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent A)
         {    	    
            // During a run this button only asks the bean to cancel. The window closes on a later
            // click, after "cancelled", "greska" or "kraj" has cleared working.
            if (working)
            {
               progressBean.cancel();
            } else
            {    	    			    				    	            	
               setVisible(false);
               dispose();
            }
         }
      });

	       
      whelp.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent A)
         {    
            // For example, with helpDirectory "/h" this opens "/h/Di01p10.pdf".
            String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
            try
            {
               Fun.run(ppp);
            } catch (Exception e)
            {
            	e.printStackTrace();
            }
         }
      });

      // /////////////////////////////////////////////////////////////////////////////
      // definiranje panela
      // /////////////////////////////////////////////////////////////////////////////
      JPanel por = new JPanel();
      // The status label sits in its own panel of fixed preferred size so the layout can centre
      // it.
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));              
              
	  
      // XmFormLayout rules tie each named component's edge to another component or to the form.
      // The names must match the keys passed to textControlsPane.add. The bottom row is built
      // upward from wcancel at form.bottom-8, then por, progressBar and finally opis_pane, whose
      // top is fixed at form.top+200 and which fills what is left. wobrada sits left of wcancel,
      // and whelp and wstampa sit to its right.
      String constraints[] = {
                        		
        "l_sifpart.top=form.top+20",
        "l_sifpart.left=form.left+20",
        
        "w_sifpart.top=l_sifpart.top",
        "w_sifpart.left=l_sifpart.right+20",
	    "Csifpart.top=l_sifpart.top",
	    "Csifpart.left=w_sifpart.right+20",	    		
	    "Csifpart.right=form.right-20",	   

        
        "l_datpri.top=l_sifpart.bottom+10",
        "l_datpri.left=form.left+20",	    				
	    
        "w_datpri.top=l_datpri.top",
        "w_datpri.left=l_datpri.right+20",
	    
        "l_sifprom.top=l_datpri.top",
        "l_sifprom.left=Csifpart.left",
	    
        "w_sifprom.top=l_sifprom.top",
        "w_sifprom.left=l_sifprom.right+20",
	    "Csifprom.top=l_sifprom.top",
	    "Csifprom.left=w_sifprom.right+20",	    		
	    "Csifprom.right=form.right-20",	    		

        "l_formula.top=l_datpri.bottom+10",
        "l_formula.left=form.left+20",	    				
	    
        "w_formula.top=l_formula.top",
        "w_formula.left=w_sifpart.left",
	    "Ctcheck.top=l_formula.top",
	    "Ctcheck.left=w_formula.right+20",	    		
	    "Ctcheck.right=form.right-20",	    	
        
        "l_file.top=l_formula.bottom+10",
        "l_file.left=form.left+20",	    				
	    
        "w_file.top=l_file.top",
        "w_file.left=w_sifpart.left",  
	          	    			    	    		
	    		
	    "wfile.top=l_file.top-5",
	    "wfile.left=w_file.right+20",	    		                  	    		
	    	    		    		                
        "butt_test.top=l_file.bottom+10",
        "butt_test.left=form.left+20",
	    	    		    		                
        "butt_posto.top=butt_test.top",
        "butt_posto.left=butt_test.right+20",
	    	    		    		                
        "butt_debug.top=butt_posto.top",
        "butt_debug.left=butt_posto.right+20",
	    	    		    			    	    		
	    			    	    		
	    "opis_pane.top=form.top+200",
	    "opis_pane.left=form.left+20",
	    "opis_pane.right=form.right-20",
	    	     
	    "opis_pane.bottom=progressBar.top-6",
	    
	    
	    "progressBar.left=opis_pane.left",
        "progressBar.right=opis_pane.right",
        "progressBar.bottom=por.top-10",
        
     	"por.bottom=wcancel.top-4",
     	"por.hcenter=form.hcenter",
     		
     	"wcancel.bottom=form.bottom-8",
     	"wcancel.hcenter=form.hcenter-60",	
    
                       
     	"wobrada.bottom=wcancel.bottom",
     	"wobrada.top=wcancel.top",
     	"wobrada.right=wcancel.left-8",
     	
     	"whelp.bottom=wcancel.bottom",
     	"whelp.top=wcancel.top",
     	"whelp.left=wcancel.right+8",
    	     			     		     
     	"wstampa.bottom=whelp.bottom",
     	"wstampa.top=whelp.top",
     	"wstampa.left=whelp.right+8",
     	
			     		     
     };      
       
     // The layout is built from the rules before any component is added, so each add can be
     // matched to its constraint by name.
     XmFormLayout mfm = new XmFormLayout(constraints);

     textControlsPane.setLayout(mfm);
     textControlsPane.setPreferredSize(new Dimension(590,300));
     
     // Each key here is the name used in the constraint strings above. A component added under a
     // different name would not match its constraints.
     textControlsPane.add("l_sifpart", l_sifpart);     
     textControlsPane.add("w_sifpart", w_sifpart);
     textControlsPane.add("Csifpart", Csifpart);
     
     textControlsPane.add("l_datpri", l_datpri);  	                  
     textControlsPane.add("w_datpri", w_datpri);  	                  
     
     textControlsPane.add("l_sifprom", l_sifprom);  	                  
     textControlsPane.add("w_sifprom", w_sifprom);  	                  
     textControlsPane.add("Csifprom", Csifprom);
     
     textControlsPane.add("l_formula", l_formula);  	                  
     textControlsPane.add("w_formula", w_formula);  	                     
     textControlsPane.add("Ctcheck", Ctcheck);
     
     textControlsPane.add("l_file", l_file);  	                  
     textControlsPane.add("w_file", w_file);  	                  
     
     textControlsPane.add("butt_test", butt_test);  	                  
     textControlsPane.add("butt_posto", butt_posto);  	                  
     textControlsPane.add("butt_debug", butt_debug);  	                  
     
     textControlsPane.add("opis_pane", opis_pane);  
     textControlsPane.add("progressBar", progressBar);  
     
     textControlsPane.add("por", por);
     
     textControlsPane.add("wcancel", wcancel);
     textControlsPane.add("wobrada", wobrada);
     
     textControlsPane.add("whelp",whelp);
     textControlsPane.add("wstampa",wstampa);
     
     textControlsPane.add("wfile",wfile);
     
      
     // The form panel replaces the frame's content pane.
     setContentPane(textControlsPane);
    
   }
   
   
	// propertychange
   
   @Override
public void propertyChange(PropertyChangeEvent evt) {

		// The bean sends events by name: "records" and "inserted" start or continue a run, "value"
		// moves the bar, "list" adds log text, "greska" and "greska-500" report errors, and
		// "cancelled" and "kraj" end the run. The assertion requires delivery on the event
		// dispatch thread, which main arranges through Spin.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// The total sets the bar maximum. Counts above Integer.MAX_VALUE wrap when cast to
			// int.
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}

		if ("inserted".equals(evname)) {
			long ins = ((Long) evt.getNewValue()).longValue();
			// Moves the bar like "value" but also marks the run as in progress.
			progressBar.setValue((int) ins);
			working = true;
		}

		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			// Appended as received, so the sender must include its own line breaks.
			w_opis.append(line);
		}
		
		// Logs and shows the message in red, then opens a dialog that gets the connection and a
		// parameter array keyed "Mp25p01_2". The start button is disabled, and working is not
		// cleared here.
		if ("greska-500".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);

			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);

			String[] par = {"","","","","","","","","","","","","","","","","","","","","",""}  ;
			par[0] = p_poduzece;
			par[1] = p_nivo;	
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";
			
            FunDialog.DaNe_Kontrola_Dialog(null , opis, con, par);			
            wobrada.setEnabled(false);
            working_cancel = true;
		}
		
		// A plain error ends the run and re-enables the start button so the user can correct the
		// input and retry.
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
	    	          		
			working = false;
			wobrada.setEnabled(true);
		}

		if ("cancelled".equals(evname)) {
			working = false;
			// With working false, the next exit click closes the window instead of cancelling
			// again.
			working_cancel = true;
		}

		if ("kraj".equals(evname)) {	
			working = false;
			// Only test runs re-enable the button. After a real run the button stays disabled
			// until a "greska" event.
			if (butt_test.isSelected()) wobrada.setEnabled(true);
		}

   }

	
	/**
	 * Shows a load dialog in c:\ filtered by "*" + par + ".*". It returns the directory plus the
	 * file name, null if the user cancels, or "" if the dialog throws.
	 */
	private String select_File(String par) {
		String result = "";
		try {
			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("*"+par.trim()+".*");		
			saveFile.setVisible(true);
			// getFile is null only when no file was chosen, so null tells a cancel apart from a
			// failure.
			if (saveFile.getFile() == null) return null;
			result = saveFile.getDirectory() + saveFile.getFile();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}
	}// metoda select_File
	
	
	/**
	 * Checks in order that the partner exists, the traffic type exists, the formula is not blank
	 * and the file path is not blank. The first failure writes a red message, focuses the field
	 * and returns false. A query error or non-numeric code returns false without any message.
	 */
	private boolean ctrl_simbol() {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;
		try {

			sql = "select sifpart from tpartner where "
					+ "      poduzece = " + p_poduzece
					+ " and  sifpart   = ?";

			stmt_read = con.prepareStatement(sql);
			// non-numeric input fails here and is handled like a query error
			stmt_read.setLong(1, Long.parseLong(w_sifpart.getText().trim()));
			rs = stmt_read.executeQuery();
			// An empty result means no tpartner row matches this company and code.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji !! "));
				w_sifpart.requestFocus();
				// Closed on both the failure and success paths, because each path leaves the try
				// block.
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} //

		try
		{

			sql = "select sifprom from tvrprom where "
			+ "      poduzece = " + p_poduzece
			+ " and  sifprom   = ?";

			stmt_read = con.prepareStatement(sql);
			// Same check as for the partner, using tvrprom and the traffic-type code.
			stmt_read.setLong(1, Long.parseLong(w_sifprom.getText().trim()));
			rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
				w_sifprom.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} //
		   		   
		// The field is trimmed because an untouched masked field is all padding, for example 16
		// spaces for the formula, which counts as empty.
		if (w_formula.getText().trim().compareTo("") == 0) 
		{
			w_formula.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));
			return false;
		}
		  	   
		if (w_file.getText().trim().compareTo("") == 0) 
		{
			w_file.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));
			return false;
		}		
		  	   
		return true;
   }
                    
	/**
	 * Resets the bar, marks the run as in progress and passes args to the bean. It returns true
	 * once progressBean.start returns, and false if anything throws.
	 */
	public boolean prihvati_sve_butige(String[] args) {
		try {
			progressBar.setValue(0);
   
		 	// In test mode the button is left as the caller set it.
		 	if (!butt_test.isSelected()) wobrada.setEnabled(false);
   		    		   	
         	working = true;	
         	progressBean.start(args);	
         	// Writes the shop value, args[3], to the debug output.
         	Fun.MyDebug("--eof------>"+args[3]);
         	return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

   public static void main(String[] args)
   {      
      // Makes calls from the bean to its listeners run on the event dispatch thread, which the
      // assertion in propertyChange requires.
      Spin.setDefaultOffEvaluator(new ListenerSpinOver());   	      	
      
      Di01p10 ppf = null;
      try
      {         
    	 ProgressBean progressBean;
		 // The bean gets the same arguments as the window.
		 progressBean = new Di01p10_1(args);			
        						
         // Spin.off wraps the bean so the window's calls to it run off the event dispatch thread
         // and the UI stays responsive.
         ppf = new Di01p10((ProgressBean)Spin.off((ProgressBean)progressBean), args);				
         									
      	 ppf.setVisible(true);
         
      } catch (Exception ex)
      {       	      	   
      	// If the constructor threw, ppf is still null, and the error dialog then gets a null
      	// parent.
      	logger.throwing("Mp25p13", "main", ex);
      	
         ex.printStackTrace();
         Fun.ErrDialog(ppf, ex.getMessage());                  
      }
                                    
   }

}
