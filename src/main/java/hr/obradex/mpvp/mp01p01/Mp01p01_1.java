/*
 * Builds a Swing form that adds one row to table tprg, made of a company code, program name,
 * description and operator level. The constructor loads settings through IniXml, opens a JDBC
 * connection kept in con for the frame's lifetime, and then builds the fields and buttons.
 * Pressing OK runs both field checks and then ins_prg, which looks up the company and program pair
 * and inserts only when no row matches; a true result asks the parent window to refresh. Status
 * and errors go to the red or green poruka label, and closing the window closes the connection.
 */
package hr.obradex.mpvp.mp01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dodavanje novog programa u tablicu tprg.
 */

public class Mp01p01_1 extends MyJFrame implements ActionListener
{

	/**
	 * Integer format shared by the company and level fields; grouping is turned off below so typed
	 * numbers stay plain digits.
	 */
	private NumberFormat cijeli_brojevi;  

	/**
	 * Base name of the help PDF opened by the help button, joined with helpDirectory as
	 * helpDirectory/Mp01p01_1.pdf.
	 */
	public String  w_prghelp = "Mp01p01_1";

	public  String  helpDirectory   = "";
	public  String  databaseDirectory= "";
	public  String  sNameOfPdf      = "";
	public  String  acrobatpath     = "";
	public  String  pdfDirectory    = "";
	public  String  dbDriver        = "";
	public  String  dbUrl           = "";
	public  String  dbUser          = "";
	public  String  dbPassword      = "";

	/**
	 * Opened once in the constructor and used by ins_prg; it stays null if loading the driver or
	 * connecting fails.
	 */
	public  Connection con;


	protected JLabel poruka;

	/**
	 * Holds the connection error text so the message label can show it once that label is built.
	 */
	public  String werrmsg="";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_prg;
	public JFormattedTextField w_opis_programa;
	public JFormattedTextField w_nivo;

	Mp01p01_1 f1;

	/**
	 * Window to refresh after a successful insert; it may be null, which the OK handler checks
	 * before calling it.
	 */
	public  Mp01p01 parent=null;
	/**
	 * Constructor.
	 */
	public Mp01p01_1(Mp01p01 prnt)
	{

		super.setTitle("Dodavanje novog programa");
		parent = prnt;
		f1=this;


		f1.setSize(750,240);


		try 
		{
			// Loads the options read below; a failure is only printed, so the reads that follow
			// still run.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{ ep.printStackTrace(); }

		// Each setting is read with "N/A" as the fallback value, which then flows into the help
		// path and the JDBC connection call.
		helpDirectory   = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver        = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser          = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword",        "N/A");


		try 

		{

			String databaseDriverName  = dbDriver;
			// Loading the driver class by name lets DriverManager find a driver for the URL below.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(
				dbUrl, dbUser, dbPassword);

		}
		catch ( Exception sqle ) 
		{


			// Construction continues without a connection, and the message label later reports
			// werrmsg.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			werrmsg = String.valueOf(sqle.getMessage());

		}

		f1.addWindowListener( new WindowAdapter() 
		{ 
			public void windowClosing(WindowEvent e) 
			{ 
				try
				{         
					// Any exception here, including the one thrown when con is null, is swallowed
					// so closing the window is never blocked.
					con.close();
				}
				catch (Exception  e1)
				{
				}
			} 
		} 
		);
		// Initialize the JTextField format for
		// integers.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without this, 1234 would display as "1,234", five characters, which fails the
		// four-character check in ctrl_poduzece and the Integer.parseInt calls in ins_prg.
		cijeli_brojevi.setGroupingUsed(false);

		// Create fields for entering data.

		w_poduzece      = new JFormattedTextField (cijeli_brojevi);
		w_prg           = new JFormattedTextField ();
		w_opis_programa = new JFormattedTextField ();
		w_nivo          = new JFormattedTextField (cijeli_brojevi);


		// Create the labels.

		JLabel w_poduzeceLabel       = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel w_prgLabel            = new JLabel("Program  : ");
		JLabel w_opis_programaLabel  = new JLabel("Opis programa : ");
		JLabel w_nivoLabel           = new JLabel("Nivo operatera: ");




		// Attach labels to the fields for assistive
		// technology devices.

		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_prgLabel.setLabelFor(w_prg);
		w_opis_programaLabel.setLabelFor(w_opis_programa);
		w_nivoLabel.setLabelFor(w_nivo);

		w_poduzece.setToolTipText ( "Poduzece za koje se unose podaci" );
		w_prg.setToolTipText ( "Naziv programa" );
		w_opis_programa.setToolTipText ( "Opis programa" );
		w_nivo.setToolTipText ( "Nivo operatera potreban za rad s programom 1-9" );


		// Mnemonics
		w_poduzeceLabel.setDisplayedMnemonic('P');

		//Set columns for fields.
		w_poduzece.setColumns(5);
		w_prg.setColumns(20);
		w_opis_programa.setColumns(50);
		w_nivo.setColumns(2);

		// Create a message label

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Tells the user at once that saving will not work, rather than only when OK is pressed.
		if (con == null)
			poruka.setText("Veza s bazom nije uspostavljena: " + werrmsg);






		// The following code adds all the fields and
		// labels to the content pane.  The code is easier
		// if you declare a temporary variables for
		// the content pane and a grid bag constraints.

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// The label for poduzece
	c.anchor=GridBagConstraints.EAST; 
		c.fill = GridBagConstraints.NONE;      //no resizing
		c.weightx = 0.0;                       //no extra horizontal space
		c.weighty = 0.0;                       //no extra vertical space
		c.gridx = 0;                           //column
		c.gridy = 0;                           //row
		c.gridwidth = 1;                       //1 column wide
		c.gridheight = 1;                      //1 rows high
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);

