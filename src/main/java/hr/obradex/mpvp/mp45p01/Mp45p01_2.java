/*
 * Shows a small window where the user edits a text value taken from a field the caller passes in.
 * On Ok the trimmed text is written back into that field, Mp45p01.pomrefresh1 runs when the text
 * is not empty, and the window is closed. main builds an instance and calls main_1, which reads
 * settings through IniXml, opens the static JDBC connection con, and loads w_lindi through
 * read_chk. It then builds the window that is shown and keeps it in the static frame. con has to
 * be open before read_chk runs, and frame has to be set before Ok is pressed, because the Ok
 * handler closes that window.
 */
package hr.obradex.mpvp.mp45p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

@SuppressWarnings("serial")
public class Mp45p01_2 extends MyJFrame implements ActionListener {
	

	/**
	 * Reads tchk rows for company p_poduzece and program 'Mp25p01', sorted by the first three
	 * columns, and takes column 5 of the third row as w_lindi. Any exception, including a failed
	 * connection, is printed and swallowed, and the method returns true in every case.
	 */
	private boolean read_chk(){
	    try{
			String sql = "select * from tchk where "
					+ "  poduzece     = " + p_poduzece
					+ " and program  = 'Mp25p01' "
					+ " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// preskace prva dva retka, w_lindi se cita iz treceg
			rs.next();
			rs.next();
			// With fewer than three rows nothing is assigned, so w_lindi keeps its earlier value,
			// which is 0 by default. A non-numeric column 5 throws NumberFormatException into the
			// catch below, with the same result.
			if(rs.next()){ 
				w_lindi=Integer.parseInt(rs.getString(5));
			}
			rs.close(); 
			stmt_read.close();
	    }catch(Exception sqle){
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	    return true;
	}
	
	public String w_prghelp="Mp45p01_2";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	public static Connection con;
	
	public String naziv_cjenika = "Rekapitulacija primki";

	public static JFrame frame;
	
	/**
	 * These defaults stay "0" only until the constructor or main_1 copies args[0] to args[6] over
	 * them.
	 */
	public String p_poduzece  = "0";  	//org. jedinica
	public String p_nivo = "0";     		//organizacioni dio
	public String p_skladiste = "0";  	//skladiste
	public String p_trgovina = "0";   	//trgovina
	public String p_godina = "0";   		// godina poslovanja
	public String p_status = "0";   		// status datoteka
	public String p_operater = "";   	// identifikacija koda koji poziva ovu funkciju

	
	public String p_sifart="0";

	public String w_filter = "";


	protected JLabel poruka;
	public    String werrmsg = " ";

	//input parametri
	public JFormattedTextField w_cijena1;
	public JFormattedTextField w_cijena2;
	public JFormattedTextField w_cijena3;

	public static JButton wok ;
	
	/**
	 * definirani prozor za cijene 
	 * @param args
	 * @param w_nazcije
	 * @throws ParseException 
	 */
	public Mp45p01_2 (final String[] args
					 ,final JFormattedTextField w_nazcije
			         )throws ParseException {

		super.setTitle("U\u010ditaj cjenik");
		setSize(400,180);
		Fun.center(this);
		// args must hold at least eight entries, because args[7] is read below. This also holds
		// when the window is built from main_1, which reads only args[0] to args[6] itself.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		p_sifart= args[7];
		         

		// With no fraction digits, the Double 0.00 set below is shown as "0", and 12.7 would be
		// shown rounded as "13".
		DecimalFormat f_cijena = new DecimalFormat("#######0");             	  
		// Each of the 30 '*' positions accepts any character. The field text is fixed to the mask
		// length, so it can carry trailing padding, which is why every read of it is trimmed.
		MaskFormatter f_naziv = new MaskFormatter("******************************");	  	   		
		w_cijena1 = new JFormattedTextField(f_naziv);
		w_cijena2 = new JFormattedTextField(f_cijena);
		w_cijena3 = new JFormattedTextField(f_cijena);
		// Starts the editable field from the caller's current text with outer spaces removed.
		w_cijena1.setValue(new String(w_nazcije.getText().trim()));
		w_cijena2.setValue(new Double(0.00));
		w_cijena3.setValue(new Double(0.00));

		JLabel w_cijena1Label = new JLabel(Fun.Convert("U\u010ditaj cjenik"));
		JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
		JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 ")); 
		w_cijena1Label.setLabelFor(w_cijena1);
		w_cijena2Label.setLabelFor(w_cijena2);
		w_cijena3Label.setLabelFor(w_cijena3);
		w_cijena1.setToolTipText(Fun.Convert("U\u010ditaj cjenik"));
		w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
		w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
		w_cijena1.setColumns(20);
		w_cijena2.setColumns(5);
		w_cijena3.setColumns(5);


		poruka = new JLabel     ("                                       ");        
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground ( Color.red );
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;      
		textControlsPane.setLayout(gridbag);
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;   
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1Label, c);
		textControlsPane.add(w_cijena1Label);

		c.gridx = 1;   
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1, c);
		textControlsPane.add(w_cijena1);


