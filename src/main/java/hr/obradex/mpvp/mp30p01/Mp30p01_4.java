/*
 * Builds a Swing window that collects inventory-list settings (a date, an article-code range, a
 * page range and three checkboxes) and passes them as a positional String array to separate print
 * and CSV-export classes. Each button handler puts the context fields received as args into
 * par[0..5], the operator into par[6] and the form values into par[7..13]. The two export handlers
 * also fill par[14] with the export kind and par[15] with a file path. Those handlers first check
 * authorization, then call select_CSV, which sets the shared fields bcsv and outFile that the
 * handler reads right afterwards. main builds an instance and calls main_1, which loads
 * configuration, opens a JDBC connection and shows a second window built from the same args.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
   Dijalog za štampu i export liste inventure
 */
public class Mp30p01_4 extends MyJFrame  implements ActionListener {

    // variable used by any method goes here
    public String w_prghelp ="Mp30p01_4";
    /**
     * Read from the configuration key helpDirectory in both the constructor and main_1, falling
     * back to "N/A" when the key is absent.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Set in main_1 as pdfDirectory + naziv_cjenika + ".pdf", joined with no separator, so
     * pdfDirectory must already end with one.
     */
    public String sNameOfPdf = "";
    public String acrobatpath ="";
    public String pdfDirectory ="";
    /**
     * Connection settings, filled only by main_1 from configuration, each defaulting to "N/A".
     */
    public String dbDriver ="";
    public String dbUrl ="";
    public String dbUser ="";
    public String dbPassword ="";
    /**
     * Opened only in main_1 and closed by the closing handler of the window that main_1 shows; it
     * stays null if the driver load or the connection fails.
     */
    public Connection con;
    public String naziv_cjenika="Ientura ";
    /**
     * Static, so the value that main_1 reads from configuration applies to every instance built
     * after that call, but not to one built before it.
     */
    public static String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * Context passed on to every called program, taken from args[0..6]; all of them except the
     * operator default to "0".
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    /**
     * Status line below the form; the export handlers show their result here, and the print
     * handlers reset it to a blank.
     */
    protected JLabel poruka;

    public String  werrmsg    = "";
 
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_stranaod;
    public JFormattedTextField w_stranado;
    
    /**
     * Final, and assigned exactly once in the constructor, after the form panels are built.
     */
    public final JButton wartikli;
    public JCheckBox b_novastrana;
    public JCheckBox b_sumirati;
    public JCheckBox b_marza;

    /**
     * Static, so it is shared by all instances; it holds whichever article-code field last lost
     * focus and stays null until one of them has. The Artikli button passes it to Mp25p01_art.
     */
    public static JComponent p_artikal ;


      /**
       * Set by select_CSV, read by the export handlers immediately afterwards, and reset to false
       * by them once the export step is done.
       */
      boolean bcsv = false ;
      String outFile = "";
      /**
       * This instance, used as the owner frame of the save dialog in select_CSV.
       */
      Mp30p01_4 f1;