		// The label for prg
		c.gridx = 0;                           //column
		c.gridy = 1;                           //row
		c.gridwidth = 1;                       //1 column wide
		c.gridheight = 1;                      //1 rows high
		gridbag.setConstraints(w_prgLabel, c);
		textControlsPane.add(w_prgLabel);

		// The label for opis_programa
		c.gridx = 0;                           //column
		c.gridy = 2;                           //row
		c.gridwidth = 1;                       //1 column wide
		c.gridheight = 1;                      //1 rows high
		gridbag.setConstraints(w_opis_programaLabel, c);
		textControlsPane.add(w_opis_programaLabel);

		// The label for nivo
		c.gridx = 0;                           //column
		c.gridy = 3;                           //row
		c.gridwidth = 1;                       //1 column wide
		c.gridheight = 1;                      //1 rows high
		gridbag.setConstraints(w_nivoLabel, c);
		textControlsPane.add(w_nivoLabel);

		// The field for poduzece

		c.anchor=GridBagConstraints.WEST; 
		// Anchor switches to WEST so the fields in column 1 sit against the labels, which stay
		// right-aligned in column 0.
		c.gridx = 1;                           //column
		c.gridy = 0;                           //row
		c.gridwidth = 1;                       //1 column wide
		c.gridheight = 1;                      //1 rows high
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		// The field for prg
		c.gridx = 1;                           //column
		c.gridy = 1;                           //row
		c.gridwidth = 1;                       //1 column wide
		c.gridheight = 1;                      //1 rows high
		gridbag.setConstraints(w_prg, c);
		textControlsPane.add(w_prg);

		// The field for opis_programa
		c.gridx = 1;                           //column
		c.gridy = 2;                           //row
		c.gridwidth = 1;                       //1 column wide
		c.gridheight = 1;                      //1 rows high
		gridbag.setConstraints(w_opis_programa, c);
		textControlsPane.add(w_opis_programa);