		// REMAINDER makes the message label fill the rest of its row. The gap up to gridy 13 holds
		// no components, so the label sits directly below the first row.
		c.gridwidth  = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;   
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));     

		JPanel leftPane = new JPanel();		
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));		
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		wok.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){

						String[] par = {"","","","","","","","",""};
						par[0] = p_poduzece;
						par[1] = p_nivo	;
						par[2] = p_skladiste	;
						par[3] = p_trgovina	;
						par[4] = p_godina	;
						par[5] = p_status	;
						par[6] = "Mp45p01_5";  
						//ovdje provjeravamo read iz inputa i onda poziva funkciju
						try {
							par[6] = p_operater	;
							par[7] = w_cijena1.getText();
							par[8] = w_cijena2.getText();
							// Writes the edited value back into the caller's field first, so the
							// refresh check below and Mp45p01.pomrefresh1 both see the new text.
							// For example, input "  ABC" becomes "ABC" and triggers a refresh,
							// while all spaces becomes "" and skips it.
							w_nazcije.setText(w_cijena1.getText().trim());
							if (w_nazcije.getText().trim().compareTo("")!= 0){
								Mp45p01.pomrefresh1(w_nazcije);
							}
							// Closes the window stored in the static frame, which is the one
							// main_1 shows, not necessarily the instance that built this button.
							Mp45p01_2.frame.setVisible(false) ;
							Mp45p01_2.frame.dispose();  
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));			
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
				);
		wcancel.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
					}
				}
				);
		whelp.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent event){
						// The help file path is helpDirectory, a slash, and w_prghelp plus ".pdf".
						// For example, helpDirectory "help" gives "help/Mp45p01_2.pdf", which is
						// passed to Fun.run.
						String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				);
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane); 
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Left empty, because every button here uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {


	}
	


	// iscitavanje, kljuc value
	public static int w_lindi=0;

	public void main_1(final String[] args
					  ,final JFormattedTextField w_nazcije			
	                  )throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 

		// A key missing from the IniXml options comes back as "N/A". For dbDriver or dbUrl, that
		// makes the connection step below fail into its catch.
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");


		// No separator is added, so pdfDirectory must end with one. For example, "out/" gives
		// "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		try { 
			String databaseDriverName=dbDriver;
			// Loads the driver class by the configured name before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName ).newInstance();
			con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Has to run after the connection attempt, because it queries through con.
		read_chk();

		// Builds a second instance that becomes the visible window. The instance main_1 runs on is
		// never shown.
		frame = new Mp45p01_2(args, w_nazcije);

		// Closing the window also closes the shared static connection.
		frame.addWindowListener( new WindowAdapter() { public void windowClosing( WindowEvent e )  {
			try{ 
				con.close();
			} catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} });
		frame.setVisible(true) ;   
	}
	/**
	 * Takes the caller's text field as an extra argument, so the Java launcher cannot use it as an
	 * entry point. Callers invoke it directly to open the window.
	 */
	public static void main(final String[] args
			               ,final JFormattedTextField w_nazcije			        
        ) throws ParseException {
		Mp45p01_2 m = new Mp45p01_2(args, w_nazcije);
		m.main_1(args, w_nazcije);
	}
}
