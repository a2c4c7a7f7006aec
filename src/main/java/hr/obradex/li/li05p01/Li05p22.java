/*
 * Presents a range form for processing numbers and launches the Li05p22_1 listing with it, under
 * the title for R2 invoices. Construction runs in a fixed order: caller parameters, then IniXml
 * settings, then the JDBC connection, then default field values from GetZadnjaObr, then the
 * layout. On print, the seven caller parameters and the two range texts go into an argument array
 * for Li05p22_1.main. Help opens a PDF named after w_prghelp, and closing the window closes the
 * connection.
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
import javax.swing.SwingConstants;

/*****************************************************************************************************
 * JFRAME
 * Izbor raspona obrada koje zelimo ispisati
 * Parametri : 
 * poduzece 
 * nivo 
 * skladiste 
 * trgovina 
 * godina 
 * status 
 * operater 
 */
public class Li05p22 extends MyJFrame
		implements ActionListener {
	/**
	 * Base name of this form's help PDF, looked up under helpDirectory.
	 */
	public String w_prghelp =  "Li05p22";
	/**
	 * Each value is read from IniXml.opcije in the constructor with "N/A" as the passed default,
	 * except dateFormat, which defaults to "dd/MM/yyyy".
	 */
	public String helpDirectory = "", databaseDirectory = "",
			sNameOfPdf = "", acrobatpath = "",
			pdfDirectory = "", dbDriver = "",
			dbUrl = "", dbUser = "",
			dbPassword = ""
			,dateFormat = "dd/MM/yyyy";
	public Connection con; // veza na bazu
	private String naziv_liste = "";
	// parametri 
	public  String p_poduzece = "0"; 
	/**
	 * All seven parameter defaults are overwritten from args[0] to args[6] in this order and
	 * reused unchanged when printing.
	 */
	public String p_nivo = "0"; 
	public String p_skladiste = "0";
	public String p_trgovina = "0"; 
	public String p_godina = "0"; 
	public String p_status = "0"; 
	public String p_operater = ""; 
	protected JLabel poruka; // za ispis poruke, ako zelim nesto korisniku
	/**
	 * Range bounds. Printing sends their current text, even if an edit has not been committed yet.
	 */
	private JFormattedTextField w_odobrade;
	private JFormattedTextField w_doobrade;
	/*****************************************************************
	 * Konstruktor
	 * Potencijalni paremetri od pozivnog programa :
	 * poduzece, trgovina, godina, ...
	 */		
	public Li05p22(String[] args) { 
		// The window is titled, sized and centred before the arguments are read.
		super.setTitle("Fakture (R2) sa ulaznom kalkulacijom");
		setSize(500, 140);
		Fun.center(this);

		// At least seven arguments are required. A shorter array throws
		// ArrayIndexOutOfBoundsException here, which main reports as "Error in main".
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		

		// A settings load error is printed and ignored, and the option lookups below still run.
		try {
			IniXml.IniXml(); // pročitaj xml
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get(
				"databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste
				+ ".pdf";

		
		      
		
			/*
			 * Otvori bazu
			 */
			try {
				// The driver class is loaded by name so that DriverManager can open dbUrl. On
				// failure con remains null, and the range later defaults to 0 to 999.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser,
						dbPassword);

			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The connection is closed when the window closes, and any exception from close, such
			// as a null connection, is swallowed.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception ex) {
					}
				}
			});

			
			
			// format filed-a
			DecimalFormat f_obrada = new DecimalFormat("####0"); // Odobrade - do Obrade
			// One DecimalFormat "####0" formats both fields as plain whole numbers without
			// grouping separators.
			w_odobrade = new JFormattedTextField(f_obrada);
			w_doobrade = new JFormattedTextField(f_obrada);
			
			// vrijednosti
			int zadnja = GetZadnjaObr();
			// If GetZadnjaObr finds nothing (0), the range becomes 0 to 999. Otherwise both bounds
			// equal the latest number, for example 12 to 12 when the highest is 12.
			int prva = 0;
			if (zadnja == 0){
				zadnja = 999;
			}
			else
			{
				prva = zadnja;
			}
			w_odobrade.setValue(new Integer(prva));
			w_doobrade.setValue(new Integer(zadnja));

			// labele
			JLabel w_odobradeLabel = new JLabel(Fun
					.Convert("Od obrade"));
			JLabel w_doobradeLabel = new JLabel(Fun
					.Convert("Do obrade"));
			// Each label is linked to its field for accessibility and mnemonic focus.
			w_odobradeLabel.setLabelFor(w_odobrade);
			w_doobradeLabel.setLabelFor(w_doobrade);
			w_odobrade.setToolTipText(Fun.Convert("Od obrade"));
			w_doobrade.setToolTipText(Fun.Convert("Do obrade"));
			w_odobrade.setColumns(6);
			w_doobrade.setColumns(6);
			// The spaces reserve width for the red message label, so its row is not collapsed
			// while empty.
			poruka = new JLabel(
					"                                       ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,
					0, 0, 0));

			// layout filed-a
			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			// The same constraints object is mutated between components.
			// GridBagLayout.setConstraints keeps a copy, so earlier components keep their
			// settings.
			c.insets.left = 5;
			textControlsPane.setLayout(gridbag);

			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;
			// Only the row order matters. GridBagLayout collapses empty rows, so row 3 sits
			// directly above row 5.
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_odobradeLabel, c);
			textControlsPane.add(w_odobradeLabel);

			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_odobrade, c);
			textControlsPane.add(w_odobrade);

			c.gridx = 2;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_doobradeLabel, c);
			textControlsPane.add(w_doobradeLabel);

			c.gridx = 3;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_doobrade, c);
			textControlsPane.add(w_doobrade);
			
			// The message spans the rest of its row and is centred beneath the fields.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 5;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
			
			textControlsPane.setBorder(BorderFactory
					.createCompoundBorder(BorderFactory
							.createTitledBorder(""), BorderFactory
							.createEmptyBorder(5, 5, 5, 5)));

			// A vertical box holds the field panel inside the content pane.
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane,
					BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

			// buttoni
			JPanel p = new JPanel();
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
			JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

			// Mnemonics give keyboard access to help and print.
			whelp.setMnemonic('H');
			wstampa1.setMnemonic('P');
		
			wstampa1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Twenty slots are prepared. Only slots 0 to 8 are filled, and the rest stay
					// empty strings.
					String[] par = { "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							"" };

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Li05p22_1";
				

					try {

						// Slot 6 finally holds the operator, and slots 7 and 8 take the field text
						// as displayed.
						par[6] = p_operater;
						par[7] = w_odobrade.getText();
						par[8] = w_doobrade.getText();
				    

						// Li05p22_1.main runs synchronously in this JVM, and the message label is
						// then blanked.
						Li05p22_1 myprg = new Li05p22_1();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					} catch (Exception ep) {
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
					// The help path is built as helpDirectory + "/" + w_prghelp + ".pdf". Errors
					// from Fun.run are printed only.
					String[] ppp = { helpDirectory + "/"
							+ w_prghelp + ".pdf" };
					try {
						Fun.run(ppp);
					}

					catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			// The print and help buttons are laid out left to right.
			p.add(wstampa1);
			p.add(whelp);
			BoxLayout leftBox1 = new BoxLayout(p,
					BoxLayout.X_AXIS);
			p.setLayout(leftBox1);
			// layout
			JPanel contentPane = new JPanel();
			// The field block sits above the button row.
			BoxLayout box = new BoxLayout(contentPane,
					BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);
			setContentPane(contentPane);
	}

	/************************************************************************************
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	/*
	 * Ovdje idu buttoni iz menu-a ili iz toolbar-a
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	
	/* 
	 * Procedura koja dohvaca zadnju (najvecu) obradu koju mozemo napraviti
	 */
	private  int  GetZadnjaObr() {
		// The result is the largest broobr for p_poduzece, the year and an oj equal to p_trgovina.
		// It is 0 when no row exists or when any exception is raised.
		int ret = 0;			
		   try {
				String sql = "";
				sql = sql + "select broobr from tobrada_li where ";
				sql = sql + "     poduzece = ?";
				sql = sql + " and oj       = ?";
				sql = sql + " and godina   = ?";
				// A descending sort limited to one row returns the maximum without scanning in
				// Java.
				sql = sql + " order by broobr desc limit 1";			
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_trgovina);
				stmt_read.setString(3, p_godina);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					ret = Fun.myGetInt(rs, "broobr");
				}
				// Under JDBC, closing the statement also closes the ResultSet it produced.
				stmt_read.close(); 
			} catch (Exception cc) {				
			}					
			return ret;			
	}	
	

	/*************************************************************************************
	 * Main programa
	 */
	public static void main(String[] args) {
		

		// Any exception from the constructor is printed, and the frame is not made visible.
		try {
			Li05p22 m = new Li05p22(args);
			m.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
