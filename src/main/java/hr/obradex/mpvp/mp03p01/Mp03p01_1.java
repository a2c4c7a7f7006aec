/*
 * Builds a Swing form that inserts one row into tskladis for a fixed poduzece value. It uses a
 * JDBC connection that the constructor opens from IniXml options and that is closed when the
 * window is closing. OK runs ctrl_ulaznih_podataka to check field lengths, then ins_prg. ins_prg
 * refuses a code that ttrgovin or tskladis already hold for the same poduzece; otherwise it
 * inserts the row and clears the form. After every insert attempt the owning Mp03p01, if any, gets
 * pomrefresh. Clear resets the editable fields and Pomo} opens a help PDF; messages for the user
 * appear in the poruka label.
 */
package hr.obradex.mpvp.mp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Keeps the connection, the form fields and the status label as instance state so the anonymous
 * button listeners and the private helpers can share them.
 */
public class Mp03p01_1 extends MyJFrame implements ActionListener 
{
	/**
	 * Shared integer format with grouping off, so 1234 displays as "1234" and never with a
	 * separator; this keeps the four-character limit in ctrl_ulaznih_podataka equal to four
	 * digits.
	 */
	private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help file; with helpDirectory "/help" the help button opens
     * "/help/Mp03p01_1.pdf".
     */
    public	String w_prghelp="Mp03p01_1";
	/**
	 * The constructor's parameter of the same name shadows this field, so the form takes its
	 * poduzece value from that parameter and not from here.
	 */
	public	String p_poduzece="0";

	/**
	 * These option fields are filled from IniXml in the constructor, each lookup passing "N/A" as
	 * its fallback.
	 */
	public 	String helpDirectory="";
	public 	String databaseDirectory="";
	public 	String sNameOfPdf="";
	public 	String acrobatpath="";
	public 	String pdfDirectory="";
	public  String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";
	/**
	 * Opened in the constructor, used by ins_prg and closed by the window-closing listener; it
	 * stays null if opening fails.
	 */
	public  Connection con;

    /**
     * Status line: red for errors, dark green after a successful insert.
     */
    protected              JLabel                          poruka;
    public                 String                          werrmsg  =  "";

    /**
     * Shows the poduzece passed in; it is disabled, so the user cannot change which poduzece the
     * row is written for.
     */
    public                 JFormattedTextField             w_poduzece;
    public                 JFormattedTextField             w_sifskla;
    public                 JFormattedTextField             w_nazskla;
    public                 JFormattedTextField             w_tipskla;
    public                 JFormattedTextField             w_fiskal;
    public                 JFormattedTextField             w_ira;

	/**
	 * Alias of this, used while the frame is being set up.
	 */
	Mp03p01_1 f1;
	/**
	 * May be null; then OK skips the pomrefresh call.
	 */
	Mp03p01 parent = null;

	/**
	 * p_poduzece must parse as an int; otherwise Integer.parseInt throws NumberFormatException and
	 * the frame is never built.
	 */
	public Mp03p01_1( String p_poduzece , final Mp03p01 prnt)
	{

		super.setTitle(Fun.Convert("Dodavanje novog skladi{ta"));
		parent=prnt;

		f1 = this;
		f1.setSize(550,240);

		// A failure to load the options is only printed and the constructor goes on reading them.
		try{IniXml.IniXml();}
		catch(Exception ep)   {ep.printStackTrace();}

		helpDirectory    = IniXml.opcije.get("helpDirectory"    ,"N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver         = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl            = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser           = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword       = IniXml.opcije.get("dbPassword"       ,"N/A");


	//################################## open database connection ##########################
		try {
			String db_driver = dbDriver;
			// Loads the driver class by name, then connects. If either step fails, the error is
			// printed and con stays null. Later use of con then throws inside the try blocks:
			// ins_prg shows its generic failure message and the close listener prints the error.
			Class.forName(db_driver).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage () );
		}
	
		f1.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
		//################################## close database connection ##########################
			try 
			{
				// Runs when the user closes the window, so the connection lives exactly as long as
				// the form.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println ( sqle.getMessage () );
			}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();

		cijeli_brojevi.setGroupingUsed(false);

		w_poduzece       = new JFormattedTextField( cijeli_brojevi);
		w_sifskla      = new JFormattedTextField( cijeli_brojevi);
		// No formatter, so the name is free text; only emptiness is checked later.
		w_nazskla        = new JFormattedTextField();
		w_tipskla        = new JFormattedTextField( cijeli_brojevi);
		w_ira            = new JFormattedTextField(cijeli_brojevi);

		// Starts at 0 so the insert has a number to parse even when the user never touches this
		// field.
		w_ira.setValue(new Integer(0));
		JLabel l_ira = new JLabel(Fun.Convert("Oj za IRU mp   : "));
		l_ira.setLabelFor( w_ira );
		w_ira.setToolTipText(Fun.Convert("Oj na koji ce} se knjiziti fakture u IRI ako se ne unosi OJ u vrstama dokumenta"));
		w_ira.setColumns(5);

 		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
 		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("[ifra skladi{ta : "));
 		JLabel w_nazsklaLabel = new JLabel(Fun.Convert("Naziv skladi{ta : "));
 		JLabel w_tipsklaLabel = new JLabel(Fun.Convert("Tip Skladi{ta : "));

