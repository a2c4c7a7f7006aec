/*
 * Converts one source record, a header row in tpredgla_vp plus its item rows in tpredsta_vp, into
 * a retail document: a tizdgla_mp header, tizdsta_mp and tizdstad_mp item rows, and matching
 * changes to tzalihe_mp stock. The constructor reads settings through IniXml, opens the JDBC
 * connection and reads company switches, then builds a small form whose record number comes from
 * args[8]. Pressing Ok runs ctrl_all, which checks the form, the source header and optionally
 * stock. It then runs insert_all, which does every write in one transaction. Results pass between
 * methods through instance fields such as insert_brojizd, w_dali_300, tzal_kolicina and w_datizd,
 * so the call order inside insert_all matters.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A Swing frame that is also its own ActionListener. The real button handling is in anonymous
 * listeners built in the constructor.
 */
public class Vp04p01_10 extends MyJFrame implements ActionListener{

	public String	w_prghelp="Vp04p01_10";
	public String	helpDirectory = "";
	public String	databaseDirectory = "";
	public String	sNameOfPdf = "";
	public String	acrobatpath = "";
	public String	pdfDirectory = "";
	public String	dbDriver = "";
	public String	dbUrl = "";
	public String	dbUser = "";
	public String	dbPassword = "";
	/**
	 * Static, so every instance shares one connection. Each constructor call opens a new
	 * connection and overwrites this field, so all instances use the one opened last.
	 */
	public static Connection 	conn;
	public String		naziv_cjenika	= "Rek_ulaza";
	public String 		dateFormat 	= "";
	public JFrame		frame;
	public String		p_poduzece		= "0";
	public String		p_nivo			= "0";
	public String		p_skladiste		= "0";
	public String		p_trgovina		= "0";
	public String		p_godina		= "0";
	public String		p_status		= "0";
	public String		p_operater		= "";
	public String		p_tipizda		= "";
	public String		p_8				= "";
	public String		p_9				= "";
	public String		p_10			= "";
	
	public String		w_filter		= "";

	protected JLabel	poruka;
	public String		werrmsg		= "";
	
	public JFormattedTextField	w_redbr;
	public JFormattedTextField	w_datum;
	public JFormattedTextField	w_siftrg;
	public JFormattedTextField	w_sifplac;
	public int			insert_redbri	= 0;
	public int		 w_dali_ira			= 0;
	public int    		w_ira			= 0;
	public Ttrgovine_Combo Ctrgovine;
	public Tvrplac_Combo Cvrplac;
	public JCheckBox	b_999999;
	public int			insert_brojtk	= 0;
	public String	w_sifpor			= "";
	public String   w_nazkasa			= "";
	public String   w_nazplac			= "";
	public String   w_pdvbroj			= "";

	/**
	 * Document number read from tbroj (sifdok 510). It is used as brojizd in the header, in every
	 * item row and in the broobr mark written back to the source header.
	 */
	public int			insert_brojizd	= 0;
	public int			insert_brojfak	= 0;
	/**
	 * Set by citaj_dalioj from the oj column of tvrdokum document 340. When it is 1, the tbroj
	 * read and update also filter on oj equal to the store in w_siftrg.
	 */
	public int			w_dali_300		= 0;
	public int			w_dali_310		= 0;
	public int			w_def_obracpp	= 0;
	public int			w_def_sifprom	= 0;
	public int			w_dali_999999	= 0;
	public int			w_drzi_cijenu	= 1;

	public double		tartikli_pet	= 0;
	public String		tartikli_ambalaza = "";
	public String		tartikli_sifartc = "";
	/**
	 * Column 6 of the matching tvrprom row, read by citaj_sifprom. A value of 0 makes ctrl_all
	 * skip the stock check.
	 */
	public int			tvrprom_zalumin;

	public double		tzalihe_kolzal	= 0;
	public double		tzalihe_vrizal	= 0;
	public double		tzalihe_kolizl	= 0;
	public double		tzalihe_vriizl	= 0;

	/**
	 * Quantity of the current item row, set in dodaj_stavku_izdatnice just before dodaj_zalihe.
	 * ins_zalihe and upd_zalihe read it from here.
	 */
	public double		tzal_kolicina	= 0;
	/**
	 * Value of the current item row, already rounded to 2 decimals. Example: price 125.00 and
	 * quantity 2 give 250.00.
	 */
	public double		tzal_vrijednost = 0;
	/**
	 * Holds the source header's datizd after ctrl_all. ins_zalihe and upd_zalihe split its text by
	 * the same fixed character offsets as w_datum to fill the stock date.
	 */
	public JFormattedTextField w_datizd;
	public int			w_dali_charart  = 0;

