/*
 * Opens a Swing window that shows one row of table tlispog, picked by the company number in
 * args[0] and the two keys in args[7] and args[8], with every field read-only, and deletes that
 * row when OK is pressed. main copies the launch parameters into static fields, loads settings
 * through IniXml, opens the single JDBC Connection kept in the static con, and then builds the
 * frame. The constructor lays out the form and fills it through read_data. The OK handler runs
 * ctrl_siflis, ctrl_redbr and ctrl_dugpot in that order, deletes through ins_data inside a manual
 * transaction, and then calls Gk09p01.pomrefresh. Closing the window closes the shared connection.
 */
package hr.obradex.gk.gk09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttippog_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Form fields are instance state, but the connection and launch parameters are statics, so main
 * must fill those statics before the constructor runs.
 */
public class Gk09p01_3 extends MyJFrame implements ActionListener
{
		
    private NumberFormat cijeli_brojevi ;
	
	public static String w_prghelp = "Gk09p01_3";
	  /**
	   * Filled in main from IniXml settings. Any key missing from the settings leaves the text N/A
	   * here.
	   */
	  public static String helpDirectory     = "";
	  public static String databaseDirectory = "";
      public static String sNameOfPdf = "";
	  public static String acrobatpath       = "";	  
      public static String pdfDirectory = "";		
	  /**
	   * Read only in main, where they load the driver and open con.
	   */
	  public static String dbDriver  = "";
	  public static String dbUrl     = "";
	  public static String dbUser    = "";
	  public static String dbPassword = "";
	
	/**
	 * One connection shared by the constructor's read, the OK handler's transaction and the
	 * window-closing handler. It stays null if main fails to connect.
	 */
	public static Connection con;
	
	
	// Kontrola parametara iz (kojeg) inicijalnog prograza
		  
	public static String p_poduzece = "0";
    /**
     * Set with p_poduzece from args[0] to args[6] in main. The queries and the combo parse
     * p_poduzece as an int, so it must hold digits.
     */
    public static String p_nivo     = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina  = "0";
	public static String p_godina = "0"; 
	public static String p_status = "0";
	public static String p_operater = "";

     /**
      * Status line. It turns green after a successful delete and red when read_data finds no row,
      * and each OK press first blanks it.
      */
     JLabel poruka;	 
	 public String werrmsg = "";
	 
	 
	 
	 /**
	  * None of these fields can be edited, so their contents come only from args, read_data and
	  * clear_data.
	  */
	 public JFormattedTextField w_siflis;
     public JFormattedTextField w_redbr;
     public JFormattedTextField w_nazred;
     public JFormattedTextField w_formula;
     public JFormattedTextField w_dugpot;
	 
	 /**
	  * Final so the anonymous OK handler can reach it. It is disabled after a committed delete and
	  * when read_data finds no matching row.
	  */
	 final JButton  wok;
	 
	 static int w_konto8 = 0;
	 
	 public Ttippog_Combo Ctippog;
	 
