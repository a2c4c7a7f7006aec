/*
 * Builds a Swing window that collects an article code, a date range starting on 1 January and
 * ending today, and a code range from 1 to 9999, then hands them, with seven context values from
 * the caller, to other programs' main methods. The constructor reads settings from IniXml, lays
 * out the fields and gives each button its own listener. The wstampa1 and wstampa2 handlers pack
 * the field texts into an 18-slot string array for Mp31p02_10 or Mp31p02_11, and wartikli passes
 * the article field to Mp25p01_art. main builds one instance and calls main_1, which opens a
 * database connection and then builds and shows a second instance.
 */
package hr.obradex.mpvp.mp31p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Mp31p02_1 extends MyJFrame implements ActionListener {
	

	// ------------------------------------------------------------
	// Prvi odabir parametara
	// ------------------------------------------------------------
	
	public String w_prghelp = "Mp31p02_1";
	/**
	 * Each setting below starts empty and is filled from IniXml.opcije, both in the constructor
	 * and again in main_1, with "N/A" as the fallback when a key is absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
    public String sNameOfPdf     = "";
    public String acrobatpath    = "";
    public String pdfDirectory   = "";
    public String dbDriver       = "";
    public String dbUrl          = "";
    public String dbUser         = "";
    public String dbPassword     = "";
    
    /**
     * The constructor sets this from IniXml.getConnection(). main_1 replaces it on its own
     * instance with a DriverManager connection and closes it when the shown frame's window is
     * closing.
     */
    public Connection con;
    public String naziv_cjenika = "Rekapitulacija zapisnika";
    /**
     * Pattern for both date fields. It is overwritten from the dateFormat setting, which falls
     * back to this same pattern.
     */
    public String dateFormat = "dd/MM/yyyy";


    /**
     * The second instance, which main_1 builds and shows. The instance that runs main_1 is never
     * made visible.
     */
    public JFrame frame;
    
	// in
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";


	/**
	 * Taken from args[6]. Every button handler puts it in slot 6 of its parameter array.
	 */
	public String p_operater = "";
	
	public String w_filter = "";
	
	/**
	 * Red, centred message line. The handlers set it to blank text after their called program
	 * returns normally.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";
	
	/**
	 * The print handlers forward the displayed text of these fields, not their parsed values.
	 */
	public JFormattedTextField w_sifart,w_datumod,w_datumdo,
	                           w_sifpromod, w_sifpromdo;
	public final JButton wartikli;
	public JCheckBox b_donos;
	
	/**
	 * Static, so every instance shares it. It holds null until some w_sifart first loses focus,
	 * and after that it refers to the field that most recently lost focus.
	 */
	public static JComponent   p_artikal;
	
	/**
	 * args must hold at least seven elements. With fewer, an ArrayIndexOutOfBoundsException is
	 * thrown at the first missing index, before any field is created.
	 */
	public Mp31p02_1(String[] args) {
		
	   super.setTitle("Rekapitulacija zapisnika po artiklima !");
	   
	   p_poduzece   = args[0];
       p_nivo       = args[1];
       p_skladiste  = args[2];
       p_trgovina   = args[3];
       p_godina   = args[4];
       p_status   = args[5];
       p_operater   = args[6];
	   
	   try
		{
		 // A failure to load the settings is only printed, and construction carries on to the
		 // reads below.
		 IniXml.IniXml(); // Ucitaj Xml parametre
 		} catch (Exception ep) { ep.printStackTrace(); };
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A") ;
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A") ;;
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;;
		dbDriver = IniXml.opcije.get("dbDriver","N/A") ;
		dbUrl = IniXml.opcije.get("dbUrl","N/A") ;;
		dbUser = IniXml.opcije.get("dbUser","N/A") ;;
		dbPassword = IniXml.opcije.get("dbPassword","N/A") ;;
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy") ;;

		
	    // No separator is inserted, so pdfDirectory must end with one. With the fallback value
	    // this yields "N/ARekapitulacija zapisnika.pdf".
	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    
        con = IniXml.getConnection();

        
        // -----------------------------------------------------------------------
        // Parametri
        // -----------------------------------------------------------------------

        
	    DecimalFormat f_sifart = new DecimalFormat("########0");
	    DecimalFormat f_sifprom = new DecimalFormat("###0");

	    // The integer patterns have no grouping or fraction part, so codes display as plain digits
	    // such as 0 or 9999. Each date field gets its own SimpleDateFormat built from dateFormat.
	    w_sifart    = new JFormattedTextField(f_sifart);
	    w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_sifpromod    = new JFormattedTextField(f_sifprom);
	    w_sifpromdo    = new JFormattedTextField(f_sifprom);
	    b_donos  = new JCheckBox();
	    
		
		// Starting values: article 0, both dates today, codes 1 and 9999. w_datumod is replaced
		// below by the first day of the year.
		w_sifart.setValue(new Integer(0));
		w_datumod.setValue((Date)new Date());
		w_datumdo.setValue((Date)new Date());
		w_sifpromod.setValue(new Integer(1));
		w_sifpromdo.setValue(new Integer(9999));

	    // Derives the start date from w_datumdo. For 15 June, setting day 1 gives 1 June and then
	    // month 0 gives 1 January of the same year. The time of day from new Date() is kept.
	    GregorianCalendar dod = new GregorianCalendar();  
	    
	    dod.setTime((Date)w_datumdo.getValue());
	    dod.set(Calendar.DAY_OF_MONTH,1);dod.set(Calendar.MONTH,0);
	    // Copies the calendar's instant into a Date, with the same result as dod.getTime().
	    Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		

		
		w_datumod.setValue(odset);

		JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
	    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od {ifre prometa"));
	    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("Do "));
	    JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));

		
		// setLabelFor links each label to its field for accessibility and label mnemonics.
		w_sifartLabel.setLabelFor(w_sifart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		b_donosLabel.setLabelFor(b_donos);

				
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("Od koje {ifre prometa se lista "));
		w_sifpromdo.setToolTipText(Fun.Convert("do koje {ifre prometa se lista  "));
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));

		
		
		// Column counts only set preferred widths. They don't limit how many characters can be
		// typed.
		w_sifart.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
	    b_donos.setSelected(true);
		
		// Starts as a run of spaces, so the label has a non-zero preferred size when the grid is
		// first laid out.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// --------------------------------------------------------------------

		
		w_sifart.addFocusListener(new FocusAdapter(){   // fokusiranje polja sa opcija
			// selectAll is deferred with invokeLater so that it runs after the formatted field's
			// own focus handling, which can reset the text and would otherwise drop the selection.
			public void focusGained(final FocusEvent fe){
			SwingUtilities.invokeLater(new           // koja su program a ne formatirano polje
			  Runnable(){                           // edit box
			    public void run(){
				  ((JTextField)fe.getSource()).selectAll();
  			    }
			  });
			}	
		});  		
		
		w_sifart.addMouseListener(new MouseAdapter(){  // Mi{om selektiraj
			// The same deferral on mouse release, so a click into the field selects its whole
			// content instead of leaving only the caret.
			public void mouseReleased(final MouseEvent me){                           // edit box
			SwingUtilities.invokeLater(new           // koja su program a ne formatirano polje
			  Runnable(){                           // edit box
			    public void run(){
				  ((JTextField)me.getSource()).selectAll();
  			    }
			  });
			}	
		});  		
		
		 w_sifart.addFocusListener(new FocusAdapter(){
		     
				// Stores this field in the static p_artikal, which the wartikli handler passes to
				// Mp25p01_art.main.
				public void focusLost(FocusEvent e){ p_artikal = (JComponent)w_sifart; }
		   
		 });               	
   
		
		 JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();
	        // Every cell gets a 10-pixel left and top inset. All weights stay zero, so no cell
	        // receives spare space and the grid keeps its preferred size, centred in the panel.
	        c.insets.left = 10;
	        c.insets.top = 10;
	        textControlsPane.setLayout(gridbag);

	        c.anchor = GridBagConstraints.WEST;
	        c.fill = GridBagConstraints.NONE;
	            //natural height, natural width	
	        
	        c.weightx = 0.0;
	        c.weighty = 0;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            // setConstraints stores a copy of c, so the same object can be altered and reused for
            // each following component.
            gridbag.setConstraints(w_sifartLabel,c);
            textControlsPane.add(w_sifartLabel);
            
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_sifart,c);
            textControlsPane.add(w_sifart);
	        
	        // Rows 1 and 4 hold no component, so GridBagLayout gives them no height. Rows 2 and 3
	        // each run label, from-field, label, to-field across columns 0 to 3.
	        c.gridx = 0;
            c.gridy = 2;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_datumodLabel,c);
            textControlsPane.add(w_datumodLabel);
            
            c.gridx = 1;
            c.gridy = 2;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_datumod,c);
            textControlsPane.add(w_datumod);
       
            c.gridx = 2;
            c.gridy = 2;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_datumdoLabel,c);
            textControlsPane.add(w_datumdoLabel);
            
            c.gridx = 3;
            c.gridy = 2;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_datumdo,c);
            textControlsPane.add(w_datumdo);

            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_sifpromodLabel,c);
            textControlsPane.add(w_sifpromodLabel);
            
            c.gridx = 1;
            c.gridy = 3;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_sifpromod,c);
            textControlsPane.add(w_sifpromod);
       
            c.gridx = 2;
            c.gridy = 3;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_sifpromdoLabel,c);
            textControlsPane.add(w_sifpromdoLabel);
            
            c.gridx = 3;
            c.gridy = 3;
            c.gridwidth    = 1;
            c.gridheight    = 1;
            gridbag.setConstraints(w_sifpromdo,c);
            textControlsPane.add(w_sifpromdo);

            // ---------------------
            
            c.gridwidth = GridBagConstraints.REMAINDER; //end row
            // REMAINDER with CENTER makes the message label the only cell of row 5, centred under
            // the fields.
            c.anchor = GridBagConstraints.CENTER;
           
	        c.gridx = 0;
            c.gridy = 5;
           
            gridbag.setConstraints(poruka,c);
            textControlsPane.add(poruka);

            textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));

            // ----------

            JPanel leftPane = new JPanel();
                
            // A vertical box holding only the field panel. contentPane stacks it above the button
            // row p.
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox);
            
            leftPane.add(textControlsPane);
                 
            
        
            
            JPanel p = new JPanel();
            
            // Buttons 1
            wartikli = new JButton("Artikli");
    	
            final JButton wcancel = new JButton(Fun.Convert("Clear"));
    	    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
            final JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
    	    final JButton wstampa2 = new JButton(Fun.Convert("Rekapitulacija"));
    	    
    	    // ---------------------------------------------------------------------
    	    // Prečaci <ALT X> za tipke
    	    // ---------------------------------------------------------------------
    	    

    	    
    	    whelp.setMnemonic(KeyEvent.VK_H);
    	    

    	    // Alt+A, Alt+H and Alt+P trigger wartikli, whelp and wstampa1. wstampa2 has no
    	    // mnemonic.
    	    wartikli.setMnemonic(KeyEvent.VK_A);


    	    wstampa1.setMnemonic(KeyEvent.VK_P);

    	    // -----------------    	    
    	    // Akcije
    	    // -----------------

    	    wstampa1.addActionListener
            (
             new ActionListener()
                  {
                    // Hands the current field values to Mp31p02_10.main. Any exception is only
                    // printed, and the message label is blanked only when the call returns
                    // normally.
                    public void actionPerformed
                    (ActionEvent e)
                    {
                  	   
                  	    
                  	   // Slots 0 to 5 carry the context values, slot 6 ends up holding the
                  	   // operator, slots 7 to 11 hold the field texts, and slots 12 to 17 stay
                  	   // empty strings.
                  	   String [] par = {"","","","","","","","","","","","","","","","","",""};

                  	   par[0] = p_poduzece;
                  	   par[1] = p_nivo;
                  	   par[2] = p_skladiste;
                  	   par[3] = p_trgovina;
                  	   par[4] = p_godina;
                  	   par[5] = p_status;
                   	   par[6] = "Mp31p02_2";

                       try
                       {

                    		 // Overwrites the value written to slot 6 above, so the called program
                    		 // receives p_operater there.
                    		 par[6] = p_operater;
                    		 par[7] = w_sifart.getText();
                    		 // getText returns the displayed text, so dates arrive formatted with
                    		 // dateFormat, and an edit that has not been committed is forwarded
                    		 // exactly as typed.
                    		 par[8] = w_datumod.getText();
                    		 par[9] = w_datumdo.getText();
                    		 par[10] = w_sifpromod.getText();
                    		 par[11] = w_sifpromdo.getText();
                    		 
                    		 
                      	     // Called synchronously on the event dispatch thread, so this handler
                      	     // does not finish until that main returns.
                      	     Mp31p02_10 myprg = new Mp31p02_10();
                      	     myprg.main(par);    	      

                    		 
                    		 
                                  

                    	     poruka.setForeground(Color.red);
                    	     poruka.setText(Fun.Convert("   "));
                       } catch (Exception ep) { ep.printStackTrace(); };
                      
                    }
                  }
            );
    	    
            // Works like the wstampa1 handler, with the same 18-slot layout, but the parameters go
            // to Mp31p02_11.main.
            wstampa2.addActionListener
            (
             new ActionListener()
                  {
                    public void actionPerformed
                    (ActionEvent e)
                    {
                  	   
                  	    
                   	   String [] par = {"","","","","","","","","","","","","","","","","",""};

                    	   par[0] = p_poduzece;
                    	   par[1] = p_nivo;
                    	   par[2] = p_skladiste;
                    	   par[3] = p_trgovina;
                    	   par[4] = p_godina;
                    	   par[5] = p_status;
                     	   par[6] = "Mp31p02_2";

                         try
                         {

                      		 par[6] = p_operater;
                      		 par[7] = w_sifart.getText();
                      		 par[8] = w_datumod.getText();
                      		 par[9] = w_datumdo.getText();
                      		 par[10] = w_sifpromod.getText();
                      		 par[11] = w_sifpromdo.getText();
                      		 
                      		 
                        	     Mp31p02_11 myprg = new Mp31p02_11();
                        	     myprg.main(par);    	      

                      		 
                      		 
                                    

                      	     poruka.setForeground(Color.red);
                      	     poruka.setText(Fun.Convert("   "));
                         } catch (Exception ep) { ep.printStackTrace(); };
                        
                      }
                    }
              );
        
    	    // -----------------    	    
    	    // Akcije
    	    // -----------------

    	    wartikli.addActionListener
            (
             new ActionListener()
                  {
                    // Builds a 9-slot array with the context values in slots 0 to 6 and "0" in
                    // slots 7 and 8. It passes the array together with p_artikal to
                    // Mp25p01_art.main, and the article field's text itself is not put in the
                    // array.
                    public void actionPerformed
                    (ActionEvent e)
                    {
                  	 
                  	   
                 	   String [] par = {"","","","","","","","",""};

                 	   par[0] = p_poduzece;
                 	   par[1] = p_nivo;
                 	   par[2] = p_skladiste;
                 	   par[3] = p_trgovina;
                 	   par[4] = p_godina;
                 	   par[5] = p_status;
                  	   par[6] = "Mp30p01_1";

                         try
                         {

                       		 // Replaces the value written to slot 6 above with the operator, as
                       		 // the print handlers do.
                       		 par[6] = p_operater;
                       		 par[7] = "0";
                       		 par[8] = "0";
                       		 // ---------------------------------------
                       		 Mp25p01_art.main(par,p_artikal);
                       		 

                	     poruka.setForeground(Color.red);
                	     poruka.setText(Fun.Convert(" "));

             		 
                       } catch (Exception ep) { ep.printStackTrace(); };
                         

                        
                      }
                    }
              );

    	    // -----------------    	    
    	    // Akcije
    	    // -----------------

    	    wcancel.addActionListener
            (
             new ActionListener()
                  {
                    public void actionPerformed
                    (ActionEvent e)
                    {

             		 
                        
                      }
                    }
              );

    	    // -----------------    	    
    	    // Akcije
    	    // -----------------

    	    whelp.addActionListener
            (
             new ActionListener()
                  {
                    // Opens helpDirectory/Mp31p02_1.pdf through Fun.run, so with the fallback
                    // setting the path is "N/A/Mp31p02_1.pdf". Failures are only printed.
                    public void actionPerformed
                    (ActionEvent event)
                    {
                    final String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                      Fun.run(ppp);
                     } catch (Exception e){e.printStackTrace();}                    
                 }
               }
            );
            
    	    
    	    // Only these four buttons are placed in the row, left to right in this order.
    	    p.add(wartikli);
    	    p.add(whelp);
    	    p.add(wstampa1);
    	    p.add(wstampa2);

            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
            p.setLayout(leftBox1);    	    

            // ----------
            
            JPanel contentPane = new JPanel();
	      	// Stacks the field panel above the button row.
	      	BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	      	contentPane.setLayout(box);
            contentPane.add(leftPane);
            contentPane.add(p);
            
            setContentPane(contentPane);        
	   
	}
	
	/**
	 * Required by ActionListener. No component registers this instance, because each button has
	 * its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {  }
	
    /**
     * Repeats the constructor's setting reads on the instance it is called on, opens a connection
     * through DriverManager, then builds and shows a separate frame. It needs the same seven args.
     */
    public void main_1(String[] args){
    	
       p_poduzece   = args[0];
       p_nivo       = args[1];
       p_skladiste   = args[2];
       p_trgovina   = args[3];
       p_godina   = args[4];
       p_status   = args[5];
       p_operater   = args[6];
       
       try
 		{
 		 IniXml.IniXml(); // Ucitaj Xml parametre
  		} catch (Exception ep) { ep.printStackTrace(); };

  		helpDirectory = IniXml.opcije.get("helpDirectory","N/A") ;
  		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
  		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A") ;;
  		acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;;
  		dbDriver = IniXml.opcije.get("dbDriver","N/A") ;
  		dbUrl = IniXml.opcije.get("dbUrl","N/A") ;;
  		dbUser = IniXml.opcije.get("dbUser","N/A") ;;
  		dbPassword = IniXml.opcije.get("dbPassword","N/A") ;;
  		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy") ;;

  		
  	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
  	
         try{

             String databaseDriverName = dbDriver;
             // Loading the driver class by name registers it with DriverManager before
             // getConnection. A failure in either step is only printed, and con keeps the
             // connection the constructor took from IniXml.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            
         } catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }

         // The new frame runs its own constructor, so the settings are read and
         // IniXml.getConnection() is called again for it.
         frame = new Mp31p02_1(args);
       
         frame.addWindowListener(
                 new WindowAdapter() {
                     // con here is the field of the instance running main_1, not that of the new
                     // frame. Any exception on close, including one from a null con, is printed.
                     public void windowClosing(WindowEvent e) {
                         try{con.close();} catch(Exception sqle) {
                             sqle.printStackTrace();
                             System.out.println(sqle.getMessage());
                         }
                     }
                 } 
         ); 

         frame.setSize(500,200);
         Fun.center(frame);
         frame.setVisible(true);
         
    };
    
    
    
    /**
     * This creates two instances. m is built and never shown, and m.main_1 builds and shows the
     * frame. Each construction reads the settings and requests a connection.
     */
    public static void main(String[] args) { 
    	 Mp31p02_1 m = new
    	 Mp31p02_1(args); m.main_1(args);
    	 
    }

		

	
}