 		w_poduzeceLabel.setLabelFor( w_poduzece );
 		w_sifsklaLabel.setLabelFor( w_sifskla );
 		w_nazsklaLabel.setLabelFor( w_nazskla );
 		w_tipsklaLabel.setLabelFor( w_tipskla );

       w_poduzece.setToolTipText(
       		   Fun.Convert("Poduze}e za koje se unose podaci"));
       w_sifskla.setToolTipText(
       		   Fun.Convert("[ifra skladi{ta"));
       w_nazskla.setToolTipText(
       		   Fun.Convert("Naziv skladi{ta"));
       w_tipskla.setToolTipText(
       		   Fun.Convert("Tip skladi{ta"));

		w_poduzeceLabel.setDisplayedMnemonic('P');

		// Takes the value from the constructor parameter, for example "3" becomes 3.
		w_poduzece.setValue(  new Integer( Integer.parseInt(p_poduzece)) );
		w_poduzece.setEnabled(false);

 		w_poduzece.setColumns(5);
 		w_sifskla.setColumns(5);
		w_nazskla.setColumns(35);
 		w_tipskla.setColumns(5);

        // "#0" shows at least one digit with no fraction and no grouping, so 0 displays as "0".
        DecimalFormat f_fiskal = new DecimalFormat("#0");

        w_fiskal = new JFormattedTextField( f_fiskal );
        w_fiskal.setValue(new Integer(0));
        JLabel l_fiskal = new JLabel("Fiskalizacija ");
        w_fiskal.setToolTipText(
				"Da li je fiskalizirano (za rad s gotovinom) !!");
       w_fiskal.setColumns(2);

		// A single space keeps the label at text height before the first message arrives.
		poruka=new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   	/**************************************************************************/
   	/*** This JPanel will have a GridBagLayout manager  unos a JTextField   ***/
   	/**************************************************************************/
   	   final JPanel textControlsPane = new JPanel();
   	   GridBagLayout gridbag = new GridBagLayout();
   	   GridBagConstraints c = new GridBagConstraints();

   	   textControlsPane.setLayout(gridbag);

       // The same constraints object is reused for every cell, and each setting stays until it is
       // changed. EAST therefore right-aligns all six labels, and the 5-pixel top inset applies to
       // every row.
       c.anchor      =  GridBagConstraints.EAST ;
       c.fill        =  GridBagConstraints.NONE ;
       c.weightx      =  0.0                    ;
       c.weighty      =  0.0                    ;
       c.insets.top     =  5                    ;

       c.gridx      =  0                   ;
       c.gridy      =  0                   ;
       c.gridwidth    =  1                 ;
       c.gridheight   =  1                 ;
       gridbag.setConstraints(w_poduzeceLabel,c);
   	   textControlsPane.add( w_poduzeceLabel );

       c.gridx      =  0                  ;
       c.gridy      =  1                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints(w_sifsklaLabel,c);
   	   textControlsPane.add( w_sifsklaLabel );

       c.gridx      =  0                  ;
       c.gridy      =  2                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints(w_nazsklaLabel,c);
   	   textControlsPane.add( w_nazsklaLabel );

       c.gridx      =  0                  ;
       c.gridy      =  3                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints(w_tipsklaLabel,c);
   	   textControlsPane.add( w_tipsklaLabel );

       c.gridx      =  0                  ;
       c.gridy      =  4                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints( l_fiskal, c );
   	   textControlsPane.add( l_fiskal );

       c.gridx      =  0                  ;
       c.gridy      =  5                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints( l_ira, c );
   	   textControlsPane.add( l_ira );

       // From here the anchor is WEST, so each field in column 1 sits against its label.
       c.anchor      =  GridBagConstraints.WEST ;
       c.gridx      =  1                   ;
       c.gridy      =  0                   ;
       c.gridwidth    =  1                 ;
       c.gridheight   =  1                 ;
   	   gridbag.setConstraints( w_poduzece, c );
   	   textControlsPane.add( w_poduzece );