	/**
	 * args must hold at least 11 entries. Indexes 0–10 are copied into the p_ fields, and args[8]
	 * also becomes the source record number.
	 */
	public Vp04p01_10( String [] args )
	{ 
		super.setTitle("Pretvorba Ponude u račun MP");
		setSize(500,250);
		Fun.center(this);
		
		p_poduzece   	= args[0];
		p_nivo       	= args[1];
		p_skladiste  	= args[2];
		p_trgovina   	= args[3];
		p_godina     	= args[4];
		p_status     	= args[5];
		p_operater     	= args[6];
		p_tipizda     	= args[7];
		p_8             = args[8];
		p_9      		= args[9];
		p_10     		= args[10];
		
		try 
		{
			IniXml.IniXml();
		} 
		catch (Exception ep) {ep.printStackTrace();}

		// Every key except dateFormat falls back to the text "N/A". A missing dbDriver or dbUrl
		// therefore only shows up as a printed exception when connecting below.
		helpDirectory	 = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory	 = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver	 	 = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl	  	     = IniXml.opcije.get("dbUrl", "N/A");
		dbUser    	     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword 	     = IniXml.opcije.get("dbPassword", "N/A"); 
		dateFormat 	 	 = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf		 = pdfDirectory+naziv_cjenika+".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName ).newInstance();
			// A connection failure is only printed. conn then stays as it was, and the read_chk
			// and read_ttrgovin calls below return early when it is null.
			conn = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		//	ZATVARANJE CONNECTIONA
		this.addWindowListener(new WindowAdapter() {
			// Closes the shared static connection when this window closes. Any other instance that
			// still holds the same conn loses it as well.
			public void windowClosing(WindowEvent e) {
				try {
					conn.close();
					
				} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
				}
			
			}
		});
		///////////////////////////////////////////////////////////////////////////////////
		read_chk();
		// read_chk sets w_dali_ira and read_ttrgovin sets w_ira before the form is built. Neither
		// value is used again in this class.
		read_ttrgovin();
		// w_def_obracpp becomes the default payment code at the end of the constructor.
		// w_def_sifprom, when non-zero, replaces the source sifprom in the new header.
		// w_drzi_cijenu picks the price formula used for tizdsta_mp.
		w_def_obracpp		= Integer.parseInt(Fun.GetCheck(conn,p_poduzece,"Mp41p01_1","SIFPLAC").trim());
		w_def_sifprom		= Integer.parseInt(Fun.GetCheck(conn,p_poduzece,"Mp41p01_1","SIFPROM").trim());
		w_drzi_cijenu		= Integer.parseInt(Fun.GetCheck(conn,p_poduzece,"Vp04p04_10","DRZI_CIJENU").trim());
		w_dali_charart		= Fun.GetChk(conn,p_poduzece,"Mp41p01",9);
		// Fixed at 0 here, so the block further down always hides and disables the 999999 checkbox
		// and its label.
		w_dali_999999		= 0;
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());
		// These patterns have no grouping separator, so getText() on these fields gives plain
		// digits. toInt and Integer.parseInt can then read them directly.
		DecimalFormat		f_redbr= new DecimalFormat("#####0");
		DecimalFormat		f_sifra= new DecimalFormat("###0");
		// w_datum holds dd.MM.yyyy text. Every date binding later splits this text at offsets 0–2,
		// 3–5 and 6 onward to build the yyyy-MM-dd form that java.sql.Date.valueOf requires.
		SimpleDateFormat	f_datum= new SimpleDateFormat("dd.MM.yyyy");
		w_redbr = new JFormattedTextField(f_redbr);
		w_datum = new JFormattedTextField(f_datum);
		w_siftrg = new JFormattedTextField(f_sifra);
		w_sifplac = new JFormattedTextField(f_sifra);
	    Calendar calendar = Calendar.getInstance();
		w_datum.setValue(calendar.getTime());
		w_redbr.setValue(new Integer(0));
		// p_trgovina is the default store. The document rows and tzalihe_mp lookups use
		// whatever is in w_siftrg when OK is pressed.
		w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
		w_sifplac.setValue(new Integer(0));
		
//	Set the javax.swing.JLabels
		Ctrgovine = new Ttrgovine_Combo(w_siftrg,15, Integer.parseInt(p_poduzece));
		Cvrplac   = new Tvrplac_Combo(w_sifplac,15,(p_poduzece));
		JLabel          w_redbrLabel = new JLabel(Fun.Convert("Radni nalog "));
		JLabel          w_datumLabel = new JLabel(Fun.Convert("Promet za dan  "));
		JLabel          w_siftrgLabel = new JLabel(Fun.Convert("Trgovina "));
		JLabel			l_sifplac 	 =  new JLabel(Fun.Convert("Šifra plaćanja "));
	 
		w_redbrLabel.setLabelFor(w_redbr);
		w_datumLabel.setLabelFor(w_datum);
		w_siftrgLabel.setLabelFor(w_siftrg);
		
		w_redbr.setToolTipText(Fun.Convert("Radni nalog"));
		w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine na kou ide račun"));
		w_sifplac.setToolTipText(Fun.Convert("[ifra plaćanja u MP"));

//	Define the horizontal size
		w_redbr.setColumns(6);
		w_datum.setColumns(6);
		w_siftrg.setColumns(6);
		w_sifplac.setColumns(6);
		b_999999 = new JCheckBox();
		JLabel l_999999 = new JLabel(Fun.Convert("Knjižiti i izdatnicu 999999"));
		if(w_dali_999999==1)
		{
			b_999999.setSelected(true);
		}
		if(w_dali_999999==0)
		{
			b_999999.setEnabled(false);
			b_999999.setVisible(false);
			l_999999.setEnabled(false);
			l_999999.setVisible(false);
		}
		
//	Set the default value (values different than the initial value that appears)
		w_redbr.setValue(new Integer(Integer.parseInt(args[8])));
		
//	Set NOT editable
		w_redbr.setEditable(false);
		// The record number and the date cannot be typed over. The date stays as the current day
		// and is used for every document date written by insert_all.
		w_datum.setEditable(false);

//	Add focus

		w_datum.requestFocus();

//  Set Poruka Label
		poruka			=  new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		
//      Set border for message
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// w_redbr is read-only, so focus arriving there is passed straight on to the store code
		// field.
		w_redbr.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent e) { w_siftrg.requestFocus(); } } );
		w_datum.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent e) { w_datum.requestFocus(); } } );