       public Gk09p01_3(String[] args) throws ParseException {
		   
		  super.setTitle("Brisanje formula za pogonsko");
            
        setSize(550,250);     
		  
        Fun.center(this);     
		  
		// Integer-only format with grouping turned off, so 12345 formats as "12345" rather than
		// "12,345".
		cijeli_brojevi  = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		
        // In a MaskFormatter, '*' accepts any character in its position, so the length of this
        // mask caps how long the name and formula text can be.
        MaskFormatter f_naziv  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		
		
		// The pattern has no grouping separator, so 1234 displays as "1234". This keeps the
		// four-character length checks in ctrl_siflis and ctrl_redbr counting digits only.
		DecimalFormat f_sifra = new DecimalFormat("###0");  
		// Minimum of one digit, so side value 2 displays as "2" and fits the one-character check
		// in ctrl_dugpot.
		DecimalFormat f_dugpot = new DecimalFormat("0");
	
		w_siflis       = new JFormattedTextField(f_sifra);
        w_redbr        = new JFormattedTextField(f_sifra);
        w_nazred       = new JFormattedTextField(f_naziv);
        w_formula      = new JFormattedTextField(f_naziv);
        w_dugpot       = new JFormattedTextField(f_dugpot);
		
        // These zeros and empty strings are placeholders. The keys are replaced from args a few
        // lines down, and read_data then sets all five fields.
        w_siflis.setValue(new Integer(0));		
        w_redbr.setValue(new Integer(0));
        w_nazred.setValue(new String(""));		
        w_formula.setValue(new String(""));
        w_dugpot.setValue(new Integer(0));
		
		
        // Built from w_siflis, the number 15 and the company number, so p_poduzece must already be
        // set by main when the frame is constructed.
        Ttippog_Combo Ctippog = new Ttippog_Combo(w_siflis,15,Integer.parseInt(p_poduzece));
		
	 	Ctippog.getComponent(0).setEnabled(false);
	 	
        JLabel l_siflis   = new JLabel(Fun.Convert("Šifra "));
        JLabel l_redbr    = new JLabel(Fun.Convert("Red.br. "));
        JLabel l_nazred   = new JLabel(Fun.Convert("Naziv reda "));		
        JLabel l_formula  = new JLabel(Fun.Convert("Formula "));
        JLabel l_dugpot   = new JLabel(Fun.Convert("Dug/Pot "));
		
			
        l_siflis.setLabelFor(w_siflis);
        l_redbr.setLabelFor(w_redbr);
        l_nazred.setLabelFor(w_nazred);
        l_formula.setLabelFor(w_formula);
        l_dugpot.setLabelFor(w_dugpot);

		
        w_siflis.setToolTipText(Fun.Convert("Šifra liste"));
         w_redbr.setToolTipText(Fun.Convert("Redni broj"));
        w_nazred.setToolTipText(Fun.Convert("Naziv reda"));
		w_formula.setToolTipText(Fun.Convert("Formula"));
		 w_dugpot.setToolTipText(Fun.Convert("Dugovna ili potražena strana (1/2)"));
		
    // Needs args to hold at least nine entries, with digits at indexes 7 and 8. Otherwise parsing
    // or indexing throws out of the constructor before the window exists.
    w_siflis.setValue(new Integer(Integer.parseInt(args[7])));
	w_redbr.setValue(new Integer(Integer.parseInt(args[8])));		
		
	w_siflis.setEditable(false);
	w_redbr.setEditable(false);
	w_nazred.setEditable(false);
	w_formula.setEditable(false);
	w_dugpot.setEditable(false);
		
    w_siflis.setColumns(2);
	w_redbr.setColumns(2);
    w_nazred.setColumns(20);		
    w_formula.setColumns(20);
    w_dugpot.setColumns(1);
		
	// read_data searches by the key values just set from args. When it finds the row, it
	// overwrites all five fields with the row's column values.
	w_siflis.requestFocus();
	read_data();
	  
		
        poruka = new JLabel(" ");
        
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        
		wok = new JButton("OK");

       // Clear only resets the fields through clear_data; it does not touch the database or the OK
       // button.
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
	   	wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);
		

	   
		// Validation comes first, and the first failing check stops the handler with its message
		// in poruka and focus on the field that failed.
		wok.addActionListener(new ActionListener() 
		         {
		            public void actionPerformed(ActionEvent e)
		            {
		                poruka.setText(" ");
					    if(! ctrl_siflis()) return;   
					    if(! ctrl_redbr()) return;
						if(! ctrl_dugpot()) return;
						
						try
						{						
					       // Delete and commit are one unit. A failing setAutoCommit or commit
					       // goes to the catch below, which rolls back.
					       con.setAutoCommit(false);   // cijela se transakcija obrađuje odjednom
						   // ins_data catches its own exceptions and returns false. A failed
						   // delete is rolled back here, OK stays enabled and the list is not
						   // refreshed.
						   if(! ins_data())
						   {
						      con.rollback();
						      con.setAutoCommit(true);
						      return;
						   }
						   con.commit(); 
						   // OK stays disabled after a commit, so the same row cannot be deleted
						   // twice from this window. clear_data does not enable it again.
						   wok.setEnabled(false);
						}   
						catch(Exception sqle)
						{
				           try
				           {
					            // After a failure in the transaction, this rolls back, restores
					            // auto-commit and shows the message. Any error raised here is
					            // swallowed.
					            con.rollback(); 
								con.setAutoCommit(true);	
								System.out.println("rollback");
								Fun.ErrDialog(null,sqle.getLocalizedMessage());
							}
							catch (Exception sqle1) {}	
						} 
						
						try
						{
					       // Runs on every path that reaches it, so auto-commit is restored here
					       // even if a catch has already restored it.
					       con.setAutoCommit(true);   // klasičan način rada
						}   
						catch(Exception sqle)
						{
						}	
											
						// Refreshes the parent list even when nothing was deleted.
						Gk09p01.pomrefresh();	
						
				   }});
						