       c.gridx      =  1                  ;
       c.gridy      =  1                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints( w_sifskla, c );
   	   textControlsPane.add( w_sifskla );

       c.gridx      =  1                  ;
       c.gridy      =  2                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints( w_nazskla, c );
   	   textControlsPane.add( w_nazskla );

       c.gridx      =  1                  ;
       c.gridy      =  3                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints( w_tipskla, c );
   	   textControlsPane.add( w_tipskla );

       c.gridx      =  1                  ;
       c.gridy      =  4                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints( w_fiskal, c );
   	   textControlsPane.add( w_fiskal );

       c.gridx      =  1                  ;
       c.gridy      =  5                  ;
       c.gridwidth    =  1                ;
       c.gridheight   =  1                ;
       gridbag.setConstraints( w_ira, c );
   	   textControlsPane.add( w_ira );

      // REMAINDER lets poruka span the whole row. Rows 6 to 13 hold nothing, so they take no space
      // and the message appears right under the last field.
      c.gridwidth     =  GridBagConstraints.REMAINDER;
      c.anchor        =  GridBagConstraints.CENTER;
      c.gridx         = 0;
      c.gridy         = 14;
      gridbag.setConstraints( poruka, c);
   	  textControlsPane.add(poruka);
   	  
   	  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			   BorderFactory.createTitledBorder(""),
			   BorderFactory.createEmptyBorder(5,5,5,5)));
    /**************************************************************************/
   	/*** This JPanel will have a BoxLayout manager  unos a JTextField       ***/
   	/**************************************************************************/
    final JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel  p = new JPanel();

    final JButton ok = new JButton("OK");
    final JButton cancel = new JButton(Fun.Convert("Clear"));
    final JButton help   = new JButton(Fun.Convert("Pomo}"));

    ok.setMnemonic(KeyEvent.VK_O);
    cancel.setMnemonic(KeyEvent.VK_C);
    help.setMnemonic(KeyEvent.VK_H);

    ok.addActionListener(new ActionListener()
	{
    	// main OK
		public void actionPerformed(ActionEvent e)
		{
			// Clears any previous message before the new attempt.
			poruka.setText(" ");

		if ( ctrl_ulaznih_podataka() )
			{
				ins_prg();
				// Called whenever validation passed, even if ins_prg returned false, so the parent
				// list is refreshed after a refused or failed insert too.
				if ( parent != null) { parent.pomrefresh() ; }
			 }
		}
	}
	);

    cancel.addActionListener(new ActionListener()
	{
    	//main  Clear
		public void actionPerformed(ActionEvent e)
		{
		       clear_data();
		}
	}
	);

    help.addActionListener(new ActionListener()
	{
    	//main  Help
       public void actionPerformed(ActionEvent event)
       {
			// Built from the configured help directory; if that option was missing the path
			// becomes "N/A/Mp03p01_1.pdf".
			String[] ppp = {helpDirectory    +"/"+w_prghelp+".pdf"} ;
			try
			{
				Fun.run(ppp);
			}
			catch(Exception e)
			{
				// A failure to open the help file is only printed; the form shows nothing.
				e.printStackTrace();
			}
       }
	}
	);

	p.add(ok);
	p.add(cancel);
	p.add(help);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

	// Puts the cursor in the code field first, since poduzece is disabled.
	w_sifskla.requestFocus();

    final JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    Fun.center(this);

	}


    /**
     * Required by ActionListener; each button registers its own anonymous listener instead.
     */
    @Override
	public void actionPerformed(ActionEvent e)
	{
	}



    //#################################################
    //#  clear data
    //#################################################
	 private boolean clear_data()
	  {
		  // Resets code, name, type and the ira value to 0 or empty, but w_fiskal keeps its value
		  // and w_poduzece keeps the fixed poduzece; always returns true.
		  w_sifskla.setValue(   new Integer("0")) ;
		  w_nazskla.setValue(       new String("")) ;
		  w_tipskla.setValue(   new Integer("0")) ;
		  w_ira.setValue(   new Integer("0")) ;
		  w_poduzece.setEnabled(false);
		  w_sifskla.requestFocus();
		  return true;
	  }
	//***********************************************************
	private boolean ctrl_ulaznih_podataka( )
	{
        int  len;



	    // Checks only the length of the displayed text: "42" has length 2 and passes, while
	    // "10000" has length 5 and is rejected.
	    len =  w_sifskla.getText().trim().length();
        if (len < 1 || len > 4) {
        	poruka.setText("Dozvoljeni interval za unos šifre skladišta je [1,9999]");
        	w_sifskla.requestFocus();
        	return( false );
	    }

	    // A name made only of spaces trims to length 0 and is rejected.
	    if (w_nazskla.getText().trim().length()==0) {
	    	poruka.setText(Fun.Convert("Naziv skladišta obavezan"));
	    	w_nazskla.requestFocus();
	    	return( false );
	    }

	    // Same length rule limited to two characters: "7" passes and "100" is rejected.
	    len =  w_tipskla.getText().trim().length();
   	    if (len < 1 || len > 2) {
	  	  	poruka.setText("Dozvoljeni interval za unos tipa skladišta je [1,99]");
	    	w_tipskla.requestFocus();
	    	return( false );
	    }

		return true;
	}

	private boolean ins_prg( )
	{
		    try 
		    {	
				// The insert is prepared up front, but its parameters are bound and it runs only
				// after both existence checks find no row.
				PreparedStatement stmt  = con.prepareStatement(
			    	"insert into tskladis( poduzece , sifskla  , nazskla  , tipskla  , fiskal   , ira       ) "+
			    	"values ( ?,?,?,?,?,?  )");

				 PreparedStatement stmt_read;
				 ResultSet rs;
				 String    sql;

	 			 // The new code is compared with siftrg in ttrgovin; a match for the same poduzece
	 			 // blocks the insert.
	 			 sql="select * from ttrgovin where poduzece = ?   and siftrg = ? "; 
				 stmt_read = con.prepareStatement(sql);
				 // Integer.parseInt works on the displayed text, so non-numeric text throws
				 // NumberFormatException, which reaches the catch below and shows the generic
				 // failure message.
				 stmt_read.setInt( 1, Integer.parseInt(w_poduzece.getText().trim()));
				 stmt_read.setInt( 2, Integer.parseInt(w_sifskla.getText().trim()));
				 rs=stmt_read.executeQuery();
				 if (rs.next()) {
			     	   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert("Dodavanje neuspje{no -> postoji trgovina s {ifrom "+w_sifskla.getText().trim() ));
		 			   stmt_read.close();
				   	 return false;
		 		   }
		 		   rs.close();
		 		   stmt_read.close();

	 			 // Second check: the same poduzece and code already in tskladis is reported as a
	 			 // duplicate.
	 			 sql="select * from tskladis where poduzece = ? and sifskla = ?"; 
				 stmt_read = con.prepareStatement(sql);
				 stmt_read.setInt( 1, Integer.parseInt(w_poduzece.getText().trim()));
				 stmt_read.setInt( 2, Integer.parseInt(w_sifskla.getText().trim()));
				 rs=stmt_read.executeQuery();
				 if (rs.next()) {
			     	   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert("Dodavanje neuspje{no -> skladi{te "+w_sifskla.getText().trim() +" ve} postoji"));
		 			   stmt_read.close();
				   	 return false;
		 		   }

			     	stmt.setInt( 1, Integer.parseInt(w_poduzece.getText().trim()));
			     	stmt.setInt( 2, Integer.parseInt(w_sifskla.getText().trim()));
			     	stmt.setString( 3, w_nazskla.getText().trim());
			     	stmt.setInt( 4, Integer.parseInt(w_tipskla.getText().trim()));
			     	// w_fiskal is not covered by ctrl_ulaznih_podataka; empty text here throws and
			     	// ends in the generic failure message.
			     	stmt.setInt( 5, Integer.parseInt(w_fiskal.getText().trim()));
			     	stmt.setInt( 6, Integer.parseInt(w_ira.getText().trim()));

			   // No row count is checked. Any SQL failure goes to the catch below, which prints
			   // the error and shows a failure message.
			   stmt.executeUpdate( );
			   {
			     	   // Success path. rs here is the second query's result set; the first one was
			     	   // closed after its check.
			     	   poruka.setForeground(Color.green.darker());
					   poruka.setText("Podaci dodani");

					   rs.close();
					   stmt.close();
					   stmt_read.close();
					   // Clears the form after success so the next entry starts blank, with focus
					   // back on the code field.
					   clear_data();
				   	 return( true );
		 		   }

         }
         catch (Exception sqle)
         {
             // Every exception thrown in ins_prg ends here, including a parse error and a null
             // connection; it is printed and reported as a failed insert.
             sqle.printStackTrace();
             System.out.println ( sqle.getMessage () );
	     	 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Dodavanje neuspje{no"));
			   	 return( false );
         }
	}

	/**
	 * Launcher called with the caller's Mp03p01. arg[0] must exist and hold the poduzece value, or
	 * the method throws before any frame is created.
	 */
	public static void main( String arg[],Mp03p01 prnt) {
		        String p_poduzece = arg[0];
		        Mp03p01_1 tf = new Mp03p01_1( p_poduzece ,prnt);
		        tf.setVisible( true );
    }

}