//	Prepare the TEXT zone
		JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		//  Add the  to the TEXT pane
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbrLabel, c);
		textControlsPane.add(w_redbrLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbr, c);
		textControlsPane.add(w_redbr);
		//
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
		//
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrgLabel, c);
		textControlsPane.add(w_siftrgLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Ctrgovine, c);
		textControlsPane.add(Ctrgovine);

		//
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrplac, c);
		textControlsPane.add(Cvrplac);
		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_999999, c);
		textControlsPane.add(l_999999);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_999999, c);
		textControlsPane.add(b_999999);
		
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));


		//Put everything together
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		//
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// ctrl_all must pass before anything is written. insert_all reports its own
				// failures through a dialog and rolls back, so the return value is not checked
				// here.
				if(ctrl_all())
				{
					insert_all();

					String [] par;
					par     	= new String [11];
					par[0]		= "";
					par[1]		= "";
					par[2]		= "";
					par[3]		= "";
					par[4]		= "";
					par[5]		= "";
					par[6]		= "";
					par[7]		= "";
					par[8]		= "";
					par[9]		= "";
					par[10]		= "";
					par[0]		=  p_poduzece;
					par[1]		=  p_nivo;
					par[2]		=  p_skladiste;
					par[3]		=  p_trgovina;
					par[4]		=  p_godina;
					par[5]		=  p_status;
					par[6]		=  "Vp04p04_10";
					try{    	
							par[6]		=  p_operater;
							par[7]		=  p_tipizda;
							par[8]		=  p_8;
							par[9]		=  p_9;
							par[10]		= p_10;
							b_999999.isSelected();
							// Disabling Ok stops a second conversion from this window. ctrl_all
							// would also refuse it, because the source header now has broobr set.
							wok.setEnabled(false);			//Deactivate the Ok button
						}
					catch (Exception ep) { ep.printStackTrace(); }
					//
					Calendar calendar = Calendar.getInstance();
					w_datum.setValue(calendar.getTime());
					w_redbr.setValue(new Integer(0));
					w_siftrg.setValue(new Integer(0));
				}
			}
		});

		wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {	} });

		whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
					String [] ppp;
		        	ppp = new String [1];
					// Builds the help file path from helpDirectory and w_prghelp and hands it to
					// Fun.run as a one-element array.
					ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				    try{Fun.run(ppp);} 
					catch(Exception e) { e.printStackTrace();}
				}
		});

		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		w_sifplac.setValue(new Integer(w_def_obracpp));

    }
	public  void actionPerformed(ActionEvent e) {
	}
	
	
	/**
	 * Returns true without querying when there is no connection. If no row matches p_trgovina,
	 * w_ira is set to 0. A query failure is printed and gives false.
	 */
	private  boolean read_ttrgovin()
	{
		if(conn==null) return true;
		
		try 
		{
			String sql = "select * from ttrgovin where  poduzece    = ?"+
			" and siftrg  = ?" ;
			 PreparedStatement stmt_read = conn.prepareStatement(sql);
			 stmt_read.setInt(1, toInt(p_poduzece));
			 stmt_read.setInt(2, toInt(p_trgovina));
			 ResultSet rs = stmt_read.executeQuery();
			 if(rs.next())
			 {
				 w_ira       	= rs.getInt("ira");
			 }
			 else
			 {
				 w_ira       	= 0;
			 }
			 stmt_read.close();
			 return true;
		} 
		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return false;
	}
	
	/////////////////////////////////////////////////////////////////
	//   CTRL   zalihe
	/////////////////////////////////////////////////////////////////
	private boolean ctrl_all()
	{
		String error_zalihe	= "";
		SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
		
		// Compares the field text, so only a literal "0" is rejected here. An empty field passes
		// this check.
		if(w_siftrg.getText().trim().compareTo("0") 		==0) {w_siftrg.requestFocus() 		; 	poruka.setText(Fun.Convert("Unos kase je obavezan ne mo`e biti 0"));return false;}
		if(w_sifplac.getText().trim().compareTo("0") 		==0) {w_sifplac.requestFocus() 		; 	poruka.setText(Fun.Convert("Unos vrste plaćanja ne može biti 0"));return false;}
		//
		try {
				try 
				{
					String sql = "select *          from tpredgla_vp   where          poduzece  = ?"+
					" and     sifskla   = ?"+
					" and     godizd    = ?"+
					" and     brojizd   = ?" ;
					PreparedStatement stmt_read = conn.prepareStatement(sql);
					stmt_read.setInt(1, toInt(p_poduzece));
					stmt_read.setInt(2, toInt(p_skladiste));
					stmt_read.setInt(3, toInt(p_godina));
					stmt_read.setInt(4, toInt(w_redbr.getText()));
					ResultSet rs = stmt_read.executeQuery();
					if(rs.next())
					{
						// broobr is written by update_glavu_naloga during a conversion, so a value
						// above 0 means this record already produced a document.
						if(rs.getInt("broobr")>0)
						{
							// Replaces w_datizd with a new, empty field. The instance created in
							// the constructor is dropped.
							w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
							stmt_read.close();
							 poruka.setText(Fun.Convert("Radni nalog je već pretvoren u račun !!!"));
							return false;
						}
						try              
						{
							// The source datizd is read as text in yyyy-MM-dd form. If parsing
							// fails, w_datizd becomes a new empty field.
							w_datizd.setValue(datpom.parse(rs.getString("datizd")));  
						}
						catch(Exception sqlf) {w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));}
						// Loads tvrprom_zalumin for the source header's sifprom. That value
						// decides whether the stock loop below runs.
						citaj_sifprom(Fun.myGetInt(rs,"sifprom"));
					}
					else
					{
						// If no header row is found, only a message is shown. tvrprom_zalumin then
						// keeps its previous value, which is 0 on first use, so the method may
						// still return true.
						poruka.setText(Fun.Convert("Greska kod citanja glave radnog naloga  !!!"));	
					}
								
					stmt_read.close();
				} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
				/////////////////////////////////////////////////////////////////
				//  KOntrola zaliha ide samo ako je to definirano
				/////////////////////////////////////////////////////////////////
				if(tvrprom_zalumin==0) return true;
				
				try 
				{
						String sql = "select *          from tpredsta_vp   where          poduzece  = ?"+
						" and     sifskla   = ?"+
						" and     godizd    = ?"+
						" and     brojizd   = ?" ;
						 PreparedStatement stmt_read = conn.prepareStatement(sql);
						 stmt_read.setInt(1, toInt(p_poduzece));
						 stmt_read.setInt(2, toInt(p_skladiste));
						 stmt_read.setInt(3, toInt(p_godina));
						 stmt_read.setInt(4, toInt(w_redbr.getText()));
						 ResultSet rs = stmt_read.executeQuery();
						 while(rs.next())
						 {
							// read_art_1 fills tartikli_ambalaza and tartikli_sifartc. read_zal
							// depends on the ambalaza value, so this call must come first.
							read_art_1(Fun.myGetInt(rs,"sifart"));
							
							double kol=Fun.myGetDouble(rs,"kolizl");
							double kol2=read_zal(Fun.myGetInt(rs,"sifart"));
														
						    // Example: stock 3 and issued quantity 5 give -2, so the article is
						    // added to the message. The message shows sifartc when w_dali_charart
						    // is 1 and the numeric sifart otherwise.
						    if(kol2-kol<0)
						    {
								Fun.MyDebug("-----> zalihe ošle u minus za "+Fun.myGetInt(rs,"sifart"));
								if(w_dali_charart==1)
								{
								error_zalihe	+= "-----> Zalihe ošle u minus za "+tartikli_sifartc+" \n";
								}
								else
								{
										error_zalihe	=error_zalihe + "-----> Zalihe ošle u minus za "+Fun.myGetInt(rs,"sifart")+" \n";	
								}
						    }
						  }
						stmt_read.close();
					} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
				
			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		
		if(error_zalihe.trim().length()>0)
		{
			String [] par;
			// Nine entries: the six context values plus "PorukaPanel" at index 6. The last two
			// stay empty.
			par     	= new String [9];
			par[0]		= "";
			par[1]		= "";
			par[2]		= "";
			par[3]		= "";
			par[4]		= "";
			par[5]		= "";
			par[6]		= "";
			par[7]		= "";
			par[8]		= "";
		
			par[0]		=  p_poduzece;
			par[1]		=  p_nivo;
			par[2]		=  p_skladiste;
			par[3]		=  p_trgovina;
			par[4]		=  p_godina;
			par[5]		=  p_status;
			par[6]		=  "PorukaPanel";

			if(FunDialog.DaNe_Kontrola_Dialog(null,error_zalihe.trim(),conn,par)==false)
			{
				poruka.setText(" Kontrola nije prošla !! ");
				return false;
			}	
		}
		return true;
	}

	////////////////////////////////////////////////////////////////////
	//    INSERT 
	////////////////////////////////////////////////////////////////////
	private boolean insert_all()
	{
		try { 
		
			conn.setAutoCommit(false);
			if(citaj_dalioj()==false){throw new Exception(" Greska citaj_dalioj !!");};

			// Read and increment run inside the same transaction. A later failure therefore also
			// undoes the tbroj increment.
			if(citaj_broj_izdatnice()==false){throw new Exception(" Greska  !!");};
			if(update_broj_izdatnice()==false){throw new Exception(" Greska  !!");};

			
			if(dodaj_glavu_izdatnice()==false){throw new Exception(" Greska  !!");};
			if(dodaj_stavku_izdatnice()==false){throw new Exception(" Greska  !!");};

			if(update_glavu_naloga()==false){throw new Exception(" Greska  !!");};
			conn.commit();
			
		}
		catch (Exception sqle) { 
								try {				
									conn.rollback();
									conn.setAutoCommit(true);
									System.out.println("rollback");
									Fun.ErrDialog(null,sqle.getLocalizedMessage());
									
									} catch(Exception e) {}
									
									return false; }
		try { conn.setAutoCommit(true); }
		catch(Exception e) {}
			
		return true;
	}

	

	
	////////////////////////////////////////////////////////////////////
	//    GLAVA 
	////////////////////////////////////////////////////////////////////
	private boolean dodaj_glavu_izdatnice()
	{
		try {
				String ddd 				= "";
				String dday 			= "";
				String dmonth 			= "";
				String dyear 			= "";
				String novi_datum 		= "";
				///////////////////////////////////////////////////////////////
				//  Podaci iz TPREDGLA_VP
				///////////////////////////////////////////////////////////////
				String sql = "select *          from tpredgla_vp   where          poduzece  = ?"+
				" and     sifskla   = ?"+
				" and     godizd    = ?"+
				" and     brojizd   = ?" ;
				 PreparedStatement stmt_read = conn.prepareStatement(sql);
				 stmt_read.setInt(1, toInt(p_poduzece));
				 stmt_read.setInt(2, toInt(p_skladiste));
				 stmt_read.setInt(3, toInt(p_godina));
				 stmt_read.setInt(4, toInt(w_redbr.getText()));
				 ResultSet rs = stmt_read.executeQuery();
				 if(rs.next())
				 {
						PreparedStatement stmt = conn.prepareStatement(
									"insert into tizdgla_mp ( poduzece  "+	
									"						, brojizd   "+	
									"						, godizd    "+	
									"						, datizd    "+	
									"						, sifpart   "+	
									"						, vlapart   "+	
									"						, sifprom   "+	
									"						, datfak    "+	
									"						, brojfak   "+	
									"						, sifskla   "+	
									"						, statusdo  "+	
									"						, obracpp   "+	
									"						, tippart   "+	
									"						, siftipk   "+	
									"						, rabgla    "+	
									"						, tipizda   "+	
									"						, punidat   "+
									"						, sysdat    "+	
									"						, datobr    "+	
									"						, kamion    "+	
									"						, autom     "+	
									"						, rokdvo    "+	
									"						, nacotp    "+	
									"						, izdat     "+	
									"						, komentar  "+	
									"						, sifval    "+	
									"						, siftrg    "+	
									"						, bropri    "+	
									"						, broobr    "+	
									"						, sat       "+	
									"						, tecaj     "+	
									"						, oper       ) "+	
									" values (   ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,null,?,null,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?)"
						);
						// The 30 placeholders are bound in column order using the counter i. The
						// column list has 32 names because punidat and datobr are literal nulls in
						// the values list.
						int i=1;
						stmt.setInt(i++,Integer.parseInt(p_poduzece));
						stmt.setInt(i++,insert_brojizd);
						stmt.setInt(i++,Integer.parseInt(p_godina));
						try              
						{
							ddd 		= w_datum.getText()	;  
							dday		= ddd.substring(0,2);
							dmonth		= ddd.substring(3,5);
							dyear		= ddd.substring(6);
							novi_datum	= dyear+"-"+dmonth+"-"+dday;
								stmt.setDate(i++,java.sql.Date.valueOf(novi_datum));
							}
							catch(Exception sqlf) {System.out.println(sqlf);}
						
						stmt.setInt(i++,rs.getInt("sifpart"));
						stmt.setInt(i++,rs.getInt("vlapart"));
						// A non-zero default from the Mp41p01_1 SIFPROM setting replaces the
						// source header's sifprom.
						if(w_def_sifprom==0){stmt.setInt(i++,Fun.myGetInt(rs,"sifprom"));}
						else {stmt.setInt(i++,w_def_sifprom);}
						try              
						{
							ddd 		= w_datum.getText()	;  
							dday		= ddd.substring(0,2);
							dmonth		= ddd.substring(3,5);
							dyear		= ddd.substring(6);
							novi_datum	= dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(i++,java.sql.Date.valueOf(novi_datum));
							}
						catch(Exception sqlf) {System.out.println(sqlf);}
						stmt.setInt(i++,insert_brojfak);
						// The chosen store code goes into the sifskla column. The siftrg column
						// further down takes the value from the source header.
						stmt.setInt(i++,Integer.parseInt(w_siftrg.getText()));
						stmt.setInt(i++,0);
						// The payment code from the form fills obracpp.
						stmt.setInt(i++,Integer.parseInt(w_sifplac.getText()));
						stmt.setString(i++," ");
						stmt.setInt(i++,0);
						stmt.setDouble(i++,rs.getDouble("rabgla"));
						stmt.setInt(i++,Integer.parseInt("2"));
						try              
						{
							ddd 		= w_datum.getText()	;  
							dday		= ddd.substring(0,2);
							dmonth		= ddd.substring(3,5);
							dyear		= ddd.substring(6);
							novi_datum	= dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(i++,java.sql.Date.valueOf(novi_datum));
							}
						catch(Exception sqlf) {System.out.println(sqlf);}
						stmt.setString(i++," ");
						stmt.setInt(i++,0);
						stmt.setInt(i++,rs.getInt("rokdvo"));
						stmt.setString(i++,rs.getString("nacotp"));
						stmt.setString(i++,"  ");
						// Prefixes the source comment with "Radni nalog: " and p_8 on its own
						// line. 4096 is passed as the length argument.
						Fun.safeSetString(stmt,i++,"Radni nalog: "+p_8+"\n"+rs.getString("komentar"),4096);
						stmt.setInt(i++,191);
						stmt.setInt(i++,rs.getInt("siftrg"));
						stmt.setInt(i++,rs.getInt("bropri"));
						stmt.setInt(i++,0);
						stmt.setInt(i++,Fun.MyTime());
						stmt.setDouble(i++,1);
						stmt.setString(i++,p_operater);
								// The success text is set before executeUpdate. If the insert
								// throws, the message still reads as added, but insert_all then
								// rolls back and shows the error.
								poruka.setForeground(Color.green.darker());
								poruka.setText("Podaci dodani");
						stmt.executeUpdate();
						stmt.close();
						
					
				}
				else
				{
					System.out.println("Greska kod citanja glave ponude "+sql);
					stmt_read.close();
					return true;	
				}
				stmt_read.close();
			} 
		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		return true;
	}

	
	////////////////////////////////////////////////////////////////////
	//    STAVKA 
	////////////////////////////////////////////////////////////////////
	private boolean dodaj_stavku_izdatnice()
	{
		try {
						int i=1;
						// redni broj stavke
						int brstavke=0;
						String ddd 				= "";
						String dday 			= "";
						String dmonth 			= "";
						String dyear 			= "";
						String novi_datum 		= "";
						///////////////////////////////////////////////////////////////
						//  Podaci iz TPREDSTA_VP
						///////////////////////////////////////////////////////////////
						String sql = "select *          from tpredsta_vp   where          poduzece  = ?"+
						" and     sifskla   = ?"+
						" and     godizd    = ?"+
						" and     brojizd   = ?" +
						" and     kolizl    <> 0 "+
						" order by poduzece,sifskla,godizd,brojizd,brstaiz";
						 PreparedStatement stmt_read = conn.prepareStatement(sql);
						 stmt_read.setInt(1, toInt(p_poduzece));
						 stmt_read.setInt(2, toInt(p_skladiste));
						 stmt_read.setInt(3, toInt(p_godina));
						 stmt_read.setInt(4, toInt(w_redbr.getText()));
						 ResultSet rs = stmt_read.executeQuery();
						 while(rs.next())
						 {
							// 25 placeholders in the table's own column order. i is reset for each
							// row.
							PreparedStatement stmt =conn.prepareStatement("insert into tizdsta_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,? )");
									i=1;
									//	STAVKA
									stmt.setInt(i++,Integer.parseInt(p_poduzece));
									stmt.setInt(i++,insert_brojizd);
									stmt.setInt(i++,Integer.parseInt(p_godina));
									brstavke++;
									stmt.setInt(i++,brstavke);
									stmt.setLong(i++,rs.getLong("sifart"));
									try              
									{
										ddd 		= w_datum.getText()	;  
										dday		= ddd.substring(0,2);
										dmonth		= ddd.substring(3,5);
										dyear		= ddd.substring(6);
										novi_datum	= dyear+"-"+dmonth+"-"+dday;
										stmt.setDate(i++,java.sql.Date.valueOf(novi_datum));
									}
									catch(Exception sqlf) {System.out.println(sqlf);}
									stmt.setInt(i++,rs.getInt("sifpart"));
									stmt.setInt(i++,rs.getInt("sifprom"));
									stmt.setInt(i++,Integer.parseInt(w_siftrg.getText()));

									stmt.setDouble(i++,rs.getDouble("kolizl"));
									// Kept in a field so that dodaj_zalihe, called at the end of
									// this loop pass, can use it.
									tzal_kolicina=rs.getDouble("kolizl"); 
									
									stmt.setDouble(i++,rs.getDouble("vpmarz"));
									double mpcije=0;
									// Example with w_drzi_cijenu 1: vpcije 100 and stopapos 25
									// give a price of 125.00 and a value of 250.00 for quantity 2.
									// Otherwise the price is vpcije plus the per-unit share of
									// vporez1, for example 100 + 50/2 = 125.
									if(w_drzi_cijenu==1)
									{
										mpcije=	Fun.round(rs.getDouble("vpcije")+rs.getDouble("vpcije")*rs.getDouble("stopapos")/100,2);
										stmt.setDouble(i++,mpcije); 
										tzal_vrijednost=Fun.round(mpcije*tzal_kolicina,2);
									}	
									else
									{
										stmt.setDouble(i++,rs.getDouble("vpcije")+rs.getDouble("vporez1")/rs.getDouble("kolizl")); 
										tzal_vrijednost=Fun.round((rs.getDouble("vpcije")+rs.getDouble("vporez1")/rs.getDouble("kolizl"))*tzal_kolicina,2);
									}
									stmt.setDouble(i++,0); 
									stmt.setDouble(i++,rs.getDouble("vporez1"));
									stmt.setDouble(i++,0); 
									stmt.setDouble(i++,0); 
									stmt.setDouble(i++,rs.getDouble("stopapos")); //ozdpos
									stmt.setDouble(i++,0); 
									stmt.setInt(i++,rs.getInt("sifpor")); 
									stmt.setDouble(i++,rs.getDouble("vrabat")); //vrabat
									if(w_drzi_cijenu==1)
									{
   // rabsta	f8	Rabat u %
										double mpcije_pom 	= Fun.round(rs.getDouble("vpcije")*rs.getDouble("kolizl") +rs.getDouble("vporez1") - rs.getDouble("vrabat"),2);
										double mpvrije     	= mpcije   *rs.getDouble("kolizl");
										double mpvrije_rab 	= mpcije   *rs.getDouble("kolizl")  - rs.getDouble("vrabat");
										double new_rabat    = Fun.round(( 1.0-mpcije_pom/mpvrije ) * 100.0,2);
										stmt.setDouble(i++,new_rabat); // rabat
										double new_rabvrije = Fun.round( mpvrije * new_rabat/ 100.0,2);
										// Position 20 already holds vrabat, bound above. This call
										// replaces it with the recomputed discount value.
										stmt.setDouble(20,new_rabvrije);
									}
									else
									{
										stmt.setDouble(i++,rs.getDouble("rabsta"));
									}
									stmt.setString(i++,rs.getString("nazart"));
									stmt.setString(i++,rs.getString("jm"));
									stmt.setInt(i++,0); 
									stmt.setString(i++,"2"); 
									System.out.println();
										stmt.executeUpdate();
										stmt.close();
										
			//INSERT TIZDSTAD_MP 							
										//	ST_AD
										stmt=conn.prepareStatement("insert into tizdstad_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,? )");
					
										i=1;
										stmt.setInt(i++,Integer.parseInt(p_poduzece));
										stmt.setInt(i++,insert_brojizd);
										stmt.setInt(i++,Integer.parseInt(p_godina));
										stmt.setInt(i++,brstavke);
										stmt.setLong(i++,rs.getLong("sifart"));
										try              
										{
											ddd 		= w_datum.getText()	;  
											dday		= ddd.substring(0,2);
											dmonth		= ddd.substring(3,5);
											dyear		= ddd.substring(6);
											novi_datum	= dyear+"-"+dmonth+"-"+dday;
											stmt.setDate(i++,java.sql.Date.valueOf(novi_datum));
										}
										catch(Exception sqlf) {System.out.println(sqlf);}
										
										stmt.setInt(i++,rs.getInt("sifpart"));
										stmt.setInt(i++,rs.getInt("sifprom"));
										stmt.setInt(i++,Integer.parseInt(w_siftrg.getText()));
					
										stmt.setDouble(i++,rs.getDouble("kolizl"));
										
										stmt.setDouble(i++,rs.getDouble("vpmarz"));
										stmt.setDouble(i++,rs.getDouble("vpcije")+rs.getDouble("vporez1")/rs.getDouble("kolizl")); 
										
										stmt.setDouble(i++,0); 
										stmt.setDouble(i++,rs.getDouble("vporez1"));
										stmt.setDouble(i++,0); 
										stmt.setDouble(i++,0); 
										stmt.setDouble(i++,rs.getDouble("stopapos")); //ozdpos
										stmt.setDouble(i++,0); 
										stmt.setInt(i++,rs.getInt("sifpor")); 
										stmt.setDouble(i++,rs.getDouble("vrabat")); //vrabat
										stmt.setDouble(i++,rs.getDouble("rabsta"));
										stmt.setString(i++,rs.getString("nazart"));
										stmt.setString(i++,rs.getString("jm"));
										stmt.setInt(i++,0); 
										stmt.setString(i++,"2"); 					
										System.out.println();
										stmt.executeUpdate();
										stmt.close();							
										//////////////////////////////////////////////////////////////
						// UPD-this artikl-a  TZALIHE_MP
						//////////////////////////////////////////////////////////////
						if(dodaj_zalihe(Fun.myGetInt(rs,"sifart"))==false){throw new Exception(" Greska zalihe !!");}																				
						 }
						poruka.setForeground(Color.green.darker());
						poruka.setText("Podaci dodani");
						 stmt_read.close();
					}	 
			 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		 /////////////////////////////////////////////////
		return true;
	}


	
	////////////////////////////////////////////////////////////////////////////
	//    Update na pocetnu ponudu
	////////////////////////////////////////////////////////////////////////////
	private  boolean update_glavu_naloga()
	{
		try {
			String ddd = "";
			String dday = "";
			String dmonth = "";
			String dyear = "";
			String novi_datum = "";
			
			PreparedStatement stmt = conn.prepareStatement("update tpredgla_vp        "+
					"set datobr =  ? ,          "+
					"broobr =  ?        "+
					"where          poduzece  = ?"+
					" and     sifskla   = ?"+
					" and     godizd    = ?"+
					" and     brojizd   = ?"
			);

			try              
			{
				ddd 		= w_datum.getText()	;  
				dday		= ddd.substring(0,2);
				dmonth		= ddd.substring(3,5);
				dyear		= ddd.substring(6);
				novi_datum	= dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf) {System.out.println(sqlf);}
		
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, toInt(p_poduzece));
			stmt.setInt(4, toInt(p_skladiste));
			stmt.setInt(5, toInt(p_godina));
			stmt.setInt(6, toInt(w_redbr.getText()));
			 stmt.executeUpdate();    
			 stmt.close();
			
			return true;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return false;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//   DALI JE OJ
	/////////////////////////////////////////////////////////////////////////////
	private boolean citaj_dalioj()
	{
	        
	        try 
	        {

				String sql = " select oj from tvrdokum where       poduzece = ?"+
						" and    sifdok =  340 " 	;
				 PreparedStatement stmt_read = conn.prepareStatement(sql);
				 stmt_read.setInt(1, toInt(p_poduzece));
				 ResultSet rs = stmt_read.executeQuery();
				 
				 if(rs.next())
				 {
				       w_dali_300        = Integer.parseInt(rs.getString("oj"));
					   rs.close();
					   stmt_read.close();
					   return true;
				 }
				 
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));
				 rs.close();
				 stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
		        }
		        return false;
		}

	
	/////////////////////////////////////////////////////////////////////////////
	//   Citaj   broja izdatnice
	/////////////////////////////////////////////////////////////////////////////
	private boolean citaj_broj_izdatnice()
	{
	        
	        try 
	        {

				String sql = "select broj          from tbroj        where poduzece  = ?"+
						"   and godina    = ?"+
						"   and sifdok    = 510 ";
		
				// The extra condition adds a third placeholder, so it must be bound only under the
				// same test below.
				if(w_dali_300==1)
				{
					sql=sql+"   and oj        = ?";
				}
				System.out.println("Citam iydatnicuuuuu");
				System.out.println(sql);
				 PreparedStatement stmt_read = conn.prepareStatement(sql);
				 stmt_read.setInt(1, toInt(p_poduzece));
				 stmt_read.setInt(2, toInt(p_godina));
				 if(w_dali_300==1)
				 {
					 stmt_read.setInt(3, toInt(w_siftrg.getText()));
				 }
				 ResultSet rs = stmt_read.executeQuery();
				 
				 if(rs.next())
				 {
				        insert_brojizd    = Integer.parseInt(rs.getString(1)); 
				        insert_brojfak    = Integer.parseInt(rs.getString(1));
				        System.out.println("broj izdatnice = "+insert_brojizd);
					   rs.close();
					   stmt_read.close();
					   return true;
				 }
				 
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
				 rs.close();
				 stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
		        }
		        return false;
		}
	/////////////////////////////////////////////////////////////////////////////
	//   Update  broja izdatnice
	/////////////////////////////////////////////////////////////////////////////

	private  boolean update_broj_izdatnice()
	{
		try {
			String pom="";
			if(w_dali_300==1)
			{
				pom="   and oj        = ?"; 
			}	

			 PreparedStatement stmt = conn.prepareStatement(
				"update tbroj         "+
				"set broj = ?      "+
				"where poduzece  = ?"+
				"   and godina    = ?"+
				"   and sifdok    =  510 "+pom);
			 stmt.setInt(1,insert_brojizd+1);
			 stmt.setInt(2,toInt(p_poduzece));
			 stmt.setInt(3,toInt(p_godina));
			 if(w_dali_300==1)
			 {
				 stmt.setInt(4,toInt(w_siftrg.getText()));
			 }
			 stmt.executeUpdate();    
			 return true;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return false;
	}

	/////////////////////////////////////////////////////////////////////////////
	//   DALI JE IRA
	/////////////////////////////////////////////////////////////////////////////
	private boolean read_chk()
	{
		if(conn==null) return true;
			try 
			{
				String sql = "select * from tchk where  poduzece     = ?"+
				" and program  = 'Mp29p01' "+
				" order by 1,2,3 ";
		
				System.out.println(sql);
				PreparedStatement stmt_read = conn.prepareStatement(sql);
				stmt_read.setInt(1, toInt(p_poduzece));
				ResultSet rs = stmt_read.executeQuery();
				if(rs.next())
				{
					
					w_dali_ira       = Integer.parseInt(rs.getString(5));
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
			return true;
	}
	////////////////////////////////////////////////////////////////////////////
	//   Details ARTICLE 
	////////////////////////////////////////////////////////////////////////////
	private  boolean read_art_1(int sifart)
	{
			try 
			{
				String	sql="select	t1.sifart 	, 		"+
				"t1.sifartc 	, 		"+
				"t1.nazart 	, 		"+
				"t1.ambalaza	, 		"+
				"t1.jmjere 		, 		"+
				"t1.pet       	 		"+
				"from tartikli t1  		"+
				"where          t1.sifart    = ?"+
				" and     t1.poduzece  = ?";
				System.out.println(sql);
				PreparedStatement stmt = conn.prepareStatement(sql);
				stmt.setInt(1, sifart);
				stmt.setInt(2, toInt(p_poduzece));
				ResultSet rs = stmt.executeQuery();
				if(rs.next())
				{
					tartikli_pet       		= rs.getDouble("pet");
					tartikli_ambalaza       = rs.getString("ambalaza");
					tartikli_sifartc       	= rs.getString("sifartc");
					stmt.close();
					return true;
				}
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt.close();
			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
			return false;
	}
	/////////////////////////////////////////////////////////////////////////////
	//   Citaj  sifprom
	/////////////////////////////////////////////////////////////////////////////
	private boolean citaj_sifprom(int sifprom)
	{
	        
		 try 
		 {
		        String sql = "select * from tvrprom where      poduzece = ?"+
				" and  oznaka   =  3 "+
				"and  sifprom  = ?";
				PreparedStatement stmt_read = conn.prepareStatement(sql);
				stmt_read.setInt(1, toInt(p_poduzece));
				stmt_read.setInt(2, sifprom);
		        ResultSet rs = stmt_read.executeQuery();
		        if(rs.next())
		        {
		        	tvrprom_zalumin = Integer.parseInt(rs.getString(6));
		        }
		        else
		        {
		        	tvrprom_zalumin = 1;
		        }
		       	rs.close();
		       	stmt_read.close();
		        return true;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
			return false;
	}
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	//    zalihe
	////////////////////////////////////////////////////////////////////////////////////////
	private double read_zal(int sifart)
	{
		double result=0;
		// Only articles with ambalaza R are looked up; all others count as zero stock. The stock
		// is read for the store in w_siftrg.
		if(tartikli_ambalaza.trim().toUpperCase().compareTo("R")!=0) return 0;
		
			try 
			{ 
				String sql = "select kolzal ,"+  
				"             vrizal ,"+  
				"             kolizl ,"+  
				"             vriizl"+  
				"          from tzalihe_mp     where poduzece  = ?"+
				"   and siftrg    = ?"+
				"   and godzal    = ?"+
				"   and sifart    = ?";
				PreparedStatement stmt_read = conn.prepareStatement(sql);
				stmt_read.setInt(1, toInt(p_poduzece));
				stmt_read.setInt(2, toInt(w_siftrg.getText()));
				stmt_read.setInt(3, toInt(p_godina));
				stmt_read.setInt(4, sifart);
				ResultSet rs = stmt_read.executeQuery();      
				 if(rs.next())   
				{
					result=Fun.myGetDouble(rs,"kolzal");
				}
				else
				{
					result=0;
				}
				rs.close();
				stmt_read.close();
				return result;
			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
			return 0;
	}
	
////////////////////////////////////////////////////////////////////////////////////////
//    zalihe
////////////////////////////////////////////////////////////////////////////////////////
private boolean dodaj_zalihe(int sifart)
{
	try {
		
		String sql = "select kolzal ,"+  
		"             vrizal ,"+  
		"             kolizl ,"+  
		"             vriizl"+  
		"          from tzalihe_mp     where poduzece  = ?"+
		"   and siftrg    = ?"+
		"   and godzal    = ?"+
		"   and sifart    = ?";
		PreparedStatement stmt_read = conn.prepareStatement(sql);
		stmt_read.setInt(1, toInt(p_poduzece));
		stmt_read.setInt(2, toInt(w_siftrg.getText()));
		stmt_read.setInt(3, toInt(p_godina));
		stmt_read.setInt(4, sifart);
		ResultSet rs = stmt_read.executeQuery();      
		tzalihe_kolzal		= 0;
		tzalihe_vrizal		= 0;
		tzalihe_kolizl		= 0;
		tzalihe_vriizl		= 0;
		 if(rs.next())   
		{
			tzalihe_kolzal		= Fun.myGetDouble(rs,"kolzal");
			tzalihe_vrizal		= Fun.myGetDouble(rs,"vrizal");
			tzalihe_kolizl		= Fun.myGetDouble(rs,"kolizl");
			tzalihe_vriizl		= Fun.myGetDouble(rs,"vriizl");
			if(upd_zalihe(sifart)==false) return false;
		}
		else
		//Insejrt u zalihe ako saznimo da nje insetrana
		{
			if(ins_zalihe(sifart)==false) return false;
		}
			
		rs.close();
		stmt_read.close();
		return true;
} 
catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
}
return false;
}


////////////////////////////////////////////////////////////////////////////
//    Insert
////////////////////////////////////////////////////////////////////////////
private boolean ins_zalihe(int sifart)
{
	try 
	{
			{
				PreparedStatement stmt =
					conn.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				stmt.setInt(1, Integer.parseInt(p_poduzece));                   
				stmt.setInt(2, sifart);
				stmt.setInt(3, toInt(w_siftrg.getText()));
				stmt.setInt(4, Integer.parseInt(p_godina));
				try
				{
					stmt.setDate(5,null);
				}
				catch(Exception sqlf) {System.out.println(sqlf);}
				stmt.setInt(6, 0);                   
				stmt.setInt(7, 0);                  
				stmt.setDouble(8,tzal_kolicina*-1);                  
				stmt.setDouble(9,tzal_vrijednost*-1);              
				stmt.setDouble(10,0);                                    
				stmt.setDouble(11,0);                                    
				stmt.setDouble(12,tzal_kolicina);                                    
				stmt.setDouble(13,tzal_vrijednost);                                    
				stmt.setInt(14,0);
				try
				{
					stmt.setDate(15,null);
				}
				catch(Exception sqlf) {System.out.println(sqlf);}
				
				try              
				{
					// Splits the w_datizd text by the same fixed offsets as w_datum. The
					// configured dateFormat must therefore place a two-digit day first, then the
					// month at offsets 3–5, then the year.
					String ddd 		= w_datizd.getText()	;  
					String dday		= ddd.substring(0,2);
					String dmonth	= ddd.substring(3,5);
					String dyear		= ddd.substring(6);
					String novi_datum	= dyear+"-"+dmonth+"-"+dday;
					stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
				}
				catch(Exception sqlf) {System.out.println(sqlf);}
				 stmt.executeUpdate();    
				 stmt.close();
			}
			return true;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return false;
	}

////////////////////////////////////////////////////////////////////////////
//    update
////////////////////////////////////////////////////////////////////////////
private  boolean upd_zalihe(int sifart)
{
	try 
	{
		PreparedStatement stmt = conn.prepareStatement("update tzalihe_mp    "+  
				"set kolzal = ?,      "+  
				"vrizal = ?,      "+  
				"kolizl = ?,      "+  
				"vriizl = ?,      "+  
				"zadizlaz = ?   "+  
				"where poduzece  = ?"+
				"   and siftrg    = ?"+
				"   and godzal    = ?"+
				"   and sifart    = ?" 
		);
		stmt.setInt(6, toInt(p_poduzece));
		stmt.setInt(7, toInt(w_siftrg.getText()));
		stmt.setInt(8, toInt(p_godina));
		stmt.setInt(9, sifart);
		stmt.setDouble(1, tzalihe_kolzal-tzal_kolicina);
		stmt.setDouble(2, tzalihe_vrizal-tzal_vrijednost);
		stmt.setDouble(3, tzalihe_kolizl+tzal_kolicina);
		stmt.setDouble(4, tzalihe_vriizl+tzal_vrijednost);
		
		try              
			{
				String ddd 		= w_datizd.getText()	;  
				String dday		= ddd.substring(0,2);
				String dmonth	= ddd.substring(3,5);
				String dyear		= ddd.substring(6);
				String novi_datum	= dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf) {System.out.println(sqlf);}
			 stmt.executeUpdate();
			 stmt.close();
	 	return true;
	} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	return false;
}


	/**
	 * Trims before parsing. Empty or non-numeric text throws NumberFormatException, which the
	 * callers' catch blocks turn into false.
	 */
	private static int toInt(String value)
	{
		return Integer.parseInt(value.trim());
	}

	/**
	 * Builds a second frame from the same args and shows it. Its constructor opens another
	 * connection into the static conn.
	 */
	public void main_1(String [] args)
	{
		
		System.out.println("con--->"+conn);
		frame		=	new Vp04p01_10(args);
		frame.setVisible(true);    
	}
	public static void main(String[] args) {
			// The instance built here is never shown. It only serves to call main_1, which creates
			// and displays the visible frame.
			Vp04p01_10 m = new Vp04p01_10(args); 
			m.main_1(args);
	}
}
