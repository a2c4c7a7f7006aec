/*
 * Builds a Swing parameter form for a report, run from the command line with seven context
 * arguments. The constructor reads those arguments, loads options through IniXml, opens a JDBC
 * connection, and presets a date range for the year in args[4] and a partner code range of 0 to
 * 999999. Pressing Ok copies the context values, the four field texts and two checkbox flags into
 * a string array and passes it to Li04p06_1.main. The help button passes a PDF path to Fun.run,
 * and closing the window closes the connection.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame that holds the form and its state. It implements ActionListener, but its own
 * actionPerformed is empty; the buttons use anonymous listeners instead.
 */
public class Li04p06 extends MyJFrame implements ActionListener {
	  
	
	
	     /**
	      * Base name of the help file, so the help button opens helpDirectory + "/Li04p06.pdf".
	      */
	     public String w_prghelp = "Li04p06";
	     public String helpDirectory = "";
	     public String databaseDirectory = "";
	     public String sNameOfPdf = "";
	     public String acrobatpath = "";
	     public String pdfDirectory = "";
	     /**
	      * The four connection settings are filled from IniXml options in the constructor and
	      * become "N/A" when an option is missing.
	      */
	     public String dbDriver="";
	     public String dbUrl="";
	     public String dbUser= "";
	     public String dbPassword= "";
	     /**
	      * Default pattern, replaced by the ini value; both date fields format and parse with it,
	      * so the texts sent as par[9] and par[10] follow this pattern.
	      */
	     public String dateFormat = "dd/MM/yyyy";
	  
	  
	     /**
	      * Opened in the constructor and closed on window closing. If loading the driver or
	      * connecting fails, the exception is only printed and the field stays null.
	      */
	     public Connection con;

	     /**
	      * Joined into sNameOfPdf; with pdfDirectory "out/" the result is
	      * "out/Kartica_partnera_po_DVOu_.pdf".
	      */
	     private String naziv_liste = "Kartica_partnera_po_DVOu_";
			
	     /**
	      * The p_ fields take args[0] to args[6] in order and are forwarded unchanged as par[0] to
	      * par[6].
	      */
	     public String p_poduzece = "0"; 
	     public String p_nivo = "0"; 
	     public String p_skladiste = "0"; 
	     public String p_trgovina = "0"; 
	     public String p_godina = "0"; 
	     public String p_status = "0"; 
	     public String p_operater = "";
	         
	
	     /**
	      * Set to "1" or "0" from b_skok on each Ok press and sent as par[11].
	      */
	     private String w_filter = "";
         
	
	   /**
	    * Red message line at the bottom of the form, emptied after each report call.
	    */
	   protected JLabel poruka;
        
	   /**
	    * The report receives the displayed text of these fields through getText, not their parsed
	    * values.
	    */
	   private JFormattedTextField w_sifpartod;
       private JFormattedTextField w_sifpartdo;
       private JFormattedTextField w_datumod;
       private JFormattedTextField w_datumdo;
       
       /**
        * Each combo is built around one partner code field, with 15 and the args[0] value.
        */
       private Tpartner_Combo Csifpartod;
       private Tpartner_Combo Csifpartdo;

       private JCheckBox b_skok; 
       private JCheckBox b_godina;
       
       
     
       /**
        * Needs at least seven arguments, or an ArrayIndexOutOfBoundsException is thrown. args[4]
        * must parse as an int, or the year handling below throws NumberFormatException out of the
        * constructor.
        */
       public Li04p06 (String args[]) {
         
           super.setTitle("Kartica partnera po DVO-u");
           setSize(600, 300);
           Fun.center(this);

            p_poduzece = args[0]; 
            p_nivo = args[1]; 
            p_skladiste = args[2]; 
            p_trgovina = args[3]; 
            p_godina = args[4]; 
            p_status = args[5]; 
            p_operater = args[6];    
            
           try {

               // A failure to load options is only printed, and the constructor still goes on to
               // read the options below.
               IniXml.IniXml();

           }catch (Exception ep)  {

               ep.printStackTrace();

           } 
            
           helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver = IniXml.opcije.get("dbDriver", "N/A");
           dbUrl = IniXml.opcije.get("dbUrl", "N/A");
           dbUser = IniXml.opcije.get("dbUser", "N/A");
           dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
           dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

           
           // Built once here from pdfDirectory, which must already end with a separator for the
           // name to land inside that directory.
           sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
           
           try  {
             String databaseDriverName = dbDriver;
             // Loads and instantiates the driver class named in the options, so the driver is
             // registered before DriverManager looks up the URL.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);  
          }

          catch( Exception sqle )   {
          
             sqle.printStackTrace();

             System.out.println(sqle.getMessage());
          }
                 
    
        //Ask to be notified of close events.  
            addWindowListener(new WindowAdapter() {
            // Closes the shared connection. Any exception, including the NullPointerException
            // raised when connecting failed, is swallowed by the empty catch.
            public void windowClosing(WindowEvent e) {
               try {
                   con.close();               
                 }
               
               catch (Exception e1) {
                 } 
           }
            });

            // Integer pattern with no grouping and at least one digit, so 0 shows as "0" and
            // 999999 shows as "999999".
            DecimalFormat f_sifpart = new DecimalFormat("#######0");
            SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);     

