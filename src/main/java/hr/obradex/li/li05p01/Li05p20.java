/*
 * Dialog that asks for a from/to range of processing run numbers and starts the Li05p20_1 report
 * with it. The constructor copies seven startup arguments into the p_ fields, reads paths and JDBC
 * settings through IniXml, and opens a single Connection kept in con. GetZadnjaObr then reads the
 * newest run from it to prefill both fields before the widgets are laid out. The print button
 * passes the startup arguments, the operator and the range texts to Li05p20_1.main, and the help
 * button sends the help PDF path to Fun.run. The window-closing handler closes the connection.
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

public class Li05p20 extends MyJFrame implements ActionListener{

	public String w_prghelp=  "Li05p20";
	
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
	 * Used by GetZadnjaObr and by the closing handler; it remains null if the driver load or the
	 * connection attempt throws.
	 */
	public Connection con;
	private String naziv_liste="";
	/**
	 * Startup arguments, ordered by their trailing index; the print button passes slots 0 to 6 on
	 * in the same order.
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
	 * At least seven arguments, indices 0 to 6, are required, otherwise the array access throws
	 * before the window exists; main prints that exception.
	 */
	public Li05p20(String args[]) {

		super.setTitle("Fakture (R2) sa primkama");
		setSize(500, 140);
		Fun.center(this);

		p_poduzece = args[0];p_nivo = args[1];p_skladiste = args[2]; 
		p_trgovina = args[3]; p_godina = args[4]; p_status = args[5]; p_operater = args[6];

		// The opcije lookups below depend on this load; an exception is printed and construction
		// continues.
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
			// Instantiating the driver class by name registers it for DriverManager; a failure
			// here or in getConnection is printed, so con holds no connection and GetZadnjaObr
			// takes its error path.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// Closes the shared connection when the window closes; exceptions, including one from a
		// connection that never opened, are ignored.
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
		// Requires con to be opened first. Example: newest run 17 fills both fields with 17; no
		// row or a query error returns 0, giving the range 0..999.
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
		
		// Both labels and both fields sit in row 3, columns 0 to 3; empty rows collapse to zero
		// height, so the message in row 5 lies just beneath them.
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

		// Slots 0 to 5 take the startup arguments, slot 6 ends up with the operator, 7 and 8 hold
		// the range text, and the remaining slots of the twenty stay empty strings.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li05p20_1";

				try    
				{
					par[6] = p_operater;
					par[7] = w_odobrade.getText();
					par[8] = w_doobrade.getText();
					
					// The report is run from within the button handler; if it throws, the
					// exception is printed and the message line keeps its text.
					Li05p20_1 myprg = new Li05p20_1();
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
				// The lone argument joins helpDirectory, a slash, and w_prghelp followed by .pdf.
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
		// Returns the largest broobr in tobrada_li for company p_poduzece, oj taken from
		// p_trgovina (argument 3) and year p_godina; sorting descending with limit 1 selects it.
		// Without a matching row, with no connection, or on any SQL error the result stays 0.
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

	/**
	 * main
	 * 
	 */
	public static void main(String args[]) {

		try{  
			Li05p20 m = new Li05p20(args);

			m.setVisible(true);  
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