 /**
  * Needs at least seven entries in args; fewer throws ArrayIndexOutOfBoundsException at the first
  * missing index.
  */
 public Mp30p01_4(String[] args) {
        super.setTitle(Fun.Convert("[tampa inventure"));
        
       
       
       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status  = args[5];
       p_operater = args[6];
       f1=this;
       // If loading the configuration fails, the exception is only printed and construction
       // continues.
       try {
	    IniXml.IniXml();  // ucitaj konfiguraciju		
	} catch (Exception ep) {
	    ep.printStackTrace();
	}
       helpDirectory	= IniXml.opcije.get("helpDirectory",	"N/A");
  
       // No grouping separators, so a code such as 123456789 is shown and returned by getText as
       // "123456789" and not split into groups.
       DecimalFormat f_sifart = new DecimalFormat("########0");
       DecimalFormat f_sifrogr = new DecimalFormat("###0");
       
       // Uses the static dateFormat as it stands at construction time; getText later returns the
       // date in this same pattern.
       w_datumod	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_sifartod	= new JFormattedTextField(f_sifart);
       w_sifartdo	= new JFormattedTextField(f_sifart);
       w_stranaod	= new JFormattedTextField(f_sifrogr);
       w_stranado	= new JFormattedTextField(f_sifrogr);
       b_novastrana  = new JCheckBox();
       b_sumirati  = new JCheckBox();
       b_marza  = new JCheckBox();
       
       // Defaults give the full range 0..999999999 for article codes and 0..999999 for pages, with
       // today's date as the inventory date.
       w_datumod.setValue(new Date());
       w_sifartod.setValue(new Integer(0));
       w_sifartdo.setValue(new Integer(999999999));
       w_stranaod.setValue(new Integer(0));
       w_stranado.setValue(new Integer(999999));
      

       JLabel w_datumodLabel      = new JLabel(Fun.Convert("Datum inventure"));  
	   JLabel w_sifartodLabel      = new JLabel(Fun.Convert("Od artikla ")); 
	   JLabel w_sifartdoLabel      = new JLabel(Fun.Convert("Do artikla")); 
	   JLabel w_stranaodLabel      = new JLabel(Fun.Convert("Od strane ")); 
	   JLabel w_stranadoLabel      = new JLabel(Fun.Convert("Do strane ")); 
	   JLabel b_novastranaLabel      = new JLabel(Fun.Convert("Svaka strana na novu stranu")); 
	   JLabel b_sumiratiLabel      = new JLabel(Fun.Convert("Svaki artikal 1 red ")); 
	   JLabel b_marzaLabel      = new JLabel(Fun.Convert("Štampati sa maržom ")); 
	   
	   w_datumodLabel.setLabelFor(w_datumod);
	   w_sifartodLabel.setLabelFor(w_sifartod);
	   w_sifartdoLabel.setLabelFor(w_sifartdo);
	   w_stranaodLabel.setLabelFor(w_stranaod);
	   w_stranadoLabel.setLabelFor(w_stranado);
	   b_novastranaLabel.setLabelFor(b_novastrana);
	   b_sumiratiLabel.setLabelFor(b_sumirati);
	   b_marzaLabel.setLabelFor(b_marza);

	  
	   w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
	   w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
	   w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
	   w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
	   w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
	   b_novastrana.setToolTipText(Fun.Convert("Da li da {tampa svaku stranu na novu stranu"));
	   b_sumirati.setToolTipText(Fun.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));
	   b_marza.setToolTipText(Fun.Convert("Da li stampati listu s maržom "));
	   
      
	   
	   
      w_datumod.setColumns(6);
      w_sifartod.setColumns(5);
      w_sifartdo.setColumns(5);
      w_stranaod.setColumns(5);
      w_stranado.setColumns(5);
      b_novastrana.setSelected(false);
      b_sumirati.setSelected(false);
      b_marza.setSelected(false);