            w_sifpartod = new JFormattedTextField(f_sifpart);
            w_sifpartdo = new JFormattedTextField(f_sifpart);
            w_datumod = new JFormattedTextField(f_datum);
            w_datumdo = new JFormattedTextField(f_datum);
            
            b_godina = new JCheckBox();
            b_skok = new JCheckBox();
            
            Calendar calendar = Calendar.getInstance();
	        calendar.add(Calendar.DATE,-5);
	        // The default range 0 to 999999 covers every code of up to six digits.
	        w_sifpartod.setValue(new Integer(0));
	        w_sifpartdo.setValue(new Integer(999999));
	        
	    
	        
	        GregorianCalendar danas = new GregorianCalendar();
	        GregorianCalendar ddo = new GregorianCalendar(); 
	        
	        // If the current year equals p_godina, the end date is today. Otherwise it is day 31
	        // of month index 11 (December) of that year.
	        if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) w_datumdo.setValue(new java.util.Date());
	        else    {
	       		   // Calendar set calls are resolved only at getTimeInMillis, so setting the day
	       		   // before the month still gives day 31 even in a shorter current month. The time
	       		   // of day stays at the current time.
	       		   ddo.set(Calendar.DATE,31);
	       		   ddo.set(Calendar.MONTH,11);
	        	   ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
	       		   java.util.Date doset = new java.util.Date();
	       		   doset.setTime(ddo.getTimeInMillis()); 
	       		   w_datumdo.setValue(doset);
	       		   
	       }

	       // The start date is day 1 of month index 0 (January) of p_godina, again keeping the
	       // current time of day.
	       GregorianCalendar dod = new GregorianCalendar(); 
       	   dod.set(Calendar.DATE,1);
       	   dod.set(Calendar.MONTH,0);
       	   dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
       	   java.util.Date odset = new java.util.Date();
       	   odset.setTime(dod.getTimeInMillis()); 
       	   w_datumod.setValue(odset);
       	   
            
            // Each combo is given the same args[0] value as p_poduzece.
            Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
            Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
            
            JLabel w_sifpartodLabel = new JLabel("Od partnera");
            JLabel w_sifpartdoLabel = new JLabel("Do partnera");
            JLabel w_datumodLabel = new JLabel("Od datuma");
            JLabel w_datumdoLabel = new JLabel("Do datuma");
            JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
            JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");

            w_sifpartodLabel.setLabelFor(w_sifpartod);
            w_sifpartdoLabel.setLabelFor(w_sifpartdo);
            w_datumodLabel.setLabelFor(w_datumod);
            w_datumdoLabel.setLabelFor(w_datumdo);
            bl_skok.setLabelFor(b_skok);
    
            
            w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
            w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
            w_datumod.setToolTipText("Datum od kojega se listaju podaci");
            w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
            b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
            b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
            
            // By default there is no page break between partners, and the year-only option is on.
            b_skok.setSelected(false);
            b_godina.setSelected(true);

            // Column counts only size the fields' preferred widths; they do not limit input
            // length.
            w_sifpartod.setColumns(5);
            w_sifpartdo.setColumns(5);
            w_datumod.setColumns(6);
            w_datumdo.setColumns(6);

            // The label starts with spaces so it already takes up width before any message is
            // shown.
            poruka = new JLabel("                                      ");
            poruka.setHorizontalAlignment(JLabel.CENTER);
            poruka.setForeground(Color.red);

            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            // One constraints object is reused for every component. GridBagLayout.setConstraints
            // stores a copy, so changing c afterwards does not move components that were already
            // added.
            GridBagConstraints c = new GridBagConstraints();

            // ADDING COMPONENTS/////////////////
            c.insets.left = 5; 
            textControlsPane.setLayout(gridbag);
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0;
            // /////////////////////////////////////////////////
            c.gridx = 0;
            // Row 0 holds the date range. Rows 2 and 3 hold the partner ranges, rows 6 and 7 the
            // checkboxes, and row 10 the message. Empty row indices get no height in
            // GridBagLayout, so the gaps do not show.
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumodLabel, c);
            textControlsPane.add(w_datumodLabel);
            // /////////////////////////////////////////////////
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumod, c);
            textControlsPane.add(w_datumod);
            // /////////////////////////////////////////////////
            c.gridx = 2;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumdoLabel, c);
            textControlsPane.add(w_datumdoLabel);
            // /////////////////////////////////////////////////
            c.gridx = 3;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumdo, c);
            textControlsPane.add(w_datumdo);
            // /////////////////////////////////////////////////
            c.gridx = 0;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpartodLabel, c);
            textControlsPane.add(w_sifpartodLabel);
            // /////////////////////////////////////////////////
            c.gridx = 1;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpartod, c);
            textControlsPane.add(w_sifpartod);
            // /////////////////////////////////////////////////
            c.gridx = 2;
            c.gridy = 2;
            // The combo spans columns 2 and 3, to the right of the code field it was built with.
            c.gridwidth = 2;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpartod, c);
            textControlsPane.add(Csifpartod);
            // /////////////////////////////////////////////////
            // /////////////////////////////////////////////////
            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpartdoLabel, c);
            textControlsPane.add(w_sifpartdoLabel);
            // /////////////////////////////////////////////////
            c.gridx = 1;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpartdo, c);
            textControlsPane.add(w_sifpartdo);
            // /////////////////////////////////////////////////
            c.gridx = 2;
            c.gridy = 3;
            c.gridwidth = 2;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpartdo, c);
            textControlsPane.add(Csifpartdo);
            // /////////////////////////////////////////////////
            // /////////////////////////////////////////////////
            c.gridx = 0;
            c.gridy = 6;
            c.gridwidth = 2;
            c.gridheight = 1;
            gridbag.setConstraints(bl_skok, c);
            textControlsPane.add(bl_skok);
            // /////////////////////////////////////////////////
            c.gridx = 2;
            c.gridy = 6;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_skok, c);
            textControlsPane.add(b_skok);
            // /////////////////////////////////////////////////
 	        c.gridx = 0;
            c.gridy = 7;
            c.gridwidth = 3;
            c.gridheight = 1;
            gridbag.setConstraints(bl_godina, c);
            textControlsPane.add(bl_godina);
            // /////////////////////////////////////////////////
            c.gridx = 2;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_godina, c);
            textControlsPane.add(b_godina);
            // /////////////////////////////////////////////////

            // /////////////////////////////////////////////////
            c.gridwidth = GridBagConstraints.REMAINDER; // end row
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = 10;
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);
            // /////////////////////////////////////////////////
            // /////////////////////////////////////////////////

            textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
            

            JPanel leftPane = new JPanel();
            // The vertical box stacks the form panel above the button row in contentPane.
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox);
            
            leftPane.add(textControlsPane);

            JPanel p = new JPanel();
            // BUTTONS//
            JButton wok = new JButton("Ok");
            JButton wcancel = new JButton("Clear");
            JButton whelp = new JButton("Pomoć");
            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_O);
            whelp.setMnemonic(KeyEvent.VK_H);

            wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                       
                       if (b_skok.isSelected()) w_filter = "1";
                       else w_filter = "0";
                                   
                       // Eighteen slots, each starting as an empty string. Indices 0 to 12 are
                       // filled below, and the rest go to Li04p06_1 empty.
                       String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                       par[0] = p_poduzece;
                       par[1] = p_nivo;
                       par[2] = p_skladiste;
                       par[3] = p_trgovina;
                       par[4] = p_godina;
                       par[5] = p_status;
                       par[6] = "Li04p06_1";
                              
       	               try {
       	            	   // par[6] ends up holding the operator from args[6].
       	            	   par[6] = p_operater;
       	                   par[7] = w_sifpartod.getText();
       	                   par[8] = w_sifpartdo.getText();
       	                   par[9] = w_datumod.getText();
       	                   // The date texts use the dateFormat pattern. For example, with
       	                   // "dd/MM/yyyy" the start of the year shows as "01/01/" followed by the
       	                   // year.
       	                   par[10] = w_datumdo.getText();
  	                       par[11] = w_filter;
                           // par[12] is "1" when data is limited to the login year and "0"
                           // otherwise.
                           if      (b_godina.isSelected())   par[12] = "1";
                           else                              par[12] = "0";                              
  	              	  
  	              	       Li04p06_1 myprg = new Li04p06_1();
             	           // Runs on the event dispatch thread, so this handler continues only
             	           // after Li04p06_1.main returns.
             	           myprg.main(par);
                              
             	           // Reached only when the report call returns normally; an exception
             	           // skips to the catch and leaves the message as it was.
             	           poruka.setForeground(Color.red);
              	           poruka.setText("");
             	                   
                          } catch (Exception ep) {
                        	ep.printStackTrace();
                     }
                   }
                  });   // close of add listener

            wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
            
            whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent A) {
                       // Single-element argument array holding the help PDF path, passed to
                       // Fun.run.
                       String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                       try {
                           Fun.run (ppp);
                       }  catch (Exception e) {
                    	   e.printStackTrace();
                    }
                }
            });
            
            p.add(wok);
            p.add(whelp);

            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
            // The layout is set after the buttons are added; BoxLayout still lays out all existing
            // children when the panel is laid out.
            p.setLayout(leftBox1);

            JPanel contentPane = new JPanel();
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);
            contentPane.add(p);
            setContentPane(contentPane);

        }
       
  
       /**
        * Required by the interface. None of the listener registrations in this class use this
        * frame as a listener.
        */
       public void actionPerformed(ActionEvent e)  {

       }
  
	    /**
	     * Builds and shows the form. Constructor failures, such as missing arguments or a
	     * non-numeric year, are printed along with "Error in main", and no window appears.
	     */
	    public static void main(String[] args) {

	            try {
	                  Li04p06 m = new Li04p06(args);
	                  m.setVisible(true);
	             }

	            catch( Exception e )  {
	                  e.printStackTrace();
	                  System.out.println("Error in main");
	             }
	         }

	}
