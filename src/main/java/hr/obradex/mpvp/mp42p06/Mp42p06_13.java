/*
 * A Swing window that collects print-selection criteria and hands them as a string array to
 * Mp42p06.pomrefresh. The criteria are an article-code range, a second numeric range, a date
 * range, three single numbers and a checkbox. main builds one instance, then main_1 reads settings
 * through IniXml, opens a JDBC connection and shows a second instance; closing that window closes
 * the connection. The Ok button hides the window, sets pritisnut_ok and collects the fields
 * through Mp42p06_13_ret. The Artikli button opens Mp25p01_art aimed at whichever article field
 * last lost focus.
 */
package hr.obradex.mpvp.mp42p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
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
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp42p06_13 extends MyJFrame 
                    implements ActionListener {

        /**
         * Used by the help button to build the path helpDirectory + "/" + w_prghelp + ".pdf".
         */
        public String w_prghelp ="Mp42p06_13"; 
        /**
         * Stays "" in an instance built only by the constructor; main_1 reads it from settings and
         * copies it onto the frame it shows.
         */
        public String helpDirectory = "";
        public String databaseDirectory = "";
        public String sNameOfPdf ="";
        public String acrobatpath="";
        public String pdfDirectory = "";
    	public String dbDriver="";
    	public String dbUrl="";
    	public String dbUser="";
    	public String dbPassword="";

    	/**
    	 * Opened in main_1 on the instance that main_1 runs on, and closed by the window-closing
    	 * listener of the frame that main_1 shows; stays null if opening fails.
    	 */
    	public Connection con;
        /**
         * Read only when main_1 builds sNameOfPdf.
         */
        public String naziv_cjenika = "select artikala";

        public String dateFormat = "";
        
        /**
         * The constructor points this at the instance itself, so the Ok listener hides its own
         * window; main_1 replaces it with the newly shown instance.
         */
        public Mp42p06_13 frame;
                
        /**
         * These seven values come from args[0] to args[6] in the constructor and again in main_1;
         * fewer than seven arguments throws ArrayIndexOutOfBoundsException. The Artikli button
         * forwards them to the article picker.
         */
        public String p_poduzece = "0";
        public String p_nivo = "0";  
        public String p_skladiste = "0";  
        public String p_trgovina = "0"; 
        public String p_godina = "0"; 
        public String p_status = "0"; 
        public String p_operater = "";   
        public String w_filter = "";
        protected JLabel poruka;
        public String werrmsg=" ";

        /**
         * The declaration order of these nine fields matches positions 0 to 8 of the array that
         * Mp42p06_13_ret returns.
         */
        public JFormattedTextField w_sifartod; 
        public JFormattedTextField w_sifartdo; 
        public JFormattedTextField w_primkaod; 
        public JFormattedTextField w_primkado; 
        public JFormattedTextField w_datumod;  
        public JFormattedTextField w_datumdo ;
        public JFormattedTextField w_termod;
        public JFormattedTextField w_akcija;
        public JFormattedTextField w_zapisnik;
        
        public final JButton wartikli;
        PreparedStatement stmt1;

        public Tporez_Combo Csifporod;
        public Tporez_Combo Csifpordo;
        
        public JCheckBox b_sifart;
        public JCheckBox b_barcode;
        public JCheckBox b_select;
        public JCheckBox b_fc1;
        
        /**
         * Stays 0 until Ok is pressed; while it is 0, Mp42p06_13_ret returns an array of empty
         * strings.
         */
        public int pritisnut_ok=0;
        
        /**
         * Static, so it is shared by every instance. It is null until one of the two article
         * fields loses focus, and is then the field the article picker should fill.
         */
        public static JComponent p_artikal;
       

     /**
      * Needs at least seven arguments and reads IniXml.opcije for the date pattern. It only builds
      * the components and listeners; it does not size or show the window.
      */
     public Mp42p06_13(final String[] args) {

        super.setTitle ("Selektiranje artikle za štampu cijena - 10 x 4");
        frame =this;
        p_poduzece = args[0];
        p_nivo = args[1];  
        p_skladiste = args[2];  
        p_trgovina = args[3]; 
        p_godina = args[4]; 
        p_status = args[5];
        p_operater = args[6];  
        
        // Formats integers with no grouping separator, so getText yields plain digits such as
        // "999999999"; the 9-digit mask is used for articles and the 4-digit one for the other
        // numbers.
        DecimalFormat f_sifart = new DecimalFormat ("########0");
        DecimalFormat f_sifrogr = new DecimalFormat ("###0");
        // Both date fields share this pattern, falling back to dd/MM/yyyy, so Mp42p06_13_ret
        // passes dates as text in this pattern.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        w_sifartod = new JFormattedTextField (f_sifart);
        w_sifartdo = new JFormattedTextField (f_sifart);
        w_primkaod = new JFormattedTextField (f_sifrogr);
        w_primkado = new JFormattedTextField (f_sifrogr);
        w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        b_sifart    = new JCheckBox();
        b_barcode    = new JCheckBox();
        b_select = new JCheckBox();
        b_fc1 = new JCheckBox();
        
        // The defaults cover the widest range, 0 to 999999999 for articles and 0 to 999999 for the
        // second range, while both dates start at the current day.
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_primkaod.setValue(new Integer(0));    
        w_primkado.setValue(new Integer(999999));      
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());       
        
        // Label and tooltip texts pass through Fun.Convert before display.
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
        JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel  = new JLabel(Fun.Convert(" do "));
        JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
        JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
        JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));
        JLabel l_fc1 = new JLabel(Fun.Convert("Samo promjene cijena : "));
        
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_primkaodLabel.setLabelFor(w_primkaod);
        w_primkadoLabel.setLabelFor(w_primkado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        b_sifartLabel.setLabelFor(b_sifart);
        b_barcodeLabel.setLabelFor(b_barcode);
        b_selectLabel.setLabelFor(b_select);
        
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
        w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista ")); 
        w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista ")); 
        b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
        b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
        b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));
        // This tooltip goes through Fun.stringToHTMLString instead of Fun.Convert, and its text
        // contains line breaks.
        b_fc1.setToolTipText(Fun.stringToHTMLString("Da uzme samo cijene \n koje u cjeniku imaju označeno \n promjenu sa  1"));
        
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_primkaod.setColumns(4);
        w_primkado.setColumns(4);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        
        w_termod = new JFormattedTextField (f_sifrogr);
        w_termod.setValue(new Integer(0));
        JLabel l_termod = new JLabel(Fun.Convert("Lista s terminala "));
        w_termod.setColumns(4);
        w_termod.setToolTipText(Fun.Convert("Broj liste s terminala u kojoj su cijene koje hoću odštampati"));

        
        w_akcija = new JFormattedTextField (f_sifrogr);
        w_akcija.setValue(new Integer(0));
        JLabel l_akcija = new JLabel(Fun.Convert("Akcija koju treba štampati"));
        w_akcija.setColumns(4);
        w_akcija.setToolTipText(Fun.Convert("Broj akcija u kojoj su cijene koje hoću odštampati"));
        
        w_zapisnik = new JFormattedTextField (f_sifrogr);
        w_zapisnik.setValue(new Integer(0));
        JLabel l_zapisnik = new JLabel(Fun.Convert("Zapisnik za štampu"));
        w_zapisnik.setColumns(4);
        w_zapisnik.setToolTipText(Fun.Convert("Broj zapisnika u kojem su cijene koje treba odštampati"));
        
        // Initial states: the first three boxes start ticked and the price-change box unticked;
        // only b_fc1 is placed in the layout and read by Mp42p06_13_ret.
        b_sifart.setSelected(true);
        b_barcode.setSelected(true);
        b_select.setSelected(true);
        b_fc1.setSelected(false);
        
        // The run of spaces gives the red message label an initial width before any text is set.
        poruka = new JLabel("                                       ");       
        poruka.setHorizontalAlignment(JLabel.CENTER);           
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));          

        // remember which article field was last edited, for the article picker
        w_sifartod.addFocusListener(new FocusAdapter() {
        	public void focusLost(FocusEvent e) {
        		p_artikal = w_sifartod;
        	}
          } );
          
        // Same as the lower bound; whichever article field lost focus last becomes the picker's
        // target.
        w_sifartdo.addFocusListener(new FocusAdapter() {
        	public void focusLost(FocusEvent e) {
        		p_artikal = w_sifartdo;
        	}
          } );
              

        // Grid plan: column 0 holds labels, column 1 the lower or single fields, column 2 the " do
        // " labels and column 3 the upper fields. Rows 0 to 2 hold the ranges, rows 3 to 5 the
        // single numbers, row 6 the checkbox and row 8 the message.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();  
        // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
        // copy, so later changes do not alter cells already set, and the left and top insets of 5
        // apply to all of them.
        c.insets.left=5;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;     //reset to default
        c.weightx = 0.0;                      //reset to default
        c.weighty = 0.0;
        c.insets.top = 5;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);

        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primkaodLabel, c);
        textControlsPane.add(w_primkaodLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primkaod, c);
        textControlsPane.add(w_primkaod);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primkadoLabel, c);
        textControlsPane.add(w_primkadoLabel);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primkado, c);
        textControlsPane.add(w_primkado);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_termod, c);
        textControlsPane.add(l_termod);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_termod, c);
        textControlsPane.add(w_termod);
        
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_akcija, c);
        textControlsPane.add(l_akcija);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_akcija, c);
        textControlsPane.add(w_akcija);
        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zapisnik, c);
        textControlsPane.add(l_zapisnik);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zapisnik, c);
        textControlsPane.add(w_zapisnik);
        
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fc1, c);
        textControlsPane.add(l_fc1);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_fc1, c);
        textControlsPane.add(b_fc1);
      
        // REMAINDER lets the message span the whole row, and CENTER with the label's centered
        // alignment keeps the text in the middle; row 7 is empty, so the message sits directly
        // below the checkbox.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);        

        textControlsPane.setBorder(
        	    BorderFactory.createCompoundBorder(
        		     BorderFactory.createTitledBorder(""),
        		     BorderFactory.createEmptyBorder(5,5,5,5)));


        JPanel leftPane = new JPanel ();
        BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout (leftBox);
        leftPane.add (textControlsPane);

        // Holds the buttons in a horizontal row; Clear is built and given a listener but is not
        // added here.
        JPanel p = new JPanel ();
        JButton wok = new JButton("Ok");     // Ok
        wartikli = new JButton("Artikli");     // Artikli
        JButton wcancel = new JButton(Fun.Convert("Clear")); // Cancel
        JButton whelp = new JButton(Fun.Convert("Pomo}"));// Help

        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        
        // Passes the seven context values plus "0", "0" to Mp25p01_art together with the static
        // target field p_artikal, which is still null if neither article field has lost focus.
        // Exceptions are printed, and the message label is cleared only when both calls return
        // normally.
        wartikli.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {

                String[] par = {"","","","","","","","",""};  
                par[0] = p_poduzece;
                par[1] = p_nivo; 
                par[2] = p_skladiste; 
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp30p01_1";

	            try {
	                // Index 6 first receives the fixed text and is then overwritten with the
	                // operator, so the picker receives the operator at that position.
	                par[6] = p_operater;
	                par[7] = "0";
	                par[8] = "0";
	                new hr.obradex.util.Mp25p01_art (par, p_artikal);
	                Mp25p01_art.main (par, p_artikal);
	                poruka.setForeground(Color.red);
	                poruka.setText (Fun.Convert(" "));
	            } catch (Exception ep) { ep.printStackTrace(); }                          
  	        }
        }); 

        //  wok
           
        wok.addActionListener(new ActionListener() {
  	      // The flag must be set before Mp42p06_13_ret runs, or the returned array would be all
  	      // empty. The 13-slot initial array is replaced by the 15-slot result. The window is only
  	      // hidden, not disposed.
  	      public void actionPerformed(ActionEvent e) {
  	      	try {
  	      		frame.setVisible(false);
  	      		pritisnut_ok = 1; 
  	            String[] res = {"","","","","","","","","","","","",""};
  	            res =  Mp42p06_13_ret();
  	    		Mp42p06.pomrefresh(res);
  	      	} catch (Exception ep) { ep.printStackTrace(); }  
  	      }
        }); 

                 
        // wcancel
         
        wcancel.addActionListener(new ActionListener() {
  	      // The Clear listener leaves the fields untouched.
  	      public void actionPerformed(ActionEvent e) {      		
   	      }
        });
                
        // Help action

        whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
                // Fun.run receives the help PDF path as a one-element argument array; a failure is
                // printed and the window stays open.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };            
                try {
                 Fun.run(ppp);
                } catch (Exception ex) { ex.printStackTrace(); }
        	}
        });

        //Lay out the buttons from left to right.
        p.add(wok);          
        p.add(wartikli);          
        p.add(whelp);          
              
        BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
        p.setLayout (leftBox1);
       
