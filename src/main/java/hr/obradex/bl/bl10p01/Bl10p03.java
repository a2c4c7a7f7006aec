/*
 * Shows a small Swing form for a tax listing report and hands what the user enters, together with
 * seven startup arguments, to Bl10p03_1.main as one string array. The constructor stores the
 * startup arguments and reads paths, JDBC settings and the date pattern through IniXml. It then
 * opens a database connection and builds the form. A window listener closes that connection when
 * the window closes. The Ok handler reads the fields, checkboxes and radio buttons each time it is
 * clicked, and the Help handler passes the program's help PDF path to Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class's own actionPerformed has an empty body, so the buttons react only through the
 * anonymous listeners attached in the constructor.
 */
public class Bl10p03 extends MyJFrame
   implements ActionListener {
	  
	   /**
	    * Base name of the help PDF; the Help button joins it as helpDirectory + "/" +
	    * "Bl10p03.pdf".
	    */
	   public String w_prghelp	    = "Bl10p03";              // ime help programa (bez ekstenzije) 
	   public String helpDirectory      = "";                     // direktorij za help fajlove 
	   public String databaseDirectory  = "";                     // direktorij za database fajlove 
	   /**
	    * Built as pdfDirectory + naziv_liste + ".pdf" with no separator added, so pdfDirectory
	    * "C:/pdf/" gives "C:/pdf/Listanje_poreza_.pdf" and the configured directory needs its
	    * trailing slash.
	    */
	   public String sNameOfPdf         = "";                     // ime pdf fajla ispisa 
	   public String acrobatpath        = "";                     // path do acrobata  
	   private String pdfDirectory      = "";                     // direktorij za pdf fajlove
	   private String dbDriver          = "";
	   private String dbUrl             = "";
	   private String dbUser            = "";
	   private String dbPassword        = "";
	   /**
	    * Default pattern for both date fields, replaced by the configured "dateFormat" value when
	    * one is found.
	    */
	   private String dateFormat       = "dd/MM/yyyy";

	   /**
	    * Opened in the constructor and closed by the window-closing handler; it stays null if the
	    * driver or connection step fails.
	    */
	   private   Connection con;
	   private   String naziv_liste    = "Listanje_poreza_";     //naziv ispisa 

           /**
            * These codes come positionally from args[0] to args[6] and are copied unchanged into
            * par[0] to par[6] on every Ok click.
            */
           private   String p_poduzece     = "0";                    // sifra poduzeca 
	   private   String p_nivo         = "0";                    // sifra nivoa
	   private   String p_skladiste    = "0";                    // sifra skladista
	   private   String p_trgovina     = "0";                    // sifra trgovine 
	   private   String p_godina       = "0";                    // broj godine 
	   private   String p_status       = "0";                    // status 
	   private   String p_operater     = "";                     // operater   

	   /**
	    * Set to "1" or "0" from b_skok on each Ok click and sent as par[11].
	    */
	   private  String w_filter      = ""; 

	   protected JLabel poruka;

	   public  Tvrbla_Combo Cvrblag;

	   private javax.swing.JFormattedTextField w_blagaod;
	   private javax.swing.JFormattedTextField w_datumod;
	   private javax.swing.JFormattedTextField w_datumdo;

	   private javax.swing.JCheckBox b_skok;

	   private javax.swing.JRadioButton button1;
	   private javax.swing.JRadioButton button2;

	   private javax.swing.JCheckBox b_godina;

	   /**
	    * Needs at least seven arguments, or an ArrayIndexOutOfBoundsException is thrown, and
	    * args[0] and args[3] must parse as integers for the combo built below; either failure
	    * reaches the catch in main.
	    */
	   public  Bl10p03(String[] args){
	          super.setTitle("Listanje poreza");
	          this.setSize(600, 300);
	          Fun.center(this);

	          p_poduzece       = args[0];
	          p_nivo           = args[1];
	          p_skladiste      = args[2];
	          p_trgovina       = args[3];
	          p_godina         = args[4];
	          p_status         = args[5];
	          p_operater       = args[6];
	          
	          /*
	           *  Inicijalizacija varijabli iz XML fajla 
	           *
	           */
	          try {
	          // A failure here is only printed, and construction goes on to the lookups, each of
	          // which passes its own fallback value.
	          IniXml.IniXml();
	          } catch(Exception ep) {
	          	ep.printStackTrace();
	          }
	          helpDirectory      =   IniXml.opcije.get("helpDirectory","N/A");
	          databaseDirectory  =   IniXml.opcije.get("databaseDirectory","N/A");
	          pdfDirectory  =   IniXml.opcije.get("pdfDirectory","N/A");
	          acrobatpath        =   IniXml.opcije.get("acrobatpath","N/A");
	          dbDriver           =   IniXml.opcije.get("dbDriver","N/A"); 
	          dbUrl              =   IniXml.opcije.get("dbUrl","N/A");   
	          dbUser             =   IniXml.opcije.get("dbUser","N/A");
	          dbPassword         =   IniXml.opcije.get("dbPassword","N/A");
                  dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
            try {
	        String databaseDriverName = dbDriver;
	        // Loads the configured driver class by name before asking DriverManager for a
	        // connection; any exception is printed and the form is still built.
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
 	       }catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	       }

	          addWindowListener(new WindowAdapter(){
	           // Exceptions from close are swallowed, including the case where no connection was
	           // ever opened.
	           public void windowClosing(WindowEvent e)    { try {
	                    con.close();
	                    } catch (Exception q10){}; 
	                  }
	          });	          
	          
	          // "#0" shows whole numbers with at least one digit and no grouping, so 0 shows as
	          // "0" and 12 as "12".
	          final java.text.DecimalFormat f_blaga = new java.text.DecimalFormat("#0"); 
	          final java.text.SimpleDateFormat f_datum = new java.text.SimpleDateFormat(dateFormat);
	          
	          w_blagaod    = new javax.swing.JFormattedTextField(f_blaga); 
	          w_datumod    = new javax.swing.JFormattedTextField(f_datum); 
	          // Gets its own SimpleDateFormat with the same pattern rather than sharing f_datum.
	          w_datumdo    = new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
	          
	          b_godina      = new javax.swing.JCheckBox();  
	          b_skok        = new javax.swing.JCheckBox();
	          
	          // Both radio buttons share one ButtonGroup, so selecting one clears the other;
	          // "Datumu uplate" starts selected and maps to par[13] = "1".
	          button1        = new javax.swing.JRadioButton("Datumu uplate",true);
		  button2        = new javax.swing.JRadioButton("Br. uplatnice",false);
		  ButtonGroup group = new ButtonGroup();
		  group.add(button1);
		  group.add(button2);
	      
	          Calendar calendar = Calendar.getInstance();
	          calendar.add( Calendar.DATE, -5 );
	          
		  // The combo is built around the cash desk field, with 15 and the company and store codes
		  // parsed from args[0] and args[3].
		  Cvrblag = new Tvrbla_Combo(w_blagaod
				  ,15
                                  ,Integer.parseInt(p_poduzece)
	 			  ,Integer.parseInt(p_trgovina));   
	          
		  // Cash desk starts at 0 and both dates start at today, so the default range covers the
		  // current day only.
		  w_blagaod.setValue(new Integer(0));
		  w_datumod.setValue(new java.util.Date());
	          w_datumdo.setValue(new java.util.Date());
	          
	          JLabel w_blagaodLabel        = new JLabel("Za blagajnu");
	          JLabel w_datumodLabel        = new JLabel("Od datuma");
	          JLabel w_datumdoLabel        = new JLabel("Do datuma");
	          JLabel bl_skok               = new JLabel("Svaka blagajna na svojoj stranici");
	          JLabel bl_godina             = new JLabel("Podaci samo iz godine prijave");
                  JLabel l_sort                = new JLabel("Podatke sortirati po");
	          
	          w_blagaodLabel.setLabelFor(w_blagaod);
	          w_datumodLabel.setLabelFor(w_datumod);
	          w_datumdoLabel.setLabelFor(w_datumdo);
	          bl_skok.setLabelFor(b_skok);

	          w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
	          w_datumod.setToolTipText("Datum uplate od kojega se listaju podaci");
	          w_datumdo.setToolTipText("Datum uplate do kojega se listaju podaci");
	          b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

	          // Starts ticked, so par[12] is "1" unless the user clears it.
	          b_godina.setSelected(true);
	          
	          w_blagaod.setColumns(3);
	          w_datumod.setColumns(6);
	          w_datumdo.setColumns(6);
	          b_skok.setSelected(false);
	          	          
	          // The blank text gives the message label its initial width; messages show in red and
	          // are cleared after a report runs.
	          poruka = new JLabel("                                      ");
	          poruka.setHorizontalAlignment(JLabel.CENTER);
	          poruka.setForeground(Color.red);
	          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
	          JPanel textControlsPane = new JPanel();
	          GridBagLayout gridbag = new GridBagLayout();
	          // One constraints object is reused for every cell, so each add sets gridx, gridy,
	          // gridwidth and gridheight again, because values from the previous cell carry over.
	          GridBagConstraints c = new GridBagConstraints();
	          c.insets.left = 5;   // lijevi razmak 5

	          textControlsPane.setLayout(gridbag);
		  c.anchor = GridBagConstraints.WEST;
		  c.fill = GridBagConstraints.NONE;      //initial value
		  c.weightx = 0.0;
		  c.weighty = 0.0; 
			  
		  c.gridx = 0;
		  c.gridy = 0;
		  c.gridwidth = 1;
		  c.gridheight = 1;
		  gridbag.setConstraints(w_datumodLabel,c);
		  textControlsPane.add(w_datumodLabel);    

		  c.gridx = 1;
		  c.gridy = 0;
		  c.gridwidth = 1; 
		  c.gridheight = 1;
		  gridbag.setConstraints(w_datumod,c);
		  textControlsPane.add(w_datumod);    
		  	    
		  c.gridx = 2;
		  c.gridy = 0;
		  c.gridwidth = 1; 
		  c.gridheight = 1;
		  gridbag.setConstraints(w_datumdoLabel,c);
		  textControlsPane.add(w_datumdoLabel);    

		  c.gridx = 3;
		  c.gridy = 0;
		  c.gridwidth = 1; 
		  c.gridheight = 1;
		  gridbag.setConstraints(w_datumdo,c);
		  textControlsPane.add(w_datumdo);    
		  			  
		  // Rows 0, 2, 7, 8 and 10 are used; GridBagLayout gives the empty rows between them no
		  // height, so the gaps add no space.
		  c.gridx = 0;
		  c.gridy = 2;
		  c.gridwidth = 1; 
		  c.gridheight = 1;
		  gridbag.setConstraints(w_blagaodLabel,c);
		  textControlsPane.add(w_blagaodLabel);    

		  c.gridx = 1;
		  c.gridy = 2;
		  c.gridwidth = 1; 
		  c.gridheight = 1;
		  gridbag.setConstraints(w_blagaod,c);
		  textControlsPane.add(w_blagaod);    	  
	          
		  c.gridx = 2;
		  c.gridy = 2;
		  c.gridwidth = 1; 
		  c.gridheight = 1;
		  gridbag.setConstraints(Cvrblag,c);
		  textControlsPane.add(Cvrblag);    	  
	          		  
		  // The year-only label is given three columns of width in row 7.
		  c.gridx = 0;
		  c.gridy = 7;
		  c.gridwidth = 3; 
		  c.gridheight = 1;
		  gridbag.setConstraints(bl_godina,c);
		  textControlsPane.add(bl_godina);    
		  		  		  
		  c.gridx = 2;
		  c.gridy = 7;
		  c.gridwidth = 1; 
		  c.gridheight = 1;
		  gridbag.setConstraints(b_godina,c);
		  textControlsPane.add(b_godina);    
		  		  		  
	          c.gridx = 0;
		  c.gridy = 8;
		  c.gridwidth = 1; 
		  c.gridheight = 1;
		  gridbag.setConstraints(l_sort,c);
		  textControlsPane.add(l_sort);    
		  
		  c.gridx = 1;
		  c.gridy = 8;
		  c.gridwidth = 1;
		  c.gridheight = 1;
		  gridbag.setConstraints(button1,c);
		  textControlsPane.add(button1);
		  
		  c.gridx = 2;
		  c.gridy = 8;
		  c.gridwidth = 1;
		  c.gridheight = 1;
		  gridbag.setConstraints(button2,c);
		  textControlsPane.add(button2);
		  
		  // REMAINDER and CENTER are set last, so only the message label spans the rest of its row
		  // and sits centered.
		  c.gridwidth = GridBagConstraints.REMAINDER; 
		  c.anchor = GridBagConstraints.CENTER;
		  c.gridx = 0;
		  c.gridy = 10;
		  gridbag.setConstraints(poruka,c);
		  textControlsPane.add(poruka);    
	          	          	          	          	          	          
	          textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                                     BorderFactory.createTitledBorder(""),
	                                     BorderFactory.createEmptyBorder(5,5,5,5)));

	          JPanel leftPane = new JPanel();
	          BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	          leftPane.setLayout(leftBox);
	          leftPane.add(textControlsPane);

	          JPanel p = new JPanel();
	          JButton wok     = new JButton("Ok");
	          JButton wcancel = new JButton("Clear");  
	          JButton whelp   = new JButton("Pomo\u0107");  
	          
	          wok.setMnemonic (KeyEvent.VK_O);
	          wcancel.setMnemonic (KeyEvent.VK_O);
	          whelp.setMnemonic (KeyEvent.VK_H);

	          wok.addActionListener(new java.awt.event.ActionListener() {
	        	  public void actionPerformed(java.awt.event.ActionEvent ea)
	        	  {
					
                                // The page-per-cash-desk checkbox is read at click time, not at
                                // construction.
                                if(Bl10p03.this.b_skok.isSelected()){
	          	          	w_filter = "1";
	          	   
				} else{
	          	           	w_filter = "0";
	          	           }

				  // Eighteen slots; only 0 to 13 are filled below and the rest are sent as empty
				  // strings.
				  String par[] = {"","","","","","","","","","","","","","","","","",""} ; // svi parametri programa 
				  
				  par[0] = p_poduzece;
				  par[1] = p_nivo;
				  par[2] = p_skladiste;
				  par[3] = p_trgovina;
				  par[4] = p_godina;
				  par[5] = p_status;
				  par[6] = "Bl10p03_1";
				  try {
                                      par[6] = p_operater;
                                      // getText returns the text as shown, so the cash desk
                                      // arrives as digits and the dates arrive as strings in the
                                      // dateFormat pattern, not as numbers or Date objects.
                                      par[7] = w_blagaod.getText();
                                      par[8] = "";
                                      // par[9] and par[10] are the from and to dates, both in the
                                      // same configured pattern.
                                      par[9] = w_datumod.getText();
                                      par[10] = w_datumdo.getText();
                                      par[11] = w_filter;
                                      
                                      /*
                                       * Ako je upaljeno - ispisati samo jednu godinu  
                                       */
                                      if(Bl10p03.this.b_godina.isSelected()){
                                          par[12] = "1";
                                      } else{
                                          par[12] = "0";
                                      }
                                      
                                      // Sends "1" to sort by payment date and "0" to sort by slip
                                      // number.
                                      if(Bl10p03.this.button1.isSelected()){
                                          par[13] = "1";
                                      } else{
                                          par[13] = "0";
                                      }
                                      
                                      // Runs the report on the Swing event thread, so the form
                                      // does not respond until Bl10p03_1.main returns.
                                      Bl10p03_1 myprg = new Bl10p03_1();  
                                      myprg.main(par);
                                      // Reached only if the report returns normally; an exception
                                      // skips it, is printed below, and leaves the message
                                      // unchanged.
                                      Bl10p03.this.poruka.setForeground(Color.red);
	          			 Bl10p03.this.poruka.setText("");
                                  } catch (Exception ep)
                                  {
                                      ep.printStackTrace();
                                  }
           		}//end of action
       		});
	          
	          wcancel.addActionListener(new java.awt.event.ActionListener() {
	        	  public void actionPerformed(java.awt.event.ActionEvent ea)
	        	  {


	        	  }
	          });
	          
	          whelp.addActionListener(new java.awt.event.ActionListener() {
	    	            public void actionPerformed(final java.awt.event.ActionEvent ea)
	    	            {

	    	         			    // The path is passed as a one-element array to Fun.run, and
	    	         			    // any exception it throws is printed.
	    	         			    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"} ; 
	    	        			     try { 
                                                         Fun.run(ppp);
                                                     } catch (Exception e) {e.printStackTrace();}
	    
	    	            }
	          });
	          
	          // Only Ok and Help are placed in the button row, which a horizontal BoxLayout then
	          // lays out.
	          p.add(wok);
	          p.add(whelp);
	          
	          BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	          p.setLayout(leftBox1);

	          JPanel contentPane = new JPanel();
	          BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	          contentPane.setLayout(box);
	          contentPane.add(leftPane);
	          contentPane.add(p);
	          
	          // The content pane stacks the bordered form above the button row.
	          this.setContentPane(contentPane);
	          	         
	   }

	   /**
	    * Kept to satisfy ActionListener; the buttons never register the frame itself as a
	    * listener.
	    */
	   public void actionPerformed(ActionEvent e)
	   {
	   }
	   
	   /**
	    * Forwards the command-line arguments to the constructor; if construction throws, the stack
	    * trace and "Error in main" are printed and no window is shown.
	    */
	   public static void main(String[] args){
	      try {
		 Bl10p03 m = new Bl10p03(args);
		 m.setVisible(true);
	      }catch(Exception e) { e.printStackTrace();
		 System.out.println("Error in main");
	      }
	   }
	   
	   

	}
