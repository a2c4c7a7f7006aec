/*
 * Copies an existing posting scheme's rows in table tshema_gk under a new scheme number and name,
 * for both the current year and the next one. The constructor reads the company, the year and the
 * target scheme number and name from args. It opens its own JDBC connection from the IniXml
 * options, builds the form, and closes the connection only when the window closes. Pressing OK
 * runs ctrl_plac to validate the input and check both schemes in the database. It then runs
 * upd_tshema and upd_tshema_g in one transaction and, on success, calls parent.refresh() so the
 * calling Li08p01_8 window can show the new scheme.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//========================================================
//   Li08p01_9       
//========================================================
public class Li08p01_9 extends MyJFrame implements ActionListener
{

	/**
	 * Integer parser shared by both scheme-number fields; grouping is switched off in the
	 * constructor.
	 */
	private NumberFormat				cijeli_brojevi;

	public  String                    	w_prghelp     = "Li08p01_9";
	public  String                    	helpDirectory = "";
	public  String                    	databaseDirectory = "";
	public  String                    	sNameOfPdf       = "";
	public  String                    	acrobatpath      = "";
	public  String                    	pdfDirectory     = "";
	public  String                    	dbDriver      = "";
	public  String                    	dbUrl         = "";
	public  String                    	dbUser        = "";
	public  String                    	dbPassword    = "";
	
	public  Connection                	con;

	/**
	 * Context copied from args[0] to args[6]; w_poduzece and w_godina are placed directly into
	 * every SQL statement as numbers.
	 */
	public  String						w_poduzece	= "0",
										w_nivo      = "0",
										w_skladiste	= "0",
										w_trgovina	= "0",
										w_godina   	= "0",
										w_status    = "0",
										w_operater  = "";

	protected JLabel                 	poruka;
	public    String                    werrmsg     = "" ;

	/**
	 * w_sifplac holds the new scheme number, which is read-only and comes from args[7]; w_sifras1
	 * holds the number of the scheme to copy from.
	 */
	public  JFormattedTextField 		w_sifplac,
										w_sifras1;	

	public  JFormattedTextField    		w_nazplac;
    public  TshemaGk_Combo              Cshema;

    Li08p01_9         frame;
    /**
     * Calling window, asked to refresh after a successful copy.
     */
    Li08p01_8         parent;
    
	JButton 		wok    = null;


	/**
	 * args needs at least nine entries: 0 to 6 are the context values, 7 is the new scheme number,
	 * parsed with Integer.parseInt, and 8 is its proposed name. Fewer entries, or a non-numeric
	 * args[7], throw during construction.
	 */
	public Li08p01_9(String[] args, Li08p01_8 parentFrame)
	{
      super.setTitle("Kopiranje iz sheme");
      frame  = this;    
      parent = parentFrame;
	  frame.setSize(650, 240);
	  Fun.center(frame);

	  w_poduzece 	= args[0];
	  w_nivo     	= args[1];
	  w_skladiste	= args[2];
	  w_trgovina 	= args[3];
	  w_godina   	= args[4];
	  w_status   	= args[5];
	  w_operater 	= args[6];

//	   Pronadji odrednice za pozivanje 
	  try  
	    { 
          // Loads the option store read below; if loading fails, the trace is printed and
          // construction continues.
          IniXml.IniXml();
	    } 
        catch (Exception ep)
	    {   
          ep.printStackTrace();
	    }
	    
	  helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
	  dbDriver            = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl               = IniXml.opcije.get("dbUrl","N/A");
	  dbUser              = IniXml.opcije.get("dbUser","N/A");
	  dbPassword          = IniXml.opcije.get("dbPassword","N/A");
	  
	  try
      {
        String  databaseDriverName = dbDriver;

        // Loads and instantiates the driver class named in the options before asking DriverManager
        // for a connection; any failure is printed and leaves con null.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
	  
		// zatvori vezu s bazom kod zatvaranja prozora
		frame.addWindowListener(new WindowAdapter()
		{
			// Closes the frame's own connection; any error, including a null con, is swallowed.
			public void windowClosing(WindowEvent e)
			{
				 try { con.close(); }  catch (Exception e1) {};       
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, 1234 is shown and read back as 1234 rather than 1,234, so getText()
		// can be inserted into SQL as a plain number.
		cijeli_brojevi.setGroupingUsed(false);

		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_sifras1 = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();


		w_sifplac.setValue(new Integer(0));
		w_sifras1.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));

		// Built with w_sifras1, the company and the year; this local variable, not the Cshema
		// field, is the component added to the layout.
		TshemaGk_Combo    Cshema       = new TshemaGk_Combo(w_sifras1, 25, w_poduzece, w_godina);

		JLabel l_sifplac  = new JLabel(Fun.Convert("[ifra sheme : ")); 
		JLabel l_sifras1  = new JLabel(Fun.Convert("Kopirati iz : ")); 
		JLabel l_nazplac  = new JLabel(Fun.Convert("Naziv  : ")); 

		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		w_sifplac.setToolTipText (Fun.Convert("[ifra sheme knjiženja"));
		w_sifras1.setToolTipText (Fun.Convert("[ifra sheme iz koje ću pokupiti podatke"));
		w_nazplac.setToolTipText (Fun.Convert("Naziv sheme knjiženja" ));


		// Replaces the initial zero and empty name with the caller's target scheme number and
		// name.
		w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
		w_nazplac.setValue(new String(args[8]));

		// The target number comes from the caller and cannot be typed; the focus listener below
		// passes focus straight on to the source field.
		w_sifplac.setEditable(false); 

		w_sifplac.setColumns(5);
		w_sifras1.setColumns(5);
		w_nazplac.setColumns(40);

		w_sifplac.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{ w_sifras1.requestFocus(); }
		});
		

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel            textControlsPane = new JPanel();
		GridBagLayout     gridbag          = new GridBagLayout();
		GridBagConstraints c                = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

	
		// Column 0 holds right-aligned labels in rows 0 to 2. The same constraints object is
		// reused and changed between components, which works because setConstraints stores a copy.
		c.anchor                = GridBagConstraints.EAST;
	    c.insets.top            = 5;         //spacing uses top, left, bottom, right
	    c.fill                  = GridBagConstraints.NONE;
		c.weightx               = 0.0;
		c.weighty               = 0.0;
		c.gridx                 = 0;
		c.gridy                 = 0;
		c.gridwidth             = 1;
		c.gridheight            = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx                 = 0;
		c.gridy                 = 1;
		c.gridwidth             = 1;
		c.gridheight            = 1;
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);
		
		c.gridx                 = 0;
		c.gridy                 = 2;
		c.gridwidth             = 1;
		c.gridheight            = 1;
		gridbag.setConstraints(l_sifras1, c);
		textControlsPane.add(l_sifras1);
		
		
		// Column 1 holds the left-aligned fields, with the combo under the source field in row 3.
		c.anchor                = GridBagConstraints.WEST;
		c.gridx                 = 1;
		c.gridy                 = 0;
		c.gridwidth             = 1;
		c.gridheight            = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx                 = 1;
		c.gridy                 = 1;
		c.gridwidth             = 1;
		c.gridheight            = 1;
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		c.gridx                 = 1;
		c.gridy                 = 2;
		c.gridwidth             = 1;
		c.gridheight            = 1;
		gridbag.setConstraints(w_sifras1, c);
		textControlsPane.add(w_sifras1);
		
		c.gridx                 = 1;
		c.gridy                 = 3;
		c.gridwidth             = 1;
		c.gridheight            = 1;
		gridbag.setConstraints(Cshema, c);
		textControlsPane.add(Cshema);


		// REMAINDER with gridy 14 puts the message label on its own full-width row below
		// everything else; the empty rows in between take no space.
		c.gridwidth             = GridBagConstraints.REMAINDER; //end row
		c.anchor                = GridBagConstraints.CENTER;
		c.gridx                 = 0;
		c.gridy                 = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);



		//Put the text paneHs in a box that lays them out vertically.

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel          leftPane = new JPanel();
		BoxLayout       leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane); 



	                                 // add button here
		JPanel buttonPane = new JPanel();

		wok               = new JButton("OK");
		JButton wcancel   = new JButton(Fun.Convert("Clear"));
		JButton whelp     = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				// Clears the previous message; each failure in ctrl_plac writes its own text to
				// poruka.
				poruka.setText(" ");

				if(ctrl_plac())
				{
                 // Upisat!!
				    
				    // Both inserts in one transaction, so a failed second insert leaves no half copy.
				    boolean upisano = false;
				    try
				    {
				    con.setAutoCommit(false);
				    // The && stops at the first failure, so the next-year insert runs only after
				    // the current-year insert succeeded; a false result from either one rolls both
				    // back.
				    upisano = upd_tshema() && upd_tshema_g();
				    if(upisano) con.commit(); else con.rollback();
				    }
				    catch (Exception sqle) {sqle.printStackTrace();
				                            upisano = false;
				                            // A thrown exception is treated like a failed insert,
				                            // and any partial work is rolled back.
				                            try {con.rollback();} catch (Exception e2) {}
				                           }
				    // Auto-commit is restored whatever the outcome, because the same connection
				    // serves the validation queries of later clicks.
				    try {con.setAutoCommit(true);} catch (Exception e1) {}
				    if(upisano)
				    {
				    parent.refresh();
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Shema dodana !! "));
                    // After a successful copy OK stays disabled, because the target number now
                    // exists and ctrl_plac would reject it.
                    wok.setEnabled(false);
				    }
				    else
				    {
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Greška kod upisa sheme !! "));
				    }
					
				}
			}
		});

		// Clears only the name; the source number and the read-only target number stay as they
		// are.
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
              clear_data();
			}     
		});


