/*
 * Lets the user name a list and saves the partner codes from the first column of the table in
 * Mp48p02.jt into table tlista, under that name and the company code. The static main builds one
 * instance and calls main_1 on it. main_1 reads the INI options, opens the static connection con,
 * sets w_lindi through read_chk, and then builds and shows a second instance as the static frame.
 * That frame's Ok handler copies the name back into the caller's field, hides the window, runs
 * snimi_tabelu as one transaction and closes con.
 */
package hr.obradex.mpvp.mp48p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tliste_Combo;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.MaskFormatter;

/**
 * Holds the session parameters and INI settings as public fields; because the connection is
 * static, the instance shown by main_1 uses the connection that main_1 opened on another instance.
 */
public class Mp48p02_1 extends MyJFrame implements ActionListener {
	
	//------------------------------------
	//varijable za file.ini
	public String  w_prghelp = "Mp48p01_1";    //naziv datoteke za HELP
	/**
	 * Filled from the INI file in main_1 and copied into the shown frame, whose help button opens
	 * helpDirectory/w_prghelp.pdf through Fun.run.
	 */
	public String  helpDirectory = "";
	public String  databaseDirectory = "";
	public String  sNameOfPdf = "";
	public String  acrobatpath = "";
	public String  pdfDirectory = "";
	/**
	 * Driver class name, URL and credentials are read in main_1 and used once to open con; an INI
	 * key that is absent leaves the value "N/A".
	 */
	public String  dbDriver = "";
	public String  dbUrl = "";
	public String  dbUser = "";
	public String  dbPassword = "";
	/**
	 * Static so that both instances share it; it is opened in main_1 and closed after a save or
	 * when the window closes.
	 */
	public static Connection con;
	/**
	 * Base name for sNameOfPdf, which main_1 builds as pdfDirectory + this + ".pdf".
	 */
	public String  naziv_cjenika = "Rekapitulacija primki";

	//-----------------------------------
	public static JFrame frame;
	//-----------------------------------------------------------------
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0"; 
	public String p_trgovina = "0"; 
	public String p_godina   = "0";   
	public String p_status   = "0";   
	public String p_operater = "";   
	public String p_sifart   = "0";   
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_cijena1;
	public Tliste_Combo Cliste;
	/**
	 * Static value set by read_chk from column 5 of the third tchk row of program Mp25p01; it
	 * keeps its value when there is no such row or the query fails.
	 */
	public static int w_lindi = 0;
	/**
	 * args needs at least eight elements because p_sifart is read from args[7]; w_nazcije is the
	 * caller's field, which supplies the starting name and receives the saved one.
	 */
	public Mp48p02_1(String[] args, 
			JFormattedTextField w_nazcije) throws ParseException {
		
		super.setTitle("Snimiti listu");
		setSize(600, 180);
		Fun.center(this);
		
		//-----------------------------------------------------

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2]; 
		p_trgovina = args[3]; 
		p_godina   = args[4];   
		p_status   = args[5];   
		p_operater   = args[6];   
		p_sifart     = args[7];   
		
		DecimalFormat f_4decimala = new DecimalFormat("#######0");
		// Thirty '*' positions accept any character, so the name is capped at thirty characters
		// and shorter input is padded with the mask placeholder, which is why the text is trimmed
		// before it is checked or stored.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		w_cijena1 = new JFormattedTextField(f_naziv);
		w_cijena1.setValue(new String(w_nazcije.getText().trim()));
		  
		JLabel w_cijena1Label = new JLabel(Fun.Convert("Snimiti listu"));
		w_cijena1Label.setLabelFor(w_cijena1);
		w_cijena1.setToolTipText(Fun.Convert("Naziv liste"));
		w_cijena1.setColumns(20);