        wcancel.addActionListener(new ActionListener() 
		         {
		            public void actionPerformed(ActionEvent e)
		            {           
					    clear_data();  
				   }});
    	
          whelp.addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent event) 
                                  {
                                      // A one-element array holding the help PDF path. For
                                      // example, a helpDirectory of /docs gives
                                      // /docs/Gk09p01_3.pdf. If the key is missing, the path
                                      // starts with N/A.
                                      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

                                        try {
                                                Fun.run(ppp);
                                             } catch(Exception e)
                                             {
                                                // A failure to open help is only printed; the form
                                                // stays usable.
                                                e.printStackTrace();
                                             }

                                  }
                } );


        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        // Fixed 20-pixel-high strip so the status text keeps its place above the buttons.
        por.setPreferredSize(new Dimension(590,20));
		
                // Each constraint names components by the string passed to textControlsPane.add
                // below, so renaming a component means changing both places. The label column sits
                // 20 pixels from the left, the value fields line up on w_nazred's left edge, and
                // the buttons are placed from the centre of the form.
                String[] constraints = {
                                
					       	               "l_siflis.top=form.top+20",
                                           "l_siflis.left=form.left+20",      

                                           "w_siflis.top=l_siflis.top",   
                                           "w_siflis.left=w_nazred.left",
										   "Ctippog.top=l_siflis.top",                     			  
										   "Ctippog.left=w_siflis.right+20",
										   
                                           "l_redbr.top=l_siflis.bottom+10",
                                           "l_redbr.left=form.left+20",

                                           "w_redbr.top=l_redbr.top",   
                                           "w_redbr.left=w_nazred.left",
									   
										   "l_nazred.top=l_redbr.bottom+10",                     			  
										   "l_nazred.left=form.left+20",

                                           "w_nazred.top=l_nazred.top",   
                                           "w_nazred.left=l_nazred.right+20", 
										   "w_nazred.right=form.right-20",
										   
										   "l_formula.top=l_nazred.bottom+10",                     			  
										   "l_formula.left=form.left+20",
										   
                                           "w_formula.top=l_formula.top",   
                                           "w_formula.left=w_nazred.left", 
										   "w_formula.right=form.right-20",	
										   
										   "l_dugpot.top=l_formula.bottom+10",                     			  
										   "l_dugpot.left=form.left+20",
										   
                                           "w_dugpot.top=l_dugpot.top",   
                                           "w_dugpot.left=w_nazred.left", 
                                           
							               "por.bottom=wcancel.top-4",
			                               "por.hcenter=form.hcenter",

						                   // BUTTONI ===========================!!
										   
                                           "wok.bottom=form.bottom-8",
                                           "wok.right=form.hcenter-20",

                                           "wcancel.bottom=wok.bottom",
                                           "wcancel.top=wok.top",
                                           "wcancel.left=wok.right+4",

                                           "whelp.bottom=wcancel.bottom",
                                           "whelp.top=wcancel.top",
                                           "whelp.left=wcancel.right+4"

	                                  };
									   
        XmFormLayout mfm = new XmFormLayout (constraints);
	
		 mfm.setDebug(false);
		  
 
         // The layout must be set before the named add calls, because the names are how it matches
         // components to constraints.
         textControlsPane.setLayout(mfm);
		
		textControlsPane.setPreferredSize(new Dimension(300,300));
		 		 
         textControlsPane.add("l_siflis",l_siflis);
         textControlsPane.add("w_siflis",w_siflis);
		 textControlsPane.add("Ctippog",Ctippog);
		 
         textControlsPane.add("l_redbr",l_redbr);
         textControlsPane.add("w_redbr",w_redbr);

         textControlsPane.add("l_nazred",l_nazred);
         textControlsPane.add("w_nazred",w_nazred);
		 
         textControlsPane.add("l_formula",l_formula);
         textControlsPane.add("w_formula",w_formula);
		 
         textControlsPane.add("l_dugpot",l_dugpot);
         textControlsPane.add("w_dugpot",w_dugpot);
		 
         textControlsPane.add("por",por); 
		 
         textControlsPane.add("wcancel",wcancel);
         textControlsPane.add("whelp",whelp);

         textControlsPane.add("wok",wok);

        setContentPane(textControlsPane);
       }

    public void actionPerformed(ActionEvent e) 
          {
          }

     /**
      * Resets every field to the constructor's placeholder values and always returns true. The
      * enabled state of OK is left as it was.
      */
     private boolean clear_data()
     {  
        w_siflis.setValue(new Integer(0));		
        w_redbr.setValue(new Integer(0));
        w_nazred.setValue(new String(""));
        w_formula.setValue(new String(""));
        w_dugpot.setValue(new Integer(0));		
		w_siflis.requestFocus();	
        return true;
     }


      /**
       * Accepts the key only when its text is non-empty, at most four characters and not zero. For
       * example, "12345" fails the length check and "0" fails the zero check.
       */
      private boolean ctrl_siflis()
      {
			
			if(w_siflis.getText().trim().length() == 0)
			{
                        w_siflis.requestFocus();
                      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
                     return false;
			}	
			
			if(w_siflis.getText().trim().length() > 4)
			{
                        w_siflis.requestFocus();
                      poruka.setText(Fun.Convert("Šifra ne može biti duža 0d 4 mjesta ! "));
                     return false;
			}		
			
			
			if(Integer.parseInt(w_siflis.getText().trim()) == 0 )
			{
                        w_siflis.requestFocus();
                      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
                     return false;
			}	
			
                return true;
      }	
		

      /**
       * Applies the same three rules as ctrl_siflis to the row number: non-empty, at most four
       * characters, not zero.
       */
      private boolean ctrl_redbr()
      {
			
			if(w_redbr.getText().trim().length() == 0)
			{
                        w_redbr.requestFocus();
                      poruka.setText(Fun.Convert("Unos rednog broja je obavezan ! "));
                     return false;
			}	
			
			if(w_redbr.getText().trim().length() > 4)
			{
                        w_redbr.requestFocus();
                      poruka.setText(Fun.Convert("Redni broj ne može biti duži od 4 mjesta ! "));
                     return false;
			}		
			
			
			if(Integer.parseInt(w_redbr.getText().trim()) == 0 )
			{
                        w_redbr.requestFocus();
                      poruka.setText(Fun.Convert("Unos rednog broja je obavezan ! "));
                     return false;
			}	
			
                return true;
      }	
		
      /**
       * Accepts only 1 or 2. For example, "12" fails the length check first, "0" fails the lower
       * bound and "3" fails the upper bound, all before any delete runs.
       */
      private boolean ctrl_dugpot()
      {
			
			if(w_dugpot.getText().trim().length() == 0)
			{
                        w_dugpot.requestFocus();
                      poruka.setText(Fun.Convert("Unos strane je obavezan ! "));
                     return false;
			}	
			
			if(w_dugpot.getText().trim().length() > 1)
			{
                        w_dugpot.requestFocus();
                      poruka.setText(Fun.Convert("Strana ne može biti duža od 1 mjesta ! "));
                     return false;
			}		
			
			
			if(Integer.parseInt(w_dugpot.getText().trim()) < 1 )
			{
                        w_dugpot.requestFocus();
                      poruka.setText(Fun.Convert("Strana može biti 1-dugovna ili 2-potražena ! "));
                     return false;
			}	
			
			if(Integer.parseInt(w_dugpot.getText().trim()) > 2 )
			{
                        w_dugpot.requestFocus();
                      poruka.setText(Fun.Convert("Strana može biti 1-dugovna ili 2-potražena ! "));
                     return false;
			}	
			
                return true;
      }	
		


		
      /**
       * Deletes the rows that match company, list key and row number. It returns true whenever the
       * statement runs, whatever the number of rows removed. Commit and rollback are left to the
       * OK handler, which has already switched off auto-commit.
       */
      private boolean ins_data()
       {
        	try
         	{
				PreparedStatement stmt = con.prepareStatement
				("delete from tlispog   "+
				 "where                       poduzece = ?"+
				 " and siflis   = ?"+
				 " and redbr    = ?"          );
				// The key values are parsed from the fields' displayed text, not from their
				// values. For example, text "15" binds 15.
				stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(2, Integer.parseInt(w_siflis.getText().trim()));
				stmt.setInt(3, Integer.parseInt(w_redbr.getText().trim()));

				 stmt.executeUpdate(); 

	            stmt.close();
			    poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci brisani");
				

                return true;
          	}
          	catch(Exception sqle) 
          	{
              // On failure it reports the error in a dialog and returns false, which makes the OK
              // handler roll back.
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              Fun.ErrDialog(null,sqle.getLocalizedMessage());
          	}
          return false; // samo na exceptionu
        }

      /**
       * Runs the same three-key lookup as the delete and uses only the first row returned. When no
       * row matches, it shows a red message, locks the fields and disables OK. The constructor
       * does not check the boolean this returns.
       */
      private boolean read_data()
      {
         try
           {	  
			String sql =
			 "select * from tlispog "+ 
             "where      poduzece = ? "+
  			 "and siflis   = ? "+
  			 "and redbr    = ?" ;


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siflis.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
			ResultSet rs       = stmt_read.executeQuery();
			 if (!rs.next()) 
				{
					poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Šifra ne postoji !! "));
				   stmt_read.close();
					w_siflis.setEditable(false);
					w_redbr.setEditable(false);
					w_nazred.setEditable(false);
					w_formula.setEditable(false);
					w_dugpot.setEditable(false);
					wok.setEnabled(false);
				   return false; 
				} 	
			
			 // Copies the row's columns back into the fields. The stored side value then goes
			 // through ctrl_dugpot when OK is pressed.
			 w_siflis.setValue(new Integer(Fun.myGetInt(rs,"siflis")));
				
			 w_redbr.setValue(new Integer(Fun.myGetInt(rs,"redbr")));			
				
			 w_nazred.setValue(new String(Fun.myGetString(rs,"nazred")));		
			 w_formula.setValue(new String(Fun.myGetString(rs,"formula")));
             w_dugpot.setValue(new Integer(Fun.myGetInt(rs,"dugpot")));
    		
			   
             stmt_read.close();
			 
            return true;
           }
         catch(Exception sqle) 
           {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }
        // Reached only when an exception was caught. The error is printed and the fields keep
        // their earlier values.
        return false; // samo na exceptionu
      }

	  
       /**
        * Entry point. It fills the static parameters and settings and opens the connection before
        * constructing the frame, because the constructor reads both.
        */
       public static void main(String[] args) throws ParseException
       {

		// Positions 0 to 6 go to the static parameters, and the constructor reads positions 7 and
		// 8 from the same array.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina = args[4]; 
		p_status = args[5];
		p_operater = args[6];

//       ----Connect ---------------------- Start

		   try {

		        // Loads the settings that IniXml.opcije serves below. A failure is only printed,
		        // and every later lookup then falls back to N/A.
		        IniXml.IniXml();
				
		   }
		   catch(Exception ep) {ep.printStackTrace();}
		
          helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath  = IniXml.opcije.get("acrobatpath","N/A"); 
	
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
	 dbUrl = IniXml.opcije.get("dbUrl","N/A");
	 dbUser  = IniXml.opcije.get("dbUser","N/A");
	
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
		                  
        try 
           {
              String databaseDriverName = dbDriver;
              // Loading and instantiating the driver class by name lets DriverManager find it for
              // the URL on the next line.
              Class.forName(databaseDriverName).newInstance();
              con    = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		   } 
         catch(Exception sqle) 
           {	
              // If connecting fails, con stays null and the frame is still built.
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }
			
//         ----Connect ----------------------- End		
		   

			
       JFrame frame = new Gk09p01_3(args);

       // Closes the shared connection when the user closes the window. A failure to close is
       // printed, not shown.
       frame.addWindowListener(new WindowAdapter() 
        {
                   public void windowClosing(WindowEvent e) 
                   {
					    try 
                        {
                           con.close();
                        } 
                       catch(Exception sqle) 
                        {
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                        }
                   }
        });

		// The frame becomes visible only after the constructor has already run read_data.
		frame.setVisible(true);
       }
}