//      special button to explain actions
		whelp.addActionListener(new ActionListener()
		{
		public void actionPerformed(ActionEvent event)
		{

		// Help is the PDF named after w_prghelp in helpDirectory, which is passed to Fun.run.
		String ppp [] = {helpDirectory+"/"+w_prghelp+".pdf"} ;       

		    try
			{
				 Fun.run(ppp);
            } 
            catch( Exception e) { e.printStackTrace();}

		}});


		//Put buttons in a panel: buttonPane.
		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		BoxLayout       leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	    buttonPane.setLayout(leftBox1);

		//Put paneHs in panes.
		JPanel contentPane = new JPanel();
		BoxLayout    box = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
		contentPane.setLayout(box);
		contentPane.add(leftPane); 
		contentPane.add(buttonPane);

		setContentPane(contentPane);
        
//      Centriraj ovo
		Fun.center(this);
	}

	/**
	 * Required by ActionListener; every button has its own anonymous listener, so this method does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
    private boolean clear_data()
     {
      w_nazplac.setValue(new String(""));
      return true;
     }
    

	/**
	 * Returns true only when a name is given, the source number is at least 1, no scheme with the
	 * target number exists yet and the source scheme exists. On each failure it moves focus to the
	 * field concerned and writes a message to poruka.
	 */
	private boolean ctrl_plac()
	{
//		Kontrola podataka
		
		if(w_nazplac.getText().trim().length()==0)
		{
			w_nazplac.requestFocus();
		    poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));
		    return false;  
		}
		
		
      	// An empty source field is reported here, before the parseInt below is reached; a value of
      	// 0 passes this test and is rejected by the next one.
      	if(w_sifras1.getText().trim().length()==0)
		{
		    w_sifras1.requestFocus();
		    poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
		    return false;  
		}
			
		if(Integer.parseInt(w_sifras1.getText().trim())<1)
		{
			w_sifras1.requestFocus();
		    poruka.setText(Fun.Convert("Šifra sheme mora biti veća od 0 !!"));
			return false;
		}

		
		// Ako već postoji ne mogu dodati novu
        
        try
	    {
	    	// A scheme counts as existing when it has a row with redbr 1 and ozkni 1 for this
	    	// company and year; only that header row is checked.
	    	String sql1 =  
			"select nazivs from tshema_gk "+
			 " where         poduzece =  "+ w_poduzece +
			 "  AND   godina   =  " +w_godina+ 
			 "  and   ozkni = 1 "+
			 "  AND   sifras   =  "+w_sifplac.getText()+
			 "  AND   redbr    =  1 ";
			
	       	Statement stmt_read = con.createStatement ();
	 		ResultSet  rs       = stmt_read.executeQuery (sql1);
	 		// If the target already exists, its stored name is put in the name field so the user
	 		// can see which scheme is already there.
	 		if(rs.next()) 
			{
				w_nazplac.requestFocus();
	            w_nazplac.setValue(rs.getString("nazivs"));
	            poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Shema već postoji nije moguće dodavanje !! "));
	            rs.close();
	            stmt_read.close();
	            return false;		
			}
	 		
	 		rs.close();
	 		stmt_read.close();
	
		
	    }
	      catch (Exception sqle) {sqle.printStackTrace();
	                              System.out.println(sqle.getMessage());
	                             }
	      
		// Provjeri da postoji shema iz koje kopiramo

        try
	    {
	    	// The same header-row test, applied to the source scheme. Without it, a missing source
	    	// would make the inserts copy zero rows and still report success.
	    	String sql1 =  
			"select nazivs from tshema_gk "+
			 " where         poduzece =  "+ w_poduzece +
			 "  AND   godina   =  " +w_godina+ 
			 "  and   ozkni    = 1"+
			 "  AND   sifras   =  "+w_sifras1.getText()+
			 "  AND   redbr    =  1 ";
			
	       	Statement stmt_read = con.createStatement ();
	 		ResultSet  rs       = stmt_read.executeQuery (sql1);
	 		if(!rs.next()) 
			{
	            w_sifras1.requestFocus();
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));
	            rs.close();
	            stmt_read.close();
	            return false;		
			}
	 		
	 		rs.close();
	 		stmt_read.close();
	
		
	    }
	      catch (Exception sqle) {sqle.printStackTrace();
	                              System.out.println(sqle.getMessage());
	                             }
	
		return true; 
	}

   /**
    * Copies every ozkni 1 row of the source scheme into the same company and year, replacing only
    * the scheme number and name. The INSERT has no column list, so the select list must follow the
    * table's column order: poduzece, godina, scheme number, name, redbr, konto, dali_rj, oznaka,
    * formula, ozkni. Apostrophes in the name are doubled so the literal stays closed: a'b becomes
    * 'a''b'.
    */
   private boolean upd_tshema()
    {
 	   try
       {
	         PreparedStatement stmt = con.prepareStatement( 
	         "Insert into  tshema_gk   select poduzece , godina   ," +w_sifplac.getText().trim()+" , " + "'"+  w_nazplac.getText().trim().replace("'", "''") +"' ,"+ 
	         " redbr    ," +
	         " konto    ," + 
	         " dali_rj  ," + 
	         " oznaka   ," +
             " formula  , " + 
	         " ozkni " + 
	         " from tshema_gk where   "+
			 "        poduzece =  "+ w_poduzece +
			 "  AND   godina   =  " +w_godina+ 
			 "  and   ozkni = 1 "+
			 "  AND   sifras   =  "+w_sifras1.getText());
	   
	         // Nothing is committed here; the caller owns the transaction. An SQL error returns
	         // false so the caller rolls back.
	         stmt.executeUpdate();
	         stmt.close();
	        
        }
        catch (Exception sqle) {sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                                return false;  
                               }
    return true;
    }
   
   /**
    * The same copy as upd_tshema but with godina + 1, so the new scheme also exists in the next
    * year. Example: source scheme 3 with four rows in year G and target 7 give four rows of scheme
    * 7 in G from upd_tshema and four more in G+1 from here, eight in all.
    */
   private boolean upd_tshema_g()
   {
	   try
      {
	         PreparedStatement stmt = con.prepareStatement( 
	         "Insert into  tshema_gk   select poduzece , godina + 1  ," +w_sifplac.getText().trim()+" , " + "'"+  w_nazplac.getText().trim().replace("'", "''") +"' ,"+ 
	         " redbr    ," +
	         " konto    ," + 
	         " dali_rj  ," + 
	         " oznaka   ," +
            " formula  , " + 
	         " ozkni " + 
	         " from tshema_gk where   "+
			 "        poduzece =  "+ w_poduzece +
			 "  AND   godina   =  " +w_godina+ 
			 "  and   ozkni = 1 "+
			 "  AND   sifras   =  "+w_sifras1.getText());
	   
	        stmt.executeUpdate();
	        stmt.close();
	       
       }
       catch (Exception sqle) {sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                               return false;  
                              }
   return true;
   }
   

	/**
	 * Entry point used by the parent window rather than a standard main, since it takes the parent
	 * frame; it builds the window and shows it.
	 */
	public static void main(String[] args, Li08p01_8 parentFrame)        
	{
		Li08p01_9 tf = new Li08p01_9(args, parentFrame);
		tf.setVisible(true);
	}

}
