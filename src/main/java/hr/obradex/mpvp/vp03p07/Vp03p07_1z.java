/*
 * Builds a Swing form for printing combined invoices across all warehouses and passes the entered
 * ranges to one of two report programs. main creates one instance and then calls main_1 on it;
 * main_1 builds a second instance and shows only that one. Each constructor loads settings through
 * IniXml, opens its own JDBC connection in con, and reads settings rows from table tchk through
 * read_chk and read_chk2. The Ok and detailed-print buttons each pack the seven start-up arguments
 * and the field texts into a string array. They then call the main method of Vp03p07_32z or
 * Vp03p07_42z. Closing the shown window closes both connections.
 */
package hr.obradex.mpvp.vp03p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp03p07_1z  extends MyJFrame implements ActionListener   {
  /**
   * Base name of the help PDF; the help button appends ".pdf" to it after helpDirectory and a
   * slash.
   */
  public  String w_prghelp = "Vp03p07_1z";
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  /**
   * Only main_1 sets this, by joining pdfDirectory, naziv_cjenika and ".pdf"; the constructor
   * leaves it empty.
   */
  public  String sNameOfPdf = "";
  public  String acrobatpath = "";
  public  String pdfDirectory = "";

  /**
   * Driver class, URL and credentials come from IniXml in the constructor and again in main_1, and
   * are used unchanged for DriverManager.
   */
  public  String dbDriver = "";
  public  String dbUrl = "";
  public  String dbUser = "";
  public  String dbPassword = "";
  /**
   * Each instance holds its own connection; read_chk and read_chk2 query through it, and it stays
   * null if opening fails.
   */
  public  Connection con ;
  public  String naziv_cjenika = "Porezne_stope";
  public  String dateFormat = "dd/MM/yyyy";
  public JFrame frame;

/**
 * These "0" and "" defaults last only until the constructor or main_1 copies args[0] to args[6]
 * into them.
 */
public String	  p_poduzece = "0";
public String	  p_nivo = "0";
public String	  p_skladiste = "0";
public String	  p_trgovina = "0";
public String	  p_godina = "0";
public String	  p_status = "0";
public String	  p_operater = "";
/**
 * Both print handlers reset this to an empty string on every press.
 */
public String     w_filter = "";
  
  protected JLabel poruka;
  public String werrmsg = "";  
 public JFormattedTextField w_bropriod;  
 public JFormattedTextField w_broprido;  
 public JFormattedTextField w_sifpart;
 public JFormattedTextField w_datumod;  
 public JFormattedTextField w_datumdo;  
 public JFormattedTextField w_sifpromod;  
 public JFormattedTextField w_sifpromdo;  
 public TvrpromMpi_Combo Csifpromod;
 public TvrpromMpi_Combo Csifpromdo;
 public Tpartner_Combo Csifpart;
 

  public int w_skracena = 0;

  /**
   * Filled in row order by read_chk from column 5 of up to five tchk rows; any slot without a row
   * keeps 0.
   */
  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;
  /**
   * Set by read_chk2 from column 5 of the first matching tchk row, otherwise 0.
   */
  int skraceni_prikaz = 0;

  /**
   * Intentionally empty; every button registers its own anonymous listener instead of routing
   * through this frame.
   */
  public void actionPerformed(ActionEvent e) {
  
  }

//---------------------------------------------------------------------------------------------------------------------------//
//             konstruktor                                                                                                   //
//---------------------------------------------------------------------------------------------------------------------------//
 public  Vp03p07_1z(String[] args){
     super.setTitle("\u0160tampa zbirnog ra\u010duna od do po svim skladi\u0161tima");
	
	 // Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException here,
	 // before any window exists.
	 p_poduzece = args[0];
	 p_nivo     = args[1];
	 p_skladiste  = args[2];
	 p_trgovina  = args[3];
	 p_godina  = args[4];
	 p_status  = args[5];
	 p_operater  = args[6];
 
  // open database            
        try
        {
            // A failure to load settings is only printed, so the lookups below still run and fall
            // back to the supplied defaults.
            IniXml.IniXml();
		}
		catch(Exception ep)
		{
              ep.printStackTrace();
        }
        helpDirectory       =  IniXml.opcije.get("helpDirectory", "N/A"); 
	    databaseDirectory   =  IniXml.opcije.get("databaseDirectory", "N/A"); 
        pdfDirectory        =  IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath         =  IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver         =  IniXml.opcije.get("dbDriver", "N/A");	
		dbUrl         =  IniXml.opcije.get("dbUrl", "N/A");	
		dbUser         =  IniXml.opcije.get("dbUser", "N/A");	
		dbPassword         =  IniXml.opcije.get("dbPassword", "N/A");	

		// Read before the date fields are built, so the configured pattern, not the literal
		// default, formats and parses both dates.
		dateFormat         =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	

	
		try 
		{
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class so DriverManager can find it for
			// the URL below.
			Class.forName(databaseDriverName).newInstance();

           
			// If this or the driver load fails, con stays null; read_chk and read_chk2 then fail
			// inside their own catch blocks and their fields remain 0.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


    // Must come after the connection is opened, since both readers prepare statements on con.
    read_chk();
  
    read_chk2();

   
     
	// Integer patterns with no grouping separators and at least one digit, so 999999 shows as
	// 999999, not 999,999.
	DecimalFormat f_bropri = new DecimalFormat("#####0");
	DecimalFormat f_sifpart = new DecimalFormat("#####0");
	DecimalFormat f_sifprom = new DecimalFormat("###0");


    w_bropriod =  new JFormattedTextField(f_bropri); 
    w_broprido =  new JFormattedTextField(f_bropri);  
	w_sifpart  =  new JFormattedTextField(f_sifpart);
    w_datumod  =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpromod = new JFormattedTextField(f_sifprom);
	w_sifpromdo = new JFormattedTextField(f_sifprom);

	// Defaults cover the widest ranges: invoices 1 to 999999, partner 0, turnover codes 0 to 9999,
	// both dates today.
	w_bropriod.setValue(new Integer(1));
	w_broprido.setValue(new Integer(999999));
	w_sifpart.setValue(new Integer(0));
	w_datumod.setValue(new Date());
	w_datumdo.setValue(new Date());
	w_sifpromod.setValue(new Integer(0));
	w_sifpromdo.setValue(new Integer(9999));

// default prvi datum godine-------------------------
	   
   w_datumdo.setValue(new Date());
   // Derives the start date as the first day of January of the current year. For example, on day
   // 15 of month 9, the calendar keeps the year and time of day and moves to day 1 of month 1.
   GregorianCalendar dod = new GregorianCalendar();
   
   dod.setTime((Date)w_datumdo.getValue());
                             
   dod.set(GregorianCalendar.DAY_OF_MONTH,1);    
   dod.set(GregorianCalendar.MONTH,0);    

   Date odset = new Date();                      
   odset.setTime(dod.getTimeInMillis());
        
   // Replaces the today value set above, so the date range defaults to the year so far.
   w_datumod.setValue(odset);  

   // Each combo is bound to the text field it is given, with width 15 and the company code. The
   // two turnover combos take args[0], which holds the same value as p_poduzece.
   Csifpart   = new Tpartner_Combo(w_sifpart,15,p_poduzece);
   Csifpromod = new TvrpromMpi_Combo(w_sifpromod,15,args[0]);
   Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo,15,args[0]);
 

 JLabel w_bropriodLabel  =  new JLabel(Fun.Convert(" Od ra\u010duna   "));
 JLabel w_bropridoLabel  =  new JLabel(Fun.Convert(" do ra\u010duna   "));
 JLabel w_sifpartLabel   =  new JLabel(Fun.Convert("Za kupca "));
JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma")); 
JLabel w_datumdoLabel   = new JLabel(Fun.Convert("Do datuma")); 

 JLabel w_sifpromodLabel =  new JLabel(Fun.Convert("Od vr.prom  "));
 JLabel w_sifpromdoLabel =  new JLabel(Fun.Convert("do "));




    // Only the two invoice labels are linked to their fields; the other labels are not.
    w_bropriodLabel.setLabelFor(w_bropriod);
	w_bropridoLabel.setLabelFor(w_broprido);

    w_bropriod.setToolTipText(   Fun.Convert("Ra\u010dun od koje se listaju podaci"));
    w_broprido.setToolTipText(   Fun.Convert("Ra\u010dun do kojeg se listaju podaci"));
   	w_sifpart.setToolTipText(    Fun.Convert("\u0160ifra kupca "));
    w_datumod.setToolTipText(    Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(    Fun.Convert("Datum do kojeg se lista "));
    w_sifpromod.setToolTipText(  Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(  Fun.Convert("[ifra prometa do koje se listaju podaci"));
  
    w_sifpart.setColumns(4);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_bropriod.setColumns(5);
    w_broprido.setColumns(5);



 // Red status line, blank at first; each successful print call sets it to a converted single
 // space.
 poruka = new JLabel("                                      ");

           poruka.setHorizontalAlignment(SwingConstants.CENTER);
           poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

           JPanel textControlsPane = new JPanel();
           GridBagLayout gridbag = new GridBagLayout();
           // One constraints object is reused for every component. This works because
           // GridBagLayout.setConstraints stores a copy, so later changes to c do not move
           // components already added.
           GridBagConstraints c = new GridBagConstraints();

           c.insets.left = 5;
           c.insets.top = 5;
           textControlsPane.setLayout(gridbag);
           
           // Rows 2, 3, 5 and 7 are used; GridBagLayout gives empty rows no height, so the skipped
           // numbers add no gaps.
           c.anchor = GridBagConstraints.WEST;
           c.fill = GridBagConstraints.NONE;     //reset to default
           c.weightx = 0.0;                      //reset to default
           c.weighty = 0.0;                      //reset to default
           c.gridx = 0;
           c.gridy = 2;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_bropriodLabel, c);
           textControlsPane.add(w_bropriodLabel);

           c.gridx = 1;
           c.gridy = 2;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_bropriod, c);
           textControlsPane.add(w_bropriod);
 
           c.gridx = 2;
           c.gridy = 2;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_bropridoLabel, c);
           textControlsPane.add(w_bropridoLabel);

           c.gridx = 3;
           c.gridy = 2;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_broprido, c);
           textControlsPane.add(w_broprido);
 
           c.gridx = 0;
           c.gridy = 3;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_datumodLabel, c);
           textControlsPane.add(w_datumodLabel);

           c.gridx = 1;
           c.gridy = 3;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_datumod, c);
           textControlsPane.add(w_datumod);


 
           c.gridx = 2;
           c.gridy = 3;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_datumdoLabel, c);
           textControlsPane.add(w_datumdoLabel);

           c.gridx = 3;
           c.gridy = 3;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_datumdo, c);
           textControlsPane.add(w_datumdo);


     
           c.gridx = 0;
           c.gridy = 5;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_sifpartLabel, c);
           textControlsPane.add(w_sifpartLabel);

           c.gridx = 1;
           c.gridy = 5;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_sifpart, c);
           textControlsPane.add(w_sifpart);

           c.gridx = 2;
           c.gridy = 5;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( Csifpart, c);
           textControlsPane.add(Csifpart);

      
           c.gridx = 0;
           c.gridy = 7;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_sifpromodLabel, c);
           textControlsPane.add(w_sifpromodLabel);

           c.gridx = 1;
           c.gridy = 7;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_sifpromod, c);
           textControlsPane.add(w_sifpromod);

           c.gridx = 2;
           c.gridy = 7;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( Csifpromod, c);
           textControlsPane.add(Csifpromod);
      
           c.gridx = 3;
           c.gridy = 7;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_sifpromdoLabel, c);
           textControlsPane.add(w_sifpromdoLabel);

           c.gridx = 4;
           c.gridy = 7;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( w_sifpromdo, c);
           textControlsPane.add(w_sifpromdo);

           c.gridx = 5;
           c.gridy = 7;
           c.gridwidth = 1;
           c.gridheight = 1;
           gridbag.setConstraints( Csifpromdo, c);
           textControlsPane.add(Csifpromdo);

          
           
           // REMAINDER makes the message span to the end of its row. The CENTER anchor is set
           // last, so it affects only this component.
           c.gridwidth = GridBagConstraints.REMAINDER; //end row
           c.anchor = GridBagConstraints.CENTER;
           c.gridx = 0;
           c.gridy = 2;
           gridbag.setConstraints( poruka, c);       
           textControlsPane.add(poruka);

           //Add contents to the top-level pane
		   
           textControlsPane.setBorder(
                        BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), 
                        BorderFactory.createEmptyBorder(5,5,5,5)));
          // Vertical box wrapper that holds the bordered field grid above the button row.
          JPanel leftPane = new JPanel();
          BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
          leftPane.setLayout(leftBox);
          leftPane.add(textControlsPane);
         

		  JPanel buttonPane = new JPanel();
		  JButton wok = new JButton( "Ok");
		  JButton wok1 = new JButton( "Detaljna \u0161tampa");
		  JButton wcancel = new JButton(Fun.Convert("Clear"));
		  JButton whelp = new JButton(Fun.Convert("Pomo}"));
     
      // Mnemonics let Alt plus the letter trigger the button.
      wok.setMnemonic(KeyEvent.VK_O);  
      wcancel.setMnemonic(KeyEvent.VK_O);  
      whelp.setMnemonic(KeyEvent.VK_H);  

              // Collects the form into positional arguments for the summary report; the
              // detailed-print handler below builds the same array.
              wok.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e){
                 
             		w_filter = "";
		  		 	 // Starts from empty strings so every unused trailing slot, index 17 onward,
		  		 	 // is "" rather than null.
		  		 	 String par [] =  {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

		  		     par[0]  =  p_poduzece;
		 	   		 par[1]  =  p_nivo;                    
		       		 par[2]  =  p_skladiste;                
                     par[3]  =  p_trgovina ;                
				 	 par[4]  =  p_godina;                  
				 	 par[5]  =  p_status;                  
					 par[6]  =  "Vp03p05_1";                  

                     try
		             {

				     // The three assignments below overwrite these.
				     par[6]  = p_operater; 
		             par[7]  = w_bropriod.getText();      
		             par[8]  = w_broprido.getText();      

				 // Final layout: 0 to 5 are the start-up values, 6 operator, 7 warehouse, 8 first
				 // invoice, 9 the constant "5", 10 last invoice, 11 and 12 dates as typed in
				 // dateFormat, 13 and 14 the partner code twice, and 15 and 16 the turnover code
				 // range.
				 par[6]  = p_operater; 
		             par[7]  = p_skladiste;
		             par[8]  = w_bropriod.getText();      
				 par[9]  = "5"; 
		             	 
		             par[10] = w_broprido.getText();          
		             par[11] = w_datumod.getText();            
		             par[12] = w_datumdo.getText();            
		             // The single partner field fills both 13 and 14, so the receiving report gets
		             // equal from and to partner values.
		             par[13] = w_sifpart.getText();             
		             par[14] = w_sifpart.getText();             
		             par[15] = w_sifpromod.getText();         
		             par[16] = w_sifpromdo.getText();      
		            
                    
                     // Runs synchronously on the event thread. If it throws, the catch below only
                     // prints the trace and the status line is not touched.
                     Vp03p07_32z.main(par);
					 
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert(" "));

		 		    }
                     catch (Exception ep){
                     ep.printStackTrace();
                    }
                   }
                 }
                );

				// Detailed print sends exactly the same parameter array but hands it to
				// Vp03p07_42z instead.
				wok1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e){
						
				   		w_filter = "";
		  		 	    String par [] =  {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

		  		        par[0]  =  p_poduzece;
		 	   		    par[1]  =  p_nivo;                    
			            par[2]  =  p_skladiste;                
				        par[3]  =  p_trgovina ;                
			       	    par[4]  =  p_godina;                  
				        par[5]  =  p_status;                  
					    par[6]  =  "Vp03p05_1";                  
   
						try
					    {
				     	 	par[6]  = p_operater; 
		                    par[7]  = w_bropriod.getText();      
		                    par[8]  = w_broprido.getText();      

				     		par[6]  = p_operater; 
		                    par[7]  = p_skladiste;
		                    par[8]  = w_bropriod.getText();      
				     		par[9]  = "5"; 
		             	             	 
		                    par[10] = w_broprido.getText();          
		                    par[11] = w_datumod.getText();            
		                    par[12] = w_datumdo.getText();            
		                    par[13] = w_sifpart.getText();             
		                    par[14] = w_sifpart.getText();             
		                    par[15] = w_sifpromod.getText();         
		                    par[16] = w_sifpromdo.getText();      
		            
                    
                     
                        // Same synchronous call and error handling as the Ok handler.
                        Vp03p07_42z.main(par);
 					       
					        poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(" "));

		 		 }
                 catch (Exception ep){
                     ep.printStackTrace();
                 }
				}
                 }
                );


            wcancel.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e){
                  
                 }
                 }
                );

         whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent event){
	   	       try
	   	       {
		   	   	    // The path is built by plain concatenation. For example, helpDirectory "help"
		   	   	    // gives "help/Vp03p07_1z.pdf", which is passed as the only element to Fun.run.
		   	   	    String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				 	Fun.run(ppp);
			   }
			   catch (Exception e)
			   {
                     e.printStackTrace();
               }
             }
         }
         );

		// The row order is Ok, help, then detailed print.
		buttonPane.add(wok);
        buttonPane.add(whelp);

		buttonPane.add(wok1);



        BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(leftBox1);

		// The content pane stacks the field panel above the button row.
		JPanel contentPane = new JPanel();;

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(buttonPane);

        setContentPane(contentPane);
	                
	}




 /**
  * Reads the configuration and opens a connection again, then builds a second frame through the
  * constructor, which opens its own connection as well. The close listener is added to that new
  * frame and closes both its con and this object's con.
  */
 public void main_1(String args[])
 {
	 // Repeats the constructor's argument copying on the instance built by main, with the same
	 // seven-argument requirement.
	 p_poduzece = args[0];
	 p_nivo     = args[1];
	 p_skladiste  = args[2];
	 p_trgovina  = args[3];
	 p_godina  = args[4];
	 p_status  = args[5];
	 p_operater  = args[6];
	   
 
  // open database            
        try
        {
            IniXml.IniXml();
		}
		catch(Exception ep)
		{
              ep.printStackTrace();
        }
        helpDirectory       =  IniXml.opcije.get("helpDirectory", "N/A"); 
	    databaseDirectory   =  IniXml.opcije.get("databaseDirectory", "N/A"); 
        pdfDirectory        =  IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath         =  IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver         =  IniXml.opcije.get("dbDriver", "N/A");	
		dbUrl         =  IniXml.opcije.get("dbUrl", "N/A");	
		dbUser         =  IniXml.opcije.get("dbUser", "N/A");	
		dbPassword         =  IniXml.opcije.get("dbPassword", "N/A");	
 
        // No separator is inserted, so pdfDirectory must end with one. For example, "out/" yields
        // "out/Porezne_stope.pdf".
        sNameOfPdf =  pdfDirectory+naziv_cjenika+".pdf";  

		dateFormat         =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	

		try 
		{
			String databaseDriverName = dbDriver;
			// Closes the connection this instance opened in its constructor before opening a
			// replacement into the same field.
			if (con != null) con.close();
			Class.forName(databaseDriverName).newInstance();

           
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

 //Create the frame.
        frame = new Vp03p07_1z(args);
 //Add a listener.
        frame.addWindowListener(new WindowAdapter() {

                                        // On close, releases both the displayed frame's connection
                                        // and the connection held by the instance that ran main_1.
                                        public void windowClosing(WindowEvent e) {

                                            try
                                            { 
                                                ((Vp03p07_1z) frame).con.close();
                                                con.close();
                                            }    
                                            catch (Exception sqle)
                                            {
                                                sqle.printStackTrace();
                                                System.out.println(sqle.getMessage());
                                            } 


                                           }
                                        });
 //Display the window.
        frame.setSize(750, 250);

        // Size is set before centering so Fun.center works from the final 750 by 250 bounds.
        Fun.center(frame);
		frame.setVisible(true);

	}   // main

    /**
     * Reads up to five settings values for this company from tchk rows whose program column is
     * 'Vp03p01_6'.
     */
    private boolean read_chk()  {

      try
      {

       // Sorting by the first three columns fixes which row fills which tip_racuna field.
       String sql = "select * from tchk where  poduzece     = ?" +
                    " and program  = 'Vp03p01_6' "+
                    " order by 1,2,3 ";
 
                           PreparedStatement stmt_read = con.prepareStatement(sql);
                           stmt_read.setString(1, p_poduzece);
                           ResultSet rs = stmt_read.executeQuery();
                           // Rows are taken one by one. For example, with three matching rows,
                           // tip_racuna_1 to 3 are set and tip_racuna_4 and 5 stay 0.
                           if (rs.next()) 
                           {
                             // Column 5 is read as text and parsed. A non-numeric value throws,
                             // jumps to the catch, and leaves the later fields unchanged.
                             tip_racuna_1 = Integer.parseInt(rs.getString(5));
                           }
                           if (rs.next()) 
                           {
                             tip_racuna_2 = Integer.parseInt(rs.getString(5));
                           }

                           if (rs.next()) 
                           {
                             tip_racuna_3 = Integer.parseInt(rs.getString(5));
                           }

                           if (rs.next()) 
                           {
                             tip_racuna_4 = Integer.parseInt(rs.getString(5));
                           }

                           if (rs.next()) 
                           {
                             tip_racuna_5 = Integer.parseInt(rs.getString(5));
                           }


                           
                           rs.close();
                           stmt_read.close();


       }
       catch (Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       // Returns true even when the query or parsing failed; the constructor ignores the result.
       return true;
    }
   
    /**
     * Reads one settings value for this company from tchk rows whose program column is 'Vp03p01'.
     */
    private boolean read_chk2()  {

      try
      {

       String sql = "select * from tchk where  poduzece     = ?" +
                    " and program  = 'Vp03p01' "+
                    " order by 1,2,3 ";
 
                           PreparedStatement stmt_read = con.prepareStatement(sql);
                           stmt_read.setString(1, p_poduzece);
                           ResultSet rs = stmt_read.executeQuery();
                           // Only the first row in sort order is used; any further rows are
                           // ignored.
                           if (rs.next()) 
                           {
                             skraceni_prikaz = Integer.parseInt(rs.getString(5));
                           }
                           rs.close();
                           stmt_read.close();


       }
       catch (Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       // Like read_chk, it always returns true and reports errors only by printing them.
       return true;
    }
   

	public static void main(String args[]) {

		// This instance is never made visible. It opens a connection, then main_1 replaces that
		// connection and builds the frame that is actually shown.
		Vp03p07_1z window = new Vp03p07_1z(args);

		window.main_1(args);
	 }

} // class