		// The field for nivo
		c.gridx = 1;                           //column
		c.gridy = 3;                           //row
		c.gridwidth = 1;                       //1 column wide
		c.gridheight = 1;                      //1 rows high
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);




		// The message label spans the remaining columns
		// below the fields.

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor=GridBagConstraints.CENTER; 
		c.gridx = 0;
		// Rows 4 to 13 are empty and GridBagLayout gives them no height, so row 14 places the
		// message directly under the four input rows, spanning both columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Create the buttons
		JPanel p = new JPanel();


		JButton wok      = new JButton("OK");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));



		wok.setMnemonic((int)'O');
		wcancel.setMnemonic((int)'C');
		whelp.setMnemonic((int)'H');


		wok.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent e ) 
			{
				// Clearing the previous message first means only the outcome of this press is
				// shown.
				poruka.setText(" ");

				// The single & evaluates both checks even when the first fails, so both fields are
				// validated; when both fail, the level message is set last and is the one left
				// visible.
				if (ctrl_poduzece() & ctrl_nivo())
				{
					// ins_prg also returns true when the program already existed, so the parent
					// refreshes in that case too.
					if (ins_prg() && parent!=null)
						parent.pomrefresh();

				}
			}
		} );


		wcancel.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent e ) 
			{
				clear_data();
			}
		} );

		whelp.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent event ) 
			{
				// With no helpDirectory setting, this path becomes "N/A/Mp01p01_1.pdf".
				String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				// pass in the filename
				try
				{
					Fun.run(ppp);
				}
				catch (Exception  e)
				{ e.printStackTrace();

				}
			}
		} 
		);


		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane= new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		setContentPane(contentPane);


		// Center frame on the screen
		Fun.center(this);

	}


	public void actionPerformed(ActionEvent e) 
	{
	}         	


	private boolean clear_data() 
	{


		// Resets the numeric fields to 0 and the text fields to empty, then focuses the company
		// field for the next entry; the message label is left untouched so the last result stays
		// visible.
		w_poduzece.setValue(new Integer (0));
		w_prg.setValue(new String (""));
		w_opis_programa.setValue(new String (""));
		w_nivo.setValue(new Integer (0));

		w_poduzece.requestFocus();


		return true;
	}


	/**
	 * Accepts one to four characters after trimming; blank input or input such as 12345 moves
	 * focus to the field, sets a message and returns false.
	 */
	private boolean ctrl_poduzece() 
	{


		if (w_poduzece.getText().trim().length()==0)
		{    
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("Unos poduzece obavezan"));
			return false;
		}
		if (w_poduzece.getText().trim().length()>4)
		{    
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
			return false;
		}

		return true;
	}



	/**
	 * Accepts exactly one character, so levels 0 to 9 pass and "10" fails the length check; errors
	 * are shown in red.
	 */
	private boolean ctrl_nivo() 
	{


		if (w_nivo.getText().trim().length()==0)
		{    
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false;
		}
		if (w_nivo.getText().trim().length()>1)
		{    
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false;
		}

		return true;
	}



	/**
	 * Inserts the form's values unless a row with the same company code and program name exists.
	 * It returns false only when an exception occurs, such as bad number text, no connection or an
	 * SQL error, and shows that exception's message. A duplicate shows a red message but still
	 * returns true.
	 */
	private boolean ins_prg()
	{
		try 
		{
																				 
		String     sql         = "";
			PreparedStatement       stmt=null;
			PreparedStatement       stmt_read=null;
			ResultSet               rs=null;
			
			// Values are bound by position, so their order must match the column order of tprg:
			// company, program, description, level.
			stmt      = con.prepareStatement("insert into tprg values (?,?,?,?)");

																				 
		int wpom=Integer.parseInt(w_poduzece.getText());
				// The program name is compared untrimmed, exactly as typed.
				sql="select * from tprg where poduzece = ? and prg = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,wpom);
			stmt_read.setString(2,w_prg.getText());
			rs        =  stmt_read.executeQuery();
			// insert only if the program does not exist yet
			if (!rs.next())
			{
				stmt.setInt(1,Integer.parseInt(w_poduzece.getText()));
				stmt.setString(2,w_prg.getText());
				stmt.setString(3,w_opis_programa.getText());
				stmt.setInt(4,Integer.parseInt(w_nivo.getText()));



				stmt.executeUpdate();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dodavanje neuspje{no => "+w_prg.getText().trim()+" program ve} postoji"));
			}

				rs.close();
			stmt.close();
			stmt_read.close();

			
			// Clears the form after both the insert and the duplicate outcome, leaving the status
			// message in place.
			clear_data(); 
			
			
			
			
			return true;
		}
		catch ( Exception sqle ) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dodavanje neuspje{no") + " => " + sqle.getMessage());
			return false;

		}

	}


	/**
	 * Create the GUI and show it.
	 */
	public static void main(Mp01p01 prnt)             
	{
		// This is not the JVM entry point, because its parameter is not String[]; callers use it
		// to build the form for a given parent and show it.
		Mp01p01_1 tf = new Mp01p01_1(prnt);
		tf.setVisible(true);
	}
}
