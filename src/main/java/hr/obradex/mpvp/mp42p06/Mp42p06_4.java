/*
 * Shows a settings window for printing price labels on a sheet: row and column counts, X and Y
 * offsets, row and column spacing, and four on/off choices. The constructor takes seven context
 * values from args, loads settings through IniXml, opens a JDBC connection and seeds the six
 * numeric fields from per-user properties, falling back to fixed defaults. Pressing Štampa packs
 * the context, the field text and the checkbox flags into a 25-slot array. It passes that array
 * and the caller's JTable to Mp42p06_42.main or Mp42p06_41.main, chosen by the sniženje box. The
 * static main builds one instance and calls main_1 on it, which builds and shows the visible frame
 * and closes both connections when that frame's window closes.
 */
package hr.obradex.mpvp.mp42p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

//Strana za ispis barkodova ili tiketa sa popustom
public class Mp42p06_4 extends MyJFrame implements ActionListener
{
	/**
	 * Program key, used as the owner name for the per-user properties read in the constructor and
	 * as the base name of the help PDF.
	 */
	public  String     w_prghelp="Mp42p06_4";
	public  String     helpDirectory = "";
	public  String     databaseDirectory = "";
	public  String     sNameOfPdf = "";
	public  String     acrobatpath = "";
	public  String     pdfDirectory = "";
	public  String     dbDriver = "";
	public  String     dbUrl = "";
	public  String     dbUser = "";
	public  String     dbPassword = "";
	/**
	 * Opened from the IniXml settings; stays null if driver loading or connecting throws, since
	 * the exception is only printed.
	 */
	public  Connection con;
	/**
	 * Points at this frame after the constructor; main_1 reassigns it to the frame it creates, and
	 * the window listener then reads that frame.
	 */
	public  Mp42p06_4 frame;
	/**
	 * Context values copied from args[0] to args[6] and forwarded as par[0] to par[6] on print.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	public String w_filter    = "";
	public String werrmsg     = "";
	protected   JLabel poruka = new JLabel(" ");
	/**
	 * Label layout inputs: the row and column counts use an integer format, the four distances a
	 * two-decimal format.
	 */
	private    JFormattedTextField w_redova;
	private    JFormattedTextField w_kolona;
	private    JFormattedTextField w_x_ofs;
	private    JFormattedTextField w_y_ofs;
	private    JFormattedTextField w_razmak_r;
	private    JFormattedTextField w_razmak_k;
	public     String  username = "";
	boolean bcsv=false;
	String  outFile="";

	public static String  ID_PATH = "PTouchPath";

	/**
	 * Printing flags; the first three become "1" or "0" in par[19] to par[21], and b_zapisnik
	 * chooses which printing class is called.
	 */
	public JCheckBox b_barcod;
	public JCheckBox b_grid;
	public JCheckBox b_dobavljac;
	public JCheckBox b_zapisnik;

	
	/**
	 * args must hold at least seven entries, because indexes 0 to 6 are read without a length
	 * check; jt is used only by the print listener.
	 */
	public Mp42p06_4(String[] args, final JTable jt)
	{
		super.setTitle("Štampa naljepnica sa cijenama - 7 x 2 ");
		frame=this;

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		username           = System.getProperty("user.name");

		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace(); 
		}
		// Each key falls back to "N/A" when absent, so a missing dbDriver shows up as a failed
		// Class.forName below rather than here.
		helpDirectory      = IniXml.opcije.get("helpDirectory",    "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory",     "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath",      "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver",         "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl",            "N/A");
		dbUser             = IniXml.opcije.get("dbUser",           "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword",       "N/A");