		Cliste = new Tliste_Combo(w_cijena1, 15,p_poduzece); 
		
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		//--------------------------------------------------------------------------
		JButton  wok     = new JButton("Ok");
		JButton  wcancel = new JButton(Fun.Convert("Clear"));
		JButton  whelp   = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);
	
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				String par[] = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp48p02_1";
				
				try {
					par[6] = p_operater;
					par[7] = w_cijena1.getText();
					par[8] = " ";
					// A name made only of padding counts as empty and keeps the dialog open with
					// the red message; otherwise the trimmed name is written to the caller's field
					// first, because snimi_tabelu reads the name from there.
					if (w_cijena1.getText().trim().compareTo("") != 0) {
						w_nazcije.setText(w_cijena1.getText().trim());
						// frame is the static instance shown by main_1, the one whose button is
						// being pressed.
						frame.setVisible(false);  
						frame.dispose();
						snimi_tabelu(Mp48p02.jt,w_nazcije);
						// Closes the connection shared with main_1, so another save needs main_1
						// to open it again.
						con.close();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unos imena liste je obavezan !"));
					}
				}catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		//--------------
		// Create the panel for test fields and labels.
		//-------------------
		JPanel textControlsPane = new JPanel();
		String constraints[] =
		{
	        //------- Formular ------------------------------------------------------------------
	        "l_cijena1.top=form.top+20", "l_cijena1.left=form.left+20",
	        "w_cijena1.top=l_cijena1.top", "w_cijena1.left=l_cijena1.right+20",
	        
	 		"Cliste.top=l_cijena1.top", "Cliste.left=w_cijena1.right+20","Cliste.right=form.right-10",


	        "por.bottom=wcancel.top-4",
	        "por.hcenter=form.hcenter",
	        
	        "wok.bottom=form.bottom-8",
	        "wok.left=form.left+200",
	        "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", 
	        "wcancel.left=wok.right+10",
	        "whelp.bottom=wok.bottom", "whelp.top=wok.top", 
	        "whelp.left=wcancel.right+10"
		};
		// Each component is added below under the name its constraint strings use; for example,
		// wcancel and whelp are placed relative to wok, and por sits 4 pixels above wcancel.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));        
		textControlsPane.add("l_cijena1",w_cijena1Label);
		textControlsPane.add("w_cijena1",w_cijena1);
		textControlsPane.add("Cliste",Cliste);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
 		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}
	//--------------------------------------------------------------------------------------------------------
	//--------- SNIMI LISTU -----------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------
	private boolean snimi_tabelu(JTable jt, JFormattedTextField w_nazcije) {
		try{
			con.setAutoCommit(false);
			//--- deletaj listu ------------------------
			PreparedStatement stmt;
			stmt = con.prepareStatement("delete from tlista where" +
							"                   poduzece = ?" + 
							"             and  naziv = ?");  
			stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
			stmt.setString(2,w_nazcije.getText().trim());
			stmt.executeUpdate();
			stmt.close();
			//----------------------------------------------------------------------------------------------
			int petlja = 0;
			String w_sifpart = "";
			int brojac = 0;

			// upisuje sifre partnera iz prvog stupca tabele do prve nule ili neispravne vrijednosti
			while (petlja == 0) {    

				// A null cell throws here, outside the inner try, and so goes to the outer
				// handler.
				w_sifpart = jt.getValueAt(brojac, 0).toString().trim();
				try {
					// Stops at a stop value; the delete and the inserts are committed after the
					// loop.
					if (Integer.parseInt(w_sifpart) == 0) {
						petlja = 1;
						break;
					}
				}
				catch(Exception sqle) {
					petlja = 1;
					break;
				}
				brojac++;

				stmt = con.prepareStatement("insert into tlista(poduzece ,naziv ,sifpart) values " + 
						"(?,?,?)"); 
				
				stmt.setInt(1,new Integer(p_poduzece).intValue());
				stmt.setString(2,w_nazcije.getText().trim());
				stmt.setInt(3, Integer.parseInt(w_sifpart));
				stmt.executeUpdate();
			} 
			con.commit();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				// Only an SQLException rolls back; any other exception, such as a null cell,
				// commits the rows inserted so far, and the method then returns true.
				if (sqle instanceof SQLException) {
					con.rollback();
					return false;
				}
				con.commit();
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
		}finally{
			try {
				// Restores auto-commit on every path, for later use of the shared connection.
				con.setAutoCommit(true);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return true;
	} 
	//--------------------------------------------------------------------------------------------------------
	//--------- READ CHK ZA MP25P01 -----------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------
	private boolean read_chk() {
		String sql;
		try{
			PreparedStatement stmt_read;
			sql = "select * from tchk where  poduzece     = ?" + 
			" and program  = 'Mp25p01' " +
			" order by 1,2,3 ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// The results of these two calls are ignored, so with fewer than three rows w_lindi
			// keeps its value.
			rs.next();
			rs.next();
			if (rs.next()) {
				w_lindi = Integer.parseInt(rs.getString(5));           
			}
			rs.close();
			stmt_read.close();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	/**
	 * Makes the dialog usable: it loads the INI options, opens con and creates the frame that is
	 * shown. It reads args[0] to args[6] itself, and the new frame also reads args[7].
	 */
	public void main_1(String[] args,JFormattedTextField w_nazcije) throws ParseException {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2]; 
		p_trgovina = args[3]; 
		p_godina   = args[4];   
		p_status   = args[5];   
		p_operater   = args[6];   

		try {
			// Fills IniXml.opcije, which the lookups below read.
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = (String)IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = (String)IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	  = (String)IniXml.opcije.get("pdfDirectory","N/A"); 
		acrobatpath	      = (String)IniXml.opcije.get("acrobatpath","N/A"); 
		dbDriver	= (String)IniXml.opcije.get("dbDriver","N/A");
		dbUrl 		= (String)IniXml.opcije.get("dbUrl","N/A");
		dbUser		= (String)IniXml.opcije.get("dbUser","N/A");
		dbPassword	= (String)IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf = pdfDirectory  + naziv_cjenika + ".pdf";   

		//------- KONEKCIJA ----------------------------------
		try{
			String databaseDriverName = dbDriver;	 
			// Loads the driver class so DriverManager can find it; any failure here is only
			// printed and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		//------------------------------------------------------
		read_chk();
		//--------------------------------------------------------------------------
		frame = new Mp48p02_1(args,w_nazcije);
		((Mp48p02_1) frame).helpDirectory = helpDirectory;
		// Closing the window also closes the shared connection.
		frame.addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent e) {
				try{
					con.close();
				}catch(Exception sqle){
					sqle.printStackTrace(); 
					System.out.println(sqle.getMessage()); 
				}           
			}
		});
		//--------------------------------------------------------------------------
		frame.setVisible(true);

	}
	/**
	 * Entry point that takes the caller's name field; the instance built here only runs main_1 and
	 * is never shown.
	 */
	public static void main(String[] args,JFormattedTextField w_nazcije) throws ParseException {
		Mp48p02_1 m = new Mp48p02_1(args,w_nazcije);
		m.main_1(args,w_nazcije);
	}
}
