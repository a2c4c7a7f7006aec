/*
 * Builds a Swing form for editing the description and operator level of one existing tprg row,
 * chosen by the company code and program name passed in args. The constructor loads settings,
 * opens a JDBC connection, reads the row to prefill the form, and locks the two key fields.
 * Pressing OK runs both field checks and then upd_prg, which updates the row matched by those
 * keys; on success the parent is told to refresh. The connection in con is shared by the load and
 * the update, and it is closed when the window closes.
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
 * Mijenjanje opisa i nivoa postojecog programa u tablici tprg.
 */

public class Mp01p01_2 extends MyJFrame implements ActionListener
{

	private NumberFormat cijeli_brojevi;  

	/**
	 * Base name of the help PDF, opened as helpDirectory/Mp01p01_2.pdf.
	 */
	public String  w_prghelp = "Mp01p01_2";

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
	 * Opened in the constructor and used both for loading the record and by upd_prg.
	 */
	public  Connection con;


	protected JLabel poruka;

	/**
	 * Starts empty and is set only when the requested row is not found; the message label is
	 * created with this text.
	 */
	public  String werrmsg="";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_prg;
	public JFormattedTextField w_opis_programa;
	public JFormattedTextField w_nivo;

	Mp01p01_2 f1;

	/**
	 * Refreshed after a successful update.
	 */
	public  Mp01p01 parent=null;
	/**
	 * Constructor.
	 */
	public Mp01p01_2(String[] args,Mp01p01 prnt)
	{

		super.setTitle("Mijenjanje programa");
		parent = prnt;
		f1=this;


		f1.setSize(750,240);


		try 
		{
			// Failures while loading options are only printed; the settings below then fall back
			// to "N/A".
			IniXml.IniXml();
		}
		catch(Exception ep)
		{ ep.printStackTrace(); }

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
			// Registers the configured driver; on any failure con stays null and only the stack
			// trace is printed, with no message for the user.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(
				dbUrl, dbUser, dbPassword);

		}
		catch ( Exception sqle ) 
		{


			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		f1.addWindowListener( new WindowAdapter() 
		{ 
			public void windowClosing(WindowEvent e) 
			{ 
				try
				{         
					// Exceptions on close, including the one thrown when con is null, are ignored.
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
		// Keeps the company and level shown as plain digits, which the length checks and the
		// Integer.parseInt calls rely on.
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


		// Load the selected record
		this.w_poduzece.setValue ( new Integer(Integer.parseInt(args[0])));
		this.w_prg.setValue ( args[1]);


		try 

		{
																				 
		String     sql         = "";
			PreparedStatement       stmt_read=null;
			ResultSet               rs=null;
			
			// Reads the company back from the field text, which the grouping-free format shows as
			// plain digits, for example 12 as "12".
			int wpom=Integer.parseInt(w_poduzece.getText());
				sql="select * from tprg where poduzece = ? and prg = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,wpom);
			// The program name is trimmed here and in upd_prg, so the lookup and the update use
			// the same key.
			stmt_read.setString(2,w_prg.getText().trim());
			rs        =  stmt_read.executeQuery();
			// Only the first matching row is used: column 3 gives the description, and column 4
			// gives the level, read as text and then parsed.
			if (rs.next())
			{
				this.w_opis_programa.setValue ( rs.getString(3).trim());
				this.w_nivo.setValue ( new Integer(Integer.parseInt(rs.getString(4))));
			}
			else
			{
				// A missing row leaves the editable fields empty and shows this text in the
				// message label.
				werrmsg = Fun.Convert("Podaci misteriozno nestali "+w_prg.getText().trim()+" program ve} postoji");
			}

			rs.close();
			stmt_read.close();
			
		}
		catch ( Exception sqle ) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On any load error, including a null connection, construction stops here before the
			// labels, layout and buttons are built.
			return;

		}

		

		// Mnemonics
		w_poduzeceLabel.setDisplayedMnemonic('P');

		//Set columns for fields.
		w_poduzece.setColumns(5);
		w_prg.setColumns(20);
		w_opis_programa.setColumns(50);
		w_nivo.setColumns(2);



		// ne treba mijenjati samo  opis i nivo
		w_poduzece.setEditable(false);
		// Like the company field above, the program name is locked because both form the key used
		// in the where clause of upd_prg; only the description and level can change.
		w_prg.setEditable(false);


		// Create a message label

		poruka = new JLabel(werrmsg.length() == 0 ? " " : werrmsg);
		poruka.setHorizontalAlignment(JLabel.CENTER);
		// Red is set here, and the OK handler then switches the colour for each result.
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));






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
		// Anchor switches to WEST so the fields hug the labels, which stay right-aligned in column
		// 0.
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
		// Row 14 leaves rows 4 to 13 empty, and they take no height, so the message sits right
		// below the inputs across both columns.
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
				// Resets the message so only the result of this press remains.
				poruka.setText(" ");
				
				// Both checks always run because of the single &; if both fail, the level message
				// wins since it is set last.
				if (ctrl_poduzece() & ctrl_nivo())
				{
					// A false result means upd_prg caught an exception; its details go only to the
					// console, and the user sees this generic message.
					if (!upd_prg()) {
						poruka.setForeground(Color.red);
						poruka.setText("Podaci nisu promijenjeni !");
						return;
					}
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
					parent.pomrefresh();
				}
			}
		} );


		wcancel.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent e ) 
			{
			}
		} );

		whelp.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent event ) 
			{
				// With no helpDirectory setting, this path becomes "N/A/Mp01p01_2.pdf".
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


		// Only the OK and help buttons are placed on the button panel.
		p.add(wok);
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


	/**
	 * Accepts one to four characters after trimming; blank input or longer text moves focus to the
	 * field, sets the message and returns false.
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
	 * The level must be exactly one character, so 0 to 9 pass and, for example, "12" is rejected
	 * with a red message.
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
	 * Builds "update tprg set opis_programa = ? , nivo = ? where poduzece= ? and prg = ?" from
	 * pieces and binds description, level, company and trimmed program in that order. The row
	 * count from executeUpdate is not inspected, so true means only that no exception was thrown,
	 * even when no row matched.
	 */
	private boolean upd_prg()
	{
		try 
		{
																				 
		String     sql         = "";
			PreparedStatement       stmt      = null; 
																				 
		String     wpoduzece = w_poduzece.getText();
			
			sql="update tprg   ";
			sql+=" set opis_programa = ";   sql+=" ? ";  
			sql+=" , nivo          = ";     sql+=" ? ";
			sql+="   where poduzece= ";  sql+=" ? ";  
			sql+=" and prg = ";  sql+=" ? "; 


			stmt      = con.prepareStatement(sql);


				stmt.setString(1,w_opis_programa.getText());
				stmt.setInt(2,Integer.parseInt(w_nivo.getText()));
				// Parsed from the read-only field text; a parse failure lands in the catch and
				// returns false.
				stmt.setInt(3,Integer.parseInt(wpoduzece));
				stmt.setString(4,w_prg.getText().trim());

			stmt.executeUpdate();

			
			stmt.close();
			
			
			
			return true;
		}
		catch ( Exception sqle ) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}


	/**
	 * Create the GUI and show it.
	 */
	public static void main(String[] args,Mp01p01 prnt)             
	{
		// This is not a JVM entry point, because of its two-parameter signature; it builds the
		// edit form for the row named in args and shows it.
		Mp01p01_2 tf = new Mp01p01_2(args,prnt);
		tf.setVisible(true);
	}
}