		try
		{
			String databaseDriverName=dbDriver;        
			// Loading the driver class lets it register with DriverManager before getConnection;
			// any failure is printed and construction continues.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		}
		catch ( Exception sqle )
		{
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}

		// "##" shows whole numbers, while "###0.00" always shows two decimals using the default
		// locale's separator; the text later read with getText carries that form.
		DecimalFormat f_i2     = new DecimalFormat( "##" );
		DecimalFormat f_point  = new DecimalFormat( "###0.00" );

		w_redova      = new JFormattedTextField( f_i2 );
		w_kolona      = new JFormattedTextField( f_i2 );
		w_x_ofs       = new JFormattedTextField( f_point );
		w_y_ofs       = new JFormattedTextField( f_point );
		w_razmak_r    = new JFormattedTextField( f_point );
		w_razmak_k    = new JFormattedTextField( f_point );

		String uprop;
		// A stored property overrides the default, and an empty string means none is stored. For
		// example, with no REDOVA the value "7" goes through Fun.Str2Int to give 7 rows, matching
		// the 7 x 2 in the title.
		uprop = Fun.getUserProp(con, username,w_prghelp,"REDOVA");
		if ( uprop.compareTo("") == 0 ) { uprop="7"; }
		w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

		uprop = Fun.getUserProp(con, username,w_prghelp,"KOLONA");
		if ( uprop.compareTo("") == 0 ) { uprop="2"; }
		w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));

		// Distance defaults are strings parsed with MyDouble.parseDouble, the same path a stored
		// value takes.
		uprop = Fun.getUserProp(con, username,w_prghelp,"X_OFS");
		if ( uprop.compareTo("") == 0 ) { uprop="3,00"; }
		w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));   

		uprop = Fun.getUserProp(con, username,w_prghelp,"Y_OFS");
		if ( uprop.compareTo("") == 0 ) { uprop="18,00"; }
		w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));   

		uprop = Fun.getUserProp(con, username,w_prghelp,"RAZMAK_R");
		if ( uprop.compareTo("") == 0 ) { uprop="100"; }
		w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username,w_prghelp,"RAZMAK_K");
		if ( uprop.compareTo("") == 0 ) { uprop="300"; }
		w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

		final JLabel l_redova   = new JLabel ( "Broj redova"    );
		final JLabel l_kolona   = new JLabel ( "Broj kolona"  );
		final JLabel l_x_ofs    = new JLabel ( "Odmak po X"  );
		final JLabel l_y_ofs    = new JLabel ( "Odmak po Y"  );
		final JLabel l_razmak_r = new JLabel ( "Razmak redova"  );
		final JLabel l_razmak_k = new JLabel ( "Razmak kolona"  );

		l_redova.setLabelFor( w_redova );
		l_kolona.setLabelFor( w_kolona );
		l_x_ofs.setLabelFor( w_x_ofs );
		l_y_ofs.setLabelFor( w_y_ofs );
		l_razmak_r.setLabelFor( w_razmak_r );
		l_razmak_k.setLabelFor( w_razmak_k );

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);

		w_redova.setToolTipText      (Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));   
		w_kolona.setToolTipText      (Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));   
		w_x_ofs.setToolTipText       (Fun.Convert("Odmak po osi X (donji lijevi kut)"));   
		w_y_ofs.setToolTipText       (Fun.Convert("Odmak po osi Y (donji lijevi kut)"));   
		w_razmak_r.setToolTipText    (Fun.Convert("Razmak između redova"));   
		w_razmak_k.setToolTipText    (Fun.Convert("Razmak između kolona"));   

		// Barcode printing starts ticked; the other three choices start unticked.
		b_barcod      = new JCheckBox();
		b_barcod.setSelected(true);
		final JLabel l_barcod      = new JLabel ( Fun.Convert("Štampati barkod ") );
		b_barcod.setToolTipText      (Fun.Convert("Da li da štampati barkod na naljepnicu"));   

		b_grid      = new JCheckBox();
		b_grid.setSelected(false);
		final JLabel l_grid      = new JLabel ( Fun.Convert("Štampati crte ") );
		b_grid.setToolTipText      (Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));   

		b_dobavljac      = new JCheckBox();
		b_dobavljac.setSelected(false);
		final JLabel l_dobavljac      = new JLabel ( Fun.Convert("Štampati dobavljača ") );
		b_dobavljac.setToolTipText      (Fun.Convert("Da li da štampati dobavljača na naljepnicu"));   

		b_zapisnik      = new JCheckBox();
		b_zapisnik.setSelected(false);
		final JLabel l_zapisnik      = new JLabel ( Fun.Convert("Štampati sniženje") );
		b_zapisnik.setToolTipText      (Fun.Convert("Da li da štampati naljepnicu za sniženje"));   


		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);

		final JPanel textControlsPane = new JPanel();

		final JButton wok     = new JButton("Štampa");
		final JButton wexport = new JButton("Export u CSV");

		final JButton wizlaz  = new JButton("Izlaz");
		final JButton whelp   = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_T);
		wexport.setMnemonic(KeyEvent.VK_E);

		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		final JPanel por = new JPanel() ; 
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590,20));

		// Each constraint ties an edge or centre of a named component to another component or to
		// the form. Left-column labels start 40 in from the form's left edge, the right column
		// starts at the form's horizontal centre, and rows are 12 apart. The first two rows of
		// fields line up with the spacing fields, which sit 8 to the right of their labels.
		String[] constraints = {
				"l_redova.top=form.top+30",
				"l_redova.left=form.left+40",

				"w_redova.vcenter=l_redova.vcenter",
				"w_redova.left=w_razmak_r.left",

				"l_kolona.vcenter=l_redova.vcenter",
				"l_kolona.left=form.hcenter",

				"w_kolona.vcenter=l_kolona.vcenter",
				"w_kolona.left=w_razmak_k.left",


				"l_x_ofs.top=l_redova.bottom+12",
				"l_x_ofs.left=l_redova.left",

				"w_x_ofs.vcenter=l_x_ofs.vcenter",
				"w_x_ofs.left=w_redova.left",

				"l_y_ofs.vcenter=l_x_ofs.vcenter",
				"l_y_ofs.left=l_kolona.left",

				"w_y_ofs.vcenter=l_y_ofs.vcenter",
				"w_y_ofs.left=w_kolona.left",

				"l_razmak_r.top=l_x_ofs.bottom+12",
				"l_razmak_r.left=l_redova.left",

				"w_razmak_r.vcenter=l_razmak_r.vcenter",
				"w_razmak_r.left=l_razmak_r.right+8",

				"l_razmak_k.vcenter=l_razmak_r.vcenter",
				"l_razmak_k.left=l_kolona.left",

				"w_razmak_k.vcenter=l_razmak_k.vcenter",
				"w_razmak_k.left=l_razmak_k.right+8",

				"l_barcod.top=l_razmak_r.bottom+12",
				"l_barcod.left=l_razmak_r.left",
				"b_barcod.vcenter=l_barcod.vcenter",
				"b_barcod.left=l_barcod.right+28",

				"l_grid.top=l_barcod.bottom+12",
				"l_grid.left=l_barcod.left",
				"b_grid.vcenter=l_grid.vcenter",
				"b_grid.left=b_barcod.left",

				"l_dobavljac.top=l_grid.bottom+12",
				"l_dobavljac.left=l_barcod.left",
				"b_dobavljac.vcenter=l_dobavljac.vcenter",
				"b_dobavljac.left=b_barcod.left",

				"l_zapisnik.top=l_dobavljac.bottom+12",
				"l_zapisnik.left=l_barcod.left",
				"b_zapisnik.vcenter=l_zapisnik.vcenter",
				"b_zapisnik.left=b_barcod.left",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wizlaz.left-4",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=form.hcenter-2",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"       

		};

		// XmFormLayout places the components from the constraint strings above; its debug output
		// is turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(350, 300));


		// The first argument is the name the constraints use for the component, so it must match
		// the constraint text exactly.
		textControlsPane.add( "l_redova", l_redova );
		textControlsPane.add( "l_kolona", l_kolona );

		textControlsPane.add( "l_x_ofs", l_x_ofs );
		textControlsPane.add( "l_y_ofs", l_y_ofs );

		textControlsPane.add( "l_razmak_r", l_razmak_r );
		textControlsPane.add( "l_razmak_k", l_razmak_k );

		textControlsPane.add( "w_redova", w_redova );
		textControlsPane.add( "w_kolona", w_kolona );
		textControlsPane.add( "w_x_ofs", w_x_ofs );
		textControlsPane.add( "w_y_ofs", w_y_ofs );
		textControlsPane.add( "w_razmak_r", w_razmak_r );
		textControlsPane.add( "w_razmak_k", w_razmak_k );

		textControlsPane.add( "l_barcod", l_barcod );
		textControlsPane.add( "b_barcod", b_barcod );
		textControlsPane.add( "l_grid", l_grid );
		textControlsPane.add( "b_grid", b_grid );
		textControlsPane.add( "l_dobavljac", l_dobavljac );
		textControlsPane.add( "b_dobavljac", b_dobavljac );
		textControlsPane.add( "l_zapisnik", l_zapisnik );
		textControlsPane.add( "b_zapisnik", b_zapisnik );

		textControlsPane.add( "por", por );

		textControlsPane.add( "wizlaz", wizlaz );
		textControlsPane.add( "whelp", whelp );
		textControlsPane.add( "wok", wok );

		setContentPane(textControlsPane);  

		wexport.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
			}
		});

		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// There are 25 slots; those not set below (22 to 24) are sent as empty strings.
				String[] par = {"","","","","","","","","",     "","","","","","","","","",    "","","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp42p06_4_1";

				try
				{
					// par[6] ends up holding the operator, because this assignment replaces the
					// value set just above.
					par[6]  = p_operater;

					// Slots 7 to 12 are sent as "0".
					par[7]  = "0";
					par[8]  = "0";
					par[9]  = "0";
					par[10] = "0";
					par[11] = "0";
					par[12] = "0";

					// Field text is sent as displayed, not as the parsed value: with the defaults,
					// par[13] is "7", par[14] is "2" and par[15] is the X offset with two
					// decimals.
					par[13] = w_redova.getText();
					par[14] = w_kolona.getText();
					par[15] = w_x_ofs.getText();
					par[16] = w_y_ofs.getText();
					par[17] = w_razmak_r.getText();
					par[18] = w_razmak_k.getText();

					// A ticked box gives "1": with the starting state, par[19] to par[21] are "1",
					// "0", "0".
					par[19] = "0";
					if (b_barcod.isSelected())
					{
						par[19] = "1";
					}

					par[20] = "0";
					if (b_grid.isSelected())
					{
						par[20] = "1";
					}

					par[21] = "0";
					if (b_dobavljac.isSelected())
					{
						par[21] = "1";
					}

					// The sniženje box picks the printing class; both receive the same par array
					// and jt.
					if (b_zapisnik.isSelected())
					{
						Mp42p06_42 myprg  = new Mp42p06_42();
						myprg.main(par, jt);
					}
					else
					{
						Mp42p06_41 myprg  = new Mp42p06_41();
						myprg.main(par, jt);
					}

					// Clears poruka once the print call returns without throwing.
					poruka.setForeground(Color.red);
					poruka.setText("");
				}
				catch (BMException ep)
				{
					Fun.ErrDialog(frame, ep.getMessage());
				}
				catch (Exception ep)
				{
					ep.printStackTrace(); 
				}

			}
		});

		wizlaz.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// The window is hidden and disposed. The connections are closed by the
				// window listener set up in main_1 when the window is closed.
				setVisible(false);
				dispose();
			}
		});


		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// Help is the PDF named after w_prghelp inside helpDirectory, for example
				// helpDirectory/Mp42p06_4.pdf, started through Fun.run.
				String[] ppp = 
					{
						helpDirectory+"/"+w_prghelp+".pdf",
					};
				try
				{
					Fun.run(ppp);
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}



	/**
	 * m only serves to run main_1; the frame that main_1 builds is the one that gets sized and
	 * shown.
	 */
	public static void main(String args[], JTable jt)
	{
		Mp42p06_4 m = new Mp42p06_4(args, jt);  
		m.main_1(args, jt);
	}


	/**
	 * Reloads the context and settings, then opens a new frame built from the same args and jt.
	 * That frame gets a listener that closes con and the frame's own connection when its window
	 * is closed.
	 */
	public void main_1(String args[], JTable jt)
	{

		// Repeats the constructor's context and settings loading on this instance.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace(); 
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory",    "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",     "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",      "N/A");

		dbDriver          = IniXml.opcije.get("dbDriver",         "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",            "N/A");
		dbUser            = IniXml.opcije.get("dbUser",           "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword",       "N/A");

		try
		{
			String databaseDriverName=dbDriver;        
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection opened by this instance's constructor before replacing it, so
			// the instance keeps only one.
			if (con != null)
			{
				con.close();
			}
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		}
		catch ( Exception sqle )
		{
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}

		// The new frame opens its own connection in its constructor. frame now refers to it, so in
		// the listener frame.con is that connection and con is this instance's.
		frame = new Mp42p06_4(args, jt);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e) 
			{
				try
				{
					// Closes the new frame's connection first and then this instance's; if the
					// first close throws, the second is skipped and the error is printed.
					frame.con.close();
					con.close();
				} 
				catch ( Exception sqle )
				{
					sqle.printStackTrace(); 
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The fixed 500 x 320 size replaces the panel's preferred 350 x 300, and Fun.center
		// positions the frame before it is shown.
		frame.setSize(500,320);
		Fun.center(frame);

		frame.setVisible(true);
	}



}
