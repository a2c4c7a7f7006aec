/*
 * Swing window that sets a new brandid for the table rows a caller has selected, all in one
 * database transaction. The constructor and main_1 each read settings through IniXml and open a
 * JDBC connection. The constructor also builds a form with a numeric code field, a Tbrand_Combo
 * and a red message label. The change button first checks the code against tbrand in ctrl_sifrogr,
 * then runs mje_data, which maps each selected row's column-0 code to sifart through read_art_4
 * and updates tartikli_dodacii. On success it commits, refreshes the parent and closes; on failure
 * it rolls back and shows an error dialog.
 */
package hr.obradex.mpvp.mp33p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tbrand_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;




/**
 * The frame registers as its own ActionListener, but its actionPerformed is empty; each button
 * gets its own anonymous listener instead.
 */
public  class Mp33p05_22 extends 	MyJFrame	 	implements ActionListener 		{
  //*******************************************************
	public  String w_prghelp    = "Mp33p05_22";
	// za dir konf
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	/**
	 * Driver, URL, user and password come from the ini settings; each one stays "N/A" when its key
	 * is missing.
	 */
	public  String dbDriver = "";       
	public  String dbUrl = "";          
	public  String dbUser = "";         
	public  String dbPassword = "";   
	/**
	 * The change button's updates, commit and rollback all run on this connection, on the instance
	 * whose constructor built the button.
	 */
	public Connection con;               // DB objekt za cijelu app
	public String naziv_cjenika = "Rekapitulacija primki";
	//*******************************************************
	public JFrame frame;
	/**
	 * These are filled from args[0] to args[6] in order; p_poduzece also filters the article
	 * lookup and is passed to the brand combo.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo      = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina  = "0";
	public  String p_godina    = "0";
	public  String p_status    = "0";
	public  String p_operater  = ""   ;
	public  String w_filter 			 = ""; // filter
	/***************************************************************************************/
	
	protected  JLabel      poruka;
	public String werrmsg = " ";
	/***************************************************************************************/
	public JFormattedTextField w_robod;

	public final JButton wartikli;
	public Tbrand_Combo Cbrand;
	
	/**
	 * Holds this instance so the anonymous listeners can hide and dispose the window and pass it
	 * as the owner of the error dialog.
	 */
	public  Mp33p05_22	f1;

