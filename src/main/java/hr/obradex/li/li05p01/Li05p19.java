/*
 * Dialog that collects a from/to range of processing run numbers and launches the Li05p19_1 report
 * with it. The constructor reads seven startup arguments into the p_ fields, loads paths and JDBC
 * settings through IniXml, and opens one Connection held in con. It then asks GetZadnjaObr for the
 * newest run to prefill the range before building the widgets. The print button packs the startup
 * arguments, the operator and both field texts into an array for Li05p19_1.main, and the help
 * button hands the help PDF path to Fun.run. The connection stays open until the window-closing
 * handler closes it.
 */
package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li05p19 extends MyJFrame implements ActionListener{

	public String w_prghelp=  "Li05p19";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";		
	public String dbUrl = "";   
	public String dbUser = "";		
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";


	/**
	 * Shared by GetZadnjaObr and the closing handler; it stays null when loading the driver or
	 * connecting throws.
	 */
	public Connection con;
	private String naziv_liste="";
	/**
	 * Startup arguments, in the order given by their trailing index; the print button forwards
	 * slots 0 to 6 in that same order.
	 */
	public String p_poduzece = "0"; //0
	public String p_nivo = "0";  //1
	public String p_skladiste = "0";  //2
	public String p_trgovina = "0";  //3
	public String p_godina = "0"; //4
	public String p_status = "0";  //5
	public String p_operater = "";  //6

	protected JLabel poruka;

	//Args
	private JFormattedTextField w_odobrade;
	private JFormattedTextField w_doobrade;


	/**
	 * args must hold at least seven elements, indices 0 to 6, or the array access throws before
	 * any window is built; main catches and prints that.
	 */
	public Li05p19(String args[]) {

		super.setTitle("Fakture sa primkama");
		setSize(500, 140);
		Fun.center(this);

		p_poduzece = args[0];p_nivo = args[1];p_skladiste = args[2]; 
		p_trgovina = args[3]; p_godina = args[4]; p_status = args[5]; p_operater = args[6];

		// Configuration has to be loaded before the opcije lookups below; a failure is only
		// printed and construction goes on.
		try {IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");		
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");   
		dbUser = IniXml.opcije.get("dbUser", "N/A");		
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		/* open database */
		try {
			String databaseDriverName = dbDriver; 			              
			// Loading the driver class by name lets DriverManager find it; any failure here or in
			// getConnection is printed and con keeps no connection, so GetZadnjaObr falls to its
			// error path.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// Closes the shared connection as the window closes; any exception, including one from a
		// connection that was never opened, is swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close database
				try
				{
					con.close();
				} catch (Exception e1) { }
			}
		});

		DecimalFormat f_obrada = new DecimalFormat("####0");
		w_odobrade = new JFormattedTextField(f_obrada);
		w_doobrade = new JFormattedTextField(f_obrada);
		// default range: last run only, or 0..999 when no run exists
		int zadnja = GetZadnjaObr();
		// Needs con to be open already. Example: newest run 42 gives the range 42..42; no row or a
		// query error gives 0, and the range becomes 0..999.
		int prva = 0;
		if (zadnja == 0) zadnja = 999;
		else prva=zadnja;
		w_odobrade.setValue(new Integer(prva));
		w_doobrade.setValue(new Integer(zadnja));

		JLabel w_odobradeLabel = new JLabel(Fun.Convert("Od obrade"));
		JLabel w_doobradeLabel = new JLabel(Fun.Convert("Do obrade"));
		w_odobradeLabel.setLabelFor(w_odobrade);
		w_doobradeLabel.setLabelFor(w_doobrade);
		w_odobrade.setToolTipText(Fun.Convert("Od obrade"));
		w_doobrade.setToolTipText(Fun.Convert("Do obrade"));
		w_odobrade.setColumns(6);
		w_doobrade.setColumns(6);

		poruka= new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);           
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		/***************************** GridBagLayout ******************************/

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
				//Layout the text controls and labels.

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0; 
		
		// Labels and fields share row 3 across columns 0 to 3; rows holding no component take no
		// space, so message row 5 sits directly below.
		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight=1; 
		gridbag.setConstraints(w_odobradeLabel, c);
		textControlsPane.add(w_odobradeLabel);

		c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight=1; 
		gridbag.setConstraints(w_odobrade, c);
		textControlsPane.add(w_odobrade);

		c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight=1; 
		gridbag.setConstraints(w_doobradeLabel, c);
		textControlsPane.add(w_doobradeLabel);

		c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight=1; 
		gridbag.setConstraints(w_doobrade, c);
		textControlsPane.add(w_doobrade);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 5;  
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane=new JPanel(); 
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic('H');
		wstampa1.setMnemonic('P');

		// Slots 0 to 5 copy the startup arguments, 6 ends with the operator, 7 and 8 carry the
		// range text, and the rest of the twenty slots stay empty strings.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li05p19_1";

				try    
				{
					par[6] = p_operater;
					par[7] = w_odobrade.getText();
					par[8] = w_doobrade.getText();
					
					// The report runs inside this button handler; if it throws, the exception is
					// printed and the message line is left as it was.
					Li05p19_1 myprg = new Li05p19_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));  
				} catch (Exception ep) {ep.printStackTrace();}         	

			}
		});

		wcancel.addActionListener(new ActionListener() {
			//w_cancel
			public void actionPerformed(ActionEvent e) {
			}
		});   

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The single argument is helpDirectory, a slash, and w_prghelp with .pdf appended.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try { Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
			}
		});

		p.add(wstampa1);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
		p.setLayout(leftBox1);

		JPanel contentPane=new JPanel(); 
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		
	}


	@Override
	public void actionPerformed(ActionEvent e) {
	}

	//GetZadnjaObr
	private int GetZadnjaObr()
	{
		// Returns the highest broobr in tobrada_li for company p_poduzece, oj bound from
		// p_trgovina (argument 3) and year p_godina; descending order with limit 1 picks that
		// maximum. No matching row, a missing connection or any SQL error leaves 0.
		int ret = 0;
		String sql=""; 
		try
		{
			sql = "select broobr from tobrada_li where "
					+ "     poduzece = ?"
					+" and oj       = ?" 
					+" and godina   = ?"  
					+" order by broobr desc limit 1";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			stmt_read.setString(3, p_godina);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) ret = Fun.myGetInt(rs,"broobr");

			stmt_read.close();
		} 
		catch (Exception e) {}
		return ret; 
	}

	/****************************************/
	/**
	* main
	*/

	public static void main(String args[]) {

		try{  
			Li05p19 m = new Li05p19(args);

			m.setVisible(true);  
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