      // poruka
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       
       // Both listeners record the field just left, so the article chooser later knows which of
       // the two range fields was active.
       w_sifartod.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
         p_artikal = w_sifartod ;
        }
       });
       w_sifartdo.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
         p_artikal = w_sifartdo ;
        }
       });
      
      // text controls pane
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // One GridBagConstraints object is reused for every cell, so the left inset of 5 and the top
      // inset of 10 set here apply to all rows.
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE; //reset to default
      c.weightx = 0.0; //reset to default
      c.weighty = 0.0; //reset to default
       c.insets.top = 10;
      
      
      // Labels go in column 0 and the "from" fields in column 1; the "to" label and field use
      // columns 2 and 3. Row 3 stays empty, and GridBagLayout gives an empty row no height.
      c.gridx=0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);
      c.gridx=1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_datumod, c); textControlsPane.add(w_datumod);
      c.gridx=0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_sifartodLabel, c); textControlsPane.add(w_sifartodLabel);
      c.gridx=1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_sifartod, c); textControlsPane.add(w_sifartod);
      c.gridx=2;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_sifartdoLabel, c); textControlsPane.add(w_sifartdoLabel);
      c.gridx=3;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_sifartdo, c); textControlsPane.add(w_sifartdo);
      c.gridx=0;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_stranaodLabel, c); textControlsPane.add(w_stranaodLabel);
      c.gridx=1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_stranaod, c); textControlsPane.add(w_stranaod);
      c.gridx=2;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_stranadoLabel, c); textControlsPane.add(w_stranadoLabel);
      c.gridx=3;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_stranado, c); textControlsPane.add(w_stranado);
      c.gridx=0;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(b_novastranaLabel, c); textControlsPane.add(b_novastranaLabel);
      c.gridx=1;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(b_novastrana, c); textControlsPane.add(b_novastrana);
      c.gridx=0;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(b_sumiratiLabel, c); textControlsPane.add(b_sumiratiLabel);
      c.gridx=1;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(b_sumirati, c); textControlsPane.add(b_sumirati);
      c.gridx=0;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(b_marzaLabel, c); textControlsPane.add(b_marzaLabel);
      c.gridx=1;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(b_marza, c); textControlsPane.add(b_marza);
      

        //poruke
        c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0;c.gridy = 7;gridbag.setConstraints(poruka, c);textControlsPane.add(poruka);
        
		
		textControlsPane.setBorder(
	            BorderFactory.createCompoundBorder(
	                    BorderFactory.createTitledBorder(""),
	                    BorderFactory.createEmptyBorder(5,5,5,5)));
		
       
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
       
      // alokacija gumba
		final JButton wok    = new JButton("Ok");
		wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		
		final JButton whelp = new JButton(Fun.Convert("Pomo}")); 
		final JButton wstampa1 = new JButton(Fun.Convert("[tampa")); 
		final JButton wstampa2 = new JButton(Fun.Convert("[t.nab.cije")); 
		final JButton wexport = new JButton(Fun.Convert("Export CSV")); 
		final JButton wstampa3 = new JButton(Fun.Convert("Export cijene")); 
		
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		 wexport.addActionListener(new ActionListener() {
 		   public void actionPerformed(ActionEvent A) {
 			   // Only indices 0..15 are filled; the rest stay as empty strings for the called
 			   // programs.
 			   String[] par   = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
 		    	 par[0]= p_poduzece;
 		    	 par[1]= p_nivo;
 		    	 par[2]= p_skladiste;
 		    	 par[3]= p_trgovina;
 		    	 par[4]= p_godina;
 		    	 par[5]= p_status;
 		    	 // par[6] first carries this program's name for the authorization check, and only
 		    	 // after a pass is it overwritten with the operator, so this order must be kept.
 		    	 par[6]= "Mp30p01_4";

 		    	 if (Autorizacija.K_Autorizacija(par)){
 		    	 
 		    	      try {
 		    	    	 par[6]= p_operater;
 		    	         par[7]= w_sifartod.getText();  
 		    	         par[8]= w_sifartdo.getText();  
 		    	         par[9]= w_stranaod.getText();  
 		    	         par[10]= w_stranado.getText();  
 		    	         // Checkbox states are encoded as "1" for selected and "0" otherwise, here
 		    	         // and in par[13].
 		    	         if (b_novastrana.isSelected())
		    		    	 par[11]= "1";
		    		     else
		    		    	 par[11]= "0";
 		    	        par[12]= w_datumod.getText();  
 		    	      if (b_sumirati.isSelected())
		    		    	 par[13]= "1";
		    		     else
		    		    	 par[13]= "0";
 		    	       par[14]= "0";  // vrsta exporta: 0 = CSV
 		    		    
 		    	       // The ".csv" start value is overwritten at once; for p_trgovina "12" the
 		    	       // result is "Inventura-12", which select_CSV turns into the suggested name
 		    	       // "CSV-Inventura-12.csv".
 		    	       String ppp=".csv";
 			 		   ppp= "Inventura-"+p_trgovina;
 			 		  Fun.MyDebug(ppp);
 			 		    
 		    		
 		    		  // select_CSV returns true only after it has also set bcsv to true and
 		    		  // outFile to the chosen full path, which then goes into par[15].
 		    		  if (select_CSV(ppp)){
 			 		     if ( bcsv ) {
 			 		    	par[15] = outFile;
 			 		    	Fun.MyDebug("-csv-rucni rad file ="+outFile);
				    	  	Mp30p01_CSV myprg = new Mp30p01_CSV() ;
							// Mp30p01_CSV.main reports success as a boolean, and the status line
							// shows either the success text or the error text.
							if (myprg.main(par)) {
								    poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Podaci exportirani !"));
							} else {
								     poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Greška kod exporta podataka !"));
							}
			 		     }
 			 		    // bcsv is cleared here so that a later export cannot reuse the flag from
 			 		    // this one.
 			 		    bcsv = false;
 		    		   }
 		    	      } catch (Exception ep) {
               				 ep.printStackTrace();
               		  }  			
 		     }else {
 		   	    	  Fun.ErrDialog(null,"Niste autorizirani!") ;
 		    	  }
 	        }
 		 });
 		 
 	        
 		// Picks the report class: a ticked b_marza always selects Mp30p01_7; otherwise b_sumirati
 		// selects Mp30p01_6, and with neither ticked Mp30p01_5 runs. For example, with both boxes
 		// ticked Mp30p01_7 runs and still receives par[13] = "1".
 		wstampa1.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {

 		    	 String[] par   = {"","","","","","","","","","","","","","","","","",""};
 		    	 par[0]= p_poduzece;
 		    	 par[1]= p_nivo;
 		    	 par[2]= p_skladiste;
 		    	 par[3]= p_trgovina;
 		    	 par[4]= p_godina;
 		    	 par[5]= p_status;
 		    	 par[6]= "Mp30p01_4";
		    	 try {
		    		 par[6]= p_operater;
		    	         par[7]= w_sifartod.getText();  
		    	         par[8]= w_sifartdo.getText();  
		    	         par[9]= w_stranaod.getText();  
		    	         par[10]= w_stranado.getText();  
		    	         if (b_novastrana.isSelected())
		    		    	 par[11]= "1";
		    		     else
		    		    	 par[11]= "0";
		    	        par[12]= w_datumod.getText();  
		    	        if (b_sumirati.isSelected())
		    		    	 par[13]= "1";
		    		     else
		    		    	 par[13]= "0";
		    	      
		    	         if (b_marza.isSelected()){
		    	               Mp30p01_7 myprg = new Mp30p01_7() ;
		    	               myprg.main(par);      	 
		    	         }else  {
		    	        	       if (b_sumirati.isSelected()){
		    	        	              Mp30p01_6 myprg = new Mp30p01_6() ;
		    	        	              myprg.main(par);
		    	        	       }else  {
		    	        	    	         Mp30p01_5 myprg = new Mp30p01_5() ;
		    	        	    	         myprg.main(par);
		    	        	       }   
		    	         }	    	
			        	  
			              // After a report returns normally the status line is blanked; if it
			              // throws, the exception is only printed and the message stays as it was.
			              poruka.setForeground(Color.red);
						  poruka.setText(Fun.Convert(" "));
             	      } catch (Exception ep) {
             				 ep.printStackTrace();
             		  }
		    	  
                  }
 		 });
 		
 		
 		// Same flow as the CSV export button; only par[14] differs, and the file name and dialog
 		// are the same.
 		wstampa3.addActionListener(new ActionListener() {
 		   public void actionPerformed(ActionEvent A) {
 		    	 String[] par   = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
 		    	 par[0]= p_poduzece;
 		    	 par[1]= p_nivo;
 		    	 par[2]= p_skladiste;
 		    	 par[3]= p_trgovina;
 		    	 par[4]= p_godina;
 		    	 par[5]= p_status;
 		    	 par[6]= "Mp30p01_4";

 		    	 if (Autorizacija.K_Autorizacija(par)){
 		    	 
 		    	      try {
 		    	    	 par[6]= p_operater;
 		    	         par[7]= w_sifartod.getText();  
 		    	         par[8]= w_sifartdo.getText();  
 		    	         par[9]= w_stranaod.getText();  
 		    	         par[10]= w_stranado.getText();  
 		    	         if (b_novastrana.isSelected())
		    		    	 par[11]= "1";
		    		     else
		    		    	 par[11]= "0";
 		    	        par[12]= w_datumod.getText();  
 		    	      if (b_sumirati.isSelected())
		    		    	 par[13]= "1";
		    		     else
		    		    	 par[13]= "0";
 		    	       par[14]= "1";  // vrsta exporta: 1 = cijene
 		    		    
 		    	       String ppp=".csv";
 			 		   ppp= "Inventura-"+p_trgovina;
 			 		  Fun.MyDebug(ppp);
 			 		    
 		    		
 		    		  if (select_CSV(ppp)){
 			 		     if ( bcsv ) {
 			 		    	par[15] = outFile;
 			 		    	Fun.MyDebug("-csv-rucni rad file ="+outFile);
				    	  	Mp30p01_CSV myprg = new Mp30p01_CSV() ;
							if (myprg.main(par)) {
								    poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Podaci exportirani !"));
							} else {
								     poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Greška kod exporta podataka !"));
							}
			 		     }
 			 		    bcsv = false;
 		    		   }
 		    	      } catch (Exception ep) {
               				 ep.printStackTrace();
               		  }  			
 		     }else {
 		   	    	  Fun.ErrDialog(null,"Niste autorizirani!") ;
 		    	  }
 	        }
 		 });
 		
 		// Always runs Mp30p01_71 with the same par layout as the print button, whatever the
 		// checkbox states.
 		wstampa2.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {

 		    	 String[] par   = {"","","","","","","","","","","","","","","","","",""};
 		    	 par[0]= p_poduzece;
 		    	 par[1]= p_nivo;
 		    	 par[2]= p_skladiste;
 		    	 par[3]= p_trgovina;
 		    	 par[4]= p_godina;
 		    	 par[5]= p_status;
 		    	 par[6]= "Mp30p01_4";
		    	 try {
		    		 par[6]= p_operater;
		    	         par[7]= w_sifartod.getText();  
		    	         par[8]= w_sifartdo.getText();  
		    	         par[9]= w_stranaod.getText();  
		    	         par[10]= w_stranado.getText();  
		    	         if (b_novastrana.isSelected())
		    		    	 par[11]= "1";
		    		     else
		    		    	 par[11]= "0";
		    	        par[12]= w_datumod.getText();  
		    	        if (b_sumirati.isSelected())
		    		    	 par[13]= "1";
		    		     else
		    		    	 par[13]= "0";
		    	          Mp30p01_71 myprg = new Mp30p01_71() ;
		    	          myprg.main(par);
			    	  	  
			              poruka.setForeground(Color.red);
						  poruka.setText(Fun.Convert(" "));
             	      } catch (Exception ep) {
             				 ep.printStackTrace();
             		  }
		    	  
                  }
 		 });
 		
 		// par[7] and par[8] are fixed at "0", and p_artikal (possibly null) is handed over
 		// together with the context.
 		wartikli.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {

			 String[] par   = {"","","","","","","","",""};
	    	 par[0]= p_poduzece;
	    	 par[1]= p_nivo;
	    	 par[2]= p_skladiste;
	    	 par[3]= p_trgovina;
	    	 par[4]= p_godina;
	    	 par[5]= p_status;
	    	 par[6]= "Mp30p01_1";
	    	
	    	 try {
	    		   par[6]= p_operater;
									     
		    	   par[7]="0";
		  		   par[8]="0";
		   	      
		       	     new Mp25p01_art(par,p_artikal);
		       	     Mp25p01_art.main(par,p_artikal);
		       	 
				    poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				
				
			}catch (Exception ep) {
				ep.printStackTrace();
			}				 
		 }});
       
		 wcancel.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {}
			 });
		 
		
		
		 
		 // Fun.run receives the PDF path as a one-element array; a failure is only printed.
		 whelp.addActionListener(new ActionListener() {
	 		   public void actionPerformed(ActionEvent A) {
	 		    	  String[] ppp   = {helpDirectory +"/"+ w_prghelp +".pdf"};
	 		     try {
	 		    	    Fun.run(ppp);
	 		     } catch (Exception e) {
	 		    	 e.printStackTrace();
	 		     }
	 		  }
	 		});
		 
	       // Four buttons form the top row (p1, NORTH) and the two export buttons the bottom row
	       // (p2, SOUTH).
	       JPanel p = new JPanel();
	       JPanel p1 = new JPanel();
	       JPanel p2 = new JPanel();
	       p1.add(wartikli,"Center");
	       p1.add(whelp,"Center");
	       p1.add(wstampa1,"Center");
	       p1.add(wstampa2,"Center");
	       p2.add(wexport,"Center");
	       p2.add(wstampa3,"Center");
	       
	       BorderLayout border = new BorderLayout();  // za GUI
	       p.setLayout(border);
	       p.add(p1, BorderLayout.NORTH);
	       p.add(p2, BorderLayout.SOUTH);
	      
	      
	      
	      // Create a top-level container to hold everything.
		   JPanel contentPane = new JPanel();
		   BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	       contentPane.setLayout(box);
	       contentPane.add(leftPane);
	      
           contentPane.add(p);
	       setContentPane(contentPane);
    
    
 }
 public void actionPerformed(ActionEvent e) {
     
 }
 
 /**
  * The save dialog is modal, so setVisible blocks until the user closes it. On cancel getFile
  * returns null and the method returns false with bcsv false and outFile unchanged. On a choice,
  * outFile becomes directory plus file name and bcsv becomes true. Any exception is printed and
  * also gives false.
  */
 private boolean select_CSV(String par) {     
	    try  {
                bcsv = false;
	    	FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
	        saveFile.setDirectory( "c:\\");
	        saveFile.setFile("CSV-"+par.trim()+".csv" );
	        saveFile.setVisible( true);
	        String faja = saveFile.getFile();
              if (faja == null) return false ;
	         outFile = saveFile.getDirectory() + saveFile.getFile();
	         
	         bcsv = true; 
	         return true;
	        
	    } catch(Exception sqle) {
	      	  sqle.printStackTrace();
	            System.out.println (sqle.getMessage());
	            return false;
	    }
}
 
 
 
  /**
   * Sets this instance's context fields and reads configuration and the database connection into
   * it, but the window it shows is a new instance built from args.
   */
  public void main_1(String[] args) {
	       
	      p_poduzece = args[0];
	      p_nivo = args[1];
	      p_skladiste = args[2];
	      p_trgovina = args[3];
	      p_godina = args[4];
	      p_status  = args[5];
	      p_operater = args[6];
			
	      try {
			    IniXml.IniXml();  // ucitaj konfiguraciju		
		  } catch (Exception ep) {
		        ep.printStackTrace();
		  }
	      helpDirectory	= IniXml.opcije.get("helpDirectory",	"N/A");
	      databaseDirectory	= IniXml.opcije.get("databaseDirectory",	"N/A");
	      pdfDirectory	= IniXml.opcije.get("pdfDirectory",	"N/A");
	      acrobatpath	= IniXml.opcije.get("acrobatpath",	"N/A");
	      dbDriver 		= IniXml.opcije.get("dbDriver",	"N/A");
	      dbUrl    		= IniXml.opcije.get("dbUrl",	"N/A");
	      dbUser		= IniXml.opcije.get("dbUser",	"N/A");
	      dbPassword	= IniXml.opcije.get("dbPassword",	"N/A");
	      dateFormat    = IniXml.opcije.get("dateFormat",	"dd/MM/yyyy"); 
	      
	      // With the configured pdfDirectory as prefix, this gives the full path of the PDF named
	      // after naziv_cjenika.
	      sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
	      
	       try {
			    String databaseDriverName	= dbDriver;
			    // Loads the JDBC driver class named in configuration before DriverManager is asked
			    // for a connection.
			    Class.forName(databaseDriverName).newInstance();
			    // connect to databse
			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println (sqle.getMessage());
			}
	       
	       
	       // Built only after dateFormat has been read from configuration, so its date field uses
	       // the configured pattern.
	       frame =  new Mp30p01_4(args);
	       
	      // Handle window closing correctly.
	       frame.addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {
		      try {
			    // If no connection was opened, con is null here; the resulting exception is caught
			    // and printed, and the window closes anyway.
			    con.close();
			   
			} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println (sqle.getMessage());
			}
		  }
	        });       
     
	      
	       // A fixed 550 by 350 size is set before Fun.center places the frame and it is made
	       // visible.
	       frame.setSize(550,350);
	       Fun.center(frame); 
	       frame.setVisible(true);
	     
	 
  }
	 
  /**
   * The instance built here supplies main_1 with its fields; main_1 then shows its own new frame.
   */
  public static void main(String[] args) {
	  Mp30p01_4 m = new Mp30p01_4(args);
          m.main_1(args);
  }

}