//      Lay out the components
        JPanel contentPane = new JPanel ();
        BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout (box);
        contentPane.add (leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
                                         
    }

    /**
     * Buttons use their own anonymous listeners, so this class-level handler returns at once.
     */
    public void actionPerformed(ActionEvent e) {

        return;
    }
    
    /**
     * Returns 15 strings: positions 0 to 8 hold the displayed text of the fields, not their parsed
     * values, position 9 holds "1" or "0" for the price-change box, and 10 to 14 stay "". Example:
     * with defaults and the box unticked, par[0] is "0", par[1] is "999999999" and par[9] is "0".
     */
    String[] Mp42p06_13_ret(){

        String [] par = {"","","","","","","","","","","","","","",""};
        
        if ( pritisnut_ok==1) {
        par[0] = w_sifartod.getText();
        par[1] = w_sifartdo.getText();  
        par[2] = w_primkaod.getText();
        par[3] = w_primkado.getText();  
        par[4] = w_datumod.getText();  
        par[5] = w_datumdo.getText();
        par[6] = w_termod.getText();
        par[7] = w_akcija.getText();
        par[8] = w_zapisnik.getText();
        
        if (b_fc1.isSelected())
            par[9] = "1";
        else
            par[9] = "0";

        poruka.setText(new String("     ")); 

        } 
      return par;
    }
    /**
     * The instance built here is never shown; main_1 runs on it, and that instance owns the
     * database connection.
     */
    public static void main(String[] args) {
      Mp42p06_13 m = new Mp42p06_13(args);
      m.main_1(args);
    }
        /**
         * Must run before the window is usable, because it loads the settings, opens the
         * connection and creates and shows the real frame.
         */
        public void main_1(String[] args) {         
            p_poduzece = args[0];
            p_nivo = args[1];  
            p_skladiste = args[2];  
            p_trgovina = args[3]; 
            p_godina = args[4]; 
            p_status = args[5];
            p_operater = args[6];             
            try {
            // If loading the settings fails, the error is printed and the reads below fall back to
            // "N/A".
            IniXml.IniXml();
    		} catch (Exception ep) {ep.printStackTrace();}
    		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    		dbUser = IniXml.opcije.get("dbUser", "N/A");
    		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    		 
    		// No separator is inserted, so pdfDirectory must end with one; for example "/pdf/"
    		// gives "/pdf/select artikala.pdf".
    		sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf"; 
    		
            try {

            String databaseDriverName=dbDriver;
            // Loads the JDBC driver class named in the settings before the connection is opened;
            // any failure is printed and con stays null.
            Class.forName (databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }  
      // Create and configure an instance of the window
     frame = new Mp42p06_13 (args);
     // The new frame gets only helpDirectory; its other settings and its own con field keep their
     // defaults.
     frame.helpDirectory = helpDirectory;
     
     // Closing the shown window closes the connection held by this instance; if con is null, the
     // NullPointerException is caught and printed.
     frame.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
               try {
                   con.close();

               } catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
               }      
           }
     });
     
     // Fixed at 450 by 350 pixels and centered through Fun.center before being made visible.
     frame.setSize(450,350);
     Fun.center(frame);
     frame.setVisible(true);
    }
}