	/***************************************************************************************/
	public  Mp33p05_22( String[] args     ,int[] p_selektirani   ,JTable jt,Mp33p05_1 parent)  {
		super.setTitle("Promijena robne grupe");
		f1 = this;

		// args must have at least seven entries, or ArrayIndexOutOfBoundsException is thrown
		// before any settings are read.
		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater   = args[6];
		/****************************************************************************/
		/***************** citaj xml *******************************/
		try {
			// A failure to load the settings is only printed; the gets below still run and return
			// their "N/A" defaults.
			IniXml.IniXml();
		}
		catch (Exception ep) { ep.printStackTrace();   }

//		 dohvat helpdir iz ini filea
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		//		 dohvat databasedir iz ini filea
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		//		 dohvat pdf Dir iz ini filea
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		//		 dohvat  podataka o databazi iz ini filea
		//		 --------------------------------------------------------
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");





		//		 ime pdf datoteke
		sNameOfPdf =
			pdfDirectory
			+       naziv_cjenika
			+ ".pdf"
			;        
		// If dbDriver is "N/A" or the connection fails, the error is only printed and con stays
		// null; ctrl_sifrogr then returns false with just a printed stack trace, and nothing is
		// written.
		try{
			String databaseDriverName = dbDriver ;
			// Loads the driver class by name so that it can register with DriverManager before
			// getConnection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			

		}
		catch (Exception sqle) {      
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		DecimalFormat f_artikl = new DecimalFormat("########0");
	    // The pattern has no grouping separator, so the field text stays plain digits that
	    // Integer.parseInt can read later.
	    DecimalFormat f_sifrogr = new DecimalFormat("###0");
	    

		w_robod =    new JFormattedTextField( f_sifrogr);
		// The field starts at 0 until the user types a code or the combo changes it.
		w_robod.setValue(new Integer(0));
		final JLabel w_robodLabel =  new JLabel(Fun.Convert("Nova robna grupa "));
		w_robod.setToolTipText(Fun.Convert("[Nova robna grupa !"));
		w_robodLabel.setLabelFor(w_robod);	
		
		// The combo is built around w_robod and p_poduzece and is placed to the right of the field
		// in row 0.
		Tbrand_Combo Cbrand = new Tbrand_Combo( w_robod, 15, p_poduzece);
		w_robod.setColumns(3);
		//*******************************************************
		
		
		
		//*******************************************************
		//specifikacija spremnika
		//*******************************************************

		// poruka korisniku
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


		// task panel pocetak
		//*******************************************************
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default

		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints        (w_robodLabel,c);
		textControlsPane.add                                               (w_robodLabel);
		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints        (w_robod,c);
		textControlsPane.add                                               (w_robod);
		
		
		
		c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints        (Cbrand,c);
		textControlsPane.add                                               (Cbrand);
		


		c.gridwidth = GridBagConstraints.REMAINDER;
		//*************************************
		c.anchor = GridBagConstraints.CENTER;
		// Row 13 only places the message below row 0, because GridBagLayout gives empty rows no
		// height; REMAINDER lets the message span the whole row.
		c.gridx = 0; c.gridy = 13; gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);

		//*******************************************************
		// task panel kraj
		//*******************************************************
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		//		pocetak lijeva strana	
		//************************************************************
		//************************************************************
		//************************************************************
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,  BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		//		 kraj lijeva strana	



		JPanel p = new JPanel();


		wartikli = new JButton("Artikli");

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));

		final JButton wstampa1 = new JButton(Fun.Convert("Promijeni"));


		// mnemoniks
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);

		// promjena robne grupe
		//*******************************************************
		wstampa1.setMnemonic(KeyEvent.VK_P);
		//*******************************************************
		wstampa1.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {

						// The array has eighteen slots, and only the first seven are filled below.
						String par []= {"","","","","","","","","","","","","","","","","","",};

						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;

						par[6] = "Mp06p02_1";
						try  {
							// Overwrites the value set just above with the operator code.
							par[6] =   p_operater;
															
							try {
								// If the code is missing from tbrand, this returns false after
								// setting the red message, so nothing is written and the window
								// stays open for another try.
								if(ctrl_sifrogr()){
									// With auto-commit off, all the row updates form one
									// transaction, so a failure on any row also undoes the rows
									// written before it.
									con.setAutoCommit(false);
									
									// azuriraj robnu grupu za selektirane artikle
									boolean flag = mje_data(par,p_selektirani,jt,parent);
									// mje_data signals failure by returning false rather than
									// throwing, so the false is turned into an exception to reach
									// the rollback path.
									if (flag != true) 
										throw new Exception("Greska - kod mijenjanja robne grupe");
									// commit  gumb1 
									con.commit();
									// The parent refresh and the static status label on Mp33p05_1
									// run only after the commit succeeds.
									parent.pomrefresh();
									Mp33p05_1.poruka.setText(new String(" Dobavlja\u010d  promjenjen !"));
									f1.setVisible(false);
									f1.dispose();
								}
							}  
							catch (Exception sqle) {
								// Undoes any partial updates and shows the exception text through
								// Greska; errors raised during the rollback itself are swallowed.
								try {
									con.rollback();
									con.setAutoCommit(true);
									System.out.println("rollback");
									Greska(sqle.getLocalizedMessage());
								}
								catch (Exception e2) {}
							}
							try {
								// Restores auto-commit on both the success and the failure paths,
								// and also when ctrl_sifrogr returned false.
								con.setAutoCommit(true);
							}
							catch (Exception e2) {}

						}
						catch (Exception ep) {
							ep.printStackTrace();
						}




					}
				}
		);        
		// clear
		//*******************************************************
		wcancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					}
				}
		);        
		// help
		//*******************************************************
		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent A) {
						// help
						String[] ppp = {helpDirectory
								+ "/"   +   w_prghelp + ".pdf"
						};
						try {
							Fun.run(ppp);
						}
						catch (Exception e) { e.printStackTrace();	}


					}
				}
		);        
		// Only the help and change buttons are added to the bottom row.
		p.add(whelp);
		p.add(wstampa1);

		BoxLayout leftBox1 = new BoxLayout(p,  BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,  BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}
	public void actionPerformed(ActionEvent e){

	}
	
	// azuriraj robnu grupu selektiranih artikala
	private boolean mje_data 
			(
			   String[] args
			  ,int[] p_selektirani
			  ,JTable jt
			  ,Mp33p05_1 parent
			)   {


		// With an empty selection this returns true and writes nothing. Otherwise each index reads
		// column 0 of jt, resolves it to sifart and runs one update. For example, field 17 and row
		// text " 0042 " resolved to 1201 set brandid 17 where sifart = 1201. Any exception, such
		// as non-numeric text, returns false.
		try {  
			int i = 0;
			int i_end = p_selektirani.length;
			if (i_end == 0 ) return true;
			int yk = 0;
			String    w_sifart="";
			for (i = 0; i <  i_end ; i++)
			{                
				yk = p_selektirani[i];  
				// Row indices go straight into jt.getValueAt. read_art_4 returns 0 when no article
				// matches, so the update then targets sifart 0.
				w_sifart = read_art_4( jt.getValueAt(yk,0).toString() )+"";
				                                    
				
				PreparedStatement stmt = 
					con.prepareStatement
					(
						 "update tartikli_dodacii  set "
						+"              brandid   =  ?"
						+"  where sifart = ?"
					) ;        
				// The field text is parsed again for every row; ctrl_sifrogr has already checked
				// the same value against tbrand.
				stmt.setInt(1, Integer.parseInt(w_robod.getText().trim()));
				stmt.setInt(2, Integer.parseInt(w_sifart));
				String w_upit = stmt.toString();
				Fun.MyDebug(stmt.toString());
				// The count returned by executeUpdate is not checked, so zero matched rows still
				// count as success.
				int ret =  stmt.executeUpdate();
				stmt.close();
				
				
			}
			
			return true;
		}

		catch (Exception sqle) {      sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}


	}   
	
	/**
	 * Looks up sifart in tartikli by the trimmed sifartc and the trimmed company code. It returns
	 * the first match, or 0 when no row matches or the query throws.
	 */
	private int read_art_4(String s)
	{
		int    result = 0;

		try { 
			String sql= " select sifart from tartikli where "
				+"           trim(sifartc) = ?"
				+"           and poduzece = ?";
			Fun.MyDebug("charart="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			// The loop body runs at most once. With no row it closes the statement and returns 0;
			// otherwise rs stays on the first row for the read below.
			while (!rs.next()) 
			{
				result = Fun.myGetInt(rs,"sifart");
				stmt_read.close();
				return result = 0;
			}
			result = rs.getInt("sifart");
			stmt_read.close();


		}
		catch (Exception sqle) {      
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result = 0;
		}

		return  result ;

	}


	/**
	 * Checks that the number in w_robod exists as a brandid in tbrand. A missing row sets the red
	 * message and returns false. A parse or SQL error only prints and returns false, leaving the
	 * message unchanged.
	 */
	private boolean ctrl_sifrogr() { 

		try {
			String sql= "select * from tbrand where   brandid   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_robod.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			while (!rs.next())        {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Proizvo\u0111a\u010d  ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		}
		catch (Exception sqle) {      sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}
	}



	/**
	 * Shows errmsg in an error dialog owned by this window.
	 */
	private void Greska(String errmsg)
	{
		Fun.ErrDialog(f1,errmsg);
	}    
	/***************************************************************************************/
	public  void main_1( String[] args,int[] p_selektirani, JTable jt, Mp33p05_1 parent)  {
		// Repeats the constructor's argument copying and settings reading on this instance before
		// it opens the shown window.
		p_poduzece = args[0];

		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina =args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
	
		/****************************************************************************/
		/***************** citaj xml *******************************/
		try { 
			IniXml.IniXml();
		}
		catch (Exception ep) { ep.printStackTrace();   }
		//		 dohvat helpdir iz ini filea
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		//		 dohvat databasedir iz ini filea
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		//		 dohvat pdf Dir iz ini filea
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		//		 dohvat  podataka o databazi iz ini filea
		//		 --------------------------------------------------------
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");





		//		 ime pdf datoteke
		sNameOfPdf =
			pdfDirectory
			+       naziv_cjenika
			+ ".pdf"
			;        
		try{
			String databaseDriverName = dbDriver ;
			Class.forName(databaseDriverName).newInstance();

			// Closes the connection opened by this instance's constructor before replacing it with
			// a fresh one.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {      
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/***************************************************************************************/



		final Mp33p05_22 shown = new Mp33p05_22(args,p_selektirani,jt,parent);
		// shown opens its own connection in its constructor, and its buttons use that connection,
		// not this instance's.
		frame = shown;
		// Closing or disposing the window closes the connection held by the instance that ran
		// main_1 and the one opened by the dialog's own constructor.
		frame.addWindowListener(new WindowAdapter() {
			// This also fires after the change button disposes the window on success.
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
					shown.con.close();
				}
				catch (Exception sqle) {      
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// The window gets a fixed 700 by 200 size and is centered through Fun.center before it is
		// made visible.
		frame.setSize(700, 200);
		Fun.center(frame);
		frame.setVisible(true);
		
	}
	public static void main(String[] args,int[] p_selektirani, JTable jt, Mp33p05_1 parent) {
		// m1 only holds the replacement connection; main_1 called on it builds and shows the
		// visible instance.
		Mp33p05_22	m1 = new 	Mp33p05_22(args,p_selektirani,jt,parent);
		
		m1.main_1(args,p_selektirani,jt,parent);
		
	}

}
